/*
 * Builds the subscription order form for one new stock. The stock's market, code, name and price
 * come from the launch intent or from the picker's activity result. getData fills the form and
 * asks for the maximum quantity (request 18), and refreshData then asks for stock info (1) and
 * quota (26). updateViewData handles each reply by request id. The reply to request 18 pre-fills
 * the quantity, which through the text watcher enables the submit button. onDialogClick sends
 * order request 27 and keeps it in initRequest, so a token-update reply (31) can resend the same
 * order.
 */
package com.tordevik.trade;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.SystemBasicScrollActivity;
import com.tordevik.trade.data.entity.AccountAllData;
import com.talrevel.stock.data.entity.AccountData;
import com.tordevik.trade.data.entity.NewStockData;
import com.tordevik.trade.data.entity.TradeBasicData;
import com.tordevik.trade.data.entity.TradeInfoData;
import com.tordevik.trade.data.manager.BrokerManager;
import com.tordevik.trade.data.manager.BrokerRequestManager;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.tools.BrokerDialogTool;
import com.tordevik.trade.tools.BrokerToastTool;

import java.util.List;

/**
 * 申购委托页面
 */
public class BrokerBuyNewStockActivity extends SystemBasicScrollActivity {

	// 最大可申购数量
	private TextView buyNum;

	private TextView newStockName, buyAmount;
	private EditText newStockNum;// 新股申购数量
	private TextView newStockNameTip;// 市场提示

	private TextView newStockPrice;

	private RelativeLayout dayNewStockBtn;
	// 申购按钮
	private Button buyStockBtn;

	private LinearLayout buynewstockLayout;
	private TextView newStockInfo;// 新股提示
	private TextView noteText;

	private int stockNum = -1;
	private ImageView broker_delete_num;

	// 市场id
	private String realMarket;
	// 股票代码
	private String stockCode;
	// 股票名称
	private String stockMarketName;
	// 提示
	private String tips;

	/**
	 * Every edit to the quantity re-evaluates the submit button and the delete icon.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			updateSubmitUI();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleNameView.setText("申购委托");

		// Inflated without a parent and then added to the scroll view, so the findViewById calls
		// below can find its children.
		buynewstockLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.broker_buynewstock, null);

		mScrollView.addView(buynewstockLayout);

		buyAmount = (TextView) findViewById(R.id.buyAmount);

		newStockName = (TextView) findViewById(R.id.newStockName);
		newStockPrice = (TextView) findViewById(R.id.newStockPrice);
		newStockNum = (EditText) findViewById(R.id.newStockNum);

		newStockNum.addTextChangedListener(textWatcher);

		buyNum = (TextView) findViewById(R.id.buyNum);

		noteText = (TextView) findViewById(R.id.noteText);
		newStockInfo = (TextView) findViewById(R.id.newStockInfo);

		broker_delete_num = (ImageView) findViewById(R.id.broker_delete_num);

		dayNewStockBtn = (RelativeLayout) findViewById(R.id.dayNewStockBtn);
		dayNewStockBtn.setOnClickListener(btnListener);

		newStockNameTip = (TextView) findViewById(R.id.newStockNameTip);

		buyStockBtn = (Button) findViewById(R.id.buyStockBtn);
		buyStockBtn.setOnClickListener(btnListener);

		// Pull-to-refresh is off, which matches the empty pullDownRefresh.
		mPullScrollView.setPullRefreshEnabled(false);

		noteText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				BrokerDialogTool.showCustomDialog("" + tips, "我知道了", false);
			}
		});

		// getData must come first, because it sets the code and price that request 18 uses.
		getData();

		refreshData();

		setEvent();

	}

	protected void pullDownRefresh() {

	};

	/**
	 * 获取数据
	 */
	private void getData() {
		Intent intent = getIntent();
		// Without an intent, the code, market and price stay unset and no quantity request is
		// sent.
		if (intent == null) {
			return;
		}
		realMarket = intent.getStringExtra("stockMarket");
		stockCode = intent.getStringExtra("stockCode");

		newStockName.setText(intent.getStringExtra("stockName"));
		newStockPrice.setText(intent.getStringExtra("newPrice"));

		// Market "1" is labelled Shanghai and "2" Shenzhen; any other value leaves the label as it
		// is.
		if ("1".equals(realMarket)) {
			newStockNameTip.setText("（沪市）");
		} else if ("2".equals(realMarket)) {
			newStockNameTip.setText("（深市）");
		}
		requestMaxNumData();
	}

	private void setEvent() {
		broker_delete_num.setOnClickListener(btnListener);
	}

