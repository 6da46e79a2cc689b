/*
 * Lets the user pick the fund to convert into, starting from the out-fund code, name and type that
 * initData reads from initRequest. Input from the custom keyboard reaches searchEditText through
 * onKeyClick, and textWatcher sends a request with id 214 for each non-empty trimmed text.
 * updateViewData keeps only a 214 response whose search key equals the current text, stores its
 * list in searchResults and posts message 0, so the handler shows searchListView through
 * SearchAdapter. Three tabs fill their layouts from responses 268 and 215, each sending its
 * request only while its list is empty. A search row or a tab item's right button leads to
 * AppNavigator.openFundTransform unless the type is 1001 or the fund's trade flag is "0".
 */
package com.talrevel.stock;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import json2.StockJsonParser;
import json2.JsonParser;
import json2.ResponseParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemKeyboardActivity;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.FundRecentResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.SearchResponse;
import com.talrevel.stock.data.entity.TradeChanceStock;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.TabIndicatorHelper;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.tool.ToastTool;

import util3.ListItemFactory;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 基金转换搜索
 */
public class FundTransformSearchActivity extends SystemKeyboardActivity
{
    /**
     * Edited only through onKeyClick and handler message 3; its trimmed text is also compared with
     * the search key of every 214 response, so results for older input are dropped.
     */
    private EditText searchEditText;// 搜索输入框

    private ListView searchListView;// 搜索列表

    private SearchAdapter searchAdapter;

    /**
     * Trimmed text last seen by textWatcher; the handler uses it to choose between the "no such
     * code" toast and cancelling the toast, and SearchAdapter highlights it in each row.
     */
    public String searchtext = "";

    /**
     * Taken from initRequest.getStockCode() in initData; sent as outfundcode with every search,
     * passed with the my-funds and recent requests, and handed to openFundTransform as the fund
     * being converted out.
     */
    private String outFundCode;// 基金转换转出的基金代码

    /**
     * Taken from initRequest.getType(); the value 1001 makes openFundGroup use "real" and keeps
     * both click paths from calling openFundTransform, any other value uses "virtual" and allows
     * the transform.
     */
    private int searchType2;// 搜索基金转换的标识

    /**
     * Replaced as a whole by each accepted 214 response; getCount, getView and onItemClick all
     * read it by position, so it is swapped before message 0 makes the adapter refresh.
     */
    private List<SearchResponse.SearchData> searchResults = new ArrayList<SearchResponse.SearchData>();

    /**
     * Filled by response 268; while it is empty, a click on the my-funds tab sends the request
     * again.
     */
    private List<StockDataContext> myStockList = new ArrayList<StockDataContext>();

    /**
     * Filled by response 215 only when that response has at least one item; while empty, a click
     * on the recent tab requests again.
     */
    private List<StockDataContext> recentList = new ArrayList<StockDataContext>();

    /**
     * While this list is empty, every click on the trade tab sends request 57.
     */
    private List<TradeChanceStock> tradeChanceList = new ArrayList<TradeChanceStock>();

    private RelativeLayout recentBtn;

    private RelativeLayout tradeBtn;

    private RelativeLayout myStockBtn;

    private LinearLayout recentListLayout;

    private LinearLayout tradeListLayout;

    private LinearLayout myStockListLayout;

    /**
     * Set from the clicked row just before navigation and passed to openFundTransform as the
     * target fund.
     */
    private String selectedFundCode;

    private String selectedStockName;

    private RelativeLayout histroySearchLayout;

    private LinearLayout searchHintLayout;

    /**
     * Order trade, my funds, recent matches the indexes 0, 1 and 2 that viewClickListener passes
     * to TabIndicatorHelper.selectTab.
     */
    private int[] tabTextIds = {R.id.tradeText, R.id.myStockText, R.id.recentText,};
    private int[] tabLineIds = {R.id.tradeLine, R.id.myStockLine, R.id.recentLine,};

    /**
     * Name of the out fund from initRequest.getStockName(), passed with outFundCode to
     * openFundTransform.
     */
    private String sourceStockName;

    /**
     * Read together with addButtonView and pendingCode when request 30 succeeds: pendingCode goes
     * into the optional list with type 0 and each of the two views, if not null, switches to the
     * added state.
     */
    private ImageView addImageView;

    private View addButtonView;

    private String pendingCode;

