/*
 * Draws two intraday price lines, a stock and a comparison, each as a percent change from its own
 * previous close on one shared symmetric scale. setData stores both datasets and the open flag.
 * Every onDraw then rescales from the largest rise or fall of either line and draws the labels,
 * the grid, both lines, the touch tooltip and, while open, pulsing dots on the last points. Touch
 * events turn the finger's x into a minute index, which onDraw reads back through selectedIndex,
 * selectedX and the tooltip box fields. All helpers share one Paint and change its color, stroke
 * or text size as side effects, so the drawing order in onDraw matters.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.color.QuoteFormatter;
import com.talrevel.stock.data.entity.QuantLinkTimeData;
import com.talrevel.stock.data.manager.DeviceInfo;
import util3.StringUtils2;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 两只股票的分时走势对比图
 */
public class QuantLinkSignalTrackChart extends View {
    //相对时间
    private String[] xLabels = {"09:30", "11:30/13:00", "15:00"};
    /**
     * Position in QuoteFormatter.shadeTableLarge for the pulse ring; it advances once per pulse
     * and wraps to 0 at the end of the table.
     */
    public int colorIndex;

    //相对涨跌幅
    private String[] yLabels = {"-10%", "0%", "10%"};
    /**
     * Shared by every draw helper; measureText changes its text size and drawGrid leaves a dash
     * effect on it, so each later call inherits what the previous step set.
     */
    private Paint paint = new Paint();
    private final int labelColor = 0xFF52668C;
    private final int gridColor = 0xFFE8E8E8;
    private final int labelTextSize = 20;
    private final int highlightColor = 0xCCEC5A58;
    private final int textColor = 0xFFFFFFFF;
    private final int detailTextSize = 24;

    private final int upLineColor = 0xFF3C486D;
    private final int downLineColor = 0xFFEC5A58;

    /**
     * 实际页面上绘图范围的Y刻度的最大值和最小值
     */
    private float yScaleMin = 0;
    private float yScaleMax = 1;
    /**
     * Tooltip rectangle in view pixels, written by updateTooltipPosition and read by onDraw.
     */
    private float trackLeft, trackTop, trackRight, trackBottom;
    /**
     * 实际页面上绘图范围的高度和宽度
     */
    private float plotWidth = 0;
    private float plotHeight = 0;
    /**
     * Y pixel of the previous close (the 0% line), the origin that every valueToY result is
     * measured from.
     */
    private float lastY = 0;
    /**
     * Symmetric scale as a percent, e.g. 5 means the top edge is +5% and the bottom edge -5%;
     * valueToY receives it divided by 100.
     */
    private float maxPercent = 0;
    /**
     * Largest fall below the previous close, read only by onDraw to pick the larger side of the
     * scale.
     */
    private float otherPercent = 0;

    /**
     * Minute index of the touched point; it is -1 after a reset and is read only while
     * showSelection is true.
     */
    private int selectedIndex = 0;
    /**
     * 是否显示选中的时间点
     */
    private boolean showSelection = false;

    private float selectedX = 0;
    /**
     * Taken in init from the screen width minus 15dp on each side, not from the view's measured
     * size.
     */
    private int chartWidth;
    private int chartHeight;

    private Canvas canvas;
    private QuantLinkTimeData stockData;
    private QuantLinkTimeData compareData;
    private Context context;

    public QuantLinkSignalTrackChart(Context context) {
        super(context);
        init(context);
    }

    public QuantLinkSignalTrackChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuantLinkSignalTrackChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Fractional distance from the reference, e.g. value 10.3 and reference 10 give 0.03; the sign
     * is dropped, so callers decide up or down themselves. A zero reference gives an infinite or
     * NaN result through float division.
     */
    private float relativeDiff(float value, float reference) {
        return Math.abs(value - reference) / reference;
    }

    /**
     * 重置选中状态
     */
    private void resetSelection() {
        // -1 together with showSelection false hides the crosshair and tooltip on the next draw.
        selectedIndex = -1;
        showSelection = false;
        invalidate();
    }

