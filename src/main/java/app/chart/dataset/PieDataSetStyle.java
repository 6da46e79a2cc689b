/*
 * Pie chart settings that extend the base chart contract directly, not the entry-based one, so no
 * maximum entry count is part of it. They cover slice spacing, selection shift, label and value
 * positions, value line lengths, hole color, maximum angle and center text radius.
 */
package app.chart.dataset;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * 饼图的样式
 */
public interface PieDataSetStyle extends ChartDataSet<PieEntry> {


    float getSliceSpace();

    boolean isUsingSliceColor();

    float getSelectionShift();

    PieDataSet.ValuePosition getXValuePosition();

    PieDataSet.ValuePosition getValuePosition();

    boolean isDrawEntryLabels();

    float getValueLinePart1Length();

    float getValueLinePart2Length();

    int getHoleColor();

    float getMaxAngle();

    float getCenterTextRadius();

}
