/*
 * Every IZegoLivePlayerCallback method here has an empty body. A subclass can therefore compile
 * with only the overrides it needs, and any event it leaves alone does nothing.
 */
package com.talrevel.stock.chatroom.model;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;

/**
 * A player callback that ignores every event; players override the ones they handle.
 */
public class ZegoLivePlayerCallbackAdapter implements IZegoLivePlayerCallback {

    @Override
    public void onPlayStateUpdate(int stateCode, String streamId) {
    }

    @Override
    public void onPlayQualityUpdate(String streamId, ZegoStreamQuality quality) {
    }

    @Override
    public void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {
    }

    @Override
    public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {
    }

    @Override
    public void onVideoSizeChangedTo(String streamId, int width, int height) {
    }
}
