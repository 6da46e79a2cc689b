/*
 * Shows the detail of one simulated fund position, either a closed (historical) one or a current
 * holding, and opens buy, sell and fund pages from it. onCreate binds the views, then initData
 * reads the launch request into fields and sets label texts and visibility for the chosen type.
 * Each onResume sends request 204 through the base class's request cache. The reply comes back in
 * updateViewData, which fills the header, the eight label/value pairs and the history rows. The
 * type and stockMarket fields, read once in initData, steer both the display and the click routing
 * in onClick.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FundHistoryData;
import com.talrevel.stock.data.entity.FundListItemResponse;
import com.talrevel.stock.data.entity.FundPositionBasic;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;

import app.color.QuoteFormatter;
import json2.ResponseParser;
import util3.ListItemFactory;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FundVirtualPositionDetailActivity extends SystemBasicSubActivity implements View.OnClickListener {
    private View titleBackBtn;
    private View titleShareBtn;
    private TextView titleName, stockNameView, newPriceView, upDownView, newPriceViewTitle, upDownViewTitle;
    private LinearLayout curPositionLayout, historyLayout, buySellLayout, stockLayout;
    private LinearLayout historyListLayout;
    private TextView buyBtn, sellBtn, scheduleBtn;
    private TextView newValueText, perStockCostText, positionNumText, positionText, profitRatioText, floatProfitText, stockNumText, firstTradeTimeText;
    /**
     * Launch type from initRequest. Values 1 and 2 select the closed-position layout; any other
     * value, including this default 0, selects the current-holding layout. Value 2 also sends buy
     * and sell to a different flow in onClick.
     */
    private int type = 0;
    private String stockCode;
    private String stockName;
    private String innerCode;
    private String userId;
    /**
     * Market code from the launch request. "20" swaps the header to the getProfitPerWan and
     * seven-day values, and "19" or "20" picks the first marketName text. It can stay null when
     * the request has none.
     */
    private String stockMarket;
    private String marketName;
    private TextView newValue, positionNum, perStockCost, firstTradeTime;
    private TextView totalProfitRate, profitRatio, totalProfit,
            tradeVol, tradeSum, buyCost, tradeSellSum, sellCost, buyTime,
            clearTime, stockPeriod;
    private TextView floatProfit, stockNum, position;


    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_virtual_position_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first display and again each time the screen returns to the
        // foreground, so the data is reloaded after a buy or sell page closes.
        refreshData();
    }

    @Override
    protected void refreshData() {
        // Shows dialog 0 before the request is queued.
        this.showDialog(0);
        ActivityRequestContext activityRequestContext;
        List<KeyValueData> list = new ArrayList<KeyValueData>();
        // The position id comes from the launch request and the fid from FundNavigator.virtualFid.
        // Request id 204 must match the case in updateViewData, or the reply is never handled.
        list.add(new KeyValueData("id", initRequest.getId()));
        list.add(new KeyValueData("fid", FundNavigator.virtualFid));
        activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(204);
        activityRequestContext.setKeyValueDatas(list);
        addRequestToRequestCache(activityRequestContext);
    }

    @Override
    protected void updateViewData(int requestId, String content) {
        super.updateViewData(requestId, content);
        switch (requestId) {
            case 204: {
                // A null parse result skips both the position fill and the history rows, so the
                // screen keeps whatever it showed before.
                FundListItemResponse response = ResponseParser.parseFundListItemResponse(content);
                if (response == null) {
                    break;
                }
                // Only the first entry of the stock list is shown. An empty or null list leaves
                // the header and value cells unchanged, but the history rows are still processed
                // below.
                if (response.getStockList() != null && response.getStockList().size() > 0) {
                    FundPositionBasic basic = response.getStockList().get(0);
                    stockNameView.setText(basic.getStockName());
                    newPriceView.setText(basic.getUnitMarketPrice());
                    upDownView.setTextColor(QuoteFormatter.getPercentSignColor(basic.getUpdown()));
                    upDownView.setText(QuoteFormatter.formatPercent(basic.getUpdown(),
                            false));
                    // Labels are set again here as well as in initData, so the cells match the
                    // type even if something changed them in between.
                    if (type == 1 || type == 2) {
                        newValueText.setText("\u7d2f\u8ba1\u6536\u76ca");
                        floatProfitText.setText("\u6301\u6709\u5468\u671f");
                        positionNumText.setText("\u7d2f\u8ba1\u4e70\u5165");
                        perStockCostText.setText("\u4e70\u5165\u65e5\u671f");
                        positionText.setText("\u7d2f\u8ba1\u76c8\u4e8f");
                        profitRatioText.setText("\u5e74\u5316\u56de\u62a5");
                        stockNumText.setText("\u7d2f\u8ba1\u5356\u51fa");
                        firstTradeTimeText.setText("\u6e05\u4ed3\u65e5\u671f");
                        // For closed positions the value cells carry yields and totals. The two
                        // percentage yields get a "%" appended as raw strings rather than going
                        // through formatPercent.
                        newValue.setText(basic.getFloatYield() + "%");
                        newValue.setTextColor(QuoteFormatter.getPercentSignColor(basic
                                .getFloatIncome()));
                        // The cycle day count is shown with a fixed suffix string appended.
                        floatProfit.setText(basic.getCycleDays() + "\u5929");
                        positionNum.setText(basic.getBuyTotalPrice());
                        // The regex removes every whitespace-plus-h:m:s run, keeping only the day
                        // part. For example, a value ending in " 14:05:09" loses that suffix,
                        // including the space before it.
                        perStockCost.setText(basic.getFirstTradingTime().replaceAll("\\s+\\d+:\\d+:\\d+", ""));
                        position.setText(basic.getFloatIncome());
                        position.setTextColor(QuoteFormatter.getPercentSignColor(basic
                                .getFloatIncome()));
                        profitRatio.setText(basic.getAnnualYield() + "%");
                        stockNum.setText(basic.getSellTotalPrice());
                        firstTradeTime.setText(basic.getLastTradingTime().replaceAll("\\s+\\d+:\\d+:\\d+", ""));
                        // For market "20" the header shows getProfitPerWan, then the seven-day
                        // rate followed by its date. That concatenated text, the date alone, a
                        // colour and 10 are passed to QuoteFormatter.highlightSubstring. Both
                        // header cells use one fixed colour instead of a sign-based one.
                        if ("20".equals(stockMarket)) {
                            newPriceView.setTextColor(getResColor(R.color.color_fund_f23030));
                            newPriceView.setText(basic.getProfitPerWan());
                            upDownView.setTextColor(getResColor(R.color.color_fund_f23030));
                            upDownView.setText(QuoteFormatter.highlightSubstring(basic.getSevenDayRate() + basic.getSevenDayDate(), basic.getSevenDayDate(), R.color.color_first_text, 10));
                        }

                    } else {
                        newValueText.setText("\u8d44       \u4ea7");
                        floatProfitText.setText("\u7d2f\u8ba1\u6536\u76ca");
                        positionNumText.setText("\u4ed3       \u4f4d");
                        perStockCostText.setText("\u6bcf\u4efd\u6210\u672c");
                        positionText.setText("\u6301\u4ed3\u6570\u91cf");
                        profitRatioText.setText("\u7d2f\u8ba1\u76c8\u4e8f");
                        stockNumText.setText("\u53ef\u5356\u6570\u91cf");
                        firstTradeTimeText.setText("\u4e70\u5165\u65e5\u671f");
                        // Current-holding branch. The colour of both profit cells follows the sign
                        // of getFloatIncome, even where the text shown is the float yield.
                        newValue.setText(basic.getMarketTotalPrice());
                        floatProfit.setTextColor(QuoteFormatter.getPercentSignColor(basic.getFloatIncome()));
                        floatProfit.setText(QuoteFormatter.formatPercent(basic.getFloatYield(),
                                false));
                        positionNum.setText(QuoteFormatter.formatPercent(basic.getPosition(), false));
                        perStockCost.setText(basic.getUnitPrice());
                        position.setText(basic.getPositionNum());
                        profitRatio.setTextColor(QuoteFormatter.getPercentSignColor(basic.getFloatIncome()));
                        profitRatio.setText(basic.getFloatIncome());
                        stockNum.setText(basic.getTodaySellAmount());
                        // Only the first word of the first trading time is kept.
                        firstTradeTime.setText(StringUtils2.firstWord(basic.getFirstTradingTime()));
                        // The per-share cost and sellable-amount rows are filled but then hidden,
                        // so in this layout only six of the eight label/value pairs are visible.
                        perStockCost.setVisibility(View.GONE);
                        perStockCostText.setVisibility(View.GONE);
                        stockNum.setVisibility(View.GONE);
                        stockNumText.setVisibility(View.GONE);
                        // Unlike the closed-position branch, this branch also resets both header
                        // titles. Market "20" gets the same profit and seven-day values; any other
                        // market gets the net value and percent change.
                        if ("20".equals(stockMarket)) {
                            newPriceViewTitle.setText("\u4e07\u4efd\u6536\u76ca");
                            newPriceView.setTextColor(getResColor(R.color.color_fund_f23030));
                            newPriceView.setText(basic.getProfitPerWan());
                            upDownViewTitle.setText("\u4e03\u65e5\u5e74\u5316\u6536\u76ca\u7387");
                            upDownView.setTextColor(getResColor(R.color.color_fund_f23030));
                            upDownView.setText(QuoteFormatter.highlightSubstring(basic.getSevenDayRate() + basic.getSevenDayDate(), basic.getSevenDayDate(), R.color.color_first_text, 10));
                        } else {
                            newPriceViewTitle.setText("\u6700\u65b0\u51c0\u503c");
                            newPriceView.setText(basic.getUnitMarketPrice());
                            upDownViewTitle.setText("\u6da8\u8dcc\u5e45");
                            upDownView.setTextColor(QuoteFormatter.getPercentSignColor(basic.getUpdown()));
                            upDownView.setText(QuoteFormatter.formatPercent(basic.getUpdown(),
                                    false));
                        }

                    }

                }
                List<FundHistoryData> list = response.getHistoryList();
                // Rows are built only when the reply carries history. A null or empty list makes
                // no call to populateOperateRows. Each row's clicks go to itemClickListener.
                if (list != null && list.size() > 0) {
                    ListItemFactory.populateOperateRows(this, historyListLayout, R.layout.item_fund_position_detail, list, 48, 1, itemClickListener);
                }
            }
            break;
        }

    }

    private void initView() {
        // Every view the later methods use is bound here. initData and updateViewData dereference
        // these fields, so initView must run first.
        titleBackBtn = findViewById(R.id.fund_titleBackBtn);
        titleShareBtn = findViewById(R.id.fund_titleShareBtn);
        titleName = (TextView) findViewById(R.id.tv_titleName);
        stockNameView = (TextView) findViewById(R.id.stockNameView);
        newPriceView = (TextView) findViewById(R.id.newPriceView);
        upDownView = (TextView) findViewById(R.id.upDownView);
        // stockName is still null at this point, because initData assigns it after initView
        // returns. The name shown comes from the later request reply.
        stockNameView.setText(stockName);
        curPositionLayout = (LinearLayout) findViewById(com.tordevik.trade.R.id.curPositionLayout);
        historyLayout = (LinearLayout) findViewById(com.tordevik.trade.R.id.historyLayout);
        buySellLayout = (LinearLayout) findViewById(R.id.buySellLayout);
        buyBtn = (TextView) findViewById(R.id.buyBtn);
        sellBtn = (TextView) findViewById(R.id.sellBtn);
        scheduleBtn = (TextView) findViewById(R.id.scheduleBtn);
        newValueText = (TextView) findViewById(R.id.newValueText);
        perStockCostText = (TextView) findViewById(com.tordevik.trade.R.id.perStockCostText);
        positionNumText = (TextView) findViewById(R.id.positionNumText);
        positionText = (TextView) findViewById(com.tordevik.trade.R.id.positionText);
        profitRatioText = (TextView) findViewById(com.tordevik.trade.R.id.profitRatioText);
        floatProfitText = (TextView) findViewById(com.tordevik.trade.R.id.floatProfitText);
        stockNumText = (TextView) findViewById(R.id.stockNumText);
        firstTradeTimeText = (TextView) findViewById(com.tordevik.trade.R.id.firstTradeTimeText);

        newValue = (TextView) findViewById(R.id.newValue);
        positionNum = (TextView) findViewById(R.id.positionNum);
        perStockCost = (TextView) findViewById(R.id.perStockCost);
        firstTradeTime = (TextView) findViewById(R.id.firstTradeTime);
        profitRatio = (TextView) findViewById(R.id.profitRatio);
        floatProfit = (TextView) findViewById(R.id.floatProfit);
        stockNum = (TextView) findViewById(R.id.stockNum);
        position = (TextView) findViewById(R.id.position);
        totalProfitRate = (TextView) findViewById(com.tordevik.trade.R.id.totalProfitRate);
        totalProfit = (TextView) findViewById(com.tordevik.trade.R.id.totalProfit);
        tradeVol = (TextView) findViewById(R.id.tradeVol);
        tradeSum = (TextView) findViewById(com.tordevik.trade.R.id.tradeSum);
        buyCost = (TextView) findViewById(com.tordevik.trade.R.id.buyCost);
        tradeSellSum = (TextView) findViewById(com.tordevik.trade.R.id.tradeSellSum);
        sellCost = (TextView) findViewById(com.tordevik.trade.R.id.sellCost);
        buyTime = (TextView) findViewById(com.tordevik.trade.R.id.buyTime);
        clearTime = (TextView) findViewById(com.tordevik.trade.R.id.clearTime);
        stockPeriod = (TextView) findViewById(com.tordevik.trade.R.id.stockPeriod);
        newPriceViewTitle = (TextView) findViewById(R.id.newPriceViewTitle);
        upDownViewTitle = (TextView) findViewById(R.id.upDownViewTitle);

        // Set Onclick
        stockLayout = (LinearLayout) findViewById(R.id.stockLayout);
        stockLayout.setOnClickListener(this);
        historyListLayout = (LinearLayout) findViewById(R.id.historyListLayout);

        buyBtn.setOnClickListener(this);
        sellBtn.setOnClickListener(this);
        titleBackBtn.setOnClickListener(this);
        titleShareBtn.setOnClickListener(this);
        // Runs last, after all the label and value views it resizes have been found.
        applyBigFontSize();
    }

    /**
     * Shrinks the position labels and values when the big font setting is on.
     */
    private void applyBigFontSize() {
        // TextView.setTextSize(float) uses scaled pixels, so each of the 16 label and value cells
        // becomes 10sp, whatever its layout size was.
        if (isBigFont()) {
            newValueText.setTextSize(10);
            perStockCostText.setTextSize(10);
            positionNumText.setTextSize(10);
            positionText.setTextSize(10);
            profitRatioText.setTextSize(10);
            floatProfitText.setTextSize(10);
            stockNumText.setTextSize(10);
            firstTradeTimeText.setTextSize(10);
            newValue.setTextSize(10);
            positionNum.setTextSize(10);
            perStockCost.setTextSize(10);
            position.setTextSize(10);
            profitRatio.setTextSize(10);
            floatProfit.setTextSize(10);
            stockNum.setTextSize(10);
            firstTradeTime.setTextSize(10);
        }
    }

    private void initData() {
        titleName.setText("\u57fa\u91d1\u6a21\u62df\u4ea4\u6613\u660e\u7ec6");
        titleShareBtn.setVisibility(View.GONE);
        scheduleBtn.setVisibility(View.GONE);

        // The launch request is read here, so these fields are set before onResume sends the first
        // data request.
        type = initRequest.getType();
        stockCode = initRequest.getStockCode();
        stockName = initRequest.getStockName();
        innerCode = initRequest.getInnerCode();
        userId = initRequest.getUserId();
        stockMarket = initRequest.getStockMark();
        // An empty market code leaves marketName null. Codes "19" and "20" get one text, and every
        // other code gets the other.
        if (!StringUtils2.isEmpty(stockMarket)) {
            if (stockMarket.equals("19") || stockMarket.equals("20")) {
                marketName = "\u57fa\u91d1\u5e02\u573a";
            } else {
                marketName = "\u80a1\u7968\u5e02\u573a";
            }
        }
        // The sell button is hidden when the shown position belongs to another user. For closed
        // types it is hidden regardless, just below.
        if (!UserSession.isCurrentUser(userId)) {
            sellBtn.setVisibility(View.GONE);
        }
        // Types 1 and 2 show a historical (closed) position, other types the current holding
        if (type == 1 || type == 2) {
            sellBtn.setVisibility(View.GONE);
            titleName.setText("\u57fa\u91d1\u6a21\u62df\u5386\u53f2\u6301\u4ed3\u660e\u7ec6");
            curPositionLayout.setVisibility(View.VISIBLE);
            buySellLayout.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);

            newValueText.setText("\u7d2f\u8ba1\u6536\u76ca");
            floatProfitText.setText("\u6301\u6709\u5468\u671f");
            positionNumText.setText("\u7d2f\u8ba1\u4e70\u5165");
            perStockCostText.setText("\u4e70\u5165\u65e5\u671f");
            positionText.setText("\u7d2f\u8ba1\u76c8\u4e8f");
            profitRatioText.setText("\u5e74\u5316\u56de\u62a5");
            stockNumText.setText("\u7d2f\u8ba1\u5356\u51fa");
            firstTradeTimeText.setText("\u6e05\u4ed3\u65e5\u671f");

            if ("20".equals(stockMarket)) {
                newPriceViewTitle.setText("\u4e07\u4efd\u6536\u76ca");
                upDownViewTitle.setText("\u4e03\u65e5\u5e74\u5316\u6536\u76ca\u7387");
            } else {
                newPriceViewTitle.setText("\u6700\u65b0\u51c0\u503c");
                upDownViewTitle.setText("\u6da8\u8dcc\u5e45");
            }

        } else {
            titleName.setText("\u57fa\u91d1\u6a21\u62df\u4ea4\u6613\u660e\u7ec6");
            curPositionLayout.setVisibility(View.VISIBLE);
            buySellLayout.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);

            newValueText.setText("\u8d44       \u4ea7");
            floatProfitText.setText("\u7d2f\u8ba1\u6536\u76ca");
            positionNumText.setText("\u6301\u4ed3\u6570\u91cf");
            perStockCostText.setText("\u6bcf\u4efd\u6210\u672c");
            positionText.setText("\u4ed3       \u4f4d");
            profitRatioText.setText("\u7d2f\u8ba1\u76c8\u4e8f");
            stockNumText.setText("\u53ef\u5356\u6570\u91cf");
            firstTradeTimeText.setText("\u4e70\u5165\u65e5\u671f");
        }
    }

    /**
     * Click handler for the history rows built in updateViewData. Each clicked view's tag must
     * hold a FundHistoryData. The left cell opens the fund from the record's own fields; the right
     * cell uses the buy-side fields. Other ids do nothing.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_fund_left) {
                FundHistoryData data = (FundHistoryData) v.getTag();
                AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(data.getStockMarket()), data.getInnerCode(), data.getStockCode(), data.getStockName(), data.getStockMarket(), "virtual");
            } else if (id == R.id.tv_fund_right) {
                FundHistoryData right = (FundHistoryData) v.getTag();
                AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(right.getBuyMarket()), right.getBuyInnerCode(), right.getBuyStockCode(), right.getBuyStockName(), right.getBuyMarket(), "virtual");
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the fund header opens that fund's page with the "virtual" argument, using the
        // market code mapped through StockMarketUtils.getStockTypeCode.
        if (id == R.id.stockLayout) {
            AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(stockMarket), innerCode, stockCode, stockName, stockMarket, "virtual");
            return;
        }
        if (id == R.id.buyBtn) {
            // checkLoginOrBindType returning true stops the click, so no buy page opens for that
            // check.
            if (UserSession.checkLoginOrBindType(this, 1)) {
                return;
            }
            // Type 2 opens FundNavigator.openBuyFlowByCode with 1 for buy and 2 for sell, plus
            // 1002. Other types open AppNavigator.openFundPurchase with "fundPurchase" or
            // "fundRedemption".
            if (type == 2) {
                FundNavigator.openBuyFlowByCode(innerCode, stockCode, stockName, stockMarket, 1, 1002);
            } else {
                AppNavigator.openFundPurchase(innerCode, stockCode, stockName, stockMarket, "fundPurchase", 1);
            }
        } else if (id == R.id.sellBtn) {
            if (UserSession.checkLoginOrBindType(this, 1)) {
                return;
            }
            if (type == 2) {
                FundNavigator.openBuyFlowByCode(innerCode, stockCode, stockName, stockMarket, 2, 1002);
            } else {
                AppNavigator.openFundPurchase(innerCode, stockCode, stockName, stockMarket, "fundRedemption", 1);
            }
        } else if (id == R.id.fund_titleBackBtn) {
            finish();
        }
    }

}
