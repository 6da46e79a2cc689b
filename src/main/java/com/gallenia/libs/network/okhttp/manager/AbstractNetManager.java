package com.gallenia.libs.network.okhttp.manager;

import com.gallenia.libs.network.okhttp.NetworkClient;
import com.gallenia.libs.network.okhttp.NetworkConfig;
import com.gallenia.libs.network.okhttp.site.SiteHelper;
import com.gallenia.libs.network.okhttp.site.SiteInfo;

/**
 * Base of the per-service network managers (quote, trade, sms, server list): each names its net
 * (getNetName, shown as getNetAliasName in the network settings pages), the site types it uses, and
 * builds its {@link NetworkConfig}. The {@link NetworkClient} is created from that config on first
 * use and kept.
 */
public abstract class AbstractNetManager {

    private NetworkClient mNetworkClient;

    /** Display name of this net in the settings pages. */
    public abstract String getNetAliasName();

    /** Key of this net (saved site configs are stored under it). */
    public abstract String getNetName();

    /** The site types this net requests (each has its own current site); by default only
     * {@link SiteInfo#TYPE_DEFAULT}. */
    public String[] getSiteTypes() {
        return new String[]{SiteInfo.TYPE_DEFAULT};
    }

    /** Timeouts, cache and sites of this net. */
    public abstract NetworkConfig initNetConfig();

    public synchronized NetworkClient getNetworkClient() {
        if (mNetworkClient == null) {
            mNetworkClient = new NetworkClient(initNetConfig());
            mNetworkClient.reloadConfig();
        }
        return mNetworkClient;
    }

    public SiteHelper getSiteHelper() {
        return getNetworkClient().getSiteHelper();
    }

    public NetworkConfig getNetworkConfig() {
        return getNetworkClient().getConfig();
    }

    /** Cancels every request of this net. */
    public void cancelAll() {
        if (mNetworkClient != null) {
            mNetworkClient.cancelAll();
        }
    }
}
