/*
 * A plain settings holder whose constructor is private, so instances come only from Builder, which
 * writes the fields directly and returns its single instance from build. Some values keep public
 * setters after building, while the cache directory, size and time and the certificate and site
 * lists are set only through Builder. The list getters return the stored lists themselves, so
 * changes made through them are seen by every holder of this config.
 */
package com.gallenia.libs.network.okhttp;

import com.gallenia.libs.network.okhttp.site.SiteInfo;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings of one {@link NetworkClient}: client type, timeouts (milliseconds), response cache
 * (type bits, directory, size in bytes, max-age in seconds), HTTPS certificates and the sites
 * (servers) the client may use. Built with {@link Builder}; the site list is the live list the
 * client's SiteHelper works on.
 */
public class NetworkConfig {

    /**
     * Defaults apply to anything Builder leaves unset: plain HTTP, no cache bits, and 10000 ms for
     * each timeout.
     */
    private NetworkClient.ClientType clientType = NetworkClient.ClientType.HTTP;
    private int cacheType = 0;
    private long readTimeout = 10000;
    private long writeTimeout = 10000;
    private long connectTimeout = 10000;
    /**
     * Null unless Builder sets a directory.
     */
    private File cacheDir;
    /**
     * 10 * 1024 * 1024 = 10485760 bytes, that is 10 MiB.
     */
    private int cacheSize = 10 * 1024 * 1024;
    /**
     * 60 seconds unless changed.
     */
    private int cacheTime = 60;
    /**
     * Certificate streams are only stored here, not read or closed.
     */
    private List<InputStream> httpsCerts = new ArrayList<>();
    private List<SiteInfo> siteInfos = new ArrayList<>();
    private boolean debug = false;

    private NetworkConfig() {
    }

    public NetworkClient.ClientType getClientType() {
        return clientType;
    }

    public void setClientType(NetworkClient.ClientType clientType) {
        this.clientType = clientType;
    }

    /** Bit 1 set: responses may be served from the cache. */
    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    /**
     * The stored list itself, holding the streams in the order they were added.
     */
    public List<InputStream> getHttpsCerts() {
        return httpsCerts;
    }

    public List<SiteInfo> getSiteInfos() {
        return siteInfos;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public static class Builder {
        /**
         * One config per Builder, filled in place by every setter.
         */
        private final NetworkConfig config = new NetworkConfig();

        public Builder setClientType(NetworkClient.ClientType clientType) {
            config.clientType = clientType;
            return this;
        }

        public Builder setCacheType(int cacheType) {
            config.cacheType = cacheType;
            return this;
        }

        public Builder setReadTimeout(long millis) {
            config.readTimeout = millis;
            return this;
        }

        public Builder setWriteTimeout(long millis) {
            config.writeTimeout = millis;
            return this;
        }

        public Builder setConnectTimeout(long millis) {
            config.connectTimeout = millis;
            return this;
        }

        public Builder setCacheDir(File cacheDir) {
            config.cacheDir = cacheDir;
            return this;
        }

        public Builder setCacheSize(int bytes) {
            config.cacheSize = bytes;
            return this;
        }

        /** Max-age written into cached responses, in seconds. */
        public Builder setCacheTime(int seconds) {
            config.cacheTime = seconds;
            return this;
        }

        public Builder addHttpsCert(InputStream cert) {
            // Null streams are skipped, so this method never adds null to the list.
            if (cert != null) {
                config.httpsCerts.add(cert);
            }
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder appendSite(SiteInfo site) {
            // Null sites are dropped; the same site added twice is kept twice.
            if (site != null) {
                config.siteInfos.add(site);
            }
            return this;
        }

        public Builder appendSites(List<SiteInfo> sites) {
            if (sites != null) {
                // A null list is ignored, and null entries are skipped by appendSite.
                for (SiteInfo site : sites) {
                    appendSite(site);
                }
            }
            return this;
        }

        public NetworkConfig build() {
            // Returns the same instance on every call, so calls on the Builder after build still
            // change a config already handed out.
            return config;
        }
    }
}
