// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// a bar chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow;
    private boolean highlightFullBar;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return mData;
    }

    @Override
    protected BarData barData() {
        return mData;
    }

    /**
     * Ignored; x is padded by half a bar width anyway here, which MPAndroidChart does only when
     * enabled.
     */
    public void setFitBars(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBar;
    }
}
