/*
 * Line chart settings on the filled contract with plain Entry points: line width and drawing mode,
 * circle markers with per-index colors and holes, cubic intensity, stepping, dashing, and how the
 * fill is formatted or drawn from a bitmap.
 */
package app.chart.dataset;

import android.graphics.Bitmap;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import formatter.FillFormatter;

/**
 * 线的样式
 */
public interface LineDataSetStyle extends FilledDataSetStyle<Entry> {

    float getLineWidth();

    LineDataSet.Mode getMode();

    float getCircleRadius();

    boolean isDrawCircles();

    int getCircleColorAt(int index);

    int getCircleColorCount();

    boolean isDrawCircleHole();

    int getCircleHoleColor();

    float getCubicIntensity();

    @Deprecated
    boolean isDrawCubic();

    boolean isStepped();

    FillFormatter getFillFormatter();

    Bitmap getFillBitmap();

    boolean isDashedLine();

    DashPathEffect getDashPathEffect();

}
