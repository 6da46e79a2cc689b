/*
 * Runs the phone-verification step for a trading account. The user types a mobile number, asks for
 * a code (request 29) and sends it back (request 30). Two text watchers turn the buttons on and
 * off and show the clear icons as the fields change, and a 60-second timer blocks asking for
 * another code while it runs. The reply to request 29 stores the verify ID and the number that was
 * actually sent. The reply to request 30 saves that number and a registered flag under the
 * broker's ID, then finishes with RESULT_OK.
 */
package com.tordevik.trade;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.SystemBasicSubActivity;
import com.tordevik.trade.data.entity.BrokerRegisterData;
import com.tordevik.trade.data.entity.TradeBasicData;
import com.tordevik.trade.data.manager.BrokerActionManager;
import com.tordevik.trade.data.manager.BrokerInfo;
import com.tordevik.trade.data.manager.BrokerSharedPreferencesManager;
import com.tordevik.trade.data.manager.BrokerTools;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.image.BrokerSmartImageView;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerToastTool;

public class BrokerRegisterActivity extends SystemBasicSubActivity {

    // 手机
    private EditText regist_edt_mobile;
    // 验证码
    private EditText regist_edt_code;
    // 获取验证码
    private Button regist_btn_getcode;
    // 验证button
    private Button regist_btn_check;
    // 当前验证id
    private String verifyID;
    // 删除验证码
    private ImageView broker_delete_code;
    // 删除手机号
    private ImageView broker_delete_num;
    // 证券商logo
    private BrokerSmartImageView brokerImg;
    // 证券商名字
    private TextView brokerName;

    /**
     * Comes from the "broker" intent extra. initData reads its name and logo straight away, so the
     * extra must be present.
     */
    private BrokerInfo loginBrokerInfo;
    // 验证码是否倒计时
    private boolean isCounting = false;
    // 请求验证码时的手机号
    private String requestedMobile;
    // 已成功获取验证码的手机号
    private String verifiedMobile;
    /**
     * Kept so onDestroy can cancel the running countdown.
     */
    private CountDownTimer countDownTimer;
    private boolean isShowTab = false;
    /**
     * Watches the code field. The check button is enabled only when the mobile has exactly 11
     * characters and the code is not empty. The clear-code icon shows only while the code field
     * has text.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String realCodeString = regist_edt_mobile.getText().toString();
            String codeString = regist_edt_code.getText().toString();
            if (!BrokerCommonUtils.isNull(realCodeString) && (realCodeString.length() == 11)
                    && !BrokerCommonUtils.isNull(codeString)) {
                regist_btn_check.setEnabled(true);
            }
            else {
                regist_btn_check.setEnabled(false);
            }
            if (!BrokerCommonUtils.isNull(codeString)) {
                broker_delete_code.setVisibility(View.VISIBLE);
            }
            else {
                broker_delete_code.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Watches the mobile field. It repeats the check-button rule, because editing either field can
     * change it. The get-code button is enabled only for an 11-character number while no countdown
     * is running.
     */
    private TextWatcher getCodeTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String realCodeString = regist_edt_mobile.getText().toString();
            String codeString = regist_edt_code.getText().toString();
            if (!BrokerCommonUtils.isNull(realCodeString) && (realCodeString.length() == 11)
                    && !BrokerCommonUtils.isNull(codeString)) {
                regist_btn_check.setEnabled(true);
            }
            else {
                regist_btn_check.setEnabled(false);
            }
            // isCounting keeps editing the number from re-enabling the button during the 60-second
            // wait.
            if (!BrokerCommonUtils.isNull(realCodeString) && !isCounting
                    && (realCodeString.length() == 11)) {
                regist_btn_getcode.setEnabled(true);
            }
            else {
                regist_btn_getcode.setEnabled(false);
            }

            if (!BrokerCommonUtils.isNull(realCodeString)) {
                broker_delete_num.setVisibility(View.VISIBLE);
            }
            else {
                broker_delete_num.setVisibility(View.GONE);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initData, which uses it.
        loginBrokerInfo = (BrokerInfo)getIntent().getSerializableExtra("broker");
        initView();
        initData();
        setEvent();
    }

