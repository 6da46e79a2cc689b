/*
 * Draws a 270-degree arc whose start angle comes from the system uptime, so it makes one full turn
 * per TURN_MS without an animator. Each onDraw posts the next frame while the view is VISIBLE,
 * which keeps it turning. Once hidden, the loop stops until something redraws the view.
 */
package com.talrevel.stock.ui.component.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** A spinning arc shown while something loads; it turns only while visible. */
public class NGWLoadingView extends View {

    private static final long TURN_MS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public NGWLoadingView(Context context) {
        this(context, null);
    }

    public NGWLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NGWLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        paint.setColor(Color.parseColor("#FF4C51"));
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 20dp square; resolveSize keeps that size unless the parent's spec is exact or
        // smaller.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // The arc sits in a centered square inset by the stroke width; in a 60x40 view with a 4px
        // stroke, d is 32, left is 14 and top is 4.
        float d = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - d) / 2f;
        float top = (getHeight() - d) / 2f;
        oval.set(left, top, left + d, top + d);
        // For an uptime of 1250 ms, the remainder 250 gives a start angle of 90 degrees.
        float start = (SystemClock.uptimeMillis() % TURN_MS) * 360f / TURN_MS;
        canvas.drawArc(oval, start, 270, false, paint);
        if (getVisibility() == VISIBLE) postInvalidateOnAnimation();
    }
}
