/*
 * Shows a fund portfolio page with a profile header, return figures, a four-tab period bar, an
 * asset-ratio arc chart, a holdings list grouped by fund type and a recent trade-records list.
 * onCreate finds the views and builds the adapters, then queues two requests through the base
 * activity. Request 222 loads the position data, which bindPosition writes into the header, the
 * chart and both adapters' lists. Request 225 loads draw data for the period held in requestType.
 * Tab clicks change requestType, restyle the tab bar and send 225 again, and pulling down repeats
 * both requests.
 */
package com.talrevel.stock;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSimpleImageActivity;
import com.talrevel.stock.data.entity.FundChartData;
import com.talrevel.stock.data.entity.FundDrawDataResponse;
import com.talrevel.stock.data.entity.FundOtherPositionResponse;
import com.talrevel.stock.FundCompoundData;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.FundRequestFactory;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.ui.component.FundArcChart;
import com.talrevel.stock.ui.component.NoScrollListView;

import app.color.QuoteFormatter;
import json2.ResponseParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the page body inside the base activity's scroll view and is itself the click listener for
 * the title bar, the four period tabs and the bottom container, telling them apart by view id.
 */
public class FundPortfolioActivity extends SystemBasicSimpleImageActivity implements View.OnClickListener {
    private LayoutInflater inflater;
    private NoScrollListView tabList;

    private LinearLayout chartContainer;
    private View chartContainerLine;

    private FundOtherPositionResponse positionResponse;
    /**
     * Last parsed answer to request 225; it is replaced only when parsing returns a non-null
     * object, so a failed parse keeps the previous value.
     */
    private FundDrawDataResponse drawData;
    /**
     * Rows for HoldingAdapter, which reads this field on every call. bindPosition sets it to the
     * server list, then adds one placeholder row if that list is empty or groups it by fund type
     * otherwise.
     */
    private List<FundCompoundData> holdings;
    /**
     * Fund id of the first holding, set only by groupByFundType. The bottom container passes it as
     * the id for FundFollowBuyActivity, and it stays null until a bind that has at least one
     * holding.
     */
    private String fundId;
    /**
     * Asset-type ratios from the position response. They size and feed the arc chart, and
     * HoldingAdapter looks up each group header's color and ratio in them; the value is null
     * before the first bind or when the response carries none.
     */
    private List<FundChartData> assetsRatios;
    private HoldingAdapter holdingAdapter;
    /**
     * Selected period tab, from 1 to 4 for btnFirst through btnForth. It is sent as the type of
     * request 225 and picks the highlighted tab in refreshTabStyle.
     */
    private int requestType;
    private RecordAdapter recordAdapter;
    /**
     * Rows for RecordAdapter; after each bind the list holds at least one entry, because a blank
     * record is added when the server sends none.
     */
    private List<FundCompoundData> tradeRecords;
    private NoScrollListView recordList;
    private View bottomContainer;

    private RelativeLayout contentLayout;

    private RelativeLayout titleLayout;
    private RelativeLayout titleBackBtn;
    private RelativeLayout  titleShareBtn;
    private TextView titleName;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private View topDivider;
    private TextView titleRight;
    private ImageView titleImage;
    /**
     * The share fields are filled together, and only when the response has a title, content and
     * URL. onClick opens sharing only if shareTitle is non-empty, so a response missing any of the
     * three leaves the share button inactive.
     */
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareUrl;
    private int shareType;

    private ImageView userAvatar;
    private TextView userName;
    private TextView userTags;
    private TextView userDesc;
    private TextView threeMonthAvgProfit;
    private TextView monthAvgProfit;
    private TextView rankSurpass;
    private TextView monthIncrease;
    private TextView monthIncreaseTitle;
    private TextView annualYieldView;
    private TextView maxDrawdownView;
    private TextView beatMarketView;
    private TextView btnFirst;
    private TextView btnSecond;
    private TextView btnThird;
    private TextView btnForth;
    private View btnFirstLine;
    private View btnSecondLine;
    private View btnThirdLine;
    private View forthLine;


    /**
     * Sets the outer activity layout, which holds the title bar; the scrolling page body is added
     * separately in initConfig.
     */
    @Override
    protected void setLayout() {
        this.setContentView(R.layout.fund_portfolio);
    }

    /**
     * Inflates the page body with no parent and adds it to the base activity's scroll view, so its
     * child views become part of the hierarchy that initView searches.
     */
    @Override
    protected void initConfig() {
        inflater = LayoutInflater.from(this);
        contentLayout = (RelativeLayout) inflater.inflate(R.layout.fund_portfolio_content, null);
        scrollView.addView(contentLayout);

    }

