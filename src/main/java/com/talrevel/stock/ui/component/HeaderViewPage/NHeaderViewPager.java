/*
 * Lets a header (the first child) scroll off the top before a scrolling child below it takes over
 * the vertical gesture. onMeasure measures the header and makes this layout taller by maxScrollY
 * (header height minus topOffset), so the content still fills the view once the header is scrolled
 * away. dispatchTouchEvent and onInterceptTouchEvent sort each gesture into horizontal or vertical
 * using touchSlop, and decide whether this view or a child gets the moves. onTouchEvent scrolls by
 * the finger delta and starts a Scroller fling on release; computeScroll steps that fling and,
 * once the header is fully scrolled, passes the rest of it to ScrollableHelper. scrollTo and
 * scrollBy clamp the offset to [minScrollY, maxScrollY] and keep currentScrollY in step, and
 * isHeaderFullyScrolled relies on that.
 */
package com.talrevel.stock.ui.component.HeaderViewPage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.talrevel.stock.R;

public class NHeaderViewPager extends LinearLayout {

    /**
     * Set on release when the finger moved up (y velocity ≤ 0), so the fling pushes the header
     * away; SCROLL_STATE_LIST_SCROLL marks the downward fling that brings the header back.
     */
    private static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    private static final int SCROLL_STATE_LIST_SCROLL = 2;

    private View headerView;

    private int headerHeight;
    /**
     * Copy of the clamped vertical offset, written only by scrollTo; View.scrollBy also goes
     * through scrollTo, so the copy stays current.
     */
    private int currentScrollY;
    private float downX;
    private float downY;

    /**
     * Part of the header, in pixels, that stays visible when fully scrolled; subtracted from the
     * header height in onMeasure.
     */
    private int topOffset = 0;
    private int maxScrollY = 0;
    private int minScrollY = 0;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int sdkVersion;

    private int scrollState;
    private float velocityY;
    /**
     * Scroller y at the previous computeScroll frame, used to turn the absolute fling position
     * into a per-frame delta.
     */
    private int lastScrollY;
    private float lastY;
    /**
     * lastY minus current y: positive when the finger moves up, which increases the scroll offset.
     */
    private float deltaY;
    private boolean isVerticalScroll = false;
    private boolean childDispatched = false;
    private boolean isIntercepting = false;
    private boolean touchLocked;

    /**
     * Whether the current gesture began on the header, in content coordinates; see updateAtTop.
     */
    private boolean atTop;

    private ScrollableHelper scrollableHelper;

    public NHeaderViewPager(Context context) {
        this(context, null);
    }

