package com.talrevel.stock.quotes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ui.dialog.ConsentDialog;

import com.talrevel.stock.R;
import com.talrevel.stock.Splash;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.activity.main.fragment.MyStockTabFragment;
import com.talrevel.stock.mystock.MyStockNewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** The watchlist tab (MainActivity tab 1, MarketFragment -> MyStockTabFragment): the account's stocks with prices. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistJobsTest {

    @Before
    public void up() throws Exception {
        server.Backend.start();
    }

    @After
    public void down() throws InterruptedException {
        // let the screens' late replies and the layout passes they ask for run inside the test that sent them
        Thread.sleep(200);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        server.Backend.stop();
    }

    /**
     * Starts the app from the launcher, opens the MainActivity that Splash hands on to and agrees to the
     * privacy consent it shows (the wall stays: the test passes it as a user does).
     */
    static MainActivity startMain() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()).setClassName(app, Splash.class.getName());
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        // Splash hands on once its ad request (136) is answered
        assertTrue("Splash did not finish", QuoteScreens.waitFor(8000, splash::isFinishing));
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertNotNull("Splash did not hand on", next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ConsentDialog[] consent = new ConsentDialog[1];
        assertTrue("no privacy consent", QuoteScreens.waitFor(3000,
                () -> (consent[0] = find(main.getSupportFragmentManager(), ConsentDialog.class)) != null && consent[0].getDialog() != null));
        consent[0].getDialog().findViewById(R.id.agreeBtn).performClick();
        return main;
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /**
     * Switches MainActivity to the watchlist tab (as its bottom bar does) and returns the page that lists
     * all the account's stocks ("全部") once it has loaded them.
     */
    static MyStockNewFragment openWatchlist(MainActivity main, int count) throws Exception {
        ViewPager tabs = main.findViewById(R.id.groupLayout);
        tabs.setCurrentItem(1, false);
        assertTrue("no watchlist tab", QuoteScreens.waitFor(5000, () -> main.findViewById(R.id.myStockViewPager) != null));
        // its "全部" (all) tab, as the tab strip selects it
        ((ViewPager) main.findViewById(R.id.myStockViewPager)).setCurrentItem(2);
        MyStockNewFragment[] all = new MyStockNewFragment[1];
        assertTrue("no watchlist page with " + count + " stocks", QuoteScreens.waitFor(8000, () -> {
            MyStockTabFragment tab = find(main.getSupportFragmentManager(), MyStockTabFragment.class);
            for (Fragment f : tab == null ? List.<Fragment>of() : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof MyStockNewFragment && ((MyStockNewFragment) f).getStockContexts().size() >= count) {
                    all[0] = (MyStockNewFragment) f;
                }
            }
            return all[0] != null;
        }));
        return all[0];
    }

    @Test
    public void watchlistTabShowsTheAccountsStocksWithPrices() throws Exception {
        // the watchlist is the signed-in account's: a guest gets the login prompt and no request
        com.talrevel.stock.LoginJobsTest.logIn();
        MainActivity main = startMain();
        // a new account's watchlist: the stand-in's default list of five
        MyStockNewFragment page = openWatchlist(main, 5);
        String shown = String.join("|", QuoteScreens.of(page.getView()));
        for (String name : new String[]{"贵州茅台", "招商银行", "宁德时代", "腾讯控股", "苹果"}) {
            assertTrue(name + " not in " + shown, shown.contains(name));
        }

        // the rows follow the prices that the quote push sends (nothing asks for the list again)
        QuoteScreens.waitFor(2000, () -> false);
        String prices = String.join("|", QuoteScreens.of(page.getView().findViewById(R.id.mainRv)));
        assertTrue("no pushed price in " + prices, QuoteScreens.waitFor(12000,
                () -> !String.join("|", QuoteScreens.of(page.getView().findViewById(R.id.mainRv))).equals(prices)));

        // a row opens the stock's detail, which shows its quote
        androidx.recyclerview.widget.RecyclerView rows = page.getView().findViewById(R.id.mainRv);
        android.view.View row = null;
        for (int i = 0; row == null; i++) {
            row = rows.getChildAt(i).findViewById(R.id.head_view);
        }
        String code = ((android.widget.TextView) ((android.view.View) row.getParent()).findViewById(R.id.code_value_tv)).getText().toString();
        row.performClick();
        Intent detail = null;
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith(".StockDetailActivity")) {
                detail = i;
            }
        }
        assertNotNull("no stock detail opened", detail);
        android.app.Activity stock = Robolectric.buildActivity(com.talrevel.stock.detail.StockDetailActivity.class, detail).setup().get();
        assertTrue(code + " not shown", QuoteScreens.waitFor(8000,
                () -> String.join("|", QuoteScreens.of(stock.getWindow().getDecorView())).contains(code)));
        // the stock is in the account's watchlist: its button removes it
        assertTrue(QuoteScreens.waitFor(3000, () -> "删自选".contentEquals(((android.widget.TextView) stock.findViewById(R.id.myStockText)).getText())));
    }

    @Test
    public void emptyWatchlistShowsHotStocksThatCanBeAdded() throws Exception {
        com.talrevel.stock.LoginJobsTest.logIn();
        String token = com.talrevel.stock.data.manager.UserManager.getUserToken();
        List<String> own = server.QuotesApi.watchlist(token);
        own.clear();
        MainActivity main = startMain();
        ViewPager tabs = main.findViewById(R.id.groupLayout);
        tabs.setCurrentItem(1, false);
        assertTrue("no watchlist tab", QuoteScreens.waitFor(5000, () -> main.findViewById(R.id.myStockViewPager) != null));
        ((ViewPager) main.findViewById(R.id.myStockViewPager)).setCurrentItem(2);
        // the empty view asks for three hot stocks (request 785): the most traded ones
        com.talrevel.stock.mystock.MyStockEmptyView[] empty = new com.talrevel.stock.mystock.MyStockEmptyView[1];
        assertTrue("no empty watchlist view with stocks", QuoteScreens.waitFor(8000, () -> {
            MyStockTabFragment tab = find(main.getSupportFragmentManager(), MyStockTabFragment.class);
            for (Fragment f : tab == null ? List.<Fragment>of() : tab.getChildFragmentManager().getFragments()) {
                android.view.View v = f.getView() == null ? null : f.getView().findViewById(R.id.emptyStockView);
                if (v != null && v.isShown() && QuoteScreens.of(v).size() > 0
                        && ((androidx.recyclerview.widget.RecyclerView) v.findViewById(R.id.my_stock_recyclerview)).getChildCount() == 3) {
                    empty[0] = (com.talrevel.stock.mystock.MyStockEmptyView) v;
                }
            }
            return empty[0] != null;
        }));
        String shown = String.join("|", QuoteScreens.of(empty[0]));
        assertTrue(shown, shown.contains("腾讯控股"));

        // "一键添加" puts the shown stocks on the account's watchlist
        empty[0].findViewById(R.id.add_stock_btn).performClick();
        assertTrue("watchlist now " + own, QuoteScreens.waitFor(5000, () -> own.size() == 3));
    }

    @Test
    public void watchlistEditOpensAfterTheMainScreenIsRecreated() throws Exception {
        com.talrevel.stock.LoginJobsTest.logIn();
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        openWatchlist(main.get(), 5);
        // the screen is built again (a rotation): the pager hands back the pages it saved
        main.recreate();
        MainActivity restored = main.get();
        openWatchlist(restored, 5);
        while (Shadows.shadowOf(restored).getNextStartedActivity() != null) {
            // only the screen that the edit button opens is looked at
        }
        find(restored.getSupportFragmentManager(), MyStockTabFragment.class).getView().findViewById(R.id.edit_stock).performClick();
        Intent edit = Shadows.shadowOf(restored).getNextStartedActivity();
        assertNotNull("no edit screen opened", edit);
        assertTrue(edit.getComponent().getClassName(), edit.getComponent().getClassName().endsWith(".MyStockEditActivity"));
    }

    @Test
    public void portfolioRenameIsTaken() throws Exception {
        com.talrevel.stock.LoginJobsTest.logIn();
        // a trade portfolio's rename (type 0: request 122 with its id and the new name)
        com.talrevel.stock.activity.basic.ActivityRequestContext request = new com.talrevel.stock.activity.basic.ActivityRequestContext();
        request.setType(0);
        request.setId("1");
        request.setTitle("我的组合");
        android.app.Activity edit = QuoteScreens.open(com.talrevel.stock.GroupEditActivity.class, request);
        ((android.widget.EditText) edit.findViewById(R.id.groupTitleEdit)).setText("稳健组合");
        edit.findViewById(R.id.talkBtn).performClick();
        assertTrue(QuoteScreens.waitFor(5000, edit::isFinishing));
        assertTrue("组合名称修改成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void contestsListTheRunningOneToEnterAndThePastOneEntered() throws Exception {
        com.talrevel.stock.LoginJobsTest.logIn();
        // the Mine tab's 模拟大赛 row (NavigationDispatcher, type 2) opens the page with request -1
        com.talrevel.stock.MyStockMatchActivity1 match = QuoteScreens.open(com.talrevel.stock.MyStockMatchActivity1.class,
                new com.talrevel.stock.activity.basic.ActivityRequestContext(-1));
        android.view.View running = find(match.getSupportFragmentManager(), trade.OngoingMatchFragment.class).getView();
        assertTrue(QuoteScreens.waitFor(5000, () -> QuoteScreens.of(running).contains("2025夏季A股模拟大赛")));
        assertTrue(QuoteScreens.of(running).contains("立即报名"));
        // a tap on the running contest's row enters it (414), and the list asked again reads it entered
        android.view.View row = running.findViewById(R.id.tv_mymatch_title);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
        assertTrue(QuoteScreens.waitFor(5000, () -> QuoteScreens.of(running).contains("已报名")));
        // 历史参赛: the past contest, under both the user's and all contests, with the user's final rank
        ((ViewPager) match.findViewById(R.id.pager)).setCurrentItem(1);
        android.view.View past = find(match.getSupportFragmentManager(), trade.MyMatchHistoryFragment.class).getView();
        assertTrue(QuoteScreens.waitFor(5000, () -> QuoteScreens.of(past).contains("2025春季A股模拟大赛")));
        String shown = String.join("|", QuoteScreens.of(past));
        assertTrue(shown, shown.contains("参与赛事|128|最终排名") && shown.contains("全部赛事") && !shown.contains("夏季"));
    }

    @Test
    public void eventsPageListsTheNewsAndMovesOfTheWatchlistsStocks() throws Exception {
        // the account's watchlist: the stand-in's default five (贵州茅台, 招商银行, 宁德时代, 腾讯控股, 苹果)
        com.talrevel.stock.LoginJobsTest.logIn();
        // NavigationDispatcher opens the events page with no extras; its first tab lists all kinds (request 786)
        com.talrevel.stock.mystock.event.EventActivity events = QuoteScreens.open(com.talrevel.stock.mystock.event.EventActivity.class, null);
        // its four tabs load at once, each with its own request: the first (全部) is checked
        android.view.View all = ((ViewPager) events.findViewById(R.id.viewPager)).getChildAt(0);
        assertTrue(String.join("|", QuoteScreens.of(all)), QuoteScreens.waitFor(8000, () -> String.join("|", QuoteScreens.of(all))
                .contains("动力电池装机量同比增长") && String.join("|", QuoteScreens.of(all)).contains("苹果今日下跌")));
        String shown = String.join("|", QuoteScreens.of(all));
        assertTrue(shown, shown.contains("苹果今日下跌")); // a move of 2% or more
        assertTrue(shown, !shown.contains("债券基金收益稳健")); // news that names no stock of the watchlist
    }

    @Test
    public void weeklyReportCountsTheWatchlistsRisers() throws Exception {
        com.talrevel.stock.LoginJobsTest.logIn();
        // the message centre's weekly report entry (message type 6) opens the list with no extras (request 773)
        android.app.Activity reports = QuoteScreens.open(com.talrevel.stock.mystock.MystockReportListActivity.class, null);
        // the default five: the week to 06-30 (one day) 招商银行 and 宁德时代 rose; the week to 06-27 all five
        QuoteScreens.waitFor(8000, () -> String.join("|", QuoteScreens.of(reports)).contains("胜率"));
        String shown = String.join("|", QuoteScreens.of(reports));
        assertTrue(shown, shown.contains("5只自选股中2只上涨，胜率40%"));
        assertTrue(shown, shown.contains("5只自选股中5只上涨，胜率100%"));
    }
}
