/*
 * Holds one broker entry from a list reply as plain strings, each with a getter and a setter and
 * no logic. Every field, including flag-like ones such as isuseH5 and iskhh5, is a String. An
 * absent value therefore stays null, and nothing here checks, converts or defaults it. Callers
 * must handle null and compare the text themselves.
 */
package com.talrevel.stock.data.entity;

/**
 * A broker as the broker list returns it: names, logo, app and H5 trade/open-account addresses.
 */
public class BrokerData {
    /**
     * Identifies the broker. Nothing here keeps it unique or non-empty, so a list reply with
     * duplicate ids keeps both entries as they are.
     */
    private String brokerID;
    private String brokerName;
    private String brokerImg;
    private String brokerInfoUrl;
    /**
     * tradeUrl, tradeBuyUrl and tradeSellUrl are stored independently. Setting one leaves the
     * other two untouched, so a caller that needs a buy- or sell-specific address must check that
     * that field is set.
     */
    private String tradeUrl;
    private String tradeBuyUrl;
    private String tradeSellUrl;
    private String tradeTag;
    private String downUrl;
    /**
     * packageName, channel, scheme and sdk are independent strings. Nothing here checks that they
     * agree with each other or with downUrl.
     */
    private String packageName;
    private String channel;
    private String scheme;
    private String sdk;
    /**
     * Kept as raw text rather than a boolean, so whatever the reply sends is stored unchanged and
     * null means it was never set.
     */
    private String isuseH5;
    private String khurl;
    /**
     * Also raw text and not a boolean. Compare it as a string, and treat null as never set.
     */
    private String iskhh5;
    private String agu;
    /**
     * tag, tag1 and tag2 are three separate strings. No order, relation or fallback between them
     * is enforced here.
     */
    private String tag;
    private String tag1;
    private String tag2;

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

    public String getBrokerInfoUrl() {
        return brokerInfoUrl;
    }

    public void setBrokerInfoUrl(String brokerInfoUrl) {
        this.brokerInfoUrl = brokerInfoUrl;
    }

    public String getTradeUrl() {
        return tradeUrl;
    }

    public void setTradeUrl(String tradeUrl) {
        this.tradeUrl = tradeUrl;
    }

    public String getTradeBuyUrl() {
        return tradeBuyUrl;
    }

    public void setTradeBuyUrl(String tradeBuyUrl) {
        this.tradeBuyUrl = tradeBuyUrl;
    }

    public String getTradeSellUrl() {
        return tradeSellUrl;
    }

    public void setTradeSellUrl(String tradeSellUrl) {
        this.tradeSellUrl = tradeSellUrl;
    }

    public String getTradeTag() {
        return tradeTag;
    }

    public void setTradeTag(String tradeTag) {
        this.tradeTag = tradeTag;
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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public String getIsuseH5() {
        return isuseH5;
    }

    public void setIsuseH5(String isuseH5) {
        this.isuseH5 = isuseH5;
    }

    public String getKhurl() {
        return khurl;
    }

    public void setKhurl(String khurl) {
        this.khurl = khurl;
    }

    public String getIskhh5() {
        return iskhh5;
    }

    public void setIskhh5(String iskhh5) {
        this.iskhh5 = iskhh5;
    }

    public String getAgu() {
        return agu;
    }

    public void setAgu(String agu) {
        this.agu = agu;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }
}
