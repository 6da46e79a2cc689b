package com.talrevel.stock.network;

import app.network.RxHttp;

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
}
