/*
 * Base for list screens: it styles a pull-to-refresh list and forwards pull-down, pull-up and item
 * taps to three abstract hooks. Its helpers finish a refresh and turn scroll loading on or off,
 * and an empty-data view is bound only for the common list layout.
 */
package com.talrevel.stock.activity.basic;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.PullToRefreshBase;
import com.talrevel.stock.ui.component.PullToRefreshListView;

import util3.StringUtils2;

public abstract class SystemBasicListActivity extends
		SystemBasicShareActivity {
	protected PullToRefreshListView pullListView;
	protected ListView listView;
	private RelativeLayout emptyLayout;	//无数据界面
	protected ImageView emptyImage;
	protected TextView emptyTextView;
	/**
	 * Must hold the layout before this class's onCreate reaches its check; only
	 * R.layout.common_list binds the empty view.
	 */
	protected int layoutId;	//布局id

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		pullListView = (PullToRefreshListView) findViewById(R.id.dataListView);
		pullListView.setBackgroundColor(getResColor(R.color.NC9));
		listView = pullListView.getRefreshableView();
		// Over-scroll is disabled only on SDK 9 or later.
		if(StringUtils2.getSdkVersion()>=9)
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setOnItemClickListener(itemClickListener);
		listView.setSelector(R.drawable.functionselector);
		listView.setDivider(getBasicDrawable(R.drawable.line));
		listView.setDividerHeight(1);
		listView.setBackgroundColor(getResColor(R.color.NC9));
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setScrollingCacheEnabled(false);
		listView.getDrawingCache(false);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setFooterDividersEnabled(false);

		// Pulling up is off; loading is triggered by scrolling instead, until setEnd turns that
		// off and setStart turns it back on.
		pullListView.setPullLoadEnabled(false);
		pullListView.setScrollLoadEnabled(true);
		pullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullDownRefresh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullUpRefresh();
					}
				});
		pullListView.setLastUpdatedLabel(StringUtils2.getCurrentTimeString());
		// The empty image's id comes from another package's R class.
		if(layoutId == R.layout.common_list){
			emptyLayout = (RelativeLayout) findViewById(R.id.emptyDataLayout);
			emptyImage = (ImageView) findViewById(com.tordevik.trade.R.id.emptyDataImg);
			emptyTextView = (TextView) findViewById(R.id.emptytext);
		}
	}

	/**
	 *
	 * 显示无数据界面
	 */
	public void showEmptyView(boolean isshow){
		// Without the common layout this does nothing; otherwise the empty view and the list are
		// shown alternately, never both.
		if(emptyLayout == null){
			return;
		}
		if(isshow){
			emptyLayout.setVisibility(View.VISIBLE);
			pullListView.setVisibility(View.GONE);
		}else{
			emptyLayout.setVisibility(View.GONE);
			pullListView.setVisibility(View.VISIBLE);

		}
	}

	protected void setEnd() {
		setList();
		pullListView.setScrollLoadEnabled(false);
	}

	protected void setHide() {
		pullListView.setPullRefreshEnabled(false);
	}

	/**
	 * Completes both pull directions and stamps the current time as the last-updated label.
	 */
	public void setList() {
		pullListView.onPullDownRefreshComplete();
		pullListView.onPullUpRefreshComplete();
		pullListView.setLastUpdatedLabel(StringUtils2.getCurrentTimeString());
	}

	protected void setStart() {
		setList();
		pullListView.setScrollLoadEnabled(true);
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// Only the position is passed on; the parent, view and id are dropped.
			itemClick(position);
		}
	};

	protected abstract void pullDownRefresh();

	protected abstract void pullUpRefresh();

	protected abstract void itemClick(int position);
}
