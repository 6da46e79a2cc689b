/*
 * Drives the quote page from one current request, initRequest: onFirstVisible copies the stock
 * identity from it, refreshQuote queues it, and each reply comes back through updateViewData,
 * which routes by request id to quote parsing, chart parsing, the open trade panel or the
 * watchlist toggle. A period tap stores a new request in initRequest, so replies whose id no
 * longer matches are dropped. chartController's font scale marks the chart mode, 0 time-share and
 * 1 K-line, and decides which replies feed the chart. Bottom tabs are rebuilt only when the
 * market's tab titles change.
 */
package com.talrevel.stock.detail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.talrevel.stock.AlertStockActivity;
import com.talrevel.stock.R;
import com.talrevel.stock.StockTalkActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.BuySellInfoDetailViewData;
import com.talrevel.stock.data.entity.EntranceData;
import com.talrevel.stock.data.entity.IElementData;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.StockImageEntity;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.PushSettings;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.fragment.trade.JalteRelFragment;
import com.talrevel.stock.image.basic.IndexView;
import com.talrevel.stock.image.basic.TimeImageView;
import com.talrevel.stock.image.basic.WaterLineView;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.AdjustListView;
import com.talrevel.stock.ui.component.ObservableScrollView;
import com.talrevel.stock.ui.component.StockDetailTopInfoView;
import com.talrevel.stock.ui.component.StockHeader;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.color.KLineLoader;
import app.color.QuoteFormatter;
import chart.QuoteDataListener;
import chart.QuoteImageListener;
import json2.EntityFactory;
import quote.QuoteListener;

/**
 * The quote page of StockDetailActivity (page 0): quote header, time-share and K-line charts with
 * their period tabs, the bottom tabs of the stock, and the trade / talk / alert / watchlist bar.
 * Its views are bound by StockDetailFragment_ViewBinding. The sibling for stocks before listing is
 * SubscribeStockDetailFragment, whose quote and chart flow this page shares.
 */
public class StockDetailFragment extends BaseFragment2 implements QuoteImageListener, QuoteListener, KLineLoader, QuoteDataListener {

    /** Period tabs, in the order QuoteDetailChartHelper.updateTabStyles indexes them; 6 is DK. */
    private static final int[] PERIOD_BTN_IDS = {R.id.rtBtn, R.id.rt5DayBtn, R.id.klBtn, R.id.weekKlBtn,
            R.id.monthKlBtn, R.id.minuteKlBtn, R.id.DKBtn};
    /**
     * Text and underline view ids per period tab, at the same index as PERIOD_BTN_IDS; indexOf
     * returns that index and updateTabStyles applies it to all three arrays, so they must keep the
     * same length and order.
     */
    private static final int[] PERIOD_TEXT_IDS = {R.id.rtTv, R.id.rt5DayTv, R.id.klDayTv, R.id.klWeekTv,
            R.id.klMonthTv, R.id.klMinuteTv, R.id.klDKTv};
    private static final int[] PERIOD_LINE_IDS = {R.id.rtTvLine, R.id.rt5DayTvLine, R.id.klDayTvLine,
            R.id.klWeekTvLine, R.id.klMonthTvLine, R.id.klMinuteTvLine, R.id.klDKTv};
    /** K-line request ids of the day, week and month tabs, and of the 5-day tab. */
    private static final int REQUEST_5DAY = 453;
    /**
     * Both the day tab and the DK tab request this id, so they load the same day K-line and differ
     * only in which tab is styled as selected.
     */
    private static final int REQUEST_DAY = 9;
    private static final int REQUEST_WEEK = 10;
    private static final int REQUEST_MONTH = 11;
    /** Minute K-lines (1, 5, 15, 30, 60 minutes) cycle on each tap of the minute tab. */
    private static final int[] MINUTE_REQUESTS = {454, 455, 456, 457, 457};
    /**
     * Label for each entry of MINUTE_REQUESTS at the same index; minuteIndex picks from both
     * arrays.
     */
    private static final String[] MINUTE_LABELS = {"1分", "5分", "15分", "30分", "60分"};

