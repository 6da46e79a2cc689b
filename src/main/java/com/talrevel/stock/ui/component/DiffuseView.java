/*
 * Animates a ripple of three filled circles that grow from the centre of the view and fade,
 * redrawn every frame while running is set. start records the start time and triggers the first
 * draw. Each onDraw then works out the rings from the elapsed time and schedules the next frame.
 * stop and detaching both clear running, so the next onDraw draws nothing and schedules no further
 * frames.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ripple: rings spread from the centre and fade out while it runs. start() begins it; it stops
 * when the view is detached.
 */
public class DiffuseView extends View {
    private static final int RING_COUNT = 3;
    private static final long PERIOD_MS = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime;
    private boolean running;

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiffuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#ff424a"));
    }

    public void start() {
        startTime = System.currentTimeMillis();
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Rings grow to at most half the smaller side, so they stay inside the view.
        float maxRadius = Math.min(cx, cy);
        long elapsed = System.currentTimeMillis() - startTime;
        for (int i = 0; i < RING_COUNT; i++) {
            // Rings are spread evenly over one period; each grows from 0 to maxRadius and fades.
            float phase = ((elapsed + i * PERIOD_MS / RING_COUNT) % PERIOD_MS) / (float) PERIOD_MS;
            // Alpha falls from 153 (255*0.6) at phase 0 to 0 at phase 1. For example, ring 1 at
            // elapsed 0 is offset by 1*1500/3 = 500ms, giving phase 0.33 and alpha about
            // 255*0.67*0.6 ≈ 102.
            paint.setAlpha((int) (255 * (1f - phase) * 0.6f));
            canvas.drawCircle(cx, cy, maxRadius * phase, paint);
        }
        // Requesting the next frame here is what keeps the animation going. It ends once running
        // is false, because the early return then skips this call.
        postInvalidateOnAnimation();
    }
}
