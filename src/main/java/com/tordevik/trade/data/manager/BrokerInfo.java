package com.tordevik.trade.data.manager;

import java.io.Serializable;

/**
 * The broker a trade session runs against (built from the app's BrokerData): id, name, logo, the
 * broker app's download url / package / scheme / channel, its SDK type and the base url of its
 * trade service; plus the session's trade and query tokens once logged in. Passed between the
 * broker pages as an intent extra ("broker").
 */
public class BrokerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String brokerID;
    private String brokerName;
    private String brokerImg;
    private String downUrl;
    private String packageName;
    private String scheme;
    private String channel;
    private String sdk;
    /** Base url of the broker's trade service (login and trade requests go there). */
    private String tradeUrl;
    private String tradeToken;
    private String queryToken;

    public BrokerInfo() {
    }

    public BrokerInfo(String brokerID, String brokerName, String brokerImg, String downUrl,
                      String packageName, String scheme, String channel, String sdk, String tradeUrl) {
        this.brokerID = brokerID;
        this.brokerName = brokerName;
        this.brokerImg = brokerImg;
        this.downUrl = downUrl;
        this.packageName = packageName;
        this.scheme = scheme;
        this.channel = channel;
        this.sdk = sdk;
        this.tradeUrl = tradeUrl;
    }

    public String getBrokerID() {
        return brokerID;
    }

    public void setBrokerID(String brokerID) {
        this.brokerID = brokerID;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerImg() {
        return brokerImg;
    }

    public void setBrokerImg(String brokerImg) {
        this.brokerImg = brokerImg;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public String getTradeUrl() {
        return tradeUrl;
    }

    public void setTradeUrl(String tradeUrl) {
        this.tradeUrl = tradeUrl;
    }

    /** The same url under the name BrokerData gives it. */
    public String getBrokerInfoUrl() {
        return tradeUrl;
    }

    public String getTradeToken() {
        return tradeToken;
    }

    public void setTradeToken(String tradeToken) {
        this.tradeToken = tradeToken;
    }

    public String getQueryToken() {
        return queryToken;
    }

    public void setQueryToken(String queryToken) {
        this.queryToken = queryToken;
    }
}
