/*
 * WebView acting as a nested-scrolling child of its parent. onInterceptTouchEvent sorts each
 * gesture into horizontal or vertical once it passes the touch slop. onTouchEvent offers vertical
 * drags and release flings to the nested parent before the page scrolls itself, and flings the
 * view keeps run on an OverScroller that computeScroll steps frame by frame. Every
 * nested-scrolling call goes through one NestedScrollingChildHelper made in init, and every event
 * still reaches WebView's own touch handling.
 */
package com.gallenia.libs.widget.scroll;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.OverScroller;

import com.gallenia.libs.log.Tracer;

import androidx.core.view.NestedScrollingChildHelper;

public class NSWebView extends WebView{
    public static final String TAG = "NSWebView";

    /**
     * Gesture states for onInterceptTouchEvent. The state is rest until a move passes the touch
     * slop, and down, up and cancel reset it.
     */
    private static final int TOUCH_STATE_REST = 0;

    private static final int TOUCH_STATE_HORIZONTAL_SCROLLING = 1;

    private static final int TOUCH_STATE_VERTICAL_SCROLLING = -1;

    /**
     * Reused buffer the parent fills with consumed distance during dispatchNestedPreScroll;
     * mOffset does the same for the window offset.
     */
    private int[] mConsumed = new int[2];

    private VelocityTracker mVelocityTracker = null;

    private int[] mOffset = new int[2];

    private NestedScrollingChildHelper mScrollingChildHelper = null;

    private OverScroller mScroller = null;

    private int mTouchSlop = 0;

    /**
     * Gates the fling handoff to the parent in computeScroll.
     */
    private boolean mIsSupportScrollDelivery = false;

    private int mTouchState = TOUCH_STATE_REST;

    /**
     * Positions last recorded once a move passed the slop, used to measure travel on each axis in
     * onInterceptTouchEvent.
     */
    private float mLastMotionY;

    private float mLastMotionX;

    /**
     * Last finger Y for drag deltas in onTouchEvent; held still when the parent consumes a move.
     */
    private float mLastY = 0;

    public NSWebView(Context context) {
        super(context);
        init();
    }

    public NSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NSWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int getScaledContentHeight(){
        // Content height is in unscaled page units, so multiplying by scale gives pixels: 1000 at
        // scale 2.0 becomes 2000.
        return (int)(getContentHeight() * getScale());
    }

    private boolean hasScroll2Bottom(){

        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        // Largest scroll offset: with 2000 px of content and an 800 px view, max is 1200, and a
        // scrollY of 1200 counts as bottom.
        int max = getScaledContentHeight() - getHeight();
        return getScrollY() >= max;
    }

    private void init(){
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mScroller = new OverScroller(getContext());
        mScrollingChildHelper = new NestedScrollingChildHelper(this);
        // Nested scrolling is on from the start; setNestedScrollingEnabled can turn it off.
        mScrollingChildHelper.setNestedScrollingEnabled(true);
    }

    private void releaseVelocityTracker() {
        // Clearing, recycling and nulling lets the next onTouchEvent obtain a fresh tracker for
        // the next gesture.
        if(null != mVelocityTracker) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // True only while a fling started by fling() is running. postInvalidate schedules another
        // frame, so this keeps being called until the scroller finishes.
        if(mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();

            if(mIsSupportScrollDelivery && mScroller.isOverScrolled()) {
                // 到了最上/下面了，但是仍然fling了，还有剩余的速度，交给parent滚动
                // 返回剩余的速度v
                float v = mScroller.getCurrVelocity();

                // The handoff happens only when not at the bottom limit, and the remaining
                // velocity is negated before it is offered as a pre-fling.
                if (!hasScroll2Bottom()){
                    startNestedScroll(SCROLL_AXIS_VERTICAL);
                    dispatchNestedPreFling(0, -v);
                }

            }
        }
    }

    /**
     * All nested-scrolling overrides here forward to mScrollingChildHelper, which finds the nested
     * parent and talks to it.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, offsetInWindow);
    }

    public void fling(int speed, int maxHeight){
        // Vertical-only fling from the current offset, with Y kept between 0 and maxHeight;
        // positive speed moves toward larger scrollY. invalidate leads to the computeScroll steps.
        mScroller.fling(0, getScrollY(), 0, speed, 0, 0, 0, maxHeight);
        invalidate();
    }


    public void fling2Bottom(int velocityY){
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        // The upper bound is the page's maximum scroll offset, worked out as in hasScroll2Bottom.
        fling(velocityY, getScaledContentHeight() - getHeight());
    }
    @Override
    public boolean hasNestedScrollingParent() {
        return mScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        Tracer.V("ZYL", "Child onInterceptTouchEvent:"+action);
        /*
         * This method JUST determines whether we want to intercept the motion.
         */

