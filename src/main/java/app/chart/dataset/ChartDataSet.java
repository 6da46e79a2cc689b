/*
 * Common contract that every chart style in this package extends. It covers entry lookup by
 * position, x value or highlight point; min/max calculation; colors and value text; legend form;
 * highlight drawing; and visibility. Most members are getters. The setters are setValueFormatter,
 * setValueTextColor and setValueTextSize.
 */
package app.chart.dataset;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

import formatter.ValueFormatter;
import zoom.PieSliceOffset;

/**
 * 一个图表数据集的基本样式
 */
public interface ChartDataSet<T extends Entry> {


    int getEntryPosition(T e);

    boolean isHighlightEnabled();

    void calcMinMaxRange(float fromX, float toX);

    /**
     * Looks an entry up by its position in the list, unlike getEntryIndex, which takes an x value.
     */
    T getEntryForIndex(int index);

    /**
     * 获取Index
     *
     * @param xValue data
     * @return index
     */
    int getEntryIndex(int xValue);

    /**
     * 找到最近的一个Entry
     *
     * @param xValue x
     * @param yValue y
     * @param rounding rounding
     * @return 找到最近的一个Entry
     */
    T getEntryForXValue(float xValue, float yValue, DataSet.Rounding rounding);

    /**
     * Takes an x and y position like getEntryForXValue, but with no rounding argument.
     */
    T getEntryForHighlight(float  xValue, float yValue);

    int getEntryCount();

    List<T> getEntriesForXValue(float xValue);

    PieSliceOffset getValueTransformer();

    /**
     * 获取指定位置的颜色
     *
     * @param index 位置
     * @return 颜色
     */
    int getValueTextColor(int index);

    int getColor();

    /**
     * Paired with getValueTextColor(index) for colors that vary by position.
     */
    int getValueTextColorCount();

    YAxis.AxisDependency getAxisDependency();

    float getYOffset();

    Typeface getValueTypeface();

    float getXMin();

    float getYMax();

    float getYMin();

    float getFormSize();

    float getFormLineWidth();

    List<Integer> getColors();

    boolean isDrawIcons();

    /**
     * 是否可见
     * @return true , 可以展示
     */
    boolean isVisible();

    String getLabel();

    boolean isDrawHighlightIndicators();

    /**
     * 小标识的样式
     */
    Legend.LegendForm getForm();

    boolean isHighlightDashed();

    void calcMinMax();

    DashPathEffect getHighlightDashPathEffect();

    void setValueFormatter(ValueFormatter f);

    ValueFormatter getValueFormatter();

    void setValueTextColor(int color);

    float getHighlightLineWidth();

    boolean isDrawValues();

    void setValueTextSize(float size);

}
