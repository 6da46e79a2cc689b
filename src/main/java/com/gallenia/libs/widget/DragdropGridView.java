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

/**
 * Grid whose visible cells can be dragged to a new slot. At capture, the hit rects and child views
 * are recorded in order. While dragging, the cells between the old and new drop slots animate one
 * slot over. On release, the snapshot is cleared and the listener gets the start and final
 * positions.
 */
public class DragdropGridView extends OptimizedGridView
{
    private class ItemDragCallback extends ViewDragHelper.Callback
    {

        /**
         * Keeps the dragged view inside the padded area. For width 400, padding 10 on each side
         * and a view 100 wide, left is clamped to 10..290.
         */
        public int clampViewPositionHorizontal(View view, int i, int j)
        {
            int k = getPaddingLeft();
            int l = -getPaddingRight() + (getWidth() - view.getWidth());
            int i1;
            if(i > l)
                i1 = l;
            else
            if(i < k)
                i1 = k;
            else
                i1 = i;
            return i1;
        }

        public int clampViewPositionVertical(View view, int i, int j)
        {
            int k = getPaddingTop();
            int l = -getPaddingBottom() + (getHeight() - view.getHeight());
            int i1;
            if(i > l)
                i1 = l;
            else
            if(i < k)
                i1 = k;
            else
                i1 = i;
            return i1;
        }

        public void onViewPositionChanged(View view, int i, int j, int k, int l)
        {
            // The centre of the dragged view decides the target cell.
            int i1 = i + view.getWidth() / 2;
            int j1 = j + view.getHeight() / 2;
            int k1 = dragPointToPosition(i1, j1);
            // Re-layout happens only when the centre enters a different allowed cell.
            if(isValidDragPosition(k1) && k1 != mDropPosition)
            {
                Tracer.I("dragdrop", "frompos:" + mDropPosition + " topos:" + k1);
                if(mAnimSet == null)
                    mAnimSet = new AnimatorSet();
                // Ending the previous set jumps its animations to their final values before the
                // new shifts start from recorded slots.
                mAnimSet.end();
                mAnimSet.removeAllListeners();
                mAnimSet = new AnimatorSet();
                if(mLstAnim == null)
                    mLstAnim = new ArrayList();
                mLstAnim.clear();
                int l1;
                int i2;
                // Each cell after the old drop slot, up to and including the new one, moves one
                // slot back toward the old slot. From 2 to 5, cells 3, 4 and 5 move into the slots
                // of 2, 3 and 4.
                if(mDropPosition < k1)
                    l1 = 1;
                else
                    l1 = -1;
                i2 = mDropPosition;
                do
                {
                    i2 += l1;
                    if(i2 == l1 + k1)
                        break;
                    View view1 = (View)mLstChilds.get(i2 - getFirstVisiblePosition());
                    mLstAnim.add(ObjectAnimator.ofFloat(view1, "x", new float[] {
                        ((Rect)mLstRect.get(i2 - getFirstVisiblePosition())).left, ((Rect)mLstRect.get(i2 - l1 - getFirstVisiblePosition())).left
                    }));
                    mLstAnim.add(ObjectAnimator.ofFloat(view1, "y", new float[] {
                        ((Rect)mLstRect.get(i2 - getFirstVisiblePosition())).top, ((Rect)mLstRect.get(i2 - l1 - getFirstVisiblePosition())).top
                    }));
                    
                } while(true);
                // Keeps mLstChilds in current slot order, so the next move reads the right views.
                View view1 = (View)mLstChilds.remove(mDropPosition - getFirstVisiblePosition());
                mLstChilds.add(k1 - getFirstVisiblePosition(), view1);
                mDropPosition = k1;
                mAnimSet.playTogether(mLstAnim);
                mAnimSet.start();
            }
        }

