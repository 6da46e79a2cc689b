/*
 * Shows a performance analysis screen for one account: yields, win ratio, drawdown, holding days,
 * deal counts, a star rating, a rank sentence and an arc chart of asset ratios. onCreate finds the
 * views in initView and highlights the fourth period tab in initData. It then queues request 261
 * for the account from initRequest, and request 264 with the selected tab as its type. Responses
 * come back through updateViewData, which parses 261 responses into analysisResponse and renders
 * them in showAnalysisData; that step also fills the share fields read by the share button. Tab
 * clicks queue only 264 again, while pull-down refresh queues both requests.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevik.trade.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSimpleImageActivity;
import com.talrevel.stock.data.entity.ForeignChartData;
import com.talrevel.stock.data.entity.ForeignDataAnalysisResponse;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.ForeignAnalysisArcChart;

import app.color.QuoteFormatter;
import json2.ResponseParser;
import util3.StringUtils2;

import java.util.List;

/**
 * 数据分析
 **/
public class ForeignDataAnalysisActivity extends SystemBasicSimpleImageActivity implements View.OnClickListener {
    private LinearLayout contentLayout;
    private LayoutInflater layoutInflater;
    /**
     * Last successfully parsed 261 response; it keeps its previous value when a later response
     * fails to parse, and only showAnalysisData reads it.
     */
    ForeignDataAnalysisResponse analysisResponse;
    private LinearLayout chartContainer;
    private RelativeLayout chartTitleContainer;
    private View titleBackButton;
    private View titleShareButton;
    private TextView titleNameText;
    private ImageView leftIcon;
    private ImageView rightIcon;

    private RatingBar ratingBar;
    private TextView rankSurpassBeforeText;
    private TextView rankSurpassText;
    private TextView rankSurpassEndText;

    /**
     * 总体收益
     */
    private TextView totalYieldText;
    /**
     * 胜率
     */
    private TextView winRatioText;
    /**
     * 昨日收益
     */
    private TextView yesterdayYieldText;
    /**
     * 最大回撤
     */
    private TextView maxLossText;
    /**
     * 平均持仓
     */
    private TextView avgHoldDayText;
    /**
     * 月平均成交
     */
    private TextView monthAvgDealText;
    /**
     * 月平均收益率
     */
    private TextView monthYieldText;
    /**
     * 当前日期
     */
    private TextView createTimeText;
    /**
     * 占总资产比例
     */
    private TextView totalAssetsText;
    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;
    private TextView forthButton;
    /**
     * 设置不同时间点的下划线颜色
     */
    private View firstLine;
    private View secondLine;
    private View thirdLine;
    private View forthLineView;
    /**
     * 圆弧图数据
     */
    private List<ForeignChartData> assetsRatios;
    /**
     * Highlighted period tab, 1 to 4, sent as the type of request 264; it starts at 4 in initData
     * and afterwards changes only on tab clicks.
     */
    private int selectedTab;

    /**
     * 初始化标题与默认选项卡
     */
    private void initData() {
        titleNameText.setText("数据分析");
        titleShareButton.setVisibility(View.VISIBLE);
        // Must run after initView, since it writes to the title and tab views found there;
        // selectedTab and the highlight are set together so the first 264 request matches the tab
        // shown.
        selectedTab = 4;
        selectTab(4);
    }

