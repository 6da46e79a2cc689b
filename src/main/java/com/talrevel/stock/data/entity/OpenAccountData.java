/*
 * Holds a user's account-opening state as a mutable bean, with one computed check on top of plain
 * getters and setters. hasVirtualHKAccount is the only method with logic; it reports whether
 * virtualHKAccountID holds any text. Status is spread over fields of mixed types (booleans, an int
 * and strings), and nothing keeps them in step, so each must be read on its own.
 */
package com.talrevel.stock.data.entity;

import android.text.TextUtils;

/**
 * Open-account and foreign (HK/US) trading account state of the user.
 */
public class OpenAccountData {
    private String accountID;
    private String virtualFundVip;
    private boolean waipanOpen;
    /**
     * result and message are strings, errorNo is an int that reads 0 until set, and errorInfo is
     * its matching text.
     */
    private String result;
    private String message;
    private int errorNo;
    private String errorInfo;
    /**
     * The address strings h5Url, waipanOpenUrl and qihuoUrl are stored and returned unchanged;
     * nothing here checks their form.
     */
    private String h5Url;
    private String huOpenDes;
    /**
     * The three waipan status fields differ in type: an int here, a String in waipanOpenStatus and
     * a boolean in waipanOpen. No code here derives one from another.
     */
    private int waipanTradeOpenStatus;
    private String waipanOpenStatus;
    private String waipanAccountID;
    private String waipanOpenUrl;
    private String waipanBtn;
    private String waipanState;
    private String waipanTips;
    private String waipanTel;
    /**
     * String flag compared as text, like isSetTradePW and isshort.
     */
    private String isComplianceShow;
    /**
     * The boolean password flag. Its accessors are named getIsSetPassWord and setSetPassWord, so
     * search for those names; the trade-password flag next to it is a String.
     */
    private boolean isSetPassWord;
    private String isSetTradePW;
    private String virtualHKAccountID;
    private String qihuoUrl;
    private String isshort;

    /**
     * TextUtils.isEmpty is true for null or a zero-length string, so null and "" give false, while
     * " " (one space) gives true because its length is 1.
     */
    public boolean hasVirtualHKAccount() {
        return !TextUtils.isEmpty(virtualHKAccountID);
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getErrorNo() {
        return errorNo;
    }

    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getHuOpenDes() {
        return huOpenDes;
    }

    public void setHuOpenDes(String huOpenDes) {
        this.huOpenDes = huOpenDes;
    }

    public int getWaipanTradeOpenStatus() {
        return waipanTradeOpenStatus;
    }

    public void setWaipanTradeOpenStatus(int waipanTradeOpenStatus) {
        this.waipanTradeOpenStatus = waipanTradeOpenStatus;
    }

    public String getWaipanOpenStatus() {
        return waipanOpenStatus;
    }

    public void setWaipanOpenStatus(String waipanOpenStatus) {
        this.waipanOpenStatus = waipanOpenStatus;
    }

    public String getWaipanAccountID() {
        return waipanAccountID;
    }

    public void setWaipanAccountID(String waipanAccountID) {
        this.waipanAccountID = waipanAccountID;
    }

    public String getWaipanOpenUrl() {
        return waipanOpenUrl;
    }

    public void setWaipanOpenUrl(String waipanOpenUrl) {
        this.waipanOpenUrl = waipanOpenUrl;
    }

    public String getWaipanBtn() {
        return waipanBtn;
    }

    public void setWaipanBtn(String waipanBtn) {
        this.waipanBtn = waipanBtn;
    }

    public String getWaipanState() {
        return waipanState;
    }

    public void setWaipanState(String waipanState) {
        this.waipanState = waipanState;
    }

    public String getWaipanTips() {
        return waipanTips;
    }

    public void setWaipanTips(String waipanTips) {
        this.waipanTips = waipanTips;
    }

    public String getWaipanTel() {
        return waipanTel;
    }

    public void setWaipanTel(String waipanTel) {
        this.waipanTel = waipanTel;
    }

    public String getIsComplianceShow() {
        return isComplianceShow;
    }

    public void setIsComplianceShow(String isComplianceShow) {
        this.isComplianceShow = isComplianceShow;
    }

    /**
     * Reads the boolean isSetPassWord, which is false until setSetPassWord(true) is called or the
     * field is filled.
     */
    public boolean getIsSetPassWord() {
        return isSetPassWord;
    }

    public void setSetPassWord(boolean isSetPassWord) {
        this.isSetPassWord = isSetPassWord;
    }

    public String getIsSetTradePW() {
        return isSetTradePW;
    }

    public void setIsSetTradePW(String isSetTradePW) {
        this.isSetTradePW = isSetTradePW;
    }

    public String getVirtualHKAccountID() {
        return virtualHKAccountID;
    }

    public void setVirtualHKAccountID(String virtualHKAccountID) {
        this.virtualHKAccountID = virtualHKAccountID;
    }

    public String getQihuoUrl() {
        return qihuoUrl;
    }

    public void setQihuoUrl(String qihuoUrl) {
        this.qihuoUrl = qihuoUrl;
    }

    public String getIsshort() {
        return isshort;
    }

    public void setIsshort(String isshort) {
        this.isshort = isshort;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getVirtualFundVip() {
        return virtualFundVip;
    }

    public void setVirtualFundVip(String virtualFundVip) {
        this.virtualFundVip = virtualFundVip;
    }

    /**
     * Plain boolean that stays false until set, independent of waipanOpenStatus and
     * waipanTradeOpenStatus.
     */
    public boolean isWaipanOpen() {
        return waipanOpen;
    }

    public void setWaipanOpen(boolean waipanOpen) {
        this.waipanOpen = waipanOpen;
    }
}
