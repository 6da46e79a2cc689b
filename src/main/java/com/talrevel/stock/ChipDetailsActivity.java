/*
 * Shows a chip-distribution analysis for one stock: a horizontal bar chart of volume per price,
 * summary prices, top-five buy and sell lists, and a purchase button. onCreate builds the views,
 * then asks for chip data (type 3) and quote data. Every reply comes back through updateViewData,
 * keyed by the request ID set when the request was built. The parsed ChipDetailsData is kept in
 * chipData, and the chart, summary, rank lists and bottom button all read from it. tabIndex picks
 * general features (0, type 3) or main-force analysis (1, type 4). The purchase status gates what
 * the main-force tab shows, and a SeekBar picks the date key to draw.
 */
package com.talrevel.stock;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.ChipDetailsData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PayResultCallBack;
import com.talrevel.stock.data.entity.QuantDKShortResponse;
import com.talrevel.stock.data.entity.QuantLinkTimeData;
import com.talrevel.stock.data.entity.QuantServiceGuideResponse;
import com.talrevel.stock.data.manager.CourseNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.QuantNavigator;
import com.talrevel.stock.data.manager.StockChartHelper;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.trade.UserLoginEvent;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import json2.JsonParser;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 筹码分析
 */
public class ChipDetailsActivity extends SystemBasicScrollActivity {

    /**
     * Each bar's x value is a price and its y value is a volume, so the x axis carries prices from
     * chipData's min to max.
     */
    private HorizontalBarChart chart;
    /**
     * Progress runs from 0 to datekeys.length - 1. showChipAt reverses it, so the highest progress
     * shows the first date key.
     */
    private SeekBar slideBar;
    private TextView titleText;
    private android.widget.ImageView homeButton;
    private android.widget.ImageView backButton;
    private ImageView searchButton;
    private TextView tab1Text, tab2Text;
    private LinearLayout tab2Layout;
    private TextView tagText;
    private TextView supportPriceText, pressPriceText, averagePriceText; //支撑位，压力位，全站平均成本
    private LayoutInflater inflater;
    private LinearLayout averageLayout;
    private ImageView mainIcon;//主力的icon
    private TextView mainTagText;//主力的标签
    private TextView durationText;//数据时长
    private LinearLayout mainTipsLayout;//主力的标签
    private LinearLayout mainRankingLayout;
    private LinearLayout buyListLayout;
    private LinearLayout sellListLayout;
    private LinearLayout feeLayout;
    private LinearLayout buySellLayout;
    private TextView dateText;
    private TextView slideText;
    private TextView sellTitleText, buyTitleText;
    private RelativeLayout bottomLayout;
    private TextView bottomText;
    private ImageView slideGifView;//滑杆引导
    private TextView guideText;//滑杆引导text

    /**
     * Hex strings are turned into ints with ColorTemplate.rgb each time they are used.
     * updateSummary repeats the support and resistance hex values directly.
     */
    private String supportColor = "#b247cf";
    private String resistanceColor = "#fe6d3d";
    private String averageColor = "#ffb000";
    private String mainCostColor = "#FF458CF5";
    private String greenColor = "#22bb7e";
    private String redColor = "#ff424a";
    private String grayColor = "#999999";
    private String whiteColor = "#FFFFFF";

    /**
     * Holds one color per entry of the current chips list. updateChart rebuilds it before
     * setChartData hands it to the bar data set, so its length matches the bar count.
     */
    private int[] chipColors;
    /**
     * The four price levels below are parsed in updateChart and drawn as limit lines in
     * setChartData.
     */
    private float resistance = 0;
    private float support = 0;
    private float allAverage = 0;
    /**
     * Updated only on tab 1 when the value is not the masked "****", so otherwise it keeps its
     * previous value.
     */
    private float mainAverage = 0;
    private int tabIndex = 0; // 0为个股特征，1为主力分析
    private LinearLayout contentLayout;
    private TextView tag1Text;
    private TextView tag2Text;
    private TextView telText;//电话

    private View tab1Line;
    private View tab2Line;
    private TextView descText;
    private TextView titlePriceText;//现价
    private TextView titleRateText;//涨跌幅
    private boolean guideSubmitted = false;

    /**
     * Set only by a 548 reply that has code 200 and a non-empty promotion key.
     */
    QuantDKShortResponse promotionResponse;
    /**
     * Replaced by each parsed 511 reply and null before the first one. Most methods return early
     * while it is null.
     */
    private ChipDetailsData chipData;

    /**
     * 导览页状态
     * 0: 正常
     * 1:有促销
     * -1:没促销
     */
    int promotionState;
    /**
     * Becomes true with the stored promotion, which makes requestPurchaseInfo skip its request.
     * Until then, every 511 reply sends another 548 request.
     */
    boolean promotionLoaded;


    /**
     * Returns early without chip data or dialog info; otherwise it takes the dialog title and
     * text, using empty strings where StringUtils2 reports them empty.
     */
    private void checkDialogInfo() {
        if (chipData == null) {
            return;
        }
        if (chipData.getDialogInfo() == null) {
            return;
        }
        String title = !StringUtils2.isEmpty(chipData.getDialogInfo().getTitle()) ? chipData.getDialogInfo().getTitle() : "";
        String text = !StringUtils2.isEmpty(chipData.getDialogInfo().getText()) ? chipData.getDialogInfo().getText() : "";
    }