    /**
     * Finds the views of both the title bar and the page body. It registers this activity as the
     * click handler for the four tabs, the back and share buttons and the bottom container, and
     * onClick routes each of them by its id.
     */
    private void initView() {
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        titleImage = (ImageView) findViewById(R.id.titleImg);
        topDivider = findViewById(R.id.fund_top_divider);
        titleLayout = (RelativeLayout) findViewById(R.id.fund_title_layout);
        titleBackBtn = (RelativeLayout) findViewById(R.id.fund_titleBackBtn);
        titleName = (TextView) findViewById(R.id.tv_titleName);
        titleRight = (TextView) findViewById(R.id.tv_titleRight);
        titleShareBtn = (RelativeLayout) findViewById(R.id.fund_titleShareBtn);
        bottomContainer = findViewById(R.id.bottom_container);
        annualYieldView = (TextView) findViewById(R.id.iv_more_tab1);
        maxDrawdownView = (TextView) findViewById(R.id.iv_more_tab2);
        beatMarketView = (TextView) findViewById(R.id.iv_more_tab3);
        chartContainer = (LinearLayout) findViewById(R.id.chart_container);
        chartContainerLine = findViewById(R.id.chart_container_line);
        threeMonthAvgProfit = (TextView) findViewById(R.id.tv_3month_avg_profit);
        monthAvgProfit = (TextView) findViewById(R.id.tv_month_avg_profit);
        rankSurpass = (TextView) findViewById(R.id.tv_rank_surpass);
        monthIncrease = (TextView) findViewById(R.id.tv_month_increase);
        monthIncreaseTitle = (TextView) findViewById(R.id.tv_month_increase_title);
        userAvatar = (ImageView) findViewById(R.id.iv_user_avatar);
        userName = (TextView) findViewById(R.id.iv_user_name);
        userTags = (TextView) findViewById(R.id.iv_user_tags);
        userDesc = (TextView) findViewById(R.id.iv_user_desc);
        btnFirst = (TextView) findViewById(R.id.btn_first);
        btnSecond = (TextView) findViewById(R.id.btn_second);
        btnThird = (TextView) findViewById(R.id.btn_third);
        btnForth = (TextView) findViewById(R.id.btn_forth);
        btnFirstLine = findViewById(R.id.btn_first_line);
        btnSecondLine = findViewById(R.id.btn_second_line);
        btnThirdLine = findViewById(R.id.btn_third_line);
        forthLine = findViewById(R.id.btn_forth_line);
        recordList = (NoScrollListView) findViewById(R.id.recordList);

        btnFirst.setOnClickListener(this);
        btnSecond.setOnClickListener(this);
        btnThird.setOnClickListener(this);
        btnForth.setOnClickListener(this);

        tabList = (NoScrollListView) findViewById(R.id.tabList);


        titleBackBtn.setOnClickListener(this);
        titleShareBtn.setOnClickListener(this);
        bottomContainer.setOnClickListener(this);

    }

    /**
     * Styles the title bar for this page, selects the first tab as the default period and creates
     * both row lists and adapters. The adapters must exist before any response arrives, because
     * bindPosition calls notifyDataSetChanged on them.
     */
    private void initData() {
        titleLayout.setBackgroundResource(R.drawable.fund_home_title_bg);
        titleName.setTextColor(getResColor(R.color.color_white));
        rightIcon.setImageResource(R.drawable.titlebar_white_shareicon);
        topDivider.setBackgroundColor(getResColor(R.color.color_fund_white_line));
        leftIcon.setImageResource(R.drawable.icon_arrow_left);
        userTags.setVisibility(View.GONE);

        float scale = DeviceInfo.density;
        requestType = 1;
        // Starts the pull-to-refresh view scrolled to the top.
        pullRefreshView.scrollTo(0, 0);

        tabList.setDivider(null);
        holdings = new ArrayList<FundCompoundData>();
        tabList.setFocusableInTouchMode(false);
        holdingAdapter = new HoldingAdapter();
        tabList.setAdapter(holdingAdapter);

        //交易记录
        tradeRecords = new ArrayList<>();
        recordList.setDivider(null);
        recordList.setFocusableInTouchMode(false);
        recordAdapter = new RecordAdapter();
        recordList.setAdapter(recordAdapter);
    }

