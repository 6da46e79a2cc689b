/*
 * Holds one closed position of a trade account as plain strings, with getter and setter pairs and
 * no logic. Amounts, yields and trading times are all kept as text. Nothing here derives one field
 * from another or checks that they agree.
 */
package com.talrevel.stock.data.entity;

/**
 * A closed (cleared) position of a trade account.
 */
public class ClearStock {
    /**
     * A display subtitle kept as its own field. Its accessors sit at the end of the class rather
     * than in field order.
     */
    private String subTitle;
    /**
     * Identifies this entry in a list. Nothing here keeps it unique.
     */
    private String listID;
    private String stockName;
    private String stockCode;
    private String stockMarket;
    private String innerCode;
    /**
     * income and yield are text. Nothing here computes either from the settlement amounts, so they
     * may disagree with them.
     */
    private String income;
    private String yield;
    private String totalPrice;
    /**
     * The buy and sell settlement amounts are stored independently as text, and callers must parse
     * them before any arithmetic.
     */
    private String buyAmountOfSettlement;
    private String sellAmountOfSettlement;
    /**
     * First and last trading times are text. Nothing here parses them or checks that the first
     * precedes the last.
     */
    private String firstTradingTime;
    private String lastTradingTime;
    /**
     * planInfo and comment are free text, null when absent.
     */
    private String planInfo;
    private String comment;

    public String getListID() {
        return listID;
    }

    public void setListID(String listID) {
        this.listID = listID;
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

    public String getStockMarket() {
        return stockMarket;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getBuyAmountOfSettlement() {
        return buyAmountOfSettlement;
    }

    public void setBuyAmountOfSettlement(String buyAmountOfSettlement) {
        this.buyAmountOfSettlement = buyAmountOfSettlement;
    }

    public String getSellAmountOfSettlement() {
        return sellAmountOfSettlement;
    }

    public void setSellAmountOfSettlement(String sellAmountOfSettlement) {
        this.sellAmountOfSettlement = sellAmountOfSettlement;
    }

    public String getFirstTradingTime() {
        return firstTradingTime;
    }

    public void setFirstTradingTime(String firstTradingTime) {
        this.firstTradingTime = firstTradingTime;
    }

    public String getLastTradingTime() {
        return lastTradingTime;
    }

    public void setLastTradingTime(String lastTradingTime) {
        this.lastTradingTime = lastTradingTime;
    }

    public String getPlanInfo() {
        return planInfo;
    }

    public void setPlanInfo(String planInfo) {
        this.planInfo = planInfo;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
