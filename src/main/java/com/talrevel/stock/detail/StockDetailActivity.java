/*
 * Runs a stock detail screen with two pages in a pager: a quote page (StockDetailFragment) and a
 * news page, switched either by swiping or by two tab views that stay in step through currentTab.
 * onCreate reads the stock identity from the inherited request context, builds both pages and
 * wires the toolbar buttons. The first onResume defers a badge request, network receiver
 * registration and browse-history recording to an idle handler. Back handling first returns
 * landscape to portrait, then lets the quote page consume the back, and only then leaves. A stock
 * change goes to every page after index 0 and may flag a futures switch, which toggles the tab bar
 * and the swipe lock.
 */
package com.talrevel.stock.detail;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.NetworkUnAvailableActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.data.entity.EntranceData;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.StockBadgeViewInfo;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.OuterNewsFragment;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.network.NetChangeReceiver;
import com.talrevel.stock.ui.component.NoScrollViewPager;

import app.trade.BuyOrSellListener;
import app.ui2.StatusBarHelper;

import json2.JsonParser;

import util3.StockSubscribeUtil;
import util3.StringUtils2;
import util3.ViewResizer;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票详情页
 *
 */
public class StockDetailActivity extends SystemBasicShareActivity implements DetailDataListener, DetailMarker, BuyOrSellListener {


