/*
 * Holds one trade-chance entry as flat text. It covers the stock (code, name, inner code, market),
 * the trade's messages and button text, the posting user, and that user's win ratio and month
 * yield, each paired with a label. All 21 fields are Strings with a plain getter and setter and no
 * checks. A value stays null until it is set, and nothing is parsed or validated here. No field
 * depends on another, so setters may be called in any order.
 */
package com.talrevel.stock.data.entity;

/**
 * A trade chance (an expert's trade) as the trade-chance lists show it.
 */
public class TradeChanceStock1 {
    private String type;
    private String title;
    /**
     * stockCode, innerCode and market are kept as separate strings and nothing here derives one
     * from another, so code that opens the stock must be given all three consistently.
     */
    private String stockCode;
    private String stockName;
    private String innerCode;
    private String market;
    private String planMessage;
    private String message0;
    private String message2;
    private String position;
    private String btnText;
    /**
     * isClear is text, not a boolean; whatever string is set (or null) is kept unchanged, so
     * callers have to compare it as a string.
     */
    private String isClear;
    private String listID;
    private String userID;
    private String userName;
    private String logoPhotoUrl;
    /**
     * winRatio and monthYield hold their figures as text, with separate *Title fields for the
     * labels. To sort or compare by them, a caller must parse the string and handle null or
     * non-numeric values itself.
     */
    private String winRatio;
    private String winRatioTitle;
    private String monthYield;
    private String monthYieldTitle;
    /**
     * addTime is stored as given, with no format or time zone enforced here.
     */
    private String addTime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getPlanMessage() {
        return planMessage;
    }

    public void setPlanMessage(String planMessage) {
        this.planMessage = planMessage;
    }

    public String getMessage0() {
        return message0;
    }

    public void setMessage0(String message0) {
        this.message0 = message0;
    }

    public String getMessage2() {
        return message2;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getIsClear() {
        return isClear;
    }

    public void setIsClear(String isClear) {
        this.isClear = isClear;
    }

    public String getListID() {
        return listID;
    }

    public void setListID(String listID) {
        this.listID = listID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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

    public String getWinRatio() {
        return winRatio;
    }

    public void setWinRatio(String winRatio) {
        this.winRatio = winRatio;
    }

    public String getWinRatioTitle() {
        return winRatioTitle;
    }

    public void setWinRatioTitle(String winRatioTitle) {
        this.winRatioTitle = winRatioTitle;
    }

    public String getMonthYield() {
        return monthYield;
    }

    public void setMonthYield(String monthYield) {
        this.monthYield = monthYield;
    }

    public String getMonthYieldTitle() {
        return monthYieldTitle;
    }

    public void setMonthYieldTitle(String monthYieldTitle) {
        this.monthYieldTitle = monthYieldTitle;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