    /**
     * Looks up every view used later; initData, selectTab, showAnalysisData and onClick
     * dereference these fields without null checks, so this must run first.
     */
    private void initView() {
        leftIcon = (ImageView) findViewById(com.talrevel.stock.R.id.iv_left);
        leftIcon.setImageResource(R.drawable.titlebar_black_lefterbackicon);
        rightIcon = (ImageView) findViewById(com.talrevel.stock.R.id.iv_right);
        rightIcon.setImageResource(com.talrevel.stock.R.drawable.titlebar_black_shareicon);
        titleBackButton = findViewById(com.talrevel.stock.R.id.fund_titleBackBtn);
        titleShareButton = findViewById(com.talrevel.stock.R.id.fund_titleShareBtn);
        titleNameText = (TextView) findViewById(com.talrevel.stock.R.id.tv_titleName);
        ratingBar = (RatingBar) findViewById(com.talrevel.stock.R.id.rating_bar_indicator);
        rankSurpassBeforeText = (TextView) findViewById(com.talrevel.stock.R.id.tv_rank_surpass_before);
        rankSurpassText = (TextView) findViewById(com.talrevel.stock.R.id.tv_rank_surpass);
        rankSurpassEndText = (TextView) findViewById(com.talrevel.stock.R.id.tv_rank_surpass_end);

        totalYieldText = (TextView) findViewById(com.talrevel.stock.R.id.tv_header_right1);
        winRatioText = (TextView) findViewById(com.talrevel.stock.R.id.tv_header_right2);

        yesterdayYieldText = (TextView) findViewById(com.talrevel.stock.R.id.tv_header_tab1);
        maxLossText = (TextView) findViewById(com.talrevel.stock.R.id.tv_header_tab2);
        avgHoldDayText = (TextView) findViewById(com.talrevel.stock.R.id.tv_header_tab3);
        monthAvgDealText = (TextView) findViewById(com.talrevel.stock.R.id.tv_header_tab4);
        monthYieldText = (TextView) findViewById(com.talrevel.stock.R.id.tv_title_num);

        createTimeText = (TextView) findViewById(com.talrevel.stock.R.id.tv_create_time);
        totalAssetsText = (TextView) findViewById(com.talrevel.stock.R.id.tv_total_assets);
        //切换
        firstButton = (TextView) findViewById(com.talrevel.stock.R.id.btn_first);
        secondButton = (TextView) findViewById(com.talrevel.stock.R.id.btn_second);
        thirdButton = (TextView) findViewById(com.talrevel.stock.R.id.btn_third);
        forthButton = (TextView) findViewById(com.talrevel.stock.R.id.btn_forth);

        firstLine = findViewById(com.talrevel.stock.R.id.btn_first_line);
        secondLine = findViewById(com.talrevel.stock.R.id.btn_second_line);
        thirdLine = findViewById(com.talrevel.stock.R.id.btn_third_line);
        forthLineView = findViewById(com.talrevel.stock.R.id.btn_forth_line);

        // The activity itself handles tab, back and share clicks in onClick, dispatching on the
        // view id.
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
        forthButton.setOnClickListener(this);
        //返回与分享
        titleBackButton.setOnClickListener(this);
        titleShareButton.setOnClickListener(this);
        chartContainer = (LinearLayout) findViewById(com.talrevel.stock.R.id.chart_container);
        chartTitleContainer = (RelativeLayout) findViewById(com.talrevel.stock.R.id.chart_title_container);

    }

    /**
     * Highlights tab i by giving its underline and label the accent colour, and resets the other
     * three to a transparent underline and the normal text colour; any value outside 1 to 4
     * changes nothing. For example, selectTab(2) colours secondLine and secondButton and clears
     * the first, third and fourth tabs.
     */
    private void selectTab(int i) {
        switch (i) {
            case 1:
                firstLine.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
                firstButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
                secondLine.setBackgroundColor(getResColor(R.color.transparent));
                secondButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
                thirdLine.setBackgroundColor(getResColor(R.color.transparent));
                thirdButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
                forthLineView.setBackgroundColor(getResColor(R.color.transparent));
                forthButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
                break;
            case 2:
                firstLine.setBackgroundColor(getResColor(R.color.transparent));
                firstButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
                secondLine.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
                secondButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
                thirdLine.setBackgroundColor(getResColor(R.color.transparent));
                thirdButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
                forthLineView.setBackgroundColor(getResColor(R.color.transparent));
                forthButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
                break;
            case 3:

                firstLine.setBackgroundColor(getResColor(R.color.transparent));
                firstButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
                secondLine.setBackgroundColor(getResColor(R.color.transparent));
                secondButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
                thirdLine.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
                thirdButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
                forthLineView.setBackgroundColor(getResColor(R.color.transparent));
                forthButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
                break;
            case 4:
                firstLine.setBackgroundColor(getResColor(R.color.transparent));
                firstButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
                secondLine.setBackgroundColor(getResColor(R.color.transparent));
                secondButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
                thirdLine.setBackgroundColor(getResColor(R.color.transparent));
                thirdButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
                forthLineView.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
                forthButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
                break;
            default:
                ;
        }
    }

    /**
     * 分享
     */
    private String shareTitle;
    /**
     * The share fields stay null until a response carries a non-empty title, content and URL;
     * after that they hold the last complete set received.
     */
    private String shareContent;
    private String shareUrl;//访问的URL地址
    private int shareType;
    private String shareSource;

