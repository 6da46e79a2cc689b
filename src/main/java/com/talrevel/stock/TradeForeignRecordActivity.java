/*
 * Shows the foreign trade history for a real (type 0) or simulated (type 1) account as a paged
 * list, with an optional date and order-type filter. onCreate binds views, resolves the account
 * type and default filter, then sends the first request. Every request goes through refreshData,
 * which reads the shared fields startDate, endDate, queryType and curPage. The reply arrives in
 * updateViewData, which replaces or appends to historyList and then calls setHistoryList, which
 * marks date separators and redraws HistoryAdapter. The filter dialog and the close button change
 * those shared fields and reload from page 1.
 */
package com.talrevel.stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.ResponseParser3;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.ForeignTradeHistoryData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.TimePickerDialog;

import util3.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TradeForeignRecordActivity extends SystemBasicListActivity
{
	/**
	 * Shared by the adapter, item clicks and updateViewData. It is replaced wholesale on page 1
	 * and appended to on later pages.
	 */
	private List<ForeignTradeHistoryData> historyList = new ArrayList<>();
	/**
	 * 1-based page index sent with each request. It is rolled back by one when a later page fails.
	 */
	private int curPage = 1;
	private int tradeType;

	private LinearLayout emptyView;
	private TextView emptyText;
	private RelativeLayout  entrustDateLayout;
	private TextView startDateText;
	private TextView endDateText;
	private TextView undoEntrustText;
	private ImageView closeDateButton;
	private String startDate;
	private String endDate;
	/**
	 * Defaults to 1. Any other value from the filter dialog also shows undoEntrustText.
	 */
	private int queryType = 1;
	/**
	 * Reused by getDay, so it must hold the intended day when getDay is called.
	 */
	private Calendar calendar;
	private HistoryAdapter historyAdapter;

	@Override
	protected void setLayout()
	{
		setContentView(R.layout.foreign_trade_history);
	}

	private void initView()
	{
		emptyView = (LinearLayout) findViewById(R.id.emptyview);
		emptyText = (TextView) findViewById(R.id.emptytext);
		entrustDateLayout = (RelativeLayout) findViewById(R.id.entrustDateLayout);
		startDateText = (TextView) findViewById(R.id.startDateTip);
		endDateText = (TextView) findViewById(R.id.endDateTip);
		closeDateButton = (ImageView) findViewById(R.id.closeDateTip);
		undoEntrustText = (TextView) findViewById(R.id.undoEntrustText);
	}

	private void initData()
	{
		Intent intent = getIntent();
		// -1 marks "not given" and is overridden below by the init request or by the account flag.
		tradeType = intent.getIntExtra("tradeType", -1);

		ActivityRequestContext initRequest = (ActivityRequestContext) intent.getSerializableExtra("initRequest");
		if(initRequest != null && initRequest.getUserTradeType() != -1){
			this.tradeType = initRequest.getUserTradeType();
		}

		if (tradeType == -1)
		{
			// Only flag values 0 and 1 set the type and title; any other value leaves tradeType at
			// -1.
			int openAccountFlag = ForeignTradeManager.openAccountFlag;
			if (openAccountFlag == 0)
			{
				tradeType = 0;
				titleNameView.setText("实盘-交易记录");
			} else if (openAccountFlag == 1)
			{
				tradeType = 1;
				titleNameView.setText("模拟-交易记录");
			}
		} else
		{
			if (tradeType == 0)
			{
				titleNameView.setText("实盘-交易记录");
			} else if (tradeType == 1)
			{
				titleNameView.setText("模拟-交易记录");
			}
		}
		emptyText.setText("暂无交易记录~");

		closeDateButton.setOnClickListener(clickListener);

        talkBtn.setVisibility(View.VISIBLE);
        talkText.setText("筛选");
        talkBtn.setOnClickListener(clickListener);

        // Matches the footer and list backgrounds to the main background so the 30px dividers show
        // as gaps between rows.
        findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResColor(R.color.color_main_bg));
		pullListView.setBackgroundColor(getResColor(R.color.color_main_bg));
        listView.setDivider(getBasicDrawable(R.drawable.divider_color));
        listView.setBackgroundColor(getResColor(R.color.color_main_bg));
        listView.setDividerHeight(30);
        // Must run before the first refreshData, because it fills in the default startDate and
        // endDate.
        resetFilter();
        historyAdapter = new HistoryAdapter(this);
        listView.setAdapter(historyAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// initView must run before initData, since initData and resetFilter use the views it
		// binds.
		initView();
		initData();
		refreshData();
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
	}

	View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				int id = v.getId();
				if (id == R.id.talkBtn)
				{
					// The dialog opens with the current order type and the dates shown on screen,
					// so an active filter is preselected. Its result comes back through
					// messageHandler.
					int type = queryType;
					String startDateText = TradeForeignRecordActivity.this.startDateText.getText().toString();
					String endDateText = TradeForeignRecordActivity.this.endDateText.getText().toString();
					TimePickerDialog timeDialog = new TimePickerDialog(TradeForeignRecordActivity.this,
							messageHandler, "筛选", type, startDateText, endDateText);
					timeDialog.show();
				} else if (id == R.id.closeDateTip)
				{
					// Closing the date bar drops the filter entirely: the default range is
					// restored and page 1 is loaded again.
					entrustDateLayout.setVisibility(View.GONE);
					resetFilter();
					curPage = 1;
					refreshData();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};

	private Handler messageHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			// Only what == 1, sent by TimePickerDialog on confirm, is handled; other messages are
			// ignored.
			switch (msg.what)
			{
				case 1:
					Bundle bundle = msg.getData();
					startDate = bundle.getString("startDate");
					endDate = bundle.getString("endDate");
					// The "onlyexe" value becomes the query type. Any value other than 1 reveals
					// the undoEntrustText label.
					queryType = bundle.getInt("onlyexe");
					startDateText.setText(bundle.getString("startDateText"));
					endDateText.setText(bundle.getString("endDateText"));
					entrustDateLayout.setVisibility(View.VISIBLE);
					if(queryType != 1){
						undoEntrustText.setVisibility(View.VISIBLE);
					}else{
						undoEntrustText.setVisibility(View.GONE);
					}
					// A new filter always restarts paging, so updateViewData replaces the list
					// instead of appending.
					curPage = 1;
					refreshData();
					break;
			}
		}

	};

    @Override
	protected void refreshData( )
	{
		// An invalid range sends no request, so the list keeps its current contents.
		if(!StringUtils2.isDateRangeValid(startDate,endDate)){
			ToastTool.showToast("开始日期不能大于结束日期");
			return;
		}

		ActivityRequestContext requestContext = new ActivityRequestContext();
		// 实盘与模拟使用不同的请求
		if (tradeType == 0)
		{
			// 228 and 245 are the only IDs that updateViewData accepts, one for each account type.
			requestContext.setRequestID(228);
		} else if (tradeType == 1)
		{
            requestContext.setRequestID(245);
		}
		requestContext.setStartDate(startDate);
		requestContext.setEndDate(endDate);
		requestContext.setCurPage(curPage);
		requestContext.setType(queryType);

		// Queued through the base class. The reply is expected in updateViewData under the same
		// request ID.
		addRequestToRequestCache(requestContext);
	}

	public void setHistoryList( )
	{
        // markDateVisibility changes the records in place and returns the same list, so the
        // adapter sees the new flags when notified.
        setList();
        historyList = markDateVisibility(historyList);
        historyAdapter.notifyDataSetChanged();
        // Only a fresh first page scrolls back to the top; appended pages keep the scroll
        // position.
        if (curPage == 1)
        {
            listView.setSelection(0);
        }
	}

    /**
     * Caches the row views of one list item so recycled rows skip the findViewById lookups.
     */
    public final class OrderViewHolder
    {
        TextView operateDate;

        TextView operateTip;

        TextView stockName;

        TextView status;

        TextView entrustNum;

        TextView stockCode;

        TextView dealNum;

        TextView entrustPrice;

        TextView isdlpText;

        TextView entrustPriceTip;

        TextView entrustNumTip;

        TextView operateStateTip;

        LinearLayout stockLayout;

        RelativeLayout splitLayout;

        TextView splitTimeText;

        ImageView marketNullIcon;
    }

    private class HistoryAdapter extends BaseAdapter
    {
        private LayoutInflater inflater;

        public HistoryAdapter(Context context)
        {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent)
        {
            OrderViewHolder holder;

            // A null view means no recycled row exists, so the row is inflated and its views are
            // looked up once. A recycled row reuses the holder stored in its tag.
            if (view == null)
            {
                holder = new OrderViewHolder();
                view = inflater.inflate(R.layout.item_foreign_trade_history,
                        null);
                holder.entrustNum = (TextView) view
                        .findViewById(R.id.entrustNum);
                holder.entrustPrice = (TextView) view
                        .findViewById(R.id.entrustPrice);
                holder.operateDate = (TextView) view
                        .findViewById(R.id.operateDate);
                holder.operateTip = (TextView) view
                        .findViewById(R.id.operateTip);
                holder.stockName = (TextView) view
                        .findViewById(R.id.stockName);
                holder.status = (TextView) view.findViewById(R.id.status);
                holder.stockCode = (TextView) view
                        .findViewById(R.id.stockCode);
                holder.dealNum = (TextView) view.findViewById(R.id.dealNum);
                holder.stockLayout = (LinearLayout) view
                        .findViewById(R.id.stockLayout);
                holder.splitLayout = (RelativeLayout) view
                        .findViewById(R.id.splitLayout);
                holder.splitTimeText = (TextView) view.findViewById(R.id.tvSplitTime);
                holder.entrustPriceTip = (TextView) view.findViewById(R.id.entrustPriceTip);
                holder.entrustNumTip = (TextView) view.findViewById(R.id.entrustNumTip);
                holder.operateStateTip = (TextView) view.findViewById(R.id.operateStateTip);
                holder.marketNullIcon = (ImageView) view.findViewById(R.id.marketNull);
                holder.isdlpText = (TextView) view.findViewById(R.id.isdlpTxt);
                view.setTag(holder);
            } else
            {
                holder = (OrderViewHolder) view.getTag();
            }

            final ForeignTradeHistoryData order = historyList.get(position);
            if (order != null)
            {
                // Every visibility and text is set on each call, because a recycled row still
                // carries the values of its previous record.
                holder.marketNullIcon.setVisibility(order.isShort() ? View.VISIBLE:View.GONE);
                holder.operateTip.setText(order.getBsName());
                if("B".equals(order.getBsType())){
                    holder.operateTip.setBackgroundColor(getResColor(R.color.color_fund_f23030));
                }else if("S".equals(order.getBsType())){
                    holder.operateTip.setBackgroundColor(getResColor(R.color.color_fund_5c8ae6));
                }

                if (order.getOrderStatus() != null){
                    // Status "3" or "5" switches the row to fill details: execution price and
                    // filled amount. Any other status shows the order price and the status name.
                    if(order.getOrderStatus().equals("3") || order.getOrderStatus().equals("5")){//已成交
                        holder.entrustPriceTip.setText("成交价格");
                        holder.entrustNumTip.setText("成交数量");
                        holder.operateStateTip.setText("成交金额");
                        holder.entrustPrice.setText(order.getExecPrice() );
                        holder.status.setText(order.getFilledamount());
                    } else {
                        holder.entrustPriceTip.setText("委托价格");
                        holder.entrustNumTip.setText("成交数量");
                        holder.operateStateTip.setText("状        态");
                        holder.entrustPrice.setText(order.getPrice());
						holder.status.setText(order.getStatusName());
                    }

                }

                // The label is shown only for the exact string "1"; null or any other value hides
                // it.
                if("1".equals(order.getIsdlp())){
                    holder.isdlpText.setVisibility(View.VISIBLE);
                } else {
                    holder.isdlpText.setVisibility(View.GONE);
                }

                holder.stockName.setText(order.getStockName());

                holder.entrustNum.setText(order.getFilled());

                holder.operateDate.setText(order.getOrderDateTime());

                holder.stockCode.setText("(" + order.getSymbol() + ")");

                holder.dealNum.setText(order.getQuantity());

                holder.stockLayout.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {

                        // The market code gives both the stock type code and the market passed to
                        // the detail screen.
                        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(order.getDetailedMarket()), order.getInnerCode(), order.getSymbol(), order.getStockName(), order.getDetailedMarket());
                    }
                });
                // The font shrinks with the name length. For example, 25 characters gives 10sp,
                // and 45 characters first sets 10sp, then 8sp. Names of 20 characters or fewer get
                // 14sp.
                if (order.getStockName().length() > 20)
                {
                    holder.stockName.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 10);
                    if (order.getStockName().length() > 40)
                    {
                        holder.stockName.setTextSize(
                                TypedValue.COMPLEX_UNIT_SP, 8);
                    }
                } else
                {
                    holder.stockName.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 14);
                }

                // showDate is set by markDateVisibility, so only the first row of each day shows
                // the day header.
                if(!order.isShowDate()){
                	holder.splitLayout.setVisibility(View.GONE);
                	holder.splitTimeText.setVisibility(View.GONE);
                }else{
                	holder.splitLayout.setVisibility(View.VISIBLE);
                	holder.splitTimeText.setVisibility(View.VISIBLE);
                	// With an empty order date, the separator is visible with no text.
                	if (!StringUtils2.isEmpty(order.getOrderDate())){
                		// Removes any whitespace followed by an hour:minute part, so the header
                		// shows only the day portion of the order date.
                		String toString = order.getOrderDate().replaceAll("\\s+\\d+:\\d+", "");
                		holder.splitTimeText.setText(toString);
                	} else {
                		holder.splitTimeText.setText("");
                	}
                }
            }
            return view;
        }

        @Override
        public int getCount()
        {
			// A null list counts as zero rows rather than throwing.
			if (historyList != null){
				return historyList.size();
			}else{
				return 0;
			}
        }

        @Override
        public Object getItem(int arg0)
        {
            return null;
        }

        @Override
        public long getItemId(int arg0)
        {
            return 0;
        }
    }

	@Override
	protected void pullUpRefresh()
	{
		// The page advances only if the range is valid. Otherwise refreshData shows the toast and
		// returns, and curPage stays unchanged.
		if (StringUtils2.isDateRangeValid(startDate, endDate))
		{
			curPage = curPage + 1;
		}
		refreshData();
	}

	@Override
	protected void pullDownRefresh()
	{
		// Restarting at page 1 makes updateViewData replace the list.
		curPage = 1;
		refreshData();
	}

	@Override
	protected void updateViewData(int requestId, String result)
	{
		super.updateViewData(requestId, result);
		if (requestId == 228 || requestId == 245)
		{
			emptyView.setVisibility(View.GONE);
			// The error is checked through handleErrorResponse on the parsed error; records are
			// parsed only when that returns false.
			int errorCode = ResponseParser3.parseErrorCode(result);
			if (!ForeignTradeManager.handleErrorResponse(ResponseParser3.parseError(result), this, null))
			{
				List<ForeignTradeHistoryData> list = ResponseParser3.parseForeignTradeHistory(result);
				// An empty or null page marks the end of paging, whether it is page 1 or a later
				// page.
				if (list == null||list.size() == 0)
				{
					setEnd();
				}

				if (curPage > 1)
				{
					if (list != null)
					{
						historyList.addAll(list);
					}
				} else
				{
					// On page 1, an empty result shows the empty view. updateViewData hid it at
					// entry, so a non-empty page keeps it hidden.
					if (list == null||list.size() ==0)
					{
						emptyView.setVisibility(View.VISIBLE);
					}
					setStart();
					// A null parse result becomes an empty list, so the adapter and
					// markDateVisibility never receive null.
					historyList = list != null ? list : new ArrayList<ForeignTradeHistoryData>();
				}
				setHistoryList();
			} else if (curPage > 1)
			{
				// Undoing the increment from pullUpRefresh means the next pull-up asks for the
				// same page again.
				curPage = curPage - 1;
			}
		}
	}

	@Override
	protected void itemClick(int position)
	{
		// Opens the detail screen for the tapped order and passes the account type along, so the
		// detail view uses the same real or simulated mode.
		if(historyList != null && historyList.size() > 0){
			ForeignTradeHistoryData data = historyList.get(position);
			ActivityRequestContext context = new ActivityRequestContext();
			context.setId(data.getOrderNo());
			context.setUserTradeType(tradeType);
			moveNextActivity(TradeForeignRecordDetailsActivity.class,context);
		}
	}

	private String getDay()
	{
		// Builds the calendar's current day as yyyy-MM-dd with zero-padded month and day.
		// Calendar.MONTH is 0-based, so 1 is added.
		return new StringBuffer().append(calendar.get(Calendar.YEAR))
				.append("-").append(getValue(calendar.get(Calendar.MONTH) + 1))
				.append("-").append(getValue(calendar.get(Calendar.DAY_OF_MONTH))).toString();
	}

	private String getValue(int num)
	{
		// Pads one-digit values only, so 7 becomes "07" and 12 stays "12".
		return (num < 10 ? "0" : "") + num;
	}

	private void resetFilter(){
		calendar = Calendar.getInstance();
		// getDay must run before calendar.add, because add moves the same shared calendar back
		// 3650 days.
		endDate = getDay();
		calendar.add(Calendar.DATE, -3650);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String dateStr = sdf.format(calendar.getTime());
		startDate = dateStr;
		// Removing the dashes leaves both bounds as 8-digit yyyyMMdd strings, which is the form
		// sent in the request.
		if(startDate != null){
			startDate = startDate.replace("-", "");
		}
		if(endDate != null){
			endDate = endDate.replace("-", "");
		}
		// The texts are cleared, so the dialog opens with no preset dates after a reset.
		startDateText.setText("");
		endDateText.setText("");
		queryType = 1;

	}

	// 同一天的记录只在第一条显示日期分隔
	private List<ForeignTradeHistoryData> markDateVisibility(List<ForeignTradeHistoryData> list) {
		// Walks the list in order and gives each record a separator only when its day differs from
		// the last day seen. For example, the days A, A, B, A give true, false, true, true.
		if(list.size() < 1){
			return list;
		}
		// compareDate starts at the first record's day, so the loop marks the first record false;
		// the last line then forces it to true.
		String compareDate = "";
		if (!StringUtils2.isEmpty(list.get(0).getOrderDate())){
			compareDate = list.get(0).getOrderDate().replaceAll("\\s+\\d+:\\d+", "");
		}
		for(int i = 0 ; i < list.size() ; i++){
			// A record with an empty order date keeps its previous flag and does not change
			// compareDate.
			if (!StringUtils2.isEmpty(list.get(i).getOrderDate())){
				if (compareDate.equals(list.get(i).getOrderDate().replaceAll("\\s+\\d+:\\d+", ""))){
					list.get(i).setShowDate(false);
				}else{
					list.get(i).setShowDate(true);
					compareDate = list.get(i).getOrderDate().replaceAll("\\s+\\d+:\\d+", "");
				}
			}
		}
		list.get(0).setShowDate(true);
		return list;
	}
}
