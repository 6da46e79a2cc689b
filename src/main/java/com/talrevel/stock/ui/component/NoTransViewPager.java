/*
 * A ViewPager that declines every touch once setNoScroll(true) is set, so swiping cannot change
 * pages, and that changes pages only without animation. Exceptions thrown by the superclass touch
 * or page-change code are caught, so the event is reported as unhandled or the page is left as it
 * was.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import util.Logger2;

public class NoTransViewPager extends ViewPager {
    /**
     * False by default, so touches page normally until setNoScroll(true) is called.
     */
    private boolean noScroll;

    public NoTransViewPager(Context context) {
        super(context);
    }

    public NoTransViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll)
        {
            return false;
        }
        else
        {
            try {
                return super.onInterceptTouchEvent(ev);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // A failed intercept counts as not intercepting, which leaves the event to the
                // children.
                return false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
        {
            return false;
        }
        else
        {
            try {
                return super.onTouchEvent(ev);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }


        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item,false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        try {
            // smoothScroll is ignored, so both overloads switch pages instantly.
            super.setCurrentItem(item, false);
        }
        catch (Exception e)
        {
            Logger2.print("pager",e.getMessage()); e.printStackTrace();
        }
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
