/*
 * Loads chat history for a room through the injected ChatRoomApi.getHistoryByFlag and delivers the
 * single HistoryMessage in HistoryMessageResult. The call takes the room id, a keyword and an
 * ascending flag. An exception reports onError. Any returned message, including null, counts as
 * success.
 */
package com.talrevel.stock.chatroom.usecase;

import com.talrevel.stock.chatroom.model.entity.HistoryMessage;

import app.chatroom.ChatRoomApi;

public class HistoryMessageUseCase extends UseCase<HistoryMessageUseCase.HistoryMessageParams, HistoryMessageUseCase.HistoryMessageResult> {

    private ChatRoomApi service;

    public HistoryMessageUseCase(ChatRoomApi service) {
        this.service = service;
    }

    @Override
    protected void executeUseCase(HistoryMessageParams historyMessageParams) {
        try {
            // The arguments go in the order room id, keyword, ascending, matching the params
            // constructor.
            HistoryMessage message = service.getHistoryByFlag(historyMessageParams.roomId, historyMessageParams.keyword, historyMessageParams.ascending);
            if (getUseCaseCallback() != null) {
                getUseCaseCallback().onSuccess(new HistoryMessageResult(message));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getUseCaseCallback() != null) {
            getUseCaseCallback().onError();
        }
    }

    /**
     * The fields are read directly by executeUseCase and have no getters.
     */
    public static class HistoryMessageParams implements RequestValues {

        private String roomId;
        private String keyword;
        private boolean ascending;

        public HistoryMessageParams(String roomId, String keyword, boolean ascending) {
            this.roomId = roomId;
            this.keyword = keyword;
            this.ascending = ascending;
        }

    }

    public static class HistoryMessageResult implements ResponseValues {

        private HistoryMessage message;

        public HistoryMessageResult(HistoryMessage message) {
            this.message = message;
        }

        public HistoryMessage getMessage() {
            return message;
        }

    }

}