    /**
     * Overlay image shown by showGuideView at most once per guide kind; its click handler either
     * steps through the buy guide or dismisses it.
     */
    @BindView(R.id.guideView)
    ImageView guideView;
    /**
     * Two-page pager; setNoScroll locks swiping for futures markets and while in landscape.
     */
    @BindView(R.id.vpStockDetail)
    NoScrollViewPager vpStockDetail;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleSearchBtnImg)
    ImageView titleSearchBtnImg;
    @BindView(R.id.shareBottomImg)
    ImageView shareBottomImg;
    @BindView(R.id.titleBack)
    ImageView titleBack;
    /**
     * Container of the two tab views, hidden when the market is a futures type.
     */
    @BindView(R.id.segmentedTabLayout)
    View segmentedTab;
    /**
     * In tabClickListener this id maps to page 0, and any other clicked id maps to page 1.
     */
    @BindView(R.id.one_tab)
    View one_tab;
    @BindView(R.id.two_tab)
    View two_tab;

    /**
     * Created lazily on the first idle pass after resume, then unregistered and cleared in
     * onDestroy; null means no receiver is registered.
     */
    private NetChangeReceiver netChangeReceiver;
    private String stockCode;
    private String stockName;
    /**
     * Market marker of the current stock; isFutureType on it decides tab bar visibility and the
     * swipe lock, and switchStockType replaces it.
     */
    private String stockMark;
    private StockDetailFragment stockFragment;// 行情index
    /**
     * Pages in pager order: index 0 is the quote fragment and index 1 the news fragment; goBack
     * and onKeyDown cast index 0 to StockDetailFragment, and the stock-change callbacks start at
     * index 1.
     */
    private ArrayList<Fragment> pageFragments = new ArrayList<>(2);
    private TabFragmentAdapter pagerAdapter;
    public static final String[] TITLE = new String[]{"报价", "新闻"};
    /**
     * Set by switchStockType and consumed, then reset, by the next onConfigurationChanged.
     */
    private boolean stockTypeChanged; //股票类型是否变更


    /**
     * 网络状态变化广播事件
     *
     * @param connected true 有网 false 无网
     */
    @Override
    public void onNetworkChanged(boolean connected) {
        // Called first so the bar exists before its visibility is set; in landscape it is not
        // inflated, so only the flag changes.
        showNetworkBar();
        if (connected) {
            networkUnavailable = false;
            if (networkBar != null) {
                networkBar.setVisibility(View.GONE);
            }
        } else {
            networkUnavailable = true;
            if (networkBar != null) {
                networkBar.setVisibility(View.VISIBLE);
            }
        }
        // Only the page currently shown is told of the change; the cast expects both pages to be
        // BaseFragment.
        if (pageFragments != null && vpStockDetail != null) {
            BaseFragment f = (BaseFragment) pageFragments.get(vpStockDetail.getCurrentItem());
            f.onNetWorkChange(connected);
        }
    }

    /**
     * Inflated lazily from a ViewStub; stays null until the first portrait inflate.
     */
    private LinearLayout networkBar;
    /**
     * Kept so a later return to portrait can show the bar again.
     */
    private boolean networkUnavailable = false;

    /**
     * 首次 onResume 时才发起的空闲任务是否尚未执行
     */
    private boolean firstResume = true;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_stock_detail);
    }

    // UI初始化方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so these values are in effect for the whole of the base
        // class's creation step.
        findViews = false;
        autoRequestFlag = false;
        super.onCreate(savedInstanceState);
        // Binding needs the content view to exist, so it comes after super.onCreate; every
        // @BindView field is null before this call.
        ButterKnife.bind(this);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(toolbar);
        ViewResizer.assistActivity(this);
        // Must run before initDetailFragment, because the news page is built with innerCode and
        // stockMark.
        initRequestData(initRequest);
        initDetailFragment();
        // Runs after initDetailFragment because the adapter takes the already filled page list.
        initViewPageFragment();
        showShareButton();
        titleBack.setOnClickListener(v -> onBackClick(v));
        titleSearchBtnImg.setOnClickListener(v -> onSearchClick(v));
        shareBottomImg.setOnClickListener(v -> onShareClick(v));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
        StockSubscribeUtil.unsubscribe(this, MyApplication.getInstance().mSubscribeStockList);
    }

    /**
     *  初始化请求数据
     */
    private void initRequestData(ActivityRequestContext initRequest) {
        // innerCode is an inherited field, also used by the badge request, the browse record and
        // the news page.
        innerCode = initRequest.getInnerCode();
        stockCode = initRequest.getStockCode();
        stockName = initRequest.getStockName();
        stockMark = initRequest.getStockMark();
    }

    /**
     * 网络不可用提示条，仅竖屏时加载
     */
    private void showNetworkBar() {
        // After the first inflate the stub is no longer found by findViewById, so the null check
        // prevents a second inflate; landscape never inflates it.
        if (networkBar == null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            networkBar = (LinearLayout) ((ViewStub) findViewById(R.id.networkBar)).inflate();
            networkBar.setOnClickListener(v -> onNetworkBarClick(v));
        }
    }

    private void onNetworkBarClick(View v) {
        moveNextActivity(NetworkUnAvailableActivity.class, new ActivityRequestContext());
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onSearchClick(View v) {
        moveNextActivity(FundSearchActivity.class, false);
    }

    private void onShareClick(View v) {
        // The share button only refreshes the quote on the quote page.
        refreshDetailFragment();
    }

    /**
     * 初始化行情与新闻页面
     */
    private void initDetailFragment() {
        stockFragment = StockDetailFragment.newInstance();
        pageFragments.add(stockFragment);
        // The news page receives the identity at build time; later stock switches reach it through
        // onContextChanged.
        pageFragments.add(OuterNewsFragment.newInstance(innerCode, stockMark, true));
        // Futures and options turn swiping off; together with the tab bar being hidden in
        // onResume, the quote page is then the only page a user can reach.
        if (StockMarketUtils.isFutureType(stockMark)) {//判断是否是期货 期权
            vpStockDetail.setNoScroll(true);
        } else {
            vpStockDetail.setNoScroll(false);
        }
        if (stockFragment != null) {
            stockFragment.setCallback(this);
        }
    }

    private void refreshDetailFragment() {
        if (stockFragment != null) {
            stockFragment.refreshQuote();
        }
    }

    /**
     * 记录浏览历史
     */
    private void recordStockBrowse() {
        OptionalStockManager.addToList(innerCode, 1);
    }

    /**
     * 角标信息
     */
    private void requestBadgeInfo() {
        // Tag 638 identifies this request; updateViewData matches the response on the same tag.
        ActivityRequestContext requestContext = new ActivityRequestContext(638);
        List<KeyValueData> headerDatas = new ArrayList<>();
        // The user token and the inner code are sent as key-value data on the request.
        headerDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        headerDatas.add(new KeyValueData("code", innerCode));
        requestContext.setKeyValueDatas(headerDatas);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            // Runs once the main thread's queue goes idle; returning false removes the handler
            // after one run, and firstResume is cleared only inside it.
            Looper.myQueue().addIdleHandler(
                    new MessageQueue.IdleHandler() {// 该任务空闲执行，不影响主线程
                        @Override
                        public boolean queueIdle() {
                            requestBadgeInfo();
                            registerNetworkReceiver();
                            firstResume = false;
                            recordStockBrowse();
                            return false;
                        }
                    });
        }
        // Re-applied on every resume, since switchStockType can change stockMark while the screen
        // is open.
        if (StockMarketUtils.isFutureType(stockMark)) {
            segmentedTab.setVisibility(View.GONE);
        } else {
            segmentedTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 注册网络变化广播
     */
    private void registerNetworkReceiver() {
        // The null check keeps the receiver registered at most once.
        if (netChangeReceiver == null) {
            netChangeReceiver = new NetChangeReceiver(this);
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netChangeReceiver, filter);
        }
    }

    /**
     * Left empty, so a base-class refresh triggers no request here.
     */
    @Override
    protected void refreshData() {
    }

    @Override
    protected void updateViewData(int tag, String result) {
        super.updateViewData(tag, result);
        // Only the badge response, tag 638, is handled here, by parsing it into
        // StockBadgeViewInfo.
        if (tag == 638) {
            StockBadgeViewInfo badgeViewInfo = JsonParser.parse(result, StockBadgeViewInfo.class);
        }
    }

    @Override
    protected void goBack() {
        // In landscape, back only forces portrait and the screen stays open.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        // On the quote page, the fragment may consume back; true from handleBackPressed stops
        // here.
        if (vpStockDetail.getCurrentItem() == 0) {
            if (pageFragments != null && pageFragments.size() > 0) {
                StockDetailFragment fragment = (StockDetailFragment) pageFragments.get(0);
                if (fragment != null && fragment.handleBackPressed()) {
                    return;
                }
            }
        }
        super.goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same order as goBack for the hardware key; in landscape the rotation is requested and
        // false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
        if (vpStockDetail.getCurrentItem() == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageFragments != null && pageFragments.size() > 0) {
                StockDetailFragment fragment = (StockDetailFragment) pageFragments.get(0);
                if (fragment != null) {
                    // When the fragment handles back, true is returned and the default key
                    // handling is skipped.
                    return fragment.handleBackPressed() || super.onKeyDown(keyCode, event);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBuyOrSell(int buyType, int sellType, boolean flag) {
        if (stockFragment != null) {
            // Buy and sell types are passed on as strings.
            stockFragment.showBuyOrSell(String.valueOf(buyType), String.valueOf(sellType), flag);
        }
    }

    public int getToolbarHeight() {
        return StringUtils2.getViewHeight(toolbar);
    }

    /**
     * Hides the toolbar, locks swiping and goes full screen; setPortrait reverses each of these.
     */
    public void setLandScape() {
        toolbar.setVisibility(View.GONE);
        vpStockDetail.setNoScroll(true);
        StatusBarHelper.setFullScreen(getWindow(), true);
    }

    public void setPortrait() {
        toolbar.setVisibility(View.VISIBLE);
        vpStockDetail.setNoScroll(false);
        StatusBarHelper.setFullScreen(getWindow(), false);
        // Swiping is unlocked first and then locked again for futures markets, so those keep the
        // quote page only.
        if (StockMarketUtils.isFutureType(stockMark)) {
            vpStockDetail.setNoScroll(true);
        }
    }

    /**
     * 初始化vp以及tabIndex指示
     */
    private void initViewPageFragment() {
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), pageFragments, TITLE);
        vpStockDetail.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so neither page is destroyed while offscreen.
        vpStockDetail.setOffscreenPageLimit(2);
        vpStockDetail.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // A tab click updates currentTab before calling setCurrentItem, so this early
                // return stops a second toggle; swipes arrive with a new position.
                if (currentTab == position) {
                    return;
                }
                tabViews[position].setSelected(true);
                tabViews[currentTab].setSelected(false);
                currentTab = position;
            }
        });
        // currentTab starts at 0, so tab one is marked selected at startup.
        tabViews[0] = one_tab;
        tabViews[1] = two_tab;
        tabViews[0].setOnClickListener(tabClickListener);
        tabViews[1].setOnClickListener(tabClickListener);
        tabViews[currentTab].setSelected(true);
    }

    /**
     * tab数组
     */
    private View[] tabViews = new View[2];
    /**
     * 当前默认选中
     */
    private int currentTab = 0;

    /**
     * Updates tab selection first, then moves the pager; the following onPageSelected finds
     * currentTab already equal and returns.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clicking two_tab while currentTab is 0 gives tab 1, selects two_tab, clears one_tab
            // and shows page 1.
            int tab = id == R.id.one_tab ? 0 : 1;
            if (tab == currentTab) {
                // 当前已经是选中状态，不设置
                return;
            }
            tabViews[tab].setSelected(true);
            tabViews[currentTab].setSelected(false);
            currentTab = tab;
            vpStockDetail.setCurrentItem(currentTab);// 更新viewPager
        }
    };

    /**
     * 竖屏时显示引导图层，每种引导只显示一次
     *
     * @param menu
     */
    public void showGuideView(EntranceData.Menu menu) {
        // A stored value of 0 means this guide has not been shown; each kind is set to 1 right
        // after showing, so it never appears again.
        int key = SharedPreferencesManager.getInt2(this, "STOCK_DETAILS_GUIDE_1");
        // Compares the requested orientation, not the current configuration.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            return;
        // Status 2 selects the three-step buy guide; any other status selects the single-screen
        // guide.
        if (menu.getStatus() == 2) {
            if (SharedPreferencesManager.getInt2(this, "STOCK_DETAILS_GUIDE_BUY") != 0)
                return;
            guideView.setVisibility(View.VISIBLE);
            guideView.setBackgroundResource(R.drawable.dk_buy_step1);
            guideView.setOnClickListener(v -> onGuideBuyClick(menu, v));
            SharedPreferencesManager.putInt2(this, "STOCK_DETAILS_GUIDE_BUY", 1);
        } else {
            if (key != 0)
                return;
            guideView.setVisibility(View.VISIBLE);
            guideView.setOnClickListener(v -> onGuideSkipClick(menu, v));
            SharedPreferencesManager.putInt2(this, "STOCK_DETAILS_GUIDE_1", 1);
        }
    }

    /**
     * Current buy-guide step, from 0 to 2; reset to 0 when the guide ends.
     */
    private int guideStep = 0;//记录引导的步数

    /**
     * 引导买入按钮
     *
     * @param menu
     * @param v
     */
    private void onGuideBuyClick(EntranceData.Menu menu, View v) {
        // First click shows step 2 and sets the step to 1, the second shows step 3 and sets it to
        // 2, and the third hides the overlay, resets to 0 and opens the default K-line.
        if (guideStep == 0) {
            guideView.setBackgroundResource(R.drawable.dk_buy_step2);
            guideStep++;
        } else if (guideStep == 1) {
            guideView.setBackgroundResource(R.drawable.dk_buy_step3);
            guideStep++;
        } else if (guideStep == 2) {
            guideStep = 0;
            guideView.setVisibility(View.GONE);
            if (stockFragment != null) {
                stockFragment.openDefaultKline(menu);
            }
        }
    }

    /**
     * 点击关闭引导图层
     */
    private void onGuideSkipClick(EntranceData.Menu menu, View v) {
        // Closes the overlay after one click, then opens the default K-line on the quote page.
        guideView.setVisibility(View.GONE);
        if (stockFragment != null) {
            stockFragment.openDefaultKline(menu);
        }
    }

    /**
     * 切换股票，需要更新其他fragment 的数据
     *
     * @param requestContext 请求体
     */
    @Override
    public void updateRequestContext(ActivityRequestContext requestContext) {
        // switchStockType runs first, so stockMark and innerCode are already updated before the
        // pages are notified.
        switchStockType(requestContext);
        // Starts at 1 to skip the quote page at index 0; only pages implementing StockDataCallback
        // are notified.
        for (int index = 1; index < pageFragments.size(); index++) {
            Fragment fragment = pageFragments.get(index);
            if (fragment instanceof StockDataCallback) {
                ((StockDataCallback) fragment).onContextChanged(requestContext);
            }
        }

    }

    /**
     * 切换股票，需要更新其他fragment 的数据
     */
    @Override
    public void setCurDetailData(IEntityData entity) {
        // Same loop as updateRequestContext: index 0 is skipped, and only StockDataCallback pages
        // get the new entity.
        for (int index = 1; index < pageFragments.size(); index++) {
            Fragment fragment = pageFragments.get(index);
            if (fragment instanceof StockDataCallback) {
                ((StockDataCallback) fragment).onDataChanged(entity);
            }
        }
    }

    @Override// 切换横竖屏时会调用, 监听横竖屏切换
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape is allowed only on the quote page; on any other page the rotation is reverted
        // and nothing else is applied.
        if (vpStockDetail != null && vpStockDetail.getCurrentItem() != 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        // 判断横竖屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the bar is hidden even when offline; networkUnavailable restores it on
            // return to portrait.
            if (networkBar != null)
                networkBar.setVisibility(View.GONE);
        } else {// 竖屏
            if (networkUnavailable && networkBar != null)
                networkBar.setVisibility(View.VISIBLE);
        }
        // A pending stock-type change is applied once, at the next configuration change.
        if (stockTypeChanged) {
            stockTypeChanged = false;
            if (StockMarketUtils.isFutureType(stockMark)) {//判断是否是期货 期权
                segmentedTab.setVisibility(View.GONE);
                if (pageFragments != null && pageFragments.size() > 1 && pagerAdapter != null) {
                    vpStockDetail.setNoScroll(true);
                }
            } else {
                segmentedTab.setVisibility(View.VISIBLE);
                if (pageFragments != null && pageFragments.size() > 1 && pagerAdapter != null) {
                    vpStockDetail.setNoScroll(false);
                }
            }
        }
    }

    /**
     * 切换股票，记录股票类型是否变更
     *
     * @param requestContext
     */
    public void switchStockType(ActivityRequestContext requestContext) {
        String curMarket = this.stockMark;
        String newMarket = requestContext.getStockMark();
        // curMarket.equals needs stockMark to be non-null; the result only sets stockTypeChanged,
        // and stockMark and innerCode are replaced in either case.
        if (!curMarket.equals(newMarket) && StockMarketUtils.isFutureType(curMarket)
                || StockMarketUtils.isFutureType(newMarket)) {
            stockTypeChanged = true;
        } else {
            stockTypeChanged = false;
        }
        this.stockMark = newMarket;
        this.innerCode = requestContext.getInnerCode();
    }

    /**
     * Protected, so subclasses can override whether the share button shows.
     */
    protected void showShareButton() {
        shareBottomImg.setVisibility(View.VISIBLE);
    }

}
