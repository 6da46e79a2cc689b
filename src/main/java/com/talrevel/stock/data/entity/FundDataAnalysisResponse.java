/*
 * Holds the figures of a portfolio analysis page: equity, last assets, yesterday's gains, total
 * and three-month yield, and rank ratio, then a share title, content and link and a list of
 * asset-ratio slices. Every field has a plain getter and setter. The figures are Strings, so they
 * are displayed as given and must be parsed before any arithmetic.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The data analysis of a fund portfolio account.
 */
public class FundDataAnalysisResponse {
    private String equity;
    private String lastAssets;
    private String yesterdayGains;
    private String totalYield;
    private String monthThreeYield;
    private String rankRatio;
    /**
     * The three share fields travel together; FundAccountResponse and FundOtherPositionResponse
     * carry the same trio.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    /**
     * Each entry is a FundChartData slice, the kind whose ratio, typeName and colorValue its
     * three-argument constructor fills. The setter keeps the caller's list itself, not a copy.
     */
    private List<FundChartData> assetsRatios;

    public String getEquity() {
        return equity;
    }

    public void setEquity(String equity) {
        this.equity = equity;
    }

    public String getLastAssets() {
        return lastAssets;
    }

    public void setLastAssets(String lastAssets) {
        this.lastAssets = lastAssets;
    }

    public String getYesterdayGains() {
        return yesterdayGains;
    }

    public void setYesterdayGains(String yesterdayGains) {
        this.yesterdayGains = yesterdayGains;
    }

    public String getTotalYield() {
        return totalYield;
    }

    public void setTotalYield(String totalYield) {
        this.totalYield = totalYield;
    }

    public String getMonthThreeYield() {
        return monthThreeYield;
    }

    public void setMonthThreeYield(String monthThreeYield) {
        this.monthThreeYield = monthThreeYield;
    }

    public String getRankRatio() {
        return rankRatio;
    }

    public void setRankRatio(String rankRatio) {
        this.rankRatio = rankRatio;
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

    public List<FundChartData> getAssetsRatios() {
        return assetsRatios;
    }

    public void setAssetsRatios(List<FundChartData> assetsRatios) {
        this.assetsRatios = assetsRatios;
    }
}
