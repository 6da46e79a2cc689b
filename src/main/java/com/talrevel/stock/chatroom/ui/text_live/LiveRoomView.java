/*
 * Declares the UI operations a live-room screen offers its presenter. They cover room and title
 * display, playback and gift results, chat messages, follow and like counters, loading, empty,
 * error and network states, and recommended videos. It extends ValueCallback2 typed to
 * LiveRoomPresenter.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.app.Activity;

import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;

import java.util.List;

import app.chatroom2.ValueCallback2;

public interface LiveRoomView extends ValueCallback2<LiveRoomPresenter> {

    void showRoomInfo(LiveRoomEntity2.Room room);

    void showRoom(LiveRoomEntity2 room);

    void showPlayResult(boolean success, String msg, boolean isLiving);

    Activity getHostActivity();

    void showLoading();

    void hideLoading();

    void showEmptyView();

    void showTabs(List<RoomTab> tabs, int position, LiveRoomEntity2 entity2);

    /**
     * Adds one message, given both as text and as its MessageWrap.
     */
    void addMessage(String msg, MessageWrap msgObj);

    void showNoLiveRoom();

    void showErrorView();

    void stopPlayback();

    void showTitle(String title);

    void showRoomDetail(LiveRoomEntity2 liveRoomEntity);

    void showNetError();

    void hideNetError();

    void showFollowState(boolean isFollow, String num);

    void showAudience();

    void showNoPermission();

    void setMuted(boolean muted);

    boolean isActive();

    boolean isPlaying();

    void setRefreshEnabled(boolean b);

    void showGiftResult(boolean success, String msg, boolean isLiving);

    void showTip(String msg);

    /**
     * Adds a batch of messages that share a single isLeft flag, unlike addMessage, which takes one
     * message.
     */
    void appendMessages(String msg, boolean isLeft, List<MessageWrap> msgObjs);

    void clearMessages();

    void updateLikeState(String num, boolean likeIt);

    void showRecommendVideos(List<VideoEntity> msgObj);

    void showLoadingText();

    void onViewReset();

    void showRoomWithState(LiveRoomEntity2 entity, boolean toRefresh);

    void onPlayFinished();

    void showBannedNotice();

    void showRoomStatus(String msg, boolean isBanned);

}
