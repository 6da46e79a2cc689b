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

    /** Parses into cls; errors go to errorCallback (used by the stock-pick screens). */
    public static <T> Disposable request(int requestId, List<KeyValueData> list, Class<T> cls, RxHttp.ResultCallback<T> resultCallback, RxHttp.ErrorCallback errorCallback) {
        return requestWithError(requestId, list, cls, resultCallback, errorCallback);
    }

    /** cacheResult: the response is also written to the result cache. */
    public static <T> Disposable request(int requestId, List<KeyValueData> list, boolean cacheResult, Class<T> cls, RxHttp.ResultCallback<T> resultCallback, RxHttp.ErrorCallback errorCallback) {
        return subscribeObject(false, false, requestId, list, cacheResult, cls, resultCallback, errorCallback);
    }

    public static <T> Disposable requestWithOption(int requestId, List<KeyValueData> list, boolean cacheResult, Class<T> cls, RxHttp.ResultCallback<T> resultCallback, RxHttp.ErrorCallback errorCallback) {
        return subscribeObject(false, false, requestId, list, cacheResult, cls, resultCallback, errorCallback);
    }

    /** The raw response text. */
    public static Disposable request(int requestId, List<KeyValueData> list, RxHttp.ResultCallback<String> resultCallback) {
        return requestString(requestId, list, resultCallback);
    }

    /** RxHttp's form, restated so Kotlin callers see it beside the overloads here. */
    public static <T> Disposable request(int requestId, List<KeyValueData> list, Class<T> cls, RxHttp.ResultCallback<? super T> resultCallback) {
        return RxHttp.request(requestId, list, cls, resultCallback);
    }

    public static <T> Disposable requestData(int requestId, List<KeyValueData> list, Class<T> cls, RxHttp.ResultCallback<T> resultCallback) {
        return RxHttp.request(requestId, list, cls, resultCallback);
    }
}
