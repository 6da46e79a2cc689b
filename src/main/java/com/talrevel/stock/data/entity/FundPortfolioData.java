/*
 * Plain holder for one portfolio holding: date, investment code, market value and rate, all kept
 * as strings with paired getters and setters and no checks, so any value, including null, is
 * stored as given.
 */
package com.talrevel.stock.data.entity;

/**
 * A holding of a fund's portfolio.
 */
public class FundPortfolioData {
    private String date;
    private String investcode;
    private String markvalue;
    private String rate;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getInvestcode() {
        return investcode;
    }

    public void setInvestcode(String investcode) {
        this.investcode = investcode;
    }

    public String getMarkvalue() {
        return markvalue;
    }

    public void setMarkvalue(String markvalue) {
        this.markvalue = markvalue;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
