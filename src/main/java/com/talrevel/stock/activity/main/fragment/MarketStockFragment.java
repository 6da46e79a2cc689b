/*
 * Shows market pages in a tab layout linked to a pager. Visibility changes and request errors are
 * relayed to the current page when it is a LazyPageFragment. onFirstVisible builds the page list
 * once, and every dispatch path reads the pager's current item, so calls made before setup or
 * after the views are cleared are stopped by null and size checks. Tab selection, scroll start and
 * scroll idle each tell a page whether it is visible, and onSelected and onUnselected let the host
 * do the same. A network bar is shown while offline and opens NetworkUnAvailableActivity when
 * tapped.
 */
package com.talrevel.stock.activity.main.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrevel.stock.R;
import com.talrevel.stock.NetworkUnAvailableActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.fragment.FundFragment;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.ui.component.NoTransViewPager;
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom;

import util3.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import trade.LazyPageFragment;

import tabs.TabFragmentPagerAdapter;

public class MarketStockFragment extends BaseFragment2 {
    @BindView(R.id.marketTabLayout)
    TabLayoutIndicatorWidthCustom marketTabLayout;
    @BindView(R.id.marketTabFrag)
    LinearLayout marketTabFrag;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.marketStockViewPager)
    NoTransViewPager marketStockViewPager;
    @BindView(R.id.network_unavailable_bar)
    LinearLayout networkUnavailableBar;
    /**
     * Pages in pager order. It stays empty until onFirstVisible, and the guards in the public
     * methods rely on that.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private void hideNetworkBar() {
        networkUnavailableBar.setVisibility(View.GONE);
    }


    public static MarketStockFragment newInstance() {
        Bundle args = new Bundle();
        MarketStockFragment fragment = new MarketStockFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void updateViewData(int caseNo, String result, String info) {

    }

    /**
     * Null pages and pages that are not LazyPageFragment are ignored. position must be a valid
     * index into fragments.
     */
    private void dispatchFragmentVisibility(int position, boolean visibility) {
        Fragment fragment = fragments.get(position);
        if (fragment == null || !(fragment instanceof LazyPageFragment)) {
            return;
        }
        LazyPageFragment lazyPageFragment = (LazyPageFragment) fragment;
        if (visibility) {
            lazyPageFragment.onPageVisible(position);
        } else {
            lazyPageFragment.onPageInvisible(position);
        }
    }

    /** The market page became the visible tab of its host: tell its current page. */
    public void onSelected() {
        // Returns early while the pager is unbound or no pages exist, which covers host calls made
        // before first display.
        if (marketStockViewPager != null && fragments.size() > 0) {
            dispatchFragmentVisibility(marketStockViewPager.getCurrentItem(), true);
        }
    }

    /** The market page is no longer the visible tab of its host. */
    public void onUnselected() {
        if (marketStockViewPager != null && fragments.size() > 0) {
            dispatchFragmentVisibility(marketStockViewPager.getCurrentItem(), false);
        }
    }

    /**
     * 指定fragment类型是否错误 通知到当前正显示的界面 进行错误处理
     */
    public void notifyCurrentFragmentError(int requestCode) {
        // The request code is passed unchanged to the shown page, which decides whether to show
        // error UI.
        if (marketStockViewPager == null || fragments.size() <= 0) {
            return;
        }
        int currentItem = marketStockViewPager.getCurrentItem();
        Fragment pageFragment = fragments.get(currentItem);
        if (pageFragment != null && pageFragment instanceof LazyPageFragment) {
            LazyPageFragment lazyPageFragment = (LazyPageFragment) pageFragment;
            lazyPageFragment.handleRequestError(requestCode);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.marketstockfragment;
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

        // The list is filled before the adapter is set. Its size also sets the off-screen page
        // limit below, which is 1 with this list.
        fragments.add(FundFragment.Companion.create());

        marketStockViewPager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(),
                fragments, new String[]{"基金", "沪深","科创", "全球"}));

        marketTabLayout.setupWithViewPager(marketStockViewPager);

        marketStockViewPager.setOffscreenPageLimit(fragments.size());

        marketTabLayout.setViewPagerSmoothScroll(false);
        marketTabLayout.addOnTabSelectedListener(new StockTabSelectedListener());
        // Both listeners dispatch visibility: the tab listener on selection, the page listener
        // when a swipe starts and when scrolling stops.
        marketStockViewPager.addOnPageChangeListener(new StockPageChangeListener());

        //先将网络错误bar 隐藏 由于http请求错误引起的导致显示时 在responseErrorCallBack中处理
        hideNetworkBar();
    }

    @Override
    public void onFragmentResume(boolean isVisibleToUser) {
        super.onFragmentResume(isVisibleToUser);
        // The bar is refreshed on every resume, since the network may have changed while the
        // fragment was paused.
        onNetWorkChange(NetworkUtils.isNetworkAvailable());

    }

    @Override
    public void onNetWorkChange(boolean netWorkAvailable) {
        super.onNetWorkChange(netWorkAvailable);
        if (netWorkAvailable) {
            //有网络
            networkUnavailableBar.setVisibility(View.GONE);
        } else {
            //没网络就显示
            networkUnavailableBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tab text colours are reapplied on every resume; C17 comes from a different R class than
        // the fragment's other resources.
        marketTabLayout.setTabTextColors(baseActivity.getResColor(R.color.C4),baseActivity.getResColor(com.tordevik.trade.R.color.C17));
    }

    @Override
    public void responseErrorCallBack(int controllerTag, Exception exception) {
        super.responseErrorCallBack(controllerTag, exception);
        //当前fragment类型错误是否需要显示错误bar 由具体fragment决定
        notifyCurrentFragmentError(controllerTag);
    }


    public class StockTabSelectedListener implements TabLayoutIndicatorWidthCustom.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayoutIndicatorWidthCustom.Tab tab) {
            int position = tab.getPosition();
            // Dispatch happens only when there are at least two pages, so with fewer this listener
            // does nothing.
            if (fragments == null || fragments.size() <= 1) {
                return;
            }
            dispatchFragmentVisibility(position, true);
        }

        @Override
        public void onTabUnselected(TabLayoutIndicatorWidthCustom.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayoutIndicatorWidthCustom.Tab tab) {
            // Reselecting the current tab tells that page it is invisible, not visible.
            int position = tab.getPosition();
            if (fragments == null || fragments.size() <= 1) {
                return;
            }
            dispatchFragmentVisibility(position, false);
        }
    }

    class StockPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // A non-zero offset means a swipe is in progress, so page position is told it is
            // hidden.
            if (fragments != null && fragments.size() > 1 && positionOffset != 0) {
                Log.i("test", "onPageScrolled");
                dispatchFragmentVisibility(position, false);
            }
        }

        /**
         * Left empty; visibility is driven by scroll state instead of selection.
         */
        @Override
        public void onPageSelected(int i) {


        }

        @Override
        public void onPageScrollStateChanged(int i) {
            Log.i("test", "onPageScrollStateChanged" + i);
            // State 0 is ViewPager.SCROLL_STATE_IDLE. When scrolling settles, the page now current
            // is told it is visible, pairing with the hide sent from onPageScrolled.
            if (fragments != null && fragments.size() > 1 && i == 0) {
                int currentItem = marketStockViewPager.getCurrentItem();
                dispatchFragmentVisibility(currentItem, true);
            }
        }
    }
}
