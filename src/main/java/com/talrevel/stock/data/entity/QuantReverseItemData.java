/*
 * Holds one stock row for a tracking-based stock list as plain String fields with getters and
 * setters. It extends nothing and computes nothing.
 */
package com.talrevel.stock.data.entity;

/**
 * 跟踪选股
 */
public class QuantReverseItemData{

    /**
     * Fields start with capitals while setter parameters start in lowercase, so each setter
     * assigns without this. Bean tools see the properties under lowercase names such as innerCode
     * and nowPx.
     */
    private String InnerCode;
    private String StockName;
    private String StockCode;
    private String Market;
    /**
     * NowPx, Ratio and IsStock are Strings, so any numeric or yes/no reading of them is left to
     * callers, including handling null.
     */
    private String NowPx;
    private String Ratio;
    private String Type;
    private String TypeName;

    private String SignalTime ;// 	信号触发时间
    private String IsStock ;// 	是否自选股


    public String getInnerCode() {
        return InnerCode;
    }

    public void setInnerCode(String innerCode) {
        InnerCode = innerCode;
    }

    public String getStockName() {
        return StockName;
    }

    public void setStockName(String stockName) {
        StockName = stockName;
    }

    public String getStockCode() {
        return StockCode;
    }

    public void setStockCode(String stockCode) {
        StockCode = stockCode;
    }

    public String getMarket() {
        return Market;
    }

    public void setMarket(String market) {
        Market = market;
    }

    public String getNowPx() {
        return NowPx;
    }

    public void setNowPx(String nowPx) {
        NowPx = nowPx;
    }

    public String getRatio() {
        return Ratio;
    }

    public void setRatio(String ratio) {
        Ratio = ratio;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getSignalTime() {
        return SignalTime;
    }

    public void setSignalTime(String signalTime) {
        SignalTime = signalTime;
    }

    public String getIsStock() {
        return IsStock;
    }

    public void setIsStock(String isStock) {
        IsStock = isStock;
    }
}
