/*
 * Runs an order form for buying or selling one stock inside a scrolling fragment. It reads the
 * side, market, stock code and any condition-order id from its arguments, queues page-data
 * requests through the host activity, and handles every reply in updateViewData by request id.
 * Parsed page data sets the maxima (maxBuyQty, maxLoanBuyQty), the buy or sell layout from
 * switchToBuy/switchToSell, and the default prices of optional take-profit/stop-loss panels
 * inflated from a ViewStub. confirmAndSubmitOrder validates the input and shows a confirmation
 * dialog; the dialog's Handler then sends a limit, market or condition request, and requestPending
 * blocks a second dialog until that Handler clears it. A quote socket opened in updatePageData
 * pushes live prices to onMessage, and StepRepeater objects repeat plus/minus steps every 100 ms
 * while a button is held.
 */
package com.talrevel.stock.fragment.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.color.QuoteFormatter;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.TradeForeignBuyActivity;
import com.talrevel.stock.TradeForeignSimulateStockSearchActivity;
import com.talrevel.stock.TradePwdSetResetActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.BuySellInfoDetailViewData;
import com.talrevel.stock.data.entity.DetailFiveData;
import com.talrevel.stock.data.entity.ForeignBuyPageData;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.entity.TradeForeignAskData;
import com.talrevel.stock.data.entity.TradeForeignBasicData;
import com.talrevel.stock.data.entity.TradePositionData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.fragment.basic.BaseScrollFragment;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.ForeignOrderConfirmDialog;
import com.talrevel.stock.ui.component.QuoteDetailsBuySellInfoView;
import com.talrevel.stock.ui.component.QuoteSelectPopup;

import json2.ResponseParser3;
import json2.TradeDataParser;

import quote.QuoteListener;
import quote.QuoteProtocol;
import quote.QuoteSocketClient;
import quote.QuoteStockData;

import util3.AppManager;
import util3.StringUtils2;
import util3.TextViewAnimator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 港美股交易界面
 */

public class TradeForeignBuyFragment extends BaseScrollFragment implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, QuoteListener {

	/**
	 * Root view handed to initView; every lookup in initView and the ViewStub inflation in
	 * initAdditionOrderView start from it, so it must be set before either runs.
	 */
	View rootView;

	/**
	 * Last successfully parsed page data. It is null until a reply with error number 0 arrives and
	 * is reset to null by clearPageData; most validation, quantity and submit paths return early
	 * while it is null.
	 */
	private ForeignBuyPageData pageData;
	/**
	 * Order-book data from reply 105. While it is null, each page-data reply asks for the book
	 * again, and a stock change sets it back to null so the new stock's book is fetched.
	 */
	private DetailFiveData fiveData;

	TextView stockNameTxt;
	ImageView changeStockImg;

	/* 需要更新的数据 */
	TextView newPrice, updownRate, updownRatePrice;// 最新价 涨跌幅 涨跌额

	/**
	 * orderMoney shows price times quantity. orderMoneyRightTxt beside it carries either the loan
	 * note set by updateBuyLoanHint or the short-selling note shown when selling on a short
	 * account.
	 */
	TextView orderMoney,orderMoneyRightTxt, availableNum, financingNum;

	TextView suspendTxt;// 停牌标记
	TextView warningTip;// 警示信息

	/* 订单类型区 */
	LinearLayout orderTypeLayout;
	RadioGroup orderTypeGroup;
	RadioButton limitedPriceRadio, marketPriceRadio,conditionRadio,fragmentaryRadio;

	/* 限价区 */
	RelativeLayout priceLayout;
	TextView priceTip;
	EditText priceEdit,numEdit;
	LinearLayout minusPriceBtn, addPriceBtn, minusNumBtn, addNumBtn;
	TextView minusPer, addPer, minusNumPer, addNumPer;
	/**
	 * One StepRepeater for each plus/minus button of the main price and quantity fields. The two
	 * quantity steppers also rewrite the step labels minusNumPer/addNumPer when the US step
	 * widens.
	 */
	StepRepeater minusPriceStepper,addPriceStepper,minusNumStepper,addNumStepper;
	/* 四分按钮 */
	Button fourBtn, threeBtn, halfBtn, allBtn;
	TextView btnTips;
	/**
	 * Selects what the ratio buttons do in onClick. Every assignment in this class sets it false,
	 * so threeBtn fills a third, halfBtn a half and allBtn the whole maximum.
	 */
	boolean quarterButtonMode;
	/**
	 * Copied from page data in updatePageData. It is opened as a web page when an order reply
	 * reports error -4 and the user taps the deposit button.
	 */
	String fundTypeUrl;//资金账户链接

	/* 有效期区 */
	RadioGroup validGroup;
	RelativeLayout validLayout;
	RadioButton todayValidRadio, revocationBeforeValidRadio;

	TextView orderMoneyTip; // 订单总额Tip
	TextView availableNumTip, financingTip;// 可买可卖 Tip
	LinearLayout moneyShowLayout;

	/*持仓区*/
	LinearLayout positionToSellLayout;
	TextView positionToSellTitle, positionToSellValue;
	LinearLayout sellingLayout;
	TextView feeRateTxt;

	TextView buyTitle;

	//附加单
	RelativeLayout additionOrderLayout;
	LinearLayout additionOrderClickLayout;
	TextView additionOrderName;
	ImageView additionOrderNameImg,additionOrderQuestionImg;

	//条件单查询时使用变量
	String conditionId;
	String typeOrder;
	String priceEditValue;
	String numEditValue;

	/**
	 * Root of the attached-order panel. It stays null until initAdditionOrderView inflates the
	 * ViewStub, and validateOrderInput skips the attached-order checks while it is null.
	 */
	View additionOrderView;
	LinearLayout addCheckSurplusPriceBtn,addStopLossPriceBtn,minusCheckSurplusPriceBtn,
			minusStopLossPriceBtn,checkSurplusMinusNumBtn,checkSurplusAddNumBtn,stopLossMinusNumBtn,
			stopLossAddNumBtn,checkSurplusLayout,stopLossLayout;
	EditText checkSurplusPriceEdit,stopLossPriceEdit,checkSurplusNumEdit,stopLossNumEdit;
	TextView directionTxt,minusPerCheckSurplus, addPerCheckSurplus,minusPerStopLoss, addPerStopLoss,
			checkSurplusMinusNumPer, checkSurplusAddNumPer,stopLossMinusNumPer, stopLossAddNumPer;
	StepRepeater minusCheckSurplusStepper,addCheckSurplusStepper,checkSurplusMinusStepper,checkSurplusAddStepper,
			minusStopLossStepper,addStopLossStepper,stopLossMinusStepper,stopLossAddStepper;
	RadioGroup checkFullStopGroup,checkMarketPriceGainGroup,checkMarketPriceLossGroup
			,checkMarketPriceTriggerGroup;
	RadioButton checkPriceGainRadio,marketPriceGainRadio,checkPriceLossRadio,marketPriceLossRadio,
			checkFullStopTodayRadio,checkFullStopRevocationRadio,checkPriceTriggerRadio,marketPriceTriggerRadio;

	//行情
	QuoteDetailsBuySellInfoView  buySellInfoView;

	LinearLayout checkMarketPriceTriggerLayout;
	View checkMarketPriceTriggerLine;

	TextView oddWarningTxt;

	//交易按钮
	Button buyButton;

	protected SystemBasicSubActivity activity;
	TradeForeignBuyActivity activityHost;//宿主Activity

	//--------交易需要的一些数据----------//
	/**买卖方向 0为买入，1为卖出*/
	int bsType = -1;

	String stockCode; //股票代码
	String innerCode; //股票内码
	String stockName; // 股票名称
	String market; //市场代码

	/**
	 * Account type of the trade. The hint, ratio and refresh branches test it for 0, and this
	 * class never assigns it any other value.
	 */
	int tradeType = 0; //交易账户类型
	/**
	 * "1" marks a short-selling account. It is copied from page data when non-empty, and many
	 * branches swap titles, hints, price checks and default stop prices when it is "1".
	 */
	String isShort = "";//是否为卖空账户  0 否，1 是
	/* 融资标识 */
	int loanForBuy = 0;
	/**
	 * Set by onVisible and onInVisible. checkAccountAndRefresh loads plain orders only while it is
	 * true.
	 */
	public boolean visibleToUser;

	/*只显示条件单---条件单模式*/
	boolean onlyShowCondition = false;

	/* 切换到市价时保存限价的价格 */
	String savedPrice = "0";
	/**
	 * toggleLimitPriceMode stores the typed limit price in savedPrice when leaving limit mode and
	 * restores it on return. savedPriceFlag is true while leaving has been recorded, and a
	 * savedPrice of "0" means there is nothing to restore.
	 */
	boolean savedPriceFlag = false;

	/* 订单类型  0: 限价单 1：市价单 2：条件单  3: 条件单改单 4：碎股单*/
	int orderType;

	/**
	 * Labels indexed by additionType. The popup returns the chosen index as the message code, so
	 * the order of these entries must match the codes 0 to 3.
	 */
	final String[] additionOrderOptions = new String[]{"无", "止盈单", "止损单", "止盈止损单"};

	/**
	 * 是否已弹出下单确认框
	 */
	private  boolean requestPending = false;

	/* 附加订单类型   0 无   1 止盈单  2 止损单  3 止盈止损单*/
	int additionType;

	/**
	 * Order type of each attached leg, "0" for limit and "1" for market. The radio groups in the
	 * attached-order panel set them, and each is sent only for the legs that additionType
	 * includes.
	 */
	String earnOrderTypeValue= "0"; //附加止盈订单委托类型参数
	String lossOrderTypeValue= "0"; //附加止损订单委托类型参数
	/**
	 * Validity of the attached orders. The confirmation dialog shows it for order types 0 and 1,
	 * and shows lifeType for the other types.
	 */
	int additionLifeType = 1; //附加单 1 当日有效  2 撤销前有效
	/**
	 * Validity of the main or condition order, set by validGroup or taken from an existing
	 * condition order. It is sent with requests 527 and 529.
	 */
	int lifeType = 1;//当日有效
	/**
	 * Trigger style from checkMarketPriceTriggerGroup, 0 for limit and 1 for market. It is sent as
	 * the condition order type in requests 527 and 529.
	 */
	int priceTriggerType = 0;
	/**
	 * Recomputed from the price step by updatePriceDecimals. A step of 0.005 gives 3. It formats
	 * every derived price and amount and limits the decimals of typed prices.
	 */
	private int decimalDigits = 2; //价格小数点精度
	/**
	 * Fixed ids matched in onClick. A view with one of these ids must carry a TradeForeignAskData
	 * tag, and a tap copies its positive ask price into the price field.
	 */
	private final int askPriceViewId1=10001,askPriceViewId2=10002;
	/**
	 * The maximum shown in the quantity hint, built by updateQuantityHint.
	 */
	String  maxQuantityText;

	/**
	 * The host activity implements this (it is cast in onAttach). It receives the new stock code
	 * after the stock search returns one.
	 */
	public interface VirtualStockCodeListener {
		void setVirtualStockCode(String str);//传递虚拟化的股票代码
	}

	/**
	 * Set in onAttach from the host activity and used only after a stock change from the search
	 * screen.
	 */
	private VirtualStockCodeListener virtualStockCodeListener;


	/* 获取交易页面接口返回的数据 */
	TradeForeignBasicData basicData;
	/**
	 * Socket for live quotes. It is created in updatePageData, paused and resumed with visibility
	 * and the lifecycle, and closed in onDestroy or on a -1 message.
	 */
	private QuoteSocketClient quoteClient; // 虚拟行情client
	/**
	 * Set when the stock changes. The next updatePageData that finds the client connected calls
	 * onConnected to subscribe the new code, and then clears the flag.
	 */
	private boolean quoteResubscribe = false; // 换股后需重新订阅行情
	//行情的买一卖一价
	private String bidPrice="";
	/**
	 * bidPrice and askPrice hold the best bid and ask of the first order-book row with the sign
	 * stripped. They stay empty until a 105 reply binds a visible book.
	 */
	private String askPrice="";


	//下单接口传递的附加单字段
	String stopLossQty;
	/**
	 * Attached-order fields filled by validateOrderInput. For condition orders the earn pair
	 * carries the trigger price and quantity, and the loss pair is emptied.
	 */
	String stopLossPrice;
	String stopEarnPrice;
	String stopEarnQty;
	/**
	 * The last request built here, or at first the host's initial request. It is reused on error 2
	 * to open the password reset screen and is passed to the trade-token handler for reply 232.
	 */
	ActivityRequestContext pendingRequest;

	// 风控提示弹窗后，判断用户是否确认过风险
	boolean riskConfirmed;
	/**
	 * Title and body from reply 330, built by parseTradeTips. The question icon shows them only
	 * when they are non-null.
	 */
	private String[] helpContent;
	/**
	 * Prefix of the quantity hint, such as maximum sellable or closable. It keeps its previous
	 * value in the branches updateQuantityHint does not assign.
	 */
	String hintPrefix;
	/**
	 * Quantities kept as strings and written by recalcMaxQuantity. When selling, or on a short
	 * account, maxBuyQty holds the sellable or closable amount rather than a buy amount. Readers
	 * strip a trailing 股 before parsing.
	 */
	private String maxBuyQty = "0";  // 最大买入委托数量
	private String maxLoanBuyQty = "0"; // 融资最大委托数量

