/*
 * Requests a live preview for a user, with a free flag, and parses the reply into
 * CommResponse<LivePreview> through a Gson TypeToken. The inner LivePreview is delivered in
 * LivePreviewResult. A null response or any exception from sending or parsing ends in onError.
 */
package com.talrevel.stock.chatroom.usecase;

import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.LivePreview;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.request.KeyValueRequest;

import app.core.JsonParser;
import app.network.RequestUrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class LivePreviewUseCase extends UseCase<LivePreviewUseCase.LivePreviewParams, LivePreviewUseCase.LivePreviewResult> {

    @Override
    protected void executeUseCase(LivePreviewParams livePreviewParams) {
        // The request is built before the try block, so an exception while building it propagates
        // out of executeUseCase instead of reaching onError.
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("userToken", UserManager.getUserToken()));
        // The boolean is sent as text: true becomes "1" and false becomes "0".
        keyValueDatas.add(new KeyValueData("isFree", livePreviewParams.isFree ? "1" : "0"));
        keyValueDatas.add(new KeyValueData("userId", livePreviewParams.userId));
        KeyValueRequest request = new KeyValueRequest(559, keyValueDatas, false);
        try {
            RequestUrlBuilder.send(request);
            String data = (String) request.getData();
            CommResponse<LivePreview> responseRaw = JsonParser.getInstance().parseType(data, new TypeToken<CommResponse<LivePreview>>() {
            }.getType());
            // Only the wrapper must be non-null; a null getData() is still delivered as success
            // with a null preview.
            if (getUseCaseCallback() != null && responseRaw != null) {
                getUseCaseCallback().onSuccess(new LivePreviewResult(responseRaw.getData()));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getUseCaseCallback() != null) {
            getUseCaseCallback().onError();
        }
    }

    public static class LivePreviewParams implements RequestValues {

        private boolean isFree;
        private String userId;

        public LivePreviewParams(boolean isFree, String userId) {
            this.isFree = isFree;
            this.userId = userId;
        }

    }

    public static class LivePreviewResult implements ResponseValues {

        private LivePreview preview;

        public LivePreviewResult(LivePreview preview) {
            this.preview = preview;
        }

        public LivePreview getPreview() {
            return preview;
        }
    }

}
