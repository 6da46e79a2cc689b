/*
 * Builds a GET request whose query is the single pair stockversion=..., with the version string
 * appended as given, and passes the raw reply in tempData to StringUtils2.parseResponse.
 */
package com.talrevel.stock.data.request;

import util3.StringUtils2;

public class StockVersionRequest extends BaseRequest {

    private String stockVersion;//股票版本号

    public StockVersionRequest(int requestID, String stockVersion) {
        this.requestID = requestID;
        this.stockVersion = stockVersion;
    }

    @Override
    public Object getData() throws Exception {
        return StringUtils2.parseResponse(tempData);
    }

    @Override
    public String getRequestData() {
        StringBuffer data = new StringBuffer();
        data.append("stockversion").append("=").append(stockVersion);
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
