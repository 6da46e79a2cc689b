/*
 * Holds the US IPO list as StockInfoBean rows, each with name, symbol, inner code, market, price,
 * shares, date, nowv, change rate, cumulative increase, consecutive days, pe and total value, all
 * strings with getters and setters. hasMarket is the one member with logic: it reports whether
 * market holds any text.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The US IPO list.
 */
public class UsStockIPOData {
    /**
     * stockInfo is null until set, so a caller must handle both a null list and an empty one.
     */
    private List<StockInfoBean> stockInfo;

    public List<StockInfoBean> getStockInfo() {
        return stockInfo;
    }

    public void setStockInfo(List<StockInfoBean> stockInfo) {
        this.stockInfo = stockInfo;
    }

    public static class StockInfoBean {
        private String name;
        private String symbol;
        private String innerCode;
        private String market;
        /**
         * price and nowv are separate fields; nothing here relates them or parses either.
         */
        private String price;
        private String shares;
        private String date;
        private String nowv;
        private String upDownRate;
        private String cumulativeIncrease;
        /**
         * consecutiveDays and cumulativeIncrease are kept as text like the rest, so nothing checks
         * that the day count is a whole number.
         */
        private String consecutiveDays;
        private String pe;
        private String totalstockvalue;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getInnerCode() {
            return innerCode;
        }

        public void setInnerCode(String innerCode) {
            this.innerCode = innerCode;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getShares() {
            return shares;
        }

        public void setShares(String shares) {
            this.shares = shares;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getNowv() {
            return nowv;
        }

        public void setNowv(String nowv) {
            this.nowv = nowv;
        }

        public String getUpDownRate() {
            return upDownRate;
        }

        public void setUpDownRate(String upDownRate) {
            this.upDownRate = upDownRate;
        }

        public String getCumulativeIncrease() {
            return cumulativeIncrease;
        }

        public void setCumulativeIncrease(String cumulativeIncrease) {
            this.cumulativeIncrease = cumulativeIncrease;
        }

        public String getConsecutiveDays() {
            return consecutiveDays;
        }

        public void setConsecutiveDays(String consecutiveDays) {
            this.consecutiveDays = consecutiveDays;
        }

        public String getPe() {
            return pe;
        }

        public void setPe(String pe) {
            this.pe = pe;
        }

        public String getTotalstockvalue() {
            return totalstockvalue;
        }

        /** Whether the row names its market (only then can the stock be opened). */
        public boolean hasMarket() {
            // null gives false, "" gives false, and any other text gives true, including " ",
            // since isEmpty does not trim.
            return market != null && !market.isEmpty();
        }

        /**
         * This setter does not touch market, so hasMarket depends only on the market field.
         */
        public void setTotalstockvalue(String totalstockvalue) {
            this.totalstockvalue = totalstockvalue;
        }
    }
}
