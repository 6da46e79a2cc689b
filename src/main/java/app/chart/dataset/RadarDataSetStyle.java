/*
 * Radar chart settings on top of the filled contract: drawing alpha, web line width, colors and
 * alpha, and the highlight circle.
 */
package app.chart.dataset;

import com.github.mikephil.charting.data.RadarEntry;

/**
 * 雷达的样式
 */
public interface RadarDataSetStyle extends  FilledDataSetStyle<RadarEntry> {

    int getDrawingAlpha();

    float getWebLineWidth();

    int getWebColorInner();

    int getWebColor();

    float getWebAlpha();

    float getHighlightCircleRadius();

    boolean isDrawHighlightCircleEnabled();


}
