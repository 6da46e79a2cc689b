/*
 * Runs the app's launch screen: after LaunchHelper has finished its permission step, it sets up
 * the shared managers and asks the server for a splash ad, giving up after 800 ms. A valid ad that
 * is inside its time window is shown for its viewTimes seconds through a delayed handler message.
 * Any other result goes straight on. The countdown, the skip button, an ad tap and a failed
 * request all end in nextActivity. That method saves the app version, opens MainActivity with a
 * menu index or the intent's deep link, and finishes this screen. Pending handler messages are
 * cleared in onDestroy.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.BrowserUrlTypeEnum;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ParamsList;
import com.talrevel.stock.data.entity.SplashListResponse;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.NavigationHelper;
import com.talrevel.stock.data.manager.PushSettings;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.VersionManager;
import com.talrevel.stock.data.request.KeyValueRequest;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.push.NotificationHelper;
import com.talrevel.stock.tool.ToastTool;

import json2.JsonParser;
import app.network.RequestUrlBuilder;
import app.network.RxHttp;
import startup.LaunchHelper;
import app.ui2.AppLog;
import app.ui2.StatusBarHelper;
import util3.AppManager;
import util3.DateUtil;
import util3.NetworkUtils;
import util3.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 初始化activity
 */
public class Splash extends SystemBasicSubActivity {

    View contentLayout;
    /**
     * What identifies the countdown message; SplashHandler compares msg.what against the literal
     * 2019, so the two values must stay equal.
     */
    private final int delayMessageWhat = 2019;
    /**
     * The handler holds the activity only through a weak reference, so a delayed message still in
     * the queue does not keep a destroyed Splash reachable.
     */
    private final SplashHandler handler = new SplashHandler(this);


    /**
     * Countdown length in milliseconds, taken from the ad's viewTimes; for example "3" gives 3000.
     * An ad tap sets it to 0.
     */
    private int countdownMillis = 0;
    /**
     * Set by an ad tap so that the countdown message, when it arrives, does not call nextActivity
     * a second time.
     */
    boolean clicked;
    private ADLinkData adData;
    private ImageView splashImage;
    private View skipAdvertView;

    private static class SplashHandler extends Handler {
        private final WeakReference<Splash> activityRef;

        SplashHandler(Splash activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Splash activity = this.activityRef.get();
            if (activity == null) return;

            // Only the countdown message is acted on; any other what value is ignored.
            if (msg.what == 2019) {
                if (activity.clicked) {
                    return;
                }
                activity.nextActivity();
            }
        }
    }

    /**
     * banner点击统计
     * @param bannerid
     */
    private void reportBannerClick(String bannerid) {

        // Parameters for request 803; unlike loadSplashAd, the device id is sent here without
        // StringUtils2.encodeValue.
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        params.add(new KeyValueData("deviceid", DeviceInfo.imei));
        params.add(new KeyValueData("bannerid", bannerid));

        // Nothing in this class waits for the result; the response goes to a SplashCallback.
        RxHttp.requestString(803, params, new SplashCallback() );
    }


    public static void passThrough(String t) {
        logEmpty( t);
    }

    private boolean initStarted;

    /**
     * Runs the start-up once. While LaunchHelper's permission request is showing it waits: the
     * answer (granted or not) comes to onRequestPermissionsResult, which calls this again.
     */
    private void startInitFlow() {
        // run() is evaluated on every call, even once initialisation has started; initStarted
        // makes sure initManagers runs at most once.
        if (new LaunchHelper(this).run() || initStarted) {
            return;
        }
        initStarted = true;
        initManagers();
    }

    private void requestStoragePermissions() {
        // Below API 23, permissions are granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        // On API 29 and up only the two storage permissions are requested. Below it,
        // READ_PHONE_STATE comes first, which is why onRequestPermissionsResult reads
        // grantResults[0] as phone state there.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE}
                : new String[]{android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE};

        // onRequestPermissionsResult does not check this request code 123; every result continues
        // the start-up.
        ActivityCompat.requestPermissions(this, permissions, 123);
    }

    /**
     * Called when a result with request code 777 comes back in onActivityResult.
     */
    private void retryPermissionRequest() {
        requestStoragePermissions();
    }



    private void handleAdClick(ADLinkData adData) {
        // The ad type must be a numeric string; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int adType = Integer.parseInt(adData.getType());

        // Types 0 and 1 open the ad URL in WebActivity; all other types are handed to
        // AdLinkManager.
        if (adType != 0 && adType != 1) {
            AdLinkManager.navigateByAdLink(adData, this);
        } else {
            // With no URL, the fallback nextActivity call returns at once if the tap handler has
            // already finished this activity.
            if (!StringUtils2.isEmpty(adData.getUrl())) {
                NavigationHelper.noOp("splash_launch_click", adData.getBannerID());
                ActivityRequestContext context = new ActivityRequestContext();
                context.setRequestID(-1);
                context.setUrl(adData.getUrl());
                context.setTitle(adData.getTitle());
                context.setType(adType);
                moveNextActivity(WebActivity.class, context);
            } else {
                nextActivity();
            }
            // A click is reported to the server only for types 0 and 1.
            reportBannerClick(adData.getBannerID());
        }
    }

