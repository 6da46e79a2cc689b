/*
 * Robolectric tests for buying a followed portfolio's funds and for the pages of a fund group: its
 * adjustment cases, its adjustment list, its holdings, and a held group's value and income. Each
 * test starts the backend first, and down() logs out and stops it afterwards. The buy tests set up
 * a risk-tested account before opening the follow-buy page with id P0001. They type an amount into
 * the list's footer and wait for the per-fund split, then press buy and type the trade password.
 * The rows and funds helpers read what any of these list pages shows, and other test classes can
 * reuse them.
 */
package com.talrevel.stock;

import static com.talrevel.stock.FundAccountJobsTest.type;
import static com.talrevel.stock.FundAccountJobsTest.typeTradePassword;
import static com.talrevel.stock.FundAccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.fund.activity.FundGroupInvestmentCaseActivity;
import com.talrevel.stock.fund.activity.TradeFundGroupActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Buying a followed portfolio's funds (request 326): the portfolio P0001 of the stand-in's data set holds
 * 000101 40%, 000102 50%, 000103 10% and is bought from 100 yuan. A group's investment cases (941) and a held group's page (943).
 */
@RunWith(RobolectricTestRunner.class)
public class FundFollowJobsTest {

    @Before
    public void up() throws Exception {
        // Runs before every test, so each page a test opens gets its data from a freshly started
        // backend.
        server.Backend.start();
    }

    @After
    public void down() {
        // Logging out comes before the backend stops, so no login state carries over into the next
        // test.
        LoginJobsTest.logOut();
        server.Backend.stop();
    }

    /**
     * Returns the adapter of a ListView found under the activity's decor view; the page must show
     * one.
     */
    static ListAdapter rows(Activity a) {
        return FundProductJobsTest.find(a.getWindow().getDecorView(), ListView.class).getAdapter();
    }

