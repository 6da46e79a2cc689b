/*
 * Holds one foreign position, open or cleared, together with its execution list and a nested
 * UserInfo about the account owner. All fields are private with getters only, so they can only be
 * filled by direct writes such as reflection. Any field left unwritten stays null, or false for
 * isShort. Prices, quantities and dates are strings, so arithmetic and date handling happen in
 * callers.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A foreign position (current or cleared) with its executions and its owner.
 */
public class ForeignHistoryPositionDetailsData {

    private String transID;
    private String stockName;
    /**
     * The stock code is held as symbol here, where other foreign classes use stockCode.
     */
    private String symbol;
    private String innerCode;
    private String market;
    private String detailedMarket;
    /**
     * isdlp is a string flag while isShort is a real boolean; the two are read separately and
     * never combined here.
     */
    private String isdlp;
    /**
     * Read through isShort(), which is the only boolean accessor in this class.
     */
    private boolean isShort;
    private String profit;
    private String profitPercent;
    private String posDay;
    private String avgBuyPrice;
    private String avgSellPrice;
    /**
     * The open and clean dates are raw strings, so callers must parse them for ordering or for day
     * counts.
     */
    private String openDate;
    private String cleanDate;
    private String lastPrice;
    private String marketValue;
    /**
     * position, cost, available and quantity are separate strings; none of them is computed from
     * another here.
     */
    private String position;
    private String cost;
    private String available;
    private String quantity;
    /**
     * Execution records of this position, each a ForeignRecordDetailsData, returned as the stored
     * list or null.
     */
    private List<ForeignRecordDetailsData> detailsList;
    private UserInfo userInfo;

    public String getTransID() {
        return transID;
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

    public String getDetailedMarket() {
        return detailedMarket;
    }

    public String getIsdlp() {
        return isdlp;
    }

    public boolean isShort() {
        return isShort;
    }

    public String getProfit() {
        return profit;
    }

    public String getProfitPercent() {
        return profitPercent;
    }

    public String getPosDay() {
        return posDay;
    }

    public String getAvgBuyPrice() {
        return avgBuyPrice;
    }

    public String getAvgSellPrice() {
        return avgSellPrice;
    }

    public String getOpenDate() {
        return openDate;
    }

    public String getCleanDate() {
        return cleanDate;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public String getPosition() {
        return position;
    }

    public String getCost() {
        return cost;
    }

    public String getAvailable() {
        return available;
    }

    public String getQuantity() {
        return quantity;
    }

    public List<ForeignRecordDetailsData> getDetailsList() {
        return detailsList;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The position's owner, with id, name, avatar url and summary figures, all strings with
     * getters only.
     */
    public static class UserInfo {

        private String userID;
        private String userName;
        private String userLogoUrl;
        /**
         * The monthly average yield and the win ratio repeat account-level figures as text,
         * without any link to the position's own profit fields.
         */
        private String monthAvgYield;
        private String winRatio;

        public String getUserID() {
            return userID;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserLogoUrl() {
            return userLogoUrl;
        }

        public String getMonthAvgYield() {
            return monthAvgYield;
        }

        public String getWinRatio() {
            return winRatio;
        }
    }
}
