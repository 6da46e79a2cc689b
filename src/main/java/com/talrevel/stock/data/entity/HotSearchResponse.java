/*
 * Carries the three lists of the search page in one object: banner entries of type ADLinkData and
 * two lists of SearchResponse.SearchData. Each setter stores the given list reference and each
 * getter returns it unchanged, so any of the lists may be null.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The search page's hot content: banners, hot stocks and the user's stocks.
 */
public class HotSearchResponse {
    private List<ADLinkData> bannerList;
    /**
     * hotstocks and userstocks share the element type SearchData, so code written for one list
     * also accepts the other.
     */
    private List<SearchResponse.SearchData> hotstocks;
    private List<SearchResponse.SearchData> userstocks;

    public List<ADLinkData> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<ADLinkData> bannerList) {
        this.bannerList = bannerList;
    }

    public List<SearchResponse.SearchData> getHotstocks() {
        return hotstocks;
    }

    public void setHotstocks(List<SearchResponse.SearchData> hotstocks) {
        this.hotstocks = hotstocks;
    }

    public List<SearchResponse.SearchData> getUserstocks() {
        return userstocks;
    }

    public void setUserstocks(List<SearchResponse.SearchData> userstocks) {
        this.userstocks = userstocks;
    }
}