    /** The funds the list shows (its header and footer rows left out). */
    static List<FundRealCompoundData> funds(ListAdapter rows) {
        // Rows that are not FundRealCompoundData, such as header and footer rows, are skipped, so
        // index 0 of the result is the first fund rather than adapter row 0.
        List<FundRealCompoundData> funds = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof FundRealCompoundData) {
                funds.add((FundRealCompoundData) rows.getItem(i));
            }
        }
        return funds;
    }

    /** The portfolio page's buy bar (FundPortfolioActivity passes the portfolio's id): the amount split, bought, the order page. */
    @Test
    public void buyingAPortfoliosFundsSplitsTheAmountAndShowsTheOrder() throws Exception {
        // The account must exist before the page opens, because the buy button later asks for its
        // trade password.
        FundAccountJobsTest.riskTestedAccount();
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("P0001");
        // The request travels under the initRequest extra, and setup() takes the activity through
        // create, start and resume before the test reads its views.
        Activity buy = Robolectric.buildActivity(FundFollowBuyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FundFollowBuyActivity.class).putExtra("initRequest", request)).setup().get();
        ListAdapter rows = rows(buy);
        // the footer row holds the amount field and the buy button
        View footer = null;
        // The loop has no upper bound, so the list must contain a row holding the amount field;
        // getView with a null convertView builds each row anew until that row turns up.
        for (int i = 0; footer == null; i++) {
            View row = rows.getView(i, null, null);
            footer = row.findViewById(R.id.et_footer_money) != null ? row : null;
        }
        EditText money = footer.findViewById(R.id.et_footer_money);
        // Waiting for the hint of 100.00 as the minimum purchase shows that the page has finished
        // loading the portfolio.
        assertTrue(waitFor(() -> "默认最低购买100.00元".equals(String.valueOf(money.getHint()))));
        type(money, "1000");
        // A split of 1000 by P0001's weights gives 000101 40% of 1000, which is 400.00, and all
        // three funds must be listed.
        assertTrue(waitFor(() -> funds(rows).size() == 3 && "400.00".equals(funds(rows).get(0).getPosvalue())));
        footer.findViewById(R.id.btn_footer_buy).performClick();
        typeTradePassword(FundAccountJobsTest.PASSWORD);
        // The order page starts only after the order round trip, so the test waits for the started
        // intent before following it.
        assertTrue(waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null));
        Activity order = FundProductJobsTest.follow(buy);
        assertEquals(FundFollowOrderActivity.class, order.getClass());
        ListAdapter ordered = rows(order);
        assertTrue(waitFor(() -> funds(ordered).size() == 3));
        // Fund index 1 is 000102 at 50%, so 1000 gives 500.00, and the order page lists the funds
        // in the same order.
        assertEquals("500.00", funds(ordered).get(1).getPosvalue());
    }

    /** The follow-buy page of P0001 with 1000 yuan typed and its split shown; returns the footer row. */
    private static View followBuyAt1000(Activity buy) throws Exception {
        // Repeats the buy test's opening steps and returns the footer row, so callers can press
        // buy on it or retype the amount.
        ListAdapter rows = rows(buy);
        View footer = null;
        for (int i = 0; footer == null; i++) {
            View row = rows.getView(i, null, null);
            footer = row.findViewById(R.id.et_footer_money) != null ? row : null;
        }
        EditText money = footer.findViewById(R.id.et_footer_money);
        assertTrue(waitFor(() -> "默认最低购买100.00元".equals(String.valueOf(money.getHint()))));
        type(money, "1000");
        assertTrue(waitFor(() -> funds(rows).size() == 3 && "400.00".equals(funds(rows).get(0).getPosvalue())));
        return footer;
    }

    /**
     * Opens P0001's follow-buy page; callers set up the account first.
     */
    private static Activity followBuy() {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("P0001");
        return Robolectric.buildActivity(FundFollowBuyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FundFollowBuyActivity.class).putExtra("initRequest", request)).setup().get();
    }

    @Test
    public void anAmountOfOnlyAPointIsRefusedAndTheSplitStays() throws Exception {
        FundAccountJobsTest.riskTestedAccount();
        Activity buy = followBuy();
        EditText money = followBuyAt1000(buy).findViewById(R.id.et_footer_money);
        // A lone point is not a number, so the page has to stay open and keep the split worked out
        // from 1000.
        type(money, ".");
        assertFalse(buy.isFinishing());
        assertEquals("400.00", funds(rows(buy)).get(0).getPosvalue());
    }

    @Test
    public void afterAWrongTradePasswordANewAmountIsSplitAgain() throws Exception {
        FundAccountJobsTest.riskTestedAccount();
        Activity buy = followBuy();
        View footer = followBuyAt1000(buy);
        footer.findViewById(R.id.btn_footer_buy).performClick();
        // Any password other than PASSWORD makes the order fail, and a CustomDialog reports the
        // failure.
        typeTradePassword("000000");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.talrevel.stock.ui.component.CustomDialog));
        // The dialog is dismissed so the next typing reaches the page.
        ShadowDialog.getLatestDialog().dismiss();
        // the amount changed after the failed order is priced, not sent as an order with the old password
        type(footer.findViewById(R.id.et_footer_money), "500");
        // With 500 typed, 000101's 40% is 200.00, which proves the split ran again.
        assertTrue(waitFor(() -> "200.00".equals(funds(rows(buy)).get(0).getPosvalue())));
        // No order page was started, neither by the failed order nor by the new amount.
        assertNull(shadowOf(buy).peekNextStartedActivity());
    }

    /** A group's 投资方案 (FundGroupActivity's moreCase passes its own request): each adjustment, its funds bought, sold or kept. */
    @Test
    public void aGroupShowsItsAdjustmentsWithEachFundsDirection() throws Exception {
        // The group request carries the type code for "100", P0001 as both its inner code and
        // stock code, and the group's name.
        ActivityRequestContext request = ActivityRequestFactory.newTimedStockRequest(StockMarketUtils.getStockTypeCode("100"),
                "P0001", "P0001", "示例均衡跟投组合", "100");
        Activity cases = Robolectric.buildActivity(FundGroupInvestmentCaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FundGroupInvestmentCaseActivity.class).putExtra("initRequest", request)).setup().get();
        RecyclerView dates = cases.findViewById(R.id.dateRecyclerView);
        // The two items are the group's two adjustment cases.
        assertTrue(waitFor(() -> dates.getAdapter().getItemCount() == 2));
        List<?> shown = ((BaseQuickAdapter<?, ?>) dates.getAdapter()).getData();
        // The adapter's data is cast to OneCaseData, and item 0 is the latest case.
        FundGroupResponse.OneCaseData latest = (FundGroupResponse.OneCaseData) shown.get(0);
        assertEquals("2026-12-14", latest.getTime());
        // 000101 went from 60% to 40% (sold), 000102 from 40% to 50% (bought); earlier 000103 stayed at 0%
        assertEquals(2, latest.getList().get(0).getBuyorsale());
        assertEquals(1, latest.getList().get(1).getBuyorsale());
        // In the earlier case, the third fund (000103) has direction 3, meaning it was kept.
        assertEquals(3, ((FundGroupResponse.OneCaseData) shown.get(1)).getList().get(2).getBuyorsale());
    }

    /** A portfolio's 调仓记录 (FundPortfolioActivity's header passes the portfolio's id to FundNavigator.openAdjustList): its buys by date, newest first. */
    @Test
    public void aPortfoliosAdjustmentsListItsBuysNewestFirst() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("9001");
        // This page is opened by the portfolio id 9001, not by P0001.
        Activity list = Robolectric.buildActivity(com.talrevel.stock.FundAdjustListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.talrevel.stock.FundAdjustListActivity.class).putExtra("initRequest", request)).setup().get();
        // Each of the three rows is one date's buys.
        assertTrue(waitFor(() -> rows(list).getCount() == 3));
        com.talrevel.stock.data.entity.FundAdjustListResponse.FundAdjustData latest =
                (com.talrevel.stock.data.entity.FundAdjustListResponse.FundAdjustData) rows(list).getItem(0);
        assertEquals("2025-05-20", latest.getDate());
        // The first entry of the latest date is 000104.
        assertEquals("000104", latest.getData().get(0).getStockCode());
    }

    /** A portfolio's page (FundGroupActivity): its 更多 opens the holdings by share (940). */
    @Test
    public void aPortfoliosHoldingsListItsFundsByShare() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setInnerCode("P0001");
        request.setStockCode("P0001");
        // The group page reads the portfolio from its inner code and stock code, not from an id.
        Activity group = FundProductJobsTest.open(com.talrevel.stock.fund.activity.FundGroupActivity.class, request);
        // The 更多 button starts the holdings page, and follow returns that started activity.
        group.findViewById(R.id.morePosition).performClick();
        Activity positions = FundProductJobsTest.follow(group);
        // Three holdings rows, one per fund of the portfolio.
        assertTrue(waitFor(() -> FundProductJobsTest.rows(positions, R.id.positionRecyclerView) == 3));
    }

    /** A held group opened from a quote (AppNavigator.openFundGroup, followed "real"): its value and the funds it holds. */
    @Test
    public void aHeldGroupShowsItsValueAndFunds() throws Exception {
        FundAccountJobsTest.riskTestedAccount();
        // The trailing "real" opens the held-group page, which is checked below as
        // TradeFundGroupActivity, and the start goes through AppNavigator.activity.
        AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode("100"), "P0001", "P0001", "示例均衡跟投组合", "100", "real");
        Activity from = AppNavigator.activity;
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Activity held = FundProductJobsTest.follow(from);
        assertEquals(TradeFundGroupActivity.class, held.getClass());
        TextView value = held.findViewById(R.id.totalValue);
        // The total value is shown as 3000.00.
        assertTrue(waitFor(() -> "3000.00".contentEquals(value.getText())));
        assertEquals("示例均衡跟投组合", ((TextView) held.findViewById(R.id.fundGroupName)).getText().toString());
        RecyclerView funds = held.findViewById(R.id.positionRecyclerView);
        // The held group lists two position rows.
        assertEquals(2, funds.getAdapter().getItemCount());
        // its income tab (961): the latest day's income and the month's, in yuan
        TextView month = held.findViewById(R.id.netvalue);
        // Only the format is checked: an optional minus sign and a number with two decimals.
        assertTrue(waitFor(() -> month.getText().toString().matches("-?\\d+\\.\\d\\d")));
        assertTrue(((TextView) held.findViewById(R.id.currentDotUpdownRate)).getText().toString().matches("-?\\d+\\.\\d\\d"));
    }
}
