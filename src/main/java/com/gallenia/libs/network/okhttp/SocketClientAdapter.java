/*
 * Sends binary data packages over a long-lived SocketClient connection and reports outcomes
 * through its own Handler. requestBinaryData queues a package on a connection that is already
 * running or is being set up. Otherwise it opens a connection first, queues the package once
 * connected and tells the owning NetworkClient that the client is available. A failed connection
 * reaches the response handler as start, then failure with code 1000, then finish. Cancel,
 * teardown, heartbeat and listener registration calls go straight to the SocketClient.
 */
package com.gallenia.libs.network.okhttp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gallenia.libs.network.HttpDataResponseHandler;
import com.gallenia.libs.network.HttpDownloadResponseHandler;
import com.gallenia.libs.network.HttpImageResponseHandler;
import com.gallenia.libs.network.HttpJSONResponseHandler;
import com.gallenia.libs.network.HttpResponseHandler;
import com.gallenia.libs.network.HttpTextResponseHandler;
import com.gallenia.libs.network.HttpUploadResponseHandler;
import com.gallenia.libs.network.model.BinaryModel;
import com.gallenia.libs.network.model.DownloadModel;
import com.gallenia.libs.network.model.HttpModel;
import com.gallenia.libs.network.model.JsonModel;
import com.gallenia.libs.network.model.UploadModel;
import com.gallenia.libs.network.socket.SocketClient;
import com.gallenia.libs.network.socket.listener.IHeartBeatFactory;
import com.gallenia.libs.network.socket.listener.OnSocketDataReceivedListener;
import com.gallenia.libs.network.socket.listener.OnSocketStatusChangedListener;

public class SocketClientAdapter extends AbstractClientAdapter{
	/**
	 * Message codes for this adapter's own Handler. A Message obtained from mUIHandler is
	 * delivered only to it, so these codes never mix with NetworkClient's.
	 */
	private final int MSG_TRAFFIC_IN = 0;

	private final int MSG_TRAFFIC_OUT = 1;

	private final int MSG_ON_START = 2;

	private final int MSG_ON_FAILURE = 3;

	private final int MSG_ON_FINISH = 4;

	private final String MSG_KEY_CODE = "key_code";

	private final String MSG_KEY_MSG = "key_msg";

	/**
	 * Bound to the Looper of the thread that builds the adapter. For adapters built by
	 * reloadConfig, that is the thread calling it, and traffic and request callbacks run there.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Bundle bundle = msg.getData();
			switch (what) {
			case MSG_TRAFFIC_IN:{
				// NetworkClient sets the traffic listener after construction and it may be null,
				// in which case the traffic message is dropped.
				if (mFlowTrafficListener != null) {
					int incoming = msg.arg1;
					mFlowTrafficListener.onTrafficIn(incoming);
				}
			}break;
			case MSG_TRAFFIC_OUT:{
				if (mFlowTrafficListener != null) {
					int incoming = msg.arg1;
					mFlowTrafficListener.onTrafficOut(incoming);
				}
			}break;
			case MSG_ON_START: {
				HttpResponseHandler handler = (HttpResponseHandler) msg.obj;
				handler.onRequestStart();
			}
				break;
			// Unlike NetworkClient's Handler, a failure here only informs the response handler and
			// does not change client availability.
			case MSG_ON_FAILURE: {
				String error = bundle.getString(MSG_KEY_MSG);
				int code = bundle.getInt(MSG_KEY_CODE);
				HttpResponseHandler handler = (HttpResponseHandler) msg.obj;
				handler.onRequestFailure(code, error);
			}
				break;
			case MSG_ON_FINISH: {
				HttpResponseHandler handler = (HttpResponseHandler) msg.obj;
				handler.onRequestFinish();
			}
				break;
			default:
				break;
			}
		}
	};
	
	private void sendFailureMessage(int msgType, int code, String msg,
			HttpResponseHandler handler) {
		Message message = mUIHandler.obtainMessage();
		message.what = msgType;
		message.obj = handler;
		Bundle data = new Bundle();
		data.putString(MSG_KEY_MSG, msg);
		data.putInt(MSG_KEY_CODE, code);
		message.setData(data);
		mUIHandler.sendMessage(message);
	}

	private void sendFinishMessage(HttpResponseHandler handler) {
		Message msg = mUIHandler.obtainMessage();
		msg.what = MSG_ON_FINISH;
		msg.obj = handler;
		mUIHandler.sendMessage(msg);
	}

	private void sendStartMessage(HttpResponseHandler handler) {
		Message msg = mUIHandler.obtainMessage();
		msg.what = MSG_ON_START;
		msg.obj = handler;
		mUIHandler.sendMessage(msg);
	}
	
	private void sendTrafficMessage(int what,Long length){
		Message message = mUIHandler.obtainMessage();
		message.what = what;
		message.obj = length;
		mUIHandler.sendMessage(message);
	}
	
	private SocketClient mSocketClient = null;
	
	/**
	 * Timeouts are copied from the config only here. This adapter does not override the update
	 * methods, so later config changes reach the SocketClient only when reloadConfig builds a new
	 * adapter.
	 */
	public SocketClientAdapter(NetworkConfig networkConfig) {
		super();
		mSocketClient = new SocketClient();
		mSocketClient.setConnectTimeout(networkConfig.getConnectTimeout());
		mSocketClient.setReadTimeout(networkConfig.getReadTimeout());
		mSocketClient.setWriteTimeout(networkConfig.getWriteTimeout());
	}

