/*
 * Clips the image to a rectangle with four separately set corner radii, read from RoundImageView
 * attributes. updatePath caps each radius at half the shorter side and rebuilds the inherited
 * path. The base class then uses that path as the draw mask.
 */
package com.talrevel.stock.ui.component.dynamic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.talrevel.stock.R;

/**
 * 圆角图片
 */

public class FilletImageView extends AbsRoundImageView {

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;

    public FilletImageView(Context context) {
        this(context, null);
    }

    public FilletImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilletImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes were already read once, when the base constructor called this override; this
        // call reads the same values again.
        readAttributes(attrs);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {

        super.readAttributes(attrs);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);

            // Read by styleable index: 1 top-left, 3 top-right, 2 bottom-right, 0 bottom-left. A
            // missing attribute gives 0, a square corner.
            topLeftRadius = ta.getDimension(1, 0);
            topRightRadius = ta.getDimension(3, 0);
            bottomRightRadius = ta.getDimension(2, 0);
            bottomLeftRadius = ta.getDimension(0, 0);
            ta.recycle();
        }
    }

    @Override
    protected void updatePath() {
        path.reset();

        int width = getWidth();
        int height = getHeight();

        // Example: in a 200×100 view, a radius of 80 is capped at 50, so corners cannot overlap.
        float topLeft = Math.min(topLeftRadius, Math.min(width, height) * 0.5f);
        float topRight = Math.min(topRightRadius, Math.min(width, height) * 0.5f);
        float bottomRight = Math.min(bottomRightRadius, Math.min(width, height) * 0.5f);
        float bottomLeft = Math.min(bottomLeftRadius, Math.min(width, height) * 0.5f);

        RectF rect = new RectF(0, 0, width, height);

        // Eight values, one x/y pair per corner clockwise from top-left. Equal pairs make each
        // corner circular.
        path.addRoundRect(rect, new float[]{
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
        }, Path.Direction.CW);
    }
}
