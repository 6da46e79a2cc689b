package com.talrevel.stock.data.entity;

/**
 * The link of a message: type 0 opens a stock or fund (market, inner code, code, name), type 1
 * opens a page (url).
 */
public class LinkfyData {
    private int linkifyType;
    private int market;
    private String innerCode;
    private String stockCode;
    private String stockName;
    private String url;

    public int getLinkifyType() {
        return linkifyType;
    }

    public int getMarket() {
        return market;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getUrl() {
        return url;
    }
}
