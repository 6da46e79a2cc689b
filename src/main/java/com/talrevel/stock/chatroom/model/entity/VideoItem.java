/*
 * Carries one recorded video's ids, names, start time, length and cover image, plus an int page
 * count.
 */
package com.talrevel.stock.chatroom.model.entity;

/** A recorded video row. */
public class VideoItem {
    private String videoId;
    private String liveId;
    private String liveName;
    private String userName;
    private String startTime;
    /**
     * Stored as text, so the length is never computed from startTime here.
     */
    private String timeSpan;
    private String imgUrl;
    /**
     * Each row carries its own page count, defaulting to 0. VideoList keeps its page index
     * separately.
     */
    private int pageCount;

    public String getVideoId() {
        return videoId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getUserName() {
        return userName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTimeSpan() {
        return timeSpan;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getPageCount() {
        return pageCount;
    }
}
