package display;

import android.content.Context;
import android.content.res.Resources;

public class SystemBarUtils {

    /** Height in px of the navigation bar, 0 when the system declares none. */
    public static int navigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
