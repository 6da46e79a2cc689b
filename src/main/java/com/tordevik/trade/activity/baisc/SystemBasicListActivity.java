/*
 * Base for list screens built around a pull-to-refresh ListView with id dataListView, which the
 * subclass layout must contain. onCreate styles the inner ListView and routes pull-down and scroll
 * loading to pullDownRefresh and pullUpRefresh, and item clicks to itemClick. After each load,
 * subclasses call setStart or setEnd to stop the spinners, refresh the time label and switch
 * scroll loading on or off. They call setHide or setShow to disable or enable pull-down.
 */
package com.tordevik.trade.activity.baisc;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tordevik.trade.R;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.ui.component.BrokerPullToRefreshBase;
import com.tordevik.trade.ui.component.BrokerPullToRefreshListView;

public abstract class SystemBasicListActivity extends SystemBasicSubActivity {

	protected BrokerPullToRefreshListView pullListView;
	protected abstract void pullDownRefresh();

	protected abstract void pullUpRefresh();
	protected abstract void itemClick(int positioin);

	protected ListView listView;


	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate calls setLayout, so the views looked up below already exist.
		super.onCreate(savedInstanceState);
		pullListView = (BrokerPullToRefreshListView) findViewById(R.id.dataListView);
		pullListView.setBackgroundColor(getResColor(R.color.b_color_real_bg));
		listView = pullListView.getRefreshableView();
		// Over-scroll mode is only set on API level 9 or later.
		if(BrokerCommonUtils.getSDKVersion() >= 9 ){
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		listView.setOnItemClickListener(this.itemListener);
		listView.setSelector(R.drawable.b_functionselector);
		listView.setDivider(getBasicDrawable(R.drawable.b_line));

		listView.setDividerHeight(1);
		listView.setBackgroundColor(getResColor(R.color.b_color_real_bg));
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setScrollingCacheEnabled(false);
		listView.getDrawingCache(false);
		listView.setVerticalFadingEdgeEnabled(false);
		// Pull-up is turned off; loading more is triggered by scrolling to the end instead.
		pullListView.setPullLoadEnabled(false);
		pullListView.setScrollLoadEnabled(true);
		pullListView.setOnRefreshListener(new BrokerPullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(BrokerPullToRefreshBase<ListView> refreshView) {
				pullDownRefresh();
			}

			@Override
			public void onPullUpToRefresh(
					BrokerPullToRefreshBase<ListView> refreshView) {
                pullUpRefresh();
			}
		});
		pullListView.setLastUpdatedLabel(BrokerCommonUtils.getLastTime());
	}

	/**
	 * Completes both pending refreshes and stops further scroll loading, for example after the
	 * last page.
	 */
	protected void setEnd() {
		setList();
		pullListView.setScrollLoadEnabled(false);
	}

	protected void setHide() {
		pullListView.setPullRefreshEnabled(false);
	}

	protected void setStart() {
		setList();
		pullListView.setScrollLoadEnabled(true);
	}

	protected void setShow() {
		pullListView.setPullRefreshEnabled(true);
	}

	public void setList() {
		pullListView.onPullDownRefreshComplete();
		pullListView.onPullUpRefreshComplete();
		pullListView.setLastUpdatedLabel(BrokerCommonUtils.getLastTime());
	}

	/**
	 * Initialized with the instance, before onCreate attaches it to the list.
	 */
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
										   long id) {
			itemClick(position);
		}
	};

}
