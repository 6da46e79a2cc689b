/*
 * Shows the chart and quote page for one stock and keeps it in step with request results and live
 * pushes. readIntentExtras fills the stock identity fields (innerCode, stockCode, stockName,
 * stockMarket), and the init methods in initView read them to build the title, tabs, chart and
 * detail-list views. requestData sends a time-share or K-line request through the presenter,
 * chosen by the selected tab; requestChartData sends a page of the detail list; results come back
 * through onData, onDetailFiveData and onBuySellData. While the page is resumed, pushes with code
 * 104 reach onSocketData and update the portrait title, the bid/ask bar and the detail list, or
 * the landscape header. The state shared between these paths is klineType, tab, lastTime,
 * pageRange and stockEntity, and the buy and sell buttons open a quick-trade fragment tagged
 * "tqs".
 */
package com.teldavan.library.ui.stock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.teldavan.library.base.BaseRefreshActivity;
import com.teldavan.library.chart.ChartInfoView;
import com.teldavan.library.data.model.ATStockImageEntity;
import com.talrevel.stock.data.entity.CommonData;
import com.teldavan.library.data.model.DetailFiveData;
import com.talrevel.stock.data.entity.ForeignBuyPageData;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.entity.TradePositionData;
import com.teldavan.library.network.RequestContext;
import com.teldavan.library.utils.SharedPreferencesManager;
import com.norsatra.base.view.IndexView;
import com.norsatra.base.view.TimeImageView;
import com.talrevel.stock.image.basic.WaterLineView;
import com.bramevan.library.factory.RequiresPresenter;
import com.bramevan.library.rxjava.event.ThreadMode;
import com.bramevan.library.widget.CustomPopWindow;
import com.tordevik.trade.ui.component.BrokerPullToRefreshBase;
import com.tordevik.trade.ui.component.BrokerPullToRefreshListView;

import java.util.List;

import app.res3.ArrayRes;
import app.res3.ChartLayouts;
import com.talrevel.stock.R;
import app.res3.DrawableRes;
import app.res3.UserTokenHelper;

import app.quote.display.DeviceInfo;
import app.quote.display.QuoteChartManager;
import app.quote.display.QuoteDisplayDefaults;

import app.util.CommonUtils;
import util.PriceTextHelper;
import app.util.StatusBarUtils;
import app.util.StockFormatter;

import app.trade2.QuoteDetailStockPresenter;
import app.ui.TradeDialogs;
import jalterel.JalteRelFragment;
import quote2.QuoteSocketProxy;
import quote2.QuoteStockData;
import stock.quote.Bar2;
import stock.quote.BarSeries;
import trade.foreign.ForeignTradeHelper;
import eventbus.EventBus;
import eventbus.Subscribe;
import chart.QuoteImageListener;
import listener.QuoteInfo;
import listener.QuoteKLine;
import appinfo.AppInfoProvider;
import chart.ChartConfig;
import androidx.core.content.ContextCompat;
import market.StockCodeUtils;
import json2.JsonParser;

/**
 * 个股详情图表页
 */
@RequiresPresenter(QuoteDetailStockPresenter.class)
public class QuoteDetailStockActivity extends BaseRefreshActivity<QuoteDetailStockPresenter> implements NestedScrollView.OnScrollChangeListener, TabLayout.OnTabSelectedListener, View.OnClickListener, QuoteKLine, QuoteInfo, QuoteImageListener {

    /**
     * K线标签对应的周期类型
     */
    public static final int KL_TYPE[] = {11, 1, 5, 3};

    /**
     * Each index matches the targetId that requestRightsKLine passes to setSelected and to the
     * request: 0 for no rights, 1 for before rights, 2 for after rights.
     */
    private static int[] rightsTabTextIds = {R.id.noRightsText, R.id.beforeRightsText, R.id.afterRightsText};
    /**
     * Each index matches the indicator buttons in onClick (0 vol, 1 macd, 2 kdj, 3 rsi) and the
     * position passed to changeTargetBtn.
     */
    private static int[] indicatorTextIds = {R.id.volText, R.id.macdText, R.id.kdjText, R.id.rsiText};

    protected RelativeLayout titleBackLayout;
    protected LinearLayout titleStockLayout;
    protected TextView titleStockCodeText;
    protected TextView titleStockInfoText;
    protected TextView titleStockNameText;
    protected TextView leftTitleStockTypeText;
    protected TextView titleStockTypeText;
    protected LinearLayout titlePriceLayout;
    private FrameLayout scrollTitleLayout;
    protected TextView titlePriceText;
    protected TextView titleUpDownText;
    protected TextView titleUpDownRateText;
    private TextView tabTitleText;
    private ImageView tabIconView;
    private ListView fiveListView;

    /**
     * Stays null until the first onData call; setCurData and onSocketData read it, and
     * setCurData's catch block absorbs the null case.
     */
    private ATStockImageEntity stockEntity;

    // 行情视图区域
    private RelativeLayout chartContainer;
    private QuoteDetailsTopInfoView topInfoView;
    private ChartInfoView chartInfoView;
    private RelativeLayout  fiveDetailsLayout;

    // 底部购买按钮布局
    private View bottomQuickLayout;

    private RelativeLayout sellBuyLayout;

    private BrokerPullToRefreshListView pullListView;
    private TabLayout chartTabLayout;
    private View targetLayout;
    private TimeImageView timeImageView;
    private ImageView marketSwitchButton;
    private View quoteInfoLayout; // 横屏行情信息布局

    // 五档显示
    private DetailFiveAdapter fiveAdapter;
    /**
     * Landscape header fields. bindQuoteHeader fills them from the loaded entity, setCurData
     * overwrites them for the bar it is given, and onSocketData updates them from pushes.
     */
    private TextView hStockNameText;
    private TextView hStockCodeText;
    private TextView hNewPriceText;
    private TextView hUpDownText;
    private TextView hUpDownRateText;
    private TextView hOpenPriceText;
    private TextView hHighPriceText;
    private TextView hVolText;
    private TextView hLowPriceText;
    private TextView hHsText;
    private TextView hAmplitudeText;
    private TextView buyOneText;
    private TextView sellOneText;
    private TextView buyOnePercentText;
    private TextView buySellPercentText;
    private ProgressBar buySellProgress;
    /**
     * Created lazily on the first empty first page in showFiveDetails and reused after that, so
     * removeHeaderView can find the same instance later.
     */
    private TextView emptyHeaderView;
    /**
     * Inflated by ensureFiveHeader, and only when the list has no header at that moment.
     */
    private View fiveHeaderView;
    private RelativeLayout profitTipsLayout; // 收益提示
    private TextView profitTipsText;

    // 快捷交易
    private TextView buyButton;
    private TextView sellButton;

    // 弹窗
    private CustomPopWindow popWindow;

    // 行情推送
    private QuoteSocketProxy socketSubscriber;

    private final String helpUrl = "https://h5.broker.example/pages/intruduction/index.html";
    /**
     * Set to 0 by the buy button, 1 by the sell button, or parsed from followIsShort;
     * showJalteRelFragment sends it and sends isshort "1" only when it equals 1.
     */
    private int buySellType = 0;
    private SharedPreferencesManager preferences;

    /**
     * Read from the intent; a non-empty value makes applyFollowState open the trade panel once
     * after the first onData.
     */
    private String followIsShort;
    private String followNum;

    // K线状态
    private int timeType = 0;
    /**
     * The period the chart draws. It is set to timeType on tab 0, to a KL_TYPE entry on tabs 1 to
     * 3, and to a popup item's tag from onClick; tab 4 keeps the value the popup chose.
     * QuoteChartManager calls and setCurData branch on it.
     */
    private int klineType;

    /**
     * 2：横屏，1：竖屏
     * 默认竖屏
     */
    protected int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * 股票信息
     */
    private String stockName;
    /**
     * Only readIntentExtras sets these, so they stay null when the intent carries no initRequest.
     */
    private String stockCode;
    private String stockMarket;
    private String innerCode;

    // 分页
    private QuoteDisplayDefaults pageRange = new QuoteDisplayDefaults();
    /**
     * 9 in portrait and 10 in landscape (set in onConfigurationChanged); ensureFiveHeader uses it
     * for the header, so a header inflated earlier keeps its old size.
     */
    public int fiveDetailsTextSize = 9;
    private OpenAccountData openAccountData;
    /**
     * confirmMessage and needConfirm come from onBuySellData; handleBuySellClick reads them, and
     * submitOrder clears needConfirm so the next click skips the dialog.
     */
    private String confirmMessage;
    private boolean needConfirm;
    private boolean resetFiveFlag = false;

    // 当前选中的图表标签
    private int tab = 0;

    /**
     * Sent as the time of K-line requests. It is cleared when the tab or popup period changes so
     * the series starts over, and kept by loadMoreKLine so the request continues from the value
     * given to setLastTime.
     */
    private String lastTime = "";

