/*
 * Wraps the hot stock list under data; each Stock keeps innercode, stockcode, stockname, market,
 * price, rate and description as Strings, and the list stays null until setData is called.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The hot stocks list.
 */
public class HotStockData {
    private List<Stock> data;

    public List<Stock> getData() {
        return data;
    }

    public void setData(List<Stock> data) {
        this.data = data;
    }

    /** One hot stock (read by the watchlist's empty view and its RecommendStockAdapter). */
    public static class Stock {
        /**
         * description is the only Stock field with a setter; the other six have getters only, so
         * only code that writes the fields directly can fill them.
         */
        private String description;
        private String innercode;
        private String stockcode;
        private String stockname;
        private String market;
        /**
         * price and rate are Strings, so parse them before comparing or computing, and expect null
         * when they were never filled.
         */
        private String price;
        private String rate;

        public String getInnercode() {
            return innercode;
        }

        public String getStockcode() {
            return stockcode;
        }

        public String getStockname() {
            return stockname;
        }

        public String getMarket() {
            return market;
        }

        public String getPrice() {
            return price;
        }

        public String getRate() {
            return rate;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
