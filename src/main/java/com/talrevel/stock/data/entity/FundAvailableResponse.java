/*
 * Maps a fund trading-availability response through Gson, renaming several JSON keys: fee and
 * oldFee become feeFavor and feeMarket, the three status keys become isPurchase, isRedemption and
 * isSubscribe, shenGouMinMoney becomes leastMoney, and hint becomes tradeTips. All values stay
 * strings as received, and feeList is the only list. Only getFundCode does more than return its
 * field, choosing between the two code fields.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import util3.StringUtils2;

import java.util.List;

public class FundAvailableResponse extends FundBaseResponse {
    /**
     * Keys that match the field name are still annotated, which pins them: renaming the field
     * keeps the JSON key unchanged.
     */
    @SerializedName("amount")
    private String amount;          //         持股份额
    @SerializedName("available")
    private String available;       //         持股数量
    @SerializedName("equity")
    private String equity;          //         流通份额
    @SerializedName("fee")
    private String feeFavor;        //         优惠费率
    @SerializedName("oldFee")
    private String feeMarket;       //         市场费率
    @SerializedName("fundCode")
    private String fundCode;        //         查询标的代码
    @SerializedName("fundName")
    private String fundName;        //         标的名称
    @SerializedName("innerCode")
    private String innerCode;
    /**
     * Status flags are text, not booleans; callers compare the raw value, and a missing key leaves
     * null.
     */
    @SerializedName("shenGouStatus" )
    private String isPurchase;      //         是否允许申购
    @SerializedName("shuHuiStatus")
    private String isRedemption;    //         是否允许赎回
    @SerializedName("renGouStatus")
    private String isSubscribe;     //         是否允许认购
    @SerializedName("shenGouMinMoney")
    private String leastMoney;      //         申购最低金额
    @SerializedName("listID")
    private String listID;
    @SerializedName("market")
    private String market;         // 市场
    @SerializedName("stockCode")
    private String stockCode;
    @SerializedName("feeList")
    private List<FundTableData> feeList;
    @SerializedName("hint")
    private String tradeTips;  // 提示信息

    public String getAmount() {
        return amount;
    }

    public String getAvailable() {
        return available;
    }

    public String getEquity() {
        return equity;
    }

    public String getFeeFavor() {
        return feeFavor;
    }

    public List<FundTableData> getFeeList() {
        return feeList;
    }

    public String getFeeMarket() {
        return feeMarket;
    }

    // falls back to stockCode when fundCode is empty
    public String getFundCode() {
        // fundCode wins whenever StringUtils2.isEmpty says it is not empty; otherwise stockCode is
        // returned even if it too is empty or null. Example: fundCode "" with stockCode "S1" gives
        // "S1", while fundCode "F1" gives "F1" regardless of stockCode.
        return StringUtils2.isEmpty(fundCode) ? stockCode : fundCode;
    }

    public String getFundName() {
        return fundName;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getIsPurchase() {
        return isPurchase;
    }

    public String getIsRedemption() {
        return isRedemption;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public String getLeastMoney() {
        return leastMoney;
    }

    public String getListID() {
        return listID;
    }

    public String getMarket() {
        return market;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getTradeTips() {
        return tradeTips;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public void setEquity(String equity) {
        this.equity = equity;
    }

    public void setFeeFavor(String feeFavor) {
        this.feeFavor = feeFavor;
    }

    public void setFeeMarket(String feeMarket) {
        this.feeMarket = feeMarket;
    }

    /**
     * Setting an empty value makes getFundCode return stockCode, so the value set here is not
     * always the one read back.
     */
    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public void setIsPurchase(String isPurchase) {
        this.isPurchase = isPurchase;
    }

    public void setIsRedemption(String isRedemption) {
        this.isRedemption = isRedemption;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setLeastMoney(String leastMoney) {
        this.leastMoney = leastMoney;
    }

    public void setListID(String listID) {
        this.listID = listID;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    /**
     * Changing stockCode also changes getFundCode's result whenever fundCode is empty.
     */
    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setTradeTips(String tradeTips) {
        this.tradeTips = tradeTips;
    }
}
