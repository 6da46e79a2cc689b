/*
 * Robolectric tests that drive the app's main shell from start to finish against a local backend,
 * which is started before each test and stopped after it. Screens are built with Robolectric and
 * moved forward by run, which pumps the paused main looper while short real sleeps let background
 * requests answer. waitFor and waitStarted poll a condition for up to 100 rounds. Launches are
 * seen through the shadow application's queue of started intents, which started drains until it
 * meets the wanted class. Static state outlives a test in this JVM: the device id, the user
 * session and the default EventBus, so each is reset where a test depends on it.
 */
package com.talrevel.stock.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.FundRiseDownListActivity;
import com.talrevel.stock.FundSpecialTopicActivity;
import com.talrevel.stock.ImagePagerActivity;
import com.talrevel.stock.NetworkUnAvailableActivity;
import com.talrevel.stock.LoginJobsTest;
import com.talrevel.stock.NewbieGuideActivity;
import com.talrevel.stock.R;
import com.talrevel.stock.Splash;
import com.talrevel.stock.UpdateSoftDialogActivity;
import com.talrevel.stock.VirtualGuideActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.WebActivityWithoutVas;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.detail.StockDetailActivity;
import com.talrevel.stock.fragment.trade.HKTradeActivity;
import com.talrevel.stock.fund.activity.FundDetailsNewActivity;
import com.talrevel.stock.push.JPushReceiver;
import com.talrevel.stock.push.NotificationClickReceiver;
import com.talrevel.stock.push.NotificationMessage;
import com.talrevel.stock.service.basic.UpdateSoftService;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui.dialog.ConsentDialog;

