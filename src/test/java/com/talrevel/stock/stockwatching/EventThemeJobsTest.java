/*
 * Drives the event-theme, event-detail, market-emotion and stock-move screens under Robolectric,
 * against a backend started before and stopped after each test. Each screen is opened with an
 * ActivityRequestContext through QuoteScreens.open. The tests then poll with QuoteScreens.waitFor
 * until the asynchronous replies have filled the views. Assertions read either the screen's
 * visible text, joined with "|" from QuoteScreens.of, or the adapter data behind its RecyclerView.
 * The rotation test instead keeps an ActivityController, because only the controller can recreate
 * the activity.
 */
package com.talrevel.stock.stockwatching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.kotlinData.EventDetailsData;
import com.talrevel.stock.quotes.QuoteScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Event themes (EventThemeActivity): a theme with its stocks, re-sorted by their change; the market emotion page. */
@RunWith(RobolectricTestRunner.class)
public class EventThemeJobsTest {

    @Before
    public void up() throws Exception {
        server.Backend.start();
    }

    @After
    public void down() {
        // JUnit runs @After even when a test throws, so a failing test still stops the backend
        // before the next one starts it.
        server.Backend.stop();
    }

    @SuppressWarnings("unchecked")
    static List<EventDetailsData.EventStock> stocks(EventThemeActivity theme) {
        RecyclerView list = theme.findViewById(R.id.themeRecyclerView);
        // The cast assumes the theme screen installed a BaseQuickAdapter; if no adapter is set
        // yet, getAdapter gives null and getData throws.
        return ((BaseQuickAdapter<EventDetailsData.EventStock, ?>) list.getAdapter()).getData();
    }

    @Test
    public void themeShowsItsStocksAndReSortsThem() throws Exception {
        // AppNavigator's theme link (rankingIndex 4): the theme id under setId
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("9001");
        EventThemeActivity theme = QuoteScreens.open(EventThemeActivity.class, request);
        // The data holds two rows for this theme; anything else within 5000 ms fails here, before
        // the order checks.
        assertTrue(QuoteScreens.waitFor(5000, () -> stocks(theme).size() == 2));
        assertEquals("新能源车销量创新高", ((TextView) theme.findViewById(R.id.blockTitle)).getText().toString());
        // Checks that the name is also rendered on screen, not only present in the adapter's list.
        assertTrue(String.join("|", QuoteScreens.of(theme)).contains("宁德时代"));
        // biggest rise first; the rise/fall tag asks for the other order
        String first = stocks(theme).get(0).getStockname();
        assertEquals("宁德时代", first);
        theme.findViewById(R.id.updownRateTag).performClick();
        // The first name was captured before the click, so this waits for the re-sort to change
        // the head of the list rather than sleeping a fixed time.
        assertTrue(QuoteScreens.waitFor(5000, () -> !first.equals(stocks(theme).get(0).getStockname())));
        assertEquals("平安银行", stocks(theme).get(0).getStockname());
    }

    @Test
    public void eventDetailShowsItsTopicStocksAndHistory() throws Exception {
        // ConceptEventStockAdapter's row tap: the event id under setId
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("9001");
        EventWindDetailsActivity event = QuoteScreens.open(EventWindDetailsActivity.class, request);
        assertTrue(QuoteScreens.waitFor(5000, () -> String.join("|", QuoteScreens.of(event)).contains("动力电池龙头")));
        // A single snapshot taken after the wait, so every check on the next line reads the same
        // text; as the assertion message, it prints everything shown when a check fails.
        String shown = String.join("|", QuoteScreens.of(event));
        assertTrue(shown, shown.contains("相关板块|银行|电池") && shown.contains("宁德时代") && shown.contains("(1条)"));
    }