    public NHeaderViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NHeaderViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NHeaderViewPager);
        // getIndex(0) is the first attribute actually present in the set; if none is present, the
        // default of 0 stays.
        topOffset = ta.getDimensionPixelSize(ta.getIndex(0), topOffset);
        ta.recycle();

        scroller = new Scroller(context);
        scrollableHelper = new ScrollableHelper();
        final ViewConfiguration conf = ViewConfiguration.get(context);
        touchSlop = conf.getScaledTouchSlop();
        minFlingVelocity = conf.getScaledMinimumFlingVelocity();
        maxFlingVelocity = conf.getScaledMaximumFlingVelocity();
        sdkVersion = Build.VERSION.SDK_INT;
    }

    private int remainingTime(int duration, int timePassed) {
        return duration - timePassed;
    }

    /**
     * Adds the scroll offset to the touch y to get a content position, e.g. downY 100, scrollY
     * 150, header 300 gives 250 ≤ 300, so atTop is true.
     */
    private void updateAtTop(int downY, int headerHeight, int scrollY) {
        this.atTop = downY + scrollY <= headerHeight;
    }

    @SuppressLint("NewApi")
    private int getFlingVelocity(int dis, int duration) {
        if (scroller == null) {
            return 0;
        } else if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return (int) scroller.getCurrVelocity();
        } else {
            return dis / duration;
        }
    }

    /**
     * Called with every event onTouchEvent sees, so the tracker holds the whole gesture when
     * ACTION_UP asks for its velocity.
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is false once the fling ends or is aborted, which stops the
        // invalidate loop that keeps this method running.
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                if (isHeaderFullyScrolled()) {
                    // 停止Scroller动画，直接传递给子容器
                    int dis = scroller.getFinalY() - currY;
                    int duration = remainingTime(scroller.getDuration(), scroller.timePassed());
                    scrollableHelper.flingView(getFlingVelocity(dis, duration), dis, duration);
                    scroller.abortAnimation();
                    return;
                } else {
                    // 外部继续滚动头部
                    scrollTo(0, currY);
                    invalidate();
                }
            } else {
                // On a downward fling the header only moves when the inner content is at its own
                // top or the touch began on the header.
                if (scrollableHelper.isScrollableAtTop() || atTop) {
                    // 头部滑动到快底部了，且子容器已经回到起点
                    int deltaY = currY - lastScrollY;
                    scrollTo(0, getScrollY() + deltaY);
                    // Ends the fling once the header is fully shown, so the animation doesn't keep
                    // running at the limit.
                    if (currentScrollY <= minScrollY) {
                        scroller.abortAnimation();
                        return;
                    }
                }
                invalidate();
            }
            lastScrollY = currY;
        }
    }

    public boolean isHeaderFullyScrolled() {
        // Exact equality holds because scrollTo clamps every offset to maxScrollY.
        return currentScrollY == maxScrollY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float absOffsetX = Math.abs(x - downX);
        float absOffsetY = Math.abs(y - downY);
        switch (event.getAction()) {
            // A new touch stops any running fling, so the finger catches the moving header.
            case MotionEvent.ACTION_DOWN:
                touchLocked = false;
                isVerticalScroll = false;
                downX = x;
                downY = y;
                lastY = y;
                updateAtTop((int) y, headerHeight, getScrollY());
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touchLocked) {
                    // lastY is not updated here, so this delta runs from the last position stored
                    // by onInterceptTouchEvent or onTouchEvent.
                    deltaY = lastY - y;
                    if (absOffsetX > touchSlop && absOffsetX > absOffsetY) {
                        isVerticalScroll = false;
                    } else if (absOffsetY > touchSlop && absOffsetY > absOffsetX) {
                        isVerticalScroll = true;
                    }
                    //分发事件给子View
                    if (deltaY > 0 && !childDispatched && isVerticalScroll) {
                        // With the header fully scrolled and the finger moving up, the gesture is
                        // restarted for the children once: the current stream is cancelled, and a
                        // copy turned into ACTION_DOWN is sent through this method so a child can
                        // claim the rest of the moves.
                        if (isHeaderFullyScrolled()) {
                            // Set before the recursive calls so they don't restart again;
                            // onTouchEvent clears it.
                            childDispatched = true;
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            // The copy is taken after setAction, so it starts as a cancel and is
                            // then re-labelled as a down.
                            MotionEvent ev = MotionEvent.obtain(event);
                            dispatchTouchEvent(event);
                            ev.setAction(MotionEvent.ACTION_DOWN);
                            boolean handled = dispatchTouchEvent(ev);
                            ev.recycle();
                            return handled;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isIntercepting = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isIntercepting = false;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public int getMaxY() {
        return maxScrollY;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Clickable views consume touch events, so this makes the header keep receiving the
        // gesture rather than letting it fall through.
        if (headerView != null && !headerView.isClickable()) {
            headerView.setClickable(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float absOffsetX = Math.abs(x - downX);
        float absOffsetY = Math.abs(y - downY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchLocked = false;
                isVerticalScroll = false;
                downX = x;
                downY = y;
                lastY = y;
                updateAtTop((int) y, headerHeight, getScrollY());
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (!touchLocked) {
                    deltaY = lastY - y;
                    // Unlike dispatchTouchEvent, this stores the position, so deltaY is the change
                    // since the previous move.
                    lastY = y;
                    if (absOffsetX > touchSlop && absOffsetX > absOffsetY) {
                        isVerticalScroll = false;
                    } else if (absOffsetY > touchSlop && absOffsetY > absOffsetX) {
                        isVerticalScroll = true;
                    }

                    if (!isIntercepting) {
                        // A downward drag on the content while the header is fully shown only
                        // marks the gesture; it still returns through super, and onTouchEvent then
                        // scrolls for any later moves that reach this view.
                        if (isVerticalScroll && getScrollY() == 0 && deltaY < 0 && !atTop) {
                            isIntercepting = true;
                        } else if (isVerticalScroll && (!isHeaderFullyScrolled() || atTop)) {
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isIntercepting = false;
                break;
            case MotionEvent.ACTION_UP:
                isIntercepting = false;
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        headerView = getChildAt(0);
        // Passing 0 as the parent height spec makes it UNSPECIFIED with size 0, so the header
        // takes its natural height.
        measureChildWithMargins(headerView, widthMeasureSpec, 0, 0, 0);
        headerHeight = headerView.getMeasuredHeight();
        maxScrollY = headerHeight - topOffset;
        // Example: available height 1000, header 300, topOffset 100 gives maxScrollY 200 and a
        // fixed height of 1200, so after scrolling 200 the content below still fills the
        // 1000-pixel window.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxScrollY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastY = y;
                updateAtTop((int) y, headerHeight, getScrollY());
                scroller.abortAnimation();
                // Returning true on down is what makes the rest of the gesture arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                deltaY = lastY - y;
                lastY = y;
                //在父容器处理滑动前，先让子容器处理，子容器处理不完，父容器接下来处理
                if (isIntercepting || !isHeaderFullyScrolled() || deltaY <= 0) {
                    // Adding 0.5 before the int cast rounds positive deltas to nearest (3.6
                    // becomes 4); a negative one goes toward zero (-3.6 becomes -3).
                    scrollBy(0, (int) (0.5 + deltaY));
                    invalidate();
                } else {
                    childDispatched = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Units of 1000 give pixels per second, capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                velocityY = velocityTracker.getYVelocity();
                scrollState = (velocityY > 0 ? SCROLL_STATE_LIST_SCROLL : SCROLL_STATE_TOUCH_SCROLL);
                // The velocity is negated because the scroll offset grows as the finger moves up;
                // the scroller limits are left open and scrollTo does the clamping.
                scroller.fling(0, getScrollY(), 0, -(int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                // Starts the frame delta from the fling's origin, which computeScroll needs in the
                // list-scroll state.
                lastScrollY = getScrollY();
                invalidate();
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void scrollBy(int dx, int dy) {
        // Clamps the target rather than the delta, e.g. max 200, scrollY 190, dy 30 gives target
        // 220, clamped to 200, so super moves by 10.
        int scrollTo = dy + getScrollY();
        if (scrollTo >= maxScrollY) {
            scrollTo = maxScrollY;
        } else if (scrollTo <= minScrollY) {
            scrollTo = minScrollY;
        }
        super.scrollBy(dx, scrollTo - getScrollY());
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y >= maxScrollY) {
            y = maxScrollY;
        } else if (y <= minScrollY) {
            y = minScrollY;
        }
        currentScrollY = y;
        super.scrollTo(x, y);
    }

    public void setCurrentScrollableContainer(ScrollableHelper.ScrollableContainer scrollableContainer) {
        scrollableHelper.setScrollableContainer(scrollableContainer);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
    }

    public void setTopOffset(int topOffset) {
        // Only stored here; onMeasure reads it to compute maxScrollY the next time it runs.
        this.topOffset = topOffset;
    }

    public interface OnScrollListener {

    }

}
