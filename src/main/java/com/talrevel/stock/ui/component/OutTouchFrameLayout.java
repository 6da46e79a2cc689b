package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that reports a touch landing outside one of its children (the "touch child", set by
 * index or directly) to an {@link OnOuterTouchListener}, e.g. to collapse an expanded panel. The touch
 * itself is still dispatched normally.
 */
public class OutTouchFrameLayout extends FrameLayout {

    /** A touch went down outside the touch child. */
    public interface OnOuterTouchListener {
        void onOuterTouch();
    }

    private final Rect childRect = new Rect();
    private int touchChildIndex = -1;
    private View touchChild;
    private OnOuterTouchListener outerTouchListener;

    public OutTouchFrameLayout(Context context) {
        super(context);
    }

    public OutTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The child (by index among this layout's children) whose area does not count as outside. */
    public void setTouchChildIndex(int index) {
        this.touchChildIndex = index;
        this.touchChild = null;
    }

    /** The view (any descendant) whose area does not count as outside. */
    public void setTouchChild(View child) {
        this.touchChild = child;
        this.touchChildIndex = -1;
    }

    public void setOuterTouchListener(OnOuterTouchListener listener) {
        this.outerTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && outerTouchListener != null) {
            View child = touchChild;
            if (child == null && touchChildIndex >= 0 && touchChildIndex < getChildCount()) {
                child = getChildAt(touchChildIndex);
            }
            if (child != null && child.getVisibility() == VISIBLE) {
                child.getGlobalVisibleRect(childRect);
                if (!childRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    outerTouchListener.onOuterTouch();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
