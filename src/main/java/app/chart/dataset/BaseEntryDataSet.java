/*
 * Adds a maximum entry count to the shared chart data set contract, for the entry-based chart
 * styles.
 */
package app.chart.dataset;

import com.github.mikephil.charting.data.Entry;

/**
 * 有点的样式
 */
public interface BaseEntryDataSet<T extends Entry>  extends  ChartDataSet<T> {


    int getMaxEntryCount();

}
