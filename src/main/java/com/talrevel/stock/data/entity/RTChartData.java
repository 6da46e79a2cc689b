/*
 * Holds one stock's intraday chart for a reply: the previous close and a list of time points, each
 * with price, amount and volume as text. It is a plain holder with getters and setters.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 个股分时走势（问股回复里的小图）
 */
public class RTChartData {
    private String preclose; // 昨收
    /**
     * Null until set; chart code must check it before drawing.
     */
    private List<PointData> timedata; // 分时点

    public String getPreclose() {
        return preclose;
    }

    public void setPreclose(String preclose) {
        this.preclose = preclose;
    }

    public List<PointData> getTimedata() {
        return timedata;
    }

    public void setTimedata(List<PointData> timedata) {
        this.timedata = timedata;
    }

    public static class PointData {
        /**
         * Scaled by 100, so "1234" stands for 12.34; divide before comparing with a price in
         * normal units. Nothing here says preclose uses the same scale.
         */
        private String curp; // 价格，放大 100 倍
        private String curvalue; // 成交额
        private String curvol; // 成交量

        public String getCurp() {
            return curp;
        }

        public void setCurp(String curp) {
            this.curp = curp;
        }

        public String getCurvalue() {
            return curvalue;
        }

        public void setCurvalue(String curvalue) {
            this.curvalue = curvalue;
        }

        public String getCurvol() {
            return curvol;
        }

        public void setCurvol(String curvol) {
            this.curvol = curvol;
        }
    }
}
