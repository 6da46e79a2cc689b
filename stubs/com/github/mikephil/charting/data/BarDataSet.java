// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// entries drawn as bars, with an optional border.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Keeps a bar data set's border and highlight settings, which are only stored and returned; unlike
 * MPAndroidChart, it counts no stack sizes.
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private float barBorderWidth;
    private int barBorderColor = Color.BLACK;
    private int highLightColor = Color.BLACK;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void setBarBorderWidth(float width) {
        barBorderWidth = width;
    }

    @Override
    public float getBarBorderWidth() {
        return barBorderWidth;
    }

    public void setBarBorderColor(int color) {
        barBorderColor = color;
    }

    @Override
    public int getBarBorderColor() {
        return barBorderColor;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }

    private int highLightAlpha = 120;

    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return highLightAlpha;
    }
}
