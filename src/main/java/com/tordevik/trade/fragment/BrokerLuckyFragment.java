/*
 * Shows a date-range list of history records with name and code, quantity, price and date columns.
 * onActivityCreated builds a start/end date header, defaults the range to one month before today
 * through today, and calls refreshData, which checks the range and queues request 25 on the host
 * activity. A response handed to updateViewData is parsed into luckyList, which LuckyAdapter reads
 * directly. Tapping either date posts a message to dateandtimeHandler, which opens a
 * DatePickerDialog. The chosen date flows through showDate, which updates the view text and the
 * compact request date, then requests again.
 */
package com.tordevik.trade.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevik.trade.R;
import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.data.entity.AccountAllData;
import com.talrevel.stock.data.entity.HistoryData;
import com.tordevik.trade.data.entity.TradeBasicData;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.fragment.basic.SystemBasicListFragment;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerToastTool;

import java.util.Calendar;
import java.util.List;

public class BrokerLuckyFragment extends SystemBasicListFragment{
	
	/**
	 * Used only by initView to inflate the date header; the adapter keeps its own inflater.
	 */
	private LayoutInflater inflater = null;
	private LinearLayout startLayout;
	private LinearLayout endLayout;
	private TextView startDateView;
	private TextView endDateView;
	private RelativeLayout dateLayout;
	private LuckyAdapter luckyAdapter;

	/**
	 * Rows read by LuckyAdapter; null counts as zero rows and is set on every failed or empty
	 * request-25 response.
	 */
	private List<HistoryData> luckyList; 
	
	/**
	 * Captured once in initData, so the default end date and the picker fallback date stay at the
	 * moment the fragment was set up.
	 */
	private Calendar calendar;
	
	/**
	 * 1 means the start date is being picked, 2 the end date, and -1 means no tap yet; showDate
	 * uses it to choose which bound to update.
	 */
	private int dateIndex=-1;
	/**
	 * Cleared on each tap and set by showDate before refreshing, so one tap triggers at most one
	 * request even if onDateSet fires again before the next tap.
	 */
	private boolean isShowDate = false;
	/**
	 * Compact yyyyMMdd form sent in the request, while the TextViews hold the yyyy-MM-dd form.
	 */
	private String startDate;
	private String endDate;
	
	// 日期选择器的初始日期
    private static int mYear;  
    /**
     * Month is 0-based here, as DatePickerDialog expects, unlike the 1-based months in the text
     * views.
     */
    private static int mMonth;  
    private static int mDay; 
	
	/**
	 * Left empty because initData turns scroll loading off.
	 */
	@Override
	protected void pullUpRefresh() {
		
	}
	
	public void setHistoryList(){
		setList();
		luckyAdapter.notifyDataSetChanged();
	}

	/**
	 * Reloads using the range currently shown in the header.
	 */
	@Override
	protected void pullDownRefresh() {
		refreshData();
	}
	
	/**
	 * Must run before initData, which attaches listeners and text to the views found here.
	 */
	private void initView(){

		inflater = LayoutInflater.from(getActivity());
		FrameLayout titleLayout = (FrameLayout) getView().findViewById(R.id.listTitleLayout);
		dateLayout = (RelativeLayout) inflater.inflate(R.layout.b_date_layout, titleLayout ,false);
		titleLayout.addView(dateLayout);
		startLayout = (LinearLayout) dateLayout.findViewById(R.id.startLayout);
		endLayout = (LinearLayout) dateLayout.findViewById(R.id.endLayout);
		startDateView = (TextView) dateLayout.findViewById(R.id.startDate);
		endDateView = (TextView) dateLayout.findViewById(R.id.endDate);
		
		
	}
	