    StockDetailTopInfoView quoteDetailsTopView;
    ObservableScrollView scrollView;
    SmartRefreshLayout refreshLayout;
    /**
     * Shown after the first quote arrives; every scroll passes it whether scrollY is above 0. The
     * space copy gets the same quote data.
     */
    MarketStickyHeader stickyMarketHeader;
    MarketStickyHeader stickyMarketHeaderSpace;
    TabSegment mTabSegment;
    FrameLayout imageFrameLayout;
    LinearLayout imageLayout;
    WaterLineView waterLineView;
    IndexView indexView;
    TimeImageView timeImageView;
    ImageView marketSwitchBtn;
    ConstraintLayout periodAndKlineLayout;
    StockHeader refreshHeader;
    View tabTopSpace;
    RelativeLayout rtBtn;
    RelativeLayout dayBtn;
    RelativeLayout weekBtn;
    RelativeLayout monthBtn;
    RelativeLayout rt5DayBtn;
    RelativeLayout minuteKlBtn;
    TextView minuteTxt;
    RelativeLayout DKBtn;
    TextView dkTextView;
    ConstraintLayout dkTipsLyaout;
    TextView dkTipsTextView;
    TextView goDkPoolBtn;
    ConstraintLayout dknotBuyLayout;
    ImageView dkGuide;
    FrameLayout bottomPager;
    RecyclerView quantMenuList;
    ImageView ivAdvertisingActivity;
    FinanceShortView financeShortView;
    LinearLayout bottomTradeLayout;
    TextView tradeBtn;
    TextView talkStockBtn;
    TextView alertStockBtn;
    TextView smartStockBtn;
    TextView diagnosticStock;
    ImageView myStockAddImg;
    LinearLayout myStockBtn;
    TextView myStockText;
    AdjustListView horizontalStockList;
    LinearLayout periodLayout;
    ImageButton screenTypeSwitchBtn;
    ImageView switchKlineDKBtn;
    FrameLayout fragmentContent;
    FrameLayout zsExpandedLayout;
    /**
     * Made visible when a quote reports listing state code 0, with that quote's delisting text.
     */
    FrameLayout delist_llayout;
    TextView delist_txt;
    /**
     * Shown only for futures markets, decided once in onFirstVisible.
     */
    View flFuturesLine;

    private DetailDataListener callback;
    /**
     * Created once, in the first initQuoteViews; null before that, which is why most chart paths
     * check for null.
     */
    private QuoteDetailChartHelper chartController;
    /**
     * Set up by init(stockMarket) in initQuoteViews; its step and detail start/end indexes go with
     * every K-line data request here.
     */
    private final BuySellInfoDetailViewData buySellInfo = new BuySellInfoDetailViewData();
    /**
     * The last quote accepted by onStockDataLoaded; null until then, which makes updateTabTitles
     * pass isStar true and makes the diagnostic button do nothing.
     */
    private IEntityData stockData;
    private String innerCode;
    private String stockMarket;
    private String stockCode;
    private String stockName;
    /**
     * Time type of the current request, copied on first show and on every period change, and
     * passed to both parsers.
     */
    private int timeType;
    /**
     * K-line page: reset to 1 on each period tap, raised by loadMoreKLine, and passed to the chart
     * parser with each reply.
     */
    private int klinePageIndex = 1;
    /**
     * -1 while the minute tab is not in use. Taps on it step this 0, 1, 2, 3, 4 and then wrap,
     * since (4 + 1) % 5 = 0. The time-share tab and every other period tab set it back to -1, so
     * returning to the minute tab starts at its first entry.
     */
    private int minuteIndex = -1;
    /**
     * Titles the bottom tabs were last built from; null before the first build, so the first call
     * always builds.
     */
    private String[] tabTitles;
    /**
     * One page per title, at the same index as the tabs.
     */
    private final List<BaseFragment> tabPages = new ArrayList<>();
    /**
     * Page shown in bottomPager; pages switched away from are hidden, not removed.
     */
    private BaseFragment currentPage;
    /**
     * Non-null only while the trade panel is open; trade replies are forwarded to it.
     */
    private JalteRelFragment tradeFragment;

