/*
 * Shows one fund group's management page: a header with total assets, two income figures and a
 * profit line chart, above a list of delegated, held and cleared funds. onCreate binds the views,
 * then reads the group from the intent extra "serializable". Each onResume and each pull-down
 * calls refreshData, which queues a "getgroupinfo" request keyed by the group id. The reply comes
 * back through updateViewData; on result code 1, applyGroupResponse replaces the three lists and
 * reformats the chart before the adapter redraws. The adapter treats the three lists as one
 * sequence in a fixed order: delegated rows, then position rows, then cleared rows.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundChartData;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.FundUniteHomeResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.FundActionParser;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.FundLineProfitChart;
import com.talrevel.stock.ui.component.TopViewPopup;

import app.color.QuoteFormatter;
import json2.ResponseParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 组合的管理页
 */
public class FundUniteProfileActivity extends SystemBasicListActivity implements View.OnClickListener {

	private RelativeLayout titleBackBtn;
	private TextView titleName;

	private TextView titleRight;
	private ImageView titleImg;
	private RelativeLayout titleShareBtn;
	private RelativeLayout floatLayout;
	private TopViewPopup floatHelper;
	private View headerView;

	private LinearLayout chartContainer;
	private TextView assetsView;
	private TextView yestIncomeView;
	private TextView addIncomeView;
	private FundUniteAdapter adapter;

	/**
	 * Group shown on this page, taken from the intent in initData; its group id keys the request
	 * and every navigation call, so it must be set before refreshData runs.
	 */
	private FundRealCompoundData fundData;

	/**
	 * Replaced wholesale by each successful response; adapter positions index into these three
	 * lists in order delegate, position, clear.
	 */
	private List<FundRealCompoundData> delegateList;
	private List<FundRealCompoundData> positionList;
	private List<FundRealCompoundData> clearStockList;

	private LayoutInflater inflater;

	TitleViewHolder titleHolder;
	PositionViewHolder positionHolder;
	HistoryViewHolder historyHolder;

	private RelativeLayout titleLayout;
	private ImageView titleRightIcon;

	private boolean isActive = true;

	private View bottomLayout;
	private TextView bottomLeft;
	private TextView bottomRight;

	private List<FundChartData> chartData;

	/**
	 * Taken from the response and handed to the adjust-list screen when the position heading is
	 * clicked.
	 */
	private String delegateTime;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	@Override
	protected void pullUpRefresh() {
	}

	@Override
	protected void pullDownRefresh() {
		refreshData();
	}

	/**
	 * These counts return 0 for a null list so the adapter's range arithmetic still works.
	 */
	private int getDelegateCount() {
		return delegateList != null ? delegateList.size() : 0;
	}

	private int getPositionCount() {
		return positionList != null ? positionList.size() : 0;
	}

	private int getClearStockCount() {
		return clearStockList != null ? clearStockList.size() : 0;
	}

	/**
	 * Must run before initData, which immediately uses titleRightIcon, titleName and the other
	 * views bound here.
	 */
	private void initView() {
		titleRightIcon = (ImageView) findViewById(R.id.iv_right);
		titleImg = (ImageView) findViewById(R.id.titleImg);
		titleLayout = (RelativeLayout) findViewById(R.id.fund_title_layout);
		titleBackBtn = (RelativeLayout) findViewById(R.id.fund_titleBackBtn);
		titleName = (TextView) findViewById(R.id.tv_titleName);
		titleRight = (TextView) findViewById(R.id.tv_titleRight);
		titleShareBtn = (RelativeLayout) findViewById(R.id.fund_titleShareBtn);
		floatLayout = (RelativeLayout) findViewById(R.id.floatLayout);

		bottomLayout = findViewById(R.id.bottomLayout);
		bottomLeft = (TextView) findViewById(R.id.tv_bottom_left);
		bottomRight = (TextView) findViewById(R.id.tv_bottom_right);

		inflater = LayoutInflater.from(this);
		// Inflated without a parent; initData attaches it to the list as a header.
		headerView = inflater.inflate(R.layout.header_fund_unite_profile, null);

		chartContainer = (LinearLayout) headerView.findViewById(R.id.chart_container);
		assetsView = (TextView) headerView.findViewById(R.id.tv_sum_assets);
		yestIncomeView = (TextView) headerView.findViewById(R.id.tv_tab_value1);
		addIncomeView = (TextView) headerView.findViewById(R.id.tv_tab_value3);

		titleBackBtn.setOnClickListener(this);
		titleShareBtn.setOnClickListener(this);
		bottomLeft.setOnClickListener(this);
		bottomRight.setOnClickListener(this);
	}

