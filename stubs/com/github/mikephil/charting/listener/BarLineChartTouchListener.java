// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// the touch handling of an axis chart: a tap picks (highlights) the entry under it and tells the
// chart's OnChartValueSelectedListener.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

/**
 * Turns taps on an axis chart into highlights through a GestureDetector; unlike MPAndroidChart, it
 * neither drags, zooms nor flings.
 */
public class BarLineChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    protected BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> mChart;
    private final GestureDetector gestureDetector;

    /**
     * The touch matrix and drag trigger distance are ignored here.
     */
    public BarLineChartTouchListener(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart,
                                     Matrix touchMatrix, float dragTriggerDistance) {
        this.mChart = chart;
        this.gestureDetector = new GestureDetector(chart.getContext(), this);
    }

    public static final int NONE = 0;
    public static final int DRAG = 1;
    private int touchMode = NONE;

    /** DRAG while a finger is down on the chart, else NONE. */
    public int getTouchMode() {
        return touchMode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mChart.isTouchEnabled()) return false;
        int action = event.getActionMasked();
        // Any event but up or cancel counts as DRAG, even with no movement, unlike MPAndroidChart,
        // which waits for the drag trigger distance.
        touchMode = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? NONE : DRAG;
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (!mChart.isHighlightPerTapEnabled()) return false;
        Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
        Highlight[] current = mChart.getHighlighted();
        boolean same = h != null && current != null && current[0].getX() == h.getX()
                && current[0].getDataSetIndex() == h.getDataSetIndex();
        mChart.highlightValue(same ? null : h, true);
        return true;
    }
}
