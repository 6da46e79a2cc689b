/*
 * Holds one trade account as twelve string fields, each with a getter and setter and no logic.
 * Numbers such as yields and rates stay as text until a caller parses them.
 */
package com.talrevel.stock.data.entity;

/**
 * A simulated trade account as the account lists show it.
 */
public class TradeAccountData {
    private String accountID;
    private String fid;
    private String name;
    private String target;
    /**
     * monthYield and totalYield are strings, so sorting them as strings compares text, and "10.5"
     * sorts before "9.2". Double.parseDouble gives numeric order but throws NumberFormatException
     * on non-numeric text and NullPointerException on null.
     */
    private String monthYield;
    private String totalYield;
    /**
     * winRateTitle and winRateValue are separate strings; nothing here formats one into the other.
     */
    private String winRateTitle;
    private String winRateValue;
    private String rateUrl;
    private String historyinfo;
    private String locktxt;
    /**
     * isShow is a String, so compare it with equals; null matches no value.
     */
    private String isShow;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getMonthYield() {
        return monthYield;
    }

    public void setMonthYield(String monthYield) {
        this.monthYield = monthYield;
    }

    public String getTotalYield() {
        return totalYield;
    }

    public void setTotalYield(String totalYield) {
        this.totalYield = totalYield;
    }

    public String getWinRateTitle() {
        return winRateTitle;
    }

    public void setWinRateTitle(String winRateTitle) {
        this.winRateTitle = winRateTitle;
    }

    public String getWinRateValue() {
        return winRateValue;
    }

    public void setWinRateValue(String winRateValue) {
        this.winRateValue = winRateValue;
    }

    public String getRateUrl() {
        return rateUrl;
    }

    public void setRateUrl(String rateUrl) {
        this.rateUrl = rateUrl;
    }

    public String getHistoryinfo() {
        return historyinfo;
    }

    public void setHistoryinfo(String historyinfo) {
        this.historyinfo = historyinfo;
    }

    public String getLocktxt() {
        return locktxt;
    }

    public void setLocktxt(String locktxt) {
        this.locktxt = locktxt;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }
}
