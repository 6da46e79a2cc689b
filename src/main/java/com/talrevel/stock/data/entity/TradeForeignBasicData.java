/*
 * Holds a foreign trade account reply: an error number and text, a trade token, an H5 address and
 * an autoRefresh string, each with a getter and setter. Both error fields accept either a
 * camelCase or a snake_case key when Gson reads them.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The foreign (HK/US) trade account envelope: error code and text, trade token, H5 address.
 */
public class TradeForeignBasicData {
    /**
     * Gson fills this from the key errorNo or the alternate error_no. If neither key appears, the
     * int stays 0, so a missing code looks the same as 0.
     */
    @SerializedName(value = "errorNo", alternate = "error_no")
    private int errorNo;
    @SerializedName(value = "errorInfo", alternate = "error_info")
    private String errorInfo;
    private String tradeToken;
    private String h5Url;
    private String autoRefresh;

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

    public String getTradeToken() {
        return tradeToken;
    }

    public void setTradeToken(String tradeToken) {
        this.tradeToken = tradeToken;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(String autoRefresh) {
        this.autoRefresh = autoRefresh;
    }
}
