/*
 * Shows one market index as a pager page. It reads the index list and position from its arguments,
 * copies that index into the shared request context, and queues the request. The case 6 reply is
 * drawn as a snapshot: name, price, change, change rate, and a set of rows chosen by market type
 * (0 volume, 1 breadth, 2 price). Each snapshot also goes to the chart helper and opens a quote
 * socket if none is connected. Once connected, the fragment subscribes for its stock, and pushed
 * quotes animate the price fields in place. Pausing unsubscribes and drops the socket; resuming
 * requests a new snapshot, which reconnects.
 */
package com.talrevel.stock.stockwatching;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.ScrollbarZSDataInfo;
import com.talrevel.stock.data.entity.kotlinData.ScrollIndexData;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.detail.QuoteDetailChartHelper;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.image.basic.IndexView;
import com.talrevel.stock.image.basic.TimeImageView;
import com.talrevel.stock.image.basic.WaterLineView;

import app.color.QuoteFormatter;
import app.ui2.AppLog;
import androidx.core.content.ContextCompat;
import json2.EntityFactory;
import json2.JsonParser;
import quote.QuoteListener;
import quote.QuoteProtocol;
import quote.QuoteSocketClient;
import quote.QuoteStockData;
import util3.StringUtils2;
import util3.TextViewAnimator;

import java.util.ArrayList;

/**
 * Request replies (updateViewData) and socket callbacks (onConnected, onMessage) both read market
 * and stockCode, which setRequest keeps in step with the selected index.
 */
public class ZSViewFragment extends BaseFragment2 implements QuoteListener {

    @BindView(R.id.zsName)
    TextView zsName;

    @BindView(R.id.zsPrice)
    TextView newPriceView;

    @BindView(R.id.updownPrice)
    TextView updownView;

    @BindView(R.id.updownRate)
    TextView updownRateView;

    @BindView(R.id.row1)
    TextView row1;

    @BindView(R.id.row2)
    TextView row2;

    @BindView(R.id.row3)
    TextView row3;

    @BindView(R.id.row4)
    TextView row4;

    @BindView(R.id.row5)
    TextView row5;

    @BindView(R.id.row1Title)
    TextView row1Title;

    @BindView(R.id.row2Title)
    TextView row2Title;

    @BindView(R.id.row3Title)
    TextView row3Title;

    @BindView(R.id.row4Title)
    TextView row4Title;

    @BindView(R.id.row5Title)
    TextView row5Title;

    @BindView(R.id.timeImageView)
    TimeImageView timeImageView;
    @BindView(R.id.indexView)
    IndexView indexView;
    @BindView(R.id.waterLineView)
    WaterLineView waterLineView;
    @BindView(R.id.chartView)
    FrameLayout chartView;


    /**
     * Set by setRequest: market and stockCode come from the selected index entry, and timeType
     * comes from the request. Market decides the row layout, push handling and subscription.
     */
    private int timeType;
    private String market;
    private String stockCode;

    /**
     * Slot i holds the title and value views of row i+1. initRowViews fills them, and each
     * show*Rows method refills them if slot 0 is still null.
     */
    private final TextView[] titleViews = new TextView[5];
    private final TextView[] valueViews = new TextView[5];

    /**
     * Last snapshot from a case 6 reply. It is null until the first reply arrives, which refresh()
     * checks.
     */
    private IEntityData entityData;

    /**
     * Built once by createChartController and handed each new snapshot by onDataReceived.
     */
    private QuoteDetailChartHelper chartController;

    /** When set, the next login reply triggers a new subscription. */
    private boolean resubscribePending = false;
    /** Whether the user may view HK Level 2 quotes. */
    private boolean hkLevel2Allowed = false;
    /** Position of the shown index in the index list. */
    private int currentIndexPosition = 0;

    /**
     * Null until the first snapshot and again after a pause. connectSocket replaces it whenever it
     * is not connected.
     */
    private QuoteSocketClient socketClient;

