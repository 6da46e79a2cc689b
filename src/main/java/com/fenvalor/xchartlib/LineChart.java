/*
 * Draws a line chart with a gradient fill on a custom View. initialize takes colours, canvas size,
 * axis counts and the label mode from a Builder, lets XML attributes override them, builds the
 * paints and places the plot corners. setData must be called before anything appears: it stores
 * the points, finds the value range, the vertical scale and the y-label values. onDraw draws the
 * grid and labels, then every segment through drawSegment, either all at once or one more point
 * per frame via a posted runnable.
 */
package com.fenvalor.xchartlib;


import com.talrevel.stock.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import chart.DataPoint;

public class LineChart extends View {

    /**
     * Total animation time in milliseconds, split evenly across points; with 10 points each step
     * waits 1500 / 10 = 150 ms (integer division).
     */
    private long animDuration = 1500;
    private Paint textPaint;
    private Paint axisPaint;
    private Paint linePaint;
    private boolean animated;
    /**
     * originPoint is the bottom-left corner of the plot area, endPoint the bottom-right and
     * topPoint the top-left; screen y grows downward, so topPoint.y is smaller than originPoint.y.
     */
    private PointF originPoint;
    private PointF endPoint;
    private PointF topPoint;
    private int xAxisCount;
    private int yAxisCount;
    /**
     * Only the value 1 turns on the y-axis text labels.
     */
    private int showType;
    private int pointCount;
    private float maxValue;
    private float minValue;
    /**
     * Set in onDraw before any drawSegment call, which relies on it for x positions.
     */
    private float xStep;
    /**
     * Pixels per value unit; it is 0 when every value is equal, which puts all points on the
     * baseline.
     */
    private float yScale;
    private float density;

    String unitSuffix = "";
    String valueFormat = "%.2f";
    Paint fillPaint;
    Path fillPath = new Path();

    private List<Float> yAxisValues;
    private List<? extends DataPoint> dataPoints;

    boolean noData;

    /**
     * Widens each fill slice's right edge by half a pixel so it overlaps the next slice's left
     * edge.
     */
    private final float halfPixel = 0.5F;

    /**
     * Number of points shown so far in animated mode; it only ever increases in this class.
     */
    private int drawnCount = 0;

    /**
     * Holds the canvas only while onDraw runs, so drawSegment can draw without taking it as a
     * parameter.
     */
    private Canvas currentCanvas;

    /**
     * Draws the point at index and, from the second point on, the line from the previous point
     * plus a filled slice under it; an index at or past pointCount draws nothing.
     */
    private void drawSegment(int index) {
        if (index >= pointCount) return;

        DataPoint current = dataPoints.get(index);
        currentCanvas.drawPoint(
                originPoint.x + xStep * index,
                toScreenY(current.yValue()),
                linePaint
        );

        if (index >= 1) {
            DataPoint prev = dataPoints.get(index - 1);

            currentCanvas.drawLine(
                    originPoint.x + xStep * (index - 1),
                    toScreenY(prev.yValue()),
                    originPoint.x + xStep * index,
                    toScreenY(current.yValue()),
                    linePaint
            );

            // The slice runs from the baseline up to the previous value, across to the current
            // value, then back down to the baseline.
            Path path = new Path();
            path.moveTo(originPoint.x + xStep * (index - 1), endPoint.y);
            path.lineTo(originPoint.x + xStep * (index - 1), toScreenY(prev.yValue()));
            path.lineTo(originPoint.x + xStep * index + halfPixel, toScreenY(current.yValue()));
            path.lineTo(originPoint.x + xStep * index + halfPixel, endPoint.y);
            path.close();

            currentCanvas.drawPath(path, fillPaint);
        }
    }

    /**
     * Maps a value so minValue lands on originPoint.y and maxValue on topPoint.y; with origin.y
     * 400, top.y 50, min 10, max 80 the scale is 5, so 45 maps to 400 - 5 * 35 = 225.
     */
    private float toScreenY(float value) {
        return originPoint.y - yScale * (value - minValue);
    }

