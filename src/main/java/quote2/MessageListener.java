/*
 * Receives a connection's connect and disconnect events and each incoming text message.
 */
package quote2;

/**
 * socket回调
 */

public interface MessageListener {
    void onDisconnected();
    void onConnected();
    void onMessage(String message);
}
