/*
 * Process-wide Application object that publishes itself through the static instance field and
 * holds shared state that screens read and write directly. That state includes account and fund
 * status fields, a database handle and DaoSession, a subscription list and various flags.
 * attachBaseContext installs ContextHook before onCreate runs. onCreate then assigns instance,
 * runs AppBootstrap.init, registers the visibility tracker, sets a global RxJava error handler and
 * pre-initializes UMConfigure with the channel's key. The IWXAPI and the NotificationManager are
 * each created on first request, and launchWXMinorProcedure uses the IWXAPI to open a mini program
 * after checking the client.
 */
package com.talrevel.stock;

import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import app.lifecycle.AppVisibilityTracker;

import hook.ContextHook;

import com.talrevel.stock.data.entity.FundOpenAccountResponse;
import com.talrevel.stock.data.entity.HKTIPS;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.entity.SubscribeStockData;
import com.talrevel.stock.data.entity.kotlinData.ShareEcodeImgUrl;
import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.db.greendao.entity.DaoSession;
import com.talrevel.vassonicwrapper.SonicManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import bootstrap.AppBootstrap;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import util3.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends MultiDexApplication {

    /**
     * Null until onCreate assigns it, so getInstance and getIWXAPI must not be used before that
     * point.
     */
    public static MyApplication instance;

    public static final String TAG = "com.talrevel.stock";
    // 小米推送appId 和  appKey
    public static final String Xiaomi_APP_ID = "YOUR_XIAOMI_APP_ID";
    public static final String Xiaomi_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    private NotificationManager notificationManager;
    /**
     * Starts as true and changes only through setLevel2.
     */
    private boolean level2Enabled = true;// 是否具有二级权限

    public static String tempSignMobileForLogin = "";// 签到免登录临时存储用来转换的 手机号参数

    /**皮肤模式 存储*/
    public static final int SKIN_MODE_DAY = 0; //白天模式
    public static final int SKIN_MODE_NIGHT = 1; //夜间模式
    /**
     * A static int that starts at 0, which equals SKIN_MODE_DAY until something assigns it.
     */
    public static int SKIN_MODE;

    public OpenAccountData userOpenAccountStatus;

    public String userOpenAccountStatusValue;


    public int LC_IDENTIFY_STEP = -1;
    public int FUND_IDENTIFY_STEP = 0;
    public int FUND_BIND_PHONE = 0;


    /**
     * 应用是否存活
     */
    private static boolean appAlive;

    /**
     * When instance is null, this clears the stored flag and returns false. Otherwise it returns
     * the last value set.
     */
    public static boolean isAppAlive() {
        if (instance == null) {
            appAlive = false;
        }
        return appAlive;
    }

    /**
     * Whatever value is passed in is stored in the end, because the assignment after the check
     * always runs.
     */
    public static void setAppAlive(boolean appAlive) {
        if (instance == null) {
            MyApplication.appAlive = false;
        }
        MyApplication.appAlive = appAlive;
    }

    public String FINANCIAL_MOBILE;
    public String FINANCIAL_BANK_MAINTAIN;
    public String FINANCIAL_SERVICE_TEL;
    public String FINANCIAL_REALNAME;
    public String FINANCIAL_AUTH_AGREEMENT;
    public String FINANCIAL_PAY_AGREEMENT;
    public String FINANCIAL_SUPPROT_BANK_TIP;
    public String forceCloseTempUserToken = "";

    public Map<String, Boolean> classMap = new HashMap<String, Boolean>();

    public static int encryptType;// 加密类型
    public static int needCheckSignSDK = -1;// 是否需要检验签名证书
    public static boolean hasInitSignSDK; // 签名证书SDK是否初始化成功
    public static String debugUsertoken="";

    private IWXAPI wxApi;

    /**
     * The same tracker object is registered in onCreate and unregistered in onTerminate.
     * Unregistering only works if it is the identical instance.
     */
    private AppVisibilityTracker lifecycleCallbacks = new AppVisibilityTracker();

    public SQLiteDatabase db;
    public DaoSession daoSession;

    public FundOpenAccountResponse openAccountResponse;
    public HKTIPS hkTips;

    public ShareEcodeImgUrl shareEcodeImgUrl;


    public DaoSession getDaoSession() {
        return daoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 返回IWXAPI对象
     */
    public IWXAPI getIWXAPI() {
        // Created once and then reused. It is built from MyApplication.instance, so onCreate must
        // already have run.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(MyApplication.instance, "YOUR_WX_APP_ID");
        }
        return wxApi;
    }

    public boolean isLevel2() {
        return level2Enabled;
    }

    public void setLevel2(boolean canLevel2) {
        this.level2Enabled = canLevel2;
    }

    /**
     * 获取NotificationManager对象
     */
    public NotificationManager getNotificationManager() {
        // Looked up from the application context on the first call and cached for every later
        // call.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }


    /**
     * 获取设备标识
     */
    public String getImei() {
        return DeviceUtils.getDeviceIdentifier();
    }

    public String myStockTemp = null;

    public List<SubscribeStockData> mSubscribeStockList = new ArrayList<>();
    public boolean userOpenAccount = false;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so the base context is already attached when
        // ContextHook receives it.
        ContextHook.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before AppBootstrap.init, so any code reached from there through
        // getInstance sees this object and not null.
        instance = this;
        AppBootstrap.init(this);

        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // 设置全局 error handler，仅打印异常
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // RxJava sends errors that it cannot deliver to this handler. Printing them here
                // keeps them from reaching the thread's uncaught-exception handler.
                throwable.printStackTrace();
            }
        });


        String umengLogChannel = ChannelConfig.getChannelName(this);
        // The channel name and the key looked up under "umengAppKey" both come from ChannelConfig
        // and are handed to UMConfigure.preInit.
        String umengAppKey = ChannelConfig.getConfigValue(this, "umengAppKey");


        //预初始化友盟统计SDK
        UMConfigure.preInit(this, umengAppKey, umengLogChannel);
    }


    /**
     * Two checks come before the launch: if the client is not installed, or its supported API
     * level is below the threshold, the method shows a short toast and returns without sending
     * anything.
     */
    public void launchWXMinorProcedure(String path) {
        IWXAPI api = getIWXAPI();
        if (!api.isWXAppInstalled()) {
            Toast.makeText(instance, "未安装微信应用", Toast.LENGTH_SHORT).show();
            return;
        }
        // The client's getWXAppSupportAPI value is compared with a fixed minimum, and anything
        // lower refuses the launch.
        boolean isPaySupported = getIWXAPI().getWXAppSupportAPI() >= 0x25000001;
        if (!isPaySupported) {
            Toast.makeText(instance, "微信版本不支持小程序", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request carries the mini program id, the page path passed in and the program type,
        // and api.sendReq sends it.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = path;                 ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }


    @Override
    public void onTerminate() {

        // Android calls onTerminate only in emulated processes, never on production devices, so
        // this cleanup does not run on real phones.
        SonicManager.destroyWebView();
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks);

        super.onTerminate();
    }

    /**
     * 内存不足时回调
     */
    @Override
    public void onLowMemory() {
        // Only defers to the superclass, so this class does not free any memory when memory runs
        // low.
        super.onLowMemory();
    }


}
