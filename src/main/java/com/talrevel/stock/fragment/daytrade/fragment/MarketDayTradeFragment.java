/*
 * Builds a day-trade market page from two server requests: a main data request and a ranking list
 * request. requestData fetches a DayTradeData and maps it into one merged list of mixed rows:
 * articles, a banner group, then either interaction stocks with an expand footer and hot stocks,
 * or trade summaries. bindMarketData pushes that list into the main adapter and fills the column
 * news strip and the countdown float. loadStockList fetches a ranking list whose parameters are
 * marketType, ratio, sortType, sortDesc and etfFlag; tab clicks and column header clicks change
 * these fields and then reload. Each request keeps its observer in a field, so a new request or a
 * pause disposes the one still running. The last bound marketData is read by the next mapping to
 * compare tags and hot stocks against the new response.
 */
package com.talrevel.stock.fragment.daytrade.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.TradeApiProvider;
import app.api.RetryTransformers;
import app.core.JsonParser;
import app.market.dayTrade.AdLinkGroup;
import app.market.dayTrade.ColumnNewsItem;
import app.market.dayTrade.DayTradeData;
import app.market.dayTrade.HotStockItem;
import app.market.dayTrade.MarketNewsItem;
import app.market.dayTrade.RankingData;
import app.market.dayTrade.RankingStock;
import app.market.dayTrade.SelectableItem;
import app.market.dayTrade.StockGroupItem;
import app.market.dayTrade.TextItem;
import app.market.dayTrade.TradeStockItem;
import app.market.dayTrade.TradeSummaryItem;
import app.ui2.StatusBarHelper;
import app.util.CommonUtils;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.fragment.daytrade.adapter.DayTradeViewHelper;
import com.talrevel.stock.fragment.daytrade.adapter.MarketDayTradeAdapter;
import com.talrevel.stock.fragment.daytrade.adapter.MarketDayTradeColumnAdapter;
import com.talrevel.stock.fragment.daytrade.adapter.MarketDayTradeStockAdapter;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.ui.component.NestedObservableScrollView;
import com.talrevel.stock.ui.component.countdown.CountdownView;
import com.teldavan.library.network.exception.ApiException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import androidx.core.content.ContextCompat;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import subscriber.ApiObserver;

/**
 * The fragment is its own pull-to-refresh listener. It is also the single click listener shared by
 * the market tabs, the ratio tabs, the four ranking header layouts and the more-columns button.
 */
public class MarketDayTradeFragment extends BaseFragment2 implements OnRefreshListener, View.OnClickListener {

    private static final String TAG = "MarketDayTradeFragment";

    @BindView(R.id.scroll_view)
    NestedObservableScrollView scrollView;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    @BindView(R.id.content_view)
    LinearLayout contentView;

    @BindView(R.id.stock_name_lable)
    TextView stockNameLable;

    @BindView(R.id.stock_max_income_rate_lable)
    TextView stockMaxIncomeRateLable;

    @BindView(R.id.stock_today_date)
    TextView stockTodayDate;

    @BindView(R.id.stock_today_right)
    TextView stockTodayRight;

    @BindView(R.id.stock_name_lable_layout)
    LinearLayout stockNameLableLayout;

    @BindView(R.id.stock_max_income_rate_lable_layout)
    LinearLayout stockMaxIncomeRateLableLayout;

    @BindView(R.id.stock_today_date_layout)
    LinearLayout stockTodayDateLayout;

    @BindView(R.id.stock_today_right_layout)
    LinearLayout stockTodayRightLayout;

    /**
     * Started in bindMarketData with the server's current stamp and either the open or the close
     * stamp. It is hidden when neither pair of stamps is usable.
     */
    @BindView(R.id.count_down_view)
    CountdownView countDownView;

