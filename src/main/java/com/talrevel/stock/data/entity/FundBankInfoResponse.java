/*
 * Holds the parsed reply that describes a fund's purchase setup: fund identity, tip texts,
 * risk-questionnaire status and link, two lists of bank entries with their limits, and quick-input
 * amount items. Gson fills the fields from JSON. An annotated field takes the key named in
 * @SerializedName, and the other fields use their own names under Gson's default mapping. Every
 * scalar value is kept as a String, so callers must parse numbers themselves. Common response
 * fields come from FundBaseResponse.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 基金银行限额:
 */
public class FundBankInfoResponse extends FundBaseResponse {
    private String fundCode;
    private String fundName;
    private String appTip;
    private String fundWalletIcon;
    private String customerTel;
    @SerializedName("onPassage")
    private String onPassage;
    /**
     * Kept as text here, unlike the double enableShares in FundItemDetailResponse, so callers must
     * parse it before doing any arithmetic.
     */
    private String enableShares;
    /**
     * Gson accepts either the key isrisktest or the key riskTestStatus, so both reply shapes fill
     * this field; it is written back out under isrisktest.
     */
    @SerializedName(value = "isrisktest", alternate = {"riskTestStatus"})
    private String isrisktest;                   //是否需要填写风险问卷
    /**
     * Uses the same two-key scheme: either testurl or riskQuestionUrl fills the questionnaire
     * link.
     */
    @SerializedName(value = "testurl", alternate = {"riskQuestionUrl"})
    private String testurl;
    /**
     * Maps the lowercase JSON key helpurl onto the camel-case field, which would otherwise not
     * match.
     */
    @SerializedName("helpurl")
    private String helpUrl;
    @SerializedName("tips")
    private String tips;
    @SerializedName("predict")
    private String predict;
    /**
     * The bank list arrives under the generic key data. It is null when that key is absent, so
     * check it before iterating.
     */
    @SerializedName("data")
    private List<FundBankInfoData> bankInfoList;
    @SerializedName("choice")
    private List<FundBankInfoData> choiceList;
    /**
     * Has no annotation, so the JSON key must be spelled buyQuickInputItems exactly.
     */
    private List<KeyValueData> buyQuickInputItems;

    public String getAppTip() {
        return appTip;
    }

    public List<FundBankInfoData> getBankInfoList() {
        return bankInfoList;
    }

    public List<KeyValueData> getBuyQuickInputItems() {
        return buyQuickInputItems;
    }

    public List<FundBankInfoData> getChoiceList() {
        return choiceList;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public String getEnableShares() {
        return enableShares;
    }

    public String getFundCode() {
        return fundCode;
    }

    public String getFundName() {
        return fundName;
    }

    public String getFundWalletIcon() {
        return fundWalletIcon;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getIsrisktest() {
        return isrisktest;
    }

    public String getOnPassage() {
        return onPassage;
    }

    public String getPredict() {
        return predict;
    }

    public String getTesturl() {
        return testurl;
    }

    public String getTips() {
        return tips;
    }

    public void setAppTip(String appTip) {
        this.appTip = appTip;
    }

    public void setBankInfoList(List<FundBankInfoData> bankInfoList) {
        this.bankInfoList = bankInfoList;
    }

    public void setBuyQuickInputItems(List<KeyValueData> buyQuickInputItems) {
        this.buyQuickInputItems = buyQuickInputItems;
    }

    public void setChoiceList(List<FundBankInfoData> choiceList) {
        this.choiceList = choiceList;
    }

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }

    public void setEnableShares(String enableShares) {
        this.enableShares = enableShares;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public void setFundWalletIcon(String fundWalletIcon) {
        this.fundWalletIcon = fundWalletIcon;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setIsrisktest(String isrisktest) {
        this.isrisktest = isrisktest;
    }

    public void setOnPassage(String onPassage) {
        this.onPassage = onPassage;
    }

    public void setPredict(String predict) {
        this.predict = predict;
    }

    public void setTesturl(String testurl) {
        this.testurl = testurl;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
