/*
 * Holds a Gson-mapped link item that one class reuses for several payload shapes, such as banner
 * entries, dialog content, launch images and list entries. Many fields take several JSON key
 * spellings through SerializedName alternates, so differently named server keys fill the same
 * field. Items can nest: adList (from "itemlist"), the public dataList (from "data") and
 * attcontent each hold further ADLinkData, so one parse can build a tree. Equality and hashing
 * rest only on the three display-content fields. Every instance reports the same fixed item type
 * to the multi-item list adapter.
 */
package com.talrevel.stock.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing MultiItemEntity lets a BaseRecyclerViewAdapterHelper multi-item adapter pick a
 * layout through getItemType, and Serializable lets an item and its nested items go through Java
 * serialization together.
 */
public class ADLinkData extends CommonData implements Serializable ,MultiItemEntity{
    private  String activityState;
    /**
     * Read from the JSON key "isClose" but exposed as getIsclose and setIsclose; it is a String,
     * so callers compare text rather than test a boolean.
     */
    private  String isClose;
    /**
     * Children listed under "itemlist". It starts as an empty ArrayList, so a payload without that
     * key leaves an empty list, but an explicit JSON null or setAdList(null) can still make it
     * null.
     */
    @SerializedName("itemlist")
    private List<ADLinkData>adList = new ArrayList<>();
    /**
     * An int, so an absent key leaves 0; it also appears in toString.
     */
    private  int tabid;
    private  String stockName;
    private String stockCode;
    private String innerCode;
    private String label;

    /**
     * 活动开始时间
     */
    private String begin ;
    /**
     * 跳转类型
     */
    @SerializedName(value = "type",alternate = { "topType","skiptype", "skipType", "Type", "SkipType"})
    private  String type;

    /**
     * 产品id
     */
    @SerializedName(value = "productId")
    private  String productID;

    /**
     * 点击跳转的地址
     */
    @SerializedName(value = "url",alternate = {"skipurl" ,"skipUrl", "SkipUrl", "Url"})
    private  String url;

    /**
     * 横幅广告内要展示的内容
     */
    @SerializedName(alternate = {"displaycontent","iconUrl","icontip"} ,value = "displayContent")
    private  String displayContent;

    /**
     * Accepts "displayContentAndroid", "displaycontentandroid" or "dialogImg". When a payload
     * carries more than one of these keys, the one Gson reads last overwrites the earlier ones.
     * This field takes part in equals and hashCode.
     */
    @SerializedName(value = "displayContentAndroid",alternate = {"displaycontentandroid","dialogImg"})
    private  String displayContentAndroid;
    /**
     * Has no SerializedName, so Gson fills it only from the exact key
     * "displayContentAndroidNight". It is left out of equals and hashCode, so two items that
     * differ only here compare equal.
     */
    private  String displayContentAndroidNight;
    @SerializedName(value = "displayContentIOS",alternate = {"displaycontentios"})
    private  String displayContentIOS;

    /**
     * An int, unlike most fields here: an absent key leaves 0, a numeric string such as "3" is
     * converted, and non-numeric text makes Gson throw while parsing instead of storing it.
     */
    @SerializedName(value = "displayType",alternate = {"displaytype"})
    private int displayType;


    /**
     * Public and without an initializer, unlike adList, so it is null whenever the payload has no
     * "data" key; callers reach it as a field and must check for null.
     */
    @SerializedName("data")
    public List<ADLinkData> dataList;
    /**
     * Activity ids sent as "activityID" or "activityId" land in this same field, so getBannerID
     * returns either kind of id depending on which key the payload used.
     */
    @SerializedName(value = "bannerID", alternate = {"bannerid", "bannerId", "activityID", "activityId"})
    private  String bannerID;
    /**
     * The id of what the link opens (e.g. a column for link type 606).
     */
    private String id;
    @SerializedName(value = "name" ,alternate = {"Name"})
    private  String name;
    /**
     * An int, so an absent key leaves 0.
     */
    private  int nextLaunch;
    private  String button;
    /**
     * Takes three spellings of the launch image key; if more than one appears, the last one read
     * wins.
     */
    @SerializedName(value = "launchimage" ,alternate = {"launchImage","LaunchImage"})
    private  String launchimage;

    private String displayIcon;
    private String displayGif;

