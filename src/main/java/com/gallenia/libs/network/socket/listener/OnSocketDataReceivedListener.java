package com.gallenia.libs.network.socket.listener;

import com.gallenia.libs.network.pkg.DataHeadImpl;

/**
 * Receives frames that match no pending request (server pushes), and socket errors.
 */
public interface OnSocketDataReceivedListener {

	void onDataReceived(DataHeadImpl head, byte[] data);

	void onSocketError(int errorCode, String errorMessage);
}
