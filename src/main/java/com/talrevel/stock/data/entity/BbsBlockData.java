package com.talrevel.stock.data.entity;

/** A forum block a post can go to; status 3 is a closed block. */
public class BbsBlockData {
    private String id;
    private String forumName;
    private String forumLogo;
    private int forumStatus;

    public String getId() {
        return id;
    }

    public String getForumName() {
        return forumName;
    }

    public String getForumLogo() {
        return forumLogo;
    }

    public int getForumStatus() {
        return forumStatus;
    }
}
