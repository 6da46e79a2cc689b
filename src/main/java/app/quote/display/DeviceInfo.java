/*
 * Holds screen, package and build details in static fields shared across the process.
 * loadDeviceInfo fills them from a Context. dpToPx calls it itself when the metrics are still
 * missing, so the first conversion also loads everything else.
 */
package app.quote.display;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import app.res3.UserTokenHelper;

public class DeviceInfo {
    public static String deviceId = "";

    public static int screenWidth;

    public static int screenHeight;

    public static String versionName;

    public static int versionCode;

    public static String sdkVersion;

    public static String deviceModel;

    public static String osRelease;

    public static String extraInfo;

    public static DisplayMetrics displayMetrics;

    public static int dpToPx(float dp, Context context) {
        if (displayMetrics == null) {
            loadDeviceInfo(context);
        }
        // Rounds up, so 10 dp at density 2.75 gives 27.5 and then 28 px, not 27.
        return (int) Math.ceil(dp * displayMetrics.density);
    }

    public static void loadDeviceInfo(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        PackageManager packageManager = context.getPackageManager();
        // A null id from UserTokenHelper is stored as an empty string, so deviceId is not null
        // after this line.
        deviceId = UserTokenHelper.getDeviceId() == null ? "" : UserTokenHelper.getDeviceId();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            sdkVersion = Build.VERSION.SDK;
            deviceModel = Build.MODEL;
            osRelease = Build.VERSION.RELEASE;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