    /**
     * Html.fromHtml turns &emsp; into an em space, so these two-character titles line up with the
     * three-character titles of the other sets.
     */
    private static final String[] priceLabels = {"最&emsp;高", "最&emsp;低", "今&emsp;开", "昨&emsp;收"};
    /**
     * Four titles for market type 1 and five for type 0. Each count matches the rows its show
     * method fills, and only the five-title set makes row5 visible.
     */
    private static final String[] breadthLabels = {"成交额", "涨家数", "平家数", "跌家数"};
    private static final String[] volumeLabels = {"成交量", "成交额", "涨家数", "平家数", "跌家数"};
    private String[] labels = null;
    /**
     * Entries parsed from the "data" argument. currentIndexPosition must be a valid index into
     * this list, or each get(currentIndexPosition) throws.
     */
    private ArrayList<ScrollbarZSDataInfo.IndexinfoBean> indexInfos;

    /**
     * One index page of the bottom chart pager: the bundle keys are the ones initData reads.
     */
    public static ZSViewFragment newInstance(ActivityRequestContext initRequest, String data, int index, boolean canViewHKLevel2) {
        // initData reads these arguments back on every request, so the fragment must be created
        // here before it becomes visible.
        ZSViewFragment fragment = new ZSViewFragment();
        Bundle args = new Bundle();
        args.putSerializable("initRequest", initRequest);
        args.putString("data", data);
        args.putInt("index", index);
        args.putBoolean("canViewHKLevel2", canViewHKLevel2);
        fragment.setArguments(args);
        return fragment;
    }

    /** Shows the last snapshot again (the pager calls it while a page scrolls into view). */
    public void refresh() {
        // getView() is null before the view is created or after it is destroyed; the bound
        // TextViews cannot be drawn to then.
        if (entityData != null && getView() != null) {
            refreshQuote(entityData);
        }
    }

    private void connectSocket() {
        // A client that exists but has lost its connection is closed and replaced, not reused. A
        // connected client is kept, so a new snapshot does not open another socket.
        boolean needConnect = socketClient == null || !socketClient.isConnected();
        if (needConnect) {
            if (socketClient != null) {
                socketClient.close();
            }
            socketClient = new QuoteSocketClient();
            socketClient.configure(
                    "stream.example",
                    8991,
                    QuoteProtocol.buildLoginPacket());
            // The listener is set before connect so that onConnected, which sends the
            // subscription, reaches this fragment.
            socketClient.setListener(this);
            socketClient.connect();
        }
    }

    private void initChartView() {
        timeImageView.setQuoteIndexLine(indexView);
        timeImageView.setTouchBoo(false);
        createChartController();
    }

    private void createChartController() {
        // Built once per fragment. The host activity must be a SystemBasicSubActivity, or the cast
        // throws ClassCastException.
        if (chartController == null) {
            SystemBasicSubActivity activity = (SystemBasicSubActivity) baseActivity;
            chartController = new QuoteDetailChartHelper(activity);
            // Reads initRequest, so initData must already have run; onFirstVisible ensures this.
            chartController.bindSimpleLayout(chartView,
                    timeImageView,
                    indexView,
                    waterLineView,
                    initRequest, false);
        }
    }

