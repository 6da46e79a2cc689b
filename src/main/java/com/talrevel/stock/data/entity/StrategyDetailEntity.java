/*
 * Carries the detail of one strategy as read from JSON, with most figures such as profit, position
 * ratio and trade counts kept as unparsed strings. The nested DataEntity list of daily assets
 * doubles as chart input through the DataPoint interface. Each point's day string becomes the x
 * value and its yield text is parsed into the y value.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import chart.DataPoint;

/**
 * Gson accepts either "name" or "strategyname" for name, and either "totalprofit" or "yield" for
 * totalprofit. When a payload carries both keys of a pair, the one read last wins.
 */
public class StrategyDetailEntity {

    /**
     * Starts false and is not tied to any other field; isSelected and setSelected are the only
     * accessors that read and write it.
     */
    private boolean isSelected = false;
    /**
     * 策略id
     */
    private String id;
    /**
     * 样本名称
     */
    @SerializedName(value = "name", alternate = "strategyname")
    private String name;
    //持仓天数
    private String positiondays;
    //总收益率
    @SerializedName(value = "totalprofit", alternate = "yield")
    private String totalprofit;
    //持股数量
    private String holdsharecount;
    //平均每月交易次数
    private String trantimesbymonth;
    //投资品种
    private String strategystyle;
    //策略标签
    private String strategytag;
    //用户Logo
    private String userlogo;
    //用户昵称
    private String usernickname;
    //仓位
    private String positionratio;
    // 是否已关注
    private boolean issubscribe;
    //描述
    private String slogan;
    //每日资产（日期，收益）
    private List<DataEntity> dayassets;
    //用户ID
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean isIssubscribe() {
        return issubscribe;
    }

    public void setIssubscribe(boolean issubscribe) {
        this.issubscribe = issubscribe;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPositiondays() {
        return positiondays;
    }

    public void setPositiondays(String positiondays) {
        this.positiondays = positiondays;
    }

    public String getTotalprofit() {
        return totalprofit;
    }

    public void setTotalprofit(String totalprofit) {
        this.totalprofit = totalprofit;
    }

    public String getHoldsharecount() {
        return holdsharecount;
    }

    public void setHoldsharecount(String holdsharecount) {
        this.holdsharecount = holdsharecount;
    }

    public String getTrantimesbymonth() {
        return trantimesbymonth;
    }

    public void setTrantimesbymonth(String trantimesbymonth) {
        this.trantimesbymonth = trantimesbymonth;
    }

    public String getStrategystyle() {
        return strategystyle;
    }

    public void setStrategystyle(String strategystyle) {
        this.strategystyle = strategystyle;
    }

    public String getStrategytag() {
        return strategytag;
    }

    public void setStrategytag(String strategytag) {
        this.strategytag = strategytag;
    }

    public String getUserlogo() {
        return userlogo;
    }

    public void setUserlogo(String userlogo) {
        this.userlogo = userlogo;
    }

    public String getUsernickname() {
        return usernickname;
    }

    public void setUsernickname(String usernickname) {
        this.usernickname = usernickname;
    }

    public String getPositionratio() {
        return positionratio;
    }

    public void setPositionratio(String positionratio) {
        this.positionratio = positionratio;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself rather than a copy, so it is null when the payload had no
     * dayassets, and changes made through it affect this entity.
     */
    public List<DataEntity> getDayassets() {
        return dayassets;
    }

    public void setDayassets(List<DataEntity> dayassets) {
        this.dayassets = dayassets;
    }

    /**
     * One day of asset history; logDay and yield are stored as given and are only interpreted when
     * the chart asks for a point.
     */
    public static class DataEntity implements DataPoint {

        private String logDay;
        private String yield;

        public String getLogDay() {
            return logDay;
        }

        public void setLogDay(String logDay) {
            this.logDay = logDay;
        }

        public String getYield() {
            return yield;
        }

        public void setYield(String yield) {
            this.yield = yield;
        }

        /**
         * The day string goes to the chart as is, with no parsing or ordering check.
         */
        @Override
        public String xValue() {
            return logDay;
        }

        /**
         * Parses yield on each call, so "1.5" gives 1.5f; a null yield throws NullPointerException
         * and non-numeric text throws NumberFormatException.
         */
        @Override
        public float yValue() {
            return Float.parseFloat(yield);
        }

        /**
         * Always 0 for these points; no field feeds it.
         */
        public int flagValue() {
            return 0;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
