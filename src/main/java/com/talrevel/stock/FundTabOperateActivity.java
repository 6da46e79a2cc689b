/*
 * Drives a fund buy or sell screen for a single fund, in a real mode (1001) or a simulated mode
 * (1000). It reads the fund and trade type from the launching request, then loads data. Real mode
 * fetches operate info over the network, and simulated mode reads available amounts through the
 * base class request cache. The results fill the bank, payment and fee views. One TextWatcher
 * re-checks the typed amount on every edit. Submitting passes a click throttle and protocol and
 * risk checks, then hands off through eventHandler messages to submitTrade or
 * submitDelegateRequest, which open a result screen. Validators read fields such as moneyText,
 * bankAccountFlag, largeTransferChecked, notDealable and submitLocked, which callbacks write, so
 * the order in which callbacks fire decides what each check sees.
 */
package com.talrevel.stock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FundAvailableResponse;
import com.talrevel.stock.data.entity.FundBankInfoData;
import com.talrevel.stock.data.entity.FundDelegateAddResponse;
import com.talrevel.stock.data.entity.FundFeeResponse;
import com.talrevel.stock.data.entity.FundOperateResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.ActionManager;
import com.talrevel.stock.data.manager.ActionRouter;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.resolver.impl.FundBindStepResolver;
import com.talrevel.stock.fund.activity.FileDisplayActivity;
import com.talrevel.stock.fund.activity.FundFileNoDataActivity;
import com.talrevel.stock.fund.activity.PayResultFundPurchaseActivity;
import com.talrevel.stock.fund.activity.PayResultFundSellActivity;
import com.talrevel.stock.fund.activity.PayResultLargeTransferActivity;
import app.request2.ApiStringCallback;
import com.talrevel.stock.image.basic.ChangeColorUtil;
import com.talrevel.stock.network.NetworkClient;
import com.talrevel.stock.tool.ToastTool;
import util3.StringUtils2;
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode;
import com.talrevel.stock.ui.component.FundConfirmDialog;
import com.talrevel.stock.ui.component.FundPayPwdDialog;
import com.talrevel.stock.ui.component.LinkMovementHelper;
import com.talrevel.stock.ui.component.dialog.AgreementDialog;
import app.ui2.StatusBarHelper;
import com.teldavan.library.data.model.ResultBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A single onClick dispatches on view id for every view registered in initViews. initViews must
 * run before initFromRequest, because the latter writes into the views it looks up.
 */
public class FundTabOperateActivity extends SystemBasicSubActivity implements View.OnClickListener {
    private String confirmTitle;
    private CheckBox protocolCheckBox;
    private View titleBackView;
    private View titleShareView;
    private TextView titleRightView;
    private View tabContainerView;
    private TextView titleNameView;
    private Button realButton;
    private Button virtualButton;
    private TextView feeTipsView;
    private TextView errTitleView;
    private String titleText;
    private String moneyTitleText;
    private String submitText;
    private View submitView;
    private View fundNameRow;
    private View bankSelectLayout;
    private ImageView bankLogoView;
    private TextView bankNameView;
    private TextView bankTailView;
    private TextView bankLimitView;
    private TextView moneyAllView;
    private View tabContainer;
    private View dataContainerView;
    private View guideContainerView;
    private Button fourButton, threeButton, halfButton, allButton, goStepButton;
    private LinearLayout operateContainer;
    private TextView fundTitleView;
    private TextView moneyTitleView;
    private TextView availableView;
    private TextView submitTextView;
    private EditText codeEdit;
    private EditText moneyEdit;
    private String riskUrl;
    /**
     * onCreate and initFromRequest both leave this at 1001 before initOperateMode runs. Afterwards
     * only the real and virtual tab clicks in onClick change it, to 1001 or 1000.
     */
    private int operateType;//交易模式：1000模拟，1001实盘，1002显示切换标签
    private int tradeType;//1买入，2卖出
    private FundPayPwdDialog payPwdDialog;
    private int curPage;
    /**
     * Time of the last accepted submit click, used by onClick to drop a second submit within 1000
     * ms.
     */
    private long lastClickTime = 0L;
    private String riskTip;
    /**
     * Set when the loaded response's isdeal is not "1". While true, the watcher ignores amount
     * edits and submit clicks return at once. setSubmitEnabled(true) and a passing
     * updateSubmitState clear it.
     */
    private boolean notDealable;
    /**
     * Starts true in initFromRequest. updateSubmitState recomputes it at the end of every watcher
     * pass, and onClick refuses to submit while it is set.
     */
    private boolean submitLocked;//为true时禁止提交
    /**
     * Set before opening the pay type picker so that the next onResume skips refreshData once and
     * does not overwrite the chosen payment method; onResume then resets it.
     */
    boolean skipRefresh;
    private String tradeCode;
    /**
     * Stays empty until the first applyOperateResponse sets it to "1" (bound fund card) or "0".
     * Once it is non-empty, later applyOperateResponse calls stop before touching bank data. That
     * keeps a choice made in the pay type picker, which also writes this flag. submitTrade sends
     * "2" in its place while large transfer is checked.
     */
    private String bankAccountFlag = "";
    private String innerCode;
    private String marketCode;
    private String fundCode;
    private String moneyText;
    private String stockMark;
    private String fundName;
    /**
     * Amount used by simulated mode: the available cash for buying (applyAvailableResponse) or the
     * held amount for selling (applyAmountResponse). validateAmount and the fraction buttons read
     * it.
     */
    private String availableAmount;
    private String leastMoney;
    private String perMaxNum;
    private String perMiniNum;
    private String oneLimit;
    private String dayLimit;
    /**
     * Real mode balance limit, filled from the operate response or from the picker's drawmax. It
     * falls back to 9999999 when the server sends none. checkTradeLimit and fillAmountByFraction
     * parse it as a double.
     */
    private String availableCash;

    private String tradeTips;//页面提示文本


    private boolean riskTestNeeded;
    /**
     * isChoice "1" from the operate response shows the bank limit line and lets a buyer open the
     * pay type picker.
     */
    private String testUrl, riskStatus, isChoice = "0";
    private FundFeeResponse feeResponse;
    private FundOperateResponse operateResponse;

    private ConstraintLayout buyFeeLayout;
    private TextView feeRateView, feeRuleView;
    private FundAvailableResponse availableResponse;
    private ImageView payTypeIconView, largeTransferIconView;
    private TextView payTypeNameView, availableMoneyView, transferNameView, transferInfoView, transferTipsView;
    private CheckBox bankCheckBox, transferCheckBox;
    private ConstraintLayout bankLayout, largeTransferLayout, payLayout;
    private TextView changePayTypeView;
    /**
     * Tracks which of the two mutually exclusive pay checkboxes is active. When true, the card and
     * cash limit checks are skipped, the fee estimate is hidden and a whole-number amount is
     * enforced.
     */
    private Boolean largeTransferChecked = false;
    /**
     * Lower bound for a large transfer, parsed from the response's text and shown as the amount
     * hint when large transfer is chosen.
     */
    private int minTransferAmount = 0;

    //协议
    private boolean protocolChecked = false;

