/*
 * Holds both the data of a stock's order screen and the reply to a placed order in one type. It
 * has the outcome fields (result, message, errorMsg, delegateID), the account and contest, the
 * stock's quote and price limits, the most that can be bought or sold, and the courseData and
 * positionList lists. Every member is read through a getter only, so an instance cannot be changed
 * through this class's API.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The order panel of a stock (price, limits, most to buy/sell, order book in positionList, courses)
 * and the result of an order.
 */
public class TradeData {

    /**
     * result, message and errorMsg are separate strings and nothing here decides which one is set,
     * so a caller checking an order's outcome must read each and handle null.
     */
    private String result;
    private String message;
    private String errorMsg;
    private String delegateID;
    private String accountID;
    private String contestName;
    private String innerCode;
    private String stockCode;
    private String stockName;
    private String realMarket;
    private String price;
    private String updownRate;
    private String update;
    /**
     * limitUp and limitDown stay as text, so the caller must parse them to check an entered price
     * against them.
     */
    private String limitUp;
    private String limitDown;
    private String maxBuy;
    private String maxSell;
    private String avaliableAsset;
    private String upLimitVol;
    private String isPlan;
    /**
     * isSHGT is the only int field and reads 0 when it was never set.
     */
    private int isSHGT;
    private List<TradeCourseData> courseData;
    private List<TradePositionData> positionList;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getDelegateID() {
        return delegateID;
    }

    public String getAccountID() {
        return accountID;
    }

    public String getContestName() {
        return contestName;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getRealMarket() {
        return realMarket;
    }

    public String getPrice() {
        return price;
    }

    public String getUpdownRate() {
        return updownRate;
    }

    public String getUpdate() {
        return update;
    }

    public String getLimitUp() {
        return limitUp;
    }

    public String getLimitDown() {
        return limitDown;
    }

    public String getMaxBuy() {
        return maxBuy;
    }

    public String getMaxSell() {
        return maxSell;
    }

    public String getAvaliableAsset() {
        return avaliableAsset;
    }

    public String getUpLimitVol() {
        return upLimitVol;
    }

    public String getIsPlan() {
        return isPlan;
    }

    public int getIsSHGT() {
        return isSHGT;
    }

    public List<TradeCourseData> getCourseData() {
        return courseData;
    }

    public List<TradePositionData> getPositionList() {
        return positionList;
    }
}