    /**
     * The response is parsed twice: first as CommonData to check the result code, then as
     * OpenAccountData. A non-zero code or a failed parse keeps the earlier value, which starts as
     * null.
     */
    public void showOpenData(String response) {
        CommonData commonData = JsonParser.parseCommonData(response);
        if (commonData != null && commonData.getResultCode() == 0) {
            openAccountData = JsonParser.parseObject(response, OpenAccountData.class);
        }
    }

    /**
     * Stores the entity before anything else because applyFollowState, and later setCurData and
     * onSocketData, read stockEntity.
     */
    public void onData(ATStockImageEntity entity, BarSeries series) {
        this.stockEntity = entity;

        // Shows the update-success text in the title for one second before the scrolling title
        // returns.
        showUpdateTitle(true);

        titleStockCodeText.setText(nullToEmpty(entity.getOpenStateText()));
        StockMarkHelper.applyMarkLabel(entity, titleStockTypeText, leftTitleStockTypeText);
        titleStockTypeText.setBackgroundResource(DrawableRes.stock_title_stock_type_bg);

        // 标题区行情
        titlePriceText.setText(StockFormatter.stripSign(entity.getNewPrice()));
        titleUpDownText.setText(StockFormatter.nullToDash(entity.getRise()));
        titleUpDownRateText.setText(StockFormatter.nullToDash(entity.getMarkUp()));

        // 顶部信息
        topInfoView.updateStockInfo(21, entity, series);

        // Whatever applyMarkLabel did to the left label, it ends up hidden here; only
        // titleStockTypeText keeps the mark.
        leftTitleStockTypeText.setVisibility(View.GONE);

        // 横屏行情标题
        bindQuoteHeader(entity);

        // 是否可快捷卖出
        if (1 == stockEntity.getIsshortsell()) {
            // The sell button is only made visible here and is not hidden again, so a later entity
            // with another value leaves it showing.
            sellButton.setVisibility(View.VISIBLE);
        }

        // 收益提示
        if (!TextUtils.isEmpty(stockEntity.getDlptitle())) {
            profitTipsLayout.setVisibility(View.VISIBLE);
            profitTipsText.setText(stockEntity.getDlptitle());
        } else {
            profitTipsLayout.setVisibility(View.GONE);
        }

        // Runs after the stock data has arrived so the auto-opened panel has data behind it;
        // followInitialized stops repeat onData calls from opening it again.
        applyFollowState();

        // 行情推送
        connectSocket();

        // 五档可见性检查
        updateFiveVisibility(true);
    }

    /**
     * Picks one of three panel setups from the market and the entitlement flags, then fills the
     * bid/ask bar and detail list whichever branch ran.
     */
    public void onDetailFiveData(DetailFiveData entity, RequestContext context) {
        // Market "7" (and "8", which readIntentExtras maps to "7") without hasUsVipLevel hides
        // the five-level panel and chart side panel.
        if ("7".equals(stockMarket) && !entity.hasUsVipLevel()) {
            // 非VIP -> 无五档
            updateFiveVisibility(false);
            // Hides the bid/ask bar and turns off the chart side panel before the chart is relaid
            // out, so the redraw uses the reduced layout.
            sellBuyLayout.setVisibility(View.GONE);
            QuoteChartManager.getInstance().refreshDelayed(klineType);
            QuoteChartManager.getInstance().setShowPanel(false);
            QuoteChartManager.getInstance().requestLayoutAll();
            QuoteChartManager.getInstance().updateToggleButton(marketSwitchButton, klineType, stockMarket);
        } else if (StockCodeUtils.needsLevel2(stockMarket) && !entity.isCanviewLevel2()) {
            // 无Level2权限 -> 无五档
            QuoteChartManager.getInstance().setLandscape(false);
            QuoteChartManager.getInstance().setShowPanel(false);
            sellBuyLayout.setVisibility(View.GONE);
            updateFiveVisibility(false);
            marketSwitchButton.setVisibility(View.GONE);
            QuoteChartManager.getInstance().refreshDelayed(klineType);
            QuoteChartManager.getInstance().requestLayoutAll();
            QuoteChartManager.getInstance().updateToggleButton(marketSwitchButton, klineType, stockMarket);
            // 强制不接收推送
            getPresenter().cancelRequest(5);
            // Cancels the pending presenter requests with ids 5 and 6, which the full-permission
            // branch leaves running.
            getPresenter().cancelRequest(6);
            // 非Level2提示
            if (StockCodeUtils.showsLevel2Warning(stockMarket)) {
                // checkLevel2Confirm also ignores an empty warning, so only a non-empty one can
                // trigger its once-per-token step.
                if (entity.getLevel2warning() != null) {
                    checkLevel2Confirm(entity.getLevel2warning());
                }
            }
        } else {
            // The bid/ask bar is shown only in portrait with a non-empty five list; otherwise its
            // visibility is left as it was.
            if (!entity.getFiveList().isEmpty()
                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                sellBuyLayout.setVisibility(View.VISIBLE);
            }

            // The three chart flags come straight from the entitlement booleans, so permissions
            // can switch the chart layout off again after an earlier call switched it on.
            QuoteChartManager.getInstance().setLandscape(entity.isCanviewLevel2());
            QuoteChartManager.getInstance().setShowPanel(entity.hasUsVipLevel());
            QuoteChartManager.getInstance().setShowIndex(entity.hasHkVipLevel());

            QuoteChartManager.getInstance().refreshDelayed(klineType);
            QuoteChartManager.getInstance().requestLayoutAll();
            QuoteChartManager.getInstance().updateToggleButton(marketSwitchButton, klineType, stockMarket);

            updateFiveVisibility(true);
        }

        // This runs after every branch, so the bid/ask text is filled even when the panel was just
        // hidden.
        List<TradePositionData> fiveList = entity.getFiveList();
        if (!fiveList.isEmpty()) {
            TradePositionData td = fiveList.get(0);
            // The bid price goes in parentheses after the label, and the whole formatted string
            // then passes through stripSign again; the ask line is built the same way.
            String buyOneStr = "(" + StockFormatter.stripSign(td.getBidp()) + ")";
            buyOneText.setText(StockFormatter.stripSign(String.format("买一%s ", buyOneStr)));
            String sellOneStr = "(" + StockFormatter.stripSign(td.getAskp()) + ")";
            sellOneText.setText(StockFormatter.stripSign(String.format("卖一%s ", sellOneStr)));

            if (entity.getBuyratio() != null && entity.getSellratio() != null) {
                buyOnePercentText.setText(entity.getBuyratio());
                buySellPercentText.setText(entity.getSellratio());
                // Drops the percent sign, scales by 100 and truncates: "45.5%" becomes 45.5, then
                // 4550. Text that is not numeric throws NumberFormatException, which nothing here
                // catches.
                buySellProgress.setProgress((int) (Double.valueOf(entity.getBuyratio().replace("%", "")) * 100));
                buySellProgress.setSecondaryProgress((int) (Double.valueOf(entity.getSellratio().replace("%", "")) * 100));
            }
        }

        // Hands the detail rows to showFiveDetails, which also handles the empty-page case.
        showFiveDetails(entity);
    }

    /**
     * A null entity keeps the previous confirm message and flag.
     */
    public void onBuySellData(ForeignBuyPageData entity) {
        if (entity != null) {
            confirmMessage = entity.getConfirmmsg();
            needConfirm = entity.getNeedConfirm();
        }
    }

    // ====== BaseRefreshActivity Abstract Methods ======

    @Override
    protected int getLayoutId() {
        return ChartLayouts.activity_quote_detail_dt;
    }

    @Override
    protected void refreshAll() {
        // Pull-to-refresh reloads the current detail-list page and the current chart, and
        // reconnects the push socket if it has dropped.
        requestChartData();
        requestData();
        connectSocket();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // requestStockInfo needs nothing from the intent, so it can run before readIntentExtras.
        requestStockInfo();

        // 从 Intent 获取传递的股票数据
        readIntentExtras();

        // These have to run after readIntentExtras: initTitleBar, initTopInfo and initChartViews
        // read stockName, stockCode, stockMarket and innerCode. initToolbar also has to come
        // before initChartViews, because initChartInfo anchors to toolbar.
        initToolbar();
        initTitleBar();
        initTopInfo();
        initTabs();
        initChartViews();

        // The inherited refreshLayout is assigned only now. onListTouch and showFiveDetails use
        // it, and they run later, on touch or on a result.
        refreshLayout = findViewById(R.id.refreshLayout);

        // Runs last; besides binding the buttons it sends the follow-info request when the user is
        // logged in.
        initTradeButtons();
    }

