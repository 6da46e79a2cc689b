package com.teldavan.library.network.exception;

/**
 * A failure the server reported: its code (an HTTP status or the API's error code) and message.
 * ApiException.handleException keeps both.
 */
public class ServerException extends RuntimeException {
    private final int errCode;
    private final String message;

    public ServerException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
        this.message = message;
    }

    public int getErrCode() {
        return errCode;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
