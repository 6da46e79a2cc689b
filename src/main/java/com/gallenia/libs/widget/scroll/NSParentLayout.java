/*
 * Collapsing-header container: a vertical LinearLayout that scrolls itself between 0 and the
 * header height minus mScrollOffsetY, so a header and an optional floating view slide away before
 * a scroll child takes over. After each global layout the children are mapped by their count.
 * Child 0 is skipped when a RefreshHelper is set. onMeasure then sizes the scroll child to fill
 * the viewport under the floating view. Movement arrives three ways: nested pre-scroll and
 * pre-fling from the child, direct drags on the header through onInterceptTouchEvent and
 * onTouchEvent, and OverScroller animations stepped in computeScroll. All of them end in the
 * clamping scrollTo, which notifies the vertical scroll listeners. Refresh features go to the
 * optional RefreshHelper, which also gets every touch event after normal dispatch.
 */
package com.gallenia.libs.widget.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;

import com.gallenia.libs.helper.RefreshHelper;
import com.gallenia.libs.log.Tracer;

import java.util.ArrayList;
import java.util.List;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

/**
 * 支持嵌套滚动的ParentLayout
 */
public class NSParentLayout extends LinearLayout implements NestedScrollingParent, IRefreshScrollAdapter {
    /**
     * Gesture direction for touches on the header or floating view. It is REST until movement
     * passes mTouchSlop, then vertical (intercept, return true) or horizontal (leave to children,
     * return false) until the next down.
     */
    private static final int TOUCH_STATE_VERTICAL_SCROLLING = -1;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_HORIZONTAL_SCROLLING = 1;
    //Header
    private View mHeaderView = null;
    //Float
    private View mFloatingView = null;
    /**
     * Child that scrolls below the header. It is set by the global layout listener and stays null
     * until that listener has run. While it or mHeaderView is null, onMeasure and onLayout skip
     * their custom sizing and placing.
     */
    private View mScrollChildView = null;
    private VelocityTracker mVelocityTracker = null;
    private OverScroller mScroller = null;
    //in onInterceptTouchEvent()重要参数mTouchSlop
    private int mTouchSlop = 0;
    /**
     * Start point for the touch-slop test; each axis is moved forward only once its own distance
     * passes the slop.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    private int mTouchState;
    private NestedScrollingParentHelper mScrollingParentHelper = null;
    /**
     * Listeners called from scrollTo with the new scrollY and the collapse fraction; null
     * listeners are dropped before they are added.
     */
    private List<OnVerticalScrollListener> mLstScrollListeners = new ArrayList<>();
    private RefreshHelper mRefreshHelper = null;
    /**
     * Target of the latest nested scroll, recorded in onStartNestedScroll. It is read when
     * deciding whether the refresh header should grab touches, and when handing on a fling.
     */
    private View mCurrScrollChild = null;
    /**
     * When true, computeScroll forwards the fling speed to an NSChildLayout target once the
     * scroller overscrolls.
     */
    private boolean mIsSupportScrollDelivery = false;
    /**
     * Last y used by onTouchEvent to turn each move into a pixel delta.
     */
    private float mLastY = 0.f;

    public NSParentLayout(Context cxt) {super(cxt);init();}

