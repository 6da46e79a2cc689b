/*
 * Shows a stock's key financial indicators: a header with a tab bar, a line chart, a unit tip and
 * column titles, above a three-column list fed by rows of date, value and tb. onCreate inflates
 * the header in initView before initData attaches it to the list adapter and issues the first
 * request. updateViewData parses replies for IDs 513 and 514 and hands them to bindIndicator. Tabs
 * are built once, from the first reply, and the selected index in currentTab picks which of three
 * series feeds both the chart and the list; HK-or-ETF marks use one set of three series and US
 * marks another.
 */
package com.talrevel.stock.quotes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.color.QuoteFormatter;

import com.github.mikephil.charting.charts.LineChart;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.OuterProfileIndicator;
import com.talrevel.stock.data.manager.StockChartHelper;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.ProfileTabTitleView;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import json2.JsonParser;

import util3.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class OuterKeyIndicatorActivity extends SystemBasicRecyclerActivity {
    private String innerCode;
    private String stockCode;
    private String stockMark;
    private View headerView;
    /**
     * True until setupTabs has run once; later replies skip tab and unit setup and keep the
     * listener installed then.
     */
    private boolean needsInit = true;
    private OuterKeyIndicatorActivity.IndicatorAdapter indicatorAdapter;
    private TextView columnOneView;
    private TextView columnTwoView;
    private TextView columnThreeView;
    private View noDataLayout;
    private ProfileTabTitleView tabTitleView;
    private TextView tipsText;
    private LineChart lineChart;
    /**
     * Holds the titles in the order the series were found present; it is reused and cleared when
     * setupTabs runs.
     */
    private ArrayList<String> tabTitles;
    /**
     * Index of the selected tab, 0 to 2. The tab listener writes it and bindIndicatorList reads it
     * to choose the series; it starts at 0, the same index passed to setTabs.
     */
    private int currentTab = 0;

    /**
     * Must run after initView, because it adds headerView to the wrapping adapter. It copies the
     * stock identifiers from the start request, which refreshData and the market checks read, then
     * issues the first request.
     */
    private void initData() {
        this.innerCode = this.initRequest.getInnerCode();
        this.stockMark = this.initRequest.getStockMark();
        this.stockCode = this.initRequest.getStockCode();
        this.recyclerView.setFocusableInTouchMode(false);
        this.recyclerView.setHasFixedSize(false);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider));
        this.recyclerView.addItemDecoration(divider);
        indicatorAdapter = new OuterKeyIndicatorActivity.IndicatorAdapter(this);
        // The indicator adapter holds the rows; the wrapper adds the header and is what the
        // recycler shows.
        adapter = new LRecyclerViewAdapter(indicatorAdapter);
        setupItemClickListener(true);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white));
        this.recyclerView.setLoadMoreEnabled(false);
        adapter.addHeaderView(headerView);
        this.refreshData();
        this.getTipsHelper().showLoading(true);
    }

    /**
     * Inflates the header without a parent and looks up its chart, tab bar, unit tip and column
     * titles; the second column title set here is replaced later by setUnitLabel.
     */
    private void initView() {
        this.titleNameView.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) this.titleNameView.getLayoutParams()).width = DensityUtils.dpToPx(this, 250f);
        headerView = LayoutInflater.from(this).inflate(R.layout.outer_profile_key_indicator_header, null);
        tabTitleView = headerView.findViewById(R.id.pptTabView);
        lineChart = headerView.findViewById(R.id.profileLineChart);
        tipsText = headerView.findViewById(R.id.tvProfileLineTips);
        columnOneView = headerView.findViewById(R.id.title_column_one);
        columnTwoView = headerView.findViewById(R.id.title_column_two);
        columnThreeView = headerView.findViewById(R.id.title_column_Three);
        columnOneView.setText("财报名称");
        columnTwoView.setText("净利润");
        columnThreeView.setText("同比增长");
        noDataLayout = headerView.findViewById(R.id.no_data_layout);
    }

    /**
     * True if any of the three HK-or-ETF series, or its list, is missing; bindIndicator then shows
     * the no-data tip instead of binding.
     */
    private boolean isMissingPrimaryList(OuterProfileIndicator.KeyIndicatorBean indicatorBean) {
        return indicatorBean.netMargin == null || indicatorBean.netMargin.list == null
                || indicatorBean.perShareDiviend == null || indicatorBean.perShareDiviend.list == null
                || indicatorBean.businessValue == null || indicatorBean.businessValue.list == null;
    }

    /**
     * Same check over the three US series.
     */
    private boolean isMissingSecondaryList(OuterProfileIndicator.KeyIndicatorBean indicatorBean) {
        return indicatorBean.netincaftxord == null || indicatorBean.netincaftxord.list == null
                || indicatorBean.epsbasic == null || indicatorBean.epsbasic.list == null
                || indicatorBean.sales == null || indicatorBean.sales.list == null;
    }

    /**
     * Both market checks read stockMark, so initData must have set it first.
     */
    private boolean isPrimaryMarket() {
        return StockMarketUtils.isHkOrEtfType(this.stockMark);
    }

    private boolean isSecondaryMarket() {
        return StockMarketUtils.isUsType(this.stockMark);
    }

    /**
     * Maps currentTab to a series for the stock's market and sends that list to both the adapter
     * and the chart helper, which also receives noDataLayout. Tabs 0, 1 and 2 map to netMargin,
     * perShareDiviend and businessValue for HK-or-ETF marks, and to netincaftxord, epsbasic and
     * sales for US marks. If the chosen series or its list is null, or the index is outside 0 to
     * 2, nothing changes and the previous rows and chart stay.
     */
    private void bindIndicatorList(OuterProfileIndicator.KeyIndicatorBean indicatorBean) {
        switch (currentTab) {
            case 0:
                if (StockMarketUtils.isHkOrEtfType(this.stockMark)) {
                    if (indicatorBean.netMargin != null && indicatorBean.netMargin.list != null) {
                        indicatorAdapter.setDataList(indicatorBean.netMargin.list);
                        StockChartHelper.bindKeyIndicatorChart(this, lineChart, indicatorBean.netMargin.list, noDataLayout);
                    }
                } else if (StockMarketUtils.isUsType(this.stockMark)) {
                    if (indicatorBean.netincaftxord != null && indicatorBean.netincaftxord.list != null) {
                        indicatorAdapter.setDataList(indicatorBean.netincaftxord.list);
                        StockChartHelper.bindKeyIndicatorChart(this, lineChart, indicatorBean.netincaftxord.list, noDataLayout);
                    }
                }
                break;
            case 1:
                if (StockMarketUtils.isHkOrEtfType(this.stockMark)) {
                    if (indicatorBean.perShareDiviend != null && indicatorBean.perShareDiviend.list != null) {
                        indicatorAdapter.setDataList(indicatorBean.perShareDiviend.list);
                        StockChartHelper.bindKeyIndicatorChart(this, lineChart, indicatorBean.perShareDiviend.list, noDataLayout);
                    }
                } else if (StockMarketUtils.isUsType(this.stockMark)) {
                    if (indicatorBean.epsbasic != null && indicatorBean.epsbasic.list != null) {
                        indicatorAdapter.setDataList(indicatorBean.epsbasic.list);
                        StockChartHelper.bindKeyIndicatorChart(this, lineChart, indicatorBean.epsbasic.list, noDataLayout);
                    }
                }
                break;
            case 2:
                if (StockMarketUtils.isHkOrEtfType(this.stockMark)) {
                    if (indicatorBean.businessValue != null && indicatorBean.businessValue.list != null) {
                        indicatorAdapter.setDataList(indicatorBean.businessValue.list);
                        StockChartHelper.bindKeyIndicatorChart(this, lineChart, indicatorBean.businessValue.list, noDataLayout);
                    }
                } else if (StockMarketUtils.isUsType(this.stockMark)) {
                    if (indicatorBean.sales != null && indicatorBean.sales.list != null) {
                        indicatorAdapter.setDataList(indicatorBean.sales.list);
                        StockChartHelper.bindKeyIndicatorChart(this, lineChart, indicatorBean.sales.list, noDataLayout);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     *  设置 单位 label字段
     */
    private void setUnitLabel(String currency, String title) {
        // For example, currency USD and title Sales give the tip 单位:USD and the column label
        // Sales(USD). The column's text size comes from the formatter, based on that label's
        // length.
        tipsText.setText(String.format("单位:%s", currency));
        String columnTwoLabel = String.format("%s(%s)", title, currency);
        float columnTwoSize = QuoteFormatter.getAdaptiveSizeByLength(columnTwoLabel, 11, 14, 3);
        columnTwoView.setTextSize(columnTwoSize);
        columnTwoView.setText(columnTwoLabel);
    }

    private void setupTabs(OuterProfileIndicator brief) {
        // Runs only for the first reply; needsInit is cleared at the end, so later refreshes keep
        // the first tabs.
        if (!needsInit) return;

        if (tabTitles == null) {
            tabTitles = new ArrayList<>();
        } else {
            tabTitles.clear();
        }
        // A null keyindicator leaves the title unchanged and the tab list empty, and the tab
        // listener then ignores selections.
        OuterProfileIndicator.KeyIndicatorBean indicatorBean = brief.keyindicator;
        if (indicatorBean != null) {
            titleNameView.setText(String.format("%s-关键指标", indicatorBean.stockname));

            // Each series adds its title only when present, in a fixed order per market.
            if (isPrimaryMarket()) {
                if (indicatorBean.netMargin != null) {
                    tabTitles.add(indicatorBean.netMargin.title);
                }
                if (indicatorBean.perShareDiviend != null) {
                    tabTitles.add(indicatorBean.perShareDiviend.title);
                }
                if (indicatorBean.businessValue != null) {
                    tabTitles.add(indicatorBean.businessValue.title);
                }
            } else if (isSecondaryMarket()) {
                if (indicatorBean.netincaftxord != null) {
                    tabTitles.add(indicatorBean.netincaftxord.title);
                }
                if (indicatorBean.epsbasic != null) {
                    tabTitles.add(indicatorBean.epsbasic.title);
                }
                if (indicatorBean.sales != null) {
                    tabTitles.add(indicatorBean.sales.title);
                }
            }
        }

        // 初始化单位显示
        if (isPrimaryMarket()) {
            if (indicatorBean != null && indicatorBean.netMargin != null) {
                setUnitLabel(indicatorBean.netMargin.currency, indicatorBean.netMargin.title);
            }
        } else if (isSecondaryMarket()) {
            if (indicatorBean != null && indicatorBean.netincaftxord != null) {
                setUnitLabel(indicatorBean.netincaftxord.currency, indicatorBean.netincaftxord.title);
            }
        }

        // The listener keeps the bean from the reply that built the tabs. Each selection stores
        // the index in currentTab, updates the unit labels for that index and market, then rebinds
        // the list and chart.
        tabTitleView.setTabs(tabTitles, 0, new ProfileTabTitleView.OnTabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                if (indicatorBean == null) return;
                currentTab = index;
                if (index == 0) {
                    if (isPrimaryMarket() && indicatorBean.netMargin != null) {
                        setUnitLabel(indicatorBean.netMargin.currency, indicatorBean.netMargin.title);
                    } else if (isSecondaryMarket()) {
                        if (indicatorBean.netincaftxord != null) {
                            setUnitLabel(indicatorBean.netincaftxord.currency, indicatorBean.netincaftxord.title);
                        }
                    }
                } else if (index == 1) {
                    if (isPrimaryMarket() && indicatorBean.perShareDiviend != null) {
                        setUnitLabel(indicatorBean.perShareDiviend.currency, indicatorBean.perShareDiviend.title);
                    } else if (isSecondaryMarket()) {
                        if (indicatorBean.epsbasic != null) {
                            setUnitLabel(indicatorBean.epsbasic.currency, indicatorBean.epsbasic.title);
                        }
                    }
                } else if (index == 2) {
                    if (isPrimaryMarket() && indicatorBean.businessValue != null) {
                        tipsText.setText(indicatorBean.businessValue.currency);
                        setUnitLabel(indicatorBean.businessValue.currency, indicatorBean.businessValue.title);
                    } else if (isSecondaryMarket()) {
                        if (indicatorBean.sales != null) {
                            setUnitLabel(indicatorBean.sales.currency, indicatorBean.sales.title);
                        }
                    }
                }
                bindIndicatorList(indicatorBean);
            }
        });

        needsInit = false;
    }

    /**
     * Calls setupTabs first, which does work only on the first reply. The current tab is bound
     * only when all three lists for the market are present; otherwise the no-data tip is shown,
     * even if the current tab's own list exists. A null keyindicator does nothing here.
     */
    private void bindIndicator(OuterProfileIndicator brief) {
        setupTabs(brief);

        OuterProfileIndicator.KeyIndicatorBean indicatorBean = brief.keyindicator;
        if (indicatorBean != null) {
            if (StockMarketUtils.isHkOrEtfType(this.stockMark) && !isMissingPrimaryList(indicatorBean)) {
                bindIndicatorList(indicatorBean);
            } else if (StockMarketUtils.isUsType(this.stockMark) && !isMissingSecondaryList(indicatorBean)) {
                bindIndicatorList(indicatorBean);
            } else {
                // This branch is also reached for a mark that is neither HK-or-ETF nor US.
                getTipsHelper().showNoData();
            }
        }
    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(this.mainTitleLayout);
        this.initView();
        // The tip view is set before initData, because initData ends by showing the loading tip.
        setTipView(recyclerView);
        this.initData();
    }

    @Override
    protected void pullDownRefresh() {
        this.refreshData();
    }

    @Override
    protected void pullUpRefresh() {
    }

    @Override
    protected void refreshData() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("code", innerCode));
        keyValueDatas.add(new KeyValueData("type", 0));
        if (StockMarketUtils.isHkEtfType(this.stockMark)) {
            keyValueDatas.add(new KeyValueData("more", 1));
            requestContext.setRequestID(513);
        } else if (StockMarketUtils.isUsType(this.stockMark)) {
            keyValueDatas.add(new KeyValueData("more", 1));
            requestContext.setRequestID(514);
        }
        requestContext.setKeyValueDatas(keyValueDatas);
        this.addRequestToRequestCache(requestContext);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_outer_key_indicator);
    }

    @Override
    protected void updateViewData(int requestId, String responseString) {
        super.updateViewData(requestId, responseString);
        // setEnd runs for every reply, before the ID check.
        setEnd();
        if (requestId == 513 || requestId == 514) {
            refreshComplete();
            OuterProfileIndicator info = JsonParser.parseObject(responseString, OuterProfileIndicator.class);
            // A reply that parses to null leaves the loading tip showing and the previous data in
            // place.
            if (info != null) {
                if (getTipsHelper() != null) {
                    getTipsHelper().hideLoading();
                }
                bindIndicator(info);
            }
        }
    }

    /**
     * Holds the row views, found by id in the three-column item layout; rowLayout gets the stripe
     * color.
     */
    class ColumnViewHolder extends RecyclerView.ViewHolder {
        final View itemView;
        View rowLayout;
        TextView dateText;
        TextView valueText;
        TextView tbText;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rowLayout = itemView.findViewById(R.id.itemLayout);
            dateText = itemView.findViewById(R.id.tv_tab0);
            valueText = itemView.findViewById(R.id.tv_tab1);
            tbText = itemView.findViewById(R.id.tv_tab2);
        }
    }

    /**
     * Rows come from mDataList, which bindIndicatorList fills with a series list, so every element
     * must be a ListBean or the cast in onBindViewHolder fails.
     */
    private class IndicatorAdapter extends RecyclerListBaseAdapter {

        public IndicatorAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OuterProfileIndicator.KeyIndicatorBean.KeyIndicatorListBean.ListBean info =
                    (OuterProfileIndicator.KeyIndicatorBean.KeyIndicatorListBean.ListBean) mDataList.get(position);

            OuterKeyIndicatorActivity.ColumnViewHolder viewHolder = (OuterKeyIndicatorActivity.ColumnViewHolder) holder;
            // Alternates row backgrounds: odd positions get C18 from another resource class and
            // even positions get white, so rows 0, 1 and 2 are white, C18 and white.
            if (position % 2 != 0) {
                viewHolder.rowLayout.setBackgroundColor(OuterKeyIndicatorActivity.this.getResColor(com.tordevik.trade.R.color.C18));
            } else {
                viewHolder.rowLayout.setBackgroundColor(OuterKeyIndicatorActivity.this.getResColor(R.color.white));
            }
            // Date, value and tb fill the three columns in that order.
            viewHolder.dateText.setText(info.date);
            viewHolder.valueText.setText(info.value);
            viewHolder.tbText.setText(info.tb);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent without attaching, so the recycler adds it
            // itself.
            return new OuterKeyIndicatorActivity.ColumnViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.profile_column_three_item, parent, false));
        }
    }
}
