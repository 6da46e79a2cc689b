/*
 * Shows one simulated trading account: a header with account figures, a yield line chart and a
 * holdings pie chart, above a single list that mixes pending entrusts, current positions and
 * closed history. onCreate builds the views, reads the strategy and user ids, and asks for the
 * yield chart; onResume and pull-down ask for the account data (request 53), and pull-up asks for
 * further history pages (request 106). updateViewData handles results by flag number, fills the
 * fields and header views, and either rebuilds itemList or appends to it. viewHolderAtPosition and
 * onHolderBind choose and configure each row holder from the item's class. Whether the viewer owns
 * the account decides which header parts show, whether entrusts are listed and whether follow
 * status is requested.
 */
package com.talrevel.stock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.AccountData;
import com.talrevel.stock.data.entity.ClearStock;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.entity.TradeVirtualResponse;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.entity.YieldChartResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.StockChartHelper;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CircleImageView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.adapter2.EntrustViewHolder;
import app.adapter2.HistoryViewHolder;
import app.adapter2.ItemViewHolder;
import app.adapter2.MultiTypeAdapter;
import app.adapter2.PositionStockViewHolder;
import app.adapter2.ViewTypeListener;
import app.color.QuoteFormatter;
import com.github.mikephil.charting.data.PieData;
import json2.ClearStockParser;
import json2.JsonParser;
import json2.UserDataParser;
import span.SpanBuilder;
import util3.DialogHelper;
import util3.StringUtils2;
import util3.ViewResizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 模拟交易主页
 */
public class TradeVirtualActivity extends SystemBasicRecyclerActivity implements ViewTypeListener {

    /**
     * Id of the simulated account, sent as the id of requests 53 and 106 and as the "aid" value of
     * the yield chart request.
     */
    private String strategyId;
    /**
     * Owner of the account; compared with the session user to set isOwnAccount and sent with
     * request 53 and the follow requests.
     */
    private String userId;
    /**
     * Follow status from the flag 68 result; "1" or "2" count as already followed in both setBtn
     * and the follow click, and any other value counts as not followed.
     */
    private String relation;
    /**
     * Set once in initData; it decides header layout, whether entrusts enter the list and whether
     * follow status is requested.
     */
    private boolean isOwnAccount = false;
    /**
     * First element of the response's account list, or null until a flag 53 result with at least
     * one account arrives; the user image and user layout clicks do nothing while it is null.
     */
    private AccountData accountData;

    /**
     * Inner adapter holding the typed rows; it is wrapped by the LRecyclerViewAdapter that also
     * carries the header view.
     */
    private MultiTypeAdapter<Object> listAdapter;

    View userLayout;
    ImageView userImg;
    TextView nameTv;
    TextView dateTv;
    TextView descTv;
    TextView followBtn;

    TextView yieldTv;
    TextView equityTv;
    View rankLayout;
    TextView rankTv;

    View accountInfoLayout;
    TextView totalAssetsTv;
    TextView availableFundsTv;
    TextView yieldPriceTv;

    View btnLayout;
    View searchBtn;
    View tradeBtn;

    TextView value1Tv;
    TextView value2Tv;
    TextView value3Tv;
    TextView value4Tv;
    TextView value5Tv;
    TextView value6Tv;
    TextView value7Tv;
    TextView value8Tv;

    RadioGroup tabGroup;
    View pieView;
    TextView positionDescTv;
    PieChart pieChart;
    LinearLayout pieLayout;
    LinearLayout pieLegend;
    LineChart yieldChart;


    /**
     * Lists from the last flag 53 result; any of them may be null, and rebuildItemList skips a
     * null list.
     */
    private List<PositionStock> positionList;
    private List<ClearStock> historyList;
    private List<EntrustStock> delegateList;

    /**
     * Entrust whose cancel button was tapped last; onDialogClick reads its delegate id, so it must
     * be set before the confirm dialog is answered.
     */
    private EntrustStock selectedEntrust;

    TradeVirtualResponse response;
    YieldChartResponse yieldChartResponse;

