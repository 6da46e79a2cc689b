/*
 * One day-trade stock row for a multi-type adapter. getItemType is fixed at 1, so the kong flag,
 * not the row type, separates the two kinds of row.
 */
package com.hz.hkus.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A stock of a user's day-trade record.
 */
public class StockUserBEntity implements MultiItemEntity {
    /**
     * Defaults to false. setKong returns this so a row can be built in one expression, e.g. new
     * StockUserBEntity().setKong(true).
     */
    private boolean kong;
    private String stockName;
    private String stockCode;
    private String innerCode;
    private String detailedMarket;
    /**
     * profit is a display string; parse it before any arithmetic or sign test.
     */
    private String profit;

    public boolean isKong() {
        return kong;
    }

    public StockUserBEntity setKong(boolean kong) {
        this.kong = kong;
        return this;
    }

    /** Row type 1 of StockDetailBottomOfUserAdapter (bullish / bearish day-trade row). */
    @Override
    public int getItemType() {
        return 1;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getDetailedMarket() {
        return detailedMarket;
    }

    public void setDetailedMarket(String detailedMarket) {
        this.detailedMarket = detailedMarket;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }
}
