/*
 * Lists new stock issues, shows how many shares the account may subscribe in the Shanghai and
 * Shenzhen markets, and shows an optional tips note. refreshData sends requests 2, 1 and 26, and
 * updateViewData handles each reply by its id: 2 decrypts and parses the stock list, 1 stores the
 * tip text, 26 fills the amount line. initView must run before initData, because initData uses the
 * views that initView finds. onResume reloads each time the screen comes to the front. Row taps go
 * through btnListener, which reads the stock kept in each view's tag.
 */
package com.tordevik.trade;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordevik.trade.MD5.TripleDesUtil;
import com.tordevik.trade.R;
import com.tordevik.trade.activity.baisc.SystemBasicListActivity;
import com.tordevik.trade.data.entity.AccountAllData;
import com.talrevel.stock.data.entity.AccountData;
import com.tordevik.trade.data.entity.NewStockData;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.tordevik.trade.data.manager.BrokerActionManager;
import com.tordevik.trade.data.manager.BrokerRequestManager;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerDialogTool;
import com.tordevik.trade.ui.component.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新股列表
 */
public class BrokerNewStockListActivity extends SystemBasicListActivity {

	/**
	 * Holds the last list passed to setStockList; the adapter gets the same list through setList.
	 */
	private List<StockDataContext> stockList;
	private StockAdapter stockAdapter;
	/**
	 * Text from the tips reply, shown in a dialog when the "?" note is tapped.
	 */
	private String tips;
	private TextView emptyText,noteText,buyAmount;
	private View emptyView;

	@Override
	protected void itemClick(int arg2) {

	}

	@Override
	protected void pullDownRefresh() {

		refreshData();
	}

	@Override
	protected void pullUpRefresh() {

	}

