/*
 * Carries a typed ResultCallback and hands it out through a getter.
 */
package app.core;

public class CallbackHolder<T, Q> implements Presentable {

    private ResultCallback<T, Q> callback;

    public ResultCallback<T, Q> getCallback() {
        return callback;
    }

}
