/*
 * Checks the news and discover screens against the data served by server.Backend, mostly by
 * opening a screen with an ActivityRequestContext set up as its caller would, then waiting with
 * LoginJobsTest.waitFor until a list holds the expected row count or text. Three tests pull to
 * refresh with the network switched off and require the refresh state to return to None, using
 * settle() to run the main looper while the replies arrive. Some tests bind adapters and item
 * providers by hand with entity objects built in the test instead of loading data. Tests that need
 * a user call logIn() themselves; down() always logs out and stops the backend.
 */
package com.talrevel.stock;

import static com.talrevel.stock.AccountJobsTest.open;
import static com.talrevel.stock.LoginJobsTest.logIn;
import static com.talrevel.stock.LoginJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.activity.main.fragment.FindNewFragment;
import com.talrevel.stock.data.entity.FindDynamicResponse;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.entity.kotlinData.TeacherData;
import com.talrevel.stock.find.TeachersActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

/** News and discover jobs: the discover tab, a stock's news, notices, new stocks, the US IPO calendar, teachers. */
@RunWith(RobolectricTestRunner.class)
public class NewsFindJobsTest {

    /**
     * Only the backend is started here; the tests that need a user log in themselves.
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

    /** Lets a request that adds nothing come back (about a second). */
    private static void settle() throws InterruptedException {
        // Each of the 8 rounds sleeps 50 ms of real time and then runs 100 ms of main-looper time,
        // so replies posted back to the main thread are run: 400 ms of real waiting and 800 ms of
        // looper time in all.
        for (int i = 0; i < 8; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private static int count(RecyclerView list) {
        // Gives -1 while no adapter is set, so a wait for a positive count cannot pass before the
        // list is bound.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void discoverTabShowsTheArticlesOfTheFindPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 2 selects the discover tab, which adds the FindNewFragment.
        main.setMenuIndex(2);
        FindNewFragment find = null;
        // Keeps the last FindNewFragment found; if there is none, find stays null and getView()
        // throws, failing the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindNewFragment) {
                find = (FindNewFragment) f;
            }
        }
        RecyclerView articles = find.getView().findViewById(R.id.articleRecyclerView);
        assertTrue(waitFor(() -> count(articles) == 6));
    }

