/*
 * Callback that tells its listener whether something is shown or hidden.
 */
package app.callback;

public interface OnShowListener {

    void onShow(boolean show);
}
