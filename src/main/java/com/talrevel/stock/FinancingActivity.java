/*
 * Hosts a financing screen whose pages are FinancingFragment instances in a ViewPager with a tab
 * strip. onCreate uses the launch request to pick the tab set and a request ID: type 0 shows four
 * market tabs, and type 1 shows a single US tab with the strip hidden. The ID is set before the
 * adapter is attached, so every fragment created afterwards receives it. Results that reach
 * updateViewData are forwarded to the fragment of the page currently shown.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.ui.component.PagerSlidingTabStrip;

import trade.FinancingFragment;

public class FinancingActivity extends SystemBasicSubActivity {

    // 港股、美股、沪股通、深股通的标题与代码
    private final String[] allTitles = {"港股", "美股", "沪股通", "深股通"};
    private final String[] allCodes = {"HK", "US", "SH", "SZ"};
    // 一标题 一code 美股
    private final String[] usTitles = {"美股"};
    private final String[] usCodes = {"US"};

    /**
     * Tab titles and codes in use, set in onCreate to one of the arrays above; both arrays of a
     * pair have the same length, and the adapter's page count comes from tabTitles.
     */
    private String[] tabTitles;
    private String[] tabCodes;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private TabPagerAdapter pagerAdapter;

    // 各标签页的 Fragment
    private FinancingFragment hkFragment, usFragment, shFragment, szFragment;

    /**
     * Returns the fragment for a page, creating it once with that page's code. Page 0 always fills
     * hkFragment, so on the single-tab US screen hkFragment is created with code "US".
     */
    private Fragment setTabSelection(int index) {
        Fragment fg = null;
        switch (index) {
            case 0:
                if (hkFragment == null) {
                    hkFragment = new FinancingFragment(tabCodes[index], initRequest.getRequestID());
                }
                fg = hkFragment;
                break;
            case 1:
                if (usFragment == null) {
                    usFragment = new FinancingFragment(tabCodes[index], initRequest.getRequestID());
                }
                fg = usFragment;
                break;
            case 2:
                if (shFragment == null) {
                    shFragment = new FinancingFragment(tabCodes[index], initRequest.getRequestID());
                }
                fg = shFragment;
                break;
            case 3:
                if (szFragment == null) {
                    szFragment = new FinancingFragment(tabCodes[index], initRequest.getRequestID());
                }
                fg = szFragment;
                break;
            default:
                break;
        }
        return fg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        titleSearchBtn.setVisibility(View.VISIBLE);
        // 初始化标签
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // Stock mark "7" selects request 460, and marks 5, 21, 1 and 2 select 461; any other mark
        // leaves the ID as it came.
        if (initRequest.getType() == 0) {
            titleNameView.setText(initRequest.getTitle());
            if (initRequest.getStockMark().equals("7")) {
                initRequest.setRequestID(460);
            } else {
                if (initRequest.getStockMark().equals("5") || initRequest.getStockMark().equals("21") || initRequest.getStockMark().equals("1") || initRequest.getStockMark().equals("2")) {
                    initRequest.setRequestID(461);
                }
            }
            tabTitles = allTitles;
            tabCodes = allCodes;
        } else if (initRequest.getType() == 1) {
            titleNameView.setText(String.format("%s(美股)", initRequest.getTitle()));
            tabStrip.setVisibility(View.GONE);
            // On the US-only screen, mark 7 selects 478 and mark 5 selects 479; other marks keep
            // the incoming ID.
            if (initRequest.getStockMark().equals("7")) {
                initRequest.setRequestID(478);
            } else if (initRequest.getStockMark().equals("5")) {
                initRequest.setRequestID(479);
            }
            tabTitles = usTitles;
            tabCodes = usCodes;
        }

        // The limit equals the tab count, so every page stays alive once created and its fragment
        // field remains usable.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_financing);
    }

    @Override
    protected void refreshData() {

    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return setTabSelection(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds, for
            // example after the activity is recreated, without calling getItem; storing it here
            // keeps the fields pointing at the fragments on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    hkFragment = (FinancingFragment) fragment;
                    break;
                case 1:
                    usFragment = (FinancingFragment) fragment;
                    break;
                case 2:
                    shFragment = (FinancingFragment) fragment;
                    break;
                case 3:
                    szFragment = (FinancingFragment) fragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }
    }

    @Override
    protected void updateViewData(int requstCode, String result) {
        super.updateViewData(requstCode, result);
        // Only the four financing request IDs are forwarded. The result goes to the fragment at
        // the current page, which is hkFragment when there is only one tab.
        if (requstCode == 460 || requstCode == 461 || requstCode == 478 || requstCode == 479) {
            int index = viewPager.getCurrentItem();
            switch (index) {
                case 0:
                    hkFragment.updateViewData(requstCode, result);
                    break;
                case 1:
                    usFragment.updateViewData(requstCode, result);
                    break;
                case 2:
                    shFragment.updateViewData(requstCode, result);
                    break;
                case 3:
                    szFragment.updateViewData(requstCode, result);
                    break;
            }
        }
    }
}