    /**
     * Goes on only when promotionState is 1, the purchase status is neither 2 nor 3, and the
     * stored response has a promotion and code 200. It reads purchase info without a null check,
     * so callers must have purchase info present.
     */
    private void checkPromotion() {
        if (1 != promotionState) {
            return;
        }
        if (chipData.getPurchaseinfo().getStatus() == 2 || chipData.getPurchaseinfo().getStatus() == 3) {
            return;
        }


        if (promotionResponse == null) {
            return;
        }
        if (promotionResponse.getPromotion() == null) {
            return;
        }
        if (200 != promotionResponse.getCode()) {
            return;
        }
        String durationtext = promotionResponse.getPromotion().getDurationtext();
        String promotiondesc = promotionResponse.getPromotion().getPromotiondesc();
    }


    /**
     * The content layout must be added to scrollView before initView, because the $ lookups find
     * views inside it. setEvent needs those views, and the first chip request uses type 3 to match
     * the default tab 0.
     */
    private void initData() {
        inflater = LayoutInflater.from(this);
        scrollView.addView(inflater.inflate(R.layout.chip_details_content, null));
        initView();
        // The title starts from the launch request when there is one; the mark 5 quote reply later
        // replaces it.
        if (initRequest != null) {
            titleText.setText(initRequest.getStockName() + "(" + initRequest.getStockCode() + ")");
        }
        setEvent();
        requestChipData(3);
        StockChartHelper.getInstance().styleHorizontalBarChart(chart, ChipDetailsActivity.this);
        chart.setFitBars(true);
        chart.animateY(0);
        chart.getLegend().setEnabled(false);

    }

    /**
     * Caches every view used by this screen; this must run after the content layout has been
     * inflated.
     */
    private void initView() {
        backButton = (ImageView) $(R.id.titlebar_back);
        chart = (HorizontalBarChart) $(R.id.chipChart);
        slideBar = (SeekBar) $(R.id.updownSeekBar);
        titleText = (TextView) $(R.id.tv_titleName);
        homeButton = (ImageView) $(R.id.titlebar_home);
        searchButton = (ImageView) $(R.id.titlebar_search);
        tab1Text = (TextView) $(R.id.tv_tab1);
        tab2Text = (TextView) $(R.id.tv_tab2);
        tab2Layout = (LinearLayout) $(R.id.ll_tab2);
        tagText = (TextView) $(R.id.tv_tag);
        supportPriceText = (TextView) $(R.id.tv_supportprice);
        pressPriceText = (TextView) $(R.id.tv_pressprice);
        averagePriceText = (TextView) $(R.id.tv_averageprice);
        averageLayout = (LinearLayout) $(R.id.ll_chip_anverage);
        mainIcon = (ImageView) $(R.id.iv_main);
        mainTagText = (TextView) $(R.id.tv_main_tag);
        durationText = (TextView) $(R.id.tv_data_duration);
        mainTipsLayout = (LinearLayout) $(R.id.ll_main_tips);
        mainRankingLayout = (LinearLayout) $(R.id.ll_go_mainchip_ranking);
        buyListLayout = (LinearLayout) $(R.id.ll_buy_list);
        sellListLayout = (LinearLayout) $(R.id.ll_sell_list);
        feeLayout = (LinearLayout) $(R.id.ll_fee_layout);
        buySellLayout = (LinearLayout) $(R.id.ll_buysell_layout);
        dateText = (TextView) $(R.id.tv_data_date);
        slideText = (TextView) $(R.id.tv_slide_text);
        sellTitleText = (TextView) $(R.id.tv_top_five_title_sell);
        buyTitleText = (TextView) $(R.id.tv_top_five_title_buy);

        bottomLayout = (RelativeLayout) $(R.id.go_bottom_layout);
        bottomText = (TextView) $(R.id.go_bottom);
        slideGifView = (ImageView) $(R.id.iv_slide_gif);
        guideText = (TextView) $(R.id.tv_guide_slide_text);
        contentLayout = (LinearLayout) $(R.id.ll_chip_content_layout);
        tag1Text = (TextView) $(R.id.tv_tag1);
        tag2Text = (TextView) $(R.id.tv_tag2);
        telText = (TextView) $(R.id.tv_tel);
        tab1Line = (View) $(R.id.selectedLine1);
        tab2Line = (View) $(R.id.selectedLine2);
        descText = (TextView) $(R.id.tv_chip_desc);
        titlePriceText = (TextView) $(R.id.tv_title_price);
        titleRateText = (TextView) $(R.id.tv_title_updownrate);
    }

