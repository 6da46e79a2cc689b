/*
 * Turns taps on a page's cover controls into actions on the host activity's current video. Comment
 * taps open the popup, the author opens a person page, like toggles optimistically, share opens
 * the share sheet with a ShareCallback, and course opens a web page. Seek and replay drive the
 * shared player. Each action reads host.currentVideo at tap time, while the holder given at
 * construction is used only by ShareCallback.
 */
package com.talrevel.stock.finance.activity;

import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.finance.adapter.FinanceKnowVideoAdapter;
import com.talrevel.stock.tool.ToastTool;

import java.util.ArrayList;

import app.network.RxHttp;
import controls.ControlListener;

class VideoActionListener implements ControlListener {

    final FinanceKnowVerticalDetailActivity host;
    final FinanceKnowVideoAdapter.ViewHolder holder;

    VideoActionListener(FinanceKnowVerticalDetailActivity host, FinanceKnowVideoAdapter.ViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }
    
    @Override
    public void onCommentClick() {
        host.showCommentPopup();
    }

    @Override
    public void onUserClick() {
        if (host.currentVideo == null) {
            return;
        }
        WebPageLauncher.openPersonPage(50, host.currentVideo.author, host.currentVideo.authorName, true);
    }

    @Override
    public void onLikeClick() {
        // Likes need head info, which arrives only with the first comment page.
        if (host.currentVideo == null || host.currentVideo.headInfo == null) {
            return;
        }

        ArrayList<KeyValueData> requestData = new ArrayList<>();
        requestData.add(new KeyValueData("userToken", UserManager.getUserToken()));
        requestData.add(new KeyValueData("mid", String.valueOf(host.currentVideo.headInfo.getMainID())));
        requestData.add(new KeyValueData("id", String.valueOf(host.currentVideo.headInfo.getId())));
        // op starts as the current like flag and is overwritten with the new state below.
        KeyValueData keyValueData = new KeyValueData("op", host.currentVideo.headInfo.getLike());
        requestData.add(keyValueData);
        // The request is built before this check; if the check returns true, nothing is changed or
        // sent.
        if (UserManager.checkLoginOrBindType(host, 1)) {
            return;
        }
        // Toggles before the request: a liked video with 10 likes becomes unliked with 9,
        // video.likes becomes 9 and op is sent as "0"; liking adds one and sends "1".
        if (host.currentVideo.headInfo.getLike() == 1) {
            host.currentVideo.headInfo.setLike(0);
            keyValueData.setValue("0");
            host.currentVideo.headInfo.setLikeNum(host.currentVideo.headInfo.getLikeNum() - 1);
            host.currentVideo.likes = host.currentVideo.headInfo.getLikeNum();
            host.mDisposables.add(RxHttp.requestString(89, requestData, new UnlikeCallback(this, host.currentVideo, host.currentHolder)));
        } else {
            host.currentVideo.headInfo.setLike(1);
            keyValueData.setValue("1");
            host.currentVideo.headInfo.setLikeNum(host.currentVideo.headInfo.getLikeNum() + 1);
            host.currentVideo.likes = host.currentVideo.headInfo.getLikeNum();
            host. mDisposables.add(RxHttp.requestString(89, requestData, new LikeCallback(this, host.currentVideo, host.currentHolder)));
            ToastTool.showLikeToast(host);
        }
    }

    @Override
    public void onBackClick() {
        host.onBackPressed();
    }

    @Override
    public void seekTo(long ms) {
        host. videoView.seekTo(ms);
    }

    @Override
    public void onShareClick() {
        if (host. currentVideo == null) {
            return;
        }
        // The video id is captured now and handed to ShareCallback, which compares it with the
        // video shown when the share finishes.
        host.openShare(host. currentVideo.title, host. currentVideo.sharecontent, host. currentVideo.getShareUrl(), ShareTypeEnum.TOPIC_10.getValue(), host. currentVideo.bbsid, 1, new ShareCallback(this, host.currentVideo.videoid));
    }

    @Override
    public void onCourseClick() {
        if (host. currentVideo == null) {
            return;
        }
        // Opens the current video's course URL in WebActivity, titled with its course name.
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(-1);
        activityRequestContext.setUrl(host. currentVideo.courseurl);
        activityRequestContext.setType(0);
        activityRequestContext.setTitle(host.currentVideo. coursename);
        host.moveNextActivity(WebActivity.class, activityRequestContext);
    }

    @Override
    public void onReplayClick() {
        host.videoView.replay(true);
    }
}
