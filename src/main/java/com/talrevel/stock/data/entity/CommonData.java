/*
 * Carries the shared result envelope that response types such as ContactUsResponse extend. The
 * Gson annotations let result and info be read from the alternate key names shown.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The result envelope most responses share: a positive result means success, info carries the
 * text to show.
 */
public class CommonData {
    @SerializedName(value = "result", alternate = "error_no")
    private int result;
    @SerializedName(value = "info", alternate = {"message", "error_info"})
    private String info;
    private String action;
    /**
     * resultCode is separate from result and plays no part in isSuccessBoo.
     */
    private int resultCode;

    /**
     * Success means result is strictly positive. For example, 1 gives true, while 0 or -1 gives
     * false. A reply with neither result nor error_no leaves result at 0, so it counts as failure.
     */
    public boolean isSuccessBoo() {
        return result > 0;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Returns the same field as getInfo, whichever key filled it.
     */
    public String getMessage() {
        return info;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
