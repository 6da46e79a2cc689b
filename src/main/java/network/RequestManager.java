package network;

import app.network.RxHttp;

/**
 * The app's HTTP requests (request code, parameters, result callback) under another name callers
 * use; they live in RxHttp.
 */
public class RequestManager extends RxHttp {
    /** Callers use it without a type argument: results arrive as Object. */
    public interface ResultCallback extends RxHttp.ResultCallback<Object> {
    }
}
