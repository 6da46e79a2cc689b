/*
 * Draws a horizontal pill-shaped progress bar in four layers: a rounded background, a 1 px border,
 * a rounded fill whose width is the progress percentage of the bounds width, and white vertical
 * separators that split the bar into the requested number of segments. The Builder collects the
 * five values and passes them to the constructor. Every draw call repaints all layers with one
 * shared Paint, resetting its style, color and cap step by step.
 */
package com.talrevel.stock.ui.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class SegmentedProgressDrawable extends Drawable {

    private Paint paint;
    private Paint shaderPaint;

    RectF rect;

    int segments;
    int progress;

    int backgroundColor;
    int fillColor;
    int borderColor;

    public SegmentedProgressDrawable(int segments, int fillColor, int borderColor, int backgroundColor, int progress) {
        // Stored doubled; draw() places lines only at even indices, so the separators land on the
        // boundaries of the requested segment count.
        this.segments = segments * 2;
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;
        this.progress = progress;

        paint  = new Paint();
        shaderPaint = new Paint();
        rect = new RectF();
    }

    int colors[] = new int[3];
    float positions[]= new float[3];
    LinearGradient gradient;

    @Override
    public void draw(Canvas canvas) {
        // Drawing starts at (0, 0) and uses only the bounds' width and height, not their left and
        // top.
        Rect bounds = getBounds();

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);

        shaderPaint.setShader(gradient);
        shaderPaint.setAntiAlias(true);

        // A radius equal to the full height is larger than half the height, so the canvas shrinks
        // it and both ends render as semicircles.
        final float cornerRadius = bounds.height();

        int x_offset = 0;
        int y_offset = 0;

        rect.set(x_offset, y_offset, x_offset + bounds.width(), y_offset + bounds.height());
        // Paint style is FILL here: on the first call by default, and on later calls because the
        // previous draw ended with FILL.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        rect.set(x_offset, y_offset, x_offset + bounds.width(), y_offset + bounds.height());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        paint.setColor(fillColor);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStyle(Paint.Style.FILL);
        // Progress is a percentage. Example: progress 40 on a 300 px bar gives a fill 120 px wide;
        // progress 0 gives an empty rectangle.
        double px = (double) progress / 100 * bounds.width();
        rect.set(x_offset, y_offset , (float)px , y_offset + bounds.height() );
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // White separators on every second segment boundary
        float stepRangeX = bounds.width() / (float) segments;
        rect.set(x_offset, y_offset, x_offset + bounds.width(), y_offset + bounds.height());
        for (int index = 1; index < segments; index++) {
            paint.setShader(null);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.FILL);
            float x = stepRangeX * index;
            if (index % 2 == 0) {
                // Lines are inset by 1 px at the top and bottom so they stay inside the border.
                canvas.drawLine(x , y_offset + 1, x, y_offset  + bounds.height() - 1, paint);
            }
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Any value left unset defaults to 0. With segments at 0 the loop never runs, so no separators
     * are drawn.
     */
    public static class Builder {
        int segments;
        int progress;

        int backgroundColor;
        int fillColor;
        int borderColor;

        public SegmentedProgressDrawable build() {
            return new SegmentedProgressDrawable(segments, fillColor, borderColor, backgroundColor, progress);
        }

        public Builder setBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setSegments(int segments) {
            this.segments = segments;
            return this;
        }

        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder setFillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }
    }
}
