package com.talrevel.stock.fragment.base;

import android.view.View;
import android.view.ViewGroup;

import com.talrevel.stock.R;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.ui.component.lrecyclerview.interfaces.OnItemClickListener;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

/**
 * A main-tab page built around one pull-to-refresh list ({@link LRecyclerView}, id {@code dataListView}, or
 * the first LRecyclerView of the layout). Pulling down calls {@link #onRefresh()}, reaching the end
 * {@link #onLoadMore()}, tapping a row {@link #onItemClick(int)} (wired when the page first shows).
 * Subclasses set the adapter into {@code recyclerView} and end the indicators with {@link #refreshComplete()}.
 */
public abstract class BaseTabFragment extends BaseFragment2 {

    protected LRecyclerView recyclerView;
    protected LRecyclerViewAdapter lRecyclerViewAdapter;
    protected LRecyclerViewAdapter recyclerViewAdapter;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        View list = rootView.findViewById(R.id.dataListView);
        recyclerView = list instanceof LRecyclerView ? (LRecyclerView) list : findList(rootView);
        if (recyclerView == null) {
            return;
        }
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setOnRefreshListener(this::onRefresh);
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
    }

    private static LRecyclerView findList(View view) {
        if (view instanceof LRecyclerView) {
            return (LRecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                LRecyclerView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Turns pull-to-refresh on or off. */
    public void setPullRefreshEnabled(boolean enabled) {
        if (recyclerView != null) {
            recyclerView.setPullRefreshEnabled(enabled);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnabled(enabled);
        }
    }

    /** The page's list is set up in onFirstVisible at the latest: its row taps now reach {@link #onItemClick(int)}. */
    @Override
    public void onFragmentResume(boolean first) {
        if (first) {
            enableItemClick();
        }
        super.onFragmentResume(first);
    }

    /** Routes row taps of the list's adapter to {@link #onItemClick(int)}. */
    protected void enableItemClick() {
        LRecyclerViewAdapter adapter = lRecyclerViewAdapter != null ? lRecyclerViewAdapter : recyclerViewAdapter;
        if (adapter == null) return;
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BaseTabFragment.this.onItemClick(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Sets up the list: linear rows unless a layout manager is already set, pull-to-refresh as given,
     * row taps to {@link #onItemClick(int)} once an adapter is set.
     */
    protected void setupRecyclerView(boolean pullRefreshEnabled) {
        if (recyclerView == null) return;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext()));
        }
        recyclerView.setPullRefreshEnabled(pullRefreshEnabled);
        enableItemClick();
    }

    /** Ends the list indicators and hides the loading tips / dialog. */
    public void dismissLoading() {
        refreshComplete();
        hideLoading();
        if (getTipsHelper() != null) {
            getTipsHelper().hideLoading();
        }
    }

    /** No data: ends the indicators and shows the empty tip (when a tip view is set). */
    public void showEmptyState() {
        refreshComplete();
        if (getTipsHelper() != null) {
            getTipsHelper().showEmptyOnly();
        }
    }

    /** Empties the list's own adapter (the one wrapped by the LRecyclerViewAdapter). */
    public void clearList() {
        LRecyclerViewAdapter adapter = lRecyclerViewAdapter != null ? lRecyclerViewAdapter : recyclerViewAdapter;
        if (adapter != null && adapter.getInnerAdapter() instanceof com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter) {
            ((com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter<?>) adapter.getInnerAdapter()).clear();
        }
    }

    /** The user pulled the list down. */
    protected void onRefresh() {
    }

    /** The list reached its end. */
    protected void onLoadMore() {
    }

    /** A row was tapped (position without header rows). */
    protected void onItemClick(int position) {
    }

    /** Ends the pull-down and load-more indicators. */
    public void refreshComplete() {
        if (recyclerView != null) {
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void requestData() {
    }
}
