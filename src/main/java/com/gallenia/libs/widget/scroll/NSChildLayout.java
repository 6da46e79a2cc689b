/*
 * Implements a vertical LinearLayout that measures its children at full content height and scrolls
 * its own content while cooperating with a nested-scrolling parent. onInterceptTouchEvent
 * classifies a gesture as horizontal or vertical once it passes the touch slop and claims only
 * vertical ones. onTouchEvent then offers moves and flings to the parent through
 * NestedScrollingChildHelper, and scrolls itself within 0 to the hidden height (measured height
 * minus visible height) when the parent declines. Flings run on an OverScroller that computeScroll
 * advances, and it can pass leftover velocity back to the parent when scroll delivery is enabled.
 */
package com.gallenia.libs.widget.scroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.gallenia.libs.log.Tracer;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * 将该类作为ScrollView的子控件，如果NSChildLayout作为Parent，则需要再处理滑动到底部时的自定义逻辑
 */

public class NSChildLayout extends LinearLayout implements NestedScrollingChild {

    /**
     * Reusable output buffers for dispatchNestedPreScroll, so move events do not allocate new
     * arrays.
     */
    private int[] mConsumed = new int[2];
    /**
     * Created lazily on the first touch event and released on up or cancel.
     */
    private VelocityTracker mVelocityTracker = null;
    private int[] mOffset = new int[2];
    private NestedScrollingChildHelper mScrollingChildHelper = null;
    private OverScroller mScroller = null;
    private int mTouchSlop = 0;
    /**
     * When true, computeScroll passes the velocity of an overscrolled fling on to the nested
     * parent.
     */
    private boolean mIsSupportScrollDelivery = false;
    /**
     * Gesture reference points used only by onInterceptTouchEvent; each one moves only after its
     * axis passes the touch slop.
     */
    private float mLastMotionY;
    private float mLastMotionX;
    /**
     * The last finger Y that onTouchEvent uses to compute the scroll offset of each move.
     */
    private float mLastY = 0;
    /**
     * Holds one of the TOUCH_STATE values below and is reset to rest on down, up and cancel.
     */
    private int mTouchState;
    private static final int TOUCH_STATE_VERTICAL_SCROLLING = -1;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_HORIZONTAL_SCROLLING = 1;

    public NSChildLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Returns true once scrollY reaches the hidden height. For example, a measured height of 2000
     * with 800 visible gives 1200, so scrollY 1200 returns true.
     */
    private boolean hasScroll2Bottom() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        int scrollDis = getMeasuredHeight() - (rect.bottom - rect.top);
        if (getScrollY() >= scrollDis) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shared by the constructors: reads the scaled touch slop, creates the scroller and the
     * helper, enables nested scrolling and forces vertical orientation.
     */
    private void init() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mScroller = new OverScroller(getContext());
        mScrollingChildHelper = new NestedScrollingChildHelper(this);

