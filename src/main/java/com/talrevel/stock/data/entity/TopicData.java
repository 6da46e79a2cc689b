/*
 * Holds one topic or dynamic as a mutable bean, with a getter and setter for each field and no
 * logic of its own. Identifiers, times and most flags are strings, while a few counters and paging
 * values are ints that read 0 when unset. Lists and the array are stored and handed back as the
 * same objects, so edits made through a getter change this topic's data. The nested types
 * ImageSizeData, TopicContentData, StockDataContext, TopicReplyData and UserData carry the richer
 * pieces.
 */
package com.talrevel.stock.data.entity;

import com.talrevel.stock.data.resolver.impl.StockDataContext;
import java.util.List;

/**
 * A community topic or dynamic as the topic, reply and feed lists return it, with its source topic
 * (for reposts), content pieces, images, likes and replies.
 */
public class TopicData {
    /**
     * mainID, topId, firstMainId, parentID and sourceID are independent strings. No method here
     * derives one from another or keeps them consistent, and all of them must be compared with
     * equals.
     */
    private String mainID;
    private String topId;
    /**
     * The first* trio is separate from title and content; setting one group never touches the
     * other.
     */
    private String firstMainId;
    private String firstTitle;
    private String firstContent;
    private String parentID;
    private String sourceID;
    private String mainUserID;
    private String userID;
    private String userName;
    private String userLogoUrl;
    /**
     * Holds boxed Integers, so unboxing a null element into an int throws NullPointerException.
     */
    private List<Integer> userIcons;
    /**
     * vip is a String, and vipText is a separate field; nothing here ties the two together.
     */
    private String vip;
    private String vipText;
    /**
     * type, topicType and dynamicType are three separate strings; nothing here derives one from
     * another.
     */
    private String type;
    private String topicType;
    private String dynamicType;
    /**
     * dynamicTypeArray sits beside the single dynamicType string, and nothing here keeps the two
     * consistent.
     */
    private String[] dynamicTypeArray;
    private String title;
    private String content;
    /**
     * addTime and lastReplyTime are kept as raw strings, while timeType is an int defaulting to 0;
     * no parsing or formatting happens here.
     */
    private String addTime;
    private String lastReplyTime;
    private int timeType;
    /**
     * replyNum is a String but topNum is an int, so arithmetic on replyNum needs parsing first,
     * and Integer.parseInt throws NumberFormatException on text such as an empty string.
     */
    private String replyNum;
    private int topNum;
    private String topDownValue;
    /**
     * sign is a String while favSign is an int, so the two flags are tested in different ways.
     */
    private String sign;
    private int favSign;
    private int showAll;
    /**
     * position, curPage and totalPage live on each item and default to 0; nothing here checks that
     * curPage stays within totalPage.
     */
    private int position;
    private int curPage;
    private int totalPage;
    private String shareUrl;
    /**
     * isBuy stays a String, so a test such as "1".equals(isBuy) is false for null.
     */
    private String isBuy;
    private String listID;
    private String courseID;
    private String liveid;
    private String videoid;
    private String videotype;
    /**
     * The source* fields are independent of the user* fields and of title and content; nothing
     * here fills them from sourceID or clears them together.
     */
    private String sourceUserID;
    private String sourceUserName;
    private String sourceUserLogoUrl;
    private String sourceTitle;
    private String sourceContent;
    private String sourceSign;
    /**
     * sourceDeleteSign, like sourceSign, is a plain string whose values nothing here checks.
     */
    private String sourceDeleteSign;
    /**
     * sizeData is null until set, so readers must check it first.
     */
    private ImageSizeData sizeData;
    /**
     * contentList and sContentList hold the same element type but are separate lists. The second
     * is read through getsContentList and written through setSContentList, so a search for one
     * spelling alone misses half of its uses.
     */
    private List<TopicContentData> contentList;
    private List<TopicContentData> sContentList;
    private List<TopicContentData> titleList;
    /**
     * imageList and sourceImageList reuse TopicContentData, the same element type as the text
     * pieces, rather than a separate image type.
     */
    private List<TopicContentData> imageList;
    private List<TopicContentData> sourceImageList;
    /**
     * stockList here holds StockDataContext objects, unlike TopicContentData's stockList, which
     * holds TopicStockData; the two lists are not interchangeable.
     */
    private List<StockDataContext> stockList;
    /**
     * replyList and likeList are stored as given and stay null if never set, so iterating them
     * needs a null check.
     */
    private List<TopicReplyData> replyList;
    private List<UserData> likeList;

