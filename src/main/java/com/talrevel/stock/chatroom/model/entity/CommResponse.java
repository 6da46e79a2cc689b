package com.talrevel.stock.chatroom.model.entity;

/**
 * The chat-room API envelope: result "1" or code 200/1 tell success, message the text to show,
 * data the payload.
 */
public class CommResponse<T> {
    private String result;
    private int code;
    private String message;
    private T data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
