/*
 * Runs one simulated fund trade screen (buy, subscribe or sell) for a single fund code passed in
 * through initRequest. onCreate binds views and fills them from initRequest; onResume and a
 * six-character code then fire an availability request, with ID 200 for buy/subscribe or 203 for
 * sell, plus a fee lookup through FundNavigator. updateViewData routes each response by request
 * ID: 200/203 fill availableResponse, labels and the enable flags, 304 stores the fee table, and
 * 199 is the order result. A submit tap checks the amount against availableResponse and shows the
 * in-page confirm overlay, whose confirm button sends the ID 199 order.
 */
package com.talrevel.stock;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FundAvailableResponse;
import com.talrevel.stock.data.entity.FundDelegateAddResponse;
import com.talrevel.stock.data.entity.FundFeeResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;

import json2.ResponseParser;

import util3.DialogHelper;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FundVirtualOperateActivity extends SystemBasicSubActivity implements android.view.View.OnClickListener {

	private String tradeTips;


	/**
	 * Starts at -1 and is set in initData; requestSubmitData sends the order only when this is not
	 * 0.
	 */
	private int tradeType = -1;

	private String userToken;
	/**
	 * Holds one of the string keys compared throughout ("fundSubscribe", "fundPurchase",
	 * "fundRedemption", ...); responses 200 and 203 may overwrite it to match what the fund
	 * allows.
	 */
	private String operateType;

	private String pageTitle;
	private String confirmTitle;
	private String amountLabel;
	private String actionText;
	private String availableLabel;
	private String overLimitMessage;

	private String stockCode;
	private String stockName;
	private String market;
	private String money; // 交易金额
	private String available; // 可用金额
	/**
	 * Set true when the availability response allows none of the operations on this screen; while
	 * true the money watcher ignores edits and the submit tap does nothing.
	 */
	private boolean isDisabled;
	/**
	 * Recomputed by updateSubmitState from the money text, code and isDisabled; the submit tap
	 * returns without a message while it is true.
	 */
	private boolean submitDisabled;
	private boolean stopped;

	/**
	 * Stays null until the first 200 or 203 response parses; the submit tap returns silently while
	 * it is null, because its limits are read from here.
	 */
	private FundAvailableResponse availableResponse;

	/**
	 * Filled by the 304 response; the fee title tap shows its table only once this is set.
	 */
	private FundFeeResponse feeResponse;

	private ProgressDialog progressDialog = null;

	private LinearLayout operateContainer;
	private TextView titleText;
	private TextView feeTitleText;
	private TextView oldFeeText;
	private TextView newFeeText;
	private View backButton;
	private View shareButton;
	private TextView fundNameText;
	private TextView moneyTitleText;
	private TextView availableText;
	private TextView availableTipsText;
	private TextView availablePlusText;
	private TextView submitText;
	private EditText codeEdit;
	private EditText moneyEdit;
	private View submitButton;
	private Button fourButton;
	private Button threeButton;
	private Button halfButton;
	private Button allButton;

	private LinearLayout dialogLayout;
	private TextView dialogMarketText;
	private TextView dialogCodeText;
	private TextView dialogNameText;
	private TextView dialogMoneyText;
	private TextView dialogTitleText;
	private View dialogSubmitButton;
	private View dialogCancelButton;
	private View superTransformButton;
	private TextView submitTipsText;
	private View fundNameView;

	/**
	 * Created while the activity is constructed, so showTip's posted toasts run on that thread's
	 * looper.
	 */
	private Handler handler = new Handler();

	/**
	 * Reacts to the fund code field: trims it to six characters and fires the availability request
	 * once it is exactly six long.
	 */
	private TextWatcher codeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			stockCode = s.toString();
			if (stockCode.length() > 6) {
				stockCode = stockCode.substring(0, 6);
				// Writing the trimmed text back re-enters afterTextChanged with six characters, so
				// that nested pass is what sends the request; updateSubmitState then runs once in
				// each pass.
				codeEdit.setText(stockCode);
			} else if (stockCode.length() == 6) {
				// 查询可用金额
				requestVirtualFundInfo();
			}
			// Runs on every change, including lengths under six, so clearing the code also turns
			// the submit button gray.
			updateSubmitState();
		}
	};

	/**
	 * Keeps money in step with the amount field while the screen is enabled and warns, without
	 * blocking, when the typed value exceeds available.
	 */
	private TextWatcher moneyWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!isDisabled) {
				money = s.toString();
				// Accepts digits with at most one dot and optional decimals, e.g. "12", "12." and
				// "12.5" but not ".5" or "1,000", so parseDouble only sees text of that shape.
				if (money.matches("\\d+\\.?\\d*")) {
					if (!StringUtils2.isEmpty(available)) {
						if (Double.parseDouble(money) > Double.parseDouble(available)) {
							// available is cash for buys and shares for sells (set by response 200
							// or 203), so the same check covers both; e.g. available "500" and
							// money "600" shows the toast but leaves the text.
							ToastTool.showToast(overLimitMessage);
						}
					}

				}

				updateSubmitState();
			}
		}
	};

	/**
	 * Must run before initData, which reads and writes these views.
	 */
	private void initView() {
		backButton = findViewById(R.id.fund_titleBackBtn);
		shareButton = findViewById(R.id.fund_titleShareBtn);
		titleText = (TextView) findViewById(R.id.tv_titleName);
		feeTitleText = (TextView) findViewById(R.id.tv_fee_title);
		oldFeeText = (TextView) findViewById(R.id.tv_fee_old);
		newFeeText = (TextView) findViewById(R.id.tv_fee_new);
		operateContainer =  findViewById(R.id.fund_operate_container);
		fundNameText =  findViewById(R.id.tv_fund_name);
		moneyTitleText =  findViewById(R.id.tv_money_title);
		availableText =  findViewById(R.id.tv_fund_available);
		availableTipsText =  findViewById(R.id.tv_fund_available_tips);
		availablePlusText =  findViewById(R.id.tv_fund_available_plus);
		submitText =  findViewById(R.id.tv_fund_submit);
		fundNameView = findViewById(R.id.fundName);
		submitTipsText = (TextView) findViewById(R.id.tv_submit_tips);

		codeEdit =  findViewById(R.id.edit_code);
		moneyEdit =  findViewById(R.id.edit_money);
		submitButton =  findViewById(R.id.fund_submit);
		fourButton =  findViewById(R.id.fourBtn);
		threeButton =  findViewById(R.id.threeBtn);
		halfButton =  findViewById(R.id.halfBtn);
		allButton =  findViewById(R.id.allBtn);

		dialogLayout =  findViewById(R.id.dialogLayout);
		dialogMarketText =  findViewById(R.id.dialogMarket);
		dialogCodeText =  findViewById(R.id.dialogCode);
		dialogNameText =  findViewById(R.id.dialogName);
		dialogMoneyText =  findViewById(R.id.dialogMoney);
		dialogTitleText =  findViewById(R.id.dialogTitle);
		dialogSubmitButton =  findViewById(R.id.dialog_submit);
		dialogCancelButton =  findViewById(R.id.dialog_cancel);
		superTransformButton =  findViewById(R.id.btn_super_transform);

		// ARGB value with alpha 0x90, so the confirm overlay dims the screen behind it rather than
		// hiding it.
		dialogLayout.setBackgroundColor(0x90000000);

		// Watchers are added before initData writes the code field, so that write already passes
		// through codeWatcher.
		codeEdit.addTextChangedListener(codeWatcher);
		moneyEdit.addTextChangedListener(moneyWatcher);

		submitButton.setOnClickListener(this);
		dialogSubmitButton.setOnClickListener(this);
		dialogCancelButton.setOnClickListener(this);
		fundNameView.setOnClickListener(this);
		fourButton.setOnClickListener(this);
		threeButton.setOnClickListener(this);
		halfButton.setOnClickListener(this);
		allButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		superTransformButton.setOnClickListener(this);

		feeTitleText.setOnClickListener(this);
	}

	/**
	 * Seeds fields and labels from initRequest; the amount field gets focus so typing starts
	 * there.
	 */
	private void initData() {
		shareButton.setVisibility(View.GONE);

		isDisabled = false;
		submitDisabled = true;
		// An empty session token is replaced with "", so the requests always carry a non-null
		// usertoken value.
		userToken = StringUtils2.isEmpty(UserSession.getUserToken())?"":UserSession.getUserToken();

		operateType = this.initRequest.getFundOperateIndex();
		
		// Falls back to 1 when initRequest is null, a value that lets requestSubmitData send the
		// order.
		tradeType = this.initRequest != null ? this.initRequest.getUserTradeType() : 1;
		stockName = this.initRequest.getStockName();
		stockCode = this.initRequest.getStockCode();
		market = "基金模拟交易";

		updateLabels(operateType);

		operateContainer.setBackgroundColor(this.getResColor(R.color.color_fund_bg));

		submitTipsText.setText("");

		codeEdit.setText(stockCode);
		// The code comes from initRequest and cannot be edited here, so the fund on this screen is
		// fixed.
		codeEdit.setEnabled(false);
		if (!StringUtils2.isEmpty(stockName)) {
			// Names longer than ten characters get a smaller text size so they fit the name view.
			if (stockName.length() > 10) {
				fundNameText.setTextSize(15);
			}
		}
		fundNameText.setText(stockName);

		moneyEdit.requestFocus();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();

	}

	/**
	 * Reads the three inputs fresh from the views first, so every branch below uses what is on
	 * screen right now.
	 */
	@Override
	public void onClick(View v) {
		// 数据事实刷新
		stockCode = codeEdit.getText().toString();
		money = moneyEdit.getText().toString();
		stockName = fundNameText.getText().toString();

		int id = v.getId();
		if (id == R.id.fund_submit) {
            // Without availability data there are no limits to check, so the tap is ignored until
            // response 200 or 203 arrives.
            if(availableResponse == null){
                return;
            }
            if (isDisabled || submitDisabled) {
				return;
			}
			if (StringUtils2.isEmpty(stockCode) || StringUtils2.isEmpty(money)) {
				ToastTool.showToast("数据不能为空，请重新填写");
				return;
			}
			// Hides the keyboard before the overlay appears; the window token comes from the
			// currently focused view.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(FundVirtualOperateActivity.this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// Buy and subscribe amounts must lie between the fund's least money and the available
			// cash, inclusive; e.g. available "1000", least "10": "5" and "1200" are rejected,
			// "10" passes.
			if ("fundSubscribe".equals(operateType) || "fundPurchase".equals(operateType)) {
				if (Double.parseDouble(money) > Double.parseDouble(availableResponse.getAvailable())) {
					ToastTool.showToast("可用金额不够");
					return;
				}
				if (Double.parseDouble(money) < Double.parseDouble(availableResponse.getLeastMoney())) {

					ToastTool.showToast("买入金额需要大于等于" + availableResponse.getLeastMoney() + "元！");
					return;
				}
			} else if ("fundRedemption".equals(operateType)) {
				// 判断 卖出份额
				if (Double.parseDouble(money) > Double.parseDouble(availableResponse.getAmount())) {
					ToastTool.showToast("卖出份额超过可用份额");
					return;
				} else {
					// Selling all shares skips the minimum, but a partial sale needs at least 5
					// shares; e.g. holding 100, selling 3 is rejected and selling 100 passes, and
					// holding 3, selling 3 also passes.
					if (Double.parseDouble(money) < Double.parseDouble(availableResponse.getAmount())
							&& Double.parseDouble(money) < 5) {
						ToastTool.showToast("部分卖出份额需要大于等于5份！");
						return;
					}
				}
			}

			dialogTitleText.setText(confirmTitle);

			// 对基金名称进行换行操作
			String name = "";
			// Wraps long names for the dialog: a 12-character name becomes its first 8 characters,
			// a newline and spaces, then the last 4, so the rest lines up under "3.名称：".
			if (stockName.length() > 8) {
				name = stockName.substring(0, 8) + "\n               " + stockName.substring(8);
			} else {
				name = stockName;
			}

			dialogMarketText.setText("1.市场：" + market);
			dialogCodeText.setText("2.代码：" + stockCode);
			dialogNameText.setText("3.名称：" + name);

			// Sells are shown in shares ("份"), buys in yuan.
			if ("fundRedemption".equals(operateType)) {
				dialogMoneyText.setText("4.份额：" + money + "份");
			} else {
				dialogMoneyText.setText("4.金额：￥" + money + "元");
			}

			// The order is not sent here; only the overlay's confirm button sends it.
			dialogLayout.setVisibility(View.VISIBLE);
		} else if (id == R.id.dialog_submit) {
			// Rechecks the amount shape on confirm, because the overlay can be confirmed without
			// the submit checks running again.
			if (money.matches("\\d+\\.?\\d*")) {
				requestSubmitData();
			} else {
				ToastTool.showToast("输入金额格式有误");
			}
		} else if (id == R.id.dialog_cancel) {
			dialogLayout.setVisibility(View.GONE);
		} else if (id == R.id.fund_titleBackBtn) {
			finish();
		} else if (id == R.id.fundName) {

		} else if (id == R.id.fourBtn) {
			fillMoneyByRatio(4);
		} else if (id == R.id.threeBtn) {
			fillMoneyByRatio(3);
		} else if (id == R.id.halfBtn) {
			fillMoneyByRatio(2);
		} else if (id == R.id.allBtn) {
			fillMoneyByRatio(1);
		} else if (id == R.id.btn_super_transform) {
		} else if (id == R.id.tv_fee_title) {
			// Ignored until the 304 response has filled feeResponse.
			if (feeResponse != null) {

				DialogHelper.showFundTableDialog(feeResponse.getFeeList(), feeResponse.getTitle(), R.color.fund_operate_blue);
			}

		}
	}

	/**
	 * 根据输入的比例来计算交易金额(全仓，半仓，1/3，1/4)
	 * 
	 * @param ratio
	 *            比例
	 */
	private void fillMoneyByRatio(int ratio) {
		// Splits available by the button's ratio, rounded to two decimals; e.g. available "1000"
		// with the 1/3 button gives "333.33". Setting the text runs moneyWatcher, which refreshes
		// the submit state.
		if (!StringUtils2.isEmpty(available)) {
			money = String.format("%.2f", Double.parseDouble(available) / ratio);
			moneyEdit.setText(money);
		}
	}

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.fund_virtual_operate);
	}

	@Override
	protected void goBack() {
		// Back first closes an open confirm overlay and only leaves the screen when none is shown.
		if (dialogLayout.isShown()) {
			dialogLayout.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asks for availability each time the screen comes back, so limits reflect trades made
		// elsewhere.
		refreshData();
		// Resetting the code runs codeWatcher, which for a six-character code sends the
		// availability request again.
		codeEdit.setText(initRequest.getStockCode());
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	@Override
	protected void refreshData() {
		requestVirtualFundInfo();
	}

	/**
	 * 请求提交数据
	 */
	public void requestSubmitData() {
		// A tradeType of 0 blocks the order, and no message is shown.
		if (tradeType != 0) {
			requestVirtualSubmit();
		}
	}
	
	/**
	 * 请求基金费率
	 */
	public void requestVirtualFeeInfo() {
		// Fee lookup uses type "12" for a sell and "11" for anything else, the same codes
		// requestVirtualSubmit sends.
		String type = "fundRedemption".equals(operateType) ? "12" : "11";
		FundNavigator.requestFundInfoCache(stockCode, type);
	}

	/**
	 * 请求基金可用信息
	 */
	public void requestVirtualFundInfo() {
		// Nothing is requested without a fund code, so the fee lookup is skipped too.
		if(StringUtils2.isEmpty(stockCode)) {
			return;
		}
		List<KeyValueData> requestData = new ArrayList<KeyValueData>();
		ActivityRequestContext requestContext = new ActivityRequestContext();

		// Buy and subscribe share request ID 200 and key "fundcode"; the sell lookup uses ID 203
		// and key "code", and updateViewData tells the answers apart by those IDs.
		if ("fundSubscribe".equals(operateType)) {
			requestContext.setRequestID(200);
			requestData.add(new KeyValueData("usertoken", userToken));
			requestData.add(new KeyValueData("fundcode", stockCode));
		} else if ("fundPurchase".equals(operateType)) {
			requestContext.setRequestID(200);
			requestData.add(new KeyValueData("usertoken", userToken));
			requestData.add(new KeyValueData("fundcode", stockCode));
		} else if ("fundRedemption".equals(operateType)) {
			requestContext.setRequestID(203);
			requestData.add(new KeyValueData("usertoken", userToken));
			requestData.add(new KeyValueData("code", stockCode));
		} else if ("fundSplit".equals(operateType)) {
		} else if ("fundMerger".equals(operateType)) {
		} else {
		}
		// For split, merger or unknown types the request still goes out with ID unset and an empty
		// list.
		requestContext.setKeyValueDatas(requestData);
		addRequestToRequestCache(requestContext);
		// Sent after every availability request, so fee text and the fee table follow the current
		// code and operateType.
		requestVirtualFeeInfo();
	}

	/**
	 * 请求模拟交易数据提交
	 */
	public void requestVirtualSubmit() {
		List<KeyValueData> requestData = new ArrayList<KeyValueData>();
		ActivityRequestContext requestContext = new ActivityRequestContext();
		// Every variant uses ID 199, so its answer comes back through the 199 branch of
		// updateViewData; buys add empty "share" and "buy" keys that the sell request leaves out.
		if ("fundSubscribe".equals(operateType)) {
			requestContext.setRequestID(199);
			requestData.add(new KeyValueData("usertoken", userToken));
			requestData.add(new KeyValueData("fundcode", stockCode));
			requestData.add(new KeyValueData("type", "11"));
			requestData.add(new KeyValueData("money", money));
			requestData.add(new KeyValueData("share", ""));
			requestData.add(new KeyValueData("buy", ""));
		} else if ("fundPurchase".equals(operateType)) {
			requestContext.setRequestID(199);
			requestData.add(new KeyValueData("usertoken", userToken));
			requestData.add(new KeyValueData("fundcode", stockCode));
			requestData.add(new KeyValueData("type", "11"));
			requestData.add(new KeyValueData("money", money));
			requestData.add(new KeyValueData("share", ""));
			requestData.add(new KeyValueData("buy", ""));
		} else if ("fundRedemption".equals(operateType)) {
			requestContext.setRequestID(199);
			requestData.add(new KeyValueData("usertoken", userToken));
			requestData.add(new KeyValueData("fundcode", stockCode));
			requestData.add(new KeyValueData("type", "12"));
			// For a sell the share count typed in the amount field travels under the key "money".
			requestData.add(new KeyValueData("money", money));
		} else if ("fundSplit".equals(operateType)) {

		} else if ("fundMerger".equals(operateType)) {

		} else {
		}
		requestContext.setKeyValueDatas(requestData);
		addRequestToRequestCache(requestContext);
	}

	@Override
	protected void updateViewData(int requestId, String result) {
		// Order result: the overlay is closed first, and a result of 1 opens
		// FundTradeDetailActivity with the delegate ID and finishes this screen; the server
		// message is shown either way.
		if (requestId == 199) {
			if ("fundPurchase".equals(operateType) || "fundSubscribe".equals(operateType)) {
				if (dialogLayout.isShown()) {
					dialogLayout.setVisibility(View.GONE);
				}
				FundDelegateAddResponse entitys = ResponseParser.parseFundDelegateAddResponse(result);
				if (entitys != null) {
					if (entitys.getResult() == 1) {
						ActivityRequestContext subrequestContext = new ActivityRequestContext();
						subrequestContext.setId(entitys.getDelegateID());
						subrequestContext.setType(1);
						subrequestContext.setCurPage(2);
						moveNextActivity(FundTradeDetailActivity.class, subrequestContext);
						finish();
					}
					ToastTool.showToast(entitys.getMessage());
				}
			} else if ("fundRedemption".equals(operateType)) {
				if (dialogLayout.isShown()) {
					dialogLayout.setVisibility(View.GONE);
				}
				FundDelegateAddResponse entitys = ResponseParser.parseFundDelegateAddResponse(result);
				if (entitys != null) {
					if (entitys.getResult() == 1) {
						ActivityRequestContext subrequestContext = new ActivityRequestContext();
						subrequestContext.setId(entitys.getDelegateID());
						subrequestContext.setType(1);
						subrequestContext.setCurPage(2);
						moveNextActivity(FundTradeDetailActivity.class, subrequestContext);
						finish();
					}
					// For a sell this screen is finished whatever the result, once the response
					// parses.
					finish();
					ToastTool.showToast(entitys.getMessage());
				}
			}
		} else if (requestId == 200) {
			// A parse returning null leaves every field unchanged, so the screen keeps its earlier
			// state.
			availableResponse = ResponseParser.parseFundAvailableResponse(result);
			if (availableResponse != null) {

				// The server decides the mode: purchase when IsPurchase is "1" or "2", else
				// subscribe when IsSubscribe is "1", else the screen stays disabled.
				if ("1".equals(availableResponse.getIsPurchase()) || "2".equals(availableResponse.getIsPurchase())) {
					operateType = "fundPurchase";
					updateLabels("fundPurchase");
				} else if ("1".equals(availableResponse.getIsSubscribe())) {
					operateType = "fundSubscribe";
					updateLabels("fundSubscribe");
				} else {
					isDisabled = true;
				}
				if(!StringUtils2.isEmpty(availableResponse.getFeeMarket())){
					// The market fee is drawn struck through across its full length, and the
					// favored fee is shown next to it as plain text.
					SpannableString ss = new SpannableString(availableResponse.getFeeMarket());
					ss.setSpan(new StrikethroughSpan(), 0, availableResponse.getFeeMarket().length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					oldFeeText.setText(ss);
				}
				
				if(!StringUtils2.isEmpty(availableResponse.getFeeFavor())){
					newFeeText.setText(availableResponse.getFeeFavor());
				}
				

				stockName = availableResponse.getFundName();
				// For buys available holds cash; the ratio buttons and the over-limit toast read
				// this field.
				available = availableResponse.getAvailable();

				fundNameText.setText(stockName);
				availableText.setText("￥" + available);
				availableTipsText.setText("可用资金");
				availablePlusText.setVisibility(View.GONE);

				tradeTips = availableResponse.getTradeTips();
				submitTipsText.setText(tradeTips);

				// Market codes "20" and "19" give the first label; any other code gives the
				// second, which the confirm dialog shows as the market.
				market = "20".equals(availableResponse.getMarket()) || "19".equals(availableResponse.getMarket()) ? "基金模拟交易" : "股票市场";
			}
		} else if (requestId == 203) {
			availableResponse = ResponseParser.parseFundAvailableResponse(result);
			if (availableResponse != null) {

				// Only IsRedemption "1" enables selling; otherwise isDisabled stops input and
				// submission.
				if ("1".equals(availableResponse.getIsRedemption())) {
					operateType = "fundRedemption";
					updateLabels("fundRedemption");
				} else {
					isDisabled = true;
				}
				if(!StringUtils2.isEmpty(availableResponse.getFeeMarket())){
					SpannableString ss = new SpannableString(availableResponse.getFeeMarket());
					ss.setSpan(new StrikethroughSpan(), 0, availableResponse.getFeeMarket().length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					oldFeeText.setText(ss);
				}
				if(!StringUtils2.isEmpty(availableResponse.getFeeFavor())){
					newFeeText.setText(availableResponse.getFeeFavor());
				}
			

				stockName = availableResponse.getFundName();
				// For sells available holds the share amount, so ratio buttons split shares
				// instead of cash.
				available = availableResponse.getAmount();

				fundNameText.setText(availableResponse.getFundName());
				availableText.setText(availableResponse.getAmount() + "份");
				availableTipsText.setText("可用份额");
				availablePlusText.setText("份");
				availablePlusText.setVisibility(View.GONE);
				tradeTips = availableResponse.getTradeTips();
				submitTipsText.setText(tradeTips);

				market = "20".equals(availableResponse.getMarket()) || "19".equals(availableResponse.getMarket()) ? "基金模拟交易" : "股票市场";
			}
		}else if (requestId == 304) {
			// Only stored here; it is shown when the fee title is tapped.
			feeResponse = ResponseParser.parseFundFeeResponse(result);

		}
	}

	/**
	 * 更新文本(标签)显示
	 * 
	 * @param type
	 */
	private void updateLabels(String type) {
		// Sets the texts for one operation key and writes them into the title, amount label,
		// submit text and available line; unknown keys fall back to the buy texts.
		if ("fundSubscribe".equals(type)) {
			pageTitle = "模拟-基金购买";
			amountLabel = "购买金额";
			availableLabel = "可用资金：";
			actionText = "购买";
			confirmTitle = "委托购买确认";
			overLimitMessage = "超过可用金额";
			availablePlusText.setVisibility(View.GONE);
		} else if ("fundPurchase".equals(type)) {
			pageTitle = "模拟-基金购买";
			amountLabel = "购买金额";
			availableLabel = "可用资金：";
			actionText = "购买";
			confirmTitle = "委托购买确认";
			overLimitMessage = "超过可用金额";
			availablePlusText.setVisibility(View.GONE);
		} else if ("fundRedemption".equals(type)) {
			pageTitle = "模拟-基金卖出";
			amountLabel = "卖出份额";
			availableLabel = "可用份额：";
			actionText = "卖出";
			confirmTitle = "委托卖出确认";
			overLimitMessage = "超过可用份额";
			availablePlusText.setVisibility(View.GONE);
		} else if ("fundSplit".equals(type)) {
			pageTitle = "模拟-基金分拆";
			amountLabel = "分拆份额";
			availableLabel = "可用份额：";
			actionText = "分拆";
		} else if ("fundMerger".equals(type)) {
			pageTitle = "模拟-基金合并";
			amountLabel = "合并份额：";
			availableLabel = "可用份额：";
			actionText = "合并";
		} else {
			pageTitle = "模拟-基金购买";
			amountLabel = "购买金额";
			availableLabel = "可用资金：";
			actionText = "购买";
			confirmTitle = "委托购买确认";
			overLimitMessage = "超过可用金额";
			availablePlusText.setVisibility(View.GONE);
		}

		titleText.setText(pageTitle);

		moneyTitleText.setText(amountLabel);
		submitText.setText(actionText);
		// This label is later overwritten with the amount when response 200 or 203 fills
		// availableText.
		availableText.setText(availableLabel);
	}

	/**
	 * 更新"提交"按钮的点击事件是否有效
	 */
	private void updateSubmitState() {
		// Submit stays off for empty input, all-zero text such as "0" or "0.00", a bad number
		// shape, or a disabled screen; e.g. "0.00" matches the first pattern and is rejected.
		if (StringUtils2.isEmpty(money) || StringUtils2.isEmpty(stockCode) || money.matches("[0,\\.]*") || !money.matches("\\d+\\.?\\d*") || isDisabled) {
			submitDisabled = true;
			submitButton.setBackgroundResource(R.drawable.shape_button_gray_n);
		} else {
			// The button is colored by mode: the buy shape for purchase or subscribe, the sell
			// shape for redemption.
			if ("fundPurchase".equals(operateType) || "fundSubscribe".equals(operateType)) {
				submitButton.setBackgroundResource(R.drawable.shape_fund_buy);
			} else if ("fundRedemption".equals(operateType)) {
				submitButton.setBackgroundResource(R.drawable.shape_fund_sell);
			}
			isDisabled = false;
			submitDisabled = false;
		}

	}

	public void showTip(final String text) {
		// Posting through the handler lets callers on any thread raise a long toast.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(FundVirtualOperateActivity.this, text, Toast.LENGTH_LONG).show();
			}
		});
	}
}
