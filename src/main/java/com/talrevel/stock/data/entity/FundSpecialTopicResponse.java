/*
 * Read-only holder for a special topic: text fields plus a themeList of FundTopicData cards. With
 * no setters or constructor, each getter returns what was assigned from outside, null otherwise.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A fund special topic (request 334): its banner, titles, introduction and theme list.
 */
public class FundSpecialTopicResponse {
    private String title;
    private String subtitle;
    private String introduce;
    private String bannerUrl;
    private List<FundTopicData> themeList;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public List<FundTopicData> getThemeList() {
        return themeList;
    }
}
