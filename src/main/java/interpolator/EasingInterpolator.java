package interpolator;

import android.view.animation.PathInterpolator;

/** Material decelerate curve (linear out, slow in): enters at full speed and eases to a stop. */
public class EasingInterpolator extends PathInterpolator {
    public EasingInterpolator() {
        super(0f, 0f, 0.2f, 1f);
    }
}
