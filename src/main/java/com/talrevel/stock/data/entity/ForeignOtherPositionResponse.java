/*
 * Holds another user's foreign simulated account as a single mutable bean. It has the same yield,
 * risk, rating and share fields as ForeignDataAnalysisResponse, plus logDay and three lists.
 * Current holdings and cleared stocks both use ForeignCompoundData, while trade records use
 * ForeignTradeRecord. Every field has a plain getter and setter with no logic, and lists are
 * stored and returned by reference, not copied.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * Another user's foreign (HK/US) simulated account: yields, risk figures, holdings and records.
 */
public class ForeignOtherPositionResponse {
    /**
     * Yield and risk figures are display strings, passed through unchanged, so callers must parse
     * them before any arithmetic.
     */
    private String totalYield;
    private String yesterdayYield;
    private String monthAvgYield;
    private String monthAvgDeal;
    private String avgHoldDay;
    private String maxLoss;
    /**
     * winRatio and totalRatio are strings as well; no ratio is computed here from the lists below.
     */
    private String winRatio;
    private String totalRatio;
    /**
     * The only numeric field. If it is never set it reads 0.0, which is the same as a rating of
     * zero.
     */
    private float floatRatingStar;
    private String rankRatio;
    /**
     * logDay is a string held beside the other figures and is not derived from any record list.
     */
    private String logDay;
    /**
     * The three share strings are independent; nothing checks that the title, content and url are
     * all set.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    /**
     * Asset ratio slices for a chart, each a type name with its ratio text.
     */
    private List<ForeignChartData> assetsRatios;
    /**
     * stockListItem holds the current holdings and clearStockList the cleared ones. Both use
     * ForeignCompoundData, so an element's type alone does not show which list it came from.
     */
    private List<ForeignCompoundData> stockListItem;
    private List<ForeignCompoundData> clearStockList;
    /**
     * warehouseItem holds ForeignTradeRecord entries, the same element type that
     * ForeignAdjustPositionResponse carries in its data list.
     */
    private List<ForeignTradeRecord> warehouseItem;

    public String getTotalYield() {
        return totalYield;
    }

    public void setTotalYield(String totalYield) {
        this.totalYield = totalYield;
    }

    public String getYesterdayYield() {
        return yesterdayYield;
    }

    public void setYesterdayYield(String yesterdayYield) {
        this.yesterdayYield = yesterdayYield;
    }

    public String getMonthAvgYield() {
        return monthAvgYield;
    }

    public void setMonthAvgYield(String monthAvgYield) {
        this.monthAvgYield = monthAvgYield;
    }

    public String getMonthAvgDeal() {
        return monthAvgDeal;
    }

    public void setMonthAvgDeal(String monthAvgDeal) {
        this.monthAvgDeal = monthAvgDeal;
    }

    public String getAvgHoldDay() {
        return avgHoldDay;
    }

    public void setAvgHoldDay(String avgHoldDay) {
        this.avgHoldDay = avgHoldDay;
    }

    public String getMaxLoss() {
        return maxLoss;
    }

    public void setMaxLoss(String maxLoss) {
        this.maxLoss = maxLoss;
    }

    public String getWinRatio() {
        return winRatio;
    }

    public void setWinRatio(String winRatio) {
        this.winRatio = winRatio;
    }

    public String getTotalRatio() {
        return totalRatio;
    }

    public void setTotalRatio(String totalRatio) {
        this.totalRatio = totalRatio;
    }

    public float getFloatRatingStar() {
        return floatRatingStar;
    }

    public void setFloatRatingStar(float floatRatingStar) {
        this.floatRatingStar = floatRatingStar;
    }

    public String getRankRatio() {
        return rankRatio;
    }

    public void setRankRatio(String rankRatio) {
        this.rankRatio = rankRatio;
    }

    public String getLogDay() {
        return logDay;
    }

    public void setLogDay(String logDay) {
        this.logDay = logDay;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<ForeignChartData> getAssetsRatios() {
        return assetsRatios;
    }

    public void setAssetsRatios(List<ForeignChartData> assetsRatios) {
        this.assetsRatios = assetsRatios;
    }

    public List<ForeignCompoundData> getStockListItem() {
        return stockListItem;
    }

    public void setStockListItem(List<ForeignCompoundData> stockListItem) {
        // Stores the caller's list itself, so later changes to that list show through
        // getStockListItem.
        this.stockListItem = stockListItem;
    }

    public List<ForeignCompoundData> getClearStockList() {
        return clearStockList;
    }

    public void setClearStockList(List<ForeignCompoundData> clearStockList) {
        this.clearStockList = clearStockList;
    }

    public List<ForeignTradeRecord> getWarehouseItem() {
        return warehouseItem;
    }

    public void setWarehouseItem(List<ForeignTradeRecord> warehouseItem) {
        // Same by-reference rule as the other list setters; passing null leaves getWarehouseItem
        // returning null.
        this.warehouseItem = warehouseItem;
    }
}