	private void initData() {
		// getSerializableExtra returns null when the extra is absent, and the getName call below
		// would then throw.
		fundData = (FundRealCompoundData) getIntent().getSerializableExtra("serializable");
		titleRightIcon.setVisibility(View.GONE);
		titleRight.setText("详情");
		titleRight.setTextColor(getResColor(R.color.color_banner_blue));
		titleRight.setVisibility(View.VISIBLE);
		titleShareBtn.setVisibility(View.VISIBLE);
		titleName.setText(fundData.getName());

		bottomLayout.setVisibility(View.VISIBLE);

		listView.setVerticalFadingEdgeEnabled(false);
		listView.setCacheColorHint(getResColor(com.tordevik.trade.R.color.transparent));
		listView.setDivider(null);

		titleImg.setVisibility(View.GONE);

		// Empty lists give the adapter a count of 0 until the first response arrives.
		delegateList = new ArrayList<>();
		positionList = new ArrayList<>();
		clearStockList = new ArrayList<>();

		findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResColor(R.color.color_fund_bg));
		headerView.setVisibility(View.VISIBLE);
		// The header is added before setAdapter, an order older ListView versions require.
		listView.addHeaderView(headerView);
		adapter = new FundUniteAdapter();
		listView.setAdapter(adapter);

