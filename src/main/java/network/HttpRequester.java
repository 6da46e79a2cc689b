package network;

import app.network.RxHttp;

/**
 * The app's HTTP requests (request code, parameters, result callback) under another name callers
 * use; they live in RxHttp.
 */
public class HttpRequester extends RxHttp {
    /** Callers use it without a type argument: results arrive as Object. */
    public interface ResultCallback extends RxHttp.ResultCallback<Object> {
    }

    public interface RequestCallback<T> extends RxHttp.ResultCallback<T> {
    }
}
