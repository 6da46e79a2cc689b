/*
 * Holds a date and a list of rating entries for one stock. The outer class and the rate and target
 * fields are reached through accessors.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The institutional ratings of a stock on a date.
 */
public class FinanceInstitutionalRating {
    private String date;
    private List<ListBean> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Mixes public fields (actual, mean, date), which are read and written directly, with rate and
     * targetValue, which sit behind getters and setters.
     */
    public static class ListBean {
        public boolean actual;
        public boolean mean;
        public String date;
        private String rate;
        /**
         * Stored as an int, so the target can only be a whole number and reads 0 when never set.
         */
        private int targetValue;

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public int getTargetValue() {
            return targetValue;
        }

        public void setTargetValue(int targetValue) {
            this.targetValue = targetValue;
        }
    }
}