    /**
     * startTime and endTime map to their own keys and stay separate from begin and end, so each
     * pair is filled only when the payload uses those exact names.
     */
    private String startTime;
    private String endTime;
    private String viewTimes;//浏览次数
    private String userID;//发布人id
    private String userName;//发布人昵称
    private String userLogoUrl;//发布人头像
    private String dialogContent;//浮窗弹出内容
    private String dialogButton;
    private String addTime;//广告展示时间
    /**
     * Has no SerializedName, so its JSON key is "isDkDialogInMyStock" while the accessors drop the
     * "is". It defaults to false.
     */
    private boolean isDkDialogInMyStock;//是否是电咖的弹窗
    /**
     * Gson builds this class through its implicit no-arg constructor, so the -1 survives when the
     * key is absent; only a payload value or setDkFromType replaces it.
     */
    private int dkFromType = -1;//电咖来源，-1默认来源
    private String fundMainID,content,courseID;
    private String dynamicType;
    private boolean isListLastItem;
    private String liveTime;
    private String liveUserId;
    private String matchID;
    /**
     * "iconurl" is lowercase here, while displayContent takes "iconUrl". Gson matches keys
     * case-sensitively, so those two keys fill different fields.
     */
    @SerializedName(alternate = {"imgurl","imgUrl","ImgUrl","iconurl"} ,value = "img")
    private String img;

    /**
     * Int pixel sizes that default to 0. They are separate from the String imgWidth and imgHeight,
     * which come from their own keys.
     */
    private int width,height;
    private String subcontent;

    private String mainID;
    private String mobileSizeType;
    private String liveid;

    private String description;
    /**
     * Null when the payload has no "source" key, since it has no initializer.
     */
    private List<String> source;
    /**
     * A dialog's "dialogTitle" and an icon's "iconname" also land here, so getTitle can return
     * either, depending on the payload.
     */
    @SerializedName(value = "title",alternate = {"dialogTitle" ,"iconname", "Title"})
    private String title;
    private String pageView;
    /**
     * An int, so an absent key leaves 0.
     */
    private int skipindex;
    private String targetType;
    private String posterID;
    private String videoid;
    private String videotype;
    private String fundID;
    private String markImage;
    private String closeType;
    private String matchType;
    /**
     * Public and kept as text. Layout code must parse it and handle null or non-numeric values,
     * and it is independent of width and height.
     */
    @SerializedName("imgWidth")
    public String imgWidth;
    @SerializedName("imgHeight")
    public String imgHeight;
    /**
     * Mapped from the literal key "__type"; the accessors keep the double underscore.
     */
    private String __type;
    private String market;

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String get__type() {
        return __type;
    }

    public void set__type(String __type) {
        this.__type = __type;
    }

    public String getActivityState() {
        return activityState;
    }

