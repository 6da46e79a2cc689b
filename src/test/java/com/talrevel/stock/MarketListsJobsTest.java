/*
 * Drives the market quote screens under Robolectric: connect boards, plate, block and region
 * rankings, HK/US lists, warrants, search, main-force buying and a strategy page, each against a
 * backend started before every test and stopped after it. Each test opens a screen with
 * QuoteScreens.open and a request like the one the app builds, polls with QuoteScreens.waitFor
 * until an expected name shows, then checks which stocks are present, absent or ahead of others.
 * Screen text comes from QuoteScreens.of, joined into one string by shown. Ranking rows come
 * either from the first column of the laid-out rows, via rows(Activity), or from the adapter's
 * data list, via rows(RecyclerView), which rates turns into change figures.
 */
package com.talrevel.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.quotes.QuoteScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Market boards, rankings and the stock search, against the backend stand-in's quotes. */
@RunWith(RobolectricTestRunner.class)
public class MarketListsJobsTest {

    /**
     * Each test gets a backend started for it alone, so no reply from an earlier test's screen can
     * reach this one.
     */
    @Before
    public void up() throws Exception {
        server.Backend.start();
    }

    /**
     * Runs even when an assertion failed, so a failing test still stops the backend before the
     * next test starts it.
     */
    @After
    public void down() {
        server.Backend.stop();
    }

    /**
     * Joins the texts QuoteScreens.of returns with "|", so one contains or indexOf call finds a
     * name anywhere on the screen, and the same string serves as the failure message.
     */
    static String shown(android.app.Activity screen) {
        return String.join("|", QuoteScreens.of(screen));
    }

    @Test
    public void connectBoardListsItsMarketsStocks() throws Exception {
        // HKUSUiProvider.openShSzHkConnect starts the board with no extras; its first tab is 沪股通
        HSHKAHStockActivity board = QuoteScreens.open(HSHKAHStockActivity.class, null);
        // the 深股通 page next to it loads at the same time: the 沪股通 page is checked
        View first = ((androidx.viewpager.widget.ViewPager) board.findViewById(R.id.pager)).getChildAt(0);
        // The check reads only the first pager child, not the whole board, so a stock shown on the
        // neighbouring 深股通 page cannot satisfy it; after 5 s without 贵州茅台, the board's text
        // becomes the message.
        assertTrue(shown(board), QuoteScreens.waitFor(5000, () -> QuoteScreens.of(first).contains("贵州茅台")));
        String text = String.join("|", QuoteScreens.of(first));
        assertTrue(text, text.contains("招商银行"));
        // This absence only means something because text holds the first page alone; reading the
        // whole board would include the Shenzhen page.
        assertFalse(text, text.contains("平安银行")); // a Shenzhen stock belongs to 深股通
        // the board's cards: its turnover and net inflow
        assertTrue(text, text.contains("成交额") && text.contains("资金净流入"));
    }

    @Test
    public void plateRankingListsThePlatesStocks() throws Exception {
        // a plate link (TopicListAdapter / ServiceCenterActivity): request 4 for the plate, sorted
        ActivityRequestContext request = ActivityRequestFactory.newPagedRequest(4, 8001, 0, 45, 1, 15);
        // The plate's title and ranking index are set on the request the factory returned, before
        // the screen is opened with it.
        request.setMainTitleName("白酒");
        request.setRankingIndex(1);
        StockRankingActivity ranking = QuoteScreens.open(StockRankingActivity.class, request);
        // Waiting for one member of the plate before reading avoids checking a list that is still
        // empty; the missing 招商银行 then shows that only the plate's stocks are listed.
        assertTrue(QuoteScreens.waitFor(5000, () -> shown(ranking).contains("五粮液")));
        String text = shown(ranking);
        assertTrue(text, text.contains("贵州茅台"));
        assertFalse(text, text.contains("招商银行"));
    }

