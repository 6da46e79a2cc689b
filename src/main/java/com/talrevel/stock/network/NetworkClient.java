package com.talrevel.stock.network;

import app.network.RxHttp;
import app.request2.ApiStringCallback;
import com.talrevel.stock.data.entity.KeyValueData;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The app's HTTP requests (request code, parameters, result callback) under another name callers
 * use; they live in RxHttp.
 */
public class NetworkClient extends RxHttp {
    public interface ResultCallback<T> extends RxHttp.ResultCallback<T> {
    }

    public interface ResponseCallback<T> extends RxHttp.ResultCallback<T> {
    }

    public interface ErrorCallback extends RxHttp.ErrorCallback {
    }

    /** The callback parses the response into its type argument and also receives the error. */
    public static <T> Disposable request(int requestId, List<KeyValueData> list, ApiStringCallback<T> callback) {
        return requestStringWithError(requestId, list, callback, callback);
    }

    public static <T> Disposable request(boolean primaryFlag, boolean secondaryFlag, int requestId, List<KeyValueData> list, ApiStringCallback<T> callback) {
        return requestStringWithFirst(primaryFlag, secondaryFlag, requestId, list, callback, callback);
    }

    public static <T> Disposable requestWithOptions(boolean primaryFlag, boolean secondaryFlag, int requestId, List<KeyValueData> list, ApiStringCallback<T> callback) {
        return requestStringWithFirst(primaryFlag, secondaryFlag, requestId, list, callback, callback);
    }
}
