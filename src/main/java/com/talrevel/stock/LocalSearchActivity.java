/*
 * Runs a stock search screen. Text typed into either input box starts a background thread. For
 * non-empty text the thread queues a keyword request; for empty text it posts message 1 to
 * messageHandler. Replies come back through updateViewData, keyed by request ID. There they
 * replace searchResults and switch the result list, history block, hot-stock grid and empty notice
 * on or off. Extras read in getInitBundle set the mode, and onCreate relies on them straight after
 * super.onCreate. The modes are: plain search with history, simulated trading with three stock
 * tabs, broker mode that posts the pick on EventBus, and requestType 101–103, which routes picks
 * elsewhere and turns off history.
 */
package com.talrevel.stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.HotSearchResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.SearchResponse;
import com.talrevel.stock.data.entity.TradeChanceStock;
import com.talrevel.stock.data.manager.AdClickHandler;
import com.talrevel.stock.data.manager.FavoriteManager;
import com.talrevel.stock.data.manager.MarketTypeManager;
import com.talrevel.stock.data.manager.PlateNavigator;
import com.talrevel.stock.data.manager.SearchHistoryManager;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.data.manager.TabHighlighter;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.resolver.impl.CommonDataParser;
import com.talrevel.stock.data.resolver.impl.HotSearchParser;
import com.talrevel.stock.data.resolver.impl.SearchResponseParser;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.data.resolver.impl.StockListParser;
import com.talrevel.stock.data.resolver.impl.TradeChanceParser;
import app.model.TradeEvent;
import util3.StringUtils2;
import com.talrevel.stock.tool.DialogTool;
import util3.ListItemFactory;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.MultiGridView;
import com.talrevel.stock.ui.component.ObservableScrollView;
import com.talrevel.stock.ui.component.ScrollViewListener;
import util3.DensityUtils;
import com.talrevel.stock.helper.SearchBoxController;

import java.util.ArrayList;
import java.util.List;

/**
 * Its data lives in the list fields below, which both adapters and all listeners share on the main
 * thread. The exception is searchtext, which the search thread also reads.
 */
public class LocalSearchActivity extends SystemBasicSubActivity{
    // 当前选择类型
    private int searchType = -1;
    // 搜索输入框
    private EditText searchEdit;
    /**
     * Input box used in simulated-trade mode. It shares textWatcher with searchEdit, so typing in
     * either one starts the same search path.
     */
    private EditText stockEdit;
    /**
     * Holds the my-stocks, trade-chance and recent tabs. It is shown only in simulated-trade mode
     * while no query is active.
     */
    private LinearLayout tradeLayout;
    private RelativeLayout myStockBtn;
    private RelativeLayout tradeBtn;
    private RelativeLayout recentBtn;
    private LinearLayout myStockListLayout;
    private LinearLayout tradeListLayout;
    private LinearLayout recentListLayout;
    private RelativeLayout closeBtn;
    // 搜索结果列表
    private ListView searchListView;
    private LayoutInflater inflater;
    /**
     * Last trimmed query, written by the text watcher on the main thread. The handler and
     * updateViewData read it to decide whether to show the empty-result notice.
     */
    public String searchtext = "";
    /**
     * Backs SearchAdapter. Replies 214 and 574 swap in the response's own list instead of copying
     * it. In history mode setSearchList adds one blank row at the end that acts as the "clear
     * history" row.
     */
    private List<SearchResponse.SearchData> searchResults = new ArrayList<>();
    /**
     * Search history loaded in onCreate and saved in onPause. setSearchList copies it into
     * searchResults, so changes to searchResults do not reach this list.
     */
    private List<SearchResponse.SearchData> historyList = new ArrayList<>();
    /**
     * Backs HotStockAdapter. Replies 311 and 575 replace it, and an empty list is used when the
     * reply has no hot stocks.
     */
    private List<SearchResponse.SearchData> hotStocks = new ArrayList<>();
    private List<StockDataContext> myStockList = new ArrayList<>();
    private List<StockDataContext> recentStockList = new ArrayList<>();
    private List<TradeChanceStock> tradeChances = new ArrayList<>();
    private SearchAdapter searchAdapter;
    private HotStockAdapter hotStockAdapter;
    private MultiGridView hotStockGrid;
    private LinearLayout hotStockHeader;
    private RelativeLayout emptyLayout;
    private RelativeLayout titleLayout;
    private TextView hotTitleView;
    private TextView historyTitleView;
    private RelativeLayout historyLayout;
    private RelativeLayout searchContainer;
    private LinearLayout searchTitleLayout;
    private ImageView adImageView;
    private ObservableScrollView scrollView;
    /**
     * Simulated-trade flag taken from the "boo" extra. It restricts the search markets to "1,2"
     * and sends picks to TradeActivity.
     */
    private Boolean isAStockSimulate = false;
    /**
     * Starts as true. getInitBundle leaves it unchanged when the intent has no extras, and
     * onCreate then redirects to the fund search screen.
     */
    private Boolean jumpToFund = true;
    private TextView emptyText;
    /**
     * Passed as the buy-sell type of trades opened from the result list. When the text is cleared
     * in simulated mode, the tab area comes back only if this is 0.
     */
    private int buySellType = 0;
    private SearchBoxController searchBoxController;
    private SearchBoxController stockBoxController;
    private String initStockCode;
    /**
     * Type of initRequest, -1 when absent. Values 101, 102 and 103 switch searches to request 574,
     * hide the history and clear-history rows, and skip saving history.
     */
    private int requestType = -1;
    private boolean hasPendingSearch = false;
    private boolean isBroker = false;
    /**
     * Tab view IDs in display order. onCreate replaces both arrays with two-entry versions when
     * the user is logged in. After that, tab index 0 means my stocks and 1 means recent, which is
     * why the click handlers pick different indexes.
     */
    private int[] tabTextIds = new int[]{R.id.tradeText, R.id.myStockText, R.id.recentText};
    private int[] tabLineIds = new int[]{R.id.tradeLine, R.id.myStockLine, R.id.recentLine};
    /**
     * Remembered by the default branch of viewClickListener. Reply 30 then marks this image and
     * disables this view.
     */
    private ImageView clickedImage;
    private  View clickedView;

