/*
 * Provides a fragment with a pull-to-refresh ScrollView, inflated from fragment_sys_base_scoll.
 * initView finds the PullToRefreshScrollView and forwards both gestures to the abstract hooks. It
 * also exposes the inner ObservableScrollView as scrollView and stamps the last-updated label. A
 * subclass calls finishRefresh when its load is done.
 */
package com.talrevel.stock.fragment.basic;

import android.os.Bundle;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.ObservableScrollView;
import com.talrevel.stock.ui.component.PullToRefreshBase;
import com.talrevel.stock.ui.component.PullToRefreshScrollView;
import util3.StringUtils2;

/**
 * 说明：可下拉刷新的ScrollView
 */
public abstract class BaseScrollFragment extends BaseFragment2 {

    protected PullToRefreshScrollView scrollRefreshView;
    protected ObservableScrollView scrollView;
    private View spaceView;
    private View rootLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sys_base_scoll;
    }

    @Override
    protected void initView(View v) {
        rootLayout = v.findViewById(R.id.root_layout);
        spaceView = v.findViewById(R.id.base_fragment_scroll_space);
        scrollRefreshView = (PullToRefreshScrollView) v.findViewById(R.id.pullScrollView);
        scrollRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObservableScrollView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                pullUpRefresh();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                pullDownRefresh();
            }
        });
        // scrollView is null until initView has run.
        scrollView = scrollRefreshView.getRefreshableView();
        scrollRefreshView.setLastUpdatedLabel(StringUtils2.getCurrentTime());
        //更改ScrollView OverScrollMode
        if (StringUtils2.getSdkVersion() >= 9) {
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected abstract void pullDownRefresh();

    protected abstract void pullUpRefresh();

    /**
     * Completes only the pull-down indicator and refreshes the time label. The null check covers
     * calls before initView; exceptions are printed and swallowed.
     */
    public void finishRefresh() {
        try {
            if (scrollRefreshView != null) {
                scrollRefreshView.onPullDownRefreshComplete();
                scrollRefreshView.setLastUpdatedLabel(StringUtils2.getCurrentTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
