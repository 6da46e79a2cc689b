/*
 * Carries one stock's identity and quote summary together with a list of time and price points for
 * its signal time line. The outer class and the nested TimeData point are plain holders with
 * getters and setters. Every quote value is text except openstatus.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The quant signal time line of a stock with its quote summary.
 */
public class QuantLinkTimeData {
    private String innercode;
    private String stockcode;
    private String stockname;
    /**
     * Quote values are kept as strings, so any arithmetic on them, such as comparing with
     * preclose, needs parsing first.
     */
    private String nowv;
    private String preclose;
    private String updown;
    private String updownrate;
    /**
     * The only int field: if it is never set it reads 0, so an absent status cannot be told apart
     * from a real 0.
     */
    private int openstatus;
    /**
     * Null until a list is set; code that walks the points must check for that.
     */
    private List<TimeData> timeDataList;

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

    public String getStockname() {
        return stockname;
    }

    public void setStockname(String stockname) {
        this.stockname = stockname;
    }

    public String getNowv() {
        return nowv;
    }

    public void setNowv(String nowv) {
        this.nowv = nowv;
    }

    public String getPreclose() {
        return preclose;
    }

    public void setPreclose(String preclose) {
        this.preclose = preclose;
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

    public int getOpenstatus() {
        return openstatus;
    }

    public void setOpenstatus(int openstatus) {
        this.openstatus = openstatus;
    }

    public List<TimeData> getTimeDataList() {
        return timeDataList;
    }

    public void setTimeDataList(List<TimeData> timeDataList) {
        this.timeDataList = timeDataList;
    }

    /**
     * One point of the time line. Both values are plain text, and nothing here fixes their format.
     */
    public static class TimeData {
        private String times;
        private String curp;

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getCurp() {
            return curp;
        }

        public void setCurp(String curp) {
            this.curp = curp;
        }
    }
}
