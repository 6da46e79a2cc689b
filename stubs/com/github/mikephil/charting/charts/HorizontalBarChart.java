// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// a bar chart whose bars grow from left to right, x running down the chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean horizontal() {
        return true;
    }
}
