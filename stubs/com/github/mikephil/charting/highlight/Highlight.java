// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// a picked entry: its x, y and data set.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;
    private float xPx = Float.NaN;
    private float yPx = Float.NaN;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    /** Where the entry is drawn (px); NaN until the chart has placed it. */
    public void setDraw(float x, float y) {
        xPx = x;
        yPx = y;
    }

    public float getXPx() {
        return xPx;
    }
}