		// Returning false leaves every touch to the list's own scrolling and click handling.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		// Kept in a field so onDestroy can dismiss its popup.
		floatHelper = new TopViewPopup(this, titleLayout, floatLayout, 1);

	}

	@Override
	public void updateViewData(int requestId, final String result) {
		super.updateViewData(requestId, result);
		// Only the two group actions below are handled; a reply that parses to null is dropped
		// silently, and a non-1 result shows the server's message in a dialog.
		String action = FundActionParser.parseAction(result);

		if ("getgroupinfo".equals(action) || "getgroupassets".equals(action)) {
			FundUniteHomeResponse response = ResponseParser.parseFundUniteHomeResponse(result);
			if (response == null) {
				return;
			}
			if (response.getResult() == 1) {
				applyGroupResponse(response);
				adapter.notifyDataSetChanged();
			} else {
				new CustomDialog(this, 0, null, false, "", response.getMessage()).show();
			}
		}
	}

	/**
	 * Fills the header and swaps in the three lists from a successful group response; the caller
	 * notifies the adapter again afterwards.
	 */
	private void applyGroupResponse(FundUniteHomeResponse response) {

		chartData = response.getTimeData();
		delegateTime = response.getDeleagatetime();

		if (chartData != null) {
			for (FundChartData data : chartData) {
				// Only entries with both a date and a value are rewritten; others keep their raw
				// date.
				if (!StringUtils2.isEmpty(data.getDate()) && !StringUtils2.isEmpty(data.getValue())) {
					// Strips a trailing time, then a four-digit year with its slash, then turns
					// the remaining slashes into dashes: "yyyy/MM/dd HH:mm:ss" becomes "MM-dd".
					data.setDate(data.getDate().replaceAll("\\s+\\d+:\\d+:\\d+", "").replaceAll("\\d{4}/", "").replace("/", "-"));
				}
			}
		}

		// A chart needs at least two points; with fewer, whatever chart the container already
		// holds is left in place.
		if (chartData != null && chartData.size() >= 2) {
			// Reverses the response's list in place, so the chart receives its points in the
			// opposite order to the server's.
			Collections.reverse(chartData);

			chartContainer.setLayoutParams(
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DeviceInfo.displayMetrics.density * 185)));
			FundLineProfitChart chart = new FundLineProfitChart(this);
			chart.setData(chartData, true);
			// Old chart views are removed first so repeated refreshes do not stack charts.
			chartContainer.removeAllViews();
			chartContainer.addView(chart);
		}

		assetsView.setText(response.getAssets());

		// The size sum below calls size() on all three lists, so the response must supply non-null
		// lists.
		delegateList = response.getDelegateList();
		positionList = response.getPositionList();
		clearStockList = response.getClearStockList();

		yestIncomeView.setText(response.getYestincome());
		addIncomeView.setText(response.getAddincome());

		// With nothing in any list, a single placeholder record built from the no-holdings text is
		// added to positionList so one position row renders.
		if (positionList.size() + clearStockList.size() + delegateList.size() == 0) {
			pullListView.setVisibility(View.VISIBLE);
			positionList.add(new FundRealCompoundData("暂无持仓记录"));
			setEnd();
		} else {
			pullListView.setVisibility(View.VISIBLE);
		}

		adapter.notifyDataSetChanged();

	}

	class FundUniteAdapter extends BaseAdapter {

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			int delegateCount = getDelegateCount();
			int positionCount = getPositionCount();
			int clearStockCount = getClearStockCount();
			if (position <= delegateCount - 1) {
				return 0;
			} else if (position >= delegateCount && position <= delegateCount + positionCount - 1) {
				return 1;
			} else {
				return 2;
			}
		}

		@Override
		public int getCount() {
			return getDelegateCount() + getPositionCount() + getClearStockCount();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int viewType = getItemViewType(position);
			// The holders live in activity fields and are overwritten on every call; the bind step
			// below always uses the holder just set for this row's type.
			if (convertView == null) {
				switch (viewType) {
					case 0:
						convertView = inflater.inflate(R.layout.item_fund_real_home_delegate, null);
						titleHolder = new TitleViewHolder();
						bindTitleHolder(titleHolder, convertView);
						convertView.setTag(titleHolder);
						break;
					case 1:
						convertView = inflater.inflate(R.layout.item_fund_unite_home_position, null);
						positionHolder = new PositionViewHolder();
						bindPositionHolder(positionHolder, convertView);
						convertView.setTag(positionHolder);
						break;
					case 2:
						convertView = inflater.inflate(R.layout.item_fund_real_home_history, null);
						historyHolder = new HistoryViewHolder();
						bindHistoryHolder(historyHolder, convertView);
						convertView.setTag(historyHolder);
						break;

				}
			} else {
				// A recycled view always matches viewType, because ListView only reuses views of
				// the same row type, so its tag casts to the right holder.
				switch (viewType) {
					case 0:
						titleHolder = (TitleViewHolder) convertView.getTag();
						break;
					case 1:
						positionHolder = (PositionViewHolder) convertView.getTag();
						break;
					case 2:
						historyHolder = (HistoryViewHolder) convertView.getTag();
						break;
				}
			}

			switch (viewType) {
				case 0:
					bindDelegateItem(titleHolder, position);
					break;
				case 1:
					bindPositionItem(positionHolder, position);
					break;
				case 2:
					bindHistoryItem(historyHolder, position);
					break;

			}

			return convertView;

		}

	}

	// 委托中
	private void bindTitleHolder(TitleViewHolder holder, View rootView) {
		holder.titleContainer = (LinearLayout) rootView.findViewById(R.id.title_container);
	}

	private void bindDelegateItem(TitleViewHolder holder, int position) {

	}

	// 已清仓
	private void bindHistoryHolder(HistoryViewHolder holder, View rootView) {
		holder.dataContainer = rootView.findViewById(R.id.data_container);
	}

	private void bindHistoryItem(HistoryViewHolder holder, int position) {

	}

	/**
	 * Caches the views of one position row so recycling skips the findViewById lookups.
	 */
	private class PositionViewHolder {
		View titleContainer;
		TextView noFoundView;
		View detailsBtn;
		View buyBtn;
		View sellBtn;
		View numTextLayout;
		TextView positionTitleNum;
		TextView positionProfitSum;
		TextView title;
		TextView titleTips;
		TextView left1;
		TextView left2;
		TextView left3;
		TextView leftTitle1;
		TextView leftTitle2;
		TextView leftTitle3;
		View dataContainer;
		View guideContainer;
		View actionContainer;
	}

	// 持仓中
	private void bindPositionHolder(PositionViewHolder holder, View rootView) {
		holder.noFoundView = (TextView) rootView.findViewById(R.id.tv_no_found);
		holder.titleContainer = rootView.findViewById(R.id.title_container);
		holder.detailsBtn = rootView.findViewById(R.id.detailsBtn);
		holder.buyBtn = rootView.findViewById(R.id.buyBtn);
		holder.sellBtn = rootView.findViewById(R.id.sellBtn);
		holder.numTextLayout = rootView.findViewById(com.tordevik.trade.R.id.numTextLayout);
		holder.positionTitleNum = (TextView) rootView.findViewById(R.id.positionTitleNum);
		holder.positionProfitSum = (TextView) rootView.findViewById(R.id.positionProfitSum);
		// Hidden when the row is created, but bindPositionItem makes it visible again on every
		// bind.
		holder.positionProfitSum.setVisibility(View.GONE);
		holder.title = (TextView) rootView.findViewById(R.id.tv_title);
		holder.titleTips = (TextView) rootView.findViewById(R.id.tv_title_tips);
		holder.left1 = (TextView) rootView.findViewById(R.id.tv_left1);
		holder.left2 = (TextView) rootView.findViewById(R.id.tv_left2);
		holder.left3 = (TextView) rootView.findViewById(R.id.tv_left3);
		holder.leftTitle1 = (TextView) rootView.findViewById(R.id.tv_left_title1);
		holder.leftTitle2 = (TextView) rootView.findViewById(R.id.tv_left_title2);
		holder.leftTitle3 = (TextView) rootView.findViewById(R.id.tv_left_title3);
		holder.dataContainer = rootView.findViewById(R.id.data_container);
		holder.guideContainer = rootView.findViewById(R.id.guide_container);
		holder.actionContainer = rootView.findViewById(com.talrevel.stock.R.id.action_container);
	}

	/**
	 * Converts the list position to a positionList index by subtracting the delegated rows; e.g.
	 * with 2 delegated rows, position 2 maps to index 0.
	 */
	private void bindPositionItem(PositionViewHolder holder, int position) {

		int index = position - getDelegateCount();
		final FundRealCompoundData fund = positionList.get(index);

		holder.dataContainer.setVisibility(View.VISIBLE);

		// Only the first held row shows the section heading; the others hide it.
		if (position == getDelegateCount()) {
			holder.numTextLayout.setVisibility(View.VISIBLE);
			holder.positionTitleNum.setText("持仓基金");
		} else {
			holder.numTextLayout.setVisibility(View.GONE);
		}
		holder.positionProfitSum.setVisibility(View.VISIBLE);
		holder.guideContainer.setVisibility(View.GONE);
		holder.actionContainer.setVisibility(View.GONE);

		// A row whose data type is "nullDataType" shows the not-found text; any other type hides
		// it.
		if (!StringUtils2.isEmpty(fund.getDataType()) && "nullDataType".equals(fund.getDataType())) {
			holder.noFoundView.setVisibility(View.VISIBLE);
		} else {
			holder.noFoundView.setVisibility(View.GONE);
		}

		// Empty names and names under 9 characters use size 17; longer names use 15, e.g. a
		// 10-character name gets 15.
		if (StringUtils2.isEmpty(fund.getName()) || fund.getName().length() < 9) {// 排除有部分名字长度过长，则减小字体大小
			holder.title.setTextSize(17);
			holder.titleTips.setTextSize(17);
		} else {
			holder.title.setTextSize(15);
			holder.titleTips.setTextSize(15);
		}
		holder.title.setText(fund.getName());
		holder.titleTips.setVisibility(View.GONE);
		holder.left1.setText(fund.getAssets());

		// Cumulative income goes to left2 and yesterday's income to left3; QuoteFormatter derives
		// both the text and the colour of each from the same value.
		holder.left2.setText(QuoteFormatter.withSignPrefix(fund.getAddincome()));
		holder.left2.setTextColor(QuoteFormatter.getPercentSignColor(fund.getAddincome()));
		holder.left3.setText(QuoteFormatter.withSignPrefix(fund.getYestincome()));
		holder.left3.setTextColor(QuoteFormatter.getPercentSignColor(fund.getYestincome()));

		// The heading opens the adjust list for the page's group and its delegate time, whichever
		// row's record is stored in the tag.
		holder.numTextLayout.setTag(fund);
		holder.numTextLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FundRealCompoundData fund = (FundRealCompoundData) v.getTag();
				FundNavigator.openAdjustListWithTime(initRequest.getId(), fundData.getGroupid(), delegateTime, 1);
			}
		});

	}

	private class TitleViewHolder {
		LinearLayout titleContainer;
	}

	private class HistoryViewHolder {
		View dataContainer;
	}

	@Override
	protected void setLayout() {
		// Sets fund_real_home as the content view, which supplies the list, title bar and bottom
		// bar that initView looks up.
		setContentView(R.layout.fund_real_home);
	}

	@Override
	protected void refreshData() {
		requestGroupInfo();
	}

	/**
	 * Queues one request with id 342 and action "getgroupinfo", carrying the group id under the
	 * key "item"; its reply reaches updateViewData under the same action name.
	 */
	private void requestGroupInfo() {
		List<KeyValueData> valueList = new ArrayList<KeyValueData>();
		valueList.add(new KeyValueData("item", fundData.getGroupid()));
		ActivityRequestContext requestContext = new ActivityRequestContext();
		requestContext.setRequestID(342);
		requestContext.setId("getgroupinfo");
		requestContext.setKeyValueDatas(valueList);
		addRequestToRequestCache(requestContext);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The popup is tied to this activity's title and float layouts, so it is dismissed when
		// the activity goes away.
		if (floatHelper != null)
			floatHelper.dismissPopup();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-requests the group each time the page comes to the foreground, including the first
		// display after onCreate.
		refreshData();
	}

	@Override
	protected void onStop() {
		super.onStop();
		isActive = false;
	}

	@Override
	protected void itemClick(int position) {

	}

	@Override
	public void onClick(View v) {
		// Back closes the page; share opens the virtual home for the group; the two bottom buttons
		// open the operate screen with modes 1 and 2.
		int i = v.getId();
		if (i == R.id.fund_titleBackBtn) {
			finish();

		} else if (i == R.id.fund_titleShareBtn) {
			FundNavigator.openVirtualHomeIfLogin(null, "userId", fundData.getGroupid());

		} else if (i == R.id.tv_bottom_left) {
			FundNavigator.openUniteOperate(fundData, 1);

		} else if (i == R.id.tv_bottom_right) {
			FundNavigator.openUniteOperate(fundData, 2);

		}
	}

}
