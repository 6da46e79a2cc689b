/*
 * Extends the chart library's bar/line touch handling so that a long press highlights the entry
 * under the finger. Lifting or cancelling the touch clears that highlight on this chart and on an
 * optional second chart. The parent still does all the panning and zooming, and these overrides
 * only add highlight steps around it.
 */
package com.tordevik.trade.chart;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

public class CustomBarLineChartTouchListener extends BarLineChartTouchListener {

    /**
     * May be null, in which case only this listener's own chart is cleared.
     */
    private Chart secondChart;

    public CustomBarLineChartTouchListener(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart, Chart secondChart) {
        // Passes the chart's own touch matrix so gestures transform this chart, and 3f as the drag
        // trigger distance.
        super(chart, chart.getViewPortHandler().getMatrixTouch(), 3f);
        this.secondChart = secondChart;
    }

    @Override
    public void onLongPress(MotionEvent me) {
        super.onLongPress(me);
        // The touch point is turned into the nearest highlight, and that one highlight replaces
        // any earlier selection.
        mChart.highlightValues(new Highlight[]{mChart.getHighlightByTouchPoint(me.getX(), me.getY())});
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean onTouch = super.onTouch(v, event);
        // Masking strips the pointer index bits before the action is compared.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // clear the highlight on both charts once the touch ends
                mChart.highlightValue(null, true);
                if(secondChart!=null){
                    secondChart.highlightValue(null);
                }
                break;
        }
        return onTouch;
    }
}
