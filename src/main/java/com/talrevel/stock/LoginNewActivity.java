/*
 * Runs a login screen with two panels: mobile number plus SMS code, and username plus password. A
 * radio group built at runtime switches between them, and a register mode reuses the SMS panel.
 * onCreate binds the views. If the stored APP_READ_ONLY flag is set, it fetches the privacy
 * agreement and waits for the user to accept before running initAfterAgreement; otherwise it runs
 * initAfterAgreement at once, which wires listeners and queues request 850. One shared TextWatcher
 * copies typed text into the mobile, verifyCode, userName and password fields, which validation
 * and the request builders read. submitLogin needs the agreement box checked, and in encryptType 1
 * may check the number and sign first. Results come back through inline callbacks or
 * updateViewData, and fromType picks where the screen goes after success.
 */
package com.talrevel.stock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import json2.CalendarParser;
import json2.JsonParser;
import json2.ResponseParser;
import json2.TradeLcParser;
import json2.UserDataParser;

import com.talrevel.stock.R;
import com.hz.hkus.widget.supert.SuperButton;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.data.entity.BaseResponse;
import com.talrevel.stock.data.entity.FundBindStepData;
import com.talrevel.stock.data.entity.FundTopicData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.LoginNewResponse;
import com.talrevel.stock.data.entity.RegisterResponse;
import com.talrevel.stock.data.entity.TradeLCBasicData;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.entity.kotlinData.PrivacyAgreementData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.FundActionParser;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.LcResultChecker;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.db.greendao.entity.UserLoginInfoCache;
import com.talrevel.stock.fragment.trade.UserLoginCancelEvent;
import com.talrevel.stock.fragment.trade.UserLoginEvent;
import com.talrevel.stock.thirdlogin.ThirdLoginView;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.AudioCodeView;
import com.talrevel.stock.ui.component.CountdownTextView;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.FundConfirmDialog;
import com.talrevel.stock.ui.component.SpanClickMovementMethod;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;
import com.teldavan.library.data.model.ResultBean;
import com.teldavan.library.network.exception.ApiException;

import bus.MessageBus;
import org.greenrobot.eventbus.EventBus;
import app.model.AdLinkHolder;
import app.callbacks.CertManager;
import app.callbacks.GuomiCipher;
import app.color.QuoteFormatter;
import app.network.RxHttp;
import app.network.ResultUtil;
import app.request2.ApiStringCallback;
import startup.StartupTask;
import app.ui2.AppLog;
import app.ui.dialog.ConsentDialog;
import util3.AppManager;
import util3.DensityUtils;
import util3.NotifyCallback;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * initRequest, fromType, mDisposables, loginCallback, userNameSet and helpers such as showDialog,
 * closeDialog, addRequestToRequestCache and moveNextActivity are not declared here, so they come
 * from the superclass chain. The activity is its own click listener, so every view registered with
 * this routes into the single onClick dispatcher.
 */
public class LoginNewActivity extends ThirdPartyLoginActivity implements View.OnClickListener {
    /**
     * Request code for launching FindPwdNewActivity; onActivityResult acts only when this code
     * comes back with RESULT_OK, reading a FundBindStepData from the "result" extra and prefilling
     * the phone fields.
     */
    public static final int RESULT_LOGIN_INFO = 1111;


    /**
     * These four strings mirror the edit texts. textWatcher updates only the one whose edit has
     * focus, and quick login, bind-step data, the clear buttons and onResume assign them directly.
     * Validation and the request builders read these fields, not the views.
     */
    String mobile; //输入手机号
    String verifyCode; //输入验证码
    String userName; //输入的用户名
    String password;//用户密码
    /**
     * Holds 0 for the SMS panel or 1 for the password panel. These values equal the topic ids and
     * the radio button view ids, and they decide which request submitLogin, the cert callback and
     * loginByType send.
     */
    int loginType2; //登入的方式
    /**
     * Filled with two entries in initViewsAndListeners. Each entry's id becomes a RadioButton view
     * id and a possible loginType2 value, so the ids must stay 0 and 1 for loginTypeGroup.check(0)
     * and the panel switch to keep working.
     */
    List<FundTopicData> topicList = new ArrayList<>();
    RadioGroup loginTypeGroup;
    CheckBox readCheckBox; //勾选是否同意协议
    EditText mobileEdit;//手机号输入框
    EditText codeEdit;//验证码输入框
    EditText userNameEdit; // 用户名输入框
    EditText passwordEdit;//密码输入框
    TextView clearLeftUpView;//清除第一次输入框的信息
    TextView clearLeftDownView;//清除第二次输入框的信息
    TextView clearRightUpView; //清楚第一个输入框的信息
    TextView clearRightDownView;//清楚第二次输入框的信息
    TextView leftVerifyButton;//发验证码
    TextView rightVerifyButton;//通过帐号找回密码
    TextView bottomTipsView;//注册有问 密码登录有问题
    TextView bottomTipsRightView; //注册有问 密码登录有问题
    TextView leftTips1View;//错误提示
    TextView leftTips2View;//错误提示
    View leftContainer;//左侧验证码登录framelayout
    View rightContainer;//右侧密码登录frameLayout
    CountdownTextView countdownView;

    View closeView;
    View fullLayout;
    TextView bottomTipsLeftView; //登陆界面底部文字，用于显示点击跳转点注册协议

    /**
     * Service phone number taken from the request 850 reply. The bottom tip views dial it with
     * hyphens removed, and do nothing while it is empty or null.
     */
    String customMobile;
    /**
     * Copied from initRequest. When it equals 1, onResume and onPause override the window
     * transition with fast bottom-slide animations.
     */
    int curPage;
    /**
     * Copied from initRequest. After a successful login, if this is true or fromType is not 1, the
     * code branches on fromType; only booFlag false together with fromType 1 leads to a plain
     * finish.
     */
    boolean booFlag = false;
    /**
     * Set true by the sticky DK_FROM_STOCKDETAIL message, which is subscribed only for third-party
     * fromType values.
     */
    boolean fromStockDetail;

    /**
     * Starts true. Each toggleThirdLoginPanel call reads it to choose between expanding and
     * collapsing, then flips it, so its value always picks the next action rather than the current
     * look.
     */
    private boolean arrowExpanded = true;


    private TextView loginTitleView;
    private View firstLoginLayout;
    private ConstraintLayout thirdLoginLayout;
    /**
     * Cloned once from thirdLoginLayout in setupThirdLogin. Each toggle edits this copy and
     * applies it back, so changes build on the previous toggle instead of restarting from the
     * layout.
     */
    private ConstraintSet thirdLoginConstraints;
    private SuperButton registerButton;
    /**
     * Set from the password-recovery screen's result; fillBindStepData uses it on every onResume
     * while it holds a phone number.
     */
    private FundBindStepData bindStepData;
    AudioCodeView audioCodeView;

    boolean hasPendingOperation = false;
    /**
     * Posts the delayed login that follows APPLY_SIGN_CERT_FINISH. onDestroy removes all its
     * callbacks, so a pending five-second login cannot fire against a destroyed activity.
     */
    private final Handler certHandler = new Handler();
    ThirdLoginView thirdLoginView;
    TextView leftSubmitButton;
    /**
     * privacyText and regReliefText are the agreement URLs from the request 850 reply. They stay
     * null until that reply arrives and are handed unchanged to FundNavigator.openWebPage.
     */
    String privacyText;
    String regReliefText;
    TextView rightSubmitButton;

    private void clearPendingState() {

    }

