package com.talrevel.stock.data.entity;

/**
 * What the share panel shows after a share picture was uploaded.
 */
public class ShareInfoData {
    private String shareCircleOfFriends;
    private String shareFriends;
    private String shareUrl;

    public String getShareCircleOfFriends() {
        return shareCircleOfFriends;
    }

    public String getShareFriends() {
        return shareFriends;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
