/*
 * Runs SMS-service packages over a single shared manager. initNetConfig builds a config with no
 * cache, three equal timeouts and the "sms" sites ServerManager holds when it runs. requestData
 * wraps one package in a SingleRequest with fixed retry limits, pins its site type to sms and
 * relays the library's callbacks to the caller's handler.
 */
package cn.ixrira.data.pkg.sms;

import cn.ixrira.data.ServerManager;

import com.gallenia.libs.network.HttpDataResponseHandler;
import com.gallenia.libs.network.okhttp.NetworkConfig;
import com.gallenia.libs.network.okhttp.handler.HttpRequestResponseHandler;
import com.gallenia.libs.network.okhttp.manager.AbstractNetManager;
import com.gallenia.libs.network.okhttp.request.SingleRequest;
import com.gallenia.libs.network.okhttp.request.SiteInterceptor;
import com.gallenia.libs.network.pkg.DataHeadImpl;
import com.gallenia.libs.network.pkg.DataPackageImpl;

/**
 * Network manager of the SMS service (verification codes): its sites are the "sms" entries of the
 * server list, installed by ServerManager whenever the list changes.
 */
public class SmsNetManager extends AbstractNetManager {

    /**
     * Limits returned by every SingleRequest that requestData builds: up to 2 sites, 1 retry.
     */
    private static final int S_MAX_RETRY_SITE_COUNT = 2;
    private static final int S_MAX_RETRY_TIMES = 1;
    /**
     * Each timeout value is handed unchanged to NetworkConfig.Builder.
     */
    private static final int S_TIMOUT_READ = 10000;
    private static final int S_TIMOUT_WRITE = 10000;
    private static final int S_TIMOUT_CONNECT = 10000;

    private static SmsNetManager mInstance;

    private SmsNetManager() {
    }

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized SmsNetManager getInstance() {
        if (mInstance == null) {
            mInstance = new SmsNetManager();
        }
        return mInstance;
    }

    @Override
    public String getNetAliasName() {
        return "短信验证";
    }

    @Override
    public String getNetName() {
        return ServerManager.TYPE_SMS;
    }

    @Override
    public String[] getSiteTypes() {
        return new String[]{ServerManager.TYPE_SMS};
    }

    @Override
    public NetworkConfig initNetConfig() {
        NetworkConfig.Builder builder = new NetworkConfig.Builder();
        builder.setCacheType(0);
        builder.setReadTimeout(S_TIMOUT_READ);
        builder.setWriteTimeout(S_TIMOUT_WRITE);
        builder.setConnectTimeout(S_TIMOUT_CONNECT);
        // The site list is copied when the config is built, so it reflects ServerManager's list at
        // that moment.
        builder.appendSites(ServerManager.getInstance().getSiteInfos(ServerManager.TYPE_SMS));
        return builder.build();
    }

    /**
     * Sends one package to the current sms site; the handler hears start/finish once, success with
     * the decoded package, and failure only when every retry failed.
     */
    public void requestData(final DataPackageImpl pkg, final HttpDataResponseHandler httpHandler) {
        // createPackage returns the caller's package object on every call rather than building a
        // new one.
        SingleRequest request = new SingleRequest(getNetworkClient()) {
            @Override
            public int maxRetrySiteCount() {
                return S_MAX_RETRY_SITE_COUNT;
            }

            @Override
            public int maxRetryTimes() {
                return S_MAX_RETRY_TIMES;
            }

            // False turns off the site test that would otherwise follow a failed request.
            @Override
            public boolean siteTestAfterFailure() {
                return false;
            }

            @Override
            public DataPackageImpl createPackage() {
                return pkg;
            }
        };
        // Every package goes to the sms site type, whatever its function number.
        request.setSiteInterceptor(new SiteInterceptor() {
            @Override
            public String intercept(DataPackageImpl dataPackage) {
                return ServerManager.TYPE_SMS;
            }
        });
        // onFinalFailure is passed on as onRequestFailure. The other callbacks keep their names,
        // and onDecodeFailure also passes on the received head.
        request.requestBinaryData(new HttpRequestResponseHandler() {
            @Override
            public void onStart() {
                httpHandler.onRequestStart();
            }

            @Override
            public void onFinish() {
                httpHandler.onRequestFinish();
            }

            @Override
            public void onRequestSuccess(DataPackageImpl dataPackage) {
                httpHandler.onRequestSuccess(dataPackage);
            }

            @Override
            public void onFinalFailure(int errorCode, String errorMsg) {
                httpHandler.onRequestFailure(errorCode, errorMsg);
            }

            @Override
            public void onDecodeFailure(String errorMsg, DataHeadImpl head) {
                httpHandler.onDecodeFailure(errorMsg, head);
            }
        });
    }
}
