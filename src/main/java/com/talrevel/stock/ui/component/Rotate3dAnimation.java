/*
 * Spins a view one full turn about its vertical axis over 800 ms, slowing toward the end.
 * initialize records the view's centre and sets the duration and interpolator. Each frame,
 * applyTransformation rotates a Camera by interpolatedTime times 360 degrees and copies the result
 * into the frame's matrix.
 */
package com.talrevel.stock.ui.component;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    int centerX, centerY;
    Camera camera = new Camera();

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        // save and restore undo the rotation afterwards, so the shared Camera does not add up
        // turns from frame to frame.
        camera.save();
        camera.rotateY(interpolatedTime * 360f);
        camera.getMatrix(matrix);
        // Moving the centre to the origin and back afterwards makes the view pivot on its middle
        // rather than on its left edge.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
        setDuration(800);
        setInterpolator(new DecelerateInterpolator());
    }
}
