/*
 * Plots three integer series taken from the trace records (limit-up, limit-down and
 * not-one-limit-up counts) as polylines of up to 242 points over a five-band grid. Time labels run
 * below the chart and count labels to its left. onSizeChanged lays out chartRect and stepHeight,
 * setData fills the series, and onDraw derives the count scale and unitHeight before drawing.
 * Touch handling reuses that unitHeight to place a crosshair on the not-one-limit-up series and
 * passes the matching record to a marker view. Two seconds after the finger lifts, the marker is
 * hidden.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talrevel.stock.data.entity.UpDownDetailData;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 涨停、跌停跟踪View
 */
public class UpADownTraceView extends View {
    /**
     * Placed at the left edge, at the three quarter points and at the right edge of the chart.
     */
    public static final String[] timeLabels = {"09:30", "10:30", "11:30/13:00", "14:00", "15:00"};

    public static final int gridColor = Color.parseColor("#e8e8e8");
    public static final int countLabelColor = Color.parseColor("#52668C");
    public static final int timeLabelColor = Color.parseColor("#8997A5");
    public static final int lineColor = Color.parseColor("#52668C");
    public static int downColor = Color.parseColor("#00a93b");
    public static int upColor = Color.parseColor("#ff424a");
    public static int accentColor = Color.parseColor("#FFffb000");

    /**
     * Parallel lists with one entry per record at the same index. Only setData fills them.
     */
    private ArrayList<Integer> notOneLimitUp = new ArrayList<>();
    private ArrayList<Integer> limitUps = new ArrayList<>();
    private ArrayList<Integer> limitDowns = new ArrayList<>();


    private Rect chartRect;
    /**
     * Pixel height of one of the five grid bands.
     */
    private float stepHeight;

    private float labelX;
    private float chartWidth;

    private Paint textPaint;
    private Paint gridPaint;

    private int labelTextSize = 11;
    private Paint seriesPaint;
    private Paint linePaint;
    private UpDownTraceMarkerView markerView;
    private PointF touchPoint;
    private boolean touchActive = false;
    private List<UpDownDetailData.DataBean.TracedataBean> traceData = new ArrayList<>();
    /**
     * Pixels per count, recomputed in each onDraw. Touch handling uses the value from the last
     * draw.
     */
    private float unitHeight;

    public UpADownTraceView(Context context) {
        this(context, null);
    }

    public UpADownTraceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public UpADownTraceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
        // Paging slop is the distance dispatchTouchEvent waits for before it decides a drag's
        // direction.
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    /**
     * Reserves a label column three text sizes wide plus an 8 dp gap. It leaves 27+4 dp below the
     * chart for the time labels and one text size above it so the top count label fits.
     */
    private void layoutChart(int width, int height) {
        labelX = getPaddingLeft() + sp(getContext(), labelTextSize) * 3;
        chartRect.left = (int) (labelX + dp(getContext(), 8));
        chartRect.right = width - getPaddingRight() - dp(getContext(), 8);
        chartRect.bottom = height - dp(getContext(), 27) - dp(getContext(), 4);
        chartRect.top = getPaddingTop() + sp(getContext(), labelTextSize);
        chartWidth = chartRect.right - chartRect.left;
    }

    /**
     * Falls back to 100 if any series is empty; otherwise returns the largest value in all three
     * series.
     */
    private int maxValue() {
        if (limitDowns.isEmpty() || limitUps.isEmpty() || notOneLimitUp.isEmpty()) return 100;
        int limitUpMax = Collections.max(limitUps);
        int limitDownMax = Collections.max(limitDowns);
        int notOneLimitUpMax = Collections.max(notOneLimitUp);
        return Math.max(Math.max(limitDownMax, notOneLimitUpMax), limitUpMax);
    }

