// Stand-in for SuperTextView 2.4 (com.allen.library), which no registry serves: builds a view's
// background shape (type, fill, corners, stroke, gradient) as a GradientDrawable.
package com.allen.library.helper;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class ShapeBuilder {

    private ShapeType shapeType = ShapeType.RECTANGLE;
    private int solidColor;
    private float cornersRadius;
    private int strokeWidth;
    private int strokeColor;
    private int gradientStartColor;
    private int gradientEndColor;
    private Integer gradientCenterColor;
    private boolean useGradient;

    public ShapeBuilder setShapeType(ShapeType type) {
        this.shapeType = type;
        return this;
    }

    public ShapeBuilder setShapeSolidColor(int color) {
        this.solidColor = color;
        return this;
    }

    public ShapeBuilder setShapeCornersRadius(float radius) {
        this.cornersRadius = radius;
        return this;
    }

    public ShapeBuilder setShapeStrokeWidth(int width) {
        this.strokeWidth = width;
        return this;
    }

    public ShapeBuilder setShapeStrokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public ShapeBuilder setShapeGradientColors(int startColor, int endColor) {
        this.gradientStartColor = startColor;
        this.gradientEndColor = endColor;
        this.useGradient = true;
        return this;
    }

    public ShapeBuilder setShapeGradientStartColor(int color) {
        this.gradientStartColor = color;
        this.useGradient = true;
        return this;
    }

    public ShapeBuilder setShapeGradientCenterColor(int color) {
        this.gradientCenterColor = color;
        return this;
    }

    public ShapeBuilder setShapeGradientEndColor(int color) {
        this.gradientEndColor = color;
        this.useGradient = true;
        return this;
    }

    /** Sets the built shape as the view's background. */
    public void into(View view) {
        view.setBackground(build());
    }

    public GradientDrawable build() {
        GradientDrawable drawable = new GradientDrawable();
        switch (shapeType) {
            case OVAL:
                drawable.setShape(GradientDrawable.OVAL);
                break;
            case LINE:
                drawable.setShape(GradientDrawable.LINE);
                break;
            case RING:
                drawable.setShape(GradientDrawable.RING);
                break;
            default:
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setCornerRadius(cornersRadius);
        }
        if (useGradient) {
            // The gradient is always linear and runs left to right; the library also lets the
            // gradient type and angle be chosen, as ShapeGradientType and ShapeGradientAngle name.
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(gradientCenterColor == null ? new int[]{gradientStartColor, gradientEndColor}
                    : new int[]{gradientStartColor, gradientCenterColor, gradientEndColor});
        } else {
            drawable.setColor(solidColor);
        }
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /**
     * Reads the shape attributes of a layout tag by name: shapeType (rectangle, oval, line, ring
     * as 0-3), shapeSolidColor, shapeCornersRadius, shapeStrokeWidth, shapeStrokeColor,
     * shapeGradientStartColor and shapeGradientEndColor. Returns whether any was given.
     */
    public boolean readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return false;
        boolean found = false;
        Integer start = null, end = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null || !name.startsWith("shape")) continue;
            switch (name) {
                case "shapeType":
                    shapeType = ShapeType.values()[attrs.getAttributeIntValue(i, 0) & 3];
                    break;
                case "shapeSolidColor":
                    solidColor = AttrValues.color(context, attrs, i);
                    break;
                case "shapeCornersRadius":
                    cornersRadius = AttrValues.dimension(context, attrs, i);
                    break;
                case "shapeStrokeWidth":
                    strokeWidth = (int) AttrValues.dimension(context, attrs, i);
                    break;
                case "shapeStrokeColor":
                    strokeColor = AttrValues.color(context, attrs, i);
                    break;
                case "shapeGradientStartColor":
                    start = AttrValues.color(context, attrs, i);
                    break;
                case "shapeGradientEndColor":
                    end = AttrValues.color(context, attrs, i);
                    break;
                default:
                    continue;
            }
            found = true;
        }
        if (start != null && end != null) {
            setShapeGradientColors(start, end);
        }
        return found;
    }
}
