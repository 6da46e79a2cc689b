/*
 * Holds the index quotes for the scroll bar as a mutable bean: a list of entries, each with an
 * inner code, name, market, stock code, current value, change and change rate, all as strings.
 * Setters and getters pass values straight through, so formatting and number parsing are left to
 * the caller.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

import java.util.ArrayList;

/**
 * The index ticker shown in the scroll bar.
 */
public class ScrollbarZSDataInfo {
    /**
     * Declared as ArrayList rather than List, so setIndexinfo accepts only that class; null until
     * set.
     */
    private ArrayList<IndexinfoBean> indexinfo;

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public ArrayList<IndexinfoBean> getIndexinfo() {
        return indexinfo;
    }

    public void setIndexinfo(ArrayList<IndexinfoBean> indexinfo) {
        this.indexinfo = indexinfo;
    }

    public static class IndexinfoBean {
        private String innercode;
        private String indexname;
        private String market;
        private String stockcode;
        /**
         * Value, change and rate are stored as raw strings; no sign or percent handling happens
         * here.
         */
        private String nowv;
        private String updown;
        private String updownrate;

        public String getInnercode() {
            return innercode;
        }

        public void setInnercode(String innercode) {
            this.innercode = innercode;
        }

        public String getIndexname() {
            return indexname;
        }

        public void setIndexname(String indexname) {
            this.indexname = indexname;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getStockcode() {
            return stockcode;
        }

        public void setStockcode(String stockcode) {
            this.stockcode = stockcode;
        }

        public String getNowv() {
            return nowv;
        }

        public void setNowv(String nowv) {
            this.nowv = nowv;
        }

        public String getUpdown() {
            return updown;
        }

        public void setUpdown(String updown) {
            this.updown = updown;
        }

        public String getUpdownrate() {
            return updownrate;
        }

        public void setUpdownrate(String updownrate) {
            this.updownrate = updownrate;
        }
    }
}
