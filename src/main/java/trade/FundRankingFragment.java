/*
 * Shows a fund ranking list loaded by request 186 and opens a fund when its row is tapped.
 * onActivityCreated sets up the header view, the adapter and the list height. lazyload and
 * pull-down send the request. updateViewData then replaces fundList, redraws the list and makes
 * the header container visible. The adapter reads fundList directly, so replacing the field and
 * notifying is enough to show new data.
 */
package trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import json2.StockJsonParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.FundRankingData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.fragment.basic.LazyLoadFragment;
import app.color.QuoteFormatter;

import java.util.ArrayList;
import java.util.List;

public class FundRankingFragment extends LazyLoadFragment {
    
	private View headerView;
	
	/**
	 * Starts as an empty list rather than null, so the adapter reports zero rows before the first
	 * reply.
	 */
	private List<FundRankingData> fundList = new ArrayList<FundRankingData>();
	
	private View containerView;

	private RankingAdapter adapter;
	
	private LayoutInflater inflater;
	
	public FundRankingFragment(){
	    
	}
	
	/**
	 * Makes the header container visible, and is called only after data arrives.
	 */
	private void showHeader(){
	    containerView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Has to run before showHeader, since containerView is set only here.
	 */
	private void initView(){
	    inflater = LayoutInflater.from(activity);
	    headerView = inflater.inflate(R.layout.header_fund_real_home, null);
	    containerView = headerView.findViewById(R.id.header_fund_container);
	}
	
	@Override
	protected void itemClick(int position) {
		// Ignores taps before data arrives; the position indexes fundList directly.
		if (fundList == null || fundList.size() == 0) {
			return;
		}
		FundRankingData fundRankingData = fundList.get(position);
		AppNavigator.openFundOrStock(170, fundRankingData.getInnercode(),fundRankingData.getFundcode(),fundRankingData.getFundname(),fundRankingData.getMarket());
	}

	@Override
	protected void lazyload() {
		refreshData();
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		adapter = new RankingAdapter(activity);
		refreshListView.getLayoutParams().height = DeviceInfo.getRemainingHeight(124, activity);
		listView.setAdapter(adapter);
		refreshListView.setScrollLoadEnabled(false); // 设置不用上拉刷新
	}

	@Override
	protected void pullDownRefresh() {
		refreshData();
	}

	@Override
	protected void pullUpRefresh() {
	}
	
	public void refreshData() {
		ActivityRequestContext activityRequestContext = new ActivityRequestContext();
		// Sends no parameters; the reply arrives in updateViewData with ID 186.
		activityRequestContext.setRequestID(186);
		AppNavigator.activity.addRequestToRequestCache(activityRequestContext);
	}

	public void updateViewData(int requestid, String json) {
		switch (requestid) {
		case 186:
		    // The parsed list replaces fundList as a whole, so a pull-down refresh never appends.
		    List<FundRankingData> list = StockJsonParser.parseFundRanking(requestid, json);
		    fundList = list;
		    adapter.notifyDataSetChanged();
		    showHeader();
		    setList();
			activity.showSuccessToast(true, requestid);
			break;
		}
	}

	/**
	 * Row view references, looked up once per inflated row and stored as its tag.
	 */
	private class RankingViewHolder{
        private TextView stockName;
        private TextView stockCode;
        private TextView newPrice;
        private TextView changeRate;
        private TextView priceTag;
        private TextView changeRateTag;
	}
	
	private class RankingAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public RankingAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			if (fundList != null) {
				return fundList.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			if (fundList != null && fundList.size() > 0) {
				return fundList.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
		    RankingViewHolder holder = null;
			if (convertView == null) {
				holder = new RankingViewHolder();
				convertView = inflater.inflate(R.layout.item_xsb, null);
			    holder.stockName = (TextView) convertView.findViewById(R.id.stockName);
			    holder.stockCode = (TextView) convertView.findViewById(R.id.stockCode);
			    holder.newPrice = (TextView)convertView.findViewById(R.id.newPrice);
			    holder.priceTag = (TextView) convertView.findViewById(R.id.priceTag);
			    holder.changeRate = (TextView) convertView.findViewById(R.id.changeRate);
			    holder.changeRateTag = (TextView) convertView.findViewById(R.id.changeRateTag);
				convertView.setTag(holder);
			} else {
				holder =(RankingViewHolder) convertView.getTag();
			}
			if(fundList != null && fundList.size() > 0){
			    FundRankingData fundRankingData = fundList.get(position);
			    holder.stockName.setText(fundRankingData.getFundname());
                holder.stockCode.setText(fundRankingData.getFundcode());
                // QuoteFormatter formats the price, and it also picks the colour of the rise rate
                // from that same text.
                holder.newPrice.setText(QuoteFormatter.formatPrice(fundRankingData.getValue()));
                holder.changeRate.setText(fundRankingData.getRiserate());
                holder.changeRate.setTextColor(QuoteFormatter.getColorByText(fundRankingData.getRiserate()));
                // Long values get a smaller font: "12.3456" has 7 characters and is drawn at 16,
                // while "1.234" is drawn at 18. Both branches set the size, so a recycled row
                // never keeps the size of an earlier row.
                if(fundRankingData.getValue().length() > 6){
                	holder.newPrice.setTextSize(16);
				} else {
					holder.newPrice.setTextSize(18);
				}

				// Names longer than 6 characters shrink from 16 to 14, and both sizes are set for
				// the same recycling reason.
				if(fundRankingData.getFundname().length() > 6){
					holder.stockName.setTextSize(14);
				} else {
					holder.stockName.setTextSize(16);
				}
			}
			return convertView;
		}
	}
	
}
