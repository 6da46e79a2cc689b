/*
 * Pairs a page index with the VideoItem rows of that page.
 */
package com.talrevel.stock.chatroom.model.entity;

import java.util.List;

/** A page of recorded videos. */
public class VideoList {
    private int pageIndex;
    private List<VideoItem> vedioList;

    public int getPageIndex() {
        return pageIndex;
    }

    public List<VideoItem> getVedioList() {
        return vedioList;
    }
}