    private void scheduleHideMarker() {
        // Posted through the view's handler, so hideMarker runs on the UI thread 2000 ms later.
        postDelayed(this::hideMarker, 2000);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, density 2.625 × 8 =
     * 21, plus 0.5 gives 21.5, which truncates to 21.
     */
    public static int dp(Context context, int value) {
        return (int) (context.getResources().getDisplayMetrics().density * value + 0.5);
    }

    public int sp(Context context, int value) {
        return (int) (context.getResources().getDisplayMetrics().scaledDensity * value + 0.5);
    }

    /**
     * Six lines from the bottom up, spaced stepHeight apart. Only the third (i == 2) is dashed, 14
     * on and 12 off. The effect is cleared for the other lines because the paint is shared.
     */
    private void drawGrid(Canvas canvas) {
        for (int i = 0; i <= 5; i++) {
            float y = chartRect.bottom - stepHeight * i;
            if (i == 2) {
                gridPaint.setPathEffect(new DashPathEffect(new float[]{14, 12}, 0));
            } else {
                gridPaint.setPathEffect(null);
            }
            canvas.drawLine(chartRect.left, y, chartRect.right, y, gridPaint);
        }
    }

    private void updateMarker(float x) {
        markerView.show();
        // Rounds to the nearest point index and clamps it to the records' range.
        int index = Math.round(toIndex(x - chartRect.left));
        if (index >= traceData.size()) {
            index = traceData.size() - 1;
        } else if (index <= 0) {
            index = 0;
        }
        int value = 0;
        // The crosshair height follows only the not-one-limit-up series. It falls back to 0 when
        // that series has no entry at the index.
        if (!notOneLimitUp.isEmpty() && index < notOneLimitUp.size()) {
            value = notOneLimitUp.get(index);
        }
        // Only the left edge is clamped.
        touchPoint.x = (x < chartRect.left) ? chartRect.left : x;
        touchPoint.y = chartRect.bottom - value * unitHeight;

        updateMarkerData(index);
        invalidate();

    }

    private void drawCrosshair(Canvas canvas) {
        canvas.drawLine(chartRect.left, touchPoint.y, chartRect.right, touchPoint.y, linePaint);
        canvas.drawLine(touchPoint.x, chartRect.top, touchPoint.x, chartRect.bottom, linePaint);
    }

    private void drawSeries(ArrayList<Integer> series, Canvas canvas, int index) {
        // The width is split into 242 slots, so a 484 px chart gives 2 px per point. A series with
        // fewer than two values draws nothing.
        float step = (chartRect.right - chartRect.left) / 242f;
        float unitHeight = this.unitHeight;
        if (index == 0) {
            seriesPaint.setColor(upColor);
        } else if (index == 1) {
            seriesPaint.setColor(downColor);
        } else if (index == 2) {
            seriesPaint.setColor(accentColor);
        }
        // Turns on anti-aliasing and bitmap filtering for everything this canvas draws.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        for (int i = 0; i < series.size() - 1; i++) {
            canvas.drawLine(chartRect.left + i * step, chartRect.bottom - series.get(i) * unitHeight, chartRect.left + (i + 1) * step, chartRect.bottom - series.get(i + 1) * unitHeight, seriesPaint);
        }

    }

    private void drawAllSeries(Canvas canvas) {
        drawSeries(limitUps, canvas, 0);
        drawSeries(limitDowns, canvas, 1);
        drawSeries(notOneLimitUp, canvas, 2);
    }

    private void updateMarkerData(int index) {
        if (markerView == null || StringUtils2.isEmpty(traceData) || traceData.size() <= index) {
            return;
        }
        markerView.bindData(traceData.get(index));
    }

    /**
     * 绘制时间坐标
     *
     * @param canvas
     */
    private void drawTimeLabels(Canvas canvas) {
        // Integer quarter of the chart width, used as the spacing for the three middle labels.
        int timeStep = (chartRect.right - chartRect.left) / 4;
        // The baseline sits one text size plus 4 dp below the chart.
        float timeY = chartRect.bottom + sp(getContext(), labelTextSize) + dp(getContext(), 4);

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(timeLabelColor);
        canvas.drawText(timeLabels[0], chartRect.left, timeY, textPaint);

        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(timeLabels[1], chartRect.left + timeStep, timeY, textPaint);
        canvas.drawText(timeLabels[2], chartRect.left + timeStep * 2, timeY, textPaint);
        canvas.drawText(timeLabels[3], chartRect.left + timeStep * 3, timeY, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(timeLabels[4], chartRect.right, timeY, textPaint);
    }

    private void drawCountLabels(Canvas canvas, int countStep) {
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(countLabelColor);

        Rect bounds = new Rect();
        for (int i = 0; i <= 5; i++) {
            // For example, maxValue 37 gives countStep 7 and labels 0家 through 35家.
            String text = String.valueOf(countStep * i) + "家";
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            // The bounds are measured from the baseline, so subtracting their centre puts the
            // text's middle on grid line i.
            float textY = chartRect.bottom - stepHeight * i - bounds.centerY();
            canvas.drawText(text, labelX, textY, textPaint);
        }
    }

    /**
     * Converts pixels from the chart's left edge into a fractional point index. With chartWidth
     * 484, x 100 gives 50.
     */
    private float toIndex(float x) {
        return x * (242f / chartWidth);
    }

    private void initPaints(Context context) {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(sp(context, labelTextSize));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(1);
        // The whole view is rendered in a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, gridPaint);

        seriesPaint = new Paint();
        seriesPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        seriesPaint.setAntiAlias(true);
        seriesPaint.setStrokeWidth(3);
        seriesPaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);

        chartRect = new Rect();
        // The marker is created here and given a reference back to this chart.
        markerView = new UpDownTraceMarkerView(context);
        markerView.setChartView(this);
        touchPoint = new PointF();
    }


