/*
 * Shows one strategy's detail screen: it fetches the strategy whose id came in the launching
 * Intent, fills a list header with its name, market, rates and a two-line trend chart, and lists
 * the strategy's stocks below that header. onCreate reads the id and calls initView, which wires
 * the views, builds the header and adapter, then starts refreshData; pull-to-refresh and the retry
 * button also lead to refreshData. A successful response goes to bindStrategy, which sets
 * marketCode, subscribeStatus and warnText, and later stock, subscribe and risk-hint clicks read
 * those fields. A failure or empty response replaces the list with a panel whose text depends on
 * current connectivity.
 */
package com.talrevel.stock.pick.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.talrevel.stock.R;
import com.hz.hkus.entity.JsonEntity;
import com.hz.hkus.entity.StrategyEntity;
import com.hz.hkus.entity.StrategyStock;
import com.hz.hkus.entity.StrategyTrendEntity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.NetworkUnAvailableActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.loading.LoadingDialog;
import com.teldavan.library.network.exception.ApiException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bramevan.library.network.exception.ResponeThrowable;
import com.bramevan.library.network.exception.ResponseSubscriber;

import app.ui2.StatusBarHelper;

import util3.NetworkUtils;

import util3.NumberUtil;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.strategy.StrategyDetailStockAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import androidx.core.content.ContextCompat;

import app.rate.RateFormatter;

import app.util.CommonUtils;
import app.util.StockFormatter;


import app.api.ApiProvider;

import app.http.CachingApiClient;

import observer.ApiObserver;

/**
 * 策略详情页面
 *
 */
public class StrategyDetailActivity extends SystemBasicSubActivity implements View.OnClickListener, OnRefreshListener {

    /**
     * Intent extra key: startActivity writes the strategy id under it and onCreate reads it back
     * into strategyId.
     */
    public static final String BUNDLE_STRATEGY_ID = "bundle_strategy_id";
    private ImageButton titleBackButton;
    private SmartRefreshLayout refreshLayout;
    private View noNetView;
    private TextView noNetContentText;
    private TextView netSettingText;
    private RecyclerView recyclerView;
    private View networkUnavailableBar;
    private StrategyDetailStockAdapter adapter;
    private StrategyHeader2 header;
    /**
     * strategy id，策略的id
     */
    private String strategyId;
    /**
     * 市场代码
     */
    private String marketCode;
    /**
     * 走势图的x轴标签
     */
    private ArrayList<String> timeLabels;
    /**
     * 策略走势的纵轴数据
     */
    private ArrayList<Entry> chartEntries;
    /**
     * 指数走势的纵轴数据
     */
    private ArrayList<Entry> indexEntries;
    /**
     * Created on the first risk-hint click and reused afterwards, so its message is the warnText
     * held at that first click.
     */
    private CustomDialog riskDialog;
    private UiHandler riskDialogHandler;

    /**
     * Launches this screen for one strategy; the id is the only input the screen gets from its
     * caller.
     */
    public static void startActivity(Context context, String strategyId) {
        Intent intent = new Intent(context, StrategyDetailActivity.class);
        intent.putExtra(BUNDLE_STRATEGY_ID, strategyId);
        context.startActivity(intent);
    }

    /**
     * Created on the first showLoading call and then reused; here only the subscribe request shows
     * it.
     */
    private LoadingDialog loadingDialog;

