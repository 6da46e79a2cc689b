// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// entries drawn as a line, optionally filled below and with circles on the points.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Keeps a line data set's line, fill, circle, dash and highlight settings on top of DataSet,
 * mostly stored and returned as given.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = 1f;
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    private Drawable fillDrawable;
    private boolean drawCircles = true;
    private float circleRadius = 4f;
    private Integer circleColor;
    private boolean drawCircleHole = true;
    private float circleHoleRadius = 2f;
    private int highLightColor = Color.rgb(255, 187, 115);
    private boolean drawVerticalHighlight = true;
    private float[] dash;

    private android.graphics.Bitmap pointBitmap;

    /**
     * A member of the app's customised MPAndroidChart (called obfuscated as G1(Bitmap) by
     * StockChartHelper): an icon for the line's points; the stand-in only keeps it.
     */
    public void setPointBitmap(android.graphics.Bitmap bitmap) {
        pointBitmap = bitmap;
    }

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    /** The line width in dp. */
    public void setLineWidth(float width) {
        // Kept as given, unlike MPAndroidChart, which clamps the width to 0.2–10 dp and converts
        // it to pixels.
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillColor(int color) {
        fillColor = color;
        fillDrawable = null;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    @Override
    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    /** The circles' colour (all circles); without it they take the line colours. */
    public void setCircleColor(int color) {
        circleColor = color;
    }

    public Integer getCircleColor() {
        return circleColor;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setCircleHoleRadius(float radius) {
        circleHoleRadius = radius;
    }

    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        drawVerticalHighlight = enabled;
    }

    public boolean isVerticalHighlightIndicatorEnabled() {
        return drawVerticalHighlight;
    }

    /**
     * Ignores its argument, unlike MPAndroidChart, which stores this setting.
     */
    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        // The phase is ignored, and only the two lengths are kept, not a path effect.
        dash = new float[]{lineLength, spaceLength};
    }

    public void disableDashedLine() {
        dash = null;
    }

    public float[] getDash() {
        return dash;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }

    private int fillAlpha = 85;
    private float highlightLineWidth = 0.5f;

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setHighlightLineWidth(float width) {
        highlightLineWidth = width;
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }
}
