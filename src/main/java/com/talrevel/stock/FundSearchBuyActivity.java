/*
 * Runs a fund search screen. Text typed in the search box goes through textWatcher, which either
 * queues request 214 through requestSearch or, when the box is empty, posts message 1 to handler.
 * The reply comes back in updateViewData, which stores the hits in searchResults and posts message
 * 0 so handler swaps the visible panels and refreshes SearchResultAdapter. Hot funds and saved
 * history are not adapter-backed: setListData builds their rows by hand into plain LinearLayouts
 * on every refreshData. Tapping a search hit saves it to history under key and opens the fund
 * detail. The add button on each row marks the fund as a favorite, through request 30 when logged
 * in, or only locally with a 200-item cap otherwise.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.DraftLocalData;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.SearchResponse;
import com.talrevel.stock.data.manager.FavoriteManager;
import com.talrevel.stock.data.manager.PlateNavigator;
import com.talrevel.stock.data.manager.MarketTypeManager;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.DraftStorage;
import com.talrevel.stock.data.resolver.impl.CommonDataParser;
import com.talrevel.stock.image.basic.ChangeColorUtil;
import util3.StringUtils2;
import com.talrevel.stock.tool.ToastTool;
import app.ui2.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements View.OnClickListener so the back, cancel, clear-history and clear-search views wired
 * in initView all share the single onClick switch below.
 */
