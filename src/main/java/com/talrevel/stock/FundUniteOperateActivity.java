/*
 * Drives a screen that buys or sells one fund portfolio: tradeType 1 is a buy and 2 is a sell, and
 * each switch in the class branches on those two values. onCreate binds the views and reads the
 * portfolio from the intent, and every onResume asks FundNavigator for the portfolio's trade info.
 * Server replies come back through updateViewData, which dispatches on the action name: info
 * replies fill the limits and card display in bindOperateResponse, while buy and sell replies show
 * the outcome. The amount watcher, validateAmount, refreshSubmitState and showErrTips share the
 * fields submitDisabled, agreementChecked and errTipsView to decide whether the submit button is
 * live. A submit goes through the debounce, the risk and rebalancing checks and the password
 * dialog, whose handler message 2 finally calls requestSubmitData.
 */
package com.talrevel.stock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FundBankInfoData;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.FundTableData;
import com.talrevel.stock.data.entity.FundTransactionResponse;
import com.talrevel.stock.data.entity.FundUniteOperateResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundActionParser;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.FundConfirmDialog;
import com.talrevel.stock.ui.component.FundOrderConfirmDialog;
import com.talrevel.stock.ui.component.FundPayPwdDialog;
import com.talrevel.stock.ui.component.FundProgressDialog;
import com.talrevel.stock.ui.component.SpanClickMovementMethod;
import com.talrevel.stock.ui.component.StepPickerPopup;

import app.color.QuoteFormatter;
import app.ui2.AppLog;
import json2.JsonParser;
import json2.ResponseParser;
import util3.DialogHelper;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 组合买入、卖出
 */

public class FundUniteOperateActivity extends SystemBasicSubActivity implements View.OnClickListener {

    /**
     * Debounce window in milliseconds; a submit click arriving less than this long after the last
     * accepted one is dropped.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first submit click is always far outside the window and passes.
     */
    private long lastClickTime = 0;

    private TextView bottomTipsView;
    private TextView tvMoneyAll;
    private EditText amountEdit;
    private View fundNameLayout;

    private View backButton;
    private View shareButton;
    private TextView bankNameView;
    private TextView bankTailView;
    private TextView bankLimitView;
    private View selectBankLayout;
    private ImageView bankImageView;

    private TextView errTipsView;

    private View sellTipsContainer;
    private View buyTipsContainer;
    private TextView sellTimeView;
    private TextView sellTipsView;
    private ImageView buyTipsIcon;
    private TextView buyTipsView;

    /**
     * Agreement box state; refreshSubmitState keeps the button grey while this is false. Sell mode
     * sets it to true because the agreement row is hidden there.
     */
    private boolean agreementChecked;
    private LinearLayout operateContainer;

    private TextView fundNameView;
    private TextView productTitleView;
    private TextView amountTitleView;
    private TextView titleNameView;
    private View submitButton;

    /**
     * 1 for buy and 2 for sell, read from initRequest in initData; any other value leaves every
     * trade-type switch as a no-op.
     */
    private int tradeType;
    private TextView submitTextView;
    /**
     * Filled from the String in handler message 2 and passed unchanged to the buy or sell request.
     */
    private String payPassword;
    // 交易密码弹窗
    private FundPayPwdDialog payPwdDialog;
    /**
     * Mirror of the grey/coloured button state, written by setViewEnabledState, refreshSubmitState
     * and the percent listener; onClick returns early while it is true.
     */
    private boolean submitDisabled;

    // 百分比下拉菜单
    StepPickerPopup percentDialog;
    /**
     * Six percentage options, 100% down to 10%, all under the key "key".
     */
    List<FundTableData> percentItems;
    private String fundName;
    /**
     * "1" when the chosen card has a transaction account id (a bound card), otherwise "0". It
     * picks which limits validateAmount checks and is sent with the order.
     */
    private String bankBound;
    /**
     * Numeric string. When buying it is permax, or "9999999" if permax is empty, replaced by the
     * card's onelimit for an unbound card. When selling it is the most shares that can be sold and
     * the base for percentages.
     */
    private String maxAmount;
    /**
     * Per-order card limit, compared only when buying with bankBound "1".
     */
    private String onceLimit;

    /**
     * Per-day card limit, compared against the single amount being entered, and only when
     * bankBound is "1".
     */
    private String dayLimit;
    /**
     * Lower bound from perminnum; validateAmount parses it with Double.parseDouble, so it must be
     * numeric once validation runs.
     */
    private String minAmount;
    /**
     * Amount actually submitted for a buy. In sell mode setPercentAmount stores the computed share
     * count here, formatted to two decimals, while the field itself shows the percentage.
     */
    private String inputAmount;
    private String hintText;
    private FundRealCompoundData fundData;
    /**
     * Set once, by the first info reply that carries a card. Until then the limits are null, so
     * the watcher and the submit click both skip validation.
     */
    private boolean bankInfoLoaded;

