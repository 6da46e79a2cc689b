/*
 * Builds the stock-search query for the request ID given to the constructor and returns the answer
 * decoded as UTF-8 text. The network layer calls getRequestData before sending and getData after
 * it has stored the raw bytes.
 */
package com.tordevik.trade.data.request;

import com.tordevik.trade.tools.BrokerCommonUtils;

/**
 * Stock search (39): the typed code or name is sent as the code.
 */
public class BrokerStockDataPackage extends BrokerDataPackage {

    private String code;

    public BrokerStockDataPackage(int requestCode, String code) {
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
        // A null or empty code gives an empty query, so only the common parameters are sent.
        if (code != null && !"".equals(code)) {
            try {
                // URL-encoding lets a name with spaces or non-ASCII characters travel in the
                // query; for example "a b" becomes "a+b".
                sb.append("code").append("=").append(java.net.URLEncoder.encode(code, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this unencoded fallback is not
                // reached in practice.
                sb.append("code").append("=").append(code);
            }
        }
        return sb.toString();
    }

    @Override
    public Object getData() throws Exception {
        return BrokerCommonUtils.toUTF8Str(tempData);
    }
}
