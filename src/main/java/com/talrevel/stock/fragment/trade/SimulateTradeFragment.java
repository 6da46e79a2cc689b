/*
 * Hosts two simulated-trading pages, VirtualTradeFragment and HkSimulateTradeFragment, in a
 * ViewPager under a TabSegment tab strip. The pages are built only on the first visible call,
 * content pager first and tabs second. The page last shown is restored from TradePreferences and
 * saved again on every page change. Selecting a page tells a TradeTabFragment parent to hide its
 * title mask and swaps the top and content backgrounds, and network changes reach only the page
 * currently shown.
 */
package com.talrevel.stock.fragment.trade;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.main.fragment.TradeTabFragment;
import com.talrevel.stock.data.manager.TradePreferences;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;

import app.ui2.StatusBarHelper;

import util3.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SimulateTradeFragment extends BaseFragment2 {

    private TabSegment tabSegment;
    private View topView;
    private ViewPager contentPager;
    private LinearLayout contentLayout;
    /**
     * Shared with SimulatePagerAdapter, which reads pages by index; it stays empty until
     * onFirstVisible.
     */
    private List<Fragment> pages = new ArrayList<>();

    public static SimulateTradeFragment newInstance() {
        Bundle args = new Bundle();
        SimulateTradeFragment fragment = new SimulateTradeFragment();
        fragment.setArguments(args);
        // Lazy inflation is requested here, and the pager and tabs are built later in
        // onFirstVisible.
        fragment.setInflateLazy(true);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simulate;
    }

    @Override
    protected void initView(View rootView) {
        setStatusBarPaddingAndHeight(rootView.findViewById(R.id.topView));
    }

    private void setStatusBarPaddingAndHeight(View topView) {
        // From API 23 the top bar height is the status bar height plus 45dp; for example a 72px
        // status bar and a dp2px result of 135px give 207px. Older versions keep the layout
        // height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusHeight = StatusBarHelper.getStatusBarHeight(topView.getContext());
            topView.getLayoutParams().height = statusHeight + DensityUtils.dp2px(getContext(), 45.0F);
        }
    }

    public void onTabSelected(int position) {
        //通知外层父类页面 更改tab的状态
        notifyParentTabChanged();

        // Page 0 ends with transparent top and tab backgrounds and simulate_as_bg as the content;
        // any other page gets transparent bars and simulate_hk_bg.
        if (position == 0) {
            setTabBackgroundRed();//重设置红色不透明背景
            setTabSegmentTransparent(); //重设置透明tab背景
            setTabBackgroundTransparent();
            contentLayout.setBackgroundResource(R.drawable.simulate_as_bg);
        } else {
            setTabBackgroundTransparent();
            contentLayout.setBackgroundResource(R.drawable.simulate_hk_bg);
        }

    }

    public void setTabBackgroundTransparent() {
        topView.setBackgroundResource(R.drawable.transparent_background);
        tabSegment.setBackgroundResource(R.drawable.transparent_background);
    }

    public void setTabSegmentTransparent() {
        tabSegment.setBackgroundResource(R.drawable.transparent_background);
    }

    public void setTabBackgroundRed() {
        topView.setBackgroundResource(R.drawable.trade_title_bg_red);
        tabSegment.setBackgroundResource(R.drawable.trade_title_bg_red);
    }

    private void notifyParentTabChanged() {
        if (getParentFragment() instanceof TradeTabFragment) {
            TradeTabFragment parentFragment = (TradeTabFragment) getParentFragment();
            parentFragment.hideTitleMask();
        }
    }


    private void initTabSegment(View rootView) {
        topView = rootView.findViewById(R.id.topView);
        tabSegment = (TabSegment) rootView.findViewById(R.id.tab_layout);
        tabSegment.setNeedAnimate(false);
        // contentPager must already exist, so initContentPager runs first; topView and tabSegment
        // are set before restoreCurrentTab because a page change it causes runs onTabSelected,
        // which uses them.
        tabSegment.setupWithViewPager(contentPager, true, false);
        restoreCurrentTab();
    }

    private void initContentPager(View rootView) {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
        // Clearing first keeps a second call from appending duplicate pages.
        pages.clear();

        pages.add(VirtualTradeFragment.newInstance());
        pages.add(HkSimulateTradeFragment.newInstance());

        contentPager = (ViewPager) rootView.findViewById(R.id.simulate_viewpager);
        contentPager.setAdapter(new SimulatePagerAdapter(getChildFragmentManager()));

        contentPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                onTabSelected(position);
                // Saving the index here lets restoreCurrentTab return to this page next time.
                TradePreferences.setLastSimulateType(getContext(), position);
            }
        });
    }

    private void restoreCurrentTab() {
        // A saved index that differs from the current page fires the listener and so
        // onTabSelected; the content background is also set here, which covers index 0, where
        // ViewPager dispatches no selection because the page does not change.
        contentPager.setCurrentItem(TradePreferences.getLastSimulateType(getContext()));
        if (TradePreferences.getLastSimulateType(getContext()) == 0) {
            contentLayout.setBackgroundResource(R.drawable.simulate_as_bg);
        } else {
            contentLayout.setBackgroundResource(R.drawable.simulate_hk_bg);
        }
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        initContentPager(rootView);
        initTabSegment(rootView);
    }

    @Override
    public void onNetWorkChange(boolean isOn) {
        super.onNetWorkChange(isOn);
        // The empty check also guards contentPager, which is set only when pages are filled; only
        // the current page, if it is an added BaseFragment, gets the change.
        if (pages == null || pages.isEmpty()) return;
        for (int i = 0; i < pages.size(); i++) {
            if (i == contentPager.getCurrentItem()) {
                Fragment fragment = pages.get(i);
                if (fragment instanceof BaseFragment && fragment.isAdded()) {
                    ((BaseFragment) fragment).onNetWorkChange(isOn);
                }
            }
        }
    }


    @Override
    public void updateViewData(int requestCode, String result, String value) {

    }

    @Override
    public void responseErrorCallBack(int errorCode, Exception ex) {
        super.responseErrorCallBack(errorCode, ex);
        // After an error the backgrounds and parent mask are reset for the current page; this
        // needs contentPager from onFirstVisible.
        onTabSelected(contentPager.getCurrentItem());
    }

    /**
     * Returns the prebuilt instances in pages through the child fragment manager; position 0 is
     * titled 沪深模拟 and every other position 港美股模拟.
     */
    private class SimulatePagerAdapter extends FragmentPagerAdapter {

        SimulatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "沪深模拟";
            } else {
                return "港美股模拟";
            }
        }
    }

}
