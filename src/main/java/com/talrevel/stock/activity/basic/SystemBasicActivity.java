/*
 * Base activity that queues data requests, sends them through the shared RefreshCacheManager, and
 * hands the replies to subclasses and nested fragment listeners on the main thread. A request
 * arrives either in the launch Intent under "initRequest" or through addRequestToRequestCache. It
 * is queued under a static lock, and a SERVICE_OK message makes the handler send it keyed by
 * intentAction. Replies come back through onReceive, which may run on another thread. onReceive
 * waits for the data, decodes it, and posts DATA_UPDATE, so updateViewData and the listeners
 * always run on the main looper; failures post DATA_ERROR instead. The lifecycle callbacks start
 * and stop periodic refresh, load shared app data on the first resume after the app comes to the
 * foreground, and save it when the app goes to the background. The class also provides
 * fund-account gating dialogs, status-bar and keyboard helpers, navigation helpers, and a fixed
 * font scale.
 */
package com.talrevel.stock.activity.basic;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.Splash;
import com.talrevel.stock.accountmanage.OpenAccountInfoActivity;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.TopicNumCache;
import com.talrevel.stock.data.manager.UiModeUtil;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.request.BaseRequest;
import com.talrevel.stock.fund.activity.FundAddBankCardActivity;
import com.talrevel.stock.fund.dialog.SmsCheckDialog;
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode;
import com.umeng.analytics.MobclickAgent;

import app.refresh.RefreshCacheManager;
import app.callbacks.GuomiCipher;
import app.ui2.StatusBarHelper;

import codec.ParamEncoder;

import io.reactivex.disposables.CompositeDisposable;

import util3.AppManager;
import util3.DialogHelper;
import util3.StringUtils2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Vector;

public abstract class SystemBasicActivity extends AppCompatActivity implements DialogHelper.DialogClickCallback {

    /**
     * Shared singleton, taken in onCreate and re-bound to this activity in every onResume; all
     * refresh start and stop calls go through it, keyed by intentAction.
     */
    protected RefreshCacheManager refreshRequestManager;

    /**
     * Fragments that also receive every reply and error. The list is set to null in onDestroy,
     * which is why the handler and the remove method check for null.
     */
    private ArrayList<NestedFragmentResponseListener> listenerList = new ArrayList<>();
    public CompositeDisposable mDisposables = new CompositeDisposable();
    public ActivityRequestContext initRequest;
    /**
     * Set true in onResume and false in onStop; showSuccessToast consumes it so the update toast
     * appears at most once per resume.
     */
    private boolean reStartRequestBoo = false;// 是否需要刷新服务器数据,然后显示最新数据
    /**
     * Holds the refresh flag of the most recent DATA_UPDATE, so it is set before updateViewData
     * runs.
     */
    private boolean refreshState = false;
    /**
     * onCreate calls getInitBundle, so a subclass that wants to skip the automatic request must
     * clear this before super.onCreate returns.
     */
    protected boolean autoRequestFlag = true;// true:需要在getInitBundle方法中自动请求服务器数据
    public boolean isFirstTag = true;

    public static final int Process_Dialog = 0;// 圆形风火轮dialog
    /**
     * onCreateDialog has no case for this id, so showDialog(Syn_Dialog) falls to the default
     * branch.
     */
    public static final int Syn_Dialog = 1;
    /**
     * Records whether the Process_Dialog has been created, so closeDialog only removes a dialog
     * that exists.
     */
    private boolean isShowProcessDialog = false;
    protected String innerCode;
    protected boolean isWebViewRecord = false;
    /**
     * Key for this screen in RefreshCacheManager: the simple class name, set in onResume. It is
     * null until the first onResume.
     */
    private String intentAction;
    /**
     * Requests waiting to be sent. They are added and drained only while holding mLock.
     */
    private final Vector<ActivityRequestContext> requestCache = new Vector<>();

    /**
     * Message codes for mHandler: drain the queue, deliver a reply, deliver an error.
     */
    private static final int SERVICE_OK = 1;
    private static final int DATA_UPDATE = 2;
    private static final int DATA_ERROR = 3;

    protected int requestID;


    /**
     * Static, so every instance of every subclass shares this one lock around its request queue.
     */
    private static final Object mLock = new Object();