    /**
     * initView must run before initData, which uses the views it finds. The two requests are
     * queued last, so their answers reach adapters that already exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
        requestDrawData();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Each tab sets requestType to its own number, restyles the tab bar and asks for draw data for
     * that period. Back closes the page. Share acts only after bindPosition has filled shareTitle.
     * The bottom container opens FundFollowBuyActivity with fundId, which is still null if no
     * holdings have been bound.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_container: {
                ActivityRequestContext reqCtx = new ActivityRequestContext();
                reqCtx.setId(fundId);
                moveNextActivity(FundFollowBuyActivity.class, reqCtx);
            }
            break;
            case R.id.btn_first: {
                requestType = 1;
                refreshTabStyle(requestType);
                requestDrawData();
            }
            break;
            case R.id.btn_second: {
                requestType = 2;
                refreshTabStyle(requestType);
                requestDrawData();
            }
            break;
            case R.id.btn_third: {
                requestType = 3;
                refreshTabStyle(requestType);
                requestDrawData();
            }
            break;
            case R.id.btn_forth: {
                requestType = 4;
                refreshTabStyle(requestType);
                requestDrawData();
            }
            break;
            case R.id.fund_titleBackBtn:
                finish();
                break;
            case R.id.fund_titleShareBtn:
                if (!StringUtils2.isEmpty(shareTitle)) {
                    openShare(shareTitle, shareContent, shareUrl, shareType, shareImageUrl);
                }
                break;
        }
    }

    /**
     * Highlights exactly one tab. The chosen tab's text and underline take the quote color, while
     * the other three get the secondary text color and a transparent underline. The month-increase
     * label switches to the chosen period's title. A type outside 1 to 4 changes nothing.
     */
    private void refreshTabStyle(int type) {
        switch (type) {
            case 1:
                monthIncreaseTitle.setText("近1月涨幅");
                btnFirstLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
                btnFirst.setTextColor(getResColor(R.color.color_fund_quote_txt));

                btnSecondLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnSecond.setTextColor(getResColor(R.color.color_second_text));

                btnThirdLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnThird.setTextColor(getResColor(R.color.color_second_text));

                forthLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnForth.setTextColor(getResColor(R.color.color_second_text));
                break;

            case 2:
                monthIncreaseTitle.setText("近3月涨幅");
                btnFirstLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnFirst.setTextColor(getResColor(R.color.color_second_text));

                btnSecondLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
                btnSecond.setTextColor(getResColor(R.color.color_fund_quote_txt));

                btnThirdLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnThird.setTextColor(getResColor(R.color.color_second_text));

                forthLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnForth.setTextColor(getResColor(R.color.color_second_text));
                break;

            case 3:
                monthIncreaseTitle.setText("近1年涨幅");
                btnFirstLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnFirst.setTextColor(getResColor(R.color.color_second_text));

                btnSecondLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnSecond.setTextColor(getResColor(R.color.color_second_text));

                btnThirdLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
                btnThird.setTextColor(getResColor(R.color.color_fund_quote_txt));

                forthLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnForth.setTextColor(getResColor(R.color.color_second_text));
                break;

            case 4:
                monthIncreaseTitle.setText("成立来涨幅");
                btnFirstLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnFirst.setTextColor(getResColor(R.color.color_second_text));

                btnSecondLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnSecond.setTextColor(getResColor(R.color.color_second_text));

                btnThirdLine.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                btnThird.setTextColor(getResColor(R.color.color_second_text));

                forthLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
                btnForth.setTextColor(getResColor(R.color.color_fund_quote_txt));
                break;
        }

    }

