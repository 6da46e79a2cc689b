/*
 * A list of gift-position rows plus two totals, all read through getters only. Nothing here sums
 * the rows, so totalMarketValue is whatever value was supplied, and a missing data key leaves the
 * list null.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The gift positions of a user without an HK/US account.
 */
public class GivePositionData {

    private List<DataBean> data;
    private String totalMarketValue;
    private String totalValueText;

    public List<DataBean> getData() {
        return data;
    }

    public String getTotalMarketValue() {
        return totalMarketValue;
    }

    public String getTotalValueText() {
        return totalValueText;
    }

    /**
     * Static, so rows need no GivePositionData instance. Quantity, value and status are kept as
     * text, and a missing key leaves that field null.
     */
    public static class DataBean {

        private String stockName;
        private String symbol;
        private String innerCode;
        private String detailedMarket;
        private String nowv;
        private String quantity;
        private String marketValue;
        private String beforetradingstatus;

        public String getStockName() {
            return stockName;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getInnerCode() {
            return innerCode;
        }

        public String getDetailedMarket() {
            return detailedMarket;
        }

        public String getNowv() {
            return nowv;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getMarketValue() {
            return marketValue;
        }

        public String getBeforetradingstatus() {
            return beforetradingstatus;
        }
    }
}
