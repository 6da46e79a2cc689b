/*
 * Shows one real-money fund holding, current or historical, and lets the user buy, sell or start a
 * scheduled investment. onCreate binds the views in initView. initData then reads the launch
 * request, seeds fundPosition and relabels the grid for the position type before any data arrives.
 * Each onResume calls refreshData, which posts request 902; its success handler passes the payload
 * to showDetail, which fills the views and stores status, enableShares and scheduleStatus. onClick
 * reads those stored fields to gate buying and selling, so before the first response status is 0
 * (buy allowed) and enableShares is 0 (sell refused).
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FundItemDetailResponse;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.teldavan.library.data.model.ResultBean;

import app.color.QuoteFormatter;
import app.network.RxHttp;
import app.request2.ApiStringCallback;
import app.ui2.StatusBarHelper;

import util3.ListItemFactory;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金实盘持仓明细
 */
public class FundRealPositionDetailActivity extends SystemBasicSubActivity implements View.OnClickListener {

	private View backBtn;
	private View shareBtn;
	private TextView titleText;
	private TextView stockNameView;
	private TextView newPriceView;
	private TextView upDownView;

	private TextView newValueLabel;
	private TextView perStockCostLabel;
	private TextView positionNumLabel;
	private TextView positionLabel;
	private TextView profitRatioLabel;
	private TextView floatProfitLabel;
	private TextView stockNumLabel;
	private TextView firstTradeTimeLabel;
	private TextView newPriceTitle, upDownTitle;
	private TextView newValueView;
	private TextView positionNumView;
	private TextView perStockCostView;
	private TextView firstTradeTimeView;
	private TextView profitRatioView;
	private TextView floatProfitView;
	private TextView stockNumView;
	private TextView positionView;

	private TextView totalProfitRate;
	private TextView totalProfit;
	private TextView tradeVol;
	private TextView tradeSum;
	private TextView buyCost;
	private TextView tradeSellSum;
	private TextView sellCost;

	private TextView buyTime;
	private TextView clearTime;
	private TextView stockPeriod;

	private TextView sellBtn;

	private TextView buyBtn;

	private LinearLayout stockLayout;
	private LinearLayout curPositionLayout;
	private LinearLayout historyLayout;

	private LinearLayout historyListLayout;
	private LinearLayout buySellLayout;

	private String stockCode;
	private String stockName;
	/**
	 * Built in initData from the launch request and handed to the buy, sell and schedule flows.
	 * showDetail never updates it, so it carries only code, name, inner code and market.
	 */
	private FundRealCompoundData fundPosition;
	private String innerCode;
	/**
	 * Market code from the launch request. "19" and "20" count as the fund market, and "20" also
	 * switches the header to per-ten-thousand yield and seven-day annualized rate.
	 */
	private String stockMark;
	private String marketName;
	/**
	 * Stays 0 until showDetail stores the server value. Codes not listed here do not block either
	 * button.
	 */
	private int status;// 1-暂停申购 2-暂停赎回 3-停止交易 5-暂时无法卖出 6-暂停买入且暂时无法卖出
	/**
	 * Selling is refused while this is zero or negative, which includes the time before the first
	 * response.
	 */
	private double enableShares;// 可售份额
	private String userId;
	/**
	 * "1" labels the schedule button as running; the value goes to the schedule flow unchanged and
	 * is null before the first response.
	 */
	private String scheduleStatus;

	/**
	 * 持仓类型 0-当前持仓 1-历史持仓
	 */
	private int positionType = 0;

	private TextView scheduleBtn;

