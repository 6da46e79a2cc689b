/*
 * Receives an outcome as an integer type together with a text message.
 */
package app.callback2;

public interface ResultCallback {
    void onResult(int type, String message);
}
