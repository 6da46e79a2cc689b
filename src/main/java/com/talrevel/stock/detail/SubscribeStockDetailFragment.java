/*
 * Shows the detail page for a new-issue stock: the subscription terms and timeline, the quote
 * header, a time or K-line chart with an order book, and a row of bottom tab pages. Which half of
 * the page is shown depends on beforeTradingStatus from initRequest: "1" shows the quote area and
 * picks chart request ids, anything else shows the subscription area. Server replies enter through
 * updateViewData, which picks a parser by quote type and hands the result to an on...Loaded
 * callback; that callback stores it in a field such as stockData, subscribeDetailData, zsDataInfo
 * or detailFiveData and redraws the views that depend on it. The order book, sticky tabs, floating
 * window, index marquee and five-detail layout are inflated from ViewStubs on first need, so their
 * fields stay null until then and are null-checked. Scroll, pull-to-refresh, period-button and
 * click events lead back into refreshPage, AppNavigator requests and addRequestToRequestCache.
 */
package com.talrevel.stock.detail;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import json2.EntityFactory;
import json2.JsonParser;
import json2.TradeDataParser;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import com.talrevel.stock.R;
import com.talrevel.stock.AlertStockActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.StockTalkActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.BuySellInfoDetailViewData;
import com.talrevel.stock.data.entity.DetailFiveData;
import com.talrevel.stock.data.entity.IElementData;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ScrollbarZSDataInfo;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.entity.StockImageEntity;
import com.talrevel.stock.data.entity.SubscribeStockData;
import com.talrevel.stock.data.entity.SubscribeStockDetailData;
import com.talrevel.stock.data.entity.TradePositionData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.MarketIndicatorConfig;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.PushSettings;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.fragment.trade.JalteRelFragment;
import com.talrevel.stock.image.basic.IndexView;
import com.talrevel.stock.image.basic.TimeImageView;
import com.talrevel.stock.image.basic.WaterLineView;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.DownProspectusDialog;
import com.talrevel.stock.ui.component.ObservableScrollView;
import com.talrevel.stock.ui.component.QuoteDetailsBuySellInfoView;
import com.talrevel.stock.ui.component.QuoteDetailsFloatingWindowView;
import com.talrevel.stock.ui.component.QuoteDetailsTopInfoView;
import com.talrevel.stock.ui.component.QuoteZSInfoView;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.ui2.FileUtils;

import util3.BitmapUtils2;
import util3.DialogHelper;
import util3.StockSubscribeUtil;
import util3.StringUtils2;

import app.color.KLineLoader;
import app.color.QuoteFormatter;

import app.model.CountValue;

import app.network.RxHttp;

import app.quotes.detail.BitmapLoadListener;

import chart.QuoteDataListener;
import chart.QuoteImageListener;

import quote.QuoteListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the chart, quote, K-line paging, quote-data and bitmap callback interfaces itself, so
 * chartController, timeImageView and waterLineView receive this fragment as their listener and
 * call straight back into the methods below.
 */
public class SubscribeStockDetailFragment extends BaseFragment2 implements QuoteImageListener, QuoteListener, KLineLoader, QuoteDataListener, BitmapLoadListener {

    Unbinder unbinder;
    @BindView(R.id.stockNmaeTxt)
    TextView stockNmaeTxt;
    @BindView(R.id.maxLeverageTxt)
    TextView maxLeverageTxt;
    @BindView(R.id.isMianYongTxt)
    TextView isMianYongTxt;
    @BindView(R.id.marketTxt)
    TextView marketTxt;
    @BindView(R.id.stockCodeTxt)
    TextView stockCodeTxt;
    @BindView(R.id.descibe)
    TextView descibe;
    @BindView(R.id.issuepriceTxt)
    TextView issuepriceTxt;
    @BindView(R.id.issuepriceValueTxt)
    TextView issuepriceValueTxt;
    @BindView(R.id.perlotTxt)
    TextView perlotTxt;
    @BindView(R.id.perlotValueTxt)
    TextView perlotValueTxt;
    @BindView(R.id.financescaleTxt)
    TextView financescaleTxt;
    @BindView(R.id.financescaleValueTxt)
    TextView financescaleValueTxt;
    @BindView(R.id.enterfee)
    TextView enterfee;
    @BindView(R.id.enterfeeValueTxt)
    TextView enterfeeValueTxt;
    @BindView(R.id.overpurchaseTxt)
    TextView overpurchaseTxt;
    @BindView(R.id.overpurchaseValueTxt)
    TextView overpurchaseValueTxt;
    @BindView(R.id.onehandrateTxt)
    TextView onehandrateTxt;
    @BindView(R.id.onehandrateValueTxt)
    TextView onehandrateValueTxt;
    @BindView(R.id.ipobuytypetextValueTxt)
    TextView ipobuytypetextValueTxt;
    @BindView(R.id.ipomoneytextValueTxt)
    TextView ipomoneytextValueTxt;
    @BindView(R.id.actualQuotationDate)
    TextView actualQuotationDate;
    /**
     * The plain date views are filled from subscribeDetailData in bindSubscribeDetail, while the
     * matching views ending in 1 are filled from the quote entity in updateIpoDates.
     */
    @BindView(R.id.StartDate)
    TextView StartDate;
    @BindView(R.id.StartDate1)
    TextView StartDate1;
    @BindView(R.id.endDate)
    TextView endDate;
    @BindView(R.id.endDate1)
    TextView endDate1;
    @BindView(R.id.publishDate)
    TextView publishDate;
    @BindView(R.id.publishDate1)
    TextView publishDate1;
    @BindView(R.id.ipodate)
    TextView ipodate;
    @BindView(R.id.ipodate1)
    TextView ipodate1;
    @BindView(R.id.diagnosticStock)
    LinearLayout diagnosticStock;
    @BindView(R.id.topLlayout)
    LinearLayout topLlayout;
    @BindView(R.id.topImage)
    ImageView topImage;
    @BindView(R.id.marketSwitchBtn)
    ImageView marketSwitchBtn;
    @BindView(R.id.topRalayout)
    RelativeLayout topRalayout;
    @BindView(R.id.myStockBtn)
    LinearLayout myStockBtn;

    @BindView(R.id.refreshHeader)
    ClassicsHeader refreshHeader;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Delisting banner, made visible by showDelistInfo when the quote reports listingstatecode 0;
     * nothing in this class hides it again.
     */
    @BindView(R.id.delist_llayout)
    FrameLayout delist_llayout;

    @BindView(R.id.delist_txt)
    TextView delist_txt;

    /**
     * Paired with myStockText; OptionalStockManager updates both together to show whether
     * innerCode is in the watchlist.
     */
    @BindView(R.id.my_stock_add_img)
    ImageView myStockAddImg;
    @BindView(R.id.myStockText)
    TextView myStockText;

    /**
     * Container for tradeFragment; showTradeFragment makes it visible and replaces its content
     * each time a buy or sell is chosen.
     */
    @BindView(R.id.fragmentContent)
    FrameLayout fragmentContent;

    @BindView(R.id.actualQuotationDate1)
    TextView actualQuotationDate1;

    @BindView(R.id.subscribeLlayout)
    LinearLayout subscribeLlayout;

    @BindView(R.id.actualQuotationLlayout)
    LinearLayout actualQuotationLlayout;
    @BindView(R.id.ipodateTxt)
    TextView ipodateTxt;
    @BindView(R.id.ipodateView)
    FrameLayout ipodateView;
    @BindView(R.id.ipodateImg)
    ImageView ipodateImg;
    @BindView(R.id.ipodateBar)
    ImageView ipodateBar;
    @BindView(R.id.endBar)
    ImageView endBar;
    @BindView(R.id.publishDateBar)
    ImageView publishDateBar;
    @BindView(R.id.startBar)
    ImageView startBar;
    @BindView(R.id.endImg)
    ImageView endImg;
    @BindView(R.id.publishDateImg)
    ImageView publishDateImg;
    @BindView(R.id.endTxt)
    TextView endTxt;
    @BindView(R.id.endView)
    FrameLayout endView;
    @BindView(R.id.startImg)
    ImageView startImg;
    @BindView(R.id.startTxt)
    TextView startTxt;
    @BindView(R.id.publishDateTxt)
    TextView publishDateTxt;
    @BindView(R.id.startView)
    FrameLayout startView;
    @BindView(R.id.publishDateView)
    FrameLayout publishDateView;

    @BindView(R.id.alterText)
    TextView alterText;

    @BindView(R.id.tabSegment)
    TabSegment mTabSegment;

    @BindView(R.id.bottomTradeLayout)
    LinearLayout bottomTradeLayout;

    @BindView(R.id.DownBtn)
    TextView DownBtn;

    @BindView(R.id.mySubscribeLlayout)
    LinearLayout mySubscribeLlayout;

    @BindView(R.id.ipomoneyStatus)
    TextView ipomoneyStatus;
    @BindView(R.id.ipomoneytext)
    TextView ipomoneytext;
    @BindView(R.id.ipobuytypeLlayout)
    LinearLayout ipobuytypeLlayout;
    @BindView(R.id.ipobuytypetext)
    TextView ipobuytypetext;


    @BindView(R.id.ipomoneytextRightLlayout)
    LinearLayout ipomoneytextRightLlayout;

    @BindView(R.id.tradeBtn)
    TextView tradeBtn;

    @BindView(R.id.bottomPager)
    FrameLayout bottomPager;

    @BindView(R.id.revocationBtn)
    TextView revocationBtn;

    @BindView(R.id.marketLlayout)
    LinearLayout marketLlayout;

    @BindView(R.id.updateBtn)
    TextView updateBtn;