    /**
     * Labels sit left-aligned, centered and right-aligned across chartWidth, with baselines half a
     * text height above the bottom; measureText sets the 20px text size before each draw.
     */
    private void drawXLabels(Canvas canvas) {
        for (int i = 0; i < xLabels.length; i++) {
            String xNote = xLabels[i];
            float[] bounds = measureText(xNote, labelTextSize);
            paint.setColor(labelColor);
            paint.setStyle(Paint.Style.FILL);
            if (i == 0) {
                canvas.drawText(xLabels[i], 0, chartHeight - bounds[1], paint);
            }
            if (i == 1) {
                canvas.drawText(xLabels[i], chartWidth / 2 - bounds[0] / 2, chartHeight - bounds[1], paint);
            }
            if (i == 2) {
                canvas.drawText(xLabels[i], chartWidth - bounds[0], chartHeight - bounds[1], paint);
            }
        }
    }

    /**
     * Draws horizontal lines at the top, the 0% middle and plotHeight, plus a dashed vertical at
     * the midpoint of the width; plotHeight must already be set by drawYLabels.
     */
    private void drawGrid(Canvas canvas) {
        paint.setColor(gridColor);
        paint.setStrokeWidth(1);

        float up = 0;
        float bottom = plotHeight;

        float center = (up + bottom) / 2;
        canvas.drawLine(0, plotHeight, chartWidth, plotHeight + 1, paint);
        canvas.drawLine(0, 0, chartWidth, 1, paint);
        canvas.drawLine(0, center, chartWidth, center + 1, paint);

        // The dash effect stays on the shared paint after this method returns.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{8, 2, 8, 2}, 1);
        paint.setPathEffect(dashPathEffect);
        canvas.drawLine(chartWidth / 2 - 1, 1, chartWidth / 2, plotHeight, paint);

    }


    private void setSelectedX(float selectedX) {
        paint.setColor(downLineColor);
        paint.setStrokeWidth(1);
        this.selectedX = selectedX;
    }

    /**
     * Works out the bottom edge of the plot from chartHeight, leaving room for the x labels,
     * stores it as plotHeight, and places the -max, 0% and +max labels at the bottom, middle and
     * top. It draws with the color and text size that drawXLabels leaves on the paint, so it must
     * follow that call.
     */
    private void drawYLabels(Canvas canvas) {
        float[] bounds = measureText(xLabels[0], labelTextSize);
        // Bottom of the plot is chartHeight less gaps of 5 and 15 px and half the heights of an x
        // label and a y label; e.g. chartHeight 300 with both halves at 12 gives 256.
        float maxX = chartHeight - 5 - bounds[1] - 15 - measureText(yLabels[0], labelTextSize)[1];
        float average = measureText(yLabels[0], labelTextSize)[1] + 10;
        float minY = average;
        for (int i = 0; i < yLabels.length; i++) {
            if (i == 0) {
                // plotHeight is set here, during drawing, and read afterwards by drawGrid,
                // valueToY and the crosshair.
                plotHeight = maxX + 1;
                canvas.drawText(yLabels[i], 0, maxX - 5, paint);
            }
            if (i == 1) {
                canvas.drawText(yLabels[i], 0, (maxX + minY) / 2 - measureText(yLabels[0], labelTextSize)[1] / 2, paint);
            }
            if (i == 2) {
                canvas.drawText(yLabels[i], 0, minY, paint);
            }
        }
    }

    /**
     * Places a 320 by 138 px box 10 px right of the touch; e.g. plotWidth 958 and a touch at 700
     * give 710 to 1030, which overflows, so the box flips to 370 to 690.
     */
    private void updateTooltipPosition(float touchX) {
        trackLeft = touchX + 10;
        trackTop = 0;
        trackBottom = 138;
        trackRight = trackLeft + 320;
        if (trackRight > plotWidth) {
            // 提示框超出绘图宽度时，放到触摸点左侧
            trackRight = touchX - 10;
            trackLeft = trackRight - 320;
        }
        invalidate();
    }

