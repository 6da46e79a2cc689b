/*
 * Makes an activity's content view shrink to the part of the window left visible above the soft
 * keyboard. assistActivity takes the first child of the android.R.id.content frame, and the
 * constructor registers a global layout listener on it. On each layout pass,
 * possiblyResizeChildOfContent sets that child's layout height to the visible frame's bottom edge
 * whenever the edge moves. The listener holds the only reference to the instance, and on API
 * levels below 23 nothing is registered.
 */
package app.ui2;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardHeightFixer {
    private View mChildOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {

        // Call after setContentView so the content frame has a child; with no child the
        // constructor returns without doing anything.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        new KeyboardHeightFixer(content.getChildAt(0));
    }

    private KeyboardHeightFixer(View contentView) {
        if (contentView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mChildOfContent = contentView;
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
            frameLayoutParams = mChildOfContent.getLayoutParams();
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Uses the bottom coordinate, not the height, so space above the visible frame stays
        // counted: a frame spanning 75 to 1120 gives the child a height of 1120.
        return (r.bottom);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout always applies a height. After
        // that the view resizes only when the bottom edge moves, which keeps requestLayout from
        // retriggering itself endlessly.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

}
