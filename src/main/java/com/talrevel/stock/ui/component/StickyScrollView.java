/*
 * Keeps a copy of one tagged descendant drawn at the top of the visible area while the content
 * scrolls beneath it. onLayout walks the single content child and collects every view tagged with
 * STICKY_TAG. Both onLayout and onScrollChanged then call updateSticky to choose which view is
 * pinned and how far it is pushed up. dispatchDraw draws that view a second time over the normal
 * content at the current scroll position.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A NestedScrollView whose descendants tagged "sticky" ({@code android:tag="sticky"}) stay pinned to the
 * top once they scroll past it, until the next sticky view pushes them out.
 */
public class StickyScrollView extends NestedScrollView {

    public static final String STICKY_TAG = "sticky";

    private final List<View> stickyViews = new ArrayList<>();
    private View current;
    private float currentOffset;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The list is rebuilt on every layout, so added or removed tags take effect after the next
        // layout pass.
        stickyViews.clear();
        if (getChildCount() > 0) {
            collect(getChildAt(0));
        }
        updateSticky();
    }

    /** Re-reads the sticky children (after views were added or tagged). */
    public void notifyStickyAttributeChanged() {
        requestLayout();
    }

    private void collect(View view) {
        if (STICKY_TAG.equals(view.getTag())) {
            stickyViews.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }

    /**
     * Sums getTop up the parent chain until this view, which gives the view's top in
     * scroll-content coordinates.
     */
    private int topIn(View view) {
        int top = 0;
        View v = view;
        while (v != null && v != this) {
            top += v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return top;
    }

    private void updateSticky() {
        View candidate = null;
        View next = null;
        int scroll = getScrollY();
        for (View v : stickyViews) {
            if (v.getVisibility() != VISIBLE) continue;
            int top = topIn(v);
            // The pinned candidate is the lowest sticky view whose top has reached the scroll
            // position, and next is the nearest one still below it; views that are not VISIBLE are
            // skipped.
            if (top <= scroll) {
                if (candidate == null || top > topIn(candidate)) candidate = v;
            } else if (next == null || top < topIn(next)) {
                next = v;
            }
        }
        current = candidate;
        currentOffset = 0;
        if (candidate != null && next != null) {
            // Pushes the pinned view up as the next one approaches. With scroll 500, a next top of
            // 540 and a height of 60, overlap is -20, so the view is drawn 20px higher; a positive
            // overlap is clamped to 0.
            int overlap = topIn(next) - scroll - candidate.getHeight();
            currentOffset = Math.min(0, overlap);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateSticky();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (current != null) {
            int save = canvas.save();
            // Translating by getScrollY puts the copy at the visible top, since the canvas is in
            // content coordinates here. leftIn subtracts the padding that is added back, so x is
            // the view's full left offset.
            canvas.translate(getPaddingLeft() + leftIn(current), getScrollY() + currentOffset);
            canvas.clipRect(0, 0, current.getWidth(), current.getHeight());
            current.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    private int leftIn(View view) {
        int left = 0;
        View v = view;
        while (v != null && v != this) {
            left += v.getLeft();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return left - getPaddingLeft();
    }
}
