/*
 * Shows one stock holding, its trade history, the trader who holds it, an optional follow plan and
 * a comment thread, all in one list whose first item is an inflated header. Views are looked up in
 * onCreate, and server responses arrive in updateViewData, split by request ID: request 54 fills
 * the header, 521 pages comments in, 68 sets the follow button, 46 confirms a follow change and
 * 522 confirms a posted comment. Comment paging uses the shared pageIndex and boundaryId fields.
 * Stock fields saved from request 54 are read later by the stock, buy and sell click handlers.
 */
package com.talrevel.stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import json2.DelegateHistoryParser;
import json2.JsonParser;
import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.entity.HistoryData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PositionBasic;
import com.talrevel.stock.data.entity.PositionResponse;
import com.talrevel.stock.data.entity.TradeCommentData;
import com.talrevel.stock.data.entity.TradeCommentsResponse;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.HistoryAdapter;
import com.talrevel.stock.ui.component.NoScrollRecyclerView;
import com.talrevel.stock.ui.component.TradeCommentAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.face.FacePanel;
import app.color.QuoteFormatter;
import app.ui.util.FloatingPanel;
import app.ui.util.KeyboardUtil;

import util3.AppManager;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//持仓
public class PositionActivity extends SystemBasicRecyclerActivity {

    /**
     * Shown inside the header only when the first page of comments comes back empty, and hidden
     * again once a first page has items.
     */
    View emptyDataLayout3;// 头部
    View headerView;
    private View mainTitleLayout;
    View bottomLayout;
    View stockLayout; //股票名称布局
    TextView stockNameView, stockCodeView;
    TextView nowPriceView, updownPriceView, updownRateView;
    TextView key1View, key2View, value1View, value2View;
    TextView key3View, key4View, key5View, key6View, key7View, key8View, value3View, value4View, value5View, value6View, value7View, value8View;

    View userLayout; //用户信息布局
    ImageView userImg; //用户头像
    TextView userNameView; //用户名称
    TextView monthYieldView; //月收益率
    TextView winRateView; //胜率
    TextView followBtn; //关注按钮

    View planLayout;
    TextView planStatusView;

    /**
     * A value of 1 means the next comment response replaces the list, and anything higher means it
     * is appended.
     */
    int pageIndex = 1;
    /**
     * Cursor sent as boundaryId with each comment request, starting from "0". After each response
     * it holds the server's minimum boundary ID, so the next page continues below it.
     */
    String boundaryId = "0";

    /**
     * Paired by index with planValueIds, so slot i shows key i and value i of the plan's key/value
     * list.
     */
    private int[] planKeyIds = new int[]{R.id.plan_key1_tv, R.id.plan_key2_tv,
            R.id.plan_key3_tv};
    private int[] planValueIds = new int[]{R.id.plan_value1_tv, R.id.plan_value2_tv,
            R.id.plan_value3_tv};

    /**
     * relation is filled from the request 68 response; "1" or "2" counts as already following,
     * both for the button text and for the follow toggle.
     */
    String relation, listId, stockName, stockCode, innerCode, stockMarket, isShgt;
    PositionResponse.PositionUserInfo userInfo;
    ArrayList<HistoryData> historyList;
    View moreLayout;


    NoScrollRecyclerView adjustListView;
    HistoryAdapter adjustAdapter;


    TradeCommentAdapter tradeCommentAdapter;

    View titleView, titleSpaceLine;

    EditText msgContentEdit; // 回复内容编辑框
    View emojiBtn; // 表情按钮
    View sendBtn; // 发送按钮
    private FacePanel faceHelper; // 表情工具类
    private View faceLayout; // 表情布局

    /**
     * Set to 1 only when the previous screen was ReplymeActivity; the first non-empty comment
     * response then scrolls past the header once and resets it to -1.
     */
    private int pendingScroll = -1;


    private boolean needFocus = true;

