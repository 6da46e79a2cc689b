/*
 * Runs the settings screen. onCreate finds the rows and binds them to one shared click listener
 * that opens other screens, web pages or the logout request. It also wires three slide toggles
 * (skin, float window and test network) whose states live in SharedPreferences, and starts a
 * background read of the image-cache size. Worker threads report cache sizes through
 * sendCacheMessage to messageHandler, which updates the label on the thread that built the
 * activity. Server replies come back through updateViewData: flag 62 is a logout result and flag
 * 88 fills the risk level and phone number. onResume shows or hides rows on every return, based on
 * login state and encryptType.
 */
package com.talrevel.stock;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.BaseResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.GuideShownPolicy;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.fragment.trade.UserLogoutEvent;
import com.talrevel.stock.gm.SetCertificatePinActivity;
import com.talrevel.stock.image.download.WebImageCache;
import com.talrevel.stock.chatroom.window.FloatWindowManager;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.SlipButton;
import com.talrevel.vassonicwrapper.SonicManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.model.CodeHolder;

import app.ui2.AppLog;

import util.CacheCleaner;
import util3.StringUtils2;

import permission.PermissionUtil;

import broker.trade.BrokerTradeFragment;

import app.network.RxHttp;

import app.request2.ApiStringCallback;

import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 设置中心
 */

public class SettingsActivity extends SystemBasicSubActivity {

    /**
     * Rows looked up in onCreate; clickListener tells them apart by view id. testNetworkLayout is
     * only shown or hidden, and never gets the click listener.
     */
    private RelativeLayout personInfoLayout, alertSetLayout, pwUpdateLayout, clearDataLayout, resetPinLayout, quitLayout,
            feedbackLayout, riskSetLayout, gradeLayout, aboutLayout, quotePeriodLayout, testNetworkLayout;
    /**
     * userId and userName are set once in onCreate, and only when logged in. warningType and
     * mobile stay null until a flag 88 response arrives; after that they are forwarded to the risk
     * and password screens.
     */
    private String userId, userName, warningType, mobile;// 0低 1高
    private TextView riskTextView;
    private AlertDialog loadingDialog;
    private TextView cacheTextView;
    private SlipButton floatButton, skinButton,testNetworkButton;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the activity. Worker threads can post here, and updateCacheText still touches
     * the view on that thread. what 0 comes from getCacheSize and 1 from the clear-data thread;
     * both branches only set the text.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    updateCacheText(msg);
                    break;
                case 1:
                    updateCacheText(msg);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Shared by every bound row. Each branch switches on the clicked view id and either navigates
     * with moveNextActivity, opens a WebPageLauncher page, or sends the logout request.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.personInfo:
                    WebPageLauncher.openUserSetting(67, userId, true);
                    break;
                case R.id.alertSet:
                    // Logged-in users go to the unified push settings screen; everyone else gets
                    // the plain push settings screen.
                    if (UserSession.isLoggedIn()) {
                        moveNextActivity(PushSettingsUniteActivity.class, null);
                    } else {
                        moveNextActivity(PushSettingActivity.class, null);
                    }

