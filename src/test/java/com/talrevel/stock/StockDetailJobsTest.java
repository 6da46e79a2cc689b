/*
 * Robolectric tests of the stock screens: quote detail, F10 profile and finance tabs, chips,
 * billboard lists, stock picking, quant services and strategies. Each screen is opened the way its
 * caller in the app opens it and checked against the data the backend returns. Screens are built
 * with open (request under "initRequest") or with follow (the next intent a screen started).
 * Checks go through shown texts: texts collects them in pre-order, shows matches a substring, and
 * find and tap need the exact text. Paid features are checked locked first, then after
 * server.Backend.unlock. Calls through AppNavigator need its static activity fields pointed at the
 * screen under test.
 */
package com.talrevel.stock;

import static com.talrevel.stock.LoginJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.billboard.BillBoardFocusActivity;
import com.talrevel.stock.data.entity.QuotesDetailsFundData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.pick.activity.IndexStockPickActivity;
import com.talrevel.stock.pick.activity.StrategyDetailActivity;
import com.talrevel.stock.quotes.QuotesDetailsFinanceReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import fund.chart.FundFlowCharts;

/** Stock detail, F10, chips, billboard, stock picking, quant services and strategies against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailJobsTest {

    /**
     * Only starts the backend; tests that need a user call logIn themselves. Teardown logs out in
     * any case, so no session leaks into the next test.
     */
    @Before
    public void up() throws Exception {
        server.Backend.start();
    }

    @After
    public void down() {
        LoginJobsTest.logOut();
        server.Backend.stop();
    }

    /** Opens a screen as moveNextActivity does: the ActivityRequestContext as "initRequest". */
    static <T extends Activity> T open(Class<T> cls, ActivityRequestContext request) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("initRequest", request);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen the last navigation call started from the given activity. */
    static Activity follow(Activity from) throws Exception {
        // Takes the next queued start intent and builds its activity. The intent is consumed, so a
        // second call returns the one after it, and a NullPointerException follows if nothing was
        // started.
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    static List<String> texts(View v, List<String> out) {
        // Pre-order walk: a view's own text comes before its children's, in child index order.
        // isShown checks ancestors too, so nothing under a hidden group is ever added.
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * A substring match on every shown text, unlike find and tap, which need the whole text.
     */
    static boolean shows(Activity a, String text) {
        for (String t : texts(a.getWindow().getDecorView(), new ArrayList<>())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void stockDetailOpensFromAListRowWithTheStocksQuote() throws Exception {
        ChipMainRankingActivity rank = open(ChipMainRankingActivity.class, new ActivityRequestContext());
        // AppNavigator starts screens from this static field, so it must point at the test's
        // activity before a row click or a navigator call opens a page.
        AppNavigator.activity = rank;
        assertTrue(waitFor(() -> shows(rank, "贵州茅台")));
        androidx.recyclerview.widget.RecyclerView list = rank.findViewById(R.id.dataListView);
        // Clicks every laid-out row whose texts include the stock name. Rows the list has not laid
        // out are never searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), new ArrayList<>()).contains("贵州茅台")) {
                list.getChildAt(i).performClick();
            }
        }
        org.robolectric.android.controller.ActivityController<com.talrevel.stock.detail.StockDetailActivity> page =
                Robolectric.buildActivity(com.talrevel.stock.detail.StockDetailActivity.class, shadowOf(rank).getNextStartedActivity()).setup();
        Activity detail = page.get();
        assertTrue(waitFor(() -> shows(detail, "600519") && shows(detail, "贵州茅台")));
        // The price is filled only once the quote reply arrives. The pattern accepts digits and
        // dots only, so a placeholder such as "--" keeps the wait going.
        assertTrue(waitFor(() -> ((TextView) detail.findViewById(R.id.newPriceView)).getText().toString().matches("[0-9.]+")));
        // the bottom tabs name the A-share pages; 诊股 opens the ranking of the stock's plate
        assertTrue(shows(detail, "公告") && shows(detail, "简况"));
        detail.findViewById(R.id.diagnosticStock).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();   // runs the click guard's re-enabling, which later clicks need
        boolean plate = false;
        // Drains every started intent, since the click may start more than one screen; the plate
        // ranking must be among them.
        for (Intent i; (i = shadowOf(detail).getNextStartedActivity()) != null; ) {
            plate |= StockRankingActivity.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(plate);
        page.pause().stop().destroy();   // closing the page releases its fragment's bindings once
    }

    @Test
    public void preListingPageOfAStockOutOfItsDarkMarketOpensTheStocksQuotePage() throws Exception {
        ChipMainRankingActivity host = open(ChipMainRankingActivity.class, new ActivityRequestContext());
        AppNavigator.activity = host;
        AppNavigator.openSubscribeStockDetail("2", "1004", "300750", "宁德时代", "1");   // status 1: the dark-market quote page
        Activity preListing = follow(host);
        // The page must not show a prompt while it checks the quote.
        assertFalse(shows(preListing, "提示"));
        assertTrue(waitFor(preListing::isFinishing));   // the quote is not a dark-market one: the page hands over
        Activity detail = follow(preListing);
        assertTrue(waitFor(() -> shows(detail, "宁德时代")
                && ((TextView) detail.findViewById(R.id.newPriceView)).getText().toString().matches("[0-9.]+")));
    }

    @Test
    public void replyingToAStocksTopicAddsOneToItsReplyCount() throws Exception {
        LoginJobsTest.logIn();
        ChipMainRankingActivity host = open(ChipMainRankingActivity.class, new ActivityRequestContext());
        AppNavigator.activity = host;
        AppNavigator.openSubscribeStockDetail("1", "1002", "000001", "平安银行", "0");
        androidx.fragment.app.FragmentActivity page = (androidx.fragment.app.FragmentActivity) follow(host);
        ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.vpStockDetail)).setCurrentItem(2);
        View topicPage = null;
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.talrevel.stock.detail.StockTopicFragment) {
                topicPage = f.getView();
            }
        }
        androidx.recyclerview.widget.RecyclerView topics = topicPage.findViewById(R.id.dataListView);
        // The first topic must show 3 replies before sending, so the count afterwards is compared
        // against a known start.
        assertTrue(waitFor(() -> topics.getChildCount() > 0 && texts(topics.getChildAt(0), new ArrayList<>()).contains("3")));
        topics.getChildAt(0).findViewById(R.id.topicReplyBtn).performClick();
        ((TextView) topicPage.findViewById(R.id.et_reply)).setText("看好");
        topicPage.findViewById(R.id.sendBtn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the topic had 3 replies: it shows 4, not 1
        assertEquals("4", ((TextView) topics.getChildAt(0).findViewById(R.id.topicReplyNum)).getText().toString());
        // once published, the reply shows under the topic
        assertTrue(waitFor(() -> String.join("", texts(topics.getChildAt(0), new ArrayList<>())).contains("看好")));
    }

    /** Clicks the shown TextView whose text is the given word. */
    static void tap(View v, String text) {
        // Recursion continues after a match, so every shown TextView with exactly this text is
        // clicked, not only the first.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tap(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    @Test
    public void detailFinanceAndProfileTabsShowTheStocksReportsAndItsIndustryRank() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        // Request id 5 with stock mark "1" opens an A-share detail here; the HK test below uses
        // mark "5".
        request.setRequestID(5);
        request.setInnerCode("1001");
        request.setStockCode("600519");
        request.setStockName("贵州茅台");
        request.setStockMark("1");
        Activity detail = open(com.talrevel.stock.detail.StockDetailActivity.class, request);
        assertTrue(waitFor(() -> shows(detail, "资金流向")));   // the first bottom tab's page (资金) shows without a tap
        assertTrue(waitFor(() -> shows(detail, "财务")));
        tap(detail.getWindow().getDecorView(), "财务");
        assertTrue(waitFor(() -> shows(detail, "营业总收入") && shows(detail, "单位：亿元")));
        tap(detail.getWindow().getDecorView(), "报表");
        assertTrue(waitFor(() -> shows(detail, "利润表") && shows(detail, "1741.40")));
        tap(detail.getWindow().getDecorView(), "简况");
        assertTrue(waitFor(() -> shows(detail, "关键指标") && shows(detail, "68.65")));   // 862.3亿 / 12.56亿股
        assertTrue(shows(detail, "白酒"));
        tap(detail.getWindow().getDecorView(), "更多指标");
        Activity kpi = follow(detail);
        assertTrue(waitFor(() -> shows(kpi, "2024年报") && shows(kpi, "+15.39%")));   // 2024 over 2023 earnings
        // The same request, now with type 1, opens the income statement page directly.
        request.setType(1);   // a 报表 section's header opens its statement by report kind
        Activity income = open(com.talrevel.stock.quotes.QuotesDetailsFinanceReportActivity.class, request);
        assertTrue(waitFor(() -> shows(income, "2024年报") && shows(income, "1741.40")));
        ActivityRequestContext statement = new ActivityRequestContext();   // as AppNavigator.openFinanceDetail opens it
        statement.setInnerCode("1001");
        statement.setTitle("1");
        Activity details = open(FinanceAStockDetailsActivity.class, statement);
        assertTrue(waitFor(() -> shows(details, "营业总收入(亿元)") && shows(details, "1741.40")));   // the rows under the period tabs
    }

    @Test
    public void financeReportKeepsItsPeriodTabWhenRecreated() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setInnerCode("1001");
        request.setStockMark("1");
        request.setType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotesDetailsFinanceReportActivity.class).putExtra("initRequest", request);
        // The controller is kept so the page can be recreated below.
        ActivityController<QuotesDetailsFinanceReportActivity> report = Robolectric.buildActivity(QuotesDetailsFinanceReportActivity.class, intent).setup();
        assertTrue(waitFor(() -> shows(report.get(), "2024年报")));
        report.get().findViewById(1).performClick();   // the 年报 tab (the tab views' ids are their indexes)
        report.recreate();   // e.g. a rotation
        assertTrue(waitFor(() -> shows(report.get(), "2024年报")));
        // Ids 10 and 11 are the lines under tabs 0 and 1. After the rebuild, the line under the
        // picked tab must still show and tab 0's must stay hidden.
        assertEquals(View.VISIBLE, report.get().findViewById(11).getVisibility());   // the line under 年报 (tab 1)
        assertEquals(View.GONE, report.get().findViewById(10).getVisibility());
    }

    /** The shown TextView with the given text, or null. */
    static TextView find(View v, String text) {
        // First shown TextView in pre-order whose whole text matches. Callers usually click its
        // parent, the clickable row around the title.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void hkProfileTabsShareChangesAndDividendsOpenTheirWholeTables() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(5);
        request.setInnerCode("1006");
        request.setStockCode("00700");
        request.setStockName("腾讯控股");
        request.setStockMark("5");
        Activity detail = open(com.talrevel.stock.detail.StockDetailActivity.class, request);
        assertTrue(waitFor(() -> shows(detail, "简况")));
        tap(detail.getWindow().getDecorView(), "简况");
        assertTrue(waitFor(() -> shows(detail, "持股变动")));
        TextView header = find(detail.getWindow().getDecorView(), "持股变动");
        ((View) header.getParent()).performClick();   // the section header's title row
        Activity changes = follow(detail);
        assertTrue(waitFor(() -> shows(changes, "腾讯控股-持股变动") && shows(changes, "Naspers Limited") && shows(changes, "24.40%")));
        View list = header;
        // Climbs from the header to the enclosing RecyclerView. If none encloses it, the cast
        // fails with a ClassCastException once the window root is passed, since the root's parent
        // is not a View.
        while (!(list instanceof androidx.recyclerview.widget.RecyclerView)) {
            list = (View) list.getParent();
        }
        androidx.recyclerview.widget.RecyclerView sections = (androidx.recyclerview.widget.RecyclerView) list;
        // Scrolls to the last section, so the dividend section, off screen at first, is laid out
        // and can be found.
        sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> find(detail.getWindow().getDecorView(), "分红派息") != null));
        ((View) find(detail.getWindow().getDecorView(), "分红派息").getParent()).performClick();
        Activity dividends = follow(detail);
        // The rating check that follows expects 83: the scores sum to 825, and 825 / 10 = 82.5,
        // shown rounded up.
        assertTrue(waitFor(() -> shows(dividends, "腾讯控股-分红派息") && shows(dividends, "每股股息(港元)") && shows(dividends, "4.50")));
        // 机构评级: ten ratings, five of them 买入, scored (5x100 + 3x75 + 2x50) / 10; the section opens each institution's rating
        assertTrue(waitFor(() -> find(detail.getWindow().getDecorView(), "近3个月10家机构评级，综合评级买入") != null && shows(detail, "83")));
        ((View) find(detail.getWindow().getDecorView(), "近3个月10家机构评级，综合评级买入").getParent()).performClick();
        Activity ratings = follow(detail);
        assertTrue(waitFor(() -> shows(ratings, "腾讯控股-机构评级") && shows(ratings, "高盛") && shows(ratings, "620.00")));
    }

    @Test
    public void conceptListShowsThePlatesStocksItsRisersAndItsTopicCount() throws Exception {
        ActivityRequestContext request = com.talrevel.stock.activity.basic.ActivityRequestFactory.newPagedRequest(135, 8001, 0, 45, 1, 15);
        request.setMainTitleName("白酒");
        request.setRankingIndex(1);
        // The concept list is opened with the plate's title set as its main title name.
        ConceptStockListActivity list = open(ConceptStockListActivity.class, request);
        assertTrue(waitFor(() -> shows(list, "贵州茅台") && shows(list, "五粮液")
                && "0".equals(((TextView) list.findViewById(R.id.replyNum)).getText().toString())));   // no topic on the plate yet
        assertFalse(shows(list, "宁德时代"));
        // Adds the rising, flat and falling counts shown in the header.
        int counted = 0;
        for (int id : new int[]{R.id.upNum, R.id.pingNum, R.id.downNum}) {
            counted += Integer.parseInt(((TextView) list.findViewById(id)).getText().toString());
        }
        // The three counts must add up to 2, the two member stocks the list shows.
        assertEquals(2, counted);
    }

    @Test
    public void financingListsTheMarketsStocksByChangeAndTheRateHeadReversesIt() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();   // as the HK quote's 融资 button opens it
        request.setType(0);
        request.setStockMark("5");
        request.setTitle("融资融券");
        Activity financing = open(FinancingActivity.class, request);
        assertTrue(waitFor(() -> shows(financing, "腾讯控股") && shows(financing, "盈富基金")));
        // Texts before the tap, in layout order, to compare row positions with.
        List<String> before = texts(financing.getWindow().getDecorView(), new ArrayList<>());
        financing.findViewById(R.id.view_updown_rate).performClick();
        assertTrue(waitFor(() -> {
            List<String> after = texts(financing.getWindow().getDecorView(), new ArrayList<>());
            // Reversal is checked by distance. If one stock sat 4 places before the other before
            // the tap (indexes 10 and 14), it must sit 4 places after it afterwards.
            return after.indexOf("腾讯控股") - after.indexOf("盈富基金") == before.indexOf("盈富基金") - before.indexOf("腾讯控股");
        }));
    }

    @Test
    public void usEtfKindListsItsEtfs() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();   // as a kind of the US hot-ETF page opens it
        request.setType(1);
        Activity kind = open(USHotETFDetailActivity.class, request);
        assertTrue(waitFor(() -> shows(kind, "股票ETF涨幅榜") && shows(kind, "标普500ETF")));
        // A stock outside the ETF kind must not appear.
        assertFalse(shows(kind, "苹果"));
    }

    @Test
    public void limitUpAnalysisShowsTheLatestDaysPicksAndHotThemesRankPlatesByChange() throws Exception {
        Activity limitUp = open(com.talrevel.stock.pick.activity.LimitUpStockPickActivity.class, new ActivityRequestContext());
        // Any text containing "-06-" passes, so a dashed date in June satisfies this part of the
        // wait.
        assertTrue(waitFor(() -> shows(limitUp, "板块走强") && shows(limitUp, "-06-")));
        ((View) find(limitUp.getWindow().getDecorView(), "返回").getParent()).performClick();   // the shared title bar's back
        assertTrue(limitUp.isFinishing());
        Activity themes = open(com.talrevel.stock.pick.activity.EventSellPickActivity.class, new ActivityRequestContext());
        assertTrue(waitFor(() -> shows(themes, "白酒板块今日平均") && shows(themes, "领涨：")));
    }

    @Test
    public void companyProfileShowsTheCompanysFactsAndLastTradingDays() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();   // as ProfileHomeFragment's "more" opens it
        request.setStockName("贵州茅台");
        request.setInnerCode("1001");
        ProfileCompanyActivity profile = open(ProfileCompanyActivity.class, request);
        assertTrue(waitFor(() -> shows(profile, "白酒")));
        assertTrue(shows(profile, "600519"));
        assertTrue(shows(profile, "近期行情"));
    }

    @Test
    public void f10PagesShowTheHoldersConceptsAndTheIndustryRankedByTab() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();   // as ProfileHomeFragment's "more" links open them
        request.setStockName("五粮液");
        request.setInnerCode("1005");
        ProfileShareholderActivity holders = open(ProfileShareholderActivity.class, request);
        assertTrue(waitFor(() -> shows(holders, "十大股东") && shows(holders, "38.80")));
        ProfileConceptActivity concepts = open(ProfileConceptActivity.class, request);
        assertTrue(waitFor(() -> shows(concepts, "白酒：成分股贵州茅台、五粮液")));
        ProfileIndustryRankActivity rank = open(ProfileIndustryRankActivity.class, request);
        assertTrue(waitFor(() -> shows(rank, "16.20")));
        rank.findViewById(R.id.tv_tab2).performClick();   // 总市值: 贵州茅台 first
        assertTrue(waitFor(() -> {
            List<String> t = texts(rank.getWindow().getDecorView(), new ArrayList<>());
            // The rank cell is the text just before the name. "1" before the first stock means it
            // tops the market-value tab, and it must come before the second stock.
            return t.contains("总市值") && t.indexOf("贵州茅台") >= 0 && t.indexOf("贵州茅台") < t.indexOf("五粮液") && t.get(t.indexOf("贵州茅台") - 1).equals("1");
        }));
        // every reply closes its loading dialog: wait for the last one, so that none reaches the next test
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
    }

    @Test
    public void chipRankingListsStocksByMainForceInflow() throws Exception {
        ChipMainRankingActivity rank = open(ChipMainRankingActivity.class, new ActivityRequestContext());
        assertTrue(waitFor(() -> shows(rank, "贵州茅台")));
    }

    @Test
    public void chipDetailsShowCostsAndKeepTheMainForceTabLockedUntilBought() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();   // as NavigationHelper.openChipDetails
        request.setInnerCode("1001");
        request.setStockCode("600519");
        request.setStockName("贵州茅台");
        ChipDetailsActivity chips = open(ChipDetailsActivity.class, request);
        TextView cost = chips.findViewById(R.id.tv_supportprice);
        // Waits for the analysis text first; the cost value is then checked to be numeric at once.
        assertTrue(waitFor(() -> ((TextView) chips.findViewById(R.id.tv_chip_desc)).getText().toString().contains("平均成本")));
        assertTrue(cost.getText().toString().matches("[0-9.]+"));
        chips.findViewById(R.id.tv_tab2).performClick();
        // Without a purchase, tab 2 masks the value as four asterisks, shows the fee layout and
        // hides the chart.
        assertTrue(waitFor(() -> "****".contentEquals(cost.getText())));
        assertEquals(View.VISIBLE, chips.findViewById(R.id.ll_fee_layout).getVisibility());
        assertEquals(View.GONE, chips.findViewById(R.id.chipChart).getVisibility());

        // Unlocks the named feature on the backend. A new page is opened, since the first one has
        // already loaded its locked state.
        server.Backend.unlock("chip-main");
        ChipDetailsActivity bought = open(ChipDetailsActivity.class, request);
        // the layout's placeholder text is there before any reply: wait for the first tab's analysis
        assertTrue(waitFor(() -> ((TextView) bought.findViewById(R.id.tv_chip_desc)).getText().toString().contains("平均成本")));
        bought.findViewById(R.id.tv_tab2).performClick();
        TextView mainCost = bought.findViewById(R.id.tv_supportprice);
        // the support price of the first tab is a number too: the main-force reply hides the average row
        assertTrue(waitFor(() -> bought.findViewById(R.id.ll_chip_anverage).getVisibility() == View.GONE
                && mainCost.getText().toString().matches("[0-9.]+")));
        assertEquals(View.VISIBLE, bought.findViewById(R.id.chipChart).getVisibility());
    }

    @Test
    public void billboardFocusListsTheDaysStocksAndSortsByBuyAmount() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();   // as BillboardSMJHActivity.openFocusPage
        // Start date 20250701 and tag -1, as the caller passes them.
        request.setStartDate("20250701");
        request.setIntTag(-1);
        BillBoardFocusActivity focus = open(BillBoardFocusActivity.class, request);
        // An order can only be checked with at least two parsed rows.
        assertTrue(waitFor(() -> amounts(focus).size() > 1));
        focus.findViewById(R.id.buyNum).performClick();
        assertTrue(amounts(focus).toString(), waitFor(() -> descending(amounts(focus))));
    }

    /**
     * True when no value is smaller than the one after it (ties allowed) and there are at least
     * two values. An empty or single list counts as unsorted, so a wait cannot pass on a list that
     * has not loaded; e.g. [5, 5, 3] gives true and [3, 5] false.
     */
    static boolean descending(List<Double> values) {
        for (int i = 1; i < values.size(); i++) {
            if (values.get(i - 1) < values.get(i)) {
                return false;
            }
        }
        return values.size() > 1;
    }

    /** The buy amounts ("123.4万") of the focus rows in the order shown. */
    static List<Double> amounts(BillBoardFocusActivity focus) {
        // Only laid-out rows are read. Texts ending in 万 are parsed with the unit dropped, so
        // "123.4万" gives 123.4, and rows with another unit or without the view are skipped.
        List<Double> values = new ArrayList<>();
        androidx.recyclerview.widget.RecyclerView list = focus.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView buy = list.getChildAt(i).findViewById(R.id.upDownRate);
            if (buy != null && buy.getText().toString().endsWith("万")) {
                values.add(Double.parseDouble(buy.getText().toString().replace("万", "")));
            }
        }
        return values;
    }

    @Test
    public void dkPoolHistoryListsTheStocksThatEnteredThePoolWithTheirChangeSince() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setType(1);   // as the pool's 历史 button opens it
        Activity history = open(com.talrevel.stock.activity.quant.QuantDkPlusHistoryActivity.class, request);
        assertTrue(waitFor(() -> shows(history, "站上20日均线入池")));
        List<String> t = texts(history.getWindow().getDecorView(), new ArrayList<>());
        int row = t.indexOf("00700");   // 腾讯控股 crosses its 20-day average in the data set's last days
        // The row's texts follow in order: name, code, an eight-digit date starting with 2025,
        // then a signed percentage.
        assertTrue(row > 0 && t.get(row - 1).equals("腾讯控股") && t.get(row + 1).matches("2025\\d{4}") && t.get(row + 2).matches("[+-]?[0-9.]+%"));

        find(history.getWindow().getDecorView(), "返回").performClick();   // the screen's one back, in its fragment's bar
        assertTrue(history.isFinishing());
    }

    @Test
    public void quantThemesOpenTheirPicksAndTheReboundPicksListTheirStocks() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();   // as AppNavigator.openQuantTactics(id, 1) opens it
        request.setType(2);
        Activity themes = open(com.talrevel.stock.QuantTacticsHomeActivity.class, request);
        // The cast requires the themes screen to be a SystemBasicActivity, the type
        // AppNavigator.activity holds.
        AppNavigator.activity = (com.talrevel.stock.activity.basic.SystemBasicActivity) themes;
        assertTrue(waitFor(() -> find(themes.getWindow().getDecorView(), "突破策略") != null && shows(themes, "胜率")));
        ((View) find(themes.getWindow().getDecorView(), "突破策略").getParent().getParent()).performClick();
        Activity breakout = follow(themes);
        assertEquals(com.talrevel.stock.QuantTacticsListDetailActivity.class, breakout.getClass());
        // the stocks whose close broke their 20-day high close: 招商银行 on the last day, 宁德时代 four days before
        assertTrue(waitFor(() -> shows(breakout, "突破金股") && shows(breakout, "招商银行") && shows(breakout, "20250630")
                && shows(breakout, "宁德时代") && shows(breakout, "20250626")));
        // The rebound page is started from AppNavigator.activity, still the themes screen, so it
        // is followed from there.
        AppNavigator.routeByType("19");
        Activity rebound = follow(themes);
        assertTrue(waitFor(() -> shows(rebound, "反弹金股") && shows(rebound, "宁德时代") && shows(rebound, "入选价格")));
    }

    @Test
    public void hkUsPagesQuantRowListsTheHkUsStrategiesWhichOpenTheirPage() throws Exception {
        // A null request: this page is opened without an initRequest.
        Activity play = open(PlayHKAndUSStockActivity.class, null);
        while (shadowOf(play).getNextStartedActivity() != null) {
            // drops the screens that opened before the tap
        }
        ((View) find(play.getWindow().getDecorView(), "量化优选").getParent()).performClick();
        Activity quant = follow(play);
        assertEquals(HkQuantActivity.class, quant.getClass());
        assertTrue(waitFor(() -> shows(quant, "港股趋势") && shows(quant, "美股放量")));
        ((View) find(quant.getWindow().getDecorView(), "港股趋势").getParent().getParent()).performClick();
        // Only the started intent's class is checked; the strategy page itself is not built.
        assertEquals(HKUSStrategyActivity.class.getName(), shadowOf(quant).getNextStartedActivity().getComponent().getClassName());
    }

    /** The HK/US page's index strip: the Hang Seng, below its previous close, in the falling colour. */
    @Test
    public void hkUsPageShowsAFallingIndexInTheFallingColour() throws Exception {
        Activity play = open(PlayHKAndUSStockActivity.class, null);
        assertTrue(waitFor(() -> shows(play, "恒生指数")));
        TextView value = play.findViewById(R.id.shIndexValue), change = play.findViewById(R.id.shUpdown);
        assertTrue(change.getText().toString().startsWith("-"));
        // The formatter's colour for the change text, which starts with "-", must be on both the
        // value and the change.
        int falling = app.color.QuoteFormatter.getColorByText(change.getText().toString());
        assertEquals(falling, value.getCurrentTextColor());
        assertEquals(falling, change.getCurrentTextColor());
    }

    /** A fast-decision tactic's page (type 19, as AppNavigator opens it): its risk notice once, also after the first pick's K-line. */
    @Test
    public void fastDecisionPageShowsItsRiskNoticeOnce() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("19");
        IndexOptStockDetailActivity page = open(IndexOptStockDetailActivity.class, request);
        // stockItems is read directly. The wait also covers the first pick's K-line reply, so any
        // footer added after it is counted too.
        assertTrue(waitFor(() -> !page.stockItems.isEmpty() && page.stockItems.get(0).getKlineResponse() != null));
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.dataListView);
        int notices = 0;
        // Counts the footers of the list's LRecyclerViewAdapter whose text is exactly the notice.
        for (View footer : ((com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter) list.getAdapter()).getFooterViews()) {
            notices += footer instanceof TextView && ((TextView) footer).getText().toString().equals("选股基于历史行情计算，不构成投资建议") ? 1 : 0;
        }
        assertEquals(1, notices);
    }

    /** The same page's 入选时间 header: a tap lists the picks by date, earliest first, a second tap latest first. */
    @Test
    public void fastDecisionPageSortsItsPicksByDate() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("19");
        IndexOptStockDetailActivity page = open(IndexOptStockDetailActivity.class, request);
        assertTrue(waitFor(() -> page.stockItems.size() > 1));
        List<String> dates = new ArrayList<>();
        page.stockItems.forEach(item -> dates.add(item.getSelectedDate()));
        // For dates of equal width in year-month-day order, such as 20250626, string order is date
        // order.
        dates.sort(null);
        // Needs two different dates, or the two sort directions could not be told apart.
        assertTrue(dates.toString(), dates.get(0).compareTo(dates.get(dates.size() - 1)) < 0);
        // Sorting is asserted right after each click with no wait, so the list must be reordered
        // at once.
        page.findViewById(R.id.timeSortLayout).performClick();
        assertEquals(dates.get(0), page.stockItems.get(0).getSelectedDate());
        page.findViewById(R.id.timeSortLayout).performClick();
        assertEquals(dates.get(dates.size() - 1), page.stockItems.get(0).getSelectedDate());
    }

    /** The quant charts: a tactics K-line for a stock without bars takes a touch; a linkage trend takes a blank price past the shorter series. */
    @Test
    public void quantChartsTakeAStockWithoutBarsAndABlankPrice() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("19");
        IndexOptStockDetailActivity page = open(IndexOptStockDetailActivity.class, request);
        // The charts are built directly with the page as their context. The test passes if nothing
        // throws.
        com.talrevel.stock.ui.component.QuantTacticsLineChart kline = new com.talrevel.stock.ui.component.QuantTacticsLineChart(page, 0);
        // An empty bar list, then a touch at (10, 10) on it.
        kline.setDataSingle(new ArrayList<>(), false, "600036");
        kline.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        List<com.talrevel.stock.data.entity.KLItemData> shorter = new ArrayList<>(), longer = new ArrayList<>();
        // Three days with the last price empty: longer keeps all three and shorter only the two
        // priced ones, so the trend chart gets series of lengths 2 and 3.
        for (String[] bar : new String[][]{{"20250627", "1050"}, {"20250630", "1100"}, {"20250701", ""}}) {
            com.talrevel.stock.data.entity.KLItemData d = new com.talrevel.stock.data.entity.KLItemData();
            d.setTimes(bar[0]);
            d.setNowv(bar[1]);
            longer.add(d);
            if (!bar[1].isEmpty()) {
                shorter.add(d);
            }
        }
        new com.talrevel.stock.ui.component.QuantTrendLineChart(page, 1, true).setData(shorter, longer, 30, 30, false, null);
    }

    @Test
    public void quantServiceStaysLockedUntilBoughtThenShowsItsEndDate() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();   // as NavigationHelper.openQuantServiceHome(0)
        request.setIndex(0);
        QuantServiceHomeActivity home = open(QuantServiceHomeActivity.class, request);
        // currentActivity, a different static field from activity, points at this screen.
        AppNavigator.currentActivity = home;
        assertTrue(waitFor(() -> "立即开通".contentEquals(((TextView) home.findViewById(R.id.go_bottom)).getText())));
        home.findViewById(R.id.go_record_show).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // A guest's tap must not open the record page; no intent or another page both pass.
        assertFalse(next != null && QuantRecordShowActivity.class.getName().equals(next.getComponent().getClassName()));

        LoginJobsTest.logIn();
        server.Backend.unlock("quant-linkage");
        QuantServiceHomeActivity bought = open(QuantServiceHomeActivity.class, request);
        AppNavigator.currentActivity = bought;
        assertTrue(waitFor(() -> ((TextView) bought.findViewById(R.id.go_bottom)).getText().toString().contains("有效期至")));
        bought.findViewById(R.id.go_record_show).performClick();
        assertEquals(QuantRecordShowActivity.class.getName(), shadowOf(bought).getNextStartedActivity().getComponent().getClassName());

        // a signal row opens the stock's linkage detail, unmasked for a buyer
        android.widget.LinearLayout rows = bought.findViewById(R.id.list_risedown_container);
        // The first signal row's name, matched later on the detail page.
        String name = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_left1)).getText().toString();
        rows.getChildAt(0).performClick();
        QuantServiceDetailActivity detail = (QuantServiceDetailActivity) follow(bought);
        assertTrue(waitFor(() -> name.contentEquals(((TextView) detail.findViewById(R.id.tv_trend_stock1)).getText())));
        assertTrue(waitFor(() -> ((TextView) detail.findViewById(R.id.tv_level)).getText().length() > 0));
        // The link image stays hidden for a buyer.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_linktext).getVisibility());
    }

    /** The index stock-picking list as StockPickFragment opens it (no request), with its strategies shown. */
    static IndexStockPickActivity openIndexPick() throws Exception {
        // Built from a bare intent and set as AppNavigator.activity, so follow buttons and row
        // clicks start from it. Returns once the strategies have been shown.
        IndexStockPickActivity pick = Robolectric.buildActivity(IndexStockPickActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexStockPickActivity.class)).setup().get();
        AppNavigator.activity = pick;
        assertTrue(waitFor(() -> shows(pick, "均线多头")));
        return pick;
    }

    /**
     * First laid-out row that has a follow button; the test fails if there is none.
     */
    static TextView firstFollow(IndexStockPickActivity pick) {
        androidx.recyclerview.widget.RecyclerView list = pick.findViewById(R.id.myPickRv);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView follow = list.getChildAt(i).findViewById(R.id.tv_follow);
            if (follow != null) {
                return follow;
            }
        }
        throw new AssertionError("no strategy row");
    }

    @Test
    public void indexStockPickSubscribesAStrategyForTheSignedInUser() throws Exception {
        LoginJobsTest.logIn();
        IndexStockPickActivity pick = openIndexPick();
        assertEquals("+订阅", firstFollow(pick).getText().toString());
        firstFollow(pick).performClick();
        // the button turns at once: wait for the subscription's reply before reloading the list
        assertTrue(waitFor(() -> "订阅成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                && "已订阅".contentEquals(firstFollow(pick).getText())));
        // A freshly opened list must read the subscribed state from the backend, not from the old
        // screen.
        IndexStockPickActivity reopened = openIndexPick();
        assertTrue(waitFor(() -> "已订阅".contentEquals(firstFollow(reopened).getText())));
    }

    @Test
    public void strategyDetailShowsTheStrategysPicksAndSubscribes() throws Exception {
        LoginJobsTest.logIn();
        IndexStockPickActivity pick = openIndexPick();
        ((androidx.recyclerview.widget.RecyclerView) pick.findViewById(R.id.myPickRv)).getChildAt(0).performClick();
        StrategyDetailActivity detail = (StrategyDetailActivity) follow(pick);
        assertTrue(waitFor(() -> shows(detail, "均线多头")));
        assertTrue(shows(detail, "技术面"));
        // A count text such as 共12只股票, with no leading zero and at least 1.
        assertTrue(texts(detail.getWindow().getDecorView(), new ArrayList<>()).stream().anyMatch(t -> t.matches("共[1-9][0-9]*只股票")));
        TextView subscribe = detail.findViewById(R.id.subscribe_strategy);
        assertEquals("订阅", subscribe.getText().toString());
        subscribe.performClick();
        assertTrue(waitFor(() -> "已订阅".contentEquals(subscribe.getText())));
        // The subscription made on the detail page shows on a newly opened list.
        assertEquals("已订阅", firstFollow(openIndexPick()).getText().toString());
    }

    @Test
    public void strategyRankingIsForBuyersOnlyAndListsTheStrategiesMoves() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.talrevel.stock.strategy.rank.StrategyRankActivity.class);
        Activity locked = Robolectric.buildActivity(com.talrevel.stock.strategy.rank.StrategyRankActivity.class, intent).setup().get();
        // Without a purchase, the page closes itself and explains why in a toast.
        assertTrue(waitFor(locked::isFinishing));
        assertEquals("您未购买策略金榜课程，没有权限进入此课程", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        LoginJobsTest.logIn();
        // The same intent is reused for a new screen once the feature is unlocked.
        server.Backend.unlock("4373");
        Activity rank = Robolectric.buildActivity(com.talrevel.stock.strategy.rank.StrategyRankActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> ((TextView) rank.findViewById(R.id.buyText2)).getText().toString().startsWith("有效期至")));
        assertFalse(rank.isFinishing());
        assertTrue(waitFor(() -> shows(rank, "均线多头")));
    }

    @Test
    public void billboardSearchFindsASeatByNameAndOpensItsTrades() throws Exception {
        com.talrevel.stock.billboard.BillBoardSearchActivity search = open(com.talrevel.stock.billboard.BillBoardSearchActivity.class, new ActivityRequestContext());
        assertTrue(waitFor(() -> shows(search, "平安银行")));   // the hot stocks
        ((TextView) search.findViewById(R.id.search_src_text)).setText("中信");
        androidx.recyclerview.widget.RecyclerView results = search.findViewById(R.id.searchResultList);
        // The query text alone starts the search, with nothing submitted. A seat containing the
        // query must be listed.
        assertTrue(waitFor(() -> results.isShown() && texts(results, new ArrayList<>()).contains("中信证券上海分公司")));
        // A seat without the query in its name must not be listed.
        assertFalse(texts(results, new ArrayList<>()).contains("华泰证券深圳益田路"));
        for (int i = 0; i < results.getChildCount(); i++) {
            if (texts(results.getChildAt(i), new ArrayList<>()).contains("中信证券上海分公司")) {
                results.getChildAt(i).performClick();
            }
        }
        Activity seat = follow(search);
        assertEquals(com.talrevel.stock.billboard.BillBoardSalesDetailActivity.class, seat.getClass());
        assertTrue(waitFor(() -> shows(seat, "贵州茅台") && shows(seat, "资金规模")));
    }

    // ===== rules and error paths =====

    @Test
    public void billboardFocusSecondClickOnAColumnSortsAscending() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setStartDate("20250701");
        request.setIntTag(-1);
        BillBoardFocusActivity focus = open(BillBoardFocusActivity.class, request);
        assertTrue(waitFor(() -> amounts(focus).size() > 1));
        List<Double> before = amounts(focus);
        focus.findViewById(R.id.buyNum).performClick();
        // the first reply in before the second click, or the two replies may come back in either order
        assertTrue(waitFor(() -> !amounts(focus).equals(before) && descending(amounts(focus))));
        focus.findViewById(R.id.buyNum).performClick();
        assertTrue(amounts(focus).toString(), waitFor(() -> {
            List<Double> up = new ArrayList<>(amounts(focus));
            // If the reversed copy is descending, the list as shown is ascending.
            java.util.Collections.reverse(up);
            return descending(up);
        }));
    }

    @Test
    public void billboardSeatRankingOnANewDateShowsNoSortArrow() throws Exception {
        // as BillboardActivity's "营业部排行" entry opens it
        com.talrevel.stock.billboard.BillBoardSalesRankActivity rank = open(com.talrevel.stock.billboard.BillBoardSalesRankActivity.class, new ActivityRequestContext());
        TextView income = rank.findViewById(R.id.incomeRate);
        income.performClick();
        // One tap on the income column shows the fall arrow.
        assertEquals(R.drawable.fall_img, arrowOf(income));
        // a day picked in the date picker reloads the list in its default (fund size) order
        rank.findViewById(R.id.rightDateChoose).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.talrevel.stock.billboard.CalendarDialogFragment calendar =
                (com.talrevel.stock.billboard.CalendarDialogFragment) rank.getSupportFragmentManager().findFragmentByTag("canlendar");
        // Calls the fragment's day callback directly instead of tapping the calendar.
        calendar.onDaySelected(new com.talrevel.stock.ui.component.calendar.CustomDate(2025, 7, 1), "");
        assertEquals(R.drawable.default_arrow, arrowOf(income));
    }

    /** The resource of the sort arrow drawn at a column head's end. */
    static int arrowOf(TextView head) {
        // Slot 2 of the relative compound drawables is the end side; the shadow reports the
        // resource the drawable was created from.
        return shadowOf(head.getCompoundDrawablesRelative()[2]).getCreatedFromResId();
    }

    @Test
    public void guestCannotSubscribeAStrategyAndIsSentToLogin() throws Exception {
        UserSession.logout(RuntimeEnvironment.getApplication()); // a guest whatever ran before
        IndexStockPickActivity pick = openIndexPick();
        firstFollow(pick).performClick();
        // The guest's tap starts the login screen instead of subscribing. After signing in, the
        // button still reads +订阅, so nothing was subscribed.
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        LoginJobsTest.logIn();
        assertEquals("+订阅", firstFollow(openIndexPick()).getText().toString());
    }

    @Test
    public void unknownStrategyShowsTheNoDataView() throws Exception {
        // Strategy id 999 is one the backend has no strategy for.
        StrategyDetailActivity detail = Robolectric.buildActivity(StrategyDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StrategyDetailActivity.class).putExtra(StrategyDetailActivity.BUNDLE_STRATEGY_ID, "999")).setup().get();
        // the view is visible before the reply: its text says what the reply found
        assertTrue(waitFor(() -> detail.findViewById(R.id.noNetWordView).getVisibility() == View.VISIBLE
                && "暂无数据".contentEquals(((TextView) detail.findViewById(R.id.nonet_content)).getText())));
    }

    @Test
    public void upDownDistributionOpensTheTraceListsWhoseFirstPageLoadsWhileTheOthersWait() throws Exception {
        UpDownDistributionActivity distribution = open(UpDownDistributionActivity.class, new ActivityRequestContext());
        // Both pages must show the same data update date.
        assertTrue(waitFor(() -> shows(distribution, "数据更新：20250701")));
        distribution.findViewById(R.id.upADownsDis).performClick();
        Activity trace = follow(distribution);
        assertEquals(UpsADownsTraceDetailActivity.class, trace.getClass());
        assertTrue(waitFor(() -> shows(trace, "数据更新：20250701")));
    }

    /** The five-day fund flow chart, refreshed from all inflows to some outflows, reaches down to the outflow bars. */
    @Test
    public void fiveDayFundFlowChartShowsOutflowsAfterInflows() {
        BarChart chart = new BarChart(RuntimeEnvironment.getApplication());
        FundFlowCharts.setupAxisBarChart(chart);
        List<QuotesDetailsFundData.HislistBean> days = new ArrayList<>();
        // Two days with outflow values 120 and 80. Their dates come from the list size, giving
        // 06-00 and 06-01.
        for (int value : new int[]{120, 80}) {
            QuotesDetailsFundData.HislistBean day = new QuotesDetailsFundData.HislistBean();
            day.outvalue = value;
            day.setDate("06-0" + days.size());
            days.add(day);
        }
        FundFlowCharts.showDailyFlowBars(chart, days, null, false);
        // The second draw turns day 2 into -60. The axis must then reach below zero, not keep the
        // all-positive range of the first draw.
        days.get(1).outvalue = -60;
        FundFlowCharts.showDailyFlowBars(chart, days, null, false);
        // Measuring, laying out and drawing at 300 by 200 px makes the chart compute its axes.
        chart.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 300, 200);
        chart.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        // The message is the actual axis minimum.
        assertTrue(String.valueOf(chart.getAxisLeft().getAxisMinimum()), chart.getAxisLeft().getAxisMinimum() <= -60);
    }
}
