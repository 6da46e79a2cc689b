/*
 * Static entry points that route to live-room, course and video screens and queue numbered
 * requests on a SystemBasicActivity. Navigation methods start a screen through its own start
 * helper, through an Intent or through AppNavigator. Each request method builds an
 * ActivityRequestContext with a fixed request id, copies its arguments into it and passes it to
 * addRequestToRequestCache. The shorter moveToTextLive overloads fill in a null first id or tab 0
 * before reaching the four-argument form.
 */
package com.talrevel.stock.chatroom.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.ui.VideoAbstractActivity;
import com.talrevel.stock.chatroom.ui.live_recommend.LiveRecommendActivity;
import com.talrevel.stock.chatroom.ui.my_courses.MyCourseActivity;
import com.talrevel.stock.chatroom.ui.my_courses.MyWatchLiveActivity;
import com.talrevel.stock.chatroom.ui.text_live.RoomActivity;
import com.talrevel.stock.chatroom.ui.video.TapedActivity;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserManager;

public class LiveManager {

    static public void moveToMyWatch(SystemBasicActivity activity) {
        // When checkLoginOrBindType returns true nothing is opened. Otherwise the friend list
        // opens for the current user id.
        if (UserManager.checkLoginOrBindType(activity, 1)) return;

        AppNavigator.openFriendList(180, UserManager.getUserId(), 2, 1, true);
    }

    static public void moveToRmdLive(SystemBasicActivity activity) {
        moveToRmdLive(activity, 0);
    }

    static public void moveToRmdLive(SystemBasicActivity activity, int tab) {
        // Opens MyCourseActivity with argument 0, while moveToUserCourse passes 1 for the same
        // screen.
        MyCourseActivity.start(activity, 0);
    }

    static public void moveToTextLive(Activity activity, String liveId) {
        moveToTextLive(activity, null, liveId, 0);
    }

    static public void moveToTextLive(Activity actvity, String liveId, int tab) {
        // Passes null as the first id, so only the second id and the tab reach RoomActivity.
        moveToTextLive(actvity, null, liveId, tab);
    }

    /** The room of userId's live liveId, first tab. */
    static public void moveToTextLive(Activity activity, String userId, String liveId) {
        moveToTextLive(activity, userId, liveId, 0);
    }

    static public void moveToTextLive(Activity activity, String nid, String uid, int tab) {
        // Every moveToTextLive overload ends here, and the ids reach RoomActivity.start in the
        // order they arrive.
        RoomActivity.start(activity, nid, uid, tab);
    }

    static public void moveToTextLiveOnNewTask(Context context, String liveId) {
        moveToTextLiveOnNewTask(context, liveId, 0);
    }


    static public void moveToTextLiveOnNewTask(Context context, String liveId, int tab) {
        // Takes a plain Context rather than an Activity, and like the two-argument form it passes
        // null as the first id.
        RoomActivity.start(context, null, liveId, tab);
    }

    static public void moveToUserCourse(SystemBasicActivity activity) {
        // A null activity makes this a no-op.
        if (activity == null) return;

        MyCourseActivity.start(activity, 1);
    }

    static public void moveToUserZone(String userId, String userName) {
        AppNavigator.openPersonPage(50, userId, userName, true);
    }

    static public void moveToVideo(Activity activity, String userId, String videoId, String courseId, String videoTitle) {
        // TextUtils.equals accepts null, so a null title falls to the video branch. Only the exact
        // string "1" opens the text room, with videoId used as the live id.
        if (TextUtils.equals("1", videoTitle)) {
            moveToTextLive(activity, videoId);
        } else {
            VideoAbstractActivity.start(activity, userId, videoId, courseId, TapedActivity.class);
        }
    }

    static public void moveToVideoPlay(Activity activity, String userId, String courseId, String videoId) {
        // Forwards userId, courseId, videoId in that order to the same start helper that
        // moveToVideo calls with videoId before courseId.
        VideoAbstractActivity.start(activity, userId, courseId, videoId, TapedActivity.class);
    }

    static public void moveToVideos(Activity activity) {
        activity.startActivity(new Intent(activity, LiveRecommendActivity.class));
    }

    static public void moveToWatchLives(Activity activity) {
        if (activity == null) return;
        activity.startActivity(new Intent(activity, MyWatchLiveActivity.class));
    }

    static public void requestAllTextCourses(SystemBasicActivity activity, int curPage) {
        ActivityRequestContext req = new ActivityRequestContext(394);
        // Like the other paged requests below, curPage is copied as given, with no range check.
        req.setCurPage(curPage);
        activity.addRequestToRequestCache(req);
    }

