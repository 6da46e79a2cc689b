/*
 * Draws its single-line text itself and, when scrolling is on, moves it leftward from the right
 * edge by a set step each frame, restarting once it has fully left the view. onMeasure copies the
 * current text, color and size into a private paint, and onDraw draws only what the last measure
 * pass copied.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoScrollCrosswiseTextView extends AppCompatTextView {
    private boolean needScroll = true;

    private String text;
    private int textColor;
    private float textSize;

    private float scrollOffset = 0;
    private float scrollStep = 0.5f;

    private Rect textBounds = new Rect();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AutoScrollCrosswiseTextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public AutoScrollCrosswiseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With scrolling on, x = width − offset: for a 300 px view, offset 0 puts the text at 300,
        // just off the right edge, and offset 150 puts it at 150.
        float textStartX = needScroll ? getMeasuredWidth() - scrollOffset : 0;
        // Centers the baseline vertically; ascent is negative, so for height 40, ascent −10 and
        // descent 3 the baseline is 20 + 3.5 = 23.5.
        float textStartY = getMeasuredHeight() / 2 - (paint.ascent() + paint.descent()) / 2;
        canvas.drawText(text, textStartX, textStartY, paint);

        if (needScroll) {
            scrollOffset += scrollStep;
        }
        // Restarts once the text's right end passes the left edge: with width 300 and text width
        // 100, offset 400 puts x at −100, and the offset resets to 0.
        if (scrollOffset >= getMeasuredWidth() + textBounds.width()) {
            scrollOffset = 0;
        }
        // Asks for the next frame every time, so the view keeps redrawing even when scrolling is
        // off.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        text = getText().toString();
        textColor = getCurrentTextColor();
        textSize = getTextSize();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), textBounds);
    }

    /**
     * Sets the step in pixels per frame: 0 gives 0.5, 1 gives 1, and any other value gives 1.5.
     */
    public void setScrollMode(int mode){
        if(mode==0) {
            scrollStep = 0.5f;
        }else if(mode==1){
            scrollStep = 1f;
        }else {
            scrollStep = 1.5f;
        }
    }

    public void setTxtIsNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }
}
