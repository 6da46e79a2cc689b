/*
 * Android activity screen showing a fund's data analysis: summary figures, an arc chart of asset
 * ratios and a four-tab period selector. On create it wires the views, sets the default period,
 * then queues two requests told apart by ID: 221 for the summary and 337 for the period's drawing
 * data, both keyed by the launch request's id and the shared FundNavigator fid. Responses come
 * back through updateViewData, which parses by ID and either binds the summary or re-highlights
 * the tabs. A tab click stores the period, highlights it and re-sends 337, while pull-down refresh
 * re-sends both. The share fields are filled only from a summary carrying a title, content and
 * URL, and the share button does nothing until shareTitle is set.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSimpleImageActivity;
import com.talrevel.stock.data.entity.FundChartData;
import com.talrevel.stock.data.entity.FundDataAnalysisResponse;
import com.talrevel.stock.data.entity.FundDrawDataResponse;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.FundArcChart;

import app.color.QuoteFormatter;
import json2.ResponseParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity is the single click listener for its tabs and title buttons, and onClick
 * dispatches on the clicked view's ID.
 */
public class FundDataAnalysisActivity extends SystemBasicSimpleImageActivity implements View.OnClickListener {

    private View titleBackBtn;
    private View titleShareBtn;
    private TextView titleNameText;
    /**
     * These stay null until bindSummary copies them from a summary response, and onClick uses
     * shareTitle as the guard before sharing.
     */
    private String shareTitle, shareContent, shareUrl, shareImageUrl;
    private int shareType;
    /**
     * Holds the last summary that parsed successfully, and a null parse leaves the previous one in
     * place.
     */
    FundDataAnalysisResponse analysisResponse;
    FundDrawDataResponse drawDataResponse;
    private TextView monthAvgProfitText;
    private TextView monthAvgProfitPlusText;
    private TextView rankSurpassText;
    private TextView fundEquityText;
    private TextView totalProfitText;
    private TextView dayIncreaseText;
    private TextView monthIncreaseText;
    private TextView monthIncreaseTitleText;
    private TextView btnFirstText, btnSecondText, btnThirdText, btnForthText;
    private View btnFirstLine, btnSecondLine, btnThirdLine, btnForthLine;
    private LinearLayout chartContainer;
    /**
     * Ranges over 1 to 4 in tab order; it picks the highlighted tab and is sent as the "type"
     * parameter of request 337.
     */
    private int selectedPeriod;
    /**
     * Asset ratio entries from the summary that feed the arc chart and set the chart container's
     * height.
     */
    private List<FundChartData> chartDataList;
    private LayoutInflater layoutInflater;
    private LinearLayout contentLayout;

    @Override
    protected void initConfig() {
        layoutInflater = LayoutInflater.from(this);
        // Inflating with a null parent drops the layout root's own LayoutParams, so addView gives
        // the content the scroll view's defaults.
        contentLayout = (LinearLayout) layoutInflater.inflate(R.layout.fund_data_analysis_content, null);
        scrollView.addView(contentLayout);
    }

    /**
     * Uses views found by initView, so it must run after it; selectedPeriod is set here so the
     * first draw request asks for type 1.
     */
    private void initData() {
        titleNameText.setText("数据分析");
        titleShareBtn.setVisibility(View.VISIBLE);
        selectedPeriod = 1;
    }

    private void initView() {

        titleBackBtn = findViewById(R.id.fund_titleBackBtn);
        titleShareBtn = findViewById(R.id.fund_titleShareBtn);
        titleNameText = (TextView) findViewById(R.id.tv_titleName);

        monthAvgProfitText = (TextView) findViewById(R.id.tv_month_avg_profit);
        monthAvgProfitPlusText = (TextView) findViewById(R.id.tv_month_avg_profit_plus);
        rankSurpassText = (TextView) findViewById(R.id.tv_rank_surpass);
        fundEquityText = (TextView) findViewById(R.id.tv_fund_equity);
        totalProfitText = (TextView) findViewById(R.id.tv_total_profit);
        dayIncreaseText = (TextView) findViewById(R.id.tv_day_increase);
        monthIncreaseText = (TextView) findViewById(R.id.tv_month_increase);
        monthIncreaseTitleText = (TextView) findViewById(R.id.tv_month_increase_title);
        // tab控制按钮
        btnFirstText = (TextView) findViewById(R.id.btn_first);
        btnSecondText = (TextView) findViewById(R.id.btn_second);
        btnThirdText = (TextView) findViewById(R.id.btn_third);
        btnForthText = (TextView) findViewById(R.id.btn_forth);
        btnFirstLine = findViewById(R.id.btn_first_line);
        btnSecondLine = findViewById(R.id.btn_second_line);
        btnThirdLine = findViewById(R.id.btn_third_line);
        btnForthLine = findViewById(R.id.btn_forth_line);
        // Registering this activity for all six views routes every one of their clicks through
        // onClick.
        btnFirstText.setOnClickListener(this);
        btnSecondText.setOnClickListener(this);
        btnThirdText.setOnClickListener(this);
        btnForthText.setOnClickListener(this);
        titleBackBtn.setOnClickListener(this);
        titleShareBtn.setOnClickListener(this);
        chartContainer = (LinearLayout) findViewById(R.id.chart_container);
    }

