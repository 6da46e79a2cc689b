/*
 * Verifies a mobile number by SMS code for the broker whose id arrives in initRequest. An
 * 11-character number enables the get-code button, which starts a 60-second countdown and sends
 * request 265 with type 1. The token from a successful reply is kept in verifyId and sent with the
 * typed code as request 265 type 2. updateViewData tells the two replies apart by
 * BrokerDataParser.action. After a successful check the broker id and number are saved and, when
 * openMode is 2, returned to the caller before the screen closes.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import json2.BrokerDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.tool.ToastTool;

import util3.StringUtils2;

public class VerifyMobileActivity extends SystemBasicSubActivity {

    private String targetId;//券商id
    private int openMode;//如果为2的话，就有finish时回传
    /**
     * Null until a code request succeeds; submitVerify sends it as the request id.
     */
    private String verifyId;//验证id
    private EditText mobileEdit, verifyCodeEdit;
    private Button getCodeButton, submitButton;

    /**
     * Only the latest timer is kept; cancelCountTimer and onDestroy act on it.
     */
    private CountDownTimer timer;

    @Override
    protected void setLayout() {
        setContentView(R.layout.verifymobile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (initRequest != null) {
            targetId = initRequest.getId();
            openMode = initRequest.getType();
        }
        titleNameView.setText("手机号注册");
        titleRefreshBtn.setVisibility(View.GONE);
        mobileEdit = (EditText) findViewById(R.id.mobile);
        verifyCodeEdit = (EditText) findViewById(R.id.verifyCode);
        getCodeButton = (Button) findViewById(R.id.getCodeBtn);
        submitButton = (Button) findViewById(R.id.submitBtn);
        getCodeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);

        // Both buttons start disabled; inputWatcher re-evaluates them after each edit.
        getCodeButton.setEnabled(false);
        submitButton.setEnabled(false);

        mobileEdit.addTextChangedListener(inputWatcher);
        verifyCodeEdit.addTextChangedListener(inputWatcher);
    }

    /**
     * Sets the enabled state and background together: red when enabled, gray when not.
     */
    private void setButtonEnabled(Button btn, boolean enabled) {
        if (enabled) {
            btn.setEnabled(true);
            btn.setBackgroundResource(R.drawable.shape_button_red);
        } else {
            btn.setEnabled(false);
            btn.setBackgroundResource(R.drawable.shape_button_gray_n);
        }
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable arg0) {
            updateButtonStates();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    };
    private void updateButtonStates(){
        String mobile = mobileEdit.getText().toString().trim();
        String verifyCode = verifyCodeEdit.getText().toString().trim();
        // Enabled only for a non-empty 11-character number while the button is clickable.
        // Clickable is false during the countdown, so typing then keeps the button disabled. A
        // 10-character number also keeps it disabled.
        if (!StringUtils2.isEmpty(mobile) && getCodeButton.isClickable() && mobile.length() == 11) {
            setButtonEnabled(getCodeButton, true);
        } else {
            setButtonEnabled(getCodeButton, false);
        }
        // Submit needs both a number and a code; their lengths are not checked here.
        if (!StringUtils2.isEmpty(mobile) && !StringUtils2.isEmpty(verifyCode)) {
            setButtonEnabled(submitButton, true);
        } else {
            setButtonEnabled(submitButton, false);
        }

    }
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.getCodeBtn:
                    String mobile = mobileEdit.getText().toString().trim();
                    // The countdown starts before the request is queued, without waiting for the
                    // reply; a failed reply stops it through cancelCountTimer.
                    if (!StringUtils2.isEmpty(mobile)) {
                        //发送验证码
                        startCountTimer();
                        requestVerifyCode();
                    } else {
                        ToastTool.showToast("请输入手机号");
                    }
                    break;
                case R.id.submitBtn:
                    submitVerify();
                    break;
            }
        }
    };

    /**
     * CountDownTimer.cancel does not run onFinish, so it is called by hand to restore the label
     * and make the button clickable and enabled again.
     */
    private void cancelCountTimer() {
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
        }
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        String mobile = mobileEdit.getText().toString().trim();
        if (!StringUtils2.isEmpty(mobile)) {
            ActivityRequestContext context = new ActivityRequestContext();
            // Both steps use request 265; type 1 asks for a code to be sent to the number for
            // broker targetId.
            context.setRequestID(265);
            context.setType(1);
            context.setId(targetId);
            context.setUserPhone(mobile);
            addRequestToRequestCache(context);
        }
    }

    /**
     * 提交验证
     */
    private void submitVerify() {
        String verifyCode = verifyCodeEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();
        if (!StringUtils2.isEmpty(verifyCode)) {
            showDialog(0);
            ActivityRequestContext context = new ActivityRequestContext();
            context.setRequestID(265);
            // Type 2 checks the code. Its id is the token stored in verifyId from the type-1
            // reply.
            context.setType(2);
            context.setUserPhone(mobile);
            context.setVerifyCode(verifyCode);
            context.setId(verifyId);
            addRequestToRequestCache(context);
        }
    }

    /**
     * 在openMode为2时，回传券商id
     */
    private void setBrokerResult(String brokerId) {
        // Result code 4 carries the broker id under brokerId; in any other mode no result is set.
        if (openMode == 2) {
            Intent intent = new Intent();
            intent.putExtra("brokerId", brokerId);
            setResult(4, intent);
        }
    }

    /**
     * 开始后的倒计时
     */
    private void startCountTimer() {
        // Runs 60 seconds with a tick each second. Each tick shows the remaining whole seconds and
        // keeps the button gray and unclickable; for example, 42000 ms left shows 42秒.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText(millisUntilFinished / 1000 + "秒");
                getCodeButton.setBackgroundResource(R.drawable.shape_button_gray_n);
                getCodeButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                // Restores clickable before enabling, since updateButtonStates only enables the
                // button while it is clickable.
                getCodeButton.setText("获取验证码");
                getCodeButton.setClickable(true);
                setButtonEnabled(getCodeButton, true);
            }
        }.start();
    }

    @Override
    protected void updateViewData(int requestCode, String result) {
        super.updateViewData(requestCode, result);
        if (requestCode == 265) {

            // Parsing fills static fields of BrokerDataParser that are read right after, so they
            // describe this reply only until the next parse.
            BrokerDataParser.parse(result);
            if ("smsmessagecheck".equals(BrokerDataParser.action)) {
                //获取验证码成功
                if ("1".equals(BrokerDataParser.status)) {
                    // The token is needed later by submitVerify.
                    verifyId = BrokerDataParser.token;
                } else {
                    // On failure the countdown stops, so the user can ask for a new code at once.
                    cancelCountTimer();
                    ToastTool.showToast(BrokerDataParser.message);
                }
            } else if ("smsmessageverify".equals(BrokerDataParser.action)) {
                //验证
                cancelCountTimer();
                // The countdown has already been stopped for either outcome. On success the broker
                // id and number are saved, the caller result is set and the screen closes.
                if ("1".equals(BrokerDataParser.status)) {
                    BrokerTradeHelper.saveOpenTradeValue(this, targetId, mobileEdit.getText().toString().trim());
                    setBrokerResult(targetId);
                    finish();
                } else {
                    ToastTool.showToast(BrokerDataParser.message);
                }
            }
        }
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stopping the timer here keeps its callbacks from touching the button after the activity
        // is gone.
        cancelCountTimer();
    }
}
