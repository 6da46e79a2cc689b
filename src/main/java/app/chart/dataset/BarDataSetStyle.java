/*
 * Read-only bar chart settings for highlight, per-index colors, stacking and borders, on top of
 * the entry-count limit from BaseEntryDataSet.
 */
package app.chart.dataset;

import com.github.mikephil.charting.data.BarEntry;

/**
 * 柱状图的样式
 */
public interface BarDataSetStyle extends BaseEntryDataSet<BarEntry> {

    int getHighlightAlpha();

    //多个颜色
    int getColorAtIndex(int index);

    boolean isStacked();

    String[] getStackLabels();

    int getStackSize();

    int getHighLightColor();

    int getBarBorderColor();

    float getBarBorderWidth();

}
