/*
 * Describes one trade record of a fund account as a mutable object with a plain getter and setter
 * for each field. It can name up to two funds: stockName, stockCode, stockMarket and innerCode for
 * one, and the buy-prefixed fields for another, plus oldFundName and newFundName as plain names.
 * Which of these a record fills depends on the sender; the class enforces nothing, so unused
 * fields stay null. All values, prices included, are Strings.
 */
package com.talrevel.stock.data.entity;

/**
 * A trade record of a fund account (buy, sell, transform).
 */
public class FundHistoryData {
    /**
     * type is the code and typeText its display text. They are set separately, so nothing keeps
     * them in step when one changes.
     */
    private String type;
    private String typeText;
    /**
     * addTime and historyTime are two separate time strings, and no format is checked here.
     */
    private String addTime;
    private String historyTime;
    private String stockName;
    private String stockCode;
    private String stockMarket;
    private String innerCode;
    /**
     * The buy-prefixed group mirrors the identity fields above one for one, so a record can carry
     * a second fund, as in a transform.
     */
    private String buyStockName;
    private String buyStockCode;
    private String buyMarket;
    private String buyInnerCode;
    private String oldFundName;
    private String newFundName;
    /**
     * Unit price, amount and total are independent Strings. The class never derives totalPrice
     * from the other two, so whatever value is set is what is shown, even if it differs from their
     * product.
     */
    private String transactionUnitPrice;
    private String transactionAmount;
    private String totalPrice;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(String historyTime) {
        this.historyTime = historyTime;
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

    public String getBuyStockName() {
        return buyStockName;
    }

    public void setBuyStockName(String buyStockName) {
        this.buyStockName = buyStockName;
    }

    public String getBuyStockCode() {
        return buyStockCode;
    }

    public void setBuyStockCode(String buyStockCode) {
        this.buyStockCode = buyStockCode;
    }

    public String getBuyMarket() {
        return buyMarket;
    }

    public void setBuyMarket(String buyMarket) {
        this.buyMarket = buyMarket;
    }

    public String getBuyInnerCode() {
        return buyInnerCode;
    }

    public void setBuyInnerCode(String buyInnerCode) {
        this.buyInnerCode = buyInnerCode;
    }

    public String getOldFundName() {
        return oldFundName;
    }

    public void setOldFundName(String oldFundName) {
        this.oldFundName = oldFundName;
    }

    public String getNewFundName() {
        return newFundName;
    }

    public void setNewFundName(String newFundName) {
        this.newFundName = newFundName;
    }

    public String getTransactionUnitPrice() {
        return transactionUnitPrice;
    }

    public void setTransactionUnitPrice(String transactionUnitPrice) {
        this.transactionUnitPrice = transactionUnitPrice;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