    /**
     * The arguments bundle is empty; the stock comes from initRequest, read in onFirstVisible.
     */
    public static StockDetailFragment newInstance() {
        StockDetailFragment fragment = new StockDetailFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /** The host that hears about the loaded quote (StockDetailActivity). */
    public void setCallback(DetailDataListener callback) {
        this.callback = callback;
    }

    /** Reported quote events are only logged. */
    public static void reportEventPublic(String result) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stock_detail;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // The stock fields are copied before initQuoteViews because buySellInfo.init and the
        // period requests use stockMarket; with no initRequest they stay null.
        if (initRequest != null) {
            stockMarket = initRequest.getStockMark();
            stockCode = initRequest.getStockCode();
            innerCode = initRequest.getInnerCode();
            stockName = initRequest.getStockName();
            timeType = initRequest.getTimeType();
        }
        flFuturesLine.setVisibility(StockMarketUtils.isFutureType(stockMarket) ? View.VISIBLE : View.GONE);
        quoteDetailsTopView.setRequestContext(initRequest);
        initQuoteViews();
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Each scroll passes whether scrollY is above 0 plus the latest quote, which is null until
        // the first quote arrives.
        scrollView.setScrollViewListener((view, scrollX, scrollY, oldX, oldY) ->
                stickyMarketHeader.updateStock(scrollY > 0, stockData));
        updateTabTitles();
        // Sets the watchlist button from OptionalStockManager's state for innerCode.
        OptionalStockManager.refreshButton(innerCode, myStockText, myStockAddImg);
    }

    @Override
    public void onFragmentResume() {
        // Each resume re-requests the quote and re-reads the watchlist state, which may have
        // changed while the page was hidden.
        super.onFragmentResume();
        refreshQuote();
        OptionalStockManager.refreshButton(innerCode, myStockText, myStockAddImg);
    }

    @Override
    public void requestData() {
        refreshQuote();
    }

    /** Requests the quote and the chart of the current period again. */
    public void refreshQuote() {
        // Quietly skips when there is no request or host yet, so early calls from requestData or a
        // resume do nothing.
        if (initRequest == null || baseActivity == null) {
            return;
        }
        AppNavigator.requestMarketData(stockMarket);
        // cachedData is static on EntityFactory, so this reset is seen by anything else that reads
        // it.
        EntityFactory.cachedData = "";
        initRequest.setBoo(false);
        // Queues the current request; its reply returns through updateViewData with the same id.
        // After a period tap this is that period's K-line request, so a pull-to-refresh reloads
        // the chart of that period.
        addRequestToRequestCache(initRequest);
        // Sends the K-line data request with the step and detail range from buySellInfo.
        AppNavigator.requestKlineData(innerCode, stockMarket, buySellInfo.step, buySellInfo.detailsStartIndex, buySellInfo.detailsEndIndex);
    }

    private void onRefresh(RefreshLayout layout) {
        refreshQuote();
    }

    private void initQuoteViews() {
        buySellInfo.init(stockMarket);
        // The index view is attached to the time chart, and both charts get this fragment as event
        // listener, before the helper binds the layout.
        timeImageView.setQuoteIndexLine(indexView);
        timeImageView.setTouchBoo(true);
        timeImageView.setNorsaTraEvent(this);
        waterLineView.setNorsaTraEvent(this);
        // The helper is built and bound only once, so repeated calls reuse it; the period click
        // listeners are set again on each call, replacing the earlier ones.
        if (chartController == null) {
            chartController = new QuoteDetailChartHelper((SystemBasicSubActivity) baseActivity);
            chartController.bindFullLayout(imageFrameLayout, imageLayout, timeImageView, indexView, this, waterLineView,
                    initRequest, this, marketSwitchBtn);
        }
        View.OnClickListener periodListener = this::onPeriodClicked;
        for (int id : PERIOD_BTN_IDS) {
            // A period button missing from the layout is skipped instead of failing.
            View button = rootView.findViewById(id);
            if (button != null) {
                button.setOnClickListener(periodListener);
            }
        }
    }

    // ==================== 数据 ====================

