/*
 * Result sink for BaseObserver: onFailure receives the server's code, 404 for HTTP errors, or -1
 * for any other error.
 */
package app.base2;

public interface ResultCallback<T> {
    void onFailure(int code, String msg);

    void onSuccess(T data);
}
