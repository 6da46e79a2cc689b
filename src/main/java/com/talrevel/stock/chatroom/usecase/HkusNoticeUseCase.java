/*
 * Fetches a notice for a user with a key-value request carrying the token and user id, and parses
 * it with JsonParser into HKUSNotice. Unlike the other use cases here, the success path does not
 * fall through to onError. Only an exception reaches onError, so if no callback is set on success,
 * nothing is reported.
 */
package com.talrevel.stock.chatroom.usecase;

import com.talrevel.stock.chatroom.model.entity.HKUSNotice;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.request.KeyValueRequest;

import app.core.JsonParser;
import app.network.RequestUrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class HkusNoticeUseCase extends UseCase<HkusNoticeUseCase.HkusNoticeParams, HkusNoticeUseCase.HkusNoticeResult> {

    private HKUSNotice fetchHkusNotice(String userId) throws Exception {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("userToken", UserManager.getUserToken()));
        // This key is spelled userID, unlike the userId key used in FineColumnsUseCase and
        // LivePreviewUseCase.
        keyValueDatas.add(new KeyValueData("userID", userId));
        KeyValueRequest request = new KeyValueRequest(492, keyValueDatas, true);
        RequestUrlBuilder.send(request);
        String data = (String) request.getData();
        return JsonParser.getInstance().parse(data, HKUSNotice.class);
    }


    @Override
    protected void executeUseCase(HkusNoticeParams hkusNoticeParams) {
        try {
            HKUSNotice hkusNotice = fetchHkusNotice(hkusNoticeParams.userId);
            // A null parse result is still wrapped and reported as success.
            if (getUseCaseCallback() != null) {
                getUseCaseCallback().onSuccess(new HkusNoticeResult(hkusNotice));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception ends the call by reporting onError to the callback.
            if (getUseCaseCallback() != null) {
                getUseCaseCallback().onError();
            }
            return;
        }

    }

    public static class HkusNoticeParams implements RequestValues {

        private String userId;

        public HkusNoticeParams(String userId) {
            this.userId = userId;
        }

    }

    public static class HkusNoticeResult implements ResponseValues {

        private HKUSNotice notice;

        public HkusNoticeResult(HKUSNotice notice) {
            this.notice = notice;
        }

        public HKUSNotice getNotice() {
            return notice;
        }

    }

}
