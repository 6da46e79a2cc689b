/*
 * Base for paged lists shown in a RecyclerView inside a SmartRefreshLayout. A refresh resets
 * pageIndex to the first page and calls requestPage; it comes from a pull, requestData, a
 * status-layout retry or every onResume. Load more increments pageIndex first. requestPage
 * subscribes to the subclass's createObservable through the retry transformer. For the first page
 * it replaces the adapter data, and for later pages it appends. pageIndex is shared state that the
 * callbacks read when they run, so its value then decides how a response is treated.
 */
package app.ui.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RetryTransformers;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.util.CommonUtils;

import com.hz.hkus.entity.RefreshListInterface;
import com.teldavan.library.network.exception.ApiException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.m_2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ui.refresh.OnRefreshLoadMoreListener;

import observer.ApiObserver;

/**
 * T is the list adapter and M a response that provides getList(); the fragment itself is the
 * refresh, load-more and item-click listener.
 */
public abstract class BaseRefreshListFragment<T extends BaseQuickAdapter, M extends RefreshListInterface> extends BaseFragment implements
        OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    protected RecyclerView recyclerView;

    protected SmartRefreshLayout refreshLayout;

    protected T adapter;

    /**
     * onLoadMore advances it before requesting, and onError steps it back when a later page fails.
     * Example: at 2, load more requests 3; if that fails, the index returns to 2 and the next load
     * more asks for 3 again.
     */
    protected int pageIndex = getFirstPageIndex();

    /**
     * Makes one refreshLayout call for the first page and a different one for any later page.
     */
    protected void finishRefreshing() {
        if (pageIndex == getFirstPageIndex()) {
            refreshLayout.a();
        } else {
            refreshLayout.e();
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_base_refresh_list;
    }

    protected View getHeaderView() {
        return null;
    }

    protected View getFooterView() {
        return null;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void initView(View view) {
        if (null != getFooterView()) {
            LinearLayout layout = view.findViewById(ViewIds.head_layout);
            layout.addView(getFooterView());
        }

        recyclerView = view.findViewById(ViewIds.recycler_view);
        refreshLayout = view.findViewById(ViewIds.smartRefresh);
        refreshLayout.H(true);
        refreshLayout.c(isRefreshEnabled());

        refreshLayout.L(this);
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        // The adapter must exist before headers are added and the click listener is set.
        adapter.bindToRecyclerView(recyclerView);
        if (null != getHeaderView()) {
            adapter.addHeaderView(getHeaderView());
        }
        adapter.setOnItemClickListener(this);
        // The status layout is built around refreshLayout, and loading shows until a response
        // calls showContent, showEmpty or showError.
        initStatusLayout(refreshLayout);
        showLoading();
    }

    protected abstract T createAdapter();

    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * requestPage passes the page index here.
     */
    protected abstract m_2<M> createObservable(int pageSize);

    /**
     * requestPage compares each page's size with this value to choose the argument it gives
     * refreshLayout.I.
     */
    protected int getPageSize() {
        return 20;
    }

    protected int getFirstPageIndex() {
        return 0;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestPage(++pageIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = getFirstPageIndex();
        requestPage(pageIndex);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page, so a successful response replaces whatever the
        // adapter held before.
        onRefresh(refreshLayout);
    }

    @Override
    protected void requestData() {
        onRefresh(refreshLayout);
    }

    protected void onListLoaded(M responseList) {

    }

    protected void requestPage(int page) {
        createObservable(page)
                .compose(RetryTransformers.subscribeIoObserveMain())
                .subscribe(new ApiObserver<M>() {
                    @Override
                    public void onError(ApiException throwable) {
                        // Status layouts change only when the first page fails. A failed later
                        // page ends the indicator and steps the page index back.
                        if (pageIndex == getFirstPageIndex()) {
                            // Code 1009 shows the empty view in place of the error view.
                            if (1009 == throwable.getCode()) {
                                showEmpty();
                            } else {
                                showError();
                            }
                        }
                        finishRefreshing();
                        if (pageIndex != getFirstPageIndex()) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onSuccess(M responseList) {
                        // showContent runs for every successful page, including an empty first
                        // page.
                        showContent();
                        finishRefreshing();
                        // onListLoaded runs before the adapter update, so overrides see the new
                        // response while the adapter still holds the previous data.
                        onListLoaded(responseList);
                        if (pageIndex == getFirstPageIndex()) {
                            // With the default first index, page 0 replaces the list through
                            // setNewData; page 1 and later append through addData.
                            adapter.setNewData(responseList.getList());
                        } else {
                            adapter.addData(responseList.getList());
                        }
                        // Example with the default size of 20: a full page of 20 items passes
                        // false, while 12 items or an empty list pass true.
                        if (CommonUtils.isListEmpty(responseList.getList()) || responseList.getList().size() < getPageSize()) {

                            refreshLayout.I(true);
                        } else {

                            refreshLayout.I(false);
                        }
                    }

                });
    }

}
