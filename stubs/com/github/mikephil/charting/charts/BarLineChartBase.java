// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// a chart with an x axis and left and right y axes; it draws grid, limit lines, bars, lines,
// labels, values and the picked entry, and picks the entry under a tap.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

import java.util.List;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> {

    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean drawBorders;
    private float borderWidth = 1f;
    private int borderColor = Color.BLACK;
    private int maxVisibleCount = 100;
    private float minOffset = 15f;
    private float[] viewPortOffsets;
    private boolean swapByViewPager;
    private final BarLineChartTouchListener touchListener;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchListener = new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch(), 3f);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    /**
     * The zoom and drag setters here (scale, scale Y, drag, pinch zoom, double-tap zoom) keep
     * nothing, so the chart always shows its whole x range, while MPAndroidChart turns each of
     * these gestures on or off.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /**
     * Ignored; MPAndroidChart with this on refits the y axis to the entries in view as the chart
     * is scrolled.
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    /**
     * Ignored; MPAndroidChart with this on moves the pick as a finger drags across the chart.
     */
    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    /**
     * Ignored; value texts are drawn after the content clip is lifted, so they may spill past the
     * content, while MPAndroidChart can keep them inside when this is on.
     */
    public void setClipValuesToContent(boolean enabled) {
    }

    /**
     * Ignored; MPAndroidChart uses it to cap how much of the x range shows at once, leaving the
     * rest reachable by dragging.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
    }

    /**
     * Only redraws; MPAndroidChart scrolls the view so that xValue sits at the left edge of the
     * content.
     */
    public void moveViewToX(float xValue) {
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** The border width in dp. */
    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    /** Values are written beside the entries only while there are at most this many. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    /** The least space around the content, in dp. */
    public void setMinOffset(float minOffset) {
        this.minOffset = minOffset;
    }

    /** Fixed space (px) around the content, instead of space computed from the labels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    /** The touch handling of this chart. */
    public BarLineChartTouchListener getOnTouchListener() {
        return touchListener;
    }

    public float getXChartMax() {
        return mXAxis.mAxisMaximum;
    }

    /** Lets the parents take over touches (true) or keeps them for the chart. */
    public void setSwapByViewPager(boolean enabled) {
        swapByViewPager = enabled;
    }

    public void disableScroll() {
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }

    public void enableScroll() {
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchListener.onTouch(this, event) || super.onTouchEvent(event);
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    /** The bar data drawn by this chart, or null. */
    protected BarData barData() {
        return null;
    }

    /** The line data drawn by this chart, or null. */
    protected LineData lineData() {
        return null;
    }

    /** Whether x runs down the chart and y across it (horizontal bars). */
    protected boolean horizontal() {
        return false;
    }

    /** The entry nearest to the touched point (px), or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getEntryCount() == 0) return null;
        float touchValue = valueAtPixel(horizontal() ? y : x);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (!set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
            Entry e = set.getEntryForXValue(touchValue, Float.NaN);
            float distance = Math.abs(e.getX() - touchValue);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(e.getX(), e.getY(), i);
                float px = xPixel(e.getX());
                best.setDraw(horizontal() ? x : px, horizontal() ? px : y);
            }
        }
        return best;
    }

    private float valueAtPixel(float pixel) {
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        float f = horizontal() ? (mViewPortHandler.contentBottom() - pixel) / mViewPortHandler.contentHeight()
                : (pixel - mViewPortHandler.contentLeft()) / mViewPortHandler.contentWidth();
        return mXAxis.mAxisMinimum + f * range;
    }

    private float xPixel(float x) {
        float f = (x - mXAxis.mAxisMinimum) / (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum);
        return horizontal() ? mViewPortHandler.contentBottom() - f * mViewPortHandler.contentHeight()
                : mViewPortHandler.contentLeft() + f * mViewPortHandler.contentWidth();
    }

    private float yPixel(float y, YAxis axis) {
        float f = (y - axis.mAxisMinimum) / (axis.mAxisMaximum - axis.mAxisMinimum);
        if (axis.isInverted()) f = 1f - f;
        return horizontal() ? mViewPortHandler.contentLeft() + f * mViewPortHandler.contentWidth()
                : mViewPortHandler.contentBottom() - f * mViewPortHandler.contentHeight();
    }

    /** The pixel point of (x, y): [across, down]. */
    private float[] point(float x, float y, YAxis axis) {
        return horizontal() ? new float[]{yPixel(y, axis), xPixel(x)} : new float[]{xPixel(x), yPixel(y, axis)};
    }

    /**
     * Outside y labels get a fixed 36 dp and x labels 1.5 times their text size, rather than space
     * measured from the label texts as in MPAndroidChart.
     */
    @Override
    protected float[] contentOffsets() {
        if (viewPortOffsets != null) return viewPortOffsets;
        float min = minOffset * density;
        float[] offsets = {min, min, min, min};
        if (labelsOutside(mAxisLeft)) offsets[0] += 36 * density;
        if (labelsOutside(mAxisRight)) offsets[2] += 36 * density;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            if (mXAxis.getPosition() != XAxis.XAxisPosition.TOP) offsets[3] += mXAxis.getTextSize() * density * 1.5f;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) offsets[1] += mXAxis.getTextSize() * density * 1.5f;
        }
        return offsets;
    }

    private static boolean labelsOutside(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled() && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    private void calcBounds() {
        float xMin = mData.getXMin(), xMax = mData.getXMax();
        BarData bars = barData();
        if (bars != null && bars.getEntryCount() > 0) {
            xMin = Math.min(xMin, bars.getXMin() - bars.getBarWidth() / 2f);
            xMax = Math.max(xMax, bars.getXMax() + bars.getBarWidth() / 2f);
        }
        mXAxis.calculate(xMin, xMax);
        calcAxis(mAxisLeft, YAxis.AxisDependency.LEFT, YAxis.AxisDependency.RIGHT);
        calcAxis(mAxisRight, YAxis.AxisDependency.RIGHT, YAxis.AxisDependency.LEFT);
    }

    private void calcAxis(YAxis axis, YAxis.AxisDependency own, YAxis.AxisDependency other) {
        boolean hasOwn = false;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getAxisDependency() == own && set.getEntryCount() > 0) hasOwn = true;
        }
        YAxis.AxisDependency side = hasOwn ? own : other;
        float min = mData.getYMin(side), max = mData.getYMax(side);
        if (barData() != null) {
            min = Math.min(min, 0f);
            max = Math.max(max, 0f);
        }
        axis.calculate(min, max);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcBounds();
        RectF content = mViewPortHandler.getContentRect();
        if (drawGridBackground) {
            renderPaint.setStyle(Paint.Style.FILL);
            renderPaint.setColor(gridBackgroundColor);
            canvas.drawRect(content, renderPaint);
        }
        YAxis gridAxis = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        drawGrid(canvas, mXAxis, true);
        drawGrid(canvas, gridAxis, false);
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawZeroLineEnabled()) {
                drawAcross(canvas, 0f, false, axis, linePaint(axis.getZeroLineColor(), 1f, null));
            }
        }
        drawLimitLines(canvas, mXAxis, true, gridAxis);
        drawLimitLines(canvas, mAxisLeft, false, mAxisLeft);
        drawLimitLines(canvas, mAxisRight, false, mAxisRight);
        int save = canvas.save();
        canvas.clipRect(content);
        BarData bars = barData();
        if (bars != null) drawBars(canvas, bars);
        LineData lines = lineData();
        if (lines != null) drawLines(canvas, lines);
        drawHighlight(canvas);
        canvas.restoreToCount(save);
        drawValues(canvas);
        drawAxisLines(canvas);
        drawLabels(canvas);
        if (drawBorders) {
            renderPaint.setStyle(Paint.Style.STROKE);
            renderPaint.setStrokeWidth(borderWidth * density);
            renderPaint.setColor(borderColor);
            canvas.drawRect(content, renderPaint);
        }
    }

    /** The label values of an axis: labelCount values from its minimum to its maximum. */
    private static float[] labelValues(AxisBase axis, boolean wholeNumbers) {
        // Steps are plainly even: with labelCount 6, minimum 0 and maximum 10 the values are 0, 2,
        // 4, 6, 8, 10, whereas MPAndroidChart rounds the step to a round number unless labels are
        // forced.
        int count = axis.getLabelCount();
        float min = axis.mAxisMinimum, max = axis.mAxisMaximum;
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            float v = min + (max - min) * i / (count - 1);
            values[i] = wholeNumbers ? Math.round(v) : v;
        }
        return values;
    }

    private boolean wholeXLabels() {
        return mXAxis.mAxisMaximum - mXAxis.mAxisMinimum >= mXAxis.getLabelCount() - 1;
    }

    private void drawGrid(Canvas canvas, AxisBase axis, boolean isX) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) return;
        Paint paint = linePaint(axis.getGridColor(), axis.getGridLineWidth(), axis.getGridDash());
        for (float v : labelValues(axis, isX && wholeXLabels())) {
            drawAcross(canvas, v, isX, (YAxis) (isX ? mAxisLeft : axis), paint);
        }
    }

    private void drawLimitLines(Canvas canvas, AxisBase axis, boolean isX, YAxis yAxis) {
        if (!axis.isEnabled() && !isX) return;
        for (LimitLine line : axis.getLimitLines()) {
            Paint paint = linePaint(line.getLineColor(), line.getLineWidth(), null);
            float[] at = drawAcross(canvas, line.getLimit(), isX, yAxis, paint);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                textPaint.setColor(line.getTextColor());
                textPaint.setTextSize(line.getTextSize() * density);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(line.getLabel(), at[0] + 2 * density, at[1] - 2 * density, textPaint);
            }
        }
    }

    /** Draws the line across the content at an x value (isX) or a y value; returns its start point. */
    private float[] drawAcross(Canvas canvas, float value, boolean isX, YAxis yAxis, Paint paint) {
        RectF c = mViewPortHandler.getContentRect();
        boolean vertical = isX != horizontal();
        float pos = isX ? xPixel(value) : yPixel(value, yAxis);
        if (vertical) {
            canvas.drawLine(pos, c.top, pos, c.bottom, paint);
            return new float[]{pos, c.bottom};
        }
        canvas.drawLine(c.left, pos, c.right, pos, paint);
        return new float[]{c.left, pos};
    }

    private Paint linePaint(int color, float widthDp, float[] dash) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(widthDp * density);
        if (dash != null) paint.setPathEffect(new DashPathEffect(dash, 0f));
        return paint;
    }

    /**
     * The bar shadow, highlight-full-bar and value-above-bar settings of BarChart are never read
     * here, while MPAndroidChart draws a shadow column behind each bar when shadows are on.
     */
    private void drawBars(Canvas canvas, BarData bars) {
        float half = bars.getBarWidth() / 2f;
        for (IBarDataSet set : bars.getDataSets()) {
            if (!set.isVisible()) continue;
            YAxis axis = getAxis(set.getAxisDependency());
            int count = (int) Math.ceil(set.getEntryCount() * phaseX);
            for (int j = 0; j < count; j++) {
                Entry e = set.getEntryForIndex(j);
                float[] a = point(e.getX() - half, 0f, axis);
                float[] b = point(e.getX() + half, e.getY() * phaseY, axis);
                RectF rect = new RectF(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
                renderPaint.setStyle(Paint.Style.FILL);
                renderPaint.setColor(set.getColor(j));
                canvas.drawRect(rect, renderPaint);
                if (set.getBarBorderWidth() > 0f) {
                    renderPaint.setStyle(Paint.Style.STROKE);
                    renderPaint.setStrokeWidth(set.getBarBorderWidth() * density);
                    renderPaint.setColor(set.getBarBorderColor());
                    canvas.drawRect(rect, renderPaint);
                }
            }
        }
    }

    private void drawLines(Canvas canvas, LineData lines) {
        for (ILineDataSet set : lines.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            YAxis axis = getAxis(set.getAxisDependency());
            int count = Math.max(1, (int) Math.ceil(set.getEntryCount() * phaseX));
            Path path = new Path();
            float[] first = null, last = null;
            for (int j = 0; j < count; j++) {
                Entry e = set.getEntryForIndex(j);
                float[] p = point(e.getX(), axis.mAxisMinimum + (e.getY() - axis.mAxisMinimum) * phaseY, axis);
                if (first == null) {
                    path.moveTo(p[0], p[1]);
                    first = p;
                } else {
                    // Only stepped mode changes the path; any other mode is joined with straight
                    // segments, where MPAndroidChart curves the bezier modes.
                    if (set.getMode() == LineDataSet.Mode.STEPPED) path.lineTo(p[0], last[1]);
                    path.lineTo(p[0], p[1]);
                }
                last = p;
            }
            if (set.isDrawFilledEnabled()) {
                float base = mViewPortHandler.contentBottom();
                Path fill = new Path(path);
                fill.lineTo(last[0], base);
                fill.lineTo(first[0], base);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int save = canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) first[0], (int) mViewPortHandler.contentTop(), (int) last[0], (int) base);
                    drawable.draw(canvas);
                    canvas.restoreToCount(save);
                } else {
                    renderPaint.setStyle(Paint.Style.FILL);
                    renderPaint.setColor(set.getFillColor());
                    // A fixed alpha of 85 is used; MPAndroidChart takes the set's own fill alpha,
                    // which defaults to 85.
                    renderPaint.setAlpha(85);
                    canvas.drawPath(fill, renderPaint);
                    renderPaint.setAlpha(255);
                }
            }
            Paint paint = linePaint(set.getColor(), set.getLineWidth(), null);
            canvas.drawPath(path, paint);
            if (set.isDrawCirclesEnabled()) {
                renderPaint.setStyle(Paint.Style.FILL);
                for (int j = 0; j < count; j++) {
                    Entry e = set.getEntryForIndex(j);
                    float[] p = point(e.getX(), e.getY(), axis);
                    LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
                    renderPaint.setColor(line != null && line.getCircleColor() != null ? line.getCircleColor() : set.getColor(j));
                    canvas.drawCircle(p[0], p[1], set.getCircleRadius() * density, renderPaint);
                    if (line != null && line.isDrawCircleHoleEnabled()) {
                        // Always white here; MPAndroidChart uses the set's circle hole color,
                        // which defaults to white.
                        renderPaint.setColor(Color.WHITE);
                        canvas.drawCircle(p[0], p[1], line.getCircleHoleRadius() * density, renderPaint);
                    }
                }
            }
        }
    }

    /**
     * Only one line along the x position is drawn; MPAndroidChart also draws the horizontal line
     * for line sets and shades the whole bar for bar sets.
     */
    private void drawHighlight(Canvas canvas) {
        if (mIndicesToHighlight == null) return;
        for (Highlight h : mIndicesToHighlight) {
            IBarLineScatterCandleBubbleDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Paint paint = linePaint(set.getHighLightColor(), 1f, null);
            RectF c = mViewPortHandler.getContentRect();
            float[] p = point(h.getX(), h.getY(), getAxis(set.getAxisDependency()));
            if (horizontal()) {
                canvas.drawLine(c.left, p[1], c.right, p[1], paint);
            } else {
                canvas.drawLine(p[0], c.top, p[0], c.bottom, paint);
            }
        }
    }

    private void drawValues(Canvas canvas) {
        if (mData.getEntryCount() > maxVisibleCount) return;
        List<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IBarLineScatterCandleBubbleDataSet<? extends Entry> set = sets.get(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) continue;
            YAxis axis = getAxis(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float[] p = point(e.getX(), e.getY(), axis);
                drawValueText(canvas, set, e, i, p[0], p[1] - 4 * density);
            }
        }
    }

    private void drawAxisLines(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            Paint paint = linePaint(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth(), null);
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? c.top : c.bottom;
            if (horizontal()) canvas.drawLine(c.left, c.top, c.left, c.bottom, paint);
            else canvas.drawLine(c.left, y, c.right, y, paint);
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawAxisLineEnabled()) continue;
            Paint paint = linePaint(axis.getAxisLineColor(), axis.getAxisLineWidth(), null);
            boolean left = axis == mAxisLeft;
            if (horizontal()) {
                float y = left ? c.top : c.bottom;
                canvas.drawLine(c.left, y, c.right, y, paint);
            } else {
                float x = left ? c.left : c.right;
                canvas.drawLine(x, c.top, x, c.bottom, paint);
            }
        }
    }

    private void drawLabels(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            textPaint.setColor(mXAxis.getTextColor());
            textPaint.setTextSize(mXAxis.getTextSize() * density);
            textPaint.setTextAlign(horizontal() ? Paint.Align.RIGHT : Paint.Align.CENTER);
            boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
            for (float v : labelValues(mXAxis, wholeXLabels())) {
                String label = mXAxis.getFormattedLabel(v);
                if (label == null) continue;
                if (horizontal()) {
                    canvas.drawText(label, c.left - 2 * density, xPixel(v), textPaint);
                } else {
                    float y = top ? c.top - 3 * density : c.bottom + textPaint.getTextSize() + 2 * density;
                    canvas.drawText(label, xPixel(v), y, textPaint);
                }
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) continue;
            boolean left = axis == mAxisLeft;
            boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
            textPaint.setColor(axis.getTextColor());
            textPaint.setTextSize(axis.getTextSize() * density);
            textPaint.setTextAlign(left != inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? (inside ? c.left + 2 * density : c.left - 2 * density)
                    : (inside ? c.right - 2 * density : c.right + 2 * density);
            for (float v : labelValues(axis, false)) {
                String label = axis.getFormattedLabel(v);
                if (label == null) continue;
                if (horizontal()) {
                    canvas.drawText(label, yPixel(v, axis), c.bottom + textPaint.getTextSize(), textPaint);
                } else {
                    canvas.drawText(label, x, yPixel(v, axis) + textPaint.getTextSize() / 3f, textPaint);
                }
            }
        }
    }
}
