/*
 * Holds a decoded market-page response: paging and status ints, four tip objects, an up/down
 * distribution, and lists of icons, indexes, stocks and hot entries. Every member is a plain field
 * with a getter and a setter. No method derives a value or checks for null, so an omitted int
 * reads 0 and an omitted reference reads null.
 */
package com.hz.hkus.entity;

import java.util.List;

/**
 * 行情页
 */
public class MarketHKEntity{

    /**
     * hasLevel2 and canviewLevel2 are separate ints that the class never combines, so callers must
     * check each one.
     */
    private int hasLevel2;
    private int canviewLevel2;
    /**
     * page and pagesize are ints here, whereas HotIndustrySpecificData.HotlistsBean keeps them as
     * strings.
     */
    private int page;
    private int pagesize;
    private int openstatus;

    /**
     * Four numbered fields of one type instead of a list. Callers reach each tip through its own
     * getter rather than a loop, and a fifth tip would need a new field, getter and setter.
     */
    private MarketGopubilctip gopubilctip1;
    private MarketGopubilctip gopubilctip2;
    private MarketGopubilctip gopubilctip3;
    private MarketGopubilctip gopubilctip4;
    private int gopubilcsign;

    private int update;
    private int packType;

    private MarketUpDownEntity updowndistribution;
    /**
     * The elements are MarketOptionlist entries, and their getItemType always returns 4.
     */
    private List<MarketOptionlist> iconlist;
    private List<MarketIndexInfo> indexlist;
    private List<MarketInnerStockEntity> lists;
    private List<MarketHotlists> hotlists;

    /**
     * type and version are raw ints; nothing in this class maps their values to cases.
     */
    private int type;
    private int version;

    public int getCanviewLevel2() {
        return canviewLevel2;
    }

    public int getGopubilcsign() {
        return gopubilcsign;
    }

    public MarketGopubilctip getGopubilctip1() {
        return gopubilctip1;
    }

    public MarketGopubilctip getGopubilctip2() {
        return gopubilctip2;
    }

    public MarketGopubilctip getGopubilctip3() {
        return gopubilctip3;
    }

    public MarketGopubilctip getGopubilctip4() {
        return gopubilctip4;
    }

    public int getHasLevel2() {
        return hasLevel2;
    }

    public List<MarketHotlists> getHotlists() {
        return hotlists;
    }

    public List<MarketOptionlist> getIconlist() {
        return iconlist;
    }

    public List<MarketIndexInfo> getIndexlist() {
        return indexlist;
    }

    public List<MarketInnerStockEntity> getLists() {
        return lists;
    }

    public int getOpenstatus() {
        return openstatus;
    }

    public int getPackType() {
        return packType;
    }

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public int getType() {
        return type;
    }

    public int getUpdate() {
        return update;
    }

    public MarketUpDownEntity getUpdowndistribution() {
        return updowndistribution;
    }

    public int getVersion() {
        return version;
    }

    public void setCanviewLevel2(int canviewLevel2) {
        this.canviewLevel2 = canviewLevel2;
    }

    public void setGopubilcsign(int gopubilcsign) {
        this.gopubilcsign = gopubilcsign;
    }

    public void setGopubilctip1(MarketGopubilctip gopubilctip1) {
        this.gopubilctip1 = gopubilctip1;
    }

    public void setGopubilctip2(MarketGopubilctip gopubilctip2) {
        this.gopubilctip2 = gopubilctip2;
    }

    public void setGopubilctip3(MarketGopubilctip gopubilctip3) {
        this.gopubilctip3 = gopubilctip3;
    }

    public void setGopubilctip4(MarketGopubilctip gopubilctip4) {
        this.gopubilctip4 = gopubilctip4;
    }

    public void setHasLevel2(int hasLevel2) {
        this.hasLevel2 = hasLevel2;
    }

    public void setHotlists(List<MarketHotlists> hotlists) {
        this.hotlists = hotlists;
    }

    public void setIconlist(List<MarketOptionlist> iconlist) {
        this.iconlist = iconlist;
    }

    public void setIndexlist(List<MarketIndexInfo> indexlist) {
        this.indexlist = indexlist;
    }

    public void setLists(List<MarketInnerStockEntity> lists) {
        this.lists = lists;
    }

    public void setOpenstatus(int openstatus) {
        this.openstatus = openstatus;
    }

    public void setPackType(int packType) {
        this.packType = packType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public void setUpdowndistribution(MarketUpDownEntity updowndistribution) {
        this.updowndistribution = updowndistribution;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
