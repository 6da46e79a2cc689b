/*
 * Connects a ViewPager and a PagerSlidingTabStrip to a fixed array of fragments with titles. The
 * constructor only stores references. setupTabs does all the wiring, and it does nothing unless
 * all five of its inputs are non-null. The nested adapter serves fragments by position and takes
 * its page count from the titles.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class TabPagerController
{
    public int indicatorColor = 0xffef3c3c;  // 默认红色
    public int selectedTextColor = Color.WHITE; // 默认白色
    
    public Context context;
    public FragmentManager fragmentManager;
    public Fragment[] fragments;
    /**
     * Static, so every instance writes the same array and the titles of the last constructed
     * controller remain.
     */
    public static String[] titles;
    private String[] tabTitles;
    public ViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    
    public TabPagerController(Context context, FragmentManager fragmentManager, Fragment[] fragments, String[] titles, ViewPager viewPager, PagerSlidingTabStrip tabStrip)
    {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
        this.tabTitles = titles;
        this.viewPager = viewPager;
        this.tabStrip = tabStrip;
    }
    
    public void setupTabs()
    {
        if (fragmentManager != null & fragments != null & tabTitles != null & viewPager != null & tabStrip != null)
        {
            int tabSize = tabTitles.length;
            
            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(fragmentManager, fragments, tabTitles);
            
            viewPager.setAdapter(tabPagerAdapter);
            tabStrip.selectedTextBigger = true;
            tabStrip.selectedTextColor = 0xFF000000;
            tabStrip.setViewPager(viewPager);
            
            // Moving to page 1 and back leaves the first tab selected as the final state.
            viewPager.setCurrentItem(1);
            viewPager.setCurrentItem(0);
            // A limit equal to the tab count keeps each page's fragment alive once it has been
            // created.
            viewPager.setOffscreenPageLimit(tabSize);
            // The margin reuses the tab count as a dp value, so 4 tabs give 4dp, which is 12
            // pixels at a density of 3.
            int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabSize, context.getResources()
                .getDisplayMetrics());
            viewPager.setPageMargin(pageMargin);
        }
    }
    
    public static class TabPagerAdapter extends FragmentPagerAdapter
    {
        private Fragment[] fragments;
        private String[] titles;
        
        public TabPagerAdapter(FragmentManager fm, Fragment[] fragments, String[] titles)
        {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }
        
        @Override
        public int getCount()
        {
            // The count follows titles, so fragments needs at least as many entries or getItem
            // throws ArrayIndexOutOfBoundsException.
            return titles.length;
        }
        
        @Override
        public Fragment getItem(int position)
        {
            return fragments[position];
        }
        
        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles[position % titles.length];
        }
    }
}
