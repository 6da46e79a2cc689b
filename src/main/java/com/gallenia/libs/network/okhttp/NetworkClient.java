/*
 * Serves as the single entry point for requests. It holds the configuration, a SiteHelper built
 * from that configuration and one transport adapter chosen by reloadConfig, and it forwards each
 * request, cancel and teardown call to that adapter. A binary request without a known site first
 * runs a site test through SiteTestThread. While a test is running, the shared mIsTesting flag
 * makes a second test request either fail at once or be ignored. Start, failure and finish
 * callbacks are posted to a Handler so they run on the thread that created the client, and a
 * failure with code 8000 marks the client unavailable and starts a new site test. reloadConfig has
 * to run before any request method is called.
 */
package com.gallenia.libs.network.okhttp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gallenia.libs.log.Tracer;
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
import com.gallenia.libs.network.okhttp.site.SiteHelper;
import com.gallenia.libs.network.okhttp.site.SiteInfo;
import com.gallenia.libs.network.okhttp.site.SiteTestThread;
import com.gallenia.libs.network.pkg.DataPackageImpl;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * HttpClient网络请求框架的统一入口类 统一管理服务器连接测试以及监控，提供与服务器交互的统一接口
 */
public class NetworkClient {
	/** 客户端类型 */
	public enum ClientType {
		/** HTTP短链接请求 */
		HTTP,
		/** Socket请求 */
		SOCKET,
		/** Push请求 */
		PUSH
	}
	
	/**
	 * Push流量监控回调接口
	 */
	public static interface OnFlowTrafficListener{
		void onTrafficIn(int traffic);
		
		void onTrafficOut(int traffic);
	}

	/**
	 * Message codes for mUIHandler; they only need to differ from one another within this Handler.
	 */
	private final int MSG_ON_START = 5;

	private final int MSG_ON_FAILURE = 6;

	private final int MSG_ON_FINISH = 7;

	/**
	 * Set true before a site test starts and cleared in its onFinish. While it is true,
	 * startSiteTest does nothing, and a requestBinaryData call without a site fails at once with
	 * code 8000.
	 */
	private boolean mIsTesting = false;

	/**
	 * Starts true. notifyClientAvailable changes it, and the monitoring listener is posted to only
	 * when the value actually changes.
	 */
	private boolean mIsClientAvailable = true;

	private final String MSG_KEY_CODE = "key_code";

	private final String MSG_KEY_MSG = "key_msg";

	private NetworkMonitor.OnClientMonitoringListener mClientMonitoringListener = null;

	private AbstractClientAdapter mClientAdapter = null;

	protected NetworkConfig mNetworkConfig = null;

