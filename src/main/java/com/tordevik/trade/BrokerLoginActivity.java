/*
 * Runs the broker trade login screen: it reads the broker passed in the intent, sends the user to
 * registration first if that broker is not yet registered, and shows account, password and captcha
 * fields. Saved accounts are kept per broker as comma-joined "account&typeIndex" entries; they
 * pre-fill the form and drive a dropdown popup that reports back through accountHandler. A login
 * goes out as request 10 and a captcha fetch as request 38, and both replies come back through
 * updateViewData. On a successful login the tokens are stored and the account is saved, then
 * control passes to the screen chosen by nextType, unless this screen was opened for a relogin.
 */
package com.tordevik.trade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.SystemBasicSubActivity;
import com.tordevik.trade.data.entity.BrokerLoginData;
import com.tordevik.trade.data.entity.LoginCaptcha;
import com.tordevik.trade.data.manager.BrokerActionManager;
import com.tordevik.trade.data.manager.BrokerInfo;
import com.tordevik.trade.data.manager.BrokerManager;
import com.tordevik.trade.data.manager.BrokerSharedPreferencesManager;
import com.tordevik.trade.data.manager.BrokerTools;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.image.BrokerSmartImageView;
import com.tordevik.trade.network.BrokerNetwork;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerToastTool;
import com.tordevik.trade.tools.SystemUtils;
import com.tordevik.trade.ui.component.BrokerLoginAccountPopwindow;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 描述：登录界面
 */
public class BrokerLoginActivity extends SystemBasicSubActivity implements View.OnClickListener {

    private EditText tradelogin_edt_account;
    private EditText tradelogin_edt_tradepwd;
    private EditText tradelogin_edt_verify_code;
    private CheckBox tradelogin_cb_saveaccount;
    private Spinner tradelogin_sp_accounttype;
    private TextView tradelogin_tv_onlinetime;
    private TextView tradelogin_tv_site;
    private ImageView tradelogin_iv_accountlist;
    private BrokerSmartImageView verify_code_img;
    private Button tradelogin_btn_login;
    private Button tradelogin_btn_open;
    private LinearLayout timeoutLayout;

    /**
     * Spinner entries in position order; the selected position is sent as the trade type and
     * stored after the '&' of each saved account.
     */
    private String[] accountTypeArrays = {"资金账号", "上海A股", "上海B股", "深圳A股", "深圳B股"};
    private String[] timeoutArray = {"5分钟", "10分钟", "15分钟", "30分钟"};
    /**
     * Static, so it is shared by every instance and replaced each time onCreate reads the "broker"
     * extra.
     */
    private static BrokerInfo loginBrokerInfo;
    private BrokerSmartImageView brokerImg;
    private TextView brokerName;
    private int nextType;

    /**
     * Stays -1 unless initRequest supplies a type; goBack and updateViewData treat 1 specially.
     */
    private int type = -1;
    /**
     * Index into timeoutArray; 2 is the fallback when no preference has been saved.
     */
    private int timeoutSelectIndex = 2;
    private int selectAccountType = 0;
    private ImageView broker_delete_account;
    private ImageView broker_delete_pwd;
    private RelativeLayout accountLayout;
    private RelativeLayout brokerTypeLayout;
    /**
     * Most recent account first, each entry shaped "account&typeIndex"; the popup may replace this
     * list through accountHandler.
     */
    private List<String> accountList = new ArrayList<String>();
    /**
     * Set just before a saved account's type is pushed into the spinner, so the spinner listener
     * skips inserting its "A" or "C" prefix over the restored number.
     */
    private boolean isSelectFromAccounts = false;
    /**
     * Read by goBack to decide whether a relogin caller must be told the relogin was cancelled.
     */
    private boolean isLoginSucceed = false;
    private boolean isShowTab = false;
    /**
     * Last parsed captcha reply; only its token is used once the image has been shown.
     */
    private LoginCaptcha mLoginCaptcha;

