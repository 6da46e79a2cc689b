/*
 * Holds a red-envelope activity as a plain mutable bean: an id, a memo and a list of nested
 * entries, each pairing a stock name with a quantity. Every value is a string that the setters and
 * getters pass through unchanged, so callers parse any numbers themselves.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The red-envelope activity of the trade page.
 */
public class RedEnvelopeData {
    private String activeid;
    private String activememo;
    /**
     * Null until set; the getter returns this same list, so changes made through it alter this
     * object.
     */
    private List<DataBean> data;

    public String getActiveid() {
        return activeid;
    }

    public void setActiveid(String activeid) {
        this.activeid = activeid;
    }

    public String getActivememo() {
        return activememo;
    }

    public void setActivememo(String activememo) {
        this.activememo = activememo;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String stockName;
        private String quantity;

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }
}
