/*
 * Sends a live id, a password and the user token in one key-value request, then parses the reply
 * as a raw CommResponse. That response is handed to the caller unchanged. Success here only means
 * the request and the parse completed without an exception. The use case itself never inspects the
 * response, so whether the password passed must be read from the CommResponse by the caller.
 */
package com.talrevel.stock.chatroom.usecase;

import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.request.KeyValueRequest;

import app.chatroom.ChatRoomApi;
import app.core.JsonParser;
import app.network.RequestUrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class VerifyLivePasswordUseCase extends UseCase<VerifyLivePasswordUseCase.VerifyLivePasswordParams, VerifyLivePasswordUseCase.VerifyLivePasswordResult> {

    private ChatRoomApi service;

    public VerifyLivePasswordUseCase(ChatRoomApi service) {
        this.service = service;
    }

    @Override
    protected void executeUseCase(VerifyLivePasswordParams verifyLivePasswordParams) {
        try {
            List<KeyValueData> keyValueDatas = new ArrayList<>();
            keyValueDatas.add(new KeyValueData("liveId", verifyLivePasswordParams.liveId));
            keyValueDatas.add(new KeyValueData("password", verifyLivePasswordParams.password));
            keyValueDatas.add(new KeyValueData("userToken", UserManager.getUserToken()));
            KeyValueRequest request = new KeyValueRequest(628, keyValueDatas);
            RequestUrlBuilder.send(request);
            String data = (String) request.getData();
            // The raw CommResponse class is passed without a TypeToken, so no type is given for
            // its data payload.
            CommResponse responseRaw = JsonParser.getInstance().parse(data, CommResponse.class);

            // A null parse result is still reported as success.
            if (getUseCaseCallback() != null) {
                getUseCaseCallback().onSuccess(new VerifyLivePasswordResult(responseRaw));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getUseCaseCallback() != null) {
            getUseCaseCallback().onError();
        }
    }

    public static class VerifyLivePasswordParams implements RequestValues {

        private String liveId;
        private String password;

        public VerifyLivePasswordParams(String liveId, String password) {
            this.liveId = liveId;
            this.password = password;
        }
    }

    public static class VerifyLivePasswordResult implements ResponseValues {

        private CommResponse response;

        /**
         * The response may be null when the parser returned nothing.
         */
        public VerifyLivePasswordResult(CommResponse response) {
            this.response = response;
        }

        public CommResponse getResponse() {
            return response;
        }
    }

}
