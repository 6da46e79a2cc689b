/*
 * Supplies a ListView as the wrapped view and reports its edges from the first and last visible
 * children. It registers itself as the list's scroll listener, uses the idle scroll state to
 * trigger loading when scroll loading is on, and forwards every scroll callback to a listener set
 * through setOnScrollListener.
 */
package com.tordevik.trade.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView; with scroll loading on, reaching the last row loads more.
 */
public class BrokerPullToRefreshListView extends BrokerPullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener scrollListener;

    public BrokerPullToRefreshListView(Context context) {
        this(context, null);
    }

    public BrokerPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pull-up by gesture starts off here; callers may still enable it.
        setPullLoadEnabled(false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(View.NO_ID);
        // Because this class takes the list's scroll listener, callers must use
        // setOnScrollListener here to receive scroll events.
        listView.setOnScrollListener(this);
        return listView;
    }

    /**
     * Scroll events of the list also go to this listener.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = mRefreshableView;
        Adapter adapter = list.getAdapter();
        // A list without an adapter, or with an empty one, counts as being at both edges.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (list.getFirstVisiblePosition() == 0) {
            View first = list.getChildAt(0);
            // At row 0 the list is at the top only if that row is not scrolled partly off,
            // measured against the list's top padding.
            return first == null || first.getTop() >= list.getPaddingTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = mRefreshableView;
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int last = adapter.getCount() - 1;
        if (list.getLastVisiblePosition() >= last) {
            // Child indices count from the first visible row, so the last visible row is child
            // last-visible minus first-visible.
            View lastChild = list.getChildAt(list.getLastVisiblePosition() - list.getFirstVisiblePosition());
            return lastChild == null || lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading starts only when scrolling stops at the bottom of a non-empty list.
        if (isScrollLoadEnabled() && scrollState == SCROLL_STATE_IDLE && isReadyForPullUp()
                && view.getAdapter() != null && !view.getAdapter().isEmpty()) {
            startLoading();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
