/*
 * Strokes a shape with an animated color and an optional color filter, on top of the shared stroke
 * drawing in BaseStrokeContent. The constructor passes the stroke's cap, join and other model
 * settings to the superclass and registers a color animation with the layer. applyValueCallback
 * lets callers override the color or swap the filter animation. draw pushes both values into the
 * paint before the superclass draws.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.BaseLayer;

import keyframe.ColorAnimation;
import keyframe.KeyframeAnimation;
import keyframe.ValueCallbackAnimation;
import value.ValueCallback;

public class StrokeContent extends BaseStrokeContent {
    private final KeyframeAnimation<Integer, Integer> colorAnimation;
    private final String name;
    private final boolean hidden;
    private final BaseLayer layer;
    /**
     * Null until a color filter callback is applied; replaced or cleared on each later one.
     */
    private KeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public StrokeContent(
            LottieDrawable lottieDrawable,
            BaseLayer layer,
            ShapeStroke stroke) {
        super(lottieDrawable, layer, stroke.b().toPaintCap(), stroke.e().toPaintJoin(), stroke.g(), stroke.i(), stroke.j(), stroke.f(), stroke.d());
        this.layer = layer;
        name = stroke.h();
        hidden = stroke.k();
        colorAnimation = stroke.c().createAnimation();
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);
    }

    @Override
    public <T> void applyValueCallback(T property, ValueCallback<T> callback) {
        super.applyValueCallback(property, callback);
        if (property == LottieProperty.b) {
            colorAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (property == LottieProperty.K) {
            // The old filter animation is detached from the layer first, so the layer stops
            // updating a value that is no longer read.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackAnimation<>((ValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        // The color is set on every draw because the animation's value may have changed since the
        // last frame.
        this.paint.setColor(((ColorAnimation)colorAnimation).getIntValue());
        if (colorFilterAnimation != null) {
            this.paint.setColorFilter(colorFilterAnimation.getValue());
        }
        super.draw(canvas, parentMatrix, parentAlpha);
    }
}
