/*
 * Holds one shared manager for plain text requests. Its config has no cache, three equal timeouts
 * and no sites, unlike the sms manager. requestTextData passes the model and handler straight to
 * the network client, so the whole URL must come from the HttpModel.
 */
package cn.ixrira.page;

import com.gallenia.libs.network.HttpTextResponseHandler;
import com.gallenia.libs.network.model.HttpModel;
import com.gallenia.libs.network.okhttp.NetworkConfig;
import com.gallenia.libs.network.okhttp.manager.AbstractNetManager;

/**
 * Network manager of the trade host page's information requests (channel token check): plain
 * HTTP text requests to full URLs.
 */
public class InfoNetManager extends AbstractNetManager {

    private static final int S_TIMOUT_READ = 10000;
    private static final int S_TIMOUT_WRITE = 10000;
    private static final int S_TIMOUT_CONNECT = 10000;

    private static InfoNetManager mInstance;

    private InfoNetManager() {
    }

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized InfoNetManager getInstance() {
        if (mInstance == null) {
            mInstance = new InfoNetManager();
        }
        return mInstance;
    }

    @Override
    public String getNetAliasName() {
        return "资讯";
    }

    @Override
    public String getNetName() {
        return "info";
    }

    @Override
    public NetworkConfig initNetConfig() {
        // No appendSites call here, so requests can't fall back on a site list.
        NetworkConfig.Builder builder = new NetworkConfig.Builder();
        builder.setCacheType(0);
        builder.setReadTimeout(S_TIMOUT_READ);
        builder.setWriteTimeout(S_TIMOUT_WRITE);
        builder.setConnectTimeout(S_TIMOUT_CONNECT);
        return builder.build();
    }

    public void requestTextData(HttpModel model, HttpTextResponseHandler handler) {
        // Start, result and failure callbacks come from the network client directly to the
        // handler.
        getNetworkClient().requestTextData(model, handler);
    }
}