    /**
     * Each case gives one tab's text and underline the quote color, resets the other three to
     * secondary text with a transparent underline, and sets the period title; a value outside 1 to
     * 4 matches no case and leaves everything unchanged.
     */
    private void highlightTab(int type) {
        switch (type) {
            case 1: // 按钮一
                monthIncreaseTitleText.setText("近1月涨幅");
                btnFirstLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
                btnFirstText.setTextColor(getResColor(R.color.color_fund_quote_txt));
                btnSecondLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnSecondText.setTextColor(getResColor(R.color.color_second_text));
                btnThirdLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnThirdText.setTextColor(getResColor(R.color.color_second_text));
                btnForthLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnForthText.setTextColor(getResColor(R.color.color_second_text));
                break;
            case 2: // 按钮二
                monthIncreaseTitleText.setText("近3月涨幅");
                btnFirstLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnFirstText.setTextColor(getResColor(R.color.color_second_text));
                btnSecondLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
                btnSecondText.setTextColor(getResColor(R.color.color_fund_quote_txt));
                btnThirdLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnThirdText.setTextColor(getResColor(R.color.color_second_text));
                btnForthLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnForthText.setTextColor(getResColor(R.color.color_second_text));
                break;
            case 3: // 按钮三
                monthIncreaseTitleText.setText("近1年涨幅");
                btnFirstLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnFirstText.setTextColor(getResColor(R.color.color_second_text));
                btnSecondLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnSecondText.setTextColor(getResColor(R.color.color_second_text));
                btnThirdLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
                btnThirdText.setTextColor(getResColor(R.color.color_fund_quote_txt));
                btnForthLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnForthText.setTextColor(getResColor(R.color.color_second_text));
                break;
            case 4: // 按钮四
                monthIncreaseTitleText.setText("成立来涨幅");
                btnFirstLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnFirstText.setTextColor(getResColor(R.color.color_second_text));
                btnSecondLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnSecondText.setTextColor(getResColor(R.color.color_second_text));
                btnThirdLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnThirdText.setTextColor(getResColor(R.color.color_second_text));
                btnForthLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
                btnForthText.setTextColor(getResColor(R.color.color_fund_quote_txt));
                break;
        }
    }

