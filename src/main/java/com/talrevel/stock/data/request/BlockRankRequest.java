/*
 * Builds the form-style parameter string for a block ranking call. It either returns the string
 * or, in the callback overload, hands it to the inherited encryptPostParams and forwards the reply
 * to the caller's callback. requestID 20000000 switches the body to the code, sort and type form;
 * any other ID sends block, sort, type, start and end. Both getRequestData overloads build the
 * same text, so a change to one must be made in the other. getData hands parsing to the inherited
 * requestSplit.
 */
package com.talrevel.stock.data.request;

import app.network.RxHttp.ResultCallback;
import app.network.ResultUtil;

public class BlockRankRequest extends BaseRequest {

    //板块代码
    private int block;
    private int sort;
    private int type;
    //开始位置
    private int start;
    //结束位置
    private int end;
    private String code;

    /**
     * Fills the range form and leaves code null, so it suits any requestID other than 20000000.
     */
    public BlockRankRequest(int requestID, int block, int sort, int type, int start, int end) {
        this.requestID = requestID;
        this.block = block;
        this.sort = sort;
        this.type = type;
        this.start = start;
        this.end = end;

    }

    /**
     * Fills the code form; block, start and end keep the default 0, which is only sent if
     * requestID is not 20000000.
     */
    public BlockRankRequest(int requestID, String code, int sort, int type) {
        this.requestID = requestID;
        this.code = code;
        this.sort = sort;
        this.type = type;
    }

    /**
     * 解析数据
     */
    @Override
    public Object getData() throws Exception {
        return requestSplit();
    }

    /**
     * 获取请求数据
     */
    @Override
    public String getRequestData() {
        StringBuffer sb = new StringBuffer();
        // Example: code "X", sort 1 and type 2 under ID 20000000 give code=X&sort=1&type=2; each
        // value is appended as it is, with no escaping.
        if (requestID == 20000000) {
            sb.append("code");
            sb.append("=");
            sb.append(code);
            sb.append("&");
            sb.append("sort");
            sb.append("=");
            sb.append(sort);
            sb.append("&");
            sb.append("type");
            sb.append("=");
            sb.append(type);
        } else {
            // Example: block 5, sort 1, type 0, start 0 and end 19 give
            // block=5&sort=1&type=0&start=0&end=19.
            sb.append("block");
            sb.append("=");
            sb.append(block);
            sb.append("&");
            sb.append("sort");
            sb.append("=");
            sb.append(sort);
            sb.append("&");
            sb.append("type");
            sb.append("=");
            sb.append(type);
            sb.append("&");
            sb.append("start");
            sb.append("=");
            sb.append(start);
            sb.append("&");
            sb.append("end");
            sb.append("=");
            sb.append(end);
        }
        return sb.toString();
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }

    @Override
    public int headerSize() {
        // Returns 3, while every other request class in this package returns 0.
        return 3;
    }


    @Override
    public void getRequestData(final ResultCallback<String> callback) throws Exception {
        //设置要传递的参数
        StringBuffer sb = new StringBuffer();
        // Must stay identical to the chain in getRequestData(), since this overload builds the
        // same string a second time.
        if (requestID == 20000000) {
            sb.append("code");
            sb.append("=");
            sb.append(code);
            sb.append("&");
            sb.append("sort");
            sb.append("=");
            sb.append(sort);
            sb.append("&");
            sb.append("type");
            sb.append("=");
            sb.append(type);
        } else {
            sb.append("block");
            sb.append("=");
            sb.append(block);
            sb.append("&");
            sb.append("sort");
            sb.append("=");
            sb.append(sort);
            sb.append("&");
            sb.append("type");
            sb.append("=");
            sb.append(type);
            sb.append("&");
            sb.append("start");
            sb.append("=");
            sb.append(start);
            sb.append("&");
            sb.append("end");
            sb.append("=");
            sb.append(end);
        }

        // The wrapper forwards the response unchanged and only adds its own answer to isFirst.
        encryptPostParams(sb.toString(), new ResultCallback<String>() {

            @Override
            public void onResult(String response) {
                callback.onResult(response);
            }

            @Override
            public boolean isFirst() {
                // Passes this wrapper, not the caller's callback, to ResultUtil.isCacheFirst.
                return ResultUtil.isCacheFirst(this);
            }
        });
    }
}