    // 列表滚动时收起输入框的软键盘
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {


        // Hides the keyboard on both input boxes at every scroll-state change of the result list.
        @Override
        public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            searchBoxController.hideSoftInput();
            stockBoxController.hideSoftInput();

        }

        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                             final int totalItemCount) {
        }
    };

    /**
     * Click handler for rows that ListItemFactory builds in the three tabs. Each view's tag holds
     * that row's data object, so the cast must match the row type.
     */
    View.OnClickListener resultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.innerStockLayout:

                    TradeChanceStock trade = (TradeChanceStock) arg0.getTag();
                    break;

                case R.id.operateBtn: {
                    TradeChanceStock trades = (TradeChanceStock) arg0.getTag();
                    // Opens the trade page for a trade-chance stock with user trade type 1 and
                    // buy-sell type 0, whatever buySellType says.
                    ActivityRequestContext activityRequestContext = ActivityRequestFactory.newStockRequest(-1, trades.getInnerCode(), trades.getStockCode(), trades.getStockName(), "");
                    activityRequestContext.setUserTradeType(1);
                    activityRequestContext.setBuySellType(0);
                    moveNextActivity(TradeActivity.class, activityRequestContext);
                }
                break;
                case R.id.headLayout:
                    TradeChanceStock trades = (TradeChanceStock) arg0.getTag();
                    // Opens the home page of the user who posted the trade chance.
                    PlateNavigator.openUserHome(50, trades.getUserId(), trades.getUserName(), true);
                    break;
                    // Compares the view ID with 24, the same number passed to ListItemFactory for
                    // the stock rows of replies 276 and 277.
                    case 24: {
                        StockDataContext stock = (StockDataContext) arg0.getTag();
                        // Same as the trade-chance branch, but the market comes from the stock row
                        // instead of an empty string.
                        ActivityRequestContext activityRequestContext = ActivityRequestFactory.newStockRequest(-1, stock.getInnerCode(), stock.getStockCode(), stock.getStockName(), stock.getStockMarket());
                        activityRequestContext.setUserTradeType(1);
                        activityRequestContext.setBuySellType(0);
                        moveNextActivity(TradeActivity.class, activityRequestContext);
                    }
            }

        }
    };

    // 搜索框、切换标签及添加自选的点击监听
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
                // Every exception is caught and printed, so a bad tag cast in the default branch
                // fails silently.
                @Override
                public void onClick(final View arg0) {
                    try {
                        switch (arg0.getId()) {
                            case R.id.searchTextView:
                                break;
                            // The my-stocks tab is index 0 when logged in and index 1 otherwise,
                            // because onCreate drops the trade tab from the arrays for logged-in
                            // users.
                            case R.id.myStockBtn: {
                                if (UserManager.isLoggedIn()) {
                                    TabHighlighter.selectTab(0, R.color.color_main_red);
                                } else {
                                    TabHighlighter.selectTab(1, R.color.color_main_red);
                                }
                                myStockListLayout.setVisibility(View.VISIBLE);
                                tradeListLayout.setVisibility(View.GONE);
                                recentListLayout.setVisibility(View.GONE);
                                // Loads only once per screen. An empty earlier reply leaves the
                                // list empty, so the request is sent again on the next click.
                                if (myStockList.size() > 0)
                                    break;
                                loadMyStocks();
                            }
                            break;
                            case R.id.tradeBtn:
                                TabHighlighter.selectTab(0, R.color.color_main_red);
                                myStockListLayout.setVisibility(View.GONE);
                                tradeListLayout.setVisibility(View.VISIBLE);
                                recentListLayout.setVisibility(View.GONE);
                                if (tradeChances.size() > 0)
                                    break;
                                // Fetches trade chances through PlateNavigator; the reply arrives
                                // as request 57.
                                PlateNavigator.requestData(57,true);
                                break;
                            case R.id.recentBtn:
                                // The recent tab is index 1 when logged in and index 2 otherwise,
                                // for the same reason as the my-stocks tab.
                                if (UserManager.isLoggedIn()) {
                                    TabHighlighter.selectTab(1, R.color.color_main_red);
                                } else {
                                    TabHighlighter.selectTab(2, R.color.color_main_red);
                                }
                                myStockListLayout.setVisibility(View.GONE);
                                tradeListLayout.setVisibility(View.GONE);
                                recentListLayout.setVisibility(View.VISIBLE);
                                if (recentStockList.size() > 0)
                                    break;
                                loadRecentStocks();
                                break;
                            case R.id.searchCloseBtn:
                                finish();
                                break;
                            default:
                                // Any other view is treated as an add-favorite control. Its tag
                                // must be the ImageView set in SearchAdapter.getView, whose own
                                // tag holds the row's stock.
                                clickedView =arg0;
                                clickedImage = (ImageView) arg0.getTag();
                                FavoriteManager.addFavorite(clickedImage, 0,arg0, LocalSearchActivity.this);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

    //选择搜索结果后回调
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        // Results are indexed from position 1 because the hot-stock header is list position 0.
        // Tapping the first result row gives arg2 = 1, which maps to searchResults index 0.
        @Override
        // 这个itemClick是在ListView的item被选中时回调的方法
        // 参数1：ListView
        // 参数2：被点击的item的View
        // 参数3：位置
        // 参数4：它的ID
        public void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2,
                                final long arg3) {
            if (searchResults.size() <= 0)
                return;
            if (arg2 < 1)
                return;
            String innercode, stockcode, stockname, market;
            SearchResponse.SearchData object = searchResults.get(arg2 - 1);
            try {
                innercode = object.getInnercode();
                stockcode = object.getStockcode();
                stockname = object.getStockname();
                market = object.getMarket();

            } catch (Exception e) {
                searchResults.clear();
                historyList.clear();
                searchAdapter.notifyDataSetChanged();
                historyLayout.setVisibility(View.GONE);
                return;
            }
            // Broker mode hands the pick to EventBus as a TradeEvent and closes without
            // opening any page.
            if (isBroker) {
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new TradeEvent(10062,stockname,stockcode, market));
                finish();
                return;
            }

            // In simulated mode only the listed markets open the trade page. A pick from any other
            // market does nothing.
            if (isAStockSimulate) {

                if (market.equals("1") || market.equals("2")|| market.equals("10")|| market.equals("11")|| market.equals("12")|| market.equals("13")) {
                    ActivityRequestContext activityRequestContext = ActivityRequestFactory.newStockRequest(-1, innercode, stockcode, stockname, market);
                    activityRequestContext.setUserTradeType(1);
                    activityRequestContext.setBuySellType(buySellType);
                    moveNextActivity(TradeActivity.class, activityRequestContext);
                }
            } else {
                // searchType 1 opens the alert page for the stock.
                if (!isAStockSimulate && searchType == 1) {
                    ActivityRequestContext alertRequest = ActivityRequestFactory.newStockRequest(-1, innercode, stockcode, stockname, market);
                    moveNextActivity(AlertStockActivity.class, alertRequest);
                } else if (!isAStockSimulate && searchType == 2) {
                    // searchType 2 returns "name(code)" to the caller as "stockText" and also
                    // stores it in MarketTypeManager.
                    MarketTypeManager.selectedStockText = stockname + "(" + stockcode + ")";
                    Intent intent = new Intent();
                    intent.putExtra("stockText", stockname + "(" + stockcode + ")");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // requestType 101, 102 and 103 each hand the stock to a different navigator
                    // and never touch history.
                    if (requestType == 101) {
                        StockNavigator.openStock(MarketTypeManager.getStockType(market), innercode, stockcode, stockname, market);
                    } else {
                        if (requestType == 102) {
                            PlateNavigator.openStockDetail(MarketTypeManager.getStockType(market), innercode, stockcode, stockname, market);
                        } else if(requestType == 103){
                            MarketTypeManager.saveRecentStock(object);
                            PlateNavigator.openStockPage(216, innercode, stockcode, stockname, market);
                        }else {
                            // The blank row that setSearchList adds has no inner code, so tapping
                            // it asks to clear history. onDialogClick performs the clearing.
                            if (StringUtils2.isEmpty(object.getInnercode())) {
                                DialogTool.showConfirmDialog("清除历史搜索记录?", true, "");
                            } else {
                                // Plain search records the pick in history, opens the stock page
                                // and saves it as a recent stock.
                                SearchHistoryManager.addHistory(object, historyList);
                                PlateNavigator.openStockPage(216, innercode, stockcode, stockname, market);
                                MarketTypeManager.saveRecentStock(object);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * True only for the last row of searchResults, and only while the history block is visible and
     * requestType is outside 101–103. For example, with 3 history entries plus the blank row the
     * size is 4, so position 3 is the clear row. Any exception counts as false.
     */
    private boolean isHistoryPosition(int position) {
        try {
            if (historyLayout.getVisibility() == View.VISIBLE && position == searchResults.size() - 1) {
                if (requestType == 101 || requestType == 102 || requestType == 103) {
                    return false;
                } else {
                    return true;
                }
            } else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only the first banner is used. It is tagged with from-type 12 before AdClickHandler handles
     * it.
     */
    private void onHotBannerClick(HotSearchResponse response, View v) {
        response.getBannerList().get(0).setDkFromType(12);
        AdClickHandler.handleAdClick(response.getBannerList().get(0), this);
    }

    /**
     * Queues request 276 with stock mark "1,2". Its reply fills the my-stocks tab.
     */
    private void loadMyStocks() {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(276);
        activityRequestContext.setStockMark("1,2");
        addRequestToRequestCache(activityRequestContext);
    }

    /**
     * Queues request 574 with the user token and the typed key. It is used for requestType
     * 101–103, and its reply is handled like 214.
     */
    private void searchPersonalStocks(String param) {
        List<KeyValueData> paramList1 = new ArrayList<>();
        paramList1.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        paramList1.add(new KeyValueData("key", param));
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(574);
        activityRequestContext.setKeyValueDatas(paramList1);
        addRequestToRequestCache(activityRequestContext);
    }

    /**
     * Queues request 277 for the inner codes that FavoriteManager returns for type 1. Its reply
     * fills the recent tab.
     */
    private void loadRecentStocks() {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(277);
        activityRequestContext.setStockMark("1,2");
        String innerCodeStrings = FavoriteManager.getInnerCodes(1);
        activityRequestContext.setInnerCode(innerCodeStrings);
        addRequestToRequestCache(activityRequestContext);
    }

    /**
     * Queues request 214 with query "q". Simulated mode limits markets to "1,2". searchType 1
     * sends iswarn=1 without any market filter, and every other case sends the wider market list.
     */
    private void searchStocks(String key) {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(214);
        List<KeyValueData> paramList = new ArrayList<KeyValueData>();
        paramList.add(new KeyValueData("q", key));
        if (isAStockSimulate) {
            paramList.add(new KeyValueData("market", "1,2"));
        } else {
            if (searchType == 1) {
                paramList.add(new KeyValueData("iswarn", "1"));
            } else {
                paramList.add(new KeyValueData("market", "1,2,3,4,7,8,100,200"));
            }
        }
        activityRequestContext.setKeyValueDatas(paramList);
        addRequestToRequestCache(activityRequestContext);
    }

    /**
     * History is saved only in plain search mode, since onCreate clears it for requestType
     * 101–103.
     */
    private void saveSearchHistory(){
        if(requestType != 101 && requestType != 102  && requestType != 103){
            SearchHistoryManager.saveHistory(this,historyList);
        }
    }

    /**
     * Shows the first banner at full screen width with a 750:140 aspect. For example, a width of
     * 1080 gives a height of 1080 / 750 × 140 = 201.6, truncated to 201. With no banners the image
     * is hidden.
     */
    private void showAdBanner(HotSearchResponse response){
        if (!StringUtils2.isEmptyList(response.getBannerList())) {
            adImageView.setVisibility(View.VISIBLE);
            adImageView.setOnClickListener(v -> onHotBannerClick(response, v));
            int width = DensityUtils.getScreenWidth(this);
            adImageView.getLayoutParams().width = width;
            adImageView.getLayoutParams().height = (int)(width / 750f * 140);
            String url = response.getBannerList().get(0).getDisplayContentAndroid();
            // GIF banners go through StringUtils2.loadGif; everything else goes through Glide.
            if (url.endsWith(".gif")) {
                StringUtils2.loadGif(url, adImageView);
            }else {
                com.bumptech.glide.Glide.with(this).asBitmap().load(url).into(adImageView);
            }
        }else {
            adImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles picks from the hot-stock grid. Unlike the list click, it ignores searchType and
     * simulated mode and does not add the stock to history. Branch 103 and the default branch
     * behave the same.
     */
    private void onSearchResultClick(SearchResponse.SearchData data){
        if (isBroker) {
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new TradeEvent(10062,data.getStockname(),data.getStockcode(), data.getMarket()));
            finish();
            return;
        }
        if(requestType == 101){
            StockNavigator.openStock(MarketTypeManager.getStockType(data.getMarket()), data.getInnercode(), data.getStockcode(), data.getStockname(), data.getMarket());
        }else if(requestType == 102){
            String innercode = data.getInnercode();
            String stockcode = data.getStockcode();
            String stockname = data.getStockname();
            String market = data.getMarket();
            PlateNavigator.openStockDetail(MarketTypeManager.getStockType(market), innercode, stockcode, stockname, market);
        }else if(requestType == 103){
            MarketTypeManager.saveRecentStock(data);
            PlateNavigator.openStockPage(216, data.getInnercode(), data.getStockcode(), data.getStockname(), data.getMarket());
        }else {
            MarketTypeManager.saveRecentStock(data);
            PlateNavigator.openStockPage(216, data.getInnercode(), data.getStockcode(), data.getStockname(), data.getMarket());
        }
    }

    // 初始化数据
    private void initData() {
        searchEdit.setHint("搜索股票代码/全拼/首字母");
        // In simulated mode the first visible tab's data is fetched: my stocks for logged-in
        // users, trade chances otherwise.
        if (isAStockSimulate) {
            if (UserManager.isLoggedIn()) {
                loadMyStocks();
            } else {
                PlateNavigator.requestData(57,true);
            }
            searchTitleLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.VISIBLE);
            tradeLayout.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);
            titleNameView.setText("A股模拟交易");
            if (!StringUtils2.isEmpty(initStockCode)) {
                // Setting the text fires textWatcher, so a preset stock code starts a search
                // straight away, and the tab area is hidden to make room for results.
                stockEdit.setText(initStockCode);
                stockEdit.setSelection(stockEdit.getText().length());
                tradeLayout.setVisibility(View.GONE);
            }
            stockBoxController.showSoftInput();
        } else {
            // Plain search starts by showing the history list, with the blank clear row added.
            setSearchList(historyList);
            searchTitleLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
            tradeLayout.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            searchBoxController.showSoftInput();
        }
    }

    /**
     * initRequest's type fills both searchType and requestType, so one extra decides the search
     * filters and the pick routing together.
     */
    @Override
    public void getInitBundle() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        // With no extras, only isAStockSimulate is reset. The other fields keep their earlier
        // values, which matters when onNewIntent calls this again.
        if (bundle == null){
            isAStockSimulate = false;
            return;
        }
        jumpToFund = bundle.getBoolean("jump");
        isAStockSimulate = bundle.getBoolean("boo");
        // The broker flag is read from the intent rather than the bundle and defaults to false.
        isBroker = intent.getBooleanExtra("isBroker",false);
        initRequest = (ActivityRequestContext) bundle.getSerializable("initRequest");
        if (initRequest != null) {
            searchType = initRequest.getType();
            initStockCode = initRequest.getStockCode();
            buySellType = initRequest.getBuySellType();
            requestType = initRequest.getType();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The jump flag sends the user to the fund search screen and finishes this activity.
        if (jumpToFund) {
            moveNextActivity(com.talrevel.stock.fund.activity.FundSearchActivity.class, new ActivityRequestContext());
            finish();
        }
        searchTitleLayout = (LinearLayout) findViewById(R.id.search_title);
        setStatusBarPaddingAndHeightInsertView(findViewById(R.id.statusBarInsert));
        translatedStatusBar();
        titleLayout = (RelativeLayout) findViewById(R.id.mainTitleLayout);
        searchContainer = (RelativeLayout) findViewById(R.id.search_container);

        // 初始化控件
        searchEdit = (EditText) findViewById(R.id.searchTextView);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnClickListener(viewClickListener);
        // Each box gets its own controller, so the keyboard can be shown for the box of the
        // current mode and hidden for both.
        searchBoxController = new SearchBoxController(this, searchEdit);

        stockEdit = (EditText) findViewById(R.id.stockEdit);
        stockEdit.addTextChangedListener(textWatcher);
        stockEdit.setOnClickListener(viewClickListener);
        stockBoxController = new SearchBoxController(this, stockEdit);

        adImageView = (ImageView) findViewById(R.id.adImageView);
        searchListView = (ListView) findViewById(R.id.searchListView);

        inflater = LayoutInflater.from(this);
        // The header is added before setAdapter and takes list position 0, which is why item
        // clicks subtract one.
        View headerView = inflater.inflate(R.layout.hotstockheader, null);
        searchListView.addHeaderView(headerView);
        searchAdapter = new SearchAdapter(this);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(itemClickListener);
        searchListView.setOnScrollListener(scrollListener);

        tradeLayout = (LinearLayout) findViewById(R.id.tradeLayout);
        myStockBtn = (RelativeLayout) findViewById(R.id.myStockBtn);
        tradeBtn = (RelativeLayout) findViewById(R.id.tradeBtn);
        recentBtn = (RelativeLayout) findViewById(R.id.recentBtn);
        myStockBtn.setOnClickListener(viewClickListener);
        tradeBtn.setOnClickListener(viewClickListener);
        recentBtn.setOnClickListener(viewClickListener);
        closeBtn = (RelativeLayout) findViewById(R.id.searchCloseBtn);
        closeBtn.setOnClickListener(viewClickListener);

        hotStockGrid = (MultiGridView) findViewById(R.id.hotstock_grid);
        hotStockAdapter = new HotStockAdapter();
        hotStockGrid.setAdapter(hotStockAdapter);

        hotStockHeader = (LinearLayout) findViewById(R.id.hotStockHeader);
        historyLayout = (RelativeLayout) findViewById(R.id.histroySearchLayout);
        hotTitleView = (TextView) findViewById(R.id.hot_title);
        // 隐藏热门搜索
        hotStockHeader.setVisibility(View.GONE);
        historyTitleView = (TextView) findViewById(R.id.tv_history_title);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyDataLayout);
        emptyText = (TextView) findViewById(R.id.emptytext);
        emptyText.setText("无匹配内容");

        // Stored history is loaded first and then dropped for requestType 101–103, where the
        // header instead reads "自选股".
        historyList = SearchHistoryManager.loadHistory(this);
        if (requestType == 101 || requestType == 102 || requestType == 103) {
            historyList.clear();
            historyTitleView.setText("自选股");
        }

        myStockListLayout = (LinearLayout) findViewById(R.id.myStockListLayout);
        tradeListLayout = (LinearLayout) findViewById(R.id.tradeListLayout);
        recentListLayout = (LinearLayout) findViewById(R.id.recentListLayout);
        scrollView = (ObservableScrollView) findViewById(R.id.scroll_view);
        // Hides the keyboard whenever the tab scroll area moves.
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(scrollView.getWindowToken(), 0);
            }
        });
        // Logged-in users lose the trade-chance tab, and the ID arrays shrink so that
        // TabHighlighter's indexes still match the visible tabs.
        if (UserManager.isLoggedIn()) {
            tradeBtn.setVisibility(View.GONE);
            tabTextIds = new int[]{R.id.myStockText, R.id.recentText};
            tabLineIds = new int[]{R.id.myStockLine, R.id.recentLine};
            myStockListLayout.setVisibility(View.VISIBLE);
            tradeListLayout.setVisibility(View.GONE);
            recentListLayout.setVisibility(View.GONE);
        }
        // Tabs are bound and tab 0 is highlighted before initData decides which tab's data to
        // load.
        TabHighlighter.bindTabs(this, tabTextIds, tabLineIds);
        TabHighlighter.selectTab(0, R.color.color_main_red);
        initData();



    }

    @Override
    protected void refreshData() {

    }

    /**
     * Clears results and history and hides the history block. The empty history is then written
     * out by saveSearchHistory on the next pause.
     */
    @Override
    public void onDialogClick() {
        searchResults.clear();
        historyList.clear();
        searchAdapter.notifyDataSetChanged();
        historyLayout.setVisibility(View.GONE);
        searchListView.postInvalidate();
    }

    /**
     * Re-reads the new intent's extras and re-runs initData on the existing views. The tab arrays
     * from onCreate stay as they were.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getInitBundle();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // History is persisted every time the screen leaves the foreground.
        saveSearchHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the current tab ID arrays each time the screen returns.
        TabHighlighter.bindTabs(this, tabTextIds, tabLineIds);
    }

    // 设置界面布局
    @Override
    protected void setLayout() {
        setContentView(R.layout.search);
    }

    //文本改变监听
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // The text is trimmed and stored in searchtext on the main thread before the worker
        // starts, so the reply handlers compare against the latest query. For example, "  600 "
        // becomes "600".
        @Override
        public void afterTextChanged(Editable s) {
            final String text = s.toString().trim();
            searchtext = text;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // searchtext is set before this thread starts; the handler and the replies use
                    // it for the empty-result check.
                    if (!"".equals(text)) {
                        if (requestType == 101 || requestType == 102 || requestType == 103) {
                            searchPersonalStocks(text);
                        } else {
                            searchStocks(text);
                        }

                    } else {
                        Message message = new Message();
                        message.what = 1;
                        messageHandler.sendMessage(message);
                    }
                }
            }).start();
        }
    };

    /**
     * Message 1 restores the idle view for empty text. Message 0 applies the same result-view
     * reset that replies 214 and 574 perform.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 0) {
                    // 隐藏"热门搜索"
                    historyLayout.setVisibility(View.GONE);
                    hotStockHeader.setVisibility(View.GONE);
                    tradeLayout.setVisibility(View.GONE);
                    searchListView.setVisibility(View.VISIBLE);
                    if (isAStockSimulate) {
                        if (stockEdit.getText().length() <= 0) {
                            setSearchList(historyList);
                        }
                    } else {
                        if (searchEdit.getText().length() <= 0) {
                            setSearchList(historyList);
                        }
                    }

                } else if (msg.what == 1) {
                    // In simulated mode, clearing the text brings the tabs back only when
                    // buySellType is 0, and it empties the results instead of showing history.
                    if (isAStockSimulate) {
                        if (buySellType == 0) {
                            tradeLayout.setVisibility(View.VISIBLE);
                        } else {
                            tradeLayout.setVisibility(View.GONE);
                        }
                        searchResults.clear();
                    } else {
                        setSearchList(historyList);
                    }

                }

                searchAdapter.notifyDataSetChanged();
                searchListView.postInvalidate();
                // 文本变化时，动态展示搜索结果
                if (msg.what == 0 || msg.what == 1) {
                    // The empty notice appears only for a non-empty query with no results. An
                    // empty query always shows the list.
                    if (("".equals(searchtext)) || searchResults.size() >= 1) {
                        emptyLayout.setVisibility(View.GONE);
                        searchListView.setVisibility(View.VISIBLE);
                    } else {
                        // 没有结果时显示空数据提示
                        emptyLayout.setVisibility(View.VISIBLE);
                        searchListView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {

            }
            super.handleMessage(msg);
        }

    };

    /**
     * For searchType 1 or 2 the list is always emptied, so history never shows. Otherwise a
     * non-empty result is copied in, and outside 101–103 one blank row is added. For example, 2
     * history entries produce 3 rows. A null or empty result hides history and shows the hot
     * header only if hot stocks exist.
     */
    public void setSearchList(List<SearchResponse.SearchData> result) {
        if (searchType == 1 || searchType == 2) {
            searchResults.clear();
            historyLayout.setVisibility(View.GONE);
            hotStockHeader.setVisibility(View.GONE);
            searchListView.postInvalidate();
        } else {
            if (result != null && result.size() > 0) {
                searchResults.clear();
                searchResults.addAll(result);
                SearchResponse response = new SearchResponse();
                // SearchData is an inner class, so it needs a SearchResponse instance to be
                // created. The new object has no fields set, which is how the clear row is
                // recognised.
                SearchResponse.SearchData data = response.new SearchData();
                // 末尾追加一条空数据作为"清除历史搜索"行
                if (requestType != 101 && requestType != 102 && requestType != 103) {
                    searchResults.add(data);
                }

                historyLayout.setVisibility(View.VISIBLE);
                hotStockHeader.setVisibility(View.VISIBLE);
            } else {
                searchResults.clear();
                historyLayout.setVisibility(View.GONE);
                if (hotStocks.size() <= 0) {
                    hotStockHeader.setVisibility(View.GONE);
                } else {
                    hotStockHeader.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Routes each reply by its request ID. A reply that fails to parse returns without changing
     * anything.
     */
    @Override
    protected void updateViewData(int requestID, String content) {
        super.updateViewData(requestID, content);
        // Reply to an add-favorite call. On success the image and view remembered from the click
        // are marked as added.
        if(30 == requestID){
            CommonData object = CommonDataParser.parse(content);
            if (object == null) {
                return;
            }
            if (object.isSuccessBoo()) {
                FavoriteManager.markAdded(clickedImage, 0);
                if (clickedImage != null) {
                    clickedImage.setBackgroundResource(R.drawable.addsuccess);
                }
                if (clickedView != null) {
                    clickedView.setEnabled(false);
                }
                ToastTool.showToast("已添加至自选");

            } else {
                ToastTool.showToast(object.getInfo());
            }
        } else if (276 == requestID) {
            // My-stocks reply. The list is rebuilt with stock rows using the number 24, which
            // resultClickListener matches.
            List<StockDataContext> list = StockListParser.parse(requestID, content);
            if (list == null)
                return;
            myStockList = list;
            ListItemFactory.populateListDefault(this, myStockListLayout, R.layout.stockitem1, list,24,resultClickListener);
        } else if (277 == requestID) {
            List<StockDataContext> list = StockListParser.parse(requestID, content);
            if (list == null)
                return;
            recentStockList = list;
            ListItemFactory.populateListDefault(this, recentListLayout, R.layout.stockitem1, list,24,resultClickListener);
        } else if (57 == requestID) {
            // Trade-chance reply. Rows are built with the tradechance layout and the number 21.
            List<TradeChanceStock> list = TradeChanceParser.parse(content);
            if (list == null)
                return;
            tradeChances = list;
            ListItemFactory.populateListDefault(this, tradeListLayout, R.layout.tradechance, list,21,resultClickListener);
        } else if (214 == requestID) {
            SearchResponse response = SearchResponseParser.parseSearchResponse(content);
            if (response == null) {
                return;
            }
            // Replies that arrive after the user kept typing are dropped. For example, if "60" was
            // sent and the box now holds "600", the response key "60" does not match and is
            // ignored.
            String word = (isAStockSimulate ? stockEdit.getText().toString() : searchEdit.getText().toString()).trim();
            String searchKey = response.getSearchKey();
            if (!word.equals(searchKey)) {
                return;
            }
            // The parsed list itself becomes the adapter's data, so its count and rows change at
            // once.
            searchResults = response.getSearchList();

            // 隐藏"热门搜索"
            historyLayout.setVisibility(View.GONE);
            hotStockHeader.setVisibility(View.GONE);
            tradeLayout.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            if (isAStockSimulate) {
                if (stockEdit.getText().length() <= 0) {
                    setSearchList(historyList);
                }
            } else {
                if (searchEdit.getText().length() <= 0) {
                    setSearchList(historyList);
                }
            }

            searchAdapter.notifyDataSetChanged();
            searchListView.postInvalidate();
            // 文本变化时，动态展示搜索结果
            if (("".equals(searchtext)) || searchResults.size() >= 1) {
                emptyLayout.setVisibility(View.GONE);
                searchListView.setVisibility(View.VISIBLE);
            } else {
                // 没有结果时显示空数据提示
                emptyLayout.setVisibility(View.VISIBLE);
                searchListView.setVisibility(View.GONE);
            }
        } else if (requestID == 311) { // 这个是热门股票列表请求
            // Reply to the hot-stock request: it updates the banner and the hot grid. The header
            // is shown only when hot stocks exist; otherwise only the title is hidden.
            HotSearchResponse response = HotSearchParser.parse(content);
            if (response == null) {
                return;
            }
            showAdBanner(response);
            hotStocks = response.getHotstocks() == null ? new ArrayList<SearchResponse.SearchData>()
                    : response.getHotstocks();
            if (hotStocks.size() > 0) {
                hotStockHeader.setVisibility(View.VISIBLE);
                hotTitleView.setVisibility(View.VISIBLE);
            } else {
                hotTitleView.setVisibility(View.GONE);
            }

            hotStockAdapter.notifyDataSetChanged();
        } else if (requestID == 574) { // 根据关键字用户查询股票
            // Same handling as 214, including the stale-reply check, for the personal search of
            // requestType 101–103.
            SearchResponse response = SearchResponseParser.parseSearchResponse(content);
            if (response == null) {
                return;
            }
            String word = (isAStockSimulate ? stockEdit.getText().toString() : searchEdit.getText().toString()).trim();
            String searchKey = response.getSearchKey();
            if (!word.equals(searchKey)) {
                return;
            }
            searchResults = response.getSearchList();

            // 隐藏"热门搜索"
            historyLayout.setVisibility(View.GONE);
            hotStockHeader.setVisibility(View.GONE);
            tradeLayout.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            if (isAStockSimulate) {
                if (stockEdit.getText().length() <= 0) {
                    setSearchList(historyList);
                }
            } else {
                if (searchEdit.getText().length() <= 0) {
                    setSearchList(historyList);
                }
            }

            searchAdapter.notifyDataSetChanged();
            searchListView.postInvalidate();
            // 文本变化时，动态展示搜索结果
            if (("".equals(searchtext)) || searchResults.size() >= 1) {
                emptyLayout.setVisibility(View.GONE);
                searchListView.setVisibility(View.VISIBLE);
            } else {
                // 没有结果时显示空数据提示
                emptyLayout.setVisibility(View.VISIBLE);
                searchListView.setVisibility(View.GONE);
            }
        } else if (requestID == 575) { // 用户热门股票列表
            // The user's stocks from this reply replace historyList and are shown through
            // setSearchList, which treats a null list as empty.
            HotSearchResponse response = HotSearchParser.parse(content);
            if (response == null) {
                return;
            }
            hotStocks = response.getHotstocks() == null ? new ArrayList<SearchResponse.SearchData>()
                    : response.getHotstocks();
            List<SearchResponse.SearchData> slist = response.getUserstocks();

            historyList = slist;
            setSearchList(historyList);
            if (hotStocks.size() > 0) {
                hotStockHeader.setVisibility(View.VISIBLE);
                hotTitleView.setVisibility(View.VISIBLE);
            } else {
                hotTitleView.setVisibility(View.GONE);
            }

            hotStockAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    public final class SearchViewHolder {
        TextView nameView;
        RelativeLayout addLayout;
        ImageView addButton;
        TextView marketView;
        TextView clearView;

    }

    /**
     * The row count equals searchResults.size(), including the blank clear row when it is present.
     */
    private class SearchAdapter extends BaseAdapter {
        private LayoutInflater inflater;


        public SearchAdapter(Context context) {

            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return searchResults.size();
        }

        /**
         * Always returns null. The list click handler reads searchResults directly by adjusted
         * position.
         */
        @Override
        public Object getItem(final int ID) {

            return null;
        }

        @Override
        public long getItemId(final int ID) {

            return 0;
        }

        /**
         * Recycled rows keep their holder in the view tag. Every visibility is set again on each
         * bind so a reused clear row does not leak into stock rows.
         */
        @Override
        public View getView(final int ID, final View convertView, final ViewGroup parent) {
            SearchViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new SearchViewHolder();
                view = inflater.inflate(R.layout.searchitem, null);
                holder.nameView = (TextView) view.findViewById(R.id.search_stockView);
                holder.clearView = (TextView) view.findViewById(R.id.clearSearchBtn);
                holder.addButton = (ImageView) view.findViewById(R.id.search_btn);
                holder.addLayout = (RelativeLayout) view.findViewById(R.id.search_btnLayout);
                holder.marketView = (TextView) view.findViewById(R.id.marketImg);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (SearchViewHolder) view.getTag();
            }
            try {
                SearchResponse.SearchData object = searchResults.get(ID);
                // The clear row hides the name and market and shows the clear text, which stays
                // hidden for requestType 101–103.
                if (isHistoryPosition(ID)) {
                    holder.nameView.setVisibility(View.GONE);
                    holder.marketView.setVisibility(View.GONE);
                    holder.clearView.setVisibility(View.VISIBLE);
                    holder.clearView.setText("清除历史搜索");

                    if (requestType == 101 || requestType == 102  || requestType == 103) {
                        holder.clearView.setVisibility(View.GONE);
                    }
                } else {
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.clearView.setVisibility(View.GONE);
                    String name = object.getStockname();
                    name += "  ( "+object.getStockcode() + " )";
                    holder.nameView.setText(name);
                }
                // The add button reflects the current favorite state, and the button is disabled
                // once the stock is already a favorite.
                if (FavoriteManager.isFavorite(object.getInnercode(), 0)) {
                    holder.addButton.setBackgroundResource(R.drawable.addsuccess);
                    holder.addLayout.setEnabled(false);
                } else {
                    holder.addButton.setBackgroundResource(R.drawable.add);
                    holder.addLayout.setEnabled(true);
                }

                // Tag chain read by viewClickListener's default branch: the layout's tag is the
                // button, and the button's tag is the row's stock.
                holder.addButton.setTag(object);
                holder.addLayout.setTag(holder.addButton);
                holder.addLayout.setOnClickListener(viewClickListener);
                // This reduces to: not simulated, and searchType is 0 or less, or 3. Only then are
                // add buttons shown, and never on the clear row.
                if (!isAStockSimulate && (isAStockSimulate || searchType <= 0 || searchType == 3)) {
                    if (isHistoryPosition(ID)) {
                        holder.addButton.setVisibility(View.GONE);
                        holder.addLayout.setVisibility(View.GONE);
                    } else {
                        holder.addButton.setVisibility(View.VISIBLE);
                        holder.addLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.addButton.setVisibility(View.GONE);
                    holder.addLayout.setVisibility(View.GONE);
                }
                MarketTypeManager.setMarketLabel(object.getMarket(), holder.marketView, LocalSearchActivity.this);

            } catch (Exception e) {
            }
            return view;
        }

    }

    /**
     * Uses the activity's inflater field, which onCreate sets before this adapter is attached.
     */
    class HotStockAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return hotStocks.size();
        }

        @Override
        public Object getItem(final int ID) {

            return null;
        }

        @Override
        public long getItemId(final int ID) {

            return ID;
        }

        /**
         * Delegates to onSearchResultClick with the hot stock at this position.
         */
        private void onHotItemClick(int position, View v){
            onSearchResultClick(hotStocks.get(position));
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            HotStockViewHolder holder;
            if (convertView == null) {
                holder = new HotStockViewHolder();
                convertView = inflater.inflate(R.layout.hot_stock_item, null);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.hot_item_layout);
                holder.marketView = (TextView) convertView.findViewById(R.id.hot_marketImg);
                holder.nameView = (TextView) convertView.findViewById(R.id.hot_stockName);
                convertView.setTag(holder);
            } else {
                holder = (HotStockViewHolder) convertView.getTag();
            }
            // The listener is reassigned on every bind so that a recycled cell opens its current
            // position.
            holder.itemLayout.setOnClickListener(v -> onHotItemClick(position, v));
            String market = hotStocks.get(position).getMarket();
            // The short display name is set with a limit argument of 6. For requestType 101–103 it
            // is overwritten with the full stock name.
            MarketTypeManager.setNameText(hotStocks.get(position).getShowstockname(),holder.nameView,6);
            if(requestType == 101 || requestType == 102  || requestType == 103){
                holder.nameView.setText(hotStocks.get(position).getStockname());
            }

            MarketTypeManager.setMarketLabel(market, holder.marketView, LocalSearchActivity.this);
            return convertView;
        }

    }

    /**
     * View cache for hot-stock grid cells.
     */
    class HotStockViewHolder {
        LinearLayout itemLayout;
        TextView nameView;
        TextView marketView;
    }


}
