package com.talrevel.stock.data.entity;

/** A reply with only a status code (0 = ok) and a message. */
public class BaseResponseEntity {
    private int code;
    private String message;

    public boolean isOk() {
        return code == 0;
    }

    public String getMessage() {
        return message;
    }
}
