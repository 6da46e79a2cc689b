/*
 * Shows one foreign trade order with its individual fills, as a header of order fields above a
 * list of fill rows. onCreate runs initData, which settles whether the order is real or simulated,
 * sets the title, attaches the header and adapter, and reads the order id. It then runs initView,
 * which needs the header inflated by initData, and finally refreshData, which queues a request.
 * The response comes back through updateViewData, which keeps the first parsed history record in
 * tradeHistory. fillHeader then writes that record to the header and copies its detail list into
 * detailsList, which the adapter reads for its rows.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import json2.ResponseParser3;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.ForeignRecordDetailsData;
import com.talrevel.stock.data.entity.ForeignTradeHistoryData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.ForeignTradeManager;

import util3.StringUtils2;

import java.util.List;

public class TradeForeignRecordDetailsActivity extends SystemBasicListActivity {

	/**
	 * Null until fillHeader runs for a response; the adapter treats null as zero rows.
	 */
	private List<ForeignRecordDetailsData> detailsList;

	private DetailAdapter adapter;

	private TextView operateTipView;
	private TextView stockNameView;
	private TextView stockCodeView;
	private TextView operateStatusView;
	private TextView entrustPriceView;
	private TextView entrustNumView;
	private TextView failTipView;
	private TextView failView;
	private TextView orderTimeView;
	private LinearLayout listTitleLayout;
	private LinearLayout stockLayout;
	private TextView isdlpTxtView;

	private View headerView;
	private LayoutInflater inflater;

	private ForeignTradeHistoryData tradeHistory;
	/**
	 * 0 means real, 1 means simulated, and -1 means undecided; this value picks both the title and
	 * the request ID.
	 */
	private int tradeType;

	/**
	 * Taken from initRequest and sent with every refresh; it stays null when no initRequest was
	 * passed.
	 */
	private String requestId;

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		// The intent extra is read first, and initRequest's user trade type overrides it unless
		// that is -1. For example, an extra of 1 with an initRequest type of 0 yields 0.
		tradeType = intent.getIntExtra("tradeType", -1);
		ActivityRequestContext initRequest = (ActivityRequestContext) intent.getSerializableExtra("initRequest");
		if (initRequest != null && initRequest.getUserTradeType() != -1) {
			tradeType = initRequest.getUserTradeType();
		}
		// Falls back to the account flag. If that flag is neither 0 nor 1, tradeType stays -1 and
		// the title is left unchanged.
		if (tradeType == -1) {
			int openAccountFlag = ForeignTradeManager.openAccountFlag;
			if (openAccountFlag == 0) {
				tradeType = 0;
				titleNameView.setText("实盘-成交明细");
			} else if (openAccountFlag == 1) {
				tradeType = 1;
				titleNameView.setText("模拟-成交明细");
			}
		} else {
			if (tradeType == 0) {
				titleNameView.setText("实盘-成交明细");
			} else if (tradeType == 1) {
				titleNameView.setText("模拟-成交明细");
			}
		}

		inflater = LayoutInflater.from(TradeForeignRecordDetailsActivity.this);
		// The header is added before setAdapter, and initView looks up all its child views from
		// this headerView.
		headerView = inflater.inflate(R.layout.header_trade_foreign_record_details, null);
		listView.addHeaderView(headerView);
		listView.setDividerHeight(0);

		if (initRequest != null) {
			requestId = initRequest.getId();
		}
		adapter = new DetailAdapter(TradeForeignRecordDetailsActivity.this);
		listView.setAdapter(adapter);
	}

	/**
	 * Must run after initData, since headerView is null until then.
	 */
	private void initView() {
		listTitleLayout = (LinearLayout) headerView.findViewById(R.id.listview_title_layout);
		stockLayout = (LinearLayout) headerView.findViewById(R.id.stockLayout);
		operateTipView = (TextView) headerView.findViewById(R.id.operateTip);
		stockNameView = (TextView) headerView.findViewById(R.id.stockName);
		stockCodeView = (TextView) headerView.findViewById(R.id.stockCode);
		operateStatusView = (TextView) headerView.findViewById(R.id.operateStatus);
		entrustPriceView = (TextView) headerView.findViewById(R.id.entrustPrice);
		entrustNumView = (TextView) headerView.findViewById(R.id.entrustNum);
		failTipView = (TextView) headerView.findViewById(R.id.failTip);
		failView = (TextView) headerView.findViewById(R.id.fail);
		orderTimeView = (TextView) headerView.findViewById(R.id.orderTime);
		isdlpTxtView = (TextView) headerView.findViewById(R.id.isdlpTxt);
	}

	private void fillHeader() {
		if (tradeHistory != null) {

			operateTipView.setText(tradeHistory.getBsName());
			// 买入
			if ("B".equals(tradeHistory.getBsType())) {
				// Buy orders get the red background and sell orders get the blue one; any other
				// type keeps the layout's background.
				operateTipView.setBackgroundColor(getResColor(R.color.color_fund_f23030));
			} else if ("S".equals(tradeHistory.getBsType())) {// 卖出
				operateTipView.setBackgroundColor(getResColor(R.color.color_fund_5c8ae6));
			}
			operateStatusView.setText(tradeHistory.getStatusName());

			StockMarketUtils.setStockName(tradeHistory.getStockName(), stockNameView);
			stockCodeView.setText("(" + tradeHistory.getSymbol() + ")");
			entrustNumView.setText(tradeHistory.getQuantity());
			entrustPriceView.setText(tradeHistory.getPrice());
			orderTimeView.setText(tradeHistory.getOrderTime());
			if ("1".equals(tradeHistory.getIsdlp())) {
				isdlpTxtView.setVisibility(View.VISIBLE);
			} else {
				isdlpTxtView.setVisibility(View.GONE);
			}

			// A non-empty note is treated as a failure reason, so both the label and the text are
			// shown only then.
			boolean hasfail = !StringUtils2.isEmpty(tradeHistory.getNote());
			if (hasfail) {
				failTipView.setVisibility(View.VISIBLE);
				failView.setVisibility(View.VISIBLE);
				failView.setText(tradeHistory.getNote());
			} else {
				failTipView.setVisibility(View.GONE);
				failView.setVisibility(View.GONE);
			}

			// The adapter's rows come from here, so new fills appear only after fillHeader has
			// run. The column titles are hidden when there are no fills.
			detailsList = tradeHistory.getDetailsList();
			if (detailsList == null || detailsList.size() == 0) {
				listTitleLayout.setVisibility(View.GONE);
			} else {
				listTitleLayout.setVisibility(View.VISIBLE);
			}
			// 点击顶部的股票/基金，打开对应的详情
			stockLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The stock type is worked out from the detailed market on each click, using
					// whatever tradeHistory holds at that moment.
					int stockType = StockMarketUtils.getStockTypeCode(tradeHistory.getDetailedMarket());
					AppNavigator.openFundOrStock(stockType, tradeHistory.getInnerCode(), tradeHistory.getSymbol(), tradeHistory.getStockName(), tradeHistory.getDetailedMarket());
				}
			});
		}
	}

	public void setHistoryList() {
		// setList is inherited from the base list activity; the adapter is then told to redraw
		// from the current detailsList.
		setList();
		adapter.notifyDataSetChanged();
	}

	private class DetailAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public DetailAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			if (detailsList != null) {
				return detailsList.size();
			}
			return 0;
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
			ViewHolder holder;
			// A recycled row already carries its ViewHolder as a tag, so the lookups are done only
			// once per inflated row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_foreign_record_details, null);
				holder.tradeNumView = (TextView) convertView.findViewById(R.id.tradeNum);
				holder.bottomLine = convertView.findViewById(R.id.bottomLine);
				holder.bottomDivider = convertView.findViewById(R.id.bottomLine);
				holder.priceView = (TextView) convertView.findViewById(R.id.price);
				holder.tradeTimeView = (TextView) convertView.findViewById(R.id.tradeTime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Position counts fill rows only, since ListView shifts positions past the added
			// header before calling the adapter.
			ForeignRecordDetailsData data = detailsList.get(position);
			if (data != null) {
				holder.tradeTimeView.setText(data.getExecTime());// 成交时间
				holder.priceView.setText(data.getPrice());// 成交价格
				holder.tradeNumView.setText(data.getQuantity());// 成交数量
				// Only the last fill shows bottomLine and hides bottomDivider. For example, with 3
				// fills, position 2 is the last one.
				if (position == detailsList.size() - 1) {
					holder.bottomLine.setVisibility(View.VISIBLE);
					holder.bottomDivider.setVisibility(View.GONE);
				} else {
					holder.bottomLine.setVisibility(View.GONE);
					holder.bottomDivider.setVisibility(View.VISIBLE);
				}
			}

			return convertView;
		}
	}

	public final class ViewHolder {
		TextView tradeTimeView;
		TextView priceView;
		TextView tradeNumView;
		View bottomLine;
		View bottomDivider;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must come before initView, and refreshData needs tradeType and requestId, which
		// initData sets.
		initData();
		initView();
		setEnd();
		refreshData();
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.base_listview);
	}

	@Override
	protected void pullDownRefresh() {
		// A pull-down re-sends the same request for the same order id.
		refreshData();

	}

	@Override
	protected void itemClick(int pos) {

	}

	@Override
	protected void pullUpRefresh() {

	}

	@Override
	protected void refreshData() {
		ActivityRequestContext requestContext = new ActivityRequestContext();
		// Request ID 230 is used for real and 246 for simulated, matching the cases in
		// updateViewData. When tradeType is -1, no ID is set.
		if (tradeType == 0) {// 实盘
			requestContext.setRequestID(230);
		} else if (tradeType == 1) {// 模拟
			requestContext.setRequestID(246);
		}

		requestContext.setId(requestId);

		// The request is queued, and its reply arrives later through updateViewData.
		addRequestToRequestCache(requestContext);
	}

	@Override
	protected void updateViewData(int requestId, String value) {
		super.updateViewData(requestId, value);

		switch (requestId) {
		case 230:// 实盘交易
		case 246: {// 模拟交易
			// When the error handler takes the response, the method returns, and the header and
			// list keep their earlier content.
			if (ForeignTradeManager.handleErrorResponse(ResponseParser3.parseBaseResult(value), this, null))
				return;
			List<ForeignTradeHistoryData> histories = ResponseParser3.parseForeignTradeHistory(value);
			// Only the first record is used. With a null or empty result, fillHeader is skipped,
			// so detailsList keeps its previous value when the list is redrawn.
			tradeHistory = histories == null || histories.isEmpty() ? null : histories.get(0);
			if (tradeHistory != null) {
				fillHeader();
			}
			setHistoryList();

			break;
		}

		default:
			break;
		}

   }

}
