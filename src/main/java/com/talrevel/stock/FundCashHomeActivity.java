/*
 * Shows the user's cash-management fund: the balance, yesterday's and accumulated profit, the
 * seven-day annualised yield, the amount still in transit, and a line chart of dated values. Views
 * are looked up once at creation, and every resume or pull-down sends request 908 with the user
 * token. A successful reply fills the fields and widgets through bindFundData, and a failed reply
 * swaps the scroll content for a no-data panel. The click handler reads the fields saved from the
 * last reply, such as fund code, market value and fund entity, to open the cash-in, cash-out,
 * schedule, record and web pages.
 */
package com.talrevel.stock;

import com.talrevel.stock.fund.activity.FundCashInActivity;
import com.talrevel.stock.fund.activity.FundCashOutActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.FundChartData;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.FundTransactionResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.DisplayUtil;
import com.talrevel.stock.data.manager.ActionManager;
import app.request2.ApiStringCallback;
import app.ui2.StatusBarHelper;
import com.talrevel.stock.network.NetworkClient;
import util3.StringUtils2;
import util3.DialogHelper;
import com.talrevel.stock.image.basic.ChangeColorUtil;
import com.talrevel.stock.ui.component.FundLineNewChart;
import com.teldavan.library.data.model.ResultBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 现金管家首页
 */
public class FundCashHomeActivity extends SystemBasicScrollActivity implements View.OnClickListener {

    private View contentView;
    private LayoutInflater layoutInflater;// 布局加载器

    private View chartTitleContainer;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private ImageView titleImg;
    private View topDivider;
    private RelativeLayout titleLayout;
    private RelativeLayout titleBackBtn;
    private RelativeLayout titleShareBtn;
    private TextView titleName;
    private TextView titleRight;

    private View noDataContainer;
    private TextView noDataText;

    private TextView fundTitleText;
    private TextView fundValueText;
    private TextView profitYesterdayText;
    private TextView profitSumText;
    private LinearLayout chartContainer;
    private View wayValueContainer;
    private TextView wayValueText;
    private TextView sevenDayYieldText;
    private TextView profitPer10kText;
    private TextView withdrawBtn;
    private TextView chargeBtn;
    private TextView scheduleBtn;
    private View headerTitleContainer;
    private View bottomLayout;
    private TextView bottomTipsText;

    private TextView titleText;
    private TextView tab1Text;
    private TextView tab2Text;
    private TextView tab3Text;

    /**
     * Fund code from the last successful reply; it stays null until then, so an early charge or
     * withdraw click passes null as the stock code.
     */
    private String fundCode;

    /**
     * Created empty in initData and filled with inner code, code, name and market by bindFundData,
     * so the schedule page gets an empty entity if it is opened before any reply.
     */
    FundRealCompoundData fundData;

    /**
     * Chart points from the reply; bindFundData rewrites their dates and sorts them in place
     * before charting.
     */
    private List<FundChartData> timeData; // 图表数据

    /**
     * Copied from the reply; only the schedule click compares it against "1".
     */
    private String isInvestment; // 是否定投
    String tipImageUrl;

    String xjbLink;

    /**
     * Read from initRequest in initData.
     */
    private int index = 0; // 具体选择
    /**
     * Read from initRequest; the value 1001 switches the title bar to its plain variant in
     * initData.
     */
    private int type; // 跳转标识
    /**
     * Raw market-value string from the reply; it decides whether withdraw is enabled and is passed
     * to the cash-out page.
     */
    private String totalMarketValue;
    /**
     * True when the application's FUND_IDENTIFY_STEP equals 4; it is recomputed in initData and
     * onResume, so a change made on another screen is seen on return.
     */
    private boolean isBindCardDone;

    @Override
    protected void setLayout() {
        // Supplies the outer layout; the scroll content is inflated separately in initViews.
        setContentView(R.layout.fund_cash_home);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusBarColor(this,
                ContextCompat.getColor(this, R.color.white));
        StatusBarHelper.applyStatusBarStyle(this);

        // Views must be found before initData, which writes to titleRight, rightIcon,
        // profitPer10kText and topDivider.
        initViews();
        // the reply hides the loading tip of the scrolled content (nothing else made the tips helper)
        setTipView(scrollView);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate as well, so the first request is sent from here and not
        // from onCreate.
        isBindCardDone = 4 == ((MyApplication) getApplication()).FUND_IDENTIFY_STEP; // 是否绑定银行卡
        refreshData();
    }

