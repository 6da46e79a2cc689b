/*
 * Adds an LRecyclerView with pull-down refresh and load-more to BaseFragment2, forwarding each
 * gesture to an abstract hook. The loadingMore flag records whether the pending request came from
 * load-more. setList reads it to decide whether the footer must go back to Normal before the
 * header refresh is ended. setList is the single completion path, called by refreshComplete, the
 * error callback, setStart and setEnd. initView needs a layout holding R.id.dataListView, and a
 * subclass must assign adapter before enableItemClick can install the click listener.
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

public abstract class BaseRecyclerFragment extends BaseFragment2 {
    protected LRecyclerView recyclerView;
    protected LRecyclerViewAdapter adapter = null;
    /**
     * Set by onLoadMore, and cleared by setList or by a pull-down; it tells setList whether the
     * footer needs resetting.
     */
    private boolean loadingMore = false;

    protected abstract void pullDownRefresh();

    protected abstract void pullUpRefresh();

    protected abstract void itemClick(int position);

    /**
     * Long presses end here and do nothing; being private, subclasses cannot override it.
     */
    private void itemLongClick(View v, int position) {
    }

    protected void disablePullRefresh() {
        if (recyclerView != null) {
            recyclerView.setPullRefreshEnabled(false);
        }
    }

    protected void enableItemClick(boolean enableItemClick) {
        // Installs the listener only when adapter is already set and the flag is true; passing
        // false leaves any earlier listener in place.
        if (adapter != null && enableItemClick)
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    itemClick(position);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    itemLongClick(view, position);
                }
            });
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // The layout must contain an LRecyclerView with id dataListView, or this cast or the calls
        // below fail.
        recyclerView = (LRecyclerView) v.findViewById(R.id.dataListView);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setRefreshProgressStyle(28);
        recyclerView.getDrawingCache(false);
        recyclerView.setVerticalFadingEdgeEnabled(false);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Any load-more footer is reset here; a pull-down is not a load-more, so setList
                // will not touch the footer for it.
                if (loadingMore) {
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                }
                loadingMore = false;
                pullDownRefresh();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The flag is set before the early return, so a repeated trigger while a load is
                // under way keeps it true.
                loadingMore = true;
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                // While the footer already shows Loading, a further trigger is ignored, so no
                // duplicate request is sent.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                // The footer switches to Loading before the subclass starts its request.
                RecyclerViewStateUtils.setFooterViewState(baseActivity, recyclerView, 5, LoadingFooter.State.Loading, null);
                pullUpRefresh();
            }
        });
    }

    public void refreshComplete() {
        setList();
    }

    @Override
    public void responseErrorCallBack(int reqCode, Exception e) {
        super.responseErrorCallBack(reqCode, e);
        // Errors also end both indicators, so the list does not stay stuck loading after a failed
        // request.
        setList();
    }

    protected void setEnd() {
        setList();
        if (recyclerView != null) {
            // Disables load-more once the last page has arrived; setStart turns it back on.
            recyclerView.setLoadMoreEnabled(false);
        }
    }

    public void setList() {
        if (loadingMore) {
            if (recyclerView != null) {
                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                // The flag is cleared only when recyclerView exists, so a call before initView
                // keeps it set.
                loadingMore = false;
            }
        }
        if (recyclerView != null) {
            recyclerView.refreshComplete();
        }
    }

    protected void setStart() {
        setList();
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnabled(true);
        }
    }
}
