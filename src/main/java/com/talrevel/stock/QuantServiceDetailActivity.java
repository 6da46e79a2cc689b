/*
 * Shows the detail screen for a pair of stocks, the coupling stock and the relation stock: their
 * quotes, an intraday trend chart, an animated signal score, a paged table of daily changes,
 * historical pairs and a buy or renew button. onCreate sends kline requests and link-time requests
 * for both the main inner code and the relation id, then queues the detail request through
 * messageHandler. updateViewData sends each response to its branch by request number. The detail
 * response replaces serviceData, and bindServiceData derives the shared state (status, purchased,
 * signalStep, signalPoint, angles) that the chart, the signal block and the click handlers read
 * later. The trend chart is built only once both time lists and serviceData exist, so the
 * responses may arrive in any order.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.KLItemData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PayResultCallBack;
import com.talrevel.stock.data.entity.QuantDKShortResponse;
import com.talrevel.stock.data.entity.QuantLinkTimeData;
import com.talrevel.stock.data.entity.QuantServiceData;
import com.talrevel.stock.data.entity.QuantServiceGuideResponse;
import com.talrevel.stock.data.entity.StraddleTrendKlineResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.NavigationHelper;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.trade.UserLoginEvent;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.DiffuseView;
import com.talrevel.stock.ui.component.QuantDropdownPopup;
import com.talrevel.stock.ui.component.QuantLinkSignalTrackChart;
import com.talrevel.stock.ui.component.QuantTrendLineChart;
import com.talrevel.stock.ui.component.RoundProgressBarWidthNumber;
import com.talrevel.stock.ui.component.ObservableScrollView;
import com.talrevel.stock.ui.component.ScrollViewListener;

import json2.JsonParser;

import util3.StockSubscribeUtil;
import util3.StringUtils2;

import app.color.QuoteFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick serves most views and branches on the view id; the back button and the guide image
 * use their own anonymous listeners.
 */
public class QuantServiceDetailActivity extends SystemBasicScrollActivity implements OnClickListener {

    /**
     * 标题
     */
    private TextView titleNameView;
    private TextView titleRightView;
    private ImageView backImage;
    /**
     * Created in initView and reused for every row inflated by addStockRateRows and updateHistory,
     * so initView must run before any response is bound.
     */
    private LayoutInflater inflater;
    /**
     * 底部Layout
     */
    View bottomContainer, goBottomLayout;
    /**
     * Its label and spans are rewritten on every updateBottomButton call, so older styling does
     * not carry over between states.
     */
    TextView goBottomText;
    ImageView guideImage;//引导页图片
    TextView trendTipsView;

    /**
     * Host for the QuantTrendLineChart built by handler message 11115; its layout params are reset
     * to full screen width before each chart is added.
     */
    LinearLayout trendChartContainer;
    /**
     * signalTrackLayout's window position is captured after binding and is the scroll target of
     * the right tab.
     */
    private LinearLayout updateRateLayout, signalTrackLayout;

    //联动走势layout
    View trendLayout;
    TextView trendRightView;
    TextView trendStock1View, trendCode1View, trendRate1View, trendValue1View;
    TextView trendStock2View, trendCode2View, trendRate2View, trendValue2View;
    View goStock1View;
    /**
     * Opening the second stock is gated by onLinkClicked and a login check, unlike goStock1View,
     * which opens directly.
     */
    View goStock2View;

    //联动信号的控件
    private RoundProgressBarWidthNumber pointChart;//分数的进度
    /**
     * Receives each stock's link-time data separately from the reqno 5 branch, with null passed
     * for the other side.
     */
    private QuantLinkSignalTrackChart signalTrackChart;//联动信号缩略图
    private TextView levelView, linkDescriptionView;//联动信号的等级与描述
    /**
     * Shown over the signal description while purchased is false; tapping it routes through
     * onLinkClicked.
     */
    private ImageView linkTextImage;//联动信号页的透明蒙层
    /**
     * Hidden when the user is not logged in or when both history lists are empty.
     */
    private LinearLayout historyRelationLayout;//选择需要进行查看联动组合的layout
    /**
     * Cleared and refilled by updateRateList; the "more" footer of its last row appends further
     * pages.
     */
    private LinearLayout rateListContainer;//涨跌详情布局（显示和隐藏）
    private TextView linkUpdateTimeView;

    /**
     * Both come from the signal block in bindServiceData and are passed to the trend chart
     * unchanged.
     */
    int couplingAngle, relationAngle;

    //买的提示弹窗
    ImageView bubbleImage;

    //手指动图
    ImageView fingerImage;

    //蒙罩
    View hideLayout;

    //水波纹
    DiffuseView diffuseView;

    //联动数据block
    private RelativeLayout linkDataTitleLayout;
    TextView stockName1View, stockName2View;//联动数据的两支股票名称
    /**
     * Only the underline of the selected stock tab is visible; the stock-name click cases toggle
     * them together with selectedStock.
     */
    View stock1Line, stock2Line;//联动数据的下划线
    /**
     * Emptied and rebuilt on each updateHistory call, so switching tabs never stacks rows.
     */
    private LinearLayout historyContainer;//历史联动组合的容器
    private View noHistoryView;//无历史联动组合

    // 信号分析
    private RelativeLayout historyStockNameLayout;//历史组合展示，不展示stock2的layout
    /**
     * Visible exactly when purchased is false; tapping it routes through onLinkClicked.
     */
    private ImageView signalNotPurchasedImage;//信号分析中未购买时展示的图片
    private TextView signalStockName1View;//信号分析股票1
    private TextView signalStockName2View;//信号分析股票2
    private TextView signalUpdateTimeView;//信号分析更新于的时间

    /**
     * The two tabs swap filled and outlined styles on click and scroll to positions captured
     * earlier, not recomputed at click time.
     */
    TextView leftLinkTab, rightTrackTab;
    TextView scrollSignText;//引导页向下滑动的标识

    //当前选中的股票
    private int selectedStock = 0;//选中哪支股票展示数据  0为stock1，1为stock2

    //底部
    TextView bottomMobileView, riskTipsView;

    //第一次请求或者刷新

    private boolean firstLoad = true;

    //购买状态
    int status = 0;
    //第一个信号点
    String signalText = "";
    //一些Location，用于记录滚动位置
    int[] signalTrackLocation = new int[2];//信号的location;
    /**
     * Window coordinates from getLocationInWindow, captured at the end of bindServiceData and
     * after each stock-tab switch; the tab clicks scroll using the y value at index 1.
     */
    int[] historyLocation = new int[2];//联动数据标签的location

