/*
 * Holds the fields of a fund transaction response on top of FundBaseResponse, with one getter and
 * setter per field and no derived values. Every scalar is a String, so any number or date in the
 * payload reaches callers as text and must be parsed by them. Only alerttype carries
 * @SerializedName, and it names the same key as the field. Under Gson's default field naming, each
 * field therefore binds to the JSON key spelled exactly like it, case and underscores included.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FundTransactionResponse  extends FundBaseResponse {

     /**
      * None of these fields has a default, so each getter returns null for any key the response
      * leaves out.
      */
     private String addincome;
     private String advisetips;
    /**
     * The annotation fixes the key as "alerttype" even if a non-default field naming policy is
     * configured, so renaming the field would not change the key read.
     */
    @SerializedName("alerttype")
     private String alerttype;
     private String allotNo;
     private String appsheetserialno;
     private String buyplanno;
     /**
      * currDate, nextTradeDate, liqdate and transactiondate are plain strings; this class neither
      * checks nor parses their format.
      */
     private String currDate;
     private String day;
     private String fundcode;
     private String fundname;
     private String innercode;
     private String isinvestment;
     private String liqdate;
     private String market;
     private String nextTradeDate;
     private String onpassage;
     private String profitperwan;
     private String sevenprofit;
     private String tipimg;
     /**
      * The underscore is part of the name. Under default naming the key read is exactly
      * totalfundmarketvalue_mode1, so renaming the field to camel case would stop it being filled.
      */
     private String totalfundmarketvalue_mode1;
     private String transId;
     private String transactiondate;
     private String xjblink;
     private String yestincome;
     /**
      * Unlike the list getters in FundTradeDetailResponse, nothing replaces a missing value here.
      * getTimeData returns null when the key is absent, so callers that iterate it must check for
      * null first.
      */
     private List<FundChartData> timeData;

    public String getAddincome() {
        return addincome;
    }

    public void setAddincome(String addincome) {
        this.addincome = addincome;
    }

    public String getAdvisetips() {
        return advisetips;
    }

    public void setAdvisetips(String advisetips) {
        this.advisetips = advisetips;
    }

    public String getAlerttype() {
        return alerttype;
    }

    public void setAlerttype(String alerttype) {
        this.alerttype = alerttype;
    }

    public String getAllotNo() {
        return allotNo;
    }

    public void setAllotNo(String allotNo) {
        this.allotNo = allotNo;
    }

    public String getAppsheetserialno() {
        return appsheetserialno;
    }

    public void setAppsheetserialno(String appsheetserialno) {
        this.appsheetserialno = appsheetserialno;
    }

    public String getBuyplanno() {
        return buyplanno;
    }

    public void setBuyplanno(String buyplanno) {
        this.buyplanno = buyplanno;
    }

    public String getCurrDate() {
        return currDate;
    }

    public void setCurrDate(String currDate) {
        this.currDate = currDate;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getFundname() {
        return fundname;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public String getInnercode() {
        return innercode;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public String getIsinvestment() {
        return isinvestment;
    }

    public void setIsinvestment(String isinvestment) {
        this.isinvestment = isinvestment;
    }

    public String getLiqdate() {
        return liqdate;
    }

    public void setLiqdate(String liqdate) {
        this.liqdate = liqdate;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getNextTradeDate() {
        return nextTradeDate;
    }

    public void setNextTradeDate(String nextTradeDate) {
        this.nextTradeDate = nextTradeDate;
    }

    public String getOnpassage() {
        return onpassage;
    }

    public void setOnpassage(String onpassage) {
        this.onpassage = onpassage;
    }

    public String getProfitperwan() {
        return profitperwan;
    }

    public void setProfitperwan(String profitperwan) {
        this.profitperwan = profitperwan;
    }

    public String getSevenprofit() {
        return sevenprofit;
    }

    public void setSevenprofit(String sevenprofit) {
        this.sevenprofit = sevenprofit;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    public List<FundChartData> getTimeData() {
        return timeData;
    }

    public void setTimeData(List<FundChartData> timeData) {
        this.timeData = timeData;
    }

    public String getTipimg() {
        return tipimg;
    }

    public void setTipimg(String tipimg) {
        this.tipimg = tipimg;
    }

    public String getTotalfundmarketvalue_mode1() {
        return totalfundmarketvalue_mode1;
    }

    public void setTotalfundmarketvalue_mode1(String totalfundmarketvalue_mode1) {
        this.totalfundmarketvalue_mode1 = totalfundmarketvalue_mode1;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getTransactiondate() {
        return transactiondate;
    }

    public void setTransactiondate(String transactiondate) {
        this.transactiondate = transactiondate;
    }

    public String getXjblink() {
        return xjblink;
    }

    public void setXjblink(String xjblink) {
        this.xjblink = xjblink;
    }

    public String getYestincome() {
        return yestincome;
    }

    public void setYestincome(String yestincome) {
        this.yestincome = yestincome;
    }
}
