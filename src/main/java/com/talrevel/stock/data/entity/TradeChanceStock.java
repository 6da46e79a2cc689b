/*
 * Holds one chance-list entry in a mutable bean, with a getter and setter for each of its
 * twenty-six fields and no logic. It mixes stock identity, the poster's identity and icons,
 * message texts, yield and win-rate strings, and a list of content pieces. Lists and the array are
 * stored and returned as the same objects, and unset fields read null.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A trade chance or genius dynamic in the chance lists.
 */
public class TradeChanceStock {
    /**
     * type, dynamicType and dynamicTypeArray are separate fields; nothing here derives the array
     * from the single string or checks that they agree.
     */
    private String type;
    private String dynamicType;
    private String[] dynamicTypeArray;
    private String stockName;
    private String stockCode;
    private String stockMarket;
    private String innerCode;
    /**
     * isForeign and isHSGT are strings, not booleans, so they need equals checks and read null
     * when unset.
     */
    private String isForeign;
    private String isHSGT;
    /**
     * listID, courseID and isBuy are strings held as given, and no link between them is checked
     * here.
     */
    private String listID;
    private String courseID;
    private String isBuy;
    private String userId;
    private String userName;
    /**
     * userLogoUrl and logoPhotoUrl are two separate URL strings; nothing here falls back from one
     * to the other.
     */
    private String userLogoUrl;
    private String logoPhotoUrl;
    /**
     * Holds boxed Integers, so unboxing a null element into an int throws NullPointerException.
     */
    private List<Integer> userIcons;
    /**
     * addTime is kept as a raw string; no date parsing happens here.
     */
    private String addTime;
    /**
     * message, message0 and message1 are three independent strings; none is built from the others
     * here.
     */
    private String message;
    private String message0;
    private String message1;
    /**
     * monthYield and winRate are strings paired with title strings, so they sort as text ("10"
     * before "9") unless parsed first. The value field here is named winRate, while
     * TradeAccountData names its value winRateValue.
     */
    private String monthYield;
    private String monthYieldTitle;
    private String winRate;
    private String winRateTitle;
    /**
     * Uses the same element type as TopicData's contentList, so a TopicContentData piece carries
     * the same fields in both.
     */
    private List<TopicContentData> contentList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String[] getDynamicTypeArray() {
        return dynamicTypeArray;
    }

    public void setDynamicTypeArray(String[] dynamicTypeArray) {
        // Stores the caller's array itself, not a copy, so later writes to that array show through
        // getDynamicTypeArray.
        this.dynamicTypeArray = dynamicTypeArray;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getIsForeign() {
        return isForeign;
    }

    public void setIsForeign(String isForeign) {
        this.isForeign = isForeign;
    }

    public String getIsHSGT() {
        return isHSGT;
    }

    public void setIsHSGT(String isHSGT) {
        this.isHSGT = isHSGT;
    }

    public String getListID() {
        return listID;
    }

    public void setListID(String listID) {
        this.listID = listID;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    public String getLogoPhotoUrl() {
        return logoPhotoUrl;
    }

    public void setLogoPhotoUrl(String logoPhotoUrl) {
        this.logoPhotoUrl = logoPhotoUrl;
    }

    public List<Integer> getUserIcons() {
        return userIcons;
    }

    public void setUserIcons(List<Integer> userIcons) {
        this.userIcons = userIcons;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage0() {
        return message0;
    }

    public void setMessage0(String message0) {
        this.message0 = message0;
    }

    public String getMessage1() {
        return message1;
    }

    public void setMessage1(String message1) {
        this.message1 = message1;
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

    public String getWinRate() {
        return winRate;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    public String getWinRateTitle() {
        return winRateTitle;
    }

    public void setWinRateTitle(String winRateTitle) {
        this.winRateTitle = winRateTitle;
    }

    public List<TopicContentData> getContentList() {
        return contentList;
    }

    public void setContentList(List<TopicContentData> contentList) {
        this.contentList = contentList;
    }
}
