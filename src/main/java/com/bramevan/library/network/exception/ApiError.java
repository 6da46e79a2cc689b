package com.bramevan.library.network.exception;

/**
 * An error reply: a code and a message. Sent through Rx error paths serialised with Gson.
 */
public class ApiError {
    private int code;
    private String message;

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
}
