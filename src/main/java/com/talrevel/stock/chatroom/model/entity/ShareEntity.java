package com.talrevel.stock.chatroom.model.entity;

/** Share card of a room or video: title, text, link and image. */
public class ShareEntity {
    private String title;
    private String content;
    private String shareUrl;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
