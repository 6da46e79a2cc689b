/*
 * Draws one of three line charts chosen by mode: daily emotion scores (0), two earnings series
 * shown as percentages (1), or an intraday emotion score over a 240-slot day against the CSI 300
 * price (2). setDataEmotionIndex and setDayDataList store the lists, set mode and adjust the right
 * plot edge. setData only stores its lists and range. onDraw checks the current mode's list, then
 * draws in this order: grid, crosshair, y labels, series, then date or time labels. Touch
 * callbacks map the finger's x to selectedIndex and touchX, and the next onDraw turns those into
 * markers and a tooltip. All bounds come once from screen width in initPaints.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.EmotionDetailsData;
import com.talrevel.stock.data.entity.EmotionDetailsHs300Data;
import com.talrevel.stock.data.manager.DeviceInfo;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import util3.StringUtils2;

/**
 * Acts as its own GestureDetector listener, so the detector built in initPaints calls back into
 * this view; each callback that picks a point writes selectedIndex, hasSelection and touchX, which
 * onDraw reads on the next frame.
 */
public class EmotionLineChart extends View implements GestureDetector.OnGestureListener {
    /**
     * Every constructor must end in initPaints, because the paints, the gesture detector and all
     * plot bounds are created there and every draw path dereferences them.
     */
    public EmotionLineChart(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }
    private Context context;
    /*颜色*/
    //深色字体
    private int darkColor = Color.parseColor("#2a4159");
    //字体-
    private int textColor = Color.parseColor("#2a4159");
    //格子色
    private int gridColor = Color.parseColor("#e8e8e8");
    //日期
    private int dateColor = Color.parseColor("#8997a5");
    //曲线1
    private int primaryColor = Color.parseColor("#bc29e3");
    //曲线1 -透明度
    private int areaFillColor = Color.parseColor("#14bc2be3");
    //曲线2
    private int earnLineColor = Color.parseColor("#bc29e3");
    //曲线2
    private int secondaryColor = Color.parseColor("#919eab");
    //虚线
    private int crosshairColor = Color.parseColor("#d9d9d9");
    /*找准坐标*/
    private float plotLeft = 0;// 左边界
    /**
     * Plot bounds are pixels in view coordinates; a data value maps into the band from plotTop to
     * plotTop + chartHeight, with larger values higher up, while x runs from plotLeft to plotLeft
     * + plotWidth.
     */
    private float plotTop = 0;// 上边界
    private float bottomY = 0;// 底部Y
    private float plotStartX = 0;// 起始 X
    private float plotEndX = 0; // 结束 X
    private float chartHeight = 0; // 高度
    private float plotWidth = 0; // 宽度
    /**
     * Value range mapped onto the plot height in modes 1 and 2; setData sets it, setDayDataList
     * replaces it with the CSI 300 band, and drawEarnYAxis rounds it in place on every frame.
     */
    private double minValue;
    private double maxValue;
    /**
     * These paints are shared across frames; measureText, textHeightQuarter and drawColorBox
     * change the text size or color of the paint they receive, so a paint's state depends on the
     * calls made before it in the same frame.
     */
    private Paint areaPaint, fillPaint, strokePaint, scoreLinePaint, tooltipPaint, linePaint, earnLinePaint, gridPaint,
            labelPaint, axisTextPaint, dateTextPaint, crosshairPaint, dotPaint, tooltipTextPaint, whiteDotPaint;
    // 0: 情绪分数, 1: 收益, 2: 沪深300分时
    private int mode = 0;
    /**
     * Index into the current mode's list; clearSelection sets it to -1, and each draw routine
     * checks it against its own list size before reading.
     */
    private int selectedIndex = 0;

    //是否需要画虚线
    private boolean hasSelection = false;
    /**
     * Width is the screen width minus 15dp on each side, taken from DeviceInfo rather than the
     * view's measured size; chartBottom is a fixed 150dp, and both feed every bound set in
     * initPaints.
     */
    int chartWidth;
    int chartBottom;
    /**
     * Last touch x, never left of plotStartX; in mode 2 drawHs300Chart pulls it back to the last
     * data point and stores that back here.
     */
    private float touchX = 0;
    private Path path;

