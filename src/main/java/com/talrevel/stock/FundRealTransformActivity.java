/*
 * Converts shares of one fund into another fund. On start, the source and target codes and names
 * come from initRequest, and request 909 loads the limits, tips and risk status that
 * bindOperateInfo puts on screen. The amount field, the ratio buttons and amountWatcher keep
 * shareAmount and the submit state current. A submit click checks the amount against minAmount and
 * maxAmount, then opens either a risk confirmation or the trade password input. Both answer
 * through messageHandler, whose code 2 stores the password and sends request 915. A 417 reply lets
 * the user enter the password again or open the forgot-password screen.
 */
package com.talrevel.stock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FundOperateResponse;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.ActionManager;
import com.talrevel.stock.data.manager.UserManager;
import app.request2.ApiStringCallback;
import com.talrevel.stock.image.basic.ChangeColorUtil;
import com.talrevel.stock.network.NetworkClient;
import util3.DialogHelper;
import util3.StringUtils2;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.FundConfirmDialog;
import com.talrevel.stock.ui.component.FundOrderConfirmDialog;
import com.talrevel.stock.ui.component.LinkMovementHelper;
import app.ui2.StatusBarHelper;
import com.teldavan.library.data.model.ResultBean;
import com.teldavan.library.network.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class FundRealTransformActivity extends SystemBasicSubActivity implements View.OnClickListener {

    private ImageView rightIcon;
    private TextView titleText;
    private View backButton;
    private View shareButton;


    private TextView fundOutText;
    private TextView fundInText;
    private TextView typeTipsText;
    private EditText amountInput;
    private TextView availableText;
    private TextView estimateText;
    private TextView submitText;
    private TextView superTipsText;
    private TextView bottomTipsText;

    private Button fourButton;
    private Button threeButton;
    private Button halfButton;
    private Button allButton;

    private View fundOutContainer;
    private View fundInContainer;
    private View submitContainer;

    /**
     * Source fund, sent as FundCode. The target fund code is parentId, sent as ToFundCode;
     * onActivityResult can replace it.
     */
    private String stockCode;
    private String stockName;
    private String parentId;
    private String relationName;

    /**
     * Parsed from the Issuper field. A value of 1 selects the variant with the share button and
     * type tips. The share button's dialog title checks for 2.
     */
    private int superType;


    /**
     * Starts true in initData, and only updateSubmitState clears it. While it is true, a submit
     * click does nothing.
     */
    private boolean submitDisabled;
    /**
     * When true, amountWatcher ignores edits and submit stays blocked. initData sets it false.
     */
    private boolean inputLocked;

    /**
     * Amount text sent as Shares. It is re-read from the input on each click and is also written
     * by amountWatcher and applyShareRatio.
     */
    private String shareAmount;
    /**
     * Last payload from request 909. Click handlers for the containers and submit return early
     * while it is null.
     */
    private FundOperateResponse operateResponse;
    private String tradePassword;
    /**
     * Limits kept as strings from PerMaxNum and PerMiniNum, parsed to double only when they are
     * compared.
     */
    private String maxAmount, minAmount;
    /**
     * The value "0" sends submit through FundOrderConfirmDialog with riskTip before the password
     * step.
     */
    private String custRiskStatus;
    private String riskTip;
    private String pendingText;

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_virtual_transform);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White status bar with dark icons, so they stay readable on the white background.
        StatusBarHelper.setStatusBarColor(this, androidx.core.content.ContextCompat.getColor(this, R.color.white));
        StatusBarHelper.setLightStatusBar(this);
        initViews();
        initData();
        // Loads the operation info at once so that limits and tips are ready before the user
        // submits.
        refreshData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void refreshData() {
        loadOperateInfo();
    }

    // Initializes views and click listeners
    private void initViews() {
        backButton = findViewById(R.id.fund_titleBackBtn);
        shareButton = findViewById(R.id.fund_titleShareBtn);
        titleText = (TextView) findViewById(R.id.tv_titleName);
        rightIcon = (ImageView) findViewById(R.id.iv_right);

        fundOutContainer = findViewById(R.id.fund_out_container);
        fundInContainer = findViewById(R.id.fund_in_container);
        submitContainer = findViewById(R.id.fund_submit);
        estimateText = (TextView) findViewById(R.id.tv_available_estimate);
        availableText = (TextView) findViewById(R.id.tv_fund_available);
        submitText = (TextView) findViewById(R.id.tv_fund_submit);
        superTipsText = (TextView) findViewById(R.id.tv_super_tips);
        fundOutText = (TextView) findViewById(R.id.edit_fund_out);
        fundInText = (TextView) findViewById(R.id.edit_fund_in);
        amountInput = (EditText) findViewById(R.id.edit_money_count);
        typeTipsText = (TextView) findViewById(R.id.tv_type_tips);
        bottomTipsText = (TextView) findViewById(R.id.tv_bottom_tips);

        // Attached before any limits are loaded. maxAmount is still null at that point, so the
        // watcher skips its over-limit check.
        amountInput.addTextChangedListener(amountWatcher);

        fourButton = (Button) findViewById(R.id.fourBtn);
        threeButton = (Button) findViewById(R.id.threeBtn);
        halfButton = (Button) findViewById(R.id.halfBtn);
        allButton = (Button) findViewById(R.id.allBtn);

        fourButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        halfButton.setOnClickListener(this);
        allButton.setOnClickListener(this);

        submitContainer.setOnClickListener(this);
        fundOutContainer.setOnClickListener(this);
        fundInContainer.setOnClickListener(this);
        submitText.setOnClickListener(this);
        typeTipsText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        titleText.setText("");
    }

    private void initData() {
        rightIcon.setImageResource(R.drawable.icon_fund_question_big);
        shareButton.setVisibility(View.GONE);
        // These four values come from the launching request. stockName and relationName must be
        // non-null, because their length is read below.
        parentId = initRequest.getParentId();
        relationName = initRequest.getRelationName();
        stockCode = initRequest.getStockCode();
        stockName = initRequest.getStockName();
        inputLocked = false;
        submitDisabled = true;
        // Names of 12 or more characters are shrunk to 15 sp so they fit.
        if (stockName.length() >= 12) {
            fundOutText.setTextSize(15);
        }
        if (relationName.length() >= 12) {
            fundInText.setTextSize(15);
        }
        fundOutText.setText(stockName);
        fundInText.setText(relationName);
        amountInput.requestFocus();
        pendingText = "";
    }


    public void loadOperateInfo() {
        // Request 909 sends the user token, the target fund (ToFundCode) and the source fund
        // (FundCode).
        List<KeyValueData> kvDatas = new ArrayList<KeyValueData>();
        kvDatas.add(new KeyValueData("userToken", UserManager.getUserToken()));
        kvDatas.add(new KeyValueData("ToFundCode", parentId));
        kvDatas.add(new KeyValueData("FundCode", stockCode));
        mDisposables.add(NetworkClient.request(909, kvDatas, new ApiStringCallback<ResultBean<FundOperateResponse>>() {
            @Override
            public void onSuccess(ResultBean<FundOperateResponse> data) {
                if (data == null) {
                    return;
                }
                // operateResponse is assigned before the null check, so a reply without data
                // clears any earlier payload and the click handlers then return early.
                operateResponse = data.data();
                if (operateResponse == null) {
                    return;
                }
                if (data.code == 200) {// request succeeded
                    bindOperateInfo(operateResponse);
                } else {// request failed
                    // A non-200 reply that carries data is still bound to the screen, and its
                    // message is also shown as a toast.
                    bindOperateInfo(operateResponse);
                    ToastTool.showToast(operateResponse.getMessage());
                }
            }
        }));
    }

    public void submitTransform() {
        // Dialog 0 stays up until one of the callbacks below dismisses it; a null reply dismisses
        // it and returns.
        showDialog(0);
        List<KeyValueData> kvDatas = new ArrayList<KeyValueData>();
        kvDatas.add(new KeyValueData("userToken", UserManager.getUserToken()));
        kvDatas.add(new KeyValueData("ToFundCode", parentId));
        kvDatas.add(new KeyValueData("FundCode", stockCode));
        kvDatas.add(new KeyValueData("TradePassword", tradePassword));
        kvDatas.add(new KeyValueData("Shares", shareAmount));
        // Request 915 adds the trade password and the share amount to the same codes used by
        // request 909.
        mDisposables.add(NetworkClient.requestWithOptions(true, false, 915, kvDatas, new ApiStringCallback<ResultBean<FundOperateResponse>>() {
            @Override
            public void onSuccess(ResultBean<FundOperateResponse> data) {
                dismissDialog(0);
                if (data == null) {
                    return;
                }
                FundOperateResponse transformResponse = data.data();
                if (data.code == 200) {
                    if (transformResponse != null) {
                        // On success with a body, the trade result screen opens with the
                        // transaction id and this activity finishes. A 200 reply without a body
                        // does nothing else.
                        ActionManager.showTradeResult(transformResponse.getTransId(), 2, 1);
                        finish();
                    }
                } else if (data.code == 417) {
                    // Code 417: confirming opens the password input again, and cancelling posts
                    // message 4, which opens ForgetTradePwdActivity.
                    new FundConfirmDialog(FundRealTransformActivity.this, "", data.info, "", "", new FundConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ActionManager.showTradePasswordInput(messageHandler);
                        }

                        @Override
                        public void onCancel() {
                            messageHandler.sendEmptyMessage(4);
                        }
                    }).show();
                } else {
                    // Any other code shows the server's info text in a CustomDialog.
                    new CustomDialog(FundRealTransformActivity.this, 0, null, false, "", data.info).show();
                }
            }

            @Override
            public void onApiError(ApiException exception) {
                dismissDialog(0);
                ToastTool.showToast(exception.getMessage());
            }
        }));
    }


    private void bindOperateInfo(final FundOperateResponse response) {

        pendingText = "";

        // An empty Risktip falls back to a fixed built-in text.
        if (!StringUtils2.isEmpty(response.getRisktip())) {
            riskTip = response.getRisktip();
        } else {
            riskTip = "\u8be5\u57fa\u91d1\u5206\u6790\u6309\u7b49\u7ea7\u4e0e\u4f60\u7684\u98ce\u9669\u6d4b\u8bc4\u7b49\u7ea7\uff08\u4fdd\u5b88\u578b\uff09\u4e0d\u5339\u914d\uff0c\u662f\u5426\u7ee7\u7eed\u8d2d\u4e70";
        }
        maxAmount = response.getPerMaxNum();
        minAmount = response.getPerMiniNum();
        custRiskStatus = response.getCustriskstatus();
        // superType changes only when Issuper is non-empty, so an empty value keeps the previous
        // type. A non-numeric value makes Integer.parseInt throw NumberFormatException, which this
        // method does not catch.
        if (!StringUtils2.isEmpty(response.getIssuper())) {
            superType = Integer.parseInt(response.getIssuper());
        }
        typeTipsText.setText(response.getTradeTips());
        availableText.setText(response.getPerMaxNum());
        estimateText.setText(response.getEstimateAmount());
        bottomTipsText.setText(response.getTradeTips());

        if (superType == 1) {
            shareButton.setVisibility(View.VISIBLE);
            titleText.setText("");
            submitText.setText("");
            superTipsText.setVisibility(View.GONE);
            typeTipsText.setVisibility(View.VISIBLE);
            amountInput.setHint("");
        } else {
            shareButton.setVisibility(View.GONE);
            titleText.setText("");
            submitText.setText("");
            superTipsText.setVisibility(View.VISIBLE);
            typeTipsText.setVisibility(View.GONE);
            amountInput.setHint("" + response.getPerMiniNum() + "");
            String tip = response.getTip() + "";
            SpannableString sp = ChangeColorUtil.getColorSpan(tip, "", R.color.color_banner_blue);
            // The link in the tip opens Tipurl in a web page, and does nothing when Tipurl is
            // empty.
            sp.setSpan(new LinkClickSpan(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils2.isEmpty(response.getTipurl())) {
                        return;
                    }
                    ActionManager.openWebPage("", response.getTipurl());
                }
            }), tip.indexOf("") , tip.indexOf("") + "".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without this movement method the TextView would not pass taps to the ClickableSpan.
            superTipsText.setMovementMethod(LinkMovementHelper.getInstance());
            superTipsText.setText(sp);
        }

    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 with RESULT_OK returns a FundRealCompoundData. Its code becomes the new target
        // and its name is shown, then the submit state is checked again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            compoundData = (FundRealCompoundData) data.getSerializableExtra("result");
            parentId = compoundData.getFundcode();
            fundInText.setText(compoundData.getFundname());
            updateSubmitState();
        }
    }

    /**
     * Fills the input with a fraction of maxAmount: share = 4 with maxAmount "1000" passes 250.0
     * to String.format. Setting the text fires amountWatcher, which updates shareAmount and the
     * submit state again.
     */
    private void applyShareRatio(int share) {
        if (!StringUtils2.isEmpty(maxAmount)) {
            shareAmount = String.format("", Double.parseDouble(maxAmount) / share);
            amountInput.setText(shareAmount);
        }
    }


    private FundRealCompoundData compoundData;

    @Override
    public void onClick(View v) {
        // Re-read on every click, so submit checks exactly what is in the field, including manual
        // edits.
        shareAmount = amountInput.getText().toString();
        if (v.getId() == R.id.fund_out_container) {
            if (operateResponse == null) {
                return;
            }

        } else if (v.getId() == R.id.fund_in_container) {
            if (operateResponse == null) {
                return;
            }

        } else if (v.getId() == R.id.fund_submit) {
            if (operateResponse == null) {
                return;
            }
            // Blocked while input is locked or while updateSubmitState has not enabled submit.
            if (inputLocked || submitDisabled) {
                return;
            }
            if (StringUtils2.isEmpty(relationName) || StringUtils2.isEmpty(shareAmount)) {
                ToastTool.showToast("\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u586b\u5199");
                return;
            }
            // Amounts are compared as doubles. With minAmount "10", an entry of "5" gives a toast
            // and stops here. Non-numeric text throws NumberFormatException, which is not caught
            // here.
            if (Double.parseDouble(shareAmount) < Double.parseDouble(minAmount)) {
                ToastTool.showToast("\u8f6c\u51fa\u4efd\u989d\u4e0d\u4f4e\u4e8e" + minAmount + "");
                return;
            }
            // With maxAmount "1000", an entry of "1200" is rejected here.
            if (Double.parseDouble(shareAmount) > Double.parseDouble(maxAmount)) {
                ToastTool.showToast("\u8f6c\u51fa\u4efd\u989d\u8d85\u8fc7\u53ef\u7528\u4efd\u989d");
                return;
            }
            StringUtils2.hideSoftInput(this, amountInput);
            String fundOutDisplay = (stockName.length() <= 10) ? stockName : (stockName.substring(0, 10) + "" + stockName.substring(10));
            String fundInDisplay = (relationName.length() <= 10) ? relationName
                    : (relationName.substring(0, 10) + "" + relationName.substring(10));

            // Both paths hand messageHandler over. The password input is expected to answer with
            // code 2 and the password in msg.obj.
            if ("0".equals(custRiskStatus)) {
                new FundOrderConfirmDialog(this, messageHandler, riskTip, "", "", "", 4, "").show();
            } else {
                ActionManager.showTradePasswordInput(messageHandler);
            }
        } else if (v.getId() == R.id.fourBtn) {
            // The four buttons use a quarter, a third, half and all of maxAmount.
            applyShareRatio(4);
        } else if (v.getId() == R.id.threeBtn) {
            applyShareRatio(3);
        } else if (v.getId() == R.id.halfBtn) {
            applyShareRatio(2);
        } else if (v.getId() == R.id.allBtn) {
            applyShareRatio(1);
        } else if (v.getId() == R.id.tv_type_tips) {
            DialogHelper.showSingleDialog(operateResponse.getBottomalert(), null, R.color.fund_operate_blue);
        } else if (v.getId() == R.id.fund_titleBackBtn) {
            finish();
        } else if (v.getId() == R.id.fund_titleShareBtn) {
            // The title of the explanation dialog depends on whether superType is 2.
            if (superType == 2) {
                DialogHelper.showSingleDialog(operateResponse.getTopalert(), "\u8d85\u7ea7\u8f6c\u6362\u8bf4\u660e", R.color.fund_operate_blue);
            } else {
                DialogHelper.showSingleDialog(operateResponse.getTopalert(), "\u666e\u901a\u8f6c\u6362\u8bf4\u660e", R.color.fund_operate_blue);
            }
        }
    }

    private void updateSubmitState() {
        // Submit is enabled only when there is an amount and a target fund, both pattern checks on
        // the amount pass, and input is not locked; the background shows the result.
        if (!StringUtils2.isEmpty(shareAmount) && !StringUtils2.isEmpty(parentId) && !shareAmount.matches("") && shareAmount.matches("") && !inputLocked) {
            submitContainer.setBackgroundResource(R.drawable.shape_pick_prize);
            submitDisabled = false;
        } else {
            submitDisabled = true;
            submitContainer.setBackgroundResource(R.drawable.shape_button_gray_n);
        }
    }

    private TextWatcher amountWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            if (inputLocked) {
                return;
            }
            shareAmount = s.toString();
            // An amount over the limit only triggers a toast here and does not disable submit; the
            // submit click checks the limit again.
            if (shareAmount.matches("") && (!StringUtils2.isEmpty(maxAmount)) && (Double.parseDouble(shareAmount) > Double.parseDouble(maxAmount))) {
                ToastTool.showToast("\u8d85\u8fc7\u53ef\u8f6c\u6362\u4efd\u989d");
            }
            updateSubmitState();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Codes: 1 reopens the password input, 2 carries the password and submits, 4 opens the
            // forgot-password screen, 999 opens the test URL from openAccountResponse when one is
            // present. Other codes are ignored.
            switch (msg.what) {
                case 1:
                    ActionManager.showTradePasswordInput(messageHandler);
                    return;
                case 2:
                    tradePassword = (String) msg.obj;
                    submitTransform();
                    return;
                case 4:
                    moveNextActivity(ForgetTradePwdActivity.class, null);
                    return;
                case 999:
                    if ((MyApplication.getInstance().openAccountResponse == null)
                            || (TextUtils.isEmpty(MyApplication.getInstance().openAccountResponse.getTesturl())))
                        break;
                    ActionManager.openTestUrl(0, MyApplication.getInstance().openAccountResponse.getTesturl());
                    break;
            }
        }
    };

    /**
     * ClickableSpan that clears the widget's background when tapped, then passes the tap to the
     * given listener.
     */
    class LinkClickSpan extends ClickableSpan implements View.OnClickListener {
        private View.OnClickListener clickListener;

        public LinkClickSpan(View.OnClickListener listener) {
            this.clickListener = listener;
        }

        public void onClick(View widget) {
            widget.setBackgroundColor(Color.TRANSPARENT);
            this.clickListener.onClick(widget);
        }

        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link in a fixed ARGB color without an underline, whatever the TextView's
            // own link style.
            ds.setColor(-11956238);
            ds.setUnderlineText(false);
        }
    }

}
