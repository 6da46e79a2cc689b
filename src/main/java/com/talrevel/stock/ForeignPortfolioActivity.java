/*
 * Shows another user's simulated portfolio of foreign stocks: a header with yield, win ratio,
 * rating and an adjustment-record list, a recycler of holdings that switches between current and
 * cleared positions, and a footer with an asset-ratio arc chart. onCreate finds views in the
 * header and footer inflated by initViews, initData attaches the adapters, and refreshData plus
 * requestTabData send the position request (ID 262) and the tab request (ID 264). The 262 result
 * reaches bindPositionResponse from either the network callback or updateViewData. That method
 * stores the parsed response and fills the header statistics, footer chart, record list and
 * stockList. Later holding-tab clicks reread lists from that stored response without a new
 * request, and both adapters read the shared stockList, warehouseRecords and tabType fields at
 * bind time.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSimpleImageRecyclerActivity;
import com.talrevel.stock.data.entity.ForeignChartData;
import com.talrevel.stock.data.entity.ForeignCompoundData;
import com.talrevel.stock.data.entity.ForeignOtherPositionResponse;
import com.talrevel.stock.data.entity.ForeignTradeRecord;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.ForeignAnalysisArcChart;
import com.talrevel.stock.ui.component.NoScrollListView;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import network.NetworkRequest;
import app.network.ResultUtil;
import json2.ResponseParser;
import app.color.QuoteFormatter;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ForeignPortfolioActivity extends SystemBasicSimpleImageRecyclerActivity implements View.OnClickListener {
    /**
     * Inflated in initViews and added as the recycler's header; most views found in initView live
     * inside it, including the record list and all tab buttons.
     */
    private RelativeLayout headerView;
    /**
     * Recycler footer holding the asset chart, its title row and the total-position text.
     */
    private LinearLayout footerView;
    private TextView tvHeaderTab4, tvTitleNum, tvCreateTime, btnFirst, btnSecond, btnThird, btnForth, btnLeft, btnRight;
    private View btnFirstLine, btnSecondLine, btnThirdLine, btnForthLine, btnLeftLine, btnRightLine;
    private NoScrollListView recordList;
    private LinearLayout leftButtonLayout, rightButtonLayout;
    private RatingBar ratingBar;
    private TextView rankSurpassBeforeText, rankRatioText, rankSurpassEndText, totalYieldText, winRatioText, yesterdayYieldText, maxLossText, avgHoldDayText;
    /**
     * tabType picks the holdings list: 1 shows current positions, 2 cleared ones, and
     * ContentAdapter changes its row layout on it. requestType is the selected bottom tab, 1 to 4,
     * sent as the type of the tab request; it starts at 4.
     */
    private int tabType, requestType;
    private LayoutInflater inflater;
    /**
     * Created in initData and bound to stockList, then wrapped by the LRecyclerViewAdapter stored
     * in adapter, so refreshes go through adapter.notifyDataSetChanged().
     */
    private ForeignPortfolioActivity.ContentAdapter contentAdapter = null;
    /**
     * Scratch buffer shared by every row of ContentAdapter to build the bracketed stock code, so
     * it is emptied before each append.
     */
    private StringBuffer keyBuilder = new StringBuffer();
    /**
     * Asset ratios from the last response; only a non-empty list lets the footer chart show when
     * tab 1 is picked.
     */
    private List<ForeignChartData> chartDataList;
    /**
     * Last parsed position response; null until the first 262 result is bound, and both the
     * holding-tab clicks and the record list header read from it.
     */
    private ForeignOtherPositionResponse otherPositionResponse;
    /**
     * Share data, set only when a response carries a non-empty title, content and URL together;
     * the share button does nothing while shareTitle is empty.
     */
    private String shareTitle, shareContent, shareUrl;

    private View emptyDataLayout2;
    private TextView emptyText;
    private LinearLayout chartContainer2;
    private TextView tvTotalAssets;
    private RelativeLayout chartTitleContainer;
    /**
     * List the recycler currently shows; it is replaced on each holding-tab switch or response and
     * handed to contentAdapter, whose binding code also reads this field directly by position.
     */
    private List<ForeignCompoundData> stockList;
    /**
     * Adjustment records for the header list; RecordAdapter reads this field on every call, so
     * reassigning it and calling notifyDataSetChanged is enough to refresh.
     */
    private List<ForeignTradeRecord> warehouseRecords;
    private RecordAdapter recordAdapter;
    private String shareUserId;
    /**
     * Always set to -1 when share data is taken from a response.
     */
    private int shareChannel;


    /**
     * Sets the title and default tabs, then attaches both adapters. It needs the views found in
     * initView, so onCreate calls it after initView; header and footer are added through the
     * wrapping adapter, so that adapter has to exist first.
     */
    private void initData() {
        titleShareBtn.setVisibility(View.VISIBLE);
        titleNameView.setText("Ta的港美股模拟组合");
        // Defaults: current holdings on the holding tabs and the fourth bottom tab selected.
        tabType = 1;
        requestType = 4;
        updateBottomTabs(requestType);
        // Starts empty so RecordAdapter reports zero rows until a response arrives; its row 0
        // reads otherPositionResponse, which is still null at this point.
        warehouseRecords = new ArrayList<>();
        recordList.setDivider(null);
        recordList.setFocusableInTouchMode(false);
        recordAdapter = new RecordAdapter();
        recordList.setAdapter(recordAdapter);


        // stockList and contentAdapter share this list object from here on; later code replaces
        // both together through setDataList.
        stockList = new ArrayList<>();
        recyclerView.setFocusableInTouchMode(false);
        contentAdapter = new ForeignPortfolioActivity.ContentAdapter(this);
        contentAdapter.setDataList(stockList);
        adapter = new LRecyclerViewAdapter(contentAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only one page is loaded, so load-more is off and pullUpRefresh does nothing.
        recyclerView.setLoadMoreEnabled(false);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
    }


    /**
     * Looks up the header views and registers this activity as click listener for the four bottom
     * tabs, the two holding tabs and the share button. headerView is assigned only in initViews,
     * so that method has to have run before onCreate calls this; otherwise each lookup fails on a
     * null header.
     */
    private void initView() {
        ratingBar = headerView.findViewById(R.id.rating_bar_indicator);
        rankSurpassBeforeText = headerView.findViewById(R.id.tv_rank_surpass_before);
        rankRatioText = headerView.findViewById(R.id.tv_rank_surpass);
        rankSurpassEndText = headerView.findViewById(R.id.tv_rank_surpass_end);

        //收益率 胜率
        totalYieldText = headerView.findViewById(R.id.tv_header_right1);
        winRatioText = headerView.findViewById(R.id.tv_header_right2);

        //昨日收益 最大爆仓金额 平均持仓天数 交易次数
        yesterdayYieldText = headerView.findViewById(R.id.tv_header_tab1);
        maxLossText = headerView.findViewById(R.id.tv_header_tab2);
        avgHoldDayText = headerView.findViewById(R.id.tv_header_tab3);
        tvHeaderTab4 = headerView.findViewById(R.id.tv_header_tab4);
        tvTitleNum = headerView.findViewById(R.id.tv_title_num);
        tvCreateTime = headerView.findViewById(R.id.tv_create_time);


        btnFirst = headerView.findViewById(R.id.btn_first);
        btnSecond = headerView.findViewById(R.id.btn_second);
        btnThird = headerView.findViewById(R.id.btn_third);
        btnForth = headerView.findViewById(R.id.btn_forth);
        btnFirstLine = headerView.findViewById(R.id.btn_first_line);
        btnSecondLine = headerView.findViewById(R.id.btn_second_line);
        btnThirdLine = headerView.findViewById(R.id.btn_third_line);
        btnForthLine = headerView.findViewById(R.id.btn_forth_line);

        // The adjustment-record list lives inside the header view, not as rows of the recycler
        // itself.
        recordList = headerView.findViewById(R.id.recordList);

        btnFirst.setOnClickListener(this);
        btnSecond.setOnClickListener(this);
        btnThird.setOnClickListener(this);
        btnForth.setOnClickListener(this);

        // The whole layouts, not just the text views, receive the holding-tab clicks, and onClick
        // matches their layout IDs.
        leftButtonLayout = headerView.findViewById(R.id.llay_btn_left);
        rightButtonLayout = headerView.findViewById(R.id.llay_btn_right);
        btnLeft = headerView.findViewById(R.id.btn_left);
        btnRight = headerView.findViewById(R.id.btn_right);
        btnLeftLine = headerView.findViewById(R.id.btn_left_line);
        btnRightLine = headerView.findViewById(R.id.btn_right_line);

        emptyDataLayout2 = headerView.findViewById(R.id.tab_emptyDataLayout);
        emptyText = headerView.findViewById(R.id.tab_emptytext);

        leftButtonLayout.setOnClickListener(this);
        rightButtonLayout.setOnClickListener(this);
        titleShareBtn.setOnClickListener(this);
    }

    /**
     * Highlights one of the two holding tabs: the chosen tab gets the accent color on its text and
     * underline, the other gets a transparent underline and secondary text. A type other than 1 or
     * 2 leaves both unchanged.
     */
    private void updateLeftRightTabs(int type) {
        switch (type) {
            case 1:
                btnLeftLine.setBackgroundColor(getResColor(R.color.color_fund_f23030));
                btnLeft.setTextColor(getResColor(R.color.color_fund_f23030));
                btnRightLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnRight.setTextColor(getResColor(R.color.color_second_text));
                break;
            case 2:
                btnLeftLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnLeft.setTextColor(getResColor(R.color.color_second_text));
                btnRightLine.setBackgroundColor(getResColor(R.color.color_fund_f23030));
                btnRight.setTextColor(getResColor(R.color.color_fund_f23030));
                break;
        }
    }

    /**
     * Same scheme for the four bottom tabs: exactly the tab matching type is highlighted and the
     * other three are reset, so calling it with the new value after any click is enough. Values
     * outside 1 to 4 change nothing.
     */
    private void updateBottomTabs(int type) {
        switch (type) {
            case 1:
                btnFirstLine.setBackgroundColor(getResColor(R.color.color_fund_f23030));
                btnFirst.setTextColor(getResColor(R.color.color_fund_f23030));
                btnSecondLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnSecond.setTextColor(getResColor(R.color.color_second_text));
                btnThirdLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnThird.setTextColor(getResColor(R.color.color_second_text));
                btnForthLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnForth.setTextColor(getResColor(R.color.color_second_text));
                break;
            case 2:
                btnFirstLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnFirst.setTextColor(getResColor(R.color.color_second_text));
                btnSecondLine.setBackgroundColor(getResColor(R.color.color_fund_f23030));
                btnSecond.setTextColor(getResColor(R.color.color_fund_f23030));
                btnThirdLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnThird.setTextColor(getResColor(R.color.color_second_text));
                btnForthLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnForth.setTextColor(getResColor(R.color.color_second_text));
                break;
            case 3:
                btnFirstLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnFirst.setTextColor(getResColor(R.color.color_second_text));
                btnSecondLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnSecond.setTextColor(getResColor(R.color.color_second_text));
                btnThirdLine.setBackgroundColor(getResColor(R.color.color_fund_f23030));
                btnThird.setTextColor(getResColor(R.color.color_fund_f23030));
                btnForthLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnForth.setTextColor(getResColor(R.color.color_second_text));
                break;
            case 4:
                btnFirstLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnFirst.setTextColor(getResColor(R.color.color_second_text));
                btnSecondLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnSecond.setTextColor(getResColor(R.color.color_second_text));
                btnThirdLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnThird.setTextColor(getResColor(R.color.color_second_text));
                btnForthLine.setBackgroundColor(getResColor(R.color.color_fund_f23030));
                btnForth.setTextColor(getResColor(R.color.color_fund_f23030));
                break;
        }
    }

    /**
     * Finds the footer views used by bindPositionResponse and the holding-tab clicks; footerView
     * must already be inflated by initViews.
     */
    private void initBottomViews() {
        chartContainer2 = footerView.findViewById(R.id.chart_container);
        chartTitleContainer = footerView.findViewById(R.id.chart_title_container);
        tvTotalAssets = footerView.findViewById(R.id.tv_total_assets);
    }

    /**
     * Queues a request with ID 264 for the portfolio id from initRequest and the current
     * requestType through the base class request cache. The updateViewData override below handles
     * only ID 262 itself and leaves every other ID to its superclass call.
     */
    private void requestTabData() {
        ActivityRequestContext tabRequestContext = new ActivityRequestContext();
        tabRequestContext.setRequestID(264);
        tabRequestContext.setId(initRequest.getId());
        tabRequestContext.setType(requestType);
        addRequestToRequestCache(tabRequestContext);
    }

    /**
     * Inflates header and footer without a parent, since they are attached later as adapter header
     * and footer views, and binds the inherited chart fields to views inside the header. It sets
     * the base-class dataType to 50 first.
     */
    @Override
    protected void initViews() {
        dataType = 50;
        inflater = LayoutInflater.from(this);
        headerView = (RelativeLayout) inflater.inflate(R.layout.foreign_portfolio_content_new, null);
        footerView = (LinearLayout) inflater.inflate(R.layout.foreign_portfolio_content_new_bottom, null);
        waterLineView = headerView.findViewById(R.id.waterLineView);
        timeImageView = headerView.findViewById(R.id.timeImageView);
        indexView = headerView.findViewById(R.id.indexView);
        timeImageView.setQuoteIndexLine(indexView);
        timeImageView.setTouchBoo(false);
        chartContainer = headerView.findViewById(R.id.imageFrameLayout);
        infoLayout = headerView.findViewById(R.id.imageLayout);
    }


    /**
     * Fetches position data with the user token and the portfolio id as parameters under ID 262.
     * The callback does the same work as the 262 branch of updateViewData: setList, parse, and
     * bind only a non-null result.
     */
    private void requestPositionData() {
        List<KeyValueData> DetailParams = new ArrayList<>();
        DetailParams.add(new KeyValueData("niuguToken", UserSession.getUserToken()));
        DetailParams.add(new KeyValueData("aid", initRequest.getId()));
        NetworkRequest.requestStringWithFirst(true, true,
                262,
                DetailParams,
                new NetworkRequest.ResultCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        // setList runs before parsing, so it happens even when the result cannot
                        // be parsed.
                        setList();
                        ForeignOtherPositionResponse response = ResponseParser.parseForeignOtherPositionResponse(result);
                        if (response == null) {
                            return;
                        }
                        bindPositionResponse(response);
                    }

                    // Whether a cached result is delivered first is left to
                    // ResultUtil.isCacheFirst for this callback.
                    @Override
                    public boolean isFirst() {
                        return ResultUtil.isCacheFirst(this);
                    }
                }, new NetworkRequest.ErrorCallback() {
                    // No handling: on failure the views keep what was bound before and no retry is
                    // made.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Row clicks are handled by listeners set in the adapters, so this base-class hook does
     * nothing.
     */
    @Override
    protected void itemClick(int i) {

    }

    /**
     * Shows the entity's dateTime as the creation time; a null entity leaves the text as it was.
     */
    @Override
    protected void bindEntity(IEntityData entityData) {
        if (entityData != null) {
            tvCreateTime.setText(entityData.dateTime());
        }
    }

    /**
     * Bottom tabs update requestType, recolor and send a new tab request. The holding tabs switch
     * tabType and rebuild the recycler from the stored response without a request; before any
     * response they only recolor and return. The share button opens sharing only once a response
     * has supplied share data.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_first:
                requestType = 1;
                updateBottomTabs(requestType);
                requestTabData();
                break;
            case R.id.btn_second:
                requestType = 2;
                updateBottomTabs(requestType);
                requestTabData();
                break;
            case R.id.btn_third:
                requestType = 3;
                updateBottomTabs(requestType);
                requestTabData();
                break;
            case R.id.btn_forth:
                requestType = 4;
                updateBottomTabs(requestType);
                requestTabData();
                break;
            case R.id.llay_btn_left://当前持仓
                tabType = 1;
                updateLeftRightTabs(tabType);
                //是否需要饼图
                if (chartDataList != null && chartDataList.size() > 0) {
                    chartContainer2.setVisibility(View.VISIBLE);
                    chartTitleContainer.setVisibility(View.VISIBLE);
                }

                // Before the first response the tab is recolored but the list is left as it is.
                if (otherPositionResponse == null) {
                    return;
                }
                // A null list becomes empty so the empty-state layout shows instead of size()
                // failing on null.
                stockList = otherPositionResponse.getStockListItem();
                if (stockList == null) {
                    stockList = new ArrayList<>();
                }
                if (stockList.size() == 0) {
                    emptyDataLayout2.setVisibility(View.VISIBLE);
                    emptyText.setText("暂无持仓记录");
                } else {
                    emptyDataLayout2.setVisibility(View.GONE);
                }

                // Both the adapter list and the stockList field now point to the same new list,
                // which the adapter's bind code reads through the field.
                contentAdapter.setDataList(stockList);
                adapter.notifyDataSetChanged();

                break;
            case R.id.llay_btn_right://历史调仓记录
                tabType = 2;
                updateLeftRightTabs(tabType);
                // The chart belongs to current holdings only, so it is hidden on the history tab
                // whatever the data.
                chartContainer2.setVisibility(View.GONE);
                chartTitleContainer.setVisibility(View.GONE);
                if (otherPositionResponse == null) {
                    return;
                }
                stockList = otherPositionResponse.getClearStockList();
                if (stockList == null) {
                    stockList = new ArrayList<>();
                }
                if (stockList.size() == 0) {
                    emptyDataLayout2.setVisibility(View.VISIBLE);
                    emptyText.setText("暂无历史记录");
                } else {
                    emptyDataLayout2.setVisibility(View.GONE);
                }

                contentAdapter.setDataList(stockList);
                adapter.notifyDataSetChanged();


                break;
            // shareTitle stays null until a response with complete share data arrives, so earlier
            // taps do nothing.
            case R.id.titleShareBtn:
                //分享按钮
                if (!StringUtils2.isEmpty(shareTitle)) {
                    openShare(shareTitle, shareContent, shareUrl, shareChannel, shareUserId);
                }
                break;
        }
    }

    /**
     * Order matters: initView and initBottomViews find views that initData then configures, and
     * the requests go out last so their results find the adapters in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initBottomViews();
        initData();
        refreshData();
        requestTabData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A pull refreshes both the position data and the current bottom tab's data.
     */
    @Override
    protected void pullDownRefresh() {
        refreshData();
        requestTabData();
    }

    /**
     * Nothing to load here, since load-more is disabled in initData.
     */
    @Override
    protected void pullUpRefresh() {

    }

    @Override
    protected void refreshData() {
        requestPositionData();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.foreign_portfolio_new);
    }

    /**
     * Every result first goes to the base class; ID 262 is then parsed and bound exactly as in the
     * callback of requestPositionData, so the same response can be bound from either path.
     */
    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);

        if (requestID == 262) {
            setList();
            ForeignOtherPositionResponse response = ResponseParser.parseForeignOtherPositionResponse(result);
            if (response == null) {
                return;
            }
            bindPositionResponse(response);
        }


    }

    /**
     * Stores the response and fills the screen from it in turn: share data, the record list, the
     * footer chart, header statistics, rating, tab counts and finally the recycler for the current
     * tabType. Storing it first keeps later holding-tab clicks, which reread
     * otherPositionResponse, in step with what is shown.
     */
    private void bindPositionResponse(ForeignOtherPositionResponse response) {
        otherPositionResponse = response;

        // All three share strings must be present; otherwise the share fields keep their earlier
        // values, which may still be null.
        if (!StringUtils2.isEmpty(response.getShareTitle()) && !StringUtils2.isEmpty(response.getShareContent()) &&
                !StringUtils2.isEmpty(response.getShareUrl())) {
            shareTitle = response.getShareTitle();
            shareContent = response.getShareContent();
            shareUrl = response.getShareUrl();
            shareChannel = -1;
            // Logged-out viewers share with an empty user id rather than null.
            if (UserSession.isLoggedIn()) {
                shareUserId = UserSession.getUserId();
            } else {
                shareUserId = "";
            }
        }


        //调仓记录
        warehouseRecords = response.getWarehouseItem();
        if (warehouseRecords == null) {
            warehouseRecords = new ArrayList<>();
        }
        // An empty list gets one blank record so RecordAdapter still draws row 0, which carries
        // the section header; with no name or code that row shows its not-found view.
        if (warehouseRecords.size() == 0) {
            warehouseRecords.add(new ForeignTradeRecord());
        }
        // recordAdapter reads the warehouseRecords field, so this notify picks up the newly
        // assigned list.
        recordAdapter.notifyDataSetChanged();

        //是否需要饼图
        chartDataList = response.getAssetsRatios();
        // Chart height is 160 dp plus 30 dp for each ratio beyond four, converted to pixels with
        // the screen density and truncated to int. For 6 ratios at a density of 2.0: addHeight is
        // 2, so 160*2 + 30*2*2 = 440 pixels.
        if (chartDataList != null) {
            int addHeight = 0;
            if (chartDataList.size() > 4) {
                addHeight = chartDataList.size() - 4;
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) ((160 * DeviceInfo.displayMetrics.density) + (30 * addHeight * DeviceInfo.displayMetrics.density)));
            chartContainer2.setLayoutParams(params);
            // A new chart view replaces the old one on every response, so the container holds only
            // one.
            ForeignAnalysisArcChart view = new ForeignAnalysisArcChart(ForeignPortfolioActivity.this, chartDataList, true);

            chartContainer2.removeAllViews();
            chartContainer2.addView(view);
        }


        // The chart shows only when there is data and the current-holdings tab is active.
        if (chartDataList == null || chartDataList.size() == 0) {
            chartContainer2.setVisibility(View.GONE);
            chartTitleContainer.setVisibility(View.GONE);
        } else {
            if (tabType == 1) {
                chartContainer2.setVisibility(View.VISIBLE);
                chartTitleContainer.setVisibility(View.VISIBLE);
            } else {
                chartContainer2.setVisibility(View.GONE);
                chartTitleContainer.setVisibility(View.GONE);
            }

        }

        // Total yield is formatted, given a % unit and colored from its own text.
        totalYieldText.setText(QuoteFormatter.formatWithUnit(QuoteFormatter.formatNumber(response.getTotalYield()), "%", 14));
        totalYieldText.setTextColor(QuoteFormatter.getColorByText(response.getTotalYield()));
        winRatioText.setText(QuoteFormatter.formatWithUnit(response.getWinRatio(), "%", 14));
        yesterdayYieldText.setText(QuoteFormatter.formatNumber(response.getYesterdayYield()));
        yesterdayYieldText.setTextColor(QuoteFormatter.getColorByText(response.getYesterdayYield()));
        maxLossText.setText(QuoteFormatter.formatNumber(response.getMaxLoss()));
        maxLossText.setTextColor(QuoteFormatter.getColorByText(response.getMaxLoss()));

        // Average holding days and monthly deal count are shown without their unit character; an
        // empty value leaves the old text in place.
        if (!StringUtils2.isEmpty(response.getAvgHoldDay())) {
            avgHoldDayText.setText(response.getAvgHoldDay().replace("天", ""));
        }
        if (!StringUtils2.isEmpty(response.getMonthAvgDeal())) {
            tvHeaderTab4.setText(response.getMonthAvgDeal().replace("次", ""));
        }
        tvTitleNum.setText(QuoteFormatter.formatWithUnit(QuoteFormatter.formatNumber(response.getMonthAvgYield()), "%", 14));
        tvTitleNum.setTextColor(QuoteFormatter.getColorByText(response.getMonthAvgYield()));
        // The position ratio is wrapped in full-width brackets after a fixed label, e.g. a ratio
        // of 80% becomes （仓位80%）.
        tvTotalAssets.setText("（仓位" + response.getTotalRatio() + "）");

        // Rating runs up to 5 in half-star steps.
        ratingBar.setMax(5);
        ratingBar.setStepSize(0.5f);
        ratingBar.setRating(response.getFloatRatingStar());


        // The three rank texts are filled together only when a rank ratio is present; a missing
        // ratio leaves all three as they were.
        if (!StringUtils2.isEmpty(response.getRankRatio())) {
            rankSurpassBeforeText.setText("超过");
            rankRatioText.setText(response.getRankRatio());
            rankSurpassEndText.setText("的投资组合");
        }

        updateLeftRightTabs(tabType);

        // Tab labels carry the list sizes, with 0 for a missing list, e.g. three holdings give
        // 当前交易（3）.
        if (response.getStockListItem() != null) {
            btnLeft.setText("当前交易（" + response.getStockListItem().size() + "）");
        } else {
            btnLeft.setText("当前交易（0）");
        }
        if (response.getClearStockList() != null) {
            btnRight.setText("历史交易（" + response.getClearStockList().size() + "）");
        } else {
            btnRight.setText("历史交易（0）");
        }

        // Pick the list for the active holding tab; a null list becomes empty and shows the
        // empty-state message. Any other tabType keeps the previous stockList.
        switch (tabType) {
            case 1:
                stockList = response.getStockListItem();
                if (stockList == null) {
                    stockList = new ArrayList<>();
                }
                if (stockList.size() == 0) {
                    emptyDataLayout2.setVisibility(View.VISIBLE);
                    emptyText.setText("暂无持仓记录");
                } else {
                    emptyDataLayout2.setVisibility(View.GONE);
                }
                break;
            case 2:
                stockList = response.getClearStockList();
                if (stockList == null) {
                    stockList = new ArrayList<>();
                }
                if (stockList.size() == 0) {
                    emptyDataLayout2.setVisibility(View.VISIBLE);
                    emptyText.setText("暂无历史交易记录");
                } else {
                    emptyDataLayout2.setVisibility(View.GONE);
                }
                break;
        }


        // Refresh through the wrapping LRecyclerViewAdapter that the recycler uses, as elsewhere
        // in this class.
        contentAdapter.setDataList(stockList);
        adapter.notifyDataSetChanged();


    }


    /**
     * Binds one holding per recycler row. Values come from the activity's stockList field by
     * position, the list last passed to setDataList, and the layout depends on the activity's
     * tabType: current holdings show profit, position, price, cost and first trade time, while
     * cleared holdings show yield, holding days, buy and sell prices and open and clear times.
     */
    private class ContentAdapter extends RecyclerListBaseAdapter<ForeignCompoundData> {
        private LayoutInflater inflater;

        public ContentAdapter(Context mContext) {
            this.inflater = LayoutInflater.from(mContext);
            this.mContext = mContext;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ForeignCompoundData stockModel = mDataList.get(position);
            ForeignPortfolioActivity.ContentAdapter.ItemViewHolder itemViewHolder = (ForeignPortfolioActivity.ContentAdapter.ItemViewHolder) holder;
            // Only the first row has no spacer above it.
            if (position == 0) {
                itemViewHolder.anchorBlank.setVisibility(View.GONE);
            } else {
                itemViewHolder.anchorBlank.setVisibility(View.VISIBLE);
            }
            StockMarketUtils.setStockName(stockList.get(position).getStockName(), itemViewHolder.titleText);
            itemViewHolder.titleTips.setText(stockList.get(position).getMarket());
            QuoteFormatter.setMarketTag(stockList.get(position).getDetailedMarket(), itemViewHolder.titleTips);
            // The shared buffer is emptied so each row shows only its own code, e.g. code ABC
            // gives (ABC).
            if (keyBuilder != null && keyBuilder.length() > 0) {
                keyBuilder.delete(0, keyBuilder.length());
            }
            keyBuilder.append("(").append(stockList.get(position).getStockCode()).append(")");
            itemViewHolder.titlePlus.setText(keyBuilder.toString());

            // With an empty profit the text view keeps whatever it held before.
            if (!StringUtils2.isEmpty(stockList.get(position).getProfit())) {
                itemViewHolder.ratioLeftText.setText(QuoteFormatter.formatNumber(stockList.get(position).getProfit()));
                itemViewHolder.ratioLeftText.setTextColor(QuoteFormatter.getColorByText(stockList.get(position).getProfit()));
            }


            // Current holdings: hide the third row of figures and show the bottom-left time area
            // and the buy button.
            if (tabType == 1) {

                itemViewHolder.leftBottomContainer.setVisibility(View.VISIBLE);
                itemViewHolder.leftTitle3.setVisibility(View.GONE);
                itemViewHolder.left3.setVisibility(View.GONE);
                itemViewHolder.rightTitle3.setVisibility(View.GONE);
                itemViewHolder.right3.setVisibility(View.GONE);

                itemViewHolder.leftTitle1.setText("收益");
                // The plus sign is dropped from the text but the color comes from the original
                // signed value, so +3.2% shows as 3.2% in the color for a positive sign.
                itemViewHolder.left1.setText(stockList.get(position).getProfitPercent().replace("+", ""));
                itemViewHolder.left1.setTextColor(QuoteFormatter.getColorBySign(stockList.get(position).getProfitPercent()));

                itemViewHolder.rightTitle1.setText("仓位");
                itemViewHolder.right1.setText(stockList.get(position).getPercent());

                itemViewHolder.leftTitle2.setText("现价");
                itemViewHolder.left2.setText(QuoteFormatter.formatPrice(stockList.get(position).getNowUnitPrice()));
                itemViewHolder.left2.setTextColor(QuoteFormatter.getColorBySign(stockList.get(position).getNowUnitPrice()));

                itemViewHolder.rightTitle2.setText("成本");
                itemViewHolder.right2.setText(stockList.get(position).getAvgBuyPrice());

                itemViewHolder.leftBottom1.setText(stockList.get(position).getFirstTradingTime());
                itemViewHolder.leftBottomTitle1.setText(stockList.get(position).getTimeName());

                itemViewHolder.btnRight.setVisibility(View.VISIBLE);
                itemViewHolder.tvBtnLeft.setText("明细");

            } else {
                // Cleared holdings: show all three rows of figures and hide the bottom-left area
                // and the buy button.
                itemViewHolder.leftBottomContainer.setVisibility(View.GONE);
                itemViewHolder.leftTitle2.setVisibility(View.VISIBLE);
                itemViewHolder.left2.setVisibility(View.VISIBLE);
                itemViewHolder.leftTitle3.setVisibility(View.VISIBLE);
                itemViewHolder.left3.setVisibility(View.VISIBLE);
                itemViewHolder.rightTitle2.setVisibility(View.VISIBLE);
                itemViewHolder.right2.setVisibility(View.VISIBLE);
                itemViewHolder.rightTitle3.setVisibility(View.VISIBLE);
                itemViewHolder.right3.setVisibility(View.VISIBLE);

                itemViewHolder.leftTitle1.setText("收益");
                itemViewHolder.leftTitle2.setText("买入");
                itemViewHolder.leftTitle3.setText("开仓");
                itemViewHolder.rightTitle1.setText("持股");
                itemViewHolder.rightTitle2.setText("卖出");
                itemViewHolder.rightTitle3.setText("清仓");

                itemViewHolder.btnRight.setVisibility(View.GONE);
                itemViewHolder.tvBtnLeft.setText("交易明细");

                // Color is set only for a non-empty yield; otherwise the previous color remains.
                itemViewHolder.left1.setText(QuoteFormatter.formatNumber(stockList.get(position).getFloatYield()));
                if (!StringUtils2.isEmpty(stockList.get(position).getFloatYield())) {
                    itemViewHolder.left1.setTextColor(QuoteFormatter.getColorByText(stockList.get(position).getFloatYield()));
                }

                itemViewHolder.left2.setText(stockList.get(position).getAvgBuyPrice());
                itemViewHolder.left3.setText(stockList.get(position).getFirstTradingTime());

                itemViewHolder.right1.setText(QuoteFormatter.highlightText(stockList.get(position).getPosDay(), "天", R.color.color_second_text));
                itemViewHolder.right2.setText(stockList.get(position).getAvgSellPrice());
                itemViewHolder.right3.setText(stockList.get(position).getLastTradingTime());

            }


            // Listeners read stockList at click time by the bound position, so they follow the
            // current list rather than the one at bind time.
            itemViewHolder.stockLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //股票详细页
                    AppNavigator.openFundOrStock(StockMarketUtils.getMarketType(stockList.get(position).getDetailedMarket()),
                            stockList.get(position).getInnerCode(),
                            stockList.get(position).getStockCode(),
                            stockList.get(position).getStockName(),
                            stockList.get(position).getDetailedMarket());
                }
            });


            // Sets the static openAccountFlag to 1 before opening, and passes 0 for current
            // holdings and 1 for cleared ones.
            itemViewHolder.btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //明细
                    ForeignTradeManager.openAccountFlag = 1;
                    int holdOrHistory = tabType == 1 ? 0 : 1;
                    ForeignTradeManager.openHistoryPositionDetails(ForeignPortfolioActivity.this, stockList.get(position).getListID(), holdOrHistory);
                }
            });
            itemViewHolder.btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForeignTradeManager.openAccountFlag = 1;
                    // When checkLoginOrBindType returns true nothing happens here; only a false
                    // result opens the buy screen with 0 as its second argument.
                    if (UserSession.checkLoginOrBindType(ForeignPortfolioActivity.this, 1)) {

                    } else {
                        ForeignTradeManager.openBuyActivity(ForeignPortfolioActivity.this,
                                0,
                                stockList.get(position).getStockName(),
                                stockList.get(position).getStockCode(),
                                stockList.get(position).getInnerCode(),
                                stockList.get(position).getDetailedMarket());
                    }

                }
            });


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates its layout against the parent without attaching it, as
            // RecyclerView requires for its view holders.
            return new ForeignPortfolioActivity.ContentAdapter.ItemViewHolder(inflater.inflate(R.layout.item_foreign_portfolio_tab, parent, false));
        }

        /**
         * 控件
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {

            View dataContainer, stockLayout, btnLeft, btnRight, anchorBlank, numTextLayout;
            TextView tvBtnLeft, positionTitleNum, titleText, titleTips, titlePlus, ratioLeftText;
            View leftBottomContainer;
            TextView leftBottomTitle1, leftBottom1;
            TextView left1, left2, left3;
            TextView right1, right2, right3;
            TextView leftTitle1, leftTitle2, leftTitle3;
            TextView rightTitle1, rightTitle2, rightTitle3;


            public ItemViewHolder(View convertView) {
                super(convertView);

                dataContainer = convertView.findViewById(R.id.data_container);
                stockLayout = convertView.findViewById(R.id.stockLayout);
                btnLeft = convertView.findViewById(R.id.btn_left);
                btnRight = convertView.findViewById(R.id.btn_right);
                tvBtnLeft = convertView.findViewById(R.id.tv_btn_left);

                anchorBlank = convertView.findViewById(R.id.anchor_blank);
                numTextLayout = convertView.findViewById(com.tordevik.trade.R.id.numTextLayout);
                positionTitleNum = convertView.findViewById(R.id.positionTitleNum);
                titleText = convertView.findViewById(R.id.tv_title);
                titleTips = convertView.findViewById(R.id.tv_title_tips);
                titlePlus = convertView.findViewById(R.id.tv_title_plus);

                ratioLeftText = convertView.findViewById(R.id.tv_ratio_left);


                leftBottomContainer = convertView.findViewById(R.id.left_bottom_container);
                leftBottomTitle1 = convertView.findViewById(R.id.tv_left_bottom_title1);
                leftBottom1 = convertView.findViewById(R.id.tv_left_bottom1);

                left1 = convertView.findViewById(R.id.tv_left1);
                left2 = convertView.findViewById(R.id.tv_left2);
                left3 = convertView.findViewById(R.id.tv_left3);
                right1 = convertView.findViewById(R.id.tv_right1);
                right2 = convertView.findViewById(R.id.tv_right2);
                right3 = convertView.findViewById(R.id.tv_right3);
                leftTitle1 = convertView.findViewById(R.id.tv_left_title1);
                leftTitle2 = convertView.findViewById(R.id.tv_left_title2);
                leftTitle3 = convertView.findViewById(R.id.tv_left_title3);
                rightTitle1 = convertView.findViewById(R.id.tv_right_title1);
                rightTitle2 = convertView.findViewById(R.id.tv_right_title2);
                rightTitle3 = convertView.findViewById(R.id.tv_right_title3);

            }
        }
    }

    /**
     * ListView adapter for the adjustment records inside the header. It reads the warehouseRecords
     * field on every call rather than holding its own list, and uses the activity's inflater and
     * otherPositionResponse.
     */
    class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return warehouseRecords == null ? 0 : warehouseRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return warehouseRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the positions themselves.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ForeignPortfolioActivity.RecordViewHolder recordViewHolder;
            // Views are inflated once and their lookups cached in a RecordViewHolder stored as the
            // tag; recycled views reuse that holder.
            if (convertView == null) {
                recordViewHolder = new ForeignPortfolioActivity.RecordViewHolder();
                convertView = inflater.inflate(R.layout.item_foreign_portfolio_record, null);
                recordViewHolder.dataContainer = convertView.findViewById(R.id.data_container);
                recordViewHolder.noFoundView = convertView.findViewById(R.id.tv_no_found);
                recordViewHolder.stockLayout = convertView.findViewById(R.id.stockLayout);
                recordViewHolder.anchorBlank = convertView.findViewById(R.id.anchor_blank);
                recordViewHolder.anchorBlankLine = convertView.findViewById(R.id.anchor_blank_line);
                recordViewHolder.anchorLine = convertView.findViewById(R.id.anchor_line);
                recordViewHolder.numTextLayout = convertView.findViewById(com.tordevik.trade.R.id.numTextLayout);
                recordViewHolder.positionTitleNum = convertView.findViewById(R.id.positionTitleNum);
                recordViewHolder.titleText = convertView.findViewById(R.id.tv_title);
                recordViewHolder.titleTips = convertView.findViewById(R.id.tv_title_tips);
                recordViewHolder.titlePlus = convertView.findViewById(R.id.tv_title_plus);
                recordViewHolder.left1 = convertView.findViewById(R.id.tv_left1);
                recordViewHolder.left2 = convertView.findViewById(R.id.tv_left2);
                recordViewHolder.right1 = convertView.findViewById(R.id.tv_right1);
                recordViewHolder.right2 = convertView.findViewById(R.id.tv_right2);

                convertView.setTag(recordViewHolder);
            } else {
                recordViewHolder = (ForeignPortfolioActivity.RecordViewHolder) convertView.getTag();
            }

            // A position past the list end returns the view without binding it.
            if (position >= warehouseRecords.size()) {
                return convertView;
            }
            // Row 0 carries the section header with the record-day count, while other rows show a
            // divider line instead. The header reads otherPositionResponse, which
            // bindPositionResponse sets before warehouseRecords is given any rows.
            if (position == 0) {
                recordViewHolder.numTextLayout.setVisibility(View.VISIBLE);
                recordViewHolder.anchorBlank.setVisibility(View.VISIBLE);
                recordViewHolder.anchorBlankLine.setVisibility(View.VISIBLE);
                recordViewHolder.anchorLine.setVisibility(View.GONE);
                if (!StringUtils2.isEmpty(otherPositionResponse.getLogDay())) {
                    String str = "调仓记录（" + otherPositionResponse.getLogDay() + "）";
                    // The label part of the text is highlighted in the primary text color, e.g. a
                    // logDay of 5 gives 调仓记录（5）.
                    recordViewHolder.positionTitleNum.setText(QuoteFormatter.highlightText(str, "调仓记录", R.color.color_first_text));
                }
            } else {
                recordViewHolder.numTextLayout.setVisibility(View.GONE);
                recordViewHolder.anchorBlank.setVisibility(View.GONE);
                recordViewHolder.anchorBlankLine.setVisibility(View.GONE);
                recordViewHolder.anchorLine.setVisibility(View.VISIBLE);
            }
            // A record with neither name nor code, such as the blank placeholder added for an
            // empty list, shows the not-found view.
            if (StringUtils2.isEmpty(warehouseRecords.get(position).getStockName()) && StringUtils2.isEmpty(warehouseRecords.get(position).getStockCode())) {
                recordViewHolder.noFoundView.setVisibility(View.VISIBLE);
            } else {
                recordViewHolder.noFoundView.setVisibility(View.GONE);
            }
            StockMarketUtils.setStockName(warehouseRecords.get(position).getStockName(), recordViewHolder.titleText);
            recordViewHolder.titleTips.setText(warehouseRecords.get(position).getMarket());
            QuoteFormatter.setMarketTag(warehouseRecords.get(position).getDetailedMarket(), recordViewHolder.titleTips);
            recordViewHolder.titlePlus.setText(warehouseRecords.get(position).getStockCode());
            recordViewHolder.left1.setText(warehouseRecords.get(position).getUnitPrice());
            recordViewHolder.left2.setText(warehouseRecords.get(position).getRatio());
            recordViewHolder.right1.setText(warehouseRecords.get(position).getTypeText());
            // Type "2" gets one fixed ARGB color and every other type a second one.
            if ("2".equals(warehouseRecords.get(position).getType())) {
                recordViewHolder.right1.setTextColor(0xff00a93b);
            } else {
                recordViewHolder.right1.setTextColor(0xffff424a);
            }

            recordViewHolder.right2.setText(warehouseRecords.get(position).getTimeText());


            // The header opens ForeignAdjustPositionActivity for the same portfolio id; the
            // listener is set on every row, though the header is visible only on row 0.
            recordViewHolder.numTextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                    activityRequestContext.setId(initRequest.getId());
                    moveNextActivity(ForeignAdjustPositionActivity.class, activityRequestContext);
                }
            });


            // Tapping a row opens the stock detail page for that record.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //股票详细页
                    AppNavigator.openFundOrStock(StockMarketUtils.getMarketType(warehouseRecords.get(position).getDetailedMarket()),
                            warehouseRecords.get(position).getInnerCode(),
                            warehouseRecords.get(position).getStockCode(),
                            warehouseRecords.get(position).getStockName(),
                            warehouseRecords.get(position).getDetailedMarket());
                }
            });

            return convertView;
        }
    }


    /**
     * 控件
     */
    class RecordViewHolder {
        /**
         * Filled once in RecordAdapter.getView and reused through the view tag.
         */
        View dataContainer;
        View numTextLayout;
        TextView positionTitleNum;
        View anchorBlank, anchorBlankLine, anchorLine;
        View noFoundView;
        View stockLayout;
        TextView titleText, titleTips, titlePlus;
        TextView left1, left2;
        TextView right1, right2;

    }

}
