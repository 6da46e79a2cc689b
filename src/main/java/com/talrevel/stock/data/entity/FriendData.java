/*
 * Carries one relation record as a flat bean: mostly strings for ids, names, times and URLs, plus
 * three int fields and a list of Integer, each read and written only through a plain getter and
 * setter. Nothing is parsed or checked; times, ids and flags stay exactly as the strings or ints
 * that were set.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * No constructor is declared and no field has an initializer, so every String and the userIcons
 * list start null and the int fields start 0.
 */
public class FriendData {
    /**
     * addTime and updateTime are plain strings, so ordering or comparing them depends on whatever
     * format the setter received; the class does no date parsing.
     */
    private String addTime;
    private String source;
    private String updateTime;
    private String relationId;
    private String logoPhotoUrl;
    private String subTitle;
    private String state;
    private String liveUrl;
    private String courseID;
    private String bbsSign;
    private String relationName;
    private String liveID;
    private String relationPhotoUrl;
    private String relation;
    private String userId;
    private String userName;
    /**
     * userId, friendId and relationId are separate strings, with no check that they are present or
     * that they differ.
     */
    private String friendId;
    /**
     * A fresh instance reports 0 here, the same as an explicit 0, so callers cannot tell unset
     * from off.
     */
    private int liveSwitch;
    private String courseName;
    /**
     * tradeSign and tradePushSign are strings, not booleans, so callers compare text rather than
     * test a flag.
     */
    private String tradeSign;
    private String tradePushSign;
    private int feeType;

    /**
     * Unlike the lists in ForeignAccountAllData, userIcons has no initializer, so getUserIcons
     * returns null until setUserIcons runs.
     */
    private List<Integer>userIcons;
    private String courseRemark;
    private String courseBtn;
    /**
     * Defaults to 0, like feeType and liveSwitch.
     */
    private int courseRemarkSign;
    public int getCourseRemarkSign() {
        return courseRemarkSign;
    }

    public void setCourseRemarkSign(int courseRemarkSign) {
        this.courseRemarkSign = courseRemarkSign;
    }

    public String getCourseRemark() {
        return courseRemark;
    }

    public void setCourseRemark(String courseRemark) {
        this.courseRemark = courseRemark;
    }

    public String getCourseBtn() {
        return courseBtn;
    }

    public void setCourseBtn(String courseBtn) {
        this.courseBtn = courseBtn;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are visible through later
     * calls.
     */
    public List<Integer> getUserIcons() {
        return userIcons;
    }

    /**
     * Keeps the passed reference without copying; null is accepted, and the getter then returns
     * null.
     */
    public void setUserIcons(List<Integer> userIcons) {
        this.userIcons = userIcons;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getLogoPhotoUrl() {
        return logoPhotoUrl;
    }

    public void setLogoPhotoUrl(String logoPhotoUrl) {
        this.logoPhotoUrl = logoPhotoUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getBbsSign() {
        return bbsSign;
    }

    public void setBbsSign(String bbsSign) {
        this.bbsSign = bbsSign;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getLiveID() {
        return liveID;
    }

    public void setLiveID(String liveID) {
        this.liveID = liveID;
    }

    public String getRelationPhotoUrl() {
        return relationPhotoUrl;
    }

    public void setRelationPhotoUrl(String relationPhotoUrl) {
        this.relationPhotoUrl = relationPhotoUrl;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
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

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public int getLiveSwitch() {
        return liveSwitch;
    }

    public void setLiveSwitch(int liveSwitch) {
        this.liveSwitch = liveSwitch;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTradeSign() {
        return tradeSign;
    }

    public void setTradeSign(String tradeSign) {
        this.tradeSign = tradeSign;
    }

    public String getTradePushSign() {
        return tradePushSign;
    }

    public void setTradePushSign(String tradePushSign) {
        this.tradePushSign = tradePushSign;
    }

    public int getFeeType() {
        return feeType;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }
}
