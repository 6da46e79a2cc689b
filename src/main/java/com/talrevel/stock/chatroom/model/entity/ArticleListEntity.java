package com.talrevel.stock.chatroom.model.entity;

/** An article row; type 0 is a PDF at href, others open the topic bbsId. */
public class ArticleListEntity {
    private int type;
    private String title;
    private String addTime;
    private String href;
    private String bbsId;
    private int pageCount;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getHref() {
        return href;
    }

    public String getBbsId() {
        return bbsId;
    }

    public int getPageCount() {
        return pageCount;
    }
}
