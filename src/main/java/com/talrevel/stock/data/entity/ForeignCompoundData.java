/*
 * Holds one stock line of a foreign portfolio, used for both held and cleared stocks. All fields
 * are strings with getters only. Nothing is parsed or derived here: profits, percentages, prices
 * and day counts reach callers exactly as stored, and any arithmetic or formatting is up to them.
 */
package com.talrevel.stock.data.entity;

/**
 * A stock (held or cleared) of a foreign portfolio.
 */
public class ForeignCompoundData {

    /**
     * The list id identifies this line; it is kept as a string alongside the stock codes.
     */
    private String listID;
    private String stockName;
    private String stockCode;
    private String innerCode;
    private String market;
    /**
     * detailedMarket sits beside market as a separate string, and nothing here ties the two
     * together.
     */
    private String detailedMarket;
    private String profit;
    private String profitPercent;
    private String floatYield;
    private String percent;
    private String nowUnitPrice;
    /**
     * Both an average buy price and an average sell price exist on every line; this class does not
     * choose between them.
     */
    private String avgBuyPrice;
    private String avgSellPrice;
    private String posDay;
    private String timeName;
    /**
     * First and last trading times are strings, so callers must parse them before ordering or
     * comparing.
     */
    private String firstTradingTime;
    private String lastTradingTime;

    public String getListID() {
        return listID;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getMarket() {
        return market;
    }

    public String getDetailedMarket() {
        return detailedMarket;
    }

    public String getProfit() {
        return profit;
    }

    public String getProfitPercent() {
        return profitPercent;
    }

    public String getFloatYield() {
        return floatYield;
    }

    public String getPercent() {
        return percent;
    }

    public String getNowUnitPrice() {
        return nowUnitPrice;
    }

    public String getAvgBuyPrice() {
        return avgBuyPrice;
    }

    public String getAvgSellPrice() {
        return avgSellPrice;
    }

    public String getPosDay() {
        return posDay;
    }

    public String getTimeName() {
        return timeName;
    }

    public String getFirstTradingTime() {
        return firstTradingTime;
    }

    public String getLastTradingTime() {
        return lastTradingTime;
    }
}
