/*
 * Serves as an abstract base for pull-to-refresh list screens hosted by a SystemBasicSubActivity.
 * onCreateView inflates the shared layout and finds the pull view and empty-state views.
 * onActivityCreated then styles the inner ListView and routes pull-down, pull-up and row clicks to
 * the three abstract hooks. After loading data, a subclass calls setStart or setEnd to finish the
 * refresh animations and to turn scroll loading on or off.
 */
package com.tordevik.trade.fragment.basic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tordevik.trade.R;
import com.tordevik.trade.activity.baisc.SystemBasicSubActivity;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.ui.component.BrokerPullToRefreshBase;
import com.tordevik.trade.ui.component.BrokerPullToRefreshListView;

/**
 * Subclasses fill listView with data and decide when paging is over by choosing setStart or
 * setEnd.
 */
public abstract class SystemBasicListFragment extends Fragment {
	protected BrokerPullToRefreshListView pullListView;
	protected ListView listView;
	protected TextView emptyText;
	protected SystemBasicSubActivity activity;
	protected View emptyView;

	/**
	 * Runs when the user pulls the list down to refresh.
	 */
	protected abstract void pullDownRefresh();

	/**
	 * Runs from the refresh listener's pull-up callback when more rows are wanted.
	 */
	protected abstract void pullUpRefresh();

	/**
	 * Receives the position passed to the ListView's click listener, unchanged.
	 */
	protected abstract void itemClick(int position);

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			itemClick(position);
		}
	};

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Both pullListView, set in onCreateView, and activity, set in onAttach, are ready here,
		// because both callbacks run before onActivityCreated.
		pullListView.setBackgroundColor(activity
				.getResColor(R.color.b_color_real_bg));
		listView = pullListView.getRefreshableView();
		listView.setBackgroundColor(activity
				.getResColor(R.color.b_color_real_bg));
		// setOverScrollMode exists only from API level 9, hence the version check.
		if (BrokerCommonUtils.getSDKVersion() >= 9) {
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER); // 没有拉伸效果，去掉顶部和底部的阴影
		}
		listView.setOnItemClickListener(itemListener);
		listView.setSelector(R.drawable.b_functionselector);
		listView.setDivider(activity.getBasicDrawable(R.drawable.b_line));
		listView.setDividerHeight(1);
		listView.setBackgroundColor(activity
				.getResColor(R.color.b_color_main_bg));
		// A cache colour hint of 0 is transparent, so scrolling does not paint a solid colour
		// behind the rows.
		listView.setCacheColorHint(0);
		listView.setScrollingCacheEnabled(false);
		listView.getDrawingCache(false);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setFooterDividersEnabled(false);

		// 设置上拉加载更多和下拉刷新
		pullListView.setPullLoadEnabled(false);
		// Pull-up loading is disabled while scroll loading is enabled, so loading more is tied to
		// scrolling rather than a pull gesture.
		pullListView.setScrollLoadEnabled(true);
		pullListView
				.setOnRefreshListener((new BrokerPullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							BrokerPullToRefreshBase<ListView> refreshView) {
						pullDownRefresh();
					}

					@Override
					public void onPullUpToRefresh(
							BrokerPullToRefreshBase<ListView> refreshView) {
						pullUpRefresh();
					}
				}));

		// 最后更新的时间
		pullListView.setLastUpdatedLabel(BrokerCommonUtils.getLastTime());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This cast throws ClassCastException unless the host is a SystemBasicSubActivity. The
		// styling in onActivityCreated relies on that activity's resource helpers.
		this.activity = (SystemBasicSubActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view.
		View convertView = inflater.inflate(R.layout.broker_realcommonlist,
				container, false);

		pullListView = (BrokerPullToRefreshListView) convertView
				.findViewById(R.id.dataListView);
		// The shared layout's own title bar is hidden for every subclass.
		convertView.findViewById(R.id.titleView).setVisibility(View.GONE);
		emptyText = (TextView) convertView.findViewById(R.id.emptyText);
		emptyView = convertView.findViewById(R.id.emptyView);
		return convertView;
	}

	/**
	 * Call after the last page has loaded: it stops both refresh indicators and disables scroll
	 * loading, so no further loading is triggered by scrolling.
	 */
	protected void setEnd() {
		setList();
		pullListView.setScrollLoadEnabled(false);
	}

	/**
	 * Call when more pages may follow: it finishes the refresh and enables scroll loading again.
	 */
	protected void setStart() {
		setList();
		pullListView.setScrollLoadEnabled(true);
	}

	/**
	 * 设置列表的状态
	 */
	public void setList() {
		// The null check covers calls made before onCreateView has created pullListView. Any
		// exception from the refresh widget is printed and swallowed, so a data callback cannot
		// crash here.
		try {
			if (pullListView != null) {
				pullListView.onPullDownRefreshComplete();
				pullListView.onPullUpRefreshComplete();
				// 最后更新的时间
				pullListView.setLastUpdatedLabel(BrokerCommonUtils.getLastTime());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
