// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// told when an entry is picked on a chart, or the pick is cleared.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
