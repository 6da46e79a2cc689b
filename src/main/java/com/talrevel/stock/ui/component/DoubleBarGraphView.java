/*
 * Draws a grouped bar chart with one slot per period. Each slot holds two bars whose heights are
 * the summed parts of that period, and a polyline joins the rates, each clamped to 0..100. setData
 * stores the lists and clears the selection. Each onDraw rebuilds listRect from scratch while
 * painting, and onTouchEvent hit-tests against the rectangles from the last draw. A tap on a bar
 * selects it, dims the other bars to half alpha and tells the listener. Tapping the selected bar
 * again, or tapping where there is no bar, clears the selection.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Balance-sheet chart: per period a blue bar (assets) beside a red bar (liabilities) and a yellow
 * line of the liability rate. Tapping a bar reports it to the listener.
 */
public class DoubleBarGraphView extends View {

    public interface OnBarSelectionListener {
        /**
         * position 0..n-1 are the blue bars, n..2n-1 the red bars of the same periods; rectHeight
         * is the bar's height, positionHeight its top.
         */
        void onBarSelected(int position, int rectHeight, int positionHeight);

        void onSelectionCleared();
    }

    private static final int BLUE = 0xFF458CF5;
    private static final int RED = 0xFFFF424A;
    private static final int YELLOW = 0xFFF5A623;

    /** The blue bars in period order, then the red bars. */
    public final List<Rect> listRect = new ArrayList<>();

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> labels = new ArrayList<>();
    /**
     * Each period's entry is a list of parts; sum() adds them into one bar value.
     */
    private List<? extends List<Float>> firstValues = new ArrayList<>();
    private List<? extends List<Float>> secondValues = new ArrayList<>();
    private List<Float> rates = new ArrayList<>();
    /**
     * Index into listRect of the selected bar, or -1 for none.
     */
    private int selected = -1;
    private OnBarSelectionListener listener;

    public DoubleBarGraphView(Context context) {
        this(context, null);
    }

    public DoubleBarGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(YELLOW);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The lists are stored as given, not copied, so later changes to them appear on the next draw.
     */
    public void setData(List<String> labels, List<? extends List<Float>> firstValues, List<? extends List<Float>> secondValues, List<Float> rates) {
        this.labels = labels;
        this.firstValues = firstValues;
        this.secondValues = secondValues;
        this.rates = rates;
        selected = -1;
        requestLayout();
        invalidate();
    }

    public void setOnItemClickListener(OnBarSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is fixed at 180dp unless the parent's spec limits it; width takes whatever size
        // the parent offers.
        int height = (int) (180 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        listRect.clear();
        // Only periods present in both value lists are drawn.
        int n = Math.min(firstValues.size(), secondValues.size());
        if (n == 0) {
            return;
        }
        // The plot area leaves one text height above and two below it; the lower band holds the
        // labels.
        float top = getPaddingTop() + textPaint.getTextSize();
        float bottom = getHeight() - getPaddingBottom() - textPaint.getTextSize() * 2;
        // Starting max and min at 0 keeps zero inside the scale, so every bar grows from a visible
        // baseline.
        float max = 0f, min = 0f;
        for (int i = 0; i < n; i++) {
            max = Math.max(max, Math.max(sum(firstValues.get(i)), sum(secondValues.get(i))));
            min = Math.min(min, Math.min(sum(firstValues.get(i)), sum(secondValues.get(i))));
        }
        // range falls back to 1 when every sum is 0, which avoids dividing by zero.
        float range = max - min == 0 ? 1 : max - min;
        // zeroY is the baseline's y. For example, with max 100, min -20, top 20 and bottom 300:
        // range is 120 and zeroY = 300 - 20/120*280 ≈ 253.
        float zeroY = bottom - (0 - min) / range * (bottom - top);
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) n;
        // Each bar is a quarter of its slot wide. Blue ends at the slot centre and red starts
        // there, leaving a quarter of the slot free on each side.
        float barWidth = slot / 4;
        // Red rects are collected separately and appended after the loop, so listRect keeps the
        // order the listener's positions use: 0..n-1 blue, n..2n-1 red.
        List<Rect> second = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            float center = getPaddingLeft() + slot * i + slot / 2;
            listRect.add(bar(canvas, center - barWidth, barWidth, sum(firstValues.get(i)), min, range, top, bottom, zeroY, BLUE, i));
            second.add(bar(canvas, center, barWidth, sum(secondValues.get(i)), min, range, top, bottom, zeroY, RED, n + i));
            if (i < labels.size() && labels.get(i) != null) {
                canvas.drawText(labels.get(i), center, getHeight() - getPaddingBottom() - textPaint.getTextSize() / 2, textPaint);
            }
        }
        listRect.addAll(second);
        // The rate is a percentage: 0% at the bottom, 100% at the top.
        for (int i = 1; i < rates.size() && i < n; i++) {
            // Each segment joins the centres of two consecutive slots, so fewer than two rates
            // draw no line.
            float x0 = getPaddingLeft() + slot * (i - 1) + slot / 2;
            float x1 = getPaddingLeft() + slot * i + slot / 2;
            float y0 = bottom - Math.max(0f, Math.min(100f, rates.get(i - 1))) / 100f * (bottom - top);
            float y1 = bottom - Math.max(0f, Math.min(100f, rates.get(i))) / 100f * (bottom - top);
            canvas.drawLine(x0, y0, x1, y1, linePaint);
        }
    }

    private Rect bar(Canvas canvas, float left, float width, float value, float min, float range,
                     float top, float bottom, float zeroY, int color, int index) {
        // Maps value linearly from min..max onto bottom..top, then spans the bar between that
        // point and zeroY. Negative values therefore hang below the baseline; with the numbers
        // above, value 100 gives a bar from y 20 to 253.
        float y = bottom - (value - min) / range * (bottom - top);
        Rect rect = new Rect((int) left, (int) Math.min(y, zeroY), (int) (left + width), (int) Math.max(y, zeroY));
        barPaint.setColor(color);
        // With no selection every bar is opaque; otherwise only the selected bar is, and the rest
        // are drawn at half alpha.
        barPaint.setAlpha(selected == -1 || selected == index ? 255 : 128);
        canvas.drawRect(rect, barPaint);
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN is what makes this view receive the matching ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int hit = -1;
            // Hit-testing uses x only, and the blue rects come first in the list. A tap exactly on
            // a slot centre, the edge the two bars share, therefore selects the blue bar.
            for (int i = 0; i < listRect.size(); i++) {
                Rect r = listRect.get(i);
                if (event.getX() >= r.left && event.getX() <= r.right) {
                    hit = i;
                    break;
                }
            }
            // Tapping the selected bar turns it off. A miss gives -1, which also clears the
            // selection.
            selected = hit == selected ? -1 : hit;
            invalidate();
            if (listener != null) {
                if (selected == -1) {
                    listener.onSelectionCleared();
                } else {
                    Rect r = listRect.get(selected);
                    // Reports the bar's height and its top y, both in view pixels.
                    listener.onBarSelected(selected, r.height(), r.top);
                }
            }
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private static float sum(List<Float> group) {
        float s = 0f;
        // A null group counts as 0, and null entries inside a group are skipped.
        if (group != null) {
            for (Float v : group) {
                if (v != null) s += v;
            }
        }
        return s;
    }
}