    /**
     * Shared by codeEdit and moneyEdit. Because afterTextChanged does not say which field changed,
     * each pass checks which one has focus; an edit to a field without focus only refreshes the
     * submit state.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Code edits are capped at six characters. For example, typing "1234567" becomes
            // "123456". The setText call re-enters this watcher, and the second pass sees six
            // characters and stops.
            if (codeEdit.hasFocus()) {
                fundCode = codeEdit.getText().toString();
                if (fundCode.length() > 6) {
                    fundCode = fundCode.substring(0, 6);
                    codeEdit.setText(fundCode);
                }
            } else if (moneyEdit.hasFocus()) {
                // Returns before updateSubmitState, so while the fund is not dealable the submit
                // button keeps whatever state it had.
                if (notDealable) {
                    return;
                }
                moneyText = moneyEdit.getText().toString();
                switch (operateType) {
                    case 1000:
                        if (moneyText.matches("")) {
                            if (validateAmount()) {
                                showError(null);
                            }
                            break;
                        }
                        showError(null);
                        break;
                    // Real mode. When the amount text passes the first test, submit turns on only
                    // if checkTradeLimit accepts the amount and the protocol box is ticked, and
                    // the fee estimate is redrawn for that amount. In every other case submit is
                    // greyed.
                    case 1001:
                        if (moneyText.matches("")) {
                            if (checkTradeLimit() && protocolCheckBox.isChecked()) {
                                showError(null);
                                updateFeeRate(Double.parseDouble(moneyText));
                                setSubmitEnabled(submitView, true);
                                break;
                            }
                            setSubmitEnabled(submitView, false);
                            break;
                        }
                        // Falls back to the zero-amount fee display, where updateFeeRate shows the
                        // first tier's rate, and greys the submit button.
                        showError(null);
                        updateFeeRate(0);
                        setSubmitEnabled(submitView, false);
                        break;
                    default:
                        break;
                }
                // With no usable amount, the default fee tip is restored. For a buy with a
                // discount, the old charge is struck through and the new charge is drawn in red
                // after a space.
                if (StringUtils2.isEmpty(moneyText) || moneyText.matches("")) {
                    showError(null);
                    if (operateResponse != null) {
                        if (tradeType == 1) {
                            if (!operateResponse.hasDiscount()) {
                                String charge = operateResponse.getCharge() + "%";
                                feeTipsView.setText("" + charge);
                            } else {
                                String charge = operateResponse.getCharge() + "%";
                                String newCharge = operateResponse.getNewcharge() + "%";
                                SpannableString ss = new SpannableString("" + charge + " " + newCharge);
                                ss.setSpan(new StrikethroughSpan(), 4, charge.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ss.setSpan(new ForegroundColorSpan(getResColor(R.color.fund_operate_red)), ("" + charge).length() + 1, ("" + charge + " " + newCharge).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                feeTipsView.setText(ss);
                            }
                        }
                    } else if (availableResponse != null) {
                        switch (tradeType) {
                            case 1:
                                availableView.setText("" + availableAmount);
                                break;
                            case 2:
                                availableView.setText("");
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // Runs after every edit, whatever the focus, so that the submit background and
            // submitLocked follow the latest amount.
            updateSubmitState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };


    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_tab_operate);
    }

    /**
     * Order matters. initViews binds the views, initFromRequest fills them from the launching
     * request, and initOperateMode then applies mode visibility. The data load itself happens in
     * onResume through refreshData.
     */
    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        StatusBarHelper.applyLightMode(this);
        initViews();
        if (operateType == 1002) {
            operateType = 1001;
        }
        initFromRequest();
        initOperateMode(operateType);
    }

    /**
     * Called by onResume and after a cancelled pay type selection with a bound card. In real mode
     * the guide button text follows the application's FUND_IDENTIFY_STEP whenever it is not 4, and
     * then the operate info is fetched again. Simulated mode goes through loadFundAvailable
     * instead.
     */
    @Override
    protected void refreshData() {
        if (operateType == 1001) {
            if (4 != ((MyApplication) getApplication()).FUND_IDENTIFY_STEP) {
                if (((MyApplication) getApplication()).FUND_IDENTIFY_STEP == 0) {
                    goStepButton.setText("");
                } else {
                    goStepButton.setText("基金开户未完成 继续开户");
                }
            }
            loadOperateInfo();
        } else {
            loadFundAvailable();
        }

    }

    /**
     * Looks up every view and routes all clicks to onClick. Only the two pay checkboxes and the
     * protocol box get their own listeners.
     */
    private void initViews() {
        protocolCheckBox = findViewById(R.id.oprate_checkBox);
        titleBackView = findViewById(R.id.fund_titleBackBtn);
        titleShareView = findViewById(R.id.fund_titleShareBtn);
        titleRightView = findViewById(R.id.tv_titleRight);
        tabContainerView = findViewById(R.id.fundTabContainer);
        titleNameView = findViewById(R.id.tv_titleName);
        realButton = findViewById(R.id.btn_fund_real);
        virtualButton = findViewById(R.id.btn_fund_virtual);
        feeTipsView = findViewById(R.id.tv_fee_tips);
        errTitleView = findViewById(R.id.tv_err_title);
        operateContainer = findViewById(R.id.fund_operate_container);
        fundTitleView = findViewById(R.id.tv_fund_name);
        moneyTitleView = findViewById(R.id.tv_money_title);
        availableView = findViewById(R.id.tv_fund_available);
        submitTextView = findViewById(R.id.tv_fund_submit);
        fundNameRow = findViewById(com.talrevel.stock.R.id.fundName);
        codeEdit = findViewById(R.id.edit_code);
        moneyEdit = findViewById(R.id.edit_money);
        moneyAllView = findViewById(R.id.tv_money_all);
        submitView = findViewById(R.id.fund_submit);
        bankSelectLayout = findViewById(R.id.selectBankLayout);
        bankLogoView = findViewById(R.id.bankImg);
        bankNameView = findViewById(R.id.bankName);
        bankTailView = findViewById(R.id.bankTailNo);
        bankLimitView = findViewById(R.id.bankLimit);
        tabContainer = findViewById(R.id.tab_container);
        fourButton = findViewById(R.id.fourBtn);
        threeButton = findViewById(R.id.threeBtn);
        halfButton = findViewById(R.id.halfBtn);
        allButton = findViewById(R.id.allBtn);
        dataContainerView = findViewById(R.id.data_container);
        guideContainerView = findViewById(R.id.guide_container);
        goStepButton = findViewById(R.id.go_step);
        codeEdit.addTextChangedListener(inputWatcher);
        moneyEdit.addTextChangedListener(inputWatcher);
        submitView.setOnClickListener(this);
        fundNameRow.setOnClickListener(this);
        titleBackView.setOnClickListener(this);
        titleShareView.setOnClickListener(this);
        realButton.setOnClickListener(this);
        virtualButton.setOnClickListener(this);
        bankSelectLayout.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        halfButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        moneyAllView.setOnClickListener(this);
        goStepButton.setOnClickListener(this);

        buyFeeLayout = findViewById(R.id.buyFeeLayout);
        feeRateView = findViewById(R.id.feeRate);
        feeRuleView = findViewById(com.talrevel.stock.R.id.tips);
        //协议监听
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                protocolChecked = isChecked;
                moneyEdit.setText(moneyEdit.getText().toString());
            }
        });
        // A movement method is needed for the clickable span inside the checkbox label to receive
        // taps. showProductDisclosure later replaces it with LinkMovementHelper.
        protocolCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        bankLayout = findViewById(R.id.bankLayout);
        payTypeIconView = findViewById(com.talrevel.stock.R.id.payTypeIcon);
        payTypeNameView = findViewById(com.talrevel.stock.R.id.payTypeName);
        changePayTypeView = findViewById(R.id.changePayTypeText);
        availableMoneyView = findViewById(com.talrevel.stock.R.id.avaliableMoney);
        bankCheckBox = findViewById(com.talrevel.stock.R.id.bankCheckBox);
        largeTransferIconView = findViewById(R.id.largeTransferIcon);
        transferNameView = findViewById(R.id.transferName);
        transferInfoView = findViewById(com.talrevel.stock.R.id.transferInfo);
        transferTipsView = findViewById(R.id.transferTips);
        transferCheckBox = findViewById(com.talrevel.stock.R.id.transferCheckBox);
        largeTransferLayout = findViewById(com.talrevel.stock.R.id.largeTransferLayout);
        payLayout = findViewById(R.id.payLayout);

        changePayTypeView.setOnClickListener(this);
        // Each checkbox listener sets the other box to the opposite value. For example, ticking
        // the bank box unticks the transfer box, whose listener then sets the bank box to true; it
        // already is, so the chain stops.
        bankCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onBankChecked(buttonView, isChecked));
        transferCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onLargeTransferChecked(buttonView, isChecked));

    }

    /**
     * Switching back to card payment restores the server rule text, re-allows decimal input and
     * the trade tips hint, and re-validates the amount. The first three steps happen only when
     * operate info has been loaded.
     */
    private void onBankChecked(CompoundButton buttonView, boolean isChecked) {
        transferCheckBox.setChecked(!isChecked);
        if (isChecked) {
            largeTransferChecked = false;
            if (operateResponse != null) {
                feeRuleView.setText(operateResponse.getRuleText());
                moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                moneyEdit.setHint(tradeTips);
            }
            checkTradeLimit();
        }
    }

    /**
     * Only the checked case acts. The unchecked case merely mirrors onto the bank box, whose own
     * listener applies the bank settings.
     */
    private void onLargeTransferChecked(CompoundButton buttonView, boolean isChecked) {

        bankCheckBox.setChecked(!isChecked);
        if (isChecked) {
            largeTransferChecked = true;
            applyLargeTransfer();
        }
    }

    /**
     * Dereferences operateResponse, so it must be loaded before this runs. It shows the customer
     * phone as a clickable number, switches the amount field to whole numbers with the minimum
     * transfer as hint, and truncates any decimals already typed.
     */
    private void applyLargeTransfer() {
        StringUtils2.setClickablePhoneText(FundTabOperateActivity.this, String.format(getString(R.string.large_transferpay_tips), operateResponse.getCustomerTel()),
                operateResponse.getCustomerTel(), feeRuleView, 0, operateResponse.getCustomerTel());
        moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        moneyEdit.setText(moneyEdit.getText().toString());
        moneyEdit.setHint("" + minTransferAmount + "");
        moneyText = moneyEdit.getText().toString();
        // Examples of the truncation: "1500.75" becomes "1500" when StringUtils2.isNumber accepts
        // it. "12." that it rejects is cut at the dot to "12". A text of only "." has its dot at
        // index 0 and is cleared.
        if (!StringUtils2.isEmpty(moneyText)) {
            if (StringUtils2.isNumber(moneyText) && !".".equals(moneyText)) {
                moneyText = String.valueOf((long) Math.floor(Double.parseDouble(moneyText)));
            } else {
                int flag = moneyText.indexOf(".");
                if (flag > 0) {
                    moneyText = moneyText.substring(0, flag);
                } else if (moneyText.contains(".")) {
                    moneyText = "";
                }
            }
            moneyEdit.setText(moneyText);
        }
        checkTradeLimit();
    }

    /**
     * Uses initRequest from the base activity. Amount input stays disabled and submitLocked stays
     * true until a response handler calls moneyEdit.setEnabled(true). The fund code field is
     * filled and then locked, so the code branch of the watcher no longer sees user edits.
     */
    private void initFromRequest() {
        titleShareView.setVisibility(View.GONE);
        moneyEdit.setEnabled(false);
        notDealable = false;
        submitLocked = true;
        tradeType = initRequest.getType();
        operateType = 1001;
        curPage = initRequest.getCurPage();
        fundName = initRequest.getStockName();
        fundCode = initRequest.getStockCode();
        stockMark = initRequest.getStockMark();
        applyTradeType(tradeType);
        codeEdit.setText(fundCode);
        codeEdit.setEnabled(false);
        // Names longer than ten characters are drawn at 15 sp so that they fit the title row.
        if (!StringUtils2.isEmpty(fundName) && fundName.length() > 10) {
            fundTitleView.setTextSize(15);
        }
        fundTitleView.setText(fundName);
        moneyEdit.requestFocus();
        submitView.setBackgroundResource(R.drawable.shape_button_gray_n);

        // Buy only. Action 911 supplies the disclosure sentence, the linked document name and its
        // URL. If the result, its data or the display text is missing, a built-in sentence with no
        // URL is shown instead, and displayResponse stays null.
        if (tradeType == 1) {
            List<KeyValueData> list = new ArrayList<>();
            list.add(new KeyValueData("userToken", UserManager.getUserToken()));
            list.add(new KeyValueData("FundCode", fundCode));
            mDisposables.add(NetworkClient.request(911, list, new ApiStringCallback<ResultBean<FundOperateResponse>>() {
                @Override
                public void onSuccess(ResultBean<FundOperateResponse> response) {
                    if (response == null || response.data() == null || StringUtils2.isEmpty(response.data().getDisplayText())) {
                        showProductDisclosure("我已详细阅读《产品概要资料文件》并且知悉该产品的详情与风险", "《产品概要资料文件》", "");
                    } else {
                        displayResponse = response.data();
                        showProductDisclosure(displayResponse.getDisplayText(), displayResponse.getDisclosureName(), displayResponse.getDisclosureUrl());
                    }
                }
            }));
        }
    }

    /**
     * Set only when action 911 returns display text. While it is non-null, a buy cannot be
     * submitted without the protocol box ticked. onActivityResult also writes the read time into
     * it for request 9988.
     */
    private FundOperateResponse displayResponse;

    /**
     * Highlights clickName inside content and covers its first occurrence with a ClickSpan.
     * clickName must occur in content, or the span start index is -1. A tap opens
     * FileDisplayActivity when a URL exists, and FundFileNoDataActivity otherwise.
     */
    private void showProductDisclosure(String content, String clickName, String url) {
        SpannableString ss = ChangeColorUtil.highlight(content, clickName, R.color.NC13);
        ss.setSpan(new ClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils2.isEmpty(url)) {
                    FileDisplayActivity.start(FundTabOperateActivity.this, url, clickName, 0);

                } else {
                    moveNextActivity(FundFileNoDataActivity.class, null);
                }
            }
        }), content.indexOf(clickName), (content.indexOf(clickName) + clickName.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolCheckBox.setMovementMethod(LinkMovementHelper.getInstance());
        protocolCheckBox.setText(ss);//设置协议内容
        protocolCheckBox.setVisibility(View.VISIBLE);//显示协议内容
    }


    /**
     * Forwards span taps to a plain View.OnClickListener. Before forwarding, it sets the host
     * view's background to transparent. It draws the link in a fixed blue with no underline.
     */
    public static class ClickSpan extends ClickableSpan implements View.OnClickListener {

        private View.OnClickListener clickListener;

        public ClickSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View widget) {
            widget.setBackgroundColor(Color.TRANSPARENT);
            clickListener.onClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(0xFF3467FD);
            ds.setUnderlineText(false);
        }

    }

    /**
     * skipRefresh is consumed on every resume, so it suppresses at most one refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!skipRefresh) {
            refreshData();
        }
        skipRefresh = false;
    }

    /**
     * Mode 1002 shows the real/virtual tabs and replays the last stored tab choice by calling
     * onClick directly; an empty or "real" preference picks real. It returns early because the tab
     * branches of onClick already call updateModeViews. Mode 1000 hides the tabs and shows the
     * plain title.
     */
    private void initOperateMode(int mode) {
        switch (mode) {
            case 1002:
                tabContainerView.setVisibility(View.VISIBLE);
                titleNameView.setVisibility(View.GONE);
                if (StringUtils2.isEmpty(SharedPreferencesManager.getString2(FundTabOperateActivity.this, "fund_tab_real_virtual"))
                        || "real".equals(SharedPreferencesManager.getString2(FundTabOperateActivity.this, "fund_tab_real_virtual"))) {
                    onClick(realButton);
                } else {
                    onClick(virtualButton);
                }
                return;
            case 1000:
                tabContainerView.setVisibility(View.GONE);
                titleNameView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        updateModeViews(mode);
    }

    /**
     * A buy shows the fee estimate block and hides the "all" shortcut; a sell does the reverse.
     * The titles are written to their views at the end, for either trade type.
     */
    private void applyTradeType(int tradeType) {
        switch (tradeType) {
            case 1:
                titleText = operateType == 1001 ? "" : "";
                moneyTitleText = "";
                submitText = "";
                confirmTitle = "";
                moneyAllView.setVisibility(View.GONE);
                buyFeeLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                titleText = operateType == 1001 ? "" : "模拟-基金卖出";
                moneyTitleText = "";
                submitText = "";
                confirmTitle = "委托卖出确认";
                moneyAllView.setVisibility(View.VISIBLE);
                moneyAllView.setText("");
                buyFeeLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        titleNameView.setText(titleText);
        moneyTitleView.setText(moneyTitleText);
        submitTextView.setText(submitText);
    }

    /**
     * Simulated mode shows the available line and the fraction buttons and hides bank selection.
     * In real mode the bank selector is first made visible and is then hidden again for buys,
     * which use payLayout instead. The protocol box appears only for buys.
     */
    private void updateModeViews(int operateType) {
        hideErrorTip();
        switch (operateType) {
            case 1000:
                bankSelectLayout.setVisibility(View.GONE);
                realButton.setBackgroundResource(R.drawable.trade_foreign_top_red_left);
                virtualButton.setBackgroundResource(R.drawable.trade_foreign_top_red_right_s);
                realButton.setTextColor(getResColor(R.color.color_fund_f23030));
                virtualButton.setTextColor(getResColor(R.color.color_white));
                availableView.setVisibility(View.VISIBLE);
                feeTipsView.setVisibility(View.GONE);
                tabContainer.setVisibility(View.VISIBLE);
                moneyAllView.setVisibility(View.GONE);
                break;
            case 1001:
            case 1002:
                bankSelectLayout.setVisibility(View.VISIBLE);
                realButton.setTextColor(getResColor(R.color.color_white));
                virtualButton.setTextColor(getResColor(R.color.color_fund_f23030));
                availableView.setVisibility(View.GONE);
                if (tradeType == 1) {
                    feeTipsView.setVisibility(View.VISIBLE);
                    protocolCheckBox.setVisibility(View.VISIBLE);
                    bankSelectLayout.setVisibility(View.GONE);
                    payLayout.setVisibility(View.VISIBLE);
                } else if (tradeType == 2) {
                    feeTipsView.setVisibility(View.VISIBLE);
                    payLayout.setVisibility(View.GONE);
                    protocolCheckBox.setVisibility(View.GONE);
                } else {
                    feeTipsView.setVisibility(View.GONE);
                    protocolCheckBox.setVisibility(View.GONE);
                    payLayout.setVisibility(View.GONE);
                }
                tabContainer.setVisibility(View.GONE);
                moneyAllView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void hideErrorTip() {
        errTitleView.setVisibility(View.GONE);
    }

    /**
     * 申购、卖出进入load基金详情
     */
    public void loadOperateInfo() {
        // Action 886 serves buys and 885 serves sells. The progress dialog closes before the null
        // checks, so an empty reply leaves the screen as it was. A FundFeeResponse is built from
        // the same reply before the views are filled.
        showDialog(0);
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("userToken", UserManager.getUserToken()));
        list.add(new KeyValueData("FundCode", fundCode));
        int action = tradeType == 1 ? 886 : 885;
        mDisposables.add(NetworkClient.request(action, list, new ApiStringCallback<ResultBean<FundOperateResponse>>() {
            @Override
            public void onSuccess(ResultBean<FundOperateResponse> response) {
                closeDialog(0);
                if (response == null) return;
                operateResponse = response.data();
                if (operateResponse == null) return;
                feeResponse = new FundFeeResponse();
                feeResponse.setTitle(operateResponse.getFeeTitle());
                feeResponse.setFeeList(operateResponse.getFeeList());
                applyOperateResponse(operateResponse);
            }
        }));
    }

    /**
     * 先获取缓存，为空再请求接口
     */
    public void loadFundAvailable() {
        // Returns without loading if no fund code is known. A cached availableResponse is applied
        // at once. Otherwise a request is queued under ID 200 (buy) or 203 (sell), and its JSON
        // comes back through updateViewData with that same ID. The trade limit query is sent only
        // on the uncached path.
        if (StringUtils2.isEmpty(fundCode)) return;
        List<KeyValueData> list = new ArrayList<>();
        ActivityRequestContext context = new ActivityRequestContext();

        switch (tradeType) {
            case 1:
                if (availableResponse != null) {
                    applyAvailableResponse(availableResponse);
                    return;
                }
                context.setRequestID(200);
                list.add(new KeyValueData("usertoken", UserManager.getUserToken()));
                list.add(new KeyValueData("fundcode", this.fundCode));
                list.add(new KeyValueData("", ActionManager.requestFlag));
                break;
            case 2:
                if (availableResponse != null) {
                    applyAmountResponse(availableResponse);
                    return;
                }
                context.setRequestID(203);
                list.add(new KeyValueData("usertoken", UserManager.getUserToken()));
                list.add(new KeyValueData("code", this.fundCode));
                list.add(new KeyValueData("", ActionManager.requestFlag));
                break;
            default:

                break;
        }
        context.setKeyValueDatas(list);
        addRequestToRequestCache(context);
        queryTradeLimit();
    }

    /**
     * Asks ActionManager for the trade limit of the current fund, with a message chosen by trade
     * type.
     */
    public void queryTradeLimit() {
        String msg = null;
        switch (tradeType) {
            case 1:
                msg = "";
                break;
            case 2:
                msg = "";
                break;
        }
        ActionManager.requestTradeLimit(fundCode, msg);
    }

    /**
     * A fund with status "1" goes through subscribeFund, and every other fund through tradeFund.
     * Both need tradeCode, which eventHandler's message 2 fills just before calling this. On
     * success the matching result screen opens and this activity finishes. In the tradeFund path a
     * retry asks for verification again, and a forgotten password sends message 4 to eventHandler.
     */
    public void submitTrade() {

        if (operateResponse != null && "1".equals(operateResponse.getFundStatus())) {
            ActionManager.subscribeFund(this, bankAccountFlag, moneyText, fundCode, tradeCode, new ActionManager.TradeCallback() {
                @Override
                public void onSuccess(String id) {
                    ActivityRequestContext context = new ActivityRequestContext();
                    context.setMoneyValue(moneyText);
                    context.setId(id);
                    context.setStockName(operateResponse.getFundname());
                    moveNextActivity(PayResultFundPurchaseActivity.class, context);
                    finish();
                }

                @Override
                public void onRetry() {

                }

                @Override
                public void onForgetPassword() {

                }
            });
        } else {
            ActionManager.tradeFund(this, largeTransferChecked ? "2" : bankAccountFlag, tradeType, moneyText, fundCode, tradeCode, false, new ActionManager.TradeCallback() {
                @Override
                public void onSuccess(String id) {
                    if (largeTransferChecked) {
                        ToastTool.showToast("转账订单已提交，请在交易时间内及时转账。");
                        ActivityRequestContext context = new ActivityRequestContext();
                        context.setStockName(operateResponse.getFundname());
                        context.setMoneyValue(moneyText);
                        moveNextActivity(PayResultLargeTransferActivity.class, context);
                    } else {
                        ActivityRequestContext context = new ActivityRequestContext();
                        context.setMoneyValue(moneyText);
                        context.setStockName(operateResponse.getFundname());
                        context.setId(id);
                        if (tradeType == 1) {
                            moveNextActivity(PayResultFundPurchaseActivity.class, context);
                        } else {
                            moveNextActivity(PayResultFundSellActivity.class, context);
                        }
                    }
                    finish();
                }

                @Override
                public void onRetry() {
                    ActionManager.requestTradeVerify(eventHandler);
                }

                @Override
                public void onForgetPassword() {
                    eventHandler.sendEmptyMessage(4);
                }
            });
        }

    }

    /**
     * 委托提交
     */
    public void submitDelegateRequest() {
        List<KeyValueData> list = new ArrayList<>();
        ActivityRequestContext context = new ActivityRequestContext();
        switch (this.tradeType) {
            case 1:
                showDialog(0);
                context.setRequestID(199);
                list.add(new KeyValueData("usertoken", UserManager.getUserToken()));
                list.add(new KeyValueData("", ActionManager.requestFlag));
                list.add(new KeyValueData("fundcode", fundCode));
                list.add(new KeyValueData("type", "11"));
                list.add(new KeyValueData("money", moneyText));
                list.add(new KeyValueData("share", ""));
                list.add(new KeyValueData("buy", ""));
                context.setKeyValueDatas(list);
                addRequestToRequestCache(context);
                break;
            case 2:
                showDialog(0);
                context.setRequestID(199);
                list.add(new KeyValueData("usertoken", UserManager.getUserToken()));
                list.add(new KeyValueData("", ActionManager.requestFlag));
                list.add(new KeyValueData("fundcode", fundCode));
                list.add(new KeyValueData("type", "12"));
                list.add(new KeyValueData("money", moneyText));
                context.setKeyValueDatas(list);
                addRequestToRequestCache(context);
                break;
            default:

                break;
        }
    }

    @Override
    protected void updateViewData(int what, String json) {
        if (what == 200) {
            availableResponse = FundBindStepResolver.parseAvailable(json);
            if (availableResponse == null) return;
            applyAvailableResponse(availableResponse);
        } else if (what == 203) {
            availableResponse = FundBindStepResolver.parseAvailable(json);
            if (availableResponse == null) return;
            applyAmountResponse(availableResponse);
        } else if (what == 304) {
            feeResponse = FundBindStepResolver.parseFeeData(json);
            if (feeResponse == null) return;
        } else if (what == 199) {
            closeDialog(0);
            switch (this.tradeType) {
                case 1:
                case 2:
                    FundDelegateAddResponse response = FundBindStepResolver.parseDelegateAdd(json);
                    if (response == null) return;
                    if (response.getResult() == 1) {
                        ActivityRequestContext context = new ActivityRequestContext();
                        context.setId(response.getDelegateID());
                        context.setType(1);
                        context.setCurPage(2);
                        moveNextActivity(FundTradeDetailActivity.class, context);
                        finish();
                    }
                    ToastTool.showToast(response.getMessage());
                    break;
                default:

                    break;
            }
        }

    }

    /**
     * Risk fields and rule text refresh on every load. riskTestNeeded is true when isrisktest is
     * "0". With huge transfer disabled, both the transfer row and the bank checkbox are hidden.
     * Otherwise the minimum transfer text must parse as an int, and the info line opens the tip
     * URL.
     */
    private void applyOperateResponse(FundOperateResponse response) {
        riskTestNeeded = "0".equals(response.getIsrisktest());
        testUrl = response.getTesturl();
        riskStatus = response.getCustriskstatus();
        isChoice = response.getIschoice();
        feeRuleView.setText(response.getRuleText());
        riskUrl = response.getKnowRiskThenGoOnUrl();
        if (response.getEnableHugeTransfer() == 0) {
            largeTransferLayout.setVisibility(View.GONE);
            bankCheckBox.setVisibility(View.GONE);
        } else {
            largeTransferLayout.setVisibility(View.VISIBLE);
            minTransferAmount = Integer.parseInt(response.getMinTransferAmount());
            transferInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionRouter.openUrl(response.getHugeTransferTipUrl(), "");
                }
            });
        }
        if (!StringUtils2.isEmpty(response.getRisktip())) {
            riskTip = response.getRisktip();
        } else {
            riskTip = "该基金分析按等级与你的风险测评等级不匹配，是否继续购买";
        }
        // Re-applies the large transfer state after a reload so that the phone text and the
        // whole-number amount follow the new response.
        if (largeTransferChecked) {
            applyLargeTransfer();
        }

        // Once a payment method is set, later loads stop here. That way a refresh after resume
        // does not replace a card chosen in the picker or its limits.
        if (!TextUtils.isEmpty(bankAccountFlag)) {
            return;
        }
        moneyEdit.setEnabled(true);
        innerCode = response.getInnerCode();
        marketCode = response.getMarket();
        fundName = response.getFundname();
        tradeTips = response.getTradeTips();

        //判断是否绑定基金银行卡
        if (response == null || response.getBankData() == null || StringUtils2.isEmpty(response.getBankData().getTransaccountid())) {
            bankAccountFlag = "0";//非基金银行卡
        } else {
            bankAccountFlag = "1";//与基金绑定银行卡
        }

        // A buy hides the holding info, and for status "1" it shows the title share and right
        // views; the share view then opens the subscription rule URL. That listener replaces the
        // onClick routing for that view. The bank fields are read from getBankData() without a
        // null check, so the buy reply must carry bank data.
        switch (tradeType) {
            case 1:
                findViewById(R.id.real_info_container).setVisibility(View.GONE);
                if (!"1".equals(response.getIsdeal())) {
                    notDealable = true;
                }
                if ("1".equals(response.getFundStatus())) {
                    titleShareView.setVisibility(View.VISIBLE);
                    titleRightView.setVisibility(View.VISIBLE);
                    titleRightView.setText("");
                    titleRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    titleRightView.setTextColor(ContextCompat.getColor(this, R.color.NC1));
                    titleShareView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActionRouter.openUrl(response.getSubscribeRuleUrl(), "");
                        }
                    });
                }
                // When no available figure arrives, 9999999 is used, so the cash check in
                // checkTradeLimit accepts any amount up to that value.
                availableCash = StringUtils2.isEmpty(response.getAvailable()) ? "9999999" : response.getAvailable();
                perMaxNum = response.getPerMaxNum();
                perMiniNum = response.getPerMiniNum();
                oneLimit = response.getBankData().getOnelimit();
                dayLimit = response.getBankData().getDaylimit();
                bankNameView.setText(response.getBankData().getBankname() + "" + response.getBankData().getCardno() + "");
                bankTailView.setText("" + ChangeColorUtil.formatMoney(response.getBankData().getOnelimit()) + "" + ChangeColorUtil.formatMoney(response.getBankData().getDaylimit()));
                payTypeNameView.setText(response.getBankData().getBankname() + "" + response.getBankData().getCardno() + "");
                StringUtils2.loadImage(response.getBankData().getBanklogo(), payTypeIconView, R.drawable.bbs_img_default_rect);
                availableMoneyView.setText("" + ChangeColorUtil.formatMoney(response.getBankData().getOnelimit()) + "" + ChangeColorUtil.formatMoney(response.getBankData().getDaylimit()));
                StringUtils2.loadImage(response.getBankData().getBanklogo(), bankLogoView, R.drawable.bbs_img_default_rect);
                moneyEdit.setHint(tradeTips);
                if ("1".equals(isChoice)) {
                    bankLimitView.setVisibility(View.VISIBLE);
                } else {
                    bankLimitView.setVisibility(View.GONE);
                }
                // Draws the zero-amount fee line, the first tier's rate, before the user types
                // anything.
                updateFeeRate(0);
                break;
            // A sell shows the holding info and uses the rule text as the fee tip. The bank row
            // says the money returns to the card when a fund account ID is present, and names the
            // cash product otherwise. The hint shows the sellable cash.
            case 2:
                findViewById(R.id.real_info_container).setVisibility(View.VISIBLE);
                if (!"1".equals(response.getIsdeal())) {
                    notDealable = true;
                }
                availableCash = StringUtils2.isEmpty(response.getAvailable()) ? "9999999" : response.getAvailable();
                perMaxNum = response.getPerMaxNum();
                perMiniNum = response.getPerMiniNum();
                oneLimit = response.getBankData().getOnelimit();
                dayLimit = response.getBankData().getDaylimit();
                feeTipsView.setText(response.getRuleText());
                if (!StringUtils2.isEmpty(response.getBankData().getTransaccountid())) {
                    bankNameView.setText(response.getBankData().getBankname() + "" + response.getBankData().getCardno() + "");
                    bankTailView.setText("转回至银行卡");
                } else {
                    bankNameView.setText(response.getBankData().getBankname());
                    bankTailView.setText("" + MyApplication.getInstance().getString(R.string.fund_cash_name) + "");
                }
                StringUtils2.showImage(response.getBankData().getBanklogo(), bankLogoView, R.drawable.bbs_img_default_rect);
                moneyEdit.setHint("" + availableCash + "");
                break;

            default:

                break;
        }
        stockMark = "";
    }

    /**
     * 更新买入预估费率
     */
    private void updateFeeRate(double amount) {

        if (largeTransferChecked) {//大额转账场景
            if (amount == 0) {
                feeRateView.setVisibility(View.GONE);
            }
            return;
        }
        feeRateView.setTextColor(ContextCompat.getColor(FundTabOperateActivity.this, R.color.NC4));
        if (operateResponse != null && !StringUtils2.isEmptyList(operateResponse.getTradeFeeRules())) {
            feeRateView.setText(String.format("", operateResponse.getTradeFeeRules().get(0).getRateStr()));
            if ("20".equals(marketCode)) {
                feeRateView.setText("");
                feeRateView.setVisibility(View.GONE);
            } else {
                feeRateView.setVisibility(View.VISIBLE);
                if (amount <= 0) {//未设置金额
                    double discountRate = operateResponse.getTradeFeeRules().get(0).getDiscountRate();
                    String discountRateStr = operateResponse.getTradeFeeRules().get(0).getDiscountRateStr();
                    String rateStr = operateResponse.getTradeFeeRules().get(0).getRateStr();
                    if (discountRate == 1) {
                        feeRateView.setText(String.format("", operateResponse.getTradeFeeRules().get(0).getRateStr()));
                    } else {
                        SpannableString ss = new SpannableString("" + rateStr + " " + discountRateStr);
                        ss.setSpan(new StrikethroughSpan(), 3, 3 + rateStr.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(getResColor(R.color.fund_operate_red)), ("" + rateStr).length() + 1, ("" + rateStr + " " + discountRateStr).length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                        feeRateView.setText(ss);
                    }
                } else {//设置了金额

                    updateFeeByAmount(amount);
                }

            }

        } else {
            // Without tier rules, the fee line is hidden whatever the market code is.
            if ("20".equals(marketCode)) {
                feeRateView.setVisibility(View.GONE);
            } else {
                feeRateView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * # 设置了申购金额时，更新预估申购费用和费率
     */
    private void updateFeeByAmount(double amount) {
        for (int i = 0; i < operateResponse.getTradeFeeRules().size(); i++) {
            //遍历金额段。取符合范围的申购费率
            double min = operateResponse.getTradeFeeRules().get(i).getMinAmount();
            double max = operateResponse.getTradeFeeRules().get(i).getMaxAmount();
            double discountRate = operateResponse.getTradeFeeRules().get(i).getDiscountRate();
            boolean isRate = operateResponse.getTradeFeeRules().get(i).isRate();
            String rateStr = operateResponse.getTradeFeeRules().get(i).getRateStr();
            double rate = operateResponse.getTradeFeeRules().get(i).getRate();
            if (amount >= min && amount < max) {
                if (discountRate == 1) {//折扣费率为1，则最终费率直接显示费率，固定费率显示费率数值
                    if (isRate) {//百分比收费
                        double feeResult = StringUtils2.multiply(amount, rate, 2, 0);
                        feeRateView.setText(String.format("预估买入费用%s元", feeResult));
                    } else { //固定费用收费
                        feeRateView.setText(String.format("预估买入费用%s", rateStr));
                    }
                } else {//折扣费率不为1，仅展示折扣后金额
                    double feeResult = StringUtils2.multiply(amount, discountRate, 2, 0);
                    feeRateView.setText(String.format("预估买入费用%s元", feeResult));
                }
                break;
            }
        }
    }

    /**
     * Simulated buy data: enables amount entry and records the cash available to spend, the
     * minimum amount and the tips hint.
     */
    private void applyAvailableResponse(FundAvailableResponse response) {
        moneyEdit.setEnabled(true);

        innerCode = response.getInnerCode();
        marketCode = response.getMarket();
        fundName = response.getFundName();
        availableAmount = response.getAvailable();
        leastMoney = response.getLeastMoney();
        availableView.setText("" + availableAmount);
        tradeTips = response.getTradeTips();
        moneyEdit.setHint(tradeTips);
        stockMark = "";
    }

    /**
     * Simulated sell data: the held amount becomes availableAmount, and a missing minimum becomes
     * "0" so that validateAmount can parse it. The hint prefers the server tips and otherwise
     * shows the held amount.
     */
    private void applyAmountResponse(FundAvailableResponse response) {
        moneyEdit.setEnabled(true);

        innerCode = response.getInnerCode();
        marketCode = response.getMarket();
        fundName = response.getFundName();
        availableAmount = response.getAmount();
        leastMoney = StringUtils2.isEmpty(response.getLeastMoney()) ? "0" : response.getLeastMoney();
        availableView.setText("");
        tradeTips = response.getTradeTips();

        if (!StringUtils2.isEmpty(tradeTips)) {
            moneyEdit.setHint(tradeTips);
        } else {
            moneyEdit.setHint("" + availableAmount + "");
        }
        stockMark = "";
    }

    /**
     * 模拟交易金额校验
     */
    private boolean validateAmount() {
        moneyText = moneyEdit.getText().toString();
        switch (tradeType) {
            case 1:
                if (largeTransferChecked) {
                    break;
                }
                if (Double.parseDouble(moneyText) > Double.parseDouble(availableAmount)) {
                    showError("可用资金不足");
                    return false;
                }
                if (Double.parseDouble(moneyText) < Double.parseDouble(leastMoney)) {
                    showError("" + leastMoney + "");
                    return false;
                }
                showError(null);
                return true;
            case 2:
                break;
            default:
                return true;
        }
        // The minimum applies only when the available amount is larger than it. For example, with
        // 50 held and a minimum of 100, an amount of 50 passes, so a small position can still be
        // sold in full.
        if (Double.parseDouble(moneyText) > Double.parseDouble(availableAmount)) {
            showError("" + availableAmount + "");
            return false;
        }
        if (Double.parseDouble(availableAmount) > Double.parseDouble(leastMoney) && Double.parseDouble(moneyText) < Double.parseDouble(leastMoney)) {
            showError("" + leastMoney + "");
            return false;
        }
        showError(null);
        return true;
    }

    /**
     * 实盘交易金额校验，买入时同时更新预估费用
     */
    private boolean checkTradeLimit() {
        moneyText = moneyEdit.getText().toString();
        switch (tradeType) {
            case 1:
                feeRateView.setTextColor(ContextCompat.getColor(this, R.color.NC12));
                feeRateView.setVisibility(View.VISIBLE);
                // Large transfer: the amount is cut to a whole number as in applyLargeTransfer and
                // compared with minTransferAmount. For example, with a minimum of 50000, "49999.9"
                // becomes 49999 and fails.
                if (largeTransferChecked) {
                    feeRateView.setVisibility(View.GONE);
                    if (StringUtils2.isEmpty(moneyText)) {
                        return true;
                    }
                    if (StringUtils2.isNumber(moneyText)) {
                        moneyText = String.valueOf((long) Math.floor(Double.parseDouble(moneyText)));
                    } else {
                        int index = moneyText.indexOf(".");
                        if (index != -1) {
                            moneyText = moneyText.substring(0, index);
                        }
                    }
                    if (minTransferAmount > Integer.parseInt(moneyText)) {
                        feeRateView.setVisibility(View.VISIBLE);
                        feeRateView.setTextColor(ContextCompat.getColor(this, R.color.NC12));
                        feeRateView.setText("大额转账最低" + minTransferAmount + "");
                        return false;
                    }
                    feeRateView.setVisibility(View.GONE);
                }
                // The card limits apply only with a bound card (flag "1"), and the cash balance
                // only with flag "0". For example, with oneLimit 50000, an amount of 60000 stops
                // at the first message before the daily limit is compared. Each check compares
                // this one amount.
                if (!largeTransferChecked && !StringUtils2.isEmpty(moneyText) && "1".equals(bankAccountFlag) && Double.parseDouble(moneyText) > Double.parseDouble(oneLimit)) {
                    feeRateView.setText("买入金额超过银行卡限额");
                    feeRateView.setVisibility(View.VISIBLE);
                    setSubmitEnabled(submitView, false);
                    return false;
                }
                if (!largeTransferChecked && !StringUtils2.isEmpty(moneyText) && "1".equals(bankAccountFlag) && Double.parseDouble(moneyText) > Double.parseDouble(dayLimit)) {
                    feeRateView.setText("累计买入超过银行卡每日限额");
                    feeRateView.setVisibility(View.VISIBLE);
                    setSubmitEnabled(submitView, false);
                    return false;
                }
                if (!largeTransferChecked && !StringUtils2.isEmpty(moneyText) && "0".equals(bankAccountFlag) && Double.parseDouble(moneyText) > Double.parseDouble(availableCash)) {
                    feeRateView.setText(getString(R.string.fund_cash_name) + "可用金额不足，请使用银行卡");
                    feeRateView.setVisibility(View.VISIBLE);
                    setSubmitEnabled(submitView, false);
                    return false;
                }
                if (!largeTransferChecked && !StringUtils2.isEmpty(moneyText) && Double.parseDouble(moneyText) < Double.parseDouble(perMiniNum)) {
                    feeRateView.setText("" + perMiniNum + "");
                    feeRateView.setVisibility(View.VISIBLE);
                    setSubmitEnabled(submitView, false);
                    return false;
                }
                showError(null);
                if (!largeTransferChecked) {
                    feeRateView.setTextColor(ContextCompat.getColor(this, R.color.NC4));
                }
                if (!StringUtils2.isEmpty(moneyText)) {
                    updateFeeRate(Double.parseDouble(moneyText));
                } else {
                    updateFeeRate(0);
                }
                return true;
            // Sell mirrors validateAmount but uses availableCash and perMiniNum. The minimum is
            // enforced only when the sellable cash exceeds it.
            case 2:
                if (Double.parseDouble(moneyText) > Double.parseDouble(availableCash)) {
                    showError("" + availableCash + "");
                    return false;
                }
                if (Double.parseDouble(availableCash) > Double.parseDouble(perMiniNum) && Double.parseDouble(moneyText) < Double.parseDouble(perMiniNum)) {
                    showError("" + perMiniNum + "");
                    return false;
                }
                showError(null);
                return true;
            default:
                return true;
        }
    }

    /**
     * The enabled flag is kept in the view's tag and the background is coloured for buy or sell.
     * Both branches leave submitLocked false. Locking is left to updateSubmitState, which runs at
     * the end of every watcher pass.
     */
    private void setSubmitEnabled(View view, boolean enabled) {
        view.setTag(enabled);
        if (enabled) {
            switch (tradeType) {
                case 1:
                    view.setBackgroundResource(R.drawable.shape_fund_buy);
                    break;
                case 2:
                    view.setBackgroundResource(R.drawable.shape_fund_sell);
                    break;
                default:
                    break;
            }
            notDealable = false;
            submitLocked = false;
        } else {
            view.setBackgroundResource(R.drawable.shape_button_gray_n);
            submitLocked = false;
        }
    }

    /**
     * Unlocks submit only with an amount, a fund code, no visible error and a dealable fund. Only
     * a sell recolours the button here; the colour for a buy comes from setSubmitEnabled. Any
     * failed condition greys the button and locks it.
     */
    private void updateSubmitState() {
        moneyText = moneyEdit.getText().toString();
        if (!StringUtils2.isEmpty(moneyText) && !StringUtils2.isEmpty(fundCode) && !moneyText.matches("") && moneyText.matches("")
                && !notDealable && errTitleView.getVisibility() == View.GONE) {
            switch (tradeType) {
                case 2:
                    submitView.setBackgroundResource(R.drawable.shape_fund_sell);
                    break;
                default:
                    break;
            }
            notDealable = false;
            submitLocked = false;
        } else {
            submitLocked = true;
            submitView.setBackgroundResource(R.drawable.shape_button_gray_n);
        }
    }

    @Override
    protected void goBack() {
        finish();
    }

    /**
     * Reads the fund code, amount and name back from the views on every click, before dispatching.
     * The branches below rely on those fresh values.
     */
    @Override
    public void onClick(View view) {
        fundCode = codeEdit.getText().toString();
        moneyText = moneyEdit.getText().toString();
        fundName = fundTitleView.getText().toString();

        int id = view.getId();
        if (id == R.id.fund_submit) {//交易
            // A second submit tap within 1000 ms of the last accepted one is ignored, so a double
            // tap does not open two password dialogs.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime < 1000) {
                return;
            }
            lastClickTime = currentTime;

            // When the product disclosure has loaded, a buy needs the protocol box ticked.
            // Otherwise a toast names the document and submission stops.
            if (displayResponse != null) {
                if (this.tradeType == 1 && !protocolCheckBox.isChecked()) {
                    ToastTool.showToast("" + displayResponse.getDisclosureName());
                    return;
                }
            }

            // Submission needs one loaded response, a dealable fund, an unlocked button and
            // non-empty code and amount fields.
            if (operateResponse == null && availableResponse == null) return;
            if (notDealable) return;
            if (submitLocked) return;

            if (StringUtils2.isEmpty(fundCode) || StringUtils2.isEmpty(moneyText)) {
                showError("数据不能为空，请重新填写");
                return;
            } else {
                showError(null);
            }
            // Hides the soft keyboard before any dialog opens.
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            //风险测评
            if ((operateType == 1001 && riskTestNeeded)) {
                showRiskTestDialog();
                return;
            }
            switch (operateType) {

                // Simulated trades post message 1, and eventHandler turns that into
                // submitDelegateRequest.
                case 1000:
                    if (validateAmount()) {
                        int type = this.tradeType;
                        //模拟交易
                        eventHandler.sendEmptyMessage(1);
                    }
                    break;

                case 1001:

                    // For a buy, risk status "0" shows a prompt whose positive button opens the
                    // test URL from the application's account data. Status "2" shows the agreement
                    // page at riskUrl. Accepting it starts trade verification and reports the risk
                    // status. Both statuses end the click without the password dialog.
                    if (tradeType == 1 && ("0".equals(riskStatus) || "2".equals(riskStatus))) {
                        if ("0".equals(riskStatus)) {
                            new CustomDialogWithBuilderMode.Builder(this)
                                    .title("", 16, R.color.NC1)
                                    .titleMargin(0, 20, 0, 0)
                                    .withContent()
                                    .cancelable(true)
                                    .content(riskTip)
                                    .contentStyle(R.color.NC1, 14)
                                    .contentMargin(20, 20, 20, 20)
                                    .contentFlags(128)
                                    .negativeButton(true, "", R.color.NC8, R.color.NC13, 16, 4)
                                    .positiveButton(true, "", R.color.NC13, R.color.white, 16, 4)
                                    .listener(new CustomDialogWithBuilderMode.DialogButtonListener() {
                                        @Override
                                        public boolean onPositiveClick(CustomDialogWithBuilderMode dialog, View view) {

                                            ActionRouter.openUrl(MyApplication.getInstance().openAccountResponse.getTesturl(), "");
                                            return false;
                                        }


                                        @Override
                                        public boolean onNeutralClick(CustomDialogWithBuilderMode dialog, View view) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onNegativeClick(CustomDialogWithBuilderMode customDialog, View view) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onCloseClick(CustomDialogWithBuilderMode dialog, View view) {
                                            return false;
                                        }

                                    })
                                    .show();
                        } else if ("2".equals(riskStatus)) {
                            AgreementDialog dialog = AgreementDialog.newInstance(
                                    "", "", riskUrl, "", false);
                            dialog.setActivity(FundTabOperateActivity.this);
                            dialog.setOutsideCancelable(true);
                            dialog.setListener(new AgreementDialog.AgreementDialogListener() {
                                @Override
                                public void onAgree() {
                                    ActionManager.requestTradeVerify(eventHandler);
                                    queryRiskStatus();
                                }

                                @Override
                                public void onRetest() {
                                    ActionRouter.openUrl(MyApplication.getInstance().openAccountResponse.getTesturl(), "");
                                }
                            });
                            dialog.display("", "");
                        }

                        break;
                    }
                    // A fresh password dialog is built on each submit and receives eventHandler
                    // for its result.
                    if (checkTradeLimit()) {
                        payPwdDialog = new FundPayPwdDialog(this, eventHandler);
                        if (!payPwdDialog.isShowing()) {
                            payPwdDialog.show();
                        }
                    }

                    break;
                default:
                    break;
            }
        } else if (id == R.id.fund_titleBackBtn) {//后退
            finish();
        } else if (id == com.talrevel.stock.R.id.fundName) {
            if (operateResponse == null) {
                if (availableResponse == null) {
                    return;
                }
            }
        } else if (id == R.id.selectBankLayout || id == R.id.changePayTypeText) {//切换付款方式
            switch (this.tradeType) {
                case 1:
                    if ("1".equals(isChoice)) {
                        skipRefresh = true;
                        ActionManager.selectPayType("选择付款方式", this.tradeType);
                    }
                    break;

                case 2:
                    skipRefresh = true;
                    ActionManager.selectPayType("", this.tradeType);
                    break;
                default:
                    break;
            }
        } else if (id == R.id.btn_fund_real) {  //显示真实交易界面，模拟交易界面隐藏
            moneyEdit.setHint("");
            SharedPreferencesManager.putString(this, "fund_tab_real_virtual", "real");
            operateType = 1001;
            updateModeViews(operateType);
            dataContainerView.setVisibility(View.VISIBLE);
            guideContainerView.setVisibility(View.GONE);

        } else if (id == R.id.btn_fund_virtual) {
            moneyEdit.setHint("");
            dataContainerView.setVisibility(View.VISIBLE);
            guideContainerView.setVisibility(View.GONE);
            SharedPreferencesManager.putString(this, "fund_tab_real_virtual", "virtual");
            operateType = 1000;
            updateModeViews(operateType);

        } else if (id == R.id.fourBtn) {  //四分一
            fillAmountByFraction(4);
        } else if (id == R.id.threeBtn) {
            fillAmountByFraction(3);
        } else if (id == R.id.halfBtn) {
            fillAmountByFraction(2);
        } else if (id == R.id.allBtn || id == R.id.tv_money_all) {
            fillAmountByFraction(1);
        } else if (id == R.id.bankLayout) {
            bankCheckBox.setChecked(true);
            transferCheckBox.setChecked(false);
        } else if (id == com.talrevel.stock.R.id.largeTransferLayout) {
            bankCheckBox.setChecked(false);
            transferCheckBox.setChecked(true);
        }

    }

    /**
     * Sent after the risk agreement is accepted. It posts the user token and fund code under
     * action 945, and the two static methods below receive the result or the error.
     */
    private void queryRiskStatus() {
        List list = new ArrayList();
        list.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        list.add(new KeyValueData("FundCode", fundCode));
        mDisposables.add(NetworkClient.requestWithFirstError(true, false, 945, list, Object.class,
                data -> onQueryDone(data), error -> onQueryError(error)));
    }
    private static void onQueryDone(Object data){}

    private static void onQueryError(Throwable error){}

    /**
     * The parameter is the divisor, while this.operateType picks the balance: availableAmount in
     * simulated mode, availableCash in real mode. For example, with a balance of 10000 and the
     * half button, 5000.0 is formatted and put into the field with the cursor at the end. setText
     * fires inputWatcher, so the amount is validated again.
     */
    private void fillAmountByFraction(int operateType) {

        switch (this.operateType) {
            case 1000:
                if (!StringUtils2.isEmpty(availableAmount)) {
                    moneyText = String.format("", Double.parseDouble(availableAmount) / operateType);
                    moneyEdit.setText(moneyText);
                    moneyEdit.setSelection(moneyText.length());
                }
                break;
            case 1001:
                if (!StringUtils2.isEmpty(availableCash)) {
                    moneyText = String.format("", Double.parseDouble(availableCash) / operateType);
                    moneyEdit.setText(moneyText);
                    moneyEdit.setSelection(moneyText.length());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Request 1003 with RESULT_OK carries a FundBankInfoData under "result" and acts only when it
     * has a bank name. For a buy, a card updates the limits with flag "1"; cash uses drawmax as
     * availableCash with flag "0". Re-setting a non-empty amount makes the watcher check it
     * against the new limits. A cancel with a bound card reloads, but applyOperateResponse then
     * keeps the existing bank data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                FundBankInfoData bankInfo = (FundBankInfoData) data.getSerializableExtra("result");
                if (!StringUtils2.isEmpty(bankInfo.getBankname())) {
                    switch (this.tradeType) {
                        case 1:
                            if (!StringUtils2.isEmpty(bankInfo.getTransaccountid())) {//银行卡
                                oneLimit = bankInfo.getOnelimit();
                                dayLimit = bankInfo.getDaylimit();
                                bankAccountFlag = "1";
                                showError(null);
                                errTitleView.setVisibility(View.GONE);
                                bankNameView.setText(bankInfo.getBankname() + "" + bankInfo.getCardno() + "");
                                bankTailView.setText("" + ChangeColorUtil.formatMoney(bankInfo.getOnelimit()) + "" + ChangeColorUtil.formatMoney(bankInfo.getDaylimit()));
                                StringUtils2.displayImage(bankInfo.getBanklogo(), bankLogoView, R.drawable.bbs_img_default_rect);
                                payTypeNameView.setText(bankInfo.getBankname() + "" + bankInfo.getCardno() + "");
                                availableMoneyView.setText("" + ChangeColorUtil.formatMoney(bankInfo.getOnelimit()) + "" + ChangeColorUtil.formatMoney(bankInfo.getDaylimit()));
                                StringUtils2.displayImage(bankInfo.getBanklogo(), payTypeIconView, R.drawable.bbs_img_default_rect);
                                if (!StringUtils2.isEmpty(moneyEdit.getText().toString())) {
                                    moneyEdit.setText(moneyEdit.getText().toString());
                                }
                            } else {
                                availableCash = bankInfo.getDrawmax();
                                bankAccountFlag = "0";
                                showError(null);
                                errTitleView.setVisibility(View.GONE);
                                bankNameView.setText(bankInfo.getBankname());
                                bankTailView.setText("" + bankInfo.getDrawmax() + "");
                                StringUtils2.displayImage(bankInfo.getBanklogo(), bankLogoView, R.drawable.bbs_img_default_rect);
                                payTypeNameView.setText(bankInfo.getBankname());
                                availableMoneyView.setText("" + bankInfo.getDrawmax() + "");
                                StringUtils2.displayImage(bankInfo.getBanklogo(), payTypeIconView, R.drawable.bbs_img_default_rect);
                                if (!StringUtils2.isEmpty(moneyEdit.getText().toString())) {
                                    moneyEdit.setText(moneyEdit.getText().toString());
                                }
                            }
                            break;
                        case 2:
                            if (!StringUtils2.isEmpty(bankInfo.getTransaccountid())) {
                                bankAccountFlag = "1";
                                showError(null);
                                bankNameView.setText(bankInfo.getBankname() + "" + bankInfo.getCardno() + "");
                                bankTailView.setText("转回至银行卡");
                                StringUtils2.loadImage(bankInfo.getBanklogo(), bankLogoView, R.drawable.bbs_img_default_rect);

                            } else {
                                bankAccountFlag = "0";
                                showError(null);
                                bankNameView.setText(bankInfo.getBankname());
                                bankTailView.setText("" + MyApplication.getInstance().getString(R.string.fund_cash_name) + "");
                                StringUtils2.loadImage(bankInfo.getBanklogo(), bankLogoView, R.drawable.bbs_img_default_rect);
                            }

                            break;
                        default:

                            break;
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if ("1".equals(bankAccountFlag)) {
                    refreshData();
                }
            }

        } else if (requestCode == 9988) {//产品概要资料文件
            if (resultCode == Activity.RESULT_OK && data != null) {
                boolean isUser = data.getBooleanExtra("isUser", false);
                boolean isFinish = data.getBooleanExtra("isFinish", false);
                if (isFinish) {
                    displayResponse.setReadSecond(0);
                }
                if (isUser) {
                    protocolCheckBox.setChecked(true);
                }
            }
        }
    }


    /**
     * A null or empty message hides the error line. A visible error blocks updateSubmitState from
     * unlocking submit.
     */
    public void showError(String value) {
        if (StringUtils2.isEmpty(value)) {
            errTitleView.setVisibility(View.GONE);
        } else {
            errTitleView.setVisibility(View.VISIBLE);
            errTitleView.setText(value);
        }

    }

    /**
     * Created during field setup with the no-argument Handler constructor, so it posts to the
     * thread that built the activity. Message 1 starts a trade: delegate submission in simulated
     * mode, trade verification in real mode. Message 2 carries the trade code and calls
     * submitTrade. Message 4 opens the forgotten password screen, and 999 opens the risk test.
     */
    private Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4://忘记交易密码
                    moveNextActivity(ForgetTradePwdActivity.class, null);
                    break;
                case 1:

                    switch (operateType) {

                        case 1000:
                            submitDelegateRequest();
                            break;

                        case 1001:
                            ActionManager.requestTradeVerify(eventHandler);
                            break;
                    }
                    break;
                case 2:
                    tradeCode = (String) msg.obj;
                    submitTrade();
                    break;
                case 999:
                    ActionManager.openRiskTest(0, testUrl);
                    break;

            }
        }
    };

    /**
     * Confirming opens the risk test page at testUrl from the operate response; cancelling does
     * nothing.
     */
    private void showRiskTestDialog() {
        new FundConfirmDialog(this, "", "您还未进行过风险测试，请先进行风险测试确定自己的风险类型。", "", "", new FundConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                ActionManager.openRiskTest(0, testUrl);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }
}
