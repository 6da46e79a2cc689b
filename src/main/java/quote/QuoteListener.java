/*
 * Callbacks for a quote connection: connected, each received message string, and disconnected.
 */
package quote;

public interface QuoteListener {
    void onConnected();
    void onMessage(String msg);
    void onDisconnected();
}