	private void initData(){
		//-------------------加载数据-----------------------------------//
		View view=getView().findViewById(R.id.pull_to_load_footer_content);
		view.setBackgroundColor(activity.getResColor(R.color.b_color_real_bg));
		
		pullListView.setBackgroundColor(activity.getResColor(R.color.b_color_real_bg));
		listView.setBackgroundColor(activity.getResColor(R.color.b_color_real_bg));
	
		listView.setEmptyView(emptyView);
		
		// Both default dates derive from this instance.
		calendar = Calendar.getInstance();
		//日期选择器
		startLayout.setOnClickListener(btnListener);
		endLayout.setOnClickListener(btnListener);
		
		startDateView.setText("--");
		endDateView.setText(getDay());
		this.startDate = "";
		this.endDate = "";
		
		// The start date is this day of the previous month; in January the month goes from 0 to 12
		// and the year drops by one.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH)+1;
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		
		// 默认开始日期为一个月前
		month = month -1;
		if(month<=0){
			month = 12;
			year = year -1;
		}
		// Clamps the day to the previous month's length, so on the 31st after a 30-day month the
		// start day becomes 30.
		Calendar prev = (Calendar) calendar.clone();
		prev.add(Calendar.MONTH, -1);
		startDateView.setText(getDay(year ,month,Math.min(date, prev.getActualMaximum(Calendar.DAY_OF_MONTH))));
		
		
		// Reads back the formatted text and strips dashes to get the compact request form.
		startDate = startDateView.getText().toString();
		endDate = endDateView.getText().toString();
		
		if(startDate != null){
			startDate = startDate.replace("-", "");
		}
		if(endDate != null){
			endDate = endDate.replace("-", "");
		}
		dateLayout.setVisibility(View.VISIBLE);
		luckyAdapter = new LuckyAdapter(getActivity());
		listView.setAdapter(luckyAdapter);
		pullListView.setScrollLoadEnabled(false);
	}
	
	
	@Override
	protected void itemClick(int index) {
		
	}
	
	
	/**
	 * 刷新数据
	 */
	public void refreshData(){
		// When compareDate rejects the view strings, a toast is shown and no request is made; the
		// compact fields are not used for this check.
		if(!BrokerCommonUtils.compareDate(startDateView.getText().toString(), endDateView.getText().toString())){
			BrokerToastTool.showToast("开始日期不能大于结束日期");
			return;
		}
		
		BrokerRequestContext requestContext = new BrokerRequestContext();
		// 25 is the only ID that updateViewData handles.
		requestContext.setRequestID(25);
		requestContext.setStartDate(startDate);
		requestContext.setEndDate(endDate);
		// Without an attached activity the refresh is silently dropped.
		if(activity!=null){
			activity.addRequestToRequestCache(requestContext);
		}
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		
		
		// Order matters: views are created, then defaults are filled, then the first request reads
		// those defaults.
		initView();
		initData();
		refreshData();
	}
	
	
	/**
	 * Responses with any other request ID are parsed but otherwise ignored.
	 */
	public void updateViewData(int requestID, String message) {
		TradeBasicData data=TradeDataParseUtil.getBasicData(message);
		
		if(requestID==25){
			List<HistoryData> list=null;
			// A true result from handleErrorNo is treated as an error, and the list is cleared.
			if(!TradeManager.handleErrorNo(data, activity , null)){
				AccountAllData allData=TradeDataParseUtil.getHistoryData(message,requestID);
				setList();
				
				if(allData!=null){
					list=allData.getHistoryList();
					this.luckyList = list;
					setHistoryList();
				}else{
					luckyList = null;
				}
				
			}else{
				luckyList = null;
			}
			// Runs on every request-25 response, so the empty view shows whenever the adapter ends
			// up with zero rows.
			emptyText.setVisibility(View.VISIBLE);
			luckyAdapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * getItem returns null and getItemId returns 0, so rows are identified only by position in
	 * luckyList.
	 */
	private class LuckyAdapter extends BaseAdapter{

		private LayoutInflater inflater;

		public LuckyAdapter(Context context) {
			super();
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			if(null != luckyList){
				return luckyList.size();
			}else{
				return 0 ;
			}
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
		 * Reuses row views through ViewHolder; the column header lives inside the first row
		 * instead of being a separate list header.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.broker_item_broker_lucky, null);
				holder.broker_item_title1 = (TextView) convertView.findViewById(R.id.broker_item_title1);
				holder.broker_item_title2 = (TextView) convertView.findViewById(R.id.broker_item_title2);
				holder.broker_item_title3 = (TextView) convertView.findViewById(R.id.broker_item_title3);
				holder.broker_item_title4 = (TextView) convertView.findViewById(R.id.broker_item_title4);
				
				holder.broker_item_lucky1 = (TextView) convertView.findViewById(R.id.broker_item_lucky1);
				holder.broker_item_lucky2 = (TextView) convertView.findViewById(R.id.broker_item_lucky2);
				holder.broker_item_lucky3 = (TextView) convertView.findViewById(R.id.broker_item_lucky3);
				holder.broker_item_lucky4 = (TextView) convertView.findViewById(R.id.broker_item_lucky4);
				
				holder.broker_item_lucky1_min = (TextView) convertView.findViewById(R.id.broker_item_lucky1_min);
				holder.broker_item_lucky2_min = (TextView) convertView.findViewById(R.id.broker_item_lucky2_min);
				holder.broker_item_lucky3_min = (TextView) convertView.findViewById(R.id.broker_item_lucky3_min);
				
				holder.broker_item_title_layout = (LinearLayout) convertView.findViewById(R.id.broker_item_title_layout);
				holder.broker_item_lucky3_layout = (LinearLayout) convertView.findViewById(R.id.broker_item_lucky3_layout);
				holder.item1Layout = (LinearLayout) convertView.findViewById(R.id.item1Layout);
				
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			/**
			 * 设置数据、
			 * */
			HistoryData data = luckyList.get(position);
			if(position == 0){
				holder.broker_item_title_layout.setVisibility(View.VISIBLE);
				holder.broker_item_title1.setText("名称代码");
				holder.broker_item_title2.setText("中签数量");
				holder.broker_item_title3.setText("中签价格");
				holder.broker_item_title4.setText("中签日期");
			}else{
				// Needed because a recycled first-row view would otherwise keep its header visible
				// at later positions.
				holder.broker_item_title_layout.setVisibility(View.GONE);
			}
			
			// A null record leaves a recycled row showing its previous values.
			if(data != null){
				holder.broker_item_lucky1.setText(data.getStockName());
				holder.broker_item_lucky1_min.setText(data.getStockCode());
				holder.broker_item_lucky2.setText(data.getNewStockNum());
				holder.broker_item_lucky2_min.setVisibility(View.GONE);
				holder.broker_item_lucky3.setText(data.getNewStockPrice());
				holder.broker_item_lucky3_min.setVisibility(View.GONE);
				holder.broker_item_lucky4.setText(data.getAddTime());
				
				holder.broker_item_lucky1.setTextSize(14);
				holder.broker_item_lucky2.setTextSize(14);
				holder.broker_item_lucky3.setTextSize(14);
				holder.broker_item_lucky4.setTextSize(14);
			}
			
			return convertView;
		}
	}
	
	/**
	 * 列表项控件缓存
	 */
	public final class ViewHolder{
		
		/**
		 * Title views fill the header shown only above position 0.
		 */
		TextView broker_item_title1;
		TextView broker_item_title2;
		TextView broker_item_title3;
		TextView broker_item_title4;
		
		/**
		 * Name, quantity, price and date, in that column order.
		 */
		TextView broker_item_lucky1;
		TextView broker_item_lucky2;
		TextView broker_item_lucky3;
		TextView broker_item_lucky4;
		
		/**
		 * Only the first one is filled, with the stock code; the other two are hidden on each
		 * bind.
		 */
		TextView broker_item_lucky1_min;
		TextView broker_item_lucky2_min;
		TextView broker_item_lucky3_min;
		
		LinearLayout broker_item_title_layout;
		LinearLayout broker_item_lucky3_layout;
		LinearLayout item1Layout;
	}
	
	
	/**
	 * Formats the captured calendar as yyyy-MM-dd, adding 1 to its 0-based month.
	 */
	private String getDay(){
		StringBuffer sb = new StringBuffer();  
	    sb.append((calendar.get(Calendar.YEAR))).append("-")
	    .append(getValue(calendar.get(Calendar.MONTH)+1)).append("-")
	    .append(getValue(calendar.get(Calendar.DAY_OF_MONTH)));
	    return sb.toString();
	}
	
	/**
	 * Expects a 1-based month.
	 */
	private String getDay(int year , int month,int date){
		StringBuffer sb = new StringBuffer();  
	    sb.append(year).append("-")
	    .append(getValue(month)).append("-")
	    .append(getValue(date));
	    return sb.toString();
	}
	
	/**
	 * Pads to two digits, so 7 becomes "07" and 12 stays "12".
	 */
	private String getValue(int value){
		return (value<10 ? "0" : "") + value;
	}
	
	/**
	 * Parses the tapped bound's yyyy-MM-dd text into the static picker fields, subtracting 1 from
	 * the month.
	 */
	View.OnClickListener btnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				int viewId = v.getId();
				if (viewId == R.id.startLayout) {
					dateIndex = 1;
					isShowDate = false;
					String dateInfo = null;
					try {
						dateInfo = startDateView.getText().toString();
						String[] parts = dateInfo.split("-");
						mYear = Integer.valueOf(parts[0]);
						mMonth = Integer.valueOf(parts[1]) - 1;
						mDay = Integer.valueOf(parts[2]);
					} catch (Exception e) {
						mYear = calendar.get(Calendar.YEAR);
						mMonth = calendar.get(Calendar.MONTH);
						mDay = calendar.get(Calendar.DAY_OF_MONTH);
					}
					
					// The dialog is opened later through the handler, not directly: what 0 leads
					// to showDialog(1) and what 1 to showDialog(2).
					Message msg = new Message();
					msg.what = 0;
					dateandtimeHandler.sendMessage(msg);
				}else if(viewId == R.id.endLayout){
					dateIndex = 2;
					isShowDate = false;
					// Has no fallback; a parse failure is caught by the outer catch, and no dialog
					// opens.
					String dateInfo = endDateView.getText().toString();
					
					String []parts = dateInfo.split("-");
					mYear = Integer.valueOf(parts[0]);
					mMonth = Integer.valueOf(parts[1]) -1;
					mDay = Integer.valueOf(parts[2]);
					
					Message msg = new Message();
					msg.what = 1;
					dateandtimeHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	
	/**
	 * Converts the picker's 0-based month back to 1-based before passing it on.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
        	
        	BrokerLuckyFragment.this.showDate(year, (monthOfYear + 1), dayOfMonth);
        }
    };
    
    /**
     * Rejects a pick that would put start after end, leaving both bounds unchanged; otherwise it
     * updates one bound and resyncs the other's compact form from its view.
     */
    private void showDate(int year,int month,int day){
    	if(dateIndex ==1){
    		if(!BrokerCommonUtils.compareDate(getDay(year ,month, day), endDateView.getText().toString())){
    			BrokerToastTool.showToast("开始日期不能大于结束日期");
    			return;
    		}
    		startDateView.setText(getDay(year ,month, day));
    		// int plus String concatenation builds the compact form, so a year with month 3 and
    		// day 5 gives the year followed by "0305".
    		startDate = year + getValue(month) +getValue(day);
    		endDate = endDateView.getText().toString();
			if(endDate != null){
				endDate = endDate.replace("-", "");
			}
			
    	}else if(dateIndex == 2){
    		if(!BrokerCommonUtils.compareDate(startDateView.getText().toString(), getDay(year ,month, day))){
    			BrokerToastTool.showToast("开始日期不能大于结束日期");
    			return;
    		}
    		endDateView.setText(getDay(year ,month, day));
    		endDate = year + getValue(month) + getValue(day);
			startDate = startDateView.getText().toString();
			if(startDate != null){
				startDate = startDate.replace("-", "");
			}
    	}
    	// A second call after the same tap updates the dates but does not request again.
    	if (isShowDate){
    		return;
    	}
		isShowDate = true;
		refreshData();
    	
    }
    
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     */
    Handler dateandtimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                showDialog(1);
                break;
            case 1:
            	showDialog(2);
                break;
            }
        }
    };
    
    private void showDialog(int flag){
    	switch(flag){
		case 0:
			activity.showDialog(0);
			break;
		case 1:
		    // Opens at the static date parsed on tap; which bound the result updates depends on
		    // the dateIndex set by that tap.
		    new DatePickerDialog(activity, mDateSetListener, mYear, mMonth, mDay).show();
			break;
		case 2:
		    new DatePickerDialog(activity, mDateSetListener, mYear, mMonth, mDay).show();
			break;
    	}
    }
}
