/*
 * Draws one bar per period, each the sum of that period's values, on a shared vertical scale whose
 * range always includes zero. An optional line of rates is drawn over them on a second scale of
 * its own. setData stores the lists, clears the selection and triggers layout and redraw. Each
 * onDraw rebuilds rectList with the bars' pixel rectangles, and onTouchEvent hit-tests a tap
 * against them, toggles the selected bar, fades the others and reports the result to the
 * OnBarSelectionListener.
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
 * Bar chart of a finance figure, one bar per period (the period's values stacked), with an
 * optional line of the year-on-year rates over it. Tapping a bar reports it to the listener.
 */
public class SingleBarGraphView extends View {

    public interface OnBarSelectionListener {
        /** position indexes the periods; rectHeight is the bar's height, positionHeight its top. */
        void onBarSelected(int position, int rectHeight, int positionHeight);

        void onSelectionCleared();
    }

    private static final int BAR_COLOR = 0xFF458CF5;
    private static final int LINE_COLOR = 0xFFF5A623;

    /** The bar of each period, in period order. */
    public final List<Rect> rectList = new ArrayList<>();

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each inner list is one period; sum() adds its non-null entries to get the bar's value.
     */
    private List<? extends List<Float>> values = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    private List<Float> rates = new ArrayList<>();
    private boolean showLine;
    private int valueType;
    /**
     * Index of the highlighted period, or -1 for none; setData resets it.
     */
    private int selected = -1;
    private OnBarSelectionListener listener;

    public SingleBarGraphView(Context context) {
        this(context, null);
    }

    public SingleBarGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param values    the values of each period (stacked into one bar)
     * @param labels    the period names
     * @param rates     the year-on-year rate of each period (%)
     * @param showLine  whether the rate line is drawn
     * @param valueType 1 when the values are percentages, 0 for amounts
     */
    public void setData(List<? extends List<Float>> values, List<String> labels, List<Float> rates, boolean showLine, int valueType) {
        this.values = values;
        this.labels = labels;
        this.rates = rates;
        this.showLine = showLine;
        this.valueType = valueType;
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
        // Width takes whatever the parent offers; height asks for 180dp but gives way to a parent
        // limit through resolveSize.
        int height = (int) (180 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rectList.clear();
        int n = values.size();
        if (n == 0) {
            return;
        }
        // Two text heights at the bottom hold the labels and one at the top leaves headroom, so
        // bars fill the band from top to bottom.
        float labelHeight = textPaint.getTextSize() * 2;
        float top = getPaddingTop() + textPaint.getTextSize();
        float bottom = getHeight() - getPaddingBottom() - labelHeight;
        // Both extremes start at zero, so the scale always contains the baseline: all-positive
        // sums put zeroY at bottom, all-negative at top.
        float max = 0f, min = 0f;
        for (List<Float> group : values) {
            float sum = sum(group);
            max = Math.max(max, sum);
            min = Math.min(min, sum);
        }
        // Worked case: sums 20 and -5 with top 10 and bottom 210 give range 25 and zeroY 170, so
        // the 20 bar spans 10 to 170 and the -5 bar 170 to 210. A zero range, when every sum is
        // zero, becomes 1 to avoid dividing by zero.
        float range = max - min == 0 ? 1 : max - min;
        float zeroY = bottom - (0 - min) / range * (bottom - top);
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) n;
        float barWidth = slot / 2;
        for (int i = 0; i < n; i++) {
            float sum = sum(values.get(i));
            // Each period gets an equal slot of the inner width, and its bar fills the middle half
            // of that slot.
            float left = getPaddingLeft() + slot * i + (slot - barWidth) / 2;
            float y = bottom - (sum - min) / range * (bottom - top);
            Rect rect = new Rect((int) left, (int) Math.min(y, zeroY), (int) (left + barWidth), (int) Math.max(y, zeroY));
            rectList.add(rect);
            barPaint.setColor(BAR_COLOR);
            // While a bar is selected, every other bar is drawn at half opacity.
            barPaint.setAlpha(selected == -1 || selected == i ? 255 : 128);
            canvas.drawRect(rect, barPaint);
            if (i < labels.size() && labels.get(i) != null) {
                canvas.drawText(labels.get(i), left + barWidth / 2, getHeight() - getPaddingBottom() - textPaint.getTextSize() / 2, textPaint);
            }
        }
        if (showLine && rates.size() > 1) {
            // Rates are scaled between their own minimum and maximum over the whole list, so the
            // line spans the same vertical band as the bars whatever its units. Points sit at slot
            // centres, and only pairs within the first n periods are joined.
            float rMax = Float.NEGATIVE_INFINITY, rMin = Float.POSITIVE_INFINITY;
            for (Float r : rates) {
                rMax = Math.max(rMax, r);
                rMin = Math.min(rMin, r);
            }
            float rRange = rMax - rMin == 0 ? 1 : rMax - rMin;
            for (int i = 1; i < rates.size() && i < n; i++) {
                float x0 = getPaddingLeft() + slot * (i - 1) + slot / 2;
                float x1 = getPaddingLeft() + slot * i + slot / 2;
                float y0 = bottom - (rates.get(i - 1) - rMin) / rRange * (bottom - top);
                float y1 = bottom - (rates.get(i) - rMin) / rRange * (bottom - top);
                canvas.drawLine(x0, y0, x1, y1, linePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Accepting the down event is what lets the view receive the matching up event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int hit = -1;
            for (int i = 0; i < rectList.size(); i++) {
                Rect r = rectList.get(i);
                // Only x is tested, so a tap above or below a bar still hits it, and a tap between
                // bars leaves hit at -1.
                if (event.getX() >= r.left && event.getX() <= r.right) {
                    hit = i;
                    break;
                }
            }
            // Tapping the selected bar again gives -1 and clears the selection: with selected 2, a
            // tap on bar 2 yields -1.
            selected = hit == selected ? -1 : hit;
            invalidate();
            if (listener != null) {
                if (selected == -1) {
                    listener.onSelectionCleared();
                } else {
                    Rect r = rectList.get(selected);
                    listener.onBarSelected(selected, r.height(), r.top);
                }
            }
            // Keeps standard click handling, such as accessibility events and any OnClickListener.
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
        if (group != null) {
            for (Float v : group) {
                if (v != null) s += v;
            }
        }
        return s;
    }
}
