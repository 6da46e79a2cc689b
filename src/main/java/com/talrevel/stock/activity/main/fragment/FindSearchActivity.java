/*
 * Runs a search screen for stocks and users. Typing in the box waits 200 ms on a worker thread,
 * then sends a keyword request, and the response fills a sectioned list. An empty box instead
 * shows saved search history, hot stocks and an optional banner. SearchListAdapter and the item
 * click listener share one position scheme (stock header and rows, then user header and rows),
 * driven by searchResults, geniusUsers, showingAllStocks and historyLimit. History lives in
 * historyList, is loaded and saved through SearchHistoryManager, and is copied into historyItems
 * with one extra trailing row for clearing it. Server replies reach updateViewData for
 * add-to-favorite results and hot-search data.
 */
package com.talrevel.stock.activity.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.FindGeniusData;
import com.talrevel.stock.data.entity.FindSearchResponse;
import com.talrevel.stock.data.entity.HotSearchResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.SearchResponse;
import com.talrevel.stock.data.manager.SearchHistoryManager;
import com.talrevel.stock.data.manager.FavoriteManager;
import com.talrevel.stock.data.manager.PlateNavigator;
import com.talrevel.stock.data.manager.TypedRequestSender;
import com.talrevel.stock.data.manager.MarketTypeManager;
import com.talrevel.stock.data.manager.AdClickHandler;
import com.talrevel.stock.data.resolver.impl.CommonDataParser;
import com.talrevel.stock.data.resolver.impl.HotSearchParser;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.network.NetworkApi;
import util3.StringUtils2;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.tool.DialogTool;
import com.talrevel.stock.ui.component.MultiGridView;
import com.talrevel.stock.ui.component.NoScrollListView;
import util.Logger2;
import util3.DensityUtils;
import app.ui2.StatusBarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索
 */

public class FindSearchActivity extends SystemBasicSubActivity {

    // 搜索框布局
    private View searchLayoutView;
    // 返回键
    private TextView cancelButton;
    // 搜索框
    private EditText searchEditText;

    /**
     * Trimmed text from the most recent afterTextChanged call; debounce threads compare against it
     * to decide whether their keyword is still current.
     */
    private String lastKeyword;

    // 搜索结果列表
    private ListView searchListView;
    // 空数据时显示布局
    private RelativeLayout emptyLayout;
    // 空数据时显示的文字
    private TextView emptyText;
    // 改变状态栏布局
    private View statusBarInsertView;

    /**
     * Reused scratch buffer for building the "name  ( code )" label of a stock row; getView
     * empties it after each use.
     */
    private StringBuffer stockNameBuffer = new StringBuffer();

    // 显示搜索结果数量
    private int historyLimit = 4;
    /**
     * True after the user taps the "more" row; from then on every returned stock is listed and
     * users are dropped, until a new keyword or a cancel resets it together with historyLimit.
     */
    private boolean showingAllStocks = false;
    // 搜索结果中的用户
    private List<FindGeniusData> geniusUsers = new ArrayList<>();
    /**
     * Stocks currently displayed; either the first five of allSearchResults (collapsed) or the
     * very same list object as allSearchResults (expanded).
     */
    private List<SearchResponse.SearchData> searchResults = new ArrayList<>();
    /**
     * Full stock list from the latest accepted search response, kept so the "more" row can expand
     * without a new request.
     */
    private List<SearchResponse.SearchData> allSearchResults = new ArrayList<>();
    /**
     * Adapter for the sectioned result list; its row positions must stay in step with the index
     * math in itemClickListener.
     */
    private SearchListAdapter searchAdapter;

    // 热门标题文字
    private TextView hotTitle;
    // 热门股票Adapter
    private HotStockAdapter hotStockAdapter;
    // 广告栏
    private ImageView adImageView;
    // 热门股票列表
    private MultiGridView hotStockGrid;

    // 默认搜索 - 热门搜索 ， 搜索历史
    private ScrollView defaultSearchContainer;
    /**
     * Hot stocks from the latest hot-search reply; replaced wholesale, never null after a reply
     * because a missing list becomes an empty one.
     */
    private List<SearchResponse.SearchData> hotStocks = new ArrayList<>();
    /**
     * Rows shown by the history adapter: a copy of historyList plus one trailing placeholder row
     * that stands for "clear history".
     */
    private List<SearchResponse.SearchData> historyItems = new ArrayList<>();
    /**
     * Persisted history list, loaded from and saved through SearchHistoryManager; clicks on stocks
     * add to it, and clearHistory empties it.
     */
    private List<SearchResponse.SearchData> historyList = new ArrayList<>();

    private TextView historyTitle;
    private HistorySearchAdapter historyAdapter;
    private NoScrollListView historyListView;

