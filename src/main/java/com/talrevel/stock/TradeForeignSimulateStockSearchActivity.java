/*
 * Lets the user pick a Hong Kong or US stock for real or simulated trading. The user picks either
 * from three preset lists (hot stocks, watchlist, recently viewed) or by typing a search key. Each
 * list is fetched by queueing a request context with a numeric ID, and updateViewData routes each
 * reply by that same ID (400, 276, 277, 214) into lists shared in place with the section adapter
 * or the search adapter. The text watcher switches between the two RecyclerViews: non-empty input
 * searches and shows results or the empty view, while blank input brings back the sections.
 * Choosing a stock either opens the buy screen or hands the code back to the caller.
 */
package com.talrevel.stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.SearchResponse;
import com.talrevel.stock.data.entity.SearchResponse.SearchData;
import com.talrevel.stock.data.entity.TradeForeignData;
import com.talrevel.stock.data.manager.HkTradeNavigator;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.ui.component.lrecyclerview.section.SectionedRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.section.StatelessSection;

import json2.JsonParser;
import json2.ResponseParser;

import app.color.QuoteFormatter;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class TradeForeignSimulateStockSearchActivity extends SystemBasicSubActivity {

    /**
     * The same list object is handed to the hot section, so it must be refilled with clear/addAll
     * and never reassigned, or the section would keep showing the old list.
     */
    private List<TradeForeignData.ListBean> hotStocks = new ArrayList();

    /**
     * Shared with the watchlist section by reference, under the same refill-in-place rule as
     * hotStocks.
     */
    private List<TradeForeignData.ListBean> privateStocks = new ArrayList();

    /**
     * Shared with the recently viewed section by reference, under the same refill-in-place rule.
     */
    private List<TradeForeignData.ListBean> recentStocks = new ArrayList();

    /**
     * Read directly by searchAdapter, so updateViewData refills it in place rather than replacing
     * it.
     */
    private List<SearchData> searchResults = new ArrayList<>();

    private SectionedRecyclerViewAdapter sectionAdapter;

    /**
     * 0 means real trading and 1 means simulated; -1 remains if neither the intent nor the account
     * flag settles it. It picks the title, the ishkreal flag sent with requests and the type
     * passed to the buy screen.
     */
    private int tradeType = 0;

    /**
     * Market filter sent with the watchlist, recent and search requests; it is only assigned here,
     * so each "3,4" check below passes and ishkreal is attached.
     */
    private String marketCodes = "3,4";

    private SearchResultAdapter searchAdapter;

    private LinearLayout emptyView;

    private ImageView clearButton;
    private EditText searchInput;
    private RecyclerView stockRecyclerView;
    private RecyclerView searchRecyclerView;

    /**
     * Set only when the incoming request carries a trade type other than -1.
     */
    private int userTradeType = -1;

    /**
     * 初始化界面（列表）初始化请求参数
     */
    private void initData() {
        Intent intent = getIntent();
        // Precedence: a request type other than -1 overrides this extra, and only when both leave
        // -1 does the account flag decide.
        tradeType = intent.getIntExtra("tradeType", -1);
        // This local is separate from the initRequest field tested in onStockSelected.
        ActivityRequestContext initRequest = (ActivityRequestContext) intent.getSerializableExtra("initRequest");
        if (initRequest != null) {
            if (initRequest.getUserTradeType() != -1) {
                tradeType = initRequest.getUserTradeType();
                userTradeType = initRequest.getUserTradeType();
            }
        }
        if (tradeType == -1) {
            // Example: no extra and no request type leave -1, so a flag of 1 selects simulated
            // trading; a flag other than 0 or 1 keeps -1 and leaves the title untouched.
            int openAccountFlag = HkTradeNavigator.openAccountFlag;
            if (openAccountFlag == 0) {
                tradeType = 0;
                titleNameView.setText("港美股实盘交易");
            } else if (openAccountFlag == 1) {
                tradeType = 1;
                titleNameView.setText("港美股模拟交易");
            }
        } else {
            if (tradeType == 0) {
                titleNameView.setText("港美股实盘交易");
            } else if (tradeType == 1) {
                titleNameView.setText("港美股模拟交易");
            }
        }

        // Section keys must match the strings passed to removeSection in updateViewData; the order
        // of addSection sets the display order.
        sectionAdapter = new SectionedRecyclerViewAdapter();
        // The section types 0, 1 and 2 drive binding: only type 0 gets the more link and
        // recommendation text.
        sectionAdapter.addSection("SECTION_HOT_STOCK", new TradeStockSection(0, "热门股票", hotStocks));
        sectionAdapter.addSection("SECTION_PRIVATE_STOCK", new TradeStockSection(1, "自  选  股", privateStocks));
        sectionAdapter.addSection("SECTION_RECENT_STOCK", new TradeStockSection(2, "最近浏览", recentStocks));

        stockRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        stockRecyclerView.setHasFixedSize(true);
        //adaptar
        stockRecyclerView.setAdapter(sectionAdapter);

        //显示的adapter
        searchAdapter = new SearchResultAdapter(this, searchResults);

        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setHasFixedSize(true);
        //adaptar
        searchRecyclerView.setAdapter(searchAdapter);
    }

    /**
     * 初始化界面的控件
     */
    private void initView() {
        // Runs before initData, which calls methods on these views, so onCreate must keep this
        // order.
        mainTitleLine.setVisibility(View.GONE);
        searchInput = (EditText) findViewById(R.id.et_search_stock);
        clearButton = (ImageView) findViewById(R.id.iv_clear_stock);
        stockRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        searchRecyclerView = (RecyclerView) findViewById(R.id.search_recyclerview);

        emptyView = findViewById(R.id.emptyview_top);
    }

    /**
     * 加载热门股票列表
     */
    private void requestHotStocks() {
        // Asks for the first page (0) of five hot stocks; the reply comes back to updateViewData
        // under ID 400.
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(400);
        requestContext.setDir(1);
        requestContext.setPage(0);
        requestContext.setPageSize(5);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 绑定事件
     */
    private void setEvent() {
        // Touching either list hides the soft keyboard.
        stockRecyclerView.setOnTouchListener(touchListener);
        searchRecyclerView.setOnTouchListener(touchListener);
        searchInput.addTextChangedListener(textWatcher);
        clearButton.setOnClickListener(clearClickListener);
    }

    /**
     * 加载用户自选股
     */
    private void requestPrivateStocks() {
        //自选股
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // The reply is handled under ID 276 and read from its recentList.
        requestContext.setRequestID(276);
        requestContext.setStockMark(marketCodes);
        // The value that goes out is the one set in this branch: simulated (1) sends ishkreal 0,
        // and anything else, including -1, sends 1.
        if("3,4".equals(marketCodes)) {
            requestContext.setIshkreal(tradeType);
            if (tradeType == 1) {
                requestContext.setIshkreal(0);
            } else {
                requestContext.setIshkreal(1);
            }
        }
        addRequestToRequestCache(requestContext);
    }

    /**
     * 加载用户最近浏览
     */
    private void requestRecentStocks() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // The reply is handled under ID 277, and it also lists its stocks in recentList.
        requestContext.setRequestID(277);
        requestContext.setStockMark(marketCodes);
        requestContext.setInnerCode(OptionalStockManager.getListString(1));
        // Same mapping as the watchlist, e.g. real trading (0) sends ishkreal 1.
        if("3,4".equals(marketCodes)) {
            if (tradeType == 1) {
                requestContext.setIshkreal(0);
            } else {
                requestContext.setIshkreal(1);
            }
        }
        addRequestToRequestCache(requestContext);
    }

    /**
     * 搜索请求数据
     *
     * @param key
     */
    private void requestSearch(String key) {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // Search ID 214; updateViewData compares the reply's search key with the current trimmed
        // input to decide whether to show it.
        requestContext.setRequestID(214);
        List<KeyValueData> kvlist = new ArrayList<>();
        kvlist.add(new KeyValueData("q", key));
        kvlist.add(new KeyValueData("market", marketCodes));
        kvlist.add(new KeyValueData("istrade", "1"));
        if("3,4".equals(marketCodes)) {
            // tradeType 1 sends "0" and any other value sends "1", matching the other requests.
            if (tradeType == 1) {
                kvlist.add(new KeyValueData("ishkreal", "0"));
            } else {
                kvlist.add(new KeyValueData("ishkreal", "1"));
            }
        }
        requestContext.setKeyValueDatas(kvlist);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 跳转到交易详情界面
     *
     * @param stockCode
     * @param markeyCode
     */
    private void onStockSelected(final String stockCode, final String markeyCode) {
        // A null code is ignored and the screen stays open.
        if (stockCode == null) {
            return;
        }
        // With an initRequest this screen leads on to the buy page and keeps the page type;
        // without one it acts as a picker that returns a code.
        if (initRequest != null) {
            //锁定页面的类型
            int pageType = initRequest.getType();
            //跳转到买入页面
            ActivityRequestContext requestContext = new ActivityRequestContext();
            // Passes the resolved trade type so the buy page opens in the same real or simulated
            // mode.
            requestContext.setUserTradeType(tradeType);
            requestContext.setStockCode(stockCode);
            requestContext.setStockMark(markeyCode);
            requestContext.setType(pageType);
            moveNextActivity(TradeForeignBuyActivity.class, requestContext);

            // Closing here means going back from the buy page skips this search screen.
            finish();
        } else {
            //返回值
            Intent intent = new Intent();
            intent.putExtra("stockCode", stockCode);
            // Returns result code 2 with the code under "stockCode", a different key from the
            // "stockcode" extra read in refreshData.
            setResult(2, intent);
            finish();
        }
    }

    /**
     * 隐藏键盘
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch unconsumed, so scrolling and row clicks still work
            // after the keyboard is hidden.
            StringUtils2.hideSoftInput(TradeForeignSimulateStockSearchActivity.this, searchInput);
            return false;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes whitespace-only input count as empty.
            String keyString = s.toString().trim();
            if (!StringUtils2.isEmpty(keyString)) {
                clearButton.setVisibility(View.VISIBLE);
                // A request goes out on every edit; replies for older keys are dropped in
                // updateViewData.
                requestSearch(keyString);
            } else {
                // Blank input restores the section view and hides both search views.
                searchResults.clear();
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
                clearButton.setVisibility(View.GONE);
                searchRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                stockRecyclerView.setVisibility(View.VISIBLE);
                // Only empty lists are fetched again, so returning to the blank state after a
                // search does not reload sections already filled.
                if (hotStocks.isEmpty()) {
                    requestHotStocks();
                }
                if (privateStocks.isEmpty()) {
                    requestPrivateStocks();
                }
                if (recentStocks.isEmpty()) {
                    requestRecentStocks();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView finds the views, and initData uses them. setEvent must come
        // before refreshData so that prefilled text reaches the watcher and starts a search.
        super.onCreate(savedInstanceState);
        //初始化界面控件
        initView();
        //设置数据
        initData();
        //初始化事件
        setEvent();
        //初次请求数据
        refreshData();
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
    }

    @Override
    protected void refreshData() {
        // Prefill path: setText fires afterTextChanged, which sends the search, so the three lists
        // are not requested here. They load only if the input is later cleared.
        String code = getIntent().getStringExtra("stockcode");
        if (!StringUtils2.isEmpty(code)) {
            searchInput.setText(code);
            // Puts the caret after the prefilled code so further typing appends to it.
            searchInput.setSelection(code.length());
            stockRecyclerView.setVisibility(View.GONE);
        } else {
            requestHotStocks();
            requestPrivateStocks();
            requestRecentStocks();
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.foreign_search_stock1);
    }

    /**
     * 刷新界面数据
     *
     * @param requestID
     * @param result
     */
    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        // Each branch matches the ID its request was queued with.
        if (requestID == 400) {
            //停止刷新
            stopRefresh("0");
            //热门股票
            TradeForeignData tradeForeignData = JsonParser.fromJson(result, TradeForeignData.class);
            // A parse failure removes the hot section. A success replaces the contents even if
            // hotList is empty, which leaves just the header.
            if (tradeForeignData != null) {
                hotStocks.clear();
                hotStocks.addAll(tradeForeignData.hotList);
            } else {
                //热门股票没有数据时隐藏
                sectionAdapter.removeSection("SECTION_HOT_STOCK");
            }
            sectionAdapter.notifyDataSetChanged();
        } else if (requestID == 276) {
            //自选股
            TradeForeignData tradeForeignData = JsonParser.fromJson(result, TradeForeignData.class);
            if (tradeForeignData != null) {
                // An empty recentList removes the section, while a null parse changes nothing;
                // this class never adds a removed section back.
                if (!tradeForeignData.recentList.isEmpty()) {
                    privateStocks.clear();
                    privateStocks.addAll(tradeForeignData.recentList);
                } else {
                    //自选股没有数据时隐藏
                    sectionAdapter.removeSection("SECTION_PRIVATE_STOCK");
                }
                sectionAdapter.notifyDataSetChanged();
            }
        } else if (requestID == 277) {
            //最近浏览
            TradeForeignData tradeForeignData = JsonParser.fromJson(result, TradeForeignData.class);
            if (tradeForeignData != null) {
                // Same handling as the watchlist: an empty list removes the recent section.
                if (!tradeForeignData.recentList.isEmpty()) {
                    recentStocks.clear();
                    recentStocks.addAll(tradeForeignData.recentList);
                } else {
                    //最近浏览没有数据时隐藏
                    sectionAdapter.removeSection("SECTION_RECENT_STOCK");
                }
                sectionAdapter.notifyDataSetChanged();
            }
        } else if (requestID == 214) {
            //搜索
            SearchResponse res = ResponseParser.parseSearchResponse(result);
            if (res == null)
                return;
            //不是当前搜索的关键字不显示
            if (!searchInput.getText().toString().trim().equals(res.getSearchKey())) {
                return;
            }
            searchResults.clear();
            searchResults.addAll(res.getSearchList());
            // Any accepted reply hides the section list, and an empty result shows the empty view
            // instead of the results list.
            stockRecyclerView.setVisibility(View.GONE);
            if (searchResults.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                searchRecyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                searchRecyclerView.setVisibility(View.VISIBLE);
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Row holder shared by section items and search results; each binder sets the optional fields'
     * visibility itself because holders are recycled.
     */
    class StockItemViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView marketImage;
        private final TextView stockName;
        private final TextView stockCode;
        private final TextView recReason;
        private final TextView upDownRate;
        private final TextView upDownText;

        /**
         * Initializes the view holder.
         *
         * @param itemView The item view.
         */
        public StockItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            marketImage = (TextView) itemView.findViewById(R.id.tv_foreign_marketimg);
            stockName = (TextView) itemView.findViewById(R.id.tv_foreign_stockname);
            stockCode = (TextView) itemView.findViewById(R.id.tv_foreign_stockcode);
            recReason = (TextView) itemView.findViewById(R.id.tv_foreign_recreason);
            upDownRate = (TextView) itemView.findViewById(R.id.tv_foreign_updownrate);
            upDownText = (TextView) itemView.findViewById(R.id.tv_foreign_updowntxt);
        }
    }

    /**
     * Header row holding the section title, the more link and a divider.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView moreView;
        private final View divider;

        HeaderViewHolder(View view) {
            super(view);
            divider = view.findViewById(R.id.divider);
            titleView = (TextView) view.findViewById(R.id.tv_header_title);
            moreView = (TextView) view.findViewById(R.id.tv_header_more);
        }
    }

    /**
     * Wraps one of the activity's lists; items is the list object passed in, not a copy, so
     * refills show after notifyDataSetChanged.
     */
    class TradeStockSection extends StatelessSection {
        private String title;
        private List<TradeForeignData.ListBean> items = new ArrayList<>();
        private int sectionType;

        public TradeStockSection(int sectionType, String title, List<TradeForeignData.ListBean> list) {
            super(R.layout.foreign_search_stock1_header, R.layout.foreign_search_stock1_item);

            this.sectionType = sectionType;
            this.title = title;
            this.items = list;
        }

        @Override
        public int getContentItemsTotal() {
            // A null list counts as zero rows.
            return items != null ? items.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new StockItemViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.titleView.setText(title);
            // Only the hot section shows the more link and hides the divider; the other sections
            // do the reverse.
            if (sectionType == 0) {
                headerViewHolder.moreView.setVisibility(View.VISIBLE);
                headerViewHolder.divider.setVisibility(View.GONE);
                headerViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //热门股票
                        ActivityRequestContext activityRequestContext = new ActivityRequestContext(-1);
                        moveNextActivity(HotStockActivity.class, activityRequestContext);
                    }
                });
            } else {
                headerViewHolder.moreView.setVisibility(View.GONE);
                headerViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            StockItemViewHolder itemViewHolder = (StockItemViewHolder) holder;

            final TradeForeignData.ListBean item = items.get(position);
            QuoteFormatter.setMarketLabel(item.market, itemViewHolder.marketImage);
            itemViewHolder.stockName.setText(item.stockname);
            // Hot rows show the recommendation reason, the range rate coloured by its own text and
            // the range title. Other rows show the code and current price, coloured by
            // updownrateshow rather than by the price. Both branches set every visibility because
            // a recycled row may have come from another section type.
            if (sectionType == 0) {
                itemViewHolder.stockCode.setVisibility(View.GONE);
                itemViewHolder.recReason.setVisibility(View.VISIBLE);
                itemViewHolder.upDownText.setVisibility(View.VISIBLE);
                itemViewHolder.recReason.setText(item.shortrecreason);
                itemViewHolder.upDownRate.setText(item.rangupdownrate);
                itemViewHolder.upDownRate.setTextColor(QuoteFormatter.getColorByText(item.rangupdownrate));
                itemViewHolder.upDownText.setText(item.rangtitle);
            } else {
                itemViewHolder.stockCode.setVisibility(View.VISIBLE);
                itemViewHolder.recReason.setVisibility(View.GONE);
                itemViewHolder.upDownText.setVisibility(View.GONE);
                itemViewHolder.stockCode.setText(item.stockcode);
                itemViewHolder.upDownRate.setText(item.nowprice);
                itemViewHolder.upDownRate.setTextColor(QuoteFormatter.getColorByText(item.updownrateshow));
            }
            if (StringUtils2.isEmpty(item.stockname)) {
            }

            // 点击某只股票
            itemViewHolder.rootView.setOnTouchListener(touchListener);
            itemViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item's market is passed on as the stock mark for the buy page.
                    onStockSelected(item.stockcode, item.market);
                }
            });
        }
    }


    /**
     * 显示搜索结果的adapter
     */
    class SearchResultAdapter extends RecyclerView.Adapter<StockItemViewHolder> {

        private Context context;

        private List<SearchData> searchResults = new ArrayList<>();

        /**
         * Keeps the list it is given, the activity's searchResults, so refills from updateViewData
         * appear after notifyDataSetChanged.
         */
        public SearchResultAdapter(Context context, List<SearchData> data) {
            this.context = context;
            this.searchResults = data;
        }

        @Override
        public void onBindViewHolder(StockItemViewHolder itemViewHolder, int i) {
            final SearchData item = searchResults.get(i);
            itemViewHolder.stockCode.setVisibility(View.VISIBLE);
            itemViewHolder.recReason.setVisibility(View.GONE);
            itemViewHolder.upDownText.setVisibility(View.GONE);
            // Search rows hide the rate field; the fund code is both shown as the code and passed
            // on when the row is picked.
            itemViewHolder.upDownRate.setVisibility(View.GONE);
            QuoteFormatter.setMarketLabel(item.getMarket(), itemViewHolder.marketImage);
            itemViewHolder.stockName.setText(item.getStockname());
            itemViewHolder.stockCode.setText(item.getFundCode());

            // 点击某只股票
            itemViewHolder.rootView.setOnTouchListener(touchListener);
            itemViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStockSelected(item.getFundCode(), item.getMarket());
                }
            });
        }

        @Override
        public StockItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but not attaching gives the row its layout params and lets
            // RecyclerView add it.
            return new StockItemViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.foreign_search_stock1_item, parent, false));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return this.searchResults != null ? this.searchResults.size() : 0;
        }
    }

    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_clear_stock://输入框X
                    // Clearing through setText fires the watcher's blank-input branch, which
                    // restores the section list and reloads any empty sections.
                    searchInput.setText("");
                    break;
            }
        }
    };
}
