// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// a line chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected LineData lineData() {
        return mData;
    }
}