	@Override
	protected void refreshData() {

		// The replies come back to updateViewData under the same ids: 2 for the stock list, 1 for
		// the tips and 26 for the amounts the account may subscribe.
		BrokerRequestManager.requestCommon(2);
		BrokerRequestManager.requestCommon(1);
		BrokerRequestManager.requestCommon(26);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.broker_realcommonlist);
	}
	
	private void initData() {
		
		titleNameView.setText("新股申购");
		emptyText.setText("今日无新股");
		
		noteText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BrokerDialogTool.showCustomDialog(tips+"", "我知道了", false);
			}
		});
		// With an empty adapter the list shows emptyView; updateViewData makes emptyText visible
		// once a stock-list reply has arrived.
		listView.setEmptyView(emptyView);		
		stockAdapter = new StockAdapter();
		stockAdapter.setIsShowEmpty(false);
		listView.setAdapter(stockAdapter);
		setEnd();
	}
		
	private void initView() {
		emptyText =(TextView) this.findViewById(R.id.emptyText);
		emptyView = this.findViewById(R.id.emptyView);
		FrameLayout listTitleLayout=(FrameLayout)findViewById(R.id.listTitleLayout);
		// buyAmount and noteText are looked up after the title view is added, so they are found
		// whether they sit in the base layout or in this inflated title.
		View commonView = getLayoutInflater().inflate(R.layout.broker_new_stock_list_title,listTitleLayout, false);
		listTitleLayout.addView(commonView);
		buyAmount = (TextView) findViewById(R.id.buyAmount);
		noteText = (TextView) findViewById(R.id.noteText);
	}

	/**
	 * 可申购新股
	 */
	private class StockAdapter extends CommonAdapter<StockDataContext> {

		@Override
		protected ViewHolder bindView(int position, View convertView,ViewGroup parent) {
			
			ViewHolder holder = ViewHolder.get(convertView, parent,R.layout.broker_item_broker_newstock);
			
			TextView item_title1 = (TextView) holder.getView(R.id.broker_item_title1);
			TextView item_title2 = (TextView) holder.getView(R.id.broker_item_title2);
			TextView item_title3 = (TextView) holder.getView(R.id.broker_item_title3);
			TextView item_title4 = (TextView) holder.getView(R.id.broker_item_title4);
			View item_title_layout = holder.getView(R.id.broker_item_title_layout);
			View layoutStock = holder.getView(R.id.broker_item_stock1_layout);
			TextView item_stock1 = (TextView) holder.getView(R.id.broker_item_stock1);
			TextView item_stock2 = (TextView) holder.getView(R.id.broker_item_stock2);
			TextView item_stock3 = (TextView) holder.getView(R.id.broker_item_stock3);
			TextView item_stock4 = (TextView) holder.getView(R.id.broker_item_stock4);
			TextView item_stock1_min = (TextView) holder.getView(R.id.broker_item_stock1_min);
			// Only the first row shows the column headers. The other rows hide them explicitly,
			// because a recycled view may come from row 0 with its headers still visible.
			if (position == 0) {
				item_title_layout.setVisibility(View.VISIBLE);
				item_title1.setText("名称代码");
				item_title2.setText("发行价");
				item_title3.setText("申购日");
				item_title4.setText("操作");
			} else {
				item_title_layout.setVisibility(View.GONE);
			}
			StockDataContext stock = this.getItem(position);
			item_stock1.setText(stock.getStockName());
			item_stock1_min.setText(stock.getStockCode());
			item_stock2.setText(stock.getNewPrice());
			item_stock3.setText(stock.getPurchasedate());
			// The stock is tagged on both the row area and the action cell, so btnListener can get
			// it back from either.
			layoutStock.setTag(stock);
			layoutStock.setOnClickListener(btnListener);
			item_stock4.setTag(stock);
			item_stock4.setOnClickListener(btnListener);
			return holder;
		}
	}

	@Override
	protected void updateViewData(int id, String msg) {

		super.updateViewData(id, msg);

		switch (id) {

		case 2:
			// When handleErrorNo finds an error in the basic reply data it returns true, and the
			// list is left unchanged.
			if(TradeManager.handleErrorNo(TradeDataParseUtil.getBasicData(msg), this,null))
				return;
			List<StockDataContext> stockList = parseNewStock(msg);
			setList();
			emptyText.setVisibility(View.VISIBLE);//加载结束才显示该没有新股的描述
			setStockList(stockList);
			
			break;

		case 1:
			// Without tip data nothing changes. With non-empty more-tips text, the note shows a
			// "?" that opens the tips dialog.
			NewStockData NewStockTips =TradeDataParseUtil.getNewStockTips(msg);
			if(NewStockTips==null)return;
			tips = NewStockTips.getMoretips();
			if(!TextUtils.isEmpty(tips)){
				noteText.setVisibility(View.VISIBLE);
				noteText.setText("?");
			}
			break;
		case 26:
			AccountAllData data =TradeDataParseUtil.getNewStockAmount(msg);
			if(TradeManager.handleErrorNo(data, this,null))
				return;
			List<AccountData> listAccountData = data.getAccountList();
			// Each amount defaults to "0" when no entry exists for that market. Market type "1"
			// fills the Shanghai amount and "2" the Shenzhen amount; other types are ignored, and
			// a later entry of the same type overwrites an earlier one. For example, entries
			// ("1","5000") and ("2","3000") give 沪市5000股  深市3000股.
			String shAmount = "0";
			String szAmount = "0";
			for (int i = 0; i < listAccountData.size(); i++) {
				AccountData accountData = listAccountData.get(i);
				String marketType = accountData.getMarketType();
				if ("1".equals(marketType)) {
					shAmount = accountData.getEnableAmount();
				} else if ("2".equals(marketType)) {
					szAmount = accountData.getEnableAmount();
				}
			}
			buyAmount.setText("沪市"+shAmount+"股" + "  深市"+szAmount+"股");
			break;
		
		}

	}

	public void setStockList(List<StockDataContext> stockList) {
		this.stockList = stockList;
		stockAdapter.setList(stockList);
		stockAdapter.notifyDataSetChanged();
		setList();
	}

	/**
	 * Decrypts the message with TripleDesUtil before reading JSON, and the result must be an
	 * object with a "data" array. A key that is absent or null leaves its field unset. Any
	 * exception, including a failed decryption or a missing array, returns null and discards the
	 * partial list.
	 */
	private static List<StockDataContext> parseNewStock(String data) {

		if (BrokerCommonUtils.isNull(data)) {
			return null;
		}

		List<StockDataContext> stockList = new ArrayList<StockDataContext>();

		try {
			data = TripleDesUtil.decryptMode(data);
			JSONObject obj = new JSONObject(data);
			JSONArray array = obj.getJSONArray("data");

			for (int i = 0; i < array.length(); i++) {

				JSONObject json = array.getJSONObject(i);

				StockDataContext stock = new StockDataContext();
				if (!json.isNull("stock_code"))
					stock.setStockCode(json.getString("stock_code"));
				if (!json.isNull("stock_name"))
					stock.setStockName(json.getString("stock_name"));
				if (!json.isNull("last_price"))
					stock.setNewPrice(json.getString("last_price"));
				if (!json.isNull("issue_date"))
					stock.setPurchasedate(json.getString("issue_date"));
				if (!json.isNull("exchange_type"))
					stock.setExchangeType(json.getString("exchange_type"));
				stockList.add(stock);

			}

			return stockList;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	View.OnClickListener btnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			int id=v.getId();
			
			// The buy cell starts the buy screen, passing the stock's code, name, exchange type as
			// the market, issue price and market name as extras.
			if (id == R.id.broker_item_stock4) {
				try {
					StockDataContext stock = (StockDataContext) v.getTag();
					String stockCode = stock.getStockCode();
					String stockName = stock.getStockName();
					String stockMarket = stock.getExchangeType();
					String newPrice = stock.getNewPrice();	
					String stockMarketName=stock.getStockMarketName();
					Intent intent = new Intent(BrokerNewStockListActivity.this,BrokerBuyNewStockActivity.class);
					intent.putExtra("stockCode", stockCode);
					intent.putExtra("stockName", stockName);
					intent.putExtra("stockMarket", stockMarket);
					intent.putExtra("newPrice", newPrice);
					intent.putExtra("stockMarketName", stockMarketName);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (id == R.id.broker_item_stock1_layout) {
				// A tap on the rest of the row opens the stock's quote page; an exception while
				// reading the tag is printed and the tap is ignored.
				try {
					StockDataContext stock = (StockDataContext) v.getTag();
					String innerCode=stock.getInnerCode() ;
					String marketCode=stock.getTradingCode();
					String stockName=stock.getStockName();
					String marketType=stock.getDetailMarket();
					
					BrokerActionManager.realAction.moveToStock(innerCode,marketCode,stockName,marketType);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		initView();
		initData();
		showDialog(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also follows onCreate, so this is the first load as well as the reload after
		// returning from the buy screen.
		refreshData();
	}
	@Override
	public void onDialogClick() {
		
	}
	
}
