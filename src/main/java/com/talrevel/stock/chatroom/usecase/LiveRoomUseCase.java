/*
 * Loads a live room's information through the injected chat room API, passing a room id, a user
 * token and a line count, and hands the returned CommResponse to the use case callback.
 * executeUseCase is the only caller of fetchLiveRoom. A thrown exception is printed and turns into
 * onError; otherwise the response is delivered as returned, without any check of its content.
 */
package com.talrevel.stock.chatroom.usecase;

import app.chatroom.ChatRoomApi;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;

/**
 * Func: 处理直播房间信息的UseCase
 */
public class LiveRoomUseCase extends UseCase<LiveRoomUseCase.LiveRoomRequest, LiveRoomUseCase.LiveRoomResponse> {

    private ChatRoomApi liveApi;

    public LiveRoomUseCase(ChatRoomApi api) {
        this.liveApi = api;
    }

    private CommResponse<LiveRoomEntity2> fetchLiveRoom(String roomId, String token, int lines) throws Exception {
        CommResponse<LiveRoomEntity2> response = liveApi.getLiveRoom(roomId, token, lines);
        return response;
    }

    @Override
    protected void executeUseCase(LiveRoomRequest requestValues) {

        try {
            // The request's pageSize is passed as the API's lines argument; the nested request
            // class has no getters, so its fields are read directly.
            CommResponse<LiveRoomEntity2> response = fetchLiveRoom(
                    requestValues.roomId, requestValues.userToken, requestValues.pageSize);
            if(getUseCaseCallback() != null) getUseCaseCallback().onSuccess(new LiveRoomResponse(response));
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception; a missing callback silently drops both outcomes.
        if(getUseCaseCallback() != null) getUseCaseCallback().onError();
    }

    public static class LiveRoomRequest implements UseCase.RequestValues {

        private String roomId;
        private String userToken;
        private int pageSize;

        public LiveRoomRequest(String roomId, String userToken, int pageSize) {
            this.roomId = roomId;
            this.userToken = userToken;
            this.pageSize = pageSize;
        }

    }

    public static class LiveRoomResponse implements UseCase.ResponseValue {

        private CommResponse<LiveRoomEntity2> response;

        public LiveRoomResponse(CommResponse<LiveRoomEntity2> response) {
            this.response = response;
        }

        public CommResponse<LiveRoomEntity2> getResponse() {
            return response;
        }

    }

}
