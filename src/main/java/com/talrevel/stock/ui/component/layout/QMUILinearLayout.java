/*
 * Draws a LinearLayout with a rounded outline, an elevation shadow and an optional 1px border.
 * setRadiusAndShadow stores the radius and installs an outline provider that reads that field each
 * time the outline is computed. dispatchDraw uses the same radius for the border, so the outline
 * and the border have matching corners.
 */
package com.talrevel.stock.ui.component.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/**
 * A LinearLayout drawn as a card: rounded corners, an elevation shadow and a 1px border.
 */
public class QMUILinearLayout extends LinearLayout {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF borderRect = new RectF();
    private int radius;

    public QMUILinearLayout(Context context) {
        this(context, null);
    }

    public QMUILinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUILinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        // The border starts transparent, which dispatchDraw treats as no border until
        // setBorderColor is called.
        borderPaint.setColor(Color.TRANSPARENT);
        setWillNotDraw(false);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * radius and shadowElevation in px; shadowAlpha from 0 to 1.
     */
    public void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        this.radius = radius;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), QMUILinearLayout.this.radius);
                outline.setAlpha(shadowAlpha);
            }
        });
        // Children are clipped to the rounded outline only when radius is positive; with 0 the
        // corners stay square and nothing is clipped.
        setClipToOutline(radius > 0);
        setElevation(shadowElevation);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Color 0 is Color.TRANSPARENT, so an unset border is not drawn. The border is drawn after
        // the children, so it lies on top of them.
        if (borderPaint.getColor() != 0) {
            // Insetting by half the 1px stroke keeps the whole stroke inside the view; for a
            // 100x40 view the rect runs from 0.5 to 99.5 across and 0.5 to 39.5 down.
            borderRect.set(0.5f, 0.5f, getWidth() - 0.5f, getHeight() - 0.5f);
            canvas.drawRoundRect(borderRect, radius, radius, borderPaint);
        }
    }
}
