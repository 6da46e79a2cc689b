/*
 * A GET package without a header that sends user parameters only for requestID 3 and returns the
 * reply as UTF-8 text.
 */
package com.tordevik.trade.data.request;

import com.tordevik.trade.tools.BrokerCommonUtils;

public class BrokerUserPackage extends BrokerDataPackage {

    private int type;
    private String userId;

    public BrokerUserPackage(int requestCode, String userId) {
        super();
        this.requestID = requestCode;
        this.userId = userId;
    }


    public BrokerUserPackage(int requestCode, int type, String userId) {
        super();
        this.requestID = requestCode;
        this.type = type;
        this.userId = userId;
    }

    private String userPhone;
    /**
     * Leaves userId null, so a requestID 3 query would read "uid=null".
     */
    public BrokerUserPackage(int requestCode, int type) {
        super();
        this.requestID = requestCode;
        this.type = type;
    }


    public BrokerUserPackage(int requestCode) {
        super();
        this.requestID = requestCode;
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
        // Only requestID 3 builds a query, and a type not set by the constructor stays 0; for
        // example, new BrokerUserPackage(3, "42") gives "uid=42&type=0".
        if (requestID == 3) {
            sb.append("uid").append("=").append(userId).append("&").append("type").append("=").append(type);

        }
        return sb.toString();
    }

    @Override
    public Object getData() throws Exception {

        return BrokerCommonUtils.toUTF8Str(tempData);
    }
}