    @Override
    protected void onDestroy() {
        // Disposables, listeners, pending handler messages and this screen's refresh cache entries
        // are all released. Because removeCallbacksAndMessages runs here, a reply already posted
        // is dropped instead of reaching a destroyed view.
        super.onDestroy();
        if (mDisposables != null) {
            mDisposables.clear();
        }
        listenerList.clear();
        listenerList = null;
        mHandler.removeCallbacksAndMessages(null);
        removeFromRefreshCache();
        // When the activity count is exactly 5 at destroy time, the "dynamic_notlogin_tips"
        // preference is reset to 0.
        if (AppManager.getActivityCount() == 5) {
            SharedPreferencesManager.putInt2(SystemBasicActivity.this, "dynamic_notlogin_tips", 0);
        }
        AppManager.getInstance().finishActivity(this);
    }


    @Override
    public void onDialogClick() {
        // Tears down the shared refresh manager before closing the screen. Other activities use
        // the same singleton, so this affects them too.
        refreshRequestManager.destroy();
        this.finish();
    }

    private void removeFromRefreshCache() {
        if (refreshRequestManager != null) {
            refreshRequestManager.clearCache(intentAction);
        }
    }

    /**
     * 进入需要登录或者绑定，未处于此状态则进入登录或者绑定页面
     */
    public boolean moveFundBindStep() {
        if (UserSession.checkLoginOrBindType(this, 3)) {
            return true;
        } else {
            // 基金开户账户绑定判断
            int step = ((MyApplication) getApplication()).FUND_IDENTIFY_STEP;
            // Any identification step other than 4 sends the user into the account-opening flow at
            // that step.
            if (step != 4) {
                FundNavigator.openOpenAccount(step);
                return true;
            }
            //判断是否补充开户资料和风险测评
            if (needCheckInfoAndRisk()) {
                return true;
            }
            if (FundAddBankCardActivity.Companion.startIfNoBankCard(AppNavigator.activity)) {
                return true;
            }
            // An empty branch bank shows a dialog with the server's tip text and a button that
            // dials the returned service phone.
            if (StringUtils2.isEmpty(MyApplication.getInstance().openAccountResponse.getBranchBank())) {
                String servicePhone = MyApplication.getInstance().openAccountResponse.getServicePhone();
                String msg = MyApplication.getInstance().openAccountResponse.getMissBranchBankTip();
                showMistakeDialog(msg, servicePhone);
                return true;
            }
            boolean smsRet = SmsCheckDialog.checkAndShow(AppNavigator.activity);
            return smsRet;
        }
    }


    /**
     * 进入需要登录或者绑定，未处于此状态则进入登录或者绑定页面
     */
    public boolean moveFundBindStepWithoutCheckBank() {
        if (UserSession.checkLoginOrBindType(this, 3)) {
            return true;
        } else {
            int step = ((MyApplication) getApplication()).FUND_IDENTIFY_STEP;
            if (step != 4) {
                FundNavigator.openOpenAccount(step);
                return true;
            }
            //判断是否补充开户资料和风险测评
            if (needCheckInfoAndRisk()) {
                return true;
            }
            if (FundAddBankCardActivity.Companion.startIfNoBankCard(AppNavigator.activity)) {
                return true;
            }

            boolean smsRet = SmsCheckDialog.checkAndShow(AppNavigator.activity);
            return smsRet;
        }
    }

