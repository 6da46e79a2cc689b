/*
 * Shows a bottom panel of major market indices inside the stock detail screen, with a three-index
 * tab bar chosen by the market of the initial request, a quote header, a time-share chart and up
 * to five statistic rows. On first visibility the fragment reads its arguments and builds the tabs
 * and the chart. A tab selection turns an index entry into a request passed to
 * addRequestToRequestCache, and the response with id 6 comes back through updateViewData, is bound
 * to the views, and then opens the quote socket. Socket callbacks subscribe on connect and push
 * live numbers into the header and rows. The stockMark and stockCode fields, set by applyRequest,
 * drive both the row layout and the subscribe and unsubscribe packets, so they may change only
 * after the old subscription has been dropped.
 */
package com.talrevel.stock.detail.bottom_chart;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import json2.EntityFactory;
import json2.JsonParser;

import quote.QuoteListener;
import quote.QuoteProtocol;
import quote.QuoteSocketClient;
import quote.QuoteStockData;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.ScrollbarZSDataInfo;
import com.talrevel.stock.data.entity.kotlinData.ScrollIndexData;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.detail.QuoteDetailChartHelper;
import com.talrevel.stock.detail.StockDetailFragment;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.image.basic.IndexView;
import com.talrevel.stock.image.basic.TimeImageView;
import com.talrevel.stock.image.basic.WaterLineView;
import com.talrevel.stock.ui.component.OutTouchFrameLayout;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;

import app.color.QuoteFormatter;
import app.ui2.AppLog;
import androidx.core.content.ContextCompat;
import util3.StringUtils2;
import util3.TextViewAnimator;

import java.util.ArrayList;

/**
 * 行情详情页底部容器 Fragment
 * <p>
 * 嵌入 StockDetailFragment 底部，用于展示沪深、港股、美股主要指数的大盘行情。
 * <p>
 * 功能：实时数据（Socket）、TAB 切换、分时图、市场涨跌统计
 */
public class BottomChartFragment extends BaseFragment2 implements QuoteListener {

    // ==================== 常量 ====================

    private static final String[] A_SHARE_INDEX_TABS = {"上证指数", "深证成指", "创业板指"};
    /**
     * Titles for the Hong Kong tabs, which setupTabs picks when the market id is 1.
     */
    private static final String[] HK_INDEX_TABS = {"恒生指数", "国企指数", "红筹指数"};
    /**
     * Titles for the US tabs, picked for market id 2. Like the other two sets it has exactly three
     * entries, which matches the three-tab cap in setupTabs.
     */
    private static final String[] US_INDEX_TABS = {"道指ETF", "纳斯达克100", "标普500ETF"};

    // ==================== 请求参数 ====================

    private String stockCode;
    /**
     * Market mark of the current request, set by applyRequest. It selects the row layout, decides
     * whether pushes are applied, and is sent in the subscribe and unsubscribe packets.
     */
    private String stockMark;
    /**
     * Time type of the current request, passed to EntityFactory.buildRequest when a response is
     * parsed.
     */
    private int timeType;

    // ==================== 数据 ====================

    private IEntityData entityData;
    /**
     * Index entries parsed from the "data" argument. The tab at position i reads entry i, so this
     * order must match the order of the tab titles.
     */
    private ArrayList<ScrollbarZSDataInfo.IndexinfoBean> indexInfoList;

    /**
     * Push client. It is created in connectSocket and set back to null in onFragmentPause.
     */
    private QuoteSocketClient socketClient;

    // ==================== 图表 ====================

    private QuoteDetailChartHelper chartHelper;

    // ==================== TAB ====================

    @BindView(R.id.topTabLayout)
    TabSegment topTabLayout;
    // ==================== 其他状态 ====================

    private boolean pendingResubscribe = false;

    /**
     * Tab titles picked in setupTabs from the market of the initial request.
     */
    private String[] tabTitles = null;

    // ==================== View ====================

