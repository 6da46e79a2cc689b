/*
 * Draws a button with two extra lines over its normal rendering, one down the left edge and one
 * along the bottom, sized by setBorderSize.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

public class BorderButton extends Button {

    private Paint mPaint;
    private int mWidth;
    private int mHeight;

    public BorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mPaint = new Paint();
    }

    public BorderButton(Context context) {
        super(context);
        this.mPaint = new Paint();
    }


    /**
     * Sizes are in pixels and default to 0, so until this is called both lines have zero length.
     */
    public void setBorderSize(int w, int h) {
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(0xffbcc0c5);
        canvas.drawLine(0, 0, 0, mHeight, mPaint);
        // Drawn at mHeight − 1 so that the bottom line falls inside a view exactly mHeight pixels
        // tall.
        canvas.drawLine(0, mHeight - 1, mWidth, mHeight - 1, mPaint);
    }

}
