/*
 * Holds one repo quote as plain fields behind accessors, with no checks or conversion. Codes,
 * dates, rate and levels stay as the text the answer carried. shsz and period are ints, so an
 * absent value reads as 0, which matches neither market code. Each item in the list is a DataItem
 * of label, price and volume. Nothing here enforces the count or order of the levels, so code that
 * indexes into items has to check the size itself.
 */
package com.tordevik.trade.data.entity;

import java.util.List;

/**
 * Lending quote of one bond repo (37): the repo's terms, its latest rate and ten price levels
 * (five asks, then five bids).
 */
public class BonusRepoData {
    private String stockcode;
    private String stockname;
    /** 1 Shanghai, 2 Shenzhen */
    private int shsz;
    /** days of the loan */
    private int period;
    /**
     * lenddate and repaydate are not parsed, so their format is whatever the answer sent.
     */
    private String lenddate;
    private String repaydate;
    private String nowpx;
    private String update;
    /**
     * The list is stored and returned by reference with no copy; it stays null if never set.
     */
    private List<DataItem> items;

    /**
     * Has the same three text fields as QuoteFiveEntity.FiveEntity, but it is a separate type, so
     * one cannot be passed where the other is expected.
     */
    public static class DataItem {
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

    public int getShsz() {
        return shsz;
    }

    public void setShsz(int shsz) {
        this.shsz = shsz;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getLenddate() {
        return lenddate;
    }

    public void setLenddate(String lenddate) {
        this.lenddate = lenddate;
    }

    public String getRepaydate() {
        return repaydate;
    }

    public void setRepaydate(String repaydate) {
        this.repaydate = repaydate;
    }

    public String getNowpx() {
        return nowpx;
    }

    public void setNowpx(String nowpx) {
        this.nowpx = nowpx;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public List<DataItem> getItems() {
        return items;
    }

    public void setItems(List<DataItem> items) {
        this.items = items;
    }
}
