/*
 * Shows a paged list of quant record entries. requestPage queues request 544 with the page index,
 * a page size of 20 and the user token. updateViewData parses the reply into a
 * QuantRecordShowResponse, fills the shared items list and redraws RecordAdapter. onCreate runs
 * initView, then initData, then refreshData, so the views and the adapter exist before the first
 * reply arrives. Pull-down resets pageIndex to 1 and replaces the list, and pull-up increments it
 * and appends. Tapping a row opens that stock through AppNavigator.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevik.trade.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.QuantRecordShowResponse;
import com.talrevel.stock.data.entity.QuantStockMixItem;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;

import app.color.QuoteFormatter;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class QuantRecordShowActivity extends SystemBasicListActivity implements View.OnClickListener {
	private View noFoundContainer;
	private TextView noFoundText;
	private RecordAdapter adapter;
	private View tabContainer;
	private View titleBackButton;
	private View titleShareButton;
	private TextView titleName;
	private ImageView leftIcon;
	private View titleLayout;

	/**
	 * 1-based page number sent as "index"; refreshData resets it to 1, and pullUpRefresh
	 * increments it before each further request.
	 */
	private int pageIndex = 1;
	/**
	 * Backing list read by RecordAdapter; the first page's list replaces it, and later pages are
	 * appended to it.
	 */
	private List<QuantStockMixItem> items;
	private LayoutInflater inflater;
	private String updateTime;
	
	
	/**
	 * Builds the parameters for one page and queues request 544 through the base-class cache; the
	 * reply comes back through updateViewData with the same id.
	 */
	private void requestPage() {
		List<KeyValueData> data = new ArrayList<KeyValueData>();
		data.add(new KeyValueData("index", pageIndex));
		data.add(new KeyValueData("size", 20));

		data.add(new KeyValueData("usertoken", UserSession.getUserToken()));
		ActivityRequestContext requestContext = new ActivityRequestContext();
		requestContext.setRequestID(544);
		requestContext.setKeyValueDatas(data);
		addRequestToRequestCache(requestContext);
	}

	@Override
	protected void updateViewData(int requestId, String result) {
		if (requestId == 544) {
			QuantRecordShowResponse responseItem = JsonParser.fromJson(result, QuantRecordShowResponse.class);
			// A reply that does not parse hides the list and shows the empty-state view, and
			// leaves items and pageIndex as they were.
			if (responseItem == null) {
				pullListView.setVisibility(View.GONE);
				noFoundContainer.setVisibility(View.VISIBLE);
				return;
			}
			// Every parsed reply rewrites the title as two lines, and the update-time line is
			// passed to highlightSubstring with colour C9 and size 10.
			updateTime = "更新时间：" + responseItem.getUpdatedatetime();
			titleName.setText(QuoteFormatter.highlightSubstring("战绩展示\n" + updateTime, updateTime, com.talrevel.stock.R.color.C9, 10));
			List<QuantStockMixItem> list = responseItem.getList();
			if (list != null && list.size() > 0) {
				// Page 1 replaces items with the returned list, so the adapter then reads the
				// response's own list object.
				if (pageIndex == 1) {
					pullListView.setVisibility(View.VISIBLE);
					noFoundContainer.setVisibility(View.GONE);
					items = list;
					setStart();
				} else {
					// Later pages append their rows; with a page size of 20, items holds up to 40
					// entries once page 2 arrives.
					items.addAll(list);
				}
				updateList(pageIndex);
			} else {
				// An empty or missing list on page 1 clears the old rows and shows the empty
				// state, while on a later page it only shows an end-of-list toast; setEnd runs in
				// both cases.
				if (pageIndex == 1) {
					items.clear();
					pullListView.setVisibility(View.GONE);
					noFoundContainer.setVisibility(View.VISIBLE);
				} else {
					ToastTool.showToast("已到最后一页");
				}
				setEnd();
			}
			adapter.notifyDataSetChanged();
			return;
		} else {
			// A reply for any other request id steps pageIndex back by one and keeps it at 1 or
			// more.
			if (pageIndex > 1) {
				pageIndex--;
			}
		}
	}

	/**
	 * Calls the base-class setList, then redraws the rows.
	 */
	private void updateList(int pageIndex) {
		setList();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void itemClick(int position) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		refreshData();
		
	}

	/**
	 * Uses views found by initView, so it must run after it; it styles the title bar, hides the
	 * share button and the tab container, and creates items and the adapter before the first
	 * request.
	 */
	private void initData() {
		titleLayout.setBackgroundColor(getResColor(R.color.C17));
		titleName.setTextColor(getResColor(com.talrevel.stock.R.color.C9));
		titleName.setTextSize(17);
		leftIcon.setImageResource(R.drawable.b_back_white_n);
		titleName.setText("战绩展示");
		titleShareButton.setVisibility(View.GONE);
		tabContainer.setVisibility(View.GONE);
		noFoundText.setText("暂时没有数据记录");
		items = new ArrayList<>();
		listView.setDivider(null);
		adapter = new RecordAdapter();
		pullListView.setPullRefreshEnabled(true);
		listView.setAdapter(adapter);
	}

	/**
	 * Finds the title and empty-state views, routes the back and share buttons to onClick, and
	 * calls setEnd before any data has arrived.
	 */
	private void initView() {
		titleBackButton = findViewById(com.talrevel.stock.R.id.fund_titleBackBtn);
		titleShareButton = findViewById(com.talrevel.stock.R.id.fund_titleShareBtn);
		titleName = ((TextView) findViewById(com.talrevel.stock.R.id.tv_titleName));
		titleLayout = findViewById(com.talrevel.stock.R.id.fund_title_layout);
		leftIcon = ((ImageView) findViewById(com.talrevel.stock.R.id.iv_left));
		noFoundText = ((TextView) findViewById(com.talrevel.stock.R.id.tv_no_found));
		inflater = LayoutInflater.from(this);
		tabContainer = findViewById(com.talrevel.stock.R.id.tab_container);
		noFoundContainer = findViewById(com.talrevel.stock.R.id.no_found_container);
		titleBackButton.setOnClickListener(this);
		titleShareButton.setOnClickListener(this);
		setEnd();
	}

	@Override
	protected void refreshData() {
		pageIndex = 1;
		requestPage();
	}

	@Override
	protected void pullDownRefresh() {
		refreshData();
	}

	@Override
	protected void pullUpRefresh() {
		// Moves to the next page before requesting it; updateViewData then sees pageIndex greater
		// than 1 and appends.
		pageIndex++;
		requestPage();
	}
	
	@Override
	protected void setLayout() {
		setContentView(com.talrevel.stock.R.layout.fund_trade_record);
	}

	/**
	 * Adapter over items; getCount returns 0 while items is null.
	 */
	class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListItemHolder holder = null;
			// A row is inflated only when no recycled view is passed in, and its views are cached
			// in a ListItemHolder through setTag; recycled rows reuse that holder.
			if (convertView == null) {
				holder = new ListItemHolder();
				convertView = inflater.inflate(com.talrevel.stock.R.layout.item_quant_record_show, null);
				holder.anchorLine = convertView.findViewById(com.talrevel.stock.R.id.anchor_line);
				holder.leftText1 = convertView.findViewById(com.talrevel.stock.R.id.tv_left1);
				holder.leftText2 = convertView.findViewById(com.talrevel.stock.R.id.tv_left2);
				holder.rightText1 = convertView.findViewById(com.talrevel.stock.R.id.tv_right1);
				holder.rightText2 = convertView.findViewById(com.talrevel.stock.R.id.tv_right2);
				holder.rightText3 = convertView.findViewById(com.talrevel.stock.R.id.tv_right3);
				convertView.setTag(holder);
			} else {
				holder = (ListItemHolder) convertView.getTag();
			}
			final QuantStockMixItem stockItem = items.get(position);
			// The anchor line is hidden on the first row and shown on every other row.
			if (position == 0) {
				holder.anchorLine.setVisibility(View.GONE);
			} else {
				holder.anchorLine.setVisibility(View.VISIBLE);
			}
			// The change value has its plus sign stripped and its percent sign sized at 12, and
			// its text colour comes from getPercentColor on the same value.
			holder.leftText1.setText(QuoteFormatter.applyAbsoluteSizeSpan(
					QuoteFormatter.stripPlusSign(stockItem.getChg()), "%", 12));
			holder.leftText1.setTextColor(QuoteFormatter.getPercentColor(stockItem.getChg()));
			holder.leftText2.setText("目前涨幅");
			holder.rightText1.setText(stockItem.getStockname());
			holder.rightText2.setText("首次买点：" + stockItem.getDate());
			// A new listener is set on every bind, so a recycled row opens the stock at its
			// current position and passes the type code derived from the item's market.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(stockItem.getMarket()),
							stockItem.getInnercode(), stockItem.getStockcode(), stockItem.getStockname(),
							stockItem.getMarket());
				}
			});
			return convertView;
		}

	}

	class ListItemHolder {
		View anchorLine;
		TextView leftText1, leftText2, rightText1, rightText2, rightText3;
	}

	@Override
	public void onClick(View v) {
		// Only the back button finishes the activity; the share button is registered but matches
		// no branch here.
		if (v.getId() == com.talrevel.stock.R.id.fund_titleBackBtn) {
			QuantRecordShowActivity.this.finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
