/*
 * Implements ILiveRoom for the live room page, keeping its own field for almost every interface
 * value, including chat, stream, assistant, tag and share data. Live state is the exception:
 * getLiveState returns null and setLiveState drops its argument. Two getters derive their result
 * instead of returning a same-named field: getUserVideos parses playBackCount into an int, and
 * getCourseId returns bugCourseIdByLive. Tags live in one list of the nested TagListEntity type,
 * reached both through the interface's wildcard getTags/setTags and through the typed
 * getTagList/setTagList.
 */
package com.talrevel.stock.chatroom.model.entity;

import java.util.List;

/**
 * <p>直播间页 直播间实体</p>
 */
public class LiveRoomEntity implements ILiveRoom {

    private String chatToken;
    private String liveId;
    private String accId;
    private String streamId;
    private String isWatcher;
    private String chatRoomId;
    private String userId;
    private String liveType;
    private String userLogoUrl;
    private String slogan;
    private String businessType;
    private String liveText;
    private String userName;
    private String feeType;
    private String liveName;
    private String videoId;
    private String liveChannel;
    private String assistantId;
    private String assistantName;
    private String liveRoomType;
    private List<TagListEntity> tagList;
    private String onlineCount;
    /**
     * Returned by getCourseId as well as by its own getter, so it is the course id seen through
     * ILiveRoom.
     */
    private String bugCourseIdByLive;//课程id
    /**
     * Separate from playBackCount: getPlayCount hands this back unchanged, while getUserVideos
     * ignores it.
     */
    private String playCount;
    private String publicLiveId;
    /**
     * Kept as text and only turned into a number in getUserVideos.
     */
    private String playBackCount;

    @Override
    public String getLiveChannel() {
        return liveChannel;
    }

    @Override
    public String getBusinessType() {
        return businessType;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public int getUserVideos() {
        // Parses the stored text on every call: "12" gives 12, while null, "", "abc" or a value
        // beyond int range such as "3000000000" make parseInt throw NumberFormatException, which
        // is printed and turned into 0.
        try {
            int temp = Integer.parseInt(playBackCount);
            return temp;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }


    @Override
    public String getLiveId() {
        return liveId;
    }

    @Override
    public List<? extends ITag> getTags() {
        // Returns the stored list itself, so changes made through the result show up here and in
        // getTagList.
        return tagList;
    }

    @Override
    public void setTags(List<? extends ITag> tagEntityList) {
        // The cast is unchecked because of type erasure, so it succeeds for any list; callers must
        // pass TagListEntity elements, or reading them later through getTagList fails with
        // ClassCastException.
        this.tagList = (List<TagListEntity>) tagEntityList;
    }




    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getAccId() {
        return accId;
    }


    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public String getAssistantId() {
        return assistantId;
    }


    public void setPublicLiveId(String publicLiveId) {
        this.publicLiveId = publicLiveId;
    }

    public String getPublicLiveId() {
        return publicLiveId;
    }


    public void setChatToken(String chatToken) {
        this.chatToken = chatToken;
    }

    public String getChatToken() {
        return chatToken;
    }


    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamId() {
        return streamId;
    }


    public void setIsWatcher(String isWatcher) {
        this.isWatcher = isWatcher;
    }

    public String getIsWatcher() {
        return isWatcher;
    }


    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
        // Returns the list object given to setShare, or null if it was never set.
        return share;
    }

    private List<ShareEntity> share;

    public void setShare(List<ShareEntity> share) {
        this.share = share;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    @Override
    public String getLiveState() {
        // Unlike the other accessors this class keeps no field for it, so this is always null and
        // setLiveState below has no effect.
        return null;
    }

    @Override
    public void setLiveState(String liveState) {

    }

    public String getLiveText() {
        return liveText;
    }

    public void setLiveText(String liveText) {
        this.liveText = liveText;
    }

    @Override
    public String getLiveRoomType() {
        return liveRoomType;
    }

    @Override
    public void setLiveChannel(String liveChannel) {
        this.liveChannel = liveChannel;
    }

    @Override
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }


    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }


    public void setLiveRoomType(String liveRoomType) {
        this.liveRoomType = liveRoomType;
    }

    @Override
    public String getCourseId() {
        // Reads bugCourseIdByLive; there is no separate courseId field, so setBugCourseIdByLive is
        // the way to change this result.
        return bugCourseIdByLive;
    }

    @Override
    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    @Override
    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    @Override
    public String getFeeType() {
        return feeType;
    }

    public String getBugCourseIdByLive() {
        return bugCourseIdByLive;
    }

    public void setBugCourseIdByLive(String bugCourseIdByLive) {
        this.bugCourseIdByLive = bugCourseIdByLive;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayBackCount(String playBackCount) {
        this.playBackCount = playBackCount;
    }

    public String getPlayBackCount() {
        return playBackCount;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    @Override
    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    @Override
    public String getChatRoomId() {
        return chatRoomId;
    }

    @Override
    public String getAssistantName() {
        return assistantName;
    }

    public void setAssistantName(String assistantName) {
        this.assistantName = assistantName;
    }

    /**
     * Same field as getTags, only with its element type exposed.
     */
    public List<TagListEntity> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagListEntity> tagList) {
        this.tagList = tagList;
    }

    /**
     * Holds a tag's display text, color and match text as strings; it is the element type stored
     * in tagList.
     */
    public static class TagListEntity implements ITag{
        /**
         * text : 测试标签
         * color : #eeff66
         * matchText : 测试
         */

        private String text;
        /**
         * Stored as given; the sample value shows a '#'-prefixed hex color string, but nothing
         * here checks the format.
         */
        private String color;
        /**
         * Plain text with no checks; the sample shows it as a shorter piece of the text value.
         */
        private String matchText;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getMatchText() {
            return matchText;
        }

        public void setMatchText(String matchText) {
            this.matchText = matchText;
        }
    }
}
