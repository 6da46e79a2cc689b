/*
 * Shrinks the text size after each draw until the current text fits on one line in the view's
 * width. onDraw passes the text and width to fitTextSize, which measures the text with a copy of
 * the view's paint. It steps the size down one pixel at a time and then applies the result in
 * pixels.
 */
package com.fenvalor.xcomponentlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public final class SingleFitTextView extends AppCompatTextView {

    private Paint measurePaint;

    public SingleFitTextView(Context context) {
        super(context);
    }

    public SingleFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 根据给定宽度缩小文字大小，使文字单行放得下
     */
    private void fitTextSize(String text, int targetWidth) {
        // Width is 0 before layout, so nothing changes then.
        if (targetWidth > 0) {
            float textSize = getTextSize();
            measurePaint = new Paint();
            // Measuring with a copy keeps trial sizes away from the paint used for drawing.
            measurePaint.set(this.getPaint());
            Drawable[] drawables = getCompoundDrawables();
            int drawableWidth = 0;
            // Adds up the widths of the left and right compound drawables.
            for (int i = 0; i < drawables.length; i++) {
                Drawable dr = drawables[i];
                // getCompoundDrawables orders its drawables left, top, right, bottom, so the even
                // indexes 0 and 2 are the two sides.
                if (dr != null && i % 2 == 0) {
                    drawableWidth += dr.getBounds().width();
                }
            }
            int cutWidth = targetWidth;

            int minusRightWidth = getPaddingLeft() + getPaddingRight() + getCompoundDrawablePadding() + drawableWidth;
            cutWidth = cutWidth - minusRightWidth;
            float textWidth = measureWidth(textSize, text);
            // If padding and drawables leave no room, the size stays as it is.
            while (cutWidth > 0 && textWidth > cutWidth) {
                textSize--;
                measurePaint.setTextSize(textSize);
                textWidth = measureWidth(textSize, text);
            }
            // Since each pass starts from the current size, the text only ever shrinks; shorter
            // text later does not grow it back.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    private float measureWidth(float textSize, String text) {
        measurePaint.setTextSize(textSize);
        return measurePaint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fitTextSize(getText().toString(), getWidth());
    }

}
