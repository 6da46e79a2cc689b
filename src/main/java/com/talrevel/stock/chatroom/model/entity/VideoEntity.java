/*
 * Holds one video or live-room record as Serializable string fields, a list of Tag labels and a
 * list of ShareEntity items. Several values exist twice under names that differ only in case:
 * videoid/videoId, starttime/startTime, replayurl/replayUrl, isfee/isFee, courseId/CourseID and
 * courseName/CourseName. Each getter for such a pair returns its preferred field unless
 * TextUtils.isEmpty reports that field as null or empty, and then falls back to the other one.
 * Because of this merge, a setter and the getter with the matching name do not always touch the
 * same field, so check the getter before assuming what a set value will yield.
 */
package com.talrevel.stock.chatroom.model.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Tag also implements Serializable, so Tag entries in tagList can be written along with the
 * record.
 */
public class VideoEntity implements Serializable{
  private String userId;
  private String chatToken;
  private String chatroomId;
  private String coursePrice;
  private String onlineCount;
  /**
   * This is the field getStarttime prefers. startTime is read only when this is null or empty.
   */
  private String starttime; // 直播的开始时间
  private String playCount;
  private String title;
  private String swfurl;
  private String feeType;
  private String isBuy;
  private String isLive;
  private String userLogoUrl;
  private String userName;
  private String turnTableUrl;
  private String buyType;
  private String m3u8url;
  private String monthField;
  private List<Tag> tagList;
  private String hasLive;
  private String likeNum;
  private String liveChannel;//直播频道
  private String isWatcher;
  private String timeSpan;
  private String videoid;
  private String liveText;
  private String imgUrl;
  private int turnType;
  /**
   * Both replay getters read this first. replayUrl is consulted only when this field is null or
   * empty.
   */
  private String replayurl;//回播地址
  private String streamId;
  private String videoDesc;
  private String mainId;
  private String rtmpurl;
  private List<ShareEntity> share;
  /**
   * This is the fallback read by getCourseID, used only when courseId is null or empty.
   * setCourseID writes here.
   */
  private String CourseID;
  private String isfee;
  private String slogan;//宣传语
  private String bannerAdImage;
  private String bannerAdUrl;
  /**
   * Stays 0 until setBannerAdType is called, because it is a primitive int.
   */
  private  int bannerAdType;
  private String liveName;

  /**
   * From here down, several fields are case variants of earlier ones. No method in this class
   * writes isFee, videoId, courseName or startTime; the merging getters read them only as
   * fallbacks.
   */
  private String liveTitle;
  private String liveId;
  private String isFee;
  private String liveType;
  private String videoId;
  private String courseName;
  private String CourseName;
  private String liveSwitch;
  private String turnTableImage;
  private String publicLiveID;
  private String Intro;
  private String courseId;
  private String wx;
  private String message;
  private String replayUrl;
  private String startTime;
  /**
   * A plain flag that stays false unless setEmptyItem(true) is called. No other member reads or
   * changes it.
   */
  private boolean isEmptyItem = false;


  public String getBannerAdImage() {
    return bannerAdImage;
  }

  public int getBannerAdType() {
    return bannerAdType;
  }

  public String getBannerAdUrl() {
    return bannerAdUrl;
  }

  public String getBuyType() {
    return buyType;
  }

  public String getChatToken() {
    return chatToken;
  }

  public String getChatroomId() {
    return chatroomId;
  }

  /**
   * Prefers the lower-case courseId. For example, courseId "" with CourseID "12" returns "12",
   * while courseId "7" returns "7" whatever CourseID holds. getCourseId, below, returns courseId
   * as is, even when it is empty.
   */
  public String getCourseID() {
    if(!TextUtils.isEmpty(courseId)){
      return courseId;
    }
    return CourseID;
  }

  public String getCourseId() {
    return courseId;
  }

  /**
   * Here the upper-case CourseName, which setCourseName writes, wins. After setCourseName("A")
   * this returns "A". After setCourseName(null) the unsettable courseName shows through.
   */
  public String getCourseName() {
    if(!TextUtils.isEmpty(CourseName)){
      return CourseName;
    }
    return courseName;
  }

  public String getCoursePrice() {
    return coursePrice;
  }

  public String getFeeType() {
    return feeType;
  }

