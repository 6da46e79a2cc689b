/*
 * Robolectric tests that drive the HK/US trading screens against a local backend and check what
 * they show or start: the simulated and real account pages, the A-share quick-trade panel, the
 * day-trade ranking, the buy page, the stock search, and the records, analysis and portfolio
 * pages. Each test starts the backend and logs in first, and logs out and stops the backend
 * afterwards, so no test inherits another's session. openTencentBuy and buyTencent fill and submit
 * the simulated buy page, so later tests can look for the bought stock elsewhere. Server answers
 * arrive asynchronously, so checks poll with waitFor, usually with a screen dump as the failure
 * message.
 */
package com.talrevel.stock;

import static com.talrevel.stock.LoginJobsTest.waitFor;
import static com.talrevel.stock.SimTradeJobsTest.open;
import static com.talrevel.stock.SimTradeJobsTest.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.daytrade.MarketDayTradeActivity;
import com.talrevel.stock.fragment.daytrade.adapter.MarketDayTradeStockAdapter;
import com.talrevel.stock.fragment.trade.HKTradeActivity;
import com.talrevel.stock.ui.component.TradeForeignDTStopSurplusLossDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.color.QuoteFormatter;
import app.market.dayTrade.RankingStock;

import java.util.ArrayList;
import java.util.List;

