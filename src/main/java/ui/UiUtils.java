package ui;

import android.content.Context;

import com.talrevel.stock.MyApplication;

/**
 * UI state helpers.
 */
public class UiUtils {

    /** Whether the night skin is on. */
    public static boolean isNightMode(Context context) {
        return MyApplication.SKIN_MODE == MyApplication.SKIN_MODE_NIGHT;
    }
}
