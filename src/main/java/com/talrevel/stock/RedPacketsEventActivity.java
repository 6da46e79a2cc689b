/*
 * Lists red-packet events fetched with request id 361. onCreate attaches EventAdapter to the base
 * list view and sends the first request, pull-down sends it again, and pull-up does nothing.
 * updateViewData parses the reply into the events field, which the adapter reads directly.
 * itemClick navigates through AdLinkManager only for entries whose isEnable value is "1".
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import json2.RedPacketsEventsParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PacketADLinkData;
import com.talrevel.stock.data.entity.RedPacketsEventsResponse;
import com.talrevel.stock.data.manager.AdLinkManager;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class RedPacketsEventActivity extends SystemBasicListActivity {

	LayoutInflater inflater;
	RedPacketsEventsResponse response;
	EventAdapter adapter;
	List<PacketADLinkData> events = new ArrayList<PacketADLinkData>();

	@Override
	protected void setLayout() {
		setContentView(R.layout.common_list);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setEnd();
		titleNameView.setText("红包活动");
		inflater = LayoutInflater.from(RedPacketsEventActivity.this);
		adapter = new EventAdapter();
		listView.setAdapter(adapter);
		refreshData();
	}
	@Override
	protected void refreshData() {
		// 请求数据
		ArrayList<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
		ActivityRequestContext activityRequestContext = new ActivityRequestContext();
		activityRequestContext.setRequestID(361);
		activityRequestContext.setKeyValueDatas(keyValueDatas);
		addRequestToRequestCache(activityRequestContext);
	}
	@Override
	protected void updateViewData(int mCurCmd, String result) {
		super.updateViewData(mCurCmd, result);
		if (mCurCmd == 361) {
			// Runs before parsing, so it happens even when the reply cannot be parsed.
			setList();
			// 请求解析数据
			response = RedPacketsEventsParser.parse(result);
			// An unparsable reply keeps the previous events on screen.
			if (response == null) {
				return;
			}
			// Null data becomes an empty list, so getCount and getView never see null.
			events = response.getData() == null ? new ArrayList<PacketADLinkData>() : response.getData();
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void itemClick(int position) {
		if (events == null) {
			return;
		}
		if (events.get(position) != null) {
			// Any isEnable value other than "1", including null, makes the tap do nothing;
			// "1".equals is null-safe.
			if ("1".equals(events.get(position).getIsEnable())) {
				AdLinkManager.navigateByAdLink(events.get(position), RedPacketsEventActivity.this);
			}

		}
	}
	@Override
	protected void pullDownRefresh() {
		refreshData();

	}
	@Override
	protected void pullUpRefresh() {

	}
	/**
	 * Reads the events field on every call, so reassigning that field and then calling
	 * notifyDataSetChanged is enough to refresh the rows.
	 */
	class EventAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return events.size();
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
			EventViewHolder holder = null;
			// Rows are inflated once and then recycled, with their child views cached in an
			// EventViewHolder stored as the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.red_packets_events_item,
						null);
				holder = new EventViewHolder();

				holder.layout = convertView.findViewById(R.id.events_layout);
				holder.image = convertView.findViewById(R.id.events_img);
				holder.titleView = convertView.findViewById(R.id.events_title);
				holder.hotIcon = convertView.findViewById(R.id.hot_icon_iv);
				holder.newIcon = convertView.findViewById(R.id.new_icon_iv);
				holder.timeView = convertView.findViewById(R.id.events_time_tv);
				convertView.setTag(holder);
			} else {
				holder = (EventViewHolder) convertView.getTag();
			}
			PacketADLinkData event = events.get(position);
			StringUtils2.loadImage(event.getDisplayContent(),
					holder.image, 0);
			holder.titleView.setText(event.getTitle());
			holder.timeView.setText(event.getActivitTime());

			// An iconKey of "1" shows the hot icon, "2" shows the new icon, and any other value
			// hides both. Each branch sets both icons because a recycled row keeps the visibility
			// it had for its previous item.
			if ("1".equals(event.getIconKey())){
				holder.hotIcon.setVisibility(View.VISIBLE);
				holder.newIcon.setVisibility(View.GONE);
			}else if ("2".equals(event.getIconKey())){
				holder.hotIcon.setVisibility(View.GONE);
				holder.newIcon.setVisibility(View.VISIBLE);
			}else {
				holder.hotIcon.setVisibility(View.GONE);
				holder.newIcon.setVisibility(View.GONE);
			}

			// Enabled rows get the functionselector drawable and all other rows get plain white,
			// matching the isEnable check in itemClick.
			if ("1".equals(event.getIsEnable())) {
				holder.layout.setBackgroundResource(R.drawable.functionselector);
			} else {
				holder.layout.setBackgroundResource(R.color.color_white);
			}
			return convertView;
		}

	}

	class EventViewHolder {
		ImageView image;
		TextView titleView;
		TextView timeView;
		LinearLayout layout;
		ImageView hotIcon;
		ImageView newIcon;

	}
}
