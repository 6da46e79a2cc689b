/*
 * Holds spotlight settings with defaults and hands them to a concrete builder's build step. Each
 * setter returns self(), so chained calls keep the subclass type. The activity is held weakly, so
 * getActivity can return null once it has been collected.
 */
package app.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import graphics.marker.CircleMarker;
import graphics.marker.Marker;

import java.lang.ref.WeakReference;

public abstract class SpotlightBuilder<T extends SpotlightBuilder<T, S>, S extends SpotlightBase> {
    private static final PointF DEFAULT_CENTER = new PointF(0, 0);
    private static final Marker DEFAULT_SHAPE = new CircleMarker(100f);

    protected PointF center = DEFAULT_CENTER;
    protected Marker shape = DEFAULT_SHAPE;
    protected long duration = 1000L;
    protected int padding = 0;
    protected TimeInterpolator interpolator = new DecelerateInterpolator(2f);

    private WeakReference<Activity> activity;

    public SpotlightBuilder(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    protected Activity getActivity() {
        return this.activity.get();
    }

    protected abstract T self();

    public T setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return self();
    }

    public T setDuration(long duration) {
        this.duration = duration;
        return self();
    }

    public T setOffset(float x, float y) {
        this.setCenter(new PointF(x, y));
        return self();
    }

    public T setCenter(PointF center) {
        this.center = center;
        return self();
    }

    /**
     * Uses the view's center in window coordinates: left 40, top 100 and size 81 by 50 give (80,
     * 125) after integer division. Before layout the size is 0, so the top-left corner is used
     * instead.
     */
    public T centerOn(View target) {
        int[] location = new int[2];
        target.getLocationInWindow(location);

        return this.setOffset(location[0] + target.getWidth() / 2, location[1] + target.getHeight() / 2);
    }

    public T setPadding(int padding) {
        this.padding = padding;
        return self();
    }

    /**
     * Null is rejected so that build never receives a missing shape.
     */
    public T setShape(Marker shape) {
        if (null == shape) {
            throw new IllegalArgumentException("Shape cannot be null");
        }

        this.shape = shape;
        return self();
    }
}
