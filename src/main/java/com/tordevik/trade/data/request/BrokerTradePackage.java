/*
 * A GET package without a header whose query depends on requestID and whose reply is decoded as
 * UTF-8 text.
 */
package com.tordevik.trade.data.request;

import com.tordevik.trade.tools.BrokerCommonUtils;

public class BrokerTradePackage extends BrokerDataPackage {

    private String code;

    public BrokerTradePackage(int requestCode) {
        super();
        this.requestID = requestCode;
    }

    public BrokerTradePackage(int requestCode, String code) {
        super();
        this.requestID = requestCode;
        this.code = code;
    }


    @Override
    public int headerSize() {
        return 0;
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

    @Override
    public String getRequestData() {
        StringBuffer sb = new StringBuffer();
        // ID 8 sends an empty usertoken plus the code, ID 32 sends the code as "codes", and any
        // other ID sends nothing. For example, requestID 32 with "600000" gives "codes=600000".
        if (requestID == 8) {
            // When built with the one-argument constructor, code is null, and StringBuffer appends
            // the text "null".
            sb.append("usertoken").append("=").append("").append("&").append("code").append("=").append(code);
        } else if (requestID == 32) {
            sb.append("codes").append("=").append(code);
        }
        return sb.toString();
    }

    @Override
    public Object getData() throws Exception {

        return BrokerCommonUtils.toUTF8Str(tempData);
    }
}
