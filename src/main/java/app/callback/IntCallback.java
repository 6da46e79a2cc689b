/*
 * Callback that hands one selected integer value to its listener.
 */
package app.callback;

public interface IntCallback {

    void onSelected(int i);
}
