/*
 * Robolectric tests that drive the app's trade screens against the local backend, which is started
 * before each test with a user logged in. Each test opens an activity, taps views and then checks
 * the next started intent's target class, the ActivityRequestContext in its "initRequest" extra,
 * the latest toast or an adapter's contents. Robolectric records activity starts without running
 * them, so a test builds the next activity itself from the captured intent. Replies from the
 * backend arrive asynchronously and are awaited with LoginJobsTest.waitFor. The static helpers
 * find a ListView or a labelled row in a window's view tree and type into the trade password page;
 * other test classes can reuse them.
 */
package com.talrevel.stock;

import static com.talrevel.stock.LoginJobsTest.waitFor;
import static com.talrevel.stock.SimTradeJobsTest.open;
import static com.talrevel.stock.SimTradeJobsTest.openOrder;
import static com.talrevel.stock.SimTradeJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.data.entity.TradeCommentData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.haitongtrade.HTRegAndLoginActivity;
import com.talrevel.stock.ui.component.SecurityPasswordEditText;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Broker choice from the order page, and the trade password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp") // tall enough to lay out the lists below the account headers
public class TradeJobsTest {

    /**
     * Runs before each test in a fixed order: the backend first, then the app's device info, then
     * the login. down undoes these steps in reverse.
     */
    @Before
    public void up() throws Exception {
        server.Backend.start();
        // The broker-two tests below build their expected links from DeviceInfo.userPhone and
        // DeviceInfo.imei.
        DeviceInfo.initAppInfo(RuntimeEnvironment.getApplication());
        LoginJobsTest.logIn();
    }

    @After
    public void down() {
        // The user logs out while the backend is still running, and only then is the backend
        // stopped.
        LoginJobsTest.logOut();
        server.Backend.stop();
    }

    /**
     * Depth-first search that returns the first ListView in document order: the view itself if it
     * is one, otherwise the first one found in its children. A ListView nested in another is never
     * reached. It returns null when there is none, and the callers use the result without a check,
     * so a screen with no list fails with a NullPointerException.
     */
    static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The order page's real-trade button leads to the broker choice, and picking a broker there
     * opens that broker's web trade page for the order's stock.
     */
    @Test
    public void realTradeGoesThroughTheBrokerChoiceToTheBrokersTradePage() throws Exception {
        TradeActivity trade = openOrder(0);
        trade.findViewById(R.id.btn_real_trade).performClick();
        // Idling the main looper runs whatever the click posted, so the start of the broker choice
        // is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(trade).getNextStartedActivity();
        assertEquals(BrokerSelectActivity.class.getName(), next.getComponent().getClassName());

        BrokerSelectActivity select = Robolectric.buildActivity(BrokerSelectActivity.class, next).setup().get();
        // The dumped view tree is the failure message, so a broker name that never shows leaves
        // the whole screen in the report.
        assertTrue(SimTradeJobsTest.dump(select.getWindow().getDecorView()), waitFor(() -> shows(select, "样例证券")));
        ListView brokers = list(select.getWindow().getDecorView());
        // getChildCount covers only the rows that are laid out, which is why the class asks for a
        // very tall screen. Unlike clickRowWith, this loop does not stop at the first match and
        // clicks every row that shows the name.
        for (int i = 0; i < brokers.getChildCount(); i++) {
            View row = brokers.getChildAt(i);
            if (shows(row, "样例证券")) {
                brokers.performItemClick(row, brokers.getPositionForView(row), 0);
            }
        }
        Intent web = shadowOf(select).getNextStartedActivity();
        assertEquals(BrokerWebActivity.class.getName(), web.getComponent().getClassName());
        ActivityRequestContext page = (ActivityRequestContext) web.getSerializableExtra("initRequest");
        assertEquals("样例证券", page.getTitle());
        // The link must start with the broker page's buy path and end with the order's stock code;
        // the text between is not checked.
        assertTrue(page.getUrl(), page.getUrl().startsWith("https://trade.stockapp.example/h5/5/buy") && page.getUrl().endsWith("600036"));
    }