	public void addSocketDataReceivedListener(
			OnSocketDataReceivedListener listener) {
		mSocketClient.addSocketDataReceivedListener(listener);
	}

	public void addSocketStatusChangedListener(
			OnSocketStatusChangedListener listener) {
		mSocketClient.addSocketStatusChangedListener(listener);
	}

	@Override
	public void cancel(Object tag) {
		mSocketClient.cancel(tag);
	}

	@Override
	public void cancelAll() {
		mSocketClient.cancelAll();
	}

	@Override
	public void destory() {
		mSocketClient.destory();
	}

	public boolean isRunning() {
		return mSocketClient.isRunning();
	}

	@Override
	public void requestBinaryData(final BinaryModel model, final HttpDataResponseHandler handler,final NetworkClient networkClient) {
		// A connection that is already running at this model's IP and port takes the package
		// directly.
		if (mSocketClient.isRunningAt(model.getIp(), model.getPort())) {
			mSocketClient.queuePackage(model.getDataPackage(), handler);
		}else if(mSocketClient.isDuringConnecting()){
			mSocketClient.queuePackage(model.getDataPackage(), handler);
		}else {
			// Reached only when no connection is running at that address and none is being set up.
			// The package waits for the status callback below.
			mSocketClient.connect(model.getIp(), model.getPort(),
					new OnSocketStatusChangedListener() {
						@Override
						public void onConnectStatusChanged(
								SocketClient connection, boolean isConnected) {
							if (isConnected) {
								// Reports the connection to NetworkClient, which posts a change
								// event to its monitoring listener only if the client was marked
								// unavailable.
								networkClient.notifyClientAvailable(true);
								mSocketClient.queuePackage(model.getDataPackage(), handler);
							} else {
								// The three messages are queued in order, so the response handler
								// sees start, then failure with code 1000, then finish, the same
								// sequence NetworkClient uses for its fast failure.
								sendStartMessage(handler);
								
								sendFailureMessage(MSG_ON_FAILURE,
										1000,
										"\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", handler);
								
								sendFinishMessage(handler);
							}
						}
					});
		}
	}

	@Override
	public void requestDownload(DownloadModel model,
			HttpDownloadResponseHandler handler) {
	}

	@Override
	public void requestImageData(HttpModel model, HttpImageResponseHandler handler) {
	}

	@Override
	public void requestJSONData(JsonModel url, HttpJSONResponseHandler handler) {
	}

	@Override
	public void requestJsonDataWithBody(JsonModel model, String body,
			HttpJSONResponseHandler handler) {
	}

	@Override
	public void requestTextData(HttpModel model, HttpTextResponseHandler handler) {
	}

	@Override
	public void requestUpload(UploadModel model, HttpUploadResponseHandler handler) {
	}

	/**
	 * Passed straight to the SocketClient; how heartbeats are built and sent depends on that class
	 * and on the factory.
	 */
	public void setHeartBeatFactory(IHeartBeatFactory factory) {
		mSocketClient.setHeartBeatFactory(factory);
	}
}
