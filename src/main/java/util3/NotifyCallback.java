/*
 * Callback interface receiving a single integer id on notification.
 */
package util3;

public interface NotifyCallback {
    void onNotify(int id);
}
