// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// the x axis, drawn at the bottom or top.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle;
    private boolean avoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    private boolean labelOverride;
    private String labelOverrideText;

    /**
     * A member of the app's customised MPAndroidChart (called obfuscated as g0(boolean, String) by
     * StockChartHelper); its drawing is not known, the stand-in only keeps the values.
     */
    public void setLabelOverride(boolean enabled, String text) {
        labelOverride = enabled;
        labelOverrideText = text;
    }
}
