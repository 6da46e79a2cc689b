/*
 * Connects one IRefresh screen to the shared RefreshRequestService2. Requests queued through
 * addRequestToRequestCache are sent from mHandler; results come back through onReceive as
 * DATA_UPDATE messages and reach the screen through updateViewData on the handler's thread. The
 * screen activity's toString() is the cache key, so each activity instance polls its own packages.
 * Lifecycle methods re-register this helper with the service and start or stop the shared timer.
 */
package com.tordevik.trade.network;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.data.request.BrokerDataPackage;

import java.util.Vector;

public class RefreshRequestServiceHelper {
	private static final int SERVICE_OK = 1;
	private static final int DATA_UPDATE = 2;
	/**
	 * Static, so every helper's queue access shares this one lock.
	 */
	private static final Object mLock = new Object();
	private final Vector<BrokerRequestContext> requestCache = new Vector<BrokerRequestContext>();
	protected RefreshRequestService2 refreshRequestManager;
	private String intentAction;
	private boolean refreshState = false;
	private IRefresh mRefresh;
	private Context mContext;

	public RefreshRequestServiceHelper(IRefresh iRefresh) {
		mRefresh = iRefresh;
		// Taken once at construction and used as the service's cache key for all sends and
		// polling.
		intentAction = iRefresh.getActivity().toString();
		refreshRequestManager = RefreshRequestService2.getInstance();
	}

	private void removeFromRefreshCache() {
		if (null != refreshRequestManager) {
			refreshRequestManager.removeFromRefreshCache(intentAction);
		}
	}

	/**
	 * Sends every queued request in order, then empties the queue; sending only starts threads, so
	 * the lock is not held during network work.
	 */
	private void sendRequest() {

		synchronized (mLock) {
			if (requestCache.isEmpty()) {
				return;
			}

			for (int i = 0; i < requestCache.size(); i++) {
				BrokerRequestContext currentRequest = requestCache.get(i);
				if (null != currentRequest) {
					refreshRequestManager.sendRequest(intentAction, currentRequest);
				}
			}

			requestCache.clear();
		}
	}

	private void startRefresh() {
		if (null != refreshRequestManager) {
			refreshRequestManager.startRefresh(intentAction);
		}
	}

	private void stopRefresh() {
		if (null != refreshRequestManager) {
			refreshRequestManager.stopRefresh(intentAction);
		}
	}

	/**
	 * 添加请求到请求缓存中
	 * 
	 * @param currentRequest
	 */
	public void addRequestToRequestCache(BrokerRequestContext currentRequest) {
		if (currentRequest == null) {
			return;
		}

		synchronized (mLock) {
			requestCache.add(currentRequest);
		}

		// Sending is deferred to mHandler; with several quick adds, the first message drains the
		// whole queue and later ones find it empty.
		mHandler.sendEmptyMessage(SERVICE_OK);
	}

	public Activity getActivity() {
		return mRefresh.getActivity();
	}

	public boolean isFinishing() {
		return mRefresh.isFinishing();
	}

	public boolean isRefreshState() {
		return refreshState;
	}

	public void netWorkError() {
		mRefresh.netWorkError();
	}

	/**
	 * Makes this helper the service's receiver; it must run before any request sent from here
	 * finishes.
	 */
	public void onCreate() {
		refreshRequestManager.setServiceHelper(this);
	}

	/**
	 * Stops the timer but keeps the cache, so onResume polls this key again. When the activity
	 * is finishing, its cache entry is removed instead.
	 */
	public void onPause() {
		stopRefresh();
		if (isFinishing()) {
			removeFromRefreshCache();
		}
	}

	/**
	 * Called on a worker thread and hands the result to mHandler. The flag passed on is
	 * isRefresh, and null data arrives as the text "null".
	 */
	public void onReceive(int id, BrokerDataPackage requestPackage, boolean isRefresh) {

		try {
			Message mes = new Message();
			Bundle data = new Bundle();
			data.putInt("requestID", id);
			data.putString("resultData", String.valueOf(requestPackage.getData()));
			data.putBoolean("refresh", isRefresh);
			mes.setData(data);
			mes.what = DATA_UPDATE;
			mHandler.sendMessage(mes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onResume() {
		// Re-registers this helper, since another screen may have replaced it, then resumes
		// polling this key if it still has cached packages.
		refreshRequestManager.setServiceHelper(this);
		startRefresh();
	}

	public void refreshComplete() {
		mRefresh.refreshComplete();
	}

	public void setRefreshState(boolean refreshState) {
		this.refreshState = refreshState;
	}

	/**
	 * Stops the shared timer only for null or "0"; any other value does nothing.
	 */
	public void stopRefresh(String intentAction) {
		if (intentAction == null || "0".equals(intentAction)) {
			stopRefresh();
		}
	}

	public void updateViewData(int id, String data) {
		mRefresh.updateViewData(id, data);
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SERVICE_OK:
				// 发送请求
				sendRequest();
				break;
			case DATA_UPDATE:
				Bundle bundle = msg.getData();
				int id = bundle.getInt("requestID");
				String data = bundle.getString("resultData");
				boolean refresh = bundle.getBoolean("refresh");
				// The flag is stored before updateViewData runs, so isRefreshState returns it
				// during that call.
				setRefreshState(refresh);
				updateViewData(id, data);
				break;
			default:
				// Only codes other than SERVICE_OK and DATA_UPDATE reach super.handleMessage.
				super.handleMessage(msg);
			}
		}
	};

	public interface IRefresh {

		public abstract Activity getActivity();

		public boolean isFinishing();

		public abstract void netWorkError();

		public abstract void refreshComplete();

		public abstract void updateViewData(int responseID, String data);
	}

}
