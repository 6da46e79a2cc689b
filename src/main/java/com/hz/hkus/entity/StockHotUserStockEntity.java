/*
 * Holds one stock row for a multi-type list: codes, name, market, price and change values, and
 * text fields such as the reason and event tag. It implements the adapter library's
 * MultiItemEntity interface, so a multi-type adapter can pick the row's layout from getItemType.
 * Every field is set and read as is, with no checks.
 */
package com.hz.hkus.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StockHotUserStockEntity implements MultiItemEntity {

    /**
     * Price, change and rate values are kept as strings, so no parsing or rounding happens here,
     * and the getters return exactly the text that was set.
     */
    private String detailedMarket;
    private String eventTag;
    /**
     * innerCode and stockCode are separate fields with no link between them; setting one never
     * changes the other.
     */
    private String innerCode;
    private String introlInfo;
    private String leverage;
    private String maxInDayStr;
    /**
     * The only int field; left unset it reads 0.
     */
    private int position;
    private String price;
    private String rateTitle;
    private String recReason;
    private String stockCode;
    private String stockName;
    private String upDown;
    private String upDownRate;

    public void setDetailedMarket(String detailedMarket) {
        this.detailedMarket = detailedMarket;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public void setIntrolInfo(String introlInfo) {
        this.introlInfo = introlInfo;
    }

    public void setLeverage(String leverage) {
        this.leverage = leverage;
    }

    public void setMaxInDayStr(String maxInDayStr) {
        this.maxInDayStr = maxInDayStr;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRateTitle(String rateTitle) {
        this.rateTitle = rateTitle;
    }

    public void setRecReason(String recReason) {
        this.recReason = recReason;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setUpDown(String upDown) {
        this.upDown = upDown;
    }

    public void setUpDownRate(String upDownRate) {
        this.upDownRate = upDownRate;
    }

    public String getDetailedMarket() {
        return detailedMarket;
    }

    public String getEventTag() {
        return eventTag;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getIntrolInfo() {
        return introlInfo;
    }

    public String getLeverage() {
        return leverage;
    }

    public String getMaxInDayStr() {
        return maxInDayStr;
    }

    public int getPosition() {
        return position;
    }

    public String getPrice() {
        return price;
    }

    public String getRateTitle() {
        return rateTitle;
    }

    public String getRecReason() {
        return recReason;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getUpDown() {
        return upDown;
    }

    public String getUpDownRate() {
        return upDownRate;
    }


    /**
     * Returns 3 whatever the field values, so every instance gets the same view type;
     * MarketUpDownEntity.ITEM_TYPE holds the same number.
     */
    @Override
    public int getItemType() {
        return 3;
    }
}
