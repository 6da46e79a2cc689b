/*
 * Pairs a page index with the articles of that page.
 */
package com.talrevel.stock.chatroom.model.entity;

import java.util.List;

/** A page of articles. */
public class TopicList {
    private int pageIndex;
    /**
     * Null when never filled, and the getter returns the list itself.
     */
    private List<ArticleListEntity> topices;

    public int getPageIndex() {
        return pageIndex;
    }

    public List<ArticleListEntity> getTopices() {
        return topices;
    }
}
