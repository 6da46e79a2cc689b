/*
 * Holds one ranking snapshot: an update time as text and a list of ranked stocks. Each row carries
 * identity fields, change and inflow as text, and one numeric ratio. It is a plain holder with
 * getters and setters and no logic.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 主力筹码排行（请求 512）
 */
public class ChipRankData {
    private String updatedatetime; // 更新时间
    /**
     * Order is kept as received. Nothing here sorts the rows or checks for duplicate stocks, and
     * the list is null when absent.
     */
    private List<Rank> rankList; // 排行

    public String getUpdatedatetime() {
        return updatedatetime;
    }

    public void setUpdatedatetime(String updatedatetime) {
        this.updatedatetime = updatedatetime;
    }

    public List<Rank> getRankList() {
        return rankList;
    }

    public void setRankList(List<Rank> rankList) {
        this.rankList = rankList;
    }

    /**
     * One ranked row. stockcode, innercode and market are three separate strings that nothing here
     * checks for consistency.
     */
    public static class Rank {
        private String stockname;
        private String stockcode;
        private String innercode;
        private String market;
        private String chg; // 涨跌幅
        private String capitalinflow; // 主力净流入
        /**
         * The only numeric field, a double defaulting to 0.0 when unset. chg and capitalinflow
         * stay as text that callers must parse.
         */
        private double tradingratio; // 主力占比

        public String getStockname() {
            return stockname;
        }

        public void setStockname(String stockname) {
            this.stockname = stockname;
        }

        public String getStockcode() {
            return stockcode;
        }

        public void setStockcode(String stockcode) {
            this.stockcode = stockcode;
        }

        public String getInnercode() {
            return innercode;
        }

        public void setInnercode(String innercode) {
            this.innercode = innercode;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getChg() {
            return chg;
        }

        public void setChg(String chg) {
            this.chg = chg;
        }

        public String getCapitalinflow() {
            return capitalinflow;
        }

        public void setCapitalinflow(String capitalinflow) {
            this.capitalinflow = capitalinflow;
        }

        public double getTradingratio() {
            return tradingratio;
        }

        public void setTradingratio(double tradingratio) {
            this.tradingratio = tradingratio;
        }
    }
}
