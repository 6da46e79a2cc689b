/*
 * Draws a line chart whose area under the line is filled with a vertical gradient, with coloured
 * markers and callout labels on the first and last points. init merges Builder defaults with XML
 * attributes into paints and three corner points of the plot area, and setData derives min/max,
 * the vertical scale and the axis label texts from the list. onDraw stores the canvas in a field,
 * draws grid and labels, then calls drawDataPoint per index; the call for the last index also
 * draws trade markers and stock labels. With animation on, animationTask and onDraw repost each
 * other, revealing one more point per step until every point is shown.
 */
package com.hz.hkus.widget;


import com.talrevel.stock.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.hz.hkus.entity.LindDataEntity;

import java.util.ArrayList;
import java.util.List;

import chart.DataPoint;

/**
 *  自定义 markline 图表
 */
public class MarkLineChart extends View {

    /**
     * Both constructors pass a fresh Builder whose fields are never assigned apart from context,
     * so every default is 0 or false and only XML attributes give colours, sizes and counts real
     * values.
     */
    public MarkLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(new Builder(context), attrs);
    }

    public MarkLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(new Builder(context), attrs);
    }


    /**
     * Set at the start of each onDraw so drawDataPoint, drawLabel, drawTradeMarker and
     * drawStockLabel can draw without a parameter; they are only called from within onDraw.
     */
    private android.graphics.Canvas canvas;
    Paint fillPaint;

    private float density;  //屏幕密度
    private Paint textPaint;
    private Paint linePaint;
    private Paint pointPaint;
    private Paint circlePaint;
    /**
     * Bottom-left corner of the plot area; screen y grows downward, so origin.y is the largest y
     * used for data.
     */
    private PointF origin;
    /**
     * Bottom-right corner; its y is the baseline the gradient fill is closed against.
     */
    private PointF xAxisEnd;
    /**
     * Top-left corner; the maximum data value maps to its y.
     */
    private PointF yAxisEnd;
    private List<String> xLabels;
    private List<Float> yLabelValues;
    /**
     * Horizontal pixel gap between neighbouring points, computed in onDraw before any point is
     * drawn.
     */
    private float xStep;
    /**
     * Pixels per data unit; 0 when every value is equal, which puts all points on origin.y.
     */
    private float yScale;
    private float minValue;
    private float maxValue;
    private List<? extends DataPoint> dataList;
    /**
     * Counts of axis labels and grid lines; their zero/non-zero combination also selects the
     * layout in init.
     */
    private int showXCount;
    private int showYCount;
    /**
     * Total animation time in ms, split evenly across the points in onDraw.
     */
    private long animDuration = 1500;
    private boolean animated;

    // 是否没有数据
    boolean empty;
    // -1 不绘制标注；1 绘制 y 轴数值标签
    private int showType;

    /**
     * XML attributes override each Builder value only when present, since every getter receives
     * the current value as its default.
     */
    private void init(Builder builder, AttributeSet set) {
        animated = builder.animate;
        showType = builder.showType;
        int axisColor = builder.axisColor;
        int textColor = builder.textColor;
        int lineColor = builder.lineColor;
        int gradientStartColor = builder.gradientStartColor;
        int gradientEndColor = builder.gradientEndColor;
        int height = builder.height;
        int width = builder.width;
        if (set != null) {
            TypedArray ta = builder.context.obtainStyledAttributes(set,
                    R.styleable.LineChart);
            animated = ta.getBoolean(R.styleable.LineChart_XisAnim,
                    animated);
            axisColor = ta.getColor(R.styleable.LineChart_XaxisColor,
                    axisColor);
            textColor = ta.getColor(R.styleable.LineChart_XtextColor,
                    textColor);
            lineColor = ta.getColor(R.styleable.LineChart_XlineColor,
                    lineColor);
            gradientStartColor = ta.getColor(
                    R.styleable.LineChart_XshaderStartColor, gradientStartColor);
            gradientEndColor = ta.getColor(
                    R.styleable.LineChart_XshaderEndColor, gradientEndColor);
            height = ta.getDimensionPixelSize(
                    R.styleable.LineChart_XcanvasHeight, height);
            width = ta
                    .getDimensionPixelSize(R.styleable.LineChart_XcanvasWidth,
                            width);
            showXCount = ta.getInt(R.styleable.LineChart_XshowXcount,
                    showXCount);
            showYCount = ta.getInt(R.styleable.LineChart_XshowYcount,
                    showYCount);
            showType = ta.getInt(R.styleable.LineChart_XshowType,
                    showType);
        }
        DisplayMetrics dm = builder.context.getResources().getDisplayMetrics();
        int w = width;
        // A negative width is read as a margin per side, e.g. width -16 on a 1080 px screen gives
        // w = 1080 - 32 = 1048.
        if (width < 0) {
            w = dm.widthPixels + width * 2;        //屏幕宽减去两侧边距
        }
        density = dm.density;

        //设置 x轴y轴坐标的标签画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(5 * density);        //画笔粗细
        textPaint.setTextSize(8 * density);            //字体尺寸

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(axisColor);
        linePaint.setStrokeWidth(0.5f * density);


        //设置阴影画笔
        fillPaint = new Paint();
        // Gradient runs from gradientStartColor at the bottom (y = height) to gradientEndColor at
        // the top (y = 0), clamped beyond those rows.
        Shader fillStyle = new LinearGradient(w, height, w, 0, new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.CLAMP);
        fillPaint.setShader(fillStyle);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        //设置点的画笔
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(lineColor);
        pointPaint.setStrokeWidth(1 * density);

        //设置停靠点的画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(lineColor);
        circlePaint.setStyle(Paint.Style.FILL);

        origin = new PointF();
        xAxisEnd = new PointF();
        yAxisEnd = new PointF();

        //全屏显示，不显示坐标轴
        if (showXCount == 0 && showYCount == 0) {
            origin.set(0, height);
            xAxisEnd.set(w, height);
            yAxisEnd.set(0, 0);
        } else if (showXCount == 0 && showYCount > 0) { //显示y轴：左右各缩进 10%
            origin.set(w * 0.1f, height);
            xAxisEnd.set(w * 0.90f, height);
            yAxisEnd.set(w * 0.1f, 0);
        } else if (showXCount > 0 && showYCount == 0) { //显示x轴：四周各缩进 2dp
            origin.set(2 * density, height - 2 * density);
            xAxisEnd.set(w - 2 * density, height - 2 * density);
            yAxisEnd.set(2 * density, 2 * density);
        } else {    //显示xy轴
            // Example: w 1000, height 300 gives origin (100, 240), xAxisEnd (900, 240) and
            // yAxisEnd (100, 30).
            origin.set(w * 0.1f, height * 0.8f);
            xAxisEnd.set(w * 0.9f, height * 0.8f);
            yAxisEnd.set(w * 0.1f, height * 0.1f);
        }
    }

    /**
     * 构造
     */
    public static class Builder {
        /**
         * Holds only defaults; the view copies them in init and does not read the Builder
         * afterwards.
         */
        Context context;

        boolean animate; // 是否显示动画

        public Builder(Context context) {
            this.context = context;
        }

        int axisColor;
        int textColor;
        int lineColor;
        int gradientStartColor;
        int gradientEndColor;
        int height;
        int width;
        int showType;
    }

    /**
     * A null or empty list only sets empty and dataCount, leaving the earlier dataList in place.
     * A non-empty list sets empty back to false.
     */
    public MarkLineChart setData(List<? extends DataPoint> dataList) {
        if (dataList == null || dataList.size() == 0) {
            empty = true;
            dataCount = 0;
            return this;
        }
        empty = false;
        this.dataList = dataList;
        dataCount = dataList.size();
        if (dataCount == 0)
            return this;
        yLabelValues = new ArrayList<Float>();
        xLabels = new ArrayList<String>();
        minValue = findMin(this.dataList);
        maxValue = findMax(this.dataList);
        // Example: origin.y 240, yAxisEnd.y 30, values from 10 to 20 give yScale = 210 / 10 = 21
        // px per unit.
        yScale = maxValue > minValue ? (origin.y - yAxisEnd.y) / (maxValue - minValue) : 0;
        // Labels step evenly from min to max, e.g. min 10, max 20 and showYCount 3 give 10, 15,
        // 20.
        for (int i = 0; i < showYCount; i++) { //显示y轴坐标点数
            yLabelValues.add(minValue + i * (maxValue - minValue)
                    / (showYCount - 1));
        }

        // showXCount labels are filled from evenly spaced points, the first and last included.
        // onDraw reads showXCount entries.
        for (int i = 0; i < showXCount; i++) { //显示x轴坐标点个数
            // Integer division picks the data index, e.g. 10 points and showXCount 4 give indices
            // 0, 3, 6, 9.
            int index = showXCount > 1 ? i * (dataCount - 1) / (showXCount - 1) : 0;
            xLabels.add(dataList.get(index).xValue());
        }
        return this;
    }

    /**
     * Linear scan seeded with the first element, so the list must be non-empty; setData only calls
     * it after checking that.
     */
    public float findMin(List<? extends DataPoint> dataList) {
        float min = dataList.get(0).yValue();
        for (DataPoint lc : dataList) {
            if (lc.yValue() <= min) {
                min = lc.yValue();
            }
        }
        return min;
    }

    public float findMax(List<? extends DataPoint> dataList) {
        float max = dataList.get(0).yValue();
        for (DataPoint lc : dataList) {
            if (lc.yValue() >= max) {
                max = lc.yValue();
            }
        }
        return max;
    }

    private float toScreenY(float value) {
        // Inverts the axis so larger values sit higher, e.g. origin.y 240, yScale 21, min 10 and
        // value 15 give 240 - 105 = 135.
        return origin.y - yScale * (value - minValue);
    }


    /**
     * Draws a vertical connector from the point, a semi-transparent box at its far end and white
     * text inside; a new Paint is built per call because its colour and alpha change while
     * drawing.
     */
    private void drawLabel(PointF p, String color, String text) {
        Paint ipaint = new Paint();
        ipaint.setAntiAlias(true); // 抗锯齿
        ipaint.setColor(Color.parseColor(color));
        ipaint.setStrokeWidth(1 * density);
        ipaint.setTextSize(9 * density);
        //判断 标注在x轴哪一边，数据点在y轴哪一边，决定了最后要添加标注的方向
        boolean directionV = p.y >= ((origin.y + yAxisEnd.y) / 2);
        boolean directionH = p.x <= ((origin.x + xAxisEnd.x) / 2);

        float labelLineHeight = density * 26;// 连接线的高度
        float labelWidth = ipaint.measureText(text) + density * 2;// 标签宽度
        float labelHeight = density * 12;// 标签高度
        if (directionV && directionH) {    //点在下半、左半：向上画，标签在右
            canvas.drawLine(p.x, p.y, p.x, p.y - labelLineHeight, ipaint);    //连接线
            // The connector is drawn at full opacity first; only the box background uses alpha
            // 200.
            ipaint.setAlpha(200);
            canvas.drawRect(p.x, p.y - labelLineHeight, p.x + labelWidth, p.y - labelLineHeight + labelHeight, ipaint);    //标签背景
            ipaint.setColor(Color.WHITE);
            ipaint.setAlpha(255);
            // Baseline at the box's vertical middle plus 3dp, which roughly centres 9dp text in
            // the 12dp box.
            canvas.drawText(text, p.x + 1 * density, p.y - labelLineHeight + labelHeight / 2 + 3 * density, ipaint);
        } else if (!directionV && directionH) {    //点在上半、左半：向下画，标签在右
            canvas.drawLine(p.x, p.y, p.x, p.y + labelLineHeight, ipaint);    //连接线
            ipaint.setAlpha(200);
            canvas.drawRect(p.x, p.y + labelLineHeight - labelHeight, p.x + labelWidth, p.y + labelLineHeight, ipaint);    //标签背景
            ipaint.setColor(Color.WHITE);
            ipaint.setAlpha(255);
            canvas.drawText(text, p.x + 1 * density, p.y + labelLineHeight - labelHeight / 2 + 3 * density, ipaint);
        } else if (!directionV && !directionH) { //点在上半、右半：向下画，标签在左
            canvas.drawLine(p.x, p.y, p.x, p.y + labelLineHeight, ipaint);    //连接线
            ipaint.setAlpha(200);
            canvas.drawRect(p.x - labelWidth, p.y + labelLineHeight - labelHeight, p.x, p.y + labelLineHeight, ipaint);    //标签背景
            ipaint.setColor(Color.WHITE);
            ipaint.setAlpha(255);
            canvas.drawText(text, p.x - labelWidth + 1 * density, p.y + labelLineHeight - labelHeight / 2 + 3 * density, ipaint);
        } else {    //点在下半、右半：向上画，标签在左
            canvas.drawLine(p.x, p.y, p.x, p.y - labelLineHeight, ipaint);    //连接线
            ipaint.setAlpha(200);
            canvas.drawRect(p.x - labelWidth, p.y - labelLineHeight, p.x, p.y - labelLineHeight + labelHeight, ipaint);    //标签背景
            ipaint.setColor(Color.WHITE);
            ipaint.setAlpha(255);
            canvas.drawText(text, p.x - labelWidth + 1 * density, p.y - labelLineHeight + labelHeight / 2 + 3 * density, ipaint);
        }
    }

    /**
     * 绘制买卖标识
     */
    private void drawTradeMarker(int index) {
        // Guards against an index past the current data size.
        if (index >= dataCount) {
            return;
        }
        // The cast requires the list items to be LindDataEntity; other DataPoint types fail here.
        LindDataEntity dataPoint = (LindDataEntity) dataList
                .get(index);
        PointF currentTouch = new PointF();
        currentTouch.set(origin.x + xStep * index,
                toScreenY(dataPoint.yValue()));
        if ("0".equals(dataPoint.getTradeType())) {
            circlePaint.setColor(Color.parseColor("#ff424a"));
        } else if ("1".equals(dataPoint.getTradeType())) {
            circlePaint.setColor(Color.parseColor("#458CF5"));
        } else if ("2".equals(dataPoint.getTradeType())) {
            circlePaint.setColor(Color.parseColor("#ff6400"));
        } else {
            // Unknown trade types still draw, but with a transparent colour, so nothing shows.
            circlePaint.setColor(Color.TRANSPARENT);
        }
        canvas.drawCircle(currentTouch.x, currentTouch.y, density * 2, circlePaint);
    }

    /**
     * Each fill segment reaches half a pixel past its right point, so neighbouring segments
     * overlap instead of meeting on a shared edge.
     */
    private final float halfStep = 0.5f;

    /**
     * Draws one point and, from index 1 on, the line and the fill trapezoid back to the previous
     * point, so drawing indices in order builds the whole curve.
     */
    private void drawDataPoint(int index) {
        if (index >= dataCount) {
            return;
        }
        DataPoint dataPoint = dataList.get(index);
        PointF currentTouch = new PointF();
        currentTouch.set(origin.x + xStep * index,
                toScreenY(dataPoint.yValue()));

        canvas.drawPoint(currentTouch.x, currentTouch.y, pointPaint);

        if (index >= 1) {
            DataPoint preDataPoint = dataList.get(index - 1);
            canvas.drawLine(origin.x + xStep * (index - 1),
                    toScreenY(preDataPoint.yValue()), currentTouch.x,
                    currentTouch.y, pointPaint);

            Path p = new Path();
            // Trapezoid from the previous x at the baseline, up to the previous value, across to
            // the current value, down to the baseline.
            p.moveTo(origin.x + xStep * (index - 1), xAxisEnd.y);
            p.lineTo(origin.x + xStep * (index - 1),
                    toScreenY(preDataPoint.yValue()));
            p.lineTo(currentTouch.x + halfStep, currentTouch.y);
            p.lineTo(currentTouch.x + halfStep, xAxisEnd.y);
            p.close();
            canvas.drawPath(p, fillPaint);
        }

        // 显示停靠点
        if (index == dataCount - 1) {
            // Markers and labels are drawn only with the last point, so they sit above all lines
            // and fills and, when animated, appear only once the curve is complete; showType -1
            // skips them.
            if (showType == -1) return;

            // Only the first and last indices get a marker; for a single point both conditions hit
            // index 0, so it is drawn twice in the same place.
            for (int i = 0; i < dataCount; i++) {   //交易点
                if (i == 0 || i == dataCount - 1) {
                    drawTradeMarker(i);
                }
            }

            for (int i = 0; i < dataCount; i++) {   //文字标注
                if (i == 0 || i == dataCount - 1) {
                    drawStockLabel(i);
                }
            }
        }

    }

    /**
     * Places a callout at the point's screen position, coloured by stock type; types other than
     * "0", "1" and "2" get no label.
     */
    private void drawStockLabel(int index) {
        if (index >= dataCount) {
            return;
        }
        LindDataEntity dataPoint = (LindDataEntity) dataList
                .get(index);
        PointF currentMove = new PointF();
        currentMove.set(origin.x + xStep * index,
                toScreenY(dataPoint.yValue()));
        if ("0".equals(dataPoint.getStockType())) {
            drawLabel(currentMove, "#ff424a", dataPoint.getText());
        } else if ("1".equals(dataPoint.getStockType())) {
            drawLabel(currentMove, "#458CF5", dataPoint.getText());
        } else if ("2".equals(dataPoint.getStockType())) {
            drawLabel(currentMove, "#458CF5", dataPoint.getText());
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the base call; the corner points set in init are not recomputed, so layout follows
        // the attribute sizes, not the measured view size.
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Number of points shown so far when animated; setData does not reset it.
     */
    private int animatedCount = 0;

    /**
     * Only requests a redraw; it changes neither data nor animation progress.
     */
    public void refresh() {
        invalidate();
    }

    /**
     * Appended to each formatted y label, e.g. 12.5 with "%.2f" and an empty suffix gives "12.50".
     */
    String unitSuffix = "";
    String valueFormat = "%.2f";

    /**
     * Size of the current list, or 0 after empty input; every draw helper checks indices against
     * it.
     */
    private int dataCount;

    /**
     * Draws nothing while there is no data, then draws grid, labels and the curve in that order,
     * so the curve covers the grid.
     */
    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        if (empty)
            return;
        if (dataCount == 0)
            return;
        // Must be stored before any helper runs, since they draw through the field.
        this.canvas = canvas;

        // Grid rows are spaced evenly from origin.y up to yAxisEnd.y, one per y label.
        float gapPerY = (origin.y - yAxisEnd.y) / (showYCount - 1);
        for (int i = 0; i < showYCount; i++) {//画横向网格线
            canvas.drawLine(origin.x, origin.y - i * gapPerY, xAxisEnd.x,
                    xAxisEnd.y - i * gapPerY, linePaint);
            if (showType == 1) {
                String text = String.format(valueFormat, yLabelValues.get(i))
                        + unitSuffix;    //设置标签
                // Right-aligned so each label ends 8dp left of the y axis, with its baseline 3dp
                // below the grid line.
                canvas.drawText(text, origin.x - textPaint.measureText(text) - 8 * density, origin.y - i * gapPerY + 3 * density, textPaint);
            }
        }
        // The first x label is left-aligned at origin.x, the last right-aligned to end at
        // xAxisEnd.x and the rest centred, so the outer labels stay within the axis span.
        float gapPerX = (xAxisEnd.x - origin.x) / (showXCount - 1);
        for (int i = 0; i < showXCount; i++) {
            String text = xLabels.get(i);
            if (i == 0) {
                canvas.drawText(text, origin.x + i * gapPerX, origin.y + 0 * density, textPaint);
            } else if (i == showXCount - 1) {
                canvas.drawText(text, origin.x + i * gapPerX
                                - textPaint.measureText(text), origin.y + 0
                        * density, textPaint);
            } else {
                canvas.drawText(text, origin.x + i * gapPerX
                                - textPaint.measureText(text) / 2f, origin.y + 0
                        * density, textPaint);
            }
        }
        // Example: an axis 800 px wide with 5 points gives 200 px per step; one point gives 0,
        // placing it at origin.x.
        xStep = dataCount > 1 ? (xAxisEnd.x - origin.x) / (dataCount - 1) : 0;

        if (animated) {
            // Integer ms per step, e.g. 1500 ms over 100 points gives 15 ms.
            long pStep = animDuration / dataCount;
            for (int i = 0; i < animatedCount; i++) {
                drawDataPoint(i);
            }
            // Every animated frame posts the next step. Once animatedCount reaches dataCount the
            // task stops invalidating, which ends the chain.
            getHandler().postDelayed(animationTask, pStep);
        } else {
            for (int i = 0; i < dataCount; i++) {
                drawDataPoint(i);
            }
        }
    }

    /**
     * Reveals one more point and triggers a redraw, whose onDraw posts this task again; it stops
     * once every point is shown.
     */
    private Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            if (animatedCount >= dataCount) {
                return;
            }
            animatedCount++;
            invalidate();
        }
    };
}
