/*
 * Runs a fund search screen where typing in the search field sends a search request on every
 * change and shows the matches in a list, with the typed text highlighted in each row. While the
 * field is empty, a recommendation panel is shown instead, with hot funds fetched from the server
 * and the locally stored search history. The text watcher and the response handler in
 * updateViewData drive a Handler whose message codes switch between the two panels. Tapping a
 * result, a history row or a hot fund saves a history entry and opens a search result or detail
 * screen. The add button in a row starts an add-to-favorites request, and the shared fields
 * pendingAddView, addIcon and innerCode carry that row's views and code to the type-30 branch of
 * updateViewData.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.DraftLocalData;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.SearchResponse;
import com.talrevel.stock.data.manager.FavoriteManager;
import com.talrevel.stock.data.manager.PlateNavigator;
import com.talrevel.stock.data.manager.MarketTypeManager;
import com.talrevel.stock.data.manager.DraftStorage;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.fund.remote.FundCallback;
import com.talrevel.stock.tool.ToastTool;
import util3.StringUtils2;
import util3.ListItemFactory;
import com.teldavan.library.data.model.ResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FundSearchAddActivity extends SystemBasicSubActivity implements View.OnClickListener {
    /**
     * Holds the trimmed text from the last afterTextChanged. The adapter reads it to highlight
     * matches, and the handler reads it to decide whether to cancel a toast.
     */
    public String searchtext = "";

    private String historyKey;

    private EditText searchEdit;
    private ListView searchListView;
    private TextView titleName;
    private LinearLayout recommendLayout, hotListLayout, recentListLayout;
    private View titleBackBtn, titleShareBtn, cancelSearchBtn, historyTitleContainer, hotTitleContainer, clearHistoryContainer;

    /**
     * Replaced as a whole by each accepted search response. Also cleared when a result row is
     * tapped, so the adapter's getCount follows whatever list is current.
     */
    private List<SearchResponse.SearchData> searchResults = new ArrayList<>();
    private List<DraftLocalData> historyList = new ArrayList<>();
    private List<FundRealCompoundData> hotList = new ArrayList<>();

    /**
     * The text watcher can post messages that call notifyDataSetChanged on this adapter, so
     * initView must attach the watcher only for edits made after initData has created it.
     */
    private SearchAdapter mAdapter;
    /**
     * Set by the add click in getView and read in the type-30 result branch. If a second add is
     * tapped before the first result arrives, only the latest row's views get updated.
     */
    private View pendingAddView;
    private ImageView addIcon;

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Ids 60 and 61 are the values passed to ListItemFactory.populateTableList in
            // refreshHistory and refreshData; they must stay in step to tell history rows from
            // hot-fund rows.
            if (id == 60) {
                // The tag is the DraftLocalData that ListItemFactory bound to the row with id 60.
                DraftLocalData data = (DraftLocalData) view.getTag();
                // setText also fires searchTextWatcher, which sends its own search request for the
                // same text.
                searchEdit.setText(data.getTitle());
                // Puts the cursor after the last character so further typing appends to the
                // history term.
                searchEdit.setSelection(data.getTitle().length());
                saveSearchHistory(data.getTitle());
                requestSearch(data.getTitle());
            } else if (id == 61) {
                // The tag is the FundRealCompoundData bound to the row with id 61. The detail
                // screen is opened with its market type, codes and name.
                FundRealCompoundData data = (FundRealCompoundData) view.getTag();
                PlateNavigator.openStockDetail(MarketTypeManager.getMarketType(data.getMarket()), data.getInnerCode(), data.getStockcode(), data.getStockname(), data.getMarket(), "real");
                saveSearchHistory(data.getStockname());
            }
        }
    };

    public final class ViewHolder { // 自定义控件集合

        TextView stockNameView;
        RelativeLayout addLayout;
        ImageView addButton;
        TextView clearBtn;
        TextView marketView;
    }

    TextView clearSearchView;

    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String searchkey = s.toString().trim();
            searchtext = searchkey;
            // A non-empty key starts a remote search, and the results arrive later through
            // updateViewData. An empty key skips the request and posts message 1, which brings the
            // recommendation panel back.
            if (!StringUtils2.isEmpty(searchtext)) {
                clearSearchView.setVisibility(View.VISIBLE);
                requestSearch(searchkey);
            } else {
                clearSearchView.setVisibility(View.GONE);
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }
    };

    /**
     * Message codes: 0 shows the result list, 1 shows the recommendation panel, and 3 deletes the
     * character before the cursor. Any exception is caught, so a failed view update does not end
     * the message loop.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                if (msg.what == 0 || msg.what == 1) {
                    // Cancels the toast when the field is empty or there are results to show, so
                    // it stays visible only when a search returned nothing.
                    if (StringUtils2.isEmpty(searchtext) || searchResults.size() >= 1) {
                        ToastTool.cancelToast();
                    }
                }
                if (msg.what == 0) {
                    recommendLayout.setVisibility(View.GONE);
                    searchListView.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                } else if (msg.what == 1) {
                    recommendLayout.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                } else if (msg.what == 3) {
                    // With an empty field there is nothing before the cursor. This check also
                    // keeps delete(i - 1, i) from getting a negative start.
                    if (StringUtils2.isEmpty(searchEdit.getText().toString())) {
                        return;
                    }
                    int i = searchEdit.getSelectionStart();
                    // Removes one character before the cursor. For example, the text "abc" with
                    // the cursor at 3 becomes "ab".
                    searchEdit.getText().delete(i - 1, i);
                }
            } catch (Exception e) {
            }
            super.handleMessage(msg);
        }
    };

    private void initData() {
        titleName.setText("搜索");
        titleShareBtn.setVisibility(View.GONE);
        searchEdit.setHint("搜索基金代码/全拼/首字母");
        mAdapter = new SearchAdapter(this);
        searchListView.setAdapter(mAdapter);
        searchListView.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.VISIBLE);
        hotListLayout.setVisibility(View.VISIBLE);
        recentListLayout.setVisibility(View.VISIBLE);
        // The preference key that saveSearchHistory, refreshHistory and the clear-history button
        // all share. It is set here, before onResume first calls refreshHistory.
        historyKey = "fund_history_search";
    }

    private void initView() {
        titleBackBtn = findViewById(R.id.fund_titleBackBtn);
        titleShareBtn = findViewById(R.id.fund_titleShareBtn);
        titleName = findViewById(R.id.tv_titleName);
        clearSearchView = findViewById(R.id.clearSearchView);
        searchEdit = findViewById(R.id.searchTextView);
        // From now on, each edit to the field runs a search or switches panels through
        // searchTextWatcher.
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setOnClickListener(this);
        searchListView = findViewById(R.id.searchListView);
        recommendLayout = findViewById(R.id.recommendLayout);
        hotListLayout = findViewById(R.id.hotListLayout);
        recentListLayout = findViewById(R.id.recentListLayout);
        titleBackBtn.setOnClickListener(this);
        titleShareBtn.setOnClickListener(this);
        cancelSearchBtn = findViewById(R.id.cancelSearchBtn);
        cancelSearchBtn.setOnClickListener(this);
        historyTitleContainer = findViewById(R.id.history_title_container);
        hotTitleContainer = findViewById(R.id.hot_title_container);
        clearHistoryContainer = findViewById(R.id.clear_history_container);
        clearHistoryContainer.setOnClickListener(this);
        clearSearchView.setOnClickListener(this);
    }

    private void clearSearch(View v) {
        // Acts only for the clear button. Emptying the field fires the text watcher, which posts
        // message 1, so the recommendation panel comes back without another call.
        if (v.getId() == R.id.clearSearchView) {
            searchtext = "";
            searchEdit.setText("");
            clearSearchView.setVisibility(View.GONE);
        }
    }

    /**
     * Queues request 214 with the query and a fixed market filter. The answer comes back in
     * updateViewData under the same id.
     */
    private void requestSearch(String q) {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("q", q));
        keyValueDatas.add(new KeyValueData("market", "8,100"));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(214);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * Stores the keyword under historyKey. The new entry appears in the recent list the next time
     * refreshHistory runs.
     */
    private void saveSearchHistory(String keyword) {
        DraftLocalData draftLocalData = new DraftLocalData();
        draftLocalData.setTitle(keyword);
        DraftStorage.saveDraft(historyKey, draftLocalData);
    }

    private void refreshHistory() {
        // Reloads from storage each time, so rows added by saveSearchHistory show up on the next
        // resume or after clearing.
        historyList = DraftStorage.loadDrafts(historyKey);
        ListItemFactory.populateTableList(this, recentListLayout, R.layout.item_fund_hot_search_add, historyList, 60, itemClickListener);
        // With no history, the title and the clear button are hidden as well as the rows, so the
        // section disappears entirely.
        if (StringUtils2.isListEmpty(historyList)) {
            clearHistoryContainer.setVisibility(View.GONE);
            historyTitleContainer.setVisibility(View.GONE);
        } else {
            clearHistoryContainer.setVisibility(View.VISIBLE);
            historyTitleContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.searchTextView) {
                // clicks on the search field need no action
            } else if (id == R.id.fund_titleBackBtn) {
                finish();
            } else if (id == R.id.cancelSearchBtn) {
                finish();
            } else if (id == R.id.clear_history_container) {
                // Deletes the stored entries first, then rebuilds the list from the now-empty
                // storage, which also hides the history header.
                DraftStorage.clearDrafts(historyKey);
                refreshHistory();
            } else if (id == R.id.clearSearchView) {
                // Passes the clear view itself, so the id check in clearSearch succeeds.
                clearSearch(clearSearchView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(findViewById(R.id.titleLayout));
        // initView must run first, since initData sets text, visibility and the adapter on the
        // views it looks up.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume picks up history saved on other screens and favorites added
        // elsewhere.
        refreshData();
    }

    @Override
    protected void refreshData() {
        // An empty field fetches hot funds. Otherwise the current text is searched again, so the
        // result list stays current after returning from another screen.
        if (StringUtils2.isEmpty(searchEdit.getText().toString())) {
            // The subscription is kept in mDisposables along with the activity's other requests.
            mDisposables.add(AppNavigator.fetchHotFunds(new FundCallback<ResultBean<List<FundRealCompoundData>>>() {
                @Override
                public void onSuccess(ResultBean<List<FundRealCompoundData>> bean) {
                    // A null or empty reply leaves the previously shown hot list in place.
                    if (bean != null && !StringUtils2.isListEmpty(bean.data())) {
                        hotList = bean.data();
                        ListItemFactory.populateTableList(FundSearchAddActivity.this, hotListLayout, R.layout.item_fund_hot_search_add, hotList, 61, itemClickListener);
                    }
                }
            }));
        } else {
            requestSearch(searchEdit.getText().toString().trim());
        }
        // Runs in both branches, so the history section is rebuilt on every refresh.
        refreshHistory();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_search_add);
    }

    @Override
    protected void updateViewData(int t, final String result) {
        super.updateViewData(t, result);
        // Type 30 is the reply that updates the add button. It relies on innerCode, addIcon and
        // pendingAddView having been set by the last add click in the adapter.
        if (t == 30) {
            CommonData data = com.talrevel.stock.data.resolver.impl.CommonDataParser.parseCommonData(result);
            if (data == null) {
                return;
            }
            if (data.isSuccessBoo()) {
                // 添加自选的结果，成功后修改关联按钮背景
                FavoriteManager.markAdded(innerCode, 0);
                if (addIcon != null) {
                    addIcon.setBackgroundResource(R.drawable.addsuccess);
                }
                if (pendingAddView != null) {
                    pendingAddView.setEnabled(false);
                }
                ToastTool.showToast("已添加至自选 ");
            } else {
                ToastTool.showToast(data.getInfo());
            }
        } else if (t == 214) {
            SearchResponse response = com.talrevel.stock.data.resolver.impl.CommonDataParser.parseObject(result, SearchResponse.class);
            if (response == null) {
                return;
            }
            // Drops replies for text that is no longer in the field. For example, if typing "ab"
            // sends searches for "a" and "ab" and the "a" reply arrives last, it is ignored, so
            // the list keeps matching what is on screen.
            if (!searchEdit.getText().toString().trim().equals(response.getSearchKey())) {
                return;
            }
            // The list is swapped here, but shown only when the handler processes message 0 and
            // notifies the adapter.
            searchResults = response.getSearchList();
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
        }
    }

    // 适配器
    private class SearchAdapter extends BaseAdapter {

        private LayoutInflater inflater; // 动态布局映射
        private Context context;

        public SearchAdapter(Context context) {

            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return searchResults.size();
        }

        @Override
        public Object getItem(final int position) {
            // Rows read searchResults directly by position, so getItem and getItemId are not used
            // for binding.
            return null;
        }

        @Override
        public long getItemId(final int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View s = view;
            ViewHolder holder = null;
            // A new row gets its view lookups cached in a ViewHolder tag. A recycled row reuses
            // the holder and gets all of its content and listeners set again below.
            if (s == null) {
                // 获得item的布局并且自定义控件
                holder = new ViewHolder();
                s = inflater.inflate(R.layout.searchitem, null);
                holder.stockNameView = s
                        .findViewById(R.id.search_stockView);
                holder.clearBtn = s
                        .findViewById(R.id.clearSearchBtn);
                holder.addButton = s.findViewById(R.id.search_btn);
                holder.addLayout = s.findViewById(R.id.search_btnLayout);
                holder.marketView = s.findViewById(R.id.marketImg);
                s.setTag(holder);

            } else {
                // 从缓存中取得item的控件
                holder = (ViewHolder) s.getTag();
            }

            try {
                // Any exception while binding is printed and the row is returned partly bound, so
                // one bad entry does not stop the list.
                SearchResponse.SearchData stock = searchResults.get(position);
                holder.stockNameView.setVisibility(View.VISIBLE);
                holder.clearBtn.setVisibility(View.GONE);
                // The inner code, not the display code, is what FavoriteManager checks and what
                // the add request sends.
                final String code = stock.getInnercode();

                String stockInfo = stock.getStockname() + "  ( " + stock.getStockcode() + " )";
                // Names longer than 16 characters drop to 12sp so the name and code fit on the
                // row.
                if (stock.getStockname().length() > 16) {
                    holder.stockNameView.setTextSize(12f);
                } else {
                    holder.stockNameView.setTextSize(16f);
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(stockInfo);
                ColorStateList redColors = context.getResources().getColorStateList(R.color.color_quote_value_red);
                BackgroundColorSpan redBackgroundSpan = new BackgroundColorSpan(redColors.getDefaultColor());
                ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.WHITE);
                // highlight the typed text literally, not as a regular expression
                Pattern p = Pattern.compile(Pattern.quote(searchtext));
                Matcher m = p.matcher(stockInfo);
                // Also checks for empty text, because an empty pattern matches at every position
                // and would otherwise loop over the whole string.
                while (m.find() && !searchtext.equals("")) {
                    int start = m.start();
                    int end = m.end();
                    builder.setSpan(redBackgroundSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(whiteSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.stockNameView.setText(builder);

                final String compareCode = code;
                // Sets the icon and enabled state explicitly on both paths, because a recycled row
                // may still show the state of an earlier fund.
                if (FavoriteManager.isAdded(compareCode, 0)) {
                    holder.addButton
                            .setBackgroundResource(R.drawable.addsuccess);
                    holder.addLayout.setEnabled(false);
                } else {
                    holder.addButton.setBackgroundResource(R.drawable.add);
                    holder.addLayout.setEnabled(true);
                }

                holder.addButton.setTag(stock);
                // The layout's tag is the icon and the icon's tag is the fund, so the click
                // handler can reach both from the clicked view.
                holder.addLayout.setTag(holder.addButton);


                // Saves the clicked layout, its icon and the code to shared fields before sending
                // the add request. The type-30 result uses those fields to mark this row as added.
                holder.addLayout.setOnClickListener(v -> {
                    pendingAddView = v;
                    addIcon = (ImageView) v.getTag();
                    SearchResponse.SearchData stock1 = (SearchResponse.SearchData) addIcon.getTag();

                    String preStockCode = code;
                    innerCode = preStockCode;
                    FavoriteManager.requestAdd(preStockCode, stock1.getMarket(), FundSearchAddActivity.this, null);

                });

                holder.addButton.setVisibility(View.VISIBLE);
                holder.addLayout.setVisibility(View.VISIBLE);

                // Market "19" or "20" is labelled as a fund and "100" as a portfolio; other
                // markets hide the label.
                if (stock.getMarket().equals("19") || stock.getMarket().equals("20")) {
                    holder.marketView.setVisibility(View.VISIBLE);
                    holder.marketView.setText("基金");
                    holder.marketView.setBackgroundColor(getResColor(R.color.color_fund));
                } else if (stock.getMarket().equals("100")) {
                    holder.marketView.setVisibility(View.VISIBLE);
                    holder.marketView.setText("组合");
                    holder.marketView.setBackgroundColor(getResColor(R.color.color_hgt));
                } else {
                    holder.marketView.setVisibility(View.GONE);
                }

                s.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a row clears searchResults, so this guard keeps a second tap on
                        // a row that is still on screen from reading an empty list.
                        if (searchResults.size() <= 0) {
                            return;
                        }
                        // Reads the entry before clearing the list, because clear() would make
                        // get(position) fail.
                        SearchResponse.SearchData searchData = searchResults.get(position);
                        searchResults.clear();
                        mAdapter.notifyDataSetChanged();
                        // Saves the typed text, not the fund name, as the history entry.
                        saveSearchHistory(searchEdit.getText().toString());
                        MarketTypeManager.openSearchResult(searchData);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return s;
        }
    }

}
