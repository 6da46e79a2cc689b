/*
 * Extends TradeStock with the fields of one order, every one a plain property with a getter and
 * setter and no checks. All values but one are text; isShort alone is a boolean. Coded values and
 * their display text sit in separate fields, and nothing here keeps a pair in step or computes one
 * field from another.
 */
package com.talrevel.stock.data.entity;

/**
 * An order (委托) of a simulated or real trade account.
 */
public class EntrustStock extends TradeStock {
    /**
     * The delegate fields are stored as text, so ids and numbers compare as strings and need
     * parsing before arithmetic.
     */
    private String delegateID;
    /**
     * delegateType and delegateState are separate from type and state below; each pair is set on
     * its own.
     */
    private String delegateType;
    private String delegateState;
    private String delegateUnitPrice;
    private String delegateAmount;
    /**
     * Not derived from unit price and amount: with "10.5" and "200" set, this still holds only
     * what its own setter was given, not "2100".
     */
    private String delegateTotalPrice;
    private String delegateTime;
    /**
     * dealAmount and delegateAmount are independent; setting one leaves the other unchanged.
     */
    private String dealAmount;
    private String execPrice;
    private String stockName;
    /**
     * stockCode, stockMarket, innerCode and marketCode are four independent strings; none is
     * derived from the others.
     */
    private String stockCode;
    private String stockMarket;
    private String innerCode;
    private String marketCode;
    private String stockType;
    private String newPrice;
    /**
     * type and typeText are independent fields, so setting one leaves the other as it was; the
     * same holds for state and stateText.
     */
    private String type;
    private String typeText;
    private String state;
    private String stateText;
    /**
     * isCancel is a string flag, not a boolean, so testing it means comparing text; null matches
     * no value.
     */
    private String isCancel;
    private String isdlp;
    /**
     * Defaults to false; its accessors are isShort() and setShort(), the JavaBeans form for a
     * boolean property named short.
     */
    private boolean isShort;
    private String contestName;
    private String beforetradingstatus;
    /**
     * userId is text like the other identifiers and is not checked against any account here.
     */
    private String userId;

    public String getDelegateID() {
        return delegateID;
    }

    public void setDelegateID(String delegateID) {
        this.delegateID = delegateID;
    }

    public String getDelegateType() {
        return delegateType;
    }

    public void setDelegateType(String delegateType) {
        this.delegateType = delegateType;
    }

    public String getDelegateState() {
        return delegateState;
    }

    public void setDelegateState(String delegateState) {
        this.delegateState = delegateState;
    }

    public String getDelegateUnitPrice() {
        return delegateUnitPrice;
    }

    public void setDelegateUnitPrice(String delegateUnitPrice) {
        this.delegateUnitPrice = delegateUnitPrice;
    }

    public String getDelegateAmount() {
        return delegateAmount;
    }

    public void setDelegateAmount(String delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    public String getDelegateTotalPrice() {
        return delegateTotalPrice;
    }

    public void setDelegateTotalPrice(String delegateTotalPrice) {
        this.delegateTotalPrice = delegateTotalPrice;
    }

    public String getDelegateTime() {
        return delegateTime;
    }

    public void setDelegateTime(String delegateTime) {
        this.delegateTime = delegateTime;
    }

    public String getDealAmount() {
        return dealAmount;
    }

    public void setDealAmount(String dealAmount) {
        this.dealAmount = dealAmount;
    }

    public String getExecPrice() {
        return execPrice;
    }

    public void setExecPrice(String execPrice) {
        this.execPrice = execPrice;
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

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public String getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public String getIsdlp() {
        return isdlp;
    }

    public void setIsdlp(String isdlp) {
        this.isdlp = isdlp;
    }

    public boolean isShort() {
        return isShort;
    }

    public void setShort(boolean isShort) {
        this.isShort = isShort;
    }

    public String getContestName() {
        return contestName;
    }

    public void setContestName(String contestName) {
        this.contestName = contestName;
    }

    public String getBeforetradingstatus() {
        return beforetradingstatus;
    }

    public void setBeforetradingstatus(String beforetradingstatus) {
        this.beforetradingstatus = beforetradingstatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
