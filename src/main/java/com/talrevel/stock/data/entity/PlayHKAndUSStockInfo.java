/*
 * Builds the page from four parts held in mutable fields: one community block, and lists of trade
 * entries, text banners and live picks. BbsRecommendBean is recursive through its data list, and
 * each post splits its body into ContentFormatBean segments whose LinkifyBean entries carry link
 * fields. Getters return the stored references themselves and setters keep what they are given,
 * null included, so nothing here copies or checks. Settings is the one nested type with a getter
 * and no setter.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The "play HK/US stocks" page: community picks, live picks, trade info and text banners.
 */
public class PlayHKAndUSStockInfo {
    /**
     * A single object, not a list, unlike the other three parts.
     */
    private BbsRecommendBean bbsRecommend;
    private List<StockTradeBean> stockTrade;
    private List<TextBannerBean> textBanner;
    /**
     * Live picks, each a LiveRecommendBean; like the other lists it may be null.
     */
    private List<LiveRecommendBean> liveRecommend;

    public BbsRecommendBean getBbsRecommend() {
        return bbsRecommend;
    }

    public void setBbsRecommend(BbsRecommendBean bbsRecommend) {
        this.bbsRecommend = bbsRecommend;
    }

    public List<StockTradeBean> getStockTrade() {
        return stockTrade;
    }

    public void setStockTrade(List<StockTradeBean> stockTrade) {
        this.stockTrade = stockTrade;
    }

    public List<TextBannerBean> getTextBanner() {
        return textBanner;
    }

    public void setTextBanner(List<TextBannerBean> textBanner) {
        this.textBanner = textBanner;
    }

    public List<LiveRecommendBean> getLiveRecommend() {
        return liveRecommend;
    }

    public void setLiveRecommend(List<LiveRecommendBean> liveRecommend) {
        this.liveRecommend = liveRecommend;
    }

    /**
     * One community post, and through data a holder of further posts of the same shape. The
     * structure therefore forms a tree whose depth the type does not limit, and code walking it
     * must stop on a null or empty data list.
     */
    public static class BbsRecommendBean {
        /** The display settings of the community block (image size suffixes). */
        public static class Settings {
            private ImageSizeData imageSize;

            public ImageSizeData getImageSize() {
                return imageSize;
            }
        }

        private String userID;
        private String userName;
        private Settings settings;
        private String type;
        /**
         * Several id strings (id, sourceID, mainID, parentID) are stored side by side; nothing
         * here relates one to another.
         */
        private String id;
        private String sourceID;
        private String mainID;
        private String userLogoUrl;
        private String title;
        /**
         * Icon codes as boxed Integers; a null element throws NullPointerException if unboxed to
         * int.
         */
        private List<Integer> userIcons;
        /**
         * Images of the post in the order received; null until set.
         */
        private List<ImageFormatBean> imageFormat;
        /**
         * addTime is a string and is never parsed here.
         */
        private String addTime;
        private String sourceUserName;
        /**
         * Segments of the post body, each with its own links; null until set.
         */
        private List<PlayHKAndUSStockInfo.BbsRecommendBean.ContentFormatBean> contentFormat;
        /**
         * Reply count kept as a string, so it must be parsed before arithmetic, unlike likeNum,
         * which is an int.
         */
        private String replyNum;
        /**
         * Nested posts of the same type; null and an empty list both leave no children to walk.
         */
        private List<BbsRecommendBean> data;
        private String parentID;
        /**
         * sign is kept and returned as a plain string; nothing here computes or checks it.
         */
        private String sign;
        /**
         * like is a string and likeNum an int; setLikeNum does not touch like, so a caller
         * changing one must change the other itself.
         */
        private String like;
        private int likeNum;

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

        public Settings getSettings() {
            return settings;
        }

