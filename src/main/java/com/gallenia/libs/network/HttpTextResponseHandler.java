package com.gallenia.libs.network;

import com.gallenia.libs.network.model.HttpModel;

/**
 * Callbacks of a text request: the response text, from the network or from the cache.
 */
public abstract class HttpTextResponseHandler extends HttpResponseHandler {

	public void onRequestSuccess(HttpModel model, String response) {
	}

	public void onRequestSuccessFromCache(HttpModel model, String response) {
		onRequestSuccess(model, response);
	}
}