    /**
     * Draws one price series as connected segments at plotWidth/240 px per minute, so a full
     * 240-minute session spans the plot. type 1 uses upLineColor and type 2 uses downLineColor;
     * any other value keeps the current paint color. A null dataset draws nothing.
     */
    private void drawTimeLine(Canvas canvas, QuantLinkTimeData timeData, int type) {
        if (timeData == null) {
            return;
        }
        List<QuantLinkTimeData.TimeData> timeDataList = timeData.getTimeDataList();
        float preclose = Float.valueOf(timeData.getPreclose());
        if (!StringUtils2.isEmpty(timeDataList)) {
            float minuteLineWidth = Float.valueOf(this.plotWidth / 240f);
            float yStart = lastY;
            float yEnd;
            // Sorts the shared list in place by time, so selectedIndex and the last-point indices
            // used later in onDraw refer to this sorted order.
            Collections.sort(timeDataList, new Comparator<QuantLinkTimeData.TimeData>() {
                @Override
                public int compare(QuantLinkTimeData.TimeData o1, QuantLinkTimeData.TimeData o2) {
                    return o1.getTimes().compareTo(o2.getTimes());
                }
            });
            for (int i = 0; i < timeDataList.size(); ) {
                // curp is divided by 100 before it is compared with preclose, which is used as
                // given.
                float curp = Float.valueOf(timeDataList.get(i).getCurp()) / 100;
                // Segment i runs from x = i·w to (i+1)·w and ends at the y of point i, starting
                // from the previous y; yStart begins at the 0% line, and the first point, which
                // has no predecessor, is drawn as a dot.
                float xStart = i * minuteLineWidth;
                float xEnd = (i + 1) * minuteLineWidth;
                yEnd = valueToY(curp, preclose, maxPercent / 100);
                paint.setStrokeWidth(3);
                if (type == 1) {
                    paint.setColor(upLineColor);
                } else if (type == 2) {
                    paint.setColor(downLineColor);
                }
                if (i > 0) {
                    canvas.drawLine(xStart, yStart, xEnd, yEnd, paint);
                } else if (i == 0) {
                    canvas.drawPoint(xStart, yEnd, paint);
                }
                i++;
                yStart = yEnd;
            }
            invalidate();
        }
    }

    /**
     * Truncates to a minute index over chartWidth; e.g. x 500 on a 960 px chart gives 125.
     */
    private int indexAt(float x) {
        int index = (int) (x * 240 / chartWidth);
        return index;
    }

    /**
     * Returns the right end of segment index, where drawTimeLine places the y of that point.
     */
    private float xForIndex(int index) {
        return Float.valueOf(this.plotWidth / 240f) * (index + 1);
    }

    /**
     * Has no bounds check; callers must pass an index within the list.
     */
    private float yForIndex(int index, List<QuantLinkTimeData.TimeData> timeData, float preclose) {
        float curp = Float.valueOf(timeData.get(index).getCurp()) / 100;
        return valueToY(curp, preclose, maxPercent / 100);
    }

    /**
     * Returns the width and half the line height (descent minus ascent, halved); it also sets the
     * text size on the shared paint, which the following drawText calls rely on.
     */
    private float[] measureText(String text, float textSize) {
        paint.setTextSize(textSize);
        float width = paint.measureText(text);
        float height = (paint.descent() - paint.ascent()) / 2;
        return new float[]{width, height};
    }

    /**
     * 生成选中时间点的涨跌幅文本
     */
    private String buildInfoText(QuantLinkTimeData timeData) {
        // Clamps the shared selectedIndex to the last entry of this list; onDraw calls this for
        // both datasets before yForIndex, which leaves the index valid for both lists.
        if (selectedIndex > timeData.getTimeDataList().size() - 1) {
            selectedIndex = timeData.getTimeDataList().size() - 1;
        }
        QuantLinkTimeData.TimeData mCandleEntry3DataA;
        mCandleEntry3DataA = timeData.getTimeDataList().get(selectedIndex);

        StringBuilder sb = new StringBuilder();
        paint.setColor(textColor);


        float middlePrice = Float.valueOf(timeData.getPreclose());
        float thisPrice = Float.valueOf(mCandleEntry3DataA.getCurp()) / 100;
        // Absolute percent move, with the sign added below from comparing prices; e.g. preclose 10
        // and price 9.8 give a magnitude of 2 and a '-' sign.
        float temp = (float) StringUtils2.multiply(relativeDiff(thisPrice, middlePrice), 100, 2, 0);


        sb.append(timeData.getStockname() + "涨跌幅：");
        if (middlePrice > thisPrice) {
            sb.append("-" + String.valueOf(temp) + "%");
        } else if (middlePrice < thisPrice) {
            sb.append("+" + String.valueOf(temp) + "%");
        } else {
            sb.append(String.valueOf(temp) + "%");
        }
        return sb.toString();
    }


