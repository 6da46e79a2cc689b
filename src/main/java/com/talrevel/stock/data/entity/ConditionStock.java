/*
 * Describes one order record as a TradeStock subclass, parsed from JSON by Gson. Four stock fields
 * are bound to capitalized keys ("StockName", "Market", "StockCode", "InnerCode"), and the rest
 * use their field names. The item type is pinned to 2, both in the constructor and by overriding
 * setItemType. Most values, prices and quantities included, are held as strings; only isShort()
 * turns one of them into a boolean.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 交易 条件委托
 *
 */
public class ConditionStock extends TradeStock {

    /**
     * Returns the same stockMarket field as getMarket.
     */
    public String geStockMarket() {
        return stockMarket;
    }

    @SerializedName(value = "StockName")
    private String stockName;
    /**
     * stockMarket is filled from the "Market" key; setMarket and setStockMarket both write it.
     */
    @SerializedName(value = "Market")
    private String stockMarket;
    @SerializedName(value = "StockCode")
    private String stockCode;
    @SerializedName(value = "InnerCode")
    private String innerCode;

    /**
     * The lowercase market field binds to a separate "market" key; getMarket does not return it,
     * and in this class only toString reads it.
     */
    private String market;
    private String priceType;
    private String bstype;
    private String bsname;
    private String conditionId;
    /**
     * symbol and stockCode come from different keys ("symbol" and "StockCode") and are kept apart.
     */
    private String symbol;
    private String nowprice;
    private String conditionType;
    private String conditionStatus;
    private String conditionStatusName;
    private String beforetradingstatus;
    private String conditionPrice;
    private String conditionQty;
    private String isShort;

    /**
     * Starts as an empty string; because of the explicit no-arg constructor, Gson keeps that
     * default when the key is absent.
     */
    private String typeOrder = "";

    /**
     * Gson calls this constructor too, so parsed instances also get item type 2.
     */
    public ConditionStock() {
        super();
        setItemType(2);
    }

    public String getBeforetradingstatus() {
        return beforetradingstatus;
    }

    public String getBsname() {
        return bsname;
    }

    public String getBstype() {
        return bstype;
    }

    public String getConditionId() {
        return conditionId;
    }

    public String getConditionPrice() {
        return conditionPrice;
    }

    public String getConditionQty() {
        return conditionQty;
    }

    public String getConditionStatus() {
        return conditionStatus;
    }

    public String getConditionStatusName() {
        return conditionStatusName;
    }

    public String getConditionType() {
        return conditionType;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getIsShort() {
        return isShort;
    }

    public String getMarket() {
        return stockMarket;
    }

    public String getNowprice() {
        return nowprice;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTypeOrder() {
        return typeOrder;
    }

    /**
     * True only when isShort is exactly "1"; null, "0" or any other text gives false, and calling
     * equals on the literal avoids a NullPointerException.
     */
    public boolean isShort() {
        return "1".equals(isShort);
    }

    public void setBeforetradingstatus(String beforetradingstatus) {
        this.beforetradingstatus = beforetradingstatus;
    }

    public void setBsname(String bsname) {
        this.bsname = bsname;
    }

    public void setBstype(String bstype) {
        this.bstype = bstype;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public void setConditionPrice(String conditionPrice) {
        this.conditionPrice = conditionPrice;
    }

    public void setConditionQty(String conditionQty) {
        this.conditionQty = conditionQty;
    }

    public void setConditionStatus(String conditionStatus) {
        this.conditionStatus = conditionStatus;
    }

    public void setConditionStatusName(String conditionStatusName) {
        this.conditionStatusName = conditionStatusName;
    }

    public void setConditionType(String conditionType) {
        this.conditionType = conditionType;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public void setIsShort(String isShort) {
        this.isShort = isShort;
    }

    /**
     * Ignores the argument and always passes 2, so any call, even one made from TradeStock's
     * constructor, leaves this item at type 2. Example: setItemType(1) still stores 2.
     */
    @Override
    public void setItemType(int itemType) {
        super.setItemType(2);
    }

    public void setMarket(String market) {
        this.stockMarket = market;
    }

    public void setNowprice(String nowprice) {
        this.nowprice = nowprice;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTypeOrder(String typeOrder) {
        this.typeOrder = typeOrder;
    }

    /**
     * Prints a subset of fields; stockCode, priceType, bstype, bsname, conditionStatus,
     * conditionStatusName, beforetradingstatus and typeOrder are left out.
     */
    @Override
    public String toString() {
        return "ConditionStock{" +
                "conditionId='" + conditionId + '\'' +
                ", market='" + market + '\'' +
                ", symbol='" + symbol + '\'' +
                ", nowprice='" + nowprice + '\'' +
                ", conditionType='" + conditionType + '\'' +
                ", isShort='" + isShort + '\'' +
                ", innerCode='" + innerCode + '\'' +
                ", stockName='" + stockName + '\'' +
                ", stockmarket='" + stockMarket + '\'' +
                ", conditionPrice='" + conditionPrice + '\'' +
                ", conditionQty='" + conditionQty + '\'' +
                '}';
    }
}