    /**
     * 判断是否需要补全开户信息和风险测评
     */
    private boolean needCheckInfoAndRisk() {
        int needMakeUpBasic = MyApplication.getInstance().openAccountResponse.getNeedMakeUpBasic();
        String needMakeUpTip = MyApplication.getInstance().openAccountResponse.getNeedMakeUpTip();
        int makeUpRiskTest = MyApplication.getInstance().openAccountResponse.getNeedMakeUpRiskTest();
        // The dialog appears only when the tip text is non-empty, whatever needMakeUpBasic holds.
        // A value of 2 only changes the wording to the expired-ID message.
        if (!StringUtils2.isEmpty(needMakeUpTip)) {
            String tip = "根据监管要求，您需要补充个人开户资料信息";
            String btnText = "立即补充";
            if (needMakeUpBasic == 2) {
                tip = "您的身份证已过期,请及时更新";
                btnText = "立即更新";
            }
            new CustomDialogWithBuilderMode.Builder(this)
                    .setContent(tip)
                    .setContentTextStyle(R.color.NC1, 16)
                    .setContentMargins(20, 39, 20, 20)
                    .setContentGravity(Gravity.CENTER_HORIZONTAL)
                    .setOkButtonStyle(16, R.color.white, R.color.NC13, R.drawable.shape_base_edge, 2)
                    .setOkButton(btnText)
                    .setListener(new CustomDialogWithBuilderMode.OnDialogButtonClickListener() {
                        @Override
                        public boolean onLeftButtonClick(CustomDialogWithBuilderMode customDialog, View view) {
                            return false;
                        }

                        @Override
                        public boolean onRightButtonClick(CustomDialogWithBuilderMode customDialog, View view) {
                            return false;
                        }

                        @Override
                        public boolean onBannerClick(CustomDialogWithBuilderMode customDialog, View view) {
                            return false;
                        }

                        @Override
                        public boolean onOkButtonClick(CustomDialogWithBuilderMode customDialog, View view) {
                            // The confirm button opens OpenAccountInfoActivity without a request
                            // context.
                            moveNextActivity(OpenAccountInfoActivity.class, null);
                            return false;
                        }
                    }).showDialog();
            return true;
        }
        // Any non-zero risk-test value shows a dialog. Value 1 gives a single "test now" button;
        // value 2 gives "later" and "retest" buttons; any other non-zero value gets the expired
        // wording with no buttons set here.
        if (makeUpRiskTest != 0) {
            String url = MyApplication.getInstance().openAccountResponse.getTesturl();
            CustomDialogWithBuilderMode.Builder builder = new CustomDialogWithBuilderMode.Builder(this);
            String tip;
            if (makeUpRiskTest == 1) {
                tip = "根据监管要求，您需要先进行风险测评。";
                builder.setOkButtonStyle(16, R.color.white, R.color.NC13, R.drawable.shape_base_edge, 8)
                        .setOkButton("立即测评");
            } else {
                if (makeUpRiskTest == 2) {
                    builder.setLeftButton(true, "下次再说", R.color.NC7, R.color.white, 16, 2)
                            .setRightButton(true, "重新测评", R.color.NC13, R.color.white, 16, 2);
                }
                tip = "您的风险测评已过期，需要重新测评。";
            }
            builder.setContent(tip)
                    .setContentTextStyle(R.color.NC1, 16)
                    .setContentMargins(20, 39, 20, 20)
                    .setContentGravity(Gravity.LEFT)
                    .setListener(new CustomDialogWithBuilderMode.OnDialogButtonClickListener() {
                        @Override
                        public boolean onLeftButtonClick(CustomDialogWithBuilderMode customDialog, View view) {
                            return false;
                        }

                        @Override
                        public boolean onRightButtonClick(CustomDialogWithBuilderMode customDialog, View view) {
                            // The right button and the OK button both open the risk-test URL in a
                            // titled web page; the left button only returns.
                            AppNavigator.openWebWithTitle(url, "风险测评");
                            return false;
                        }

                        @Override
                        public boolean onBannerClick(CustomDialogWithBuilderMode customDialog, View view) {
                            return false;
                        }

                        @Override
                        public boolean onOkButtonClick(CustomDialogWithBuilderMode customDialog, View view) {
                            AppNavigator.openWebWithTitle(url, "风险测评");
                            return false;
                        }
                    }).showDialog();
            return true;
        }
        return false;
    }

