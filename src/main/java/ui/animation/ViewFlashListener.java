/*
 * Paints a view's background in a given color while an animation runs, then sets it to fully
 * transparent when the animation ends; repeats change nothing.
 */
package ui.animation;

import android.view.View;
import android.view.animation.Animation;

public class ViewFlashListener implements Animation.AnimationListener {
    private int color;
    private View view;

    public ViewFlashListener(View view, int color) {
        this.view = view;
        this.color = color;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The background goes to transparent, not back to whatever the view showed before the
        // flash.
        view.setBackgroundColor(0x00000000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setBackgroundColor(color);
    }
}
