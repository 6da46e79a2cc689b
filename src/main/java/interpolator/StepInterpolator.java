package interpolator;

import android.view.animation.PathInterpolator;

/** Material standard curve (fast out, slow in): quick start, long gentle settle. */
public class StepInterpolator extends PathInterpolator {
    public StepInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