    private void initRowViews() {
        // Index 0 must pair with row1, because the show methods write titles by array index but
        // values by field.
        titleViews[0] = row1Title;
        titleViews[1] = row2Title;
        titleViews[2] = row3Title;
        titleViews[3] = row4Title;
        titleViews[4] = row5Title;

        valueViews[0] = row1;
        valueViews[1] = row2;
        valueViews[2] = row3;
        valueViews[3] = row4;
        valueViews[4] = row5;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.zs_stockwatching_fragment;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        initRowViews();
        initData();
        initView();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // The unsubscribe goes out while the socket is still open. Setting the field to null makes
        // the next snapshot build a new client instead of reusing the closed one.
        if (socketClient != null) {
            sendUnsubscribe();
            socketClient.close();
            socketClient = null;
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // After a pause socketClient is null, so this branch is skipped. The subscription then
        // returns through requestData, the reply, connectSocket and onConnected.
        if (socketClient != null && socketClient.isConnected()) {
            socketClient.resume();
            sendSubscribe();
        }
        requestData();
    }

    @Override
    public void requestData() {
        // Re-reads the arguments each time, so currentIndexPosition returns to the index given to
        // newInstance. The reply to the queued request arrives in updateViewData.
        initData();
        if (initRequest != null) {
            addRequestToRequestCache(initRequest);
        }
    }

    @Override
    public void updateViewData(int caseID, String result, String type) {
        // Only case 6 is handled; other ids are ignored. The entity is built with the timeType and
        // market set by setRequest.
        switch (caseID) {
            case 6:
                parseData(EntityFactory.buildRequest(caseID, result, timeType, market), entity -> onDataReceived(entity));
                break;
        }
    }

    private void onRefreshClicked(View view) {
        // Click handler on the index name. updateRefreshIcon installs it only for market type 1
        // without Level 2 access, where onQuotePush drops pushes.
        requestData();
    }

    private void onDataReceived(IEntityData data) {
        this.entityData = data;
        // chartController stays null until createChartController runs; the text views are updated
        // either way.
        if (chartController != null) {
            chartController.setEntityData(entityData);
        }
        refreshQuote(this.entityData);

        // Stop the timed refresh when openState is "0"
        if ("0".equals(entityData.openState())) {
            // Passes 6, the same case id whose replies updateViewData handles.
            baseActivity.stopRefresh(6);
        }

        // Runs after every snapshot. connectSocket does nothing while the existing client reports
        // it is connected.
        connectSocket();
    }

    private void updateRefreshIcon() {
        // Reads the market of the selected entry rather than the market field; both hold the same
        // value once setRequest has run. Example: market type 1 with hkLevel2Allowed false shows
        // the refresh drawable (the night one when SKIN_MODE is 1) and makes the name clickable.
        // Every other type clears the right-hand drawable.
        int marketType = StockMarketUtils.getMarketType(indexInfos.get(currentIndexPosition).getMarket());
        if (marketType == 0) {
            zsName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (marketType == 1) {
            if (!hkLevel2Allowed) {
                // Without Level 2 the name gets a refresh button
                if (MyApplication.SKIN_MODE == 1) {
                    zsName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(getContext(), R.drawable.market_refresh_night), null);
                } else {
                    zsName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(getContext(), R.drawable.market_refresh), null);
                }
                zsName.setOnClickListener(this::onRefreshClicked);
            } else {
                zsName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else if (marketType == 2) {
            zsName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private void showBreadthRows(IEntityData data) {
        // Fills the arrays if this runs before initRowViews has.
        if (titleViews[0] == null) {
            initRowViews();
        }
        // Only the first four titles and rows are written. row5 and its title keep whatever text
        // and visibility they had.
        for (int i = 0; i < breadthLabels.length; i++) {
            titleViews[i].setText(breadthLabels[i]);
        }
        row1.setText(QuoteFormatter.formatNumber(data.totalTurnover()));
        row2.setText(QuoteFormatter.formatNumber(data.bullish()));
        row3.setText(QuoteFormatter.formatNumber(data.unchange()));
        row4.setText(QuoteFormatter.formatNumber(data.bearish()));
    }

    private void showVolumeRows(IEntityData data) {
        if (titleViews[0] == null) {
            initRowViews();
        }
        for (int i = 0; i < volumeLabels.length; i++) {
            titleViews[i].setText(volumeLabels[i]);
        }
        // Type 0 is the only layout that uses a fifth row, so its title and value are made visible
        // here.
        titleViews[4].setVisibility(View.VISIBLE);
        row1.setText(QuoteFormatter.formatNumber(data.totalVol()));
        row2.setText(QuoteFormatter.formatNumber(data.totalTurnover()));
        row3.setText(QuoteFormatter.formatNumber(data.bullish()));
        row4.setText(QuoteFormatter.formatNumber(data.unchange()));
        row5.setText(QuoteFormatter.formatNumber(data.bearish()));
        row5.setVisibility(View.VISIBLE);
    }

    private void showPriceRows(IEntityData data) {
        if (titleViews[0] == null) {
            initRowViews();
        }
        for (int i = 0; i < priceLabels.length; i++) {
            // fromHtml renders the &emsp; entity in these titles; the other title sets are set as
            // plain text.
            titleViews[i].setText(Html.fromHtml(priceLabels[i]));
        }
        row1.setText(QuoteFormatter.formatPrice(data.highPrice()));
        // Each price is colored by its own value, while the count rows in the other layouts keep
        // their color.
        row1.setTextColor(QuoteFormatter.getColor(data.highPrice()));
        row2.setText(QuoteFormatter.formatPrice(data.lowPrice()));
        row2.setTextColor(QuoteFormatter.getColor(data.lowPrice()));
        row3.setText(QuoteFormatter.formatPrice(data.openPrice()));
        row3.setTextColor(QuoteFormatter.getColor(data.openPrice()));
        row4.setText(QuoteFormatter.formatPrice(data.lastClosePriceStr()));
        row4.setTextColor(QuoteFormatter.getColor(data.lastClosePriceStr()));
    }

    private void refreshQuote(IEntityData data) {
        // Uses the market field from setRequest, so initData must run before the first snapshot is
        // drawn.
        int marketType = StockMarketUtils.getMarketType(market);

        zsName.setText(data.stockName());

        newPriceView.setText(QuoteFormatter.formatPrice(data.newPrice()));
        newPriceView.setTextColor(QuoteFormatter.getColor(data.markUp()));

        updownView.setText(QuoteFormatter.formatNumber(data.rise()));
        updownView.setTextColor(QuoteFormatter.getColor(data.rise()));

        updownRateView.setText(QuoteFormatter.formatNumber(data.markUp()));
        updownRateView.setTextColor(QuoteFormatter.getColor(data.markUp()));

        // Market types other than 0, 1 and 2 leave every row as it was.
        switch (marketType) {
            case 0:
                showVolumeRows(data);
                break;
            case 1:
                showBreadthRows(data);
                break;
            case 2:
                showPriceRows(data);
                break;
        }
    }

    private void setRequest(ActivityRequestContext request) {
        // market and stockCode come from indexInfos at currentIndexPosition, so indexInfos must
        // already be set. A null request leaves all three fields unchanged.
        initRequest = request;
        if (initRequest != null) {
            market = indexInfos.get(currentIndexPosition).getMarket();
            stockCode = indexInfos.get(currentIndexPosition).getStockcode();
            timeType = initRequest.getTimeType();
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Throws NullPointerException if the fragment has no arguments, which newInstance always
        // sets.
        initRequest = (ActivityRequestContext) bundle.getSerializable("initRequest");
        currentIndexPosition = bundle.getInt("index");
        hkLevel2Allowed = bundle.getBoolean("canViewHKLevel2");
        ScrollIndexData indexData;
        // The JSON shape of "data" depends on the host. Under MainActivity it is a ScrollIndexData
        // whose indexes are taken; otherwise it is a ScrollbarZSDataInfo. If parsing returns null,
        // indexInfos keeps its previous value, which is null on the first call, and the calls
        // below throw.
        if (baseActivity != null && baseActivity instanceof MainActivity) {
            indexData = JsonParser.fromJson(bundle.getString("data"), ScrollIndexData.class);
            if (indexData != null) {
                indexInfos = (ArrayList<ScrollbarZSDataInfo.IndexinfoBean>) indexData.getData().getIndexes();
            }
        } else {
            ScrollbarZSDataInfo scrollbarZSDataInfo = JsonParser.fromJson(bundle.getString("data"), ScrollbarZSDataInfo.class);
            if (scrollbarZSDataInfo != null) {
                indexInfos = scrollbarZSDataInfo.getIndexinfo();
            }
        }
        // Writes the code, market, inner code and name of the selected index into the shared
        // request, so the queued request asks for this page's index.
        initRequest.setStockCode(indexInfos.get(currentIndexPosition).getStockcode());
        initRequest.setStockMark(indexInfos.get(currentIndexPosition).getMarket());
        initRequest.setInnerCode(indexInfos.get(currentIndexPosition).getInnercode());
        initRequest.setStockName(indexInfos.get(currentIndexPosition).getIndexname());
        setRequest(initRequest);
    }

    private void initView() {
        updateRefreshIcon();
        initChartView();
    }

    public void onQuotePush(QuoteStockData data) {
        if (data == null) {
            return;
        }
        // Pushes are dropped for market type 1 without Level 2 access; the refresh button on the
        // name covers that case.
        if (StockMarketUtils.getMarketType(market) == 1
                && !hkLevel2Allowed) {
            return;
        }
        // Type 0 and type 1 markets pass this check. Any other type, such as 2, passes only when
        // isPushSupported(market) is true.
        if (!(StockMarketUtils.isPushSupported(market)
                || 1 == StockMarketUtils.getMarketType(market)
                || StockMarketUtils.getMarketType(market) == 0)) {
            return;
        }
        // The bound views are null after unbind, so a push that arrives after the view is gone
        // stops here.
        if (newPriceView == null || updownView == null || updownRateView == null) {
            return;
        }
        // An empty price text means no snapshot has been drawn yet, so pushes wait for the first
        // reply.
        if (StringUtils2.isEmpty(newPriceView.getText().toString())) {
            return;
        }

        TextViewAnimator.updatePrice(newPriceView, data.getNewPrice());
        // The price is colored by the pushed change rate, as refreshQuote colors it by markUp.
        newPriceView.setTextColor(QuoteFormatter.getColor(data.getUpdownRate()));

        TextViewAnimator.updateUpdown(updownView, data.getUpdown());
        updownView.setTextColor(QuoteFormatter.getColor(data.getUpdown()));

        TextViewAnimator.updateUpdownRate(updownRateView, data.getUpdownRate());
        updownRateView.setTextColor(QuoteFormatter.getColor(data.getUpdownRate()));

        // Push fills the rows according to the market type
        if (2 == StockMarketUtils.getMarketType(market)) {
            // row1 = high price, row2 = low price
            row1.setTextColor(QuoteFormatter.getColor(data.getHighestPrice()));
            row2.setTextColor(QuoteFormatter.getColor(data.getLowestPrice()));
            TextViewAnimator.updateFirstRow(row1, QuoteFormatter.formatPrice(data.getHighestPrice()));
            TextViewAnimator.updateSecondRow(row2, QuoteFormatter.formatPrice(data.getLowestPrice()));
        } else if (StockMarketUtils.getMarketType(market) == 0) {
            // row1 = volume
            row1.setTextColor(QuoteFormatter.getColor(data.getVolume()));
            // For type 0 only row1 changes; for type 1 the rows wait for the next snapshot.
            TextViewAnimator.updateFirstRow(row1, QuoteFormatter.formatNumber(data.getVolume()));
        }
    }

    private void sendSubscribe() {
        if (socketClient == null) {
            return;
        }
        // Only markets "8", "6", "3" and "4" are subscribed; for any other market the socket stays
        // open without a subscription. 103 is also the code onMessage treats as a quote push.
        if ("8".equals(market) || "6".equals(market) || "3".equals(market) || "4".equals(market)) {
            socketClient.send(QuoteProtocol.subscribeStock(
                    103, stockCode, market));
        }
    }

    private void sendUnsubscribe() {
        // The log line is written even when there is no client to unsubscribe.
        AppLog.logError("关闭了上一个socket");
        if (socketClient == null) {
            return;
        }
        // Uses the same market set as sendSubscribe, so only subscriptions that were sent are
        // cancelled.
        if ("8".equals(market) || "6".equals(market) || "3".equals(market) || "4".equals(market)) {
            socketClient.send(QuoteProtocol.unsubscribeStock(
                    103, stockCode, market));
        }
    }

    @Override
    public void onConnected() {
        // Each new client fires this, so every reconnection subscribes again.
        sendSubscribe();
    }

    @Override
    public void onDisconnected() {
    }


    @Override
    public void onMessage(String msg) {
        // Code 103 is a quote push. Code 2 triggers one subscription only while resubscribePending
        // is set, and clears the flag. Code -1 clears the flag and closes the client but leaves it
        // in socketClient for connectSocket to check.
        QuoteStockData data = QuoteProtocol.parseStockData(msg);
        if (data.getCode() == 103) {
            onQuotePush(data);
        } else if (data.getCode() == 2 && resubscribePending) {
            resubscribePending = false;
            sendSubscribe();
        } else if (data.getCode() == -1) {
            resubscribePending = false;
            if (socketClient != null) {
                socketClient.close();
            }
        }
    }

}