    /**
     * Queues request 264 for the selected period. The account id is
     * ForeignTradeManager.virtualHkAccountId, falling back to the id of initRequest when that
     * static value is empty. selectedTab becomes the request type, so callers must update it
     * before calling.
     */
    private void requestAnalysisData() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(264);
        requestContext.setId(ForeignTradeManager.virtualHkAccountId);
        if (StringUtils2.isEmpty(ForeignTradeManager.virtualHkAccountId)) {
            requestContext.setId(initRequest.getId());
        }
        requestContext.setType(selectedTab);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 进行数据设置
     */
    private void showAnalysisData() {
        // Share data is taken only when title, content and URL are all non-empty, so a partial set
        // in a later response never overwrites an earlier complete one.
        if (!StringUtils2.isEmpty(analysisResponse.getShareTitle())
                && !StringUtils2.isEmpty(analysisResponse.getShareContent())
                && !StringUtils2.isEmpty(analysisResponse.getShareUrl())
                ) {
            shareTitle = analysisResponse.getShareTitle();
            shareContent = analysisResponse.getShareContent();
            shareUrl = analysisResponse.getShareUrl();
            shareType = -1;
            shareSource = UserSession.isLoggedIn() ? UserSession.getUserId() : "";
        }
        // Month and total yield are shown with any leading plus sign stripped and the % part sized
        // at 14 by applyAbsoluteSizeSpan; the colour is computed from the raw value, before
        // stripping.
        monthYieldText.setText(QuoteFormatter.applyAbsoluteSizeSpan(QuoteFormatter.stripPlusSign(analysisResponse.getMonthAvgYield()), "%", 14));
        monthYieldText.setTextColor(QuoteFormatter.getPercentSignColor(analysisResponse.getMonthAvgYield()));
        totalYieldText.setText(QuoteFormatter.applyAbsoluteSizeSpan(QuoteFormatter.stripPlusSign(analysisResponse.getTotalYield()), "%", 14));
        totalYieldText.setTextColor(QuoteFormatter.getPercentSignColor(analysisResponse.getTotalYield()));
        // Win ratio keeps its text as sent and gets no sign colour, unlike the yield fields.
        winRatioText.setText(QuoteFormatter.applyAbsoluteSizeSpan(analysisResponse.getWinRatio(), "%", 14));
        yesterdayYieldText.setText(QuoteFormatter.stripPlusSign(analysisResponse.getYesterdayYield()));
        yesterdayYieldText.setTextColor(QuoteFormatter.getPercentSignColor(analysisResponse.getYesterdayYield()));
        maxLossText.setText(QuoteFormatter.stripPlusSign(analysisResponse.getMaxLoss()));
        maxLossText.setTextColor(QuoteFormatter.getPercentSignColor(analysisResponse.getMaxLoss()));
        // Unit suffixes are removed so only the number shows, e.g. "12天" becomes "12"; when the
        // value is null or empty, the view keeps its earlier text.
        if (!StringUtils2.isNullOrEmpty(analysisResponse.getAvgHoldDay())) {
            avgHoldDayText.setText(analysisResponse.getAvgHoldDay().replace("天", ""));
        }
        if (!StringUtils2.isNullOrEmpty(analysisResponse.getMonthAvgDeal())) {
            monthAvgDealText.setText(analysisResponse.getMonthAvgDeal().replace("次", ""));
        }
        totalAssetsText.setText("（仓位" + analysisResponse.getTotalRatio() + "）");

        // Maximum and half-star step size are reapplied on every response before the rating is
        // set.
        ratingBar.setMax(5);
        //设置半颗星
        ratingBar.setStepSize(0.5f);
        ratingBar.setRating(analysisResponse.getFloatRatingStar());
        // The rank sentence is filled only when a rank ratio is present; otherwise all three rank
        // views keep their earlier text.
        if (!StringUtils2.isEmpty(analysisResponse.getRankRatio())) {
            rankSurpassBeforeText.setText("超过");
            rankSurpassText.setText(analysisResponse.getRankRatio());
            rankSurpassEndText.setText("的投资组合");
        }
        //圆弧图数据
        assetsRatios = analysisResponse.getAssetsRatios();
        // A null list hides the chart title; an empty list still shows the title and a chart at
        // the base height.
        if (assetsRatios != null) {
            chartTitleContainer.setVisibility(View.VISIBLE);
            // Each entry beyond four adds 30dp to a 160dp base height. For example, six entries on
            // a density-2 screen give addHeight 2 and a height of 2*160 + 2*30*2 = 440 px.
            int addHeight = 0;
            if (assetsRatios.size() > 4) {
                addHeight = assetsRatios.size() - 4;
            }
            //按数据条数调整圆弧图容器高度
            chartContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (DeviceInfo.displayMetrics.density * 160 + DeviceInfo.displayMetrics.density * 30 * addHeight)));
            ForeignAnalysisArcChart mForeignAnalysisArcChart = new ForeignAnalysisArcChart(this, assetsRatios, true);
            // The old chart is removed first, so repeated refreshes replace the chart instead of
            // stacking a new one below it.
            chartContainer.removeAllViews();
            chartContainer.addView(mForeignAnalysisArcChart);
        } else {
            chartTitleContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the analysis content into the inherited scrollView; drawType is an inherited
     * setting, given 50 here.
     */
    @Override
    protected void initConfig() {
        drawType = 50;

        layoutInflater = LayoutInflater.from(this);
        contentLayout = (LinearLayout) layoutInflater.inflate(com.talrevel.stock.R.layout.foreign_data_analysis_content, null);
        scrollView.addView(contentLayout);
    }

    /**
     * Fills the creation time from the loaded entity's dateTime; a null entity leaves the text
     * unchanged.
     */
    @Override
    protected void onEntityLoaded(IEntityData entity) {
        if (entity != null)
            createTimeText.setText(entity.dateTime());
    }

    @Override
    public void onClick(View view) {
        // Each tab sets selectedTab before calling requestAnalysisData, because the request reads
        // it as its type; the back button closes the screen.
        switch (view.getId()) {
            case com.talrevel.stock.R.id.btn_first:
                selectedTab = 1;
                selectTab(1);
                requestAnalysisData();
                break;
            case com.talrevel.stock.R.id.btn_second:
                selectedTab = 2;
                selectTab(2);
                requestAnalysisData();
                break;
            case com.talrevel.stock.R.id.btn_third:
                selectedTab = 3;
                selectTab(3);
                requestAnalysisData();
                break;
            case com.talrevel.stock.R.id.btn_forth:
                selectedTab = 4;
                selectTab(4);
                requestAnalysisData();
                break;
            case com.talrevel.stock.R.id.fund_titleBackBtn:
                finish();
                break;
            case com.talrevel.stock.R.id.fund_titleShareBtn:
                // Sharing waits until showAnalysisData has stored a title; content, URL, type and
                // source are set in the same step, so they are filled whenever the title is.
                if(!StringUtils2.isEmpty(shareTitle)){
                    openShare(shareTitle, shareContent, shareUrl, shareType, shareSource);
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come before initData and before any response is handled, since both write
        // to the views it finds; the requests are queued after the default tab is set, so request
        // 264 carries type 4.
        initView();
        initData();
        refreshData();
        requestAnalysisData();
        translatedStatusBar();
        setStatusBarPaddingAndHeight(findViewById(com.talrevel.stock.R.id.titleLayout));
    }


    /**
     * Re-queues both requests with the current tab; the pull-down indicator is completed when the
     * 261 response arrives.
     */
    @Override
    protected void pullDownRefresh() {
        refreshData();
        requestAnalysisData();
    }

    /**
     * Queues request 261 for the account id from initRequest; updateViewData parses its response
     * into analysisResponse.
     */
    @Override
    protected void refreshData() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(261);
        requestContext.setId(initRequest.getId());
        addRequestToRequestCache(requestContext);
    }

    /**
     * Outer screen layout; the analysis content is inflated into it separately in initConfig.
     */
    @Override
    protected void setLayout() {
        setContentView(com.talrevel.stock.R.layout.fund_portfolio);
    }

    /**
     * Only request 261 is handled beyond the superclass call. setEnd and refreshComplete run
     * before parsing, so the refresh state ends even when parsing yields null, and a null result
     * leaves the previous data on screen.
     */
    @Override
    protected void updateViewData(int requestID, String response) {
        super.updateViewData(requestID, response);
        if (requestID == 261) {
            setEnd();
            refreshComplete();
            ForeignDataAnalysisResponse dataAnalysisResponse = ResponseParser.parseForeignDataAnalysisResponse(response);
            if (dataAnalysisResponse == null) return;
            this.analysisResponse = dataAnalysisResponse;
            showAnalysisData();
        }
    }
}
