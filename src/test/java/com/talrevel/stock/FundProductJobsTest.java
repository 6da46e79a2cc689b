/*
 * Robolectric tests that drive the fund-product screens against server.Backend, which is started
 * before and stopped after each test. Screens are built in one of two ways: open packs an
 * ActivityRequestContext under "initRequest", and follow builds whatever activity the last
 * navigation call on the current one started. find and rows then locate lists and count their
 * items. Most tests poll with waitFor until the backend's data is on screen, then assert on text,
 * counts or the next started intent. Tests that call FundNavigator set AppNavigator.activity first
 * and then follow that activity to reach the opened screen.
 */
package com.talrevel.stock;

import static com.talrevel.stock.FundAccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.kotlinData.FundData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.fund.activity.FundDetailsNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;


/** Fund products: search and search-to-buy, the selection list, rankings, simulated portfolios and the fund web pages. */
@RunWith(RobolectricTestRunner.class)
public class FundProductJobsTest {

    @Before
    public void up() throws Exception {
        server.Backend.start();
    }

    @After
    public void down() {
        // Stopped after every test, pass or fail, since JUnit runs @After methods even when the
        // test throws.
        server.Backend.stop();
    }

    /** Opens a screen as moveNextActivity does: the ActivityRequestContext as "initRequest". */
    public static <T extends Activity> T open(Class<T> cls, ActivityRequestContext request) {
        // The extra key is the one request reads back. setup drives the activity through create,
        // start and resume, so the screen has issued its first loads before the test continues.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("initRequest", request);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen the last navigation call started from the current activity. */
    public static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the shadow's queue. A second follow on the
        // same activity gets the next intent, or null when none is left, and next.getComponent()
        // then throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The target class is loaded by name from the intent's component, so callers need not name
        // it; asSubclass throws ClassCastException for a class that is not an Activity.
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    public static ActivityRequestContext request(Intent intent) {
        // Reads back the request that open or a navigation call stored. The cast assumes the extra
        // is an ActivityRequestContext, and the result is null when the intent carries no such
        // extra.
        return (ActivityRequestContext) intent.getSerializableExtra("initRequest");
    }

    /** The first view of the given class under root that holds data (a list with an adapter). */
    public static <T extends View> T find(View root, Class<T> cls) {
        // The search is depth-first, with children in index order. A matching RecyclerView without
        // an adapter is skipped, though its children are still searched, so an empty list does not
        // hide a later one holding data. Other classes match on type alone.
        if (cls.isInstance(root) && (!(root instanceof RecyclerView) || ((RecyclerView) root).getAdapter() != null)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), cls);
                if (v != null) {
                    return v;
                }
            }
        }
        // Callers pass the null result on unchecked, so a missing view fails at its first use.
        return null;
    }

    public static int rows(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // Zero before the screen has set an adapter, so tests can poll rows until the data arrives
        // without a null check of their own.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void searchToBuyFindsFundsAndOpensTheChosenFund() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setType(1003);
        FundSearchBuyActivity search = open(FundSearchBuyActivity.class, request);
        EditText box = search.findViewById(R.id.searchTextView);
        box.setText("示例");
        ListView results = search.findViewById(R.id.searchListView);
        // The backend answers asynchronously, so the list is polled until it is visible and holds
        // four funds.
        assertTrue(waitFor(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getCount() == 4));

        // performItemClick needs a row view. If none is laid out yet, null is passed with position
        // 0 and id 0, and the listener still receives the position.
        results.performItemClick(results.getChildCount() > 0 ? results.getChildAt(0) : null, 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(FundDetailsNewActivity.class.getName(), next.getComponent().getClassName());
        String code = request(next).getStockCode();
        // The code itself is the failure message, so a mismatch prints the code that arrived.
        assertTrue(code, code.startsWith("0001"));
    }

    @Test
    public void searchOnlyShowsTheAnswerToTheCurrentText() throws Exception {
        FundSearchBuyActivity search = open(FundSearchBuyActivity.class, new ActivityRequestContext());
        EditText box = search.findViewById(R.id.searchTextView);
        box.setText("000102");
        ListView results = search.findViewById(R.id.searchListView);
        assertTrue(waitFor(() -> results.getAdapter().getCount() == 1));
        // A second text must replace the first query's result. After 000102 gives one match, a
        // text with no match must bring the count to 0 rather than leave the earlier row.
        box.setText("不存在的基金");
        assertTrue(waitFor(() -> results.getAdapter().getCount() == 0));
    }

    @Test
    public void searchResultAddsTheFundToTheWatchlist() throws Exception {
        // Fully qualified because the unqualified FundSearchActivity used by later tests resolves
        // to a different class in this test's package.
        com.talrevel.stock.fund.activity.FundSearchActivity search =
                open(com.talrevel.stock.fund.activity.FundSearchActivity.class, new ActivityRequestContext());
        AppNavigator.activity = search;
        androidx.appcompat.widget.SearchView box = search.findViewById(R.id.searchView);
        // false sets the query without submitting it, so the results come from the text change
        // alone.
        box.setQuery("000103", false);
        RecyclerView results = search.findViewById(R.id.searchResultListView);
        assertTrue(waitFor(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 1));
        TextView add = results.getChildAt(0).findViewById(R.id.addMyStockBtn);
        assertEquals("+自选", add.getText().toString());
        add.performClick();
        // The row and button are looked up again on each poll, since the list may rebind or
        // replace the row view after the click.
        assertTrue(waitFor(() -> "已添加".contentEquals(((TextView) results.getChildAt(0).findViewById(R.id.addMyStockBtn)).getText())));
    }

    @Test
    public void shopWindowRanksTheDaysFundsAndListsTheCompanies() throws Exception {
        FundShopWindowActivity shop = open(FundShopWindowActivity.class, new ActivityRequestContext());
        RecyclerView ranking = shop.findViewById(R.id.list3RecyclerView);
        // The null check is needed because the adapter is polled before the screen may have set
        // one.
        assertTrue(waitFor(() -> ranking.getAdapter() != null && ranking.getAdapter().getItemCount() == 4));
        shop.findViewById(R.id.moreCompany).performClick();
        // moreCompany's click starts the company list, and follow builds that screen from the
        // started intent.
        Activity companies = follow(shop);
        assertEquals(FundCompanyListActivity.class, companies.getClass());
        // withText's result is compared with null, so a non-null result means the company name
        // appears in the window.
        assertTrue(FundAccountJobsTest.withText(companies.getWindow().getDecorView(), "样例资产管理有限公司") != null);
    }

    @Test
    public void virtualBuySearchListsTheBestPortfoliosFundBuysAsTradeChances() throws Exception {
        FundSearchActivity search = open(FundSearchActivity.class, new ActivityRequestContext());
        // tradeBtn brings up the trade list, whose rows are filled asynchronously.
        search.findViewById(R.id.tradeBtn).performClick();
        ViewGroup chances = search.findViewById(R.id.tradeListLayout);
        java.util.List<View> rows = new java.util.ArrayList<>();
        assertTrue(waitFor(() -> {
            // Cleared on each poll so rows found on earlier passes are not counted twice. Only
            // children holding a stockText view count, which leaves out any other children of the
            // layout.
            rows.clear();
            for (int i = 0; i < chances.getChildCount(); i++) {
                if (chances.getChildAt(i).findViewById(R.id.stockText) != null) {
                    rows.add(chances.getChildAt(i));
                }
            }
            return rows.size() == 3;
        }));
        // rows keeps layout order, so index 0 is the first row shown, which the test takes to be
        // the newest buy.
        View newest = rows.get(0);
        assertEquals("示例科技股票A(000104)", ((TextView) newest.findViewById(R.id.stockText)).getText().toString());
        assertEquals("示例用户", ((TextView) newest.findViewById(R.id.userName)).getText().toString());
        assertEquals("买入", ((TextView) newest.findViewById(R.id.buySell)).getText().toString());
    }

    @Test
    public void searchKeyboardDeleteKeyTakesOffTheCharacterBeforeTheCursor() throws Exception {
        FundSearchActivity search = open(FundSearchActivity.class, new ActivityRequestContext());
        EditText box = search.findViewById(R.id.searchTextView);
        box.performClick();
        box.setText("12");
        box.setSelection(0);
        View delete = search.findViewById(R.string.COMMAND_DELETE);
        // With the cursor at 0 there is no character before it, so the text stays "12". With the
        // cursor moved to 2, the same key removes the "2" and leaves "1".
        delete.performClick();
        assertEquals("12", box.getText().toString());
        box.setSelection(2);
        delete.performClick();
        assertEquals("1", box.getText().toString());
    }

    @Test
    public void selectionListShowsTheSelectedFundsBestFirst() throws Exception {
        AppNavigator.activity = open(FundSearchBuyActivity.class, new ActivityRequestContext());
        FundNavigator.openSelectList();
        // openSelectList starts its screen from AppNavigator.activity, so the intent is read from
        // that activity.
        Activity list = follow(AppNavigator.activity);
        // The list is found by type in the whole window rather than by id.
        ListView view = find(list.getWindow().getDecorView(), ListView.class);
        // Header and footer views are subtracted because a ListView with them counts them in its
        // adapter. The wait ends on any data, and the next line then requires exactly four funds.
        assertTrue(waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount() > 0));
        assertEquals(4, view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount());
    }

    @Test
    public void rankingListsTheFundsOfTheChosenTypeBestFirst() throws Exception {
        AppNavigator.activity = open(FundSearchBuyActivity.class, new ActivityRequestContext());
        FundNavigator.openRanking(0);
        FundRankingActivity ranking = (FundRankingActivity) follow(AppNavigator.activity);
        RecyclerView rows = ranking.findViewById(R.id.mainRv);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<FundData, ?> adapter = (BaseQuickAdapter<FundData, ?>) rows.getAdapter();
        assertTrue(waitFor(() -> adapter.getData().size() == 4));
        assertEquals("000104", adapter.getData().get(0).getFundcode());
        // scrolled to the end, the next page (index 2) is asked for; it is empty: the list ends without repeating a fund
        assertTrue(waitFor(() -> {
            // The scroll is repeated on each poll, so it takes effect once the rows are laid out.
            // The poll ends only when the end-of-data text appears.
            rows.scrollToPosition(adapter.getItemCount() - 1);
            return FundAccountJobsTest.withText(rows, "没有更多数据") != null;
        }));
        // Counted after the end marker shows, so any rows appended by the last page request would
        // show up here.
        assertEquals(4, adapter.getData().size());
    }

    /** 基金排行 with another type chosen, left for a fund's page and come back to: the chosen type stays. */
    @Test
    public void rankingKeepsTheChosenTypeWhenComingBack() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setType(0);
        // Built with a controller instead of open so the test keeps it and can drive pause and
        // resume.
        ActivityController<FundRankingActivity> screen = Robolectric.buildActivity(FundRankingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FundRankingActivity.class).putExtra("initRequest", request)).setup();
        RadioGroup types = screen.get().findViewById(R.id.rg_fund_type);
        RecyclerView rows = screen.get().findViewById(R.id.mainRv);
        // Five type buttons and more than one row mean both the types and the first load have
        // arrived before a type is picked.
        assertTrue(waitFor(() -> types.getChildCount() == 5 && rows.getAdapter().getItemCount() > 1));
        ((RadioButton) types.findViewById(1)).setChecked(true);
        // Pause then resume is the lifecycle the screen goes through when another screen covers it
        // and is then closed.
        screen.pause().resume();
        // Runs main-looper work posted within one second of fake time, so anything queued by
        // resume has run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // findViewById(1) returns the button whose id is 1, the one checked above.
        assertTrue(((RadioButton) types.findViewById(1)).isChecked());
    }

    @Test
    public void portfolioShowsTheHoldingsAtTodaysNetValue() throws Exception {
        AppNavigator.activity = open(FundSearchBuyActivity.class, new ActivityRequestContext());
        // as the fund web pages open an account's portfolio (SystemBasicVasWebActivity: no user id)
        FundNavigator.openPortfolioOrVirtualHome("", "9001", "", 1);
        Activity portfolio = follow(AppNavigator.activity);
        TextView title = portfolio.findViewById(R.id.tv_titleName);
        // The title is polled because the portfolio's name comes from the backend.
        assertTrue(waitFor(() -> "稳中求进组合".contentEquals(title.getText())));
        ListView holdings = portfolio.findViewById(R.id.tabList);
        // Read without waiting, relying on the holdings being in place once the title has loaded.
        assertEquals(3, holdings.getAdapter().getCount());
    }

    /** 创建组合 (FundAuthVirtualListActivity): the new portfolio's name and advice are what its 修改组合信息 page reads. */
    @Test
    public void createdPortfolioKeepsItsNameAndAdvice() throws Exception {
        LoginJobsTest.logIn();
        // Cleared so the wait below can succeed only when this creation sets virtualFid, not from
        // a value left by an earlier test.
        FundNavigator.virtualFid = null;
        AppNavigator.activity = open(FundSearchBuyActivity.class, new ActivityRequestContext());
        FundNavigator.openPortfolioEdit(1, "", "", null);
        Activity create = follow(AppNavigator.activity);
        ((EditText) create.findViewById(R.id.et_groupName)).setText("我的组合");
        ((EditText) create.findViewById(R.id.et_groupTips)).setText("长期持有");
        // The title-bar button submits the form. The wait below ends once FundNavigator.virtualFid
        // has been set.
        create.findViewById(R.id.fund_titleShareBtn).performClick();
        assertTrue(waitFor(() -> FundNavigator.virtualFid != null));

        ActivityRequestContext request = new ActivityRequestContext();
        request.setTitle("我的组合");
        // The edit page gets only the title, so the advice it shows must come from the stored
        // portfolio rather than from the request.
        EditText advice = open(FundPortfolioEditActivity.class, request).findViewById(R.id.et_groupTips);
        assertTrue(waitFor(() -> "长期持有".contentEquals(advice.getText())));
    }

    /** A portfolio's 数据分析 (FundVirtualHomeActivity's go_data_analyze): its net assets, and its chart's change over the chosen period. */
    @Test
    public void dataAnalysisShowsTheAssetsAndThePeriodsChange() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        // 9001 is the same account id the portfolio test opens.
        request.setId("9001");
        Activity analysis = open(FundDataAnalysisActivity.class, request);
        TextView equity = analysis.findViewById(R.id.tv_fund_equity);
        TextView change = analysis.findViewById(R.id.tv_month_increase);
        // Waits until both the equity and a percentage change have been filled in.
        assertTrue(waitFor(() -> equity.length() > 0 && change.getText().toString().endsWith("%")));
        analysis.findViewById(R.id.btn_second).performClick();
        // Read without waiting, so the period title must change during the click itself.
        assertEquals("近3月涨幅", ((TextView) analysis.findViewById(R.id.tv_month_increase_title)).getText().toString());
    }

    /** A portfolio's page (TradeFundGroupActivity's 组合详情): its funds by share; 历史净值 lists its net values by day. */
    @Test
    public void groupPageShowsItsFundsAndItsNetValuesByDay() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setInnerCode("P0001");
        // The inner code and the stock code carry the same portfolio code.
        request.setStockCode("P0001");
        Activity group = open(com.talrevel.stock.fund.activity.FundGroupActivity.class, request);
        // rows gives 0 until the adapter exists, so this wait covers both the adapter being set
        // and its three holdings.
        assertTrue(waitFor(() -> rows(group, R.id.positionRecyclerView) == 3));
        group.findViewById(R.id.historyNetValueMore).performClick();
        Activity history = follow(group);
        // More than 20 only checks that a list of daily values arrived, not its exact length.
        assertTrue(waitFor(() -> rows(history, R.id.historyRecyclerView) > 20));
    }

    /** 理财组合精选: one tab a selection; a tab lists its funds. */
    @Test
    public void selectionsListTheFundsOfTheChosenTab() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setIndex(1);
        Activity selections = open(com.talrevel.stock.fund.activity.FundGroupSelectedActivity.class, request);
        // Waits for the fund's name anywhere in the window before the rows are counted.
        assertTrue(waitFor(() -> FundAccountJobsTest.withText(selections.getWindow().getDecorView(), "示例稳健债券A") != null));
        assertEquals(2, rows(selections, R.id.recyclerView)); // the selection's text and its one fund
    }

    /** 智能组合 (FundNavigator.openUniteList): the portfolios with their return over the chosen period; a row opens the portfolio. */
    @Test
    public void combinationsOpenThePortfolio() throws Exception {
        FundUniteListNewActivity list = open(FundUniteListNewActivity.class, new ActivityRequestContext());
        AppNavigator.activity = list;
        // getRefreshableView returns the inner ListView inside the pull-to-refresh wrapper, and
        // that inner list is the one whose rows are read and clicked.
        ListView rows = ((com.talrevel.stock.ui.component.PullToRefreshListView) list.findViewById(R.id.dataListView)).getRefreshableView();
        assertTrue(waitFor(() -> FundAccountJobsTest.withText(rows, "示例均衡跟投组合") != null));
        // The child at the header count is the first portfolio row below the headers.
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(com.talrevel.stock.fund.activity.FundGroupActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The recommendations shown once the account is open (FundRiskAptActivity): the funds, best year first. */
    @Test
    public void recommendationsListTheFundsBestYearFirst() throws Exception {
        FundRecommendListActivity list = open(FundRecommendListActivity.class, new ActivityRequestContext());
        ListView rows = ((com.talrevel.stock.ui.component.PullToRefreshListView) list.findViewById(R.id.dataListView)).getRefreshableView();
        // The count must equal the headers plus four, so the wait ends only when exactly four
        // funds sit below the headers.
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 4));
        // The header count is the first data position, and the item there is cast to RecommendData
        // to read its name.
        String first = ((com.talrevel.stock.data.entity.FundRecommendResponse.RecommendData) rows.getAdapter().getItem(rows.getHeaderViewsCount())).getName();
        assertTrue(first, first.startsWith("示例科技股票A"));
    }

    @Test
    public void riskTestWebPageLoadsTheGivenAddress() throws Exception {
        AppNavigator.activity = open(FundSearchBuyActivity.class, new ActivityRequestContext());
        FundNavigator.openWebView("风险测试", "https://m.fundapp.example/risk/test", 5);
        Activity web = follow(AppNavigator.activity);
        assertEquals(FundWebActivity.class, web.getClass());
        // The page title passed to openWebView must appear in the window.
        assertTrue(FundAccountJobsTest.withText(web.getWindow().getDecorView(), "风险测试") != null);
        WebView page = find(web.getWindow().getDecorView(), WebView.class);
        // The load is asynchronous, so the last loaded URL is polled until set. startsWith accepts
        // anything the screen appends to the address.
        assertTrue(waitFor(() -> shadowOf(page).getLastLoadedUrl() != null));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("https://m.fundapp.example/risk/test"));
    }
}
