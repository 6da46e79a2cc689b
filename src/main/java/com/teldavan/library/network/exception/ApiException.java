/*
 * Converts any throwable raised during a network call into an ApiException that carries an integer
 * code and a message for the caller. handleException tests the throwable against a chain of types
 * in a fixed order, and the first match decides the code. HTTP errors keep their status and
 * ServerException keeps its own error code, while the other failures get local codes from 1000
 * upward. setDisplayMessage builds the user-facing text from the code already stored, so the code
 * must be final before it is called.
 */
package com.teldavan.library.network.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ApiException extends Exception {
    /**
     * 500
     */
    public static final int INTERNAL_SERVER_ERROR = 500;
    /**
     * 1000
     */
    public static final int UNKNOWN = 1000;
    /**
     * 1001
     */
    public static final int PARSE_ERROR = 1001;
    /**
     * 请求错误 4XX
     */
    private static final int BADREQUEST = 400;
    public static final int UNAUTHORIZED = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int METHOD_NOT_ALLOWED = 405;
    public static final int SERVICE_UNAVAILABLE = 503;
    public static final int BAD_GATEWAY = 502;
    public static final int GATEWAY_TIMEOUT = 504;
    /**
     * Holds an HTTP status, a ServerException error code or one of the local codes chosen in
     * handleException. It is zero after the no-argument constructor.
     */
    private int code;
    /**
     * Shadows the cause's text, so getMessage returns this field; handleException replaces it with
     * fixed text for several groups.
     */
    private String message;
    private String displayMessage;

    /**
     * Reads throwable.getMessage() at once, so a null throwable throws NullPointerException here;
     * handleException passes its argument straight in, so calling it with null fails the same way.
     */
    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        this.message = throwable.getMessage();
    }

    public ApiException() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setDisplayMessage(String msg) {
        // Appends the code held at call time, so changing the code afterwards leaves a stale
        // suffix. For example, msg "Timeout" with code 1005 gives "Timeout(code:1005)".
        // getDisplayMessage returns null until this is called.
        this.displayMessage = msg + "(code:" + code + ")";
    }

    public String getDisplayMessage() {
        return this.displayMessage;
    }

    /**
     * Only the first matching branch runs, so a throwable matching two branches takes the earlier
     * code. Both timeout types share 1005, and anything unlisted falls to UNKNOWN with the
     * throwable's own message.
     */
    public static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {             //Http错误
            HttpException httpException = (HttpException) e;
            // The code is the response's HTTP status, e.g. 404, not a local 1000-range code.
            ex = new ApiException(httpException, httpException.code());
            ex.message = httpException.getMessage();
            return ex;
        } else if (e instanceof ServerException) {

            ServerException resultException = (ServerException) e;
            ex = new ApiException(resultException, resultException.getErrCode());
            ex.message = resultException.getMessage();
            return ex;

        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof JsonSyntaxException
                || e instanceof JsonSerializer
                || e instanceof NotSerializableException
                || e instanceof ParseException) {
            // Every parse-related type in the test above maps to one PARSE_ERROR code with a fixed
            // message, so the parser's own detail text is dropped.
            ex = new ApiException(e, PARSE_ERROR);
            ex.message = "解析错误";            //均视为解析错误
            return ex;
        } else if (e instanceof ClassCastException) {
            ex = new ApiException(e, 1007);
            ex.message = "类型转换错误";
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ApiException(e, 1002);
            ex.message = "连接失败";
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ApiException(e, 1004);
            ex.message = "证书验证失败";
            return ex;
        } else if (e instanceof ConnectTimeoutException) {
            ex = new ApiException(e, 1005);
            ex.message = "连接超时";
            return ex;
        } else if (e instanceof java.net.SocketTimeoutException) {
            ex = new ApiException(e, 1005);
            ex.message = "连接超时";
            return ex;
        } else if (e instanceof java.net.UnknownHostException) {
            ex = new ApiException(e, 1009);
            ex.message = "网络异常";
            return ex;
        } else if (e instanceof NullPointerException) {
            ex = new ApiException(e, 1010);
            ex.message = "数据异常";
            return ex;
        } else {
            ex = new ApiException(e, UNKNOWN);
            ex.message = e.getMessage();
            return ex;
        }
    }
}
