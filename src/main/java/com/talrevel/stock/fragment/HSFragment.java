/*
 * Shows a market home page made of several sections: rotating index cards, a strategy banner, a
 * hot-block grid with tabs, a timeline chart or a hot-theme card, an up/down distribution or a
 * limit-up list, and a ranking list. refreshData sends three requests: the timeline (ID 5), the
 * home data (ID 736) and the ranking (ID 737). updateViewData parses each response by its ID,
 * stores responses 5 and 736 in the local database for offline start, and passes the home data to
 * the section binders, which all read the shared quoteHomeData field. Tab listeners run the same
 * binders again on the stored data, and most binders first check which tab is selected. Index
 * prices stay live through a quote socket. It is opened once the index pager is built, subscribes
 * the index list when it connects, and updates the matching card for each push with code 102.
 * Pausing unsubscribes, stops the socket and cancels pending handler work.
 */
package com.talrevel.stock.fragment;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import quote.QuoteListener;
import quote.QuoteProtocol;
import quote.QuoteSocketClient;
import quote.QuoteStockData;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.StockRankingAStockActivity;
import com.talrevel.stock.UpDownDistributionActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.ai.AiStockBorderView;
import com.talrevel.stock.ai.AiStockView;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.QuantLinkTimeData;
import com.talrevel.stock.data.entity.QuoteHomeData;
import com.talrevel.stock.data.entity.StockRankingData;
import com.talrevel.stock.data.entity.Strategy;
import com.talrevel.stock.data.entity.kotlinData.StockEventPickDetail;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.db.greendao.entity.QuoteActivityCache;
import com.talrevel.stock.detail.StockDetailActivity;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.pick.activity.LimitUpStockPickActivity;
import com.talrevel.stock.pick.adapter.LimitUpStockPickAdapter;
import com.talrevel.stock.quotes.QuoteBlockRankingActivity;
import com.talrevel.stock.quotes.adapter.QuoteHomeBannerAdapter;
import com.talrevel.stock.quotes.adapter.QuoteHomeBlockAdapter;
import com.talrevel.stock.quotes.adapter.StockRankingAdapter;
import com.talrevel.stock.ui.component.CircleIndicator;
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder;
import com.talrevel.stock.ui.component.UpDownChartView;
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.color.QuoteFormatter;
import app.network.RxHttp;
import app.pager2.PageAdapter;
import app.skin.Skinnable;
import util.StockTextStyler;

import androidx.core.content.ContextCompat;

import json2.JsonParser;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import trade.LazyPageFragment;
import trade.RankingResultListener;

import ui.refresh.OnRefreshListener2;

import util3.DensityUtils;
import util3.NetworkUtils;
import util3.StringUtils2;
import util3.TextViewAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 沪深行情首页。
 */
public class HSFragment extends BaseFragment2 implements OnRefreshListener2, QuoteListener, Skinnable, LazyPageFragment {

    /**
     * Runs from onFirstVisible, so the guide_market preference is set to -1 each time this
     * fragment is first shown.
     */
    private void resetGuideFlag() {
        SharedPreferencesManager.putInt2(baseActivity, "guide_market", -1);
    }

