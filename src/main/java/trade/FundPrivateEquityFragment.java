/*
 * Shows a list of fund items for one selection type, filled from request 374, with a placeholder
 * view when no usable data comes back. lazyload and pull-down both call refreshData, which queues
 * the request through AppNavigator.activity and sends selType. updateViewData parses the reply,
 * drops any reply whose selType differs, and otherwise stores its combinationData in selectItems.
 * The adapter reads selectItems directly, so notifyDataSetChanged is enough to show a new list.
 * Views are set in onCreateView and the adapter in onStart, and both must exist before a reply
 * arrives.
 */
package trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.FundMoreUniteResponse;
import com.talrevel.stock.data.entity.FundSelectItem;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.fragment.basic.LazyLoadFragment;
import com.talrevel.stock.ui.component.PullToRefreshListView;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class FundPrivateEquityFragment extends LazyLoadFragment {

	/**
	 * Shared by itemClick and the adapter; it is null until the first matching reply.
	 */
	private List<FundSelectItem> selectItems;

	private PrivateEquityAdapter adapter;

	/**
	 * Sent as "type" in the request, and compared as text with the selType in the reply.
	 */
	private int selType;

	/**
	 * Shown in place of the list when the reply is missing, lacks data, or holds an empty list.
	 */
	LinearLayout noFoundContainer;

	public FundPrivateEquityFragment() {

	}

	/**
	 * Redraws from selectItems, which updateViewData has already replaced, and then calls setEnd.
	 */
	private void refreshAdapter(FundMoreUniteResponse fundMoreUniteResponse) {
		adapter.notifyDataSetChanged();
		setEnd();
	}

	
	@Override
	protected void itemClick(int position) {
		// Ignores taps before any data is loaded; the position indexes selectItems directly.
		if (selectItems == null || selectItems.size() == 0) {
			return;
		}
		FundSelectItem fundSelectItem = selectItems.get(position);
		AppNavigator.openFundOrStock(170, fundSelectItem.getInnerCode(), fundSelectItem.getFundCode(),
				fundSelectItem.getFundAbbr(),fundSelectItem.getMarket());
	}
	
	@Override
	protected void lazyload() {
		refreshData();
	}

	@Override
	@SuppressLint("NewApi")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View tempView = inflater.inflate(
				R.layout.finance_astock_details_fragment, null, false);
		// refreshListView is an inherited field that onStart and updateViewData use, so it has to
		// be set here.
		refreshListView = (PullToRefreshListView) tempView
				.findViewById(R.id.dataListView);
		noFoundContainer = (LinearLayout) tempView
				.findViewById(R.id.no_found_container);
		return tempView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// A new adapter is built each time the fragment starts; it reads selectItems, so data that
		// is already loaded appears at once.
		adapter = new PrivateEquityAdapter(activity);
		// The list height comes from DeviceInfo.getRemainingHeight for the current activity.
		refreshListView.getLayoutParams().height = DeviceInfo.getRemainingHeight(124, activity);
		listView.setAdapter(adapter);
		refreshListView.setScrollLoadEnabled(false); // 设置不用上拉刷新
	}

	@Override
	protected void pullDownRefresh() {
		refreshData();
	}

	/**
	 * Left empty, in line with the scroll loading that onStart turns off.
	 */
	@Override
	protected void pullUpRefresh() {
	}

	public void refreshData() {
		List<KeyValueData> dataList = new ArrayList<>();
		dataList.add(new KeyValueData("type", selType));
		ActivityRequestContext activityRequestContext = new ActivityRequestContext();
		activityRequestContext.setRequestID(374);
		activityRequestContext.setKeyValueDatas(dataList);
		// Queued on the navigator's activity; the reply reaches updateViewData with ID 374.
		AppNavigator.activity.addRequestToRequestCache(activityRequestContext);
	}

	public void updateViewData(int requestid, String json) {
		switch (requestid) {
		case 374:
			FundMoreUniteResponse fundMoreUniteResponse = JsonParser.fromJson(json, FundMoreUniteResponse.class);
			// A reply that cannot be parsed, or that lacks combination data, switches to the
			// placeholder before the selType check is made.
			if (null == fundMoreUniteResponse) {
				refreshListView.setVisibility(View.GONE);
				noFoundContainer.setVisibility(View.VISIBLE);
				return;
			}

			if (fundMoreUniteResponse.getCombinationData() == null) {
				refreshListView.setVisibility(View.GONE);
				noFoundContainer.setVisibility(View.VISIBLE);
				return;
			}

			// A reply for another selection type is ignored and leaves the view as it is; with
			// selType 2, only a reply whose selType is "2" is accepted.
			if (!String.valueOf(selType).equals(fundMoreUniteResponse.getSelType())) {
				return;
			}
			selectItems = fundMoreUniteResponse.getCombinationData();
			// A non-empty list shows the list view and redraws it; an empty one shows the
			// placeholder.
			if (null != selectItems && selectItems.size() > 0) {
				refreshListView.setVisibility(View.VISIBLE);
				noFoundContainer.setVisibility(View.GONE);
				refreshAdapter(fundMoreUniteResponse);
			} else {
				refreshListView.setVisibility(View.GONE);
				noFoundContainer.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * Holds the row views found once per inflated row and stored as that view's tag.
	 */
	private class PrivateEquityViewHolder {
		View dividerLine;
		ImageView tipsIcon;
		TextView titleView;
		TextView leftText1;
		TextView leftText2;
		TextView rightText1;
		TextView rightText2;
		LinearLayout tagsContainer;
	}

	private class PrivateEquityAdapter extends BaseAdapter {

		private LayoutInflater inflater;


		public PrivateEquityAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			if (selectItems != null) {
				return selectItems.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			if (selectItems != null && selectItems.size() > 0) {
				return selectItems.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			PrivateEquityViewHolder holder = null;
			// New rows are inflated and their views looked up once; recycled rows reuse the holder
			// kept in the tag.
			if (convertView == null) {
				holder = new PrivateEquityViewHolder();
				convertView = inflater.inflate(R.layout.item_fund_private_equity_list, null);
				holder.dividerLine = convertView.findViewById(R.id.dividerLine);
				holder.tipsIcon = (ImageView) convertView.findViewById(R.id.iv_tips);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				holder.leftText1 = (TextView) convertView.findViewById(R.id.tv_left1);
				holder.leftText2 = (TextView) convertView.findViewById(R.id.tv_left2);
				holder.rightText1 = (TextView) convertView.findViewById(R.id.tv_right1);
				holder.rightText2 = (TextView) convertView.findViewById(R.id.tv_right2);
				holder.tagsContainer = (LinearLayout) convertView.findViewById(R.id.ll_tags_container);
				convertView.setTag(holder);
			} else {
				holder = (PrivateEquityViewHolder) convertView.getTag();
			}

			if (null != selectItems && selectItems.size() > 0) {
				// The first row hides its divider line and every other row shows it.
				if (0 == position) {
					holder.dividerLine.setVisibility(View.GONE);
				} else {
					holder.dividerLine.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}
	}

}