        this.mScrollingChildHelper.setNestedScrollingEnabled(true);
        setOrientation(LinearLayout.VERTICAL);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset advances the fling, and postInvalidate schedules the next frame so
        // this method runs again until the fling finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
            if (mIsSupportScrollDelivery && mScroller.isOverScrolled()) {
                // getCurrVelocity returns a magnitude, so the negated value offers the parent an
                // upward fling.
                float velocityY = mScroller.getCurrVelocity();
                //如果滑到底部了不再dispatch
                if (!hasScroll2Bottom()) {
                    startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                    dispatchNestedPreFling(0, -velocityY);
                }
            }

        }
    }


    /**
     * These nested-scroll methods forward to the helper, which tracks the parent found by
     * startNestedScroll.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * Starts a vertical-only fling from the current scrollY with Y clamped to 0..scrollDis;
     * invalidate then drives computeScroll.
     */
    public void fling(int velocityY, int scrollDis) {
        this.mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, scrollDis);
        invalidate();
    }

    /**
     * Flings toward the hidden height, which is computed the same way as in hasScroll2Bottom.
     */
    public void fling2Bottom(int velocityY) {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        int scrollDis = getMeasuredHeight() - (rect.bottom - rect.top);
        // The bound is the absolute bottom position, not the distance still left. For example,
        // 1200 hidden with scrollY 300 still gives 1200.
        int scroll = scrollDis - getScrollY();
        this.fling(velocityY, scrollDis);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.mScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.mScrollingChildHelper.isNestedScrollingEnabled();
    }

    public boolean isSupportScrollDelivery() {
        return mIsSupportScrollDelivery;
    }

    /**
     * 当前条件都是横向滑动不拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        Tracer.V("ScrollDebug", "Child onInterceptTouchEvent:" + action);
        boolean xMoved = false;
        boolean yMoved = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouchState = TOUCH_STATE_REST;
                // Remember where the motion event started
                mLastMotionY = ev.getY();
                mLastMotionX = ev.getX();
                // Starting the nested scroll on down means the parent is known before the first
                // move is offered to it.
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);

                mLastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // A classified gesture keeps its state: a horizontal one is never intercepted, and
                // a vertical one is claimed on every later move.
                if (mTouchState == TOUCH_STATE_HORIZONTAL_SCROLLING) {
                    return false;
                } else if (mTouchState == TOUCH_STATE_VERTICAL_SCROLLING) {
                    return true;
                }
                final float x = ev.getX();
                final int xDiff = (int) Math.abs(x - mLastMotionX);
                xMoved = xDiff > mTouchSlop;
                final float y = ev.getY();
                final int yDiff = (int) Math.abs(y - mLastMotionY);
                yMoved = yDiff > mTouchSlop;
                // Past the slop the larger axis wins, and a tie goes to horizontal. For example,
                // with slop 8, dx 5 and dy 20 the gesture becomes vertical; this event still
                // returns false, so interception starts on the next move.
                if (xMoved) {
                    if (xDiff >= yDiff) {
                        mTouchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
                    }
                    mLastMotionX = x;
                }
                if (yMoved) {
                    if (yDiff > xDiff) {
                        mTouchState = TOUCH_STATE_VERTICAL_SCROLLING;
                    }
                    mLastMotionY = y;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mTouchState = TOUCH_STATE_REST;
                break;
        }

        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Each child is measured with an unspecified height so it can take its full content
        // height. This view's height becomes the sum of the non-GONE children's heights plus their
        // vertical margins, and the part beyond the visible rect is the scroll range.
        int childCount = getChildCount();
        int measureHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) childView
                    .getLayoutParams();
            int childHeightSpec = getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    0, layoutParams.height);

            childView.measure(widthMeasureSpec, childHeightSpec);
            if (childView.getVisibility() != View.GONE) {
                measureHeight += childView.getMeasuredHeight()
                        + layoutParams.topMargin + layoutParams.bottomMargin;
            }

            childView.getMeasuredWidth();
        }
        // Width is taken from the size in the parent's spec, and the height spec is not applied.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                measureHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Velocity is tracked on a copy set to raw screen coordinates so that this view's own
        // scrolling does not skew it; the copy is recycled once it has been added.
        MotionEvent vtev = MotionEvent.obtain(ev);
        vtev.setLocation(ev.getRawX(), ev.getRawY());
        mVelocityTracker.addMovement(vtev);
        vtev.recycle();
        Tracer.V("ScrollDebug", "Child onTouchEvent:" + ev.getAction());
        Rect rect = new Rect();
        getLocalVisibleRect(rect);

        ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down stops any running fling so the finger takes over.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastY = y;
                this.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // offset is lastY minus y, so it is negative when the finger moves down toward the
                // top of the content and positive when the finger moves up.
                int offset = (int) (mLastY - y);
                if (offset < 0) {
                    // Scrolled content moves back toward the top first, clamped at 0: scrollY 30
                    // with offset -50 scrolls by -30.
                    if (this.getScrollY() > 0) {
                        if (-offset > getScrollY()) {
                            scrollBy(0, -getScrollY());
                        } else {
                            scrollBy(0, offset);
                        }
                    } else {
                        // At the top, a downward move is offered to the parent.
                        if (!dispatchNestedPreScroll(0, offset, mConsumed, mOffset)) {
                            if (getScrollY() > 0) {
                                if (-offset > getScrollY()) {
                                    scrollBy(0, -getScrollY());
                                } else {
                                    scrollBy(0, offset);
                                }
                            }
                        } else {
                            // Because offset is mLastY minus y, this sets y back to mLastY (up to
                            // truncation), so the reference point stays put while the parent takes
                            // the move.
                            y += offset;
                        }
                    }
                } else if (offset > 0) {
                    // An upward move is offered to the parent before this view scrolls.
                    if (!dispatchNestedPreScroll(0, offset, mConsumed, mOffset)) {
                        int scrollDis = getMeasuredHeight() - (rect.bottom - rect.top);

                        if (getScrollY() < scrollDis) {
                            // Clamps to the hidden height: scrollDis 1200, scrollY 1180 and offset
                            // 50 scroll by 20.
                            if (offset > scrollDis - getScrollY()) {
                                scrollBy(0, scrollDis - getScrollY());
                            } else {
                                scrollBy(0, offset);
                            }

                        }
                    } else {
                        y += offset;
                    }

                }
                mLastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_UP:

                // Velocity is in pixels per second, and a negative vY means the finger moved up.
                mVelocityTracker
                        .computeCurrentVelocity(1000);
                int vY = (int) mVelocityTracker.getYVelocity();
                if (vY < 0) {
                    int offsetVY = -vY;
                    // The parent gets the upward fling first; this view flings toward the bottom
                    // only if the parent declines and the content is already scrolled.
                    if (!dispatchNestedPreFling(0, offsetVY)) {
                        if (getScrollY() > 0) {
                            int scrollDis = getMeasuredHeight() - (rect.bottom - rect.top);
                            fling(offsetVY, scrollDis);
                        } else {
                            stopNestedScroll();
                        }
                    }
                } else if (vY > 0) {
                    // A downward fling scrolls back toward 0 with scrollY as its upper bound; at
                    // the top it is offered to the parent instead.
                    if (getScrollY() > 0) {
                        fling(-vY, getScrollY());
                    } else {
                        if (!dispatchNestedPreFling(0, -vY)) {
                            stopNestedScroll();
                        }
                    }
                } else {
                    stopNestedScroll();
                }
                // The tracker is released after every up, so the next gesture starts with a fresh
                // one.
                releaseVelocityTracker();
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture, including moves it
        // does not scroll.
        return true;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * Turns the fling hand-off in computeScroll on or off; it is off by default.
     */
    public void setSupportScrollDelivery(boolean mIsSupportScrollDelivery) {
        this.mIsSupportScrollDelivery = mIsSupportScrollDelivery;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.mScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        this.mScrollingChildHelper.stopNestedScroll();
    }

    public NSChildLayout(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    @SuppressLint("NewApi")
    public NSChildLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    @SuppressLint("NewApi")
    public NSChildLayout(Context context, AttributeSet attr, int defStyleAttr,
                         int defStyleRes) {
        super(context, attr, defStyleAttr, defStyleRes);
        init();
    }
}
