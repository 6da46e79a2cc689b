/*
 * Lists the users linked to the user id in initRequest, one page of 30 at a time. refreshData
 * sends request 341 with the current pageIndex, and updateViewData either replaces the list on
 * page 1 or appends later pages. Pull-down resets to page 1 and pull-up advances the page. Tapping
 * a row opens that user's person page, and the title depends on whether the id belongs to the
 * current user.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.UserSession;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class OtherSubscribeActivity extends SystemBasicListActivity {

	/**
	 * Reassigned by setFriendList to the list it is given and extended in place by addFriendList.
	 */
	private List<FriendData> friendList = new ArrayList<FriendData>();

	FriendAdapter adapter;

	@Override
	protected void setLayout() {
		// layoutId is set as well as the content view, presumably for the base list class.
		layoutId = R.layout.common_list;
		setContentView(R.layout.common_list);
	}

	private void initView() {
		if (UserSession.isCurrentUser(initRequest.getId())) {
			titleNameView.setText("订阅我的");
		} else {
			titleNameView.setText("订阅Ta的");
		}
		
		adapter = new FriendAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		refreshData();
	}

	public final class FriendViewHolder {
		ImageView avatar;
		TextView nameView;
		Button relationButton;
		ImageView icon1;
		ImageView icon2;
		ImageView icon3;
		ImageView icon4;
	}

	private class FriendAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public FriendAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return friendList.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FriendViewHolder holder = null;

			View view = null;

			if (convertView == null) {
				holder = new FriendViewHolder();

				view = inflater.inflate(R.layout.frienditem, null);

				holder.avatar = (ImageView) view.findViewById(R.id.userImg);
				holder.nameView = (TextView) view.findViewById(R.id.userName);
				holder.relationButton = (Button) view.findViewById(R.id.relationBtn);
				holder.icon1 = (ImageView) view.findViewById(R.id.icon1Img);
				holder.icon2 = (ImageView) view.findViewById(R.id.icon2Img);
				holder.icon3 = (ImageView) view.findViewById(R.id.icon3Img);
				holder.icon4 = (ImageView) view.findViewById(R.id.icon4Img);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (FriendViewHolder) view.getTag();
			}

			// Avatar falls back to user_male, and the four badge slots are filled from the user's
			// icon list.
			FriendData friendData = friendList.get(position);
			StringUtils2.loadImageWithPlaceholder(friendData.getRelationPhotoUrl(), holder.avatar, R.drawable.user_male);
			holder.nameView.setText(friendData.getRelationName());
			TopicHelper.showFourBadges(friendData.getUserIcons(), holder.icon1, holder.icon2, holder.icon3, holder.icon4);
			

			return view;
		}
	}

	/**
	 * Keeps the caller's list itself, so later appends grow that same list.
	 */
	public void setFriendList(List<FriendData> listDatas) {
		friendList = listDatas;
		adapter.notifyDataSetChanged();
		setList();
	}

	public void addFriendList(List<FriendData> listDatas) {

		friendList.addAll(listDatas);

		adapter.notifyDataSetChanged();
		setList();
	}

	/**
	 * Page number sent as "index", starting at 1; reset by pullDownRefresh and incremented by
	 * pullUpRefresh.
	 */
	int pageIndex = 1;

	@Override
	protected void updateViewData(int requestId, String content) {

		super.updateViewData(requestId, content);

		switch (requestId) {
		case 341:

			List<FriendData> listDatas = UserDataParser.parseFriendList(content);
			showEmptyView(false);

			// An empty page ends paging; on page 1 it also clears old rows, while an empty page 3
			// keeps the rows already shown, and the empty view appears only when nothing is left.
			if (listDatas == null || listDatas.size() == 0) {
				setEnd();
				if (pageIndex == 1) {
					setFriendList(new ArrayList<FriendData>());
				}
				if (friendList.size() <= 0) {
					showEmptyView(true);
				}
				return;
			}
			// Later pages are appended; page 1 calls setStart and replaces the list.
			if (pageIndex > 1) {

				addFriendList(listDatas);
			} else {

				setStart();
				setFriendList(listDatas);
			}

			break;

		}

	}

	@Override
	protected void refreshData() {

		List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
		keyValueDatas.add(new KeyValueData("action", "getuserbgnr"));
		// The page number changes between calls, while the page size stays fixed at 30.
		keyValueDatas.add(new KeyValueData("index", "" + pageIndex));
		keyValueDatas.add(new KeyValueData("size", "30"));
		keyValueDatas.add(new KeyValueData("subid", initRequest.getId()));

		ActivityRequestContext activityRequestContext = new ActivityRequestContext();
		activityRequestContext.setRequestID(341);
		activityRequestContext.setKeyValueDatas(keyValueDatas);
		addRequestToRequestCache(activityRequestContext);

	}

	@Override
	protected void pullDownRefresh() {
		pageIndex = 1;
		refreshData();
	}

	@Override
	protected void pullUpRefresh() {
		pageIndex++;
		refreshData();
	}

	@Override
	protected void itemClick(int paramInt) {
		// Positions outside 0 to size-1 are ignored; with 30 rows, position 30 does nothing.
		if (paramInt < 0)
			return;
		int size = friendList.size();
		if (size <= 0 || paramInt >= size)
			return;
		FriendData vo = friendList.get(paramInt);

		AppNavigator.openPersonPage(50, vo.getRelationId(), vo.getRelationName(), true);
	}

}
