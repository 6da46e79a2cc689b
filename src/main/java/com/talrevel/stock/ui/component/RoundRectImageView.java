/*
 * Draws the image clipped to a rounded rectangle that covers the whole view, with the corner
 * radius held in pixels. The constructor sets 8dp scaled by screen density, so a density of 3
 * gives 24px. setCornerRadius replaces the value and invalidates, so the next onDraw uses it. A
 * radius of zero or below draws the plain image.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An ImageView clipped to a rounded rectangle (chat bubble images); the corner radius defaults to 8dp. */
public class RoundRectImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setCornerRadius(float radiusPx) {
        this.cornerRadius = radiusPx;
        invalidate();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero or a negative radius skips clipping, so setCornerRadius(0) gives square corners.
        if (cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The path is rebuilt from the current size on every draw, so a resized view needs no
        // extra step.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // Saving and restoring to the count keeps the clip from affecting drawing that follows
        // this view.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
