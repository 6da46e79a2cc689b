/*
 * Shows a user's pending trade orders, each row with a cancel button, in one of two modes chosen
 * by the launch request's user trade type. Type 0 uses the real-trading title and colors; any
 * other value uses the simulated ones. In simulated mode, request 56 fetches the logged-in user's
 * orders at start, on pull-down and after a successful cancel, and updateViewData shows the list
 * stored under key 0. Tapping cancel stores that row's order and opens a confirmation dialog.
 * onDialogClick then hands type 44 and the order's delegate id to AppNavigator, and a 44 reply
 * with result "1" triggers a fresh fetch. Tapping a row opens the stock's page.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.ClearStockParser;
import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.TradeStyleHelper;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;

import util3.DialogHelper;
import util3.StaticCaches;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TradeCancelActivity extends SystemBasicListActivity {

	private StockListAdapter adapter;
	/**
	 * Order whose cancel button was tapped last; onDialogClick reads it, so it has to be set
	 * before the dialog is confirmed.
	 */
	private EntrustStock selectedStock;
	/**
	 * 0 selects real-trading mode and any other value simulated mode; read once in onCreate and
	 * then checked by the dialog, the click listener and getView.
	 */
	private int userTradeType = -1;
	/**
	 * Starts as an empty list so the adapter count is 0 before any reply.
	 */
	private List<EntrustStock> stockList = new ArrayList<>();
	private int listOffset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		userTradeType = initRequest.getUserTradeType();

		this.pullListView.getLayoutParams().height = DeviceInfo.getRemainingHeight(44,this);

		listView.setDividerHeight(0);

		this.adapter = new StockListAdapter(this);
		listView.setAdapter(adapter);

		// The footer, the pull container and the list all take the same mode color so the screen
		// shows one background.
		if(userTradeType==0){

			titleNameView.setText("实盘交易撤单");
			findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResColor(R.color.color_real_bg));
			pullListView.setBackgroundColor(getResColor(R.color.color_real_bg));
			listView.setBackgroundColor(getResColor(R.color.color_real_bg));

			listOffset = 0;

		}else{

			titleNameView.setText("模拟交易撤单");
			// Scroll-to-load is turned off only in simulated mode.
			pullListView.setScrollLoadEnabled(false);
			findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResColor(R.color.color_main_bg));
			pullListView.setBackgroundColor(getResColor(R.color.color_main_bg));
			listView.setBackgroundColor(getResColor(R.color.color_main_bg));

			// Request 56 carries the user's id and type 1; pullDownRefresh and a successful cancel
			// reply build the same request again.
			ActivityRequestContext rc = new ActivityRequestContext();
			rc.setRequestID(56);
			rc.setId(UserSession.getUserId());
			rc.setType(1);

			this.addRequestToRequestCache(rc);
		}
	}
	@Override
	protected void pullUpRefresh() {
	}
	@Override
	protected void pullDownRefresh() {
		if(userTradeType==0){
			listOffset = 0;
		}else{
			ActivityRequestContext rc = new ActivityRequestContext();
			rc.setRequestID(56);
			rc.setId(UserSession.getUserId());
			rc.setType(1);

			this.addRequestToRequestCache(rc);
		}
	}


	@Override
	protected void refreshData() {
	}

	@Override
	public void onDialogClick() {
		// Confirming the dialog sends a cancel only in simulated mode; in real mode nothing
		// happens here.
		if(userTradeType!=0){
			String delegateID = selectedStock.getDelegateID();
			int deleteType = 44;
			AppNavigator.requestWithDialog(deleteType,delegateID);
		}
	}

	@Override
	protected void itemClick(int position) {

	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.common_list);
	}

	public void setStockList(List<EntrustStock> stockList) {
		this.stockList = stockList;
		adapter.notifyDataSetChanged();
		setList();
	}

	public void addStockList(List<EntrustStock> stockList) {
		this.stockList.addAll(stockList);
		adapter.notifyDataSetChanged();
		setList();
	}

	@Override
	public void updateViewData(int requestId, String Response) {
		super.updateViewData(requestId, Response);
		if (requestId == 56) {
			// The parser groups orders by integer key and only the list under key 0 is shown. A
			// null or empty map ends loading and keeps the current rows.
			Map<Integer,List<EntrustStock>> maps = ClearStockParser.parseStockMap(Response, UserSession.getUserId());
			if(maps==null||maps.size()<=0){
				setEnd();
				return;
			}
			setStockList(maps.get(0));
		} else if (requestId == 44) {
			UserData userData = UserDataParser.parseUserData(Response);
			if (userData == null)
				return;
			// Result "1" counts as success: the message is shown and the orders are fetched again
			// with request 56. Any other result only shows the message.
			if (userData.getResult().equals("1")) {
				ToastTool.showToast(userData.getMessage());
				ActivityRequestContext rc = new ActivityRequestContext();
				rc.setRequestID(56);
				rc.setId(UserSession.getUserId());
				rc.setType(1);

				this.addRequestToRequestCache(rc);
			} else {
				ToastTool.showToast(userData.getMessage());
			}

		}

	}

	/**
	 * One listener serves the row body and the cancel button of every row; each view carries its
	 * row's EntrustStock as tag, which getView sets.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			int vid = view.getId();
			if(vid==R.id.stockLayout){
				try {
					EntrustStock stock = (EntrustStock) view.getTag();
					String stockName = stock.getStockName();//股票名称
					String code = stock.getStockCode();//股票代码
					String stockCode = "";
					String type = "";
					if (userTradeType == 0) {

						// In real mode the inner code and type are looked up in
						// StaticCaches.names. Each entry drops its first two characters and is
						// split on commas: field 0 is the inner code, 1 the stock code, 3 the name
						// and 4 the type. The first entry whose name and code both match is used;
						// with no match the tap does nothing.
						int strLength = StaticCaches.names.size();
						for (int i = 0; i < strLength; i++) {
							String str = StaticCaches.names.get(i);
							String sub = str.substring(2);// 去掉前2位字符
							String[] items = sub.split(",");
							String innerCode = items[0];// innerCode
							String itemType = items[4];// 股票类型
							if (stockName.equals(items[3])
									&& code.equals(items[1])) {
								stockCode = innerCode;
								type = itemType;
								break;
							}
						}
						if (stockCode == null || "".equals(stockCode))
							return;
					} else {
						// Simulated orders carry their inner code and market directly, so no
						// lookup is needed.
						stockCode = stock.getInnerCode();
						type = stock.getStockMarket();
					}
					int typeCode = MarketTypeHelper.getStockTypeCode(type);
					AppNavigator.openFundOrStock(typeCode, stockCode, code, stockName,type);
				}catch(Exception e){
					e.printStackTrace();
				}
			}else if(vid==R.id.cancelBtn){
				// Only records the order and shows the dialog; the cancel itself waits for
				// onDialogClick.
				selectedStock = (EntrustStock) view.getTag();
			    DialogHelper.showAlertDialog("是否撤单?",true,"");
			}

		}
	};

	private class StockListAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public StockListAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return stockList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			StockViewHolder holder;
			if (convertView == null) {
				holder = new StockViewHolder();
				convertView = inflater.inflate(R.layout.cancelstockitem_, null);
				holder.stockLayout = (LinearLayout) convertView.findViewById(R.id.stockLayout);
				holder.stockName = (TextView) convertView.findViewById(R.id.stockName);
				holder.stockCode = (TextView) convertView.findViewById(R.id.stockCode);
				holder.operateView = (TextView) convertView.findViewById(R.id.opetate1);
				holder.stateView = (TextView) convertView.findViewById(R.id.state1);
				holder.priceView = (TextView) convertView.findViewById(R.id.price);
				holder.stockNumView = (TextView) convertView.findViewById(R.id.stockNum);
				holder.tradeTimeView = (TextView) convertView.findViewById(R.id.tradeTime);
				holder.freezeFundView = (TextView) convertView.findViewById(R.id.freezeFund);
				holder.cancelBtn = (RelativeLayout) convertView.findViewById(R.id.cancelBtn);
				holder.spaceLine = convertView.findViewById(R.id.spaceLine);
				convertView.setTag(holder);
			}else{
				holder = (StockViewHolder) convertView.getTag();
			}

			EntrustStock stock = stockList.get(position);
			holder.stockName.setText(stock.getStockName());
			holder.stockCode.setText(stock.getStockCode());

			holder.priceView.setText(stock.getDelegateUnitPrice());
			holder.stockNumView.setText(stock.getDelegateAmount());
			holder.tradeTimeView.setText(stock.getDelegateTime());
			holder.freezeFundView.setText(stock.getDelegateTotalPrice());

			// Real orders show the delegate type text as given and the order's own state.
			// Simulated orders map the type to a direction label and color and always show the
			// fixed state text "(已报)".
			if(userTradeType==0){

				holder.operateView.setBackgroundColor(TradeStyleHelper.getBuySellColor(stock.getDelegateType()));
				holder.operateView.setText(stock.getDelegateType());
				holder.stateView.setText("(" + stock.getDelegateState() + ")");
				holder.spaceLine.setBackgroundColor(getResColor(R.color.color_real_bg));

			}else{

				holder.operateView.setBackgroundColor(TradeStyleHelper.getDirectionColor(stock.getDelegateType()));
				holder.operateView.setText(TradeStyleHelper.getDirectionText(stock.getDelegateType()));
				holder.stateView.setText("(已报)");
				holder.spaceLine.setBackgroundColor(getResColor(R.color.color_main_bg));
			}

			// Tags and listeners are set on every bind so a recycled row's buttons point at the
			// order it now shows.
			holder.cancelBtn.setTag(stock);
			holder.cancelBtn.setOnClickListener(clickListener);
			holder.stockLayout.setTag(stock);
			holder.stockLayout.setOnClickListener(clickListener);

			return convertView;
		}
	}

	public final class StockViewHolder {
		LinearLayout stockLayout;
		RelativeLayout cancelBtn;
		TextView stockName;
		TextView stockCode;
		TextView operateView;//买卖
		TextView stateView;//委托状态
		TextView priceView;
		TextView stockNumView;
		TextView tradeTimeView;
		TextView freezeFundView;
		View spaceLine;
	}

}