    @BindView(R.id.column_title)
    TextView columnTitle;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.recycler_column_news)
    RecyclerView recyclerColumnNews;

    /**
     * Shown only when the response carries non-empty countdown text. It holds the market icon, the
     * countdown text, the open time and the countdown view.
     */
    @BindView(R.id.float_view)
    RelativeLayout floatView;

    @BindView(R.id.more_articel_btn)
    RelativeLayout moreArticelBtn;

    @BindView(R.id.more_column_news)
    RelativeLayout moreColumnNews;

    @BindView(R.id.opentime_text)
    TextView opentimeText;

    @BindView(R.id.opening_pre_text)
    TextView openingPreText;

    @BindView(R.id.recycler_view_stock)
    RecyclerView stockRecyclerView;

    @BindView(R.id.opening_type_image)
    ImageView openingTypeImage;

    @BindView(R.id.search_btn)
    ImageView search_btn;

    @BindView(R.id.articel_title)
    TextView articelTitle;

    @BindView(R.id.statusBarInsert)
    View statusBarInsert;

    /**
     * Exactly one of these two is selected at a time. onClick toggles them, and onSuccess can
     * click one programmatically when the server's ranking market changes.
     */
    @BindView(R.id.tab_hk)
    TextView tabHk;
    @BindView(R.id.tab_us)
    TextView tabUs;

    /**
     * In market 5 this tab pair switches etfFlag between 0 and 1; in market 7 it switches ratio
     * between 50 and 25. updateTabs sets the labels and highlight to match.
     */
    @BindView(R.id.tab_50_btn)
    RelativeLayout tab_50_btn;
    @BindView(R.id.tab_50_view)
    View tab_50_view;
    @BindView(R.id.tab_50_text)
    TextView tab_50_text;

    @BindView(R.id.tab_25_btn)
    RelativeLayout tab_25_btn;
    @BindView(R.id.tab_25_view)
    View tab_25_view;
    @BindView(R.id.tab_25_text)
    TextView tab_25_text;
    @BindView(R.id.geniusTitleCenterTxt)
    TextView geniusTitleCenterTxt;

    /**
     * Main list adapter holding the merged rows built in requestData. Its item types 1, 2, 3, 5,
     * 10 and 11 drive the click handlers in initView.
     */
    private MarketDayTradeAdapter tradeAdapter;
    private MarketDayTradeColumnAdapter columnAdapter;
    private MarketDayTradeStockAdapter stockAdapter;

    /**
     * Current subscription of the main request. requestData and onFragmentPause dispose it, so a
     * stale response cannot bind over a newer one.
     */
    private DisposableObserver requestDisposable;
    /**
     * Current subscription of the ranking request. It is disposed by loadStockList before each new
     * request and by onFragmentPause.
     */
    private DisposableObserver stockDisposable;

    /**
     * Last ranking market reported by the server. It starts equal to marketType, so a first
     * response of 5 triggers no tab click in onSuccess; only a different value does.
     */
    private int openStatus = 5;
    /**
     * Sent with every ranking request. The tabHk click sets it to 5 and the tabUs click sets it to
     * 7.
     */
    private int marketType = 5;
    /**
     * Either 50 or 25. Only market 7 uses 25; switching to market 5 forces it back to 50.
     */
    private int ratio = 50;
    /**
     * Column sort key sent to the ranking request. The three header layouts pair it with column
     * indexes: 3 with 0, 4 with 1, and 2 with 2. The starting 2 matches the starting
     * selectedIndex.
     */
    private int sortType = 2;
    /**
     * Sort direction, 0 or 1. It flips when the same column is clicked again and resets to 0 when
     * a different column is chosen.
     */
    private int sortDesc = 0;

    /**
     * It becomes 1 only through the second ratio tab while marketType is 5. Switching to market 7,
     * or pressing either ratio tab there, puts it back to 0.
     */
    private int etfFlag = 0; // etf 主板 用1

    /**
     * Last response passed to bindMarketData. The next mapping reads its tags and photo list, the
     * expand footer handler reads its interactions, and isInvalidResponse reads its update flag.
     */
    private DayTradeData marketData;

    /**
     * The first StockGroupItem found in the bound merged list, or null when there is none. Its
     * stored position lets refreshItem redraw the summary rows that follow it.
     */
    private StockGroupItem headerItem;
    /**
     * Created once and reused across refreshes, so the expanded or collapsed state the user chose
     * survives a reload. The mapping reads it to add either all interactions or only the first
     * three.
     */
    private SelectableItem expandFooter;

    public static MarketDayTradeFragment newInstance() {
        MarketDayTradeFragment fragment = new MarketDayTradeFragment();
        // The instance is created with the base class's lazy-inflation flag on; views are then
        // bound in initView.
        fragment.setInflateLazy(true);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_day_trade;
    }

    /***
     * 设置状态栏文字颜色，根据当前主题模式
     */
    private void applyStatusBarStyle() {
        // 根据当前主题模式设置状态栏文字颜色
        if (MyApplication.SKIN_MODE == 1) {
            // A skin mode of 1 selects the light status bar style; every other mode selects the
            // dark style.
            StatusBarHelper.setLightStatusBar(baseActivity);
        } else {
            StatusBarHelper.setDarkStatusBar(baseActivity);
        }
    }

    /***
     * 根据当前市场和倍数，切换tab的样式
     */
    private void updateTabs() {
        // The first tab is highlighted when ratio is 50 outside market 5, or etfFlag is 0 inside
        // market 5. For example, marketType 7 with ratio 25 highlights the second tab, and
        // marketType 5 with etfFlag 1 also highlights the second tab whatever ratio holds.
        if ((ratio == 50 && marketType != 5)
                || (etfFlag == 0 && marketType == 5)) {
            tab_50_text.setSelected(true);
            tab_50_view.setVisibility(View.VISIBLE);
            tab_25_text.setSelected(false);
            tab_25_view.setVisibility(View.GONE);
        } else {
            tab_50_text.setSelected(false);
            tab_50_view.setVisibility(View.GONE);
            tab_25_text.setSelected(true);
            tab_25_view.setVisibility(View.VISIBLE);
        }
        // Market 5 relabels the pair as an all-versus-ETF choice at one ratio; other markets label
        // them with the two ratios.
        if (marketType == 5) {
            tab_50_text.setText("全部(50倍)");
            tab_25_text.setText("ETF(50倍)");
        } else {
            tab_50_text.setText("50倍");
            tab_25_text.setText("25倍");
        }
    }

    /****
     * 刷新结束后的处理
     */
    private void finishRefresh() {
        // This runs on both success and failure of the main request. It clears the loading or
        // error tip and ends the pull-to-refresh animation, with null checks on the tips helper
        // and layout.
        if (getTipsHelper() != null) {
            getTipsHelper().hideTips();
        }
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
        }
    }

    //控制标签的展示
    private TextView[] statusLabels;

    //当前选中的排序列
    private int selectedIndex = 2;

    //初始化专栏和股票列表
    private void setupLists() {
        //横向recycler
        recyclerColumnNews.setFocusable(false);
        // Horizontal strip of column news. Its visibility and data are set in bindMarketData, and
        // a tap opens the item through openArticle using the item's content type.
        recyclerColumnNews.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL,
                false));
        columnAdapter = new MarketDayTradeColumnAdapter();
        recyclerColumnNews.setAdapter(columnAdapter);
        columnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are looked up by adapter position, so the click reflects the data last set
                // by bindMarketData.
                ColumnNewsItem item = columnAdapter.getItem(position);
                openArticle(item.getContentType(), item.getArticleUrl(), item.getArticleId());
            }
        });

        //竖向recycler - 股票
        stockRecyclerView.setNestedScrollingEnabled(false);
        // The ranking list sits inside the outer scroll view. Nested scrolling is off and focus is
        // disabled so the outer view handles scrolling of the whole page.
        stockRecyclerView.setFocusable(false);
        stockRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        stockAdapter = new MarketDayTradeStockAdapter();
        // This empty view appears when the ranking data is null or empty, including after
        // onFailure clears the list.
        stockAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.ngw_tips_empty, null));
        stockRecyclerView.setAdapter(stockAdapter);
        stockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped ranking row opens the plain quote page for that stock.
                RankingStock stock = stockAdapter.getItem(position);
                DayTradeViewHelper.requestQuoteData(stock.getInnerCode(),
                        stock.getStockCode(),
                        stock.getStockName(), stock.getDetailedMarket());
            }
        });

        // All four ranking header layouts route to onClick. The first opens a field explanation
        // page; the other three change the sort.
        stockNameLableLayout.setOnClickListener(this);
        stockMaxIncomeRateLableLayout.setOnClickListener(this);
        stockTodayDateLayout.setOnClickListener(this);
        stockTodayRightLayout.setOnClickListener(this);

        moreColumnNews.setOnClickListener(this);

        // tabHk starts selected because marketType starts at 5.
        tabHk.setSelected(true);
        tabHk.setOnClickListener(this);
        tabUs.setOnClickListener(this);

        tab_50_btn.setOnClickListener(this);
        tab_25_btn.setOnClickListener(this);

        // Applies the initial labels and highlight for market 5 with etfFlag 0.
        updateTabs();
    }

    /**
     * Content type 1 opens the given URL in WebActivity with a fixed title. Any other type ignores
     * the URL and opens the topic by article id through AppNavigator.
     */
    private void openArticle(int contentType, String articleUrl, String articleID) {
        //1：打开网页，其他：按文章ID打开
        if (contentType == 1) {
            ActivityRequestContext context = new ActivityRequestContext();
            context.setUrl(articleUrl);
            context.setTitle("要闻详情");
            context.setType(0);
            moveNextActivity(WebActivity.class, context);
        } else {
            AppNavigator.openNewTopic(120, articleID, 1, 0);
        }
    }

    /**
     * For special bsType values it opens the plain quote. Otherwise it opens the ranged quote,
     * passing 1 when shortFlag is 1 and 0 for any other flag, plus the item's quantity.
     */
    private void onStockItemAction(TradeStockItem stockItem) {
        if (DayTradeViewHelper.isSpecialType(stockItem.getBsType())) {
            DayTradeViewHelper.requestQuoteData(stockItem.getInnerCode(), stockItem.getStockCode(),
                    stockItem.getStockName(), stockItem.getDetailedMarket());
        } else {
            DayTradeViewHelper.requestQuoteWithRange(stockItem.getInnerCode(), stockItem.getStockCode(),
                    stockItem.getStockName(), stockItem.getDetailedMarket(), stockItem.getShortFlag() == 1 ? 1 : 0,
                    stockItem.getQuantity());
        }
    }

    /**
     * Passed as the retry filter for the ranking request. It returns true while no market data has
     * been bound yet or the bound data's update flag is 0.
     */
    private boolean isInvalidResponse(RankingData data) throws Exception {
        return marketData == null || marketData.getUpdateFlag() == 0;
    }

    private void bindMarketData(DayTradeData data) {
        articelTitle.setText(data.getArticleTitle());
        columnTitle.setText(data.getSpecialColumnTitle());

        if (!CommonUtils.isListEmpty(data.getArticles())) {
            moreArticelBtn.setVisibility(View.VISIBLE);
        } else {
            moreArticelBtn.setVisibility(View.GONE);
        }

        // Articles are added first in the merged list, so the article count marks where they end.
        // For example, 4 articles give 4, and none gives 0.
        tradeAdapter.setLastItemPosition(CommonUtils.isListEmpty(data.getArticles()) ? 0 : data.getArticles().size());
        // Replaces the whole main list. headerItem is then recomputed from the same list so its
        // position matches what the adapter shows.
        tradeAdapter.setNewData(data.getMergedItems());
        headerItem = null;
        if (!CommonUtils.isListEmpty(data.getMergedItems())) {
            for (MultiItemEntity entity : data.getMergedItems()) {
                if (entity instanceof StockGroupItem) {
                    headerItem = (StockGroupItem) entity;
                    break;
                }
            }
        }

        // Without columns, both the strip and its more button are hidden. The adapter keeps its
        // previous data but is not shown.
        if (CommonUtils.isListEmpty(data.getSpecialColumns())) {
            moreColumnNews.setVisibility(View.GONE);
            recyclerColumnNews.setVisibility(View.GONE);
        } else {
            moreColumnNews.setVisibility(View.VISIBLE);
            recyclerColumnNews.setVisibility(View.VISIBLE);
            columnAdapter.setNewData(data.getSpecialColumns());
        }

        // An empty countdown hides the whole float, and the icon, time and countdown below it are
        // left untouched.
        if (TextUtils.isEmpty(data.getCountdown())) {
            floatView.setVisibility(View.GONE);
        } else {
            floatView.setVisibility(View.VISIBLE);
            openingTypeImage.setVisibility(View.VISIBLE);
            // Open markets 3 and 5 share one icon, 4 and 6 share another, 7 has its own, and any
            // other value hides the icon.
            switch (data.getOpenMarket()) {
                case 3:
                    openingTypeImage.setImageResource(R.drawable.icon_financing_hk);
                    break;
                case 4:
                    openingTypeImage.setImageResource(R.drawable.icon_financing_usa);
                    break;
                case 5:
                    openingTypeImage.setImageResource(R.drawable.icon_financing_hk);
                    break;
                case 6:
                    openingTypeImage.setImageResource(R.drawable.icon_financing_usa);
                    break;
                case 7:
                    openingTypeImage.setImageResource(R.drawable.icon_financing_rest);
                    break;
                default:
                    openingTypeImage.setVisibility(View.GONE);
                    break;
            }
            Log.e(TAG, "onGetHttpData: "
                    + data.getCountdown()
                    + " Nowstamp:"
                    + data.getNowStamp()
                    + " Openmarket:"
                    + data.getOpenMarket());
            openingPreText.setText(data.getCountdown());
            // The open time label is hidden when the server sends no open time text.
            if (TextUtils.isEmpty(data.getOpenTime())) {
                opentimeText.setVisibility(View.GONE);
            } else {
                opentimeText.setVisibility(View.VISIBLE);
                opentimeText.setText(data.getOpenTime());
            }
            // The open stamp takes priority, and the close stamp is the fallback; both cases need
            // a positive now stamp. For example, now 1000, open 0 and close 5000 start the
            // countdown from 1000 to 5000, while now 0 hides the view.
            if (data.getNowStamp() > 0 && data.getOpenStamp() > 0) {
                countDownView.setVisibility(View.VISIBLE);
                countDownView.start(data.getNowStamp(), data.getOpenStamp());
            } else if (data.getNowStamp() > 0 && data.getCloseStamp() > 0) {
                countDownView.setVisibility(View.VISIBLE);
                countDownView.start(data.getNowStamp(), data.getCloseStamp());
            } else {
                countDownView.setVisibility(View.GONE);
            }
        }

        // Stored only after the views are bound. The next requestData mapping compares its tags
        // and photo list with the fresh response.
        marketData = data;
    }

    private void bindStockList(RankingData data) {
        // Replaces the whole ranking list with the response's list.
        stockAdapter.setNewData(data.getRankingList());
    }

    private void loadStockList() {
        // Disposing the previous ranking request first means rapid tab or sort changes bind only
        // the newest response.
        if (stockDisposable != null && !stockDisposable.isDisposed()) {
            stockDisposable.dispose();
        }
        // Every parameter is read at call time, so callers must update the fields before calling
        // this method.
        TradeApiProvider.getInstance()
                .requestRankingList(0, marketType, ratio, sortType, sortDesc, etfFlag)
                .compose(RetryTransformers.retryWithFilter(5L, data -> isInvalidResponse(data)))
                .compose(RetryTransformers.subscribeIoObserveMain())
                .subscribe(stockDisposable = new ApiObserver<RankingData>() {
                    @Override
                    public void onFailure(ApiException e) {
                        Log.e(TAG, "onError: ");
                        // On failure the list is cleared to null, which shows the adapter's empty
                        // view.
                        stockAdapter.setNewData(null);
                    }

                    @Override
                    public void onSuccess(RankingData data) {
                        // A null success leaves the list as it was.
                        if (data == null) {
                            return;
                        }
                        Log.e(TAG, "onSuccess: " + JsonParser.getInstance().toJson(data));
                        bindStockList(data);
                    }
                });
    }

    private void switchSort(int index) {
        // Built on first use. Indexes 0 to 2 map to the three sortable header labels in screen
        // order, matching selectedIndex.
        if (statusLabels == null) {
            statusLabels = new TextView[3];
            statusLabels[0] = stockMaxIncomeRateLable;
            statusLabels[1] = stockTodayDate;
            statusLabels[2] = stockTodayRight;
        }

        // Clicking the current column flips the direction and swaps its arrow. Clicking a new
        // column starts descending at 0, gives the new column the down arrow and resets the old
        // one to the neutral triangle. For example, selectedIndex 2 with sortDesc 0: clicking
        // index 2 sets sortDesc 1 with the up icon; clicking index 0 instead sets sortDesc 0,
        // gives index 0 the down icon and gives index 2 the triangle.
        if (index == selectedIndex) {
            sortDesc = sortDesc == 0 ? 1 : 0;
            Drawable drawable = ContextCompat.getDrawable(getContext(),
                    sortDesc != 0 ? R.drawable.icon_gains_up : R.drawable.icon_gains_dowm);
            statusLabels[index].setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    drawable,
                    null);
        } else {
            sortDesc = 0;
            statusLabels[index].setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    ContextCompat.getDrawable(getContext(), R.drawable.icon_gains_dowm),
                    null);
            statusLabels[selectedIndex].setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    ContextCompat.getDrawable(getContext(), R.drawable.icon_gains_triangle),
                    null);
        }
        // selectedIndex is updated before reloading so the next click compares against the column
        // now sorted.
        selectedIndex = index;
        loadStockList();
    }

    private void resetSortState(){
    }

    @Override
    protected void initView(View currentView) {
        // The refresh listener and the loading tip over contentView are set up before any request
        // starts.
        smartRefresh.setOnRefreshListener(this);
        setTipView(contentView);
        if (getTipsHelper() != null) {
            getTipsHelper().showLoading(true, true);
        }

        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        // This layout manager catches and prints any exception thrown while laying out children
        // instead of letting it propagate.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tradeAdapter = new MarketDayTradeAdapter();
        moreArticelBtn.setOnClickListener(this);

        // setupLists must run before requestData, because requestData also calls loadStockList,
        // which needs stockAdapter.
        setupLists();

        recyclerView.setAdapter(tradeAdapter);
        tradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity entity = tradeAdapter.getItem(position);
                // Item types 1 and 2 are news rows, 3 is a hot stock, 11 is the expand footer and
                // 10 is a trade summary. Other types ignore taps.
                switch (entity.getItemType()) {
                    case 1:
                    case 2:
                        MarketNewsItem newsItem = (MarketNewsItem) entity;
                        openArticle(newsItem.getArticleType(), newsItem.getNewsUrl(), newsItem.getBbsId());
                        break;
                    case 3:
                        HotStockItem hotStockItem = (HotStockItem) entity;
                        DayTradeViewHelper.requestQuoteData(hotStockItem.getInnerCode(),
                                hotStockItem.getStockCode(),
                                hotStockItem.getStockName(),
                                hotStockItem.getDetailedMarket());
                        break;
                    case 11: //展开和收起事件
                        // The footer only works when the bound data still has interactions;
                        // otherwise the tap does nothing.
                        if (marketData == null
                                || CommonUtils.isListEmpty(marketData.getInteractions())) {
                            break;
                        }
                        SelectableItem footerItem = (SelectableItem) entity;
                        footerItem.setSelected(!footerItem.isSelected());
                        tradeAdapter.notifyItemChanged(position);
                        List<TradeStockItem> items = marketData.getInteractions();
                        int size = items.size();
                        // Only items past the first three toggle. For example, with 7
                        // interactions, the collapsed list shows 3 items and then the footer at
                        // position p; expanding inserts items 3 to 6 at p, pushing the footer to
                        // p+4. Collapsing from p+4 removes those 4 and notifies the range starting
                        // at (p+4)-4, which is p.
                        if (size > 3) {
                            List<TradeStockItem> dataItem = items.subList(3, size);
                            List<MultiItemEntity> itemList = tradeAdapter.getData();
                            if (footerItem.isSelected()) {
                                tradeAdapter.addData(position, dataItem);
                            } else {
                                // Removal edits the adapter's backing list directly, so the range
                                // notification after it is what updates the screen.
                                itemList.removeAll(dataItem);
                                tradeAdapter.notifyItemRangeRemoved(position - dataItem.size(),
                                        dataItem.size());
                            }
                        }
                        break;
                    case 10:
                        TradeSummaryItem summaryItem = (TradeSummaryItem) entity;
                        DayTradeViewHelper.requestQuoteData(summaryItem.getInnerCode(),
                                summaryItem.getSymbol(),
                                summaryItem.getStockName(),
                                summaryItem.getDetailedMarket());
                        break;
                    default:
                        break;
                }
            }
        });

        tradeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            // When a stock group header and trade summaries exist, all summary rows right after
            // the header are redrawn. Otherwise only the tapped row is redrawn.
            private void refreshItem(int position, boolean vipStatus) {
                if (headerItem != null
                        && marketData != null
                        && !CommonUtils.isListEmpty(marketData.getTradeSummaries())) {
                    tradeAdapter.notifyItemRangeChanged(headerItem.getPosition() + 1,
                            marketData.getTradeSummaries().size());
                } else {
                    tradeAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity entity = tradeAdapter.getItem(position);

                switch (entity.getItemType()) {
                    case 3: {
                        HotStockItem stockItem = (HotStockItem) entity;
                        switch (view.getId()) {
                            // Trade and do-more buttons request the quote with type 0; the
                            // do-short button requests it with type 1.
                            case R.id.trade_btn:
                            case R.id.do_more_btn:
                                DayTradeViewHelper.requestQuoteWithType(stockItem.getInnerCode(),
                                        stockItem.getStockCode(),
                                        stockItem.getStockName(),
                                        stockItem.getDetailedMarket(),
                                        0);
                                break;
                            case R.id.do_short_btn:
                                DayTradeViewHelper.requestQuoteWithType(stockItem.getInnerCode(),
                                        stockItem.getStockCode(),
                                        stockItem.getStockName(),
                                        stockItem.getDetailedMarket(),
                                        1);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                    // News rows share the hot stock button handling and add the intro view, which
                    // opens the plain quote.
                    case 1: {
                        MarketNewsItem newsItem = (MarketNewsItem) entity;
                        switch (view.getId()) {
                            case R.id.trade_btn:
                            case R.id.do_more_btn:
                                DayTradeViewHelper.requestQuoteWithType(newsItem.getInnerCode(),
                                        newsItem.getStockCode(),
                                        newsItem.getStockName(),
                                        newsItem.getDetailedMarket(),
                                        0);
                                break;
                            case R.id.do_short_btn:
                                DayTradeViewHelper.requestQuoteWithType(newsItem.getInnerCode(),
                                        newsItem.getStockCode(),
                                        newsItem.getStockName(),
                                        newsItem.getDetailedMarket(),
                                        1);
                                break;
                            case R.id.stock_intro_view:
                                DayTradeViewHelper.requestQuoteData(newsItem.getInnerCode(),
                                        newsItem.getStockCode(),
                                        newsItem.getStockName(),
                                        newsItem.getDetailedMarket());
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    // For type 5 rows every child view leads to onStockItemAction, whichever view
                    // was tapped.
                    case 5: {
                        TradeStockItem stockItem = (TradeStockItem) entity;
                        onStockItemAction(stockItem);
                        break;
                    }
                    case 10: {
                        TradeSummaryItem summaryItem = (TradeSummaryItem) entity;
                        // A symbol not yet in the optional list is toggled in, and rows are
                        // redrawn from the listener callback. A symbol already there opens its
                        // quote instead.
                        if (!OptionalStockManager.containsCode(summaryItem.getSymbol(), 0)) {
                            OptionalStockManager.toggleStockWithListener(summaryItem.getSymbol(),
                                    summaryItem.getInnerCode(),
                                    baseActivity,
                                    vipStatus -> refreshItem(position, vipStatus));
                        } else {
                            DayTradeViewHelper.requestQuoteData(summaryItem.getInnerCode(),
                                    summaryItem.getSymbol(),
                                    summaryItem.getStockName(),
                                    summaryItem.getDetailedMarket());
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        // The search button gets its listener by lookup on the root view and opens
        // FundSearchActivity with no request context.
        currentView.findViewById(R.id.search_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moveNextActivity(FundSearchActivity.class, null);
                    }
                });

        // The first load runs last, after every adapter it binds into exists.
        requestData();
    }

    @OnClick(R.id.headReturnBtn)
    public void onBackClick(View v) {
        // Closes the hosting activity when it is present.
        if (baseActivity != null) {
            baseActivity.finish();
        }
    }
    /***
     * 点击事件处理
     * @param v
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_hk:
                // A tap on the tab already active returns early, with no reload. Market 5 ignores
                // the 25 ratio, so it is reset to 50. etfFlag is already 0 here, because switching
                // to market 7 clears it.
                if (marketType == 5) {
                    return;
                }
                marketType = 5;
                tabHk.setSelected(true);
                tabUs.setSelected(false);
                if (ratio == 25) {
                    ratio = 50;
                }
                updateTabs();
                loadStockList();
                break;
            case R.id.tab_us:
                if (marketType == 7) {
                    return;
                }
                // etfFlag is cleared because it only has meaning in market 5.
                marketType = 7;
                etfFlag = 0;
                tabHk.setSelected(false);
                tabUs.setSelected(true);
                tab_25_btn.setVisibility(View.VISIBLE);
                updateTabs();
                loadStockList();
                break;
            case R.id.tab_50_btn:
                // In market 5 this tab returns to the all view: with etfFlag 1 it sets etfFlag 0
                // and reloads, and with etfFlag 0 it returns early. In market 7 it switches ratio
                // from 25 to 50, or returns early if already 50.
                if (marketType == 5) {
                    if (etfFlag == 0) {
                        return;
                    }
                    ratio = 50; // 用ratio 标记50倍
                    etfFlag = 0;
                } else {
                    etfFlag = 0;
                    if (ratio == 50) {
                        return;
                    }
                    ratio = 50;
                }
                updateTabs();
                loadStockList();
                break;
            case R.id.tab_25_btn:
                // In market 5 this tab sets etfFlag 1 and leaves ratio at 50. In market 7 it sets
                // ratio 25. Either way a repeat tap on the active state returns early.
                if (marketType == 5) {
                    if (etfFlag == 1) {
                        return;
                    }
                    etfFlag = 1;
                } else {
                    etfFlag = 0;
                    if (ratio == 25) {
                        return;
                    }
                    ratio = 25;
                }
                updateTabs();
                loadStockList();
                break;
            //点击的是股票名 - 跳转至日内融相关字段说明页面
            case R.id.stock_name_lable_layout:
                // Opens the field explanation page in WebActivity with a fixed title and type 0.
                ActivityRequestContext context = new ActivityRequestContext();
                context.setUrl("https://h5.broker.example/multipage/intraday-explain/index.html");
                context.setTitle("日内融相关字段说明");
                context.setType(0);
                moveNextActivity(WebActivity.class, context);
                break;
            //按最大收益率列排序
            case R.id.stock_max_income_rate_lable_layout:
                // sortType is set before switchSort because switchSort ends by reloading the list
                // with the current fields.
                sortType = 3;
                resetSortState();
                switchSort(0);
                break;
            //按今日日期列排序
            case R.id.stock_today_date_layout:
                sortType = 4;
                resetSortState();
                switchSort(1);
                break;
            //按第三列排序
            case R.id.stock_today_right_layout:
                sortType = 2;
                resetSortState();
                switchSort(2);
                break;
            default:
                break;
        }
    }

    /***
     * 生命周期
     */

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // The status bar inset view is padded and the bar style set only once the fragment first
        // becomes visible.
        StatusBarHelper.applyStatusBarHeight(statusBarInsert, baseActivity);
        applyStatusBarStyle();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Pausing cancels both requests and stops the banner, so no response binds while the page
        // is not shown.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }

        if (stockDisposable != null && !stockDisposable.isDisposed()) {
            stockDisposable.dispose();
        }

        if (tradeAdapter != null) {
            tradeAdapter.setBannerPlaying(false);
        }
    }

    @Override
    public void onFragmentResume(boolean fromActivity) {
        // Resumes that do not come from the activity reload everything. Banner playback restarts
        // in both cases.
        if (!fromActivity) {
            requestData();
        }
        if (tradeAdapter != null) {
            tradeAdapter.setBannerPlaying(true);
        }

    }

    @Override
    public void updateViewData(int tabIndex, String refreshType, String data) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads both requests; finishRefresh ends the animation on success or
        // failure.
        requestData();
    }

    @Override
    public void onNetWorkChange(boolean isConnect) {
        // Only a reconnect triggers a reload; a disconnect leaves the current data on screen.
        if (isConnect) {
            requestData();
        }
    }

    @Override
    public void requestData() {
        // Any running main request is dropped so its response cannot bind over the new one.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        TradeApiProvider.getInstance()
                .requestDayTrade()
                .compose(RetryTransformers.retryWithFilter(5L, new Predicate<DayTradeData>() {
                    @Override
                    public boolean test(DayTradeData response) throws Exception {
                        // A null response or an update flag of 0 counts as invalid for the retry
                        // filter.
                        return response == null || response.getUpdateFlag() == 0;
                    }
                }))
                .map(new Function<DayTradeData, DayTradeData>() {
                    @Override
                    public DayTradeData apply(DayTradeData data) throws Exception {

                        // A null payload becomes an empty DayTradeData returned without merged
                        // items, so nothing below runs for it.
                        if (data == null) {
                            data = new DayTradeData();
                            return data;
                        }

                        // Order in this list is the display order: articles first, then the banner
                        // group, then one of the two stock sections.
                        List<MultiItemEntity> items = new ArrayList<>();

                        if (!CommonUtils.isListEmpty(data.getArticles())) {
                            items.addAll(data.getArticles());
                        }

                        if (!CommonUtils.isListEmpty(data.getBanners())) {
                            // All banners are wrapped in one AdLinkGroup entry, so they take a
                            // single row.
                            AdLinkGroup adLinkGroup = new AdLinkGroup(data.getBanners());
                            items.add(adLinkGroup);
                        }

                        List<TradeStockItem> tradeItems = data.getInteractions();
                        TradeStockItem topStockItem = null;

                        // When isNotRecommended is true, the page shows interactions and hot
                        // stocks. When it is false, it shows trade summaries only.
                        boolean tradeType = data.isNotRecommended();

                        if (tradeType) {
                            if (!CommonUtils.isListEmpty(tradeItems)) {
                                // redNum counts codes absent from the previous response's tags,
                                // and stays 0 when there are no previous tags. For example,
                                // previous tags A, B, C and new codes A, D, E give 2, which is
                                // stored as the first item's rank.
                                int redNum = 0;
                                int position = 0;
                                List<String> preTags = null;
                                List<String> tags = new ArrayList<>();
                                if (marketData != null) {
                                    preTags = marketData.getTags();
                                }
                                for (TradeStockItem item : tradeItems) {
                                    String stockCode = item.getStockCode();
                                    tags.add(stockCode);
                                    // Each interaction gets its 0-based position in the server
                                    // list as its index.
                                    item.setIndex(position);
                                    position++;
                                    // This loop has no break, so the last item with topFlag 1
                                    // becomes the top item. The summary branch below takes the
                                    // first instead.
                                    if (item.getTopFlag() == 1) {
                                        topStockItem = item;
                                    }
                                    // 判断上一次推荐值是否与当前推荐值不同。
                                    if (CommonUtils.isListEmpty(preTags)
                                            || preTags.contains(stockCode)) {

                                    } else {
                                        redNum++;
                                    }
                                }
                                // 记录变更的次数
                                tradeItems.get(0).setRank(redNum);
                                // The codes are saved on the new data, so the next refresh
                                // compares against them through marketData.
                                data.setTags(tags);
                                StockGroupItem interactionHeader =
                                        new StockGroupItem(data.getInteractionTitle(),
                                                topStockItem,
                                                data.getRecommend());

                                items.add(interactionHeader);
                                // The header records its own index in the merged list, which later
                                // locates it for row redraws.
                                interactionHeader.setPosition(items.size() - 1);

                                int trueSize = tradeItems.size();

                                if (trueSize > 0) {
                                    // More than three interactions add the shared footer. Fewer
                                    // rows are listed in full with no footer.
                                    if (trueSize > 3) {  //展开和收起的列表
                                        if (expandFooter == null) {
                                            expandFooter = new SelectableItem();
                                        }
                                        if (expandFooter.isSelected()) {
                                            items.addAll(tradeItems);
                                        } else {
                                            items.addAll(tradeItems.subList(0, 3));
                                        }
                                        items.add(expandFooter);
                                    } else {
                                        items.addAll(tradeItems);
                                    }
                                }
                            }

                            if (!CommonUtils.isListEmpty(data.getPhotoList())) {
                                // The hot stock section is introduced by a text row with the photo
                                // list title.
                                items.add(new TextItem(data.getPhotoListTitle(),
                                        0));
                                List<HotStockItem> currentItem = data.getPhotoList();
                                // On a first load, or when the previous list was empty, hot stocks
                                // are added without touching their selected flag. Otherwise a
                                // stock is marked selected only if its code was not in the
                                // previous list. For example, previous B and A with current B and
                                // C leave B unselected and select C. Stocks with an empty code
                                // stay selected.
                                if (marketData == null
                                     || CommonUtils.isListEmpty(marketData.getPhotoList())) {
                                    items.addAll(currentItem);
                                } else {
                                    List<HotStockItem> preItem = marketData.getPhotoList();
                                    for (HotStockItem item : currentItem) {
                                        item.setSelected(true);
                                        if (!TextUtils.isEmpty(item.getStockCode())) {
                                            for (HotStockItem preItemItem : preItem) {
                                                if (item.getStockCode().equals(preItemItem.getStockCode())) {
                                                    item.setSelected(false);
                                                    break;
                                                }
                                            }
                                        }
                                        items.add(item);
                                    }
                                }
                            }
                        } else {
                            // This branch adds a header only when summaries exist. The header's
                            // top item is the first interaction with topFlag 1, or null.
                            if (!CommonUtils.isListEmpty(data.getTradeSummaries())) {
                                if (!CommonUtils.isListEmpty(tradeItems)) {
                                    for (TradeStockItem stockItem : tradeItems) {
                                        if (stockItem.getTopFlag() == 1) {
                                            topStockItem = stockItem;
                                            break;
                                        }
                                    }
                                }
                                StockGroupItem summaryHeader =
                                        new StockGroupItem(data.getInteractionTitle(),
                                                topStockItem,
                                                data.getRecommend());
                                items.add(summaryHeader);
                                summaryHeader.setPosition(items.size() - 1);
                                items.addAll(data.getTradeSummaries());
                            }
                        }
                        // The built list travels on the data object to bindMarketData.
                        data.setMergedItems(items);
                        return data;
                    }
                })
                .compose(RetryTransformers.subscribeIoObserveMain())
                .subscribe(requestDisposable = new ApiObserver<DayTradeData>() {
                    @Override
                    public void onFailure(ApiException e) {
                        // On failure the error tip offers a retry that reruns requestData from
                        // scratch.
                        finishRefresh();
                        if (getTipsHelper() != null) {
                            getTipsHelper().showError(true, e.getMessage(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestData();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(DayTradeData data) {
                        // The refresh animation and tips are cleared before the null check, so a
                        // null response still ends the spinner.
                        finishRefresh();
                        if (data == null) {
                            return;
                        }
                        bindMarketData(data);
                        // A change in the server's ranking market clicks the matching tab: 5
                        // clicks tabHk and any other value clicks tabUs. The click runs onClick,
                        // which reloads the ranking list if the market differs, replacing the
                        // request started below.
                        if (data.getRankingMarket() != openStatus) {
                            openStatus = data.getRankingMarket();

                            if (tabHk != null && tabUs != null) {
                                if (openStatus == 5) {
                                    tabHk.performClick();
                                } else {
                                    tabUs.performClick();
                                }
                            }
                        }
                    }
                });

        // The ranking list starts immediately with the current fields and does not wait for the
        // main response.
        loadStockList();
    }
}
