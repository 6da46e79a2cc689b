package com.bramevan.library.network.exception;

import com.teldavan.library.network.exception.ApiException;

/**
 * The failure handed to Rx error consumers: a numeric code and a readable message (callers read the
 * public {@code message} field to show it). {@link #from(Throwable)} maps any failure the way
 * {@link ApiException#handleException(Throwable)} does.
 */
public class ResponeThrowable extends Exception {
    public int code;
    public String message;

    public ResponeThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        this.message = throwable == null ? null : throwable.getMessage();
    }

    public ResponeThrowable(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    /** Returns e itself when it already is one, else maps it to a code and message. */
    public static ResponeThrowable from(Throwable e) {
        if (e instanceof ResponeThrowable) {
            return (ResponeThrowable) e;
        }
        ApiException ex = ApiException.handleException(e);
        ResponeThrowable t = new ResponeThrowable(e, ex.getCode());
        t.message = ex.getMessage();
        return t;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
