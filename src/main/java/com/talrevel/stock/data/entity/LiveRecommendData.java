package com.talrevel.stock.data.entity;

/** A recommended live: text live of a user (showType 1), a text live room (2) or a video (3). */
public class LiveRecommendData {
    private String showType;
    private String userId;
    private String liveId;
    private String videoId;

    public String getShowType() {
        return showType;
    }

    public String getUserId() {
        return userId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getVideoId() {
        return videoId;
    }
}
