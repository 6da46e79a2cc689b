/*
 * Static dp-to-pixel conversion based on the display metrics captured by init. init must run
 * first; before that displayMetrics is null and every conversion throws.
 */
package app.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DensityUtil {

    private static DisplayMetrics displayMetrics;
    private static Resources resources;
    private static int sizeLimit;

    public static float dpToPx(float value) {
        return (displayMetrics.density * value + 0.5f);
    }

    /**
     * Adding 0.5 and then truncating rounds positive values to the nearest pixel: density 2.75 and
     * 10 dp gives 27.5 + 0.5, which is 28.
     */
    public static int dpToPxInt(int value) {
        return (int) (displayMetrics.density * value + 0.5f);
    }

    public static int getSizeLimit() {
        return sizeLimit;
    }

    public static void init(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
        resources = context.getResources();
        sizeLimit = 267;
    }
}