    /**
     * 动态检查账户、委托密码和验证码的输入情况
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // The same watcher is attached to all three fields in setEvent, so a change to any one of
        // them rechecks all three; the button is clickable only when none of them is empty.
        @Override
        public void afterTextChanged(Editable s) {

            String account = tradelogin_edt_account.getText().toString();
            String accountpwd = tradelogin_edt_tradepwd.getText().toString();
            String verify_code = tradelogin_edt_verify_code.getText().toString();
            if (BrokerCommonUtils.isNull(account) || BrokerCommonUtils.isNull(accountpwd) || BrokerCommonUtils.isNull(verify_code)) {
                tradelogin_btn_login.setClickable(false);
                tradelogin_btn_login.setBackgroundResource(R.drawable.b_shape_button_gray_n);
            } else {
                tradelogin_btn_login.setClickable(true);
                tradelogin_btn_login.setBackgroundResource(R.drawable.b_shape_button_red);
            }
            if (!BrokerCommonUtils.isNull(accountpwd)) {
                broker_delete_pwd.setVisibility(View.VISIBLE);
            } else {
                broker_delete_pwd.setVisibility(View.INVISIBLE);
            }
            if (!BrokerCommonUtils.isNull(account)) {
                broker_delete_account.setVisibility(View.VISIBLE);
            } else {
                broker_delete_account.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * When the screen was opened for a relogin (type 1) and is left without a successful login, a
     * cancel broadcast is sent before the normal back handling.
     */
    @Override
    protected void goBack() {
        if (type == 1) {//从行情重登界面退出此界面
            if (!isLoginSucceed) {
                Intent intent = new Intent("com.tordevik.trade.cancel.relogin");
                sendBroadcast(intent);
            }
        }
        super.goBack();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.broker_realtrade_tradelogin);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 6 is the registration screen started in onCreate; any result other than OK
        // closes this screen, and -9 first opens the broker list with the same buy flag, tab flag,
        // nextType and request.
        if (requestCode == 6 && resultCode != RESULT_OK) {
            if (resultCode == -9) {//证券列表
                BrokerActionManager.realAction.moveBrokerList(this, initRequest != null ? initRequest.isBuy() : false, isShowTab, nextType, initRequest);
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing broker is fatal, because every preference key and URL below depends on it.
        loginBrokerInfo = (BrokerInfo) getIntent().getSerializableExtra("broker");
        if (loginBrokerInfo == null) {
            throw new IllegalArgumentException("未传入券商信息,无法完成登录A股实盘!");
        }
        // The shared login URL is set before any request can be queued, including the captcha
        // request made in onResume.
        BrokerNetwork.LOGIN_URL = loginBrokerInfo.getTradeUrl();
        nextType = getIntent().getIntExtra("nextType", 1);
        // Registration is layered on top of this screen, but the views are still set up below so
        // the form is ready if registration returns RESULT_OK.
        if (!isRegistered(loginBrokerInfo.getBrokerID())) {
            Intent intent = new Intent(this, BrokerRegisterActivity.class);
            intent.putExtra("broker", loginBrokerInfo);
            intent.putExtra("initRequest", initRequest);
            startActivityForResult(intent, 6);
        }
        // Views must exist before listeners are attached, and the listeners must be attached
        // before initData sets the spinner selection, so a restored account type reaches
        // onItemSelected.
        initView();
        setEvent();
        initData();
    }

    private boolean isRegistered(String brokerId) {
        return BrokerTools.isRegTrade(this, brokerId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new captcha is requested on every resume, including the first display, so the image
        // and token stay fresh after returning from other screens.
        requestLoginCaptcha();
    }

    /**
     * 初始化主界面控件
     */
    private void initView() {
        brokerTypeLayout = (RelativeLayout) findViewById(R.id.brokerTypeLayout);
        brokerImg = (BrokerSmartImageView) findViewById(R.id.brokerImg);
        brokerImg.setImageUrl(loginBrokerInfo.getBrokerImg());
        brokerName = (TextView) findViewById(R.id.brokerName);
        brokerName.setText(loginBrokerInfo.getBrokerName() + "");
        tradelogin_sp_accounttype = (Spinner) findViewById(R.id.tradelogin_sp_accounttype);
        tradelogin_edt_account = (EditText) findViewById(R.id.tradelogin_edt_account);
        tradelogin_cb_saveaccount = (CheckBox) findViewById(R.id.tradelogin_cb_saveaccount);
        tradelogin_edt_tradepwd = (EditText) findViewById(R.id.tradelogin_edt_tradepwd);
        tradelogin_edt_verify_code = (EditText) findViewById(R.id.tradelogin_edt_verify_code);
        accountLayout = (RelativeLayout) findViewById(R.id.accountLayout);
        tradelogin_tv_site = (TextView) findViewById(R.id.tradelogin_tv_site);
        tradelogin_tv_onlinetime = (TextView) findViewById(R.id.tradelogin_tv_onlinetime);
        tradelogin_btn_login = (Button) findViewById(R.id.tradelogin_btn_login);
        tradelogin_btn_open = (Button) findViewById(R.id.tradelogin_btn_open);
        timeoutLayout = (LinearLayout) findViewById(R.id.timeoutLayout);
        tradelogin_iv_accountlist = (ImageView) findViewById(R.id.tradelogin_iv_accountlist);
        broker_delete_pwd = (ImageView) findViewById(R.id.broker_delete_pwd);
        broker_delete_account = (ImageView) findViewById(R.id.broker_delete_account);
        verify_code_img = (BrokerSmartImageView) findViewById(R.id.img_verify_code);
        verify_code_img.setOnClickListener(this);
        Button realTransactionBtn = (Button) findViewById(R.id.tab_real);
        Button analogTransactionBtn = (Button) findViewById(R.id.tab_virtual);
        analogTransactionBtn.setOnClickListener(this);
        View titleLayout = findViewById(R.id.titleLayout);
        ImageView backImg = (ImageView) findViewById(R.id.backImg);
        // In the night skin the title bar and the real/virtual tab buttons use dark colours;
        // otherwise the light set is used.
        if (isSkinNight(this)) {
            titleNameView.setTextColor(getResColor(R.color.color_white));
            titleLayout.setBackgroundResource(R.color.C9_night);
            backImg.setImageResource(R.drawable.b_back_white);
            realTransactionBtn.setTextColor(getResColor(R.color.color_white));
            realTransactionBtn.setBackgroundResource(R.color.b_color_c13);
            analogTransactionBtn.setTextColor(getResColor(R.color.C4));
            analogTransactionBtn.setBackgroundResource(R.drawable.b_shape_solid_trans_edge_black);
        } else {
            titleNameView.setTextColor(getResColor(R.color.b_color_first_text));
            titleLayout.setBackgroundResource(R.color.C9);
            realTransactionBtn.setTextColor(getResColor(R.color.color_white));
            realTransactionBtn.setBackgroundResource(R.color.C12);
            analogTransactionBtn.setTextColor(getResColor(R.color.C12));
            analogTransactionBtn.setBackgroundResource(R.drawable.b_shape_solid_trans_edge_c12);
        }
        View tabLayout = findViewById(R.id.tab_layout);
        // The real/virtual tab strip replaces the title only when the incoming request asks for
        // tabs, and isShowTab is kept so later navigation can pass it on.
        if (initRequest != null) {
            if (initRequest.isShowTab()) {
                isShowTab = initRequest.isShowTab();
                tabLayout.setVisibility(View.VISIBLE);
                titleNameView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void refreshData() {
    }

    /**
     * 初始化数据,填充数据到各个列表控件
     */
    private void initData() {
        titleNameView.setText("交易登录");
        if (initRequest != null) {
            // The caller's type decides whether a successful login routes onward or only closes
            // the screen.
            type = initRequest.getType();
        }
        tradelogin_iv_accountlist.setVisibility(View.GONE);
        // A stored value of -1 falls back to index 2, the 15-minute entry.
        timeoutSelectIndex = BrokerSharedPreferencesManager.readInitData(this, "login_timeout", loginBrokerInfo.getBrokerID());
        if (timeoutSelectIndex == -1) {
            timeoutSelectIndex = 2;
        }
        tradelogin_tv_onlinetime.setText(timeoutArray[timeoutSelectIndex]);
        initSpinner();
        // A fresh list is created before the saved accounts are loaded, so repeated calls do not
        // append duplicates.
        accountList = new ArrayList<String>();
        addAccountToList();
    }

    /**
     * 把保存过的账号(账号&账户类型)存到list当中
     */
    private void addAccountToList() {
        String accounts = BrokerSharedPreferencesManager.readStringData(this, "account", loginBrokerInfo.getBrokerID());
        if (!BrokerCommonUtils.isNull(accounts)) {
            String[] account_array = accounts.split(",");
            for (int i = 0; i < account_array.length; i++) {
                accountList.add(account_array[i]);
            }
            // The dropdown arrow appears only when there is something to choose between, that is
            // two or more saved accounts.
            if (accountList.size() <= 1) {
                tradelogin_iv_accountlist.setVisibility(View.GONE);
            } else {
                tradelogin_iv_accountlist.setVisibility(View.VISIBLE);
            }
            // The first entry is the last account used, because saveAccount moves it to the front;
            // for example, "12345&0" fills in "12345" and selects spinner position 0.
            tradelogin_edt_account.setText(accountList.get(0).split("&")[0]);
            isSelectFromAccounts = true;
            tradelogin_sp_accounttype.setSelection(Integer.valueOf(accountList.get(0).split("&")[1]));
            tradelogin_edt_tradepwd.requestFocus();
        }
    }

    private void initSpinner() {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, R.layout.broker_simple_spinner_item);
        for (int i = 0; i < accountTypeArrays.length; i++) {
            spinnerAdapter.add(accountTypeArrays[i]);
        }
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tradelogin_sp_accounttype.setAdapter(spinnerAdapter);
    }

    /**
     * 设置点击等事件
     */
    private void setEvent() {
        tradelogin_btn_login.setOnClickListener(this);
        tradelogin_btn_open.setOnClickListener(this);
        timeoutLayout.setOnClickListener(this);
        tradelogin_iv_accountlist.setOnClickListener(this);
        tradelogin_edt_account.addTextChangedListener(textWatcher);
        tradelogin_edt_tradepwd.addTextChangedListener(textWatcher);
        tradelogin_edt_verify_code.addTextChangedListener(textWatcher);
        broker_delete_pwd.setOnClickListener(this);
        broker_delete_account.setOnClickListener(this);
        brokerTypeLayout.setOnClickListener(this);
        tradelogin_sp_accounttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen position is what tradeLogin sends as the trade type and what
                // saveAccount stores.
                selectAccountType = position;
                tradelogin_edt_account.requestFocus();
                // Unless a saved account is being restored, position 1 pre-fills the prefix "A"
                // and puts the cursor after it; the flag is then cleared so later manual choices
                // behave normally.
                if (position == 1) {//上海A账户
                    if (!isSelectFromAccounts) {
                        tradelogin_edt_account.setText("A");
                        Selection.setSelection(tradelogin_edt_account.getEditableText(), 1);    //将光标移动最后一个字符后面
                    }
                    isSelectFromAccounts = false;
                } else if (id == 2) {//上海B账户
                    if (!isSelectFromAccounts) {
                        tradelogin_edt_account.setText("C");
                        Selection.setSelection(tradelogin_edt_account.getEditableText(), 1);    //将光标移动最后一个字符后面
                    }
                    isSelectFromAccounts = false;
                } else {
                    // For the other types, the latest saved account is restored only if its stored
                    // type matches; for example, with "12345&0" saved, choosing position 0 refills
                    // "12345" and moves focus to the password, while choosing 3 clears the field.
                    if (accountList != null && accountList.size() > 0) {
                        String select_user_str = accountList.get(0);
                        int _select_index = Integer.valueOf(select_user_str.split("&")[1]);
                        if (selectAccountType == _select_index) {
                            tradelogin_edt_account.setText(select_user_str.split("&")[0]);
                            tradelogin_sp_accounttype.setSelection(_select_index);
                            isSelectFromAccounts = false;
                            tradelogin_edt_tradepwd.requestFocus();
                        } else {
                            tradelogin_edt_account.setText("");
                        }
                    } else {
                        tradelogin_edt_account.setText("");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Receives messages from BrokerLoginAccountPopwindow; msg.obj is the popup's list, which
     * replaces accountList before the message type is acted on.
     */
    Handler accountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<String> selectaccountlist = (List<String>) msg.obj;
            accountList = selectaccountlist;
            switch (msg.what) {
                // The popup puts the chosen account first, so entry 0 is restored; the flag stops
                // the spinner listener from overwriting it with a prefix.
                case 0://selected a account
                    String select_user_str = accountList.get(0);
                    tradelogin_edt_account.setText(select_user_str.split("&")[0]);
                    isSelectFromAccounts = true;
                    tradelogin_sp_accounttype.setSelection(Integer.valueOf(select_user_str.split("&")[1]));
                    tradelogin_edt_tradepwd.requestFocus();
                    break;
                case 1://delete account
                    // After a deletion, the arrow is hidden once only one account remains.
                    if (accountList != null && accountList.size() > 0) {
                        if (accountList.size() == 1) {
                            tradelogin_iv_accountlist.setVisibility(View.GONE);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 交易登录
     */
    private void tradeLogin() {
        String account = tradelogin_edt_account.getText().toString();
        String password = tradelogin_edt_tradepwd.getText().toString();
        String verifyCode = tradelogin_edt_verify_code.getText().toString();

        // This repeats the TextWatcher's non-empty rule, so a press that gets past the button
        // state still cannot send an incomplete login.
        if (BrokerCommonUtils.isNull(account)) {
            BrokerToastTool.showToast("请填写交易账号");
            return;
        } else if (BrokerCommonUtils.isNull(password)) {
            BrokerToastTool.showToast("请填写交易密码");
            return;
        }else if(BrokerCommonUtils.isNull(verifyCode)){
        	BrokerToastTool.showToast("请填写验证码");
        	return;
        }
        // The progress dialog stays up until the reply reaches updateViewData.
        showDialog(0);
        BrokerRequestContext reqContext = new BrokerRequestContext();
        // Request ID 10 matches the login branch of updateViewData.
        reqContext.setRequestID(10);
        reqContext.setAccountId(account);
        reqContext.setPassword(password);
        reqContext.setUserPhone(BrokerTools.getUserMobile(this, loginBrokerInfo.getBrokerID()));
        reqContext.setTime(BrokerTools.getTradeTime(this, loginBrokerInfo.getBrokerID()));
        reqContext.setUserId(BrokerTools.userId);
        reqContext.setTradeType(String.valueOf(selectAccountType));
        // The device description holds the OS, model, device id, Wi-Fi MAC and a random UUID that
        // is new on each attempt.
        reqContext.setDeviceNum("os:" + SystemUtils.getOs() + ";model:" + SystemUtils.getSystemModel() + ";IMIE:" + SystemUtils.getIMEI(this) + ";UUID:" + UUID.randomUUID() + ";MAC:" + SystemUtils.getWifiMac(this));
        reqContext.setLoginCaptcha(verifyCode);
        // The captcha token is attached only after a captcha reply has been parsed; otherwise only
        // the typed code is sent.
        if (mLoginCaptcha != null) {
            reqContext.setLoginCaptchaToken(mLoginCaptcha.getLoginCaptchaToken());
        }
        addRequestToRequestCache(reqContext);
    }

    /**
     * 选择重登时间:5分钟,10分钟,15分钟,30分钟
     */
    private void selectTimeoutItems() {
        // The saved index is read again so the dialog opens on the stored choice, with the same
        // fallback of 2.
        timeoutSelectIndex = BrokerSharedPreferencesManager.readInitData(this, "login_timeout", loginBrokerInfo.getBrokerID());
        if (timeoutSelectIndex == -1) {
            timeoutSelectIndex = 2;
        }

        AlertDialog.Builder RtQuanxiDialog = new AlertDialog.Builder(this);
        RtQuanxiDialog.setSingleChoiceItems(timeoutArray, timeoutSelectIndex, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A pick is saved at once under this broker's key and shown in the label; Cancel
                // leaves everything unchanged.
                BrokerSharedPreferencesManager.saveInitData(BrokerLoginActivity.this, "login_timeout", which, loginBrokerInfo.getBrokerID());
                tradelogin_tv_onlinetime.setText(timeoutArray[which]);
                timeoutSelectIndex = which;
                dialog.dismiss();
            }
        });
        RtQuanxiDialog.setNegativeButton("取消", null);
        RtQuanxiDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tradelogin_btn_login) {
            tradeLogin();
        } else if (id == R.id.timeoutLayout) {
            selectTimeoutItems();
        } else if (id == R.id.tradelogin_iv_accountlist) {
            // The popup gets the handler and the current list, and reports selections and
            // deletions back as messages 0 and 1.
            new BrokerLoginAccountPopwindow(this, accountHandler, accountLayout, accountList).show();
        } else if (id == R.id.broker_delete_pwd) {
            tradelogin_edt_tradepwd.setText("");
        } else if (id == R.id.broker_delete_account) {
            tradelogin_edt_account.setText("");
        } else if (id == R.id.brokerTypeLayout) {
            // Switching broker opens the broker list with the same routing data and closes this
            // login.
            BrokerActionManager.realAction.moveBrokerList(this, initRequest != null ? initRequest.isBuy() : false, isShowTab, nextType, initRequest);
            finish();
        } else if (id == R.id.tradelogin_btn_open) {//account open
            BrokerActionManager.realAction.openAccount(this, loginBrokerInfo, BrokerSharedPreferencesManager.readStringData(this, "user_mobile", loginBrokerInfo.getBrokerID()));
        } else if(id == R.id.img_verify_code){
        	requestLoginCaptcha();
        } else if (id == R.id.tab_virtual) {
            // Moving to simulated trading passes on the original request extra and closes this
            // screen.
            BrokerActionManager.realAction.moveVirtualTrade(this, (BrokerRequestContext) getIntent().getSerializableExtra("initRequest"));
            finish();
        }
    }

    /**
     * 设置返回过来的数据,以便调用其它子模块使用
     *
     * @param response
     */
    private void setData(BrokerLoginData response) {
        // The account is saved before routing, so it is stored even when nextType is -1 and the
        // screen only closes.
        saveAccount(response);
        if (nextType == -1) {
            finish();
        } else {
            // The original request is forwarded when present, so the next screen can continue the
            // action that required the login.
            if (getIntent().hasExtra("initRequest")) {
                BrokerManager.toNext(this, nextType, (BrokerRequestContext) getIntent().getSerializableExtra("initRequest"));
            } else {
                BrokerManager.toNext(this, nextType, null);
            }
        }
    }

    /**
     * 保存账号
     */
    private void saveAccount(BrokerLoginData loginData) {
        // The entry joins the typed account with the spinner position; if it already exists it is
        // moved to the front rather than added twice. For example, ["111&0","222&1"] after logging
        // in as 222 with type 1 becomes ["222&1","111&0"].
        String account = tradelogin_edt_account.getText().toString() + "&" + selectAccountType;
        if (!accountList.contains(account)) {
            accountList.add(0, account);
        } else {
            accountList.remove(account);
            accountList.add(0, account);
        }
        String accounts = "";
        // The list is joined with commas, giving "222&1,111&0" in that example.
        for (int i = 0; i < accountList.size(); i++) {
            if (BrokerCommonUtils.isNull(accounts)) {
                accounts = accounts + accountList.get(i);
            } else {
                accounts = accounts + "," + accountList.get(i);
            }

        }
        // The list always holds at least the new entry at this point, so account takes the full
        // joined string.
        if (!BrokerCommonUtils.isNull(accounts)) {
            account = accounts;
        }

        // Leaving the box unchecked clears every saved account for this broker, not only the
        // current one.
        if (tradelogin_cb_saveaccount.isChecked()) {
            BrokerSharedPreferencesManager.saveStringData(BrokerLoginActivity.this, "account", loginBrokerInfo.getBrokerID(), account);
        } else {
            BrokerSharedPreferencesManager.saveStringData(BrokerLoginActivity.this, "account", loginBrokerInfo.getBrokerID(), "");

        }
    }

    @Override
    protected void updateViewData(int requestCode, String response) {

        super.updateViewData(requestCode, response);
        // A login reply is parsed first, then checked for an error code.
        if (requestCode == 10) {//交易登录返回
            BrokerLoginData result = TradeDataParseUtil.getLoginData(response);
            // When handleErrorNo reports an error, a new captcha is fetched, since the user must
            // enter a new code before trying again.
            if (TradeManager.handleErrorNo(result, BrokerLoginActivity.this, null)) {
            	requestLoginCaptcha();
            	return;
            }
            // The flag stops goBack from sending the relogin-cancel broadcast.
            isLoginSucceed = true;
            // Query and trade tokens from the reply are stored with the broker for later trade
            // requests.
            BrokerManager.saveBroker(loginBrokerInfo, result.getQueryToken(), result.getTradeToken());
            // For a relogin (type 1), the success callback, the login broadcast and onward routing
            // are skipped, and the screen only closes.
            if (type != 1) {
                BrokerActionManager.realAction.onLoginSucceed(this, loginBrokerInfo);
                Intent intent = new Intent("com.tordevik.trade.login");
                sendBroadcast(intent);
                setData(result);
            }
            finish();

        }else if(requestCode == 38){
        	// If the captcha reply carries an error, a tap-to-refresh image is shown, and tapping
        	// it calls requestLoginCaptcha through onClick.
        	if(TradeManager.handleErrorNo(TradeDataParseUtil.getBasicData(response), this, null, "验证码加载失败，请点击图片重试")){
        		verify_code_img.setImageResource(R.drawable.b_code_refresh);
        		return;
        	}
        	mLoginCaptcha = TradeDataParseUtil.parseLoginCaptcha(response);
			byte[] data = mLoginCaptcha.getImgbuffer();
			// The image is decoded only when bytes are present; otherwise the previous image stays
			// visible.
			if(data != null && data.length > 0){
				Bitmap bitmap = BitmapFactory.decodeByteArray(mLoginCaptcha.getImgbuffer(), 0, mLoginCaptcha.getImgbuffer().length);
				verify_code_img.setImageBitmap(bitmap);
			}
			// Once the image is shown, the bytes are dropped and only the token is kept for the
			// login request.
			mLoginCaptcha.setImgbuffer(null);//图片已显示，此处置空
		}

    }
    
    /**
     * 请求登录验证码信息
     */
    private void requestLoginCaptcha(){
    	// Request 38 is answered in the captcha branch of updateViewData, which updates both the
    	// image and mLoginCaptcha.
    	BrokerRequestContext reqContext = new BrokerRequestContext(38);
    	addRequestToRequestCache(reqContext);
    }


}
