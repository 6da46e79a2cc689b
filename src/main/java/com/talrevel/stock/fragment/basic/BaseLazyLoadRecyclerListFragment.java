/*
 * Connects an LRecyclerView found in the layout to the subclass's refreshData and loadMoreData,
 * and resets its loading indicators once a request ends. initView installs both gesture listeners.
 * The loadingMore flag is shared between those listeners and completeLoading; it records whether
 * the pending request came from load-more, so that only then is the footer put back to Normal.
 * completeLoading is reached from onRequestFinished, from responseErrorCallBack and before
 * load-more is switched on or off, and it does nothing until initView has set recyclerView.
 */
package com.talrevel.stock.fragment.basic;

import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.lrecyclerview.interfaces.OnItemClickListener;
import com.talrevel.stock.ui.component.lrecyclerview.interfaces.OnLoadMoreListener;
import com.talrevel.stock.ui.component.lrecyclerview.interfaces.OnRefreshListener;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.util.RecyclerViewStateUtils;
import com.talrevel.stock.ui.component.lrecyclerview.view.LoadingFooter;

/**
 * 列表基类
 */
public abstract class BaseLazyLoadRecyclerListFragment extends BaseLazyLoadFragment {

    protected LRecyclerView recyclerView;

    protected LRecyclerViewAdapter adapter = null;

    private boolean loadingMore = false;//是否正在加载更多,只有上拉加载更多为true,下拉刷新不是

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The layout must hold an LRecyclerView with id dataListView; the cast and every call
        // below rely on it.
        recyclerView = (LRecyclerView) view.findViewById(R.id.dataListView);
        //禁止列表出现橙色
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置下拉刷新Progress的样式
        recyclerView.setRefreshProgressStyle(28);
        recyclerView.getDrawingCache(false);
        recyclerView.setVerticalFadingEdgeEnabled(false);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Any load-more footer is reset here, and clearing the flag keeps completeLoading
                // from touching the footer after a pull-down refresh.
                if (loadingMore) {
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                }
                loadingMore = false;
                refreshData();
            }
        });
        //recyclerView 已经封装好了‘加载更多’的监听器
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The flag is set before the guard below, so a repeated gesture while the footer
                // already shows Loading keeps it true and the pending request still gets its
                // footer reset.
                loadingMore = true;
                // While the footer is Loading a request is already running, so a second
                // loadMoreData is not started.
                if (RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(baseActivity, recyclerView, 5, LoadingFooter.State.Loading, null);
                loadMoreData();
            }
        });
    }

    /**
     * 加载更多
     */
    protected abstract void loadMoreData();

    /**
     * 刷新数据
     */
    protected abstract void refreshData();

    /**
     * 绑定监听器
     */
    protected void bindItemClickListener(boolean flag) {
        // Nothing is bound unless the subclass has assigned adapter before calling with flag true.
        if (adapter == null || !flag) {
            return;
        }
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                handleItemClick(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                handleItemLongClick(view, position);
            }
        });
    }

    /**
     * item点击
     */
    protected abstract void handleItemClick(int position);

    /**
     * item长点击
     */
    private void handleItemLongClick(View view, int position) {

    }

    @Override
    public void responseErrorCallBack(int responseCode, Exception exception) {
        super.responseErrorCallBack(responseCode, exception);
        // A failed request ends the refresh and footer states the same way a finished one does, so
        // neither indicator stays in its loading state.
        completeLoading();
    }

    /**
     * 完成刷新
     */
    public void onRequestFinished() {
        completeLoading();
    }

    public void completeLoading() {
        //如果是加载更多请求
        if (loadingMore && recyclerView != null) {
            // With loadingMore true and recyclerView set, the footer goes back to Normal and the
            // flag clears; refreshComplete below runs either way.
            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
            loadingMore = false;
        }
        if (recyclerView != null) {
            recyclerView.refreshComplete();
        }
    }

    /**
     * 没有下拉刷新
     */
    protected void disablePullRefresh() {
        if (recyclerView != null) {
            recyclerView.setPullRefreshEnabled(false);
        }
    }

    /**
     * 禁用上拉加载更多
     */
    protected void disableLoadMore() {
        // Pending loading states are closed before load-more is switched off, so the footer is not
        // left showing Loading.
        completeLoading();
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnabled(false);
        }
    }

    /**
     * 允许上拉加载更多的数据
     */
    protected void enableLoadMore() {
        completeLoading();
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnabled(true);
        }
    }
}