    /** The Trade tab's 股票 page lists the brokers to open an account with; its 模拟 page shows the simulated A-share account. */
    @Test
    public void tradeTabReachesTheBrokersAndTheSimulatedAccount() throws Exception {
        // Index 3 of the bottom bar is the Trade tab, so the order of the bottom bar's children
        // matters to this test.
        com.talrevel.stock.activity.main.MainActivity main =
                Robolectric.buildActivity(com.talrevel.stock.activity.main.MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomLayout)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tvStockReal).performClick();
        assertTrue(SimTradeJobsTest.dump(main.getWindow().getDecorView()), waitFor(() -> shows(main, "示例证券") && shows(main, "样例证券")));
        main.findViewById(R.id.tvSimulation).performClick();
        assertTrue(SimTradeJobsTest.dump(main.getWindow().getDecorView()), waitFor(() -> shows(main, "沪深模拟") && shows(main, "100000.00")));
        // The page shows "闪电开户" only after the HK/US simulated tab is tapped, and the next wait
        // depends on that.
        tapItem(main.getWindow().getDecorView(), "港美股模拟");
        assertTrue(waitFor(() -> shows(main, "闪电开户")));
        tapItem(main.getWindow().getDecorView(), "闪电开户"); // no HK/US account yet: the broker page opens one
        // The test checks only that the stock pager is on its second page (index 1) after the tap.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.myStockViewPager)).getCurrentItem());
    }

    /** Clicks the row or cell that holds the shown text. */
    static boolean tapItem(View v, String text) {
        // Only a shown TextView whose whole text equals the argument counts as a match. The climb
        // stops at the first clickable ancestor, so the row's listener fires rather than the
        // label's. If no ancestor is clickable, the top of the tree is clicked.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            // performClick is false when no listener ran, and then the search goes on with later
            // children. This way a match that does nothing does not end the search.
            return v.performClick();
        }
        // The instanceof test in the loop condition keeps the search out of leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapItem(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The index selects the page's mode: the tests use 1 to set a first password, 2 to change one
     * with the old password and 3 to reset it. The request id is -1.
     */
    static TradePwdSetResetActivity openPwd(int index) {
        ActivityRequestContext request = new ActivityRequestContext(-1);
        request.setIndex(index);
        request.setBoo(true);
        return open(TradePwdSetResetActivity.class, request);
    }

    /**
     * Digits are appended one at a time, as typing would add them. The looper then runs
     * main-thread work due within the next 150 ms, so what the page does after the last digit has
     * happened before the caller checks.
     */
    static void key(TradePwdSetResetActivity a, String digits) throws Exception {
        SecurityPasswordEditText pwd = a.findViewById(R.id.securityPwd);
        for (char c : digits.toCharArray()) {
            pwd.getSecurityEdit().append(String.valueOf(c));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    @Test
    public void tradePasswordIsSetOnceAndThenReset() throws Exception {
        // A six-digit entry asks for a repeat; a matching repeat sends the password, closes the
        // page and shows the success toast.
        TradePwdSetResetActivity set = openPwd(1);
        key(set, "123456");
        assertEquals("再输入一次", ((TextView) set.findViewById(R.id.passwordTip)).getText().toString());
        key(set, "123456");
        assertTrue(waitFor(set::isFinishing));
        assertEquals("交易密码设置成功", ShadowToast.getTextOfLatestToast());

        // A second first-time set for the same user is refused: the toast says a password already
        // exists and the page stays open.
        TradePwdSetResetActivity again = openPwd(1);
        key(again, "654321");
        key(again, "654321");
        assertTrue(waitFor(() -> "交易密码已设置".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(again.isFinishing());

        // Mode 3 takes the new password twice with no old one and succeeds even though a password
        // is already set.
        TradePwdSetResetActivity reset = openPwd(3);
        key(reset, "654321");
        key(reset, "654321");
        assertTrue(waitFor(reset::isFinishing));
        assertEquals("交易密码重置成功", ShadowToast.getTextOfLatestToast());
    }

    /** After the server refuses a new trade password the entry starts over, so the user can try again. */
    @Test
    public void aRefusedTradePasswordCanBeEnteredAgain() throws Exception {
        TradePwdSetResetActivity set = openPwd(1);
        key(set, "123456");
        key(set, "123456");
        assertTrue(waitFor(set::isFinishing));

        TradePwdSetResetActivity again = openPwd(1);
        key(again, "654321");
        key(again, "654321");
        assertTrue(waitFor(() -> "交易密码已设置".equals(ShadowToast.getTextOfLatestToast())));
        // The toast is cleared because the refusal repeats the same text. Without this, the next
        // wait would pass on the earlier toast, and it would prove nothing about the second
        // attempt.
        ShadowToast.reset();
        // Only a page that went back to its first step takes six digits and then six more as a new
        // entry and its repeat; otherwise the second refusal toast would not come.
        key(again, "654321");
        key(again, "654321");
        assertTrue(waitFor(() -> "交易密码已设置".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** 修改交易密码: a wrong old password starts over at the old one; the right one takes the new password. */
    @Test
    public void tradePasswordIsChangedOnlyWithTheOldOne() throws Exception {
        TradePwdSetResetActivity set = openPwd(1);
        key(set, "123456");
        key(set, "123456");
        assertTrue(waitFor(set::isFinishing));

        // In change mode the first six digits are the old password, followed by the new one and
        // its repeat.
        TradePwdSetResetActivity wrong = openPwd(2);
        key(wrong, "999999");
        key(wrong, "111111");
        key(wrong, "111111");
        assertTrue(waitFor(() -> "原交易密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal the tip again asks for the old password, so the next entry starts from
        // the first step.
        assertEquals("输入旧密码", ((TextView) wrong.findViewById(R.id.passwordTip)).getText().toString());

        TradePwdSetResetActivity change = openPwd(2);
        key(change, "123456");
        key(change, "111111");
        key(change, "111111");
        // With the right old password, 123456 from the set step above, the change goes through and
        // the page closes.
        assertTrue(waitFor(change::isFinishing));
        assertEquals("交易密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMismatchedRepeatStartsThePasswordOver() throws Exception {
        TradePwdSetResetActivity set = openPwd(1);
        key(set, "123456");
        key(set, "123457");
        // This tip is separate from passwordTip and appears only when the repeat differs from the
        // first entry.
        TextView result = set.findViewById(R.id.passwordResultTip);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("密码不匹配，请再输一次", result.getText().toString());
        // The next digits count as a new first entry, so the mismatch tip is hidden and the page
        // stays open while it waits for a repeat.
        key(set, "111111");
        assertEquals(View.GONE, result.getVisibility());
        assertFalse(set.isFinishing());
    }

    /** A comment sent on a position's page is listed there, opens its detail page and takes a reply. */
    @Test
    public void positionCommentIsListedAndOpensItsDetail() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("1002");
        // Position 1002 starts with no comments, so the adapter holding one item means the sent
        // comment came back from the backend.
        PositionActivity position = open(PositionActivity.class, request);
        ((EditText) position.findViewById(R.id.msgContent)).setText("逢低加仓");
        position.findViewById(R.id.sendBtn).performClick();
        assertTrue(waitFor(() -> position.tradeCommentAdapter.getDataList().size() == 1));
        TradeCommentData comment = position.tradeCommentAdapter.getItem(0);
        assertEquals("逢低加仓", comment.getContentJson().get(0).getText());

        // The navigator call stands in for a tap on the row. The start it makes is recorded on the
        // position activity, which is where the next line reads it.
        AppNavigator.openTradeComment(comment.getCommentId()); // what a tap on the comment row does
        Intent next = shadowOf(position).getNextStartedActivity();
        TradeCommentDetailActivity detail = Robolectric.buildActivity(TradeCommentDetailActivity.class, next).setup().get();
        assertTrue(waitFor(() -> detail.commentContentView.getText().toString().equals("逢低加仓")));

        ((EditText) detail.findViewById(R.id.msgContent)).setText("同意");
        detail.findViewById(R.id.sendBtn).performClick();
        // The detail list holds replies only, so one entry is the reply just sent and not the
        // comment itself.
        assertTrue(waitFor(() -> detail.adapter9.getDataList().size() == 1
                && "同意".equals(detail.adapter9.getItem(0).getContentJson().get(0).getText())));
    }

    /** A pull-up on a comment whose replies all came on the first page (boundary "0") adds no copies of them. */
    @Test
    public void commentDetailPullUpAfterTheLastPageAddsNoCopies() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("1002");
        PositionActivity position = open(PositionActivity.class, request);
        ((EditText) position.findViewById(R.id.msgContent)).setText("逢低加仓");
        position.findViewById(R.id.sendBtn).performClick();
        assertTrue(waitFor(() -> position.tradeCommentAdapter.getDataList().size() == 1));
        AppNavigator.openTradeComment(position.tradeCommentAdapter.getItem(0).getCommentId());
        // The setup matches the test above: one comment with one reply, so the first page of
        // replies is already the complete set.
        TradeCommentDetailActivity detail = Robolectric.buildActivity(TradeCommentDetailActivity.class, shadowOf(position).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> detail.commentContentView.getText().toString().equals("逢低加仓")));
        ((EditText) detail.findViewById(R.id.msgContent)).setText("同意");
        detail.findViewById(R.id.sendBtn).performClick();
        assertTrue(waitFor(() -> detail.adapter9.getDataList().size() == 1));

        // Each round sleeps in real time so a background request can finish, then runs 100 ms of
        // main-looper work. Ten rounds give any reply to the pull-up about half a second to
        // arrive.
        detail.pullUpRefresh();
        for (int i = 0; i < 10; i++) { // time for a reply, if one was asked for
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The list still holds one item, so the pull-up added no copy of the reply that was
        // already shown.
        assertEquals(1, detail.adapter9.getDataList().size());
    }

    /**
     * Clicks only the first laid-out row that shows the name. If no row does, nothing is clicked,
     * and the caller's next-intent check then finds no started activity.
     */
    static void clickRowWith(ListView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (shows(row, name)) {
                rows.performItemClick(row, rows.getPositionForView(row), 0);
                return;
            }
        }
    }

    /** An order page whose trade type is not chosen yet hands over to the first-buy choice; 模拟买入 there opens the simulated order. */
    @Test
    public void firstBuyChoiceOpensTheSimulatedOrderPage() throws Exception {
        // The last argument "1" and the -1 request id are passed as they stand. The order page
        // treats this request as having no trade type chosen.
        ActivityRequestContext request = ActivityRequestFactory.newStockRequest(-1, "1002", "600036", "招商银行", "1");
        TradeActivity trade = open(TradeActivity.class, request);
        Intent first = shadowOf(trade).getNextStartedActivity();
        assertEquals(FirstBuyStockActivity1.class.getName(), first.getComponent().getClassName());
        // The order page closes as soon as it hands over, so Back does not return to it.
        assertTrue(trade.isFinishing());

        FirstBuyStockActivity1 choice = Robolectric.buildActivity(FirstBuyStockActivity1.class, first).setup().get();
        assertTrue(SimTradeJobsTest.dump(choice.getWindow().getDecorView()), waitFor(() -> shows(choice, "模拟买入")));
        choice.findViewById(R.id.virtualBuyBtn).performClick();
        Intent order = shadowOf(choice).getNextStartedActivity();
        assertEquals(TradeActivity.class.getName(), order.getComponent().getClassName());
        ActivityRequestContext simulated = (ActivityRequestContext) order.getSerializableExtra("initRequest");
        // User trade type 1 marks the simulated order, and BrokerTradeHelper keeps the same value
        // as the stored choice.
        assertEquals(1, simulated.getUserTradeType());
        assertEquals("600036", simulated.getStockCode());
        assertEquals(1, BrokerTradeHelper.getTradeType(choice));
        assertTrue(choice.isFinishing());
    }

    /** 实盘买入 while the user has no broker of their own (269 answers none) asks for one, keeping the stock and the real trade type. */
    @Test
    public void firstBuyRealTradeWithoutABrokerAsksForOne() throws Exception {
        ActivityRequestContext request = ActivityRequestFactory.newStockRequest(-1, "1002", "600036", "招商银行", "1");
        request.setShowTab(true); // as checkTradeEntry hands it on
        request.setNextType(2);
        FirstBuyStockActivity1 choice = open(FirstBuyStockActivity1.class, request);
        assertTrue(waitFor(() -> shows(choice, "实盘买入")));
        choice.findViewById(R.id.realBuyBtn).performClick();
        Intent next = shadowOf(choice).getNextStartedActivity();
        assertEquals(BrokerSelectActivity.class.getName(), next.getComponent().getClassName());
        ActivityRequestContext select = (ActivityRequestContext) next.getSerializableExtra("initRequest");
        // The broker choice is opened with type 1 and the stock code carried over. The stored
        // trade type becomes 0 for a real trade.
        assertEquals(1, select.getType());
        assertEquals("600036", select.getStockCode());
        assertEquals(0, BrokerTradeHelper.getTradeType(choice));
    }

    /** Broker 1 of the choice opens its own register/login page; its 模拟 button goes back to simulated trading. */
    @Test
    public void haitongBrokerOpensItsLoginPageWithTheSimulatedSwitch() throws Exception {
        TradeActivity trade = openOrder(0);
        trade.findViewById(R.id.btn_real_trade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BrokerSelectActivity select = Robolectric.buildActivity(BrokerSelectActivity.class,
                shadowOf(trade).getNextStartedActivity()).setup().get();
        // Broker 1 is the row named "示例证券". Picking it opens the broker's own register/login page
        // instead of a web page and closes the broker choice.
        assertTrue(waitFor(() -> shows(select, "示例证券")));
        clickRowWith(list(select.getWindow().getDecorView()), "示例证券");
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(HTRegAndLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(select.isFinishing());

        cn.ixrira.page.HostPage.configAuthInfo("", "");
        HTRegAndLoginActivity login = Robolectric.buildActivity(HTRegAndLoginActivity.class, next).setup().get();
        // the broker's channel authentication (840) gives the token that its app host then runs with
        assertTrue(waitFor(() -> cn.ixrira.page.HostPage.hasValidAuthInfo()
                && login.getSupportFragmentManager().findFragmentByTag("1") != null));
        // The page's simulated-trade switch starts a simulated order (user trade type 1) for the
        // same stock code that came from the order page.
        login.findViewById(R.id.foreign_virtual_trade).performClick();
        Intent order = shadowOf(login).getNextStartedActivity();
        assertEquals(TradeActivity.class.getName(), order.getComponent().getClassName());
        ActivityRequestContext simulated = (ActivityRequestContext) order.getSerializableExtra("initRequest");
        assertEquals(1, simulated.getUserTradeType());
        assertEquals("600036", simulated.getStockCode());
    }

    /** Broker 2's web trade page from the order page's broker choice: the stock code once, then the device suffix. */
    @Test
    public void brokerTwoTradeLinkCarriesTheStockCodeOnce() throws Exception {
        TradeActivity trade = openOrder(0);
        trade.findViewById(R.id.btn_real_trade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BrokerSelectActivity select = Robolectric.buildActivity(BrokerSelectActivity.class,
                shadowOf(trade).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> shows(select, "范例证券")));
        clickRowWith(list(select.getWindow().getDecorView()), "范例证券");
        Intent web = shadowOf(select).getNextStartedActivity();
        assertEquals(BrokerWebActivity.class.getName(), web.getComponent().getClassName());
        // The whole link is compared, so a second copy of the stock code or a missing device
        // suffix fails this test. Phone and IMEI come from DeviceInfo.
        assertEquals("https://trade.stockapp.example/h5/2/buy?code=600036&opStation=MAC:" + DeviceInfo.userPhone + ";IMEI:" + DeviceInfo.imei,
                ((ActivityRequestContext) web.getSerializableExtra("initRequest")).getUrl());
    }

    /** A web page's 证券登录 for broker 2 opens its trade page with the device suffix the first time too. */
    @Test
    public void brokerTwoFromAWebPageOpensWithTheDeviceSuffix() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(-1);
        request.setUrl("https://h5.stockapp.example/about");
        // A plain web page with request id -1, opened only to host the securities-login call made
        // on the next line.
        WebActivityWithoutVas page = open(WebActivityWithoutVas.class, request);
        page.toStockSecuritiesLogin("2", "范例证券");
        // The start happens asynchronously. peek leaves the intent in place, so the get below
        // still returns it after the wait.
        assertTrue(waitFor(() -> shadowOf(page).peekNextStartedActivity() != null
                && BrokerWebActivity.class.getName().equals(shadowOf(page).peekNextStartedActivity().getComponent().getClassName())));
        // When opened from a web page, the link carries the "from=app" marker and the same device
        // suffix as the order-page route.
        assertEquals("https://trade.stockapp.example/h5/2?from=app&opStation=MAC:" + DeviceInfo.userPhone + ";IMEI:" + DeviceInfo.imei,
                ((ActivityRequestContext) shadowOf(page).getNextStartedActivity().getSerializableExtra("initRequest")).getUrl());
    }

    /** 极速开新户: the brokers are listed; 开户 verifies the phone first, then opens the broker's account-opening page. */
    @Test
    public void openingAnAccountVerifiesThePhoneThenOpensTheBrokersPage() throws Exception {
        // Opened with no request. The page lists brokers and a customer service line, which is
        // checked just below.
        BrokerOpenActivity open = open(BrokerOpenActivity.class, null);
        assertTrue(SimTradeJobsTest.dump(open.getWindow().getDecorView()), waitFor(() -> shows(open, "样例证券")));
        assertTrue(shows(open, "客服电话：400-000-0000"));
        ListView rows = list(open.getWindow().getDecorView());
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), "样例证券")) {
                // Each row has its own open button, and only the one in the row of the chosen
                // broker is clicked.
                rows.getChildAt(i).findViewById(R.id.openBtn).performClick();
            }
        }
        // The phone check is started for a result. It carries the broker's id "5" and type 2, and
        // the broker page opens only after the result comes back.
        org.robolectric.shadows.ShadowActivity.IntentForResult verify = shadowOf(open).getNextStartedActivityForResult();
        assertEquals(VerifyMobileActivity.class.getName(), verify.intent.getComponent().getClassName());
        ActivityRequestContext step = (ActivityRequestContext) verify.intent.getSerializableExtra("initRequest");
        assertEquals("5", step.getId());
        assertEquals(2, step.getType());

        // The phone check's answer is delivered with result code 4 and an empty intent. The main
        // looper is then idled so the page can act on it.
        shadowOf(open).receiveResult(verify.intent, 4, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(open).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        ActivityRequestContext page = (ActivityRequestContext) web.getSerializableExtra("initRequest");
        // The account-opening link ends with the same broker id "5", and the title joins the
        // broker's name with "开户".
        assertEquals("https://openaccount.stockapp.example/kh/5", page.getUrl());
        assertEquals("样例证券开户", page.getTitle());
    }
}
