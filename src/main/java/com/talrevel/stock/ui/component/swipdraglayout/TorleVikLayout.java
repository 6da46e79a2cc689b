/*
 * Lets the content child be dragged left over a menu placed at the right edge, then settles it
 * fully open or fully closed. ViewDragHelper captures only the content, clamps its left edge
 * between minus the menu width and 0, and on release picks open or closed. settle records the
 * state, registers with the shared TorleVikManager and animates through computeScroll. A down
 * touch on another item first closes the registered one. After every layout pass, onLayout moves
 * the menu to the right and, when open, shifts the content to its open position.
 */
package com.talrevel.stock.ui.component.swipdraglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import torlevik.TorleVikManager;

/**
 * Swipe-to-reveal list item: the last child is the content, the first child the menu lying behind it at the
 * right edge. Swiping the content left opens the menu; only one item is open at a time (the previous one is
 * closed through {@link TorleVikManager}).
 */
public class TorleVikLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private View content;
    private View menu;
    private boolean swipeEnable = true;
    private boolean open;

    public TorleVikLayout(Context context) {
        this(context, null);
    }

    public TorleVikLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sensitivity 1 keeps the helper's standard touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return swipeEnable && child == content;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                int menuWidth = menuWidth();
                // Example: with a menu 180 wide, a drag to left -250 becomes -180 and a drag to 20
                // becomes 0.
                return Math.max(-menuWidth, Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // With no menu the range is 0, and the helper does not start a horizontal drag.
                return menuWidth();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int menuWidth = menuWidth();
                // Any leftward velocity opens and any rightward velocity closes; with no velocity,
                // more than half the menu exposed opens. Example: menu 180, content left -100
                // opens, since 100 > 90.
                boolean shouldOpen = xvel < 0 || (xvel == 0 && -content.getLeft() > menuWidth / 2);
                settle(shouldOpen);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindChildren();
    }

    private void bindChildren() {
        // Menu is the first child and content the last; with one child there is no menu and
        // menuWidth is 0. onLayout calls this again, so children added after inflation are picked
        // up.
        if (getChildCount() >= 2) {
            menu = getChildAt(0);
            content = getChildAt(getChildCount() - 1);
        } else if (getChildCount() == 1) {
            content = getChildAt(0);
            menu = null;
        }
    }

    private int menuWidth() {
        return menu == null ? 0 : menu.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        bindChildren();
        if (menu != null) {
            int w = menu.getMeasuredWidth();
            // Keeps the menu's top and measured size but puts its right edge at this layout's
            // right edge.
            menu.layout(getWidth() - w, menu.getTop(), getWidth(), menu.getTop() + menu.getMeasuredHeight());
        }
        if (content != null && open) {
            // Offsets by the difference, so the content ends at minus the menu width whatever left
            // edge the frame layout gave it.
            content.offsetLeftAndRight(-menuWidth() - content.getLeft());
        }
    }

    /** Whether the item can be swiped (e.g. off while the list is in edit mode). */
    public void setSwipeEnable(boolean enable) {
        this.swipeEnable = enable;
        // Disabling also closes an open item.
        if (!enable) {
            close();
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        settle(true);
    }

    public void close() {
        settle(false);
    }

    private void settle(boolean toOpen) {
        if (content == null) return;
        if (toOpen) {
            TorleVikManager manager = TorleVikManager.getInstance();
            // The other registered item is closed before this one becomes current, so a second
            // item opening closes the first.
            if (manager.hasCurrent() && !manager.isCurrent(this)) {
                manager.closeCurrent();
            }
            manager.setCurrent(this);
        } else if (TorleVikManager.getInstance().isCurrent(this)) {
            TorleVikManager.getInstance().reset();
        }
        open = toOpen;
        int target = toOpen ? -menuWidth() : 0;
        // smoothSlideViewTo returns true while movement remains; computeScroll then steps the
        // animation each frame until continueSettling returns false.
        if (dragHelper.smoothSlideViewTo(content, target, content.getTop())) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        // A new touch on a different item closes the open one and clears the manager before this
        // item can start its own drag.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            TorleVikManager manager = TorleVikManager.getInstance();
            if (manager.hasCurrent() && !manager.isCurrent(this)) {
                manager.closeCurrent();
                manager.reset();
            }
        }
        // Intercepts only once the helper sees a drag of the content, so taps still reach the
        // children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnable) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Once the finger moves, the parent list can no longer take the gesture over for its
            // own scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Every event is consumed so the helper receives the whole gesture.
        return true;
    }
}
