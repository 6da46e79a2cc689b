/*
 * Collects device and app facts in one lazily created instance per process. System version and
 * device model come from Build when the instance is made, while load fills in the version code,
 * app label, a channel value from the manifest meta-data and the platform's ANDROID_ID. Network
 * type, IP and MAC addresses, IMEI and IMSI are not cached: each call asks AppDataManager again.
 * Before load, the cached getters return "" and the version code is 0, and the address getters
 * that need a context return "" or 0.
 */
package cn.ixrira.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.gallenia.libs.app.data.AppDataManager;
import com.gallenia.libs.log.Tracer;

/**
 * Device and app facts the trade packages send (version, system, device id, addresses, network
 * type, channel). load(Context) reads them once; AppDataManager supplies the network values.
 */
public class ConfigInfo {

    /** Platform name sent to the trade pages. */
    public static final String G_PLATFORM = "android";

    /**
     * Made on the first getInstance call, which is synchronized so two threads cannot each create
     * one.
     */
    private static ConfigInfo mInstance;
    /**
     * Static so getVersionCode works without the instance; it stays 0 until load reads the package
     * info.
     */
    private static int sVersionCode = 0;

    private Context mContext;
    /**
     * Build fields are null-checked here so these getters never return null.
     */
    private String mSysVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    private String mDeviceId = "";
    private String mDeviceName = Build.MODEL == null ? "" : Build.MODEL;
    private String mAppName = "";
    private String mChannel = "";

    private ConfigInfo() {
    }

    public static synchronized ConfigInfo getInstance() {
        if (mInstance == null) {
            mInstance = new ConfigInfo();
        }
        return mInstance;
    }

    public static int getVersionCode() {
        return sVersionCode;
    }

    public void load(Context context) {
        // A null context leaves every field as it was.
        if (context == null) {
            return;
        }
        // Keeps the application context when there is one, so the long-lived instance does not
        // hold the caller's context.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // A failed package lookup is logged; version, name and channel keep their earlier values
        // and the device id is still read below.
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
            sVersionCode = info.versionCode;
            ApplicationInfo appInfo = pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            CharSequence label = pm.getApplicationLabel(appInfo);
            mAppName = label == null ? "" : label.toString();
            // The channel is set only when the meta-data has the key; String.valueOf turns a
            // numeric entry into its decimal text.
            if (appInfo.metaData != null && appInfo.metaData.get("UMENG_CHANNEL") != null) {
                mChannel = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception e) {
            Tracer.printStackTrace(e);
        }
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        mDeviceId = androidId == null ? "" : androidId;
    }

    public String getSysVersion() {
        return mSysVersion;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getChannel() {
        return mChannel;
    }

    /** The active network's ConnectivityManager type (0 mobile, 1 wifi), -1 with none. */
    public int getNetworkType() {
        // The value is stored as text: "1" gives 1, while the empty default or any non-number
        // gives -1.
        String type = AppDataManager.getInstance().getData(AppDataManager.S_KEY_NET_TYPE_INT, "");
        try {
            return Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int getIpAddress() {
        // Before load there is no context, so 0 is returned without calling AppDataManager.
        if (mContext == null) {
            return 0;
        }
        try {
            return AppDataManager.getInstance().getIpAddress(mContext);
        } catch (Exception e) {
            // Any failure of the lookup is logged and reported as 0.
            Tracer.printStackTrace(e);
            return 0;
        }
    }

    public String getIpAddressString() {
        return mContext == null ? "" : AppDataManager.getInstance().getIpAddressString(mContext);
    }

    public String getMacAddress() {
        return mContext == null ? "" : AppDataManager.getInstance().getMacAddress(mContext);
    }

    public String getIMEI() {
        // Read from AppDataManager's stored data, "" when nothing is stored.
        return AppDataManager.getInstance().getData(AppDataManager.S_KEY_IMEI, "");
    }

    public String getIMSI() {
        return AppDataManager.getInstance().getData(AppDataManager.S_KEY_IMSI, "");
    }
}
