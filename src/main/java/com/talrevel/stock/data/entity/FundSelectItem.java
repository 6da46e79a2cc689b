/*
 * Mutable holder for one recommendation card with a wide flat set of string fields plus three
 * lists. Nothing in the class ties fields to the type value, so any combination may be set and
 * unset fields read null. Each getter and setter passes the value straight through.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A fund recommendation card (fund, portfolio, theme or link) of the fund selection pages.
 */
public class FundSelectItem {
    /**
     * type is free text; the class does not check it against any set of card kinds, so readers
     * must handle values they do not expect.
     */
    private String type;
    private String title;
    private String subtitle;
    private String mainTitle;
    private String name;
    private String fundAbbr;
    private String fundCode;
    private String innerCode;
    private String market;
    /**
     * fID keeps its lower-case first letter, so the getter is named getfID while the setter is
     * named setFID; callers must use these exact names.
     */
    private String fID;
    private String themeId;
    private String tactics;
    private String introduction;
    /**
     * isHot is a string, not a boolean, so callers compare its text rather than test it directly.
     */
    private String isHot;
    /**
     * yield, yieldText and yieldUrl are three independent strings; setting one does not touch the
     * others.
     */
    private String yield;
    private String yieldText;
    private String yieldUrl;
    private String startMoney;
    /**
     * color is stored as given with no format check.
     */
    private String color;
    private String url;
    private String h5Url;
    /**
     * tags, info and dic are null until set; the getters return the stored lists themselves, so
     * changes made through them show in this card.
     */
    private List<String> tags;
    /**
     * info and dic share the KeyValueData element type but are kept as separate lists.
     */
    private List<KeyValueData> info;
    private List<KeyValueData> dic;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFundAbbr() {
        return fundAbbr;
    }

    public void setFundAbbr(String fundAbbr) {
        this.fundAbbr = fundAbbr;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getfID() {
        return fID;
    }

    public void setFID(String fID) {
        this.fID = fID;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getTactics() {
        return tactics;
    }

    public void setTactics(String tactics) {
        this.tactics = tactics;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public String getYieldText() {
        return yieldText;
    }

    public void setYieldText(String yieldText) {
        this.yieldText = yieldText;
    }

    public String getYieldUrl() {
        return yieldUrl;
    }

    public void setYieldUrl(String yieldUrl) {
        this.yieldUrl = yieldUrl;
    }

    public String getStartMoney() {
        return startMoney;
    }

    public void setStartMoney(String startMoney) {
        this.startMoney = startMoney;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<KeyValueData> getInfo() {
        return info;
    }

    public void setInfo(List<KeyValueData> info) {
        this.info = info;
    }

    public List<KeyValueData> getDic() {
        return dic;
    }

    public void setDic(List<KeyValueData> dic) {
        this.dic = dic;
    }
}