    @Override
    public void updateViewData(int quoteType, String json, String type) {
        try {
            // Ends the pull-to-refresh on every reply, whatever its type, before routing.
            refreshLayout.finishRefresh(true);
            // Quote request ids; the reply is parsed into entity data and checked again against
            // the current request in onStockDataLoaded.
            if (quoteType == 5 || quoteType == 146 || quoteType == 6 || quoteType == 102 || quoteType == 7
                    || quoteType == 576 || quoteType == 577) {
                parseData(EntityFactory.createStockDataRequest(quoteType, json, timeType, stockMarket),
                        data -> onStockDataLoaded(quoteType, json, data));
            } else if (quoteType == REQUEST_5DAY || (quoteType >= 9 && quoteType <= 14) || (quoteType >= 454 && quoteType <= 457)) {
                // A late reply for a period that is no longer selected is dropped.
                if (initRequest.getRequestID() != quoteType) {
                    return;
                }
                // Parses chart data with the page index at reply time; the result lands in
                // onStockImageLoaded.
                parseData(EntityFactory.createStockImageRequest(quoteType, json, innerCode, timeType, klinePageIndex),
                        this::onStockImageLoaded);
            } else if (quoteType == 330 || quoteType == 233 || quoteType == 227 || quoteType == 252 || quoteType == 234
                    || quoteType == 253 || quoteType == 255 || quoteType == 232 || quoteType == 446) {
                // Trade replies go to the trade panel only while it is open; otherwise they are
                // dropped.
                if (tradeFragment != null) {
                    tradeFragment.updateViewData(quoteType, json);
                }
            } else if (quoteType == 30 || quoteType == 31) {
                // Ids 30 and 31 flip the watchlist state of this stock.
                onMyStockToggled();
            }
        } catch (Exception e) {
            // Any exception from parsing or binding is printed and swallowed, so one bad reply
            // does not stop later ones; the refresh header was already finished.
            e.printStackTrace();
        }
    }

    private void onStockDataLoaded(int quoteType, String json, IEntityData data) {
        // Example: after a tap on the week tab initRequest has id 10, so a late reply of quote id
        // 5 stops here, as does a null parse result.
        if (initRequest.getRequestID() != quoteType || data == null) {
            return;
        }
        stockData = data;
        // Keeps the previous code when the quote carries an empty one.
        if (!util3.StringUtils2.isEmpty(data.stockCode())) {
            stockCode = data.stockCode();
        }
        if (data.listingstatecode() == 0) {
            delist_llayout.setVisibility(View.VISIBLE);
            delist_txt.setText(data.delistingtext());
        }
        // Any value other than "1", null included, hides the period tabs.
        if (!"1".equals(data.isKlineShow())) {
            periodLayout.setVisibility(View.GONE);
        }
        quoteDetailsTopView.bindData(quoteType, timeType, json, data);
        stickyMarketHeader.setVisibility(View.VISIBLE);
        stickyMarketHeader.setMarketImages(data.getStockImageIcon());
        stickyMarketHeader.refresh(data);
        stickyMarketHeaderSpace.refresh(data);
        // Quote data reaches the chart only in time-share mode (font scale 0); in K-line mode the
        // chart waits for onStockImageLoaded.
        if (chartController != null && chartController.getFontScale() == 0) {
            chartController.setEntityData(data);
        }
        if (callback != null) {
            callback.setCurDetailData(data);
        }
        updateTabTitles();
        OptionalStockManager.refreshButton(innerCode, myStockText, myStockAddImg);
        // Passes the quote's open state to the host's stopRefresh.
        baseActivity.stopRefresh(data.openState());
    }

    private void onStockImageLoaded(StockImageEntity imageData) {
        // Accepts chart data only in K-line mode (font scale 1); an empty result clears the chart
        // rather than keeping the previous period's lines.
        if (imageData == null || chartController == null || chartController.getFontScale() != 1) {
            return;
        }
        if (imageData.size() == 0) {
            chartController.clearAndRefresh();
        } else {
            chartController.setEntityData(imageData);
        }
    }

