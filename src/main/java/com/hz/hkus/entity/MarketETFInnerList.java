package com.hz.hkus.entity;

import java.util.List;

/**
 * One ranking (gainers or losers) of the US hot ETF page.
 */
public class MarketETFInnerList {
    private String title;
    private List<MarketStock> lists;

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