    @Override
    protected void requestData() {
        // Reads the tab position from the layout rather than the tab field, which only
        // refreshChartViews updates.
        int tab = chartTabLayout.getSelectedTabPosition();
        RequestContext context = new RequestContext();

        // Tab 0 is the time-share view; it resets klineType to the timeType from the intent, so
        // later chart calls see the time-share type.
        if (tab == 0) {
            // 分时模式
            klineType = timeType;
            context.setRequestID(StockMarkHelper.toStockType(stockMarket));
            context.setInnerCode(innerCode);
            context.setTimeType(timeType);
            context.setDeviceId(UserTokenHelper.getDeviceId());
            context.setStrictDevice(1);
            context.setAuto(0);
        } else {
            // K线数据
            getPresenter().cancelRequest(StockMarkHelper.toMarkCode(stockMarket));
            // Cancels the pending detail-list and time-share requests before the K-line request is
            // sent, so their responses don't arrive in the middle of the K-line load.
            getPresenter().cancelRequest(StockMarkHelper.toStockType(stockMarket));
            context.setRequestID(StockMarkHelper.toMarketType(stockMarket));
            context.setInnerCode(innerCode);

            // Tab 4 keeps the period chosen from the popup. Tabs 1 to 3 index KL_TYPE with tab -
            // 1; for example, tab 2 gives KL_TYPE[1], which is 1.
            if (tab == 4) {
                // klineType stays the same
            } else if (tab >= 1 && tab - 1 < KL_TYPE.length) {
                klineType = KL_TYPE[tab - 1];
            }

            // An empty lastTime starts the series from scratch; a value from setLastTime carries
            // on from there when loadMoreKLine calls back.
            context.setTime(lastTime);
            context.setTimeType(klineType);
            context.setCapability(240);
            context.setType(1);
        }

        // Both branches end in this one presenter call; the request id set above decides which
        // kind of data the request fetches.
        getPresenter().initRequest(context);
    }

