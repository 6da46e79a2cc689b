/*
 * Adds pull-to-refresh to a host ViewGroup through a header view that is hidden by a negative top
 * margin equal to its measured height. The host forwards its touch events to dispatchTouchEvent
 * and its computeScroll calls to computeScroll. Drags at the top of the content grow the margin
 * through updateHeader. On release, the helper either starts a refresh or lets resetHeaderView
 * animate the margin with a Scroller that computeScroll applies frame by frame. setState drives
 * the header title, the two indicator views, the registered OnRefreshListeners and a
 * RefreshTransformer, and onRefreshFinished hides the header again once the refresh work ends.
 */
package com.gallenia.libs.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.widget.scroll.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RefreshHelper
{
    /**
     * Drag divisor: the header margin moves by finger travel divided by this, so a 30 px drag
     * moves the header 10 px.
     */
    public static final float OFFSET_RADIO = 3.0f;
    public static final String REFRESHLISTVIEW_HEADER_HANDLE_IMG = "refreshlistview_header_handle_img";
    public static final String REFRESHLISTVIEW_HEADER_PROGRESS = "refreshlistview_header_progress";
    public static final String REFRESHLISTVIEW_HEADER_SUBTITLE = "refreshlistview_header_subtitle";
    public static final String REFRESHLISTVIEW_HEADER_TITLE = "refreshlistview_header_title";
    public static final int SCROLL_DELAY = 250;
    public static final int SCROLL_DURATION = 500;
    public static final int STATE_DONE = 3;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;
    /**
     * Indicator shown before a refresh; it and the progress view below are found in the header by
     * the ids resolved in the constructor.
     */
    private View mBeforeRefreshView = null;
    private int mHeaderHeight = 0;
    private View mHeaderView = null;
    /**
     * Mirror of the header's layout top margin, kept at or above -mHeaderHeight: -mHeaderHeight is
     * fully hidden, 0 fully shown, and positive values mean pulled past full height.
     */
    private int mHeaderTopMargin = 0;
    private boolean mIsRefreshEnabled = true;
    /**
     * Set by startRefresh and cleared by onRefreshFinished; while set, drags only move the header
     * and leave mState alone.
     */
    private boolean mIsRefreshing = false;
    /**
     * Y of the previous touch event, used to turn each move into an incremental dy.
     */
    private int mLastY = 0;
    private List<OnRefreshListener> mLstListeners = new ArrayList<OnRefreshListener>();
    private Scroller mScroller = null;
    private ViewGroup mTargetView;
    private TextView mTvTitle = null;
    private TextView mTvSubTitle = null;
    private View mRefreshingView = null;
    private int mRefreshHeaderHandleImgId = 0;
    private int mRefreshHeaderProgressId = 0;
    private int mRefreshHeaderTitleId = 0;
    private int mRefreshHeaderSubTitleId = 0;
    /**
     * Starts at STATE_DONE so the first setState(STATE_NORMAL) of a drag is not skipped as a
     * repeat.
     */
    private int mState = STATE_DONE;
    /**
     * Absolute x and y travel summed over the current gesture and reset on ACTION_DOWN, used to
     * tell sideways swipes from vertical pulls.
     */
    private float xDistance;
    private float yDistance;
    private float xLast;
    private float yLast;
    private RefreshTransformer mRefreshTransformer = null;
    
    /**
     * Lets the host put the inflated header into its own hierarchy and supply its params, which
     * must be MarginLayoutParams because updateHeaderMargin casts them to set the top margin.
     */
    public static interface AddRefreshHeaderImpl
    {
        public void addRefreshHeader(View headerView);

        public ViewGroup.MarginLayoutParams generateLayoutParams();
    }
    
    /**
     * doTransform runs on every margin change with the visible fraction; onStateChanged runs
     * before the new state is stored, so it receives both the old and the new state.
     */
    public static interface RefreshTransformer
    {
        public void doTransform(View beforeRefreshView, View refreshingView, float ratio, int off);

        public void onStateChanged(View beforeRefreshView, View refreshingView, int oldState, int newState);
    }
    
    /**
     * The four header child ids are looked up by resource name in the target view's package, so
     * the header layout must declare them. The default transformer is set after initWithHeader, so
     * the initial margin update reaches no transformer.
     */
    public RefreshHelper(Context context, ViewGroup targetView, int headerViewId, AddRefreshHeaderImpl refreshHeaderImpl)
    {
        mTargetView = targetView;
        
        mRefreshHeaderHandleImgId = context.getResources().getIdentifier(REFRESHLISTVIEW_HEADER_HANDLE_IMG, "id", 
                targetView.getContext().getPackageName());
        
        mRefreshHeaderProgressId = context.getResources().getIdentifier(REFRESHLISTVIEW_HEADER_PROGRESS, "id", 
                targetView.getContext().getPackageName());
        
        mRefreshHeaderTitleId = context.getResources().getIdentifier(REFRESHLISTVIEW_HEADER_TITLE, "id", 
                targetView.getContext().getPackageName());
        
        mRefreshHeaderSubTitleId = context.getResources().getIdentifier(REFRESHLISTVIEW_HEADER_SUBTITLE, "id", 
                targetView.getContext().getPackageName());

        
        initWithHeader(context, headerViewId, refreshHeaderImpl);
        setRefreshTransformer(getDefaultTransformer());
    }

    /**
     * Each call returns a new transformer with its own lazily built 180 ms rotations. The
     * indicator turns to -180 degrees on entering READY and turns back only on READY to NORMAL.
     * Its animation is cleared when refreshing starts or when NORMAL follows REFRESHING.
     * setFillAfter keeps the final angle, and doTransform does nothing.
     */
    public static RefreshTransformer getDefaultTransformer() {
        return new RefreshTransformer()
        {
            private Animation animationUp = null;
            private Animation animationDown = null;
            private final int ROTATE_ANIM_DURATION = 180;

            @Override
            public void onStateChanged(View beforeRefreshView, View refreshingView, int oldState, int curState)
            {
                if(curState == STATE_NORMAL)
                {
                    if(oldState == STATE_READY)
                    {
                        if(animationDown == null)
                        {
                            animationDown = new RotateAnimation(-180, 0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                    0.5f);
                            animationDown.setDuration(ROTATE_ANIM_DURATION);
                            animationDown.setFillAfter(true);
                        }
                        
                        beforeRefreshView.startAnimation(animationDown);
                    }
                    else if(oldState == STATE_REFRESHING)
                    {
                        beforeRefreshView.clearAnimation();
                    }
                }
                else if(curState == STATE_READY)
                {
                    if(animationUp == null)
                    {
                        animationUp = new RotateAnimation(0, -180f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                0.5f);
                        animationUp.setDuration(ROTATE_ANIM_DURATION);
                        animationUp.setFillAfter(true);
                    }

                    beforeRefreshView.startAnimation(animationUp);
                }
                else if(curState == STATE_REFRESHING)
                {
                    beforeRefreshView.clearAnimation();
                }
            }

            @Override
            public void doTransform(View beforeRefreshView, View refreshingView, float ratio, int off)
            {
            }
        };
    }
    
    /**
     * Params are set before measuring so measureView sees them, and the height is measured before
     * the margin hides the header. The inflated root is cast to LinearLayout, so the layout's root
     * must be one.
     */
    private void initWithHeader(Context context, int headerViewId, AddRefreshHeaderImpl refreshHeaderImpl)
    {
        mScroller = new Scroller(context);
        
        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderView = (LinearLayout) inflater .inflate(headerViewId, null);
        refreshHeaderImpl.addRefreshHeader(mHeaderView);
        mHeaderView.setLayoutParams(refreshHeaderImpl.generateLayoutParams());
        measureView(mHeaderView);
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        updateHeaderMargin(-mHeaderHeight);
        
        mBeforeRefreshView = mHeaderView.findViewById(mRefreshHeaderHandleImgId);
        mRefreshingView = mHeaderView.findViewById(mRefreshHeaderProgressId);
        mTvTitle = (TextView) mHeaderView.findViewById(mRefreshHeaderTitleId);
        mTvSubTitle = (TextView) mHeaderView.findViewById(mRefreshHeaderSubTitleId);
    }
    
    /**
     * 测量View的大小
     * 
     * @param child
     */
    private void measureView(View child)
    {
        // A header with no params is measured as full width with wrap-content height.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null)
        {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
        // A parent spec of 0 is UNSPECIFIED, so a fixed width is measured exactly and other widths
        // get no constraint.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // Only a positive fixed height is exact; wrap, match or 0 leave the height unconstrained,
        // so the header reports its natural height.
        if (lpHeight > 0)
        {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        }
        else
        {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        
        child.measure(childWidthSpec, childHeightSpec);
    }
    
    private void startRefresh()
    {
        // Flag and state are set before listeners run, so an onRefresh that calls
        // onRefreshFinished at once finds mIsRefreshing true and starts hiding the header.
        mIsRefreshing = true;
        setState(STATE_REFRESHING);
        
        int dx = 0;
        int headerVisibleHeight = mHeaderHeight;
        int duration = SCROLL_DURATION;
        // computeScroll maps the scroller's y to a margin of -y. On the touch path, the scroll
        // that resetHeaderView starts replaces this one right away, unless a listener has already
        // ended the refresh.
        mScroller.startScroll(0, 0, dx, headerVisibleHeight, duration);
        mTargetView.invalidate();
        
        // 回调接口
        for (OnRefreshListener onRefreshListener : mLstListeners)
        {
            onRefreshListener.onRefresh();
        }
    }
    
    /**
     * Null is ignored; the same listener added twice is called twice.
     */
    public void addOnRefreshListener(OnRefreshListener onRefreshListener)
    {
        if (onRefreshListener == null)
            return;
        
        mLstListeners.add(onRefreshListener);
    }

    /**
     * Each frame while the scroller runs sets the margin to minus its current y and invalidates to
     * request the next frame; a fully hidden header moves to STATE_DONE.
     */
    public void computeScroll()
    {
        if (mScroller.computeScrollOffset())
        {
            updateHeaderMargin(-mScroller.getCurrY());
            mTargetView.invalidate();
            
            if(getHeaderOffset() == 0)
                setState(STATE_DONE);
        }
    }
    
    /**
     * Returns true only for a vertical move that drags the header, so the host can consume that
     * event; every other case returns false.
     */
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mLastY = (int) ev.getY();
                yDistance = 0;
                xDistance = 0;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                
                // Because travel is summed per gesture, once total sideways movement exceeds
                // vertical movement, moves are left to the host until the next ACTION_DOWN.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                
                if (xDistance > yDistance)
                {
                    return false;
                }
                
                // mLastY is updated even when refresh is disabled, so re-enabling in mid-gesture
                // gives no jump.
                int dy = (int) (ev.getY() - mLastY);
                mLastY = (int) ev.getY();
                
                if (!mIsRefreshEnabled)
                    break;
                
                // Only with the content at its top: pulling down grows the header, and while any
                // of it shows, pushing up shrinks it.
                if (mTargetView.getScrollY() == 0
                        && (dy > 0 || mHeaderTopMargin > -mHeaderHeight))
                {
                    updateHeader(dy / OFFSET_RADIO);
                    return true;
                }
                break;
            // Up, cancel and any other action end the drag when the content is at its top.
            default:
                if (mTargetView.getScrollY() == 0)
                {
                    // A positive margin means the header was pulled beyond its full height, which
                    // triggers a refresh when enabled and not already refreshing.
                    if (mHeaderTopMargin > 0 && mIsRefreshEnabled)
                    {
                        if (!mIsRefreshing)
                        {
                            startRefresh();
                            // A listener may already have finished the refresh and started
                            // hiding the header, so that scroll is kept.
                            if (!mIsRefreshing)
                                return false;
                        }
                    }
                    
                    resetHeaderView();
                }
                break;
        }
        return false;
    }
    
    public int getHeaderOffset()
    {
        return mHeaderTopMargin + mHeaderHeight;
    }
    
    /**
     * Animates the margin to -mHeaderHeight only while a refresh runs, but calls afterRefresh on
     * every listener either way.
     */
    public void onRefreshFinished()
    {
        // 标识刷新完成
        if (mIsRefreshing)
        {
            mIsRefreshing = false;
            
            // 平滑滑动到隐藏刷新头部的位置
            int margin = mHeaderTopMargin;
            int finalMargin = -mHeaderHeight;
            Tracer.V("ZYL", "margin: "+margin);
            Tracer.V("ZYL", "finalMargin: "+mHeaderHeight);
            int dx = 0;
            // The scroller's y runs from -margin to mHeaderHeight, so with height 100 and margin 0
            // the margin goes from 0 to -100.
            int dy = margin - finalMargin;
            int duration = SCROLL_DURATION;
            mScroller.startScroll(0, -margin, dx, dy, duration);
            mTargetView.invalidate();
        }
        
        for(OnRefreshListener curListener : mLstListeners)
        {
            curListener.afterRefresh();
        }
    }
    
    /**
     * 重设刷新头部可见状态。
     * 说明：空间头部完全不可见或者刷新中保持完全可见。
     * 
     */
    public void resetHeaderView()
    {
        // Nothing to animate when fully hidden, and a refreshing header that is partly hidden is
        // left where it is.
        if(mHeaderTopMargin == -mHeaderHeight)
            return;
        
        if(mHeaderTopMargin < 0 && mIsRefreshing)
            return;
        
        int margin = mHeaderTopMargin;
        // With height 100: margin 40 animates to 0, even when refresh is disabled; margin -30
        // while not refreshing animates to -100.
        int finalMargin = margin > 0 || mIsRefreshing ? 0 : -mHeaderHeight;
        int dx = 0;
        int dy = margin - finalMargin;
        int duration = SCROLL_DURATION;
        // Scroller y starts at -margin and ends at -finalMargin, which computeScroll turns back
        // into finalMargin.
        mScroller.startScroll(0, -margin, dx, dy, duration);
        mTargetView.invalidate();
    }

    public void setRefreshEnabled(boolean refreshEnabled)
    {
        mIsRefreshEnabled = refreshEnabled;
    }
    
    public void setRefreshTransformer(RefreshTransformer refreshTransformer)
    {
        mRefreshTransformer = refreshTransformer;
    }
    
    /**
     * Repeats are ignored, so listeners and the transformer see only real transitions. STATE_DONE
     * changes no views. beforeRefresh fires on each entry into NORMAL, which can happen several
     * times in one drag.
     */
    public void setState(int newState)
    {
        if(mState == newState)
            return;
        
        switch (newState)
        {
            case STATE_NORMAL:
                // 设置刷新标题文字
                mTvTitle.setText("下拉刷新");
                // 显示不可刷新图片
                mBeforeRefreshView.setVisibility(View.VISIBLE);
                mRefreshingView.setVisibility(View.INVISIBLE);
                // 回调接口
                for (OnRefreshListener onRefreshListener : mLstListeners)
                {
                    onRefreshListener.beforeRefresh();
                }
                break;
            case STATE_READY:
                // 设置刷新标题文字
                mTvTitle.setText("松开刷新");
                // 显示可刷新图片
                mBeforeRefreshView.setVisibility(View.VISIBLE);
                mRefreshingView.setVisibility(View.INVISIBLE);
                break;
            case STATE_REFRESHING:
                // 设置刷新标题文字
                mTvTitle.setText("正在加载...");
                // 显示刷新中图片
                mRefreshingView.setVisibility(View.VISIBLE);
                mBeforeRefreshView.setVisibility(View.INVISIBLE);
                break;
        }
        
        if(mRefreshTransformer != null)
        {
            // Called before mState is updated, so the transformer gets the previous state as
            // oldState.
            mRefreshTransformer.onStateChanged(mBeforeRefreshView, mRefreshingView, mState, newState);
        }
        
        mState = newState;
    }
    
    /**
     * Moves the header by delta and, unless refreshing or disabled, picks READY when the new
     * margin is positive and NORMAL otherwise.
     */
    public void updateHeader(float delta)
    {
        // The cast truncates toward zero, so small steps can be lost: margin 10 plus delta 0.67
        // stays 10.
        int curMargin = (int) (mHeaderTopMargin + delta);
        
        updateHeaderMargin(curMargin);
        
        if (!mIsRefreshEnabled || mIsRefreshing)
        {
            return;
        }
        
        if (curMargin > 0)
        {
            // 可刷新
            setState(STATE_READY);
        }
        else
        {
            // 不可刷新
            setState(STATE_NORMAL);
        }
    }
    
    /**
     * Clamps only from below, at fully hidden; there is no upper limit on how far the header is
     * pulled.
     */
    public void updateHeaderMargin(int topMargin)
    {
        if(topMargin < -mHeaderHeight)
        {
            topMargin = -mHeaderHeight;
        }
        
        ViewGroup.MarginLayoutParams curParams = (ViewGroup.MarginLayoutParams) mHeaderView.getLayoutParams();
        curParams.topMargin = topMargin;
        mHeaderTopMargin = topMargin;
        mHeaderView.requestLayout();
        
        int curOff = getHeaderOffset();

        if (mRefreshTransformer != null)
        {
            float ratio;
            int off;
            // With height 100: margin -60 gives ratio 0.4 and off 0; margin 25 gives ratio 1 and
            // off 25, the extra pixels past full height.
            if (curOff < mHeaderHeight)
            {
                ratio = (float)curOff / (float)mHeaderHeight;
                off = 0;
            }
            else
            {
                ratio = 1;
                off = curOff - mHeaderHeight;
            }

            if (ratio < 0)
            {
                ratio = 0;
            }

            mRefreshTransformer.doTransform(mBeforeRefreshView, mRefreshingView, ratio, off);
        }
    }

    public void updateSubTitle(String newSubTitle)
    {
        mTvSubTitle.setText(newSubTitle);
    }
}