    TradeVirtualResponse.PieChartData pieChartData;
    /**
     * Becomes true once the more row is tapped and is never reset here; while false at most
     * maxPositionPreview positions are listed.
     */
    private boolean showAllItems = false;
    /**
     * History page number; 1 means the first page came with request 53, and pullUpRefresh raises
     * it before asking for the next page.
     */
    private int pageIndex = 1;
    /**
     * Total history count as text from the response; onHolderBind parses it, so the empty default
     * gives no title count.
     */
    String historyListSize = "";
    final int maxPositionPreview = 5;
    /**
     * Rows in display order: entrusts, then positions, then history; viewHolderAtPosition and
     * onHolderBind index into it.
     */
    private List<Object> itemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData changes the visibility of header views that
        // initView looks up.
        initView();
        initData();
        setEvent();
    }

    private void initData() {
        // The ids come from the request context when one was passed and from intent extras
        // otherwise, as set by intentStart.
        if (initRequest == null) {
            strategyId = getIntent().getStringExtra("strategyId");
            userId = getIntent().getStringExtra("userId");
        }else{
            strategyId = initRequest.getId();
            userId = initRequest.getUserId();
        }
        isOwnAccount = UserSession.isCurrentUser(userId);



        // Own account: the owner header is hidden and the asset summary and the search and trade
        // buttons are shown; for another user's account it is the reverse.
        if (isOwnAccount) {
            userLayout.setVisibility(View.GONE);
            accountInfoLayout.setVisibility(View.VISIBLE);
            btnLayout.setVisibility(View.VISIBLE);
        } else {
            userLayout.setVisibility(View.VISIBLE);
            accountInfoLayout.setVisibility(View.GONE);
            btnLayout.setVisibility(View.GONE);
        }

        // Only the yield chart is asked for here; account data is first asked for by onResume,
        // which runs after onCreate.
        requestYieldChart();
    }
    private void initView(){
        titleNameView.setText(getIntent().getStringExtra("title"));
        mainTitleLine.setVisibility(View.GONE); //关闭底边分割线

        View head = findViewById(R.id.main_title_layout);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(head);
        ViewResizer.assistActivity(this);

        // The header is inflated without a parent and then added as a header of the wrapping
        // adapter, so all these views scroll with the list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.virtual_trade_header_3, null);
        userLayout = headerView.findViewById(R.id.user_layout);
        userImg = headerView.findViewById(R.id.user_img);
        nameTv = headerView.findViewById(R.id.tvName);
        dateTv = headerView.findViewById(R.id.tvDate);
        descTv = headerView.findViewById(R.id.user_desc);
        followBtn = headerView.findViewById(R.id.follow_btn);

        yieldTv = headerView.findViewById(R.id.yield_tv);
        equityTv = headerView.findViewById(R.id.equity_tv);
        rankLayout = headerView.findViewById(R.id.rank_layout);
        rankTv = headerView.findViewById(R.id.rank_tv);

        accountInfoLayout = headerView.findViewById(R.id.account_info_layout);
        totalAssetsTv = headerView.findViewById(R.id.total_assets_tv);
        availableFundsTv = headerView.findViewById(R.id.available_funds_tv);
        yieldPriceTv = headerView.findViewById(R.id.yield_price);

        btnLayout = headerView.findViewById(R.id.btn_layout);
        searchBtn = headerView.findViewById(R.id.search_btn);
        tradeBtn = headerView.findViewById(R.id.trade_btn);

        value1Tv = headerView.findViewById(R.id.value1);
        value2Tv = headerView.findViewById(R.id.value2);
        value3Tv = headerView.findViewById(R.id.value3);
        value4Tv = headerView.findViewById(R.id.value4);
        value5Tv = headerView.findViewById(R.id.value5);
        value6Tv = headerView.findViewById(R.id.value6);
        value7Tv = headerView.findViewById(R.id.value7);
        value8Tv = headerView.findViewById(R.id.value8);

        positionDescTv = headerView.findViewById(R.id.position_desc_tv);
        pieChart = headerView.findViewById(R.id.pie_chart);
        pieLayout = headerView.findViewById(R.id.pie_layout);
        pieLegend = headerView.findViewById(R.id.pie_legend);
        tabGroup = headerView.findViewById(R.id.tabs);
        pieView = headerView.findViewById(R.id.pieView);

        recyclerView.setFocusableInTouchMode(false);

        // clickListener is a field initialised at declaration, so it is already set when passed
        // here and serves both row and header clicks.
        listAdapter = new MultiTypeAdapter<>(this, this, clickListener);
        adapter = new LRecyclerViewAdapter(listAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.addHeaderView(headerView);

        yieldChart = headerView.findViewById(R.id.yield_chart);
        yieldChart.setNoDataText("暂无数据");
        yieldChart.setNoDataTextColor(Color.parseColor("#c7c7c7"));

        pieChart.setNoDataText("暂无数据");
        pieChart.setNoDataTextColor(Color.parseColor("#c7c7c7"));

        // The rank block is hidden on the primary channel and shown on every other one.
        if (ChannelConfig.isPrimaryChannel()) {
            rankLayout.setVisibility(View.GONE);
        } else {
            rankLayout.setVisibility(View.VISIBLE);
        }


        tabGroup.setOnCheckedChangeListener(this::onTabChecked);
    }



    /**
     * Starts this screen with the extras initData and initView read: user id, strategy id and the
     * title.
     */
    public static void intentStart(Context context, String userId, String strategyId, String title) {
        Intent intent = new Intent(context, TradeVirtualActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("strategyId", strategyId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Rebuilds the full list from the three source lists in a fixed order. For example, with 2
     * entrusts on the own account, 8 positions and showAllItems false, the list holds 2 entrusts,
     * the first 5 positions (subList(0, min(5, 8))), then all history.
     */
    private void rebuildItemList() {
        itemList.clear();

        // 0. 当前委托
        if (isOwnAccount && delegateList != null) {
            // Entrusts are listed only on the own account, which matches getDelegateCount
            // returning 0 for others so position indices stay aligned.
            itemList.addAll(delegateList);
        }

        // 1.当前仓位
        if (positionList != null) {
            if (showAllItems) {
                itemList.addAll(positionList);
            } else {
                int count = Math.min(maxPositionPreview, getPositionCount());
                itemList.addAll(positionList.subList(0, count));
            }
        }

        // 2.历史仓位
        if (historyList != null) {
            itemList.addAll(historyList);
        }

        listAdapter.setItems(itemList);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Number of entrust rows ahead of the positions; it checks the session user the same way
     * isOwnAccount is set and gives 0 when the list is null.
     */
    private int getDelegateCount() {
        boolean canDelegate = UserSession.isCurrentUser(userId);
        if (!canDelegate) {
            return 0;
        }
        return delegateList == null ? 0 : delegateList.size();
    }

    private int getPositionCount() {
        return positionList == null ? 0 : positionList.size();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.virtual_trade_layout);
    }

    @Override
    protected void itemClick(int index) {

    }

    /**
     * tab1 shows the yield line chart; any other checked id shows the pie chart block instead.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.tab1) {
            yieldChart.setVisibility(View.VISIBLE);
            pieView.setVisibility(View.GONE);
        } else {
            yieldChart.setVisibility(View.GONE);
            pieView.setVisibility(View.VISIBLE);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Row views carry their data item as the view tag, and each case casts the tag to the
            // type that row type shows.
            switch (v.getId()) {
                // 功能按钮
                case R.id.trade_btn:
                    moveNextActivity(FundSearchActivity.class, true);
                    break;
                case R.id.search_btn:
                    ActivityRequestContext requestContext = new ActivityRequestContext();
                    requestContext.setUserTradeType(1);
                    requestContext.setId(strategyId);
                    moveNextActivity(TradeSearchActivity.class, requestContext);
                    break;
                case R.id.follow_btn:
                    // Nothing happens without an owner id; otherwise a followed relation sends
                    // request 46 with "del" and any other relation sends it with "add".
                    if (StringUtils2.isEmpty(userId)) {
                        return;
                    }
                    if ("1".equals(relation) || "2".equals(relation)) {
                        AppNavigator.requestOperate(46, "del", userId);
                    } else {
                        AppNavigator.requestOperate(46, "add", userId);
                    }
                    break;
                case R.id.user_img:
                    if (accountData != null) {
                        // The image opens the person page with the id from the account data, while
                        // the user layout below uses the userId field.
                        AppNavigator.openPersonPage(50, accountData.getUserID(), accountData.getUserName(), true);
                    }
                    break;
                case R.id.user_layout:
                    if (accountData == null) {
                        return;
                    }
                    AppNavigator.openPersonPage(50, userId, accountData.getUserName(), true);
                    break;
                case R.id.trade_detail_btn:
                case R.id.history_comment_num:
                    ClearStock clearStock = (ClearStock) v.getTag();
                    AppNavigator.openPositionOrFund(54, clearStock.getListID(), 1, clearStock.getInnerCode(), clearStock.getStockCode(), clearStock.getStockName(), clearStock.getStockMarket(), userId, true);
                    break;
                case R.id.trade_detail_down_btn:
                // Stocks whose isShow is false open the course detail for the stock's course
                // instead of the position page.
                case R.id.comment_num: {
                    PositionStock stock = (PositionStock) v.getTag();
                    if (!stock.isShow()) {
                        CoursePayNavigator.openCourseDetail(TradeVirtualActivity.this, stock.getCourseID());
                        return;
                    }

                    // This local userId shadows the field, so the position page receives the owner
                    // id stored on the stock.
                    String userId = stock.getUserId();
                    AppNavigator.openPositionOrFund(54, stock.getListId(), 0, stock.getInnerCode(), stock.getStockCode(), stock.getStockName(), stock.getStockMarket(), userId, true);
                    break;
                }
                case R.id.more_layout:
                    // Shows all positions by rebuilding the list with showAllItems set; the flag
                    // stays set for later rebuilds.
                    showAllItems = true;
                    rebuildItemList();
                    break;
                case R.id.cancel_btn:
                    selectedEntrust = (EntrustStock) v.getTag();
                    // Only shows the confirm dialog; the cancel request itself is sent from
                    // onDialogClick using selectedEntrust.
                    DialogHelper.showAlertDialog("是否撤单?", true, "");
                    break;

                case R.id.current_content_layout:
                    PositionStock positionStock = (PositionStock) v.getTag();
                    if (positionStock == null) {
                        return;
                    }
                    if (!positionStock.isShow()) {
                        CoursePayNavigator.openCourseDetail(TradeVirtualActivity.this, positionStock.getCourseID());
                        return;
                    }
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(positionStock.getStockMarket()), positionStock.getInnerCode(), positionStock.getStockCode(), positionStock.getStockName(), positionStock.getStockMarket());
                    break;

                case R.id.delegate_content_layout:
                    EntrustStock entrustStock = (EntrustStock) v.getTag();
                    if (entrustStock == null) {
                        return;
                    }
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(entrustStock.getStockMarket()), entrustStock.getInnerCode(), entrustStock.getStockCode(), entrustStock.getStockName(), entrustStock.getStockMarket());
                    break;

                case R.id.history_content_layout:
                    ClearStock stockData = (ClearStock) v.getTag();
                    if (stockData == null) {
                        return;
                    }
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(stockData.getStockMarket()), stockData.getInnerCode(), stockData.getStockCode(), stockData.getStockName(), stockData.getStockMarket());
                    break;

                case R.id.buy_btn:
                    // Hidden stocks go to their course detail; when checkLoginOrBindType returns
                    // true the buy screen is not opened.
                    PositionStock position = (PositionStock) v.getTag();
                    if (!position.isShow()) {
                        CoursePayNavigator.openCourseDetail(TradeVirtualActivity.this, position.getCourseID());
                        return;
                    }
                    if(UserSession.checkLoginOrBindType(TradeVirtualActivity.this, 1)){
                        return;
                    }
                    ActivityRequestContext context = ActivityRequestFactory.newStockRequest(-1, position.getInnerCode(), position.getStockCode(), position.getStockName(), position.getStockMarket());
                    // userTradeType 1 is set only when viewing one's own account; buy sends
                    // buy-sell type 0 and sell sends type 1.
                    if (UserSession.isCurrentUser(userId)) { //模拟交易
                        context.setUserTradeType(1);
                    }
                    context.setBuySellType(0);
                    moveNextActivity(TradeActivity.class, context);
                    break;
                case R.id.sell_btn:
                    PositionStock item = (PositionStock) v.getTag();
                    ActivityRequestContext sellContext = ActivityRequestFactory.newStockRequest(-1, item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getStockMarket());
                    if (UserSession.isCurrentUser(userId)) { //模拟交易
                        sellContext.setUserTradeType(1);
                    }
                    sellContext.setBuySellType(1);
                    moveNextActivity(TradeActivity.class, sellContext);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Resets to the first history page because request 53 reloads the whole list on every
        // resume.
        pageIndex = 1;
        refreshData();
    }

    @Override
    protected void pullDownRefresh() {
        pageIndex = 1;
        refreshData();
        // Pull-down also refreshes the yield chart, which onResume does not.
        requestYieldChart();
    }

    @Override
    protected void pullUpRefresh() {
        // pageIndex is raised before the request, so the first pull-up asks for page 2.
        pageIndex++;
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(106);
        request.setId(strategyId);
        request.setCurPage(pageIndex);
        addRequestToRequestCache(request);
    }

    @Override
    protected void refreshData() {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(53);
        request.setUserId(userId);
        request.setId(strategyId);
        addRequestToRequestCache(request);

        // For another user's account, request 68 fetches the follow status that the flag 68 branch
        // passes to setBtn.
        if (!isOwnAccount) { // 不是自己的模拟交易，需要请求关注状态
            AppNavigator.requestOperate(68, "", userId);
        }
    }

    @Override
    protected void updateViewData(int flag, String result) {
        super.updateViewData(flag, result);
        if (flag == 53) {
            // setStart and setList run before parsing, so they run even when the result cannot be
            // parsed.
            setStart();
            setList();
            response = JsonParser.fromJson(result, TradeVirtualResponse.class);
            if (response == null) {
                return;
            }

            // 构建列表
            positionList = response.getStockList();
            historyList = response.getHistoryList();
            delegateList = response.getDelegateList();
            historyListSize = response.getHistoryListSize();
            // Rebuilt before the header is filled; the pie data stored next is drawn only if
            // account data is present.
            rebuildItemList();

            // 饼图
            pieChartData = response.getPieChartData();

            // 头部信息
            if (response.getAccountData() != null && response.getAccountData().size() > 0) {
                accountData = response.getAccountData().get(0);
                if (accountData != null) {
                    if (isOwnAccount) {
                        totalAssetsTv.setText(accountData.getTotalAssets());
                        availableFundsTv.setText(accountData.getAvaliableAsset());
                        yieldPriceTv.setText(accountData.getTodayProfit());
                    } else {
                        StringUtils2.loadImage(accountData.getLogoPhotoUrl(), userImg, R.drawable.user_male);
                        nameTv.setText(accountData.getUserName());
                        dateTv.setText("创建于" + accountData.getBeginDate());
                        descTv.setText(accountData.getSlogan());
                        userLayout.setOnClickListener(clickListener);
                    }

                    // Every percent sign is removed from the yield text and exactly one is
                    // appended, with proportion 0.54 given to the appended span; for example
                    // "12.5%" becomes "12.5" followed by "%".
                    yieldTv.setText(SpanBuilder.from(QuoteFormatter.stripPlusSign(accountData.getYieldView()).replace("%", "")).append("%").setProportion(0.54F).build());
                    equityTv.setText(accountData.getEquityStr());
                    rankTv.setText(accountData.getRanked());

                    titleNameView.setText(accountData.getTitleName());

                    // Month, m and y yield values are each coloured by getPercentSignColor from
                    // their own value.
                    value1Tv.setText(QuoteFormatter.formatPercent(accountData.getMonthYield(), false));
                    value1Tv.setTextColor(QuoteFormatter.getPercentSignColor(accountData.getMonthYield()));
                    value2Tv.setText(accountData.getmYield());
                    value2Tv.setTextColor(QuoteFormatter.getPercentSignColor(accountData.getmYield()));
                    value3Tv.setText(accountData.getyYield());
                    value3Tv.setTextColor(QuoteFormatter.getPercentSignColor(accountData.getyYield()));
                    value4Tv.setText(QuoteFormatter.formatPercent(accountData.getWinRatio(), false));
                    // The unit suffix in brackets is passed again as the second argument to
                    // applyAbsoluteSizeSpan with the value 12.
                    value5Tv.setText(QuoteFormatter.applyAbsoluteSizeSpan(accountData.getAvgHoldingDay() + " (天)", "(天)", 12));
                    value6Tv.setText(QuoteFormatter.applyAbsoluteSizeSpan(accountData.getMonthTradeNumber() + " (次)", "(次)", 12));
                    value7Tv.setText(StringUtils2.firstWord(accountData.getFirstTradeTime()));
                    value8Tv.setText(StringUtils2.firstWord(accountData.getLastTradeTime()));

                    // Called only when account data is present, so a response without account data
                    // leaves the pie chart as it was.
                    updatePieChart();
                }
            }
            listAdapter.notifyDataSetChanged();
        } else if (flag == 106) { // 拉取历史
            List<ClearStock> newHistory = ClearStockParser.parseClearStockList(result);
            // A null or empty page ends loading via setEnd(). pageIndex has already been
            // incremented in pullUpRefresh and is reset by pullDownRefresh and onResume.
            if (newHistory == null || newHistory.size() <= 0) {
                setEnd();
                return;
            }
            // New history rows go at the end of both lists; this keeps order because history is
            // always the last group in itemList.
            if (historyList == null) {
                historyList = newHistory;
            } else {
                historyList.addAll(newHistory);
            }
            itemList.addAll(newHistory);
            setList();
            listAdapter.notifyDataSetChanged();
        } else if (flag == 44) {
            UserData userData = UserDataParser.parseUserData(result);
            if (userData == null) {
                return;
            }
            // Result "1" from the cancel request reloads the account with request 53; either way
            // the server message is shown.
            if (userData.getResult().equals("1")) {
                ActivityRequestContext request = new ActivityRequestContext();
                request.setRequestID(53);
                request.setUserId(userId);
                request.setId(strategyId);
                addRequestToRequestCache(request);
                ToastTool.showToast(userData.getMessage());
            } else {
                ToastTool.showToast(userData.getMessage());
            }
        } else if (flag == 520) {
            yieldChartResponse = JsonParser.fromJson(result, YieldChartResponse.class);
            if (yieldChartResponse == null) {
                return;
            }
            if (yieldChartResponse.getTimedata() == null) {
                return;
            }
            List<YieldChartResponse.TimeData> data = yieldChartResponse.getTimedata();
            if (data.size() > 0) {
                // The time points are reversed in place before binding, so the chart gets them in
                // the opposite order from the response.
                Collections.reverse(data);
                StockChartHelper.bindYieldChart(yieldChart, data);
            }
        } else if (flag == 68) {
            // 判断关注信息
            FriendData baseData68 = UserDataParser.parseFriendData(result);
            if (baseData68 == null) {
                return;
            }
            // Stored so the follow click can decide between "add" and "del".
            relation = baseData68.getRelation();
            setBtn(relation);
        } else if (flag == 46) {
            UserData userData = UserDataParser.parseUserData(result);
            if (userData == null) {
                return;
            }
            if (StringUtils2.isEmpty(userId)) {
                return;
            }
            ToastTool.showToast(userData.getMessage());
            // After a follow change the status is fetched again with request 68, which updates the
            // button through setBtn.
            AppNavigator.requestOperate(68, "", userId);
        }
    }

    @Override
    public Class<? extends ItemViewHolder> viewHolderAtPosition(int position) {
        // Returns null for positions past the list end and for items that are none of the three
        // row types.
        if (position >= itemList.size()) {
            return null;
        }
        Object item = itemList.get(position);
        if (item instanceof EntrustStock) {
            return EntrustViewHolder.class;
        } else if (item instanceof PositionStock) {
            return PositionStockViewHolder.class;
        } else if (item instanceof ClearStock) {
            return HistoryViewHolder.class;
        }
        return null;
    }

    @Override
    public void onDialogClick() {
        // Sends request 44 with the selected entrust's delegate id; the flag 44 branch handles the
        // result.
        AppNavigator.requestWithDialog(44, selectedEntrust.getDelegateID());
    }

    @Override
    public void onHolderBind(ItemViewHolder holder, Object item, int position) {
        if (holder instanceof EntrustViewHolder) {
            ((EntrustViewHolder) holder).setTitleCount(getDelegateCount());
        } else if (holder instanceof PositionStockViewHolder) {
            // Entrust rows come first in itemList, so subtracting the entrust count gives the
            // index among position rows. The fourth argument is true only for the last previewed
            // row when more positions exist; for example, with 2 entrusts and 8 positions,
            // position 6 gives index 4, which equals maxPositionPreview - 1, and 8 > 5.
            int positionContentIndex = position - getDelegateCount();

            ((PositionStockViewHolder) holder).bindPosition(
                    getPositionCount(),
                    isOwnAccount,
                    showAllItems,
                    positionContentIndex == (maxPositionPreview - 1) && getPositionCount() > maxPositionPreview,
                    (PositionStock) item
            );
        } else if (holder instanceof HistoryViewHolder) {
            // A non-numeric or empty history size throws NumberFormatException; it is caught and
            // the title count is left unset.
            try {
                ((HistoryViewHolder) holder).setTitleCount(Integer.parseInt(historyListSize));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Header buttons share the same listener as the rows; the user layout gets it only once
     * another user's account data arrives.
     */
    private void setEvent() {
        followBtn.setOnClickListener(clickListener);
        searchBtn.setOnClickListener(clickListener);
        tradeBtn.setOnClickListener(clickListener);
        userImg.setOnClickListener(clickListener);
    }

    public void setBtn(String relation) {
        // A null relation leaves the button as it is; on the own account the button is hidden
        // whatever the relation.
        if (relation == null) {
            return;
        }
        boolean isCurrentUser = UserSession.isCurrentUser(userId);
        if (!isCurrentUser) { // 自己的模拟交易不显示关注按钮
            followBtn.setVisibility(View.VISIBLE);
            if (relation.equals("1") || relation.equals("2")) {
                followBtn.setText("已关注");
                followBtn.setBackgroundResource(R.drawable.strategy_user_follow);
            } else {
                followBtn.setText("关注");
                followBtn.setBackgroundResource(R.drawable.strategy_user_not_follow);
            }
        } else {
            followBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The yield chart request sends the strategy id under the key "aid"; the flag 520 branch draws
     * its result.
     */
    private void requestYieldChart() {
        List<KeyValueData> array = new ArrayList<>();
        array.add(new KeyValueData("aid", strategyId));

        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(520);
        request.setKeyValueDatas(array);
        addRequestToRequestCache(request);
    }

    private void updatePieChart() {
        if (pieChartData == null) {
            return;
        }
        // The summary line joins the text, the position value, a space, the local position count
        // and the count text; for example "Position" + "80%" + " " + 5 + " stocks".
        StringBuffer numInfo = new StringBuffer();
        numInfo.append(pieChartData.getText())
                .append(pieChartData.getPosition())
                .append(" ")
                .append(getPositionCount())
                .append(pieChartData.getNumText());
        positionDescTv.setText(numInfo.toString());

        StockChartHelper.applyPieChartDefaults(pieChart);
        pieChart.setExtraOffsets(0f, 0f, 0f, 0f);
        // The old legend rows are removed first, so each update leaves one legend row per pie
        // slice.
        pieLegend.removeAllViews();

        int[] colorsList = {
                Color.parseColor("#3f92d6"),
                Color.parseColor("#f9c854"),
                Color.parseColor("#ab9ce5"),
                Color.parseColor("#e9b5dd"),
                Color.parseColor("#8ad291"),
        };

        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < pieChartData.getDatas().size(); i++) {
            // Each slice value is the stock's position text with "%" removed and parsed as a
            // float, so "35.2%" gives 35.2; slice, colour and legend row share the same index i.
            float value = Float.parseFloat(pieChartData.getDatas().get(i).getPosition().replace("%", ""));
            entries.add(new PieEntry(value));
            colors.add(colorsList[i]);

            View view = LayoutInflater.from(this).inflate(R.layout.item_astock_f10_pie_legend, null);
            CircleImageView img = view.findViewById(R.id.iv_legend_icon);
            TextView nameTv = view.findViewById(R.id.tv_legend_name);
            TextView percentTv = view.findViewById(R.id.tv_legend_ratio);
            img.setImageDrawable(new ColorDrawable(colorsList[i]));
            nameTv.setText(pieChartData.getDatas().get(i).getStockName());
            percentTv.setText(pieChartData.getDatas().get(i).getPosition());
            pieLegend.addView(view);
        }

        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSliceSpace(1f);
        pieDataSet.setSelectionShift(1f);
        pieDataSet.setAutomaticallyDisableSliceSpacing(true);
        pieDataSet.setColors(colors);
        pieDataSet.setDrawValues(false);

        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        // Clearing highlights and calling invalidate draws the new data with no slice selected.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }
}
