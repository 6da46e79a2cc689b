package com.hz.hkus.entity;

/**
 * One index card of a market page: name, codes, last value and change.
 */
public class MarketIndexInfo {
    private String indexname;
    private String stockcode;
    private String innercode;
    private String market;
    private String nowv;
    private String updown;
    private String updownrate;
    /** 0 HK, 1 US; set by the page, not sent by the server */
    private int marketType;

    public String getIndexname() {
        return indexname;
    }

    public void setIndexname(String indexname) {
        this.indexname = indexname;
    }

    public String getStockcode() {
        return stockcode;
    }

    public void setStockcode(String stockcode) {
        this.stockcode = stockcode;
    }

    public String getInnercode() {
        return innercode;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getNowv() {
        return nowv;
    }

    public void setNowv(String nowv) {
        this.nowv = nowv;
    }

    public String getUpdown() {
        return updown;
    }

    public void setUpdown(String updown) {
        this.updown = updown;
    }

    public String getUpdownrate() {
        return updownrate;
    }

    public void setUpdownrate(String updownrate) {
        this.updownrate = updownrate;
    }

    public int getMarketType() {
        return marketType;
    }

    /**
     * Returns this entry, so the call can be chained.
     */
    public MarketIndexInfo setMarketType(int marketType) {
        this.marketType = marketType;
        return this;
    }
}
