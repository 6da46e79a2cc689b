/*
 * Holds one user's trade record for a multi-type list: stock identity, bs content and type, times,
 * quantity, money values, change values and a list of chart points. Two local flags sit beside the
 * data: isBest, which only getItemType reads, and isBottom, which has its own getter. The view
 * type therefore depends on setBest having been called before the adapter asks for it.
 */
package com.hz.hkus.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class StockUserInteractionListEntity implements MultiItemEntity {

    private String bsContent;
    private String bsType;
    private String detailedMarket;
    /**
     * Trade, hold and update times are kept as strings, so no date parsing or ordering happens
     * here.
     */
    private String firsTradeTime;
    private String holdTime;
    private String innerCode;
    /**
     * isDlp and isShort are ints, not booleans, and read 0 until set; any value is stored without
     * a check.
     */
    private int isDlp;
    private int isShort;
    private String lastTradeTime;
    private String leverage;
    private String moneyType;
    private String normalBsType;
    /**
     * Defaults to 0; no sign or range check.
     */
    private int qty;
    private String stockCode;
    private String stockName;
    private String sureMoney;
    private String upDown;
    private String upDownRate;
    private String userId;
    private String updateTime;
    /**
     * Stays null until setLineData runs; getLineData returns the same list object.
     */
    private List<DiscoveryChartEntity> lineData;

    //是否精华
    private boolean isBest = false;

    //是否是最底部
    private boolean isBottom = false;

    /**
     * isBottom and setBottom follow the boolean bean pattern for a property named bottom; the flag
     * starts false.
     */
    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    /**
     * Returns this so the call can be chained; for example new
     * StockUserInteractionListEntity().setBest(true) yields an item whose getItemType is 11. There
     * is no getter for the flag.
     */
    public StockUserInteractionListEntity setBest(boolean best) {
        isBest = best;
        return this;
    }

    public void setLineData(List<DiscoveryChartEntity> lineData) {
        this.lineData = lineData;
    }

    public List<DiscoveryChartEntity> getLineData() {
        return lineData;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setBsContent(String bsContent) {
        this.bsContent = bsContent;
    }

    public void setBsType(String bsType) {
        this.bsType = bsType;
    }

    public void setDetailedMarket(String detailedMarket) {
        this.detailedMarket = detailedMarket;
    }

    public void setFirsTradeTime(String firsTradeTime) {
        this.firsTradeTime = firsTradeTime;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public void setIsDlp(int isDlp) {
        this.isDlp = isDlp;
    }

    public void setIsShort(int isShort) {
        this.isShort = isShort;
    }

    public void setLastTradeTime(String lastTradeTime) {
        this.lastTradeTime = lastTradeTime;
    }

    public void setLeverage(String leverage) {
        this.leverage = leverage;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public void setNormalBsType(String normalBsType) {
        this.normalBsType = normalBsType;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setSureMoney(String sureMoney) {
        this.sureMoney = sureMoney;
    }

    public void setUpDown(String upDown) {
        this.upDown = upDown;
    }

    public void setUpDownRate(String upDownRate) {
        this.upDownRate = upDownRate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBsContent() {
        return bsContent;
    }

    public String getBsType() {
        return bsType;
    }

    public String getDetailedMarket() {
        return detailedMarket;
    }

    public String getFirsTradeTime() {
        return firsTradeTime;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public int getIsDlp() {
        return isDlp;
    }

    public int getIsShort() {
        return isShort;
    }

    public String getLastTradeTime() {
        return lastTradeTime;
    }

    public String getLeverage() {
        return leverage;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getNormalBsType() {
        return normalBsType;
    }

    public int getQty() {
        return qty;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getSureMoney() {
        return sureMoney;
    }

    public String getUpDown() {
        return upDown;
    }

    public String getUpDownRate() {
        return upDownRate;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Chooses the view type from isBest: true gives ITEM_TYPE_FIRST, 11, and false gives the
     * literal 20, which has no named constant. A default instance therefore reports 20.
     */
    @Override
    public int getItemType() {
        return isBest ? ITEM_TYPE_FIRST : 20;
    }

    /**
     * Being static final, it can be used above its declaration; changing it changes the view type
     * of every best item.
     */
    public static final int ITEM_TYPE_FIRST = 11;

}