    @Test
    public void eventDetailOfAnEventThatIsGoneIgnoresAHeaderTap() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("9999");   // no such event: its details are refused, with no data
        // as the app's start (StartupTask) sets the screen's metrics; without them the screen hands back to Splash
        com.talrevel.stock.data.manager.DeviceInfo.initAppInfo(RuntimeEnvironment.getApplication());
        EventWindDetailsActivity event = QuoteScreens.open(EventWindDetailsActivity.class, request);
        // a pull ends only once a details answer has been handled
        SmartRefreshLayout refresh = event.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // A state of None means the pull has ended, and so the refused reply has been handled
        // before the header tap.
        assertTrue(QuoteScreens.waitFor(5000, () -> refresh.getState() == RefreshState.None));
        event.findViewById(R.id.headerView).performClick();
        // Null means the tap started no activity.
        assertNull(shadowOf(event).getNextStartedActivity());
    }

    @Test
    public void marketEmotionCountsTheRisingFlatAndFallingAShares() throws Exception {
        // StockWatchingFragment opens the page with no extras (requests 551 and 646)
        EmotionUpdownActivity emotion = QuoteScreens.open(EmotionUpdownActivity.class, null);
        TextView up = emotion.findViewById(R.id.upNum), flat = emotion.findViewById(R.id.noFloatNum), down = emotion.findViewById(R.id.downNum);
        // The "家" suffix on the falling count shows the replies have been rendered; the counts are
        // read only after that.
        assertTrue(QuoteScreens.waitFor(5000, () -> down.getText().toString().endsWith("家")));
        String shown = String.join("|", QuoteScreens.of(emotion));
        // The three counts must follow their labels in this order: rising, flat, falling.
        assertTrue(shown, shown.contains("上涨|平盘|下跌|" + up.getText() + "|" + flat.getText() + "|" + down.getText()));
        // the data set's five A-shares, each counted once
        int total = 0;
        for (TextView count : new TextView[]{up, flat, down}) {
            // Strips the suffix before parsing, so "3家", "0家" and "2家" sum to 5; any other text
            // makes parseInt throw.
            total += Integer.parseInt(count.getText().toString().replace("家", ""));
        }
        assertEquals(5, total);
    }

    @Test
    public void stockMovesListTheStocksAtANewHigh() throws Exception {
        // StockMoveAdapter's 详情: the list's type (0 创新高)
        ActivityRequestContext request = new ActivityRequestContext();
        request.setType(0);
        StockMoveDetailsActivity moves = QuoteScreens.open(StockMoveDetailsActivity.class, request);
        assertTrue(QuoteScreens.waitFor(5000, () -> String.join("|", QuoteScreens.of(moves)).contains("宁德时代")));
        String shown = String.join("|", QuoteScreens.of(moves));
        // 贵州茅台 is in the data set but must be absent here, so the list holds only stocks of type
        // 0.
        assertTrue(shown, shown.contains("创60日新高") && !shown.contains("贵州茅台"));
    }

    /** The DK login dialog (StockMoveSettings.handleDingAction) keeps its title when a rotation recreates it. */
    @Test
    public void dkLoginDialogKeepsItsTitleAfterARotation() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setType(0);
        // The intent is built by hand under the same "initRequest" key so that the controller,
        // which recreate needs, owns the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockMoveDetailsActivity.class).putExtra("initRequest", request);
        ActivityController<StockMoveDetailsActivity> moves = Robolectric.buildActivity(StockMoveDetailsActivity.class, intent).setup();
        // The lock status is set before handleDingAction, which the test then expects to show a
        // dialog tagged "dialog".
        StockMoveSettings.Companion.setLockStatus(StockMoveSettings.Companion.getTypeOneCode());
        StockMoveSettings.Companion.handleDingAction(moves.get(), "DK趋势", "登录后免费领取", StockMoveSettings.Companion.getCodeTwentySeven());
        // Runs the work posted to the main looper, so the dialog fragment is added before the
        // activity is recreated.
        shadowOf(Looper.getMainLooper()).idle();
        moves.recreate();
        // Idling again lets the recreated activity restore and attach that fragment before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DKLoginDialogFragment dialog = (DKLoginDialogFragment) moves.get().getSupportFragmentManager().findFragmentByTag("dialog");
        // requireDialog throws if the restored fragment has no dialog, so a lost dialog fails
        // here, not on a null.
        assertEquals("DK趋势", ((TextView) dialog.requireDialog().findViewById(R.id.dialogTitle)).getText().toString());
    }
}
