package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.bramevan.library.BaseApplication;

import java.util.UUID;

/**
 * App version and a stable device id. The id is the Android id when there is a usable one, else a
 * random UUID; it is stored in preferences on first use and returned unchanged afterwards.
 */
public final class DeviceIdUtil {

    private static final String PREFS = "device_id_util";
    private static final String KEY_DEVICE_ID = "device_id";
    /** The Android id some old devices return for every device. */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private static String sDeviceId;

    private DeviceIdUtil() {
    }

    /** versionCode of the installed app, 0 when it cannot be read. */
    public static int getVersion(Context context) {
        return getVersionCode(context);
    }

    public static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId() {
        return getDeviceId(BaseApplication.getContext());
    }

    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId) && !BROKEN_ANDROID_ID.equals(androidId)) {
                id = androidId;
            } else {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        sDeviceId = id;
        return id;
    }
}