	/**
	 * Made visible only for historical positions; nothing here hides it again.
	 */
	private View rightRow2View;
	private View scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData writes labels and visibility on the
		// views that initView looks up.
		super.onCreate(savedInstanceState);
		StatusBarHelper.setColor(this, androidx.core.content.ContextCompat.getColor(this, com.talrevel.stock.R.color.white));
		StatusBarHelper.setLightMode(this);
		initView();
		initData();

	}

	/**
	 * Hook overridden from the base class; this class never calls it itself.
	 */
	@Override
	protected void setLayout() {
		setContentView(R.layout.fund_virtual_position_detail);
	}

	/**
	 * Looks up every view and registers this activity as the click listener for the fund row, buy,
	 * sell, schedule, back and share. It then shrinks fonts if needed and shows a loading tip over
	 * the scroll view, which onSuccess hides.
	 */
	private void initView() {
		scrollView = findViewById(R.id.contentScrollView);
		backBtn = findViewById(R.id.fund_titleBackBtn);
		shareBtn = findViewById(R.id.fund_titleShareBtn);
		titleText = (TextView) findViewById(R.id.tv_titleName);
		stockNameView = (TextView) findViewById(R.id.stockNameView);
		newPriceTitle = (TextView) findViewById(R.id.newPriceViewTitle);
		upDownTitle = (TextView) findViewById(R.id.upDownViewTitle);
		newPriceView = (TextView) findViewById(R.id.newPriceView);
		upDownView = (TextView) findViewById(R.id.upDownView);
		stockNameView.setText(stockName);

		// These ids come from the trade module's R class rather than this package's, but they are
		// looked up in the same inflated layout.
		curPositionLayout = (LinearLayout) findViewById(com.tordevik.trade.R.id.curPositionLayout);
		historyLayout = (LinearLayout) findViewById(com.tordevik.trade.R.id.historyLayout);
		buySellLayout = (LinearLayout) findViewById(R.id.buySellLayout);
		buyBtn = (TextView) findViewById(R.id.buyBtn);
		sellBtn = (TextView) findViewById(R.id.sellBtn);
		scheduleBtn = (TextView) findViewById(R.id.scheduleBtn);
		newValueLabel = (TextView) findViewById(R.id.newValueText);
		perStockCostLabel = (TextView) findViewById(com.tordevik.trade.R.id.perStockCostText);
		positionNumLabel = (TextView) findViewById(R.id.positionNumText);
		positionLabel = (TextView) findViewById(com.tordevik.trade.R.id.positionText);
		rightRow2View = findViewById(com.tordevik.trade.R.id.rightRow2);
		profitRatioLabel = (TextView) findViewById(com.tordevik.trade.R.id.profitRatioText);
		floatProfitLabel = (TextView) findViewById(com.tordevik.trade.R.id.floatProfitText);
		stockNumLabel = (TextView) findViewById(R.id.stockNumText);
		firstTradeTimeLabel = (TextView) findViewById(com.tordevik.trade.R.id.firstTradeTimeText);

		newValueView = (TextView) findViewById(R.id.newValue);
		positionNumView = (TextView) findViewById(R.id.positionNum);
		perStockCostView = (TextView) findViewById(R.id.perStockCost);
		firstTradeTimeView = (TextView) findViewById(R.id.firstTradeTime);
		profitRatioView = (TextView) findViewById(R.id.profitRatio);
		floatProfitView = (TextView) findViewById(R.id.floatProfit);
		stockNumView = (TextView) findViewById(R.id.stockNum);
		positionView = (TextView) findViewById(R.id.position);
		totalProfitRate = (TextView) findViewById(com.tordevik.trade.R.id.totalProfitRate);
		totalProfit = (TextView) findViewById(com.tordevik.trade.R.id.totalProfit);
		tradeVol = (TextView) findViewById(R.id.tradeVol);
		tradeSum = (TextView) findViewById(com.tordevik.trade.R.id.tradeSum);
		buyCost = (TextView) findViewById(com.tordevik.trade.R.id.buyCost);
		tradeSellSum = (TextView) findViewById(com.tordevik.trade.R.id.tradeSellSum);
		sellCost = (TextView) findViewById(com.tordevik.trade.R.id.sellCost);
		buyTime = (TextView) findViewById(com.tordevik.trade.R.id.buyTime);
		clearTime = (TextView) findViewById(com.tordevik.trade.R.id.clearTime);
		stockPeriod = (TextView) findViewById(com.tordevik.trade.R.id.stockPeriod);

		stockLayout = (LinearLayout) findViewById(R.id.stockLayout);
		stockLayout.setOnClickListener(this);

		historyListLayout = (LinearLayout) findViewById(R.id.historyListLayout);

		buyBtn.setOnClickListener(this);
		sellBtn.setOnClickListener(this);
		scheduleBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		applyBigFont();
		setTipView(scrollView);

		// The tip is shown only when the base class supplies a helper; onSuccess uses the same
		// null check before hiding it.
		if (getTipsHelper() != null) {
			getTipsHelper().showLoading( true);
		}
	}

	/**
	 * In big-font mode, only the eight label/value pairs of the position grid drop to size 10.
	 * setTextSize with one argument takes scaled pixels, and the header and history rows keep
	 * their size.
	 */
	private void applyBigFont() {
		if (isBigFont()) {
			float fontSize = 10;
			newValueLabel.setTextSize(fontSize);
			perStockCostLabel.setTextSize(fontSize);
			positionNumLabel.setTextSize(fontSize);
			positionLabel.setTextSize(fontSize);
			profitRatioLabel.setTextSize(fontSize);
			floatProfitLabel.setTextSize(fontSize);
			stockNumLabel.setTextSize(fontSize);
			firstTradeTimeLabel.setTextSize(fontSize);
			newValueView.setTextSize(fontSize);
			perStockCostView.setTextSize(fontSize);
			positionNumView.setTextSize(fontSize);
			positionView.setTextSize(fontSize);
			profitRatioView.setTextSize(fontSize);
			floatProfitView.setTextSize(fontSize);
			stockNumView.setTextSize(fontSize);
			firstTradeTimeView.setTextSize(fontSize);
		}
	}

	/**
	 * Runs once and relies on initRequest, which the base class supplies, for type, code, name,
	 * inner code, user id and market mark.
	 */
	private void initData() {
		titleText.setText("基金实盘交易明细");
		shareBtn.setVisibility(View.GONE);
		fundPosition = new FundRealCompoundData();
		positionType = initRequest.getType();
		stockCode = initRequest.getStockCode();
		stockName = initRequest.getStockName();
		innerCode = initRequest.getInnerCode();
		userId = initRequest.getUserId();
		stockMark = initRequest.getStockMark();

		fundPosition.setFundcode(stockCode);
		fundPosition.setFundname(stockName);
		fundPosition.setInnerCode(innerCode);
		fundPosition.setMarket(stockMark);

		// An empty mark leaves marketName null. Otherwise "19" or "20" gives the fund-market name
		// and any other mark gives the stock-market name.
		if (StringUtils2.isEmpty(stockMark)) {

		} else if (stockMark.equals("19") || stockMark.equals("20")) {
			marketName = "基金市场";
		} else {
			marketName = "股票市场";
		}
		// Sell is hidden when the holding belongs to another user. showDetail reveals the
		// enclosing layout but never touches sellBtn, so it stays hidden.
		if (!UserSession.isCurrentUser(userId)) {
			sellBtn.setVisibility(View.GONE);
		}
		// Stays hidden until a non-null response reaches showDetail.
		buySellLayout.setVisibility(View.GONE);
		// Type 1 is a historical position: selling is hidden and the labels change to cumulative
		// figures and dates. The other branch hides the per-cost and stock-number pairs that only
		// history uses.
		if (positionType == 1) {
			sellBtn.setVisibility(View.GONE);
			titleText.setText("基金实盘历史持仓明细");
			curPositionLayout.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.GONE);

			newValueLabel.setText("累计收益");
			floatProfitLabel.setText("持有周期");
			positionNumLabel.setText("累计买入");
			perStockCostLabel.setText("买入日期");
			positionLabel.setText("累计盈亏");
			profitRatioLabel.setText("年化回报");
			rightRow2View.setVisibility(View.VISIBLE);
			stockNumLabel.setText("累计卖出");
			firstTradeTimeLabel.setText("清仓日期");
		} else {
			newValueLabel.setText("资       产");
			floatProfitLabel.setText("累计收益");
			positionNumLabel.setText("仓       位");
			positionLabel.setText("持仓数量");
			profitRatioLabel.setText("累计盈亏");
			firstTradeTimeLabel.setText("买入日期");

			titleText.setText("基金实盘交易明细");
			curPositionLayout.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.GONE);
			perStockCostView.setVisibility(View.GONE);
			perStockCostLabel.setVisibility(View.GONE);
			stockNumView.setVisibility(View.GONE);
			stockNumLabel.setVisibility(View.GONE);

			// Mark "20" uses yield headers instead of net value and change; showDetail makes the
			// same choice again for current positions.
			if ("20".equals(stockMark)) {
				newPriceTitle.setText("万份收益");
				upDownTitle.setText("七日年化收益率");
			} else {
				newPriceTitle.setText("最新净值");
				upDownTitle.setText("涨跌幅");
			}
		}

	}

	@Override
	public void onClick(View v) {
		// The fund row and back work without login. Every other id goes through the login/bind
		// check first.
		int id = v.getId();
		if (id == R.id.stockLayout) {
			AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(stockMark), innerCode, stockCode, stockName, stockMark, "real");

		} else if (id == R.id.fund_titleBackBtn) {
			finish();
		} else {
			// A true result means login or binding is still needed and has been handled, so the
			// click stops here; every button except the fund row and back goes through this
			// check.
			if (UserSession.checkLoginOrBind(this)) {
				return;
			}
			if (id == R.id.buyBtn) {// 买入按钮
				// Buying is refused for status 1, 3 and 6. For example, status 5 blocks only
				// selling, so buying still proceeds.
				if (status == 1) {
					ToastTool.showToast("暂停申购");
					return;
				}
				if (status == 3) {
					ToastTool.showToast("停止交易");
					return;
				}
				if (status == 6) {
					ToastTool.showToast("当前暂停买入");
					return;
				}
				// The second argument selects the flow: 1 here for buying, 2 below for selling.
				FundNavigator.openBuyFlowDefault(fundPosition, 1);
			} else if (id == R.id.sellBtn) {// 卖出按钮
				// Selling is refused for status 2, 3, 5 and 6, then for no sellable shares. For
				// example, status 1 with enableShares 0.0 passes the status checks but stops at
				// the shares check.
				if (status == 2) {
					ToastTool.showToast("暂停赎回");
					return;
				}
				if (status == 3) {
					ToastTool.showToast("停止交易");
					return;
				}
				if (status == 5 || status == 6) {
					ToastTool.showToast("当前暂时无法卖出");
					return;
				}
				if (enableShares <= 0) {
					ToastTool.showToast("当前无可卖份额");
					return;
				}
				FundNavigator.openBuyFlowDefault(fundPosition, 2)
				;
			} else if (id == R.id.scheduleBtn) {// 定投按钮
				FundNavigator.openScheduleByType(fundPosition, scheduleStatus);
			}
		}
	}

	@Override
	protected void onResume() {
		// Reloading on every resume means the figures are refreshed after returning from the buy,
		// sell or schedule flow.
		super.onResume();
		refreshData();
	}

	@Override
	protected void refreshData() {
		// Sends the user token, the position type as "Status", and the fund code read straight
		// from the launch request.
		List<KeyValueData> NameValues = new ArrayList<KeyValueData>();
		NameValues.add(new KeyValueData("userToken", UserSession.getUserToken()));
		NameValues.add(new KeyValueData("Status", String.valueOf(positionType)));
		NameValues.add(new KeyValueData("FundCode", initRequest.getStockCode()));

		// The subscription is added to mDisposables. Only the success path is handled here.
		mDisposables.add(RxHttp.requestString(902, NameValues, new ApiStringCallback<ResultBean<FundItemDetailResponse>>() {

			@Override
			public void onSuccess(ResultBean<FundItemDetailResponse> response) {
				// The loading tip is hidden even when the response is null, in which case the
				// screen keeps its initial labels.
				if (getTipsHelper() != null) {
					getTipsHelper().hideLoading();
				}
				if (response != null) {
					showDetail(response.data());
				}

			}
		}));

	}

	private void showDetail(FundItemDetailResponse response) {
		// A null payload changes nothing: the buy/sell layout stays hidden and status and
		// enableShares keep their previous values.
		if (response == null) {
			return;
		}
		scheduleStatus = response.getScheduleStatus();
		if ("1".equals(scheduleStatus)) {
			scheduleBtn.setText("定投中");
		} else {
			scheduleBtn.setText("定投");
		}
		buySellLayout.setVisibility(View.VISIBLE);
		stockNameView.setText(response.getFundname());
		// Header price and change are set from net value here first. For current positions with
		// mark "20", both are overwritten further down.
		newPriceView.setText(response.getNav());
		upDownView.setTextColor(QuoteFormatter.getPercentSignColor(response.getFloats()));
		upDownView.setText(QuoteFormatter.formatPercent(response.getFloats(), false));

		status = response.getStatus();
		enableShares = response.getEnableShares();
		// The labels are set again with the same texts as initData, so they match the values
		// written below.
		if (positionType == 1) {
			newValueLabel.setText("累计收益");
			floatProfitLabel.setText("持有周期");
			positionNumLabel.setText("累计买入");
			perStockCostLabel.setText("买入日期");
			positionLabel.setText("累计盈亏");
			profitRatioLabel.setText("年化回报");
			stockNumLabel.setText("累计卖出");
			firstTradeTimeLabel.setText("清仓日期");

			// In history mode the values do not go to the slots their getter names suggest. For
			// example, getProfitRatio fills the holding-period slot with a "天" day suffix, and
			// getProfit gets a "%" suffix in the annual-return slot.
			newValueView.setText(response.getNewValue() + "%");
			newValueView.setTextColor(QuoteFormatter.getPercentSignColor(response.getNewValue()));
			floatProfitView.setText(response.getProfitRatio() + "天");
			positionNumView.setText(response.getPositionNum());
			// The regex drops whitespace followed by an h:m:s group, so a value ending in "
			// 9:30:00" keeps only its date part. The clear date below is trimmed the same way.
			perStockCostView.setText(response.getPerStockCost().replaceAll("\\s+\\d+:\\d+:\\d+", ""));
			positionView.setText(response.getPositions());
			positionView.setTextColor(QuoteFormatter.getPercentSignColor(response.getPositions()));
			profitRatioView.setText(response.getProfit() + "%");
			stockNumView.setText(response.getStockNum());
			firstTradeTimeView.setText(response.getFirstTradeTime().replaceAll("\\s+\\d+:\\d+:\\d+", ""));
		} else {

			newValueLabel.setText("资       产");
			floatProfitLabel.setText("累计收益");
			positionNumLabel.setText("仓       位");
			positionLabel.setText("持仓数量");
			profitRatioLabel.setText("累计盈亏");
			firstTradeTimeLabel.setText("买入日期");
			// Current mode: the cumulative-profit slot shows getProfitRatio as a signed, colored
			// percent, and the position slot shows getPositions as a percent.
			newValueView.setText(response.getNewValue());
			floatProfitView.setTextColor(QuoteFormatter.getPercentSignColor(response.getProfitRatio()));
			floatProfitView.setText(QuoteFormatter.formatPercent(response.getProfitRatio(), false));
			positionNumView.setText(QuoteFormatter.formatPercent(response.getPositions(), false));
			perStockCostView.setText(response.getPerStockCost());
			positionView.setText(response.getPositionNum());
			profitRatioView.setTextColor(QuoteFormatter.getPercentSignColor(response.getProfit()));
			profitRatioView.setText(response.getProfit());
			stockNumView.setText(response.getStockNum());
			firstTradeTimeView.setText(response.getFirstTradeTime());
			// For mark "20", both header values use one fixed red color regardless of sign,
			// because they are yields rather than changes.
			if ("20".equals(stockMark)) {
				newPriceTitle.setText("万份收益");
				newPriceView.setTextColor(getResColor(R.color.color_fund_f23030));
				newPriceView.setText(response.getProfitPerWan());
				upDownTitle.setText("七日年化收益率");
				upDownView.setTextColor(getResColor(R.color.color_fund_f23030));
				upDownView.setText(response.getGrowthrate());
			} else {
				newPriceTitle.setText("最新净值");
				newPriceView.setText(response.getNav());
				upDownTitle.setText("涨跌幅");
				upDownView.setTextColor(QuoteFormatter.getPercentSignColor(response.getFloats()));
				upDownView.setText(QuoteFormatter.formatPercent(response.getFloats(), false));
			}
		}

		// History rows are added only when the list is non-empty; each row's views carry a
		// FundRealCompoundData tag that rowClickListener reads.
		List<FundRealCompoundData> historyfund = response.getHistoryfund();
		if (historyfund != null && historyfund.size() > 0) {
			ListItemFactory.populateOperateRows(this, historyListLayout, R.layout.item_fund_position_detail, historyfund, 53, 1, rowClickListener);
		}

	}

	/**
	 * Each history row has a left view for the fund switched out and a right view for the fund
	 * switched in. Clicking either opens that fund with the "virtual" flag, while the header row
	 * opens with "real".
	 */
	View.OnClickListener rowClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.tv_fund_left) {
				FundRealCompoundData info = (FundRealCompoundData) v.getTag();
				AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(info.getOutmarket()), info.getOutinnercode(), info.getOutfundcode(),
						info.getOutfundname(), info.getOutmarket(), "virtual");
			} else if (id == R.id.tv_fund_right) {
				FundRealCompoundData info = (FundRealCompoundData) v.getTag();
				AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(info.getInmarket()), info.getIninnercode(), info.getInfundcode(),
						info.getInfundname(), info.getInmarket(), "virtual");
			}

		}
	};

}