    private View titleBackBtn;

    private View titleShareBtn;

    private TextView titleText;

    /**
     * The ids that initView and onCreate look up are expected in this layout.
     */
    @Override
    protected void setLayout()
    {
        setContentView(R.layout.fund_search);
    }

    /**
     * Nothing is reloaded here; data arrives from the request in onCreate, from tab clicks and
     * from searches.
     */
    @Override
    protected void refreshData()
    {
    }// 刷新数据

    // 当用户触摸屏幕的时候
    private View.OnTouchListener touchListener = new View.OnTouchListener()
    {
        // Returning false leaves the event unconsumed, so the list still scrolls and item clicks
        // still fire after the keyboard is hidden.
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1)
        {
            StringUtils2.hideKeyboard(FundTransformSearchActivity.this, searchEditText);
            return false;
        }
    };

    // 当用户滑动列表的时候的滚动监听器
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()
    {
        // Any change of scroll state, including the start of a drag, closes the custom keyboard if
        // it is open.
        @Override
        public void onScrollStateChanged(AbsListView arg0, int arg1)
        {
            // 如果此时软键盘是激活状态的话，关闭软键盘
            if (isKeyboardActive())
            {
                setKeyboardActive(false);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
        }
    };

    /**
     * Handles two kinds of views whose tag must be a StockDataContext: those with id 50, the same
     * value updateViewData passes to ListItemFactory.populateListDefault together with this
     * listener, and the right button with id btn_right.
     */
    View.OnClickListener itemButtonListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            int id = view.getId();
            // Opens the fund group page with the type code StockMarketUtils derives from the
            // stock's market; only the last argument depends on searchType2.
            if (id == 50) {
                StockDataContext stock = (StockDataContext) view.getTag();
                if (searchType2 == 1001) {
                    AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(stock.getStockMarket()),
                            stock.getInnerCode(), stock.getFundCode(), stock.getStockName(), stock.getStockMarket(),
                            "real");
                }
                else {
                    //模拟
                    AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(stock.getStockMarket()),
                            stock.getInnerCode(), stock.getFundCode(), stock.getStockName(), stock.getStockMarket(),
                            "virtual");
                }
            } else if (id == R.id.btn_right) {
                StockDataContext stock = (StockDataContext) view.getTag();
                selectedFundCode = stock.getFundCode();
                selectedStockName = stock.getStockName();
                // The flag "1", and any value other than "0" including null, leads to the
                // transform page when the type is not 1001; only "0" shows the toast. Example:
                // cantrade null with type 5 opens the transform; with type 1001 nothing happens.
                if ("1".equals(stock.getCantrade())) {
                    if (searchType2 != 1001) {
                        // 转入至基金交易页面
                        AppNavigator.openFundTransform(selectedFundCode, selectedStockName, outFundCode, sourceStockName);
                    }
                } else if ("0".equals(stock.getCantrade())) {
                    ToastTool.showToast("暂不支持该基金模拟交易");
                } else {
                    if (searchType2 != 1001) {
                        // 转入至基金交易页面
                        AppNavigator.openFundTransform(selectedFundCode, selectedStockName, outFundCode, sourceStockName);
                    }
                }
            }
        }
    };

    // 搜索框、返回按钮和标签页的点击监听
    private View.OnClickListener viewClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Every exception from a click is printed and swallowed, so a failed request or a
            // missing view does not close the screen.
            try {
                int id = view.getId();
                if (id == R.id.searchTextView) {
                    setKeyboardActive(true);
                } else if (id == R.id.fund_titleBackBtn) {
                    finish();
                } else if (id == R.id.myStockBtn) {
                    // Each tab selects its indicator, shows only its own list layout and requests
                    // data only while its list is empty, so a second visit reuses what was loaded.
                    TabIndicatorHelper.selectTab(1);
                    myStockListLayout.setVisibility(View.VISIBLE);
                    tradeListLayout.setVisibility(View.GONE);
                    recentListLayout.setVisibility(View.GONE);
                    if (myStockList.size() <= 0) {
                        AppNavigator.requestFundRedeemWithToken(UserSession.getUserToken(), outFundCode);
                    }
                } else if (id == R.id.tradeBtn) {
                    TabIndicatorHelper.selectTab(0);
                    myStockListLayout.setVisibility(View.GONE);
                    tradeListLayout.setVisibility(View.VISIBLE);
                    recentListLayout.setVisibility(View.GONE);
                    if (tradeChanceList.size() <= 0) {
                        AppNavigator.requestWithOptionalDialog(57, true);
                    }
                } else if (id == R.id.recentBtn) {
                    TabIndicatorHelper.selectTab(2);
                    myStockListLayout.setVisibility(View.GONE);
                    tradeListLayout.setVisibility(View.GONE);
                    recentListLayout.setVisibility(View.VISIBLE);
                    if (recentList.size() <= 0) {
                        AppNavigator.requestFundRedeem(OptionalStockManager.getListString(2), outFundCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onKeyClick(View view)
    {
        int id = view.getId();
        // Both the digit and the letter key switch the keyboard mode through the same call.
        if (id == R.string.COMMAND_SEARCH_123) {
            changeSearchType();
        } else if (id == R.string.COMMAND_SEARCH_ABC) {
            changeSearchType();
        } else if (id == R.string.COMMAND_SEARCHCLOSE) {
            this.setKeyboardActive(false);
        } else if (id == R.string.COMMAND_DELETE) {
            // On empty text, nothing is deleted and textWatcher is not triggered.
            if (StringUtils2.isEmpty(searchEditText.getText().toString())) {
                return;
            }
            // Removes the character before the cursor; with the cursor at 0 nothing changes.
            int selecstart = searchEditText.getSelectionStart();
            if (selecstart > 0) {
                searchEditText.getText().delete(selecstart - 1, selecstart);
            }
        } else if (id == R.string.COMMAND_DELETEALL) {
            // Clearing makes textWatcher see empty text, which posts message 1 and brings back the
            // hint layout.
            searchEditText.getText().clear();
        } else if (id == R.string.COMMAND_SEARCH) {
            // The search key does nothing, because a search is already sent on every text change.
            return;
        } else {
            // Any id not matched above counts as a character key: its TextView text is inserted at
            // the cursor, which fires textWatcher and sends a search.
            int selecstart = searchEditText.getSelectionStart();
            searchEditText.getText().insert(selecstart, ((TextView) view).getText());
        }
    }

    /**
     * Static, so it is shared by all instances of this activity; onKeyTouch sets it true and
     * ACTION_UP, ACTION_CANCEL and onStop set it false.
     */
    private static boolean keyRepeating = true;

    @Override
    protected void onKeyTouch(View view, MotionEvent event)
    {
        int id = view.getId();
        if (id != R.string.COMMAND_DELETE) {
            return;
        }
        // Set true before the switch on every delete-key event, so a move event keeps a running
        // loop going; each ACTION_DOWN starts a new thread. Example: holding the key for one
        // second posts message 3 at about 0, 300, 600 and 900 ms, four deletions.
        keyRepeating = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // This loop keeps deleting while the delete key is held, posting message 3
                        // every 300 ms. The handler performs the edit, so the EditText is only
                        // touched on the UI thread. The loop ends only when keyRepeating turns
                        // false, on ACTION_UP, ACTION_CANCEL or in onStop.
                        while (keyRepeating) {
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                keyRepeating = false;
                break;
            default:
                break;
        }
    }

    // 发送搜索请求
    private void requestSearch(String q)
    {
        if (searchType2 == 1001) {
            List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
            keyValueDatas.add(new KeyValueData("q", q));
            keyValueDatas.add(new KeyValueData("market", "8"));
            keyValueDatas.add(new KeyValueData("isout", "1"));
            // 转出基金code
            keyValueDatas.add(new KeyValueData("outfundcode", outFundCode));
            ActivityRequestContext activityRequestContext = new ActivityRequestContext();
            int requestID = 214;
            activityRequestContext.setRequestID(requestID);
            activityRequestContext.setKeyValueDatas(keyValueDatas);
            addRequestToRequestCache(activityRequestContext);
        } else {
            List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
            keyValueDatas.add(new KeyValueData("q", q));
            keyValueDatas.add(new KeyValueData("market", "8"));
            keyValueDatas.add(new KeyValueData("isout", "1"));
            // 转出基金code
            keyValueDatas.add(new KeyValueData("outfundcode", outFundCode));
            ActivityRequestContext activityRequestContext = new ActivityRequestContext();
            int requestID = 214;
            activityRequestContext.setRequestID(requestID);
            activityRequestContext.setKeyValueDatas(keyValueDatas);
            addRequestToRequestCache(activityRequestContext);
        }

    }

    private TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        // Each change of the trimmed text sends its own search. Example: typing "0" then "00"
        // sends two requests, and only the response whose key equals the current "00" is kept.
        @Override
        public void afterTextChanged(Editable editable)
        {
            String text = editable.toString().trim();
            searchtext = text;
            if (!StringUtils2.isEmpty(text)) {
                requestSearch(text);
            } else {
                // Empty input sends no request; message 1 lets the handler cancel the toast and
                // show the hint layout.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }
    };

    /**
     * Handler提供修改UI的接口
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Message 0 means results arrived, 1 means the input became empty and 3 is one
            // repeated deletion from the delete-key thread; any exception here is swallowed.
            int index = msg.what;
            try {
                if (index == 0 || index == 1) {
                    // For messages 0 and 1, the "no such code" toast is shown only when there is
                    // search text and no results; in every other case the toast is cancelled.
                    if (!StringUtils2.isEmpty(searchtext)) {
                        if (searchResults.size() < 1) {
                            ToastTool.showToast("无此商品代码");
                        } else {
                            ToastTool.cancelToast();
                        }
                    } else {
                        ToastTool.cancelToast();
                    }
                }
                if (index == 0) {
                    histroySearchLayout.setVisibility(View.GONE);
                    searchHintLayout.setVisibility(View.GONE);
                    searchListView.setVisibility(View.VISIBLE);
                    searchAdapter.notifyDataSetChanged();
                } else if (index == 1) {
                    searchHintLayout.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                    searchAdapter.notifyDataSetChanged();
                } else if (index == 3) {
                    // Runs on the handler's thread, so the delete thread never edits the EditText
                    // itself; empty text stops the deletion.
                    if (StringUtils2.isEmpty(searchEditText.getText().toString())) {
                        return;
                    }
                    int selectstart = searchEditText.getSelectionStart();
                    searchEditText.getText().delete(selectstart - 1, selectstart);
                }
            } catch (Exception e) {
            }
            super.handleMessage(msg);
        }
    };
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id)
        {
            // Guards against a click arriving while the list is empty.
            if (searchResults.size() <= 0) {
                return;
            }
            SearchResponse.SearchData stock = searchResults.get(position);
            // The getters are called inside try so that a row whose data throws clears the
            // results, hides the history layout and leaves without navigating.
            try {
                stock.getFundCode();
                stock.getStockname();
                selectedFundCode = stock.getFundCode();
                selectedStockName = stock.getStockname();
            } catch (Exception e) {
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
                histroySearchLayout.setVisibility(View.GONE);
                return;
            }
            // 0--无法交易 1--可交易
            if ("1".equals(stock.getCanTrade())) {
                if (searchType2 != 1001) {
                    // 转入至基金交易页面
                    AppNavigator.openFundTransform(selectedFundCode, selectedStockName, outFundCode, sourceStockName);
                }
            } else if ("0".equals(stock.getCanTrade())) {
                ToastTool.showToast("暂不支持该基金模拟交易");
            } else {
                if (searchType2 != 1001) {
                    // 转入至基金交易页面
                    AppNavigator.openFundTransform(selectedFundCode, selectedStockName, outFundCode, sourceStockName);
                }
            }

        }
    };

    /**
     * Must run after initView because it uses the title and search views, and before the request
     * at the end of onCreate, which reads outFundCode set here.
     */
    private void initData()
    {
        titleText.setText("选择转入目标基金");
        titleShareBtn.setVisibility(View.GONE);
        outFundCode = initRequest.getStockCode();
        sourceStockName = initRequest.getStockName();
        searchType2 = initRequest.getType();
        TabIndicatorHelper.init(FundTransformSearchActivity.this, tabTextIds, tabLineIds);
        // Starts on the my-funds tab, whose request onCreate sends next with the same call the tab
        // click uses.
        TabIndicatorHelper.selectTab(1);
        this.setKeyboardActive(false);
        searchHintLayout.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.GONE);
        searchEditText.setHint("搜索基金代码/全拼/首字母");
    }

    /**
     * Row views and counts come straight from searchResults; getItem returns null and getItemId
     * returns 0, so onItemClick reads searchResults by position.
     */
    private class SearchAdapter extends BaseAdapter
    {
        private LayoutInflater inflater;

        private Context context;

        public SearchAdapter(Context context)
        {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount()
        {
            return searchResults.size();
        }

        @Override
        public Object getItem(int arg0)
        {
            return null;
        }

        @Override
        public long getItemId(int arg0)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;
            // Inflates and caches the child views only for a new row; a recycled row reuses the
            // ViewHolder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.searchitem, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.search_stockView);
                holder.clearButton = (TextView) convertView.findViewById(R.id.clearSearchBtn);
                holder.addImage = (ImageView) convertView.findViewById(R.id.search_btn);
                holder.addLayout = (RelativeLayout) convertView.findViewById(R.id.search_btnLayout);
                holder.marketText = (TextView) convertView.findViewById(R.id.marketImg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                SearchResponse.SearchData stock = searchResults.get(position);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.clearButton.setVisibility(View.GONE);
                // Example: name "ABC" with code "000001" gives "ABC  ( 000001 )", in which the
                // search text is looked up.
                String name2 = stock.getStockname() + "  ( " + stock.getFundCode() + " )";
                // Names longer than 16 characters use 12 sp, all others 16 sp.
                if (stock.getStockname().length() > 16) {
                    holder.nameView.setTextSize(12);
                } else {
                    holder.nameView.setTextSize(16);
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(name2);
                ColorStateList red = context.getResources().getColorStateList(R.color.color_quote_value_red);
                BackgroundColorSpan bg = new BackgroundColorSpan(red.getDefaultColor());
                ForegroundColorSpan fg = new ForegroundColorSpan(Color.WHITE);
                // Pattern.quote makes characters in the search text match literally instead of as
                // regex syntax.
                Pattern p = Pattern.compile(Pattern.quote(searchtext));
                Matcher m = p.matcher(name2);
                // An empty pattern would match at every position; the second condition ends the
                // loop before any span is set for empty search text.
                while (m.find() && !searchtext.equals("")) {
                    builder.setSpan(bg, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(fg, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.nameView.setText(builder);
                // The add icon state follows OptionalStockManager.containsCode for the inner code
                // with type 0, but the icon and its layout are then hidden and only the market
                // label is shown.
                if (OptionalStockManager.containsCode(stock.getInnercode(), 0)) {
                    holder.addImage.setBackgroundResource(R.drawable.addsuccess);
                    holder.addLayout.setEnabled(false);
                } else {
                    holder.addImage.setBackgroundResource(R.drawable.add);
                    holder.addLayout.setEnabled(true);
                }
                holder.addImage.setTag(stock);
                holder.addLayout.setTag(holder.addImage);
                holder.addLayout.setOnClickListener(viewClickListener);
                holder.addImage.setVisibility(View.GONE);
                holder.addLayout.setVisibility(View.GONE);
                holder.marketText.setVisibility(View.VISIBLE);
                holder.marketText.setText("基金");
                holder.marketText.setBackgroundColor(getResColor(R.color.color_fund));
            } catch (Exception e) {
            }
            // If filling the row throws, the row is returned with whatever it already held.
            return convertView;
        }
    }

    /**
     * Holds the child views of one search row so getView avoids repeated findViewById calls.
     */
    public final class ViewHolder
    {
        TextView nameView;
        TextView clearButton;
        ImageView addImage;
        RelativeLayout addLayout;
        TextView marketText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //设置状态栏部分颜色动态变化
        app.ui2.StatusBarHelper.setStatusBarColor(this, androidx.core.content.ContextCompat.getColor(this, R.color.white));
        app.ui2.StatusBarHelper.setupStatusBar(this);
        // initView must come first because the adapter and listeners below are attached to views
        // it finds.
        initView();
        searchAdapter = new SearchAdapter(FundTransformSearchActivity.this);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(itemClickListener);
        searchListView.setOnScrollListener(scrollListener);
        searchListView.setOnTouchListener(touchListener);
        // The three list layouts are found before initData and before any tab click can change
        // their visibility.
        myStockListLayout = (LinearLayout) findViewById(R.id.myStockListLayout);
        tradeListLayout = (LinearLayout) findViewById(R.id.tradeListLayout);
        recentListLayout = (LinearLayout) findViewById(R.id.recentListLayout);
        initData();
        AppNavigator.requestFundRedeemWithToken(UserSession.getUserToken(), outFundCode);
    }

    // 初始化
    private void initView()
    {
        titleBackBtn = findViewById(R.id.fund_titleBackBtn);
        titleShareBtn = findViewById(R.id.fund_titleShareBtn);
        titleText = (TextView) findViewById(R.id.tv_titleName);
        searchEditText = (EditText) findViewById(R.id.searchTextView);
        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setOnClickListener(viewClickListener);
        searchListView = (ListView) findViewById(R.id.searchListView);
        searchHintLayout = (LinearLayout) findViewById(R.id.tradeLayout);
        myStockBtn = (RelativeLayout) findViewById(R.id.myStockBtn);
        tradeBtn = (RelativeLayout) findViewById(R.id.tradeBtn);
        recentBtn = (RelativeLayout) findViewById(R.id.recentBtn);
        myStockBtn.setOnClickListener(viewClickListener);
        tradeBtn.setOnClickListener(viewClickListener);
        recentBtn.setOnClickListener(viewClickListener);
        titleBackBtn.setOnClickListener(viewClickListener);
        titleShareBtn.setOnClickListener(viewClickListener);
        histroySearchLayout = (RelativeLayout) findViewById(R.id.histroySearchLayout);
    }

    @Override
    protected void updateViewData(final int requestId, final String result)
    {
        // Responses are dispatched by request id: 30 adds to the optional list, 268 fills my
        // funds, 215 fills recent funds and 214 delivers search results.
        super.updateViewData(requestId, result);
        if (requestId == 30) {
            // 添加自选结果
            CommonData errorBoo = JsonParser.parseCommonData(result);
            // A response that cannot be parsed is ignored.
            if (errorBoo == null) {
                return;
            }
            if (errorBoo.isSuccessBoo()) {
                OptionalStockManager.addToList(pendingCode, 0);
                if (addImageView != null) {
                    addImageView.setBackgroundResource(R.drawable.addsuccess);
                }
                if (addButtonView != null) {
                    addButtonView.setEnabled(false);
                }
                ToastTool.showToast("已添加至自选 ");
            } else {
                ToastTool.showToast(errorBoo.getInfo());
            }
        } else if (requestId == 268) {
            // 我的基金
            List<StockDataContext> stockList = StockJsonParser.parseStockList(requestId, result);
            if (stockList == null) {
                return;
            }
            // A parsed list replaces the previous one even when empty; it is rendered with
            // item_fund_transform and also passed to OptionalStockManager.resetStocks.
            myStockList = stockList;
            ListItemFactory.populateListDefault(FundTransformSearchActivity.this,
                    myStockListLayout,
                    R.layout.item_fund_transform,
                    stockList,
                    50,
                    itemButtonListener);
            OptionalStockManager.resetStocks(stockList);
        } else if (requestId == 215) {
            // 最近持有的 基金列表
            FundRecentResponse fundRecentResponse = ResponseParser.parseFundRecentResponse(result);
            if (fundRecentResponse == null) {
                return;
            }
            List<StockDataContext> datas = fundRecentResponse.getStockDataList();
            // An empty or missing list is ignored, so recentList stays empty and the next click on
            // the recent tab asks again.
            if (datas == null || datas.size() == 0) {
                return;
            }
            recentList = datas;
            ListItemFactory.populateListDefault(FundTransformSearchActivity.this,
                    recentListLayout,
                    R.layout.item_fund_transform,
                    datas,
                    50,
                    itemButtonListener);
        } else if (requestId == 214) {
            // 搜索基金列表
            SearchResponse searchResponse = ResponseParser.parseSearchResponse(result);
            if (searchResponse == null) {
                return;
            }
            String searchKey = searchResponse.getSearchKey();
            String currentKey = searchEditText.getText().toString().trim();
            // 如果key值对不上,即不是用户需要的数据直接退出
            if (!currentKey.equals(searchKey)) {
                return;
            }
            // The list is replaced before message 0 is posted, so the handler and adapter see the
            // new results.
            searchResults = searchResponse.getSearchList();
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // TabIndicatorHelper is used through static calls, so it is bound to this activity's tab
        // ids again each time the activity resumes.
        TabIndicatorHelper.init(FundTransformSearchActivity.this, tabTextIds, tabLineIds);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Ends the delete-key loop if the activity stops while the key is still held.
        keyRepeating = false;
    }
}
