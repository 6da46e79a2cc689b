/*
 * Shows a list of featured funds that is loaded by one network request and refreshed by pulling
 * down. onCreate binds the views, installs an empty list and the adapter, and then calls
 * refreshData, which queues request 343. updateViewData receives that request's result as a string
 * and parses it. It then either replaces fundList and notifies the adapter, or swaps the list for
 * the "not found" view. Each row opens either a web page or a native fund or stock screen when
 * tapped.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundMoreSelectResponse;
import com.talrevel.stock.data.entity.FundSelectItem;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import app.ui2.StatusBarHelper;
import app.color.QuoteFormatter;

import util3.StringUtils2;
import json2.ResponseParser;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选基金列表页
 */
public class FundSelectListActivity extends SystemBasicListActivity implements View.OnClickListener {
	private View backButton;
	private View shareButton;
	private TextView titleView;
	private LayoutInflater inflater;
	private View tabContainer;
	private List<FundSelectItem> fundList;
	private FundListAdapter adapter;
	private View noFoundContainer;

	/**
	 * An empty URL returns without navigating; otherwise a request context with ID -1, the title
	 * and the URL is passed to WebActivity.
	 */
	private void openLink(String title, String url) {
		if (StringUtils2.isEmpty(url)) {
			return;
		}
		ActivityRequestContext requestContext = new ActivityRequestContext();
		requestContext.setRequestID(-1);
		requestContext.setTitle(title);
		requestContext.setUrl(url);
		moveNextActivity(WebActivity.class, requestContext);
	}

	/**
	 * Reads the activity's fundList field directly, so assigning a new list in updateViewData and
	 * then calling notifyDataSetChanged is enough to show new data; a null list counts as zero
	 * rows.
	 */
	class FundListAdapter extends BaseAdapter {

		public int getCount() {
			return fundList == null ? 0 : fundList.size();
		}

