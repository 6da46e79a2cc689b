/*
 * Provides a base fragment for a paged list with pull-to-refresh and load-more. initView wires the
 * refresh layout, the adapter built by createAdapter, and a state layout that shows loading until
 * the first response. onRefresh resets the page field to the first index, onLoadMore increments
 * it, and both call loadPage, which subscribes to the subclass's requestPage. A response is
 * applied only if its page still equals the field: the first page replaces the adapter data, later
 * pages append to it, and a page shorter than getPageSize stops further loading. onResume also
 * refreshes, so every return to the fragment reloads from the first page.
 */
package com.hz.hkus.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.hz.hkus.AppResources;
import com.hz.hkus.rx.RxTransformers;
import com.hz.hkus.entity.RefreshListInterface;
import com.teldavan.library.network.exception.ApiException;
import app.http.ApiObserver;
import com.teldavan.library.utils.CollectionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

public abstract class BaseRefreshFragment<T extends BaseQuickAdapter ,M extends RefreshListInterface> extends BaseFragment implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * 下拉加载  list
     */
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected T adapter;

    /**
     * This is set during field initialization, before a subclass constructor body runs, so an
     * override of getFirstPageIndex that reads subclass fields sees their default values here.
     */
    protected int page = getFirstPageIndex();

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_base_refresh_list;
    }

    @Override
    protected void initView(View view) {

        // The layout must hold a LinearLayout with the head_layout id for the top view to be added
        // to.
        if (getTopView() != null) {
            ((LinearLayout) view.findViewById(AppResources.IdRes.head_layout)).addView(getTopView());
        }

        recyclerView = (RecyclerView) view.findViewById(AppResources.IdRes.recycler_view);
        refreshLayout = (SmartRefreshLayout) view.findViewById(AppResources.IdRes.smartRefresh);
        refreshLayout.setEnableRefresh(true);
        //上拉加载功能是否有
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled());

        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(createLayoutManager());
        // The adapter is bound to the RecyclerView before the header view is added to it.
        adapter = createAdapter();
        adapter.bindToRecyclerView(recyclerView);
        if (getHeaderView() != null) {
            adapter.addHeaderView(getHeaderView());
        }
        adapter.setOnItemClickListener(this);

        // The state layout wraps the refresh layout, so the loading, error and no-network states
        // cover the list.
        initStateLayout(refreshLayout);
        showLoading();

    }

    protected abstract T createAdapter();

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void loadData() {
        // Retry buttons in the state layout call this, so a retry always restarts from the first
        // page.
        onRefresh(refreshLayout);
    }

    /**
     * The handlers compare against the field page at the time the response arrives and drop a
     * response for any other page. A refresh made in the meantime resets it to the first index.
     */
    protected void loadPage(int page) {
        final int requestedPage = page;
        requestPage(page).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<M>() {
                    @Override
                    public void onApiError(ApiException e) {
                        // Example: a load-more has moved page to 2 and a pull-to-refresh resets it
                        // to 0; the response for page 2 then arrives, fails this check and is
                        // dropped.
                        if (requestedPage != BaseRefreshFragment.this.page) {
                            return;
                        }
                        // Only a failure on the first page replaces the list with an error state;
                        // a failed load-more leaves the rows already shown.
                        if (BaseRefreshFragment.this.page == getFirstPageIndex()) {
                            // 1009: no network
                            if (1009 == e.getCode()) {
                                showNoNetwork();
                            } else {
                                showError();
                            }
                        }
                        // finishRefreshing reads page before the decrement below, so a failed
                        // load-more stops the load-more indicator and not the refresh one.
                        finishRefreshing();
                        // This rolls back the increment made by onLoadMore: page 2 failing returns
                        // the field to 1, so the next load-more asks for page 2 again.
                        if (requestedPage != getFirstPageIndex()) {
                            BaseRefreshFragment.this.page--;
                        }
                    }

                    @Override
                    public void onSuccess(M listData) {
                        if (requestedPage != BaseRefreshFragment.this.page) {
                            return;
                        }
                        showContent();
                        finishRefreshing();
                        BaseRefreshFragment.this.onDataLoaded(listData);
                        // The first page replaces the adapter data, possibly with null; later
                        // pages are appended, and a null list appends nothing.
                        if (BaseRefreshFragment.this.page == getFirstPageIndex()) {
                            BaseRefreshFragment.this.adapter.setNewData(listData.getList());
                        } else if (listData.getList() != null) {
                            BaseRefreshFragment.this.adapter.addData(listData.getList());
                        }
                        // With the default page size of 20, a page of 20 rows keeps load-more
                        // enabled, while 13 rows, an empty list or null mark that there is no more
                        // data.
                        if (CollectionUtils.isEmpty(listData.getList()) || listData.getList().size() < BaseRefreshFragment.this.getPageSize()) {
                            BaseRefreshFragment.this.refreshLayout.setNoMoreData(true);
                        } else {
                            BaseRefreshFragment.this.refreshLayout.setNoMoreData(false);
                        }
                    }
                });
    }

    protected void onDataLoaded(M listData) {

    }

    protected void finishRefreshing() {
        // The current page decides whether the refresh indicator or the load-more indicator is
        // stopped.
        if (page == getFirstPageIndex()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    protected abstract Observable<M> requestPage(int page);

    protected View getHeaderView() {
        return null;
    }

    /**
     * 获取头部布局
     */
    protected View getTopView() {
        return null;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected int getFirstPageIndex() {
        return 0;
    }

    protected int getPageSize() {
        return 20;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is incremented before the request; onApiError decrements it again if this request
        // fails.
        page++;
        loadPage(page);
    }

    /**
     * 页面重新回来的时候去刷新数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after the first onCreateView, so this call makes the initial load as
        // well.
        onRefresh(refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = getFirstPageIndex();
        loadPage(page);
    }
}
