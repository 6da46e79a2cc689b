/*
 * Hosts a pull-to-refresh list that is built in code rather than from a layout. onAttach stores
 * the host SystemBasicSubActivity and registers this fragment for nested responses, which
 * nestedFragmentResponseCallBack hands to updateViewData. onCreateView creates the
 * PullToRefreshListView. onActivityCreated then styles its inner ListView and routes pull-down,
 * scroll-to-end loading and item taps to the abstract hooks. The lifecycle order (onAttach,
 * onCreateView, onActivityCreated) matters, because onActivityCreated uses both the activity and
 * refreshListView. Subclasses call setList when a load finishes, and setStart or setEnd to turn
 * scroll-loading on or off.
 */
package com.talrevel.stock.fragment.basic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.ui.component.PullToRefreshBase;
import com.talrevel.stock.ui.component.PullToRefreshListView;
import util3.StringUtils2;

/**
 * @desc ListView的通用父类
 */
public abstract class BaseListViewFragment extends Fragment implements SystemBasicActivity.NestedFragmentResponseListener {

	protected PullToRefreshListView refreshListView;

	protected ListView listView;

	/**
	 * Assigned in onAttach by casting the host, so attaching to any other activity type throws
	 * ClassCastException.
	 */
	protected SystemBasicSubActivity activity;

	@Override
	public void nestedFragmentResponseCallBack(int requestCode, String json,
			String head) {
		// updateViewData is empty here, so responses are dropped unless a subclass overrides it.
		updateViewData(requestCode, json, head);
	}

	public void updateViewData(int requestCode, String json, String head) {

	}

	@SuppressLint("NewApi") @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both refreshListView, from onCreateView, and activity, from onAttach, are already set
		// when this runs.
		refreshListView.setBackgroundColor(activity.getResColor(R.color.NC9));
		listView = refreshListView.getRefreshableView();
		// 更改listview OverScrollMode
		if (StringUtils2.getSdkVersion() >= 9) {
			// Only applied when StringUtils2 reports SDK level 9 or higher.
			listView
					.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		}
		// Taps go through itemClickListener to the abstract itemClick, with the position as the
		// ListView reports it.
		listView.setOnItemClickListener(itemClickListener);
		listView.setSelector(R.drawable.functionselector);
		listView.setDivider(activity.getBasicDrawable(R.drawable.line));
		listView.setDividerHeight(1);
		listView.setBackgroundColor(activity.getResColor(R.color.NC9));
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setScrollingCacheEnabled(false);
		listView.getDrawingCache(false);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setFooterDividersEnabled(false);
		// The pull-up gesture stays off. More data loads when the list is scrolled to its end,
		// which setStart and setEnd later switch on and off.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullUpRefresh();
					}

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullDownRefresh();
					}
				});
		refreshListView.setLastUpdatedLabel(StringUtils2.getCurrentTime());
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Uses getActivity() rather than the Context parameter, which shadows the field name.
		this.activity = (SystemBasicSubActivity) getActivity();
		this.activity.addNestedFragmentResponseListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is made directly in code with no layout inflation, so container must be
		// non-null.
		refreshListView = new PullToRefreshListView(container.getContext());
		return refreshListView;
	}

	@Override
	public void responseErrorCallBack(int reqCode, Exception e) {
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterview, View view,
				int position, long rowid) {
			itemClick(position);
		}
	};

	protected abstract void pullDownRefresh();

	protected abstract void pullUpRefresh();

	protected abstract void itemClick(int position);

	/**
	 * Call when no more pages exist: it ends the refresh indicators and stops scroll-loading.
	 */
	protected void setEnd() {
		setList();
		refreshListView.setScrollLoadEnabled(false);
	}

	public void setList() {
		try {
			// The null check covers calls before onCreateView has run; any exception is printed
			// and swallowed.
			if (refreshListView != null) {
				refreshListView.onPullDownRefreshComplete();
				refreshListView.onPullUpRefreshComplete();
				refreshListView.setLastUpdatedLabel(StringUtils2.getCurrentTime());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-enables scroll-loading after ending the indicators. Unlike setList, this does not
	 * null-check refreshListView.
	 */
	protected void setStart() {
		setList();
		refreshListView.setScrollLoadEnabled(true);
	}

}
