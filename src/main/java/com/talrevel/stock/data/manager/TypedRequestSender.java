/*
 * Builds an ActivityRequestContext with request ID 832 and four key-value pairs (type, data, extra
 * and the user token from UserSession). It then hands the request to the request cache of the
 * activity held in AppNavigator.activity.
 */
package com.talrevel.stock.data.manager;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.KeyValueData;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类请求发送工具
 */
public class TypedRequestSender {

    public static int pendingType = -1;

    /**
     * 发送分类请求
     *
     * @param type 请求类型
     * @param data 请求数据
     * @param extra 扩展字段
     */
    public static void sendTypedRequest(int type, String data, String extra) {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(832);

        List<KeyValueData> keyValues = new ArrayList<>();
        keyValues.add(new KeyValueData("type", type));
        keyValues.add(new KeyValueData("data", data));
        keyValues.add(new KeyValueData("extra", extra));
        // The token is read from UserSession on each call, not cached here.
        keyValues.add(new KeyValueData("userToken", UserSession.getUserToken()));
        request.setKeyValueDatas(keyValues);

        // When no activity is set, nothing is queued and no error is raised.
        SystemBasicActivity systemBasicActivity = AppNavigator.activity;
        if (systemBasicActivity != null) {
            systemBasicActivity.addRequestToRequestCache(request);
        }
    }
}