    private void onMyStockToggled() {
        // Watchlist 0 is checked. Removal updates the list, then broadcasts and shows a toast;
        // adding first runs the push check with argument 3, broadcasts, then adds, with no toast.
        if (OptionalStockManager.containsCode(innerCode, 0)) {
            OptionalStockManager.removeFromList(innerCode, 0);
            OptionalStockManager.broadcastStockChange(innerCode, false, baseActivity);
            OptionalStockManager.updateAddButton(false, myStockText, myStockAddImg);
            ToastTool.showToast("已删除自选");
        } else {
            PushSettings.checkPush(baseActivity, 3);
            OptionalStockManager.broadcastStockChange(innerCode, true, baseActivity);
            OptionalStockManager.addToList(innerCode, 0);
            OptionalStockManager.updateAddButton(true, myStockText, myStockAddImg);
        }
    }

    // ==================== 周期 ====================

    private void onPeriodClicked(View v) {
        int id = v.getId();
        int index = indexOf(id);
        // Ignores views that are not period buttons and taps before the chart helper exists.
        if (index < 0 || chartController == null) {
            return;
        }
        if (id == R.id.rtBtn) {
            minuteIndex = -1;
            // Keeps quote id 7 if the current request uses it; any other current request, K-line
            // ids included, goes back to id 5. Font scale 0 puts the chart in time-share mode, and
            // the extra K-line data request matches refreshQuote.
            ActivityRequestContext request = ActivityRequestFactory.newTimedStockRequest(
                    initRequest.getRequestID() == 7 ? 7 : 5, innerCode, stockCode, stockName, stockMarket);
            selectPeriod(index, request, 0);
            AppNavigator.requestKlineData(innerCode, stockMarket, buySellInfo.step, buySellInfo.detailsStartIndex, buySellInfo.detailsEndIndex);
            return;
        }
        int requestId;
        if (id == R.id.rt5DayBtn) {
            requestId = REQUEST_5DAY;
        } else if (id == R.id.klBtn || id == R.id.DKBtn) {
            requestId = REQUEST_DAY;
        } else if (id == R.id.weekKlBtn) {
            requestId = REQUEST_WEEK;
        } else if (id == R.id.monthKlBtn) {
            requestId = REQUEST_MONTH;
        } else {
            // Advances the minute cycle; the first tap after minuteIndex -1 gives index 0, request
            // 454.
            minuteIndex = (minuteIndex + 1) % MINUTE_REQUESTS.length;
            requestId = MINUTE_REQUESTS[minuteIndex];
        }
        // Each new period starts from its first page; the date argument is empty.
        klinePageIndex = 1;
        ActivityRequestContext request = ActivityRequestFactory.newDatedStockRequest(requestId, innerCode, stockCode,
                stockName, stockMarket, "", klinePageIndex);
        // Font scale 1 selects K-line mode, so the coming chart reply is accepted.
        selectPeriod(index, request, 1);
        // The label is set after selectPeriod; every other K-line tab resets minuteIndex here.
        if (id == R.id.minuteKlBtn) {
            minuteTxt.setText(MINUTE_LABELS[minuteIndex]);
            timeImageView.setKlDescription(MINUTE_LABELS[minuteIndex]);
        } else {
            minuteIndex = -1;
        }
    }

    private void selectPeriod(int index, ActivityRequestContext request, int fontScale) {
        // Styles the tabs, then swaps in the new time type, mode and request before queuing it, so
        // when its reply arrives the id check in updateViewData and the font scale checks already
        // match the new period; the chart is cleared right after queuing.
        QuoteDetailChartHelper.updateTabStyles(baseActivity, index, PERIOD_BTN_IDS, PERIOD_TEXT_IDS, PERIOD_LINE_IDS);
        timeType = request.getTimeType();
        chartController.setFontScale(fontScale);
        initRequest = request;
        chartController.resetIndexLine(timeType);
        chartController.updateIconVisibility(marketSwitchBtn, stockMarket, timeType);
        request.setFragmentRequest(true);
        addRequestToRequestCache(request);
        chartController.clearAndRefresh();
    }