    public String getMainID() {
        return mainID;
    }

    public void setMainID(String mainID) {
        this.mainID = mainID;
    }

    public String getTopId() {
        return topId;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public String getFirstMainId() {
        return firstMainId;
    }

    public void setFirstMainId(String firstMainId) {
        this.firstMainId = firstMainId;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public String getFirstContent() {
        return firstContent;
    }

    public void setFirstContent(String firstContent) {
        this.firstContent = firstContent;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public String getMainUserID() {
        return mainUserID;
    }

    public void setMainUserID(String mainUserID) {
        this.mainUserID = mainUserID;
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

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    public List<Integer> getUserIcons() {
        return userIcons;
    }

    public void setUserIcons(List<Integer> userIcons) {
        this.userIcons = userIcons;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVipText() {
        return vipText;
    }

    public void setVipText(String vipText) {
        this.vipText = vipText;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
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

    /**
     * Keeps a reference to the caller's array, so later writes to that array show through
     * getDynamicTypeArray.
     */
    public void setDynamicTypeArray(String[] dynamicTypeArray) {
        this.dynamicTypeArray = dynamicTypeArray;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getLastReplyTime() {
        return lastReplyTime;
    }

    public void setLastReplyTime(String lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public int getTopNum() {
        return topNum;
    }

    public void setTopNum(int topNum) {
        this.topNum = topNum;
    }

    public String getTopDownValue() {
        return topDownValue;
    }

    public void setTopDownValue(String topDownValue) {
        this.topDownValue = topDownValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getFavSign() {
        return favSign;
    }

    public void setFavSign(int favSign) {
        this.favSign = favSign;
    }

    public int getShowAll() {
        return showAll;
    }

    public void setShowAll(int showAll) {
        this.showAll = showAll;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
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

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public String getSourceUserID() {
        return sourceUserID;
    }

    public void setSourceUserID(String sourceUserID) {
        this.sourceUserID = sourceUserID;
    }

    public String getSourceUserName() {
        return sourceUserName;
    }

    public void setSourceUserName(String sourceUserName) {
        this.sourceUserName = sourceUserName;
    }

    public String getSourceUserLogoUrl() {
        return sourceUserLogoUrl;
    }

    public void setSourceUserLogoUrl(String sourceUserLogoUrl) {
        this.sourceUserLogoUrl = sourceUserLogoUrl;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public String getSourceContent() {
        return sourceContent;
    }

    public void setSourceContent(String sourceContent) {
        this.sourceContent = sourceContent;
    }

    public String getSourceSign() {
        return sourceSign;
    }

    public void setSourceSign(String sourceSign) {
        this.sourceSign = sourceSign;
    }

    public String getSourceDeleteSign() {
        return sourceDeleteSign;
    }

    public void setSourceDeleteSign(String sourceDeleteSign) {
        this.sourceDeleteSign = sourceDeleteSign;
    }

    public ImageSizeData getSizeData() {
        return sizeData;
    }

    public void setSizeData(ImageSizeData sizeData) {
        this.sizeData = sizeData;
    }

    public List<TopicContentData> getContentList() {
        return contentList;
    }

    public void setContentList(List<TopicContentData> contentList) {
        this.contentList = contentList;
    }

    /**
     * Read-side accessor for sContentList; its writer is setSContentList.
     */
    public List<TopicContentData> getsContentList() {
        return sContentList;
    }

    public void setSContentList(List<TopicContentData> sContentList) {
        this.sContentList = sContentList;
    }

    public List<TopicContentData> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<TopicContentData> titleList) {
        this.titleList = titleList;
    }

    public List<TopicContentData> getImageList() {
        return imageList;
    }

    public void setImageList(List<TopicContentData> imageList) {
        this.imageList = imageList;
    }

    public List<TopicContentData> getSourceImageList() {
        return sourceImageList;
    }

    public void setSourceImageList(List<TopicContentData> sourceImageList) {
        this.sourceImageList = sourceImageList;
    }

    public List<StockDataContext> getStockList() {
        return stockList;
    }

    public void setStockList(List<StockDataContext> stockList) {
        this.stockList = stockList;
    }

    public List<TopicReplyData> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<TopicReplyData> replyList) {
        this.replyList = replyList;
    }

    public List<UserData> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<UserData> likeList) {
        this.likeList = likeList;
    }
}
