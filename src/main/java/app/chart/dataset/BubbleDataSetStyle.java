/*
 * Bubble chart settings: whether bubble sizes are normalized, the maximum size and the highlight
 * circle width.
 */
package app.chart.dataset;

import com.github.mikephil.charting.data.BubbleEntry;

/**
 * 气泡图的样式
 */
public interface BubbleDataSetStyle extends  BaseEntryDataSet<BubbleEntry> {


    boolean isNormalizeSize();

    float getMaxSize();

    float getHighlightCircleWidth();


}
