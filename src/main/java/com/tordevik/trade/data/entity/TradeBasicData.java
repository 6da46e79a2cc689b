package com.tordevik.trade.data.entity;

import java.io.Serializable;

/**
 * Head of every broker answer: error_no 0 is success, 1 login timeout, 2 trade password needed; Integer.MIN_VALUE means the answer had no error_no.
 */
public class TradeBasicData implements Serializable {
    private int errorNo = Integer.MIN_VALUE;
    private String errorInfo;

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
}
