/*
 * One entry of a user's feed, held as mutable fields with plain getters and setters. Nothing is
 * checked or derived, so each accessor returns exactly what was stored. An entry carries its ids,
 * time and counts, and a stock reference given as two separate sets: a direct one and a convert
 * one, each with market, code, name and inner code. It also holds image size data and three lists
 * of content pieces for the title, the body and the images.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * One entry of a user's trend feed (topics, trades, notes).
 */
public class UserTrendData {
    /**
     * itemType is the only int field and defaults to 0 until set. The other fields default to
     * null, so a missing value reads back as null rather than an empty string.
     */
    private int itemType;
    private String type;
    private String dynamicType;
    private String topId;
    private String mainID;
    private String sourceID;
    private String listID;
    private String addTime;
    /**
     * The counts are strings, so sums or comparisons need parsing first, and a missing count is
     * null rather than 0.
     */
    private String likeNum;
    private String replyNum;
    private String contentDict;
    /**
     * This is the direct stock reference. The four convert fields below form a second, separate
     * set, and the class never copies one set into the other.
     */
    private String market;
    private String stockCode;
    private String stockName;
    private String innerCode;
    private String convertInnerCode;
    private String convertStockCode;
    private String convertStockName;
    private String convertMarket;
    /**
     * These flags are kept as text. Callers compare the string, since no boolean is derived here.
     */
    private String isForeign;
    private String isHSGT;
    private ImageSizeData sizeData;
    /**
     * The three format lists share one element type, TopicContentData, and any of them is null
     * when never set.
     */
    private List<TopicContentData> titleFormat;
    private List<TopicContentData> contentFormat;
    private List<TopicContentData> imageFormat;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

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

    public String getTopId() {
        return topId;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public String getMainID() {
        return mainID;
    }

    public void setMainID(String mainID) {
        this.mainID = mainID;
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public String getListID() {
        return listID;
    }

    public void setListID(String listID) {
        this.listID = listID;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public String getContentDict() {
        return contentDict;
    }

    public void setContentDict(String contentDict) {
        this.contentDict = contentDict;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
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

    public String getConvertInnerCode() {
        return convertInnerCode;
    }

    public void setConvertInnerCode(String convertInnerCode) {
        this.convertInnerCode = convertInnerCode;
    }

    public String getConvertStockCode() {
        return convertStockCode;
    }

    public void setConvertStockCode(String convertStockCode) {
        this.convertStockCode = convertStockCode;
    }

    public String getConvertStockName() {
        return convertStockName;
    }

    public void setConvertStockName(String convertStockName) {
        this.convertStockName = convertStockName;
    }

    public String getConvertMarket() {
        return convertMarket;
    }

    public void setConvertMarket(String convertMarket) {
        this.convertMarket = convertMarket;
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

    public ImageSizeData getSizeData() {
        return sizeData;
    }

    public void setSizeData(ImageSizeData sizeData) {
        this.sizeData = sizeData;
    }

    public List<TopicContentData> getTitleFormat() {
        return titleFormat;
    }

    /**
     * The setter stores the list reference as given, without copying it, so later changes to the
     * caller's list show through getTitleFormat; the other two list setters behave the same way.
     */
    public void setTitleFormat(List<TopicContentData> titleFormat) {
        this.titleFormat = titleFormat;
    }

    public List<TopicContentData> getContentFormat() {
        return contentFormat;
    }

    public void setContentFormat(List<TopicContentData> contentFormat) {
        this.contentFormat = contentFormat;
    }

    public List<TopicContentData> getImageFormat() {
        return imageFormat;
    }

    public void setImageFormat(List<TopicContentData> imageFormat) {
        this.imageFormat = imageFormat;
    }
}
