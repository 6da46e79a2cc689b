/*
 * Data holder for one stock's prediction summary: three int flags, the up and down rates as
 * strings, and the quote date as a string, all unparsed.
 */
package com.hz.hkus.entity;

/**
 * The up/down prediction of a stock by its users.
 */
public class StockUserPredictEntity {
    /**
     * isShow and hasPredict are ints rather than booleans, so test them against explicit values;
     * both default to 0 when not set.
     */
    private int isShow;
    private int hasPredict;
    private int predictDirection;
    /**
     * Display strings; parse them before comparing upRate with downRate.
     */
    private String upRate;
    private String downRate;
    private String hqDate;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getHasPredict() {
        return hasPredict;
    }

    public void setHasPredict(int hasPredict) {
        this.hasPredict = hasPredict;
    }

    public int getPredictDirection() {
        return predictDirection;
    }

    public void setPredictDirection(int predictDirection) {
        this.predictDirection = predictDirection;
    }

    public String getUpRate() {
        return upRate;
    }

    public void setUpRate(String upRate) {
        this.upRate = upRate;
    }

    public String getDownRate() {
        return downRate;
    }

    public void setDownRate(String downRate) {
        this.downRate = downRate;
    }

    public String getHqDate() {
        return hqDate;
    }

    public void setHqDate(String hqDate) {
        this.hqDate = hqDate;
    }
}
