/*
 * Hosts a list page with pull-to-refresh and load-more built on a RefreshLayout and a
 * BaseQuickAdapter. onCreate wires the pull listener, then calls refresh(), which shows the
 * full-page loading tip while the adapter is empty and the refresh spinner otherwise, and then
 * calls requestData. When a request returns, the subclass calls requestComplete, requestEnd or
 * requestFailure to stop the spinner, hide the tips or end load-more. Scrolling near the list end
 * calls onLoadMoreRequested and then loadMore, once initRecyclerView has registered this activity
 * as the listener.
 */
package com.teldavan.library.base;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevan.library.widget.refresh.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import presenter.BasePresenter;

/**
 * 带下拉刷新的Activity
 * 必须要有RefreshLayout,否则将不能使用下拉刷新
 */
public abstract class BaseRefreshActivity<P extends BasePresenter> extends BaseToolbarActivity<P> implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Most methods check it for null, but onPullRefresh does not; it runs only from a listener
     * added after that check. If it is still null at onCreate, pull setup and the first refresh
     * are both skipped.
     */
    protected RefreshLayout refreshLayout;

    /**
     * Set only by initRecyclerView; while null, isFirstPage is true and every load-more call below
     * is skipped.
     */
    private BaseQuickAdapter adapter;
    /**
     * A pull to refresh reloads through requestData unless the page loads otherwise.
     */
    protected void loadData() {
        requestData();
    }

    /**
     * Empty by default; the adapter reaches it through onLoadMoreRequested once load-more is
     * enabled in initRecyclerView.
     */
    protected void loadMore() {
    }

    /**
     * Sends the page's requests; refresh() calls it.
     */
    protected void requestData() {
    }

    private void setupPullRefresh() {
        // Without a layout there is nothing to wire, and allowPullToRefresh is not consulted.
        if(refreshLayout == null) return;

        if (allowPullToRefresh()) {
            refreshLayout.setNestedScrollingEnabled(true);
            refreshLayout.addOnPullListener(new RefreshLayout.OnPullListener() {
                @Override
                public void onPull(RefreshLayout refreshLayout) {
                    onPullRefresh();
                }
            });
        } else {
            // Turning the layout off keeps the pull gesture from starting a refresh at all.
            refreshLayout.setEnabled(false);
        }
    }

    private void onPullRefresh() {
        // Reloads only while the layout reports a refresh in progress; the pull callback alone
        // does not trigger loadData.
        if (refreshLayout.isRefreshing()) {
            loadData();
        }
    }

    /**
     * 是否允许下拉刷新,默认是true<br/>
     * <b>如果不需要下拉刷新，则重写这个方法返回false</b>
     */
    public boolean allowPullToRefresh() {
        return true;
    }

    /**
     * 获取原始的RecyclerView的Adapter
     */
    public BaseQuickAdapter getOriginAdapter() {
        return adapter;
    }

    /**
     * 初始化RecyclerView
     *
     * @param recyclerView  RecyclerView
     * @param layoutManager 布局管理器
     * @param adapter       适配器
     */
    public void initRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, BaseQuickAdapter adapter) {
        initRecyclerView(recyclerView, layoutManager, adapter, true);
    }

    public boolean isFirstPage() {
        // An adapter with 0 items counts as the first page, and so does a missing adapter; with 3
        // items refresh() shows the spinner instead of the loading tip.
        return adapter == null || adapter.getItemCount() <= 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull setup and the tip view come before refresh(), which returns without requesting when
        // getTipsHelper() is null.
        setupPullRefresh();
        setTipView(refreshLayout);
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    /**
     * 手动请求
     * 调用该方法,会显示加载中或者下拉刷新,然后发起请求
     */
    public void refresh() {
        if (refreshLayout == null || getTipsHelper() == null) return;

        // For an empty list the loading tip covers the page; for a list that has data, the
        // existing rows stay visible under the refresh spinner.
        if (isFirstPage()) {
            getTipsHelper().showLoading(true);
        } else {
            refreshLayout.setRefreshing(true);
        }
        requestData();
    }

    /**
     * 停止刷新动画
     */
    public void refreshEnd() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 结束刷新和加载更多,隐藏Tips
     */
    public void requestComplete() {
        refreshEnd();
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
        if (getTipsHelper() != null) {
            getTipsHelper().hideLoading();
            getTipsHelper().hideError();
            getTipsHelper().hideEmpty();
        }
    }

    public void requestEnd() {
        // Load-more is ended only for lists longer than 10 items; with 8 items this call does
        // nothing.
        if (adapter != null && adapter.getItemCount() > 10) {
            adapter.loadMoreEnd();
        }
    }

    /**
     * 加载更多失败
     */
    public void requestFailure() {
        // Uses the same more-than-10-items rule as requestEnd, so a short list shows no load-more
        // failure row.
        if (adapter != null && adapter.getItemCount() > 10) {
            adapter.loadMoreFail();
        }
    }

    /**
     * 初始化RecyclerView
     *
     * @param recyclerView   RecyclerView
     * @param layoutManager  布局管理器
     * @param adapter        适配器
     * @param allowLodeMore  是否允许加载更多
     */
    public void initRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, BaseQuickAdapter adapter, boolean allowLodeMore) {
        this.adapter = adapter;
        if (allowLodeMore) {
            // BaseQuickAdapter asks for more once the list is scrolled to within 4 items of its
            // end.
            this.adapter.setPreLoadNumber(4);
            // Passing this activity routes the adapter's load-more requests to onLoadMoreRequested
            // and then to loadMore.
            this.adapter.setOnLoadMoreListener(this, recyclerView);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(this.adapter);
    }

}
