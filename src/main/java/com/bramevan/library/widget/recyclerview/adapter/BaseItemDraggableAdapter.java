/*
 * Adds drag-to-reorder and swipe-to-remove hooks to BaseQuickAdapter, each taking RecyclerView
 * view holders. Each hook converts the holder's adapter position to a data index by subtracting
 * the header count. It then edits mData where the gesture needs it and notifies RecyclerView. It
 * forwards the event to the drag or swipe listener only when that listener is set and its enabled
 * flag is true. The list edits in moveItem and swipeRemove run whether or not any listener is
 * present.
 */
package com.bramevan.library.widget.recyclerview.adapter;

import android.graphics.Canvas;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bramevan.library.widget.recyclerview.adapter.listener.OnItemDragListener;
import com.bramevan.library.widget.recyclerview.adapter.listener.OnItemSwipeListener;

import java.util.Collections;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T,K> {
    /**
     * the listener when listening the action of drag
     */
    protected OnItemDragListener dragListener;
    protected OnItemSwipeListener swipeListener;
    /**
     * Neither flag is set in this class, so both start false and every listener call is skipped
     * until code with protected access sets them to true.
     */
    protected boolean dragEnabled ;
    protected boolean swipeEnabled ;

    /**
     * @return whether the swipe is enabled or not
     */
    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setOnItemDragListener(OnItemDragListener listener){
        this.dragListener = listener;
    }

    public int getViewHolderPosition(RecyclerView.ViewHolder viewHolder){
        // With one header row, adapter position 3 is mData index 2; a holder with no adapter
        // position (-1) gives a negative result.
        return viewHolder.getAdapterPosition()-getHeaderLayoutCount();
    }

    /**
     * Start dragging.
     * Notifies the drag listener if dragging is enabled.
     *
     * @param viewHolder The ViewHolder to start dragging.
     */
    public void onDragStart(RecyclerView.ViewHolder viewHolder) {
        if (dragListener != null && dragEnabled) {
            dragListener.onItemDragStart(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    public void moveItem(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target){
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);
        // Adjacent swaps shift the item one slot at a time so the others keep their order: in A B
        // C D, moving 0 to 2 swaps (0,1) then (1,2), giving B C A D.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        // notifyItemMoved takes the raw adapter positions, header rows included, while mData was
        // indexed without them.
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());

        if (dragListener != null && dragEnabled) {
            dragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onDragEnd(RecyclerView.ViewHolder viewHolder) {
        if (dragListener != null && dragEnabled) {
            dragListener.onItemDragEnd(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    public void setOnItemSwipeListener(OnItemSwipeListener listener) {
        this.swipeListener = listener;
    }

    public void onSwipeStart(RecyclerView.ViewHolder viewHolder) {
        if (swipeListener != null && swipeEnabled) {
            swipeListener.onItemSwipeStart(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    public void onSwipeClear(RecyclerView.ViewHolder viewHolder) {
        if (swipeListener != null && swipeEnabled) {
            swipeListener.onItemSwipeClear(viewHolder, getViewHolderPosition(viewHolder));
        }
    }
    public void swipeRemove(RecyclerView.ViewHolder viewHolder) {
        // The listener runs before the removal, so mData still holds the swiped item at that index
        // when it is told.
        if (swipeListener != null && swipeEnabled) {
            swipeListener.onItemSwiped(viewHolder, getViewHolderPosition(viewHolder));
        }
        // Removal happens even when no listener is set or swiping is disabled; the data index
        // drops the header offset, while the notify uses the adapter position.
        int pos = getViewHolderPosition(viewHolder);
        mData.remove(pos);
        notifyItemRemoved(viewHolder.getAdapterPosition());
    }

    public void drawSwipe(Canvas c, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        if (swipeListener != null && swipeEnabled) {
            swipeListener.onItemSwipeMoving(c, viewHolder, dX, dY, isCurrentlyActive);
        }
    }

    /**
     * Passes 0 as the layout id to BaseQuickAdapter; because the constructor is protected, only
     * subclasses can call it.
     */
    protected BaseItemDraggableAdapter() {
        super(0);
    }
}
