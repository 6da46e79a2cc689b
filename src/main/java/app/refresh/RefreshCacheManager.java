/*
 * Sends requests for one activity and keeps those that need refreshing in a per-key cache that a
 * Timer resends at a network-dependent interval. request builds a request through the factory,
 * sends it on its own thread, evicts conflicting cached requests and, when the context asks for
 * refresh, caches a refresh variant and starts the timer. Every send runs on a RequestThread,
 * which reports success to the activity's onReceive and failures to its error callback, posting UI
 * updates through a Handler. The cache map and its lists are guarded by one lock, while one timer
 * and running flag serve all keys, so only the first key started is refreshed until stopRefresh.
 * Request IDs mapped to the same conflict group cannot be cached together under a key.
 */
package app.refresh;

import android.os.Handler;
import android.os.Message;

import json2.DefaultRequestBuilder;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.request.BaseRequest;
import com.talrevel.stock.exception.ApplicationException;
import com.talrevel.stock.exception.ApplicationTimeOutException;

import app.network.RequestUrlBuilder;
import app.request.RequestFactory;
import app.ui2.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 刷新缓存管理：按缓存键定时重新发送缓存中的请求
 */
public class RefreshCacheManager {

    /**
     * Sends one request off the UI thread; refresh is false for the first send from request and
     * true for timer resends, and is passed on to onReceive and sendResult.
     */
    class RequestThread extends Thread {

        boolean refresh;

        String cacheKey;

        BaseRequest request;

        public RequestThread(String cacheKey, BaseRequest request, boolean refresh) {
            this.cacheKey = cacheKey;
            this.request = request;
            this.refresh = refresh;

        }

        @Override
        public void run() {

            try {
                RequestUrlBuilder.send(request);
            } catch (final ApplicationTimeOutException e) {
                // A timeout while offline stops the timer so the cache is not resent without a
                // network; a timeout while online keeps refreshing.
                if (!DeviceInfo.isNetworkAvailable(activity)) {
                    stopRefresh(cacheKey);
                }
                // Type 1 marks a timeout, from which sendResult picks the update toast or the
                // error message.
                sendResult(refresh, request, 1);
                activity.closeDialog(0);
                activity.requestErrorCallBack(request.getRequestID(), e);
                return;
            } catch (final ApplicationException e) {
                // Any application error stops the timer whatever the network state and is reported
                // as type 2.
                stopRefresh(cacheKey);
                sendResult(refresh, request, 2);
                activity.closeDialog(0);
                activity.requestErrorCallBack(request.getRequestID(), e);
                return;
            } catch (final Exception ex) {
                // A generic exception comes before anything is sent (e.g. an id with no URL), so no
                // reply follows: onReceive would wait for its data forever.
                activity.closeDialog(0);
                activity.requestErrorCallBack(request.getRequestID(), ex);
                return;
            }

            // Reached only after success; the three cases above return early.
            activity.onReceive(request.getRequestID(), request, refresh);
        }
    }

    /**
     * Timer task bound to one cache key: each tick starts a refresh RequestThread for every
     * request then cached under that key.
     */
    private class RefreshTask extends TimerTask {

        private String cacheKey;

        public RefreshTask(String cacheKey) {
            this.cacheKey = cacheKey;
        }

        @Override
        public void run() {

            // Lets a tick that was already due exit once stopRefresh or destroy has cleared the
            // flag.
            if (!running)
                return;
            if (cache == null || cache.isEmpty())
                return;
            // Threads are started while holding the lock, so addToCache and removeConflicting
            // cannot change the list mid-loop; the sends happen on the new threads.
            synchronized (lock) {
                ArrayList<BaseRequest> list = cache.get(cacheKey);
                if (null != list) {
                    for (int i = 0; i < list.size(); i++)
                        new RequestThread(cacheKey, list.get(i), true).start();
                }
            }

        }

    }

    /**
     * Must be set before request or any refresh runs, since the request threads and the handler
     * call it directly.
     */
    private SystemBasicActivity activity;
    private Timer timer;
    private RefreshTask task;
    /**
     * True while the shared timer is scheduled; startRefresh, stopRefresh, removeConflicting and
     * every timer tick check it.
     */
    private boolean running;

    private RequestFactory requestFactory;

    private static RefreshCacheManager instance;

    /**
     * Maps a request ID to its conflict group number; IDs absent from the map never conflict, and
     * two cached IDs with equal group numbers cannot coexist under one key.
     */
    private static final HashMap<Integer, Integer> conflictGroups = new HashMap<Integer, Integer>();

    /**
     * Cache key to the requests resent on each tick; created by the first addToCache and set to
     * null by destroy.
     */
    private HashMap<String, ArrayList<BaseRequest>> cache;

