/*
 * Gathers one response into a single object that Gson fills: stockSelect, liveAd, investment,
 * geniusList, menu entries, text links, banners, live recommendations, hkAd entries and hot
 * courses. Three fields take their JSON key from annotations, one accessor pair is named
 * differently from its field, and two nested static classes describe the hot-course and investment
 * entries. No field is initialised, so any list or object that is absent from the JSON stays null
 * and readers must check before iterating.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;
import com.talrevel.stock.data.entity.kotlinData.TodaySelectItem;

import java.util.List;

public class FindDataResponse {

    private TodaySelectItem stockSelect;
    private FindLiveADData liveAd;
    private Investment investment;
    /**
     * Gson reads this from the key niurenList, not geniusList; renaming the field keeps parsing
     * intact, but changing the annotation value breaks it.
     */
    @SerializedName("niurenList")
    private FindStockGeniusListData geniusList;
    /**
     * menuList is exposed as getMenuIcons and setMenuIcons; Gson still matches the key menuList by
     * field name, so the accessor names have no effect on parsing.
     */
    private List<GeniusMenuData1> menuList;
    private List<GeniusMenuData1> menuAppend;
    private List<ADLinkData> textLink;
    private List<ADLinkData> topBanner;
    /**
     * Filled from the JSON key tabTwoBanner.
     */
    @SerializedName("tabTwoBanner")
    private List<ADLinkData> dynamicBanner;
    /**
     * Filled from the JSON key liveList.
     */
    @SerializedName("liveList")
    private List<LiveRecommendData> liveData;


    private List<ADLinkData> hkAd;
    private List<HotCourse> hotCourse;

    public List<ADLinkData> getDynamicBanner() {
        return dynamicBanner;
    }

    public FindStockGeniusListData getGeniusList() {
        return geniusList;
    }

    public List<ADLinkData> getHkAd() {
        return hkAd;
    }

    public List<HotCourse> getHotCourse() {
        return hotCourse;
    }

    public Investment getInvestment() {
        return investment;
    }

    public FindLiveADData getLiveAd() {
        return liveAd;
    }

    public List<LiveRecommendData> getLiveData() {
        return liveData;
    }

    public List<GeniusMenuData1> getMenuAppend() {
        return menuAppend;
    }

    public List<GeniusMenuData1> getMenuIcons() {
        return menuList;
    }

    public TodaySelectItem getStockSelect() {
        return stockSelect;
    }

    public List<ADLinkData> getTextLink() {
        return textLink;
    }

    public List<ADLinkData> getTopBanner() {
        return topBanner;
    }

    public void setDynamicBanner(List<ADLinkData> dynamicBanner) {
        this.dynamicBanner = dynamicBanner;
    }

    public void setGeniusList(FindStockGeniusListData geniusList) {
        this.geniusList = geniusList;
    }

    public void setHkAd(List<ADLinkData> hkAd) {
        this.hkAd = hkAd;
    }

    public void setHotCourse(List<HotCourse> hotCourse) {
        this.hotCourse = hotCourse;
    }

    public void setInvestment(Investment investment) {
        this.investment = investment;
    }

    public void setLiveAd(FindLiveADData liveAd) {
        this.liveAd = liveAd;
    }

    public void setLiveData(List<LiveRecommendData> liveData) {
        this.liveData = liveData;
    }

    public void setMenuAppend(List<GeniusMenuData1> menuAppend) {
        this.menuAppend = menuAppend;
    }

    public void setMenuIcons(List<GeniusMenuData1> menuIcons) {
        this.menuList = menuIcons;
    }

    public void setStockSelect(TodaySelectItem stockSelect) {
        this.stockSelect = stockSelect;
    }

    public void setTextLink(List<ADLinkData> textLink) {
        this.textLink = textLink;
    }

    public void setTopBanner(List<ADLinkData> topBanner) {
        this.topBanner = topBanner;
    }

    /**
     * Static nested class, so Gson and callers can create HotCourse entries without an enclosing
     * FindDataResponse instance.
     */
    public static class HotCourse {
        public static final int IMAGE_TEXT_LIVING = 2; // 图文直播中
        public static final int LIVING = 1; // 直播中
        public static final int NO_LIVING = 3; // 未开始

        /**
         * showType and buy are ints, so when their keys are missing they read as 0, which matches
         * none of the three constants above.
         */
        private int showType;
        private String userid;
        private String img;
        private String liveTitle;
        private String userName;
        private int buy;
        private String afterbuy;
        private String description;
        private String btnText;
        private String liveId;

        public String getAfterbuy() {
            return afterbuy;
        }

        public String getBtnText() {
            return btnText;
        }

        public int getBuy() {
            return buy;
        }

        public String getDescription() {
            return description;
        }

        public String getImg() {
            return img;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getLiveTitle() {
            return liveTitle;
        }

        public int getShowType() {
            return showType;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserid() {
            return userid;
        }

        public void setAfterbuy(String afterbuy) {
            this.afterbuy = afterbuy;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public void setBuy(int buy) {
            this.buy = buy;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public void setLiveTitle(String liveTitle) {
            this.liveTitle = liveTitle;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    /**
     * Also static; day and month stay strings as received, and ad nests one ADLinkData that stays
     * null when its key is absent.
     */
    public static class Investment {

        private String day;
        private String month;
        private String showtext;
        private ADLinkData ad;

        public ADLinkData getAd() {
            return ad;
        }

        public String getDay() {
            return day;
        }

        public String getMonth() {
            return month;
        }

        public String getShowtext() {
            return showtext;
        }

        public void setAd(ADLinkData ad) {
            this.ad = ad;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setShowtext(String showtext) {
            this.showtext = showtext;
        }
    }
}
