/*
 * Fetches VIP information with a key-value request that carries only the user token, and parses it
 * with JsonParser into HKUSVIPResponse. Any parse result, including null, is reported as success.
 * An exception, or a missing callback, leads to the onError block.
 */
package com.talrevel.stock.chatroom.usecase;

import com.talrevel.stock.chatroom.model.entity.HKUSVIPResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.request.KeyValueRequest;

import app.core.JsonParser;
import app.network.RequestUrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class HkusVipUseCase extends UseCase<HkusVipUseCase.HkusVipParams, HkusVipUseCase.HkusVipResult> {

    private HKUSVIPResponse fetchHkusVip() throws Exception {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("userToken", UserManager.getUserToken()));
        KeyValueRequest request = new KeyValueRequest(491, keyValueDatas, true);
        RequestUrlBuilder.send(request);
        String data = (String) request.getData();
        return JsonParser.getInstance().parse(data, HKUSVIPResponse.class);
    }

    @Override
    protected void executeUseCase(HkusVipParams hkusVipParams) {
        try {
            HKUSVIPResponse vip = fetchHkusVip();
            if (getUseCaseCallback() != null) {
                getUseCaseCallback().onSuccess(new HkusVipResult(vip));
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
     * The params class is empty because the request's only value, the token, is read from
     * UserManager.
     */
    public static class HkusVipParams implements RequestValues {

    }

    public static class HkusVipResult implements ResponseValues {

        private HKUSVIPResponse vip;

        public HkusVipResult(HKUSVIPResponse vip) {
            this.vip = vip;
        }

        public HKUSVIPResponse getVip() {
            return vip;
        }

    }

}