    private void hideMarker() {
        touchActive = false;
        markerView.hide();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutChart(getWidth() - getPaddingLeft() - getPaddingRight(), getMeasuredHeight() - getPaddingBottom() - getPaddingTop());
        // The int subtraction and division truncate: a 203 px chart gives 40 px bands, so the top
        // line may sit up to 4 px below chartRect.top.
        stepHeight = (chartRect.bottom - chartRect.top) / 5;
    }


    /**
     * traceData holds the list last passed to setData, so it is dropped rather than cleared: the
     * caller's list stays as it is.
     */
    private void clearData() {
        traceData = new ArrayList<>();
        notOneLimitUp.clear();
        limitDowns.clear();
        limitUps.clear();
    }

    /**
     * Takes at most 242 records. traceData keeps the caller's list, or a subList view of its first
     * 242, while the three series hold the values read now.
     */
    public void setData(List<UpDownDetailData.DataBean.TracedataBean> data) {
        clearData();
        this.traceData = data;
        for (int i = 0; i < data.size() && i < 242; i++) {
            notOneLimitUp.add(Integer.valueOf(data.get(i).notonelimitupcount));
            limitUps.add(Integer.valueOf(data.get(i).limitup));
            limitDowns.add(Integer.valueOf(data.get(i).limitdown));
        }
        if (traceData.size() > 242) {
            traceData = data.subList(0, 242);
        }

        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
        drawTimeLabels(canvas);

        int maxValue = maxValue();
        // Integer division, so the top count label may be below maxValue.
        int countStep = maxValue / 5;

        // Maps maxValue to the top grid line.
        unitHeight = (stepHeight * 5) / maxValue;
        drawCountLabels(canvas, countStep);
        drawAllSeries(canvas);
        // The crosshair and marker are drawn last so they sit above the series.
        if (touchActive) {
            drawCrosshair(canvas);
            markerView.drawMarker(canvas, touchPoint.x, touchPoint.y);
        }
    }


    /**
     * Position of the previous event. Movement is measured between consecutive events, not from
     * the down point.
     */
    private int lastTouchX = 0;
    private int lastTouchY = 0;
    private int touchSlop;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int eventX = (int) ev.getX();
        int eventY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Blocks parent interception from the start, so the first moves reach this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = Math.abs(eventX - lastTouchX);
                int offsetY = Math.abs(eventY - lastTouchY);
                // A drag counts as horizontal when dx is beyond the slop and more than twice dy.
                // For example, dx 20, dy 8 and slop 16 give 10 > 8, so the parent stays blocked.
                // Vertical movement beyond the slop hands the gesture back to the parent.
                if (offsetX > touchSlop && offsetX * 0.5f > offsetY) {
                    //表示x方向移动
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (offsetY > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Schedules the hide. onTouchEvent still runs for this same up or cancel event.
                scheduleHideMarker();
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        lastTouchX = eventX;
        lastTouchY = eventY;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An index past the record count is ignored, but the event is still consumed. Every other
        // event, including up, shows the marker at the touch x. Returning true keeps the gesture's
        // later events coming to this view.
        float index = toIndex(event.getX() - chartRect.left);
        if (index < 0) {
            index = 0;
        }
        if (index > traceData.size()) {
            return true;
        }
        touchActive = true;
        updateMarker(event.getX());
        return true;
    }

    public int getChartTop() {
        return chartRect.top;
    }

    public int getChartRight() {
        return chartRect.right;
    }


    public int getChartBottom() {
        return chartRect.bottom;
    }

}
