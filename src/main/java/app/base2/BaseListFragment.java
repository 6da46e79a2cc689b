/*
 * Drives a pull-to-refresh list screen: onViewCreated wires the refresh layout, passes it to
 * setTipView and calls refresh for the first load. A pull runs refreshData, the adapter's
 * end-of-list callback runs loadMoreData, and the first load runs requestData; a subclass calls
 * finishRefresh when a request ends. The adapter registered in setupRecyclerView is the state
 * these share. refreshLayout must be assigned before super.onViewCreated runs, or neither the pull
 * listener nor the first load is set up.
 */
package app.base2;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bramevan.library.widget.refresh.RefreshLayout;

public abstract class BaseListFragment<P extends BaseRequestFragment> extends BaseLoadingFragment<P> implements BaseQuickAdapter.RequestLoadMoreListener {

    protected RefreshLayout refreshLayout;
    private BaseQuickAdapter adapter;

    private void initRefreshLayout(View view) {
        if (refreshLayout == null) {
            return;
        }

        // With refreshing turned off, the whole layout is disabled instead of merely being left
        // without a listener.
        if (isRefreshEnabled()) {
            refreshLayout.setNestedScrollingEnabled(true);
            refreshLayout.addOnPullListener(new RefreshLayout.OnPullListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    onPullToRefresh();
                }
            });
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    private void onPullToRefresh() {
        // refreshData runs only while the layout reports a refresh in progress.
        if (refreshLayout.isRefreshing()) {
            refreshData();
        }
    }

    /**
     * Subclasses return false to turn off pulling; it is read once, in initRefreshLayout.
     */
    public boolean isRefreshEnabled(){
        return true;
    }

    /**
     * The adapter stored here is the one isAdapterEmpty and finishRefresh consult. This fragment
     * becomes the load-more listener only when loadMoreEnable is true.
     */
    public void setupRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, BaseQuickAdapter listAdapter, boolean loadMoreEnable) {
        this.adapter = listAdapter;
        if (loadMoreEnable) {
            listAdapter.setOnLoadMoreListener(this, recyclerView);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    public boolean isAdapterEmpty() {
        return adapter == null || adapter.getData().isEmpty();
    }

    /**
     * Tolerates a missing layout, adapter or tip helper. It clears every tip state, and it ends a
     * pending load-more only when the adapter has load-more on.
     */
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null && adapter.isLoadMoreEnable()) {
            adapter.loadMoreComplete();
        }
        if (getTipHelper()!=null) {
            getTipHelper().hideLoading();
            getTipHelper().hideEmpty();
            getTipHelper().hideError();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadMoreData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefreshLayout(view);
        setTipView(refreshLayout);
        refresh();
    }

    /**
     * Returns early when refreshLayout or the tip helper is absent; the first load goes through
     * requestData, not refreshData.
     */
    public void refresh() {
        if (refreshLayout == null || getTipHelper() == null) {
            return;
        }
        // Loads automatically only while the list is still empty
        if (isAdapterEmpty()){
            getTipHelper().showLoading(true);
            requestData();
        }
    }

    protected abstract void refreshData();

    protected abstract void loadMoreData();

}
