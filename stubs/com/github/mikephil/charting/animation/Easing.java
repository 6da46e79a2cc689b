// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which no registry serves:
// the easing curves of chart animations.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption { Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad }

    private Easing() {
    }

    /** The eased fraction of the animation time t (0..1). */
    public static float ease(EasingOption option, float t) {
        switch (option) {
            case EaseInQuad:
                return t * t;
            case EaseOutQuad:
                return -t * (t - 2f);
            case EaseInOutQuad:
                return t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
            default:
                return t;
        }
    }
}