    private void initView() {
        regist_edt_mobile = (EditText)findViewById(R.id.regist_edt_mobile);
        regist_edt_code = (EditText)findViewById(R.id.regist_edt_code);
        regist_btn_getcode = (Button)findViewById(R.id.regist_btn_getcode);
        regist_btn_check = (Button)findViewById(R.id.regist_btn_check);
        broker_delete_code = (ImageView)findViewById(R.id.broker_delete_code);
        broker_delete_num = (ImageView)findViewById(R.id.broker_delete_num);
        brokerImg = (BrokerSmartImageView)findViewById(R.id.brokerImg);
        brokerName = (TextView)findViewById(R.id.brokerName);
        findViewById(R.id.brokerTypeLayout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the broker area returns result code -9 to the caller and closes this
                // screen.
                setResult(-9);
                finish();
            }
        });

        // 初始化tab的两个button，根据皮肤设置颜色
        Button tab_real = (Button)findViewById(R.id.tab_real);
        Button tab_virtual = (Button)findViewById(R.id.tab_virtual);
        View titleLay = findViewById(R.id.titleLayout);
        ImageView backImg = (ImageView)findViewById(R.id.backImg);
        // Night skin uses the white back arrow and dark title bar; the day branch keeps the
        // layout's back image.
        if (isSkinNight(this)) {
            titleNameView.setTextColor(getResColor(R.color.color_white));
            titleLay.setBackgroundResource(R.color.C9_night);
            backImg.setImageResource(R.drawable.b_back_white);
            tab_real.setTextColor(getResColor(R.color.color_white));
            tab_real.setBackgroundResource(R.color.b_color_c13);

            tab_virtual.setTextColor(getResColor(R.color.C4));
            tab_virtual.setBackgroundResource(R.drawable.b_shape_solid_trans_edge_black);

        }
        else {
            titleNameView.setTextColor(getResColor(R.color.b_color_first_text));
            titleLay.setBackgroundResource(R.color.C9);
            tab_real.setTextColor(getResColor(R.color.color_white));
            tab_real.setBackgroundResource(R.color.C12);
            tab_virtual.setTextColor(getResColor(R.color.C12));
            tab_virtual.setBackgroundResource(R.drawable.b_shape_solid_trans_edge_c12);

        }
        // Switching to the virtual tab hands the original "initRequest" extra to the virtual-trade
        // screen and closes this one.
        tab_virtual.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转虚拟交易
                BrokerActionManager.realAction.moveVirtualTrade(BrokerRegisterActivity.this,
                        (BrokerRequestContext)getIntent()
                                .getSerializableExtra("initRequest"));
                finish();
            }
        }));
        View view = findViewById(R.id.tab_layout);
        // The tab strip replaces the title only when the incoming request asks for tabs; otherwise
        // the layout's default visibility stands.
        if (initRequest != null && initRequest.isShowTab()) {
            isShowTab = initRequest.isShowTab();
            view.setVisibility(View.VISIBLE);
            titleNameView.setVisibility(View.GONE);
        }

    }

    private void setEvent() {
        // Each field gets its own watcher. The mobile watcher also controls the get-code button
        // and the clear-number icon; the code watcher controls the clear-code icon.
        regist_edt_mobile.addTextChangedListener(getCodeTextWatcher);
        regist_edt_code.addTextChangedListener(textWatcher);
        regist_btn_getcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The full mobile format check happens only here. The watchers test just the
                // length, so an 11-character invalid number still enables the button and gets this
                // toast.
                if (BrokerCommonUtils
                        .isMobileNO(regist_edt_mobile.getText().toString())) {
                    requestCode();
                    // The countdown starts as soon as the request is queued, without waiting for
                    // the reply, so a failed request still blocks retries for 60 seconds.
                    startCountTimer();
                    regist_edt_code.requestFocus();
                }
                else {
                    BrokerToastTool.showToast("请输入正确的手机号");
                }

            }
        });
        regist_btn_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String codeString = regist_edt_code.getText().toString();
                // The watcher only requires a non-empty code; here anything shorter than 4
                // characters is rejected before sending.
                if (BrokerCommonUtils.isNull(codeString) || codeString.length() < 4) {
                    BrokerToastTool.showToast("请输入正确的验证码");
                }
                else {
                    register();
                }
            }
        });

        broker_delete_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                regist_edt_code.setText("");

            }
        });
        broker_delete_num.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                regist_edt_mobile.setText("");
            }
        });
    }

    /**
     * Sends request 30, with the typed code as the id and the verifyID from the last reply to
     * request 29 as the account id. showDialog(0) is shown while the request runs.
     */
    private void register() {
        showDialog(0);
        BrokerRequestContext request = new BrokerRequestContext();
        request.setRequestID(30);
        request.setId(regist_edt_code.getText().toString());
        request.setAccountId(verifyID);
        addRequestToRequestCache(request);

    }

    private void requestCode() {

        BrokerRequestContext request = new BrokerRequestContext();
        request.setRequestID(29);
        // The number is recorded at request time. The reply copies it into verifiedMobile, so
        // later edits to the field do not change which number gets saved.
        requestedMobile = regist_edt_mobile.getText().toString();
        request.setUserPhone(requestedMobile);
        request.setUserId(BrokerTools.userId);
        addRequestToRequestCache(request);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.broker_realtrade_traderegist);
    }

    private void initData() {
        titleNameView.setText("交易手机验证");
        regist_btn_check.setClickable(false);
        brokerName.setText("" + loginBrokerInfo.getBrokerName());
        brokerImg.setImageUrl(loginBrokerInfo.getBrokerImg());
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void updateViewData(int requestID, String jsonString) {
        super.updateViewData(requestID, jsonString);
        // Only a reply that handleErrorNo does not treat as an error updates state. On an error,
        // verifyID and verifiedMobile keep their earlier values.
        if (requestID == 29) {
            BrokerRegisterData data = TradeDataParseUtil.getRegisterData(jsonString);
            if (!TradeManager.handleErrorNo(data, this, null)) {
                BrokerToastTool.showToast(data.getErrorInfo());
                // verifyID and the requested number are stored together, so the number saved later
                // matches the code that was sent to it.
                verifyID = data.getVerifyID();
                verifiedMobile = requestedMobile;

            }
        }
        else if (requestID == 30) {
            TradeBasicData data = TradeDataParseUtil.getBasicData(jsonString);
            if (!TradeManager.handleErrorNo(data, this, null)) {
                BrokerToastTool.showToast(data.getErrorInfo());

                // The data is saved before setResult and finish, so the caller sees the registered
                // flag once it gets RESULT_OK.
                saveData();
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Both values are keyed by the broker's ID, so each broker keeps its own registration state.
     */
    private void saveData() {
        String mobile = verifiedMobile;
        // 保存注册手机号
        BrokerSharedPreferencesManager.saveStringData(this, "user_mobile",
                loginBrokerInfo.getBrokerID(), mobile);
        BrokerSharedPreferencesManager.saveBooleanData(this, "is_registered",
                loginBrokerInfo.getBrokerID(), true);
    }

    private void startCountTimer() {

        // Runs for 60000 ms and ticks every 1000 ms. For example, 42500 ms left shows "42s",
        // because the integer division drops the fraction.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Setting the flag on every tick, not only once, keeps getCodeTextWatcher from
                // enabling the button during the wait.
                isCounting = true;
                regist_btn_getcode.setText((millisUntilFinished / 1000) + "s");
                regist_btn_getcode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // The button is re-enabled here even if the number was cleared meanwhile; the
                // watchers only re-check on the next edit.
                isCounting = false;
                regist_btn_getcode.setText("获取验证码");
                regist_btn_getcode.setEnabled(true);
            }
        }.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops tick callbacks from touching this activity's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