    private FundUniteOperateResponse uniteResponse;
    /**
     * True when the reply's isrisktest is "1"; submit then offers the risk test instead of
     * trading.
     */
    private boolean isRiskTest;
    /**
     * "0" makes a buy show the riskTip warning dialog instead of the password dialog.
     */
    private String custRiskStatus;
    private String riskTip;
    private String delegateTip;
    private String agreementUrl;
    private String testUrl;
    /**
     * "1" means the portfolio is being rebalanced; buy and sell are then blocked with an
     * explanatory dialog.
     */
    private String isDelegate;
    /**
     * Start time shown in the sell-side rebalancing message.
     */
    private String delegateStartTime;

    /**
     * Recomputes the error tip and the button state after every change to the amount field.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only edits made while the field has focus update inputAmount. Programmatic setText
            // calls on an unfocused field, from setPercentAmount or onActivityResult, just refresh
            // the button.
            if (amountEdit.hasFocus()) {
                inputAmount = amountEdit.getText().toString();
                // The pattern needs leading digits, at most one dot and optional decimals: "12.5"
                // and "12." pass, while ".5" and "1.2.3" fail. The bankInfoLoaded check keeps
                // validateAmount from parsing null limits.
                if (bankInfoLoaded && inputAmount.matches("\\d+\\.?\\d*")) {
                    boolean amountValid = validateAmount();
                    if (amountValid) {
                        showErrTips(null);
                    }
                } else {
                    // Non-numeric input, or input before the limits arrive, clears the tip. That
                    // clear also enables the button, so the next step is what disables it again.
                    showErrTips(null);
                }
            }
            // Runs last so its rules override the enable done by showErrTips. For example, "0.00"
            // matches the all-zero pattern and leaves the button grey.
            refreshSubmitState();
        }
    };

    /**
     * Main-thread handler passed to the confirmation and password dialogs, which report back
     * through message codes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 密码输入弹窗关闭入口
            switch (msg.what) {
                // Continues toward payment, unless the portfolio is rebalancing, in which case
                // delegateTip is shown instead.
                case 1:
                    if ("1".equals(isDelegate)) {
                        DialogHelper.showSingleDialog(delegateTip, "组合调仓中，完成后可买入", R.color.fund_operate_blue);
                    } else {
                        FundNavigator.showPayPwdDialog(handler);
                    }
                    break;
                // The password dialog's result; the order is sent immediately with it.
                case 2:
                    payPassword = (String) msg.obj;
                    requestSubmitData();
                    break;
                // Sent by the "找回密码" button of the wrong-password dialog; opens the password
                // recovery screen.
                case 4:
                    moveNextActivity(ForgetTradePwdActivity.class, null);
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Handles a pick in the percent popup. It closes the popup first, then reads the FundTableData
     * stored as the clicked view's tag.
     */
    private View.OnClickListener percentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            percentDialog.dismiss();
            FundTableData item = (FundTableData) v.getTag();
            // Only a view with id 54 applies the pick; any other id just closes the popup.
            switch (v.getId()) {
                case 54:
                    setPercentAmount(item.getValue());
                    submitDisabled = false;
                    // Sets the sell colour directly, without going through refreshSubmitState or
                    // setViewEnabledState.
                    submitButton.setBackgroundResource(R.drawable.shape_fund_sell);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Back closes this screen without a result.
     */
    @Override
    protected void goBack() {
        finish();
    }

    /**
     * Request code 1003 returns a FundBankInfoData under "result". An entry without a bank name is
     * ignored, and RESULT_OK is taken to mean data is non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                FundBankInfoData bankInfo = (FundBankInfoData) data.getSerializableExtra("result");
                if (!StringUtils2.isEmpty(bankInfo.getBankname())) {
                    switch (tradeType) {
                        // For a buy, a bound card supplies per-order and per-day limits. An
                        // unbound entry instead supplies an available balance through onelimit,
                        // which becomes maxAmount.
                        case 1:
                            if (!StringUtils2.isEmpty(bankInfo.getTransaccountid())) {
                                onceLimit = bankInfo.getOnelimit();
                                dayLimit = bankInfo.getDaylimit();
                                bankBound = "1";
                                if (amountEdit != null) {
                                    // Clears the amount because it was checked against the
                                    // previous payment method's limits.
                                    amountEdit.setText("");
                                }
                                errTipsView.setVisibility(View.GONE);
                                bankNameView.setText(bankInfo.getBankname() + "（" + bankInfo.getCardno()
                                        + "）");
                                bankTailView.setText("单笔限额 "
                                        + QuoteFormatter.formatYuan(bankInfo.getOnelimit()) + ", "
                                        + "单日限额 "
                                        + QuoteFormatter.formatYuan(bankInfo.getDaylimit()));
                                StringUtils2.loadImage(bankInfo
                                        .getBanklogo(), bankImageView, R.drawable.bbs_img_default_rect);
                            } else {
                                maxAmount = bankInfo.getOnelimit();
                                bankBound = "0";
                                if (amountEdit != null) {
                                    amountEdit.setText("");
                                }
                                errTipsView.setVisibility(View.GONE);
                                bankNameView.setText(bankInfo.getBankname());
                                bankTailView.setText("可用金额 " + bankInfo.getOnelimit() + "元");
                                StringUtils2.loadImage(bankInfo
                                        .getBanklogo(), bankImageView, R.drawable.bbs_img_default_rect);
                            }
                            break;
                        // For a sell, only the destination display and bankBound change; share
                        // limits do not depend on where the money goes.
                        case 2:
                            if (!StringUtils2.isEmpty(bankInfo.getTransaccountid())) {
                                bankBound = "1";
                                bankNameView.setText(bankInfo.getBankname() + "（" + bankInfo.getCardno()
                                        + "）");
                                bankTailView.setText("转回至银行卡");
                                StringUtils2.loadImage(bankInfo
                                        .getBanklogo(), bankImageView, R.drawable.bbs_img_default_rect);
                            } else {
                                bankBound = "0";
                                bankNameView.setText(bankInfo.getBankname());
                                bankTailView.setText("转回至"
                                        + MyApplication.getInstance().getString(R.string.fund_cash_name)
                                        + "账户");
                                StringUtils2.loadImage(bankInfo
                                        .getBanklogo(), bankImageView, R.drawable.bbs_img_default_rect);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Routes clicks for submit, payment-method selection, the agreement toggle and back; the "all"
     * and fund-name rows do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fund_submit:
                // Example: accepted clicks at 5000 ms and 5600 ms differ by 600 < 1000, so the
                // second is dropped, while one at 6100 ms (1100 after) passes.
                long curClickTime = Calendar.getInstance().getTimeInMillis();
                if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
                    //过快的点击
                    return;
                }
                // Updated before the later guards, so a click those guards reject still starts a
                // new debounce window.
                lastClickTime = curClickTime;
                // No group info has been bound yet, so the limits used by validation are not set.
                if (!bankInfoLoaded) {
                    return;
                }
                // Covers a disabled button too, since its background alone does not stop the
                // click.
                if (submitDisabled) {
                    return;
                }
                // Empty input shows an error. Note that showErrTips with text also greys the
                // button.
                if (StringUtils2.isEmpty(inputAmount)) {
                    showErrTips("数据不能为空，请重新填写");
                    return;
                }
                showErrTips(null);
                // Hides the keyboard before any dialog opens over the form.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // A pending risk test overrides every other check for both buy and sell.
                if (isRiskTest) {
                    showRiskTestDialog();
                    return;
                }
                switch (tradeType) {
                    case 1:
                        // A customer whose risk level does not match sees riskTip in a
                        // confirmation dialog tied to the handler, instead of the password prompt.
                        if ("0".equals(custRiskStatus)) {
                            new FundOrderConfirmDialog(this, handler, riskTip, "", "", "", 3, "风险提示")
                                    .show();
                        } else {
                            // Validated again at submit, because a reply may have changed the
                            // limits since the last keystroke.
                            if (!validateAmount()) {
                                return;
                            }
                            if ("1".equals(isDelegate)) {
                                DialogHelper.showSingleDialog(delegateTip, "组合调仓中，完成后可买入", R.color.fund_operate_blue);
                                return;
                            }
                            // A fresh password dialog is built for each submit; its result arrives
                            // as handler message 2.
                            payPwdDialog = new FundPayPwdDialog(this, handler);
                            if (!payPwdDialog.isShowing()) {
                                payPwdDialog.show();
                            }

                        }
                        break;
                    case 2:
                        // Selling while rebalancing shows the start time and a three-working-day
                        // estimate instead of the password prompt.
                        if ("1".equals(isDelegate)) {
                            DialogHelper.showSingleDialog(delegateStartTime + "调仓开始，预计3个工作日完成", "组合调仓中，完成后可卖出", R.color
                                    .fund_operate_blue);
                            return;
                        } else {
                            FundNavigator.showPayPwdDialog(handler);
                        }
                        break;
                }

                break;
            case R.id.selectBankLayout:
                // Opens the payment-channel picker titled for paying (buy) or for the redemption
                // destination (sell).
                switch (tradeType) {
                    case 1:
                        FundNavigator.openPayChannel("选择付款方式", tradeType);
                        break;
                    case 2:
                        FundNavigator.openPayChannel("选择赎回到", tradeType);
                        break;
                }
                break;
            case R.id.iv_buy_tips:
            case R.id.tv_buy_tips:
                // The toggle is ignored while an error is shown, so ticking cannot re-enable a
                // button that an error disabled.
                if (errTipsView.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Unticking always greys the button. Ticking enables it only when the field has
                // text.
                if (agreementChecked) {
                    buyTipsIcon.setImageResource(R.drawable.icon_fund_selectno);
                    agreementChecked = false;
                    setViewEnabledState(submitButton, false);
                } else {
                    buyTipsIcon.setImageResource(R.drawable.icon_fund_selected);
                    agreementChecked = true;
                    if (!StringUtils2.isEmpty(amountEdit.getText().toString())) {
                        setViewEnabledState(submitButton, true);
                    }
                }
                break;
            case R.id.tv_money_all:
                break;
            case R.id.fundName:
                break;
            case R.id.fund_titleBackBtn:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * initView must run before initData, because initData writes into the views it binds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    /**
     * Info is reloaded every time the screen returns, for example after a risk test.
     * bindOperateResponse refreshes the risk fields each time but the limits only once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Reload hook from the base class; it just re-requests the portfolio info.
     */
    @Override
    protected void refreshData() {
        requestRealFundInfo();
    }


    // 买入组合交易请求
    String buyGroupRequest;
    /**
     * Built once in initData and shared by requestSubmitData, which shows it, and updateViewData,
     * which finishes or dismisses it.
     */
    FundProgressDialog buyProgressDialog;

    /**
     * Builds the "buygroup" URL from four params that all use the key "item". Their positional
     * order is therefore the only thing that tells them apart: group id, amount, bankbound, then
     * password. The result is stored in buyGroupRequest.
     */
    public void requestBuyUnite(String buyAmount, String buyGroupId, String payPwd,
                                String bankbound) {
        AppLog.logDebugTagged("requestBuyUnite", "requestBuyUnite--");
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("item", buyGroupId));
        params.add(new KeyValueData("item", buyAmount));
        params.add(new KeyValueData("item", bankbound));
        params.add(new KeyValueData("item", payPwd));

        String fundUrl = "https://trade.fundservice.example/Combination.ashx";
        buyGroupRequest =
                FundNavigator.buildEncodedUrl("buygroup", fundUrl, params);
    }

