/*
 * Turns a feed response into a list of FindDataType entries. Each entry pairs a numeric type with
 * a payload object, and that number picks the payload's class. The two static parsers run the same
 * loop over different wrappers. parseFindData reads "data" then "list" and takes the number from
 * "type"; parseFindData2 reads "dynamicHotInfo" then "dynamicHotList" and takes it from "hotType".
 * The data field and the Data class describe the same two layouts for Gson, whose SerializedName
 * alternates accept either key name. The nested classes hold the payloads the switch produces, and
 * since getData() returns Object, only the stored type number tells a caller which class it holds.
 */
package com.talrevel.stock.data.entity;

import json2.JsonParser;

import com.google.gson.annotations.SerializedName;
import com.talrevel.stock.data.entity.kotlinData.StockEventPickDetail;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindDataNewResponse {

    //话题
    public static final int TOPIC = 1;
    //广告
    public static final int BANNER = 3;
    //热门股票
    public static final int HOTSTOCK = 5;
    //热门板块
    public static final int HOTBLOCK = 8;
    //比赛
    public static final int MATCH = 12;

    /**
     * Gson fills this field from either a "data" or a "dynamicHotInfo" key, so one class covers
     * both wrapper layouts that the two static parsers read by hand.
     */
    @SerializedName(value = "data", alternate = {"dynamicHotInfo"})
    private Data data;
    private String message;
    private String code;

    /**
     * Returns one FindDataType per element of data.list, in array order. It returns null when the
     * input is empty, when data.list is missing, or when any step throws, so one malformed element
     * discards the whole list rather than being skipped. An empty array gives an empty list, not
     * null.
     */
    public static List<FindDataType> parseFindData(String s) {
        if (StringUtils2.isEmpty(s))
            return null;
        try {
            // A missing "data" object makes optJSONObject return null, so the chained call throws
            // a NullPointerException and the catch below turns it into a null result; a missing
            // "list" only leaves array null.
            JSONArray array = new JSONObject(s)
                    .optJSONObject("data")
                    .optJSONArray("list");
            if (array != null) {
                List<FindDataType> list = new ArrayList<>();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject json = array.getJSONObject(i);
                    // optInt gives 0 when "type" is absent or not a number; 0 matches no constant,
                    // so such an entry is parsed as HotData by the default branch.
                    int type = json.optInt("type");
                    // getString throws when "data" is absent, and that ends the whole parse with a
                    // null result.
                    String string = json.getString("data");
                    FindDataType findDataType = new FindDataType();
                    findDataType.setType(type);
                    // TOPIC, BANNER and MATCH parse only the inner "data" text. HOTSTOCK and
                    // HOTBLOCK instead parse the whole entry, re-serialized with toString, and
                    // then keep the getData() of that wrapper, so those two wrapper classes must
                    // match the entry's own layout with its "data" key.
                    switch (type) {
                        case TOPIC:
                            findDataType.setData(JsonParser.parse(string, HotData.class));
                            break;
                        case BANNER:
                            findDataType.setData(JsonParser.parse(string, ADLinkData.class));
                            break;
                        case HOTSTOCK:
                            // If the parse here yields null, the getData() call throws and the
                            // catch discards every entry gathered so far.
                            findDataType.setData(JsonParser.parse(json.toString(), HotStockData.class).getData());
                            break;
                        case HOTBLOCK:
                            findDataType.setData(JsonParser.parse(json.toString(), StockEventPickDetail.class).getData());
                            break;
                        case MATCH:
                            findDataType.setData(JsonParser.parse(string, Match.class));
                            break;
                        // Unknown numbers, including the 0 from a missing "type", use HotData, the
                        // same class as TOPIC, so they still produce an entry instead of being
                        // dropped.
                        default:
                            findDataType.setData(JsonParser.parse(string, HotData.class));
                            break;
                    }
                    // The entry is added even when its payload parsed to null, so on success the
                    // list has exactly as many elements as the array.
                    list.add(findDataType);
                }
                return list;
            }
        } catch (Exception e) {
            // The exception is only printed; the caller gets null and cannot tell a parse failure
            // from absent input.
            e.printStackTrace();
        }
        // Reached when "list" is absent, leaving array null, or after a caught exception.
        return null;
    }

    /**
     * Same loop and switch as parseFindData, but for the layout with "dynamicHotInfo" and
     * "dynamicHotList" and with the type number under "hotType". It returns null in the same
     * cases. The two methods share no code, so a new type constant or payload class has to be
     * added to both switches.
     */
    public static List<FindDataType> parseFindData2(String s) {
        if (StringUtils2.isEmpty(s))
            return null;
        try {
            // A missing "dynamicHotInfo" object throws here, and the catch turns that into a null
            // result.
            JSONArray array = new JSONObject(s)
                    .optJSONObject("dynamicHotInfo")
                    .optJSONArray("dynamicHotList");
            if (array != null) {
                List<FindDataType> list = new ArrayList<>();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject json = array.getJSONObject(i);
                    // Reads "hotType" where parseFindData reads "type"; an absent key again gives
                    // 0 and the HotData default.
                    int type = json.optInt("hotType");
                    // As in parseFindData, a missing "data" key throws and loses the whole list.
                    String string = json.getString("data");
                    FindDataType findDataType = new FindDataType();
                    findDataType.setType(type);
                    switch (type) {
                        case TOPIC:
                            findDataType.setData(JsonParser.parse(string, HotData.class));
                            break;
                        case BANNER:
                            findDataType.setData(JsonParser.parse(string, ADLinkData.class));
                            break;
                        case HOTSTOCK:
                            // The whole entry, including its "hotType" key, is handed to the
                            // parse, and only the wrapper's getData() is kept as the payload.
                            findDataType.setData(JsonParser.parse(json.toString(), HotStockData.class).getData());
                            break;
                        case HOTBLOCK:
                            findDataType.setData(JsonParser.parse(json.toString(), StockEventPickDetail.class).getData());
                            break;
                        case MATCH:
                            findDataType.setData(JsonParser.parse(string, Match.class));
                            break;
                        default:
                            findDataType.setData(JsonParser.parse(string, HotData.class));
                            break;
                    }
                    list.add(findDataType);
                }
                // An empty "dynamicHotList" array gives an empty list here, not null.
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Gson's view of the wrapper object. It carries the paging values beside the entry list, which
     * can arrive under either of the two array names the static parsers read.
     */
    public class Data {
        private String boundaryId;
        private String maxboundaryid;
        private String minboundaryid;
        private int direction;
        /**
         * Filled from "list" or "dynamicHotList". When Gson fills it, FindDataType.data is
         * declared as Object, so Gson stores its generic maps and lists there rather than the
         * typed classes the static parsers' switch chooses.
         */
        @SerializedName(value = "list", alternate = {"dynamicHotList"})
        private List<FindDataType> list;

        public String getBoundaryId() {
            return boundaryId;
        }

        public void setBoundaryId(String boundaryId) {
            this.boundaryId = boundaryId;
        }

        public String getMaxboundaryid() {
            return maxboundaryid;
        }

        public void setMaxboundaryid(String maxboundaryid) {
            this.maxboundaryid = maxboundaryid;
        }

        public String getMinboundaryid() {
            return minboundaryid;
        }

        public void setMinboundaryid(String minboundaryid) {
            this.minboundaryid = minboundaryid;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public List<FindDataType> getList() {
            return list;
        }

        public void setList(List<FindDataType> list) {
            this.list = list;
        }
    }

    /**
     * Pairs a type number with its payload. When built by the static parsers, data holds HotData
     * for TOPIC and for unmatched numbers, ADLinkData for BANNER and Match for MATCH. For HOTSTOCK
     * and HOTBLOCK it holds the result of getData() on a HotStockData or StockEventPickDetail.
     */
    public static class FindDataType {
        /**
         * Kept exactly as read, so an unknown number stays visible here even though its payload
         * was parsed as HotData.
         */
        private int type;
        /**
         * Declared as Object, so a reader has to check type against the constants before casting.
         */
        private Object data;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }


    /**
     * Payload for MATCH entries. It is parsed from the entry's inner "data" text, so the items sit
     * under a second "data" key nested inside that text.
     */
    public class Match {
        private String url;
        private List<MatchItem> data;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<MatchItem> getData() {
            return data;
        }

        public void setData(List<MatchItem> data) {
            this.data = data;
        }
    }

    /**
     * Rank and both yield values are strings, so any sorting or arithmetic on them needs parsing
     * first.
     */
    public class MatchItem {
        private String userId;
        private String userName;
        private String accountId;
        private String yieldText;
        private String rank;
        private String monthAvgYield;
        private String imgUrl;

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

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getYieldText() {
            return yieldText;
        }

        public void setYieldText(String yieldText) {
            this.yieldText = yieldText;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getMonthAvgYield() {
            return monthAvgYield;
        }

        public void setMonthAvgYield(String monthAvgYield) {
            this.monthAvgYield = monthAvgYield;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    /**
     * Payload class for TOPIC and for every unmatched type number, parsed from the entry's inner
     * "data" text.
     */
    public class HotData {
        private String hotText;
        /**
         * Read from the inner payload text and separate from the entry-level number kept on
         * FindDataType; the parsers never compare the two.
         */
        private int hotType;
        private LiveInfo liveInfo;
        private UserInfo userInfo;
        private StorageInfo storageInfo;
        private String color;

        private String id;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }


        public String getHotText() {
            return hotText;
        }

        public void setHotText(String hotText) {
            this.hotText = hotText;
        }

        public int getHotType() {
            return hotType;
        }

        public void setHotType(int hotType) {
            this.hotType = hotType;
        }

        public LiveInfo getLiveInfo() {
            return liveInfo;
        }

        public void setLiveInfo(LiveInfo liveInfo) {
            this.liveInfo = liveInfo;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public StorageInfo getStorageInfo() {
            return storageInfo;
        }

        public void setStorageInfo(StorageInfo storageInfo) {
            this.storageInfo = storageInfo;
        }
    }

    /**
     * Static nested, unlike HotData, UserInfo and ReplyInfo, so it can be created without an
     * enclosing FindDataNewResponse instance.
     */
    public static class StorageInfo {
        private String videoUrl;
        private String videoCoverUrl;
        private String title;
        private String jumpText;
        private String jumpLive;
        private String jumpH5;
        private String jumpWx;
        private String addTime;
        private String jumpType;
        private String content;
        private String showType;

        private List<KeyValueData> stockTag;
        /**
         * Typed as a list of TopicContentData, so Gson expects a JSON array under this key.
         */
        private List<TopicContentData> stockInfoJson;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public void setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getJumpText() {
            return jumpText;
        }

        public void setJumpText(String jumpText) {
            this.jumpText = jumpText;
        }

        public String getJumpLive() {
            return jumpLive;
        }

        public void setJumpLive(String jumpLive) {
            this.jumpLive = jumpLive;
        }

        public String getJumpH5() {
            return jumpH5;
        }

        public void setJumpH5(String jumpH5) {
            this.jumpH5 = jumpH5;
        }

        public String getJumpWx() {
            return jumpWx;
        }

        public void setJumpWx(String jumpWx) {
            this.jumpWx = jumpWx;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<KeyValueData> getStockTag() {
            return stockTag;
        }

        public void setStockTag(List<KeyValueData> stockTag) {
            this.stockTag = stockTag;
        }

        public List<TopicContentData> getStockInfoJson() {
            return stockInfoJson;
        }

        public void setStockInfoJson(List<TopicContentData> stockInfoJson) {
            this.stockInfoJson = stockInfoJson;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }
    }

    public class UserInfo {
        private String userId;
        private String userLogoUrl;
        private String userName;
        /**
         * An int, so an absent key leaves 0.
         */
        private int isWatch;
        /**
         * Both of these are string arrays, so Gson expects JSON arrays of strings under their
         * keys.
         */
        private String[] userIntroduce;
        private String[] userService;
        private List<FindFundKeyValueData> dic;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserLogoUrl() {
            return userLogoUrl;
        }

        public void setUserLogoUrl(String userLogoUrl) {
            this.userLogoUrl = userLogoUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getIsWatch() {
            return isWatch;
        }

        public void setIsWatch(int isWatch) {
            this.isWatch = isWatch;
        }

        public String[] getUserIntroduce() {
            return userIntroduce;
        }

        public void setUserIntroduce(String[] userIntroduce) {
            this.userIntroduce = userIntroduce;
        }

        public String[] getUserService() {
            return userService;
        }

        public void setUserService(String[] userService) {
            this.userService = userService;
        }

        public List<FindFundKeyValueData> getDic() {
            return dic;
        }

        public void setDic(List<FindFundKeyValueData> dic) {
            this.dic = dic;
        }
    }

    /**
     * Static nested, so it can be built without an outer instance; its replyInfo elements are
     * ReplyInfo, which is an inner class.
     */
    public static class LiveInfo {
        private String addTime;
        private String liveId;
        private String liveTime;
        private String title;
        private String content;
        private String newsUrl;
        private String videoUrl;
        private String videoCoverUrl;
        private String[] backGroundUrl;
        /**
         * replyNum, likeNum and isLike are ints, so any of them missing from the input stays 0.
         */
        private int replyNum;
        private int likeNum;
        private String bbsId;
        /**
         * No SerializedName is given, so its key comes from Gson's field naming; under the default
         * naming that is "__type".
         */
        private String __type;
        private int isLike;
        private String liveUserId;
        private String liveName;
        private String jumpH5;
        private String jumpText;
        private String liveStatus;
        private String liveText;
        private List<ReplyInfo> replyInfo;

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getLiveTime() {
            return liveTime;
        }

        public void setLiveTime(String liveTime) {
            this.liveTime = liveTime;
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

        public String getNewsUrl() {
            return newsUrl;
        }

        public void setNewsUrl(String newsUrl) {
            this.newsUrl = newsUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public void setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
        }

        public String[] getBackGroundUrl() {
            return backGroundUrl;
        }

        public void setBackGroundUrl(String[] backGroundUrl) {
            this.backGroundUrl = backGroundUrl;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public String getBbsId() {
            return bbsId;
        }

        public void setBbsId(String bbsId) {
            this.bbsId = bbsId;
        }

        public String get__type() {
            return __type;
        }

        public void set__type(String __type) {
            this.__type = __type;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public String getLiveUserId() {
            return liveUserId;
        }

        public void setLiveUserId(String liveUserId) {
            this.liveUserId = liveUserId;
        }

        public String getLiveName() {
            return liveName;
        }

        public void setLiveName(String liveName) {
            this.liveName = liveName;
        }

        public String getJumpH5() {
            return jumpH5;
        }

        public void setJumpH5(String jumpH5) {
            this.jumpH5 = jumpH5;
        }

        public String getJumpText() {
            return jumpText;
        }

        public void setJumpText(String jumpText) {
            this.jumpText = jumpText;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getLiveText() {
            return liveText;
        }

        public void setLiveText(String liveText) {
            this.liveText = liveText;
        }

        public List<ReplyInfo> getReplyInfo() {
            return replyInfo;
        }

        public void setReplyInfo(List<ReplyInfo> replyInfo) {
            this.replyInfo = replyInfo;
        }
    }

    /**
     * Each value, isAuthor included, is held as a string, so a caller compares isAuthor's text
     * rather than testing a boolean.
     */
    public class ReplyInfo {
        private String isAuthor;
        private String replyName;
        private String reciveName;
        private String replyContent;

        public String getIsAuthor() {
            return isAuthor;
        }

        public void setIsAuthor(String isAuthor) {
            this.isAuthor = isAuthor;
        }

        public String getReplyName() {
            return replyName;
        }

        public void setReplyName(String replyName) {
            this.replyName = replyName;
        }

        public String getReciveName() {
            return reciveName;
        }

        public void setReciveName(String reciveName) {
            this.reciveName = reciveName;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }
    }

}