/** The simulated HK/US account (HKTradeActivity) and its buy page (TradeForeignBuyActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp") // tall enough to lay out the lists below the account headers
public class ForeignTradeJobsTest {

    /**
     * Order matters: the backend runs before the app info is set and the user logs in.
     */
    @Before
    public void up() throws Exception {
        server.Backend.start();
        DeviceInfo.initAppInfo(RuntimeEnvironment.getApplication());
        LoginJobsTest.logIn();
    }

    /**
     * Undoes up() in reverse: the session ends while the backend still answers, and then the
     * backend stops.
     */
    @After
    public void down() {
        LoginJobsTest.logOut();
        server.Backend.stop();
    }

    /** As SystemBasicWebActivity.toMyVirtualForeignAccount opens it. */
    static HKTradeActivity openAccount() {
        // openAccountFlag is static and outlives a test, so it is set on every call; the tests
        // show 1 giving the simulated title and 0 the real one.
        ForeignTradeManager.openAccountFlag = 1;
        return open(HKTradeActivity.class, null);
    }

    @Test
    public void simulatedHkAccountShowsItsAssets() throws Exception {
        HKTradeActivity account = openAccount();
        assertEquals("港美股模拟账户", ((TextView) account.findViewById(R.id.titleName)).getText().toString());
        TextView total = account.findViewById(R.id.realTotalValue);
        // The total is empty until the asset answer arrives; the decor dump is the failure
        // message, so a timeout shows what the screen held.
        assertTrue(SimTradeJobsTest.dump(account.getWindow().getDecorView()), waitFor(() -> !total.getText().toString().isEmpty()));
        // The expected value goes through QuoteFormatter, so it follows the app's own number
        // formatting rather than a fixed literal.
        assertEquals(QuoteFormatter.formatValue("100000.00"), total.getText().toString());
    }

    /** As RedPacketsFragment opens the real account: the broker's account of the user, whose 日内融 opens the day-trade market. */
    @Test
    public void realHkAccountShowsTheBrokersAccountAndItsOperations() throws Exception {
        ForeignTradeManager.openAccountFlag = 0;
        HKTradeActivity account = open(HKTradeActivity.class, null);
        assertEquals("港美股实盘账户", ((TextView) account.findViewById(R.id.titleName)).getText().toString());
        // The broker line is "示例券商 8" followed by the user id, so the expected text is built from
        // the logged-in session.
        assertTrue(SimTradeJobsTest.dump(account.getWindow().getDecorView()),
                waitFor(() -> SimTradeJobsTest.shows(account, "示例券商 8" + UserSession.getUserId()) && SimTradeJobsTest.shows(account, "日内融")));
    }

    /** A stock page's 交易 opens the quick-trade panel, which reads an A-share's buy page at the broker (yuan, lots of 100). */
    @Test
    public void stockPageTradeOpensTheQuickPanelWithTheBrokersBuyPage() throws Exception {
        ActivityRequestContext stock = new ActivityRequestContext();
        stock.setInnerCode("1001");
        stock.setStockCode("600519");
        stock.setStockName("贵州茅台");
        stock.setStockMark("1");
        com.talrevel.stock.detail.StockDetailActivity page = open(com.talrevel.stock.detail.StockDetailActivity.class, stock);
        // The trade button may not exist until the stock page has loaded, so the test waits before
        // clicking it.
        assertTrue(waitFor(() -> page.findViewById(R.id.tradeBtn) != null));
        page.findViewById(R.id.tradeBtn).performClick();
        assertTrue(SimTradeJobsTest.dump(page.getWindow().getDecorView()), waitFor(() -> page.findViewById(R.id.orderMoneyTip) != null
                && "人民币订单：".equals(((TextView) page.findViewById(R.id.orderMoneyTip)).getText().toString())));
        // addNumPer is the quantity step, and 100 is the lot size the comment above names.
        assertEquals("100", ((TextView) page.findViewById(R.id.addNumPer)).getText().toString());
        android.view.View buttons = page.findViewById(R.id.quick_buyin_buttons);
        // The quick panel's buy button is a shared layout, so it is looked up inside
        // quick_buyin_buttons rather than across the whole page.
        assertEquals("买入", ((TextView) buttons.findViewById(R.id.operateCustomButton)).getText().toString());
    }

    /** The day-trade market (HkTradeFragment's entry) ranks the HK stocks for leveraged trading. */
    @Test
    public void dayTradeRanksTheHkStocks() throws Exception {
        // setup() runs create, start and resume, so the page is live and has sent its ranking
        // request.
        MarketDayTradeActivity day = Robolectric.buildActivity(MarketDayTradeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MarketDayTradeActivity.class)).setup().get();
        RecyclerView ranking = day.findViewById(R.id.recycler_view_stock);
        // The wait checks both the item count and the adapter's data list, so rows counted before
        // the data is bound do not pass.
        assertTrue(waitFor(() -> ranking.getAdapter() != null && ranking.getAdapter().getItemCount() > 0
                && ((MarketDayTradeStockAdapter) ranking.getAdapter()).getData().size() > 0));
        MarketDayTradeStockAdapter rows = (MarketDayTradeStockAdapter) ranking.getAdapter();
        assertTrue(names(rows).contains("腾讯控股") && names(rows).contains("盈富基金"));
        // The first row's yield is the failure message, so a value without a trailing "%" shows
        // itself.
        assertTrue(rows.getData().get(0).getMaxYield(), rows.getData().get(0).getMaxYield().endsWith("%"));
        // the HK market's second tab, ETF(50倍), lists the ETFs only
        day.findViewById(R.id.tab_25_btn).performClick();
        // Exact list equality: the tab must leave one row, 盈富基金, and no other stock.
        assertTrue(waitFor(() -> names(rows).equals(java.util.List.of("盈富基金"))));
    }

    /** After the HK market's ETF tab, the US market's 50倍 tab lists all its stocks, not only the ETFs. */
    @Test
    public void dayTradeUsMarketAfterTheHkEtfTabListsAllItsStocks() throws Exception {
        MarketDayTradeActivity day = Robolectric.buildActivity(MarketDayTradeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MarketDayTradeActivity.class)).setup().get();
        RecyclerView ranking = day.findViewById(R.id.recycler_view_stock);
        assertTrue(waitFor(() -> ranking.getAdapter() != null
                && ((MarketDayTradeStockAdapter) ranking.getAdapter()).getData().size() > 0));
        MarketDayTradeStockAdapter rows = (MarketDayTradeStockAdapter) ranking.getAdapter();
        day.findViewById(R.id.tab_25_btn).performClick();
        // Waits for the HK ETF filter first, so the US check below runs with that filter having
        // been in force.
        assertTrue(waitFor(() -> names(rows).equals(java.util.List.of("盈富基金"))));
        day.findViewById(R.id.tab_us).performClick();
        // The US list must hold both a plain stock and an ETF, showing the ETF filter was not
        // carried over.
        assertTrue(names(rows).toString(), waitFor(() -> names(rows).contains("苹果") && names(rows).contains("标普500ETF")));
    }

    /** A rotation keeps one day-trade page; no second page is laid over the restored one. */
    @Test
    public void dayTradeKeepsOnePageAfterARotation() throws Exception {
        org.robolectric.android.controller.ActivityController<MarketDayTradeActivity> day = Robolectric.buildActivity(
                MarketDayTradeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MarketDayTradeActivity.class)).setup();
        // recreate() destroys the activity and rebuilds it from its saved state, as a rotation
        // does.
        day.recreate();
        // Idling the main looper runs the posted fragment transactions; without it, a second
        // fragment could still be pending when they are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Counts only the fragments placed in fl_container; more than one means a fresh page was
        // added over the restored one.
        long pages = day.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fl_container).count();
        assertEquals(1, pages);
    }

    /**
     * Names in adapter order, so the equality checks above depend on both order and count.
     */
    static java.util.List<String> names(MarketDayTradeStockAdapter rows) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (RankingStock s : rows.getData()) {
            names.add(s.getStockName());
        }
        return names;
    }

    /** The day-trade stop-profit dialog confirms a proportion prefilled as "5%" without an edit. */
    @Test
    public void dayTradeStopProfitDialogConfirmsAPrefilledPercent() throws Exception {
        List<String> sent = new ArrayList<>();
        // The callback records each message's surplusValue and returns true from add, marking the
        // message as handled.
        Handler handler = new Handler(Looper.getMainLooper(), m -> sent.add(m.getData().getString("surplusValue")));
        TradeForeignDTStopSurplusLossDialog dialog = new TradeForeignDTStopSurplusLossDialog(
                Robolectric.buildActivity(Activity.class).setup().get(), handler, "止盈止损修改", "", null, "5%", "7001", "100.00", false);
        dialog.show();
        dialog.findViewById(R.id.sure).performClick();
        // The dialog's result reaches the handler through the main looper; without idling, sent
        // would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one message, carrying "5%" unchanged with its percent sign.
        assertEquals(List.of("5%"), sent);
    }

    @Test
    public void simulatedBuyLandsInTheHkPositions() throws Exception {
        // The buy happens before the account opens, so the positions answer already holds the new
        // order.
        buyTencent();
        HKTradeActivity account = openAccount();
        assertTrue(waitFor(() -> shows(account, "腾讯控股")));
        assertFalse(SimTradeJobsTest.dump(account.getWindow().getDecorView()), shows(account, "撤单")); // the filled order is no open order
    }

    /** The account's 交易记录 (HkSimulateTradeFragment.openTradeRecord) lists the filled simulated order. */
    @Test
    public void simulatedOrderIsListedInTheTradeRecords() throws Exception {
        buyTencent();
        ActivityRequestContext request = new ActivityRequestContext();
        // Trade type 1 is the simulated account, as the expected title "模拟-交易记录" shows.
        request.setUserTradeType(1);
        TradeForeignRecordActivity records = open(TradeForeignRecordActivity.class, request);
        assertEquals("模拟-交易记录", ((TextView) records.findViewById(R.id.titleName)).getText().toString());
        assertTrue(SimTradeJobsTest.dump(records.getWindow().getDecorView()), waitFor(() -> shows(records, "腾讯控股")));
    }

    /** The 腾讯控股 buy page as HkSimulateTradeFragment.openBuyActivity opens it (simulated), once its price is filled. */
    static TradeForeignBuyActivity openTencentBuy() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setStockCode("00700");
        request.setStockName("腾讯控股");
        request.setStockMark("5");
        request.setInnerCode("1006");
        request.setUserTradeType(1);
        request.setType(0);
        TradeForeignBuyActivity buy = open(TradeForeignBuyActivity.class, request);
        // The fields live in the simulated fragment's view, not the activity's own layout.
        View page = buy.virtualTradeFragment.getView();
        EditText price = page.findViewById(R.id.priceEdit);
        // The price field stays empty until the quote arrives; callers rely on this, so their own
        // typed values are not overwritten afterwards.
        assertTrue(SimTradeJobsTest.dump(page), waitFor(() -> !price.getText().toString().isEmpty()));
        return buy;
    }

    /** Buys 100 腾讯控股 on the buy page as HkSimulateTradeFragment.openBuyActivity opens it (simulated). */
    static void buyTencent() throws Exception {
        TradeForeignBuyActivity buy = openTencentBuy();
        View page = buy.virtualTradeFragment.getView();
        ((EditText) page.findViewById(R.id.priceEdit)).setText("520.00");
        ((EditText) page.findViewById(R.id.numEdit)).setText("100");
        page.findViewById(R.id.operateCustomButton).performClick();
        // The buy button opens a confirmation dialog, and only its submit button places the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();
        // The page finishes once the order is accepted; the latest toast is the failure message,
        // so a refusal shows its text.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), waitFor(buy::isFinishing));
    }

    /** A price of a lone "." (a user typing ".5") reads as no price: the page stays up and 全仓 fills no shares. */
    @Test
    public void simulatedBuyWithALonePointPriceFillsNoShares() throws Exception {
        View page = openTencentBuy().virtualTradeFragment.getView();
        ((EditText) page.findViewById(R.id.priceEdit)).setText(".");
        // 全仓 fills the largest share count the price allows; with an unreadable price, that count
        // must come out as "0".
        page.findViewById(R.id.allBtn).performClick();
        assertEquals("0", ((EditText) page.findViewById(R.id.numEdit)).getText().toString());
    }

    /** The real buy page's stock name opens the stock search of the real account (tradeType 0). */
    @Test
    public void realBuyPageStockNameOpensTheStockSearch() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setStockCode("00700");
        request.setStockMark("5");
        request.setUserTradeType(0);
        TradeForeignBuyActivity buy = open(TradeForeignBuyActivity.class, request);
        // Trade type 0 fills realTradeFragment, so the name field is looked up there rather than
        // in the simulated fragment.
        buy.realTradeFragment.getView().findViewById(R.id.stockNameTxt).performClick();
        // getNextStartedActivity returns the intent the click fired without starting that screen.
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(new android.content.ComponentName(buy, TradeForeignSimulateStockSearchActivity.class), next.getComponent());
        // The default of -1 makes a missing extra fail, rather than pass as 0.
        assertEquals(0, next.getIntExtra("tradeType", -1));
    }

    /** Clicks the first shown row holding a TextView with exactly this text. */
    static boolean clickRowWith(View v, String text) {
        // Depth-first search; only a shown TextView whose whole text matches counts, so hidden
        // copies and partial matches are skipped.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            View row = v;
            // Climbs to the first ancestor that has a click listener, so the row is clicked rather
            // than its label.
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            return row.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Stops at the first success, so at most one row is clicked.
                if (clickRowWith(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // False when this subtree has no shown match.
        return false;
    }

    /** The account's 买入 entry opens the stock search; a hot stock there opens its simulated buy page. */
    @Test
    public void hotStockOfTheSearchOpensItsSimulatedBuyPage() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setUserTradeType(1);
        request.setType(0);
        TradeForeignSimulateStockSearchActivity search = open(TradeForeignSimulateStockSearchActivity.class, request);
        // the hot section's rows show their ranking title (今日涨幅); the watchlist/recent rows show codes
        assertTrue(SimTradeJobsTest.dump(search.getWindow().getDecorView()), waitFor(() -> shows(search, "今日涨幅")));
        // A false return means no shown row carried the name, so the assert fails before any
        // intent is read.
        assertTrue(clickRowWith(search.getWindow().getDecorView(), "腾讯控股"));
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(TradeForeignBuyActivity.class.getName(), next.getComponent().getClassName());
        // The buy page gets its stock through the initRequest extra, a serialized
        // ActivityRequestContext.
        ActivityRequestContext buy = (ActivityRequestContext) next.getSerializableExtra("initRequest");
        assertEquals("00700", buy.getStockCode());
        assertEquals(1, buy.getUserTradeType());
        // The search closes itself after handing off to the buy page.
        assertTrue(search.isFinishing());
    }

    /** 玩美港 (HkSimulateTradeFragment's entry): the HK/US hot stocks and index, and 模拟交易 opens the simulated HK account. */
    @Test
    public void playHkAndUsShowsTheHotStocksAndOpensTheSimulatedAccount() throws Exception {
        PlayHKAndUSStockActivity play = open(PlayHKAndUSStockActivity.class, null);
        assertTrue(SimTradeJobsTest.dump(play.getWindow().getDecorView()), waitFor(() -> shows(play, "腾讯控股") && shows(play, "恒生指数")));
        // Reset to 0 first, so the check below proves the 模拟交易 click itself set the flag to 1.
        ForeignTradeManager.openAccountFlag = 0;
        play.findViewById(R.id.mock_trading).performClick();
        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals(HKTradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ForeignTradeManager.openAccountFlag);
    }

    /** 玩美港's cards show the simulated assets, and 开通港美股 opens the HK/US broker's account opening (request 399). */
    @Test
    public void playHkAndUsOpensTheHkUsBrokersAccountOpening() throws Exception {
        PlayHKAndUSStockActivity play = open(PlayHKAndUSStockActivity.class, null);
        assertTrue(SimTradeJobsTest.dump(play.getWindow().getDecorView()), waitFor(() -> shows(play, "模拟总资产100000.00")));
        play.findViewById(R.id.openHKUSStock_btn_text).performClick();
        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The extra holds the account-opening URL that the web page will load.
        assertEquals("https://openaccount.stockapp.example/kh/5", ((ActivityRequestContext) next.getSerializableExtra("initRequest")).getUrl());
    }

    /** The simulated buy page's question mark shows the trading guide with the exchange rates (request 330). */
    @Test
    public void buyPageQuestionMarkShowsTheGuideAndRates() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setStockCode("AAPL");
        request.setStockMark("7");
        request.setInnerCode("1007");
        request.setUserTradeType(1);
        TradeForeignBuyActivity buy = open(TradeForeignBuyActivity.class, request);
        View page = buy.virtualTradeFragment.getView();
        // A one-element array, because the lambda can only capture an effectively final variable;
        // it keeps the last dump for the failure message.
        String[] shown = {""};
        assertTrue(shown[0], waitFor(() -> { // the dialog opens once the guide has arrived
            // Each poll clicks again, so a click made before the guide arrived is retried rather
            // than lost.
            page.findViewById(R.id.questionImg).performClick();
            shown[0] = SimTradeJobsTest.dump(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            return shown[0].contains("港美股模拟交易说明");
        }));
        String text = shown[0];
        // Checks the title, the USD rate and the starting funds, all read from the dialog's dumped
        // text.
        assertTrue(text, text.contains("港美股模拟交易说明") && text.contains("美元USD=7.1800") && text.contains("初始资金100000.00"));
    }

    /** As TradeOrderListFragment opens it: the simulated account has no triggered condition orders, so the empty view shows. */
    @Test
    public void triggerOrdersOfTheSimulatedAccountShowTheEmptyList() throws Exception {
        TradeForeignTriggerOrderActivity triggers = open(TradeForeignTriggerOrderActivity.class, null);
        View empty = triggers.findViewById(R.id.emptyview);
        empty.setVisibility(View.GONE); // an error answer would leave it hidden
        // pullDownRefresh sends a new request; only its answer can make the hidden empty view
        // visible again.
        triggers.pullDownRefresh();
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE));
    }

    /** The simulated account's 数据分析 entry (HkSimulateTradeFragment): the position ratio after a buy. */
    @Test
    public void dataAnalysisShowsThePositionAfterABuy() throws Exception {
        buyTencent();
        // The static account id is set as the app's account page would set it, and the same id
        // goes into the request.
        ForeignTradeManager.virtualHkAccountId = "H" + UserSession.getUserId();
        ActivityRequestContext request = new ActivityRequestContext();
        request.setType(0);
        request.setId(ForeignTradeManager.virtualHkAccountId);
        ForeignDataAnalysisActivity analysis = open(ForeignDataAnalysisActivity.class, request);
        TextView ratio = analysis.findViewById(R.id.tv_total_assets);
        assertTrue(waitFor(() -> ratio.getText().toString().startsWith("（仓位")));
        // Once loaded, the ratio must not be 0.00%, because the buy above left a position.
        assertTrue(ratio.getText().toString(), !ratio.getText().toString().startsWith("（仓位0.00%"));
        // the yield chart (264) starts on the day of the first order
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        TextView created = analysis.findViewById(R.id.tv_create_time);
        assertTrue(created.getText().toString(), waitFor(() -> created.getText().toString().equals(today + "创建")));
    }

    /** A pull-down on the 数据分析 page draws the position chart again in place of the old one. */
    @Test
    public void dataAnalysisRefreshKeepsOnePositionChart() throws Exception {
        buyTencent();
        ActivityRequestContext request = new ActivityRequestContext();
        request.setType(0);
        request.setId("H" + UserSession.getUserId());
        ForeignDataAnalysisActivity analysis = open(ForeignDataAnalysisActivity.class, request);
        TextView ratio = analysis.findViewById(R.id.tv_total_assets);
        ViewGroup chart = analysis.findViewById(R.id.chart_container);
        assertTrue(waitFor(() -> chart.getChildCount() > 0));
        // Cleared so the wait below only passes once the refresh's own answer has filled it again.
        ratio.setText("");
        analysis.pullDownRefresh();
        assertTrue(waitFor(() -> ratio.getText().length() > 0));
        // Exactly one chart after the refresh, so the new chart replaced the old one rather than
        // being added beside it.
        assertEquals(1, chart.getChildCount());
    }

    /** AppNavigator.openForeignPortfolio: the account's holdings and its adjustment record. */
    @Test
    public void portfolioListsTheHoldingAndItsAdjustment() throws Exception {
        buyTencent();
        ActivityRequestContext request = new ActivityRequestContext(-1);
        request.setId("H" + UserSession.getUserId());
        ForeignPortfolioActivity portfolio = open(ForeignPortfolioActivity.class, request);
        assertTrue(SimTradeJobsTest.dump(portfolio.getWindow().getDecorView()), waitFor(() -> shows(portfolio, "腾讯控股")));
        // The count in brackets is the number of current holdings: one after the single buy.
        assertEquals("当前交易（1）", ((TextView) portfolio.findViewById(R.id.btn_left)).getText().toString());
    }

    /** The portfolio's 调仓记录 (ForeignPortfolioActivity's record title): the filled buy. */
    @Test
    public void adjustmentRecordsListTheFilledBuy() throws Exception {
        buyTencent();
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("H" + UserSession.getUserId());
        ForeignAdjustPositionActivity records = open(ForeignAdjustPositionActivity.class, request);
        android.widget.ListView list = ((com.talrevel.stock.ui.component.PullToRefreshListView) records.findViewById(R.id.dataListView))
                .getRefreshableView();
        // With header views, the ListView wraps its adapter in a HeaderViewListAdapter; unwrapping
        // it gives the data rows, so headers are not counted.
        android.widget.Adapter rows = list.getAdapter() instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        // Exactly one record, the buy placed by buyTencent.
        assertTrue(waitFor(() -> rows.getCount() == 1));
        com.talrevel.stock.data.entity.ForeignTradeRecord buy = (com.talrevel.stock.data.entity.ForeignTradeRecord) rows.getItem(0);
        assertEquals("00700", buy.getStockCode());
        assertEquals("买入", buy.getTypeText());
    }
}
