/*
 * Extends FundBaseResponse with the risk-test, delegation, limit and account-date strings of the
 * group buy/sell page, plus a bank-card list. There are only getters, so values can be filled only
 * by code that writes fields directly, such as Gson, which this class already annotates for. A
 * missing key leaves its field null.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 组合买入/卖出页的信息：银行卡（data）、限额、风险测评和委托说明
 */
public class FundUniteOperateResponse extends FundBaseResponse {
    private String isrisktest;
    private String custriskstatus;
    private String testurl;
    private String risktip;
    private String isdelegate;
    private String delegatetip;
    private String delegatestarttime;
    private String agreementurl;
    private String groupname;
    /**
     * permax and perminnum are text; callers must parse them before doing any arithmetic.
     */
    private String permax;
    private String perminnum;
    private String accountdate;
    private String accounttips;
    private String tips;
    /**
     * Gson's SerializedName maps the JSON key "data" onto bankData, so the field can be renamed
     * freely, but changing the annotation value breaks the mapping.
     */
    @SerializedName("data")
    private List<FundBankInfoData> bankData;

    public String getIsrisktest() {
        return isrisktest;
    }

    public String getCustriskstatus() {
        return custriskstatus;
    }

    public String getTesturl() {
        return testurl;
    }

    public String getRisktip() {
        return risktip;
    }

    public String getIsdelegate() {
        return isdelegate;
    }

    public String getDelegatetip() {
        return delegatetip;
    }

    public String getDelegatestarttime() {
        return delegatestarttime;
    }

    public String getAgreementurl() {
        return agreementurl;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getPermax() {
        return permax;
    }

    public String getPerminnum() {
        return perminnum;
    }

    public String getAccountdate() {
        return accountdate;
    }

    public String getAccounttips() {
        return accounttips;
    }

    public String getTips() {
        return tips;
    }

    public List<FundBankInfoData> getBankData() {
        return bankData;
    }
}
