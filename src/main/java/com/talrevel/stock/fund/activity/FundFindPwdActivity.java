/*
 * Lets a user recover a trade password by checking their ID card number and an SMS code sent to
 * the phone bound to their account. On creation it binds the views, asks the server for the bound
 * phone, and wires the listeners. The get-code button starts a 60-second countdown and requests an
 * SMS, and the submit button sends the ID number and code for checking. Each request is queued
 * through addRequestToRequestCache, and the replies come back through updateViewData, which
 * branches on the action echoed in each response. The phone number from the first reply is kept in
 * a field and reused by the SMS request.
 */
package com.talrevel.stock.fund.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import com.talrevel.stock.tool.ToastTool;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FundFindPwdActivity extends SystemBasicSubActivity {
    private EditText idCardInput;
    private TextView mobileTipView;
    private String phoneNumber;
    private EditText verifyCodeInput;
    private Button getCodeButton;
    private Button submitButton;
    private CountDownTimer countDownTimer;
    /**
     * Both input fields share this watcher, so editing either one re-evaluates the submit button's
     * look from the current contents of both.
     */
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String idcard = idCardInput.getText().toString();
            String code = verifyCodeInput.getText().toString();
            // Both fields must be non-empty for the active look; for example, an ID typed with an
            // empty code still gives the gray background.
            if (idcard.equals("") || code.equals("")) {
                setButtonState(submitButton, false);
            } else {
                setButtonState(submitButton, true);
            }
        }
    };

    @Override
    protected void setLayout() {
        this.setContentView(R.layout.fund_find_pass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, since initTitle writes to mobileTipView and setListeners
        // attaches to the fields and buttons it looks up.
        initViews();
        initTitle();
        setListeners();
    }

    private void initViews() {
        idCardInput = (EditText) findViewById(R.id.idCard);
        mobileTipView = (TextView) findViewById(R.id.mobileTip);
        verifyCodeInput = (EditText) findViewById(R.id.verifyCode);
        getCodeButton = (Button) findViewById(com.talrevel.stock.R.id.getCodeBtn);
        submitButton = (Button) findViewById(com.talrevel.stock.R.id.submitBtn);
    }

    private void initTitle() {
        titleNameView.setText("找回交易密码");
        mobileTipView.setText("您绑定的手机号  ");
        // The phone request fires as soon as the screen is created; its reply fills phoneNumber
        // and the tip text in updateViewData.
        requestBoundPhone();
    }

    private void setListeners() {
        idCardInput.addTextChangedListener(inputWatcher);
        verifyCodeInput.addTextChangedListener(inputWatcher);
        getCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The countdown starts before the request is queued, so the button stops taking
                // clicks at once; a failed send reply later ends it through cancelCountDown.
                startCountDown();
                requestSmsCode();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String idcard = idCardInput.getText().toString();
                String code = verifyCodeInput.getText().toString();
                // setButtonState only changes the background, so this re-check is what keeps the
                // code check from being sent with an empty field.
                if (idcard.equals("") || code.equals("")) {
                } else {
                    checkSmsCode();
                }
            }
        });
    }

    /**
     * 获取绑定的手机号码
     */
    private void requestBoundPhone() {
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        keyValueDatas.add(new KeyValueData("action", "getphone"));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // All three requests on this screen use ID 251. updateViewData tells the responses apart
        // by their action field, so these action strings must match the ones checked there.
        // The 251 request is built from the type (AccountSecurityRequest): 6 asks for the phone.
        requestContext.setType(6);
        requestContext.setRequestID(251);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 发送短信验证码
     */
    private void requestSmsCode() {
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        keyValueDatas.add(new KeyValueData("action", "sendsmsmessage"));
        // phoneNumber is assigned only when the getphone reply arrives, so until then this value
        // is still null.
        keyValueDatas.add(new KeyValueData("phone", phoneNumber));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setType(3);
        requestContext.setUserPhone(phoneNumber);
        requestContext.setRequestID(251);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 验证短信验证码
     */
    private void checkSmsCode() {
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        keyValueDatas.add(new KeyValueData("action", "smsmessagecheck"));
        // The field text is read here for the key-value list and read again for the context
        // setters below, with nothing running in between.
        keyValueDatas.add(new KeyValueData("idcode", idCardInput.getText()
                .toString()));
        keyValueDatas.add(new KeyValueData("code", verifyCodeInput.getText()
                .toString()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setType(4);
        requestContext.setCardID(idCardInput.getText().toString());
        requestContext.setVerifyCode(verifyCodeInput.getText().toString());
        requestContext.setRequestID(251);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    private void startCountDown() {
        // The timer ticks every second for 60 seconds. The label shows whole seconds left by
        // integer division, so 45800 ms gives "45s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText(millisUntilFinished / 1000 + "s");
                getCodeButton.setTextColor(getResources().getColor(
                        R.color.color_gray_text));
                // Clickability is cleared on every tick and restored only in onFinish.
                getCodeButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                getCodeButton.setText("重新获取");
                getCodeButton.setTextColor(getResources().getColor(
                        R.color.color_banner_blue));
                getCodeButton.setClickable(true);
            }
        }.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called here directly to reset
            // the label, color and clickability in one step.
            countDownTimer.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Stops the ticks once the activity is gone, so onTick no longer touches the destroyed
            // button.
            countDownTimer.cancel();
        }
    }

    /**
     * Only swaps the background drawable between the active and gray shapes; the button stays
     * clickable either way.
     */
    private void setButtonState(Button button, boolean flag) {
        if (flag) {
            button.setBackgroundResource(R.drawable.shape_fund_buy);
        } else {
            button.setBackgroundResource(R.drawable.shape_button_gray_n);
        }
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void updateViewData(int requestId, String content) {
        super.updateViewData(requestId, content);
        if (requestId == 251) {
            CommonData data = JsonResolver.parseCommonData(content);
            // A result code of 0 is handled by action; any other code goes to the error branch,
            // which shows the server message as a toast.
            if (data.getResultCode() == 0) {
                if (data.getAction().equals("sendsmsmessage")) {
                    ToastTool.showToast("已发送");
                } else if (data.getAction().equals("smsmessagecheck")) {
                } else if (data.getAction().equals("getphone")) {
                    // For getphone, the number arrives in the message field and is stored for the
                    // later SMS request.
                    phoneNumber = data.getMessage();
                    if (StringUtils2.isEmpty(phoneNumber)) {
                        mobileTipView.setText("您绑定的手机号  " + phoneNumber);
                    } else {
                        // The non-empty number is handed to StringUtils2.setPhoneText together
                        // with the tip view and the same label prefix.
                        StringUtils2.setPhoneText(phoneNumber, mobileTipView, "您绑定的手机号  ");
                    }
                }
            } else {
                if (data != null && data.getMessage() != null) {
                    // Only a failed send stops the countdown early, so the user can ask for a code
                    // again; other failures just show the message.
                    if (data.getAction().equals("sendsmsmessage")) {
                        cancelCountDown();
                    }
                    ToastTool.showToast(data.getMessage());
                }
            }
        }
    }
}
