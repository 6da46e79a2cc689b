/*
 * Runs third-party sign-in. QQ and Weibo authorize through the Umeng SDK and WeChat through the
 * WeChat SDK. QQ and Weibo tokens go straight to requestLogin, which sends the token and open id
 * as request 371. WeChat instead returns a code through a "wx_login" broadcast: requestWxLogin
 * exchanges that code as request 372, and the reply then feeds requestLogin. Replies go to
 * thirdLogin, which either prompts for a new user name or calls commonLogin. commonLogin stores
 * the session and leaves the screen according to fromType from the starting intent. The fields
 * access_token, open_id and loginType carry state between these asynchronous steps.
 */
package com.talrevel.stock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import json2.CalendarParser;
import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.trade.TradeLoginEvent;
import com.talrevel.stock.thirdlogin.ThirdLoginView;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.loading.LoadingDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import org.greenrobot.eventbus.EventBus;
import bus.MessageBus;

import util3.AppManager;
import util3.NotifyCallback;
import util3.StringUtils2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ThirdPartyLoginActivity extends SystemBasicSubActivity implements
        ThirdLoginView.ThirdLoginListener {

    /**
     * Read from the "boo" extra. With fromType 1 it only decides whether commonLogin may open
     * MainActivity before finishing; it does not change whether the screen finishes.
     */
    private boolean finishOnSuccess = false;
    /**
     * Starts at -1 and is set to 1 for QQ, 2 for Weibo, 3 for WeChat and 13 in xiaomiLogin; the
     * QQ, Weibo and WeChat values also go to the server as oauthtype.
     */
    private int loginType = -1;
    /**
     * Defaults to 1 and is replaced by initRequest's type in getInitBundle; commonLogin branches
     * on it.
     */
    protected int fromType = 1;

    /**
     * Static and recreated in initData on each onCreate.
     */
    public static IWXAPI api;
    private final String wxAppSecret = "YOUR_WECHAT_APP_SECRET";
    private WxLoginReceiver wxLoginReceiver;

    /**
     * weiboLogin, qqLogin, weChatLogin and huaweiLogin share lastClickTime. A tap at t is
     * accepted, a tap at t+600 is dropped, and a tap at t+1000 is accepted again; xiaomiLogin does
     * not check it.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    protected LinearLayout updateLayout;
    protected TextView infoText;
    protected EditText userNameEdit;
    protected Button submitButton;
    /**
     * False means submit retries requestLogin with the typed name. promptUserNameUpdate sets it to
     * true, after which submit sends request 139 with the name.
     */
    protected boolean userNameSet = false;
    
    private LoadingDialog loadingDialog;

    /**
     * Holds the parameters of the last requestLogin call so promptUserNameUpdate can pass them on
     * to UpdateUserNameActivity.
     */
    List<KeyValueData> requestParams = new ArrayList<KeyValueData>();

    /**
     * The token and open id from the last authorization; a repeat tap on the same platform reuses
     * them instead of authorizing again.
     */
    public String access_token;
    public String open_id;
    public String username;
    public String logophotourl;


    /**
     * Set by the submit button. When non-empty, requestLogin adds it as a "username" parameter
     * after formatting it with formatInput.
     */
    protected String inputUserName;

    protected NotifyCallback loginCallback;

    /**
     * QQ maps to oauthtype 1 and Weibo to 2, with the SDK's "uid" used as the open id. Any other
     * platform, an error or a cancel only closes the dialog.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                               Map<String, String> data) {
            SocializeUtils.safeCloseDialog(loadingDialog);

            if (platform == SHARE_MEDIA.QQ) {
                access_token = data.get("access_token");
                open_id = data.get("uid");
                requestLogin(1);
            } else if (platform == SHARE_MEDIA.SINA) {
                access_token = data.get("access_token");
                open_id = data.get("uid");
                requestLogin(2);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SocializeUtils.safeCloseDialog(loadingDialog);
            t.printStackTrace();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(loadingDialog);
        }
    };

    private boolean isActivityRunning(
            Class<MainActivity> activityClass) {
        return AppManager.getInstance().hasActivity(activityClass);
    }

    View.OnClickListener submitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.repeatSubmit) {
                // The name is trimmed, and an empty result shows a toast and sends nothing.
                inputUserName = userNameEdit.getText().toString().trim();
                if (StringUtils2.isEmpty(inputUserName)) {
                    ToastTool.showToast("请输入用户名");
                    return;
                }
                if (!userNameSet)
                    requestLogin(loginType);
                else {
                    ActivityRequestContext context = new ActivityRequestContext();
                    context.setRequestID(139);
                    context.setUserName(inputUserName);
                    addRequestToRequestCache(context);
                }
            }
        }
    };

    @Override
    protected void setLayout() {
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created first because the auth callbacks and the login methods use it.
        loadingDialog = new LoadingDialog(this);
        initData();
        initView();
        getInitBundle();
        registerWxReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that is ignored, and the field is cleared either way.
        if (wxLoginReceiver != null) {
            try {
                unregisterReceiver(wxLoginReceiver);
            } catch (IllegalArgumentException e) {
            }
            wxLoginReceiver = null;
        }
    }

    private void initData() {
        // Creates the WeChat API handle and registers the app id, so weChatLogin can send requests
        // through it.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID",
                true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initView() {
        updateLayout = (LinearLayout) findViewById(R.id.updateLayout);
        infoText = (TextView) findViewById(R.id.updateInfo);
        userNameEdit = (EditText) findViewById(R.id.repeatName);
        submitButton = (Button) findViewById(R.id.repeatSubmit);
        submitButton.setOnClickListener(submitClickListener);

    }

    @Override
    public void getInitBundle() {
        Intent intent = getIntent();

        if (intent == null)
            return;

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            finishOnSuccess = false;
        } else {
            // When the extras include initRequest, its type becomes fromType; commonLogin reuses
            // the same object for fromType 6.
            finishOnSuccess = bundle.getBoolean("boo");

            initRequest = (ActivityRequestContext) bundle
                    .getSerializable("initRequest");

            if (initRequest != null) {
                fromType = initRequest.getType();
            }

        }
    }

    @Override
    public void weiboLogin() {
        long curClickTime = Calendar.getInstance().getTimeInMillis();
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = curClickTime;

        // Switching from another platform drops the cached token, so a QQ token is never sent with
        // oauthtype 2.
        if (loginType != 2) {
            access_token = null;
            open_id = null;
        }
        loginType = 2;

        // With no token, authorization starts only after the agreement is accepted; otherwise
        // nothing is sent. With a cached token the SDK is skipped.
        if (access_token == null) {
            if (UserSession.isAgreementAccepted(this)) {
                UMShareAPI.get(this).getPlatformInfo(ThirdPartyLoginActivity.this,
                        SHARE_MEDIA.SINA, authListener);
            }
        } else {
            requestLogin(2);
        }
        // The dialog appears only when one of the two paths above actually started.
        if (access_token != null || UserSession.isAgreementAccepted(this)) {
            loadingDialog.show();
        }
    }

    @Override
    public void qqLogin() {
        long curClickTime = Calendar.getInstance().getTimeInMillis();
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = curClickTime;

        if (loginType != 1) {
            access_token = null;
            open_id = null;
        }
        loginType = 1;

        if (access_token == null) {
            if (UserSession.isAgreementAccepted(this)) {
                UMShareAPI.get(this).getPlatformInfo(ThirdPartyLoginActivity.this,
                        SHARE_MEDIA.QQ, authListener);
            }
        } else {
            requestLogin(1);
        }
        if (access_token != null || UserSession.isAgreementAccepted(this)) {
            loadingDialog.show();
        }
    }

    @Override
    public void weChatLogin() {
        long curClickTime = Calendar.getInstance().getTimeInMillis();
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = curClickTime;

        if (api != null && !api.isWXAppInstalled()) {
            ToastTool.showToast("未安装微信");
            return;
        } else {
            // The authorization code does not return here; it arrives later through the "wx_login"
            // broadcast that WxLoginReceiver handles.
            loginType = 3;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "ngw_wx_login";
            api.sendReq(req);
        }
    }

    @Override
    public void huaweiLogin() {
        long curClickTime = Calendar.getInstance().getTimeInMillis();
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = curClickTime;
        requestHuaweiAuth(true);
    }

    private void requestHuaweiAuth(boolean retry) {
    }

    @Override
    public void xiaomiLogin() {
        loginType = 13;
        requestXiaomiAuth();
    }

    private void requestXiaomiAuth() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to UMShareAPI under the same agreement check that guards
        // getPlatformInfo, which lets authListener receive the SDK's result.
        if (UserSession.isAgreementAccepted(this)) {
            UMShareAPI.get(this).onActivityResult(requestCode,
                    resultCode, data);
        }
    }

    /**
     * Sends the WeChat code with the authorization_code grant as request 372; updateViewData reads
     * the token and openid from the reply.
     */
    public void requestWxLogin(String code) {

        List<KeyValueData> params = new ArrayList<KeyValueData>();
        params.add(new KeyValueData("appid", "YOUR_WECHAT_APP_ID"));
        params.add(new KeyValueData("secret", wxAppSecret));
        params.add(new KeyValueData("code", code));
        params.add(new KeyValueData("grant_type", "authorization_code"));

        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(372);
        requestContext.setKeyValueDatas(params);
        addRequestToRequestCache(requestContext);
    }

    public void requestLogin(int oauthtype) {

        try {
            List<KeyValueData> params = new ArrayList<KeyValueData>();

            // URLEncoder.encode throws NullPointerException on null input, so a null token, open
            // id or user token ends in the catch block and no request is queued.
            params.add(new KeyValueData("accesstoken", URLEncoder.encode(access_token, "UTF-8")));
            params.add(new KeyValueData("openid", URLEncoder.encode(open_id, "UTF-8")));
            params.add(new KeyValueData("oauthtype", oauthtype + ""));
            /**
             * 当前登录设备用户token
             */
            params.add(new KeyValueData("token", URLEncoder.encode(UserSession.getUserToken(), "UTF-8")));// 当前登录设备用户token

            /**
             * 当前设备唯一名 *
             */
            params.add(new KeyValueData("deviceid",
                    StringUtils2.safeParam(DeviceInfo.imei)));
            params.add(new KeyValueData("company", "ngw"));

            // Each optional field is added only when non-empty.
            if (!StringUtils2.isEmpty(username))
                params.add(new KeyValueData("username", URLEncoder.encode(username, "UTF-8")));
            if (!StringUtils2.isEmpty(logophotourl))
                params.add(new KeyValueData("logophotourl", URLEncoder.encode(
                        logophotourl, "UTF-8")));

            if (!StringUtils2.isEmpty(inputUserName)) {
                params.add(new KeyValueData("username", URLEncoder.encode(StringUtils2.formatInput(inputUserName), "UTF-8")));
            }

            // Saved before sending so that a name-conflict reply can forward these exact
            // parameters.
            requestParams = params;
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(371);
            requestContext.setKeyValueDatas(params);
            addRequestToRequestCache(requestContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void commonLogin(UserData userData) {
        Log.e("fromType", "fromType:" + fromType);
        String result = userData.getResult();
        // Only a result of "1" logs in; any other value shows the server message and stays on this
        // screen.
        if ("1".equals(result)) {
            ToastTool.showToast(userData.getMessage());
            UserSession.login(userData, this);
            AppNavigator.checkFundBind();

            // Login events are posted only when MainActivity is in the activity stack.
            if (isActivityRunning(MainActivity.class)) {
                EventBus.getDefault().post(new TradeLoginEvent());
                MessageBus.getInstance().post(
                        "APP_LOGIN_SUCCESS", result);
            }

            // Example: fromType 4 opens the current broker or the broker picker and then finishes.
            // fromType 2 and 3 return without finishing. fromType 1 with finishOnSuccess false
            // goes straight to the final finish.
            if (finishOnSuccess || fromType != 1) {
                if (fromType == 2) {
                    return;
                } else if (fromType == 3) {
                    return;
                } else if (fromType == 4) {
                    if (BrokerTradeHelper.hasBroker()) {
                        BrokerTradeHelper.openCurrentBroker(ThirdPartyLoginActivity.this);
                    } else {
                        BrokerTradeHelper.openBrokerSelectByType(1,false,ThirdPartyLoginActivity.this);
                    }
                    finish();
                    return;
                } else if (fromType == -2) {
                    finish();
                    return;
                } else if (fromType == 5) {
                    finish();
                    // On a non-primary channel MainActivity is also opened; after that a
                    // "force_logout" broadcast is sent.
                    if (!ChannelConfig.isPrimaryChannel()) {
                        moveNextActivity(MainActivity.class, null);
                    }
                    Intent intent = new Intent();
                    intent.setAction("force_logout");
                    sendBroadcast(intent);
                    return;
                } else if (fromType == 6) {
                    // The user token is appended directly to the end of initRequest's URL string
                    // before the web page opens.
                    String url = initRequest.getUrl();
                    url = url + UserSession.getUserToken();
                    initRequest.setUrl(url);
                    moveNextActivity(WebActivity.class, initRequest);
                    finish();
                    return;
                } else if (fromType == 7) {
                    // If no LoginDialogActivity exists, this case falls through to the shared tail
                    // below.
                    if (AppManager.getInstance().hasActivity(LoginDialogActivity.class)) {
                        finish();
                        AppManager.getInstance().finishActivityOfClass(LoginDialogActivity.class);
                        return;
                    }

                } else if (fromType == 111) {
                    MessageBus.getInstance().post("focus_strategy_event", result);
                    finish();
                    return;
                }
                // This is the shared tail for the remaining fromType values: open MainActivity on
                // non-primary channels, then finish.
                if (!ChannelConfig.isPrimaryChannel()) {
                    moveNextActivity(MainActivity.class, null);
                }
                finish();

            } else {
                finish();
            }
        } else {
            ToastTool.showToast(userData.getMessage());
        }
    }

    /**
     * Tells loginCallback with 0, opens UpdateUserNameActivity with type 1, the proposed name and
     * the saved parameters, then fills the local form so submit takes the request 139 path.
     */
    protected void promptUserNameUpdate(UserData thirdData) {
        String name = thirdData.getRepeatName();

        if (loginCallback != null) {
            loginCallback.onNotify(0);
        }
        ActivityRequestContext context = new ActivityRequestContext();
        context.setType(1);
        context.setUserName(thirdData.getRepeatName());
        context.setKeyValueDatas(requestParams);
        moveNextActivity(UpdateUserNameActivity.class, context);
        updateLayout.setVisibility(View.GONE);
        userNameEdit.setText(name);

        if (!StringUtils2.isEmpty(name)) {
            // Puts the cursor after the filled-in name.
            userNameEdit.setSelection(name.length());
        }
        userNameSet = true;
    }

    public void thirdLogin(String result) {
        UserData userData = UserDataParser.parse(result);
        // A reply that cannot be parsed shows a retry toast and leaves the state unchanged.
        if (userData == null) {
            ToastTool
                    .showToast("登录失败,请重试");
            return;
        }

        // A userNameState of "1" takes the name-update path instead of logging in.
        if ("1".equals(userData.getUserNameState())) {
            promptUserNameUpdate(userData);
            return;
        }
        commonLogin(userData);
    }

    @Override
    protected void updateViewData(int requestCode, String result) {
        super.updateViewData(requestCode, result);

        // Requests 24 and 371 both end in thirdLogin, request 70 goes to CalendarParser, and 372
        // carries the WeChat token exchange.
        if (requestCode == 24) {
            thirdLogin(result);
        } else if (requestCode == 70) {
            CalendarParser.parse(requestCode, result);
        } else if (requestCode == 371) {
            thirdLogin(result);
        } else if (requestCode == 372) {
            try {
                JSONObject json = new JSONObject(result);

                // Both keys are required. If either value is empty, the method returns without a
                // toast; otherwise WeChat login continues through requestLogin with oauthtype 3.
                if (json.has("access_token") && json.has("openid")) {
                    access_token = json.getString("access_token");
                    open_id = json.getString("openid");

                    if (StringUtils2.isEmpty(access_token) || StringUtils2.isEmpty(open_id))
                        return;
                    loginType = 3;
                    requestLogin(3);
                } else {
                    ToastTool.showToast("登录失败,请重试");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastTool.showToast("登录失败,请重试");
            }

        }
    }

    /**
     * Receives the WeChat authorization code as the "wxCode" extra of a "wx_login" broadcast and
     * starts the exchange.
     */
    private final class WxLoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("wx_login".equals(action)) {
                String code = intent.getStringExtra("wxCode");
                requestWxLogin(code);
            }
        }
    }

    private void registerWxReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wx_login");

        wxLoginReceiver = new WxLoginReceiver();
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // within the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxLoginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxLoginReceiver, intentFilter);
        }
    }

}
