/*
 * Drives the chat room, course, payment, video, followed-live, member-point and red-packet screens
 * against server.Backend and checks what each shows by reading every text in its view tree, list
 * rows included. Each test begins as a guest with the backend running and ends signed out with it
 * stopped; tests that need a user sign in through LoginJobsTest. Screens are opened either with
 * open, which passes the request as the initRequest extra, or through roomContent, which follows a
 * room link from a plain activity and returns the room's content fragment. Replies arrive
 * asynchronously, so checks go through shows, which waits with LoginJobsTest.waitFor. Screens a
 * tap starts are checked by reading the next started intent from Robolectric's shadow rather than
 * by running them.
 */
package com.talrevel.stock.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.CourseDetailActivity1;
import com.talrevel.stock.LoginJobsTest;
import com.talrevel.stock.LoginNewActivity;
import com.talrevel.stock.PayActivity;
import com.talrevel.stock.R;
import com.talrevel.stock.RedPacketsActivity1;
import com.talrevel.stock.RedPacketsEventActivity;
import com.talrevel.stock.VideoListActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.bullbao.BullBaoHomeActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;
import com.talrevel.stock.chatroom.ui.my_courses.MyCourseActivity;
import com.talrevel.stock.chatroom.ui.my_courses.MyLiveActivity;
import com.talrevel.stock.chatroom.ui.my_courses.MyWatchLiveActivity;
import com.talrevel.stock.chatroom.ui.text_live.CourseDetailFragment;
import com.talrevel.stock.chatroom.ui.text_live.DefaultRoomFragment;
import com.talrevel.stock.chatroom.ui.text_live.LiveCourseController;
import com.talrevel.stock.chatroom.ui.text_live.PreBuyCourseChatFragment;
import com.talrevel.stock.chatroom.ui.text_live.RoomActivity;
import com.talrevel.stock.chatroom.ui.text_live.RoomTab;
import com.talrevel.stock.chatroom.window.TextLiveWindow;
import com.talrevel.stock.data.manager.UserSession;

