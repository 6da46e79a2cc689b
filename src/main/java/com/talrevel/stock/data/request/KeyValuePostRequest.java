/*
 * Joins a list of key/value pairs into a query string and reports POST or GET from a flag; replies
 * are parsed with StringUtils2.parseResult on the inherited tempData.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.data.entity.KeyValueData;

import java.util.List;

import util3.StringUtils2;

public class KeyValuePostRequest extends BaseRequest {
    private List<KeyValueData> params;
    private boolean post;//是否Post参数

    public KeyValuePostRequest(int requestID, List<KeyValueData> params, boolean post) {
        this.requestID = requestID;
        this.params = params;
        this.post = post;
    }

    /**
     * 解析数据
     */
    @Override
    public Object getData() throws Exception {
        return StringUtils2.parseResult(tempData);
    }

    /**
     * 获取请求数据
     */
    @Override
    public String getRequestData() {
        StringBuffer sb = new StringBuffer();
        // Each pair gets a leading "&", and the first one is cut off below: [(a,1),(b,2)] gives
        // "&a=1&b=2", then "a=1&b=2". An empty list yields "", and a null list throws
        // NullPointerException here.
        for (KeyValueData keyValueData : params) {
            sb.append("&");
            sb.append(keyValueData.getKey());
            sb.append("=");
            sb.append(keyValueData.getValue());
        }
        if (sb.toString().length() > 0) {
            return sb.toString().substring(1);
        } else {
            return "";
        }
    }

    @Override
    public String getRequestMethod() {
        if (post) {
            return "POST";
        } else {
            return "GET";
        }
    }

    @Override
    public int headerSize() {
        return 0;
    }
}
