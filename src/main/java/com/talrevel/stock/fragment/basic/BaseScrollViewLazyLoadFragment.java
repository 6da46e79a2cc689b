/*
 * A lazy-load fragment whose content sits in a PullToRefreshScrollView from a fixed layout. A pull
 * down calls refreshData and a pull up calls loadMoreData, and completeRefresh closes the
 * pull-down header and stamps the current time once data arrives.
 */
package com.talrevel.stock.fragment.basic;

import android.os.Bundle;

import android.view.View;

import com.talrevel.stock.R;
import util3.StringUtils2;
import com.talrevel.stock.ui.component.ObservableScrollView;
import com.talrevel.stock.ui.component.PullToRefreshBase;
import com.talrevel.stock.ui.component.PullToRefreshScrollView;

/**
 * 使用scrollView的懒加载Fragment
 * ScrollView fragment基类，需要使用scrollView的使用这个
 */
public abstract class BaseScrollViewLazyLoadFragment extends BaseLazyLoadFragment
{
    protected PullToRefreshScrollView pullScrollView;
    protected ObservableScrollView scrollView;
    private View rootLayout;
    private View scrollSpace;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sys_base_scoll;
    }

    @Override
    protected void initView(View view) {
        rootLayout = view.findViewById(R.id.root_layout);
        scrollSpace = view.findViewById(R.id.base_fragment_scroll_space);
        // The layout must contain a PullToRefreshScrollView under this id; the cast and the
        // listener setup depend on it.
        pullScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pullScrollView);
        pullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObservableScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                loadMoreData();
            }
        });
        // scrollView is the ObservableScrollView that pullScrollView wraps.
        scrollView = pullScrollView.getRefreshableView();
        pullScrollView.setLastUpdatedLabel(StringUtils2.getCurrentTime());

        // setOverScrollMode exists from API level 9 on, hence the version check.
        if (StringUtils2.getSdkVersion() >= 9) {
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * 完成刷新
     */
    public void completeRefresh() {
        // Only the pull-down state is completed here; any exception is printed and swallowed, so
        // it does not propagate to the caller.
        try {
            if (pullScrollView != null) {
                pullScrollView.onPullDownRefreshComplete();
                pullScrollView.setLastUpdatedLabel(StringUtils2.getCurrentTime());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 加载更多
     */
    protected abstract void loadMoreData();

    /**
     * 刷新数据
     */
    protected abstract void refreshData();
}