	View.OnClickListener btnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.buyStockBtn) {
				// Any market other than "1" is shown as Shenzhen in the confirmation.
				BrokerDialogTool.showConfirmDialog("申购委托确认",
					"1".equals(realMarket) ? "沪市" : "深市", stockCode,
					newStockName.getText().toString(), newStockPrice.getText().toString(), newStockNum.getText().toString());
			} else if (id == R.id.broker_delete_num) {
				// Clearing the text fires the watcher, which disables submit and hides this icon.
				newStockNum.setText("");

			} else if (id == R.id.dayNewStockBtn) {
				// The chosen stock comes back as result code 1 in onActivityResult.
				startActivityForResult(new Intent(BrokerBuyNewStockActivity.this, BrokerNewStockActivity.class), 1);
			}
		}
	};

	protected void refreshData() {
		// 请求最新的新股信息
		BrokerRequestManager.requestCommon(1);
		BrokerRequestManager.requestCommon(26);
	}

	public void requestMaxNumData() {
		// Takes the price from the label text, so that label must be filled before this is called.
		BrokerRequestContext newStockRequest = new BrokerRequestContext();
		newStockRequest.setRequestID(18);
		newStockRequest.setStockCode(stockCode);
		newStockRequest.setTradePrice(newStockPrice.getText().toString());
		newStockRequest.setType(0);
		addRequestToRequestCache(newStockRequest);
	}

	// 申购按钮请求数据
	public void requestOrderData() {
		showDialog(0);
		BrokerRequestContext newStockRequest = new BrokerRequestContext();
		newStockRequest.setRequestID(27);
		newStockRequest.setStockCode(stockCode);
		newStockRequest.setTradePrice(newStockPrice.getText().toString());
		newStockRequest.setTradeAmount(newStockNum.getText().toString());
		newStockRequest.setStockMark(realMarket);
		// Saved so the request 31 handler can resend this order after the token is refreshed.
		initRequest = newStockRequest;
		addRequestToRequestCache(newStockRequest);

	}

	// 设置当前View内容
	protected void setLayout() {
		setContentView(R.layout.broker_realcommonscroll);
	}

	protected void updateViewData(int requestId, String sessionData) {
		super.updateViewData(requestId, sessionData);

		if (requestId == 1) {// 新股信息
			NewStockData newStockData = TradeDataParseUtil.getNewStockTips(sessionData);
			if (newStockData == null) {
				return;
			}
			newStockInfo.setText(newStockData.getWarmtips());
			stockNum = newStockData.getStockNum();
			tips = newStockData.getMoretips();
			// The "?" help is shown only for non-empty tips, and nothing here hides it again.
			if (!TextUtils.isEmpty(tips)) {
				noteText.setVisibility(View.VISIBLE);
				noteText.setText("?");
			}

		} else if (requestId == 18) {// 最大可申购数量
			TradeInfoData tradeInfoData = TradeDataParseUtil.getInfoData(sessionData);
			// When handleErrorNo returns true, the reply is abandoned.
			if (TradeManager.handleErrorNo(tradeInfoData, this, null)) {
				return;
			}
			String number = tradeInfoData.getEnableBSAmount();
			// Filling the field fires the watcher, so a value of "500" also enables submit.
			if (number != null && !"".equals(number)) {
				buyNum.setText("当前最大可申购" + number + "股");
				newStockNum.setText(number + "");
			}
		} else if (requestId == 26) {// 可申购额度
			AccountAllData accountAllData = TradeDataParseUtil.getNewStockAmount(sessionData);
			if (TradeManager.handleErrorNo(accountAllData, this, null)) {
				return;
			}

			List<AccountData> accountDatas = accountAllData.getAccountList();

			// Each market defaults to "0" when no account matches it; if several accounts share a
			// market, the last one wins.
			String shAmount = "0";
			String szAmount = "0";

			for (int i = 0; i < accountDatas.size(); i++) {
				AccountData accountData = accountDatas.get(i);
				String market = accountData.getMarketType();
				if ("1".equals(market)) {
					shAmount = accountData.getEnableAmount();
				} else if ("2".equals(market)) {
					szAmount = accountData.getEnableAmount();
				}
			}
			buyAmount.setText("沪市" + shAmount + "股  " + "深市" + szAmount + "股");

		} else if (requestId == 27) {// 申购委托
			TradeBasicData tbData = TradeDataParseUtil.getBasicData(sessionData);
			if (TradeManager.handleErrorNo(tbData, this, null)) {
				return;
			}
			// On success the server message is toasted and the form closes.
			BrokerToastTool.showToast(tbData.getErrorInfo());
			finish();
		} else if (requestId == 31) {
			TradeBasicData updateTokenData = TradeDataParseUtil.getBasicData(sessionData);
			if (TradeManager.handleErrorNo(updateTokenData, this, null)) {
				return;
			}
			// The dialog is closed and the new token stored before the saved order is resent, so
			// the resend uses the new token.
			alertDialog.cancel();
			BrokerManager.updateTradeToken(sessionData, this);
			// 更新token后重新发送之前的请求
			addRequestToRequestCache(initRequest);
		}
	}

	private void updateSubmitUI() {
		String orderCount = newStockNum.getText().toString();
		// Examples: "" disables submit and hides the icon. "0" or "000" parse to 0 and disable
		// submit, but the icon stays visible. "12" enables submit, and text that fails to parse is
		// caught and also enables it.
		if (TextUtils.isEmpty(orderCount)) {
			buyStockBtn.setEnabled(false);
			broker_delete_num.setVisibility(View.GONE);
		} else {
			broker_delete_num.setVisibility(View.VISIBLE);
			try {
				long enterNum = Long.valueOf(orderCount);
				if (enterNum == 0) {
					buyStockBtn.setEnabled(false);
					return;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			buyStockBtn.setEnabled(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with result code 1 and non-null data is handled. The new selection
		// replaces the old one, and the maximum quantity is requested again for it.
		switch (requestCode) {
		case 1:
			if (resultCode != 1) {
				return;
			}

			if (data == null) {
				return;
			}
			realMarket = data.getStringExtra("stockMarket");
			stockCode = data.getStringExtra("stockCode");
			newStockName.setText(data.getStringExtra("stockName"));
			newStockPrice.setText(data.getStringExtra("newPrice"));

			requestMaxNumData();

			break;

		}
	}

	@Override
	public void onDialogClick() {
		// The order is sent only from here, after the dialog callback.
		requestOrderData();
	}

}
