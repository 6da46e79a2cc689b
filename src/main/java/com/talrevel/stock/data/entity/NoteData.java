/*
 * Carries either the bounds for creating a note on one stock, or the code and message of a publish
 * call, all through getters with no setters. Every bound is kept as a string, so a caller must
 * parse the min and max values before comparing an entered number against them.
 */
package com.talrevel.stock.data.entity;

/** The limits for a new note on a stock (days, target yield, stop loss and their ratio), or the result of publishing one. */
public class NoteData {
    /**
     * Status code of a publish call, kept as text.
     */
    private String code;
    private String message;
    private String stockName;
    private String stockCode;
    private String nowPrice;
    private String updownRate;
    /**
     * The only numeric figure here, a double that reads 0.0 until filled; its display form is kept
     * apart in rateText.
     */
    private double rate;
    private String rateText;
    private String minDays;
    private String maxDays;
    private String minExpectYield;
    private String maxExpectYield;
    private String stopLossYield;
    private String minStopLossYield;
    private String maxStopLossYield;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public String getUpdownRate() {
        return updownRate;
    }

    public double getRate() {
        return rate;
    }

    public String getRateText() {
        return rateText;
    }

    public String getMinDays() {
        return minDays;
    }

    public String getMaxDays() {
        return maxDays;
    }

    public String getMinExpectYield() {
        return minExpectYield;
    }

    public String getMaxExpectYield() {
        return maxExpectYield;
    }

    public String getStopLossYield() {
        return stopLossYield;
    }

    public String getMinStopLossYield() {
        return minStopLossYield;
    }

    public String getMaxStopLossYield() {
        return maxStopLossYield;
    }
}