    @BindView(R.id.rootLayout)
    OutTouchFrameLayout rootLayout;
    @BindView(R.id.waterLineView)
    WaterLineView waterLineView;
    @BindView(R.id.timeImageView)
    TimeImageView timeImageView;
    @BindView(R.id.chartView)
    FrameLayout chartView;
    @BindView(R.id.indexView)
    IndexView indexView;
    @BindView(R.id.collopseIcon)
    ImageButton collopseIcon;
    @BindView(R.id.zsName)
    TextView zsName;
    @BindView(R.id.zsPrice)
    TextView newPriceView;
    @BindView(R.id.updownPrice)
    TextView updownView;
    @BindView(R.id.updownRate)
    TextView updownRateView;
    @BindView(R.id.row1)
    TextView row1;
    @BindView(R.id.row2)
    TextView row2;
    @BindView(R.id.row3)
    TextView row3;
    @BindView(R.id.row4)
    TextView row4;
    @BindView(R.id.row5)
    TextView row5;
    @BindView(R.id.row1Title)
    TextView row1Title;
    @BindView(R.id.row2Title)
    TextView row2Title;
    @BindView(R.id.row3Title)
    TextView row3Title;
    @BindView(R.id.row4Title)
    TextView row4Title;
    @BindView(R.id.row5Title)
    TextView row5Title;

    /**
     * Filled in onFirstVisible so that index i holds the title view of row i+1; the bind methods
     * loop over it together with the title arrays.
     */
    private final TextView[] rowTitleViews = new TextView[5];

    /**
     * Value views in the same row order as rowTitleViews; clearQuoteViews blanks all five.
     */
    private final TextView[] rowValueViews = new TextView[5];

    /**
     * Four titles for bindUsRows (high, low, open, previous close), padded with the &emsp; entity.
     */
    private static final String[] PRICE_ROW_TITLES = {"最&emsp;高", "最&emsp;低", "今&emsp;开", "昨&emsp;收"};

    /**
     * Four titles for bindHkRows (turnover, advancers, unchanged, decliners); that method does not
     * write row five.
     */
    private static final String[] HK_ROW_TITLES = {"成交额", "涨家数", "平家数", "跌家数"};

    /**
     * Five titles for bindDomesticRows: volume, turnover, advancers, unchanged, decliners.
     */
    private static final String[] A_SHARE_ROW_TITLES = {"成交量", "成交额", "涨家数", "平家数", "跌家数"};

