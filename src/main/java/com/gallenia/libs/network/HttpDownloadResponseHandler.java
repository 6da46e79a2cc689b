package com.gallenia.libs.network;

import com.gallenia.libs.network.model.DownloadModel;

import java.io.File;

/**
 * Callback for downloads: progress while the body is written, then the saved file.
 */
public abstract class HttpDownloadResponseHandler extends HttpResponseHandler {

	public abstract void onRequestSuccess(DownloadModel model, File file);

	public void onRequestSuccessFromCache(DownloadModel model, File file) {
		onRequestSuccess(model, file);
	}

	public void onProgess(long current, long total) {
	}
}
