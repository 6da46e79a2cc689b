/*
 * Holds a market's counts of falling, unchanged and rising items, each kept both as an int and as
 * a separate string, plus a list of ranked rows of the nested MarketUpDownInfo type. State is only
 * set and read through plain accessors; nothing is computed or checked here.
 */
package com.hz.hkus.entity;

import java.util.List;

public class MarketUpDownEntity {

    /**
     * Each int count and its string partner have separate setters, so changing downnum leaves
     * downnumstr as it was; nothing here keeps the two in step.
     */
    private int downnum;
    private String downnumstr;
    private int equalnum;
    private String equalnumstr;
    private int upnum;
    private String upnumstr;
    /**
     * Stays null until setList runs; getList returns this same list object, not a copy.
     */
    private List<MarketUpDownInfo> list;

    public void setDownnum(int downnum) {
        this.downnum = downnum;
    }

    public void setDownnumstr(String downnumstr) {
        this.downnumstr = downnumstr;
    }

    public void setEqualnum(int equalnum) {
        this.equalnum = equalnum;
    }

    public void setEqualnumstr(String equalnumstr) {
        this.equalnumstr = equalnumstr;
    }

    public void setUpnum(int upnum) {
        this.upnum = upnum;
    }

    public void setUpnumstr(String upnumstr) {
        this.upnumstr = upnumstr;
    }

    public void setList(List<MarketUpDownInfo> list) {
        this.list = list;
    }

    public int getDownnum() {
        return downnum;
    }

    public String getDownnumstr() {
        return downnumstr;
    }

    public int getEqualnum() {
        return equalnum;
    }

    public String getEqualnumstr() {
        return equalnumstr;
    }

    public int getUpnum() {
        return upnum;
    }

    public String getUpnumstr() {
        return upnumstr;
    }

    public List<MarketUpDownInfo> getList() {
        return list;
    }

    /**
     * One row of the list: a count, a title and an int sort value, stored as given; no code here
     * orders the list by sort.
     */
    public static class MarketUpDownInfo {

        private int num;
        private String ranktitle;
        private int sort;

        public void setNum(int num) {
            this.num = num;
        }

        public void setRanktitle(String ranktitle) {
            this.ranktitle = ranktitle;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getNum() {
            return num;
        }

        public String getRanktitle() {
            return ranktitle;
        }

        public int getSort() {
            return sort;
        }
    }

    /**
     * getItemType returns this constant, 3, the same number StockHotUserStockEntity returns,
     * though this class does not implement MultiItemEntity.
     */
    public static final int ITEM_TYPE = 3;
    public int getItemType() {
        return ITEM_TYPE;
    }
}
