/*
 * Shows a live brokerage account screen: the account totals sit in a list header, and below them
 * one list holds pending entrusts and then held positions, each row able to open an action bar.
 * Server responses arrive in updateViewData and are handled by request id. Response 13 sets the
 * totals as view tags, replaces the entrust and position lists and calls requestTodayDealData.
 * Response 17 builds profitMaps and asks for real-time quotes, and response 32 uses those quotes
 * to sum today's profit. PositionAdapter draws rows from tempEntrustList, entrustShowBoo,
 * stockList, positionIndex and indexShowBoo, which itemClick changes before each
 * notifyDataSetChanged.
 */
package com.tordevik.trade;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.BrokerSystemRequestContext;
import com.tordevik.trade.activity.baisc.SystemBasicListActivity;
import com.tordevik.trade.data.entity.AccountAllData;
import com.talrevel.stock.data.entity.AccountData;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.HistoryData;
import com.tordevik.trade.data.entity.ImageUtil;
import com.tordevik.trade.data.entity.NewStockData;
import com.talrevel.stock.data.entity.PositionStock;
import com.tordevik.trade.data.entity.ProfitEntity;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.tordevik.trade.data.entity.TradeBasicData;
import com.tordevik.trade.data.manager.BrokerActionManager;
import com.tordevik.trade.data.manager.BrokerManager;
import com.tordevik.trade.data.manager.BrokerRequestManager;
import com.tordevik.trade.data.manager.BrokerSharedPreferencesManager;
import com.tordevik.trade.data.manager.PositionManager;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.factory.CommonResponse;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.dialog.BuyNewStockDialog;
import com.tordevik.trade.dialog.BuyNewStockDialog.EventListener;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerDialogTool;
import com.tordevik.trade.tools.BrokerToastTool;
import com.tordevik.trade.ui.component.BrokerPopTopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Handles list touches and scrolls to switch the sticky header shown over the list, and receives
 * the new-stock dialog's callbacks through EventListener.
 */