    /**
     * One-button dialog whose OK button dials servicePhone through StringUtils2.callPhone.
     */
    private void showMistakeDialog(String msg, String servicePhone) {
        new CustomDialogWithBuilderMode.Builder(this).setContent(msg)
                .setContentTextStyle(R.color.NC1, 16)
                .setContentMargins(20, 39, 20, 20)
                .setContentGravity(Gravity.START)
                .setOkButtonStyle(16, R.color.white, R.color.NC13, R.drawable.shape_base_edge, 2)
                .setOkButton("立即联系客服")
                .setListener(new CustomDialogWithBuilderMode.OnDialogButtonClickListener() {
                    @Override
                    public boolean onLeftButtonClick(CustomDialogWithBuilderMode customDialog, View view) {
                        return false;
                    }

                    @Override
                    public boolean onRightButtonClick(CustomDialogWithBuilderMode customDialog, View view) {
                        return false;
                    }

                    @Override
                    public boolean onBannerClick(CustomDialogWithBuilderMode customDialog, View view) {
                        return false;
                    }

                    @Override
                    public boolean onOkButtonClick(CustomDialogWithBuilderMode customDialog, View view) {
                        StringUtils2.callPhone(SystemBasicActivity.this, servicePhone);
                        return false;
                    }
                }).showDialog();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the system is recreating this activity. Instead, the app's
        // launch intent is started with FLAG_ACTIVITY_CLEAR_TASK, which clears the task and
        // restarts from the launcher entry.
        if (savedInstanceState != null) {
            Log.i("savedInstance", savedInstanceState.toString());
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        refreshRequestManager = RefreshCacheManager.getInstance();
        refreshRequestManager.setActivity(this);
        AppNavigator.setActivity(this);
        // Reads the launch Intent and may queue its initial request. Sending waits for the
        // SERVICE_OK message on the main looper, not this call.
        getInitBundle();
        AppManager.getInstance().addActivity(this);
    }

    /**
     * The list is not checked for null here, so calling this after onDestroy throws.
     */
    public void addNestedFragmentResponseListener(NestedFragmentResponseListener listener) {
        listenerList.add(listener);
    }

    public void removeNestedFragmentResponseListener(NestedFragmentResponseListener listener) {
        if (listenerList != null) {
            listenerList.remove(listener);
        }
    }

    @Override
    protected Dialog onCreateDialog(int dialogID) {
        // No dialog is built while finishing; returning null then tells the framework there is
        // nothing to show.
        if (this.isFinishing()) {
            return null;
        }
        switch (dialogID) {
            case Process_Dialog:
                // 显示风火轮Dialog
                isShowProcessDialog = true;
                // Only Process_Dialog is built here: a progress dialog with a fixed loading
                // message. The flag lets closeDialog know it exists.
                ProgressDialog dialog = new ProgressDialog(this, com.talrevel.stock.R.style.Theme_AppCompat_Dialog_Alert);
                dialog.setMessage("加载中，请稍候...");
                return dialog;
            default:
                return super.onCreateDialog(dialogID);
        }
    }

    @Override
    protected void onResume() {
        refreshRequestManager.setActivity(this);
        AppNavigator.setActivity(this);
        DialogHelper.setActivity(this);
        // intentAction has to be set before startRefresh, because the refresh manager looks up
        // this screen's requests by that key.
        intentAction = this.getClass().getSimpleName();
        startRefresh();
        super.onResume();
        MobclickAgent.onResume(this);
        setReStartRequestBoo(true);

        // Missing display metrics mean the app's static state was lost, so the screen closes and
        // Splash restarts. This is skipped when this screen is Splash, or when Splash is the
        // previous activity, to avoid a loop.
        if (DeviceInfo.displayMetrics == null) {
            if (!(this instanceof Splash) && !AppManager.getInstance().isPreviousActivity(Splash.class)) {
                //重新启动闪屏页面
                finish();
                moveNextActivity(Splash.class, null);
            }
        }

        // DeviceInfo.isDebugMode is used as a "loaded this foreground session" flag: it is set
        // here and cleared in onStop when the app goes to the background. So the data loads below
        // run once per return to the foreground, not on every resume.
        if (!DeviceInfo.isDebugMode) {
            DeviceInfo.isDebugMode = true;
            // 开启数据请求
            AppNavigator.requestInitData();
            // 加载自选股列表
            OptionalStockManager.loadList(this, 0);
            OptionalStockManager.loadList(this, 1);
            OptionalStockManager.loadList(this, 2);

            UserSession.refreshDeviceSession(this);
            TopicNumCache.loadTopicNumCache(this);
            StockMarketUtils.loadPeriodTime(this);
        }
    }

    /**
     * 重新启动刷新
     */
    public void reStartRefresh() {
        // Public entry point so subclasses or callers can restart this screen's periodic refresh
        // after stopping it.
        startRefresh();
    }

    @Override
    protected void onPause() {
        // Periodic refresh for this screen's key is stopped while it is not in the foreground;
        // onResume starts it again.
        stopRefresh();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.setReStartRequestBoo(false);

        // When no part of the app is still alive, the optional-stock lists for indexes 0 to 2 and
        // the user session are saved. The load flag is cleared so the next onResume reloads them.
        if (!DeviceInfo.isAppAlive(this)) {// 在app切换到后台
            DeviceInfo.isDebugMode = false;

            // 保存自选股列表
            OptionalStockManager.saveList(this, 0);
            OptionalStockManager.saveList(this, 1);
            OptionalStockManager.saveList(this, 2);
            // 保存用户登录信息
            UserSession.persistUser(this);
        }
    }

    /**
     * 主动关闭指定的Dialog
     *
     * @param dialogID
     */
    public void closeDialog(int dialogID) {
        // Only Process_Dialog can be closed, and only after onCreateDialog built it; any other id
        // does nothing.
        if (this.isFinishing()) {
            return;
        }
        // 显示风火轮Dialog
        if (isShowProcessDialog && dialogID == Process_Dialog) {
            removeDialog(dialogID);
            isShowProcessDialog = false;
        }
    }

    public boolean getAutoRequestFlag() {
        return autoRequestFlag;
    }

    /**
     * 获得意图中参数
     */
    public void getInitBundle() {
        Intent intent = getIntent();
        if (intent == null) return;

        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        initRequest = (ActivityRequestContext) bundle.getSerializable("initRequest");

        if (initRequest != null && initRequest.getRequestID() > 0 && autoRequestFlag) {
            //自动请求服务器数据
            addRequestToRequestCache(initRequest);
        }

    }

    /**
     * 获得意图中参数
     *
     * @param intent
     */
    public void getInitBundle(Intent intent) {
        if (intent == null) return;

        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        initRequest = (ActivityRequestContext) bundle.getSerializable("initRequest");

        if (initRequest != null) {
            showDialog(Process_Dialog);
            if (autoRequestFlag) {
                //自动请求服务器数据
                addRequestToRequestCache(initRequest);
            }
        }

    }

    /**
     * Bound to the thread that creates the activity (the main thread), so every reply or error
     * posted from onReceive or requestErrorCallBack runs on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SERVICE_OK:
                    sendRequest();
                    break;
                case DATA_UPDATE:
                    Bundle dataBundle = msg.getData();
                    int requestID = dataBundle.getInt("requestID");
                    String resultData = dataBundle.getString("resultData");
                    String tag = dataBundle.getString("tag");
                    boolean refresh = dataBundle.getBoolean("refresh");
                    // Refresh state is stored first so that updateViewData can read it through
                    // isRefreshState().
                    setRefreshState(refresh);
                    // Both updateViewData overloads are called for every reply; the subclass
                    // decides which one to use. The listeners run after them, in the order they
                    // were added.
                    updateViewData(requestID, resultData);
                    updateViewData(requestID, resultData, tag);
                    boolean isFragmentRequest = dataBundle.getBoolean("isFragmentRequest", false);
                    if (listenerList != null) {
                        for (int i = 0; i < listenerList.size(); i++) {
                            listenerList.get(i).nestedFragmentResponseCallBack(requestID, resultData, dataBundle.getString("tag"));
                        }
                    }
                    break;
                case DATA_ERROR:
                    dataBundle = msg.getData();
                    requestID = dataBundle.getInt("requestID");
                    // The exception travels in the Bundle as a Serializable, so the error path
                    // works without keeping a direct reference.
                    Exception exception = (Exception) dataBundle.getSerializable("exception");
                    if (listenerList != null && !listenerList.isEmpty()) {
                        for (int i = 0; i < listenerList.size(); i++) {
                            listenerList.get(i).responseErrorCallBack(requestID, exception);
                        }
                    }
                    // Fragment listeners get the error before the activity's own hook, which does
                    // nothing by default.
                    onRequestErrorCallBack(requestID, exception);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };


    /**
     * Runs on the main thread for each SERVICE_OK. Several adds before the message is handled are
     * all sent in one drain, and later SERVICE_OK messages find an empty queue and return.
     */
    private void sendRequest() {
        synchronized (mLock) {
            if (requestCache.isEmpty()) {
                return;
            }
            for (int i = 0; i < requestCache.size(); i++) {
                ActivityRequestContext request = requestCache.get(i);
                if (request != null) {
                    refreshRequestManager.request(intentAction, request);
                }
            }
            // Cleared after all entries are sent, while the lock is still held, so a request added
            // meanwhile from another thread cannot be lost between sending and clearing.
            requestCache.clear();
        }
    }

    /**
     * Null is ignored. The request's refresh flag is adjusted before queueing, and sending is
     * deferred to the handler.
     */
    public void addRequestToRequestCache(ActivityRequestContext requestContext) {
        if (requestContext == null) {
            return;
        }
        synchronized (mLock) {
            setRefresh(requestContext);
            requestCache.add(requestContext);
        }
        mHandler.sendEmptyMessage(SERVICE_OK);
    }


    /**
     * Overrides needRefresh based on requestID. In the first group, type 1 or -1 keeps the
     * caller's value and any other type forces false: requestID 7 with type 0 becomes false, and
     * with type 1 it stays unchanged. In the second group the flag is always forced true (for
     * example 420). Any other requestID is left alone.
     */
    private void setRefresh(ActivityRequestContext requestContext) {
        if (requestContext == null) {
            return;
        }
        try {
            int requestID = requestContext.getRequestID();
            if (requestID == 5 || requestID == 7 || requestID == 146 || requestID == 6 || requestID == 102) {
                int type = requestContext.getType();
                if (type == 1 || type == -1) {
                    return;
                } else {
                    requestContext.setNeedRefresh(false);
                }
            } else if (requestID == 105 || requestID == 1 || requestID == 420 || requestID == 185 || requestID == 224
                    || requestID == 533 || requestID == 562 || requestID == 579 || requestID == 580 || requestID == 651 || requestID == 400) {
                requestContext.setNeedRefresh(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理服务器返回的响应消息
     */
    public void onReceive(int requestID, final BaseRequest request, boolean refresh) {
        try {
            Message msg = new Message();
            Bundle dataBundle = new Bundle();
            dataBundle.putInt("requestID", requestID);
            dataBundle.putBoolean("refresh", refresh);
            dataBundle.putBoolean("isFragmentRequest", request.isFragmentRequest());
            dataBundle.putString("tag", request.getTag());
            // Message.setData keeps this same Bundle, so the resultData put below still reaches
            // the handler.
            msg.setData(dataBundle);
            msg.what = DATA_UPDATE;
            // 等待签名和响应数据就绪
            if (request.isNeedPostSignData()) {
                while ((request.getSignature()) == null) ;
            }
            while ((request.getData()) == null) ;
            // Replies from the first endpoint are decrypted with the request's getSm4Key() through
            // GuomiCipher. Other replies are passed on as the raw string, replaced by
            // ParamEncoder.decode only when encryptType is 0 and the URL matches an endpoint
            // string.
            if (request.getRequestUrl().contains("https://m-api.service.example:4433")) {
                String result = GuomiCipher.INSTANCE.decryptWithKey(request.getSm4Key(), String.valueOf(request.getData()));
                dataBundle.putString("resultData", result);
            } else {
                dataBundle.putString("resultData", String.valueOf(request.getData()));
                if (MyApplication.encryptType == 0) {
                    if (request.getRequestUrl().contains("https://m-api.service.example:4433") || request.getRequestUrl().contains("https://api.service.example")) {
                        String data = ParamEncoder.decode(String.valueOf(request.getData()));
                        dataBundle.putString("resultData", data);
                    }
                }
            }
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in waiting or decoding becomes a DATA_ERROR for this requestID instead
            // of an update.
            requestErrorCallBack(requestID, e);
        }
    }

    public boolean isReStartRequestBoo() {
        return reStartRequestBoo;
    }

    public void setReStartRequestBoo(boolean reStartRequestBoo) {
        this.reStartRequestBoo = reStartRequestBoo;
    }

    public boolean isRefreshState() {
        return refreshState;
    }

    public void setRefreshState(boolean refreshState) {
        this.refreshState = refreshState;
    }


    /**
     * 绑定到所有的控件上
     */
    public <TT> TT $(int id) {
        View view = findViewById(id);
        return (TT) view;
    }

    /**
     * 绑定到所有的控件上
     */
    public <TT> TT $(int id, View v) {
        View view = v.findViewById(id);
        return (TT) view;
    }


    protected abstract void updateViewData(int requestID, String decode);

    protected void onRequestErrorCallBack(int requestID, Exception e) {

    }

    protected abstract void updateViewData(int requestID, String decode, String tag);

    /**
     * Safe to call from any thread: it only packs the id and exception and posts DATA_ERROR to
     * mHandler.
     */
    public void requestErrorCallBack(int requestID, Exception e) {
        Message msg = new Message();
        Bundle dataBundle = new Bundle();
        dataBundle.putInt("requestID", requestID);
        dataBundle.putSerializable("exception", e);
        msg.setData(dataBundle);
        msg.what = DATA_ERROR;
        mHandler.sendMessage(msg);
    }

    /**
     * Tries three ways in turn to switch the status-bar icons between dark and light. Each
     * vendor-specific reflective attempt has its own try, so a missing class or field on one
     * device only logs and the next attempt still runs.
     */
    protected void setStatusBarFontDark(boolean dark) {
        // 小米
        try {
            Window window = getWindow();
            Class clazz = getWindow().getClass();
            @SuppressLint("PrivateApi") Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The flag is a static field, so the instance argument passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                //状态栏亮色且黑色字体
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                //清除黑色字体
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // 魅族
        try {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // Sets or clears only the dark-icon bit in the window's vendor flag field, leaving the
            // other bits as they were, then applies the changed attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                //状态栏亮色且黑色字体
                value |= bit;
            } else {
                //清除黑色字体
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // On API 23 and above this replaces the decor view's whole system UI visibility value with
        // layout-fullscreen plus, when dark, the light-status-bar flag, which clears any other
        // flags set before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                //状态栏亮色且黑色字体
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                //清除黑色字体
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    protected void translatedStatusBar() {
        StatusBarHelper.makeTranslucent(this);
        // SKIN_MODE 1 selects the skin status bar style; any other value uses the default style.
        if (MyApplication.SKIN_MODE == 1) {
            StatusBarHelper.applySkinStatusBar(this);
        } else {
            StatusBarHelper.applyDefaultStatusBar(this);
        }
    }

    /**
     * 设置状态栏的paddingTop，高度为状态栏高度加45dp
     */
    protected void setStatusBarPaddingAndHeight(View v) {
        // Does nothing below API 23 or when v is null. v must already have layout params, which
        // are changed in place. Example: a 72px status bar at density 3.0 gives top padding 72 and
        // height 72 + 135 = 207px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (v == null) {
                return;
            }
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
            v.setPadding(v.getPaddingLeft(), statusBarHeight, v.getPaddingRight(), v.getPaddingBottom());
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = statusBarHeight + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0F, getResources().getDisplayMetrics());
        }
    }

    /**
     * 设置状态栏的paddingTop，高度增加传入的dp值
     */
    protected void setStatusBarPaddingAndHeight(View v, int heightDp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (v == null) {
                return;
            }
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
            v.setPadding(v.getPaddingLeft(), statusBarHeight, v.getPaddingRight(), v.getPaddingBottom());
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // The dp-to-px result is truncated by the int cast: 45dp at density 2.75 is 123.75px
            // and becomes 123.
            params.height = statusBarHeight + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, getResources().getDisplayMetrics());
        }
    }

    /**
     * 设置插入的空View的高度为状态栏高度
     *
     * @param v
     */
    protected void setStatusBarPaddingAndHeightInsertView(View v) {
        // Makes a placeholder view exactly as tall as the status bar; below API 23 its height is
        // not changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && v != null) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = StatusBarHelper.getStatusBarHeight(this);
        }
    }

    protected void setViewMarginTopAsStatusBarHeight(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (view == null) {
                return;
            }
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Only MarginLayoutParams carry a top margin; views with other params types are left
            // unchanged.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = statusBarHeight;
            }
        }
    }

