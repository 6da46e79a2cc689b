/*
 * A ViewPager that sizes itself to its tallest page plus vertical padding whenever the parent does
 * not fix its height exactly. It does this by measuring every page with unlimited height, and it
 * asks for a new layout on each page change.
 */
package com.bramevan.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager as tall as its tallest page when its height is wrap_content (a plain ViewPager would
 * take all the space or none inside a scroll view).
 */
public class AutofitViewPager extends ViewPager {

    public AutofitViewPager(Context context) {
        super(context);
        init();
    }

    public AutofitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // UNSPECIFIED height lets each page report its natural height; for example, pages
                // of 120 and 300 px with 8 px padding top and bottom give an exact 316 px.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // With no children, or only zero-height ones, the original spec is kept.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(),
                        MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
