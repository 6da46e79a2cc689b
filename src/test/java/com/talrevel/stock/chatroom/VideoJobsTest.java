/*
 * Robolectric tests that drive the chatroom video screens against server.Backend, which is started
 * before each test with the session logged out and stopped after it. Each test opens a screen
 * through the app's own static start or navigation call from a bare host activity. It then asserts
 * on what the screen shows, on a toast or dialog, or on the intent of the next activity the screen
 * starts. The helper started reads that intent from the launching activity's shadow and builds the
 * target screen with it. The helpers list, titles and tapVideo find the screen's video list, wait
 * until it has rows, and tap a row by its title.
 */
package com.talrevel.stock.chatroom;

import static com.talrevel.stock.chatroom.LiveJobsTest.open;
import static com.talrevel.stock.chatroom.LiveJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import com.talrevel.stock.FullVideoActivity;
import com.talrevel.stock.GeniusSchoolActivity;
import com.talrevel.stock.LoginJobsTest;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.chatroom.ui.OtherNiceVideoActivity;
import com.talrevel.stock.chatroom.ui.live_recommend.FineColumnsVideoListActivity;
import com.talrevel.stock.chatroom.ui.my_courses.UserVideosActivity;
import com.talrevel.stock.chatroom.ui.preview.TopicListActivity;
import com.talrevel.stock.chatroom.ui.text_live.RoomActivity;
import com.talrevel.stock.chatroom.ui.video.TapedActivity;
import com.talrevel.stock.data.manager.UserSession;