    /**
     * Converts through the display metrics and truncates to whole pixels, so 10sp at a scaled
     * density of 2.75 gives 27.5 and returns 27.
     */
    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
    }

    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private void initPaints() {
        // The detector is created with this view as its listener; onTouchEvent forwards events to
        // it.
        gestureDetector = new GestureDetector(this.context, this);

        chartWidth = DeviceInfo.screenWidth - DeviceInfo.dpToPx(15f, context) * 2;
        chartBottom = DeviceInfo.dpToPx(150f, context);
        labelPaint = new Paint();
        labelPaint.setColor(primaryColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(spToPx(10));
        axisTextPaint = new Paint();
        axisTextPaint.setColor(textColor);
        axisTextPaint.setAntiAlias(true);
        axisTextPaint.setTextSize(spToPx(10));

        dateTextPaint = new Paint();
        dateTextPaint.setAntiAlias(true);
        dateTextPaint.setColor(dateColor);// 设置颜色
        dateTextPaint.setTextSize(spToPx(10));//设置字体大小

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(dpToPx(1));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(primaryColor);
        linePaint.setStrokeWidth(dpToPx(1));

        earnLinePaint = new Paint();
        earnLinePaint.setColor(earnLineColor);
        earnLinePaint.setAntiAlias(true);
        earnLinePaint.setStrokeWidth(dpToPx(1));

        scoreLinePaint = new Paint();
        scoreLinePaint.setColor(secondaryColor);
        scoreLinePaint.setAntiAlias(true);
        scoreLinePaint.setStrokeWidth(dpToPx(1));
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);
        strokePaint.setColor(primaryColor);
        whiteDotPaint = new Paint();
        whiteDotPaint.setStyle(Paint.Style.FILL);//单就圆设置一个白色
        whiteDotPaint.setColor(Color.parseColor("#FFFFFF"));
        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(primaryColor);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(secondaryColor);
        tooltipPaint = new Paint();
        tooltipPaint.setTextSize(spToPx(9));
        crosshairPaint = new Paint();
        crosshairPaint.setColor(crosshairColor);
        crosshairPaint.setStrokeWidth(1f);
        areaPaint = new Paint();
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setStrokeWidth(dpToPx(1));
        areaPaint.setColor(areaFillColor);
        tooltipTextPaint = new Paint();
        tooltipTextPaint.setTextSize(spToPx(9));
        tooltipTextPaint.setColor(Color.WHITE);
        // 赋值
        plotLeft = dateTextPaint.measureText("100") + dpToPx(7);
        // plotLeft reserves the width of the widest left label "100" plus 7dp; plotTop leaves half
        // the height of a 9sp line plus 7dp for the tooltip row. The measureText helper returns
        // half the line height and also leaves tooltipPaint at 9sp.
        plotTop = measureText("情绪高涨", spToPx(9), tooltipPaint)[1] + dpToPx(7);
        // Leaves half a 10sp label height plus 9dp above chartBottom for the date or time labels
        // drawn along the bottom edge.
        bottomY = chartBottom - measureText("2017", spToPx(10), dateTextPaint)[1] - dpToPx(9);
        plotStartX = dateTextPaint.measureText("100") + dpToPx(7);
        // The right edge sits 7dp plus 5px inside chartWidth; plotStartX equals plotLeft, so
        // plotWidth equals plotEndX minus plotLeft. setDataEmotionIndex and setDayDataList
        // recompute these two values.
        plotEndX = chartWidth - dpToPx(7) - 5;
        plotWidth = chartWidth - plotLeft - dpToPx(7) - 5;
        chartHeight = bottomY - plotTop;
    }

    /**
     * Clamps x so the crosshair never sits left of the plot, then requests a redraw.
     */
    private void setTouchX(float x) {
        if (x < plotStartX) x = plotStartX;
        touchX = x;
        invalidate();
    }

    /**
     * Used on down, fling, show-press and finger-up, so markers and tooltips only show while a
     * finger is down or a gesture has just selected a point.
     */
    private void clearSelection() {
        selectedIndex = -1;
        hasSelection = false;
        invalidate();
    }

    List<EmotionDetailsData.ScoreData> scoreList;
    List<EmotionDetailsData.EarnData> earnList;

    /**
     * Stores the lists by reference and the range, but changes neither mode nor calls invalidate,
     * so the caller must trigger the redraw.
     */
    public void setData(List<EmotionDetailsData.ScoreData> scoreList, List<EmotionDetailsData.EarnData> earnList, double minValue, double maxValue) {
        this.scoreList = scoreList;
        this.earnList = earnList;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    List<EmotionDetailsHs300Data.Emotion> emotionList;
    List<EmotionDetailsHs300Data.CSI300> csi300List;
    private double csi300PreClose;

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn while the current mode's list is empty; mode 2 checks only emotionList,
        // and drawCsi300Line then skips itself when csi300List is empty.
        if (mode == 0) {
            if (StringUtils2.isEmpty(scoreList)) return;
        } else if (mode == 1) {
            if (StringUtils2.isEmpty(earnList)) return;
        } else if (mode == 2) {
            if (StringUtils2.isEmpty(emotionList)) return;
        }
        // The grid is drawn first so the series lie over it. drawEarnYAxis must run before
        // drawEarnChart because it rewrites minValue and maxValue. In mode 2 the grey CSI line
        // goes down before the emotion line, so it sits underneath.
        drawGrid(canvas);
        if (hasSelection) {
            drawCrosshair(canvas);
        }
        if (mode == 0) {
            drawScoreYAxis(canvas);
            drawScoreChart(canvas);
        } else if (mode == 1) {
            drawEarnYAxis(canvas);
            drawEarnChart(canvas);
        } else if (mode == 2) {
            drawHs300YAxis(canvas);
            drawCsi300Line(canvas);
            drawHs300Chart(canvas);
        }

        drawDateLabels(canvas);
        drawTimeLabels(canvas);
    }

    private void drawHs300Chart(Canvas canvas) {
        if (StringUtils2.isEmpty(emotionList)) return;
        float x = plotLeft;
        // A fixed 240 slots span the plot width, so a partial day fills only the left part; with
        // 600px of width each slot is 2.5px.
        final float step = plotWidth / 240.0f;
        final int[] extremes = findEmotionExtremes(emotionList);
        // Falls back to a range of 100 when extremes is null or all scores are equal, so k is
        // never a division by zero.
        int x2 = 100;
        if (extremes != null && extremes[0] > extremes[1]) {
            x2 = extremes[0] - extremes[1];
        }
        // Pixels per score point; for scores 30 to 80 the range is 50, and with chartHeight 250 k
        // is 5, so score 55 lands at plotTop + 125.
        float k = chartHeight / x2;
        float x1 = x;
        float y2 = chartHeight;
        for (int i = 0; i < emotionList.size(); i++) {
            EmotionDetailsHs300Data.Emotion pointPrice = emotionList.get(i);
            float x0 = plotLeft + i * step;
            x1 = plotLeft + (i + 1) * step;
            // Each segment runs from point i to point i+1; the last point has no successor, so y3
            // stays y1 and draws a flat stub one slot wide.
            float y1 = chartHeight - (pointPrice.getEmotionScore() - extremes[1]) * k + plotTop;
            float y3 = y1;
            if (i + 1 < emotionList.size()) {
                EmotionDetailsHs300Data.Emotion emotion = emotionList.get(i + 1);
                y3 = chartHeight - (emotion.getEmotionScore() - extremes[1]) * k + plotTop;
            }
            // 画曲线
            linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawLine(x0, y1, x1, y3, linePaint);
            if (i == emotionList.size() - 1) {
                // Recorded for drawScoreChart's bubble and marker; drawScoreChart sets the same
                // field from its own loop.
                lastPoint = new float[]{x0, y1};
            }

            // 热线面积
            Path hotFillPath = getPath();
            // Fills the trapezoid between the previous point (x, y2) and the current one down to
            // the baseline; on the first pass x equals x0, so the shape has zero width and y2's
            // starting value does not show.
            hotFillPath.moveTo(x, y2 + 1);
            hotFillPath.lineTo(x0, y1);
            hotFillPath.lineTo(x0, chartHeight + plotTop);
            hotFillPath.lineTo(x, chartHeight + plotTop);
            hotFillPath.close();
            canvas.drawPath(hotFillPath, areaPaint);
            // Adds a rectangle one slot wide under the flat last stub so the fill reaches x1,
            // using a fresh paint in the same color as areaPaint.
            if (i == emotionList.size() - 1) {
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(dpToPx(1));
                paint.setColor(areaFillColor);
                Path hotFillPath1 = getPath();
                hotFillPath1.moveTo(x0, y1 + 1);
                hotFillPath1.lineTo(x1, y1);
                hotFillPath1.lineTo(x1, chartHeight + plotTop);
                hotFillPath1.lineTo(x0, chartHeight + plotTop);
                hotFillPath1.close();
                canvas.drawPath(hotFillPath1, paint);
            }
            // Carries the current point forward as the left edge of the next trapezoid.
            y2 = y1;
            x = x0;
        }
        // 将 touchX 转换出相应数据
        if (selectedIndex >= 0 && hasSelection && selectedIndex < emotionList.size() && mode == 2) {
            // Uses the same score-to-y mapping as the loop, so the horizontal crosshair passes
            // through the selected point.
            float y1 = chartHeight - (emotionList.get(selectedIndex).getEmotionScore() - extremes[1]) * k + plotTop;
            String scoreText = String.valueOf(emotionList.get(selectedIndex).getEmotionScore());
            String priceText;
            // When the emotion index has no matching CSI 300 bar, the last bar's price is shown.
            // With no bars at all, the price box is left empty.
            if (StringUtils2.isEmpty(csi300List)) {
                priceText = "";
            } else if (csi300List.size() - 1 >= selectedIndex) {
                EmotionDetailsHs300Data.CSI300 csi300Bar = csi300List.get(selectedIndex);
                double v = csi300Bar.getPrice();
                priceText = String.valueOf(csi300List.get(selectedIndex).getPrice());
            } else {
                EmotionDetailsHs300Data.CSI300 csi300Bar = csi300List.get(csi300List.size() - 1);
                double v = csi300Bar.getPrice();
                priceText = String.valueOf(csi300List.get(csi300List.size() - 1).getPrice());
            }

            // 竖线
            if (touchX >= x) {
                // After the loop x holds the last point's x0, so dragging past the data keeps the
                // crosshair on the last point; the field itself is overwritten.
                touchX = x;
            }
            // Vertical crosshair from just under plotTop down to the baseline.
            canvas.drawLine(touchX, plotTop + 1, touchX + 1, chartHeight + plotTop, crosshairPaint);
            // 横线
            canvas.drawLine(plotLeft, y1, plotEndX, y1, crosshairPaint);
            // Score box at the left edge with 10px padding around the text, centred on y1; each
            // measureText call here also resets tooltipPaint to 9sp.
            canvas.drawRect(plotLeft, y1 - measureText(scoreText, spToPx(9), tooltipPaint)[1] / 2 - 10, plotLeft + 10 + 10 + tooltipPaint.measureText(scoreText), y1 + measureText(scoreText, spToPx(9), tooltipPaint)[1] / 2 + 10, dotPaint);
            canvas.drawText(scoreText, plotLeft + 10, y1 + measureText(scoreText, spToPx(9), tooltipPaint)[1] / 2, tooltipTextPaint);
            // 右边的文字
            canvas.drawRect(plotEndX - 10 - 10 - tooltipPaint.measureText(priceText), y1 - measureText(priceText, spToPx(9), tooltipPaint)[1] / 2 - 10, plotEndX, y1 + measureText(priceText, spToPx(9), tooltipPaint)[1] / 2 + 10, fillPaint);
            // Price box ends at plotEndX with 10px padding on both sides; the text starts 10px
            // inside the box's left edge and its baseline is half a line below y1.
            canvas.drawText(priceText, plotEndX - 10 - tooltipPaint.measureText(priceText), y1 + measureText(priceText, spToPx(9), tooltipPaint)[1] / 2, tooltipTextPaint);

            // The violet dot bitmap is fetched from resources on every draw and centred on the
            // crosshair at the selected score.
            Bitmap bitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.violet_dot)).getBitmap();
            float bitmap1X = touchX - bitmap.getWidth() / 2;
            float bitmap1Y = y1 - bitmap.getHeight() / 2;
            canvas.drawBitmap(bitmap, bitmap1X, bitmap1Y, dotPaint);
        }
    }

    /**
     * The last data point's x and y from the most recent drawScoreChart or drawHs300Chart loop;
     * drawScoreChart reads it right after its own loop.
     */
    private float[] lastPoint;

    /**
     * Needs a non-empty list, since it reads element 0, and a non-zero previous close. The loop
     * tracks the highest and lowest prices, and the larger of their relative distances from
     * csi300PreClose sets a band symmetric about it.
     */
    public double[] computeCsiRange(double csi300PreClose, List<EmotionDetailsHs300Data.CSI300> csi300) {
        double minvalue = csi300.get(0).getPrice();
        double maxvalue = csi300.get(0).getPrice();
        for (EmotionDetailsHs300Data.CSI300 data : csi300) {
            if (data.getPrice() >= minvalue) {
                minvalue = data.getPrice();
            }
            if (data.getPrice() <= maxvalue) {
                maxvalue = data.getPrice();
            }
        }
        // For example, a previous close of 4000 with extremes 4040 and 3980 gives distances 0.01
        // and 0.005; the larger, 0.01, is kept.
        double maxPosDiff = Math.abs(minvalue - csi300PreClose) / csi300PreClose;
        double maxNegDiff = Math.abs(maxvalue - csi300PreClose) / csi300PreClose;
        if (maxPosDiff > maxNegDiff) {
            maxNegDiff = maxPosDiff;
        }
        // Returns [upper, lower] as preClose plus and minus preClose times the distance, through
        // StringUtils2 at scale 2 with ROUND_UP. The example gives about 4040 and 3960, which puts
        // the previous close at half height.
        return new double[]{StringUtils2.add(csi300PreClose, StringUtils2.multiplyScaled(csi300PreClose, maxNegDiff, 2, BigDecimal.ROUND_UP)), StringUtils2.subtract(csi300PreClose, StringUtils2.multiplyScaled(csi300PreClose, maxNegDiff, 2, BigDecimal.ROUND_UP))};
    }

    /**
     * Returns [max, min] of the scores, or null for an empty or null list; ties change nothing.
     */
    public int[] findEmotionExtremes(List<EmotionDetailsHs300Data.Emotion> downs) {
        if (StringUtils2.isEmpty(downs)) return null;

        int maxEmotion = downs.get(0).getEmotionScore();
        int minEmotion = downs.get(0).getEmotionScore();
        for (EmotionDetailsHs300Data.Emotion down : downs) {
            if (down.getEmotionScore() >= maxEmotion) {
                maxEmotion = down.getEmotionScore();
            }
            if (down.getEmotionScore() <= minEmotion) {
                minEmotion = down.getEmotionScore();
            }
        }

        return new int[]{maxEmotion, minEmotion};
    }

    private void drawHs300YAxis(Canvas canvas) {
        // Five bands, matching the five drawGrid draws in mode 2.
        float yLabelSpacing = chartHeight / 5f;
        // These defaults stay when findEmotionExtremes returns null.
        String[] yLabels = {"0", "20", "40", "60", "80", "100"};
        float[] maxLabelSize = measureText("100", spToPx(10), labelPaint);
        final int[] extremes = findEmotionExtremes(emotionList);
        if (extremes != null) {
            int diff = extremes[0] - extremes[1];
            // The step is integer division of the score range; scores 30 to 83 give a step of 10
            // and labels 30, 40, 50, 60, 70, 83, so the top gap can differ while positions stay
            // even.
            int v = diff / 5;
            yLabels[0] = String.valueOf(extremes[1]);
            yLabels[5] = String.valueOf(extremes[0]);
            yLabels[1] = String.valueOf(extremes[1] + v);
            yLabels[2] = String.valueOf(extremes[1] + v * 2);
            yLabels[3] = String.valueOf(extremes[1] + v * 3);
            yLabels[4] = String.valueOf(extremes[1] + v * 4);
        }
        // Labels are right-aligned to the width of "100"; each baseline is shifted by half a line
        // height to centre it on its grid line, and the bottom one sits above the baseline.
        canvas.drawText(yLabels[5], maxLabelSize[0] - labelPaint.measureText(yLabels[5]), plotTop + measureText("100", spToPx(10), labelPaint)[1] / 2, labelPaint);
        canvas.drawText(yLabels[4], maxLabelSize[0] - labelPaint.measureText(yLabels[4]), plotTop + 1 * yLabelSpacing + measureText("80", spToPx(10), labelPaint)[1] / 2, labelPaint);
        canvas.drawText(yLabels[3], maxLabelSize[0] - labelPaint.measureText(yLabels[3]), plotTop + 2 * yLabelSpacing + measureText("60", spToPx(10), labelPaint)[1] / 2, labelPaint);
        canvas.drawText(yLabels[2], maxLabelSize[0] - labelPaint.measureText(yLabels[2]), plotTop + 3 * yLabelSpacing + measureText("40", spToPx(10), labelPaint)[1] / 2, labelPaint);
        canvas.drawText(yLabels[1], maxLabelSize[0] - labelPaint.measureText(yLabels[1]), plotTop + 4 * yLabelSpacing + measureText("20", spToPx(10), labelPaint)[1] / 2, labelPaint);
        canvas.drawText(yLabels[0], maxLabelSize[0] - labelPaint.measureText(yLabels[0]), plotTop + 5 * yLabelSpacing - measureText("0", spToPx(10), labelPaint)[1] / 2, labelPaint);

        // Y轴数字
        double diff = StringUtils2.subtract(maxValue, minValue);
        // Right-axis prices run top-down from maxValue in fifths of the range at scale 2. The band
        // 3960 to 4040 gives a step of 16, so labels are 4040, 4024, 4008, 3992, 3976, 3960. This
        // is the range drawCsi300Line maps.
        double v1 = StringUtils2.divide(diff, 5, 2);
        double v5 = StringUtils2.subtractScaled(maxValue, v1, 2);
        double v2 = StringUtils2.subtractScaled(maxValue, StringUtils2.multiplyScaled(v1, 2, 2, BigDecimal.ROUND_UP), 2);
        double v3 = StringUtils2.subtractScaled(maxValue, StringUtils2.multiplyScaled(v1, 3, 2, BigDecimal.ROUND_UP), 2);
        double v4 = StringUtils2.subtractScaled(maxValue, StringUtils2.multiplyScaled(v1, 4, 2, BigDecimal.ROUND_UP), 2);
        // Drawn 5sp past plotEndX, inside the column setDayDataList reserves; doubles print with a
        // decimal part, such as "4040.0".
        canvas.drawText(maxValue + "", plotEndX + spToPx(5), plotTop + measureText(maxValue + "", spToPx(10), labelPaint)[1] / 2, axisTextPaint);
        canvas.drawText(v5 + "", plotEndX + spToPx(5), plotTop + 1 * yLabelSpacing + measureText(maxValue + "", spToPx(10), labelPaint)[1] / 2, axisTextPaint);
        canvas.drawText(v2 + "", plotEndX + spToPx(5), plotTop + 2 * yLabelSpacing + measureText(maxValue + "", spToPx(10), labelPaint)[1] / 2, axisTextPaint);
        canvas.drawText(v3 + "", plotEndX + spToPx(5), plotTop + 3 * yLabelSpacing + measureText(maxValue + "", spToPx(10), labelPaint)[1] / 2, axisTextPaint);
        canvas.drawText(v4 + "", plotEndX + spToPx(5), plotTop + 4 * yLabelSpacing + measureText(maxValue + "", spToPx(10), labelPaint)[1] / 2, axisTextPaint);
        canvas.drawText(minValue + "", plotEndX + spToPx(5), plotTop + 5 * yLabelSpacing - measureText(maxValue + "", spToPx(10), labelPaint)[1] / 2, axisTextPaint);
    }

    private void drawCsi300Line(Canvas canvas) {
        if (StringUtils2.isEmpty(csi300List)) return;
        double x = plotLeft;
        // Slot width at scale 2 over the same 240 slots as drawHs300Chart, so bar i and emotion
        // point i share an x position.
        double w = StringUtils2.divide(plotWidth, 240.0, 2);
        // With an empty or inverted range k is 0, and every bar is drawn on the bottom line.
        double k = maxValue > minValue ? chartHeight / (maxValue - minValue) : 0;
        for (int i = 0; i < csi300List.size(); i++) {
            EmotionDetailsHs300Data.CSI300 csi300Bar = csi300List.get(i);
            double x0 = x + i * w;
            double x1 = x + (i + 1) * w;
            // For example, price 4000 in the band 3960 to 4040 maps to plotTop + chartHeight / 2.
            double y1 = chartHeight - (csi300Bar.getPrice() - minValue) * k + plotTop;
            double y3 = y1;
            if (i + 1 < csi300List.size()) {
                EmotionDetailsHs300Data.CSI300 nextCsi300Bar = csi300List.get(i + 1);
                y3 = chartHeight - (nextCsi300Bar.getPrice() - minValue) * k + plotTop;
            }
            // 画曲线
            scoreLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawLine((float) x0, (float) y1, (float) x1, (float) y3, scoreLinePaint);
        }
    }

    private void drawScoreYAxis(Canvas canvas) {
        float yLabelSpacing = chartHeight / 6f;
        String[] yLabels = {"0", "20", "40", "60", "80", "100"};
        float[] maxLabelSize = measureText("100", spToPx(10), labelPaint);
        canvas.drawText(yLabels[5], maxLabelSize[0] - labelPaint.measureText(yLabels[5]), plotTop + yLabelSpacing + measureText("100", spToPx(10), labelPaint)[1] / 2, labelPaint);
        canvas.drawText(yLabels[4], maxLabelSize[0] - labelPaint.measureText(yLabels[4]), plotTop + 2 * yLabelSpacing + measureText("80", spToPx(10), labelPaint)[1] / 2, labelPaint);
        canvas.drawText(yLabels[3], maxLabelSize[0] - labelPaint.measureText(yLabels[3]), plotTop + 3 * yLabelSpacing + measureText("60", spToPx(10), labelPaint)[1] / 2, labelPaint);
        canvas.drawText(yLabels[2], maxLabelSize[0] - labelPaint.measureText(yLabels[2]), plotTop + 4 * yLabelSpacing + measureText("40", spToPx(10), labelPaint)[1] / 2, labelPaint);
        canvas.drawText(yLabels[1], maxLabelSize[0] - labelPaint.measureText(yLabels[1]), plotTop + 5 * yLabelSpacing + measureText("20", spToPx(10), labelPaint)[1] / 2, labelPaint);
        canvas.drawText(yLabels[0], maxLabelSize[0] - labelPaint.measureText(yLabels[0]), plotTop + 6 * yLabelSpacing - measureText("0", spToPx(10), labelPaint)[1] / 2, labelPaint);
    }

    private void drawScoreChart(Canvas canvas) {

        if (StringUtils2.isEmpty(scoreList)) return;
        float x = plotLeft;
        // One slot per score, so the last point's flat stub fills the final slot.
        final float step = plotWidth / scoreList.size();
        // Pixels per score point scaled to five sixths of the height, so 100 lands on the first
        // grid line. With chartHeight 300 this is 2.5, and score 60 maps to plotTop + 150, the
        // "60" label's line.
        float heightValue = chartHeight * 5f / 6f / 100f;
        // Only feeds the zero-width first trapezoid.
        float y2 = chartHeight * 5f / 6f;
        float x1 = x;
        for (int i = 0; i < scoreList.size(); i++) {
            EmotionDetailsData.ScoreData score = scoreList.get(i);
            float x0 = plotLeft + i * step;
            x1 = plotLeft + (i + 1) * step;
            float y4 = chartHeight - score.getEmotionValue() * heightValue + plotTop;
            float y1 = y4;
            if (i + 1 < scoreList.size()) {
                EmotionDetailsData.ScoreData nextScore = scoreList.get(i + 1);
                y1 = chartHeight - nextScore.getEmotionValue() * heightValue + plotTop;
            }
            // 画曲线
            linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawLine(x0, y4, x1, y1, linePaint);
            if (i == scoreList.size() - 1) {
                lastPoint = new float[]{x0, y4};
            }

            // 热线面积
            Path hotFillPath = getPath();
            hotFillPath.moveTo(x, y2 + 1);
            hotFillPath.lineTo(x0, y4);
            hotFillPath.lineTo(x0, chartHeight + plotTop);
            hotFillPath.lineTo(x, chartHeight + plotTop);
            hotFillPath.close();
            canvas.drawPath(hotFillPath, areaPaint);
            if (i == scoreList.size() - 1) {
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(dpToPx(1));
                paint.setColor(areaFillColor);
                Path hotFillPath1 = getPath();
                hotFillPath1.moveTo(x0, y4 + 1);
                hotFillPath1.lineTo(x1, y4);
                hotFillPath1.lineTo(x1, chartHeight + plotTop);
                hotFillPath1.lineTo(x0, chartHeight + plotTop);
                hotFillPath1.close();
                canvas.drawPath(hotFillPath1, paint);
            }
            y2 = y4;
            x = x0;
        }
        // Loaded before the branch but used only for the upward crossing marker.
        Bitmap bitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.white_dot)).getBitmap();
        if (selectedIndex >= 0 && hasSelection && selectedIndex < scoreList.size() && mode == 0) {

            EmotionDetailsData.ScoreData score = scoreList.get(selectedIndex);
            float x0 = plotLeft + selectedIndex * step;
            // The marker's centre is lifted 0.4 of a slot above the point.
            float y5 = chartHeight - scoreList.get(selectedIndex).getEmotionValue() * heightValue - step * 4 / 5 / 2 + plotTop;
            //多 point
            Bitmap bitmap1 = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.violet_dot)).getBitmap();
            float bitmap1X = x0 - bitmap1.getWidth() / 2;
            float bitmap1Y = y5 - bitmap1.getHeight() / 2;

            // A white dot marks a score at or above 60 whose predecessor was below 60, an upward
            // crossing; all other cases, including index 0, use the violet dot.
            if (selectedIndex > 0) {
                if (score.getEmotionValue() >= 60) {
                    if (scoreList.get(selectedIndex - 1).getEmotionValue() < 60) {
                        canvas.drawBitmap(bitmap, x0 - bitmap.getWidth() / 2, y5 - bitmap.getHeight() / 2, whiteDotPaint);
                    } else {
                        //多 point
                        canvas.drawBitmap(bitmap1, bitmap1X, bitmap1Y, dotPaint);
                    }
                } else {
                    //多 point
                    canvas.drawBitmap(bitmap1, bitmap1X, bitmap1Y, dotPaint);
                }
            } else {
                //多 point
                canvas.drawBitmap(bitmap1, bitmap1X, bitmap1Y, dotPaint);
            }
            // 弹窗
            drawScoreTooltip(touchX, score, canvas);


        } else {
            // 最新一个分数对应的情绪气泡
            EmotionDetailsData.ScoreData score = scoreList.get(scoreList.size() - 1);
            // Without a selection the latest score picks a bubble using the same bands as
            // formatScore; anything outside 0 to 79, negatives included, uses the bubble drawable.
            if (score != null) {
                int emotionValue = score.getEmotionValue();
                int bubble = 0;
                if (emotionValue >= 0 && emotionValue <= 34) {
                    bubble = R.drawable.diluo;
                } else if (35 <= emotionValue && emotionValue <= 49) {
                    bubble = R.drawable.piankong;
                } else if (50 <= emotionValue && emotionValue <= 64) {
                    bubble = R.drawable.pingwen;
                } else if (65 <= emotionValue && emotionValue <= 79) {
                    bubble = R.drawable.pianduo;
                } else {
                    bubble = R.drawable.bubble;
                }
                Bitmap bitmap1 = ((BitmapDrawable) getContext().getResources().getDrawable(bubble)).getBitmap();
                // The bubble's right edge sits at the last point's x and its bottom 26px above it;
                // this needs lastPoint from the loop above.
                canvas.drawBitmap(bitmap1, lastPoint[0] - bitmap1.getWidth(), lastPoint[1] - bitmap1.getHeight() - 26, linePaint);
            }
        }
        // 最后一个点
        Bitmap bitmap1 = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.emotion_point1)).getBitmap();
        // The last-point marker is drawn in every case, after the selection marker, so it stays on
        // top.
        canvas.drawBitmap(bitmap1, lastPoint[0] - bitmap1.getWidth() / 2, lastPoint[1] - bitmap1.getHeight() / 2, linePaint);
    }

    private void drawEarnYAxis(Canvas canvas) {
        // Four bands, matching mode 1 in drawGrid.
        float yLabelSpacing = chartHeight / 4f;
        double tempMax = maxValue;
        double tempMin = minValue;
        int z = 1;
        double diff = (tempMax - tempMin) / (float) z;
        // Grows z until the range divided by z drops below 4.5, with bounds floored and ceiled to
        // multiples of z. For -3.2 to 12.7, z reaches 5 with bounds -5 and 15.
        while (diff >= 4.5) {
            z++;
            tempMin = StringUtils2.multiply(Math.floor(minValue / z), z);
            tempMax = StringUtils2.multiply(Math.ceil(maxValue / z), z);
            diff = (tempMax - tempMin) / (float) z;
        }
        tempMin = Math.floor(tempMin);
        tempMax = Math.ceil(tempMax);
        // The minimum is clamped to at most 0, so the axis always includes zero.
        if (tempMin > 0) {
            tempMin = 0;
        }
        // Writes the rounded bounds back to the fields; drawEarnChart maps values with them, and
        // this runs on every frame.
        minValue = tempMin;
        maxValue = tempMax;
        String maxv = maxValue + "%";
        String minv = minValue + "%";
        // Intermediate labels step down by a quarter of the range at scale 2; -5 to 15 gives 10, 5
        // and 0, which print as "10.0%" and so on.
        double n1 = StringUtils2.subtract(maxValue, StringUtils2.divide(StringUtils2.subtract(maxValue, minValue), 4, 2));
        double n2 = StringUtils2.subtract(maxValue, StringUtils2.multiply(StringUtils2.divide((StringUtils2.subtract(maxValue, minValue)), 4, 2), 2));
        double n3 = StringUtils2.subtract(maxValue, StringUtils2.multiply(StringUtils2.divide((StringUtils2.subtract(maxValue, minValue)), 4, 2), 3));
        String maxValue1 = n1 + "%";
        String maxValue2 = n2 + "%";
        String maxValue3 = n3 + "%";
        // 最大的文字的宽高
        float[] maxLabelSize = measureText(maxv, spToPx(10), axisTextPaint);
        float[] minLabelSize = measureText(minv, spToPx(10), axisTextPaint);
        float[] mlabelSize1 = measureText(maxValue1, spToPx(10), axisTextPaint);
        float[] mlabelSize2 = measureText(maxValue2, spToPx(10), axisTextPaint);
        float[] mlabelSize3 = measureText(maxValue3, spToPx(10), axisTextPaint);
        // Labels are right-aligned to the wider of the max and min labels. The top label's
        // baseline sits a half line plus 10px below plotTop so it stays inside the plot; middle
        // labels centre on their lines.
        float maxW = maxLabelSize[0] >= minLabelSize[0] ? maxLabelSize[0] : minLabelSize[0];

        // 绘制
        canvas.drawText(maxv, maxW - axisTextPaint.measureText(maxv), plotTop + 0 * yLabelSpacing + maxLabelSize[1] + 10, axisTextPaint); // 最大
        canvas.drawText(maxValue1, maxW - axisTextPaint.measureText(maxValue1), plotTop + 1 * yLabelSpacing + mlabelSize1[1] / 2, axisTextPaint);
        canvas.drawText(maxValue2, maxW - axisTextPaint.measureText(maxValue2), plotTop + 2 * yLabelSpacing + mlabelSize2[1] / 2, axisTextPaint);
        canvas.drawText(maxValue3, maxW - axisTextPaint.measureText(maxValue3), plotTop + 3 * yLabelSpacing + mlabelSize3[1] / 2, axisTextPaint);
        canvas.drawText(minv, maxW - axisTextPaint.measureText(minv), plotTop + 4 * yLabelSpacing - minLabelSize[1] / 2, axisTextPaint); // 最小
    }

    private void drawEarnChart(Canvas canvas) {
        if (StringUtils2.isEmpty(earnList)) return;
        float x = plotLeft;
        // One slot per entry, so each series ends with a flat stub in the last slot.
        final float step = plotWidth / earnList.size();
        float k = (float) (chartHeight / (maxValue - minValue));
        float y2 = chartHeight + plotTop;
        float x1 = x;
        for (int i = 0; i < earnList.size(); i++) {
            EmotionDetailsData.EarnData earn = earnList.get(i);
            float x0 = plotLeft + i * step;
            x1 = plotLeft + (i + 1) * step;
            // y4 follows getValue (purple line, with the area fill) and y5 follows getValue1 (grey
            // line, no fill).
            float y4 = (float) (chartHeight - (earn.getValue() - minValue) * k + plotTop);
            float y5 = (float) (chartHeight - (earn.getValue1() - minValue) * k + plotTop);
            float y1 = y4;
            float y6 = y5;
            if (i + 1 < earnList.size()) {
                EmotionDetailsData.EarnData earn1 = earnList.get(i + 1);
                y1 = (float) (chartHeight - (earn1.getValue() - minValue) * k + plotTop);
                y6 = (float) (chartHeight - (earn1.getValue1() - minValue) * k + plotTop);
            }
            // 画曲线
            earnLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawLine(x0, y4, x1, y1, earnLinePaint);
            this.scoreLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawLine(x0, y5, x1, y6, this.scoreLinePaint);

            if (i == earnList.size() - 1) {
                Bitmap bitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.emotion_point1)).getBitmap();
                float bitmap1X = x0 - bitmap.getWidth() / 2;
                float y_hight = y4 - bitmap.getHeight() / 2;
                // Keeps the last-point marker from being cut off at the top edge.
                if (y_hight < 0) {
                    y_hight = 0;
                }

                canvas.drawBitmap(bitmap, bitmap1X, y_hight, linePaint);
            }

            // 热线面积
            Path hotFillPath = getPath();
            hotFillPath.moveTo(x, y2 + 1);
            hotFillPath.lineTo(x0, y4);
            hotFillPath.lineTo(x0, chartHeight + plotTop);
            hotFillPath.lineTo(x, chartHeight + plotTop);
            hotFillPath.close();
            canvas.drawPath(hotFillPath, areaPaint);
            if (i == earnList.size() - 1) {
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(dpToPx(1));
                paint.setColor(areaFillColor);
                Path hotFillPath1 = getPath();
                hotFillPath1.moveTo(x0, y4 + 1);
                hotFillPath1.lineTo(x1, y4);
                hotFillPath1.lineTo(x1, chartHeight + plotTop);
                hotFillPath1.lineTo(x0, chartHeight + plotTop);
                hotFillPath1.close();
                canvas.drawPath(hotFillPath1, paint);
            }
            y2 = y4;
            x = x0;
        }
        // 将 touchX 转换出相应数据
        if (selectedIndex >= 0 && hasSelection && selectedIndex < earnList.size() && mode == 1) {
            // The selected entry gives the tooltip date and both percentages.
            EmotionDetailsData.EarnData earnData = earnList.get(selectedIndex);
            float x0 = plotLeft + selectedIndex * step;
            float y5 = (float) (chartHeight - (earnList.get(selectedIndex).getValue() - minValue) * k + plotTop);
            float y6 = (float) (chartHeight - (earnList.get(selectedIndex).getValue1() - minValue) * k + plotTop);
            // A circle with a 10px radius centred above y 5 is moved down to y 10 so it stays
            // visible.
            if (y6 < 5) y6 = 10;
            if (y5 < 5) y5 = 10;
            // 点
            canvas.drawCircle(x0, y5, 10, dotPaint);
            // Purple dot on the getValue line and grey dot on the getValue1 line, both at the
            // slot's left x.
            canvas.drawCircle(x0, y6, 10, fillPaint);
            // 弹窗
            drawEarnTooltip(x0, earnData, canvas);
        }
    }

    /**
     * Solid top and bottom lines, then dashed interior lines; the band count per mode (6, 4, 5)
     * matches the y-label spacing of that mode's axis routine.
     */
    private void drawGrid(Canvas canvas) {

        canvas.drawLine(plotLeft, plotTop, plotLeft + plotWidth, plotTop + dpToPx(1), gridPaint);
        canvas.drawLine(plotLeft, plotTop + chartHeight, plotLeft + plotWidth, plotTop + chartHeight, gridPaint);
        int height = 0;
        if (mode == 0) {
            height = 6;
        } else if (mode == 1) {
            height = 4;
        } else {
            height = 5;
        }
        float step = chartHeight / height;
        // Draws one fewer dashed line than bands, so mode 0 gets five.
        for (int i = 0; i < height - 1; i++) {
            drawDashedLine(plotLeft, step * (i + 1) + plotTop, plotLeft + plotWidth, step * (i + 1) + plotTop, canvas, this.gridColor);
        }
    }

    private void drawDateLabels(Canvas canvas) {
        // Mode 2 shows session times instead, from drawTimeLabels.
        if (mode == 2) return;
        String left = "";
        String middle = "";
        String right = "";
        if (mode == 0) {
            int dateSize = scoreList.size();
            left = formatDate(scoreList.get(0).getEmotionTime());
            // The middle date uses index (size − 1) / 2, so 20 entries give index 9 and 21 give
            // index 10.
            middle = formatDate(scoreList.get((dateSize - 1) / 2).getEmotionTime());
            right = formatDate(scoreList.get(dateSize - 1).getEmotionTime());
        } else if (mode == 1) {
            int dateSize = earnList.size();
            left = formatDate(earnList.get(0).getDate());
            middle = formatDate(earnList.get((dateSize - 1) / 2).getDate());
            right = formatDate(earnList.get(dateSize - 1).getDate());
        }

        float[] labelSize = measureText(left, spToPx(10), dateTextPaint);
        float lw = dateTextPaint.measureText(left);
        float mw = dateTextPaint.measureText(middle);
        float rw = dateTextPaint.measureText(right);
        // Left date starts at plotLeft, the middle is centred between plotStartX and plotEndX, and
        // the right ends at plotEndX; baselines sit half a line above chartBottom.
        canvas.drawText(left, plotLeft, chartBottom - labelSize[1] / 2, dateTextPaint);
        canvas.drawText(middle, (plotStartX + plotEndX) / 2 - mw / 2, chartBottom - labelSize[1] / 2, dateTextPaint);
        canvas.drawText(right, plotEndX - rw, chartBottom - labelSize[1] / 2, dateTextPaint);
    }

    private void drawTimeLabels(Canvas canvas) {
        if (mode != 2) return;
        // Placed at the start, quarter, half, three-quarter and end points of the plot, which are
        // slots 0, 60, 120, 180 and 240 of the 240-slot axis.
        String[] timeLabels = {"09:30", "10:30", "11:30/13:00", "14:00", "15:00",};

        float[] labelSize = measureText(timeLabels[0], spToPx(10), dateTextPaint);

        float lw = dateTextPaint.measureText(timeLabels[0]);
        float br1 = dateTextPaint.measureText(timeLabels[1]);
        float br2 = dateTextPaint.measureText(timeLabels[2]);
        float br3 = dateTextPaint.measureText(timeLabels[3]);
        float br4 = dateTextPaint.measureText(timeLabels[4]);

        canvas.drawText(timeLabels[0], plotLeft, chartBottom - labelSize[1] / 2, dateTextPaint);
        canvas.drawText(timeLabels[2], (plotStartX + plotEndX) / 2 - br2 / 2, chartBottom - labelSize[1] / 2, dateTextPaint);
        canvas.drawText(timeLabels[1], (plotStartX + (plotStartX + plotEndX) / 2) / 2 - br1 / 2, chartBottom - labelSize[1] / 2, dateTextPaint);
        canvas.drawText(timeLabels[3], ((plotStartX + plotEndX) / 2 + plotEndX) / 2 - br3 / 2, chartBottom - labelSize[1] / 2, dateTextPaint);
        canvas.drawText(timeLabels[4], plotEndX - br4, chartBottom - labelSize[1] / 2, dateTextPaint);

    }

    private String formatDate(String str) {
        // Needs at least eight characters laid out as yyyyMMdd, so "20170301" becomes
        // "2017/03/01"; text that isEmptyText reports as empty yields an empty label.
        if (StringUtils2.isEmptyText(str)) return "";
        // yyyyMMdd -> yyyy/MM/dd
        return str.substring(0, 4) + "/" + str.substring(4, 6) + "/" + str.substring(6, 8);
    }

    /**
     * Maps a pixel to a slot. In mode 2 the slot count is 240 whatever the list size. With
     * plotWidth 600, 30 points and a touch 150px past plotStartX the index is 7.
     */
    private int pixelToIndex(float x, int size) {
        int n = size;
        if (mode == 2) {
            n = 240;
        }
        // The cast truncates toward zero, so a touch less than a slot left of plotStartX still
        // gives 0; farther left gives negatives that callers reject.
        return (int) ((x - plotStartX) * n / plotWidth);
    }

    /**
     * Returns [width, half line height] and leaves the paint at textSize.
     */
    private float[] measureText(String text, float textSize, Paint paint) {
        paint.setTextSize(textSize);
        return new float[]{paint.measureText(text), (paint.descent() - paint.ascent()) / 2};
    }

    /**
     * Quarter of the line height; drawColorBox uses it as the top of its box.
     */
    private float textHeightQuarter(float textSize, Paint paint) {
        paint.setTextSize(textSize);
        return (paint.descent() - paint.ascent()) / 4;
    }

    /**
     * Same setup as the one-argument constructor; layout attributes are passed to View and not
     * read here.
     */
    public EmotionLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();

    }

    public EmotionLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();

    }

    private void drawCrosshair(Canvas canvas) {
        // In mode 2 drawHs300Chart draws its own vertical line after clamping touchX.
        if (mode == 2) return;
        // 竖线
        canvas.drawLine(touchX, plotTop + 1, touchX + 1, chartHeight + plotTop, crosshairPaint);
    }


    /**
     * Draws one row at the top: date, purple box, getValue percent, grey box, getValue1 percent.
     */
    private void drawEarnTooltip(float x, EmotionDetailsData.EarnData earnData, Canvas canvas) {
        // 弹出面板的 x y 位置
        if (mode == 0) return;
        // The baseline is half a 9sp line plus 5px below the view's top, above plotTop.
        float date_y = measureText(formatDate(earnData.getDate()), spToPx(9), tooltipPaint)[1] + 5;
        String legTitle = formatDate(earnData.getDate());
        String left_Name = earnData.getValue() + "%";
        String right_Name = earnData.getValue1() + "%";
        //tooltips 总长度
        float tooltipWidth = tooltipPaint.measureText(legTitle) + dpToPx(5) * 5 + tooltipPaint.measureText(left_Name) + tooltipPaint.measureText(right_Name);
        // Centres the row on x, then shifts it back inside plotLeft..plotEndX; a 200px row at x
        // 100 with plotLeft 40 moves to start at 40.
        x = x - tooltipWidth / 2;
        if (x < plotLeft) {
            x = plotLeft;
        } else if (x + tooltipWidth > plotEndX) {
            x = plotEndX - tooltipWidth;
        }
        tooltipPaint.setColor(Color.parseColor("#52668c"));
        //日期
        canvas.drawText(legTitle, x, date_y, tooltipPaint);
        x = x + tooltipPaint.measureText(legTitle) + dpToPx(5);
        // drawColorBox leaves tooltipPaint in the box's color, so each value after a box is drawn
        // in that color; only the date uses the slate color set above.
        drawColorBox(x, canvas, primaryColor);
        x = x + dpToPx(5) * 2;
        canvas.drawText(left_Name, x, date_y, tooltipPaint);
        x = x + tooltipPaint.measureText(left_Name) + dpToPx(5);
        drawColorBox(x, canvas, secondaryColor);
        x = x + dpToPx(5) * 2;
        canvas.drawText(right_Name, x, date_y, tooltipPaint);
    }

    /**
     * 画tooltip
     */
    private void drawScoreTooltip(float x, EmotionDetailsData.ScoreData score, Canvas canvas) {
        // 弹出面板的 x y 位置
        if (mode == 1) return;
        // Baseline is half a 9sp line plus 10px below the view's top.
        float date_y = measureText(formatDate(score.getEmotionTime()), spToPx(9), tooltipPaint)[1] + 10;
        String legTitle = formatDate(score.getEmotionTime());
        String info0 = formatScore(score.getEmotionValue());
        //tooltips 总长度
        float tooltipWidth = tooltipPaint.measureText(legTitle) + dpToPx(5) + dpToPx(5) + dpToPx(5) + tooltipPaint.measureText(info0);
        x = x - tooltipWidth / 2;
        if (x < plotLeft) {
            x = plotLeft;
        } else if (x + tooltipWidth > plotEndX) {
            x = plotEndX - tooltipWidth;
        }
        tooltipPaint.setColor(Color.parseColor("#52668c"));
        //日期
        canvas.drawText(legTitle, x, date_y, tooltipPaint);
        //第一条数据
        x = x + tooltipPaint.measureText(legTitle) + dpToPx(5);
        // The box recolors tooltipPaint, so the score text that follows is drawn in the primary
        // color.
        drawColorBox(x, canvas, primaryColor);
        x = x + dpToPx(5) * 2;
        canvas.drawText(info0, x, date_y, tooltipPaint);
    }

    /**
     * A 5dp square whose top is a quarter of a 9sp line height below the view's top, set beside
     * the tooltip text.
     */
    private void drawColorBox(float x, Canvas canvas, int color) {
        tooltipPaint.setColor(color);

        canvas.drawRect(x, textHeightQuarter(spToPx(9), tooltipPaint),
                x + dpToPx(5),
                textHeightQuarter(spToPx(9), tooltipPaint) + dpToPx(5),
                tooltipPaint);


    }

    /**
     * Builds a new paint and path per call: 5px dashes with 5px gaps in the given color.
     */
    private void drawDashedLine(float startX, float startY, float stopX, float stopY, Canvas canvas, int color) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(1));
        paint.setColor(color);
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(stopX, stopY);
        float[] f = new float[]{5, 5, 5, 5};
        PathEffect effects = new DashPathEffect(f, 5);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
    }

    /**
     * Returns one shared path, cleared each time, so a caller must draw a path before asking for
     * the next.
     */
    private Path getPath() {
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        return path;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        clearSelection();
        getParent().requestDisallowInterceptTouchEvent(false);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        isScrolling = false;
        clearSelection();
        getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        getParent().requestDisallowInterceptTouchEvent(true);
        // Uses the scoreList size in mode 0 and the emotionList size in every other mode.
        int datas = 0;
        if (!StringUtils2.isEmpty(scoreList)) {
            datas = scoreList.size();
        }
        int hs300Size = 0;
        if (!StringUtils2.isEmpty(emotionList)) {
            hs300Size = emotionList.size();
        }
        if (mode == 0) {
            datas = datas;
        } else {
            datas = hs300Size;
        }
        selectedIndex = pixelToIndex(e.getX(), datas);
        // Only an in-range index sets hasSelection and moves touchX; an index past the end is
        // clamped to the last entry but leaves hasSelection as it was.
        if (selectedIndex <= datas - 1 && selectedIndex >= 0) {
            hasSelection = true;
            setTouchX(e.getX());
        }
        if (selectedIndex > datas - 1) {
            selectedIndex = datas - 1;
        }
        // If the event is already an up or cancel, the selection is cleared at once.
        if (MotionEvent.ACTION_UP == e.getAction() || MotionEvent.ACTION_CANCEL == e.getAction()) {
            clearSelection();
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        isScrolling = true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        getParent().requestDisallowInterceptTouchEvent(true);
        isScrolling = false;
        int datas = 0;
        if (!StringUtils2.isEmpty(scoreList)) {
            datas = scoreList.size();
        }
        int hs300Size = 0;
        if (!StringUtils2.isEmpty(emotionList)) {
            hs300Size = emotionList.size();
        }
        if (mode == 0) {
            datas = datas;
        } else {
            datas = hs300Size;
        }
        selectedIndex = pixelToIndex(e2.getX(), datas);
        if (selectedIndex <= datas - 1 && selectedIndex >= 0) {
            hasSelection = true;
            setTouchX(e2.getX());
        }
        if (selectedIndex > datas - 1) {
            selectedIndex = datas - 1;
        }
        if (MotionEvent.ACTION_UP == e2.getAction() || MotionEvent.ACTION_CANCEL == e2.getAction()) {
            clearSelection();
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        isScrolling = false;
        clearSelection();
        getParent().requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        getParent().requestDisallowInterceptTouchEvent(true);
        int datas = 0;
        if (!StringUtils2.isEmpty(scoreList)) {
            datas = scoreList.size();
        }
        int hs300Size = 0;
        if (!StringUtils2.isEmpty(emotionList)) {
            hs300Size = emotionList.size();
        }
        if (mode == 0) {
            datas = datas;
        } else {
            datas = hs300Size;
        }
        selectedIndex = pixelToIndex(e.getX(), datas);
        if (selectedIndex <= datas - 1 && selectedIndex >= 0) {
            hasSelection = true;
            setTouchX(e.getX());
        }
        if (selectedIndex > datas - 1) {
            selectedIndex = datas - 1;
        }
        if (MotionEvent.ACTION_UP == e.getAction() || MotionEvent.ACTION_CANCEL == e.getAction()) {
            clearSelection();
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    GestureDetector gestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Up or cancel clears the selection and releases the parent, but is still passed to the
        // detector so it can finish its gesture.
        if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            clearSelection();
            isScrolling = false;
            getParent().requestDisallowInterceptTouchEvent(false);
            gestureDetector.onTouchEvent(event);
            return true;
        }
        // Events the detector consumes, such as the down that onDown accepts, end here.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // Moves the detector does not consume, before scrolling is recognised, still track the
        // finger using the same selection rules.
        if (MotionEvent.ACTION_MOVE == event.getAction()) {
            getParent().requestDisallowInterceptTouchEvent(true);
            int datas = 0;
            if (!StringUtils2.isEmpty(scoreList)) {
                datas = scoreList.size();
            }
            int hs300Size = 0;
            if (!StringUtils2.isEmpty(emotionList)) {
                hs300Size = emotionList.size();
            }
            if (mode == 0) {
                datas = datas;
            } else {
                datas = hs300Size;
            }
            selectedIndex = pixelToIndex(event.getX(), datas);
            if (selectedIndex <= datas - 1 && selectedIndex >= 0) {
                hasSelection = true;
                setTouchX(event.getX());
            }
            if (selectedIndex > datas - 1) {
                selectedIndex = datas - 1;
            }

            return true;
        }
        // Any other action clears the selection and leaves the result to the detector.
        clearSelection();
        isScrolling = false;
        getParent().requestDisallowInterceptTouchEvent(false);
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Resets the right edge to the full width, dropping the price column that mode 2 reserves,
     * then switches to mode 0.
     */
    public void setDataEmotionIndex(List<EmotionDetailsData.ScoreData> scoreDataList) {
        this.scoreList = scoreDataList;
        plotEndX = chartWidth - dpToPx(7) - 5;
        plotWidth = chartWidth - plotLeft - dpToPx(7) - 5;
        mode = 0;
        invalidate();
    }

    public void setDayDataList(EmotionDetailsHs300Data emotionDetailsData) {
        emotionList = emotionDetailsData.getData().getEmotions();
        csi300List = emotionDetailsData.getData().getCsi300();
        csi300PreClose = emotionDetailsData.getData().getCsi300PreClose();
        // The lists are stored before this check, so with an empty emotionList onDraw draws
        // nothing, and mode and range stay unchanged on the early return.
        if (StringUtils2.isEmpty(emotionList) || StringUtils2.isEmpty(csi300List)) return;
        // 按时间排序
        Collections.sort(csi300List, new Comparator<EmotionDetailsHs300Data.CSI300>() {
            @Override
            public int compare(EmotionDetailsHs300Data.CSI300 o1, EmotionDetailsHs300Data.CSI300 o2) {
                // Sorts the stored CSI 300 list in place by bar time, ascending, so index i
                // matches the i-th slot left to right.
                return o1.getBarTime().compareTo(o2.getBarTime());
            }
        });
        double[] csi = computeCsiRange(emotionDetailsData.getData().getCsi300PreClose(), emotionDetailsData.getData().getCsi300());
        maxValue = csi[0];
        minValue = csi[1];
        // Reserves a column as wide as "3333.33" for the right-axis prices, which shrinks
        // plotWidth and so the 240-slot spacing.
        plotEndX = chartWidth - dpToPx(7) - 5 - axisTextPaint.measureText("3333.33");
        plotWidth = plotEndX - plotLeft;
        mode = 2;

        invalidate();
    }

    /**
     * For example, 72 gives "72 (情绪谨慎偏多)"; a negative score matches no band and gives "-3 ()".
     */
    public String formatScore(int i) {
        StringBuilder builder = new StringBuilder();
        builder.append(i).append(" (");
        if (i >= 0 && i <= 34) {
            builder.append("情绪低迷");
        } else if (35 <= i && i <= 49) {
            builder.append("情绪谨慎偏空");
        } else if (50 <= i && i <= 64) {
            builder.append("情绪平稳");
        } else if (65 <= i && i <= 79) {
            builder.append("情绪谨慎偏多");
        } else if (80 <= i) {
            builder.append("情绪乐观");
        }
        builder.append(")");
        return builder.toString();

    }

    boolean isScrolling = false;


}