    /**
     * 更新请求数据
     */
    @Override
    protected void refreshData() {
        // Builds request 222 carrying the launching request's id under the key aid and queues it;
        // the answer comes back through updateViewData.
        List<KeyValueData> requestData = new ArrayList<>();
        requestData.add(new KeyValueData("aid", initRequest.getId()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(222);
        requestContext.setKeyValueDatas(requestData);
        this.addRequestToRequestCache(requestContext);
    }


    /**
     * Pulling down reloads both the position data and the draw data for the currently selected
     * tab.
     */
    @Override
    protected void pullDownRefresh() {
        refreshData();
        requestDrawData();
    }

    /**
     * Shows entity.markUp() in the increase field. QuoteFormatter turns a null value into a dash
     * and picks the text color from the same value.
     */
    @Override
    protected void onEntityLoaded(IEntityData entity) {
        monthIncrease.setText(QuoteFormatter.nullToDash(entity.markUp()));
        monthIncrease.setTextColor(QuoteFormatter.getColorByText(entity.markUp()));

    }

    /**
     * Routes answers by request id: 222 goes to bindPosition, and 225 is stored in drawData before
     * the tab style is reapplied. Both branches call setEnd and refreshComplete before parsing, so
     * those calls still run when parsing returns null and the method returns early without
     * touching the views.
     */
    @Override
    protected void updateViewData(final int requestID, final String result) {
        super.updateViewData(requestID, result);

        if (requestID == 222) {
            setEnd();
            refreshComplete();
            FundOtherPositionResponse position = ResponseParser.parseFundOtherPositionResponse(result);
            if (position == null) return;
            bindPosition(position);
        } else if (requestID == 225) {
            setEnd();
            refreshComplete();
            FundDrawDataResponse drawData = ResponseParser.parseFundDrawDataResponse(result);
            if (drawData == null) return;
            this.drawData = drawData;
            refreshSelectedTab();
        }
    }


    /**
     * Queues request 225 keyed by the launching request's id, together with the current
     * requestType, so the answer belongs to the tab that was selected when the request was sent.
     */
    private void requestDrawData() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(225);
        requestContext.setInnerCode(initRequest.getId());
        requestContext.setType(requestType);
        addRequestToRequestCache(requestContext);
    }


    /**
     * Reapplies the style for the current requestType after draw data arrives.
     */
    private void refreshSelectedTab() {
        refreshTabStyle(requestType);

    }

    /**
     * Writes one position response onto the page in order: the title (with a default when empty),
     * the share fields, the holdings and trade records (each with a placeholder when empty), the
     * asset chart, the return figures and the profile block.
     */
    private void bindPosition(FundOtherPositionResponse position) {
        this.positionResponse = position;
        if (!StringUtils2.isEmpty(position.getTitle())) {
            this.titleName.setText(position.getTitle());
        } else {
            this.titleName.setText("Ta的基金模拟组合");
        }
        if (!StringUtils2.isEmpty(position.getShareTitle()) && !StringUtils2.isEmpty(position.getShareContent()) && !StringUtils2.isEmpty(position.getShareUrl())) {
            this.shareTitle = position.getShareTitle();
            this.shareContent = position.getShareContent();
            this.shareUrl = position.getShareUrl();
            this.shareType = ShareTypeEnum.FUND_POSITION_22.getValue();
            // The share image value is the logged-in user's id, or an empty string when no user is
            // logged in.
            this.shareImageUrl = UserSession.isLoggedIn() ? UserSession.getUserId() : "";
        }

        // An empty holdings list gets one placeholder row built with the no-holdings text, so the
        // list still shows a row. A non-empty list is grouped, which also sets fundId from its
        // first item.
        holdings = position.getStockListItem();
        if (holdings.size() == 0)
            holdings.add(new FundCompoundData("暂无持仓记录"));
        else
            holdings = groupByFundType(holdings);

        if (!StringUtils2.isEmpty(this.fundId)) {
            this.bottomContainer.setVisibility(View.GONE);
        } else {
            this.bottomContainer.setVisibility(View.GONE);
        }
        holdingAdapter.notifyDataSetChanged();

        // When there are no trades a blank record is added, keeping one row so that
        // RecordAdapter's row 0 can still show the recent-adjustment header.
        tradeRecords = position.getWarehouseItem();
        if (tradeRecords.size() == 0)
            tradeRecords.add(new FundCompoundData());
        recordAdapter.notifyDataSetChanged();

        assetsRatios = position.getAssetsRatios();
        // The chart is 200dp tall plus 32dp for each ratio beyond four. With 6 ratios addHeight is
        // 2, giving 264dp, which is 528 pixels at density 2.0; with four or fewer ratios it stays
        // at 200dp.
        int addHeight = 0;
        if (assetsRatios != null) {
            if (assetsRatios.size() > 4) {
                addHeight = assetsRatios.size() - 4;
            }
            float density = DeviceInfo.displayMetrics.density;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (200.0F * density + density * 32.0F * addHeight));
            chartContainer.setLayoutParams(params);
            // The chart in chartContainer is replaced on every bind with non-null ratios.
            FundArcChart chart = new FundArcChart(this, assetsRatios, position.getLastAssets(), true);
            chartContainer.removeAllViews();
            chartContainer.addView(chart);
        }

        // Loads the profile image from its URL into userAvatar.
        StringUtils2.loadImage(position.getLogoPhotoUrl(), userAvatar, 4);
        // Each of the three return figures shows its % sign in a 12-size span, and its text color
        // comes from QuoteFormatter based on the same value.
        annualYieldView.setText(QuoteFormatter.applyAbsoluteSizeSpan(position.getAnnualYield(), "%", 12));
        annualYieldView.setTextColor(QuoteFormatter.getPercentSignColor(position.getAnnualYield()));
        maxDrawdownView.setText(QuoteFormatter.applyAbsoluteSizeSpan(position.getMaxDrawdown(), "%", 12));
        maxDrawdownView.setTextColor(QuoteFormatter.getPercentSignColor(position.getMaxDrawdown()));
        beatMarketView.setText(QuoteFormatter.applyAbsoluteSizeSpan(position.getBeatMarket(), "%", 12));
        beatMarketView.setTextColor(QuoteFormatter.getPercentSignColor(position.getBeatMarket()));


        userName.setText(position.getUserName());
        if (!StringUtils2.isEmpty(position.getAdvice())) {
            userDesc.setVisibility(View.VISIBLE);
            userDesc.setText(position.getAdvice());
        } else {
            userDesc.setVisibility(View.VISIBLE);
            userDesc.setText("暂无投资建议");
        }

        threeMonthAvgProfit.setText(QuoteFormatter.applyAbsoluteSizeSpan(position.getMonthThreeYield(), "%", 12));
        // Unlike the three-month figure above it, the monthly average is set as plain text without
        // the % span, and no color is applied.
        monthAvgProfit.setText(position.getMonthAvgYield());
        // rankSurpass is written only when a ratio is present. An empty ratio leaves whatever text
        // the view already had from the layout or an earlier bind.
        if (!StringUtils2.isEmpty(position.getRankRatio())) {
            rankSurpass.setText("超过" + position.getRankRatio());
        }
    }