	private SiteHelper mSiteHelper = null;

	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * constructs this client. That thread must have a Looper, and every handler callback below
	 * runs on it. Messages sent through it arrive in the order they were sent, so start, failure
	 * and finish keep their order.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Bundle bundle = msg.getData();
			switch (what) {
			case MSG_ON_START: {
				HttpResponseHandler handler = (HttpResponseHandler) msg.obj;
				handler.onRequestStart();
			}
				break;
			case MSG_ON_FAILURE: {
				String error = bundle.getString(MSG_KEY_MSG);
				int code = bundle.getInt(MSG_KEY_CODE);
				HttpResponseHandler handler = (HttpResponseHandler) msg.obj;
				handler.onRequestFailure(code, error);
				// 无可用站点时标记客户端不可用并重新测试站点
				if (code == 8000) {
					notifyClientAvailable(false);
					// While a test is already running, startSiteTest ignores this call, so a fast
					// failure raised during a test does not start a second test.
					startSiteTest();
				}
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
	
	private OnFlowTrafficListener mFlowTrafficListener = null;
	
	/**
	 * Each call starts a new SiteTestThread; callers check and set mIsTesting before they call it.
	 */
	private void doSiteTest(SiteTestThread.OnSiteTestListener listener) {
		SiteTestThread test = new SiteTestThread(this);
		test.setOnSiteTestListener(listener);
		test.startTest();
	}

	/**
	 * The code and message travel in the Message's Bundle under MSG_KEY_CODE and MSG_KEY_MSG,
	 * where handleMessage reads them back; the response handler travels in obj.
	 */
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

	/**
	 * Builds the SiteHelper from the same config but leaves mClientAdapter null, so reloadConfig
	 * must be called before any request, cancel or destory call.
	 */
	public NetworkClient(NetworkConfig config) {
		super();
		mNetworkConfig = config;
		mSiteHelper = new SiteHelper(config);
	}

	/**
	 * 取消单个请求，所有的请求都会有一个唯一标识
	 * 
	 * @param tag
	 *            请求标识
	 */
	public void cancel(Object tag) {
		mClientAdapter.cancel(tag);
	}

	/**
	 * 取消所有的请求
	 */
	public void cancelAll() {
		mClientAdapter.cancelAll();
	}

	/**
	 * 客户端销毁
	 */
	public void destory() {
		mClientAdapter.destory();
	}

	/**
	 * 获取网络请求实现类
	 * 
	 * @return
	 */
	public AbstractClientAdapter getClientAdapter() {
		// Null until reloadConfig has run.
		return mClientAdapter;
	}

	/**
	 * 获取NetworkConfig对象，通过它可以查询或者更新当前网络请求框架的配置信息
	 * 
	 * @return
	 */
	public NetworkConfig getConfig() {
		return mNetworkConfig;
	}

	/**
	 * 获取当前启用的SiteHelper实例
	 * 
	 * @return
	 */
	public SiteHelper getSiteHelper() {
		return mSiteHelper;
	}

	/**
	 * 客户端是否可用
	 * 
	 * @return
	 */
	public boolean isClientAvailable() {
		return mIsClientAvailable;
	}

	/**
	 * 通知客户端是否之在链接，该方法用于服务连接状态变化以后通知到网络框架
	 * 
	 * @param isAvailable
	 *            true 已连接
	 */
	public void notifyClientAvailable(boolean isAvailable) {
		// A repeated call with the same value is ignored, so the monitoring listener only hears
		// about changes. The field is updated at once, while the listener callback runs later on
		// the Handler thread.
		if (mIsClientAvailable != isAvailable) {
			mIsClientAvailable = isAvailable;
			final boolean available = isAvailable;
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					// The value is captured at posting, so each callback shows the state set by
					// its own call.
					if (mClientMonitoringListener != null) {
						mClientMonitoringListener.onClientConnected(
								NetworkClient.this, available);
					}
				}
			});
		}
	}

	/**
	 * 重新加载网络配置项，按客户端类型切换网络请求实现类
	 */
	public void reloadConfig() {
		// mClientAdapter stays null until this runs, and every request method delegates to it. An
		// adapter of the right type is reused. An adapter of another type is destroyed before it
		// is replaced. SOCKET and PUSH both use the socket adapter.
		ClientType clientType = mNetworkConfig.getClientType();
		if (clientType == ClientType.HTTP) {
			if (mClientAdapter == null) {
				mClientAdapter = new HttpClientAdapter(mNetworkConfig);
			}else if(!(mClientAdapter instanceof HttpClientAdapter)){
				mClientAdapter.destory();
				mClientAdapter = new HttpClientAdapter(mNetworkConfig);
			}
		} else if (clientType == ClientType.PUSH || clientType == ClientType.SOCKET) {
			if (mClientAdapter == null) {
				mClientAdapter = new SocketClientAdapter(mNetworkConfig);
			}else if(!(mClientAdapter instanceof SocketClientAdapter)){
				mClientAdapter.destory();
				mClientAdapter = new SocketClientAdapter(mNetworkConfig);
			}
		}
		// Runs on every reload, so a reused adapter also receives the current listener. A listener
		// set after the last reload reaches the adapter only when reloadConfig is called again.
		mClientAdapter.setOnFlowTrafficListener(mFlowTrafficListener);
	}

	/**
	 * 请求二进制数据
	 * 
	 * @param tag
	 *            请求标识，用于取消该请求的唯一标识
	 * @param lastSite
	 *            同一组请求上次使用的站点，为空时先进行站点测试
	 * @param siteType
	 *            当前请求的组别
	 * @param pkg
	 *            上传的数据包
	 * @param handler
	 *            请求的回调接口
	 */
	public void requestBinaryData(final Object tag, SiteInfo lastSite,
			final String siteType, final DataPackageImpl pkg,
			final HttpDataResponseHandler handler) {
		if (lastSite != null) {
			final String httpServicePath = "http://" + lastSite.getAddress();
			final BinaryModel model = new BinaryModel(httpServicePath, pkg);
			model.setTag(tag);
			mClientAdapter.requestBinaryData(model, handler, NetworkClient.this);
		} else {
			// A test is already in progress, so the request fails at once with code 8000 instead
			// of waiting, and the Handler then marks the client unavailable.
			if (mIsTesting) {
				sendStartMessage(handler);

				sendFailureMessage(MSG_ON_FAILURE,
						8000,
						"\u65e0\u53ef\u7528\u7ad9\u70b9\uff0c\u8bf7\u786e\u8ba4\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u8bd5!", handler);

				sendFinishMessage(handler);
			} else {
				// Set before the thread starts, so a second call made before onStart runs still
				// sees a test in progress.
				mIsTesting = true;
				doSiteTest(new SiteTestThread.OnSiteTestListener() {

					@Override
					public void onStart() {
						mIsTesting = true;
						sendStartMessage(handler);
					}

					@Override
					public void onTesting(Map<SiteInfo, Long> speed) {
					}

					@Override
					public void onFinish() {
						// Clears the flag and closes the test phase for the response handler
						// before the chosen site is used; the adapter then drives the callbacks of
						// the actual request.
						mIsTesting = false;
						sendFinishMessage(handler);
						// The site is taken from the test results for this request's group. Null
						// means no site qualified, which ends in the same 8000 failure as the fast
						// path.
						SiteInfo site = mSiteHelper.getAvailableSite(siteType);
						if (site != null) {
							String httpServicePath = "http://"
									+ site.getAddress();
							BinaryModel model = new BinaryModel(
									httpServicePath, pkg);
							model.setTag(tag);
							mClientAdapter.requestBinaryData(model, handler,
									NetworkClient.this);
						} else {
							sendStartMessage(handler);
							sendFailureMessage(
									MSG_ON_FAILURE,
									8000,
									"\u65e0\u53ef\u7528\u7ad9\u70b9\uff0c\u8bf7\u786e\u8ba4\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u8bd5!",
									handler);
							sendFinishMessage(handler);
						}
					}
				});
			}
		}
	}

	/**
	 * 提交下载数据
	 * 
	 * @param model
	 *            网络通讯层的请求数据对象
	 * @param handler
	 */
	public void requestDownload(DownloadModel model,
			HttpDownloadResponseHandler handler) {
		mClientAdapter.requestDownload(model, handler);
	}

	/**
	 * 请求图片数据
	 * 
	 * @param model
	 *            网络通讯层的请求数据对象
	 * @param handler
	 */
	public void requestImageData(HttpModel model, HttpImageResponseHandler handler) {
		mClientAdapter.requestImageData(model, handler);
	}

	/**
	 * 请求JSON类型的数据
	 * 
	 * @param model
	 *            网络通讯层的请求数据对象
	 * @param handler
	 *            请求回调接口
	 */
	public void requestJsonData(JsonModel model, HttpJSONResponseHandler handler) {
		mClientAdapter.requestJSONData(model, handler);
	}

	/**
	 * 请求所有类POST提交JSON格式的数据请求
	 * 
	 * @param model
	 * @param body
	 *            数据
	 * @param handler
	 */
	public void requestJsonDataWithBody(JsonModel model, String body,
			HttpJSONResponseHandler handler) {
		mClientAdapter.requestJsonDataWithBody(model, body, handler);
	}

	/**
	 * 请求文本数据
	 * 
	 * @param model
	 *            网络通讯层的请求数据对象
	 * @param handler
	 */
	public void requestTextData(HttpModel model, HttpTextResponseHandler handler) {
		mClientAdapter.requestTextData(model, handler);
	}
	
	/**
	 * 请求所有类POST提交文本格式的数据请求
	 * 
	 * @param model
	 * @param body
	 *            数据
	 * @param handler
	 */
	public void requestTextDataWithBody(HttpModel model, String body,
			HttpTextResponseHandler handler) {
		// Only the HTTP adapter supports a text body. With any other adapter the call returns
		// without sending anything and without calling the handler.
		if(mClientAdapter instanceof HttpClientAdapter){
			HttpClientAdapter adapter = (HttpClientAdapter)mClientAdapter;
			adapter.requestTextDataWithBody(model, body, handler);
		}
	}

	/**
	 * 提交上传数据
	 * 
	 * @param model
	 *            网络通讯层的请求数据对象
	 * @param handler
	 */
	public void requestUpload(UploadModel model,
			HttpUploadResponseHandler handler) {
		mClientAdapter.requestUpload(model, handler);
	}

	/**
	 * 设置服务器连接状态回调接口
	 * 
	 * @param listener
	 */
	public void setOnClientMonitoringListener(NetworkMonitor.OnClientMonitoringListener listener) {
		mClientMonitoringListener = listener;
	}
	
	/**
	 * 设置接收/发送流量监听接口
	 * @param listener
	 */
	public void setOnFlowTrafficListener(OnFlowTrafficListener listener){
		mFlowTrafficListener = listener;
	}

	/**
	 * 启动站点服务器连接测试
	 */
	public void startSiteTest(final SiteTestThread.OnSiteTestListener listener) {
		// While a test is running the call is ignored, and the given listener receives no
		// callbacks at all.
		if (!mIsTesting) {
			mIsTesting = true;
			doSiteTest(new SiteTestThread.OnSiteTestListener() {
				
				@Override
				public void onStart() {
					mIsTesting = true;
					if(listener != null){
						listener.onStart();
					}
				}
				
				@Override
				public void onTesting(Map<SiteInfo, Long> speeds) {
					// Logs each site's name with its measured value before passing the map on to
					// the caller's listener.
					Iterator<Entry<SiteInfo, Long>> iterator = speeds.entrySet().iterator();
			    	Entry<SiteInfo, Long> entry = null;
			    	while (iterator.hasNext()) {
						entry = iterator.next();
						Tracer.V("ZYL", "\u7ad9\u70b9\u6d4b\u8bd5:"+entry.getKey().getName()+" "+entry.getValue());
					}
			    	if(listener != null){
						listener.onTesting(speeds);
					}
				}
				
				@Override
				public void onFinish() {
					// Clearing the flag here is what allows later calls and fast failures to start
					// a new test.
					mIsTesting = false;
					if(listener != null){
						listener.onFinish();
					}
				}
			});
		}
	}
	
	/**
	 * Runs a test with no caller listener; the Handler uses this after a failure with code 8000.
	 */
	public void startSiteTest(){
		startSiteTest(null);
	}
}
