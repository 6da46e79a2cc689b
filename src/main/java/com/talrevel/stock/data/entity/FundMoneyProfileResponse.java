/*
 * Holds a money fund profile as a mutable object: an int code with a message, a time, last assets,
 * total and yesterday's profit, and timeData as FundChartData points.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The money fund profile: profits, assets and the income chart.
 */
public class FundMoneyProfileResponse {
    /**
     * code is an int, so it reads 0 until assigned. The profit and asset figures are Strings and
     * need parsing before arithmetic.
     */
    private int code;
    private String message;
    private String time;
    private String lastAssets;
    private String totalProfit;
    private String yesterdayProfit;
    /**
     * The setter keeps the caller's list itself, so later changes to that list show through here.
     */
    private List<FundChartData> timeData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLastAssets() {
        return lastAssets;
    }

    public void setLastAssets(String lastAssets) {
        this.lastAssets = lastAssets;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getYesterdayProfit() {
        return yesterdayProfit;
    }

    public void setYesterdayProfit(String yesterdayProfit) {
        this.yesterdayProfit = yesterdayProfit;
    }

    public List<FundChartData> getTimeData() {
        return timeData;
    }

    public void setTimeData(List<FundChartData> timeData) {
        this.timeData = timeData;
    }
}