    /**
     * 记录第一个fundID，并按基金类型标记每组第一项显示分组标题
     */
    private List<FundCompoundData> groupByFundType(List<FundCompoundData> data) {
        // Walks the list once while tracking the last non-empty fund type. An item with the same
        // type is marked as not starting a group, and an item with a new type starts one. Items
        // whose type is empty are skipped and keep their flag. For types A, A, B, empty, B the
        // flags become true, false, true, unchanged, false. Index 0 is then forced to true, so the
        // first row always heads a group. The list is changed in place and returned.
        String curFundType = "";
        if (data.size() < 1)
            return data;
        fundId = data.get(0).getfID();
        if (!StringUtils2.isEmpty(data.get(0).getFundType())) {
            curFundType = data.get(0).getFundType();
        }
        for (int i = 0; i < data.size(); i++) {
            if (!StringUtils2.isEmpty(data.get(i).getFundType())) {
                if (curFundType.equals(data.get(i).getFundType())) {
                    data.get(i).setShowTime(false);
                } else {
                    curFundType = data.get(i).getFundType();
                    data.get(i).setShowTime(true);
                }
            }
        }
        data.get(0).setShowTime(true);
        return data;
    }

    /**
     * Binds holdings rows by reading the activity's holdings and assetsRatios fields on every
     * call, so replacing those fields and calling notifyDataSetChanged is enough to refresh the
     * list.
     */
    class HoldingAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return holdings == null ? 0 : holdings.size();
        }

        @Override
        public Object getItem(int position) {
            return holdings.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row with the holder cached in its tag, or else inflates a new row and
         * caches its child views. Binding then sets the title size, the empty-state text, an
         * optional group header, the name, the market value, the code and the float income, and it
         * sets a click listener each time.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HoldingViewHolder holder;

            View view;
            if (convertView == null) {
                holder = new HoldingViewHolder();
                view = inflater.inflate(R.layout.item_fund_portfolio_tab, null);
                holder.dataContainer = view.findViewById(R.id.data_container);

                holder.stockLayout = view.findViewById(R.id.stockLayout);
                holder.detailsButton = view.findViewById(R.id.detailsBtn);
                holder.buyButton = view.findViewById(R.id.buyBtn);
                holder.anchorBlank = view.findViewById(R.id.anchor_blank);
                holder.numTextLayout = view.findViewById(com.tordevik.trade.R.id.numTextLayout);
                holder.positionTitleNum = (TextView) view.findViewById(R.id.positionTitleNum);
                holder.positionTitleNumTips = view.findViewById(R.id.positionTitleNumTips);
                holder.positionTitleNumTags = (TextView) view.findViewById(R.id.positionTitleNumTags);

                holder.title = (TextView) view.findViewById(R.id.tv_title);
                holder.titleTips = (TextView) view.findViewById(R.id.tv_title_tips);
                holder.leftValue1 = (TextView) view.findViewById(R.id.tv_left1);
                holder.leftValue2 = (TextView) view.findViewById(R.id.tv_left2);
                holder.rightValue1 = (TextView) view.findViewById(R.id.tv_right1);
                holder.rightValue2 = (TextView) view.findViewById(R.id.tv_right2);
                holder.leftLabel1 = (TextView) view.findViewById(R.id.tv_left_title1);
                holder.leftLabel2 = (TextView) view.findViewById(R.id.tv_left_title2);
                holder.rightLabel1 = (TextView) view.findViewById(R.id.tv_right_title1);
                holder.rightLabel2 = (TextView) view.findViewById(R.id.tv_right_title2);
                holder.emptyText = (TextView) view.findViewById(R.id.tv_no_found);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (HoldingViewHolder) convertView.getTag();
            }
            // Names of 10 or more characters shrink both title views from 17 to 15. For example, a
            // 12-character name gets 15, and a 9-character or empty name gets 17.
            if (!StringUtils2.isEmpty(holdings.get(position).getStockName()) && holdings.get(position).getStockName().length() >= 10) {
                holder.title.setTextSize(15);
                holder.titleTips.setTextSize(15);
            } else {
                holder.title.setTextSize(17);
                holder.titleTips.setTextSize(17);
            }
            if (position == 0) {
                holder.anchorBlank.setVisibility(View.GONE);
            } else {
                holder.anchorBlank.setVisibility(View.GONE);
            }

            // A row with neither a name nor a code, such as the no-holdings placeholder built in
            // bindPosition, shows the empty text instead of data.
            if (StringUtils2.isEmpty(holdings.get(position).getStockName()) &&
                    StringUtils2.isEmpty(holdings.get(position).getStockCode())) {
                holder.emptyText.setVisibility(View.VISIBLE);
            } else {
                holder.emptyText.setVisibility(View.GONE);
            }


            // Rows flagged by groupByFundType show a header with the type name, a color swatch and
            // the type's formatted ratio, found in assetsRatios by type name. Without ratios a new
            // empty entry is used instead.
            if (!holdings.get(position).isShowTime()) {
                holder.numTextLayout.setVisibility(View.GONE);
            } else {
                holder.numTextLayout.setVisibility(View.VISIBLE);
                FundChartData chartData = assetsRatios == null ? new FundChartData() : findChartData(holdings.get(position).getFundType(), assetsRatios);
                // A non-empty color value must be a string that Color.parseColor accepts, such as
                // #RRGGBB, or parsing throws; an empty value makes the swatch transparent.
                if (!StringUtils2.isEmpty(chartData.getColorValue())) {
                    holder.positionTitleNumTips.setBackgroundColor(Color.parseColor(chartData.getColorValue()));
                } else {
                    holder.positionTitleNumTips.setBackgroundColor(Color.TRANSPARENT);
                }
                holder.positionTitleNum.setText(holdings.get(position).getFundType());
                holder.positionTitleNumTags.setText(chartData.getFormatRatio());
            }
            holder.title.setText(holdings.get(position).getStockName());
            holder.titleTips.setText(holdings.get(position).getMarketTotalPrice());
            holder.emptyText.setText("暂无持仓记录");

            holder.leftValue1.setText(holdings.get(position).getStockCode());
            holder.rightValue1.setText(holdings.get(position).getFloatIncome());
            // The float-income color is updated only when a value is present, so an empty value
            // keeps the color that the recycled row already had.
            if (!StringUtils2.isEmpty(holdings.get(position).getFloatIncome())) {
                holder.rightValue1.setTextColor(QuoteFormatter.getPercentSignColor(holdings.get(position).getFloatIncome()));
            }

            // A new listener is set on each bind and captures this position. It reads holdings
            // when clicked and opens the fund or stock page with the market's type code, the inner
            // code, the code, the name and the market.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WebPageLauncher.openFundOrStock(MarketTypeHelper.getStockTypeCode(holdings.get(position).getMarket()),
                            holdings.get(position).getInnerCode(),
                            holdings.get(position).getStockCode(),
                            holdings.get(position).getStockName(),
                            holdings.get(position).getMarket());
                }
            });
            return view;
        }
    }

    /**
     * Binds trade-record rows from the activity's tradeRecords field. Row 0 carries the
     * recent-adjustment header, and tapping any row opens its trade detail.
     */
    class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tradeRecords == null ? 0 : tradeRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return tradeRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row and caches its child views in a holder when no recycled view is given. It
         * then binds the header for row 0, the empty state, the name, the type tag, the
         * type-specific amount, the code and the state, and sets the two click listeners.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            RecordViewHolder holder;

            if (convertView == null) {
                holder = new RecordViewHolder();
                convertView = inflater.inflate(R.layout.item_fund_portfolio_record, null);
                holder.dataContainer = convertView.findViewById(R.id.data_container);
                holder.emptyText = convertView.findViewById(R.id.tv_no_found);
                holder.stockLayout = convertView.findViewById(R.id.stockLayout);
                holder.anchorBlank = convertView.findViewById(R.id.anchor_blank);
                holder.anchorBlankLine = convertView.findViewById(R.id.anchor_blank_line);
                holder.anchorLine = convertView.findViewById(R.id.anchor_line);
                holder.numTextLayout = convertView.findViewById(com.tordevik.trade.R.id.numTextLayout);
                holder.positionTitleNum = (TextView) convertView.findViewById(R.id.positionTitleNum);
                holder.positionTitleNumTags = (TextView) convertView.findViewById(R.id.positionTitleNumTags);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.titleTips = (TextView) convertView.findViewById(R.id.tv_title_tips);
                holder.titleLeft = (TextView) convertView.findViewById(R.id.tv_title_left);
                holder.titleRight = (TextView) convertView.findViewById(R.id.tv_title_right);
                holder.leftValue1 = (TextView) convertView.findViewById(R.id.tv_left1);
                holder.rightValue1 = (TextView) convertView.findViewById(R.id.tv_right1);
                holder.leftLabel1 = (TextView) convertView.findViewById(R.id.tv_left_title1);

                convertView.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }
            // A position past the current list returns the view without binding it.
            if (position >= tradeRecords.size())
                return convertView;
            // Only row 0 shows the section header with its blank spacer and spacer line, and it
            // hides the row divider line; every other row does the reverse.
            if (position == 0) {
                holder.numTextLayout.setVisibility(View.VISIBLE);
                holder.anchorBlank.setVisibility(View.VISIBLE);
                holder.anchorBlankLine.setVisibility(View.VISIBLE);
                holder.anchorLine.setVisibility(View.GONE);
                holder.positionTitleNum.setText("最近调仓");
                if (!StringUtils2.isEmpty(tradeRecords.get(position).getDelegateTime())) {
                    // Removes a whitespace-led time part and turns slashes into dashes, so Y/M/D
                    // 09:15:00 becomes (Y-M-D). When the time is empty the tag is left as it was.
                    holder.positionTitleNumTags.setText("(" + tradeRecords.get(position).getDelegateTime().replaceAll("\\s+\\d+:\\d+:\\d+", "").replace("/", "-") + ")");
                }
            } else {
                holder.numTextLayout.setVisibility(View.GONE);
                holder.anchorBlank.setVisibility(View.GONE);
                holder.anchorBlankLine.setVisibility(View.GONE);
                holder.anchorLine.setVisibility(View.VISIBLE);
            }
            if (StringUtils2.isEmpty(tradeRecords.get(position).getStockName()) &&
                    StringUtils2.isEmpty(tradeRecords.get(position).getStockCode())) {
                holder.emptyText.setVisibility(View.VISIBLE);
            } else {
                holder.emptyText.setVisibility(View.GONE);
            }

            if (!StringUtils2.isEmpty(tradeRecords.get(position).getStockName()) && tradeRecords.get(position).getStockName().length() >= 10) {
                holder.title.setTextSize(15);
                holder.titleRight.setTextSize(15);
            } else {
                holder.title.setTextSize(17);
                holder.titleRight.setTextSize(17);
            }
            holder.title.setText(tradeRecords.get(position).getStockName());
            // The type tag shows the display text, and the branches below pick its background
            // color and the label and value shown beside it.
            holder.titleTips.setText(tradeRecords.get(position).getTypeTextShow());
            // "申购" and "认购" show the amount, "赎回" and the two conversion types show a share count,
            // "分红" shows no label or amount, and any other type falls back to the amount.
            if ("申购".equals(tradeRecords.get(position).getTypeText()) || "认购".equals(tradeRecords.get(position).getTypeText())) {
                holder.leftLabel1.setText(tradeRecords.get(position).getTypeTextShow() + "金额");
                holder.titleRight.setText(tradeRecords.get(position).getDelegateTotalPrice());
                holder.titleTips.setBackgroundColor(getResColor(R.color.color_fund_f23030));
            } else if ("赎回".equals(tradeRecords.get(position).getTypeText())) {
                holder.leftLabel1.setText("卖出份额");
                holder.titleRight.setText(tradeRecords.get(position).getDelegateAmount());
                holder.titleTips.setBackgroundColor(getResColor(R.color.color_fund_5c8ae6));
            } else if (("超级转换").equals(tradeRecords.get(position).getTypeText()) || "转换".equals(tradeRecords.get(position).getTypeText())) {
                holder.leftLabel1.setText("转换份额");
                holder.titleRight.setText(tradeRecords.get(position).getDelegateAmount());
                holder.titleTips.setBackgroundColor(getResColor(R.color.fund_operate_yellow));
            } else if ("分红".equals(tradeRecords.get(position).getTypeText())) {
                holder.leftLabel1.setText("");
                holder.titleRight.setText("");
                holder.titleTips.setBackgroundColor(getResColor(R.color.color_fund_f23030));
            } else {
                holder.leftLabel1.setText(tradeRecords.get(position).getTypeTextShow() + "金额");
                holder.titleRight.setText(tradeRecords.get(position).getDelegateTotalPrice());
                holder.titleTips.setBackgroundColor(getResColor(R.color.color_fund_f23030));
            }
            holder.leftValue1.setText(tradeRecords.get(position).getStockCode());
            // The state name fills the right-hand value. Only the two states below set its color,
            // so any other state keeps the color the recycled row had.
            holder.rightValue1.setText(tradeRecords.get(position).getStateName());
            if ("已受理".equals(tradeRecords.get(position).getStateName())) {
                holder.rightValue1.setTextColor(getResColor(R.color.color_first_text));
            } else if ("待成交".equals(tradeRecords.get(position).getStateName())) {
                holder.rightValue1.setTextColor(getResColor(R.color.fund_operate_blue));
            }

            // Tapping the header opens the adjustment list for the launching request's id and fid,
            // with 0 as the third argument.
            holder.numTextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FundRequestFactory.openAdjustList(initRequest.getId(), initRequest.getFid(), 0);
                }
            });

            // Chooses the detail id and type from the state. By default it uses the delegate id
            // with type 1. 确认成功 switches to the history id with type 3, 待成交 gives 2, 已受理 keeps 1,
            // and 已撤单 gives 0. An isCancel of "1" opens FundTradeDetailActivity with page 1, and
            // any other value opens it with page 0.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActivityRequestContext reqCtx = new ActivityRequestContext();
                    reqCtx.setId(tradeRecords.get(position).getDelegateID());
                    int delegatetype = 1;
                    if ("确认成功".equals(tradeRecords.get(position).getStateName())) {
                        reqCtx.setId(tradeRecords.get(position).getHistoryID());
                        delegatetype = 3;
                    } else if ("待成交".equals(tradeRecords.get(position).getStateName())) {
                        delegatetype = 2;
                    } else if ("已受理".equals(tradeRecords.get(position).getStateName())) {
                    } else if ("已撤单".equals(tradeRecords.get(position).getStateName())) {
                        delegatetype = 0;
                    }
                    if ("1".equals(tradeRecords.get(position).getIsCancel())) {
                        reqCtx.setType(delegatetype);
                        reqCtx.setCurPage(1);
                        moveNextActivity(FundTradeDetailActivity.class, reqCtx);
                    } else {
                        reqCtx.setType(delegatetype);
                        reqCtx.setCurPage(0);
                        moveNextActivity(FundTradeDetailActivity.class, reqCtx);
                    }
                }
            });

            return convertView;
        }
    }


    /**
     * Returns the first entry whose type name equals typeName, or a new empty entry when nothing
     * matches or the list is empty. typeName is the receiver of equals, so a null name throws
     * instead of returning the fallback.
     */
    private FundChartData findChartData(String typeName, List<FundChartData> dataComparison) {
        FundChartData item = new FundChartData();
        for (FundChartData param :
                dataComparison) {
            if (typeName.equals(param.getTypeName()))
                return param;
        }
        return item;
    }

    /**
     * Holds one holding row's child views in the row's tag, so a recycled row is rebound without
     * looking its views up again.
     */
    class HoldingViewHolder {
        View dataContainer;

        View stockLayout;
        View detailsButton;
        View buyButton;
        View anchorBlank;
        View numTextLayout;
        TextView positionTitleNum;
        View positionTitleNumTips;
        TextView positionTitleNumTags;
        TextView title;
        TextView titleTips;
        TextView leftValue1;
        TextView leftValue2;
        TextView rightValue1;
        TextView rightValue2;
        TextView leftLabel1;
        TextView leftLabel2;
        TextView rightLabel1;
        TextView rightLabel2;
        TextView emptyText;
    }

    /**
     * Holds one trade-record row's child views in the row's tag. emptyText is kept as a plain View
     * because only its visibility is changed.
     */
    class RecordViewHolder {
        View dataContainer;
        View stockLayout;
        View anchorBlank;
        View anchorBlankLine;
        View anchorLine;
        View numTextLayout;
        TextView positionTitleNum;
        TextView positionTitleNumTags;
        TextView title;
        TextView titleTips;
        TextView titleLeft;
        TextView titleRight;
        TextView leftValue1;
        TextView rightValue1;
        TextView leftLabel1;
        View emptyText;
    }
}
