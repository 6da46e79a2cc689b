/*
 * Data holder for one US market page response. It nests the shared market types (MarketIndexInfo,
 * MarketHotlists, MarketInnerStockEntity and, through them, MarketStock) instead of defining its
 * own. Flags are ints, and every field is null or 0 until set.
 */
package com.hz.hkus.entity;

import java.util.List;

/**
 * The US market page: indices, tool icons, up/down distribution, hot groups, stock lists and the notice line.
 */
public class MarketUSEntity {
    /**
     * hasLevel1 and update are int flags, not booleans, so test them against explicit values.
     */
    private int hasLevel1;
    private int update;
    /**
     * notice is the text line, and noticeGoText and noticeGoUrl are the label and target of its
     * link. Check noticeGoUrl for null or empty before passing it to AppManager.openUrl, which
     * hands it on unchanged.
     */
    private String notice;
    private String noticeGoText;
    private String noticeGoUrl;
    private MarketUpDownEntity updowndistribution;
    private List<MarketOptionlist> iconlist;
    /**
     * Entries arrive with marketType 0, the HK value, so a US page sets 1 on each, e.g.
     * info.setMarketType(1), which returns the entry for chaining.
     */
    private List<MarketIndexInfo> indexinfo;
    private List<MarketHotlists> hotlists;
    private List<MarketInnerStockEntity> lists;

    public int getHasLevel1() {
        return hasLevel1;
    }

    public void setHasLevel1(int hasLevel1) {
        this.hasLevel1 = hasLevel1;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNoticeGoText() {
        return noticeGoText;
    }

    public void setNoticeGoText(String noticeGoText) {
        this.noticeGoText = noticeGoText;
    }

    public String getNoticeGoUrl() {
        return noticeGoUrl;
    }

    public void setNoticeGoUrl(String noticeGoUrl) {
        this.noticeGoUrl = noticeGoUrl;
    }

    public MarketUpDownEntity getUpdowndistribution() {
        return updowndistribution;
    }

    public void setUpdowndistribution(MarketUpDownEntity updowndistribution) {
        this.updowndistribution = updowndistribution;
    }

    public List<MarketOptionlist> getIconlist() {
        return iconlist;
    }

    public void setIconlist(List<MarketOptionlist> iconlist) {
        this.iconlist = iconlist;
    }

    public List<MarketIndexInfo> getIndexinfo() {
        return indexinfo;
    }

    public void setIndexinfo(List<MarketIndexInfo> indexinfo) {
        this.indexinfo = indexinfo;
    }

    public List<MarketHotlists> getHotlists() {
        return hotlists;
    }

    public void setHotlists(List<MarketHotlists> hotlists) {
        this.hotlists = hotlists;
    }

    public List<MarketInnerStockEntity> getLists() {
        return lists;
    }

    public void setLists(List<MarketInnerStockEntity> lists) {
        this.lists = lists;
    }
}
