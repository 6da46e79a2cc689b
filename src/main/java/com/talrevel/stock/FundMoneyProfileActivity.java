/*
 * Shows money-fund earnings in one of two modes, chosen by the type carried in initRequest. Type
 * 1001 is the cash-account mode: refreshData sends request 295 tagged "getfunddata", and
 * showFundTransaction fills in the totals, the tips, the pending-purchase line, the withdraw
 * button state and a FundLineChart. Any other type sends request 242 with the account id and
 * FundNavigator.virtualFid, and showFundProfile renders that reply with the same chart steps.
 * updateViewData routes each reply by its request ID. initData must set requestType before
 * refreshData reads it, and onResume makes sure of this because it runs after onCreate in the
 * activity lifecycle.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.FundChartData;
import com.talrevel.stock.data.entity.FundMoneyProfileResponse;
import com.talrevel.stock.data.entity.FundTransactionResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.FundActionParser;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.fund.activity.FundCashInActivity;
import com.talrevel.stock.fund.activity.FundCashOutActivity;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.FundLineChart;

import json2.ResponseParser;

import util3.DialogHelper;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <p>
 * Description:基金收益界面
 */
public class FundMoneyProfileActivity extends SystemBasicScrollActivity implements View.OnClickListener {

    private RelativeLayout titleBackBtn;
    private TextView titleName;
    private TextView titleRight;
    private ImageView leftIcon, rightIcon, titleImage;
    private View titleDivider;
    private RelativeLayout titleLayout;
    private RelativeLayout titleShareBtn;
    private View noFoundContainer;
    private TextView noFoundText;

    private TextView updateTimeView;

    private TextView fundTitleRight;
    private TextView fundTitleView;
    private TextView fundValueView;

    private TextView profitSumTitle;
    private TextView profitSumView;
    private TextView profitYesterdayTitle;
    private TextView profitYesterdayView;
    private View profitSumBtn;
    private View profitYesterdayBtn;
    //在途中金额
    private View wayValueContainer;
    private TextView wayValueView;

    private LinearLayout chartContainer;
    /**
     * Chart points from the latest reply. The show methods sort this list and rewrite each entry's
     * date in place, so after rendering it holds the shortened dates.
     */
    private List<FundChartData> timeData;

    private TextView chartTitleRight;

    private View bottomLayout;

    private TextView withdrawBtn;
    private TextView chargeBtn;
    private TextView bottomTipsView;

    /**
     * Total market value text from the last cash-account reply. It decides whether withdraw is
     * enabled and is passed to the cash-out screen. It stays null in the other mode.
     */
    private String moneyValue;

    private LayoutInflater layoutInflater;
    private View contentView;

    /**
     * Copied from initRequest in initData. The value 1001 selects the cash-account mode, and every
     * other value selects the fund-holding mode.
     */
    private int requestType;

