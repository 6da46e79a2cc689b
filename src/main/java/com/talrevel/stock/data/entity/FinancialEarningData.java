/*
 * Holds a date and that day's profit as unparsed strings, with getters only.
 */
package com.talrevel.stock.data.entity;

/**
 * 理财的一日收益
 */
public class FinancialEarningData {
    private String date;
    private String dayprofit;

    public String getDate() {
        return date;
    }

    public String getDayprofit() {
        return dayprofit;
    }
}
