/*
 * Exposes one message row through getters only; with no setters, its fields stay null or 0 unless
 * written directly.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/** A like message: who liked, the text, and the post (id and type) it concerns. */
public class MsgDataItem {
    private String userID;
    private String userName;
    private String userLogoUrl;
    private String title;
    /**
     * contentFormat is a list of TopicContentData, while title is plain text.
     */
    private List<TopicContentData> contentFormat;
    private String addTime;
    private String bbsID;
    /**
     * bbsType is an int, so a missing value reads 0.
     */
    private int bbsType;

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public String getTitle() {
        return title;
    }

    public List<TopicContentData> getContentFormat() {
        return contentFormat;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getBbsID() {
        return bbsID;
    }

    public int getBbsType() {
        return bbsType;
    }
}
