/*
 * A grid view whose visible items can be dragged to new positions with ViewDragHelper when
 * dragging is enabled. Capturing an item snapshots the hit rectangle and view of every visible
 * child. As the dragged view's center enters another cell, the items between the old and new drop
 * positions slide one cell toward the vacated slot, and the snapshot view list is reordered to
 * match. On release, the dragged view snaps to the drop cell, translations are reset and
 * rectangles go back to a pool. Then the listener gets the start and final positions, or a
 * BaseAdapter is told to refresh.
 */
package com.gallenia.libs.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.gallenia.libs.log.Tracer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

import androidx.customview.widget.ViewDragHelper;

public class DragdropGridView extends OptimizedGridView
{
    /**
     * Positions here are adapter positions, while the snapshot lists are indexed by position minus
     * getFirstVisiblePosition.
     */
    private class ItemDragCallback extends ViewDragHelper.Callback
    {

        /**
         * Keeps the dragged view inside the horizontal padding: with width 500, padding 10 on each
         * side and a child 100 wide, left stays within 10..390.
         */
        public int clampViewPositionHorizontal(View child, int left, int dx)
        {
            int minLeft = getPaddingLeft();
            int maxLeft = -getPaddingRight() + (getWidth() - child.getWidth());
            int clampedLeft;
            if(left > maxLeft)
                clampedLeft = maxLeft;
            else
            if(left < minLeft)
                clampedLeft = minLeft;
            else
                clampedLeft = left;
            return clampedLeft;
        }

        /**
         * Same clamp vertically, between top padding and height minus bottom padding minus child
         * height.
         */
        public int clampViewPositionVertical(View child, int top, int dy)
        {
            int minTop = getPaddingTop();
            int maxTop = -getPaddingBottom() + (getHeight() - child.getHeight());
            int clampedTop;
            if(top > maxTop)
                clampedTop = maxTop;
            else
            if(top < minTop)
                clampedTop = minTop;
            else
                clampedTop = top;
            return clampedTop;
        }

        /**
         * The target cell is the one holding the dragged view's center: left 120 and width 100
         * give centerX 170.
         */
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy)
        {
            int centerX = left + changedView.getWidth() / 2;
            int centerY = top + changedView.getHeight() / 2;
            int targetPosition = dragPointToPosition(centerX, centerY);
            if(isValidDragPosition(targetPosition) && targetPosition != mDropPosition)
            {
                Tracer.I("dragdrop", "frompos:" + mDropPosition + " topos:" + targetPosition);
                // The running set is ended first, so the previous step's views reach their end
                // points and stop competing with the new animators.
                if(mAnimSet == null)
                    mAnimSet = new AnimatorSet();
                mAnimSet.end();
                mAnimSet.removeAllListeners();
                mAnimSet = new AnimatorSet();
                if(mLstAnim == null)
                    mLstAnim = new ArrayList();
                mLstAnim.clear();
                int step;
                int position;
                if(mDropPosition < targetPosition)
                    step = 1;
                else
                    step = -1;
                position = mDropPosition;
                // Walks from the cell after mDropPosition to targetPosition inclusive, moving each
                // view from its own slot rectangle to the rectangle one step back. With drop 2 and
                // target 5, the views in slots 3, 4 and 5 move to the rectangles of 2, 3 and 4.
                do
                {
                    position += step;
                    if(position == step + targetPosition)
                        break;
                    View shiftedView = (View)mLstChilds.get(position - getFirstVisiblePosition());
                    mLstAnim.add(ObjectAnimator.ofFloat(shiftedView, "x", new float[] {
                        ((Rect)mLstRect.get(position - getFirstVisiblePosition())).left, ((Rect)mLstRect.get(position - step - getFirstVisiblePosition())).left
                    }));
                    mLstAnim.add(ObjectAnimator.ofFloat(shiftedView, "y", new float[] {
                        ((Rect)mLstRect.get(position - getFirstVisiblePosition())).top, ((Rect)mLstRect.get(position - step - getFirstVisiblePosition())).top
                    }));
                    
                } while(true);
                // The dragged view moves to the target slot in the list, so later steps and the
                // release find every view by its current slot.
                View shiftedView = (View)mLstChilds.remove(mDropPosition - getFirstVisiblePosition());
                mLstChilds.add(targetPosition - getFirstVisiblePosition(), shiftedView);
                mDropPosition = targetPosition;
                mAnimSet.playTogether(mLstAnim);
                mAnimSet.start();
            }
        }

