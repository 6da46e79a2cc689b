package com.gallenia.libs.network;

import com.gallenia.libs.network.model.HttpModel;

/**
 * Callback for image requests: the response bytes, from the network or from the cache.
 */
public abstract class HttpImageResponseHandler extends HttpResponseHandler {

	public abstract void onRequestSuccess(HttpModel model, byte[] data);

	public void onRequestSuccessFromCache(HttpModel model, byte[] data) {
		onRequestSuccess(model, data);
	}
}