    /**
     * Validates the number first; on a bad format it toasts, closes dialog 0 that submitLogin
     * opened, and returns without calling the callback. Otherwise it records the number in
     * MyApplication.tempSignMobileForLogin and sends request 1015 with the user token and mobile.
     * On success the boolean reply goes to the callback; callers treat true as an existing user
     * who is signed before login, and false as a new user logged in without signing.
     */
    final    void   checkMobileExists(String tempSignMobileForLogin, final RxHttp.ResultCallback<Boolean> callback) {
        boolean  s= StringUtils2.isValidMobile(tempSignMobileForLogin);
        if (!s){
            ToastTool.showToast("手机号格式有误");
            closeDialog(0);
            return;
        }

        MyApplication.tempSignMobileForLogin=tempSignMobileForLogin;
        List<KeyValueData> tempList=new ArrayList<>();
        KeyValueData    key1=new KeyValueData("userToken", UserSession.getUserToken());
        KeyValueData     key2=new KeyValueData("mobile", tempSignMobileForLogin);
        tempList.add(key1);
        tempList.add(key2);
        mDisposables.add(RxHttp.requestGeneric(true, true, false, true, false, 1015, tempList, null, new ApiStringCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> data) {
                // loggedInFlag is stored as the inverse of the reply, so a true reply sets it
                // false before the callback runs.
                UserSession.loggedInFlag = !data.getData();
                callback.onResult(data.getData());
            }
        }));
    }


    /**
     * The toggle and arrow buttons are made visible only in test mode; in other modes they keep
     * their layout visibility. The click handler is attached either way.
     */
    private void setupThirdLogin() {
        final View     anotherLoginBtn =    findViewById(R.id.anotherLogin);
        final View arrowLoginBtn = findViewById(R.id.arrowLogin);
        if (ChannelConfig.isTestMode()){
            anotherLoginBtn.setVisibility(View.VISIBLE);
            arrowLoginBtn.setVisibility(View.VISIBLE);
        }
        thirdLoginLayout = findViewById(R.id.thirdLoginLayout);

        // 克隆当前约束，用于展开/收起第三方登录区域
        thirdLoginConstraints = new ConstraintSet();
        // Cloning must happen after the layout is inflated, because it copies the constraints the
        // layout has now, which the toggle later modifies.
        thirdLoginConstraints.clone(thirdLoginLayout);

        anotherLoginBtn.setOnClickListener(v->{
            toggleThirdLoginPanel(v);
        });

    }
    /**
     * Does nothing unless bindStepData holds a non-empty phone. It assigns mobile and userName
     * directly because the setText calls trigger textWatcher, which records text only for the
     * focused edit. It puts the cursor at the end of each field and shows the clear and tip views.
     * It then refreshes both submit buttons so their tags match the new text.
     */
    private void fillBindStepData(){
        if(bindStepData!=null&&!bindStepData.isNull()&&!StringUtils2.isEmpty(bindStepData.getPhone())){
            mobile =  bindStepData.getPhone();
            userName = bindStepData.getPhone();
            mobileEdit.setText(mobile);
            mobileEdit.setSelection(mobile.length());
            userNameEdit.setText(userName);
            userNameEdit.setSelection(userName.length());
            clearLeftUpView.setVisibility(View.VISIBLE);
            leftTips1View.setVisibility(View.VISIBLE);
            userNameEdit.setVisibility(View.VISIBLE);
            updateSubmitState(leftSubmitButton);
            updateSubmitState(rightSubmitButton);
        }
    }
    /**
     * Sticky subscription, so a message posted before this screen existed is still delivered.
     * Removing the sticky copy inside the callback makes it count once, and a later screen does
     * not see it again.
     */
    private void listenFromStockDetail() {

        MessageBus.getInstance().subscribeSticky(this, "DK_FROM_STOCKDETAIL", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String info) {

                fromStockDetail = true;
                MessageBus.getInstance().removeSticky("DK_FROM_STOCKDETAIL", String.class);
            }
        });

    }

    /**
     * Reads the launch context first, then builds the login tabs, attaches textWatcher to all four
     * edits, and sends every button and clear view through onClick. It ends by showing the SMS
     * panel, because loginType2 has just been set to 0.
     */
    private void initViewsAndListeners() {
        // ADJUST_PAN makes the window pan so the focused field stays visible when the keyboard
        // opens, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        if (initRequest != null) {
            curPage = initRequest.getCurPage();
            booFlag = initRequest.isBoo();
            fromType = initRequest.getType();
        }
        if (getIntent() != null) {
            // 强制登出时进入登录页

            boolean isForceLogout = getIntent().getBooleanExtra("isforcelogout", false);
            // A forced logout overrides any fromType taken from initRequest with 5. Traced through
            // mobileLogin: booFlag || 5 != 1 is true, 5 matches none of 2, 3, -2, 6 or 111, so a
            // successful login opens MainActivity and finishes.
            if (isForceLogout) {
                fromType = 5;
            }

        }
        /**
         *  初始化登录方式选项
         */
        loginType2 = 0;
        // Ids 0 and 1 double as the RadioButton view ids and loginType2 values, and the names are
        // the tab labels.
        FundTopicData topic1 =  new FundTopicData();
        topic1.setId(0);
        topic1.setName("手机登录");
        FundTopicData topic2 =  new FundTopicData();
        topic2.setId(1);
        topic2.setName("帐号登录");
        topicList.add(topic1);
        topicList.add(topic2);
        // Must run after loginType2 is set, because the radio whose id equals loginType2 is the
        // one created checked.
        buildTopicRadios();
        updateSubmitState(leftSubmitButton);
        updateSubmitState(rightSubmitButton);
        mobileEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
        userNameEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        // The popup only appears on the test channel; showQuickLoginPopup returns early everywhere
        // else.
        userNameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuickLoginPopup();
            }
        });
        closeView.setOnClickListener(this);

        leftSubmitButton.setOnClickListener(this);
        rightSubmitButton.setOnClickListener(this);

        leftVerifyButton.setOnClickListener(this);
        rightVerifyButton.setOnClickListener(this);
        bottomTipsView.setOnClickListener(this);
        bottomTipsRightView.setOnClickListener(this);
        clearLeftUpView.setOnClickListener(this);
        clearLeftDownView.setOnClickListener(this);
        clearRightUpView.setOnClickListener(this);
        clearRightDownView.setOnClickListener(this);

        registerButton.setOnClickListener(this);
        showLoginPanel(loginType2);
        thirdLoginView.setLoginInterface(this);
    }

    /**
     * Runs in onCreate before the privacy check, so the views exist whether setup goes on at once
     * or after the agreement dialog. The checkbox listener refreshes only the left button, the one
     * whose state depends on the agreement box.
     */
    private void bindViews() {
        registerButton = findViewById(R.id.registerBtn);
        loginTitleView = findViewById(R.id.loginTitleView);
        firstLoginLayout = findViewById(R.id.firstLoginLayout);
        loginTypeGroup = findViewById(R.id.rg_login_type);
        fullLayout = findViewById(R.id.fullLayout);
        leftContainer = findViewById(R.id.left_container);
        mobileEdit = findViewById(R.id.edit_left_up);
        codeEdit = findViewById(R.id.edit_left_down);
        clearLeftUpView = findViewById(R.id.clear_left_up);
        clearLeftDownView = findViewById(R.id.clear_left_down);
        countdownView = findViewById(R.id.countdown_left_progress);
        leftSubmitButton = findViewById(R.id.btnLeftSubmit);
        bottomTipsLeftView = findViewById(R.id.tv_bottom_left_tips);
        readCheckBox = findViewById(R.id.readCheckBox);
        rightContainer = findViewById(R.id.right_container);
        userNameEdit = findViewById(R.id.edit_right_up);
        passwordEdit = findViewById(R.id.edit_right_down);
        clearRightUpView = findViewById(R.id.clear_right_up);
        clearRightDownView = findViewById(R.id.clear_right_down);
        rightSubmitButton = findViewById(R.id.btnRightSubmit);
        closeView = findViewById(R.id.btnClose);
        leftVerifyButton = findViewById(R.id.tv_left_verify);
        rightVerifyButton = findViewById(R.id.tv_right_verify);
        leftTips1View = findViewById(R.id.tv_left_tips1);
        leftTips2View = findViewById(R.id.tv_left_tips2);
        bottomTipsView = findViewById(R.id.tv_bottom_tips);
        bottomTipsRightView =  findViewById(R.id.tv_bottom_tips_right);
        audioCodeView = findViewById(R.id.audioLayout);
        thirdLoginView = findViewById(R.id.thirdLoginView);
        readCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                updateSubmitState(leftSubmitButton);
            }
        });

    }


    /**
     * Runs from onCreate, or later from the agreement dialog's accept button or the decline branch
     * that still initializes. DaoUtil.init comes first because quick login and saving login info
     * query its managers.
     */
    private void initAfterAgreement() {
        DaoUtil.init(this);
        initViewsAndListeners();


        // refreshData queues request 850, whose reply supplies the agreement URLs and the service
        // phone number that the link spans and tip views use later.
        refreshData();


        // 登录布局显示回调
        loginCallback = new NotifyCallback() {
            @Override
            public void onNotify(int which) {
                // Values 0 and 1 behave the same: show the first login layout, and show the
                // third-party view unless the channel is the primary one. Any other value changes
                // nothing.
                if (which == 0) {
                    firstLoginLayout.setVisibility(View.VISIBLE);
                    thirdLoginView.setVisibility(View.VISIBLE);
                    if (ChannelConfig.isPrimaryChannel()) {
                        thirdLoginView.setVisibility(View.GONE);
                    }

                } else if (which == 1) {
                    firstLoginLayout.setVisibility(View.VISIBLE);
                    thirdLoginView.setVisibility(View.VISIBLE);
                    if (ChannelConfig.isPrimaryChannel()) {
                        thirdLoginView.setVisibility(View.GONE);
                    }

                }
            }
        };

        // For fromType 100 to 105 the whole form is hidden; onResume then sends an SMS login with
        // the phone and code carried in initRequest.
        if (isThirdPartyType(fromType)) {
            listenFromStockDetail();
            fullLayout.setVisibility(View.GONE);
        }
        setupThirdLogin();
        // 底部同意服务协议文字
        setupAgreementText();
    }

    /**
     * 切换验证码登录 / 密码登录面板
     */
    private void showLoginPanel(int type) {
        if (type == 0) {
            leftContainer.setVisibility(View.VISIBLE);
            rightContainer.setVisibility(View.GONE);
            if (!mobileEdit.hasFocus() && !codeEdit.hasFocus()) {
                mobileEdit.requestFocus();
            }
            bottomTipsLeftView.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            leftContainer.setVisibility(View.GONE);
            rightContainer.setVisibility(View.VISIBLE);
            if (!userNameEdit.hasFocus() && !passwordEdit.hasFocus()) {
                userNameEdit.requestFocus();
            }
        }
    }

    /**
     * 签名后按当前登录方式登录
     */
    final void signAndLogin(String signMobile) {
        CertManager.INSTANCE.ensureFileAccess(signMobile, result -> loginByType(result));
    }

    private void setupAgreementText() {
        // Does nothing while the radio group is hidden, so it only takes effect in login mode.
        // Link spans are placed with indexOf: the fixed prefix is 7 characters, so the
        // registration title spans from 7 to 7 plus its length. Span index 0 opens the
        // registration agreement and index 1 the privacy policy.
        String regText ="《"+MyApplication.getInstance().getString(com.talrevel.stock.R.string.app_name)+"注册协议》";
        if(loginTypeGroup.getVisibility()== View.VISIBLE){

            final String        totalText =          "我已阅读并同意" + regText + "和《隐私政策》";



            final SpannableString        spanString =                         QuoteFormatter.highlightFirst(totalText, totalText, R.color.NC4);

            String[] texts=new String[]{regText,"《隐私政策》"};

            for(int i=0;i<texts.length;i++){
                String text=texts[i];
                final int index = i;
                spanString.setSpan(new LinkClickSpan(v -> {
                    openAgreementLink(index, v);
                }), totalText.indexOf(text), totalText.indexOf(text) + text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            bottomTipsLeftView.setText(spanString);
            bottomTipsLeftView.setMovementMethod(SpanClickMovementMethod.getInstance());
            // Clicks on the text outside the two titles toggle the agreement box through
            // toggleAgreeCheck.
            bottomTipsLeftView.setOnClickListener(v->{
                toggleAgreeCheck(v);

            });
        }

    }

    /**
     * Wraps a click listener as a link span. It draws the text in a fixed opaque blue without
     * underline, and clears the clicked view's background before running the listener.
     */
    class LinkClickSpan extends ClickableSpan implements View.OnClickListener {

        private View.OnClickListener clickListener;

        public LinkClickSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View widget) {
            // The background of the clicked TextView is made transparent before the link action
            // runs.
            widget.setBackgroundColor(Color.TRANSPARENT);
            clickListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(0xFF3467FD);
            ds.setUnderlineText(false);
        }
    }
    /**
     * Moves focus to the code field, passes the mobile to AppNavigator.requestSmsCode, then
     * replaces the verify button with a 60-second countdown. INVISIBLE rather than GONE keeps the
     * button's space, and the finish listener makes it clickable and visible again while hiding
     * the countdown.
     */
    private void    startCountdown(){
        codeEdit.requestFocus();
        recordMobileInput();
        leftVerifyButton.setClickable(false);
        leftVerifyButton.setVisibility(View.INVISIBLE);
        countdownView.setVisibility(View.VISIBLE);
        countdownView.start(60,60);
        countdownView.setOnFinish(new CountdownTextView.OnFinishListener() {
            @Override
            public void onFinish() {
                leftVerifyButton.setClickable(true);
                leftVerifyButton.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);

            }
        });
    }


    // ==================== 输入校验文本观察器 ====================

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        // Shared by all four edits, so the target field is picked by focus. Text set on an edit
        // that has no focus leaves its mirror unchanged, which is why code that calls setText
        // programmatically also assigns the field itself.
        @Override
        public void afterTextChanged(Editable s) {
            String temp = s.toString();
            // The first space is deleted. The nested call caused by the delete handles any
            // remaining ones and stores the cleaned text.
            if (StringUtils2.containsSpace(temp)) {
                int index = temp.indexOf(' ');
                s.delete(index, index + 1);
                ToastTool.showToast("不可输入空格");
                return;
            }
            // Each branch copies the text into its mirror and shows or hides that field's clear
            // button, plus the tip view for the SMS fields, depending on whether the text is
            // empty.
            if (mobileEdit.hasFocus()) {
                mobile = temp;
                if (!StringUtils2.isEmpty(temp)) {
                    leftTips1View.setVisibility(View.VISIBLE);
                    clearLeftUpView.setVisibility(View.VISIBLE);


                } else {
                    leftTips1View.setVisibility(View.INVISIBLE);
                    clearLeftUpView.setVisibility(View.GONE);
                }
                // The format toast appears only when the text is exactly 11 characters and still
                // fails isMobile, so typing the first ten digits shows nothing.
                if (!StringUtils2.isMobile(temp)) {
                    if (temp.length() == 11) {
                        ToastTool.showToast("手机号格式有误");

                    }
                }

            } else if (codeEdit.hasFocus()) {
                verifyCode = temp;
                if (!StringUtils2.isEmpty(temp)) {
                    leftTips2View.setVisibility(View.VISIBLE);
                    clearLeftDownView.setVisibility(View.VISIBLE);
                } else {
                    leftTips2View.setVisibility(View.INVISIBLE);
                    clearLeftDownView.setVisibility(View.GONE);
                }

            } else if (userNameEdit.hasFocus()) {
                userName = temp;
                if (!StringUtils2.isEmpty(temp)) {
                    clearRightUpView.setVisibility(View.VISIBLE);

                } else {
                    clearRightUpView.setVisibility(View.GONE);
                }

            } else if (passwordEdit.hasFocus()) {
                password = temp;
                if (!StringUtils2.isEmpty(temp)) {
                    clearRightDownView.setVisibility(View.VISIBLE);
                } else {
                    clearRightDownView.setVisibility(View.GONE);
                }
            }
            // Both buttons are refreshed after any edit so their tags stay current for
            // validateInput.
            updateSubmitState(leftSubmitButton);
            updateSubmitState(rightSubmitButton);


        }

    };

    /**
     * 根据输入内容同步提交按钮状态
     */
    private void updateSubmitState(View view) {
        // The tag on each button becomes true only when both of its fields are non-empty;
        // validateInput casts this tag to boolean. For the left button the background is set once
        // from the fields and then set again from the agreement checkbox.
        switch (view.getId()) {
            case R.id.btnLeftSubmit:
                if (!StringUtils2.isEmpty(mobileEdit.getText().toString()) && !StringUtils2.isEmpty(codeEdit.getText().toString())) {
                    leftSubmitButton.setTag(true);
                    leftSubmitButton.setBackgroundResource(R.drawable.login_btn_disable);
                } else {
                    leftSubmitButton.setTag(false);
                    leftSubmitButton.setBackgroundResource(R.drawable.login_btn);

                }
                if (readCheckBox.isChecked()){
                    leftSubmitButton.setBackgroundResource(R.drawable.login_btn_disable);

                }else {
                    leftSubmitButton.setBackgroundResource(R.drawable.login_btn);

                }
                break;
            case R.id.btnRightSubmit:
                if (!StringUtils2.isEmpty(userNameEdit.getText().toString()) && !StringUtils2.isEmpty(passwordEdit.getText().toString())) {
                    rightSubmitButton.setTag(true);
                    rightSubmitButton.setBackgroundResource(R.drawable.login_btn_disable);
                } else {
                    rightSubmitButton.setTag(false);
                    rightSubmitButton.setBackgroundResource(R.drawable.login_btn);

                }
                break;
        }


    }

    /**
     * 校验被点击控件对应的输入内容
     *
     * @param i 被点击控件的 id
     * @return 是否继续处理点击
     */
    private boolean validateInput(int i) {
        // Returns false to stop onClick, usually after a toast. A false tag on a submit button
        // stops it silently. The tag cast needs a Boolean, which onClick provides by calling
        // updateSubmitState just before. Ids with no case return true.
        switch (i) {
            case R.id.btnLeftSubmit:
                if (!(boolean) leftSubmitButton.getTag()) {
                    return false;
                }
                if (StringUtils2.isEmpty(mobile)) {
                    ToastTool.showToast("请输入手机号");
                    return false;
                }
                if(!StringUtils2.isMobile(mobile)){
                    ToastTool.showToast("手机号格式有误");
                    return false;
                }
                if (StringUtils2.isEmpty(verifyCode)) {
                    ToastTool.showToast("请输入验证码");
                    return false;
                }

                break;
            case R.id.btnRightSubmit:
                if (!(boolean) rightSubmitButton.getTag()) {
                    return false;
                }
                if (StringUtils2.isEmpty(userName)) {
                    ToastTool.showToast("请输入用户名");
                    return false;
                }
                if (StringUtils2.isEmpty(password)) {
                    ToastTool.showToast("请输入密码");
                    return false;
                }
                // Length bounds are inclusive: a 6 or 16 character password passes, while 5 or 17
                // is rejected with the 6-to-16 toast.
                if (password.length() < 6 || password.length() > 16) {
                    ToastTool.showToast("请输入6到16位密码");
                    return false;
                }

                break;
            case R.id.tv_left_verify:

                if (StringUtils2.isEmpty(mobile)) {
                    ToastTool.showToast("请输入手机号");
                    return false;
                }
                if (!StringUtils2.isMobile(mobile)) {
                    ToastTool.showToast("手机号格式有误");
                    return false;
                }
                break;

        }

        return true;
    }

    private boolean isThirdPartyType(int type) {
        // True only for 100 through 105 inclusive; for example 106 or 111 return false.
        return type == 100 || type == 101 || type == 102 || type == 103 || type == 104 || type == 105;
    }

    boolean isRegisterMode() {
        // isShown is false when the group or any ancestor is not visible, so register mode is
        // inferred from what is on screen rather than a stored flag.
        return !loginTypeGroup.isShown();
    }

    private void loginByType(Boolean flag) {
        // Only loginType2 decides the branch; values other than 0 and 1 send nothing.
        if (loginType2 == 0) {
            loginWithSms();
        } else if (loginType2 == 1) {
            loginWithPassword();

        }

    }


    /**
     * 底部用户协议链接的点击响应
     *
     * @param index 0-注册协议, 1-隐私政策
     */
    private void openAgreementLink(int index, View v) {
        // The index comes from the span order in setupAgreementText. The URL may still be null if
        // the request 850 reply has not arrived.
        if (index == 0) {
            FundNavigator.openWebPage(MyApplication.getInstance().getString(com.talrevel.stock.R.string.app_name)+"注册协议", regReliefText);
        } else {
            FundNavigator.openWebPage("隐私政策", privacyText);
        }
    }

    /**
     * 切换协议勾选状态
     */
    private void toggleAgreeCheck(View v) {

        // performClick flips the box through the normal click path, and the checked-change
        // listener then refreshes the left button.
        readCheckBox.performClick();
    }

    private void toggleThirdLoginPanel(View v) {
        // beginDelayedTransition must come before applyTo so the constraint change animates. -2 is
        // ConstraintSet.WRAP_CONTENT: starting expanded, the first click gives the third-party
        // view its content height and turns the arrow 180 degrees, and the next click sets height
        // 0 and turns it back.
        if (arrowExpanded) {
            TransitionManager.beginDelayedTransition(thirdLoginLayout);
            thirdLoginConstraints.constrainHeight(R.id.thirdLoginView, -2);
            thirdLoginConstraints.setRotation(R.id.arrowLogin, 180);

        } else {
            TransitionManager.beginDelayedTransition(thirdLoginLayout);
            thirdLoginConstraints.constrainHeight(R.id.thirdLoginView, 0);
            thirdLoginConstraints.setRotation(R.id.arrowLogin, 0);

        }
        arrowExpanded = !arrowExpanded;
        thirdLoginConstraints.applyTo(thirdLoginLayout);
    }

    // ==================== 协议弹框 ====================

    /**
     * 勾选协议并启动倒计时（协议弹框的"同意"回调）
     */
    private void checkAgreementAndVerify() {
        // setChecked(true) is used instead of a toggle because this "agree" path must leave the
        // box checked before the countdown and SMS request start.
        readCheckBox.setChecked(true);
        startCountdown();
    }

    /**
     * 打开协议链接（从协议弹框中）
     */
    private void openAgreementLinkFromDialog(int index, View v) {
        if (index == 0) {
            FundNavigator.openWebPage(MyApplication.getInstance().getString(com.talrevel.stock.R.string.app_name)+"注册协议", regReliefText);
        } else {
            FundNavigator.openWebPage("隐私政策", privacyText);
        }
    }

    /**
     * 勾选协议并重试提交（协议弹框方式）
     */
    private void agreeAndRetry() {
        // Reached only from submitLogin's unchecked branch, so the click checks the box. The
        // second submitLogin call then takes the checked path and starts the login.
        readCheckBox.performClick();
        submitLogin();
    }



    // ==================== 请求入队方法 ====================

    /**
     * 发送登录请求（方式 A：账号 + 密码，国密模式下加密）
     */
    final   void    loginWithPassword() {
        // Queues request 24 instead of calling the network directly. Its reply goes to
        // updateViewData, which updates the stored phone with userName. The username is recorded
        // as tempSignMobileForLogin, and when encryptType is 1 the password is encrypted before it
        // is set on the request.
        ActivityRequestContext reqData = new ActivityRequestContext(24);
        reqData.setUserName(userName);
        MyApplication.tempSignMobileForLogin=userName;
        String tempPassword = password;
        if (MyApplication.encryptType == 1) {
            tempPassword = GuomiCipher.INSTANCE.encrypt(password, true);
        }
        reqData.setUserPw(tempPassword);

        this.addRequestToRequestCache(reqData);
    }

    /**
     * 发送登录请求（方式 B：手机号 + 验证码）
     */
    final    void     loginWithSms() {
        // Sends request 449 with mobile, code, device token and three device identifiers, plus a
        // fixed company value. The reply closes dialog 0 first. A positive result passes the user
        // data to mobileLogin; otherwise the server message is shown. API errors get only the
        // default handling.
        List<KeyValueData> KeyValueDatas = new ArrayList<KeyValueData>();
        KeyValueData data1 = new KeyValueData("mobile", mobile);
        KeyValueData data2 = new KeyValueData("code", verifyCode);
        KeyValueData data3 = new KeyValueData("deviceUserToken", UserSession.getUserToken());

        KeyValueData data4 = new KeyValueData("deviceid", StringUtils2.toSafeString(DeviceInfo.imei));
        KeyValueData data5 = new KeyValueData("company", "acme");
        KeyValueData data6 = new KeyValueData("mac", DeviceInfo.userPhone);
        KeyValueData data7 = new KeyValueData("androidid", DeviceInfo.deviceId);

        KeyValueDatas.add(data1);
        KeyValueDatas.add(data2);
        KeyValueDatas.add(data3);
        KeyValueDatas.add(data4);
        KeyValueDatas.add(data5);
        KeyValueDatas.add(data6);
        KeyValueDatas.add(data7);
        mDisposables.add(RxHttp.requestGeneric(true, true, false, true, false, 449, KeyValueDatas, null, new ApiStringCallback<BaseResponse<UserData>>() {
            @Override
            public void onSuccess(BaseResponse<UserData> data) {
                closeDialog(0);
                if (data.getResult() > 0) {
                    mobileLogin(data.getData());
                } else {
                    ToastTool.showToast(data.getMessage());
                }
            }

            @Override
            public void onApiError(ApiException e) {
                super.onApiError(e);

            }
        }));
    }







    // ==================== 拉取协议与客服信息 ====================

    private void requestUserToken() {
        // Request 850 carries only the user token. Its reply is parsed in updateViewData into the
        // agreement URLs and service phone number.
        final List<KeyValueData> KeyValueDatas = new ArrayList<KeyValueData>();
        KeyValueData data1 = new KeyValueData("usertoken", UserSession.getUserToken());
        KeyValueDatas.add(data1);

        ActivityRequestContext pageRequestData = new ActivityRequestContext();
        pageRequestData.setRequestID(850);

        pageRequestData.setKeyValueDatas(KeyValueDatas);

        this.addRequestToRequestCache(pageRequestData);
    }

    private void requestPayStatus() {
        // Request 196 with type 7. Its reply is checked in updateViewData and, for the
        // getpaystatus action, stored by applyTradeBasicData, which finishes this screen.
        ActivityRequestContext reqData = new ActivityRequestContext();
        reqData.setRequestID(196);
        reqData.setType(7);
        this.addRequestToRequestCache(reqData);
    }

    private void recordMobileInput(){
        // Calls AppNavigator.requestSmsCode with the current mobile and the fixed second argument
        // 2; startCountdown is the only caller.
        AppNavigator.requestSmsCode(mobile,2);
    }


    // ==================== 账号记住 ====================

    /**
     * 保存账号到本地（仅测试渠道生效）
     */
    private void saveLoginInfoIfTest() {
        // Acts only when the channel name is exactly "_test" and a username was entered. The
        // password is stored through the login-info DAO, and the quick-login popup later lists
        // these saved entries.
        if (ChannelConfig.getChannelName(this).equals("_test") && !StringUtils2.isEmpty(userName)) {
            DaoUtil.getUserLoginInfoManager().getLogInfoList(userName);
            DaoUtil.getUserLoginInfoManager().saveLoginInfo(userName, password);
        }
    }

    // ==================== 登录方式 RadioGroup ====================



    /**
     *  动态构造登录方式 tab 页
     */
    private void buildTopicRadios() {
        // Rebuilds the tabs from scratch: an empty or null list leaves the group untouched,
        // otherwise existing children are removed first. Checked state and color are set before
        // the listener is attached, so building the tabs does not fire the listener or reset
        // loginType2.
        if (topicList == null || topicList.isEmpty()) {
            return;
        }
        loginTypeGroup.removeAllViews();
        for (int i = 0; i < topicList.size(); i++) {
            FundTopicData item = topicList.get(i);
            RadioButton radioButton = new RadioButton(this);
            radioButton.setBackgroundResource(R.drawable.radio_fund_type);
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            radioButton.setGravity(Gravity.CENTER);


            if (item.getId() == loginType2) {
                radioButton.setTextColor(getResColor(R.color.NC1));
                radioButton.setChecked(true);
            } else {
                radioButton.setTextColor(getResColor(R.color.NC4));
                radioButton.setChecked(false);
            }

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            // The 20 dp right margin is converted to pixels for the current screen density.
            params.setMargins(0, 0, DeviceInfo.dpToPx(20, this), 0);
            radioButton.setLayoutParams(params);
            // The view id is the topic id, so loginTypeGroup.check(0) in switchRegisterMode
            // selects the SMS tab.
            radioButton.setId(item.getId());
            radioButton.setText(item.getName());
            loginTypeGroup.addView(radioButton);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking a tab switches loginType2 and the visible panel; unchecking only
                    // greys the text, since the newly checked tab's own listener handles the
                    // switch.
                    if (isChecked) {
                        radioButton.setTextColor(getResColor(R.color.NC1));

                        loginType2 = radioButton.getId();
                        showLoginPanel(loginType2);

                    } else {
                        radioButton.setTextColor(getResColor(R.color.NC4));

                    }
                }
            });

        }

    }





    // ==================== 理财基础数据 ====================

    /**
     * 存储理财基础数据到 Application，并关闭页面
     */
    private void applyTradeBasicData(TradeLCBasicData tradeBasicData) {
        // A null argument returns without finishing. Non-empty strings are copied into application
        // fields, while bank-maintenance and real-name values are copied even when empty. The
        // screen always finishes at the end.
        if (tradeBasicData == null) {
            return;
        }
        if (!StringUtils2.isEmpty(tradeBasicData.getMobile())) {
            ((MyApplication) this.getApplication()).FINANCIAL_MOBILE = tradeBasicData.getMobile();
        }
        if (!StringUtils2.isEmpty(tradeBasicData.getSupportbank())) {
            ((MyApplication) this.getApplication()).FINANCIAL_SUPPROT_BANK_TIP = tradeBasicData.getSupportbank();
        }
        if (!StringUtils2.isEmpty(tradeBasicData.getSurpportTel())) {
            ((MyApplication) this.getApplication()).FINANCIAL_SERVICE_TEL = tradeBasicData.getSurpportTel();
        }
        if (!StringUtils2.isEmpty(tradeBasicData.getAuthagreementlink())) {
            ((MyApplication) this.getApplication()).FINANCIAL_AUTH_AGREEMENT = tradeBasicData.getAuthagreementlink();
        }
        if (!StringUtils2.isEmpty(tradeBasicData.getPayagreementlink())) {
            ((MyApplication) this.getApplication()).FINANCIAL_PAY_AGREEMENT = tradeBasicData.getPayagreementlink();
        }
        ((MyApplication) this.getApplication()).FINANCIAL_BANK_MAINTAIN = tradeBasicData.getBankMaintain();
        ((MyApplication) this.getApplication()).FINANCIAL_REALNAME = tradeBasicData.getRealName();
        // Sets LC_IDENTIFY_STEP: realStatus 0 gives 1; realStatus 1 with bankStatus 0 gives 2;
        // both 1 with tradepwdStatus 0 gives 3; both 1 with any other tradepwdStatus gives -1. Any
        // other combination, such as realStatus 2, leaves the step unchanged.
        if (tradeBasicData.getRealStatus() == 0) {
            ((MyApplication) this.getApplication()).LC_IDENTIFY_STEP = 1;
        }
        else if (tradeBasicData.getRealStatus() == 1) {
            if (tradeBasicData.getBankStatus() == 0) {
                ((MyApplication) this.getApplication()).LC_IDENTIFY_STEP = 2;
            } else if (tradeBasicData.getBankStatus() == 1) {
                if (tradeBasicData.getTradepwdStatus() == 0) {
                    ((MyApplication) this.getApplication()).LC_IDENTIFY_STEP = 3;
                } else {
                    ((MyApplication) this.getApplication()).LC_IDENTIFY_STEP = -1;
                }
            }

        }
        this.finish();
    }


    private void showPrivacyAgreement(final PrivacyAgreementData data) {
        // A sticky AdLinkHolder with null and an empty string is posted before the dialog is
        // shown.
        EventBus.getDefault().postSticky(new AdLinkHolder(null, ""));
        ConsentDialog dialog = ConsentDialog.newInstance(data.getVersion(), "\n隐私政策与服务协议", data.getUrl(), "继续操作", false);
        dialog.showIn(this);
        dialog.setButtons("同意并继续", "我不同意");
        dialog.setListener(new ConsentDialog.ConsentListener() {
            @Override
            public void OkClick() {
                // Accepting stores the agreement version and clears APP_READ_ONLY, so the next
                // onCreate skips this dialog. It then runs the deferred setup, collects device
                // info and starts StartupTask, in that order.
                SharedPreferencesManager.putString(LoginNewActivity.this, "PRIVATE_AGREEMENT_ID", data.getVersion());
                SharedPreferencesManager.putBoolean2(LoginNewActivity.this, "APP_READ_ONLY", false);
                // 初始化业务逻辑
                initAfterAgreement();
                // 采集设备信息
                DeviceInfo.initAppInfo(LoginNewActivity.this);
                new StartupTask(LoginNewActivity.this).start();

                // With encryptType 1 a permission explanation follows; its next button requests
                // permissions with no result callback, and cancel just closes it.
                if(MyApplication.encryptType==1){
                    AlertDialog dialog = new AlertDialog.Builder(AppNavigator.activity)
                            .setTitle("获取设备识别码,存储权限申请")
                            .setMessage("获取设备识别码，提升账号安全，降低盗号风险\n" +
                                    "开启存储权限，为您提供读取/保存账号文件，读取、保存图片服务，用于设置头像、页面分享等功能")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CertManager.INSTANCE.requestPermissions(null);
                                }
                            }).create();
                    dialog.show();
                }

            }

            @Override
            public void cancelClick() {
                // Declining still initializes the screen when this channel check passes; on every
                // other channel the activity finishes.
                if (ChannelConfig.isXiaomiChannel(LoginNewActivity.this)) {
                    initAfterAgreement();
                    return;
                }
                finish();
            }
        });
    }


    private void showAlreadyRegisteredDialog() {
        // The confirm button clicks registerButton. In register mode the radio group is hidden, so
        // onClick calls switchRegisterMode(false) and the screen returns to login mode.
        Dialog dialog = new FundConfirmDialog(this, "", "您的账号已注册，请您直接登录", "取消", "去登录", new FundConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                registerButton.performClick();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }


    private void showAgreementDialog(CustomDialog.OkClickListener listener) {
        // Builds the same two links as the bottom text with a different 10-character prefix, so
        // the registration title span starts at index 10. The listener passed in runs on the
        // dialog's agree button.
        String tempStr =      "登录前，请阅读并同意《"+MyApplication.getInstance().getString(com.talrevel.stock.R.string.app_name)+"注册协议》和《隐私政策》";
        SpannableString tempSpan= QuoteFormatter.highlightFirst(tempStr,  tempStr, R.color.NC1);
        String[] texts=new String[]{"《"+MyApplication.getInstance().getString(com.talrevel.stock.R.string.app_name)+"注册协议》","《隐私政策》"};

        for(int i=0;i<texts.length;i++){
            String text=texts[i];
            final int index = i;
            tempSpan.setSpan(new LinkClickSpan(v -> {
                openAgreementLinkFromDialog(index, v);
            }), tempStr.indexOf(text), tempStr.indexOf(text) + text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        CustomDialog dialog =              new CustomDialog(this, new CustomDialog.Builder(new Handler(), true, " ", tempSpan).
                linkEnabled(true).
                cancelText("取消").sureText("同意"). boldText(
                true
        ).alignLeft(true).textColor(R.color.NC13).okClickListener(listener));

        dialog.show();
    }



    private boolean checkReadOnlyPrivacy() {
        // When the stored flag is true, request 819 fetches the agreement and shows it if the
        // reply is non-null. Returning the flag lets onCreate stop before initAfterAgreement and
        // the cert subscription.
        Boolean tempFlag=SharedPreferencesManager.getBoolean2(this, "APP_READ_ONLY");
        if (tempFlag){
            mDisposables.add(RxHttp.requestString(819, null, new ApiStringCallback<ResultBean<PrivacyAgreementData>>(){
                @Override
                public void onSuccess(ResultBean<PrivacyAgreementData> data) {
                    if (data != null) {
                        showPrivacyAgreement(data.data);
                    }
                }
            }));
        }
        return tempFlag;
    }




    private void showQuickLoginPopup() {
        // Works only on the "_test" channel and when at least one cached login exists. The list is
        // reversed before display, and the popup matches the username field's width with a fixed
        // 200 dp height.
        if (!ChannelConfig.getChannelName(this).equals("_test")) {
            return;
        }
        final List<UserLoginInfoCache> list = DaoUtil.getUserLoginInfoManager().queryAll(UserLoginInfoCache.class);
        if (list == null || list.size() <= 0) {
            return;

        }
        Collections.reverse(list);
        final PopupWindow popup = new PopupWindow();
        popup.setWidth(userNameEdit.getWidth());
        popup.setOutsideTouchable(true);
        // A background drawable is set along with setOutsideTouchable, since PopupWindow needs one
        // for touches outside it to dismiss it on older Android versions.
        popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_background));
        popup.setHeight(DensityUtils.dpToPx(this, 200));

        View view = LayoutInflater.from(this).inflate(R.layout.layout_quick_login, null);
        RecyclerView recyclerView = view.findViewById(R.id.quick_login_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Any edit of the username field dismisses the popup. Each popup adds its own watcher, and
        // the dismiss listener removes it so watchers do not pile up across popups.
        final TextWatcher dismissWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (popup.isShowing()) {

                    popup.dismiss();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        userNameEdit.addTextChangedListener(dismissWatcher);
        // Removal is posted because dismissal can happen inside beforeTextChanged, while the edit
        // is still looping over its watchers.
        popup.setOnDismissListener(() -> userNameEdit.post(() -> userNameEdit.removeTextChangedListener(dismissWatcher)));

        recyclerView.setAdapter(new RecyclerView.Adapter<BaseViewHolder>() {
            @NonNull
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(LoginNewActivity.this).inflate(R.layout.layout_quick_login_item, parent, false);
                return new BaseViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
                holder.setText(R.id.quick_login_item_name, list.get(position).getName());
                holder.setOnClickListener(R.id.quick_login_item_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Focus moves to each field before its setText, so textWatcher records the
                        // values too, and the fields are also assigned directly. The username is
                        // trimmed; the password is used as stored.
                        final UserLoginInfoCache userInfo = list.get(position);
                        userNameEdit.requestFocus();
                        userName = userInfo.getName().trim();

                        userNameEdit.setText(userName);
                        userNameEdit.setSelection(userNameEdit.getText().toString().length());
                        password = userInfo.getPwd();
                        passwordEdit.requestFocus();
                        passwordEdit.setText(password);
                        passwordEdit.setSelection(passwordEdit.getText().toString().length());

                        popup.dismiss();

                    }
                });
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });




        popup.setContentView(view);
        popup.showAsDropDown(userNameEdit);


    }






    // ==================== 提交登录 ====================



    /**
     * 提交登录或注册
     */
    private void submitLogin() {
        // An unchecked box closes the keyboard, highlights the agreement text and shows the
        // agreement dialog, whose agree button checks the box and calls this method again. A
        // checked box opens dialog 0 before any request is sent.
        if (readCheckBox.isChecked()) {
            showDialog(0);
            // The sign identifier is the mobile on the SMS panel and the username on the password
            // panel.
            String tempMobileE = mobile;
            if (loginType2 != 0) {
                tempMobileE = userName;
            }
            String signMobile = tempMobileE;


            // encryptType other than 1 logs in directly. With 1 and the sign SDK ready, the number
            // is checked: an existing user is signed first, and a new one logs in plainly with
            // needCheckSignSDK set to 1. Without the SDK, a permission dialog appears first.
            if (MyApplication.encryptType == 1) {
                if(MyApplication.hasInitSignSDK){
                    checkMobileExists(signMobile, new RxHttp.ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean success) {
                            if(success){
                                signAndLogin(signMobile);
                            }else {
                                AppLog.logDebugTagged("guomi","新用户先登录再申请2");
                                MyApplication.needCheckSignSDK = 1;
                                if (loginType2 == 0) {
                                    loginWithSms();
                                } else {
                                    loginWithPassword();

                                }
                            }

                        }
                        @Override
                        public boolean isFirst() {
                            return ResultUtil.isCacheFirst(this);
                        }
                    });

                }else {
                    AlertDialog dialog = new AlertDialog.Builder(AppNavigator.activity)
                            .setTitle("获取设备识别码,存储权限申请")
                            .setMessage("获取设备识别码，提升账号安全，降低盗号风险\n" +
                                    "开启存储权限，为您提供读取/保存账号文件，读取、保存图片服务，用于设置头像、页面分享等功能")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling sets encryptType to 0 for the whole application,
                                    // so later submits skip signing, and then logs in plainly.
                                    MyApplication.encryptType=0;
                                    if (loginType2 == 0) {
                                        loginWithSms();
                                    } else {
                                        loginWithPassword();

                                    }
                                }
                            }).setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CertManager.INSTANCE.requestPermissions(new RxHttp.ResultCallback<Boolean>() {
                                        @Override
                                        public void onResult(Boolean success) {
                                            if(success){
                                                checkMobileExists(signMobile, new RxHttp.ResultCallback<Boolean>() {
                                                    @Override
                                                    public void onResult(Boolean success) {
                                                        if(success){
                                                            AppLog.logDebugTagged("guomi","老用户了");
                                                            signAndLogin(signMobile);
                                                        }else {
                                                            AppLog.logDebugTagged("guomi","新用户先登录再申请1");
                                                            MyApplication.needCheckSignSDK = 1;
                                                            if (loginType2 == 0) {
                                                                loginWithSms();
                                                            } else {
                                                                loginWithPassword();

                                                            }
                                                        }

                                                    }
                                                    @Override
                                                    public boolean isFirst() {
                                                        return ResultUtil.isCacheFirst(this);
                                                    }
                                                });
                                            }else {
                                                // A refused permission request still logs in,
                                                // marking needCheckSignSDK as 1 just like the
                                                // new-user branch.
                                                MyApplication.needCheckSignSDK = 1;
                                                if (loginType2 == 0) {
                                                    loginWithSms();
                                                } else {
                                                    loginWithPassword();

                                                }
                                            }

                                        }
                                        @Override
                                        public boolean isFirst() {
                                            return ResultUtil.isCacheFirst(this);
                                        }
                                    });
                                }
                            }).create();
                    dialog.show();
                }
            } else {

                if (loginType2 == 0) {
                    loginWithSms();
                } else {
                    loginWithPassword();

                }
            }
        } else {

            StringUtils2.closeKeyboard(this);
            StringUtils2.promptView(bottomTipsLeftView, this);
            showAgreementDialog(()->{
                agreeAndRetry();
            });
        }

    }

    private void switchRegisterMode(boolean isRegisterMode) {
        // true enters register mode: the tabs are hidden, the title is shown, the left button
        // reads register, the mobile is cleared and tab 0 is checked so the SMS panel shows.
        // setupAgreementText only changes anything when switching back to login, because it needs
        // the tabs visible.
        registerButton.setText(isRegisterMode ? "账号登录" : "注册账号");
        bottomTipsRightView.setText(isRegisterMode ? "注册有问题" : "登录有问题");
        bottomTipsView.setText(!isRegisterMode ? "登录有问题" : "注册有问题");

        loginTypeGroup.setVisibility(isRegisterMode ? View.GONE : View.VISIBLE);
        loginTitleView.setVisibility(isRegisterMode ? View.VISIBLE : View.GONE);
        leftSubmitButton.setText(isRegisterMode ? "注册" : "登录");
        if (isRegisterMode) {
            mobileEdit.setText("");
            loginTypeGroup.check(0);
        }
        setupAgreementText();
    }


    @Override
    public void commonLogin(UserData userData) {
        // Runs the superclass login first. A result of "1" then saves the credentials on the test
        // channel; any other result only hides the keyboard.
        super.commonLogin(userData);

        if ("1".equals(userData.getResult())) {
            saveLoginInfoIfTest();
        } else {
            hideKeyboard(passwordEdit);
        }
    }


    @Override
    protected void goBack() {
        Dialog dialog;
        {
            // The wording depends on register mode. The "give up" button maps to onCancel, which
            // logs out. If at most one activity is open it launches MainActivity first so the app
            // keeps a screen, then posts a sticky cancel event and finishes. The continue button
            // does nothing.
            dialog = new FundConfirmDialog(this, "",
                    !isRegisterMode() ? "确定放弃登录" : "确定放弃注册", "放弃",
                    !isRegisterMode() ? "继续登录" : "继续注册", new FundConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel() {
                    UserSession.logout(LoginNewActivity.this);
                    AppManager.getInstance();
                    int count = AppManager.getActivityCount();
                    AppManager.getInstance().getActivityNames();
                    if (count <=  1) {
                        moveNextActivity(MainActivity.class, null);
                    }
                    EventBus.getDefault().postSticky(new UserLoginCancelEvent());
                    finish();
                }

                @Override
                public void onConfirm() {
                }
            });
        }

        dialog.show();
    }

    public void mobileLogin(UserData userData) {
        // A null reply shows a failure toast worded for the current mode. Otherwise the typed
        // mobile is set on the user data before UserSession.login, then the fund binding check,
        // the sticky success event and the "notification_quite" broadcast run.
        if (userData == null) {
            if (isRegisterMode()) {
                ToastTool.showToast("注册失败,请重试");
            } else {
                ToastTool.showToast("登录失败,请重试");
            }
            return;
        }
        String result = userData.getResult();
        userData.setMobile(mobile);
        UserSession.login(userData, this);
        AppNavigator.checkFundBind();
        UserLoginEvent successEvent = new UserLoginEvent();
        EventBus.getDefault().postSticky(successEvent);
        Intent tempIntent = new Intent();
        tempIntent.setAction("notification_quite");
        this.sendBroadcast(tempIntent);

        // fromType 111 is handled first: the raw result string goes to focus_strategy_event and
        // the screen closes.
        if (111 == fromType) {
            MessageBus.getInstance().post("focus_strategy_event", result);
            finish();
            return;
        }

        // For example fromType 2 queues request 196 and stays open until its reply finishes the
        // screen. 6 appends the user token to initRequest's URL and opens WebActivity. 3 and -2
        // just finish, and any other value opens MainActivity. fromType 1 with booFlag false also
        // just finishes.
        if (booFlag || fromType != 1) {
            if (fromType == 2) {
                requestPayStatus();
            } else if (fromType == 3) {
                finish();
            } else if (fromType == -2) {
                finish();
            } else if (fromType == 6) {
                String url = initRequest.getUrl();
                url = url + UserSession.getUserToken();
                initRequest.setUrl(url);
                moveNextActivity(WebActivity.class, initRequest);
                finish();
            } else if (111 == fromType) {

                MessageBus.getInstance().post("focus_strategy_event", result);
                finish();
            } else {
                moveNextActivity(MainActivity.class, null);
                finish();
            }
        } else {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOGIN_INFO && resultCode == Activity.RESULT_OK) {
            bindStepData = (FundBindStepData) data.getSerializableExtra("result");
            fillBindStepData();
        }
    }

    @Override
    public void onClick(View v) {
        // Tags are refreshed before validateInput so its boolean casts see the current text; a
        // false result ends the click here.
        int id = v.getId();
        updateSubmitState(leftSubmitButton);
        updateSubmitState(rightSubmitButton);
        boolean booNext = validateInput(id);
        if (!booNext) {
            return;
        }
        if (id == R.id.btnRightSubmit) {
            submitLogin();
        } else if (id == R.id.btnLeftSubmit) {
            submitLogin();
        } else if (id == R.id.tv_bottom_tips || id == R.id.tv_bottom_tips_right) {
            if (!StringUtils2.isEmpty(customMobile)) {
                try {
                    // ACTION_DIAL only fills in the dialer without placing a call. Hyphens are
                    // removed first, so "12-34" becomes "1234". Failures such as a missing dialer
                    // are caught and printed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customMobile.replace("-", ""))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.tv_left_verify) {
            List<KeyValueData> KeyValueDatas = new ArrayList<KeyValueData>();
            KeyValueData data1 = new KeyValueData("mobile", mobile);
            KeyValueDatas.add(data1);
            if (isRegisterMode()) {
                // In register mode request 853 checks the number first. Result 1 with code 31
                // means the number is already registered. Any other reply starts the countdown,
                // and an API error shows its message.
                mDisposables.add(RxHttp.requestString(853, KeyValueDatas, new ApiStringCallback<RegisterResponse>() {
                    @Override
                    public void onSuccess(RegisterResponse data) {
                        if (data != null && 1==data.getResult()&&31==data.getCode()){
                            showAlreadyRegisteredDialog();

                        }else {
                            startCountdown();
                        }
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ToastTool.showToast(e.getMessage());
                    }
                }));
            } else {
                // In login mode an unchecked box shows the agreement dialog; agreeing checks it
                // and starts the countdown, which requests the code.
                if (!readCheckBox.isChecked()) {
                    showAgreementDialog(()->{
                        checkAgreementAndVerify();
                    });
                } else {

                    startCountdown();
                }

            }
        } else if (id == R.id.tv_right_verify) {
            ActivityRequestContext pageRequestData = new ActivityRequestContext();
            pageRequestData.setBoo(false);
            pageRequestData.setType(0);
            // Opens password recovery for a result; bindStepData comes back through
            // onActivityResult under RESULT_LOGIN_INFO.
            moveActivityForResult(FindPwdNewActivity.class, pageRequestData, RESULT_LOGIN_INFO);
        }else if (id == R.id.btnClose) {
            goBack();
        } else if (id == R.id.clear_left_up) {
            leftTips1View.setVisibility(View.INVISIBLE);
            clearLeftUpView.setVisibility(View.GONE);
            mobile = "";
            mobileEdit.setText("");
        } else if (id == R.id.clear_left_down) {
            leftTips2View.setVisibility(View.INVISIBLE);
            clearLeftDownView.setVisibility(View.GONE);
            verifyCode ="";
            codeEdit.setText("");
        } else if (id == R.id.clear_right_up) {
            // Clearing the username also clears the password, and focus returns to the username
            // field.
            clearRightUpView.setVisibility(View.GONE);
            password = "";
            passwordEdit.setText("");
            userName = "";
            userNameEdit.setText("");
            userNameEdit.requestFocus();

        } else if (id == R.id.clear_right_down) {
            clearRightDownView.setVisibility(View.GONE);
            password = "";
            passwordEdit.setText("");
        } else if (id == R.id.registerBtn) {
            // The visible tab group means login mode, so passing isShown switches to the other
            // mode each time.
            switchRegisterMode(loginTypeGroup.isShown());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        findViews = false;
        // findViews is set false before super.onCreate runs, and the view binding here is done by
        // hand in bindViews.
        super.onCreate(savedInstanceState);

        bindViews();
        // When the agreement dialog is pending, setup stops here; the cert subscription below is
        // then never registered for this instance.
        if (checkReadOnlyPrivacy()){
            return;
        }



        initAfterAgreement();




        MessageBus.getInstance().subscribe(this, "APPLY_SIGN_CERT_FINISH", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String info) {
                // After APPLY_SIGN_CERT_FINISH a progress dialog shows, and five seconds later it
                // closes and the login for the current panel is sent.
                showDialog(0);
                certHandler.postDelayed(new Runnable() {
                    public void run() {
                        closeDialog(0);
                        if (loginType2 == 0) {
                            loginWithSms();
                        } else if (loginType2 == 1) {
                            loginWithPassword();

                        }
                    }
                }, 5000);
            }
        });


    }


    @Override
    protected void onDestroy() {
        // Unsubscribing and clearing certHandler stop late bus messages and the delayed login from
        // touching this destroyed screen; userNameSet is reset as well.
        super.onDestroy();
        MessageBus.getInstance().unsubscribe(this);
        certHandler.removeCallbacksAndMessages(null);
        userNameSet = false;


    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the animation override in onResume so a screen opened with curPage 1 slides
        // down when it leaves.
        if (curPage == 1) {
            overridePendingTransition(R.anim.nochange_inout_fast, R.anim.bottom_activity_out_fast);
        }
        clearPendingState();
    }

    @Override
    protected void onResume() {
        // Order matters: buttons refresh and bind-step data refill first, then an already
        // logged-in session finishes the screen before any automatic login can run.
        super.onResume();
        updateSubmitState(leftSubmitButton);
        updateSubmitState(rightSubmitButton);

        if (curPage == 1) {
            overridePendingTransition(R.anim.bottom_in_fast, R.anim.nochange_inout_fast);
        }
        fillBindStepData();
        //如果已经登录直接关闭页面
        if (UserSession.isLoggedIn()) {
            finish();
            return;
        }
        // For third-party types, every resume that is not yet logged in sends an SMS login with
        // the phone and code from initRequest.
        if (initRequest != null && isThirdPartyType(fromType)) {
            mobile = initRequest.getUserPhone();
            verifyCode= initRequest.getVerifyCode();
            loginWithSms();
        }


        // 检查是否需要自动登录
        if (!StringUtils2.isEmpty(UserSession.deviceCacheB) && !StringUtils2.isEmpty(UserSession.deviceCacheC)) {
            userName = UserSession.deviceCacheB;
            password = UserSession.deviceCacheC;
            userNameEdit.setText(userName);
            passwordEdit.setText(password);

            loginWithPassword();
            UserSession.deviceCacheB = null;
            UserSession.deviceCacheC = null;
            return;
        }
    }


    @Override
    protected void refreshData() {
        // Called from initAfterAgreement, so the page information is requested only after the
        // agreement step.
        requestUserToken();
    }
    @Override
    protected void setLayout() {
        setContentView(R.layout.login_new);
    }

    /**
     * 显示结果提示框
     *
     * @param mContext 上下文
     * @param message  提示内容，逗号处换行
     * @param title    标题
     */
    public final void showResultDialog(Context mContext, String message, String title) {
        // A null message shows nothing. Each ASCII comma becomes a line break, so "a,b" shows as
        // two lines under a single dismiss button.
        if (message == null) {
            return;
        }
        message = message.replace(",", "\n");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setNegativeButton("知道了", null);
        alertDialog.create().show();
    }






    /**
     * 解析用户信息
     */
    public void updateLogin(String data) {
        // Handles the request 139 reply. A null or "0" result shows the server message when there
        // is one. Any other result first checks the username state. "-1" opens
        // UpdateUserNameActivity with the suggested name, sets the inherited title and info views,
        // saves the user data without logging in, and returns.
        UserData userData = UserDataParser.parse(data);
        if (userData == null) {
            ToastTool.showToast("登录失败,请重试");
            return;
        }
        String result = userData.getResult();
        if (result == null || "0".equals(result)) {
            if (!StringUtils2.isEmpty(userData.getMessage())) {
                ToastTool.showToast(userData.getMessage());
            }

        } else {

            userNameSet = false;
            // 首次登陆，设置用户名
            if ("-1".equals(userData.getUserNameState())) {
                ActivityRequestContext pageRequestData = new ActivityRequestContext();
                pageRequestData.setType(1);
                pageRequestData.setUserName(userData.getRepeatName());
                moveNextActivity(UpdateUserNameActivity.class, pageRequestData);
                updateLayout.setVisibility(View.GONE);
                titleNameView.setText("设置用户名");
                infoText.setText("请设置用户名：");
                userNameSet = true;
                UserSession.saveUserData(userData,this);
                return;
            }


            if ("1".equals(result)) {
                ToastTool.showToast(userData.getMessage());
                UserSession.login(userData, this);

                // After a "1" result: fromType 2 queues the pay status request, 3 stays open, and
                // other values open MainActivity. booFlag false with fromType 1 only finishes.
                if (booFlag || fromType != 1) {
                    if (fromType == 2) {
                        requestPayStatus();
                    } else if (fromType == 3) {

                    } else {
                        moveNextActivity(MainActivity.class, null);
                        finish();
                    }
                } else {
                    finish();
                }

            } else {
                ToastTool.showToast(userData.getMessage());
            }
        }
    }


    @Override
    protected void updateViewData(int reqNo, String data) {
        // super runs first, then the reply is dispatched by request number; unlisted numbers get
        // only the superclass handling.
        super.updateViewData(reqNo, data);

        if (reqNo == 850) {
            if (StringUtils2.isEmpty(data)) {
                return;
            }
          // A null parse result is ignored. The agreement URLs and service phone all come from the
          // message info section of the reply.
          LoginNewResponse tempResut=JsonParser.fromJson(data, LoginNewResponse.class);
            if (tempResut==null){
                return;
            }
            regReliefText=tempResut.getMessageInfo().getRegRelief();
            privacyText  =tempResut.getMessageInfo().getPrivacy();
            customMobile= tempResut.getMessageInfo().getCustomMobile();
        }
        else if (reqNo == 139) {
            updateLogin(data);
        } else if (reqNo == 70) {
            CalendarParser.parse(reqNo, data);
        } else if (reqNo == 196) {
            TradeLCBasicData baseData = TradeLcParser.parse(data);
            // If LcResultChecker rejects the reply, nothing else happens. Only the getpaystatus
            // action is stored and finishes the screen, and exceptions from storing are printed
            // rather than thrown.
            boolean pass = LcResultChecker.checkResult(baseData, this,  null);
            if (!pass) {
                return;
            }
            String action = baseData.getAction();
            if (action.equals("getpaystatus") ) {
                try {
                    applyTradeBasicData(baseData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        } else if (reqNo == 294) {
            String action = FundActionParser.parseAction(data);
            // Only an initstep action is passed on to the fund account response parser.
            if ("initstep".equals(action)) {
                ResponseParser.parseFundOpenAccountResponse(data);
                return;
            }


        } else if(reqNo==625){
            if(audioCodeView!=null){
                audioCodeView.handleResponse(reqNo, data);
            }
        }
        else if (reqNo == 24) {
            // Reply to the password login queued as request 24; the typed username is stored as
            // the phone through UserSession.updatePhone.
            UserSession.updatePhone(userName,this);
        }

    }
}