    protected void hideKeyboard(View anchorView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // anchorView must be attached to a window; its token identifies the window whose keyboard
        // is hidden.
        imm.hideSoftInputFromWindow(anchorView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        if (show) {
            // With no focused view there is nothing to target, so the input method is toggled.
            // Otherwise the keyboard is requested for the focused view. Hiding does nothing when
            // nothing has focus.
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public int getDpi(int percent) {
        // The argument is passed as a dimension resource id, and the result is that dimension in
        // pixels, truncated to an int.
        return getResources().getDimensionPixelOffset(percent);
    }

    public int getResColor(int colorId) {
        // Goes through the overridden getResources, so the font-scale reset below applies here
        // too.
        return getResources().getColor(colorId);
    }

    public Drawable getBasicDrawable(int drawableId) {
        return getResources().getDrawable(drawableId);
    }

    /**
     * 跳转页面
     *
     * @param cls
     * @param req
     */
    public void moveNextActivity(Class<?> cls, ActivityRequestContext req) {
        Intent intent = new Intent();
        if (req != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("initRequest", req);
            intent.putExtras(bundle);
        }
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * 跳转页面
     *
     * @param cls
     * @param req
     */
    public void moveActivityForResult(Class<?> cls, ActivityRequestContext req, int requestCode) {
        Intent intent = new Intent();
        if (req != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("initRequest", req);
            intent.putExtras(bundle);
        }
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转页面
     *
     * @param cls
     * @param boo
     */
    public void moveNextActivity(Class<?> cls, boolean boo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("boo", boo);
        intent.putExtras(bundle);
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public void moveNextActivityForResult(Class<?> cls, boolean boo, int requestCode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("boo", boo);
        intent.putExtras(bundle);
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode);
    }

    public void showError(int requestID) {
        // Always passes "0", so an error always stops this screen's periodic refresh.
        stopRefresh("0");
    }

    public void stopRefresh(String errorCode) {
        int period = StockMarketUtils.mobilePeriod;
        if (DeviceInfo.isWifiConnected(this)) {
            period = StockMarketUtils.wifiPeriod;
        }
        // Refresh stops when the refresh period for the current network (Wi-Fi or mobile) is not
        // positive, or when errorCode is null or "0". For example, a Wi-Fi period of 5 with
        // errorCode "1" keeps refreshing.
        if (period <= 0 || errorCode == null || "0".equals(errorCode)) {
            stopRefresh();
        }
    }


    private void stopRefresh() {
        if (refreshRequestManager != null) {
            refreshRequestManager.stopRefresh(intentAction);
        }

    }

    public void showSuccessToast(boolean refresh, int refreshTime) {

        // Only the first success after each onResume reaches showUpdateToast, because the flag is
        // cleared right after.
        if (reStartRequestBoo) {
            showUpdateToast(refresh, refreshTime);
            reStartRequestBoo = false;
        }
    }

    /**
     * Implemented by nested fragments that register through addNestedFragmentResponseListener to
     * get every reply and error for their host activity.
     */
    public interface NestedFragmentResponseListener {
        void nestedFragmentResponseCallBack(int requestID, String decode, String tag);

        void responseErrorCallBack(int requestID, Exception e);
    }

    /**
     * Hook that does nothing by default; subclasses override it to show the refresh toast.
     */
    public void showUpdateToast(boolean refresh, int refreshTime) {

    }

    /**
     * 停止刷新指定的数据请求
     *
     * @param requestID
     */
    public void stopRefresh(int requestID) {
        // Removes one request from this screen's refresh set. A call with a single int resolves
        // here rather than to the varargs overload.
        if (refreshRequestManager != null) {
            refreshRequestManager.removeById(intentAction, requestID);
        }
    }

    public void stopRefresh(int... requestIDs) {
        if (refreshRequestManager != null) {
            refreshRequestManager.removeByIds(intentAction, requestIDs);
        }
    }

    /**
     * 启动刷新
     */
    private void startRefresh() {
        // Starts periodic refresh for every request the manager holds under intentAction.
        if (refreshRequestManager != null) {
            refreshRequestManager.startRefresh(intentAction);
        }
    }

    protected void showHideView(View childView, RelativeLayout root_dy_item) {
        // isShown is also false when an ancestor is hidden or the view is detached. In that case
        // both views are set to VISIBLE, and root_dy_item always follows childView's state.
        if (childView.isShown()) {
            childView.setVisibility(View.GONE);
            root_dy_item.setVisibility(View.GONE);
        } else {
            childView.setVisibility(View.VISIBLE);
            root_dy_item.setVisibility(View.VISIBLE);
        }
    }

    protected void showHideView(View v) {
        if (v.isShown()) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当系统字体大小选择到最大的时候不影响app字体大小
     */
    @Override
    public Resources getResources() {
        // Every call checks the shared Configuration and forces fontScale back to 1.0, so the
        // system font size does not scale app text. For example, a system scale of 1.3 is reset to
        // 1.0 before the resources are returned.
        Resources resources = super.getResources();

        if (resources.getConfiguration().fontScale != 1.0f) {
            resources.getConfiguration().fontScale = 1.0f;
            // Re-applies the modified configuration; it only runs when the scale actually
            // differed.
            resources.updateConfiguration(null, null);
        }
        return resources;
    }

    /**
     * 是否是大字体模式
     */
    public boolean isBigFont() {
        // True only when DeviceInfo.channel equals one specific channel string and the UI mode
        // reported by UiModeUtil is 11, 14 or 15; any other case is false.
        boolean isBig = false;
        if (!StringUtils2.isEmpty(DeviceInfo.channel) && DeviceInfo.channel.equals("xiaomi")) {
            int font = UiModeUtil.getUiMode();
            if (font == 14 || font == 15 || font == 11) {
                isBig = true;
            }
        }
        return isBig;
    }


}
