/*
 * Stacks the header, the subclass-made view T and the footer as children 0, 1 and 2 of a vertical
 * LinearLayout. onInterceptTouchEvent decides whether a drag becomes a pull, using the subclass's
 * isReadyFor checks. onTouchEvent then shows the header or footer and moves it between pull and
 * release states, and on lift starts a refresh or load, or resets. The refresh state lives in the
 * two loading layouts' states, not in fields here, so isPullRefreshing and isPullLoading read
 * those states. A started refresh or load stays shown until the owner calls one of the complete
 * methods.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical container around a scrollable view T: pulled down at its top it shows the refresh
 * header (HeaderLoadingLayout) and refreshes when released far enough; pulled up at its end (or,
 * with scroll loading, scrolled to its end) it shows the footer (FooterLoadingLayout) and loads
 * more. The owner ends both with onPullDownRefreshComplete / onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Pull down refreshes, pull up (or scrolling to the end) loads more. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Only pull-down refresh. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger travel is divided by this, so a 250px drag counts as 100px of pull.
     */
    private static final float OFFSET_RADIO = 2.5f;

    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final T refreshableView;
    private final int touchSlop;
    private OnRefreshListener2<T> refreshListener2;
    private OnRefreshListener<T> refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    /**
     * Set when a drag is intercepted and cleared on down and on lift. They tell onTouchEvent which
     * layout the gesture drives.
     */
    private boolean pullingDown;
    private boolean pullingUp;
    private float lastY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new HeaderLoadingLayout(context);
        footerLayout = new FooterLoadingLayout(context);
        // Called during this constructor, before a subclass's own field initialisers run, so
        // implementations must not rely on subclass fields.
        refreshableView = createRefreshableView(context, attrs);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 gives T all the height the header and footer leave.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
        headerLayout.setState(ILoadingLayout.State.RESET);
        footerLayout.setState(ILoadingLayout.State.RESET);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** T shows its first row at its top. */
    protected abstract boolean isReadyForPullDown();

    /** T shows its last row at its bottom. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return footerLayout;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.refreshListener2 = listener;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        this.pullLoadEnabled = enabled;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        this.scrollLoadEnabled = enabled;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        headerLayout.setLastUpdatedLabel(label);
    }

    /**
     * Only REFRESHING counts, so the header's pull and release states during a drag do not block
     * new gestures.
     */
    public boolean isPullRefreshing() {
        return headerLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    public boolean isPullLoading() {
        return footerLayout.getState() == ILoadingLayout.State.LOADING;
    }

    public void onPullDownRefreshComplete() {
        headerLayout.setState(ILoadingLayout.State.RESET);
        headerLayout.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        footerLayout.setState(ILoadingLayout.State.RESET);
        footerLayout.setVisibility(GONE);
    }

    public void finishPullDownRefresh() {
        onPullDownRefreshComplete();
    }

    public void finishPullUpRefresh() {
        onPullUpRefreshComplete();
    }

    /** Ends both a refresh and a load in progress. */
    public void onRefreshComplete() {
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }

    /** Puts the header and footer back to their idle state. */
    public void initRefreshView() {
        onRefreshComplete();
    }

    /** Starts a refresh as if the list had been pulled. */
    public void doPullRefreshing() {
        startRefreshing();
    }

    protected void startRefreshing() {
        // A second request during a refresh is ignored, so listeners are told once per refresh.
        if (isPullRefreshing()) return;
        headerLayout.setVisibility(VISIBLE);
        // Clears the top padding left by the pull gesture so the header shows at its normal size.
        headerLayout.setPadding(0, 0, 0, 0);
        headerLayout.setState(ILoadingLayout.State.REFRESHING);
        // Both listener kinds are notified if both are set.
        if (refreshListener2 != null) refreshListener2.onPullDownToRefresh(this);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    protected void startLoading() {
        // A load never starts while a refresh is running, and never twice.
        if (isPullLoading() || isPullRefreshing()) return;
        footerLayout.setVisibility(VISIBLE);
        footerLayout.setState(ILoadingLayout.State.LOADING);
        if (refreshListener2 != null) {
            refreshListener2.onPullUpToRefresh(this);
        } else {
            // Without an OnRefreshListener2 nobody would end the load, so the footer is reset at
            // once.
            onPullUpRefreshComplete();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh or load is shown, every touch goes to T and no new pull can begin.
        if (isPullRefreshing() || isPullLoading()) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pullingDown = false;
                pullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY is set only on ACTION_DOWN, so dy is the total travel since the finger
                // went down, and it must pass the touch slop before a pull is recognised.
                float dy = ev.getY() - lastY;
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
        // Uses the lastY recorded at the down event. The same lastY is used for every later move.
        float moved = (ev.getY() - lastY) / OFFSET_RADIO;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (pullingDown) {
                    headerLayout.setVisibility(VISIBLE);
                    int size = headerLayout.getContentSize();
                    // The header grows only past its own content size. With size 60 and a 250px
                    // drag, moved is 100, the top padding becomes 40, and the state becomes
                    // RELEASE_TO_REFRESH because 100 > 60.
                    headerLayout.setPadding(0, Math.max(0, (int) moved - size), 0, 0);
                    headerLayout.onPull(size > 0 ? moved / size : 0);
                    headerLayout.setState(moved > size ? ILoadingLayout.State.RELEASE_TO_REFRESH
                            : ILoadingLayout.State.PULL_TO_REFRESH);
                    return true;
                } else if (pullingUp) {
                    footerLayout.setVisibility(VISIBLE);
                    // A pull up gives a negative moved, so it is negated before being compared
                    // with the footer size.
                    footerLayout.setState(-moved > footerLayout.getContentSize() ? ILoadingLayout.State.RELEASE_TO_REFRESH
                            : ILoadingLayout.State.PULL_TO_REFRESH);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullingDown) {
                    pullingDown = false;
                    // Lifting in RELEASE_TO_REFRESH starts the refresh; lifting short of it hides
                    // the header again.
                    if (headerLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                        startRefreshing();
                    } else {
                        onPullDownRefreshComplete();
                    }
                    return true;
                } else if (pullingUp) {
                    pullingUp = false;
                    if (footerLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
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
        // Touches that are not part of a pull fall through to LinearLayout.
        return super.onTouchEvent(ev);
    }
}
