/*
 * Holds one reply for the HK/US play page as plain read-only data: an update string, a list of
 * index quotes and a list of listed stocks. No constructor or setter writes any field, so values
 * get in only by writing the private fields directly, and every getter returns null until then.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The HK/US play page: the indexes and the hot stocks.
 */
public class PlayHKUSHotStock {

    /**
     * Kept as text like every other field here; nothing in the class parses it.
     */
    private String update;
    /**
     * Returned as the stored list itself, not a copy, so a caller that changes it changes this
     * object.
     */
    private List<IndexlistBean> indexlist;
    private List<ListsBean> lists;

    public String getUpdate() {
        return update;
    }

    public List<IndexlistBean> getIndexlist() {
        return indexlist;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class IndexlistBean {

        private String indexname;
        private String innercode;
        private String stockcode;
        private String market;
        /**
         * Price and change figures stay strings, so callers must parse them and handle null or
         * non-numeric text themselves.
         */
        private String nowv;
        private String updown;
        private String updownrate;

        public String getIndexname() {
            return indexname;
        }

        public String getInnercode() {
            return innercode;
        }

        public String getStockcode() {
            return stockcode;
        }

        public String getMarket() {
            return market;
        }

        public String getNowv() {
            return nowv;
        }

        public String getUpdown() {
            return updown;
        }

        public String getUpdownrate() {
            return updownrate;
        }
    }

    public static class ListsBean {

        private String stockname;
        private String stockcode;
        private String innercode;
        private String market;
        private String rangtitle;
        private String rangupdownrate;
        private String shortrecreason;

        public String getStockname() {
            return stockname;
        }

        public String getStockcode() {
            return stockcode;
        }

        public String getInnercode() {
            return innercode;
        }

        public String getMarket() {
            return market;
        }

        public String getRangtitle() {
            return rangtitle;
        }

        public String getRangupdownrate() {
            return rangupdownrate;
        }

        public String getShortrecreason() {
            return shortrecreason;
        }
    }
}