    static public void requestBanner(SystemBasicActivity activity) {
        ActivityRequestContext req = new ActivityRequestContext(366);
        req.setType(15);
        activity.addRequestToRequestCache(req);
    }

    static public void requestCourseList(SystemBasicActivity activity, String userId) {
        ActivityRequestContext req = new ActivityRequestContext();
        // Here the request id is set with setRequestID after the no-argument constructor rather
        // than through the constructor.
        req.setRequestID(389);
        req.setUserId(userId);
        activity.addRequestToRequestCache(req);
    }

    static public void requestFollowTextList(SystemBasicActivity activity, int curPage) {
        ActivityRequestContext req = new ActivityRequestContext(383);
        req.setCurPage(curPage);
        activity.addRequestToRequestCache(req);
    }

    static public void requestMyCourseList(SystemBasicActivity activity, int curPage) {
        ActivityRequestContext req = new ActivityRequestContext(385);
        req.setCurPage(curPage);
        activity.addRequestToRequestCache(req);
    }

    static public void requestMyPublicVideoList(SystemBasicActivity activity, int curPage) {
        ActivityRequestContext req = new ActivityRequestContext(386);
        req.setCurPage(curPage);
        activity.addRequestToRequestCache(req);
    }

    static public void requestMyWatchLives(SystemBasicActivity activity, int curPage) {
        ActivityRequestContext req = new ActivityRequestContext(393);
        req.setCurPage(curPage);
        activity.addRequestToRequestCache(req);
    }

    static public void requestNiceList(SystemBasicActivity activity, int curPage) {
        ActivityRequestContext req = new ActivityRequestContext(382);
        req.setCurPage(curPage);
        activity.addRequestToRequestCache(req);
    }

    static public void requestNiceList(SystemBasicActivity activity, String userId, int curPage) {
        ActivityRequestContext req = new ActivityRequestContext(384);
        req.setCurPage(curPage);
        req.setUserId(userId);
        activity.addRequestToRequestCache(req);
    }

    static public void requestRecordLogLeave(SystemBasicActivity activity,
                                             String newsId, String hostId, String action) {
        ActivityRequestContext req = new ActivityRequestContext();
        req.setRequestID(388);
        // newsId goes into setId, hostId into setCardID and the action string into setBsType, so
        // whatever handles this request reads them under those fields.
        req.setId(newsId);
        req.setCardID(hostId);
        req.setBsType(action);
        activity.addRequestToRequestCache(req);
    }

    static public void requestRmdList(SystemBasicActivity activity, int curPage) {
        ActivityRequestContext req = new ActivityRequestContext(391);
        req.setCurPage(curPage);
        activity.addRequestToRequestCache(req);
    }

    static public void requestRmdTextList(SystemBasicActivity activity, int curPage) {
        ActivityRequestContext req = new ActivityRequestContext(392);
        req.setCurPage(curPage);
        activity.addRequestToRequestCache(req);
    }

    static public void requestRoomVideos(SystemBasicActivity activity, String userId, String liveId, int curPage) {
        ActivityRequestContext req = new ActivityRequestContext(396);
        req.setCurPage(curPage);
        // userId is stored through setCardID and liveId through setId.
        req.setCardID(userId);
        req.setId(liveId);
        activity.addRequestToRequestCache(req);
    }

    static public void requestSendChatRoomMsg(SystemBasicActivity activity,
                                              String liveId, String msg) {
        ActivityRequestContext req = new ActivityRequestContext();
        req.setRequestID(390);
        // The live id is sent as the news id, and the message text as the content.
        req.setNewsId(liveId);
        req.setContent(msg);
        activity.addRequestToRequestCache(req);
    }

    static public void requestUserCourses(SystemBasicActivity activity) {
        // Uses the same request id as CourseService.getRmdCourses, but goes through the activity's
        // request cache instead of an AsyncTask.
        ActivityRequestContext req = new ActivityRequestContext(406);
        activity.addRequestToRequestCache(req);
    }

    static public void requestUserVideos(SystemBasicActivity activity, int curPage, String userId) {
        ActivityRequestContext req = new ActivityRequestContext(409);
        req.setCurPage(curPage);
        req.setUserId(userId);
        activity.addRequestToRequestCache(req);
    }

    static public void requestVideoInfo(SystemBasicActivity activity, String liveId, String cardId) {
        ActivityRequestContext req = new ActivityRequestContext();
        req.setRequestID(387);
        req.setId(liveId);
        req.setCardID(cardId);
        activity.addRequestToRequestCache(req);
    }
}