        /**
         * Pending shift animations are finished before the dragged view glides to the drop cell's
         * rectangle over 30 ms.
         */
        public void onViewReleased(View view, float xvel, float yvel)
        {
            if(mAnimSet != null)
            {
                mAnimSet.end();
                mAnimSet.removeAllListeners();
                mAnimSet = null;
            }
            if(mLstAnim != null)
                mLstAnim.clear();
            view.animate().x(((Rect)mLstRect.get(mDropPosition - getFirstVisiblePosition())).left).y(((Rect)mLstRect.get(mDropPosition - getFirstVisiblePosition())).top).setDuration(30L).setListener(new android.animation.Animator.AnimatorListener() {

                public void onAnimationCancel(Animator animator)
                {
                }

                // Clearing translations puts every child back in its layout place, so a lasting
                // move depends on the listener or the adapter refresh below.
                public void onAnimationEnd(Animator animator)
                {
                    View child;
                    for(Iterator iterator = mLstChilds.iterator(); iterator.hasNext(); child.setTranslationY(0.0F))
                    {
                        child = (View)iterator.next();
                        child.setTranslationX(0.0F);
                    }

                    mLstChilds.clear();
                    Iterator iterator1 = mLstRect.iterator();
                    do
                    {
                        if(!iterator1.hasNext())
                            break;
                        Rect rect = (Rect)iterator1.next();
                        // Rectangles go back to the pool for the next drag; an empty mLstRect is
                        // what lets tryCaptureView start a new drag.
                        mRectPool.release(rect);
                    } while(true);
                    mLstRect.clear();
                    if(mDragdropListener != null)
                    {
                        mDragdropListener.onDragdrop(mStartDragPosition, mDropPosition);
                    } else
                    {
                        ListAdapter listadapter = getAdapter();
                        if(listadapter instanceof BaseAdapter)
                            ((BaseAdapter)listadapter).notifyDataSetChanged();
                    }
                }

                public void onAnimationRepeat(Animator animator)
                {
                }

                public void onAnimationStart(Animator animator)
                {
                }

            }
);
        }

