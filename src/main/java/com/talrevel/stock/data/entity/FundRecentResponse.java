/*
 * Carries recent fund quotes as a list of FundRecentData rows, which Gson fills from the timedata
 * key, and converts them into StockDataContext objects. getStockDataList walks that list in order
 * and copies seven fields into each new context; the remaining quote fields are not carried over.
 * Values pass through as Strings with no parsing here.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;
import com.talrevel.stock.data.resolver.impl.StockDataContext;

import java.util.ArrayList;
import java.util.List;

public class FundRecentResponse extends FundBaseResponse {
    public List<FundRecentData> getRecentDataList() {
        return recentDataList;
    }

    public void setRecentDataList(List<FundRecentData> recentDataList) {
        this.recentDataList = recentDataList;
    }

    @SerializedName("timedata")
    private List<FundRecentData> recentDataList;

    /**
     * Non-static inner class whose fields map to JSON keys of the same names, except updownate.
     */
    public class FundRecentData {
        private String cantrade;
        private String fundcode;
        private String fundname;
        private String hqdate;
        private String innercode;
        private String market;
        private String nowpx;
        private String secucode;
        private String shengoustatus;
        private String shuhuistatus;
        private String updown;
        /**
         * Filled from the key updownrate; the field and its accessors keep the shorter spelling,
         * and getStockDataList passes the value on as the change rate.
         */
        @SerializedName("updownrate")
        private String updownate;

        public String getCantrade() {
            return cantrade;
        }

        public void setCantrade(String cantrade) {
            this.cantrade = cantrade;
        }

        public String getFundcode() {
            return fundcode;
        }

        public void setFundcode(String fundcode) {
            this.fundcode = fundcode;
        }

        public String getFundname() {
            return fundname;
        }

        public void setFundname(String fundname) {
            this.fundname = fundname;
        }

        public String getHqdate() {
            return hqdate;
        }

        public void setHqdate(String hqdate) {
            this.hqdate = hqdate;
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

        public String getNowpx() {
            return nowpx;
        }

        public void setNowpx(String nowpx) {
            this.nowpx = nowpx;
        }

        public String getSecucode() {
            return secucode;
        }

        public void setSecucode(String secucode) {
            this.secucode = secucode;
        }

        public String getShengoustatus() {
            return shengoustatus;
        }

        public void setShengoustatus(String shengoustatus) {
            this.shengoustatus = shengoustatus;
        }

        public String getShuhuistatus() {
            return shuhuistatus;
        }

        public void setShuhuistatus(String shuhuistatus) {
            this.shuhuistatus = shuhuistatus;
        }

        public String getUpdown() {
            return updown;
        }

        public void setUpdown(String updown) {
            this.updown = updown;
        }

        public String getUpdownate() {
            return updownate;
        }

        public void setUpdownate(String updownate) {
            this.updownate = updownate;
        }
    }

    /**
     * Returns null, not an empty list, when the source list is null or empty, so callers must
     * check for null. Otherwise it builds one context per row, in the same order: two rows give a
     * two-element list, with fundname copied as the stock name, nowpx as the new price and the
     * updownrate value as the change rate. hqdate, secucode, shengoustatus, shuhuistatus and
     * updown are not copied.
     */
    public List<StockDataContext> getStockDataList() {
        if (getRecentDataList() == null || getRecentDataList().size() == 0) {
            return null;
        }
        List<StockDataContext> stocks = new ArrayList<>();
        // Re-reads the field through getRecentDataList on every pass without first copying the
        // list, so changing that list during the loop would change the result.
        for (int i = 0; i < getRecentDataList().size(); i++) {
            FundRecentData item = getRecentDataList().get(i);
            StockDataContext data = new StockDataContext();
            data.setInnerCode(item.getInnercode());
            data.setFundCode(item.getFundcode());
            data.setStockName(item.getFundname());
            data.setStockMarket(item.getMarket());
            data.setCantrade(item.getCantrade());
            data.setNewPrice(item.getNowpx());
            data.setChangeRate(item.getUpdownate());
            stocks.add(data);
        }


        return stocks;
    }

}