    public void setActivityState(String activityState) {
        this.activityState = activityState;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getCloseType() {
        return closeType;
    }

    public void setCloseType(String closeType) {
        this.closeType = closeType;
    }

    public String getMarkImage() {
        return markImage;
    }

    public void setMarkImage(String markImage) {
        this.markImage = markImage;
    }

    public String getPageView() {
        return pageView;
    }

    public void setPageView(String pageView) {
        this.pageView = pageView;
    }

    public int getSkipindex() {
        return skipindex;
    }

    public void setSkipindex(int skipindex) {
        this.skipindex = skipindex;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getPosterID() {
        return posterID;
    }

    public void setPosterID(String posterID) {
        this.posterID = posterID;
    }

    public List<String> getSource() {
        return source;
    }

    public void setSource(List<String> source) {
        this.source = source;
    }

    public String getMobileSizeType() {
        return mobileSizeType;
    }

    public void setMobileSizeType(String mobileSizeType) {
        this.mobileSizeType = mobileSizeType;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    private String h5url;

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private  String end;
    private  String color;

    public String getLiveUserId() {
        return liveUserId;
    }

    public void setLiveUserId(String liveUserId) {
        this.liveUserId = liveUserId;
    }

    private String comments;//评论总数
    private String state;
    private String version;

    /**
     * A single nested ADLinkData, so an item can carry another item, which can carry its own; null
     * when the key is absent.
     */
    private ADLinkData attcontent;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getFundID() {
        return fundID;
    }

    public void setFundID(String fundID) {
        this.fundID = fundID;
    }

    public String getSubcontent() {
        return subcontent;
    }

    public void setSubcontent(String subcontent) {
        this.subcontent = subcontent;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    private  String location;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /**
     * Returns the stored list itself, so changes made by a caller change this item.
     */
    public List<ADLinkData> getAdList() {
        return adList;
    }

    public void setAdList(List<ADLinkData> adList) {
        this.adList = adList;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getViewTimes() {
        return viewTimes;
    }

    public void setViewTimes(String viewTimes) {
        this.viewTimes = viewTimes;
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

    public String getFundMainID() {
        return fundMainID;
    }

    public void setFundMainID(String fundMainID) {
        this.fundMainID = fundMainID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public ADLinkData getAttcontent() {
        return attcontent;
    }

    public void setAttcontent(ADLinkData attcontent) {
        this.attcontent = attcontent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayIcon() {
        return displayIcon;
    }

    public void setDisplayIcon(String displayIcon) {
        this.displayIcon = displayIcon;
    }

    public String getDisplayGif() {
        return displayGif;
    }

    public void setDisplayGif(String displayGif) {
        this.displayGif = displayGif;
    }

    /**
     * Returns the isClose text unchanged; null when the key was absent.
     */
    public String getIsclose() {
        return isClose;
    }

    public void setIsclose(String isClose) {
        this.isClose = isClose;
    }

    public String getDialogButton() {
        return dialogButton;
    }

    public void setDialogButton(String dialogButton) {
        this.dialogButton = dialogButton;
    }

    public String getDialogContent() {
        return dialogContent;
    }

    public void setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // ADLinkData.
        if (o == null || getClass() != o.getClass()) return false;
        ADLinkData that = (ADLinkData) o;
        // Only the three display-content fields are compared. Two items with different url, type,
        // title or bannerID but the same images are equal, so List.contains or a HashSet treats
        // them as one. Null equals null field by field.
        if (getDisplayContent() != null ? !getDisplayContent().equals(that.getDisplayContent()) : that.getDisplayContent() != null)
            return false;
        if (getDisplayContentAndroid() != null ? !getDisplayContentAndroid().equals(that.getDisplayContentAndroid()) : that.getDisplayContentAndroid() != null)
            return false;
        return getDisplayContentIOS() != null ? getDisplayContentIOS().equals(that.getDisplayContentIOS()) : that.getDisplayContentIOS() == null;
    }
    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal items get equal hashes. With all three
        // null the result is 0; with only displayContentIOS set to a string whose hash is 5, it is
        // 31*(31*0+0)+5 = 5. Changing these fields while the item sits in a HashSet or as a
        // HashMap key leaves it filed under the old hash.
        int result = getDisplayContent() != null ? getDisplayContent().hashCode() : 0;
        result = 31 * result + (getDisplayContentAndroid() != null ? getDisplayContentAndroid().hashCode() : 0);
        result = 31 * result + (getDisplayContentIOS() != null ? getDisplayContentIOS().hashCode() : 0);
        return result;
    }

    @Override
    public int getItemType() {
        // Every instance returns -10, so all ADLinkData items share one adapter view type,
        // whatever their displayType or type fields hold.
        return -10;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public boolean isListLastItem() {
        return isListLastItem;
    }

    public void setListLastItem(boolean listLastItem) {
        isListLastItem = listLastItem;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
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

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public boolean isDkDialogInMyStock() {
        return isDkDialogInMyStock;
    }

    public void setDkDialogInMyStock(boolean dkDialogInMyStock) {
        isDkDialogInMyStock = dkDialogInMyStock;
    }

    public int getDkFromType() {
        return dkFromType;
    }

    public void setDkFromType(int dkFromType) {
        this.dkFromType = dkFromType;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getMatchID() {
        return matchID;
    }

    public void setMatchID(String matchID) {
        this.matchID = matchID;
    }

    public int getTabid() {
        return tabid;
    }

    public void setTabid(int tabid) {
        this.tabid = tabid;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getDisplayContent() {
        return displayContent;
    }

    public void setDisplayContent(String displayContent) {
        this.displayContent = displayContent;
    }

    public String getDisplayContentAndroid() {
        return displayContentAndroid;
    }

    public void setDisplayContentAndroid(String displayContentAndroid) {
        this.displayContentAndroid = displayContentAndroid;
    }

    public String getDisplayContentAndroidNight() {
        return displayContentAndroidNight;
    }

    public void setDisplayContentAndroidNight(String displayContentAndroidNight) {
        this.displayContentAndroidNight = displayContentAndroidNight;
    }

    public String getDisplayContentIOS() {
        return displayContentIOS;
    }

    public void setDisplayContentIOS(String displayContentIOS) {
        this.displayContentIOS = displayContentIOS;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    /**
     * Has no setter in this class, so the value comes only from deserialization.
     */
    public String getId() {
        return id;
    }

    public String getBannerID() {
        return bannerID;
    }

    public void setBannerID(String bannerID) {
        this.bannerID = bannerID;
    }


    public int getNextLaunch() {
        return nextLaunch;
    }

    public void setNextLaunch(int nextLaunch) {
        this.nextLaunch = nextLaunch;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getLaunchimage() {
        return launchimage;
    }

    public void setLaunchimage(String launchimage) {
        this.launchimage = launchimage;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMainID() {
        return mainID;
    }

    public void setMainID(String mainID) {
        this.mainID = mainID;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    private String icon;

    @Override
    public String toString() {
        // Only two values get a label, and no separator comes between label and value; nulls print
        // as "null". With only displayContent set to "a", the result is "a,
        // displayContentAndroidnull,     displayContentIOSnull,0,null,null,0,null,null".
        return displayContent + ",   displayContentAndroid" + getDisplayContentAndroid() + ",     displayContentIOS"
                + getDisplayContentIOS() + "," + displayType + "," + type + "," + bannerID + "," + tabid + "," + title
                + "," + url;
    }
}