    public NSParentLayout(Context cxt, AttributeSet a) {super(cxt, a);init();}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public NSParentLayout(Context cxt, AttributeSet a, int defStyleAttr) {super(cxt, a, defStyleAttr);init();}

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NSParentLayout(Context cxt, AttributeSet a, int defStyleAttr, int defStyleRes){super(cxt, a, defStyleAttr, defStyleRes);init();}
    /**
     * 初始化一些数据
     */
    private void init() {
        // Slop in pixels for this device's density; movement below it counts as a tap, not a drag.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.setOrientation(LinearLayout.VERTICAL);
        mScroller = new OverScroller(getContext());
        mScrollingParentHelper = new NestedScrollingParentHelper(this);
        //布局完成后根据子项数量确定header、floating和滚动子项
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (mRefreshHelper != null){
                    if (getChildCount() == 3){
                        mHeaderView = NSParentLayout.this.getChildAt(1);
                        mScrollChildView = NSParentLayout.this.getChildAt(2);
                    }else if (getChildCount() == 4){
                        mHeaderView = NSParentLayout.this.getChildAt(1);
                        mFloatingView   = NSParentLayout.this.getChildAt(2);
                        mScrollChildView = NSParentLayout.this.getChildAt(3);
                    }
                }else{
                    if (getChildCount() == 2){
                        mHeaderView = NSParentLayout.this.getChildAt(0);
                        mScrollChildView = NSParentLayout.this.getChildAt(1);
                    }else if (getChildCount() == 3){
                        mHeaderView = NSParentLayout.this.getChildAt(0);
                        mFloatingView   = NSParentLayout.this.getChildAt(1);
                        mScrollChildView = NSParentLayout.this.getChildAt(2);
                    }
                }
            }
        });
    }
    //计算点击事件在一个view上的位置
    private boolean isTouchPointInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }

    @Override
    public void addOnRefreshListener(OnRefreshListener l) {
        if (mRefreshHelper != null) mRefreshHelper.addOnRefreshListener(l);
    }

    @Override
    public void addOnVerticalScrollListener(OnVerticalScrollListener l) {
        if (l == null) return;
        mLstScrollListeners.add(l);
    }

    @Override
    public void computeScroll() {
        // 继续滚动
        if (mScroller.computeScrollOffset()) {
            scrollTo(getScrollX(), mScroller.getCurrY());
            invalidate();
            //是否需要交给底部控件接着处理fling
            if (mIsSupportScrollDelivery && mScroller.isOverScrolled()){
                float overY = mScroller.getCurrVelocity();
                if (mCurrScrollChild instanceof NSChildLayout){
                    NSChildLayout childLayout = (NSChildLayout)mCurrScrollChild;
                    childLayout.fling2Bottom((int)overY);
                }
            }
        }
        // The refresh helper's own animation is stepped in the same frame.
        if(mRefreshHelper != null) mRefreshHelper.computeScroll();
        super.computeScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children and this layout's intercept and touch handlers run first. The refresh helper
        // then sees the same event, and its true result overrides the normal answer.
        boolean superOne = super.dispatchTouchEvent(ev);
        if (mRefreshHelper != null){
            if (mRefreshHelper.dispatchTouchEvent(ev)){
                return true;
            }
        }
        return superOne;
    }

    /**
     * 设置滚动
     */
    public void fling(int velocityY) {
        // The scroller range is 0 to the measured height, but every step goes through scrollTo,
        // which clamps to the header's collapse range; a positive velocity collapses the header.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, getMeasuredHeight());
        invalidate();
    }

    @Override
    public int getNestedScrollAxes() {
        return mScrollingParentHelper.getNestedScrollAxes();
    }

    /**
     * 是否支持将fling事件传递到底层
     */
    public boolean isSupportScrollDelivery() {
        return mIsSupportScrollDelivery;
    }

    /**
     * A view counts only if it is VISIBLE and its vertical span overlaps [scrollY, scrollY +
     * height). Example: with scrollY 200 and height 1000, a view with top 1150 and bottom 1300 is
     * visible, while one with top 1200 is not.
     */
    @Override
    public boolean isVisiable(View v) {
        int visibility = v.getVisibility();
        if (visibility != VISIBLE) return false;
        final float currentScrollY = getScrollY();
        boolean visiable = v.getBottom() > currentScrollY && v.getTop() < currentScrollY + getMeasuredHeight();
        return visiable;
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        Tracer.V("NSLayout", "Parent onInterceptTouchEvent:" + action);
        final float x = ev.getX();
        final float y = ev.getY();
        // Down resets the gesture before the early returns below, so each new gesture starts from
        // REST with fresh anchors.
        if (action == MotionEvent.ACTION_DOWN) {
            mTouchState = TOUCH_STATE_REST;
            mLastMotionY = y;
            mLastMotionX = x;
            mLastY = y;
        }
        boolean headPoint = isTouchPointInView(mHeaderView, ev.getRawX(),
                ev.getRawY()) || isTouchPointInView(mFloatingView, ev.getRawX(), ev.getRawY());
        // A pulled refresh header captures the whole gesture until release. The exception is when
        // the last nested child has already scrolled its own content; the child then keeps the
        // gesture.
        boolean headoffsetVisiable = mRefreshHelper != null ? (mRefreshHelper.getHeaderOffset() != 0) : false;
        if (headoffsetVisiable && mCurrScrollChild != null){
            if (mCurrScrollChild.getScrollY() != 0){
                headoffsetVisiable = false;
            }
        }
        //如果被刷新的Header显示出来了，那么应该拦截所有的手势，等待手指松开
        if (headoffsetVisiable){
            return true;
        }
        // Touches outside the header and floating view go to normal dispatch. An up or cancel
        // there also tells the refresh helper to reset its header.
        if (headPoint){
            //handle
        }else{
            if (mRefreshHelper != null && (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)){
                mRefreshHelper.resetHeaderView();
            }
            return super.onInterceptTouchEvent(ev);
        }
        switch (action){
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mTouchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_DOWN:
                mTouchState = TOUCH_STATE_REST;
                mLastMotionY = y;
                mLastMotionX = x;
                mLastY = ev.getY();
                break;
            // The first move past the slop only records the direction and still returns false, so
            // interception starts on the following move. Example: slop 8 with dx 3 and dy 12 gives
            // vertical; dx 12 and dy 12 gives horizontal, because ties go to X.
            case MotionEvent.ACTION_MOVE:
                //H
                if (mTouchState == TOUCH_STATE_HORIZONTAL_SCROLLING) {
                    return false ;
                }
                //V
                if (mTouchState == TOUCH_STATE_VERTICAL_SCROLLING) {
                    return true ;
                }
                final int xDiff = (int) Math.abs(x - mLastMotionX);
                boolean xMoved = xDiff > mTouchSlop;
                final int yDiff = (int) Math.abs(y - mLastMotionY);
                boolean yMoved = yDiff > mTouchSlop;
                if (xMoved) {
                    // Scroll if the user moved far enough along the X axis
                    if (xDiff >= yDiff)
                        mTouchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
                    mLastMotionX = x;
                }
                if (yMoved) {
                    // Scroll if the user moved far enough along the Y axis
                    if (yDiff > xDiff)
                        mTouchState = TOUCH_STATE_VERTICAL_SCROLLING;
                    mLastMotionY = y;
                }
                break;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mScrollChildView == null || mHeaderView == null){
            return;
        }
        // The scroll child sits below the header height, the floating height when that view is not
        // GONE, and the refresh header offset. Example: header 300, floating 100 and offset 0 put
        // its top at 400; with the floating view GONE it is 300.
        int headerOffset = mRefreshHelper != null ? mRefreshHelper.getHeaderOffset() : 0;
        if (mFloatingView == null){
            mScrollChildView.layout(0, mHeaderView.getMeasuredHeight() + headerOffset,
                    mScrollChildView.getMeasuredWidth(),
                    mScrollChildView.getMeasuredHeight() + mHeaderView.getMeasuredHeight() + headerOffset);
        }else{
            //不存在的话 用0 替代 高度
            int floatHeight = mFloatingView.getVisibility() != GONE ? mFloatingView.getMeasuredHeight() : 0;
            mScrollChildView.layout(0, mHeaderView.getMeasuredHeight() + floatHeight + headerOffset,
                    mScrollChildView.getMeasuredWidth(),
                    mScrollChildView.getMeasuredHeight() + mHeaderView.getMeasuredHeight() + headerOffset + floatHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 手动控制header、floating以及滚动子项的高度
        if (mHeaderView == null || mScrollChildView == null){
            return;
        }
        if (mFloatingView == null){
            // The header and floating view are measured with an unspecified height, so they keep
            // their natural size.
            mHeaderView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The scroll child gets exactly the height that fills the viewport once the header has
            // collapsed down to mScrollOffsetY; when it is GONE, the header height is also taken
            // out.
            int height = mScrollChildView.getVisibility() == View.GONE ? getMeasuredHeight() - mHeaderView.getMeasuredHeight() : getMeasuredHeight();
            //减去scrollOffset，留出header
            height -= mScrollOffsetY;
            mScrollChildView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The reported height is taller than the parent, which leaves room for the header to
            // scroll out of view.
            setMeasuredDimension(getMeasuredWidth(), mHeaderView.getMeasuredHeight() + mScrollChildView.getMeasuredHeight());
        }else{
            mHeaderView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mFloatingView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Example: parent 1000, floating 100 and offset 50 make the scroll child exactly 850.
            int height = mScrollChildView.getVisibility() == View.GONE ? getMeasuredHeight() - mFloatingView.getMeasuredHeight() - mHeaderView.getMeasuredHeight() : getMeasuredHeight() - mFloatingView.getMeasuredHeight();
            //减去scrollOffset，留出header
            height -= mScrollOffsetY;
            mScrollChildView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), mHeaderView.getMeasuredHeight() + mFloatingView.getMeasuredHeight() +  mScrollChildView.getMeasuredHeight());
        }
    }

    /**
     * Returning false leaves every post-fling to the target.
     */
    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX,
                                 float velocityY, boolean consumed) {
        //交给底部一端处理
        return false;
    }
    //快速滑动
    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX,
                                    float velocityY) {
        // A negative velocity is taken only when the header is partly collapsed and the target is
        // already at its own top. A positive one is taken while the header is not fully collapsed,
        // and zero is always claimed. A claimed fling runs in mScroller and is clamped step by
        // step in scrollTo.
        boolean consumed = false;
        //如果有动画的话，先结束本次动画之后再进行后续操作
        if (!mScroller.isFinished()) mScroller.abortAnimation();
        if (velocityY < 0){
            //如果要向下
            if (getScrollY() <= 0){
                //已经是顶部了，让目标自己滚
                consumed = false;
            }else{
                if (ViewCompat.canScrollVertically(target, -1)){
                    //如果target自己还可以滚动，那么我们不管
                    consumed = false;
                }else{
                    //自己消耗速度
                    consumed = true;
                    mScroller.fling(0, getScrollY(), 0,
                            (int)velocityY, 0, 0, 0, getMeasuredHeight());
                    invalidate();
                }

            }
        }else if (velocityY > 0){
            if (getScrollY() >= mHeaderView.getMeasuredHeight() - mScrollOffsetY){
                //如果已经滚过了header，交给目标自己处理
                consumed = false;
            }else{
                consumed = true;
                mScroller.fling(0, getScrollY(), 0,
                        (int)velocityY, 0, 0, 0, getMeasuredHeight());
                invalidate();
            }
        }else{
            consumed = true;
            mScroller.fling(0, getScrollY(), 0,
                    (int)velocityY, 0, 0, 0, getMeasuredHeight());
            invalidate();
        }
        return consumed;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        //如果scroller没有停止
        if (!mScroller.isFinished())
            mScroller.abortAnimation();
        // A downward move is consumed only while the header is partly hidden and the target cannot
        // scroll up, capped so scrollY stops at 0. Example: scrollY 30 and dy -40 give consumed
        // -30, and the rest goes to the target.
        if (dy < 0){
            //如果目的是向下滚的话
            //任何情况下scrollY都不能小于0
            if (getScrollY() > 0){
                if (ViewCompat.canScrollVertically(target, -1)){
                    //如果子项可以进行滑动，那么我们仍然不该处理事件
                }else{
                    consumed[1] = dy;
                    if (-dy > getScrollY())
                        consumed[1] = -getScrollY();
                    this.scrollBy(0, consumed[1]);
                }
            }
        }else{
            //上滚，在header完全滚出之前由自己处理
            if (getScrollY() < mHeaderView.getMeasuredHeight() - mScrollOffsetY){
                consumed[1] = dy;
                // Example: header 300, offset 50, scrollY 230 and dy 40 give maxOffset 20, so 20
                // is consumed here and 20 is left for the target.
                int maxOffset = mHeaderView.getMeasuredHeight() - getScrollY() - mScrollOffsetY;
                if (dy > maxOffset)
                    consumed[1] = maxOffset;
                this.scrollBy(0, consumed[1]);
            }
        }
    }

    /**
     * Leftover scroll after the target is ignored.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target,
                                       int axes) {
        mScrollingParentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onRefreshFinished() {
        if (mRefreshHelper != null) mRefreshHelper.onRefreshFinished();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        // Every nested scroll on any axis is accepted, and its target is remembered for
        // onInterceptTouchEvent and computeScroll.
        mCurrScrollChild = target;
        return true;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        mScrollingParentHelper.onStopNestedScroll(target);
    }

    /**
     * Drags that reach this layout move its own scroll. It returns true for every event, so once a
     * gesture arrives here it stays here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        Tracer.V("NSLayout", "Parent onTouchEvent:" + event.getAction());
        final Rect visibleRect = new Rect();
        getLocalVisibleRect(visibleRect);
        final float x = event.getX();
        final float y = event.getY();
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) mScroller.abortAnimation();
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, which collapses the header; a negative
                // dy expands it but never past scrollY 0.
                int dy = (int) (mLastY - y);
                if (dy < 0){
                    if (getScrollY() > 0){
                        if (-dy > getScrollY()){
                            scrollBy(0, -getScrollY());
                        }else{
                            scrollBy(0, dy);
                        }
                    }
                }else if (dy > 0){
                    //刷新header偏移不为0时，交由mRefreshHelper处理
                    if (mRefreshHelper != null && mRefreshHelper.getHeaderOffset() != 0){mLastY = y;return true;}
                    // Dragging up scrolls only when this layout is taller than its visible part,
                    // and stops at the header height minus mScrollOffsetY. Example: with a limit
                    // of 250 and scrollY 240, a dy of 30 scrolls by 10.
                    if (getMeasuredHeight() > visibleRect.bottom - visibleRect.top) {
                        //最多滚动到header高度减去scrollOffset
                        int tempMaxY = mHeaderView.getMeasuredHeight() - mScrollOffsetY;
                        if (getScrollY() < tempMaxY){
                            if (dy > tempMaxY - getScrollY()){
                                scrollBy(0, tempMaxY - getScrollY());
                            }else{
                                scrollBy(0, dy);
                            }
                        }
                    }


                } else{

                }
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (mRefreshHelper != null){
                    mRefreshHelper.resetHeaderView();
                }
                // Velocity is in pixels per second and is negated for fling, because an upward
                // finger (negative) must raise scrollY. Upward flings start only before the header
                // is fully collapsed, and downward ones only while it is partly hidden.
                mVelocityTracker.computeCurrentVelocity(1000);
                final int velocityY = (int)mVelocityTracker.getYVelocity();
                if (velocityY < 0){
                    if (getMeasuredHeight() > visibleRect.bottom - visibleRect.top){
                        if (getScrollY() >= mHeaderView.getMeasuredHeight() - mScrollOffsetY){
                            //到顶了
                        }else{
                            fling(-velocityY);
                        }
                    }
                } else if(velocityY > 0){
                    if (getScrollY() > 0)
                        fling(-velocityY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:{
                if (mRefreshHelper != null){
                    mRefreshHelper.resetHeaderView();
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void resetScroll() {
        scrollTo(0, 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll path ends here, with y clamped to 0 through the header height minus
        // mScrollOffsetY. Example: with header 300 and offset 50, a request for 400 becomes 250
        // and reports 1.0, and scrollY 125 reports 0.5. Listeners are called even when the
        // position did not change. Any exception, such as while mHeaderView is unset, is caught
        // and the call does nothing more.
        try {
            float percent = 0;
            int maxOffY = mHeaderView.getMeasuredHeight();
            if (y < 0) y = 0;
            if (y > maxOffY - mScrollOffsetY) y = maxOffY - mScrollOffsetY;
            if (getScrollY() != y){
                super.scrollTo(x, y);
            }
            //listener
            for(OnVerticalScrollListener l : mLstScrollListeners){
                percent = (float) getScrollY() / (maxOffY - mScrollOffsetY);
                l.onScrollChanged(getScrollY(), percent);
            }
        }catch (Exception e){}
    }

    /**
     * 尝试滚动到末尾
     */
    @Override
    public void scrollToBottom() {
        // Animates toward the full header height; scrollTo stops it at the header height minus
        // mScrollOffsetY.
        mScroller.startScroll(0, getScrollY(), 0, mHeaderView.getMeasuredHeight() - getScrollY());
        invalidate();
    }

    /**
     * 尝试滚动到顶部
     */
    @Override
    public void scrollToTop() {
        // The scroll child's own offset is reset at once, then this layout animates back to 0
        // through computeScroll.
        mScrollChildView.scrollTo(mScrollChildView.getScrollX(), 0);
        mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
        invalidate();
    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        if(mRefreshHelper != null) mRefreshHelper.setRefreshEnabled(enable);
    }

    /**
     * The global layout listener reads this on each pass, so it decides from the next layout
     * whether child 0 is skipped.
     */
    public void setRefreshHelper(RefreshHelper refreshHelper){
        this.mRefreshHelper = refreshHelper;
    }
    @Override
    public void setRefreshTransformer(RefreshHelper.RefreshTransformer transformer) {
        if(mRefreshHelper != null) mRefreshHelper.setRefreshTransformer(transformer);
    }

    private int mScrollOffsetY = 0;
    /**
     * 设置header滚动时保留的偏移量，取整数部分
     */
    public void setScrollOffsetY(float offsetY){
        // Truncates toward zero, so 48.9 becomes 48 and -1.5 becomes -1. Measuring, the scroll
        // limits and the collapse percentage all subtract it.
        this.mScrollOffsetY = Float.valueOf(offsetY).intValue();
    }
    /**
     * 是否支持传递fling事件到childView
     */
    public void setSupportScrollDelivery(boolean supportScrollDelivery) {
        this.mIsSupportScrollDelivery = supportScrollDelivery;
    }

    @Override
    public void smoothScrollTo(final View view) {
        // Posted, so the top is read later on the UI thread rather than during the call. The
        // target is view.getTop() in this layout's coordinates, clamped by scrollTo.
        this.post(new Runnable() {
            @Override
            public void run() {
                int top = view.getTop();
                if (top != getScrollY()){
                    mScroller.startScroll(0, getScrollY(), 0, top - getScrollY());
                    invalidate();
                }
            }
        });
    }

    @Override
    public void updateSubTitle(String subTitle) {
        if (mRefreshHelper != null) mRefreshHelper.updateSubTitle(subTitle);
    }

    @Override
    public void scrollTo(final View view) {
        // Like smoothScrollTo, but jumps to the view's top without animation.
        this.post(new Runnable() {
            @Override
            public void run() {
                int top = view.getTop();
                if (top != getScrollY()){
                    scrollTo(getScrollX(), top);
                }
            }
        });
    }
}
