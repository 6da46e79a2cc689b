/*
 * Holds two independent lists, the price levels and the recent trades. Each is set and returned as
 * given, with no copy, check or sort. Prices and volumes in both are text, so drawing or comparing
 * them needs parsing first.
 */
package com.tordevik.trade.data.entity;

import java.util.List;

/**
 * Five-level quote and trade details of one stock (44, 45).
 */
public class QuoteFiveEntity {
    /**
     * The number and order of levels depend on whoever fills the list; nothing here keeps five on
     * each side.
     */
    private List<FiveEntity> fiveEntities;
    /**
     * Trades are kept in the order they were set; nothing ties them to the levels above.
     */
    private List<TransactionEntity> transaction;

    /** One price level: label such as "卖5" or "买1", price and volume. */
    public static class FiveEntity {
        private String label;
        private String price;
        private String vol;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getVol() {
            return vol;
        }

        public void setVol(String vol) {
            this.vol = vol;
        }
    }

    /** One trade: time, price, volume and direction ("B" or "S"). */
    public static class TransactionEntity {
        private String time;
        private String price;
        private String vol;
        /**
         * Compared as text; a value other than "B" or "S" is stored as it is.
         */
        private String bs;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getVol() {
            return vol;
        }

        public void setVol(String vol) {
            this.vol = vol;
        }

        public String getBs() {
            return bs;
        }

        public void setBs(String bs) {
            this.bs = bs;
        }
    }

    public List<FiveEntity> getFiveEntities() {
        return fiveEntities;
    }

    public void setFiveEntities(List<FiveEntity> fiveEntities) {
        this.fiveEntities = fiveEntities;
    }

    public List<TransactionEntity> getTransaction() {
        return transaction;
    }

    public void setTransaction(List<TransactionEntity> transaction) {
        this.transaction = transaction;
    }
}
