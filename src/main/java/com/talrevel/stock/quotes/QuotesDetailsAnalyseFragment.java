/*
 * Shows up to two line charts for a stock, each plotting a ratio series against the closing price,
 * and picks the visible sections, the request and the response handler by market. Stock code,
 * inner code and market come from the arguments bundle in onCreate, or later from
 * updateViewContent. initView styles both charts, hides the section the market does not use, shows
 * a loading tip and calls requestData. requestData queues one request whose id depends on the
 * market, and updateViewData routes the response by that id to applyFinanceSortData,
 * applyShortSellingData or applyFundData. Each of those calls setupChart, which puts the ratio on
 * the left axis and the price on the right, lays out date limit lines and installs
 * LabelAxisFormatter so only chosen positions get a date.
 */
package com.talrevel.stock.quotes;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.FianceSortData;
import com.talrevel.stock.data.entity.FinaceAnalyzeEnty;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.QuotesDetailsFundData;
import com.talrevel.stock.data.manager.StockChartHelper;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.fragment.basic.BaseFragment;

import util3.DialogHelper;

import json2.JsonParser;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ClassName: QuotesDetailsAnalyseFragment
 * Function:行情详情
 */
public class QuotesDetailsAnalyseFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.layoutContent)
    RelativeLayout layoutContent;
    @BindView(R.id.tv_holding_title)
    TextView tvHoldingTitle;
    @BindView(R.id.rl_holding_title)
    RelativeLayout rlHoldingTitle;
    @BindView(R.id.chart)
    LineChart chartHolding;
    @BindView(R.id.rl_holding_no_data)
    RelativeLayout rlHoldingNoData;
    @BindView(R.id.fl_holding_content)
    RelativeLayout flHoldingContent;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_selling_title)
    TextView tvSellingTitle;
    @BindView(R.id.rl_selling_title)
    RelativeLayout rlSellingTitle;
    @BindView(R.id.chart_selling)
    LineChart chartSelling;
    @BindView(R.id.rl_selling_no_data)
    RelativeLayout rlSellingNoData;
    @BindView(R.id.fl_selling_content)
    FrameLayout flSellingContent;
    /**
     * Sent as the symbol parameter of every request.
     */
    private String stockCode;


    /**
     * Sent as the code parameter, but only in the request used for markets other than HK and US.
     */
    private String innerCode;


    /**
     * Decides which sections are visible, which request is sent and which fallback text onClick
     * uses.
     */
    private String stockMarket;
    /**
     * Both messages are filled from responses; when one is empty, onClick falls back to a string
     * resource.
     */
    private String holdingMessage;//港股通通持股提示文字
    private String sellingMessage;//沽空提示文字


    /**
     * Packs the three values under the same keys that onCreate and updateViewContent read back.
     */
    public static QuotesDetailsAnalyseFragment newInstance(String stockCode, String innerCode, String stockMarket) {
        Bundle args = new Bundle();
        args.putString("EXTRA_STOCK_CODE", stockCode);
        args.putString("EXTRA_INNER_CODE", innerCode);
        args.putString("EXTRA_STOCK_MARKET", stockMarket);
        QuotesDetailsAnalyseFragment aboutFragment = new QuotesDetailsAnalyseFragment();
        aboutFragment.setArguments(args);
        return aboutFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quote_anlayse_layout;
    }

    /**
     * Sets titles, styling and visibility before the request, so the response handlers only fill
     * in data. HK keeps both sections, US hides holding, A-share hides selling, and any other
     * market keeps both.
     */
    @Override
    protected void initView(View mainView) {
        tvHoldingTitle.setOnClickListener(this);
        tvSellingTitle.setOnClickListener(this);

        if (StockMarketUtils.isHkMarket(stockMarket)) {
            tvSellingTitle.setText("沽空成交比例");
            tvHoldingTitle.setText("港股通持股比例");
        } else if (StockMarketUtils.isUsMarket(stockMarket)) {
            tvSellingTitle.setText("沽空比例");
        }
        // styleCharts reads lineColor and axisTextColor, which loadSkinColors sets in onCreate.
        styleCharts(getActivity(), chartHolding);
        styleCharts(getActivity(), chartSelling);
        if (StockMarketUtils.isUsMarket(stockMarket)) {
            rlHoldingTitle.setVisibility(View.GONE);
            flHoldingContent.setVisibility(View.GONE);
        } else if (StockMarketUtils.isAShareMarket(stockMarket)) {
            rlSellingTitle.setVisibility(View.GONE);
            flSellingContent.setVisibility(View.GONE);
        }
        // The tip view must be set before getTipsHelper shows the loading state; the apply methods
        // hide it later.
        setTipView(layoutContent);
        getTipsHelper().showLoading(true, true);
        requestData();
    }

    /**
     * These ids must match the ones set in requestData, and a response with any other id is
     * ignored. 569 and 570 both parse FianceSortData but read different lists from it.
     */
    @Override
    public void updateViewData(int requestId, String response, String pushType) {
        if (requestId == 569) {
            parseData(JsonParser.fromJson(response, FianceSortData.class), this::applyFinanceSortData);
        } else if (requestId == 570) {
            parseData(JsonParser.fromJson(response, FianceSortData.class), this::applyShortSellingData);
        } else if (requestId == 504) {
            parseData(JsonParser.fromJson(response, QuotesDetailsFundData.class), this::applyFundData);
        }
    }

    /**
     * Always sends symbol. HK and US add a begin date; other markets add the inner code. The
     * request is then queued with the tag that nestedFragmentResponseCallBack checks.
     */
    @Override
    public void requestData() {
        ActivityRequestContext dataRequest;
        List<KeyValueData> datas = new ArrayList<>();
        datas.add(new KeyValueData("symbol", stockCode));
        dataRequest = new ActivityRequestContext();
        if (StockMarketUtils.isHkMarket(stockMarket)) {
            datas.add(new KeyValueData("begindate", "20170701"));
            dataRequest.setRequestID(569);
        } else if (StockMarketUtils.isUsMarket(stockMarket)) {
            datas.add(new KeyValueData("begindate", "20160630"));
            dataRequest.setRequestID(570);
        } else {
            dataRequest.setRequestID(504);
            datas.add(new KeyValueData("code", innerCode));
            dataRequest.setKeyValueDatas(datas);
        }
        // nestedFragmentResponseCallBack only passes on responses whose pushType equals this same
        // string, so the two must stay equal.
        dataRequest.setTag("QuotesDetailsAnalyseFragment");
        dataRequest.setFragmentRequest(true);
        dataRequest.setKeyValueDatas(datas);
        addRequestToRequestCache(dataRequest);
    }

    /**
     * Switches the stock without recreating the fragment. A null bundle leaves the current stock
     * unchanged, and a new request is sent only when isRefresh is true.
     */
    @Override
    public void updateViewContent(Bundle intent, boolean isRefresh) {
        super.updateViewContent(intent, isRefresh);
        if (intent != null) {
            this.stockCode = intent.getString("EXTRA_STOCK_CODE");
            this.innerCode = intent.getString("EXTRA_INNER_CODE");
            this.stockMarket = intent.getString("EXTRA_STOCK_MARKET");
            if (isRefresh) {
                requestData();
            }


        }
    }

    /**
     * Arguments are read only while isHasChangeStock() is false; otherwise the three fields keep
     * their current values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && !isHasChangeStock()) {
            this.stockCode = bundle.getString("EXTRA_STOCK_CODE");
            this.innerCode = bundle.getString("EXTRA_INNER_CODE");
            this.stockMarket = bundle.getString("EXTRA_STOCK_MARKET");


        }
        // Must run before the charts are styled, because styleCharts and setupXAxis read the two
        // color fields.
        loadSkinColors();
    }

    /**
     * Overwritten by loadSkinColors according to the skin mode; limit lines and grid also use it.
     */
    private int lineColor = 0xffdae1ef;//线和轴的颜色
    /**
     * Resolved from a color resource, so it needs a Context and stays 0 until loadSkinColors runs.
     */
    private int axisTextColor;//轴文字的颜色

    private void loadSkinColors() {
        if (MyApplication.SKIN_MODE == 1) {
            lineColor = 0xff12141c;
        } else {
            lineColor = 0xffdae1ef;
        }
        axisTextColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.C4);
    }

    /**
     * Drops responses tagged for other fragments that share the same request path.
     */
    @Override
    public void nestedFragmentResponseCallBack(int requestId, String response, String pushType) {
        if (TextUtils.equals("QuotesDetailsAnalyseFragment", pushType)) {
            super.nestedFragmentResponseCallBack(requestId, response, pushType);
        }
    }

    /**
     * Fewer than two points counts as no data: the placeholder is shown, the chart is hidden, and
     * true tells setupChart to stop. A list the handlers cleared always ends up here.
     */
    private boolean showNoDataIfEmpty(LineChart chart, List<FinaceAnalyzeEnty> list, View rlNoData) {
        if (list == null || list.size() < 2) {
            rlNoData.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
            return true;
        }
        rlNoData.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Both series use the list index as x, so point i of the ratio and of the price come from the
     * same record. Type 1 plots the shareholding ratio and type 2 the short-selling ratio; any
     * other value leaves the ratio series empty.
     */
    private void setupChart(LineChart chart, List<FinaceAnalyzeEnty> list, int type, View rlNoData) {
        if (showNoDataIfEmpty(chart, list, rlNoData)) {
            return;
        }
        ArrayList<String> xLabels = new ArrayList<>();
        ArrayList<Entry> closePriceEntries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            closePriceEntries.add(new Entry(i, list.get(i).getStockPrice()));
            xLabels.add(list.get(i).getRecordDate());
        }
        // Called only after all labels are collected, because the limit lines and the formatter
        // index into xLabels.
        setupXAxis(chart, list, xLabels);
        ArrayList<Entry> shareholdingEntries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (type == 1) {
                shareholdingEntries.add(new Entry(i, list.get(i).getShareholdingRatio()));
            } else if (type == 2) {
                shareholdingEntries.add(new Entry(i, list.get(i).getShortSellingRatio()));
            }
        }
        LineDataSet shareholding = createShareholdingDataSet(shareholdingEntries);
        LineDataSet closePrice = createClosePriceDataSet(closePriceEntries, shareholding);
        List<ILineDataSet> mDataSets = new ArrayList<>();
        mDataSets.add(shareholding);
        mDataSets.add(closePrice);
        if (mDataSets.isEmpty()) {
            chart.setData(null);
        }
        LineData data = new LineData(mDataSets);
        chart.setData(data);
        // Shows at most 33 points at once, matching the 33 label slots set in styleCharts. Series
        // of 33 or more points are scrolled toward their right end so the latest dates are in
        // view.
        chart.setVisibleXRangeMaximum(33);
        if (list.size() > 32) {
            chart.moveViewToX(chart.getXChartMax() + 10);
        }
        chart.invalidate();
    }

    /**
     * The ratio line is tied to the left axis, whose formatter appends a percent sign.
     */
    private LineDataSet createShareholdingDataSet(ArrayList<Entry> entries) {
        LineDataSet shareholding = new LineDataSet(entries, "比例");
        shareholding.setAxisDependency(YAxis.AxisDependency.LEFT);
        shareholding.setColor(Color.parseColor("#FF458CF5"));
        shareholding.setDrawValues(false);
        shareholding.setDrawCircles(false);
        shareholding.setDrawFilled(true);
        shareholding.setFillColor(0x568cee);
        shareholding.setFillAlpha(25);
        shareholding.setHighlightEnabled(false);
        return shareholding;
    }

    /**
     * Price goes on the right axis, so its scale stays separate from the ratio.
     */
    private LineDataSet createClosePriceDataSet(ArrayList<Entry> entries, LineDataSet shareholding) {
        LineDataSet closePrice = new LineDataSet(entries, "收盘价");
        closePrice.setAxisDependency(YAxis.AxisDependency.RIGHT);
        closePrice.setColor(Color.parseColor("#C2C7D2"));
        closePrice.setDrawValues(false);
        closePrice.setDrawCircles(false);
        closePrice.setDrawFilled(false);
        closePrice.setHighlightEnabled(false);
        return closePrice;
    }

    /**
     * Draws a vertical limit line every 11 points counting back from the last index, plus one at
     * 0, and records which indices get a date label. With 30 points, lines go at 29, 18 and 7, and
     * 0 is labelled because 7 is at least 6 away from it. With 25 points the loop ends at 2, so 0
     * gets a line but no label, which keeps two dates from overlapping.
     */
    private void setupXAxis(LineChart chart, List<FinaceAnalyzeEnty> list, ArrayList<String> xLabels) {
        XAxis xAxis = chart.getXAxis();
        xAxis.removeAllLimitLines();
        LimitLine limitLine;
        ArrayList<Float> positions = new ArrayList<>();
        int i = list.size() - 1;
        // last position that got a limit line in the loop
        int lastPosition = 0;
        // Stops before 0 because index 0 gets its own line below.
        for (; i > 0; i -= 11) {
            positions.add((float) i);
            limitLine = new LimitLine(i, xLabels.get(i));
            limitLine.setLabel("");
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
            limitLine.setLineColor(lineColor);
            limitLine.setLineWidth(0.2f);
            xAxis.addLimitLine(limitLine);
            lastPosition = i;
        }
        //最后加个0
        limitLine = new LimitLine(0, xLabels.get(0));
        if (Math.abs(lastPosition) >= 6) {
            positions.add((float) 0);
        }
        limitLine.setLineColor(lineColor);
        limitLine.setYOffset(100);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        limitLine.setLabel("");
        limitLine.setLineWidth(0.2f);
        xAxis.addLimitLine(limitLine);
        // Series shorter than 11 points are drawn on a fixed 0 to 33 range, so they keep the
        // spacing of a full window, and the last index is labelled.
        if (xLabels.size() < 11) {
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisMaximum(33f);
            positions.add(xLabels.size() - 1 + 0f);
        }
        xAxis.setValueFormatter(new LabelAxisFormatter(xLabels, positions));
    }

    /**
     * Pairs rate and price by position and cuts off at the shorter list: 5 rates and 3 prices give
     * 3 entries, each dated by its rate entry. Returns null if either list is null, which
     * setupChart treats as no data.
     */
    public List<FinaceAnalyzeEnty> buildAnalyseList(List<QuotesDetailsFundData.ListBean> rateslist, List<QuotesDetailsFundData.ListBean> priceslist) {
        List<FinaceAnalyzeEnty> list = null;
        if (rateslist != null && priceslist != null) {
            list = new ArrayList<>(Math.min(rateslist.size(), priceslist.size()));
            for (int i = 0; i < rateslist.size() && i < priceslist.size(); i++) {
                QuotesDetailsFundData.ListBean o1 = rateslist.get(i);
                QuotesDetailsFundData.ListBean o2 = priceslist.get(i);
                FinaceAnalyzeEnty o = new FinaceAnalyzeEnty(o1.getDate(), String.valueOf(o1.getVal()), o2.getVal(), true);
                list.add(o);
            }
        }
        return list;
    }

    /**
     * Applies the shared base styling, then this screen's axes. Both y axes use 7 evenly forced
     * labels drawn inside the chart: the left as percentages, the right as plain two-decimal
     * values.
     */
    public void styleCharts(Context context, LineChart chart) {
        StockChartHelper.styleBasicLineChart(chart);
        chart.setSwapByViewPager(true);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(lineColor);
        xAxis.setTextColor(axisTextColor);
        // These 33 slots match the visible x range set in setupChart; LabelAxisFormatter blanks
        // every slot except the chosen positions.
        xAxis.setLabelCount(33, false);
        xAxis.setAxisMinimum(0f);
        xAxis.setTextSize(10);
        xAxis.setAxisLineColor(lineColor);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setGranularityEnabled(true);


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(7, true);
        leftAxis.enableGridDashedLine(5, 5, 0);
        leftAxis.setGridColor(lineColor);
        leftAxis.setDrawLabels(true);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(axisTextColor);
        leftAxis.setTextSize(10);
        leftAxis.setValueFormatter((value, axis) -> formatPercent(value, axis));


        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(true);
        yAxisRight.setLabelCount(7, true);
        yAxisRight.setDrawLabels(true);
        yAxisRight.setDrawAxisLine(false);
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxisRight.setAxisLineColor(lineColor);
        yAxisRight.setTextColor(axisTextColor);
        yAxisRight.setTextSize(10);
        yAxisRight.setValueFormatter((value, axis) -> formatValue(value, axis));

    }

    /**
     * Two decimals plus a percent sign, so 3.5 becomes 3.50%.
     */
    private static String formatPercent(float value, AxisBase axis) {
        return String.format(Locale.CHINESE, "%.2f", value) + "%";
    }

    private static String formatValue(float value, AxisBase axis) {
        return String.format(Locale.CHINESE, "%.2f", value);
    }

    /**
     * Handles the HK response. A flag of 0 means that section is absent; if both are 0 the empty
     * tip is shown and nothing is charted. Otherwise each section is either hidden or charted.
     */
    private void applyFinanceSortData(FianceSortData fianceSortData) {
        if (fianceSortData != null) {
            holdingMessage = fianceSortData.getMessShareholding();
            sellingMessage = fianceSortData.getMessShortSelling();
            int isShareholding = fianceSortData.getIsShareholding();
            int isShortSelling = fianceSortData.getIsShortSelling();
            if (isShareholding == 0 && isShortSelling == 0) {
                getTipsHelper().showEmpty();
                return;
            } else {
                if (getTipsHelper() != null) {
                    getTipsHelper().hideTips();
                }
                if (isShareholding == 0) {
                    rlHoldingTitle.setVisibility(View.GONE);
                    flHoldingContent.setVisibility(View.GONE);
                } else {
                    List<FinaceAnalyzeEnty> hshareholdingRatios = fianceSortData.gethKShareholdingRatio();
                    // Ten or fewer holding points hide the section. Clearing the list then sends
                    // setupChart down its no-data path instead of drawing. The clear also changes
                    // the list inside the parsed response.
                    if (hshareholdingRatios == null || hshareholdingRatios.size() <= 10) {
                        rlHoldingTitle.setVisibility(View.GONE);
                        flHoldingContent.setVisibility(View.GONE);
                        if (hshareholdingRatios != null) {
                            hshareholdingRatios.clear();
                        }
                    }
                    setupChart(chartHolding, hshareholdingRatios, 1, rlHoldingNoData);
                }
                // The selling section is hidden only when its list is missing or empty, and the
                // divider line is hidden with it.
                List<FinaceAnalyzeEnty> shortSellingRatios = fianceSortData.gethKShortSellingRatio();
                if (shortSellingRatios == null || shortSellingRatios.size() == 0) {
                    rlSellingTitle.setVisibility(View.GONE);
                    flSellingContent.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    if (shortSellingRatios != null) {
                        shortSellingRatios.clear();
                    }
                }
                setupChart(chartSelling, shortSellingRatios, 2, rlSellingNoData);
            }
        }
    }

    /**
     * Handles the US response. Only the selling chart is drawn, because initView already hid the
     * holding section for US.
     */
    private void applyShortSellingData(FianceSortData fianceSortData) {
        if (fianceSortData != null) {
            if (getTipsHelper() != null) {
                getTipsHelper().hideTips();
            }
            sellingMessage = fianceSortData.getMessShortSelling();
            List<FinaceAnalyzeEnty> shortSellingRatios = fianceSortData.getuSShortSellingRatio();
            setupChart(chartSelling, shortSellingRatios, 2, rlSellingNoData);
        }
    }

    /**
     * Handles the response for other markets. The holding title and its dialog text come from the
     * response, and the chart points come from buildAnalyseList.
     */
    private void applyFundData(QuotesDetailsFundData quotesDetailsFundData) {
        if (quotesDetailsFundData != null) {
            if (getTipsHelper() != null) {
                getTipsHelper().hideTips();
            }
            tvHoldingTitle.setText(quotesDetailsFundData.showhktitle);
            holdingMessage = quotesDetailsFundData.showhkcontent;
            List<FinaceAnalyzeEnty> list = buildAnalyseList(quotesDetailsFundData.ratelist, quotesDetailsFundData.pricelist);
            // Only the title text is hidden here; setupChart still shows the no-data placeholder
            // for the chart.
            if (list == null || list.size() == 0) {
                tvHoldingTitle.setVisibility(View.GONE);
            }
            setupChart(chartHolding, list, 1, rlHoldingNoData);
        }
    }

    /**
     * A message from the server takes priority, and the string resource is used only when the
     * message is null or empty. Tapping the holding title does nothing for markets that are
     * neither HK nor A-share.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_holding_title) {
            if (StockMarketUtils.isHkMarket(stockMarket)) {
                DialogHelper.showFinanceDialog(TextUtils.isEmpty(holdingMessage)?getString(R.string.ganggutong_stort_dialog_holding_text):holdingMessage);
            } else if (StockMarketUtils.isAShareMarket(stockMarket)) {
                DialogHelper.showFinanceDialog(TextUtils.isEmpty(holdingMessage)?getString(R.string.hugutong_stort_dialog_holding_text):holdingMessage);
            }
        } else if (v.getId() == R.id.tv_selling_title) {
            DialogHelper.showFinanceDialog(TextUtils.isEmpty(sellingMessage)?getString(R.string.ushk_stort_dialog_short_text):sellingMessage);
        }
    }

    /**
     * Gives a date only to the indices in positions, which setupXAxis builds; every other axis
     * value gets an empty string.
     */
    private class LabelAxisFormatter implements IAxisValueFormatter {

        private ArrayList<String> labels;
        private ArrayList<Float> positions;
        /**
         * Index of the last label returned, so the same label is not repeated on the next call; as
         * a field it keeps its value across redraws.
         */
        private int lastIndex = -1;

        LabelAxisFormatter(ArrayList<String> labels, ArrayList<Float> positions) {
            this.labels = labels;
            this.positions = positions;
        }


        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            int index = (int) value;
            if (index < 0 || index >= labels.size()) return "";
            // positions holds boxed Floats, so this is an exact match on the float value: 18.0
            // matches, but 18.5 does not.
            if (positions.contains(value)) {
                if (lastIndex == index) return "";
                lastIndex = index;
                return labels.get(index);
            }
            // If a tick falls one short of a chosen position, the next index's label is used
            // instead: a tick at 17 with 18 in positions gives the label for index 18.
            if (positions.contains(value + 1f)) {
                if (lastIndex == index) return "";
                index++;
                if (index < labels.size()) {
                    lastIndex = index;
                    return labels.get(index);
                }
            }
            return "";
        }
    }
}
