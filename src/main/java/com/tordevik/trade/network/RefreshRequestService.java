/*
 * Sends broker request packages on background threads and re-sends the ones marked for refresh on
 * a fixed timer. sendRequest turns a request context into a package through the resolve interface
 * and starts a one-off AsyncThread. When the context asks for refresh, the package is also stored
 * in refreshCache under a caller key, which starts a Timer whose task re-runs that key's packages.
 * Each AsyncThread reports to the shared activity's onReceive; on failure it posts handler
 * messages that show an error toast and tell list or scroll screens their refresh is done. mLock
 * guards refreshCache and the timer fields, and startRefresh creates a timer only while none is
 * marked running.
 */
package com.tordevik.trade.network;

import android.os.Handler;
import android.os.Message;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.SystemBasicActivity;
import com.tordevik.trade.activity.baisc.SystemBasicListActivity;
import com.tordevik.trade.activity.baisc.SystemBasicScrollActivity;
import com.tordevik.trade.data.manager.BrokerCommonDataManager;
import com.tordevik.trade.data.request.BrokerDataPackage;
import com.tordevik.trade.data.resolver.factory.BrokerDataResolveInterface;
import com.tordevik.trade.data.resolver.impl.BrokerDataResolveInterfaceImpl;
import com.tordevik.trade.tools.BrokerToastTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RefreshRequestService {
    /**
     * Timer task bound to one cache key; each tick reads the key's list afresh, so packages added
     * after the timer started are sent from the next tick on.
     */
    private class RefreshTimerTask extends TimerTask {
        private String intentAction;

        public RefreshTimerTask(String cls) {
            this.intentAction = "";
            this.intentAction = cls;
        }

        public void run() {
            // A tick that fires after stopRefresh has cleared isTimerRun does nothing.
            if (RefreshRequestService.this.isTimerRun) {
                synchronized (RefreshRequestService.this.mLock) {
                    if (RefreshRequestService.this.refreshCache == null || RefreshRequestService.this.refreshCache.isEmpty()) {
                        return;
                    }
                    ArrayList<BrokerDataPackage> requestPackageList = RefreshRequestService.this.refreshCache.get(this.intentAction);
                    // The key can be removed by removeFromRefreshCache while the timer keeps
                    // running; ticks then return here until the timer is stopped.
                    if (requestPackageList == null) {
                        return;
                    }
                    for (int index = 0; index < requestPackageList.size(); index++) {
                        BrokerDataPackage requestPackage = requestPackageList.get(index);
                        // The lock is held only while threads are started; the network work in
                        // each thread runs outside it.
                        new AsyncThread(this.intentAction, requestPackage, true).start();
                    }
                }
            }
        }
    }

    /**
     * Runs one package through BrokerNetwork.processPackage; isRefreshThread is true for timer
     * sends and false for sendRequest's first send, and is passed on to setNetworkInfo and
     * onReceive.
     */
    class AsyncThread extends Thread {
        String cls;
        BrokerDataPackage requestPackage;
        boolean isRefreshThread;

        public AsyncThread(String cls, BrokerDataPackage requestPackage, boolean isRefreshThread) {
            this.cls = cls;
            this.requestPackage = requestPackage;
            this.isRefreshThread = isRefreshThread;
        }

        public void run() {
            try {
                BrokerNetwork.processPackage(this.requestPackage);
            } catch (BrokerApplicationTimeOutException e) {
                // A timeout stops polling only when the device has no network; with a connection
                // the timer keeps retrying every interval.
                boolean netWorkState = BrokerCommonDataManager.isNetworkConnected(RefreshRequestService.this.activity);
                if (!netWorkState) {
                    RefreshRequestService.this.stopRefresh(this.cls);
                }
                RefreshRequestService.this.setNetworkInfo(this.isRefreshThread, this.requestPackage, NETWORK_OUT_TIME);
                RefreshRequestService.this.activity.closeDialog(0);
            } catch (BrokerApplicationException e2) {
                // stopRefresh ignores its argument, so this stops the one shared timer even if it
                // was polling a different key.
                RefreshRequestService.this.stopRefresh(this.cls);
                RefreshRequestService.this.setNetworkInfo(this.isRefreshThread, this.requestPackage, 2);
                RefreshRequestService.this.activity.closeDialog(0);
            } catch (Exception e3) {
                // Any other exception is reported as type 2 too, but polling goes on.
                RefreshRequestService.this.setNetworkInfo(this.isRefreshThread, this.requestPackage, 2);
                RefreshRequestService.this.activity.closeDialog(0);
            }
            // Called on this worker thread after every attempt, whether it succeeded or failed.
            RefreshRequestService.this.activity.onReceive(this.requestPackage.getRequestID(), this.requestPackage, this.isRefreshThread);
        }
    }

    /**
     * NETWORK_OK is the handler code that shows the error toast. SERVICE_OK and NETWORK_OUT_TIME
     * share the value 1, but SERVICE_OK is only a message code and NETWORK_OUT_TIME only a
     * setNetworkInfo type.
     */
    private static final int NETWORK_OK = 0;
    private static final int NETWORK_OUT_TIME = 1;
    private static final int SERVICE_OK = 1;
    private static RefreshRequestService refreshRequestService;
    /**
     * Set through setActivity and shared by all users of the singleton, so results go to whichever
     * activity was set last.
     */
    private SystemBasicActivity activity;
    private BrokerDataResolveInterface dataResolveInterface;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the singleton, so
     * messages run on that thread.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows a fixed toast text whatever the activity state.
                case NETWORK_OK:
                    BrokerToastTool.showToast("当前网络不稳定,请稍后再试");
                    break;
                // Ends the screen's refresh: list screens rebuild their list, scroll screens get
                // refreshComplete, and other activities get nothing.
                case SERVICE_OK:
                    try {
                        if (RefreshRequestService.this.activity != null && !RefreshRequestService.this.activity.isFinishing()) {
                            if (RefreshRequestService.this.activity instanceof SystemBasicListActivity) {
                                ((SystemBasicListActivity) RefreshRequestService.this.activity).setList();
                                break;
                            } else if (RefreshRequestService.this.activity instanceof SystemBasicScrollActivity) {
                                ((SystemBasicScrollActivity) RefreshRequestService.this.activity).refreshComplete();
                                break;
                            } else {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    // Reached only when no activity is set or it is finishing; unlike every other
                    // path, it skips super.handleMessage.
                    return;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Volatile because RefreshTimerTask.run and removeExcludeRequest read it before taking mLock.
     */
    private volatile boolean isTimerRun;
    private final Object mLock = new Object();
    /**
     * Maps a caller key to the packages polled for it; created lazily in addToRefreshCache and set
     * to null by stopTimer.
     */
    private HashMap<String, ArrayList<BrokerDataPackage>> refreshCache;
    /**
     * Request IDs that removeExcludeRequest drops from polling; static, so it is shared by all
     * instances.
     */
    private static final HashMap<Integer, Integer> refreshExclude = new HashMap();
    private Timer refreshTimer;
    private RefreshTimerTask refreshTimerTask;

    /**
     * Keeps at most one package per request ID under cls: a package with the same ID is removed
     * and the new one appended. Example: A holds [id 5, id 7] and a new id 5 arrives, giving [id
     * 7, id 5].
     */
    private void addToRefreshCache(String cls, BrokerDataPackage requestPackage) {
        ArrayList requestPackageList;
        synchronized (this.mLock) {
            if (this.refreshCache == null) {
                this.refreshCache = new HashMap();
            }
            if (this.refreshCache.isEmpty()) {
                requestPackageList = new ArrayList();
                requestPackageList.add(requestPackage);
                this.refreshCache.put(cls, requestPackageList);
            } else {
                requestPackageList = (ArrayList) this.refreshCache.get(cls);
                if (requestPackageList != null) {
                    for (int index = 0; index < requestPackageList.size(); index++) {
                        if (((BrokerDataPackage) requestPackageList.get(index)).getRequestID() == requestPackage.getRequestID()) {
                            requestPackageList.remove(index);
                            break;
                        }
                    }
                } else {
                    requestPackageList = new ArrayList();
                }
                requestPackageList.add(requestPackage);
                this.refreshCache.put(cls, requestPackageList);
            }
        }
        // Called after the lock is released; startRefresh takes mLock itself. If a timer is
        // already polling another key, this does nothing and cls stays unpolled until that timer
        // stops and startRefresh runs again.
        startRefresh(cls);
    }

    public static RefreshRequestService getInstance() {
        if (refreshRequestService == null) {
            refreshRequestService = new RefreshRequestService();
        }
        return refreshRequestService;
    }

    /**
     * Interval is 3000 ms for every key; startRefresh adds a 1000 ms delay before the first tick.
     */
    private long getRefreshTime(String cls) {
        return 3000;
    }

    /**
     * Acts only while a timer runs, cls is cached and requestID itself is excluded; it then
     * removes the first package under cls whose ID is excluded and stops, so at most one is
     * removed per call.
     */
    private void removeExcludeRequest(String cls, int requestID) {
        if (this.isTimerRun) {
            synchronized (this.mLock) {
                if (this.refreshCache == null || this.refreshCache.isEmpty()) {
                    return;
                } else if (this.refreshCache.containsKey(cls)) {
                    if (this.refreshExclude.containsKey(Integer.valueOf(requestID))) {
                        ArrayList<BrokerDataPackage> requestPackageList = (ArrayList) this.refreshCache.get(cls);
                        int listSize = requestPackageList.size();
                        for (int index = 0; index < listSize; index++) {
                            BrokerDataPackage requestPackage = requestPackageList.get(index);
                            if (this.refreshExclude.containsKey(Integer.valueOf(requestPackage.getRequestID()))) {
                                requestPackageList.remove(index);
                                return;
                            }
                        }
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Posts SERVICE_OK first so the screen ends its refresh, then posts NETWORK_OK for the toast
     * on a timeout with no network or on any type 2 error. A timeout with a connection ends the
     * refresh without a toast, and nothing is posted when no activity is set or it is finishing.
     */
    private void setNetworkInfo(boolean isRefreshThread, BrokerDataPackage requestPackage, int type) {
        if (this.activity != null && !this.activity.isFinishing()) {
            try {
                Message mes = new Message();
                mes.what = SERVICE_OK;
                this.handler.sendMessage(mes);
                // type 1: timeout, type 2: application error
                if (type == NETWORK_OUT_TIME && !BrokerCommonDataManager.isNetworkConnected(this.activity) || type == 2) {
                    Message errorMes = new Message();
                    errorMes.what = NETWORK_OK;
                    this.handler.sendMessage(errorMes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public SystemBasicActivity getActivity() {
        return this.activity;
    }

    /**
     * Created on first use; if getInstance throws, the exception is swallowed, this call returns
     * null and the next call tries again.
     */
    public BrokerDataResolveInterface getDataResolveInterface() {
        if (this.dataResolveInterface == null) {
            try {
                this.dataResolveInterface = BrokerDataResolveInterfaceImpl.getInstance();
            } catch (Exception e) {
            }
        }
        return this.dataResolveInterface;
    }

    public void removeFromRefreshCache(String cls) {
        // These checks run outside the lock and only skip the locked remove when the key is
        // absent; removing a key leaves the timer running.
        if (this.refreshCache != null && !this.refreshCache.isEmpty()) {
            if (this.refreshCache.containsKey(cls)) {
                synchronized (this.mLock) {
                    this.refreshCache.remove(cls);
                }
            }
        }
    }

    /**
     * Sends once at once on a new thread, drops an excluded package under cls, then caches the
     * package when the context asks for refresh, so the timer re-sends it every 3000 ms. Nothing
     * happens when the resolver returns null.
     */
    public void sendRequest(String cls, BrokerRequestContext requestContext) {
        BrokerDataPackage requestPackage = getDataResolveInterface().getRequestPackage(requestContext);
        if (requestPackage != null) {
            new AsyncThread(cls, requestPackage, false).start();
            removeExcludeRequest(cls, requestPackage.getRequestID());
            if (requestContext.isNeedRefresh()) {
                addToRefreshCache(cls, requestPackage);
            }
        }
    }

    public void setActivity(SystemBasicActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts polling only if no timer is marked running and cls has a cache entry. A new Timer is
     * made on each start because a cancelled java.util.Timer cannot schedule again.
     */
    public void startRefresh(String cls) {
        synchronized (this.mLock) {
            if (!this.isTimerRun && this.refreshCache != null && !this.refreshCache.isEmpty()) {
                if (this.refreshCache.containsKey(cls)) {
                    this.refreshTimer = new Timer();
                    this.refreshTimerTask = new RefreshTimerTask(cls);
                    this.refreshTimer.schedule(this.refreshTimerTask, 1000, getRefreshTime(cls));
                    this.isTimerRun = true;
                }
            }
        }
    }

    /**
     * cls is not used: this cancels the single timer whatever key it polls and leaves refreshCache
     * intact, so a later startRefresh can resume polling.
     */
    public void stopRefresh(String cls) {
        synchronized (this.mLock) {
            if (this.isTimerRun) {
                if (this.refreshTimer != null) {
                    this.refreshTimer.cancel();
                }
                if (this.refreshTimerTask != null) {
                    this.refreshTimerTask.cancel();
                }
                this.isTimerRun = false;
            }
        }
    }

    /**
     * Also clears and nulls the cache and the timer fields, so polling can resume only after new
     * packages are cached through sendRequest.
     */
    public void stopTimer() {
        synchronized (this.mLock) {
            if (this.refreshTimer != null) {
                this.refreshTimer.cancel();
                this.refreshTimer = null;
            }
            if (this.refreshTimerTask != null) {
                this.refreshTimerTask.cancel();
                this.refreshTimerTask = null;
            }
            if (this.refreshCache != null) {
                this.refreshCache.clear();
                this.refreshCache = null;
            }
            this.isTimerRun = false;
        }
    }
}
