/*
 * Describes one comment or reply on a trade: ids, author, time, like and reply counts, content
 * pieces as TopicContentData, and replies as nested instances of this same class. Only isLike and
 * likeNum have setters, so a like can be applied in place to a loaded comment; everything else is
 * read-only.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A comment on a trade, with its replies.
 */
public class TradeCommentData {

    private String commentId;
    private String replyId;
    private String userId;
    private String userName;
    private String userLogoUrl;
    private String addTime;
    private String isLike;
    /**
     * Nothing links likeNum to isLike, so a caller toggling a like must update both.
     */
    private String likeNum;
    private String replyNum;
    private List<TopicContentData> contentJson;
    private List<TradeCommentData> replyList;

    public String getCommentId() {
        return commentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public List<TopicContentData> getContentJson() {
        return contentJson;
    }

    public List<TradeCommentData> getReplyList() {
        return replyList;
    }
}
