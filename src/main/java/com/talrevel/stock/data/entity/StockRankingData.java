/*
 * Holds one page of a stock ranking: a total count, a page count and a list of Stock rows, each a
 * flat record of quote fields kept mostly as strings. Nothing here computes or checks values:
 * count, totalpage and the list are set independently, so list.size() need not equal count, and
 * totalpage is tied to neither. Numeric quote values arrive as text, so callers must parse them
 * and handle empty or non-numeric strings themselves.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class StockRankingData {
    /**
     * Both int counters read 0 when never set, which looks the same as an explicit zero.
     */
    private int count;
    private int totalpage;
    /**
     * Null until setList is called; setList keeps the caller's list and getList returns the same
     * one, so edits to it change this object's rows.
     */
    private List<Stock>list;

    public int getCount() {
        return count;
    }

    public List<Stock> getList() {
        return list;
    }

    public int getTotalpage() {
        return totalpage;
    }
    
    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<Stock> list) {
        this.list = list;
    }

    /**
     * Stored as given with no range check, so zero or a negative value passes through.
     */
    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }


    /**
     * As a non-static inner class, new Stock needs an enclosing StockRankingData, written data.new
     * Stock(). It does not override equals or hashCode, so list lookups match only the same
     * object, not a different row with equal codes.
     */
    public class Stock {
        private String innercode;
        private String stockcode;
        private String stockname;
        private String market;
        /**
         * stocktype and sequence are the only int fields in Stock; they read 0 when absent, while
         * every String field reads null.
         */
        private int stocktype;
        private String nowpx;
        private String raiserate;
        private String qratio;
        private String fiveraiserate;
        private String earningsrate;
        private String preclose;
        private int sequence;
        private String openstatus;
        private String updown;
        private String updownrate;
        private String tradingamount;
        private String tradingvolume;
        private String turnoverrate;
        private String amplitude;
        private String dynamicPE;
        private String wb;
        private String publicfloatshareqty;
        private String totalstockvalue;
        private String totalstocknum;

        /**
         * selid and seltype are set independently of the quote fields; no method here fills or
         * clears them together with the rest of the row.
         */
        private String selid;
        private String seltype;

        /**
         * Every accessor from here on returns or assigns its field directly, with no trimming,
         * parsing or null substitution.
         */
        public String getInnercode() {
            return innercode;
        }

        public String getStockcode() {
            return stockcode;
        }

        public String getStockname() {
            return stockname;
        }

        public String getMarket() {
            return market;
        }

        public int getStocktype() {
            return stocktype;
        }

        public String getNowpx() {
            return nowpx;
        }

        public String getRaiserate() {
            return raiserate;
        }

        public String getQratio() {
            return qratio;
        }

        public String getFiveraiserate() {
            return fiveraiserate;
        }

        public String getEarningsrate() {
            return earningsrate;
        }

        public String getPreclose() {
            return preclose;
        }

        /**
         * A plain stored int; nothing here keeps the list ordered by it or checks it against a
         * row's position in the list.
         */
        public int getSequence() {
            return sequence;
        }

        public String getOpenstatus() {
            return openstatus;
        }

        public String getUpdown() {
            return updown;
        }

        public String getUpdownrate() {
            return updownrate;
        }

        public String getTradingamount() {
            return tradingamount;
        }

        public String getTradingvolume() {
            return tradingvolume;
        }
        public String getTurnoverrate() {
            return turnoverrate;
        }

        public String getAmplitude() {
            return amplitude;
        }
        public String getDynamicPE() {
            return dynamicPE;
        }

        public String getWb() {
            return wb;
        }

        public String getPublicfloatshareqty() {
            return publicfloatshareqty;
        }

        public String getTotalstockvalue() {
            return totalstockvalue;
        }

        public String getTotalstocknum() {
            return totalstocknum;
        }

        /**
         * Setters accept null and empty strings as given, so a cleared field reads back exactly as
         * it was set.
         */
        public void setInnercode(String innercode) {
            this.innercode = innercode;
        }

        public void setStockcode(String stockcode) {
            this.stockcode = stockcode;
        }

        public void setStockname(String stockname) {
            this.stockname = stockname;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setStocktype(int stocktype) {
            this.stocktype = stocktype;
        }

        public void setNowpx(String nowpx) {
            this.nowpx = nowpx;
        }

        public void setRaiserate(String raiserate) {
            this.raiserate = raiserate;
        }

        public void setQratio(String qratio) {
            this.qratio = qratio;
        }

        public void setFiveraiserate(String fiveraiserate) {
            this.fiveraiserate = fiveraiserate;
        }

        public void setEarningsrate(String earningsrate) {
            this.earningsrate = earningsrate;
        }

        public void setPreclose(String preclose) {
            this.preclose = preclose;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public void setOpenstatus(String openstatus) {
            this.openstatus = openstatus;
        }

        public void setUpdown(String updown) {
            this.updown = updown;
        }

        public void setUpdownrate(String updownrate) {
            this.updownrate = updownrate;
        }

        public void setTradingamount(String tradingamount) {
            this.tradingamount = tradingamount;
        }

        public void setTradingvolume(String tradingvolume) {
            this.tradingvolume = tradingvolume;
        }


        public void setTurnoverrate(String turnoverrate) {
            this.turnoverrate = turnoverrate;
        }

        public void setAmplitude(String amplitude) {
            this.amplitude = amplitude;
        }
        public void setDynamicPE(String dynamicPE) {
            this.dynamicPE = dynamicPE;
        }

        public void setWb(String wb) {
            this.wb = wb;
        }

        public void setPublicfloatshareqty(String publicfloatshareqty) {
            this.publicfloatshareqty = publicfloatshareqty;
        }

        public void setTotalstockvalue(String totalstockvalue) {
            this.totalstockvalue = totalstockvalue;
        }

        public void setTotalstocknum(String totalstocknum) {
            this.totalstocknum = totalstocknum;
        }
        public String getSelid() {
            return selid;
        }

        public String getSeltype() {
            return seltype;
        }

        public void setSelid(String selid) {
            this.selid = selid;
        }

        public void setSeltype(String seltype) {
            this.seltype = seltype;
        }


    }
}
