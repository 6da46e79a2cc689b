/*
 * Hosts a four-tab ranking screen in which a ViewPager shows one prebuilt fragment per tab and a
 * custom tab strip is linked to it. The fragments are created once in initViews and stored in the
 * fragments array, which the pager adapter, the tab listener, refreshData and onNetworkChanged all
 * index by page position. Only pages holding a GeniusRankFragment receive data refreshes and tab
 * select or unselect calls; the page at index 2 holds a different fragment type and is passed over
 * by every instanceof check. View fields are filled by ButterKnife in setLayout, and initViews is
 * deferred with a post so it runs after onCreate returns.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.fragment.GeniusFirstFragment;
import com.talrevel.stock.fragment.GeniusRankFragment;
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom;

public class GeniusRankListActivity extends SystemBasicSubActivity {

    /**
     * Tab titles in page order; the adapter's page count is this array's length, so it must stay
     * the same size as the fragments array.
     */
    private static final String[] TAB_TITLES = new String[]{"月收益榜", "周收益榜",
            "总收益榜", "人气榜"};
    @BindView(com.talrevel.stock.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.statusBarInsert)
    View statusBarInsert;
    @BindView(com.talrevel.stock.R.id.mTabLayout)
    TabLayoutIndicatorWidthCustom mTabLayout;
    @BindView(R.id.network_unavailable_layout)
    RelativeLayout networkUnavailableLayout;
    @BindView(R.id.iv_hot_rank)
    ImageView iv_hot_rank;
    /**
     * Page shown first, taken from the request index when it is 1 to 3 and 0 otherwise.
     */
    private int selectedTab = 0;
    /**
     * One fragment per page, indexed exactly like TAB_TITLES; entries stay null until initViews
     * fills them.
     */
    private Fragment[] fragments = new Fragment[4];


    @Override
    protected void setLayout() {
        setContentView(R.layout.genius_tab_list);
        // Binds the annotated view fields right after the content view is set; every later use of
        // those fields depends on this having run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeightInsertView(statusBarInsert);

        // Pager and tab setup are queued on the decor view, so they run on the UI thread after
        // onCreate has finished instead of inside it.
        getWindow().getDecorView().post(() -> initViews());

    }

    private void initViews() {
        titleNameView.setText("牛人榜");
        iv_hot_rank.setVisibility(View.VISIBLE);
        // Out-of-range values fall back to the first tab, for example an index of 5 or 0 gives 0,
        // while 2 opens the third page.
        selectedTab = initRequest.getIndex() > 0 && initRequest.getIndex() <= 3 ? initRequest.getIndex() : 0;
        // Pages 0, 1 and 3 are GeniusRankFragment instances created with arguments 1, 2 and 3;
        // page 2 is the only GeniusFirstFragment.
        fragments[0] = GeniusRankFragment.newInstance(1);
        fragments[1] = GeniusRankFragment.newInstance(2);
        fragments[2] = GeniusFirstFragment.newInstance();
        fragments[3] = GeniusRankFragment.newInstance(3);


        RankPagerAdapter adapter = new RankPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The saved tab is applied without animation before the tab strip is attached to the
        // pager.
        mViewPager.setCurrentItem(selectedTab, false);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setViewPagerSmoothScroll(false);
        mTabLayout.addOnTabSelectedListener(new TabSelectedListener());

        //设置缓存页数
        mViewPager.setOffscreenPageLimit(4);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onNetworkChanged(boolean availability) {
        super.onNetworkChanged(availability);
        if (availability) {
            refreshData();
            networkUnavailableLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            if (mViewPager != null) {
                int pos = mViewPager.getCurrentItem();
                if (fragments != null && fragments.length > 1 && fragments[pos] instanceof GeniusRankFragment) {
                    GeniusRankFragment fragment = (GeniusRankFragment) fragments[pos];
                    if (fragment != null && fragment.getDataCount() == 0) {
                        networkUnavailableLayout.setVisibility(View.VISIBLE);
                        mViewPager.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void refreshData() {
        if (mViewPager != null) {
            int pos = mViewPager.getCurrentItem();
            if (fragments != null && fragments.length > 1 && fragments[pos] instanceof GeniusRankFragment) {
                GeniusRankFragment fragment = (GeniusRankFragment) fragments[pos];
                if (fragment != null) {
                    fragment.requestData();
                }
            }
        }
    }

    @Override
    protected boolean hasNetworkUnavailableLayout() {
        return true;
    }

    /**
     * Forwards select and unselect events, with the tab position, to the rank fragment on that
     * page; a reselect does nothing.
     */
    public class TabSelectedListener implements TabLayoutIndicatorWidthCustom.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayoutIndicatorWidthCustom.Tab tab) {
            int pos = tab.getPosition();

            if (fragments != null && fragments.length > 1 && fragments[pos] instanceof GeniusRankFragment) {
                GeniusRankFragment fragment = (GeniusRankFragment) fragments[pos];
                if (fragment != null) {
                    fragment.onTabSelected(pos);
                }
            }

        }

        @Override
        public void onTabUnselected(TabLayoutIndicatorWidthCustom.Tab tab) {
            int pos = tab.getPosition();

            if (fragments != null && fragments.length > 1 && fragments[pos] instanceof GeniusRankFragment) {
                GeniusRankFragment fragment = (GeniusRankFragment) fragments[pos];
                if (fragment != null) {
                    fragment.onTabUnselected(pos);
                }
            }

        }

        @Override
        public void onTabReselected(TabLayoutIndicatorWidthCustom.Tab tab) {

        }
    }

    /**
     * Serves the fragments already held in the activity's array instead of building new ones in
     * getItem.
     */
    public class RankPagerAdapter extends FragmentPagerAdapter {

        public RankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
