/*
 * Runs a fund picker screen: the user types a fund code or spelling on the custom keyboard and
 * then chooses a fund, or picks one from three tabbed lists, to open a buy, scheduled-buy or
 * detail page. Each edit of the text field goes through the text watcher into searchRemote, which
 * queues request 214. updateViewData then parses the reply into searchResults and posts message 0,
 * and the handler switches views and refreshes the adapter. The tabs show three lists filled from
 * requests 212, 57 and 215 through ListItemFactory. searchType, read once in initData, chooses the
 * title, actionType and where every tap leads.
 */
package com.talrevel.stock;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.talrevel.stock.activity.basic.SystemKeyboardActivity;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.FundRecentResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.SearchResponse;
import com.talrevel.stock.data.entity.TradeChanceStock;
import com.talrevel.stock.data.manager.FavoriteManager;
import com.talrevel.stock.data.manager.PlateNavigator;
import com.talrevel.stock.data.manager.TabHighlighter;
import com.talrevel.stock.data.manager.MarketTypeManager;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.data.resolver.impl.SearchResponseParser;
import com.talrevel.stock.data.resolver.impl.TradeChanceParser;
import com.talrevel.stock.data.resolver.impl.StockListParser;
import com.talrevel.stock.data.resolver.impl.CommonDataParser;
import com.talrevel.stock.tool.ToastTool;
import util3.ListItemFactory;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * initRequest, addRequestToRequestCache, setKeyboardActive, isKeyboardActive, moveFundBindStep and
 * getResColor are not declared here, so they come from the SystemKeyboardActivity hierarchy.
 */
public class FundSearchActivity extends SystemKeyboardActivity {

    private View titleBackBtn; // 标题返回按钮
    private View titleShareBtn; // 标题右侧分享按钮
    private TextView titleNameView; // 标题名称

    private EditText searchEditText; // 搜索输入框
    private ListView searchListView;// 搜索结果列表
    private SearchResultAdapter resultAdapter; // 搜索结果适配器
    /**
     * Holds the trimmed text from the last edit. The adapter reads it to highlight matches, and
     * the handler reads it to decide whether to show the no-result toast.
     */
    public String searchtext = ""; // 搜索关键字
    /**
     * Replaced as a whole by the 214 branch of updateViewData. The adapter reads this field
     * directly, so each replacement must be followed by notifyDataSetChanged, which the handler
     * does on message 0.
     */
    private List<SearchResponse.SearchData> searchResults = new ArrayList<>(); // 搜索结果列表

    private LinearLayout tradeLayout;// 推荐及搜索的线性布局
    private LinearLayout myStockListLayout;// 我的自选列表
    private LinearLayout tradeListLayout; //交易机会 列表
    private LinearLayout recentListLayout; // 最近浏览列表
    /**
     * These three caches decide whether a tab click sends a request: a tab requests only while its
     * list is empty, so a filled list is never fetched again by tab clicks.
     */
    private List<StockDataContext> myStockList = new ArrayList<StockDataContext>();
    private List<StockDataContext> recentList = new ArrayList<StockDataContext>();
    private List<TradeChanceStock> tradeChanceList = new ArrayList<TradeChanceStock>();
    private RelativeLayout myStockBtn; // 我的自选按钮
    private RelativeLayout tradeBtn; // 交易机会按钮
    private RelativeLayout recentBtn;// 最近浏览按钮
    /**
     * Both arrays are in the order trade, my stock, recent, which matches the indices 0, 1 and 2
     * that the tab listener passes to TabHighlighter.selectTab.
     */
    private int[] tabTextIds = {R.id.tradeText, R.id.myStockText, R.id.recentText};
    private int[] tabLineIds = {R.id.tradeLine, R.id.myStockLine, R.id.recentLine};
    /**
     * Set to 49 or 64 in initData and passed to ListItemFactory for the my-stock and recent lists;
     * the trade list uses 21 instead.
     */
    private int actionType; // 列表按钮操作类型
    /**
     * Taken from initRequest in initData. Only 1001 and 1003 get their own branches; any other
     * value takes the default branch everywhere.
     */
    private int searchType = 0;

