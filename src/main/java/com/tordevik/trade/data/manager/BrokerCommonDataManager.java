/*
 * Keeps device values in static fields shared by every caller. init reads the display metrics and
 * the app's version name from a Context. The pixel helpers call init themselves when
 * displayMetrics is still null. Values are read once and not refreshed, so a later rotation or
 * display change does not reach screenWight or screenHeight unless init runs again. The network
 * check reads the system connectivity service on each call and shares no state with the rest.
 */
package com.tordevik.trade.data.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

/**
 * Screen size, channel and version for the broker module; init fills them from the context.
 */
public class BrokerCommonDataManager {

    public static String CHANNEL = "";
    public static String VERSIONNAME = "";
    public static int screenWight;
    public static int screenHeight;
    public static DisplayMetrics displayMetrics;

    public static void init(Context context) {
        // With no context nothing is set, so displayMetrics stays null until a later call passes
        // one.
        if (context == null) {
            return;
        }
        displayMetrics = context.getResources().getDisplayMetrics();
        screenWight = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // The screen values are already filled before this block, so a failed package lookup
        // leaves them in place; VERSIONNAME then keeps its previous value.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                VERSIONNAME = info.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dp to pixels.
     */
    public static int getDensityValue(int dp, Context context) {
        // Until init has run with a real context, this needs a non-null context, because density
        // is read right after.
        if (displayMetrics == null) {
            init(context);
        }
        // Rounds up, so 15 dp at density 2.75 gives 41.25, which becomes 42 pixels.
        return (int) Math.ceil(dp * displayMetrics.density);
    }

    /**
     * Height of the screen below the status bar and a title bar of titleDp.
     */
    public static int getRectHeight(int titleDp, Context context) {
        if (displayMetrics == null) {
            init(context);
        }
        int statusBar = 0;
        // getIdentifier returns 0 when no such resource exists, so statusBar then stays 0 and
        // nothing is subtracted for it.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBar = context.getResources().getDimensionPixelSize(resId);
        }
        // For example, screenHeight 2340, a status bar of 66 and 48 dp at density 2.75 (132 px)
        // give 2340 - 66 - 132 = 2142.
        return screenHeight - statusBar - getDensityValue(titleDp, context);
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null here, which counts as not connected.
        return info != null && info.isConnected();
    }
}
