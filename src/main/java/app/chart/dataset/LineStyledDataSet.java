/*
 * Adds line drawing settings to entry-based data sets: whether the line is drawn, its stroke
 * width, its dash effect, and the vertical highlight.
 */
package app.chart.dataset;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

/**
 * 有点的样式
 */
public interface LineStyledDataSet<T extends Entry> extends BaseEntryDataSet<T>  {

    DashPathEffect getDashedLinePathEffect();

    /**
     * 画线
     */
    boolean isDrawLineEnabled();

    /**
     * 线的大小
     */
    float getLineStrokeWidth();

    /**
     * 竖着的
     */
    boolean isDrawVerticalHighlight();

}