import app.dialog2.CourseNoticeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Replays, video lists, fine columns, the genius school and a host's articles against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    @Before
    public void up() throws Exception {
        server.Backend.start();
        // Clears any login an earlier test left behind, so each test starts logged out; tests that
        // need a user call LoginJobsTest.logIn themselves.
        UserSession.logout(RuntimeEnvironment.getApplication());
    }

    @After
    public void down() {
        // The session is logged out before the server is stopped.
        LoginJobsTest.logOut();
        server.Backend.stop();
    }

    private static Activity host() {
        // setup runs create, start and resume, so the host can start other activities and its
        // shadow records the intents it starts.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen that the navigation call just started from {@code from}. */
    static <T extends Activity> T started(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call sees
        // the next launch; if nothing was started it returns null and the test fails on
        // getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The screen is built with the very intent the navigation call made, so it reads the same
        // extras it would get on a device.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The list view of the screen that holds videos. */
    static ListView list(View v) {
        // A ListView counts only if at least one of its items is a VideoEntity; an empty list or
        // one of other items is skipped and its children are searched, since a ListView is also a
        // ViewGroup.
        for (int i = 0; v instanceof ListView && i < ((ListView) v).getCount(); i++) {
            if (((ListView) v).getItemAtPosition(i) instanceof VideoEntity) {
                return (ListView) v;
            }
        }
        // Depth-first search over the children in order: the first matching list wins, and null
        // comes back when no list in the tree holds a video.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The titles of the videos the screen's list holds, once it holds some. */
    private static String titles(Activity a) throws InterruptedException {
        StringBuilder sb = new StringBuilder();
        // waitFor runs this check again and again, so the builder is emptied on each try and
        // titles from an earlier pass do not pile up.
        LoginJobsTest.waitFor(() -> {
            sb.setLength(0);
            ListView lv = list(a.getWindow().getDecorView());
            for (int i = 0; lv != null && i < lv.getCount(); i++) {
                if (lv.getItemAtPosition(i) instanceof VideoEntity) {
                    // Each title is followed by '|', so two videos A and B give "A|B|"; the course
                    // replays test compares against this exact form.
                    sb.append(((VideoEntity) lv.getItemAtPosition(i)).getTitle()).append('|');
                }
            }
            // Polling goes on while the list is missing or holds no video; the waitFor result is
            // ignored, so on timeout an empty string is returned and the caller's contains check
            // fails.
            return sb.length() > 0;
        });
        return sb.toString();
    }

    /** Taps the list row of the video with that title, as a user does. */
    private static void tapVideo(Activity a, String title) {
        // Callers call titles first, which waits until this list exists and has video rows.
        ListView lv = list(a.getWindow().getDecorView());
        for (int i = 0; i < lv.getCount(); i++) {
            if (lv.getItemAtPosition(i) instanceof VideoEntity && title.equals(((VideoEntity) lv.getItemAtPosition(i)).getTitle())) {
                // performItemClick with a freshly made row view, the position and i as the id
                // fires the list's item click listener as a real tap would.
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                return;
            }
        }
        // Failing here names the missing title instead of leaving the tap silently undone.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void replayPlaysTheServedVideo() throws Exception {
        LoginJobsTest.logIn();
        Activity from = host();
        // The first two arguments come back as the videoId and liveId extras, as the fine column
        // test below checks.
        LiveManager.moveToVideoPlay(from, "8001", "5001", "200001");
        TapedActivity taped = started(from, TapedActivity.class);
        assertTrue(shows(taped, "K线基础"));
        assertTrue(shows(taped, "¥199 订阅"));   // the host's course, still locked
    }

    /** The replay screen lists the room's other videos (request 396), and a tap on one plays it. */
    @Test
    public void replayListsTheRoomsOtherVideosAndATapPlaysOne() throws Exception {
        LoginJobsTest.logIn();
        Activity from = host();
        LiveManager.moveToVideoPlay(from, "8001", "5001", "200001");
        TapedActivity taped = started(from, TapedActivity.class);
        assertTrue(titles(taped).contains("量价关系实战"));
        tapVideo(taped, "量价关系实战");
        // The tapped video's player is started from the replay screen itself, so its shadow holds
        // the intent; only its videoId is checked.
        assertEquals("8002", shadowOf(taped).getNextStartedActivity().getStringExtra("videoId"));
    }

    @Test
    public void courseVideoStaysLockedUntilTheCourseIsBought() throws Exception {
        LoginJobsTest.logIn();
        Activity from = host();
        LiveManager.moveToVideoPlay(from, "8003", "5001", "200001");
        started(from, TapedActivity.class);
        // Video 8003 belongs to the locked course: the replay screen still opens, but it shows
        // this toast instead of playing.
        assertTrue(LoginJobsTest.waitFor(() -> "您没有权限查看此视频内容".equals(ShadowToast.getTextOfLatestToast())));

        FineColumnsVideoListActivity.start(from, "200001", "趋势精讲", "6001", "");
        FineColumnsVideoListActivity column = started(from, FineColumnsVideoListActivity.class);
        assertTrue(titles(column).contains("主力资金追踪"));
        tapVideo(column, "主力资金追踪");
        // A tap on a locked video shows a CourseNoticeDialog instead of starting a player.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof CourseNoticeDialog && notice.isShowing());
        // A null intent proves the tap started nothing.
        assertEquals(null, shadowOf(column).getNextStartedActivity());

        // Unlocks course 7001 on the server; the column is opened anew because the screen opened
        // before still holds the locked data.
        server.Backend.unlock("7001");
        FineColumnsVideoListActivity.start(from, "200001", "趋势精讲", "6001", "");
        column = started(from, FineColumnsVideoListActivity.class);
        assertTrue(titles(column).contains("主力资金追踪"));
        tapVideo(column, "主力资金追踪");
        assertEquals("8003", shadowOf(column).getNextStartedActivity().getStringExtra("videoId"));
    }

    @Test
    public void fineColumnOpensAFreeVideosReplay() throws Exception {
        // No login here: a free video opens its replay for a logged-out user.
        Activity from = host();
        FineColumnsVideoListActivity.start(from, "200001", "趋势精讲", "6001", "");
        FineColumnsVideoListActivity column = started(from, FineColumnsVideoListActivity.class);
        assertTrue(titles(column).contains("K线基础"));
        tapVideo(column, "K线基础");
        Intent next = shadowOf(column).getNextStartedActivity();
        assertEquals(TapedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8001", next.getStringExtra("videoId"));
        assertEquals("5001", next.getStringExtra("liveId"));
    }

    @Test
    public void fullScreenPlayerAsksTheHostInHisRoomOnlyWhenOneIsNamed() throws Exception {
        // setClass gives the intent an explicit component so Robolectric can build the player from
        // it.
        Intent intent = FullVideoActivity.getStartIntent("https://h5.stockapp.example/video/8001", "K线基础", "", "200001", 0)
                .setClass(RuntimeEnvironment.getApplication(), FullVideoActivity.class);
        FullVideoActivity player = Robolectric.buildActivity(FullVideoActivity.class, intent).setup().get();
        View ask = player.findViewById(R.id.askButton);
        assertEquals(View.VISIBLE, ask.getVisibility());
        // With a user named, a tap on the ask button opens that user's room.
        ask.performClick();
        assertEquals(RoomActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        // The same intent without the jumpUserId extra yields a player that hides the ask button.
        intent.removeExtra("jumpUserId");
        player = Robolectric.buildActivity(FullVideoActivity.class, intent).setup().get();
        assertEquals(View.GONE, player.findViewById(R.id.askButton).getVisibility());
    }

    @Test
    public void fullScreenPlayerDropsItsLoadingOverlayWhenTheVideoFailsToPlay() throws Exception {
        Intent intent = FullVideoActivity.getStartIntent("https://h5.stockapp.example/video/8001", "K线基础", "", "200001", 0)
                .setClass(RuntimeEnvironment.getApplication(), FullVideoActivity.class);
        FullVideoActivity player = Robolectric.buildActivity(FullVideoActivity.class, intent).setup().get();
        View loading = player.findViewById(R.id.loadView);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The error listener is called directly with a null MediaPlayer, the way a failed load
        // would reach the screen.
        shadowOf((VideoView) player.findViewById(R.id.videoView)).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void hostsVideosListTheirReplays() throws Exception {
        Activity from = host();
        UserVideosActivity.start(from, "200001", "牛人甲的视频");
        UserVideosActivity videos = started(from, UserVideosActivity.class);
        assertTrue(shows(videos, "12:30"));
        assertTrue(shows(videos, "18:05"));
    }

    /** The point-trading tab's video block (its 475 answer as the use case parses it): its videos are rows, and a tap plays one. */
    @Test
    public void pointTradingVideoBlockListsItsVideosAndATapPlaysOne() throws Exception {
        Activity from = host();
        UserVideosActivity.start(from, "200001", "牛人甲的视频");
        UserVideosActivity screen = started(from, UserVideosActivity.class);
        // The JSON holds one videoInfo block with one video; it goes through the same
        // app.core.JsonParser as a real answer.
        com.talrevel.stock.chatroom.model.entity.PointTradingEntity entity = app.core.JsonParser.getInstance().parse(
                "{\"dataResult\":{\"videoInfo\":{\"text\":\"精选视频\",\"videoList\":[{\"videoid\":\"8001\",\"liveId\":\"5001\","
                        + "\"userId\":\"200001\",\"title\":\"K线基础\"}]}}}", com.talrevel.stock.chatroom.model.entity.PointTradingEntity.class);
        app.evvebex.InvestListAdapter adapter = new app.evvebex.InvestListAdapter(screen, "200001");
        // The video block is the only item and the second list is empty, so position 0 is the
        // video block's row.
        adapter.replaceWithHeaders(new java.util.ArrayList<>(java.util.Collections.singletonList(entity.getDataResult().getVideoInfo())), new java.util.ArrayList<>());
        // The FrameLayout is only a parent to inflate the row into, and the row's view type is
        // asked for like a RecyclerView would ask.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(screen), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        ListView videos = row.itemView.findViewById(R.id.listView);
        assertTrue(videos.getAdapter() != null && videos.getAdapter().getCount() == 1);
        assertEquals("K线基础", ((VideoEntity) videos.getItemAtPosition(0)).getTitle());
        // The adapter was made with screen as its context, so the player it starts shows up in
        // screen's shadow.
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        assertEquals("8001", shadowOf(screen).getNextStartedActivity().getStringExtra("videoId"));
    }

    /** A course's replays (往期回放): the videos of a page that arrives (request 397) are listed. */
    @Test
    public void courseReplaysListTheVideosOfAPage() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("7001");
        com.talrevel.stock.CourseVideoMoreActivity replays = open(com.talrevel.stock.CourseVideoMoreActivity.class, request);
        // the stand-in serves no course videos: the page is handed on as the screen's handler hands on an answer
        java.lang.reflect.Method arrives = com.talrevel.stock.CourseVideoMoreActivity.class.getDeclaredMethod("updateViewData", int.class, String.class);
        // updateViewData is not public, so it is made accessible before it is invoked with the
        // request code and a page of two videos.
        arrives.setAccessible(true);
        arrives.invoke(replays, 397, "{\"coursevideoData\":[{\"videoid\":\"8001\",\"title\":\"K线基础\"},{\"videoid\":\"8002\",\"title\":\"量价关系实战\"}]}");
        // Exact equality checks both the order of the rows and that no other video rows are shown.
        assertEquals("K线基础|量价关系实战|", titles(replays));
    }

    @Test
    public void otherUsersNiceVideosListTheirRecords() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setUserId("200001");
        OtherNiceVideoActivity videos = open(OtherNiceVideoActivity.class, request);
        assertTrue(shows(videos, "18:05"));
        assertTrue(shows(videos, "量价关系实战"));
    }

    @Test
    public void geniusSchoolShowsItsSectionsAndVideos() throws Exception {
        // The school page needs no request fields and loads its sections and videos from the
        // server.
        GeniusSchoolActivity school = open(GeniusSchoolActivity.class, new ActivityRequestContext());
        assertTrue(shows(school, "K线基础"));
        assertTrue(shows(school, "新手入门"));
        assertTrue(shows(school, "看懂K线"));
    }

    @Test
    public void topicListShowsTheHostsArticlesOrItsEmptyView() throws Exception {
        Activity from = host();
        // User 200001 has articles on the server; user 200002 has none, so his list ends on the
        // empty view.
        TopicListActivity.start(from, "200001", "精品文章");
        assertTrue(shows(started(from, TopicListActivity.class), "趋势线的三种画法"));

        TopicListActivity.start(from, "200002", "精品文章");
        TopicListActivity none = started(from, TopicListActivity.class);
        View empty = none.findViewById(R.id.emptyDataLayout).findViewById(R.id.emptytext);
        // The empty text is shown only after the empty answer arrives, so its visibility is
        // polled.
        assertTrue(LoginJobsTest.waitFor(() -> empty.getVisibility() == View.VISIBLE));
    }
}
