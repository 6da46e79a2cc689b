package com.talrevel.stock.ui.component.tabIndicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab layout whose indicator is as wide as the tab's text (not the whole tab), with a choice of
 * a smooth or an instant page change when a tab is tapped.
 */
public class TabLayoutIndicatorWidthCustom extends TabLayout {

    /** A tab listener that needs only onTabSelected. */
    public interface TabSelectedListener extends OnTabSelectedListener {
        @Override
        default void onTabUnselected(Tab tab) {
        }

        @Override
        default void onTabReselected(Tab tab) {
        }
    }

    private boolean viewPagerSmoothScroll = true;
    private ViewPager pager;

    public TabLayoutIndicatorWidthCustom(Context context) {
        this(context, null);
    }

    public TabLayoutIndicatorWidthCustom(Context context, AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.tabStyle);
    }

    public TabLayoutIndicatorWidthCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTabIndicatorFullWidth(false);
    }

    /** Whether tapping a tab scrolls the pager smoothly (true) or jumps to the page. */
    public void setViewPagerSmoothScroll(boolean smooth) {
        this.viewPagerSmoothScroll = smooth;
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        boolean first = pager == null;
        pager = viewPager;
        // Listeners run newest first, so this one moves the pager before the built-in one would.
        if (first) {
            addOnTabSelectedListener(new TabSelectedListener() {
                @Override
                public void onTabSelected(Tab tab) {
                    if (!viewPagerSmoothScroll && pager != null && tab.getPosition() != pager.getCurrentItem()) {
                        pager.setCurrentItem(tab.getPosition(), false);
                    }
                }
            });
        }
    }

    /** Text colours, the selected one also colouring the indicator. */
    public void setColors(int normalColor, int selectedColor) {
        setTabTextColors(normalColor, selectedColor);
        setSelectedTabIndicatorColor(selectedColor);
    }
}