import chat.web.ChatWebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Chat rooms, courses, videos, watched lives, member points and red packets against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    @Before
    public void up() throws Exception {
        server.Backend.start();
        UserSession.logout(RuntimeEnvironment.getApplication());   // a guest, whatever an earlier class left signed in
    }

    @After
    public void down() {
        // Signing out here as well as in up keeps a session from leaking into the next test.
        LoginJobsTest.logOut();
        server.Backend.stop();
    }

    /** All texts of a view tree, list rows included (each adapter row is bound once). */
    public static String texts(View v) {
        // Each text is followed by '|', so one row reads like "K线基础|牛人甲|"; an empty text view
        // still adds a lone '|'.
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            // Buttons and edit texts are TextViews too, so their texts are included.
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof AdapterView) {
            Adapter a = ((AdapterView<?>) v).getAdapter();
            // Rows are made by the adapter with no recycled view, so rows off screen are read too;
            // the AdapterView's own laid-out children are not walked, which keeps visible rows
            // from being read twice.
            for (int i = 0; a != null && i < a.getCount(); i++) {
                collect(a.getView(i, null, (ViewGroup) v), sb);
            }
        } else if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            RecyclerView rv = (RecyclerView) v;
            @SuppressWarnings("unchecked")
            RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
            for (int i = 0; i < a.getItemCount(); i++) {
                // A fresh holder is made and bound for each position, so every item is read once
                // whether or not it is laid out.
                RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
                a.bindViewHolder(h, i);
                collect(h.itemView, sb);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    public static boolean shows(Activity a, String text) throws InterruptedException {
        // Only the activity's own window is read, so text in a separate dialog window does not
        // count.
        return LoginJobsTest.waitFor(() -> texts(a.getWindow().getDecorView()).contains(text));
    }

    /** Opens a screen as moveNextActivity does: the request travels as "initRequest". */
    public static <T extends Activity> T open(Class<T> cls, ActivityRequestContext request) {
        // setup drives the screen through create, start and resume, so its first requests are
        // already sent when it returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("initRequest", request);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static ActivityRequestContext id(String id) {
        ActivityRequestContext r = new ActivityRequestContext();
        r.setId(id);
        return r;
    }

    /** A signed-in user enters the room of host 200001's live liveId as the app's links do. */
    private static Fragment roomContent(String liveId) throws InterruptedException {
        LoginJobsTest.logIn();
        // A bare activity serves as the launching context; the room it starts is recorded, not
        // run, so the intent is read and built by hand.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveManager.moveToTextLive(host, "200001", liveId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        Fragment total = room.getSupportFragmentManager().findFragmentById(R.id.typeFragment);
        // The room's fragment in typeFragment puts the content fragment into its own child
        // container later, so the test waits for it before returning it.
        LoginJobsTest.waitFor(() -> total.getChildFragmentManager().findFragmentById(R.id.fragmentContent) != null);
        return total.getChildFragmentManager().findFragmentById(R.id.fragmentContent);
    }

    @Test
    public void roomOpensTheVideoRoomTheServerNames() throws Exception {
        assertTrue(roomContent("5001") instanceof PreBuyCourseChatFragment);
    }

    @Test
    public void textRoomAndUnknownRoomOpenTheTextRoom() throws Exception {
        assertTrue(roomContent("5002") instanceof DefaultRoomFragment);
        assertTrue(roomContent("0") instanceof DefaultRoomFragment);
    }

    /** A host's page with a VIP and a public live and the notice card: each 即将开播 tab previews its own room. */
    @Test
    public void previewTabsOfAVipAndAPublicLiveEachPreviewTheirOwnRoom() throws Exception {
        // The page JSON holds a VIP live 5101 and a public live 5001, the second with the same id
        // as the video room.
        LiveRoomEntity2 page = app.core.JsonParser.getInstance().parse("{\"userId\":\"200001\",\"feeType\":\"2\",\"businessType\":\"0\","
                + "\"isShowLiveNotice\":1,\"playBackCount\":\"0\",\"liveVip\":{\"liveId\":\"5101\"},\"livePulic\":{\"liveId\":\"5001\"}}", LiveRoomEntity2.class);
        StringBuilder previewed = new StringBuilder();
        for (RoomTab tab : RoomTab.createTabs(page)) {   // as the room's presenter builds its tabs
            // Only the tabs of class LiveCourseController carry a room to preview; the expected
            // string puts the VIP room before the public one.
            if (tab.clazz == LiveCourseController.class) {
                previewed.append(((LiveRoomEntity2.Room) tab.getBundle().getSerializable("roomEntity")).getLiveId()).append('|');
            }
        }
        assertEquals("5101|5001|", previewed.toString());
    }

    @Test
    public void roomShowsItsMessageHistory() throws Exception {
        FragmentActivity room = roomContent("5002").requireActivity();
        assertTrue(shows(room, "老师今天怎么看券商"));
        assertTrue(shows(room, "午后关注量能变化"));
    }

    @Test
    public void aMessageSentInTheRoomShowsThereAndInItsHistory() throws Exception {
        FragmentActivity room = roomContent("5002").requireActivity();
        assertTrue(shows(room, "午后关注量能变化"));
        TextView input = room.findViewById(R.id.msgContent);
        room.findViewById(R.id.sendBtn).performClick();
        // A send with an empty input only shows this toast.
        assertEquals("请输入内容后再发送", ShadowToast.getTextOfLatestToast());
        input.setText("老师好，请问明天怎么看");
        // sending waits for the IM client to enter the room
        assertTrue(LoginJobsTest.waitFor(() -> {
            // The click is repeated inside the wait, and an input cleared by the screen is taken
            // as the message sent.
            room.findViewById(R.id.sendBtn).performClick();
            return input.getText().length() == 0;
        }));
        assertTrue(shows(room, "老师好，请问明天怎么看"));
        // A freshly entered room loads its history again, so the sent message must have come back
        // from the backend.
        assertTrue(shows(roomContent("5002").requireActivity(), "老师好，请问明天怎么看"));
    }

    @Test
    public void leavingATextRoomKeepsItInTheFloatingWindowThatReopensIt() throws Exception {
        // Overlay drawing is allowed so the room can add its floating window on leaving.
        ShadowSettings.setCanDrawOverlays(true);
        Fragment content = roomContent("5002");
        FragmentActivity room = content.requireActivity();
        assertTrue(shows(room, "牛人乙"));
        room.onBackPressed();
        assertTrue(room.isFinishing());
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View window = null;
        // The shadow window manager lists every view added to it; the last TextLiveWindow among
        // them is kept.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            window = v instanceof TextLiveWindow ? v : window;
        }
        assertNotNull(window);
        window.findViewById(R.id.text).performClick();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), back.getComponent().getClassName());
        // The tap that reopens the room also takes the floating window away.
        assertTrue(!((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(window));
    }

    @Test
    public void aVideoRoomTellsThatTheNetworkIsLost() throws Exception {
        FragmentActivity room = roomContent("5001").requireActivity();
        assertTrue(shows(room, "牛人甲"));
        ConnectivityManager cm = (ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; the broadcast is sent again on each try of the
        // wait until the toast appears.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(LoginJobsTest.waitFor(() -> {
            room.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            return ShadowToast.showedToast("网络连接已断开");
        }));
    }

    @Test
    public void courseShowsItsOfferAndBuyingNeedsLoginThenOpensPayment() throws Exception {
        CourseDetailActivity1 course = open(CourseDetailActivity1.class, id("7001"));
        assertTrue(shows(course, "趋势交易入门"));
        TextView buy = course.findViewById(R.id.serverButton);
        assertTrue(buy.isEnabled());
        buy.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // As a guest, buying opens sign-in instead of payment.
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());

        LoginJobsTest.logIn();
        // The course is reopened after signing in so the page loads with the signed-in state.
        course = open(CourseDetailActivity1.class, id("7001"));
        assertTrue(shows(course, "立即订阅"));
        course.findViewById(R.id.serverButton).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        // The payment screen gets the course id through the same initRequest extra.
        assertEquals("7001", ((ActivityRequestContext) next.getSerializableExtra("initRequest")).getId());

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, next).setup().get(); // its cycles, priced
        assertTrue(shows(pay, "199元 确认支付"));
        AdapterView<?> cycles = pay.findViewById(R.id.date_list);
        // Picking the second cycle changes the price on the pay button from 199 to 499.
        cycles.performItemClick(null, 1, 1); // 3个月
        assertTrue(shows(pay, "499元 确认支付"));
    }

    /** The pay page's pay ways: a tap on 支付宝 selects it, and its icon lights up in place of WeChat's. */
    @Test
    public void payPageSelectsThePayWayTheUserTaps() throws Exception {
        LoginJobsTest.logIn();
        PayActivity pay = open(PayActivity.class, id("7001"));
        assertTrue(shows(pay, "支付宝"));
        RecyclerView ways = pay.findViewById(R.id.pay_way_recyclerview);
        // The second row of the pay-way list is tapped by a down and an up 50 ms apart, dispatched
        // from the decor view as a finger would be.
        View item = ways.getChildAt(1);
        int[] at = new int[2];
        item.getLocationInWindow(at);
        float x = at[0] + item.getWidth() / 2f, y = at[1] + item.getHeight() / 2f;
        pay.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        pay.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        android.widget.ImageView alipay = item.findViewById(R.id.pay_item);
        // The icon is checked by the drawable resource it was created from.
        assertTrue(LoginJobsTest.waitFor(() -> shadowOf(alipay.getDrawable()).getCreatedFromResId() == R.drawable.zhifubao_button));
    }

    /** A course's detail tab: under the course, each replay video is a row of its own title, teacher, text and length. */
    @Test
    public void courseDetailTabListsItsReplaysAsVideoRows() throws Exception {
        FragmentActivity host = roomContent("5002").requireActivity();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("courseId", "7001");
        CourseDetailFragment tab = new CourseDetailFragment();
        tab.setArguments(args);
        tab.setTab(RoomTab.COURSE_DETAIL);
        // commitNow gives the tab its view before onVisible is called by hand to start its load.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.onVisible();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = tab.getView().findViewById(R.id.refreshLayout);
        // Waits for the tab's own first load to end before its videos are handed in.
        assertTrue(LoginJobsTest.waitFor(() -> !refresh.isRefreshing()));
        // the stand-in serves no course videos: page 1 is handed on as the use case hands it on
        tab.onVideosLoaded(1, app.core.JsonParser.getInstance().parse("{\"courseid\":\"7001\",\"coursename\":\"趋势交易入门\"}",
                com.talrevel.stock.data.entity.CourseDetailResponse.class), app.core.JsonParser.getInstance().parse(
                "{\"coursevideoData\":[{\"videoid\":\"8001\",\"title\":\"K线基础\",\"userName\":\"牛人甲\",\"liveText\":\"第1讲\",\"timeSpan\":\"12:30\"}]}",
                com.talrevel.stock.data.entity.CourseVideoMoreResponse.class).getCoursevideoData());
        RecyclerView list = tab.getView().findViewById(R.id.videoListView);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Position 1 is read because the row at 0 holds the course, with the one video row under
        // it.
        RecyclerView.ViewHolder video = rows.createViewHolder(list, rows.getItemViewType(1));
        rows.bindViewHolder(video, 1);
        assertEquals("K线基础|牛人甲|第1讲|12:30|", texts(video.itemView));
    }

    @Test
    public void boughtCourseIsNoLongerOffered() throws Exception {
        LoginJobsTest.logIn();
        // With 7001 unlocked on the backend, the page shows it as subscribed and disables the buy
        // button.
        server.Backend.unlock("7001");
        CourseDetailActivity1 course = open(CourseDetailActivity1.class, id("7001"));
        assertTrue(shows(course, "已订阅"));
        assertTrue(!course.findViewById(R.id.serverButton).isEnabled());
    }

    @Test
    public void videoListShowsTheServedVideos() throws Exception {
        VideoListActivity videos = open(VideoListActivity.class, new ActivityRequestContext());
        assertTrue(shows(videos, "K线基础"));
        assertTrue(texts(videos.getWindow().getDecorView()).contains("量价关系实战"));
    }

    @Test
    public void videoTypeShowsOnlyThatTypesVideos() throws Exception {
        VideoListActivity videos = open(VideoListActivity.class, new ActivityRequestContext());
        assertTrue(shows(videos, "进阶"));
        assertTrue(shows(videos, "K线基础"));
        // The type button is found by the plain id 2, not by a resource id.
        videos.findViewById(2).performClick();
        assertTrue(LoginJobsTest.waitFor(() -> !texts(videos.getWindow().getDecorView()).contains("K线基础")));
        assertTrue(shows(videos, "量价关系实战"));
    }

    @Test
    public void watchedLivesListTheRoomsTheUserFollows() throws Exception {
        LoginJobsTest.logIn();
        MyWatchLiveActivity lives = open(MyWatchLiveActivity.class, new ActivityRequestContext());
        assertTrue(shows(lives, "甲的视频直播间"));
        assertTrue(texts(lives.getWindow().getDecorView()).contains("乙的图文直播间"));
    }

    @Test
    public void myLivesStillListTheFollowedRoomsAfterTheScreenIsRecreated() throws Exception {
        LoginJobsTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLiveActivity.class);
        // The controller is kept so the same screen can be recreated below.
        ActivityController<MyLiveActivity> lives = Robolectric.buildActivity(MyLiveActivity.class, intent).setup();
        assertTrue(shows(lives.get(), "甲的视频直播间"));
        lives.recreate();   // e.g. a rotation: the pager shows the fragments restored with the screen
        assertTrue(shows(lives.get(), "甲的视频直播间"));
    }

    @Test
    public void myCoursesListACourseOnlyOnceItIsBought() throws Exception {
        LoginJobsTest.logIn();
        MyCourseActivity mine = open(MyCourseActivity.class, new ActivityRequestContext());
        assertTrue(shows(mine, "甲的视频直播间"));
        assertTrue(!texts(mine.getWindow().getDecorView()).contains("趋势交易入门"));
        server.Backend.unlock("7001");
        // Only a screen opened after the unlock lists the bought course.
        assertTrue(shows(open(MyCourseActivity.class, new ActivityRequestContext()), "趋势交易入门"));
        // the course school's list of the user's classes (under the account's open id) names the bought course's class
        assertTrue(shows(Robolectric.buildActivity(com.talrevel.stock.fund.activity.MyCourseActivity.class).setup().get(), "1期第3班"));
    }

    @Test
    public void bullBaoHomeShowsTheUsersPoints() throws Exception {
        LoginJobsTest.logIn();
        BullBaoHomeActivity home = open(BullBaoHomeActivity.class, new ActivityRequestContext());
        assertTrue(shows(home, "1260"));
    }

    @Test
    public void redPacketsShowTheUsersPacketsAndTotal() throws Exception {
        LoginJobsTest.logIn();
        RedPacketsActivity1 packets = open(RedPacketsActivity1.class, new ActivityRequestContext());
        assertTrue(shows(packets, "新手红包"));
        assertTrue(texts(packets.getWindow().getDecorView()).contains("13.80元"));
        assertTrue(shows(Robolectric.buildActivity(RedPacketsEventActivity.class).setup().get(), "邀请好友领红包"));
    }

    @Test
    public void redPacketsShowAgainWhenTheScreenIsRecreated() throws Exception {
        LoginJobsTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketsActivity1.class).putExtra("initRequest", new ActivityRequestContext());
        ActivityController<RedPacketsActivity1> packets = Robolectric.buildActivity(RedPacketsActivity1.class, intent).setup();
        assertTrue(shows(packets.get(), "新手红包"));
        packets.recreate(); // as on a rotation: the pager's fragments come back from the fragment manager
        assertTrue(shows(packets.get(), "新手红包"));
    }

    @Test
    public void aWeChatPayLinkInARoomsWebTabOpensThePaymentOnce() throws Exception {
        FragmentActivity host = roomContent("5002").requireActivity();
        ChatWebViewFragment web = ChatWebViewFragment.newInstance("https://h5.stockapp.example/course/7001");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, web).commitNow();
        WebView page = web.getView().findViewById(R.id.webView);
        // Starts left over from the room are cleared, so the next started activity can only come
        // from the link.
        shadowOf(host).clearNextStartedActivities();
        // The link is handed straight to the page's WebViewClient, as when the page navigates to
        // it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=wx01");
        assertEquals("weixin://wap/pay?prepayid=wx01", shadowOf(host).getNextStartedActivity().getDataString());
        // No second start may follow: the payment opens once.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aPageOnAnotherHostInARoomsWebTabOpensNoFullScreenPage() throws Exception {
        FragmentActivity host = roomContent("5002").requireActivity();
        ChatWebViewFragment web = ChatWebViewFragment.newInstance("https://h5.stockapp.example/course/7001");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, web).commitNow();
        // Idling the main looper lets the web tab finish setting up before the first full-screen
        // request.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(host).clearNextStartedActivities();
        web.toFullScreen("https://h5.stockapp.example/course/7001/full");
        assertNotNull(shadowOf(host).getNextStartedActivity());
        ((WebView) web.getView().findViewById(R.id.webView)).loadUrl("https://www.other.example/"); // a link the page follows
        // The page now sits on another host, and a full-screen request from there starts nothing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        web.toFullScreen("https://www.other.example/full");
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void guestHasNoRedPackets() throws Exception {
        RedPacketsActivity1 packets = open(RedPacketsActivity1.class, new ActivityRequestContext());
        View empty = packets.findViewById(R.id.tip_red);
        assertNotNull(empty);
        // the tip starts visible: wait for the empty reply to take the list away first
        View list = ((View) empty.getParent()).findViewById(R.id.dataListView);
        // Once the empty reply takes the list away, the tip must be the thing left showing.
        assertTrue(LoginJobsTest.waitFor(() -> list.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