public class FundSearchBuyActivity extends SystemBasicSubActivity implements View.OnClickListener
{
    private LinearLayout recommendLayout;
    private LinearLayout hotListLayout;
    /**
     * Current search hits. updateViewData replaces the whole list on each accepted reply, and both
     * SearchResultAdapter and the item-click handler index into it, so they see the same list.
     */
    private List<SearchResponse.SearchData> searchResults = new ArrayList();
    private ListView searchListView;
    private EditText searchEditText;
    /**
     * Trimmed copy of the box text, written by textWatcher and onClearSearchClicked. handler reads
     * it to decide on the no-match toast, and the adapter uses it as the literal highlight
     * pattern.
     */
    public String searchtext = "";
    private View titleBackButton, titleShareButton, cancelSearchButton, clearHistoryContainer, historyTitleContainer, hotTitleContainer;
    private ImageView clickedAddButton, clickedAddImage, clickedHotAddImage;
    private View lastClickedView, lastClickedAddView, lastClickedHotAddView;
    private TextView titleView;
    private String key;
    /**
     * History entries reloaded from DraftStorage on each refreshHistory; their fields hold the
     * values laid out by saveHistoryItem.
     */
    private List<DraftLocalData> recentDrafts = new ArrayList();
    private LinearLayout recentListLayout;
    /**
     * Hot-fund rows from the last successful fetch; replaced only when a non-empty list arrives.
     */
    private List<FundRealCompoundData> hotFunds = new ArrayList<>();
    TextView clearSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        StatusBarHelper.configure(this);
        // initView must come before initData, because initData sets text, the adapter, listeners
        // and visibility on the views that initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to the screen, not only after onCreate, so hot funds or the active
        // search and the history are reloaded each time.
        refreshData();
    }

    @Override
    protected void refreshData()
    {
        // An empty box fetches hot funds. A non-empty box repeats the search with the trimmed
        // text, so the results match the box after coming back to the screen.
        if (StringUtils2.isEmpty(searchEditText.getText().toString()))
        {
            mDisposables.add(com.talrevel.stock.data.manager.AppNavigator.fetchHotFunds(new com.talrevel.stock.fund.remote.FundCallback<com.teldavan.library.data.model.ResultBean<List<FundRealCompoundData>>>() {
                @Override
                public void onSuccess(com.teldavan.library.data.model.ResultBean<List<FundRealCompoundData>> result)
                {
                    // A null result or an empty list hides the hot header. Otherwise the header
                    // shows and the rows are rebuilt, with mode 61 telling setListData to treat
                    // each element as FundRealCompoundData.
                    if (result != null && !StringUtils2.isListEmpty(result.data()))
                    {
                        hotTitleContainer.setVisibility(View.VISIBLE);
                        hotFunds = result.data();
                        setListData(FundSearchBuyActivity.this, hotListLayout, R.layout.item_fund_hot_search, hotFunds, 61, tagClickListener);
                    }
                    else
                    {
                        hotTitleContainer.setVisibility(View.GONE);

                    }
                }
            }));
        }
        else
        {
            requestSearch(searchEditText.getText().toString().trim());
        }

        // History reloads whichever branch ran above, without waiting on the hot-fund or search
        // reply.
        refreshHistory();
    }

    private void refreshHistory()
    {
        // Reads storage under key each time, so the list reflects entries saved by item clicks and
        // the clear button. An empty list hides both the history header and the clear button;
        // otherwise the rows are rebuilt in mode 60 as DraftLocalData.
        recentDrafts = DraftStorage.loadDrafts(key);
        if (StringUtils2.isListEmpty(recentDrafts))
        {
            historyTitleContainer.setVisibility(View.GONE);
            clearHistoryContainer.setVisibility(View.GONE);
        }
        else
        {
            historyTitleContainer.setVisibility(View.VISIBLE);
            clearHistoryContainer.setVisibility(View.VISIBLE);
            setListData(this, recentListLayout, R.layout.item_fund_hot_search, recentDrafts, 60,tagClickListener);
        }
    }


    private void initData()
    {
        titleView.setText("基金查询");
        titleShareButton.setVisibility(View.GONE);
        searchEditText.setHint("搜索基金代码/全拼/首字母");
        searchAdapter = new SearchResultAdapter(this);
        searchListView.setAdapter(searchAdapter);
        // The size guard covers a tap that arrives when there are no hits. A hit is first written
        // to history, then the detail screen opens with its inner code, stock code, name and
        // market, plus a type derived from that market.
        searchListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (searchResults.size() <= 0)
                {
                    return;
                }
                SearchResponse.SearchData searchData = searchResults.get(position);
                saveHistoryItem(searchData.getInnercode(), searchData.getStockcode(), searchData.getStockname(), searchData.getMarket());

                PlateNavigator.openFundDetail(
                        MarketTypeManager.getStockType(searchData.getMarket()), searchData.getInnercode(), searchData.getStockcode(), searchData.getStockname(), searchData.getMarket(), "real"

                );

            }
        });
        // Starting state: results hidden, while the recommended, hot and history areas show.
        // Later, handler messages 0 and 1 swap the results list and the recommended area.
        searchListView.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.VISIBLE);
        hotListLayout.setVisibility(View.VISIBLE);
        recentListLayout.setVisibility(View.VISIBLE);
        // The history store key is shared by refreshHistory, clearDrafts and saveDraft. Changing it
        // orphans entries saved under the old key.
        key = "fund_history_search_new";
    }

    private void initView()
    {
        titleBackButton = findViewById(R.id.fund_titleBackBtn);
        titleShareButton = findViewById(R.id.fund_titleShareBtn);
        titleView = (TextView) findViewById(R.id.tv_titleName);
        searchEditText = (EditText) findViewById(R.id.searchTextView);
        // The watcher sees every text change, including the programmatic setText("") done by the
        // clear button, so clearing also goes through afterTextChanged.
        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setOnClickListener(this);
        searchListView = (ListView) findViewById(R.id.searchListView);
        recommendLayout = (LinearLayout) findViewById(R.id.recommendLayout);
        hotListLayout = (LinearLayout) findViewById(R.id.hotListLayout);
        recentListLayout = (LinearLayout) findViewById(R.id.recentListLayout);
        clearSearchView = (TextView) findViewById(R.id.clearSearchView);
        titleBackButton.setOnClickListener(this);
        titleShareButton.setOnClickListener(this);
        cancelSearchButton = findViewById(R.id.cancelSearchBtn);
        cancelSearchButton.setOnClickListener(this);
        historyTitleContainer = findViewById(R.id.history_title_container);
        hotTitleContainer = findViewById(R.id.hot_title_container);
        clearHistoryContainer = findViewById(R.id.clear_history_container);
        // The clear-history area reports to onClick, which wipes storage and then redraws the
        // history.
        clearHistoryContainer.setOnClickListener(this);

        clearSearchView.setOnClickListener(this);
    }

    private void onClearSearchClicked(View view)
    {

        // Only clearSearchView is handled. Setting empty text fires textWatcher, which hides the
        // clear button again and posts message 1 to bring back the recommended area.
        switch (view.getId())
        {
            case R.id.clearSearchView:
                searchtext = "";
                this.searchEditText.setText("");
                clearSearchView.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 请求搜索
     */
    private void requestSearch(String text)
    {
        // Sends the text as parameter q and the fixed market list "8,100", tagged with ID 214 and
        // handed to addRequestToRequestCache. updateViewData picks replies out by that same ID, so
        // the two numbers must change together. Each call queues a new request, so typing fast
        // issues one per keystroke.
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("q", text));
        list.add(new KeyValueData("market", "8,100"));
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(214);
        activityRequestContext.setKeyValueDatas(list);
        addRequestToRequestCache(activityRequestContext);

    }


    @Override
    public void onClick(View view)
    {


        // Exceptions from any branch are caught and printed, not rethrown out of the click.
        try
        {
            switch (view.getId())
            {
                // A tap on the search box itself has no action here.
                case R.id.searchTextView:
                    break;
                case R.id.fund_titleBackBtn:
                // Back and cancel both just close the screen.
                case R.id.cancelSearchBtn:
                    finish();
                    break;
                case R.id.clear_history_container:
                    // Clears stored history under key. refreshHistory then finds the list empty
                    // and hides the header and the clear button.
                    DraftStorage.clearDrafts(key);
                    refreshHistory();
                    break;
                case R.id.clearSearchView:
                    onClearSearchClicked(clearSearchView);
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    private TextWatcher textWatcher = new TextWatcher()
    {

        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        public void afterTextChanged(Editable editable)
        {
            // Trimming makes whitespace-only input count as empty: typing three spaces sets
            // searchtext to "" and takes the else branch. Non-empty text shows the clear button
            // and starts a search; the list itself is updated later from the reply, not here.
            String poststr = editable.toString().trim();
            searchtext = poststr;
            if (!StringUtils2.isEmpty(poststr))
            {
                clearSearchView.setVisibility(View.VISIBLE);

                requestSearch(poststr);
            }
            else
            {
                clearSearchView.setVisibility(View.GONE);


                // Empty text restores the recommended area through message 1 rather than by
                // touching the views directly. Because searchtext is now empty, handler also
                // cancels any toast on the way.
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);

            }
        }

    };


    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the activity (the main thread), and its view updates run there. Code 0 shows the results
     * list and code 1 shows the recommended area.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            int msgCode = msg.what;
            try
            {
                // For both 0 and 1, a non-empty search with zero hits shows the no-match toast,
                // and every other case cancels the toast. Example: a search for "xyz" returns an
                // empty list, so message 0 arrives with searchtext "xyz" and size 0, and the toast
                // appears.
                if (msgCode == 0 || msgCode == 1)
                {
                    if (StringUtils2.isEmpty(searchtext) == false
                            && searchResults.size() < 1)
                    {
                        ToastTool.showToast("无此商品代码");
                    }
                    else
                    {
                        ToastTool.cancelToast();
                    }
                }
                if (msgCode == 0)
                {

                    recommendLayout.setVisibility(View.GONE);
                    searchListView.setVisibility(View.VISIBLE);
                    // The adapter reads searchResults directly and updateViewData has just
                    // replaced it, so the list must be told to redraw.
                    searchAdapter.notifyDataSetChanged();
                }
                else if (msgCode == 1)
                {
                    recommendLayout.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                    searchAdapter.notifyDataSetChanged();
                }

                else if (msgCode == 3)
                {
                    if (StringUtils2.isEmpty(searchEditText.getText().toString()))
                    {
                        return;
                    }
                    int selectionStart = searchEditText.getSelectionStart();
                    searchEditText.getText().delete(selectionStart - 1, selectionStart);
                }

            }
            catch (Exception e)

            {
            }
            // The base Handler is still called after the switch, whether or not a branch threw.
            super.handleMessage(msg);
        }
    };

    @Override
    protected void setLayout()
    {
        // Supplies the layout that holds every id looked up in initView, setListData and the
        // adapter.
        setContentView(R.layout.fund_search_buy);
    }

    private SearchResultAdapter searchAdapter;

    View.OnClickListener tagClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {

            switch (v.getId())
            {
                case 60:

                    DraftLocalData draftLocalData = (DraftLocalData) v.getTag();

                    searchEditText.setText(draftLocalData.getTitle());
                    searchEditText.setSelection(draftLocalData.getTitle().length());
                    requestSearch(draftLocalData.getTitle());

                    break;
                case 61:
                    FundRealCompoundData fundRealCompoundData = (FundRealCompoundData) v.getTag();
                    PlateNavigator.openFundDetail(
                            MarketTypeManager.getStockType(fundRealCompoundData.getMarket()), fundRealCompoundData.getInnerCode(), fundRealCompoundData.getStockcode(), fundRealCompoundData.getStockname(), fundRealCompoundData.getMarket(), "real"

                    );
                    break;
            }

        }
    };

    //设置列表显示数据
    public void setListData(SystemBasicActivity activity, LinearLayout layout,
                            int resid, List<?> listData, int intentid, View.OnClickListener onClickListener)
    {
        try
        {
            if (layout.getRootView() != null)
            {
                // Clearing first keeps the repeated calls from onResume from stacking duplicate
                // rows.
                layout.removeAllViews();
            }
            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentConvertView = null;
            for (int i = 0, size = listData.size(); i < size; i++)
            {

                if (61 == intentid)
                {
                    FundRealCompoundData data = (FundRealCompoundData) listData
                            .get(i);
                    contentConvertView = inflater.inflate(resid, null);
                    TextView nameView = (TextView) contentConvertView
                            .findViewById(R.id.search_stockView);
                    TextView hiddenView = (TextView) contentConvertView
                            .findViewById(R.id.clearSearchBtn);
                    ImageView addButton = (ImageView) contentConvertView
                            .findViewById(R.id.search_btn);
                    final RelativeLayout addLayout = (RelativeLayout) contentConvertView
                            .findViewById(R.id.search_btnLayout);
                    final TextView marketTagView = (TextView) contentConvertView
                            .findViewById(R.id.marketImg);
                    nameView.setVisibility(View.VISIBLE);
                    hiddenView.setVisibility(View.GONE);
                    // Name and code go on two lines, and formatSubText receives the code along
                    // with the gray color and size 12. Names longer than 16 characters drop to
                    // size 12, others use 16: a 17-character name gets 12, a 16-character one gets
                    // 16.
                    String content12 = data.getStockname() + "\n" + data.getStockcode();
                    if (data.getStockname().length() > 16)
                    {
                        nameView.setTextSize(12);
                    }
                    else
                    {
                        nameView.setTextSize(16);
                    }
                    nameView.setText(ChangeColorUtil.formatSubText(content12, data.getStockcode(), R.color.color_gray_text, 12));

                    // The inner code captured here drives the favorite check and the logged-out
                    // add below.
                    final String code = data.getInnercode();
                    if (FavoriteManager.isFavorite(code, 0))
                    {
                        addButton.setBackgroundResource(R.drawable.addsuccess);
                        addLayout.setEnabled(false);
                    }
                    else
                    {
                        addButton.setBackgroundResource(R.drawable.add);
                        addLayout.setEnabled(true);
                    }
                    // Tag chain: the add layout holds the button, and the button holds the row
                    // data, so the click handler reaches the image it must repaint through
                    // view.getTag().
                    addButton.setTag(data);
                    addLayout.setTag(addButton);
                    addLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            lastClickedAddView = view;
                            clickedAddImage = (ImageView) view.getTag();

                            // Logged in: request 30 is sent and the fund is marked locally at
                            // once, and updateViewData later shows the server's answer; this path
                            // checks no 200 cap. Logged out: the local count is checked first, so
                            // a count of 199 allows the add and 200 shows the limit toast and
                            // returns. Disabling the layout blocks a second add from the same row.
                            if (UserManager.isLoggedIn())
                            {
                                FavoriteManager.requestAddFavorite(FundSearchBuyActivity.this, 30, data.getInnercode(), data.getMarket(), 0, "");
                                FavoriteManager.addFavorite(data.getInnercode(), 0);
                                clickedAddImage.setBackgroundResource(R.drawable.addsuccess);
                                view.setEnabled(false);
                                return;
                            }
                            else
                            {
                                // 超过200只股票不允许添加
                                if (FavoriteManager.getFavoriteCount(0) >= 200)
                                {
                                    ToastTool.showToast("最多只能添加200只自选基金");
                                    return;
                                }
                                FavoriteManager.addFavorite(code, 0);
                                clickedAddImage.setBackgroundResource(R.drawable.addsuccess);
                                view.setEnabled(false);
                                ToastTool.showToast("已添加至自选 ");

                            }


                        }
                    });
                    addButton.setVisibility(View.VISIBLE);
                    addLayout.setVisibility(View.VISIBLE);

                    // Market "19" or "20" gets one label and color, and "100" gets another. Other
                    // markets leave the tag as inflated.
                    if (data.getMarket().equals("19") || data.getMarket().equals("20"))
                    {

                        marketTagView.setVisibility(View.VISIBLE);
                        marketTagView.setText("基金");
                        marketTagView.setBackgroundColor(getResColor(R.color.color_fund));
                    }
                    else if (data.getMarket().equals("100"))
                    {
                        marketTagView.setVisibility(View.VISIBLE);
                        marketTagView.setText("组合");
                        marketTagView.setBackgroundColor(getResColor(R.color.color_hgt));
                    }

                    // Tapping anywhere else on the row opens the detail screen with the same
                    // fields used by the search-hit click.
                    contentConvertView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            PlateNavigator.openFundDetail(
                                    MarketTypeManager.getStockType(data.getMarket()), data.getInnercode(), data.getStockcode(), data.getStockname(), data.getMarket(), "real"

                            );
                        }
                    });

                }
                else if (60 == intentid)
                {
                    // Reads the slots saveHistoryItem writes: name is the display name, topicId
                    // the stock code, imageUri the inner code and content the market, so a history
                    // row looks and acts like a hot-fund row.
                    DraftLocalData draftLocalData = (DraftLocalData) listData.get(i);
                    contentConvertView = inflater.inflate(resid, null);
                    TextView nameView = (TextView) contentConvertView
                            .findViewById(R.id.search_stockView);
                    TextView hiddenView = (TextView) contentConvertView
                            .findViewById(R.id.clearSearchBtn);
                    ImageView addButton = (ImageView) contentConvertView
                            .findViewById(R.id.search_btn);
                    final RelativeLayout addLayout = (RelativeLayout) contentConvertView
                            .findViewById(R.id.search_btnLayout);
                    final TextView marketTagView = (TextView) contentConvertView
                            .findViewById(R.id.marketImg);
                    nameView.setVisibility(View.VISIBLE);
                    hiddenView.setVisibility(View.GONE);
                    String content12 = draftLocalData.getName() + "\n" + draftLocalData.getTopicId();
                    if (draftLocalData.getName().length() > 16)
                    {
                        nameView.setTextSize(12);
                    }
                    else
                    {
                        nameView.setTextSize(16);
                    }
                    nameView.setText(ChangeColorUtil.formatSubText(content12, draftLocalData.getTopicId(), R.color.color_gray_text, 12));

                    final String code = draftLocalData.getImageUri();

                    if (FavoriteManager.isFavorite(code, 0))
                    {
                        addButton.setBackgroundResource(R.drawable.addsuccess);
                        addLayout.setEnabled(false);
                    }
                    else
                    {
                        addButton.setBackgroundResource(R.drawable.add);
                        addLayout.setEnabled(true);
                    }
                    addButton.setTag(draftLocalData);
                    addLayout.setTag(addButton);
                    addLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            lastClickedHotAddView = view;
                            clickedHotAddImage = (ImageView) view.getTag();

                            if (UserManager.isLoggedIn())
                            {
                                // Same two-path add as the hot rows, with imageUri as the inner
                                // code and content as the market sent with request 30.
                                FavoriteManager.requestAddFavorite(FundSearchBuyActivity.this, 30, draftLocalData.getImageUri(), draftLocalData.getContent(), 0, "");
                                FavoriteManager.addFavorite(draftLocalData.getImageUri(), 0);
                                clickedHotAddImage.setBackgroundResource(R.drawable.addsuccess);
                                view.setEnabled(false);
                                return;
                            }
                            else
                            {
                                // 超过200只股票不允许添加
                                if (FavoriteManager.getFavoriteCount(0) >= 200)
                                {
                                    ToastTool.showToast("最多只能添加200只自选基金");
                                    return;
                                }
                                FavoriteManager.addFavorite(code, 0);
                                clickedHotAddImage.setBackgroundResource(R.drawable.addsuccess);
                                view.setEnabled(false);
                                ToastTool.showToast("已添加至自选 ");

                            }


                        }
                    });
                    addButton.setVisibility(View.VISIBLE);
                    addLayout.setVisibility(View.VISIBLE);

                    // The market comes from content here, so the tag rules match those of the hot
                    // rows.
                    if (draftLocalData.getContent().equals("19") || draftLocalData.getContent().equals("20"))
                    {

                        marketTagView.setVisibility(View.VISIBLE);
                        marketTagView.setText("基金");
                        marketTagView.setBackgroundColor(getResColor(R.color.color_fund));
                    }
                    else if (draftLocalData.getContent().equals("100"))
                    {
                        marketTagView.setVisibility(View.VISIBLE);
                        marketTagView.setText("组合");
                        marketTagView.setBackgroundColor(getResColor(R.color.color_hgt));
                    }

                    contentConvertView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // Rebuilds the detail call from the stored slots, with the market also
                            // driving the stock type.
                            PlateNavigator.openFundDetail(
                                    MarketTypeManager.getStockType(draftLocalData.getContent()), draftLocalData.getImageUri(), draftLocalData.getTopicId(), draftLocalData.getName(), draftLocalData.getContent(), "real"

                            );
                        }
                    });

                }
                // Both modes append the row built in this iteration.
                layout.addView(contentConvertView);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Caches the child views of one recycled row, kept as the row view's tag so getView calls
     * findViewById only on first inflation.
     */
    public final class SearchItemHolder
    {
        TextView nameView, hiddenView;
        ImageView addButton;
        TextView marketTagView;
        RelativeLayout addLayout;
    }

    /**
     * Reads the activity's searchResults field rather than its own copy, so whoever replaces that
     * field must call notifyDataSetChanged, as handler does.
     */
    private class SearchResultAdapter extends BaseAdapter
    {
        private LayoutInflater inflater;
        private Context context;

        public SearchResultAdapter(Context context)
        {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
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
        public int getCount()
        {
            // The row count follows the live field, so it shrinks to zero as soon as an empty
            // reply is stored.
            int count = searchResults.size();
            return count;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent)
        {
            SearchItemHolder searchItemHolder = null;
            // A null convertView means a fresh row, which is inflated and given a holder. A
            // recycled row brings back its holder from the tag, and every field below is then
            // rebound.
            if (convertView == null)
            {
                searchItemHolder = new SearchItemHolder();
                convertView = this.inflater.inflate(R.layout.searchitem, null);
                searchItemHolder.nameView = (TextView) convertView
                        .findViewById(R.id.search_stockView);
                searchItemHolder.hiddenView = (TextView) convertView
                        .findViewById(R.id.clearSearchBtn);
                searchItemHolder.addButton = (ImageView) convertView
                        .findViewById(R.id.search_btn);
                searchItemHolder.addLayout = (RelativeLayout) convertView
                        .findViewById(R.id.search_btnLayout);
                searchItemHolder.marketTagView = (TextView) convertView
                        .findViewById(R.id.marketImg);
                convertView.setTag(searchItemHolder);

            }
            else
            {
                searchItemHolder = (SearchItemHolder) convertView.getTag();
            }
            try
            {
                SearchResponse.SearchData data = searchResults.get(index);
                searchItemHolder.nameView.setVisibility(View.VISIBLE);
                searchItemHolder.hiddenView.setVisibility(View.GONE);
                // Example: name "Alpha" with code "000001" gives "Alpha  ( 000001 )", and the
                // 16-character rule picks the text size from the name alone.
                String content12 = data.getStockname() + "  ( " + data.getStockcode() + " )";
                if (data.getStockname().length() > 16)
                {
                    searchItemHolder.nameView.setTextSize(12);
                }
                else
                {
                    searchItemHolder.nameView.setTextSize(16);
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(content12);
                ColorStateList colorStateList = context.getResources().getColorStateList(R.color.color_quote_value_red);
                // 关键词高亮
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(colorStateList.getDefaultColor());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
                // Pattern.quote makes the typed text match literally, so typing "1.5" highlights
                // only "1.5" and not "105". The empty-string check stops the loop, since an empty
                // pattern would match at every position.
                Pattern pattern = Pattern.compile(Pattern.quote(searchtext));
                Matcher matcher = pattern.matcher(content12);
                while (matcher.find() && !searchtext.equals(""))
                {
                    builder.setSpan(backgroundColorSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(foregroundColorSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                searchItemHolder.nameView.setText(builder);

                // Captured at bind time for the favorite check and the logged-out add of this
                // item.
                final String code = data.getInnercode();

                if (FavoriteManager.isFavorite(code, 0))
                {
                    searchItemHolder.addButton
                            .setBackgroundResource(R.drawable.addsuccess);
                    searchItemHolder.addLayout.setEnabled(false);
                }
                else
                {
                    searchItemHolder.addButton
                            .setBackgroundResource(R.drawable.add);
                    searchItemHolder.addLayout.setEnabled(true);
                }
                // The listener is set again on each bind, and the tag chain points at the item
                // bound now.
                searchItemHolder.addButton.setTag(data);
                searchItemHolder.addLayout.setTag(searchItemHolder.addButton);
                searchItemHolder.addLayout
                        .setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                lastClickedView = view;
                                clickedAddButton = (ImageView) view.getTag();
                                // The data is read back from the tag at click time, so a recycled
                                // row acts on the item it currently shows.
                                SearchResponse.SearchData data = (SearchResponse.SearchData) clickedAddButton.getTag();
                                if (UserManager.isLoggedIn())
                                {
                                    FavoriteManager.requestAddFavorite(FundSearchBuyActivity.this, 30, data.getInnercode(), data.getMarket(), 0, "");
                                    FavoriteManager.addFavorite(data.getInnercode(), 0);
                                    clickedAddButton.setBackgroundResource(R.drawable.addsuccess);
                                    view.setEnabled(false);
                                    return;
                                }
                                else
                                {
                                    // 超过200只股票不允许添加
                                    if (FavoriteManager.getFavoriteCount(0) >= 200)
                                    {
                                        ToastTool.showToast("最多只能添加200只自选基金");
                                        return;
                                    }
                                    FavoriteManager.addFavorite(code, 0);
                                    clickedAddButton.setBackgroundResource(R.drawable.addsuccess);
                                    view.setEnabled(false);
                                    ToastTool.showToast("已添加至自选 ");
                                }

                            }
                        });
                searchItemHolder.addButton.setVisibility(View.VISIBLE);
                searchItemHolder.addLayout.setVisibility(View.VISIBLE);

                // Same market rules as the rows in setListData: "19"/"20" share one label and
                // color, "100" has another.
                if (data.getMarket().equals("19") || data.getMarket().equals("20"))
                {

                    searchItemHolder.marketTagView.setVisibility(View.VISIBLE);
                    searchItemHolder.marketTagView.setText("基金");
                    searchItemHolder.marketTagView.setBackgroundColor(getResColor(R.color.color_fund));
                }
                else if (data.getMarket().equals("100"))
                {
                    searchItemHolder.marketTagView.setVisibility(View.VISIBLE);
                    searchItemHolder.marketTagView.setText("组合");
                    searchItemHolder.marketTagView.setBackgroundColor(getResColor(R.color.color_hgt));
                }


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * 保存到历史
     */
    private void saveHistoryItem(String code, String secondCode, String content, String market)
    {
        // Stores the inner code in imageUri, the name in name, the stock code in topicId and the
        // market in content. Mode 60 of setListData reads the same slots back, so the two must
        // change together. Whether duplicates are merged is up to DraftStorage.saveDraft.
        DraftLocalData draftLocalData = new DraftLocalData();
        draftLocalData.setImageUri(code);
        draftLocalData.setName(content);
        draftLocalData.setTopicId(secondCode);
        draftLocalData.setContent(market);
        DraftStorage.saveDraft(key, draftLocalData);
    }


    @Override
    protected void updateViewData(int requestId, String json)
    {
        super.updateViewData(requestId, json);
        // Reply to the logged-in favorite add. An unparseable reply is ignored; success shows the
        // added toast, and failure shows the server's info text.
        if (requestId == 30)
        {
            CommonData commonData = CommonDataParser.parseCommonData(json);
            if (null == commonData) return;
            if (commonData.isSuccessBoo())
            {
                ToastTool.showToast("已添加至自选 ");
            }
            else
                ToastTool.showToast(commonData.getInfo());

        }
        else if (requestId == 214)
        {

            // An unparseable reply is ignored, so the current hits stay on screen.
            SearchResponse searchResponse = CommonDataParser.parseObject(json, SearchResponse.class);
            if (null == searchResponse) return;
            // Drop any reply whose search key differs from what the box holds now. Without this, a
            // slow reply to an earlier keystroke could overwrite the results for newer text. The
            // request sends the trimmed text, so the key is compared with the trimmed box text.
            if (!searchEditText.getText().toString().trim().equals(searchResponse.getSearchKey())) return;
            // The whole list is swapped, then message 0 makes handler show the results and redraw
            // the adapter.
            searchResults = searchResponse.getSearchList();
            Message msg = new Message();
            msg.what = 0;
            handler.sendMessage(msg);
        }

    }
}
