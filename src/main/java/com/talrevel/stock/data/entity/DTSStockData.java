/*
 * Extends TradeStock with the fields of one day-trade position, all read-only through getters. The
 * no-arg constructor is the only place the row type is set, so every instance starts as type 4
 * before any field is filled. Prices, quantities, profit figures and the stop thresholds are kept
 * as text, and nothing here computes profit from price and cost.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A day-trade (日内融) position of a foreign account: row type 4 of the position list, with its
 * stop-profit/stop-loss settings.
 */
public class DTSStockData extends TradeStock {

    /**
     * No setters exist, so these fields change only through reflection; otherwise they keep their
     * defaults of null or false.
     */
    private String dayOrderID;
    private String stockName;
    private String symbol;
    private String innerCode;
    private String market;
    private String bsType;
    private String bsname;
    /**
     * isshort defaults to false when never set; its getter is named getIsshort rather than
     * isIsshort.
     */
    private boolean isshort;
    private String lastPrice;
    private String marketValue;
    private String cost;
    private String openPrice;
    private String quantity;
    private String available;
    private String profit;
    private String profitPercent;
    private String earnprice;
    private String earnrate;
    private String lossprice;
    private String lossrate;
    private String btntitleclose;
    private String updatemsg;
    private List<ArrayLossBean> arrayLoss;

    /**
     * Setting the type here, rather than from a field, makes it hold for any instance built
     * through this constructor, whatever data is filled in later.
     */
    public DTSStockData() {
        setItemType(4);
    }

    public String getDayOrderID() {
        return dayOrderID;
    }

    public String getStockName() {
        return stockName;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getMarket() {
        return market;
    }

    public String getBsType() {
        return bsType;
    }

    public String getBsname() {
        return bsname;
    }

    public boolean getIsshort() {
        return isshort;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public String getCost() {
        return cost;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getAvailable() {
        return available;
    }

    public String getProfit() {
        return profit;
    }

    public String getProfitPercent() {
        return profitPercent;
    }

    public String getEarnprice() {
        return earnprice;
    }

    public String getEarnrate() {
        return earnrate;
    }

    public String getLossprice() {
        return lossprice;
    }

    public String getLossrate() {
        return lossrate;
    }

    public String getBtntitleclose() {
        return btntitleclose;
    }

    public String getUpdatemsg() {
        return updatemsg;
    }

    public List<ArrayLossBean> getArrayLoss() {
        return arrayLoss;
    }

    /**
     * One choice of the arrayLoss list: a value and its selected flag, both as text with getters
     * only.
     */
    public static class ArrayLossBean {

        private String value;
        private String selected;

        public String getValue() {
            return value;
        }

        public String getSelected() {
            return selected;
        }
    }
}