    private static int indexOf(int id) {
        // Linear search over PERIOD_BTN_IDS, -1 for an unknown id; the index found is also used in
        // the text and underline arrays.
        for (int i = 0; i < PERIOD_BTN_IDS.length; i++) {
            if (PERIOD_BTN_IDS[i] == id) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the DK K-line of the entrance menu (after the DK guide). */
    public void openDefaultKline(EntranceData.Menu menu) {
        // Runs the same path as a tap on the DK tab: index 6, request REQUEST_DAY, K-line mode;
        // nothing happens when DKBtn is not bound.
        if (DKBtn != null) {
            onPeriodClicked(DKBtn);
        }
    }

    // ==================== 底部 Tab ====================

    private void updateTabTitles() {
        // Titles depend on the market, so this check stops a rebuild on each quote reply; pages
        // are created again only when the titles differ.
        String[] titles = StockMarketUtils.getTitles(baseActivity, stockMarket, 0, false);
        if (Arrays.equals(titles, tabTitles)) {
            return;
        }
        tabTitles = titles;
        // isStar is true while no quote has arrived or when the board name equals "科创板".
        boolean isStar = stockData == null || "科创板".equals(stockData.boardName());
        tabPages.clear();
        tabPages.addAll(StockMarketUtils.createFragments(stockMarket, innerCode, stockName, stockCode, 0, false, isStar));
        mTabSegment.clearTabs();
        for (String title : titles) {
            mTabSegment.addTab(new TabSegment.Tab(title));
        }
        mTabSegment.commitTabs();
        mTabSegment.setMode(1);
        // Adds the selection listener only when the segment has none, so rebuilding the tabs does
        // not stack listeners.
        if (mTabSegment.getmSelectedListeners() == 0) {
            mTabSegment.addOnTabSelectedListener(new TabSegment.OnTabSelectedListener() {
                @Override
                public void onTabSelected(int index) {
                    super.onTabSelected(index);
                    switchBottomPage(index);
                }
            });
        }
        // After each rebuild the first tab is selected again.
        mTabSegment.selectTab(0);
    }

    private void switchBottomPage(int index) {
        // An out-of-range index, a null page or the page already shown do nothing.
        if (index < 0 || index >= tabPages.size()) {
            return;
        }
        BaseFragment page = tabPages.get(index);
        if (page == null || page == currentPage) {
            return;
        }
        // Hides rather than removes the old page, so its state stays; a page is added the first
        // time, tagged with its tab index, and only shown afterwards.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (currentPage != null) {
            transaction.hide(currentPage);
        }
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            transaction.add(R.id.bottomPager, page, String.valueOf(index));
        }
        currentPage = page;
        // commitAllowingStateLoss lets the switch run even after state is saved, at the cost that
        // such a change can be lost if the fragment state is restored.
        transaction.commitAllowingStateLoss();
    }

    // ==================== 按钮 ====================

    public void onViewClicked(View view) {
        // Click handler for the chart and bottom bar buttons; routes on view id, and ids not
        // listed do nothing.
        int id = view.getId();
        if (id == R.id.marketSwitchBtn) {
            if (chartController != null) {
                chartController.toggleExpand(timeType, marketSwitchBtn);
            }
        } else if (id == R.id.tradeBtn) {
            // The trade button always opens the buy side, as type "0".
            showBuyOrSell("0", "0", false);
        } else if (id == R.id.talkStockBtn) {
            openStockTalk();
        } else if (id == R.id.alertStockBtn) {
            openAlertStock();
        } else if (id == R.id.smartStockBtn) {
            AppNavigator.routeByType("4357");
        } else if (id == R.id.diagnosticStock) {
            // Needs a loaded quote for the plate id and name; before the first quote the tap does
            // nothing.
            if (stockData != null) {
                AppNavigator.openStockRanking(stockData.plateid(), stockData.platename());
            }
        } else if (id == R.id.myStockBtn) {
            OptionalStockManager.toggleStock(innerCode, stockMarket, myStockText, myStockAddImg, baseActivity);
        }
    }

    private void openStockTalk() {
        // The check returns true when it has stopped the action; the talk screen gets the market
        // type code, not the market string.
        if (UserSession.checkLoginOrBindType(baseActivity, 1)) {
            return;
        }
        ActivityRequestContext request = ActivityRequestFactory.newStockRequest(-1, innerCode, stockCode, stockName, "");
        request.setType(StockMarketUtils.getMarketTypeCode(stockMarket));
        baseActivity.moveNextActivity(StockTalkActivity.class, request);
    }

