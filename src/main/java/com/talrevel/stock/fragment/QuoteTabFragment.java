/*
 * Hosts the quote tab: a watch-list page and a market page in a ViewPager driven by a
 * SegmentedTab. Setup happens on first visibility: the status bar insert, DAO initialisation, page
 * creation and the pager adapter. Resume and pause are forwarded only to the page currently shown,
 * and the status bar switches between night and day style whenever the global skin mode has
 * changed since the last resume. Selecting a page tells the market page whether it is shown.
 */
package com.talrevel.stock.fragment;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.main.fragment.MarketStockFragment;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.fragment.base.BaseStockFragment;
import com.talrevel.stock.stockwatching.StockWatchingFragment;
import com.talrevel.stock.ui.component.segment.SegmentedTab;
import app.ui2.StatusBarHelper;

import java.util.Arrays;

public class QuoteTabFragment extends BaseStockFragment {

    @BindView(R.id.innerTabLayout)
    SegmentedTab innerTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private Fragment[] pages;
    private String[] titles;

    /**
     * Skin mode applied at the last resume. It starts at 0, so a first resume in mode 1 switches
     * to the night bar, while mode 0 changes nothing.
     */
    private int skinMode;

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        StatusBarHelper.setStatusBarInsert(rootView.findViewById(R.id.statusBarInsert), getContext());
        setupTabs();
    }


    private void setupTabs() {
        // DaoUtil is initialised before the pages are created. The pager gets its adapter before
        // the tab is linked to it, and the tab then receives the titles.
        DaoUtil.init(baseActivity);
        initPages();

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(baseActivity.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        innerTabLayout.setupWithViewPager(viewPager);
        innerTabLayout.setup(Arrays.asList(titles));
        viewPager.addOnPageChangeListener(new QuoteTabFragment.TabPageChangeListener());
    }


    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (MyApplication.SKIN_MODE != skinMode) {
            // Mode 1 selects the night status bar; any other value selects the day bar.
            if (MyApplication.SKIN_MODE == 1) {
                StatusBarHelper.setNightStatusBar(baseActivity);
            } else {
                StatusBarHelper.setDayStatusBar(baseActivity);
            }
            skinMode = MyApplication.SKIN_MODE;
        }

        // pages is null until setupTabs runs, so resume and pause do nothing before first
        // visibility. Each page must be a BaseStockFragment for the cast to succeed.
        if (pages == null || pages.length <= 0) {
            return;
        }

        int currentIndex = viewPager.getCurrentItem();

        BaseStockFragment baseStockFragment = (BaseStockFragment) pages[currentIndex];
        baseStockFragment.onFragmentResume();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (pages == null || pages.length <= 0) {
            return;
        }

        int currentIndex = viewPager.getCurrentItem();
        BaseStockFragment baseStockFragment = (BaseStockFragment) pages[currentIndex];
        baseStockFragment.onFragmentPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.subquote3;
    }


    private void initPages() {
        // Index 0 is the watch list and index 1 the market page; onPageSelected relies on this
        // order.
        pages = new Fragment[2];
        pages[0] = StockWatchingFragment.Factory.createFragment();
        pages[1] = MarketStockFragment.newInstance();
    }

    /**
     * 页面切换相应的事件
     */
    class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg1px) {
        }

        @Override
        public void onPageSelected(int position) {
            // Selecting position 1 calls onSelected on the market page and position 0 calls
            // onUnselected; the watch-list page is not notified.
            if (pages == null || pages.length <= 1) {
                return;
            }
            StockWatchingFragment stockWatchingFragment = (StockWatchingFragment) pages[0];
            MarketStockFragment stockBrowseFragment = (MarketStockFragment) pages[1];

            if (position == 1) {
                stockBrowseFragment.onSelected();
            } else if (position == 0) {
                stockBrowseFragment.onUnselected();
            }
        }
    }

    /**
     * The pager needs titles to have one entry per element of pages, because the count and page
     * titles come from titles while the fragments come from pages.
     */
    public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return pages[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return (Fragment) super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every item as changed on notifyDataSetChanged
            // and recreate it.
            return POSITION_NONE;
        }
    }

}
