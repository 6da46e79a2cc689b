package com.talrevel.stock.data.entity;

/**
 * The result of sending or checking a verification code.
 */
public class VerifyCodeResponse {
    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