    /**
     * The label keeps the real value, but the line itself is clamped into the axis range. For
     * example, with support 9.5 and min price 10, the line is drawn at 10 with the label "9.50".
     */
    private void addLimitLine(float value, String color) {
        String lineText = new java.text.DecimalFormat("0.00").format(value);

        if (value < chipData.getMinprice()) {
            value = chipData.getMinprice();
        }

        if (value > chipData.getMaxprice()) {
            value = chipData.getMaxprice();
        }

        LimitLine limitLine = new LimitLine(value, lineText);
        limitLine.enableDashedLine(5, 5, 0);
        limitLine.setLineColor(ColorTemplate.rgb(color));
        limitLine.setTextColor(ColorTemplate.rgb(whiteColor));
        limitLine.setLabelBackgroundColor(ColorTemplate.rgb(color));
        limitLine.setTextSize(11f);
        limitLine.setLineWidth(1f);

        XAxis x = chart.getXAxis();

        // After clamping, this is true only when the original value was at or above the max price.
        // The label then goes below the line, and granularity is switched on for the x axis.
        if (value >= chipData.getMaxprice()) {
            x.setGranularityEnabled(true);
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        } else {
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        }

        x.addLimitLine(limitLine);
    }

    /**
     * 滑杆引导
     */
    private void hideGuide() {
        // Runs at the start of every click, so any tap hides the slide guide GIF and its text.
        if (slideGifView.getVisibility() == View.VISIBLE) {
            slideGifView.setVisibility(View.GONE);
            guideText.setVisibility(View.GONE);
        }
    }

