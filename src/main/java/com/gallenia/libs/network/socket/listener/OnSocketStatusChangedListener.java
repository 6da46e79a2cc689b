/*
 * Callback given a SocketClient and whether it is now connected.
 */
package com.gallenia.libs.network.socket.listener;

import com.gallenia.libs.network.socket.SocketClient;

public interface OnSocketStatusChangedListener {

	void onConnectStatusChanged(SocketClient client, boolean isConnected);
}
