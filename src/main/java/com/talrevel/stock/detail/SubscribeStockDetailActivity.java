/*
 * Hosts a three-page stock detail screen: quote, news and comments, shown in a NoScrollViewPager
 * driven by a SegmentedTab. onCreate reads the stock identity from initRequest before building the
 * pages, because the news and comment pages receive those values when they are created. On the
 * first resume, an idle handler requests badge info, registers the connectivity receiver and adds
 * the stock to OptionalStockManager. Response 638 lights badges on the news and comment tabs, and
 * clearing a badge sends request 639. Landscape mode hides the toolbar and blocks swiping, and
 * back in landscape returns to portrait instead of leaving.
 */
package com.talrevel.stock.detail;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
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
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.StockBadgeViewInfo;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.OuterNewsFragment;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.network.NetChangeReceiver;
import com.talrevel.stock.ui.component.NoScrollViewPager;
import com.talrevel.stock.ui.component.segment.SegmentedTab;

import app.ui2.KeyboardHeightFixer;
import app.ui2.StatusBarHelper;

import util3.StringUtils2;
import util3.StockSubscribeUtil;

import json2.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SubscribeStockDetailActivity extends SystemBasicShareActivity implements DetailDataListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through
     * SubscribeStockDetailActivity_ViewBinding, so they are null before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleBack)
    ImageButton titleBack;
    @BindView(R.id.titleSearchBtnImg)
    ImageButton titleSearchBtnImg;
    @BindView(R.id.segmentedTab)
    SegmentedTab segmentedTab;
    @BindView(R.id.shareBottomImg)
    ImageButton shareBottomImg;
    @BindView(R.id.vpStockDetail)
    NoScrollViewPager vpStockDetail;//行情预览、新闻、评论

    /**
     * Only the value "1" counts; it is passed to the news and comment pages as a boolean when they
     * are created.
     */
    String beforeTradingStatus;
    // 持有的页面
    private ArrayList<Fragment> fragments;
    private String stockMark;
    private String stockCode;
    private String stockName;
    private SubscribeStockDetailFragment stockDetailFragment;

    /**
     * Stays null until the first network change inflates it from its ViewStub in showNetworkBar.
     */
    private LinearLayout networkBar;
    private NetChangeReceiver netChangeReceiver;
    /**
     * Remembers the last reported connectivity state, so that returning to portrait can show the
     * bar again.
     */
    private boolean networkUnavailable = false;

    /**
     * Cleared only inside the idle handler queued by onResume, not in onResume itself.
     */
    private boolean firstResume = true;

    /**
     * The order of these titles matches the order in which initFragments adds the pages; index 0
     * is the quote page.
     */
    public static final String[] TITLE = {"报价", "新闻", "评论"};

    public SubscribeStockDetailActivity() {
        fragments = new ArrayList<>(TITLE.length);
    }


    @Override
    protected void setLayout() {
        this.setContentView(R.layout.activity_stock_detail);
    }

    /**
     * In landscape this only requests portrait; the activity closes only on a back press made in
     * portrait.
     */
    @Override
    protected void goBack() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the bar is always hidden; in portrait it is shown again only while the
        // network is down.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (networkBar != null) {
                networkBar.setVisibility(View.GONE);
            }
        } else if (networkUnavailable) {
            //非全屏模式下，网络不通畅时展示
            if (networkBar != null) {
                networkBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These base-class flags are assigned before super.onCreate runs.
        findViews = false;
        autoRequestFlag = false;
        super.onCreate(savedInstanceState);
        // Binding must come before the status bar, the ViewPager or the click listeners touch any
        // bound view.
        ButterKnife.bind(this);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(toolbar);
        KeyboardHeightFixer.assistActivity(this);
        // Must run before initFragments, which passes innerCode, stockCode, stockName, stockMark
        // and the trading status into the pages.
        loadRequestContext(initRequest);
        initFragments();
        setupViewPager();
        // Page 0 is showing at start, so the market-type rule decides the initial visibility of
        // the share button.
        updateShareButton();
        titleBack.setOnClickListener(this::onBackClick);
        titleSearchBtnImg.setOnClickListener(this::openSearch);
        shareBottomImg.setOnClickListener(this::onShareClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered only by the first-resume idle handler, so it may still be
        // null if the activity is destroyed before that handler runs.
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
        StockSubscribeUtil.saveSubscribeStocks(this, MyApplication.getInstance().mSubscribeStockList);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 全屏模式拦截系统back事件
        if (KeyEvent.KEYCODE_BACK == keyCode
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
        // Stays true whenever super is skipped, which reports the key as handled.
        boolean close = true;
        // On the quote page, back reaches super only if that page does not need a login check;
        // otherwise the press is swallowed.
        if (vpStockDetail.getCurrentItem() == 0 && KeyEvent.KEYCODE_BACK == keyCode) {
            ArrayList<Fragment> fragments = this.fragments;
            if (fragments != null && fragments.size() > 0) {
                // initFragments always puts the SubscribeStockDetailFragment at index 0, so this
                // cast matches.
                SubscribeStockDetailFragment stockDetail = (SubscribeStockDetailFragment) fragments.get(0);
                if (stockDetail == null || !stockDetail.needsLoginCheck()) {
                    close = super.onKeyDown(keyCode, event);
                }
            } else {
                close = super.onKeyDown(keyCode, event);
            }
        } else {
            close = super.onKeyDown(keyCode, event);
        }
        return close;
    }

    /**
     * 网络变化
     */
    @Override
    public void onNetworkChanged(boolean available) {
        // Inflates the bar on first use so that networkBar is non-null for the visibility calls
        // below.
        showNetworkBar();
        if (available) {
            networkUnavailable = false;
            networkBar.setVisibility(View.GONE);
        } else {
            networkUnavailable = true;
            networkBar.setVisibility(View.VISIBLE);
        }
        ArrayList<Fragment> fragments = this.fragments;
        // Only the page now showing is told about the change, and the cast needs that page to be a
        // BaseFragment.
        if (fragments != null && vpStockDetail != null) {
            ((BaseFragment) fragments.get(vpStockDetail.getCurrentItem())).onNetWorkChange(available);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRefresh("0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            // Defers the badge request, receiver registration and stock registration until the
            // main queue has no pending messages.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    requestBadgeInfo();
                    registerNetReceiver();
                    firstResume = false;
                    requestStockData();
                    // Returning false removes the handler after it runs once.
                    return false;
                }
            });//利用空闲的消息队列
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    private void requestStockData() {
        OptionalStockManager.addToList(innerCode, 1);
    }

    @Override
    protected void refreshData() {

    }

    private void requestCleanBadge(int pos) {
        // Sends a request only when 1 <= pos <= page count, so position 0 never sends one; for
        // example, pos 1 sends type 2.
        if (pos > 0 && pos <= fragments.size()) {
            // updateViewData handles only response 638, so the result of this 639 request is not
            // read here.
            ActivityRequestContext requestContext = new ActivityRequestContext(639);
            List<KeyValueData> keyValueDataList = new ArrayList<>();
            keyValueDataList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            keyValueDataList.add(new KeyValueData("code", innerCode));
            keyValueDataList.add(new KeyValueData("type", pos + 1));
            requestContext.setKeyValueDatas(keyValueDataList);
            // The request is queued in the base class's request cache instead of being sent
            // directly here.
            addRequestToRequestCache(requestContext);
        }
    }

    /**
     * 加载请求上下文
     */
    private void loadRequestContext(ActivityRequestContext requestContext) {
        // innerCode is not declared in this class, so it is an inherited field; the badge requests
        // and requestStockData read it later.
        innerCode = requestContext.getInnerCode();
        stockCode = requestContext.getStockCode();
        stockName = requestContext.getStockName();
        stockMark = requestContext.getStockMark();
        beforeTradingStatus = requestContext.getBeforetradingstatus();
    }

    private void showNetworkBar() {
        // The null check means the ViewStub is inflated only once, because a stub cannot be
        // inflated a second time.
        if (networkBar == null) {
            networkBar = (LinearLayout) ((ViewStub) findViewById(R.id.networkBar)).inflate();
            networkBar.setOnClickListener(this::openNetworkUnavailablePage);
        }
    }

    private void initFragments() {
        stockDetailFragment = SubscribeStockDetailFragment.newInstance();
        fragments.add(stockDetailFragment);
        // "1".equals returns false for a null status instead of throwing.
        fragments.add(OuterNewsFragment.newInstance(innerCode, stockMark, "1".equals(beforeTradingStatus)));
        fragments.add(StockTopicFragment.newInstance(innerCode, stockCode, stockMark, stockName, 1, "1".equals(beforeTradingStatus)));
    }

    private void setupViewPager() {
        // The adapter shares the same fragments list, so page positions match the indexes used in
        // onKeyDown and in the sync loops.
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, TITLE);
        vpStockDetail.setAdapter(adapter);
        segmentedTab.setupWithViewPager(vpStockDetail);
        segmentedTab.setup(Arrays.asList(TITLE));
        segmentedTab.setCleanBadgeViewListener(this::requestCleanBadge);
        // A limit of 3 is at least the number of pages, so no page is destroyed when the user
        // switches pages.
        vpStockDetail.setOffscreenPageLimit(3);
        vpStockDetail.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Returning to the quote page applies the market rule again instead of simply
                // showing the button.
                if (position == 0) { //切换到行情预览，显示分享按钮
                    updateShareButton();
                } else {
                    shareBottomImg.setVisibility(View.GONE);
                }
            }
        });
    }

    private void openNetworkUnavailablePage(View view) {
        moveNextActivity(NetworkUnAvailableActivity.class, new ActivityRequestContext());
    }

    private void onBackClick(View view) {
        finish();
    }

    private void openSearch(View view) {
        moveNextActivity(FundSearchActivity.class, false);
    }

    private void onShareClick(View v) {
        shareStockDetail();
    }

    private void registerNetReceiver() {
        if (netChangeReceiver == null) {
            netChangeReceiver = new NetChangeReceiver(this);
            // CONNECTIVITY_ACTION broadcasts reach the receiver, which is built with this
            // activity.
            registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void requestBadgeInfo() {
        // Asks for tab badges; updateViewData reads the response under the same code, 638.
        ActivityRequestContext requestContext = new ActivityRequestContext(638);
        List<KeyValueData> keyValueDataList = new ArrayList<>();
        keyValueDataList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        keyValueDataList.add(new KeyValueData("code", innerCode));
        requestContext.setKeyValueDatas(keyValueDataList);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void updateViewData(int requestCode, String result) {
        super.updateViewData(requestCode, result);
        // Tab 1 is news and tab 2 is comments, following TITLE; a null parse result or a missing
        // badge shows nothing.
        if (requestCode == 638) {
            StockBadgeViewInfo stockBadgeViewInfo = JsonParser.parse(result, StockBadgeViewInfo.class);
            if (stockBadgeViewInfo != null && stockBadgeViewInfo.badge != null) {
                StockBadgeViewInfo.BadgeBean badge = stockBadgeViewInfo.badge;
                if (badge.showNewsDot()) {
                    segmentedTab.showBadge(1);
                }
                if (badge.showBBSDot()) {
                    segmentedTab.showBadge(2);
                }
            }
        }
    }

    private void shareStockDetail() {
        // Sharing is handled by the quote page, which provides the screenshot.
        if (stockDetailFragment != null) {
            stockDetailFragment.shareScreenshot();
        }
    }

    public int getToolbarHeight() {
        return StringUtils2.getViewHeight(toolbar);
    }

    //设置全屏页面布局
    public void setLandScape() {
        // Hides the toolbar, locks the pager and enters full screen; setPortrait below reverses
        // each of these steps.
        toolbar.setVisibility(View.GONE);
        vpStockDetail.setNoScroll(true);
        StatusBarHelper.setFullScreen(getWindow(), true);
    }

    //设置竖屏页面布局
    public void setPortrait() {
        toolbar.setVisibility(View.VISIBLE);
        vpStockDetail.setNoScroll(false);
        StatusBarHelper.setFullScreen(getWindow(), false);
    }

    /**
     * 有变化的同步给各个fragment更新
     */
    @Override
    public void setCurDetailData(IEntityData detailData) {
        // 从第二页开始同步
        for (int i = 1; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof StockDataCallback) {
                ((StockDataCallback) fragment).onDataChanged(detailData);
            }
        }
    }

    @Override
    public void updateRequestContext(ActivityRequestContext requestContext) {
        // 从第二页开始同步
        for (int i = 1; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof StockDataCallback) {
                ((StockDataCallback) fragment).onContextChanged(requestContext);
            }
        }
    }

    /**
     * 根据市场类型显示或隐藏分享按钮
     */
    protected void updateShareButton() {
        // This checks only the market type. The page listener calls it again on the quote page and
        // hides the button on other pages.
        if (StockMarketUtils.isNotXsbOrIndex(stockMark)) {
            // isNotXsbOrIndex decides the button's visibility on the quote page.
            shareBottomImg.setVisibility(View.VISIBLE);
        } else {
            shareBottomImg.setVisibility(View.GONE);
        }
    }
}
