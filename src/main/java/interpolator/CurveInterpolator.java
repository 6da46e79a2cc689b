package interpolator;

import android.view.animation.PathInterpolator;

/** Material accelerate curve (fast out, linear in): starts slowly and leaves at full speed. */
public class CurveInterpolator extends PathInterpolator {
    public CurveInterpolator() {
        super(0.4f, 0f, 1f, 1f);
    }
}