        public void onViewReleased(View view, float f, float f1)
        {
            // Pending shifts are finished, then the dragged view snaps to its drop slot in 30 ms.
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

                // Translations are reset, rects go back to the pool, and the snapshot is emptied,
                // which lets tryCaptureView accept a new drag. The data reorder is left to the
                // listener. Without a listener, only a BaseAdapter refresh is done.
                public void onAnimationEnd(Animator animator)
                {
                    View view1;
                    for(Iterator iterator = mLstChilds.iterator(); iterator.hasNext(); view1.setTranslationY(0.0F))
                    {
                        view1 = (View)iterator.next();
                        view1.setTranslationX(0.0F);
                    }

                    mLstChilds.clear();
                    Iterator iterator1 = mLstRect.iterator();
                    do
                    {
                        if(!iterator1.hasNext())
                            break;
                        Rect rect = (Rect)iterator1.next();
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

        public boolean tryCaptureView(View view, int i)
        {
            boolean flag;
            // A snapshot that is still present means the previous drop has not finished, so no new
            // drag is captured.
            if(mLstRect.size() > 0)
            {
                flag = false;
            } else
            {
                int j = getPositionForView(view);
                if(!isValidDragPosition(j))
                {
                    flag = false;
                } else
                {
                    mStartDragPosition = j;
                    mDropPosition = mStartDragPosition;
                    int k = 0;
                    do
                    {
                        if(k >= getChildCount())
                            break;
                        View view1 = getChildAt(k);
                        // acquire may return null; a new Rect is made then.
                        Object obj = (Rect)mRectPool.acquire();
                        if(obj == null)
                            obj = new Rect();
                        view1.getHitRect(((Rect) (obj)));
                        mLstRect.add(obj);
                        mLstChilds.add(view1);
                        k++;
                    } while(true);
                    flag = true;
                }
            }
            return flag;
        }

    }

    public static interface OnDragdropListener
    {

        /**
         * Can veto any target, including the start position, which blocks capture.
         */
        public abstract boolean canDragToPosition(int i);

        /**
         * Called after release with start and final positions, which may be equal.
         */
        public abstract void onDragdrop(int i, int j);
    }


    private ViewDragHelper mDragHelper;
    private Pool mRectPool;
    private List mLstChilds;
    private List mLstAnim;
    private AnimatorSet mAnimSet;
    private List mLstRect;
    private int mStartDragPosition;
    private int mDropPosition;
    private boolean mIsDraggable;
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

    public DragdropGridView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        mLstChilds = new LinkedList();
        mLstRect = new ArrayList();
        mDragdropListener = null;
        init();
    }

    private int dragPointToPosition(int i, int j)
    {
        int l = mLstRect.size();
        for(int i1 = 0; i1 < l; i1++)
            if(((Rect)mLstRect.get(i1)).contains(i, j))
                return i1 + getFirstVisiblePosition();

        // a point right of and below the last cell's top maps to the last cell
        Rect rect = (Rect)mLstRect.get(l - 1);
        if(i > rect.right && j > rect.top)
            return (l - 1) + getFirstVisiblePosition();
        return -1;
    }

    private void init()
    {
        mRectPool = new SimplePool(30);
        mDragHelper = ViewDragHelper.create(this, new ItemDragCallback());
    }

    private boolean isValidDragPosition(int i)
    {
        boolean flag;
        // -1 is dragPointToPosition's "no cell" result.
        if(i == -1)
            flag = false;
        else
        if(mDragdropListener != null)
            flag = mDragdropListener.canDragToPosition(i);
        else
            flag = true;
        return flag;
    }

    public boolean isDraggable()
    {
        return mIsDraggable;
    }

    /**
     * Interception is decided by mDragHelper alone.
     */
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        return mDragHelper.shouldInterceptTouchEvent(motionevent);
    }

    public boolean onTouchEvent(MotionEvent motionevent)
    {
        int i;
        i = motionevent.getAction();
        Tracer.I("dragdrop", "ontouch:" + i);
        
        // Action 0 is ACTION_DOWN. The scroll setting is remembered, scrolling is forced on and
        // parents are asked not to intercept, so the whole gesture reaches mDragHelper. The event
        // is consumed only when dragging is enabled and a view was captured.
        if(i == 0) {
            Tracer.I("dragdrop", " defaultScroll:" + isScrollable());
            mDefaultScroll = isScrollable();
            setScroll(true);
            requestDisallowInterceptTouchEvent(true);
            if(mIsDraggable)
                mDragHelper.processTouchEvent(motionevent);
            boolean flag;
            if(mIsDraggable && mDragHelper.getCapturedView() != null)
            {
                flag = true;
            } else
            {
                flag = super.onTouchEvent(motionevent);
            }
            return flag;
        }

        // Action 2 is ACTION_MOVE, consumed while a view is captured. Every other event restores
        // parent interception and the remembered scroll setting.
        if(mIsDraggable)
        {
            mDragHelper.processTouchEvent(motionevent);
            if(i == 2 && mDragHelper.getCapturedView() != null){
                return true;
            }
        }
        requestDisallowInterceptTouchEvent(false);
        setScroll(mDefaultScroll);
        return super.onTouchEvent(motionevent);
    }

    public void setDraggable(boolean flag)
    {
        mIsDraggable = flag;
    }

    public void setOnDragdropListener(OnDragdropListener ondragdroplistener)
    {
        mDragdropListener = ondragdroplistener;
    }
}
