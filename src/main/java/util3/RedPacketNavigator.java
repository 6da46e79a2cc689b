/*
 * Static helpers that put a new string into a TextView and play the stock_alpha_scoket animation
 * resource only when the shown value changes. Each method ignores a null view, new text that
 * StringUtils2.isEmpty accepts, and the placeholder "--" as either the current or the new text.
 * All of them are synchronized on the class, so calls from any thread run one at a time. They
 * differ only in how a change is detected and in which interpolator is used.
 */
package util3;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.talrevel.stock.R;

public class RedPacketNavigator {
    /**
     * Compares numerically, so "1.0" replaced by "1.00" updates the text without animating. Both
     * texts must parse as doubles or NumberFormatException is thrown, for the new text only after
     * it has been set.
     */
    public static synchronized void setNumericTextAnimated(TextView view, String text) {
        // A view that currently shows "--" is never updated by any of these methods.
        if (view != null && !view.getText().toString().equals("--") && !StringUtils2.isEmpty(text) && !"--".equals(text)) {
            Double d = Double.parseDouble(view.getText().toString());
            view.setText(text);
            if (d.doubleValue() != Double.parseDouble(text)) {
                Animation aa = AnimationUtils.loadAnimation(view.getContext(), R.anim.stock_alpha_scoket);
                view.startAnimation(aa);
            }
        }
    }


    public static synchronized void setTextAnimated(TextView view, String text) {
        if (view == null || view.getText().toString().equals("--") || StringUtils2.isEmpty(text) || "--".equals(text)) {
            return;
        }
        // A change is found by exact string comparison, and the interpolator comes from the
        // animation resource itself.
        String oriText = view.getText().toString();
        view.setText(text);
        if (!oriText.equals(text)) {
            Context mContext = view.getContext();
            Animation aa = AnimationUtils.loadAnimation(mContext, R.anim.stock_alpha_scoket);
            view.startAnimation(aa);
        }
    }

    /**
     * Same as setTextAnimated, except that the resource's interpolator is replaced with
     * AccelerateDecelerateInterpolator.
     */
    public static synchronized void setTextAnimatedInterpolated(TextView view, String text) {
        if (view == null || view.getText().toString().equals("--") || StringUtils2.isEmpty(text) || "--".equals(text)) {
            return;
        }
        String oriText = view.getText().toString();
        view.setText(text);
        if (!oriText.equals(text)) {
            Animation aa = AnimationUtils.loadAnimation(view.getContext(), R.anim.stock_alpha_scoket);
            aa.setInterpolator(new AccelerateDecelerateInterpolator());
            view.startAnimation(aa);
        }
    }


    /**
     * Its body is identical to setTextAnimatedInterpolated, as are the bodies of the two methods
     * after it.
     */
    public static synchronized void setTextAnimatedDecelerate(TextView view, String text) {
        if (view == null || view.getText().toString().equals("--") || StringUtils2.isEmpty(text) || "--".equals(text)) {
            return;
        }
        String oriText = view.getText().toString();
        view.setText(text);
        if (!oriText.equals(text)) {
            Animation aa = AnimationUtils.loadAnimation(view.getContext(), R.anim.stock_alpha_scoket);
            aa.setInterpolator(new AccelerateDecelerateInterpolator());
            view.startAnimation(aa);
        }
    }


    public static synchronized void setTextAnimatedDecelerateFade(TextView view, String text) {
        if (view == null || view.getText().toString().equals("--") || StringUtils2.isEmpty(text) || "--".equals(text)) {
            return;
        }
        String oriText = view.getText().toString();
        view.setText(text);
        if (!oriText.equals(text)) {
            Animation aa = AnimationUtils.loadAnimation(view.getContext(), R.anim.stock_alpha_scoket);
            aa.setInterpolator(new AccelerateDecelerateInterpolator());
            view.startAnimation(aa);
        }
    }


    public static synchronized void setTextAnimatedDecelerateSlide(TextView view, String text) {
        if (view == null || view.getText().toString().equals("--") || StringUtils2.isEmpty(text) || "--".equals(text)) {
            return;
        }
        String oriText = view.getText().toString();
        view.setText(text);
        if (!oriText.equals(text)) {
            Animation aa = AnimationUtils.loadAnimation(view.getContext(), R.anim.stock_alpha_scoket);
            aa.setInterpolator(new AccelerateDecelerateInterpolator());
            view.startAnimation(aa);
        }
    }

}
