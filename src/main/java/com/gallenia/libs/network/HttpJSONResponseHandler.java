package com.gallenia.libs.network;

import com.gallenia.libs.network.data.JsonData;
import com.gallenia.libs.network.model.JsonModel;

/**
 * Callback for JSON requests: the response parsed into the JsonData class the model names.
 */
public abstract class HttpJSONResponseHandler extends HttpResponseHandler {

	public abstract void onRequestSuccess(JsonModel model, JsonData data);

	public void onRequestSuccessFromCache(JsonModel model, JsonData data) {
		onRequestSuccess(model, data);
	}
}
