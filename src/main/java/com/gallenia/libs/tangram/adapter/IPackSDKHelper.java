package com.gallenia.libs.tangram.adapter;

/**
 * Receives the result of an SDK call.
 */
public interface IPackSDKHelper<T> extends IPackHelper {

	void packSDKSuccess(T data);

	void packSDKFailure(int errorCode, String errorMessage);
}
