/*
 * Draws progress as a ring instead of a bar, reusing the bar heights, colours, text size and paint
 * inherited from HorizontalProgressBarWithNumber. Each frame draws a background circle stroke, a
 * tinted inner fill, and a clockwise arc from twelve o'clock covering progress/max of the full
 * turn. It then draws the progress number and a fixed unit character, centred together as one
 * group. The constructor reads sizes from two styleable sets over the defaults, and onMeasure
 * forces an exact square size from the radius, padding and thickest stroke. When skinning is on,
 * the ring and fill colours follow MyApplication.SKIN_MODE, read again at every draw.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.R;

/**
 * 可配置文字大小的圆形进度条
 */
public class RoundProgressBarWidthNumber extends HorizontalProgressBarWithNumber {
    //设置为true换肤
    private boolean applySkin = false;
    /**
     * Used only while applySkin is true: SKIN_MODE 1 picks ringColorSkin and fillColorDark, and
     * any other mode picks unreachedColor and fillColorLight.
     */
    private final int fillColorLight = Color.parseColor("#0cff424a");
    private final int fillColorDark = Color.parseColor("#0c2c242f");
    private final int ringColorSkin = Color.parseColor("#422732");
    /**
     * 圆形的半径
     */
    private int radius = dpToPx(30);
    /**
     * 单位文字的大小
     */
    private int unitTextSize = spToPx(8);

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default for the reached arc before the XML overrides below; an unreached height of 4 px
        // gives a 10 px arc.
        reachedBarHeight = (int) (unreachedBarHeight * 2.5f);

        // get the attr defined by style or xml
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBarWidthNumber);
        // Attributes are read by index into the styleable array, so these indices must match the
        // order in which that styleable declares its attributes.
        radius = (int) ta.getDimension(0, radius);
        ta.recycle();

        // The same attrs are read a second time against the parent's styleable, so text sizes, bar
        // heights and text colour set in XML for the bar also apply to this ring.
        ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
        textSize = (int) ta.getDimension(4, textSize);
        unitTextSize = (int) ta.getDimension(5, unitTextSize);
        reachedBarHeight = (int) ta.getDimension(0, reachedBarHeight);
        unreachedBarHeight = (int) ta.getDimension(7, unreachedBarHeight);
        //填充字体的颜色
        textColor = ta.getColor(2, textColor);
        ta.recycle();

        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);  // 平滑
        paint.setDither(true); // 防抖动
    }

    @Override
    public void updateValue(int value) {
        super.updateValue(value);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // 先测量进度文字与单位文字
        String progressText = "" + getProgress();
        paint.setTextSize(textSize);
        float progressWidth = paint.measureText(progressText);
        float progressY = (paint.descent() + paint.ascent()) / 2;
        paint.setTextSize(unitTextSize);
        float unitWidth = paint.measureText("分");
        float unitY = (paint.descent() + paint.ascent()) / 2;

        // The save/restore pair keeps the padding translate from leaking into later drawing on
        // this canvas.
        canvas.save();
        // 移动"当前位置"
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // 画圆
        paint.setStyle(Paint.Style.STROKE);
        // Without skinning the ring uses unreachedColor, and that same colour stays on the paint
        // for the fill below.
        paint.setColor(unreachedColor);
        if (applySkin) {
            if (MyApplication.SKIN_MODE == 1){
                paint.setColor(ringColorSkin);
            } else {
                paint.setColor(unreachedColor);
            }
        }
        paint.setStrokeWidth(unreachedBarHeight);
        // The circle is centred at (radius + 5, radius + 5), so with radius 30 the centre is (35,
        // 35) and 5 px is left above and left of the ring for its stroke.
        canvas.drawCircle(radius + 5, radius + 5, radius, paint);

        // 画填充区域
        if (applySkin) {
            if (MyApplication.SKIN_MODE == 1){
                paint.setColor(fillColorDark);
            } else {
                paint.setColor(fillColorLight);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        // The fill is 3 px smaller than the ring's radius so it sits inside the stroke.
        canvas.drawCircle(radius + 5, radius + 5, radius - 3, paint);
        //圆形
        paint.setColor(reachedColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(reachedBarHeight);
        // Float division; for example progress 30 of max 120 gives 30 / 120 * 360 = 90 degrees.
        float sweepAngle = getProgress() * 1f / getMax() * 360;
        // The arc's bounds match the background circle, and a start of -90 puts its beginning at
        // twelve o'clock, sweeping clockwise.
        canvas.drawArc(new RectF(5, 5, radius * 2 + 5, radius * 2 + 5), -90, sweepAngle, false, paint);
        // draw progress
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // The number starts half the group width left of the centre: with radius 60, number width
        // 40 and unit width 10, x = 60 - 20 - 5 + 5 = 40, so the group spans 40 to 90 around
        // centre 65.
        canvas.drawText(progressText, radius - progressWidth / 2 - unitWidth / 2 + 5, radius - progressY + 5, paint);
        // 画预设的文字
        paint.setTextSize(unitTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setColor(textColor);
        // The unit starts 2 px after the number, and its baseline is the number's baseline moved
        // by unitY plus 7 px.
        canvas.drawText("分", radius + progressWidth / 2 - unitWidth / 2 + 2 + 5, radius + unitY - progressY + 7 + 5, paint);
        canvas.restore();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(widthMeasureSpec);
        // The parent's spec is not used: the size is always the diameter plus padding plus the
        // thicker stroke, so radius 30 with strokes 5 and 2 and no padding measures 65 px square.
        int hasBarheight = Math.max(reachedBarHeight, unreachedBarHeight);

        int heightVal = MeasureSpec.makeMeasureSpec(getPaddingTop() + getPaddingBottom() + radius * 2 + hasBarheight, MeasureSpec.EXACTLY);
        int widthval = MeasureSpec.makeMeasureSpec(getPaddingLeft() + getPaddingRight() + radius * 2 + hasBarheight, MeasureSpec.EXACTLY);
        super.onMeasure(widthval, heightVal);
    }

    /**
     * Invalidates so the new colour choice shows on the next draw.
     */
    public void setApplySkin(boolean applySkin) {
        this.applySkin = applySkin;
        invalidate();
    }
}
