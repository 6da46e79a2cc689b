/*
 * Draws a titled chart of four counts from one rate record (limitdown, down, up and limitup in
 * that order), each as a bar with its value above it, over five dashed grid lines and five y
 * labels. onSizeChanged lays out the title band, the label gutter and the plot rectangle.
 * setRateData stores a record and redraws only when it differs. The y scale is chosen from the
 * largest count each time the y labels are drawn, and the bars read that scale afterwards, so the
 * order of steps in onDraw matters. Title and grid colours follow the global skin mode.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.skin.Skinnable;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.UpDownRateData;

/**
 * 涨跌分布柱状图
 */
public class UpDownBarChartView extends View implements Skinnable {

    // x轴坐标值
    public static final String[] X_LABELS = {"跌停", "跌", "涨", "涨停"};

    public static final int LIGHT_LABEL_COLOR = Color.parseColor("#8997A5");

    // 网格线颜色(light, dark)
    public static final int LIGHT_GRID_COLOR = Color.parseColor("#e8e8e8");
    public static final int DARK_GRID_COLOR = Color.parseColor("#12141C");

    // 日间模式下的title颜色
    public static final int DARK_TITLE_COLOR = Color.parseColor("#2A4159");

    /**
     * These colours and BAR_COLORS are static, so the constructor's attribute overrides reach
     * every instance, and the last view constructed wins.
     */
    public static int FALL_COLOR = Color.parseColor("#ff424a");
    public static int RISE_COLOR = Color.parseColor("#00a93b");

    public static final int[] BAR_COLORS = new int[]{RISE_COLOR, RISE_COLOR, FALL_COLOR, FALL_COLOR};

    // Paints
    private Paint labelPaint;
    private Paint gridPaint;
    private Paint barPaint;
    private Paint titlePaint;
    private Rect chartRect;

    private int labelColor;
    private int textSize;


    /**
     * x轴线之间的距离
     */
    private float yStep;
    private int titleTopOffset;

    private int yLabelPadding;//纵坐标字体距离偏移值
    private int yDivisions;

    private UpDownRateData.DataBean rateData;
    /**
     * y轴线起始点
     */
    private float yLabelX;
    private float chartWidth;
    private float chartHeight;

    /**
     * 每个柱子的坐标值
     */
    private float barSlot;

    /**
     * 数据显示区域剩余高度与实际值的转换
     */
    private float valuePerPixel;

    public UpDownBarChartView(Context context) {
        this(context, null);
    }

