package com.talrevel.stock.util;

import android.app.Activity;
import android.os.Build;

/** Device capabilities the screens adapt to. */
public class DeviceUtil {

    /** True where the status bar can be made translucent (API 19 and later). */
    public static boolean supportsTranslucentStatus(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
