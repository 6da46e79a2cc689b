package app.ui2;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

/** Whether the system navigation bar takes screen space below (or beside) the app. */
public class NavigationBarUtil {

    public static boolean isNavigationBarShow(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }
}