    /**
     * Maps a price to y: a price above preclose moves up from lastY and a price below moves down,
     * by relativeDiff/maxPercent of half the plot height. E.g. plotHeight 200 makes the half 100.5
     * and lastY 100.5, so a 1.625% rise on a 3.25% scale gives 100.5 - 0.5·100.5 = 50.25. Here
     * maxPercent is a fraction.
     */
    private float valueToY(float value, float preclose, float maxPercent) {
        float average = (yScaleMax + this.plotHeight) / 2;
        if (value > preclose) {
            return lastY - relativeDiff(value, preclose) / maxPercent * average;
        } else if (value == preclose) {
            return lastY;
        } else if (value < preclose) {
            return lastY + relativeDiff(value, preclose) / maxPercent * average;
        } else {
            return 0;
        }
    }

    /**
     * Each message re-arms the pulse ring and requests a redraw; while isOpen, onDraw posts one 5
     * s after every draw.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pulseReady = true;
            invalidate();
        }
    };
    /**
     * Sizes come from screen metrics rather than layout, so the chart assumes the full screen
     * width less 15dp margins and a height of 150dp.
     */
    private void init(Context context) {
        this.context = context;
        // 根据控件的左右margin计算好宽度
        chartWidth = DeviceInfo.screenWidth - DeviceInfo.dpToPx(15, context) * 2;
        // 根据现在高度的需求设置好了高度
        chartHeight = DeviceInfo.dpToPx(150, context);
        // 设置上下比例的最大值和最小值
        yScaleMin = 0;
        yScaleMax = 1;
        // 绘图区域的宽度
        plotWidth = chartWidth - 2;

        // Stops parents from taking over the gesture between down and up; returning false lets
        // onTouchEvent still receive the events.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getParent() != null)
                        getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (getParent() != null)
                        getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    /**
     * Null is ignored, so the previous dataset stays drawn.
     */
    private void setStockData(QuantLinkTimeData data) {
        if (data == null) return;
        this.stockData = data;
    }

    private void setCompareData(QuantLinkTimeData data) {
        if (data == null) return;
        this.compareData = data;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Finds the highest curp/100 of each list and its distance from that list's preclose, then
     * returns the larger fraction; e.g. preclose 10 with a high of 10.3 and preclose 20 with a
     * high of 20.2 give 0.03. An empty list throws from get(0).
     */
    public float maxDeviation(float preA, float preB, List<QuantLinkTimeData.TimeData> dataListA, List<QuantLinkTimeData.TimeData> dataListB) {
        float max1 = Float.parseFloat(dataListA.get(0).getCurp()) / 100;
        float max2 = Float.parseFloat(dataListB.get(0).getCurp()) / 100;
        for (QuantLinkTimeData.TimeData timeData : dataListA) {
            if (Float.parseFloat(timeData.getCurp()) / 100 >= max1) {
                max1 = Float.parseFloat(timeData.getCurp()) / 100;
            }
        }
        float m = Math.abs(max1 - preA) / preA;

        for (QuantLinkTimeData.TimeData timeData : dataListB) {
            if (Float.parseFloat(timeData.getCurp()) / 100 >= max2) {
                max2 = Float.parseFloat(timeData.getCurp()) / 100;
            }
        }
        float n = Math.abs(max2 - preB) / preB;
        if (n > m) {
            return n;
        }
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        // x y 轴绘制抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        drawXLabels(canvas);
        // 除去时间的文本高度的Y的中间位置,也就是平盘的位置
        lastY = (yScaleMax + this.plotHeight) / 2;
        if (stockData != null && compareData != null) {


            float preclose = Float.valueOf(stockData.getPreclose());

            float compareClose = Float.valueOf(compareData.getPreclose());
            // The scale is the larger of the biggest rise and the biggest fall across both lines,
            // so neither line leaves the plot; e.g. highs of 0.03 and 0.01 with lows of 0.02 and
            // 0.05 give 0.05, labelled as 5 percent up and down.
            maxPercent = maxDeviation(preclose, compareClose, stockData.getTimeDataList(), compareData.getTimeDataList());
            otherPercent = minDeviation(preclose, compareClose, stockData.getTimeDataList(), compareData.getTimeDataList());
            float percent = otherPercent;
            if (maxPercent > percent) {
                percent = maxPercent;
            }
            maxPercent = percent;
            maxPercent = (float) StringUtils2.multiply(maxPercent, 100, 2, 0);
            yLabels[2] = String.valueOf(maxPercent + "%");
            yLabels[0] = String.valueOf("-" + maxPercent + "%");
            // Must run before drawGrid and drawTimeLine because it sets plotHeight.
            drawYLabels(canvas);
            drawGrid(canvas);
            drawTimeLine(canvas, stockData, 1);
            drawTimeLine(canvas, compareData, 2);


            // Uses touch state from onTouchEvent; the crosshair is drawn with the paint color left
            // by the compare line.
            if (showSelection) {
                paint.setStrokeWidth(1);
                canvas.drawLine(selectedX, 1, selectedX + 1, plotHeight, paint);


                Rect selectBg = new Rect();
                selectBg.left = (int) trackLeft;
                selectBg.top = (int) trackTop;
                selectBg.right = (int) trackRight;
                selectBg.bottom = (int) trackBottom;

                paint.setColor(highlightColor);
                canvas.drawRect(selectBg, paint);
                paint.setColor(textColor);
                float infoX = trackLeft + 20;
                paint.setTextSize(detailTextSize);

                QuantLinkTimeData.TimeData mCandleEntry3DataA;
                QuantLinkTimeData.TimeData mCandleEntry3DataB;
                // The two lists may differ in length, so each falls back to its own last entry
                // when the index passes it.
                if (selectedIndex <= stockData.getTimeDataList().size() - 1) {
                    mCandleEntry3DataA = stockData.getTimeDataList().get(selectedIndex);
                } else {
                    mCandleEntry3DataA = stockData.getTimeDataList().get(stockData.getTimeDataList().size() - 1);
                }

                if (selectedIndex <= compareData.getTimeDataList().size() - 1) {
                    mCandleEntry3DataB = compareData.getTimeDataList().get(selectedIndex);
                } else {
                    mCandleEntry3DataB = compareData.getTimeDataList().get(compareData.getTimeDataList().size() - 1);
                }

                String text = StringUtils2.formatTime(mCandleEntry3DataA.getTimes());
                float[] bounds = measureText(text, detailTextSize);
                // Three text rows: the time at baseline 40, then the change of each stock, spaced
                // by half text heights plus fixed gaps.
                canvas.drawText(text, infoX, 40, paint);
                String text1 = buildInfoText(stockData);
                String text2 = buildInfoText(compareData);
                float[] bounds1 = measureText(text1, detailTextSize);
                canvas.drawText(text1, infoX, bounds[1] + 40 + 20, paint);
                canvas.drawText(text2, infoX, bounds[1] + 40 + bounds1[1] + 40, paint);
                //绘制圆点
                float aStartY = yForIndex(selectedIndex, stockData.getTimeDataList(), preclose);
                float bStartY = yForIndex(selectedIndex, compareData.getTimeDataList(), compareClose);
                paint.setStrokeWidth(5);
                paint.setColor(downLineColor);
                // When the two dots are within 5 px vertically, only one is drawn.
                if (Math.abs(aStartY - bStartY) > 5) {
                    canvas.drawCircle(selectedX, aStartY, 5, paint);
                    canvas.drawCircle(selectedX, bStartY, 5, paint);
                } else {
                    canvas.drawCircle(selectedX, aStartY, 5, paint);
                }
            }
            // While open, marks the latest point of each line; the lists can differ in length, so
            // each dot uses its own last index.
            if (isOpen) {
                int indexA = stockData.getTimeDataList().size() - 1;
                int indexB = compareData.getTimeDataList().size() - 1;


                float aStartY = yForIndex(indexA, stockData.getTimeDataList(), preclose);
                float bStartY = yForIndex(indexB, compareData.getTimeDataList(), compareClose);
                paint.setStrokeWidth(5);
                paint.setColor(downLineColor);
                if (Math.abs(aStartY - bStartY) > 5) {
                    canvas.drawCircle(xForIndex(indexA), aStartY, 5, paint);
                    canvas.drawCircle(xForIndex(indexB), bStartY, 5, paint);
                    // A larger ring in the next shade is drawn only on draws that follow a handler
                    // message, then pulseReady is cleared until the next message.
                    if (pulseReady) {
                        colorIndex++;
                        pulseReady = false;
                        if (colorIndex >= QuoteFormatter.shadeTableLarge.length)
                            colorIndex = 0;
                        paint.setColor(QuoteFormatter.shadeTableLarge[colorIndex]);
                        canvas.drawCircle(xForIndex(indexA), aStartY, 10, paint);
                        canvas.drawCircle(xForIndex(indexB), bStartY, 10, paint);
                    }
                } else {
                    canvas.drawCircle(xForIndex(indexA), aStartY, 5, paint);

                    if (pulseReady) {
                        colorIndex++;
                        pulseReady = false;
                        if (colorIndex >= QuoteFormatter.shadeTableLarge.length)
                            colorIndex = 0;
                        paint.setColor(QuoteFormatter.shadeTableLarge[colorIndex]);
                        canvas.drawCircle(xForIndex(indexA), aStartY, 10, paint);
                    }

                }
                // Schedules the next pulse; every draw while open adds another delayed message.
                handler.sendEmptyMessageDelayed(0, 5000);
            }
        }
    }

    /**
     * Starts true, so the first open draw shows a ring.
     */
    private boolean pulseReady = true;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("test", "" + event.getAction());
        // Consumes every event; nothing is selected before stock data exists.
        if (stockData == null) return true;

        // A negative x gives a negative index, which is clamped to 0 below; the tooltip appears
        // only when the index falls within stockData.
        selectedIndex = indexAt(event.getX());
        if (selectedIndex < 0) selectedIndex = 0;
        if (selectedIndex <= stockData.getTimeDataList().size() - 1 && selectedIndex >= 0) {
            showSelection = true;
            setSelectedX(event.getX());
            updateTooltipPosition(event.getX());
        }
        // This clamp runs after the visibility check and keeps later lookups in range when the
        // finger is past the last minute.
        if (selectedIndex > stockData.getTimeDataList().size() - 1) {
            selectedIndex = stockData.getTimeDataList().size() - 1;
        }
        // Lifting or cancelling hides the selection, so it shows only while the finger is down.
        if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            resetSelection();
        }
        return true;
    }

