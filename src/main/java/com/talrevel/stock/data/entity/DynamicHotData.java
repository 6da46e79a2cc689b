/*
 * Holds a parsed hot-topic feed response as fields with getters and setters and no other logic;
 * Gson maps JSON keys to fields by their names. The root keeps a code, a result string and one
 * DynamicHotInfo. That info keeps boundary ids and a direction, plus lists of HotData items, live
 * courses, news entries and recommended users. Each HotData can carry a LiveInfo, a StorageInfo
 * and a UserInfo, and a LiveInfo carries a list of ReplyInfo. UserInfo, DynamicHotInfo, HotData
 * and ReplyInfo are inner classes, so code that builds them needs an enclosing DynamicHotData.
 * LiveInfo and StorageInfo are static and can be built alone.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 动态热点
 */
public class DynamicHotData {

    /**
     * Kept as raw text; nothing here parses or checks it, so any status test is left to the
     * caller.
     */
    private String code;
    /**
     * Gson fills this from the JSON key dynamicHotInfo or, as an alternate, from data, so both
     * response shapes land in the same field; when writing JSON, Gson uses only dynamicHotInfo.
     */
    @SerializedName(value = "dynamicHotInfo",alternate = "data")
    private DynamicHotInfo dynamicHotInfo;
    private String result;

    public String getCode() {
        return code;
    }

    /**
     * Returns null when the parsed response had neither dynamicHotInfo nor data, so check it
     * before reading any list inside.
     */
    public DynamicHotInfo getDynamicHotInfo() {
        return dynamicHotInfo;
    }

