/*
 * Mutable holder for one row of a position list, with every field a string and paired getters and
 * setters. Two constructors give two kinds of row: the no-argument one leaves all fields null for
 * a real position, while the hint constructor marks a placeholder row by setting dataType to a
 * fixed marker and storing the message.
 */
package com.talrevel.stock.data.entity;

/**
 * A position of a fund or simulated account as the position lists show it.
 */
public class FundPositionItemData {
    private String listID;
    private String userID;
    private String stockName;
    private String stockCode;
    private String innerCode;
    private String market;
    /**
     * dataType tells a placeholder row from a position; the hint constructor sets it to
     * "nullDataType", so code that tests this field must match that exact string.
     */
    private String dataType;
    private String hint;
    /**
     * isBtnShow is a string, not a boolean, so whatever text is stored is returned unchanged with
     * no parsing.
     */
    private String isBtnShow;
    private String marketTotalPrice;
    private String actionAmount;
    private String floatIncome;
    private String floatYield;

    /**
     * Leaves every field null; values arrive through the setters.
     */
    public FundPositionItemData() {
    }

    /** A hint row: shown in place of positions when the account holds nothing. */
    public FundPositionItemData(String hint) {
        this.hint = hint;
        // Only dataType and hint are set here; every position field such as stockCode or
        // floatYield stays null, so code reading a hint row must not expect figures.
        this.dataType = "nullDataType";
    }

    public String getListID() {
        return listID;
    }

    public void setListID(String listID) {
        this.listID = listID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getIsBtnShow() {
        return isBtnShow;
    }

    public void setIsBtnShow(String isBtnShow) {
        this.isBtnShow = isBtnShow;
    }

    public String getMarketTotalPrice() {
        return marketTotalPrice;
    }

    public void setMarketTotalPrice(String marketTotalPrice) {
        this.marketTotalPrice = marketTotalPrice;
    }

    public String getActionAmount() {
        return actionAmount;
    }

    public void setActionAmount(String actionAmount) {
        this.actionAmount = actionAmount;
    }

    public String getFloatIncome() {
        return floatIncome;
    }

    public void setFloatIncome(String floatIncome) {
        this.floatIncome = floatIncome;
    }

    public String getFloatYield() {
        return floatYield;
    }

    public void setFloatYield(String floatYield) {
        this.floatYield = floatYield;
    }
}
