package com.gallenia.libs.network;

import com.gallenia.libs.network.model.UploadModel;

/**
 * Callback for multipart uploads: the server's text answer.
 */
public abstract class HttpUploadResponseHandler extends HttpResponseHandler {

	public abstract void onRequestSuccess(UploadModel model, String result);
}
