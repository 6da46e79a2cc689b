/*
 * Draws the static frame behind an intraday chart: three horizontal lines at the top, middle and
 * bottom, a divider at the horizontal middle, and three time labels below the bottom line. The
 * width comes from the screen width rather than from measurement. The height comes from the first
 * AiStockView styled attribute. The line color switches to the dark value only when skinning is
 * enabled and MyApplication.SKIN_MODE is 1.
 */
package com.talrevel.stock.ai;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import app.skin.Skinnable;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.DeviceInfo;

import ui.measure.DimensionUtils;

public class  AiStockBorderView extends View implements Skinnable {

    private int lineColor = Color.parseColor("#e8e8e8");
    private int darkLineColor = Color.parseColor("#12141C"); // 夜间模式分割线颜色
    private int textColor = Color.parseColor("#8997a5");
    private int viewHeight;
    private int viewWidth;
    private Paint linePaint;
    private Paint textPaint;
    /**
     * The labels are drawn left-aligned, centered and right-aligned, in that order.
     */
    private String[] timeLabels = {"09:30", "11:30/13:00", "15:00"};
    /**
     * False by default, so applySkin keeps the light line color until setApplySkin(true) is
     * called.
     */
    private boolean skinEnabled = false; // 是否启用换肤线条颜色


    public AiStockBorderView(Context context) {
        this(context, null);
    }

    public AiStockBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiStockBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads index 0 of the AiStockView styleable as a pixel size, falling back to 179 px, and
        // recycles the array right after.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.talrevel.stock.R.styleable.AiStockView,
                defStyleAttr, R.style.Widget_Design_TabLayout);
        viewHeight = typedArray.getDimensionPixelSize(0, 179);
        typedArray.recycle();

        initPaints(context);
    }

    private void initPaints(Context context) {

        // For example, on a 1080 px wide screen where 15 dp is 45 px, the width is 1080 - 90 = 990
        // px.
        viewWidth = DeviceInfo.screenWidth - (DeviceInfo.dpToPx(15f, context) * 2);

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(1f);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(1f);
        textPaint.setTextSize(DimensionUtils.spToPx(9, this));
    }


    @Override
    public void applySkin() {

        if (skinEnabled) {
            // The dark color is used only when skinning is enabled and the skin mode is 1; every
            // other case uses the light color.
            if (MyApplication.SKIN_MODE == 1) {
                linePaint.setColor(darkLineColor);
            } else {
                linePaint.setColor(lineColor);
            }
        } else {
            linePaint.setColor(lineColor);
        }

        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        drawGridLines(canvas);
        drawTimeLabels(canvas);
    }

    /**
     * 绘制网格线
     */
    private void drawGridLines(Canvas canvas) {

        canvas.drawLine(0, 0, viewWidth, 0, linePaint);
        // The middle line uses integer division, so a height of 179 puts it at y = 89.
        canvas.drawLine(0, viewHeight / 2, viewWidth, viewHeight / 2, linePaint);
        canvas.drawLine(0, viewHeight, viewWidth, viewHeight, linePaint);
        canvas.drawLine(viewWidth / 2, 0, viewWidth / 2 + 1, viewHeight, linePaint);

    }


    /**
     * 绘制标签
     */
    private void drawTimeLabels(Canvas canvas) {
        float textHeight = DimensionUtils.measureTextBounds(timeLabels[0],
                DimensionUtils.spToPx(9, this), textPaint)[1];
        // The baseline sits 4 dp plus the text height below the bottom line. For example, with a
        // height of 179, 4 dp as 12 px and a text height of 27 px, the baseline is at y = 218.
        float padding = DimensionUtils.dpToPx(4, this) + textHeight + viewHeight;
        canvas.drawText(timeLabels[0], 0, padding, textPaint);
        // Subtracting half the label width centers the middle label on viewWidth / 2.
        canvas.drawText(timeLabels[1], viewWidth / 2 - textPaint.measureText(timeLabels[1]) / 2, padding, textPaint);
        // Subtracting the full label width right-aligns the last label with viewWidth.
        canvas.drawText(timeLabels[2], viewWidth - textPaint.measureText(timeLabels[2]), padding, textPaint);
    }


    /**
     * 设置是否启用换肤
     */

    public void setApplySkin(boolean enabled) {
        this.skinEnabled = enabled;
        // Applies the new setting and redraws right away.
        applySkin(); // 重新应用皮肤
    }


}
