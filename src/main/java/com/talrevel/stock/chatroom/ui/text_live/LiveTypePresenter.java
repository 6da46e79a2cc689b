/*
 * Decides whether a room opens as a live room or a text room. load() runs LiveTypeUseCase on the
 * UseCaseRunner executor with the room and user, and the callback calls openLiveRoom or
 * openTextRoom on the view with the stored tab index. The view is held weakly, so if it has been
 * collected by the time the result arrives, nothing is opened.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.LiveTypeEntity;
import com.talrevel.stock.chatroom.usecase.LiveTypeUseCase;
import com.talrevel.stock.chatroom.usecase.UseCase;
import com.talrevel.stock.chatroom.usecase.UseCaseRunner;

import java.lang.ref.WeakReference;

import app.chatroom.ChatRoomApi;

public class LiveTypePresenter {

    private String roomId;
    private String userId;
    private int tabIndex;

    private WeakReference<LiveTypeView> viewRef;
    private ChatRoomApi liveRequest;

    public LiveTypePresenter(String roomId, String userId, int tabIndex,
                           LiveTypeView view, ChatRoomApi liveRequest) {
        this.roomId = roomId;
        this.userId = userId;
        this.tabIndex = tabIndex;
        this.liveRequest = liveRequest;
        this.viewRef = new WeakReference<>(view);
        // The presenter hands itself to the view from the constructor, so the view holds it before
        // load() is called.
        view.deliver(this);
    }

    private void loadLiveType() {
        UseCaseRunner instance = UseCaseRunner.getInstance();
        instance.runOnExecutor(new LiveTypeUseCase(liveRequest), new LiveTypeUseCase.LiveTypeRequest(roomId, userId),
                new UseCase.UseCaseCallback<LiveTypeUseCase.LiveTypeResponse>() {
                    @Override
                    public void onSuccess(LiveTypeUseCase.LiveTypeResponse result) {
                        CommResponse<LiveTypeEntity> response = result.getResponse();
                        // Falls back to the text room when the response or its data is missing, or
                        // when liveType equals 1; any other value opens the live room. Example:
                        // liveType 2 opens live.
                        if (response == null || response.getData() == null
                                || response.getData().getLiveType() == 1) {
                            //text
                            if (viewRef.get() != null) { viewRef.get().openTextRoom(roomId, userId, tabIndex); }
                            return;
                        } else if (viewRef.get() != null) {
                            //live
                            viewRef.get().openLiveRoom(roomId, userId, tabIndex);
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed request also opens the text room.
                        if (viewRef.get() != null) { viewRef.get().openTextRoom(roomId, userId, tabIndex); }
                    }
                });
    }

    public void load() {
        loadLiveType();
    }

}