    /**
     * 请求筹码数据
     */
    private void requestChipData(int type) {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // ID 511 is the mark that updateViewData uses to parse ChipDetailsData. Callers pass type
        // 3 for tab 0 and 4 for tab 1.
        requestContext.setRequestID(511);

        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("code", initRequest.getInnerCode()));
        keyValueDatas.add(new KeyValueData("type", type));
        keyValueDatas.add(new KeyValueData("userToken", UserSession.getUserToken()));
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);

    }

    /**
     * 请求促销数据
     */
    private void requestPurchaseInfo() {

        // Runs at most until a promotion has been loaded, and only when the chip data carries
        // purchase info whose course ID can be sent.
        if (promotionLoaded) return;
        if (chipData == null) return;
        if (chipData.getPurchaseinfo() == null) return;

        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        keyValueDatas.add(new KeyValueData("courseid", chipData.getPurchaseinfo().getCourseid()));

        ActivityRequestContext requestContext = new ActivityRequestContext();
        // The 548 reply is parsed into QuantDKShortResponse and sets promotionState in
        // updateViewData.
        requestContext.setRequestID(548);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 请求行情数据（现价、涨跌幅）
     */
    private void requestPromotion() {
        // Builds a timed stock request with ID 5. Its reply, handled as mark 5, fills the current
        // price, the change rate and the title.
        ActivityRequestContext request = ActivityRequestFactory.
                newTimedStockRequest(5, initRequest.getInnerCode(), "", "", "");
        addRequestToRequestCache(request);
    }

    /**
     * 拼接图表数据
     */
    private void updateChart(ChipDetailsData.DetailsData data, String datekey) {
        // Shows the number of dates in the map, so a map with 60 keys shows "60天".
        durationText.setText(chipData.getChipMapData().size() + "天");
        dateText.setText(StringUtils2.formatDate(datekey));
        chipColors = new int[data.getChipslist().size()];
        // Every '+' and '-' is stripped before parsing, so "+12.30" becomes 12.30 and a leading
        // minus sign is dropped as well.
        float nowv = Float.parseFloat(data.getPrice().replace("+", "").replace("-", ""));
        String mainaveragecost = data.getMainaveragecost();
        if (tabIndex == 1 && "****".equals(mainaveragecost)) {
        }
        allAverage = Float.parseFloat(data.getAllaveragecost());
        // Bars above the current price are green, bars equal to it are gray, and bars below it are
        // red. With a current price of 10.00, a bar at 10.50 is green and one at 9.80 is red. A
        // bar whose price exactly equals the overall average cost takes the average color instead.
        for (int i = 0; i < data.getChipslist().size(); i++) {
            String[] chips = data.getChipslist().get(i);
            float value = Float.parseFloat(chips[0]);
            float volume = Float.parseFloat(chips[1]);
            if (value > nowv) {
                chipColors[i] = ColorTemplate.rgb(greenColor);
            } else if (value == nowv) {
                chipColors[i] = ColorTemplate.rgb(grayColor);
            } else if (value < nowv) {
                chipColors[i] = ColorTemplate.rgb(redColor);
            }

            if (allAverage == value) {
                chipColors[i] = ColorTemplate.rgb(averageColor);
            }
        }
        support = Float.parseFloat(data.getSupport());
        resistance = Float.parseFloat(data.getResistence());

        // On tab 1, a masked "****" cost is not parsed, so it never reaches parseFloat.
        if (tabIndex == 1 && !"****".equals(data.getMainaveragecost())) {
            mainAverage = Float.parseFloat(data.getMainaveragecost());
        }

        //x轴设置
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴显示在底部
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        xAxis.setTextColor(getResColor(R.color.color_second_text));
        xAxis.setAxisLineColor(getResColor(R.color.color_standard_gray));
        // Forces exactly five evenly spaced labels between the axis minimum and maximum.
        xAxis.setLabelCount(5, true);
        // The bounds come from chipData, not from the date's own list, so every date drawn while
        // sliding shares one price scale.
        xAxis.setAxisMinimum(chipData.getMinprice());
        xAxis.setAxisMaximum(chipData.getMaxprice());
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return new java.text.DecimalFormat("0.00").format(value);
            }

        });

        //Y轴设置
        AxisBase yAxis = chart.getAxisLeft();
        // Both value axes start at 0 and hide their labels; only their grid lines are drawn.
        yAxis.setDrawGridLines(true);
        yAxis.setAxisLineColor(getResColor(R.color.color_standard_space_line));
        yAxis.setDrawAxisLine(false);
        yAxis.setAxisMinimum(0);
        yAxis.setDrawLabels(false);

        //设置右边的Y轴（以Y轴来反射X轴）
        YAxis yRight = chart.getAxisRight();
        yRight.setEnabled(true);
        yRight.setDrawAxisLine(false);
        yRight.setDrawGridLines(true);
        yRight.setAxisLineColor(getResColor(R.color.color_standard_space_line));
        yRight.setAxisMinimum(0);
        yRight.setDrawLabels(false);

        //设置数据
        setChartData(data);
    }

    /**
     * Called with index 0 after each 511 reply. It also installs the slider listener and moves the
     * slider to its last position. On tab 1 without status 2 (which the comments mark as bought),
     * the fee panel replaces the chart.
     */
    private void showChipData(int  datekeyIndex) {
        if (chipData == null) {
            return;
        }
        telText.setText(chipData.getTel() + chipData.getTelext());
        if (chipData.getPurchaseinfo() != null
                && chipData.getPurchaseinfo().getStatus() != 2//不是已买用户
                && tabIndex == 1) {
            feeLayout.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
        } else {
            feeLayout.setVisibility(View.GONE);
            chart.setVisibility(View.VISIBLE);
        }
        Map<String, ChipDetailsData.DetailsData> chipMapData = chipData.getChipMapData();
        // The rank lists are filled before the date-key checks, so they update even when there is
        // no chart data.
        updateRankList();
        if (chipData.getDatekeys() == null) {
            chart.setNoDataText("暂无相关数据");
            chart.invalidate();
            return;
        }

        // An index past the last date key is treated like missing keys: the chart only shows its
        // no-data text.
        if (chipData.getDatekeys().length<=datekeyIndex){
            chart.setNoDataText("暂无相关数据");
            chart.invalidate();
            return;
        }
        String datekey = chipData.getDatekeys()[datekeyIndex];
        ChipDetailsData.DetailsData data = chipMapData.get(datekey);
        if (data != null) {
            updateSummary(data);
            updateChart(data, datekey);
        }

        String allprofitloss = data.getAllprofitloss();
        String useAllProfitLoss = allprofitloss;
        // On tab 1, the profit ratio shows the main-force value only for status 2; otherwise it
        // shows "****", as in "盈利比例****".
        if (tabIndex == 1) {
            if (chipData.getPurchaseinfo().getStatus() == 2) {
                useAllProfitLoss = data.getMainprofitloss();
            } else {
                useAllProfitLoss = "****";
            }
        }
        slideText.setText("盈利比例" + useAllProfitLoss);



        // The listener is replaced on every call. Each drag step redraws through showChipAt with
        // isFromTry set to false. onStartTrackingTouch passes an event key to QuantNavigator.noOp,
        // and on tab 1 only for status 2.
        slideBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showChipAt(progress, false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                if (tabIndex == 0) {
                    QuantNavigator.noOp("chip_slide_all", "");
                } else if (tabIndex == 1) {
                    if (chipData == null || chipData.getPurchaseinfo() == null) {
                        return;
                    }
                    if (chipData.getPurchaseinfo().getStatus() == 2) {
                        QuantNavigator.noOp("chip_slide_main", "");
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        slideBar.setMax(chipData.getDatekeys().length - 1);

        // With the slider at its maximum, showChipAt maps length - 1 - progress to index 0, the
        // same date key shown above.
        slideBar.setProgress(chipData.getDatekeys().length - 1);

    }

    /**
     * 滑到这一天
     */
    private void showChipAt(int progress, boolean isFromTry) {
        // Maps the slider position to a date key in reverse. With 5 keys, progress 4 gives index 0
        // and progress 0 gives index 4.
        if (chipData == null) {
            return;
        }
        String datekey = chipData.getDatekeys()[chipData.getDatekeys().length - 1 - progress];
        ChipDetailsData.DetailsData data = chipData.getChipMapData().get(datekey);
        if (data != null) {
            // Clears the previous values and child views before the new date is summarised and
            // drawn.
            chart.clearValues();
            chart.removeAllViews();
            updateSummary(data);
            updateChart(data, datekey);
        }

        String allprofitloss = data.getAllprofitloss();
        String useAllProfitLoss = allprofitloss;
        if (tabIndex == 1) {
            if (chipData.getPurchaseinfo().getStatus() == 2) {
                useAllProfitLoss = data.getMainprofitloss();
            } else {
                useAllProfitLoss = "****";
            }
        }
        slideText.setText("盈利比例" + useAllProfitLoss);

        // Places the ratio text 3px right of the thumb's left edge. It is left where it is when
        // its width plus that offset would reach the screen width.
        int left = slideBar.getThumb().getBounds().left;
        if (slideText.getWidth() + left >= DeviceInfo.screenWidth) {
            return;
        }

        ViewGroup.MarginLayoutParams margin = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        margin.setMargins(left + 3, 0, 0, 0);
        slideText.setLayoutParams(margin);

        // Only a call made with isFromTry set to true goes on to open the trial or purchase flow
        // on tab 1 for users without status 2.
        if (!isFromTry) {
            return;
        }
        if (chipData.getPurchaseinfo().getStatus() != 2) {
            if (tabIndex == 1) {
                handleTryClick();
            }
        }

    }

    /**
     * 设置点击事件
     */
    private void setEvent() {
        backButton.setOnClickListener(clickListener);
        tab1Text.setOnClickListener(clickListener);
        tab2Text.setOnClickListener(clickListener);
        mainRankingLayout.setOnClickListener(clickListener);
        feeLayout.setOnClickListener(clickListener);
        averageLayout.setOnClickListener(clickListener);
        buySellLayout.setOnClickListener(clickListener);
        homeButton.setOnClickListener(clickListener);
        bottomLayout.setOnClickListener(clickListener);
        chart.setOnClickListener(clickListener);
        slideGifView.setOnClickListener(clickListener);
        guideText.setOnClickListener(clickListener);
        contentLayout.setOnClickListener(clickListener);
        telText.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        supportPriceText.setOnClickListener(clickListener);
        pressPriceText.setOnClickListener(clickListener);
    }

    /**
     * Each chip price is clamped into [minprice, maxprice] by overwriting chips[0] in the array
     * taken from the list, then it becomes a bar at (price, volume). Colors were chosen earlier in
     * updateChart from the unclamped prices.
     */
    private void setChartData(ChipDetailsData.DetailsData data) {
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        for (int i = 0; i < data.getChipslist().size(); i++) {
            String[] chips = data.getChipslist().get(i);
            if (Float.parseFloat(chips[0]) > chipData.getMaxprice()) {
                chips[0] = String.valueOf(chipData.getMaxprice());
            }
            if (Float.parseFloat(chips[0]) < chipData.getMinprice()) {
                chips[0] = String.valueOf(chipData.getMinprice());
            }
            yValues.add(new BarEntry(Float.parseFloat(chips[0]), Float.parseFloat(chips[1]), null));
        }
        //Line
        chart.getXAxis().removeAllLimitLines();

        addLimitLine(support, supportColor);
        addLimitLine(resistance, resistanceColor);
        addLimitLine(allAverage, averageColor);

        // The main-force cost line appears only on tab 1 for status 2, the same condition under
        // which prices are shown unmasked.
        if (tabIndex == 1 && chipData.getPurchaseinfo().getStatus() == 2) {
            addLimitLine(mainAverage, mainCostColor);
        }

        ArrayList<Entry> lineEntries = new ArrayList<Entry>();
        LineDataSet lineDataSet1 = new LineDataSet(lineEntries, "test");
        lineDataSet1.setAxisDependency(YAxis.AxisDependency.RIGHT); //将哪个Y轴的轴线赋给该折线

        //Bar
        BarDataSet barDataSet = new BarDataSet(yValues, "");
        barDataSet.setDrawValues(false);
        barDataSet.setColors(chipColors);
        BarData data1 = new BarData(barDataSet);
        // Bar width is the price span divided by max(2 × bar count, 150). With a span of 3.00: 40
        // bars use 150 and give 0.02, while 100 bars use 200 and give 0.015.
        int lenth = data.getChipslist().size() * 2;
        //保证不要太小
        if (lenth < 150) {
            lenth = 150;
        }
        data1.setBarWidth((chipData.getMaxprice() - chipData.getMinprice()) / lenth);

        chart.setData(data1);
        chart.invalidate();
    }

    /**
     * 更新底部按钮
     */
    private void updateBottomButton() {
        // Tab 0 hides the button. On tab 1, the fee panel shows unless the status is 2. Logged-out
        // users see "立即开通" before the status is checked. Status 1 shows the same text, status 2
        // shows renewal with the expiry date, and status 3 shows "立即续订".
        if (chipData == null) {
            return;
        }
        if (tabIndex == 0) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            if (chipData.getPurchaseinfo() != null) {
                if (chipData.getPurchaseinfo().getStatus() != 2) {//不是已买
                    feeLayout.setVisibility(View.VISIBLE);
                } else {
                    feeLayout.setVisibility(View.GONE);
                }
            }
            if (!UserSession.isLoggedIn()) {
                showBottomText("立即开通");
                return;
            }
            if (chipData.getPurchaseinfo() != null) {
                int status = chipData.getPurchaseinfo().getStatus();
                if (status != 2) {//不是已买
                    feeLayout.setVisibility(View.VISIBLE);
                }
                if (status == 1) {//未买
                    showBottomText("立即开通");
                } else if (status == 2) {//已买
                    feeLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C17));
                    bottomText.setCompoundDrawables(null, null, null, null);
                    bottomText.setTypeface(null, Typeface.BOLD);

                    String text1 = "立即续订";
                    String text2 = "有效期至" + chipData.getPurchaseinfo().getEndtime();

                    String tagText = text1 + "\n" + text2;
                    String detailsText = "有效期至" + chipData.getPurchaseinfo().getEndtime();


                    // The spans cover the second line, which starts at index 5 (four characters of
                    // text1 plus the newline) and runs to the end. It gets 12dp text, the white
                    // text color and normal style over the bold typeface.
                    SpannableString spannableString = new SpannableString(tagText);

                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                    spannableString.setSpan(sizeSpan, tagText.indexOf(detailsText), tagText.indexOf(detailsText) + detailsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResColor(R.color.color_fund_white_txt));
                    spannableString.setSpan(foregroundColorSpan, tagText.indexOf(detailsText), tagText.indexOf(detailsText) + detailsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                    spannableString.setSpan(styleSpan, tagText.indexOf(detailsText), tagText.indexOf(detailsText) + detailsText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    bottomText.setText(spannableString);

                } else if (status == 3) {//已过有效期
                    showBottomText("立即续订");
                }
            }
        }
    }

    /**
     * 更新主力相关排序列表
     */
    private void updateRankList() {
        // Tab 0 and tab 1 share these layouts; the titles set in updateTabs tell them apart. Both
        // lists must be non-null when rankList exists.
        ChipDetailsData.Rank rankList = chipData.getRankList();
        if (rankList == null) {
            return;
        }
        List<String[]> buyList = rankList.getBuyList();
        List<String[]> sellList = rankList.getSellList();
        fillRankList(1, buyList);
        fillRankList(2, sellList);
    }

    /**
     * typ 1 买 2 卖
     * 填充主力相关
     */
    private void fillRankList(int typ, List<String[]> rankList) {

        // Old rows are removed first, so each reply replaces the list instead of appending to it.
        if (typ == 1) {
            buyListLayout.removeAllViews();
        } else if (typ == 2) {
            sellListLayout.removeAllViews();
        }

        for (int i = 0; i < rankList.size(); i++) {
            String[] s = rankList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_chipdetails_rank, null);
            TextView numberText = view.findViewById(R.id.tv_number);
            TextView priceText = view.findViewById(R.id.tv_price);
            TextView volText = view.findViewById(R.id.tv_vol);
            // Ranks are numbered from 1. Each row shows s[0] in the price view and s[1] in the
            // volume view, styled red for buys and blue for sells.
            numberText.setText((i + 1) + "");
            priceText.setText(s[0]);
            volText.setText(s[1]);
            if (typ == 1) {
                numberText.setBackgroundResource(R.drawable.shape_red_edge_3);
                numberText.setTextColor(getResColor(R.color.color_standard_red));
                buyListLayout.addView(view);
            } else if (typ == 2) {
                numberText.setBackgroundResource(R.drawable.shape_blue_458cf5_edge_n);
                numberText.setTextColor(getResColor(R.color.color_find_stock_blue));
                sellListLayout.addView(view);
            }
        }

    }

    /**
     * 更新摘要
     */
    private void updateSummary(ChipDetailsData.DetailsData detailsData) {
        // Tab 1 reuses the support and pressure views for main cost and main profit. Their colors
        // depend on status 2, and they keep their earlier colors when purchase info is missing.
        // Tab 0 shows support, resistance and overall average cost.
        descText.setText(detailsData.getAnalysis());
        if (tabIndex == 1) {
            supportPriceText.setText(detailsData.getMainaveragecost());
            pressPriceText.setText(detailsData.getMainprofitloss());
            averageLayout.setVisibility(View.GONE);
            if (chipData.getPurchaseinfo() != null) {
                if (chipData.getPurchaseinfo().getStatus() == 2) {//购买了
                    supportPriceText.setTextColor(getResColor(R.color.C13));
                    pressPriceText.setTextColor(getResColor(com.tordevik.trade.R.color.C17));
                } else {
                    supportPriceText.setTextColor(getResColor(R.color.C1));
                    pressPriceText.setTextColor(getResColor(R.color.C1));
                }
            }
            tag1Text.setText("主力成本");
            tag2Text.setText("主力获利");
            mainIcon.setVisibility(View.VISIBLE);
            mainTagText.setVisibility(View.VISIBLE);
            mainTipsLayout.setVisibility(View.VISIBLE);
        } else {
            averageLayout.setVisibility(View.VISIBLE);
            supportPriceText.setText(detailsData.getSupport());
            supportPriceText.setTextColor(Color.parseColor("#b247cf"));
            pressPriceText.setText(detailsData.getResistence());
            pressPriceText.setTextColor(Color.parseColor("#fe6d3d"));
            averagePriceText.setText(detailsData.getAllaveragecost());
            averagePriceText.setTextColor(getResColor(R.color.C15));
            tag1Text.setText("支撑位");
            tag2Text.setText("压力位");
            mainIcon.setVisibility(View.GONE);
            mainTagText.setVisibility(View.GONE);
            mainTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新切换
     */
    private void updateTabs() {
        // Handles only index 0 and 1. Any other value leaves the tab views unchanged.
        if (tabIndex == 0) {// 显示个股特征
            tab1Line.setVisibility(View.VISIBLE);
            tab2Line.setVisibility(View.INVISIBLE);
            tab1Text.setTextColor(getResColor(R.color.C1));
            tab2Text.setTextColor(getResColor(R.color.C4));
            buyTitleText.setText("整体筹码买入前五");
            sellTitleText.setText("整体筹码卖出前五");
            mainIcon.setVisibility(View.GONE);
            mainTagText.setVisibility(View.GONE);
            mainTipsLayout.setVisibility(View.GONE);
        } else if (tabIndex == 1) {//显示主力分析
            tab1Line.setVisibility(View.INVISIBLE);
            tab2Line.setVisibility(View.VISIBLE);
            tab2Text.setTextColor(getResColor(R.color.C1));
            tab1Text.setTextColor(getResColor(R.color.C4));
            buyTitleText.setText("主力筹码买入前五");
            sellTitleText.setText("主力筹码卖出前五");
            mainIcon.setVisibility(View.VISIBLE);
            mainTagText.setVisibility(View.VISIBLE);
            mainTipsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示底部按钮文字
     */
    private void showBottomText(String text) {
        // Uses the same background, cleared drawables and bold face as the status 2 branch, but
        // with plain text.
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C17));
        bottomText.setCompoundDrawables(null, null, null, null);
        bottomText.setTypeface(null, Typeface.BOLD);
        bottomText.setText(text);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            hideGuide();
            switch (id) {
                case R.id.titlebar_back://返回
                    finish();
                    break;
                // Starts course payment for the chip data's course ID; a callback status of 0
                // calls refreshData. The event key is sent as soon as payment starts, without
                // waiting for the result.
                case R.id.go_bottom_layout:
                    /**
                     * 立即开通
                     */
                    if (chipData == null || chipData.getPurchaseinfo() == null) {
                        break;
                    }
                    CourseNavigator.payCourse(ChipDetailsActivity.this, chipData.getPurchaseinfo().getCourseid(), new PayResultCallBack() {
                        @Override
                        public void onResult(int stauts, Object data) {
                            if (stauts == 0) {
                                refreshData();
                            }
                        }
                    });

                    QuantNavigator.noOp("chip_renew_click", "");

                    break;
                case R.id.tv_tab1://按钮1
                    // tabIndex is set before the request so that the reply is drawn in the new
                    // mode. updateBottomButton still reads the previous chipData until that reply
                    // arrives.
                    tabIndex = 0;
                    updateTabs();
                    requestChipData(3);
                    updateBottomButton();
                    QuantNavigator.noOp("chip_tab_click", "0");
                    break;
                case R.id.tv_tab2://按钮2
                    tabIndex = 1;
                    updateTabs();
                    requestChipData(4);
                    updateBottomButton();
                    QuantNavigator.noOp("chip_tab_click", "1");
                    break;
                // Tapping any gated area without status 2 starts the trial or purchase flow. With
                // status 2, or with no purchase info, the click only hides the guide.
                case R.id.tv_supportprice://支撑位、主力成本
                case R.id.tv_pressprice://压力位
                case R.id.ll_chip_anverage:
                case R.id.ll_go_mainchip_ranking://主力排名
                case R.id.ll_fee_layout://费用
                case R.id.ll_buysell_layout://买卖排名
                    if (chipData == null || chipData.getPurchaseinfo() == null) {
                        return;
                    }
                    if (chipData.getPurchaseinfo().getStatus() != 2) {//不是已买
                        handleTryClick();
                    } else {
                        return;
                    }
                    break;
                // Opens the chip data's help URL in WebActivity, using request ID -1.
                case R.id.titlebar_home://帮助
                    if (chipData == null) return;
                    String url = chipData.getHelpurl();
                    ActivityRequestContext context = new ActivityRequestContext();
                    context.setRequestID(-1);
                    context.setUrl(url);
                    moveNextActivity(WebActivity.class, context);
                    QuantNavigator.noOp("chip_help_click", "");
                    break;
                case R.id.titlebar_search://搜索
                    ActivityRequestContext contextSearch = new ActivityRequestContext();
                    contextSearch.setType(101);
                    moveNextActivity(FundSearchActivity.class, contextSearch);
                    break;
                case R.id.tv_tel://电话
                    if (chipData == null) return;
                    // Dials only the tel value, while the shown number at the top of showChipData
                    // also appends telext.
                    StringUtils2.callPhone(ChipDetailsActivity.this, chipData.getTel());
                    break;

            }
        }
    };

    /**
     * Does nothing on tab 0 or without data. Status 3 goes to the dialog check. Status 1 either
     * checks the stored promotion or, when promotionState is not 1, clicks the bottom button to
     * start payment. The event key is sent for every status except 3.
     */
    private void handleTryClick() {
        if (chipData == null || tabIndex == 0) {
            return;
        }
        if (chipData.getPurchaseinfo().getStatus() == 3) {//过期
            checkDialogInfo();
            return;
        }
        if (chipData.getPurchaseinfo().getStatus() == 1) {//未买
            //检查是否要促销
            if (promotionState == 1) {
                checkPromotion();
            } else {
                bottomLayout.performClick();
            }
        }
        QuantNavigator.noOp("chip_try_click", "");
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void updateViewData(int mark, String result) {
        super.updateViewData(mark, result);
        if (mark == 511) {
            refreshComplete();
            //筹码数据
            this.chipData = JsonParser.parse(result, ChipDetailsData.class);
            if (chipData != null) {
                showChipData(0);
                updateBottomButton();
                requestPurchaseInfo();

                // The expiry dialog is checked only for status 3, and only while MyApplication's
                // classMap lacks this activity's short class name. Storing that name skips it on
                // every later 511 reply.
                if (chipData.getPurchaseinfo() == null || chipData.getPurchaseinfo().getStatus() != 3) {
                    ;
                } else {
                    //只显示一次
                    if (MyApplication.instance.classMap.containsKey(getComponentName().getShortClassName())) {

                    } else {
                        checkDialogInfo();
                        MyApplication.instance.classMap.put(getComponentName().getShortClassName(), true);
                    }

                }
            }

            // Set after every 511 reply; the chart shows it only when it has no data.
            chart.setNoDataText("暂未更新相关数据");
        } else if (mark == 489) {//提交试玩
            setEnd();
            refreshComplete();
            QuantServiceGuideResponse cResult = JsonParser.parse(result, QuantServiceGuideResponse.class);
            if (cResult == null) {
                return;
            }
            // A result of 1 shows the message, sets guideSubmitted and re-requests chip data for
            // the current tab. Any other result shows the message in a CustomDialog.
            if (cResult.getResult() == 1) {//申请试玩成功
                refreshData();
                ToastTool.showToast(cResult.getMessage());
                guideSubmitted = true;
                requestChipData(tabIndex == 0 ? 3 : 4);
                QuantNavigator.noOp("chip_mobile_submit", "");
            } else {
                new CustomDialog(ChipDetailsActivity.this, 0,
                        null, false, "", cResult.getMessage()).show();
            }
        } else if (mark == 5) {

            QuantLinkTimeData linkResult = JsonParser.parse(result, QuantLinkTimeData.class);
            if (linkResult == null) return;
            titlePriceText.setText(linkResult.getNowv());
            titleRateText.setText(linkResult.getUpdownrate());
            titleText.setText(linkResult.getStockname()+"("+linkResult.getStockcode()+")");

        } else if (mark == 548) {//促销信息

            setEnd();
            refreshComplete();
            // Empty, unparsable, promotion-less or non-200 replies return early and leave
            // promotionState unchanged. An empty promotion key sets it to -1, which also leaves
            // promotionLoaded false.
            if (StringUtils2.isEmpty(result)) {
                return;
            }
            QuantDKShortResponse response = JsonParser.parse(result, QuantDKShortResponse.class);
            if (response == null) return;
            if (response.getPromotion() == null) {
                return;
            }
            if (200 != response.getCode()) {
                return;
            }
            if (StringUtils2.isEmpty(response.getPromotion().getPromotionkey())) {
                promotionState = -1;
                return;
            }
            // Storing the response and setting promotionLoaded stops further 548 requests, and
            // checkPromotion then runs against the new state.
            promotionState = 1;
            promotionResponse = response;
            promotionLoaded = true;

            checkPromotion();

        } else if (mark == 547) {//促销理由
            setEnd();
            refreshComplete();
            if (StringUtils2.isEmpty(result)) {
                return;
            }
            QuantDKShortResponse response = JsonParser.parse(result, QuantDKShortResponse.class);
            if (response == null) return;
            // Reads its fields from the stored promotionResponse from the 548 reply, not from the
            // response just parsed.
            String durationtext = promotionResponse.getPromotion().getDurationtext();
            String appbackground = promotionResponse.getPromotion().getAppbackground();
        }
    }


    /**
     * Picks the title and status-bar color from MyApplication.SKIN_MODE before initData builds the
     * content. The quote request follows the first chip request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        translatedStatusBar();

        View titleContainer = findViewById(R.id.title_container);
        View statusBar = findViewById(R.id.statusBarInsert);
        if (MyApplication.SKIN_MODE == 1) {
            titleContainer.setBackgroundResource(R.color.tool_bar_new);
            statusBar.setBackgroundResource(R.color.tool_bar_new);
        } else {
            titleContainer.setBackgroundResource(com.tordevik.trade.R.color.C17);
            statusBar.setBackgroundResource(com.tordevik.trade.R.color.C17);
        }
        setStatusBarPaddingAndHeightInsertView(statusBar);

        initData();
        requestPromotion();
    }

    /**
     * Registration is tied to onResume and onPause, so events arrive only while the screen is in
     * the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky delivery means a login posted while paused is still received on the next register. It
     * reloads chip data for the current tab. Removing the sticky event stops it from being
     * delivered again on later resumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserLogIn(UserLoginEvent event) {
        requestChipData(tabIndex == 0 ? 3 : 4);
        //移除这个事件
        EventBus.getDefault().removeStickyEvent(event);

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.chip_details);
    }

    @Override
    protected void refreshData() {

    }

    /**
     * Pull-down reloads chip data for the current tab, using type 3 for tab 0 and type 4 for tab
     * 1.
     */
    @Override
    protected void pullDownRefresh() {
        requestChipData(tabIndex == 0 ? 3 : 4);
    }

}
