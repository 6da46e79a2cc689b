package com.hz.hkus.entity;

import java.util.List;

/**
 * A hot ETF group of the US hot ETF page: its brief text and its rankings.
 */
public class MarketETFInnerEntity {
    private String briefinfo;
    private List<MarketETFInnerList> lists;

    public String getBriefinfo() {
        return briefinfo;
    }

    public void setBriefinfo(String briefinfo) {
        this.briefinfo = briefinfo;
    }

    public List<MarketETFInnerList> getLists() {
        return lists;
    }

    public void setLists(List<MarketETFInnerList> lists) {
        this.lists = lists;
    }
}
