/*
 * Holds one bar of K-line data together with marks kept beside it: the bar's values as Strings,
 * plus index, signFlag, resistance, type and areaType. It has no logic; every getter returns the
 * stored value and every setter overwrites it, so the meaning of each mark and any consistency
 * between fields are up to the code that sets them.
 */
package com.talrevel.stock.data.entity;

/**
 * One K-line bar with the chart's computed marks.
 */
public class KLItemData {
    /**
     * All values from times to channelPointP are Strings; convert them before any arithmetic, and
     * expect null for any value never set.
     */
    private String times;
    private String date;
    private String openp;
    private String highp;
    private String lowp;
    private String nowv;
    private String preclose;
    private String price;
    private String reversep;
    /**
     * reversep, breakp and channelPointP are independent fields; nothing here requires any of
     * them, so a bar can carry any mix of them or none.
     */
    private String breakp;
    private String channelPointP;
    /**
     * index is an int, so an unset bar reads 0, which cannot be told apart from a real position 0.
     */
    private int index;
    /**
     * signFlag likewise reads 0 when never set, and resistance reads false, so a default bar looks
     * like one with a zero flag and no resistance.
     */
    private int signFlag;
    private boolean resistance;

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOpenp() {
        return openp;
    }

    public void setOpenp(String openp) {
        this.openp = openp;
    }

    public String getHighp() {
        return highp;
    }

    public void setHighp(String highp) {
        this.highp = highp;
    }

    public String getLowp() {
        return lowp;
    }

    public void setLowp(String lowp) {
        this.lowp = lowp;
    }

    public String getNowv() {
        return nowv;
    }

    public void setNowv(String nowv) {
        this.nowv = nowv;
    }

    public String getPreclose() {
        return preclose;
    }

    public void setPreclose(String preclose) {
        this.preclose = preclose;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReversep() {
        return reversep;
    }

    public void setReversep(String reversep) {
        this.reversep = reversep;
    }

    public String getBreakp() {
        return breakp;
    }

    public void setBreakp(String breakp) {
        this.breakp = breakp;
    }

    public String getChannelPointP() {
        return channelPointP;
    }

    public void setChannelPointP(String channelPointP) {
        this.channelPointP = channelPointP;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(int signFlag) {
        this.signFlag = signFlag;
    }

    public boolean isResistance() {
        return resistance;
    }

    public void setResistance(boolean resistance) {
        this.resistance = resistance;
    }

    /** Sign type of the bar ("D" support, "K", "+"), from the DK sign list. */
    private String type;
    /** Name of the DK area the bar falls in. */
    private String areaType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }
}
