/*
 * ListView that stops its enclosing scroll view from intercepting touch events while a gesture
 * runs, so the list can take the gesture. The parent may intercept again once an ACTION_UP
 * arrives. setParentScrollView must be called before any touch reaches the list, because
 * dispatchTouchEvent uses the stored parent without a check.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;

public class AdjustListView extends ListView {
    /**
     * The field is typed as NestedScrollView, but it is only set through setParentScrollView,
     * which takes a StickyScrollView. It stays null until that call.
     */
    private NestedScrollView parentScrollView;

    public AdjustListView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Only on ACTION_UP is interception handed back to the parent; every other action keeps
        // it blocked.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.parentScrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            this.parentScrollView.requestDisallowInterceptTouchEvent(true);
        }
        // The parent's flag is updated before the event is dispatched, so the list's own handling
        // already runs with interception blocked.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    public void setParentScrollView(StickyScrollView stickyScrollView) {
        this.parentScrollView = stickyScrollView;
    }

    public AdjustListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AdjustListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