                    break;
                case R.id.pwUpdate:
                    // The phone number comes from the flag 88 response, so it is null if this row
                    // is tapped before that reply arrives.
                    ActivityRequestContext activityRequestContext = new ActivityRequestContext(-1);
                    activityRequestContext.setId(mobile);
                    activityRequestContext.setTitle("帐号与安全");
                    moveNextActivity(PwdManagerActivity.class, activityRequestContext);
                    break;
                case R.id.clearData:
                    // Test channels also reset the stored popup and guide markers before the
                    // normal cache clearing runs.
                    if (ChannelConfig.isTestChannel(SettingsActivity.this)) {
                        clearCache();
                    }
                    // Clearing runs off the main thread. The label changes to "0.0 M" only when
                    // WebImageCache.clearCache returns true. An exception is printed and leaves
                    // the old size text in place.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                CacheCleaner.clearAppCache(SettingsActivity.this);
                                if (WebImageCache.clearCache(SettingsActivity.this)) {
                                    sendCacheMessage("0.0 M", 1);
                                }
                                SonicManager.cleanCache2();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case R.id.resetPinLayout:
                    // When this check returns true the click ends here. Otherwise the PIN screen
                    // opens with type 1 and the session's phone number.
                    if (UserSession.checkLoginOrBind(SettingsActivity.this)) {
                        return;
                    }
                    ActivityRequestContext context = new ActivityRequestContext();
                    context.setUserPhone(UserSession.getUserPhone());
                    context.setType(1);
                    moveNextActivity(SetCertificatePinActivity.class, context);
                    break;
                case R.id.about:
                    // Forwards initRequest exactly as getInitBundle read it, which may be null.
                    moveNextActivity(AboutUsNewActivity.class, initRequest);
                    break;
                case R.id.quitBtn:
                    // Builds the logout body from the session token and device fields and sends it
                    // as request 62. The returned disposable is kept in mDisposables with the
                    // activity's other subscriptions.
                    List<KeyValueData> entityList = new ArrayList<KeyValueData>();
                    entityList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
                    entityList.add(new KeyValueData("mobilename", DeviceInfo.deviceModel));
                    entityList.add(new KeyValueData("systemversion", DeviceInfo.releaseVersion));
                    entityList.add(new KeyValueData("jpushToken", DeviceInfo.sessionToken));
                    entityList.add(new KeyValueData("mac", DeviceInfo.userPhone));
                    entityList.add(new KeyValueData("androidid", DeviceInfo.deviceId));
                    mDisposables.add(RxHttp.requestGeneric(true, true, false, true, false, 62, entityList, null, new ApiStringCallback<BaseResponse<String>>() {
                        @Override
                        public void onSuccess(BaseResponse<String> response) {
                            // A null response is dropped silently: no toast is shown and the
                            // screen stays open.
                            if (response == null) {
                                return;
                            }

                            AppLog.logDebugTagged("退出结果：", response.getMessage());
                            // Any result above 0 counts as success. The session is cleared first,
                            // then UserLogoutEvent is posted, the cached open-account status and
                            // cookies are dropped, QQ/Sina/WeChat authorizations are revoked and
                            // the screen closes. The flag 62 branch of updateViewData runs a
                            // longer form of this sequence.
                            if (response.getResult() > 0) {
                                ToastTool.showToast(response.getMessage());
                                UserSession.logoutAndClear(SettingsActivity.this);
                                EventBus.getDefault().post(new UserLogoutEvent());
                                MyApplication.getInstance().userOpenAccountStatus = null;
                                clearCookies();
                                UMShareAPI.get(SettingsActivity.this).deleteOauth(SettingsActivity.this, SHARE_MEDIA.QQ, null);
                                UMShareAPI.get(SettingsActivity.this).deleteOauth(SettingsActivity.this, SHARE_MEDIA.SINA, null);
                                UMShareAPI.get(SettingsActivity.this).deleteOauth(SettingsActivity.this, SHARE_MEDIA.WEIXIN, null);
                                WebPageLauncher.checkFundBind();
                                finish();
                            } else {
                                ToastTool.showToast("登出失败，请稍后重试！");
                            }
                        }
                    }));

