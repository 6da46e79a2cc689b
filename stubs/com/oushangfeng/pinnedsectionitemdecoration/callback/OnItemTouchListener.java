// Stand-in for PinnedSectionItemDecoration (com.oushangfeng), which no registry serves: catches
// taps and long presses on a pinned header drawn over a RecyclerView, and on the header's child
// views, and reports them with the header's position.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.listener.OnHeaderClickListener;

public class OnItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final SparseArray<View> clickViews = new SparseArray<>();
    private final GestureDetector gestureDetector;
    private OnHeaderClickListener listener;
    private boolean disabled;
    private int position;
    private int translateY;
    private boolean handled;

    public OnItemTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return dispatch(e, false);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                dispatch(e, true);
            }
        });
    }

    public void setHeaderClickListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    public void disableHeaderClick(boolean disabled) {
        this.disabled = disabled;
    }

    /** A view of the pinned header that reacts to taps; id -1 is the header itself. */
    public void setClickBounds(int id, View view) {
        clickViews.put(id, view);
    }

    /** The adapter position of the pinned header. */
    public void setHeaderPosition(int position) {
        this.position = position;
    }

    /** How far (px) the pinned header is pushed up; below -height it is not shown. */
    public void setTranslateY(int translateY) {
        this.translateY = translateY;
    }

    private boolean dispatch(MotionEvent e, boolean longPress) {
        if (disabled || listener == null) return false;
        View header = clickViews.get(-1);
        if (header == null || e.getY() > header.getHeight() + translateY || e.getY() < translateY) return false;
        int hitId = -1;
        View hit = header;
        Rect rect = new Rect();
        for (int i = 0; i < clickViews.size(); i++) {
            View view = clickViews.valueAt(i);
            if (clickViews.keyAt(i) == -1 || view == null) continue;
            int[] offset = offsetIn(header, view);
            rect.set(offset[0], offset[1] + translateY, offset[0] + view.getWidth(), offset[1] + translateY + view.getHeight());
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                hitId = clickViews.keyAt(i);
                hit = view;
            }
        }
        if (longPress) {
            listener.onHeaderLongClick(hit, hitId, position);
        } else {
            listener.onHeaderClick(hit, hitId, position);
        }
        handled = true;
        return true;
    }

    private static int[] offsetIn(View root, View view) {
        int x = 0, y = 0;
        for (View v = view; v != null && v != root; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            x += v.getLeft();
            y += v.getTop();
        }
        return new int[]{x, y};
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) handled = false;
        gestureDetector.onTouchEvent(e);
        return handled;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
