/*
 * One point of a strategy-versus-index return chart, with the date and both returns kept as
 * strings.
 */
package com.hz.hkus.entity;

/**
 * 策略收益走势的一点
 */
public class StrategyTrendEntity {
    private String time; // 日期
    private String value; // 策略收益
    /**
     * Paired with value at the same time point; parse both before plotting or subtracting.
     */
    private String idxValue; // 同期指数收益

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIdxValue() {
        return idxValue;
    }

    public void setIdxValue(String idxValue) {
        this.idxValue = idxValue;
    }
}
