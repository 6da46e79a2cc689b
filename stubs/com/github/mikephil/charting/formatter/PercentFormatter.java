// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// shows a value with one decimal and a percent sign, e.g. 12.5 %.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PercentFormatter implements IValueFormatter, IAxisValueFormatter {
    private final DecimalFormat format;

    public PercentFormatter() {
        this(new DecimalFormat("###,###,##0.0"));
    }

    public PercentFormatter(DecimalFormat format) {
        this.format = format;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format.format(value) + " %";
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format.format(value) + " %";
    }
}
