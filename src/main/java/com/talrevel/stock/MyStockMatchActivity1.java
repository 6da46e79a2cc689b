/*
 * Hosts a two-tab pager of match lists: tab 0 holds ongoing matches and tab 1 holds match history.
 * The pager creates each tab's fragment lazily through setTabSelection. instantiateItem then keeps
 * ongoingFragment and historyFragment pointing at the fragments actually attached. updateViewData
 * sends each response to one of those fields. Fragments can read the userId from onCreate through
 * getUserId_2.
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

import trade.MyMatchHistoryFragment;
import trade.OngoingMatchFragment;

public class MyStockMatchActivity1 extends SystemBasicSubActivity {
    private OngoingMatchFragment ongoingFragment;
    private MyMatchHistoryFragment historyFragment;
    private ViewPager viewPager;
    private MatchPagerAdapter pagerAdapter;
    private static final String[] TAB_TITLES = {"进行中赛事", "历史参赛"};

    private PagerSlidingTabStrip tabStrip;

    private String userId;

    /**
     * 根据传入的index参数返回对应tab页的Fragment。
     *
     * @param index      每个tab页对应的下标。0表示进行中赛事，1表示历史参赛。
     */
    private Fragment setTabSelection(int index) {
        // Each fragment is created on first request and then reused, so repeated calls for the
        // same index return the same instance.
        switch (index) {
            case 0: {
                if (ongoingFragment == null) {
                    // 如果Fragment为空，则创建一个
                    ongoingFragment = new OngoingMatchFragment();
                }
                return ongoingFragment;
            }

            case 1: {
                if (historyFragment == null) {
                    // 如果Fragment为空，则创建一个
                    historyFragment = new MyMatchHistoryFragment();
                }
                return historyFragment;
            }

            default:
                break;
        }
        // An index outside 0 and 1 gives null; the pager asks only for 0 and 1, since getCount
        // equals the two titles.
        return null;
    }


    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_my_stock_match1);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void updateViewData(int what, String result) {
        super.updateViewData(what, result);
        // Responses 411 and 414 go to the ongoing tab and 412 goes to the history tab. The
        // matching fragment must already have been instantiated by the pager.
        if (what == 411) {
            ongoingFragment.updateViewData(what, result);
        } else if (what == 412) {
            historyFragment.updateViewData(what, result);
        } else if (what == 414) {
            ongoingFragment.updateViewData(what, result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        // The title bar and the tab strip both get status-bar padding, since the status bar is
        // made translucent above.
        setStatusBarPaddingAndHeight(mainTitleLayout);
        userId = initRequest.getUserId();
        quoteTitleName.setVisibility(View.GONE);
        mainTitleLine.setVisibility(View.GONE);
        tabStrip = findViewById(R.id.tabs);
        setStatusBarPaddingAndHeight(tabStrip);
        tabStrip.selectedTextBigger = true;
        tabStrip.applySkinTheme = true;
        tabStrip.setShouldExpand(true); //设置每一个tab是否应该均匀的分布
        // Opaque black in ARGB for the selected tab's text.
        tabStrip.selectedTextColor = 0xFF000000;
        viewPager = (ViewPager)findViewById(R.id.pager);
        pagerAdapter = new MatchPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

    }

    /**
     * Returns the id read from initRequest in onCreate; it is null before onCreate runs.
     */
    public String getUserId_2() {
        return userId;
    }

    public class MatchPagerAdapter extends FragmentPagerAdapter {
        public MatchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return setTabSelection(position);
        }

        /**
         * FragmentPagerAdapter may hand back a fragment that the FragmentManager already holds,
         * such as after the activity is recreated, without calling getItem. Reassigning the fields
         * here keeps updateViewData sending responses to the attached fragment.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                ongoingFragment = (OngoingMatchFragment) fragment;
            } else if (position == 1) {
                historyFragment = (MyMatchHistoryFragment) fragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
