/*
 * Asks the injected chat room API for live type information for a user and passes the wrapped
 * result to the use case callback. executeUseCase forwards the two strings from the request to
 * fetchLiveTypes. Any exception from the API call is printed and reported as onError instead of
 * onSuccess.
 */
package com.talrevel.stock.chatroom.usecase;

import app.chatroom.ChatRoomApi;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.LiveTypeEntity;

/**
 * Func: 获取直播类型信息的UseCase
 */
public class LiveTypeUseCase extends UseCase<LiveTypeUseCase.LiveTypeRequest, LiveTypeUseCase.LiveTypeResponse> {

    private ChatRoomApi liveApi;

    public LiveTypeUseCase(ChatRoomApi api) {
        this.liveApi = api;
    }

    private CommResponse<LiveTypeEntity> fetchLiveTypes(String userId, String token) throws Exception {
        CommResponse<LiveTypeEntity> response = liveApi.getLiveInfo(userId, token);
        return response;
    }

    @Override
    protected void executeUseCase(LiveTypeRequest requestValues) {

        try {
            // Both request fields are read directly because the nested class exposes no getters;
            // the returned response is not inspected here.
            CommResponse<LiveTypeEntity> response = fetchLiveTypes(requestValues.userId, requestValues.roomId);
            if(getUseCaseCallback() != null) getUseCaseCallback().onSuccess(new LiveTypeResponse(response));
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs only when the try block threw; the early return above keeps the two callbacks
        // exclusive.
        if(getUseCaseCallback() != null) getUseCaseCallback().onError();

    }

    public static class LiveTypeRequest implements UseCase.RequestValues {

        private String userId;
        private String roomId;

        public LiveTypeRequest(String userId, String roomId) {
            this.userId = userId;
            this.roomId = roomId;
        }

    }

    public static class LiveTypeResponse implements UseCase.ResponseValue {

        private CommResponse<LiveTypeEntity> response;

        public LiveTypeResponse(CommResponse<LiveTypeEntity> response) {
            this.response = response;
        }

        public CommResponse<LiveTypeEntity> getResponse() {
            return response;
        }

    }

}
