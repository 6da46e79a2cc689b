package network;

import app.network.RxHttp;

/**
 * The app's HTTP requests (request code, parameters, result callback) under another name callers
 * use; they live in RxHttp.
 */
public class ApiRequests extends RxHttp {
    public interface ResultCallback<T> extends RxHttp.ResultCallback<T> {
    }
}
