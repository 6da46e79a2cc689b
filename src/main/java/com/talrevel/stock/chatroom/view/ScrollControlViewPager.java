/*
 * ViewPager whose scrolling can be switched off: while scrollable is false, scrollTo calls are
 * dropped, so the pages stay where they are.
 */
package com.talrevel.stock.chatroom.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ScrollControlViewPager extends ViewPager {
    /**
     * Defaults to true, so the pager acts as a plain ViewPager until switched off.
     */
    private boolean scrollable = true;

    public ScrollControlViewPager(Context context) {
        super(context);
    }

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollable) {
            super.scrollTo(x, y);
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
