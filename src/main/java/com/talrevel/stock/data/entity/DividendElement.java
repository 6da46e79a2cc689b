package com.talrevel.stock.data.entity;

import java.io.Serializable;

/** One dividend of a stock profile: the year, the payout method and its date. */
public class DividendElement implements Serializable {
    private static final long serialVersionUID = 1L;

    private String year;
    private String method;
    private String time;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
