/*
 * Draws a circular progress ring with the remaining seconds in its centre. The view posts itself
 * as a Runnable every 1000 ms, and each run decrements the count, recomputes progress and redraws.
 * Progress, total seconds, radius and the three paints are static, so every instance shares the
 * values set by the latest constructor or start call. When the count reaches zero, the loop stops,
 * clears the running flag and notifies the OnFinishListener.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.DeviceInfo;

/**
 * 倒数计时控件
 */

public class CountdownTextView extends AppCompatTextView implements Runnable {
    private static int textColor = 0xff000000;
    private static float textSize = 12;  //sp
    private static int radius = 30;
    private static int bgColor = 0xff3467fd; //背景进度圆环的颜色
    private static int progressColor = 0xffffffff;
    private static int strokeWidth = 6;
    private static float totalSeconds = 60;
    /**
     * Fraction of the ring to fill, from 0 to 1.
     */
    private static float progress = 0;
    private static Paint bgPaint;
    private static Paint progressPaint;
    private static Paint textPaint;
    /**
     * Seconds left; this value is drawn as the centre text.
     */
    private Long remaining;
    private OnFinishListener onFinishListener;
    /**
     * Prevents start from launching a second posting loop.
     */
    private boolean running = false;
    Context context;

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In preview mode it returns before creating any paints or reading attributes.
        if (isInEditMode())//是否处于预览模式
            return;
        this.context = context;
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        // This stroke is 20 percent wider than the background ring (7.2 px against 6), so the
        // progress arc covers it.
        progressPaint.setStrokeWidth(strokeWidth * 1.2f);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        // Converts 12 sp to pixels; for example, a scaledDensity of 3 gives 36 px.
        textPaint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountdownTextView);
        // Radius in pixels, defaulting to 30; the ring is drawn inside a square two radii wide.
        radius = typedArray.getDimensionPixelSize(R.styleable.CountdownTextView_r, radius);
        typedArray.recycle();
    }


    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode())//是否处于预览模式
            return;
        this.context = context;
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth * 1.2f);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountdownTextView);
        radius = typedArray.getDimensionPixelSize(R.styleable.CountdownTextView_r, radius);
        typedArray.recycle();
    }

    public CountdownTextView(Context context) {
        // This constructor creates no paints and reads no attributes, so drawing relies on the
        // static values set by another instance.
        super(context);
        this.context = context;
    }

    private void tick() {
        remaining--;
        // Example: start(60, 60) followed by the first tick gives 59 left and progress 1 - 59/60,
        // about 0.017.
        progress = 1 - (float) remaining / totalSeconds;
    }

    private void finish() {
        // The flag is cleared before the callback, so a listener that calls start begins a fresh
        // loop.
        setRun(false);
        if (onFinishListener != null)
            onFinishListener.onFinish();
    }

    public boolean isRunning() {
        return running;
    }

    public void start(long remaining, float totalSeconds) {
        // Static, so this changes the total for every instance.
        CountdownTextView.totalSeconds = totalSeconds;
        this.remaining = remaining;
        progress = 1 - (float) remaining / totalSeconds;
        // run() ticks at once, so the first value drawn is remaining minus one; when a loop is
        // already posted, only the values change and no second loop starts.
        if (!isRunning()) run();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制环形进度条和剩余时间
        RectF rectF = new RectF(0 + DeviceInfo.dpToPx(2, context),
                0 + DeviceInfo.dpToPx(2, context),
                radius * 2 - DeviceInfo.dpToPx(2, context),
                radius * 2 - DeviceInfo.dpToPx(2, context));
        // The bounds are inset by 2 dp inside the 2*radius square, and -90 degrees starts the arcs
        // at twelve o'clock.
        canvas.drawArc(rectF, -90, 360, false, bgPaint);
        // The sweep runs clockwise; for example, progress 0.25 gives 90 degrees, ending at three
        // o'clock.
        canvas.drawArc(rectF, -90, 360 * progress, false, progressPaint);
        String txt = String.valueOf(remaining);
        float txtLen = textPaint.measureText(txt);
        float d = textPaint.descent() + textPaint.ascent();
        // ascent is negative and descent positive, so subtracting half their sum centres the
        // glyphs vertically; for example, ascent -28 and descent 7 put the baseline 10.5 px below
        // the centre.
        canvas.drawText(txt, radius - txtLen / 2, radius - d / 2, textPaint);
    }

    @Override
    public void run() {
        // Set on every step, so an external setRun(false) lasts only until the next tick.
        setRun(true);
        tick();
        // At zero (or below, when started with no time left) the loop stops without invalidating
        // or re-posting, so after a countdown the last drawn value stays 1.
        if (remaining <= 0) {
            finish();
            return;
        }
        invalidate();
        // Reschedules itself one second later; this self-posting forms the whole timing loop.
        postDelayed(this, 1000);
    }

    /**
     * 倒计时结束事件回调
     */
    public static interface OnFinishListener {
        public void onFinish();
    }

    public void setOnFinish(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void setRun(boolean running) {
        // Only a flag; it does not remove a pending posted callback.
        this.running = running;
    }
}
