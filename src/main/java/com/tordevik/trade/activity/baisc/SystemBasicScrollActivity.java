/*
 * Base for screens built around a pull-to-refresh ScrollView with id pullScrollView in the
 * subclass layout. Pull-down calls the abstract pullDownRefresh, and pull-up calls
 * pullUpToRefresh, which does nothing unless overridden. refreshComplete ends a pull-down and
 * updates the time label, while setEnd and setStrat turn pull-up loading off and on.
 */
package com.tordevik.trade.activity.baisc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.tordevik.trade.R;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.ui.component.BrokerPullToRefreshBase;
import com.tordevik.trade.ui.component.BrokerPullToRefreshScrollView;

public abstract class SystemBasicScrollActivity extends SystemBasicSubActivity {

	protected abstract void pullDownRefresh();
	protected BrokerPullToRefreshScrollView mPullScrollView;
	protected ScrollView mScrollView;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPullScrollView = (BrokerPullToRefreshScrollView) findViewById(R.id.pullScrollView);
		mScrollView = mPullScrollView.getRefreshableView();
		// Over-scroll mode is only set on API level 9 or later.
		if(BrokerCommonUtils.getSDKVersion() >= 9 ){
			mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		mPullScrollView.setLastUpdatedLabel(BrokerCommonUtils.getLastTime());
		mPullScrollView.setOnRefreshListener(new BrokerPullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onPullDownToRefresh(BrokerPullToRefreshBase<ScrollView> refreshView) {
				pullDownRefresh();
			}
			@Override
			public void onPullUpToRefresh(BrokerPullToRefreshBase<ScrollView> refreshView){
				pullUpToRefresh();
			}
		});

	}

	protected void pullUpToRefresh() {


	}



	/**
	 * Call after a pull-down load finishes, so the spinner stops and the label shows the new time.
	 */
	public void refreshComplete(){
		mPullScrollView.onPullDownRefreshComplete();
		mPullScrollView.setLastUpdatedLabel(BrokerCommonUtils.getLastTime());
	}

	protected void setEnd(){
		mPullScrollView.onPullUpRefreshComplete();
		mPullScrollView.setPullLoadEnabled(false);
	}

	protected void setStrat(){
		mPullScrollView.setPullLoadEnabled(true);
	}

	/**
	 * Only ends a running pull-up; unlike setEnd, it leaves pull-up loading enabled.
	 */
	protected void setHide(){
		mPullScrollView.onPullUpRefreshComplete();
	}
}
