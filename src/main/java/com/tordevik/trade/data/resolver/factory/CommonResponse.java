package com.tordevik.trade.data.resolver.factory;

/**
 * A broker answer whose payload is a typed object: error_no, error_info and data.
 */
public class CommonResponse<T> {

    private int errorNo = Integer.MIN_VALUE;
    private String errorInfo;
    private T data;

    public int getErrorNo() {
        return errorNo;
    }

    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
