/*
 * Abstract base for screens whose content sits in a pull-to-refresh scroll view. onCreate finds
 * the PullToRefreshScrollView and takes its inner ObservableScrollView. Pull-down is routed to the
 * subclass's abstract pullDownRefresh, and pull-up to the overridable pullUpToRefresh. Subclasses
 * call refreshComplete after a pull-down finishes and setEnd once nothing more can be loaded.
 */
package com.talrevel.stock.activity.basic;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.ObservableScrollView;
import com.talrevel.stock.ui.component.PullToRefreshBase;
import com.talrevel.stock.ui.component.PullToRefreshScrollView;

import util3.StringUtils2;

public abstract class SystemBasicScrollActivity extends SystemBasicShareActivity {
    /**
     * 提供刷新
     **/
    protected PullToRefreshScrollView pullRefreshView;
    /**
     * 主要的滚动布局
     **/
    protected ObservableScrollView scrollView;

    /**
     * 取消下拉刷新提示
     */
    protected void disablePullRefresh() {
        pullRefreshView.setPullRefreshEnabled(false);
    }

    /**
     * 手指上拉的触发行为
     */
    protected void pullUpToRefresh() {

    }

    /**
     * 手指下拉的触发行为
     */
    protected abstract void pullDownRefresh();

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pullRefreshView = (PullToRefreshScrollView) findViewById(R.id.pullScrollView);
        scrollView = pullRefreshView.getRefreshableView();
        scrollView.setVerticalFadingEdgeEnabled(false);
        if (StringUtils2.getSdkVersion() >= Build.VERSION_CODES.GINGERBREAD) {
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // The last-updated label starts at the current time and is set again in refreshComplete.
        pullRefreshView.setLastUpdatedLabel(StringUtils2.getCurrentTimeString());
        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObservableScrollView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                pullUpToRefresh();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                pullDownRefresh();
            }
        });
    }

    /**
     * 滑动结束
     */
    public void refreshComplete() {
        // Ends only the pull-down animation; pull-up completion is handled in setEnd.
        pullRefreshView.onPullDownRefreshComplete();
        pullRefreshView.setLastUpdatedLabel(StringUtils2.getCurrentTimeString());
    }

    /**
     * 加载完毕，禁用上拉加载
     */
    protected void setEnd() {
        pullRefreshView.onPullUpRefreshComplete();
        // After this, pull-up loading stays disabled; nothing in this class turns it back on.
        pullRefreshView.setPullLoadEnabled(false);
    }
}
