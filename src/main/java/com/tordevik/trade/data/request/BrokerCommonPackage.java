/*
 * A GET request package with no header whose query is an optional "code=" pair; the reply held in
 * the base class's tempData is returned as a UTF-8 string.
 */
package com.tordevik.trade.data.request;

import com.tordevik.trade.tools.BrokerCommonUtils;

public class BrokerCommonPackage extends BrokerDataPackage {

    private String code;

    /**
     * This constructor leaves code null, so the query stays empty.
     */
    public BrokerCommonPackage(int requestCode) {
        super();
        this.requestID = requestCode;
    }

    public BrokerCommonPackage(int requestCode, String code) {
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
        // A null or empty code produces an empty query rather than "code=".
        if (code != null && !"".equals(code)) {
            sb.append("code").append("=").append(code);
        }
        return sb.toString();
    }

    @Override
    public Object getData() throws Exception {

        return BrokerCommonUtils.toUTF8Str(tempData);
    }
}
