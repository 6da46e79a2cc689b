/*
 * Shows trade history rows from historyList in a list bound to the tradesearchitem layout. Nothing
 * in the class fetches data: the refresh, paging and updateViewData callbacks are empty, and the
 * shown code changes the rows only in setHistoryList.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.HistoryData;
import com.talrevel.stock.data.manager.TradeStyleHelper;

import java.util.ArrayList;
import java.util.List;

public class TradeDayActivity extends SystemBasicListActivity{

	private List<HistoryData> historyList = new ArrayList<HistoryData>();

	private DayAdapter adapter;
	
	/**
	 * Fixed at 1 here; getView fills the value columns only when it is 1 or 3.
	 */
	private int requestType = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		adapter = new DayAdapter(this);
		listView.setAdapter(adapter);
	}
	
	private class DayAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		
		public DayAdapter(Context context){
			this.inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return historyList.size();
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
			DayViewHolder holder;
			// Inflates each row once and reuses its cached child views from the tag when the row
			// is recycled.
			if(convertView == null){
				holder = new DayViewHolder();
				convertView = inflater.inflate(R.layout.tradesearchitem, null);
				holder.stockLayout = (LinearLayout)convertView.findViewById(R.id.stockLayout);
				holder.stockNameView = (TextView)convertView.findViewById(R.id.stockName);
				holder.stockCodeView = (TextView)convertView.findViewById(R.id.stockCode);
				holder.tradeTimeView = (TextView)convertView.findViewById(R.id.tradeTime);
				holder.operateView = (TextView)convertView.findViewById(R.id.operate);
				holder.buyPriceView = (TextView)convertView.findViewById(R.id.buyPrice);
				holder.tradeValueView = (TextView)convertView.findViewById(R.id.tradeValue);
				holder.buyNumView = (TextView)convertView.findViewById(R.id.buyNum);
				holder.chargeView = (TextView)convertView.findViewById(R.id.charge);
				
				convertView.setTag(holder);
			}else{
				holder = (DayViewHolder)convertView.getTag();
			}
			
			HistoryData history = historyList.get(position);
			
			// For request types 1 and 3 the operate view gets a direction colour and text from
			// TradeStyleHelper, and the other columns show price, total, amount and fee.
			if(requestType == 1 ||requestType == 3){
				holder.tradeTimeView.setText(history.getAddTime());
				holder.operateView.setBackgroundColor(TradeStyleHelper.getDirectionColor(history.getType()));
				holder.operateView.setText(TradeStyleHelper.getDirectionText(history.getType()));
				holder.buyPriceView.setText(history.getTransactionUnitPrice());
				holder.tradeValueView.setText(history.getTotalPrice());
				holder.buyNumView.setText(history.getTransactionAmount());
				holder.chargeView.setText(history.getFee());
			}
			
			return convertView;
		}
		
	}
	
	
	public final class DayViewHolder {
		LinearLayout stockLayout;
		TextView stockNameView;
		TextView stockCodeView;
		TextView tradeTimeView;
		TextView operateView;
		TextView buyPriceView;
		TextView tradeValueView;
		TextView buyNumView;
		TextView chargeView;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Stores the caller's list as historyList and tells the adapter to reread it, so it must only
	 * be called after onCreate has created the adapter.
	 */
	public void setHistoryList(List<HistoryData> historyList){
		this.historyList = historyList;
		adapter.notifyDataSetChanged();
		setList();
	}

	@Override
	protected void refreshData() {
	}

	@Override
	protected void pullDownRefresh() {
	}

	@Override
	protected void pullUpRefresh() {
	}

	@Override
	protected void itemClick(int index) {
		
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.tradehistory);
	}

	@Override
	protected void updateViewData(int requestID, String result) {
	}
	
	
}