        public void setSettings(Settings settings) {
            this.settings = settings;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSourceID() {
            return sourceID;
        }

        public void setSourceID(String sourceID) {
            this.sourceID = sourceID;
        }

        public String getMainID() {
            return mainID;
        }

        public void setMainID(String mainID) {
            this.mainID = mainID;
        }

        public String getUserLogoUrl() {
            return userLogoUrl;
        }

        public void setUserLogoUrl(String userLogoUrl) {
            this.userLogoUrl = userLogoUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Integer> getUserIcons() {
            return userIcons;
        }

        public void setUserIcons(List<Integer> userIcons) {
            this.userIcons = userIcons;
        }

        public List<ImageFormatBean> getImageFormat() {
            return imageFormat;
        }

        public void setImageFormat(List<ImageFormatBean> imageFormat) {
            this.imageFormat = imageFormat;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getSourceUserName() {
            return sourceUserName;
        }

        public void setSourceUserName(String sourceUserName) {
            this.sourceUserName = sourceUserName;
        }

        public List<PlayHKAndUSStockInfo.BbsRecommendBean.ContentFormatBean> getContentFormat() {
            return contentFormat;
        }

        public void setContentFormat(List<PlayHKAndUSStockInfo.BbsRecommendBean.ContentFormatBean> contentFormat) {
            this.contentFormat = contentFormat;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(String replyNum) {
            this.replyNum = replyNum;
        }

        public List<BbsRecommendBean> getData() {
            return data;
        }

        public void setData(List<BbsRecommendBean> data) {
            this.data = data;
        }

        public String getParentID() {
            return parentID;
        }

        public void setParentID(String parentID) {
            this.parentID = parentID;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        /**
         * One text segment of a post: its content string and the link entries attached to it.
         */
        public static class ContentFormatBean {
        private String content;
        /**
         * May be null or empty; callers iterating it must guard against the null case.
         */
        private List<PlayHKAndUSStockInfo.BbsRecommendBean.ContentFormatBean.LinkifyBean> linkify;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<PlayHKAndUSStockInfo.BbsRecommendBean.ContentFormatBean.LinkifyBean> getLinkify() {
            return linkify;
        }

        public void setLinkify(List<PlayHKAndUSStockInfo.BbsRecommendBean.ContentFormatBean.LinkifyBean> linkify) {
            this.linkify = linkify;
        }

        /**
         * One link entry of a segment. linkifyType is an int code, and the url, plate, stock,
         * market and native fields beside it are all optional; no rule here ties any of them to a
         * given type value.
         */
        public static class LinkifyBean {
        private int linkifyType;
        private String url;
        private int plateType;
        /**
         * plateType and plateID are ints that read 0 until filled, so a 0 cannot be told apart
         * from a missing value.
         */
        private int plateID;
        private String plateName;
        private String stockCode;
        private String stockName;
        private String innerCode;
        private String market;
        private int nativeType;
        /**
         * Extra key/value strings for the native target, null until set.
         */
        private List<KeyValueData> nativeParams;
        /**
         * index0 and length are raw ints stored as given, negatives included. Taken as a span they
         * cover index0 up to index0 + length, so 5 and 4 cover offsets 5 to 8. Nothing here checks
         * either value against the length of content.
         */
        private int index0;
        private int length;

        public int getLinkifyType() {
            return linkifyType;
        }

        public void setLinkifyType(int linkifyType) {
            this.linkifyType = linkifyType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getPlateType() {
            return plateType;
        }

        public void setPlateType(int plateType) {
            this.plateType = plateType;
        }

        public int getPlateID() {
            return plateID;
        }

        public void setPlateID(int plateID) {
            this.plateID = plateID;
        }

        public String getPlateName() {
            return plateName;
        }

        public void setPlateName(String plateName) {
            this.plateName = plateName;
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

        public int getNativeType() {
            return nativeType;
        }

        public void setNativeType(int nativeType) {
            this.nativeType = nativeType;
        }

        public List<KeyValueData> getNativeParams() {
            return nativeParams;
        }

        public void setNativeParams(List<KeyValueData> nativeParams) {
            this.nativeParams = nativeParams;
        }

        public int getIndex0() {
            return index0;
        }

        public void setIndex0(int index0) {
            this.index0 = index0;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }
    }
    }

        /**
         * One image of a post: a source address and a size as ints, both 0 until set. A ratio
         * needs floating point and a nonzero width: height 400 over width 600 gives 0 in int
         * division but 0.667 as a double.
         */
        public static class ImageFormatBean {
        private String src;
        private int width;
        private int height;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
    }

    /**
     * One live pick: title, user name, button text, background image and user id. The id getter is
     * getUserId with a lower-case d, unlike getUserID in BbsRecommendBean.
     */
    public static class LiveRecommendBean {
        private String liveTitle;
        private String userName;
        private String btnText;
        private String bgimg;
        private String userId;

        public String getLiveTitle() {
            return liveTitle;
        }

        public void setLiveTitle(String liveTitle) {
            this.liveTitle = liveTitle;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getBtnText() {
            return btnText;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public String getBgimg() {
            return bgimg;
        }

        public void setBgimg(String bgimg) {
            this.bgimg = bgimg;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * One trade entry: a title and a description string.
     */
    public static class StockTradeBean {
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * One text banner: the address to open, a title, and a related id and name, all strings stored
     * unchanged.
     */
    public static class TextBannerBean {
        private String url;
        private String title;
        /**
         * relationId and relationName come as a pair but are set separately; nothing keeps them in
         * step.
         */
        private String relationId;
        private String relationName;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public String getRelationName() {
            return relationName;
        }

        public void setRelationName(String relationName) {
            this.relationName = relationName;
        }
    }
}
