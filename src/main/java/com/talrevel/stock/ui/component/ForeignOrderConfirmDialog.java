/*
 * Shows a confirmation dialog for a foreign-market stock order and reports the user's choice to a
 * Handler. The long constructor only stores the values to display and sizes the window at 85% of
 * the screen width. onCreate inflates the layout, binds the views, fills them and attaches
 * listeners, in that order because filling and listening need the bound views. Submitting sends 1,
 * 2 or 3 depending on orderType, while the cancel button, back key and other cancellation send -1.
 */
package com.talrevel.stock.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import util3.StringUtils2;

public class ForeignOrderConfirmDialog extends Dialog {
	private Context context;
	private Handler handler;
	/**
	 * Set when the back key has already sent -1, so the cancel that follows does not send it
	 * again.
	 */
	private boolean backKeySent;
	private String direction;
	private TextView directionView;
	private String stockName;
	private String stockAmount;
	private TextView stockNameView;
	private String stockPrice;
	private TextView stockPriceView;
	private TextView stockAmountView;
	private String cost;
	private int dialogWidth;
	private TextView costView;

	private int tradeType;
	private String virtualTradeTip;
	private TextView virtualTradeTipView;

	private RelativeLayout cancelButton;
	private RelativeLayout submitButton;
	private TextView dialogTitleView;

	private int loanEnabled;
	private TextView loanTipView;

	private String extraInfo;
	private TextView loanView;
	private String feeRateValue;
	private TextView feeRateView;
	private String warningMessage;
	private String loanStatus;
	private TextView oddWarningView;

	private int orderType;
	private String feeRateName;
	private int stopMode;
	private LinearLayout addOrderLayout;
	private TextView addOrderNameView;
	private LinearLayout stopEarnLayout;
	private TextView stopEarnPriceView;

	private String stopEarnPrice;
	private TextView stopEarnQtyView;
	private String stopEarnQty;
	private LinearLayout stopLossLayout;
	private TextView stopLossPriceView;
	private String stopLossPrice;
	private TextView stopLossQtyView;
	private String stopLossQty;
	private TextView lifeTypeTitleView;
	private TextView lifeTypeValueView;
	private int validityType;
	private int extraCode;
	private TextView priceTitleView;
	private TextView prepostWarningView;
	private String prepostWarning;
	private String mktordWarning;
	private String priceTip;

