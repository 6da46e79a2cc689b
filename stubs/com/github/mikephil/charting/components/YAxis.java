// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// a y axis, on the left or the right, with spaces above and below the data.
package com.github.mikephil.charting.components;

/**
 * When dataMin equals dataMax, calculate pads by a percentage of the larger of that value's
 * magnitude and 1. For example, 5 to 5 with 10 percent spaces gives 4.5 to 5.5. MPAndroidChart
 * first widens such a range by 1 on each side.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency axisDependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean inverted;
    private float spaceTop = 10f;
    private float spaceBottom = 10f;
    private boolean drawZeroLine;
    private float zeroLineWidth = 1f;
    private int zeroLineColor = android.graphics.Color.GRAY;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    public void setInverted(boolean enabled) {
        inverted = enabled;
    }

    public boolean isInverted() {
        return inverted;
    }

    /** Space above the data, in percent of the data range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public void setZeroLineWidth(float width) {
        zeroLineWidth = width;
    }

    public float getZeroLineWidth() {
        return zeroLineWidth;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) range = Math.max(Math.abs(dataMax), 1f);
        super.calculate(dataMin - range / 100f * spaceBottom, dataMax + range / 100f * spaceTop);
    }

    private boolean drawTopYLabelEntry = true;

    public void setDrawTopYLabelEntry(boolean enabled) {
        drawTopYLabelEntry = enabled;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return drawTopYLabelEntry;
    }
}
