/*
 * Shows two pager tabs, a new-stock calendar and a list of sub-new stocks, switched through a
 * segmented tab bar. onCreate binds the views with ButterKnife, then initData builds both
 * fragments before the adapter that serves them. refreshData reloads only the calendar tab.
 * skinMode keeps the last applied skin, so onResume reapplies the tab bar and status bar only when
 * the global skin has changed.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.fragment.NewStockFragment;
import com.talrevel.stock.fragment.SubNewStockFragment;
import com.talrevel.stock.ui.component.segment.SegmentedTab;

import app.ui2.StatusBarHelper;

import java.util.Arrays;

public class NewStockActivity extends SystemBasicSubActivity {

    @BindView(R.id.calendarTabLayout)
    SegmentedTab calendarTabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.backBtn)
    ImageView backBtn;


    private String[] tabTitles = {"新股日历", "次新股"};

    /**
     * Slot 0 holds the calendar fragment and slot 1 the sub-new fragment, matching tabTitles;
     * setupFragments fills both.
     */
    private Fragment[] fragments = new Fragment[2];

    @Override
    protected void setLayout() {
        setContentView(R.layout.newstock_calendar);
    }

    @Override
    protected void refreshData() {
        // Only tab 0 has a reload. When tab 1 is showing, refreshData does nothing.
        if (viewPager != null &&  fragments!= null && fragments.length > 1){
            int index = viewPager.getCurrentItem();
            if (index == 0){
                ((NewStockFragment) fragments[0]).requestData();
            }
        }
    }


    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (fragments != null && fragments.length > 1) {
            }
        }

    }

    /**
     * 设置每个tab页对应的fragment
     */
    private void setupFragments() {
        fragments[0] = NewStockFragment.newInstance(0);
        fragments[1] = SubNewStockFragment.newInstance();
    }

    public class StockPagerAdapter extends FragmentStatePagerAdapter {
        public StockPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        /**
         * Returning POSITION_NONE makes the pager treat every page as removed when
         * notifyDataSetChanged is called, so FragmentStatePagerAdapter asks getItem for them
         * again.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE; // 告诉它没有缓存
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances rather than creating new ones, so setupFragments must
            // run before the adapter is set.
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return (Fragment) super.instantiateItem(container, position);
        }
    }



    /**
     * Records the skin in use when the activity is created, so onResume can tell whether the
     * global SKIN_MODE has changed since then.
     */
    private int skinMode = MyApplication.SKIN_MODE;

    @Override
    protected boolean hasNetworkUnavailableLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before calendarTabLayout, viewPager or backBtn are used; until then those
        // fields are null.
        ButterKnife.bind(this);
        translatedStatusBar();
        setStatusBarPaddingAndHeightInsertView(findViewById(R.id.statusBarInsert));
        calendarTabLayout.applySkin();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skin mode 1 gets the night status bar and any other value gets the day one. The new mode
        // is stored so the skin is not reapplied on the next resume.
        if (MyApplication.SKIN_MODE != skinMode){
            calendarTabLayout.applySkin();
            if (MyApplication.SKIN_MODE == 1){
                StatusBarHelper.applyNightStatusBar(this);
            }else {
                StatusBarHelper.applyDayStatusBar(this);
            }
            skinMode = MyApplication.SKIN_MODE;
        }
    }

    private void initData() {
        DaoUtil.init(this);
        setupFragments();
        StockPagerAdapter adapter = new StockPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The tab bar is attached to the pager first and then given the two titles.
        calendarTabLayout.setupWithViewPager(viewPager);
        calendarTabLayout.setup(Arrays.asList(tabTitles));
        viewPager.addOnPageChangeListener(new PageChangeListener());

        backBtn.setOnClickListener(this::closeActivity);


    }

    /**
     * Falls back to tab 0 while viewPager is not bound.
     */
    public int getCurrentIndex(){
        if (viewPager != null){
            return viewPager.getCurrentItem();
        }
        return 0;
    }

    private void closeActivity(View v){
        finish();
    }


}
