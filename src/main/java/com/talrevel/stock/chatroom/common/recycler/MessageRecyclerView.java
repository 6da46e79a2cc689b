/*
 * A RecyclerView that hands recycled item views back to an adapter implementing ViewRecycler. It
 * reports the first scroll or tap of each touch gesture to one OnInteractionListener and remembers
 * the first and last visible positions whenever the scroll state changes. Touch events go first to
 * a GestureDetector, whose callbacks fire the listener and set interactionFired. ACTION_UP or
 * ACTION_CANCEL clears the flag for the next gesture. All three constructors build the same
 * recycler listener and then call init.
 */
package com.talrevel.stock.chatroom.common.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ViewRecycler;

public class MessageRecyclerView extends RecyclerView {
    private ViewRecycler recycleAdapter;
    private RecyclerView.RecyclerListener recyclerListener;

    private GestureDetector gestureDetector;
    private boolean interactionFired;

    private int lastVisibleItem = 0;
    private int firstVisibleItem = 0;

    public MessageRecyclerView(Context context) {
        super(context);

        // recycleAdapter is read when a view is recycled, not when this listener is created, so
        // whichever adapter setAdapter stored last receives the view.
        this.recyclerListener = new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                if (recycleAdapter != null) {
                    recycleAdapter.recycleView(holder.itemView);
                }
            }
        };
        this.interactionFired = false;

        init(context);
    }


    public int getFirstItemPosition(){
        return this.firstVisibleItem;
    }

    public int getLastItemPosition(){
        return this.lastVisibleItem;
    }

    public MessageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.recyclerListener = new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                if (recycleAdapter != null) {
                    recycleAdapter.recycleView(holder.itemView);
                }
            }
        };
        this.interactionFired = false;

        init(context);
    }

    public MessageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.recyclerListener = new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                if (recycleAdapter != null) {
                    recycleAdapter.recycleView(holder.itemView);
                }
            }
        };
        this.interactionFired = false;

        init(context);
    }

    private void init(Context context) {
        setRecyclerListener(recyclerListener);
        // scrollListener is an instance field initializer, which runs after super() and before the
        // constructor body, so it is already non-null here.
        addOnScrollListener(scrollListener);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees each event before the flag is cleared. On a tap, ACTION_UP triggers
        // onSingleTapUp, which fires the listener and sets the flag, and the lines below then
        // clear it.
        gestureDetector.onTouchEvent(ev);

        if (ev.getAction() == MotionEvent.ACTION_CANCEL
                || ev.getAction() == MotionEvent.ACTION_UP) {
            interactionFired = false;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter, or one not implementing ViewRecycler, clears recycleAdapter, so recycled
        // views are then handed to nobody.
        recycleAdapter = adapter != null && (adapter instanceof ViewRecycler) ? (ViewRecycler) adapter : null;

        super.setAdapter(adapter);
    }

    private OnInteractionListener interactionListener;

    public void setListViewEventListener(OnInteractionListener l) {
        interactionListener = l;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The flag limits the callback to once per gesture: a drag delivers many onScroll
            // calls, but only the first reaches onInteract.
            if (!interactionFired && interactionListener != null) {
                interactionListener.onInteract();
                interactionFired = true;
            }

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (!interactionFired && interactionListener != null) {
                interactionListener.onInteract();
                interactionFired = true;
            }

            return true;
        }
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener(){

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Positions update only on a scroll state change and only for a LinearLayoutManager or
            // a subclass of it. Until then both getters return 0. With no visible items the
            // manager returns RecyclerView.NO_POSITION, which is -1.
            LayoutManager layoutManager=recyclerView.getLayoutManager();
            if(layoutManager instanceof LinearLayoutManager){
                LinearLayoutManager linearLayoutManager= (LinearLayoutManager) layoutManager;
                lastVisibleItem= linearLayoutManager.findLastVisibleItemPosition();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            }
        }
    };

    public interface OnInteractionListener {
        public void onInteract();
    }



}
