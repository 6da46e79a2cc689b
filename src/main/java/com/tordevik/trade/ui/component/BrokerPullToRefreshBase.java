/*
 * Lays out the header, the view from createRefreshableView and the footer as three children in
 * that order, with the middle one taking all spare height. Touch handling runs in two steps:
 * onInterceptTouchEvent watches a gesture and claims it once it passes the touch slop in a
 * direction where the subclass reports an edge, then onTouchEvent drives the header or footer and,
 * on release, decides whether to start refreshing or loading. The refreshing and loading flags
 * block new gestures until the matching complete method clears them.
 */
package com.tordevik.trade.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical container that wraps a scrollable view T with a header that appears when the user
 * pulls down at its top (pull-down refresh) and a footer for loading more at its bottom (pull-up,
 * or automatically when scroll loading is on). The owner calls onPullDownRefreshComplete and
 * onPullUpRefreshComplete when the data has arrived.
 */
public abstract class BrokerPullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(BrokerPullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(BrokerPullToRefreshBase<V> refreshView);
    }

    /**
     * Finger travel is divided by this, so the header follows at 1/2.5 of the finger's movement: a
     * 250px drag counts as 100px.
     */
    private static final float OFFSET_RADIO = 2.5f;

    protected T mRefreshableView;
    private final BrokerLoadingLayout headerLayout;
    private final BrokerLoadingLayout footerLayout;
    private OnRefreshListener<T> refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean scrollLoadEnabled = false;
    /**
     * Set in onInterceptTouchEvent when it claims a gesture, these tell onTouchEvent whether the
     * drag drives the header or the footer.
     */
    private boolean pullingDown;
    private boolean pullingUp;
    /**
     * refreshing belongs to the header and loading to the footer; each is cleared only by its
     * complete method.
     */
    private boolean refreshing;
    private boolean loading;
    /**
     * Y of the last ACTION_DOWN; every drag distance is measured from it, not from the previous
     * move.
     */
    private float lastY = -1;
    private final int touchSlop;
    /**
     * The header height, read at the first pull-down move and reused afterwards.
     */
    private int headerHeight;

    public BrokerPullToRefreshBase(Context context) {
        this(context, null);
    }

    public BrokerPullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new BrokerLoadingLayout(context, true);
        footerLayout = new BrokerLoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 gives the wrapped view all the height left after the header
        // and footer.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Both start hidden and are shown only during a gesture, a refresh or a load.
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
    }

    /**
     * Called from the constructor before subclass fields are initialised, so implementations must
     * not depend on them.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when T shows its first row at the top. */
    protected abstract boolean isReadyForPullDown();

    /** True when T shows its last row at the bottom. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public BrokerLoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    public BrokerLoadingLayout getFooterLoadingLayout() {
        return footerLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        this.scrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        headerLayout.setLastUpdatedLabel(label);
    }

    public boolean isPullRefreshing() {
        return refreshing;
    }

    public boolean isPullLoading() {
        return loading;
    }

    public void onPullDownRefreshComplete() {
        refreshing = false;
        headerLayout.setState(BrokerLoadingLayout.STATE_RESET);
        // Also used when a pull is released too early, to hide the header without refreshing.
        headerLayout.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        loading = false;
        footerLayout.setState(BrokerLoadingLayout.STATE_RESET);
        footerLayout.setVisibility(GONE);
    }

    /**
     * Starts a pull-down refresh as if the user had pulled.
     */
    public void doPullRefreshing() {
        startRefreshing();
    }

    protected void startRefreshing() {
        // Ignored while a refresh is running, so repeated calls notify the listener only once.
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerLayout.setVisibility(VISIBLE);
        // Sets the top padding back to the bottom padding, undoing the extra top padding added
        // while dragging.
        headerLayout.setPadding(headerLayout.getPaddingLeft(), headerLayout.getPaddingBottom(),
                headerLayout.getPaddingRight(), headerLayout.getPaddingBottom());
        headerLayout.setState(BrokerLoadingLayout.STATE_REFRESHING);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    protected void startLoading() {
        // Loading is refused during a refresh, so a footer load never overlaps a header refresh.
        if (loading || refreshing) {
            return;
        }
        loading = true;
        footerLayout.setVisibility(VISIBLE);
        footerLayout.setState(BrokerLoadingLayout.STATE_REFRESHING);
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While busy no gesture is claimed, and touches go straight to the wrapped view.
        if (refreshing || loading) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pullingDown = false;
                pullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // Only moves beyond the touch slop count, so taps and small jitters still reach
                // the child.
                if (Math.abs(dy) > touchSlop) {
                    if (dy > 0 && pullRefreshEnabled && isReadyForPullDown()) {
                        pullingDown = true;
                        return true;
                    }
                    if (dy < 0 && pullLoadEnabled && isReadyForPullUp()) {
                        pullingUp = true;
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Example: a finger 300px below the down point with a 40px header gives dy 120, a
                // top padding of 80 added to the base, and the release state.
                float dy = (ev.getY() - lastY) / OFFSET_RADIO;
                if (pullingDown) {
                    headerLayout.setVisibility(VISIBLE);
                    if (headerHeight == 0) {
                        headerHeight = headerLayout.getHeight();
                    }
                    int top = Math.max(0, (int) dy - headerHeight);
                    headerLayout.setPadding(headerLayout.getPaddingLeft(), headerLayout.getPaddingBottom() + top,
                            headerLayout.getPaddingRight(), headerLayout.getPaddingBottom());
                    headerLayout.setState(dy > headerHeight ? BrokerLoadingLayout.STATE_RELEASE
                            : BrokerLoadingLayout.STATE_PULL);
                    return true;
                } else if (pullingUp) {
                    footerLayout.setVisibility(VISIBLE);
                    footerLayout.setState(-dy > footerLayout.getHeight() ? BrokerLoadingLayout.STATE_RELEASE
                            : BrokerLoadingLayout.STATE_PULL);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = (ev.getY() - lastY) / OFFSET_RADIO;
                if (pullingDown) {
                    pullingDown = false;
                    // A header height of 0, when the header has not been measured, never starts a
                    // refresh.
                    if (moved > headerHeight && headerHeight > 0) {
                        startRefreshing();
                    } else {
                        onPullDownRefreshComplete();
                    }
                    return true;
                } else if (pullingUp) {
                    pullingUp = false;
                    // Loading starts when the scaled upward drag exceeds half the footer height; a
                    // 60px footer needs more than 30, that is a finger move of more than 75px.
                    if (-moved > footerLayout.getHeight() / 2) {
                        startLoading();
                    } else {
                        onPullUpRefreshComplete();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        // Events of a gesture this view did not claim fall through to the LinearLayout default.
        return super.onTouchEvent(ev);
    }
}
