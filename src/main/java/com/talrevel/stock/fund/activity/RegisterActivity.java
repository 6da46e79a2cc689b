/*
 * Runs a three-step phone registration screen by swapping the visibility of three layouts: phone
 * entry, SMS code entry, then password entry. Each server call is built as a list of key-value
 * pairs with a numeric request ID and handed to addRequestToRequestCache, and updateViewData
 * branches on the same IDs to move between steps, show messages or open the login screen. A Timer
 * task counts down the resend wait and posts each tick to a main-thread Handler that updates the
 * resend button. goBack steps backward through the layouts, and resetCountdown must run whenever
 * the countdown should stop, including on destroy.
 */
package com.talrevel.stock.fund.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.LoginNewActivity;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.MainUserResponse;
import com.talrevel.stock.data.entity.RegisterResponse;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.ActionManager;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.resolver.impl.ContactResolver;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import util3.AppManager;
import util3.StringUtils2;
import com.talrevel.stock.tool.ToastTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registration screen built on the shared sub-activity base, which supplies the title view,
 * request queue, dialogs and navigation helpers used below.
 */
public class RegisterActivity extends SystemBasicSubActivity {
    //密码可见 默认不可见
    private boolean passwordVisible = false;
    private RelativeLayout regButton;
    private EditText phoneInput;
    private RelativeLayout nextButton;
    private RelativeLayout finishButton;
    private EditText authCodeInput;
    private EditText nickNameInput;
    private EditText passwordInput;
    private TextView phoneTextView;
    private ImageView showPasswordIcon;
    private LinearLayout closeLayout;
    private TextView agreementView;
    private TextView receiveButton;
    private RelativeLayout receiveButtonLayout;
    private LinearLayout firstStepLayout;
    private LinearLayout secondStepLayout;
    private LinearLayout thirdStepLayout;
    private LinearLayout firstRegisterLayout;
    private RelativeLayout titleLayout;
    private TextView loginLinkView;

    /**
     * Seconds left before the code can be requested again. The timer thread decrements it and
     * resetCountdown restores it to 60.
     */
    private int countdownSeconds = 60;
    /**
     * Set to null by resetCountdown, because a cancelled Timer rejects new tasks; startCountdown
     * then builds a fresh one.
     */
    private Timer countdownTimer;
    /**
     * Replaced on every startCountdown, because a TimerTask can be scheduled only once.
     */
    private CountdownTask countdownTask;
    /**
     * Taken from the "boo" extra. When true, the first-register header is shown instead of the
     * title bar, and leaving from the first step opens MainActivity.
     */
    private boolean regFromMain;
    /**
     * Captured on the finish click together with mobile, so that the success branch of request 23
     * can copy both into UserManager.
     */
    private String password;
    private String  mobile;


    /**
     * Watches the phone field. It swaps the left icon between an empty state and a filled state,
     * and it fires the phone-check request whenever the trimmed text reaches exactly 11
     * characters.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString().trim();

            // Whitespace-only input counts as empty because the text is trimmed first.
            if (StringUtils2.isEmpty(str)) {
                phoneInput.setCompoundDrawablesWithIntrinsicBounds(getBasicDrawable(R.drawable.register_n),null,null,null);
            } else {

                // For example, typing the 11th digit of a number sends request 853 once. Deleting
                // a digit and retyping it sends the check again.
                if (str.length() == 11) {
                    phoneInput.setCompoundDrawablesWithIntrinsicBounds(getBasicDrawable(R.drawable.register_p),null,null,null);
                    requestPhoneCheck(str);
                } else {
                    phoneInput.setCompoundDrawablesWithIntrinsicBounds(getBasicDrawable(R.drawable.register_p),null,null,null);
                }
            }
        }
    };
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();

            // The first space is deleted. Deleting from s calls this watcher again, so the check
            // repeats until the text holds no space.
            if (StringUtils2.containsSpace(str)) {
                int index = str.indexOf(' ');
                s.delete(index, index + 1);
                // Runs once per removed space, so pasting text with two spaces shows the toast
                // twice.
                ToastTool.showToast("不可输入空格");
            }
        }
    };


    /**
     * Reads the launch extras. onCreate branches on regFromMain after super.onCreate, so the value
     * has to be set by then.
     */
    @Override
    public void getInitBundle() {
        Intent intent = getIntent();
        // With no intent, regFromMain keeps its default of false.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            regFromMain = false;
            return;
        }

