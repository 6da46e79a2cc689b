/*
 * Callback that reports a single integer state to its implementer.
 */
package util3;

public interface QuantNavigator {
    void onResult(int state);
}
