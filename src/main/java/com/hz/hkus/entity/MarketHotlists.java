package com.hz.hkus.entity;

import java.util.List;

/**
 * A group of hot plates or stocks of a market page; type tells which section it fills.
 */
public class MarketHotlists {
    private int type;
    private String title;
    private List<MarketStock> lists;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MarketStock> getLists() {
        return lists;
    }

    public void setLists(List<MarketStock> lists) {
        this.lists = lists;
    }
}
