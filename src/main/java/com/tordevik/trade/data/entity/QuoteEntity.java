/*
 * Holds one stock's minute data as text, with no parsing or sorting of its own: the timedata list
 * is kept exactly as it is set. Each DataEntity row keeps time, price, volume and value as
 * strings. Any chart has to parse them and handle null or empty text, and the same goes for
 * preclose before a change can be worked out.
 */
package com.tordevik.trade.data.entity;

import java.util.List;

/**
 * Time-share quote of one stock (43): previous close, suspension flag, refresh flag and the
 * minute rows, newest first.
 */
public class QuoteEntity {
    private String stockcode;
    private String preclose;
    /** "1" when suspended */
    private String suspend;
    private String update;
    /**
     * The rows run newest first, so a chart that runs left to right in time has to walk this list
     * from its end.
     */
    private List<DataEntity> timedata;

    /**
     * One minute row; nothing here checks that its volume or value is a number.
     */
    public static class DataEntity {
        private String times;
        private String curp;
        private String curvol;
        private String curvalue;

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

        public String getCurvol() {
            return curvol;
        }

        public void setCurvol(String curvol) {
            this.curvol = curvol;
        }

        public String getCurvalue() {
            return curvalue;
        }

        public void setCurvalue(String curvalue) {
            this.curvalue = curvalue;
        }
    }

    public String getStockcode() {
        return stockcode;
    }

    public void setStockcode(String stockcode) {
        this.stockcode = stockcode;
    }

    public String getPreclose() {
        return preclose;
    }

    public void setPreclose(String preclose) {
        this.preclose = preclose;
    }

    public String getSuspend() {
        return suspend;
    }

    public void setSuspend(String suspend) {
        this.suspend = suspend;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public List<DataEntity> getTimedata() {
        return timedata;
    }

    public void setTimedata(List<DataEntity> timedata) {
        this.timedata = timedata;
    }
}
