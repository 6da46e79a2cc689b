/*
 * Runs the community screens (topics, comments, replies, the user's posts, likes, blocked users,
 * trade notes and drafts) against the local backend. Each test opens a real activity through
 * Robolectric, either with an ActivityRequestContext via LiveJobsTest.open or with a plain Intent
 * via plain, and then drives its views with clicks and typed text. Results are checked on screen
 * with shows and texts, or by asking the backend directly through CommunityJobsTest.ask. Work that
 * finishes asynchronously is awaited with LoginJobsTest.waitFor. Every test starts with the
 * backend running and the user logged in, and the teardown undoes both in reverse order.
 */
package com.talrevel.stock;

import static com.talrevel.stock.chatroom.LiveJobsTest.open;
import static com.talrevel.stock.chatroom.LiveJobsTest.shows;
import static com.talrevel.stock.chatroom.LiveJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.topic.NewTopicActivity;
import com.talrevel.stock.topic.NewTopicCommentDetailActivity;
import com.talrevel.stock.ui.component.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Topics (read, like, comment details, replies to me, the user's posts), notes (create, detail, ranking, drafts),
 * likes on the user's posts and blocked users against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPostsJobsTest {

    /**
     * Starts the backend before logging in, so each test begins with a logged-in session; down
     * takes these steps in the reverse order.
     */
    @Before
    public void up() throws Exception {
        server.Backend.start();
        LoginJobsTest.logIn();
    }

    @After
    public void down() throws Exception {
        // Gives background threads 200 ms to post their results, then runs everything queued on
        // the main looper, so late callbacks land while the session and backend still exist rather
        // than after logOut and stop.
        Thread.sleep(200);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        LoginJobsTest.logOut();
        server.Backend.stop();
    }

    /**
     * Drives the activity through setup (create, start, resume, visible). A null intent becomes an
     * explicit intent for cls with no extras, which is how the list screens are opened here.
     */
    private static <T extends Activity> T plain(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent)
                .setup().get();
    }

    /** Clicks the first row view with this id in a list, bound as the list binds it. */
    private static void clickInList(View list, int id) {
        // The cast fails with ClassCastException unless the list is a RecyclerView with an adapter
        // set.
        RecyclerView rv = (RecyclerView) list;
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // Each position gets a fresh holder of its own view type, bound as the list would bind it.
        // Click listeners set during binding are therefore present even though the row is never
        // attached. The first row holding the id wins.
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            if (h.itemView.findViewById(id) != null) {
                h.itemView.findViewById(id).performClick();
                return;
            }
        }
        // Also reached when the adapter has no items at all.
        throw new AssertionError("no row with the view");
    }

    /** A topic as AppNavigator.openTopicDetail(mid, true, 1) opens it. */
    private static NewTopicActivity topic(String mid) {
        // Page index 1 with page size 20 asks for the first page of the topic's comments.
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(39);
        request.setMid(mid);
        request.setSize(20);
        request.setIndex(1);
        return open(NewTopicActivity.class, request);
    }

    /** A comment as NewTopicCommentDetailActivity.start(context, id, false) opens it. */
    private static NewTopicCommentDetailActivity comment(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTopicCommentDetailActivity.class)
                .putExtra("topicId", id).putExtra("isStar", false).putExtra("isShowLike", true);
        return plain(NewTopicCommentDetailActivity.class, intent);
    }

    /**
     * Like count traced: 2 before the like, 3 after it, 2 again once it is taken back. The big
     * text switches between its two wordings to match.
     */
    @Test
    public void topicShowsItsCommentsAndALikeIsKeptOrTakenBack() throws Exception {
        NewTopicActivity read = topic("501");
        assertTrue(shows(read, "同意，股息率确实高"));
        assertEquals("“点赞鼓励一下吧”", ((TextView) read.findViewById(R.id.tvLikeBig)).getText().toString());
        // The like button sits inside the clShowComment block, so it is looked up there rather
        // than across the whole window.
        read.findViewById(R.id.clShowComment).findViewById(R.id.ivLike).performClick();
        // the like (89) reaches the stand-in before the topic opens again: its likers (350) name the user
        String liker = "\"userID\":\"" + UserSession.getUserId() + "\"";
        assertTrue(LoginJobsTest.waitFor(() -> CommunityJobsTest.ask(350, "id", "501", "index", "1").contains(liker)));
        // A fresh screen reads the like state back from the backend rather than from the first
        // screen's local state. waitFor covers the count arriving after the screen opens.
        NewTopicActivity again = topic("501");
        assertTrue(LoginJobsTest.waitFor(() -> "3".equals(((TextView) again.findViewById(R.id.clShowComment).findViewById(R.id.tvLike)).getText().toString())));
        assertEquals("“感谢你的支持”", ((TextView) again.findViewById(R.id.tvLikeBig)).getText().toString());

        // A second click on a liked topic removes the like, so the user must drop out of the
        // likers list.
        again.findViewById(R.id.clShowComment).findViewById(R.id.ivLike).performClick();
        assertTrue(LoginJobsTest.waitFor(() -> !CommunityJobsTest.ask(350, "id", "501", "index", "1").contains(liker)));
        NewTopicActivity undone = topic("501");
        assertTrue(LoginJobsTest.waitFor(() -> "2".equals(((TextView) undone.findViewById(R.id.clShowComment).findViewById(R.id.tvLike)).getText().toString())));
        assertEquals("“点赞鼓励一下吧”", ((TextView) undone.findViewById(R.id.tvLikeBig)).getText().toString());
    }

    /** The old topic screen, as a topic link in a post's text (TopicTextRenderer) opens it: reply, then 只看楼主. */
    @Test
    public void oldTopicScreenTakesAReplyAndShowsTheAuthorsFloorsOnly() throws Exception {
        // Both mid and topicId carry the same topic id.
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(120);
        request.setMid("501");
        request.setTopicId("501");
        request.setIndex(1);
        request.setSize(20);
        TopicActivity topic = open(TopicActivity.class, request);
        assertTrue(shows(topic, "同意，股息率确实高"));
        EditText input = topic.findViewById(R.id.et_reply);
        // Clicking the input is what makes the send button visible. Focus is requested before
        // typing so the text goes into a focused field, as it would on a device.
        input.performClick();
        assertEquals(View.VISIBLE, topic.findViewById(R.id.sendBtn).getVisibility());
        input.requestFocus();
        input.setText("我也看好平安银行");
        topic.findViewById(R.id.sendBtn).performClick();
        assertTrue(LoginJobsTest.waitFor(() -> ShadowToast.showedToast("发表成功")));
        assertTrue(shows(topic, "我也看好平安银行"));
        // viewTypeBtn switches to the author-only view. The reply just sent is written by the
        // logged-in user, so it must disappear, while the author's own floor stays.
        topic.findViewById(R.id.viewTypeBtn).performClick();
        assertTrue(LoginJobsTest.waitFor(() -> ((TextView) topic.findViewById(R.id.titleName)).getText().toString().startsWith("只看楼主")));
        assertTrue(shows(topic, "谢谢牛人支持"));
        assertFalse(texts(topic.getWindow().getDecorView()).contains("我也看好平安银行"));
    }

    /** The reply screen for comment 5011, once it shows the comment. */
    static TopicReplyActivity replyTo5011() throws Exception {
        // No mid or requestID is set here; the id alone names the comment whose replies are
        // loaded.
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("5011");
        request.setSize(20);
        request.setIndex(1);
        TopicReplyActivity reply = open(TopicReplyActivity.class, request);
        // Returns only once the comment text is on screen, so callers act on a loaded list.
        assertTrue(shows(reply, "谢谢牛人支持"));
        return reply;
    }

    /** The reply screen's like on the comment it answers, whose vote value the stand-in leaves unset, reaches the stand-in. */
    @Test
    public void replyScreenLikesTheCommentWithoutAVoteValue() throws Exception {
        TopicReplyActivity reply = replyTo5011();
        // PullToRefreshListView wraps the real ListView, which getRefreshableView returns.
        ListView list = ((PullToRefreshListView) reply.findViewById(R.id.dataListView)).getRefreshableView();
        // Every position whose view type is 2 gets a freshly made row, built with a null
        // convertView, and its goodBtn is clicked; rows of other types are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 2) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.goodBtn).performClick();
            }
        }
        // The like is checked on the backend's likers list for 5011, not on screen.
        String liker = "\"userID\":\"" + UserSession.getUserId() + "\"";
        assertTrue(LoginJobsTest.waitFor(() -> CommunityJobsTest.ask(350, "id", "5011", "index", "1").contains(liker)));
    }

    @Test
    public void commentDetailShowsTheRepliesToTheComment() throws Exception {
        // The detail opens with isStar false and isShowLike true, matching the comment helper.
        NewTopicCommentDetailActivity detail = comment("5011");
        assertTrue(shows(detail, "谢谢牛人支持"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("同意，股息率确实高"));
    }

    @Test
    public void replyToMeIsAnsweredAndTheAnswerJoinsTheComment() throws Exception {
        // Opens with no extras; the list loads for the logged-in user.
        ReplymeActivity replies = plain(ReplymeActivity.class, null);
        assertTrue(shows(replies, "我也长期持有"));
        // Clicks the reply view of the first row that has one; the message box and send button
        // then belong to the activity, not the row.
        clickInList(replies.findViewById(R.id.dataListView), R.id.tv_reply);
        ((EditText) replies.findViewById(R.id.msgContent)).setText("握手");
        replies.findViewById(R.id.sendBtn).performClick();
        assertTrue(LoginJobsTest.waitFor(() -> ShadowToast.showedToast("发送成功")));
        // The answer is checked on comment 5031's own detail screen, which reloads it from the
        // backend.
        assertTrue(shows(comment("5031"), "握手"));
    }

    @Test
    public void userTopicsShowTheUsersOwnPosts() throws Exception {
        // The assertFalse shows the list is filtered to the user's posts; another post's text must
        // not appear.
        UserTopicActivity mine = plain(UserTopicActivity.class, null);
        assertTrue(shows(mine, "现金流好，长期持有"));
        assertFalse(texts(mine.getWindow().getDecorView()).contains("等回调再看"));
    }

    @Test
    public void likesOnMyPostsListWhoLikedWhat() throws Exception {
        // Both the post title and the like wording must show for at least one row.
        MsgLikeListActivity likes = plain(MsgLikeListActivity.class, null);
        assertTrue(shows(likes, "平安银行的机会"));
        assertTrue(texts(likes.getWindow().getDecorView()).contains("赞了你的帖子"));
    }

    @Test
    public void blockedUserIsListedAndCanBeUnblocked() throws Exception {
        // Type 1 selects the list that holds the blocked user shown below.
        ActivityRequestContext request = new ActivityRequestContext();
        request.setType(1);
        BlackListManagerActivity list = open(BlackListManagerActivity.class, request);
        assertTrue(shows(list, "广告号"));
        // Removal goes through a confirmation dialog; only the sure button sends it.
        list.findViewById(R.id.tv_remove_black).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // The empty view appearing is the sign that the only listed user is gone.
        assertTrue(LoginJobsTest.waitFor(() -> list.findViewById(R.id.emptyView).isShown()));
        // A second, fresh screen confirms the backend no longer lists the user, not just this
        // screen's adapter.
        assertFalse(texts(open(BlackListManagerActivity.class, request).getWindow().getDecorView()).contains("广告号"));
    }

    /** The note form as TradeActivity opens it after an order with the note box ticked. */
    private static NoteCreateActivity noteForm() throws InterruptedException {
        // The form opens for order d9001 and waits for the stock's name and code before filling in
        // the cycle 10, stop-loss 8 and description; the target is left for each test to set.
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("d9001");
        NoteCreateActivity form = open(NoteCreateActivity.class, request);
        assertTrue(shows(form, "招商银行（600036）"));
        ((EditText) form.findViewById(R.id.cycle)).setText("10");
        ((EditText) form.findViewById(R.id.loss_num)).setText("8");
        ((EditText) form.findViewById(R.id.trade_desc)).setText("分红前布局");
        return form;
    }

    @Test
    public void noteIsCreatedOnAnOrderAndItsDetailShowsIt() throws Exception {
        NoteCreateActivity form = noteForm();
        ((EditText) form.findViewById(R.id.target_num)).setText("20");
        // The form finishes itself on success, so waitFor on isFinishing marks the end of the
        // request.
        form.findViewById(R.id.publish_btn).performClick();
        assertTrue(LoginJobsTest.waitFor(form::isFinishing));
        assertTrue(ShadowToast.showedToast("创建成功"));

        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("d9001");
        // The detail is opened by the same order id the note was created on.
        NoteDetailActivity detail = open(NoteDetailActivity.class, request);
        assertTrue(shows(detail, "分红前布局"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("招商银行"));
    }

    /** A note's page lists its plan (target, stop-loss, cycle) also while the note has no current data yet. */
    @Test
    public void noteDetailShowsThePlanOfANoteWithoutCurrentData() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("n1");
        // n1 is a note the backend serves without current data. The plan rows must still render:
        // target 20%, the stop-loss label and a 20-day cycle.
        NoteDetailActivity detail = open(NoteDetailActivity.class, request);
        assertTrue(shows(detail, "目标收益率"));
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("20%") && shown.contains("止损率") && shown.contains("20天"));
    }

    @Test
    public void noteWhoseTargetIsUnderTwiceTheStopLossIsRefused() throws Exception {
        // With stop-loss 8 the target must be at least 2 × 8 = 16. A target of 12 is refused,
        // while the 20 used in the creation test passes.
        NoteCreateActivity form = noteForm();
        ((EditText) form.findViewById(R.id.target_num)).setText("12");
        form.findViewById(R.id.publish_btn).performClick();
        // Checked at once, without waitFor: the refusal is shown during the click itself, before
        // any request.
        assertEquals("目标收益率须不低于止损率的2倍，请调整后再试", ShadowToast.getTextOfLatestToast());
        // The form stays open so the user can adjust the numbers.
        assertFalse(form.isFinishing());
    }

    @Test
    public void noteRankingListsTheHighestYieldFirst() throws Exception {
        NoteRankActivity rank = plain(NoteRankActivity.class, null);
        assertTrue(shows(rank, "银行股轮动"));
        String shown = texts(rank.getWindow().getDecorView());
        // The indexOf >= 0 check makes sure the first title is present; an absent one would give
        // -1, which is smaller than any index and would pass the order check alone.
        assertTrue(shown.indexOf("茅台波段计划") >= 0 && shown.indexOf("茅台波段计划") < shown.indexOf("银行股轮动"));
    }

    @Test
    public void unsentPostIsKeptAsADraftThatTheDraftListShows() throws Exception {
        // The stock request targets code 600036, whose name and code show later in the draft list.
        ActivityRequestContext stock = ActivityRequestFactory.newStockRequest(-1, "1002", "600036", "招商银行", "");
        StockTalkActivity talk = open(StockTalkActivity.class, stock);
        ((EditText) talk.findViewById(R.id.talkContent)).setText("还没想好");
        // Back with unsent text asks whether to keep it. button1 is the dialog's positive button,
        // which keeps the text as a draft and closes the screen.
        talk.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(LoginJobsTest.waitFor(talk::isFinishing));

        // Reopening with the same request gives a screen whose draft button starts the draft list.
        // Robolectric only records that start, so the recorded intent is taken and the list is
        // built from it by hand.
        StockTalkActivity next = open(StockTalkActivity.class, stock);
        next.findViewById(R.id.draftBtn).performClick();
        Intent drafts = Shadows.shadowOf(next).getNextStartedActivity();
        DraftListActivity list = plain(DraftListActivity.class, drafts);
        assertTrue(shows(list, "还没想好"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("招商银行(600036)"));
    }

    @Test
    public void replyScreenAnswersACommentAndTheAnswerJoinsIt() throws Exception {
        // Same steps as the old topic screen: click to show the send button, focus, type, send.
        TopicReplyActivity reply = replyTo5011();
        EditText input = reply.findViewById(R.id.et_reply);
        input.performClick();
        input.requestFocus();
        input.setText("说得对");
        reply.findViewById(R.id.sendBtn).performClick();
        assertTrue(LoginJobsTest.waitFor(() -> ShadowToast.showedToast("发表成功")));
        // the post completes the daily post task (834): its points show once
        assertTrue(LoginJobsTest.waitFor(() -> ShadowToast.getLatestToast().getView() != null && "+10牛宝".contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg_bonus)).getText())));
        // The answer must appear among the replies on comment 5011's detail screen.
        assertTrue(shows(comment("5011"), "说得对"));
    }

    @Test
    public void topicAuthorOnlyViewLeavesOutTheOthersComments() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();   // as TopicTextRenderer opens a topic
        request.setRequestID(120);
        request.setMid("501");
        request.setTopicId("501");
        request.setContent("平安银行的机会");
        request.setIndex(1);
        request.setSize(20);
        TopicActivity topic = open(TopicActivity.class, request);
        // The decor view is taken once and re-read on every waitFor poll, so the check sees the
        // view switching in place.
        View decor = topic.getWindow().getDecorView();
        // the comments (牛人甲's of 2026-12-14 09:10); the author's view lists the author's posts, replies too
        assertTrue(shows(topic, "2026-12-14 09:10"));
        // The switch has to show the author-only title and the author's reply while the other
        // users' comment, found earlier by its timestamp, drops out.
        topic.findViewById(R.id.viewTypeBtn).performClick();
        assertTrue(LoginJobsTest.waitFor(() -> texts(decor).contains("只看楼主") && texts(decor).contains("谢谢牛人支持")
                && !texts(decor).contains("2026-12-14 09:10")));
    }
}
