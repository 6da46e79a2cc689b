/*
 * Adds pull-to-refresh and load-more to RecyclerView around an LRecyclerViewAdapter; setAdapter
 * hands that adapter a RefreshHeader row. onTouchEvent turns vertical finger moves into header
 * height while the header row is attached. On release it asks the header whether to start a
 * refresh. The refreshing flag then blocks both pulling and load-more until refreshComplete.
 * onScrollStateChanged calls the load-more listener when scrolling stops with the last row
 * visible. An adapter observer shows or hides the empty view from the wrapped adapter's row count.
 */
package com.talrevel.stock.ui.component.lrecyclerview.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talrevel.stock.ui.component.lrecyclerview.interfaces.OnLoadMoreListener;
import com.talrevel.stock.ui.component.lrecyclerview.interfaces.OnRefreshListener;

/**
 * A RecyclerView with pull-to-refresh (a header row that grows as the list is pulled down at its
 * top; released past its height it refreshes until refreshComplete) and load-more (the listener
 * is called when the list stops at its last row). Give it an LRecyclerViewAdapter.
 */
public class LRecyclerView extends RecyclerView {

    /** Scroll callbacks: direction changes, every scroll step, and scroll state changes. */
    public interface LScrollListener {
        /**
         * Called from onScrolled when dy is positive, that is, when the content scrolls toward its
         * end.
         */
        void onScrollUp();

        void onScrollDown();

        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    /**
     * Finger movement is divided by this before it changes the header height, so a 100px pull
     * grows the header by 50px.
     */
    private static final float DRAG_RATE = 2f;

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    /**
     * True from the start of a refresh until refreshComplete; while set, pulls are ignored and
     * load-more is not called.
     */
    private boolean refreshing;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private LScrollListener scrollListener;
    private View emptyView;
    private int refreshProgressStyle;
    /**
     * -1 marks that no touch position has been recorded yet.
     */
    private float lastY = -1;
    private final RefreshHeader refreshHeader;
    private LRecyclerViewAdapter wrapAdapter;

    /**
     * Listens only for full changes, inserts and removes; item updates and moves leave the empty
     * view as it is.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old adapter to the new one, so the empty view follows only
        // the current adapter.
        Adapter old = getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(emptyObserver);
        if (adapter instanceof LRecyclerViewAdapter) {
            wrapAdapter = (LRecyclerViewAdapter) adapter;
            // Only an LRecyclerViewAdapter gets the refresh header. With any other adapter,
            // isOnTop is false, so pulling never refreshes.
            wrapAdapter.setRefreshHeader(refreshHeader);
        } else {
            wrapAdapter = null;
        }
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(emptyObserver);
        updateEmptyView();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLScrollListener(LScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
        this.refreshProgressStyle = style;
    }

    public int getRefreshProgressStyle() {
        return refreshProgressStyle;
    }

    public void setArrowImageView(int resId) {
        refreshHeader.arrow.setImageResource(resId);
    }

    public void setmRefresHeaderTextColor(int color) {
        refreshHeader.status.setTextColor(color);
    }

    /** Shown while the wrapped adapter has no rows. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh: the header shows "done" and folds away. */
    public void refreshComplete() {
        // When no refresh is running, the header is still animated back to height 0 and the normal
        // state.
        if (refreshing) {
            refreshing = false;
            refreshHeader.refreshComplete();
        } else {
            refreshHeader.reset();
        }
    }

    /** Scrolls to the top and starts a refresh as if the list had been pulled. */
    public void forceToRefresh() {
        // Does nothing while a refresh is running or while pulling is turned off.
        if (refreshing || !pullRefreshEnabled) return;
        scrollToPosition(0);
        refreshing = true;
        refreshHeader.startRefreshing();
        if (refreshListener != null) refreshListener.onRefresh();
    }

