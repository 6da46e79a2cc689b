package com.tordevik.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talrevel.stock.LoginJobsTest;
import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.BrokerSystemRequestContext;
import com.tordevik.trade.data.manager.BrokerInfo;
import com.tordevik.trade.data.manager.BrokerManager;
import com.tordevik.trade.data.manager.BrokerSharedPreferencesManager;
import com.tordevik.trade.data.manager.BrokerTools;
import com.tordevik.trade.fragment.BrokerTransferFragment;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The broker's real A-share trading: phone check, captcha login, an order and its cancel, against the stand-in's broker. */
@RunWith(RobolectricTestRunner.class)
public class BrokerTradeJobsTest {

    /** LoginJobsTest.waitFor with room for a slow machine: up to about 9 s, back as soon as the condition holds. */
    static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        return LoginJobsTest.waitFor(done) || LoginJobsTest.waitFor(done) || LoginJobsTest.waitFor(done);
    }

    /** The broker as BrokerTradeHelper hands it to the SDK (its info URL is the trade server). */
    static BrokerInfo broker() {
        return new BrokerInfo("9", "示例证券", "", "", "", "", "", "", "https://trade.broker.example");
    }

    @Before
    public void up() throws Exception {
        server.Backend.start();
    }

    @After
    public void down() {
        BrokerManager.logout();
        server.Backend.stop();
    }

    static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the captcha that the login screen asks for on resume (its image and token), which the login sends. */
    static void captcha(Activity login) throws InterruptedException {
        assertTrue(waitFor(() -> ((android.widget.ImageView) login.findViewById(R.id.img_verify_code)).getDrawable() != null));
    }

    /** Opens what openBrokerA started from a plain host screen and returns it. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * The way in: openBrokerA opens the login, which puts the phone check on top for a broker not yet
     * registered; the check (SMS code 123456), then account 880001 / 123456 with the captcha's code 8888.
     */
    static void logIn() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrokerManager.openBrokerA(host, -1, null, broker(), "1");
        logIn(shadowOf(host).getNextStartedActivity());
    }

    /** The phone check and login on the login screen that an app path started (toLogin names the broker). */
    static void logIn(Intent toLogin) throws InterruptedException {
        String brokerId = ((BrokerInfo) toLogin.getSerializableExtra("broker")).getBrokerID();
        org.robolectric.android.controller.ActivityController<BrokerLoginActivity> screen =
                Robolectric.buildActivity(BrokerLoginActivity.class, toLogin).setup();
        BrokerLoginActivity login = screen.get();
        if (!BrokerTools.isRegTrade(login, brokerId)) {
            screen.pause(); // the phone check comes on top
            BrokerRegisterActivity reg = open(login, BrokerRegisterActivity.class);
            type(reg, R.id.regist_edt_mobile, "13800138000");
            reg.findViewById(R.id.regist_btn_getcode).performClick();
            assertTrue(toast(), waitFor(() -> toast().contains("验证码已发送")));
            type(reg, R.id.regist_edt_code, "123456");
            reg.findViewById(R.id.regist_btn_check).performClick();
            assertTrue(toast(), waitFor(reg::isFinishing));
            assertTrue(BrokerTools.isRegTrade(login, brokerId));
            screen.resume();
        }
        type(login, R.id.tradelogin_edt_account, "880001");
        type(login, R.id.tradelogin_edt_tradepwd, "123456");
        type(login, R.id.tradelogin_edt_verify_code, "8888");
        captcha(login);
        login.findViewById(R.id.tradelogin_btn_login).performClick();
        assertTrue(toast(), waitFor(BrokerManager::isLogin));
    }

    @Test
    public void registerAndLogIn() throws Exception {
        logIn();
        assertTrue(BrokerManager.getCurrentBrokerAccountHint(), BrokerManager.getCurrentBrokerInfo().getQueryToken().startsWith("bq-"));
        // the trade page names the account (演示证券(8****01)) from the remembered accounts, which 记住账号 keeps by default
        assertEquals("880001", BrokerManager.getCurrentBrokerAccount());
    }

    @Test
    public void wrongCaptchaIsRefused() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrokerManager.openBrokerA(host, -1, null, broker(), "1");
        BrokerLoginActivity login = open(host, BrokerLoginActivity.class);
        type(login, R.id.tradelogin_edt_account, "880001");
        type(login, R.id.tradelogin_edt_tradepwd, "123456");
        type(login, R.id.tradelogin_edt_verify_code, "0000");
        captcha(login);
        login.findViewById(R.id.tradelogin_btn_login).performClick();
        assertTrue(toast(), waitFor(() -> toast().contains("验证码错误")));
        assertFalse(BrokerManager.isLogin());
    }

    /** An order from the trade screen (openBrokerA's next page 2), then its cancel on the cancel screen. */
    @Test
    public void orderAndCancel() throws Exception {
        logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrokerRequestContext request = BrokerSystemRequestContext.getCommonRequst(-1, "1002", "600036", "招商银行", "1");
        BrokerManager.openBrokerA(host, 2, request, broker(), "1");
        TradeRealOrderActivity order = open(host, TradeRealOrderActivity.class);
        TextView code = order.findViewById(R.id.stockCodeEdit);
        assertTrue(waitFor(() -> ((TextView) order.findViewById(R.id.newPriceView)).getText().toString().matches("[\\d.]+")));
        assertEquals("600036", code.getText().toString());
        type(order, R.id.stockPriceEdit, "40.00"); // below the live price: stays open
        type(order, R.id.stockNumEdit, "100");
        order.findViewById(R.id.buySellText).performClick();
        order.findViewById(R.id.submitBtn).performClick();
        assertTrue(toast(), waitFor(order::isFinishing));
        assertTrue(toast(), toast().contains("委托已提交"));

        BrokerRequestContext cancelRequest = new BrokerRequestContext(-1);
        cancelRequest.setType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeRealCancelActivity.class).putExtra("initRequest", cancelRequest);
        TradeRealCancelActivity cancel = Robolectric.buildActivity(TradeRealCancelActivity.class, intent).setup().get();
        android.widget.ListView list = ((com.tordevik.trade.ui.component.BrokerPullToRefreshListView)
                cancel.findViewById(R.id.dataListView)).getRefreshableView();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        list.getAdapter().getView(0, null, list).findViewById(R.id.cancelBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "是否撤单?"
        assertTrue(toast(), waitFor(() -> toast().contains("撤单成功")));
    }

    /** An order that stays open lists under the order page's 委托: 委托价/量 40.00 / 100, 成交价/量 0.00 / 0 (nothing filled yet). */
    @Test
    public void openOrderShowsNoFillPrice() throws Exception {
        logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrokerRequestContext request = BrokerSystemRequestContext.getCommonRequst(-1, "1002", "600036", "招商银行", "1");
        BrokerManager.openBrokerA(host, 2, request, broker(), "1");
        TradeRealOrderActivity order = open(host, TradeRealOrderActivity.class);
        assertTrue(waitFor(() -> ((TextView) order.findViewById(R.id.newPriceView)).getText().toString().matches("[\\d.]+")));
        type(order, R.id.stockPriceEdit, "40.00"); // below the live price: stays open
        type(order, R.id.stockNumEdit, "100");
        order.findViewById(R.id.buySellText).performClick();
        order.findViewById(R.id.submitBtn).performClick();
        assertTrue(toast(), waitFor(order::isFinishing));

        BrokerManager.openBrokerA(host, 2, request, broker(), "1");
        TradeRealOrderActivity again = open(host, TradeRealOrderActivity.class);
        android.widget.ListView[] rows = new android.widget.ListView[1];
        assertTrue(waitFor(() -> {
            for (Fragment f : again.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.tordevik.trade.fragment.EntrustListFragment && f.getView() != null) {
                    rows[0] = f.getView().findViewById(R.id.positionList);
                }
            }
            return rows[0] != null && rows[0].getAdapter() != null && rows[0].getAdapter().getCount() == 1;
        }));
        android.view.View row = rows[0].getAdapter().getView(0, null, rows[0]);
        assertEquals("40.00", ((TextView) row.findViewById(R.id.text3)).getText().toString());
        assertEquals("0.00", ((TextView) row.findViewById(R.id.text5)).getText().toString());
    }

    /** Bank to securities on the transfer screen (page 0), confirmed in its dialog; the flow screen then lists it. */
    @Test
    public void bankToSecuritiesTransfer() throws Exception {
        logIn();
        BrokerTransferActivity screen = Robolectric.buildActivity(BrokerTransferActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrokerTransferActivity.class)).setup().get();
        android.view.View page = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof BrokerTransferFragment && f.getArguments().getInt("type") == 0) {
                page = f.getView();
            }
        }
        android.view.View in = page;
        assertTrue(waitFor(() -> "示例银行".equals(((TextView) in.findViewById(R.id.broker_bankName)).getText().toString())));
        ((EditText) in.findViewById(R.id.broker_transfer_amount)).setText("1000");
        ((EditText) in.findViewById(R.id.broker_transfer_pwd)).setText("123456");
        in.findViewById(R.id.broker_transfer_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(toast(), waitFor(() -> toast().contains("转账成功")));

        BrokerTransferFlowActivity flow = Robolectric.buildActivity(BrokerTransferFlowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrokerTransferFlowActivity.class)).setup().get();
        android.widget.ListView rows = ((com.tordevik.trade.ui.component.BrokerPullToRefreshListView)
                flow.findViewById(R.id.dataListView)).getRefreshableView();
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));
    }

    /** The subscription screen's new-stock page, once it lists today's two new stocks. */
    static android.view.View newStockPage(BrokerNewBuyActivity screen) throws InterruptedException {
        android.view.View page = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.tordevik.trade.fragment.BrokerNewStockFragment) {
                page = f.getView();
            }
        }
        android.widget.ListView rows = ((com.tordevik.trade.ui.component.BrokerPullToRefreshListView)
                page.findViewById(R.id.dataListView)).getRefreshableView();
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2));
        return page;
    }

    /**
     * Today's new stocks on the subscription screen (BrokerManager's next page 4): select all, subscribe, the result dialog;
     * its 查看委托 lists the subscriptions in 当日委托, and the page no longer offers them.
     */
    @Test
    public void subscribeNewStocks() throws Exception {
        logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrokerManager.openBrokerA(host, 4, null, broker(), "1");
        BrokerNewBuyActivity screen = open(host, BrokerNewBuyActivity.class);
        android.view.View page = newStockPage(screen);
        page.findViewById(R.id.check_all).performClick(); // 全选
        page.findViewById(R.id.submitBtn).performClick();
        assertTrue(waitFor(() -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            TextView title = d == null ? null : d.findViewById(R.id.tv_title);
            return title != null && "申购完成".equals(title.getText().toString());
        }));
        android.view.View bar = page.findViewById(R.id.bottomLayout); // 全选 / 申购: gone once every stock is subscribed
        assertTrue(waitFor(() -> bar.getVisibility() == android.view.View.GONE)); // the list asked again behind the dialog
        ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick(); // 查看委托
        TradeRealDateHistoryActivity today = open(screen, TradeRealDateHistoryActivity.class);
        android.widget.ListView orders = ((com.tordevik.trade.ui.component.BrokerPullToRefreshListView)
                today.findViewById(R.id.dataListView)).getRefreshableView();
        assertTrue(waitFor(() -> orders.getAdapter().getCount() == 2));
        assertEquals("申购", ((TextView) orders.getAdapter().getView(0, null, orders).findViewById(R.id.operate)).getText().toString());
    }

    /** 全选, one stock unticked, the other subscribed: the subscribed row stays ticked but counts for nothing, so 申购 is off. */
    @Test
    public void newStockSubmitOffWhenOnlySubscribedRowTicked() throws Exception {
        logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrokerManager.openBrokerA(host, 4, null, broker(), "1");
        android.view.View page = newStockPage(open(host, BrokerNewBuyActivity.class));
        android.widget.ListView rows = ((com.tordevik.trade.ui.component.BrokerPullToRefreshListView)
                page.findViewById(R.id.dataListView)).getRefreshableView();
        page.findViewById(R.id.check_all).performClick();
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.item_check).performClick();
        page.findViewById(R.id.submitBtn).performClick(); // 示例新股 only
        assertTrue(waitFor(() -> "已申购".contentEquals(((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvState)).getText())));
        assertFalse(page.findViewById(R.id.submitBtn).isEnabled());
    }

    /** The subscribe screen's stock row opens today's new stocks for a choice; the stock chosen there takes the row's place. */
    @Test
    public void buyNewStockChoosesAnotherStock() throws Exception {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrokerBuyNewStockActivity.class)
                .putExtra("stockCode", "301999").putExtra("stockName", "示例新股").putExtra("stockMarket", "2").putExtra("newPrice", "18.88");
        BrokerBuyNewStockActivity screen = Robolectric.buildActivity(BrokerBuyNewStockActivity.class, intent).setup().get();
        shadowOf(screen).clearNextStartedActivities(); // the login's
        screen.findViewById(R.id.dayNewStockBtn).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult choice = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BrokerNewStockActivity.class.getName(), choice.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(choice.intent, 1, new Intent().putExtra("stockCode", "688999")
                .putExtra("stockName", "样例科技").putExtra("stockMarket", "1").putExtra("newPrice", "32.50"));
        assertEquals("样例科技", ((TextView) screen.findViewById(R.id.newStockName)).getText().toString());
    }

    /** The bond-repo list (Shanghai page) shows the market's products; 借出 on one opens its repo screen for that code, which lends 100000 at its rate. */
    @Test
    public void bondRepoListOpensLend() throws Exception {
        logIn();
        BonusRepoListActivity screen = Robolectric.buildActivity(BonusRepoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BonusRepoListActivity.class)).setup().get();
        android.view.View page = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.tordevik.trade.fragment.BonusRepoListFragment && f.getArguments().getInt("market") == 1) {
                page = f.getView();
            }
        }
        android.widget.ListView rows = ((com.tordevik.trade.ui.component.BrokerPullToRefreshListView)
                page.findViewById(R.id.dataListView)).getRefreshableView();
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 1));
        android.view.View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("GC001", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.btn_rent).performClick();
        Intent lend = shadowOf(screen).getNextStartedActivity();
        assertEquals(BonusRepoActivity.class.getName(), lend.getComponent().getClassName());
        assertEquals("204001", ((BrokerRequestContext) lend.getSerializableExtra("initRequest")).getStockCode());
        BonusRepoActivity repo = Robolectric.buildActivity(BonusRepoActivity.class, lend).setup().get();
        assertTrue(waitFor(() -> "GC001".contentEquals(((TextView) repo.findViewById(R.id.stockName)).getText())));
        type(repo, R.id.stockNumEdit, "100000"); // at the seeded rate
        repo.findViewById(R.id.sbuySellText).performClick();
        repo.findViewById(R.id.submitBtn).performClick();
        assertTrue(toast(), waitFor(() -> toast().contains("借出成功")));
    }

    /** The broker's refusals reach the user and leave the screen for another try: an order over the cash, a transfer with a wrong password. */
    @Test
    public void refusalsAreShown() throws Exception {
        logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrokerManager.openBrokerA(host, 2, BrokerSystemRequestContext.getCommonRequst(-1, "1001", "600519", "贵州茅台", "1"), broker(), "1");
        TradeRealOrderActivity order = open(host, TradeRealOrderActivity.class);
        assertTrue(waitFor(() -> ((TextView) order.findViewById(R.id.newPriceView)).getText().toString().matches("[\\d.]+")));
        type(order, R.id.stockPriceEdit, "1500.00");
        type(order, R.id.stockNumEdit, "200"); // 300,000 yuan against 200,000 of cash
        order.findViewById(R.id.buySellText).performClick();
        order.findViewById(R.id.submitBtn).performClick();
        assertTrue(toast(), waitFor(() -> toast().contains("可用资金不足")));
        assertFalse(order.isFinishing());
        assertTrue(order.findViewById(R.id.buySellText).isEnabled());

        BrokerTransferActivity screen = Robolectric.buildActivity(BrokerTransferActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrokerTransferActivity.class)).setup().get();
        android.view.View in = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof BrokerTransferFragment && f.getArguments().getInt("type") == 0) {
                in = f.getView();
            }
        }
        android.view.View page = in;
        assertTrue(waitFor(() -> "示例银行".equals(((TextView) page.findViewById(R.id.broker_bankName)).getText().toString())));
        ((EditText) page.findViewById(R.id.broker_transfer_amount)).setText("1000");
        ((EditText) page.findViewById(R.id.broker_transfer_pwd)).setText("000000");
        page.findViewById(R.id.broker_transfer_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(toast(), waitFor(() -> toast().contains("密码错误")));
        assertEquals("1000", ((EditText) page.findViewById(R.id.broker_transfer_amount)).getText().toString());
    }

    /** The order page drafts no order for 0 shares (its buttons stay off), nor for a price edited down to "." (the tap just ends). */
    @Test
    public void orderNeedsSharesAndAPrice() throws Exception {
        logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrokerManager.openBrokerA(host, 2, BrokerSystemRequestContext.getCommonRequst(-1, "1002", "600036", "招商银行", "1"), broker(), "1");
        TradeRealOrderActivity order = open(host, TradeRealOrderActivity.class);
        assertTrue(waitFor(() -> ((TextView) order.findViewById(R.id.newPriceView)).getText().toString().matches("[\\d.]+")));
        type(order, R.id.stockPriceEdit, "40.00");
        type(order, R.id.stockNumEdit, "0");
        assertFalse(order.findViewById(R.id.buySellText).isEnabled());
        assertFalse(order.findViewById(R.id.sbuySellText).isEnabled());
        type(order, R.id.stockNumEdit, "100");
        type(order, R.id.stockPriceEdit, ".");
        order.findViewById(R.id.buySellText).performClick();
        assertFalse(order.findViewById(R.id.entrustLayout).isShown());
    }

    /** A quote refresh without time data, after one with it, keeps the order page's intraday chart in time order. */
    @Test
    public void quoteWithoutTimesKeepsChartOrder() throws Exception {
        logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrokerManager.openBrokerA(host, 2, BrokerSystemRequestContext.getCommonRequst(-1, "1002", "600036", "招商银行", "1"), broker(), "1");
        TradeRealOrderActivity order = open(host, TradeRealOrderActivity.class);
        assertTrue(waitFor(() -> ((TextView) order.findViewById(R.id.newPriceView)).getText().toString().matches("[\\d.]+")));
        com.tordevik.trade.fragment.QuoteDetailFragment quote = (com.tordevik.trade.fragment.QuoteDetailFragment)
                order.getSupportFragmentManager().findFragmentById(R.id.quoteFragment);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        quote.refreshViews(gson.fromJson("{\"stockcode\":\"600036\",\"preclose\":\"42.00\",\"timedata\":["
                + "{\"times\":\"202401020931\",\"curp\":\"4210\",\"curvol\":\"100\",\"curvalue\":\"421000\"},"
                + "{\"times\":\"202401020930\",\"curp\":\"4200\",\"curvol\":\"100\",\"curvalue\":\"420000\"}]}",
                com.tordevik.trade.data.entity.QuoteEntity.class)); // newest first, as the quote reply lists them
        quote.refreshViews(gson.fromJson("{\"stockcode\":\"600036\",\"preclose\":\"42.00\"}", com.tordevik.trade.data.entity.QuoteEntity.class));
        com.github.mikephil.charting.charts.LineChart chart = quote.getView().findViewById(R.id.chartView);
        assertEquals(42.00f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);
        assertEquals(42.10f, chart.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.001f);
    }

    /** The phone check stores the number its code was sent to, even when the field is edited before the code is checked. */
    @Test
    public void phoneCheckStoresTheNumberTheCodeWentTo() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrokerManager.openBrokerA(host, -1, null, broker(), "1");
        BrokerRegisterActivity reg = open(open(host, BrokerLoginActivity.class), BrokerRegisterActivity.class);
        type(reg, R.id.regist_edt_mobile, "13800138000");
        reg.findViewById(R.id.regist_btn_getcode).performClick();
        assertTrue(toast(), waitFor(() -> toast().contains("验证码已发送")));
        type(reg, R.id.regist_edt_mobile, "13900139000");
        type(reg, R.id.regist_edt_code, "123456");
        reg.findViewById(R.id.regist_btn_check).performClick();
        assertTrue(toast(), waitFor(reg::isFinishing));
        assertEquals("13800138000", BrokerTools.getUserMobile(reg, broker().getBrokerID()));
    }

    /** Screens used before their data came (or when it failed): the repo screen's income stays 0.00, the bank balance query with no bank sends nothing. */
    @Test
    public void inputBeforeDataDoesNotCrash() throws Exception {
        BrokerRequestContext code = new BrokerRequestContext(-1);
        code.setStockCode("204001");
        BonusRepoActivity repo = Robolectric.buildActivity(BonusRepoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BonusRepoActivity.class).putExtra("initRequest", code)).setup().get();
        type(repo, R.id.stockNumEdit, "100000");
        type(repo, R.id.stockPriceEdit, "2.5");
        assertEquals("0.00", ((TextView) repo.findViewById(R.id.incomeText)).getText().toString());
        BrokerQueryBankBalanceActivity bank = Robolectric.buildActivity(BrokerQueryBankBalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrokerQueryBankBalanceActivity.class)).setup().get();
        bank.findViewById(R.id.transferin_btn_transfer).performClick();
        assertFalse(bank.isFinishing());
    }

    /** A marketable buy fills at once: today's orders (BrokerManager.toTodayEntrust) list it as filled. */
    @Test
    public void filledBuyInTodaysOrders() throws Exception {
        logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrokerManager.openBrokerA(host, 2, BrokerSystemRequestContext.getCommonRequst(-1, "1002", "600036", "招商银行", "1"), broker(), "1");
        TradeRealOrderActivity order = open(host, TradeRealOrderActivity.class);
        assertTrue(waitFor(() -> ((TextView) order.findViewById(R.id.newPriceView)).getText().toString().matches("[\\d.]+")));
        type(order, R.id.stockPriceEdit, "45.00"); // above the live price: fills at the live price
        type(order, R.id.stockNumEdit, "100");
        order.findViewById(R.id.buySellText).performClick();
        order.findViewById(R.id.submitBtn).performClick();
        assertTrue(toast(), waitFor(order::isFinishing));

        BrokerManager.toTodayEntrust(host);
        TradeRealDateHistoryActivity today = open(host, TradeRealDateHistoryActivity.class);
        android.widget.ListView rows = ((com.tordevik.trade.ui.component.BrokerPullToRefreshListView)
                today.findViewById(R.id.dataListView)).getRefreshableView();
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("招商银行", ((TextView) row.findViewById(R.id.stockName)).getText().toString());
    }

    /** The way in by use: a buy's broker choice lists the native broker (演示证券), and picking it opens the SDK's login for it, bound for the order page. */
    @Test
    public void brokerListOpensSdkLogin() throws Exception {
        com.talrevel.stock.activity.basic.ActivityRequestContext buy = new com.talrevel.stock.activity.basic.ActivityRequestContext(-1);
        buy.setType(1);
        buy.setBoo(true);
        buy.setNextType(2);
        buy.setStockCode("000001");
        buy.setStockName("平安银行");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.talrevel.stock.BrokerSelectActivity.class).putExtra("initRequest", buy);
        com.talrevel.stock.BrokerSelectActivity select = Robolectric.buildActivity(com.talrevel.stock.BrokerSelectActivity.class, intent).setup().get();
        android.widget.ListView list = ((com.talrevel.stock.ui.component.PullToRefreshListView) select.findViewById(R.id.dataListView)).getRefreshableView();
        assertTrue(waitFor(() -> rowOf(list, "演示证券") != null));
        android.view.View row = rowOf(list, "演示证券");
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent login = shadowOf(select).getNextStartedActivity();
        assertEquals(BrokerLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("3", ((BrokerInfo) login.getSerializableExtra("broker")).getBrokerID());
        assertEquals(2, login.getIntExtra("nextType", 0));
    }

    /** The broker switch dialog: a bound broker's row names that broker's own account, not the logged-in one's. */
    @Test
    public void brokerDialogRowShowsItsOwnAccount() throws Exception {
        logIn(); // broker 9, account 880001
        BrokerSharedPreferencesManager.saveStringData(RuntimeEnvironment.getApplication(), "account", "5", "770005");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the app's screen on top, which the request builder reads its settings through
        com.talrevel.stock.data.manager.AppNavigator.activity = Robolectric.buildActivity(com.talrevel.stock.AlertHelpActivity.class).get();
        try {
            broker.trade.BrokerDialog dialog = new broker.trade.BrokerDialog(host, "9");
            dialog.show();
            android.view.ViewGroup rows = dialog.findViewById(R.id.recyclerView);
            assertTrue(waitFor(() -> textIn(rows, "样例证券")));
            assertTrue(textIn(rows, "资金账号：770005"));
            assertFalse(textIn(rows, "资金账号：880001"));
        } finally {
            com.talrevel.stock.data.manager.AppNavigator.activity = null;
        }
    }

    static android.view.View rowOf(android.widget.ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if (row instanceof android.view.ViewGroup && textIn((android.view.ViewGroup) row, name)) {
                return row;
            }
        }
        return null;
    }

    /** Clicks the clickable view that holds the shown text, as a user's tap on it. */
    static void tapText(android.view.ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View v = group.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                while (!v.isClickable()) {
                    v = (android.view.View) v.getParent();
                }
                v.performClick();
                return;
            } else if (v instanceof android.view.ViewGroup && textIn((android.view.ViewGroup) v, text)) {
                tapText((android.view.ViewGroup) v, text);
                return;
            }
        }
    }

    static boolean textIn(android.view.ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View v = group.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())
                    || v instanceof android.view.ViewGroup && textIn((android.view.ViewGroup) v, text)) {
                return true;
            }
        }
        return false;
    }

    /** The lucky-number notice with no broker chosen yet: its request cannot be answered, and it says so instead of crashing. */
    @Test
    public void luckyInformWithoutBrokerShowsNetworkError() throws Exception {
        com.tordevik.trade.network.BrokerNetwork.TRADE_URL = "";
        Robolectric.buildActivity(BrokerLuckyInformActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrokerLuckyInformActivity.class)).setup();
        assertTrue(toast(), waitFor(() -> toast().contains("当前网络不稳定")));
    }

    /** Trade tab → 股票: the broker list; 演示证券's phone check and login swap it for the account's positions page, whose 买入 moves 浮动盈亏 with 总资产. */
    @Test
    public void tradeTabShowsPositionsAfterBrokerLogin() throws Exception {
        LoginJobsTest.logIn(); // the tab's broker choice asks a guest to sign in first
        // main screens of earlier tests in this JVM stay on the default event bus and would take the sticky login event: a fresh bus, as a fresh app has
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), com.talrevel.stock.Splash.class);
        Robolectric.buildActivity(com.talrevel.stock.Splash.class, launch).setup();
        Intent next = null;
        for (int i = 0; i < 50 && (next == null || !next.getComponent().getClassName().endsWith("MainActivity")); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        org.robolectric.android.controller.ActivityController<com.talrevel.stock.activity.main.MainActivity> mainScreen =
                Robolectric.buildActivity(com.talrevel.stock.activity.main.MainActivity.class, next).setup();
        Activity main = mainScreen.get();
        ((android.view.ViewGroup) main.findViewById(R.id.bottomLayout)).getChildAt(3).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        main.findViewById(R.id.tvStockReal).performClick();
        android.view.View list = main.findViewById(R.id.brokerRecyclerView);
        assertTrue(waitFor(() -> textIn((android.view.ViewGroup) list, "演示证券")));
        tapText((android.view.ViewGroup) list, "演示证券");
        mainScreen.pause().stop(); // covered by the broker's login screen, as on a device
        logIn(shadowOf(main).getNextStartedActivity());
        mainScreen.restart().resume();
        boolean positions = waitFor(() -> main.findViewById(R.id.realTotalValue) != null
                && "200000.00".contentEquals(((TextView) main.findViewById(R.id.realTotalValue)).getText()));
        TextView total = main.findViewById(R.id.realTotalValue);
        assertTrue(total == null ? "no positions page" : total.getText() + " " + total.isShown(), positions);
        assertTrue(total.isShown());
        assertFalse(list.isShown());

        // the page's 买入 (above the offer: fills, with its fee): the holding's cost carries the fee, so 浮动盈亏 is what 总资产 lost
        main.findViewById(R.id.buyBtn).performClick();
        mainScreen.pause().stop();
        TradeRealOrderActivity order = open(main, TradeRealOrderActivity.class);
        type(order, R.id.stockCodeEdit, "600036");
        assertTrue(waitFor(() -> ((TextView) order.findViewById(R.id.newPriceView)).getText().toString().matches("[\\d.]+")));
        type(order, R.id.stockPriceEdit, "45.00");
        type(order, R.id.stockNumEdit, "300");
        order.findViewById(R.id.buySellText).performClick();
        order.findViewById(R.id.submitBtn).performClick();
        assertTrue(toast(), waitFor(order::isFinishing));
        mainScreen.restart().resume();
        assertTrue(waitFor(() -> !"200000.00".contentEquals(total.getText())));
        TextView profit = main.findViewById(R.id.realProfit);
        assertEquals(Double.parseDouble(total.getText().toString()) - 200000, Double.parseDouble(profit.getText().toString()), 0.001);
    }

    /** A user signed in at his recorded broker (演示证券): the Trade tab's 股票 opens on his positions, and the broker dialog's 退出 leaves the broker list alone in their place. */
    @Test
    public void brokerLogoutFromThePositionsShowsOnlyTheBrokerList() throws Exception {
        LoginJobsTest.logIn();
        // a buy's broker choice records 演示证券 as the user's broker; the next sign-in loads it
        com.talrevel.stock.activity.basic.ActivityRequestContext buy = new com.talrevel.stock.activity.basic.ActivityRequestContext(-1);
        buy.setType(2);
        buy.setBoo(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.talrevel.stock.BrokerSelectActivity.class).putExtra("initRequest", buy);
        com.talrevel.stock.BrokerSelectActivity select = Robolectric.buildActivity(com.talrevel.stock.BrokerSelectActivity.class, intent).setup().get();
        android.widget.ListView brokers = ((com.talrevel.stock.ui.component.PullToRefreshListView) select.findViewById(R.id.dataListView)).getRefreshableView();
        assertTrue(waitFor(() -> rowOf(brokers, "演示证券") != null));
        android.view.View chosen = rowOf(brokers, "演示证券");
        brokers.performItemClick(chosen, brokers.getPositionForView(chosen), 0);
        assertTrue(toast(), waitFor(select::isFinishing));
        LoginJobsTest.logIn();
        assertTrue(waitFor(() -> "3".equals(com.talrevel.stock.data.manager.BrokerTradeHelper.getBrokerId())));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrokerManager.openBrokerA(host, -1, null, new BrokerInfo("3", "演示证券", "", "", "", "", "", "", "https://trade.broker.example"), "1");
        logIn(shadowOf(host).getNextStartedActivity());

        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Robolectric.buildActivity(com.talrevel.stock.Splash.class).setup(); // the app's start, which MainActivity needs
        Activity main = Robolectric.buildActivity(com.talrevel.stock.activity.main.MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(R.id.bottomLayout)).getChildAt(3).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        main.findViewById(R.id.tvStockReal).performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.realTotalValue) != null && main.findViewById(R.id.realTotalValue).isShown()));
        android.view.View positions = main.findViewById(R.id.realTotalValue);
        while (positions.findViewById(R.id.brokerLayout) == null) {
            positions = (android.view.View) positions.getParent();
        }
        positions.findViewById(R.id.brokerLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.logoutBroker).performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.brokerRecyclerView) != null
                && textIn((android.view.ViewGroup) main.findViewById(R.id.brokerRecyclerView), "演示证券")));
        assertTrue(main.findViewById(R.id.brokerRecyclerView).isShown());
        assertFalse(positions.isShown());
    }
}
