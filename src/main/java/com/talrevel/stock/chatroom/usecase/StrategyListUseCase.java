/*
 * Requests a user's strategy list with code 584 and returns the list together with a push flag
 * read from the same JSON. The response text is handled twice: an org.json pass reads
 * callOrderInfo.isSetPush, and a JsonParser pass with a TypeToken reads the list into a
 * CommResponse of List of StrategyEntity. An empty or null response, or any exception while
 * sending or parsing, ends in onError.
 */
package com.talrevel.stock.chatroom.usecase;

import android.text.TextUtils;

import app.core.JsonParser;
import app.network.RequestUrlBuilder;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.StrategyEntity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.request.KeyValueRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Func: 策略列表UseCase
 */
public class StrategyListUseCase extends UseCase<StrategyListUseCase.StrategyListRequest, StrategyListUseCase.StrategyListResponse> {

    @Override
    protected void executeUseCase(StrategyListRequest requestValues) {

        try {

            List<KeyValueData> params = new ArrayList<>();

            params.add(new KeyValueData("isFree", requestValues.isFree ? "1" : "0"));
            params.add(new KeyValueData("userid", requestValues.userId));
            params.add(new KeyValueData("userToken", UserManager.getUserToken()));

            KeyValueRequest request = new KeyValueRequest(584, params);
            RequestUrlBuilder.send(request);

            String response = (String) request.getData();

            // A null or empty body skips the success path without throwing and falls through to
            // onError.
            if(!TextUtils.isEmpty(response)) {

                // 针对json格式为: {"data": "...}和{"strategyList": ".}两种格式都做适配
                if(response.contains("strategyList")) response = response.replaceFirst("strategyList", "data");
                // After the rename above, a body like {"strategyList":[...]} reads as
                // {"data":[...]}, so both shapes land in CommResponse.data; only the first
                // occurrence of the text is renamed.
                JSONObject obj = new JSONObject(response);
                boolean isSubscribe = false;
                if(obj.has("callOrderInfo")) {
                    JSONObject orderObj = obj.getJSONObject("callOrderInfo");
                    // The flag is true only when callOrderInfo exists and its isSetPush is
                    // non-zero, so isSetPush 2 gives true and 0 gives false. A missing object or
                    // field leaves it false. A non-numeric isSetPush makes getInt throw, which
                    // ends in onError.
                    isSubscribe = (orderObj.has("isSetPush")) && orderObj.getInt("isSetPush") != 0;
                }

                CommResponse<List<StrategyEntity>> resp = JsonParser.getInstance().parseType(
                        response, new TypeToken<CommResponse<List<StrategyEntity>>>() {}.getType());

                if(getUseCaseCallback() != null) getUseCaseCallback()
                        .onSuccess(new StrategyListResponse(resp.getData(), isSubscribe));

                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if(getUseCaseCallback() != null) getUseCaseCallback().onError();

    }

    public static class StrategyListRequest implements UseCase.RequestValues {

        private boolean isFree;
        private String userId;

        public StrategyListRequest(boolean isFree, String userId) {
            this.isFree = isFree;
            this.userId = userId;
        }

    }

    public static class StrategyListResponse implements UseCase.ResponseValue {

        private List<StrategyEntity> strategies;
        private boolean pushEnabled;

        public StrategyListResponse(List<StrategyEntity> strategies, boolean pushEnabled) {
            this.strategies = strategies;
            this.pushEnabled = pushEnabled;
        }

        public List<StrategyEntity> getStrategies() {
            return strategies;
        }

        public boolean isPushEnabled() {
            return pushEnabled;
        }
    }

}
