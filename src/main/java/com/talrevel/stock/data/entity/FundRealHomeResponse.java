/*
 * Mutable holder for the real fund account's home response: an int result code and a message,
 * account totals and counts stored as strings, share texts and links, and three lists of
 * FundRealCompoundData. Each field has a plain getter and setter with no checks, so figures such
 * as assets or sumfloat keep whatever text format they arrive in. The three lists share one
 * element type, so positions, orders and cleared funds are all carried by the same class.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The real fund account's home page: assets, income, positions, orders and cleared funds.
 */
public class FundRealHomeResponse {
    /**
     * result is a primitive int, so an absent code reads 0 rather than null.
     */
    private int result;
    private String message;
    private String assets;
    /**
     * yestincome and addincome are strings, so callers must parse them before any arithmetic.
     */
    private String yestincome;
    private String addincome;
    private String onpassage;
    private String sumfloat;
    private String hissumfloat;
    /**
     * The counts are strings too, not ints, so an empty or null count is possible where an int
     * field would read 0.
     */
    private String positioncount;
    private String hispositioncount;
    private String dealcount;
    private String dealcounttxt;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    /**
     * testUrl is stored and returned like shareUrl, with no validation.
     */
    private String testUrl;
    /**
     * The three lists are null until set, not empty; getters hand back the stored list itself, so
     * callers should check for null before iterating.
     */
    private List<FundRealCompoundData> positionList;
    private List<FundRealCompoundData> delegateList;
    private List<FundRealCompoundData> clearStockList;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public String getYestincome() {
        return yestincome;
    }

    public void setYestincome(String yestincome) {
        this.yestincome = yestincome;
    }

    public String getAddincome() {
        return addincome;
    }

    public void setAddincome(String addincome) {
        this.addincome = addincome;
    }

    public String getOnpassage() {
        return onpassage;
    }

    public void setOnpassage(String onpassage) {
        this.onpassage = onpassage;
    }

    public String getSumfloat() {
        return sumfloat;
    }

    public void setSumfloat(String sumfloat) {
        this.sumfloat = sumfloat;
    }

    public String getHissumfloat() {
        return hissumfloat;
    }

    public void setHissumfloat(String hissumfloat) {
        this.hissumfloat = hissumfloat;
    }

    public String getPositioncount() {
        return positioncount;
    }

    public void setPositioncount(String positioncount) {
        this.positioncount = positioncount;
    }

    public String getHispositioncount() {
        return hispositioncount;
    }

    public void setHispositioncount(String hispositioncount) {
        this.hispositioncount = hispositioncount;
    }

    public String getDealcount() {
        return dealcount;
    }

    public void setDealcount(String dealcount) {
        this.dealcount = dealcount;
    }

    public String getDealcounttxt() {
        return dealcounttxt;
    }

    public void setDealcounttxt(String dealcounttxt) {
        this.dealcounttxt = dealcounttxt;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    public List<FundRealCompoundData> getPositionList() {
        return positionList;
    }

    public void setPositionList(List<FundRealCompoundData> positionList) {
        this.positionList = positionList;
    }

    public List<FundRealCompoundData> getDelegateList() {
        return delegateList;
    }

    public void setDelegateList(List<FundRealCompoundData> delegateList) {
        this.delegateList = delegateList;
    }

    public List<FundRealCompoundData> getClearStockList() {
        return clearStockList;
    }

    public void setClearStockList(List<FundRealCompoundData> clearStockList) {
        this.clearStockList = clearStockList;
    }
}