	/**
	 * Receives the answer of the risk dialog. Code 0 records the confirmation and re-enters
	 * confirmAndSubmitOrder, which then passes the risk step and goes on to the order dialog.
	 */
	private Handler riskHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) { //确认后提交订单
				riskConfirmed =true;
				confirmAndSubmitOrder();
			}
		}
	};

	/**
	 * Answer of the confirmation dialog for limit and condition orders. Code 1 sends a type 0
	 * order for the current side, 2 submits a new condition order and 3 modifies one.
	 * requestPending is cleared on every message so the next tap can show a dialog again.
	 */
	private Handler dialogHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 弹出提示后在这里重置订单状态
			requestPending = false;
			if (msg.what == 1) {
				if (bsType == 0) {
					sendOrderRequest(0, "B");
				} else if (bsType == 1) {
					sendOrderRequest(0, "S");
				}

			}  else if (msg.what == 2) {
				submitConditionOrder();
			} else if (msg.what == 3) {
				modifyConditionOrder();
			}
		}

	};

	/**
	 * Same codes as dialogHandler, but code 1 sends type 1. confirmAndSubmitOrder chooses this
	 * handler for market (1) and odd-lot (4) orders.
	 */
	private Handler marketOrderHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 弹出提示后在这里重置订单状态
			requestPending = false;
			if (msg.what == 1) {
				if (bsType == 0) {
					sendOrderRequest(1, "B");
				} else if (bsType == 1) {
					sendOrderRequest(1, "S");
				}
			} else if (msg.what == 2) {
				submitConditionOrder();
			} else if (msg.what == 3) {
				modifyConditionOrder();
			}
		}
	};

	/**
	 * Receives the choice from the attached-order popup. A negative code means cancelled;
	 * otherwise the code becomes additionType, picks the label, and initAdditionOrderView shows
	 * the matching panel.
	 */
	Handler additionOrderHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what<0){//取消
				return;
			}
			additionType = msg.what ;
			additionOrderName.setText(additionOrderOptions[additionType]);
			initAdditionOrderView();
		}
	};

	// 网络提示弹窗的回调  0 回到港股交易页面后退出  1 直接退出
	private Handler networkTipHandler = new Handler(){
		// Network-tip answer. Code 0 finishes any open HKTradeActivity, opens a new one and then
		// closes this screen; code 1 only closes this screen.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0){
				if (AppManager.getInstance().hasActivity(HKTradeActivity.class)) {
					AppManager.getInstance().finishActivityOfClass(HKTradeActivity.class);
					activity.moveNextActivity(HKTradeActivity.class,null);
				}
				activity.finish();
			}else if(msg.what == 1){
				activity.finish();
			}
		}
	};

	/**
	 * Reads the launch arguments only. Views do not exist yet, so all view work waits for
	 * initView. If there are no arguments, bsType stays -1.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			bsType = bundle.getInt("bsType");
			market = bundle.getString("stockMarket");
			stockCode = bundle.getString("stockCode");
			conditionId = bundle.getString("conditionId");
			typeOrder = bundle.getString("typeorder");
			priceEditValue = bundle.getString("priceEditValue");
			numEditValue = bundle.getString("numEditValue");
			onlyShowCondition = bundle.getBoolean("isOnlyShowCondition");
		}

	}


	/**
	 * Inflates the trade layout into the scroll container and removes any earlier child, so a
	 * repeated call does not stack two forms. It then binds views, applies the initial data and
	 * wires listeners in that order, because initData and setEvent use the bound views. Any
	 * exception is printed and the form is left partly set up.
	 */
	@Override
	protected void initView(View rootView) {
		super.initView(rootView);
		try {
			this.rootView = rootView;
			View v = LayoutInflater.from(baseActivity).inflate(R.layout.hk_us_real_trade_fragment,scrollRefreshView,false);
			if (scrollView.getChildCount() > 0) {
				scrollView.removeAllViews();
			}
			scrollView.addView(v);

			initView();
			initData();
			setEvent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * In condition-only mode, orderType is set directly to 2 and only the condition button stays
	 * visible. This runs before the order-type listener is installed, so checking the button does
	 * not trigger a layout pass.
	 */
	private void initData() {
		if(onlyShowCondition){
			orderType = 2;
			limitedPriceRadio.setVisibility(View.GONE);
			marketPriceRadio.setVisibility(View.GONE);
			fragmentaryRadio.setVisibility(View.GONE);
			conditionRadio.setChecked(true);
		}
		pendingRequest = activityHost.getInitRequest();
		checkAccountAndRefresh();
		// Limit and market rebuild the attached-order panel, whose default prices depend on the
		// order price, and toggle the price memory. Condition only sets the type, and odd lot
		// leaves limit mode. After any choice the amount, the maxima and the side layout are
		// recomputed.
		orderTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int resId = group.getCheckedRadioButtonId();
				if (R.id.limited_price_rdobtn == resId) {
					//限价单
					orderType = 0;
					initAdditionOrderView();
					toggleLimitPriceMode(true);
				} else if (R.id.market_price_rdobtn == resId) {
					//市价单
					orderType = 1;
					initAdditionOrderView();
					toggleLimitPriceMode(false);
				} else if (R.id.condition__rdobtn == resId) {
					//条件单
					orderType = 2;
				}else if (R.id.fragmentaryStockRdobtn == resId) {
					//碎股单
					orderType = 4;
					toggleLimitPriceMode(false);
				}
				calculateOrderMoney();
				refreshQuantityAndView();
			}
		});

		// The trigger style also toggles the stored limit price: a market trigger swaps in the
		// suggested price, and a limit trigger restores the typed one.
		checkMarketPriceTriggerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int resId = group.getCheckedRadioButtonId();
				if (R.id.checkPriceTriggerRadio == resId) {
					priceTriggerType = 0;
					toggleLimitPriceMode(true);
				} else if (R.id.marketPriceTriggerRadio == resId) {
					priceTriggerType = 1;
					toggleLimitPriceMode(false);
				}
			}
		});

		// Maps the validity buttons to lifeType, 1 for today only and 2 until revoked.
		validGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int resId = group.getCheckedRadioButtonId();
				if (R.id.today_valid == resId) {
					//当日有效
					lifeType = 1;
				} else if (R.id.revocation_before_valid == resId) {
					//撤销前有效
					lifeType = 2;
				}

			}
		});
	}

	/**
	 * 下单请求
	 * @param type 0 限价 1 市价
	 * @param bsType 买卖方向 B买入，S卖出
	 */
	private void sendOrderRequest(int type, String bsType) {
		// Reads the inputs first. Nothing is sent without page data, a price, a quantity and a
		// stock code, so even a market order needs text in the price field; toggleLimitPriceMode
		// fills it with the suggested price.
		String ordPrice = priceEdit.getText().toString();
		String ordQty = numEdit.getText().toString();

		if (pageData == null) {
			return;
		}

		if (StringUtils2.isEmpty(ordPrice) || StringUtils2.isEmpty(ordQty) || StringUtils2.isEmpty(stockCode)) {
			return;
		}

		// Builds request 233. The type is sent both as the type and, as a string, through
		// setForceOnlyRTH.
		ActivityRequestContext pdc = new ActivityRequestContext();
		pdc.setRequestID(233);//买卖操作
		pdc.setStockCode(stockCode);//股票代码
		pdc.setStockMark(market);//交易市场
		pdc.setMainCount(ordQty);//股票数量
		pdc.setNewPrice(ordPrice);//股票价格
		pdc.setType(type);//交易类型
		pdc.setForceOnlyRTH(String.valueOf(type));//交易类型（type）
		pdc.setBsType(bsType);
		pdc.setLoanForBuy(loanForBuy);//融资标识
		// The odd-lot flag is "1" only for order type 4.
		pdc.setIsodd(4 == orderType? "1" : "0");//碎股标识

		//附加单参数
		if(additionType!=0){
			// Attached legs are added only when additionType is non-zero. The earn order type goes
			// with types 1 and 3 and the loss type with 2 and 3, matching the legs each type
			// contains.
			pdc.setIsExistConditionOrder("1"); //是否存在附加单  1 存在   0 不存在
			pdc.setConditionType(additionType+""); //附加订单类型  1 止盈单  2 止损单  3 止盈止损单
			pdc.setLifeType(additionLifeType+""); //附加订单有效期
			pdc.setStopEarnPrice(stopEarnPrice);
			pdc.setStopEarnQty(stopEarnQty);
			pdc.setStopLossPrice(stopLossPrice);
			pdc.setStopLossQty(stopLossQty);
			pdc.setConditionBsType(pageData.getConditionbstype());
			if(1==additionType||3==additionType)
				pdc.setEarnOrdType(earnOrderTypeValue);
			if(2==additionType||3==additionType)
				pdc.setLossOrdType(lossOrderTypeValue);
		}

		if (pageData != null && !StringUtils2.isEmpty(isShort)) { //是否为卖空账户
			pdc.setIsshort(isShort);
		}

		// The request is kept in pendingRequest before it is queued so the error-2 and trade-token
		// paths in updateViewData can reuse it. The loading dialog is hidden on reply 233 or 255
		// or in responseErrorCallBack.
		pendingRequest = pdc;//交易需要保存下单请求信息
		activity.addRequestToRequestCache(pdc);
		showLoadingDialog("处理中");
	}

	/**
	 * validateOrderInput returns true on error. For types 2 and 3 it copies the trigger price and
	 * quantity into stopEarnPrice/stopEarnQty, which this request then sends. The side is "S" only
	 * when bsType is 1, and getExeType compares the trigger with the last price.
	 */
	private void submitConditionOrder(){
		if(validateOrderInput()) return;
		String marketStr = 1 == bsType?"S":"B";
		ActivityRequestContext pdc = new ActivityRequestContext();
		pdc.setRequestID(527);//提交条件单
		pdc.setStockMark(market);
		pdc.setStockCode(stockCode);
		pdc.setBsType(marketStr);
		pdc.setIsshort(isShort);
		pdc.setLifeType(String.valueOf(lifeType));
		pdc.setExeType(String.valueOf(getExeType()));
		pdc.setStopEarnPrice(stopEarnPrice);
		pdc.setStopEarnQty(stopEarnQty);
		pdc.setStopLossPrice(stopLossPrice);
		pdc.setStopLossQty(stopLossQty);
		pdc.setConditionType(String.valueOf(0));//条件单类型
		pdc.setConditionOrderType(String.valueOf(priceTriggerType));//触发形式（0为限价单1为市价单）
		pendingRequest = pdc;//交易需要保存下单请求信息
		activity.addRequestToRequestCache(pdc);
		showLoadingDialog("处理中");
	}

	private void onPageDataReady(ForeignBuyPageData buyPageData) {
	}

	/**
	 * Decides whether the entered quantity needs the loan. For types 0, 1, 2 and 4 the cash
	 * maximum is maxBuyQty; for type 3 it comes from page data. There is no hint when the quantity
	 * or maximum is empty, when the two maxima are equal, or when selling, and these early returns
	 * leave loanForBuy unchanged. Example: cash maximum 400 and quantity 500 set loanForBuy to 1
	 * and show the note, while quantity 400 sets it to 0.
	 */
	private void updateBuyLoanHint(String numStr,int type){
		try{
			String maxQtyBuy = "";
			String maxQtyLoanBuy = "";

			if (0 ==  orderType|| 1 == orderType || 2 == orderType ||  4 == orderType) {
				// 获取正常委托最大可买
				maxQtyBuy = maxBuyQty;
				maxQtyBuy = maxQtyBuy.replace("股","");
				if(bsType == 0){
					maxQtyLoanBuy = maxLoanBuyQty.replace("股","");
				}

			}else if (3 == orderType) {
				// 获取条件单最大可买

				if(bsType == 0){
					maxQtyBuy = pageData.getMaxQtyBuy();

				}else if (1 == bsType) {
					maxQtyBuy = pageData.getMaxQtySell();
				}
				maxQtyLoanBuy = pageData.getMaxQtyLoanBuy();
			}

			if(StringUtils2.isEmpty(numStr) || StringUtils2.isEmpty(maxQtyBuy) || maxQtyBuy.equals(maxQtyLoanBuy) || bsType!= 0){
				orderMoneyRightTxt.setText("");
				return;
			}

			int max = Integer.parseInt(maxQtyBuy);
			int num = Integer.parseInt(numStr);

			if(num > max){
				loanForBuy = 1;
			}else if(num <= max){
				loanForBuy = 0;
			}

			if(1 == loanForBuy){
				orderMoneyRightTxt.setVisibility(View.VISIBLE);
				orderMoneyRightTxt.setText("(买入将使用融资)");
			}else{
				orderMoneyRightTxt.setText("");
			}
		}catch (NumberFormatException e){
			e.printStackTrace();
		}

	}


	/** 计算订单金额 */
	private void calculateOrderMoney() {
		// The amount is price times quantity, formatted to decimalDigits, and an empty quantity
		// counts as 0; price 12.5 and 200 shares give 2500. An empty or unparsable price shows
		// "--". For a short sale the side note is visible only while the quantity is positive, and
		// each successful pass updates the loan hint.
		String tmpStr1 = priceEdit.getText().toString();
		String tmpStr2 = numEdit.getText().toString();

		if (!StringUtils2.isEmpty(tmpStr1)) {
			try {
				double price = Double.parseDouble(tmpStr1);
				if (StringUtils2.isEmpty(tmpStr2)) {
					tmpStr2 = "0";
				}
				double count = Double.parseDouble(tmpStr2);

				double newMoney = StringUtils2.multiply(price, count);
				tmpStr1 = StringUtils2.formatDecimal(newMoney + "", decimalDigits);
				orderMoney.setText(tmpStr1);
				if(1 == bsType&& "1".equals(isShort)){ //卖出且为卖空 时
					if((int)count>0){//根据卖出数量判断是否显示沽空提示
						orderMoneyRightTxt.setVisibility(View.VISIBLE);
					}else{
						orderMoneyRightTxt.setVisibility(View.GONE);
					}
				}
				updateBuyLoanHint(tmpStr2,0);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				orderMoney.setText("--");
			}
		} else {
			orderMoney.setText("--");
		}
	}

	/** 根据当前价格计算最大可买可卖数 当前价格变动、持仓变动、购买力变动、价格单位变动时 会影响最大可买可卖数 */
	private void recalcMaxQuantity() {
		// There are three cases. Selling with a server maximum, and buying on a short account,
		// both take the server maximum (the odd-lot maximum for type 4). Otherwise, with a price
		// typed, it computes buyable quantities from the funds. With no page data or no price
		// nothing changes.
		try {
			if (1 == bsType && pageData != null && !StringUtils2.isEmpty(pageData.getMaxQuantity())) {

				if(4 == orderType){ //碎股单
					maxBuyQty = String.valueOf(pageData.getMaxOddQuantity());
				}else{
					maxBuyQty = String.valueOf(pageData.getMaxQuantity());
				}
				//更新提示UI
				updateQuantityHint();

			}else if (bsType == 0 && pageData != null && "1".equals(pageData.getIsshort())) { //买入时为卖空账户  和持仓卖出一样
				if(4 == orderType){ //碎股单
					maxBuyQty = String.valueOf(pageData.getMaxOddQuantity());
				}else{
					maxBuyQty = String.valueOf(pageData.getMaxQuantity());
				}
				//更新提示UI
				updateQuantityHint();

			} else if (pageData != null && priceEdit != null && !StringUtils2.isEmpty(priceEdit.getText().toString())) {
				if (pageData.getAf() == null || pageData.getCash() == null
						|| pageData.getBuyingPower() == null) {
					return;
				}
				Double available = Double.parseDouble(pageData.getAf());// 可用现金
				Double cash = Double.parseDouble(pageData.getCash());// 现金
				Double bp = Double.parseDouble(pageData.getBuyingPower());// 购买力
				Double price = Double.parseDouble(priceEdit.getText().toString());

				int aCount, cCount;// aCount 现金下最大可买数，cCount 购买力下最大可买数
				// The cash count uses the smaller of available funds and cash, and the loan count
				// uses buying power. Both are cut to whole shares and floored at 0. Example:
				// available 10000, cash 12000, buying power 30000 and price 12.5 give 800 and
				// 2400.
				aCount = (int) ((available < cash ? available : cash) / price);
				cCount = (int) (bp / price);
				aCount = aCount > 0 ? aCount : 0;
				cCount = cCount > 0 ? cCount : 0;

				// Odd-lot orders must stay below one lot, so a count of one lot or more becomes
				// lots minus 1; with lot 100, 800 becomes 99.
				if(4 == orderType){
					maxBuyQty = String.valueOf(aCount);
					maxLoanBuyQty = String.valueOf(cCount);

					//碎股最多为一手减一
					if(aCount >= Integer.parseInt(pageData.getLots()) ){
						maxBuyQty = String.valueOf(Integer.parseInt(pageData.getLots()) - 1);
					}

					if(cCount >= Integer.parseInt(pageData.getLots())){
						maxLoanBuyQty = String.valueOf(Integer.parseInt(pageData.getLots()) - 1);
					}
				}else{
					// Whole-lot orders round down to a multiple of the lot, and anything under one
					// lot becomes 0; with lot 100, 2450 gives 2400 and 75 gives 0. An empty or
					// non-numeric lot size ends in the catch, and the previous maxima are kept.
					int lot = Integer.parseInt(pageData.getLots());

					if (aCount >= lot ) aCount = aCount - aCount % lot;
					else aCount = 0;

					if (cCount >= lot ) cCount = cCount - cCount % lot;
					else cCount = 0;

					maxBuyQty = String.valueOf(aCount);
					maxLoanBuyQty = String.valueOf(cCount);
				}
				updateQuantityHint();

			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares the trigger in stopEarnPrice with the unsigned last price: at or above gives 1,
	 * below gives 2. It gives 0 without page data or last price, or when parsing fails. Example:
	 * last "-3.20" read as 3.20 and trigger 3.50 give 1. Both callers run validateOrderInput first
	 * so that stopEarnPrice is filled.
	 */
	private int getExeType(){

		int exeType = 0;
		try{
			if(pageData != null && !StringUtils2.isEmpty(pageData.getLastPrice())){
				Double lastPrice = Double.parseDouble(pageData.getLastPrice().replace("+", "").replace("-", ""));
				Double profitPrice = Double.parseDouble(stopEarnPrice);
				if(profitPrice >= lastPrice){
					exeType = 1;
				}else {
					exeType = 2;
				}
			}
		}catch(NumberFormatException e){
			e.printStackTrace();
			return 0;
		}
		return exeType;
	}

	/**
	 * Asks for the existing condition order with request 528, but only when conditionId and
	 * typeOrder are both present. The reply shares the page-data branch and, because orderType is
	 * 3, goes through applyConditionPageData.
	 */
	protected void queryConditionDetail() {
		if((!StringUtils2.isEmpty(conditionId)) && (!StringUtils2.isEmpty(typeOrder))) {
			ActivityRequestContext pdc = new ActivityRequestContext();
			pdc.setConditionId(conditionId);
			pdc.setTypeOrder(typeOrder);
			pdc.setRequestID(528);
			activity.addRequestToRequestCache(pdc);
		}
	}

	/**
	 * Sends the edited trigger price and quantity as request 529. Nothing happens without
	 * conditionId and typeOrder, or when validation fails.
	 */
	protected void modifyConditionOrder() {
		if((!StringUtils2.isEmpty(conditionId))&&(!StringUtils2.isEmpty(typeOrder))) {
			if(validateOrderInput()) return;
			ActivityRequestContext pdc = new ActivityRequestContext();
			pdc.setConditionId(conditionId);
			pdc.setExeType(String.valueOf(getExeType()));
			pdc.setConditionprice(stopEarnPrice);
			pdc.setConditionqty(stopEarnQty);
			pdc.setTypeOrder(typeOrder);
			pdc.setLifeType(String.valueOf(lifeType));
			pdc.setConditionOrderType(String.valueOf(priceTriggerType));
			pdc.setRequestID(529);
			pendingRequest = pdc;//交易需要保存下单请求信息
			activity.addRequestToRequestCache(pdc);
			showLoadingDialog("处理中");
		}
	}

	/**
	 * 条件单改单时，根据接口数据初始化界面
	 */
	private void applyConditionPageData(ForeignBuyPageData data) {
		// The side comes from the existing order's "B" or "S"; any other value keeps the launch
		// side.
		if ("B".equals(data.getBsType())) {
			bsType = 0;
		} else if ("S".equals(data.getBsType())) {
			bsType = 1;
		}
		// Checking a radio button fires its listener, and for the trigger group that also toggles
		// the stored limit price. The field is then set from the parsed value, which throws for
		// non-numeric text; updateViewData's catch absorbs that exception.
		if (!StringUtils2.isEmpty(data.getPriceType())) {
			if ("0".equals(data.getPriceType())) {
				checkMarketPriceTriggerGroup.check(R.id.checkPriceTriggerRadio);
			} else if ("1".equals(data.getPriceType())) {
				checkMarketPriceTriggerGroup.check(R.id.marketPriceTriggerRadio);
			}
			priceTriggerType = Integer.parseInt(data.getPriceType());
		}
		if (!StringUtils2.isEmpty(data.getLifeType())) {
			if ("1".equals(data.getLifeType())) {
				validGroup.check(R.id.today_valid);
			} else if ("2".equals(data.getLifeType())) {
				validGroup.check(R.id.revocation_before_valid);
			}
			lifeType = Integer.parseInt(data.getLifeType());
		}
		// The form is filled only when both the trigger price and the quantity exist. The quantity
		// hint is cleared so it does not show alongside the filled value.
		if (!StringUtils2.isEmpty(data.getConditionprice()) && !StringUtils2.isEmpty(data.getConditionqty())) {
			priceEdit.setText(data.getConditionprice());
			numEdit.setHint("");
			numEdit.setText(data.getConditionqty());
		}
		priceTip.setText("触发价格");
		updateLotsHint();
		// Side and account type give four layouts. Buying normally shows cash and loan maxima and
		// any holding. Buying on a short account shows the quantity to close. Selling normally
		// shows the sellable holding. Short selling shows the fee rate, the amount that may be
		// sold short and any short position.
		if (bsType == 0) {
			if (!"1".equals(isShort)) {
				positionToSellLayout.setVisibility(View.GONE);
				moneyShowLayout.setVisibility(View.VISIBLE);
				availableNumTip.setText("现金可买：");
				financingTip.setVisibility(View.VISIBLE);
				financingNum.setVisibility(View.VISIBLE);
				financingTip.setText("融资可买：");
				availableNum.setText(data.getMaxQtyBuy());
				financingNum.setText(data.getMaxQtyLoanBuy());
				if (!StringUtils2.isEmpty(data.getQty()) && !"0".equals(data.getQty())) {
					sellingLayout.setVisibility(View.VISIBLE);
					buyTitle.setVisibility(View.GONE);
					feeRateTxt.setText("当前持仓：" + data.getQty());
				} else {
					sellingLayout.setVisibility(View.GONE);
					feeRateTxt.setText("");
				}
			} else {
				positionToSellTitle.setText("待平仓：");
				positionToSellValue.setText(data.getMaxQtyBuy());
				moneyShowLayout.setVisibility(View.GONE);
				positionToSellLayout.setVisibility(View.VISIBLE);
			}
		} else if (1 == bsType) {
			if (!"1".equals(isShort)) {
				positionToSellLayout.setVisibility(View.VISIBLE);
				moneyShowLayout.setVisibility(View.GONE);
				positionToSellTitle.setText("持仓可卖：");
				positionToSellValue.setText(data.getMaxQtySell());
				buyTitle.setVisibility(View.GONE);
				feeRateTxt.setVisibility(View.GONE);
				sellingLayout.setVisibility(View.GONE);
			} else {
				moneyShowLayout.setVisibility(View.VISIBLE);
				positionToSellLayout.setVisibility(View.GONE);
				orderMoneyRightTxt.setText("(正在进行沽空操作)");
				if (!StringUtils2.isEmpty(data.getFeeRateTitle()) && !StringUtils2.isEmpty(data.getFeeRateValue())) {
					availableNumTip.setText(data.getFeeRateTitle() + "：");
					availableNum.setText(data.getFeeRateValue());
				}
				if (!StringUtils2.isEmpty(data.getMaxQtySell())) {
					financingTip.setVisibility(View.VISIBLE);
					financingTip.setText("可沽出：" + data.getMaxQtySell());
				} else {
					financingTip.setVisibility(View.GONE);
				}
				if (!StringUtils2.isEmpty(data.getQty()) && !"0".equals(data.getQty())) {
					sellingLayout.setVisibility(View.VISIBLE);
					feeRateTxt.setText("沽空持仓：" + data.getQty());
				} else {
					sellingLayout.setVisibility(View.GONE);
					feeRateTxt.setText("");
				}
			}
		}
		if (bsType == 0) {
			buyButton.setBackgroundResource(R.drawable.shape_pick_prize);
		} else if (bsType == 1) {
			buyButton.setBackgroundResource(R.drawable.shape_button_foreign_sell);
		}
		buyButton.setText(data.getBtnName());
	}

	/**
	 * 切换到买入界面
	 */
	private void switchToBuy() {
		// Sets the buy side and lays out rows by order type. Limit shows the price row only.
		// Market and odd lot hide it, and odd lot may show its warning. Condition types show
		// trigger price, validity and trigger style.
		bsType = 0;//设置买卖方向为买入
		positionToSellLayout.setVisibility(View.GONE);
		sellingLayout.setVisibility(View.GONE);
		validLayout.setVisibility(View.VISIBLE);
		if(!onlyShowCondition)changeStockImg.setVisibility(View.VISIBLE);

		if (0 == orderType) {
			//限价单
			priceTip.setText("价格");
			priceLayout.setVisibility(View.VISIBLE);
			validLayout.setVisibility(View.GONE);
			checkMarketPriceTriggerLayout.setVisibility(View.GONE);
			checkMarketPriceTriggerLine.setVisibility(View.GONE);
			oddWarningTxt.setVisibility(View.GONE);
		} else if (1 == orderType || 4 == orderType) {
			//市价单、碎股单
			priceLayout.setVisibility(View.GONE);
			validLayout.setVisibility(View.GONE);
			checkMarketPriceTriggerLayout.setVisibility(View.GONE);
			checkMarketPriceTriggerLine.setVisibility(View.GONE);

			if(4 == orderType && pageData!=null && !StringUtils2.isEmpty(pageData.getOddwarning())){//选中碎股时
				oddWarningTxt.setVisibility(View.VISIBLE);
				oddWarningTxt.setText(pageData.getOddwarning());
			}else{
				oddWarningTxt.setVisibility(View.GONE);
			}
		}else if(2 == orderType  || 3 == orderType){ //条件单
			priceLayout.setVisibility(View.VISIBLE);
			validLayout.setVisibility(View.VISIBLE);
			priceTip.setText("触发价格");
			checkMarketPriceTriggerLayout.setVisibility(View.VISIBLE);
			checkMarketPriceTriggerLine.setVisibility(View.VISIBLE);
			oddWarningTxt.setVisibility(View.GONE);
		}

		// On a normal account the attached-order row is offered only for limit and market orders.
		// On a short account this method leaves its visibility as it was.
		if (!"1".equals(isShort)) {
			if(orderType == 0 || orderType == 1){
				additionOrderLayout.setVisibility(View.VISIBLE);
			}else {
				additionOrderLayout.setVisibility(View.GONE);
			}
		}

		// Needs page data. Short accounts show the closable quantity from maxBuyQty; normal
		// accounts show the cash and loan maxima, which are not rewritten for type 2.
		if (pageData != null) {
			if ("1".equals(isShort)) {
				positionToSellTitle.setText("待平仓：");
				positionToSellValue.setText(maxBuyQty);
				moneyShowLayout.setVisibility(View.GONE);
				positionToSellLayout.setVisibility(View.VISIBLE);

			} else {
				moneyShowLayout.setVisibility(View.VISIBLE);
				availableNumTip.setText("现金可买：");
				if(2 != orderType){
					availableNum.setText(maxBuyQty);
					financingTip.setText("融资可买：" + maxLoanBuyQty);
				}

				financingTip.setVisibility(View.VISIBLE);
				//显示持仓信息
				if(!StringUtils2.isEmpty(pageData.getQty())&&!"0".equals(pageData.getQty())){
					sellingLayout.setVisibility(View.VISIBLE);
					feeRateTxt.setText("当前持仓："+pageData.getQty());
				}else{
					sellingLayout.setVisibility(View.GONE);
					feeRateTxt.setText("");
				}
				financingNum.setVisibility(View.GONE);
				buyTitle.setVisibility(View.GONE);
			}
		}
		buyButton.setBackgroundResource(R.drawable.shape_pick_prize);

		// Ratio-button labels are reset only for normal accounts.
		if (!"1".equals(isShort)) //当为卖空账户时按钮显示不变
			setQuarterButtonLabels(true);

		// Step labels are refreshed last, so an odd-lot choice outside US markets shows a step of
		// 1.
		updateLotsHint();

	}

	/**
	 * Leaving limit mode stores the typed price once and replaces it with the suggested market
	 * price. Returning restores it unless nothing was stored. The flag keeps a second leave from
	 * overwriting the stored price with the suggestion. Example: 12.30 typed, then market shows
	 * the suggestion, then limit shows 12.30 again.
	 */
	private void toggleLimitPriceMode(boolean isLimit){

		if(isLimit && savedPriceFlag){
			savedPriceFlag = false;
			if(!"0".equals(savedPrice))
				priceEdit.setText(savedPrice);

		}else if(!isLimit && !savedPriceFlag){
			savedPriceFlag = true;
			if(!StringUtils2.isEmpty(priceEdit.getText().toString())){
				savedPrice = priceEdit.getText().toString();
				priceEdit.setText(getSuggestedPrice());
			}
		}

	}

	/**
	 * 卖出
	 */
	private void switchToSell() {

		// Sell-side mirror of switchToBuy, with the same row layout per order type.
		bsType = 1;//设置买卖方向为卖
		positionToSellLayout.setVisibility(View.VISIBLE);
		sellingLayout.setVisibility(View.GONE);
		validLayout.setVisibility(View.GONE);
		if(!onlyShowCondition)changeStockImg.setVisibility(View.VISIBLE);

		if (0 == orderType) {
			//限价单
			priceTip.setText("价格");
			priceLayout.setVisibility(View.VISIBLE);
			validLayout.setVisibility(View.GONE);
			checkMarketPriceTriggerLayout.setVisibility(View.GONE);
			checkMarketPriceTriggerLine.setVisibility(View.GONE);
			oddWarningTxt.setVisibility(View.GONE);
		} else if (1 == orderType || 4 == orderType){
			priceLayout.setVisibility(View.GONE);
			validLayout.setVisibility(View.GONE);
			checkMarketPriceTriggerLayout.setVisibility(View.GONE);
			checkMarketPriceTriggerLine.setVisibility(View.GONE);
			if(4 == orderType && pageData!=null && !StringUtils2.isEmpty(pageData.getOddwarning())){//选中碎股时
				oddWarningTxt.setVisibility(View.VISIBLE);
				oddWarningTxt.setText(pageData.getOddwarning());
			}else{
				oddWarningTxt.setVisibility(View.GONE);
			}

		}else if(2 == orderType || 3 == orderType){
			priceLayout.setVisibility(View.VISIBLE);
			validLayout.setVisibility(View.VISIBLE);
			priceTip.setText("触发价格");
			checkMarketPriceTriggerLayout.setVisibility(View.VISIBLE);
			checkMarketPriceTriggerLine.setVisibility(View.VISIBLE);
			oddWarningTxt.setVisibility(View.GONE);
		}

		// Here the attached-order row is toggled only for short accounts, the reverse of the buy
		// side.
		if ("1".equals(isShort)) {
			if(1 == orderType || 0 == orderType){
				additionOrderLayout.setVisibility(View.VISIBLE);
			}else {
				additionOrderLayout.setVisibility(View.GONE);
			}
		}

		// Short selling shows the fee rate and the amount that may be sold short (maxBuyQty).
		// Normal selling shows maxBuyQty as the sellable holding.
		if (pageData != null) {
			if ("1".equals(isShort)) {
				moneyShowLayout.setVisibility(View.VISIBLE);
				positionToSellLayout.setVisibility(View.GONE);
				orderMoneyRightTxt.setText("(正在进行沽空操作)");
				if (!StringUtils2.isEmpty(pageData.getFeeRateTitle()) && !StringUtils2.isEmpty(pageData.getFeeRateValue())) {
					availableNumTip.setText(pageData.getFeeRateTitle() + "：");
					availableNum.setText(pageData.getFeeRateValue());
				}
				if (!StringUtils2.isEmpty(maxBuyQty)) {
					financingTip.setVisibility(View.VISIBLE);
					financingTip.setText("可沽出：" + maxBuyQty);
				} else {
					financingTip.setVisibility(View.GONE);
				}
				//显示沽空持仓
				if(!StringUtils2.isEmpty(pageData.getQty())&&!"0".equals(pageData.getQty())){
					sellingLayout.setVisibility(View.VISIBLE);
					feeRateTxt.setText("沽空持仓："+pageData.getQty());
				}else{
					sellingLayout.setVisibility(View.GONE);
					feeRateTxt.setText("");
				}
			} else {
				positionToSellLayout.setVisibility(View.VISIBLE);
				moneyShowLayout.setVisibility(View.GONE);
				positionToSellTitle.setText("持仓可卖：");
				positionToSellValue.setText(maxBuyQty);
				buyTitle.setVisibility(View.GONE);
				feeRateTxt.setVisibility(View.GONE);
				sellingLayout.setVisibility(View.GONE);
			}
		}

		buyButton.setBackgroundResource(R.drawable.shape_button_foreign_sell);
		// Ratio labels are reset on every switch to selling, whatever the account.
		setQuarterButtonLabels(false);
		updateLotsHint();
	}



	/** 根据买卖方向更新数量输入框的提示文案 */
	private void updateQuantityHint() {

		// Takes maxBuyQty, or for condition-order modification (type 3) the page maximum for the
		// side. Buying on a normal account shows only a generic prompt. The other cases show
		// prefix, maximum and 股, such as maximum sellable 2400股.
		maxQuantityText = maxBuyQty;
		if (bsType ==  0){
			if(3 == orderType){ //条件单
				maxQuantityText = pageData.getMaxQtyBuy();
			}
		}else if (1 == bsType ) {
			if(3 == orderType){ //条件单
				maxQuantityText = pageData.getMaxQtySell();
			}
		}

		if(tradeType == 0 && bsType == 0){
			if (!"1".equals(isShort)) {
				hintPrefix = "现金可买";
				numEdit.setHint("请输入交易数量");
				return;
			} else {
				hintPrefix = "最大可平仓";
			}

		}else if (tradeType == 0 && bsType == 1) {
			hintPrefix = "最大可卖";
			if ("1".equals(isShort)) {
				hintPrefix = "最大可沽出";
			}
		}

		numEdit.setHint(hintPrefix + maxQuantityText + "股");
	}

	/** 验证成交数量 */
	private boolean validateQuantity(String quantityText) {
		// US markets accept any non-empty quantity without lot checks. Elsewhere an odd-lot
		// quantity must be below one lot and other quantities must be a multiple of the lot,
		// except that market id 0 accepts a quantity equal to the full maximum. Example with lot
		// 100: odd lot 99 passes and 100 fails; 250 fails unless it is the maximum in market id 0.
		// Empty input, no page data or no lot size gives false without a toast.
		if(!StringUtils2.isEmpty(quantityText) && ("US".equals(market) || StockMarketUtils.isUsType(market))){
			return true;
		}

		if(!StringUtils2.isEmpty(quantityText) && pageData != null){
			if(!StringUtils2.isEmpty(pageData.getLots())){
				int quantity = Integer.parseInt(quantityText);int lot = Integer.parseInt(pageData.getLots());
				if(4 == orderType){ //判断是否买入碎股
					if(quantity < lot){
						return true;
					}else{
						ToastTool.showToast("碎股单数量不能超过一手(" + lot + "股)");
						return false;
					}
				}else{
					if (StockMarketUtils.getMarketId(market) == 0 && quantity == Integer.parseInt(maxBuyQty.replace("股",""))) { //满仓时不校验整手
						return true;
					}

					if (quantity % lot != 0) {
						ToastTool.showToast("委托数量必须是" + lot + "的整数倍");
						return false;
					} else return true;
				}

			}
		}
		return false;
	}

	/**
	 * 验证订单数据是否正确
	 *
	 * @return true 为错误，false 为正确
	 */
	private boolean validateOrderInput() {
		//未请求到数据时，不让修改订单数据，防止错误的修改。
		if (pageData == null || StringUtils2.isEmpty(stockCode)) {
			// Missing page data or stock code counts as an error, so nothing can be sent before
			// data arrives.
			return true;
		}

		// Attached-order checks apply only to limit or market orders that have an attached type
		// and a built panel. The reference price is the typed price for limit and the suggested
		// price for market. Both legs take the main quantity, so in validateAttachedOrder the
		// quantity check fails only when that quantity is zero.
		if ((0 == orderType || 1 == orderType ) && additionType!=0 && null != additionOrderView) {//校验附加单数据
			String buyPrice = null;
			if(0 == orderType ){
				buyPrice = priceEdit.getText().toString();
			}else if(1 == orderType ){
				buyPrice = getSuggestedPrice();
			}

			if (StringUtils2.isEmpty(buyPrice)) {
				ToastTool.showToast("订单填写不完整");
				return true;
			}
			stopEarnPrice = checkSurplusPriceEdit.getText().toString();
			stopEarnQty = numEdit.getText().toString();

			stopLossPrice = stopLossPriceEdit.getText().toString();
			stopLossQty = numEdit.getText().toString();

			if(1 == additionType ){

				if (StringUtils2.isEmpty(stopEarnPrice) || StringUtils2.isEmpty(stopEarnQty) ) {
					ToastTool.showToast("附加单填写不完整");
					return true;
				}
				// For take profit the stop price is passed first, so on a normal account it must
				// be above the order price (below when short). For stop loss the arguments are
				// swapped, so it must be below (above when short). Example: buy 10.00 with take
				// profit 10.50 passes, and 9.80 fails.
				if(validateAttachedOrder(Integer.parseInt(stopEarnQty),Integer.parseInt(numEdit.getText().toString())
						,Double.parseDouble(stopEarnPrice),Double.parseDouble(buyPrice),true))
					return true;

			}else if(2 == additionType ){

				if (StringUtils2.isEmpty(stopLossPrice) || StringUtils2.isEmpty(stopLossQty) ) {
					ToastTool.showToast("附加单填写不完整");
					return true;
				}
				if (validateAttachedOrder(Integer.parseInt(stopLossQty),Integer.parseInt(numEdit.getText().toString())
						,Double.parseDouble(buyPrice),Double.parseDouble(stopLossPrice),false))
					return true;

			}else if(3 == additionType ){

				if (StringUtils2.isEmpty(stopEarnPrice) || StringUtils2.isEmpty(stopEarnQty)
						|| StringUtils2.isEmpty(stopLossPrice) || StringUtils2.isEmpty(stopLossQty) ) {
					ToastTool.showToast("附加单填写不完整");
					return true;
				}
				if(validateAttachedOrder(Integer.parseInt(stopEarnQty),Integer.parseInt(numEdit.getText().toString())
						,Double.parseDouble(stopEarnPrice),Double.parseDouble(buyPrice),true)
						|| validateAttachedOrder(Integer.parseInt(stopLossQty),Integer.parseInt(numEdit.getText().toString())
						,Double.parseDouble(buyPrice),Double.parseDouble(stopLossPrice),false)){
					return true;
				}

			}

		} else if(2 == orderType || 3 == orderType){ //条件单
			// Condition orders carry the trigger in the earn fields and clear the loss fields. An
			// empty or literal "0" price or quantity is rejected.
			stopLossPrice = "";
			stopLossQty = "";
			stopEarnPrice = priceEdit.getText().toString();
			stopEarnQty = numEdit.getText().toString();
			if (StringUtils2.isEmpty(stopEarnPrice) || StringUtils2.isEmpty(stopEarnQty)) {
				ToastTool.showToast("订单数据有误");
				return true;
			}
			if("0".equals(stopEarnPrice) || "0".equals(stopEarnQty)){
				ToastTool.showToast("订单数据有误");
				return true;
			}

		}

		// false means the input passed.
		return false;
	}

	/**
	 * Returns true after a toast when the input is wrong. It fails when the attached quantity
	 * exceeds the order quantity or is zero, then compares prices: normal accounts need the first
	 * price strictly above the second, and short accounts strictly below. The flag only picks the
	 * message. Example: on a normal account 10.5 against 10.0 passes, while 10.0 against 10.0
	 * fails.
	 */
	public boolean validateAttachedOrder(int one ,int two,double buyPrice,double orderPrice,boolean ishigherThenBuyPrice){

		if(one > two ){
			ToastTool.showToast("附加单数量不得大于订单数量");
			return true;
		}
		if(one == 0 ){
			ToastTool.showToast("附加单数量不能为0");
			return true;
		}
		if("1".equals(isShort)){
			if(buyPrice >= orderPrice ){
				if(ishigherThenBuyPrice){
					ToastTool.showToast("止盈价格需低于沽出价格");
				}else if(!ishigherThenBuyPrice){
					ToastTool.showToast("止损价格需高于沽出价格");
				}
				return true;
			}
		}else{
			if(buyPrice <= orderPrice ){
				if(ishigherThenBuyPrice){
					ToastTool.showToast("止盈价格需高于买入价格");
				}else if(!ishigherThenBuyPrice){
					ToastTool.showToast("止损价格需低于买入价格");
				}
				return true;
			}
		}

		return false ;
	}

	/**
	 * True when the stored account id is empty or "0" and an opening URL is present. Every refresh
	 * path in this class goes on only when it is false.
	 */
	private boolean hasWaipanAccount() {
		OpenAccountData account = MyApplication.getInstance().userOpenAccountStatus;
		// 用户未开户（账户为空或者0）且接口返回了开户地址时为true
		return account != null && (StringUtils2.isEmpty(account.getWaipanAccountID()) || "0".equals(account.getWaipanAccountID()))
				&& !StringUtils2.isEmpty(account.getWaipanOpenUrl());
	}

	/**按钮 ：确认下单 需判断是市价还是限价*/
	private void confirmAndSubmitOrder() {

		// Steps in order: risk confirmation, required fields, attached-order and lot checks,
		// short-account position limits, then the confirmation texts and the dialog whose handler
		// sends the request. A NumberFormatException from any parse stops the submit silently.
		try {

			int isKongtou = loanForBuy;//融资标识
			if (pageData == null) {
				return;
			}
			// isMarketPrice is 1 only for order types 1 and 4; every other type counts as limit.
			int isMarketPrice =  (0 ==  orderType || (1 != orderType && 4 !=orderType))?0:1;//判断限价还是市价

			// A non-empty risk warning shows a dialog and returns. riskHandler sets riskConfirmed
			// and calls back here, and the flag is cleared right after this check so the next
			// submit asks again.
			if(!StringUtils2.isEmpty(pageData.getWarningconfirm())&&!riskConfirmed){//风险警示
				CustomDialog cd = new CustomDialog(activity,riskHandler,true, "风险确认",pageData.getWarningconfirm(), "", "已确认风险","返回确认",1);
				cd.show();
				return;
			}
			riskConfirmed = false;

			if (StringUtils2.isEmpty(stockNameTxt.getText().toString())) {
				ToastTool.showToast("股票代码为空");
				return;
			}
			// Market and odd-lot orders need no typed price.
			if (!(1 ==  orderType || 4 == orderType) && StringUtils2.isEmpty(priceEdit.getText().toString())) {
				ToastTool.showToast("请输入价格");
				return;
			}
			if (StringUtils2.isEmpty(numEdit.getText().toString())) {
				ToastTool.showToast("请输入数量");
				return;
			}
			if(additionType!=0)
				if(validateOrderInput()) return;

			String ordQty = numEdit.getText().toString();
			// Lot checks are skipped for condition orders.
			if (2 != orderType && 3 != orderType && !validateQuantity(ordQty)) return;

			// On a short account, buying more than the server's buy quantity is refused, and
			// selling more than maxBuyQty is refused. Example: a buy quantity of 300 allows 300
			// and stops 400.
			if (2 != orderType && 3 != orderType && "1".equals(isShort)) { //不为条件订单 检查持仓是否满足条件
				if (bsType == 0) {
					if (!StringUtils2.isEmpty(pageData.getBuyqty())) {
						int qty = Integer.parseInt(ordQty);
						int buyqty = Integer.parseInt(pageData.getBuyqty());
						if (qty > buyqty) {
							ToastTool.showToast("请先平仓空头持仓后再进行做多交易");
							return;
						}
					}
				} else if (1 == bsType) {
					if (availableNum != null && !StringUtils2.isEmpty(maxBuyQty)) {
						int  qty = Integer.parseInt(ordQty);
						int  maxqty = Integer.parseInt(maxBuyQty);
						if (qty > maxqty) {
							ToastTool.showToast("可沽出数量不足");
							return;
						}
					}
				}
			}

			String sideStr = bsType == 1 ? "卖出":"买入";
			String btn_name = sideStr;
			// Short accounts take the button title from page data, and for modification the
			// server's button name.
			if ("1".equals(isShort)) {
				if (!StringUtils2.isEmpty(pageData.getBtn1title())) {
					btn_name = pageData.getBtn1title();
				}
				if(3 == orderType && !StringUtils2.isEmpty(pageData.getBtnName())){
					btn_name = pageData.getBtnName();
				}
			}

			String orderPrice = priceEdit.getText().toString();
			Handler handler = dialogHandler;
			String ordMoney = orderMoney.getText().toString();

			// Outside condition orders the price gets a limit or market suffix. For market and
			// odd-lot orders the price and amount come from PriceSuggestion, and the market
			// handler receives the answer.
			if(2 != orderType && 3 != orderType){//条件单不加后缀
				if (isMarketPrice != 0) {
					//需要获取建议成交价格及成交金额
					PriceSuggestion priceSuggestion = new PriceSuggestion().calculate();
					orderPrice = priceSuggestion.getPrice();
					ordMoney = priceSuggestion.getTotal();
					orderPrice = orderPrice.replace("+", "").replace("-", "")+"(市价)";
					handler = marketOrderHandler;
				}else {
					//限价  添加后缀“（限价）”
					orderPrice =  orderPrice.replace("+", "").replace("-", "")+"(限价)";
				}
			}

			//弹出下单确认框
			if (!requestPending) {
				// Attached orders show their own validity for types 0 and 1; condition orders show
				// lifeType.
				int addLifeType = 0 == orderType || 1 == orderType ? additionLifeType:lifeType;
				new ForeignOrderConfirmDialog(activity, handler, btn_name,
						stockName + "(" + stockCode + ")",
						orderPrice,
						numEdit.getText().toString(),
						ordMoney,
						tradeType,
						getOrderNote(),isKongtou,"",isShort,
						pageData.getWarning(),
						pageData.getFeeRateTitle(),pageData.getFeeRateValue(),
						orderType,additionType,stopEarnPrice,stopEarnQty,stopLossPrice,stopLossQty,addLifeType,bsType
						,pageData.getPrepostwarning(),pageData.getMktordwarning(),pageData.getOddwarning()).show();

			}
			// Set after the show, so further taps do nothing until dialogHandler or
			// marketOrderHandler clears it.
			requestPending = true;//标记已弹出提示
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 委托备注
	 * @return 条件单改单时为警示信息，其余为备注
	 */
	public String getOrderNote() {
		// Needs page data. Type 3 uses the warning text and the other types the note; an empty
		// value gives an empty string.
		String orderNote = "";
		if(3 == orderType){
			if(!StringUtils2.isEmpty(pageData.getWarning())){
				orderNote += pageData.getWarning();
			}
		}else {
			if (!StringUtils2.isEmpty(pageData.getNote())) {
				orderNote += pageData.getNote();
			}

		}
		return orderNote;
	}

	/**
	 * Strips + and -, then trims a price typed with exactly one digit more than decimalDigits: the
	 * dot must sit decimalDigits + 2 from the end. With 2 digits, 12.345 becomes 12.34. A field
	 * tagged with Boolean true is skipped entirely. Rewriting the text fires the watcher again,
	 * and that second pass finds nothing to trim.
	 */
	private void formatPriceInput(EditText editText,boolean calMonay,boolean needCalLots){
		try {
			if(editText.getTag() != null && (boolean)editText.getTag())//如果是自己内部调节 则不去干预
				return;
			String tempStr = editText.getText().toString().replace("+","").replace("-","");
			boolean flag = false;

			for(int i = tempStr.length()-1;i >= 0 ;i--){
				char c = tempStr.charAt(i);
				if('.' == c){
					//小数位超出精度一位时截掉
					if(i == tempStr.length() -(decimalDigits+2)){
						tempStr = tempStr.substring(0,i+1+decimalDigits);
						if(tempStr.endsWith(".")){
							tempStr = tempStr.substring(0,i+1);
						}
						flag = true;
						break;
					}

				}
			}

			if(flag){//去掉多余精度的数字
				editText.setText(tempStr);
			}

			if(!StringUtils2.isEmpty(tempStr) && tempStr.length()>=1){
				editText.setSelection(editText.length());
			}
			editText.setTag(false);

			// For market "US" or market id 2 the quantity step labels follow the quantity: 300 or
			// more gives 100, 30 to 299 gives 10, below 30 gives 1.
			if(needCalLots){ //根据输入的数量调整美股数量加减步长
				if("US".equals(market) || StockMarketUtils.getMarketId(market) == 2){
					if(!StringUtils2.isEmpty(numEdit.getText().toString())){
						int quantity = Integer.parseInt(numEdit.getText().toString());
						if(quantity >= 300){
							minusNumPer.setText("100");
							addNumPer.setText("100");
						}else if(quantity < 300 && quantity >= 30){
							minusNumPer.setText("10");
							addNumPer.setText("10");
						}else{
							minusNumPer.setText("1");
							addNumPer.setText("1");
						}
					}
				}
			}

			if(calMonay)
				calculateOrderMoney();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Requests page data, 227 when buying and 234 when selling. It is queued only with a stock
	 * code and when hasWaipanAccount is false, and the host is told that a refresh has started.
	 */
	protected void refreshData() {
		if (StringUtils2.isEmpty(stockCode)) {
			return;
		}

		ActivityRequestContext requestContext = new ActivityRequestContext();
		requestContext.setStockCode(stockCode);
		requestContext.setStockMark(market);
		if (bsType == 0) {
			requestContext.setRequestID(227);
		} else if (bsType == 1) {
			requestContext.setRequestID(234);
		}

		if (!StringUtils2.isEmpty(stockCode)) {
			if (tradeType == 0 && (!hasWaipanAccount())) {
				requestContext.setNeedRefresh(true);
				activityHost.setReStartRefresh();
				activity.addRequestToRequestCache(requestContext);
			}
		}
	}


	@Override
	public void updateViewData(int requestId, String message, String standbyStr) {
		// Single entry point for every reply. The request id picks the branch, and any exception
		// is printed and dropped.
		try {
			finishRefresh();
			//交易页面数据返回
			if (requestId == 227
					|| requestId == 234
					|| requestId == 528 ) {
				// Replies 227, 234 and 528 share the page parser. Error number 0 stores and
				// applies the page data; error 2 opens the password reset screen with
				// pendingRequest and closes the host; any other error clears the page.
				basicData = ResponseParser3.parseTradeBasic(message);
				if (basicData != null && basicData.getErrorNo() == 0) {
					//初始化数据
					if(activityHost.isRefreshState()){
						onPageDataReady(ResponseParser3.parseForeignBuyPage(message));
					}
					pageData = ResponseParser3.parseForeignBuyPage(message);
					updatePageData(pageData);
				} else {
					if(basicData!=null&&basicData.getErrorNo()==2){//交易密码重置
						ActivityRequestContext pdc = new ActivityRequestContext(-1);
						// The fresh context is replaced by pendingRequest, which therefore must be
						// non-null here.
						pdc = pendingRequest;
						pdc.setIndex(1);
						pdc.setBoo(true);
						activityHost.moveNextActivity(TradePwdSetResetActivity.class,pdc);
						activityHost.finish();
					}
					clearPageData();
				}
				// The order book is requested only while none has been received for the current
				// stock.
				if(null == fiveData)AppNavigator.requestKlineData( innerCode,  toMarketCode( market),buySellInfoView.getStep() , 0,0 );//请求买卖五档
				activity.stopRefresh( basicData.getAutoRefresh() ) ;

			} else if (requestId == 233 || requestId == 255) {
				//下单结果

				hideLoading();
				// Order replies: error -4 offers a deposit page through fundTypeUrl. Otherwise
				// ForeignTradeManager handles known errors, and when it returns false the message
				// is shown and the screen closes.
				TradeForeignBasicData resultData = ResponseParser3.parseTradeBasic(message);
				if (resultData != null && resultData.getErrorNo() == -4){
					CustomDialog dialog = new CustomDialog(activity, null, true, "资金不足",
							"对不起，您的可以用资金不足，请入金或者调整购买数量", "", "立即入金", "取消");
					dialog.setOkClickListener(new CustomDialog.OkClickListener() {
						@Override
						public void OkClick() {
							if(fundTypeUrl!=null){
								AppNavigator.openWebUrl(fundTypeUrl);
							}
						}
					});
					dialog.show();
				} else if (!ForeignTradeManager.handleErrorResponse(resultData, activity, null)){
					ToastTool.showToast(resultData.getErrorInfo());
					activity.finish();
				}
			}else if (requestId == 330) {
				helpContent =  parseTradeTips(message);
			}else if(requestId == 232){
				// Trade-token reply, handled with the request that was kept in pendingRequest.
				ForeignTradeManager.handleTradeTokenResponse(message, pendingRequest, activity);
			}else if(requestId == 105){
				// Order-book reply. US stocks without level data and HK stocks without level-2
				// access hide the book and stop here. The local variable shadows the field until
				// it is stored.
				DetailFiveData fiveData = TradeDataParser.parseDetailFive(message);
				if(fiveData == null)return;
				this.fiveData = fiveData;

				if(StockMarketUtils.isUsType(market) || "US".equals(market)){
					if(this.fiveData.getHaslevel() != 1){//没有美股深度行情，隐藏买卖五档
						buySellInfoView.setVisibility(View.GONE);
						return;
					}
					if(!this.fiveData.getFiveList().isEmpty() && this.fiveData.getFiveList().size()>0){
						buySellInfoView.setVisibility(View.VISIBLE);
					}
				}

				if(StockMarketUtils.isHkEtfType(market) || "HK".equals(market)) {
					if(!this.fiveData.canViewHKLeve2()){//没有港股深度行情，隐藏买卖五档
						buySellInfoView.setVisibility(View.GONE);
						return;
					}
					buySellInfoView.setVisibility(View.VISIBLE);
				}

				// Binds the book when level-2 data is present, or for market "7" when level data
				// is present, and the list is not empty. The first row gives the best bid and ask.
				if((this.fiveData.getHaslevel2()!=0 || "7".equals(market)) && (!"7".equals(market) || this.fiveData.getHaslevel()!=0)
						&& !this.fiveData.getFiveList().isEmpty()){

					buySellInfoView.setVisibility(View.VISIBLE);
					buySellInfoView.bindData(
							this.fiveData,
							new BuySellInfoDetailViewData(),
							innerCode,
							toMarketCode( market));
					if(this.fiveData.getFiveList().size()>0) {
						bidPrice = QuoteFormatter.stripSignOrDefault(this.fiveData.getFiveList().get(0).getBidp(), "");
						askPrice = QuoteFormatter.stripSignOrDefault(this.fiveData.getFiveList().get(0).getAskp(), "");
					}
				}

			}else if(requestId == 527){
				hideLoading();
				if (!ForeignTradeManager.handleErrorResponse(ResponseParser3.parseTradeBasic(message), activity, null)){
					ToastTool.showToast("条件单提交成功");
					activity.finish();
				}
			}else if(requestId == 529){
				hideLoading();
				if (!ForeignTradeManager.handleErrorResponse(ResponseParser3.parseTradeBasic(message), activity, null)){
					ToastTool.showToast("条件单修改成功");
					activity.finish();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Acts only for request 233 and only when page data has a tip text; networkTipHandler acts on
	 * the chosen button.
	 */
	public void showNetworkTip(int requestCode){
		if(requestCode == 233 ){
			if(pageData == null || StringUtils2.isEmpty(pageData.getNetworkTip())){
				return;
			}
			CustomDialog cd = new CustomDialog(activity,networkTipHandler,true,"",pageData.getNetworkTip(), "", "去看看", "取消");
			cd.show();

		}
	}

	/**
	 * Builds {title, body} from the JSON: each text of datas on its own line, then an optional
	 * rateText block, then key=value lines from rate, with CRLF between lines. Empty input gives
	 * null, and a parse error keeps what was appended so far. Example: rate
	 * [{key:A,value:1},{key:B,value:2}] adds "A=1", CRLF, "B=2" with no trailing break.
	 */
	private String[] parseTradeTips(String data) {
		StringBuilder sb = new StringBuilder();
		String title = "";
		if (StringUtils2.isEmpty(data)) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(data);

			if (!jsonObject.isNull("title")) {
				title = jsonObject.getString("title");
			}

			if (!jsonObject.isNull("datas")) {
				JSONArray array = jsonObject.getJSONArray("datas");

				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					if (!object.isNull("text")) {
						sb.append(object.getString("text"));
						sb.append("\r\n");
					}
				}
			}

			if (!jsonObject.isNull("rateText")) {
				sb.append("\r\n");
				sb.append(jsonObject.getString("rateText"));
				sb.append("\r\n");
			}

			if (!jsonObject.isNull("rate")) {
				JSONArray array = jsonObject.getJSONArray("rate");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					if (!object.isNull("key")) {
						sb.append(object.getString("key"));
						sb.append("=");
					}
					if (!object.isNull("value")) {
						sb.append(object.getString("value"));
						if (i != array.length() - 1) {
							sb.append("\r\n");
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new String[]{title, sb.toString()};
	}

	/**
	 * 获取显示数据后进行赋值
	 * @param buyPageData 后台返回实体数据
	 */
	private void updatePageData(ForeignBuyPageData buyPageData) {
		// Applies parsed data: price decimals from the step, the short flag, form fields, stock
		// identity, quote colours, the currency title and the steps. It then makes sure the quote
		// socket is connected and subscribed.
		if (buyPageData != null) {
			updatePriceDecimals(buyPageData.getPriceStep());

			if (!StringUtils2.isEmpty(buyPageData.getIsshort())){

				isShort = buyPageData.getIsshort();
			}

			// In modify mode the form is filled from the existing order. Otherwise an empty price
			// field gets the last price, and the maxima and layout are recomputed.
			if(3 == orderType){//条件单改单
				applyConditionPageData(buyPageData);
			}else{
				if (!StringUtils2.isEmpty(buyPageData.getLastPrice()) && StringUtils2.isEmpty(priceEdit.getText().toString())) {
					priceEdit.setText(QuoteFormatter.stripSignOrDefault(buyPageData.getLastPrice(), ""));
				}
				refreshQuantityAndView();

				buyButton.setText(buyPageData.getBtn1title());//买卖按钮显示

			}

			// Market, code and inner code from the server replace the launch values when present.
			// The quote subscription below uses them.
			if(!StringUtils2.isEmpty(buyPageData.getMarket())){
				market = buyPageData.getMarket();
			}
			if(!StringUtils2.isEmpty(buyPageData.getSymbol())){
				stockCode = buyPageData.getSymbol();
			}

			if(!StringUtils2.isEmpty(buyPageData.getInnerCode())){
				innerCode = buyPageData.getInnerCode();
			}

			updateFragmentaryVisibility();

			if (!StringUtils2.isEmpty(buyPageData.getLastPrice())) {
				newPrice.setText((buyPageData.getLastPrice()).replace("+", "").replace("-", ""));
			}

			updownRate.setText(buyPageData.getUpdownRate());//涨跌幅
			updownRatePrice.setText(buyPageData.getUpdownPirce());//涨跌额

			newPrice.setTextColor(QuoteFormatter.getColorByText(buyPageData.getLastPrice()));
			updownRate.setTextColor(QuoteFormatter.getColorByText(buyPageData.getUpdownRate()));
			updownRatePrice.setTextColor(QuoteFormatter.getColorByText(buyPageData.getUpdownPirce()));

			// A general warning takes over the warning row. The row is hidden only when there is
			// neither a general nor an odd-lot warning.
			if(!StringUtils2.isEmpty(buyPageData.getWarning())){
				oddWarningTxt.setText(buyPageData.getWarning());
				oddWarningTxt.setVisibility(View.VISIBLE);
			}else if(StringUtils2.isEmpty(buyPageData.getOddwarning())){//有碎股提示文案时不隐藏
				oddWarningTxt.setVisibility(View.GONE);
			}
			stockName = buyPageData.getStockName();
			stockNameTxt.setText(stockName + " " + stockCode + "." + market);

			//名称过长时缩小字号
			if(stockName.length() > 10){
				// Names longer than 10 characters use text size 10, shorter ones 15.
				stockNameTxt.setTextSize(10);
			}else{
				stockNameTxt.setTextSize(15);
			}

			//根据币种显示订单金额标题
			if(!StringUtils2.isEmpty(buyPageData.getCurrency())){
				String currency = buyPageData.getCurrency();
				if("HKD".equals(currency)){
					orderMoneyTip.setText("港币订单：");
				}else if("USD".equals(currency)){
					orderMoneyTip.setText("美元订单：");
				}else if("CNY".equals(currency)){
					orderMoneyTip.setText("人民币订单：");
				}
			}
			//价格加减步长
			minusPer.setText(buyPageData.getPriceStep());
			addPer.setText(buyPageData.getPriceStep());
			//停牌显示停牌标识
			if ("1".equals(buyPageData.getSuspend())) {
				suspendTxt.setVisibility(View.VISIBLE);
			} else {
				suspendTxt.setVisibility(View.GONE);
			}

			// Hides the odd-lot button for market "US". For other US-type markets it is hidden
			// only when the market id is not 0 or the side is not buy, because && binds tighter
			// than ||.
			if("US".equals(market) || StockMarketUtils.isUsType(market) && ((StockMarketUtils.getMarketId(market) != 0) || bsType != 0)){
				fragmentaryRadio.setVisibility(View.GONE);
			}

			fundTypeUrl = buyPageData.getFundtypeurl();

		}
		// Opens a new client when none exists or the old one is disconnected, closing the old one
		// first; subscription then happens in onConnected. If the client is already connected and
		// the stock changed, onConnected is called directly to subscribe the new code.
		if(quoteClient==null||quoteClient!=null&&!quoteClient.isConnected()){//行情未连接时建立连接
			if(quoteClient!=null){
				quoteClient.close();
			}
			quoteClient= new QuoteSocketClient();

			// 与服务器建立连接
			quoteClient.connect("quote-server.example", 8991,
					QuoteProtocol.buildLoginPacket());
			quoteClient.setListener(this);
			quoteClient.start();
		}else if(quoteResubscribe){//换股后重新订阅
			onConnected();
		}
		quoteResubscribe = false;

	}

	/**
	 * Maxima are recomputed before the side layout, because switchToBuy/switchToSell display
	 * maxBuyQty and maxLoanBuyQty.
	 */
	private void refreshQuantityAndView() {
		recalcMaxQuantity();
		if (bsType == 0)
			switchToBuy();
		else if (bsType == 1)
			switchToSell();
	}

	/** 清空fragment中的界面数据显示 */
	private void clearPageData() {
		// Returns the form to the no-data state. With pageData null, most actions return early
		// until the next successful reply.
		pageData = null;
		stockNameTxt.setText("");
		newPrice.setText("--");
		updownRate.setText("--");
		updownRatePrice.setText("--");
		updownRatePrice.setTextColor(activity.getResColor(R.color.color_second_text));
		updownRate.setTextColor(activity.getResColor(R.color.color_second_text));
		newPrice.setTextColor(activity.getResColor(R.color.color_second_text));
		orderMoney.setText("--");
		availableNum.setText("--");
		priceEdit.setText("");
		numEdit.setText("");
		minusPer.setText("0.01");
		addPer.setText("0.01");

	}

	/**
	 * Generic cast of findViewById so call sites need no cast. A mismatched target type fails at
	 * the assignment with ClassCastException.
	 */
	@Override
	public <TT> TT $(int id, View view) {
		return (TT) view.findViewById(id);
	}

	/**
	 * Binds views of the inflated layout. The attached-order views are bound later in
	 * initAdditionOrderView because they live in a ViewStub.
	 */
	private void initView() {
		stockNameTxt = $(R.id.stockNameTxt,rootView);//股票名称
		changeStockImg = $(R.id.change_stock_img,rootView);//换股

		newPrice = $(R.id.newPrice,rootView);//最新价
		updownRate = $(R.id.updownRate,rootView);//涨跌幅
		updownRatePrice = $(R.id.updownRatePrice,rootView);//涨跌额

		suspendTxt = $(R.id.tingpai,rootView);
		warningTip = $(R.id.warningTip,rootView);//提示文字
		orderTypeLayout = $(R.id.orderTypeLlayout,rootView);//订单类型布局
		orderTypeGroup = $(R.id.rdobtn_rdGroup,rootView);//订单类型选择 限价单，市价单 ，碎股 、条件单
		limitedPriceRadio = $(R.id.limited_price_rdobtn,rootView); //限价单
		marketPriceRadio = $(R.id.market_price_rdobtn,rootView);   //市价单
		conditionRadio = $(R.id.condition__rdobtn,rootView);   //条件单
		fragmentaryRadio = $(R.id.fragmentaryStockRdobtn,rootView);//碎股单

		priceLayout = $(R.id.price_rllayout,rootView);//限价布局
		minusPriceBtn = $(R.id.minusPriceBtn,rootView);//减
		priceTip = $(R.id.priceTip,rootView);//价格文字提示
		addPriceBtn = $(R.id.addPriceBtn,rootView);//加
		minusNumBtn = $(R.id.minusNumBtn,rootView);//数量减
		addNumBtn = $(R.id.addNumBtn,rootView);//数量加
		minusPer = $(R.id.minusPer,rootView);//减基数显示
		addPer = $(R.id.addPer,rootView);//加基数显示
		minusNumPer = $(R.id.minusNumPer,rootView);//数量减基数显示
		addNumPer = $(R.id.addNumPer,rootView);//数量加基数显示
		priceEdit = $(R.id.priceEdit,rootView);//价格输入框
		numEdit = $(R.id.numEdit,rootView);//数量输入框

		fourBtn = $(R.id.fourBtn,rootView);
		threeBtn = $(R.id.threeBtn,rootView);
		halfBtn = $(R.id.halfBtn,rootView);
		allBtn = $(R.id.allBtn,rootView);
		btnTips = $(R.id.btn_tips,rootView);

		validGroup = $(R.id.valid_RdGroup,rootView);// 有效期选择
		validLayout = $(R.id.valid_lnrlayout,rootView);
		todayValidRadio = $(R.id.today_valid,rootView);
		revocationBeforeValidRadio = $(R.id.revocation_before_valid,rootView);


		orderMoney = $(R.id.orderMoney,rootView);//订单总额
		orderMoneyRightTxt = $(R.id.orderMoney_right_txt,rootView);//订单总额右侧提示
		availableNum = $(R.id.availableNum,rootView);//可买数量
		financingNum = $(R.id.financingNum,rootView);//融资数量
		orderMoneyTip = $(R.id.orderMoneyTip,rootView); //订单总额Tip
		availableNumTip = $(R.id.availableNumTip,rootView);//可买可卖 Tip
		moneyShowLayout = $(R.id.moneyShowLlayout,rootView);// 金钱布局
		financingTip = $(R.id.financingTip,rootView); //融资数量提示


		positionToSellLayout  = $(R.id.position_to_ell_lnlayout,rootView); // 持仓可卖布局
		positionToSellTitle  = $(R.id.position_to_ell_title,rootView);
		positionToSellValue  = $(R.id.position_to_ell_value,rootView);

		//持仓信息
		sellingLayout = $(R.id.selling_llayout,rootView);
		feeRateTxt = $(R.id.feeRateTxt,rootView);

		buyTitle  = $(R.id.buytitle,rootView);

		additionOrderLayout = $(R.id.addition_order_rllayout,rootView);
		additionOrderClickLayout = $(R.id.addition_order_click_llayout,rootView);
		additionOrderName = $(R.id.addition_order_name_txt,rootView);
		additionOrderNameImg = $(R.id.addition_order_name_img,rootView);
		additionOrderQuestionImg = $(R.id.addition_order_question_img,rootView);

		buyButton = $(R.id.buy_button,rootView);

		buySellInfoView = $(R.id.HKUSBuySellInfoOrderView,rootView);

		checkMarketPriceTriggerLayout = $(R.id.checkMarketPriceTriggerLnayout,rootView); // 触发价格
		checkMarketPriceTriggerGroup = $(R.id.checkMarketPriceTriggerGroup,rootView);
		checkPriceTriggerRadio = $(R.id.checkPriceTriggerRadio,rootView);
		marketPriceTriggerRadio = $(R.id.marketPriceTriggerRadio,rootView);
		checkMarketPriceTriggerLine = $(R.id.checkMarketPriceTriggerLine,rootView);

		oddWarningTxt = $(R.id.oddWarningTxt,rootView);

	}

	/**
	 * Each main step button gets click (one step), long-click (repeat) and touch (stop on release)
	 * listeners. The quantity steppers also get the step labels so US quantities can show a wider
	 * step.
	 */
	private void setEvent() {
		minusPriceBtn.setOnClickListener(this);
		minusPriceBtn.setOnLongClickListener(this);
		minusPriceBtn.setOnTouchListener(this);
		minusPriceStepper = new StepRepeater(priceEdit,numEdit,false);

		addPriceBtn.setOnClickListener(this);
		addPriceBtn.setOnLongClickListener(this);
		addPriceBtn.setOnTouchListener(this);
		addPriceStepper = new StepRepeater(priceEdit,numEdit,true);

		minusNumBtn.setOnClickListener(this);
		minusNumBtn.setOnLongClickListener(this);
		minusNumBtn.setOnTouchListener(this);
		minusNumStepper = new StepRepeater(priceEdit,numEdit,false);
		minusNumStepper.bindStepLabels(minusNumPer,addNumPer);

		addNumBtn.setOnClickListener(this);
		addNumBtn.setOnLongClickListener(this);
		addNumBtn.setOnTouchListener(this);
		addNumStepper = new StepRepeater(priceEdit,numEdit,true);
		addNumStepper.bindStepLabels(minusNumPer,addNumPer);

		fourBtn.setOnClickListener(this);
		threeBtn.setOnClickListener(this);
		halfBtn.setOnClickListener(this);
		allBtn.setOnClickListener(this);

		// Stock change is offered only outside modify mode and condition-only mode. orderType is
		// already 3 here when initData switched to modify mode.
		if( 3!=orderType &&!onlyShowCondition){
			stockNameTxt.setOnClickListener(this);
			changeStockImg.setOnClickListener(this);//换股
		}

		priceEdit.addTextChangedListener(priceWatcher);
		numEdit.addTextChangedListener(numWatcher);

		additionOrderQuestionImg.setOnClickListener(this);
		additionOrderClickLayout.setOnClickListener(this);

		buyButton.setOnClickListener(this);
	}

	/**
	 * Each price edit trims extra decimals and recomputes the amount.
	 */
	private TextWatcher priceWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			formatPriceInput(priceEdit,true,false);
		}
	};
	/**
	 * Quantity edits run the formatter on the price field with lot steps enabled, which also
	 * recomputes the amount from the new quantity.
	 */
	private TextWatcher numWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			formatPriceInput(priceEdit,true,true);
		}
	};
	/**
	 * The attached-order price fields are only trimmed; they do not change the order amount.
	 */
	private TextWatcher checkSurplusPriceWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			formatPriceInput(checkSurplusPriceEdit,false,false);
		}
	};
	private TextWatcher stopLossPriceWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			formatPriceInput(stopLossPriceEdit,false,false);
		}
	};
	/**
	 * Same 1/10/100 thresholds as the main quantity, applied to the take-profit step labels; a
	 * quantity of 45 shows 10.
	 */
	private TextWatcher checkSurplusNumWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
		@Override
		public void afterTextChanged(Editable s) {

			if(("US".equals(market) || 2  == StockMarketUtils.getMarketId(market)) && !StringUtils2.isEmpty(checkSurplusNumEdit.getText().toString())){
				int quantity = Integer.parseInt(checkSurplusNumEdit.getText().toString());

				if(quantity >= 300){
					checkSurplusMinusNumPer.setText("100");
					checkSurplusAddNumPer.setText("100");
				}else if(quantity < 300 && quantity >= 30){
					checkSurplusMinusNumPer.setText("10");
					checkSurplusAddNumPer.setText("10");
				}else{
					checkSurplusMinusNumPer.setText("1");
					checkSurplusAddNumPer.setText("1");
				}
			}

		}
	};

	private TextWatcher stopLossNumWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			if(("US".equals(market) || 2  == StockMarketUtils.getMarketId(market)) && !StringUtils2.isEmpty(stopLossNumEdit.getText().toString())){
				int quantity = Integer.parseInt(stopLossNumEdit.getText().toString());

				if(quantity >= 300){
					stopLossMinusNumPer.setText("100");
					stopLossAddNumPer.setText("100");
				}else if(quantity < 300 && quantity >= 30){
					stopLossMinusNumPer.setText("10");
					stopLossAddNumPer.setText("10");
				}else{
					stopLossMinusNumPer.setText("1");
					stopLossAddNumPer.setText("1");
				}
			}
		}
	};
	/**
	 * 市价单的建议成交价：以最新价加减5个价格步长计算
	 */
	private class PriceSuggestion {
		/**
		 * Suggested fill price for market orders: the unsigned last price plus five price steps
		 * when buying, or minus five when selling, and the amount for the typed quantity. Example:
		 * last 10.00, step 0.01, buying 200 give 10.05 and 2010, formatted to decimalDigits.
		 */
		private String price,total;

		public String getTotal() {
			return total;
		}

		public String getPrice() {
			return price;
		}

		//只计算建议价格和金额，不计算数量
		public PriceSuggestion calculate() {
			try {
				if (!StringUtils2.isEmpty(pageData.getLastPrice())) {
					price = pageData.getLastPrice().replace("+", "").replace("-", "");
				}

				// Without a price step, price stays the unsigned last price and total stays null;
				// without a last price both stay null. When bsType is neither side, the price is
				// the last price formatted.
				if(!StringUtils2.isEmpty(price) && pageData != null){
					double p = Double.parseDouble(price);
					if(!StringUtils2.isEmpty(pageData.getPriceStep())){
						double priceRange = Double.parseDouble(pageData.getPriceStep());
						priceRange = priceRange * 5;
						double num = StringUtils2.isEmpty(numEdit.getText().toString()) ? 0 : Double.parseDouble(numEdit.getText().toString());
						double totalValue = 0.00;
						if(bsType == 0){//买入时使用最新价加5个步长
							price = StringUtils2.addStep(p, priceRange) + "";
							totalValue = num * StringUtils2.addStep(p, priceRange);

						}else if(bsType == 1){//卖出时使用最新价减5个步长
							price = StringUtils2.subtractStep(p, priceRange) + "";
							totalValue = num * StringUtils2.subtractStep(p, priceRange);

						}
						price = StringUtils2.formatDecimal(price,decimalDigits);
						total = StringUtils2.formatDecimal(totalValue + "",decimalDigits);

					}
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return this;
		}
	}

	/**
	 * Can return null when page data has no last price.
	 */
	public String getSuggestedPrice(){
		return new PriceSuggestion().calculate().getPrice();
	}

	/**
	 * Maps exchange letters to the numeric codes used by the order-book request, so "HK" gives
	 * "5". Any other value passes through unchanged, and empty input gives null.
	 */
	private String toMarketCode(String code){
		String marketCode = null;
		if(StringUtils2.isEmpty(code))
			return marketCode;

		switch (code) {
			case "SH"://上海证券交易所
				marketCode = "1";
				break;
			case "SZ"://深圳证券交易所
				marketCode = "2";
				break;
			case "HK"://香港证券交易所
				marketCode = "5";
				break;
			case "US"://美国证券交易所
				marketCode = "7";
				break;
			default:
				marketCode = code;
				break;
		}
		return marketCode;
	}

	// 换股返回后重置交易界面并刷新
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 from the stock search carries the new code. The old quote is unsubscribed
		// first, then the form, attached orders, step labels and saved price are reset, limit is
		// checked, the book is hidden and page data is requested.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 2) {
			String stockcode = data.getStringExtra("stockCode");
			if(!StringUtils2.isEmpty(stockcode)){
				cancelVirtualQuote();
				quoteResubscribe = true;
				stockCode = stockcode;
				virtualStockCodeListener.setVirtualStockCode(stockCode);//股票代码
				numEdit.setText("");
				priceEdit.setText("");

				orderMoneyRightTxt.setText("");
				additionType = 0;
				additionOrderName.setText("无");
				initAdditionOrderView();
				clearPriceTexts();
				additionOrderLayout.setVisibility(View.GONE);
				savedPrice = "0";
				savedPriceFlag = false;

				limitedPriceRadio.setChecked(true);
				fiveData = null;
				if(buySellInfoView!=null)buySellInfoView.setVisibility(View.GONE);
				refreshData();
			}
		}
	}

	/**
	 * The host must be a SystemBasicSubActivity and a TradeForeignBuyActivity and must implement
	 * VirtualStockCodeListener, or these casts throw.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		activity = (SystemBasicSubActivity)getActivity();
		activityHost = (TradeForeignBuyActivity)getActivity();
		if (activity != null) {
			virtualStockCodeListener = (VirtualStockCodeListener) activity;
		}
	}

	/**
	 * A single tap sets stopped before stepping, so the stepper runs exactly once after 100 ms.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titleBackBtn:
				activity.finish();
				break;
			case R.id.buyBtn:
				switchToBuy();
				break;
			case R.id.sellBtn:
				switchToSell();
				break;

			// Reads the ask price from the tag, drops its sign and copies it into the price field
			// only if it is above 0.
			case askPriceViewId1:
			case askPriceViewId2:
				TradeForeignAskData tradeForeignAskData = (TradeForeignAskData)v.getTag();

				if(!StringUtils2.isEmpty(tradeForeignAskData.getAskp())){
					String askPriceTag = tradeForeignAskData.getAskp().replace("+","").replace("-","");
					if(!StringUtils2.isEmpty(askPriceTag)){
						double dprice = Double.parseDouble(askPriceTag);
						if(dprice > 0){
							priceEdit.setText(dprice+"");
						}
					}
				}
				break;
			case R.id.minusCheckSurplusPriceBtn:
				minusCheckSurplusStepper.stopped=true;
				minusCheckSurplusStepper.repeatPriceStep();
				break;
			case R.id.minusStopLossPriceBtn:
				minusStopLossStepper.stopped=true;
				minusStopLossStepper.repeatPriceStep();
				break;
			case R.id.addCheckSurplusPriceBtn:
				addCheckSurplusStepper.stopped=true;
				addCheckSurplusStepper.repeatPriceStep();
				break;
			case R.id.addStopLossPriceBtn:
				addStopLossStepper.stopped=true;
				addStopLossStepper.repeatPriceStep();
				break;
			case R.id.addPriceBtn:
				addPriceStepper.stopped = true;
				addPriceStepper.repeatPriceStep();
				break;
			case R.id.minusNumBtn:
				minusNumStepper.stopped = true;
				minusNumStepper.repeatQuantityStep();
				break;
			case R.id.addNumBtn:
				addNumStepper.stopped = true;
				addNumStepper.repeatQuantityStep();
				break;
			case R.id.checkSurplusMinusNumBtn:
				checkSurplusMinusStepper.stopped=true;
				checkSurplusMinusStepper.repeatQuantityStep();
				break;
			case R.id.checkSurplusAddNumBtn:
				checkSurplusAddStepper.stopped=true;
				checkSurplusAddStepper.repeatQuantityStep();
				break;
			case R.id.stopLossMinusNumBtn:
				stopLossMinusStepper.stopped=true;
				stopLossMinusStepper.repeatQuantityStep();
				break;
			case R.id.stopLossAddNumBtn:
				stopLossAddStepper.stopped=true;
				stopLossAddStepper.repeatQuantityStep();
				break;
			case R.id.minusPriceBtn:
				minusPriceStepper.stopped = true;
				minusPriceStepper.repeatPriceStep();
				break;
			case R.id.questionImg:
				//交易信息说明
				if(helpContent!=null){
					String title = helpContent[0];
					String message = helpContent[1];
					CustomDialog cd=new CustomDialog(activity,dialogHandler,false,title,message, "","","");
					cd.show();
				}
				break;
			//四分按钮事件
			case R.id.fourBtn:
				// With quarterButtonMode false, fourBtn, threeBtn, halfBtn and allBtn fill a
				// quarter, a third, a half and all of the maximum.
				fillQuantityByRatio(4);
				break;
			case R.id.threeBtn:

				if(quarterButtonMode){
					fillQuantityByRatio(2);
				}else{
					fillQuantityByRatio(3);
				}
				break;
			case R.id.halfBtn:
				if(quarterButtonMode){
					fillQuantityByRatio(1);
				}else{
					fillQuantityByRatio(2);
				}
				break;
			case R.id.allBtn:

				// With quarterButtonMode true, allBtn opens a web page instead, using the
				// fund-type URL when buying with account type 0.
				if(quarterButtonMode){
					ActivityRequestContext pd = new ActivityRequestContext();
					pd.setRequestID(-1);
					if (tradeType ==  0 && bsType == 0) {
						if (pageData != null)
							pd.setUrl(pageData.getFundtypeurl());
					}
					activity.moveNextActivity(WebActivity.class,pd);
				}else{
					fillQuantityByRatio(1);
				}
				break;

			//点击买入
			case R.id.buy_button:
				// Submits, then reports the tap to the event reporter.
				confirmAndSubmitOrder();
				VivoEventReporter.reportVivoEvent(baseActivity, "tradepage_trade");
				break;
			case R.id.addition_order_click_llayout:
				new QuoteSelectPopup(activity,additionOrderClickLayout,additionOrderHandler,additionOrderOptions,additionType).show();
				VivoEventReporter.reportVivoEvent(baseActivity, "tradepage_extraorder");
				break;
			case R.id.addition_order_question_img:
				if(pageData!=null&&!StringUtils2.isEmpty(pageData.getHelpurlcondition())) {
					ActivityRequestContext request = new ActivityRequestContext();
					request.setRequestID(-1);
					request.setUrl(pageData.getHelpurlcondition());
					activity.moveNextActivity(WebActivity.class,request);
					VivoEventReporter.reportVivoEvent(baseActivity, "tradepage_extraorderfaq");
				}
				break;
			case R.id.questionFinancingImg:
				if(pageData!=null&&!StringUtils2.isEmpty(pageData.getHelpurl())){
					ActivityRequestContext  context =  new ActivityRequestContext();
					context.setRequestID(-1);
					context.setUrl(pageData.getHelpurl());
					activity.moveNextActivity(WebActivity.class,context);
				}
				break;
			case R.id.stockNameTxt: {
				Intent intent = new Intent();
				intent.putExtra("stockcode",stockCode);
				intent.putExtra("tradeType",tradeType);
				intent.setClass(activity, TradeForeignSimulateStockSearchActivity.class);
				startActivityForResult(intent, 1);
				break;
			}
			case R.id.change_stock_img: {//换股
				Intent intent = new Intent();
				intent.putExtra("stockcode",stockCode);
				intent.putExtra("tradeType",tradeType);
				intent.setClass(activity, TradeForeignSimulateStockSearchActivity.class);
				startActivityForResult(intent, 1);
				VivoEventReporter.reportVivoEvent(baseActivity, "tradepage_switchstocks");
				break;
			}
			default:
				break;
		}
	}

	// 按可买可卖数量的比例填写委托数量
	private void fillQuantityByRatio(int quarter) {
		// Fills the quantity with a fraction of the maximum. Nothing happens before page data
		// exists.
		if (pageData == null) { // 数据没初始化，不让修改订单数据
			return;
		}

		try {

			String tmpQuantity = "";

			String maxQtyBuy = "";
			String maxQtyLoanBuy = "";
			// The maximum is chosen as in updateBuyLoanHint. For buys with account type 0, a
			// non-empty loan maximum replaces the cash maximum as the base of the ratio.
			if(0 == orderType|| 1 == orderType || 2 == orderType || 4 ==  orderType){
				// 获取正常委托最大可买
				maxQtyBuy = maxBuyQty;
				maxQtyBuy = maxQtyBuy.replace("股","");

				//买入且非卖空账户时获取融资可买
				if(bsType == 0 && !"1".equals(pageData.getIsshort())){
					maxQtyLoanBuy = maxLoanBuyQty;
					maxQtyLoanBuy = maxQtyLoanBuy.replace("股","");
				}

			}else if (3 == orderType) {
				// 获取条件单最大可买
				if(bsType == 0){
					maxQtyBuy = pageData.getMaxQtyBuy();

				}else if (1 == bsType) {
					maxQtyBuy = pageData.getMaxQtySell();
				}
				maxQtyLoanBuy = pageData.getMaxQtyLoanBuy();
			}
			if (pageData != null && !StringUtils2.isEmpty(maxQtyBuy)) {

				int max = Integer.parseInt(maxQtyBuy);

				if((tradeType == 0 && bsType == 0) && !StringUtils2.isEmpty(maxQtyLoanBuy)){
					max = Integer.parseInt(maxQtyLoanBuy);
				}

				// Divides, then rounds down to whole lots except for odd-lot orders. Example:
				// maximum 2400 with divisor 3 and lot 100 gives 800; 2500 with divisor 4 gives
				// 625, then 600.
				max = max / quarter;

				if(4 != orderType){
					if (bsType == 0) {
						max = max - (max % Integer.parseInt(pageData.getLots()));//买入时 还原为 手的整数倍

					}else if (bsType == 1) {
						int lots = Integer.parseInt(pageData.getLots());
						// When selling outside "HK" and "US", selling all keeps the exact holding
						// so odd shares can be sold; the other ratios are rounded to lots.
						if(!"HK".equals(market) && ! "US".equals(market)){
							if(quarter != 1){

								max = max - (max % lots);//卖出时 还原为 手的整数倍
							}
						}else{
							max = max - (max % lots);//卖出时 还原为 手的整数倍
						}
					}
				}
				tmpQuantity = max+"";

				numEdit.setText(tmpQuantity);
				if(!StringUtils2.isEmpty(tmpQuantity) && tmpQuantity.length()>=1){
					numEdit.setSelection(tmpQuantity.length());
				}
			}

			//生成埋点
			String option = "";
			// Event option numbers run opposite to the divisor: all is 4 and a quarter is 1.
			if(1 == quarter){
				option = "4";
			}else if(2 == quarter){
				option = "3";
			}else if(3 == quarter){
				option = "2";
			}else if(4 == quarter){
				option = "1";
			}
			VivoEventReporter.reportVivoEvent(activity,"tradepage_option"+option);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}



	/**
	 * Closes the quote socket with the fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if(quoteClient!=null){
			quoteClient.close();
		}
	}

	/**
	 * Subscribes the current stock with code 102, the code onMessage matches. Without a code or
	 * market nothing is sent.
	 */
	@Override
	public void onConnected() {
		if(StringUtils2.isEmpty(stockCode)||StringUtils2.isEmpty(market)) return ;

		quoteClient.send(  QuoteProtocol.subscribeStock(102, stockCode, market) );
	}

	@Override
	public void onDisconnected() {

	}

	/**
	 * Code 102 updates the latest price, change and change rate with animation; code -1 closes the
	 * client.
	 */
	@Override
	public void onMessage(String message) {
		QuoteStockData quoteStockData = QuoteProtocol.parseStockData(message);

		if(quoteStockData.getCode()==102){
			newPrice.setTextColor(QuoteFormatter.getColorByText(quoteStockData.getCommission()));
			updownRatePrice.setTextColor(QuoteFormatter.getColorByText(quoteStockData.getUpdownRate()));//涨跌额
			updownRate.setTextColor(QuoteFormatter.getColorByText(quoteStockData.getCommission()));//涨跌幅

			TextViewAnimator.setNumericTextAnimated(newPrice, QuoteFormatter.formatPrice(quoteStockData.getNewPrice()));//最新价
			TextViewAnimator.setTextAnimated(updownRatePrice,QuoteFormatter.nullToDash(quoteStockData.getCommission()));//涨跌额
			TextViewAnimator.setTextAnimatedInterpolated(updownRate, QuoteFormatter.nullToDash(quoteStockData.getUpdownRate()));//涨跌幅

		} else if (quoteStockData.getCode() == -1) {
			if (quoteClient != null)quoteClient.close();
		}
	}


	/**
	 * Inflates the ViewStub and wires fields, steppers and listeners on the first call only. Later
	 * calls only refresh default prices, step labels, direction, quantities and panel visibility.
	 * rootView must be set before the first call.
	 */
	public void initAdditionOrderView(){
		if(null==additionOrderView){
			View viewStub = ((ViewStub) rootView.findViewById(R.id.addition_order_vsb)).inflate();
			additionOrderView = viewStub.findViewById(R.id.addition_order_vsb_layout);
			directionTxt = $(R.id.direction_txt_CFS, additionOrderView);
			checkSurplusLayout = $(R.id.checkSurplusLnlayout,  additionOrderView);
			stopLossLayout = $(R.id.stopLossLnayout,  additionOrderView);

			checkSurplusPriceEdit = $(R.id.checkSurplusPriceEdit,  additionOrderView);
			checkSurplusNumEdit = $(R.id.checkSurplusNumEdit,  additionOrderView);
			stopLossPriceEdit = $(R.id.stopLossPriceEdit,  additionOrderView);
			stopLossNumEdit = $(R.id.stopLossNumEdit,  additionOrderView);


			minusCheckSurplusPriceBtn = $(R.id.minusCheckSurplusPriceBtn,  additionOrderView);
			addCheckSurplusPriceBtn = $(R.id.addCheckSurplusPriceBtn,  additionOrderView);
			minusStopLossPriceBtn = $(R.id.minusStopLossPriceBtn,  additionOrderView);
			addStopLossPriceBtn = $(R.id.addStopLossPriceBtn,  additionOrderView);

			checkSurplusMinusNumBtn = $(R.id.checkSurplusMinusNumBtn,  additionOrderView);
			checkSurplusAddNumBtn = $(R.id.checkSurplusAddNumBtn,  additionOrderView);
			stopLossMinusNumBtn = $(R.id.stopLossMinusNumBtn,  additionOrderView);
			stopLossAddNumBtn = $(R.id.stopLossAddNumBtn,  additionOrderView);

			minusPerCheckSurplus= $(R.id.minusPerCheckSurplus,  additionOrderView);//减基数显示
			addPerCheckSurplus = $(R.id.addPerCheckSurplus,  additionOrderView);//加基数显示
			minusPerStopLoss = $(R.id.minusPerStopLoss,  additionOrderView);//减基数显示
			addPerStopLoss = $(R.id.addPerStopLoss,  additionOrderView);//加基数显示

			checkSurplusMinusNumPer = $(R.id.checkSurplusMinusNumPer,  additionOrderView);
			checkSurplusAddNumPer = $(R.id.checkSurplusAddNumPer,  additionOrderView);
			stopLossMinusNumPer = $(R.id.stopLossMinusNumPer,  additionOrderView);
			stopLossAddNumPer = $(R.id.stopLossAddNumPer,  additionOrderView);


			checkFullStopGroup = $(R.id.checkFullStopGroup,  additionOrderView);
			checkFullStopTodayRadio = $(R.id.today_valid_radio_CFS,  additionOrderView); //当日有效
			checkFullStopRevocationRadio = $(R.id.revocation_before_valid_radio_CFS,  additionOrderView);//撤单前有效

			// The gain and loss order-type groups and their buttons are looked up from rootView
			// rather than from the inflated panel.
			checkMarketPriceGainGroup = $(R.id.checkMarketPriceGainGroup,  rootView);
			checkMarketPriceLossGroup = $(R.id.checkMarketPriceLossGroup,  rootView);

			checkPriceGainRadio = $(R.id.checkPriceGainRadio,  rootView);
			marketPriceGainRadio = $(R.id.marketPriceGainRadio,  rootView);

			checkPriceLossRadio = $(R.id.checkPriceLossRadio,  rootView);
			marketPriceLossRadio = $(R.id.marketPriceLossRadio,  rootView);

			minusCheckSurplusPriceBtn.setOnClickListener(this);
			minusCheckSurplusPriceBtn.setOnLongClickListener(this);
			minusCheckSurplusPriceBtn.setOnTouchListener(this);
			minusCheckSurplusStepper = new StepRepeater(checkSurplusPriceEdit,checkSurplusNumEdit,false);

			addCheckSurplusPriceBtn.setOnClickListener(this);
			addCheckSurplusPriceBtn.setOnLongClickListener(this);
			addCheckSurplusPriceBtn.setOnTouchListener(this);
			addCheckSurplusStepper = new StepRepeater(checkSurplusPriceEdit,checkSurplusNumEdit,true);


			checkSurplusMinusNumBtn.setOnClickListener(this);
			checkSurplusMinusNumBtn.setOnLongClickListener(this);
			checkSurplusMinusNumBtn.setOnTouchListener(this);
			checkSurplusMinusStepper = new StepRepeater(checkSurplusPriceEdit,checkSurplusNumEdit,false);
			checkSurplusMinusStepper.bindStepLabels(checkSurplusMinusNumPer,checkSurplusAddNumPer);

			checkSurplusAddNumBtn.setOnClickListener(this);
			checkSurplusAddNumBtn.setOnLongClickListener(this);
			checkSurplusAddNumBtn.setOnTouchListener(this);
			checkSurplusAddStepper = new StepRepeater(checkSurplusPriceEdit,checkSurplusNumEdit,true);
			checkSurplusAddStepper.bindStepLabels(checkSurplusMinusNumPer,checkSurplusAddNumPer);


			minusStopLossPriceBtn.setOnClickListener(this);
			minusStopLossPriceBtn.setOnLongClickListener(this);
			minusStopLossPriceBtn.setOnTouchListener(this);
			minusStopLossStepper = new StepRepeater(stopLossPriceEdit,stopLossNumEdit,false);

			addStopLossPriceBtn.setOnClickListener(this);
			addStopLossPriceBtn.setOnLongClickListener(this);
			addStopLossPriceBtn.setOnTouchListener(this);
			addStopLossStepper = new StepRepeater(stopLossPriceEdit,stopLossNumEdit,true);


			stopLossMinusNumBtn.setOnClickListener(this);
			stopLossMinusNumBtn.setOnLongClickListener(this);
			stopLossMinusNumBtn.setOnTouchListener(this);
			stopLossMinusStepper = new StepRepeater(stopLossPriceEdit,stopLossNumEdit,false);
			stopLossMinusStepper.bindStepLabels(stopLossMinusNumPer,stopLossAddNumPer);

			stopLossAddNumBtn.setOnClickListener(this);
			stopLossAddNumBtn.setOnLongClickListener(this);
			stopLossAddNumBtn.setOnTouchListener(this);
			stopLossAddStepper = new StepRepeater(stopLossPriceEdit,stopLossNumEdit,true);
			stopLossAddStepper.bindStepLabels(stopLossMinusNumPer,stopLossAddNumPer);

			checkSurplusPriceEdit.addTextChangedListener(checkSurplusPriceWatcher);
			stopLossPriceEdit.addTextChangedListener(stopLossPriceWatcher);
			checkSurplusNumEdit.addTextChangedListener(checkSurplusNumWatcher);
			stopLossNumEdit.addTextChangedListener(stopLossNumWatcher);

			checkMarketPriceGainGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					int resId = group.getCheckedRadioButtonId();
					if (R.id.checkPriceGainRadio == resId) {
						//限价单
						earnOrderTypeValue = "0";
					} else if (R.id.marketPriceGainRadio == resId) {
						//市价单
						earnOrderTypeValue = "1";
					}

				}
			});

			checkMarketPriceLossGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					int resId = group.getCheckedRadioButtonId();
					if (R.id.checkPriceLossRadio == resId) {
						//限价单
						lossOrderTypeValue = "0";
					} else if (R.id.marketPriceLossRadio == resId) {
						//市价单
						lossOrderTypeValue = "1";
					}

				}
			});

			checkFullStopGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					int resId = group.getCheckedRadioButtonId();
					if (R.id.today_valid_radio_CFS == resId) {
						//当日有效
						additionLifeType = 1;
					} else if (R.id.revocation_before_valid_radio_CFS == resId) {
						//撤销前有效
						additionLifeType = 2;
					}

				}
			});

		}
		//刷新附加单数据
		if(pageData!=null){

			// Reference price: the typed price for limit orders, or the suggestion for market
			// orders. Other types get no default stops.
			String tempPrice = null;
			if(0 == orderType){
				if(!StringUtils2.isEmpty(priceEdit.getText().toString()))
					tempPrice = priceEdit.getText().toString();
			}else if(1 == orderType){
				if(!StringUtils2.isEmpty(getSuggestedPrice()))
					tempPrice = getSuggestedPrice();
			}

			//以委托价上下5%（按价格步长取整）作为默认止盈止损价
			if(!StringUtils2.isEmpty(tempPrice) && !StringUtils2.isEmpty(pageData.getPriceStep())){
				// Default stops sit 5% from the order price, rounded down to a multiple of the
				// step. Example: price 25 and step 0.5 give 1.25, rounded to 1.0, so 26 and 24. A
				// short account swaps them so that take profit is the lower one.
				double price = Double.parseDouble(tempPrice);

				double priceRange = Double.parseDouble(pageData.getPriceStep());
				double newHigh = 0.05*price;
				newHigh = newHigh - newHigh % priceRange;

				double newLow = price - newHigh;
				newHigh = price + newHigh;
				if("1".equals(isShort)){//卖空

					checkSurplusPriceEdit.setText(StringUtils2.formatDecimal(newLow +"",decimalDigits));//新低
					stopLossPriceEdit.setText(StringUtils2.formatDecimal(newHigh +"",decimalDigits));//新高
				}
				else{
					checkSurplusPriceEdit.setText(StringUtils2.formatDecimal(newHigh+"",decimalDigits));//新高
					stopLossPriceEdit.setText(StringUtils2.formatDecimal(newLow+"",decimalDigits));//新低
				}


			}

			if(!StringUtils2.isEmpty(pageData.getPriceStep())){
				minusPerCheckSurplus.setText(pageData.getPriceStep());
				addPerCheckSurplus.setText(pageData.getPriceStep());
				minusPerStopLoss.setText(pageData.getPriceStep());
				addPerStopLoss.setText(pageData.getPriceStep());
			}
			// Quantity steps default to the lot size only where a label is empty, so steps set by
			// the US thresholds survive. clearPriceTexts empties them on a stock change so that
			// the new lot size applies.
			if(!StringUtils2.isEmpty(pageData.getLots())){
				if(StringUtils2.isEmpty(checkSurplusMinusNumPer.getText().toString()))
					checkSurplusMinusNumPer.setText(pageData.getLots());
				if(StringUtils2.isEmpty(checkSurplusAddNumPer.getText().toString()))
					checkSurplusAddNumPer.setText(pageData.getLots());

				if(StringUtils2.isEmpty(stopLossMinusNumPer.getText().toString()))
					stopLossMinusNumPer.setText(pageData.getLots());
				if(StringUtils2.isEmpty(stopLossAddNumPer.getText().toString()))
					stopLossAddNumPer.setText(pageData.getLots());
			}

			directionTxt.setText(pageData.getConditionbsname());


			// Both attached quantities copy the main quantity.
			checkSurplusNumEdit.setText(numEdit.getText().toString());//设置与订单数量一致
			stopLossNumEdit.setText(numEdit.getText().toString());//设置与订单数量一致
		}


		// Shows the panel and the leg layouts that match additionType.
		switch(additionType){//显示哪个附加单界面
			case 0:
				additionOrderView.setVisibility(View.GONE);//无附加单
				break;
			case 1: // 止盈
				additionOrderView.setVisibility(View.VISIBLE);
				checkSurplusLayout.setVisibility(View.VISIBLE);
				stopLossLayout.setVisibility(View.GONE);
				break;
			case 2: //止损
				additionOrderView.setVisibility(View.VISIBLE);
				checkSurplusLayout.setVisibility(View.GONE);
				stopLossLayout.setVisibility(View.VISIBLE);

				break;
			case 3: //止盈止损
				additionOrderView.setVisibility(View.VISIBLE);
				checkSurplusLayout.setVisibility(View.VISIBLE);
				stopLossLayout.setVisibility(View.VISIBLE);

				break;
		}
	}

	/**
	 * Turns quarter mode off and shows the fraction labels. Buy and sell get the same labels.
	 */
	private void setQuarterButtonLabels(boolean authenticated) {
		quarterButtonMode = false;
		threeBtn.setText("1/3");
		halfBtn.setText("1/2");
		allBtn.setText("全仓");
	}

	/** 更新数量加减步长的显示 */
	private void updateLotsHint() {
		// Both step labels show the lot size, or 1 for odd-lot orders outside US markets. Nothing
		// changes before the views or the page data exist.
		if (minusNumPer != null && addNumPer != null) {
			if (pageData != null && !StringUtils2.isEmpty(pageData.getLots())) {
				if (4 == orderType && !"US".equals(market) && !StockMarketUtils.isUsType(market)) {
					minusNumPer.setText("1");
				} else {
					minusNumPer.setText(pageData.getLots());
				}
				if (4 == orderType && !"US".equals(market) && !StockMarketUtils.isUsType(market)) {
					addNumPer.setText("1");
				} else {
					addNumPer.setText(pageData.getLots());
				}
			}
		}
	}



	@Override
	public boolean onLongClick(View view) {

		// Clearing stopped makes the stepper repost itself every 100 ms. Returning true consumes
		// the long press so no click follows; other views return false.
		switch (view.getId()) {
			case R.id.minusPriceBtn:
				minusPriceStepper.stopped=false;
				minusPriceStepper.repeatPriceStep();
				break;
			case R.id.addPriceBtn:
				addPriceStepper.stopped=false;
				addPriceStepper.repeatPriceStep();
				break;
			case R.id.minusNumBtn:
				minusNumStepper.stopped=false;
				minusNumStepper.repeatQuantityStep();
				break;
			case R.id.addNumBtn:
				addNumStepper.stopped=false;
				addNumStepper.repeatQuantityStep();
				break;
			case R.id.minusCheckSurplusPriceBtn:
				minusCheckSurplusStepper.stopped=false;
				minusCheckSurplusStepper.repeatPriceStep();
				break;
			case R.id.addCheckSurplusPriceBtn:
				addCheckSurplusStepper.stopped=false;
				addCheckSurplusStepper.repeatPriceStep();
			break;
			case R.id.checkSurplusMinusNumBtn:
				checkSurplusMinusStepper.stopped=false;
				checkSurplusMinusStepper.repeatQuantityStep();
				break;
			case R.id.checkSurplusAddNumBtn:
				checkSurplusAddStepper.stopped=false;
				checkSurplusAddStepper.repeatQuantityStep();
				break;
			case R.id.minusStopLossPriceBtn:
				minusStopLossStepper.stopped=false;
				minusStopLossStepper.repeatPriceStep();
				break;
			case R.id.addStopLossPriceBtn:
				addStopLossStepper.stopped=false;
				addStopLossStepper.repeatPriceStep();
				break;
			case R.id.stopLossMinusNumBtn:
				stopLossMinusStepper.stopped=false;
				stopLossMinusStepper.repeatQuantityStep();
				break;
			case R.id.stopLossAddNumBtn:
				stopLossAddStepper.stopped=false;
				stopLossAddStepper.repeatQuantityStep();
				break;
			default:
				return false;
		}


		return true;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Release or cancel sets stopped, which ends a long-press repetition at the next tick.
		// Returning false lets the click and long-click listeners still run.
		switch (view.getId()) {
			case R.id.minusPriceBtn:
				if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
					minusPriceStepper.stopped = true;
				}
				break;
			case R.id.addPriceBtn:
				if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
					addPriceStepper.stopped = true;
				}
				break;
			case R.id.minusNumBtn:
				if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
					minusNumStepper.stopped = true;
				}
				break;
			case R.id.addNumBtn:
				if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
					addNumStepper.stopped = true;
				}
				break;
			case R.id.addCheckSurplusPriceBtn:
				if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
					addCheckSurplusStepper.stopped = true;
				}
				break;
			case R.id.minusCheckSurplusPriceBtn:
				if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
					minusCheckSurplusStepper.stopped = true;
				}
				break;
			case R.id.checkSurplusMinusNumBtn:
				if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
					checkSurplusMinusStepper.stopped = true;
				}
				break;
			case R.id.checkSurplusAddNumBtn:
				if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
					checkSurplusAddStepper.stopped = true;
				}
				break;
			case R.id.addStopLossPriceBtn:
				if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
					addStopLossStepper.stopped = true;
				}
				break;
			case R.id.minusStopLossPriceBtn:
				if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
					minusStopLossStepper.stopped = true;
				}
				break;
			case R.id.stopLossMinusNumBtn:
				if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
					stopLossMinusStepper.stopped = true;
				}
				break;
			case R.id.stopLossAddNumBtn:
				if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
					stopLossAddStepper.stopped = true;
				}
				break;
			default:
				break;
		}

		return false;
	}

	/**
	 * Requests a new order book and page data. The book request uses innerCode, which is null
	 * until page data names it.
	 */
	@Override
	protected void pullDownRefresh() {
		AppNavigator.requestKlineData( innerCode,  toMarketCode( market),buySellInfoView.getStep() , 0,0 );//请求买卖五档
		checkAccountAndRefresh();
	}

	@Override
	protected void pullUpRefresh() {

	}

	@Override
	public void onResume() {
		super.onResume();
		if(quoteClient != null){
			quoteClient.resume();
		}
	}

	/**
	 * Unsubscribes the stock before pausing the socket, and ends any pull-to-refresh in progress.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if(quoteClient != null){

			cancelVirtualQuote();

			quoteClient.pause();
		}
		finishRefresh();
	}

	/**
	 * Sends the unsubscribe only on a connected client, with the current code and market, so it
	 * must run before stockCode is replaced.
	 */
	public void cancelVirtualQuote(){
		if(quoteClient != null && quoteClient.isConnected()){
			quoteClient.send(QuoteProtocol.unsubscribeStock(102, stockCode, market));
		}
	}

	/**
	 * Called when the fragment is hidden; it pauses quotes and marks it not visible so
	 * checkAccountAndRefresh skips plain refreshes.
	 */
	protected void onInVisible() {
		visibleToUser = false;
		if(quoteClient != null){
			quoteClient.pause();
		}
		finishRefresh();

	}

	/**
	 * Marks the fragment visible before loading, so checkAccountAndRefresh can refresh, then
	 * resumes quotes.
	 */
	protected void onVisible() {
		visibleToUser = true;
		checkAccountAndRefresh();

		if(quoteClient != null){
			quoteClient.resume();
		}
	}

	/**
	 * Skips all loading when hasWaipanAccount is true. A plain order refreshes only while visible,
	 * while a condition order switches to modify mode and asks for its details whether visible or
	 * not.
	 */
	private void checkAccountAndRefresh() {
		if (!hasWaipanAccount()) {
			if(StringUtils2.isEmpty(conditionId)) {
				if (visibleToUser) refreshData();
			}else{
				switchToConditionMode();
				queryConditionDetail();
			}
		}
	}

	/**
	 * Type 3 hides the order-type choice. Because setEvent runs after initData, the stock-change
	 * controls then get no listeners.
	 */
	private void switchToConditionMode(){
		orderType = 3;
		orderTypeLayout.setVisibility(View.GONE);
		validLayout.setVisibility(View.VISIBLE);
	}



	/**
	 * 切换股票时重置交易界面
	 */
	public void resetForStockCode(String stockCode) {
		// Same reset as a search result, but it does not notify the listener or request data. The
		// caller passes the code and triggers the refresh.
		cancelVirtualQuote();
		quoteResubscribe = true;
		this.stockCode = stockCode;
		numEdit.setText("");
		priceEdit.setText("");

		orderMoneyRightTxt.setText("");
		additionType = 0;
		additionOrderName.setText("无");
		initAdditionOrderView();
		clearPriceTexts();
		additionOrderLayout.setVisibility(View.GONE);
		savedPrice = "0";
		savedPriceFlag = false;

		limitedPriceRadio.setChecked(true);
		fiveData = null;
		if (buySellInfoView!=null) buySellInfoView.setVisibility(View.GONE);
	}


	/**
	 * Empties the quantity step labels so initAdditionOrderView and updateLotsHint refill them
	 * from the new lot size. The null checks cover a panel that is not inflated yet.
	 */
	public void clearPriceTexts() {
		if(addNumPer!=null)addNumPer.setText("");
		if(minusNumPer!=null)minusNumPer.setText("");
		if(checkSurplusMinusNumPer!=null)checkSurplusMinusNumPer.setText("");
		if(checkSurplusAddNumPer!=null)checkSurplusAddNumPer.setText("");
		if(stopLossMinusNumPer !=null)stopLossMinusNumPer .setText("");
		if(stopLossAddNumPer !=null)stopLossAddNumPer .setText("");
	}


	/**
	 * Counts the digits after the last dot of the step; with no dot, or nothing after it, the
	 * result is 2. "0.001" gives 3 and "1" gives 2.
	 */
	private void updatePriceDecimals(String priceRangeParam){

		decimalDigits = 2;
		if(!StringUtils2.isEmpty(priceRangeParam) && priceRangeParam.contains(".")){
			int index = priceRangeParam.lastIndexOf(".");
			if(index > -1){
				index = index + 1;
				String decimal = priceRangeParam.substring(index);
				if(decimal.length()>0){
					decimalDigits = decimal.length();
				}
			}

		}
	}

	/**
	 * The odd-lot button shows only outside condition-only mode, and for markets other than "17"
	 * and "18" whose market id is neither 2 nor 0.
	 */
	private void updateFragmentaryVisibility() {
		if (onlyShowCondition) {
			fragmentaryRadio.setVisibility(View.GONE);
			return;
		}
		if (!"17".equals(market) && !"18".equals(market) && 2 != StockMarketUtils.getMarketId(market) && StockMarketUtils.getMarketId(market) != 0) {
			fragmentaryRadio.setVisibility(View.VISIBLE);
		} else {
			fragmentaryRadio.setVisibility(View.GONE);
		}
	}

	/**
	 * Ends the refresh and loading indicators for any failed request so the screen is not left
	 * waiting.
	 */
	@Override
	public void responseErrorCallBack( int requestId, Exception e )
	{
		super.responseErrorCallBack( requestId, e );
		finishRefresh( ) ;
		hideLoading();
	}


	/**
	 * Visibility changes drive the quote socket and data loading through onVisible and
	 * onInVisible.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			onVisible();
		} else {
			onInVisible();
		}
	}

	/**
	 * 价格、数量加减按钮：单击走一步，长按每100毫秒重复一步直到松开
	 */
	private class StepRepeater {
		/**
		 * Read after each step: false reposts the next step after 100 ms, and true ends the chain
		 * after the current one.
		 */
		boolean stopped;
		/**
		 * Set only through bindStepLabels. Quantity steppers that have labels show the widened US
		 * step on them.
		 */
		TextView minusLabel;
		TextView addLabel;
		EditText quantityInput;
		EditText priceInput;
		boolean increase;

		/**
		 * One stepper is bound to one price field and one quantity field; increase fixes its
		 * direction.
		 */
		public StepRepeater(EditText priceInput, EditText quantityInput, boolean increase) {
			this.quantityInput = quantityInput;
			this.priceInput = priceInput;
			this.increase = increase;
		}

		/**
		 * Each run reads the field, steps once and reposts itself while stopped is false. The step
		 * is the lot size (1 for odd lots), times 10 from 30 to 299 and times 100 from 300 for
		 * market "US" or id 2. Example: lot 1, quantity 45, increase gives 55. A result of 0 or
		 * less clears the field.
		 */
		private void repeatQuantityStep() {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					String text = quantityInput.getText().toString();
					if (pageData != null) {
						int step = 1;
						// Decreasing from an empty field stops the chain, since there is nothing
						// to decrease.
						if (StringUtils2.isEmpty(text)) {
							if (!increase) {
								stopped = true;
							}
							text = "0";
						}
						int quantity = Integer.parseInt(text);
						// Without a lot size nothing changes, but the chain still continues while
						// stopped is false.
						if (!StringUtils2.isEmpty(pageData.getLots())) {
							int lots = Integer.parseInt(pageData.getLots());
							if (4 != orderType) {
								step = lots;
							}
							//美股数量越大步长越大
							if ("US".equals(market) || 2 == StockMarketUtils.getMarketId(market)) {
								if (quantity >= 30 && quantity < 300) {
									step *= 10;
								} else if (quantity >= 300) {
									step *= 100;
								}
								if (minusLabel != null && addLabel != null) {
									minusLabel.setText(String.valueOf(step));
									addLabel.setText(String.valueOf(step));
								}
							}
							int result;
							if (increase) {
								result = quantity + step;
							} else {
								result = quantity - step;
							}
							if (result > 0) {
								quantityInput.setText("" + result);
							} else if (result <= 0) {
								quantityInput.setText("");
							}
						}
						String current = quantityInput.getText().toString();
						if (!StringUtils2.isEmpty(current) && current.length() > 0) {
							quantityInput.setSelection(current.length());
						}
					}
					if (!stopped) {
						repeatQuantityStep();
					}
				}
			}, 100L);
		}

		/**
		 * Steps the price by the page price step and formats it to decimalDigits; 10.00 with step
		 * 0.05 going up gives 10.05. Empty text or "." counts as 0, and a result at or below 0
		 * clears the field.
		 */
		private void repeatPriceStep() {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					String text = priceInput.getText().toString();
					if (pageData != null) {
						double price = Double.parseDouble(StringUtils2.isEmpty(text) || ".".equals(text) ? "0.0" : text);
						if (!StringUtils2.isEmpty(pageData.getPriceStep())) {
							double step = Double.parseDouble(pageData.getPriceStep());
							double value;
							if (increase) {
								value = StringUtils2.addStep(price, step);
							} else {
								value = StringUtils2.subtractStep(price, step);
							}
							if (value > 0.0) {
								priceInput.setText(StringUtils2.formatDecimal("" + value, decimalDigits));
							} else if (value <= 0.0) {
								priceInput.setText("");
							}
						}
					}
					if (!stopped) {
						repeatPriceStep();
					}
				}
			}, 100L);
		}

		/**
		 * Labels are stored only as a pair; a null argument leaves the stepper without labels.
		 */
		public void bindStepLabels(TextView minusLabel, TextView addLabel) {
			if (minusLabel != null && addLabel != null) {
				this.minusLabel = minusLabel;
				this.addLabel = addLabel;
			}
		}
	}
}