    public UpDownBarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public UpDownBarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.UpDownBarChartView);
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Attributes are read by position: 0 label colour, 1 text size, 2 and 3 bar colours. The
        // pixel size is converted back to whole sp, rounded, with a default of 9sp.
        textSize = Math.round(arr.getDimension(1, 9f * scaledDensity) / scaledDensity);
        labelColor = arr.getColor(0, LIGHT_LABEL_COLOR);
        FALL_COLOR = arr.getColor(3, FALL_COLOR);
        RISE_COLOR = arr.getColor(2, RISE_COLOR);
        // Bars 0 and 1 take the colour from attribute 2, and bars 2 and 3 take the colour from
        // attribute 3.
        BAR_COLORS[0] = RISE_COLOR;
        BAR_COLORS[1] = RISE_COLOR;
        BAR_COLORS[2] = FALL_COLOR;
        BAR_COLORS[3] = FALL_COLOR;

        arr.recycle();

        titleTopOffset = dp2px(getContext(), 15);
        yLabelPadding = dp2px(getContext(), 0);
        initPaints(context);
    }

    public static int dp2px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }

    public int sp2px(Context context, int sp) {
        final float scaleDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaleDensity + 0.5);
    }

    /**
     * 画网格线
     *
     * @param canvas
     */
    private void drawGridLines(Canvas canvas) {
        for (int i = 0; i < 5; i++) {
            final float y = chartRect.bottom - yStep * i;
            canvas.drawLine(chartRect.left, y, chartRect.right, y, gridPaint);
        }
    }

    /**
     * 画柱状图
     *
     * @param canvas
     */
    private void drawBar(Canvas canvas, int value, int index) {
        barPaint.setColor(BAR_COLORS[index]);

        // The height is value * valuePerPixel, which getYAxisCount must already have set during
        // this frame's drawYLabels.
        RectF barRect = new RectF();
        barRect.bottom = chartRect.bottom;
        barRect.top = barRect.bottom - value * valuePerPixel;
        // The width is cut into 9 slots, and bar i covers slot 2i + 1. E.g.
        // with a slot of 100, bar 0 spans 100–200 and bar 1 spans 300–400.
        barRect.left = chartRect.left + (index * 2 + 1) * barSlot;
        barRect.right = barRect.left + barSlot;

        canvas.drawRect(barRect, barPaint);

        labelPaint.setColor(BAR_COLORS[index]);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        String text = String.valueOf(value);
        // The value text is centred over the bar, with its baseline 2dp above the bar top.
        canvas.drawText(text, barRect.left + (barRect.right - barRect.left) / 2, barRect.top - dp2px(getContext(), 2), labelPaint);
    }

    /**
     * x轴
     *
     * @param canvas
     */
    private void drawXLabels(Canvas canvas) {
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(labelColor);
        float lable_y = chartRect.bottom + sp2px(getContext(), textSize) + dp2px(getContext(), 2);//x轴标签的纵坐标
        for (int i = 0; i < X_LABELS.length; i++) {
            // left + (2i + 1.5) * barSlot is the center of bar i, matching drawBar.
            float lable_x = chartRect.left + barSlot * (i * 2 + 1) + barSlot / 2f;
            canvas.drawText(X_LABELS[i], lable_x, lable_y, labelPaint);
        }
    }

    /**
     * y轴
     *
     * @param canvas
     */
    private void drawYLabels(Canvas canvas) {
        // 画签项Paint
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        labelPaint.setColor(labelColor);
        final Rect rect = new Rect();
        // getYAxisCount also sets valuePerPixel. Labels are 0 to 2000 in steps of 500, or 0 to
        // 3000 or more in four equal steps.
        int yUnit = (int) getYAxisCount() / 4;
        for (int i = 0; i <= 4; i++) {
            String text = String.valueOf(yUnit * i);
            labelPaint.getTextBounds(text, 0, text.length(), rect);

            final float y = chartRect.bottom - yStep * i - rect.centerY();
            // Labels are right-aligned at yLabelX, 8dp left of the plot.
            canvas.drawText(text, yLabelX, y, labelPaint);
        }
    }

    private void initPaints(Context context) {
        // 标签画笔样式
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(sp2px(context, textSize));

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(sp2px(context, 14));
        updateTitleColor();

        // 水平虚线画笔样式
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1f);
        updateGridColor();

        // The view is drawn on a software layer, where drawLine honours the dash effect. Dashes
        // are 14px long and gaps 10px.
        setLayerType(View.LAYER_TYPE_SOFTWARE, gridPaint);

        final PathEffect effect = new DashPathEffect(new float[]{14, 10}, 0);
        gridPaint.setPathEffect(effect);

        // 柱形画笔样式
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);

        chartRect = new Rect();
    }

    @Override
    public void applySkin() {
        updateTitleColor();
        updateGridColor();
        invalidate();
    }


    /**
     * 画标题
     *
     * @param canvas
     */
    private void drawTitle(Canvas canvas) {
        // The title colour is reread every frame, so a change of skin mode shows on any redraw.
        // The baseline is one 14sp line below titleTopOffset.
        updateTitleColor();
        titlePaint.setTextAlign(Paint.Align.CENTER);
        int titleTextSize = sp2px(getContext(), 14);
        canvas.drawText("涨跌分布", chartWidth / 2, titleTopOffset + titleTextSize, titlePaint);
    }

    /**
     * 根据数据最大值确定y轴最大刻度，并计算每个数值对应的高度
     *
     * @return
     */
    private float getYAxisCount() {

        int yAxisCount;

        if (rateData == null) {
            yAxisCount = 2000;
            // valuePerPixel is the plot height in pixels divided by the scale, so a count equal to
            // the scale reaches the plot top.
            valuePerPixel = (chartRect.bottom - chartRect.top) / (float) yAxisCount;
            return yAxisCount;
        } else {
            yAxisCount = Math.max(Math.max(rateData.down, rateData.limitdown), Math.max(rateData.limitup, rateData.up));
            // Above 2000 the scale is at least 3000, rounded up to whole thousands.
            if (yAxisCount > 2000) {
                // For example, a largest count of 2500 gives 3000 and 4321 gives 5000, with labels
                // then stepping by 1250. At or below 2000 the scale stays 2000, so the divisor is
                // never 0 and no bar passes the plot top.
                yAxisCount = Math.max(3000, (yAxisCount + 999) / 1000 * 1000);
                valuePerPixel = (chartRect.bottom - chartRect.top) / (float) yAxisCount;
                return yAxisCount;
            } else {
                yAxisCount = 2000;
                valuePerPixel = (chartRect.bottom - chartRect.top) / (float) yAxisCount;
                return yAxisCount;
            }
        }


    }

    private void updateGridColor() {
        final int color;
        if (MyApplication.SKIN_MODE == 1) {
            color = DARK_GRID_COLOR;
        } else {
            color = LIGHT_GRID_COLOR;
        }
        gridPaint.setColor(color);
    }

    private void updateTitleColor() {
        final int color;
        if (MyApplication.SKIN_MODE == 1) {
            color = Color.WHITE;
        } else {
            color = DARK_TITLE_COLOR;
        }
        titlePaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawTitle(canvas);
        drawXLabels(canvas);
        // drawYLabels must run before the bars, because it is the only caller of getYAxisCount,
        // which sets valuePerPixel for the current record.
        drawYLabels(canvas);
        drawGridLines(canvas);

        if (rateData != null) {

            drawBar(canvas, rateData.limitdown, 0);
            drawBar(canvas, rateData.down, 1);

            drawBar(canvas, rateData.up, 2);
            drawBar(canvas, rateData.limitup, 3);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        chartWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        chartHeight = getMeasuredHeight() - getPaddingBottom() - getPaddingTop();

        // The y-label gutter is four text heights in pixels wide, plus yLabelPadding, which is
        // 0dp.
        yLabelX = getPaddingLeft() + sp2px(getContext(), textSize) * 4 + yLabelPadding;

        chartRect.left = (int) (yLabelX + dp2px(getContext(), 8));
        chartRect.right = (int) (getPaddingLeft() + chartWidth - dp2px(getContext(), 8));
        // Below the plot, one text line and 2dp are left for the x labels, plus titleTopOffset
        // again as a bottom margin.
        chartRect.bottom = (int) (getPaddingTop() + chartHeight - sp2px(getContext(), textSize) - dp2px(getContext(), 2) - titleTopOffset);
        // The plot starts below the title band: the 15dp offset, a 14sp title line and 20dp of
        // space.
        chartRect.top = getPaddingTop() + titleTopOffset + sp2px(getContext(), 14) + dp2px(getContext(), 20);
        yStep = (chartRect.bottom - chartRect.top) / 4;
        yDivisions = 4;

        // Integer division gives nine slots: four bars and five spaces. For example, a 270px plot
        // gives 30px slots.
        barSlot = (chartRect.right - chartRect.left) / (X_LABELS.length * 2 + 1);
    }

    public void setRateData(UpDownRateData.DataBean rateData) {

        if (this.rateData == null) {
            // Redraws when nothing was held yet, or when the held record's equals reports a
            // difference from the new one.
            this.rateData = rateData;
            invalidate();
        } else if (!this.rateData.equals(rateData)) {
            this.rateData = rateData;
            invalidate();
        }
    }
}
