/*
 * Implements a list whose rows have a fixed left part and a horizontally scrollable part, which
 * scroll together with a separately bound header view. One shared offset, mOffset, is applied to
 * the scroll item of every non-header, non-footer child row and to the header. Listeners receive
 * the maximum and current offset whenever the drag or fling path moves it. After each layout,
 * calcParams measures the fixed width, the header's total and visible content widths, and the
 * maximum offset. Drags whose first clear direction is horizontal move the offset directly, flings
 * run an OverScroller that computeScroll applies per frame, and the intercept and touch overrides
 * keep those drags away from children and the vertical scroll.
 */
package com.gallenia.libs.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import com.gallenia.libs.widget.scroll.OnHorizontalScrollListener;

import java.util.ArrayList;
import java.util.List;

public class FixedRecyclerView extends SuperRecyclerView
{
    /**
     * Fed from dispatchTouchEvent before the normal dispatch, so it sees a gesture's events even
     * when a child later consumes them.
     */
    private GestureDetector mGesture;

    /**
     * Must be bound before a horizontal gesture can run: isSupportXScroll stays false until
     * calcParams has measured this header with content wider than itself.
     */
    private ViewGroup       mFixedHeader;

    /**
     * Horizontal scroll position shared by the header and all rows; the drag clamp and the range
     * check in computeScroll keep it within 0..mMaxHScrollOffset.
     */
    private int             mOffset           = 0;
    private OverScroller    mScroller         = null;
    private int             mTouchSlop;
    /**
     * Intercept state for onInterceptTouchEvent: once SCROLLING, every further MOVE is taken from
     * the children until UP or CANCEL resets it.
     */
    private int             mTouchState       = TOUCH_STATE_REST;
    private float           mXScrollSensitiveRate = 1f;// x轴滑动灵敏度
    // 是否支持滑动
    private boolean         mSupportXScroll   = true;
    /**
     * Position of the last ACTION_DOWN; onInterceptTouchEvent measures a move from here.
     */
    private float           mLastMotionX;
    private float           mLastMotionY;

    private static final int TOUCH_STATE_REST     = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;

    private int               mScrollItemId           = 0;
    /**
     * False from a press that lands inside the fixed column until its UP or CANCEL, so such
     * presses never reach the gesture detector.
     */
    private boolean         mNeedDispatch       = true;
    /**
     * Total content width minus visible width of the header, e.g. 800 - 300 = 500; zero or
     * negative means there is nothing to scroll horizontally.
     */
    private int               mMaxHScrollOffset       = 0;
    private int               mRightVisiableWidth = 0;
    private int               mLeftWidth          = 0;//固定列宽度
    private int               mRightWidth         = 0;//可横滚列总宽度
    /**
     * Set by the drag handler and cleared on UP or CANCEL; while true, onTouchEvent consumes
     * events instead of letting the list scroll vertically.
     */
    private boolean         mIsScrollHorizonally = false;

    // 第一次滑动的方向          还未触发滑动不做处理
    private final int SCROLL_DIRECTION_NONE = 0;
    // 第一次滑动的方向          第一次滑动为横向，则处理并拦截滑动事件
    private final int SCROLL_DIRECTION_HORIZONTAL = 1;
    // 第一次滑动的方向          第一次滑动为纵向，只处理纵向滑动  不处理并拦截
    private final int SCROLL_DIRECTION_VERTICAL = 2;
    
    //第一次滑动的方向
    private int                 mFirstScrollDirection = SCROLL_DIRECTION_NONE;
    //水平滑动监听器
    private List<OnHorizontalScrollListener> mLstHorizontalScrollListeners = new ArrayList<OnHorizontalScrollListener>(); 

