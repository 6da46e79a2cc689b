/*
 * Shared animation interpolators, plus helpers that blend two float or int values linearly.
 */
package animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class Interpolators {

    /**
     * Single shared instances, so callers reuse these objects rather than building an interpolator
     * for each animation.
     */
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator interpolatorOne = new FastOutSlowInInterpolator();
    public static final TimeInterpolator interpolatorTwo = new FastOutLinearInInterpolator();
    public static final TimeInterpolator interpolatorThree = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * percent is not clamped: lerp(10, 20, 0.25) gives 12.5, while 1.5 gives 25, past end.
     */
    public static float lerp(float start, float end, float percent) {
        return (start + percent * (end - start));
    }

    /**
     * Maps value from lower..upper onto start..end and holds the ends outside that range; with
     * lower 100, upper 200 and value 150 the fraction is 0.5. Expects upper to be greater than
     * lower.
     */
    public static float lerpClamped(float start, float end, float lower, float upper, float value) {
        if (value < lower)
            return start;
        if (value > upper)
            return end;
        return lerp(start, end, (value - lower) / (upper - lower));
    }

    /**
     * Only the offset is rounded: lerpInt(0, 5, 0.5) gives 0 + round(2.5) = 3.
     */
    public static int lerpInt(int start, int end, float percent) {
        return (start + Math.round(percent * (end - start)));
    }
}
