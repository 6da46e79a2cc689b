/*
 * Sends a user's push settings as one key-value request with code 585 and returns the server's
 * parsed CommResponse through the use case callback. All the work happens in executeUseCase: build
 * the parameters, send, read the text response, parse it, then notify. An exception from any of
 * these steps is printed and turned into onError.
 */
package com.talrevel.stock.chatroom.usecase;

import app.core.JsonParser;
import app.network.RequestUrlBuilder;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.request.KeyValueRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Func: 设置消息推送状态
 */
public class PushSettingUseCase extends UseCase<PushSettingUseCase.PushSettingRequest, PushSettingUseCase.PushSettingResponse> {


    @Override
    protected void executeUseCase(PushSettingRequest requestValues) {

        try {

            List<KeyValueData> params = new ArrayList<>();

            // Booleans travel as the strings 1 and 0; isFree=true and isPush=false become isFree=1
            // and isPush=0. The user id key here is spelled userid.
            params.add(new KeyValueData("isFree", requestValues.isFree ? "1" : "0"));
            params.add(new KeyValueData("userid", requestValues.userId));
            params.add(new KeyValueData("userToken", UserManager.getUserToken()));
            params.add(new KeyValueData("isPush", requestValues.isPush ? "1" : "0"));

            KeyValueRequest request = new KeyValueRequest(585, params);
            RequestUrlBuilder.send(request);
            String response = (String) request.getData();

            // The text is parsed against the raw CommResponse class, with no type argument for its
            // contents.
            CommResponse resp = JsonParser.getInstance().parse(response, CommResponse.class);
            if(getUseCaseCallback() != null) getUseCaseCallback().onSuccess(new PushSettingResponse(resp));

            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(getUseCaseCallback() != null) getUseCaseCallback().onError();

    }

    public static class PushSettingRequest implements UseCase.RequestValues {

        private boolean isFree;
        private String userId;
        private boolean isPush;

        public PushSettingRequest(boolean isFree, String userId, boolean isPush) {
            this.isFree = isFree;
            this.userId = userId;
            this.isPush = isPush;

        }

    }

    public static class PushSettingResponse implements UseCase.ResponseValue {

        private CommResponse response;

        public PushSettingResponse(CommResponse response) {
            this.response = response;
        }

        public CommResponse getResponse() {
            return response;
        }

    }

}
