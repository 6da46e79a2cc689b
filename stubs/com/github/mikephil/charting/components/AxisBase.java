// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// an axis: its range (fixed or from the data), labels, grid and limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * In this stub, enableGridDashedLine ignores its phase argument, which MPAndroidChart passes into
 * the dash effect. setGranularity only stores the step and leaves granularity off, whereas the
 * library's setter also turns granularity on. When no value formatter is set, labels use a fixed
 * pattern of at most two decimals, where the library's default formatter chooses the number of
 * decimals from the axis.
 */
public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mAxisValueFormatter;
    private int gridColor = Color.GRAY;
    private float gridLineWidth = 1f;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private int labelCount = 6;
    private boolean forceLabels;
    private float[] gridDash;
    private boolean granularityEnabled;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean customMin;
    private boolean customMax;
    public float mAxisMinimum;
    public float mAxisMaximum;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) {
            DecimalFormat format = new DecimalFormat("#.##");
            mAxisValueFormatter = (value, axis) -> format.format(value);
        }
        return mAxisValueFormatter;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = false;
    }

    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength};
    }

    public float[] getGridDash() {
        return gridDash;
    }

    public void disableGridDashedLine() {
        gridDash = null;
    }

    private boolean drawLimitLinesBehindData;

    /** Whether the limit lines are drawn behind the data instead of on top of it. */
    public void setDrawLimitLinesBehindData(boolean enabled) {
        drawLimitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return drawLimitLinesBehindData;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        mAxisMaximum = max;
    }

    public void resetAxisMinimum() {
        customMin = false;
    }

    public void resetAxisMaximum() {
        customMax = false;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Sets the range from the data, unless a fixed minimum or maximum was given. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMin) mAxisMinimum = dataMin;
        if (!customMax) mAxisMaximum = dataMax;
        if (mAxisMaximum == mAxisMinimum) {
            mAxisMaximum += 1f;
            mAxisMinimum -= 1f;
        }
    }

    public String getFormattedLabel(float value) {
        return getValueFormatter().getFormattedValue(value, this);
    }

    private float granularity = 1f;

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }
}
