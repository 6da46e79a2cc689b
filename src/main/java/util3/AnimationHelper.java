package util3;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/** Small view animations and a guard against quick repeated taps. */
public class AnimationHelper {

    private AnimationHelper() {
    }

    /** The app's one guard against quick repeated taps (StringUtils2.isClickAllowed). */
    public static boolean isClickAllowed() {
        return StringUtils2.isClickAllowed();
    }

    /** Plays the animation resource on the view. */
    public static void startViewAnimation(Context context, View view, int animRes) {
        if (context == null || view == null) return;
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        view.startAnimation(animation);
    }

    /** Fades the redrawn market charts in. */
    public static void playMarketImageAnimation(Context context, View timeImageView, View waterLineView) {
        fadeIn(timeImageView);
        fadeIn(waterLineView);
    }

    private static void fadeIn(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        AlphaAnimation fade = new AlphaAnimation(0.3f, 1f);
        fade.setDuration(200);
        view.startAnimation(fade);
    }

    /** Runs the view animation resource on the view. */
    public static void play(Context context, View view, int animRes) {
        if (context == null || view == null) return;
        view.startAnimation(android.view.animation.AnimationUtils.loadAnimation(context, animRes));
    }

    /** Click throttle, see StringUtils2.isClickAllowed. */
    public static boolean canClick() {
        return StringUtils2.isClickAllowed();
    }
}
