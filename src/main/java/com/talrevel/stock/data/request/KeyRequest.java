/*
 * Builds a GET request whose query is the single pair key=..., with the value passed through the
 * inherited getString, and hands the raw reply in tempData to StringUtils2.parseResponse.
 */
package com.talrevel.stock.data.request;

import util3.StringUtils2;

public class KeyRequest extends BaseRequest {
    private String key;

    public KeyRequest(int requestID, String key) {
        this.requestID = requestID;
        this.key = key;
    }

    @Override
    public Object getData() throws Exception {
        return StringUtils2.parseResponse(tempData);
    }

    @Override
    public String getRequestData() {
        StringBuffer data = new StringBuffer();
        data.append("key").append("=").append(getString(key));
        return data.toString();
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

    @Override
    public int headerSize() {
        return 0;
    }
}
