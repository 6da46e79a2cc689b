/*
 * Shows one quant strategy: a header with a banner, a subscribe button, sort controls and either a
 * profit chart or a horizontal strip of picked stocks, above a list of the strategy's stock pool.
 * onCreate builds the views, reads the strategy id and then sends requests. The detail request
 * (556) goes through RxHttp and lands in bindDetail; every other request is queued with
 * addRequestToRequestCache and answered in updateViewData, which branches on the request id. Ids
 * "1", "8" and "9" form one mode, where rows expand into a K-line chart fetched per stock; any
 * other id expands rows into a text description and loads a strategy-versus-index profit chart.
 * Sort clicks, row clicks and incoming K-lines all reorder or mutate the same stockPool list, and
 * onClick ignores taps until detailResponse is set.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.github.mikephil.charting.charts.LineChart;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.KLItemData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.QuantTacticsDetailResponse;
import com.talrevel.stock.data.entity.QuantTacticsItem;
import com.talrevel.stock.data.entity.QuantTacticsKLineResponse;
import com.talrevel.stock.data.entity.QuantTacticsListResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.StockChartHelper;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.QuantTacticsLineChart;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.fenvalor.xcomponentlib.SingleFitTextView;

import app.color.QuoteFormatter;
import app.model.EmptyModel;
import app.model.EmptyRecord;
import app.model.FlagTextHolder;
import app.model.TextHolder;
import app.network.ResultUtil;
import app.network.RxHttp;
import app.ui2.AppLog;
import json2.JsonParser;
import util3.StringUtils2;
import com.teldavan.library.utils.NumberUtils;
import bus.MessageBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles the four header controls through onClick and fades the title bar through the
 * LScrollListener callbacks.
 */
public class QuantTacticsListDetailActivity extends SystemBasicRecyclerActivity implements View.OnClickListener, LRecyclerView.LScrollListener {
    /**
     * Inflated once in initView and added as the list header in initData; most of the view fields
     * below are looked up inside it.
     */
    View headerView;
    TextView headerTitle;

    // 详情
    TextView descText;
    /**
     * Holder of the horizontal strip; initData shows it for ids "1", "8" and "9", and
     * setupStickyNav hides it again when the strip list comes back empty.
     */
    LinearLayout stickyNavLayout;


    RecyclerView stickyRecyclerView;

    /**
     * Row adapter, wrapped by the base class's LRecyclerViewAdapter so that headerView sits above
     * the rows.
     */
    private StockListAdapter stockListAdapter;

    /**
     * Stock pool from the last bound detail, with each item's index set to its server position.
     * Sorting reorders this same list in place, and row clicks index into it by bound position.
     */
    List<QuantTacticsItem> stockPool;

    /**
     * Strip data from requests 553, 601 or 610, rebuilt into a new HorizontalAdapter on each
     * response.
     */
    List<QuantTacticsItem> topItems;


    /**
     * Read once in initData and sent with every request; "1", "8" and "9" select K-line mode, and
     * any other value selects description mode.
     */
    String tacticId;
    /**
     * Null until the first detail is bound; passed to the reverse-list screen and the introduction
     * screen.
     */
    String strategyName;

    TextView tab1Text;
    TextView tab2Text;
    TextView tab3Text;
    TextView quantIntroduceText;
    TextView columnTitle1;
    TextView columnTitle11;
    View chartLayout;
    LineChart infoChart;
    View noDataLayout;

    View priceSortLayout;
    View timeSortLayout;
    ImageView priceSortIcon;
    ImageView timeSortIcon;

    /**
     * Time sort state, cycling 0 → -1 → 1 → 0 on each click; -1 sorts selectedDate ascending as
     * strings, 1 descending, 0 restores server order. A price sort or a new detail resets it to 0.
     */
    int timeSortState = 0;
    /**
     * Price sort state, cycling 0 → 1 → -1 → 0; 1 puts the highest rate first, -1 the lowest, 0
     * the server order. compareRates reads it during the sort, so it must be updated before
     * Collections.sort runs.
     */
    int priceSortState = 0;

    //订阅布局
    View subscribeLayout;
    TextView subscribeText;
    TextView tipsRightText;
    ImageView themeBgImage;
    View selectLayout;

    FrameLayout toolbarLayout;
    RelativeLayout mainTitleLayout;
    View titleContainer;
    View anchorView;

    LayoutInflater inflater;


    /**
     * Last parsed detail, stored even when its code is not 0. While it is null onClick drops taps
     * and bindKlineChart draws nothing; the subscribe toggle reads isSubscribe from it.
     */
    QuantTacticsDetailResponse detailResponse;


    /**
     * Must run before initData, which uses the header views found here. The title bar starts fully
     * transparent over the banner and is faded in by updateTitleAlpha as the list scrolls.
     */
    private void initView() {
        toolbarLayout = findViewById(R.id.toolbarLayout);
        mainTitleLayout = findViewById(R.id.main_title_layout);

        toolbarLayout.setBackgroundResource(R.color.quant_tactics_title_bg);
        mainTitleLayout.setBackgroundResource(R.color.quant_tactics_title_bg);
        mainTitleLine.setVisibility(View.GONE);

        // mutate gives each view its own drawable state, so setting alpha 0 does not change other
        // drawables loaded from the same color resource.
        toolbarLayout.getBackground().mutate().setAlpha(0);
        titleBackBtn.getBackground().mutate().setAlpha(0);
        mainTitleLayout.getBackground().mutate().setAlpha(0);

        // Replacing the back button's background discards the drawable whose alpha was just set,
        // leaving the transparent color in its place.
        titleBackBtn.setBackgroundResource(com.tordevik.trade.R.color.transparent);
        titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon);


        talkBtn.setVisibility(View.GONE);
        mainTitleLine.setVisibility(View.GONE);
        titleNameView.setTextColor(Color.WHITE);
        titleNameView.setTextSize(16);
        titleNameView.setVisibility(View.VISIBLE);


        inflater = LayoutInflater.from(this);
        // Inflated with no parent, so the layout's root layout params are not applied here; the
        // view reaches the screen only through adapter.addHeaderView in initData.
        headerView = inflater.inflate(R.layout.quant_tactics_detail_header, null);

        headerTitle = headerView.findViewById(R.id.titlebar_title);
        subscribeLayout = headerView.findViewById(R.id.subscribeLayout);
        subscribeText = headerView.findViewById(R.id.tv_subscribe);
        descText = headerView.findViewById(R.id.tv_desc);
        tipsRightText = headerView.findViewById(R.id.tv_tips_right);
        themeBgImage = headerView.findViewById(R.id.iv_theme_bg);