    private void handleDeepLink() {
        Uri deeplink = getIntent().getData();
        if (deeplink != null) {
            deeplink.getScheme();
            String urlType = deeplink.getHost();

            // When returning from a payment channel, nothing new is started if MainActivity is
            // already open; nextActivity then finishes this screen, which leaves the existing
            // MainActivity in front.
            if (BrowserUrlTypeEnum.ADD_PAY_CHANNEL_RETURN.getValue().equals(urlType)) {
                if (AppManager.getInstance().hasActivity(MainActivity.class)) {
                    return;
                }
                Intent main = new Intent();
                main.setClass(Splash.this, MainActivity.class);
                Splash.this.startActivity(main);
                overridePendingTransition(R.anim.nochange_inout, R.anim.nochange_inout);
                return;
            }

            // The host gives urlType and the first path segment gives the id. For example, a link
            // with host "news" and path /42/x gives urlType "news", id "42" and params ["42","x"],
            // so the id also stays in the list.
            List<String> paths = deeplink.getPathSegments();
            if (paths.size() > 0) {
                String id = paths.get(0);
                List<String> params = new ArrayList<>();
                params.addAll(paths);
                openMainWithDeepLink(urlType, id, params, deeplink);
            } else {
                // A deep link with no path segments opens MainActivity without any extras.
                Intent main = new Intent();
                main.setClass(Splash.this, MainActivity.class);
                Splash.this.startActivity(main);
                overridePendingTransition(R.anim.nochange_inout, R.anim.nochange_inout);
            }
        } else {
            Intent main = new Intent();
            main.setClass(Splash.this, MainActivity.class);
            Splash.this.startActivity(main);
            overridePendingTransition(R.anim.nochange_inout, R.anim.nochange_inout);
        }
    }


    private void initNotifications() {
        new NotificationHelper(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.splash);
    }

    @Override
    protected void updateViewData(int requestID, String data) {
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class runs its
        // onCreate.
        findViews = false;
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // If the launcher starts this activity into a task that already exists, it finishes at
        // once, so the running task is brought back instead of the app starting over.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        skipAdvertView = findViewById(R.id.skip_advert);
        splashImage = (ImageView) findViewById(R.id.webSlashImg);
        contentLayout = findViewById(R.id.contentLayout);

        ToastTool.initToast(this);
        startInitFlow();
    }

    private void initManagers() {
        // Device info, the session and push settings are loaded before loadSplashAd because the ad
        // request reads the screen size, the device id and the user token.
        DeviceInfo.initAppInfo(this);
        UserSession.refreshDeviceSession(Splash.this);
        PushSettings.loadSettings(Splash.this);
        DeviceInfo.isDebugMode = true;
        initNotifications();
        loadSplashAd();

        // Runs after the ad request has been started; that request runs asynchronously on the io
        // scheduler.
        DaoUtil.init(this);
    }

    /**
     * Runs on an io thread and blocks in RequestUrlBuilder.send. With no connection it emits an
     * error, and onDataError then moves on.
     */
    private static void fetchSplashData(List<KeyValueData> params, ObservableEmitter<String> e) throws Exception {

        KeyValueRequest request = new KeyValueRequest(136, params, false, false);
        if (NetworkUtils.isConnected()) {
            RequestUrlBuilder.send(request);
            String data = (String) request.getData();
            e.onNext(data);
            e.onComplete();
        } else {
            e.onError(new Throwable("没有网络"));
        }
    }

    private void onDataReceived(String data) throws Exception {
        // An empty response means there is no ad, so the main screen opens right away.
        if (StringUtils2.isEmpty(data)) {
            nextActivity();
        } else {
            parseSplashAd(data);
        }

    }

    private void onDataError(Throwable throwable) throws Exception {
        nextActivity();
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    private static void logEmpty(String t) {

    }

    private void openMainWithDeepLink(String urlType, String id, List<String> pathes, Uri deeplink) {
        Intent main = new Intent(Splash.this, MainActivity.class);
        main.putExtra("urlType", urlType);
        main.putExtra("id", id);
        main.setData(deeplink);

        ParamsList params = new ParamsList();
        params.setParams(pathes);

        main.putExtra("params", params);

        Splash.this.startActivity(main);
    }

    private void prepareNothing() {

    }


    /**
     * 注意修改 timeout
     */
    private void loadSplashAd() {
        prepareNothing();

        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("width", DeviceInfo.screenWidth));
        params.add(new KeyValueData("height", DeviceInfo.screenHeight));
        params.add(new KeyValueData("deviceid", StringUtils2.encodeValue(DeviceInfo.imei)));
        params.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        // If nothing is emitted within 800 ms, the timeout sends a TimeoutException to
        // onDataError, which skips the ad. The disposable is added to mDisposables.
        Disposable disposable = Observable.create((ObservableOnSubscribe<String>) e -> fetchSplashData(params, e))
                .timeout(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onDataReceived(data), throwable -> onDataError(throwable));
        mDisposables.add(disposable);
    }