    @Override
    protected void refreshData() {
        // The only parameter is the user token; the returned disposable is kept in mDisposables
        // with the others.
        List<KeyValueData> valueData = new ArrayList<>();
        valueData.add(new KeyValueData("userToken", UserManager.getUserToken()));
        mDisposables
                .add(NetworkClient.request(908, valueData,
                        new ApiStringCallback<ResultBean<FundTransactionResponse>>() {
                            @Override
                            public void onSuccess(ResultBean<FundTransactionResponse> bean) {
                                // Loading and refresh indicators are cleared before any check, so
                                // they stop even when the reply is unusable.
                                getTipsHelper().hideLoading();
                                stopRefresh();
                                // A null bean returns with the previous content left as it is.
                                if (bean == null) {
                                    return;
                                }
                                FundTransactionResponse data = bean.data();
                                // A missing body or any code other than 200 shows bean.info in the
                                // no-data panel and hides the whole scroll view.
                                if (data == null || bean.code !=  200 ) {
                                    noDataText.setText(bean.info);
                                    noDataContainer.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.GONE);
                                    return;
                                }

                                // A good reply reverses the failure state, so the page recovers
                                // after an earlier error.
                                noDataContainer.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                                bindFundData(data);
                            }
                        }));
    }

    private void initViews() {

        layoutInflater = LayoutInflater.from(this);
        // The content is inflated with no parent and then attached to the scroll view, so the
        // activity-level findViewById calls below can also reach its views.
        contentView = layoutInflater.inflate(R.layout.fund_cash_home_content, null);
        // 添加到父类提供的内容容器中
        scrollView.addView(contentView);

        chartTitleContainer = contentView.findViewById(R.id.chart_title_container);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        titleImg = (ImageView) findViewById(R.id.titleImg);
        topDivider = findViewById(R.id.fund_top_divider);

        titleLayout = (RelativeLayout) findViewById(R.id.fund_title_layout);
        titleBackBtn = (RelativeLayout) findViewById(R.id.fund_titleBackBtn);
        titleName = (TextView) findViewById(R.id.tv_titleName);
        titleRight = (TextView) findViewById(R.id.tv_titleRight);
        titleShareBtn = (RelativeLayout) findViewById(R.id.fund_titleShareBtn);

        noDataContainer = findViewById(R.id.no_found_container);
        noDataText = findViewById(R.id.tv_no_found);

        fundTitleText = (TextView) findViewById(R.id.tv_fund_title);
        fundValueText = (TextView) findViewById(R.id.tv_fund_value);

        profitSumText = (TextView) findViewById(R.id.tv_profit_sum);
        profitYesterdayText = (TextView) findViewById(R.id.tv_profit_yesterday);
        wayValueContainer = findViewById(R.id.way_value_container);
        wayValueText = (TextView) findViewById(R.id.tv_way_value);
        chartContainer = (LinearLayout) findViewById(R.id.chart_container);

        headerTitleContainer = findViewById(R.id.header_title_container);
        bottomLayout = findViewById(R.id.bottomLayout);

        sevenDayYieldText = (TextView) findViewById(R.id.tv_chart_title_left);
        profitPer10kText = (TextView) findViewById(R.id.tv_chart_title_right);
        withdrawBtn = (TextView) findViewById(R.id.withdraw);
        chargeBtn = (TextView) findViewById(R.id.charge);
        scheduleBtn = (TextView) findViewById(R.id.schedule);
        bottomTipsText = (TextView) findViewById(R.id.tv_bottom_tips);
        titleText = (TextView) findViewById(R.id.tv_title);
        tab1Text = (TextView) findViewById(R.id.tv_tab1);
        tab2Text = (TextView) findViewById(R.id.tv_tab2);
        tab3Text = (TextView) findViewById(R.id.tv_tab3);

        // These seven views share onClick, which dispatches on the view id.
        titleBackBtn.setOnClickListener(this);
        titleShareBtn.setOnClickListener(this);
        headerTitleContainer.setOnClickListener(this);
        withdrawBtn.setOnClickListener(this);
        chargeBtn.setOnClickListener(this);
        scheduleBtn.setOnClickListener(this);
        wayValueContainer.setOnClickListener(this);


    }

    private void initData() {
        // Set up before any request so that bindFundData and the schedule click always have an
        // entity to use.
        fundData = new FundRealCompoundData();
        isBindCardDone = 4 == ((MyApplication) getApplication()).FUND_IDENTIFY_STEP; // 是否绑定银行卡
        index = initRequest.getIndex();
        type = initRequest.getType();

        // In this mode the right title text is emptied but kept visible, the right icon is hidden,
        // the per-ten-thousand label is shown and the divider is recoloured.
        if (type ==  1001) {
            titleRight.setText("");
            titleRight.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
            profitPer10kText.setVisibility(View.VISIBLE);
            topDivider.setBackgroundColor(getResColor(R.color.color_fund_white_line));
        }

        // Starts the page at the top.
        scrollView.scrollTo(0, 0);

        SharedPreferencesManager.getBoolean2(this,
                "fund_red_packets_show");
        int currentIndex = index;
    }

    /**
     * Returns 0 when parsing fails, including for null, which Double.parseDouble rejects with an
     * exception; for example "abc" gives 0.
     */
    private double toDoubleSafe(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }


    private void bindFundData(FundTransactionResponse data) {
        // The yield header is hidden when the value is empty or parses to zero; both "0.00" and an
        // unparsable string give 0, so either one hides it.
        if (TextUtils.isEmpty(data.getSevenprofit()) || toDoubleSafe(data.getSevenprofit()) == 0) {
            chartTitleContainer.setVisibility(View.GONE);
        }

        // The label is coloured and sized by the sign of the yield string; size 15 is passed to
        // ChangeColorUtil.
        if (!TextUtils.isEmpty(data.getSevenprofit())) {
            sevenDayYieldText.setText(ChangeColorUtil
                    .getColoredSizedText("七日年化收益率 " + data.getSevenprofit(),
                            data.getSevenprofit(),
                            ChangeColorUtil.getValueColor(data.getSevenprofit()), 15));
        }

        if (!TextUtils.isEmpty(data.getProfitperwan())) {
            profitPer10kText.setText(ChangeColorUtil
                    .getColoredSizedText("" + data.getProfitperwan(),
                            data.getProfitperwan(),
                            ChangeColorUtil.getValueColor(data.getProfitperwan()), 15));
        }

        isInvestment = data.getIsinvestment();
        fundCode = data.getFundcode();

        bottomLayout.setVisibility(View.VISIBLE);

        // These four fields are the only data the schedule page receives through fundData.
        fundData.setInnerCode(data.getInnercode());
        fundData.setFundcode(data.getFundcode());
        fundData.setFundname(data.getFundname());
        fundData.setMarket(data.getMarket());

        titleName.setText(data.getFundname());

        tipImageUrl = data.getTipimg();
        xjbLink = data.getXjblink();

        // Shown as received, with no number formatting.
        totalMarketValue = data.getTotalfundmarketvalue_mode1();
        fundValueText.setText(totalMarketValue);
        // Day and yesterday's income are joined, and only the income part is coloured by its own
        // sign.
        profitYesterdayText.setText(ChangeColorUtil
                .getColoredText("" + data.getDay() + ""
                                + data.getYestincome(),
                        data.getYestincome(),
                        ChangeColorUtil.getValueColor(data.getYestincome())));
        profitSumText.setText(ChangeColorUtil
                .getColoredText("" + data.getAddincome(),
                        data.getAddincome(),
                        ChangeColorUtil.getValueColor(data.getAddincome())));

        timeData = data.getTimeData();

        // The tips line is shown either way; without advice text it uses a fallback built from the
        // fund_cash_name string.
        if (!StringUtils2.isEmpty(data.getAdvisetips())) {
            bottomTipsText.setVisibility(View.VISIBLE);
            bottomTipsText.setText(data.getAdvisetips());
        } else {
            bottomTipsText.setVisibility(View.VISIBLE);
            bottomTipsText.setText("" + MyApplication.getInstance()
                    .getString(R.string.fund_cash_name) + "即购买天弘现金管家D货币基金");
        }

        // Only an empty string or exactly "0" or "0.00" hides the in-transit row; any other text
        // is shown as received.
        if (StringUtils2.isEmpty(data.getOnpassage())
                || "0".equals(data.getOnpassage())
                || "0.00".equals(data.getOnpassage())) {
            wayValueContainer.setVisibility(View.GONE);
        } else {
            // 在途
            wayValueText.setText("" + data.getOnpassage());
            wayValueContainer.setVisibility(View.VISIBLE);
        }

        // 如果市值为0.00，那么提现按钮显示为灰色
        if (StringUtils2.isEmpty(totalMarketValue)
                || "0.00".equals(totalMarketValue)
                || "0".equals(totalMarketValue)) {
            // Withdraw is disabled only for an empty value or exactly "0.00" or "0"; any other
            // string, for example "12.50", enables it.
            withdrawBtn
                    .setTextColor(getResColor(R.color.color_gray_text));
            withdrawBtn.setClickable(false);
            withdrawBtn.setEnabled(false);
        } else {
            withdrawBtn
                    .setTextColor(getResColor(R.color.color_first_text));
            withdrawBtn.setClickable(true);
            withdrawBtn.setEnabled(true);
        }


        // With no chart points the method ends here, and a chart drawn from an earlier reply stays
        // in the container.
        if (StringUtils2.isEmptyList(timeData)) {

            return;
        }

        // Dates are rewritten only for points that have both a date and a value, with "/" turned
        // into "-" so the separators match before sorting.
        for (FundChartData age : timeData) {
            if (!StringUtils2.isEmpty(age.getDate()) && !StringUtils2.isEmpty(age.getValue())) {
                age.setDate(age.getDate().replaceAll("", "")
                        .replaceAll("", "").replace("/", "-"));
            }
        }

        if (timeData != null) {
            // Points are sorted by comparing the date strings as text, so the order is
            // chronological only when all dates share the same fixed-width layout.
            Collections.sort(timeData, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    FundChartData model1 = (FundChartData) o1;
                    FundChartData model2 = (FundChartData) o2;
                    return model1.getDate().compareTo(model2.getDate());
                }

            });

            // The chart height is 185 dp turned into pixels, so a density of 2.0 gives 370 px.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (DisplayUtil.displayMetrics.density * 185.0F));
            chartContainer.setLayoutParams(params);

            FundLineNewChart lineChartView = new FundLineNewChart(this);
            lineChartView.setData(timeData, true);
            // Clearing first means each refresh replaces the chart instead of adding another one
            // below it.
            chartContainer.removeAllViews();
            chartContainer.addView(lineChartView);
        }
    }

    @Override
    protected void pullDownRefresh() {
        // Pull-to-refresh sends the same request as onResume.
        refreshData();
    }


    @Override
    public void onClick(View view) {
        // A new request context is made for each click and filled only by the branch that uses it.
        ActivityRequestContext context = new ActivityRequestContext();
        switch (view.getId()) {
            case R.id.withdraw:
                // The cash-out page opens only when moveFundBindStep() returns false, and it gets
                // type 0, the current market value and the fund code.
                if (isBindCardDone) {
                    if (!moveFundBindStep()) {
                        context.setType(0);
                        context.setMoneyValue(totalMarketValue);
                        context.setStockCode(fundCode);
                        moveNextActivity(FundCashOutActivity.class, context);
                    }
                } else {
                    // Without a bound card a one-button dialog is shown first, and its click runs
                    // the same bind-step check and cash-out launch.
                    DialogHelper.showSingleDialogWithClick(
                            "绑定银行卡，红包将在三个工作日发放至您的"
                                    + MyApplication.getInstance().getString(R.string.fund_cash_name) + "",
                            "",
                            R.color.fund_operate_blue,
                            new DialogHelper.DialogClickCallback() {
                                @Override
                                public void onDialogClick() {
                                    if (!moveFundBindStep()) {
                                        ActivityRequestContext context = new ActivityRequestContext();
                                        context.setType(0);
                                        context.setMoneyValue(totalMarketValue);
                                        context.setStockCode(fundCode);
                                        moveNextActivity(FundCashOutActivity.class, context);
                                    }
                                }
                            });
                }
                break;
            case R.id.charge:
                // Charging is guarded by the same moveFundBindStep() check and passes only type 0
                // and the fund code.
                if (!moveFundBindStep()) {
                    context.setType(0);
                    context.setStockCode(fundCode);
                    moveNextActivity(FundCashInActivity.class, context);
                }
                break;
            case R.id.schedule:
                // Both branches open the schedule page with the saved fund entity and 3.
                if ("1".equals(isInvestment)) {
                    ActionManager
                            .moveToFundSchedule(fundData, 3);
                } else {
                    ActionManager
                            .moveToFundSchedule(fundData, 3);
                }
                break;
            case R.id.header_title_container:
                // Opens the link saved from the last reply; before any reply it is null.
                ActionManager.openWebPage("",
                        xjbLink);
                break;
            case R.id.fund_titleShareBtn:
                if (isBindCardDone) {
                    ActionManager.moveToFundRecord();
                } else {
                    ActionManager.moveToFundRecord();
                }
                break;
            case R.id.fund_titleBackBtn:
                // Closing the activity is all the back button does.
                finish();
                break;
            case R.id.way_value_container:
                ActionManager.moveToFundRecord();
                break;
            default:
                break;
        }
    }
}