        this.tab1Text = headerView.findViewById(R.id.tv_tab1);
        this.tab2Text = headerView.findViewById(R.id.tv_tab2);
        this.tab3Text = headerView.findViewById(R.id.tv_tab3);


        quantIntroduceText = headerView.findViewById(R.id.tv_quant_introduce);
        columnTitle1 = headerView.findViewById(R.id.tv_column_title1);
        columnTitle11 = headerView.findViewById(R.id.tv_column_title11);


        this.chartLayout = headerView.findViewById(R.id.chartLayout);
        this.infoChart = headerView.findViewById(R.id.chart_info);
        this.noDataLayout = headerView.findViewById(R.id.no_data_layout);

        priceSortLayout = headerView.findViewById(R.id.priceSortLayout);
        timeSortLayout = headerView.findViewById(R.id.timeSortLayout);
        priceSortIcon = headerView.findViewById(R.id.priceSort);
        timeSortIcon = headerView.findViewById(R.id.timeSort);
        selectLayout = headerView.findViewById(R.id.selectLayout);


        titleContainer = headerView.findViewById(R.id.title_container);
        anchorView = headerView.findViewById(R.id.anchorView);


        stickyNavLayout = headerView.findViewById(R.id.cy_stickynavlayout);
        stickyRecyclerView = headerView.findViewById(R.id.cy_recyclerview);


