// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// a pie (or ring) chart with an optional hole and centre text; a tap picks the slice under it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * In this stub, taps only pick or clear a slice; nothing turns the pie by dragging, so
 * setRotationEnabled only stores a flag, unlike MPAndroidChart, which rotates the chart on a drag
 * when rotation is on. setDrawSlicesUnderHole ignores its argument here, while the library keeps
 * it to decide whether slices are drawn beneath the hole. The centre text is drawn as one line
 * with Canvas.drawText, where the library lays it out with a StaticLayout that can wrap it. The
 * hole, the transparent circle and the selection shift are drawn as plain filled circles and a
 * larger arc.
 */
public class PieChart extends Chart<PieData> {

    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private final RectF circle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** The hole radius, in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** The centre text size in dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    /** Writes each slice's share of the whole (in percent) instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setDrawSlicesUnderHole(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    /** Where the first slice starts, in degrees clockwise from the right. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    private float[] sliceAngles(IPieDataSet set) {
        float sum = mData.getYValueSum();
        float[] angles = new float[set.getEntryCount()];
        for (int i = 0; i < angles.length; i++) {
            angles[i] = sum == 0f ? 0f : set.getEntryForIndex(i).getY() / sum * 360f * phaseY;
        }
        return angles;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        IPieDataSet set = mData.getDataSet();
        if (set == null) return;
        float cx = mViewPortHandler.getContentRect().centerX(), cy = mViewPortHandler.getContentRect().centerY();
        float radius = Math.min(mViewPortHandler.contentWidth(), mViewPortHandler.contentHeight()) / 2f;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float[] angles = sliceAngles(set);
        float start = rotationAngle;
        float sum = mData.getYValueSum();
        renderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < angles.length; i++) {
            renderPaint.setColor(set.getColor(i));
            boolean picked = mIndicesToHighlight != null && mIndicesToHighlight[0].getX() == i;
            float shift = set instanceof PieDataSet ? ((PieDataSet) set).getSelectionShift() * density : 0f;
            RectF oval = picked ? new RectF(circle.left - shift, circle.top - shift, circle.right + shift, circle.bottom + shift) : circle;
            canvas.drawArc(oval, start, angles[i], true, renderPaint);
            start += angles[i];
        }
        if (drawHole) {
            renderPaint.setColor(transparentCircleColor);
            renderPaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, renderPaint);
            renderPaint.setAlpha(255);
            renderPaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, renderPaint);
        }
        start = rotationAngle;
        float labelRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.7f;
        for (int i = 0; i < angles.length; i++) {
            double mid = Math.toRadians(start + angles[i] / 2f);
            float px = cx + (float) Math.cos(mid) * labelRadius, py = cy + (float) Math.sin(mid) * labelRadius;
            Entry e = set.getEntryForIndex(i);
            if (set.isDrawValuesEnabled() && angles[i] > 0f) {
                float value = usePercentValues && sum != 0f ? e.getY() / sum * 100f : e.getY();
                String text = set.getValueFormatter().getFormattedValue(value, e, 0, mViewPortHandler);
                textPaint.setColor(set.getValueTextColor());
                textPaint.setTextSize(set.getValueTextSize() * density);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, px, py, textPaint);
            }
            if (drawEntryLabels && e instanceof com.github.mikephil.charting.data.PieEntry
                    && ((com.github.mikephil.charting.data.PieEntry) e).getLabel() != null) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(entryLabelTextSize * density);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(((com.github.mikephil.charting.data.PieEntry) e).getLabel(), px, py + textPaint.getTextSize(), textPaint);
            }
            start += angles[i];
        }
        if (drawCenterText && centerText.length() > 0) {
            textPaint.setColor(centerTextColor);
            textPaint.setTextSize(centerTextSize * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText.toString(), cx, cy + textPaint.getTextSize() / 3f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mData.getDataSet() == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP || !mHighLightPerTapEnabled) return super.onTouchEvent(event);
        float dx = event.getX() - circle.centerX(), dy = event.getY() - circle.centerY();
        if (Math.hypot(dx, dy) > circle.width() / 2f) {
            highlightValue(null, true);
            return true;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float rel = ((angle - rotationAngle) % 360f + 360f) % 360f;
        float[] angles = sliceAngles(mData.getDataSet());
        float acc = 0f;
        for (int i = 0; i < angles.length; i++) {
            acc += angles[i];
            if (rel < acc) {
                highlightValue(new Highlight(i, mData.getDataSet().getEntryForIndex(i).getY(), 0), true);
                return true;
            }
        }
        return true;
    }
}
