// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// the rectangle of a chart that the data is drawn into, and the chart's touch matrix.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    private final Matrix matrixTouch = new Matrix();

    public void setContent(float left, float top, float right, float bottom) {
        contentRect.set(left, top, right, bottom);
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentRight() {
        return contentRect.right;
    }

    public float contentTop() {
        return contentRect.top;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }

    public float contentWidth() {
        return contentRect.width();
    }

    public float contentHeight() {
        return contentRect.height();
    }

    public Matrix getMatrixTouch() {
        return matrixTouch;
    }
}
