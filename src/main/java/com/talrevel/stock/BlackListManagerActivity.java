/*
 * Shows a paged list of the current user's blocked users and lets them unblock any entry.
 * refreshData sends list request 607 with the current page, and updateViewData either replaces or
 * extends blackList from the reply. Tapping a row's remove view stores the entry in selectedBlack
 * and opens a confirmation dialog wired to removeHandler. When that handler gets message what 0,
 * removeBlack sends request 608. A 608 reply shows the server message and reloads page 1 after 500
 * ms.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.BaseDataResponse;
import com.talrevel.stock.data.entity.BlackUserData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import json2.JsonParser;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class BlackListManagerActivity extends SystemBasicRecyclerActivity {
	/**
	 * One-based page number. Pull-down resets it to 1, pull-up moves it ahead, and updateViewData
	 * steps it back when a later page fails to parse.
	 */
	private int pageIndex=1;
	private int pageSize=20;
	
	/**
	 * Sent as the type filter on every list request; initData replaces it with the type from
	 * initRequest when one is present.
	 */
	private int blackType=1;
	private List<BlackUserData.Black> blackList=new ArrayList<BlackUserData.Black>();
	private BlackUserData blackUserResult;
	private BlackListAdapter adapter3;
	private View emptyView;
	
	/**
	 * Posted with a delay after an unblock reply, so the list is reloaded from page 1 and the
	 * removed user drops out.
	 */
	Runnable refreshRunnable = new Runnable() {
		public void run() {
			pullDownRefresh();
		} 
	};
	/**
	 * Only message what 0 triggers a removal, and only when a row has been chosen; other message
	 * codes are ignored.
	 */
	Handler removeHandler = new Handler() { 
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				if (selectedBlack != null) {
					removeBlack(selectedBlack);
				}
			}
		}
	}; 
	/**
	 * Shared between the row's remove click, which sets it before the dialog opens, and
	 * removeHandler, which reads it. It still holds the last choice after the request is sent.
	 */
	BlackUserData.Black selectedBlack;
	
	/**
	 * Builds request 608 from the user token and the entry's category, block type, user id and
	 * type, then hands it to the inherited request cache like refreshData does.
	 */
	private void removeBlack(BlackUserData.Black blackData) {
		ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
		mActivityRequestContext.setRequestID(608);
		List<KeyValueData> mKeyValueDatas = new ArrayList<KeyValueData>();
		mKeyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
		mKeyValueDatas.add(new KeyValueData("category", blackData.getCategory()));
		mKeyValueDatas.add(new KeyValueData("blackType", blackData.getBlackType()));
		mKeyValueDatas.add(new KeyValueData("blackId", blackData.getUserId()));
		mKeyValueDatas.add(new KeyValueData("type", blackData.getType()));
		mActivityRequestContext.setKeyValueDatas(mKeyValueDatas);
		addRequestToRequestCache(mActivityRequestContext);
	}

	@Override
	protected void itemClick(int position) {
	}
	
	class BlackListViewHolder extends RecyclerView.ViewHolder {

		public BlackListViewHolder(View itemView) {
			super(itemView);
			bindViews(this, itemView);
		}
		
		private void bindViews(BlackListViewHolder target, View source) {
			target.avatarView = source.findViewById(R.id.iv_black_userimg);
			target.nameView = source.findViewById(R.id.tv_black_username);
			target.removeView = source.findViewById(R.id.tv_remove_black);
		}
		
		ImageView avatarView;
		TextView nameView;
		TextView removeView;
	}

	/**
	 * Reads the activity's blackList directly, so each reassignment of blackList in updateViewData
	 * is seen on the next bind or count.
	 */
	private class BlackListAdapter extends RecyclerListBaseAdapter<Object> {
		private LayoutInflater inflater;
		
		public BlackListAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			BlackListViewHolder holder;
			View view;
			view = inflater.inflate(R.layout.item_blacklist, parent, false);
			holder = new BlackListViewHolder(view);
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
			// Guards a bind that arrives while the list is empty or null, so get(position) is
			// never called on it.
			if (StringUtils2.isEmptyList(blackList)) {
				return;
			}
			final BlackUserData.Black black = blackList.get(position);
			BlackListViewHolder holder = (BlackListViewHolder)holder2;
			holder.nameView.setText(black.getUserName());
			StringUtils2.displayImage(black.getLogoPhotoUrl(), holder.avatarView, 4);
			holder.removeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The chosen entry is kept in a field because the dialog reports back through
					// removeHandler, not through this closure.
					selectedBlack = black;
					new CustomDialog(BlackListManagerActivity.this,true,removeHandler,true,"","确认取消屏蔽此人?").show();
				}
			});
			
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the blocked user's profile page, passing the fixed value 50 with the
					// user's id and name.
					AppNavigator.openPersonPage(50, black.getUserId(), black.getUserName(), true);
				}
			});
		}

		@Override
		public int getItemCount() {
			// A null list counts as zero rows.
			return blackList==null ? 0 : blackList.size();
		}
	}

	/**
	 * Loads the next page; if that page fails to parse, updateViewData moves pageIndex back one.
	 */
	@Override
	protected void pullUpRefresh() {
		pageIndex++;
		refreshData();
	}
	
	@Override
	protected void pullDownRefresh() {
		pageIndex=1;
		refreshData();
	}
	
	@Override
	protected void refreshData() {
		ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
		mActivityRequestContext.setRequestID(607);
		List<KeyValueData> mKeyValueDatas = new ArrayList<KeyValueData>();
		mKeyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
		mKeyValueDatas.add(new KeyValueData("index", pageIndex));
		mKeyValueDatas.add(new KeyValueData("size", pageSize));
		mKeyValueDatas.add(new KeyValueData("type", blackType));
		mActivityRequestContext.setKeyValueDatas(mKeyValueDatas);
		addRequestToRequestCache(mActivityRequestContext);
	}

	/**
	 * Only replies 607 and 608 are handled here, after the base class has handled the reply first.
	 */
	@Override
	protected void updateViewData(int requestID, String resultStr) {
		super.updateViewData(requestID, resultStr);
		if (requestID==607) {
			blackUserResult=JsonParser.parseObject(resultStr, BlackUserData.class);
			// The empty view starts hidden on every list reply and is shown again only when the
			// first page comes back empty.
			emptyView.setVisibility(View.GONE);
			if (blackUserResult!=null) {
				if(pageIndex==1){
					blackList.clear();
					// The list field now points at the parsed reply's own list, and later pages
					// are appended to that object.
					blackList=blackUserResult.getBlackUserList();
					if (blackList == null) {
						blackList = new ArrayList<BlackUserData.Black>();
					}
					if (StringUtils2.isEmptyList(blackList)) {
						setEnd();
						emptyView.setVisibility(View.VISIBLE);
					} else {
						setStart();
					}
				} else {
					// An empty later page marks the end without changing the rows already shown.
					if(StringUtils2.isEmptyList(blackUserResult.getBlackUserList())){
						setEnd();
					} else {
						setList();
						blackList.addAll(blackUserResult.getBlackUserList());
					}
				}
				
        		adapter3.notifyDataSetChanged();
        	} else if (pageIndex > 1) {
        		pageIndex--;
        	}
        } else if (requestID==608) {
        	BaseDataResponse baseDataRes = JsonParser.parseObject(resultStr, BaseDataResponse.class);
        	if(baseDataRes != null){
        		ToastTool.showToast(baseDataRes.getMessage());
        		// The reload runs even when the server message reports a failure, because only a
        		// null parse skips it.
        		recyclerView.postDelayed(refreshRunnable, 500);
        	}
        }

	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.likeme_layout);
	}
	
	private void initView() {
		emptyView = findViewById(R.id.emptyView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
		// initView must run before refreshData, since updateViewData calls setVisibility on
		// emptyView.
		initView();
		initData();
		refreshData();
	}
	
	private void initData() {
		titleNameView.setText("屏蔽的人管理");
		// Without an initRequest, blackType keeps its default of 1.
		if (initRequest != null) {
			this.blackType = initRequest.getType();
		}
		adapter3 = new BlackListAdapter(this);
		recyclerView.setFocusableInTouchMode(false);
		recyclerView.setBackgroundColor(getResColor(R.color.color_white));
		// The list adapter is wrapped in the recycler's own adapter, and the wrapper is what is
		// stored in the inherited field and set on recyclerView.
		adapter = new LRecyclerViewAdapter(adapter3);
		setupItemClickListener(false);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setLoadMoreEnabled(true);
	}
}
