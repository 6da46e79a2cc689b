/*
 * Builds the GET query for three BullBao request IDs from the user token and whichever of stockId,
 * index and operation the chosen constructor set; fields a constructor doesn't set keep their
 * defaults. getRequestData returns the plain query string. The callback overload builds the same
 * string and then either encrypts it through encryptPostParams or wraps it as param=<encoded>,
 * depending on MyApplication.encryptType. Replies are parsed from tempData by
 * StringUtils2.parseResult.
 */
package com.talrevel.stock.data.request;

import network.ApiRequester;
import app.network.RxHttp;
import app.network.ResultUtil;
import codec.ParamEncoder;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.UserSession;
import util3.StringUtils2;

/**
 * 牛眼宝网络请求
 */
public class BullBaoRequest extends BaseRequest {


    private String stockId;
    private int index;
    private int operation;


    public BullBaoRequest(int requestId, int index) {
        this.requestID = requestId;
        this.index = index;
    }

    public BullBaoRequest(int requestId, String stockId) {
        this.requestID = requestId;
        this.stockId = stockId;
    }

    public BullBaoRequest(int requestId, String stockId, int operation) {
        this.requestID = requestId;
        this.stockId = stockId;
        this.operation = operation;
    }

    @Override
    public int headerSize() {
        return 0;
    }

    @Override
    public Object getData() throws Exception {

        return StringUtils2.parseResult(tempData);
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

    @Override
    public String getRequestData() {
        StringBuffer sb = new StringBuffer();
        String token = UserSession.getUserToken();

        // Example: ID 74 with index 2 gives usertoken=<token>&index=2&size=20, the page size being
        // fixed at 20. ID 52 adds op after id, and any other ID leaves the query empty. A null
        // stockId is appended as the text null.
        switch (requestID) {
            case 74:
                sb.append("usertoken");
                sb.append("=");
                sb.append(token);
                sb.append("&");
                sb.append("index");
                sb.append("=");
                sb.append(index);
                sb.append("&");
                sb.append("size");
                sb.append("=");
                sb.append(20);
                break;
            case 137:
                sb.append("usertoken");
                sb.append("=");
                sb.append(token);
                sb.append("&");
                sb.append("id");
                sb.append("=");
                sb.append(stockId);
                break;
            case 52:
                sb.append("usertoken");
                sb.append("=");
                sb.append(token);
                sb.append("&");
                sb.append("id");
                sb.append("=");
                sb.append(stockId);
                sb.append("&");
                sb.append("op");
                sb.append("=");
                sb.append(operation);
                break;
        }

        return sb.toString();
    }


    @Override
    public void getRequestData(RxHttp.ResultCallback<String> callback) throws Exception {
        StringBuffer sb = new StringBuffer();
        String token = UserSession.getUserToken();

        // Must stay in step with the switch in getRequestData(), since both build the same query
        // separately.
        switch (requestID) {
            case 74:
                sb.append("usertoken");
                sb.append("=");
                sb.append(token);
                sb.append("&");
                sb.append("index");
                sb.append("=");
                sb.append(index);
                sb.append("&");
                sb.append("size");
                sb.append("=");
                sb.append(20);
                break;
            case 137:
                sb.append("usertoken");
                sb.append("=");
                sb.append(token);
                sb.append("&");
                sb.append("id");
                sb.append("=");
                sb.append(stockId);
                break;
            case 52:
                sb.append("usertoken");
                sb.append("=");
                sb.append(token);
                sb.append("&");
                sb.append("id");
                sb.append("=");
                sb.append(stockId);
                sb.append("&");
                sb.append("op");
                sb.append("=");
                sb.append(operation);
                break;
        }
        // With encryptType 1 the encrypted result is handed to the caller's callback, and the
        // wrapper answers isFirst through ResultUtil.isCacheFirst. Any other value encodes the
        // query with ParamEncoder and calls back at once on the calling thread.
        if (MyApplication.encryptType == 1) {
            encryptPostParams(sb.toString(), new ApiRequester.ResultCallback<String>() {
                @Override
                public void onResult(String result) {
                    callback.onResult(result);
                }

                @Override
                public boolean isFirst() {
                    return ResultUtil.isCacheFirst(this);
                }
            });
        } else {
            String params = "param=" + ParamEncoder.encode(sb.toString());
            callback.onResult(params);
        }
    }
}