        /**
         * Refuses capture while the previous drag's snapshot still exists and for positions that
         * are -1 or vetoed. Children are snapshotted in child order, so index i is adapter
         * position getFirstVisiblePosition() + i.
         */
        public boolean tryCaptureView(View view, int pointerId)
        {
            boolean captured;
            if(mLstRect.size() > 0)
            {
                captured = false;
            } else
            {
                int position = getPositionForView(view);
                if(!isValidDragPosition(position))
                {
                    captured = false;
                } else
                {
                    mStartDragPosition = position;
                    mDropPosition = mStartDragPosition;
                    int index = 0;
                    do
                    {
                        if(index >= getChildCount())
                            break;
                        View child = getChildAt(index);
                        // A pooled rectangle is reused when available; otherwise a new one is
                        // allocated.
                        Object hitRect = (Rect)mRectPool.acquire();
                        if(hitRect == null)
                            hitRect = new Rect();
                        child.getHitRect(((Rect) (hitRect)));
                        mLstRect.add(hitRect);
                        mLstChilds.add(child);
                        index++;
                    } while(true);
                    captured = true;
                }
            }
            return captured;
        }

    }

    /**
     * canDragToPosition is asked both for the item being picked up and for every cell it would
     * move into. onDragdrop gets adapter positions after the drop animation ends.
     */
    public static interface OnDragdropListener
    {

        public abstract boolean canDragToPosition(int position);

        public abstract void onDragdrop(int fromPosition, int toPosition);
    }


    private ViewDragHelper mDragHelper;
    /**
     * Pool of reusable Rects for the snapshot, holding at most 30.
     */
    private Pool mRectPool;
    /**
     * Visible children captured at drag start, reordered as the drop position moves.
     */
    private List mLstChilds;
    private List mLstAnim;
    private AnimatorSet mAnimSet;
    /**
     * Hit rectangles at capture time in original slot order; non-empty while a drag or its drop
     * animation is in progress.
     */
    private List mLstRect;
    private int mStartDragPosition;
    private int mDropPosition;
    private boolean mIsDraggable;
    /**
     * Scroll setting saved on touch down and restored when the gesture leaves drag handling.
     */
    private boolean mDefaultScroll;
    private OnDragdropListener mDragdropListener;

    public DragdropGridView(Context context)
    {
        super(context);
        mLstChilds = new LinkedList();
        mLstRect = new ArrayList();
        mDragdropListener = null;
        init();
    }

    public DragdropGridView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        mLstChilds = new LinkedList();
        mLstRect = new ArrayList();
        mDragdropListener = null;
        init();
    }

    public DragdropGridView(Context context, AttributeSet attributeset, int defStyleAttr)
    {
        super(context, attributeset, defStyleAttr);
        mLstChilds = new LinkedList();
        mLstRect = new ArrayList();
        mDragdropListener = null;
        init();
    }

    /**
     * Returns the first snapshot cell containing the point, as an adapter position: with first
     * visible 12 and a point inside rectangle 3, it returns 15. It reads the last rectangle, so it
     * relies on a non-empty snapshot, which tryCaptureView provides.
     */
    private int dragPointToPosition(int x, int y)
    {
        int count = mLstRect.size();
        for(int index = 0; index < count; index++)
            if(((Rect)mLstRect.get(index)).contains(x, y))
                return index + getFirstVisiblePosition();

        // a point right of and below the last cell's top maps to the last cell
        Rect rect = (Rect)mLstRect.get(count - 1);
        if(x > rect.right && y > rect.top)
            return (count - 1) + getFirstVisiblePosition();
        return -1;
    }

    private void init()
    {
        // The drag helper uses this grid as its parent and ItemDragCallback for all decisions.
        mRectPool = new SimplePool(30);
        mDragHelper = ViewDragHelper.create(this, new ItemDragCallback());
    }

    /**
     * -1 is never valid; otherwise the listener decides, and without one every position is
     * allowed.
     */
    private boolean isValidDragPosition(int position)
    {
        boolean valid;
        if(position == -1)
            valid = false;
        else
        if(mDragdropListener != null)
            valid = mDragdropListener.canDragToPosition(position);
        else
            valid = true;
        return valid;
    }

    public boolean isDraggable()
    {
        return mIsDraggable;
    }

    /**
     * Interception is left entirely to the drag helper.
     */
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        return mDragHelper.shouldInterceptTouchEvent(motionevent);
    }

    /**
     * Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. On down, the scroll setting is saved,
     * scrolling is forced on and parents are told not to intercept; the down is consumed if the
     * helper captured a view. Later moves with a captured view are consumed without scrolling the
     * grid. Every other event restores parent interception and the saved scroll setting, then goes
     * to the grid.
     */
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        int action;
        action = motionevent.getAction();
        Tracer.I("dragdrop", "ontouch:" + action);
        
        if(action == 0) {
            Tracer.I("dragdrop", " defaultScroll:" + isScrollable());
            mDefaultScroll = isScrollable();
            setScroll(true);
            requestDisallowInterceptTouchEvent(true);
            if(mIsDraggable)
                mDragHelper.processTouchEvent(motionevent);
            boolean handled;
            if(mIsDraggable && mDragHelper.getCapturedView() != null)
            {
                handled = true;
            } else
            {
                handled = super.onTouchEvent(motionevent);
            }
            return handled;
        }

        if(mIsDraggable)
        {
            mDragHelper.processTouchEvent(motionevent);
            if(action == 2 && mDragHelper.getCapturedView() != null){
                return true;
            }
        }
        requestDisallowInterceptTouchEvent(false);
        setScroll(mDefaultScroll);
        return super.onTouchEvent(motionevent);
    }

    public void setDraggable(boolean draggable)
    {
        mIsDraggable = draggable;
    }

    public void setOnDragdropListener(OnDragdropListener ondragdroplistener)
    {
        mDragdropListener = ondragdroplistener;
    }
}
