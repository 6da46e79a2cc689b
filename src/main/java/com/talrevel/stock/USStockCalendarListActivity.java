/*
 * Hosts two tab pages of new-listing data in one pager: UsNewStockListFragment first, then
 * IpoListFragment, titled by pageTitles at the same positions. The TabLayout takes its tabs from
 * the pager's adapter, and the activity sends no request of its own.
 */
package com.talrevel.stock;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.fragment.UsNewStockListFragment;
import com.talrevel.stock.ui.component.NoTransViewPager;

import util3.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import trade.IpoListFragment;

public class USStockCalendarListActivity extends SystemBasicSubActivity {

    private NoTransViewPager viewPager;
    /**
     * Read by position in getPageTitle, so it must have as many entries as fragments.
     */
    private String[] pageTitles = {"新股预告","已上市"};
    private List<Fragment> fragments = new ArrayList<>();

    private void setupTabLayout() {
        TabLayout tabLayout = findViewById (R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        DensityUtils.adjustTabLayout(tabLayout, 2, 56);
    }

    private void setupViewPager() {
        // Clearing first keeps exactly two fragments if this runs again.
        fragments.clear ();
        fragments.add (UsNewStockListFragment.newInstance ());
        fragments.add (IpoListFragment.newInstance ());
        viewPager = findViewById (R.id.vp_us_calendar);
        viewPager.setNoScroll (true);
        viewPager.setAdapter(new CalendarPagerAdapter(getSupportFragmentManager()));
    }

    private void initView() {

        titleNameView.setText ("新股日历");
        // The pager and its adapter exist before the TabLayout is linked, so the tabs are built
        // from the adapter's titles.
        setupViewPager ();
        setupTabLayout ();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_usstock_calendar_list);
    }

    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID,result);
    }

    private class CalendarPagerAdapter extends FragmentPagerAdapter {

        CalendarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Page count follows the fragment list, while titles come from the separate array.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }


    }


}
