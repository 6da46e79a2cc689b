/*
 * Holds one holding row that Gson parses from a JSON response. Every numeric value stays a String
 * exactly as sent, so callers parse amounts, prices and rates themselves. Each field is filled
 * from the JSON key named in its @SerializedName, which often differs from the Java name. The
 * getters and setters read and write the fields with no validation or conversion. The class adds
 * these fields to TradePzBasicData and replaces its account id accessors with ones backed by a
 * field declared here.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PositionBasic extends  TradePzBasicData {

    /**
     * Filled from the "ActionAmount" key, so getPositionNum returns the held share count. The
     * separate actionAmount field further down is not bound to that key.
     */
    @SerializedName("ActionAmount")
    private  String positionNum;  //持有股数
    @SerializedName("UnitMarketPrice")
    private String unitMarketPrice;
    @SerializedName("MarketTotalPrice")
    private String marketTotalPrice;
    @SerializedName("BuyUnitPrice")
    private String buyUnitPrice;
    @SerializedName("SellUnitPrice")
    private String sellUnitPrice;
    @SerializedName("TotalPrice")
    private String totalPrice;
    @SerializedName("TotalBuyAmount")
    private String buyTotal;
    @SerializedName("TotalSellAmount")
    private String sellTotal;
    @SerializedName("TotalBuy")
    private String buyTotalPrice;
    @SerializedName("TotalSell")
    private String sellTotalPrice;

    /**
     * Raw "LastAssets" value, read and written through getLastAssets and setLastAssets further
     * down.
     */
    @SerializedName("LastAssets")
    private String lastAssets;



    @SerializedName("InnerCode")
    private String innerCode;
    @SerializedName("StockCode")
    private String stockCode;
    @SerializedName("StockName")
    private String stockName;

    @SerializedName("FloatIncome")
    private String floatIncome;
    @SerializedName("FloatYield")
    private String floatYield;
    @SerializedName("Market")
    private String market;

    /**
     * Bound to the lowercase key "detailMarket", which is a different key from the "Market" key
     * that fills market above.
     */
    @SerializedName("detailMarket")
    private String stockMarket;


    public String getStockMarket() {
        return stockMarket;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    /**
     * The names cross over: updownNum takes the "updown" key and updown takes "updownrate". So
     * getUpdown returns the rate and getUpdownNum returns the plain change.
     */
    @SerializedName("updown")
    private String updownNum;
    @SerializedName("updownrate")
    private String updown;
    @SerializedName("CycleDays")
    private String cycleDays;
    @SerializedName("UnitPrice")
    private String unitPrice;
    @SerializedName("LastTradingTime")
    private String lastTradingTime;
    @SerializedName("FirstTradingTime")
    private String firstTradingTime;
    @SerializedName("ListID")
    private String listID;
    @SerializedName("UserID")
    private String userID;
    private String contestId;
    private String actionAmount;
    /**
     * Declared here with its own "AccountID" binding. The overridden accessors below read and
     * write this field and do not touch TradePzBasicData's accessors.
     */
    @SerializedName("AccountID")
    private String accountId;
    @SerializedName("TodaySellAmount")
    private String todaySellAmount;
    @SerializedName("Position")
    private String position;
    /**
     * The field name is capitalised. The setter below assigns it without this, because its
     * parameter is spelled isSHGT and the two names do not clash.
     */
    @SerializedName("IsSHGT")
    private String IsSHGT;
    private List<HistoryData> historyList = new ArrayList<>();


    /**
     * Returns the share count taken from "ActionAmount", which is not the value getActionAmount
     * returns.
     */
    public String getPositionNum() {
        return positionNum;
    }

    public void setPositionNum(String positionNum) {
        this.positionNum = positionNum;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getUnitMarketPrice() {
        return unitMarketPrice;
    }

    public void setUnitMarketPrice(String unitMarketPrice) {
        this.unitMarketPrice = unitMarketPrice;
    }

    public String getMarketTotalPrice() {
        return marketTotalPrice;
    }

    public void setMarketTotalPrice(String marketTotalPrice) {
        this.marketTotalPrice = marketTotalPrice;
    }

    public String getBuyUnitPrice() {
        return buyUnitPrice;
    }

    public void setBuyUnitPrice(String buyUnitPrice) {
        this.buyUnitPrice = buyUnitPrice;
    }

    public String getSellUnitPrice() {
        return sellUnitPrice;
    }

    public void setSellUnitPrice(String sellUnitPrice) {
        this.sellUnitPrice = sellUnitPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getBuyTotal() {
        return buyTotal;
    }

    public void setBuyTotal(String buyTotal) {
        this.buyTotal = buyTotal;
    }

    public String getSellTotal() {
        return sellTotal;
    }

    public void setSellTotal(String sellTotal) {
        this.sellTotal = sellTotal;
    }

    public String getBuyTotalPrice() {
        return buyTotalPrice;
    }

    public void setBuyTotalPrice(String buyTotalPrice) {
        this.buyTotalPrice = buyTotalPrice;
    }

    public String getSellTotalPrice() {
        return sellTotalPrice;
    }

    public void setSellTotalPrice(String sellTotalPrice) {
        this.sellTotalPrice = sellTotalPrice;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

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


    /**
     * Returns the value bound to "updownrate".
     */
    public String getUpdown() {
        return updown;
    }

    public void setUpdown(String updown) {
        this.updown = updown;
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

    /**
     * Returns the value bound to "updown".
     */
    public String getUpdownNum() {
        return updownNum;
    }

    public void setUpdownNum(String updownNum) {
        this.updownNum = updownNum;
    }

    public String getCycleDays() {
        return cycleDays;
    }

    public void setCycleDays(String cycleDays) {
        this.cycleDays = cycleDays;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getLastTradingTime() {
        return lastTradingTime;
    }

    public void setLastTradingTime(String lastTradingTime) {
        this.lastTradingTime = lastTradingTime;
    }

    public String getFirstTradingTime() {
        return firstTradingTime;
    }

    public void setFirstTradingTime(String firstTradingTime) {
        this.firstTradingTime = firstTradingTime;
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

    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    /**
     * Returns the field matched by the key "actionAmount". It stays null when the JSON carries
     * only "ActionAmount".
     */
    public String getActionAmount() {
        return actionAmount;
    }

    public void setActionAmount(String actionAmount) {
        this.actionAmount = actionAmount;
    }

    /**
     * Overrides the TradePzBasicData accessor and returns only the field declared in this class,
     * which is filled from "AccountID".
     */
    @Override
    public String getAccountId() {
        return accountId;
    }

    /**
     * Writes this class's accountId without calling the superclass setter, so account id state
     * kept in TradePzBasicData is left unchanged.
     */
    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getLastAssets() {
        return lastAssets;
    }

    public void setLastAssets(String lastAssets) {
        this.lastAssets = lastAssets;
    }

    /**
     * Returns the stored list itself, not a copy, so anything the caller adds changes this object.
     */
    public List<HistoryData> getHistoryList() {
        return historyList;
    }

    /**
     * Replaces the reference outright. Passing null makes getHistoryList return null afterwards.
     */
    public void setHistoryList(List<HistoryData> historyList) {
        this.historyList = historyList;
    }

    public String getTodaySellAmount() {
        return todaySellAmount;
    }

    public void setTodaySellAmount(String todaySellAmount) {
        this.todaySellAmount = todaySellAmount;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Returns the "IsSHGT" value as the raw string sent, with no conversion to boolean.
     */
    public String getIsSHGT() {
        return IsSHGT;
    }

    public void setIsSHGT(String isSHGT) {
        IsSHGT = isSHGT;
    }
}
