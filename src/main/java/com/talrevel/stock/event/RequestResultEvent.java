/*
 * Immutable value pairing a request id with its unparsed response text; both are set once in the
 * constructor and only read.
 */
package com.talrevel.stock.event;

/**
 * 一次请求的结果：请求号和返回的原始文本
 */
public class RequestResultEvent {
    private final int requestId;
    private final String result;

    public RequestResultEvent(int requestId, String result) {
        this.requestId = requestId;
        this.result = result;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getResult() {
        return result;
    }
}
