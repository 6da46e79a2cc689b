package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A page of recently listed new shares (request 702).
 */
public class SubNewStockData {

    private List<StockData> list;

    public List<StockData> getList() {
        return list;
    }

    /**
     * One listed new share: listing price and date, gain per share, days of consecutive limit-up and
     * whether the limit has opened (isopenlimit 0 = still at the limit).
     */
    public static class StockData {

        private String stockname;
        private String tradingcode;
        private String innercode;
        private String stockmarket;
        private String market;
        private String htmarket;
        private String listingprice;
        private String listingdate;
        private String profitpershare;
        private String consecutivedays;
        private int isopenlimit;

        public String getStockname() {
            return stockname;
        }

        public String getTradingcode() {
            return tradingcode;
        }

        public String getInnercode() {
            return innercode;
        }

        public String getStockmarket() {
            return stockmarket;
        }

        public String getMarket() {
            return market;
        }

        public String getHtmarket() {
            return htmarket;
        }

        public String getListingprice() {
            return listingprice;
        }

        public String getListingdate() {
            return listingdate;
        }

        public String getProfitpershare() {
            return profitpershare;
        }

        public String getConsecutivedays() {
            return consecutivedays;
        }

        public int getIsopenlimit() {
            return isopenlimit;
        }
    }
}
