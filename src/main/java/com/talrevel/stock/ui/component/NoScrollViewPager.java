/*
 * A ViewPager with three changes: setNoScroll switches off paging by drag, three named chart view
 * classes keep their horizontal drags, and the single-argument setCurrentItem jumps without
 * animation. Exceptions from the superclass touch handling are caught and printed.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    private boolean noScroll = false;
    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y)
    {
        // Class names are compared exactly, so subclasses of these views fall through to the
        // default check. Returning true makes ViewPager leave a drag that starts on them to the
        // view instead of paging.
        if(v.getClass().getName().equals("com.talrevel.stock.image.basic.TimeImageView"))
        {
            return true;
        }
        if(v.getClass().getName().equals("com.talrevel.stock.image.basic.IndexView"))
        {
            return true;
        }
        if(v.getClass().getName().equals("com.talrevel.stock.image.basic.WaterLineView"))
        {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // With noScroll set, the pager never intercepts, so children receive every touch.
            return !noScroll && super.onInterceptTouchEvent(ev);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return !noScroll && super.onTouchEvent(ev);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);

    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
