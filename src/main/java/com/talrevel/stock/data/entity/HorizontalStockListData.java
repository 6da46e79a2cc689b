/*
 * Holds a flat list of stocks, each a ListBean pairing innercode and stockname as Strings; the
 * outer class only wraps that list, which stays null until setList is called.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 横向股票列表
 */
public class HorizontalStockListData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry of the list; both fields are plain Strings with no checks, so either may be null.
     */
    public static class ListBean {
        private String innercode;
        private String stockname;

        public String getInnercode() {
            return innercode;
        }

        public void setInnercode(String innercode) {
            this.innercode = innercode;
        }

        public String getStockname() {
            return stockname;
        }

        public void setStockname(String stockname) {
            this.stockname = stockname;
        }
    }
}
