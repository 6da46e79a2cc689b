/*
 * Drives the screen for creating (type 3) or changing (type 4) a scheduled fund investment, using
 * the fund record passed in the intent and the type from initRequest. On start, requestData sends
 * two requests that share one parameter list: 887 fills basicData, which bindScheduleResponse
 * turns into bank card, limit, period and agreement views, and 911 keeps operateResponse for the
 * disclosure link. The amount watcher, the agreement toggle and showAmountError all decide whether
 * fund_submit is enabled. A submit click passes a one-second debounce, the risk checks and
 * validateAmount, then opens FundPayPwdDialog. uiHandler message 2 then stores the password and
 * calls submitOrder, which sends the selected period rule and amount.
 */
package com.talrevel.stock;

import android.app.Activity;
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
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FundBankInfoData;
import com.talrevel.stock.data.entity.FundOperateResponse;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.FundScheduleOperateResponse;
import com.talrevel.stock.data.entity.FundTableData;
import com.talrevel.stock.data.entity.FundTransactionResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.ActionManager;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fund.activity.FileDisplayActivity;
import com.talrevel.stock.fund.activity.FundAddBankCardActivity;
import com.talrevel.stock.fund.activity.FundFileNoDataActivity;
import app.request2.ApiStringCallback;
import com.talrevel.stock.fund.util.DecimalInputWatcher;
import com.talrevel.stock.image.basic.ChangeColorUtil;
import com.talrevel.stock.network.NetworkClient;
import com.talrevel.stock.tool.ToastTool;
import util3.StringUtils2;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.FundConfirmDialog;
import com.talrevel.stock.ui.component.FundOrderConfirmDialog;
import com.talrevel.stock.ui.component.FundPayPwdDialog;
import com.talrevel.stock.ui.component.FundProgressDialog;
import com.talrevel.stock.ui.component.StepPickerPopup;
import com.talrevel.stock.ui.component.LinkMovementHelper;
import app.ui2.StatusBarHelper;
import com.teldavan.library.data.model.ResultBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FundScheduleOperateActivity extends SystemBasicSubActivity implements OnClickListener {

  /**
   * Set when the init response's isrisktest flag equals "0"; while true, a submit click shows the
   * risk-test prompt and goes no further.
   */
  private boolean needRiskTest;
  /**
   * When this equals "0", a submit click shows the FundOrderConfirmDialog with riskTip instead of
   * the password dialog.
   */
  private String custRiskStatus;
  private String riskTip;
  private TextView tvErrTitle;
  /**
   * Mirrors the agreement icon: true shows icon_fund_selected. It starts true in initData and is
   * flipped by the three tip views, and the amount watcher enables submit only while it is true.
   */
  private boolean agreed;
  private ImageView iv_buy_tips;
  private TextView tv_buy_tips;
  private TextView tv_time_tips;
  private View buy_tips_container;
  private View titleShareBtn;
  private ImageView iv_right;
  private View titleBackBtn;
  private TextView tv_titleName, tv_titleRight;
  /**
   * Read from initRequest; 3 and 4 are the values the layout, validation and submit branches act
   * on, and 4 also adds ScheduledProtocolID to requests.
   */
  private int scheduleType;
  private View scrollContainer;
  private View fundTimeLayout;
  private TextView schedule_type_text;
  private View schedule_type_layout;
  private LinearLayout operateContainer;
  private TextView tv_money_title;
  private TextView tv_time_title;
  private TextView tv_fund_submit;
  private EditText edit_money;
  private EditText edit_time;
  private View changeBtn;
  private View fund_submit;
  private CheckBox oprate_checkBox;
  private TextView tv_time_all;
  FundProgressDialog progressDialog;
  private String fundName;
  private String minInvestHint;
  private View selectBankLayout;
  /**
   * "1" when the bank data has a non-empty transaccountid, otherwise "0"; only "1" turns on the
   * single and daily card limit checks in validateAmount.
   */
  private String bankFlag;
  private ImageView bankImg;
  private TextView bankName;
  private TextView bankTailNo;
  private TextView bankLimit;
  /**
   * True only when the init response's isdeal equals "1"; a submit click returns silently while it
   * is false.
   */
  private boolean isDealable;
  /**
   * Fund record from the "serializable" intent extra; supplies the code, name and plan number, and
   * receives the amount and new buyplanno after a successful submit.
   */
  private FundRealCompoundData primaryData;
  /**
   * Init response from request 887, null until it arrives, and most click handlers return early
   * while it is null. It also holds the selected period unit and rule indexes that the popups
   * change.
   */
  private FundScheduleOperateResponse basicData;

  /**
   * Latest amount text. The watcher, validateAmount and showAmountError all re-read it from
   * edit_money, and submitOrder sends it as Balance.
   */
  private String money;
  /**
   * Filled from uiHandler message 2 just before submitOrder sends it as TradePassword.
   */
  private String tradePassword;
  /**
   * The limit strings are parsed with Double.parseDouble in validateAmount, so each must hold a
   * number by the time an amount is checked.
   */
  private String minInvest;
  private String maxInvest;
  private String singleLimit;
  private String dailyLimit;
  /**
   * Risk-test page, opened by the risk prompt's confirm button and by uiHandler message 999.
   */
  private String testUrl;
  /**
   * Result of request 911, used for the disclosure file link; it stays null if that request has
   * not returned, and the link falls back to a no-data screen.
   */
  private FundOperateResponse operateResponse;

  // 交易密码弹出框
  private FundPayPwdDialog payPwdDialog;
  /**
   * Both popups are built anew each time they open; popupItemListener dismisses the one whose item
   * id matches the click.
   */
  StepPickerPopup rulePopup;
  StepPickerPopup unitPopup;


  @Override
  protected void setLayout() {
    setContentView(R.layout.fund_schedule_operate);
  }

  /**
   * bindViews must run before initData, which writes to the bound views. setTipView comes before
   * showLoading, and the loading view is hidden in request 887's success callback.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarHelper.setStatusBarColor(this,
        ContextCompat.getColor(this, R.color.white));
    StatusBarHelper.setLightStatusBar(this);
    bindViews();
    initData();
    setTipView(scrollContainer);
    if (getTipsHelper() != null) {
      getTipsHelper().showLoading(true);
    }
    refreshData();
  }

  /**
   * Re-sends both init requests through requestData.
   */
  @Override
  protected void refreshData() {
    requestData();

  }


  private void bindViews() {
    oprate_checkBox = findViewById(R.id.oprate_checkBox);

    scrollContainer = findViewById(R.id.scroll_container);

    fundTimeLayout = findViewById(R.id.fund_time);
    schedule_type_text = findViewById(R.id.schedule_type_text);
    schedule_type_layout = findViewById(R.id.schedule_type_layout);

    titleBackBtn = findViewById(R.id.fund_titleBackBtn);

    titleShareBtn = findViewById(R.id.fund_titleShareBtn);
    tv_titleName = findViewById(R.id.tv_titleName);
    tv_titleRight = findViewById(R.id.tv_titleRight);
    iv_right = findViewById(R.id.iv_right);

    tv_time_tips = findViewById(R.id.tv_time_tips);
    tv_buy_tips = findViewById(R.id.tv_buy_tips);
    iv_buy_tips = findViewById(R.id.iv_buy_tips);
    tvErrTitle = findViewById(R.id.tv_err_title);
    buy_tips_container = findViewById(R.id.buy_tips_container);

    operateContainer = findViewById(R.id.fund_operate_container);
    tv_money_title = findViewById(R.id.tv_money_title);
    tv_time_title = findViewById(R.id.tv_time_title);
    tv_fund_submit = findViewById(R.id.tv_fund_submit);
    edit_money = findViewById(R.id.edit_money);
    edit_time = findViewById(R.id.edit_time);
    tv_time_all = findViewById(R.id.tv_time_all);
    fund_submit = findViewById(R.id.fund_submit);

    selectBankLayout = findViewById(R.id.selectBankLayout);
    bankImg = findViewById(R.id.bankImg);
    bankName = findViewById(R.id.bankName);
    bankTailNo = findViewById(R.id.bankTailNo);
    bankLimit = findViewById(R.id.bankLimit);

    // On each edit, submit is re-evaluated only when the box is agreed and edit_time has text, and
    // is disabled otherwise. validateAmount runs only when the text matches digits with an
    // optional decimal part, so its parseDouble never sees text like "." or "". Example: with
    // "12.5", minInvest "10" and bankFlag "0", all checks pass and the error is hidden. With "5",
    // validateAmount shows the minimum message itself and returns false.
    edit_money.addTextChangedListener(new DecimalInputWatcher(edit_money) {
      @Override
      public void afterTextChanged(Editable s) {
        money = edit_money.getText().toString();
        if (agreed && !StringUtils2.isEmpty(edit_time.getText().toString())) {
          updateSubmitEnabled();
        } else {
          fund_submit.setEnabled(false);
        }
        if (money.matches("\\d+\\.?\\d*")) {
          if (agreed && validateAmount()) {
            showAmountError(null);
          }
        } else {
          // Non-matching text also goes through showAmountError(null). With empty text, this shows
          // the error area with no message and disables submit.
          showAmountError(null);
        }
      }
    });

    fund_submit.setOnClickListener(this);
    titleBackBtn.setOnClickListener(this);
    titleShareBtn.setOnClickListener(this);
    tv_time_all.setOnClickListener(this);
    selectBankLayout.setOnClickListener(this);
    tv_buy_tips.setOnClickListener(this);
    iv_buy_tips.setOnClickListener(this);
    buy_tips_container.setOnClickListener(this);
    schedule_type_layout.setOnClickListener(this);

    changeBtn = findViewById(R.id.changeBtn);
    // Waits for bank data from request 887. A card whose isEditable is false gets a blocking
    // dialog instead of the add-card screen.
    changeBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (basicData == null || basicData.getBankData() == null) {
          return;
        }
        if (!basicData.getBankData().isEditable()) {
          new CustomDialog(FundScheduleOperateActivity.this, 0, null, false,
              "",
              "该银行卡对应的交易账户存在份额或者有在途交易或者有在途资金，暂不允许换卡或者解绑操作。").show();
          return;
        }
        startActivity(new Intent(FundScheduleOperateActivity.this, FundAddBankCardActivity.class));
      }
    });
  }

  /**
   * The "serializable" extra must hold a FundRealCompoundData, because its name is read at once.
   * The amount box is disabled here, then enabled by applyScheduleType for types 3 and 4 and again
   * by bindScheduleResponse.
   */
  private void initData() {
    edit_money.setEnabled(false);
    primaryData = (FundRealCompoundData) getIntent().getSerializableExtra("serializable");
    scheduleType = initRequest.getType();
    fundName = primaryData.getFundname();

    titleShareBtn.setVisibility(View.VISIBLE);
    iv_right.setVisibility(View.GONE);
    tv_titleRight.setVisibility(View.VISIBLE);
    tv_titleRight.setTextColor(this.getResColor(R.color.color_first_text));
    tv_titleRight.setText("定投帮助");


    // Fund names longer than 10 characters get a smaller 15sp title so they fit.
    if (!StringUtils2.isEmpty(fundName) && fundName.length() > 10) {
      tv_titleName.setTextSize(15);
    }
    tv_titleName.setText(fundName);

    applyScheduleType(scheduleType);
    operateContainer.setBackgroundColor(getResColor(R.color.color_fund_bg));
    progressDialog = new FundProgressDialog(this, "正在定投，请稍等", 10, "定投成功");
    // Starts agreed, matching the selected icon that bindScheduleResponse sets.
    agreed = true;

  }

  @Override
  protected void onResume() {
    super.onResume();
  }


  // 根据操作类型设置界面文字
  private void applyScheduleType(int type) {

    switch (type) {
      case 3:
      case 4:
        edit_money.setEnabled(true);
        tv_money_title.setText("每期定投：");
        tv_time_title.setText("定投日：");
        tv_time_all.setVisibility(View.VISIBLE);
        tv_fund_submit.setText("确定");
        buy_tips_container.setVisibility(View.VISIBLE);
        break;
    }
  }


  /**
   * One valuePairs list is built and handed to both requests below; type 4 adds the plan's
   * protocol id so the server can return that plan's settings.
   */
  public void requestData() {
    List<KeyValueData> valuePairs;
    valuePairs = new ArrayList<>();
    valuePairs.add(new KeyValueData("userToken", UserManager.getUserToken()));
    valuePairs.add(new KeyValueData("FundCode", primaryData.getFundcode()));
    if (scheduleType == 4) {
      valuePairs.add(new KeyValueData("ScheduledProtocolID", primaryData.getBuyplanno()));
    }
    mDisposables.add(
        NetworkClient.request(887, valuePairs,
            new ApiStringCallback<ResultBean<FundScheduleOperateResponse>>() {
              @Override
              public void onSuccess(ResultBean<FundScheduleOperateResponse> result) {
                // The loading view is hidden before the null checks, so it does not stay up when
                // the response carries no data.
                if (getTipsHelper() != null) {
                  getTipsHelper().hideLoading();
                }
                if (result == null) {
                  return;
                }
                basicData = result.data();
                if (basicData == null) {
                  return;
                }
                bindScheduleResponse(basicData);
              }
            }));

    // Submit stays disabled while the init data loads; bindScheduleResponse enables it again if
    // the amount box is prefilled.
    fund_submit.setEnabled(false);
    mDisposables.add(NetworkClient.request(911,
        valuePairs, new ApiStringCallback<ResultBean<FundOperateResponse>>() {
          @Override
          public void onSuccess(ResultBean<FundOperateResponse> result) {
            if (result == null || result.data() == null) {
              return;
            }
            operateResponse = result.data();
            operateResponse.getDisplayDisclosure();
          }
        }));
  }

  /**
   * Needs basicData with valid indexes. The period rule is taken at
   * [periodUnitIndex][periodRuleIndex], and its first date, period, fix day and unit go into the
   * request with the amount and password.
   */
  public void submitOrder() {
    if (basicData == null) {
      return;
    }

    if (!basicData.isIndexValid()) {
      return;
    }

    // showDialog(0) is matched by dismissDialog(0) as the first step of the callback.
    showDialog(0);
    FundTableData selectPeriodData = basicData.getPeriodRules().get(basicData.getPeriodUnitIndex())
        .get(basicData.getPeriodRuleIndex());
    List<KeyValueData> valuePairs = new ArrayList<>();
    valuePairs.add(new KeyValueData("userToken", UserManager.getUserToken()));
    valuePairs.add(new KeyValueData("FundCode", primaryData.getFundcode()));
    valuePairs.add(new KeyValueData("FirstExchDate", selectPeriodData.getFirstExchDate()));
    valuePairs.add(new KeyValueData("TradePeriod", selectPeriodData.getTradePeriod()));
    valuePairs.add(new KeyValueData("Balance", money));
    valuePairs.add(new KeyValueData("ProtocolFixDay", selectPeriodData.getProtocolFixDay()));
    valuePairs.add(new KeyValueData("ProtocolPeriodUnit", selectPeriodData.getProtocolPeriodUnit()));
    valuePairs.add(new KeyValueData("TradePassword", tradePassword));

    // Type 3 posts to request 890. Any other type posts to 891 with FixState 0 and the existing
    // protocol id, which changes the plan instead of creating one.
    int url = 0;
    if (scheduleType == 3) {
      url = 890;
    } else {
      url = 891;
      valuePairs.add(new KeyValueData("FixState", 0));

      valuePairs.add(new KeyValueData("ScheduledProtocolID", primaryData.getBuyplanno()));
    }

    mDisposables.add(NetworkClient.requestWithOptions(true, false, url, valuePairs,
        new ApiStringCallback<ResultBean<FundTransactionResponse>>() {
          @Override
          public void onSuccess(ResultBean<FundTransactionResponse> result) {
            dismissDialog(0);

            if (result == null) {
              return;
            }
            final FundTransactionResponse tradeResult = result.data();
            // Only code 200 with a data body counts as success. It marks the app's
            // openAccountResponse position, copies the amount and returned plan number into
            // primaryData, refreshes schedule data for type 4, shows the server message and closes
            // the screen.
            if (result.code == 200 && tradeResult != null) {
              MyApplication.getInstance().openAccountResponse.setIsPosition(1);

              primaryData.setMoney(money);
              primaryData.setBuyplanno(tradeResult.getBuyplanno());
              switch (scheduleType) {
                case 4:
                  ActionManager.refreshScheduleData(primaryData, 0);
                  break;
              }
              ToastTool.showToast(result.info);
              goBack();
            } else if (result.code == 417) {
              new FundConfirmDialog(FundScheduleOperateActivity.this, "提示",
                  result.info,
                  "重试", "找回密码", new FundConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel() {
                  ActionManager.showTradePasswordInput(uiHandler);
                }

                @Override
                public void onConfirm() {
                  uiHandler.sendEmptyMessage(4);
                }
              }).show();
            } else {
              // Any other code only shows the server's info text in a dialog.
              new CustomDialog(FundScheduleOperateActivity.this, 0, null, false, "",
                  result.info).show();
            }
          }
        }));


  }

  /**
   * Routes dialog results by message code: 1 reopens password entry, 2 carries the password string
   * and submits, 4 opens the forget-password screen, and 999 opens testUrl.
   */
  private Handler uiHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          ActionManager.showTradePasswordInput(uiHandler);
          break;
        case 2:
          tradePassword = (String) msg.obj;
          submitOrder();
          break;
        case 4:
          moveNextActivity(ForgetTradePwdActivity.class, null);
          break;
        case 999:
          ActionManager.openWebView(0, testUrl);
          break;

      }
    }
  };


  /**
   * Copies risk flags, bank details and limits from the init response into fields and views. It
   * then normalizes the period indexes, shows the period, prefills the amount and builds the
   * agreement links.
   */
  private void bindScheduleResponse(FundScheduleOperateResponse addPlanInitResponse) {
    testUrl = addPlanInitResponse.getTesturl();
    needRiskTest = "0".equals(addPlanInitResponse.getIsrisktest());
    custRiskStatus = addPlanInitResponse.getCustriskstatus();
    // A built-in risk message is used when the server sends none.
    if (!StringUtils2.isEmpty(addPlanInitResponse.getRisktip())) {
      riskTip = addPlanInitResponse.getRisktip();
    } else {
      riskTip = "该基金分析按等级与你的风险测评等级（保守型）不匹配，是否继续购买";
    }
    if (addPlanInitResponse == null || addPlanInitResponse.getBankData() == null
        || StringUtils2.isEmpty(addPlanInitResponse.getBankData().getTransaccountid())) {
      changeBtn.setVisibility(View.GONE);
      bankFlag = "0";

    } else {
      changeBtn.setVisibility(View.VISIBLE);
      bankFlag = "1";

    }
    edit_money.setEnabled(true);

    switch (scheduleType) {
      case 3:
      case 4:
        isDealable = "1".equals(addPlanInitResponse.getIsdeal());
        // An empty permax falls back to "9999999", so the maximum check still has a number to
        // parse.
        maxInvest = StringUtils2.isEmpty(addPlanInitResponse.getPermax()) ? "9999999"
            : addPlanInitResponse.getPermax();
        minInvest = addPlanInitResponse.getPerminnum();
        singleLimit = addPlanInitResponse.getBankData().getOnelimit();
        dailyLimit = addPlanInitResponse.getBankData().getDaylimit();
        // Without a transaction account (bankFlag "0"), the card's onelimit becomes maxInvest.
        // Example: onelimit "300" makes an amount of 350 fail with the maximum message.
        if ("1".equals(bankFlag)) {
          bankName.setText(
              addPlanInitResponse.getBankData().getBankname() + "（" + addPlanInitResponse
                  .getBankData()
                  .getCardno() + "）");
          bankTailNo.setText(
              "单笔限额 " + ChangeColorUtil.formatAmount(addPlanInitResponse.getBankData().getOnelimit())
                  + ", 单日限额 " + ChangeColorUtil
                  .formatAmount(addPlanInitResponse.getBankData().getDaylimit()));
        } else {
          bankName.setText(addPlanInitResponse.getBankData().getBankname());
          bankTailNo
              .setText("可用金额 " + addPlanInitResponse.getBankData().getOnelimit() + "元");
          maxInvest = addPlanInitResponse.getBankData().getOnelimit();
        }
        bankLimit.setVisibility(View.GONE);
        StringUtils2.loadImage(addPlanInitResponse.getBankData().getBanklogo(), bankImg,
            R.drawable.bbs_img_default_rect);


        // A unit index outside [0, number of unit texts) is reset to 0; for example, index 3 with
        // two units becomes 0. The rule index is only reset when negative.
        if (addPlanInitResponse.getPeriodUnitIndex() < 0 ||
            addPlanInitResponse.getPeriodUnitIndex() >= ((StringUtils2
                .isListEmpty(addPlanInitResponse.getPeriodUnitTexts())
                ? 0
                : addPlanInitResponse.getPeriodUnitTexts().size()))) {
          addPlanInitResponse.setPeriodUnitIndex(0);
        }
        if (addPlanInitResponse.getPeriodRuleIndex() < 0) {
          addPlanInitResponse.setPeriodRuleIndex(0);
        }
        refreshPeriodDisplay();

        // Setting the prefilled amount fires the watcher. The cursor is then moved to the end of
        // the text.
        if (!StringUtils2.isEmpty(addPlanInitResponse.getAmount())) {
          edit_money.setText(addPlanInitResponse.getAmount());
          money = addPlanInitResponse.getAmount();
          edit_money.setSelection(edit_money.getText().length());
        }
        edit_money.requestFocus();
        // Submit is enabled here whenever the amount box has text.
        fund_submit.setEnabled(!StringUtils2.isEmpty(edit_money.getText().toString()));
        // Each link span is placed with indexOf of its bracketed title, so the titles must appear
        // in this text exactly. Otherwise indexOf gives -1 and setSpan throws.
        String tipText = "      点击确定即表示您已阅读并同意 《定投协议》 《银行转账授权协议》《产品概要资料文件》";
        SpannableString tip = ChangeColorUtil.buildColoredText(tipText,
            "我已阅读并同意", R.color.color_first_text);
        tip.setSpan(new LinkSpan(new OnClickListener() {
          @Override
          public void onClick(View v) {
            ActionManager.openWebPage("定投协议", addPlanInitResponse.getInvestment());
          }
        }), tipText.indexOf("《定投协议》"), tipText.indexOf("《定投协议》") + "《定投协议》".length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip.setSpan(new LinkSpan(new OnClickListener() {
          @Override
          public void onClick(View v) {
            ActionManager.openWebPage("银行转账授权协议", addPlanInitResponse.getInvestmentbank());
          }
        }), tipText.indexOf("《银行转账授权协议》"),
            tipText.indexOf("《银行转账授权协议》") + "《银行转账授权协议》".length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Request 911 may not have returned, or may have no disclosure URL; either case opens
        // FundFileNoDataActivity instead of the file viewer.
        tip.setSpan(new LinkSpan(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (operateResponse == null || StringUtils2
                .isEmpty(operateResponse.getDisclosureUrl())) {
              moveNextActivity(FundFileNoDataActivity.class, null);
            } else {
              FileDisplayActivity
                  .start(FundScheduleOperateActivity.this, operateResponse.getDisclosureUrl(),
                      operateResponse.getDisclosureName(), 0);
            }
          }
        }), tipText.indexOf("《产品概要资料文件》"),
            tipText.indexOf("《产品概要资料文件》") + "《产品概要资料文件》".length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The movement method lets the ClickableSpans receive taps inside the TextView.
        tv_buy_tips.setMovementMethod(LinkMovementHelper.getInstance());
        tv_buy_tips.setText(tip);
        iv_buy_tips.setVisibility(View.VISIBLE);
        iv_buy_tips.setImageResource(R.drawable.icon_fund_selected);

        agreed = true;
        tv_buy_tips.setText(tip);

        // The hint shows the server's minimum amount, for example "10" from perminnum.
        minInvestHint = "最低定投金额" + minInvest + "元";
        edit_money.setHint(minInvestHint);
        break;

    }
  }


  /**
   * Checks run in order and the first failure wins: card single limit and daily limit (only when
   * bankFlag is "1"), then maxInvest, then minInvest. Example: amount 6000 with singleLimit "5000"
   * reports the single limit and returns false. Every value is parsed with Double.parseDouble, so
   * non-numeric input throws. Types other than 3 and 4 always pass.
   */
  private boolean validateAmount() {
    money = edit_money.getText().toString();
    switch (scheduleType) {
      case 3:
      case 4:
        if ("1".equals(bankFlag) && Double.parseDouble(money) > Double
            .parseDouble(singleLimit)) {
          showAmountError("银行卡单笔限额为" + singleLimit);
          return false;
        } else if ("1".equals(bankFlag) && Double.parseDouble(money) > Double
            .parseDouble(dailyLimit)) {
          showAmountError("银行卡每日限额为" + dailyLimit);
          return false;
        } else if (Double.parseDouble(money) > Double.parseDouble(maxInvest)) {
          showAmountError("最高买入金额" + maxInvest + "元");
          return false;
        } else if (Double.parseDouble(money) < Double.parseDouble(minInvest)) {
          showAmountError("最低买入金额" + minInvest + "元");
          return false;
        }
        showAmountError(null);
        return true;
      default:
        return true;
    }
  }


  /**
   * Stores the requested state in the view's tag. Enabling takes effect only for types 3 and 4,
   * while disabling always applies.
   */
  private void setEnabledWithTag(View view, boolean isEnable) {
    view.setTag(isEnable);
    if (isEnable) {
      switch (scheduleType) {
        case 3:
        case 4:
          view.setEnabled(true);
          break;
      }
    } else {
      view.setEnabled(false);
    }
  }

  /**
   * Submit is disabled for empty text, text made only of zeros, dots or commas such as "0.00",
   * non-decimal text, or while an error is showing. Example: "0.0" stays disabled, and "10"
   * enables submit for types 3 and 4.
   */
  private void updateSubmitEnabled() {
    if (StringUtils2.isEmpty(money) || money.matches("[0,\\.]*")
        || !money.matches("\\d+\\.?\\d*")
        || tvErrTitle.getVisibility() == View.VISIBLE) {
      fund_submit.setEnabled(false);
    } else {
      switch (scheduleType) {
        case 3:
        case 4:
          fund_submit.setEnabled(true);
          break;
      }
    }
  }

  @Override
  protected void goBack() {
    finish();
  }


  // 定投周期选择弹窗的点击回调
  private OnClickListener popupItemListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (basicData == null) {
        return;
      }
      int index = (Integer) v.getTag();
      switch (v.getId()) {
        case 66:
          unitPopup.dismiss();

          if (basicData != null) {
            if (basicData.getPeriodUnitIndex() == index) {
              return;
            }
            basicData.setPeriodUnitIndex(index);
            basicData.setPeriodRuleIndex(0);
            refreshPeriodDisplay();
          }
          break;

        case 67:
          rulePopup.dismiss();
          if (basicData == null) {
            return;
          }
          basicData.setPeriodRuleIndex(index);
          refreshPeriodDisplay();
          break;
      }
    }
  };

  /**
   * Requires periodUnitIndex to be valid for both the unit texts and the rule lists. The rule
   * picker row is shown only when there are several rules. A single rule is still applied with the
   * row hidden. An empty list leaves edit_time and the tip unchanged.
   */
  private void refreshPeriodDisplay() {
    String unitTitle = basicData.getPeriodUnitTexts().get(basicData.getPeriodUnitIndex());
    List<FundTableData> periodRules = basicData.getPeriodRules().get(basicData.getPeriodUnitIndex());
    FundTableData periodRule = null;
    // 规则的显示
    if (!StringUtils2.isListEmpty(periodRules) && periodRules.size() != 1) {
      fundTimeLayout.setVisibility(View.VISIBLE);
      periodRule = basicData.getPeriodRules().get(basicData.getPeriodUnitIndex())
          .get(basicData.getPeriodRuleIndex());
    } else {
      fundTimeLayout.setVisibility(View.GONE);
      if (!StringUtils2.isListEmpty(periodRules) && periodRules.size() == 1) {
        periodRule = basicData.getPeriodRules().get(basicData.getPeriodUnitIndex())
            .get(basicData.getPeriodRuleIndex());
      }
    }

    schedule_type_text.setText(unitTitle);

    // 说明的显示、文本框内容的显示
    if (periodRule != null) {
      // Filling edit_time matters because the amount watcher enables submit only when edit_time
      // has text.
      edit_time.setText(periodRule.getKey());
      tv_time_tips.setText(periodRule.getFixAllotText());
    }
  }

  @Override
  public void onClick(View arg0) {

    switch (arg0.getId()) {
      case R.id.fund_submit:
        // A click within 1000 ms of the last accepted one is ignored. lastClickTime is updated
        // before the later checks, so a click rejected by those checks still starts a new window.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime < 1000) {
          return;
        }
        lastClickTime = currentTime;
        if (basicData == null) {
          return;
        }
        if (!fund_submit.isEnabled() || !isDealable) {
          return;
        }
        if (StringUtils2.isEmpty(money)) {
          showAmountError("数据不能为空，请重新填写");
          return;
        }
        showAmountError(null);
        if (getCurrentFocus() != null) {
          ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
              .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                  InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The risk checks come before validateAmount: a missing risk test blocks the submit, and a
        // custRiskStatus of "0" shows a confirm dialog wired to uiHandler. Only when both pass is
        // the amount validated and the password dialog opened.
        if (needRiskTest) {
          showRiskTestPrompt();
          return;
        }
        if ("0".equals(custRiskStatus)) {
          new FundOrderConfirmDialog(FundScheduleOperateActivity.this, uiHandler, riskTip, "", "",
              "",
              4,
              "风险提示").show();
        } else if (validateAmount()) {
          payPwdDialog = new FundPayPwdDialog(this, uiHandler);
          if (!payPwdDialog.isShowing()) {
            payPwdDialog.show();
          }
        }
        break;
      case R.id.fund_titleBackBtn:
        finish();
        break;
      case R.id.fund_titleShareBtn:// 帮助
        if (basicData == null) {
          return;
        }
        ActionManager.openWebPage("", basicData.getInvestmenthelp());
        break;
      // Needs loaded data with valid indexes. The rule popup lists the rules of the current unit,
      // titled with the unit text followed by a "%s" placeholder.
      case R.id.tv_time_all:
        if (basicData == null) {
          return;
        }
        if (!basicData.isIndexValid()) {
          return;
        }
        // 弹出选择框前强行关闭键盘
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        rulePopup = new StepPickerPopup(this,
            basicData.getPeriodRules().get(basicData.getPeriodUnitIndex()), null, popupItemListener,
            67,
            basicData.getPeriodUnitTexts().get(basicData.getPeriodUnitIndex()) + "%s");
        rulePopup.showAtLocation(this.<View>findViewById(R.id.scroll_container),
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        break;
      case R.id.iv_buy_tips:
      case R.id.tv_buy_tips:
      case R.id.buy_tips_container:
        // Un-agreeing always disables submit. Agreeing again enables it only when the amount box
        // has text, with the type limit applied by setEnabledWithTag.
        if (agreed) {
          iv_buy_tips.setImageResource(R.drawable.icon_fund_selectno);
          agreed = false;
          setEnabledWithTag(fund_submit, false);
        } else {
          iv_buy_tips.setImageResource(R.drawable.icon_fund_selected);
          agreed = true;
          if (!StringUtils2.isEmpty(edit_money.getText().toString())) {
            setEnabledWithTag(fund_submit, true);
          }
        }
        break;
      // Bank selection reacts only to types 1 and 2, which ask for a payment source or a
      // redemption target.
      case R.id.selectBankLayout:
        switch (scheduleType) {
          case 1:
            ActionManager.selectBankCard("选择付款方式", 3);
            break;
          case 2:
            ActionManager.selectBankCard("选择赎回到", scheduleType);
            break;
        }
        break;
      case R.id.schedule_type_layout:
        // The unit popup opens only after the init data supplies unit entries.
        if (basicData == null || StringUtils2.isListEmpty(basicData.getPeriodUnitTextDatas())) {
          return;
        }

        // 弹出选择框前强行关闭键盘
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        unitPopup = new StepPickerPopup(this,
            basicData.getPeriodUnitTextDatas(), null,
            popupItemListener,
            66, null);
        unitPopup.showAtLocation(this.<View>findViewById(R.id.scroll_container),
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        break;
    }
  }

  /**
   * Draws its text in a fixed blue without underline. On a tap it clears the widget's background
   * before passing the click to the wrapped listener.
   */
  class LinkSpan extends ClickableSpan implements OnClickListener {

    private OnClickListener clickListener;

    public LinkSpan(OnClickListener clickListener) {
      this.clickListener = clickListener;
    }

    @Override
    public void onClick(View widget) {
      widget.setBackgroundColor(Color.TRANSPARENT);
      clickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      ds.setColor(0xff498ff2);
      ds.setUnderlineText(false);
    }
  }


  /**
   * Time of the last accepted submit click, used by the one-second debounce.
   */
  private long lastClickTime = 0;

  /**
   * Request 1003 returns a FundBankInfoData in "result"; an empty bank name is ignored. Types 1
   * and 2 update the limits, flag and card views from it. Request 9988 resets operateResponse's
   * read seconds when isFinish comes back true.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 1003) {
      if (resultCode == Activity.RESULT_OK) {
        FundBankInfoData bankInfoData = (FundBankInfoData) data
            .getSerializableExtra("result");
        if (StringUtils2.isEmpty(bankInfoData.getBankname())) {
          return;
        }
        switch (scheduleType) {
          case 1:
            if (!StringUtils2.isEmpty(bankInfoData.getTransaccountid())) {
              singleLimit = bankInfoData.getOnelimit();
              dailyLimit = bankInfoData.getDaylimit();
              changeBtn.setVisibility(View.VISIBLE);
              bankFlag = "1";

              tvErrTitle.setVisibility(View.GONE);
              bankName.setText(bankInfoData.getBankname() + "（" + bankInfoData.getCardno() + "）");
              bankTailNo.setText("单笔限额 " + ChangeColorUtil.formatAmount(bankInfoData.getOnelimit())
                  + ", 单日限额 " + ChangeColorUtil
                  .formatAmount(bankInfoData.getDaylimit()));
              StringUtils2
                  .loadImage(bankInfoData.getBanklogo(), bankImg, R.drawable.bbs_img_default_rect);
            } else {
              // A card without a transaction account caps the amount at its onelimit, the same
              // rule bindScheduleResponse applies.
              maxInvest = bankInfoData.getOnelimit();
              changeBtn.setVisibility(View.GONE);
              bankFlag = "0";

              tvErrTitle.setVisibility(View.GONE);
              bankName.setText(bankInfoData.getBankname());
              bankTailNo.setText("可用金额 " + bankInfoData.getOnelimit() + "元");
              StringUtils2
                  .loadImage(bankInfoData.getBanklogo(), bankImg, R.drawable.bbs_img_default_rect);
            }
            break;
          case 2:
            if (!StringUtils2.isEmpty(bankInfoData.getTransaccountid())) {
              bankName.setText(bankInfoData.getBankname());
              bankTailNo.setText("转回至银行卡");
              StringUtils2
                  .loadImage(bankInfoData.getBanklogo(), bankImg, R.drawable.bbs_img_default_rect);
            } else {
              bankName.setText(bankInfoData.getBankname());
              bankTailNo.setText(
                  "转回至" + MyApplication.getInstance().getString(R.string.fund_cash_name) + "账户");
              StringUtils2
                  .loadImage(bankInfoData.getBanklogo(), bankImg, R.drawable.bbs_img_default_rect);
            }

            break;
        }
      }
    } else if (requestCode == 9988) {
      if (resultCode == Activity.RESULT_OK && data != null) {
        boolean isFinish = data.getBooleanExtra("isFinish", false);
        data.getBooleanExtra("isUser", false);
        if (isFinish) {
          operateResponse.setReadSecond(0);
        }
      }
    }
  }

  /**
   * A null or empty message with a non-empty amount hides the error and enables submit, with the
   * type limit applied by setEnabledWithTag. Any message, or an empty amount, shows the error area
   * and disables submit.
   */
  public void showAmountError(String errMsg) {
    money = edit_money.getText().toString();
    if (StringUtils2.isEmpty(errMsg) && !StringUtils2.isEmpty(money)) {
      tvErrTitle.setVisibility(View.GONE);
      setEnabledWithTag(fund_submit, true);
    } else {
      tvErrTitle.setVisibility(View.VISIBLE);
      tvErrTitle.setText(errMsg);
      setEnabledWithTag(fund_submit, false);
    }
  }

  /**
   * need risk test prompt dialog
   */
  private void showRiskTestPrompt() {
    new FundConfirmDialog(FundScheduleOperateActivity.this, "风险等级",
        "您还未进行过风险测试，请先进行风险测试确定自己的风险类型。", "取消", "去测试",
        new FundConfirmDialog.ConfirmListener() {

          @Override
          public void onConfirm() {
            ActionManager.openWebView(0, testUrl);
          }

          @Override
          public void onCancel() {
          }
        }).show();
  }
}