    @BindView(R.id.period_and_kline_llayout)
    ConstraintLayout periodAndKlineLayout;
    @BindView(R.id.downLlayout)
    LinearLayout downLlayout;
    @BindView(R.id.alertStockBtn)
    LinearLayout alertStockBtn;
    @BindView(R.id.talkStockBtn)
    LinearLayout talkStockBtn;
    @BindView(R.id.image_remind)
    ImageView alertStockImg;

    @BindView(com.talrevel.stock.R.id.scrollView)
    ObservableScrollView scrollView;

    @BindView(R.id.tabTopSpace)
    View tabTopSpace;

    /**
     * Refreshed on every quote by refreshStickyHeader, while stickyMarketHeaderSpace below is
     * refreshed only once, on the first quote.
     */
    @BindView(R.id.stickyMarketHeader)
    MarketStickyHeader stickyMarketHeader;

    @BindView(R.id.stickyMarketHeaderSpace)
    MarketStickyHeader stickyMarketHeaderSpace;

    @BindView(R.id.waterLineView)
    WaterLineView waterLineView;

    @BindView(R.id.quoteqDetailsTopView)
    QuoteDetailsTopInfoView quoteDetailsTopView;
    /**
     * 详情五档盘口
     */
    private QuoteDetailsBuySellInfoView buySellInfoView;
    /**
     * Inflated from the ZSInfo stub by showZsInfoView; stays null for index markets and until
     * portrait data arrives.
     */
    private QuoteZSInfoView zsInfoView;
    @BindView(R.id.indexView)
    IndexView indexView;

    @BindView(R.id.imageFrameLayout)
    FrameLayout imageFrameLayout;

    @BindView(R.id.imageLayout)
    LinearLayout imageLayout;
    @BindView(R.id.timeImageView)
    TimeImageView timeImageView;
    @BindView(R.id.periodLayout)
    LinearLayout periodLayout;
    /**
     * These three arrays are parallel and indexed by period: 0 intraday, 1 five-day, 2 K-line; the
     * index is passed to QuoteDetailChartHelper.updateTabStyles to style the matching button, text
     * and underline.
     */
    private static int[] periodBtnIds = new int[]{R.id.rtBtn, R.id.rt5DayBtn, R.id.klBtn};
    private static int[] periodTextIds = new int[]{R.id.rtTv, R.id.rt5DayTv, R.id.klDayTv};
    private static int[] periodLineIds = new int[]{R.id.rtTvLine, R.id.rt5DayTvLine, R.id.klDayTvLine};

    @BindView(R.id.rtBtn)
    RelativeLayout rtBtn;

    @BindView(R.id.rt5DayBtn)
    RelativeLayout rt5DayBtn;

    @BindView(R.id.klBtn)
    RelativeLayout dayBtn;

    /**
     * 分时、五日、K线的请求号，第二组用于请求号为 7 的行情
     */
    private final static int[][] requestIdsByMarket = {{5, 453, 454}, {7, 453, 454}};
    /**
     * Assigned only in initTradeRequest, which runs only when beforeTradingStatus is "1";
     * PeriodClickListener reads indexes 0 to 2 from it to pick the request id for each period.
     */
    private int[] requestIds;

    /**
     * Inflated from the vbImageFiveDetail stub on the first quote type 105; refreshFiveDetailData
     * does nothing while it is null.
     */
    private ImageDetailFiveLayout fiveDetailLayout;

    /**
     * Latest quote entity accepted by onStockDataLoaded; null until the first matching reply, and
     * many view updates read it without their own null check.
     */
    private IEntityData stockData;
    /**
     * Latest chart image entity from quote types 453 or 454, pushed into the chart only while the
     * chart font scale is 1.
     */
    private IEntityData stockImageData;
    /**
     * Latest subscription detail reply; isSubscribeEnabled, updateTradeButtonText, the cancel
     * dialog and the URL openers all read it.
     */
    private SubscribeStockDetailData subscribeDetailData;
    private ScrollbarZSDataInfo zsDataInfo;
    /**
     * Identity fields copied from initRequest in onFirstVisible; stockCode may later be replaced
     * by the code carried in a quote reply.
     */
    protected String innerCode;
    protected String stockMarket;
    protected String stockCode;
    protected String stockName;
    /**
     * Starts from initRequest and is replaced by the request's time type whenever a period button
     * is clicked.
     */
    protected int timeType;
    /**
     * "1" selects the quote layout and trading flow, "0" the subscription layout;
     * handleAnPanStatus uses it to decide when to reopen the page in the other mode.
     */
    String beforeTradingStatus;
    /**
     * Uses the Configuration constants, 1 for portrait and 2 for landscape, which updateZsInfo
     * compares against.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Page number sent with K-line paging requests and with the five-day and K-line period
     * requests.
     */
    protected int klinePageIndex = 1;
    /**
     * 0 after the intraday button, 5 after the five-day or K-line button.
     */
    public int periodType = 0;

    /**
     * -1 until a period button is used, then 0 for five-day and 1 for K-line.
     */
    private int periodKind = -1;
    private final String[] minuteLabels = {"1分", "5分", "15分", "30分", "60分"};


    /**
     * Shared with ScrollTouchListener, the five-detail layout and the order book view; its step
     * and details start and end indexes go into every AppNavigator.requestKlineData call made
     * here.
     */
    private BuySellInfoDetailViewData buySellInfo = new BuySellInfoDetailViewData();
    /**
     * Created once in initChartController; its font scale value, set to 0 by the intraday button
     * and to 1 by the five-day and K-line buttons, decides whether quote entities or image
     * entities are drawn.
     */
    private QuoteDetailChartHelper chartController;
    private int requestId;
    /**
     * Trade page opened by showTradeFragment; updateViewData forwards the trade quote types to it
     * only once it exists.
     */
    public JalteRelFragment tradeFragment;
    private QuoteDetailsFloatingWindowView floatingWindow;
    /**
     * Set only when the host activity is SubscribeStockDetailActivity; refreshStickyHeader passes
     * each quote to it.
     */
    private DetailDataListener detailHost;

    /**
     * Sign-stripped bid and ask of the first order-book row, blank until an order book with at
     * least one row arrives.
     */
    private String bidPrice = "";
    private String askPrice = "";

    /**
     * Labels handed to TradeTypePopup; the subscription reply overwrites both, and
     * refreshStockView later resets the sell label from isshortsell, so the last of the two to
     * arrive wins.
     */
    String buyButtonText = "买入";
    String sellButtonText = "";

    /**
     * Once true, the download button opens the local file instead of showing the download dialog.
     */
    private boolean pdfDownloaded;
    private String pdfUrl;

    /**
     * Makes the anpan start and end labels go onto waterLineView only on the first anpan quote.
     */
    boolean waterLineDrawn = false;

    private boolean stickyHeaderSpaceShown = false;

    /**
     * 获取大图盘口信息
     */
    private DetailFiveData detailFiveData;

    private TabSegment stickyTabSegment;

    /**
     * Titles last applied to the tabs; updateTabTitles compares against it so the tab pages are
     * rebuilt only when the title list changes.
     */
    private String[] tabTitles;

    /**
     * Position in this list matches the tab index and the fragment tag used by switchBottomPage.
     */
    private List<BaseFragment> tabPages = new ArrayList<>(10);

