/*
 * Draws a line chart of labelled values onto a 160dp-high canvas as wide as the screen, with five
 * horizontal grid lines and their axis values on the left. setData turns the raw records into
 * scaled values, a label list, the value range and the axis values, then calls invalidate. onDraw
 * reads that state to draw the grid and each point, the segment to the previous point and dot
 * bitmaps. When animation is on, animRunnable and onDraw drive each other to reveal one more point
 * per frame.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util3.StringUtils2;

public class ProfileTrendLineChart extends View{

    Context context;
    private float viewWidth;
    private float viewHeight;

    private int gridLineCount;
    private int dataSize;
    private int pointCount;

    private float density;
    private float minValue;
    private float maxValue;
    private float yScale;///Y轴缩放比例
    private float xStep;
    private boolean animated;
    /**
     * When this is 1, axis labels are formatted with no decimals; any other value gives two
     * decimals.
     */
    int wholeNumberMode;

    private Paint textPaint;
    private Paint gridPaint;
    private Paint linePaint;
    private Paint highlightPaint;

    private Canvas canvas;
    private int animProgress = 0;
    private int animDelay;
    private Bitmap dotBitmap;

    private Map<String,Float> valueMap;
    private List<String[]> records;
    private List<String> labels;
    private List<Float> axisValues;

    private PointF originPoint;
    private PointF plotStart;
    private PointF gridEnd;
    private PointF labelOffset;

    /**
     * Adds one point per run and redraws, stopping once animProgress reaches dataSize. onDraw
     * posts this runnable again after each animated frame, so the two form the reveal loop.
     */
    private Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            if (animProgress == dataSize) {
                return;
            }
            animProgress += 1;
            invalidate();
        }
    };

    public ProfileTrendLineChart(Context context,int wholeNumberMode) {
        super(context);
        this.context = context;
        this.wholeNumberMode = wholeNumberMode;
        initPaints();
    }

    public ProfileTrendLineChart(Context context) {
        super(context);
        this.context = context;
        this.wholeNumberMode = 0;
        initPaints();
    }


    /**
     * This constructor and the next leave wholeNumberMode at its default 0, so their axis labels
     * use two decimals.
     */
    public ProfileTrendLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();
    }

    public ProfileTrendLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    /**
     * Uses the canvas stored by onDraw, so it may only run during a draw pass. The point's value
     * is looked up in valueMap by the record's label at pos, and labels.get(pos) is used as the
     * text. Because the map is keyed by label, two records with the same label both plot the value
     * that was put into the map last.
     */
    private void drawSeriesPoint(Map<String,Float> valueMap,List<String[]> records, int pos, Paint p) {

        // The label is centred under its point, 20dp below the baseline.
        canvas.drawText(labels.get(pos), plotStart.x + xStep * pos
                - textPaint.measureText(labels.get(pos)) / 2, plotStart.y + 20 * density, textPaint);// X轴标签

        canvas.drawPoint(plotStart.x + xStep * pos, toScreenY(valueMap.get(records.get(pos)[0])), p);

        // Points after the first also draw the segment from the previous point and redraw that
        // point's dot, so the dots sit on top of the line.
        if (pos >= 1) {
            canvas.drawLine(plotStart.x + xStep * (pos - 1), toScreenY(valueMap.get(records.get(pos - 1)[0])),
                    plotStart.x + xStep * pos, toScreenY(valueMap.get(records.get(pos)[0])), p);

            // 在线的折点上绘制圆点
            canvas.drawBitmap(dotBitmap,plotStart.x + xStep*(pos-1)-dotBitmap.getWidth()/2,toScreenY(valueMap.get(records.get(pos-1)[0]))-dotBitmap.getHeight()/2,linePaint);
            canvas.drawBitmap(dotBitmap,plotStart.x + xStep*pos-dotBitmap.getWidth()/2,toScreenY(valueMap.get(records.get(pos)[0]))-dotBitmap.getHeight()/2,linePaint);
        } else {
            canvas.drawBitmap(dotBitmap,plotStart.x + xStep*pos-dotBitmap.getWidth()/2,toScreenY(valueMap.get(records.get(pos)[0]))-dotBitmap.getHeight()/2,linePaint);
        }
    }

    /**
     * Maps minValue to originPoint.y and maxValue to labelOffset.y (18dp from the top), since
     * yScale is built from that same span.
     */
    private float toScreenY(float val) {
        return originPoint.y - yScale * (val - minValue);
    }

    private void initPaints() {
        viewWidth = DeviceInfo.screenWidth;
        density = DeviceInfo.displayMetrics.density;
        viewHeight = 160 * density;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.C4));
        textPaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(10 * density);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.C13));
        linePaint.setStrokeWidth(1 * density);
        linePaint.setStyle(Paint.Style.STROKE);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(0xFFF2F5F7);
        gridPaint.setStrokeWidth(1 * density);
        gridPaint.setStyle(Paint.Style.STROKE);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(0xFFF2F5F7);
        highlightPaint.setStrokeWidth(30 * density);

        originPoint = new PointF();
        plotStart = new PointF();
        gridEnd = new PointF();
        labelOffset = new PointF();
        // These are provisional: setData moves the origin and plotStart on the x axis to fit the
        // widest axis label.
        originPoint.set(45 * density, viewHeight - 40 * density);// 表格原点
        plotStart.set(originPoint.x + 25 * density, originPoint.y);// 连线起点
        gridEnd.set(viewWidth - 15 * density, viewHeight - 40 * density);// 表格横线右端点
        labelOffset.set(15 * density, 18 * density);// 标签偏移，限制最高点

        dotBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_dot_solid);
    }

    /**
     * Expects a non-empty list and parses entry[1] of every record. A value that cannot be parsed
     * throws NumberFormatException.
     */
    public float findMax(List<String[]> records) {
        float max = Float.parseFloat(records.get(0)[1]);
        for (String[] entry : records) {
            if (Float.parseFloat(entry[1]) >= max) {
                max = Float.parseFloat(entry[1]);
            }
        }
        return max;
    }

    public float findMin(List<String[]> records) {
        float min = Float.parseFloat(records.get(0)[1]);
        for (String[] entry : records) {
            if (Float.parseFloat(entry[1]) <= min) {
                min = Float.parseFloat(entry[1]);
            }
        }
        return min;
    }

    public void setData(List<String[]> records, boolean animated) {
        // Returns before any state is reset, so an empty list leaves the previous chart on screen.
        if(StringUtils2.isEmptyList(records)) return;/**数据为空，返回*/
        this.animated = animated;
        animProgress = 0;
        this.records = new ArrayList<>();
        for (String[] entry : records) {//数组内第0位保留，第1位数值乘以100
            if(StringUtils2.isEmptyString(entry[0])) continue;
            // Values are kept multiplied by 100 and divided by 100 again only when axis labels are
            // formatted.
            entry = new String[]{entry[0], String.valueOf(Float.parseFloat(entry[1])*100)};
            this.records.add(entry);
        }

        dataSize = this.records.size();
        // If every entry had an empty label, onDraw draws nothing.
        if (dataSize == 0) return;
        // The reveal takes about 1.2 seconds in total. For example, 4 points give 300 ms per step,
        // and integer division gives 0 ms once there are more than 1200 points.
        animDelay = 1200 / dataSize;// 点位出现间隔，动画总时长1.2秒
        valueMap = new HashMap<>();
        axisValues = new ArrayList<>();
        labels = new ArrayList<>();
        for (String[] entry : this.records) {
            // The first loop already dropped empty labels, and entry[1] is now a formatted float,
            // so this test skips nothing. labels therefore stays index-aligned with records, which
            // drawSeriesPoint depends on.
            if(StringUtils2.isEmptyString(entry[0]) || StringUtils2.isEmptyString(entry[1])) continue;
            valueMap.put(entry[0], Float.valueOf(entry[1]));
            labels.add(entry[0]);
        }

        gridLineCount = 5;/** 设置表格分为5行*/
        maxValue = findMax(this.records);
        minValue = findMin(this.records);
        // Example: raw values 1.0 and 2.0 become 100 and 200. The stretch is 100 / 5 / 2 = 10, so
        // the range becomes 90 to 210.
        float stretch = (maxValue - minValue) / gridLineCount / 2;// 上下各留出半格余量
        maxValue = maxValue + stretch;
        minValue = minValue - stretch;

        // 如果极端情况下，出现max=min的情况，避免y轴缩放比例为零，强制拉伸
        if (minValue == maxValue) {
            if (minValue > 0) {
                minValue = 0;
                maxValue = 1.1f * findMax(this.records);
            }
        }

        // If the values are all equal and negative, the range runs from 1.1 × value up to 0.
        if (minValue == maxValue) {
            if (maxValue < 0) {
                maxValue = 0;
                minValue = 1.1f * findMin(this.records);
            }
        }
        // If every value is 0, the fixed range is 0 to 1, which keeps the divisor used for yScale
        // non-zero.
        if (minValue == maxValue) {
            if (maxValue == 0) {
                minValue = 0;
                maxValue = 1f;
            }
        }

        yScale = (originPoint.y - labelOffset.y) / (maxValue - minValue);// Y缩放比例

        for (int i = 0; i < gridLineCount; i++) {
            // The five values are evenly spaced from minValue to maxValue inclusive. With 90 and
            // 210 they are 90, 120, 150, 180 and 210, shown as 0.90, 1.20, 1.50, 1.80 and 2.10.
            axisValues.add(minValue + i * (maxValue - minValue) / (gridLineCount -1));
        }
        pointCount = labels.size();// 顶点个数

        if(wholeNumberMode == 1) {
            // Only the text width of the top axis value sets how far right the origin sits. The y
            // coordinate is unchanged, so the yScale computed above still holds.
            originPoint.set(5 * density + textPaint.measureText(String.format("%.0f", axisValues.get(axisValues.size() - 1)/100)), viewHeight - 40 * density);// 表格原点
        }else {
            originPoint.set(5 * density + textPaint.measureText(String.format("%.2f", axisValues.get(axisValues.size() - 1)/100)), viewHeight - 40 * density);// 表格原点
        }
        plotStart.set(originPoint.x + 25 * density, originPoint.y);// 连线起点
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataSize == 0) {
            return;
        }
        this.canvas = canvas;

        // This is the spacing between the five grid lines from the baseline up to labelOffset.y,
        // and it matches the spacing of the axis values.
        float height = (originPoint.y - labelOffset.y) / (gridLineCount - 1);
        for (int i = 0; i < gridLineCount; i++) { // 表格
            canvas.drawLine(originPoint.x, originPoint.y - i * height, gridEnd.x, gridEnd.y - i * height, gridPaint);
            if(wholeNumberMode == 1) {
                canvas.drawText(String.format("%.0f",axisValues.get(i)/100), originPoint.x - textPaint.measureText(String.format("%.0f",axisValues.get(i)/100)) - 2 * density, originPoint.y - i * height + 3 * density, textPaint);
            }else {
                canvas.drawText(String.format("%.2f",axisValues.get(i)/100), originPoint.x - textPaint.measureText(String.format("%.2f",axisValues.get(i)/100)) - 2 * density, originPoint.y - i * height + 3 * density, textPaint);
            }
        }

        if (dataSize > 1) {
            // The width of the first label is held back from the plot area so that the last label
            // does not run past the right end of the grid.
            xStep = (gridEnd.x - plotStart.x - textPaint.measureText(labels.get(0))) / (dataSize - 1);
        } else {
            xStep = (gridEnd.x - plotStart.x - textPaint.measureText(labels.get(0)));
        }

        if (animated) {
            for (int i = 0; i < animProgress; i++) {
                drawSeriesPoint(valueMap,records,i,linePaint);
            }
            // This re-posts after every animated frame, including after the reveal has finished,
            // when the runnable simply returns without redrawing.
            getHandler().postDelayed(animRunnable, animDelay);
        } else {
            for (int i = 0; i < dataSize; i++) {
                drawSeriesPoint(valueMap,records,i,linePaint);
            }
        }
    }
}
