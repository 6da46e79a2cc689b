/*
 * Adapts the pull logic to a ListView. It registers itself as the list's scroll listener in
 * createRefreshableView and forwards every scroll event to an optional outside listener. Load-more
 * works mainly through scroll loading: when the list comes to rest at its end, startLoading runs.
 * The pull-up gesture is off unless setPullLoadEnabled(true) is called later.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Pull-to-refresh around a ListView; with scroll loading on, stopping at the last row loads more. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener scrollListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pull-up gesture loading is disabled by default for lists.
        setPullLoadEnabled(false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        // The list's own scroll listener slot is taken by this class, so outside code must use
        // setOnScrollListener here to get scroll events.
        list.setOnScrollListener(this);
        return list;
    }

    /** Also receives the list's scroll events. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // An empty or adapterless list counts as at its top and at its end, so pulls still work on
        // it.
        if (adapter == null || adapter.isEmpty()) return true;
        View first = list.getChildAt(0);
        // At the top only when row 0 is visible and its top edge is not above the list's top
        // padding.
        return list.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) return true;
        if (list.getLastVisiblePosition() < adapter.getCount() - 1) return false;
        View last = list.getChildAt(list.getChildCount() - 1);
        // Ready only when the last row is visible and its bottom is within the list's bottom
        // padding.
        return last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads when scrolling stops at the end of a non-empty list and no refresh is running;
        // startLoading ignores a call while a load is already shown.
        if (isScrollLoadEnabled() && scrollState == SCROLL_STATE_IDLE && !isPullRefreshing()
                && view.getAdapter() != null && !view.getAdapter().isEmpty() && isReadyForPullUp()) {
            startLoading();
        }
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