        regFromMain = bundle.getBoolean("boo");
    }


    @Override
    protected void setLayout() {
        setContentView(R.layout.register_layout);
    }

    /**
     * Runs on the Timer thread, so it never touches views and sends Messages to countdownHandler
     * instead. Started with period 1000, it posts "60", "59" … "1" with what=0, decrementing after
     * each post. On the 61st run it finds 0, posts what=1 and resets.
     */
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {

            if (countdownSeconds == 0) {
                Message message = new Message();
                message.what = 1;

                countdownHandler.sendMessage(message);

                // Cancels the timer from inside its own task and restores 60, so the next
                // startCountdown begins a full wait.
                resetCountdown();
            } else {
                Message message = new Message();
                message.what = 0;
                Bundle bundle = new Bundle();
                bundle.putString("index", countdownSeconds + "");
                message.setData(bundle);
                countdownHandler.sendMessage(message);

                countdownSeconds--;
            }
        }
    }

    /**
     * Created without a Looper argument while the activity is constructed, so it is bound to the
     * main thread and may update views. what=0 shows the remaining seconds; what=1 restores the
     * resend button.
     */
    Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    String str = msg.getData().getString("index");
                    receiveButtonLayout.setBackgroundResource(R.color.transparent);
                    receiveButton.setTextColor(getResColor(R.color.color_second_text));
                    receiveButton.setText(str + "s");
                    break;
                case 1:
                    // Undoes the setEnabled(false) from the success branch of request 855, which
                    // is what blocks resend taps during the countdown.
                    receiveButtonLayout.setEnabled(true);
                    receiveButtonLayout.setBackgroundResource(R.drawable.shape_pick_prize);
                    receiveButton.setTextColor(getResColor(R.color.color_white));
                    receiveButton.setText("重新获取");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int resID = v.getId();
            // Only checks that the phone field is non-empty before requesting an SMS code of type
            // "21". The move to step two happens in updateViewData once request 855 succeeds.
            if (resID == R.id.regBtn) {

                String mobile = phoneInput.getText().toString();
                if (StringUtils2.isEmpty(mobile)) {
                    ToastTool.showToast("请输入手机号码");
                    return;
                }
                //获取验证码
                requestSmsCode(mobile, "21");
            } else if (resID == com.talrevel.stock.R.id.nextBtn) {
                String phone = phoneTextView.getText().toString();
                String codeStr = authCodeInput.getText().toString();
                if (StringUtils2.isEmpty(codeStr)) {
                    ToastTool.showToast("请输入验证码");
                    return;
                }
                //下一步
                titleNameView.setText("设置密码");
                firstStepLayout.setVisibility(View.GONE);
                secondStepLayout.setVisibility(View.GONE);
                receiveButtonLayout.setVisibility(View.GONE);
                thirdStepLayout.setVisibility(View.VISIBLE);

            } else if (resID == R.id.receiveBtnLayout) {

                //重新获取验证码
                String mobile = phoneTextView.getText().toString();
                // Uses the number copied into phoneTextView on SMS success, not the editable phone
                // field.
                requestSmsCode(mobile, "21");

            } else if (resID == R.id.showWordBtn) {

                //显示，隐藏密码
                if (passwordVisible) {
                    showPasswordIcon.setImageResource(R.drawable.pwd_hide);
                    passwordVisible = false;
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    showPasswordIcon.setImageResource(R.drawable.pwd_show);
                    passwordVisible = true;

                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            } else if (resID == R.id.finishRegBtn) {
                //完成注册
                password = passwordInput.getText().toString();
                 // The mobile number comes from phoneTextView, which was filled when the SMS
                 // request succeeded.
                 mobile = phoneTextView.getText().toString();
                String codeStr = authCodeInput.getText().toString();

                if (StringUtils2.isEmpty(password)) {
                    ToastTool.showToast("请输入密码");
                    return;
                }
                int length = password.length();
                // The length is counted in chars. For example, "abc12" (5) is rejected and a
                // 16-char password passes. passwordWatcher already keeps spaces out.
                if (length < 6 || length > 16) {
                    ToastTool.showToast("请输入6到16位密码");
                    return;
                }
                requestRegister(password, mobile, codeStr);
            } else if (resID == R.id.regAgreementBtn) {
                // The agreement page opens only after request 850 has stored message info. Before
                // that, the tap does nothing.
                if (UserManager.getMessageInfo() != null) {
                    ActionManager.openWebPage("注册协议", UserManager.getMessageInfo().getRegRelief());
                }
            } else if (resID == R.id.close) {
                // Shares the step-aware back logic with the base-class back handling.
                goBack();
            } else if (resID == R.id.loginTextView) {
                RegisterActivity.this.moveNextActivity(LoginNewActivity.class, true);
                finish();
            }
        }
    };

    /**
     * 注册
     *
     * @param password
     * @param mobile
     * @param code
     */
    private void requestRegister(String password, String mobile, String code) {
        // Shows a progress dialog, then queues request 23 with password, mobile and code. The
        // outcome is handled in the 23 branch of updateViewData.
        showDialog(0);
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("password", password));
        keyValueDatas.add(new KeyValueData("mobile", mobile));
        keyValueDatas.add(new KeyValueData("code", code));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(23);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 获取短信验证码
     */
    private void requestSmsCode(String mobile, String smsType) {
        // Queues request 855. On success, updateViewData shows step two and starts the resend
        // countdown.
        showDialog(0);
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("mobile", mobile));
        keyValueDatas.add(new KeyValueData("smsType", smsType));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(855);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 验证手机号码
     *
     * @param mobile
     */
    private void requestPhoneCheck(String mobile) {
        // Has no progress dialog because it fires from the text watcher while the user is typing.
        // It is handled as request 853.
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("mobile", mobile));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(853);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }


    @Override
    protected void updateViewData(int requestId, String result) {
        super.updateViewData(requestId, result);
        // Every response, whatever its ID, is parsed into UserData first. If that fails, the same
        // registration-failure toast is shown even for the background requests 850 and 853.
        UserData userData = ContactResolver.parseUserData(result);
        if (userData == null) {
            ToastTool.showToast("注册失败,请重试");
            return;
        }
        if (requestId == 853) {
            RegisterResponse phoneCheckResponse = JsonResolver.parse(result, RegisterResponse.class);

            if (phoneCheckResponse == null) {
                return;
            }
            // With result 1, only code 31 acts: it toasts the server message and switches to the
            // login screen. Other codes with result 1 are ignored.
            if (1 == phoneCheckResponse.getResult()) {
                if (31 == phoneCheckResponse.getCode()) {
                    ToastTool.showToast(userData.getMessage());
                    moveNextActivity(LoginNewActivity.class, true);
                    finish();
                }
            } else {
                ToastTool.showToast(userData.getMessage());
            }
        } else if (requestId == 855) {
            RegisterResponse mobileResponse = JsonResolver.parse(result, RegisterResponse.class);
            if (mobileResponse == null) {
                return;
            }
            // On success, step two is shown and the typed number is copied into phoneTextView,
            // which the resend and finish clicks read later. The resend button is disabled until
            // the countdown ends.
            if (1 == mobileResponse.getResult()) {

                firstStepLayout.setVisibility(View.GONE);
                secondStepLayout.setVisibility(View.VISIBLE);
                thirdStepLayout.setVisibility(View.GONE);
                titleNameView.setText("填写验证码");
                String phone = phoneInput.getText().toString();
                phoneTextView.setText(phone);

                //启动倒计时
                receiveButtonLayout.setEnabled(false);

                startCountdown();
            } else {
                ToastTool.showToast(userData.getMessage());
            }
        } else if (requestId == 854) {
            RegisterResponse codeResponse = JsonResolver.parse(result, RegisterResponse.class);
            if (codeResponse == null) {
                return;
            }
            // Performs the same switch to the password step as the nextBtn click.
            if (1 == codeResponse.getResult()) {

                //下一步
                titleNameView.setText("设置密码");
                firstStepLayout.setVisibility(View.GONE);
                secondStepLayout.setVisibility(View.GONE);
                receiveButtonLayout.setVisibility(View.GONE);
                thirdStepLayout.setVisibility(View.VISIBLE);
            } else {
                ToastTool.showToast(userData.getMessage());
            }
        } else if (requestId == 23) {
            RegisterResponse registerResponse = JsonResolver.parse(result, RegisterResponse.class);
            if (registerResponse == null) {
                return;
            }
            // Closes any existing login screen tracked by AppManager before saving the entered
            // mobile and password in UserManager. A fresh login screen is then opened, so only one
            // instance remains.
            if (1 == registerResponse.getResult()) {
                ToastTool.showToast(userData.getMessage());
                finishActivityByClass(LoginNewActivity.class);
                UserManager.lastMobile = mobile;
                UserManager.lastPassword = password;
                RegisterActivity.this.moveNextActivity(LoginNewActivity.class, true);
                finish();
            } else {
                ToastTool.showToast(userData.getMessage());
            }
        } else if (requestId == 850) {
            MainUserResponse userResponse = JsonResolver.parse(result, MainUserResponse.class);
            if (userResponse == null) {
                return;
            }
            // Stores the message info that the agreement link reads.
            UserManager.setMessageInfo(userResponse.getMessageInfo());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleNameView belongs to the base class and is used only after super.onCreate.
        titleNameView.setText("注册");

        closeLayout = (LinearLayout) findViewById(R.id.close);
        firstRegisterLayout = (LinearLayout) findViewById(R.id.firstRegisterayout);
        closeLayout.setOnClickListener(clickListener);

        titleLayout = (RelativeLayout) findViewById(com.talrevel.stock.R.id.titleLayout);
        firstStepLayout = (LinearLayout) findViewById(R.id.regFirstLayout);
        secondStepLayout = (LinearLayout) findViewById(R.id.regSecondLayout);
        thirdStepLayout = (LinearLayout) findViewById(R.id.regthirdLayout);

        phoneInput = (EditText) findViewById(R.id.phoneView);
        regButton = (RelativeLayout) findViewById(R.id.regBtn);
        regButton.setOnClickListener(clickListener);
        phoneInput.addTextChangedListener(phoneWatcher);

        agreementView = (TextView) findViewById(R.id.regAgreementBtn);
        agreementView.setTextColor(getResColor(R.color.color_fund_quote_txt));
        agreementView.setOnClickListener(clickListener);

        phoneTextView = (TextView) findViewById(R.id.secondPhoneView);
        authCodeInput = (EditText) findViewById(R.id.authCode);
        nextButton = (RelativeLayout) findViewById(com.talrevel.stock.R.id.nextBtn);
        receiveButtonLayout = (RelativeLayout) findViewById(R.id.receiveBtnLayout);
        nextButton.setOnClickListener(clickListener);
        receiveButtonLayout.setOnClickListener(clickListener);
        receiveButton = (TextView) findViewById(R.id.receiveBtn);

        loginLinkView = (TextView) findViewById(R.id.loginTextView);

        nickNameInput = (EditText) findViewById(R.id.nickName);
        passwordInput = (EditText) findViewById(R.id.password);
        passwordInput.addTextChangedListener(passwordWatcher);

        showPasswordIcon = (ImageView) findViewById(R.id.showWordBtn);
        finishButton = (RelativeLayout) findViewById(R.id.finishRegBtn);

        showPasswordIcon.setOnClickListener(clickListener);
        finishButton.setOnClickListener(clickListener);

        // A Timer and task are created up front, but startCountdown always makes a new task before
        // scheduling.
        countdownTimer = new Timer();
        countdownTask = new CountdownTask();


        // From main, the first-register header replaces the title bar. Otherwise the header stays
        // hidden and the login link is shown.
        if (regFromMain) {
            firstRegisterLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);

        } else {
            firstRegisterLayout.setVisibility(View.GONE);
            loginLinkView.setVisibility(View.VISIBLE);
        }


        loginLinkView.setOnClickListener(clickListener);
        // Fetches message info on open so that the agreement link has a URL.
        loadUserInfo();
    }


    protected void loadUserInfo() {
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        // Sends the current user token as "usertoken". The response is handled in the 850 branch
        // of updateViewData.
        keyValueDatas.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(850);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void goBack() {
        // Checks the steps in order and handles the first one found visible. isShown is false when
        // any ancestor is hidden, and in that case the final else closes the screen just as the
        // first step does.
        if (firstStepLayout.isShown()) {
            if (regFromMain) {
                RegisterActivity.this.moveNextActivity(MainActivity.class, null);
                finish();
            } else {
                finish();
            }
        } else if (secondStepLayout.isShown()) {

            // Stops the timer so that a later SMS request restarts the wait from 60.
            resetCountdown();

            firstStepLayout.setVisibility(View.VISIBLE);
            secondStepLayout.setVisibility(View.GONE);
            thirdStepLayout.setVisibility(View.GONE);
            titleNameView.setText("注册");
        } else if (thirdStepLayout.isShown()) {

            firstStepLayout.setVisibility(View.GONE);
            secondStepLayout.setVisibility(View.VISIBLE);
            // Re-shows the resend layout that was hidden when moving to step three. The countdown
            // is not restarted here.
            receiveButtonLayout.setVisibility(View.VISIBLE);
            thirdStepLayout.setVisibility(View.GONE);
            titleNameView.setText("填写验证码");
        } else {
            if (regFromMain) {
                RegisterActivity.this.moveNextActivity(MainActivity.class, null);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so that no task keeps posting to countdownHandler after the screen is
        // gone.
        resetCountdown();
    }

    private void resetCountdown() {
        // Null checks let this run repeatedly, and it also runs from the timer thread when the
        // count hits 0.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        if (countdownTask != null) {
            countdownTask.cancel();
        }

        countdownTimer = null;
        countdownTask = null;
        countdownSeconds = 60;
    }

    private void startCountdown() {
        // Reuses a live Timer, or creates one after a reset. The first tick runs immediately and
        // each later tick comes 1000 ms apart.
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        countdownTask = new CountdownTask();
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    public boolean finishActivityByClass(Class<?> cls) {
        boolean rs = false;
        // Returns true only when AppManager reported an open instance of the class and was asked
        // to finish it. Otherwise it returns false and does nothing.
        if (AppManager.getInstance().contains(cls)) {
            AppManager.getInstance().finishActivity(cls);
            rs = true;
        }
        return rs;
    }
}
