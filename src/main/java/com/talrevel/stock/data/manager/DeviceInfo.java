/*
 * Keeps device, screen and app values as public static fields, plus dp-to-px, screen height and
 * network checks. initAppInfo fills the screen metrics, version and device fields from a Context
 * and then loads broker, indicator, optional-stock and period settings. dpToPx and
 * getRemainingHeight call initAppInfo themselves when displayMetrics is still null, so their first
 * call also runs all of those loads. The network checks read the active network from
 * ConnectivityManager.
 */
package com.talrevel.stock.data.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.talrevel.stock.MyApplication;

import app.ui2.AppLog;
import app.util.DeviceIdUtil;
import util3.StringUtils2;

/**
 * app版本信息
 *
 */
public class DeviceInfo {

    public static float density;
    public static int screenWidth;
    public static int screenHeight;

    public static DisplayMetrics displayMetrics;
    public static String packagePath = "/com.talrevel.stock";
    public static String packageName = "com.talrevel.stock";
    /**
     * Starts as a fixed string and is replaced by the installed package's versionName once
     * initAppInfo reads it.
     */
    public static String versionName = "2.8.2";
    public static int versionCode;

    /**
     * Starts at 1 and is set to 10001 by initAppInfo.
     */
    public static int appStatus = 1;
    public static String imei;
    public static String deviceModel;
    public static String channel = "";
    public static String releaseVersion;
    public static String sdkVersion;

    public static String sessionToken;

    public static String userId;
    public static String userPhone;
    public static String deviceId;
    public static String pushToken;

    public static String loginName;
    public static String appKey;
    public static String appSecret;

    public static boolean isDebugMode = false;

    /**
     * The text size of the topic page's content, kept by TopicTextRenderer.
     */
    public static int topicTextSize;

    public static int minSdkVersion = 19;


    /**
     * Uses the application instance's content resolver, not a caller's Context.
     */
    public static String getAndroidId(){
        String sAndroidId = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return sAndroidId;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dpToPx(float dpVal, Context context) {
        if (displayMetrics == null) {
            DeviceInfo.initAppInfo(context);
        }
        // Rounds up: 10dp at density 2.75 gives 27.5, returned as 28.
        return (int) Math.ceil(dpVal * displayMetrics.density);
    }

    /**
     * 计算去除状态栏与指定高度后的剩余屏幕高度
     *
     */
    public static int getRemainingHeight(int imeHeight, Activity activity) {
        if (displayMetrics == null) {
            DeviceInfo.initAppInfo(activity);
        }
        // Treats the status bar as 25dp and imeHeight as dp. At density 3 with screenHeight 1920
        // and imeHeight 100: 1920 - 75 - 300 = 1545 px.
        int statusBarHeight = (int) Math.ceil(25 * displayMetrics.density);
        int imeBarHeight = (int) Math.ceil(imeHeight * displayMetrics.density);
        return screenHeight - statusBarHeight - imeBarHeight;
    }

    public static void initAppInfo(Context context) {
        // The local variable shadows the static field and is copied into it on the next line.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        DeviceInfo.displayMetrics = displayMetrics;
        DeviceInfo.density = displayMetrics.density;
        DeviceInfo.screenWidth = displayMetrics.widthPixels;
        DeviceInfo.screenHeight = displayMetrics.heightPixels;

        appStatus = 10001;
        PackageManager pm = context.getPackageManager();
        PackageInfo p = null;
        try {
            channel= ChannelConfig.getChannelName(MyApplication.getInstance());
            AppLog.logError("channel "+ channel);
            p = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = p.versionName;
            versionCode = p.versionCode;
            sdkVersion = android.os.Build.VERSION.SDK;// 系统的API的版本
            deviceModel = android.os.Build.MODEL;
            releaseVersion = android.os.Build.VERSION.RELEASE;
            // When no private agreement id is stored, this return leaves initAppInfo at once. The
            // device fields below stay unset, and the broker, indicator, optional-stock and period
            // loads after the try block are also skipped.
            if(StringUtils2.isEmpty(SharedPreferencesManager.getString2(context, "PRIVATE_AGREEMENT_ID"))){
                return;
            }

            // Only when APP_READ_ONLY is false: clears userPhone and reads imei and deviceId.
            if(!SharedPreferencesManager.getBoolean2(context,"APP_READ_ONLY")){
                userPhone = "";
                imei=((MyApplication)context.getApplicationContext()).getImei();
                deviceId = DeviceIdUtil.getDeviceId();
            }
        } catch (PackageManager.NameNotFoundException e1) {
        } catch (Exception ex) {
            // After either catch the method continues to the configuration loads below. So a
            // failed package lookup still loads them, and versionName keeps its earlier value.
            ex.printStackTrace();
        }

        // 更新券商配置
        BrokerTradeHelper.loadBrokerInfo();

        MarketIndicatorConfig.initIndicatorSettings(context);

        // Loads list types 0, 1 and 2 one after another.
        OptionalStockManager.loadList(context, 0);
        OptionalStockManager.loadList(context, 1);
        OptionalStockManager.loadList(context, 2);
        MarketTypeHelper.loadPeriodTime(context);

    }

    /**
     * The context parameter is ignored; the answer comes from MyApplication.
     */
    public static boolean isAppAlive(Context context) {
        return MyApplication.isAppAlive();
    }


    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkAvailable(Activity activity) {

        // A null or finishing activity, and any exception, all report the network as available.
        // Only a reachable ConnectivityManager with no available active network gives false.
        if (activity == null) {
            return true;
        }
        else if (activity.isFinishing()) {
            return true;
        }else{
            try {
                ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }



    /**
     * 检查是否wifi可用
     */
    public static boolean isWifiConnected(Activity activity){
        // Unlike isNetworkAvailable, a null or finishing activity or an exception gives false
        // here. The result is true only when the active network's type name equals "WIFI",
        // ignoring case.
        if (activity == null) {
            return false;
        }
        else if (activity.isFinishing()) {
            return false;
        }else{
            try {
                ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    String name = info.getTypeName();
                    if (name.equalsIgnoreCase("WIFI")) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }



}
