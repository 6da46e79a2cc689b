// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// a data set drawn as bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IBarLineScatterCandleBubbleDataSet<BarEntry> {
    float getBarBorderWidth();

    int getBarBorderColor();
}