	/**
	 * Sets only the context; handler and every display field keep their defaults.
	 */
	public ForeignOrderConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}

	public ForeignOrderConfirmDialog(Context context, Handler _handler, String _direction, String _stockName,
									 String _stockPrice, String _stockAmount, String _cost, int _tradeType, String _virtualTradeTip,
									 int _loanEnabled, String _extraInfo, String _loanStatus, String _warningMessage,
									 String _feeRateName, String _feeRateValue, int _orderType, int _stopMode,
									 String _stopEarnPrice, String _stopEarnQty, String _stopLossPrice, String _stopLossQty,
									 int _validityType, int _extraCode, String _prepostWarning, String _mktordWarning, String _priceTip) {
		super(context, R.style.dialog);

		this.context = context;
		this.handler = _handler;
		this.direction = _direction;
		this.stockName = _stockName;
		this.stockPrice = _stockPrice;
		this.stockAmount = _stockAmount;
		this.cost = _cost;
		this.tradeType = _tradeType;
		this.virtualTradeTip = _virtualTradeTip;

		this.loanEnabled = _loanEnabled;
		this.extraInfo = _extraInfo;
		this.loanStatus = _loanStatus;
		this.warningMessage = _warningMessage;
		this.feeRateName = _feeRateName;
		this.feeRateValue = _feeRateValue;

		this.orderType = _orderType;
		this.stopMode = _stopMode;
		this.stopEarnPrice = _stopEarnPrice;
		this.stopEarnQty = _stopEarnQty;
		this.stopLossPrice = _stopLossPrice;
		this.stopLossQty = _stopLossQty;
		this.validityType = _validityType;
		this.extraCode = _extraCode;
		this.prepostWarning = _prepostWarning;
		this.mktordWarning = _mktordWarning;
		this.priceTip = _priceTip;

		// Example: a 1080 px wide screen gives a 918 px dialog, applied in onCreate through
		// setLayout.
		dialogWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
	}

	private void updateViews() {
		directionView.setText(direction);
		stockNameView.setText(stockName);
		stockPriceView.setText(stockPrice);

		String amountText = stockAmount;
		// Order type 4 gets a suffix on the amount; the same type later routes priceTip into
		// oddWarningView.
		if ( 4 == orderType ){
			amountText = stockAmount + "(碎股)";
		}
		stockAmountView.setText(amountText);
		costView.setText(cost);

		// Only trade types 1 and 0 set the title; any other value keeps the layout's title and
		// goes straight to the warning and name-size steps.
		if (tradeType == 1) {
			virtualTradeTipView.setVisibility(View.VISIBLE);
			virtualTradeTipView.setText(virtualTradeTip);
			virtualTradeTipView
					.setTextColor(context.getResources().getColor(
							R.color.color_second_text));
			dialogTitleView.setText("港美股模拟盘-普通单确认");
		} else if (tradeType == 0) {
			// In this branch the title may be written several times and the last write wins: plain
			// title, then the loan title, then the loanStatus "1" title, then the conditional
			// title for order types 2 and 3.
			dialogTitleView.setText("港美股实盘-" + direction + "单确认");
			virtualTradeTipView.setTextColor(context.getResources().getColor(
					R.color.color_main_red));
			SpannableString spanString = new SpannableString("港美股实盘-"+direction+"单确认");
			// For this 11-character text the span covers indices 6 and 7; spanString gets no span,
			// while spanString3 colours whatever direction holds.
			SpannableString spanString2 = new SpannableString("港美股实盘-融资单确认");
			SpannableString spanString3 = new SpannableString("港美股实盘-"+direction+"单确认");
			
			// Colours the characters between the six-character prefix and the three-character
			// suffix. Each end index is taken from the string being coloured.
			spanString2.setSpan(new ForegroundColorSpan(context.getResources().getColor(
					R.color.color_main_red)), 6, spanString2.length()-3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString3.setSpan(new ForegroundColorSpan(context.getResources().getColor(
					R.color.color_main_red)), 6, spanString3.length()-3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			// With loan enabled, the loan title applies only to an empty or "0" loanStatus;
			// without it, the loan rows and tip are hidden.
			if (loanEnabled == 1) {
				if (StringUtils2.isEmpty(loanStatus) || "0".equals(loanStatus)) {
					dialogTitleView.setText(spanString2);
				}
				if (!StringUtils2.isEmpty(virtualTradeTip)) {
					virtualTradeTipView.setVisibility(View.VISIBLE);
					virtualTradeTipView.setText(virtualTradeTip);
				}
			} else {
				dialogTitleView.setText(spanString);
				loanTipView.setVisibility(View.GONE);
				loanView.setVisibility(View.GONE);
				virtualTradeTipView.setVisibility(View.GONE);
			}

			// Status "1" puts warningMessage in the tip view and shows the fee line only when both
			// name and value are non-empty; any other status puts warningMessage in oddWarningView
			// instead.
			if ("1".equals(loanStatus)) {
				dialogTitleView.setText(spanString3);
				if (!StringUtils2.isEmpty(warningMessage)) {
					virtualTradeTipView.setText(warningMessage);
					virtualTradeTipView.setVisibility(View.VISIBLE);
				}
				if (!(StringUtils2.isEmpty(feeRateName) || StringUtils2.isEmpty(feeRateValue))) {
					feeRateView.setText(feeRateName + "：" + feeRateValue);
					feeRateView.setVisibility(View.VISIBLE);
					feeRateView.setTextColor(context.getResources().getColor(R.color.color_second_text));
				}
			} else {
				if (!StringUtils2.isEmpty(warningMessage)) {
					oddWarningView.setText(warningMessage);
					oddWarningView.setVisibility(View.VISIBLE);
				}
			}
			
			// Attached orders apply only to order types 0 and 1: stopMode 1 shows the take-profit
			// block, 2 the stop-loss block, 3 both. All four texts are filled whatever the mode;
			// other modes leave the layouts as inflated.
			if ((0 == orderType || 1 == orderType) && 0 != stopMode) {
				if (1 == stopMode) {
					addOrderLayout.setVisibility(View.VISIBLE);
					stopEarnLayout.setVisibility(View.VISIBLE);
				} else if (2 == stopMode) {
					addOrderLayout.setVisibility(View.VISIBLE);
					stopLossLayout.setVisibility(View.VISIBLE);
				} else if (3 == stopMode) {
					addOrderLayout.setVisibility(View.VISIBLE);
					stopEarnLayout.setVisibility(View.VISIBLE);
					stopLossLayout.setVisibility(View.VISIBLE);
				}
				addOrderNameView.setText("*附加订单"+" ("+validityLabel(validityType)+")");
				stopEarnPriceView.setText("止盈价： "+stopEarnPrice);
				stopEarnQtyView.setText("止盈数量： "+stopEarnQty);
				stopLossPriceView.setText("止损价： "+stopLossPrice);
				stopLossQtyView.setText("止损数量： "+stopLossQty);
			}else if(2 == orderType || 3 == orderType){
				lifeTypeTitleView.setVisibility(View.VISIBLE);
				lifeTypeValueView.setVisibility(View.VISIBLE);
				priceTitleView.setText("触发价格:");
				lifeTypeValueView.setText(validityLabel(validityType));
				dialogTitleView.setText("港美股实盘-条件单确认");//条件单
			}

			// Runs after the loanStatus step, so for type 4 a non-empty priceTip replaces any
			// warningMessage already put into oddWarningView.
			if(4 == orderType && !StringUtils2.isEmpty(priceTip)) {
				oddWarningView.setVisibility(View.VISIBLE);
				oddWarningView.setText(priceTip);
			}
		}
		
		// Hidden only when both warnings are empty; otherwise type 0 shows prepostWarning and type
		// 1 mktordWarning, even if that one is empty, and other types keep the layout's
		// visibility.
		if(StringUtils2.isEmpty(prepostWarning) && StringUtils2.isEmpty(mktordWarning) ){
			prepostWarningView.setVisibility(View.GONE);
		}else if(0 == orderType){//盘后限价单
			prepostWarningView.setVisibility(View.VISIBLE);
			prepostWarningView.setText(prepostWarning);
		}else if(1 == orderType) {//市价单
			prepostWarningView.setVisibility(View.VISIBLE);
			prepostWarningView.setText(mktordWarning);
		}
		
		// TextView.setTextSize takes sp, so names of 20 or more characters drop to 11 sp; an empty
		// or null name keeps the layout size.
		if(!StringUtils2.isEmpty(stockName)){
			if(stockName.length() >= 20)
				stockNameView.setTextSize(11);
			else
				stockNameView.setTextSize(15);
		}
	}

	/**
	 * Every view used by updateViews and bindListeners is looked up here, so this must run after
	 * setContentView and before both of them.
	 */
	private void bindViews() {
		directionView = (TextView) findViewById(R.id.direction);
		stockNameView = (TextView) findViewById(R.id.stockName);
		stockPriceView = (TextView) findViewById(R.id.stockPrice);
		stockAmountView = (TextView) findViewById(R.id.stockAmount);
		costView = (TextView) findViewById(R.id.cost);
		virtualTradeTipView = (TextView) findViewById(R.id.virtualTradeTip);
		cancelButton = (RelativeLayout) findViewById(R.id.cancelBtn);
		submitButton = (RelativeLayout) findViewById(R.id.submitBtn);
		dialogTitleView = (TextView) findViewById(R.id.dialogTitle);
		loanTipView = (TextView) findViewById(R.id.loanTip);
		loanView = (TextView) findViewById(R.id.loan);
		feeRateView = (TextView) findViewById(R.id.feeRate);
		oddWarningView = (TextView) findViewById(R.id.oddwarning);
		addOrderLayout = (LinearLayout)  findViewById(R.id.addOrderLlayout);
		stopEarnLayout = (LinearLayout)  findViewById(R.id.stopEarnLlayout);
		stopLossLayout = (LinearLayout)  findViewById(R.id.stopLossLlayout);
		addOrderNameView = (TextView)  findViewById(R.id.addOrderNmae);
		stopEarnPriceView = (TextView)  findViewById(R.id.stopEarnPriceTxt);
		stopEarnQtyView = (TextView)  findViewById(R.id.stopEarnQtyTxt);
		stopLossPriceView = (TextView)  findViewById(R.id.stopLossPriceTxt);
		stopLossQtyView = (TextView)  findViewById(R.id.stopLossQtyTxt);
		lifeTypeTitleView = (TextView) findViewById(R.id.lifeTypeTitle);
		lifeTypeValueView = (TextView) findViewById(R.id.lifeTypeValueTxt);
		priceTitleView = (TextView) findViewById(R.id.priceTitle);
		prepostWarningView = (TextView) findViewById(R.id.prepostOrMktordWarning);
	}

	private void bindListeners() {
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// dismiss does not fire the cancel listener, so a button press sends only its own
				// message.
				dismiss();

				handler.sendEmptyMessage(-1);
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();

				// Types 3 and 2 send their own code; every other type, including 0, 1 and 4, sends
				// 1.
				if ( 3 == orderType ) {
					handler.sendEmptyMessage(3);
				}else if ( 2 == orderType ) {
					handler.sendEmptyMessage(2);
				}else  {
					handler.sendEmptyMessage(1);
				}
			}
		});

		this.setOnCancelListener(new DialogInterface.OnCancelListener() {

			// Reached through cancellation such as back or an outside touch; a back press already
			// reported by onKeyDown is swallowed here by clearing the flag.
			public void onCancel(DialogInterface dialog) {
				if (backKeySent) {
					backKeySent = false;
					return;
				}
				handler.sendEmptyMessage(-1);
			}
		});
	}

	/**
	 * Maps validity 1 and 2 to their labels; any other value yields an empty string, which shows
	 * as empty parentheses in the attached-order title.
	 */
	String validityLabel(int validity){
		String temp = "";
		if(1 == validity){
			temp = "当日有效";
		}else if(2 == validity){
			temp = "撤单前有效";
		}

		return temp ;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutInflater.from(context).inflate(
				R.layout.dialog_foreign_order_confirm, null));
		this.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);

		bindViews();
		updateViews();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Sends -1 before Dialog's default back handling cancels the dialog; the flag is set only
		// when a handler exists.
		if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (this.handler != null) {
				this.handler.sendEmptyMessage(-1);
				backKeySent = true;
			}
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}
}