    /**
     * Bottom page now shown in bottomPager; switchBottomPage hides it before showing another.
     */
    private BaseFragment currentPage;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment; the worker thread in bindSubscribeDetail sends what == 1 here so
     * DownBtn is changed on that thread rather than the worker.
     */
    Handler pdfHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 1) {
                    DownBtn.setText("查看");
                    pdfDownloaded = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * As a sticky main-thread EventBus subscriber it also gets the last CountValue posted before
     * it registered; only a count of 100 refreshes the trade button label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onChageTabImg(CountValue value) {
        if (value.getCount() == 100) {
            updateTradeButtonText();
        }
    }


    @SuppressLint("SetTextI18n")
    private void updateIpoDates() {
        if (stockData == null) {
            return;
        }
        StartDate1.setText(stockData.IPOStartDate());
        endDate1.setText(stockData.IPOEndDate() + "\n" + stockData.IPOEndTime());
        publishDate1.setText(stockData.IPOPublishDate());
        actualQuotationDate1.setText(stockData.IPOAnpanDate() + "\n" + stockData.IPOAnpanTime());
        ipodate1.setText(stockData.IPOdate());
    }

    @OnClick({R.id.tradeBtn, R.id.talkStockBtn, R.id.alertStockBtn, R.id.diagnosticStock, R.id.myStockBtn,
            R.id.updateBtn, R.id.revocationBtn, R.id.DownBtn, R.id.marketSwitchBtn})
    public void onViewClicked(View view) {
        // Routes the bound click ids; the chart toggle needs chartController, which initQuoteViews
        // creates in onFirstVisible.
        switch (view.getId()) {
            case R.id.tradeBtn:
                onTradeClick();
                break;
            case R.id.DownBtn:
                onDownBtnClick();
                break;
            case R.id.alertStockBtn:
                openAlertStock();
                break;
            case R.id.marketSwitchBtn:
                chartController.toggleExpand(timeType, marketSwitchBtn);
                break;
            case R.id.updateBtn:
                openUpdateSubscribeUrl();
                break;
            case R.id.myStockBtn:
                // Adds or removes innerCode from the watchlist and updates the button text and
                // icon in the same call.
                OptionalStockManager.toggleStock(innerCode, stockMarket, myStockText, myStockAddImg, baseActivity);
                break;
            case R.id.talkStockBtn:
                openStockTalk();
                break;
            case R.id.revocationBtn:
                confirmCancelSubscribe();
                break;
            default:
                break;
        }
    }

    private void onTradeClick() {
        onTradeAction();
    }

    private void openAlertStock() {
        // Stops here when UserSession.checkLoginOrBind returns true, so the alert screen opens
        // only for a user who passes that check.
        if (UserSession.checkLoginOrBind(baseActivity)) {
            return;
        }
        ActivityRequestContext request = ActivityRequestFactory.newStockRequest(
                -1, innerCode, stockCode, stockName, stockMarket);
        // The alert screen gets the formatted "0" values rather than live price fields from
        // stockData.
        request.setNewPrice(QuoteFormatter.formatPrice("0"));
        request.setUpdown(QuoteFormatter.nullToDash("0"));
        request.setUpdownRate(QuoteFormatter.nullToDash("0"));
        baseActivity.moveNextActivity(AlertStockActivity.class, request);
    }

    /**
     * 新股详情
     */
    public static SubscribeStockDetailFragment newInstance() {
        // The bundle stays empty; the stock identity comes later from initRequest in
        // onFirstVisible.
        Bundle bundle = new Bundle();
        SubscribeStockDetailFragment fragment = new SubscribeStockDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 更新排版布局
     *
     * @param orientation 方向
     */
    private void setOrientationLayout(int orientation) {
        // 竖排
        SubscribeStockDetailActivity baseActivity = (SubscribeStockDetailActivity) getActivity();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mTabSegment.setVisibility(View.VISIBLE);
            bottomPager.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(true);
            refreshHeader.setVisibility(View.VISIBLE);
            bottomTradeLayout.setVisibility(View.VISIBLE);
            baseActivity.setPortrait();
            // 横版
        } else {
            mTabSegment.setVisibility(View.GONE);
            bottomPager.setVisibility(View.GONE);
            refreshHeader.setVisibility(View.GONE);
            bottomTradeLayout.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(false);
            baseActivity.setLandScape();
        }
    }

    /**
     * 构建fragment参数
     */
    private Bundle buildFragmentArguments() {
        // Besides returning the stock identity bundle, it pushes the same bundle into the visible
        // bottom page through updateViewContent with true, which is how a pull-to-refresh reaches
        // that page.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_INNER_CODE", innerCode);
        bundle.putString("EXTRA_STOCK_MARKET", stockMarket);
        bundle.putString("EXTRA_STOCK_CODE", stockCode);
        bundle.putString("EXTRA_STOCK_NAME", stockName);

        if (currentPage != null) {
            currentPage.updateViewContent(bundle, true);
        }
        return bundle;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is stored first because updateZsInfo and later layout calls read it; any
        // exception from the relayout is printed and swallowed.
        try {
            this.orientation = newConfig.orientation;
            setOrientationLayout(this.orientation);
            updateZsInfo(stockMarket, orientation);
            OptionalStockManager.refreshButton(innerCode, myStockText, myStockAddImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The view comes from the superclass, which uses getLayoutId; binding must happen here,
        // before any @BindView field is read.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // Without initRequest the identity fields keep their previous values, which are null on a
        // fresh instance.
        if (initRequest != null) {
            stockMarket = initRequest.getStockMark();
            stockCode = initRequest.getStockCode();
            innerCode = initRequest.getInnerCode();
            stockName = initRequest.getStockName();
            timeType = initRequest.getTimeType();
            beforeTradingStatus = initRequest.getBeforetradingstatus();

        }

        // Cleared first so the label only reads 交易 in trading mode; in subscription mode
        // updateTradeButtonText sets it once data arrives.
        tradeBtn.setText("");
        if ("1".equals(beforeTradingStatus)) {
            tradeBtn.setText("交易");
            subscribeLlayout.setVisibility(View.GONE);
            actualQuotationLlayout.setVisibility(View.VISIBLE);
            // Chart request ids are picked only in trading mode, so PeriodClickListener depends on
            // this call.
            initTradeRequest();
        } else {
            subscribeLlayout.setVisibility(View.VISIBLE);
            actualQuotationLlayout.setVisibility(View.GONE);
        }

        // Order matters: initQuoteViews creates chartController, which the scroll listeners and
        // later data callbacks use. At this point stockData is normally still null, so
        // loadPageFragments treats the stock as isStar.
        initQuoteViews();
        initRefreshAndScroll();
        updateTabTitles(stockMarket, stockData);
        updateMyStockState(stockMarket, stockCode);
    }

    @Override
    public void onFragmentResume() {
        // Every resume sends a fresh round of requests and re-reads the watchlist state, which may
        // have changed on another screen.
        super.onFragmentResume();
        refreshPage();
        updateMyStockState(stockMarket, stockCode);
    }

    /**
     * 根据请求号选择周期请求号
     */
    private void initTradeRequest() {
        // Example: a request id of 7 selects {7, 453, 454}; any other id selects {5, 453, 454}.
        // The top view is bound to the same request and its bottom part hidden.
        int requestId = initRequest.getRequestID();
        this.requestId = requestId;
        quoteDetailsTopView.bindContext(initRequest);
        quoteDetailsTopView.hideBottomView();
        if (requestId == 7) {
            requestIds = requestIdsByMarket[1];
        } else {
            requestIds = requestIdsByMarket[0];
        }
    }

    public void refreshPage() {
        // Market data is requested 200 ms later via the decor view, so it runs on the main thread
        // after the current work finishes.
        baseActivity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppNavigator.requestMarketData(stockMarket);
            }
        }, 200);
        // Subscription mode only asks for the trade order; trading mode resets the QuoteFormatter
        // flags and the cached EntityFactory data, re-queues initRequest and asks for K-line data
        // in the range held by buySellInfo.
        if (!"1".equals(beforeTradingStatus)) {
            AppNavigator.requestTradeOrder(this.stockMarket, stockCode);

        } else {
            QuoteFormatter.highlightEnabled = false;
            QuoteFormatter.compactEnabled = false;
            EntityFactory.cachedData = "";
            if (initRequest != null) {
                initRequest.setBoo(false);
                baseActivity.setReStartRequestBoo(true);
                addRequestToRequestCache(initRequest);
            }
            AppNavigator.requestKlineData(innerCode, stockMarket, buySellInfo.step, buySellInfo.detailsStartIndex, buySellInfo.detailsEndIndex);
        }
    }


    /**
     * 添加到请求队列 此处为K线数据分页请求
     */
    @Override
    public void loadMoreKLine() {
        // Pages forward with the current request id and klinePageIndex; chartController must
        // exist, so this is only valid after onFirstVisible.
        chartController.requestTimeData(this, innerCode, stockCode, stockName, stockMarket, initRequest.getRequestID(), klinePageIndex);
    }

    public boolean needsLoginCheck() {
        // Always false, so this page does not ask for a login before showing.
        return false;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // detailHost is only set when the host is SubscribeStockDetailActivity; in any other host
        // it stays null and refreshStickyHeader skips it.
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof SubscribeStockDetailActivity) {
            this.detailHost = (SubscribeStockDetailActivity) activity;
        }
    }

    // ==================== 数据适配 ====================

    /**
     * 更新数据
     *
     * @param quoteType 请求
     * @param json      json
     */
    @Override
    public void updateViewData(int quoteType, String json, String type) {
        try {
            // The refresh spinner is finished for every reply, whatever its type. Any exception
            // thrown below is printed and swallowed, leaving the views as they were.
            refreshLayout.finishRefresh(true);
            // Replies in this group reach onStockDataLoaded, which drops any whose type differs
            // from initRequest's request id.
            if (quoteType == 5 || quoteType == 146 || quoteType == 6 || quoteType == 102 || quoteType == 7 || quoteType == 576 || quoteType == 577) { // 相关报价取值处理
                parseData(EntityFactory.createStockDataRequest(quoteType, json, timeType, stockMarket),
                        (data) -> onStockDataLoaded(quoteType, json, data));
            } else if (quoteType == 741 || quoteType == 743) { // 新股申购详情
                parseData(JsonParser.parseObject(json, SubscribeStockDetailData.class), (rs) -> onSubscribeDataLoaded(rs));
            } else if (quoteType == 742) { // 撤销
                parseData(JsonParser.parseObject(json, SubscribeStockDetailData.class), (rs) -> onCancelResult(rs));
            } else if (quoteType == 562 || quoteType == 579 || quoteType == 580) { // 更新指数零散数据
                parseData(JsonParser.parseValue(json, ScrollbarZSDataInfo.class), rs -> onZsDataLoaded(rs));
            } else if (quoteType == 330 || quoteType == 233 || quoteType == 227 || quoteType == 252 || quoteType == 234 || quoteType == 253 || quoteType == 255 || quoteType == 232 || quoteType == 446) {
                if (tradeFragment != null) {
                    tradeFragment.updateViewData(quoteType, json);
                }
            } else if (quoteType == 453 || quoteType == 454) {
                // Image replies are dropped unless they answer the current request id, so a late
                // reply for a period the user has left cannot overwrite the chart.
                QuoteFormatter.highlightEnabled = false;
                if (initRequest.getRequestID() != quoteType) {
                    return;
                }
                parseData(EntityFactory.createStockImageRequest(quoteType, json, innerCode, timeType, klinePageIndex),
                        (stockImageData) -> onStockImageLoaded(stockImageData));
            } else if (quoteType == 105) {
                // The layout is inflated first so that refreshFiveDetailData finds it when the
                // parsed data arrives.
                ensureImageFiveDetail();
                // HK/ETF markets and market "7" use the full five-detail parser at any chart mode;
                // other markets parse the live variant only while the chart is in intraday mode
                // (font scale 0).
                if (StockMarketUtils.isHkOrEtfType(stockMarket) || "7".equals(stockMarket)) {
                    parseData(TradeDataParser.parseFiveDetail(json), (detailFiveData) -> {
                        onFiveDataLoaded(detailFiveData);
                    });
                } else {
                    // 判断是分时状态
                    if ((chartController != null && chartController.getFontScale() == 0)) {
                        parseData(TradeDataParser.parseFiveDetailLive(json), (detailFiveData) -> {
                            onFiveDataParsed(detailFiveData);
                        });
                    }
                }
                // stopRefresh is given the update flag of whatever order-book data is stored at
                // this point, which may be from an earlier reply.
                if (detailFiveData != null) {
                    baseActivity.stopRefresh(detailFiveData.getUpdate());
                }
                if(getTipsHelper()!=null){
                    getTipsHelper().hideLoading();
                }
            }
            //自选
            else if (quoteType == 30 || quoteType == 31) {
                // The watchlist reply toggles membership: if innerCode is already in list 0 it is
                // removed and a toast shown, otherwise push settings are checked and it is added;
                // the button is only updated while bound.
                if (OptionalStockManager.containsCode(innerCode, 0)) {
                    OptionalStockManager.removeFromList(innerCode, 0);
                    OptionalStockManager.broadcastStockChange(innerCode, false, baseActivity);
                    if (myStockText != null && myStockAddImg != null) {
                        OptionalStockManager.updateAddButton(false, myStockText, myStockAddImg);
                    }
                    ToastTool.showToast("已删除自选");
                } else {
                    PushSettings.checkPush(baseActivity, 3);
                    OptionalStockManager.broadcastStockChange(innerCode, true, baseActivity);
                    OptionalStockManager.addToList(innerCode, 0);
                    if (myStockText != null && myStockAddImg != null) {
                        OptionalStockManager.updateAddButton(true, myStockText, myStockAddImg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    private void onScrollChanged(ObservableScrollView view, int scrollX, int scrollY, int oldX, int oldY) {
        // The sticky header switches to its scrolled form once the page leaves the top (scrollY >
        // 0), and every scroll resets the chart's time image.
        stickyMarketHeader.updateStock(scrollY > 0, stockData);
        clearChartCache();
        if (floatingWindow != null) {
            floatingWindow.setScrollViewSlideY(scrollY);
        }
        updateStickyTabVisibility(scrollY, oldY);
    }

    private void onFullScroll(int scrollY) {
        if (stickyTabSegment != null) {
            // Only ever shows the sticky tabs; hiding them is left to updateStickyTabVisibility.
            if (scrollY > mTabSegment.getTop()) {
                stickyTabSegment.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onRefresh(RefreshLayout layout) {
        // Pull-to-refresh reloads the quote requests and also forwards the identity bundle to the
        // visible bottom page.
        refreshPage();
        buildFragmentArguments();
    }

    private void onFiveDataParsed(DetailFiveData detailFiveData) {
        // The data is kept even when hqvisible is 0, but the trade detail views are not refreshed
        // in that case.
        this.detailFiveData = detailFiveData;
        if (detailFiveData.getHqvisible() == 0) {        //hqvisible为0时，不刷新成交明细数据
            return;
        }
        refreshFiveDetailData(stockMarket, detailFiveData);
    }

    private void onFiveDataLoaded(DetailFiveData detailFiveData) {
        if (detailFiveData == null) {
            return;
        }
        this.detailFiveData = detailFiveData;
        refreshFiveDetailData(stockMarket, detailFiveData);
    }

    private void onStockDataLoaded(int quoteType, String json, IEntityData data) {
        // Replies for a different request id are ignored. A null parse result still overwrites
        // stockData, clearing the previous entity, before returning.
        if (initRequest.getRequestID() != quoteType) {
            return;
        }
        this.stockData = data;
        if (stockData == null) {
            return;
        }
        if (!StringUtils2.isEmpty(stockData.stockCode())) {
            stockCode = this.stockData.stockCode();
        }
        // When the anpan state no longer matches this page's mode, handleAnPanStatus opens the
        // right screen and this one is closed.
        if (handleAnPanStatus(stockData)) {
            baseActivity.finish();
            return;
        }
        if (stockData.listingstatecode() == 0) {
            showDelistInfo(stockData.delistingtext());
        }
        // Views are only redrawn after the delist check, and stopRefresh gets the quote's open
        // state last.
        refreshStockView(quoteType, json);
        baseActivity.stopRefresh(this.stockData.openState());
    }

    private void onSubscribeDataLoaded(SubscribeStockDetailData rs) {
        subscribeDetailData = rs;
        bindSubscribeDetail(rs);
        // The index strip is redrawn here too, using whatever zsDataInfo is stored, which may
        // still be null.
        updateZsInfo(stockMarket, orientation);
    }

    private void onZsDataLoaded(ScrollbarZSDataInfo rs) {
        zsDataInfo = rs;
        updateZsInfo(stockMarket, orientation);
    }

    /**
     * 撤销申购回调
     */
    private void onCancelResult(SubscribeStockDetailData rs) {
        // A null reply does nothing; error_no 0 counts as success and reloads the page so the
        // cancelled lot disappears, any other code shows a retry toast.
        if (rs != null) {
            if (rs.getError_no() == 0) {
                ToastTool.showToast("撤销成功");
                refreshPage();
            } else {
                ToastTool.showToast("撤销失败，请重试");
            }
        }
    }

    private void onStockImageLoaded(StockImageEntity stockImageEntity) {
        this.stockImageData = stockImageEntity;
        if (stockImageData == null) {
            return;
        }
        // Image data is only drawn in five-day or K-line mode (font scale 1); an entity with size
        // 0 clears the chart instead of drawing empty data. K-line data is then requested whatever
        // the mode.
        if (chartController.getFontScale() == 1) {
            if (this.stockImageData != null && this.stockImageData.size() == 0) {
                chartController.clearAndRefresh();
            } else {
                chartController.setEntityData(this.stockImageData);
            }
        }
        AppNavigator.requestKlineData(innerCode, stockMarket, buySellInfo.step, buySellInfo.detailsStartIndex, buySellInfo.detailsEndIndex);
    }

    private void ensureImageFiveDetail() {
        if (fiveDetailLayout == null) {
            ViewStub stub = rootView.findViewById(R.id.vbImageFiveDetail);
            fiveDetailLayout = (ImageDetailFiveLayout) stub.inflate();
            // Needs chartController and the scroll and refresh views to exist, so it must not run
            // before onFirstVisible.
            fiveDetailLayout.setup(innerCode, stockMarket, scrollView, refreshLayout, marketSwitchBtn, buySellInfo, chartController, timeType);
        }
    }

    /**
     * 刷新成交明细数据
     *
     * @param stockMarket
     * @param detailFiveData
     */
    private void refreshFiveDetailData(String stockMarket, DetailFiveData detailFiveData) {
        // Runs only in intraday mode with both the layout and controller present. HK/ETF and
        // market "7" also rebuild the order book through refreshFiveDetailView before the details
        // are set.
        if (fiveDetailLayout != null && chartController != null && chartController.getFontScale() == 0) {
            if (StockMarketUtils.isHkOrEtfType(stockMarket) || "7".equals(stockMarket)) {
                refreshFiveDetailView();
                fiveDetailLayout.setMarketType(stockMarket, timeType);
                fiveDetailLayout.updateDetails(detailFiveData, stockMarket);
            } else {
                fiveDetailLayout.setMarketType(stockMarket, timeType);
                fiveDetailLayout.updateDetails(detailFiveData, stockMarket);
            }
        }
    }


    private void refreshFiveDetailView() {
        // Reads the detailFiveData field rather than a parameter, so callers must store the new
        // data first, as onFiveDataLoaded does.
        chartController.setBuySellEnabled(true, true);
        chartController.updateIconVisibility(marketSwitchBtn, stockMarket, timeType);
        if (fiveDetailLayout != null) {
            fiveDetailLayout.setFlags(true, true);
        }

        // The order book view is inflated or reshown only in portrait and only when the five list
        // has rows; in landscape an already inflated view is left as it is.
        if (!detailFiveData.getFiveList().isEmpty() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ensureBuySellInfoView();
        }

        // 详情 buySellInfo 上添加五档盘口数据
        if (!detailFiveData.getFiveList().isEmpty()) {
            if (buySellInfoView != null) {
                // 五档盘口（不一定有）
                buySellInfoView.bindData(detailFiveData, buySellInfo,
                        initRequest.getInnerCode(), initRequest.getStockMark());
                if (detailFiveData.getFiveList().size() > 0) {
                    // Bid and ask come from the first row, passed through stripSignOrDefault with
                    // an empty default.
                    bidPrice = QuoteFormatter.stripSignOrDefault(detailFiveData.getFiveList().get(0).getBidp(), "");
                    askPrice = QuoteFormatter.stripSignOrDefault(detailFiveData.getFiveList().get(0).getAskp(), "");
                }
            }
        }
    }

    /**
     * 确保 QuoteDetailsBuySellInfoView 已通过 ViewStub 实例化
     */
    private void ensureBuySellInfoView() {
        // The stub can be inflated only once, so later calls just make the existing view visible
        // again.
        if (buySellInfoView != null) {
            buySellInfoView.setVisibility(View.VISIBLE);
        } else {
            ViewStub stub = rootView.findViewById(R.id.HKUSBuySellInfoView);
            buySellInfoView = (QuoteDetailsBuySellInfoView) stub.inflate();
            buySellInfoView.useStepOptions();
        }

    }

    /**
     * 更新股票数据
     *
     * @param quoteType
     * @param json
     */
    private void refreshStockView(int quoteType, String json) {
        // The period selector is hidden unless isKlineShow is "1"; nothing here shows it again.
        if (!"1".equals(stockData.isKlineShow())) {
            periodLayout.setVisibility(View.GONE);
        }
        updateIpoDates();
        // An isshortsell of 0 labels the sell action 卖出, any other value 沽出.
        sellButtonText = stockData.isshortsell() == 0 ? "卖出" : "沽出";
        // 更新数据
        quoteDetailsTopView.updateQuote(quoteType, json, this.stockData);
        refreshStickyHeader();
        // Quote entities are drawn only in intraday mode; the anpan time labels are set once, on
        // the first anpan quote.
        if (chartController != null && chartController.getFontScale() == 0) {
            if ("1".equals(stockData.isAnPan()) && !waterLineDrawn) {
                waterLineView.setOverrideLabels(stockData.anpanStartTime(), stockData.anpanEndTime());
                waterLineDrawn = true;
            }
            chartController.setEntityData(this.stockData);
        }
        // Recomputes the tabs each quote; they are only rebuilt when the titles change.
        updateTabTitles(this.stockMarket, this.stockData);
        updateMyStockState(stockMarket, stockCode);

        updateAlertIcon();
    }

    private void refreshStickyHeader() {
        // The space header gets data and icons only on the first call, while the visible sticky
        // header is refreshed on every quote.
        if (stickyMarketHeader != null) {
            stickyMarketHeader.setVisibility(View.VISIBLE);
            stickyMarketHeader.setMarketImages(stockData.getStockImageIcon());
            stickyMarketHeader.refresh(stockData);
            if (!stickyHeaderSpaceShown) {
                stickyMarketHeaderSpace.refresh(stockData);
                stickyMarketHeaderSpace.setMarketImages(stockData.getStockImageIcon());
                stickyHeaderSpaceShown = true;
            }
            if (detailHost != null) {
                detailHost.setCurDetailData(stockData);
            }
        }
    }


    /**
     * 根据行情数据创建底部子 Fragment 列表
     */
    private void loadPageFragments(String stockMarket, IEntityData data) {
        // isStar is true when no quote has arrived yet or when boardName equals 科创板. The new pages
        // replace tabPages, and request 844 is sent with the stock code; its Disposable goes into
        // mDisposables.
        boolean isStar = data == null || "科创板".equals(data.boardName());
        List<BaseFragment> tabs = StockMarketUtils.createFragments(
                stockMarket, innerCode, stockName, stockCode, 0, false, isStar);
        tabPages.clear();
        tabPages.addAll(tabs);
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("tradingCode", stockCode));
        mDisposables.add(RxHttp.request(844, params, String.class, new SubscribeResultCallback()));
    }

    private String[] updateTabTitles(String stockMarket, IEntityData data) {
        String[] newTabs = StockMarketUtils.getTitles(baseActivity, stockMarket, 0, false);
        // Example: on the first call tabTitles is null, so Arrays.equals returns false for any
        // non-null title array and the pages and both tab rows are built; a later call with the
        // same titles skips everything. tabTitles is stored last, after tab 0 is selected.
        if (!Arrays.equals(newTabs, tabTitles)) {
            loadPageFragments(stockMarket, data);
            fillTabSegment(mTabSegment, newTabs);
            fillTabSegment(stickyTabSegment, newTabs);
            initMainTabSegment();
            this.mTabSegment.selectTab(0);
            this.tabTitles = newTabs;
        }
        return newTabs;
    }

    /**
     * 懒加载可吸顶的 Tab
     */
    private void ensureStickyTabSegment() {
        if (stickyTabSegment == null) {
            ViewStub stub = rootView.findViewById(R.id.vbTabSegment);
            stickyTabSegment = (TabSegment) stub.inflate();
            styleTabSegment(stickyTabSegment);

            // The sticky tabs sit just under the sticky header when that header is showing,
            // otherwise at the top edge.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) stickyTabSegment.getLayoutParams();
            params.topMargin = 0;
            if (stickyMarketHeader != null && stickyMarketHeader.isShown()) {
                params.topMargin = stickyMarketHeader.getHeight();
            }
            stickyTabSegment.setLayoutParams(params);

            stickyTabSegment.setMode(1);

            // Tabs are built here from tabTitles with skin-specific colours, because
            // fillTabSegment skipped this view while it was still null.
            if (tabTitles != null) {
                for (String title : tabTitles) {
                    TabSegment.Tab tab = new TabSegment.Tab(title);
                    if (MyApplication.SKIN_MODE == 1) {
                        tab.setColors(ContextCompat.getColor(getContext(), R.color.C3_skin_night),
                                ContextCompat.getColor(getContext(), R.color.C13_skin));
                    } else {
                        tab.setColors(ContextCompat.getColor(getContext(), R.color.C3_skin),
                                ContextCompat.getColor(getContext(), R.color.C13_skin));
                    }
                    stickyTabSegment.addTab(tab);
                }
            }
            // Starts on the main tab row's selection, and selecting a sticky tab selects and
            // notifies the main row, whose listener switches the bottom page.
            stickyTabSegment.selectTab(mTabSegment.getSelectedIndex());
            stickyTabSegment.addOnTabSelectedListener(new TabSegment.OnTabSelectedListener() {
                @Override
                public void onTabSelected(int index) {
                    super.onTabSelected(index);
                    mTabSegment.selectTab(index);
                    mTabSegment.notifyTabSelected(index);
                }
            });
        }
    }

    /**
     * 更新tab
     *
     * @param tabSegment
     * @param tabTitles
     */
    private void fillTabSegment(TabSegment tabSegment, String[] tabTitles) {
        // A null tab row, such as the sticky one before inflation, is skipped; otherwise its tabs
        // are cleared, rebuilt and committed.
        if (tabSegment != null) {
            tabSegment.clearTabs();
            for (String title : tabTitles) {
                tabSegment.addTab(new TabSegment.Tab(title));
            }
            tabSegment.commitTabs();
        }
    }

    private void initQuoteViews() {
        // buySellInfo is initialised for the market before the chart helper is created, since
        // initChartController shares it with the period listener.
        buySellInfo.init(stockMarket);
        timeImageView.setQuoteIndexLine(indexView);
        timeImageView.setTouchBoo(true);
        timeImageView.setTouchLandScape(false);
        timeImageView.setNorsaTraEvent(this);
        waterLineView.setNorsaTraEvent(this);
        initChartController();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRefreshAndScroll() {
        // The scroll touch listener gets buySellInfo so touches on the page can act on the shared
        // order-book state.
        refreshLayout.setOnRefreshListener(this::onRefresh);

        scrollView.setSmoothScrollingEnabled(true);
        scrollView.setOnTouchListener(new ScrollTouchListener(buySellInfo));
        scrollView.setScrollViewListener((view, scrollX, scrollY, oldX, oldY) -> {
            onScrollChanged(view, scrollX, scrollY, oldX, oldY);
        });
        scrollView.setFullScrollListener((y) -> {
            onFullScroll(y);
        });
    }

    private void updateStickyTabVisibility(int scrollY, int oldY) {
        // Shown while scrollY is falling and still below the main tab row's top. Example: with the
        // tab top at 600, a move from 900 to 850 shows the sticky tabs, and a move from 850 to 900
        // hides them.
        boolean scrollingDown = (oldY - scrollY) > 0 && scrollY > mTabSegment.getTop();
        if (scrollingDown) {
            ensureStickyTabSegment();
            stickyTabSegment.setVisibility(View.VISIBLE);
        } else {
            if (stickyTabSegment != null) {
                stickyTabSegment.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void logQuote(String s) {
        logDebug(s);
    }

    /**
     * 更新指数
     */
    private void updateZsInfo(String market, int orientation) {
        // Index markets get no index strip: it is hidden and its marquee stopped. Other markets
        // hide it in landscape (2) and show it in portrait (1).
        if (StockMarketUtils.isIndexCode(market)) {
            if (zsInfoView != null) {
                zsInfoView.setVisibility(View.GONE);
                zsInfoView.stopMarquee();
            }
        } else {
            if (2 == orientation) {

                // 如果进入横屏
                if (zsInfoView != null) {
                    zsInfoView.hide();
                }
            } else if (1 == orientation) {
                showZsInfoView();
            }
        }

    }

    private void initMainTabSegment() {
        // updateTabTitles may call this many times, so the listener is added only when none is
        // registered yet, otherwise each rebuild would switch pages more than once.
        styleTabSegment(mTabSegment);

        mTabSegment.setMode(1);
        mTabSegment.refresh();
        if (mTabSegment.getmSelectedListeners() == 0) {
            mTabSegment.addOnTabSelectedListener(new TabSegment.OnTabSelectedListener() {
                @Override
                public void onTabSelected(int index) {
                    super.onTabSelected(index);
                    // Switching the bottom page is driven from the main tab row; the sticky row is
                    // only told of the new selection.
                    switchBottomPage(index);
                    if (stickyTabSegment != null) {
                        stickyTabSegment.notifyTabSelected(index);
                    }
                }
            });
        }
    }

    /**
     * 显示股票退市信息
     *
     * @param txt 退市信息
     */
    private void showDelistInfo(String txt) {
        delist_llayout.setVisibility(View.VISIBLE);
        // Shows the delisting banner with the text from the quote; a second call only replaces the
        // text.
        delist_txt.setText(txt);
    }

    private synchronized void switchBottomPage(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Pages are found by the tag set when they were added, the tab index as a string;
        // reselecting the page already shown returns at once.
        BaseFragment targetFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(String.valueOf(index));
        if (targetFragment != null && targetFragment == currentPage) {
            return;
        }
        if (currentPage != null) {
            // The hide is committed in its own transaction, and a new one is started for the show
            // or add.
            transaction.hide(currentPage).commit();
            transaction = getChildFragmentManager().beginTransaction();
        }
        // index must be within tabPages. A page not yet added is added to bottomPager with its
        // index as tag, so later switches find it by tag. With no pages the current page is hidden
        // and nothing replaces it.
        if (!tabPages.isEmpty()) {
            BaseFragment page = tabPages.get(index);
            if (page != null && page.isAdded()) {
                transaction.show(page);
            } else {
                transaction.add(R.id.bottomPager, page, String.valueOf(index));
            }
            currentPage = page;
            transaction.commit();
        }


    }

    private void updateMyStockState(String stockMarket, String stockCode) {
        // Refreshes the watchlist button from innerCode.
        OptionalStockManager.refreshButton(innerCode, myStockText, myStockAddImg);
    }

    private boolean isSubscribeEnabled() {
        // With an account status value set, this is true only when subscription data exists and
        // its timestatus is 2 or more, so a timestatus of 1 gives false; with an empty status it
        // returns true.
        if (!StringUtils2.isEmpty(MyApplication.getInstance().userOpenAccountStatusValue)) {
            return (this.subscribeDetailData == null || this.subscribeDetailData.getTimestatus() < 2) ? false : true;
        } else {
            return true;
        }
    }

    private boolean handleAnPanStatus(IEntityData data) {
        // Status "0" with an anpan quote records the stock as anpan and opens the subscription
        // page in mode "1". Status "1" without anpan updates the stored status and opens the plain
        // stock page; with anpan it only records it. true tells the caller to close this page.
        if ("0".equals(beforeTradingStatus)) {
            if ("1".equals(data.isAnPan())) {
                StockSubscribeUtil.addOrUpdateSubscribeStock(new SubscribeStockData(innerCode, stockMarket, "1"));
                AppNavigator.openSubscribeStockDetail(stockMarket, innerCode, stockCode, stockName, "1");
                return true;
            }
        } else if ("1".equals(beforeTradingStatus)) {
            if (!"1".equals(data.isAnPan())) {
                StockSubscribeUtil.getBeforeTradingStatus(innerCode, true);
                AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(String.valueOf(stockMarket)), String.valueOf(innerCode),
                        stockCode, stockName, String.valueOf(stockMarket));
                return true;
            } else {
                StockSubscribeUtil.addOrUpdateSubscribeStock(new SubscribeStockData(innerCode, stockMarket, "1"));
            }
        } else {
            return false;
        }
        return false;
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onQuoteInfo(IElementData data, int position, IEntityData entityData) {
        // Null items are ignored; the floating window is inflated on the first touch and shows the
        // touched item with its position, request id and market.
        if (data == null) return;
        ensureFloatingWindow();
        floatingWindow.bindQuoteData(entityData, data, position, initRequest.getRequestID(), stockMarket);
    }

    @Override
    public void cancelInfoData() {
        // Hides the touch panel only if the floating window was ever inflated.
        if (floatingWindow != null) {
            floatingWindow.hideTouchPanel();
        }
    }

    /**
     * 懒加载
     */
    private void ensureFloatingWindow() {
        // Inflated once; initFloatingWindowLayout runs only on that first inflation.
        if (floatingWindow == null) {
            ViewStub stub = rootView.findViewById(R.id.vbFloatingWindow);
            floatingWindow = (QuoteDetailsFloatingWindowView) stub.inflate();
            initFloatingWindowLayout();
        }
    }

    private void initFloatingWindowLayout() {
        // The host must be SubscribeStockDetailActivity for this cast; the window is anchored
        // below its toolbar height over imageLayout, and its click resets the chart time image.
        int toolbarHeight = ((SubscribeStockDetailActivity) getActivity()).getToolbarHeight();
        floatingWindow.setAnchor(toolbarHeight, imageLayout, null);
        floatingWindow.setFWVOnCLickListener(() -> {
            clearChartCache();
        });
    }

    @Override
    public void changeTargetBtn(int targetBtnId) {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onMarketClosed() {
        // On market close the animation flag is cleared, the switch icon shows the closed state
        // and the chart is re-laid out with index lines for the initial request's time type.
        MarketIndicatorConfig.isAnimationDisabled = false;
        marketSwitchBtn.setImageResource(R.drawable.market_quote_close);
        chartController.requestLayoutAll();
        chartController.resetIndexLine(initRequest.getTimeType());
    }

    @Override
    public void onSwitchDone() {
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadError() {
    }

    @Override
    public void imageLoadFinish(Bitmap bitmap) {
        // The bitmap is emitted once and delivered to shareNewStockImage on the main thread; the
        // Disposable is kept in mDisposables.
        Disposable disposable = Observable.<Bitmap>create(e -> emitBitmap(bitmap, e)).observeOn(AndroidSchedulers.mainThread()).subscribe(b -> shareNewStockImage(b));
        mDisposables.add(disposable);
    }

    @Override
    public void onPauseLoad() {

    }

    @Override
    public void onRefreshDone() {

    }

    private static void emitBitmap(Bitmap bitmap, ObservableEmitter e) throws Exception {
        // Emits only the bitmap passed in.
        e.onNext(bitmap);
    }

    private void shareNewStockImage(Bitmap b) throws Exception {
        // A null bitmap is ignored; the share call assumes the host is
        // SubscribeStockDetailActivity and prints any exception it throws.
        if (b != null) {
            try {
                ((SubscribeStockDetailActivity) baseActivity).openShareImg(stockName + "(" + stockCode + ")",
                        "新股申购", b, ShareTypeEnum.STOCK_30.getValue(), innerCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void confirmCancelSubscribe() {
        // The dialog text reads subscribeDetailData, so it must exist before the revoke button is
        // used. Confirming builds request 742 with the market, symbol, lot count and finance scale
        // from the reply plus both session tokens, and queues it as a fragment request; the reply
        // comes back as quote type 742 to onCancelResult.
        DialogHelper.showSimpleConfirmDialog("请确认，是否撤销" + subscribeDetailData.getStockName() + subscribeDetailData.getBuylots() + "股的认购申请",
                null, new DialogHelper.DialogClickCallback() {
                    @Override
                    public void onDialogClick() {
                        ActivityRequestContext request = new ActivityRequestContext();
                        request.setRequestID(742);
                        List<KeyValueData> list = new ArrayList<>();
                        list.add(new KeyValueData("market", stockMarket));
                        list.add(new KeyValueData("symbol", stockCode));
                        list.add(new KeyValueData("buylots", subscribeDetailData.getBuylots()));
                        list.add(new KeyValueData("buystatus", "0"));
                        list.add(new KeyValueData("financescale", subscribeDetailData.getFinancescale()));
                        list.add(new KeyValueData("niuguToken", UserSession.getUserToken()));
                        list.add(new KeyValueData("tradeToken", ForeignTradeManager.tradeToken));
                        // The post-increment sends the current ForeignTradeManager.tradeMode value
                        // as flowno and then raises the shared counter by one.
                        list.add(new KeyValueData("flowno", ForeignTradeManager.tradeMode++));
                        request.setKeyValueDatas(list);
                        request.setFragmentRequest(true);
                        addRequestToRequestCache(request);
                    }
                }, true);
    }

    public void openUpdateSubscribeUrl() {
        // Runs only when a subscribe URL exists. The URL must contain '#', since the query is
        // inserted just before it: "page#route" with code 01234 in an HK/ETF market becomes
        // "page?market=HK&symbol=01234&isUpdate=1#route". Any other market gets US, and the page
        // closes after opening the web view.
        if (this.subscribeDetailData != null && !StringUtils2.isEmpty(this.subscribeDetailData.getSubscribeurl())) {
            String market = StockMarketUtils.isHkEtfType(stockMarket) ? "HK" : "US";
            StringBuffer stringBuffer = new StringBuffer(this.subscribeDetailData.getSubscribeurl());
            stringBuffer.insert(stringBuffer.indexOf("#"), "?market=" + market + "&symbol=" + stockCode + "&isUpdate=" + 1);
            AppNavigator.openWebWithTitle(stringBuffer.toString(), "");
            baseActivity.finish();

        }

    }

    public void clearChartCache() {
        // Resets the chart's time image when the chart helper exists; called on every scroll and
        // on floating window clicks.
        if (chartController != null) {
            chartController.resetTimeImage();
        }
    }

    /**
     * 绑定新股申购详情
     */
    private void bindSubscribeDetail(SubscribeStockDetailData data) {
        // A null reply changes nothing. With both codes known, timestatus 4 reopens the stock as a
        // normal quote page, and an isanpan of "1" reopens this page in anpan mode; either way
        // this page closes before any view is filled.
        if (data == null) {
            return;
        }
        if (!StringUtils2.isEmpty(innerCode) && !StringUtils2.isEmpty(stockMarket)) {
            if (4 == data.getTimestatus()) {
                StockSubscribeUtil.getBeforeTradingStatus(innerCode, true);
                AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(stockMarket), innerCode, stockCode, stockName, stockMarket);
                baseActivity.finish();
                return;
            } else {
                if ("1".equals(data.getIsanpan())) {
                    StockSubscribeUtil.addOrUpdateSubscribeStock(new SubscribeStockData(innerCode, stockMarket, "1"));
                    AppNavigator.openSubscribeStockDetail(stockMarket, innerCode, stockCode, stockName, "1");
                    baseActivity.finish();
                    return;
                }
            }
        }
        // Glide shows the placeholder until the back image loads, then crops it to fill topImage.
        Glide.with(baseActivity).load(data.getBackimg()).placeholder(R.drawable.subscribe_top_bg).centerCrop().into(topImage);
        buyButtonText = data.getBtnbuy();
        sellButtonText = data.getBtnsell();
        stockNmaeTxt.setText(data.getStockName());
        // The leverage and commission-free labels are only made visible here, never hidden, so
        // they stay visible on later replies.
        if (!StringUtils2.isEmpty(data.getMaxleveragetext())) {
            maxLeverageTxt.setVisibility(View.VISIBLE);
            maxLeverageTxt.setText(data.getMaxleveragetext());
        }
        if ("1".equals(data.getIsMianYong())) {
            isMianYongTxt.setVisibility(View.VISIBLE);
            isMianYongTxt.setText("免佣认购");
        }
        marketTxt.setText(data.getMarket());
        stockCodeTxt.setText(data.getSymbol());
        descibe.setText(data.getSummary());
        issuepriceValueTxt.setText(data.getIssueprice());
        perlotValueTxt.setText(data.getPerlot());
        financescaleValueTxt.setText(data.getFinancescaleList());
        enterfeeValueTxt.setText(String.valueOf(data.getEnterfee()));
        overpurchaseValueTxt.setText(data.getOverpurchase());
        onehandrateValueTxt.setText(data.getOnehandrate());
        // The personal subscription row shows only when both the type and amount texts are
        // present; its right section appears only at timestatus 1.
        if (!StringUtils2.isEmpty(data.getIpobuytypetext()) && !StringUtils2.isEmpty(data.getIpomoneytext())) {
            mySubscribeLlayout.setVisibility(View.VISIBLE);
            ipobuytypetextValueTxt.setText(data.getIpobuytypetext());
            ipomoneytextValueTxt.setText(data.getIpomoneytext());
            if (1 == data.getTimestatus()) {
                ipomoneytextRightLlayout.setVisibility(View.VISIBLE);
            }
        } else {
            mySubscribeLlayout.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(data.getPdfurl())) {
            pdfUrl = data.getPdfurl();
        }
        // A worker thread checks whether the PDF is already complete on disk and, if so, posts
        // what == 1 to pdfHandler so the button label changes on the handler's thread.
        if (!StringUtils2.isEmpty(data.getPdfurl())) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    if (FileUtils.isFileComplete(data.getPdfurl(), "pdf")) {
                        Message msg = new Message();
                        msg.what = 1;
                        pdfHandler.sendMessage(msg);
                    }
                }
            }).start();
        }

        // 针对中签或落空的处理
        if (!StringUtils2.isEmpty(data.getIpostatus())) {
            // An ipostatus of "-1" shows 认购失败 and "1" shows 认购成功; other values leave the status
            // label unchanged.
            if ("-1".equals(data.getIpostatus())) {
                ipomoneyStatus.setVisibility(View.VISIBLE);
                ipomoneyStatus.setText("认购失败");
            } else if ("1".equals(data.getIpostatus())) {
                ipomoneyStatus.setVisibility(View.VISIBLE);
                ipomoneyStatus.setText("认购成功");
            }
        }

        actualQuotationDate.setText(data.getAnpanDate());
        StartDate.setText(data.getStartDate());
        endDate.setText(data.getEndDate());
        publishDate.setText(data.getPublishDate());
        ipodate.setText(data.getIpodate());
        updateTimeStatusIcons(data);
    }

    /**
     * 更新时间状态图标（新股时间轴）
     */
    private void updateTimeStatusIcons(SubscribeStockDetailData data) {
        if (data == null) {
            return;
        }
        // Each timeline step turns blue once timestatus passes it: 0 colours nothing, 1 the start,
        // 2 start and end, 3 adds publish, and 4 or more colours all four.
        updateTradeButtonText();
        if (data.getTimestatus() != 0) {
            startBar.setImageResource(R.color.c_schedule_blue);
            startImg.setImageResource(R.drawable.schedule_blue);
            if (1 != data.getTimestatus()) {
                endBar.setImageResource(R.color.c_schedule_blue);
                endImg.setImageResource(R.drawable.schedule_blue);
                if (2 != data.getTimestatus()) {
                    publishDateBar.setImageResource(R.color.c_schedule_blue);
                    publishDateImg.setImageResource(R.drawable.schedule_blue);
                    if (3 != data.getTimestatus()) {
                        ipodateBar.setImageResource(R.color.c_schedule_blue);
                        ipodateImg.setImageResource(R.drawable.schedule_blue);
                    }
                }
            }
        }
    }

    /**
     * 更新交易按钮文字（交易/认购新股/开户）
     */
    private void updateTradeButtonText() {
        // A logged-in user with an empty account status sees 开户; otherwise a timestatus of 2 or
        // more shows 交易, and anything else, including missing data, shows 认购新股.
        boolean loggedIn = UserSession.isLoggedIn();
        if (loggedIn && StringUtils2.isEmpty(MyApplication.getInstance().userOpenAccountStatusValue)) {
            tradeBtn.setText("开户");
        } else if (this.subscribeDetailData != null && this.subscribeDetailData.getTimestatus() >= 2) {
            tradeBtn.setText("交易");
        } else {
            tradeBtn.setText("认购新股");
        }
    }

    /**
     * 显示底部交易弹窗——逻辑封装在 TradeTypePopup 内
     */
    private void showTradeConfirm() {
        // Returns when the login check reports true; the popup is built with the current buy and
        // sell labels, so labels from the latest reply are used.
        if (UserSession.checkLoginOrBind(baseActivity))
            return;
        TradeTypePopup popup = new TradeTypePopup(getContext(), buyButtonText, sellButtonText, false);
        popup.setTradeListener(new TradeTypePopup.TradeTypeListener() {
            @Override
            public void onSell() {
                showTradeFragment(1, false);
            }

            @Override
            public void onBuy() {
                // Buy opens the trade page with type 0, sell with type 1.
                showTradeFragment(0, false);
            }

            @Override
            public void onAt() {
            }
        });
        // The popup is anchored to the bottom centre and resizes for the keyboard.
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.showAtLocation(bottomTradeLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showTradeFragment(int type, boolean isLevel2) {
        // Each call makes a new trade fragment that replaces the previous one in fragmentContent,
        // then reports a buy event for HK/ETF or market "7".
        fragmentContent.setVisibility(View.VISIBLE);
        tradeFragment = JalteRelFragment.newInstance(stockName, innerCode, stockCode, stockMarket, null, type, 0, isLevel2, "", "");
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContent, tradeFragment).commit();
        if (StockMarketUtils.isHkOrEtfType(stockMarket)) {
            VivoEventReporter.reportVivoEvent(baseActivity, "stock_Hbuy");
        } else if (stockMarket.equals("7")) {
            VivoEventReporter.reportVivoEvent(baseActivity, "stock_Mbuy");
        }
    }

    /**
     * 按皮肤模式设置 Tab 颜色
     *
     * @param tabSegment
     */
    private void styleTabSegment(TabSegment tabSegment) {
        // Skin mode 1 uses the night colours for text and indicator, any other mode the day
        // colours.
        if (MyApplication.SKIN_MODE == 1) {
            tabSegment.setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.C3_skin_night));
            tabSegment.setIndicatorColors(ContextCompat.getColor(getContext(), R.color.tool_bar_new),
                    ContextCompat.getColor(getContext(), R.color.line_divider_line_color_skin_night));
        } else {
            tabSegment.setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.C3_skin));
            tabSegment.setIndicatorColors(ContextCompat.getColor(getContext(), R.color.C9),
                    ContextCompat.getColor(getContext(), R.color.divider));
        }
    }

    private void openStockTalk() {
        // This entry uses the login check with type 1; the talk screen gets the market type code
        // rather than the market string and opens with a bottom slide-in.
        if (UserSession.checkLoginOrBindType(baseActivity, 1)) {
            return;
        }
        ActivityRequestContext request = ActivityRequestFactory.newStockRequest(
                -1, innerCode, stockCode, stockName, "");
        request.setType(StockMarketUtils.getMarketTypeCode(stockMarket));
        baseActivity.moveNextActivity(StockTalkActivity.class, request);
        baseActivity.overridePendingTransition(R.anim.bottom_in, R.anim.nochange_inout);
    }

    private void hideTips() {
        // Only hides the loading-failed tip when a tips helper exists.
        if (getTipsHelper() != null) {
            getTipsHelper().hideLoadingFailed();
        }
    }


    protected void shareScreenshot() {
        captureShareImage();
    }

    /**
     * 截图分享
     */
    private void captureShareImage() {
        // Scrolls to the top and snapshots the whole refresh layout. The share height defaults to
        // 1500, is replaced by the top of downLlayout or tabTopSpace when shown and positive, then
        // clamped to the snapshot height; for example a top of 1320 on a 2000 pixel snapshot keeps
        // 1320.
        scrollView.smoothScrollTo(0, 0);
        Bitmap bitmap = BitmapUtils2.viewToBitmap(refreshLayout);
        if (bitmap == null) {
            ToastTool.showToast("截图分享失败");
            return;
        }
        int shareHeight = 1500;
        if (downLlayout != null && downLlayout.isShown() && downLlayout.getTop() > 0) {
            shareHeight = downLlayout.getTop();
        } else if (tabTopSpace != null && tabTopSpace.isShown() && tabTopSpace.getTop() > 0) {
            shareHeight = tabTopSpace.getTop();
        }
        shareHeight = shareHeight > bitmap.getHeight() ? bitmap.getHeight() : shareHeight;
        // Crops to the screen width and share height, then recycles the full snapshot, which is no
        // longer needed.
        Bitmap mBitmap = Bitmap.createBitmap(bitmap, 0, 0, DeviceInfo.screenWidth, shareHeight);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // HK/ETF and markets "7" and "8" share with the quote variant flag set to true.
        BitmapUtils2.shareImageWithQuote(mBitmap, StockMarketUtils.isHkOrEtfType(stockMarket) || stockMarket.equals("7") || "8".equals(stockMarket),
                this);
    }

    private static void logDebug(String text) {
    }

    /**
     * 更新股票指数
     */
    private void showZsInfoView() {
        // The stub is inflated on the first call and later calls reshow the view; both paths then
        // feed it zsDataInfo, which may still be null.
        if (this.zsInfoView == null) {
            ViewStub stub = rootView.findViewById(R.id.ZSInfo);
            zsInfoView = (QuoteZSInfoView) stub.inflate();
        } else {
            zsInfoView.setVisibility(View.VISIBLE);
        }
        zsInfoView.setVerticalScreenChange(zsDataInfo);
        zsInfoView.setMarqueeData(zsDataInfo);
    }

    private void onDownBtnClick() {
        // Once the file is complete it is opened; otherwise the dialog downloads it and, on
        // finish, flips the label to 查看 and the flag to true. Without a PDF URL nothing happens.
        if (pdfDownloaded) {
            downloadPdf();
        } else {
            if (subscribeDetailData == null || StringUtils2.isEmpty(subscribeDetailData.getPdfurl())) {
                return;
            }
            DownProspectusDialog dialog = new DownProspectusDialog(baseActivity, subscribeDetailData.getPdfurl(), "");
            dialog.setDownloadListener(new DownProspectusDialog.DownloadListener2() {
                @Override
                public void onFinished() {
                    DownBtn.setText("查看");
                    pdfDownloaded = true;
                }
            });
            dialog.show();

        }
    }

    private void downloadPdf() {
        try {
            File files;
            // The file path is the last URL segment inside a pdf folder under the external storage
            // root; for a URL ending in /docs/a1.pdf the file is a1.pdf. createNewFile only
            // creates the file if it does not exist, so a downloaded file is kept.
            String root = Environment.getExternalStorageDirectory().toString() + "/com.talrevel.stock" + "/";
            File myDir = new File(root, "pdf");
            myDir.mkdir();
            StringBuffer stringBuffer = new StringBuffer(pdfUrl);
            String fileName = stringBuffer.substring(stringBuffer.lastIndexOf("/") + 1, stringBuffer.length()).toString();
            files = new File(myDir, fileName);
            try {
                files.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (pdfDownloaded) {
                FileUtils.openPdf(baseActivity, files.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastTool.showToast("网络错误请重试");
        }
    }

    private void onTradeAction() {
        // Users who fail the login check stop here. In subscription mode, when subscribing is not
        // enabled, the subscribe web page opens; otherwise, and always in trading mode, the buy
        // and sell popup is shown.
        if (UserSession.checkLoginOrBind(baseActivity))
            return;
        if (!isSubscribeEnabled() && !"1".equals(beforeTradingStatus)) {
            openSubscribeUrl();
        } else {
            showTradeConfirm();
        }
    }

    private void openSubscribeUrl() {
        // Same URL rewrite as openUpdateSubscribeUrl but with isUpdate=0, so the web page opens a
        // new subscription instead of an update.
        if (this.subscribeDetailData != null && !StringUtils2.isEmpty(this.subscribeDetailData.getSubscribeurl())) {
            String market = StockMarketUtils.isHkEtfType(stockMarket) ? "HK" : "US";
            StringBuffer stringBuffer = new StringBuffer(this.subscribeDetailData.getSubscribeurl());
            stringBuffer.insert(stringBuffer.indexOf("#"), "?market=" + market + "&symbol=" + stockCode + "&isUpdate=" + 0);
            AppNavigator.openWebWithTitle(stringBuffer.toString(), "");
            baseActivity.finish();
        }
    }

    /**
     * 更新提醒图标
     */
    private void updateAlertIcon() {
        // A hasuserdefwarning of 1 shows the selected icon for the current skin and 提醒中; any other
        // value the plain icon and 提醒.
        if (stockData.hasuserdefwarning() == 1) {
            if (MyApplication.SKIN_MODE == 1) {
                alertStockImg.setImageResource(R.drawable.market_remind_selected_night);
            } else {
                alertStockImg.setImageResource(R.drawable.market_remind_selected);
            }

            alterText.setText("提醒中");
        } else {
            alertStockImg.setImageResource(R.drawable.market_remind);
            alterText.setText("提醒");
        }
    }

    /**
     * Handles the three period buttons. The five-day and K-line branches build a dated request,
     * switch the chart to font scale 1, queue the request and return early; only the intraday
     * branch falls through to the shared code at the end.
     */
    private class PeriodClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ActivityRequestContext request = null;
            int id = v.getId();
            if (id == R.id.rtBtn) {
                // Intraday uses requestIds[0], switches the chart to font scale 0 and asks for
                // K-line data only when the chart says the index is visible for this market and
                // time type.
                periodType = 0;
                QuoteDetailChartHelper.updateTabStyles(baseActivity, 0, periodBtnIds, periodTextIds, periodLineIds);
                request = ActivityRequestFactory.newTimedStockRequest(requestIds[0], innerCode, stockCode, stockName, stockMarket);
                timeType = request.getTimeType();
                chartController.setFontScale(0);
                if (chartController.isIndexVisible(stockMarket, timeType) ) {
                    AppNavigator.requestKlineData(innerCode, stockMarket, buySellInfo.step, buySellInfo.detailsStartIndex, buySellInfo.detailsEndIndex);
                }
                chartController.clearAndRefresh();
            } else if (id == R.id.rt5DayBtn) {
                periodType = 5;
                periodKind = 0;
                chartController.setFontScale(1);
                QuoteDetailChartHelper.updateTabStyles(baseActivity, 1, periodBtnIds, periodTextIds, periodLineIds);
                // Five-day uses requestIds[1]; the new request becomes initRequest before the
                // index line and icons are reset, so they read its time type.
                request = ActivityRequestFactory.newDatedStockRequest(requestIds[1], innerCode, stockCode, stockName, stockMarket, "", klinePageIndex);
                timeType = request.getTimeType();
                timeImageView.setKlDescription("1分");
                if (fiveDetailLayout != null) {
                    fiveDetailLayout.setMarketType(stockMarket, timeType);
                }
                initRequest = request;
                chartController.resetIndexLine(initRequest.getTimeType());
                chartController.updateIconVisibility(marketSwitchBtn, initRequest.getStockMark(), initRequest.getTimeType());
                updateOrientationLayout(timeType);
                request.setFragmentRequest(true);
                addRequestToRequestCache(request);
                hideTips();
                chartController.clearAndRefresh();
                return;
            } else if (id == R.id.klBtn) {
                periodType = 5;
                periodKind = 1;
                chartController.setFontScale(1);
                QuoteDetailChartHelper.updateTabStyles(baseActivity, 2, periodBtnIds, periodTextIds, periodLineIds);
                // K-line uses requestIds[2] and the same steps as five-day, with the chart label
                // set to 5分.
                request = ActivityRequestFactory.newDatedStockRequest(requestIds[2], innerCode, stockCode, stockName, stockMarket, "", klinePageIndex);
                timeType = request.getTimeType();
                timeImageView.setKlDescription("5分");
                if (fiveDetailLayout != null) {
                    fiveDetailLayout.setMarketType(stockMarket, timeType);
                }
                initRequest = request;
                chartController.resetIndexLine(initRequest.getTimeType());
                chartController.updateIconVisibility(marketSwitchBtn, initRequest.getStockMark(), initRequest.getTimeType());
                updateOrientationLayout(timeType);
                request.setFragmentRequest(true);
                addRequestToRequestCache(request);
                hideTips();
                chartController.clearAndRefresh();
                return;
            }
            if (request != null) {
                // Reached only by the intraday button: its request becomes initRequest and is
                // queued, then the five-detail layout and switch icon are updated for the new time
                // type.
                initRequest = request;
                request.setFragmentRequest(true);
                addRequestToRequestCache(request);
                if (fiveDetailLayout != null) {
                    fiveDetailLayout.setMarketType(stockMarket, timeType);
                }
                updateOrientationLayout(periodType);
                chartController.updateIconVisibility(marketSwitchBtn, initRequest.getStockMark(), initRequest.getTimeType());
            }
        }
    }

    private void updateOrientationLayout(int period) {
        boolean isCandle = timeType != 0 && timeType != 18 && timeType != 22 && timeType != 23;
        if (isCandle) {
            int orientationStatus = baseActivity.getResources().getConfiguration().orientation;
        }
    }

    private void resetKlineType() {
        // For supported markets, a default indicator index of 2, 3 or 5 is reset to 6; other
        // values are kept.
        if (!StockMarketUtils.isUnsupported(stockMarket)) {
            if (MarketIndicatorConfig.defaultIndicatorIndex == 5 || MarketIndicatorConfig.defaultIndicatorIndex == 3 ||
                            MarketIndicatorConfig.defaultIndicatorIndex == 2) {
                MarketIndicatorConfig.defaultIndicatorIndex = 6;
            }
        }
    }

    /**
     * 初始化周期图表相关视图
     */
    private void initChartController() {
        // The helper is built only once and bound to the chart views, this fragment as listener
        // and initRequest; if a quote already exists in intraday mode it is drawn at once. Buttons
        // are rebound and the K-line type checked on every call.
        if (chartController == null) {
            chartController = new QuoteDetailChartHelper((SystemBasicSubActivity) baseActivity);
            chartController.bindFullLayout(imageFrameLayout, imageLayout, timeImageView, indexView, this, waterLineView, initRequest,
                            this, marketSwitchBtn);
            if (stockData != null && chartController.getFontScale() == 0) {
                chartController.setEntityData(stockData);
            }
        }
        bindPeriodButtons();
        resetKlineType();
    }

    /**
     * 给三个周期按钮绑定点击处理器
     */
    private void bindPeriodButtons() {
        // One listener instance serves all three buttons and tells them apart by view id.
        PeriodClickListener listener = new PeriodClickListener();
        rtBtn.setOnClickListener(listener);
        dayBtn.setOnClickListener(listener);
        rt5DayBtn.setOnClickListener(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subscribe_stock_detail;
    }
}
