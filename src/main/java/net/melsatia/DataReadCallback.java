/*
 * Callback for incoming DataEmitter data that also inherits the onError hook.
 */
package net.melsatia;

public interface DataReadCallback extends ErrorCallback {
    public void onData(com.koushikdutta.async.DataEmitter data);
}
