/*
 * Implements ILiveRoom for a room picked by the user, keeping only nine fields: id, label, name,
 * title, type, state and the owner's name, id and logo URL. Every other interface getter returns
 * null, or 0 for getUserVideos, and every other interface setter drops its argument, so values set
 * through them can't be read back. The live text accessors read and write the label field, so the
 * two names share one value.
 */
package com.talrevel.stock.chatroom.model.entity;

import java.util.List;

/**
 * <p>用户选择直播间实体</p>
 */
public class LiveItem implements ILiveRoom {
    private String liveId;
    /**
     * Backs both getLable/setLable and getLiveText/setLiveText; setting it through either name
     * changes what both return.
     */
    private String lable;
    private String liveName;
    private String userName;
    private String userId;
    /**
     * Has no interface counterpart, so it is reachable only through this class's own accessors,
     * not through an ILiveRoom reference.
     */
    private String liveTitle;
    private String liveType;
    private String userLogoUrl;
    private String liveState;


    @Override
    public String getLiveChannel() {
        return null;
    }

    @Override
    public String getBusinessType() {
        return null;
    }

    @Override
    public String getVideoId() {
        return null;
    }

    @Override
    public int getUserVideos() {
        // Fixed at 0; there is no count field here to read, unlike LiveRoomEntity, which parses
        // one.
        return 0;
    }

    @Override
    public String getLiveId() {
        return liveId;
    }

    @Override
    public String getChatRoomId() {
        return null;
    }

    /**
     * Discards the value, so a later getChatRoomId still returns null.
     */
    @Override
    public void setChatRoomId(String chatRoomId) {

    }

    @Override
    public List<? extends ITag> getTags() {
        // Always null, not an empty list, so code that loops over the tags of an ILiveRoom must
        // check for null first.
        return null;
    }

    @Override
    public void setTags(List<? extends ITag> tagEntityList) {

    }

    @Override
    public String getAccId() {
        return null;
    }

    @Override
    public String getPlayCount() {
        return null;
    }

    @Override
    public String getAssistantId() {
        return null;
    }

    @Override
    public String getAssistantName() {
        return null;
    }

    @Override
    public void setPublicLiveId(String publicLiveId) {

    }

    @Override
    public String getPublicLiveId() {
        return null;
    }

    @Override
    public void setChatToken(String chatToken) {

    }

    @Override
    public String getChatToken() {
        return null;
    }

    @Override
    public void setStreamId(String streamId) {

    }

    @Override
    public String getStreamId() {
        return null;
    }

    @Override
    public void setIsWatcher(String isWatcher) {

    }

    @Override
    public String getIsWatcher() {
        return null;
    }


    @Override
    public void setSlogan(String slogan) {

    }

    @Override
    public String getSlogan() {
        return null;
    }

    /**
     * One of the few interface setters here that stores its value; getLiveName reads it back.
     */
    @Override
    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    @Override
    public void setOnlineCount(String onlineCount) {

    }

    @Override
    public String getOnlineCount() {
        return null;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    @Override
    public String getLiveType() {
        return liveType;
    }


    @Override
    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    @Override
    public List<ShareEntity> getShare() {
        return null;
    }


    @Override
    public String getLiveName() {
        return liveName;
    }

    @Override
    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    @Override
    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    @Override
    public String getLiveState() {
        return liveState;
    }

    @Override
    public void setLiveState(String liveState) {
        this.liveState = liveState;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    @Override
    public String getLiveText() {
        // Delegates to getLable, so a value set by either setLable or setLiveText comes back here.
        return getLable();
    }

    @Override
    public void setLiveText(String liveText) {
        setLable(liveText);
    }

    @Override
    public String getLiveRoomType() {
        return null;
    }

    @Override
    public void setLiveChannel(String liveChannel) {

    }

    @Override
    public void setVideoId(String videoId) {

    }


    @Override
    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }


    @Override
    public void setLiveRoomType(String liveRoomType) {

    }

    @Override
    public String getCourseId() {
        return null;
    }

    @Override
    public void setPlayCount(String playCount) {

    }

    @Override
    public void setFeeType(String feeType) {

    }

    @Override
    public String getFeeType() {
        // Like the other unstored fields, the fee type passed to setFeeType above is dropped, so
        // this returns null whatever was set.
        return null;
    }


}
