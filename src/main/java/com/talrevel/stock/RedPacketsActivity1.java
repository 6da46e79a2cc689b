/*
 * Hosts a two-tab pager, with a red-packets fragment at index 0 and an events fragment at index 1,
 * and binds the tab strip to that ViewPager. setTabSelection creates one fragment per index on
 * first use, caches it in a field and records currentTab. The adapter's getItem goes through it,
 * and instantiateItem then overwrites the cached fields with whatever fragment the FragmentManager
 * actually returns. updateViewData forwards server responses, by request id, to those cached
 * fragments. When connectivity comes back, through the reload button or onNetworkChanged, the
 * pager is shown again and the offline layout is hidden.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.ui.component.PagerSlidingTabStrip;

import util3.NetworkUtils;

import trade.WonderActivityFragment;
import trade.RedPacketsFragment;

public class RedPacketsActivity1 extends SystemBasicSubActivity {

    private RelativeLayout networkUnavailableLayout;
    private TextView reloadButton;
    private TabPagerAdapter tabPagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private RedPacketsFragment myPacketsFragment;
    private WonderActivityFragment eventsFragment;
    private int currentTab = TAB_MY_GIFT; // 默认设置为我的礼赠标签页
    private ViewPager viewPager;
    /**
     * Its length is the page count, and its order must match the indices handled in
     * setTabSelection and instantiateItem (0 for red packets, 1 for events).
     */
    private static final String[] tabTitles = {"我的红包","精彩活动"};
    private static final int TAB_MY_GIFT = 0;
    /**
     * Returns null for any index other than 0 or 1. Because getItem calls this, currentTab ends up
     * as the last index the adapter created, not necessarily the visible page, since
     * onPageSelected does nothing.
     */
    private Fragment setTabSelection(int index) {
        currentTab = index;
        Fragment fragment = null;
        switch (index) {
            case TAB_MY_GIFT:
                if (myPacketsFragment == null) {
                    myPacketsFragment = new RedPacketsFragment();
                }
                fragment = myPacketsFragment;
                break;
            case 1:
                if (eventsFragment == null) {
                    eventsFragment = new WonderActivityFragment();
                }
                fragment = eventsFragment;
                break;

        }

        return fragment;

    }

    @Override
    protected boolean hasNetworkUnavailableLayout() {
        return true;
    }
    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_red_packets1);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaoUtil.init(this);
        networkUnavailableLayout = findViewById(R.id.network_unavailable_layout);
        reloadButton = findViewById(R.id.reload_btn);
        reloadButton.setOnClickListener(reloadClickListener);
        quoteTitleName.setVisibility(View.GONE);
        mainTitleLine.setVisibility(View.GONE);

        tabStrip = findViewById(R.id.tabs);
        tabStrip.selectedTextBigger = true;
        tabStrip.setShouldExpand(true);
        // Opaque black in ARGB form.
        tabStrip.selectedTextColor = 0xff000000;
        viewPager = findViewById(R.id.pager);

        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
        tabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(pageChangeListener);

        if (initRequest != null && initRequest.getType() == 2) {
            AppNavigator.requestWatchlistUpdate(initRequest.getNewsId(),  initRequest.getBsType());
        }
    }

    /**
     * Acts only when NetworkUtils reports a connection, otherwise the offline layout stays up.
     * setTabSelection here only makes sure the fragment for currentTab exists; it does not move
     * the pager.
     */
    View.OnClickListener reloadClickListener = new View.OnClickListener() {

        public void onClick(View view) {
            if (view.getId() == R.id.reload_btn) {
                if (NetworkUtils.isNetworkAvailable()) {
                    setTabSelection(currentTab);
                    viewPager.setVisibility(View.VISIBLE);
                    networkUnavailableLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void updateViewData(int mCurCmd, String result) {
        // Ids other than 361, 344 and 348 are handled only by the base class.
        super.updateViewData(mCurCmd, result);
        // Responses are routed by request id to the fragment that owns them. This assumes
        // setTabSelection or the pager has already provided that fragment.
        if (mCurCmd == 361) {
            eventsFragment.updateViewData(mCurCmd, result);
        } else if (mCurCmd == 344) {
            myPacketsFragment.updateViewData(mCurCmd, result);
        } else if (mCurCmd == 348) {
            myPacketsFragment.updateViewData(mCurCmd, result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        super.onNetworkChanged(isConnected);

        // Only reconnection is handled here; a disconnect changes nothing in this override.
        if (isConnected) {
            setTabSelection(currentTab);
            viewPager.setVisibility(View.VISIBLE);
            networkUnavailableLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新数据
     */
    @Override
    protected void refreshData() {
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    };

    /**
     * FragmentPagerAdapter keeps one fragment per position in the FragmentManager, so getItem runs
     * only when no fragment exists yet for that position.
     */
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

        /**
         * After the activity is recreated, super returns the restored fragment without calling
         * getItem. Reassigning the fields here keeps updateViewData routed to the fragments that
         * are actually attached.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == TAB_MY_GIFT) {
                myPacketsFragment = (RedPacketsFragment) fragment;
            } else if (position == 1) {
                eventsFragment = (WonderActivityFragment) fragment;
            }
            return fragment;
        }

    }

    /**
     * Smoothly scrolls to index; ViewPager clamps an out-of-range index to the first or last page.
     */
    public void current(int index) {
        viewPager.setCurrentItem(index, true);
    }
}
