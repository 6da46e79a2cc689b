/*
 * Holds one stock row of a strategy list: identity, market, price and rate texts, plus two local
 * values, a footer flag and islLocalSelf. getItemType reads the footer flag to choose between two
 * view types, so one class serves both normal rows and a footer row.
 */
package com.hz.hkus.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StrategyStock implements MultiItemEntity {

    public static final int ITEM_TYPE = 5;
    public static final int ITEM_TYPE_FOOTER = 6;

    private String innerCode;
    private String market;
    private String stockCode;
    private String stockName;
    private String tradingCode;
    private String upDownRate;
    /**
     * Starts at -1 rather than the int default 0, so a row whose setter never ran reads -1,
     * distinct from a row set to 0.
     */
    private int islLocalSelf = -1;

    /**
     * Price and rate values are strings stored as given; nothing here computes todayReturnRate or
     * totalReturnRate from pickPrice and nowPrice.
     */
    private String nowPrice;

    //入选日股价
    private String pickPrice;
    //今日涨跌幅
    private String todayReturnRate;
    //总涨跌幅
    private String totalUpDownRate;
    //总收益
    private String totalReturnRate;

    private boolean isFooter = false;

    /**
     * Returns this so a footer row can be built in one chain: new StrategyStock().setFooter(true)
     * gives getItemType 6. There is no getter for the flag.
     */
    public StrategyStock setFooter(boolean footer) {
        isFooter = footer;
        return this;
    }

    public void setTotalReturnRate(String totalReturnRate) {
        this.totalReturnRate = totalReturnRate;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public void setPickPrice(String pickPrice) {
        this.pickPrice = pickPrice;
    }

    public void setTodayReturnRate(String todayReturnRate) {
        this.todayReturnRate = todayReturnRate;
    }

    public void setTotalUpDownRate(String totalUpDownRate) {
        this.totalUpDownRate = totalUpDownRate;
    }


    public String getNowPrice() {
        return nowPrice;
    }

    public String getPickPrice() {
        return pickPrice;
    }

    public String getTodayReturnRate() {
        return todayReturnRate;
    }

    public String getTotalReturnRate() {
        return totalReturnRate;
    }

    public String getTotalUpDownRate() {
        return totalUpDownRate;
    }


    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setTradingCode(String tradingCode) {
        this.tradingCode = tradingCode;
    }

    public void setUpDownRate(String upDownRate) {
        this.upDownRate = upDownRate;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getMarket() {
        return market;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getTradingCode() {
        return tradingCode;
    }

    public String getUpDownRate() {
        return upDownRate;
    }

    /**
     * Returns ITEM_TYPE_FOOTER, 6, when isFooter is true and ITEM_TYPE, 5, otherwise; a new
     * instance reports 5.
     */
    @Override
    public int getItemType() {
        return isFooter ? ITEM_TYPE_FOOTER : ITEM_TYPE;
    }

    public int getIslLocalSelf() {
        return islLocalSelf;
    }

    public void setIslLocalSelf(int islLocalSelf) {
        this.islLocalSelf = islLocalSelf;
    }

}
