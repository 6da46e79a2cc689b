/*
 * Turns touches on one ImageView into a picture transform: the constructor switches the view to
 * matrix scaling and sends every touch to a tap detector and to a pinch/drag detector, and both
 * call back into this object. The shown transform is always baseMatrix (the fit-and-centre,
 * rebuilt when the size or drawable changes) followed by suppMatrix (the user's zoom and pan).
 * apply() first corrects suppMatrix so the picture stays in bounds, then pushes the product to the
 * view. getScale reads the zoom from suppMatrix alone, so 1 means the fitted size.
 */
package com.talrevel.stock.ui.component.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.talrevel.stock.ui.component.photoview.gestures.FroyoGestureDetector;

import app.gesture.GestureDetector2;
import app.gesture.OnGestureListener;

/**
 * Makes an ImageView zoomable: the picture is fitted into the view, pinch scales it (1x to 3x),
 * a drag moves it, a double tap toggles between 1x and 2x, and a single tap is reported as a tap
 * on the photo (with its relative position) or on the view around it.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Zoom is measured relative to the fitted size; onScale clamps it to MIN..MAX, and a double
     * tap toggles between MID and MIN.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    /** A tap on the picture; x and y are 0..1 across its shown width and height. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /** A tap on the view outside the picture; x and y are view pixels. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView imageView;
    /**
     * Fit of the drawable's intrinsic size into the view; fitBase resets and recomputes it.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after baseMatrix; update resets it, onScale scales it, and onDrag
     * and apply's bounds correction translate it.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * getDrawMatrix overwrites this on every call, so its content is only valid until the next
     * call.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * getDisplayRect reuses this, so a returned rect changes on the next call.
     */
    private final RectF displayRect = new RectF();
    private final GestureDetector2 scaleDragDetector;
    private final GestureDetector tapDetector;

    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    /**
     * Last view size seen by onGlobalLayout, so the fit is redone only on a real size change; both
     * start at 0.
     */
    private int lastWidth, lastHeight;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // setImageMatrix only takes effect with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        // If the view is not laid out yet, its width is 0 and fitBase leaves baseMatrix reset, so
        // the real fit waits for onGlobalLayout.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        scaleDragDetector = new FroyoGestureDetector(imageView.getContext());
        scaleDragDetector.setOnGestureListener(this);
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Example: at scale 1.4 the target is 2, so onScale gets 2/1.4 ≈ 1.43 around the
                // tap point; at scale 2 or above it returns to 1.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                onScale(target / getScale(), e.getX(), e.getY());
                return true;
            }
        });
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    /** Fits a new drawable into the view again and forgets the zoom. */
    public void update() {
        suppMatrix.reset();
        fitBase();
        apply();
    }

    /**
     * Reads only the x scale; onScale always scales both axes alike and apply only translates, so
     * the y scale is the same.
     */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to the view's own handling and to its parents.
        if (imageView.getDrawable() == null) {
            return false;
        }
        // Both detectors see every event, so one gesture can give taps as well as pinches or
        // drags.
        tapDetector.onTouchEvent(event);
        scaleDragDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // postTranslate acts after the scale, so dx and dy move the picture in view pixels with
        // the finger; apply then pulls it back inside the bounds.
        suppMatrix.postTranslate(dx, dy);
        apply();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // The factor is recomputed so the result lands exactly on the limit: at scale 2.8, a
        // factor of 1.2 would give 3.36, so the factor becomes 3/2.8 ≈ 1.07.
        float target = getScale() * scaleFactor;
        if (target < MIN_SCALE) {
            scaleFactor = MIN_SCALE / getScale();
        } else if (target > MAX_SCALE) {
            scaleFactor = MAX_SCALE / getScale();
        }
        suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        apply();
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires on many passes; the size check leaves the transform alone when only
        // other views moved.
        if (imageView.getWidth() != lastWidth || imageView.getHeight() != lastHeight) {
            lastWidth = imageView.getWidth();
            lastHeight = imageView.getHeight();
            // fitBase changes only baseMatrix, so the user's zoom in suppMatrix carries over a
            // size change.
            fitBase();
            apply();
        }
    }

    private void onTap(float x, float y) {
        RectF rect = getDisplayRect();
        // Hit-tests against the picture's current on-screen rect, so zoom and pan count; with no
        // drawable, the rect is null and the tap goes to the view listener.
        if (rect != null && rect.contains(x, y)) {
            if (photoTapListener != null) {
                // Example: for a rect from 100 to 500 wide, a tap at x=300 gives 0.5.
                photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
            }
        } else if (viewTapListener != null) {
            viewTapListener.onViewTap(imageView, x, y);
        }
    }

    /** The base matrix centres the drawable and fits it inside the view. */
    private void fitBase() {
        baseMatrix.reset();
        Drawable d = imageView.getDrawable();
        int viewW = imageView.getWidth();
        int viewH = imageView.getHeight();
        // Any unusable size leaves baseMatrix as identity, for example a drawable with no
        // intrinsic size, which reports -1.
        if (d == null || viewW <= 0 || viewH <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewW, viewH);
        // CENTER keeps the aspect ratio: a 1000x500 image in a 400x400 view is scaled by 0.4 to
        // 400x200 and moved down 100.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    /** Keeps the picture inside the view (centred when smaller) and shows the result. */
    private void apply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewW = imageView.getWidth();
            int viewH = imageView.getHeight();
            float dx = 0, dy = 0;
            // Each axis is handled alone: a picture no larger than the view is centred, and a
            // larger one is shifted only enough to close a gap at an edge. Example: view 400 wide,
            // picture 200 wide at left 30 gives dx = 100 - 30 = 70.
            if (rect.width() <= viewW) {
                dx = (viewW - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewW) {
                dx = viewW - rect.right;
            }
            if (rect.height() <= viewH) {
                dy = (viewH - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewH) {
                dy = viewH - rect.bottom;
            }
            // The correction is folded into suppMatrix, so the next gesture starts from the
            // bounded position.
            suppMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // Maps the drawable's full intrinsic bounds through the draw matrix to get where it shows,
        // in view pixels.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }
}
