package com.gallenia.libs.network.okhttp;

/**
 * Watches the connection state of a NetworkClient.
 */
public class NetworkMonitor {

    /** Told when a client has (re)connected; the flag is what the client reports with it. */
    public interface OnClientMonitoringListener {
        void onClientConnected(NetworkClient client, boolean connected);
    }
}
