package util3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.SharedPreferencesManager;

public class DeviceUtils {
    
    /**
     * Returns the device IMEI, or a stored random id when no usable IMEI is available.
     */
    public static String getDeviceIdentifier() {
        String imei = readOrFetchImei();
        // All-zero device ids, "0" and any case of "null" count as no usable IMEI, so the stored
        // random id is returned instead.
        if (StringUtils2.isEmpty(imei)||imei.equals("000000000000000")||imei.equals("00000000000000")||imei.equals("0")||imei.equalsIgnoreCase("null")) {
            imei = readOrFetchUuid();
        }
        return imei;
    }


    /**
     * Reads the cached IMEI, or fetches it from the telephony service and caches it.
     * @return the deviceId
     */
    private static String readOrFetchImei() {
        // A cached value wins; the telephony service is asked only when nothing is stored under
        // "imei".
        String deviceId = SharedPreferencesManager.getString2(MyApplication.getInstance(),"imei");
        if (StringUtils2.isEmpty(deviceId)) {
            Object telephonyService = MyApplication.getInstance().getSystemService(
                    Context.TELEPHONY_SERVICE); // Gets an instance of the TELEPHONY_SERVICE
            if (telephonyService != null && telephonyService instanceof TelephonyManager) {
                // Read the IMEI if the telephony service is available on the device
                try {
                    deviceId = ((TelephonyManager) telephonyService).getDeviceId();
                } catch (SecurityException e) {
                    return deviceId;
                }
                // Whatever getDeviceId returns is stored, so later calls read it from preferences
                // instead of the service.
                SharedPreferencesManager.putString(MyApplication.getInstance(),"imei",deviceId);
            }
        }
        return deviceId;
    }

    /**
     * Reads the cached random device id, or generates and caches a new one.
     */
    private static String readOrFetchUuid() {
        // The random id is created once and kept under "imeiUUID", so repeated calls return the
        // same value while preferences survive.
        String uuID = SharedPreferencesManager.getString2(MyApplication.getInstance(),"imeiUUID");
        if (StringUtils2.isEmpty(uuID)) {
            uuID = StringUtils2.generateUuid();
            SharedPreferencesManager.putString(MyApplication.getInstance(),"imeiUUID",uuID);
        }
        return uuID;
    }

    public static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        // A package counts as installed only if it has a launchable activity; installed packages
        // without one read as absent.
        return pm.getLaunchIntentForPackage(uri) != null;
    }

    public static boolean isQqInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeiboInstalled(Context context) {
        return isAppInstalled(context, "com.sina.weibo");
    }

    public static boolean isWeChatInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

}
