/*
 * Holds one market's repo rows and its tip text. Each row is a ListBean of code, abbreviation,
 * market number, and yield and profit text, set and read as given. The one static helper strips a
 * two-letter market prefix from a code. It needs no instance, so it works on any code string,
 * including the stockcode of a ListBean.
 */
package com.tordevik.trade.data.entity;

import java.util.List;

/**
 * Bond repos of one market (34 Shanghai, 35 Shenzhen) with the tip shown above the list.
 */
public class BonusRepoList {
    private String tips;
    private List<ListBean> list;

    /**
     * The code without its "sh"/"sz" prefix: "sh204001" gives "204001"; null gives "".
     */
    public static String getStockCodeNoSHSZ(String stockcode) {
        if (stockcode == null) {
            return "";
        }
        // The lower-case copy is used only for the test, so "SH204001" is stripped too, while the
        // returned part keeps the original case of the rest.
        String lower = stockcode.toLowerCase();
        if (lower.startsWith("sh") || lower.startsWith("sz")) {
            // Exactly two characters are dropped, so a code that is just "sz" gives "".
            return stockcode.substring(2);
        }
        // A code with no prefix, including "", comes back unchanged.
        return stockcode;
    }

    public static class ListBean {
        private String innercode;
        private String stockcode;
        private String stockabbr;
        /**
         * An int, so a row with no market reads as 0.
         */
        private int market;
        private String yield;
        private String profit;

        public String getInnercode() {
            return innercode;
        }

        public void setInnercode(String innercode) {
            this.innercode = innercode;
        }

        public String getStockcode() {
            return stockcode;
        }

        public void setStockcode(String stockcode) {
            this.stockcode = stockcode;
        }

        public String getStockabbr() {
            return stockabbr;
        }

        public void setStockabbr(String stockabbr) {
            this.stockabbr = stockabbr;
        }

        public int getMarket() {
            return market;
        }

        public void setMarket(int market) {
            this.market = market;
        }

        public String getYield() {
            return yield;
        }

        public void setYield(String yield) {
            this.yield = yield;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