    /**
     * Null until the first detail response parses, and set back to null when a later parse fails,
     * because the parse result is assigned directly; onClick ignores every click while it is null.
     */
    private QuantServiceData serviceData;
    /**
     * Written by refreshData from the refresh interval.
     */
    long requestTime;

    /**
     * Stored only when the promotion response has a non-empty promotion key.
     */
    QuantDKShortResponse promotionResponse;
    int trialStatus;

    /**
     * Set to -1 or 1 by the reqno 548 branch; onLinkClicked offers the promotion only when it is
     * 1.
     */
    int promotionState;//有无优惠，0为初始化，1为有优惠，-1为无优惠

    /**
     * 存储当前已展示的涨跌详情列表
     */
    List<QuantServiceData.StockRate> stockRates;


    /**
     * Becomes true once a promotion with a key is found, which makes requestPromotion return early
     * on later refreshes; the reqno 547 branch resets it before refreshing so the promotion is
     * requested again.
     */
    boolean promotionShown;
    /**
     * True only when status is 2; it is reassigned only when purchase info is present, so a
     * response without purchase info keeps the previous value.
     */
    boolean purchased;//是否购买

    String mobile;//手机
    /**
     * Passed to the success dialog of the reqno 489 branch.
     */
    String submitTip;
    SpannableString confirmText;//提交后弹窗的提示文字
    /**
     * Copied from the signal block and passed to each new trend chart.
     */
    int signalStep = 0;//信号的阶段
    /**
     * Holds the last entry of the signal point list; it stays as before when a response has no
     * points.
     */
    String[] signalPoint;//信号的关键点

    /**
     * Filled by the reqno 9 branch matching the main inner code, then sorted in place by time
     * before the chart is drawn.
     */
    List<KLItemData> stock1TimeList;//股票1的分时分区
    /**
     * Same as the main list but matched against the relation id.
     */
    List<KLItemData> stock2TimeList;//股票2的分时分区

    /**
     * Set by the reqno 5 branch when the response's inner code equals the main inner code.
     */
    private QuantLinkTimeData stock1TimeData;
    /**
     * Its stock name is shown in the signal block once purchased is true, and on every later reqno
     * 5 response for the relation id.
     */
    private QuantLinkTimeData stock2TimeData;