    /**
     * 无网络且尚无数据时读取行情首页 / 分时图的本地缓存。
     */
    private void loadCachedQuotes() {
        // The cache is only a fallback. Nothing is read while a network is available or once home
        // data is bound, so here cached data does not replace live data.
        if (NetworkUtils.isNetworkAvailable() || quoteHomeData != null) {
            return;
        }
        // Database or parsing exceptions are printed and swallowed, which leaves the sections
        // empty instead of failing the page.
        try {
            // Both caches are keyed by request ID plus this class's name, the same keys
            // updateViewData saves under. They are replayed through updateViewData as if they were
            // fresh responses, so the same parsing and binding apply.
            QuoteActivityCache openCache = DaoUtil.getQuoteActivityInstance().getQuoteCache(736, getClass().getName());
            QuoteActivityCache opCache = DaoUtil.getQuoteActivityInstance().getQuoteCache(5, getClass().getName());
            if (openCache != null) {
                updateViewData(736, openCache.getData(), DEFAULT_REQUEST_TAG);
            }
            if (opCache != null) {
                updateViewData(5, opCache.getData(), DEFAULT_REQUEST_TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -------------------------- Fields --------------------------
    @BindView(R.id.bannerRecyclerView) RecyclerView bannerRecyclerView;
    @BindView(R.id.blockRecyclerView) RecyclerView blockRecyclerView;
    @BindView(R.id.blockTab) TabLayoutIndicatorWidthCustom blockTab;
    @BindView(R.id.upDownTab) TabLayoutIndicatorWidthCustom upDownTab;
    @BindView(R.id.limitUpRv) RecyclerView limitUpRv;
    @BindView(R.id.pointTab) TabLayoutIndicatorWidthCustom pointTab;
    /**
     * Found only when the event ViewStub is inflated in showEventView. It is null before that, and
     * updatePointTabBackground checks for this.
     */
    ConstraintLayout topLayout;
    QuoteHomeBannerAdapter bannerAdapter;
    QuoteHomeBlockAdapter blockAdapter;
    LimitUpStockPickAdapter limitUpAdapter;
    /**
     * 当前绑定的行情首页数据（request 736）。
     */
    private QuoteHomeData quoteHomeData;
    @BindView(R.id.zsViewpager) ViewPager zsViewpager;
    private PageAdapter pagerAdapter;
    @BindView(R.id.rectIndicator) CircleIndicator rectIndicator;
    /**
     * One page per three indexes. buildIndexPager creates this array and reuses it when the page
     * count has not changed.
     */
    private ViewGroup[] pageViews;
    /**
     * 大盘指数轮播中每个指数的布局
     */
    private List<ConstraintLayout> indicatorLayouts;
    private StockRankingAdapter rankingAdapter;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.rankingTitleTab) TabLayoutIndicatorWidthCustom rankingTitleTab;
    @BindView(R.id.rankingRecyclerView) RecyclerView rankingRecyclerView;
    @BindView(R.id.top_updownrate_tag) TextView top_updownrate_tag;
    @BindView(R.id.top_price_tag) TextView top_price_tag;
    @BindView(R.id.aiMoreTextView) TextView aiMoreTextView;
    @BindView(R.id.aiMoreLayout) ConstraintLayout aiMoreLayout;
    @BindView(R.id.aiChartView) AiStockView chartView;
    @BindView(R.id.chartBorderView) AiStockBorderView chartBorderView;
    @BindView(R.id.updownLayout) LinearLayout updownLayout;
    /**
     * 热门板块区
     */
    @BindView(R.id.blockMoreLayout) ConstraintLayout blockMoreLayout;
    @BindView(R.id.rankingMoreLayout) TextView rankingMoreLayout;
    @BindView(R.id.divider1) View divider1;
    @BindView(R.id.divider2) View divider2;
    @BindView(R.id.divider3) View divider3;
    @BindView(R.id.divider4) View divider4;
    @BindView(R.id.updownView) UpDownChartView updownView;
    @BindView(R.id.updownMoreLayout) ConstraintLayout updownMoreLayout;
    @BindView(R.id.geniusAiLayout) ConstraintLayout geniusAiLayout;
    @BindView(R.id.viewstub_event_layout) ViewStub viewStubEventLayout;
    /**
     * Null until the ViewStub is first inflated. The event TextViews below are looked up from this
     * layout at that moment.
     */
    ConstraintLayout eventLayout;
    TextView eventItemName;
    TextView eventHour;
    TextView eventWinRate;
    TextView eventRecommendReason;
    TextView exampleStock1;
    TextView exampleStock2;
    TextView eventDetail;
    /**
     * 策略列表
     */
    List<Strategy> strategies = new ArrayList<>();
    /**
     * 行业板块
     */
    List<QuoteHomeData.Industry> industries = new ArrayList<>();
    /**
     * 热门话题
     */
    List<QuoteHomeData.Industry> topicIndustries = new ArrayList<>();
    /**
     * 地域板块
     */
    List<QuoteHomeData.Industry> territoryIndustries = new ArrayList<>();
    LayoutInflater layoutInflater;
    /**
     * 排行的排序字段
     */
    private int sortField = 15;
    /**
     * 排行的排序方式
     */
    private int sortType = 1;
    /**
     * Built from the first index list subscribeIndexes receives, then kept. It is sent in both the
     * subscribe and the unsubscribe packets.
     */
    ArrayList<QuoteStockData> subscribedIndexes = null;
    /**
     * Null while the fragment is paused. connectQuoteSocket replaces it whenever it is missing or
     * not connected.
     */
    private QuoteSocketClient quoteSocket;
    /**
     * Posts the delayed ranking update. onFragmentPause clears its queue.
     */
    private final FragmentHandler handler = new FragmentHandler(this);

    private static class FragmentHandler extends Handler {
        /**
         * A weak reference means a queued message does not keep the fragment reachable.
         */
        private final WeakReference<HSFragment> fragmentRef;

        FragmentHandler(HSFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HSFragment fragment = fragmentRef.get();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hs_layout;
    }

    // -------------------------- View binding & helpers --------------------------

    @Override
    protected void initView(View view) {
        super.initView(view);
        layoutInflater = LayoutInflater.from(baseActivity);
        updownView.hideDistributionTitle();
        updownView.setApplySkin(true);
        chartBorderView.setApplySkin(true);

        rankingAdapter = new StockRankingAdapter(baseActivity);
        rankingRecyclerView.setFocusableInTouchMode(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
        rankingRecyclerView.setLayoutManager(layoutManager);
        // Load-more is ended at once. The list is only ever filled by replaceData with the rows
        // requested by requestRankingData.
        rankingAdapter.loadMoreEnd(false);
        rankingRecyclerView.setAdapter(rankingAdapter);
        // A pull calls onRefresh, which sends all three requests again.
        refreshLayout.setOnRefreshListener(this);

        //大盘指数轮播
        pagerAdapter = new PageAdapter(pageViews);
        // The adapter gets its real pages later, through setViews in buildIndexPager when home
        // data arrives. Up to two pages on each side stay attached.
        zsViewpager.setOffscreenPageLimit(2);
        zsViewpager.setAdapter(pagerAdapter);
        // Ties the dots to the pager so they follow the current page.
        rectIndicator.setViewPager(zsViewpager);

        //策略区与板块区
        initBannerRecycler();
        initBlockRecycler();

        blockTab.addOnTabSelectedListener(new TabLayoutIndicatorWidthCustom.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayoutIndicatorWidthCustom.Tab tab) {
                // Rebinds the grid from the stored quoteHomeData. No request is sent.
                refreshBlockList();
            }

            @Override
            public void onTabUnselected(TabLayoutIndicatorWidthCustom.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayoutIndicatorWidthCustom.Tab tab) {

            }
        });
        rankingTitleTab.addOnTabSelectedListener(new TabLayoutIndicatorWidthCustom.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayoutIndicatorWidthCustom.Tab tab) {
                // Sets both header tags back to 0 and resets their icons, because a tab change
                // restarts ranking with sortType 1.
                resetTopTagIcons();
                onRankingSortChanged(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayoutIndicatorWidthCustom.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayoutIndicatorWidthCustom.Tab tab) {

            }
        });
        pointTab.addOnTabSelectedListener(new TabLayoutIndicatorWidthCustom.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayoutIndicatorWidthCustom.Tab tab) {
                // Position 0 shows the timeline chart; any other position shows the hot-theme
                // event card.
                if (tab.getPosition() == 0) {
                    showChartView();
                } else {
                    showEventView();
                }
            }

            @Override
            public void onTabUnselected(TabLayoutIndicatorWidthCustom.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayoutIndicatorWidthCustom.Tab tab) {

            }
        });
        upDownTab.addOnTabSelectedListener(new TabLayoutIndicatorWidthCustom.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayoutIndicatorWidthCustom.Tab tab) {
                // Position 0 shows the distribution chart; any other position shows the limit-up
                // list.
                if (tab.getPosition() == 0) {
                    showDistributionTab();
                } else {
                    showLimitUpList();
                }
            }

            @Override
            public void onTabUnselected(TabLayoutIndicatorWidthCustom.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayoutIndicatorWidthCustom.Tab tab) {

            }
        });
    }

    private void initBannerRecycler() {
        // Strategies are laid out two per row.
        GridLayoutManager bannerRecyclerParams = new GridLayoutManager(baseActivity, 2);
        bannerRecyclerView.setLayoutManager(bannerRecyclerParams);
        bannerAdapter = new QuoteHomeBannerAdapter(baseActivity);
        bannerRecyclerView.setAdapter(bannerAdapter);
    }

    private void initBlockRecycler() {
        // Four columns. With the 8-item cap in refreshBlockList this gives at most two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(baseActivity, 4);
        blockRecyclerView.setLayoutManager(gridLayoutManager);
        blockAdapter = new QuoteHomeBlockAdapter(baseActivity);
        blockRecyclerView.setAdapter(blockAdapter);
    }

    /**
     * Needs at least one limit-up stock in quoteHomeData, because the footer text uses the first
     * stock's selected time; bindLimitUpList checks this before calling. bindLimitUpList later
     * reads this TextView back as child 0 of the footer layout.
     */
    private void addLimitUpFooter() {
        TextView limitUpFooter = new TextView(baseActivity);
        limitUpFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        limitUpFooter.setTextColor(baseActivity.getResColor(R.color.C4_skin));
        String upDate = quoteHomeData.getRiselimitstocks().get(0).getSelectedtime();
        limitUpFooter.setText("\u66f4\u65b0\u4e8e " + upDate);
        int padding = DensityUtils.dpToPx(baseActivity, 15.0F);
        int paddingTop = DensityUtils.dpToPx(baseActivity, 10.0F);
        limitUpFooter.setPadding(padding, paddingTop, padding, paddingTop);
        limitUpAdapter.addFooterView(limitUpFooter);
    }

    private void addLimitUpDecoration() {
        // Dividers are applied only while the limit-up tab is showing. applySkin calls this on
        // every resume.
        if (upDownTab.getSelectedTabPosition() != 1) {
            return;
        }
        RecyclerView.ItemDecoration limitUpDecoration = new ItemDecorationBuilder(baseActivity)
                .setPaddingStart(DensityUtils.dpToPx(baseActivity, 15.0F))
                .setPaddingEnd(DensityUtils.dpToPx(baseActivity, 15.0F))
                .useSkinDivider().build();
        // Removes every existing decoration first, so repeated calls replace the divider instead
        // of stacking several.
        while (limitUpRv.getItemDecorationCount() > 0) {
            limitUpRv.removeItemDecorationAt(0);
        }
        limitUpRv.addItemDecoration(limitUpDecoration);
    }

    /**
     * Asks for ranking rows 0 to 20 using the current sortField and sortType. The result goes to
     * RankingResultListener, and the returned disposable is tracked in mDisposables.
     */
    private void requestRankingData() {
        List<KeyValueData> params = new ArrayList<>();
        ActivityRequestContext tempRequest = new ActivityRequestContext();
        tempRequest.setRequestID(737);
        tempRequest.setTag("0");
        tempRequest.setFragmentRequest(true);
        params.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        params.add(new KeyValueData("block", 252));
        //排序类型
        params.add(new KeyValueData("sort", sortField));
        //排序方式
        params.add(new KeyValueData("type", sortType));
        //开始条数
        params.add(new KeyValueData("start", 0));
        //结束条数
        params.add(new KeyValueData("end", 20));
        tempRequest.setKeyValueDatas(params);
        mDisposables.add(RxHttp.request(737, params, StockRankingData.class, new RankingResultListener(this)));
    }

    /**
     * 将排行数据应用到适配器。
     */
    private void applyRankingData(StockRankingData data) {
        // Checks the views because this runs 100 ms after it was posted.
        if (rankingTitleTab == null || rankingAdapter == null) {
            return;
        }
        // Passes the selected ranking tab position to the adapter as its sort mode before the rows
        // are swapped.
        rankingAdapter.setSortMode(rankingTitleTab.getSelectedTabPosition());
        rankingAdapter.replaceData(data.getList());
    }

    /**
     * 延迟 100ms 更新排行列表。
     */
    private void updateRankingDelayed(StockRankingData stockRankingData) {
        // A missing or empty list is dropped and the rows already shown stay. onFragmentPause
        // removes a post that is still pending.
        if (stockRankingData != null && rankingTitleTab != null && !StringUtils2.isEmpty(stockRankingData.getList())) {
            handler.postDelayed(() -> applyRankingData(stockRankingData), 100L);
        }
    }

    private void requestTimeline() {
        // Queued through addRequestToRequestCache. The response comes back in updateViewData under
        // ID 5 and feeds chartView.
        ActivityRequestContext tempRequest = ActivityRequestFactory.newTimedStockRequest(5, "2318", "", "", "");
        tempRequest.setType(-1);
        addRequestToRequestCache(tempRequest);
    }

    /**
     * The response comes back in updateViewData under ID 736 and drives every home section.
     */
    private void requestQuoteHome() {
        List<KeyValueData> params = new ArrayList<>();
        ActivityRequestContext tempRequest = new ActivityRequestContext();
        tempRequest.setRequestID(736);
        tempRequest.setTag("0");
        tempRequest.setFragmentRequest(true);
        params.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        params.add(new KeyValueData("newplate", 1));
        tempRequest.setKeyValueDatas(params);
        addRequestToRequestCache(tempRequest);
    }

    /**
     * 重置排行表头的排序标记和图标
     */
    private void resetTopTagIcons() {
        // Tag 0 on both headers means the next click in rankUpdownrate sets tag 1 and sortType 0.
        top_price_tag.setTag(0);
        top_updownrate_tag.setTag(0);
        Drawable fullUpDrawable = (baseActivity.getResources().getDrawable(R.drawable.fall_img));
        fullUpDrawable.setBounds(0, 0, fullUpDrawable.getMinimumWidth(), fullUpDrawable.getMinimumHeight());
        Drawable fullDownDrawable = (baseActivity.getResources().getDrawable(R.drawable.stocksign_long));
        fullDownDrawable.setBounds(0, 0, fullDownDrawable.getMinimumWidth(), fullDownDrawable.getMinimumHeight());
        top_price_tag.setCompoundDrawables(null, null, fullDownDrawable, null);
        top_updownrate_tag.setCompoundDrawables(null, null, fullUpDrawable, null);
    }

    /**
     * 选中分时图 tab 时，启用分时图边框皮肤
     */
    private void applyChartBorderSkin() {
        // The border skin is applied only while the chart tab is selected.
        if (chartBorderView != null && pointTab.getSelectedTabPosition() == 0) {
            chartBorderView.setApplySkin(true);
        }
    }

    /**
     * 更新策略区
     * @param stockHomeData 行情首页返回数据
     */
    private void updateStrategyBanner(QuoteHomeData stockHomeData) {
        // An empty or missing strategy list hides the banner. Data arriving later shows it again.
        if (stockHomeData == null || StringUtils2.isEmpty(stockHomeData.getStrategylist())) {
            bannerRecyclerView.setVisibility(View.GONE);
            return;
        }
        strategies = stockHomeData.getStrategylist();
        bannerRecyclerView.setVisibility(View.VISIBLE);
        bannerAdapter.replaceData(strategies);
    }

    private void refreshBlockList() {
        // Without industry data the grid is left as it is, even on the topic or territory tab.
        if (quoteHomeData == null || quoteHomeData.getHotindustry() == null) {
            return;
        }
        if (quoteHomeData.getHotterritory() != null && !StringUtils2.isEmpty(quoteHomeData.getHotterritory().getIndustries())) {
            // The third tab is added only when exactly two tabs exist, so repeated responses add
            // it just once.
            if (blockTab.getTabCount() == 2) {
                TabLayoutIndicatorWidthCustom.Tab territoryTab = blockTab.newTab();
                territoryTab.setText("\u5730\u57df\u677f\u5757");
                blockTab.addTab(territoryTab);
            }
        } else {
            // If territory data disappears while its tab is selected, selection moves to the first
            // tab. The third tab itself stays.
            if (blockTab.getTabCount() == 3 && blockTab.getSelectedTabPosition() == 2) {
                blockTab.selectTab(blockTab.getTabAt(0));
            }
        }
        if (blockTab.getSelectedTabPosition() == 0) {
            //行业板块
            industries = quoteHomeData.getHotindustry().getIndustries();
            // Each list is cut to 8 items, two full rows of the 4-column grid. For example, 12
            // industries show items 0 to 7; subList gives a view of the parsed list.
            if (industries.size() > 8) {
                industries = industries.subList(0, 8);
            }
            // Tells the adapter which tab's list it now holds: 0 for industry, 1 for topic, 2 for
            // territory.
            blockAdapter.setSelectedPosition(0);
            blockAdapter.replaceData(industries);
        } else if (blockTab.getSelectedTabPosition() == 1) {
            //热门话题
            if (quoteHomeData.getHottopic() == null || StringUtils2.isEmpty(quoteHomeData.getHottopic().getIndustries())) {
                return;
            }
            topicIndustries = quoteHomeData.getHottopic().getIndustries();
            if (topicIndustries.size() > 8) {
                topicIndustries = topicIndustries.subList(0, 8);
            }
            blockAdapter.setSelectedPosition(1);
            blockAdapter.replaceData(topicIndustries);
        } else if (blockTab.getSelectedTabPosition() == 2) {
            //地域板块
            if (quoteHomeData.getHotterritory() == null) {
                return;
            }
            territoryIndustries = quoteHomeData.getHotterritory().getIndustries();
            if (StringUtils2.isEmpty(territoryIndustries)) {
                return;
            }
            if (territoryIndustries.size() > 8) {
                territoryIndustries = territoryIndustries.subList(0, 8);
            }
            blockAdapter.setSelectedPosition(2);
            blockAdapter.replaceData(territoryIndustries);
        }
    }

    /**
     * 选中第二个 tab 时按皮肤设置事件区顶部背景色
     */
    private void updatePointTabBackground() {
        // Only applies on the event tab, and only after the stub has been inflated.
        if (pointTab.getSelectedTabPosition() != 1 || topLayout == null) {
            return;
        }
        // SKIN_MODE 1 takes the night color; any other mode uses C18.
        if (MyApplication.SKIN_MODE == 1) {
            topLayout.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.color_button_selected_night));
        } else {
            topLayout.setBackgroundColor(ContextCompat.getColor(baseActivity, com.tordevik.trade.R.color.C18));
        }
    }

    private void openIndexDetail(QuoteHomeData.Index indexData, View view) {
        // Opens the detail screen with a timed request of type 6, built from the index's inner
        // code, stock code, name and market.
        ActivityRequestContext indexRequest = ActivityRequestFactory.newTimedStockRequest(6,
                indexData.getInnercode(), indexData.getStockcode(), indexData.getIndexname(), indexData.getMarket());
        baseActivity.moveNextActivity(StockDetailActivity.class, indexRequest);
    }

    private void openLimitUpPick(BaseQuickAdapter adapter, View view, int position) {
        // The item position is not used. Any child click opens the limit-up pick screen.
        baseActivity.moveNextActivity(LimitUpStockPickActivity.class, null);
    }

    /**
     * Binds one index card. A "+" rate gets the rise color and an up arrow, a "-" rate gets the
     * fall color and a down arrow, and other non-empty text gets C4 without touching the drawable.
     * An empty rate leaves the background as it was. Used both when building pages and for socket
     * pushes.
     */
    private void bindIndexView(View indexView, QuoteHomeData.Index indexData) {
        TextView indexName = (TextView) indexView.findViewById(R.id.stockName);
        TextView indexPrice = (TextView) indexView.findViewById(R.id.stockPrice);
        TextView indexChange = (TextView) indexView.findViewById(R.id.riseFall);
        TextView indexRate = (TextView) indexView.findViewById(R.id.changeRate);

        Drawable rightArrowDrawable = null;
        String updownRate = indexData.getUpdownrate();
        if (!TextUtils.isEmpty(updownRate)) {
            if (updownRate.startsWith("+")) {
                indexView.setBackgroundResource(R.color.C_stock_rise);
                rightArrowDrawable = baseActivity.getResources().getDrawable(R.drawable.market_arrow_up_white);
            } else if (updownRate.startsWith("-")) {
                indexView.setBackgroundResource(R.color.C_stock_down);
                rightArrowDrawable = baseActivity.getResources().getDrawable(R.drawable.market_arrow_down_white);
            } else {
                indexView.setBackgroundResource(R.color.C4);
            }
        }
        if (rightArrowDrawable != null) {
            rightArrowDrawable.setBounds(0, 0, rightArrowDrawable.getMinimumWidth(),
                    rightArrowDrawable.getMinimumHeight());
            indexName.setCompoundDrawables(null, null, rightArrowDrawable, null);
        }
        indexName.setText(indexData.getIndexname());
        TextViewAnimator.setNumericTextAnimated(indexPrice, QuoteFormatter.formatPrice(indexData.getNowpx()));
        indexPrice.setText(QuoteFormatter.formatPrice(indexData.getNowpx()));
        indexChange.setText(QuoteFormatter.nullToDash(indexData.getUpdown()));
        indexRate.setText(QuoteFormatter.nullToDash(indexData.getUpdownrate()));
        // The listener keeps the Index object itself, so it opens the detail screen with that
        // object's codes, which pushes do not change.
        indexView.setOnClickListener(v -> openIndexDetail(indexData, v));
    }

    /**
     * 按每页 3 个指数构建大盘指数轮播页
     */
    private void buildIndexPager(QuoteHomeData homeData) {
        List<QuoteHomeData.Index> mindexes = homeData.getMindexes();
        // With no indexes the dots are hidden and no pages are built. indicatorLayouts then stays
        // as it was, so a later response may try the build again.
        if (StringUtils2.isEmpty(mindexes)) {
            rectIndicator.setVisibility(View.GONE);
            return;
        }
        int pageCount;
        // Page count is size/3 rounded up. For example, 7 indexes give 7/3 + 1 = 3 pages, and 6
        // indexes give exactly 2.
        if (mindexes.size() % 3 == 0) {
            pageCount = mindexes.size() / 3;
        } else {
            pageCount = mindexes.size() / 3 + 1;
        }
        // The array is reused when the count is unchanged; every slot is overwritten below anyway.
        if (pageViews == null || pageViews.length != pageCount) {
            pageViews = new ViewGroup[pageCount];
        }
        // Rebuilt flat with three slots per page, so slot i always matches index i (page*3 +
        // item); refreshIndexViews relies on this. With 7 indexes there are 9 slots, and the last
        // two are never bound.
        indicatorLayouts = new ArrayList<>();
        for (int page = 0; page < pageCount; page++) {
            LinearLayout pageLayout = (LinearLayout) baseActivity.getLayoutInflater()
                    .inflate(R.layout.item_quote_viewpager, null);
            ConstraintLayout zsLayout1 = (ConstraintLayout) pageLayout.findViewById(R.id.zsLayout1);
            ConstraintLayout zsLayout2 = (ConstraintLayout) pageLayout.findViewById(R.id.zsLayout2);
            ConstraintLayout zsLayout3 = (ConstraintLayout) pageLayout.findViewById(R.id.zsLayout3);
            indicatorLayouts.add(zsLayout1);
            indicatorLayouts.add(zsLayout2);
            indicatorLayouts.add(zsLayout3);
            // 最后一页只显示剩余的指数
            int itemCount = page == pageCount - 1 && mindexes.size() % 3 != 0 ? mindexes.size() % 3 : 3;
            for (int item = 0; item < itemCount; item++) {
                int indexPosition = page * 3 + item;
                if (item == 0) {
                    bindIndexView(zsLayout1, mindexes.get(indexPosition));
                } else if (item == 1) {
                    bindIndexView(zsLayout2, mindexes.get(indexPosition));
                } else if (item == 2) {
                    bindIndexView(zsLayout3, mindexes.get(indexPosition));
                }
            }
            pageViews[page] = pageLayout;
        }
        // Subscribing and connecting happen only after the cards exist, so pushes have views to
        // update.
        subscribeIndexes(mindexes);
        pagerAdapter.setViews(pageViews);
        pagerAdapter.notifyDataSetChanged();
        // The dots show only when there is more than one page to swipe.
        if (pageCount > 1) {
            rectIndicator.notifyDataChanged();
            rectIndicator.setVisibility(View.VISIBLE);
        } else {
            rectIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * On the first call, turns the indexes into QuoteStockData holding code and market. Later
     * calls keep the existing list and only make sure the socket is connected. The subscribe
     * packet itself is sent from onConnected.
     */
    public void subscribeIndexes(List<QuoteHomeData.Index> indexes) {
        if (subscribedIndexes == null) {
            subscribedIndexes = new ArrayList<>();
            for (QuoteHomeData.Index index : indexes) {
                QuoteStockData stockData = new QuoteStockData();
                stockData.setStockCode(index.getStockcode());
                stockData.setStockMarket(index.getMarket());
                subscribedIndexes.add(stockData);
            }
        }
        connectQuoteSocket();
    }

    // -------------------------- Lifecycle --------------------------

    @Override
    public void onFirstVisible() {
        // Cache first, so an offline first display still has data before the guide flag is
        // written.
        super.onFirstVisible();
        loadCachedQuotes();
        resetGuideFlag();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Skin first, then data; both run again on every resume.
        applySkin();
        refreshData();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Unsubscribes only over a live connection, then stops the client and drops it, so
        // connectQuoteSocket builds a fresh one next time.
        if (quoteSocket != null) {
            if (quoteSocket.isConnected()) {
                quoteSocket.send(QuoteProtocol.unsubscribeStocks(102, subscribedIndexes));
            }
            quoteSocket.stop();
        }
        quoteSocket = null;
        if (handler != null) {
            // Removes pending delayed ranking updates so none run while the fragment is paused.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onFragmentResume(boolean refreshFromWebSocket) {
        super.onFragmentResume(refreshFromWebSocket);
        // Reconnects unless this resume comes from the web socket path.
        if (!refreshFromWebSocket) {
            connectQuoteSocket();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageVisible(int position) {
    }

    @Override
    public void applySkin() {
        // Both branches differ only in the unselected tab color. Each one also reapplies the
        // limit-up divider, the chart border skin and the event header background.
        if (MyApplication.SKIN_MODE == 1) {
            rankingTitleTab.setColors(baseActivity.getResColor(R.color.C3_skin_night),
                    baseActivity.getResColor(com.tordevik.trade.R.color.C17));
            blockTab.setColors(baseActivity.getResColor(R.color.C3_skin_night),
                    baseActivity.getResColor(com.tordevik.trade.R.color.C17));
            upDownTab.setColors(baseActivity.getResColor(R.color.C3_skin_night),
                    baseActivity.getResColor(com.tordevik.trade.R.color.C17));
            pointTab.setColors(baseActivity.getResColor(R.color.C3_skin_night),
                    baseActivity.getResColor(com.tordevik.trade.R.color.C17));
            addLimitUpDecoration();
            applyChartBorderSkin();
            updatePointTabBackground();
        } else {
            rankingTitleTab.setColors(baseActivity.getResColor(R.color.C3_skin),
                    baseActivity.getResColor(com.tordevik.trade.R.color.C17));
            blockTab.setColors(baseActivity.getResColor(R.color.C3_skin),
                    baseActivity.getResColor(com.tordevik.trade.R.color.C17));
            upDownTab.setColors(baseActivity.getResColor(R.color.C3_skin),
                    baseActivity.getResColor(com.tordevik.trade.R.color.C17));
            pointTab.setColors(baseActivity.getResColor(R.color.C3_skin),
                    baseActivity.getResColor(com.tordevik.trade.R.color.C17));
            addLimitUpDecoration();
            applyChartBorderSkin();
            updatePointTabBackground();
        }
    }

    private void showChartView() {
        // Not gated by tab; it is called only from the pointTab listener for position 0.
        chartBorderView.setVisibility(View.VISIBLE);
        chartView.setVisibility(View.VISIBLE);
        aiMoreTextView.setText("\u5f02\u52a8\u8bb0\u5f55");
        if (eventLayout != null) {
            eventLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 分时图上的标记
     */
    private void showFlagsChart() {
        // Chart flags are drawn only on the chart tab and only when the dingpan block is present.
        if (pointTab.getSelectedTabPosition() != 0) {
            return;
        }
        if (quoteHomeData == null || quoteHomeData.getDingpan() == null) {
            return;
        }
        chartView.setApplySkin(true);
        chartView.setFlagsData(quoteHomeData.getDingpan().getList());
    }

    private void showEventView() {
        // Also called on each home response. It does nothing unless the event tab is selected.
        if (pointTab.getSelectedTabPosition() != 1) {
            return;
        }
        chartBorderView.setVisibility(View.GONE);
        chartView.setVisibility(View.GONE);
        aiMoreTextView.setText("\u66f4\u591a");
        // A ViewStub can be inflated only once. The first call inflates it and keeps its views;
        // later calls just show the layout again.
        if (eventLayout == null) {
            eventLayout = (ConstraintLayout) viewStubEventLayout.inflate();
            eventItemName = eventLayout.findViewById(R.id.eventItemName);
            eventHour = eventLayout.findViewById(R.id.hour);
            eventWinRate = eventLayout.findViewById(R.id.eventItemWinRate);
            eventRecommendReason = eventLayout.findViewById(R.id.eventRecommendReason);
            exampleStock1 = eventLayout.findViewById(R.id.exampleStock1);
            exampleStock2 = eventLayout.findViewById(R.id.exampleStock2);
            eventDetail = eventLayout.findViewById(R.id.eventDetail);
            topLayout = eventLayout.findViewById(R.id.topLayout);
        } else {
            eventLayout.setVisibility(View.VISIBLE);
        }
        // Needs topLayout, which exists only after the inflate above.
        updatePointTabBackground();
        bindHotTheme();
    }

    private void bindHotTheme() {
        // The event TextViews are used directly here; this is only reached from showEventView
        // after the stub has been inflated.
        if (quoteHomeData == null || quoteHomeData.getHottheme() == null) {
            return;
        }
        final StockEventPickDetail.StockEventPickDetailItem hotTheme = quoteHomeData.getHottheme();
        eventItemName.setText(hotTheme.getPlatename());
        eventRecommendReason.setText(hotTheme.getSelectionreason());
        eventDetail.setText(hotTheme.getStockselectionreason());
        eventHour.setText(hotTheme.getCreatetimeformate());
        eventWinRate.setText(hotTheme.getUpdownrate());
        eventWinRate.setTextColor(QuoteFormatter.getVolumeColor(hotTheme.getUpdownrate()));
        // Shows up to two example stocks. A count of 0 hides both, 1 shows the first only, and 2
        // or more show the first two.
        int stockSize = hotTheme.getStocks() != null ? hotTheme.getStocks().size() : 0;
        if (stockSize == 0) {
            exampleStock1.setVisibility(View.GONE);
            exampleStock2.setVisibility(View.GONE);
        } else if (stockSize == 1) {
            exampleStock1.setVisibility(View.VISIBLE);
            exampleStock2.setVisibility(View.GONE);
            StockEventPickDetail.StockEventPickDetailItem.Stock stock = hotTheme.getStocks().get(0);
            // The text is the name, two spaces, then the rate. Name length + 2 is the offset where
            // the rate starts; for example, a 4-character name gives offset 6.
            exampleStock1.setText(StockTextStyler.styleStockText(
                    stock.getStockname() + "  " + stock.getUpdownrate(),
                    QuoteFormatter.getVolumeColor(stock.getUpdownrate()), stock.getStockname().length() + 2));
        } else {
            exampleStock1.setVisibility(View.VISIBLE);
            exampleStock2.setVisibility(View.VISIBLE);
            StockEventPickDetail.StockEventPickDetailItem.Stock stock1 = hotTheme.getStocks().get(0);
            StockEventPickDetail.StockEventPickDetailItem.Stock stock2 = hotTheme.getStocks().get(1);
            exampleStock1.setText(StockTextStyler.styleStockText(
                    stock1.getStockname() + "  " + stock1.getUpdownrate(),
                    QuoteFormatter.getVolumeColor(stock1.getUpdownrate()), stock1.getStockname().length() + 2));
            exampleStock2.setText(StockTextStyler.styleStockText(
                    stock2.getStockname() + "  " + stock2.getUpdownrate(),
                    QuoteFormatter.getVolumeColor(stock2.getUpdownrate()), stock2.getStockname().length() + 2));
        }
        eventLayout.setOnClickListener(v -> {
        });
    }

    @OnClick({R.id.aiMoreLayout, R.id.aiMoreTextView, R.id.aiMoreIv})
    public void goAiMore() {
        pointTab.getSelectedTabPosition();
    }

    @OnClick(R.id.blockMoreLayout)
    public void goBlockMore() {
        // Tab 0 sends type 1, tab 1 sends type 4, and tab 2 sends type 3. The type order is not
        // the tab order.
        ActivityRequestContext request = new ActivityRequestContext();
        if (blockTab.getSelectedTabPosition() == 0) {
            request.setType(1);
            baseActivity.moveNextActivity(QuoteBlockRankingActivity.class, request);
        } else if (blockTab.getSelectedTabPosition() == 1) {
            request.setType(4);
            baseActivity.moveNextActivity(QuoteBlockRankingActivity.class, request);
        } else if (blockTab.getSelectedTabPosition() == 2) {
            request.setType(3);
            baseActivity.moveNextActivity(QuoteBlockRankingActivity.class, request);
        }
    }

    @OnClick({R.id.rankingMoreLayout})
    public void goRankingMore() {
        baseActivity.moveNextActivity(StockRankingAStockActivity.class, null);
    }

    @OnClick({R.id.updownMoreLayout, R.id.updownMoreIv})
    public void goUpdownMore() {
        // The first tab opens the distribution screen; any other tab opens the limit-up pick list.
        if (upDownTab.getSelectedTabPosition() == 0) {
            baseActivity.moveNextActivity(UpDownDistributionActivity.class, null);
        } else {
            baseActivity.moveNextActivity(LimitUpStockPickActivity.class, null);
        }
    }

    private void showLimitUpList() {
        // Gated so that home responses only switch views while the limit-up tab is selected.
        if (upDownTab.getSelectedTabPosition() != 1) {
            return;
        }
        updownView.setVisibility(View.GONE);
        limitUpRv.setVisibility(View.VISIBLE);
        bindLimitUpList();
    }


    private void bindLimitUpList() {
        if (quoteHomeData == null || StringUtils2.isEmpty(quoteHomeData.getRiselimitstocks())) {
            return;
        }
        // On the first bind the list is built once: a layout manager, fixed size, nested scrolling
        // off inside the page, then the footer and divider before the adapter is attached.
        if (limitUpAdapter == null) {
            limitUpRv.setLayoutManager(new LinearLayoutManager(baseActivity));
            limitUpRv.setHasFixedSize(true);
            limitUpRv.setNestedScrollingEnabled(false);
            limitUpAdapter = new LimitUpStockPickAdapter(true);
            limitUpAdapter.setNightMode(true);
            addLimitUpFooter();
            addLimitUpDecoration();
            limitUpRv.setAdapter(limitUpAdapter);
        }
        // The footer date is refreshed on every bind from the first stock's selected time. Child 0
        // is the TextView added by addLimitUpFooter.
        TextView limitUpFooter = (TextView) limitUpAdapter.getFooterLayout().getChildAt(0);
        String upDate = quoteHomeData.getRiselimitstocks().get(0).getSelectedtime();
        limitUpFooter.setText("\u66f4\u65b0\u4e8e " + upDate);
        limitUpAdapter.setNewData(quoteHomeData.getRiselimitstocks());
        // The child click listener is set again on every bind.
        limitUpAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            openLimitUpPick(adapter, view, position);
        });
    }

    private void showDistributionTab() {
        if (upDownTab.getSelectedTabPosition() != 0) {
            return;
        }
        // Gated like showLimitUpList, so the two views swap only for the selected tab.
        updownView.setVisibility(View.VISIBLE);
        limitUpRv.setVisibility(View.GONE);
        bindDistribution();
    }

    private void bindDistribution() {
        if (quoteHomeData == null) {
            return;
        }
        // The chart keeps its last data when a response has no distribution data.
        if (quoteHomeData.getDistributedatas() != null) {
            updownView.setData(quoteHomeData.getDistributedatas());
        }
    }

    /**
     * Applies one index push to the stored data and redraws the matching card.
     */
    private void onMarketIndexPush(QuoteStockData data) {
        if (quoteHomeData == null || StringUtils2.isEmpty(quoteHomeData.getMindexes())) {
            return;
        }
        // 该指数在轮播页中的位置，-1 为全部刷新
        int position = -1;
        if (data != null) {
            String code = data.getStockCode();
            QuoteHomeData.Index indexData = null;
            // The scan does not stop at a match, so with duplicate codes the last one wins. With
            // no match, position stays -1 and every card is rebound.
            for (int i = 0; i < quoteHomeData.getMindexes().size(); i++) {
                if (quoteHomeData.getMindexes().get(i).getStockcode().equals(code)) {
                    indexData = quoteHomeData.getMindexes().get(i);
                    position = i;
                }
            }
            if (indexData != null) {
                // Changes the shared Index object, so later full rebinds show the pushed values.
                indexData.setNowpx(data.getNewPrice());
                indexData.setUpdownrate(data.getUpdownRate());
                indexData.setUpdown(data.getUpdown());
            }
        }
        refreshIndexViews(position);
    }

    private void refreshIndexViews(int position) {

        if (quoteHomeData == null || quoteHomeData.getMindexes() == null
                || StringUtils2.isEmpty(quoteHomeData.getMindexes())) {
            return;
        }
        if (StringUtils2.isEmpty(indicatorLayouts)) {
            return;
        }
        // Positions past the built slots are ignored, because pages are rebuilt only while
        // indicatorLayouts is empty.
        if (position >= indicatorLayouts.size()) {
            return;
        }

        if (position != -1) {
            bindIndexView(indicatorLayouts.get(position), quoteHomeData.getMindexes().get(position));
        } else {
            // Bounded by both sizes, since the index list can be longer or shorter than the slots
            // built earlier.
            for (int i = 0; i < quoteHomeData.getMindexes().size() && i < indicatorLayouts.size(); i++) {
                bindIndexView(indicatorLayouts.get(i), quoteHomeData.getMindexes().get(i));
            }
        }
    }

    public void connectQuoteSocket() {
        // A new client is made only when none exists or the current one is not connected, and the
        // old one is stopped first. A connected client is kept, so repeated calls are cheap.
        if (quoteSocket == null || !quoteSocket.isConnected()) {
            if (quoteSocket != null) {
                quoteSocket.stop();
            }
            quoteSocket = new QuoteSocketClient();
            // Connects with a login packet, then sets the listener and starts. onConnected then
            // subscribes the indexes.
            quoteSocket.connect("push.example", 8991, QuoteProtocol.buildLoginPacket());
            quoteSocket.setListener(this);
            quoteSocket.start();
        }
    }

    private void resubscribeIndexes() {
        // Sends the subscribe packet only when there is a client and a non-empty index list.
        if (quoteSocket != null && subscribedIndexes != null && subscribedIndexes.size() > 0) {
            quoteSocket.send(QuoteProtocol.subscribeStocks(102, subscribedIndexes));
        }
    }

    /**
     * The three requests are independent; each response comes back separately with its own ID.
     */
    private void refreshData() {
        requestTimeline();
        requestQuoteHome();
        requestRankingData();
    }

    // -------------------------- Refresh Layout --------------------------
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();

    }

    /**
     * 按请求 ID 解析数据并更新对应区域
     */
    @Override
    public void updateViewData(int requestID, String result, String tag) {
        // The timeline response is cached only after it parses, then drawn in the chart.
        if (requestID == 5) {
            QuantLinkTimeData timelineResult = JsonParser.parse(result, QuantLinkTimeData.class);
            if (timelineResult == null) {
                return;
            }
            DaoUtil.getQuoteActivityInstance().saveQuoteCache(5, getClass().getName(), result);
            chartView.setData(timelineResult);
        } else if (requestID == 736) {
            // 行情首页
            refreshLayout.finishRefresh();
            QuoteHomeData homeData = JsonParser.parse(result, QuoteHomeData.class);
            // Stored even when null. A null value lets loadCachedQuotes and the error path use the
            // cache again.
            quoteHomeData = homeData;
            if (homeData != null) {
                DaoUtil.getQuoteActivityInstance().saveQuoteCache(736, getClass().getName(), result);
                updateStrategyBanner(quoteHomeData);
                // Pages are built only while indicatorLayouts is empty. Later responses rebind the
                // existing cards in place.
                if (StringUtils2.isEmpty(indicatorLayouts)) {
                    buildIndexPager(quoteHomeData);
                } else {
                    refreshIndexViews(-1);
                }
                // Each binder reads quoteHomeData; the tab-gated ones return without changes when
                // their tab is not selected.
                refreshBlockList();
                bindDistribution();
                showFlagsChart();
                showEventView();
                showLimitUpList();
            }
        } else if (requestID == 737) {
            StockRankingData stockRankingResponse = JsonParser.parse(result, StockRankingData.class);
            // Ranking data arriving through this path replaces the rows at once, without the 100
            // ms delay or a sort-mode update.
            if (stockRankingResponse != null && !StringUtils2.isEmpty(stockRankingResponse.getList())) {
                rankingAdapter.replaceData(stockRankingResponse.getList());
            }
        }
    }

    /**
     * Static entry point that forwards a ranking result to the delayed update on the given
     * fragment.
     */
    public static void onRankingData(HSFragment fragment, StockRankingData stockRankingData) {
        fragment.updateRankingDelayed(stockRankingData);
    }

    @Override
    public void responseErrorCallBack(int requestID, Exception error) {
        super.responseErrorCallBack(requestID, error);
        // Falls back to the cache only while no home data is bound.
        if (quoteHomeData == null) {
            loadCachedQuotes();
        }
        // Only IDs 736 and 5 finish the pull-to-refresh here.
        if (requestID == 736 || requestID == 5) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void onPageInvisible(int position) {
    }

    @Override
    public void handleRequestError(int requestCode) {
    }

    @Override
    public void onConnected() {
        resubscribeIndexes();
    }

    @Override
    public void onMessage(String message) {
        // Each socket message is parsed and then handled by its code.
        QuoteStockData data = QuoteProtocol.parseStockData(message);
        // Code 102 is the same code the index subscribe and unsubscribe packets use.
        if (data.getCode() == 102) {
            onMarketIndexPush(data);
        } else if (data.getCode() == -1) {
            if (quoteSocket != null) {
                quoteSocket.stop();
            }
        }
    }

    @Override
    public void onDisconnected() {
    }

    @OnClick({R.id.top_updownrate_tag, R.id.top_price_tag})
    public void rankUpdownrate(TextView view) {
        TextView otherTV;
        if (view.getId() == R.id.top_updownrate_tag) {
            // The other header is looked up through the activity so its icon and tag can be reset.
            otherTV = (TextView) baseActivity.findViewById(R.id.top_price_tag);
        } else {
            otherTV = (TextView) baseActivity.findViewById(R.id.top_updownrate_tag);
        }
        Drawable fullUpDrawable = (baseActivity.getResources().getDrawable(R.drawable.rise_img));
        fullUpDrawable.setBounds(0, 0, fullUpDrawable.getMinimumWidth(), fullUpDrawable.getMinimumHeight());
        Drawable fullDownDrawable = (baseActivity.getResources().getDrawable(R.drawable.fall_img));
        fullDownDrawable.setBounds(0, 0, fullDownDrawable.getMinimumWidth(), fullDownDrawable.getMinimumHeight());
        Drawable nullUpDownDrawable = baseActivity.getResources().getDrawable(R.drawable.stocksign_long);
        nullUpDownDrawable.setBounds(0, 0, nullUpDownDrawable.getMinimumWidth(), nullUpDownDrawable.getMinimumHeight());
        otherTV.setCompoundDrawables(null, null, nullUpDownDrawable, null);
        // Tag -1 marks the other header as neutral, so its next click sets tag 0 and sortType 1.
        otherTV.setTag(-1);
        if (view.getTag() != null) {
            if (view.getTag().equals(1)) {
                view.setCompoundDrawables(null, null, fullDownDrawable, null);
                view.setTag(0);
                sortType = 1;
            } else if (view.getTag().equals(0)) {
                view.setCompoundDrawables(null, null, fullUpDrawable, null);
                view.setTag(1);
                sortType = 0;
            } else if (view.getTag().equals(-1)) {
                view.setCompoundDrawables(null, null, fullDownDrawable, null);
                view.setTag(0);
                sortType = 1;
            } else {
                view.setCompoundDrawables(null, null, fullDownDrawable, null);
                sortType = 1;
                view.setTag(0);
            }
        } else {
            view.setCompoundDrawables(null, null, fullUpDrawable, null);
            sortType = 0;
            view.setTag(1);
        }
        // The price header sorts by field 4. The other header takes its field from the selected
        // ranking tab.
        if (view.getId() == R.id.top_price_tag) {
            // 按价格排序
            sortField = 4;
        } else {
            setSortByTab(rankingTitleTab.getSelectedTabPosition());
        }
        requestRankingData();

    }

    /**
     * A tab change restarts ranking with sortType 1 for that tab's field and requests the data
     * again.
     */
    private void onRankingSortChanged(int position) {
        setSortByTab(position);
        sortType = 1;
        requestRankingData();
    }

    /**
     * 根据排行 tab 设置排序字段和表头文字
     * @param tabPosition 排行 tab 位置
     */
    private void setSortByTab(int tabPosition) {
        // Tabs 0 to 4 map to fields 15, 25, 26, 17 and 5, and each sets the header label. Any
        // other position falls back to tab 0's values.
        switch (tabPosition) {
            case 0:
                //涨跌幅
                sortField = 15;
                top_updownrate_tag.setText("\u6da8\u8dcc\u5e45");
                break;
            case 1:
                //换手率
                sortField = 25;
                top_updownrate_tag.setText("\u6362\u624b\u7387");
                break;
            case 2:
                //5分钟
                sortField = 26;
                top_updownrate_tag.setText("5\u5206\u949f");
                break;
            case 3:
                //振幅
                sortField = 17;
                top_updownrate_tag.setText("\u632f\u5e45");
                break;
            case 4:
                //成交量
                sortField = 5;
                top_updownrate_tag.setText("\u6210\u4ea4\u91cf");
                break;
            default:
                //涨跌幅
                sortField = 15;
                top_updownrate_tag.setText("\u6da8\u8dcc\u5e45");
                break;
        }
    }

}
