/*
 * Scroll listener for an OptimizedRecyclerView that tracks where a window of mSectionCount
 * sections starts and moves a float view between the first header and an outside container. Each
 * onScrolled derives the window start from the visible positions and, when a float view id is set,
 * finds that view in the first header once and remembers its child index. When the header has
 * scrolled past the views above it, the float view moves into the container and a placeholder of
 * the same size holds its slot; otherwise it returns to its original index. onScrollStateChanged
 * reports idle and drag-start to an optional listener.
 */
package com.gallenia.libs.widget.recycler;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.gallenia.libs.helper.SectionScrollHelper;

public class RecyclerSectionScrollHelper extends RecyclerView.OnScrollListener {
    /**
     * Number of sections the tracked window spans.
     */
    private int mSectionCount;
    private int mFirstVisiableSectionIndex = 0;
    private SectionScrollHelper.OnSectionIdleListener mSectionIdleListener = null;
    private ViewGroup mFloatViewContainer = null;
    private int mFloatViewId = 0;
    private View mFloatView = null;
    /**
     * Child index of the float view inside the header; -1 until found.
     */
    private int mFloatViewIndex = -1;
    /**
     * Blank view left in the header while the float view is in the container, so the header keeps
     * its height.
     */
    private View mFloatHolderView = null;

    public RecyclerSectionScrollHelper(int sectionCount) {
        mSectionCount = sectionCount;
    }

    /**
     * Does nothing if the float view already sits in the container; setFloatViewContainer must
     * have been called first.
     */
    private void showFloatViewInContainer() {
        if (mFloatView.getParent() == null) {
            mFloatViewContainer.addView(mFloatView);
        } else {
            if (mFloatView.getParent() != mFloatViewContainer) {
                ViewGroup parent = (ViewGroup) mFloatView.getParent();
                parent.removeView(mFloatView);

                if (mFloatHolderView == null) {
                    // Sized from the float view's measured size so the header layout does not
                    // shift when it leaves.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mFloatView.getMeasuredWidth(), mFloatView.getMeasuredHeight());
                    mFloatHolderView = new View(parent.getContext());
                    mFloatHolderView.setLayoutParams(layoutParams);
                } else {
                    mFloatHolderView.getLayoutParams().width = mFloatView.getMeasuredWidth();
                    mFloatHolderView.getLayoutParams().height = mFloatView.getMeasuredHeight();
                    // A view can have only one parent, so the reused placeholder is detached
                    // before being added again.
                    ViewParent floatHolderParent = mFloatHolderView.getParent();
                    if (floatHolderParent instanceof ViewGroup) {
                        ((ViewGroup) floatHolderParent).removeView(mFloatHolderView);
                    }
                }

                // Inserted at the float view's old index so the header's children keep their
                // order.
                parent.addView(mFloatHolderView, mFloatViewIndex);
                mFloatViewContainer.addView(mFloatView);
            }
        }
    }

    /**
     * Swaps the placeholder back out and restores the float view at its remembered index.
     */
    private void showFloatViewInHeader(ViewGroup headerView) {
        if (mFloatView.getParent() == null) {
            headerView.removeView(mFloatHolderView);
            headerView.addView(mFloatView, mFloatViewIndex);
        } else {
            if (mFloatView.getParent() != headerView) {
                ViewGroup removingViewParent = (ViewGroup) mFloatView.getParent();
                removingViewParent.removeView(mFloatView);
                headerView.removeView(mFloatHolderView);
                headerView.addView(mFloatView, mFloatViewIndex);
            }
        }
    }

    public int getFirstVisiableSectionIndex() {
        return mFirstVisiableSectionIndex;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                if (mSectionIdleListener != null) {
                    mSectionIdleListener.onSectionIdle();
                }
                break;
            }
            case RecyclerView.SCROLL_STATE_DRAGGING: {
                if (mSectionIdleListener != null) {
                    mSectionIdleListener.onSectionStart();
                }
                break;
            }
            case RecyclerView.SCROLL_STATE_SETTLING: {
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The listener only works on an OptimizedRecyclerView; any other RecyclerView causes a
        // ClassCastException here.
        OptimizedRecyclerView optimizedRecyclerView = (OptimizedRecyclerView) recyclerView;
        int firstItemIndex = optimizedRecyclerView.getFirstVisiblePosition();
        int visibleCount = optimizedRecyclerView.getLastVisiblePosition() - firstItemIndex + 1;
        mFirstVisiableSectionIndex = firstItemIndex;
        // center the section window around the visible items when fewer than mSectionCount are shown
        int realHiddenCount = mSectionCount - visibleCount;
        if (realHiddenCount > 0) {
            // Example: 10 sections with 4 visible from position 6 gives 6 hidden, so the start is
            // 6 - 3 = 3; from position 1 it would be -2 and is clamped to 0.
            mFirstVisiableSectionIndex = firstItemIndex - realHiddenCount / 2;
            if (mFirstVisiableSectionIndex < 0) {
                mFirstVisiableSectionIndex = 0;
            }
        }
        if (mFloatViewId != 0) {
            // Assumes at least one header view; the float view is looked up only in the first one.
            View view = optimizedRecyclerView.getHeaderViews().get(0);
            if (view instanceof ViewGroup) {
                ViewGroup headerView = (ViewGroup) view;
                if (mFloatView == null) {
                    mFloatView = headerView.findViewById(mFloatViewId);
                    if (mFloatView != null) {
                        mFloatViewIndex = headerView.indexOfChild(mFloatView);
                    }
                }
                if (mFloatView != null) {
                    int headerCount = optimizedRecyclerView.getHeaderViewsCount();
                    int footerCount = optimizedRecyclerView.getFooterViewsCount();
                    int listViewCount = optimizedRecyclerView.getAdapter().getItemCount();
                    if (firstItemIndex == 0) {
                        int headerTop = headerView.getTop();
                        int headerHeight = 0;
                        // Sums the heights of the children above the float view, e.g. 40 + 60 =
                        // 100, skipping the sum while the header is not yet measured.
                        if (headerView.getMeasuredHeight() != 0) {
                            for (int i = 0; i < mFloatViewIndex; i++) {
                                headerHeight += headerView.getChildAt(i).getMeasuredHeight();
                            }
                        }
                        // The float view leaves the header once the header top reaches -100 in
                        // that example, but only while not all non-footer items fit on screen.
                        if (headerTop <= -headerHeight && visibleCount < listViewCount - footerCount) {
                            showFloatViewInContainer();
                        } else {
                            showFloatViewInHeader(headerView);
                        }
                    } else {
                        // Any first position above 0 means the header is off screen, so the float
                        // view belongs in the container.
                        showFloatViewInContainer();
                    }
                }
            }
        }
    }

    public void setFloatViewContainer(ViewGroup floatViewContainer) {
        mFloatViewContainer = floatViewContainer;
    }

    public void setFloatViewId(int id) {
        mFloatViewId = id;
    }

    public void setOnSectionIdleListener(SectionScrollHelper.OnSectionIdleListener listener) {
        mSectionIdleListener = listener;
    }

}