    /**
     * Null is ignored, while duplicates are kept and notified once per registration.
     */
    public void addOnHorizontalScrollListener(OnHorizontalScrollListener onhorizontalscrollListener)
    {
        if (onhorizontalscrollListener == null)
        {
            return;
        }
        mLstHorizontalScrollListeners.add(onhorizontalscrollListener);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FixedRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public FixedRecyclerView(Context context)
    {
        super(context);
        init();
    }
    
    /**
     * 重新计算参数
     */
    private void calcParams()
    {
        // Without an adapter, laid-out children or at least one item beyond the header and footer
        // counts, there is no row to measure, and the previous values are kept.
        if (getAdapter() == null || getChildCount() == 0
                || (getAdapter().getItemCount() - getHeaderViewsCount() - getFooterViewsCount()) <= 0)
        {
            return;
        }
        
        View view = getChildAt(0);
        
        //防止停留在头布局，导致mLeftWidth不正确
        if ((mFooterViews.contains(view) || mHeaderViews.contains(view)) && getChildCount() > 1)
        {
            view = getChildAt(1);
        }
        
        if (mScrollItemId != 0)
        {
            View scrollView = view.findViewById(mScrollItemId);
            
            if (null != scrollView)
            {
                // With an explicit scroll item, the fixed width is that item's left edge inside
                // the row, which covers every column before it.
                mLeftWidth = scrollView.getLeft();
            }
            else
            {
                mLeftWidth = ((ViewGroup) view).getChildAt(0).getMeasuredWidth();
            }
        }
        else
        {
            mLeftWidth = ((ViewGroup) view).getChildAt(0).getMeasuredWidth();
        }
        
        // Rebuilt from zero on each layout, using the header's measured children: only the first
        // child for a vertical LinearLayout, otherwise all children that are not GONE.
        mRightWidth = 0;
        if (null != mFixedHeader)
        {
            mRightVisiableWidth = mFixedHeader.getMeasuredWidth();

            if (mFixedHeader instanceof LinearLayout)
            {
                if (((LinearLayout) mFixedHeader).getOrientation() == LinearLayout.VERTICAL)
                {
                    View subView = mFixedHeader.getChildAt(0);
                    mRightWidth = mRightWidth + subView.getMeasuredWidth();
                }
                else
                {
                    for (int i = 0; i < mFixedHeader.getChildCount(); i++)
                    {
                        View subView = mFixedHeader.getChildAt(i);

                        if (subView.getVisibility() != View.GONE)
                        {
                            mRightWidth = mRightWidth + subView.getMeasuredWidth();
                        }
                    }
                }
            }
            else
            {
                for (int i = 0; i < mFixedHeader.getChildCount(); i++)
                {
                    View subView = mFixedHeader.getChildAt(i);

                    if (subView.getVisibility() != View.GONE)
                    {
                        mRightWidth = mRightWidth + subView.getMeasuredWidth();
                    }
                }
            }

            // The offset returns to 0 only when the range changes, e.g. from 500 to 300, so an
            // ordinary relayout keeps the current position.
            int oldTmp = mMaxHScrollOffset;

            int newTmp = mRightWidth - mRightVisiableWidth;

            if (oldTmp != newTmp)
            {
                mOffset = 0;
                mMaxHScrollOffset = newTmp;
            }
            // Reapplies the offset after each layout so rows that have just been laid out line up
            // with the header.
            doScrollHeaderAndItems();
        }
    }
    
    /**
     * 滑动表头item及顶部固定头
     */
    private void doScrollHeaderAndItems()
    {
        // Header and footer rows are skipped; every other child must be a ViewGroup for the cast
        // to succeed.
        int c = getChildCount();
        for (int i = 0; i < c; i++)
        {
            ViewGroup row = (ViewGroup) getChildAt(i);

            if (mFooterViews.contains(row) || mHeaderViews.contains(row))
            {
                continue;
            }

            View scrollItemView = getScrollItemView(row);

            if (null != scrollItemView)
            {
                // Rows already at the offset are left alone, so only rows that are out of line get
                // scrolled.
                if (scrollItemView.getScrollX() != mOffset)
                {
                    scrollItemView.scrollTo(mOffset, 0);
                }
            }
        }
        // mFixedHeader is not null-checked here, so a header must be bound before computeScroll or
        // calcParams reaches this.
        mFixedHeader.scrollTo(mOffset, 0);
        for (int i = 0; i < mLstHorizontalScrollListeners.size(); i++)
        {
            // Listeners are called in the order they were added, with the maximum offset first and
            // the current offset second.
            mLstHorizontalScrollListeners.get(i).onScrollChanged(mMaxHScrollOffset, mOffset);
        }
        invalidate();
    }
    
    private View getScrollItemView(ViewGroup row)
    {
        View scrollItemView = null;

        if (mScrollItemId != 0)
        {
            scrollItemView = row.findViewById(mScrollItemId);
        }

        // When neither an id nor a match exists, the row's second child is used; a row with fewer
        // than two children yields null, and every caller skips null.
        if (null == scrollItemView)//未设置或未找到滑动项id，取第二个为滑动项
        {
            scrollItemView = row.getChildAt(1);
        }

        return scrollItemView;
    }
    
    private void init()
    {
        GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener()
        {
            private int verticalMinDistance = 20;
            private int minVelocity         = 0;    // px/s

            @Override
            public boolean onDown(MotionEvent e)
            {
                // The detector only gets events while mNeedDispatch is true, so this returns true
                // and the detector goes on to report scrolls and flings.
                return mNeedDispatch;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                if (mFirstScrollDirection == SCROLL_DIRECTION_HORIZONTAL)
                {
                    float xVelocity = Math.abs(velocityX);
                    float yVelocity = Math.abs(velocityY);

                    // Only a horizontal-first gesture whose horizontal speed is larger than the
                    // vertical speed and the touch slop starts a fling.
                    if (xVelocity > yVelocity && xVelocity > mTouchSlop)
                    {
                        int total = mMaxHScrollOffset;

                        // The velocity is negated because a rightward swipe (positive velocity)
                        // must lower the offset, and the range 0..max(0, total) keeps the fling
                        // inside the scrollable width.
                        mScroller.fling(mOffset, 0, (int) -velocityX, 0, 0, Math.max(0, total), 0, 0);
                        invalidate();

                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
            {
                // Either event can be null, which resets the direction lock and leaves the event
                // to the list.
                if (e1 == null || e2 == null)
                {
                    mFirstScrollDirection = SCROLL_DIRECTION_NONE;
                    return false;
                }
                float startX = e1.getX();
                float startY = e1.getY();
                float endX = e2.getX();
                float endY = e2.getY();

                float xDistantion = Math.abs(startX - endX);
                float yDistantion = Math.abs(startY - endY);

                if ((xDistantion > yDistantion) //滑动方向为横向
                                && xDistantion > mTouchSlop //滑动距离大于滑动阀值
                                && (mFirstScrollDirection == SCROLL_DIRECTION_NONE
                                    || mFirstScrollDirection == SCROLL_DIRECTION_HORIZONTAL)) //第一次滑动或者滑动方向为横向
                {
                    // Clamping starts from the header's own scroll position, on the rule that it
                    // equals mOffset.
                    int curHScrollOffset = mFixedHeader.getScrollX();

                    mIsScrollHorizonally = true;
                    mFirstScrollDirection = SCROLL_DIRECTION_HORIZONTAL;
                    int x = 0;
                    synchronized (FixedRecyclerView.this)
                    {
                        //从左开始滑动
                        if (curHScrollOffset + ((int) distanceX) < 0)
                        {
                            // Moving left past the start stops exactly at 0, e.g. current 100 with
                            // distance -150 gives x = -100.
                            x = -curHScrollOffset;
                        }

                        //从中间或者右侧开始滑动
                        else
                        {
                            x = (int) distanceX;
                        }
                        // Moving right past the end stops exactly at the maximum, e.g. current
                        // 450, distance 80, visible 300, total 800: 830 >= 800, so x = 800 - 300 -
                        // 450 = 50 and the offset becomes 500.
                        if ((curHScrollOffset + ((int) distanceX) + mRightVisiableWidth) >= mRightWidth)
                        {
                            x = mRightWidth - mRightVisiableWidth - curHScrollOffset;
                        }
                        mOffset += x;
                        int c = getChildCount();
                        for (int i = 0; i < c; i++)
                        {
                            ViewGroup row = (ViewGroup) getChildAt(i);
                            if (mFooterViews.contains(row) || mHeaderViews.contains(row))
                            {
                                continue;
                            }

                            View scrollItemView = getScrollItemView(row);
                            if (null != scrollItemView)
                            {
                                if (scrollItemView.getScrollX() != mOffset)
                                {
                                    scrollItemView.scrollTo(mOffset, 0);
                                }
                            }
                        }
                        // scrollBy with the same x keeps the header at mOffset, since both moved
                        // by the same clamped amount.
                        mFixedHeader.scrollBy(x, 0);
                        for (int i = 0; i < mLstHorizontalScrollListeners.size(); i++)
                        {
                            mLstHorizontalScrollListeners.get(i).onScrollChanged(mMaxHScrollOffset, mOffset);
                        }
                    }
                    //x轴触发滑动事件拦截处理滑动事件
                    return true;
                }
                else if (mFirstScrollDirection == SCROLL_DIRECTION_NONE)//未触发滑动
                {
                    //之后按竖向处理
                    mFirstScrollDirection = SCROLL_DIRECTION_VERTICAL;
                }
                
                //y轴触发滑动事件不处理
                return false;
            }
        };
        mGesture = new GestureDetector(getContext(), onGestureListener);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // A DecelerateInterpolator factor of 0.5 makes the fling slow down more gradually than the
        // default of 1.
        mScroller = new OverScroller(getContext(), new DecelerateInterpolator(0.5f));
        
        addOnScrollListener(new RecyclerView.OnScrollListener()
        {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                int c = getChildCount();
                for (int i = 0; i < c; i++)
                {
                    ViewGroup row = (ViewGroup) getChildAt(i);
                    if (mFooterViews.contains(row) || mHeaderViews.contains(row))
                    {
                        continue;
                    }

                    View scrollItemView = getScrollItemView(row);
                    if (null != scrollItemView)
                    {
                        if (scrollItemView.getScrollX() != mOffset)
                        {
                            scrollItemView.scrollTo(mOffset, 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * 绑定固定头
     * 
     * @param headerView
     */
    public void bindFixedHeader(ViewGroup headerView)
    {
        this.mFixedHeader = headerView;
    }

    @Override
    public void computeScroll()
    {
        if (null != mScroller)
        {
            if (mScroller.computeScrollOffset())
            {
                // Positions outside 0..mMaxHScrollOffset are dropped rather than clamped, so a
                // frame computed against an older range is ignored.
                int v = mScroller.getCurrX();

                if (v >= 0 && v <= mMaxHScrollOffset)
                {
                    mOffset = v;
                    doScrollHeaderAndItems();
                }
            }
        }
        // The parent's computeScroll always runs afterwards, whether or not a fling is running.
        super.computeScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            float currentX = ev.getX();
            float currentY = ev.getY();
            // Each press clears the direction lock so the next drag decides its direction again.
            mFirstScrollDirection = SCROLL_DIRECTION_NONE;
            // 在固定列区域内
            if (currentX >= 0 && currentX <= mLeftWidth)
            {
                mNeedDispatch = false;
            }
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
        {
            mNeedDispatch = true;
        }

        if (mNeedDispatch && isSupportXScroll())
        {
            mGesture.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取头的水平滑动的距离
     * 
     * @return
     */
    public int getHeadScrollX()
    {
        // Requires a bound header.
        return mFixedHeader.getScrollX();
    }

    /**
     * 是否支持水平滑动
     * 
     * @return
     */
    public boolean isSupportXScroll()
    {
        // Example: total 800 and visible 300 give 500 and scrolling is on; total 250 and visible
        // 300 give -50 and it stays off even when the flag is set.
        return mSupportXScroll && mMaxHScrollOffset > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (!isSupportXScroll())
        {
            return super.onInterceptTouchEvent(ev);
        }
        final int action = ev.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST))
        {
            return true;
        }
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                // A new press stops a fling in progress, so the content stays where the finger
                // lands.
                if (!mScroller.isFinished())
                {
                    mScroller.abortAnimation();
                }
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int) Math.abs(mLastMotionX - x);
                final int yDiff = (int) Math.abs(mLastMotionY - y);
                // The slop is compared against the distance since the press, not since the
                // previous event.
                if (xDiff > yDiff && xDiff > mTouchSlop)
                {
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mTouchState = TOUCH_STATE_REST;
                break;
            default:
                break;
        }
        if (mTouchState != TOUCH_STATE_REST)
        {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout pass, so widths and the scroll range follow changes in header or
        // row size.
        calcParams();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action)
        {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mTouchState = TOUCH_STATE_REST;
                // Both flags are cleared before the check below, so the final UP or CANCEL of a
                // horizontal drag still reaches the list.
                mIsScrollHorizonally = false;
                break;
            default:
                break;
        }
        if (mIsScrollHorizonally)
        {
            isRecored = false;
            // Consuming the event here without calling super keeps the list from also scrolling
            // vertically during a horizontal drag.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 重置headerView
     * 
     * @param headerView
     */
    public void rebuildHeader(ViewGroup headerView)
    {
        bindFixedHeader(headerView);
        // Reset even when the scroll range stays the same, so the new header and all rows start at
        // position 0.
        mOffset = 0;
        //headerView请把width设置为FILL_PARENT
        calcParams();
    }

    /**
     * 设置固定列以下滑动的项的id，可不设置，如果不设置，默认为滑动布局里第二项
     * 
     * @param id
     */
    public void setScrollItemId(int id)
    {
        // Zero means no id, and the second child of each row is used.
        mScrollItemId = id;
    }

    public void setSupportXScroll(boolean supportXScroll)
    {
        this.mSupportXScroll = supportXScroll;
    }

    protected boolean isRecored;

}