public class TradePositionActivity extends SystemBasicListActivity implements
		OnTouchListener, OnScrollListener, EventListener {

	/**
	 * View-type ids returned by PositionAdapter.getItemViewType; getViewTypeCount returns 2 to
	 * match them, so ListView recycles entrust rows and position rows separately.
	 */
	private static final int ITEM_ENTRUST = 0;
	private static final int ITEM_POSITION = 1;
	private RelativeLayout backBtn;
	private RelativeLayout pTitleLayout;
	private RelativeLayout rBuyBtn;
	private RelativeLayout rSellBtn;
	private RelativeLayout rSearchBtn;
	private RelativeLayout tAccount;
	private RelativeLayout buyNewStock;
	private TextView pTitleName;

	// 实际总资产
	private TextView realTotalValue;
	// 实际总市值
	private TextView realTotalMarket;
	// 实际可用金额
	private TextView realusedValue;
	// 实际持仓盈亏
	private TextView realTotalProfit;
	// 当前委托数据
	private List<EntrustStock> entrustList = new ArrayList<EntrustStock>();
	/**
	 * Rows the adapter actually draws: every entrust when expanded, otherwise at most
	 * entrustLength + 1 entries, the last of which is drawn as the "show more" row.
	 */
	private List<EntrustStock> tempEntrustList = new ArrayList<EntrustStock>();
	// 股票持仓数据
	private List<PositionStock> stockList = new ArrayList<PositionStock>();

	//当前账户
	private TextView tv_account;
	private TextView tv_dot;
	private ImageView eyeBtn;

	/**
	 * positionIndex holds the list position (adapter position + 1) of the row whose action bar is
	 * open, or -1 when none is; indexShowBoo says whether that bar is open.
	 */
	private PositionAdapter positionAdapter;
	private int positionIndex = -1;
	private boolean indexShowBoo = false;
	/**
	 * True while the entrust section is expanded; setTempEntrustList forces it back to false
	 * whenever there are no more than entrustLength entrusts.
	 */
	private boolean entrustShowBoo = false;
	/**
	 * Number of entrusts shown before the "show more" row while the section is collapsed.
	 */
	private int entrustLength = 3;
	/**
	 * Entrust picked by a revoke button; cancelOrder reads its delegate id, both right after the
	 * confirm callback and when a cancel is replayed after a token update.
	 */
	private EntrustStock entrustStock;

	/**
	 * Id of a request that failed with error number 2; the branch for response 31 replays it and
	 * then resets this to -1.
	 */
	private int waitRequestId = -1;
	/**
	 * Today's profit per stock, keyed by market prefix plus code; rebuilt by response 17 and given
	 * prices by response 32.
	 */
	private Map<String, ProfitEntity> profitMaps = new HashMap<>();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showDialog(0);
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.broker_positionheader, null);
		// The header holds the account totals, so adapter position p is list position p + 1. It is
		// added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		positionAdapter = new PositionAdapter(this);
		listView.setAdapter(positionAdapter);
		listView.setOnTouchListener(this);
		listView.setOnScrollListener(this);

		pTitleLayout = (RelativeLayout) findViewById(R.id.pTitleLayout);
		// Two sticky headers over the title bar: popView1 labels the entrust section and popView2
		// the position section with its stock count.
		popView1 = new BrokerPopTopView(this, pTitleLayout, 0);
		popView2 = new BrokerPopTopView(this, pTitleLayout, 1);

		backBtn = (RelativeLayout) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(btnListener);
		findViewById(R.id.img_home_menu).setOnClickListener(btnListener);
		pTitleName = (TextView) findViewById(R.id.pTitleName);
		titleNameView.setText("实盘交易");
		rBuyBtn = (RelativeLayout) findViewById(R.id.buyBtn);
		rSellBtn = (RelativeLayout) findViewById(R.id.sellBtn);
		rSearchBtn = (RelativeLayout) findViewById(R.id.searchBtn);
		tAccount = (RelativeLayout) findViewById(R.id.tAccount);
		buyNewStock = (RelativeLayout) findViewById(R.id.buyNewStock);
		tv_dot = (TextView) findViewById(R.id.tv_dot);
		tvTodayProfit = (TextView) findViewById(R.id.tvTodayProfit);
		tvTodayProfitLabel = (TextView) findViewById(R.id.tvTodayProfitLabel);

		rBuyBtn.setOnClickListener(btnListener);
		rSellBtn.setOnClickListener(btnListener);
		rSearchBtn.setOnClickListener(btnListener);
		tAccount.setOnClickListener(btnListener);
		buyNewStock.setOnClickListener(btnListener);
		tvTodayProfitLabel.setOnClickListener(btnListener);
		tvTodayProfit.setOnClickListener(btnListener);

		realTotalValue = (TextView) findViewById(R.id.realTotalValue);
		realTotalMarket = (TextView) findViewById(R.id.realTotalMarket);
		realusedValue = (TextView) findViewById(R.id.realusedValue);
		realTotalProfit = (TextView) findViewById(R.id.realProfit);

		tv_account = (TextView) findViewById(R.id.tv_account);
		eyeBtn = (ImageView) findViewById(R.id.eyeBtn);
		
		tv_account.setOnClickListener(btnListener);
		eyeBtn.setOnClickListener(btnListener);
	}

	@Override
	protected void updateViewData(int requestid, String content) {

		super.updateViewData(requestid, content);
		
		// Runs before any parsing, so the refresh state ends even when the response is an error or
		// cannot be parsed.
		setEnd();
		
		TradeBasicData basicData = TradeDataParseUtil.getBasicData(content);
		// Response 32 skips the shared error check; every other id stops here when handleErrorNo
		// reports an error.
		if (requestid != 32 && TradeManager.handleErrorNo(basicData, this, null)) {
			// Only error number 2 marks the request for replay; other errors are simply dropped.
			if (basicData != null && basicData.getErrorNo() == 2) {
				waitRequestId = requestid;
			}
			// A failed new-stock purchase closes the dialog, because it would otherwise stay in
			// its wait state.
			if (requestid == 40 && mNewStockDialog != null
					&& mNewStockDialog.isShowing()) {
				mNewStockDialog.dismiss();
			}
			return;
		}

		if (requestid == 13) {
			// Each account refresh starts the today's-profit chain: response 17 then asks for
			// quotes, which come back as response 32.
			BrokerRequestManager.requestTodayDealData(this);
			AccountAllData accountAllData = TradeDataParseUtil
					.getAllData(content);
			if (accountAllData == null) {
				return;
			}
			stopRefresh(accountAllData.getUpdate());

			if (!BrokerCommonUtils.isNull(accountAllData.getBrokerName())) {
				pTitleName.setText("" + accountAllData.getBrokerName());
			} else {
				if (BrokerManager.getCurrentBrokerInfo() != null) {
					pTitleName.setText(BrokerManager.getCurrentBrokerInfo()
							.getBrokerName() + "A股实盘");
				}
			}
			// Badge with the count from getCan_shengou_count; hidden when the count is zero or
			// negative.
			if (accountAllData.getCan_shengou_count() > 0) {
				tv_dot.setText("" + accountAllData.getCan_shengou_count());
				tv_dot.setVisibility(View.VISIBLE);
			} else {
				tv_dot.setVisibility(View.GONE);
			}
			// 新股申购
			if (accountAllData.getNewStockList() != null
					&& !accountAllData.getNewStockList().isEmpty()) {
				// The dialog is built only while none exists, so repeated refreshes don't stack
				// dialogs; onCancelNew clears the field.
				if (mNewStockDialog == null) {
					mNewStockDialog = new BuyNewStockDialog(this);
					mNewStockDialog.setEventListener(this);
					mNewStockDialog.setNewStocks(accountAllData
							.getNewStockList());
					mNewStockDialog.showChooseState();
				}
			}
			// Only entries whose money type is "0" feed the totals, and if several match, the last
			// one wins. Values go into tags, not text, so switchAccountUI decides whether they are
			// shown or masked.
			List<AccountData> accountList = accountAllData.getAccountList();
			if (accountList != null) {
				for (int i = 0; i < accountList.size(); i++) {
					AccountData accountData = accountList.get(i);
					if ("0".equals(accountData.getMoneyType())) {
						realTotalValue.setTag(accountData.getAsset());
						realTotalMarket.setTag(accountData.getMarketValue());
						realusedValue.setTag(accountData.getEnableBalance());
					}
				}
			}
			// 总盈亏
			realTotalProfit.setTag(accountAllData.getTotalProfit());
			// The masking flag is stored under the key account + "eye" for the current broker id;
			// without a current broker the totals keep their previous text.
			if(BrokerManager.getCurrentBrokerInfo()!=null){
				boolean flag=BrokerSharedPreferencesManager.readBooleanData(this, account+"eye", BrokerManager.getCurrentBrokerInfo().getBrokerID());
				switchAccountUI(flag);
			}

			// setEntrustList also rebuilds tempEntrustList, so the collapsed or expanded state
			// applies to the new data before the adapter refreshes.
			setEntrustList(accountAllData.getEntrustList());
			setStockList(accountAllData.getPositionList());
			positionAdapter.notifyDataSetChanged();
		} else if (requestid == 16) {
			BrokerToastTool.showToast(basicData.getErrorInfo());
			refreshData();
		} else if (requestid == 11) {
			BrokerManager.logout();
			finish();
		} else if (requestid == 31) {
			BrokerManager.updateTradeToken(content, this);
			alertDialog.cancel();
			if (waitRequestId == 16) {
				cancelOrder();
			} else if (waitRequestId == 40) {
				if (mNewStockDialog != null) {
					requestBuyNew(mNewStockDialog.getNewStocks());
					mNewStockDialog.showWaitState();
				}
			}
			waitRequestId = -1;
		} else if (requestid == 40) {
			CommonResponse<List<NewStockData>> data = TradeDataParseUtil
					.parseNewStockResponse(content);
			if (mNewStockDialog != null && data.getErrorNo() == 0) {
				mNewStockDialog.showResponse(data.getData());
			}
		} else if (requestid == 41) {

		}else if (requestid == 17) {//当日成交
			// Any number that fails to parse stops the whole branch, so the quote request is not
			// sent and profitMaps stays partly built.
			try {
				List<HistoryData> history = TradeDataParseUtil
						.getHistoryData(content, requestid).getHistoryList();
				// Held stocks are entered first so that their held amount reaches ProfitEntity
				// even when nothing was traded today.
				profitMaps.clear();
				if(stockList!=null&&!stockList.isEmpty()){
					for (PositionStock item:stockList) {
						// Stock type "9" is left out of today's profit; the sell handler below
						// routes this type to the repo screen.
						if ("9".equals(item.getStockType())) {
							continue;
						}
						ProfitEntity entity=new ProfitEntity();
						entity.setStockCode(item.getStockMarket()+item.getStockCode());
						// The held amount is parsed as a long, so a decimal or empty amount throws
						// and ends the branch.
						entity.setAllBuyAmount(Long.parseLong(item.getActionAmount()));
						profitMaps.put(item.getStockMarket()+item.getStockCode(),entity);
					}
				}
				if(history!=null&&!history.isEmpty()){
					for (HistoryData item:history) {
						if (TextUtils.isEmpty(item.getStockCode())) {
							continue;
						}
						// Only buy or sell records with market name "1" or "2" are counted; other
						// markets and other record types are ignored.
						if ((TextUtils.equals("买入",item.getType())||TextUtils.equals("卖出",item.getType()))&&(TextUtils.equals(1+"",item.getMarketName())||TextUtils.equals(2+"",item.getMarketName()))) {
							ProfitEntity profit=null;
							// Market "1" maps to the "sh" prefix and "2" to "sz". These keys merge
							// with a held stock only when getStockMarket() + code gives the same
							// string.
							String code=(TextUtils.equals(1+"",item.getMarketName())?"sh":"sz")+item.getStockCode();
							if(profitMaps.containsKey(code)){
								profit=profitMaps.get(code);
							}else{
								profit=new ProfitEntity();
								profit.setStockCode(code);
								profitMaps.put(code, profit);
							}
							if (TextUtils.equals("买入",item.getType())) {
								profit.addTodayBuyOp(Double.parseDouble(item.getTransactionUnitPrice()), Long.parseLong(item.getTransactionAmount()));
							}else{
								profit.addTodaySellOp(Double.parseDouble(item.getTransactionUnitPrice()), Long.parseLong(item.getTransactionAmount()));
							}
						}
					}
					
				}
				// Joins the keys with commas, for example "sh600000,sz000001", as the code list
				// for requestRealTimeQuotes.
				Iterator<String> iter = profitMaps.keySet().iterator();
				StringBuilder sb=new StringBuilder();
				while (iter.hasNext()) {
					sb.append(iter.next());
					if(iter.hasNext())
						sb.append(",");
				}
				// No held stocks and no counted trades give an empty list, and no quote request is
				// sent.
				if(TextUtils.isEmpty(sb.toString()))
					return;
				BrokerRequestManager.requestRealTimeQuotes(this,sb.toString());
			} catch (NumberFormatException e) {
			}
			
		}else if(requestid==32){
			// Prices parsed here must be numeric. A NumberFormatException stops the update, and
			// tvTodayProfit keeps its previous value.
			try {
				List<StockDataContext> list = TradeDataParseUtil.parseHQ(content);
				if (list == null || list.isEmpty()) {
					return;
				}

				// Only quotes whose code is already a key are used, so a quote that is not in
				// profitMaps changes nothing.
				for (StockDataContext stockDataContext : list) {
					if (profitMaps.containsKey(stockDataContext.getStockCode())) {
						ProfitEntity entity = profitMaps.get(
								stockDataContext.getStockCode());
						entity.setYesterdayPrice(Double.parseDouble(
								stockDataContext.getPreClose()));
						entity.setNewPrice(Double.parseDouble(
								stockDataContext.getNewPrice()));
					}
				}
				// Today's profit is the sum of getAllProfit over every entry in profitMaps,
				// including entries that got no quote.
				double total=0;
				Iterator<Map.Entry<String, ProfitEntity>> iterator = profitMaps.entrySet().iterator();
	            while (iterator.hasNext()) {
	            	ProfitEntity entity=iterator.next().getValue();
	            	total+=entity.getAllProfit();
	            }
	            // Only positive totals get a sign added: 12.5 becomes "+12.50", -3.4 stays "-3.40"
	            // and 0 becomes "0.00".
	            String numFlag=total>0?"+":"";
	            String todayProfit=numFlag+String.format("%.2f", total);
	            
				boolean flag=false;
				if(BrokerManager.getCurrentBrokerInfo()!=null){
					flag=BrokerSharedPreferencesManager.readBooleanData(this, account+"eye", BrokerManager.getCurrentBrokerInfo().getBrokerID());
				}
				// The value is always stored as a tag so that switchAccountUI can show it later;
				// the text is set now only when amounts are not masked.
				tvTodayProfit.setTag(todayProfit);
				if(!flag){
					tvTodayProfit.setText(todayProfit);
				}
			} catch (NumberFormatException e) {
			}
		}
	}

	/**
	 * Counts entrust-section rows: one title row when tempEntrustList is not empty, one row per
	 * entrust, and one more collapse row while expanded. For example, 5 entrusts collapsed give 4
	 * + 1 = 5, and expanded give 5 + 1 + 1 = 7.
	 */
	private int getEntrustListItemCount() {
		int entrustCount = tempEntrustList.size();
		if (entrustCount > 0) {
			entrustCount += 1;
		}
		if (entrustShowBoo) {
			entrustCount += 1;
		}
		return entrustCount;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Subtracts one for the list header to get the adapter position of the top row. When the
		// header itself is visible the index is -1, and the check at the end dismisses both sticky
		// headers.
		int index = firstVisibleItem - 1;
		if (positionAdapter.getItemViewType(index) == 0) {
			if (popView1 != null && popView2 != null) {
				popView1.show("当前委托", "名称代码", "委托价/时间", "委托/成交量", "0");
				popView2.dismiss();
			}
		} else if (positionAdapter.getItemViewType(index) == 1) {
			if (popView1 != null && popView2 != null) {
				popView2.show("持仓/市值", "现价/成本", "持仓/可卖", "盈亏", stockList.size()
						+ "");
				popView1.dismiss();
			}
		}

		// This must run after the type checks: getItemViewType(-1) reports an entrust row whenever
		// entrusts exist, so popView1 would otherwise stay shown over the account header.
		if (index == -1) {
			if (popView1 != null) {
				popView1.dismiss();
			}
			if (popView2 != null) {
				popView2.dismiss();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Repeats onScroll's sticky-header choice using the first visible position, so the header also
	 * updates on touch before any scroll callback.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int index = listView.getFirstVisiblePosition() - 1;
		if (positionAdapter.getItemViewType(index) == 0) {
			if (popView1 != null && popView2 != null) {
				popView1.show("当前委托", "名称代码", "委托价/时间", "委托/成交量", "0");
				popView2.dismiss();
			}
		} else if (positionAdapter.getItemViewType(index) == 1) {
			if (popView1 != null && popView2 != null) {
				popView2.show("持仓/市值", "现价/成本", "持仓/可卖", "盈亏", stockList.size()
						+ "");
				popView1.dismiss();
			}
		}

		if (index == -1) {
			if (popView1 != null) {
				popView1.dismiss();
			}
			if (popView2 != null) {
				popView2.dismiss();
			}
		}
		// Returning false leaves the touch to the ListView, so scrolling and item clicks still
		// work.
		return false;
	}

	/**
	 * Rows in adapter order: entrust title, entrust rows, then the "show more" or "collapse" row,
	 * then the position title and one row per held stock. When there are no entrusts, the position
	 * title is row 0.
	 */
	class PositionAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private StockHolder stockHolder;
		private EntrustHolder entrustHolder;

		public PositionAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The extra 1 is the position-section title row, so it is drawn even with no stocks
			// and then shows the empty message.
			return getEntrustListItemCount() + stockList.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Every row before getEntrustListItemCount() is an entrust row and every later row is a
		 * position row. Negative positions also count as entrust rows whenever entrusts exist.
		 */
		@Override
		public int getItemViewType(int position) {
			int entrustCount = getEntrustListItemCount();
			if (entrustCount > 0 && position < entrustCount) {
				return ITEM_ENTRUST;
			}
			return ITEM_POSITION;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			int rowType = getItemViewType(position);

			// A new view gets its holder stored as a tag. A recycled view comes from the same view
			// type, so its tag is reused after the instanceof check.
			if (convertView == null) {
				if (rowType == ITEM_ENTRUST) {
					entrustHolder = new EntrustHolder();
					convertView = inflater.inflate(
							R.layout.broker_item_entrust_data, null);
					entrustHolder.data11 = (TextView) convertView
							.findViewById(R.id.data11);
					entrustHolder.data12 = (TextView) convertView
							.findViewById(R.id.data12);
					entrustHolder.data21 = (TextView) convertView
							.findViewById(R.id.data21);
					entrustHolder.data22 = (TextView) convertView
							.findViewById(R.id.data22);
					entrustHolder.data31 = (TextView) convertView
							.findViewById(R.id.data31);
					entrustHolder.data32 = (TextView) convertView
							.findViewById(R.id.data32);
					entrustHolder.data41 = (TextView) convertView
							.findViewById(R.id.data41);
					entrustHolder.data42 = (TextView) convertView
							.findViewById(R.id.data42);
					entrustHolder.data31_ = (TextView) convertView
							.findViewById(R.id.data31_);
					entrustHolder.data41_ = (TextView) convertView
							.findViewById(R.id.data41_);
					entrustHolder.itemtradeSpace = convertView
							.findViewById(R.id.itemtradeSpace);
					entrustHolder.itemEntrustMoreBtn = (RelativeLayout) convertView
							.findViewById(R.id.itemEntrustMoreBtn);
					entrustHolder.entrustMoreText = (TextView) convertView
							.findViewById(R.id.entrustMoreText);
					entrustHolder.itemEntrustLayout = (LinearLayout) convertView
							.findViewById(R.id.itemEntrustLayout);
					entrustHolder.itemPositionBtn = convertView
							.findViewById(R.id.positionBtn);
					entrustHolder.itemQuoteBtn = convertView
							.findViewById(R.id.itemQuoteBtn);
					entrustHolder.itemRevokeBtn = convertView
							.findViewById(R.id.itemRevokeBtn);
					convertView.setTag(entrustHolder);
				} else if (rowType == ITEM_POSITION) {
					stockHolder = new StockHolder();
					convertView = inflater.inflate(R.layout.broker_item_trade_data, null);
					stockHolder.data11 = (TextView) convertView.findViewById(R.id.data11);
					stockHolder.data12 = (TextView) convertView.findViewById(R.id.data12);
					stockHolder.data21 = (TextView) convertView.findViewById(R.id.data21);
					stockHolder.data22 = (TextView) convertView.findViewById(R.id.data22);
					stockHolder.data31 = (TextView) convertView.findViewById(R.id.data31);
					stockHolder.data32 = (TextView) convertView.findViewById(R.id.data32);
					stockHolder.data41 = (TextView) convertView.findViewById(R.id.data41);
					stockHolder.data42 = (TextView) convertView.findViewById(R.id.data42);
					stockHolder.data21_ = (TextView) convertView.findViewById(R.id.data21_);
					stockHolder.data31_ = (TextView) convertView.findViewById(R.id.data31_);
					stockHolder.data41_ = (TextView) convertView.findViewById(R.id.data41_);
					stockHolder.itemtradeSpace = convertView.findViewById(R.id.itemtradeSpace);
					stockHolder.itemPositionBtn = (LinearLayout) convertView.findViewById(R.id.positionBtn);
					stockHolder.itemQuoteBtn = (RelativeLayout) convertView.findViewById(R.id.itemQuoteBtn);
					stockHolder.itemDetailsBtn = (RelativeLayout) convertView.findViewById(R.id.itemDetailsBtn);
					stockHolder.itemBuyBtn = (RelativeLayout) convertView.findViewById(R.id.itemBuyBtn);
					stockHolder.itemSellBtn = (RelativeLayout) convertView.findViewById(R.id.itemSellBtn);
					stockHolder.itemSellText = (TextView) convertView.findViewById(R.id.itemSellText);
					stockHolder.itemPositionLayout = (LinearLayout) convertView.findViewById(R.id.itemPositionLayout);
					stockHolder.stock_account = (TextView) convertView.findViewById(R.id.stock_account);
					stockHolder.empty_tv = (TextView) convertView.findViewById(R.id.tv_empty);
					stockHolder.emptyLayout = convertView.findViewById(R.id.emptyLayout);
					stockHolder.dividerView1 = convertView.findViewById(R.id.dividerView1);
					stockHolder.dividerView2 = convertView.findViewById(R.id.dividerView2);
					convertView.setTag(stockHolder);
				}
			} else if (rowType == ITEM_ENTRUST) {
				if (convertView.getTag() instanceof EntrustHolder) {
					entrustHolder = (EntrustHolder) convertView.getTag();
				}
			} else if (rowType == ITEM_POSITION) {
				if (convertView.getTag() instanceof StockHolder) {
					stockHolder = (StockHolder) convertView.getTag();
				}
			}

			// Number of entrusts actually drawn; it drives both the entrust rows and the offset of
			// the position section.
			int entrustMaxIndex = tempEntrustList.size();

			// 当前委托
			if (rowType == ITEM_ENTRUST) {
				// The title row sets every field's size and visibility, because any recycled view
				// may have been a data row before.
				if (entrustMaxIndex > 0 && position == 0) {
					entrustHolder.data11.setText("当前委托");
					entrustHolder.data21.setText("名称代码");
					entrustHolder.data31_.setText("委托价/时间");
					entrustHolder.data41_.setText("委托/成交量");
					entrustHolder.data11
							.setTextColor(getResColor(R.color.b_color_second_text));
					entrustHolder.data11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					entrustHolder.data21.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					entrustHolder.data31_.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					entrustHolder.data41_.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					entrustHolder.data12.setVisibility(View.GONE);
					entrustHolder.data22.setVisibility(View.GONE);
					entrustHolder.data32.setVisibility(View.GONE);
					entrustHolder.data42.setVisibility(View.GONE);
					entrustHolder.data31.setVisibility(View.GONE);
					entrustHolder.data41.setVisibility(View.GONE);
					entrustHolder.data31_.setVisibility(View.VISIBLE);
					entrustHolder.data41_.setVisibility(View.VISIBLE);
					entrustHolder.itemEntrustLayout
							.setBackgroundResource(R.color.b_color_sub_title_bg);
					entrustHolder.itemEntrustMoreBtn.setVisibility(View.GONE);
					entrustHolder.itemEntrustLayout.setVisibility(View.VISIBLE);
				} else {
					// Data rows reset what the title row changed, for the same recycling reason.
					entrustHolder.data11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					entrustHolder.data21.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					entrustHolder.data31.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					entrustHolder.data41.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					entrustHolder.data12.setVisibility(View.VISIBLE);
					entrustHolder.data22.setVisibility(View.VISIBLE);
					entrustHolder.data32.setVisibility(View.VISIBLE);
					entrustHolder.data42.setVisibility(View.VISIBLE);
					entrustHolder.data31.setVisibility(View.VISIBLE);
					entrustHolder.data41.setVisibility(View.VISIBLE);
					entrustHolder.data31_.setVisibility(View.GONE);
					entrustHolder.data41_.setVisibility(View.GONE);
					entrustHolder.itemEntrustLayout
							.setBackgroundResource(R.color.color_white);
					// Entrust index is position - 1 because row 0 is the title; with 5 entrusts
					// expanded, index 5 is the collapse row and has no entrust.
					int index = position - 1;
					if (index < entrustMaxIndex) {
						EntrustStock entrustStock = tempEntrustList.get(
								index);
						entrustHolder.data11.setTextColor(PositionManager.getRealColorBg(
										entrustStock.getDelegateType()));
						entrustHolder.data11.setText(entrustStock.getDelegateType());
						entrustHolder.data12.setText(entrustStock.getDelegateState());

						entrustHolder.data21.setText(entrustStock.getStockName());
						entrustHolder.data22.setText(entrustStock.getStockCode());

						entrustHolder.data31.setText(entrustStock.getDelegateUnitPrice());
						entrustHolder.data32.setText(entrustStock.getDelegateTime());

						entrustHolder.data41.setText(entrustStock.getDelegateAmount());
						entrustHolder.data42.setText(entrustStock.getDealAmount());

						entrustHolder.data41.setTextColor(ImageUtil.getColor(entrustStock.getDelegateAmount()));
						entrustHolder.data42.setTextColor(ImageUtil.getColor(entrustStock.getDealAmount()));
					}
					// positionIndex is a list position, so position == positionIndex - 1 selects
					// this adapter row; its buttons get the entrust as a tag for itemListener.
					if (position == positionIndex - 1 && indexShowBoo) {
						entrustHolder.itemPositionBtn.setVisibility(View.VISIBLE);
						int index2 = position - 1;
						EntrustStock entrustStock = tempEntrustList.get(index2);

						entrustHolder.itemQuoteBtn.setTag(entrustStock);
						entrustHolder.itemRevokeBtn.setTag(entrustStock);
						entrustHolder.itemQuoteBtn.setOnClickListener(itemListener);
						entrustHolder.itemRevokeBtn.setOnClickListener(itemListener);
					} else {
						entrustHolder.itemPositionBtn.setVisibility(View.GONE);
					}
					// Expanded: the row just past the last entrust becomes "收起委托". Collapsed:
					// index entrustLength (3) becomes "查看更多委托", and any later index is hidden.
					if(entrustShowBoo){
						if (index < entrustMaxIndex) {
							entrustHolder.itemEntrustMoreBtn.setVisibility(View.GONE);
							entrustHolder.itemEntrustLayout.setVisibility(View.VISIBLE);
						}else{
							entrustHolder.entrustMoreText.setText("收起委托");
							entrustHolder.itemEntrustMoreBtn.setVisibility(View.VISIBLE);
							entrustHolder.itemEntrustLayout.setVisibility(View.GONE);
						}
					}else{
						if (index < entrustLength) {
							entrustHolder.itemEntrustMoreBtn.setVisibility(View.GONE);
							entrustHolder.itemEntrustLayout.setVisibility(View.VISIBLE);
						}else if (index == entrustLength) {
							entrustHolder.entrustMoreText.setText("查看更多委托");
							entrustHolder.itemEntrustMoreBtn.setVisibility(View.VISIBLE);
							entrustHolder.itemEntrustLayout.setVisibility(View.GONE);
						}else if (index > entrustLength) {
							entrustHolder.itemEntrustMoreBtn.setVisibility(View.GONE);
							entrustHolder.itemEntrustLayout.setVisibility(View.GONE);
						}
					}
				}
			}

			// 持仓数据
			else if (rowType == ITEM_POSITION) {

				// Rebuilds getEntrustListItemCount(), so the position title sits at headerLength,
				// the first stock at headerLength + 1 and the last at headerLength +
				// stockList.size().
				int headerLength = entrustMaxIndex;
				if (entrustShowBoo) {
					headerLength++;
				}
				if (headerLength > 0) {
					headerLength++;
				}
				if (stockList.size() == 0) {
					stockHolder.emptyLayout.setVisibility(View.VISIBLE);
					stockHolder.empty_tv.setVisibility(View.VISIBLE);
					stockHolder.empty_tv.setText("暂无持仓");
				} else {
					stockHolder.empty_tv.setVisibility(View.GONE);
					stockHolder.emptyLayout.setVisibility(View.GONE);
				}
				// Only the position title row can meet this condition, because rows before
				// headerLength are entrust rows.
				if (position <= headerLength) {
					stockHolder.data11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					stockHolder.data21_.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					stockHolder.data31_.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					stockHolder.data41_.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					// 持仓/市值 现价/成本 持仓/可卖 盈亏
					stockHolder.data11.setText("持仓/市值");
					stockHolder.data21_.setText("现价/成本");
					stockHolder.data31_.setText("持仓/可卖");
					stockHolder.data41_.setText("盈亏");
					stockHolder.data41_
							.setTextColor(getResColor(R.color.b_color_second_text));
					stockHolder.stock_account.setText("当前持仓（"
							+ stockList.size() + "）");
					if(headerLength>0){
						stockHolder.itemtradeSpace.setVisibility(View.VISIBLE);
					}
					stockHolder.data12.setVisibility(View.GONE);
					stockHolder.data22.setVisibility(View.GONE);
					stockHolder.data32.setVisibility(View.GONE);
					stockHolder.data42.setVisibility(View.GONE);
					stockHolder.data21_.setVisibility(View.VISIBLE);
					stockHolder.data31_.setVisibility(View.VISIBLE);
					stockHolder.data41_.setVisibility(View.VISIBLE);
					stockHolder.data21.setVisibility(View.GONE);
					stockHolder.data31.setVisibility(View.GONE);
					stockHolder.data41.setVisibility(View.GONE);
					stockHolder.itemPositionBtn.setVisibility(View.GONE);
					stockHolder.itemPositionLayout.setBackgroundResource(R.color.b_color_sub_title_bg);
					stockHolder.stock_account.setVisibility(View.VISIBLE);
					stockHolder.dividerView2.setVisibility(View.GONE);
					stockHolder.dividerView1.setVisibility(View.VISIBLE);
				} else {
					stockHolder.data11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					stockHolder.data21.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					stockHolder.data31.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					stockHolder.data41.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					stockHolder.itemtradeSpace.setVisibility(View.GONE);
					stockHolder.data12.setVisibility(View.VISIBLE);
					stockHolder.data22.setVisibility(View.VISIBLE);
					stockHolder.data32.setVisibility(View.VISIBLE);
					stockHolder.data42.setVisibility(View.VISIBLE);
					stockHolder.data41.setGravity(Gravity.RIGHT);
					// 与上面显示的时候要保持一致
					stockHolder.data21_.setVisibility(View.GONE);
					stockHolder.data31_.setVisibility(View.GONE);
					stockHolder.data41_.setVisibility(View.GONE);
					// 现价/成本 持仓/可卖 盈亏
					stockHolder.data21.setVisibility(View.VISIBLE);
					stockHolder.data31.setVisibility(View.VISIBLE);
					stockHolder.data41.setVisibility(View.VISIBLE);
					stockHolder.stock_account.setVisibility(View.GONE);
					stockHolder.dividerView1.setVisibility(View.GONE);
					// Shows the bottom divider only under the last stock row; for example, with 2
					// entrusts collapsed and 3 stocks, that is position 3 + 3 = 6.
					if (position == headerLength + stockList.size()) {
						stockHolder.dividerView2.setVisibility(View.VISIBLE);
					} else {
						stockHolder.dividerView2.setVisibility(View.GONE);
					}


					stockHolder.itemPositionLayout.setBackgroundResource(R.color.color_white);
					// Both cases give position - headerLength - 1; for example, with headerLength
					// 3, position 4 maps to stockList index 0.
					int index = position - 1;
					if (headerLength > 0) {
						index = position - headerLength - 1;
					}
					PositionStock positionStock = stockList.get(index);
					stockHolder.data11.setText(positionStock.getStockName());
					stockHolder.data12.setText(positionStock.getMarketTotalPrice());
					stockHolder.data21.setText(positionStock.getNewPrice());
					stockHolder.data22.setText(positionStock.getPerStockCost());
					stockHolder.data31.setText(positionStock.getActionAmount());
					stockHolder.data32.setText(positionStock.getTodaySellAmount());
					stockHolder.data41.setTextColor(ImageUtil.getColor(positionStock.getFloatIncome()));
					stockHolder.data41.setText(positionStock.getFloatIncome());
					stockHolder.data42.setTextColor(ImageUtil.getColor(positionStock.getFloatIncome()));
					stockHolder.data42.setText(positionStock.getFloatYield());
					// The same list-position offset as for entrusts decides whether this stock's
					// action bar is open.
					if (position == positionIndex - 1 && indexShowBoo) {
						stockHolder.itemPositionBtn.setVisibility(View.VISIBLE);
						try {
							// Stock type 9 hides the buy button and relabels sell as "借出". A type
							// that does not parse keeps the buy button and leaves the sell label
							// as it was.
							if (Integer.valueOf(positionStock.getStockType()) == 9) {
								stockHolder.itemBuyBtn.setVisibility(View.GONE);
								stockHolder.itemSellText.setText("借出");
							}else{
								stockHolder.itemBuyBtn.setVisibility(View.VISIBLE);
								stockHolder.itemSellText.setText("卖出");
							}
						} catch (NumberFormatException e) {
							stockHolder.itemBuyBtn.setVisibility(View.VISIBLE);
						}
					} else {
						stockHolder.itemPositionBtn.setVisibility(View.GONE);
					}
					
					stockHolder.itemQuoteBtn.setTag(positionStock);
					stockHolder.itemQuoteBtn.setOnClickListener(itemListener);
					stockHolder.itemDetailsBtn.setTag(positionStock);
					stockHolder.itemDetailsBtn.setOnClickListener(itemListener);
					stockHolder.itemBuyBtn.setTag(positionStock);
					stockHolder.itemBuyBtn.setOnClickListener(itemListener);
					stockHolder.itemSellBtn.setTag(positionStock);
					stockHolder.itemSellBtn.setOnClickListener(itemListener);
				}
			}

			return convertView;
		}
	}

	/**
	 * Holds the views of one entrust row so recycled rows skip findViewById; the fields ending in
	 * "_" are the title-row labels.
	 */
	public final class EntrustHolder {
		TextView data11;
		TextView data12;
		TextView data21;
		TextView data22;
		TextView data31;
		TextView data32;
		TextView data41;
		TextView data42;
		TextView data31_;
		TextView data41_;
		TextView entrustMoreText;
		View itemtradeSpace;
		RelativeLayout itemEntrustMoreBtn;
		LinearLayout itemEntrustLayout;
		View itemPositionBtn;
		View itemQuoteBtn;
		View itemRevokeBtn;
	}

	/**
	 * Holds the views of one position row, including the title-row labels (fields ending in "_"),
	 * the empty-state views and both dividers.
	 */
	public final class StockHolder {
		TextView data11;
		TextView data12;
		TextView data21;
		TextView data22;
		TextView data31;
		TextView data32;
		TextView data41;
		TextView data42;
		TextView data21_;
		TextView data31_;
		TextView data41_;
		TextView stock_account;
		View itemtradeSpace;
		RelativeLayout itemQuoteBtn;
		RelativeLayout itemDetailsBtn;
		RelativeLayout itemBuyBtn;
		RelativeLayout itemSellBtn;
		TextView itemSellText;
		LinearLayout itemPositionBtn;
		LinearLayout itemPositionLayout;
		TextView empty_tv;
		View emptyLayout;
		View dividerView1;
		View dividerView2;
	}

	/**
	 * Handles the title-bar, header and toolbar buttons registered in onCreate.
	 */
	OnClickListener btnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			final int id = v.getId();
			if (id == R.id.buyBtn) {
				BrokerRequestContext requstContext = new BrokerRequestContext(
						-1);
				requstContext.setBuySellType(0);
				requstContext.setUserTradeType(0);
				moveNextActivity(TradeRealOrderActivity.class, requstContext);
			} else if (id == R.id.sellBtn) {
				moveNextActivity(BonusRepoListActivity.class, null);
			} else if (id == R.id.cancelBtn) {
				BrokerRequestContext requstContext = new BrokerRequestContext();
				requstContext.setUserTradeType(0);
				moveNextActivity(TradeRealCancelActivity.class, requstContext);
			} else if (id == R.id.searchBtn) {
				BrokerRequestContext requstContext = new BrokerRequestContext();
				requstContext.setUserTradeType(0);
				moveNextActivity(TradeRealSearchActivity.class, requstContext);
			} else if (id == R.id.tAccount) {
				moveNextActivity(BrokerTransferActivity.class, null);
			} else if (id == R.id.img_home_menu) {
				showMainDialog();
			} else if (id == R.id.buyNewStock) {
				moveNextActivity(BrokerNewBuyActivity.class, null);
			} else if (id == R.id.backBtn) {
				finish();
			} else if(id == R.id.eyeBtn || id == R.id.tv_account){
				if(BrokerManager.getCurrentBrokerInfo()==null)
					return;
				boolean flag=BrokerSharedPreferencesManager.readBooleanData(TradePositionActivity.this, account+"eye", BrokerManager.getCurrentBrokerInfo().getBrokerID());
				BrokerSharedPreferencesManager.saveBooleanData(TradePositionActivity.this, account+"eye", BrokerManager.getCurrentBrokerInfo().getBrokerID(), !flag);
				switchAccountUI(!flag);
			}else if(id == R.id.tvTodayProfitLabel||id == R.id.tvTodayProfit){
				BrokerDialogTool.showTodayProfitDialog(TradePositionActivity.this);
			}
		}
	};

	/**
	 * Handles the buttons inside a row's action bar; each button carries its row's PositionStock
	 * or EntrustStock as its tag.
	 */
	OnClickListener itemListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			final int id = v.getId();
			// The quote button can carry either tag type; if it carries neither, empty strings go
			// to moveToStock.
			if (id == R.id.itemQuoteBtn) {
				try {
					String stockCode = "";
					String stockName = "";
					Object object = v.getTag();
					if (object instanceof PositionStock) {
						PositionStock positionStock = (PositionStock) v.getTag();
						stockName = positionStock.getStockName();
						stockCode = positionStock.getStockCode();
					} else if (object instanceof EntrustStock) {
						EntrustStock entrustStock = (EntrustStock) v.getTag();
						stockName = entrustStock.getStockName();
						stockCode = entrustStock.getStockCode();
					}

					BrokerActionManager.realAction.moveToStock(stockCode, stockName);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (id == R.id.itemDetailsBtn) {
				// 查看详情
				PositionStock positionStock = (PositionStock) v.getTag();
				// The detail screen gets the stock's list id and the PositionStock itself. A stock
				// type that does not parse leaves the type unset but still opens the screen.
				BrokerRequestContext requstContext = BrokerSystemRequestContext
						.getCommonRequst(
								-1,
								"",
								positionStock.getStockCode(),
								positionStock.getStockName(), positionStock.getStockMarket());
				requstContext.setId(positionStock.getListId());
				requstContext.setPositionStock(positionStock);
				try {
					requstContext.setType(Integer.valueOf(positionStock.getStockType()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				moveNextActivity(BrokerPositionSpecActivity.class, requstContext);

			} else if (id == R.id.itemBuyBtn) {
				PositionStock positionStock = (PositionStock) v.getTag();
				BrokerRequestContext requstContext = BrokerSystemRequestContext
						.getCommonRequst(-1,
								positionStock.getInnerCode(),
								positionStock.getStockCode(),
								positionStock.getStockName(), positionStock.getStockMarket());
				requstContext.setUserTradeType(0);
				requstContext.setBuySellType(0);

				moveNextActivity(TradeRealOrderActivity.class, requstContext);

			} else if (id == R.id.itemSellBtn) {
				// 卖出
				PositionStock positionStock = (PositionStock) v.getTag();
				try {
					// Stock type 9 opens BonusRepoActivity with request id 37 and returns. A type
					// that does not parse falls through to an ordinary sell order.
					if (Integer.valueOf(positionStock.getStockType()) == 9) {//回购
						BrokerRequestContext requstContext = new BrokerRequestContext(37);
						requstContext.setStockCode(positionStock.getStockCode());
						requstContext.setNeedRefresh(true);
						moveNextActivity(BonusRepoActivity.class, requstContext);
						return;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				BrokerRequestContext requstContext = BrokerSystemRequestContext
						.getCommonRequst(-1,
								positionStock.getInnerCode(),
								positionStock.getStockCode(),
								positionStock.getStockName(), positionStock.getStockMarket());
				requstContext.setUserTradeType(0);
				requstContext.setBuySellType(1);
				moveNextActivity(TradeRealOrderActivity.class, requstContext);

			} else if (id == R.id.itemRevokeBtn) {
				// 撤销当前委托
				entrustStock = (EntrustStock) v.getTag();
				// Only asks for confirmation here; the cancel request is sent by onDialogClick
				// through cancelOrder.
				BrokerDialogTool.showDialog("是否撤销该委托?", "");

			}
		}
	};

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Queues request 13, whose response fills the totals and both lists in updateViewData.
	 */
	public void requestRealData() {
		BrokerRequestContext requstContext = new BrokerRequestContext();
		requstContext.setRequestID(13);
		requstContext.setNeedRefresh(true);
		addRequestToRequestCache(requstContext);
	}

	/**
	 * Needs entrustStock to be set by a revoke click; its response is handled as id 16.
	 */
	private void cancelOrder() {
		BrokerRequestContext requstContext = new BrokerRequestContext();
		requstContext.setRequestID(16);
		requstContext.setOrderNo(entrustStock.getDelegateID());
		addRequestToRequestCache(requstContext);
	}

	@Override
	public void onDialogClick() {
		cancelOrder();
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.broker_traderealposition);
	}

	/**
	 * Closes any open action bar before reloading, since row positions may shift with the new
	 * data.
	 */
	@Override
	protected void refreshData() {
		indexShowBoo = false;
		requestRealData();
	}

	@Override
	protected void pullUpRefresh() {

	}

	@Override
	protected void pullDownRefresh() {
		refreshData();
	}

	BrokerPopTopView popView1;
	BrokerPopTopView popView2;

	@Override
	protected void itemClick(int position) {

		// Position 0 is the list header and 1 is the first adapter row, a title row either way, so
		// neither opens anything.
		if (position <= 1) {
			return;
		}
		// Entrust rows occupy list positions 2 to getEntrustListItemCount(), and the position
		// title sits just after them.
		int entrustMaxIndex = getEntrustListItemCount();
		if (position <= entrustMaxIndex) {
			// List position 2 is the first entrust, so position - 2 indexes the entrust list; with
			// 3 entrusts collapsed, positions 2 to 4 are entrusts.
			int entrustIndex=position-2;
			
			// Expanded: a tap on an entrust toggles its action bar, and a tap past the last
			// entrust collapses the section.
			if (entrustShowBoo) {
				if (entrustIndex < tempEntrustList.size()) {
					if ("4".equals(entrustList.get(entrustIndex).getStockType())) {
						BrokerToastTool.showToast("无法对此股票进行操作");
						indexShowBoo = false;
						positionIndex = -1;
						positionAdapter.notifyDataSetChanged();
						return;
					}
					if (position == positionIndex) {
						indexShowBoo = !indexShowBoo;
					} else {
						indexShowBoo = true;
						positionIndex = position;
					}
					
					positionAdapter.notifyDataSetChanged();
				}else{
					// Closes the open bar when its row lies among those collapsing hides: list
					// positions entrustLength + 2 up to tempEntrustList.size() + 1.
					if (positionIndex>=entrustLength+2&&positionIndex<tempEntrustList.size()+2) {
						indexShowBoo=false;
						positionIndex = -1;
					}
					entrustShowBoo = false;
					setTempEntrustList(entrustList);
					positionAdapter.notifyDataSetChanged();
				}
			}else{
				// Collapsed: indices 0 to 2 toggle an action bar, and index 3, the "show more"
				// row, expands the section.
				if (entrustIndex < entrustLength) {
					if ("4".equals(entrustList.get(entrustIndex).getStockType())) {
						BrokerToastTool.showToast("无法对此股票进行操作");
						indexShowBoo = false;
						positionIndex = -1;
						positionAdapter.notifyDataSetChanged();
						return;
					}
					if (position == positionIndex) {
						indexShowBoo = !indexShowBoo;
					} else {
						indexShowBoo = true;
						positionIndex = position;
					}
					positionAdapter.notifyDataSetChanged();
				}else {
					entrustShowBoo = true;
					setTempEntrustList(entrustList);
					positionAdapter.notifyDataSetChanged();
				}
			}
		} else if (position == entrustMaxIndex + 1) {//点击的标题头
			return;
		} else {
			// Stock rows start two after the entrust rows (header view plus position title); for
			// example, with an entrust count of 3, list position 5 is stock index 0.
			int index = position - entrustMaxIndex - 2;
			if ("4".equals(stockList.get(index).getStockType())) {
				BrokerToastTool.showToast("无法对此股票进行操作");
				indexShowBoo = false;
				positionIndex = -1;
				positionAdapter.notifyDataSetChanged();
				return;
			}
			if (position == positionIndex) {
				indexShowBoo = !indexShowBoo;
			} else {
				indexShowBoo = true;
				positionIndex = position;
			}
			positionAdapter.notifyDataSetChanged();
			int stockSize=stockList.size();
			if(stockSize>0){
				// Reacts only to the last stock row: list position entrust count + stock count +
				// 1.
				if(position==entrustMaxIndex+stockSize+1){
					listView.setSelection(listView.getBottom());
				}
			}
		}
	}

	/**
	 * Replaces the list reference rather than copying it, then rebuilds the rows actually drawn.
	 */
	public void setEntrustList(List<EntrustStock> entrustList) {
		this.entrustList = entrustList;
		setTempEntrustList(entrustList);
	}

	/**
	 * Kept by reference; getView and the profit code read it directly.
	 */
	public void setStockList(List<PositionStock> stockList) {
		this.stockList = stockList;
	}

	/**
	 * Rebuilds the drawn rows from the full list and the expanded state; a null list leaves no
	 * entrust rows.
	 */
	public void setTempEntrustList(List<EntrustStock> entrustList) {
		tempEntrustList.clear();
		// Three or fewer entrusts need no "show more" row, so the expanded state is cleared.
		if(entrustList==null||entrustList.size()<=entrustLength){
			entrustShowBoo = false;
			if(entrustList==null){
				return;
			}
		}
		if(entrustShowBoo){
			tempEntrustList.addAll(entrustList);
		}else{
			if(entrustList.size()<=entrustLength){
				tempEntrustList.addAll(entrustList);
			}else{
				// Copies 4 items when collapsed: getView draws the first 3 and turns the row at
				// index 3 into the "show more" button. For example, 6 entrusts give subList(0, 4).
				tempEntrustList.addAll(entrustList.subList(0, entrustLength+1));
			}
		}
	}

	/**
	 * Opens the history screen with type 2 and the title "当日委托".
	 */
	@Override
	public void onCheckNewEntrust() {
		BrokerRequestContext requstContext = new BrokerRequestContext(-1);
		requstContext.setTitle("当日委托");
		requstContext.setType(2);
		moveNextActivity(TradeRealDateHistoryActivity.class, requstContext);
	}

	/**
	 * Queues request 41, sent when the new-stock dialog is cancelled; its response branch in
	 * updateViewData does nothing.
	 */
	private void requestNoAlertBuyNew() {
		BrokerRequestContext requst = new BrokerRequestContext();
		requst.setRequestID(41);
		addRequestToRequestCache(requst);
	}

	/**
	 * Queues request 40 with the chosen stocks; error 2 on it is replayed from the dialog's stocks
	 * after the token update.
	 */
	private void requestBuyNew(List<NewStockData> newStockList) {
		BrokerRequestContext requst = new BrokerRequestContext();
		requst.setRequestID(40);
		requst.setNewStocks(newStockList);
		addRequestToRequestCache(requst);
	}

	/**
	 * Drops the dialog field, so a later account response with new stocks can build a fresh
	 * dialog.
	 */
	@Override
	public void onCancelNew() {
		if (mNewStockDialog != null) {
			mNewStockDialog.dismiss();
			mNewStockDialog = null;
		}
		requestNoAlertBuyNew();
	}

	/**
	 * Puts the dialog into its wait state until response 40 brings the results.
	 */
	@Override
	public void onBuyNew(List<NewStockData> stocks) {
		requestBuyNew(stocks);
		if (mNewStockDialog != null) {
			mNewStockDialog.showWaitState();
		}
	}

	private BuyNewStockDialog mNewStockDialog;
	private String account;
	
	private TextView tvTodayProfit;
	private TextView tvTodayProfitLabel;

	/**
	 * Without a current broker nothing is reloaded. Otherwise the open action bar is closed and
	 * the account is requested again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(BrokerManager.getCurrentBrokerInfo()==null)
			return;

		indexShowBoo = false;
		refreshData();
		// The stored value may hold several accounts joined by "&"; the first becomes account,
		// which keys the masking preference and fills the account label.
		String accounts=BrokerSharedPreferencesManager.readStringData(this, "account", BrokerManager.getCurrentBrokerInfo().getBrokerID());
		if (!BrokerCommonUtils.isEmpty(accounts)) {
			String[] accountArr=accounts.split("&");
			if(accountArr!=null){
				if(accountArr.length>0){
					account=accountArr[0];
				}
			}
		}
		
	}
/**
 * flag 为 true 时隐藏账户金额，为 false 时显示
 * @param flag
 */
	private void switchAccountUI(boolean flag) {
		// The closed-eye icon means amounts are masked; when shown, each value comes from the tag
		// stored by the last response, and a missing tag leaves the text as it is.
		eyeBtn.setImageResource(flag?R.drawable.b_close_eye:R.drawable.b_open_eye);
		if(!flag){
			Object realValue = realTotalValue.getTag();
			if (realValue != null) {
				realTotalValue.setText(realValue.toString());
			}
			Object realMarket = realTotalMarket.getTag();
			if (realMarket != null) {
				realTotalMarket.setText(realMarket.toString());
			}
			Object realused = realusedValue.getTag();
			if (realused != null) {
				realusedValue.setText(realused.toString());
			}
			Object realTotal = realTotalProfit.getTag();
			if (realTotal != null) {
				realTotalProfit.setText(realTotal.toString());
			}
			// An empty or null account leaves the account label unchanged in both states.
			if(!TextUtils.isEmpty(account)){
				tv_account.setText("(资金账户："+account+")");
			}
			Object todayProfit=tvTodayProfit.getTag();
			if(todayProfit!=null){
				tvTodayProfit.setText(todayProfit.toString());
			}
		}else{
			realTotalValue.setText("* * * *");
			realTotalMarket.setText("****");
			realusedValue.setText("****");
			realTotalProfit.setText("****");
			tvTodayProfit.setText("****");

			if(!TextUtils.isEmpty(account)){
				// Keeps the first length/4 characters and everything from floor(length * 0.75) on;
				// for a 12-character account that is characters 0 to 2, then "****", then 9 to 11.
				tv_account.setText("(资金账户："+account.substring(0,account.length()/4)+"****"+account.substring((int)Math.floor(account.length()*0.75))+")");
			}
		}
	}

	/**
	 * Builds a bottom-anchored menu dialog with change password, logout and change broker; any
	 * exception while building it is only printed.
	 */
	private void showMainDialog() {
		try {

			View layout = LayoutInflater.from(this).inflate(
					R.layout.broker_main_menu_dialog, null);
			final Dialog dlg = new Dialog(this,
					android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
			dlg.setContentView(layout);
			dlg.setCancelable(true);
			dlg.setCanceledOnTouchOutside(true);

			layout.findViewById(R.id.btn_change_pwd).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							dlg.dismiss();

						}
					});
			layout.findViewById(R.id.btn_logout).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							dlg.dismiss();
							// Sends request 11; its response in updateViewData logs the broker out
							// and finishes this screen.
							BrokerRequestManager.requestCommon(11);
						}
					});
			layout.findViewById(R.id.btn_select_broker).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							dlg.dismiss();
							// Passes this screen's inherited initRequest to the broker list.
							BrokerActionManager.realAction.moveBrokerList(
									TradePositionActivity.this, false, false,
									1,
									initRequest);
						}
					});

			dlg.show();

			dlg.getWindow().setGravity(Gravity.BOTTOM);
			dlg.getWindow().setWindowAnimations(R.style.DialogAnim);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
