/*
 * A mutable bean of seven strings (an inner code, a date and five value fields), each with a
 * getter and a setter and no checks. Nothing is parsed here, so dates and rates arrive exactly as
 * given, and callers must parse them, including null or empty text.
 */
package com.talrevel.stock.data.entity;

/**
 * A day of a fund's net values.
 */
public class FundValueData {
    private String innercode;
    private String date;
    /**
     * risingrate, pernetvalue and totalnetvalue are independent fields; nothing here keeps them
     * consistent with each other.
     */
    private String risingrate;
    private String pernetvalue;
    private String totalnetvalue;
    private String wanfenincome;
    private String sevendayincome;

    public String getInnercode() {
        return innercode;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRisingrate() {
        return risingrate;
    }

    public void setRisingrate(String risingrate) {
        this.risingrate = risingrate;
    }

    public String getPernetvalue() {
        return pernetvalue;
    }

    public void setPernetvalue(String pernetvalue) {
        this.pernetvalue = pernetvalue;
    }

    public String getTotalnetvalue() {
        return totalnetvalue;
    }

    public void setTotalnetvalue(String totalnetvalue) {
        this.totalnetvalue = totalnetvalue;
    }

    public String getWanfenincome() {
        return wanfenincome;
    }

    public void setWanfenincome(String wanfenincome) {
        this.wanfenincome = wanfenincome;
    }

    public String getSevendayincome() {
        return sevendayincome;
    }

    public void setSevendayincome(String sevendayincome) {
        this.sevendayincome = sevendayincome;
    }
}
