/*
 * Holds the detail reply for one held fund: identity, status, net value and growth, held and
 * available shares, cost, market value, floating profit, money-fund yields, holding period and a
 * history list. Gson maps several lowercase server keys onto camel-case fields through
 * @SerializedName, for example firstsubdate to firstTradeTime; unannotated fields use their own
 * names. Most values stay as text. The exceptions are status, an int, and enableShares, a double,
 * so those two default to 0 when their key is missing.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FundItemDetailResponse extends FundBaseResponse {

    /**
     * 基金名称
     */
    private String fundname;

    /**
     * 基金代码
     */
    private String fundcode;

    /**
     * 基金的状态
     */
    private int status;

    /**
     * 是否定投
     */
    @SerializedName("isinvestment")
    private String scheduleStatus;

    /**
     * 可用份额
     */
    private double enableShares;

    /**
     * 最新净值
     */
    private String nav;

    /**
     * 涨跌幅
     */
    private String growthrate;

    /**
     * 第一笔交易时间
     */
    @SerializedName("firstsubdate")
    private String firstTradeTime;
    /**
     * 持仓份额
     */
    @SerializedName("fundvol")
    private String stockNum;

    /**
     * 最新市值
     */
    @SerializedName("totalfundmarketvalue_mode1")
    private String newValue;

    /**
     * 现价
     */
    private String floats;

    /**
     * 成本价
     */
    @SerializedName("costprice")
    private String perStockCost;

    /**
     * 浮动盈亏
     */
    @SerializedName("floatprofit")
    private String profit;

    /**
     * 七日年化
     */
    private String sevenDayRate;
    /**
     * 七日年化日期
     */
    private String sevenDayDate;


    /**
     * 万份收益
     */
    @SerializedName("profitperwan")
    private String profitPerWan;

    /**
     * 涨跌幅
     */
    @SerializedName("addincomerate")
    private String profitRatio;

    /**
     * 上一笔持仓份额
     */
    @SerializedName("last_fundvol")
    private String positionNum;

    /**
     * 持有天数
     */
    @SerializedName("holdingperiod")
    private String holdingperiod;

    /**
     * 仓位
     */
    private String positions;

    /**
     * 历史收益表现
     */
    private List<FundRealCompoundData> historyfund;

    /**
     * Numeric, unlike the text enableShares in FundBankInfoResponse. A missing key leaves 0.0,
     * which reads the same as having no available shares.
     */
    public double getEnableShares() {
        return enableShares;
    }

    /**
     * Read from the key firstsubdate.
     */
    public String getFirstTradeTime() {
        return firstTradeTime;
    }

    public String getFloats() {
        return floats;
    }

    public String getFundcode() {
        return fundcode;
    }

    public String getFundname() {
        return fundname;
    }

    public String getGrowthrate() {
        return growthrate;
    }

    /**
     * Null rather than empty when historyfund is missing from the reply.
     */
    public List<FundRealCompoundData> getHistoryfund() {
        return historyfund;
    }

    /**
     * Text read as sent from holdingperiod, not a parsed day count.
     */
    public String getHoldingperiod() {
        return holdingperiod;
    }

    public String getNav() {
        return nav;
    }

    /**
     * Read from the key totalfundmarketvalue_mode1.
     */
    public String getNewValue() {
        return newValue;
    }

    /**
     * Read from the key costprice.
     */
    public String getPerStockCost() {
        return perStockCost;
    }

    /**
     * Read from last_fundvol, whereas getStockNum reads fundvol; the two are separate values.
     */
    public String getPositionNum() {
        return positionNum;
    }

    public String getPositions() {
        return positions;
    }

    /**
     * Read from the key floatprofit.
     */
    public String getProfit() {
        return profit;
    }

    /**
     * Read from the key profitperwan.
     */
    public String getProfitPerWan() {
        return profitPerWan;
    }

    /**
     * Read from addincomerate; getGrowthrate returns the separate growthrate value.
     */
    public String getProfitRatio() {
        return profitRatio;
    }

    /**
     * Text read from isinvestment, not a boolean.
     */
    public String getScheduleStatus() {
        return scheduleStatus;
    }

    public String getSevenDayDate() {
        return sevenDayDate;
    }

    public String getSevenDayRate() {
        return sevenDayRate;
    }

    /**
     * Defaults to 0 when the key is missing from the reply.
     */
    public int getStatus() {
        return status;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setEnableShares(double enableShares) {
        this.enableShares = enableShares;
    }

    public void setFirstTradeTime(String firstTradeTime) {
        this.firstTradeTime = firstTradeTime;
    }

    public void setFloats(String floats) {
        this.floats = floats;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public void setGrowthrate(String growthrate) {
        this.growthrate = growthrate;
    }

    public void setHistoryfund(List<FundRealCompoundData> historyfund) {
        this.historyfund = historyfund;
    }

    public void setHoldingperiod(String holdingperiod) {
        this.holdingperiod = holdingperiod;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    public void setPerStockCost(String perStockCost) {
        this.perStockCost = perStockCost;
    }

    public void setPositionNum(String positionNum) {
        this.positionNum = positionNum;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setProfitPerWan(String profitPerWan) {
        this.profitPerWan = profitPerWan;
    }

    public void setProfitRatio(String profitRatio) {
        this.profitRatio = profitRatio;
    }

    public void setScheduleStatus(String scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    public void setSevenDayDate(String sevenDayDate) {
        this.sevenDayDate = sevenDayDate;
    }

    public void setSevenDayRate(String sevenDayRate) {
        this.sevenDayRate = sevenDayRate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }
}