    /**
     * 显示progress
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * dismiss progress
     */
    private void dismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 初始化界面视图
     */
    private void initView() {
        setStatusBar();
        networkUnavailableBar = findViewById(R.id.network_unavailable_bar);
        networkUnavailableBar.setOnClickListener(this);

        noNetView = findViewById(R.id.noNetWordView);
        noNetContentText = (TextView) findViewById(R.id.nonet_content);
        netSettingText = (TextView) findViewById(R.id.net_setting);
        titleBackButton = (ImageButton) findViewById(R.id.titleBack);
        titleBackButton.setOnClickListener(this);
        // Retry starts a refresh animation, which calls onRefresh and so refreshData, rather than
        // fetching directly.
        findViewById(R.id.retry_request).setOnClickListener(this::onRetryClicked);
        findViewById(R.id.net_setting).setOnClickListener(this::onNetSettingClicked);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.smartRefresh);
        subscribeButton = findViewById(R.id.subscribe_strategy);
        subscribeButton.setOnClickListener(this);
        // Only pull-down refresh is used; the stock list is loaded in full with each detail
        // response, so there is no load-more.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        header = new StrategyHeader2(this);
        adapter = new StrategyDetailStockAdapter();
        adapter.setOnItemClickListener(this::onItemClicked);
        adapter.addHeaderView(header.headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The tip helper comes from the base class and may be absent, so every use of it is
        // null-checked.
        setTipView(refreshLayout);
        if (getTipsHelper() != null) {
            getTipsHelper().showLoading(true);
        }
        refreshData();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_strategy_detail);
    }

    /**
     * Stays -1 until a detail response is bound; the subscribe click ignores taps while it is -1,
     * and a value of 1 is shown as subscribed.
     */
    private int subscribeStatus = -1;
    private TextView subscribeButton;

    /**
     * Subscribed shows gray text with no icon; any other state shows blue text with the add icon
     * on the left.
     */
    private void setSubscribeState(boolean subscribed) {
        subscribeButton.setTextColor(ContextCompat.getColor(this, subscribed ? R.color.color_standard_gray : R.color.color_blue_main));
        subscribeButton.setCompoundDrawablesWithIntrinsicBounds(subscribed ? null : ContextCompat.getDrawable(this, R.drawable.discover_icon_add2), null, null, null);
        subscribeButton.setText(subscribed ? "已订阅" : "订阅");
    }

    private void onRetryClicked(View view) {
        refreshLayout.autoRefresh();
    }

    private void onNetSettingClicked(View view) {
        moveNextActivity(NetworkUnAvailableActivity.class, new ActivityRequestContext());
    }

    /**
     * marketCode is whatever the last bind set; it stays null if no response has named HK or US.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        StrategyStock item = this.adapter.getItem(position);
        moveToStock(item.getInnerCode(), item.getStockCode(), item.getStockName(), marketCode);
    }


    /**
     * Copies one strategy response into the header, the chart and the adapter; a null argument
     * leaves the screen unchanged.
     */
    private void bindStrategy(StrategyEntity data) {
        if (null == data) {
            return;
        }
        warnText = data.getWarnText();
        // The risk hint is shown only when the server sends a non-empty warning.
        header.riskHintLayout.setVisibility(TextUtils.isEmpty(warnText) ? View.GONE : View.VISIBLE);
        subscribeStatus = data.getIsSubscribed();
        setSubscribeState(data.getIsSubscribed() == 1);
        header.attractionText.setText(data.getStrategyName());
        String market = data.getMarket();
        // Only HK and US are handled; any other market leaves marketCode and both market labels as
        // they were from the previous bind.
        if ("HK".equals(market)) {
            marketCode = "5";
            header.stockTypeText.setText("港股");
            header.grayLineDescText.setText("恒生指数");
        } else if ("US".equals(market)) {
            marketCode = "7";
            header.stockTypeText.setText("美股");
            header.grayLineDescText.setText("标普500");
        }
        // sourceType 0 puts the adapter in mode 0 and hides the chart figures; any other value
        // uses mode 1 with the combined label.
        if (data.getSourceType() == 0) {
            adapter.setMode(0);
            header.chartNumLayout.setVisibility(View.GONE);
            header.headerRightLabel.setText("收益率");

        } else {
            adapter.setMode(1);
            header.headerRightLabel.setText("涨幅 | 收益率");
            header.chartNumLayout.setVisibility(View.VISIBLE);
        }
        // Only the exact string "0" gives the first label; every other value, null included, gives
        // the second.
        header.smartTypeText.setText("0".equals(data.getStrategyType()) ? "技术面" : "财务面");

        SpannableStringBuilder descri = RateFormatter.format(data.getDayReturnRate());
        header.rateText.setText(descri);
        header.descriptionText.setText(data.getMemo());
        // 近7个交易日收益率
        descri = RateFormatter.format(data.getMaxReturnRate());
        header.recentSevenDayRateText.setText(descri);
        header.recentSevenDayRateText.setTextColor(StockFormatter.colorForValue(data.getMaxReturnRate()));
        //累计收益率
        header.totalRateText.setText(RateFormatter.format(data.getTotalReturnRate()));
        header.totalRateText.setTextColor(StockFormatter.colorForValue(data.getTotalReturnRate()));
        //成功率
        header.successRateText.setText(RateFormatter.format(data.getWinRate()));
        header.successRateText.setTextColor(StockFormatter.colorForValue(data.getWinRate()));

        header.trendFromText.setText(data.getTrendFrom());
        header.trendToText.setText(data.getTrendTo());

        List<StrategyStock> stockList = data.getStockList();
        // The count shows 0 when the stock list is null or empty.
        header.stockNumText.setText(String.format(
                getString(R.string.strategy_stock_total_num),
                CommonUtils.isListEmpty(stockList) ? 0 : stockList.size()));

        // An empty or missing trend list keeps the previous trendList, so a refresh without trend
        // data redraws the last chart; on the first load the field is null and the chart gets
        // hidden.
        if (!CommonUtils.isListEmpty(data.getTrendList())) {
            trendList = data.getTrendList();
        }
        initChartData(header.chart, trendList, header.noDataLayout);
        adapter.setNewData(stockList);
    }

    private List<StrategyTrendEntity> trendList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read once here and reused for every detail fetch and subscribe request on this
        // screen.
        strategyId = getIntent().getStringExtra(BUNDLE_STRATEGY_ID);
        initView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshData();
    }


    protected void setStatusBar() {
        // Below API 23 the status bar is left as the system draws it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // SKIN_MODE 1 selects the night colors; any other value selects the day colors.
        if (MyApplication.SKIN_MODE == 1) {
            StatusBarHelper.setColor(this, Color.parseColor("#1f222d"));
            StatusBarHelper.applyNightMode(this);
        } else {
            StatusBarHelper.setColor(this, getResColor(R.color.C9));
            StatusBarHelper.applyDayMode(this);
        }
    }

    @Override
    protected void refreshData() {
        // Loads the full strategy detail; both callbacks stop the pull-to-refresh animation and
        // hide the loading tip before touching content.
        ApiProvider.getStrategyApi().getStrategyDetail(strategyId).compose(CachingApiClient.applySchedulers())
                .subscribe(new ResponseSubscriber<JsonEntity<StrategyEntity>>() {
                    @Override
                    public void onFailure(ResponeThrowable t) {
                        // A failed request shows the no-data or no-network panel instead of the
                        // list.
                        showNoDataView(true);
                        refreshLayout.finishRefresh();
                        if (getTipsHelper() != null) {
                            getTipsHelper().hideLoading();
                        }
                    }

                    @Override
                    public void onNext(JsonEntity<StrategyEntity> value) {
                        // The panel is hidden first and shown again below if the body carries no
                        // strategy.
                        showNoDataView(false);
                        refreshLayout.finishRefresh();
                        if (getTipsHelper() != null) {
                            getTipsHelper().hideLoading();
                        }
                        if (null == value || null == value.getData()) {
                            showNoDataView(true);
                        } else {
                            bindStrategy(value.getData());
                        }
                    }
                });
    }

    /**
     * true hides the list and shows the panel, with text and the network bar chosen by
     * connectivity at call time; false shows the list and hides the panel and bar.
     */
    protected void showNoDataView(boolean isShow) {
        if (isShow) {
            // With a network the message is no data and the settings link and bar are hidden;
            // without one the settings link and bar appear.
            if (NetworkUtils.isNetworkAvailable()) {
                noNetContentText.setText("暂无数据");
                netSettingText.setVisibility(View.GONE);
                networkUnavailableBar.setVisibility(View.GONE);
            } else {
                noNetContentText.setText("网络不给力哦");
                netSettingText.setVisibility(View.VISIBLE);
                networkUnavailableBar.setVisibility(View.VISIBLE);
            }

            noNetView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noNetView.setVisibility(View.GONE);
            networkUnavailableBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the views of the list header that the activity fills in bindStrategy and
     * initChartData; it keeps a reference to the activity for inflation, colors and click
     * handling.
     */
    public static class StrategyHeader2 {
        View headerView;
        TextView attractionText;
        TextView stockTypeText;
        TextView smartTypeText;
        TextView rateText;
        TextView descriptionText;

        /**
         * 近七个交易日收益的text
         */
        TextView recentSevenDayRateText;


        TextView totalRateText;

        TextView successRateText;

        TextView stockNumText;

        LineChart chart;
        LinearLayout chartLayout;

        TextView grayLineDescText;
        RelativeLayout noDataLayout;

        LinearLayout chartNumLayout;
        TextView headerRightLabel;
        TextView headerCenterLabel;
        LinearLayout riskHintLayout;
        TextView trendFromText;
        TextView trendToText;
        private StrategyDetailActivity activity;

        public StrategyHeader2(StrategyDetailActivity activity) {
            this.activity = activity;
            // Inflated with no parent, because the adapter attaches it as a header view.
            headerView = activity.getLayoutInflater().inflate(R.layout.view_strategy_detail_header, null);
            bindViews();
        }

        /**
         * Hides the legend and description, draws only the left axis without grid lines, and
         * labels it as whole percents; the int cast truncates toward zero, so 12.7 shows "12%" and
         * -3.9 shows "-3%".
         */
        private void initChart(LineChart chart) {
            //no description text
            chart.getLegend().setEnabled(false);
            Description description = new Description();
            description.setEnabled(false);
            chart.setDescription(description);
            YAxis axisLeft = chart.getAxisLeft();
            axisLeft.setGridColor(Color.parseColor("#FFe2e9f1"));
            axisLeft.setGridLineWidth(1f / 2f);
            axisLeft.setTextSize(9f);
            axisLeft.setTextColor(ContextCompat.getColor(activity, R.color.color_standard_gray));
            axisLeft.setDrawGridLines(false);
            axisLeft.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return (int) value + "%";
                }
            });
            chart.getAxisRight().setEnabled(false);
        }

        private void bindViews() {
            attractionText = (TextView) headerView.findViewById(R.id.strategy_attraction_point);
            stockTypeText = (TextView) headerView.findViewById(R.id.strategy_stock_type);
            smartTypeText = (TextView) headerView.findViewById(R.id.strategy_smart_type);
            rateText = (TextView) headerView.findViewById(R.id.strategy_rate);
            descriptionText = (TextView) headerView.findViewById(R.id.strategy_description);
            recentSevenDayRateText = (TextView) headerView.findViewById(R.id.recent_seven_day_rate_value);
            totalRateText = (TextView) headerView.findViewById(R.id.total_rate_value);
            successRateText = (TextView) headerView.findViewById(R.id.success_rate_value);
            chart = (LineChart) headerView.findViewById(R.id.chart_info);
            chartLayout = (LinearLayout) headerView.findViewById(R.id.chart_layout);
            stockNumText = (TextView) headerView.findViewById(R.id.stock_num_value);
            grayLineDescText = (TextView) headerView.findViewById(R.id.gray_line_desc_tx);
            noDataLayout = (RelativeLayout) headerView.findViewById(R.id.no_data_ralayout);
            chartNumLayout = (LinearLayout) headerView.findViewById(R.id.chart_num_layout);
            headerRightLabel = headerView.findViewById(R.id.lable_header_right);
            headerCenterLabel = headerView.findViewById(R.id.lable_header_center);
            riskHintLayout = headerView.findViewById(R.id.risk_hint);
            trendFromText = headerView.findViewById(R.id.trend_from_date);
            trendToText = headerView.findViewById(R.id.trend_to_date);

            // Clicks on the risk hint go to the activity's onClick, which matches the risk_hint
            // id.
            riskHintLayout.setOnClickListener(activity);
        }
    }

    /**
     * 初始化图表数据
     */
    public void initChartData(LineChart mChart, List<StrategyTrendEntity> ratList, View noDataLlayout) {
        if (CommonUtils.isListEmpty(ratList)) {
            header.chartLayout.setVisibility(View.GONE);
            return;
        } else if (!header.chartLayout.isShown()) {
            header.initChart(mChart);
            header.chartLayout.setVisibility(View.VISIBLE);
        }
        // The three lists are kept between calls and cleared, so each redraw starts with no points
        // left from the last response.
        if (chartEntries == null) {
            chartEntries = new ArrayList<>();
        } else {
            chartEntries.clear();
        }

        if (indexEntries == null) {
            indexEntries = new ArrayList<>();
        } else {
            indexEntries.clear();
        }

        if (timeLabels == null) {
            timeLabels = new ArrayList<>();
        } else {
            timeLabels.clear();
        }

        // Each point's x is its list position and y its parsed value, so a three-item trend gives
        // x values 0, 1 and 2.
        for (int i = 0; i < ratList.size(); i++) {
            chartEntries.add(new Entry(i, NumberUtil.parseFloatOrZero(ratList.get(i).getValue())));
            timeLabels.add(ratList.get(i).getTime());
        }


        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.color_standard_gray));
        xAxis.setTextSize(9f);
        // Axis labels are not drawn; the first and last dates come from the trend date texts set
        // in bindStrategy.
        xAxis.setDrawLabels(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);


        // The index line uses the same positions, so the two lines line up point by point.
        for (int i = 0; i < ratList.size(); i++) {
            indexEntries.add(new Entry(i, NumberUtil.parseFloatOrZero(ratList.get(i).getIdxValue())));
        }


        int lineBackground = R.color.C13;
        if (indexEntries.isEmpty()) {
            // noDataLlayout is shown here and hidden in the other branch, so it always ends in the
            // state matching indexEntries.
            noDataLlayout.setVisibility(View.VISIBLE);
            return;
        } else {
            noDataLlayout.setVisibility(View.GONE);
        }

        // Strategy line in C13 and index line in C4, both on the left axis, so they share one
        // percent scale; values, circles and highlighting are off.
        LineDataSet usSet = new LineDataSet(chartEntries, "");
        usSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        usSet.setDrawValues(false);
        usSet.setColor(ContextCompat.getColor(this, lineBackground));
        usSet.setDrawFilled(false);
        usSet.setHighlightEnabled(false);

        usSet.setDrawCircles(false);

        usSet.setDrawIcons(false);

        LineDataSet zsSet = new LineDataSet(indexEntries, "");
        zsSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        zsSet.setDrawValues(false);
        zsSet.setDrawCircles(false);
        zsSet.setColor(ContextCompat.getColor(this, R.color.C4));
        zsSet.setHighlightEnabled(false);
        zsSet.setDrawIcons(false);

        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(usSet); // 添加进去

        dataSets.add(zsSet); // 添加进去
        if (dataSets.isEmpty()) {
            mChart.setData(null);
        }
        // The chart is given new data and then invalidated so it redraws at once.
        LineData data = new LineData(dataSets); // 创建数据用于添加到图表
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Set from each bound response; when empty, the hint layout is hidden and the dialog falls
     * back to the default risk string.
     */
    private String warnText;
    /**
     * Passes each message to the base Handler only; it is created on the first risk-hint click and
     * given to CustomDialog.
     */
    private static class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: back, network bar, risk hint and subscribe button all route here.
        int id = v.getId();
        if (id == R.id.titleBack) {
            finish();
        } else if (id == R.id.network_unavailable_bar) {
            moveNextActivity(NetworkUnAvailableActivity.class, new ActivityRequestContext());
        } else if (id == R.id.risk_hint) {
            if (null == riskDialog) {
                riskDialogHandler = new UiHandler();
                riskDialog = new CustomDialog(this, riskDialogHandler, false, "风险提示", TextUtils.isEmpty(warnText) ? getString(R.string.strategy_risk_hint) : warnText, "", "", "");
            }

            riskDialog.show();
        } else if (id == R.id.subscribe_strategy) {
            // When this check returns true nothing more happens in this branch.
            if (UserSession.checkLoginOrBind(this)) {
                //未登录
            } else {
                // Without a bound detail response the current state is unknown, so the tap is
                // ignored.
                if (subscribeStatus == -1) {
                    return;
                }
                showLoading();
                // The requested action is the reverse of the current state: status 1 sends 2, and
                // any other known status such as 0 sends 1.
                ApiProvider.getStrategyApi().subscribeStrategy(UserSession.getUserToken(), strategyId, subscribeStatus == 1 ? 2 : 1)//订阅策略接口，1 订阅，2 取消订阅
                        .compose(CachingApiClient.applySchedulers())
                        .subscribe(new ApiObserver<JsonEntity<StrategyEntity>>() {
                            @Override
                            public void onFailure(ApiException e) {
                                // On failure the loading dialog closes, the error text is toasted
                                // and the button keeps its old state.
                                dismiss();
                                ToastTool.showToast(e.getMessage());
                            }

                            @Override
                            public void onSuccess(JsonEntity<StrategyEntity> data) {
                                dismiss();
                                if (null != data.getData()) {
                                    // The state the server returns is stored, not a locally
                                    // toggled value, so the button follows the server's answer.
                                    subscribeStatus = data.getData().getIsSubscribed();
                                    setSubscribeState(subscribeStatus == 1 ? true : false);
                                } else {
                                    ToastTool.showToast("订阅失败");
                                }
                            }
                        });
            }
        }
    }

}