    private void updateEmptyView() {
        if (emptyView == null) return;
        Adapter adapter = getAdapter();
        int count;
        if (wrapAdapter != null) {
            // With the wrapping adapter, only the inner adapter's rows count, so the refresh
            // header and other extra rows never hide the empty view.
            count = wrapAdapter.getInnerAdapter().getItemCount();
        } else {
            count = adapter == null ? 0 : adapter.getItemCount();
        }
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    private boolean isOnTop() {
        // The list counts as at its top only while the header view has a parent, that is, while
        // its row is attached to the list.
        return wrapAdapter != null && refreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no DOWN has been seen since the last reset, the first event becomes the baseline, so
        // its delta is 0.
        if (lastY == -1) lastY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved down; at the top, a downward move grows
                // the header and an upward one shrinks it.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && !refreshing && isOnTop()) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    // While the header is visible, the event is not passed to RecyclerView, so the
                    // list does not scroll as the header grows or shrinks.
                    if (refreshHeader.getVisibleHeight() > 0) return false;
                }
                break;
            default:
                // Every other action, UP and CANCEL included, clears the baseline and releases the
                // header. A refresh starts only when releaseAction reports that the pull went past
                // the header's content height.
                lastY = -1;
                if (pullRefreshEnabled && !refreshing && isOnTop() && refreshHeader.releaseAction()) {
                    refreshing = true;
                    if (refreshListener != null) refreshListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (scrollListener != null) {
            scrollListener.onScrolled(dx, dy);
            if (dy > 0) {
                scrollListener.onScrollUp();
            } else if (dy < 0) {
                scrollListener.onScrollDown();
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (scrollListener != null) scrollListener.onScrollStateChanged(state);
        // Load-more is checked only when scrolling stops, and only with a listener set, load-more
        // turned on and no refresh running.
        if (state != SCROLL_STATE_IDLE || loadMoreListener == null || !loadMoreEnabled || refreshing) return;
        LayoutManager manager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (manager == null || adapter == null) return;
        int last = lastVisiblePosition(manager);
        int contentCount = wrapAdapter != null ? wrapAdapter.getInnerAdapter().getItemCount() : adapter.getItemCount();
        // Positions include the wrapper's extra rows. With 22 positions in all, load-more fires
        // once position 21 is visible. An empty content list never loads more.
        if (contentCount > 0 && manager.getChildCount() > 0 && last >= adapter.getItemCount() - 1) {
            loadMoreListener.onLoadMore();
        }
    }

    private static int lastVisiblePosition(LayoutManager manager) {
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // Staggered grids report one last position per span, and the largest is used.
            int[] last = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : last) max = Math.max(max, p);
            return max;
        }
        // Other layout managers give -1, which never reaches the last position of a non-empty
        // adapter, so they never load more.
        return -1;
    }

    /** The pull-to-refresh row: an arrow or spinner and a status text; its height follows the pull. */
    static class RefreshHeader extends LinearLayout {
        /**
         * onMove and releaseAction compare states by number, so this order matters: normal and
         * release-to-refresh must stay below refreshing and done.
         */
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;
        static final int STATE_DONE = 3;

        final LinearLayout content;
        final ImageView arrow;
        final ProgressBar progress;
        final TextView status;
        /**
         * Height of the arrow-and-text row, 50dp. Pulling the header past it arms a refresh, and a
         * running refresh holds the header at this height.
         */
        final int contentHeight;
        int state = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
            setOrientation(VERTICAL);
            // Bottom gravity keeps the content row at the bottom edge, so it slides into view as
            // the header grows from 0.
            setGravity(Gravity.BOTTOM);
            contentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            content = new LinearLayout(context);
            content.setOrientation(HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            arrow = new ImageView(context);
            arrow.setImageResource(android.R.drawable.arrow_down_float);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            status = new TextView(context);
            status.setTextColor(Color.GRAY);
            status.setPadding(contentHeight / 5, 0, 0, 0);
            status.setText("下拉刷新");
            content.addView(arrow);
            content.addView(progress);
            content.addView(status);
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
            // The header starts at height 0 in RecyclerView layout params, and its height is
            // always read and written through these params.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        int getVisibleHeight() {
            ViewGroup.LayoutParams lp = getLayoutParams();
            return lp == null ? 0 : lp.height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp == null) lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            lp.height = Math.max(height, 0);
            setLayoutParams(lp);
        }

        void setState(int newState) {
            if (newState == state) return;
            // The arrow is hidden while refreshing or done and is turned around in
            // release-to-refresh. The spinner shows only while refreshing.
            arrow.setVisibility(newState == STATE_REFRESHING || newState == STATE_DONE ? GONE : VISIBLE);
            progress.setVisibility(newState == STATE_REFRESHING ? VISIBLE : GONE);
            arrow.setRotation(newState == STATE_RELEASE_TO_REFRESH ? 180 : 0);
            switch (newState) {
                case STATE_RELEASE_TO_REFRESH:
                    status.setText("释放立即刷新");
                    break;
                case STATE_REFRESHING:
                    status.setText("正在刷新...");
                    break;
                case STATE_DONE:
                    status.setText("刷新完成");
                    break;
                default:
                    status.setText("下拉刷新");
                    break;
            }
            state = newState;
        }

        void onMove(float delta) {
            // With the header hidden, upward moves are ignored; only a downward move opens it.
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight(getVisibleHeight() + (int) delta);
                // Only normal and release-to-refresh switch by height, so a refreshing or done
                // header keeps its text while dragged. With a 150px content height, 160px gives
                // release-to-refresh and 140px gives normal again.
                if (state <= STATE_RELEASE_TO_REFRESH) {
                    setState(getVisibleHeight() > contentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /** On release: true when pulled far enough to start a refresh. */
        boolean releaseAction() {
            boolean start = false;
            // A header that is already refreshing or done cannot start a second refresh, but it is
            // still animated to its resting height below.
            if (getVisibleHeight() > contentHeight && state < STATE_REFRESHING) {
                setState(STATE_REFRESHING);
                start = true;
            }
            // A refreshing header settles at contentHeight, including when a refresh was already
            // running; any other header folds back to 0.
            smoothScrollTo(state == STATE_REFRESHING ? contentHeight : 0);
            return start;
        }

        void startRefreshing() {
            setState(STATE_REFRESHING);
            smoothScrollTo(contentHeight);
        }

        void refreshComplete() {
            setState(STATE_DONE);
            // The done text stays for 200 ms before the header folds away.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    reset();
                }
            }, 200);
        }

        void reset() {
            smoothScrollTo(0);
            setState(STATE_NORMAL);
        }

        private void smoothScrollTo(int dest) {
            // Animates from the current height to dest over 300 ms, setting the height on each
            // frame.
            ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), dest);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setVisibleHeight((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
    }
}
