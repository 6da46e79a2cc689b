package com.talrevel.stock.data.manager;

import com.google.gson.Gson;
import com.talrevel.stock.data.entity.FundBaseResponse;
import util3.StringUtils2;

/**
 * 从 JSON 响应中提取 action 字段。
 */
public class FundActionParser {

    private static Gson gson = new Gson();

    /**
     * 将 JSON 响应解析为 FundBaseResponse 并取出 action 字段。
     *
     * @param json 响应 JSON 字符串
     * @return action 值，为空或解析失败时返回空字符串
     */
    public static String parseAction(String json) {
        // An empty input returns "".
        if (StringUtils2.isEmpty(json)) {
            return "";
        }
        try {
            FundBaseResponse response = gson.fromJson(json, FundBaseResponse.class);
            // A parse exception, or an exception from a null parse result, lands in the catch and
            // gives "".
            return response.getAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
