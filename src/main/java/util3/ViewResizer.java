package util3;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps a layout above the soft keyboard where the window itself is not resized (full-screen or
 * translucent status bar): the view's height follows the visible part of the window.
 */
public class ViewResizer {

    private final View view;
    private int lastVisibleHeight;
    private final int originalHeight;

    private ViewResizer(View view) {
        this.view = view;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        this.originalHeight = lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    /** The activity's content view follows the keyboard. */
    public static void assistActivity(Activity activity) {
        if (activity == null) return;
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) new ViewResizer(content.getChildAt(0));
    }

    public static void attach(Activity activity) {
        assistActivity(activity);
    }

    public static void assistView(View view) {
        if (view != null) new ViewResizer(view);
    }

    private void resize() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom;
        if (visibleHeight == lastVisibleHeight || visibleHeight <= 0) return;
        int fullHeight = view.getRootView().getHeight();
        int hidden = fullHeight - visibleHeight;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) return;
        // More than a quarter of the screen hidden means the keyboard is up.
        lp.height = hidden > fullHeight / 4 ? visibleHeight - locationTop() : originalHeight;
        view.requestLayout();
        lastVisibleHeight = visibleHeight;
    }

    private int locationTop() {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        return loc[1];
    }
}