    /**
     * Colours the tab bar. When SKIN_MODE is 1 it uses the colour resources with the night suffix,
     * otherwise the default ones. setupTabs calls it before any tabs are added.
     */
    private void applyTabSkin(TabSegment tabSegment) {
        if (MyApplication.SKIN_MODE == 1) {
            tabSegment.setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.C3_skin_night));
            tabSegment.setDefaultSelectedColor(ContextCompat.getColor(getContext(), R.color.white));
            tabSegment.setBarColors(ContextCompat.getColor(getContext(), R.color.tool_bar_new), ContextCompat.getColor(getContext(), R.color.line_divider_line_color_skin_night));
        } else {
            tabSegment.setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.C3_skin));
            tabSegment.setDefaultSelectedColor(ContextCompat.getColor(getContext(), R.color.C1));
            tabSegment.setBarColors(ContextCompat.getColor(getContext(), com.tordevik.trade.R.color.C18), ContextCompat.getColor(getContext(), R.color.divider));
        }
    }

    /**
     * 连接行情 Socket。幂等：已连接则跳过。
     */
    private void connectSocket() {
        // A new client is needed when none exists or the current one has dropped. A connected
        // client is kept, so repeated data loads do not open extra connections.
        boolean need = socketClient == null || !socketClient.isConnected();
        if (need) {
            // A stale, disconnected client is closed before its reference is overwritten.
            if (socketClient != null) socketClient.disconnect();
            socketClient = new QuoteSocketClient();
            socketClient.connect("quote-push.example", 8991, QuoteProtocol.buildLoginPacket());
            // The listener is attached before start(), so this fragment receives onConnected and
            // onMessage, and onConnected then subscribes with the current stockMark and stockCode.
            socketClient.setListener(this);
            socketClient.start();
        }
    }

    // ==================== 数据加载 ====================

    private boolean canViewHkLevel2 = false;

    /**
     * Links the time chart to the index view and turns off touch on the chart, then creates the
     * chart helper.
     */
    private void setupChart() {
        timeImageView.setQuoteIndexLine(indexView);
        timeImageView.setTouchBoo(false);

        initChartHelper();
    }

    /**
     * The helper is built only once; later calls keep the existing binding. It casts baseActivity
     * to SystemBasicSubActivity, so the host activity must be of that type, and it binds with
     * whatever initRequest holds at that moment.
     */
    private void initChartHelper() {
        if (chartHelper == null) {
            chartHelper = new QuoteDetailChartHelper((SystemBasicSubActivity) baseActivity);
            chartHelper.bindSimpleLayout(chartView, timeImageView, indexView,
                    waterLineView, initRequest, false);
        }
    }

    /**
     * The generated view binding forwards debounced clicks on the collapse icon here.
     */
    @OnClick(R.id.collopseIcon)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.collopseIcon) {
            notifyParentCollapse();
        }
    }

    /**
     * Set as the name view's click handler only for market 1 without level-2 access. Because
     * updateQuoteView ignores pushes in that case, this re-requests the current snapshot instead.
     */
    private void onRefreshClick(View view) {
        requestData();
    }

    /**
     * Receives the parsed response, hands it to the chart helper, fills the header and rows, and
     * only then opens the socket, so pushes start after a snapshot has been shown.
     */
    private void onDataLoaded(IEntityData entity) {
        this.entityData = entity;
        if (chartHelper != null) chartHelper.setEntityData(entity);
        bindQuoteData(entityData);

        // When openState is "0", stopRefresh is called for request id 6, which is the same id that
        // updateViewData parses.
        if ("0".equals(entityData.openState())) {
            baseActivity.stopRefresh(6);
        }

        connectSocket();
    }


    /**
     * Packs the request, the raw index JSON and the level-2 flag under the keys that initData
     * reads back.
     */
    public static BottomChartFragment newInstance(ActivityRequestContext initRequest, String scrollBarData, boolean canViewHKLevel2) {
        Bundle args = new Bundle();
        BottomChartFragment fragment = new BottomChartFragment();
        args.putSerializable("initRequest", initRequest);
        args.putString("data", scrollBarData);
        args.putBoolean("canViewHKLevel2", canViewHKLevel2);
        fragment.setArguments(args);
        return fragment;
    }

    // ==================== 行情数据绑定 ====================

    private void clearQuoteViews() {
        // Skips the work when the header views are not bound. Blanking newPriceView also makes
        // updateQuoteView ignore pushes until the next snapshot is bound.
        if (newPriceView == null || updownRateView == null || updownView == null)
            return;
        newPriceView.setText("");
        updownRateView.setText("");
        updownView.setText("");
        for (TextView tv : rowValueViews) tv.setText("");
    }

    // ==================== TAB ====================

    private void setupTabs() {
        // The market of the initial request fixes the tab set once. Later tab switches change
        // initRequest but do not rebuild the tabs.
        int marketId = StockMarketUtils.getMarketId(initRequest.getStockMark());
        switch (marketId) {
            case 0:
                tabTitles = A_SHARE_INDEX_TABS;
                zsName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case 1:
                tabTitles = HK_INDEX_TABS;
                // Without level-2 access the name shows a refresh icon and acts as a manual
                // refresh button; with access the icon is removed.
                if (!canViewHkLevel2) {
                    if (MyApplication.SKIN_MODE == 1) {
                        zsName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.market_refresh_night), null);
                    } else {
                        zsName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.market_refresh), null);
                    }
                    zsName.setOnClickListener(this::onRefreshClick);
                } else {
                    zsName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                break;
            case 2:
                tabTitles = US_INDEX_TABS;
                zsName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }

        applyTabSkin(topTabLayout);

        // Adds at most three tabs, and appends nothing when three tabs already exist.
        for (String t : tabTitles) {
            if (topTabLayout.getTabCount() < 3) {
                topTabLayout.addTab(new TabSegment.Tab(t));
            }
        }
        topTabLayout.notifyDataChanged();

        // Each selection rebuilds the request from the index entry at the same position, so the
        // tab order and the indexInfoList order must agree.
        topTabLayout.addOnTabSelectedListener(new TabSegment.SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                super.onTabSelected(index);
                if (indexInfoList != null && index < 3) {

                    ScrollbarZSDataInfo.IndexinfoBean bean = indexInfoList.get(index);
                    initRequest = ActivityRequestFactory.newTimedStockRequest(6, bean.getInnercode(),
                            bean.getStockcode(), bean.getIndexname(), bean.getMarket());

                    // Unsubscribes while stockMark and stockCode still hold the old index, so this
                    // call must come before applyRequest. pendingResubscribe then makes onMessage
                    // subscribe the new index when code 2 arrives.
                    if (socketClient != null && socketClient.isConnected()) {
                        pendingResubscribe = true;
                        unsubscribeQuote();
                    }
                    applyRequest(initRequest);
                    // Clears the old index's numbers so they are not shown for the new one, and
                    // socket pushes are dropped until the new snapshot is bound.
                    clearQuoteViews();
                    // Queues the new request; its response returns through updateViewData.
                    addRequestToRequestCache(initRequest);
                }
            }
        });
        topTabLayout.selectTab(0);
    }

    // ==================== Socket 实时行情 ====================

    /**
     * 退订 Socket 行情
     */
    private void unsubscribeQuote() {
        AppLog.logError("关闭了上一个socket");
        if (socketClient == null) return;
        // Only the four listed marks are unsubscribed, and any other mark sends nothing.
        // subscribeQuote tests the same list, so the two stay paired.
        if ("8".equals(stockMark) || "6".equals(stockMark) || "3".equals(stockMark) || "4".equals(stockMark)) {
            socketClient.send(QuoteProtocol.unsubscribeStock(103, stockCode, stockMark));
        }
    }

    /**
     * 订阅 Socket 行情
     */
    private void subscribeQuote() {
        if (socketClient == null) return;
        // Must test the same marks as unsubscribeQuote. Code 103 here is also the code that
        // onMessage treats as a quote update.
        if ("8".equals(stockMark) || "6".equals(stockMark) || "3".equals(stockMark) || "4".equals(stockMark)) {
            socketClient.send(QuoteProtocol.subscribeStock(103, stockCode, stockMark));
        }
    }

    // ==================== 底部数据区 ====================

    private void bindHkRows(IEntityData data) {

        // Only the first four rows are written here; row five keeps whatever it showed before.
        for (int i = 0; i < HK_ROW_TITLES.length; i++) {
            rowTitleViews[i].setText(HK_ROW_TITLES[i]);
        }

        row1.setText(QuoteFormatter.nullToDash(data.totalTurnover()));
        row2.setText(QuoteFormatter.nullToDash(data.bullish()));
        row3.setText(QuoteFormatter.nullToDash(data.unchange()));
        row4.setText(QuoteFormatter.nullToDash(data.bearish()));

    }

    private void bindDomesticRows(IEntityData data) {

        for (int i = 0; i < A_SHARE_ROW_TITLES.length; i++) {
            rowTitleViews[i].setText(A_SHARE_ROW_TITLES[i]);
        }

        // Row five's title and value are made visible because only this layout uses all five rows.
        rowTitleViews[4].setVisibility(View.VISIBLE);

        row1.setText(QuoteFormatter.nullToDash(data.totalVol()));
        row2.setText(QuoteFormatter.nullToDash(data.totalTurnover()));
        row3.setText(QuoteFormatter.nullToDash(data.bullish()));
        row4.setText(QuoteFormatter.nullToDash(data.unchange()));
        row5.setText(QuoteFormatter.nullToDash(data.bearish()));
        row5.setVisibility(View.VISIBLE);

    }

    private void bindUsRows(IEntityData data) {

        // The titles contain the "&emsp;" entity and must go through Html.fromHtml; plain setText
        // would show the entity literally.
        for (int i = 0; i < PRICE_ROW_TITLES.length; i++) {
            rowTitleViews[i].setText(Html.fromHtml(PRICE_ROW_TITLES[i]));
        }

        // Each price row is coloured by its own value through getChangeColorSkin.
        row1.setText(QuoteFormatter.formatPrice(data.highPrice()));
        row1.setTextColor(QuoteFormatter.getChangeColorSkin(data.highPrice()));
        row2.setText(QuoteFormatter.formatPrice(data.lowPrice()));
        row2.setTextColor(QuoteFormatter.getChangeColorSkin(data.lowPrice()));
        row3.setText(QuoteFormatter.formatPrice(data.openPrice()));
        row3.setTextColor(QuoteFormatter.getChangeColorSkin(data.openPrice()));
        row4.setText(QuoteFormatter.formatPrice(data.lastClosePriceStr()));
        row4.setTextColor(QuoteFormatter.getChangeColorSkin(data.lastClosePriceStr()));

    }

    private void bindQuoteData(IEntityData data) {
        // Fills rows by market: 0 uses the domestic rows, 1 the Hong Kong rows and 2 the US rows,
        // while any other id leaves the rows unchanged. The price colour follows markUp rather
        // than the price itself.
        int marketId = StockMarketUtils.getMarketId(stockMark);
        zsName.setText(data.stockName());

        newPriceView.setText(QuoteFormatter.formatPrice(data.newPrice()));
        newPriceView.setTextColor(QuoteFormatter.getChangeColorSkin(data.markUp()));

        updownView.setText(QuoteFormatter.nullToDash(data.rise()));
        updownView.setTextColor(QuoteFormatter.getChangeColorSkin(data.rise()));

        updownRateView.setText(QuoteFormatter.nullToDash(data.markUp()));
        updownRateView.setTextColor(QuoteFormatter.getChangeColorSkin(data.markUp()));

        switch (marketId) {
            case 0:
                bindDomesticRows(data);
                break;
            case 1:
                bindHkRows(data);
                break;
            case 2:
                bindUsRows(data);
                break;
        }
    }

    // ==================== 请求参数 ====================

    private void applyRequest(ActivityRequestContext request) {
        // A null request is stored, but stockMark, stockCode and timeType then keep their previous
        // values.
        this.initRequest = request;
        if (request != null) {
            stockMark = request.getStockMark();
            stockCode = request.getStockCode();
            timeType = request.getTimeType();
        }
    }

    private void initData() {

        // Reads the arguments written by newInstance, so they must be present when onFirstVisible
        // runs.
        Bundle args = getArguments();

        initRequest = (ActivityRequestContext) args.getSerializable("initRequest");
        // This overwrites any value passed earlier through setCanViewHkLevel2.
        canViewHkLevel2 = args.getBoolean("canViewHKLevel2");
        // The JSON shape depends on the host. Under MainActivity it is parsed as ScrollIndexData,
        // otherwise as ScrollbarZSDataInfo. A null parse result leaves indexInfoList null, and tab
        // selections then do nothing.
        if (baseActivity != null && baseActivity instanceof MainActivity) {
            ScrollIndexData scrollIndexData = JsonParser.parse(args.getString("data"), ScrollIndexData.class);
            if (scrollIndexData != null) {
                indexInfoList = (ArrayList) scrollIndexData.getData().getIndexes();
            }
        } else {
            ScrollbarZSDataInfo scrollbarZSDataInfo = JsonParser.parse(args.getString("data"), ScrollbarZSDataInfo.class);
            if (scrollbarZSDataInfo != null) {
                indexInfoList = scrollbarZSDataInfo.getIndexinfo();
            }
        }

        applyRequest(initRequest);

    }

    // ==================== View 初始化 ====================

    private void initView() {
        // Tabs come before the chart. setupTabs needs initRequest and canViewHkLevel2, which
        // initData has already set.
        setupTabs();
        setupChart();
        rootLayout.setTouchChildIndex(1);
        // The outer-touch callback collapses the panel, just as the collapse icon does.
        rootLayout.setOuterTouchListener(this::notifyParentCollapse);
    }

    /**
     * Updates the flag read by updateQuoteView. A value set before onFirstVisible is replaced by
     * the argument in initData, and this call does not redo the refresh icon on the name.
     */
    public void setCanViewHkLevel2(boolean canViewHkLevel2) {
        this.canViewHkLevel2 = canViewHkLevel2;
    }

    // ==================== QuoteListener 回调 ====================

    @Override
    public void onConnected() {
        // Subscribes with the current stockMark and stockCode as soon as the connection is up.
        subscribeQuote();
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onMessage(String raw) {
        // Dispatches by code: 103 is a quote update, 2 completes a pending tab switch by
        // subscribing the new index, and -1 disconnects. Code 2 without a pending switch is
        // ignored.
        QuoteStockData quoteData = QuoteProtocol.parseStockData(raw);
        if (quoteData.getCode() == 103) {
            updateQuoteView(quoteData);
        } else if (quoteData.getCode() == 2 && pendingResubscribe) {
            pendingResubscribe = false;
            subscribeQuote();
        } else if (quoteData.getCode() == -1) {
            // Clears the pending flag so a later code 2 does not trigger a subscribe.
            pendingResubscribe = false;
            if (socketClient != null) socketClient.disconnect();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bottom_chart;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();

        // The row arrays are filled before initData and initView because the bind and clear
        // methods index into them.
        rowTitleViews[0] = row1Title;
        rowTitleViews[1] = row2Title;
        rowTitleViews[2] = row3Title;
        rowTitleViews[3] = row4Title;
        rowTitleViews[4] = row5Title;

        rowValueViews[0] = row1;
        rowValueViews[1] = row2;
        rowValueViews[2] = row3;
        rowValueViews[3] = row4;
        rowValueViews[4] = row5;

        initData();
        initView();
    }

    /**
     * 用套接字推送的行情刷新报价显示
     */
    public void updateQuoteView(QuoteStockData quoteData) {
        if (quoteData == null) return;

        // Pushes are ignored for market 1 without level-2 access; onRefreshClick covers that case.
        if (StockMarketUtils.getMarketId(stockMark) == 1 && !canViewHkLevel2) {
            return;
        }

        if (StockMarketUtils.isUsType(stockMark) || 1 == StockMarketUtils.getMarketId(stockMark)
                || StockMarketUtils.getMarketId(stockMark) == 0) {

            if (newPriceView == null || updownView == null || updownRateView == null) return;

            // A blank price means no snapshot has been bound for the current index yet, for
            // example right after a tab switch, so the push is dropped.
            if (StringUtils2.isBlank(newPriceView.getText().toString())) return;

            // Header values animate to the pushed numbers, and the price colour follows the pushed
            // rate.
            TextViewAnimator.setNumericTextAnimated(newPriceView, quoteData.getNewPrice());
            newPriceView.setTextColor(QuoteFormatter.getChangeColorSkin(quoteData.getUpdownRate()));

            TextViewAnimator.setTextAnimated(updownView, quoteData.getUpdown());
            updownView.setTextColor(QuoteFormatter.getChangeColorSkin(quoteData.getUpdown()));

            TextViewAnimator.setTextAnimatedInterpolated(updownRateView, quoteData.getUpdownRate());
            updownRateView.setTextColor(QuoteFormatter.getChangeColorSkin(quoteData.getUpdownRate()));

            // For market 2 the pushes update the high and low rows, and for market 0 only row one
            // (volume) is updated. Hong Kong rows keep the snapshot values.
            if (2 == StockMarketUtils.getMarketId(stockMark)) {
                row1.setTextColor(QuoteFormatter.getChangeColorSkin(quoteData.getHighestPrice()));
                row2.setTextColor(QuoteFormatter.getChangeColorSkin(quoteData.getLowestPrice()));

                TextViewAnimator.setTextAnimatedDecelerate(row1, QuoteFormatter.formatPrice(quoteData.getHighestPrice()));
                TextViewAnimator.setTextAnimatedDecelerateFade(row2, QuoteFormatter.formatPrice(quoteData.getLowestPrice()));

            } else {
                if (StockMarketUtils.getMarketId(stockMark) == 0) {

                    row1.setTextColor(QuoteFormatter.getChangeColorSkin(quoteData.getVolume()));

                    TextViewAnimator.setTextAnimatedDecelerate(row1, QuoteFormatter.formatPrice(quoteData.getVolume()));

                }
            }
        }

    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Drops the subscription and the connection and nulls the client, so the next
        // connectSocket builds a fresh one.
        if (socketClient != null) {
            unsubscribeQuote();
            socketClient.disconnect();
            socketClient = null;
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // After onFragmentPause the client is null, so this acts only if a client survived;
        // otherwise reconnection waits for the next onDataLoaded.
        if (socketClient != null && socketClient.isConnected()) {
            socketClient.resume();
            subscribeQuote();
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        // Re-queues the current request so its response comes back through updateViewData.
        if (initRequest != null) addRequestToRequestCache(initRequest);
    }

    // ==================== 通用回调 ====================

    @Override
    public void updateViewData(int requestId, String result, String showTime) {
        if (requestId == 6) {
            // Only request id 6 is handled. The entity is built with the current timeType and
            // stockMark and passed to parseData with onDataLoaded as the callback.
            parseData(EntityFactory.buildRequest(requestId, result, timeType, stockMark), this::onDataLoaded);
        }
    }

    /**
     * 通知父容器（StockDetailFragment）收起图表区域
     */
    private void notifyParentCollapse() {
        // Only a StockDetailFragment parent is told to hide the chart; under any other parent the
        // call does nothing.
        if (getParentFragment() != null && getParentFragment() instanceof StockDetailFragment) {
            ((StockDetailFragment) getParentFragment()).hideZsChart();
        }
    }

}