    private final Object lock = new Object();

    /**
     * what 1 calls setList or refreshComplete depending on the activity type, 2 shows the update
     * toast for request arg1 and clears the restart flag, 3 shows the error for request arg1;
     * other codes only reach the base handler.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    try {

                        // The activity may have finished before the message arrives, so its views
                        // are left alone then.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        if (activity instanceof SystemBasicListActivity) {
                            ((SystemBasicListActivity) activity).setList();
                        } else if (activity instanceof SystemBasicScrollActivity) {
                            ((SystemBasicScrollActivity) activity).refreshComplete();
                        } else if (activity instanceof SystemBasicRecyclerActivity) {
                            ((SystemBasicRecyclerActivity) activity).refreshComplete();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    int id = msg.arg1;
                    activity.showUpdateToast(false, id);
                    activity.setReStartRequestBoo(false);

                    break;
                case 3:
                    activity.showError(msg.arg1);

                    break;
            }
            super.handleMessage(msg);
        }

    };

    static {
        // 同一组内的请求号在刷新缓存中互相排斥

        conflictGroups.put(5, 1);
        conflictGroups.put(146, 1);

        conflictGroups.put(7, 1);
        conflictGroups.put(102, 1);


        conflictGroups.put(576, 1);
        conflictGroups.put(577, 1);
        conflictGroups.put(9, 1);
        conflictGroups.put(10, 1);
        conflictGroups.put(11, 1);

        conflictGroups.put(453, 1);
        conflictGroups.put(454, 1);
        conflictGroups.put(455, 1);
        conflictGroups.put(456, 1);
        conflictGroups.put(457, 1);

        conflictGroups.put(12, 1);
        conflictGroups.put(13, 1);
        conflictGroups.put(14, 1);

        conflictGroups.put(32, 1);

        conflictGroups.put(47, 2);

        conflictGroups.put(1, 2);
        conflictGroups.put(152, 2);

        conflictGroups.put(154, 2);

        conflictGroups.put(420, 2);

        conflictGroups.put(198, 2);


        conflictGroups.put(227, 3);
        conflictGroups.put(234, 3);

        conflictGroups.put(252, 3);
        conflictGroups.put(253, 3);

        conflictGroups.put(212, 4);

        conflictGroups.put(185, 4);
        conflictGroups.put(170, 4);
        conflictGroups.put(224, 4);
        conflictGroups.put(533, 4);
        conflictGroups.put(243, 4);
        conflictGroups.put(400, 4);

        conflictGroups.put(105, 4);

    }

    /**
     * Stores request under cacheKey, dropping a cached request with the same ID and cached
     * requests in the same conflict group, then starts the timer for the key. Example: with IDs 5
     * and 47 cached, adding 146 removes 5 (both group 1) and keeps 47 (group 2), giving 47 and
     * 146.
     */
    private void addToCache(String cacheKey, BaseRequest request) {
        synchronized (lock) {
            if (cache == null)
                cache = new HashMap<String, ArrayList<BaseRequest>>();

            // An empty map gets a fresh one-item list with no replacement or conflict check.
            if (cache.isEmpty()) {
                ArrayList<BaseRequest> list = new ArrayList<BaseRequest>();
                list.add(request);
                cache.put(cacheKey, list);
                AppLog.logInfoTagged("刷新缓存为空", "add 0x" + Integer.toHexString(request.getRequestID()) + " to " + cacheKey);
            } else {
                ArrayList<BaseRequest> list = cache.get(cacheKey);
                if (null != list) {
                    for (int i = 0; i < list.size(); i++) {
                        BaseRequest tmp = list.get(i);
                        // An equal ID means a newer copy of the same request, so the old one goes.
                        if (tmp.getRequestID() == request.getRequestID()) {
                            list.remove(i);
                            AppLog.logInfoTagged("删除刷新缓存中旧请求", Integer.toHexString(request.getRequestID()) + " to " + cacheKey);
                        } else {
                            // Both IDs must be in conflictGroups, and equals is used because the
                            // group numbers are boxed Integers.
                            if (conflictGroups.get(request.getRequestID()) != null && conflictGroups.get(tmp.getRequestID()) != null
                                    && conflictGroups.get(request.getRequestID()).equals(conflictGroups.get(tmp.getRequestID()))) {
                                list.remove(i);
                                AppLog.logInfoTagged("删除刷新缓存中排斥请求", tmp.getRequestID() + " to " + cacheKey);
                            }
                        }
                    }
                } else {
                    list = new ArrayList<BaseRequest>();
                }
                list.add(request);
                cache.put(cacheKey, list);
                AppLog.logInfoTagged("刷新缓存有数据", "add 0x" + Integer.toHexString(request.getRequestID()) + " to " + cacheKey);
            }
        }

        // Called outside the lock; it does nothing if a timer is already running, even for another
        // key.
        startRefresh(cacheKey);
    }

