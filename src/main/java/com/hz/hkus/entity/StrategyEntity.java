/*
 * Holds one strategy for a multi-type list: its id, name, type, market, rate texts, trend bounds,
 * subscription value and three lists of stats rows, stock rows and trend points. Two layout
 * values, parentPosition and isTopPadding, sit beside the data and have chaining setters.
 * getItemType always returns 7, so every strategy uses one view type, while each of its
 * StrategyStock rows can be 5 or 6.
 */
package com.hz.hkus.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class StrategyEntity implements MultiItemEntity {

    public static final int ITEM_TYPE = 7;

    private String dayReturnRate;
    /**
     * An int that reads 0 until set; nothing limits it to any set of values.
     */
    private int isSubscribed;
    private String market;
    private String maxReturnRate;
    private String memo;
    private String strategyId;
    private String strategyName;
    private String strategyType;
    /**
     * Rates and trend bounds are strings stored as given; nothing here parses them or checks
     * trendFrom against trendTo.
     */
    private String totalReturnRate;
    private String totalUpDownRate;
    private String trendFrom;
    private String trendTo;
    private String winRate;

    /**
     * Reads 0 until setSourceType runs; it has a plain void setter, unlike the chaining setters of
     * the layout fields.
     */
    private int sourceType;

    /**
     * statsList and stockList share the StrategyStock type, so a row made with setFooter(true)
     * reports view type 6 in either list; both stay null until set.
     */
    private List<StrategyStock> statsList;
    private List<StrategyStock> stockList;
    /**
     * Stays null until setTrendList runs; getTrendList returns the same list object.
     */
    private List<StrategyTrendEntity> trendList;

    /**
     * Defaults to 0, so an unset value looks the same as a set 0.
     */
    private int parentPosition;//父index
    private boolean isTopPadding = false;//首item是否显示top padding

    private String warnText;

    /**
     * Returns this so calls chain, for example new
     * StrategyEntity().setParentPosition(2).setIsTopPadding(true); the setter name keeps the Is
     * prefix while the getter is isTopPadding.
     */
    public StrategyEntity setIsTopPadding(boolean isTopPadding) {
        this.isTopPadding = isTopPadding;
        return this;
    }

    public boolean isTopPadding() {
        return isTopPadding;
    }

    public StrategyEntity setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
        return this;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setDayReturnRate(String dayReturnRate) {
        this.dayReturnRate = dayReturnRate;
    }

    public void setIsSubscribed(int isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setMaxReturnRate(String maxReturnRate) {
        this.maxReturnRate = maxReturnRate;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public void setStrategyType(String strategyType) {
        this.strategyType = strategyType;
    }

    public void setTotalReturnRate(String totalReturnRate) {
        this.totalReturnRate = totalReturnRate;
    }

    public void setTotalUpDownRate(String totalUpDownRate) {
        this.totalUpDownRate = totalUpDownRate;
    }

    public void setTrendFrom(String trendFrom) {
        this.trendFrom = trendFrom;
    }

    public void setTrendTo(String trendTo) {
        this.trendTo = trendTo;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    public void setStatsList(List<StrategyStock> statsList) {
        this.statsList = statsList;
    }

    public void setStockList(List<StrategyStock> stockList) {
        this.stockList = stockList;
    }

    public void setTrendList(List<StrategyTrendEntity> trendList) {
        this.trendList = trendList;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getDayReturnRate() {
        return dayReturnRate;
    }

    public int getIsSubscribed() {
        return isSubscribed;
    }

    public String getMarket() {
        return market;
    }

    public String getMaxReturnRate() {
        return maxReturnRate;
    }

    public String getMemo() {
        return memo;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public String getStrategyType() {
        return strategyType;
    }

    public String getTotalReturnRate() {
        return totalReturnRate;
    }

    public String getTotalUpDownRate() {
        return totalUpDownRate;
    }

    public String getTrendFrom() {
        return trendFrom;
    }

    public String getTrendTo() {
        return trendTo;
    }

    public String getWinRate() {
        return winRate;
    }

    public List<StrategyStock> getStatsList() {
        return statsList;
    }

    public List<StrategyStock> getStockList() {
        return stockList;
    }

    public List<StrategyTrendEntity> getTrendList() {
        return trendList;
    }

    public String getWarnText() {
        return warnText;
    }

    public void setWarnText(String warnText) {
        this.warnText = warnText;
    }

    /**
     * Ignores all fields and returns ITEM_TYPE, 7.
     */
    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }

}