		public Object getItem(int position) {
			return fundList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through the holder stored in the view tag, so every branch below must
		 * overwrite what a previous fund may have left in the reused views.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			FundItemHolder holder = null;
			if (null == convertView) {
				holder = new FundItemHolder();
				convertView = inflater.inflate(R.layout.item_fund_choice, null);
				holder.choiceIcon = (ImageView) convertView.findViewById(R.id.iv_choice);
				holder.upDownRate = (TextView) convertView.findViewById(R.id.tv_fund_choic_updownrate);
				holder.upDownTag = (TextView) convertView.findViewById(R.id.tv_fund_choic_updownrate_tag);
				holder.upDownTip = (TextView) convertView.findViewById(R.id.tv_fund_choic_updownrate_tip);
				holder.fundName = (TextView) convertView.findViewById(R.id.tv_fund_choic_updownrate_fundname);
				holder.tagContainer = (LinearLayout) convertView.findViewById(R.id.ll_fund_choice_tags);
				holder.valueTip = (TextView) convertView.findViewById(R.id.tv_fund_value_tip);
				holder.value = (TextView) convertView.findViewById(R.id.tv_fund_value);
				holder.introduction = (TextView) convertView.findViewById(R.id.tv_fund_choic_introduction);
				convertView.setTag(holder);
			} else {
				holder = (FundItemHolder) convertView.getTag();
			}
			final FundSelectItem item = fundList.get(position);
			if (!StringUtils2.isEmpty(item.getIntroduction())) {
				holder.introduction.setVisibility(View.VISIBLE);
				holder.introduction.setText(item.getIntroduction());
			} else {
				holder.introduction.setVisibility(View.GONE);
			}
			holder.fundName.setText(item.getFundAbbr());
			// Info must hold exactly two entries: entry 0 is the value label and the value, and
			// entry 1 is the change label and the rate. For example, "+1.23%" displays as "1.23"
			// and "-0.50%" as "-0.50". The color is taken from the original text, sign included.
			if (item.getInfo() != null && item.getInfo().size() == 2) {
				holder.valueTip.setText(item.getInfo().get(0).getKey());
				holder.value.setText(item.getInfo().get(0).getValue());
				String value = item.getInfo().get(1).getValue();
				holder.upDownRate.setText(value.replace("+", "").replace("%", ""));//去掉正负号和百分号
				holder.upDownRate.setTextColor(QuoteFormatter.getColorByText(value));
				holder.upDownTag.setTextColor(QuoteFormatter.getColorByText(value));
				holder.upDownTip.setTextColor(QuoteFormatter.getColorByText(value));
				holder.upDownTip.setText(item.getInfo().get(1).getKey());
			} else {
				// Clears the texts so that a recycled row does not keep the figures of the fund it
				// showed before.
				holder.valueTip.setText("");
				holder.value.setText("");
				holder.upDownRate.setText("");
				holder.upDownTip.setText("");
			}

			// The container of a recycled row still holds the previous fund's tag views; without
			// clearing it, tags would pile up on each bind.
			holder.tagContainer.removeAllViews();
			if (item.getTags() != null && !item.getTags().isEmpty()) {
				for (int i = 0; i < item.getTags().size(); i++) {
					TextView tag = new TextView(FundSelectListActivity.this);
					LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Margins and padding here are raw pixels, not dp, so their visual size varies
					// with screen density.
					textParams.setMargins(8, 10, 8, 10);
					tag.setPadding(15, 10, 15, 10);
					tag.setSingleLine(true);
					tag.setEllipsize(TextUtils.TruncateAt.END);
					tag.setTextColor(getResColor(R.color.fund_operate_blue));
					tag.setBackgroundResource(R.drawable.shape_button_white_blueoutside_transparentinside);
					tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					tag.setLayoutParams(textParams);
					tag.setText(item.getTags().get(i));
					holder.tagContainer.addView(tag);
				}
			}
			if ("1".equals(item.getIsHot())) {
				holder.choiceIcon.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the icon's space, so the row layout doesn't
				// shift between hot and other funds.
				holder.choiceIcon.setVisibility(View.INVISIBLE);
			}
			// A new listener is set on each bind so that it captures this position's item. A
			// non-empty URL takes priority; otherwise the market is passed both as a converted
			// type code and in raw form.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!StringUtils2.isEmpty(item.getUrl())) {
						openLink(item.getFundAbbr(), item.getUrl());
					} else {
						AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(item.getMarket()),
								item.getInnerCode(), item.getFundCode(), item.getFundAbbr(), item.getMarket());
					}
				}
			});
			return convertView;
		}

	}

	class FundItemHolder {
		ImageView choiceIcon;
		LinearLayout tagContainer;
		TextView upDownTag;
		TextView upDownRate;
		TextView upDownTip;
		TextView fundName;
		TextView valueTip;
		TextView value;
		TextView introduction;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarHelper.setColor(this, ContextCompat.getColor(this, R.color.white));
		StatusBarHelper.applyStatusBarStyle(this);
		// initView must run first because initData uses the bound views, and refreshData comes
		// last so the adapter exists before any result arrives.
		initView();
		initData();
		refreshData();
	}

	private void requestFundList() {
		ArrayList<KeyValueData> requestParamList = new ArrayList<KeyValueData>();
		ActivityRequestContext requestContext = new ActivityRequestContext();
		// The request carries an empty parameter list; ID 343 must match the case handled in
		// updateViewData.
		requestContext.setRequestID(343);
		requestContext.setKeyValueDatas(requestParamList);
		addRequestToRequestCache(requestContext);
	}

	private void refreshListView() {
		adapter.notifyDataSetChanged();
		setEnd();
	}

	private void initView() {
		backButton = findViewById(R.id.fund_titleBackBtn);
		shareButton = findViewById(R.id.fund_titleShareBtn);
		titleView = (TextView) findViewById(R.id.tv_titleName);
		inflater = LayoutInflater.from(this);
		tabContainer = findViewById(R.id.tab_container);
		noFoundContainer = findViewById(R.id.no_found_container);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	/**
	 * listView and pullListView come from the base class. fundList starts empty, so the list shows
	 * zero rows until the first response.
	 */
	private void initData() {
		titleView.setText("精选基金");
		shareButton.setVisibility(View.GONE);
		tabContainer.setVisibility(View.GONE);
		fundList = new ArrayList<FundSelectItem>();
		listView.setDivider(null);
		adapter = new FundListAdapter();
		pullListView.setPullRefreshEnabled(true);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Only the back button does anything; the share button is hidden in initData.
		switch (v.getId()) {
		case R.id.fund_titleBackBtn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.fund_trade_record);
	}

	@Override
	protected void refreshData() {
		requestFundList();
	}

	@Override
	protected void itemClick(int position) {

	}

	@Override
	protected void pullUpRefresh() {

	}

	@Override
	protected void pullDownRefresh() {
		refreshData();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void updateViewData(int requestID, String errorMsg) {
		switch (requestID) {
		case 343:
			FundMoreSelectResponse response = ResponseParser.parseFundMoreSelectResponse(errorMsg);
			// An unparsable response hides the list but leaves the previous fundList in place.
			if (response == null) {
				pullListView.setVisibility(View.GONE);
				noFoundContainer.setVisibility(View.VISIBLE);
				return;
			}

			fundList = response.getFofsDataSel().getFofs();

			// An empty or null result shows the "not found" view without notifying the adapter.
			if (fundList != null && fundList.size() > 0) {
				pullListView.setVisibility(View.VISIBLE);
				noFoundContainer.setVisibility(View.GONE);
				refreshListView();
			} else {
				pullListView.setVisibility(View.GONE);
				noFoundContainer.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
}
