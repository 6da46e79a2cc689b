/*
 * Single-line text view that draws its own text as a right-to-left marquee instead of calling the
 * normal text drawing. onMeasure copies the text, colour, size and bounds into a private Paint.
 * onDraw then paints from that copy, advances the offset and calls invalidate, so it redraws every
 * frame. A text change only shows once a new measure pass refreshes the copy.
 */
package com.hz.hkus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoScrollCrosswiseTextView extends androidx.appcompat.widget.AppCompatTextView {
    private boolean needScroll = true;//判断文字是否需要滚动
    private float scrollOffset = 0;//文字滚动偏移量
    private float scrollStep = 0.5f;//文字滚动步长，0.5是正常速度，越大越快
    private String text;//显示的文字
    private Rect textBounds = new Rect();//文字属性矩形
    private int textColor;//文字的颜色
    private float textSize;//文字的大小
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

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
        //判断文字是否需要滚动
        float startX = needScroll ? getMeasuredWidth() - scrollOffset : 0;
        // Ascent is negative, so subtracting the mean of ascent and descent centres the glyphs
        // vertically. The height is halved with integer division.
        float startY = getMeasuredHeight() / 2 - ((textPaint.ascent() + textPaint.descent()) / 2);
        canvas.drawText(text, startX, startY, textPaint);
        if (needScroll) {
            scrollOffset += scrollStep;
        }
        // The offset resets once the text has fully left on the left side. With width 300 and text
        // width 120 that happens at 420, which takes 840 frames at step 0.5.
        if (scrollOffset >= getMeasuredWidth() + textBounds.width()) {
            scrollOffset = 0;
        }
        // This runs even when scrolling is off, so a static view still redraws continuously.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        text = getText().toString();
        textColor = getCurrentTextColor();
        textSize = getTextSize();
        textPaint.setColor(textColor);//设置文字颜色
        textPaint.setTextSize(textSize);//设置文字大小
        textPaint.getTextBounds(text, 0, text.length(), textBounds);//获取文字的属性矩形
    }

    /**
     * Mode 0 gives step 0.5 and mode 1 gives 1.0; any other value, including negatives, gives 1.5.
     */
    public void setScrollMode(int mode) {
        if (mode == 0) {
            scrollStep = 0.5f;
        } else if (mode == 1) {
            scrollStep = 1.0f;
        } else {
            scrollStep = 1.5f;
        }
    }

    public void setTxtIsNeedScroll(boolean isNeedScroll) {
        this.needScroll = isNeedScroll;
    }
}
