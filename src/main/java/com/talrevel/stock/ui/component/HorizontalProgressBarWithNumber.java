/*
 * Draws a horizontal progress bar as a reached line, then a "N%" label, then an unreached line to
 * the end, all centred vertically. Colours, line heights, text size, spacing and text visibility
 * come from XML attributes in initAttrs, with dp/sp defaults as fallback. onSizeChanged stores the
 * drawable width that onDraw uses. defaultColor is static, so setDefaultColor also changes the
 * fallback colour of bars created later in the process, besides recolouring this one.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import com.talrevel.stock.R;

public class HorizontalProgressBarWithNumber extends ProgressBar {


    private static final int DEFAULT_TEXT_COLOR = 0xFFEC3043;
    //未完成部分的颜色
    private static final int DEFAULT_COLOR_UNREACHED_COLOR = 0xFFFFE5E5;
    //默认文字大小 sp
    private static final int DEFAULT_TEXT_SIZE = 8;
    //进度条默认高度 dp
    private static final int DEFAULT_HEIGHT_REACHED_PROGRESS_BAR = 8;
    private static final int DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR = 8;
    private static int defaultColor = DEFAULT_TEXT_COLOR;

    protected Paint paint = new Paint();

    protected int textColor = defaultColor;
    /**
     * Field initializers run after the ProgressBar constructor, so getResources is available for
     * the dp/sp conversions.
     */
    protected int textSize = spToPx(DEFAULT_TEXT_SIZE);

    /**
     * the distance between text and progress bar 进度条和文字间距
     */
    protected int spacing = dpToPx(1);

    protected int reachedBarHeight = dpToPx(DEFAULT_HEIGHT_REACHED_PROGRESS_BAR);
    protected int reachedColor = defaultColor;

    protected int unreachedColor = DEFAULT_COLOR_UNREACHED_COLOR;
    protected int unreachedBarHeight = dpToPx(DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR);

    protected boolean showText = true;

    protected int barWidth;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttrs(AttributeSet attrs) {
        // Attributes are read by their position in the styleable array. reachedColor falls back to
        // the already resolved textColor, so setting only the text colour also recolours the
        // reached line.
        TypedArray typed = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
        textColor = typed.getColor(2, defaultColor);
        textSize = (int) typed.getDimension(4, textSize);

        reachedColor = typed.getColor(1, textColor);
        unreachedColor = typed.getColor(8, DEFAULT_COLOR_UNREACHED_COLOR);

        reachedBarHeight = (int) typed.getDimension(0, reachedBarHeight);
        unreachedBarHeight = (int) typed.getDimension(7, unreachedBarHeight);

        spacing = (int) typed.getDimension(3, spacing);
        // Any non-zero value at position 6 hides the label.
        int textVisible = typed.getInt(6, 0);
        if (textVisible != 0) {
            showText = false;
        }
        typed.recycle();

    }

    /** Shows value as the progress (clamped to 0..max). */
    public void updateValue(int value) {
        // Clamps to 0..max; with max 100, a value of 150 becomes 100 and -5 becomes 0.
        setProgress(Math.max(0, Math.min(getMax(), value)));
        invalidate();
    }

    public void setDefaultColor(int defaultColor) {
        HorizontalProgressBarWithNumber.defaultColor = defaultColor;
        this.textColor = defaultColor;
        this.reachedColor = defaultColor;
        //refresh ui,onDraw will be called
        this.postInvalidate();
    }

    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources()
                .getDisplayMetrics());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the left padding and the vertical middle, so y = 0 is the centre
        // line of both bars.
        canvas.translate(getPaddingLeft(), getHeight() / 2);


        // For example, progress 40 of max 100 with barWidth 500 gives a ratio of 0.4, an x of 200
        // and the label "40%". The label is the raw progress value followed by a percent sign.
        float radio = getProgress() * 1.0f / getMax();
        float progressPosX = (int) (barWidth * radio);
        String text = getProgress() + "%";


        float textWidth = paint.measureText(text);
        // ascent is negative, so this is half the text's vertical extent. Drawing at -textHeight
        // centres the text on the line.
        float textHeight = (paint.descent() + paint.ascent()) / 2;

        // text reaches the end, no unreached bar left
        boolean reachedEnd;
        // A label that would run past the end is pinned so its right edge sits at barWidth, and
        // the unreached line is skipped. For example, x 475 with a 40 px label gives 515 > 500, so
        // x becomes 460.
        if (progressPosX + textWidth > barWidth) {
            progressPosX = barWidth - textWidth;
            reachedEnd = true;
        } else {
            reachedEnd = false;
        }

        // draw reached bar
        float endX = progressPosX - spacing / 2;
        if (endX > 0) {
            paint.setColor(reachedColor);
            paint.setStrokeWidth(reachedBarHeight);

            canvas.drawLine(0, 0, endX, 0, paint);
        }

        // draw text
        if (showText) {
            paint.setColor(textColor);
            canvas.drawText(text, progressPosX, -textHeight, paint);
        }

        // draw unreached bar
        if (!reachedEnd){
            // Starts half the spacing after the label's end. The label's width is reserved even
            // when showText is false.
            float start = progressPosX + spacing / 2 + textWidth;
            paint.setColor(unreachedColor);
            paint.setStrokeWidth(unreachedBarHeight);
            canvas.drawLine(start, 0, barWidth, 0, paint);
        }



        canvas.restore();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View.MeasureSpec.getMode(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // barWidth excludes horizontal padding and stays 0 until the first size change.
        barWidth = w - getPaddingRight() - getPaddingLeft();
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setHorizontalScrollBarEnabled(true);
        initAttrs(attrs);
        // The paint starts with the resolved text size and colour. onDraw then switches the colour
        // for each segment.
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }
}