    public String getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDynamicHotInfo(DynamicHotInfo dynamicHotInfo) {
        this.dynamicHotInfo = dynamicHotInfo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Author block attached to a HotData item. As a non-static inner class it needs an outer
     * instance to be created in code, as in data.new UserInfo().
     */
    public class UserInfo{
        /**
         * Holds FindFundKeyValueData entries; null when the key is absent, so check before
         * iterating.
         */
        private List<FindFundKeyValueData> dic;// 名字下方文字
        /**
         * An int has no null, so this reads 0 when the key is missing from the JSON.
         */
        private int isWatch;// 是否关注
        private String userId;// 用户Id
        private String[] userIntroduce;// 用户介绍
        private String userLogoUrl;// 用户图像
        private String userName;// 用户名称
        private String[] userService;// 用户权限
        public List<FindFundKeyValueData> getDic() {
            return dic;
        }

        public int getIsWatch() {
            return isWatch;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Returns the stored array itself, not a copy, so a caller that edits it changes this
         * object; getUserService below behaves the same.
         */
        public String[] getUserIntroduce() {
            return userIntroduce;
        }

        public String getUserLogoUrl() {
            return userLogoUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String[] getUserService() {
            return userService;
        }

        public void setDic(List<FindFundKeyValueData> dic) {
            this.dic = dic;
        }

        public void setIsWatch(int isWatch) {
            this.isWatch = isWatch;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserIntroduce(String[] userIntroduce) {
            this.userIntroduce = userIntroduce;
        }

        public void setUserLogoUrl(String userLogoUrl) {
            this.userLogoUrl = userLogoUrl;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserService(String[] userService) {
            this.userService = userService;
        }

    }

    /**
     * One page of the feed. The three boundary ids are kept as strings, and nothing here checks
     * how they relate to each other. direction and recommendUserType are ints that read 0 when
     * absent.
     */
    public class DynamicHotInfo{
        private String boundaryId;
        private int direction;
        private List<HotData> dynamicHotList;
        private String maxBoundaryId;
        private String minBoundaryId;
        private String operationName;
        private int recommendUserType;
        private String titleName;

        // 直播
        private List<FindDataResponse.HotCourse> live;// 直播列表
        // 新闻
        private List<FindDataNewResponse> list;
        // 推荐大牛
        private List<DynamicRecommandGenius.Genius> recommendUsers;

        /**
         * Element type is the nested Genius class of DynamicRecommandGenius; returns the stored
         * list itself, which is null unless set or parsed.
         */
        public List<DynamicRecommandGenius.Genius> getRecommendUsers() {
            return recommendUsers;
        }

        public void setRecommendUsers(List<DynamicRecommandGenius.Genius> recommendUsers) {
            this.recommendUsers = recommendUsers;
        }

        public String getBoundaryId() {
            return boundaryId;
        }

        public int getDirection() {
            return direction;
        }

        public int getRecommendUserType() {
            return recommendUserType;
        }

        /**
         * Holds FindDataNewResponse items, kept apart from dynamicHotList, which holds this file's
         * HotData items.
         */
        public List<FindDataNewResponse> getList() {
            return list;
        }


        /**
         * Each element is an inner HotData, so building entries by hand needs a DynamicHotData
         * instance for the new call.
         */
        public List<HotData> getDynamicHotList() {
            return dynamicHotList;
        }

        /**
         * Elements are FindDataResponse.HotCourse, a type from another entity class rather than
         * this file's LiveInfo.
         */
        public List<FindDataResponse.HotCourse> getLive() {
            return live;
        }

        public String getMaxBoundaryId() {
            return maxBoundaryId;
        }

        public String getMinBoundaryId() {
            return minBoundaryId;
        }

        public String getOperationName() {
            return operationName;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setBoundaryId(String boundaryId) {
            this.boundaryId = boundaryId;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setDynamicHotList(List<HotData> dynamicHotList) {
            this.dynamicHotList = dynamicHotList;
        }

        public void setList(List<FindDataNewResponse> list) {
            this.list = list;
        }


        public void setLive(List<FindDataResponse.HotCourse> live) {
            this.live = live;
        }

        public void setMaxBoundaryId(String maxBoundaryId) {
            this.maxBoundaryId = maxBoundaryId;
        }

        public void setMinBoundaryId(String minBoundaryId) {
            this.minBoundaryId = minBoundaryId;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public void setRecommendUserType(int recommendUserType) {
            this.recommendUserType = recommendUserType;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }
    }

    /**
     * One entry in dynamicHotList. hotType reads 0 when absent, and nothing here ties its value to
     * whichever of liveInfo, storageInfo or userInfo is filled, so any of the three may be null.
     */
    public class HotData {
        /**
         * Stored as the raw string sent; no colour parsing happens here.
         */
        private String color;// 热点颜色
        private String hotText;// 热点主要文字
        private int hotType;// 热点关联的主要内容类型
        private String id;
        private LiveInfo liveInfo;// 直播信息
        private StorageInfo storageInfo;
        private UserInfo userInfo;  // 用户信息

        public String getColor() {
            return color;
        }

        public String getHotText() {
            return hotText;
        }

        public int getHotType() {
            return hotType;
        }

        public String getId() {
            return id;
        }

        public LiveInfo getLiveInfo() {
            return liveInfo;
        }

        public StorageInfo getStorageInfo() {
            return storageInfo;
        }

        /**
         * Returns null when the item carried no user block.
         */
        public UserInfo getUserInfo() { return userInfo; }

        public void setColor(String color) {
            this.color = color;
        }

        public void setHotText(String hotText) {
            this.hotText = hotText;
        }

        public void setHotType(int hotType) {
            this.hotType = hotType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLiveInfo(LiveInfo liveInfo) {
            this.liveInfo = liveInfo;
        }


        public void setStorageInfo(StorageInfo storageInfo) {
            this.storageInfo = storageInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * Static nested, so it can be created without a DynamicHotData. Times such as addTime and
     * liveTime, and liveStatus, are raw strings that callers must parse themselves.
     */
    public static class LiveInfo{
        private String addTime;
        private String[] backGroundUrl;
        private String bbsId;
        private String content;
        /**
         * isLike, likeNum and replyNum are ints, so each reads 0 when its key is absent.
         */
        private int isLike;
        private String jumpH5;
        private String jumpText;
        private int likeNum;
        private String liveId;
        private String liveName;
        private String liveStatus;
        private String liveText;
        private String liveTime;
        private String liveUserId;
        private String newsUrl;
        /**
         * ReplyInfo is a non-static inner class, so even though LiveInfo is static, building a
         * ReplyInfo for this list in code still needs a DynamicHotData instance.
         */
        private List<ReplyInfo> replyInfo;// 回复批注集合
        /**
         * Stored apart from replyInfo; nothing here keeps it equal to replyInfo.size(), so the two
         * can disagree.
         */
        private int replyNum;
        private String title;
        private String videoCoverUrl;// 视频封面图地址
        private String videoUrl;// 视频地址
        /**
         * The leading double underscore is part of the name Gson matches, so this reads the JSON
         * key __type; renaming the field would stop it being filled.
         */
        private String __type;
        public String getAddTime() {
            return addTime;
        }

        public String[] getBackGroundUrl() {
            return backGroundUrl;
        }

        public String getBbsId() {
            return bbsId;
        }

        public String getContent() {
            return content;
        }

        public int getIsLike() {
            return isLike;
        }

        public String getJumpH5() {
            return jumpH5;
        }

        public String getJumpText() {
            return jumpText;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getLiveName() {
            return liveName;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getLiveText() {
            return liveText;
        }

        public String getLiveTime() {
            return liveTime;
        }

        public String getLiveUserId() {
            return liveUserId;
        }

        public String getNewsUrl() {
            return newsUrl;
        }

        public List<ReplyInfo> getReplyInfo() {
            return replyInfo;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        /**
         * Keeps the underscores from the field name, giving get__type.
         */
        public String get__type() {
            return __type;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setBackGroundUrl(String[] backGroundUrl) {
            this.backGroundUrl = backGroundUrl;
        }

        public void setBbsId(String bbsId) {
            this.bbsId = bbsId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public void setJumpH5(String jumpH5) {
            this.jumpH5 = jumpH5;
        }

        public void setJumpText(String jumpText) {
            this.jumpText = jumpText;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public void setLiveName(String liveName) {
            this.liveName = liveName;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public void setLiveText(String liveText) {
            this.liveText = liveText;
        }

        public void setLiveTime(String liveTime) {
            this.liveTime = liveTime;
        }

        public void setLiveUserId(String liveUserId) {
            this.liveUserId = liveUserId;
        }

        public void setNewsUrl(String newsUrl) {
            this.newsUrl = newsUrl;
        }

        public void setReplyInfo(List<ReplyInfo> replyInfo) {
            this.replyInfo = replyInfo;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void set__type(String __type) {
            this.__type = __type;
        }


    }

    /**
     * Static nested like LiveInfo, so it is built without an outer instance. The jump targets,
     * jumpType and showType are all strings, and nothing here checks that the target matching
     * jumpType is the one that is set.
     */
    public static class StorageInfo{
        private String addTime;
        private String content;// 内容
        private String jumpH5;// 观点中跳转H5网页
        private String jumpLive;// 观点中跳转直播
        private String jumpText;// 文本内容
        private String jumpType;// 跳转类型
        private String jumpWx;// 跳转微信公众号
        private String showType;
        /**
         * Despite the name, this holds an already parsed List of TopicContentData, so Gson expects
         * a JSON array under this key, not a string.
         */
        private List<TopicContentData> stockInfoJson;// 关联股票集合json
        /**
         * List of KeyValueData tags; null when absent.
         */
        private List<KeyValueData> stockTag;
        private String title;
        private String videoCoverUrl;// 视频封面图地址
        private String videoUrl;

        public String getAddTime() {
            return addTime;
        }

        public String getContent() {
            return content;
        }

        public String getJumpH5() {
            return jumpH5;
        }

        public String getJumpLive() {
            return jumpLive;
        }

        public String getJumpText() {
            return jumpText;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpWx() {
            return jumpWx;
        }

        public String getShowType() {
            return showType;
        }

        public List<TopicContentData> getStockInfoJson() {
            return stockInfoJson;
        }

        public List<KeyValueData> getStockTag() {
            return stockTag;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setJumpH5(String jumpH5) {
            this.jumpH5 = jumpH5;
        }

        public void setJumpLive(String jumpLive) {
            this.jumpLive = jumpLive;
        }

        public void setJumpText(String jumpText) {
            this.jumpText = jumpText;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpWx(String jumpWx) {
            this.jumpWx = jumpWx;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public void setStockInfoJson(List<TopicContentData> stockInfoJson) {
            this.stockInfoJson = stockInfoJson;
        }

        public void setStockTag(List<KeyValueData> stockTag) {
            this.stockTag = stockTag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    /**
     * isAuthor is a String, not a boolean, so callers compare its text. reciveName is matched to
     * the JSON key exactly as spelled, so correcting its spelling would leave it unfilled.
     */
    public class ReplyInfo{
        private String isAuthor;
        private String reciveName;
        private String replyContent;
        private String replyName;

        public String getIsAuthor() {
            return isAuthor;
        }

        public String getReciveName() {
            return reciveName;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getReplyName() {
            return replyName;
        }

        public void setIsAuthor(String isAuthor) {
            this.isAuthor = isAuthor;
        }

        public void setReciveName(String reciveName) {
            this.reciveName = reciveName;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public void setReplyName(String replyName) {
            this.replyName = replyName;
        }
    }



}
