package com.gallenia.libs.network;

import com.gallenia.libs.network.pkg.DataHeadImpl;
import com.gallenia.libs.network.pkg.DataPackageImpl;

/**
 * Callbacks of a binary package request: the decoded answer package, or the head of an answer
 * that could not be decoded.
 */
public abstract class HttpDataResponseHandler extends HttpResponseHandler {

	public abstract void onRequestSuccess(DataPackageImpl response);

	public void onDecodeFailure(String errorMsg, DataHeadImpl head) {
	}
}
