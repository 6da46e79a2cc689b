/*
 * Defines the transport contract that NetworkClient hands every request, cancel and teardown call
 * to, with one abstract method for each kind of request model and its matching response handler.
 * NetworkClient picks the concrete subclass in reloadConfig and then passes its traffic listener
 * in through setOnFlowTrafficListener. The timeout update methods do nothing by default, so a
 * subclass that does not override them keeps the timeouts it set up itself.
 */
package com.gallenia.libs.network.okhttp;

import com.gallenia.libs.network.HttpDataResponseHandler;
import com.gallenia.libs.network.HttpDownloadResponseHandler;
import com.gallenia.libs.network.HttpImageResponseHandler;
import com.gallenia.libs.network.HttpJSONResponseHandler;
import com.gallenia.libs.network.HttpTextResponseHandler;
import com.gallenia.libs.network.HttpUploadResponseHandler;
import com.gallenia.libs.network.model.BinaryModel;
import com.gallenia.libs.network.model.DownloadModel;
import com.gallenia.libs.network.model.HttpModel;
import com.gallenia.libs.network.model.JsonModel;
import com.gallenia.libs.network.model.UploadModel;

public abstract class AbstractClientAdapter {
	/**
	 * Stays null until NetworkClient passes a listener in, so code that reports traffic checks it
	 * before each call.
	 */
	protected NetworkClient.OnFlowTrafficListener mFlowTrafficListener = null;
	
	
	protected void setOnFlowTrafficListener(NetworkClient.OnFlowTrafficListener listener){
		mFlowTrafficListener = listener;
	}
	
	public abstract void cancelAll();
	
	public abstract void cancel(Object tag);
	
	public abstract void destory();

	/**
	 * Only this method receives the owning client, which lets an adapter report a new connection
	 * back through notifyClientAvailable.
	 */
	public abstract void requestBinaryData(BinaryModel dp, HttpDataResponseHandler handler,NetworkClient client);

	public abstract void requestDownload(DownloadModel dp, HttpDownloadResponseHandler handler);

	public abstract void requestImageData(HttpModel dp, HttpImageResponseHandler handler);

	public abstract void requestJSONData(JsonModel dp, HttpJSONResponseHandler handler);

	public abstract void requestJsonDataWithBody(JsonModel dp, String body,HttpJSONResponseHandler handler);

	public abstract void requestTextData(HttpModel dp, HttpTextResponseHandler handler);

	public abstract void requestUpload(UploadModel dp, HttpUploadResponseHandler handler);

	public void updateConnectTimeout(int timeout){}

	public void updateReadTimeout(int timeout){}

	public void updateWriteTimeout(int timeout){}

}
