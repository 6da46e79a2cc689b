/*
 * Holds either a new stock to subscribe or the day's tip text in one type, so a given object fills
 * only some fields and leaves the rest null or 0. It is Serializable and does not extend
 * TradeBasicData. Instead it carries its own error_no and error_info on each row, so one batch
 * answer can hold a separate result for each subscription.
 */
package com.tordevik.trade.data.entity;

import java.io.Serializable;

/**
 * A new stock to subscribe (2, 40), or the day's tips (1). error_no and error_info are the result of one subscription.
 */
public class NewStockData implements Serializable {
    private String stockCode;
    private String stockName;
    private String exchange_type;
    private String marketType;
    private String last_price;
    /**
     * All the amounts here are text, so comparing or summing them needs parsing. Nothing checks
     * wantBuyAmount against enableAmount.
     */
    private String enableAmount;
    private String entrust_amount;
    private String transation_amount;
    private String wantBuyAmount;
    /**
     * An int, so an unset count reads as 0.
     */
    private int stockNum;
    /**
     * A tips record uses these two; nothing in the class ties them to the stock fields.
     */
    private String warmtips;
    private String moretips;
    /**
     * Defaults to 0, not Integer.MIN_VALUE as in TradeBasicData. A row whose error_no was never
     * set therefore cannot be told apart from one set to 0.
     */
    private int error_no;
    private String error_info;

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getExchange_type() {
        return exchange_type;
    }

    public void setExchange_type(String exchange_type) {
        this.exchange_type = exchange_type;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public String getLast_price() {
        return last_price;
    }

    public void setLast_price(String last_price) {
        this.last_price = last_price;
    }

    public String getEnableAmount() {
        return enableAmount;
    }

    public void setEnableAmount(String enableAmount) {
        this.enableAmount = enableAmount;
    }

    public String getEntrust_amount() {
        return entrust_amount;
    }

    public void setEntrust_amount(String entrust_amount) {
        this.entrust_amount = entrust_amount;
    }

    public String getTransation_amount() {
        return transation_amount;
    }

    public void setTransation_amount(String transation_amount) {
        this.transation_amount = transation_amount;
    }

    public String getWantBuyAmount() {
        return wantBuyAmount;
    }

    public void setWantBuyAmount(String wantBuyAmount) {
        this.wantBuyAmount = wantBuyAmount;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public String getWarmtips() {
        return warmtips;
    }

    public void setWarmtips(String warmtips) {
        this.warmtips = warmtips;
    }

    public String getMoretips() {
        return moretips;
    }

    public void setMoretips(String moretips) {
        this.moretips = moretips;
    }

    public int getError_no() {
        return error_no;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }
}
