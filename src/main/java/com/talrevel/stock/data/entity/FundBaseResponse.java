/*
 * Holds the status fields shared by fund responses, mapped by Gson, plus a toString that prints
 * all five of them.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

public class FundBaseResponse {

    private String action;
    private int code;

    /**
     * Gson fills message from either message or error_info in the JSON but always writes it back
     * as message; result works the same way with result and error_no.
     */
    @SerializedName(value = "message",alternate = "error_info")
    private String message;
    @SerializedName(value = "result",alternate = "error_no")
    private int result;

    /**
     * resultStr has no annotation and is separate from result; nothing converts one into the
     * other.
     */
    private String resultStr;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultStr() {
        return resultStr;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }

    @Override
    public String toString() {
        // action and code print bare, while message and resultStr are wrapped in single quotes; a
        // null field prints as null.
        return "FundBaseResponse{" +
                "action=" + action +
                ", code=" + code +
                ", result=" + result +
                ", message='" + message + '\'' +
                ", resultStr='" + resultStr + '\'' +
                '}';
    }
}
