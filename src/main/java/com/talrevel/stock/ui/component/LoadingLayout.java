/*
 * Gives pull-to-refresh headers and footers a shared state machine. setState records the old and
 * new state and, only on a change, calls onStateChanged, which maps each state to a hook.
 * Subclasses supply their content view through createLoadingView, which init adds as the single
 * child, and override the hooks they need. Several default hooks only forward to a second, empty
 * hook.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Base of the pull-to-refresh headers and footers: holds the view the subclass creates and
 * turns each state change into the matching callback (onReset, onPullToRefresh, ...).
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    protected static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    /** The compact layout (header). */
    protected boolean smallHeader;
    /** The compact layout (footer). */
    protected boolean isSmall;
    protected boolean extraFlag;

    /**
     * Both states start at NONE, which has no hook, so the first state set other than NONE always
     * fires its hook.
     */
    private State curState = State.NONE;
    private State preState = State.NONE;

    public LoadingLayout(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * The flags are set before init so that createLoadingView can read them. By Java's rules, a
     * subclass's own fields are not yet initialised while this constructor runs.
     */
    public LoadingLayout(Context context, boolean small) {
        super(context);
        this.smallHeader = small;
        this.isSmall = small;
        init(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View content = createLoadingView(context, attrs);
        // A null view, which is the default, leaves the layout with no child, and show then does
        // nothing.
        if (content != null) {
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The content view (by default the header view). */
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return createHeaderView(context, attrs);
    }

    protected View createHeaderView(Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public void setState(State state) {
        // Setting the same state again does nothing, so a hook never runs twice in a row for one
        // state.
        if (curState != state) {
            preState = curState;
            curState = state;
            onStateChanged(state, preState);
        }
    }

    @Override
    public State getState() {
        return curState;
    }

    public State getPreState() {
        return preState;
    }

    @Override
    public void onPull(float scale) {
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
    }

    /** Shows or hides the content. */
    public void show(boolean show) {
        // Only the first child is affected, and INVISIBLE keeps its space in the layout.
        if (getChildCount() > 0) getChildAt(0).setVisibility(show ? VISIBLE : INVISIBLE);
    }

    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case LOADING:
                onLoading();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            default:
                break;
        }
    }

    /**
     * onReset, onPullToRefresh and onReleaseToRefresh each only forward to an inner hook, so a
     * subclass may override either level. Overriding the outer hook without calling super skips
     * the inner one.
     */
    protected void onReset() {
        onPullReset();
    }

    protected void onPullReset() {
    }

    protected void onPullToRefresh() {
        onPullUp();
    }

    protected void onPullUp() {
    }

    protected void onReleaseToRefresh() {
        onReadyToRelease();
    }

    protected void onReadyToRelease() {
    }

    protected void onRefreshing() {
    }

    /**
     * Loading reuses the refreshing hook unless a subclass overrides it.
     */
    protected void onLoading() {
        onRefreshing();
    }

    protected void onNoMoreData() {
    }
}
