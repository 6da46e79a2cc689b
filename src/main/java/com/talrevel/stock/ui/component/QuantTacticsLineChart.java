/*
 * Draws a candlestick chart from a list of items, optionally revealing bars one at a time, with a
 * marker bitmap that cycles through frames, and reports touches on that marker. setData parses the
 * items' price strings and fixes the padded price range, the vertical scale and three axis labels,
 * then invalidates. onDraw lays out the grid and calls drawCandle for each item, which colours and
 * draws the bar and, depending on the item's sign flag, a breakout line, a reverse-point polyline
 * or channel points, each with the marker. frameRunnable and onDraw keep rescheduling each other
 * to drive the animation, and onTouchEvent hit-tests against the marker position stored by the
 * drawing helpers.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.KLItemData;
import com.talrevel.stock.data.manager.DeviceInfo;

import app.model.TextHolder;

import org.greenrobot.eventbus.EventBus;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws a fixed-size candlestick chart with a 1% price margin, dashed grid lines, three date
 * labels and an animated marker at the signal point. Touching near the marker posts the stock code
 * on the EventBus as a TextHolder.
 */
public class QuantTacticsLineChart extends View {

    /**
     * Items in drawing order: index 0 is drawn at the left edge of the plot, and each next item
     * one xStep to the right.
     */
    private List<KLItemData> dataList;
    /**
     * Points overlaid when an item has sign flag 8 or 9; null when the data comes through
     * setDataSingle.
     */
    private List<KLItemData> reverseDataList;
    /**
     * When true, onDraw draws only the first frameIndex candles, so bars appear one per frame.
     */
    private boolean animated;
    /**
     * Items keyed by their times string. drawCandle reads prices through this map, so if two items
     * share a times value, both bars draw the values of the one put last.
     */
    private Map<String, KLItemData> dataByTime;
    private int dataCount;
    /**
     * Five evenly spaced prices from minValue to maxValue, used for the left-hand labels.
     */
    private List<Float> yAxisValues;
    private int yTickCount;
    /**
     * Price range with 1% padding: minValue maps to origin.y and maxValue to yAxisEnd.y.
     */
    private float minValue;
    private float maxValue;
    private float scale;
    /**
     * A value of 1 gives a white background; any other value gives a light tint.
     */
    private int chartType;
    private Paint textPaint;
    private float chartWidth;
    private float chartHeight;
    /**
     * Bottom-left corner of the plot area, in view pixels.
     */
    private PointF origin;
    /**
     * Only its y, the top of the plot, is read.
     */
    private PointF yAxisEnd;
    private PointF xAxisEnd;
    /**
     * Horizontal distance between bars, recomputed in each onDraw from the plot width and
     * dataCount.
     */
    private float xStep;
    private Paint gridPaint;
    private Paint candlePaint;
    private float density;
    /**
     * Number of frameRunnable ticks so far. It selects the marker frame and, when animated, how
     * many bars are shown.
     */
    private int frameIndex = 0;
    /**
     * frameRunnable stops once frameIndex equals this value.
     */
    private int frameLimit;
    /**
     * The canvas of the current onDraw pass, which drawCandle and its helpers draw on.
     */
    private Canvas canvas;
    private int xLabelCount;
    private List<String> xAxisLabels;
    private Paint linePaint;
    private Paint signalPaint;
    /**
     * Current animation frame of the marker. It stays null until setData gets a non-empty list,
     * and onTouchEvent checks for that.
     */
    private Bitmap markerBitmap;
    /**
     * Top-left corner where the marker was last drawn. Each helper that draws the marker
     * overwrites it, so the last one in a pass wins; it stays (0,0) until a flagged item is drawn.
     */
    private PointF signPoint;
    private String stockCode;
    // Cycles the marker through its animation frames and redraws the chart
    private Runnable frameRunnable = new Runnable() {

        @Override
        public void run() {
            // Once frameIndex reaches frameLimit, nothing is invalidated, so onDraw no longer
            // reposts this runnable and the loop ends.
            if (frameIndex == frameLimit) {
                return;
            }
            frameIndex++;
            // frameIndex % 16 walks from frame _9 down to the plain frame at 8, then back up to _8
            // at 15, so the marker pulses. For example, frameIndex 17 gives remainder 1 and frame
            // _8, and frameIndex 24 gives 8 and the plain frame.
            if (frameIndex % 16 == 0) {
                markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tactics_tupo_kd_9);
            } else if (frameIndex % 16 == 1) {
                markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tactics_tupo_kd_8);
            } else if (frameIndex % 16 == 2) {
                markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tactics_tupo_kd_7);
            } else if (frameIndex % 16 == 3) {
                markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tactics_tupo_kd_6);
            } else if (frameIndex % 16 == 4) {
                markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tactics_tupo_kd_5);
            } else if (frameIndex % 16 == 5) {
                markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tactics_tupo_kd_4);
            } else if (frameIndex % 16 == 6) {
                markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tactics_tupo_kd_3);
            } else if (frameIndex % 16 == 7) {
                markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tactics_tupo_kd_2);
            } else if (frameIndex % 16 == 8) {
                markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tactics_tupo_kd);
            } else if (frameIndex % 16 == 9) {
                markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tactics_tupo_kd_2);
            } else if (frameIndex % 16 == 10) {
                markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tactics_tupo_kd_3);
            } else if (frameIndex % 16 == 11) {
                markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tactics_tupo_kd_4);
            } else if (frameIndex % 16 == 12) {
                markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tactics_tupo_kd_5);
            } else if (frameIndex % 16 == 13) {
                markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tactics_tupo_kd_6);
            } else if (frameIndex % 16 == 14) {
                markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tactics_tupo_kd_7);
            } else if (frameIndex % 16 == 15) {
                markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tactics_tupo_kd_8);
            }
            // invalidate leads to onDraw, which posts this runnable again, so the two keep each
            // other running.
            invalidate();
        }
    };

    /**
     * Sizes are computed once from DeviceInfo and density. The chart is the screen width minus
     * 30dp by 160dp, with the plot inset 30dp on the left and bottom, 10dp on the right and 22dp
     * from the top.
     */
    public QuantTacticsLineChart(Context context, int type) {
        super(context);
        chartType = type;
        density = DeviceInfo.displayMetrics.density;
        chartWidth = DeviceInfo.screenWidth - 30 * density;
        chartHeight = 160 * density;
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.color_gray_text));
        textPaint.setStrokeWidth(0.5f * density);
        textPaint.setTextSize(10 * density);

        candlePaint = new Paint();
        candlePaint.setAntiAlias(true);
        candlePaint.setColor(getResources().getColor(R.color.red));
        candlePaint.setStrokeWidth(density);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.parseColor("#dfdfdf"));
        gridPaint.setStrokeWidth(0.5f * density);
        // Dashes of 12 px on and 6 px off; these are raw pixels, not scaled by density.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{12, 6}, 0));
        gridPaint.setStyle(Paint.Style.STROKE);

        signalPaint = new Paint();
        signalPaint.setAntiAlias(true);
        signalPaint.setColor(Color.parseColor("#a584e8"));
        signalPaint.setStrokeWidth(density);
        signalPaint.setPathEffect(new DashPathEffect(new float[]{12, 6}, 0));
        signalPaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);

        origin = new PointF();
        xAxisEnd = new PointF();
        yAxisEnd = new PointF();
        signPoint = new PointF();

        origin.set(30 * density, chartHeight - 30 * density);
        xAxisEnd.set(chartWidth - 10 * density, chartHeight - 30 * density);
        yAxisEnd.set(8 * density, 22 * density);

    }

    /**
     * Maps a price to a view y: minValue lands on origin.y and higher prices move up. With density
     * 2 the plot is 216 px tall; for minValue 990 and maxValue 1010, scale is 10.8, so price 1000
     * maps to origin.y - 108, the middle.
     */
    private float toScreenY(float price) {
        return origin.y - scale * (price - minValue);
    }

    /**
     * Scans the parsed highp strings for the largest. Because it starts from list.get(0), an empty
     * list throws, and text that does not parse throws NumberFormatException.
     */
    public float maxHigh(List<KLItemData> list) {
        float maxHigh;
        maxHigh = Float.parseFloat(list.get(0).getHighp());
        for (KLItemData data : list) {
            if (Float.parseFloat(data.getHighp()) >= maxHigh) {
                maxHigh = Float.parseFloat(data.getHighp());
            }
        }
        return maxHigh;
    }

    /**
     * Same scan as maxHigh, but for the smallest lowp.
     */
    public float minLow(List<KLItemData> list) {
        float minLow;
        minLow = Float.parseFloat(list.get(0).getLowp());
        for (KLItemData data : list) {
            if (Float.parseFloat(data.getLowp()) <= minLow) {
                minLow = Float.parseFloat(data.getLowp());
            }
        }
        return minLow;
    }

    /**
     * setData clears it again when data arrives.
     */
    boolean empty = false;
    /**
     * Set once the marker hit box has posted in the current gesture, and reset on ACTION_DOWN.
     */
    boolean clicked;

    /**
     * Rebuilds all derived state from the list and invalidates. The chart is marked empty only
     * when both the list and the code are empty. With a non-empty list size of 0, it returns after
     * setting dataCount to 0 without invalidating, and onDraw then paints only the background.
     */
    public void setData(List<KLItemData> list, List<KLItemData> reverseList, boolean animated, String stockCode) {
        if (StringUtils2.isEmpty(list) && StringUtils2.isEmpty(stockCode)) {
            empty = true;
            invalidate();
            return;
        }
        empty = false;
        this.animated = animated;
        this.stockCode = stockCode;
        this.dataList = list;
        this.reverseDataList = reverseList;
        this.dataCount = dataList.size();
        this.frameLimit = Integer.MAX_VALUE;
        if (this.dataCount == 0) {
            return;
        }
        dataByTime = new HashMap<>();
        yAxisValues = new ArrayList<>();
        xAxisLabels = new ArrayList<>();
        for (KLItemData k : list) {
            dataByTime.put(k.getTimes(), k);
        }
        yTickCount = 5;
        // Pads the range by 1% each way: a lowest low of 1000 and a highest high of 1200 give 990
        // and 1212. Positive prices keep maxValue above minValue, which the scale division below
        // needs.
        minValue = minLow(list) * 0.99f;
        maxValue = maxHigh(list) * 1.01f;
        scale = (origin.y - yAxisEnd.y) / (maxValue - minValue);
        // Tick i is minValue + i * range / 4; for the example above the ticks are 990, 1045.5,
        // 1101, 1156.5 and 1212.
        for (int i = 0; i < yTickCount; i++) {
            yAxisValues.add(minValue + i * (maxValue - minValue) / (yTickCount - 1));
        }
        // Labels are stored right to left: the last item, then the middle one at (dataCount - 1) /
        // 2, then the first. Each joins the first eight characters of times in groups of 4, 2 and
        // 2 with slashes, so times must be at least eight long; "12345678" becomes "1234/56/78".
        // With 60 items the middle is index 29.
        xAxisLabels.add(list.get(dataCount - 1).getTimes().substring(0, 4) + "/" + list.get(dataCount - 1).getTimes().substring(4, 6) + "/" + list.get(dataCount - 1).getTimes().substring(6, 8));
        xAxisLabels.add(list.get((dataCount - 1) / 2).getTimes().substring(0, 4) + "/" + list.get((dataCount - 1) / 2).getTimes().substring(4, 6) + "/" + list.get((dataCount - 1) / 2).getTimes().substring(6, 8));
        xAxisLabels.add(list.get(0).getTimes().substring(0, 4) + "/" + list.get(0).getTimes().substring(4, 6) + "/" + list.get(0).getTimes().substring(6, 8));
        xLabelCount = xAxisLabels.size();
        // Starts the marker at its plain frame; frameRunnable replaces it on later ticks.
        markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tactics_tupo_kd);
        invalidate();

    }

    /**
     * Without a reverse list, items flagged 8 or 9 draw no overlay.
     */
    public void setDataSingle(List<KLItemData> list, boolean animated, String stockCode) {
        setData(list, null, animated, stockCode);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (chartType == 1) {
            canvas.drawColor(Color.parseColor("#FFFFFFFF"));
        } else {
            canvas.drawColor(Color.parseColor("#FFF9FBFD"));
        }
        if (empty) {
            return;
        }
        if (dataCount == 0) {
            return;
        }
        this.canvas = canvas;
        // Divides the plot width by dataCount, so the last bar sits one step left of xAxisEnd; for
        // example, 300 px for 60 items gives 5 px.
        xStep = (xAxisEnd.x - origin.x) / dataCount;

        // Gap between the five horizontal grid lines, a quarter of the plot height.
        float yTickIndex = (origin.y - yAxisEnd.y) / (yTickCount - 1);
        Path path = new Path();
        for (int i = 0; i < yTickCount; i++) {
            path.reset();
            path.moveTo(origin.x, origin.y - yTickIndex * i);
            path.lineTo(xAxisEnd.x, xAxisEnd.y - yTickIndex * i);
            canvas.drawPath(path, gridPaint);
            // Each label shows the tick value divided by 100 with two decimals, so 1212 prints as
            // 12.12. It is placed 28dp left of the plot, with the baseline 3dp below its line.
            canvas.drawText(String.format("%.2f", yAxisValues.get(i) / 100), origin.x - 28 * density, origin.y - yTickIndex * i + 3 * density, textPaint);
        }
        // Labels are read from the end of xAxisLabels: j = 0 takes the first item's label for the
        // left edge, j = 1 the middle one, and j = 2 the last item's, right-aligned at the right
        // edge. Each label gets a vertical dashed line.
        for (int j = 0; j < xLabelCount; j++) {
            String text = xAxisLabels.get(xLabelCount - 1 - j);
            if (j == xLabelCount - 1) {
                canvas.drawText(text, xAxisEnd.x - textPaint.measureText(text), origin.y + 28 * density, textPaint);
                path.reset();
                path.moveTo(xAxisEnd.x, origin.y);
                path.lineTo(xAxisEnd.x, yAxisEnd.y);
                canvas.drawPath(path, gridPaint);
            } else if (j == xLabelCount - 2) {
                canvas.drawText(text, (origin.x + xAxisEnd.x) / 2 - textPaint.measureText(text) / 2, origin.y + 28 * density, textPaint);
                path.reset();
                path.moveTo((origin.x + xAxisEnd.x) / 2, origin.y);
                path.lineTo((origin.x + xAxisEnd.x) / 2, yAxisEnd.y);
                canvas.drawPath(path, gridPaint);
            } else if (j == xLabelCount - 3) {
                canvas.drawText(text, origin.x, origin.y + 28 * density, textPaint);
                path.reset();
                path.moveTo(origin.x, origin.y);
                path.lineTo(origin.x, yAxisEnd.y);
                canvas.drawPath(path, gridPaint);
            }

        }
        if (animated) {
            // Only bars below frameIndex are drawn, so each tick reveals one more bar, and
            // overlays tied to a flagged bar appear when that bar is reached.
            for (int k = 0; k < frameIndex && k < dataCount; k++) {
                drawCandle(dataByTime, dataList, k, candlePaint);
            }

            // Removing before posting keeps at most one pending tick, even when onDraw runs for
            // other reasons.
            getHandler().removeCallbacks(frameRunnable);
            getHandler().postDelayed(frameRunnable, 87L);
        } else {
            for (int k = 0; k < dataCount; k++) {

                drawCandle(dataByTime, dataList, k, candlePaint);
            }

        }

        // Without animation the same loop runs every 100 ms, where it only cycles the marker
        // frame.
        if (!animated) {
            getHandler().removeCallbacks(frameRunnable);
            getHandler().postDelayed(frameRunnable, 100);
        }
    }

    /**
     * Bars whose close (nowv) is above their open are red, and those below are green. When open
     * equals close and high equals low, comparing close with preclose gives red, green or grey.
     * Any other case, such as equal open and close with different high and low, is red. The shared
     * paint gets its colour and width set before each draw.
     */
    private void drawCandle(Map<String, KLItemData> dataMap, List<KLItemData> dataList, int i, Paint paint) {
        if (origin.x + xStep * i > xAxisEnd.x) {
            return;
        }
        if (Float.parseFloat(dataList.get(i).getOpenp()) < Float.parseFloat(dataList.get(i).getNowv())) {
            paint.setColor(0xffff424a);
        } else if (Float.parseFloat(dataList.get(i).getOpenp()) > Float.parseFloat(dataList.get(i).getNowv())) {
            paint.setColor(0xff22bb71);
        } else if (Float.parseFloat(dataList.get(i).getOpenp()) == Float.parseFloat(dataList.get(i).getNowv()) && Float.parseFloat(dataList.get(i).getHighp()) == Float.parseFloat(dataList.get(i).getLowp()) && Float.parseFloat(dataList.get(i).getNowv()) > Float.parseFloat(dataList.get(i).getPreclose())) {
            paint.setColor(0xffff424a);
        } else if (Float.parseFloat(dataList.get(i).getOpenp()) == Float.parseFloat(dataList.get(i).getNowv()) && Float.parseFloat(dataList.get(i).getHighp()) == Float.parseFloat(dataList.get(i).getLowp()) && Float.parseFloat(dataList.get(i).getNowv()) < Float.parseFloat(dataList.get(i).getPreclose())) {
            paint.setColor(0xff22bb71);
        } else if (Float.parseFloat(dataList.get(i).getOpenp()) == Float.parseFloat(dataList.get(i).getNowv()) && Float.parseFloat(dataList.get(i).getHighp()) == Float.parseFloat(dataList.get(i).getLowp()) && Float.parseFloat(dataList.get(i).getNowv()) == Float.parseFloat(dataList.get(i).getPreclose())) {
            paint.setColor(0xff999999);
        } else {
            paint.setColor(0xffff424a);
        }
        paint.setStrokeWidth(0.5f * density);
        // Wick: a 0.5dp line from high to low at the bar's x.
        canvas.drawLine(origin.x + xStep * i, toScreenY(Float.parseFloat(dataMap.get(dataList.get(i).getTimes()).getHighp())), origin.x + xStep * i, toScreenY(Float.parseFloat(dataMap.get(dataList.get(i).getTimes()).getLowp())), paint);
        paint.setStrokeWidth(4 * density);
        // Body: a 4dp line from open to close. The 0.5 * density is added to the close price
        // before mapping, not to pixels, so a bar whose open equals its close still gets a body;
        // with density 2 and scale 10.8 that is 10.8 px.
        canvas.drawLine(origin.x + xStep * i, toScreenY(Float.parseFloat(dataMap.get(dataList.get(i).getTimes()).getOpenp())), origin.x + xStep * i, toScreenY(Float.parseFloat(dataMap.get(dataList.get(i).getTimes()).getNowv()) + 0.5f * density), paint);
        // Flag 1 centres the marker on the bar at its breakp price and draws a solid line across
        // the whole plot at that level.
        if (1 == dataList.get(i).getSignFlag()) {
            signPoint.set(origin.x + xStep * i - markerBitmap.getWidth() / 2, toScreenY(Float.parseFloat(dataMap.get(dataList.get(i).getTimes()).getBreakp())) - markerBitmap.getHeight() / 2);
            paint.setStrokeWidth(0.5f * density);
            paint.setColor(0xff142841);
            canvas.drawLine(origin.x, signPoint.y + markerBitmap.getHeight() / 2, xAxisEnd.x, signPoint.y + markerBitmap.getHeight() / 2, paint);
            canvas.drawBitmap(markerBitmap, signPoint.x, signPoint.y, paint);
        } else if (8 == dataList.get(i).getSignFlag()) {
            if (!StringUtils2.isEmpty(reverseDataList)) {

                for (int j = 0; j < reverseDataList.size(); j++) {
                    drawReversePoints(reverseDataList, j, paint);
                }

            }
        } else if (9 == dataList.get(i).getSignFlag()) {
            if (!StringUtils2.isEmpty(reverseDataList)) {

                for (int j = 0; j < reverseDataList.size(); j++) {
                    drawChannelPoints(reverseDataList, j, paint);
                }

            }
        }
    }

    /**
     * Draws one channel point at its own index column and channelPointP level. The marker sits on
     * point 0, and dashed segments join points 1 to 2 and 3 to 4 only; a shorter list draws fewer
     * segments.
     */
    private void drawChannelPoints(List<KLItemData> list, int i, Paint paint) {
        paint.setStrokeWidth(0.5f * density);
        paint.setColor(0xff142841);
        canvas.drawPoint(origin.x + xStep * list.get(i).getIndex(), toScreenY(Float.parseFloat(list.get(i).getChannelPointP())), paint);
        if (i == 0) {
            signPoint.set(origin.x + xStep * list.get(i).getIndex() - markerBitmap.getWidth() / 2, toScreenY(Float.parseFloat(list.get(i).getChannelPointP())) - markerBitmap.getHeight() / 2);
            canvas.drawBitmap(markerBitmap, signPoint.x, signPoint.y, paint);
        }
        if (i == 2 || i == 4) {
            signalPaint.setColor(0xff142841);
            signalPaint.setStrokeWidth(0.5f * density);
            Path path = new Path();
            path.reset();
            path.moveTo(origin.x + xStep * list.get(i - 1).getIndex(), toScreenY(Float.parseFloat(list.get(i - 1).getChannelPointP())));
            path.lineTo(origin.x + xStep * list.get(i).getIndex(), toScreenY(Float.parseFloat(list.get(i).getChannelPointP())));
            canvas.drawPath(path, signalPaint);
        }
    }

    /**
     * Draws one reverse point and a solid segment back to the previous one, so calls with i rising
     * from 0 build a polyline. At the last point it also draws a dashed extension and the marker;
     * this reads point i - 2, so the list needs at least three points.
     */
    private void drawReversePoints(List<KLItemData> list, int i, Paint paint) {
        paint.setStrokeWidth(1f * density);
        paint.setColor(0xff142841);
        canvas.drawPoint(origin.x + xStep * list.get(i).getIndex(), toScreenY(Float.parseFloat(list.get(i).getReversep())), paint);
        if (i >= 1) {
            canvas.drawLine(origin.x + xStep * list.get(i - 1).getIndex(), toScreenY(Float.parseFloat((list.get(i - 1).getReversep()))), origin.x + xStep * list.get(i).getIndex(), toScreenY(Float.parseFloat(list.get(i).getReversep())), paint);
        }
        if (i == list.size() - 1) {
            paint.setColor(0xffa584e8);
            // Slope of the line from the point two steps back to the last point, used to extend it to the left
            float k = (toScreenY(Float.parseFloat(list.get(i).getReversep())) - toScreenY(Float.parseFloat(list.get(i - 2).getReversep()))) / (origin.x + xStep * list.get(i).getIndex() - (origin.x + xStep * list.get(i - 2).getIndex()));
            signalPaint.setColor(Color.parseColor("#a584e8"));
            signalPaint.setStrokeWidth(1f * density);
            Path path = new Path();
            path.reset();
            // Starts 10dp left of point i - 2 and shifts y by 10dp times k to stay on the same
            // line. For example, with density 2, point i - 2 at (100, 200) and point i at (140,
            // 180) give k = -0.5, so the path runs from (80, 210) to (140, 180).
            path.moveTo(origin.x + xStep * list.get(i - 2).getIndex() - 10 * density, toScreenY(Float.parseFloat(list.get(i - 2).getReversep())) - (10 * density * k));
            path.lineTo(origin.x + xStep * list.get(i).getIndex(), toScreenY(Float.parseFloat(list.get(i).getReversep())));
            canvas.drawPath(path, signalPaint);
            signPoint.set(origin.x + xStep * list.get(i).getIndex() - markerBitmap.getWidth() / 2, toScreenY(Float.parseFloat(list.get(i).getReversep())) - markerBitmap.getHeight() / 2);
            canvas.drawBitmap(markerBitmap, signPoint.x, signPoint.y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the chart empty or no marker bitmap set, the hit test is skipped.
        if (empty || markerBitmap == null) {
            return super.onTouchEvent(event);
        }
        // Only a new gesture clears the flag, so one press posts at most one TextHolder.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            clicked = false;
        }
        float x = event.getX();
        float y = event.getY();
        // The hit box extends a full marker width and height on each side of signPoint. Any touch
        // action inside it posts the event once per gesture.
        if (x > signPoint.x - markerBitmap.getWidth() && x < signPoint.x + markerBitmap.getWidth() && y > signPoint.y - markerBitmap.getHeight() && y < signPoint.y + markerBitmap.getHeight()) {
            if (!clicked) {
                EventBus.getDefault().post(new TextHolder(stockCode));
                clicked = true;
            }
        }
        // For a plain View, super returns true only if the view is clickable, and that decides
        // whether the rest of the gesture reaches this method after ACTION_DOWN.
        return super.onTouchEvent(event);
    }
}