    public static RefreshCacheManager getInstance() {
        if (instance == null)
            instance = new RefreshCacheManager();
        return instance;
    }

    /**
     * Takes the Wi-Fi or mobile period in seconds, using 5 when the configured value is zero or
     * negative, and returns milliseconds; e.g. a mobile period of 0 gives 5000.
     */
    private long getRefreshInterval(String cacheKey) {
        int interval;

        if (DeviceInfo.isWifiConnected(activity)) {
            interval = MarketTypeHelper.wifiPeriod <= 0 ? 5 : MarketTypeHelper.wifiPeriod;

        } else {
            interval = MarketTypeHelper.mobilePeriod <= 0 ? 5 : MarketTypeHelper.mobilePeriod;
        }

        return interval * 1000;
    }

    /**
     * Looks only at the first cached request whose ID is in conflictGroups: it is removed if
     * ForeignTradeManager.isSupportedCode(id, its ID) holds, and if its ID is 5 or 146 a cached
     * 105 is removed too; the loop then ends. Does nothing while the timer is stopped.
     */
    private void removeConflicting(String cacheKey, int id) {
        if (!running)
            return;

        synchronized (lock) {

            if (cache == null || cache.isEmpty())
                return;

            if (!cache.containsKey(cacheKey))
                return;

            // An id outside every conflict group cannot conflict, so the cached list is left as
            // is.
            if (!conflictGroups.containsKey(id))
                return;

            ArrayList<BaseRequest> list = cache.get(cacheKey);

            for (int i = 0, j = list.size(); i < j; i++) {

                BaseRequest tmp = list.get(i);
                if (!conflictGroups.containsKey(tmp.getRequestID()))
                    continue;

                if (ForeignTradeManager.isSupportedCode(id, tmp.getRequestID())) {
                    list.remove(i);
                }

                if (tmp.getRequestID() == 5 || tmp.getRequestID() == 146) {
                    removeRequest(list, 105);
                }
                AppLog.logInfoTagged("删除刷新缓存中的排斥请求", Integer.toHexString(id) + " to " + cacheKey);
                break;
            }

        }

    }

    /**
     * 从刷新队列中删除指定请求
     *
     * @param list
     * @param requestId
     */
    private void removeRequest(ArrayList<BaseRequest> list, int requestId) {
        // Only the first match is removed; later requests with the same ID stay.
        for (int i = 0; i < list.size(); i++) {
            BaseRequest request = list.get(i);
            if (request.getRequestID() == requestId) {
                list.remove(i);
                break;
            }

        }

    }

