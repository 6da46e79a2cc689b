package com.talrevel.stock.util;

import android.content.Context;
import android.content.res.Configuration;

/** Device traits that pick how the screens show things. */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Whether a banner that is still loading (or failed) shows the wide banner placeholder; it is
     * drawn for the portrait screen, so a landscape screen (or no context) gets the plain logo.
     */
    public static boolean useBannerPlaceholder(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
