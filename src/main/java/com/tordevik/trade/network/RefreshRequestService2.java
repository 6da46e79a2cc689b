/*
 * Sends broker request packages on background threads and re-sends the ones marked for refresh on
 * a timer, reporting through a RefreshRequestServiceHelper instead of an activity. sendRequest
 * sends a package once on an AsyncThread and, when refresh is requested, caches it under an
 * intentAction key. startRefresh then runs a Timer whose task re-sends that key's packages every
 * 3000 ms after a 1000 ms delay. Each thread calls the helper's onReceive, and failures post
 * handler messages that call the helper's refreshComplete and netWorkError. A helper must be set
 * before any thread finishes, since every callback dereferences mServiceHelper.
 */
package com.tordevik.trade.network;

import android.os.Handler;
import android.os.Message;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.data.manager.BrokerCommonDataManager;
import com.tordevik.trade.data.request.BrokerDataPackage;
import com.tordevik.trade.data.resolver.factory.BrokerDataResolveInterface;
import com.tordevik.trade.data.resolver.impl.BrokerDataResolveInterfaceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RefreshRequestService2 {
	/**
	 * Shared by the singleton and replaced by each helper's onCreate and onResume, so in-flight
	 * results go to the helper set most recently.
	 */
	private RefreshRequestServiceHelper mServiceHelper;
	/**
	 * Timer task bound to one key; each tick starts a refresh thread for every package cached
	 * under that key at that moment.
	 */
	private class RefreshTimerTask extends TimerTask {
		private String intentAction = "";

		public RefreshTimerTask(String intentAction) {
			this.intentAction = intentAction;
		}

		@Override
		public void run() {
			if (!isTimerRun) { // 定时没有运行
				return;
			}

			synchronized (mLock) {
				if (refreshCache == null || refreshCache.isEmpty()) {
					return;
				}
				ArrayList<BrokerDataPackage> requestPackageList = refreshCache
						.get(intentAction);
				// The key may have been removed while the timer still runs; the tick then does
				// nothing.
				if (null == requestPackageList) {
					return;
				}
				for (int i = 0; i < requestPackageList.size(); i++) {
					BrokerDataPackage requestPackage = requestPackageList
							.get(i);
					new AsyncThread(intentAction, requestPackage, true).start();
				}
			}
		}
	};

	private static RefreshRequestService2 refreshRequestService;

	/**
	 * Maps intentAction to the packages polled for it; created lazily and set to null by
	 * stopTimer.
	 */
	private HashMap<String, ArrayList<BrokerDataPackage>> refreshCache;

	/**
	 * Volatile because the timer task and removeExcludeRequest read it before taking mLock.
	 */
	private volatile boolean isTimerRun;

	private final Object mLock = new Object();

	/**
	 * SERVICE_OK and NETWORK_OUT_TIME are both 1: the first is a handler code, the second a
	 * setNetworkInfo type. NETWORK_OK is the code that reports a network error.
	 */
	private static final int SERVICE_OK = 1;
	private static final int NETWORK_OK = 0;
	private static final int NETWORK_OUT_TIME = 1;

	/**
	 * 刷新时排除的请求ID
	 */
	private static final HashMap<Integer, Integer> refreshExclude = new HashMap<Integer, Integer>();

	private BrokerDataResolveInterface dataResolveInterface;

	private RefreshTimerTask refreshTimerTask;

	private Timer refreshTimer;

	/***
	 * 内部服务线程，主要用于发送请求和接收传递数据
	 */

	class AsyncThread extends Thread {

		BrokerDataPackage requestPackage;
		boolean isRefreshThread = false;
		String intentAction = "";

		public AsyncThread(String intentAction, BrokerDataPackage requestPackage,
				boolean isRefreshThread) {
			this.intentAction = intentAction;
			this.requestPackage = requestPackage;
			this.isRefreshThread = isRefreshThread;
		}

		@Override
		public void run() {
			try {
				BrokerNetwork.processPackage(requestPackage);
			} catch (BrokerApplicationTimeOutException ex) {
				// A timeout stops polling only when there is no network connection.
				boolean netWorkState = BrokerCommonDataManager
						.isNetworkConnected(mServiceHelper.getActivity());
				if (!netWorkState) {
					stopRefresh(intentAction);
				}
				setNetworkInfo(isRefreshThread, requestPackage,NETWORK_OUT_TIME);
			} catch (BrokerApplicationException ex) {
				// stopRefresh ignores its argument, so this stops the shared timer whichever key
				// it polls.
				stopRefresh(intentAction);
				setNetworkInfo(isRefreshThread, requestPackage,2);
			} catch (Exception ex) {
				setNetworkInfo(isRefreshThread, requestPackage,2);
			}
			
			// Other exceptions post the same error as a type 2 failure. The helper still receives
			// the package after every attempt, on this worker thread.
			mServiceHelper.onReceive(requestPackage.getRequestID(),requestPackage,isRefreshThread);
		}
	}

	

	/***
	 * 添加到刷新缓存
	 */
	private void addToRefreshCache(String intentAction,
			BrokerDataPackage requestPackage) {

		synchronized (mLock) {
			if (refreshCache == null) {
				refreshCache = new HashMap<String, ArrayList<BrokerDataPackage>>();
			}
			if (refreshCache.isEmpty()) {
				ArrayList<BrokerDataPackage> requestPackageList = new ArrayList<BrokerDataPackage>();
				requestPackageList.add(requestPackage);
				refreshCache.put(intentAction, requestPackageList);
			} else {
				ArrayList<BrokerDataPackage> requestPackageList = refreshCache
						.get(intentAction);
				if (requestPackageList != null) {
					// 如果找到相同的请求ID,则更新。
					for (int i = 0; i < requestPackageList.size(); i++) {
						if (requestPackageList.get(i).getRequestID() == requestPackage
								.getRequestID()) {
							requestPackageList.remove(i);
							break;
						}
					}
				} else {
					requestPackageList = new ArrayList<BrokerDataPackage>();
				}
				requestPackageList.add(requestPackage);
				refreshCache.put(intentAction, requestPackageList);
			}
		}
		// Runs after mLock is released. If a timer already polls another key, nothing starts for
		// this one.
		startRefresh(intentAction);
	}

	public static RefreshRequestService2 getInstance() {
		if (refreshRequestService == null) {
			refreshRequestService = new RefreshRequestService2();
		}
		return refreshRequestService;
	}

	/**
	 * Same interval for every key; the argument is not used.
	 */
	private long getRefreshTime(String intentAction) {
		long time = 3000;
		return time;
	}

	/**
	 * 删除排除的请求
	 * 
	 * @param intentAction
	 * @param requestID
	 */
	private void removeExcludeRequest(String intentAction, int requestID) {
		// Acts only while a timer runs, the key is cached and requestID is excluded; it then
		// removes at most one package, the first under the key with an excluded ID.
		if (isTimerRun) {
			synchronized (mLock) {
				if (refreshCache == null || refreshCache.isEmpty()) {
					return;
				}

				if (!refreshCache.containsKey(intentAction)) {
					return;
				}

				if (!refreshExclude.containsKey(requestID)) {
					return;
				}

				ArrayList<BrokerDataPackage> requestPackageList = refreshCache
						.get(intentAction);
				int size = requestPackageList.size();
				for (int i = 0; i < size; i++) {
					BrokerDataPackage requestPackage = requestPackageList
							.get(i);
					if (refreshExclude.containsKey((requestPackage
							.getRequestID()))) {
						requestPackageList.remove(i);
						return;
					}
				}
			}
		}
	}

	private void setNetworkInfo(boolean isRefreshThread,
			BrokerDataPackage requestPackage, int networkType) {
		// Nothing is posted once the helper's screen is finishing.
		if(mServiceHelper.isFinishing()){
			return;
		}
		try {
			Message mes = new Message();
			mes.what = SERVICE_OK;
			// SERVICE_OK always goes first, so the screen ends its refresh before any error is
			// reported.
			handler.sendMessage(mes);

			// A timeout reports an error only when there is no network; a type 2 failure always
			// does.
			if (networkType == NETWORK_OUT_TIME) {
				boolean networkState = BrokerCommonDataManager
						.isNetworkConnected(mServiceHelper.getActivity());

				if (!networkState) {
					Message errorMes = new Message();
					errorMes.what = NETWORK_OK;
					handler.sendMessage(errorMes);
				}
			} else if (networkType == 2) {
				Message errorMes = new Message();
				errorMes.what = NETWORK_OK;
				handler.sendMessage(errorMes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created on first use; if getInstance throws, this call returns null and the next call
	 * retries.
	 */
	public BrokerDataResolveInterface getDataResolveInterface() {
		if (dataResolveInterface == null) {
			try {
				this.dataResolveInterface = BrokerDataResolveInterfaceImpl
						.getInstance();
			} catch (Exception ex) {
			}
		}
		return dataResolveInterface;
	}

	public RefreshRequestServiceHelper getServiceHelper() {
		return mServiceHelper;
	}

	/**
	 * 移除刷新缓存中的请求
	 * 
	 * @param intentAction
	 */

	public void removeFromRefreshCache(String intentAction) {
		// These checks run outside the lock and only avoid the locked remove when the key is
		// absent. The timer is left running.
		if (refreshCache == null || refreshCache.isEmpty()) {
			return;
		}

		if (!refreshCache.containsKey(intentAction)) {
			return;
		}

		synchronized (mLock) {
			refreshCache.remove(intentAction);
		}
	}

	/**
	 * Sends once on a new thread, drops an excluded package, and caches the package for polling
	 * when the request asks for refresh. A null package from the resolver sends nothing.
	 */
	public void sendRequest(String intentAction, BrokerRequestContext currentRequest) {

		BrokerDataPackage requestPackage = null;
		requestPackage = getDataResolveInterface()
				.getRequestPackage(currentRequest);

		if (requestPackage != null) {
			new AsyncThread(intentAction, requestPackage, false).start();
			removeExcludeRequest(intentAction, requestPackage.getRequestID());
			if (currentRequest.isNeedRefresh()) {
				addToRefreshCache(intentAction, requestPackage);
			}
		}

	}

	public void setServiceHelper(RefreshRequestServiceHelper helper){
        mServiceHelper = helper;
    }
	
	/**
	 * A new Timer is built on each start because a cancelled java.util.Timer cannot schedule
	 * again.
	 */
	public void startRefresh(String intentAction) {
		synchronized (mLock) {
			if (isTimerRun) {
				return;
			}
			if (refreshCache == null || refreshCache.isEmpty()) { // 缓存为空的话
				return;
			}

			if (!refreshCache.containsKey(intentAction)) {
				return;
			}

			refreshTimer = new Timer();
			refreshTimerTask = new RefreshTimerTask(intentAction);
			refreshTimer.schedule(refreshTimerTask, 1000, getRefreshTime(intentAction));
			isTimerRun = true;
		}
	}

	/***
	 * 暂停定时器任务
	 */

	public void stopRefresh(String intentAction) {
		// intentAction is not used; the one timer is cancelled and the cache is kept for a later
		// startRefresh.
		synchronized (mLock) {
			if (isTimerRun) {
				if (refreshTimer != null) {
					refreshTimer.cancel();
				}
				if (refreshTimerTask != null) {
					refreshTimerTask.cancel();
				}
				isTimerRun = false;
			}
		}
	}

	/**
	 * Cancels the timer outside mLock, then clears and nulls the cache under it, so polling needs
	 * new packages before it can restart.
	 */
	public void stopTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;

		}
		if (refreshTimerTask != null) {
			refreshTimerTask.cancel();
			refreshTimerTask = null;
		}
		synchronized (mLock) {
			if (refreshCache != null) {
				refreshCache.clear();
				refreshCache = null;
			}
		}
		isTimerRun = false;
	}

	/**
	 * Bound to the looper of the thread that constructs the singleton; the helper's constructor
	 * triggers that through getInstance.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NETWORK_OK:
				mServiceHelper.netWorkError();
				break;
			case SERVICE_OK:
				try {
					mServiceHelper.refreshComplete();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			// Runs for every message, including handled ones.
			super.handleMessage(msg);
		}
	};
}