  public String getHasLive() {
    return hasLive;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public String getIntro() {
    return Intro;
  }

  public String getIsBuy() {
    return isBuy;
  }

  public String getIsLive() {
    return isLive;
  }

  public String getIsWatcher() {
    return isWatcher;
  }
  /**
   * Prefers isfee, which setIsfee writes, over isFee. It returns null when both fields are null.
   */
  public String getIsfee() {
    if(!TextUtils.isEmpty(isfee)){
      return isfee;
    }
    return isFee;
  }

  public String getLikeNum() {
    return likeNum;
  }

  public String getLiveChannel() {
    return liveChannel;
  }

  public String getLiveId() {
    return liveId;
  }

  public String getLiveName() {
    return liveName;
  }

  public String getLiveSwitch() {
    return liveSwitch;
  }

  public String getLiveText() {
    return liveText;
  }

  public String getLiveTitle() {
    return liveTitle;
  }

  public String getLiveType() {
    return liveType;
  }

  public String getM3u8url() {
    return m3u8url;
  }

  public String getMainId() {
    return mainId;
  }

  public String getMessage() {
    return message;
  }

  public String getMonthField() {
    return monthField;
  }

  public String getOnlineCount() {
    return onlineCount;
  }

  public String getPlayCount() {
    return playCount;
  }

  public String getPublicLiveID() {
    return publicLiveID;
  }

  /**
   * Has the same body as getReplayurl. After setReplayurl("a") and setReplayUrl("b"), both getters
   * return "a"; "b" appears only while replayurl is null or empty.
   */
  public String getReplayUrl() {
    if(!TextUtils.isEmpty(replayurl))
    return replayurl;
    else
    return replayUrl;
  }

  public String getReplayurl() {
    if(!TextUtils.isEmpty(replayurl))
      return replayurl;
    else
      return replayUrl;
  }

  public String getRtmpurl() {
    return rtmpurl;
  }

  public List<ShareEntity> getShare() {
    return share;
  }

  public String getSlogan() {
    return slogan;
  }

  /**
   * Prefers starttime, which setStarttime writes. It falls back to startTime, which no setter here
   * touches.
   */
  public String getStarttime() {
    if(!TextUtils.isEmpty(starttime))
      return starttime;
    else
      return startTime;
  }

  public String getStreamId() {
    return streamId;
  }

  public String getSwfurl() {
    return swfurl;
  }

  public List<Tag> getTagList() {
    return tagList;
  }

  public String getTimeSpan() {
    return timeSpan;
  }

  public String getTitle() {
    return title;
  }

  public String getTurnTableImage() {
    return turnTableImage;
  }

  public String getTurnTableUrl() {
    return turnTableUrl;
  }

  public int getTurnType() {
    return turnType;
  }

  public String getUserId() {
    return userId;
  }

  public String getUserLogoUrl() {
    return userLogoUrl;
  }

  public String getUserName() {
    return userName;
  }

  public String getVideoDesc() {
    return videoDesc;
  }

  /**
   * Prefers videoid, which setVideoid writes, and falls back to videoId when videoid is null or
   * empty.
   */
  public String getVideoid() {
    if(!TextUtils.isEmpty(videoid))
    return videoid;
    else
    return videoId;
  }

  public String getWx() {
    return wx;
  }

  public boolean isEmptyItem() {
    return isEmptyItem;
  }

  public void setBannerAdImage(String bannerAdImage) {
    this.bannerAdImage = bannerAdImage;
  }

  public void setBannerAdType(int bannerAdType) {
    this.bannerAdType = bannerAdType;
  }

  public void setBannerAdUrl(String bannerAdUrl) {
    this.bannerAdUrl = bannerAdUrl;
  }

  public void setBuyType(String buyType) {
    this.buyType = buyType;
  }

  public void setChatToken(String chatToken) {
    this.chatToken = chatToken;
  }

  public void setChatroomId(String chatroomId) {
    this.chatroomId = chatroomId;
  }

  /**
   * Writes the fallback field, so the value shows through getCourseID only while courseId is null
   * or empty.
   */
  public void setCourseID(String courseID) {
    CourseID = courseID;
  }

  public void setCourseId(String courseId) {
    this.courseId = courseId;
  }

  /**
   * Writes the upper-case CourseName, the field getCourseName prefers, not the lower-case
   * courseName.
   */
  public void setCourseName(String courseName) {
    CourseName = courseName;
  }

  public void setCoursePrice(String coursePrice) {
    this.coursePrice = coursePrice;
  }

  public void setEmptyItem(boolean emptyItem) {
    isEmptyItem = emptyItem;
  }

  public void setFeeType(String feeType) {
    this.feeType = feeType;
  }

  public void setHasLive(String hasLive) {
    this.hasLive = hasLive;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public void setIntro(String intro) {
    Intro = intro;
  }

  public void setIsBuy(String isBuy) {
    this.isBuy = isBuy;
  }

  public void setIsLive(String isLive) {
    this.isLive = isLive;
  }

  public void setIsWatcher(String isWatcher) {
    this.isWatcher = isWatcher;
  }

  /**
   * Writes isfee, which takes priority over isFee in getIsfee whenever it is non-empty.
   */
  public void setIsfee(String isfee) {
    this.isfee = isfee;
  }

  public void setLikeNum(String likeNum) {
    this.likeNum = likeNum;
  }

  public void setLiveChannel(String liveChannel) {
    this.liveChannel = liveChannel;
  }

  public void setLiveId(String liveId) {
    this.liveId = liveId;
  }

  public void setLiveName(String liveName) {
    this.liveName = liveName;
  }

  public void setLiveSwitch(String liveSwitch) {
    this.liveSwitch = liveSwitch;
  }

  public void setLiveText(String liveText) {
    this.liveText = liveText;
  }

  public void setLiveTitle(String liveTitle) {
    this.liveTitle = liveTitle;
  }

  public void setLiveType(String liveType) {
    this.liveType = liveType;
  }

  public void setM3u8url(String m3u8url) {
    this.m3u8url = m3u8url;
  }

  public void setMainId(String mainId) {
    this.mainId = mainId;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setMonthField(String monthField) {
    this.monthField = monthField;
  }

  public void setOnlineCount(String onlineCount) {
    this.onlineCount = onlineCount;
  }

  public void setPlayCount(String playCount) {
    this.playCount = playCount;
  }

  public void setPublicLiveID(String publicLiveID) {
    this.publicLiveID = publicLiveID;
  }

  /**
   * Writes the fallback replay field. It is hidden by any non-empty replayurl.
   */
  public void setReplayUrl(String replayUrl) {
    this.replayUrl = replayUrl;
  }

  public void setReplayurl(String replayurl) {
    this.replayurl = replayurl;
  }

  public void setRtmpurl(String rtmpurl) {
    this.rtmpurl = rtmpurl;
  }

  public void setShare(List<ShareEntity> share) {
    this.share = share;
  }

  public void setSlogan(String slogan) {
    this.slogan = slogan;
  }

  /**
   * Writes the preferred start-time field, which masks startTime whenever the value is non-empty.
   */
  public void setStarttime(String starttime) {
    this.starttime = starttime;
  }

  public void setStreamId(String streamId) {
    this.streamId = streamId;
  }

  public void setSwfurl(String swfurl) {
    this.swfurl = swfurl;
  }

  public void setTagList(List<Tag> tagList) {
    this.tagList = tagList;
  }

  public void setTimeSpan(String timeSpan) {
    this.timeSpan = timeSpan;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTurnTableImage(String turnTableImage) {
    this.turnTableImage = turnTableImage;
  }

  public void setTurnTableUrl(String turnTableUrl) {
    this.turnTableUrl = turnTableUrl;
  }

  public void setTurnType(int turnType) {
    this.turnType = turnType;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setUserLogoUrl(String userLogoUrl) {
    this.userLogoUrl = userLogoUrl;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setVideoDesc(String videoDesc) {
    this.videoDesc = videoDesc;
  }

  /**
   * Writes the preferred id field read by getVideoid.
   */
  public void setVideoid(String videoid) {
    this.videoid = videoid;
  }

  public void setWx(String wx) {
    this.wx = wx;
  }

  /**
   * One label in tagList: a display text, a matchText string and a color string, kept in
   * package-private fields with plain accessors.
   */
  public static class Tag implements Serializable{
    String text;
    String matchText;
    String color;

    public String getColor() {
      return color;
    }

    public String getMatchText() {
      return matchText;
    }

    public String getText() {
      return text;
    }

    public void setColor(String color) {
      this.color = color;
    }

    public void setMatchText(String matchText) {
      this.matchText = matchText;
    }

    public void setText(String text) {
      this.text = text;
    }
  }
}
