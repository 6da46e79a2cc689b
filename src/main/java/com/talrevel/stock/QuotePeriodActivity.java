/*
 * Shows one list that chooses how often quotes refresh, with one section for mobile networks and
 * one for WIFI. The list holds nine rows: positions 0 and 6 are section titles, positions 1–5 are
 * mobile choices and positions 7–8 are WIFI choices. On creation the activity looks up the stored
 * StockMarketUtils.mobilePeriod and wifiPeriod values to find which row is selected in each
 * section. A click writes the new value back to those static fields and saves both. The adapter
 * then redraws the list and puts a check mark on the two selected rows.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.StockMarketUtils;

/**
 * 行情刷新频率
 * 
 */
public class QuotePeriodActivity extends SystemBasicListActivity {
	/**
	 * periodNames and periodValues are parallel arrays indexed by list position. The title rows at
	 * 0 and 6 carry -1, 0 is the "不刷新" choice, and the other values match the seconds shown in the
	 * names.
	 */
	private String[] periodNames={"2G/3G/4G","不刷新","5秒","15秒","30秒","60秒","WIFI","不刷新","5秒"};
	private int[] periodValues={-1,0,5,15,30,60,-1,0,5};
	/**
	 * These are the fallbacks when no stored value matches: row 1 (value 0) for mobile and row 8
	 * (value 5) for WIFI.
	 */
	private int selectedIndex=1;
	private int selectedWifiIndex=8;
	private PeriodAdapter periodAdapter;
	
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.common_list);
	}


	@Override
	protected void refreshData() {
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 重置标题
		this.titleNameView.setText("行情刷新频率");
		translatedStatusBar();
		setStatusBarPaddingAndHeight(mainTitleLayout);
		pullListView.setPullRefreshEnabled(false);
		pullListView.setScrollLoadEnabled(false);
		
		periodAdapter=new PeriodAdapter(this);
		listView.setAdapter(periodAdapter);
		listView.setFooterDividersEnabled(false);
		/*
		 * 添加底部说明
		 */
		int padding= DeviceInfo.dpToPx(15,this);
		TextView footerView= new TextView(this);
		footerView.setPadding(padding,padding,padding,0);
		footerView.setText("据港交所要求，港股免费实时行情需点击刷新获取最新报价");
		footerView.setTextColor(getResColor(R.color.color_second_text));
		footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		footerView.setGravity(Gravity.CENTER_HORIZONTAL);
		footerView.setBackgroundColor(getResColor(R.color.color_main_bg));
		
		if (ChannelConfig.isPrimaryChannel()) {
			footerView.setVisibility(View.GONE);
		}
		
		listView.addFooterView(footerView);
		
		
		
		
		// Only positions 0–5 are searched, so the same values in the WIFI section cannot change
		// the mobile choice. For example, a mobilePeriod of 15 gives selectedIndex 3.
		for(int i=0; i<6; i++)
		{
			if(StockMarketUtils.mobilePeriod==periodValues[i])
				selectedIndex=i;
		}
		// Positions 6–8 are searched in the same way, so a wifiPeriod of 0 gives selectedWifiIndex
		// 7.
		for(int i=6; i<periodValues.length; i++)
		{
			if(StockMarketUtils.wifiPeriod==periodValues[i])
				selectedWifiIndex=i;
		}
	}
	@Override
	protected void itemClick(int position) {
		if(0<=position&&position<periodNames.length)
		{
			// The section titles at 0 and 6 fall outside both ranges, so clicking them changes
			// nothing. The list is still redrawn and the values are still saved.
			if(position>0&&position<6)
			{
				selectedIndex=position;
				StockMarketUtils.mobilePeriod=periodValues[position];
			}
			if(position>6)
			{
				selectedWifiIndex=position;
				StockMarketUtils.wifiPeriod=periodValues[position];
			}
			periodAdapter.notifyDataSetChanged();
			// Both periods are saved on every handled click, even though only one of them can
			// change.
			StockMarketUtils.savePeriodTime(this, StockMarketUtils.mobilePeriod, StockMarketUtils.wifiPeriod);
		}
	}
	
	
	
	/**
	 * 适配器
	 * 
	 */
	class PeriodAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		@Override
		public int getCount() {
			return periodNames.length;
		}
		public PeriodAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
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
		 * Any recycled row can come back at any position, so each branch sets the visibility of
		 * both the title view and the option layout.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PeriodViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new PeriodViewHolder();

				convertView = inflater.inflate(R.layout.quoteperioditem, null);
				viewHolder.periodLayout=(RelativeLayout)convertView.findViewById(R.id.periodLayout);
				viewHolder.periodText = (TextView)convertView.findViewById(R.id.periodText);
				viewHolder.periodSelected = (ImageView)convertView.findViewById(R.id.period_selected);
				viewHolder.periodTitle= (TextView)convertView.findViewById(R.id.periodTitle);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (PeriodViewHolder) convertView.getTag();
			}
			
			if(position==0||position==6)
			{
				viewHolder.periodLayout.setVisibility(View.GONE);
				viewHolder.periodTitle.setVisibility(View.VISIBLE);
				viewHolder.periodTitle.setText(periodNames[position]);
				
			}
			else
			{
				viewHolder.periodLayout.setVisibility(View.VISIBLE);
				viewHolder.periodTitle.setVisibility(View.GONE);
				viewHolder.periodText.setText(periodNames[position]);
			
				// selectedIndex and selectedWifiIndex come from different position ranges, so each
				// section can show at most one check mark.
				if(position == selectedIndex || position == selectedWifiIndex)
				{
					viewHolder.periodSelected.setVisibility(View.VISIBLE);
				}
				else
				{
					viewHolder.periodSelected.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

	}

	@Override
	protected void pullDownRefresh() {

	}

	@Override
	protected void pullUpRefresh() {

	}

	/**
	 * Holds the looked-up child views so getView can reuse them through the row view's tag.
	 */
	public class PeriodViewHolder {
		
		RelativeLayout periodLayout;
		/**
		 * 周期
		 */
		TextView periodText;
		/**
		 * 已选
		 */
		ImageView periodSelected;
		
		TextView periodTitle;
	}

}
