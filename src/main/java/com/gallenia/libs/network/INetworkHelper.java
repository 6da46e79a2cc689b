package com.gallenia.libs.network;

/**
 * A view or layer that follows the state of a network request: started, succeeded, finished,
 * failed, or answered with data that could not be decoded.
 */
public interface INetworkHelper {
    void requestStart();

    void requestSuccess();

    void requestFinish();

    void requestFailure();

    void decodeFailure();
}
