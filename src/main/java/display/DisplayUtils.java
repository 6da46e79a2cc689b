/*
 * Gives the status bar height from the platform's dimen resource, or 0 when that resource is
 * absent, and turns dp into whole pixels.
 */
package display;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen measures.
 */
public class DisplayUtils {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates: 1.5 dp at density 1.5 gives 2.25 px, which is returned as 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