/** The main shell's jobs: start-up, the tab host, privacy consent, update, web pages, viewers, push. */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobsTest {

    @Before
    public void startBackend() throws Exception {
        // The backend runs before any screen is built, so the start-up requests that Splash and
        // MainActivity send get answers.
        server.Backend.start();
        // DeviceInfo.deviceId is static and keeps its value between tests in the same JVM.
        // Clearing it lets the consent tests assert that it stays null until consent is given.
        DeviceInfo.deviceId = null;
    }

    @After
    public void stopBackend() throws InterruptedException {
        com.talrevel.stock.data.manager.UserSession.logout(app()); // leave no session to later classes
        // let the screens' start-up requests finish inside the test that sent them
        run(300);
        // The backend is stopped only after run(300), so requests still in flight from this test's
        // screens are answered first.
        server.Backend.stop();
    }

    /**
     * Each round moves looper time forward 50 ms and sleeps 25 ms of real time. run(300) makes 6
     * rounds, which is 300 ms of looper time and 150 ms of sleep. A value that is not a multiple
     * of 50 rounds up: run(120) makes 3 rounds, so 150 ms of looper time.
     */
    static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Checks the condition, then runs 100 ms, up to 100 times, which comes to about 10 s of looper
     * time and 5 s of real sleep. It checks once more after the last round. It returns the result
     * instead of asserting, so each caller can give its own failure message.
     */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            run(100);
        }
        return done.getAsBoolean();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next activity started (from any screen) of the given class; others started before it are skipped. */
    static Intent started(Class<?> cls) {
        // getNextStartedActivity removes each intent it returns from the queue. An intent skipped
        // here is gone for later calls, including implicit intents that have no component.
        ShadowApplication shadow = Shadows.shadowOf(app());
        // The loop ends when the queue is empty, and the method then returns null.
        for (Intent i; (i = shadow.getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Calls started() again after each run(100), for up to 100 rounds, so a launch that follows
     * async work can still be found. Every failed round drains the queue, so launches of other
     * classes made during the wait are lost.
     */
    static Intent waitStarted(Class<?> cls) throws InterruptedException {
        Intent found = null;
        for (int i = 0; i < 100 && (found = started(cls)) == null; i++) {
            run(100);
        }
        assertNotNull(cls.getSimpleName() + " was not started", found);
        return found;
    }

    /** Runs Splash with the given intent and opens the screen that it hands on to. */
    static MainActivity startMain(Intent splashIntent) throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class, splashIntent).setup().get();
        // Splash's hand-off is only recorded as an intent. MainActivity is then built from that
        // intent so it gets the same extras, such as urlType.
        Intent next = waitStarted(MainActivity.class);
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Two seconds of looper time let start-up requests finish and dialogs appear before the
        // test inspects the screen.
        run(2000);
        return main;
    }

    static MainActivity startMain() throws Exception {
        // The launcher intent, as a tap on the app icon sends it.
        return startMain(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), Splash.class));
    }

    /**
     * The request goes under "initRequest", the same extra the tests read back from intents they
     * find with started.
     */
    static Intent screen(Class<?> cls, ActivityRequestContext request) {
        return new Intent(app(), cls).putExtra("initRequest", request);
    }

    @Test
    public void deepLinkThroughSplashOpensItsWebPage() throws Exception {
        String page = "https://h5.stockapp.example/activity/spring";
        // The page URL is encoded into one path segment after the host 7. The test expects Splash
        // to pass 7 on as the urlType extra, and MainActivity to open WebActivity with the decoded
        // page.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("stockapp://7/" + Uri.encode(page))).setClass(app(), Splash.class);
        Splash splash = Robolectric.buildActivity(Splash.class, link).setup().get();
        Intent next = waitStarted(MainActivity.class);
        assertEquals("7", next.getStringExtra("urlType"));
        Robolectric.buildActivity(MainActivity.class, next).setup();
        run(1000);
        // If WebActivity was not started, started returns null and this line fails the test.
        ActivityRequestContext web = (ActivityRequestContext) started(WebActivity.class).getSerializableExtra("initRequest");
        assertEquals(page, web.getUrl());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bottomBarSwitchesTheFiveTabs() throws Exception {
        MainActivity main = startMain();
        ViewGroup bar = main.findViewById(R.id.bottomLayout);
        ViewPager pager = main.findViewById(R.id.groupLayout);
        assertEquals(5, bar.getChildCount());
        // Walking from the last tab down to the first means each click moves to a different tab
        // than the click before it. Child i of the bar must match pager item i, the current index
        // and fragment i of the manager.
        for (int i = 4; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            run(300);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(i, main.getCurrentIndex());
            Fragment tab = main.getSupportFragmentManager().getFragments().get(i);
            // The selected tab's fragment must be resumed and must have a view, not just be
            // attached.
            assertTrue(tab.isResumed());
            assertNotNull(tab.getView());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        MainActivity main = startMain();
        // The first back press must keep the activity and show the exit toast. The second press,
        // made at once, finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** A broker picked on the broker choice (as a page's trade link opens it) brings the user to the Trade tab once; a tab he picks after that stays. */
    @Test
    public void aPickedBrokerLeadsToTheTradeTabOnce() throws Exception {
        // trade tabs of earlier tests in this JVM stay on the default event bus and would take the sticky pick: a fresh bus, as a fresh app has
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        // EventBus.getDefault() builds a new instance when defaultInstance is null. Nulling the
        // static field by reflection gives this test its own bus.
        bus.setAccessible(true);
        bus.set(null, null);
        Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), Splash.class)).setup();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, waitStarted(MainActivity.class)).setup();
        MainActivity main = controller.get();
        // MainActivity is paused before the broker choice is built, as when that screen opens on
        // top of it.
        controller.pause(); // the broker choice opens on top
        ActivityRequestContext choice = new ActivityRequestContext(-1);
        choice.setType(1);
        com.talrevel.stock.BrokerSelectActivity select = Robolectric.buildActivity(com.talrevel.stock.BrokerSelectActivity.class,
                new Intent(app(), com.talrevel.stock.BrokerSelectActivity.class).putExtra("initRequest", choice)).setup().get();
        android.widget.ListView brokers = ((com.talrevel.stock.ui.component.PullToRefreshListView) select.findViewById(R.id.dataListView)).getRefreshableView();
        // A child past the header views means the broker list has loaded from the backend.
        assertTrue(waitFor(() -> brokers.getChildCount() > brokers.getHeaderViewsCount()));
        View row = brokers.getChildAt(brokers.getHeaderViewsCount());
        // Clicking the first real row is the pick. It must finish the choice screen and leave a
        // sticky BrokerSelectEvent on the bus, which the finally block clears.
        brokers.performItemClick(row, brokers.getPositionForView(row), 0);
        assertTrue(select.isFinishing());
        try {
            // On resume, MainActivity acts on the pick and moves to INDEX_TRADE.
            controller.resume();
            run(300);
            assertEquals(MainActivity.INDEX_TRADE, main.getCurrentIndex());
            ((ViewGroup) main.findViewById(R.id.bottomLayout)).getChildAt(1).performClick();
            run(300);
            // A second return must not apply the same pick again, so tab 1, picked by hand, stays
            // current. This is the "once" in the test's name.
            controller.pause().resume(); // back from another screen
            run(300);
            assertEquals(1, main.getCurrentIndex());
        } finally {
            // This runs even when an assertion above fails, so the sticky pick never reaches later
            // tests.
            org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(broker.trade.BrokerSelectEvent.class); // leave no pick to later tests
        }
    }

    /** The Mine tab's header (the list's header view); the tab must have been shown. */
    static View mineHeader(MainActivity main) {
        Fragment mine = null;
        // The last MyTabFragment in the manager's list is kept. Its view exists only after the
        // Mine tab has been shown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.talrevel.stock.activity.main.fragment.MyTabFragment) mine = f;
        }
        RecyclerView list = mine.getView().findViewById(R.id.dataListView);
        // The header is the adapter's header view, not a row of the list.
        return ((LRecyclerViewAdapter) list.getAdapter()).getHeaderView();
    }

    @Test
    public void networkLossShowsTheBarThatOpensTheNoNetworkScreen() throws Exception {
        MainActivity main = startMain();
        ((ViewGroup) main.findViewById(R.id.bottomLayout)).getChildAt(4).performClick();
        run(300);
        // The bar lives in the Mine header, so the Mine tab (child 4) is clicked first to create
        // it.
        View bar = mineHeader(main).findViewById(R.id.network_unavailable_bar);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back after the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the connectivity broadcast makes the app's receivers see the
        // device as offline.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        run(300);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        // A click on the bar must start NetworkUnAvailableActivity.
        assertNotNull(started(NetworkUnAvailableActivity.class));

        // Putting the network back and broadcasting again must hide the bar with GONE, not just
        // INVISIBLE.
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        app().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        run(300);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void mineTabShowsTheGuestTipThenTheSignedInUser() throws Exception {
        // Earlier test classes can leave a session behind, so the test starts as a guest.
        com.talrevel.stock.data.manager.UserSession.logout(app());
        Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), Splash.class)).setup();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, waitStarted(MainActivity.class)).setup();
        MainActivity main = controller.get();
        ((ViewGroup) main.findViewById(R.id.bottomLayout)).getChildAt(4).performClick();
        run(300);
        View header = mineHeader(main);
        TextView slogan = header.findViewById(R.id.slogan);
        TextView name = header.findViewById(R.id.userName);
        // The failure message is the slogan's current text, which shows what the tab rendered
        // instead.
        assertTrue(slogan.getText().toString(), waitFor(() -> "点击登录，享受更多服务".equals(slogan.getText().toString())));

        LoginJobsTest.logIn();
        // Logging in does not by itself refresh the tab. The pause and resume stand in for coming
        // back from the login screen, and the tab reloads the user then.
        controller.pause().resume(); // back from the login screen
        assertTrue(name.getText().toString(), waitFor(() -> "示例用户".equals(name.getText().toString())));
        // A signed-in user's slogan replaces the guest tip.
        assertEquals("价值投资，长期持有。", slogan.getText().toString());
    }

    /** A guest's Mine tab first shows its saved page (the last 405 answer), which for a guest carries no user block: the guest tip shows, then the tab's rows. */
    @Test
    public void mineTabShowsTheGuestTipFromASavedPageWithoutAUser() throws Exception {
        com.talrevel.stock.data.manager.UserSession.logout(app());
        Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), Splash.class)).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, waitStarted(MainActivity.class)).setup().get();
        // The cached page is saved under 405 and "MyTabFragment" before the tab is shown, so the
        // tab's first render reads it. Its JSON has an empty menu and only the guest tip.
        com.talrevel.stock.db.greendao.base.DaoUtil.getMyTabActivityInstance(main).saveMyTabCache(405, "MyTabFragment",
                "{\"result\":1,\"code\":0,\"title\":\"我的\",\"menu\":[],\"staticString\":{\"notLoginTip\":\"点击登录，享受更多服务\"}}");
        ((ViewGroup) main.findViewById(R.id.bottomLayout)).getChildAt(4).performClick();
        run(300);
        TextView slogan = mineHeader(main).findViewById(R.id.slogan);
        assertEquals("点击登录，享受更多服务", slogan.getText().toString());
        // The header's parent is the tab's RecyclerView, reached here without going through the
        // fragment.
        RecyclerView list = (RecyclerView) mineHeader(main).getParent();
        LRecyclerViewAdapter rows = (LRecyclerViewAdapter) list.getAdapter();
        // More items than the headers plus two means the menu rows from the server's answer
        // arrived after the cached page.
        assertTrue(waitFor(() -> rows.getItemCount() > rows.getHeaderViewsCount() + 2)); // 我的订单, 我的服务, 设置 ...
    }

    @Test
    public void mineTabMenuRowOpensItsScreen() throws Exception {
        MainActivity main = startMain();
        ((ViewGroup) main.findViewById(R.id.bottomLayout)).getChildAt(4).performClick();
        run(300);
        RecyclerView list = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The list comes from the last MyTabFragment the manager holds, the same way
            // mineHeader finds it.
            if (f instanceof com.talrevel.stock.activity.main.fragment.MyTabFragment) list = f.getView().findViewById(R.id.dataListView);
        }
        RecyclerView rows = list;
        LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) rows.getAdapter();
        int first = adapter.getHeaderViewsCount(); // the refresh header and the page's header come first
        int settings = first + 2; // 我的订单, 我的服务, 设置: the row's type (9) opens the settings
        // Waits until the adapter holds the settings row.
        assertTrue(waitFor(() -> adapter.getItemCount() > settings));
        // findViewHolderForAdapterPosition returns null for a position that is not bound.
        // Scrolling there and running the looper makes sure the row is laid out.
        rows.scrollToPosition(settings);
        run(300);
        while (Shadows.shadowOf(app()).getNextStartedActivity() != null) ;
        // The launch queue was emptied just before this click, so started() can only find the
        // launch the click made.
        rows.findViewHolderForAdapterPosition(settings).itemView.performClick();
        assertNotNull(started(com.talrevel.stock.SettingsActivity.class));
    }

    @Test
    public void homeTabOpensAHotFundsThemeTheLeadingSectorsAndRanksByType() throws Exception {
        MainActivity main = startMain();
        Fragment home = null;
        // The home tab is found by its type, since the order of tabs in the manager's list is not
        // relied on here.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.talrevel.stock.fragment.FundShowHomeFragment) home = f;
        }
        RecyclerView list = home.getView().findViewById(R.id.dataListView);
        LRecyclerViewAdapter rows = (LRecyclerViewAdapter) list.getAdapter();
        View header = rows.getHeaderView();
        ViewGroup hot = header.findViewById(R.id.list_hot_container);
        // Rows in the hot container mean the home page data has loaded.
        assertTrue(waitFor(() -> hot.getChildCount() > 0));
        header.findViewById(R.id.rg_fund_type).findViewById(2).performClick(); // the type tab 混合型 ranks its one fund
        // The inner adapter counts only data rows, without headers, so exactly one fund is ranked
        // under this type.
        assertTrue(waitFor(() -> rows.getInnerAdapter().getItemCount() == 1));

        hot.getChildAt(0).performClick(); // 示例科技股票A, of the theme 新能源
        // The theme screen is built from the intent the click started, so it gets the theme from
        // that request.
        FundSpecialTopicActivity theme = Robolectric.buildActivity(FundSpecialTopicActivity.class, waitStarted(FundSpecialTopicActivity.class)).setup().get();
        assertTrue(waitFor(() -> theme.findViewById(R.id.tv_header_title) != null
                && "新能源".equals(((TextView) theme.findViewById(R.id.tv_header_title)).getText().toString())));
        // no_found_container stays GONE when the theme has funds to show.
        assertEquals(View.GONE, theme.findViewById(R.id.no_found_container).getVisibility());

        header.findViewById(R.id.risedownMoreLayout).performClick();
        // The "more" link of the sector block must open the sector list, which loads three
        // sectors.
        FundRiseDownListActivity sectors = Robolectric.buildActivity(FundRiseDownListActivity.class, waitStarted(FundRiseDownListActivity.class)).setup().get();
        RecyclerView sectorList = sectors.findViewById(R.id.dataListView);
        assertTrue(waitFor(() -> ((LRecyclerViewAdapter) sectorList.getAdapter()).getInnerAdapter().getItemCount() == 3));

    }

    static ConsentDialog consent(MainActivity main) throws InterruptedException {
        // The result of waitFor is ignored here. The assertion below fails with its own message if
        // the dialog never appears.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ConsentDialog);
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue("no consent dialog", f instanceof ConsentDialog);
        return (ConsentDialog) f;
    }

    @Test
    public void consentOnFirstStartRunsTheGatedStartupWork() throws Exception {
        MainActivity main = startMain();
        ConsentDialog dialog = consent(main);
        // While the dialog is open, the device id has not been read: that start-up work waits for
        // consent.
        assertNull(DeviceInfo.deviceId);
        dialog.getView().findViewById(R.id.continueBtn).performClick();
        run(1000);
        // Consent is saved as "1" under PRIVATE_AGREEMENT_ID, which is what later starts check.
        assertEquals("1", SharedPreferencesManager.getString2(main, "PRIVATE_AGREEMENT_ID"));
        assertFalse(dialog.isAdded());
        // After consent, the gated start-up work has filled in the device id.
        assertFalse(DeviceInfo.deviceId == null || DeviceInfo.deviceId.isEmpty());
        // the server's release is the installed one: no update prompt
        assertNull(started(UpdateSoftDialogActivity.class));

        // the next start asks no more
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
        run(1500);
        // With consent saved, a new MainActivity adds no "dialog" fragment.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void refusingConsentOffersBrowseOnlyWhichKeepsTheDeviceIdsUnread() throws Exception {
        MainActivity main = startMain();
        // Refusing does not close the app. It opens a second dialog, which is the latest shown
        // dialog.
        consent(main).getView().findViewById(R.id.quiteBtn).performClick();
        run(300);
        Dialog second = ShadowDialog.getLatestDialog();
        // The left button of the second dialog picks browse-only mode.
        second.findViewById(R.id.btn_left).performClick();
        run(1000);
        // Browse-only saves APP_READ_ONLY and no agreement id.
        assertTrue(SharedPreferencesManager.getBoolean2(main, "APP_READ_ONLY"));
        assertNull(SharedPreferencesManager.getString2(main, "PRIVATE_AGREEMENT_ID"));
        // Even a direct call to initAppInfo leaves the device id null in browse-only mode.
        DeviceInfo.initAppInfo(main);
        assertNull(DeviceInfo.deviceId);

        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
        run(1500);
        // Browse-only mode is also remembered, so the next start shows no consent dialog.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void olderInstalledVersionGetsTheUpdateDialogWhichStartsTheDownload() throws Exception {
        // The installed version name is set to 0.9, below the 1.0 the dialog reports as the
        // latest.
        Shadows.shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "0.9";
        // Consent is saved in advance, so no consent dialog holds back the update check.
        SharedPreferencesManager.putString(app(), "PRIVATE_AGREEMENT_ID", "1");
        // Both storage permissions are granted, so the download needs no permission prompt.
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startMain();
        Intent update = waitStarted(UpdateSoftDialogActivity.class);
        UpdateSoftDialogActivity dialog = Robolectric.buildActivity(UpdateSoftDialogActivity.class, update).setup().get();
        String version = ((TextView) dialog.findViewById(R.id.tv_first_version)).getText().toString();
        // The version text must name both the installed version and the latest version.
        assertTrue(version, version.contains("当前版本0.9") && version.contains("最新版本1.0"));
        assertEquals("行情刷新更快，修复已知问题。", ((TextView) dialog.findViewById(R.id.tv_first_content)).getText().toString());

        // AndPermission re-checks the grant on an AsyncTask: run it at once
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dialog.findViewById(R.id.btnFirstUpdate).performClick();
        ShadowApplication shadow = Shadows.shadowOf(app());
        // Started services are drained the same way started() drains activities, looking for
        // UpdateSoftService.
        boolean downloading = waitFor(() -> {
            for (Intent i; (i = shadow.getNextStartedService()) != null; ) {
                if (UpdateSoftService.class.getName().equals(i.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(downloading);
        // UpdateSoftService.downloadUrl is static and was set by the click. It must point to an
        // .apk file.
        assertTrue(UpdateSoftService.downloadUrl, UpdateSoftService.downloadUrl.endsWith(".apk"));
    }

    @Test
    public void webPageLoadsItsUrlAndItsJsBridgeOpensNativeScreens() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(-1);
        request.setUrl("https://h5.stockapp.example/about");
        request.setType(1);
        request.setTitle("关于");
        // The web screen gets its URL, type and title through the initRequest extra.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, screen(WebActivity.class, request)).setup().get();
        run(500);
        WebView view = web.findViewById(R.id.webView);
        String loaded = Shadows.shadowOf(view).getLastLoadedUrl();
        // startsWith, because the screen may add to the URL before loading it.
        assertTrue(loaded, loaded.startsWith("https://h5.stockapp.example/about"));

        // startNewWebView does not navigate this WebView. It starts another WebActivity with the
        // new URL.
        web.startNewWebView("https://h5.stockapp.example/next");
        assertEquals("https://h5.stockapp.example/next",
                ((ActivityRequestContext) started(WebActivity.class).getSerializableExtra("initRequest")).getUrl());
        // toQuoteNew opens the stock detail screen with the given code and finishes the web
        // screen.
        web.toQuoteNew("000001", "平安银行", "0", "SZ", "");
        ActivityRequestContext stock = (ActivityRequestContext) started(StockDetailActivity.class).getSerializableExtra("initRequest");
        assertEquals("000001", stock.getInnerCode());
        assertTrue(web.isFinishing());
    }

    /** The signed-in user's web screens, with and without page acceleration, hand the token to their own pages; a page on another host that they link to gets none. */
    @Test
    public void aLinkedPageOnAnotherHostGetsNoUserToken() throws Exception {
        LoginJobsTest.logIn();
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(-1);
        request.setUrl("https://h5.stockapp.example/about");
        // The same checks run on both web screens, with and without page acceleration.
        for (Class<? extends android.app.Activity> type : java.util.List.of(WebActivity.class, WebActivityWithoutVas.class)) {
            android.app.Activity web = Robolectric.buildActivity(type, screen(type, request)).setup().get();
            run(300);
            // getUserToken is looked up by reflection on each class, so one loop body covers both
            // types.
            java.lang.reflect.Method token = type.getMethod("getUserToken");
            assertEquals(com.talrevel.stock.data.manager.UserSession.getUserToken(), token.invoke(web));
            ((WebView) web.findViewById(R.id.webView)).loadUrl("https://www.other.example/"); // a link the page follows
            run(300);
            // After the WebView loads a page on another host, the token is the empty string.
            assertEquals(type.getName(), "", token.invoke(web));
        }
    }

    @Test
    public void imageViewerNoNetworkAndGuideScreens() throws Exception {
        Intent images = new Intent(app(), ImagePagerActivity.class)
                .putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, new String[]{"https://images.example/1.png",
                        "https://images.example/2.png", "https://images.example/3.png"})
                .putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, 1);
        // EXTRA_IMAGE_INDEX 1 is zero-based, so the indicator shows 2/3. Moving the pager to item
        // 2 shows 3/3.
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, images).setup().get();
        TextView indicator = viewer.findViewById(R.id.indicator);
        assertEquals("2/3", indicator.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());

        NetworkUnAvailableActivity offline = Robolectric.buildActivity(NetworkUnAvailableActivity.class,
                screen(NetworkUnAvailableActivity.class, new ActivityRequestContext())).setup().get();
        offline.findViewById(R.id.to_settings_btn).performClick();
        // The settings button fires the plain Settings.ACTION_SETTINGS intent. It has no
        // component, so it is read from the queue directly.
        assertEquals(Settings.ACTION_SETTINGS, Shadows.shadowOf(app()).getNextStartedActivity().getAction());

        NewbieGuideActivity guide = Robolectric.buildActivity(NewbieGuideActivity.class).setup().get();
        guide.findViewById(R.id.goAppBtn).performClick();
        // The guide's button starts MainActivity and finishes the guide.
        assertNotNull(started(MainActivity.class));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void virtualTradingGuideOpensTheSimulatedHkAccountOnlyWhenSignedIn() throws Exception {
        com.talrevel.stock.data.manager.UserSession.logout(app()); // a guest, whatever an earlier class left
        VirtualGuideActivity guide = Robolectric.buildActivity(VirtualGuideActivity.class).setup().get();
        guide.findViewById(R.id.guideText).performClick();
        run(500);
        // A guest's click must not start HKTradeActivity.
        assertNull(started(HKTradeActivity.class));

        LoginJobsTest.logIn();
        // A new guide is built after login, so it reads the signed-in session when it is created.
        guide = Robolectric.buildActivity(VirtualGuideActivity.class).setup().get();
        guide.findViewById(R.id.guideText).performClick();
        waitStarted(HKTradeActivity.class);
        // A signed-in click sets the static virtual HK account id, which must start with "H",
        // before the trade screen opens.
        assertTrue(ForeignTradeManager.virtualHkAccountId, ForeignTradeManager.virtualHkAccountId.startsWith("H"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void pushNotificationsOpenTheirScreens() throws Exception {
        startMain();
        cn.jpush.android.api.NotificationMessage jpush = new cn.jpush.android.api.NotificationMessage();
        // The push's extras JSON carries the fund code. Opening the notification must start the
        // fund details screen with that code.
        jpush.notificationExtras = "{\"type\":\"501\",\"fundCode\":\"110011\",\"fundName\":\"成长混合\"}";
        new JPushReceiver().onNotifyMessageOpened(app(), jpush);
        ActivityRequestContext fund = (ActivityRequestContext) waitStarted(FundDetailsNewActivity.class).getSerializableExtra("initRequest");
        assertEquals("110011", fund.getStockCode());

        NotificationMessage local = new NotificationMessage();
        local.setType("1");
        local.setStock("SZ_000001_平安银行_000001");
        // A local notification carries its stock as one underscore-joined field. A click must open
        // stock detail with the code 000001.
        new NotificationClickReceiver().onReceive(app(), new Intent().putExtra("notificationMessage", local));
        ActivityRequestContext stock = (ActivityRequestContext) waitStarted(StockDetailActivity.class).getSerializableExtra("initRequest");
        assertEquals("000001", stock.getInnerCode());
    }
}