    private void openAlertStock() {
        // Same early return as openStockTalk when the login or bind check stops the action; this
        // request keeps the market string.
        if (UserSession.checkLoginOrBind(baseActivity)) {
            return;
        }
        ActivityRequestContext request = ActivityRequestFactory.newStockRequest(-1, innerCode, stockCode, stockName, stockMarket);
        // As on the listing page, the alert screen opens with placeholder "0" values.
        request.setNewPrice(QuoteFormatter.formatPrice("0"));
        request.setUpdown(QuoteFormatter.nullToDash("0"));
        request.setUpdownRate(QuoteFormatter.nullToDash("0"));
        baseActivity.moveNextActivity(AlertStockActivity.class, request);
    }

    /**
     * Opens the trade panel below the quote: type "1" sells, anything else buys. The other two
     * values come from the position that asked for it and are not needed to open the panel.
     */
    public void showBuyOrSell(String type, String quantity, boolean fromPosition) {
        // Each call builds a new trade fragment and replaces any panel already there; side 1 for
        // type "1", 0 otherwise.
        if (UserSession.checkLoginOrBind(baseActivity)) {
            return;
        }
        fragmentContent.setVisibility(View.VISIBLE);
        tradeFragment = JalteRelFragment.newInstance(stockName, innerCode, stockCode, stockMarket, null,
                "1".equals(type) ? 1 : 0, 0, false, "", "");
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContent, tradeFragment).commitAllowingStateLoss();
    }

    /**
     * Back first closes the expanded index chart, then the trade panel; true when one of them was
     * closed.
     */
    public boolean handleBackPressed() {
        // Example: with both the expanded index chart and the trade panel open, the first back
        // closes only the chart, the second the panel, and a third returns false to the host.
        if (zsExpandedLayout != null && zsExpandedLayout.getVisibility() == View.VISIBLE) {
            hideZsChart();
            return true;
        }
        if (tradeFragment != null && fragmentContent != null && fragmentContent.getVisibility() == View.VISIBLE) {
            // Removing the panel and clearing tradeFragment stops trade replies from being
            // forwarded.
            getChildFragmentManager().beginTransaction().remove(tradeFragment).commitAllowingStateLoss();
            tradeFragment = null;
            fragmentContent.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /** Hides the expanded index chart (asked by the embedded BottomChartFragment). */
    public void hideZsChart() {
        if (zsExpandedLayout != null) {
            zsExpandedLayout.setVisibility(View.GONE);
        }
    }

    public void collapse() {
        hideZsChart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the tabs, bottom pages and trade bar are hidden and pull-to-refresh is
        // turned off; portrait restores them. The host layout is switched only when it is a
        // StockDetailActivity.
        boolean portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        mTabSegment.setVisibility(portrait ? View.VISIBLE : View.GONE);
        bottomPager.setVisibility(portrait ? View.VISIBLE : View.GONE);
        bottomTradeLayout.setVisibility(portrait ? View.VISIBLE : View.GONE);
        refreshLayout.setEnableRefresh(portrait);
        if (baseActivity instanceof StockDetailActivity) {
            if (portrait) {
                ((StockDetailActivity) baseActivity).setPortrait();
            } else {
                ((StockDetailActivity) baseActivity).setLandScape();
            }
        }
    }

    // ==================== 图表回调 ====================

    @Override
    public void loadMoreKLine() {
        // Raises the page before asking for it, with the current request id; the reply is parsed
        // with the raised index, since klinePageIndex is read when it arrives.
        klinePageIndex++;
        chartController.requestTimeData(this, innerCode, stockCode, stockName, stockMarket, initRequest.getRequestID(), klinePageIndex);
    }

    /**
     * These listener callbacks have empty bodies, so the page ignores those events.
     */
    @Override
    public void onQuoteInfo(IElementData data, int klType, IEntityData entityData) {
    }

    @Override
    public void cancelInfoData() {
    }

    @Override
    public void changeTargetBtn(int targetBtnId) {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onMessage(String msg) {
    }

    @Override
    public void onDisconnected() {
    }
}
