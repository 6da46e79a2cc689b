// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// a chart of bars and lines together (bars below the lines).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

public class CombinedChart extends BarLineChartBase<CombinedData> {

    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawOrder(DrawOrder[] order) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    /** The y range always follows the data here, so this has no effect. */
    public void setCalculateBoundsY(boolean enabled) {
    }

    @Override
    protected BarData barData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    protected LineData lineData() {
        return mData == null ? null : mData.getLineData();
    }
}