    private void sendResult(boolean refresh, BaseRequest request, int type) {

        // A finished activity gets no UI messages at all.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            Message m = new Message();
            // Posted for every outcome so the activity's setList or refreshComplete runs even
            // after a failed send.
            m.what = 1;
            handler.sendMessage(m);// 设置列表

            // Timeout with the restart flag set: the handler shows the update toast and clears the
            // flag.
            if (type == 1 && activity.isReStartRequestBoo()) {
                Message m2 = new Message();
                m2.what = 2;
                m2.arg1 = request.getRequestID();
                handler.sendMessage(m2);
            } else if ((type == 1 && !DeviceInfo.isNetworkAvailable(activity))
                    || type == 2) {

                // Type 2 always lands here, as does a timeout with no network, so the next branch
                // is reached only by an online timeout without the restart flag.
                Message m1 = new Message();
                m1.what = 0;
                handler.sendMessage(m1);

            } else if ((type == 1 || type == 2)
                    && DeviceInfo.isNetworkAvailable(activity)) {

                // Online timeout: the handler shows the error for this request ID.
                Message m3 = new Message();
                m3.what = 3;
                m3.arg1 = request.getRequestID();
                handler.sendMessage(m3);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily takes DefaultRequestBuilder's instance; if that throws, the exception is swallowed,
     * null is returned and the next call tries again.
     */
    public RequestFactory getRequestFactory() {
        if (requestFactory == null) {

            try {
                requestFactory = DefaultRequestBuilder.getInstance();
            } catch (Exception ex) {
            }

        }
        return requestFactory;
    }

    /**
     * Drops every cached request for the key but leaves the timer running; its ticks then find no
     * list and send nothing.
     */
    public void clearCache(String cacheKey) {
        if (cache == null || cache.isEmpty())
            return;
        if (!cache.containsKey(cacheKey))
            return;
        synchronized (lock) {
            cache.remove(cacheKey);
            AppLog.logInfoTagged("取消缓存", "Clear " + cacheKey + " refreshCache");
        }
    }

    /**
     * Builds the request, sends it at once, then evicts conflicting cached requests; when refresh
     * is wanted, some IDs are rebuilt from an adjusted context before caching, so the timer
     * resends that variant rather than the request just sent.
     */
    public void request(String cacheKey, ActivityRequestContext context) {

        BaseRequest request = getRequestFactory().createRequest(context);

        if (null != request) {
            request.setSkinMode(context.isSkinMode());
            request.setFragmentRequest(context.isFragmentRequest());
            request.setTag(context.getTag());

            // removeConflicting changes only the cached list, not this send, and acts only while
            // the timer is running.
            new RequestThread(cacheKey, request, false).start();
            removeConflicting(cacheKey, request.getRequestID());
            if (context.isNeedRefresh()) {
                // IDs 32, 5, 6, 7, 420 and 105 are recreated with type 1, the boo flag (true
                // here), or both; any other ID caches the request already sent.
                if (request.getRequestID() == 32) {
                    context.setType(1);
                    request = getRequestFactory().createRequest(context);
                } else if (request.getRequestID() == 5 || request.getRequestID() == 6 || request.getRequestID() == 7) {
                    context.setBoo(context.isNeedRefresh());
                    request = getRequestFactory().createRequest(context);
                } else if (request.getRequestID() == 420) {
                    context.setType(1);
                    context.setBoo(context.isNeedRefresh());
                    request = getRequestFactory().createRequest(context);
                } else if (request.getRequestID() == 105) {
                    context.setType(1);
                    context.setBoo(context.isNeedRefresh());
                    request = getRequestFactory().createRequest(context);
                }
                // Also starts the timer for this key if none is running yet.
                addToCache(cacheKey, request);
            }

        }
    }

    /**
     * Replaces the target for all later callbacks, including threads already running, which read
     * the field when they finish.
     */
    public void setActivity(SystemBasicActivity activity) {
        this.activity = activity;
    }

    /**
     * Schedules the key's RefreshTask with the interval as both first delay and period, e.g. 5000
     * ms then every 5000 ms; returns early if already running or the key has no cached list.
     */
    public void startRefresh(String cacheKey) {
        if (running)
            return;

        if (cache == null || cache.isEmpty())
            return;

        if (!cache.containsKey(cacheKey))
            return;

        // A new Timer is created each time because a cancelled Timer cannot be scheduled again.
        timer = new Timer();
        task = new RefreshTask(cacheKey);
        timer.schedule(task, getRefreshInterval(cacheKey), getRefreshInterval(cacheKey));
        running = true;
        AppLog.logInfoTagged("开始刷新", "start refresh " + cacheKey);
    }

    /**
     * Cancels timer and task but keeps the cache, so a later startRefresh resumes the cached
     * requests; cacheKey is used only in the log.
     */
    public void stopRefresh(String cacheKey) {
        if (!running)
            return;

        if (timer != null)
            timer.cancel();

        if (task != null)
            task.cancel();
        running = false;
        AppLog.logInfoTagged("停止刷新", "stop refresh " + cacheKey);
    }

    /**
     * Removes every cached request with this ID under the key; the iterator allows removal during
     * the walk.
     */
    public void removeById(String cacheKey, int id) {
        if (cache == null || cache.isEmpty())
            return;

        if (!cache.containsKey(cacheKey))
            return;

        ArrayList<BaseRequest> list = cache.get(cacheKey);
        ListIterator<BaseRequest> iterator = list.listIterator();
        while (iterator.hasNext()) {
            BaseRequest request = iterator.next();
            if (request.getRequestID() == id)
                iterator.remove();
        }

    }

    /**
     * Applies removeById for each ID in turn; an empty ids array removes nothing, and a missing
     * key ends the call at once.
     */
    public void removeByIds(String cacheKey, int... ids) {
        if (cache == null || cache.isEmpty())
            return;
        for (int id : ids) {
            if (!cache.containsKey(cacheKey))
                return;

            ArrayList<BaseRequest> list = cache.get(cacheKey);
            ListIterator<BaseRequest> iterator = list.listIterator();
            while (iterator.hasNext()) {
                BaseRequest request = iterator.next();
                if (request.getRequestID() == id)
                    iterator.remove();
            }
        }
    }

    /**
     * Stops the timer and discards the whole cache; the singleton and its activity stay, so a
     * later request recreates the cache through addToCache.
     */
    public void destroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }

        if (cache != null) {
            cache.clear();
            cache = null;
        }

        running = false;

        AppLog.logDebugTagged("Destroy Timer", "......................");
    }

}
