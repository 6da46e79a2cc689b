// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// what a chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/**
 * Names what a chart reads from a data set; DataSet implements it.
 */
public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    T getEntryForXValue(float xValue, float closestToY);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    int getColor();

    int getColor(int index);

    List<Integer> getColors();

    String getLabel();

    YAxis.AxisDependency getAxisDependency();

    boolean isVisible();

    boolean isHighlightEnabled();

    boolean isDrawValuesEnabled();

    IValueFormatter getValueFormatter();

    void setValueFormatter(IValueFormatter formatter);

    int getValueTextColor();

    float getValueTextSize();
}