        /*
         * Shortcut the most recurring case: the user is in the dragging
         * state and he is moving his finger.
         */
        if (action == MotionEvent.ACTION_MOVE
                && mTouchState != TOUCH_STATE_REST) {
            // Once a direction is set, moves skip reclassification. Horizontal moves are left
            // alone and vertical ones are intercepted until the next down, up or cancel.
            if(mTouchState == TOUCH_STATE_HORIZONTAL_SCROLLING) {
                return false;
            } else if(mTouchState == TOUCH_STATE_VERTICAL_SCROLLING){
                return true;
            }
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:{

                mTouchState = TOUCH_STATE_REST;

                mLastMotionY = y;
                mLastMotionX = x;

                // Opens a vertical nested scroll at the start of each gesture so later pre-scroll
                // dispatches reach the parent.
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                mLastY = ev.getY();
                break;
            }

            case MotionEvent.ACTION_MOVE:{
                final int xDiff = (int)Math.abs(x - mLastMotionX);
                final int yDiff = (int)Math.abs(y - mLastMotionY);
                final boolean xMoved = xDiff > mTouchSlop;
                final boolean yMoved = yDiff > mTouchSlop;
                // With an 8 px slop and a move of 20 px across and 5 px down, only x passes and 20
                // >= 5, so the state becomes horizontal. Ties go to horizontal, since vertical
                // needs yDiff strictly larger.
                if(xMoved) {
                    if(xDiff >= yDiff) {
                        mTouchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
                    }
                    mLastMotionX = x;
                }
                if(yMoved) {
                    if(yDiff > xDiff) {
                        mTouchState = TOUCH_STATE_VERTICAL_SCROLLING;
                    }
                    mLastMotionY = y;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                /* Release the drag */
                mTouchState = TOUCH_STATE_REST;
                break;
            default:
                break;
        }

        // Only a vertical move after classification returns true; every other event is left to the
        // children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        // The tracker gets a copy in raw screen coordinates, so measured velocity stays true when
        // the view itself moves under nested scrolling. The copy is recycled right after.
        MotionEvent event = MotionEvent.obtain(ev);
        event.setLocation(ev.getRawX(), ev.getRawY());
        mVelocityTracker.addMovement(event);
        event.recycle();

        Tracer.V("ZYL", "Child onTouchEvent:"+ev.getAction());

        Rect rect = new Rect();
        getLocalVisibleRect(rect);

        Tracer.V("ZYL", "Child localvisiblerect:"+rect.toShortString());
        float y = ev.getY();
        int dY = 0;

        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A touch down stops any running fling so the finger takes over.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }

                mLastY = y;

                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Positive dY means the finger moved up, so the content should scroll further
                // down.
                dY = (int) (mLastY - y);
                boolean swallowEvent = false;

                if(dY < 0) { // 向下拉
                    if(getScrollY() <= 0) { // 已经滚动到顶，交给parent去拦截滚动
                        swallowEvent = dispatchNestedPreScroll(0, dY, mConsumed, mOffset);
                    }
                } else if(dY > 0){
                    // Upward drags are always offered to the parent first, whatever the scroll
                    // position.
                    swallowEvent = dispatchNestedPreScroll(0, dY, mConsumed, mOffset);
                }

                if(swallowEvent) {
                    // This puts y back to mLastY: with last 500, now 480 and dY 20, y returns to
                    // 500, so distance the parent took is not counted in the next delta.
                    y += dY;
                }

                mLastY = y;
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Velocity is in pixels per second; a negative Y value means the finger was moving
                // up.
                mVelocityTracker.computeCurrentVelocity(1000);
                int initialVelocity = (int)mVelocityTracker.getYVelocity();

                if(initialVelocity < 0) {
                    // On an upward release the parent gets first chance at the positive velocity.
                    // If it declines, the page flings down within its max offset, or ends the
                    // nested scroll when still at the top.
                    initialVelocity = -initialVelocity;
                    if (!dispatchNestedPreFling(0, initialVelocity)){
                        if (getScrollY() > 0){
                            fling(initialVelocity, getScaledContentHeight() - getHeight());
                        } else {
                            stopNestedScroll();
                        }
                    }
                } else if(initialVelocity > 0){
                    if (getScrollY() > 0){
                        // On a downward release while scrolled, the fling has negative speed and
                        // its upper bound is the current offset, so it can only head back toward
                        // 0. At the top, the parent is offered the fling instead.
                        fling(-initialVelocity, getScrollY());
                    }else if (!dispatchNestedPreFling(0, -initialVelocity)){
                        stopNestedScroll();
                    }
                } else{
                    // Zero velocity ends the nested scroll.
                    stopNestedScroll();
                }
                releaseVelocityTracker();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Cancel ends the nested scroll and frees the tracker without any fling.
                stopNestedScroll();
                releaseVelocityTracker();
                break;
            }

        }

        // WebView's own handling still runs for every event, including moves the parent consumed.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mScrollingChildHelper.stopNestedScroll();
    }
}
