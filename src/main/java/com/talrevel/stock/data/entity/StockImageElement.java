/*
 * Holds one chart point behind the IElementData interface: every getter returns its stored field
 * unchanged, with no computation, scaling or validation. Callers fill it through the setters or,
 * for the public fields, by direct assignment; both routes write the same field. The time label is
 * written through setTimes but read through getTimestamp.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 描述：分时图的element
 */
public class StockImageElement implements IElementData {

    /**
     * The string fields start as "" so their getters return non-null text until a setter passes
     * null; bonusInfo, multivavalue and multivashowvalue have no initializer and start null.
     */
    private String times = "";
    /**
     * The long values start at 0, so 0 cannot be told apart from a value never set; getters return
     * them exactly as stored, in whatever unit the setter used.
     */
    private long high;
    private long low;
    private long average;
    private long open;
    private long close;
    private long preClose;
    private long turnover;
    private long vol;
    private long totalVol;
    private long totalTurnover;
    private long totalClose;
    /**
     * Three independent rate strings; nothing here derives one from another or from the long
     * values.
     */
    private String upDownRate = "";
    private String upDownRate1 = "";
    private String upDownRate2 = "";
    /**
     * These public fields can be assigned directly, bypassing the setters; since the setters add
     * no checks, both ways leave the same state.
     */
    public int klinecolor;
    public int shippingspace;
    public String bonusInfo;
    /**
     * Kept by reference: setMultivavalue stores the caller's list and getMultivavalue returns that
     * same list, so later changes on either side are seen by both.
     */
    public List<Integer> multivavalue;
    public String multivashowvalue;
    // 均价显示字符串
    public String averageStr = "";
    public String openStr = "";
    // 成交量信号数据类型
    public String signType = "";
    // 成交量颜色判断标志
    public String dkColor="1";

    @Override
    public long getAverage() {
        return average;
    }

    @Override
    public String getAverageStr(){return averageStr;}
    @Override
    public String getBonusInfo() {
        return this.bonusInfo;
    }

    @Override
    public long getClose() {
        return close;
    }

    @Override
    public String getDkColor(){return dkColor;}

    @Override
    public long getHigh() {
        return high;
    }

    @Override
    public int getKlinecolor() {
        return klinecolor;
    }

    @Override
    public long getLow() {
        return low;
    }

    @Override
    public String getMultivashowvalue() {
        return multivashowvalue;
    }

    @Override
    public List<Integer> getMultivavalue() {
        return multivavalue;
    }

    @Override
    public long getOpen() {
        return open;
    }

    @Override
    public String getOpenStr(){return openStr;}


    @Override
    public long getPreClose() {
        return preClose;
    }

    @Override
    public int getShippingspace() {
        return shippingspace;
    }
    @Override
    public String getSignType(){return signType;}
    /**
     * Returns whatever setTimes stored, "" if it was never called; there is no setTimestamp.
     */
    @Override
    public String getTimestamp() {
        return times;
    }

    /**
     * The three totals are stored on their own and are never summed from vol, turnover or close
     * here.
     */
    public long getTotalClose() {
        return totalClose;
    }

    public long getTotalTurnover() {
        return totalTurnover;
    }

    public long getTotalVol() {
        return totalVol;
    }

    @Override
    public long getTurnover() {
        return turnover;
    }

    @Override
    public String getUpDownRate() {
        return upDownRate;
    }

    @Override
    public String getUpDownRate1() {
        return upDownRate1;
    }

    @Override
    public String getUpDownRate2() {
        return upDownRate2;
    }

    @Override
    public long getVol() {
        return vol;
    }

    public void setAverage(long average) {
        this.average = average;
    }

    public void setAverageStr(String str){this.averageStr = str;}

    public void setBonusInfo(String bonusInfo) {
        this.bonusInfo = bonusInfo;
    }

    public void setClose(long close) {
        this.close = close;
    }
    /**
     * Accepts any string, including null, replacing the "1" default.
     */
    public void setDkColor(String color){this.dkColor = color;}
    public void setHigh(long high) {
        this.high = high;
    }

    public void setKlinecolor(int klinecolor) {
        this.klinecolor = klinecolor;
    }

    public void setLow(long low) {
        this.low = low;
    }

    public void setMultivashowvalue(String multivashowvalue) {
        this.multivashowvalue = multivashowvalue;
    }

    public void setMultivavalue(List<Integer> multivavalue) {
        this.multivavalue = multivavalue;
    }

    public void setOpen(long open) {
        this.open = open;
    }

    public void setOpenStr(String openStr){this.openStr = openStr;}

    public void setPreClose(long preClose) {
        this.preClose = preClose;
    }

    public void setShippingspace(int shippingspace) {
        this.shippingspace = shippingspace;
    }
    public void setSignType(String signType){this.signType = signType;}
    /**
     * The only writer of times, which is read back through getTimestamp.
     */
    public void setTimes(String times) {
        this.times = times;
    }

    public void setTotalClose(long totalClose) {
        this.totalClose = totalClose;
    }

    public void setTotalTurnover(long totalTurnover) {
        this.totalTurnover = totalTurnover;
    }

    public void setTotalVol(long totalVol) {
        this.totalVol = totalVol;
    }

    public void setTurnover(long turnover) {
        this.turnover = turnover;
    }

    public void setUpDownRate(String upDownRate) {
        this.upDownRate = upDownRate;
    }

    public void setUpDownRate1(String upDownRate1) {
        this.upDownRate1 = upDownRate1;
    }

    public void setUpDownRate2(String upDownRate2) {
        this.upDownRate2 = upDownRate2;
    }

    public void setVol(long vol) {
        this.vol = vol;
    }

}
