package com.talrevel.stock.data.entity;

/**
 * One day of a fund's history: net value and change, or for money funds the profit per 10,000
 * units (wanfen) and the seven-day annualised yield (qiri).
 */
public class FundHistoryValueData {
    private String date;
    private String netValue;
    private String upDown;
    private String wanfen;
    private String qiri;

    public String getDate() {
        return date;
    }

    public String getNetValue() {
        return netValue;
    }

    public String getUpDown() {
        return upDown;
    }

    public String getWanfen() {
        return wanfen;
    }

    public String getQiri() {
        return qiri;
    }
}
