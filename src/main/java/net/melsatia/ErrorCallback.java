/*
 * Single-method callback that hands a failure's Exception to the listener.
 */
package net.melsatia;

public interface ErrorCallback {
    public void onError(Exception e);
}
