// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// the one data set of a pie chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieData extends ChartData<IPieDataSet> {

    public PieData() {
        super();
    }

    public PieData(IPieDataSet dataSet) {
        super(dataSet);
    }

    public IPieDataSet getDataSet() {
        return mDataSets.isEmpty() ? null : mDataSets.get(0);
    }

    public void setDataSet(IPieDataSet dataSet) {
        mDataSets.clear();
        mDataSets.add(dataSet);
    }

    /** A pie highlight's x is the slice index. */
    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        IPieDataSet set = getDataSet();
        int index = (int) highlight.getX();
        return set == null || index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
    }

    /** The sum of all slice values. */
    public float getYValueSum() {
        IPieDataSet set = getDataSet();
        float sum = 0f;
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) sum += set.getEntryForIndex(i).getY();
        }
        return sum;
    }
}
