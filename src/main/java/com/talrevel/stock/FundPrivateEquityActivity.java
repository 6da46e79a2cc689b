/*
 * Hosts a two-tab pager: the first tab shows a FundPrivateEquityFragment and the second a
 * FundRankingFragment, titled from tabTitles. The adapter creates each fragment on first use and
 * keeps the activity's fields pointing at the instances the pager really shows, while a
 * page-change listener records the selected tab in currentPage. On every resume, refreshData
 * queues one request for the current tab, ID 1 for the first and 184 for the second, and
 * updateViewData routes each reply by request ID to the matching fragment.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.ui.component.PagerSlidingTabStrip;

import trade.FundPrivateEquityFragment;
import trade.FundRankingFragment;

import util3.NotifyCallback;

public class FundPrivateEquityActivity extends SystemBasicSubActivity implements NotifyCallback {

    //上下文
    private static final String[] tabTitles = new String[]{"私募", "我的账户"};
    /**
     * Index of the selected tab; only PageChangeListener changes it, and refreshData reads it to
     * choose a request.
     */
    private int currentPage = 0;

    //界面元素
    private View backButton;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    //页面
    private FundPrivateEquityFragment privateEquityFragment;
    private FundRankingFragment myAccountFragment;

    //事件
    View.OnClickListener backClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.go_back:
                    break;
            }

        }
    };

    private void initView(){
        backButton = this.findViewById(R.id.go_back);
    }

    /**
     * Returns the cached fragment for a position, creating it on first use. Positions other than 0
     * and 1 give null, and getCount's value of two keeps the pager from asking for them.
     */
    private Fragment setTabSelection(int position) {
        switch (position) {
            case 0:
                if (privateEquityFragment == null) {
                    privateEquityFragment = new FundPrivateEquityFragment();
                }
                return privateEquityFragment;
            case 1:
                if (myAccountFragment == null) {
                    myAccountFragment = new FundRankingFragment();
                }
                return myAccountFragment;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        backButton.setOnClickListener(backClickListener);

        tabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.tabs);
        viewPager = (ViewPager) this.findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Converts 4 dp into pixels for this device's density, e.g. 8 px at density 2.0.
        final int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(1, true);

        // 监听相关事件
        this.tabStrip.setOnPageClickNotifyListener(this);
        this.tabStrip.setOnPageChangeListener(new PageChangeListener());
        // The limit is above the page count of two, so once both fragments are created neither
        // page is torn down while switching tabs.
        viewPager.setOffscreenPageLimit(7);
        // The pager ends on the first tab, which matches currentPage's starting value of 0.
        viewPager.setCurrentItem(0, true);
    }

    @Override
    public void onNotify(int id) {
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
        public Fragment getItem(int position) {
            return setTabSelection(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the activity is recreated, FragmentPagerAdapter can reuse fragments already
            // held by the FragmentManager without calling getItem. Reassigning the fields from the
            // returned item keeps updateViewData and refreshData working on the visible instances.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                privateEquityFragment = (FundPrivateEquityFragment) item;
            } else if (position == 1) {
                myAccountFragment = (FundRankingFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected void refreshData() {
        // A tab whose fragment hasn't been created yet gets no request, so an early resume may
        // queue nothing.
        if (privateEquityFragment != null && currentPage == 0) { //刷新私募导航
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(1);
            this.addRequestToRequestCache(requestContext);
        } else if (myAccountFragment != null && currentPage == 1) {  //刷新我的账户
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(184);
            this.addRequestToRequestCache(requestContext);
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_private_equity);
    }

    @Override
    public void updateViewData(int requestId, String jsonString) {
        super.updateViewData(requestId, jsonString);
        // Any exception raised while a fragment applies the data is printed and swallowed, so a
        // bad reply doesn't close the screen.
        try {
            switch (requestId) {
                case 1:
                    if (privateEquityFragment == null) {
                        privateEquityFragment = new FundPrivateEquityFragment();
                    }
                    privateEquityFragment.updateViewData(requestId, jsonString);
                    break;
                case 184:
                // Replies 184 and 375 both go to the second tab's fragment, which receives the
                // request ID so it can tell them apart.
                case 375:  //我的账户
                    if (myAccountFragment == null) {
                        myAccountFragment = new FundRankingFragment();
                    }
                    myAccountFragment.updateViewData(requestId, jsonString);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
