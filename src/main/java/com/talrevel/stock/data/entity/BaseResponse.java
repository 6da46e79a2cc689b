package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The gateway envelope around a typed payload: result or code tell success, message the text to
 * show, data the payload.
 */
public class BaseResponse<T> {
    private String action;
    private int code;
    @SerializedName(value = "message", alternate = "error_info")
    private String message;
    @SerializedName(value = "result", alternate = "error_no")
    private int result;
    private T data;
    /** Dialog title some answers carry beside their message. */
    private String title;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }
}