    //动画刷新handler
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Three message codes are used: 11112 sends the detail request, 11114 steps the score
            // animation, and 11115 tries to build the trend chart.
            switch (message.what) {
                case 11112:
                    requestServiceDetail();
                    break;
                case 11114:
                    // The score advances by one every 20 ms from the current progress. Example:
                    // from 0 to a relation index of 73 takes 73 ticks, about 1.46 s. A refresh
                    // with the same score reads 73, steps to 74, is clamped back to 73 and stops.
                    int progress = pointChart.getProgress() + 1;
                    pointChart.setProgress(progress);
                    // Used as the target only when there is no detail data or no coupling block.
                    int point = 80;
                    if (serviceData != null && serviceData.getCoupling() != null)
                        point = serviceData.getCoupling().getRelationindex();
                    // Clamping here also covers a progress that starts above the target, since the
                    // first tick already exceeds it.
                    if (progress >= point) {
                        pointChart.setProgress(point);
                        messageHandler.removeMessages(11114);
                    } else {
                        messageHandler.sendEmptyMessageDelayed(11114, 20);
                    }
                    break;
                case 11115:
                    // Every sender of 11115 lands here, but the chart is built only once both
                    // stocks' time lists and the detail data are present, so the order of the
                    // three responses does not matter.
                    if (!StringUtils2.isEmptyList(stock1TimeList) && !StringUtils2.isEmptyList(stock2TimeList) && serviceData != null) {
                        // Sorted ascending by the item's times value, so both series run from
                        // earliest to latest before they are plotted.
                        Collections.sort(stock1TimeList, new Comparator<KLItemData>() {
                            public int compare(KLItemData arg0, KLItemData arg1) {
                                return arg0.getTimes().compareTo(arg1.getTimes());
                            }
                        });
                        Collections.sort(stock2TimeList, new Comparator<KLItemData>() {
                            public int compare(KLItemData arg0, KLItemData arg1) {
                                return arg0.getTimes().compareTo(arg1.getTimes());
                            }
                        });
                        // Height is 220 density-independent units converted to pixels. Example: at
                        // density 3.0 the container is 660 px tall and the full screen width wide.
                        trendChartContainer.setLayoutParams(new RelativeLayout.LayoutParams(DeviceInfo.screenWidth, (int) (220 * DeviceInfo.displayMetrics.density)));
                        // Reads signalStep, purchased, both angles and signalPoint at build time,
                        // so bindServiceData must already have run for the current data.
                        QuantTrendLineChart lineChart = new QuantTrendLineChart(QuantServiceDetailActivity.this, signalStep, purchased);
                        lineChart.setData(stock1TimeList, stock2TimeList, couplingAngle, relationAngle, true, signalPoint);
                        trendChartContainer.addView(lineChart);
                    }
                    break;
            }
        }
    };

    //初始化数据
    private void initData() {

        titleNameView.setText("联动金股");
        titleRightView.setText("每日金股");

        // Resets the scroll position to the top before any data arrives.
        pullRefreshView.scrollTo(0, 0);
        // Registering here makes drawReceiver non-null, so onResume does not register it a second
        // time.
        registerDrawReceiver();

    }

    //初始化控件
    private void initView() {
        inflater = LayoutInflater.from(this);
        // The content is inflated without a parent and added to the scroll container from the base
        // class; the findViewById calls below rely on it being attached first.
        View contentView = inflater.inflate(R.layout.quant_service_detail_content, null);
        scrollView.addView(contentView);
        this.titleNameView = findViewById(R.id.tv_titleName);
        this.titleRightView = findViewById(R.id.tv_titleRight);
        this.backImage = findViewById(R.id.titlebar_back);

        bottomContainer = findViewById(R.id.bottom_container);
        goBottomLayout = findViewById(R.id.go_bottom_layout);
        goBottomText = findViewById(R.id.go_bottom);

        this.trendLayout = findViewById(R.id.trend_layout);
        this.trendRightView = findViewById(R.id.tv_trend_right);
        //联动走势控件的绑定
        this.trendStock1View = findViewById(R.id.tv_trend_stock1);
        this.trendCode1View = findViewById(R.id.tv_trend_code1);
        this.trendRate1View = findViewById(R.id.tv_trend_rate1);
        this.trendValue1View = findViewById(R.id.tv_trend_value1);

        this.trendStock2View = findViewById(R.id.tv_trend_stock2);
        this.trendCode2View = findViewById(R.id.tv_trend_code2);
        this.trendRate2View = findViewById(R.id.tv_trend_rate2);
        this.trendValue2View = findViewById(R.id.tv_trend_value2);

        trendTipsView = findViewById(R.id.tv_trend_tips);
        this.trendChartContainer = findViewById(R.id.trend_chart_container);
        this.bubbleImage = findViewById(R.id.iv_trend_bubble);

        this.trendHideImage = findViewById(R.id.iv_trend_hide);

        this.hideLayout = findViewById(R.id.hideLayout);

        //联动信号
        this.pointChart = findViewById(R.id.pointChart);
        this.levelView = findViewById(R.id.tv_level);
        this.linkDescriptionView = findViewById(R.id.tv_link_description);
        this.linkTextImage = findViewById(R.id.iv_linktext);

        this.guideImage = findViewById(R.id.guide_iv);
        //联动与信号都有
        this.signalTrackChart = findViewById(R.id.signalTrackChart);

        this.historyRelationLayout = findViewById(R.id.historyRelationLayout);
        this.historyContainer = findViewById(R.id.list_history_container);
        this.noHistoryView = findViewById(R.id.no_found_container);
        this.rateListContainer = findViewById(R.id.list_updownrate_container);

        this.leftLinkTab = findViewById(R.id.tv_left_link);
        this.rightTrackTab = findViewById(R.id.tv_right_track);
        this.stockName1View = findViewById(R.id.tv_stockname1);
        this.stockName2View = findViewById(R.id.tv_stockname2);
        this.stock1Line = findViewById(R.id.stock1Line);
        this.stock2Line = findViewById(R.id.stock2Line);

        this.scrollSignText = findViewById(R.id.tv_scroll_sign);
        this.fingerImage = findViewById(R.id.iv_finger);

        this.diffuseView = findViewById(R.id.diffuseView);
        //数据更新时间
        this.linkUpdateTimeView = findViewById(R.id.tv_linkdata_updatetime);

        this.signalStockName1View = findViewById(R.id.tv_signal_stockname1);
        this.signalStockName2View = findViewById(R.id.tv_signal_stockname2);
        this.signalUpdateTimeView = findViewById(R.id.tv_singnal_updatetime);
        this.signalNotPurchasedImage = findViewById(R.id.iv_signal_nopurchased);
        this.historyStockNameLayout = findViewById(R.id.rl_history_stockname);
        this.linkDataTitleLayout = findViewById(R.id.link_data_title);

        this.updateRateLayout = findViewById(R.id.updateRateLayout);
        this.signalTrackLayout = findViewById(R.id.signalTrackLayout);

        this.bottomMobileView = findViewById(R.id.tv_bottom_mobile);
        this.riskTipsView = findViewById(R.id.tv_bottom_risktips);

        this.goStock1View = findViewById(R.id.go_stock1);
        this.goStock2View = findViewById(R.id.go_stock2);

        // These views share the single onClick below, which branches on the view id.
        titleRightView.setOnClickListener(this);
        goBottomLayout.setOnClickListener(this);
        goStock1View.setOnClickListener(this);
        goStock2View.setOnClickListener(this);

        trendHideImage.setOnClickListener(this);
        trendTipsView.setOnClickListener(this);
        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tapping the guide image only hides it and involves no data.
        guideImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                guideImage.setVisibility(View.GONE);
            }
        });
        leftLinkTab.setOnClickListener(this);
        rightTrackTab.setOnClickListener(this);
        stockName1View.setOnClickListener(this);
        stockName2View.setOnClickListener(this);
        scrollSignText.setOnClickListener(this);
        hideLayout.setOnClickListener(this);
        signalNotPurchasedImage.setOnClickListener(this);
        bottomMobileView.setOnClickListener(this);
        trendRightView.setOnClickListener(this);
        linkTextImage.setOnClickListener(this);

        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldy) {
            }
        });

    }

    //数据的广播
    private QuantDrawReceiver drawReceiver;

    /**
     * Listens for the quant_detail_draw action and keeps one receiver instance, which onDestroy
     * unregisters and clears.
     */
    private void registerDrawReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("quant_detail_draw");

        if (drawReceiver == null)
            drawReceiver = new QuantDrawReceiver();
        registerReceiver(drawReceiver, filter);
    }

    @Override
    protected void setLayout() {
        // Base-class hook that sets the content view.
        setContentView(R.layout.quant_servce_guide);
    }


    /**
     * 结合StockRate List加载指定page size对应的item
     */
    private void addStockRateRows(List<QuantServiceData.StockRate> list, List<QuantServiceData.StockRate> allList, int pages, int pageSize, boolean shouldHideTitle) {
        //如果没有传入数据，循环已展示的数据
        if (StringUtils2.isEmptyList(list)) {
            // Appends one row per entry to rateListContainer. An empty or null list means the
            // first page, which updateRateList has just put into stockRates.
            list = stockRates;
        }
        // Example with 30 changes: the first call adds rows 0 to 14 and the last one shows the
        // footer. Tapping the footer adds rows 15 to 29 in a second call. That call finds 30 shown
        // rows and two pages, so it shows no footer.
        for (int i = 0; i < list.size(); i++) {
            //获取有没有展示完
            final int shown = (int) Math.floor(stockRates.size() / pageSize);
            QuantServiceData.StockRate data = list.get(i);
            View view = inflater.inflate(R.layout.item_quant_detail_updownrate, null);
            View titleContainer = view.findViewById(R.id.title_container);
            View contentContainer = view.findViewById(R.id.content_container);
            View footerContainer = view.findViewById(R.id.footer_container);
            View lineLeftView = view.findViewById(R.id.lineLeft);
            View lineRightView = view.findViewById(R.id.lineRight);
            View lineBottomView = view.findViewById(R.id.lineBottom);
            TextView title2View = (TextView) view.findViewById(R.id.tv_title2);
            TextView title3View = (TextView) view.findViewById(R.id.tv_title3);
            TextView content1View = (TextView) view.findViewById(R.id.tv_content1);
            TextView content2View = (TextView) view.findViewById(R.id.tv_content2);
            TextView content3View = (TextView) view.findViewById(R.id.tv_content3);

            // Only the first row of the first page gets the column header; pages added from the
            // footer pass false.
            if (i == 0 && shouldHideTitle) {
                titleContainer.setVisibility(View.VISIBLE);
            } else {
                titleContainer.setVisibility(View.GONE);
            }

            // Rows alternate between two background colours by their index within this batch.
            if (i % 2 == 0) {
                contentContainer.setBackgroundColor(getResColor(R.color.C9));
            } else {
                contentContainer.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C8));
            }

            // The column headers take both stock names from the coupling block, and are left as
            // laid out when that block is missing.
            if (serviceData.getCoupling() != null) {
                title2View.setText(serviceData.getCoupling().getCouplingstockname());
                title3View.setText(serviceData.getCoupling().getRelationstockname());
            }

            content1View.setText(data.getDate());
            content2View.setText(data.getCouplingchg());
            content3View.setText(data.getRelationchg());

            // Each change value is coloured by QuoteFormatter from its own percentage string.
            content2View.setTextColor(QuoteFormatter.getPercentColor(data.getCouplingchg()));
            content3View.setTextColor(QuoteFormatter.getPercentColor(data.getRelationchg()));

            //如果item是最后一个并且没有展示完
            if (i == list.size() - 1 && shown < pages) {
                footerContainer.setVisibility(View.VISIBLE);
            } else {
                footerContainer.setVisibility(View.GONE);
            }

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLinkClicked();
                }
            });

            // Captures how many rows are shown before this footer is tapped; that count is the
            // start index of the next page in allList.
            final int firstShown = stockRates.size();
            footerContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Takes a full page when one is left, otherwise the remainder. Example: 20
                    // changes with a page size of 15 gives 20 - 15 = 5.
                    int count = firstShown + pageSize <= allList.size() ? pageSize : (allList.size() - firstShown);

                    List<QuantServiceData.StockRate> list = new ArrayList<>();
                    // A new list is built from the sublist view, so the appended rows do not
                    // depend on allList's view.
                    list.addAll(allList.subList(firstShown, firstShown + count));

                    // stockRates must grow before the recursive call, because that call computes
                    // shown and firstShown from its size.
                    stockRates.addAll(list);
                    // The tapped footer is hidden after the new rows are added, leaving at most
                    // one footer on the last row.
                    addStockRateRows(list, allList, pages, pageSize, false);
                    view.setVisibility(View.GONE);
                }
            });
            rateListContainer.addView(view);
        }
    }

    /**
     * Returns true when the click is consumed because the user has not bought. Status 1 either
     * offers the promotion (when promotionState is 1) or triggers the payment button. Status 2
     * returns false so the caller carries on. Any other status logs a trial click.
     */
    private boolean onLinkClicked() {

        if (status == 1) {
            if (1 == promotionState) {//如果允许优惠
                handlePromotion();
                return true;
            } else {
                goBottomLayout.performClick();
            }
            return true;
        } else if (status == 2) {//正常购买态
            return false;
        } else {
            recordTrialClick();
            return true;
        }
    }

    //********************************************************************************************
    //数据请求相关
    //********************************************************************************************

    private void requestTrendKline(String codes, String codes1, String codes2, String codes3) {
        // Kline request for one stock; its number 9 matches the reqno 9 branch of updateViewData,
        // which stores the time list for the matching code.
        ActivityRequestContext rc = ActivityRequestFactory.newTimedStockRequest(9, codes, codes1, codes2, codes3);
        rc.setCapability(90);
        addRequestToRequestCache(rc);
    }

    /**
     * 检查是否有优惠
     */
    private void requestPromotion() {
        // Skips the request once a promotion has been found, and skips it while detail or purchase
        // info is missing, since the course id comes from the purchase info.
        if (promotionShown) {//如果已经请求到优惠
            return;
        }
        if (serviceData == null) {
            return;
        }
        if (serviceData.getPurchaseinfo() == null) {
            return;
        }
        List<KeyValueData> keyvalues = new ArrayList<>();
        keyvalues.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        // The course id and user token are sent as request 548, which the reqno 548 branch
        // handles.
        keyvalues.add(new KeyValueData("courseid", serviceData.getPurchaseinfo().getCourseid()));
        ActivityRequestContext rc = new ActivityRequestContext();
        rc.setRequestID(548);
        rc.setKeyValueDatas(keyvalues);

        addRequestToRequestCache(rc);
    }

    /**
     * 请求详情
     */
    private void requestServiceDetail() {
        // The type and code come from the launch request and the user token from the session; the
        // answer arrives in the reqno 541 branch.
        List<KeyValueData> keys = new ArrayList<>();
        keys.add(new KeyValueData("type", initRequest.getType()));
        keys.add(new KeyValueData("code", initRequest.getInnerCode()));
        keys.add(new KeyValueData("usertoken", UserSession.getUserToken()));


        ActivityRequestContext rc = new ActivityRequestContext();
        rc.setRequestID(541);
        rc.setKeyValueDatas(keys);

        addRequestToRequestCache(rc);
    }

    //请求一支股票的联动时间数据
    private void requestLinkTime(String innerCode) {
        // Link-time request numbered 5 for one inner code, handled in the reqno 5 branch by
        // comparing the returned inner code with both codes.
        ActivityRequestContext rc = ActivityRequestFactory.newTimedStockRequest(5, innerCode, "", "", "");
        rc.setType(-1);
        addRequestToRequestCache(rc);
    }

    /**
     * 更新底部按钮
     */
    private void updateBottomButton() {
        // Logged-in users with status 2 get the renew label with an expiry line. Other statuses
        // except 1 and 3 hide the bar. Status 1 or 3 falls through to the shared code below, as do
        // logged-out users.
        if (UserSession.isLoggedIn()) {
            if (status == 1 || status == 3) {

            } else if (status == 2) {
                bottomContainer.setVisibility(View.VISIBLE);
                goBottomLayout.setBackgroundResource(R.drawable.shape_button_quant_red);
                goBottomText.setCompoundDrawables(null, null, null, null);
                goBottomText.setTypeface(null, Typeface.BOLD);

                // Reads the end time from the purchase info, which is present whenever status is 2
                // because status is only set from it.
                String time = "有效期至" + serviceData.getPurchaseinfo().getEndtime();
                String nativeString = "立即续订\n" + time;

                SpannableString spannableString = new SpannableString(nativeString);
                // The styled range starts right after the first line and its newline, 5 characters
                // in, and runs to the end of the text. The expiry line gets a 12-unit dip size, a
                // white foreground and normal weight against the bold button text.
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), nativeString.indexOf(time), nativeString.indexOf(time) + time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResColor(R.color.color_fund_white_txt)), nativeString.indexOf(time), nativeString.indexOf(time) + time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), nativeString.indexOf(time), nativeString.indexOf(time) + time.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                goBottomText.setText(spannableString);
                return;
            } else {
                bottomContainer.setVisibility(View.GONE);
                return;
            }
        }

        // Shared path: shows the bar, labelled as renewal for status 3 and as opening for every
        // other status.
        bottomContainer.setVisibility(View.VISIBLE);
        goBottomLayout.setBackgroundResource(R.drawable.shape_button_quant_red);
        goBottomText.setCompoundDrawables(null, null, null, null);
        goBottomText.setTypeface(null, Typeface.BOLD);

        String str;
        if (status == 3)
            str = "立即续订";
        else
            str = "立即开通";

        goBottomText.setText(str);
    }

    /**
     * 更新历史组合
     */
    private void updateHistory(int index) {

        // Logged-out users never see the history section, whatever the data holds.
        if (!UserSession.isLoggedIn()) {
            historyRelationLayout.setVisibility(View.GONE);
            return;
        }

        if (serviceData != null) {
            List<QuantServiceData.HistoryData> historyDataList;
            // Index 0 shows the coupling stock's history; any other value shows the relation
            // stock's.
            if (index == 0) {
                historyDataList = serviceData.getCouplinghistory();
            } else {
                historyDataList = serviceData.getRelationhistory();
            }

            // The section stays visible while either list has entries, so a tab with no history
            // shows the empty view instead of hiding the section.
            if (StringUtils2.isEmptyList(serviceData.getCouplinghistory()) && StringUtils2.isEmptyList(serviceData.getRelationhistory())) {
                historyRelationLayout.setVisibility(View.GONE);
            } else {
                historyRelationLayout.setVisibility(View.VISIBLE);
            }

            if (StringUtils2.isEmptyList(historyDataList)) {
                historyContainer.setVisibility(View.GONE);
                noHistoryView.setVisibility(View.VISIBLE);
            } else {
                historyContainer.setVisibility(View.VISIBLE);
                noHistoryView.setVisibility(View.GONE);
            }

            // Rows are rebuilt on every call, so switching tabs replaces rather than appends.
            historyContainer.removeAllViews();
            //根据select 查看是哪一个stock组合的数据
            for (int i = 0; i < historyDataList.size(); i++) {
                final QuantServiceData.HistoryData data = historyDataList.get(i);

                View view = inflater.inflate(R.layout.item_quant_detail_history, null);

                TextView stock1View = (TextView) view.findViewById(R.id.tv_item_stockname1);
                TextView stock2View = (TextView) view.findViewById(R.id.tv_item_stockname2);

                TextView rateView = (TextView) view.findViewById(R.id.tv_max_profit);
                TextView pointView = (TextView) view.findViewById(R.id.tv_link_point);
                TextView dateView = (TextView) view.findViewById(R.id.tv_start_end_date);

                stock1View.setText(data.getCouplingstockname());
                stock2View.setText(data.getRelationstockname());
                rateView.setText(data.getYield());
                // The relation index is shown with a points suffix, and the date line joins start
                // date, end date and the count of linked days.
                pointView.setText(data.getRelationindex() + "分");
                String date = "起止日期：" + data.getStartdate() + "至" + data.getEnddate() + "，联动信号持续" + data.getCouplingdays() + "天";
                dateView.setText(date);

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                historyContainer.addView(view);
            }

        } else {
            historyRelationLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 更新联动信号
     */
    private void updateSignal() {

        // Does nothing until a detail response with a signal block arrives.
        if (serviceData != null && serviceData.getSignal() != null) {

            // Starts the score animation from the progress bar's current value toward the coupling
            // relation index.
            messageHandler.sendEmptyMessage(11114);

            String level = serviceData.getSignal().getEvaluaterank();
            levelView.setText(level);
            linkDescriptionView.setText(serviceData.getSignal().getEvaluatetext());
            if ("较强".equals(level)) {
                levelView.setTextColor(getResColor(com.tordevik.trade.R.color.C17));
                pointChart.setDefaultColor(getResColor(com.tordevik.trade.R.color.C17));
            } else {
                levelView.setTextColor(getResColor(com.tordevik.trade.R.color.C17));
                pointChart.setDefaultColor(getResColor(com.tordevik.trade.R.color.C17));
            }
            // The description overlay tracks purchased, which bindServiceData has already set for
            // this response.
            if (purchased) {
                linkTextImage.setVisibility(View.GONE);
            } else {
                linkTextImage.setVisibility(View.VISIBLE);
            }
        }

    }

    //更新涨跌列表
    private void updateRateList() {
        if (serviceData != null) {

            // This local is the full change list; the field of the same name keeps only the rows
            // shown so far.
            List<QuantServiceData.StockRate> stockRates = serviceData.getChglist();

            if (StringUtils2.isEmptyList(stockRates)) {
                rateListContainer.setVisibility(View.GONE);
            } else {
                rateListContainer.setVisibility(View.VISIBLE);
            }
            rateListContainer.removeAllViews();
            // The page size is the number of rows on the first page, at most 15. Example: 37
            // changes give 15, and 8 changes give 8.
            final int size = stockRates.size() >= 15 ? 15 : stockRates.size();
            // Rounds the page count up. Example: 37 changes give 37 / 15 = 2 with a remainder, so
            // 3 pages; 30 give exactly 2.
            final int pages = stockRates.size() % 15 == 0 ? stockRates.size() / 15 : (stockRates.size() / 15 + 1);
            List<QuantServiceData.StockRate> list = new ArrayList<>(stockRates.subList(0, size));
            // Resets the shown rows to the first page on each refresh, in step with the
            // removeAllViews above.
            this.stockRates = list;
            // Null makes addStockRateRows render the first page from the field just set, with the
            // header on its first row.
            addStockRateRows(null, stockRates, pages, size, true);
        }
    }

    //********************************************************************************************
    //请求的回调
    //********************************************************************************************

    //更新UI
    private void bindServiceData(QuantServiceData data) {

        // Fields derived from earlier responses keep their values when this returns on null.
        if (data == null) {
            return;
        }

        if (data.getSignal() != null) {
            signalStep = data.getSignal().getSignalstep();
            if (!StringUtils2.isEmptyList(data.getSignal().getSignalpointlist())) {
                // signalPoint takes the last entry of the point list, while signalText below takes
                // the first string of the first entry.
                signalPoint = data.getSignal().getSignalpointlist().get(data.getSignal().getSignalpointlist().size() - 1);
            }
        }
        // The phone text joins the number and its extension; only getTel is dialled on tap.
        bottomMobileView.setText(data.getTel() + data.getTelext());
        riskTipsView.setText("风险提示：以上数据皆基于数据模型计算，仅供参考，不构成投资建议。\n数据根据历史回测得出，不代表未来趋势。建议投资者谨慎判断，控制风险。");

        if (data.getSignal() != null) {
            //联动角度
            couplingAngle = data.getSignal().getCouplingangle();
            relationAngle = data.getSignal().getRelationangle();

            if (!StringUtils2.isEmptyList(data.getSignal().getSignalpointlist())) {
                signalText = data.getSignal().getSignalpointlist().get(0)[0];
            }

            if (data.getCoupling() != null && !StringUtils2.isEmptyText(data.getSignal().getText())) {
                //联动文字
                trendTipsView.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(data.getSignal().getText());
                //找到stock在字符串中的位置进行加粗
                Pattern link = Pattern.compile(data.getCoupling().getCouplingstockname().replace("*", "\\*") + "\\W" + data.getCoupling().getCouplingstockcode() + "\\W");
                Matcher linkMatcher = link.matcher(data.getSignal().getText());
                while (linkMatcher.find()) {
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), linkMatcher.start(), linkMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                //如果Stock名字中含有***，则把名字和代码加粗
                if (data.getCoupling().getRelationstockname().contains("***")) {
                    // Names containing "***" are located with a literal search for name(code)
                    // instead of the pattern.
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), data.getSignal().getText().indexOf(data.getCoupling().getRelationstockname() + "(" + data.getCoupling().getRelationstockcode() + ")"),
                            data.getSignal().getText().indexOf(data.getCoupling().getRelationstockname() + "(" + data.getCoupling().getRelationstockcode() + ")") + (data.getCoupling().getRelationstockname() + "(" + data.getCoupling().getRelationstockcode() + ")").length()
                            , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    //找到stock在字符串中的位置进行加粗
                    Pattern relation = Pattern.compile(data.getCoupling().getRelationstockname().replace("*", "\\*") + "\\W" + data.getCoupling().getRelationstockcode() + "\\W");
                    // Same bolding as for the coupling stock, applied to the relation stock's name
                    // and code.
                    Matcher relationMatcher = relation.matcher(data.getSignal().getText());
                    while (relationMatcher.find()) {
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), relationMatcher.start(), relationMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                trendTipsView.setText(spannableString);
            } else {
                trendTipsView.setVisibility(View.GONE);
            }
        }

        if (data.getUserviewmodel() != null) {
            mobile = data.getUserviewmodel().getMobile();
        }

        if (data.getPurchaseinfo() != null) {
            trialStatus = data.getPurchaseinfo().getTrialstatus();
            // Status and purchased change only when purchase info is present; updateBottomButton,
            // updateSignal and onLinkClicked all read them afterwards.
            status = (data.getPurchaseinfo().getStatus());
            purchased = status == 2;
        }

        if (data.getCoupling() != null) {
            //联动走势
            trendStock1View.setText(data.getCoupling().getCouplingstockname());
            trendCode1View.setText(data.getCoupling().getCouplingstockcode());
            trendValue1View.setText(data.getCoupling().getCouplingprice());
            trendRate1View.setText(data.getCoupling().getCouplingchg());

            trendStock2View.setText(data.getCoupling().getRelationstockname());
            trendCode2View.setText(data.getCoupling().getRelationstockcode());
            trendValue2View.setText(data.getCoupling().getRelationprice());
            trendRate2View.setText(data.getCoupling().getRelationchg());

            //历史组合的股票按钮
            stockName1View.setText(data.getCoupling().getCouplingstockname());
            stockName2View.setText(data.getCoupling().getRelationstockname());
            trendRightView.setText("所属板块：" + data.getCoupling().getIndustryname());
        }

        // Rebuilds history for the tab already selected, so a refresh keeps the user's choice.
        updateHistory(selectedStock);
        updateRateList();
        updateBottomButton();
        // Without a purchase the second stock's name in the signal block is masked and the history
        // name row is hidden.
        if (!purchased) {
            signalNotPurchasedImage.setVisibility(View.VISIBLE);
            signalStockName2View.setText("****");
            historyStockNameLayout.setVisibility(View.GONE);
        } else {
            signalNotPurchasedImage.setVisibility(View.GONE);
            historyStockNameLayout.setVisibility(View.VISIBLE);

            if (stock2TimeData != null) {
                signalStockName2View.setText(stock2TimeData.getStockname());
            }
        }
        // Captured after all rows are bound so the tab scroll targets reflect the filled layout.
        leftLinkTab.getLocationInWindow(historyLocation);
        signalTrackLayout.getLocationInWindow(signalTrackLocation);
    }

    //********************************************************************************************
    //信号分析中的提示
    //********************************************************************************************

    ImageView trendHideImage;

    //记录联动试用的日志
    private void recordTrialClick() {
        // Logs the trial-click event with the fixed value "3".
        NavigationHelper.noOp("quant_try_click", "3");
    }

    /**
     * Returns early unless a promotion is enabled, status is neither 2 nor 3, and the stored
     * response has a promotion with code 200.
     */
    private void handlePromotion() {
        if (1 != promotionState)
            return;
        if (status == 2 || status == 3)
            return;
        if (promotionResponse == null)
            return;
        if (promotionResponse.getPromotion() == null)
            return;
        if (200 != promotionResponse.getCode())
            return;


        String left = promotionResponse.getPromotion().getDurationtext();
        String right = promotionResponse.getPromotion().getPromotiondesc();
    }

    //********************************************************************************************
    //Click事件
    //********************************************************************************************

    @Override
    public void onClick(View view) {
        // No click does anything until detail data has arrived, which also keeps the case branches
        // below from reading a null serviceData.
        if (serviceData == null)
            return;
        switch (view.getId()) {
            case R.id.tv_titleRight:
                NavigationHelper.noOp("quant_pool_click", "");
                // Logs the title-right click and opens the service home with argument 0.
                NavigationHelper.openQuantServiceHome(0);
                break;
            case R.id.go_stock1:
                if (serviceData.getCoupling() != null)
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(serviceData.getCoupling().getCouplingmarket()),
                            serviceData.getCoupling().getCouplinginnercode(), serviceData.getCoupling().getCouplingstockcode(),
                            serviceData.getCoupling().getCouplingstockname(), serviceData.getCoupling().getCouplingmarket());
                break;
            case R.id.go_stock2:
                // Non-buyers are routed through onLinkClicked and stop there; buyers with status 2
                // continue to the login check.
                if (onLinkClicked())
                    return;
                // Stops when the login or bind check returns true, before the stock page is
                // opened.
                if (UserSession.checkLoginOrBindType(this, 1))
                    return;
                if (serviceData.getCoupling() != null)
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(serviceData.getCoupling().getRelationmarket()),
                            serviceData.getCoupling().getRelationinnercode(), serviceData.getCoupling().getRelationstockcode(),
                            serviceData.getCoupling().getRelationstockname(), serviceData.getCoupling().getRelationmarket());
                break;
            case R.id.go_bottom_layout:
            // The overlay shown by the draw broadcast shares the payment path with the bottom
            // button.
            case R.id.hideLayout:
                //立即续订的点击事件
                if (status == 3) {
                    NavigationHelper.noOp("quant_renew_click", "");
                }

                if (serviceData == null) {
                    return;
                }

                if (serviceData.getPurchaseinfo() == null) {
                    return;
                }
                // Starts payment for the course id in the purchase info; no payment runs without
                // that info.
                CoursePayNavigator.payCourse(this, serviceData.getPurchaseinfo().getCourseid(), new PayResultCallBack() {
                    @Override
                    public void onResult(int payType, Object data) {
                    }
                });
                break;
            case R.id.iv_trend_hide:
                onLinkClicked();
                break;
            case R.id.tv_trend_right:
                if (serviceData.getCoupling() != null)
                    AppNavigator.openStockRanking(serviceData.getCoupling().getIndustryid(), serviceData.getCoupling().getIndustryname());
                break;
            case R.id.tv_trend_tips:
                onLinkClicked();
                break;

            case R.id.tv_left_link:
                leftLinkTab.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C17));
                leftLinkTab.setTextColor(getResColor(R.color.C9));

                rightTrackTab.setBackgroundResource(R.drawable.shape_red_edge_3);
                rightTrackTab.setTextColor(getResColor(com.tordevik.trade.R.color.C17));
                // Scrolls to the captured history position, less one score-chart height so the
                // content sits below the top.
                scrollView.scrollTo(0, historyLocation[1] - pointChart.getHeight() * 1);
                break;

            case R.id.tv_right_track:
                rightTrackTab.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C17));
                rightTrackTab.setTextColor(getResColor(R.color.C9));

                leftLinkTab.setBackgroundResource(R.drawable.shape_red_edge_3);
                leftLinkTab.setTextColor(getResColor(com.tordevik.trade.R.color.C17));
                // Scrolls past the signal layout's top by a third of its height.
                scrollView.scrollTo(0, signalTrackLocation[1] + signalTrackLayout.getHeight() * 1 / 3);
                break;

            case R.id.tv_stockname1:
                stockName1View.setTextColor(getResColor(com.tordevik.trade.R.color.C17));
                stockName2View.setTextColor(getResColor(R.color.C4));
                stock1Line.setVisibility(View.VISIBLE);
                stock2Line.setVisibility(View.GONE);
                // Rebuilds history for the first stock and re-captures both scroll targets, since
                // the list height may have changed.
                selectedStock = 0;
                updateHistory(0);
                leftLinkTab.getLocationInWindow(historyLocation);
                signalTrackLayout.getLocationInWindow(signalTrackLocation);
                break;

            case R.id.tv_stockname2:
                stockName2View.setTextColor(getResColor(com.tordevik.trade.R.color.C17));
                stockName1View.setTextColor(getResColor(R.color.C4));
                stock2Line.setVisibility(View.VISIBLE);
                stock1Line.setVisibility(View.GONE);
                selectedStock = 1;
                // Same as the first tab but for the relation stock's history.
                updateHistory(1);
                leftLinkTab.getLocationInWindow(historyLocation);
                signalTrackLayout.getLocationInWindow(signalTrackLocation);
                break;

            //拨打电话
            case R.id.tv_bottom_mobile:
                // Dials only the main number, without the extension shown in the text.
                StockSubscribeUtil.dialPhone(this, serviceData.getTel());
                break;

            //透明蒙层
            case R.id.iv_linktext:
                onLinkClicked();
                break;

            //透明蒙层
            case R.id.iv_signal_nopurchased:
                onLinkClicked();
                break;

            default:
                break;

        }
    }

    //********************************************************************************************
    //Activity的生命周期
    //********************************************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which writes to the title views and scrolls the
        // pull-refresh view.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Sends kline and link-time requests for both stocks, then queues the detail request
        // through refreshData.
        requestTrendKline(initRequest.getInnerCode(), "", "", "");
        requestTrendKline(initRequest.getRelationId(), "", "", "");
        requestLinkTime(initRequest.getInnerCode());
        requestLinkTime(initRequest.getRelationId());
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so that case is caught and the reference cleared either way.
        if (drawReceiver != null) {

            try {
                unregisterReceiver(drawReceiver);
            } catch (IllegalArgumentException e) {
            }
            drawReceiver = null;
        }
        // Drops a detail request still queued; animation ticks are not removed here.
        messageHandler.removeMessages(11112);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering on pause pairs with registering in onResume, so login events are taken
        // only while the screen is in front.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (drawReceiver == null)
            registerDrawReceiver();
        // Registering also delivers a sticky login event posted while the screen was paused.
        EventBus.getDefault().register(this);
    }

    /**
     * Repeats the start-up requests after a login so the data reflects the new session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserLogIn(UserLoginEvent event) {
        requestTrendKline(initRequest.getInnerCode(), "", "", "");
        requestTrendKline(initRequest.getRelationId(), "", "", "");
        requestLinkTime(initRequest.getInnerCode());
        requestLinkTime(initRequest.getRelationId());
        refreshData();
        // Removing the sticky event stops it from being delivered again on the next onResume.
        EventBus.getDefault().removeStickyEvent(event);
    }

    //********************************************************************************************
    //网络相关的方法
    //********************************************************************************************

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void refreshData() {
        requestTime = NavigationHelper.getRefreshIntervalMillis(this);
        // The detail request goes through message 11112, which lets onDestroy cancel one still
        // queued.
        messageHandler.sendEmptyMessage(11112);
    }

    @Override
    protected void updateViewData(int reqno, String result) {

        // The base class sees every response before the branches below.
        super.updateViewData(reqno, result);

        // Submission response: a result of 1 logs the event, refreshes and shows the success
        // dialog; any other result shows the server's message.
        if (reqno == 489) {
            setEnd();
            refreshComplete();
            QuantServiceGuideResponse response = JsonParser.parseNewStringByAli(result, QuantServiceGuideResponse.class);
            if (response == null) {
                return;
            }
            if (response.getResult() == 1) {
                NavigationHelper.noOp("quant_phone_submit", "");
                refreshData();
                new CustomDialog(this, 0, null, false, "您的申请已成功提交！", confirmText, submitTip).show();
            } else
                new CustomDialog(this, 0, null, false, "", response.getMessage()).show();
        } else if (reqno == 541) {
            setEnd();
            refreshComplete();

            // A failed parse leaves serviceData null, which blocks all clicks until a later
            // refresh succeeds.
            serviceData = JsonParser.parseNewStringByAli(result, QuantServiceData.class);
            if (serviceData == null) {
                return;
            }
            // The chart message is queued on the handler rather than run inline, so
            // bindServiceData below has set the state the chart reads before it is built.
            messageHandler.sendEmptyMessage(11115);
            // Binding comes first because requestPromotion needs the purchase info and
            // updateSignal reads purchased.
            bindServiceData(serviceData);
            requestPromotion();
            updateSignal();

            // Logs the status 3 trial event once per process for this activity, using the app-wide
            // class map keyed by the short class name.
            if ((status == 3) && (!MyApplication.instance.classMap.containsKey(getComponentName().getShortClassName()))) {
                //只在首次打开时统计
                recordTrialClick();
                MyApplication.instance.classMap.put(getComponentName().getShortClassName(), true);
            }

        } else if (reqno == 9) {

            StraddleTrendKlineResponse klineResponse = JsonParser.parseNewStringByAli(result, StraddleTrendKlineResponse.class);
            if (klineResponse == null) {
                return;
            }

            if (StringUtils2.isEmptyList(klineResponse.getTimedata())) {
                return;
            }
            // The response is matched to a stock by inner code; a code matching neither is
            // ignored.
            if (initRequest.getInnerCode().equals(klineResponse.getInnercode())) {
                stock1TimeList = klineResponse.getTimedata();
                messageHandler.sendEmptyMessage(11115);
            } else if (initRequest.getRelationId().equals(klineResponse.getInnercode())) {
                stock2TimeList = klineResponse.getTimedata();
                messageHandler.sendEmptyMessage(11115);
            }
        } else if (reqno == 5) {
            QuantLinkTimeData quantLinkTimeData = JsonParser.parseNewStringByAli(result, QuantLinkTimeData.class);
            if (quantLinkTimeData == null) {
                return;
            }

            // A response with an empty inner code matches neither branch and is dropped.
            if (!StringUtils2.isEmptyText(quantLinkTimeData.getInnercode()) && quantLinkTimeData.getInnercode().equals(initRequest.getInnerCode())) {
                stock1TimeData = quantLinkTimeData;
                signalStockName1View.setText(stock1TimeData.getStockname());
                // The update time is taken from the first entry of the time data list.
                signalUpdateTimeView.setText("更新于：" + StringUtils2.formatTime(stock1TimeData.getTimeDataList().get(0).getTimes()));
                // Each stock's data is passed on its own side, with null for the other.
                signalTrackChart.setData(stock1TimeData, null);

            } else if (!StringUtils2.isEmptyText(quantLinkTimeData.getInnercode()) && quantLinkTimeData.getInnercode().equals(initRequest.getRelationId())) {
                stock2TimeData = quantLinkTimeData;
                signalStockName2View.setText(stock2TimeData.getStockname());
                signalTrackChart.setData(null, stock2TimeData);
            }
        } else if (reqno == 548) {

            setEnd();
            refreshComplete();

            // Empty, unparsable, promotion-less or non-200 responses leave promotionState
            // unchanged.
            if (StringUtils2.isEmptyText(result))
                return;
            QuantDKShortResponse response = JsonParser.parseNewStringByAli(result, QuantDKShortResponse.class);
            if (response == null)
                return;
            if (response.getPromotion() == null)
                return;
            if (200 != response.getCode())
                return;

            // An empty promotion key marks no promotion (-1); otherwise the response is kept and
            // handlePromotion is called.
            if (StringUtils2.isEmptyText(response.getPromotion().getPromotionkey()))
                promotionState = -1;
            else {
                promotionState = 1;
                promotionResponse = response;
                promotionShown = true;
                handlePromotion();
            }
        } else if (reqno == 547) {

            setEnd();
            refreshComplete();

            if (StringUtils2.isEmptyText(result))
                return;

            QuantDKShortResponse response = JsonParser.parseNewStringByAli(result, QuantDKShortResponse.class);
            if (response == null)
                return;
            // Clears the found flag so the refresh below requests the promotion again once the
            // detail data is bound.
            promotionShown = false;
            refreshData();
            String left = promotionResponse.getPromotion().getDurationtext();
            String right = promotionResponse.getPromotion().getAppbackground();
        }
    }

    //********************************************************************************************
    //私有类解藕引导页的动作
    //********************************************************************************************

    /**
     * 私有类解藕引导页的动作
     */
    private final class QuantDrawReceiver extends BroadcastReceiver {
        /**
         * Handles the quant_detail_draw action and ignores any other.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("quant_detail_draw".equals(action)) {
                // Without a purchase it starts the finger animation and ripple and shows the
                // tappable payment overlay.
                if (!purchased) {
                    StringUtils2.loadGif(R.drawable.finger_gif, fingerImage);
                    diffuseView.start();
                    hideLayout.setVisibility(View.VISIBLE);
                } else {
                    // The stored flag is 0 until the tip has been shown once; it is then set to 1,
                    // so the bubble appears only once.
                    int what = SharedPreferencesManager.getInt2(AppNavigator.activity, "straddle_detail_tips_first");
                    if (status == 2 && what == 0) {
                        int[] location = new int[2];
                        bubbleImage.getLocationInWindow(location);
                        // The bubble is placed 5 dp left of and 50 dp above the bubble image's
                        // window position.
                        new QuantDropdownPopup(QuantServiceDetailActivity.this, bubbleImage, "", R.drawable.bubble_buy)
                                .show(location[0] - DeviceInfo.dpToPx(5.0F, QuantServiceDetailActivity.this), location[1] - DeviceInfo.dpToPx(50.0F, QuantServiceDetailActivity.this));
                        SharedPreferencesManager.putInt2(AppNavigator.activity, "straddle_detail_tips_first", 1);
                    }
                    // With a purchase the payment overlay is hidden.
                    hideLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