    @Test
    public void riseRankingListsTheWholeAShareBoard() throws Exception {
        // the ranking's sort header rebuilds request 3 on block 252 (all A-shares), rising first
        ActivityRequestContext request = ActivityRequestFactory.newPagedRequest(3, 252, 0, 45, 1, 15);
        request.setMainTitleName("沪深涨幅榜");
        request.setRankingIndex(2);
        StockRankingActivity ranking = QuoteScreens.open(StockRankingActivity.class, request);
        // The message is recomputed only when the assertion fails, so it shows what the screen
        // held after the wait.
        assertTrue(shown(ranking), QuoteScreens.waitFor(5000, () -> shown(ranking).contains("平安银行")));
        String text = shown(ranking);
        // Checks rising first: 宁德时代 at +2% must sit earlier in the joined text than 平安银行 at -0.1%.
        assertTrue(text, text.indexOf("宁德时代") < text.indexOf("平安银行")); // +2% before -0.1%
        assertFalse(text, text.contains("腾讯控股"));
    }

    /** Swiping the A-share ranking's header moves the columns of every row along with it. */
    @Test
    public void aShareRankingRowsScrollWithTheHeader() throws Exception {
        // Opened with no request, as the assertion needs only rows and their column lists.
        StockRankingAStockActivity ranking = QuoteScreens.open(StockRankingAStockActivity.class, null);
        RecyclerView rows = ranking.findViewById(R.id.mainRv);
        // More than two laid-out rows are needed so the later count of rows compared can exceed
        // one.
        assertTrue(QuoteScreens.waitFor(5000, () -> rows.getChildCount() > 2));
        ((RecyclerView) ranking.findViewById(R.id.titleRv)).scrollBy(150, 0);
        // Counts the rows that really had a column list, so the test cannot pass when no row was
        // compared.
        int checked = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView columns = rows.getChildAt(i).findViewById(R.id.itemRv);
            // Children without R.id.itemRv are skipped; they carry no scrolling columns.
            if (columns != null) {
                // Each row's own column list must report the same 150 px the header was scrolled
                // by.
                assertEquals("row " + i, 150, columns.computeHorizontalScrollOffset());
                checked++;
            }
        }
        assertTrue(checked > 1);
    }

    @Test
    public void hkTradingListsShowTheMarketsStocks() throws Exception {
        // HKUSUiProvider.openAbnormalStock for HK: ranking type 12, market 0 (request 408, {changelist})
        ActivityRequestContext request = new ActivityRequestContext();
        // Type 12 with market 0 opens the HK lists; the 苹果 check below confirms that US stocks
        // stay out.
        request.setType(12);
        request.setHKOrUS(0);
        HKUSTransactionActivity lists = QuoteScreens.open(HKUSTransactionActivity.class, request);
        assertTrue(shown(lists), QuoteScreens.waitFor(5000, () -> shown(lists).contains("涨跌幅榜")));
        String text = shown(lists);
        assertTrue(text, text.contains("成交额榜") && text.contains("腾讯控股"));
        assertFalse(text, text.contains("苹果"));
    }

    @Test
    public void hotEtfListsShowTheMarketsEtfs() throws Exception {
        // the HK hot ETF page: request 408 type 2, one list ({hotlists}) per ETF ranking
        HKHotETFActivity etfs = QuoteScreens.open(HKHotETFActivity.class, null);
        // Waits for an ETF before reading, then checks for the ETF turnover heading and that the
        // stock 腾讯控股 is absent.
        assertTrue(shown(etfs), QuoteScreens.waitFor(5000, () -> shown(etfs).contains("盈富基金")));
        String text = shown(etfs);
        assertTrue(text, text.contains("ETF成交额榜"));
        assertFalse(text, text.contains("腾讯控股")); // a stock, not an ETF
    }

    @Test
    public void warrantListShowsTheStocksWarrantsByKind() throws Exception {
        // the warrant home's "more" (WarrantHomeFragment): request 153 for the underlying stock
        ActivityRequestContext request = new ActivityRequestContext();
        // Request 153 with the underlying's inner code, as the warrant home's "more" passes it;
        // the title goes on the request too.
        request.setRequestID(153);
        request.setInnerCode("1006");
        request.setTitle("腾讯控股-窝轮");
        WarrantsListActivity warrants = QuoteScreens.open(WarrantsListActivity.class, request);
        // Both a bear warrant and, on the next line, a call warrant must show, so warrants of more
        // than one kind are listed.
        assertTrue(shown(warrants), QuoteScreens.waitFor(5000, () -> shown(warrants).contains("腾讯法兴六乙熊B")));
        assertTrue(shown(warrants).contains("腾讯摩通六乙购A"));
    }

    @Test
    public void searchListsTheMatchingStocks() throws Exception {
        LocalSearchActivity search = QuoteScreens.open(LocalSearchActivity.class, null);
        EditText box = search.findViewById(R.id.searchTextView);
        // Only the text is set, with no submit click, so the search must start from the text
        // change itself.
        box.setText("茅台");
        assertTrue(QuoteScreens.waitFor(5000, () -> shown(search).contains("贵州茅台")));
        // With matches shown, the empty notice must be hidden again.
        assertEquals(View.GONE, search.findViewById(R.id.emptyDataLayout).getVisibility());
    }

    @Test
    public void searchWithATrailingSpaceStillListsTheMatches() throws Exception {
        LocalSearchActivity search = QuoteScreens.open(LocalSearchActivity.class, null);
        EditText box = search.findViewById(R.id.searchTextView);
        // Passes only if the space does not spoil the match: 茅台 followed by a space must still
        // list 贵州茅台.
        box.setText("茅台 ");   // the trimmed text is asked, and the reply names it
        assertTrue(QuoteScreens.waitFor(5000, () -> shown(search).contains("贵州茅台")));
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyNotice() throws Exception {
        LocalSearchActivity search = QuoteScreens.open(LocalSearchActivity.class, null);
        EditText box = search.findViewById(R.id.searchTextView);
        // A string that matches no stock in the backend's quotes.
        box.setText("zzzz");
        // the notice is visible before any search: the reply also hides the result list
        assertTrue(QuoteScreens.waitFor(5000, () -> search.findViewById(R.id.emptyDataLayout).getVisibility() == View.VISIBLE
                && search.findViewById(R.id.searchListView).getVisibility() == View.GONE));
    }

    /** The first-column texts of a ranking's rows, top to bottom. */
    static java.util.List<String> rows(android.app.Activity screen) {
        // Only laid-out children are read, so rows scrolled out of view are not returned; for
        // those, use rows(RecyclerView).
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.rankingRecyclerView);
        QuoteScreens.of(screen);
        java.util.List<String> names = new java.util.ArrayList<>();
        // Children are read in layout order, so the list runs top to bottom as the user sees it.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_first)).getText().toString());
        }
        return names;
    }

    @Test
    public void blockRankingSortsByChangeAndBothWays() throws Exception {
        // HSFragment's "more" of its first block tab: the industry ranking (type 1)
        ActivityRequestContext request = new ActivityRequestContext();
        request.setType(1);
        com.talrevel.stock.quotes.QuoteBlockRankingActivity ranking =
                QuoteScreens.open(com.talrevel.stock.quotes.QuoteBlockRankingActivity.class, request);
        // Exactly three rows: the three industries of the backend's data, checked by name below.
        assertTrue(QuoteScreens.waitFor(5000, () -> rows(ranking).size() == 3));
        java.util.List<String> first = rows(ranking);
        assertTrue(first.toString(), first.containsAll(java.util.List.of("白酒", "银行", "电池")));
        assertTrue(shown(ranking).contains("行业板块"));

        // the change header turns the order round (a new request, rising last)
        ranking.findViewById(R.id.tv_second_title).performClick();
        // The expected order is the first one reversed; for example, rows A, B, C must become C,
        // B, A after the header click.
        java.util.List<String> reversed = new java.util.ArrayList<>(first);
        java.util.Collections.reverse(reversed);
        // Polled because the click sends a new request; the list only changes when its reply
        // arrives.
        assertTrue(rows(ranking).toString(), QuoteScreens.waitFor(5000, () -> rows(ranking).equals(reversed)));
    }

    @Test
    public void regionRowOpensTheRegionsStocks() throws Exception {
        // the block ranking's region tab (type 3); a region row opens RegionRankingActivity for it
        ActivityRequestContext request = new ActivityRequestContext();
        request.setType(3);
        com.talrevel.stock.quotes.QuoteBlockRankingActivity ranking =
                QuoteScreens.open(com.talrevel.stock.quotes.QuoteBlockRankingActivity.class, request);
        assertTrue(QuoteScreens.waitFor(5000, () -> rows(ranking).contains("广东")));
        androidx.recyclerview.widget.RecyclerView list = ranking.findViewById(R.id.rankingRecyclerView);
        // The row's position among the children equals its index in rows(ranking), since both read
        // the children in the same order.
        list.getChildAt(rows(ranking).indexOf("广东")).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(ranking).getNextStartedActivity();
        assertEquals(com.talrevel.stock.quotes.RegionRankingActivity.class.getName(), next.getComponent().getClassName());

        // The region screen is built from the very intent the ranking started, so it gets exactly
        // the extras the row click put there.
        com.talrevel.stock.quotes.RegionRankingActivity region = org.robolectric.Robolectric
                .buildActivity(com.talrevel.stock.quotes.RegionRankingActivity.class, next).setup().get();
        // Two rows: the two 广东 stocks of the backend's data.
        assertTrue(QuoteScreens.waitFor(5000, () -> rows(region).size() == 2));
        assertTrue(rows(region).containsAll(java.util.List.of("招商银行", "平安银行")));
        assertTrue(shown(region).contains("广东"));
    }

    @Test
    public void hotStocksOpenOnTheAskedMarketsTab() throws Exception {
        // HKUSUiProvider.openHotStock(1): the hot stock lists on the HK tab
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), HotStockListActivity.class)
                .putExtra(HotStockListActivity.HOT_STOCK_POSITION, 1);
        HotStockListActivity hot = org.robolectric.Robolectric.buildActivity(HotStockListActivity.class, intent).setup().get();
        // HOT_STOCK_POSITION 1 must select pager item 1 as soon as setup returns.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) hot.findViewById(R.id.pager)).getCurrentItem());
        // Keys each page's view by its fragment's ListType argument, so pages are found by list
        // type, not by pager position.
        java.util.Map<Integer, View> pages = new java.util.HashMap<>();
        for (androidx.fragment.app.Fragment f : hot.getSupportFragmentManager().getFragments()) {
            pages.put(f.getArguments().getInt("ListType"), f.getView());
        }
        // The ListType 2 page holds the HK list: 腾讯控股 is there and the US 苹果 is not.
        assertTrue(QuoteScreens.waitFor(5000, () -> QuoteScreens.of(pages.get(2)).contains("腾讯控股")));
        assertFalse(QuoteScreens.of(pages.get(2)).contains("苹果"));
        // the 沪深股通 tab lists the SH and SZ stocks, most traded first
        ((androidx.viewpager.widget.ViewPager) hot.findViewById(R.id.pager)).setCurrentItem(2);
        assertTrue(QuoteScreens.waitFor(5000, () -> QuoteScreens.of(pages.get(3)).contains("平安银行")));
        java.util.List<String> connect = QuoteScreens.of(pages.get(3));
        // The indexOf >= 0 guard keeps a missing 贵州茅台 from passing as -1; then most traded first
        // puts it ahead of 平安银行.
        assertTrue(connect.toString(), connect.indexOf("贵州茅台") >= 0 && connect.indexOf("贵州茅台") < connect.indexOf("平安银行"));
    }

    @Test
    public void derivativesBoardListsWarrantsAndCbbcsOnTheirTabs() throws Exception {
        // HKUSUiProvider.openWarrant starts it with no extras: 窝轮 first, 牛熊证 second
        HKStockDerivativesActivity board = QuoteScreens.open(HKStockDerivativesActivity.class, null);
        androidx.viewpager.widget.ViewPager pager = board.findViewById(R.id.pager);
        assertTrue(shown(board), QuoteScreens.waitFor(5000, () -> QuoteScreens.of(pager.getChildAt(0)).contains("腾讯摩通六乙购A")));
        java.util.List<String> warrants = QuoteScreens.of(pager.getChildAt(0));
        // The warrant tab holds both a call and a put, but not the bull contract, which belongs to
        // the 牛熊证 tab.
        assertTrue(warrants.toString(), warrants.contains("腾讯瑞银六乙沽A") && !warrants.contains("腾讯法兴六乙牛A"));
        // the change header turns the order round (a new request, falling first)
        androidx.recyclerview.widget.RecyclerView list = pager.getChildAt(0).findViewById(R.id.dataListView);
        // Falling order first: the first row's change rate is at least the second's.
        assertTrue(rates(list).toString(), rates(list).get(0) >= rates(list).get(1));
        pager.getChildAt(0).findViewById(R.id.up_or_down_tv).performClick();
        // Remembers the top data row so the wait below can tell when the reply to the header click
        // has replaced the list.
        Object top = rows(list).get(0);
        // Equal first two rates are also accepted, since the rows can then already be in order
        // without a new top row.
        assertTrue(QuoteScreens.waitFor(5000, () -> !rows(list).get(0).equals(top) || rates(list).get(0).equals(rates(list).get(1))));
        // After the reply, the order is ascending: the first rate is at most the second.
        assertTrue(rates(list).toString(), rates(list).get(0) <= rates(list).get(1));
        pager.setCurrentItem(1);
        // The second tab loads the CBBCs, checked by a bear contract.
        assertTrue(QuoteScreens.waitFor(5000, () -> QuoteScreens.of(pager.getChildAt(1)).contains("腾讯法兴六乙熊B")));
    }

    /** A warrant's price takes the colour of its change, so a falling warrant's price shows as falling. */
    @Test
    public void derivativesPricesTakeTheColourOfTheirChange() throws Exception {
        HKStockDerivativesActivity board = QuoteScreens.open(HKStockDerivativesActivity.class, null);
        View page = ((androidx.viewpager.widget.ViewPager) board.findViewById(R.id.pager)).getChildAt(0);
        // Waits for a put, whose change is negative in the data, before comparing colours.
        assertTrue(shown(board), QuoteScreens.waitFor(5000, () -> QuoteScreens.of(page).contains("腾讯瑞银六乙沽A")));
        RecyclerView list = page.findViewById(R.id.dataListView);
        int falling = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView price = list.getChildAt(i).findViewById(R.id.best_new_price_tv);
            android.widget.TextView change = list.getChildAt(i).findViewById(R.id.up_down_value_tv);
            // Only rows with a price view are compared.
            if (price != null) {
                falling += change.getText().toString().startsWith("-") ? 1 : 0;
                assertEquals(change.getText().toString(), change.getCurrentTextColor(), price.getCurrentTextColor());
            }
        }
        // At least one falling row was compared, so the same colour cannot come only from rising
        // rows.
        assertTrue(falling > 0);
    }

    @Test
    public void unknownRegionKeepsAnEmptyListUnderItsTitle() throws Exception {
        // as AppNavigator.openRanking(3, ...) opens it, for a region the server does not know
        ActivityRequestContext request = new ActivityRequestContext();
        // Region id "0", titled 某地, is one the backend does not know, so its reply brings no rows.
        request.setId("0");
        request.setMainTitleName("某地");
        request.setType(1);
        com.talrevel.stock.quotes.RegionRankingActivity region =
                QuoteScreens.open(com.talrevel.stock.quotes.RegionRankingActivity.class, request);
        // The condition never holds, so this only runs the main looper for the full 1.5 s to let
        // the reply come and be laid out.
        QuoteScreens.waitFor(1500, () -> false);
        assertTrue(rows(region).isEmpty());
        // Even with no rows, the screen keeps the title it was given and its column header.
        assertTrue(shown(region), shown(region).contains("某地"));
        assertTrue(shown(region), shown(region).contains("名称代码"));
    }

    /**
     * Unwraps the LRecyclerViewAdapter to its inner adapter and returns its data list: all data
     * rows, laid out or not, as entity objects rather than texts.
     */
    static java.util.List<?> rows(androidx.recyclerview.widget.RecyclerView list) {
        return ((com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter<?>)
                ((com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getDataList();
    }

    /** The change rates of a derivatives board's rows, top to bottom. */
    static java.util.List<Double> rates(androidx.recyclerview.widget.RecyclerView list) {
        // Builds the rates in the data list's order, so index 0 is the top row.
        java.util.List<Double> rates = new java.util.ArrayList<>();
        for (Object row : rows(list)) {
            // Strips the percent sign before parsing, so "-1.25%" becomes -1.25.
            rates.add(Double.parseDouble(((com.talrevel.stock.data.entity.HSHKAHStockData.ListsBeanX.ListsBean) row).getUpdownrate().replace("%", "")));
        }
        return rates;
    }

    @Test
    public void mainBuyingListsTheASharesWithInflowLargestFirst() throws Exception {
        // StockWatchingFragment opens the page with no extras (request 816, sorted by inflow, largest first)
        com.talrevel.stock.stockwatching.MainBuyerActivity page = QuoteScreens.open(com.talrevel.stock.stockwatching.MainBuyerActivity.class, null);
        // Waits for the row expected below 宁德时代, then checks largest inflow first by their text
        // positions.
        assertTrue(shown(page), QuoteScreens.waitFor(5000, () -> shown(page).contains("五粮液")));
        String text = shown(page);
        assertTrue(text, text.contains("宁德时代") && text.indexOf("宁德时代") < text.indexOf("五粮液"));
        // Only A-shares are listed; an HK stock has no place in this list.
        assertFalse(text, text.contains("腾讯控股")); // an HK stock has no A-share main-force figures
    }

    @Test
    public void hkusStrategyShowsItsReturnsAndCurve() throws Exception {
        // ForeignTradeManager.openHkUsStrategy: the strategy id as the request's type
        ActivityRequestContext request = new ActivityRequestContext();
        request.setType(4);
        HKUSStrategyActivity strategy = QuoteScreens.open(HKUSStrategyActivity.class, request);
        // The strategy's description text marks the reply as arrived before the chart is checked.
        assertTrue(shown(strategy), QuoteScreens.waitFor(5000, () -> shown(strategy).contains("收盘价站上5日与20日均线的港股")));
        com.github.mikephil.charting.charts.LineChart chart = strategy.findViewById(R.id.chart_info);
        // The chart is filled by a separate reply; two data sets must be present.
        assertTrue(QuoteScreens.waitFor(5000, () -> chart.getData() != null && chart.getData().getDataSetCount() == 2));
        assertTrue(shown(strategy), shown(strategy).contains("港股趋势") && shown(strategy).contains("累计收益"));
    }

    /** Leaving the HK/US strategy page before its replies come: they no longer reach the closed page. */
    @Test
    public void hkusStrategyLeftBeforeItsRepliesIsNotFilledLate() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setType(4);
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), HKUSStrategyActivity.class);
        intent.putExtra("initRequest", request);
        // Only create() runs, with no start or resume, and the page is destroyed right after, as
        // when the user leaves at once.
        org.robolectric.android.controller.ActivityController<HKUSStrategyActivity> page = org.robolectric.Robolectric.buildActivity(HKUSStrategyActivity.class, intent).create();
        // The chart is kept from before the destroy, so a late reply filling it would still be
        // seen.
        com.github.mikephil.charting.charts.LineChart chart = page.get().chartInfoView;
        page.destroy(); // the user goes back at once
        // Returns early if data appears; otherwise it runs the looper for 2 s, long enough for any
        // replies to come.
        QuoteScreens.waitFor(2000, () -> chart.getData() != null);
        assertTrue(chart.getData() == null);
    }
}