    /**
     * Mirror of maxDeviation that uses the lowest curp/100 of each list; e.g. preclose 20 with a
     * low of 19 gives 0.05.
     */
    public float minDeviation(float preA, float preB, List<QuantLinkTimeData.TimeData> dataListA, List<QuantLinkTimeData.TimeData> dataListB) {
        float max1 = Float.parseFloat(dataListA.get(0).getCurp()) / 100;
        float max2 = Float.parseFloat(dataListB.get(0).getCurp()) / 100;
        for (QuantLinkTimeData.TimeData timeData : dataListA) {
            if (Float.parseFloat(timeData.getCurp()) / 100 <= max1) {
                max1 = Float.parseFloat(timeData.getCurp()) / 100;
            }
        }
        float m = Math.abs(max1 - preA) / preA;

        for (QuantLinkTimeData.TimeData timeData : dataListB) {
            if (Float.parseFloat(timeData.getCurp()) / 100 <= max2) {
                max2 = Float.parseFloat(timeData.getCurp()) / 100;
            }
        }
        float n = Math.abs(max2 - preB) / preB;
        if (n > m) {
            return n;
        }
        return m;
    }

    /**
     * True when the open status of stockData is 0; it drives the pulsing last-point dots.
     */
    private boolean isOpen = false;

    /**
     * Null arguments leave the earlier data in place, and isOpen changes only when a stock dataset
     * is given.
     */
    public void setData(QuantLinkTimeData stockData, QuantLinkTimeData compareData) {
        setStockData(stockData);
        setCompareData(compareData);
        if (stockData != null) {
            if (stockData.getOpenstatus() == 0) {
                isOpen = true;
            } else {
                isOpen = false;
            }
        }
        invalidate();
    }
}
