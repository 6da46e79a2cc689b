package util3;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

/**
 * Sets a pushed quote value on a TextView and, when the value really changed, plays a short animation
 * so the user notices the update. Unchanged values are left alone (no animation).
 */
public final class TextViewAnimator {

    private static final long DURATION = 300L;

    private TextViewAnimator() {
    }

    /** Price texts: a quick scale pulse when the value changes. */
    public static void setNumericTextAnimated(TextView view, String text) {
        if (!update(view, text)) return;
        pulse(view, new AccelerateDecelerateInterpolator());
    }

    /** Change amount: fade in. */
    public static void setTextAnimated(TextView view, String text) {
        if (!update(view, text)) return;
        fade(view, new AccelerateDecelerateInterpolator());
    }

    /** Change rate: scale pulse with an accelerate/decelerate curve. */
    public static void setTextAnimatedInterpolated(TextView view, String text) {
        if (!update(view, text)) return;
        pulse(view, new AccelerateDecelerateInterpolator());
    }

    /** Row values: fade in with a decelerating curve. */
    public static void setTextAnimatedDecelerate(TextView view, String text) {
        if (!update(view, text)) return;
        fade(view, new DecelerateInterpolator());
    }

    public static void setTextAnimatedDecelerateFade(TextView view, String text) {
        if (!update(view, text)) return;
        fade(view, new DecelerateInterpolator(1.5f));
    }

    /** Slides the new value up a few pixels into place. */
    public static void setTextAnimatedDecelerateSlide(TextView view, String text) {
        if (!update(view, text)) return;
        float dy = view.getTextSize() / 3f;
        ObjectAnimator a = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, dy, 0f);
        a.setDuration(DURATION);
        a.setInterpolator(new DecelerateInterpolator());
        a.start();
    }

    public static void updatePrice(TextView view, String text) {
        setNumericTextAnimated(view, text);
    }

    public static void updateUpdown(TextView view, String text) {
        setTextAnimated(view, text);
    }

    public static void updateUpdownRate(TextView view, String text) {
        setTextAnimatedInterpolated(view, text);
    }

    public static void updateFirstRow(TextView view, String text) {
        setTextAnimatedDecelerate(view, text);
    }

    public static void updateSecondRow(TextView view, String text) {
        setTextAnimatedDecelerateFade(view, text);
    }

    /** Sets the text; true when it differs from what was shown (and the view is attached). */
    private static boolean update(TextView view, String text) {
        if (view == null) return false;
        String value = text == null ? "--" : text;
        CharSequence old = view.getText();
        if (old != null && TextUtils.equals(old.toString(), value)) {
            return false;
        }
        view.setText(value);
        return old != null && old.length() > 0 && view.isShown();
    }

    private static void fade(TextView view, android.animation.TimeInterpolator interpolator) {
        ObjectAnimator a = ObjectAnimator.ofFloat(view, View.ALPHA, 0.3f, 1f);
        a.setDuration(DURATION);
        a.setInterpolator(interpolator);
        a.start();
    }

    private static void pulse(TextView view, android.animation.TimeInterpolator interpolator) {
        ObjectAnimator sx = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.08f, 1f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.08f, 1f);
        sx.setDuration(DURATION);
        sy.setDuration(DURATION);
        sx.setInterpolator(interpolator);
        sy.setInterpolator(interpolator);
        sx.start();
        sy.start();
    }
}
