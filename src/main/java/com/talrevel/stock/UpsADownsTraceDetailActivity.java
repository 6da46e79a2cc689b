/*
 * Shows three pages of UpsADownsTraceDetailFragment, built with indices 0, 1 and 2, in a ViewPager
 * tied to a TabSegment. ButterKnife binds the views after super.onCreate, and setupViewPager then
 * builds the adapter and tabs. setRefreshTime writes a shared data-update time into the header.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.fragment.UpsADownsTraceDetailFragment;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;

import androidx.core.content.ContextCompat;
import app.ui2.StatusBarHelper;

import java.util.ArrayList;
import java.util.Locale;

public class UpsADownsTraceDetailActivity extends SystemBasicShareActivity {

    @BindView(R.id.titleBack)
    ImageButton titleBack;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabSegment tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.timeTitle)
    TextView timeTitle;

    /**
     * Serves a fixed fragment list; titles come from pageTitles by the same position.
     */
    private static class TracePagerAdapter extends FragmentPagerAdapter {
        /**
         * Each position's title must match the fragment at that index, and getPageTitle throws
         * ArrayIndexOutOfBoundsException beyond index 2.
         */
        public static final String[] pageTitles = new String[]{"非一字涨停", "涨幅超5%", "跌幅超5%"};
        private ArrayList<Fragment> fragments;

        public TracePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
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

    private void setupViewPager() {
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>(3);
        fragmentArrayList.add(UpsADownsTraceDetailFragment.newInstance(0));
        fragmentArrayList.add(UpsADownsTraceDetailFragment.newInstance(1));
        fragmentArrayList.add(UpsADownsTraceDetailFragment.newInstance(2));
        TracePagerAdapter pagerAdapter = new TracePagerAdapter(getSupportFragmentManager(), fragmentArrayList);
        viewPager.setAdapter(pagerAdapter);
        // The indicator drawable is set before setupWithViewPager so the tabs are created with it.
        tabLayout.setIndicatorDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.red_indicator));
        tabLayout.setupWithViewPager(viewPager, true, true);
        // The outer tabs are aligned to the edges and the middle tab keeps its default gravity;
        // notifyDataChanged then applies the change.
        tabLayout.getTab(0).setGravity(Gravity.LEFT);
        tabLayout.getTab(2).setGravity(Gravity.RIGHT);
        tabLayout.notifyDataChanged();
        // A limit of 3 with only three pages keeps every fragment alive when the user swipes.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class reads it during its own setup; ButterKnife
        // binds the views instead.
        findViews = false;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarHelper.setTranslucent(this);
        StatusBarHelper.setLightMode(this);
        setupViewPager();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_ups_adowns_trace_detail);
    }

    @Override
    protected void refreshData() {

    }

    @OnClick(R.id.titleBack)
    public void onViewClicked() {
        goBack();
    }

    public void setRefreshTime(String refreshTime) {
        // The time row is only ever made visible, never hidden again, and only for non-empty text.
        // The text is still written every time, so null shows "数据更新：null".
        if (timeTitle.getVisibility() == View.GONE && !TextUtils.isEmpty(refreshTime)) {
            timeTitle.setVisibility(View.VISIBLE);
        }
        timeTitle.setText(String.format(Locale.CHINA, "数据更新：%s", refreshTime));
    }
}
