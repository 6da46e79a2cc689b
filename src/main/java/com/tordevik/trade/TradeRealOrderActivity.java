/*
 * Runs a real-account stock order screen: the user picks a stock code, sets price and quantity,
 * confirms in an overlay, and can cancel pending orders from a tab list. Every server call builds
 * a BrokerRequestContext with a request ID and passes it to addRequestToRequestCache, and each
 * answer comes back through updateViewData, which branches on that ID. A six-digit code triggers
 * the quote request 8, whose answer fills limits, precision and an initial price and then chains
 * the quote-detail request 43 and the tick and five-level request 45. Price edits trigger request
 * 18 for funds and tradable volume, the confirm button sends request 15, and an entrust click
 * leads to cancel request 16. Shared fields such as tradeData, stockResult, buySellType,
 * isCurPriceBoo, the precision pair and waitRequestId carry state between these steps, and
 * initView resets them whenever the chosen stock changes.
 */
package com.tordevik.trade;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.SystemBasicSubActivity;
import com.tordevik.trade.data.entity.AccountAllData;
import com.talrevel.stock.data.entity.EntrustStock;
import com.tordevik.trade.data.entity.ImageUtil;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PositionStock;
import com.tordevik.trade.data.entity.QuoteEntity;
import com.tordevik.trade.data.entity.QuoteFiveEntity;
import com.tordevik.trade.data.entity.StockData;
import com.tordevik.trade.data.entity.TradeBasicData;
import com.talrevel.stock.data.entity.TradeData;
import com.tordevik.trade.data.entity.TradeInfoData;
import com.talrevel.stock.data.entity.TradePositionData;
import com.tordevik.trade.data.manager.BrokerActionManager;
import com.tordevik.trade.data.manager.BrokerManager;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.fragment.EntrustListFragment;
import com.tordevik.trade.fragment.PositionListFragment;
import com.tordevik.trade.fragment.QuoteDetailFragment;
import com.tordevik.trade.image.BrokerSmartImageView;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerToastTool;
import app.request2.GsonProvider;
import com.tordevik.trade.ui.component.BrokerPullToRefreshBase;
import com.tordevik.trade.ui.component.BrokerPullToRefreshListView;
import com.talrevel.stock.ui.component.PagerSlidingTabStrip;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 实盘交易下单界面
 */
public class TradeRealOrderActivity extends SystemBasicSubActivity implements PositionListFragment.ItemClickListener, EntrustListFragment.ItemClickListener {
	/**
	 * tab
	 */
	private EntrustListFragment mEntrustListFragment;
	/**
	 * Created lazily by setTabSelection and reassigned in MyPagerAdapter.instantiateItem; the
	 * request 13 handler checks it for null because the pager may not have built it yet.
	 */
	private PositionListFragment mPositionListFragment;
	/**
	 * Taken from the layout in onCreate; it receives the 43, 44 and 45 answers and reports chart
	 * selections back through the QuoteListener set in onCreate.
	 */
	private QuoteDetailFragment mQuoteDetailFragment;
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;
	/**
	 * Order must match setTabSelection and instantiateItem: index 0 is the position list and index
	 * 1 is the cancel-order list; getCount uses the array length.
	 */
	private static String[] TITLES = { "持仓", "撤单" };
	// 逐笔明细分页起始位置
	private int detailsStartIndex = 0;
	/**
	 * Set by pullDown and cleared by pullUp; the request 44 handler uses it to decide whether
	 * detailsStartIndex moves back or forward by the number of rows received.
	 */
	boolean isPullDown = false;
	/**
	 * Becomes true after any manual pull; its negation is passed to refreshTradeDetail for request
	 * 44, and initView resets it for a new stock.
	 */
	boolean isManualUpdated = false;
	private BrokerPullToRefreshListView pullListView;
	private View quoteDetailView;
	/**
	 * Overlay shown while a chart point is selected in the quote fragment; onValueSelected fills
	 * these four views and onNothingSelected hides the layout.
	 */
	private View markerLayout;
	private TextView markerTime, markerPrice, markerRatio, markerAvg;

	// 文字内容
	private String[] btnStrs = { "买入", "卖出"};
	private String[] maxVolStrs = { "可买", "可卖"};
	// 确认界面文字内容
	private String[] entrustBtnStrs = { "确认", "确认"};
	/**
	 * Indexed by buySellType (0 buy, 1 sell), so buySellType must stay 0 or 1 for every array
	 * lookup on this screen.
	 */
	private String[] entrustTitleStrs = { "委托买入确认", "委托卖出确认"};
	/**
	 * Used instead of entrustTitleStrs when the market-price button opened the overlay.
	 */
	private String[] sEntrustTitleStrs = { "市价委托买入确认", "市价委托卖出确认"};

	/**
	 * Built in onCreate from the broker name with the suffix meaning "real trading", then combined
	 * with the buy or sell label.
	 */
	private String TitleText;

	/**
	 * 委托数据
	 */
	private EntrustStock entrustStock;
	/**
	 * 0买入，1卖出
	 */
	private int buySellType = 0;
	// false：自定义价格委托，true：市价委托
	private boolean isCurPriceBoo = false;

	/**
	 * Market code from the request 8 answer, sent as the stock mark with request 15; initView
	 * clears it to empty when the stock changes.
	 */
	private String realMarket = "";

	/**
	 * 行情
	 */
	private TextView newPriceView;
	private TextView riseFallView;
	/**
	 * Besides its text, its tag holds the tradable amount from request 18 as a string, which the
	 * fraction buttons parse; initView resets the tag to "0".
	 */
	private TextView maxVolView;

	/**
	 * 共有元素
	 */
	// 交易股数据
	private TradeData tradeData;
	/**
	 * Buttons of the confirmation overlay; submitBtn is disabled while request 15 is pending and
	 * re-enabled only when that answer reports an error.
	 */
	private RelativeLayout submitBtn, cancelBtn;
	private ImageView subBtn, addBtn;

	/**
	 * 股票代码view
	 */
	private EditText stockCodeEdit;
	/**
	 * Replaces the code edit field with "name(code)" once a stock is chosen; the clear image swaps
	 * the edit field back.
	 */
	private TextView stockCodeText;
	private ImageView stockCodeClearImg;
	/**
	 * 股票价格view
	 */
	private EditText stockPriceEdit;
	/**
	 * Show the limit-up and limit-down prices from request 8, against which the limit-order button
	 * checks the entered price.
	 */
	private TextView upTopView, downTopView;
	/**
	 * 股票数量view
	 */
	private EditText stockNumEdit;
	/**
	 * Step the quantity by 100 shares each click.
	 */
	private ImageView subNumBtn, addNumBtn;
	/**
	 * Fill the quantity with a quarter, half or all of the tradable amount, rounded down to whole
	 * hundreds.
	 */
	private TextView fourBtn, twoBtn, allBtn;
	/**
	 * 投入总额view
	 */
	private TextView sumText;
	/**
	 * 买入卖出view
	 */
	private TextView buySellText, sbuySellText;
	/**
	 * 资金数量view
	 */
	private TextView fundNum;
	private ScrollView scrollView;
	/**
	 * Dropdown of stock search results from request 39, shown under the code field while a partial
	 * code is typed.
	 */
	private ListView searchListView;
	/**
	 * 弹出层元素
	 */
	private RelativeLayout mainLayout;
	/**
	 * entrustLayout is the confirmation overlay; while it is shown the three edit fields are
	 * disabled and clickListener ignores every button but submit and cancel.
	 */
	private LinearLayout entrustLayout, maxVolLayout;
	private TextView entrustAccountView, entrustCodeView, entrustNameView, entrustPriceView, entrustNumView;
	private TextView entrustTitleView, submitText;

