/*
 * A mutable bean that groups a status pair (result, message), three amount strings, a chart series
 * and three lists sharing one row type, FundRealCompoundData. Every member is a plain getter or
 * setter. The same row type serves all three lists, so a screen can tell rows apart only by the
 * list they came from.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A fund portfolio account's home page: assets, income, chart, positions, orders and cleared funds.
 */
public class FundUniteHomeResponse {
    /**
     * result is a primitive int, so an absent value reads as 0 rather than null, while message
     * stays null until set.
     */
    private int result;
    private String message;
    /**
     * Money and income values are kept as text; callers parse them and must handle null or
     * non-numeric strings, since nothing here checks them.
     */
    private String assets;
    private String yestincome;
    private String addincome;
    private String deleagatetime;
    /**
     * Each list field is null until assigned, and each setter stores the given list reference
     * directly without making a copy.
     */
    private List<FundChartData> timeData;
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

    public String getDeleagatetime() {
        return deleagatetime;
    }

    public void setDeleagatetime(String deleagatetime) {
        this.deleagatetime = deleagatetime;
    }

    public List<FundChartData> getTimeData() {
        return timeData;
    }

    public void setTimeData(List<FundChartData> timeData) {
        this.timeData = timeData;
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
