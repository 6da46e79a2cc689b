package com.bramevan.library.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The pager of a looping banner. Its adapter repeats the pages many times; the first and last
 * items name the pages that the pager jumps to when it reaches either end.
 */
public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getRealCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopPageAdapter) {
            return ((LoopPageAdapter<?>) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    private boolean isLooping() {
        PagerAdapter adapter = getAdapter();
        return adapter != null && adapter.getCount() > getRealCount();
    }

    /**
     * The first page of the second round, so swiping back still has pages.
     */
    public int getFristItem() {
        return isLooping() ? getRealCount() : 0;
    }

    /**
     * The last page of the round before the final one.
     */
    public int getLastItem() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        return isLooping() ? adapter.getCount() - getRealCount() - 1 : Math.max(0, getRealCount() - 1);
    }
}