    /**
     * Saves history, leaves the search status-bar mode, empties the result list and clears the
     * text, which in turn runs the text watcher's empty-text branch to show history again, then
     * hides the search layout.
     */
    private void resetSearchState()
    {
        SearchHistoryManager.saveHistory(this , historyList);
        StatusBarHelper.exitSearch(this);
        clearSearchList();
        searchEditText.getText().clear();
        searchLayoutView.setVisibility(View.GONE);
    }

    /**
     * Shared click handler for the cancel button, history rows and the add-to-favorite buttons;
     * the view id picks the action and the view tag carries the data.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancelSearchBtn:
                    if (v.getId() == R.id.searchLayout && !searchAdapter.isEmpty()) {
                        return;
                    }
                    // Resets the collapse state so the short stock list is the starting point if
                    // the screen is shown again.
                    showingAllStocks = false;
                    historyLimit = 4;
                    // Hiding the keyboard is best effort; any exception is swallowed so the
                    // activity still finishes.
                    try
                    {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    FindSearchActivity.this.finish();
                    // Passing 0 for both animations makes the close happen with no transition; it
                    // must follow finish to apply to it.
                    FindSearchActivity.this.overridePendingTransition(0, 0);
                    break;
                case R.id.searchitem_container:
                    try {
                        // History row containers carry their SearchData as the tag, set in
                        // HistorySearchAdapter.getView.
                        SearchResponse.SearchData tmpStock = (SearchResponse.SearchData) v.getTag();
                        // A row whose stock has no inner code opens the clear-history confirmation
                        // instead of a stock page; confirming reaches onDialogClick, which calls
                        // clearHistory.
                        if (tmpStock.getInnercode() == null) {

                            //清除历史搜索记录
                            DialogTool.showDialog("清除历史搜索记录?", true, "");
                            return;
                        }
                        if (v.getId() == R.id.searchitem_container) {
                            // The clicked stock is handed to SearchHistoryManager.addHistory with
                            // historyList before navigating, so it is part of the list saved
                            // later.
                            SearchHistoryManager.addHistory(tmpStock , historyList);
                        }
                        MarketTypeManager.setCurrentStock(tmpStock);
                        // Reports the click as typed request 57 with the stock name and a "0|"
                        // plus inner code payload; "0|" is the stock prefix, while user clicks
                        // elsewhere use "1|".
                        TypedRequestSender.sendTypedRequest(57, tmpStock.getStockname(), "0|" + tmpStock.getInnercode());
                        PlateNavigator.moveToStock(216, tmpStock.getInnercode(), tmpStock.getStockcode(), tmpStock.getStockname(), tmpStock.getMarket());
                    } catch (Exception e) {
                    }
                    break;
                case R.id.search_btnLayout:

                    // Remembers the clicked button container and its icon, taken from the
                    // container's tag, so updateViewData tag 30 can mark them once the add
                    // succeeds; a second click before the reply replaces them.
                    clickedView = v;
                    clickedImageView = (ImageView) v.getTag();
                    FavoriteManager.addFavorite(clickedImageView, 0, v, FindSearchActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void setLayout() {
        // The content view must be set here because onCreate looks up searchLayout right after the
        // base onCreate.
        setContentView(R.layout.find_sreach_layout);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Starts FundSearchActivity and calls finish; finish only schedules teardown, so the view
        // setup and show below still run in this instance.
        moveNextActivity(FundSearchActivity.class, new ActivityRequestContext());
        finish();
        searchLayoutView = findViewById(R.id.searchLayout);
        initViews(searchLayoutView);
        show();
    }

    private void initViews(View layout) {
        // Makes the status bar translucent; the white spacer view below then takes the status
        // bar's place at the top.
        translatedStatusBar();

        statusBarInsertView = layout.findViewById(R.id.statusBarInsert);
        statusBarInsertView.setBackgroundColor(Color.WHITE);
        // From Android M on, the spacer view is given the real status bar height; on older
        // versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int height = StatusBarHelper.getStatusBarHeight(this);
            statusBarInsertView.getLayoutParams().height = height;
        }

        cancelButton = (TextView) layout.findViewById(R.id.cancelSearchBtn);
        cancelButton.setOnClickListener(clickListener);
        searchEditText = (EditText) layout.findViewById(R.id.searchView);
        // Every edit goes through textWatcher, which debounces and starts searches or restores the
        // default view.
        searchEditText.addTextChangedListener(textWatcher);

        adImageView = (ImageView) layout.findViewById(R.id.adImageView);

        searchListView = (ListView) layout.findViewById(R.id.searchListView);
        searchAdapter = new SearchListAdapter(this);
        searchListView.setAdapter(searchAdapter);
        // Item clicks go to itemClickListener, and any scroll state change hides the keyboard
        // through scrollListener.
        searchListView.setOnItemClickListener(itemClickListener);
        searchListView.setOnScrollListener(scrollListener);

        emptyLayout = (RelativeLayout) layout.findViewById(R.id.emptyDataLayout);
        // The empty-result layout starts hidden and is shown only by handleSearchResponse when a
        // non-empty keyword yields nothing.
        emptyLayout.setVisibility(View.GONE);
        emptyText = (TextView) layout.findViewById(R.id.emptytext);
        emptyText.setText("无匹配内容");

        defaultSearchContainer = (ScrollView) layout.findViewById(R.id.default_search_container);
        hotStockGrid = (MultiGridView) layout.findViewById(R.id.hotstock_grid);
        hotStockAdapter = new HotStockAdapter();
        hotStockGrid.setAdapter(hotStockAdapter);

        hotTitle = (TextView) layout.findViewById(R.id.hot_title);
        // The hot-stock title stays hidden until a hot-search reply with at least one stock
        // arrives.
        hotTitle.setVisibility(View.GONE);

        historyTitle = (TextView) layout.findViewById(R.id.history_search_title);
        historyListView = (NoScrollListView) layout.findViewById(R.id.history_search_listview);
        historyAdapter = new HistorySearchAdapter(this);
        historyListView.setAdapter(historyAdapter);

        // History is read once here and again in show, so the default view reflects what is
        // stored.
        historyList=SearchHistoryManager.loadHistory(this);
        setHistoryList(historyList);
    }

    /**
     * Maps a clicked position back to a user or a stock using the same layout rules as
     * SearchListAdapter.getView.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Type 1 covers the stock header and stock rows (positions 0 to size); type 0
                // covers the user section.
                int type = searchAdapter.getItemViewType(position);
                if (type == 0) {
                    int size = searchResults.size();
                    int searchPlus = 0;
                    if (size > 0) {
                        // With stocks present, the user header sits at size + 1, so the first user
                        // is at size + 2; for example 5 stocks put the user header at 6 and
                        // position 7 maps to index 0.
                        searchPlus = size + 1;
                    }
                    int index = position - searchPlus - 1;
                    if (size <= 0) {
                        // Without stocks, the user header is position 0 and position 1 maps to
                        // index 0.
                        index = position - 1;
                    }
                    FindGeniusData temp = geniusUsers.get(index);
                    String userId = temp.getUserID();
                    PlateNavigator.moveToUserHome(50, userId, temp.getUserName(), true);
                    // Reports the user click as typed request 2 with the current query text and a
                    // "1|" plus user id payload.
                    TypedRequestSender.sendTypedRequest(2, searchEditText.getText().toString(), "1|" + userId);

                } else if (type == 1) {
                    // Position 0 is the stock header and does nothing.
                    if (position < 1) {
                        return;
                    }
                    int size = searchResults.size();
                    // Every stock row opens its stock, with row p reading searchResults[p - 1],
                    // except the "more" row: while collapsed and with more than historyLimit
                    // stocks, position size is that row. Example: 5 shown stocks and limit 4 make
                    // position 5 the "more" row.
                    if (showingAllStocks || size <= historyLimit || position != size) {
                        SearchResponse.SearchData tmpStock = searchResults.get(position - 1);
                        String Innercode = tmpStock.getInnercode();
                        String Stockcode = tmpStock.getStockcode();
                        String Stockname = tmpStock.getStockname();
                        String Market = tmpStock.getMarket();

                        // History is logged before and after the add to show how addHistory
                        // changed historyList.
                        Logger2.debug("hSearchList  " + Arrays.toString(historyList.toArray()));

                        SearchHistoryManager.addHistory(tmpStock , historyList);

                        Logger2.debug("hSearchList  " + Arrays.toString(historyList.toArray()));

                        MarketTypeManager.setCurrentStock(tmpStock);
                        PlateNavigator.moveToStock(216, Innercode, Stockcode, Stockname, Market);
                        TypedRequestSender.sendTypedRequest(2, searchEditText.getText().toString(), "0|" + Innercode);

                    } else {
                        // Expanding raises historyLimit to the full count so the "more" row can no
                        // longer appear. It drops users and points searchResults at the full list,
                        // then redraws without a new request.
                        showingAllStocks = true;
                        historyLimit = allSearchResults.size();
                        geniusUsers.clear();
                        searchResults = allSearchResults;
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            } catch (Exception e) {
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Empties both sections and redraws. When searchResults is a subList of allSearchResults,
     * clear also removes those first elements from allSearchResults, and when it is the same
     * object the full list is emptied too.
     */
    public void clearSearchList() {
        geniusUsers.clear();
        searchResults.clear();
        searchAdapter.notifyDataSetChanged();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as empty and restores the history and hot-stock view
            // instead of searching.
            if (!"".equals(s.toString().trim())) {
                final String keyword = s.toString().trim();
                // Each non-empty edit starts its own thread that sleeps 200 ms and then searches
                // only if its keyword still equals lastKeyword. Typing "a" then "ab" quickly makes
                // the "a" thread find "ab" and quit.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        //防抖
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        //如果关键字不是最后一次, 那么不执行
                        if (!keyword.equals(lastKeyword))
                        {
                            return;
                        }

                        // Runs on the worker thread; requestSearch only builds parameters and
                        // subscribes through NetworkApi.
                        requestSearch(keyword);
                    }
                }).start();

            } else {
                // Rebuilds the history rows from historyList, then shows the default container and
                // hides both the result list and the empty layout.
                setHistoryList(historyList);
                defaultSearchContainer.setVisibility(View.VISIBLE);
                searchListView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }
            // A new keyword starts again with the collapsed stock list and users shown.
            if (!s.toString().trim().equals(lastKeyword)) {
                showingAllStocks = false;
                historyLimit = 4;
            }
            // Written on the main thread after the worker started; the worker reads it only after
            // its 200 ms sleep.
            lastKeyword = s.toString().trim();
        }
    };

    /**
     * Sends the keyword as q together with a fixed market filter under request id 309. Success
     * goes to onSearchResponse, and any error shows a network-error toast.
     */
    private void requestSearch(String keyword) {
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("q", keyword));
        params.add(new KeyValueData("market", "8,100"));
        // The subscription is added to mDisposables, which holds it alongside the activity's other
        // requests.
        mDisposables.add(NetworkApi.request(309, params, FindSearchResponse.class, this::onSearchResponse, e -> {
            ToastTool.showToast("网络异常，请稍后重试");
        }));
    }

    /**
     * Set only by an add-button click, so updateViewData checks both for null before using them.
     */
    private View clickedView;
    private ImageView clickedImageView;

    /**
     * Handles replies by tag: 30 is an add-to-favorite result and 311 is hot-search data; other
     * tags are ignored.
     */
    @Override
    public void updateViewData(int tag, String jsonString, String timeString) {
        if (tag == 30) {

            CommonData data = CommonDataParser.parse(jsonString);
            // An unparsable reply is dropped with no message.
            if (data == null) {
                return;
            }

            if (data.isSuccessBoo()) {

                // On success, FavoriteManager is told first, then the remembered icon switches to
                // the added image and its container is disabled so the same stock cannot be added
                // twice.
                FavoriteManager.onAddSuccess(clickedImageView, 0);

                if (clickedImageView != null) {
                    clickedImageView.setBackgroundResource(R.drawable.addsuccess);
                }

                if (clickedView != null) {
                    clickedView.setEnabled(false);
                }

                ToastTool.showToast("已添加至自选");
            } else {
                // On failure the server's info text is shown as is.
                ToastTool.showToast(data.getInfo());
            }

        } else if (tag == 311) {

            HotSearchResponse response = HotSearchParser.parse(jsonString);
            if (response==null){
                return;
            }
            // The banner is set up before the hot list so it appears even when the list is empty.
            showBanner(response);

            // A missing list becomes an empty one so HotStockAdapter.getCount stays valid; the
            // title is visible only when there is at least one hot stock.
            hotStocks = response.getHotstocks() == null ? new ArrayList<SearchResponse.SearchData>() : response.getHotstocks();
            if (hotStocks.size() > 0) {
                hotTitle.setVisibility(View.VISIBLE);
            } else {
                hotTitle.setVisibility(View.GONE);
            }
            hotStockAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDialogClick() {
        // Called when the clear-history confirmation is accepted.
        clearHistory();
    }

    /**
     * Holder for user-section rows; one layout serves as both the section title and a user row by
     * toggling which part is visible.
     */
    class FriendViewHolder {
        RelativeLayout friendContent;
        RelativeLayout friendTitle;
        ImageView userImage;
        TextView userNameView;
    }

    /**
     * Holder for stock-section rows; one layout serves as header, stock row or "more" row by
     * toggling visibility, and stockSpace adds a gap before the user section.
     */
    class StockViewHolder {
        RelativeLayout stockTitle;
        RelativeLayout stockContent;
        TextView marketView;
        TextView stockView;
        TextView clearButton;
        ImageView addButton;
        RelativeLayout addButtonLayout;
        RelativeLayout moreButton;
        View stockSpace;
    }

    /**
     * Lays out one list with an optional stock section followed by an optional user section, each
     * preceded by its own header row.
     */
    private class SearchListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * Holders are fields reassigned on every getView call, so they are valid only within the
         * current call.
         */
        private FriendViewHolder friendHolder;
        private StockViewHolder stockHolder;

        public SearchListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getViewTypeCount() {
            // Two view types matching getItemViewType's 0 and 1, so a recycled view always carries
            // the holder class its type expects.
            return 2;
        }

        @Override
        public int getCount() {
            // Each non-empty section adds one header row; 5 stocks and 3 users give 6 + 4 = 10
            // rows, and no results give 0.
            int userItemNums = 0;
            int stockItemNums = 0;
            int searchSize = searchResults.size();
            if (searchSize > 0) {
                stockItemNums = searchSize + 1;
            }

            int friendSize = geniusUsers.size();
            if (friendSize > 0) {
                userItemNums = friendSize + 1;
            }
            return stockItemNums + userItemNums;
        }

        @Override
        public int getItemViewType(int position) {
            int size = searchResults.size();
            // Positions 0 to size are type 1 only when stocks exist; with no stocks every row is a
            // user row.
            if (size > 0 && position <= size) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data; clicks read searchResults and geniusUsers
            // directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);

            try {
                // New rows are inflated and their holder stored as the tag; recycled rows reuse
                // the holder of the same type.
                if (convertView == null) {
                    if (type == 0) {
                        friendHolder = new FriendViewHolder();
                        convertView = inflater.inflate(R.layout.frienditem_first, null);
                        friendHolder.userImage = (ImageView) convertView.findViewById(R.id.userImg);
                        friendHolder.userNameView = (TextView) convertView.findViewById(R.id.userName);
                        friendHolder.friendContent = (RelativeLayout) convertView.findViewById(R.id.friendContent);
                        friendHolder.friendTitle = (RelativeLayout) convertView.findViewById(R.id.friendTitle);
                        convertView.setTag(friendHolder);
                    } else if (type == 1) {
                        stockHolder = new StockViewHolder();
                        convertView = inflater.inflate(R.layout.searchitem_first, null);
                        stockHolder.marketView = (TextView) convertView.findViewById(R.id.marketImg);
                        stockHolder.stockView = (TextView) convertView.findViewById(R.id.search_stockView);
                        stockHolder.clearButton = (TextView) convertView.findViewById(R.id.clearSearchBtn);
                        stockHolder.addButton = (ImageView) convertView.findViewById(R.id.search_btn);
                        stockHolder.addButtonLayout = (RelativeLayout) convertView.findViewById(R.id.search_btnLayout);
                        stockHolder.stockContent = (RelativeLayout) convertView.findViewById(R.id.stockContent);
                        stockHolder.stockTitle = (RelativeLayout) convertView.findViewById(R.id.stockTitle);
                        stockHolder.moreButton = (RelativeLayout) convertView.findViewById(R.id.stockMoreBtn);
                        stockHolder.stockSpace = convertView.findViewById(R.id.stockSpace);
                        convertView.setTag(stockHolder);
                    }
                } else {
                    if (type == 0) {
                        friendHolder = (FriendViewHolder) convertView.getTag();
                    } else if (type == 1) {
                        stockHolder = (StockViewHolder) convertView.getTag();
                    }
                }
                int size = searchResults.size();
                if (type == 0) {
                    int searchPlus = 0;
                    if (size > 0) {
                        // searchPlus is the user header's position when stocks exist; with no
                        // stocks it stays 0, so the header is position 0.
                        searchPlus = size + 1;
                    }

                    if (position <= searchPlus) {
                        friendHolder.friendTitle.setVisibility(View.VISIBLE);
                        friendHolder.friendContent.setVisibility(View.GONE);
                    } else {
                        friendHolder.friendTitle.setVisibility(View.GONE);
                        friendHolder.friendContent.setVisibility(View.VISIBLE);
                        // Same index math as itemClickListener: the first user row is searchPlus +
                        // 1, or position 1 when there are no stocks.
                        int index = position - searchPlus - 1;
                        if (size <= 0) {
                            index = position - 1;
                        }
                        FindGeniusData temp = geniusUsers.get(index);
                        StringUtils2.loadImage(temp.getLogo(), friendHolder.userImage, R.drawable.user_male);
                        friendHolder.userNameView.setText(temp.getUserName());
                    }
                } else if (type == 1) {
                    // Position 0 with stocks present is the stock header.
                    if (size > 0 && position == 0) {
                        stockHolder.stockSpace.setVisibility(View.GONE);
                        stockHolder.stockTitle.setVisibility(View.VISIBLE);
                        stockHolder.stockContent.setVisibility(View.GONE);
                        stockHolder.moreButton.setVisibility(View.GONE);
                    } else if (!showingAllStocks && size > historyLimit && position == size) {
                        // The "more" row replaces the last shown stock while collapsed and the
                        // list is longer than historyLimit; its spacer separates it from the user
                        // section.
                        stockHolder.stockSpace.setVisibility(View.VISIBLE);
                        stockHolder.stockTitle.setVisibility(View.GONE);
                        stockHolder.stockContent.setVisibility(View.GONE);
                        stockHolder.moreButton.setVisibility(View.VISIBLE);
                    } else {
                        stockHolder.stockSpace.setVisibility(View.GONE);
                        stockHolder.stockTitle.setVisibility(View.GONE);
                        stockHolder.stockContent.setVisibility(View.VISIBLE);
                        stockHolder.moreButton.setVisibility(View.GONE);
                        // The last stock row gets a spacer only when a user section follows it.
                        if (size > 0 && position == size && geniusUsers.size() > 0) {
                            stockHolder.stockSpace.setVisibility(View.VISIBLE);
                        }
                        // Stock row p shows searchResults[p - 1], since the header takes position
                        // 0.
                        SearchResponse.SearchData tmpStock = searchResults.get(position - 1);
                        stockNameBuffer.append(tmpStock.getStockname());
                        stockNameBuffer.append("  ( ");
                        stockNameBuffer.append(tmpStock.getStockcode());
                        stockNameBuffer.append(" )");
                        stockHolder.stockView.setText(stockNameBuffer.toString());
                        // Rows already in favorites show the added image with a disabled button;
                        // others show the add image with an enabled button, so recycled rows never
                        // keep a stale state.
                        if (FavoriteManager.isFavorite(tmpStock.getInnercode(), 0)) {
                            stockHolder.addButton.setBackgroundResource(R.drawable.addsuccess);
                            stockHolder.addButtonLayout.setEnabled(false);
                        } else {
                            stockHolder.addButton.setBackgroundResource(R.drawable.add);
                            stockHolder.addButtonLayout.setEnabled(true);
                        }

                        // Tag chain read by clickListener: the container's tag is the icon, and
                        // the icon's tag is the row's stock.
                        stockHolder.addButton.setTag(tmpStock);
                        stockHolder.addButtonLayout.setTag(stockHolder.addButton);
                        stockHolder.addButtonLayout.setOnClickListener(clickListener);

                        MarketTypeManager.setMarketLabel(tmpStock.getMarket(), stockHolder.marketView, FindSearchActivity.this);

                        // Emptying the shared buffer here keeps the next row's label from
                        // including this one.
                        if (stockNameBuffer.length() > 0) {
                            stockNameBuffer.delete(0, stockNameBuffer.length());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

    }

    /**
     * Lists historyItems, whose last row is the placeholder that clears history when the history
     * title is visible.
     */
    class HistorySearchAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public HistorySearchAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Includes the trailing placeholder, so a non-empty history of 3 gives 4 rows.
            return historyItems.size();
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
            SearchItemViewHolder holder = null;

            if (convertView == null) {
                holder = new SearchItemViewHolder();
                convertView = inflater.inflate(R.layout.searchitem, null);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.searchitem_container);
                holder.stockView = (TextView) convertView.findViewById(R.id.search_stockView);
                holder.clearButton = (TextView) convertView.findViewById(R.id.clearSearchBtn);
                holder.addButton = (ImageView) convertView.findViewById(R.id.search_btn);
                holder.addButtonLayout = (RelativeLayout) convertView.findViewById(R.id.search_btnLayout);
                holder.marketView = (TextView) convertView.findViewById(R.id.marketImg);
                convertView.setTag(holder);
            } else {
                holder = (SearchItemViewHolder) convertView.getTag();
            }

            try {
                // The placeholder row is fetched like any other; its label and add button are
                // replaced below.
                SearchResponse.SearchData tmpStock = historyItems.get(position);
                // The clear row hides the stock and market labels and shows only the clear-history
                // text.
                if (isClearHistoryRow(position)) {
                    holder.stockView.setVisibility(View.GONE);
                    holder.marketView.setVisibility(View.GONE);
                    holder.clearButton.setVisibility(View.VISIBLE);
                    holder.clearButton.setText("清除历史搜索记录");
                } else {
                    holder.stockView.setVisibility(View.VISIBLE);
                    holder.clearButton.setVisibility(View.GONE);
                    String temp = tmpStock.getStockname() + "  ( " + tmpStock.getStockcode() + " )";
                    holder.stockView.setText(temp);
                }

                // Sets the favorite state even for the clear row, whose add button is then hidden.
                if (FavoriteManager.isFavorite(tmpStock.getInnercode(), 0)) {
                    holder.addButton.setBackgroundResource(R.drawable.addsuccess);
                    holder.addButtonLayout.setEnabled(false);
                } else {
                    holder.addButton.setBackgroundResource(R.drawable.add);
                    holder.addButtonLayout.setEnabled(true);
                }
                // The container carries the row's SearchData, including the placeholder, so
                // clickListener can tell the clear row by its missing inner code.
                holder.container.setTag(historyItems.get(position));
                holder.container.setOnClickListener(clickListener);

                // The clear row hides the add button; stock rows restore its visibility because
                // recycled views may have hidden it.
                if (isClearHistoryRow(position)) {
                    holder.addButton.setVisibility(View.GONE);
                    holder.addButtonLayout.setVisibility(View.GONE);
                } else {
                    holder.addButton.setTag(tmpStock);
                    holder.addButtonLayout.setTag(holder.addButton);
                    holder.addButtonLayout.setOnClickListener(clickListener);

                    holder.addButton.setVisibility(View.VISIBLE);
                    holder.addButtonLayout.setVisibility(View.VISIBLE);
                    MarketTypeManager.setMarketLabel(tmpStock.getMarket(), holder.marketView, FindSearchActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        // 历史列表最后一行为“清除历史搜索记录”
        private boolean isClearHistoryRow(int position) {
            try {
                // Only the last row counts, and only while the history title is visible on screen;
                // isShown also requires every ancestor to be visible.
                return historyTitle.isShown() && position == historyItems.size() - 1;
            }catch (Exception e){
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Holder for history rows, kept as the row view's tag.
     */
    public final class SearchItemViewHolder {
        RelativeLayout container;
        TextView stockView;
        TextView clearButton;
        ImageView addButton;
        TextView marketView;
        RelativeLayout addButtonLayout;
    }

    /**
     * Holder for hot-stock grid cells.
     */
    class HotStockViewHolder {
        LinearLayout layout;
        TextView marketView;
        TextView stockNameView;
    }

    /**
     * Feeds hotStocks into the hot-stock grid; each cell shows a market label and the display name
     * and opens the stock when tapped.
     */
    class HotStockAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return hotStocks.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            HotStockViewHolder holder = null;

            if (convertView == null) {
                holder = new HotStockViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_stock_item, null);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.hot_item_layout);
                holder.marketView = (TextView) convertView.findViewById(R.id.hot_marketImg);
                holder.stockNameView = (TextView) convertView.findViewById(R.id.hot_stockName);
                convertView.setTag(holder);
            } else {
                holder = (HotStockViewHolder) convertView.getTag();
            }

            // The listener is attached on every bind with the current position, so recycled cells
            // open the stock they now show.
            holder.layout.setOnClickListener(v -> {
                // Opens the stock, then reports the tap as typed request 56 with the display name
                // and a "0|" plus inner code payload.
                recordHistoryItem(hotStocks.get(position));

                TypedRequestSender.sendTypedRequest(56, hotStocks.get(position).getShowstockname(), "0|" + hotStocks.get(position).getInnercode());
            });

            String market = hotStocks.get(position).getMarket();
            MarketTypeManager.setStockName(hotStocks.get(position).getShowstockname(), holder.stockNameView, 6);
            MarketTypeManager.setMarketLabel(market, holder.marketView, FindSearchActivity.this);

            return convertView;
        }
    }

    /**
     * Opens a stock page without changing historyList; a stock with no inner code opens the
     * clear-history confirmation instead, and any exception is swallowed.
     */
    private void recordHistoryItem(SearchResponse.SearchData tmpStock) {
        try {
            if (tmpStock.getInnercode() == null) {

                //清除历史搜索记录
                DialogTool.showDialog("清除历史搜索记录?", true, "");
                return;
            }
            MarketTypeManager.setCurrentStock(tmpStock);
            PlateNavigator.moveToStock(216, tmpStock.getInnercode(), tmpStock.getStockcode(), tmpStock.getStockname(), tmpStock.getMarket());
        } catch (Exception e) {
        }
    }

    private void onBannerClicked(HotSearchResponse response, View v) {
        // Only the first banner is used; it is given from-type 12 before being passed to
        // AdClickHandler.
        response.getBannerList().get(0).setDkFromType(12);
        AdClickHandler.handleClick(response.getBannerList().get(0), this);
    }

    /**
     * Shows the banner only when the reply has at least one banner, sized to the screen width and
     * tapped through onBannerClicked; otherwise it is hidden.
     */
    private void showBanner(HotSearchResponse response) {
        if (!StringUtils2.isListEmpty(response.getBannerList())) {
            adImageView.setVisibility(View.VISIBLE);
            adImageView.setOnClickListener(v -> {
                onBannerClicked(response, v);
            });

            int screenWidth = DensityUtils.getScreenWidth(this);
            adImageView.getLayoutParams().width = screenWidth;
            // Height keeps a 750 by 140 ratio to the width; a 1080-pixel screen gives 1080 / 750 *
            // 140 = 201.6, cast down to 201.
            adImageView.getLayoutParams().height = (int) ((float) screenWidth / 750 * 140);
            String url = response.getBannerList().get(0).getDisplayContentAndroid();
            // GIF banners go through StringUtils2.loadGif; anything else is loaded with Glide.
            if (url.endsWith(".gif")) {
                StringUtils2.loadGif(url, adImageView);
            } else {
                com.bumptech.glide.Glide.with(this)
                        .asDrawable()
                        .load(url)
                        .into(adImageView);
            }
        } else {
            adImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Empties both the display rows and historyList, then hides the title; storage is updated on
     * the next save in onPause or resetSearchState.
     */
    public void clearHistory() {
        historyItems.clear();
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        historyTitle.setVisibility(View.GONE);
        // postInvalidate queues a redraw of the history list.
        historyListView.postInvalidate();
    }

    /**
     * Rebuilds the display rows from the given list. Any non-empty list gets the placeholder
     * appended and the title shown, and a null or empty list clears the rows and hides the title.
     */
    private void setHistoryList(List<SearchResponse.SearchData> list) {
        if (list != null && list.size() > 0) {
            historyItems.clear();
            historyItems.addAll(list);

            // SearchData is an inner class, so a SearchResponse instance is created to build the
            // placeholder.
            SearchResponse.SearchData clearHistory = new SearchResponse().new SearchData();
            historyItems.add(clearHistory);
            historyTitle.setVisibility(View.VISIBLE);
        } else {
            historyItems.clear();
            historyTitle.setVisibility(View.GONE);
        }
        historyAdapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base back handling, a visible search layout gets its collapse state reset and
        // the search state cleared, which also saves history.
        if(searchLayoutView.isShown()){
            showingAllStocks = false;
            historyLimit = 4;
            resetSearchState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause means history added by clicks survives leaving the screen.
        SearchHistoryManager.saveHistory(this , historyList);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug("hSearchList  " + "onResume " + Arrays.toString(historyList.toArray()));
        // Rebuilds the history rows from the in-memory list on return, which picks up additions
        // made before navigating away.
        setHistoryList(historyList);
    }

    /**
     * Focuses the search box, opens the keyboard and enters search mode; with empty text it
     * reloads history from storage and shows the default container.
     */
    public void show() {
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard to be shown even without a direct user tap.
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
        statusBarInsertView.setBackgroundColor(Color.WHITE);
        searchLayoutView.setVisibility(View.VISIBLE);
        StatusBarHelper.enterSearch(this);

        if (searchEditText != null && StringUtils2.isTextEmpty(searchEditText.getText().toString())) {

            historyList = SearchHistoryManager.loadHistory(this);
            setHistoryList(historyList);
            defaultSearchContainer.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a search reply only if its q matches the trimmed current text, ignoring case, so
     * late replies for older keywords are dropped; a null q never matches.
     */
    private void handleSearchResponse(FindSearchResponse response) {
        if (response != null) {
            String q = response.getQ();
            if (!searchEditText.getText().toString().trim().equalsIgnoreCase(q)) {
                return;
            }

            // Users are kept only while collapsed; after "more" the user section stays empty.
            if (response.getUsers() != null && !showingAllStocks) {
                geniusUsers = response.getUsers();
            } else {
                geniusUsers = new ArrayList<>();
            }

            if (response.getStocks() != null) {
                allSearchResults = response.getStocks();
                // With 6 or more stocks and the list collapsed, only the first five are shown; for
                // example 12 results give 5 rows and, since 5 exceeds historyLimit 4, position 5
                // becomes the "more" row.
                if (allSearchResults.size() >= 6 && !showingAllStocks) {
                    searchResults = allSearchResults.subList(0, 5);
                } else {
                    searchResults = allSearchResults;
                }
            } else {
                searchResults = new ArrayList<>();
            }
            // When both sections are empty and a keyword exists, the empty layout replaces
            // everything; with an empty keyword any toast is cancelled instead.
            if (geniusUsers.size() <= 0 && searchResults.size() <= 0) {
                if (!"".equals(lastKeyword)) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                    defaultSearchContainer.setVisibility(View.GONE);
                } else {
                    ToastTool.cancelToast();
                }
            } else {
                emptyLayout.setVisibility(View.GONE);
                searchListView.setVisibility(View.VISIBLE);
                defaultSearchContainer.setVisibility(View.GONE);
            }
            // A non-empty keyword redraws with the new data; an empty one clears the list, which
            // also empties the lists just assigned.
            if (lastKeyword != null && !"".equals(lastKeyword)) {
                searchAdapter.notifyDataSetChanged();
            } else {
                clearSearchList();
            }
        }
    }

    /**
     * Target of the method reference passed to NetworkApi in requestSearch.
     */
    public void onSearchResponse(FindSearchResponse response) {
        handleSearchResponse(response);
    }

    /**
     * Queues a request with the given id and no parameters through addRequestToRequestCache.
     */
    public void requestHotSearch(int tag) {
        ArrayList<KeyValueData> arr = new ArrayList<>();
        ActivityRequestContext acr = new ActivityRequestContext();
        acr.setRequestID(tag);
        acr.setKeyValueDatas(arr);
        addRequestToRequestCache(acr);
    }
}
