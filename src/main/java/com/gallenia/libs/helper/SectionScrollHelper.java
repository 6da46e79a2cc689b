/*
 * Scroll listener that estimates a first visible section index and pins a view from the list
 * header while it is scrolled past. When a float view id is set, onScroll finds that view in the
 * header once. It then moves the view into a separate container once the header has scrolled up to
 * it, leaving an empty placeholder of the same size at its index, and moves it back into the
 * header otherwise. Idle and touch-scroll states are forwarded to an OnSectionIdleListener. With
 * an id set, the list must be an OptimizedListView and the container must be set before scrolling.
 */
package com.gallenia.libs.helper;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;

import com.gallenia.libs.widget.OptimizedListView;

public class SectionScrollHelper implements AbsListView.OnScrollListener
{
    private int mFirstVisiableSectionIndex = 0;
    
    private int mSectionCount;
    
    private OnSectionIdleListener mSectionIdleListener = null;

    private ViewGroup mFloatViewContainer = null;
    
    /**
     * 浮动视图的ID
     */
    private int mFloatViewId = 0;
    
    private View mFloatView = null;  // 浮动的视图
    
    /**
     * Child index of the float view in the header, recorded when it is first found; the
     * placeholder takes this slot while the view is pinned.
     */
    private int mFloatViewIndex = -1;
    
    /**
     * Blank view sized to the float view, created on the first pin and reused, so the header keeps
     * its height.
     */
    private View mFloatHolderView = null;
    
    /**
     * Shifts the pin threshold; a positive value pins the float view that many pixels earlier.
     */
    private int mTopInitOffset = 0;
    
    public SectionScrollHelper(int sectionCount)
    {
        mSectionCount = sectionCount;
    }
    
    /**
     * With no parent, the view is just added to the container. From any parent other than the
     * container, the view is removed and the placeholder is resized, detached and inserted at
     * mFloatViewIndex before the view joins the container. Already in the container, nothing
     * changes.
     */
    private void showFloatViewInContainer()
    {
        if(mFloatView.getParent() == null)
        {
            // 没有父容器，直接添加
            mFloatViewContainer.addView(mFloatView);
        }
        else if(mFloatView.getParent() != mFloatViewContainer)
        {
            // 有父容器，切换父容器
            ViewGroup parentViewGroup = (ViewGroup) mFloatView.getParent();
            parentViewGroup.removeView(mFloatView);
            if(mFloatHolderView == null)
            {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mFloatView.getMeasuredWidth(),
                        mFloatView.getMeasuredHeight());
                mFloatHolderView = new View(parentViewGroup.getContext());
                mFloatHolderView.setLayoutParams(params);
            }
            else
            {
                mFloatHolderView.getLayoutParams().width = mFloatView.getMeasuredWidth();
                mFloatHolderView.getLayoutParams().height = mFloatView.getMeasuredHeight();
                ViewParent holderParent = mFloatHolderView.getParent();
                if(holderParent instanceof ViewGroup)
                {
                    ((ViewGroup) holderParent).removeView(mFloatHolderView);
                }
            }
            parentViewGroup.addView(mFloatHolderView, mFloatViewIndex);
            mFloatViewContainer.addView(mFloatView);
        }
    }
    
    /**
     * Reverses the pin: the placeholder leaves the header and the float view returns at its
     * recorded index; nothing happens if it is already in the header.
     */
    private void showFloatViewInHeader(ViewGroup headerView)
    {
        if(mFloatView.getParent() == null)
        {
            // 没有父容器，直接添加
            headerView.removeView(mFloatHolderView);
            headerView.addView(mFloatView, mFloatViewIndex);
        }
        else if(mFloatView.getParent() != headerView)
        {
            // 有父容器，切换父容器
            ViewGroup parentViewGroup = (ViewGroup) mFloatView.getParent();
            parentViewGroup.removeView(mFloatView);
            headerView.removeView(mFloatHolderView);
            headerView.addView(mFloatView, mFloatViewIndex);
        }
    }
    
    public int getFirstVisiableSectionIndex()
    {
        return mFirstVisiableSectionIndex;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Defaults to the first visible item and is pulled back by half the surplus of sections
        // over visible rows: 10 sections, 4 visible, first 5 gives 2; first 1 gives -2, clamped to
        // 0.
        mFirstVisiableSectionIndex = firstVisibleItem;
        
        // 根据第一屏可见条目来设置当前可见组的位置
        if (mSectionCount - visibleItemCount > 0)
        {
            mFirstVisiableSectionIndex = firstVisibleItem
                    - (mSectionCount - visibleItemCount) / 2;
            
            if (mFirstVisiableSectionIndex < 0)
            {
                mFirstVisiableSectionIndex = 0;
            }
        }
        
        // 管理浮动操作栏
        if(mFloatViewId != 0)
        {
            View headerView = ((OptimizedListView) view).getHeaderView();
            if(headerView instanceof ViewGroup)
            {
                ViewGroup headerViewGroup = (ViewGroup) headerView;
                // If the id is not found, the lookup repeats on later scrolls.
                if(mFloatView == null)
                {
                    mFloatView = headerViewGroup.findViewById(mFloatViewId);
                    if(mFloatView != null)
                    {
                        mFloatViewIndex = headerViewGroup.indexOfChild(mFloatView);
                    }
                }
                
                if(mFloatView != null)
                {
                    // Item 0 is the header; the float view's offset inside it is the sum of the
                    // measured heights of the children before it, taken only once the header is
                    // measured.
                    if(firstVisibleItem == 0)
                    {
                        int headerTop = headerViewGroup.getTop();
                        
                        int headerFloatViewTop = 0;
                        if(headerViewGroup.getMeasuredHeight() != 0)
                        {
                                for(int i = 0; i<mFloatViewIndex; i++)
                                {
                                    headerFloatViewTop += headerViewGroup.getChildAt(i).getMeasuredHeight();
                                }
                        }
                        
                        // Example with offset 0 and 200 px of children above: header top -200
                        // pins, while -150 keeps the view in the header.
                        if(headerTop <= -headerFloatViewTop+mTopInitOffset)
                        {
                            showFloatViewInContainer();
                        }
                        else
                        {
                            showFloatViewInHeader(headerViewGroup);
                        }
                    }
                    else
                    {
                        // The header has scrolled out of view, so the float view stays pinned.
                        showFloatViewInContainer();
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Idle maps to onSectionIdle and touch scroll to onSectionStart; fling is not forwarded.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            if (mSectionIdleListener != null)
            {
                mSectionIdleListener.onSectionIdle();
            }
        }
        else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
        {
            if (mSectionIdleListener != null)
            {
                mSectionIdleListener.onSectionStart();
            }
        }
    }
    
    public void setFloatViewContainer(ViewGroup floatViewContainer)
    {
        this.mFloatViewContainer = floatViewContainer;
    }
    
    public void setFloatViewId(int floatViewId)
    {
        this.mFloatViewId = floatViewId;
    }
    
    public void setOnSectionIdleListener(OnSectionIdleListener sectionIdleListener)
    {
        mSectionIdleListener = sectionIdleListener;
    }
    
    public void setTopInitOffset(int topInitOffset)
    {
        mTopInitOffset = topInitOffset;
    }

    public static interface OnSectionIdleListener
    {
        public void onSectionIdle();
        
        public void onSectionStart();
    }

}
