/*
 * Holds one page of the discover feed: two boundary ids and the page's rows. Rows are stored as
 * FindDynamicData, a TopicData subclass. getData hands them back as a List<TopicData> through an
 * unchecked raw cast, so the same list object can go to code that is typed on TopicData.
 * FindDynamicData adds stock, live, course and VIP fields, and LiveTextData and FindDynamicVipTip
 * are the nested records it points to.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A page of the discover (发现) dynamic feed, paged by boundary ids.
 */
public class FindDynamicResponse {
    /**
     * The lowest and highest ids bounding this page, kept as strings exactly as set; nothing here
     * compares or parses them.
     */
    private String minBoundaryId;
    private String maxBoundaryId;
    /**
     * Declared with the subclass type so each row keeps its extra feed fields; getData only widens
     * the view.
     */
    private List<FindDynamicData> data;

    public String getMinBoundaryId() {
        return minBoundaryId;
    }

    public void setMinBoundaryId(String minBoundaryId) {
        this.minBoundaryId = minBoundaryId;
    }

    public String getMaxBoundaryId() {
        return maxBoundaryId;
    }

    public void setMaxBoundaryId(String maxBoundaryId) {
        this.maxBoundaryId = maxBoundaryId;
    }

    /** The rows, each a FindDynamicData, as the TopicData list the feed adapters hold. */
    @SuppressWarnings("unchecked")
    public List<TopicData> getData() {
        // The raw cast copies nothing: it returns the very list given to setData, or null. Every
        // element is a FindDynamicData, so callers may cast a row back down only while no other
        // TopicData has been added through this shared list.
        return (List) data;
    }

    public void setData(List<FindDynamicData> data) {
        this.data = data;
    }

    /** A feed row: a TopicData with the trade, course and live fields of the discover feed. */
    public static class FindDynamicData extends TopicData {
        /**
         * Key values as an ordered list of strings; this class gives them no format.
         */
        private List<String> keyValues;
        /**
         * Chat cover log entries, each a LiveTextData holding a user logo url, an attachment and a
         * user id.
         */
        private List<FindDynamicResponse.LiveTextData> chatCoverLog;
        private String liveText;
        /**
         * Live status is a string rather than a number or enum, so any check against status values
         * happens in callers by text.
         */
        private String liveStatus;
        private String imageUrl;
        /**
         * Null unless a tip object was set.
         */
        private FindDynamicResponse.FindDynamicVipTip vipTip;
        private String summary;
        /**
         * The comment count is kept twice, as commentNum and as the display text commentNumText.
         * Neither is derived from the other here, so both must be set.
         */
        private String commentNum;
        private String commentNumText;
        private String description;
        /**
         * innerCode, stockCode, stockName and market together identify the stock a row refers to.
         */
        private String innerCode;
        private String stockCode;
        private String stockName;
        private String market;
        /**
         * isHSGT, like isForeign below, is a string flag rather than a boolean, so callers compare
         * its text.
         */
        private String isHSGT;
        /**
         * liveId and videoId are independent strings; a row can carry either, both or neither.
         */
        private String liveId;
        private String videoId;
        /**
         * The convert fields form a second stock identity next to innerCode, market, stockCode and
         * stockName. Their setters are independent, so both identities can be filled at once.
         */
        private String convertInnerCode;
        private String convertMarket;
        private String convertStockCode;
        private String convertStockName;
        /**
         * The only int field of the row; it reads 0 when never set.
         */
        private int courseOpenType;
        /**
         * The course entrance is kept as a string beside the numeric open type, and nothing links
         * the two here.
         */
        private String courseEntrance;
        private String isForeign;

        public List<String> getKeyValues() {
            return keyValues;
        }

        public void setKeyValues(List<String> keyValues) {
            this.keyValues = keyValues;
        }

        public List<FindDynamicResponse.LiveTextData> getChatCoverLog() {
            return chatCoverLog;
        }

        public void setChatCoverLog(List<FindDynamicResponse.LiveTextData> chatCoverLog) {
            this.chatCoverLog = chatCoverLog;
        }

        public String getLiveText() {
            return liveText;
        }

        public void setLiveText(String liveText) {
            this.liveText = liveText;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public FindDynamicResponse.FindDynamicVipTip getVipTip() {
            return vipTip;
        }

        public void setVipTip(FindDynamicResponse.FindDynamicVipTip vipTip) {
            this.vipTip = vipTip;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getCommentNumText() {
            return commentNumText;
        }

        public void setCommentNumText(String commentNumText) {
            this.commentNumText = commentNumText;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getInnerCode() {
            return innerCode;
        }

        public void setInnerCode(String innerCode) {
            this.innerCode = innerCode;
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

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getIsHSGT() {
            return isHSGT;
        }

        public void setIsHSGT(String isHSGT) {
            this.isHSGT = isHSGT;
        }

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getConvertInnerCode() {
            return convertInnerCode;
        }

        public void setConvertInnerCode(String convertInnerCode) {
            this.convertInnerCode = convertInnerCode;
        }

        public String getConvertMarket() {
            return convertMarket;
        }

        public void setConvertMarket(String convertMarket) {
            this.convertMarket = convertMarket;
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

        public int getCourseOpenType() {
            return courseOpenType;
        }

        public void setCourseOpenType(int courseOpenType) {
            this.courseOpenType = courseOpenType;
        }

        public String getCourseEntrance() {
            return courseEntrance;
        }

        public void setCourseEntrance(String courseEntrance) {
            this.courseEntrance = courseEntrance;
        }

        public String getIsForeign() {
            return isForeign;
        }

        public void setIsForeign(String isForeign) {
            this.isForeign = isForeign;
        }
    }

    /**
     * One chat cover log entry; all three fields are strings with plain getters and setters.
     */
    public static class LiveTextData {
        private String userLogoUrl;
        private String attach;
        private String userId;

        public String getUserLogoUrl() {
            return userLogoUrl;
        }

        public void setUserLogoUrl(String userLogoUrl) {
            this.userLogoUrl = userLogoUrl;
        }

        public String getAttach() {
            return attach;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * A two-part VIP message with a highlight position. index and lenth are strings, so callers
     * must parse them before using them as offsets into item2.
     */
    public static class FindDynamicVipTip {
        private String item1;
        private String item2;
        private String index;
        /**
         * Spelled lenth as it stands; renaming the field would change the key it is read under by
         * reflection-based mapping.
         */
        private String lenth;

        public String getItem1() {
            return item1;
        }

        public String getItem2() {
            return item2;
        }

        /** Where the highlight of item2 starts; the length is in lenth (the server's spelling). */
        public String getIndex() {
            return index;
        }

        public String getLenth() {
            return lenth;
        }

        /**
         * item1 is the only field with a setter, so it alone can be replaced after the tip is
         * built. item2, index and lenth keep whatever was written into them directly.
         */
        public void setItem1(String item1) {
            this.item1 = item1;
        }
    }
}
