package com.talrevel.stock;

import static com.talrevel.stock.chatroom.LiveJobsTest.open;
import static com.talrevel.stock.chatroom.LiveJobsTest.shows;
import static com.talrevel.stock.chatroom.LiveJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.style.ImageSpan;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.AskStockReplyBaseData;
import com.talrevel.stock.data.entity.FindDataNewResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.request.KeyValueRequest;
import com.talrevel.stock.find.PersonPageActivity;
import com.talrevel.stock.fragment.GeniusFirstFragment;
import com.talrevel.stock.ui.component.SlipButton;

import app.fund.provider.AdTopicProvider;
import app.network.RequestUrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Ask-stock questions, the bot, the genius answers, ranking and chat, private letters, stock talk and topics, the emoji panel, notes, topic likes, genius search, friends, likes and
 * collections against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    @Before
    public void up() throws Exception {
        server.Backend.start();
        UserSession.logout(RuntimeEnvironment.getApplication());   // a guest, whatever an earlier class left signed in
    }

    @After
    public void down() throws Exception {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        LoginJobsTest.logOut();
        server.Backend.stop();
    }

    /** What the stand-in answers now to request id (parameters as name, value pairs), sent as the app sends a KeyValueRequest. */
    static String ask(int id, String... kv) {
        // kv is read in pairs (kv[0] is a name, kv[1] its value, and so on); an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        List<KeyValueData> params = new ArrayList<>();
        for (int i = 0; i < kv.length; i += 2) {
            params.add(new KeyValueData(kv[i], kv[i + 1]));
        }
        KeyValueRequest request = new KeyValueRequest(id, params);
        // The request is sent on the test thread and its data read right after, then turned into
        // text with String.valueOf, so a null body reads as "null". Any send failure fails the
        // test as an AssertionError.
        try {
            RequestUrlBuilder.send(request);
            return String.valueOf(request.getData());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void askStockListShowsThePublicQuestions() throws Exception {
        AskStockQuestionListActivity list = open(AskStockQuestionListActivity.class, null); // as AskStockNavigator opens it: no initRequest
        assertTrue(shows(list, "贵州茅台还能拿吗？"));
        // Also checks that the user's own question, which a signed-in user sees on the second tab,
        // is absent for a guest.
        assertFalse(texts(list.getWindow().getDecorView()).contains("平安银行怎么看？"));
    }

    @Test
    public void ownQuestionsTabShowsOnlyTheUsersQuestions() throws Exception {
        LoginJobsTest.logIn();
        AskStockQuestionListActivity list = open(AskStockQuestionListActivity.class, null); // as AskStockNavigator opens it: no initRequest
        assertTrue(shows(list, "贵州茅台还能拿吗？"));
        ((ViewPager) list.findViewById(R.id.pager)).setCurrentItem(1);
        // Page index 1 is the own-questions tab, where the user's question appears.
        assertTrue(shows(list, "平安银行怎么看？"));
    }

    @Test
    public void askStockBotAnswersWithTheQuoteOfTheStockAsked() throws Exception {
        LoginJobsTest.logIn();
        // Built with a bare Intent that carries no extras or initRequest.
        AskStockChatActivity chat = Robolectric.buildActivity(AskStockChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AskStockChatActivity.class)).setup().get();
        ((EditText) chat.findViewById(R.id.msgContent)).setText("贵州茅台能买吗");
        chat.findViewById(R.id.sendBtn).performClick();
        assertTrue(shows(chat, "贵州茅台（600519）最新价"));
        assertTrue(texts(chat.getWindow().getDecorView()).contains("贵州茅台能买吗"));
    }

    /** The genius thread as AskStockNavigator.openAskStockChatWithType opens the user's own question. */
    private static AskStockChatGeniusActivity geniusChat() {
        ActivityRequestContext request = new ActivityRequestContext();
        // Question q2 is assigned to 200002, the same ids that the 438 query below uses, so that
        // query reads this thread.
        request.setId("q2");
        request.setRelationId("200002");
        request.setType(1);
        return open(AskStockChatGeniusActivity.class, request);
    }

    @Test
    public void geniusChatShowsTheAnswerAndKeepsTheUsersReply() throws Exception {
        LoginJobsTest.logIn();
        AskStockChatGeniusActivity chat = geniusChat();
        // The genius's answer must load before the reply is typed.
        assertTrue(shows(chat, "银行股估值处于低位，可以分批布局"));
        ((EditText) chat.findViewById(R.id.msgContent)).setText("那我分批买入\n\n跌了再补");
        // The reply holds a blank line (two newlines) so that the round trip is checked to keep
        // paragraph breaks.
        chat.findViewById(R.id.sendBtn).performClick();
        // the reply is sent from a worker thread: the thread opens again once the stand-in holds it (438)
        assertTrue(LoginJobsTest.waitFor(() -> ask(438, "pageIndex", "1", "pageSize", "10", "questionId", "q2", "assignId", "200002",
                "userToken", UserSession.getUserToken()).contains("跌了再补")));
        assertTrue(shows(geniusChat(), "那我分批买入\n\n跌了再补")); // the blank line between its paragraphs kept
    }

    @Test
    public void answersListShowsTheGeniusAnswerAndTheGeniusListFiltersByName() throws Exception {
        LoginJobsTest.logIn();
        // The answers list shows the same answer text as the genius thread.
        assertTrue(shows(open(AskStockMsgListActivity.class, null), "银行股估值处于低位，可以分批布局"));
        AskStockGeniusListActivity geniuses = open(AskStockGeniusListActivity.class, null);
        assertTrue(shows(geniuses, "牛人甲"));
        ((EditText) geniuses.findViewById(R.id.search_tv)).setText("牛人乙");
        android.view.View list = geniuses.findViewById(R.id.dataListView);
        // Typing filters the list; the condition needs 牛人乙 present and 牛人甲 gone, so it waits out
        // the filter's reply.
        assertTrue(LoginJobsTest.waitFor(() -> texts(list).contains("牛人乙") && !texts(list).contains("牛人甲")));
    }

    @Test
    public void aFollowedGeniussChatSaysSoAndItsButtonUnfollows() throws Exception {
        LoginJobsTest.logIn();
        AskStockMsgListActivity answers = open(AskStockMsgListActivity.class, null);
        assertTrue(shows(answers, "银行股估值处于低位，可以分批布局"));
        int row = 0;
        while (!"牛人乙".equals(((AskStockReplyBaseData.AskStockReplySrcData) answers.adapter2.getDataList().get(row)).getSendName())) {
            row++;
        }
        answers.itemClick(row);
        // itemClick only records the started Intent, so the test builds the chat screen from it.
        TextView follow = Robolectric.buildActivity(AskStockChatGeniusActivity.class, shadowOf(answers).getNextStartedActivity())
                .setup().get().findViewById(R.id.followBtn);
        // 已关注 means the relation loaded as followed, so the click below unfollows.
        assertTrue(LoginJobsTest.waitFor(() -> "已关注".contentEquals(follow.getText())));
        follow.performClick();
        // the unfollow (46 del) comes back and the relation asked again (68) is none
        assertTrue(LoginJobsTest.waitFor(() -> "关注".contentEquals(follow.getText())));
        assertTrue(ShadowToast.showedToast("已取消关注"));
    }

    @Test
    public void geniusRankingsListTheHighestYieldFirst() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setIndex(0);
        GeniusRankListActivity rank = open(GeniusRankListActivity.class, request);
        // 6.50 appearing marks the first tab's data as loaded; the order check then compares text
        // positions, where earlier means ranked higher.
        assertTrue(shows(rank, "6.50"));
        String shown = texts(rank.getWindow().getDecorView());
        assertTrue(shown.indexOf("牛人甲") < shown.indexOf("牛人乙"));
        // 总收益榜 (tab 2) ranks by total yield: 牛人乙 52.70% above 牛人甲 38.40%
        ((ViewPager) rank.findViewById(R.id.mViewPager)).setCurrentItem(2);
        // Tab 2's view is taken from the first GeniusFirstFragment held by the fragment manager.
        View total = rank.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GeniusFirstFragment).findFirst().get().getView();
        assertTrue(LoginJobsTest.waitFor(() -> texts(total).contains("38.40%")));
        // indexOf compares positions in the flattened text: 52.70% before 38.40% means the higher
        // total yield is listed first.
        assertTrue(texts(total).indexOf("52.70%") < texts(total).indexOf("38.40%"));
    }

    @Test
    public void geniusTotalYieldRankingBadgesItsTopRow() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setIndex(0);
        GeniusRankListActivity rank = open(GeniusRankListActivity.class, request);
        ((ViewPager) rank.findViewById(R.id.mViewPager)).setCurrentItem(2);
        View total = rank.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GeniusFirstFragment).findFirst().get().getView();
        assertTrue(LoginJobsTest.waitFor(() -> texts(total).contains("52.70%")));
        // the top row (牛人乙) wears the first-place badge
        View top = ((androidx.recyclerview.widget.RecyclerView) total.findViewById(R.id.recyclerView)).getChildAt(0);
        // getChildAt(0) is the first laid-out row, which the wait above has filled; a visible
        // iv_rank is the badge.
        assertEquals(View.VISIBLE, top.findViewById(R.id.iv_rank).getVisibility());
    }

    @Test
    public void askingOneGeniusPutsTheQuestionToTheGeniusPickedFromTheUsersFollows() throws Exception {
        LoginJobsTest.logIn();
        // A controller is kept so the ask screen can be paused, stopped and restarted around the
        // picker, as when the user leaves for it and comes back.
        ActivityController<AskStockActivity> ask = Robolectric.buildActivity(AskStockActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AskStockActivity.class)).setup();
        ask.get().findViewById(R.id.addUserBtn).performClick();
        // The picker is built from the Intent that addUserBtn started.
        SearchGeniusActivity pick = Robolectric.buildActivity(SearchGeniusActivity.class,
                shadowOf(ask.get()).getNextStartedActivity()).setup().get();
        ask.pause().stop();
        assertTrue(shows(pick, "牛人乙"));
        ListView follows = pick.findViewById(R.id.searchListView);
        // performItemClick needs a row view, so the adapter renders one for position 0.
        follows.performItemClick(follows.getAdapter().getView(0, null, follows), 0, 0);   // 牛人甲
        // The question is typed only after the ask screen has come back from the pick.
        ask.restart().start().resume();
        ((EditText) ask.get().findViewById(R.id.talkContent)).setText("茅台还能买吗");
        ask.get().findViewById(R.id.talkBtn).performClick();
        // The success toast follows a server reply, so it is polled rather than read at once.
        assertTrue(LoginJobsTest.waitFor(() -> ShadowToast.showedToast("发表成功")));
        // the question is the user's own (专属问题), put to 牛人甲 (441 names him as the one asked)
        AskStockQuestionListActivity list = open(AskStockQuestionListActivity.class, null);
        ((ViewPager) list.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(shows(list, "茅台还能买吗"));
        // The regex needs assignId 200001 followed by the question text with no closing brace
        // between them, that is, within one JSON object, which ties this question to 牛人甲.
        assertTrue(ask(441, "type", "2", "pageIndex", "1", "pageSize", "10", "usertoken", UserSession.getUserToken())
                .matches(".*\"assignId\":\"200001\"[^}]*\"content\":\"茅台还能买吗\".*"));
    }

    @Test
    public void privateLettersShowTheConversationWithTheUser() throws Exception {
        LoginJobsTest.logIn();
        // as a letter's push opens it (PushManager): the partner's id and name, no initRequest
        Intent push = new Intent(RuntimeEnvironment.getApplication(), TalkRecordActivity.class)
                .putExtra("userid", "200001").putExtra("name", "牛人甲");
        // Built from the push Intent because this screen reads the userid and name extras.
        TalkRecordActivity letters = Robolectric.buildActivity(TalkRecordActivity.class, push).setup().get();
        View list = letters.findViewById(R.id.msgListView);
        // Both sides appear: the partner's greeting and the user's question.
        assertTrue(LoginJobsTest.waitFor(() -> texts(list).contains("你好，欢迎关注我的策略")));
        assertTrue(texts(list).contains("谢谢，请问茅台还能拿吗？"));
    }

    @Test
    public void noteListShowsTheNotesTheUserWatches() throws Exception {
        LoginJobsTest.logIn();
        // An empty request context is all that the notes, likes and genius-search screens get
        // here.
        NoteListActivity notes = open(NoteListActivity.class, new ActivityRequestContext());
        assertTrue(shows(notes, "银行股轮动"));
    }

    @Test
    public void likesListShowsWhoLikedTheUsersPosts() throws Exception {
        LoginJobsTest.logIn();
        LikemeListActivity likes = open(LikemeListActivity.class, new ActivityRequestContext());
        assertTrue(shows(likes, "股友A"));
    }

    @Test
    public void topicLikeListShowsWhoLikedTheTopic() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId("501");
        // The likers are those of topic 501, the id set on the request.
        TopicLikeListActivity likers = open(TopicLikeListActivity.class, request);
        assertTrue(shows(likers, "牛人甲"));
    }

    @Test
    public void searchGeniusFindsGeniusesByName() throws Exception {
        SearchGeniusActivity search = open(SearchGeniusActivity.class, new ActivityRequestContext());
        ((EditText) search.findViewById(R.id.searchTextView)).setText("牛人乙");
        android.view.View list = search.findViewById(R.id.searchListView);
        assertTrue(LoginJobsTest.waitFor(() -> texts(list).contains("牛人乙")));
        // Once the filtered list holds 牛人乙, 牛人甲 must already be gone.
        assertFalse(texts(list).contains("牛人甲"));
    }

    @Test
    public void stockTopicsShowOnlyThatStocksTopics() throws Exception {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setInnerCode("1002");
        request.setStockName("招商银行");
        request.setStockCode("600036");
        StockTopicActivity topics = open(StockTopicActivity.class, request);
        // Topics are asked for stock 1002, so a topic of another stock must not appear.
        assertTrue(shows(topics, "低估值高股息"));
        assertFalse(texts(topics.getWindow().getDecorView()).contains("等回调再看"));
    }

    /** Text typed in the reply bar of one topic does not stay in the bar opened for another topic. */
    @Test
    public void stockTopicReplyBarOpensEmptyForAnotherTopic() throws Exception {
        LoginJobsTest.logIn();
        ActivityRequestContext request = new ActivityRequestContext();
        request.setInnerCode("1001");
        StockTopicActivity topics = open(StockTopicActivity.class, request);
        assertTrue(shows(topics, "现金流好，长期持有"));
        // Adapter positions include header views, so getHeaderViewsCount() is the first topic row.
        // The rows are freshly rendered, yet their reply buttons open the screen's single et_reply
        // bar.
        ListView list = AccountJobsTest.listOf(topics);
        EditText input = topics.findViewById(R.id.et_reply);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.topicReplyBtn).performClick();
        input.setText("等回调");
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.topicReplyBtn).performClick();
        // Opening the bar for the second topic must clear what was typed for the first.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void collectionsListTheUsersCollectedTopics() throws Exception {
        LoginJobsTest.logIn();
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(74);
        request.setCurPage(1);
        CollectActivity collect = open(CollectActivity.class, request);
        assertTrue(shows(collect, "平安银行的机会"));
    }

    @Test
    public void stockTalkPostsATopicThatTheStocksTopicsThenShow() throws Exception {
        LoginJobsTest.logIn();
        StockTalkActivity talk = open(StockTalkActivity.class,
                ActivityRequestFactory.newStockRequest(-1, "1002", "600036", "招商银行", ""));
        ((EditText) talk.findViewById(R.id.talkTitle)).setText("招行的分红");
        ((EditText) talk.findViewById(R.id.talkContent)).setText("股息率不错");
        talk.findViewById(R.id.talkBtn).performClick();
        // The talk screen finishes after a successful post; polling isFinishing waits for the
        // reply.
        assertTrue(LoginJobsTest.waitFor(talk::isFinishing));
        assertTrue(ShadowToast.showedToast("发表成功"));

        ActivityRequestContext request = new ActivityRequestContext();
        request.setInnerCode("1002");
        StockTopicActivity topics = open(StockTopicActivity.class, request);
        // A fresh topics screen for the same stock must list the new post's content.
        assertTrue(shows(topics, "股息率不错"));
    }

    /** The follow/fan list as AppNavigator.openFriendList(180, userId, type, 1, true) opens it. */
    private static FriendActivity friends(int type) {
        ActivityRequestContext request = new ActivityRequestContext();
        // friendType 2 lists the user's follows and 3 the fans, as the test below uses them.
        request.setRequestID(180);
        request.setUserId(UserSession.getUserId());
        request.setFriendType(type);
        request.setCurPage(1);
        return open(FriendActivity.class, request);
    }

    @Test
    public void friendListsShowTheUsersFollowsAndFans() throws Exception {
        LoginJobsTest.logIn();
        FriendActivity follows = friends(2);
        // Follows hold both geniuses while fans hold only 牛人乙, so each type returns its own list.
        assertTrue(shows(follows, "牛人甲"));
        assertTrue(texts(follows.getWindow().getDecorView()).contains("牛人乙"));
        FriendActivity fans = friends(3);
        assertTrue(shows(fans, "牛人乙"));
        assertFalse(texts(fans.getWindow().getDecorView()).contains("牛人甲"));
    }

    /** The signed-in user's first follow's page (牛人甲), opened from the follows list. */
    private static ActivityController<PersonPageActivity> firstFollowsPage() throws Exception {
        LoginJobsTest.logIn();
        FriendActivity follows = friends(2);
        assertTrue(shows(follows, "牛人甲"));
        // getHeaderViewsCount() skips any header rows, so this is the first follow, 牛人甲.
        follows.itemClick(AccountJobsTest.listOf(follows).getHeaderViewsCount());
        return Robolectric.buildActivity(PersonPageActivity.class, shadowOf(follows).getNextStartedActivity()).setup();
    }

    @Test
    public void aFollowedUsersPageSaysSoAndItsButtonUnfollows() throws Exception {
        ActivityController<PersonPageActivity> page = firstFollowsPage();
        TextView follow = page.get().findViewById(R.id.followBtn);
        TextView fans = page.get().findViewById(R.id.fansNum);
        // 牛人甲's fans are the users whose follows name 牛人甲: the signed-in user
        assertTrue(LoginJobsTest.waitFor(() -> "已关注".contentEquals(follow.getText()) && "1".contentEquals(fans.getText())));
        follow.performClick();
        // the unfollow (46 del) comes back and the relation asked again (68) is none
        assertTrue(LoginJobsTest.waitFor(() -> "关注".contentEquals(follow.getText())));
        page.pause().resume();   // back on the page, which asks 50 again: one fan fewer
        // The fan count falls from 1 to 0 after the unfollow.
        assertTrue(LoginJobsTest.waitFor(() -> "0".contentEquals(fans.getText())));
    }

    @Test
    public void aUsersFansCountOpensTheUsersFans() throws Exception {
        PersonPageActivity page = firstFollowsPage().get();
        assertTrue(LoginJobsTest.waitFor(() -> "1".contentEquals(((TextView) page.findViewById(R.id.fansNum)).getText())));
        // The fan-count label opens that user's fans list in a started Intent.
        page.findViewById(R.id.fansNumTip).performClick();
        // 61 lists 牛人甲's fans: the signed-in user
        FriendActivity fans = Robolectric.buildActivity(FriendActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The list shows the signed-in user, 示例用户.
        assertTrue(shows(fans, "示例用户"));
    }

    @Test
    public void aRankedUsersPageShowsTheUsersSignAndCounts() throws Exception {
        LoginJobsTest.logIn();
        // TransferPositionFragment's row tap: StrategyRankUserActivity.start(context, userid, username); 50 lists no accounts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.talrevel.stock.strategy.rank.StrategyRankUserActivity.class)
                .putExtra("userID", "200001").putExtra("userName", "牛人甲");
        android.app.Activity page = Robolectric.buildActivity(com.talrevel.stock.strategy.rank.StrategyRankUserActivity.class, intent).setup().get();
        // The sign text arrives by reply, hence the wait; the focus count is read after it.
        assertTrue(LoginJobsTest.waitFor(() -> "趋势交易，十年实盘".contentEquals(((TextView) page.findViewById(R.id.descTv)).getText())));
        assertEquals("关注 0", ((TextView) page.findViewById(R.id.tv_others_focus)).getText().toString());
    }

    /** The push settings for a followed user as UserProfileActivity opens them (its relation and signs). */
    private static FriendPushSettingActivity pushSettings() {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setUserId("200001");
        request.setFid("0");
        request.setMid("0");
        request.setSid("0");
        request.setRelationId("1");
        return open(FriendPushSettingActivity.class, request);
    }

    @Test
    public void pushSettingTurnsOffTopicNoticesOfAFollowedUser() throws Exception {
        LoginJobsTest.logIn();
        SlipButton topics = pushSettings().findViewById(R.id.bbsSignBtn);
        // The topic-notice switch starts on for this followed user.
        assertTrue(topics.isChecked());
        topics.performClick();
        // the change reaches the server (181) before the screen opens again
        assertTrue(LoginJobsTest.waitFor(() -> ask(68, "usertoken", UserSession.getUserToken(), "relationID", "200001").contains("\"bbsSign\":\"1\"")));
        SlipButton again = pushSettings().findViewById(R.id.bbsSignBtn);
        // A reopened screen reads the stored setting back and shows the switch off.
        assertTrue(LoginJobsTest.waitFor(() -> !again.isChecked()));
    }

    @Test
    public void emojiPanelAddsAFaceToThePostAndItsDeleteKeyRemovesItWhole() throws Exception {
        LoginJobsTest.logIn();
        StockTalkActivity talk = open(StockTalkActivity.class,
                ActivityRequestFactory.newStockRequest(-1, "1002", "600036", "招商银行", ""));
        EditText content = talk.findViewById(R.id.talkContent);
        content.requestFocus();
        content.setText("好");
        talk.findViewById(R.id.faceBtn).performClick();
        ViewPager pager = talk.findViewById(R.id.face_viewpager);
        // instantiateItem creates page 0 of the face pager directly, giving a grid of faces to
        // click without layout.
        GridView page = (GridView) pager.getAdapter().instantiateItem(pager, 0);
        // A null view is passed; position 0 is a face.
        page.performItemClick(null, 0, 0);
        // The face is written as a bracketed code of word characters after 好 and drawn as an
        // ImageSpan.
        assertTrue(content.getText().toString().matches("好\\[\\w+\\]"));
        assertTrue(content.getText().getSpans(0, content.length(), ImageSpan.class).length > 0);

        int delete = 0;
        // The delete key is found by its drawable instead of a fixed position, by scanning the
        // grid's items until face_delete_select.
        while (((app.face.FaceItem) page.getAdapter().getItem(delete)).getResId() != R.drawable.face_delete_select) {
            delete++;
        }
        // Caret at the end, so that delete acts on the face just added.
        content.setSelection(content.length());
        page.performItemClick(null, delete, delete);
        // One press removes the whole bracketed code, not just its last character.
        assertTrue("好".equals(content.getText().toString()));
    }

    @Test
    public void emojiPanelDeleteKeyRemovesATypedClosingBracketAlone() throws Exception {
        LoginJobsTest.logIn();
        StockTalkActivity talk = open(StockTalkActivity.class,
                ActivityRequestFactory.newStockRequest(-1, "1002", "600036", "招商银行", ""));
        EditText content = talk.findViewById(R.id.talkContent);
        content.requestFocus();
        // A lone ] with no opening bracket before it must go as a single character.
        content.setText("好]");
        content.setSelection(content.length());
        talk.findViewById(R.id.faceBtn).performClick();
        ViewPager pager = talk.findViewById(R.id.face_viewpager);
        GridView page = (GridView) pager.getAdapter().instantiateItem(pager, 0);
        int delete = 0;
        while (((app.face.FaceItem) page.getAdapter().getItem(delete)).getResId() != R.drawable.face_delete_select) {
            delete++;
        }
        page.performItemClick(null, delete, delete);
        assertEquals("好", content.getText().toString());
    }

    @Test
    public void backFirstClosesTheEmojiPanelAndStaysOnThePost() throws Exception {
        LoginJobsTest.logIn();
        StockTalkActivity talk = open(StockTalkActivity.class,
                ActivityRequestFactory.newStockRequest(-1, "1002", "600036", "招商银行", ""));
        talk.findViewById(R.id.talkContent).requestFocus();
        talk.findViewById(R.id.faceBtn).performClick();
        View panel = talk.findViewById(R.id.faceLayout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        talk.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press hides the panel and must not finish the activity.
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(talk.isFinishing());
    }

    /**
     * Builds a type-3 feed item holding a titled topic ad with the given comment count.
     */
    private static FindDataNewResponse.FindDataType adTopic(String comments) {
        ADLinkData data = new ADLinkData();
        data.setTitle("话题");
        data.setComments(comments);
        FindDataNewResponse.FindDataType item = new FindDataNewResponse.FindDataType();
        item.setType(3);
        item.setData(data);
        return item;
    }

    @Test
    public void recycledAdTopicRowWithoutCommentsShowsNoCommentCount() throws Exception {
        View row = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.item_find_recommand_bbs, null);
        BaseViewHolder holder = new BaseViewHolder(row);
        AdTopicProvider provider = new AdTopicProvider();
        // Binding the same holder twice imitates a recycled row: first with a count of 12, then
        // with an empty one.
        provider.convert(holder, adTopic("12"), 0);
        provider.convert(holder, adTopic(""), 1);
        // The 12 from the first bind must not remain once the second item has no comments.
        assertEquals("", ((TextView) row.findViewById(R.id.commentNum)).getText().toString());
    }
}