    /**
     * 请求图表数据
     */
    private void requestDrawData() {
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        // The type value is the period as a string, for example "2" after the second tab is
        // clicked.
        keyValueDatas.add(new KeyValueData("aid", initRequest.getId()));
        keyValueDatas.add(new KeyValueData("type", selectedPeriod + ""));
        keyValueDatas.add(new KeyValueData("fid", FundNavigator.virtualFid));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // The ID 337 is what updateViewData checks to route this response to the draw-data branch.
        requestContext.setRequestID(337);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_portfolio);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views are looked up before initData touches them, and selectedPeriod is
        // set before requestDrawData reads it.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
        requestDrawData();
    }

    /**
     * 刷新选中的标签
     */
    private void refreshTabs() {
        // Called after each draw response, so the tab highlight for the current period only
        // appears once such a response parses.
        highlightTab(selectedPeriod);
    }

    private void bindSummary() {
        // All three share fields must be non-empty; otherwise the earlier share values are kept,
        // and if none were ever set the share button stays inert.
        if (!StringUtils2.isEmpty(analysisResponse.getShareTitle()) && !StringUtils2.isEmpty(analysisResponse.getShareContent())
                && !StringUtils2.isEmpty(analysisResponse.getShareUrl())) {
            shareTitle = analysisResponse.getShareTitle();
            shareContent = analysisResponse.getShareContent();
            shareUrl = analysisResponse.getShareUrl();
            shareType = ShareTypeEnum.FUND_POSITION_22.getValue();
            // The image URL field carries the user id when logged in and an empty string
            // otherwise.
            shareImageUrl = (UserSession.isLoggedIn() ? UserSession.getUserId() : "");
        }

        if (!StringUtils2.isEmpty(analysisResponse.getMonthThreeYield())) {
            // The percent sign is stripped because a separate view shows "%", for example "+3.25%"
            // becomes "+3.25", while both views are colored from the original string.
            monthAvgProfitText.setText(analysisResponse.getMonthThreeYield().replace("%", ""));
            monthAvgProfitText.setTextColor(QuoteFormatter.getPercentSignColor(analysisResponse.getMonthThreeYield()));
            monthAvgProfitPlusText.setText("%");
            monthAvgProfitPlusText.setTextColor(QuoteFormatter.getPercentSignColor(analysisResponse.getMonthThreeYield()));
        }
        if (!StringUtils2.isEmpty(analysisResponse.getRankRatio())) {
            // Only the percent sign is removed here and no separate "%" view is filled.
            rankSurpassText.setText(analysisResponse.getRankRatio().replace("%", ""));
        }
        fundEquityText.setText(analysisResponse.getEquity());
        dayIncreaseText.setText(analysisResponse.getYesterdayGains());
        totalProfitText.setText(QuoteFormatter.stripPlusSign(analysisResponse.getTotalYield()));
        // When the list is null the container is left untouched, so any chart from an earlier
        // response stays visible.
        chartDataList = analysisResponse.getAssetsRatios();
        if (chartDataList != null) {
            // Four entries fit the base height, and each entry beyond four adds 30dp.
            int beyondLine = 0;
            if (chartDataList.size() > 4) {
                beyondLine = chartDataList.size() - 4;
            }

            // Height in pixels is 160dp plus the extra rows; with 6 entries at density 2.0 that is
            // 160*2 + 2*30*2 = 440, and the int cast truncates fractions.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (160 * DeviceInfo.displayMetrics.density + DeviceInfo.displayMetrics.density * 30 * beyondLine));
            chartContainer.setLayoutParams(params);
            FundArcChart arcChart = new FundArcChart(this, chartDataList, analysisResponse.getLastAssets(), true);
            // 刷新时先移除旧图表
            chartContainer.removeAllViews();
            chartContainer.addView(arcChart);
        }
    }

    @Override
    protected void refreshData() {
        // The summary request carries no type, so the selected tab does not change what it
        // returns.
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("aid", initRequest.getId()));
        keyValueDatas.add(new KeyValueData("fid", FundNavigator.virtualFid));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // The ID 221 routes this response to bindSummary in updateViewData.
        requestContext.setRequestID(221);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void onEntityLoaded(IEntityData entity) {
        // The text goes through nullToDash and the color is chosen from the same markUp string.
        monthIncreaseText.setText(QuoteFormatter.nullToDash(entity.markUp()));
        monthIncreaseText.setTextColor(QuoteFormatter.getColorByText(entity.markUp()));
    }

    @Override
    public void onClick(View view) {
        ActivityRequestContext journalPostTopRequest = new ActivityRequestContext();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        switch (view.getId()) {
            case R.id.btn_first: // 按钮一
                // Each tab case stores the period before requesting, because requestDrawData reads
                // selectedPeriod for the type parameter.
                selectedPeriod = 1;
                highlightTab(1);
                requestDrawData();
                break;
            case R.id.btn_second: // 按钮二
                selectedPeriod = 2;
                highlightTab(2);
                requestDrawData();
                break;
            case R.id.btn_third: // 按钮三
                selectedPeriod = 3;
                highlightTab(3);
                requestDrawData();
                break;
            case R.id.btn_forth: // 按钮四
                selectedPeriod = 4;
                highlightTab(4);
                requestDrawData();
                break;
            case R.id.fund_titleBackBtn: // 返回按钮
                finish();
                break;
            case R.id.fund_titleShareBtn:
                // Sharing is only offered after a summary response has supplied a share title.
                if (!StringUtils2.isEmpty(shareTitle)) {
                    // 分享
                    openShare(shareTitle, shareContent, shareUrl, shareType, shareImageUrl);
                }
                break;
        }

    }

    @Override
    protected void updateViewData(final int requestId, String result) {
        // The base class handles the result first, then this method routes it by request ID.
        super.updateViewData(requestId, result);
        if (requestId == 221) {
            // The loading and refresh indicators are ended before parsing, so they clear even when
            // the response fails to parse.
            setEnd();
            refreshComplete();
            FundDataAnalysisResponse response = ResponseParser.parseFundDataAnalysisResponse(result);
            // A null parse returns early, keeping the earlier summary and the values already on
            // screen.
            if (response == null) {
                return;
            }
            analysisResponse = response;
            bindSummary();
        } else if (requestId == 337) {
            // 获取数据
            setEnd();
            refreshComplete();
            FundDrawDataResponse response = ResponseParser.parseFundDrawDataResponse(result);
            if (response == null) {
                return;
            }
            drawDataResponse = response;
            // The parsed draw response is stored, and the tab highlight is redrawn for the period
            // currently selected.
            refreshTabs();
        }
    }

    @Override
    protected void pullDownRefresh() {
        // Both requests are re-sent, and the draw request uses whatever period is currently
        // selected.
        refreshData();
        requestDrawData();
    }
}
