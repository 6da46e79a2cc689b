// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// line and bar data drawn in one chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

/**
 * Merges the line and bar sets into one list, line sets first; unlike MPAndroidChart, it holds no
 * scatter, candle or bubble data.
 */
public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {

    private LineData lineData;
    private BarData barData;

    public void setData(LineData data) {
        lineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        barData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }

    @Override
    public void notifyDataChanged() {
        mDataSets.clear();
        if (lineData != null) mDataSets.addAll(lineData.getDataSets());
        if (barData != null) mDataSets.addAll(barData.getDataSets());
    }
}