    @Test
    public void anOfflinePullOnTheDiscoverTabEndsTheRefresh() throws Exception {
        Robolectric.buildActivity(Splash.class).setup(); // the app's start, which MainActivity needs
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setMenuIndex(2);
        FindNewFragment find = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindNewFragment) {
                find = (FindNewFragment) f;
            }
        }
        RecyclerView articles = find.getView().findViewById(R.id.articleRecyclerView);
        assertTrue(waitFor(() -> count(articles) == 6));
        // The current network info is kept so it can be put back; setting it to null makes the app
        // see no network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SmartRefreshLayout refresh = find.getView().findViewById(R.id.refreshLayout);
        // autoRefresh() starts a pull; after settle() the state must be back to None, so the
        // offline path ended the refresh instead of leaving it running.
        refresh.autoRefresh();
        settle();
        // The network is restored before the assert, so a failing assert does not leave the next
        // test offline.
        shadowOf(cm).setActiveNetworkInfo(online);
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void stockNewsListsTheStocksNewsAndOpensAnArticle() throws Exception {
        // as AppNavigator.openNews(33, innerCode, 0, title, true) opens it
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(33);
        request.setInnerCode("1001");
        request.setCurPage(0);
        request.setMainTitleName("贵州茅台");
        NewsActivity news = open(NewsActivity.class, request);
        ListView list = AccountJobsTest.listOf(news);
        // The stock's news list is expected to hold one row.
        assertTrue(waitFor(() -> AccountJobsTest.rows(list) == 1));

        // Clicking row 0 only records the started intent; its target class is checked without
        // launching it.
        news.itemClick(0);
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), next.getComponent().getClassName());
    }

    /** As NewsActivity opens 公告 (request 72): only the stock's own notices, and as NewStockFragment opens a new stock's details. */
    @Test
    public void stockNoticesAndNewStockDetailShowTheChosenStock() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(72);
        request.setInnerCode("1001");
        request.setCurPage(1);
        request.setMainTitleName("公告");
        NewsActivity news = open(NewsActivity.class, request);
        assertTrue(waitFor(() -> SimTradeJobsTest.shows(news, "贵州茅台：2025年半年度利润分配实施公告")));
        // Exactly one row, so notices of other stocks are left out.
        assertEquals(1, AccountJobsTest.rows(AccountJobsTest.listOf(news)));

        // The new-stock detail is opened by name and inner code only; its issuing price must show
        // 28.50 once loaded.
        ActivityRequestContext ipo = new ActivityRequestContext();
        ipo.setMainTitleName("示例科技");
        ipo.setInnerCode("787901");
        NewStockCalendarDetails detail = open(NewStockCalendarDetails.class, ipo);
        android.widget.TextView price = detail.findViewById(R.id.issuingprice);
        assertTrue(waitFor(() -> "28.50".equals(price.getText().toString())));
    }

    /** As BulletinHomeFragment opens 大事提醒 of a stock, and as AppNavigator opens a user's page (request 50). */
    @Test
    public void keyEventsAndAPersonPageShowTheirData() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setInnerCode("1001");
        // Only the inner code is set; the screen must list the stock's 股东大会 event.
        BulletinKeyListActivity events = open(BulletinKeyListActivity.class, request);
        assertTrue(waitFor(() -> SimTradeJobsTest.shows(events, "股东大会")));

        ActivityRequestContext person = new ActivityRequestContext();
        person.setRequestID(50);
        person.setUserId("200001");
        person.setUserName("牛人甲");
        com.talrevel.stock.find.PersonPageActivity page = open(com.talrevel.stock.find.PersonPageActivity.class, person);
        assertTrue(waitFor(() -> SimTradeJobsTest.shows(page, "趋势交易，十年实盘")));
    }

    /** A pull on a user's page (request 50) without a network ends the refresh. */
    @Test
    public void anOfflinePullOnAPersonPageEndsTheRefresh() throws Exception {
        ActivityRequestContext person = new ActivityRequestContext();
        person.setRequestID(50);
        person.setUserId("200001");
        person.setUserName("牛人甲");
        com.talrevel.stock.find.PersonPageActivity page = open(com.talrevel.stock.find.PersonPageActivity.class, person);
        assertTrue(waitFor(() -> SimTradeJobsTest.shows(page, "趋势交易，十年实盘")));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // Same offline pull as on the discover tab, here on the user's page after its data has
        // loaded.
        settle();
        shadowOf(cm).setActiveNetworkInfo(online);
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void stockAlertNoticesAreGroupedUnderTheirDay() throws Exception {
        // Logs in within the test, since up() does not.
        logIn();
        // as MessageCenterActivity opens channel 11
        ActivityRequestContext request = new ActivityRequestContext();
        request.setTitle("股价提醒");
        request.setRelationId("11");
        request.setType(3);
        StockNoticeActivity notices = open(StockNoticeActivity.class, request);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // two notices of 06-12 and one of 06-11: two day headers and three rows
        assertTrue(waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 5));
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Positions: 0 is the 06-12 header, 1 and 2 its notices, 3 the 06-11 header, 4 its notice.
        assertTrue(((SectionEntity<?>) rows.get(0)).isHeader);
        assertTrue(((SectionEntity<?>) rows.get(3)).isHeader);
    }

    @Test
    public void newStockCalendarShowsEachStageUnderItsTitle() throws Exception {
        NewStockActivity screen = open(NewStockActivity.class, new ActivityRequestContext());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Four rows; only the first row of a stage carries its title (今日申购) and the next row has
        // an empty title.
        assertTrue(waitFor(() -> count(list) == 4));
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals("今日申购", ((com.talrevel.stock.data.entity.NewStockCalendar) rows.get(0)).getFirstTitle());
        assertEquals("", ((com.talrevel.stock.data.entity.NewStockCalendar) rows.get(1)).getFirstTitle());
    }

    @Test
    public void usIpoCalendarListsTheComingListings() throws Exception {
        USStockCalendarListActivity screen = open(USStockCalendarListActivity.class, new ActivityRequestContext());
        android.view.View empty = screen.findViewById(R.id.emptyDataLayout);
        RecyclerView list = screen.findViewById(R.id.dataListView);
        // Both must hold at once: the empty-data layout is hidden and at least two listings are
        // bound.
        assertTrue(waitFor(() -> empty.getVisibility() == android.view.View.GONE && count(list) >= 2));
    }

    @Test
    public void teachersPageListsTheTeachersAndUnfollowsAFollowedOne() throws Exception {
        // Logs in so the teachers' follow state belongs to the user.
        logIn();
        TeachersActivity screen = open(TeachersActivity.class, new ActivityRequestContext());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> count(list) == 2));

        // Measuring and laying out the list at 1080 by 1920 makes it create its row views; without
        // this findViewHolderForAdapterPosition(0) would return null.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertTrue(((TeacherData.Data) rows.get(0)).getIswatch());   // the user follows 200001 (community.json)
        // Clicks the follow button of the first, followed teacher.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow).performClick();
        // the unfollow is sent (request 46) and the list reloads with the teacher not followed
        assertTrue(waitFor(() -> !((TeacherData.Data) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getIswatch()));
    }

    @Test
    public void anOfflinePullOnTheTeachersPageEndsTheRefresh() throws Exception {
        TeachersActivity screen = open(TeachersActivity.class, new ActivityRequestContext());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // No login here; the list must first hold its two teachers.
        assertTrue(waitFor(() -> count(list) == 2));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        settle();
        shadowOf(cm).setActiveNetworkInfo(online);
        assertEquals(RefreshState.None, refresh.getState());
        // The two rows are still there after the offline pull, so the failed refresh did not clear
        // the list.
        assertEquals(2, count(list));
    }

    /** The find page's DK menu (skiptype 1008) opens the quant DK home, marked as entered from the find page. */
    @Test
    public void findMenuOfTypeDkOpensTheQuantDkHome() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("c1");
        // The column screen serves only as the host that MenuNavigator starts from.
        ColumnListActivity host = open(ColumnListActivity.class, request);
        com.talrevel.stock.data.entity.FindTopData.FindMenu menu = new com.talrevel.stock.data.entity.FindTopData.FindMenu();
        menu.skiptype = 1008;
        // Drains the activities the host started while being set up, so the next
        // getNextStartedActivity() returns only what navigate() starts.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // what the host's own start opened
        }
        new app.nav.MenuNavigator(host).navigate(menu, "量化");
        Intent next = shadowOf(host).getNextStartedActivity();
        // A missing intent is compared as null, so the assert fails with a message instead of a
        // NullPointerException.
        assertEquals(com.talrevel.stock.activity.quant.QuantDkHomePlusActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        // The request in the started intent, as FundProductJobsTest.request reads it, must be
        // marked as coming from the DK entry.
        assertTrue(FundProductJobsTest.request(next).isFromDK());
    }

    @Test
    public void columnPageShowsTheColumnAskedFor() throws Exception {
        // as MenuNavigator opens a discover column (menu type 606: its id)
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("c1");
        ColumnListActivity column = open(ColumnListActivity.class, request);
        android.widget.TextView title = column.findViewById(R.id.columnTitle);
        // The title is read after the load, so it must come from column c1's data.
        assertTrue(waitFor(() -> "每日要闻".equals(title.getText().toString())));
    }

    @Test
    public void financialCalendarShowsTheCheckedMarketsEventsFromToday() throws Exception {
        FinancialCalendarActivity screen = open(FinancialCalendarActivity.class, new ActivityRequestContext());
        RecyclerView list = screen.findViewById(R.id.calendarList);
        // only 沪深 is checked at first: its three events, not the Hong Kong and US ones
        assertTrue(waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3));
    }

    @Test
    public void aShareNoticeListShowsTheNotices() throws Exception {
        AStockNoticeListActivity screen = open(AStockNoticeListActivity.class, new ActivityRequestContext());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The A-share notice list must hold five notices.
        assertTrue(waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 5));
    }

    @Test
    public void financeKnowFeedShowsTheShortVideosAndPagesOn() throws Exception {
        // as FinanceKnowFragment's footer opens it (moveNextActivity with no request)
        com.talrevel.stock.activity.main.FinanceKnowActivity screen = open(com.talrevel.stock.activity.main.FinanceKnowActivity.class, null);
        // The feed fragment is looked up by tag "1" in the screen's fragment manager.
        com.talrevel.stock.activity.main.fragment.find.FinanceKnowFragment feed =
                (com.talrevel.stock.activity.main.fragment.find.FinanceKnowFragment) screen.getSupportFragmentManager().findFragmentByTag("1");
        RecyclerView list = feed.getView().findViewById(R.id.recycler_view);
        // Three short videos, the first titled 一分钟看懂市盈率.
        assertTrue(waitFor(() -> count(list) == 3));
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals("一分钟看懂市盈率", ((com.talrevel.stock.data.entity.ShortVideoBean) rows.get(0)).title);

        // the next page (page 2) is empty: nothing is added twice
        feed.onLoadMore(feed.getView().findViewById(R.id.refreshLayout));
        // settle() lets the empty page-2 reply arrive; the count must stay 3.
        settle();
        assertEquals(3, count(list));

        // a row opens its video's page (its id reported as a number), with its title and author
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The intent the row click started is used to build and set up the video screen.
        Intent next = shadowOf(screen).getNextStartedActivity();
        com.talrevel.stock.finance.activity.FinanceKnowVerticalDetailActivity video =
                Robolectric.buildActivity(com.talrevel.stock.finance.activity.FinanceKnowVerticalDetailActivity.class, next).setup().get();
        // settle() lets the video screen load before its author line is read; it must read @价值老李
        // and be shown.
        settle();
        android.widget.TextView author = video.getWindow().getDecorView().findViewById(R.id.user_name);
        assertEquals("@价值老李", author.getText().toString());
        assertTrue(author.isShown());
    }

    @Test
    public void recommendedTopicsListTheFeedAndStopAtItsEnd() throws Exception {
        // as FindDynamicTabFragment's "see more" footer opens it (moveNextActivity with no request)
        com.talrevel.stock.activity.main.RecommandTopicActivity screen = open(com.talrevel.stock.activity.main.RecommandTopicActivity.class, null);
        com.talrevel.stock.activity.main.fragment.find.genius.FindDynamicTabFragment feed =
                (com.talrevel.stock.activity.main.fragment.find.genius.FindDynamicTabFragment) screen.getSupportFragmentManager().findFragmentByTag("1");
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        // The same check is kept as a supplier so it can be used both to wait for the first page
        // and to assert afterwards that load-more changed nothing.
        BooleanSupplier three = () -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3;
        assertTrue(waitFor(three));
        // Row 0 wraps a HotData whose live info carries the title checked next.
        Object first = ((com.talrevel.stock.data.entity.FindDataNewResponse.FindDataType) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getData();
        assertEquals("白酒板块还能上车吗", ((com.talrevel.stock.data.entity.FindDataNewResponse.HotData) first).getLiveInfo().getTitle());

        // the next page asks for topics older than the last one shown: none, so the list stays as it is
        feed.onLoadMoreRequested();
        // settle() lets the load-more reply come back before the list is checked again.
        settle();
        assertTrue(three.getAsBoolean());
    }

    /** The followed feed's rows (FindAttentionAdapter's providers): a trade chance shows its note and keys, a forwarded post the floor it quotes. */
    @Test
    public void attentionFeedRowsShowTheNoteKeysAndQuotedFloor() throws Exception {
        // The screen is used only as a context for inflating and binding rows by hand.
        com.talrevel.stock.activity.basic.SystemBasicActivity screen = open(com.talrevel.stock.activity.main.RecommandTopicActivity.class, null);
        FindDynamicResponse.FindDynamicData chance = new FindDynamicResponse.FindDynamicData();
        chance.setType("13");
        chance.setDescription("回踩买入");
        chance.setCommentNumText("3条评论");
        // Four key values, the first empty.
        chance.setKeyValues(java.util.Arrays.asList("", "买入", "招商银行", "仓位"));
        View row = null;
        // Both trade-chance providers bind the same item and each must prefix the note with three
        // spaces.
        for (BaseItemProvider p : new BaseItemProvider[]{new feed.TradeChanceProvider(screen), new feed.TradeChanceTextProvider(screen)}) {
            row = LayoutInflater.from(screen).inflate(p.layout(), null);
            p.convert(new BaseViewHolder(row), chance, 0);
            assertEquals("   回踩买入", ((TextView) row.findViewById(R.id.note_info)).getText().toString());
        }
        // row now holds the TradeChanceTextProvider's view; its key1_tv must show 仓位, the last key
        // value.
        assertEquals("仓位", ((TextView) row.findViewById(R.id.key1_tv)).getText().toString());
        TopicData post = new TopicData();
        post.setDynamicType("100");
        post.setType("2");
        // With source sign 5 the post's floor view must be visible and read 5楼.
        post.setSourceSign("5");
        feed.BbsDynamicProvider bbs = new feed.BbsDynamicProvider(screen);
        row = LayoutInflater.from(screen).inflate(bbs.layout(), null);
        bbs.convert(new BaseViewHolder(row), post, 0);
        TextView floor = row.findViewById(R.id.sourceFloor);
        assertTrue(floor.getVisibility() == View.VISIBLE && "5楼".contentEquals(floor.getText()));
    }

    /** A reply under a discover post (FindReplyAdapter): its row shows who replied to whom, and what. */
    @Test
    public void findReplyRowShowsWhoRepliedToWhomAndWhat() throws Exception {
        // Again only a context for the views.
        com.talrevel.stock.activity.basic.SystemBasicActivity screen = open(com.talrevel.stock.activity.main.RecommandTopicActivity.class, null);
        // ReplyInfo is an inner class, so it is created from a DynamicHotData instance.
        com.talrevel.stock.data.entity.DynamicHotData.ReplyInfo reply = new com.talrevel.stock.data.entity.DynamicHotData().new ReplyInfo();
        reply.setReplyName("Tom");
        reply.setIsAuthor("1");
        reply.setReciveName("Ann");
        reply.setReplyContent("同意");
        // An anonymous subclass of FindReplyAdapter is bound by hand, with no RecyclerView.
        BaseQuickAdapter<com.talrevel.stock.data.entity.DynamicHotData.ReplyInfo, BaseViewHolder> replies =
                new com.talrevel.stock.activity.main.fragment.FindReplyAdapter() { };
        replies.setNewData(new java.util.ArrayList<>(java.util.Collections.singletonList(reply)));
        // The holder is created with a FrameLayout as parent for row 0's view type and then bound
        // at position 0.
        BaseViewHolder row = replies.onCreateViewHolder(new android.widget.FrameLayout(screen), replies.getItemViewType(0));
        replies.onBindViewHolder(row, 0);
        // The text joins the replier, the 作者 mark (isAuthor is "1"), 回复了 and the receiver, then
        // the content after a colon.
        assertEquals("Tom 作者 回复了Ann：同意", ((TextView) row.getView(R.id.commonText)).getText().toString());
    }
}
