/*
 * Hosts the market screen as a two-page pager switched by two text tabs. Index 0 is a_gu_tab,
 * showing MyStockTabFragment, and index 1 is fund_tab, showing MarketStockFragment. A tab click
 * only moves the pager; the page-change listener then updates selected state and bold typeface and
 * stores currentTabIndex, so that field follows the pager. Swiping is turned off, so the tabs are
 * the only way to change page. While resumed, the fragment is registered on the default EventBus
 * and receives a sticky FlagValue that can hide the top shadow.
 */
package com.talrevel.stock.activity.main.fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrevel.stock.R;
import com.talrevel.stock.NetworkUnAvailableActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.ui.component.NoTransViewPager;
import com.umeng.analytics.MobclickAgent;


import app.model.FlagValue;

import app.ui2.StatusBarHelper;

import util3.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import tabs.TabFragmentPagerAdapter;

/**
 * 行情市场Fragment
 */
public class MarketFragment extends BaseFragment2 {


    @BindView(R.id.marketStockViewPager)
    NoTransViewPager marketStockViewPager;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.fund_tab)
    TextView fund_tab;
    @BindView(R.id.a_gu_tab)
    TextView a_gu_tab;
    @BindView(R.id.hotstockViewTopShadow)
    View hotstockViewTopShadow;
    /**
     * Indexed by page position and filled in onFirstVisible, so it must not be read before the
     * pages are set up.
     */
    private TextView[] tabViews = new TextView[2];
    /**
     * Index of the page currently shown. It starts at 0 so page 0 is marked selected during setup.
     */
    private int currentTabIndex = 0;
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any view other than fund_tab maps to page 0.
            int targetTabIndex = v.getId() == R.id.fund_tab ? 1 : 0;

            // Clicking the tab already shown does nothing, not even the analytics event.
            if (targetTabIndex == currentTabIndex) {
                return;
            }
            marketStockViewPager.setCurrentItem(targetTabIndex);

            if (targetTabIndex == 0) {
                MobclickAgent.onEvent(baseActivity, "fundbutton");
            } else {
                MobclickAgent.onEvent(baseActivity, "addbutton");
            }


        }
    };

    /**
     * Requests lazy inflation through setInflateLazy; the argument bundle is empty.
     */
    public static MarketFragment newInstance() {
        Bundle args = new Bundle();
        MarketFragment fragment = new MarketFragment();
        fragment.setArguments(args);
        fragment.setInflateLazy(true);
        return fragment;
    }

    @Override
    public void updateViewData(int caseNo, String result, String info) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market;
    }

    @OnClick({R.id.network_unavailable_bar})
    public void onClickNetWorkBarClick() {
        baseActivity.moveNextActivity(NetworkUnAvailableActivity.class, new ActivityRequestContext());
    }


    @OnClick({R.id.search})
    public void onClickSearchStock() {
        baseActivity.moveNextActivity(FundSearchActivity.class, null);
        VivoEventReporter.reportVivoEvent(baseActivity, "market_search");
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();

        StatusBarHelper.initStatusBarInsert(rootView.findViewById(R.id.statusBarInsert), getContext());

        //设置tabs
        List<Fragment> tabFragments = new ArrayList<>(2);

        // The add order fixes the page indices: page 0 must match tabViews[0] (a_gu_tab) and page
        // 1 must match tabViews[1] (fund_tab).
        tabFragments.add(MyStockTabFragment.newInstance());

        tabFragments.add(MarketStockFragment.newInstance());

        marketStockViewPager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(),
                tabFragments, new String[]{"自选", "基金"}));

        marketStockViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Returns when the stored index is re-selected, so a tab is never set and then
                // cleared in the same call.
                if (currentTabIndex == position) {
                    return;
                }

                // currentTabIndex still holds the previous page here, because it is only updated
                // after both tabs are restyled.
                tabViews[position].setSelected(true);
                tabViews[currentTabIndex].setSelected(false);

                tabViews[position].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabViews[currentTabIndex].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                currentTabIndex = position;

            }


        });

        // The listener above is attached before this array is filled. That works because the
        // listener only runs on later page changes.
        tabViews[0] = a_gu_tab;
        tabViews[1] = fund_tab;

        fund_tab.setOnClickListener(tabClickListener);
        a_gu_tab.setOnClickListener(tabClickListener);

        // onPageSelected would return early for index 0 anyway, so the starting tab is marked here
        // directly.
        tabViews[currentTabIndex].setSelected(true);
        tabViews[currentTabIndex].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        //禁止滑动
        marketStockViewPager.setNoScroll(true);

    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Paired with the registration in onFragmentResume, so events are handled only while the
        // fragment is resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFragmentResume(boolean isVisibleToUser) {
        super.onFragmentResume(isVisibleToUser);
        // Network state is re-read on every resume and passed to the base handler.
        onNetWorkChange(NetworkUtils.isNetworkAvailable());
        // 订阅通知
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StatusBarHelper.applyStatusBarStyle(baseActivity);
    }

    /**
     * Because the subscription is sticky, the last posted FlagValue is delivered on registration
     * even if it was posted while this fragment was paused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onHotStockViewEvent(FlagValue value) {
        // A false flag hides the shadow, while a true flag leaves it unchanged. Either way the
        // sticky event is then removed, so the next resume's registration does not receive it
        // again.
        if (!value.getFlag()) {
            hotstockViewTopShadow.setVisibility(View.GONE);
        }
        //消费掉
        EventBus.getDefault().removeStickyEvent(value);
    }
}