    /**
     * Needs fundData from initData. The reply comes back through updateViewData's group-info
     * branch.
     */
    public void requestRealFundInfo() {
        FundNavigator.requestGroupInfo(fundData.getGroupid(), tradeType);
    }

    /**
     * A buy sends inputAmount behind the progress dialog. A sell sends the field's text, which in
     * sell mode holds the percentage label such as "80%", rather than the computed share count.
     */
    public void requestSubmitData() {
        switch (tradeType) {
            case 1:
                buyProgressDialog.show();
                FundNavigator.requestBuyGroup(inputAmount, fundData.getGroupid(), payPassword, bankBound);
                break;
            case 2:
                showDialog(0);
                FundNavigator.requestSellGroup(amountEdit.getText().toString(), fundData.getGroupid(), payPassword,
                        bankBound);
                break;
        }
    }

    /**
     * Layout hook from the base class; it supplies the form layout.
     */
    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_unite_operate);
    }

    /**
     * Binds every view and routes all clicks to this activity's onClick. The amount watcher is
     * attached here, before initData writes into the field.
     */
    private void initView() {

        backButton = findViewById(R.id.fund_titleBackBtn);
        shareButton = findViewById(R.id.fund_titleShareBtn);
        titleNameView = (TextView) findViewById(R.id.tv_titleName);

        buyTipsView = (TextView) findViewById(R.id.tv_buy_tips);
        buyTipsIcon = (ImageView) findViewById(R.id.iv_buy_tips);
        errTipsView = (TextView) findViewById(R.id.tv_err_title);
        sellTimeView = (TextView) findViewById(R.id.tv_sell_time);
        sellTipsView = (TextView) findViewById(R.id.tv_sell_tips);
        bottomTipsView = (TextView) findViewById(R.id.tv_bottom_tips);

        buyTipsContainer = findViewById(R.id.buy_tips_container);
        sellTipsContainer = findViewById(R.id.sell_tips_container);
        operateContainer = (LinearLayout) findViewById(R.id.fund_operate_container);

        fundNameView = (TextView) findViewById(R.id.tv_fund_name);
        productTitleView = (TextView) findViewById(R.id.tv_fund_name_title);
        amountTitleView = (TextView) findViewById(R.id.tv_money_title);
        submitTextView = (TextView) findViewById(R.id.tv_fund_submit);
        fundNameLayout = findViewById(R.id.fundName);
        amountEdit = (EditText) findViewById(R.id.edit_money);
        tvMoneyAll = (TextView) findViewById(R.id.tv_money_all);
        submitButton = findViewById(R.id.fund_submit);

        selectBankLayout = findViewById(R.id.selectBankLayout);
        bankImageView = (ImageView) findViewById(R.id.bankImg);
        bankNameView = (TextView) findViewById(R.id.bankName);
        bankTailView = (TextView) findViewById(R.id.bankTailNo);
        bankLimitView = (TextView) findViewById(R.id.bankLimit);

        amountEdit.addTextChangedListener(amountWatcher);

        submitButton.setOnClickListener(this);
        fundNameLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        selectBankLayout.setOnClickListener(this);
        tvMoneyAll.setOnClickListener(this);
        buyTipsIcon.setOnClickListener(this);
        buyTipsView.setOnClickListener(this);

    }

    /**
     * Greys the button when any of these holds: the agreement is unticked, the amount is empty,
     * the amount is only zeros, commas and dots (e.g. "0", "00.", "0,0"), it is not a plain
     * decimal, or an error is showing. Otherwise the button gets the trade type's colour.
     */
    private void refreshSubmitState() {
        if (!agreementChecked || StringUtils2.isEmpty(inputAmount) || inputAmount.matches("[0,\\.]*")
                || !inputAmount.matches("\\d+\\.?\\d*") || errTipsView.getVisibility() != View
                .GONE) {
            submitDisabled = true;
            submitButton.setBackgroundResource(R.drawable.shape_button_gray_n);
        } else {
            switch (tradeType) {
                case 1:
                    submitButton.setBackgroundResource(R.drawable.shape_fund_buy);
                    break;
                case 2:
                    submitButton.setBackgroundResource(R.drawable.shape_fund_sell);
                    break;
            }
            submitDisabled = false;
        }
    }

    /**
     * Stores the flag as the view's tag and keeps submitDisabled in step with the background. With
     * an unknown tradeType an enable leaves the background as it was.
     */
    private void setViewEnabledState(View v, boolean enable) {
        v.setTag(enable);
        if (enable) {
            switch (tradeType) {
                case 1:
                    v.setBackgroundResource(R.drawable.shape_fund_buy);
                    break;
                case 2:
                    v.setBackgroundResource(R.drawable.shape_fund_sell);
                    break;
            }
            submitDisabled = false;
        } else {
            v.setBackgroundResource(R.drawable.shape_button_gray_n);
            submitDisabled = true;
        }
    }

    /**
     * Re-reads the field and returns at the first failed rule. Buy order: per-order limit, then
     * daily limit (bound card), balance (unbound card), then minimum. Example: bound card,
     * onceLimit 5000, minAmount 100; 6000 fails the card limit and 50 fails the minimum. Needs the
     * limits to be numeric.
     */
    private boolean validateAmount() {
        inputAmount = amountEdit.getText().toString();
        switch (tradeType) {
            case 1:
                if ("1".equals(bankBound) && Double.parseDouble(inputAmount) > Double.parseDouble(onceLimit)) {
                    showErrTips("买入金额超过银行卡限额");
                    return false;
                }
                if ("1".equals(bankBound) && Double.parseDouble(inputAmount) > Double.parseDouble(dayLimit)) {
                    showErrTips("累计买入超过银行卡每日限额");
                    return false;
                }
                if ("0".equals(bankBound) && Double.parseDouble(inputAmount) > Double.parseDouble(maxAmount)) {
                    showErrTips("余额不足");
                    return false;
                }
                if (Double.parseDouble(inputAmount) < Double.parseDouble(minAmount)) {
                    showErrTips("最低买入金额" + minAmount + "元");
                    return false;

                }
                showErrTips(null);
                return true;
            // Selling checks the maximum first. The minimum applies only when max exceeds min:
            // with max 80 and min 100, 50 passes, so a holding below the minimum can still be
            // sold.
            case 2:
                if (Double.parseDouble(inputAmount) > Double.parseDouble(maxAmount)) {
                    showErrTips("最多卖出" + maxAmount + "份");
                    return false;
                } else if (Double.parseDouble(maxAmount) > Double.parseDouble(minAmount) && Double
                        .parseDouble(inputAmount) < Double.parseDouble(minAmount)) {
                    showErrTips("最少卖出" + minAmount + "份");
                    return false;
                } else {
                    showErrTips(null);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Prepares the screen before any server data arrives. Trade type comes from initRequest and
     * the portfolio from the "serializable" extra. bankBound defaults to "0".
     */
    private void initData() {
        bankInfoLoaded = false;
        // applyTradeTypeUi re-enables the field for buying. The bankInfoLoaded checks, not this
        // line, keep validation off until the limits arrive.
        amountEdit.setEnabled(false);

        percentItems = new ArrayList<FundTableData>();
        percentItems.add(new FundTableData("key", "100%"));
        percentItems.add(new FundTableData("key", "80%"));
        percentItems.add(new FundTableData("key", "60%"));
        percentItems.add(new FundTableData("key", "40%"));
        percentItems.add(new FundTableData("key", "20%"));
        percentItems.add(new FundTableData("key", "10%"));

        sellTimeView.setVisibility(View.GONE);

        fundData = (FundRealCompoundData) getIntent().getSerializableExtra("serializable");
        tradeType = initRequest.getType();
        fundName = fundData.getName();
        bankBound = "0";

        shareButton.setVisibility(View.GONE);
        submitDisabled = true;
        applyTradeTypeUi(tradeType);
        operateContainer.setBackgroundColor(getResColor(R.color.color_fund_bg));
        if (!StringUtils2.isEmpty(fundName)) {
            fundNameView.setText(fundName);
        }
        // Focus matters because the watcher only reads input while the field is focused.
        amountEdit.requestFocus();
        submitButton.setBackgroundResource(R.drawable.shape_button_gray_n);
        hideErrTips();
        // Reused for every buy; its finish text is shown by showFinish on success.
        buyProgressDialog = new FundProgressDialog(this, "正在购买，请稍等", 10, "购买完成");
    }

    /**
     * Hides the tip without touching the button, unlike showErrTips(null).
     */
    private void hideErrTips() {
        errTipsView.setVisibility(View.GONE);
    }

    /**
     * Null or empty hides the tip and enables the button; any text shows it and greys the button.
     * Every call therefore also rewrites submitDisabled.
     */
    public void showErrTips(String tips) {
        if (StringUtils2.isEmpty(tips)) {
            errTipsView.setVisibility(View.GONE);
            setViewEnabledState(submitButton, true);
        } else {
            errTipsView.setVisibility(View.VISIBLE);
            errTipsView.setText(tips);
            setViewEnabledState(submitButton, false);
        }
    }

    /**
     * Sell mode locks the field because the amount comes from a percentage pick. It also pre-ticks
     * the hidden agreement so refreshSubmitState can pass.
     */
    private void applyTradeTypeUi(int tradeType) {

        switch (tradeType) {
            case 1:
                amountEdit.setEnabled(true);
                titleNameView.setText("买入");
                productTitleView.setText("产品：");
                amountTitleView.setText("金额：");
                tvMoneyAll.setVisibility(View.GONE);
                submitTextView.setText("确定买入");
                buyTipsContainer.setVisibility(View.VISIBLE);
                sellTipsContainer.setVisibility(View.GONE);
                bankLimitView.setVisibility(View.VISIBLE);
                selectBankLayout.setClickable(true);
                break;
            case 2:
                amountEdit.setEnabled(false);

                titleNameView.setText("卖出");
                productTitleView.setText("产        品：");
                amountTitleView.setText("卖出比例：");
                tvMoneyAll.setVisibility(View.GONE);
                tvMoneyAll.setText("");
                submitTextView.setText("确定卖出");
                buyTipsContainer.setVisibility(View.GONE);
                sellTipsContainer.setVisibility(View.VISIBLE);
                bankLimitView.setVisibility(View.VISIBLE);
                selectBankLayout.setClickable(true);
                agreementChecked = true;
                break;

            default:
                break;
        }
    }

    /**
     * Risk fields refresh on every reply. Card, limits and labels are set only by the first reply
     * that has a non-null first card entry, and only that first entry is used.
     */
    private void bindOperateResponse(FundUniteOperateResponse fundUniteResponse) {
        isRiskTest = "1".equals(fundUniteResponse.getIsrisktest());
        custRiskStatus = fundUniteResponse.getCustriskstatus();
        testUrl = fundUniteResponse.getTesturl();
        if (!StringUtils2.isEmpty(fundUniteResponse.getRisktip())) {
            riskTip = fundUniteResponse.getRisktip();
        } else {
            riskTip = "该组合分析按等级与你的风险测评等级（保守型）不匹配，是否继续购买";
        }
        // Once loaded, later replies never overwrite the limits or the amount the user may have
        // entered.
        if (bankInfoLoaded) {
            return;
        }
        if (fundUniteResponse.getBankData() == null || fundUniteResponse.getBankData().isEmpty()
                || fundUniteResponse.getBankData().get(0) == null) {
            return;
        }
        bankInfoLoaded = true;
        amountEdit.setEnabled(true);
        if (fundUniteResponse.getBankData() == null || fundUniteResponse.getBankData().get(0) == null
                || StringUtils2.isEmpty((fundUniteResponse.getBankData().get(0)).getTransaccountid())) {
            bankBound = "0";
        } else {
            bankBound = "1";// 已绑定银行卡
        }
        switch (tradeType) {
            case 1:
                isDelegate = fundUniteResponse.getIsdelegate();
                delegateTip = fundUniteResponse.getDelegatetip();
                agreementUrl = fundUniteResponse.getAgreementurl();
                fundName = fundUniteResponse.getGroupname();
                fundNameView.setText(fundName);
                // An empty permax becomes "9999999" so the numeric comparisons still work.
                maxAmount = StringUtils2.isEmpty(fundUniteResponse.getPermax()) ? "9999999" : fundUniteResponse.
                        getPermax();
                minAmount = fundUniteResponse.getPerminnum();
                // 银行卡的单笔和单日限额
                onceLimit = (fundUniteResponse.getBankData().get(0)).getOnelimit();
                dayLimit = (fundUniteResponse.getBankData().get(0)).getDaylimit();
                if ("1".equals(bankBound)) {
                    bankNameView.setText(fundUniteResponse.getBankData().get(0)
                            .getBankname() + "（" + fundUniteResponse.getBankData().get(0).getCardno() + "）");
                    bankTailView.setText("单笔限额 " + QuoteFormatter.formatYuan(fundUniteResponse.getBankData().get
                            (0).getOnelimit()) + ", " + "单日限额 " + QuoteFormatter.formatYuan(fundUniteResponse
                            .getBankData().get(0).getDaylimit()));
                } else {
                    bankNameView.setText(fundUniteResponse.getBankData().get(0).getBankname());
                    bankTailView.setText("可用金额 " + fundUniteResponse.getBankData().get(0).getOnelimit() + "元");
                    // 金额限制默认选择的单笔额
                    maxAmount = (fundUniteResponse.getBankData().get(0)).getOnelimit();
                }
                StringUtils2.loadImage(fundUniteResponse.getBankData().get(0).getBanklogo(), bankImageView, R
                        .drawable.bbs_img_default_rect);
                // Highlights the agreement title in the notice. The notice starts with six spaces,
                // so the title in brackets spans characters 22 to 31, and the span end 32 is
                // exclusive.
                SpannableString ss = QuoteFormatter.highlightFirst("      我已知晓组合交易规则并确认根据 《组合自动跟投合约》交易",
                        "《组合自动跟投合约》", R.color.color_banner_blue);
                // Tapping the title opens agreementUrl, read when tapped, not when the span is
                // built.
                ss.setSpan(new ClickableLinkSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FundNavigator.openWebPage("", agreementUrl);
                    }
                }), 22, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置点击事件
                // Without a movement method the clickable span would not receive taps.
                buyTipsView.setMovementMethod(SpanClickMovementMethod.getInstance());
                buyTipsView.setText(ss);
                buyTipsIcon.setImageResource(R.drawable.icon_fund_selected);
                agreementChecked = true;
                buyTipsView.setText(ss);
                hintText = "默认最低购买" + minAmount + "元";
                amountEdit.setHint(hintText);
                break;
            case 2:
                isDelegate = fundUniteResponse.getIsdelegate();
                delegateStartTime = fundUniteResponse.getDelegatestarttime();
                fundName = fundUniteResponse.getGroupname();
                fundNameView.setText(fundName);
                maxAmount = StringUtils2.isEmpty(fundUniteResponse.getPermax()) ? "9999999" : fundUniteResponse.
                        getPermax();
                minAmount = fundUniteResponse.getPerminnum();
                // 银行卡的单笔和单日限额
                onceLimit = (fundUniteResponse.getBankData().get(0)).getOnelimit();
                dayLimit = (fundUniteResponse.getBankData().get(0)).getDaylimit();
                if (!StringUtils2.isEmpty(fundUniteResponse.getBankData().get(0).getTransaccountid())) {
                    bankNameView.setText(fundUniteResponse.getBankData().get(0).getBankname() + "（" + fundUniteResponse.getBankData
                            ().get(0).getCardno() + "）");
                    bankTailView.setText("转回至银行卡");
                } else {
                    bankNameView.setText(fundUniteResponse.getBankData().get(0).getBankname());
                    bankTailView.setText("转回至" + MyApplication.getInstance().getString(R.string
                            .fund_cash_name) + "账户");
                }
                sellTimeView.setText("预计到账：" + fundUniteResponse.getAccountdate());
                sellTipsView.setText(fundUniteResponse.getAccounttips());
                bottomTipsView.setText(fundUniteResponse.getTips());
                StringUtils2.loadImage(fundUniteResponse.getBankData().get(0).getBanklogo(), bankImageView, R
                        .drawable.bbs_img_default_rect);
                // The sell hint is kept in hintText but the field's hint is cleared, since the
                // field always shows a percentage.
                hintText = "最多可卖" + maxAmount + "份";
                amountEdit.setHint("");
                // Selling starts at 100% of maxAmount; refreshSubmitState then colours the button
                // from that amount.
                setPercentAmount("100%");
                tvMoneyAll.setVisibility(View.VISIBLE);
                tvMoneyAll.setCompoundDrawables(null, null, null, null);
                refreshSubmitState();
                break;
            default:
                break;
        }

    }

    /**
     * Shows the label and stores the share count. Example: "80%" with maxAmount "250" gives 250 ×
     * 80 / 100 = 200.0, stored as "200.00". maxAmount must be numeric.
     */
    private void setPercentAmount(String percentValue) {
        amountEdit.setText(percentValue);
        amountEdit.setEnabled(false);
        double sourcePercent = Double.parseDouble(percentValue.replace("%", ""));
        double max = Double.parseDouble(maxAmount);
        double newResult = max * (sourcePercent / 100);
        inputAmount = String.format("%.2f", newResult);
    }

    /**
     * Cancel does nothing; confirm opens the risk test at testUrl taken from the last info reply.
     */
    private void showRiskTestDialog() {
        new FundConfirmDialog(this, "风险等级", "您还未进行过风险测试，请先进行风险测试确定自己的风险类型。",
                "取消", "去测试", new FundConfirmDialog.ConfirmListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                FundNavigator.openRiskTest(0, testUrl);

            }
        }).show();

    }

    /**
     * Dispatches on the reply's action name: buy result, sell result, or one of three group-info
     * actions, all of which are parsed as FundUniteOperateResponse.
     */
    @Override
    protected void updateViewData(int requestCode, String value) {
        super.updateViewData(requestCode, value);
        AppLog.logDebugTagged("requestBuyUnite", "updateViewData--" + requestCode + "  " + value);
        if ("buygroup".equals(FundActionParser.parseAction(value))) {
            FundTransactionResponse fundResultResponse = ResponseParser.parseFundTransactionResponse(value);
            if (fundResultResponse == null) {
                return;
            }
            // Result 1 means success: finish the progress dialog, flag that a portfolio position
            // exists, tag fundData as a buy with its serial number, open the detail screen and
            // close this one.
            if (fundResultResponse.getResult() == 1) {
                buyProgressDialog.showFinish();
                ((MyApplication) getApplication()).openAccountResponse.setIsGroupisPosition(1);
                fundData.setTypename("买入");
                fundData.setAppsheetserialno(fundResultResponse.getAppsheetserialno());
                FundNavigator.openUniteDetail(fundData, 2);
                ToastTool.showToast(fundResultResponse.getMessage());
                goBack();
            } else {
                // The wrong-password case is recognised only by this exact message text. Retry
                // reopens the password dialog, and the other button sends message 4.
                if ("交易密码错误！".equals(fundResultResponse.getMessage())) {
                    buyProgressDialog.dismiss();
                    new FundConfirmDialog(this, "提示",
                            fundResultResponse.getMessage(), "重试", "找回密码",
                            new FundConfirmDialog.ConfirmListener() {

                                @Override
                                public void onCancel() {
                                    FundNavigator.showPayPwdDialog(handler);
                                }

                                @Override
                                public void onConfirm() {
                                    handler.sendEmptyMessage(4);
                                }
                            }).show();

                } else {
                    buyProgressDialog.dismiss();
                    new CustomDialog(FundUniteOperateActivity.this, 0, null, false, "",
                            fundResultResponse.getMessage()).show();
                }
            }

        } else if ("sellgroupnew".equals(FundActionParser.parseAction(value))) {
            // Same handling as the buy branch, but with no progress dialog to finish or dismiss.
            FundTransactionResponse fundResultResponse = ResponseParser.parseFundTransactionResponse(value);
            if (fundResultResponse == null) {
                return;
            }
            if (fundResultResponse.getResult() == 1) {
                fundData.setTypename("卖出");
                fundData.setAppsheetserialno(fundResultResponse.getAppsheetserialno());
                FundNavigator.openUniteDetail(fundData, 2);
                ToastTool.showToast(fundResultResponse.getMessage());
                goBack();
            } else {
                if ("交易密码错误！".equals(fundResultResponse.getMessage())) {
                    new FundConfirmDialog(this, "提示",
                            fundResultResponse.getMessage(), "重试", "找回密码",
                            new FundConfirmDialog.ConfirmListener() {

                                @Override
                                public void onCancel() {
                                    FundNavigator.showPayPwdDialog(handler);
                                }

                                @Override
                                public void onConfirm() {
                                    handler.sendEmptyMessage(4);
                                }
                            }).show();

                } else {
                    new CustomDialog(FundUniteOperateActivity.this, 0, null, false, "",
                            fundResultResponse.getMessage()).show();
                }
            }
        } else if ("getbuygroupinfonew".equals(FundActionParser.parseAction(value))
                || "getsellgroupinfonew".equals(FundActionParser.parseAction(value))
                || "getsellgroupinfo".equals(FundActionParser.parseAction(value))) {
            // A reply that fails to parse is ignored, leaving the previous state in place.
            uniteResponse = JsonParser.parseObject(value, FundUniteOperateResponse.class);
            if (uniteResponse == null) {
                return;
            }
            bindOperateResponse(uniteResponse);

        }
    }

    /**
     * Clickable text span that forwards taps to a listener and draws as uncoloured-underline link
     * text.
     */
    class ClickableLinkSpan extends ClickableSpan implements View.OnClickListener {
        private View.OnClickListener clickListener;

        public ClickableLinkSpan(View.OnClickListener listener) {
            clickListener = listener;
        }

        /**
         * Clears the widget background to transparent before running the listener.
         */
        @Override
        public void onClick(View widget) {
            widget.setBackgroundColor(Color.TRANSPARENT);
            clickListener.onClick(widget);
        }

        /**
         * Draws the link in a fixed opaque colour and turns off the default underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(0xff498ff2);
            ds.setUnderlineText(false);

        }
    }
}
