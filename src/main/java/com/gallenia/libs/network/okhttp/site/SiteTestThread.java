/*
 * Probes every site in a SiteHelper's active list at once, one thread per site, by timing an HTTP
 * connection, and records each time or failure code in mMapTime. Each probe also marks its
 * SiteInfo available or unavailable, which changes what SiteHelper picks afterwards. A separate
 * monitor thread polls the map every 100 ms until no entry still holds CONNECT_TESTING. It then
 * tells the NetworkClient, if there is one, whether at least one site answered within the connect
 * timeout. Listener callbacks are posted through a Handler on the main looper, so onStart,
 * onTesting and onFinish run on the main thread.
 */
package com.gallenia.libs.network.okhttp.site;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.okhttp.NetworkClient;
import com.gallenia.libs.network.okhttp.NetworkConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SiteTestThread {
    /**
     * 未能连接到网址
     */
    public static final long CONNECT_NOT_RESPONDING = Long.MAX_VALUE;
    /**
     * 测试中，未返回测试结果
     */
    public static final long CONNECT_TESTING = -1;
    /**
     * 连接到网址但超时
     */
    public static final long CONNECT_TIMEOUT = Integer.MAX_VALUE;

    public interface OnSiteTestListener {
        void onStart();

        /**
         * @param mapTestResult 网址测试回调
         */
        void onTesting(Map<SiteInfo, Long> mapTestResult);

        void onFinish();
    }

    /**
     * 网址测试是否正在进行
     */
    private boolean mIsTesting = false;
    /**
     * 网址助手
     */
    private SiteHelper mSiteHelper = null;
    /**
     * 读取超时
     */
    private int mReadTimeout = 5000;
    /**
     * 连接超时
     */
    private int mConnectTimeout = 5000;
    /**
     * 测试结果
     */
    private ConcurrentHashMap<SiteInfo, Long> mMapTime = new ConcurrentHashMap<>();
    private NetworkClient mNetworkClient = null;

    /**
     * Uses the client's own SiteHelper, so probe results affect that client's site selection; the
     * timeouts come from the config, converted to int through Long.
     */
    public SiteTestThread(NetworkClient networkClient) {
        mNetworkClient = networkClient;
        mSiteHelper = networkClient.getSiteHelper();
        NetworkConfig config = networkClient.getConfig();
        mReadTimeout = Long.valueOf(config.getReadTimeout()).intValue();
        mConnectTimeout = Long.valueOf(config.getConnectTimeout()).intValue();
    }

    /**
     * Without a NetworkClient, the monitor skips notifyClientAvailable, and probes run against a
     * new SiteHelper built from the config.
     */
    public SiteTestThread(NetworkConfig config) {
        mSiteHelper = new SiteHelper(config);
        mReadTimeout = Long.valueOf(config.getReadTimeout()).intValue();
        mConnectTimeout = Long.valueOf(config.getConnectTimeout()).intValue();
    }

    /**
     * Holds its own copies of the timeouts, hiding the outer fields of the same names.
     */
    class SiteTestTask implements Runnable {
        private SiteInfo mSiteInfo;
        private int mReadTimeout;
        private int mConnectTimeout;

        public SiteTestTask(SiteInfo siteinfo, int connectTimeout, int readTimeout) {
            mSiteInfo = siteinfo;
            mReadTimeout = readTimeout;
            this.mConnectTimeout = connectTimeout;
        }

        /**
         * Stores the result, then posts MSG_TESTING so the listener gets the map again after each
         * site finishes.
         */
        private synchronized void finishTest(long testTime) {
            mMapTime.put(mSiteInfo, testTime);
            sendMessage(MSG_TESTING);
        }

        /**
         * 对一个网址进行测试
         *
         * @return 返回网址测试时间
         */
        private long nettest() {
            // Only connect() is called and no response is read, so the measured time covers the
            // connect call. The connect and read timeouts each get 100 ms of slack above the
            // configured value.
            String site_address = "http://" + mSiteInfo.getAddress();
            HttpURLConnection conn = null;
            int timeout = mConnectTimeout;
            long start_test_time = System.currentTimeMillis();
            try {
                URL url = new URL(site_address);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(false);
                conn.setDoOutput(false);
                conn.setRequestMethod("POST");
                conn.setReadTimeout(mReadTimeout + 100);
                conn.setConnectTimeout(timeout + 100);

                conn.connect();
                long now_time = System.currentTimeMillis();
                long test_time = now_time - start_test_time;
                // A connection that succeeded but took longer than the configured timeout, e.g.
                // 5050 ms against 5000, still counts as a timeout and marks the site unavailable.
                if (test_time > timeout) {
                    mSiteInfo.setAvailable(false);
                    return CONNECT_TIMEOUT;
                }
                mSiteInfo.resetSite();
                return test_time;
            } catch (MalformedURLException e) {
                Tracer.printStackTrace(e);
            } catch (IOException e) {
                Tracer.printStackTrace(e);
            } catch (Exception e) {
                Tracer.printStackTrace(e);
            } finally {
                if (conn != null) {
                    conn.disconnect(); //关闭连接，释放资源
                }
            }

            // Reached only after an exception. A fast failure, e.g. refused after 30 ms with a
            // 5000 ms timeout, means not responding. A failure at or past the timeout, as when the
            // 5100 ms connect timeout fires, means timed out. Either way the site is marked
            // unavailable.
            long now_time = System.currentTimeMillis();
            long test_time = now_time - start_test_time;

            if (test_time < timeout) {
                mSiteInfo.setAvailable(false);
                return CONNECT_NOT_RESPONDING;
            }

            mSiteInfo.setAvailable(false);
            return CONNECT_TIMEOUT;
        }

        @Override
        public void run() {
            long test_time = nettest();
            finishTest(test_time);
        }

    }

    /**
     * Passes the live map itself to onTesting, so by the time a message is handled the map may
     * already hold later results.
     */
    private Handler mTestHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    if (mSiteTestListener != null) {
                        mSiteTestListener.onStart();
                    }
                    break;
                case MSG_TESTING:
                    if (mSiteTestListener != null) {
                        mSiteTestListener.onTesting(mMapTime);
                    }
                    break;
                case MSG_FINISH:
                    if (mSiteTestListener != null) {
                        mSiteTestListener.onFinish();
                    }
                    break;
            }
        }
    };

    private void sendMessage(int nMessageType) {
        Message msg = mTestHandler.obtainMessage(nMessageType);
        mTestHandler.sendMessage(msg);
    }

    /**
     * @return 网址测试线程是否已经运行
     */
    public boolean isTesting() {
        return mIsTesting;
    }

    private final int MSG_START = 0;
    private final int MSG_TESTING = 1;
    private final int MSG_FINISH = 2;

    private Runnable mTestTask = new Runnable() {

        @Override
        public void run() {
            while (mIsTesting) {
                int active_site_count = 0;
                boolean connectable = false;
                // An entry of -1 (CONNECT_TESTING) means its probe is still running. A finished
                // entry counts as connectable only if it is at most mConnectTimeout, e.g. 320 with
                // a 5000 ms timeout. The failure codes Integer.MAX_VALUE and Long.MAX_VALUE stay
                // above any timeout below Integer.MAX_VALUE.
                for (Map.Entry<SiteInfo, Long> site : mMapTime.entrySet()) {
                    long site_time = site.getValue();
                    if (site_time >= 0) {
                        active_site_count++;
                        if (site_time <= mConnectTimeout) {
                            connectable = true;
                        }
                    }
                }
                // Waits in 100 ms steps while any probe is unfinished.
                if (active_site_count != mMapTime.size()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Tracer.printStackTrace(e);
                    }
                    continue;
                }
                // Cleared before notifying, so isTesting already reports false when the client and
                // the listener hear the result.
                mIsTesting = false;
                if (mNetworkClient != null) {
                    mNetworkClient.notifyClientAvailable(connectable);
                }
                sendMessage(MSG_FINISH);
                break;
            }
        }

    };

    /**
     * 网址测试事件
     */
    private OnSiteTestListener mSiteTestListener = null;

    public void setOnSiteTestListener(OnSiteTestListener listener) {
        this.mSiteTestListener = listener;
    }

    /**
     * MSG_START is sent even when there are no sites, followed directly by MSG_FINISH. The results
     * of an earlier test are cleared, and each site is set to CONNECT_TESTING before the monitor
     * starts, so the monitor waits for every site.
     */
    public void startTest() {
        sendMessage(MSG_START);
        List<SiteInfo> lstSites = mSiteHelper.getSites();
        if (lstSites.size() > 0) {
            mIsTesting = true;
            mMapTime.clear();
            for (SiteInfo siteInfo : lstSites) {
                mMapTime.put(siteInfo, CONNECT_TESTING);
                SiteTestTask task = new SiteTestTask(siteInfo, mConnectTimeout, mReadTimeout);
                Thread sub_thread = new Thread(task);
                sub_thread.start();
            }
            // Started only after every site has an entry, so the monitor never sees a partial map
            // and never finishes early.
            Thread test_thread = new Thread(mTestTask);
            test_thread.start();
            // This first MSG_TESTING lets the listener see the sites under test right after
            // onStart.
            sendMessage(MSG_TESTING);
        } else {
            sendMessage(MSG_FINISH);
        }
    }

}
