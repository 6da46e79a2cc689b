/*
 * Robolectric tests of simulated trading, each run against server.Backend with a signed-in user.
 * Screens are opened through open, which passes an ActivityRequestContext under the "initRequest"
 * extra. The tests then drive them by clicking views and check toasts and shown texts. order fills
 * and sends the order panel; openAccount and openMine open the account pages where a bought or
 * pending stock should appear. shows searches the view tree, and dump prints it, so a wait that
 * fails reports what the screen held. Setup starts the backend before signing in, and teardown
 * logs out before stopping it.
 */
package com.talrevel.stock;

import static com.talrevel.stock.LoginJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.trade.MyTradeVirtualActivity;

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

import static org.robolectric.Shadows.shadowOf;

/** Simulated A-share trading: the order panel, orders, the account page, cancels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp") // tall enough to lay out the lists below the account headers
public class SimTradeJobsTest {

    /**
     * Runs before every test in this order: backend, device info, login. Each test therefore
     * begins with a running backend and a signed-in user.
     */
    @Before
    public void up() throws Exception {
        server.Backend.start();
        DeviceInfo.initAppInfo(RuntimeEnvironment.getApplication()); // as Splash's StartupTask does
        LoginJobsTest.logIn();
    }

    /**
     * Logs out before the backend stops, so no session is carried into the next test.
     */
    @After
    public void down() {
        LoginJobsTest.logOut();
        server.Backend.stop();
    }

    /**
     * Builds the activity through create, start and resume with the request attached, and returns
     * the live instance. Replies that arrive later must be waited for by the caller.
     */
    static <T extends Activity> T open(Class<T> type, ActivityRequestContext request) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("initRequest", request);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reads a TextView's text by id. A missing id gives a NullPointerException, and an id of
     * another view type gives a ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The order page as the account page's buy/sell buttons open it (simulated, 招商银行). */
    static TradeActivity openOrder(int buySell) throws Exception {
        // Request for stock code 600036 with inner code 1002. User trade type 1 is the simulated
        // account, and in these tests buySell 0 opens a buy and 1 a sell.
        ActivityRequestContext request = ActivityRequestFactory.newStockRequest(-1, "1002", "600036", "招商银行", "1");
        request.setUserTradeType(1);
        request.setBuySellType(buySell);
        TradeActivity trade = open(TradeActivity.class, request);
        // The maximum volume field is filled only once the panel's data has arrived, so order()
        // never acts on an empty panel.
        assertTrue(waitFor(() -> !text(trade, R.id.maxVolView).isEmpty()));
        return trade;
    }

    /** Fills price and quantity, presses the limit-order button and confirms. */
    static void order(TradeActivity trade, String price, String amount) {
        ((EditText) trade.findViewById(R.id.stockPriceEdit)).setText(price);
        ((EditText) trade.findViewById(R.id.stockNumEdit)).setText(amount);
        // The button runs the panel's checks. A refused order only raises a toast and leaves the
        // overlay hidden, so the submit click below is skipped.
        trade.findViewById(R.id.buySellText).performClick();
        // the confirmation overlay shows only for an order that passed the checks; its button sends it
        if (trade.findViewById(R.id.entrustLayout).isShown()) {
            trade.findViewById(R.id.submitBtn).performClick();
        }
        // Drains the main looper so the work queued by the clicks, such as toasts or finish(), has
        // run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The account page as AppNavigator.openVirtualTrade opens it. */
    static TradeVirtualActivity openAccount() {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setUserTradeType(1);
        // The account id is the user id with an "A" in front, e.g. user 42 gives "A42".
        request.setId("A" + UserSession.getUserId());
        request.setUserId(UserSession.getUserId());
        return open(TradeVirtualActivity.class, request);
    }

    /**
     * Builds a one-line picture of the view tree for assertion messages. Each non-empty TextView
     * appears as its class, + if shown or - if not, its height and its text; e.g. a shown TextView
     * 40 px high reading 9.5 gives "TextView+40:9.5 | ".
     */
    static String dump(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(v.getClass().getSimpleName()).append(v.isShown() ? "+" : "-").append(v.getHeight()).append(':')
                    .append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            // Empty groups and lists are printed even when they have children, so a list laid out
            // with no rows or with zero height shows up in the message.
            if (g.getChildCount() == 0 || g instanceof androidx.recyclerview.widget.RecyclerView || g instanceof android.widget.AbsListView) {
                b.append('[').append(g.getClass().getSimpleName()).append(g.isShown() ? "+" : "-").append(g.getHeight())
                        .append(" n=").append(g.getChildCount()).append("] ");
            }
            for (int i = 0; i < g.getChildCount(); i++) {
                b.append(dump(g.getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** 我的 on the strategy tab (StrategyFragment) opens the signed-in user's own account so. */
    static MyTradeVirtualActivity openMine() {
        // Unlike open(), no initRequest is passed; the page is built from a bare intent.
        return Robolectric.buildActivity(MyTradeVirtualActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTradeVirtualActivity.class)).setup().get();
    }

    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for a TextView whose text contains the given string. isShown also checks
     * the ancestors, so a text inside a hidden parent never counts.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void buyAtTheMarketLandsInThePositions() throws Exception {
        TradeActivity trade = openOrder(0);
        assertEquals("招商银行", text(trade, R.id.stockName));
        // A limit buy at 45.00 for 200 shares. In these tests 45.00 gets the filled toast, while
        // the 40.00 order in the next test gets the submitted one and stays pending.
        order(trade, "45.00", "200");
        // The latest toast is the failure message, so a refused order reports why the page did not
        // finish.
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(trade::isFinishing));
        assertEquals("委托已成交", ShadowToast.getTextOfLatestToast());

        TradeVirtualActivity account = openAccount();
        // If the stock never appears among the positions, the message is a dump of the whole
        // window.
        assertTrue(dump(account.getWindow().getDecorView()), waitFor(() -> shows(account, "招商银行")));
    }

    @Test
    public void pendingOrderIsCancelledFromTheAccountPage() throws Exception {
        TradeActivity trade = openOrder(0);
        order(trade, "40.00", "100");
        assertTrue(waitFor(trade::isFinishing));
        assertEquals("委托已提交", ShadowToast.getTextOfLatestToast());

        MyTradeVirtualActivity account = openMine(); // the own account lists its pending orders with 撤单
        assertTrue(dump(account.getWindow().getDecorView()),
                waitFor(() -> account.findViewById(R.id.cancel_btn) != null && account.findViewById(R.id.cancel_btn).isShown()));
        // The cancel asks for confirmation in an AlertDialog, and its positive button sends the
        // cancel.
        account.findViewById(R.id.cancel_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "撤单成功".equals(ShadowToast.getTextOfLatestToast())));
        // Passes once the cancel button is gone or hidden, i.e. the pending order has left the
        // list.
        assertTrue(waitFor(() -> account.findViewById(R.id.cancel_btn) == null || !account.findViewById(R.id.cancel_btn).isShown()));
    }

    @Test
    public void orderPanelRefusesPricesOutsideTheLimitsOddLotsAndEmptySells() throws Exception {
        TradeActivity trade = openOrder(0);
        // 99.00 is refused as above the up-limit, and then 150 shares as not a multiple of 100.
        // Neither closes the panel.
        order(trade, "99.00", "100");
        assertEquals("高于涨停价", ShadowToast.getTextOfLatestToast());
        order(trade, "42.00", "150");
        assertEquals("委托数量必须是100整数倍", ShadowToast.getTextOfLatestToast());
        assertFalse(trade.isFinishing());

        TradeActivity sell = openOrder(1);
        // A fresh account holds no shares, so the sellable maximum reads 0 and the sell below is
        // refused.
        assertEquals("0", text(sell, R.id.maxVolView));
        order(sell, "42.00", "100");
        assertEquals("没有可卖出数量", ShadowToast.getTextOfLatestToast());
    }

    /** Someone else's strategy (here opened by a guest) shows its owner above the account. */
    @Test
    public void someoneElsesStrategyShowsItsOwner() throws Exception {
        // The owner id is read before logging out. The account page is then opened as a guest on
        // that owner's account, with no user trade type set.
        String owner = UserSession.getUserId();
        UserSession.logout(RuntimeEnvironment.getApplication());
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("A" + owner);
        request.setUserId(owner);
        TradeVirtualActivity account = open(TradeVirtualActivity.class, request);
        assertTrue(dump(account.getWindow().getDecorView()), waitFor(() -> shows(account, "示例用户")));
    }

    /** The own account page's 查询 opens the record search; 当日成交 lists today's deals. */
    @Test
    public void todaysDealIsListedFromTheRecordSearch() throws Exception {
        TradeActivity trade = openOrder(0);
        order(trade, "45.00", "100");
        assertTrue(waitFor(trade::isFinishing));

        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("A" + UserSession.getUserId());
        request.setUserId(UserSession.getUserId());
        TradeVirtualActivity account = open(TradeVirtualActivity.class, request); // the own account shows 查询
        assertTrue(account.findViewById(R.id.search_btn).isShown());
        account.findViewById(R.id.search_btn).performClick();
        // Robolectric does not launch started activities, so each screen is built by hand from the
        // intent the previous screen started.
        TradeSearchActivity search = Robolectric.buildActivity(TradeSearchActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        search.findViewById(R.id.dayTrade).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        TradeDateHistoryActivity deals = Robolectric.buildActivity(TradeDateHistoryActivity.class, next).setup().get();
        assertTrue(waitFor(() -> shows(deals, "招商银行")));
    }

    /** The account page's yield chart (request 520): the account against the index, from today for a new account. */
    @Test
    public void accountPageChartsTheAccountAgainstTheIndex() throws Exception {
        TradeVirtualActivity account = openAccount();
        // yieldChart is read directly; it has data once the chart reply has been applied.
        assertTrue(waitFor(() -> account.yieldChart.getData() != null));
        // Data set 1 is the account's line. A new account has one entry, the one for today.
        assertEquals("A股组合", account.yieldChart.getData().getDataSetByIndex(1).getLabel());
        assertEquals(1, account.yieldChart.getData().getDataSetByIndex(1).getEntryCount());
    }

    /** The signed-in user's own simulated account lists the bought stock. */
    @Test
    public void myVirtualAccountShowsTheBoughtStock() throws Exception {
        TradeActivity trade = openOrder(0);
        order(trade, "45.00", "100");
        assertTrue(waitFor(trade::isFinishing));

        MyTradeVirtualActivity mine = openMine();
        assertTrue(waitFor(() -> shows(mine, "招商银行")));
    }

    /** A rotation keeps one own-account page; no second page is laid over the restored one. */
    @Test
    public void myVirtualAccountKeepsOnePageAfterARotation() throws Exception {
        // The controller is kept so the same activity can be recreated below.
        org.robolectric.android.controller.ActivityController<MyTradeVirtualActivity> mine = Robolectric.buildActivity(
                MyTradeVirtualActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyTradeVirtualActivity.class)).setup();
        // recreate destroys and rebuilds the activity as a configuration change does, and
        // fragments are restored from saved state.
        mine.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts the fragments held in flContent. A page added a second time over the restored one
        // would make this 2.
        long pages = mine.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.flContent).count();
        assertEquals(1, pages);
    }

    /** 编辑我的策略 (the title of 我的策略): a name, a style and a tag picked from the lists are saved, and the account is named after the strategy. */
    @Test
    public void editedStrategyNamesTheAccount() throws Exception {
        Activity edit = Robolectric.buildActivity(com.talrevel.stock.fund.activity.EditMyStrategyActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView styles = edit.findViewById(R.id.edit_style_recyclerview), tags = edit.findViewById(R.id.invest_tag_recyclerview);
        // The tag list must hold at least two items before item 1 can be picked.
        assertTrue(waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() > 1));
        ((EditText) edit.findViewById(R.id.strategy_name)).setText("稳健成长");
        for (androidx.recyclerview.widget.RecyclerView list : new androidx.recyclerview.widget.RecyclerView[]{styles, tags}) {
            com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
            // The adapter's item click listener is called directly with a null view and position
            // 1, the way a row tap would call it, for both the style and the tag list.
            rows.getOnItemClickListener().onItemClick(rows, null, 1); // a tap on the second tag
        }
        // With a name, a style and a tag set, the submit button must be enabled by now.
        assertTrue(edit.findViewById(R.id.submit_btn).isEnabled());
        edit.findViewById(R.id.submit_btn).performClick();
        assertTrue(waitFor(edit::isFinishing));
        MyTradeVirtualActivity mine = openMine();
        assertTrue(waitFor(() -> shows(mine, "稳健成长")));
    }
}
