/*
 * Data holder for one page of the HK ETF list. reservedtitle and titlelist describe the header,
 * and lists carries the rows. It implements RefreshListInterface by exposing lists through
 * getList, so a paging list can read the rows without knowing this type. Every numeric value in a
 * row is kept as a server string.
 */
package com.hz.hkus.entity;

import java.util.List;

/**
 * The HK ETF list page: title row and the ETF rows.
 */
public class HKETFBean implements RefreshListInterface {
    /**
     * A single title string, separate from the per-list entries in titlelist.
     */
    private String reservedtitle;
    private List<TitlelistBean> titlelist;
    /**
     * Null until set. getList returns this same reference, so a paging caller must handle null as
     * well as an empty page.
     */
    private List<ListsBean> lists;

    public String getReservedtitle() {
        return reservedtitle;
    }

    public void setReservedtitle(String reservedtitle) {
        this.reservedtitle = reservedtitle;
    }

    public List<TitlelistBean> getTitlelist() {
        return titlelist;
    }

    public void setTitlelist(List<TitlelistBean> titlelist) {
        this.titlelist = titlelist;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * Returns lists, not titlelist, so title entries never enter the paged row count.
     */
    @Override
    public List<?> getList() {
        return lists;
    }

    /**
     * One title entry: an int listtype plus name and info texts. listtype is not checked anywhere
     * in this class.
     */
    public static class TitlelistBean {
        private int listtype;
        private String listname;
        private String infodetail;
        private String infotitle;

        public int getListtype() {
            return listtype;
        }

        public void setListtype(int listtype) {
            this.listtype = listtype;
        }

        public String getListname() {
            return listname;
        }

        public void setListname(String listname) {
            this.listname = listname;
        }

        public String getInfodetail() {
            return infodetail;
        }

        public void setInfodetail(String infodetail) {
            this.infodetail = infodetail;
        }

        public String getInfotitle() {
            return infotitle;
        }

        public void setInfotitle(String infotitle) {
            this.infotitle = infotitle;
        }
    }

    /**
     * One ETF row. leverrate, reservedvalue and nowp are strings, so parse them before sorting or
     * comparing. The code, market and inner-code strings are passed through as received.
     */
    public static class ListsBean {
        private String stockname;
        private String stockcode;
        private String leverrate;
        private String reservedvalue;
        private String nowp;
        private String detailmarket;
        private String innercode;

        public String getStockname() {
            return stockname;
        }

        public void setStockname(String stockname) {
            this.stockname = stockname;
        }

        public String getStockcode() {
            return stockcode;
        }

        public void setStockcode(String stockcode) {
            this.stockcode = stockcode;
        }

        public String getLeverrate() {
            return leverrate;
        }

        public void setLeverrate(String leverrate) {
            this.leverrate = leverrate;
        }

        public String getReservedvalue() {
            return reservedvalue;
        }

        public void setReservedvalue(String reservedvalue) {
            this.reservedvalue = reservedvalue;
        }

        public String getNowp() {
            return nowp;
        }

        public void setNowp(String nowp) {
            this.nowp = nowp;
        }

        public String getDetailmarket() {
            return detailmarket;
        }

        public void setDetailmarket(String detailmarket) {
            this.detailmarket = detailmarket;
        }

        public String getInnercode() {
            return innercode;
        }

        public void setInnercode(String innercode) {
            this.innercode = innercode;
        }
    }
}
