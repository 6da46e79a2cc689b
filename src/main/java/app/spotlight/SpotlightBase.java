package app.spotlight;

import android.animation.TimeInterpolator;
import android.graphics.PointF;
import android.view.View;

import app.overlay.Attachment;

import graphics.marker.Marker;

/**
 * The base spotlight class containing the spotlight center, specified shape, the view of the target location,
 * the animation duration and interpolator and the padding of the spotlight
 */
public abstract class SpotlightBase {
    private Marker shape;
    private PointF center;

    private View targetView;
    private long duration;
    private int padding;
    private TimeInterpolator interpolator;

    /**
     * The attachment argument is not stored. All fields are set only here and no setters exist.
     */
    public SpotlightBase(Marker shape, PointF center, View targetView, long duration, int padding, TimeInterpolator interpolator, Attachment attachment) {
        this.shape = shape;
        this.center = center;
        this.targetView = targetView;
        this.duration = duration;
        this.padding = padding;
        this.interpolator = interpolator;
    }

    public TimeInterpolator getInterpolator()
    {
        return interpolator;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Always returns null, whatever attachment was passed in.
     */
    public Attachment getAttachment() {
        return null;
    }

    public View getTargetView() {
        return targetView;
    }

    public PointF getCenter() {
        return center;
    }

    public int getPadding() {
        return padding;
    }

    public Marker getShape() {
        return shape;
    }
}
