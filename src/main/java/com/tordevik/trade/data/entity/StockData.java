/*
 * Wraps the search matches in one list of code and name pairs, stored as set with no copy or
 * filtering.
 */
package com.tordevik.trade.data.entity;

import java.util.List;

/**
 * Stock search result (39).
 */
public class StockData {
    private List<ListEntity> list;

    /** One match; its text in the search list is "code name". */
    public static class ListEntity {
        private String stockcode;
        private String stockname;

        public String getStockcode() {
            return stockcode;
        }

        public void setStockcode(String stockcode) {
            this.stockcode = stockcode;
        }

        public String getStockname() {
            return stockname;
        }

        public void setStockname(String stockname) {
            this.stockname = stockname;
        }

        @Override
        public String toString() {
            // String concatenation turns a null field into the text "null", so code "600000" with
            // no name gives "600000 null".
            return stockcode + " " + stockname;
        }
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }
}
