/*
 * Turns an ordered list of key/value pairs into a URL query for a GET request and returns the
 * answer as UTF-8 text. The market field is only stored and read through its accessors and plays
 * no part in the query.
 */
package com.tordevik.trade.data.request;

import com.talrevel.stock.data.entity.KeyValueData;
import com.tordevik.trade.tools.BrokerCommonUtils;

import java.net.URLEncoder;
import java.util.List;

/**
 * A GET request whose query is the given key/value pairs, in order.
 */
public class DefaultPackage extends BrokerDataPackage {

    private List<KeyValueData> params;
    private String market;

    public DefaultPackage(int requestCode, List<KeyValueData> params) {
        super();
        this.requestID = requestCode;
        this.params = params;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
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
        if (params != null) {
            for (KeyValueData item : params) {
                // Null items and items with no key are dropped, so they add neither a pair nor an
                // ampersand.
                if (item == null || item.getKey() == null) {
                    continue;
                }
                // The separator goes before each written pair except the first, so skipped items
                // leave no stray "&".
                if (sb.length() > 0) {
                    sb.append("&");
                }
                // A null value is sent as an empty one; for example, key "a" with a null value
                // gives "a=".
                String value = item.getValue() == null ? "" : item.getValue();
                try {
                    // Only values are encoded; keys are appended as they are, so they must already
                    // be safe to put in a query.
                    value = URLEncoder.encode(value, "utf-8");
                } catch (Exception e) {
                    // If encoding throws, the value is sent unencoded.
                    e.printStackTrace();
                }
                sb.append(item.getKey()).append("=").append(value);
            }
        }
        return sb.toString();
    }

    @Override
    public Object getData() throws Exception {
        return BrokerCommonUtils.toUTF8Str(tempData);
    }
}
