/*
 * Sets a quote TextView's new text and, when the value changed, plays the stock_alpha_scoket
 * animation on it as a flash. One method compares values as numbers, two compare strings, and one
 * of those swaps in an accelerate-decelerate interpolator.
 */
package app.ui;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.res3.AnimRes;
import app.util.CommonUtils;

public class StockTextUpdater {

    /**
     * Static and synchronized, so calls to any of the three methods lock the class and run one at
     * a time.
     */
    public static synchronized void updateNumberWithFlash(TextView oldTextView, String newText) {

        // Empty new text, or "--" on either side, leaves the view untouched, so a view showing
        // "--" is never updated here.
        if (oldTextView == null
                || oldTextView.getText().toString().equals("--")
                || CommonUtils.isEmpty(newText)
                || "--".equals(newText))
            return;

        // The current text must parse as a number, or parseDouble throws before the new text is
        // set.
        Double oldValue = Double.parseDouble(oldTextView.getText().toString());

        oldTextView.setText(newText);

        double newValue = Double.parseDouble(newText);

        // The values are unboxed and compared as numbers, so "1.50" to "1.5" counts as equal: the
        // text changes but nothing flashes.
        if (oldValue != newValue) {
            Animation animation = AnimationUtils.loadAnimation(
                    oldTextView.getContext(), AnimRes.stock_alpha_scoket);
            oldTextView.startAnimation(animation);
        }
    }

    public static synchronized void updateTextWithFlash(TextView oldTextView, String newText) {

        if (oldTextView == null
                || oldTextView.getText().toString().equals("--")
                || CommonUtils.isEmpty(newText)
                || "--".equals(newText))
            return;

        String oldText = oldTextView.getText().toString();

        oldTextView.setText(newText);

        if (!oldText.equals(newText)) {
            Animation animation = AnimationUtils.loadAnimation(
                    oldTextView.getContext(), AnimRes.stock_alpha_scoket);
            oldTextView.startAnimation(animation);
        }
    }

    public static synchronized void updateTextWithDecelerate(TextView oldTextView, String newText) {

        if (oldTextView == null
                || oldTextView.getText().toString().equals("--")
                || CommonUtils.isEmpty(newText)
                || "--".equals(newText))
            return;

        String oldText = oldTextView.getText().toString();

        oldTextView.setText(newText);

        if (!oldText.equals(newText)) {
            Animation animation = AnimationUtils.loadAnimation(
                    oldTextView.getContext(), AnimRes.stock_alpha_scoket);
            // Applies only to this freshly loaded instance and overrides any interpolator from the
            // resource.
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            oldTextView.startAnimation(animation);
        }
    }

}