    /**
     * True only when the application's FUND_IDENTIFY_STEP equals 4. onResume reads it again, so a
     * step finished on another screen takes effect when the user comes back.
     */
    private boolean fundIdentified;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        initData();
    }

    private void initView() {
        layoutInflater = LayoutInflater.from(this);
        // The content is inflated without a parent and then attached to the base class's
        // scrollView, so the lookups below can find its views through the activity window.
        contentView = layoutInflater.inflate(R.layout.fund_money_profile_content, null);
        scrollView.addView(contentView);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);

        titleImage=(ImageView)findViewById(R.id.titleImg);
        titleDivider = findViewById(R.id.fund_top_divider);
        titleLayout = (RelativeLayout) findViewById(R.id.fund_title_layout);
        titleBackBtn = (RelativeLayout) findViewById(R.id.fund_titleBackBtn);
        titleName = (TextView) findViewById(R.id.tv_titleName);
        titleRight = (TextView) findViewById(R.id.tv_titleRight);
        titleShareBtn = (RelativeLayout) findViewById(R.id.fund_titleShareBtn);


        noFoundContainer = findViewById(R.id.no_found_container);
        noFoundText = (TextView) findViewById(R.id.tv_no_found);

        updateTimeView = (TextView) findViewById(R.id.tv_update_time);

        fundTitleRight = (TextView) findViewById(R.id.tv_fund_title_right);
        fundTitleView = (TextView) findViewById(R.id.tv_fund_title);
        fundValueView = (TextView) findViewById(R.id.tv_fund_value);

        profitSumTitle = (TextView) findViewById(R.id.tv_profit_sum_title);
        profitSumView = (TextView) findViewById(R.id.tv_profit_sum);
        profitYesterdayTitle = (TextView) findViewById(R.id.tv_profit_yesterday_title);
        profitYesterdayView = (TextView) findViewById(R.id.tv_profit_yesterday);

        profitSumBtn = findViewById(R.id.btn_profit_sum);
        profitYesterdayBtn = findViewById(R.id.btn_profit_yesterday);
        wayValueContainer = findViewById(R.id.way_value_container);
        wayValueView = (TextView) findViewById(R.id.tv_way_value);

        chartContainer = (LinearLayout) findViewById(R.id.chart_container);

        bottomLayout = findViewById(R.id.bottomLayout);
        chartTitleRight = (TextView) findViewById(R.id.tv_chart_title_right);

        withdrawBtn = (TextView) findViewById(R.id.withdraw);
        chargeBtn = (TextView) findViewById(R.id.charge);

        bottomTipsView = (TextView) findViewById(R.id.tv_bottom_tips);

        profitSumBtn.setOnClickListener(this);
        profitYesterdayBtn.setOnClickListener(this);
        titleBackBtn.setOnClickListener(this);
        titleShareBtn.setOnClickListener(this);
        withdrawBtn.setOnClickListener(this);
        chargeBtn.setOnClickListener(this);
    }

    private void initData() {
        fundIdentified = ((MyApplication)getApplication()).FUND_IDENTIFY_STEP == 4;

        requestType = initRequest.getType();
        // Cash-account mode shows the trade-record label in the title bar and the update-date
        // line, and relabels the asset and profit captions.
        if (requestType == 1001) {
            titleName.setText(MyApplication.getInstance().getString(R.string.fund_cash_name));
            titleRight.setText("交易记录");
            titleRight.setTextColor(getResColor(R.color.color_white));
            titleRight.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
            fundTitleRight.setVisibility(View.VISIBLE);

            // The single-argument setTextSize works in scaled pixels, so this sets 12sp.
            fundTitleView.setTextSize(12);
            fundTitleView.setText("总资产");
            chartTitleRight.setVisibility(View.GONE);
            profitSumTitle.setText("累计收益");
            profitYesterdayTitle.setText("昨日收益");

            titleLayout.setBackgroundColor(getResColor(R.color.fund_home_header_blue_bg));
            titleName.setTextColor(getResColor(R.color.color_white));
            titleImage.setImageResource(R.drawable.icon_fund_title_revise);
            leftIcon.setImageResource(R.drawable.icon_arrow_left);
            titleDivider.setBackgroundColor(getResColor(R.color.color_fund_white_line));
        } else {
            // Fund-holding mode hides the bottom action bar here, and this path never shows it
            // again, because only showFundTransaction makes it visible.
            titleName.setText("货币基金");
            fundTitleRight.setVisibility(View.GONE);
            fundTitleView.setText("货基市值");
            chartTitleRight.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            titleLayout.setBackgroundColor(getResColor(R.color.fund_home_header_blue_bg));
            titleName.setTextColor(getResColor(R.color.color_white));
            titleImage.setImageResource(R.drawable.icon_fund_title_revise);
            leftIcon.setImageResource(R.drawable.icon_arrow_left);
            rightIcon.setVisibility(View.GONE);
            titleDivider.setBackgroundColor(getResColor(R.color.color_fund_white_line));
        }

        // Puts the pull-to-refresh container back at its top position once the header has been set
        // up.
        pullRefreshView.scrollTo(0, 0);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_money_profile);
    }

    @Override
    protected void refreshData() {
        // The cash-account request carries no parameters. The id "getfunddata" is later matched
        // against the action parsed from the reply in updateViewData, and replies with any other
        // action are ignored.
        if (requestType == 1001) {
            ArrayList<KeyValueData> keyValueDatas = new ArrayList<>();

            ActivityRequestContext transactionRequest = new ActivityRequestContext();
            transactionRequest.setRequestID(295);
            transactionRequest.setId("getfunddata");
            transactionRequest.setKeyValueDatas(keyValueDatas);
            addRequestToRequestCache(transactionRequest);
        } else {
            List<KeyValueData> kvpairs = new ArrayList<KeyValueData>();
            // aid comes from the id carried by initRequest and fid from FundNavigator.virtualFid.
            // The reply arrives under request ID 242.
            kvpairs.add(new KeyValueData("aid", initRequest.getId()));
            kvpairs.add(new KeyValueData("fid", FundNavigator.virtualFid));
            ActivityRequestContext fundMoneyProfileRequest = new ActivityRequestContext();
            fundMoneyProfileRequest.setRequestID(242);
            fundMoneyProfileRequest.setKeyValueDatas(kvpairs);
            addRequestToRequestCache(fundMoneyProfileRequest);
        }
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void updateViewData(int caseKey, String result) {
        super.updateViewData(caseKey, result);
        // setEnd and refreshComplete run before parsing, so the pull-to-refresh state is closed
        // even when the reply cannot be parsed and the method returns early.
        if (caseKey == 242) {
            setEnd();
            refreshComplete();
            FundMoneyProfileResponse profileResponse = ResponseParser.parseFundMoneyProfileResponse(result);
            if (profileResponse == null) {
                return;
            }
            // A code of -1 shows the server message as a toast, but the data is still rendered
            // below.
            if (profileResponse.getCode() == -1) {
                ToastTool.showToast(profileResponse.getMessage());
            }
            showFundProfile(profileResponse);
        } else if (caseKey == 295) {
            setEnd();
            refreshComplete();
            String action = (FundActionParser.parseAction(result));
            if ("getfunddata".equals(action)) {
                FundTransactionResponse response = ResponseParser.parseFundTransactionResponse(result);
                if (response == null) {
                    return;
                }
                // Result -1 replaces the scroll area with the not-found panel showing the server
                // message. Every other result, including 1, shows the scroll area and renders the
                // data.
                if (response.getResult() == -1) {
                    noFoundText.setText(response.getMessage());
                    noFoundContainer.setVisibility(View.VISIBLE);
                    pullRefreshView.setVisibility(View.GONE);
                } else if (response.getResult() == 1) {
                    pullRefreshView.setVisibility(View.VISIBLE);
                    noFoundContainer.setVisibility(View.GONE);
                    showFundTransaction(response);
                } else {
                    pullRefreshView.setVisibility(View.VISIBLE);
                    noFoundContainer.setVisibility(View.GONE);
                    showFundTransaction(response);
                }
            }
        }
    }

    private void showFundTransaction(FundTransactionResponse response) {
        bottomLayout.setVisibility(View.VISIBLE);
        // The bottom bar is hidden in initData and shown only here, so it appears once a
        // cash-account reply has been rendered.
        moneyValue = response.getTotalfundmarketvalue_mode1();
        fundValueView.setText(moneyValue);
        profitSumView.setText(response.getAddincome());
        profitYesterdayView.setText(response.getYestincome());
        fundTitleRight.setText("更新日期：" + response.getDay());
        timeData = response.getTimeData();

        // The tips line is shown in both cases. It uses the server's advice text when that is
        // present, and otherwise a fixed notice built from the fund_cash_name string.
        if (!StringUtils2.isEmpty(response.getAdvisetips())) {
            bottomTipsView.setVisibility(View.VISIBLE);
            bottomTipsView.setText(response.getAdvisetips());
        } else {
            bottomTipsView.setVisibility(View.VISIBLE);
            bottomTipsView.setText("温馨提示：购买" + MyApplication.getInstance().getString(R.string.fund_cash_name) + "即购买天弘现金管家D货币基金");
        }

        // The pending-purchase line appears only for a non-empty amount that is not exactly "0" or
        // "0.00". For example, "100.00" shows the container, while "0.00" hides it.
        if (!StringUtils2.isEmpty(response.getOnpassage()) && !"0".equals(response.getOnpassage()) && !"0.00".equals(response.getOnpassage())) {
            wayValueView.setText("买入待确认：" + response.getOnpassage());
            wayValueContainer.setVisibility(View.VISIBLE);
        } else {
            wayValueContainer.setVisibility(View.GONE);
        }

        // Withdraw is greyed out and made non-clickable when the total is empty, "0.00" or "0".
        // The check compares exact text rather than parsing a number.
        if (StringUtils2.isEmpty(moneyValue) || "0.00".equals(moneyValue) || "0".equals(moneyValue)) {
            withdrawBtn.setTextColor(getResColor(R.color.color_gray_text));
            withdrawBtn.setClickable(false);
        } else {
            withdrawBtn.setTextColor(getResColor(R.color.color_banner_blue));
            withdrawBtn.setClickable(true);
        }

        // compare calls getDate on both entries, so every entry needs a non-null date before
        // sorting.
        if (timeData != null) {
            // Ordering is a plain string comparison of the full dates, before they are shortened.
            Collections.sort(timeData, new Comparator<FundChartData>() {
                @Override
                public int compare(FundChartData lhs, FundChartData rhs) {
                    return lhs.getDate().compareTo(rhs.getDate());
                }
            });

            for (FundChartData bean:timeData){
                if (!StringUtils2.isEmpty(bean.getDate())&&!StringUtils2.isEmpty(bean.getValue())){
                    // Removes a trailing whitespace-plus-H:M:S time, then any four-digit year
                    // followed by a slash, then turns the remaining slashes into dashes, so a
                    // value shaped yyyy/MM/dd HH:mm:ss becomes MM-dd. Entries with an empty date
                    // or value keep their original text.
                    String dateString=bean.getDate().replaceAll("\\s+\\d+:\\d+:\\d+","").replaceAll("\\d{4}/","").replace("/","-");
                    bean.setDate(dateString);
                }
            }
        }

        if (timeData != null) {

            // The chart height is 185 dp converted to pixels with the screen density, so a density
            // of 2.0 gives 370 px, and the width fills the container.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (185 * DeviceInfo.displayMetrics.density));
            chartContainer.setLayoutParams(layoutParams);
            FundLineChart lineChart = new FundLineChart(this);
            lineChart.setViewData(timeData);
            // Old chart views are removed before the new one is added, so each refresh replaces
            // the chart instead of stacking another one below it.
            chartContainer.removeAllViews();
            chartContainer.addView(lineChart);
        }
    }

    /**
     * Fund-holding mode fills in the update time and the asset and profit texts, then sorts,
     * shortens and charts the points the same way as the cash-account path. It leaves the bottom
     * bar, the tips and the withdraw state untouched.
     */
    private void showFundProfile(FundMoneyProfileResponse response) {
        updateTimeView.setText(response.getTime());
        fundValueView.setText(response.getLastAssets());
        profitSumView.setText(response.getTotalProfit());
        profitYesterdayView.setText(response.getYesterdayProfit());
        timeData = response.getTimeData();

        if (timeData != null) {
            Collections.sort(timeData, new Comparator<FundChartData>() {
                @Override
                public int compare(FundChartData lhs, FundChartData rhs) {
                    return lhs.getDate().compareTo(rhs.getDate());
                }
            });

            for (FundChartData bean:timeData){
                if (!StringUtils2.isEmpty(bean.getDate())&&!StringUtils2.isEmpty(bean.getValue())){
                    String dateString=bean.getDate().replaceAll("\\s+\\d+:\\d+:\\d+","").replaceAll("\\d{4}/","").replace("/","-");
                    bean.setDate(dateString);
                }
            }
        }

        if (timeData != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (185 * DeviceInfo.displayMetrics.density));
            chartContainer.setLayoutParams(layoutParams);
            FundLineChart lineChart = new FundLineChart(this);
            lineChart.setViewData(timeData);
            chartContainer.removeAllViews();
            chartContainer.addView(lineChart);
        }
    }

    @Override
    public void onClick(View v) {
        ActivityRequestContext context = new ActivityRequestContext();
        switch (v.getId()) {
            // Cash-in opens only when moveFundBindStep returns false; when it returns true,
            // nothing is opened from here.
            case R.id.charge:
                if (!moveFundBindStep()){
                    context.setType(0);
                    moveNextActivity(FundCashInActivity.class, context);
                }
                break;
            case R.id.withdraw:
                // Identified users go straight to cash-out with the current total, still gated by
                // moveFundBindStep. Other users first see a bank-card-binding notice, and its
                // button runs the same gated navigation.
                if (fundIdentified) {
                    if (!moveFundBindStep()){
                        context.setType(0);
                        context.setMoneyValue(moneyValue);
                        moveNextActivity(FundCashOutActivity.class, context);
                    }
                } else {
                    DialogHelper.showSingleDialogWithClick("绑定银行卡，红包将在三个工作日发放至您的" + MyApplication.getInstance().getString(R.string.fund_cash_name) + "账户中", "提示", R.color.fund_operate_blue, new DialogHelper.DialogClickCallback() {
                        @Override
                        public void onDialogClick() {
                            if (!moveFundBindStep()){
                                ActivityRequestContext cashOutContext = new ActivityRequestContext();
                                cashOutContext.setType(0);
                                cashOutContext.setMoneyValue(moneyValue);
                                moveNextActivity(FundCashOutActivity.class, cashOutContext);
                            }
                        }
                    });
                }
                break;
            case R.id.fund_titleBackBtn:
                finish();
                break;
            case R.id.fund_titleShareBtn:
                // Both identify states open the full trade-record list in its default view.
                if (fundIdentified) {
                    FundNavigator.openTradeAllRecordDefault();
                } else {
                    FundNavigator.openTradeAllRecordDefault();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the identify step again before reloading, so click handling uses the current
        // state. Because refreshData is called here, the data reloads every time the screen
        // returns to the foreground.
        fundIdentified = ((MyApplication)getApplication()).FUND_IDENTIFY_STEP == 4;

        refreshData();

    }
}