                    break;
                case R.id.userLayout:
                    // userId is only set when logged in, so this branch does nothing for guests.
                    if(StringUtils2.isEmpty(userId)){
                        return;
                    }
                    WebPageLauncher.openPersonPage(50, userId, userName, true);
                    break;
                case R.id.gradeBtn:
                    // Opens the store listing for this package. If no app handles the market: URI,
                    // startActivity throws, the exception is swallowed and the tap has no visible
                    // effect.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.talrevel.stock"));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                    break;
                case R.id.riskSet:
                    // Opens the account screen as the risk-preference editor with type 2, passing
                    // the current warningType (null before the flag 88 reply) as its operate
                    // value.
                    ActivityRequestContext requestContext = new ActivityRequestContext();
                    requestContext.setRequestID(-1);
                    requestContext.setContent("交易风险偏好");
                    requestContext.setType(2);
                    requestContext.setOperate(warningType);
                    moveNextActivity(AccountOpenActivity.class, requestContext);
                    break;
                case R.id.quotePeriod:
                    moveNextActivity(QuotePeriodActivity.class, null);
                    break;
                case R.id.feedbackBtn:
                    // Returns early when the type-1 login check returns true; otherwise opens the
                    // feedback talk page.
                    if (UserSession.checkLoginOrBindType(SettingsActivity.this, 1)) {
                        return;
                    }
                    WebPageLauncher.openTalkPage(1, "5843747", "意见反馈");
                    break;
            }
        }
    };

    /**
     * Calls createInstance before using CookieManager, which older Android versions need for
     * cookie syncing. It then removes session cookies and all other cookies, so later WebView
     * pages start without the previous login's cookies.
     */
    private void clearCookies() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    /**
     * 重置弹窗与引导相关的本地标记
     */
    private void clearCache() {
        // Only reached from the clear-data row, and only in test channels.
        SharedPreferencesManager.putString(this, "POP_BANNER_ID", "");
        SharedPreferencesManager.putString(this, "PRIVATE_AGREEMENT_ID", "");
        SharedPreferencesManager.putString(this, "PRIVATE_AGREEMENT_ID", "");
        SharedPreferencesManager.putInt2(this, "STOCK_DETAILS_GUIDE_1", 0);
        SharedPreferencesManager.putInt2(this, "STOCK_DETAILS_GUIDE_BUY", 0);
        SharedPreferencesManager.putInt2(this, "NIUCHE_DIALOG", 0);
    }

    /**
     * true selects mode 1 and loads the bundled skin asynchronously; false selects mode 0 and
     * restores the default theme. The mode is stored before the load starts, so the stored state
     * matches the switch even while loading. Posting the mode as a sticky CodeHolder lets
     * subscribers that register later still receive the current mode.
     */
    private void switchSkin(boolean b) {
        if (b) {
            MyApplication.SKIN_MODE = 1;
            SharedPreferencesManager.setSkinState(this, MyApplication.SKIN_MODE);
            SkinCompatManager.getInstance().loadSkin("niuguskin.skin", new SkinCompatManager.SkinLoaderListener() {

                @Override
                public void onFailed(String errorMsg) {
                }

                @Override
                public void onStart() {
                    // The dialog is kept in a field so onSuccess, which runs in a separate
                    // callback, can dismiss it.
                    loadingDialog = new AlertDialog.Builder(SettingsActivity.this).setMessage("正在切换皮肤").create();
                    loadingDialog.show();
                }

                @Override
                public void onSuccess() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            }, 0);
        } else {
            MyApplication.SKIN_MODE = 0;
            SharedPreferencesManager.setSkinState(this, MyApplication.SKIN_MODE);
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
        translatedStatusBar();
        EventBus.getDefault().postSticky(new CodeHolder(MyApplication.SKIN_MODE));
    }


    /**
     * 在后台线程获取缓存大小并显示
     */
    private void getCacheSize(final boolean b) {
        // The size is read off the main thread and delivered as a what-0 message. If it throws, no
        // message is sent and the label keeps its layout text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String cacheSize = WebImageCache.getCacheSize(SettingsActivity.this);
                    sendCacheMessage(cacheSize, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Puts the string under key "cache", which is the key updateCacheText reads back. The mode
     * becomes msg.what: 0 for a size read, 1 after clearing.
     */
    private void sendCacheMessage(String cache, int mode) {
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("cache", cache);
        Message msg = new Message();
        msg.what = mode;
        msg.setData(bundle);
        messageHandler.sendMessage(msg);
    }

    /**
     * Runs on messageHandler's thread, so the label is updated on the thread that built the
     * activity.
     */
    private void updateCacheText(Message msg) {
        Bundle bundle = msg.getData();
        String cache = bundle.getString("cache");
        cacheTextView.setText(cache);
    }

    @Override
    public void getInitBundle() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        initRequest = (ActivityRequestContext) bundle
                .getSerializable("initRequest");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        titleNameView.setText("设置中心");
        // Captured once per creation. onResume does not re-read them, so a login change while this
        // screen is alive does not update them.
        if (UserSession.isLoggedIn()) {
            userId = UserSession.getUserId();
            userName = UserSession.getUserName();
        }
        quotePeriodLayout = (RelativeLayout) findViewById(R.id.quotePeriod);// 刷新频率
        personInfoLayout = (RelativeLayout) findViewById(R.id.personInfo);// 个人资料
        alertSetLayout = (RelativeLayout) findViewById(R.id.alertSet);// 提醒设置
        pwUpdateLayout = (RelativeLayout) findViewById(R.id.pwUpdate);// 修改密码
        clearDataLayout = (RelativeLayout) findViewById(R.id.clearData);// 清理数据
        aboutLayout = (RelativeLayout) findViewById(R.id.about);// 关于我们
        quitLayout = (RelativeLayout) findViewById(R.id.quitBtn);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedbackBtn);// 意见反馈
        gradeLayout = (RelativeLayout) findViewById(R.id.gradeBtn);// 给我们评分
        riskSetLayout = (RelativeLayout) findViewById(R.id.riskSet);// 风险设置
        riskTextView = (TextView) findViewById(R.id.riskText);// 风险类型
        resetPinLayout = (RelativeLayout) findViewById(R.id.resetPinLayout);//重置pin
        testNetworkLayout = (RelativeLayout) findViewById(R.id.testNetworkLayout);//切换网络


        personInfoLayout.setOnClickListener(clickListener);
        alertSetLayout.setOnClickListener(clickListener);
        pwUpdateLayout.setOnClickListener(clickListener);
        clearDataLayout.setOnClickListener(clickListener);
        resetPinLayout.setOnClickListener(clickListener);
        aboutLayout.setOnClickListener(clickListener);
        quitLayout.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        gradeLayout.setOnClickListener(clickListener);
        riskSetLayout.setOnClickListener(clickListener);
        quotePeriodLayout.setOnClickListener(clickListener);

        cacheTextView = (TextView) findViewById(com.tordevik.trade.R.id.cacheText);

        floatButton = (SlipButton) findViewById(R.id.floatBtn);
        skinButton = (SlipButton) findViewById(R.id.skin_btn);

        testNetworkButton = (SlipButton)findViewById(R.id.testNetworkBtn);

        // The result arrives later through messageHandler with what 0.
        getCacheSize(false);

        // Initial check states are set before any change listener is attached.
        floatButton.setCheck(FloatWindowManager.isFloatEnabled(this));

        // A stored skin state of 0 means off; any other value shows the switch as on.
        if (SharedPreferencesManager.getSkinState(this) == 0) {
            skinButton.setCheck(false);
        } else {
            skinButton.setCheck(true);
        }

        skinButton.SetOnChangedListener(this::switchSkin);

        // Stores the new state first. Turning it on without overlay permission opens
        // showNoticeDialog; turning it off hides every float window at once.
        floatButton.SetOnChangedListener(new SlipButton.OnCheckChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                FloatWindowManager.setFloatEnabled(SettingsActivity.this, checkState);
                if (checkState && !PermissionUtil.hasPermission(SettingsActivity.this)) {
                    FloatWindowManager.setFloatEnabled(SettingsActivity.this, true);
                    showNoticeDialog();
                }
                if (!checkState) {
                    FloatWindowManager.hideAllWindows(SettingsActivity.this);
                }
            }
        });
        // The test-network row appears only in test channels. It reads "IS_TEST_NETWORK" with a
        // default of true when nothing is stored. A change is saved at once, but the toast asks
        // the user to restart the app for it to take effect.
        if (!ChannelConfig.isTestChannel(this)) {
            testNetworkLayout.setVisibility(View.GONE);
        } else {
            testNetworkLayout.setVisibility(View.VISIBLE);
            testNetworkButton.setCheck(SharedPreferencesManager.getBooleanWithDefault(this, "IS_TEST_NETWORK", true));
            testNetworkButton.SetOnChangedListener(new SlipButton.OnCheckChangedListener() {
                @Override
                public void onChanged(boolean checkState) {
                    SharedPreferencesManager.putBoolean2(SettingsActivity.this,"IS_TEST_NETWORK",checkState);
                    ToastTool.showToast("请杀掉app后重新登录完成网络切换！");
                }
            });
        }
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.settings);
    }


    /**
     * Runs on every resume, so rows follow logins and logouts made on other screens. Guests lose
     * the account rows and get the separator line and spacer; logged-in users lose the line and
     * spacer. A flag 88 reply can later show or hide the risk row on its own.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!UserSession.isLoggedIn()) {
            personInfoLayout.setVisibility(View.GONE);
            pwUpdateLayout.setVisibility(View.GONE);
            riskSetLayout.setVisibility(View.GONE);
            quitLayout.setVisibility(View.GONE);
            findViewById(R.id.quotePeriodLine).setVisibility(View.VISIBLE);
            findViewById(R.id.guideSpaceLayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.quotePeriodLine).setVisibility(View.GONE);
            findViewById(R.id.guideSpaceLayout).setVisibility(View.GONE);
        }
        // PIN reset is hidden when encryptType is 0 and shown for any other value.
        if (MyApplication.encryptType == 0) {
            resetPinLayout.setVisibility(View.GONE);
        } else {
            resetPinLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updateViewData(int flag, String result) {
        super.updateViewData(flag, result);
        if (flag == 62) {
            UserData ud = UserDataParser.parse(result);
            if (ud == null) {
                ToastTool.showToast("退出失败,请重试");
                return;
            }
            String resultString = ud.getResult();
            if (resultString != null && "1".equals(resultString)) {
                ToastTool.showToast(ud.getMessage());
                UserSession.logoutAndClear(this);
                EventBus.getDefault().post(new UserLogoutEvent());
                MyApplication.getInstance().userOpenAccountStatus = null;
                ForeignTradeManager.clearCurrencyPrefs(this);
                BrokerTradeFragment.clearBrokerFlags();
                clearCookies();
                ForeignTradeManager.resetTradeState();
                GuideShownPolicy.setGuideShown(this, 0);
                GuideShownPolicy.setGuideShown2(this, 0);
                GuideShownPolicy.setGuideShown3(this, 0);
                if (UserSession.isAgreementAccepted(this)) {
                    UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, null);
                    UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.SINA, null);
                    UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
                }
                WebPageLauncher.checkFundBind();
                finish();
            } else {
                ToastTool.showToast(ud.getMessage());
            }
        } else if (flag == 66) {

        } else if (flag == 88) {
            // Expects JSON with warningType, openState and mobile. getString throws when a key is
            // missing; the catch leaves fields already assigned as they are. Example: warningType
            // "0" shows 低 and "1" shows 高; openState "0" hides the risk row and any other value
            // shows it.
            if (StringUtils2.isEmpty(result)) return;
            try {
                JSONObject json = new JSONObject(result);
                warningType = json.getString("warningType");
                String openState = json.getString("openState");
                mobile = json.getString("mobile");
                if (warningType.equals("0")) {
                    riskTextView.setText("低");
                } else {
                    riskTextView.setText("高");
                }
                if (!"0".equals(openState)) {
                    riskSetLayout.setVisibility(View.VISIBLE);
                } else {
                    riskSetLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提示开启悬浮窗权限
     */
    public void showNoticeDialog() {
        // The dialog cannot be cancelled, and its only button (placed in the negative slot)
        // dismisses it and starts the overlay permission request. The float setting stays on
        // whether or not permission is granted.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("直播小窗功能上线，小窗播放一键返回，打开悬浮窗权限即可享受！")
                .setNegativeButton("开启", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PermissionUtil.requestPermission(SettingsActivity.this);
                    }
                }).setCancelable(false).create().show();
    }

}
