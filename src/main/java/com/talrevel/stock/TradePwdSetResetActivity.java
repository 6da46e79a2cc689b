/*
 * Collects a trade password through a secure digit keypad in one of three modes, chosen by the
 * launch request's index: 1 sets a password, 2 modifies it and 3 resets it. Each finished entry is
 * posted to a Handler, which steps through a small state machine kept in firstPwd, secondPwd and
 * thirdPwd to ask for confirmation, compare entries and then send encrypted values through
 * AppNavigator. Each submit callback closes the screen on a positive result, or clears the slots
 * so the prompts start again. updateViewData separately handles request type 251 responses, keyed
 * by their action name.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.LoginNewResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.fragment.trade.HKTradeActivity;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.SecurityPasswordEditText;

import app.callbacks.GuomiCipher;
import json2.JsonParser;
import network.ApiRequests;
import app.network.ResultUtil;
import util3.StringUtils2;

public class TradePwdSetResetActivity extends SystemBasicSubActivity implements SecurityPasswordEditText.OnPasswordInputListener {

    /**
     * Stays -1 until getData reads it; any value other than 1, 2 or 3 leaves no mode set up, and
     * the handler then ignores every entry.
     */
    private int index = -1;
    private TextView tipView;
    private TextView resultTipView;
    private SecurityPasswordEditText pwdEdit;
    private LinearLayout passLayout;

    /**
     * In set and reset modes firstPwd holds the first entry and secondPwd its confirmation. In
     * modify mode firstPwd is the old password, secondPwd the new one and thirdPwd its
     * confirmation. An empty slot marks the next step to fill.
     */
    private String firstPwd;
    private String secondPwd;
    private String thirdPwd;

    private String requestId;
    private String stockCode;
    /**
     * Copied from the request; when true, a successful "tradepwdset" action in updateViewData
     * opens a trade screen before finishing.
     */
    private boolean boo=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        // Views must be bound before initData, because each mode setup writes to passLayout,
        // tipView and pwdEdit.
        initView();
        getData();
        initData();
        setEvent();
    }


    /**
     * With no initRequest every field keeps its default, so index stays -1 and no mode is chosen.
     */
    private void getData() {
        if (initRequest != null) {
            index = initRequest.getIndex();
            requestId = initRequest.getId();
            boo=initRequest.isBoo();
            stockCode = initRequest.getStockCode();
        }
    }

    private void initData() {
        switch (index) {
            case 1:
                initSetMode();
                break;
            case 2:
                initModifyMode();
                break;
            case 3:
                initResetMode();
                break;
        }
    }

    private void initView() {
        passLayout = findViewById(R.id.setPassLayout);
        tipView = findViewById(R.id.passwordTip);
        pwdEdit = findViewById(R.id.securityPwd);
        resultTipView = findViewById(R.id.passwordResultTip);
    }

    private void setEvent() {
        pwdEdit.setSecurityEditCompleListener(this);
    }

    /**
     * Shows the entry layout and opens the keypad; modify and reset modes call this first and then
     * replace the title and tip.
     */
    private void initSetMode() {
        passLayout.setVisibility(View.VISIBLE);
        titleNameView.setText("设置交易密码");
        pwdEdit.showKeyboard();
    }

    /**
     * Empties all three slots and the field so that the next entry is taken as the old password.
     */
    private void initModifyMode() {
        initSetMode();
        firstPwd = null;
        secondPwd = null;
        thirdPwd = null;
        pwdEdit.clearInput();
        titleNameView.setText("修改交易密码");
        tipView.setText("输入旧密码");
        pwdEdit.showKeyboard();
    }

    private void initResetMode() {
        initSetMode();
        titleNameView.setText("重置交易密码");
        tipView.setText("输入新密码");
        requestId = initRequest.getId();
        pwdEdit.showKeyboard();
    }

    /**
     * Sends only firstPwd, encrypted, because secondPwd was already checked equal to it. On a
     * non-positive result both slots are cleared, so the next entry counts as a first entry again.
     */
    private void submitSetPwd() {
        AppNavigator.setTradePassword(GuomiCipher.INSTANCE.encrypt(firstPwd, true), new ApiRequests.ResultCallback<LoginNewResponse>() {

            @Override
            public void onResult(LoginNewResponse data) {
                if (data.getResult() > 0) {
                    finish();
                } else {
                    clearPwd();
                    firstPwd = null;
                    secondPwd = null;
                }
            }

            @Override
            public boolean isFirst() {
                return ResultUtil.isCacheFirst(this);
            }
        });
    }

    private void submitResetPwd() {
        // Same flow as submitSetPwd, but on failure it also restores the new-password tip.
        AppNavigator.resetTradePassword(GuomiCipher.INSTANCE.encrypt(firstPwd, true), new ApiRequests.ResultCallback<LoginNewResponse>() {

            @Override
            public void onResult(LoginNewResponse data) {
                if (data.getResult() > 0) {
                    finish();
                } else {
                    tipView.setText("输入新密码");
                    clearPwd();
                    firstPwd = null;
                    secondPwd = null;
                }
            }

            @Override
            public boolean isFirst() {
                return ResultUtil.isCacheFirst(this);
            }
        });
    }

    /**
     * Sends the old password (firstPwd) and the new one (secondPwd), each encrypted. On failure
     * all three slots are cleared and the tip returns to the old-password prompt, so the user
     * restarts from the old password.
     */
    private void submitModifyPwd() {
        GuomiCipher cipher = GuomiCipher.INSTANCE;
        AppNavigator.changeLoginPassword(cipher.encrypt(firstPwd, true), cipher.encrypt(secondPwd, true),
                new ApiRequests.ResultCallback<LoginNewResponse>() {

                    @Override
                    public void onResult(LoginNewResponse data) {
                        if (data.getResult() > 0) {
                            finish();
                        } else {
                            tipView.setText("输入旧密码");
                            clearPwd();
                            firstPwd = null;
                            secondPwd = null;
                            thirdPwd = null;
                        }
                    }

                    @Override
                    public boolean isFirst() {
                        return ResultUtil.isCacheFirst(this);
                    }
                });
    }

    public void clearPwd() {
        pwdEdit.clearInput();
    }

    @Override
    public void onNumCompleted(String password) {
        // The entry is not handled inside the listener; it is posted with a 100 ms delay and
        // processed later by the handler on its looper thread.
        Message msg = new Message();
        msg.obj = password;
        handler.sendMessageDelayed(msg, 100);
    }

    /**
     * Each message carries one complete entry, and the branch taken depends on which slots are
     * still empty. In set mode, entering 123456 stores it in firstPwd and asks again. Entering
     * 123456 once more fills secondPwd and submits. Entering 654321 instead shows the mismatch tip
     * and clears both slots, so the next entry starts over. While every slot is filled, further
     * entries match no branch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            String password = (String) msg.obj;
            if (index == 1) {
                if (StringUtils2.isEmpty(firstPwd)) {
                    firstPwd = password;
                    clearPwd();
                    tipView.setText("再输入一次");
                    resultTipView.setVisibility(View.GONE);
                } else if (StringUtils2.isEmpty(secondPwd)) {
                    if (firstPwd.equals(password)) {
                        secondPwd = password;
                        submitSetPwd();
                    } else {
                        resultTipView.setVisibility(View.VISIBLE);
                        resultTipView.setText("密码不匹配，请再输一次");
                        clearPwd();
                        firstPwd = null;
                        secondPwd = null;
                    }
                }

            } else if (index == 2) {
                if (StringUtils2.isEmpty(firstPwd)) {
                    firstPwd = password;
                    clearPwd();
                    tipView.setText("输入新密码");
                } else if (StringUtils2.isEmpty(secondPwd)) {
                    secondPwd = password;
                    resultTipView.setVisibility(View.GONE);
                    clearPwd();
                    tipView.setText("再输一遍");
                } else if (StringUtils2.isEmpty(thirdPwd)) {
                    if (secondPwd.equals(password)) {
                        thirdPwd = password;
                        submitModifyPwd();
                    } else {
                        resultTipView.setVisibility(View.VISIBLE);
                        resultTipView.setText("密码不匹配，请再输一次");
                        tipView.setText("输入新密码");
                        clearPwd();
                        secondPwd = null;
                        thirdPwd = null;
                    }
                }
            }else if (index==3){
                if (StringUtils2.isEmpty(firstPwd)) {
                    firstPwd = password;
                    clearPwd();
                    tipView.setText("再输入一次");
                    resultTipView.setVisibility(View.GONE);
                } else if (StringUtils2.isEmpty(secondPwd)) {
                    if (firstPwd.equals(password)) {
                        secondPwd = password;
                        submitResetPwd();
                    } else {
                        resultTipView.setVisibility(View.VISIBLE);
                        resultTipView.setText("密码不匹配，请再输一次");
                        clearPwd();
                        firstPwd = null;
                        secondPwd = null;
                    }
                }
            }
        }

    };

    @Override
    public void onInputing() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.tradepwdsetreset);
    }

    @Override
    protected void updateViewData(int requestType, String result) {
        super.updateViewData(requestType, result);
        // Only request type 251 is handled, and a result that parses to null is dropped silently.
        if (requestType == 251) {
            CommonData commonData = JsonParser.parseCommonData(result);
            if (commonData == null) {
                return;
            }
            String action = commonData.getAction();
            // A result code of 0 means success. "checktradelogin" moves on to the new-password
            // prompt. Any other action shows the server message and finishes the screen.
            if (commonData.getResultCode() == 0) {
                if ("checktradelogin".equals(action)) {
                    clearPwd();
                    tipView.setText("输入新密码");
                } else {
                    ToastTool.showToast(commonData.getMessage());
                    // After a "tradepwdset" success with boo set, TradeForeignBuyActivity is
                    // opened with the same request when a stock code is present; otherwise
                    // HKTradeActivity is opened.
                    if ("tradepwdset".equals(action) && boo) {
                        if (!StringUtils2.isEmpty(stockCode)) {
                            moveNextActivity(TradeForeignBuyActivity.class, initRequest);
                        } else {
                            moveNextActivity(HKTradeActivity.class, null);
                        }

                    }
                    finish();
                }
            } else if (commonData.getMessage() != null) {
                ToastTool.showToast(commonData.getMessage());
                if ("checktradelogin".equals(action)) {
                    clearPwd();
                    firstPwd = null;
                } else if ("updatepwdset".equals(action)) {
                    tipView.setText("输入旧密码");
                    clearPwd();
                    firstPwd = null;
                    secondPwd = null;
                    thirdPwd = null;
                }
            }
        }
    }
}