    /**
     * Hidden when results arrive (message 0) and when reading a tapped result row throws.
     */
    private RelativeLayout historySearchLayout;
    private String fundCode;
    private ImageView addImage;
    private View addView;

    /**
     * 列表触摸事件监听器
     */
    private View.OnTouchListener listTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returning false leaves the touch unconsumed, so the list still scrolls and handles
            // clicks after the soft input is hidden.
            StringUtils2.hideSoftInput(FundSearchActivity.this, searchEditText);
            return false;
        }
    };

    /**
     * 列表滚动事件监听器
     */
    AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any change of scroll state closes the custom keyboard if it is open.
            if (isKeyboardActive())
                setKeyboardActive(false);
        }

        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * 列表项按钮点击事件监听器
     */
    View.OnClickListener itemActionListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int clickId = view.getId();
            // 49 and 64 are the same values initData assigns to actionType, which is handed to
            // ListItemFactory.populateListDefault together with this listener.
            if (clickId == 49 || clickId == 64) {

                // The tag must be a StockDataContext; any other tag makes this cast throw.
                StockDataContext stockDataContext = (StockDataContext) view.getTag();
                FundRealCompoundData fundRealCompoundData = new FundRealCompoundData();
                fundRealCompoundData.setInnerCode(stockDataContext.getInnerCode());
                fundRealCompoundData.setFundcode(stockDataContext.getStockCode());
                fundRealCompoundData.setFundname(stockDataContext.getStockName());
                fundRealCompoundData.setMarket(stockDataContext.getStockMarket());
                // Mode 1001 opens the detail page with "real", and mode 1003 and every other mode
                // open it with "virtual".
                if (searchType == 1001) {
                    PlateNavigator.openFundDetail(MarketTypeManager.getStockType(stockDataContext.getStockMarket()), stockDataContext.getInnerCode(), stockDataContext.getStockCode(), stockDataContext.getStockName(), stockDataContext.getStockMarket(), "real");
                } else if (searchType == 1003) {
                    PlateNavigator.openFundDetail(MarketTypeManager.getStockType(stockDataContext.getStockMarket()), stockDataContext.getInnerCode(), stockDataContext.getStockCode(), stockDataContext.getStockName(), stockDataContext.getStockMarket(), "virtual");
                } else {
                    PlateNavigator.openFundDetail(MarketTypeManager.getStockType(stockDataContext.getStockMarket()), stockDataContext.getInnerCode(), stockDataContext.getStockCode(), stockDataContext.getStockName(), stockDataContext.getStockMarket(), "virtual");
                }
            } else if (clickId == R.id.btn_right) {

                // The right button follows the row's cantrade flag. "1" goes by mode; "0" only
                // shows a toast. Any other value, null included since "1".equals(null) is false,
                // leads in mode 1001 to the buy flow unless moveFundBindStep returns true, and in
                // other modes to the fund purchase page.
                StockDataContext stockAtN = (StockDataContext) view.getTag();
                FundRealCompoundData fundRealCompoundData = new FundRealCompoundData();
                fundRealCompoundData.setInnerCode(stockAtN.getInnerCode());
                fundRealCompoundData.setFundcode(stockAtN.getStockCode());
                fundRealCompoundData.setFundname(stockAtN.getStockName());
                fundRealCompoundData.setMarket(stockAtN.getStockMarket());
                if ("1".equals(stockAtN.getCantrade())) {// 可交易
                    if (searchType == 1001) {// 实盘
                        FundNavigator.openBuyFlowDefault(fundRealCompoundData, 1);
                    } else if (searchType == 1003) {
                        FundNavigator.openScheduleBuy(fundRealCompoundData, 3);// 定投
                    } else {//模拟
                        PlateNavigator.openFundPage(stockAtN.getInnerCode(), stockAtN.getStockCode(), stockAtN.getStockName(), stockAtN.getStockMarket(), "fundPurchase", 1);
                    }


                } else if ("0".equals(stockAtN.getCantrade())) {
                    ToastTool.showToast("暂不支持该基金模拟交易");
                } else {
                    if (searchType == 1001) {
                        // When moveFundBindStep returns true, this listener does not open the buy
                        // flow.
                        if (!moveFundBindStep()) {
                            FundNavigator.openBuyFlowDefault(fundRealCompoundData, 1);
                        }
                    } else {
                        PlateNavigator.openFundPage(stockAtN.getInnerCode(), stockAtN.getStockCode(), stockAtN.getStockName(), stockAtN.getStockMarket(), "fundPurchase", 1);
                    }

                }

            }
        }
    };

    /**
     * 点击事件监听器
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View cView) {
            // Any exception from a tab action is printed and swallowed, so a failed request call
            // leaves the tab already switched.
            try {
                int clickId = cView.getId();
                if (clickId == R.id.searchTextView)// 搜索输入框，弹出键盘软件
                    setKeyboardActive(true);
                else if (clickId == R.id.fund_titleBackBtn)//返回
                    finish();
                else if (clickId == R.id.myStockBtn)// 我的自选按钮
                {
                    // Each tab branch does the same three steps: highlight its index, show only
                    // its layout, and request data if its cache is empty. The reply is handled by
                    // the matching branch of updateViewData.
                    TabHighlighter.selectTab( 1);
                    myStockListLayout.setVisibility(View.VISIBLE);
                    tradeListLayout.setVisibility(View.GONE);
                    recentListLayout.setVisibility(View.GONE);
                    if (myStockList.size() <= 0) {// 若集合中没有数据，则进行请求
                        PlateNavigator.requestMyStock("", 0, false);
                    }
                } else if (clickId == R.id.tradeBtn)// 交易机会按钮
                {
                    TabHighlighter.selectTab( 0);
                    myStockListLayout.setVisibility(View.GONE);
                    tradeListLayout.setVisibility(View.VISIBLE);
                    recentListLayout.setVisibility(View.GONE);
                    if (tradeChanceList.size() <= 0) {// 若集合中没有数据，则进行请求
                        // 57 here is also the request id whose reply the 57 branch of
                        // updateViewData filters and renders.
                        PlateNavigator.requestTradeChance(57, true);
                    }
                } else if (clickId == R.id.recentBtn)// 最近浏览按钮
                {
                    TabHighlighter.selectTab( 2);
                    myStockListLayout.setVisibility(View.GONE);
                    tradeListLayout.setVisibility(View.GONE);
                    recentListLayout.setVisibility(View.VISIBLE);
                    if (recentList.size() <= 0) {// 若集合中没有数据，则进行请求
                        // The recent list is requested only from this tab, never at start-up.
                        PlateNavigator.requestRecent(FavoriteManager.getRecentRecords(2));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 搜索结果列表的点击事件监听器
     */
    AdapterView.OnItemClickListener resultItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View cView,
                                int index, long id) {
            // Only an empty list is guarded here; index is otherwise used as given.
            if (searchResults.size() <= 0)
                return;
            SearchResponse.SearchData data = searchResults.get(index);
            FundRealCompoundData fundRealCompoundData = new FundRealCompoundData();
            fundRealCompoundData.setInnerCode(data.getInnerCode());
            fundRealCompoundData.setFundcode(data.getStockcode());
            fundRealCompoundData.setFundname(data.getStockname());
            fundRealCompoundData.setMarket(data.getMarket());
            // If any of these getters throws, the row is treated as unusable: results are cleared,
            // the list is refreshed, the history layout is hidden, and no page opens.
            try {
                data.getInnercode();
                data.getStockcode();
                data.getStockname();
                data.getMarket();
            } catch (Exception e) {
                searchResults.clear();
                resultAdapter.notifyDataSetChanged();
                historySearchLayout.setVisibility(View.GONE);
                return;
            }

            // Same table as the row button, with one change: an unknown flag in mode 1003 opens
            // the scheduled buy rather than the purchase page, and mode 1001 skips the
            // moveFundBindStep check.
            if ("1".equals(data.getCanTrade())) {// 可交易
                if (searchType == 1001) {// 实盘
                    FundNavigator.openBuyFlowDefault(fundRealCompoundData, 1);
                } else if (searchType == 1003) {
                    FundNavigator.openScheduleBuy(fundRealCompoundData, 3);// 定投
                } else {//模拟
                    PlateNavigator.openFundPage(data.getInnerCode(), data.getStockcode(), data.getStockname(), data.getMarket(), "fundPurchase", 1);
                }

            } else if ("0".equals(data.getCanTrade())) { // 不可交易
                ToastTool.showToast("暂不支持该基金模拟交易");
            } else {
                if (searchType == 1001) {// 实盘跳转
                    FundNavigator.openBuyFlowDefault(fundRealCompoundData, 1);
                } else if (searchType == 1003) {// 定投跳转
                    FundNavigator.openScheduleBuy(fundRealCompoundData, 3);// 定投
                } else {
                    PlateNavigator.openFundPage(data.getInnerCode(), data.getStockcode(), data.getStockname(), data.getMarket(), "fundPurchase", 1);
                }
            }
        }

    };

    /**
     * 搜索结果的适配器
     */
    private class SearchResultAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;

        public SearchResultAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return searchResults.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored on a recycled row, so findViewById runs only when a new row
            // is inflated.
            ResultViewHolder holder = null;
            if (convertView != null)
                holder = (ResultViewHolder) convertView.getTag();
            else {
                holder = new ResultViewHolder();
                convertView = inflater.inflate(R.layout.searchitem, null);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.search_stockView);
                holder.clearView = (TextView) convertView
                        .findViewById(R.id.clearSearchBtn);
                holder.addButton = (ImageView) convertView
                        .findViewById(R.id.search_btn);
                holder.addButtonLayout = (RelativeLayout) convertView
                        .findViewById(R.id.search_btnLayout);
                holder.marketView = (TextView)convertView.findViewById(R.id.marketImg);
                convertView.setTag(holder);
            }
            // Any exception while binding is logged and clears the row's name, and the row is
            // returned either way.
            try {
                SearchResponse.SearchData data = searchResults.get(position);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.clearView.setVisibility(View.GONE);
                // For example, name "Alpha" and code "123456" give "Alpha  ( 123456 )".
                String name = data.getStockname() + "  ( " + data.getStockcode()
                        + " )";
                // The size depends only on the name's length: a 17-character name gets size 12,
                // and 16 characters or fewer get size 16.
                if (data.getStockname().length() > 16)
                    holder.nameView.setTextSize(12);
                else
                    holder.nameView.setTextSize(16);
                SpannableStringBuilder stockSSB = new SpannableStringBuilder(
                        name);
                ColorStateList csl = context.getResources().getColorStateList(
                        R.color.color_quote_value_red);
                // 设置背景颜色
                BackgroundColorSpan bcs = new BackgroundColorSpan(
                        csl.getDefaultColor());
                // 设置字体颜色
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.WHITE);

                // 把关键字设置为高亮
                Pattern p = Pattern.compile(Pattern.quote(searchtext));
                // Pattern.quote makes the keyword match as literal text. Typing "(" therefore
                // highlights the bracket in the label rather than being read as regex syntax.
                Matcher m = p.matcher(name);
                // An empty keyword would match a zero-length span at every position; the equals
                // check ends the loop at once in that case.
                while (m.find() && !searchtext.equals("")) {
                    stockSSB.setSpan(bcs, m.start(), m.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stockSSB.setSpan(fcs, m.start(), m.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.nameView.setText(stockSSB);

                // The favorite lookup uses the row's inner code with 0. A favorite row gets the
                // addsuccess image and a disabled layout, and any other row gets add and is
                // enabled again, because recycled rows keep their last state.
                if (FavoriteManager.isFavorite(data.getInnercode(), 0)) {
                    holder.addButton
                            .setBackgroundResource(R.drawable.addsuccess);
                    holder.addButtonLayout.setEnabled(false);
                } else {
                    holder.addButton.setBackgroundResource(R.drawable.add);
                    holder.addButtonLayout.setEnabled(true);
                }

                // The tags form a chain: the layout's tag is the image view and the image view's
                // tag is the row's SearchData, so a click on the layout can reach the data.
                holder.addButton.setTag(data);
                holder.addButtonLayout.setTag(holder.addButton);
                holder.addButtonLayout.setOnClickListener(tabClickListener);

                holder.addButton.setVisibility(View.GONE);
                holder.addButtonLayout.setVisibility(View.GONE);
                // 基金标识
                holder.marketView.setVisibility(View.VISIBLE);
                // Every row is labelled 基金 on the color_fund background, whatever its market.
                holder.marketView.setText("基金");
                holder.marketView.setBackgroundColor(getResColor(R.color.color_fund));

            } catch (Exception ex) {
                ex.printStackTrace();
                holder.nameView.setText("");
            }

            return convertView;
        }

    }

    /**
     * Caches one row's views so getView can rebind a recycled row without looking them up again.
     */
    public final class ResultViewHolder {
        TextView nameView;
        TextView clearView;
        ImageView addButton;
        RelativeLayout addButtonLayout;
        TextView marketView;//标识是否是基金
    }

    /**
     * 输入框的搜索监听器
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The trimmed text is stored before branching, so highlighting and the toast check see
            // the same value that was searched. Non-empty text starts a remote search, and empty
            // text posts message 1 to restore the tab lists.
            String searchText = s.toString().trim();
            searchtext = searchText;
            if (!StringUtils2.isEmpty(searchText))
                searchRemote(searchText);
            else {
                Message msg = new Message();
                msg.what = 1;
                messageHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Built with no Looper argument while the activity is constructed, so it handles messages on
     * the main thread. This lets the delete thread post message 3 and have the edit run on the UI
     * thread.
     */
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 0 || msg.what == 1) {
                    // Example: searchtext "xyz" with zero results shows "无此商品代码"; results, or
                    // empty text as with message 1, cancel the toast instead.
                    if (!StringUtils2.isEmpty(searchtext) && searchResults.size() < 1) {
                        ToastTool.showToast("无此商品代码");
                    } else {
                        ToastTool.cancelToast();
                    }
                }
                if (msg.what == 0) {// 有结果
                    historySearchLayout.setVisibility(View.GONE);
                    tradeLayout.setVisibility(View.GONE);
                    searchListView.setVisibility(View.VISIBLE);
                    resultAdapter.notifyDataSetChanged();
                } else if (msg.what == 1) {// 输入框为空
                    tradeLayout.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                    resultAdapter.notifyDataSetChanged();
                } else if (msg.what == 3) {
                    // Message 3 is the repeat delete posted while the delete key is held. It
                    // removes the character before the cursor, and any exception is swallowed by
                    // the catch below.
                    if (StringUtils2.isEmpty(searchEditText.getText().toString()))
                        return;
                    int index = searchEditText.getSelectionStart();
                    searchEditText.getText().delete(index - 1, index);
                }
            } catch (Exception ex) {
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 基金代码搜索(联网)
     */
    private void searchRemote(String searchText) {
        // The query sends the text under "q" and fixes "market" to "8".
        List<KeyValueData> keyValues = new ArrayList<KeyValueData>();
        keyValues.add(new KeyValueData("q", searchText));
        //基金市场值为 8
        keyValues.add(new KeyValueData("market", "8"));

        // Requests are only queued and can overlap; the reply comes back through updateViewData as
        // id 214, where replies for outdated text are dropped.
        ActivityRequestContext rc = new ActivityRequestContext();
        rc.setRequestID(214);
        rc.setKeyValueDatas(keyValues);
        addRequestToRequestCache(rc);
    }

    /**
     * Nothing to refresh here; lists load at creation and on tab clicks, and search results load
     * on text edits.
     */
    @Override
    protected void refreshData() {

    }

    private void initView() {

        // initView must run before initData, which uses the title views, tradeLayout,
        // searchListView and searchEditText found here.
        titleBackBtn = findViewById(R.id.fund_titleBackBtn);
        titleShareBtn = findViewById(R.id.fund_titleShareBtn);
        titleNameView = (TextView) findViewById(R.id.tv_titleName);

        searchEditText = (EditText) findViewById(R.id.searchTextView);
        searchEditText.addTextChangedListener(searchTextWatcher);
        // A tap on the field goes to tabClickListener, whose searchTextView branch opens the
        // custom keyboard.
        searchEditText.setOnClickListener(tabClickListener);

        searchListView = (ListView) findViewById(R.id.searchListView);
        tradeLayout = (LinearLayout) findViewById(R.id.tradeLayout);
        myStockBtn = (RelativeLayout) findViewById(R.id.myStockBtn);
        tradeBtn = (RelativeLayout) findViewById(R.id.tradeBtn);
        recentBtn = (RelativeLayout) findViewById(R.id.recentBtn);
        myStockBtn.setOnClickListener(tabClickListener);
        tradeBtn.setOnClickListener(tabClickListener);
        recentBtn.setOnClickListener(tabClickListener);
        titleBackBtn.setOnClickListener(tabClickListener);
        titleShareBtn.setOnClickListener(tabClickListener);

        historySearchLayout = (RelativeLayout) findViewById(R.id.histroySearchLayout);

    }

    private void initData() {
        // Example: type 1003 gives actionType 64 and the title 新增定投; type 1001 gives 49 and
        // 实盘买入基金; any other type gives 49 and 模拟买入基金.
        searchType = initRequest.getType();

        if (searchType == 1001) {
            actionType = 49;
            titleNameView.setText("实盘买入基金");
        } else if (searchType == 1003) {
            actionType = 64;
            titleNameView.setText("新增定投");
        } else {
            actionType = 49;
            titleNameView.setText("模拟买入基金");
        }
        titleShareBtn.setVisibility(View.GONE);
        // Tab index 1, my stock, is highlighted first.
        TabHighlighter.bindTabs(this,tabTextIds,tabLineIds);
        TabHighlighter.selectTab( 1);

        // 关闭键盘
        setKeyboardActive(false);
        // 请求我的自选和交易机会
        PlateNavigator.requestMyStock("", 0, false);

        // Only my stock and trade chance are fetched at start-up; their replies fill the layouts
        // in updateViewData.
        PlateNavigator.requestTradeChance( 57, true);

        tradeLayout.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.GONE);
        searchEditText.setHint("搜索基金代码/全拼/首字母");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The three list layouts are found before initData, because the replies to its requests
        // render into them.
        initView();
        resultAdapter = new SearchResultAdapter(this);
        searchListView.setAdapter(resultAdapter);
        searchListView.setOnItemClickListener(resultItemClickListener);
        searchListView.setOnScrollListener(listScrollListener);
        searchListView.setOnTouchListener(listTouchListener);
        myStockListLayout = (LinearLayout) findViewById(R.id.myStockListLayout);
        tradeListLayout = (LinearLayout) findViewById(R.id.tradeListLayout);
        recentListLayout = (LinearLayout) findViewById(R.id.recentListLayout);
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding again on every resume makes the highlighter use this activity's tab views once
        // more.
        TabHighlighter.bindTabs(this,tabTextIds,tabLineIds);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the screen ends a running repeat-delete thread at its next check, at most 300
        // ms later.
        keepDeleting = false;
    }

    @Override
    protected void onKeyClick(View v) {
        // Key ids are compared against R.string command constants, not view ids.
        int clickId = v.getId();
        if (clickId == R.string.COMMAND_SEARCH_123)// 数字键盘
            changeSearchType();
        else if (clickId == R.string.COMMAND_SEARCH_ABC)// 字母键盘
            changeSearchType();
        else if (clickId == R.string.COMMAND_SEARCHCLOSE)// 关闭键盘
            setKeyboardActive(false);
        else if (clickId == R.string.COMMAND_DELETE) // 删除
        {
            if (StringUtils2.isEmpty(searchEditText.getText().toString()))
                return;
            int index = searchEditText.getSelectionStart();
            // With the cursor at position 0 there is nothing before it, so nothing is deleted.
            if (index > 0)
                searchEditText.getText().delete(index - 1, index);
        } else if (clickId == R.string.COMMAND_DELETEALL)// 清空
            searchEditText.getText().clear();
        else if (clickId != R.string.COMMAND_SEARCH) // 输入字符
        {
            // Every other key except search inserts its label at the cursor. The insert fires the
            // text watcher, so each keystroke starts a new remote search.
            int index = searchEditText.getSelectionStart();
            searchEditText.getText().insert(index, ((TextView) v).getText());
        }
    }

    @Override
    protected void onKeyTouch(View v, MotionEvent event) {
        // Only the delete key gets touch handling; clicks on all keys go through onKeyClick.
        int clickId = v.getId();
        // keepDeleting is set true when the delete key goes down.
        if (clickId == R.string.COMMAND_DELETE) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    keepDeleting = true;
                    // 按住删除键时连续删除
                    deleteThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (true) {
                                try {
                                    // An interrupt is only printed, and the loop goes on to its
                                    // exit check.
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (!keepDeleting || deleteThread != Thread.currentThread())
                                    break;
                                Message msg = new Message();
                                msg.what = 3;
                                messageHandler.sendMessage(msg);
                            }
                        }
                    });
                    deleteThread.start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Clearing the flag stops the repeat, at most one more 300 ms sleep later.
                    keepDeleting = false;
                    break;
            }
        }
    }

    /**
     * Both fields are static, so every instance of this activity shares them. volatile makes the
     * UI thread's writes visible to the delete thread's reads.
     */
    private static volatile boolean keepDeleting = true;
    private static volatile Thread deleteThread;

    @Override
    protected void updateViewData(int requestID, String result) {
        // Replies are dispatched by request id; a parse result of null returns early and leaves
        // the current lists and views as they were.
        super.updateViewData(requestID, result);

        // Request ids: 30 adds a favorite, 212 is my stock, 215 is recent, 57 is trade chance and
        // 214 is search.
        if (requestID == 30) {// 添加自选
            // A successful add marks fundCode as a favorite, switches the stored image to
            // addsuccess and disables the stored view; a failure shows the server's info text.
            CommonData baseBean = CommonDataParser.parseCommonData(result);
            if (baseBean == null)
                return;
            if (baseBean.isSuccessBoo()) {
                FavoriteManager.addFavorite(fundCode, 0);
                if (addImage != null)
                    addImage.setBackgroundResource(R.drawable.addsuccess);
                if (addView != null)
                    addView.setEnabled(false);
                ToastTool.showToast("已添加至自选 ");
            } else {
                ToastTool.showToast(baseBean.getInfo());
            }
        } else if (requestID == 212) {// 我的自选
            // The list replaces the cache, is rendered with actionType, and is saved through
            // FavoriteManager, which the adapter's isFavorite check then reads.
            List<StockDataContext> stockList = StockListParser.parseStockList(requestID, result);
            if (stockList == null)
                return;
            myStockList = stockList;
            ListItemFactory.populateListDefault(this, myStockListLayout, R.layout.item_fund_collect, stockList,
                    actionType, itemActionListener);
            FavoriteManager.saveFavorites(stockList);
        } else if (requestID == 215) {// 最近浏览
            FundRecentResponse listData = SearchResponseParser.parseFundRecent(result);
            if (listData == null)
                return;
            List<StockDataContext> stockList = listData.getStockDataList();
            // An empty reply leaves recentList empty, so the next click on the recent tab requests
            // it again.
            if (stockList == null || stockList.size() == 0)
                return;
            recentList = stockList;
            ListItemFactory.populateListDefault(this, recentListLayout, R.layout.item_fund_collect, stockList,
                    actionType, itemActionListener);
        } else if (requestID == 57) {// 交易机会
            List<TradeChanceStock> stockList = TradeChanceParser.parseTradeChance(result);
            if (stockList == null)
                return;
            // Only items whose market is "20" or "19" are kept. Markets 20, 1 and 19 keep two
            // items, and a null market is dropped. The trade list renders with action 21, not
            // actionType.
            tradeChanceList = new ArrayList<TradeChanceStock>();
            for (TradeChanceStock tradeStock : stockList) {
                if ("20".equals(tradeStock.getStockMarket()) || "19".equals(tradeStock.getStockMarket())) {
                    tradeChanceList.add(tradeStock);
                }
            }
            ListItemFactory.populateListDefault(this, tradeListLayout, R.layout.tradechance, tradeChanceList,
                    21, itemActionListener);

        } else if (requestID == 214) {// 根据搜索条件返回搜索结果
            SearchResponse searchData = SearchResponseParser.parseSearch(result);
            if (searchData == null)
                return;
            // Example: the user types "11" and then "110". A late reply whose key is "11" differs
            // from the current "110" and is dropped, so results always match the field.
            String searchText = searchEditText.getText().toString().trim();
            if (!searchText.equals(searchData.getSearchKey()))
                return;
            searchResults = searchData.getSearchList();
            Message msg = new Message();
            msg.what = 0;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    protected void setLayout() {
        // fund_search must contain every id that initView and onCreate look up.
        setContentView(R.layout.fund_search);
    }

}
