/*
 * Animates two overlapping white waves along the top of the view, redrawing itself about every 20
 * ms. Each frame onDraw lowers the shared phase and rebuilds a cosine path and a sine path one
 * period wide. It closes each path down to the bottom edge and fills it, drawing the translucent
 * sine fill over the opaque cosine fill.
 */
package com.fenvalor.xcomponentlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public final class SineWaveView extends View {

    private Path cosPath = new Path();
    private Path sinPath = new Path();
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint alphaPaint;

    private float phase;
    private DrawFilter drawFilter;

    public SineWaveView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        alphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        alphaPaint.setAntiAlias(true);
        alphaPaint.setStyle(Paint.Style.FILL);
        alphaPaint.setColor(Color.WHITE);
        // Alpha 80 of 255 keeps the sine fill faint where it rises above the opaque cosine fill.
        alphaPaint.setAlpha(80);

        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(drawFilter);

        // Both paths are rebuilt from scratch each frame; without the reset, each frame's points
        // would be appended to the last.
        cosPath.reset();
        sinPath.reset();

        phase -= 0.1f;
        // 振幅
        float amplitude = 15;
        // 每像素对应的弧度
        double xDensity = 2 * Math.PI / (double) getWidth();
        // One full period spans the width: at 400 px wide, each 20 px step adds 0.314 rad.
        cosPath.moveTo(0, getHeight());
        sinPath.moveTo(0, getHeight());
        for (float i = 0; i <= getWidth(); i = i + 20) {
            double jx = i * xDensity;

            // Adding the amplitude keeps every point within the top 30 px, with y running from 0
            // to 2 × amplitude.
            float jycos = (float) (amplitude * Math.cos(phase + jx) + amplitude);
            float jysin = (float) (amplitude * Math.sin(jx + phase) + amplitude);

            cosPath.lineTo(i, jycos);
            sinPath.lineTo(i, jysin);
        }
        cosPath.lineTo(getWidth(), getHeight());
        sinPath.lineTo(getWidth(), getHeight());
        canvas.drawPath(cosPath, fillPaint);
        canvas.drawPath(sinPath, alphaPaint);

        // Schedules the next frame, so the wave keeps moving for as long as the view keeps being
        // drawn.
        postInvalidateDelayed(20);
    }
}
