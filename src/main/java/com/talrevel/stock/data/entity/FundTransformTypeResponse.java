/*
 * Holds a response made of fund name and code values, two code and market pairs (innerCodeA with
 * marketA, innerCodeB with marketB) and text for titles, tips and hints, all as String fields on
 * top of FundBaseResponse. Almost every member is a plain getter and setter pair. The exception is
 * minCount, which has only a getter and returns "0" in place of an empty value. minCount and
 * minConvertCount are separate fields filled from different keys, minConvertCountNum and
 * minConvertCount, so callers must pick the one that matches the key the server sends.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import util3.StringUtils2;

public class FundTransformTypeResponse extends FundBaseResponse {

    @SerializedName("amount")
    private String amount;
    @SerializedName("issuper")
    private String issuper;
    @SerializedName("fundName")
    private String fundName;
    @SerializedName("fundCode")
    private String fundCode;
    @SerializedName("estimateAmount")
    private String estimateAmount;
    /**
     * Bound to the key minConvertCountNum rather than the field's own name. There is no setter, so
     * outside reflection-based parsing this value stays as parsed.
     */
    @SerializedName("minConvertCountNum")
    private String minCount;
    /**
     * tipsType and feeHint have no annotation, so they bind by field name under Gson's default
     * naming.
     */
    private String tipsType;
    @SerializedName("innerCodeA")
    private String innerCodeA;
    @SerializedName("innerCodeB")
    private String innerCodeB;
    @SerializedName("title")
    private String title;
    @SerializedName("tips")
    private String tips;
    /**
     * Read from the key minConvertCount and returned raw, null included, without the "0" fallback
     * that getMinCount applies.
     */
    private String minConvertCount;
    private String feeHint;
    @SerializedName("marketA")
    private String marketA;
    @SerializedName("marketB")
    private String marketB;

    @SerializedName("stockCode")
    private String stockCode;



    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIssuper() {
        return issuper;
    }

    public void setIssuper(String issuper) {
        this.issuper = issuper;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getEstimateAmount() {
        return estimateAmount;
    }

    public void setEstimateAmount(String estimateAmount) {
        this.estimateAmount = estimateAmount;
    }

    /**
     * Returns "0" whenever StringUtils2.isEmpty reports the stored value empty, so a missing key
     * gives "0", while a value such as "100" comes back unchanged.
     */
    public String getMinCount() {
        if(StringUtils2.isEmpty(minCount)){
            return "0";
        }
        return minCount;
    }

    public String getTipsType() {
        return tipsType;
    }

    public void setTipsType(String tipsType) {
        this.tipsType = tipsType;
    }

    public String getInnerCodeA() {
        return innerCodeA;
    }

    public void setInnerCodeA(String innerCodeA) {
        this.innerCodeA = innerCodeA;
    }

    public String getInnerCodeB() {
        return innerCodeB;
    }

    public void setInnerCodeB(String innerCodeB) {
        this.innerCodeB = innerCodeB;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }


    public String getMinConvertCount() {
        return minConvertCount;
    }

    public void setMinConvertCount(String minConvertCount) {
        this.minConvertCount = minConvertCount;
    }

    public String getFeeHint() {
        return feeHint;
    }

    public void setFeeHint(String feeHint) {
        this.feeHint = feeHint;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getMarketA() {
        return marketA;
    }

    public void setMarketA(String marketA) {
        this.marketA = marketA;
    }

    public String getMarketB() {
        return marketB;
    }

    public void setMarketB(String marketB) {
        this.marketB = marketB;
    }
}
