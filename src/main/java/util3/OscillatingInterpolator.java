package util3;

import android.view.animation.CycleInterpolator;

/** Swings back and forth (sine) a few times and ends where it started, for "shake" / "blink" animations. */
public class OscillatingInterpolator extends CycleInterpolator {

    public OscillatingInterpolator() {
        this(3f);
    }

    public OscillatingInterpolator(float cycles) {
        super(cycles);
    }
}
