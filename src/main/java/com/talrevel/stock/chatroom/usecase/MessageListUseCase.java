/*
 * Calls the chat room API's sendMessage with a room id and a boundary id and hands the resulting
 * CommResponse of MessageWrap back through the use case callback. There is no helper step: the API
 * call, the success notification and the error fallback all sit in executeUseCase, and any
 * exception becomes onError.
 */
package com.talrevel.stock.chatroom.usecase;

import app.chatroom.ChatRoomApi;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;

public class MessageListUseCase extends UseCase<MessageListUseCase.MessageListRequest, MessageListUseCase.MessageListResponse> {

    private ChatRoomApi liveApi;

    public MessageListUseCase(ChatRoomApi api) {
        this.liveApi = api;
    }

    @Override
    protected void executeUseCase(MessageListRequest requestValues) {

        try {
            // The request's private fields are readable here because MessageListRequest is nested
            // inside this class.
            CommResponse<MessageWrap> response = liveApi.sendMessage(requestValues.roomId, requestValues.boundaryId);
            if(getUseCaseCallback() != null) getUseCaseCallback().onSuccess(new MessageListResponse(response));
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only reached after an exception, so a caller gets exactly one of the two notifications
        // when a callback is set.
        if(getUseCaseCallback() != null) getUseCaseCallback().onError();
    }

    public static class MessageListRequest implements UseCase.RequestValues {

        private String roomId;
        private String boundaryId;

        public MessageListRequest(String roomId, String boundaryId) {
            this.roomId = roomId;
            this.boundaryId = boundaryId;
        }
    }

    public static class MessageListResponse implements UseCase.ResponseValue {

        private CommResponse<MessageWrap> response;

        public MessageListResponse(CommResponse<MessageWrap> response) {
            this.response = response;
        }

        public  CommResponse<MessageWrap> getResponse() {
            return response;
        }

    }

}
