package com.hz.hkus.widget.supert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button drawn on a rounded shape: fill (or a left-to-right gradient) and outline colours are
 * set fluently and take effect with applyShape().
 */
public class SuperButton extends AppCompatButton {

    private int solidColor = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;
    private int gradientStartColor = Color.TRANSPARENT;
    private int gradientEndColor = Color.TRANSPARENT;
    private boolean gradient;
    private float cornerRadius;
    private int strokeWidth;

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        strokeWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
    }

    public SuperButton setSolidColor(int color) {
        this.solidColor = color;
        this.gradient = false;
        return this;
    }

    public SuperButton setShapeSolidColor(int color) {
        return setSolidColor(color);
    }

    public SuperButton setShapeColor(int color) {
        return setSolidColor(color);
    }

    public SuperButton setStrokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public SuperButton setGradientStartColor(int color) {
        this.gradientStartColor = color;
        this.gradient = true;
        return this;
    }

    public SuperButton setGradientEndColor(int color) {
        this.gradientEndColor = color;
        this.gradient = true;
        return this;
    }

    public SuperButton setCornerRadius(float radiusPx) {
        this.cornerRadius = radiusPx;
        return this;
    }

    public SuperButton update() {
        return applyShape();
    }

    /** Draws the shape with the colours set so far. */
    public SuperButton applyShape() {
        GradientDrawable shape;
        if (gradient) {
            shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{gradientStartColor, gradientEndColor});
        } else {
            shape = new GradientDrawable();
            shape.setColor(solidColor);
        }
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(cornerRadius);
        if (strokeColor != Color.TRANSPARENT) shape.setStroke(strokeWidth, strokeColor);
        setBackground(shape);
        return this;
    }
}
