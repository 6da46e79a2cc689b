// Stand-in for SuperTextView 2.4 (com.allen.library), which no registry serves: a button drawn
// on the shape its shape attributes or setters give; setUseShape() applies the setters.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.allen.library.helper.ShapeBuilder;

public class SuperButton extends AppCompatButton {

    private final ShapeBuilder shapeBuilder = new ShapeBuilder();
    private boolean useSelector;

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (shapeBuilder.readAttributes(context, attrs)) {
            shapeBuilder.into(this);
        }
    }

    public SuperButton setShapeSolidColor(int color) {
        shapeBuilder.setShapeSolidColor(color);
        return this;
    }

    public SuperButton setShapeStrokeColor(int color) {
        shapeBuilder.setShapeStrokeColor(color);
        return this;
    }

    /** The stroke width in px. */
    public SuperButton setShapeStrokeWidth(int width) {
        shapeBuilder.setShapeStrokeWidth(width);
        return this;
    }

    /** The corner radius in px. */
    public SuperButton setShapeCornersRadius(float radius) {
        shapeBuilder.setShapeCornersRadius(radius);
        return this;
    }

    /** With the selector on, a disabled button is drawn half transparent. */
    public SuperButton setShapeUseSelector(boolean useSelector) {
        this.useSelector = useSelector;
        return this;
    }

    /** Draws the shape set so far as the background. */
    public SuperButton setUseShape() {
        shapeBuilder.into(this);
        if (useSelector && getBackground() != null) {
            getBackground().setAlpha(isEnabled() ? 255 : 128);
        }
        return this;
    }
}
