/*
 * Callback that reports completion with an Exception and the DataEmitter involved.
 */
package net.melsatia;

public interface DataErrorCallback {
    public void onComplete(Exception e, com.koushikdutta.async.DataEmitter result);
}
