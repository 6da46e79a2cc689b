package com.talrevel.stock.network;

import app.network.RxHttp;
import com.talrevel.stock.data.entity.KeyValueData;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The app's HTTP requests (request code, parameters, result callback) under another name callers
 * use; they live in RxHttp.
 */
public class NetworkApi extends RxHttp {

    /** Parses into cls; errors go to errorCallback. */
    public static <T> Disposable request(int requestId, List<KeyValueData> list, Class<T> cls, RxHttp.ResultCallback<T> resultCallback, RxHttp.ErrorCallback errorCallback) {
        return requestWithError(requestId, list, cls, resultCallback, errorCallback);
    }

    public static <T> Disposable requestData(int requestId, List<KeyValueData> list, Class<T> cls, RxHttp.ResultCallback<T> resultCallback, RxHttp.ErrorCallback errorCallback) {
        return requestWithError(requestId, list, cls, resultCallback, errorCallback);
    }

    /** RxHttp's flag form, restated here so Kotlin callers see it beside the overloads above. */
    public static <T> Disposable request(boolean primaryFlag, boolean secondaryFlag, boolean tertiaryFlag, boolean ignoredFlag, boolean useCache, int requestId, List<KeyValueData> list, List<KeyValueData> pathValues, app.request2.ApiStringCallback<T> apiStringCallback) {
        return requestGeneric(primaryFlag, secondaryFlag, tertiaryFlag, ignoredFlag, useCache, requestId, list, pathValues, apiStringCallback);
    }
}