    // ====== TabLayout ======

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting the menu tab reopens the period popup below its custom view, with the icon
        // tinted as active.
        if (tab.getPosition() == 4) {
            tabIconView.setColorFilter(ContextCompat.getColor(this, R.color.color_blue_link));
            popWindow.showAsDropDown(tab.getCustomView());
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selecting the menu tab only opens the popup; no data is requested until a popup item is
        // clicked in onClick.
        if (tab.getPosition() == 4) {
            tabIconView.setColorFilter(ContextCompat.getColor(this, R.color.C13));
            popWindow.showAsDropDown(tab.getCustomView());
        } else {
            // The loading indicator appears at once, and the request runs 300 ms later on the tab
            // layout's message queue.
            getTipsHelper().showLoading(true);
            // 300ms延时
            chartTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clears lastTime so the new tab's series is not continued from the old one,
                    // then resets the menu tab's label and icon because another tab is now active.
                    lastTime = "";
                    requestData();
                    tabTitleText.setText("分钟");
                    tabIconView.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_c6));
                    // Calls refreshChartViews, which also copies the new tab position into the tab
                    // field that updateFiveVisibility and requestRightsKLine read.
                    refreshChartViews();
                }
            }, 300);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    // ====== Scroll Change ======

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Passes the vertical scroll offset to chartInfoView.
        chartInfoView.setScrollViewSlideY(scrollY);
    }

    // ====== Socket Push ======

    @Subscribe(code = 104, threadMode = ThreadMode.MAIN_THREAD)
    public void onSocketData(QuoteStockData data) {
        // This local shadows the orientation field and reads the current configuration directly.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Title and top-info updates wait until onData has loaded an entity with a price.
            if (stockEntity != null && !CommonUtils.isEmpty(stockEntity.getNewPrice())
                    && !CommonUtils.isEmpty(stockEntity.getNewPrice())) {
                // The compact title price row is updated only while it is visible and already
                // holds text; otherwise the push goes to the top info view.
                if (titlePriceLayout.getVisibility() == View.VISIBLE
                        && !CommonUtils.isEmpty(titlePriceText.getText().toString())) {
                    // 标题信息
                    PriceTextHelper.setPrice(titlePriceText, StockFormatter.stripSign(data.getNewPrice()));
                    PriceTextHelper.setUpDown(titleUpDownText, StockFormatter.nullToDash(data.getUpdown()));
                    PriceTextHelper.setUpDownRate(titleUpDownRateText, StockFormatter.nullToDash(data.getUpdownRate()));
                } else {
                    // 普通行情
                    topInfoView.updateQuoteSnapshot(data);
                }
            }

            // Same bid/ask formatting as onDetailFiveData, except that the ratios are not checked
            // for null before the percent sign is removed.
            List<TradePositionData> fiveList = data.getFiveList();
            if (!fiveList.isEmpty()) {
                TradePositionData td = fiveList.get(0);
                String buyOneStr = "(" + StockFormatter.stripSign(td.getBidp()) + ")";
                buyOneText.setText(StockFormatter.stripSign(String.format("买一%s ", buyOneStr)));
                String sellOneStr = "(" + StockFormatter.stripSign(td.getAskp()) + ")";
                sellOneText.setText(StockFormatter.stripSign(String.format("卖一%s ", sellOneStr)));
                buyOnePercentText.setText(data.getBuyRatio());
                buySellPercentText.setText(data.getSellRatio());
                buySellProgress.setProgress((int) (Double.valueOf(data.getBuyRatio().replace("%", "")) * 100));
                buySellProgress.setSecondaryProgress((int) (Double.valueOf(data.getSellRatio().replace("%", "")) * 100));
            }

            // 更新成交明细
            if (data.getDetailsList() != null
                    && data.getDetailsList().size() > 0
                    && fiveAdapter != null
                    && fiveListView.getVisibility() == View.VISIBLE
                    && 19 == pageRange.maxCount
                    && fiveAdapter.getCount() > 0) {
                // Live rows are inserted only while pageRange.maxCount is 19, the value
                // pageBackward sets at the low end, so pushes don't touch later pages. Each row
                // goes in at index 0, which reverses the pushed order: pushing [a, b] leaves b
                // above a.
                for (TradePositionData bean : data.getDetailsList()) {
                    fiveAdapter.insertItem(bean, 0, true);
                }
                fiveAdapter.notifyDataSetChanged();
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // While timeImageView.isDrawIndexLine() is true the landscape header and list are not
            // changed by pushes; setCurData writes the same header fields.
            if (!timeImageView.isDrawIndexLine()) {
                if (stockEntity != null && !CommonUtils.isEmpty(stockEntity.getMarkUp())
                        && !CommonUtils.isEmpty(hNewPriceText.getText().toString())) {
                    hNewPriceText.setTextColor(StockFormatter.colorForValue(data.getUpdown()));
                    hUpDownText.setTextColor(StockFormatter.colorForValue(data.getUpdown()));
                    hUpDownRateText.setTextColor(StockFormatter.colorForValue(data.getUpdownRate()));

                    PriceTextHelper.setPrice(hNewPriceText, StockFormatter.stripSign(data.getNewPrice()));
                    PriceTextHelper.setUpDown(hUpDownText, StockFormatter.nullToDash(data.getUpdown()));
                    PriceTextHelper.setUpDownRate(hUpDownRateText, StockFormatter.nullToDash(data.getUpdownRate()));
                    PriceTextHelper.setHigh(hVolText, StockFormatter.stripSign(data.getHighestPrice()));
                    PriceTextHelper.setLow(hLowPriceText, StockFormatter.stripSign(data.getLowestPrice()));
                    PriceTextHelper.setRate(hHsText, data.getUpdownRate());
                }

                if (data.getDetailsList().size() > 0 && fiveAdapter != null && fiveAdapter.getCount() > 0) {
                    if (fiveListView.getVisibility() == View.VISIBLE
                            && 19 == pageRange.maxCount) {
                        if (data.getDetailsList() != null && data.getDetailsList().size() > 0) {
                            for (TradePositionData bean : data.getDetailsList()) {
                                fiveAdapter.insertItem(bean, 0, true);
                            }
                        }
                    }
                }
            }
        }
    }

    // ====== CurData from TimeImageView ======

    @Override
    public void setCurData(Bar2 data, int position, BarSeries series) {
        // Formats one bar for the info view in portrait or the landscape header; a null bar is
        // ignored.
        if (data == null) return;

        try {
            // Prices arrive as longs, and formatFixed turns each one into text using the point
            // count from stockEntity.getPoint().
            int pointNum = stockEntity.getPoint();
            // klineType 0, 18, 22 and 23 take the shorter branch, which measures against the
            // entity's last close; every other type uses the bar's own preClose and also shows
            // open, high and low.
            if (klineType != 0 && klineType != 18 && klineType != 22 && klineType != 23) {
                long high = data.getHigh();
                long close = data.getClose();
                long open = data.getOpen();
                long low = data.getLow();
                long pre_close = data.getPreClose();
                long vol = data.getVol();
                long amount = data.getTurnover();
                // The change is close minus the previous close in the same raw units, and its sign
                // picks the text colour in landscape.
                long spread = close - pre_close;
                int up = (int) (spread);
                String highStr = StockFormatter.formatFixed(high, pointNum);
                String closeStr = StockFormatter.formatFixed(close, pointNum);
                String openStr = StockFormatter.formatFixed(open, pointNum);
                String lowStr = StockFormatter.formatFixed(low, pointNum);
                String updownStr = StockFormatter.formatFixed(up, pointNum);
                String preStr = StockFormatter.formatFixed(pre_close, pointNum);
                // Integer arithmetic: close 10500 and pre_close 10000 give 500 * 100 * 1000 /
                // 10000 = 5000 for formatPercent. A pre_close of 0 throws ArithmeticException, and
                // the catch below absorbs it.
                String upRate = StockFormatter.formatPercent(spread * 100 * 1000 / pre_close, true);
                // Unless isRawVolumeMarket is true, volume is reduced by integer division to vol /
                // 100 plus roundingDigit(vol / 10). For example, vol 12345 gives 123 plus
                // roundingDigit(1234).
                String volStr = StockFormatter.formatVolume(!StockCodeUtils.isRawVolumeMarket(stockMarket)
                        ? vol / 100 + StockFormatter.roundingDigit(vol / 10) : vol);
                StockFormatter.formatVolume(amount);

                // In portrait, chartInfoView formats the bar itself, so the strings built above
                // are used only by the landscape path.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    chartInfoView.updateInfo(stockEntity, data, position, series, klineType);
                } else {
                    hNewPriceText.setTextColor(StockFormatter.colorForChange(up));
                    hNewPriceText.setText(StockFormatter.stripSign(closeStr));
                    hUpDownText.setTextColor(StockFormatter.colorForChange(up));
                    hUpDownText.setText(StockFormatter.nullToDash(updownStr));
                    hUpDownRateText.setTextColor(StockFormatter.colorForChange(up));
                    hUpDownRateText.setText(upRate);

                    hVolText.setText(StockFormatter.stripSign(highStr));
                    hOpenPriceText.setText(StockFormatter.stripSign(openStr));
                    hHighPriceText.setText(StockFormatter.stripSign(preStr));
                    hLowPriceText.setText(StockFormatter.stripSign(lowStr));

                    hHsText.setText(upRate);
                    hAmplitudeText.setText(StockFormatter.nullToDash(volStr));
                }
            } else {
                long close = data.getClose();
                // The previous close comes from stockEntity, so every bar in these types is
                // measured against the same close.
                long pre_close = stockEntity.lastClosePrice();
                long vol = data.getVol();
                long spread = (close - pre_close);
                int up = (int) (spread);
                long amount = data.getTurnover();
                String closeStr = StockFormatter.formatFixed(close, pointNum);
                String updownStr = StockFormatter.formatFixed(up, pointNum);
                String upRate = StockFormatter.formatPercent(spread * 100 * 1000 / pre_close, true);

                // The same volume reduction as in the other branch, with the two terms in the
                // opposite order.
                if (!StockCodeUtils.isRawVolumeMarket(stockMarket)) {
                    vol = StockFormatter.roundingDigit(vol / 10) + vol / 100;
                }
                String volStr = StockFormatter.formatVolume(vol);
                StockFormatter.formatVolume(amount);
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    chartInfoView.updateInfo(stockEntity, data, position, series, klineType);
                } else {
                    hNewPriceText.setTextColor(StockFormatter.colorForChange(up));
                    hNewPriceText.setText(StockFormatter.stripSign(closeStr));
                    hUpDownText.setTextColor(StockFormatter.colorForChange(up));
                    hUpDownText.setText(StockFormatter.nullToDash(updownStr));
                    hUpDownRateText.setTextColor(StockFormatter.colorForChange(up));
                    hUpDownRateText.setText(upRate);

                    hHsText.setText(upRate);
                    hAmplitudeText.setText(StockFormatter.nullToDash(volStr));
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a null stockEntity before onData or a zero previous close,
            // is printed and the header keeps its earlier text.
            e.printStackTrace();
        }
    }

    @Override
    public void cancelInfoData() {
        // Hides the touch info when the chart ends a selection.
        chartInfoView.hideTouchInfo();
    }

    @Override
    public void changeTargetBtn(int targetPos) {
        // A negative position is clamped to 0, which highlights the vol label.
        setSelected(QuoteDetailStockActivity.this, targetPos < 0 ? 0 : targetPos, indicatorTextIds);
    }

    @Override
    public void loadMoreKLine() {
        // Paging the K-line further back reuses requestData with the lastTime already set through
        // setLastTime.
        requestData();
    }

    // ====== OnClick Handler ======

    @Override
    public void onClick(View v) {
        // One listener serves the landscape close button, the indicator and rights buttons, the
        // buy and sell buttons and the popup menu items.
        int i = v.getId();
        if (i == R.id.hQuoteCloseBtn) {
            goBack();
        } else if (i == R.id.marketSwitchBtn) {
            // The detail panel is first set from ChartConfig.fiveVisible, the chart is toggled,
            // and then updateFiveVisibility(true) recomputes visibility from the tab and
            // klineType.
            updateFiveVisibility(ChartConfig.fiveVisible);
            QuoteChartManager.getInstance().toggleExpand(klineType);
            updateFiveVisibility(true);
        } else if (i == R.id.volBtn) {
            setSelected(QuoteDetailStockActivity.this, 0, indicatorTextIds);
            // Indicator index i selects draw target i + 2, from vol (0 gives 2) to rsi (3 gives
            // 5).
            timeImageView.setDrawTarget(2);
        } else if (i == R.id.macdBtn) {
            setSelected(QuoteDetailStockActivity.this, 1, indicatorTextIds);
            timeImageView.setDrawTarget(3);
        } else if (i == R.id.kdjBtn) {
            setSelected(QuoteDetailStockActivity.this, 2, indicatorTextIds);
            timeImageView.setDrawTarget(4);
        } else if (i == R.id.rsiBtn) {
            setSelected(QuoteDetailStockActivity.this, 3, indicatorTextIds);
            timeImageView.setDrawTarget(5);
        } else if (i == R.id.noRightsBtn) {
            // requestRightsKLine highlights the matching rights label itself before it sends the
            // request.
            requestRightsKLine(0);
        } else if (i == R.id.beforeRightsBtn) {
            requestRightsKLine(1);
        } else if (i == R.id.afterRightsBtn) {
            setSelected(QuoteDetailStockActivity.this, 2, rightsTabTextIds);
            requestRightsKLine(2);
        } else if (i == R.id.btn_buy) {
            // Buy sets 0 and sell sets 1, and both then go through the same login and confirmation
            // check.
            buySellType = 0;
            handleBuySellClick();
        } else if (i == R.id.btn_sell) {
            buySellType = 1;
            handleBuySellClick();
        } else if (i == R.id.tv_marker_menu1
                || i == R.id.tv_marker_menu2
                || i == R.id.tv_marker_menu3) {
            // Each popup item carries its K-line period as its tag; Integer.valueOf needs that tag
            // to be a numeric string, or it throws NumberFormatException.
            getTipsHelper().showLoading(true);
            // The menu tab label takes the chosen item's text, which undoes the "分钟" label set in
            // onTabSelected.
            tabTitleText.setText(((TextView) v).getText());
            lastTime = "";
            klineType = Integer.valueOf(String.valueOf(v.getTag()));
            requestData();
            popWindow.dismiss();
            // 刷新图表视图
            refreshChartViews();
        }
    }

    // ====== Configuration Changed ======

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The orientation field is updated first because switchScreenFlag, goBack and setCurData
        // all read it.
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        switchScreenFlag(orientation);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (refreshLayout != null) {
                // Pull-to-refresh is disabled in landscape and enabled again in portrait.
                refreshLayout.setEnabled(false);
            }
            // toggleJalteRelFragment(true) hides the fragment. The flag means landscape, not
            // visibility.
            toggleJalteRelFragment(true);
            // 横屏
            toolbar.setVisibility(View.GONE);
            topInfoView.setVisibility(View.GONE);
            bottomQuickLayout.setVisibility(View.GONE);
            timeImageView.setHorizontalBoo(true);
            quoteInfoLayout.setVisibility(View.VISIBLE);
            // The switch button's top margin is 40 in landscape and 20 in portrait.
            QuoteChartManager.getInstance().setTopMargin(marketSwitchButton, 40.0F);

            // The landscape detail text size goes to the adapter now if it exists; a header
            // inflated later picks it up from the field.
            fiveDetailsTextSize = 10;
            timeImageView.setHorizontalBoo(true);
            // Only the label colours are reset here (before-rights and vol); no data request is
            // sent.
            setSelected(QuoteDetailStockActivity.this, 1, rightsTabTextIds);
            setSelected(QuoteDetailStockActivity.this, 0, indicatorTextIds);
            if (fiveAdapter != null) {
                fiveAdapter.setTextSize(fiveDetailsTextSize);
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            if (refreshLayout != null) {
                refreshLayout.setEnabled(true);
            }
            // Shows the tagged fragment again if it is added, even if goBack had hidden it before
            // the rotation.
            toggleJalteRelFragment(false);
            toolbar.setVisibility(View.VISIBLE);
            topInfoView.setVisibility(View.VISIBLE);
            bottomQuickLayout.setVisibility(View.VISIBLE);
            QuoteChartManager.getInstance().setTopMargin(marketSwitchButton, 20.0F);
            quoteInfoLayout.setVisibility(View.GONE);
            timeImageView.setHorizontalBoo(false);
            QuoteChartManager.getInstance().setVisibilityForType(targetLayout, klineType);
            fiveDetailsTextSize = 9;
            if (fiveAdapter != null) {
                fiveAdapter.setTextSize(9);
            }
        }
        // These three calls run for both orientations so the chart redraws with the new draw type.
        QuoteChartManager.getInstance().setDrawType(orientation);
        QuoteChartManager.getInstance().refreshDelayed(klineType);
        QuoteChartManager.getInstance().setVisibilityForType(targetLayout, klineType);
    }

    @Override
    protected void onDestroy() {
        // QuoteChartManager is reached through getInstance() and is not owned by this page, so its
        // quote view and flags are reset here before the next page uses it.
        super.onDestroy();

        QuoteChartManager.getInstance().hideQuote();
        QuoteChartManager.getInstance().resetFlags();

        // The socket is disconnected and the reference cleared, so a late connectSocket call
        // starts from scratch.
        if (socketSubscriber != null) {
            socketSubscriber.disconnect();
        }
        socketSubscriber = null;
    }

    @Override
    public void onResume() {
        // onPause clears socketSubscriber, so after a pause this normally takes the connectSocket
        // path; the heartbeat-and-subscribe path applies only to a proxy that is still connected.
        super.onResume();
        if (socketSubscriber != null && socketSubscriber.isConnected()) {
            socketSubscriber.heartbeat();
            socketSubscriber.subscribe();
        } else {
            connectSocket();
        }
        // The pushes reach onSocketData while the page is in front.
        EventBus.getDefault().register(this);
        // 更新行情
        requestData();
    }

    @Override
    public void onPause() {
        // Tears down the push socket, stops event delivery, and cancels the time-share and
        // detail-list requests while the page is hidden.
        super.onPause();
        if (socketSubscriber != null) {
            socketSubscriber.unsubscribe();
            socketSubscriber.disconnect();
            socketSubscriber = null;
        }
        EventBus.getDefault().unregister(this);
        // 取消行情请求
        getPresenter().cancelRequest(StockMarkHelper.toStockType(stockMarket));
        // This cancels the id that requestChartData uses; the line above cancels the time-share
        // request id.
        getPresenter().cancelRequest(StockMarkHelper.toMarkCode(stockMarket));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through goBack and is consumed, so landscape turns into portrait
        // instead of closing the page.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ====== Public Getters/Setters ======

    public void setLastTime(String lastTime) {
        // Sets the time that the next K-line request continues from; requestData sends it and
        // resets to "" on tab or period change.
        this.lastTime = lastTime;
    }

    // ====== Update Title ======

    public void showUpdateTitle(boolean isUpdated) {
        // Builds either "个股行情更新成功" or "个股行情更新失败" and shows it in place of the scrolling title for
        // 1000 ms; each call posts its own restore runnable.
        StringBuilder sb = new StringBuilder();
        sb.append("个股");
        if (isUpdated) {
            sb.append("行情更新成功");
        } else {
            sb.append("行情更新失败");
        }
        titleStockInfoText.setText(sb.toString());

        scrollTitleLayout.setVisibility(View.GONE);
        titleStockInfoText.setVisibility(View.VISIBLE);
        final Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                showTitleStock();
            }
        };
        titleStockInfoText.postDelayed(refreshRunnable, 1000);
    }

    // ====== Screen Flag ======

    public void switchScreenFlag(int orientation) {
        // Landscape turns on full-screen window flags, and any other orientation clears them.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // ====== Private Helper Methods ======

    private String nullToEmpty(String value) {
        // Keeps a null open-state text from reaching setText.
        return value == null ? "" : value;
    }

    /**
     * 初始化图表和五档视图控件
     */
    private void initChartViews() {
        // ChartConfig is initialised before the chart views and QuoteChartManager read it.
        ChartConfig.init();

        chartContainer = findViewById(R.id.imageLayout);
        FrameLayout chartFrame = findViewById(R.id.frame_layout);
        WaterLineView framework = findViewById(R.id.waterLineView);
        timeImageView = findViewById(R.id.timeImageView);
        IndexView indexImage = findViewById(R.id.indexView);

        // 设置边框颜色（根据主题）
        framework.setBorderColor(AppInfoProvider.getThemeConfig().getSkinMode() == 1 ? 0xFF12141C : 0xFFECF0F4);
        // Both chart frames share the theme border: skin mode 1 picks the darker value, and any
        // other mode picks the lighter one.
        timeImageView.setBorderColor(AppInfoProvider.getThemeConfig().getSkinMode() == 1 ? 0xFF12141C : 0xFFECF0F4);

        // Links the index view to the time chart and registers this activity as the chart's
        // callback target for setCurData, cancelInfoData, changeTargetBtn and loadMoreKLine.
        timeImageView.setQuoteIndexLine(indexImage);
        timeImageView.setNorsaTraEvent(this);

        // 加载设备信息并初始化图表管理器
        DeviceInfo.loadDeviceInfo(this);
        // The manager needs stockMarket here, which is why readIntentExtras has to run earlier.
        QuoteChartManager.getInstance().bindViews(chartContainer, chartFrame, this, this, timeImageView, framework, indexImage, stockMarket);
        // The first display uses the timeType from the intent.
        QuoteChartManager.getInstance().initDisplay(timeType, this);
        setTipView(chartContainer);
        // 横竖屏切换按钮
        marketSwitchButton = findViewById(R.id.marketSwitchBtn);
        marketSwitchButton.setOnClickListener(this);

        // The detail views are built before the target buttons and the info view;
        // initFiveDetailViews also sends the first detail-list request.
        initFiveDetailViews();
        initTargetButtons();

        // 行情信息视图初始化
        initChartInfo();
    }

    /**
     * 初始化五档明细布局
     */
    private void initFiveDetailViews() {
        // pullListView wraps fiveListView; paging is driven by its refresh callbacks, not by the
        // page's refresh layout.
        fiveDetailsLayout = findViewById(R.id.fiveDetailsLayout);
        pullListView = findViewById(R.id.pullListView);
        pullListView.setBackgroundResource(R.color.transparent);

        fiveListView = pullListView.getRefreshableView();
        fiveListView.setSelector(R.color.transparent);

        // skinMode is inherited from the base activity; mode 1 uses the window background colour.
        if (skinMode == 1) {
            fiveListView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWindowBackground));
        } else {
            fiveListView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
        }
        fiveListView.setCacheColorHint(Color.TRANSPARENT);
        fiveListView.setDividerHeight(0);
        fiveListView.setVerticalScrollBarEnabled(false);
        fiveListView.setScrollingCacheEnabled(false);
        fiveListView.getDrawingCache(false);
        fiveListView.setVerticalFadingEdgeEnabled(false);
        fiveListView.setFooterDividersEnabled(false);

        // Pull-up loading is off and scroll loading is on. stopFiveLoading switches scroll loading
        // off after an empty page, and stopFiveRefresh switches it back on.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        pullListView.setLastUpdatedLabel("");
        // Pulling down moves to the previous page through pageBackward, and scrolling up to load
        // moves to the next through pageForward.
        pullListView.setOnRefreshListener(new BrokerPullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(BrokerPullToRefreshBase<ListView> refreshView) {
                pageBackward();
            }

            @Override
            public void onPullUpToRefresh(BrokerPullToRefreshBase<ListView> refreshView) {
                pageForward();
            }
        });

        // Sends list touches to onListTouch, which toggles the page refresh layout while the list
        // is being dragged.
        fiveListView.setOnTouchListener((view, event) -> {
            return onListTouch(view, event);
        });

        // 初始请求
        requestChartData();

        // 五档委托
        buyOneText = findViewById(R.id.tv_buy_one);
        // These are the bid/ask bar views that onDetailFiveData and onSocketData fill.
        buyOnePercentText = findViewById(R.id.tv_buy_one_per);
        sellOneText = findViewById(R.id.tv_sell_one);
        buySellPercentText = findViewById(R.id.tv_buy_sell_per);
        buySellProgress = findViewById(R.id.progressbar_updown);

        if (AppInfoProvider.getThemeConfig().getSkinMode() == 1) {
            buySellProgress.setBackgroundResource(R.color.C9);
        } else {
            buySellProgress.setBackgroundResource(R.color.C9_skin_night);
        }
    }

    /**
     * 初始化指标/复权等目标按钮
     */
    private void initTargetButtons() {
        // QuoteChartManager.setVisibilityForType decides when targetLayout shows, based on
        // klineType.
        targetLayout = findViewById(R.id.targetLayout);
        RelativeLayout vol = findViewById(R.id.volBtn);
        RelativeLayout macd = findViewById(R.id.macdBtn);
        RelativeLayout kdj = findViewById(R.id.kdjBtn);
        RelativeLayout rsi = findViewById(R.id.rsiBtn);
        RelativeLayout noRights = findViewById(R.id.noRightsBtn);
        RelativeLayout beforeRights = findViewById(R.id.beforeRightsBtn);
        RelativeLayout afterRights = findViewById(R.id.afterRightsBtn);

        vol.setOnClickListener(this);
        macd.setOnClickListener(this);
        kdj.setOnClickListener(this);
        rsi.setOnClickListener(this);
        noRights.setOnClickListener(this);
        beforeRights.setOnClickListener(this);
        afterRights.setOnClickListener(this);
    }

    /**
     * 绑定横屏行情标题数据
     */
    private void bindQuoteHeader(ATStockImageEntity entity) {
        // The name and code come from the intent; the prices and colours come from the entity.
        StockCodeUtils.setStockName(stockName, hStockNameText);
        hStockCodeText.setText(stockCode);
        hNewPriceText.setTextColor(StockFormatter.colorForValue(entity.getMarkUp()));
        hNewPriceText.setText(StockFormatter.stripSign(entity.getNewPrice()));
        hUpDownText.setTextColor(StockFormatter.colorForValue(entity.getRise()));
        hUpDownText.setText(StockFormatter.nullToDash(entity.getRise()));
        String upDownRate = entity.getMarkUp();
        hUpDownRateText.setTextColor(StockFormatter.colorForValue(upDownRate));
        hUpDownRateText.setText(StockFormatter.nullToDash(upDownRate));
        // Rate text longer than nine characters is shrunk to size 12; a later shorter value keeps
        // that size.
        if (upDownRate != null && upDownRate.length() > 9) {
            hUpDownRateText.setTextSize(12);
        }
        hOpenPriceText.setText(StockFormatter.stripSign(entity.getOpenPrice()));
        hVolText.setText(StockFormatter.stripSign(entity.getHighPrice()));
        hHighPriceText.setText(StockFormatter.stripSign(entity.lastClosePriceStr()));
        hLowPriceText.setText(StockFormatter.stripSign(entity.getLowPrice()));
        hHsText.setText(StockFormatter.nullToDash(entity.getMarkUp()));
        hAmplitudeText.setText(StockFormatter.nullToDash(entity.getTotalVol()));
    }

    /**
     * 初始化交易按钮
     */
    private void initTradeButtons() {
        // Both buttons route through onClick to handleBuySellClick.
        buyButton = findViewById(R.id.btn_buy);
        sellButton = findViewById(R.id.btn_sell);

        buyButton.setOnClickListener(this);
        sellButton.setOnClickListener(this);

        // requestFollowInfo returns at once when the user is not logged in.
        requestFollowInfo();
    }

    /**
     * 读取 Intent 传递的股票信息
     */
    private void readIntentExtras() {
        // A missing intent, missing extras or missing initRequest leaves every stock field null.
        Intent intent = getIntent();
        if (intent == null) return;
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;

        RequestContext initRequest = (RequestContext) bundle.getSerializable("initRequest");
        if (initRequest != null) {
            innerCode = initRequest.getInnerCode();
            stockCode = initRequest.getStockCode();
            stockName = initRequest.getStockName();
            stockMarket = initRequest.getStockMark();
            // 市场 "8" 按 "7" 处理
            if ("8".equals(stockMarket)) {
                // Rewriting the market here means onDetailFiveData's "7" check and every
                // StockMarkHelper call receive "7".
                stockMarket = "7";
            }
            // timeType becomes the period used for tab 0 and for initDisplay.
            timeType = initRequest.getTimeType();
            followIsShort = initRequest.getFollowIsShort();
            followNum = initRequest.getFollowNum();
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // Binds the title bar, the title price row, the bottom trade layout and the landscape
        // header fields.
        titleBackLayout = findViewById(R.id.titleBackBtn);
        ImageView titleBackButton = findViewById(R.id.titleBackImg);
        titleBackLayout.setBackgroundResource(R.color.transparent);
        titleBackButton.setImageResource(DrawableRes.titlebar_black_lefterbackicon);

        Button rightButton = findViewById(R.id.rightTextButton);
        rightButton.setText(getString(R.string.title_right_button));
        // Opens the help page inside the app's web view, with the product description string as
        // its title.
        rightButton.setOnClickListener(view -> onHelpClick(view));

        // Stock info
        titleStockNameText = findViewById(R.id.titleStockName);
        // If readIntentExtras found nothing, string concatenation shows the text null(null).
        StockCodeUtils.setStockName(stockName + "(" + stockCode + ")", titleStockNameText);
        View titleMainLine = findViewById(R.id.mainTitleLine);
        titleMainLine.setVisibility(View.VISIBLE);

        leftTitleStockTypeText = findViewById(R.id.leftTitleStockTypeTxt);
        titleStockTypeText = findViewById(R.id.titleStockTypeTxt);
        titleStockLayout = findViewById(R.id.titleStockLayout);
        titleStockCodeText = findViewById(R.id.titleStockCode);
        titleStockInfoText = findViewById(R.id.titleStockInfo);

        titlePriceLayout = findViewById(R.id.titlePriceLayout);
        // The price row starts hidden; onSocketData writes to it only while it is visible and
        // non-empty.
        titlePriceLayout.setVisibility(View.GONE);
        scrollTitleLayout = findViewById(R.id.scrollTitle);
        titlePriceText = findViewById(R.id.titlePrice);
        titleUpDownText = findViewById(R.id.titleUpDown);
        titleUpDownRateText = findViewById(R.id.titleUpDownRate);

        // 底部购买布局
        bottomQuickLayout = findViewById(R.id.bottom_quick_layout);
        sellBuyLayout = findViewById(R.id.sellBuyLayout);
        // 横屏行情
        quoteInfoLayout = findViewById(R.id.hQuoteInfoLayout);
        hStockNameText = findViewById(R.id.hStockName);
        hStockCodeText = findViewById(R.id.hStockCode);
        hNewPriceText = findViewById(R.id.hNewPrice);
        hUpDownText = findViewById(R.id.hUpDown);
        hUpDownRateText = findViewById(R.id.hUpDownRate);
        hOpenPriceText = findViewById(R.id.hOpenPrice);
        hHighPriceText = findViewById(R.id.hHighPrice);
        hVolText = findViewById(R.id.hVol);
        hLowPriceText = findViewById(R.id.hLowPrice);
        hHsText = findViewById(R.id.hHs);
        hAmplitudeText = findViewById(R.id.hAmplitude);
        profitTipsLayout = findViewById(R.id.profitTips);
        profitTipsText = findViewById(R.id.profitTipsText);
        // The landscape close button goes through onClick to goBack, which restores portrait.
        RelativeLayout hClose = findViewById(R.id.hQuoteCloseBtn);
        hClose.setOnClickListener(this);
    }

    /**
     * 初始化标签栏
     */
    private void initTabs() {
        chartTabLayout = findViewById(R.id.tab_layout_chart);
        // The last entry of the tab string array becomes the menu tab with a custom text-and-icon
        // view; the others are plain text tabs.
        String[] tabsText = getResources().getStringArray(ArrayRes.market_chart_arrays_at);

        if (skinMode == 1) {
            chartTabLayout.setBackgroundResource(R.color.C9_skin_night);
        } else {
            chartTabLayout.setBackgroundResource(R.color.white);
        }

        // With five entries, positions 0 to 3 are text tabs and position 4 is the custom menu tab,
        // the position that the tab callbacks test for.
        for (int i = 0; i < tabsText.length; i++) {
            if (i == tabsText.length - 1) {
                View dtabsView = LayoutInflater.from(this).inflate(ChartLayouts.item_tab_market, chartTabLayout, false);
                tabTitleText = dtabsView.findViewById(R.id.tv_tab_text);
                tabIconView = dtabsView.findViewById(R.id.tv_tab_icon);
                chartTabLayout.addTab(chartTabLayout.newTab().setCustomView(dtabsView));
            } else {
                String tabText = tabsText[i];
                chartTabLayout.addTab(chartTabLayout.newTab().setText(tabText));
            }
        }
        // The listener is added after the tabs, so selecting the first tab during setup does not
        // trigger onTabSelected.
        chartTabLayout.addOnTabSelectedListener(this);

        // The three popup items each send their click to onClick, which reads the period from the
        // item's tag.
        View popView = LayoutInflater.from(this).inflate(ChartLayouts.pop_select_quote_details_minute_dt, null);

        popView.findViewById(R.id.tv_marker_menu1).setOnClickListener(this);
        popView.findViewById(R.id.tv_marker_menu2).setOnClickListener(this);
        popView.findViewById(R.id.tv_marker_menu3).setOnClickListener(this);

        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .create();
    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        // toolbar is inherited, and onConfigurationChanged and initChartInfo depend on it being
        // set here.
        toolbar = findViewById(R.id.toolbar);
        StatusBarUtils.setStatusBarView(findViewById(R.id.toolbarInsert));
        findViewById(R.id.titleBackBtn).setOnClickListener(view -> onBackClick(view));
    }

    /**
     * 初始化顶部行情信息
     */
    private void initTopInfo() {
        topInfoView = findViewById(R.id.top_detail_view);
        // The top info view gets a request context with the time-share request id and the stock
        // identity.
        RequestContext initialRequest = new RequestContext();
        initialRequest.setRequestID(StockMarkHelper.toStockType(stockMarket));
        initialRequest.setInnerCode(innerCode);
        initialRequest.setStockCode(stockCode);
        initialRequest.setStockName(stockName);
        initialRequest.setStockMark(stockMarket);
        topInfoView.bindRequestContext(initialRequest);
    }

    /**
     * 初始化K线行情信息视图
     */
    private void initChartInfo() {
        chartInfoView = findViewById(R.id.chartInfoView);
        // Needs toolbar from initToolbar and chartContainer from initChartViews, both set before
        // this call.
        chartInfoView.setAnchorView(toolbar, chartContainer);
        chartInfoView.setStockMarket(stockMarket);
    }

    /**
     * 应用关注状态（自动打开交易面板）
     */
    private void applyFollowState() {
        // followIsShort has to be an integer string; Integer.parseInt throws on anything else.
        if (CommonUtils.isEmpty(followIsShort)) return;

        if (!followInitialized) {
            buySellType = Integer.parseInt(followIsShort);
            handleBuySellClick();
            followInitialized = true;
        }
    }

    /**
     * Set once the auto-open has run, so the panel opens at most once per activity instance.
     */
    private boolean followInitialized;

    /**
     * 列表触摸事件处理
     */
    private boolean onListTouch(View view, MotionEvent event) {
        // During any action other than ACTION_UP the page refresh layout is off, so dragging the
        // list doesn't refresh the page; ACTION_UP turns it back on. Returning false leaves the
        // event to the list.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fiveDetailsLayout.requestDisallowInterceptTouchEvent(true);
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
            fiveDetailsLayout.requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    /**
     * 帮助按钮点击
     */
    private void onHelpClick(View view) {
        // Opens helpUrl through the app navigator.
        AppInfoProvider.getNavigator().openWebPage(this,
                helpUrl, getResources().getString(R.string.description_of_products));
    }

    /**
     * 返回按钮点击
     */
    private void onBackClick(View view) {
        goBack();
    }

    /**
     * 显示标题股票信息
     */
    private void showTitleStock() {
        // The restore step that showUpdateTitle posts after its one-second message.
        scrollTitleLayout.setVisibility(View.VISIBLE);
        titleStockInfoText.setVisibility(View.GONE);
    }

    /**
     * 返回操作：横屏时恢复竖屏，快捷交易可见时隐藏，否则关闭页面
     */
    protected void goBack() {
        // In landscape this only requests portrait; onConfigurationChanged then rebuilds the
        // portrait layout.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // 检查快捷交易 Fragment 是否可见
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment tradeFragment = fragmentManager.findFragmentByTag("tqs");
            // A visible quick-trade fragment is hidden first, so it takes a second back press to
            // close the page.
            if (tradeFragment != null && tradeFragment.isAdded() && tradeFragment.isVisible()) {
                fragmentTransaction.hide(tradeFragment);
                fragmentTransaction.commit();
            } else {
                finish();
            }
        }
    }

    /**
     * 刷新所有图表视图
     */
    private void refreshChartViews() {
        // Copies the tab position into the tab field before updateFiveVisibility reads it.
        tab = chartTabLayout.getSelectedTabPosition();
        updateFiveVisibility(true);
        // The chart is reloaded for the new klineType before the delayed refresh, draw type and
        // target-layout visibility are applied.
        QuoteChartManager.getInstance().reload(klineType, this);
        QuoteChartManager.getInstance().refreshDelayed(klineType);
        QuoteChartManager.getInstance().setDrawType(orientation);
        QuoteChartManager.getInstance().setVisibilityForType(targetLayout, klineType);
        QuoteChartManager.getInstance().updateToggleButton(marketSwitchButton, klineType, stockMarket);
    }

    /**
     * 发送确认请求并显示快捷交易
     */
    private void submitOrder() {
        // Sends request 27 with the trade session and tokens, then opens the trade panel without
        // waiting for a reply.
        RequestContext context = new RequestContext();
        context.setRequestID(27);
        context.setFundAccount(ForeignTradeHelper.sessionId);
        context.setNiuguToken(UserTokenHelper.getToken());
        context.setTradeToken(ForeignTradeHelper.tradeToken);
        // The post-increment sends the current ForeignTradeHelper.selectedPeriod and advances the shared
        // counter. For example, 7 is sent and the next request gets 8.
        context.setFlowno("" + ForeignTradeHelper.selectedPeriod++);
        getPresenter().initRequest(context);

        // Clearing needConfirm means later buy or sell clicks open the panel without the risk
        // dialog.
        needConfirm = false;
        showJalteRelFragment();
    }

    /**
     * 请求图表数据
     */
    private void requestChartData() {
        // Asks for the detail-list rows between pageRange.startIndex and pageRange.maxCount;
        // pageBackward and pageForward change that range before calling this.
        RequestContext request = new RequestContext();
        request.setRequestID(StockMarkHelper.toMarkCode(stockMarket));
        request.setInnerCode(innerCode);
        request.setStep(1);
        request.setStart(pageRange.startIndex);
        request.setEnd(pageRange.maxCount);
        request.setStockMark(stockMarket);
        getPresenter().initRequest(request);
    }

    /**
     * 请求基本信息
     */
    private void requestStockInfo() {
        // Sends request id 32, which needs no stock fields.
        RequestContext request = new RequestContext(32);
        getPresenter().initRequest(request);
    }

    /**
     * 已登录时请求交易信息
     */
    private void requestFollowInfo() {
        // Sends the follow-info request only for a logged-in user.
        if (!UserTokenHelper.isLogin()) return;
        RequestContext request = new RequestContext(22);
        request.setSymbol(stockCode);
        request.setMarket(stockMarket);
        request.setNiuguToken(UserTokenHelper.getToken());
        request.setTradeToken(ForeignTradeHelper.tradeToken);
        // Also advances the ForeignTradeHelper.selectedPeriod counter shared with submitOrder, so
        // the two requests never send the same flow number.
        request.setFlowno("" + ForeignTradeHelper.selectedPeriod++);
        request.setIsshort("1");
        getPresenter().initRequest(request);
    }

    /**
     * 连接行情推送
     */
    private void connectSocket() {
        // A new proxy is created only when there is none or the current one is not connected.
        if (socketSubscriber == null || !socketSubscriber.isConnected()) {
            socketSubscriber = new QuoteSocketProxy();
            // The code 104 matches the @Subscribe code on onSocketData.
            socketSubscriber.connect(this, stockMarket, stockCode, 104);
        }
    }

    /**
     * 停止五档刷新动画
     */
    private void stopFiveRefresh() {
        // Ends both pull animations and turns scroll loading back on after rows arrive.
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setLastUpdatedLabel("");
        pullListView.setScrollLoadEnabled(true);
    }

    /**
     * 根据五档显示条件更新五档布局可见性
     */
    private void updateFiveVisibility(boolean refreshLayout) {
        // The parameter shadows the refreshLayout field. With true, tab 0 shows the panel only if
        // shouldShow(klineType) agrees and otherwise leaves it as it was, while other tabs hide
        // it; with false, the panel is hidden.
        if (refreshLayout) {
            if (tab == 0) {
                if (QuoteChartManager.getInstance().shouldShow(klineType)) {
                    fiveDetailsLayout.setVisibility(View.VISIBLE);
                }
            } else {
                fiveDetailsLayout.setVisibility(View.GONE);
            }
        } else {
            fiveDetailsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示快捷交易 Fragment
     */
    private void showJalteRelFragment() {
        // replace keeps a single fragment under the "tqs" tag in the container, so a repeat click
        // swaps in a new instance.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        boolean isShort = 1 == buySellType;
        Bundle bundle = new Bundle();
        bundle.putString("stockName", stockName);
        bundle.putString("stockCode", stockCode);
        bundle.putString("innerCode", innerCode);
        bundle.putString("market", stockMarket);
        bundle.putInt("buySellType", buySellType);
        // isshort is "1" only for sell (buySellType 1), and "0" otherwise.
        bundle.putString("isshort", isShort ? "1" : "0");
        bundle.putString("followNum", followNum);
        JalteRelFragment fragment = JalteRelFragment.newInstance(bundle);
        // The "tqs" tag is how goBack and toggleJalteRelFragment find this fragment.
        fragmentTransaction.replace(R.id.quick_trade_fragment, fragment, "tqs");
        fragmentTransaction.commit();
    }

    /**
     * 切换快捷交易 Fragment 显隐
     */
    private void toggleJalteRelFragment(boolean visible) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment tradeFragment = fragmentManager.findFragmentByTag("tqs");
        // The parameter is true in landscape; a fragment that is missing or not added leaves the
        // transaction empty, and it is still committed.
        if (tradeFragment != null && tradeFragment.isAdded()) {
            if (visible) {
                fragmentTransaction.hide(tradeFragment);
            } else {
                fragmentTransaction.show(tradeFragment);
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * 检查Level2提示
     */
    private void checkLevel2Confirm(String warning) {
        // The preferences manager is created on first use.
        if (preferences == null) {
            preferences = new SharedPreferencesManager(this);
        }
        // The stored flag is keyed by the user token: the first non-empty warning for a token
        // requests the chart data and marks the token, and later warnings do nothing.
        boolean needToShow = preferences.isDevicesInfoShown(UserTokenHelper.getToken());
        if (!warning.isEmpty() && !needToShow) {
            requestChartData();
            preferences.markDevicesInfoShown(UserTokenHelper.getToken());
        }
    }

    /**
     * 复权按钮点击
     */
    private void requestRightsKLine(int targetId) {
        // The request id comes from the tab field: time-share type on tab 0, market type
        // otherwise. targetId is sent as the rights mode (0, 1 or 2).
        setSelected(QuoteDetailStockActivity.this, targetId, rightsTabTextIds);
        QuoteChartManager.getInstance().hideQuote();
        RequestContext request = StockMarkHelper.buildRequestContext(
                tab == 0 ? StockMarkHelper.toStockType(stockMarket) : StockMarkHelper.toMarketType(stockMarket),
                innerCode, stockCode, stockName, stockMarket, "", targetId, klineType);
        getPresenter().initRequest(request);
    }

    /**
     * 显示五档明细
     */
    private void showFiveDetails(DetailFiveData entity) {
        // Receiving detail data re-enables page refresh, which onListTouch may have disabled.
        if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
        }
        if (fiveAdapter == null) {
            fiveAdapter = new DetailFiveAdapter(this);
        }

        // An empty result on the first page shows a "暂无数据" header at the chart manager's preferred
        // height. An empty later page only stops loading, and that disables scroll loading so
        // scrolling no longer pages forward.
        if (CommonUtils.isListEmpty(entity.getDetailsList())) {
            if (pageRange.startIndex == 0) {
                if (emptyHeaderView == null) {
                    emptyHeaderView = new TextView(this);
                }
                emptyHeaderView.setText("暂无数据");
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        QuoteChartManager.getInstance().getPreferredHeight());
                emptyHeaderView.setLayoutParams(lp);
                emptyHeaderView.setGravity(Gravity.CENTER);

                // The empty header is added only when the list has no header, so the same view
                // isn't added twice.
                if (fiveListView.getHeaderViewsCount() == 0) {
                    fiveListView.addHeaderView(emptyHeaderView);
                }

                fiveListView.setAdapter(fiveAdapter);
                if (resetFiveFlag) {
                    if (fiveListView != null && fiveHeaderView != null) {
                        fiveListView.removeHeaderView(fiveHeaderView);
                    }
                    if (fiveListView.getHeaderViewsCount() >= 0) {
                        fiveListView.removeHeaderView(emptyHeaderView);
                    }
                    if (fiveListView.getHeaderViewsCount() == 0) {
                        fiveListView.addHeaderView(emptyHeaderView);
                    }
                    fiveAdapter.setItems(entity.getDetailsList());
                    fiveAdapter.notifyDataSetChanged();
                    resetFiveFlag = false;
                }
            }
            // Both empty cases end here, so the pull animations stop and scroll loading is
            // disabled.
            stopFiveLoading();
            return;
        }

        // Real rows replace the empty placeholder header before the column header is ensured.
        if (emptyHeaderView != null) {
            fiveListView.removeHeaderView(emptyHeaderView);
        }

        stopFiveRefresh();
        // Runs after the empty header is removed, so getHeaderViewsCount() is 0 when only that
        // header was present and the column header gets added.
        ensureFiveHeader();

        // setItems replaces the rows with the current page instead of appending to them.
        fiveAdapter.setItems(entity.getDetailsList());
        fiveListView.setAdapter(fiveAdapter);
        fiveAdapter.notifyDataSetChanged();
    }

    /**
     * 设置所有 TextView 的选中/未选中状态
     */
    public static void setSelected(Activity activity, int selectedId, int[] ids) {
        // Highlights ids[selectedId] and greys the rest; a selectedId outside the array leaves
        // every label grey.
        for (int i = 0; i < ids.length; i++) {
            if (selectedId == i) {
                ((TextView) activity.findViewById(ids[i])).setTextColor(activity.getResources().getColor(R.color.color_target_text));
            } else {
                ((TextView) activity.findViewById(ids[i])).setTextColor(activity.getResources().getColor(R.color.color_second_text));
            }
        }
    }

    /**
     * 确保五档列表头部存在
     */
    private void ensureFiveHeader() {
        // Adds the column header only when the list has no header, with text sized from
        // fiveDetailsTextSize at that moment.
        if (fiveListView.getHeaderViewsCount() == 0) {
            fiveHeaderView = LayoutInflater.from(this).inflate(ChartLayouts.header_five_detail, null);
            TextView tradeName = fiveHeaderView.findViewById(R.id.tradeName);
            TextView tradePrice = fiveHeaderView.findViewById(R.id.tradePrice);
            TextView tradeVolume = fiveHeaderView.findViewById(R.id.tradeVol);
            tradeName.setTextSize(fiveDetailsTextSize);
            tradePrice.setTextSize(fiveDetailsTextSize);
            tradeVolume.setTextSize(fiveDetailsTextSize);
            fiveListView.addHeaderView(fiveHeaderView);
        }
    }

    /**
     * 买入/卖出按钮点击 - 检查登录状态并显示快捷交易 Fragment
     */
    private void handleBuySellClick() {
        // A logged-out user is sent to login. A logged-in user gets the risk dialog only when
        // needConfirm is set and the open status is 5; confirming it runs submitOrder, and
        // otherwise the panel opens at once.
        if (UserTokenHelper.isLogin()) {
            if (needConfirm && openAccountData.getWaipanTradeOpenStatus() == 5) {
                TradeDialogs.showRiskConfirmDialog(
                        QuoteDetailStockActivity.this,
                        confirmMessage, new TradeDialogs.DialogClickListener() {
                            @Override
                            public void onDialogClick() {
                                submitOrder();
                            }
                        });
            } else {
                showJalteRelFragment();
            }
        } else {
            AppInfoProvider.getNavigator().toLogin();
        }
    }

    /**
     * 向前翻页
     */
    private void pageBackward() {
        // Moves the window back 20 rows and floors at the first page: start 45 and max 64 become
        // 25 and 44; start 15 and max 34 become 0 and 19.
        if (pageRange.startIndex > 20) {
            pageRange.startIndex = pageRange.startIndex - 20;
        } else {
            pageRange.startIndex = 0;
        }
        if (pageRange.maxCount > 20) {
            pageRange.maxCount = pageRange.maxCount - 20;
        } else {
            pageRange.maxCount = 19;
        }
        requestChartData();
    }

    /**
     * 向后翻页
     */
    private void pageForward() {
        // Moves the window forward 20 rows: start 0 and max 19 become 20 and 39, which also stops
        // onSocketData inserting live rows.
        pageRange.startIndex += 20;
        pageRange.maxCount += 20;
        requestChartData();
    }

    /**
     * 停止刷新动画并关闭滚动加载
     */
    private void stopFiveLoading() {
        // Used after an empty page: it ends the animations, then disables scroll loading again
        // after stopFiveRefresh enabled it.
        stopFiveRefresh();
        pullListView.setScrollLoadEnabled(false);
    }
}
