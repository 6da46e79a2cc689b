/*
 * Holds another user's fund portfolio page as one mutable object with a plain getter and setter
 * per field. Scalar fields cover the portfolio's identity, descriptive texts, links, owner, and
 * yield and asset figures, all as Strings. The rest are a single FundTableData bottom block and
 * five lists: key-value info rows, FundChartData asset slices, FundRealCompoundData holdings and
 * two FundCompoundData lists. Setters store the references they are given, so later changes to a
 * passed list show through.
 */
package com.talrevel.stock.data.entity;

import com.talrevel.stock.FundCompoundData;
import java.util.List;

/**
 * Another user's fund portfolio: summary, yields, assets, holdings and trade records.
 */
public class FundOtherPositionResponse {
    /**
     * title, fundCode and innerCode identify the portfolio. fundCode and innerCode are separate
     * codes, and nothing here ties one to the other.
     */
    private String title;
    private String fundCode;
    private String innerCode;
    private String imgUrl;
    /**
     * introduction, advice, goodness and riskTips are free texts shown as given; any of them is
     * null if not assigned.
     */
    private String introduction;
    private String advice;
    private String goodness;
    private String riskTips;
    /**
     * isBuy is a String rather than a boolean, so callers must compare its text, and a null value
     * matches no code.
     */
    private String isBuy;
    /**
     * The three link fields are plain Strings with no URL form checked here, so whatever opens
     * them must handle an empty or malformed value.
     */
    private String tabWebUrl;
    private String feeUrl;
    private String teamUrl;
    /**
     * The share title, content and link form the same trio as in FundAccountResponse and
     * FundDataAnalysisResponse.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String userName;
    private String logoPhotoUrl;
    /**
     * The yield, drawdown, market-beat, rank and asset figures are display Strings. Turning them
     * into numbers needs parsing, which fails on null or on text such as a trailing percent sign.
     */
    private String annualYield;
    private String maxDrawdown;
    private String beatMarket;
    private String rankRatio;
    private String monthAvgYield;
    private String monthThreeYield;
    private String lastAssets;
    /**
     * bottomData is one FundTableData object, not a list, unlike the other composite fields.
     */
    private FundTableData bottomData;
    /**
     * dicInfo holds KeyValueData rows in list order.
     */
    private List<KeyValueData> dicInfo;
    /**
     * Each slice is a FundChartData whose ratio, typeName and colorValue match the three-argument
     * constructor of that class.
     */
    private List<FundChartData> assetsRatios;
    /**
     * stockData uses FundRealCompoundData, while stockListItem and warehouseItem use
     * FundCompoundData, so code moving rows between these lists must convert between the two
     * types.
     */
    private List<FundRealCompoundData> stockData;
    private List<FundCompoundData> stockListItem;
    private List<FundCompoundData> warehouseItem;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getGoodness() {
        return goodness;
    }

    public void setGoodness(String goodness) {
        this.goodness = goodness;
    }

    public String getRiskTips() {
        return riskTips;
    }

    public void setRiskTips(String riskTips) {
        this.riskTips = riskTips;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getTabWebUrl() {
        return tabWebUrl;
    }

    public void setTabWebUrl(String tabWebUrl) {
        this.tabWebUrl = tabWebUrl;
    }

    public String getFeeUrl() {
        return feeUrl;
    }

    public void setFeeUrl(String feeUrl) {
        this.feeUrl = feeUrl;
    }

    public String getTeamUrl() {
        return teamUrl;
    }

    public void setTeamUrl(String teamUrl) {
        this.teamUrl = teamUrl;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLogoPhotoUrl() {
        return logoPhotoUrl;
    }

    public void setLogoPhotoUrl(String logoPhotoUrl) {
        this.logoPhotoUrl = logoPhotoUrl;
    }

    public String getAnnualYield() {
        return annualYield;
    }

    public void setAnnualYield(String annualYield) {
        this.annualYield = annualYield;
    }

    public String getMaxDrawdown() {
        return maxDrawdown;
    }

    public void setMaxDrawdown(String maxDrawdown) {
        this.maxDrawdown = maxDrawdown;
    }

    public String getBeatMarket() {
        return beatMarket;
    }

    public void setBeatMarket(String beatMarket) {
        this.beatMarket = beatMarket;
    }

    public String getRankRatio() {
        return rankRatio;
    }

    public void setRankRatio(String rankRatio) {
        this.rankRatio = rankRatio;
    }

    public String getMonthAvgYield() {
        return monthAvgYield;
    }

    public void setMonthAvgYield(String monthAvgYield) {
        this.monthAvgYield = monthAvgYield;
    }

    public String getMonthThreeYield() {
        return monthThreeYield;
    }

    public void setMonthThreeYield(String monthThreeYield) {
        this.monthThreeYield = monthThreeYield;
    }

    public String getLastAssets() {
        return lastAssets;
    }

    public void setLastAssets(String lastAssets) {
        this.lastAssets = lastAssets;
    }

    public FundTableData getBottomData() {
        return bottomData;
    }

    public void setBottomData(FundTableData bottomData) {
        this.bottomData = bottomData;
    }

    public List<KeyValueData> getDicInfo() {
        return dicInfo;
    }

    public void setDicInfo(List<KeyValueData> dicInfo) {
        this.dicInfo = dicInfo;
    }

    public List<FundChartData> getAssetsRatios() {
        return assetsRatios;
    }

    public void setAssetsRatios(List<FundChartData> assetsRatios) {
        this.assetsRatios = assetsRatios;
    }

    public List<FundRealCompoundData> getStockData() {
        return stockData;
    }

    public void setStockData(List<FundRealCompoundData> stockData) {
        this.stockData = stockData;
    }

    public List<FundCompoundData> getStockListItem() {
        return stockListItem;
    }

    public void setStockListItem(List<FundCompoundData> stockListItem) {
        this.stockListItem = stockListItem;
    }

    public List<FundCompoundData> getWarehouseItem() {
        return warehouseItem;
    }

    public void setWarehouseItem(List<FundCompoundData> warehouseItem) {
        this.warehouseItem = warehouseItem;
    }
}
