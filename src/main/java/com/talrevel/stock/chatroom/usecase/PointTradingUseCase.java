/*
 * Fetches two blocks of data for one user in sequence: a PointTradingEntity from request code 475
 * and a FindDynamicResponse from request code 473. Both are delivered together in one
 * PointTradingResponse. executeUseCase runs the first fetch only when skipPoints is false, then
 * always runs the second. Each fetch builds key-value parameters with the current user token,
 * reads the response text right after send and parses it. A failure in either fetch discards
 * everything and reports onError, so callers never receive a partial result.
 */
package com.talrevel.stock.chatroom.usecase;

import app.core.JsonParser;
import app.network.RequestUrlBuilder;
import com.talrevel.stock.chatroom.model.entity.PointTradingEntity;
import com.talrevel.stock.data.entity.FindDynamicResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.request.KeyValueRequest;
import json2.FindDynamicJsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Func: 高手点金和动态列表适配处理UseCase
 */
public class PointTradingUseCase extends UseCase<PointTradingUseCase.PointTradingRequest, PointTradingUseCase.PointTradingResponse> {


    private PointTradingEntity fetchPointTrading(String userId) throws Exception {

        List<KeyValueData> params = new ArrayList<>();

        params.add(new KeyValueData("userId", userId));
        params.add(new KeyValueData("userToken", UserManager.getUserToken()));

        // Uses the two-argument KeyValueRequest constructor, unlike JsonUseCase, which passes
        // false as a third argument.
        KeyValueRequest request = new KeyValueRequest(475, params);

        RequestUrlBuilder.send(request);

        String response = (String) request.getData();
        PointTradingEntity entity = JsonParser.getInstance().parse(response, PointTradingEntity.class);

        return entity;

    }

    private FindDynamicResponse fetchDynamicList(String userId, String boundaryId) throws Exception {

        List<KeyValueData> params = new ArrayList<>();

        params.add(new KeyValueData("userId", userId));
        // Every call sends the fixed values type 0, direction -1, order -1 and size 20; only
        // userId and boundaryId come from the request.
        params.add(new KeyValueData("type", 0));
        params.add(new KeyValueData("boundaryId", boundaryId));
        params.add(new KeyValueData("direction", -1));
        params.add(new KeyValueData("order", -1));
        params.add(new KeyValueData("size", 20));
        params.add(new KeyValueData("userToken", UserManager.getUserToken()));


        KeyValueRequest request = new KeyValueRequest(473, params);

        RequestUrlBuilder.send(request);

        // Parsing goes through FindDynamicJsonParser rather than JsonParser; the cast expects the
        // request data to be a String.
        FindDynamicResponse response = FindDynamicJsonParser.parse((String) request.getData());
        return response;

    }

    @Override
    protected void executeUseCase(PointTradingRequest requestValues) {
        // 监测是否请求点金数据
        PointTradingEntity entity = null;
        // 1. 取得高手点金数据实体
        // 2. 取得动态数据实体
        try {
            // With skipPoints true, entity stays null and the response carries only the dynamic
            // list; for example, request (u, b, true) gives PointTradingResponse(null, list). An
            // exception in the first fetch skips the second one.
            if(!requestValues.skipPoints) entity = fetchPointTrading(requestValues.userId);
            FindDynamicResponse response = fetchDynamicList(requestValues.userId, requestValues.boundaryId);
            if(getUseCaseCallback() != null) getUseCaseCallback().onSuccess(new PointTradingResponse(entity, response));
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 发送数据失败或数据解析出错
        if(getUseCaseCallback() != null) getUseCaseCallback().onError();
    }

    public static class PointTradingRequest implements UseCase.RequestValues {

        private String userId;
        private String boundaryId;
        private boolean skipPoints;

        public PointTradingRequest(String userId, String boundaryId, boolean skipPoints) {
            this.userId = userId;
            this.boundaryId = boundaryId;
            this.skipPoints = skipPoints;
        }

    }

    public static class PointTradingResponse implements UseCase.ResponseValue {

        private PointTradingEntity entity;
        private FindDynamicResponse dynamicResponse;

        public PointTradingResponse(PointTradingEntity entity, FindDynamicResponse dynamicResponse) {
            this.entity = entity;
            this.dynamicResponse = dynamicResponse;
        }

        public PointTradingEntity getEntity() {
            return entity;
        }

        public FindDynamicResponse getDynamicResponse() {
            return dynamicResponse;
        }
    }
}
