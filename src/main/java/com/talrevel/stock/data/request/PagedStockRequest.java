/*
 * Builds a GET query for a paged stock call. It uses either a code and page with a fixed page size
 * of 20 or, when a parameter list is given, that list alone. Replies are parsed with
 * StringUtils2.parseResult on the inherited tempData.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.data.entity.KeyValueData;

import java.util.List;

import util3.StringUtils2;

public class PagedStockRequest extends BaseRequest {

    private int page;
    private List<KeyValueData> params;
    private String code;

    public PagedStockRequest(int requestID, String code, int page, List<KeyValueData> params) {
        this.requestID = requestID;
        this.code = code;
        this.page = page;
        this.params = params;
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
        // A null list selects the fixed form: code "X" and page 2 give code=X&page=2&pagesize=20.
        // A non-null list ignores code and page entirely.
        if (params == null) {
            sb.append("code");
            sb.append("=");
            sb.append(code);
            sb.append("&");
            sb.append("page");
            sb.append("=");
            sb.append(page);
            sb.append("&");
            sb.append("pagesize");
            sb.append("=");
            sb.append(20);
            return sb.toString();
        } else {
            // Same leading-"&" trimming as the key/value request: [(k,v)] gives "k=v", and an
            // empty list returns "".
            for (KeyValueData keyValueData : params) {
                sb.append("&");
                sb.append(keyValueData.getKey());
                sb.append("=");
                sb.append(keyValueData.getValue());
            }
            if (sb.length() > 0) {
                return sb.toString().substring(1);
            }
            return "";
        }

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