        // These four views all route to onClick, which switches on the view id.
        subscribeLayout.setOnClickListener(this);
        quantIntroduceText.setOnClickListener(this);
        priceSortLayout.setOnClickListener(this);
        timeSortLayout.setOnClickListener(this);

    }

    @SuppressLint("NewApi")
    private void initData() {


        // Set before refreshData runs in onCreate, which puts this id into every request.
        tacticId = initRequest.getId();
        if ("1".equals(tacticId)) {
            anchorView.setVisibility(View.GONE);
            columnTitle1.setText("突破金股");
            columnTitle11.setText("历史金股");
            stickyNavLayout.setVisibility(View.VISIBLE);
            chartLayout.setVisibility(View.GONE);

            tab1Text.setText("突破价");
            tab2Text.setText("突破后最高涨幅");
        } else if ("8".equals(tacticId)) {
            anchorView.setVisibility(View.GONE);
            columnTitle1.setText("反转金股");
            columnTitle11.setText("历史金股");
            stickyNavLayout.setVisibility(View.VISIBLE);
            chartLayout.setVisibility(View.GONE);

            tab1Text.setText("入选价");
            tab2Text.setText("入选后最高涨幅");
        } else if ("9".equals(tacticId)) {
            anchorView.setVisibility(View.GONE);
            columnTitle1.setText("突破金股");
            columnTitle11.setText("历史金股");
            stickyNavLayout.setVisibility(View.VISIBLE);
            chartLayout.setVisibility(View.GONE);

            tab1Text.setText("突破价");
            tab2Text.setText("突破后最高涨幅");
        } else {
            anchorView.setVisibility(View.VISIBLE);
            columnTitle1.setText("实时收益");
            columnTitle11.setVisibility(View.GONE);
            stickyNavLayout.setVisibility(View.GONE);
            chartLayout.setVisibility(View.VISIBLE);

            tab1Text.setText("最新价/入选价");
            tab2Text.setText("累计涨幅");
        }

        // Styled once here; its data arrives later with the 555 response in updateViewData.
        StockChartHelper.styleCompactLineChart(infoChart);


        this.recyclerView.setFocusableInTouchMode(false);
        this.recyclerView.setHasFixedSize(false);
        stockListAdapter = new StockListAdapter(this);
        // LRecyclerViewAdapter wraps the row adapter so that the header added below shows above
        // the rows.
        adapter = new LRecyclerViewAdapter(stockListAdapter);
        setupItemClickListener(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white));

        // The whole pool comes in one detail response, which matches the empty pullUpRefresh.
        recyclerView.setLoadMoreEnabled(false);
        adapter.addHeaderView(headerView);
        //滚动监听，改变标题栏透明度
        recyclerView.setLScrollListener(this);


        // Opens the reverse-list screen; strategyName is still null if this is tapped before the
        // detail arrives.
        columnTitle11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNavigator.openQuantReverse(tacticId, strategyName);
            }
        });


    }

    /**
     * Replaces the container's content with a newly built chart. With no detail yet the container
     * stays empty; with no K-line an empty placeholder chart is added; otherwise bars are flagged
     * for the mode and the matching setData variant is used.
     */
    private void bindKlineChart(LinearLayout container, QuantTacticsKLineResponse kLineResponse) {
        container.removeAllViews();
        if (detailResponse == null) {
            return;
        }
        if (kLineResponse == null) {
            QuantTacticsLineChart lineChart = new QuantTacticsLineChart(this, 0);
            lineChart.setDataSingle(null, false, null);
            container.addView(lineChart);
            return;
        }
        List<KLItemData> timeDataList = kLineResponse.getData().getTimedataSort();
        List<KLItemData> wPointsList = kLineResponse.getData().getwPointsList();
        List<KLItemData> channelList = kLineResponse.getData().getChannelList();
        // 标记突破当天的K线
        if (!StringUtils2.isEmpty(timeDataList) && "1".equals(tacticId)) {
            for (int i = 0; i < timeDataList.size(); i++) {
                if (!StringUtils2.isBlank(timeDataList.get(i).getTimes()) && !StringUtils2.isBlank(kLineResponse.getData().getBreakDate())
                        && timeDataList.get(i).getTimes().length() >= 8
                        && kLineResponse.getData().getBreakDate().length() >= 8
                        && timeDataList.get(i).getTimes().substring(0, 8).equals(kLineResponse.getData().getBreakDate().substring(0, 8))) {
                    timeDataList.get(i).setSignFlag(1);
                    timeDataList.get(i).setBreakp(String.valueOf(Float.parseFloat(kLineResponse.getData().getBreakPrice()) * 100.0f));
                }
            }
        }
        // For "8" and "9" only the last bar in timedataSort is flagged, with 8 or 9.
        if (!StringUtils2.isEmpty(timeDataList) && "8".equals(tacticId)) {
            timeDataList.get(timeDataList.size() - 1).setSignFlag(8);
        }
        if (!StringUtils2.isEmpty(timeDataList) && "9".equals(tacticId)) {
            timeDataList.get(timeDataList.size() - 1).setSignFlag(9);
        }
        // Fixed 160 dp height, e.g. density 3.0 gives 480 px after the int cast. Only this data
        // path sets it; the placeholder path keeps the container's previous layout params.
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DeviceInfo.displayMetrics.density * 160.0f)));
        QuantTacticsLineChart lineChart = new QuantTacticsLineChart(this, 0);
        // "8" overlays the W-point list and "9" the channel list on the bars; "1" draws the bars
        // alone.
        if ("8".equals(tacticId)) {
            lineChart.setData(timeDataList, wPointsList, false, kLineResponse.getData().getStockcode());
        } else if ("9".equals(tacticId)) {
            lineChart.setData(timeDataList, channelList, false, kLineResponse.getData().getStockcode());
        } else {
            lineChart.setDataSingle(timeDataList, false, kLineResponse.getData().getStockcode());
        }
        container.addView(lineChart);
    }


    /**
     * Requests the strip list with no parameters: 601 for "8", 610 for "9", otherwise 553. Only
     * refreshData calls it, and only in K-line mode, so the last branch serves "1". The reply
     * reaches setupStickyNav through updateViewData.
     */
    private void requestKlineList() {
        if ("8".equals(tacticId)) {
            ArrayList<KeyValueData> pairs = new ArrayList<>();
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(601);
            requestContext.setKeyValueDatas(pairs);
            addRequestToRequestCache(requestContext);
        } else if ("9".equals(tacticId)) {
            ArrayList<KeyValueData> pairs = new ArrayList<>();
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(610);
            requestContext.setKeyValueDatas(pairs);
            addRequestToRequestCache(requestContext);
        } else {
            ArrayList<KeyValueData> pairs = new ArrayList<>();
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(553);
            requestContext.setKeyValueDatas(pairs);
            addRequestToRequestCache(requestContext);
        }
    }

    /**
     * Requests 90 bars for one symbol from start (every caller passes an empty start): 604 for
     * "8", 611 for "9", otherwise 554. updateViewData expands every row whose symbol matches the
     * reply.
     */
    private void requestKline(String symbol, String start) {
        List<KeyValueData> list = new ArrayList();
        ActivityRequestContext requestContext = new ActivityRequestContext();

        if ("8".equals(tacticId)) {
            list.add(new KeyValueData("symbol", symbol));
            list.add(new KeyValueData("count", 90));
            list.add(new KeyValueData("start", start));
            requestContext.setRequestID(604);
        } else if ("9".equals(tacticId)) {
            list.add(new KeyValueData("symbol", symbol));
            list.add(new KeyValueData("count", 90));
            list.add(new KeyValueData("start", start));
            requestContext.setRequestID(611);
        } else {
            list.add(new KeyValueData("symbol", symbol));
            list.add(new KeyValueData("count", 90));
            list.add(new KeyValueData("start", start));
            requestContext.setRequestID(554);
        }

        requestContext.setKeyValueDatas(list);
        addRequestToRequestCache(requestContext);

    }


    /**
     * Loads the strategy detail with the strategy id, the user token and getUserIdOrDevice(true)
     * through RxHttp id 556. Called from refreshData, after login success, on the logout event and
     * after each subscribe change, so the subscribe state shown follows the current user.
     */
    private void requestDetail(String strategyId) {
        List<KeyValueData> list = new ArrayList();
        list.add(new KeyValueData("strategyId", strategyId));
        list.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        list.add(new KeyValueData("niuguId", UserSession.getUserIdOrDevice(true)));

        mDisposables.add(RxHttp.requestString(556, list, new RxHttp.ResultCallback<String>() {
            @Override
            public void onResult(String result) {
                // The refresh indicator is stopped before parsing, so it also stops when the body
                // does not parse.
                setEnd();
                refreshComplete();
                // This local shadows the field; the field is assigned explicitly through
                // QuantTacticsListDetailActivity.this below.
                QuantTacticsDetailResponse detailResponse = JsonParser.parse(result, QuantTacticsDetailResponse.class);
                if (detailResponse == null) {
                    return;
                }
                // Stored even when code is not 0, which lets clicks through, but only a code of 0
                // rebinds the screen.
                QuantTacticsListDetailActivity.this.detailResponse = detailResponse;
                if (detailResponse.getCode() == 0) {
                    bindDetail(detailResponse);
                }
            }

            @Override
            public boolean isFirst() {
                return ResultUtil.isCacheFirst(this);
            }
        }));
    }


    /**
     * Fills the header and the list from a successful detail: titles, banner, subscribe button and
     * the stock pool. It also resets both sorts to match the server order and, in K-line mode,
     * requests the first stock's chart.
     */
    private void bindDetail(QuantTacticsDetailResponse detailResponse) {
        String name = detailResponse.getData().getStrategyName();
        this.strategyName = name;
        headerTitle.setText(this.strategyName);
        headerTitle.setVisibility(View.GONE);
        titleNameView.setText(strategyName);
        // setCompoundDrawables draws with each drawable's own bounds, so the bounds are set to the
        // minimum size first; without them the icons would have empty bounds.
        Drawable leftImg = getResources().getDrawable(R.drawable.tactics_banner_left);
        Drawable rightImg = getResources().getDrawable(R.drawable.tactics_banner_right);
        leftImg.setBounds(0, 0, leftImg.getMinimumWidth(), leftImg.getMinimumHeight());
        rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
        headerTitle.setCompoundDrawablePadding(DeviceInfo.dpToPx(10.0f, this));
        titleNameView.setCompoundDrawablePadding(DeviceInfo.dpToPx(10.0f, this));
        headerTitle.setCompoundDrawables(leftImg, null, rightImg, null);
        titleNameView.setCompoundDrawables(leftImg, null, rightImg, null);
        tipsRightText.setText(detailResponse.getData().getAnalyzeType());

        // Both branches take the pool and store each item's server position as its index, which
        // the sorts later use to restore order at state 0. Description mode also pre-expands the
        // first row.
        if (isTacticType(tacticId)) {
            stockPool = detailResponse.getData().getStockPool();
            for (int i = 0; i < stockPool.size(); i++) {
                stockPool.get(i).setIndex(i);
            }
        } else {
            stockPool = detailResponse.getData().getStockPool();
            for (int i = 0; i < stockPool.size(); i++) {
                stockPool.get(i).setIndex(i);
            }
            if (!StringUtils2.isEmpty(stockPool)) {
                stockPool.get(0).setShowDesc(true);
            }

        }

        // Banner image and tagline per id "1", "2", "3", "8" or "9"; any other id keeps the
        // layout's defaults.
        if ("1".equals(tacticId)) {
            themeBgImage.setImageResource(R.drawable.tactics_tupo_banner);
            descText.setText("AI-Assistance Line(人工智能辅助线)\n打造突破策略，上涨概率高达95%");
        } else if ("2".equals(tacticId)) {
            themeBgImage.setImageResource(R.drawable.tactics_yeji_banner);
            descText.setText("Earningforecast System(EFS)\n业绩先知系统闻风而动，快人一步");
        } else if ("3".equals(tacticId)) {
            themeBgImage.setImageResource(R.drawable.tactics_roe_banner);
            descText.setText("净资产收益率(ROE)几乎是衡量公司\n价值的唯一标准。ROE严选，只选好公司");
        } else if ("8".equals(tacticId)) {
            themeBgImage.setImageResource(R.drawable.tactics_w_banner);
            descText.setText("AI-Assistance Line(人工智能辅助线)\n识别w形态，蓄势待发，一鸣惊人");
        } else if ("9".equals(tacticId)) {
            themeBgImage.setImageResource(R.drawable.tactics_tongdao_banner);
            descText.setText("AI-Assistance Line(人工智能辅助线)\n判断通道突破，抄底更精确");
        }

        AppLog.logDebugTagged("xxxxxx", "isSubscribe " + detailResponse.getData().getIsSubscribe());
        subscribeLayout.setVisibility(View.VISIBLE);
        // An isSubscribe of 1 shows the subscribed look with no icon; any other value shows the
        // add icon and the subscribe label. The 557 and 558 replies apply the same two looks.
        if (1 == detailResponse.getData().getIsSubscribe()) {
            subscribeLayout.setBackgroundResource(R.drawable.tactics_banner_buttonclickt);
            subscribeText.setCompoundDrawables(null, null, null, null);
            subscribeText.setText("已订阅");
        } else {
            subscribeLayout.setBackgroundResource(R.drawable.tactics_banner_button);
            Drawable addDrawable = getResources().getDrawable(R.drawable.tactics_banner_add);
            addDrawable.setBounds(0, 0, addDrawable.getMinimumWidth(), addDrawable.getMinimumHeight());
            subscribeText.setCompoundDrawables(addDrawable, null, null, null);
            subscribeText.setText("订阅");
        }


        // The new pool is in server order, so both sort states and icons return to neutral to
        // match.
        priceSortState = 0;
        timeSortState = 0;
        priceSortIcon.setImageResource(R.drawable.tactics_sort);
        timeSortIcon.setImageResource(R.drawable.tactics_sort);

        // In K-line mode the first stock's chart is requested at once; when it returns,
        // updateViewData marks that row to show its chart.
        if (!StringUtils2.isEmpty(stockPool)) {

            if (isTacticType(tacticId)) {
                requestKline(stockPool.get(0).getSymbol(), "");
            }
        }


        // The adapter is given this same list object; later sorts and toggles change it and pass
        // it back through setDataList.
        stockListAdapter.setDataList(stockPool);

        selectLayout.setVisibility(View.VISIBLE);

    }


    /**
     * Scans both profit lists for the largest parsed profit, starting from the first index profit.
     * The caller checks that both lists are non-empty. E.g. index "1.2", "-0.5" and strategy
     * "3.4", "0.8" give 3.4, and getMinValue gives -0.5.
     */
    public float getMaxValue(List<QuantTacticsItem> numbers_csi300, List<QuantTacticsItem> numbers) {
        float maxValue = Float.parseFloat(numbers_csi300.get(0).getProfit());
        for (QuantTacticsItem i : numbers_csi300) {
            if (Float.parseFloat(i.getProfit()) >= maxValue) {
                maxValue = Float.parseFloat(i.getProfit());
            }
        }
        for (QuantTacticsItem i : numbers) {
            if (Float.parseFloat(i.getProfit()) >= maxValue) {
                maxValue = Float.parseFloat(i.getProfit());
            }
        }
        return maxValue;
    }


    /**
     * Same scan as getMaxValue but keeps the smallest parsed profit; every profit must parse as a
     * float.
     */
    public float getMinValue(List<QuantTacticsItem> numbers_csi300, List<QuantTacticsItem> numbers) {
        float minValue = Float.parseFloat(numbers_csi300.get(0).getProfit());
        for (QuantTacticsItem i : numbers_csi300) {
            if (Float.parseFloat(i.getProfit()) <= minValue) {
                minValue = Float.parseFloat(i.getProfit());
            }
        }
        for (QuantTacticsItem i : numbers) {
            if (Float.parseFloat(i.getProfit()) <= minValue) {
                minValue = Float.parseFloat(i.getProfit());
            }
        }
        return minValue;
    }

    /**
     * Row taps are handled by the listeners set in StockListAdapter, so the base class callback
     * does nothing.
     */
    @Override
    protected void itemClick(int position) {
    }

    /**
     * Handles the four header controls. All taps are dropped until a detail response exists.
     */
    @Override
    public void onClick(View view) {

        if (detailResponse == null) {
            return;
        }
        int id = view.getId();
        boolean isSubscribe;
        switch (id) {
            case R.id.subscribeLayout:
                // Asks for the opposite of the last known state: 558 to unsubscribe when
                // isSubscribe is 1, otherwise 557. The detail is reloaded after each change, so
                // repeated taps alternate.
                isSubscribe = 1 == detailResponse.getData().getIsSubscribe() ? true : false;
                requestSubscribe(!isSubscribe, tacticId, UserSession.getUserIdOrDevice(true));
                break;
            case R.id.tv_quant_introduce:
                // The introduction screen gets the strategy id and name through the request
                // context.
                ActivityRequestContext requestContext = new ActivityRequestContext();
                requestContext.setId(this.tacticId);
                requestContext.setTitle(this.strategyName);
                moveNextActivity(QuantTacticsIntroduceActivity.class, requestContext);
                break;
            case R.id.priceSortLayout:

                // While one sort runs, both sort headers are made unclickable and are re-enabled
                // at the end of the case; a tap on an unclickable header returns without changing
                // any state.
                if (!priceSortLayout.isClickable()) {
                    return;
                }
                timeSortLayout.setClickable(false);
                priceSortLayout.setClickable(false);
                List<QuantTacticsItem> _list = this.stockPool;
                // 涨幅排序
                if (priceSortState == 0) {
                    priceSortState = 1;
                } else if (priceSortState == 1) {
                    priceSortState = -1;
                } else if (priceSortState == -1) {
                    priceSortState = 0;
                }
                // K-line mode sorts on the highest rise since selection, the figure those rows
                // show; description mode sorts on upDownRate.
                if (isTacticType(tacticId)) {
                    Collections.sort(_list, new Comparator<QuantTacticsItem>() {
                        @Override
                        public int compare(QuantTacticsItem o1, QuantTacticsItem o2) {
                            // Rates are compared with "%" and "+" removed. E.g. with state 1,
                            // "+12.5%" comes before "3.25%", so higher rates come first. With
                            // state 0 every pair of numeric rates compares equal. Rows without a
                            // numeric rate go last.
                            return compareRates(o1.getHighestUpRate(), o2.getHighestUpRate());

                        }
                    });
                } else {

                    Collections.sort(_list, new Comparator<QuantTacticsItem>() {
                        @Override
                        public int compare(QuantTacticsItem o1, QuantTacticsItem o2) {

                            return compareRates(o1.getUpDownRate(), o2.getUpDownRate());

                        }
                    });
                }


                // Every row collapses after a sort, so no open chart or description stays on a row
                // that has moved.
                for (QuantTacticsItem item : _list) {
                    item.setShowChart(false);
                    item.setShowDesc(false);
                }

                // At state 0 the rate comparator only moves non-numeric rates to the end, so this
                // second sort by stored index restores the server order, e.g. indices 2, 0, 1 → 0,
                // 1, 2.
                if (priceSortState == 0) {
                    Collections.sort(_list, new Comparator<QuantTacticsItem>() {
                        @Override
                        public int compare(QuantTacticsItem o1, QuantTacticsItem o2) {
                            return o1.getIndex() - o2.getIndex();
                        }
                    });
                }


                stockListAdapter.setDataList(_list);
                // Icon per state: fall_img for 1, rise_img for -1, the neutral icon for 0. The
                // time sort is then reset, because only one sort applies at a time.
                if (priceSortState == 1) {
                    priceSortIcon.setImageResource(R.drawable.fall_img);
                } else if (priceSortState == -1) {
                    priceSortIcon.setImageResource(R.drawable.rise_img);
                } else if (priceSortState == 0) {
                    priceSortIcon.setImageResource(R.drawable.tactics_sort);
                }
                timeSortState = 0;
                timeSortIcon.setImageResource(R.drawable.tactics_sort);
                timeSortLayout.setClickable(true);
                priceSortLayout.setClickable(true);
                break;

            case R.id.timeSortLayout:

                if (!timeSortLayout.isClickable()) {
                    return;
                }
                timeSortLayout.setClickable(false);
                priceSortLayout.setClickable(false);
                List<QuantTacticsItem> _list2 = this.stockPool;
                // Advances the time cycle, which starts the other way from the price cycle: 0 → -1
                // → 1 → 0.
                if (timeSortState == 0) {
                    timeSortState = -1;
                } else if (timeSortState == -1) {
                    timeSortState = 1;
                } else if (timeSortState == 1) {
                    timeSortState = 0;
                }

                // Returns -(state × compareTo): -1 gives ascending string order of selectedDate, 1
                // descending, and 0 makes all rows equal until the index sort below. Being a
                // string comparison, it follows date order only when every date has the same
                // fixed-width format.
                Collections.sort(_list2, new Comparator<QuantTacticsItem>() {
                    @Override
                    public int compare(QuantTacticsItem o1, QuantTacticsItem o2) {
                        return -(timeSortState * o1.getSelectedDate().compareTo(o2.getSelectedDate()));
                    }
                });
                for (QuantTacticsItem item : _list2) {
                    item.setShowChart(false);
                    item.setShowDesc(false);
                }
                if (timeSortState == 0) {
                    Collections.sort(_list2, new Comparator<QuantTacticsItem>() {
                        @Override
                        public int compare(QuantTacticsItem o1, QuantTacticsItem o2) {
                            return o1.getIndex() - o2.getIndex();
                        }
                    });
                }
                stockListAdapter.setDataList(_list2);
                // rise_img marks ascending (-1), fall_img descending (1), and the neutral icon
                // server order.
                if (timeSortState == -1) {
                    timeSortIcon.setImageResource(R.drawable.rise_img);
                } else if (timeSortState == 1) {
                    timeSortIcon.setImageResource(R.drawable.fall_img);
                } else if (timeSortState == 0) {
                    timeSortIcon.setImageResource(R.drawable.tactics_sort);
                }

                // Resets the price sort, so only one sort applies at a time.
                priceSortState = 0;
                priceSortIcon.setImageResource(R.drawable.tactics_sort);
                timeSortLayout.setClickable(true);
                priceSortLayout.setClickable(true);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
        registerLoginListener();
    }

    /**
     * Reloads the detail after a login so that the subscribe state belongs to the new user; the
     * subscription is removed in onDestroy.
     */
    private void registerLoginListener() {
        MessageBus.getInstance().subscribe(this, "APP_LOGIN_SUCCESS", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String s) {
                requestDetail(tacticId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().unsubscribe(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.quant_tactics_list_detail);
    }


    @Override
    protected void pullDownRefresh() {
        refreshData();
    }


    @Override
    protected void refreshData() {
        requestDetail(tacticId);

        if (isTacticType(tacticId)) {
            requestKlineList();
        } else {
            requestStrategyProfit(tacticId);
        }

    }

    /**
     * Profit chart data (request 555) for the given strategy; updateViewData binds it to
     * infoChart.
     */
    private void requestStrategyProfit(String tacticId) {
        List<KeyValueData> list = new ArrayList();
        list.add(new KeyValueData("strategyId", tacticId));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(555);
        requestContext.setKeyValueDatas(list);
        addRequestToRequestCache(requestContext);
    }


    @Override
    protected void pullUpRefresh() {

    }

    /**
     * Returns null for blank text or text that NumberUtils.isNumeric rejects once "%" is removed;
     * otherwise parses with "%" and "+" removed. E.g. "3.25%" is checked as "3.25" and, if
     * accepted, parsed to 3.25.
     */
    private Double parseRate(String rate) {
        if (!StringUtils2.isBlank(rate) && NumberUtils.isNumeric(rate.replace("%", ""))) {
            return Double.parseDouble(rate.replace("%", "").replace("+", ""));
        }
        return null;
    }

    /**
     * Rates that do not parse always sort after numeric ones whatever the direction, and two of
     * them compare equal. Two numeric rates give -(priceSortState × compare); e.g. with state -1,
     * 3.25 against 12.5 gives -1, so 3.25 comes first.
     */
    private int compareRates(String rate1, String rate2) {
        Double r1 = parseRate(rate1);
        Double r2 = parseRate(rate2);
        if (r1 == null || r2 == null) {
            return r1 == null ? (r2 == null ? 0 : 1) : -1;
        }
        return -(priceSortState * Double.compare(r1, r2));
    }

    /**
     * True for exactly "1", "8" and "9"; false for any other id, null included.
     */
    private boolean isTacticType(String tacticId) {
        boolean isTactic = false;
        if ("1".equals(tacticId)) {
            isTactic = true;

        } else if ("8".equals(tacticId)) {
            isTactic = true;
        } else if ("9".equals(tacticId)) {
            isTactic = true;
        }
        return isTactic;
    }

    /**
     * Sends nothing when UserSession.checkLoginOrBindType returns true. Otherwise sends 557 to
     * subscribe or 558 to unsubscribe, with the strategy id and the user or device id.
     */
    private void requestSubscribe(boolean isSubscribe, String strategyId, String niuguId) {
        if (UserSession.checkLoginOrBindType(this, 1)) {
            return;
        }
        List<KeyValueData> list = new ArrayList();
        list.add(new KeyValueData("strategyId", strategyId));
        list.add(new KeyValueData("niuguId", niuguId));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        if (isSubscribe) {
            requestContext.setRequestID(557);
        } else {
            requestContext.setRequestID(558);
        }

        requestContext.setKeyValueDatas(list);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void updateViewData(int requestId, String result) {
        super.updateViewData(requestId, result);
        setEnd();
        if (requestId == 555) {
            setEnd();
            refreshComplete();
            QuantTacticsDetailResponse jsonObj = JsonParser.parse(result, QuantTacticsDetailResponse.class);
            if (jsonObj == null) {
                return;
            }
            if (jsonObj.getData() == null) {
                return;
            }


            // Both profit lists must be non-empty because getMaxValue and getMinValue start from
            // the first index profit; if either is empty, the chart is left unbound.
            if (StringUtils2.isEmpty(jsonObj.getData().getCsi300Profit())) {
                return;
            }
            if (StringUtils2.isEmpty(jsonObj.getData().getStrategyProfit())) {
                return;
            }
            //设置报价图实时收益的高低极值
            StockChartHelper.bindQuantTacticsChart(infoChart, getMaxValue(jsonObj.getData().getCsi300Profit(), jsonObj.getData().getStrategyProfit()), getMinValue(jsonObj.getData().getCsi300Profit(), jsonObj.getData().getStrategyProfit()), jsonObj.getData().getCsi300Profit(), jsonObj.getData().getStrategyProfit(), noDataLayout);
        } else if (requestId == 553 || requestId == 601 || requestId == 610) {
            setEnd();
            refreshComplete();
            // Strip list for any of the three K-line mode ids; a null or empty data list hides the
            // strip in setupStickyNav.
            QuantTacticsListResponse listResponse = JsonParser.parse(result, QuantTacticsListResponse.class);
            if (listResponse == null) {
                return;
            }
            //初始化置顶面板list
            topItems = listResponse.getData();
            setupStickyNav();
        } else if (requestId == 554 || requestId == 604 || requestId == 611) {
            setEnd();
            refreshComplete();
            QuantTacticsKLineResponse kLineResponse = JsonParser.parse(result, QuantTacticsKLineResponse.class);
            if (kLineResponse == null) {
                return;
            }
            if (kLineResponse.getData() == null) {
                return;
            }
            // A K-line that arrives before any detail has been bound is dropped.
            if (stockPool == null) {
                return;
            }
            // Every row whose symbol equals the returned stock code is marked to show its chart
            // and keeps the response; other rows are untouched, so several rows can stay expanded.
            for (int i = 0; i < stockPool.size(); i++) {
                if (kLineResponse.getData().getStockcode().equals(stockPool.get(i).getSymbol())) {
                    stockPool.get(i).setShowChart(true);
                    stockPool.get(i).setKlineResponse(kLineResponse);
                }
            }
            stockListAdapter.setDataList(stockPool);


        } else if (requestId == 557) {
            //成功订阅
            setEnd();
            refreshComplete();
            // Subscribed: switches the button to the subscribed look, shows a toast and reloads
            // the detail, then posts FlagTextHolder(true, info) to EventBus subscribers.
            QuantTacticsDetailResponse infoResponse = JsonParser.parse(result, QuantTacticsDetailResponse.class);
            if (infoResponse == null) {
                return;
            }
            subscribeLayout.setBackgroundResource(R.drawable.tactics_banner_buttonclickt);
            subscribeText.setCompoundDrawables(null, null, null, null);
            subscribeText.setText("已订阅");
            onQuantSubscribe(true);
            EventBus.getDefault().post(new FlagTextHolder(true, infoResponse.getInfo()));

        } else if (requestId == 558) {
            //成功取消订阅
            setEnd();
            refreshComplete();
            // Unsubscribed: mirrors the 557 branch with the add icon and FlagTextHolder(false,
            // info).
            QuantTacticsDetailResponse infoResponse = JsonParser.parse(result, QuantTacticsDetailResponse.class);
            if (infoResponse == null) {
                return;
            }
            subscribeLayout.setBackgroundResource(R.drawable.tactics_banner_button);
            Drawable addDrawable = getResources().getDrawable(R.drawable.tactics_banner_add);
            addDrawable.setBounds(0, 0, addDrawable.getMinimumWidth(), addDrawable.getMinimumHeight());
            subscribeText.setCompoundDrawables(addDrawable, null, null, null);
            subscribeText.setText("订阅");
            onQuantSubscribe(false);
            EventBus.getDefault().post(new FlagTextHolder(false, infoResponse.getInfo()));

        }
    }


    /**
     * Builds a new horizontal layout manager and adapter on each call. Change animations are
     * turned off through the default animator, which is a SimpleItemAnimator.
     */
    private void setupStickyNav() {
        if (!StringUtils2.isEmpty(topItems)) {
            //数据不为空显示置顶面板，并初始化

            stickyNavLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            HorizontalAdapter horizontalAdapter = new HorizontalAdapter(topItems);
            // 设置LinearLayoutManager的滚动方向为水平
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            stickyRecyclerView.setLayoutManager(layoutManager);
            stickyRecyclerView.setNestedScrollingEnabled(true);
            // 设置适配器
            stickyRecyclerView.setAdapter(horizontalAdapter);
            ((SimpleItemAnimator) stickyRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } else {
            //数据为空隐藏置顶面板
            stickyNavLayout.setVisibility(View.GONE);
        }
    }


    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onQuantCanvas(TextHolder textHolder) {

    }

    /**
     * After a subscribe change, shows the result toast and reloads the detail, so that onClick
     * reads the new isSubscribe on the next tap.
     */
    public void onQuantSubscribe(boolean flag) {
        if (flag) {
            ToastTool.showToast("订阅成功！\n您将会收到选股实时推送", Gravity.CENTER);
        } else {
            ToastTool.showToast("取消订阅成功！\n您将不会收到选股实时推送", Gravity.CENTER);
        }
        requestDetail(tacticId);
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onQuantTactics(EmptyModel e) {
        AppNavigator.openQuantReverse(tacticId, strategyName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //注销事件注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScrollUp() {

    }

    @Override
    public void onScrollDown() {

    }

    /**
     * Status 0 sets the toolbar background to the given alpha, keeps the main title bar
     * transparent and shows the white back icon; any other status makes both backgrounds opaque.
     * The background resource is set again on each call before the alpha change.
     */
    private void updateTitleAlpha(int titleStatus, int alpha) {
        if (titleStatus == 0) {
            toolbarLayout.setBackgroundResource(R.color.quant_tactics_title_bg);
            toolbarLayout.getBackground().mutate().setAlpha(alpha);
            mainTitleLayout.getBackground().setAlpha(0);
            titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon);
            mainTitleLine.setVisibility(View.GONE);
        } else {
            toolbarLayout.setBackgroundResource(R.color.quant_tactics_title_bg);
            toolbarLayout.getBackground().setAlpha(255);
            mainTitleLayout.getBackground().setAlpha(255);
        }
    }

    @Override
    public void onScrolled(int distanceX, int distanceY) {
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (position == 1 && recyclerView.getChildAt(0).getTop() <= 0) {//判定滑动的距离
            int moved = Math.abs(recyclerView.getChildAt(0).getTop());//根据recyclerView的getChildAt(0)获取顶部View滑动的距离
            if (moved <= 110) {
                updateTitleAlpha(0, Math.round(Math.abs(moved) / 183.4f * 255));

            } else {
                if (mainTitleLayout.getBackground().getAlpha() == 255) {
                    return;
                }
                updateTitleAlpha(1, 0);
            }
        } else {
            if (mainTitleLayout.getBackground().getAlpha() == 255) {
                return;
            }
            updateTitleAlpha(1, 0);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {

    }


    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onUserLoginQuit(EmptyRecord o) {
        //用户登出监听
        requestDetail(tacticId);
    }

    /**
     * Cards of the horizontal strip, bound straight from the topItems list passed in.
     */
    private class HorizontalAdapter extends RecyclerView.Adapter {

        private List<QuantTacticsItem> items;

        HorizontalAdapter(List<QuantTacticsItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new HorizontalViewHolder(inflater.inflate(R.layout.item_quant_tactics_gold, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final QuantTacticsItem item = items.get(position);
            HorizontalViewHolder viewHolder = (HorizontalViewHolder) holder;
            // The leading anchor shows only on the first card and the trailing anchor only on the
            // last; a single card shows both.
            if (position == 0) {
                viewHolder.anchorView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.anchorView.setVisibility(View.GONE);
            }
            if (position == items.size() - 1) {
                viewHolder.anchorLastView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.anchorLastView.setVisibility(View.GONE);
            }
            // "8" and "9" read raiseUp, price and date and differ only in labels. The strip is
            // requested only in K-line mode, so the last branch serves "1" and reads returnRate,
            // breakPrice and breakDate.
            if ("8".equals(tacticId)) {
                viewHolder.priceTitleText.setText("反转价格");
                viewHolder.timeTitleText.setText("反转时间");
                viewHolder.nameText.setText(item.getName());
                viewHolder.updownText.setText(QuoteFormatter.applyAbsoluteSizeSpan(item.getRaiseUp(), "%",14));
                viewHolder.priceText.setText(item.getPrice());
                viewHolder.timeText.setText(item.getDate());
            } else if ("9".equals(tacticId)) {
                viewHolder.priceTitleText.setText("突破价格");
                viewHolder.timeTitleText.setText("突破时间");
                viewHolder.nameText.setText(item.getName());
                viewHolder.updownText.setText(QuoteFormatter.applyAbsoluteSizeSpan(item.getRaiseUp(), "%",14));
                viewHolder.priceText.setText(item.getPrice());
                viewHolder.timeText.setText(item.getDate());
            } else {
                viewHolder.priceTitleText.setText("突破价格");
                viewHolder.timeTitleText.setText("突破时间");
                viewHolder.nameText.setText(item.getName());
                viewHolder.updownText.setText(QuoteFormatter.applyAbsoluteSizeSpan(item.getReturnRate(), "%",14));
                viewHolder.priceText.setText(item.getBreakPrice());
                viewHolder.timeText.setText(item.getBreakDate());
            }

            // Opens the stock page with market code "1" fixed and the item's innerCode, whereas
            // the list rows use each item's own market and innerId.
            viewHolder.titleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode("1"), item.getInnerCode(), item.getSymbol(), item.getName(), "1");
                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class HorizontalViewHolder extends RecyclerView.ViewHolder {

            TextView nameText;
            SingleFitTextView updownText;
            TextView priceTitleText;

            TextView priceText;
            TextView timeTitleText;
            TextView timeText;

            View anchorView;
            View anchorLastView;
            View titleContainer;

            final View itemRoot;

            public HorizontalViewHolder(View itemView) {
                super(itemView);
                this.itemRoot = itemView;
                this.anchorView = itemView.findViewById(R.id.anchorView);
                this.anchorLastView = itemView.findViewById(R.id.anchorLastView);
                this.titleContainer = itemView.findViewById(R.id.title_container);
                this.nameText = itemView.findViewById(R.id.tv_title);
                this.timeTitleText = itemView.findViewById(R.id.tv_time_title);
                this.priceTitleText = itemView.findViewById(R.id.tv_price_title);
                this.updownText = itemView.findViewById(R.id.tv_updownrate);
                this.priceText = itemView.findViewById(R.id.tv_price);
                this.timeText = itemView.findViewById(R.id.tv_time);
            }
        }
    }

    /**
     * Views of one pool row. The collapsed and expanded looks differ in the three divider lines,
     * the background, the arrow, and in showing either shrinkLayout (chart) or descLayout.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView priceText;
        TextView changeText;
        final TextView selectedDateText;
        TextView codeText;
        TextView selectedPriceText;
        TextView descText;
        final View shrinkLayout;
        final View descLayout;
        final ImageView arrowImage;
        View itemLayout;
        TextView newFlagText;
        LinearLayout chartRightLayout;
        View anchorView;

        View lineOuter;
        View lineInner;
        View lineBottom;
        final View itemRoot;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemRoot = itemView;
            this.nameText = itemView.findViewById(R.id.tv_left1);
            this.priceText = itemView.findViewById(R.id.tv_left2);
            this.changeText = itemView.findViewById(R.id.tv_right1);
            this.selectedDateText = itemView.findViewById(R.id.tv_right2);
            this.codeText = itemView.findViewById(R.id.tv_code);
            this.selectedPriceText = itemView.findViewById(R.id.tv_price);
            this.descText = itemView.findViewById(R.id.tv_desc);
            this.itemLayout = itemView.findViewById(R.id.itemLayout);
            this.newFlagText = itemView.findViewById(R.id.tv_flag_new);
            this.arrowImage = itemView.findViewById(R.id.iv_arrow);
            this.shrinkLayout = itemView.findViewById(R.id.shrinkLayout);
            this.descLayout = itemView.findViewById(R.id.descLayout);
            this.chartRightLayout = itemView.findViewById(R.id.chart_right);
            this.anchorView = itemView.findViewById(R.id.anchorView);
            this.lineOuter = itemView.findViewById(R.id.lineOuter);
            this.lineInner = itemView.findViewById(R.id.lineInner);
            this.lineBottom = itemView.findViewById(R.id.lineBottom);

        }
    }


    /**
     * Binds pool rows from mDataList, which every setDataList call here fills from stockPool.
     */
    private class StockListAdapter extends RecyclerListBaseAdapter {

        public StockListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_quant_tactics_detail, viewGroup, false));
        }



        /**
         * Opens the stock page with the item's own market, innerId, symbol and name.
         */
        private static void openStockFromItem(QuantTacticsItem data, View view) {
            AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(data.getMarket()), data.getInnerId(), data.getSymbol(), data.getName(), data.getMarket());
        }

        /**
         * The code and the "new" badge forward to the name's click, so all three open the same
         * stock.
         */
        private static void onCodeClick(ItemViewHolder viewHolder, View view) {
            viewHolder.nameText.performClick();
        }

        private static void onNewFlagClick(ItemViewHolder viewHolder, View view) {
            viewHolder.nameText.performClick();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            QuantTacticsItem data = (QuantTacticsItem) mDataList.get(position);
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.nameText.setText(data.getName());

            viewHolder.selectedDateText.setText(data.getSelectedDate());
            viewHolder.descText.setText(data.getContent());
            viewHolder.codeText.setText(data.getSymbol());
            if (data.getIsNew() == 1) {
                viewHolder.newFlagText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.newFlagText.setVisibility(View.GONE);
            }


            // K-line mode shows the selected price and the highest rise since selection, colored
            // by its sign; description mode shows the last price, upDownRate and the selected
            // price.
            if (isTacticType(tacticId)) {
                viewHolder.anchorView.setVisibility(View.GONE);
                viewHolder.priceText.setText(data.getSelectedPrice());
                viewHolder.changeText.setTextColor(QuoteFormatter.getPercentSignColor(data.getHighestUpRate()));
                viewHolder.changeText.setText(data.getHighestUpRate());
                viewHolder.selectedPriceText.setVisibility(View.GONE);
            } else {
                viewHolder.anchorView.setVisibility(View.VISIBLE);
                viewHolder.priceText.setText(data.getLastPx());
                viewHolder.changeText.setTextColor(QuoteFormatter.getPercentSignColor(data.getUpDownRate()));
                viewHolder.changeText.setText(data.getUpDownRate());
                viewHolder.selectedPriceText.setVisibility(View.VISIBLE);
                viewHolder.selectedPriceText.setText(data.getSelectedPrice());
            }


            if (isTacticType(tacticId)) {
                viewHolder.descLayout.setVisibility(View.GONE);
                // The chart container is reset to a placeholder first, so a recycled row never
                // keeps another stock's chart. An expanded row with a response for its own symbol
                // then gets the real chart; without one, the chart area is hidden.
                bindKlineChart(viewHolder.chartRightLayout, null);
                if (data.isShowChart()) {
                    viewHolder.lineOuter.setVisibility(View.GONE);
                    viewHolder.lineInner.setVisibility(View.VISIBLE);
                    viewHolder.lineBottom.setVisibility(View.VISIBLE);
                    viewHolder.itemLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C18));
                    viewHolder.arrowImage.setImageResource(R.drawable.tactics_close_arrows);
                    viewHolder.shrinkLayout.setVisibility(View.VISIBLE);
                    // The symbol check makes sure the stored K-line belongs to this row's stock.
                    if (data.getKlineResponse() != null && data.getSymbol().equals(data.getKlineResponse().getData().getStockcode())) {
                        bindKlineChart(viewHolder.chartRightLayout, data.getKlineResponse());
                    } else {
                        bindKlineChart(viewHolder.chartRightLayout, null);
                        viewHolder.shrinkLayout.setVisibility(View.GONE);
                    }
                } else {

                    viewHolder.lineOuter.setVisibility(View.VISIBLE);
                    viewHolder.lineInner.setVisibility(View.GONE);
                    viewHolder.lineBottom.setVisibility(View.GONE);

                    viewHolder.itemLayout.setBackgroundColor(getResColor(R.color.white));
                    viewHolder.arrowImage.setImageResource(R.drawable.tactics_open_arrows);
                    viewHolder.shrinkLayout.setVisibility(View.GONE);
                }
            } else {
                // Description mode never shows the chart area; the showDesc flag alone decides the
                // expanded look.
                viewHolder.shrinkLayout.setVisibility(View.GONE);
                if (data.isShowDesc()) {

                    viewHolder.lineOuter.setVisibility(View.GONE);
                    viewHolder.lineInner.setVisibility(View.VISIBLE);
                    viewHolder.lineBottom.setVisibility(View.VISIBLE);



                    viewHolder.itemLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C18));
                    viewHolder.arrowImage.setImageResource(R.drawable.tactics_close_arrows);
                    viewHolder.descLayout.setVisibility(View.VISIBLE);
                } else {

                    viewHolder.lineOuter.setVisibility(View.VISIBLE);
                    viewHolder.lineInner.setVisibility(View.GONE);
                    viewHolder.lineBottom.setVisibility(View.GONE);

                    viewHolder.itemLayout.setBackgroundColor(getResColor(R.color.white));
                    viewHolder.arrowImage.setImageResource(R.drawable.tactics_open_arrows);
                    viewHolder.descLayout.setVisibility(View.GONE);
                }
            }

            // Listeners are set again on every bind, so they capture this bind's data and
            // position.
            viewHolder.nameText.setOnClickListener(view -> openStockFromItem(data, view));
            viewHolder.codeText.setOnClickListener(view -> onCodeClick(viewHolder, view));
            viewHolder.newFlagText.setOnClickListener(view -> onNewFlagClick(viewHolder, view));
            // K-line mode: the first tap requests the chart, and the row expands when
            // updateViewData handles the reply; later taps toggle showChart. Description mode
            // toggles showDesc. The bound position is used as an index into stockPool, so the rows
            // must stay in stockPool's order; every setDataList call here passes stockPool after
            // any in-place sort.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isTacticType(tacticId)) {
                        if (data.getKlineResponse() == null) {
                            requestKline(data.getSymbol(), "");
                        } else {
                            stockPool.get(position).setShowChart(!data.isShowChart());
                            stockListAdapter.setDataList(stockPool);
                        }
                    } else {
                        stockPool.get(position).setShowDesc(!data.isShowDesc());
                        stockListAdapter.setDataList(stockPool);
                    }
                }
            });

            // The arrow forwards to the row's click, so both expand or collapse the same way.
            viewHolder.arrowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.itemLayout.performClick();
                }
            });
        }

    }
}