    /**
     * Both listeners are created in the instance initializer so they exist before initView and
     * bindListeners attach them to views.
     */
    View.OnTouchListener touchListener;
    View.OnClickListener clickListener;
    {


        // Touching the comment list hides the send button, the soft keyboard and the emoji panel.
        // Returning false lets the list still handle the scroll.
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sendBtn.setVisibility(View.GONE);
                StringUtils2.hideSoftInput(PositionActivity.this,msgContentEdit);
                scrollToBottom();
                return false;
            }
        };
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One listener serves every clickable view, so the branch is chosen by the clicked
                // view's ID.
                int viewId = v.getId();
                if (viewId == R.id.stockLayout) {
                    int type = StockMarketUtils.getStockTypeCode(stockMarket);
                    WebPageLauncher.openFundOrStock(type, innerCode, stockCode, stockName, stockMarket);
                } else if (viewId == R.id.follow_btn) {
                    // Without a known user ID there is nobody to follow or unfollow.
                    if (userInfo == null || StringUtils2.isNull(userInfo.getUserID())) {
                        return;
                    }
                    // Sends a remove when the current relation is "1" or "2", otherwise an add.
                    // The result comes back as request 46.
                    if ("1".equals(relation) || "2".equals(relation)) {
                        WebPageLauncher.requestOperate(46, "del", userInfo.getUserID());

                    } else {
                        WebPageLauncher.requestOperate(46, "add", userInfo.getUserID());
                    }

                } else if (viewId == R.id.user_layout) {
                    // userInfo is not checked here because this listener is only attached to
                    // user_layout after userInfo has been found non-null.
                    WebPageLauncher.openPersonPage(50, userInfo.getUserID(), userInfo.getUserName(), true);
                } else if (viewId == R.id.more_layout) {
                    // Hands the whole history list to the next screen, while the header shows it
                    // only in the embedded list.
                    Intent intent = new Intent(PositionActivity.this, PositionAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", historyList);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else if (viewId == R.id.buy_btn) {
                    // A true result ends the click, so no trade screen opens until the user is
                    // logged in or bound.
                    if (UserSession.checkLoginOrBind(PositionActivity.this)) {
                        return;
                    }
                    // Built from the stock fields saved by the request 54 response. Before that
                    // response they are still null, but the buy and sell buttons are not wired
                    // until then.
                    ActivityRequestContext mActivityRequestContext = ActivityRequestFactory
                            .newStockRequest(-1, "", stockCode, stockName, stockMarket);
                    // Marks the trade as the viewer's own when the holder shown here is the
                    // current user.
                    if (userInfo != null && UserSession.isCurrentUser(userInfo.getUserID())) {
                        mActivityRequestContext.setUserTradeType(1);
                    }
                    // 0 is the buy direction here; the sell branch below sets 1.
                    mActivityRequestContext.setBuySellType(0);
                    // These markets go to the foreign trade screen and skip the broker helper
                    // entirely.
                    if (StockMarketUtils.isHkOrEtfType(stockMarket) || stockMarket.equals("7")) {
                        ForeignTradeManager.openBuyActivity(PositionActivity.this, 0, "",
                                stockCode, stockName, stockMarket);
                    } else {
                        // The helper gets the first chance to open a trade screen. Only when it
                        // returns false does the app's own TradeActivity open with the prepared
                        // request.
                        if (!BrokerTradeHelper.openTradeActivityIfAllowed(isShgt, 0,
                                PositionActivity.this, mActivityRequestContext)) {
                            moveNextActivity(TradeActivity.class, mActivityRequestContext);
                        }
                    }
                } else if (viewId == R.id.sell_btn) {
                    if (UserSession.checkLoginOrBind(PositionActivity.this)) {
                        return;
                    }
                    ActivityRequestContext mActivityRequestContext = ActivityRequestFactory
                            .newStockRequest(-1, "", stockCode, stockName, stockMarket);
                    if (userInfo != null && UserSession.isCurrentUser(userInfo.getUserID())) {
                        mActivityRequestContext.setUserTradeType(1);
                    }
                    // Mirrors the buy branch with direction 1 in both the request context and the
                    // foreign trade call.
                    mActivityRequestContext.setBuySellType(1);
                    if (StockMarketUtils.isHkOrEtfType(stockMarket) || stockMarket.equals("7")) {
                        ForeignTradeManager.openBuyActivity(PositionActivity.this, 1, "",
                                stockCode, stockName, stockMarket);
                    } else {
                        if (!BrokerTradeHelper.openTradeActivityIfAllowed(isShgt, 1,
                                PositionActivity.this, mActivityRequestContext)) {
                            moveNextActivity(TradeActivity.class, mActivityRequestContext);
                        }
                    }
                } else if (viewId == R.id.emoji_btn) { // 表情按钮
                    // Opening the emoji panel also shows the send button, which is otherwise shown
                    // only when the edit box is tapped.
                    sendBtn.setVisibility(View.VISIBLE);
                    toggleEmojiPanel();
                } else if (viewId == R.id.sendBtn) { // 发送评论按钮
                    if (UserSession.checkLoginOrBind(PositionActivity.this)) {
                        return;
                    }

                    // The trimmed text is used only for the blank check. sendComment reads the
                    // edit box again untrimmed, so it must run before the box is cleared below.
                    String content = msgContentEdit.getText().toString().trim();
                    if (StringUtils2.isNull(content)) {
                        return;
                    }
                    sendComment();
                    // Clearing happens right after the request is queued, before the request 522
                    // response arrives.
                    msgContentEdit.getText().clear();
                    StringUtils2.hideSoftInput(PositionActivity.this, msgContentEdit);
                    scrollToBottom();
                }
            }
        };
    }


    /**
     * Posted 500 ms after a comment is accepted, so the list is reloaded from the first page with
     * the new comment included.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            requestTradeComments();
        }
    };


    /**
     * Bridges the emoji panel to the comment box: selected faces go in at the cursor, and delete
     * removes a character or a whole bracketed tag.
     */
    FacePanel.FaceOperateListener faceOperateListener = new FacePanel.FaceOperateListener() {

        @Override
        public void onFaceSelected(SpannableString spanStr) {
            if (spanStr != null) {
                // The span is inserted at the selection start, so a face typed into the middle of
                // the text keeps the text around it.
                int index = msgContentEdit.getSelectionStart();
                Editable edit = msgContentEdit.getText();// 获取EditText的文字
                edit.insert(index, spanStr);// 光标所在位置插入文字

            }
        }

        @Override
        public void onDeleteClick() {
            // A bracketed tag is removed whole only when the text from the character before the
            // cursor to the end is exactly "]". Then everything from the last "[" up to the cursor
            // is deleted. For "hi[smile]" with the cursor at 9, characters 2 to 9 go and "hi"
            // remains.
            int selection = msgContentEdit.getSelectionStart();

            String text = msgContentEdit.getText().toString();
            if (selection > 0) {
                String text2 = text.substring(selection - 1);
                if ("]".equals(text2)) {
                    int start = text.lastIndexOf("[");
                    if (start >= 0) {
                        int end = selection;
                        msgContentEdit.getText().delete(start, end);
                        return;
                    }
                }
                // Otherwise only the single character before the cursor is removed. When the
                // cursor is at 0, nothing is deleted.
                msgContentEdit.getText().delete(selection - 1, selection);

            }

        }
    };


    @Override
    protected void setLayout() {
        // Supplies the layout for the base class.
        setContentView(R.layout.position1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because bindListeners attaches to views that it looks up.
        initView();
        initData();
        bindListeners();
    }

    private void initData() {
        // The ID of the incoming request identifies which holding's comments to load and post to.
        listId = initRequest.getId();
        // Arriving from ReplymeActivity means the user came for the comments, so the first loaded
        // page scrolls past the header.
        if (AppManager.getInstance().isPreviousActivity(ReplymeActivity.class)) {
            pendingScroll = 1;
        }
        requestTradeComments();
    }

    @Override
    protected void refreshData() {
        // Re-sends the screen's initial request and then the comment request, so the header and
        // comments reload together.
        addRequestToRequestCache(initRequest);
        requestTradeComments();
    }

    private void initView() {
        mainTitleLayout = findViewById(R.id.main_title_layout);
        // Inflated with no parent because the list adapter owns it as a header view.
        headerView = LayoutInflater.from(this).inflate(R.layout.position_header, null);
        emptyDataLayout3 = headerView.findViewById(R.id.emptyDataLayout);
        userLayout = headerView.findViewById(R.id.user_layout);
        userImg = (ImageView) headerView.findViewById(R.id.user_img);
        userNameView = (TextView) headerView.findViewById(R.id.user_name);
        monthYieldView = (TextView) headerView.findViewById(R.id.month_yield);
        winRateView = (TextView) headerView.findViewById(R.id.win_rate);
        followBtn = (TextView) headerView.findViewById(R.id.follow_btn);

        stockLayout = headerView.findViewById(R.id.stockLayout);
        stockNameView = (TextView) headerView.findViewById(R.id.stock_name);
        stockCodeView = (TextView) headerView.findViewById(R.id.stock_code);
        nowPriceView = (TextView) headerView.findViewById(R.id.now_price_tv);
        updownPriceView = (TextView) headerView.findViewById(R.id.updownPrice);
        updownRateView = (TextView) headerView.findViewById(R.id.updownRate);

        key1View = (TextView) headerView.findViewById(R.id.key1_tv);
        key2View = (TextView) headerView.findViewById(R.id.key2_tv);
        key3View = (TextView) headerView.findViewById(R.id.key3_tv);
        key4View = (TextView) headerView.findViewById(R.id.key4_tv);
        key5View = (TextView) headerView.findViewById(R.id.key5_tv);
        key6View = (TextView) headerView.findViewById(R.id.key6_tv);
        key7View = (TextView) headerView.findViewById(R.id.key7_tv);
        key8View = (TextView) headerView.findViewById(R.id.key8_tv);
        value1View = (TextView) headerView.findViewById(R.id.value1_tv);
        value2View = (TextView) headerView.findViewById(R.id.value2_tv);
        value3View = (TextView) headerView.findViewById(R.id.value3_tv);
        value4View = (TextView) headerView.findViewById(R.id.value4_tv);
        value5View = (TextView) headerView.findViewById(R.id.value5_tv);
        value6View = (TextView) headerView.findViewById(R.id.value6_tv);
        value7View = (TextView) headerView.findViewById(R.id.value7_tv);
        value8View = (TextView) headerView.findViewById(R.id.value8_tv);

        planLayout = headerView.findViewById(R.id.plan_layout);
        planStatusView = (TextView) headerView.findViewById(R.id.plan_status_tv);

        moreLayout = headerView.findViewById(R.id.more_layout);


        // buyBtn and sellBtn live in the header; their fields are declared further down with
        // editLayout.
        buyBtn = headerView.findViewById(R.id.buy_btn);
        sellBtn = headerView.findViewById(R.id.sell_btn);

        titleView = headerView.findViewById(R.id.title_tv);
        titleSpaceLine = headerView.findViewById(R.id.title_space_line);

        bottomLayout = findViewById(R.id.bottomLayout);
        editLayout = findViewById(R.id.editLayout);
        msgContentEdit = (EditText) findViewById(R.id.msgContent);
        emojiBtn = findViewById(R.id.emoji_btn);
        sendBtn = findViewById(R.id.sendBtn);
        faceLayout = findViewById(R.id.faceLayout);


        // Embedded list for trade history inside the header; its rows come from the history entry
        // of the request 54 response.
        adjustAdapter = new HistoryAdapter(this,true);
        adjustListView = (NoScrollRecyclerView) headerView.findViewById(R.id.adjust_position_listview);
        adjustListView.setAdapter(adjustAdapter);
        adjustListView.setLayoutManager(new LinearLayoutManager(this));



        // Turns off focus-in-touch mode on the comment list.
        recyclerView.setFocusableInTouchMode(false);
        tradeCommentAdapter = new TradeCommentAdapter(this,1);
        // The plain comment adapter is wrapped so the header can sit above the comments as the
        // first list item.
        adapter = new LRecyclerViewAdapter(tradeCommentAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.addHeaderView(headerView);
        //手指滚动listView时
        recyclerView.setOnTouchListener(touchListener);

        // On the primary channel the comment feature is switched off. Paging is ended, the title
        // and input bar are hidden, and requestTradeComments returns without sending anything.
        if (ChannelConfig.isPrimaryChannel()) {
            setEnd();
            titleView.setVisibility(View.GONE);
            titleSpaceLine.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleSpaceLine.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }


    }

    private void scrollToBottom() {
        // Despite its name, this does not scroll. It posts the emoji panel's hide runnable to run
        // after 100 ms.
        faceLayout.postDelayed(FloatingPanel.create(PositionActivity.this, faceLayout).hideRunnable, 100L);
    }

    private void bindListeners() {
        // Tapping the edit box shows the send button, hides the emoji panel and raises the
        // keyboard.
        msgContentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only on ACTION_UP runs this once per tap instead of on every move event.
                // Returning false keeps the box's normal cursor handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    sendBtn.setVisibility(View.VISIBLE);
                    scrollToBottom();
                    StringUtils2.showSoftInput(PositionActivity.this,msgContentEdit);
                }
                return false;
            }
        });
        emojiBtn.setOnClickListener(clickListener);
        sendBtn.setOnClickListener(clickListener);
    }

    /**
     * Assigned in initView.
     */
    View editLayout, buyBtn, sellBtn;

    @Override
    protected void pullDownRefresh() {
        // Resetting both cursors before refreshData makes the next comment response replace the
        // list instead of appending to it.
        pageIndex = 1;
        boundaryId = "0";
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // boundaryId keeps the value from the last response, so this fetches the page below the
        // comments already shown.
        pageIndex++;
        requestTradeComments();
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void updateViewData(int mRequestId, final String json) {
        // The base class handles the response first; each branch below then handles one request
        // ID.
        super.updateViewData(mRequestId, json);
        // Request 54 fills the header: holding figures, stock quote, history list, holder info and
        // plan.
        if (mRequestId == 54) {
            setList();
            // The same JSON is parsed twice: as a map for the basic and history lists, and as a
            // PositionResponse for the user and plan data.
            Map<String, Object> map = DelegateHistoryParser.parseMap(json);
            PositionResponse response = JsonParser.fromJson(json, PositionResponse.class);
            // A null map stops everything below, including the holder and plan parts that use the
            // other parse.
            if (map == null)
                return;
            // Only the first basic entry is used.
            List<PositionBasic> basics = (List<PositionBasic>) map.get("basic");
            if (basics != null && basics.size() > 0) {
                PositionBasic basic = basics.get(0);
                // An action amount of "0" switches the header to closed-holding mode. For example,
                // "0" gives the title "历史持仓-" plus the stock name, with buy and sell totals and
                // costs. Any other value gives "当前持仓-", with market value, cost and quantities.
                if (!basic.getActionAmount().equals("0")) {
                    titleNameView.setText("当前持仓-" + basic.getStockName());
                    key3View.setText("最新市值");
                    key4View.setText("每股成本");
                    key5View.setText("持仓数量");
                    key6View.setText("可卖数量");
                    key7View.setText("仓        位");
                    key8View.setText("建仓时间");

                    // Income and yield are colored by their sign.
                    value1View.setTextColor(QuoteFormatter.parseSignColor(basic.getFloatIncome()));
                    value1View.setText(basic.getFloatIncome());

                    value2View.setTextColor(QuoteFormatter.parseSignColor(basic.getFloatYield()));
                    value2View.setText(QuoteFormatter.formatPercent(basic.getFloatYield(), false));

                    value3View.setText(basic.getMarketTotalPrice());
                    value4View.setText(basic.getUnitPrice());
                    value5View.setText(basic.getPositionNum());
                    value6View.setText(basic.getTodaySellAmount());
                    value7View.setText(QuoteFormatter.formatPercent(basic.getPosition(), false));
                    // Only the first word of the trading time is shown.
                    value8View.setText(StringUtils2.firstWord(basic.getFirstTradingTime()));
                } else {
                    titleNameView.setText("历史持仓-" + basic.getStockName());
                    key3View.setText("累计买入量");
                    key4View.setText("累计卖出量");
                    key5View.setText("买入成本");
                    key6View.setText("卖出成本");
                    key7View.setText("建仓时间");
                    key8View.setText("清仓时间");

                    value1View.setTextColor(QuoteFormatter.parseSignColor(basic.getFloatIncome()));

                    value1View.setText(basic.getFloatIncome());

                    value2View.setTextColor(QuoteFormatter.parseSignColor(basic.getFloatYield()));
                    value2View.setText(QuoteFormatter.formatPercent(basic.getFloatYield(), false));

                    value3View.setText(basic.getBuyTotal());
                    value4View.setText(basic.getSellTotal());
                    value5View.setText(basic.getBuyUnitPrice());
                    value6View.setText(basic.getSellUnitPrice());
                    value7View.setText(StringUtils2.firstWord(basic.getFirstTradingTime()));
                    value8View.setText(StringUtils2.firstWord(basic.getLastTradingTime()));
                }
                // Saved for the stock, buy and sell click handlers, which build their requests
                // from these fields.
                stockName = basic.getStockName();
                stockCode = basic.getStockCode();
                innerCode = basic.getInnerCode();
                stockMarket = basic.getStockMarket();
                isShgt = basic.getIsSHGT();
                stockNameView.setText(stockName);
                stockCodeView.setText(stockCode);

                nowPriceView.setTextColor(QuoteFormatter.parseSignColor(basic.getUpdown()));
                nowPriceView.setText(basic.getUnitMarketPrice());
                updownPriceView.setTextColor(QuoteFormatter.parseSignColor(basic.getUpdown()));
                updownPriceView.setText(basic.getUpdownNum());
                updownRateView.setTextColor(QuoteFormatter.parseSignColor(basic.getUpdown()));
                updownRateView.setText(QuoteFormatter.formatPercent(basic.getUpdown(), false));


                // Listeners are attached only here, so these views do nothing until stock data has
                // arrived.
                stockLayout.setOnClickListener(clickListener);
                buyBtn.setOnClickListener(clickListener);
                sellBtn.setOnClickListener(clickListener);
            }
            // History goes to the embedded list whether or not basic data was present.
            historyList = (ArrayList<HistoryData>) map.get("history");
            adjustAdapter.setDataList(historyList);
            // The "more" entry appears only when there are more than two history rows; with two or
            // fewer it stays hidden.
            if (historyList != null && historyList.size() > 2) {
                moreLayout.setVisibility(View.VISIBLE);
                moreLayout.setOnClickListener(clickListener);
            } else {
                moreLayout.setVisibility(View.GONE);
            }

            //处理显示跟单员信息
            if (response == null)
                return;
            // Holder info is kept in a field because the follow and user click handlers and setBtn
            // read it.
            userInfo = response.getUserInfo();

            if (userInfo != null) {
                // The current user sees no holder card about themselves.
                if (UserSession.isCurrentUser(userInfo.getUserID())) {
                    userLayout.setVisibility(View.GONE);
                } else {
                    userLayout.setVisibility(View.VISIBLE);
                    // Fetches the viewer's relation to the holder, which arrives as request 68 and
                    // sets the follow button.
                    if (!StringUtils2.isNull(userInfo.getUserID()))
                        WebPageLauncher.requestOperate(68, "", userInfo.getUserID());
                    // Loads the holder's avatar into the header.
                    StringUtils2.loadImage(userInfo.getUserImg(), userImg, 4);
                    userNameView.setText(userInfo.getUserName());
                    monthYieldView.setText(userInfo.getMonthYield());
                    monthYieldView.setTextColor(QuoteFormatter.getPercentSignColor(userInfo.getMonthYield()));
                    winRateView.setText(userInfo.getWinRatio());
                    // The card and follow button become clickable only once a holder is known.
                    userLayout.setOnClickListener(clickListener);
                    followBtn.setOnClickListener(clickListener);
                }
            }

            //处理显示跟单信息
            if (response.getPlanData() != null && !StringUtils2.isNull(response.getPlanData().getDelegateID()) && !"0".equals(response.getPlanData().getDelegateID())
                    && response.getPlanData().getDic() != null) {
                // A plan counts as present only with a non-empty delegate ID other than "0" and a
                // non-null list of key/value pairs.
                planLayout.setVisibility(View.VISIBLE);
                List<KeyValueData> dic = response.getPlanData().getDic();
                // Fills at most three slots. For example, a list of 2 fills slots 0 and 1; a list
                // of 5 fills all three.
                int count = Math.min(dic.size(), planKeyIds.length);
                int index;
                for (index = 0; index < count; index++) {
                    TextView keyView = (TextView) headerView.findViewById(planKeyIds[index]);
                    TextView valueView = (TextView) headerView.findViewById(planValueIds[index]);
                    keyView.setText(dic.get(index).getKey());
                    valueView.setText(dic.get(index).getValue());
                    keyView.setVisibility(View.VISIBLE);
                    valueView.setVisibility(View.VISIBLE);
                }
                // 没有数据的计划项隐藏
                for (; index < planKeyIds.length; index++) {
                    // Slots left over after the fill loop are made invisible, not gone, so the
                    // layout keeps its spacing. With a list of 2, only slot 2 is hidden.
                    TextView keyView = (TextView) headerView.findViewById(planKeyIds[index]);
                    TextView valueView = (TextView) headerView.findViewById(planValueIds[index]);
                    keyView.setVisibility(View.INVISIBLE);
                    valueView.setVisibility(View.INVISIBLE);
                }
                // 第四项为计划状态
                if (dic.size() > 3 && !StringUtils2.isNull(dic.get(3).getValue())) {
                    // The fourth pair, when it exists and has a value, is shown as the plan status
                    // instead of in a slot.
                    planStatusView.setVisibility(View.VISIBLE);
                    planStatusView.setText(dic.get(3).getValue());
                } else {
                    planStatusView.setVisibility(View.GONE);
                }
            } else {
                // With no valid plan, the whole plan block is hidden.
                planLayout.setVisibility(View.GONE);
            }


        } else if (mRequestId == 521) {
            // Request 521 is the comment page sent by requestTradeComments.
            TradeCommentsResponse response = JsonParser.fromJson(json, TradeCommentsResponse.class);
            // Stored before the list is checked, so the next page request uses the new cursor even
            // when this page has no items.
            boundaryId = response.getMinBoundaryId();
            List<TradeCommentData> list = response.getData();

            // Later pages are appended. A returned boundary of "0" marks the last page and stops
            // pull-up paging.
            if (pageIndex > 1) {
                if ("0".equals(boundaryId)) {
                    setEnd();
                }
                setList();
                if (list == null)
                    return;
                tradeCommentAdapter.addAll(list);
            } else {
                setStart();
                // An empty first page shows the empty view inside the header and skips the
                // one-time scroll below.
                if (list == null || list.size() == 0) {
                    showKeyboard2();
                    emptyDataLayout3.setVisibility(View.VISIBLE);
                    return;
                }
                emptyDataLayout3.setVisibility(View.GONE);
                tradeCommentAdapter.setDataList(list);

            }
            // The scroll distance is the header height minus the title height, so the comment
            // title stays at the top. The pending scroll is cleared after the first page that has
            // items.
            if (!StringUtils2.isEmptyList(list)) {
                int distance = headerView.getHeight() - titleView.getHeight();
                if (pendingScroll == 1) {
                    recyclerView.smoothScrollBy(0, distance);
                }
                pendingScroll = -1;
            }


        } else if (mRequestId == 68) {
            // Request 68 returns the viewer's relation to the holder.
            FriendData friendData = UserDataParser.parseFriendData(json);
            if (friendData == null)
                return;
            // Saves the relation for the follow toggle and updates the button from it.
            setBtn(relation = friendData.getRelation());
        } else if (mRequestId == 46) {
            // Request 46 is the follow or unfollow result.
            UserData data = UserDataParser.parseUserData(json);
            if (data == null)
                return;
            if (userInfo == null || StringUtils2.isNull(userInfo.getUserID()))
                return;
            ToastTool.showToast(data.getMessage());
            // Asks for the relation again, so the button text reflects the change.
            WebPageLauncher.requestOperate(68, "", userInfo.getUserID());
        } else if (mRequestId == 522) { // 发表评论回调
            // Request 522 confirms a posted comment. Resetting the cursors makes the delayed
            // reload replace the list.
            pageIndex = 1;
            boundaryId = "0";
            // The reload runs after 500 ms, while the list scrolls to position 2, which counts the
            // wrapper's header.
            recyclerView.postDelayed(scrollRunnable, 500L);
            recyclerView.smoothScrollToPosition(2);
        }


    }

    /**
     * Shows "已关注" for relation "1" or "2" and "+关注" for anything else. The button is hidden when
     * the holder is the current user. Nothing changes while the relation or holder is still null.
     */
    public void setBtn(String re) {
        if (re == null || userInfo == null)
            return;
        if (!UserSession.isCurrentUser(userInfo.getUserID())) {
            followBtn.setVisibility(View.VISIBLE);

            if (re.equals("1") || re.equals("2")) {
                followBtn.setText("已关注");
            } else {
                followBtn.setText("+关注");
            }

        } else {
            followBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Loads one page of up to 20 comments for listId, starting from boundaryId. The response
     * arrives as request 521.
     */
    private void requestTradeComments() {
        if (ChannelConfig.isPrimaryChannel()) {
            return;
        }
        // Sends direction and order as -1 along with the cursor.
        List<KeyValueData> list = new ArrayList<KeyValueData>();
        list.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        list.add(new KeyValueData("category", "101"));
        list.add(new KeyValueData("listid", listId));
        list.add(new KeyValueData("boundaryId", boundaryId));
        list.add(new KeyValueData("direction", "-1"));
        list.add(new KeyValueData("order", "-1"));
        list.add(new KeyValueData("size", "20"));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(521);
        requestContext.setKeyValueDatas(list);
        addRequestToRequestCache(requestContext);
    }

    /**
     * Posts the edit box's full text as a comment on listId. The response arrives as request 522.
     */
    private void sendComment() {
        List<KeyValueData> list = new ArrayList<KeyValueData>();
        list.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        list.add(new KeyValueData("content", msgContentEdit.getText().toString()));
        list.add(new KeyValueData("category", "101"));
        list.add(new KeyValueData("listid", listId));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(522);
        requestContext.setKeyValueDatas(list);
        addRequestToRequestCache(requestContext);
    }


    /**
     * The face panel is created on first use only; FloatingPanel then toggles the face layout's
     * visibility.
     */
    private void toggleEmojiPanel() {
        if (faceHelper == null) {
            faceHelper = new FacePanel(PositionActivity.this, faceLayout);
            faceHelper.setFaceOpreateListener(faceOperateListener);
        }
        if (FloatingPanel.create(PositionActivity.this, faceLayout).isVisible()) {
            // When closing the emoji panel, the keyboard is brought back for the focused view
            // before the panel is hidden.
            KeyboardUtil.forceShowSoftInput(PositionActivity.this.getCurrentFocus());
            FloatingPanel.create(PositionActivity.this, faceLayout).hide();
        } else {
            FloatingPanel.create(PositionActivity.this, faceLayout).show();
        }
    }

    private void showKeyboard2() {
        if(needFocus == false){
            msgContentEdit.requestFocus();
            if(msgContentEdit.requestFocus()){
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.showSoftInput(msgContentEdit, InputMethodManager.SHOW_IMPLICIT);
            }
            needFocus=true;
        }

    }









}
