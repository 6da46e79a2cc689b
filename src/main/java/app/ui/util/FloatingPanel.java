/*
 * Shows and hides a panel view inside an activity and keeps the soft-keyboard mode in step with
 * it. show switches the window to adjust-nothing, reveals the panel and hides the keyboard; hide
 * restores adjust-resize. hideRunnable can be posted to the view to hide the panel later, and a
 * later show cancels it.
 */
package app.ui.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class FloatingPanel {

    private static FloatingPanel instance;
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private Activity activity;
    private View view;

    private FloatingPanel(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Each call replaces the static instance; release only clears that reference and does not hide
     * anything.
     */
    public static FloatingPanel create(Activity activity, View view) {
        return instance = new FloatingPanel(activity, view);
    }

    public void release() {
        instance = null;
    }

    public void hide() {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
            KeyboardUtil.setSoftInputMode(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * INVISIBLE counts as not visible here, yet hide still acts on an INVISIBLE panel because it
     * is not GONE.
     */
    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void show() {
        view.removeCallbacks(hideRunnable);
        KeyboardUtil.setSoftInputMode(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        view.setVisibility(View.VISIBLE);
        KeyboardUtil.hideSoftInput(activity.getCurrentFocus());
    }
}