    /**
     * Each run reveals one more point and requests a redraw; onDraw posts it again, so the cycle
     * ends once drawnCount reaches pointCount and the run returns without invalidating.
     */
    private Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            if (drawnCount >= pointCount) return;
            drawnCount++;
            invalidate();
        }
    };

    /**
     * Builder values are the defaults and any styled attribute present overrides them; the axis
     * counts come only from attributes and otherwise stay 0.
     */
    private void initialize(Builder builder, AttributeSet attr) {
        animated = builder.animated;
        showType = builder.showType;
        int aColor = builder.axisColor;
        int tColor = builder.textColor;
        int lColor = builder.lineColor;
        int grad1 = builder.shaderStartColor;
        int grad2 = builder.shaderEndColor;
        int height = builder.canvasHeight;
        int width = builder.canvasWidth;

        if (attr != null) {
            TypedArray ta = builder.context.obtainStyledAttributes(attr, R.styleable.LineChart);
            animated = ta.getBoolean(R.styleable.LineChart_XisAnim, animated);
            aColor = ta.getColor(R.styleable.LineChart_XaxisColor, aColor);
            tColor = ta.getColor(R.styleable.LineChart_XtextColor, tColor);
            lColor = ta.getColor(R.styleable.LineChart_XlineColor, lColor);
            grad1 = ta.getColor(R.styleable.LineChart_XshaderStartColor, grad1);
            grad2 = ta.getColor(R.styleable.LineChart_XshaderEndColor, grad2);
            height = ta.getDimensionPixelSize(R.styleable.LineChart_XcanvasHeight, height);
            width = ta.getDimensionPixelSize(R.styleable.LineChart_XcanvasWidth, width);
            xAxisCount = ta.getInt(R.styleable.LineChart_XshowXcount, xAxisCount);
            yAxisCount = ta.getInt(R.styleable.LineChart_XshowYcount, yAxisCount);
            showType = ta.getInt(R.styleable.LineChart_XshowType, showType);
        }

        density = builder.context.getResources().getDisplayMetrics().density;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(tColor);
        textPaint.setStrokeWidth(density * 5);
        textPaint.setTextSize(density * 10);

        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(aColor);
        axisPaint.setStrokeWidth(density * 0.5F);

        fillPaint = new Paint();
        // The gradient runs vertically from the bottom (shaderStartColor) to the top
        // (shaderEndColor), with equal x ends so colour does not vary horizontally.
        fillPaint.setShader(new LinearGradient(width, height, width, 0,
                new int[]{grad1, grad2},
                null,
                Shader.TileMode.CLAMP));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lColor);
        linePaint.setStrokeWidth(density * 1.0F);

        originPoint = new PointF();
        endPoint = new PointF();
        topPoint = new PointF();

        // Y labels need a 10% margin on each side and x labels need room below the baseline; with
        // width 500, height 300 and both counts set, origin is (50, 240), end (450, 240) and top
        // (50, 30).
        if (xAxisCount == 0 && yAxisCount == 0) {
            originPoint.set(0, height);
            endPoint.set(width, height);
            topPoint.set(0, 0);
        } else if (xAxisCount == 0 && yAxisCount > 0) {
            originPoint.set(width * 0.1F, height);
            endPoint.set(width * 0.9F, height);
            topPoint.set(width * 0.1F, 0);
        } else if (xAxisCount > 0 && yAxisCount == 0) {
            originPoint.set(0, height * 0.8F);
            endPoint.set(width, height * 0.8F);
            topPoint.set(0, height * 0.1F);
        } else {
            originPoint.set(width * 0.1F, height * 0.8F);
            endPoint.set(width * 0.9F, height * 0.8F);
            topPoint.set(width * 0.1F, height * 0.1F);
        }
    }

    /**
     * Both constructors pass a fresh Builder, so apart from the context every field stays at 0 or
     * false unless XML attributes supply a value.
     */
    public static class Builder {
        Context context;
        int textColor;
        int lineColor;
        int axisColor;
        int shaderStartColor;
        int shaderEndColor;
        boolean animated;
        int showType;
        int canvasWidth;
        int canvasHeight;

        public Builder(Context ctx) {
            this.context = ctx;
        }
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        Builder builder = new Builder(context);
        initialize(builder, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Builder builder = new Builder(context);
        initialize(builder, attrs);
    }

    /**
     * Returns this for chaining; it does not invalidate, so call redraw afterwards to see the new
     * data.
     */
    public LineChart setData(List<? extends DataPoint> data) {
        if (data == null || data.size() == 0) {
            noData = true;
            pointCount = 0;
            return this;
        }
        noData = false;
        dataPoints = data;
        pointCount = data.size();
        if (pointCount == 0) return this;

        yAxisValues = new ArrayList<>();
        minValue = findMin(data);
        maxValue = findMax(data);
        // Spreads the value range over the plot height between originPoint and topPoint.
        yScale = maxValue > minValue ? (originPoint.y - topPoint.y) / (maxValue - minValue) : 0;

        for (int i = 0; i < yAxisCount; i++) {
            // Labels are evenly spaced from min to max; with 5 labels, min 10 and max 50 they are
            // 10, 20, 30, 40, 50, and a single label gets min.
            yAxisValues.add(yAxisCount > 1 ? minValue + i * (maxValue - minValue) / (yAxisCount - 1) : minValue);
        }
        return this;
    }

    /**
     * The running maximum starts at 0, so the result is never below 0.
     */
    public float findMax(List<? extends DataPoint> data) {
        float max = 0;
        for (DataPoint p : data) {
            if (p.yValue() >= max) max = p.yValue();
        }
        return max;
    }

    /**
     * Seeded from the first element, so the list must be non-empty.
     */
    public float findMin(List<? extends DataPoint> data) {
        float min = data.get(0).yValue();
        for (DataPoint p : data) {
            if (p.yValue() <= min) min = p.yValue();
        }
        return min;
    }

    public void redraw() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (noData) return;
        if (pointCount == 0) return;
        currentCanvas = canvas;

        // Horizontal grid lines and Y labels
        float yStep = yAxisCount > 1 ? (originPoint.y - topPoint.y) / (yAxisCount - 1) : 0;
        // Grid line i sits i steps above the baseline, matching yAxisValues[i].
        for (int i = 0; i < yAxisCount; i++) {
            canvas.drawLine(originPoint.x, originPoint.y - i * yStep, endPoint.x, endPoint.y - i * yStep, axisPaint);
            if (showType == 1) {
                // The label is right-aligned 8 dp to the left of the plot and shifted 3 dp down
                // relative to its grid line.
                String label = String.format(valueFormat, yAxisValues.get(i)) + unitSuffix;
                float textX = originPoint.x - textPaint.measureText(label);
                canvas.drawText(label, textX - 8 * density, originPoint.y - i * yStep + 3 * density, textPaint);
            }
        }

        // X labels
        float xAxisStep = xAxisCount > 1 ? (endPoint.x - originPoint.x) / (xAxisCount - 1) : 0;
        // X labels use the xValue of the first xAxisCount points, so xAxisCount must not exceed
        // pointCount; the first is left-aligned, the last right-aligned and the rest centred,
        // keeping the end labels inside the axis.
        for (int i = 0; i < xAxisCount; i++) {
            String label = dataPoints.get(i).xValue();
            if (i == 0) {
                canvas.drawText(label, originPoint.x + i * xAxisStep, originPoint.y + 18 * density, textPaint);
            } else if (i == xAxisCount - 1) {
                canvas.drawText(label, originPoint.x + i * xAxisStep - textPaint.measureText(label), originPoint.y + 18 * density, textPaint);
            } else {
                canvas.drawText(label, originPoint.x + i * xAxisStep - textPaint.measureText(label) / 2, originPoint.y + 18 * density, textPaint);
            }
        }

        // Draw points
        xStep = pointCount > 1 ? (endPoint.x - originPoint.x) / (pointCount - 1) : 0;
        // Redraws the points already revealed, then schedules the runnable that reveals the next
        // one.
        if (animated) {
            long delay = animDuration / pointCount;
            for (int i = 0; i < drawnCount; i++) {
                drawSegment(i);
            }
            // Removing first keeps repeated onDraw calls from queuing several runnables at once.
            getHandler().removeCallbacks(animRunnable);
            getHandler().postDelayed(animRunnable, delay);
        } else {
            for (int i = 0; i < pointCount; i++) {
                drawSegment(i);
            }
        }
    }

    /**
     * Only delegates; the layout comes from the Builder and attribute sizes, not from w and h.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