    private void parseSplashAd(String data) {
        // Only the first entry of the ad list is used.
        SplashListResponse adList = JsonParser.parse(data, SplashListResponse.class);


        if (adList == null || StringUtils2.isEmptyList(adList.getData())) {

            nextActivity();
        } else {
            adData = adList.getData().get(0);
            if (adData == null) {
                nextActivity();
                return;
            }
            String imgUrl = adData.getLaunchimage();
            Long beginTime = DateUtil.parseToMillis(adData.getBegin());
            Long endTime = DateUtil.parseToMillis(adData.getEnd());
            // viewTimes is first compared as a string with "0": "3" passes, while "0", "" and "-1"
            // all sort at or below "0" and skip the ad. The current time must also lie between
            // begin and end.
            if (StringUtils2.isEmpty(imgUrl) || adData.getViewTimes().compareTo("0") <= 0
                    || System.currentTimeMillis() < beginTime
                    || System.currentTimeMillis() > endTime) {
                nextActivity();
            } else {
                // The ad shows for viewTimes seconds; for example "5" gives a countdown of 5000
                // ms.
                countdownMillis = Integer.parseInt(adData.getViewTimes()) * 1000;
                splashImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap does nothing unless the ad has a type.
                        if (null != adData && !StringUtils2.isEmpty(adData.getType())) {
                            clicked = true;
                            countdownMillis = 0;
                            // nextActivity runs first, so MainActivity is started and this
                            // activity begins finishing. handleAdClick then opens the ad target on
                            // top of it.
                            nextActivity();
                            handleAdClick(adData);

                        }
                    }
                });

                skipAdvertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A skip is reported with the banner id "-1".
                        reportBannerClick("-1");
                        NavigationHelper.noOp("splash_launch_click", "-1");
                        nextActivity();
                    }
                });

                splashImage.setVisibility(View.VISIBLE);
                // The skip button appears only when isclose is "1". Its top padding equals the
                // status bar height so it sits below the status bar, and its other sides get 10 dp
                // converted with the screen density.
                if ("1".equals(adData.getIsclose())) {
                    skipAdvertView.setVisibility(View.VISIBLE);
                    skipAdvertView.setPadding((int) (10 * DeviceInfo.density), StatusBarHelper.getStatusBarHeight(this), (int) (10 * DeviceInfo.density), (int) (10 * DeviceInfo.density));
                } else {
                    skipAdvertView.setVisibility(View.GONE);
                }
                AppLog.logDebugTagged("splash_url", imgUrl);
                Glide.with(this)
                        .load(imgUrl)
                        .into(splashImage);

                // If the user skips or taps first, this activity finishes and onDestroy removes
                // this pending message.
                handler.sendEmptyMessageDelayed(delayMessageWhat, countdownMillis);
            }
        }


    }


    public void nextActivity() {
        // Countdown, skip, ad tap and the ad request's error path can each end the splash; only
        // the first one opens the main screen.
        if (isFinishing()) {
            return;
        }

        //如果是新版本，更新保存的版本号
        String savedVersion = VersionManager.getSavedVersion(this);
        // The stored version is updated only when the running versionName is newer than the saved
        // one.
        if (VersionManager.isNewerVersion(savedVersion, DeviceInfo.versionName)) {
            VersionManager.saveVersion(this);
        }

        Intent intent = getIntent();
        // A value of -1 means the intent carried no menuIndex extra, so the deep-link routing is
        // used instead.
        int menuIndex = intent.getIntExtra("menuIndex", -1);

        if (menuIndex == -1) {
            handleDeepLink();
        } else {
            // Copies the original intent, with its extras and data, and sends it on to
            // MainActivity.
            Intent main = new Intent(intent);
            main.putExtra("menuIndex", menuIndex);
            main.setClass(Splash.this, MainActivity.class);
            Splash.this.startActivity(main);
            overridePendingTransition(R.anim.nochange_inout, R.anim.nochange_inout);
        }
        // Reached on every path past the isFinishing check, so any later call returns early.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result for request code 777 asks for the permissions again.
        if (requestCode == 777) {
            retryPermissionRequest();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the permission dialog was interrupted
        if (grantResults.length > 0) {
            AppLog.logDebugTagged("权限适配", grantResults[0] + "");
            // Below API 29, grantResults[0] belongs to READ_PHONE_STATE. ALLOW_READ_PRIVATE
            // stores 0 for denied and 1 for granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    SharedPreferencesManager.putInt2(this, "ALLOW_READ_PRIVATE", 0);
                } else {
                    SharedPreferencesManager.putInt2(this, "ALLOW_READ_PRIVATE", 1);
                }
            }
        }
        // Start-up continues whether the permissions were granted or not.
        startInitFlow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending countdown so it cannot fire after the activity has been destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
