package com.gallenia.libs.network.okhttp.handler;

import com.gallenia.libs.network.pkg.DataHeadImpl;
import com.gallenia.libs.network.pkg.DataPackageImpl;

/**
 * Callbacks of a request (single, group, queue or sequence) across its retries: onStart and
 * onFinish once, the onRequest* calls for each attempt, onFinalFailure when no retry is left.
 */
public abstract class HttpRequestResponseHandler {

	public void onStart() {
	}

	public void onFinish() {
	}

	public void onRequestStart() {
	}

	public void onRequestFinish() {
	}

	public abstract void onRequestSuccess(DataPackageImpl dataPackage);

	public void onRequestFailure(int errorCode, String errorMsg) {
	}

	public void onDecodeFailure(String errorMsg, DataHeadImpl head) {
	}

	public void onFinalFailure(int errorCode, String errorMsg) {
	}

	public void onTrafficIn(long trafficIn) {
	}

	public void onTrafficOut(long trafficOut) {
	}
}