	// 是否显示顶部切换标签
	private boolean isShowTab = false;
	/**
	 * Buy and sell radio group, visible only when isShowTab is false; its listener switches
	 * buySellType.
	 */
	private RadioGroup tab_buy_sell_layout;
	private RadioButton tab_buy, tab_sell;

	/**
	 * Passed to TradeManager.goLogin when the broker has no trade token.
	 */
	private String userId;

	// 精度 0.01,2 位小数
	private float precision = 0.01f;
	/**
	 * Number of price decimals; precision is the step of the price +/- buttons, and both are
	 * recomputed from the quote price in each request 8 answer.
	 */
	private int precisionCount = 2;
	/**
	 * Set just before the login screen is launched so that onResume, on return without a token,
	 * clears the flag instead of launching login again.
	 */
	private boolean isLoginBoo = false;

	/**
	 * -1 while a code is being typed, 1 after request 8 confirms the code, 0 when it rejects it;
	 * both order buttons refuse a non-empty code unless this is 1.
	 */
	private int stockResult = -1;

	// 委托数量变化时更新金额
	private TextWatcher stockNumWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Recomputes the order amount and the enabled state of both order buttons on every
			// quantity edit.
			updateIncomeUI();
		}

	};

	/**
	 * Registered in onCreate for the login action string and unregistered in onDestroy; the pair
	 * must stay matched.
	 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		}

	};

	/**
	 * 缓存的wait的requestid
	 */
	private int waitRequestId = -1;

	/**
	 * 盘口价格点击
	 */
	View.OnClickListener itemListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// Only a view with id 6 is handled, and its tag must be a TradePositionData; its
				// price is copied into the price field only if it parses and is nonzero, and a
				// wrong tag type is caught by the outer catch.
				if (v.getId() == 6) {
					TradePositionData positionData = (TradePositionData) v.getTag();
					String priceStr = positionData.getPrice();
					double price;
					try {
						price = Double.valueOf(priceStr);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					if (price == 0)
						return;
					stockPriceEdit.setText(ImageUtil.getValue(positionData.getPrice()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void setLayout() {
		setContentView(R.layout.broker_tradeorder1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The receiver is registered before the broker check, so onDestroy's unregisterReceiver
		// still has a matching registration when the screen finishes at once.
		super.onCreate(savedInstanceState);
		registerReceiver(loginReceiver, new IntentFilter("com.tordevik.trade.login"));
		// The logo, name and title below all read the current broker info, so without it the
		// screen closes.
		if (BrokerManager.getCurrentBrokerInfo() == null) {
			finish();
			return;
		}

		// initRequest comes from the base activity; buySellType read here indexes the two-element
		// label arrays.
		isShowTab = initRequest.isShowTab();
		buySellType = initRequest.getBuySellType();

		userId = initRequest.getUserId();

		mQuoteDetailFragment = (QuoteDetailFragment) getSupportFragmentManager().findFragmentById(R.id.quoteFragment);
		// 券商logo
		BrokerSmartImageView brokerImg = (BrokerSmartImageView) findViewById(R.id.brokerImg);
		brokerImg.setImageUrl(BrokerManager.getCurrentBrokerInfo().getBrokerImg());

		// 券商名称和账号
		TextView brokerName = (TextView) findViewById(R.id.brokerName);
		brokerName.setText(BrokerManager.getCurrentBrokerInfo().getBrokerName() + "(" + BrokerManager.getCurrentBrokerAccountHint() + ")");

		TitleText = BrokerManager.getCurrentBrokerInfo().getBrokerName() + "实盘";
		// The title is set here, but titleNameView is hidden further down in favour of the tab or
		// radio layouts.
		titleNameView.setText(TitleText + btnStrs[buySellType]);

		titleRefreshBtn.setVisibility(View.VISIBLE);
		searchListView = (ListView) findViewById(R.id.searchListView);
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		maxVolLayout = (LinearLayout) findViewById(R.id.maxVolLayout);
		scrollView = (ScrollView) findViewById(R.id.broker_trade_scrollView);
		quoteDetailView = findViewById(R.id.quoteDetailView);
		/**
		 * 共有元素
		 */
		fundNum = (TextView) findViewById(R.id.fundNum);
		stockCodeEdit = (EditText) findViewById(R.id.stockCodeEdit);
		stockCodeText = (TextView) findViewById(R.id.stockCodeText);
		stockCodeClearImg = (ImageView) findViewById(R.id.stockCodeClearImg);
		stockPriceEdit = (EditText) findViewById(R.id.stockPriceEdit);
		stockNumEdit = (EditText) findViewById(R.id.stockNumEdit);
		upTopView = (TextView) findViewById(R.id.upTop);
		downTopView = (TextView) findViewById(R.id.downTop);
		maxVolView = (TextView) findViewById(R.id.maxVolView);
		sumText = (TextView) findViewById(R.id.sumText);
		newPriceView = (TextView) findViewById(R.id.newPriceView);
		riseFallView = (TextView) findViewById(R.id.riseFallView);

		addBtn = (ImageView) findViewById(R.id.addBtn);
		subBtn = (ImageView) findViewById(R.id.subBtn);

		addNumBtn = (ImageView) findViewById(R.id.addNumBtn);
		subNumBtn = (ImageView) findViewById(R.id.subNumBtn);
		fourBtn = (TextView) findViewById(R.id.fourBtn);
		twoBtn = (TextView) findViewById(R.id.twoBtn);
		allBtn = (TextView) findViewById(R.id.allBtn);
		// Kept local because only its click is needed; clickListener treats it as the one-third
		// fraction button.
		View threeBtn = findViewById(R.id.threeBtn);
		// add事件
		addBtn.setOnClickListener(clickListener);
		subBtn.setOnClickListener(clickListener);
		addNumBtn.setOnClickListener(clickListener);
		subNumBtn.setOnClickListener(clickListener);
		fourBtn.setOnClickListener(clickListener);
		twoBtn.setOnClickListener(clickListener);
		allBtn.setOnClickListener(clickListener);
		threeBtn.setOnClickListener(clickListener);

		buySellText = (TextView) findViewById(R.id.buySellText);
		buySellText.setText(btnStrs[buySellType]);

		sbuySellText = (TextView) findViewById(R.id.sbuySellText);
		sbuySellText.setText("市价" + btnStrs[buySellType]);

		// add事件
		buySellText.setOnClickListener(clickListener);
		sbuySellText.setOnClickListener(clickListener);

		submitBtn = (RelativeLayout) findViewById(R.id.submitBtn);
		cancelBtn = (RelativeLayout) findViewById(R.id.cancelBtn);

		// 买入卖出颜色
		if (buySellType == 1) {
			// Sell uses blue backgrounds; for buy the layout's own backgrounds stay until
			// initOnBuySellSwitch sets red.
			buySellText.setBackgroundResource(R.drawable.b_shape_button_blue);
			sbuySellText.setBackgroundResource(R.drawable.b_shape_button_blue);
		}

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);

		// The adapter serves the position and entrust fragments through setTabSelection.
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);

		tabs.setViewPager(pager);

		// add事件
		submitBtn.setOnClickListener(clickListener);
		cancelBtn.setOnClickListener(clickListener);

		// Watchers are attached before the initial code is written, so the setText below fires
		// stockCodeWatcher and a six-digit code sends request 8 at once.
		stockNumEdit.addTextChangedListener(stockNumWatcher);
		stockPriceEdit.addTextChangedListener(stockPriceWatcher);
		stockCodeEdit.addTextChangedListener(stockCodeWatcher);
		if (!TextUtils.isEmpty(initRequest.getStockCode()))
			stockCodeEdit.setText(initRequest.getStockCode());

		// Shows "name(code)" in place of the edit field when an initial code was passed, or keeps
		// the edit field otherwise.
		setStockCodeView(initRequest.getStockCode(), initRequest.getStockName());

		stockCodeClearImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Emptying the field fires stockCodeWatcher, which resets stockResult, clears the
				// form and hides the search list; the views are then swapped back to the editable
				// code field.
				stockCodeEdit.setText("");
				stockCodeEdit.setVisibility(View.VISIBLE);
				stockCodeText.setVisibility(View.GONE);
				stockCodeText.setText("");
				stockCodeClearImg.setVisibility(View.GONE);
				stockCodeEdit.requestFocus();

				quoteDetailView.setVisibility(View.GONE);
				initView();
			}
		});

		/**
		 * 弹出层
		 */
		entrustLayout = (LinearLayout) findViewById(R.id.entrustLayout);
		entrustAccountView = (TextView) findViewById(R.id.entrustAccount);
		entrustCodeView = (TextView) findViewById(R.id.entrustCode);
		entrustNameView = (TextView) findViewById(R.id.entrustName);
		entrustPriceView = (TextView) findViewById(R.id.entrustPrice);
		entrustNumView = (TextView) findViewById(R.id.entrustNum);
		entrustTitleView = (TextView) findViewById(R.id.entrustTitle);
		entrustTitleView.setText(entrustTitleStrs[buySellType]);
		entrustLayout.setBackgroundColor(0x90000000);
		submitText = (TextView) findViewById(R.id.submitText);
		submitText.setText(entrustBtnStrs[buySellType]);
		// Focus goes to the code field when no code was passed, otherwise straight to the
		// quantity.
		if (stockCodeEdit.getText().length() == 0) {
			stockCodeEdit.requestFocus();
		} else {
			stockNumEdit.requestFocus();
		}

		// 禁用输入框的复制粘贴菜单
		ActionMode.Callback callback = new ActionMode.Callback() {

			@Override
			public void onDestroyActionMode(ActionMode mode) {

			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				// Returning false from onCreateActionMode stops the selection menu from starting,
				// so copy and paste never appear in the three fields.
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}
		};

		stockCodeEdit.setCustomSelectionActionModeCallback(callback);
		stockPriceEdit.setCustomSelectionActionModeCallback(callback);
		stockNumEdit.setCustomSelectionActionModeCallback(callback);
		((Button) findViewById(R.id.tab_virtual)).setOnClickListener(clickListener);

		View tabLayout = findViewById(R.id.tab_layout);

		tab_buy_sell_layout = (RadioGroup) findViewById(R.id.tab_buy_sell_layout);
		tab_buy = (RadioButton) findViewById(R.id.tab_buy);
		tab_sell = (RadioButton) findViewById(R.id.tab_sell);
		titleNameView.setVisibility(View.GONE);
		// The listener is set before the radio button is checked below, so that check already runs
		// initOnBuySellSwitch for the starting side.
		tab_buy_sell_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.tab_buy) {
					buySellType = 0;
				} else {
					buySellType = 1;
				}
				initOnBuySellSwitch();
			}
		});

		// With isShowTab the virtual-trade tab layout replaces the buy and sell radio group;
		// otherwise the radio matching buySellType is checked.
		if (isShowTab) {
			tabLayout.setVisibility(View.VISIBLE);
			tab_buy_sell_layout.setVisibility(View.GONE);
		} else {
			tabLayout.setVisibility(View.GONE);
			tab_buy_sell_layout.setVisibility(View.VISIBLE);
			if (buySellType == 0) {
				tab_buy.setChecked(true);
			} else {
				tab_sell.setChecked(true);
			}
		}
		findViewById(R.id.brokerTypeLayout).setOnClickListener(clickListener);
		pullListView = (BrokerPullToRefreshListView) findViewById(R.id.detailListView);

		// Pulling pages through tick details with request 44; see pullDown and pullUp for the
		// index ranges.
		pullListView.setOnRefreshListener(new BrokerPullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(BrokerPullToRefreshBase<ListView> refreshView) {
				pullDown();
			}

			@Override
			public void onPullUpToRefresh(BrokerPullToRefreshBase<ListView> refreshView) {
				pullUp();
			}
		});

		markerLayout = findViewById(R.id.markerLayout);
		markerAvg = (TextView) findViewById(R.id.markerAvg);
		markerPrice = (TextView) findViewById(R.id.markerPrice);
		markerTime = (TextView) findViewById(R.id.markerTime);
		markerRatio = (TextView) findViewById(R.id.markerRatio);
		mQuoteDetailFragment.setQuoteListener(new QuoteDetailFragment.QuoteListener() {
			@Override
			public void onNothingSelected() {
				markerLayout.setVisibility(View.GONE);
			}

			@Override
			public void onSelectPrice(String price) {
				// A price picked in the quote fragment goes into the price field, which fires
				// stockPriceWatcher and so updates the amount and may request 18.
				stockPriceEdit.setText(price);
			}

			@Override
			public void onValueSelected(String time, String curPrice, String avgPrice, BigDecimal ratio) {
				markerLayout.setVisibility(View.VISIBLE);
				markerTime.setText(time);
				markerRatio.setText(ratio + "%");
				markerPrice.setText(curPrice + "");
				markerAvg.setText(avgPrice);
				// One color, derived from the ratio's float value, is applied to price, ratio and
				// average so all three agree on rise or fall.
				int color = ImageUtil.getColor(ratio.floatValue() + "");
				markerPrice.setTextColor(color);
				markerRatio.setTextColor(color);
				markerAvg.setTextColor(color);
			}
		});
		// The position and cancel-order lists are loaded once on open and again by refreshData and
		// after a successful cancel.
		requestPositionData();
		// Night skin swaps the title bar background and its two icons.
		if (isSkinNight(this)) {
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.tradeTitleLayout);
			ImageView backImg = (ImageView) layout.findViewById(R.id.backImg);
			ImageView refreshImg = (ImageView) layout.findViewById(R.id.refreshImg);

			layout.setBackgroundResource(R.color.C9_night);
			backImg.setImageResource(R.drawable.b_back_black_night);
			refreshImg.setImageResource(R.drawable.b_refresh_night);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver at the top of onCreate.
		unregisterReceiver(loginReceiver);
	}

	@Override
	protected void goBack() {
		// Back closes the confirmation overlay first and re-enables the fields, as the overlay's
		// cancel button does; only a second back finishes.
		if (entrustLayout.isShown()) {
			stockCodeEdit.setEnabled(true);
			stockPriceEdit.setEnabled(true);
			stockNumEdit.setEnabled(true);
			entrustLayout.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * 价格变化事件
	 */
	private TextWatcher stockPriceWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// limitStr may delete characters from s, which re-enters this watcher with the
			// shortened text before the steps below run.
			limitStr(s);
			updateIncomeUI();

			try {
				String priceStr = s.toString().trim();
				// Request 18 is sent only for a nonempty, nonzero price with a six-character code;
				// malformed text makes Float.valueOf throw, caught below.
				if (!BrokerCommonUtils.isNull(priceStr) && Float.valueOf(priceStr) != 0 && stockCodeEdit.getText().toString().length() == 6) {
					requestRealData();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}

	};

	/**
	 * Cuts the text to precisionCount decimals; with precisionCount 2, "12.345" has pointIndex 2
	 * and three decimals, so delete(5, 6) leaves "12.34", while "12.34" gives delete(5, 5) and
	 * stays unchanged.
	 */
	private void limitStr(Editable s) {
		try {
			String str = s.toString().trim();
			// 小数点
			int pointIndex = str.indexOf(".");
			if (pointIndex != -1 && pointIndex + 1 < str.length()) {
				String substring = str.substring(pointIndex + 1, str.length());// 取出小数点后的字符串。
				int length = substring.length();// 求出小数点后的位数。
				if (length >= precisionCount) {
					s.delete(pointIndex + 1 + precisionCount, str.length());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 监听股票代码变化事件
	 */
	private TextWatcher stockCodeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			updateIncomeUI();
			// Only six digits start a quote request; six characters with a non-digit do nothing,
			// and any other length resets the form and searches, or hides the list when empty.
			if (s.toString().length() == 6) {
				if (TextUtils.isDigitsOnly(s.toString()) == true) {
					hideSearchPopWindow();
					requestStockData(s.toString());
				}
			} else {
				// 键入股票代码
				stockResult = -1;
				initView();
				stopRefresh("0");
				if (s.toString().length() >= 1) {
					requestStockList(s.toString());
				} else {
					hideSearchPopWindow();
				}
			}
		}

	};

	/**
	 * 提交委托
	 */
	public void requestTrade() {
		// Request 15 takes all values from the edit fields, so the overlay must keep them disabled
		// until submit; trade type is "1" for buy and "2" for sell.
		BrokerRequestContext requestContext = new BrokerRequestContext();
		requestContext.setRequestID(15);
		requestContext.setStockCode(stockCodeEdit.getText().toString());
		requestContext.setTradePrice(stockPriceEdit.getText().toString());
		requestContext.setTradeAmount(stockNumEdit.getText().toString());
		requestContext.setStockMark(realMarket);
		if (buySellType == 0)
			requestContext.setTradeType("1");
		else if (buySellType == 1)
			requestContext.setTradeType("2");

		// Entrust type "U" is sent only for market-price orders, while the price field's text is
		// still included.
		if (isCurPriceBoo == true) {
			requestContext.setEntrustType("U");
		}
		addRequestToRequestCache(requestContext);

	}

	/**
	 * 获取可用资金和可买卖数量
	 */
	public void requestRealData() {
		// Request 18 sends the current buySellType, so the answer holds funds for buy or sellable
		// shares for sell.
		BrokerRequestContext requestContext = new BrokerRequestContext();
		requestContext.setRequestID(18);
		requestContext.setStockCode(stockCodeEdit.getText().toString());
		requestContext.setTradePrice(stockPriceEdit.getText().toString());
		requestContext.setType(buySellType);
		addRequestToRequestCache(requestContext);
	}

	/**
	 * 搜索股票列表
	 */
	public void requestStockList(String stockcode) {
		// Request 39 searches with the partial code; its answer fills the search dropdown.
		BrokerRequestContext requestContext = new BrokerRequestContext();
		requestContext.setRequestID(39);
		requestContext.setStockCode(stockcode);
		addRequestToRequestCache(requestContext);

	}

	/**
	 * 获取查询行情
	 */
	public void requestStockData(String stockCode) {
		// Request 8 fetches the quote and limits for a complete code.
		BrokerRequestContext requestContext = new BrokerRequestContext();
		requestContext.setRequestID(8);
		requestContext.setStockCode(stockCode);
		requestContext.setNeedRefresh(false);
		addRequestToRequestCache(requestContext);
	}

	@Override
	protected void refreshData() {
		// The quote is reloaded only for a complete six-character code; the position list always
		// is.
		if (stockCodeEdit.getText().toString().length() == 6) {
			showDialog(0);
			requestStockData(stockCodeEdit.getText().toString());
		}
		requestPositionData();
	}

	/**
	 * 撤单确认dialog
	 * 
	 * @param title
	 */
	private void showDialog(final String title, String submitText) {
		// Cancel-order confirmation; the dialog cannot be dismissed with back, and an empty
		// submitText falls back to the word for "confirm".
		try {

			View view = LayoutInflater.from(this).inflate(R.layout.broker_dialoglayout, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(view);
			builder.setCancelable(false);

			TextView alertTitle = (TextView) view.findViewById(R.id.dialogTitle);

			final RelativeLayout cancelBtn = (RelativeLayout) view.findViewById(R.id.cancelBtn);
			final RelativeLayout submitBtn = (RelativeLayout) view.findViewById(R.id.submitBtn);

			TextView dialogSubmitTitile = (TextView) view.findViewById(R.id.submitText);

			if (BrokerCommonUtils.isNull(submitText) == true) {
				submitText = "确认";
			}

			dialogSubmitTitile.setText(submitText);

			alertTitle.setText(title);
			final AlertDialog dlg = builder.create();
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.cancel();
				}
			});

			submitBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// cancelOrder uses the entrustStock saved by onEntrustItemClicked just before
					// this dialog opened.
					cancelOrder();
					dlg.cancel();
				}
			});
			dlg.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交和确定委托 监听
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Submit hides the overlay and disables submit and both order buttons until request 15
			// answers, so a second tap cannot send the order twice.
			if (v.getId() == R.id.submitBtn) {
				entrustLayout.setVisibility(View.GONE);
				stockCodeEdit.setEnabled(true);
				stockPriceEdit.setEnabled(true);
				stockNumEdit.setEnabled(true);
				submitBtn.setEnabled(false);
				sbuySellText.setEnabled(false);
				buySellText.setEnabled(false);
				requestTrade();
			} else if (v.getId() == R.id.cancelBtn) {
				stockCodeEdit.setEnabled(true);
				stockPriceEdit.setEnabled(true);
				stockNumEdit.setEnabled(true);
				entrustLayout.setVisibility(View.GONE);
			} else {

				// While the overlay is visible every other button is ignored.
				if (entrustLayout.isShown())
					return;
				/**
				 * 价格的点击
				 */
				if (v.getId() == R.id.addBtn || v.getId() == R.id.subBtn) {
					// Steps by precision and rounds to precisionCount, e.g. "10.00" with + and
					// precision 0.01 becomes 10.01; negative results are dropped and unparseable
					// text throws, caught below.
					String priceStr = stockPriceEdit.getText().toString();
					try {
						float price = Float.valueOf(priceStr);
						if (v.getId() == R.id.addBtn) {
							price = price + precision;
						} else {
							price = price - precision;
						}
						if (price < 0)
							return;
						stockPriceEdit.setText(BrokerCommonUtils.getDecimal(price, precisionCount) + "");
						stockPriceEdit.setSelection(stockPriceEdit.length());
					} catch (Exception e) {
						e.printStackTrace();
					}
					/**
					 * 数量的点击
					 */
				} else if (v.getId() == R.id.addNumBtn || v.getId() == R.id.subNumBtn) {
					// Empty text counts as 0; e.g. "250" with - gives 150, while 50 with - would
					// go below zero and is ignored.
					String numStr = stockNumEdit.getText().toString();
					try {
						int num = 0;
						if (BrokerCommonUtils.isNull(numStr) == false)
							num = Integer.valueOf(numStr);
						if (v.getId() == R.id.addNumBtn) {
							num = num + 100;
						} else {
							num = num - 100;
						}
						if (num < 0)
							return;
						stockNumEdit.setText(num + "");
						stockNumEdit.setSelection(stockNumEdit.length());
					} catch (Exception e) {
						e.printStackTrace();
					}
					/**
					 * 最大单位百分比点击
					 */
				} else if (v.getId() == R.id.fourBtn || v.getId() == R.id.twoBtn || v.getId() == R.id.allBtn || v.getId() == R.id.threeBtn) {
					// The tag holds the request 18 amount; e.g. 1250 with twoBtn gives 625, then
					// 625 - 25 = 600, and allBtn gives 1200; a missing or non-numeric tag throws,
					// caught below.
					String maxStr = (String) maxVolView.getTag();
					try {
						int num = Integer.valueOf(maxStr);
						if (v.getId() == R.id.twoBtn) {
							num = num / 2;
						} else if (v.getId() == R.id.fourBtn) {
							num = num / 4;
						} else if (v.getId() == R.id.threeBtn) {
							num = num / 3;
						}
						num = (num - num % 100);
						stockNumEdit.setText(num + "");
					} catch (Exception e) {
						e.printStackTrace();
					}
					/**
					 * 买入卖出按钮点击
					 */
				} else if (v.getId() == R.id.buySellText) {

					String stockCode = stockCodeEdit.getText().toString();
					String stockPrice = stockPriceEdit.getText().toString();
					String stockNum = stockNumEdit.getText().toString();

					// A non-empty code not confirmed by request 8 is rejected before the
					// empty-field checks, and tradeData must be present because the limits come
					// from it.
					if (stockResult != 1 && BrokerCommonUtils.isNull(stockCode) == false) {
						BrokerToastTool.showToast("股票代码不存在");
						return;
					}

					if (stockCode == null || "".equals(stockCode)) {
						BrokerToastTool.showToast("请输入股票代码");
						return;
					}
					if (stockPrice == null || "".equals(stockPrice)) {
						BrokerToastTool.showToast("请输入委托价格");
						return;
					}
					if (stockNum == null || "".equals(stockNum)) {
						BrokerToastTool.showToast("请输入委托数量");
						return;
					}

					if (tradeData == null)
						return;
					// Limits are compared as floats, e.g. with limit-up 11.00 a price of 11.01 is
					// refused; unparseable limits abort silently.
					Float price, upPrice, downPrice;
					try {
						price = Float.valueOf(stockPrice);
						upPrice = Float.valueOf(tradeData.getLimitUp());
						downPrice = Float.valueOf(tradeData.getLimitDown());
					} catch (NumberFormatException e) {
						e.printStackTrace();
						return;
					}
					if (price > upPrice) {
						BrokerToastTool.showToast("委托价格不得超过涨停价格");
						return;
					}
					if (price < downPrice) {
						BrokerToastTool.showToast("委托价格不得低于跌停价格");
						return;
					}
					// Marks a limit order for requestTrade, fills the overlay, and locks the
					// fields so the values shown are the values sent.
					isCurPriceBoo = false;
					entrustAccountView.setText(tradeData.getContestName());
					entrustCodeView.setText(stockCode);
					entrustNameView.setText(tradeData.getStockName());
					entrustPriceView.setText(stockPrice);
					entrustNumView.setText(stockNum);

					stockCodeEdit.setEnabled(false);
					stockPriceEdit.setEnabled(false);
					stockNumEdit.setEnabled(false);

					entrustTitleView.setText(entrustTitleStrs[buySellType]);

					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);

					entrustLayout.setVisibility(View.VISIBLE);
				} else if (v.getId() == R.id.sbuySellText) {

					// Market order: no price is required or checked, the overlay shows "--" as
					// price, and isCurPriceBoo makes requestTrade add entrust type "U".
					String stockCode = stockCodeEdit.getText().toString();
					String stockNum = stockNumEdit.getText().toString();
					if (stockResult != 1 && BrokerCommonUtils.isNull(stockCode) == false) {
						BrokerToastTool.showToast("股票代码不存在");
						return;
					}

					if (stockCode == null || "".equals(stockCode)) {
						BrokerToastTool.showToast("请输入股票代码");
						return;
					}
					if (stockNum == null || "".equals(stockNum)) {
						BrokerToastTool.showToast("请输入委托数量");
						return;
					}
					if (tradeData == null)
						return;
					isCurPriceBoo = true;
					entrustAccountView.setText(tradeData.getContestName());
					entrustCodeView.setText(stockCode);
					entrustNameView.setText(tradeData.getStockName());
					entrustPriceView.setText("--");
					entrustNumView.setText(stockNum);

					stockCodeEdit.setEnabled(false);
					stockPriceEdit.setEnabled(false);
					stockNumEdit.setEnabled(false);

					entrustTitleView.setText(sEntrustTitleStrs[buySellType]);
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);

					entrustLayout.setVisibility(View.VISIBLE);
				}

				else if (v.getId() == R.id.stockCodeEdit || v.getId() == R.id.stockPriceEdit || v.getId() == R.id.stockNumEdit) {
				} else if (v.getId() == R.id.tab_virtual) {
					// Switches to virtual trading with the same initRequest and the current
					// isShowTab, then closes this screen.
					initRequest.setShowTab(isShowTab);
					BrokerActionManager.realAction.moveVirtualTrade(TradeRealOrderActivity.this, initRequest);
					finish();
				} else if (v.getId() == R.id.brokerTypeLayout) {
					// Opens the broker list with the current initRequest and closes this screen.
					initRequest.setShowTab(isShowTab);
					BrokerActionManager.realAction.moveBrokerList(TradeRealOrderActivity.this, true, isShowTab, 2, initRequest);
					finish();
				}
			}
		}
	};

	/**
	 * 根据买入卖出变换值
	 */
	private void initOnBuySellSwitch() {

		// Quantity is cleared because the tradable amount differs by side; re-setting the price to
		// its own text fires stockPriceWatcher, which requests 18 again for the new side.
		stockNumEdit.setText("");
		stockPriceEdit.setText(stockPriceEdit.getText().toString() + "");
		buySellText.setText(btnStrs[buySellType]);
		sbuySellText.setText("市价" + btnStrs[buySellType]);
		// 买入卖出颜色
		if (buySellType == 1) {
			buySellText.setBackgroundResource(R.drawable.b_shape_button_blue);
			sbuySellText.setBackgroundResource(R.drawable.b_shape_button_blue);
		} else {
			buySellText.setBackgroundResource(R.drawable.b_shape_button_red);
			sbuySellText.setBackgroundResource(R.drawable.b_shape_button_red);
		}
	}

	/**
	 * Clears everything tied to the chosen stock; tradeData set to null makes both order buttons
	 * return early, and setRefreshState(false) lets the next request 8 fill an initial price.
	 */
	private void initView() {
		stopRefresh("0");
		stockNumEdit.setText("");
		stockPriceEdit.setText("");
		upTopView.setText("--");
		downTopView.setText("--");
		realMarket = "";
		newPriceView.setTextColor(getResources().getColor(R.color.b_color_second_text));
		newPriceView.setText("--");
		riseFallView.setTextColor(getResources().getColor(R.color.b_color_second_text));
		riseFallView.setText("--");

		maxVolLayout.setVisibility(View.VISIBLE);
		sumText.setText("金额：--");

		maxVolView.setText("可用资金：--");
		maxVolView.setTag("0");
		fundNum.setText("");
		setRefreshState(false);
		tradeData = null;
		quoteDetailView.setVisibility(View.GONE);
		detailsStartIndex=0;
		isPullDown = false;
		isManualUpdated = false;
		if(mQuoteDetailFragment!=null)
		mQuoteDetailFragment.clear();
	}

	/**
	 * 输入框变化时，更新投入的总额
	 */
	private void updateIncomeUI() {
		// Order buttons: no quantity or a code not six long disables both; no price leaves only
		// the market button enabled; quantity 0 disables both but still shows the amount;
		// otherwise both are enabled.
		String stockNum = stockNumEdit.getText().toString();
		String stockPrice = stockPriceEdit.getText().toString();
		String stockCode = stockCodeEdit.getText().toString();
		if (TextUtils.isEmpty(stockNum) == true || stockCode.length() != 6) {
			buySellText.setEnabled(false);
			sbuySellText.setEnabled(false);
			sumText.setText("金额：--");
		} else {
			if (TextUtils.isEmpty(stockPrice) == true) {
				buySellText.setEnabled(false);
				sbuySellText.setEnabled(true);
				sumText.setText("金额：--");
				return;
			}

			try {
				long numPosition = Long.valueOf(stockNum);
				if (numPosition == 0) {
					buySellText.setEnabled(false);
					sbuySellText.setEnabled(false);
				}
				if (TextUtils.isEmpty(stockPrice) == false) {
					// E.g. 300 shares at 12.5 with precisionCount 2 gives "3750.00"; non-numeric
					// text throws and returns, leaving the buttons as they were.
					float priceF = Float.valueOf(stockPrice);
					//  预防点有好多位，格式化成精度位数
					String sumStr = String.format("%." + precisionCount +"f", numPosition * priceF);
							
					sumText.setText("金额：" + sumStr);
				}
				if (numPosition == 0)
					return;

			} catch (NumberFormatException e) {
				e.printStackTrace();
				return;
			}

			buySellText.setEnabled(true);
			sbuySellText.setEnabled(true);
		}
	}

	private void hideSearchPopWindow() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(stockCodeEdit.getWindowToken(), 0);
		searchListView.setVisibility(View.GONE);
	}

	private void showSearchPopWindow(List<StockData.ListEntity> stockList) {

		// The list is shown only while the field holds a partial code; a complete six-digit code
		// or an empty field hides it instead.
		if (stockCodeEdit.getText().toString().length() == 6 && TextUtils.isDigitsOnly(stockCodeEdit.getText().toString()) == true) {
			hideSearchPopWindow();
			return;
		} else {
			if (stockCodeEdit.getText().toString().length() == 0) {
				hideSearchPopWindow();
				return;
			}
		}

		if (stockList == null || stockList.isEmpty() == true) {
			hideSearchPopWindow();
		} else {
			searchListView.setVerticalScrollBarEnabled(false);
			searchListView.setDivider(new ColorDrawable(getResColor(R.color.b_color_main_bg)));
			searchListView.setDividerHeight(2);

			// At most the first six results are listed.
			if (stockList.size() > 6) {
				searchListView.setAdapter(new ArrayAdapter<StockData.ListEntity>(this, R.layout.b_search_stock_item, stockList.subList(0, 6)));
			} else {
				searchListView.setAdapter(new ArrayAdapter<StockData.ListEntity>(this, R.layout.b_search_stock_item, stockList));
			}
			searchListView.setVisibility(View.VISIBLE);

			searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(stockCodeEdit.getWindowToken(), 0);
					// Setting the code fires stockCodeWatcher, which requests the quote for a
					// six-digit code; the views then switch to the "name(code)" display.
					StockData.ListEntity stockItem = (StockData.ListEntity) adapterView.getItemAtPosition(position);
					stockCodeEdit.setText(stockItem.getStockcode());
					stockCodeEdit.setSelection(stockCodeEdit.getText().length());

					stockCodeText.setText(stockItem.getStockname() + "(" + stockItem.getStockcode() + ")");
					stockCodeEdit.setVisibility(View.GONE);
					stockCodeText.setVisibility(View.VISIBLE);
					stockCodeClearImg.setVisibility(View.VISIBLE);

				}
			});

			searchListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(stockCodeEdit.getWindowToken(), 0);
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}
			});

		}
	}

	@Override
	protected void updateViewData(int requestId, String json) {
		super.updateViewData(requestId, json);
		// handleErrorNo returning true means the answer was an error and has been handled; errorNo
		// 2 keeps request 15 in waitRequestId so request 31 can resend it, and the buttons are
		// re-enabled. Success shows the message, returns RESULT_OK and closes.
		if (requestId == 15) {

			TradeBasicData data = TradeDataParseUtil.getBasicData(json);
			if (TradeManager.handleErrorNo(data, this, null) == true) {
				if (data != null && data.getErrorNo() == 2) {
					waitRequestId = requestId;
				}
				submitBtn.setEnabled(true);
				sbuySellText.setEnabled(true);
				buySellText.setEnabled(true);
				return;
			}
			BrokerToastTool.showToast(data.getErrorInfo());
			setResult(RESULT_OK);
			finish();

		} else if (requestId == 8) {

			tradeData = TradeDataParseUtil.parseTradeTendency(json);
			if (tradeData == null)
				return;

			stopRefresh(tradeData.getUpdate());
			// Only result "1" confirms the code; anything else shows the error and clears the
			// form.
			stockResult = "1".equals(tradeData.getResult()) ? 1 : 0;

			if (stockResult != 1) {
				BrokerToastTool.showToast(tradeData.getErrorMsg());
				initView();
				return;
			}

			setStockCodeView(tradeData.getStockCode(), tradeData.getStockName());
			// Precision and decimal count follow the quote price's own format, so the price
			// buttons and amount use the same decimals.
			precision = BrokerCommonUtils.getPrecision(tradeData.getPrice());
			precisionCount =  BrokerCommonUtils.getPrecisionCount(tradeData.getPrice());
			// The initial price is filled only when the price field is empty and the refresh flag
			// is unset, using the entry at index 5 when at least six entries exist; the flag is
			// set even if no entry qualifies.
			if (BrokerCommonUtils.isEmpty(stockPriceEdit.getText().toString()) == true && isRefreshState() == false) {
				setRefreshState(true);
				// 初始委托价格
				if (tradeData.getPositionList() != null && tradeData.getPositionList().size() >= 6 && tradeData.getPositionList().get(5) != null) {
					stockPriceEdit.setText(ImageUtil.getValue(tradeData.getPositionList().get(5).getPrice()));
				}
			}

			upTopView.setText(tradeData.getLimitUp());
			downTopView.setText(tradeData.getLimitDown());
			realMarket = tradeData.getRealMarket();
			newPriceView.setTextColor(ImageUtil.getValueColor(tradeData.getUpdownRate()));
			newPriceView.setText(tradeData.getPrice());
			riseFallView.setTextColor(ImageUtil.getValueColor(tradeData.getUpdownRate()));
			riseFallView.setText(tradeData.getUpdownRate());

			// 行情详情请求
			requestQuote(tradeData.getInnerCode());
			requestFive(45, tradeData.getInnerCode(), tradeData.getRealMarket(), 0, 19);
		} else if (requestId == 18) {
			// Shows available funds for buy or sellable shares for sell, while the tag always gets
			// the tradable amount used by the fraction buttons.
			TradeInfoData infoData = TradeDataParseUtil.getInfoData(json);
			if (TradeManager.handleErrorNo(infoData, this, null) == true) {
				return;
			}
			maxVolLayout.setVisibility(View.VISIBLE);
			// 判断显示买入，卖出字段
			if (buySellType == 0) {
				maxVolView.setText("可用资金：" + infoData.getEnableFund());

			} else {
				maxVolView.setText("可卖：" + infoData.getEnableBSAmount() + "股");

			}
			maxVolView.setTag(infoData.getEnableBSAmount());

		} else if (requestId == 39) {
			// An empty or unparseable search result hides the list and tells the user no stock was
			// found.
			StockData stockData = TradeDataParseUtil.parseStockList(json);
			if (stockData == null || stockData.getList() == null || stockData.getList().isEmpty()) {
				BrokerToastTool.showToast("找不到相应的股票");
				hideSearchPopWindow();
				return;
			}
			showSearchPopWindow(stockData.getList());
		} else if (requestId == 31) {

			// After a successful request 31 the token is stored and the request kept in
			// waitRequestId (16 or 15) is sent again, then the slot is cleared.
			if (TradeManager.handleErrorNo(TradeDataParseUtil.getBasicData(json), this, null)) {
				return;
			}
			alertDialog.cancel();
			BrokerManager.updateTradeToken(json, this);
			if (waitRequestId == 16) {
				cancelOrder();
			} else if (waitRequestId == 15) {
				requestTrade();
			}

			waitRequestId = -1;

		} else if (requestId == 13) {
			// Both fragment lists are refreshed from one account answer; either fragment may still
			// be null.
			AccountAllData accountData = TradeDataParseUtil.getAllData(json);
			if (accountData == null)
				return;

			if(mPositionListFragment!=null)
			mPositionListFragment.refreshViews(accountData.getPositionList());
			
			if(mEntrustListFragment!=null)
			mEntrustListFragment.refreshViews(accountData.getEntrustList());
		} else if (requestId == 16) {
			// Cancel answer: errorNo 2 keeps request 16 for resending after request 31; success
			// shows the message and reloads the lists.
			TradeBasicData basicData = TradeDataParseUtil.getBasicData(json);
			if (TradeManager.handleErrorNo(basicData, this, null) == true) {
				if (basicData != null && basicData.getErrorNo() == 2) {
					waitRequestId = requestId;
				}
				return;
			}
			BrokerToastTool.showToast(basicData.getErrorInfo());
			requestPositionData();
		}

		else if (requestId == 43) {
			// Answers for a code other than the field's current text are dropped; a suspended
			// stock, flag "1", stops refreshing with "0".
			QuoteEntity quoteEntity = GsonProvider.getGson().fromJson(json, QuoteEntity.class);
			if (quoteEntity == null || TextUtils.isEmpty(quoteEntity.getStockcode())) {
				BrokerToastTool.showToast("未查询到相应的股票行情");
				initView();
				return;
			}

			if(TextUtils.equals(quoteEntity.getStockcode(), stockCodeEdit.getText().toString()) == false){
				stopRefresh("0");
				return;
			}
			if (TextUtils.equals("1", quoteEntity.getSuspend())) {// 停牌
				stopRefresh("0");
			} else {
				stopRefresh(quoteEntity.getUpdate());
			}

			mQuoteDetailFragment.refreshViews(quoteEntity);
			if (quoteDetailView.getVisibility() != View.VISIBLE) {
				quoteDetailView.setVisibility(View.VISIBLE);
			}
		} else if (requestId == 44) {
			// Pull animations end first, even when the answer does not parse; e.g. after a
			// pull-down from index 40 returning 20 rows, detailsStartIndex becomes 20, never below
			// 0.
			setList();
			QuoteFiveEntity quoteFive = GsonProvider.getGson().fromJson(json, QuoteFiveEntity.class);
			if (quoteFive == null)
				return;
			mQuoteDetailFragment.refreshTradeDetail(quoteFive, false, !isManualUpdated);
			mQuoteDetailFragment.refreshFiveQuote(quoteFive.getFiveEntities());
			if (quoteFive.getTransaction() != null) {
				if (isPullDown) {
					detailsStartIndex -= quoteFive.getTransaction().size();
					detailsStartIndex = Math.max(0, detailsStartIndex);
				} else {
					detailsStartIndex += quoteFive.getTransaction().size();
				}
			}
		} else if (requestId == 45) {
			// Request 45 loads the first page and, unlike 44, leaves detailsStartIndex unchanged.
			QuoteFiveEntity quoteFive = GsonProvider.getGson().fromJson(json, QuoteFiveEntity.class);
			if (quoteFive == null)
				return;
			mQuoteDetailFragment.refreshTradeDetail(quoteFive, true, true);
			mQuoteDetailFragment.refreshFiveQuote(quoteFive.getFiveEntities());

		}

	}

	/**
	 * 下拉刷新
	 */
	private void pullDown() {
		// Without a quote there is no inner code to page with, so only the pull animation ends.
		if (tradeData == null) {
			setList();
			return;
		}
		isManualUpdated = true;
		// E.g. detailsStartIndex 35 requests rows 15..34; below 20 it requests 0..19.
		int start = detailsStartIndex >= 20 ? detailsStartIndex-20 : 0;
		isPullDown = true;
		requestFive(44, tradeData.getInnerCode(), tradeData.getRealMarket(), start, start + 19);
	}

	/**
	 * 上拉加载
	 */
	private void pullUp() {
		if (tradeData == null) {
			setList();
			return;
		}
		isManualUpdated = true;
		// E.g. detailsStartIndex 20 requests rows 40..59; the 44 handler then adds the received
		// count.
		int start = detailsStartIndex+20;
		isPullDown = false;
		requestFive(44, tradeData.getInnerCode(), tradeData.getRealMarket(), start, start + 19);
	}

	private void setList() {
		pullListView.onPullDownRefreshComplete();
		pullListView.onPullUpRefreshComplete();
		pullListView.setLastUpdatedLabel("");
		pullListView.setScrollLoadEnabled(true);
	}

	/**
	 * 请求持仓和撤单数据列表
	 */
	public void requestPositionData() {
		// Request 13 loads positions and entrusts together for both tabs.
		BrokerRequestContext requestContext = new BrokerRequestContext();
		requestContext.setRequestID(13);
		requestContext.setNeedRefresh(false);
		addRequestToRequestCache(requestContext);
	}

	private void cancelOrder() {
		BrokerRequestContext requestContext = new BrokerRequestContext();
		requestContext.setRequestID(16);
		// entrustStock must have been set by onEntrustItemClicked; the same value is reused when
		// request 31 resends request 16.
		requestContext.setOrderNo(entrustStock.getDelegateID());
		addRequestToRequestCache(requestContext);
	}

	/**
	 * Pager adapter for the two list tabs; titles and count come from TITLES, and getItem
	 * delegates to setTabSelection.
	 */
	class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			return setTabSelection(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter may return a fragment the FragmentManager restored instead of
			// calling getItem, so the fields are pointed at the instance actually shown.
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				mPositionListFragment = (PositionListFragment) item;
			} else if (position == 1) {
				mEntrustListFragment = (EntrustListFragment) item;
			}
			return item;
		}

	}

	/**
	 * Creates each fragment at most once per field value; any index other than 0 or 1 returns
	 * null.
	 */
	private Fragment setTabSelection(int index) {
		if (index == 0) {
			if (mPositionListFragment == null) {
				mPositionListFragment = new PositionListFragment();
			}
			return mPositionListFragment;
		} else if (index == 1) {
			if (mEntrustListFragment == null) {
				mEntrustListFragment = new EntrustListFragment();
			}
			return mEntrustListFragment;
		}
		return null;
	}

	/**
	 * 请求行情详情
	 */
	public void requestQuote(String innerCode) {
		// Request 43 is marked for refresh; its answer feeds the quote fragment and shows the
		// detail view.
		BrokerRequestContext requestContext = new BrokerRequestContext(43);
		requestContext.setNeedRefresh(true);
		requestContext.setInnerCode(innerCode);
		requestContext.setTimeType(0);
		requestContext.setCapability(240);
		addRequestToRequestCache(requestContext);
	}

	/**
	 * 请求5档行情、逐笔行情
	 * */
	public void requestFive(int requestID, String inner_code, String exchange_code, int start, int end) {
		// Only request 45 is marked for refresh; request 44 pages are one-off. The row range,
		// market and user token go as key-value parameters.
		BrokerRequestContext requestContext = new BrokerRequestContext();
		requestContext.setRequestID(requestID);
		requestContext.setStockMark(exchange_code);
		if (requestID == 45) {
			requestContext.setNeedRefresh(true);
		} else {
			requestContext.setNeedRefresh(false);
		}
		List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
		keyValueDatas.add(new KeyValueData("code", inner_code));
		keyValueDatas.add(new KeyValueData("step", 0));
		keyValueDatas.add(new KeyValueData("start", start));
		keyValueDatas.add(new KeyValueData("end", end));
		keyValueDatas.add(new KeyValueData("stockMarket", exchange_code));
		keyValueDatas.add(new KeyValueData("usertoken", BrokerManager.getAppInfo().getUserToken()));
		requestContext.setKeyValueDatas(keyValueDatas);
		addRequestToRequestCache(requestContext);
	}

	@Override
	public void onPositionItemClicked(PositionStock positionStock) {
		// Clicking the stock already in the field does nothing; otherwise the form is reset,
		// setting the code fires the quote request, and the position's latest price is written
		// after so it is not cleared.
		if (TextUtils.equals(stockCodeEdit.getText().toString(), positionStock.getStockCode()))
			return;
		initView();
		stockCodeEdit.setText(positionStock.getStockCode());
		stockCodeEdit.setSelection(stockCodeEdit.getText().length());

		stockCodeText.setText(positionStock.getStockName() + "(" + positionStock.getStockCode() + ")");
		stockCodeEdit.setVisibility(View.GONE);
		stockCodeText.setVisibility(View.VISIBLE);
		stockCodeClearImg.setVisibility(View.VISIBLE);
		stockPriceEdit.setText(positionStock.getNewPrice());
	}

	@Override
	public void onEntrustItemClicked(EntrustStock stock) {
		// 撤单
		entrustStock = stock;
		// The clicked order is kept for cancelOrder, which runs only if the dialog is confirmed.
		showDialog("是否撤销该委托?", "");

	}

	/**
	 * 设置股票代码View
	 * 
	 * @param stockCode
	 * @param stockName
	 */
	private void setStockCodeView(String stockCode, String stockName) {
		// With a code, the read-only "name(code)" text, or just the code when no name is given,
		// replaces the edit field; without one the edit field returns.
		if (!TextUtils.isEmpty(stockCode)) {
			stockCodeEdit.setVisibility(View.GONE);
			stockCodeText.setVisibility(View.VISIBLE);
			stockCodeClearImg.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(stockName))
				stockCodeText.setText(stockName + "(" + stockCode + ")");
			else
				stockCodeText.setText(stockCode);
		} else {
			stockCodeEdit.setVisibility(View.VISIBLE);
			stockCodeText.setVisibility(View.GONE);
			stockCodeClearImg.setVisibility(View.GONE);
		}
	}

	/**
	 * 登录交易
	 */
	private void loginRealTrade() {
		// Marks that login was launched so onResume does not relaunch it on return.
		isLoginBoo = true;
		TradeManager.goLogin(this, userId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fields are re-enabled on every resume, including after returning from the login screen.
		stockCodeEdit.setEnabled(true);
		stockPriceEdit.setEnabled(true);
		stockNumEdit.setEnabled(true);
		// Without a trade token, login starts once; if the user comes back still without a token,
		// the flag is cleared and the screen stays.
		if (BrokerManager.getCurrentBrokerInfo().getTradeToken() == null) {
			// 没有登录则后台登录
			if (isLoginBoo == true && BrokerManager.getCurrentBrokerInfo().getTradeToken() == null) {
				isLoginBoo = false;
				return;
			}

			loginRealTrade();
		}

	}

}
