/*
 * Holds one page of a holdings-change ranking. It has header fields for the list (title, subtitle,
 * type, subtype, dir, update text), paging fields, and a list of stock rows. It only stores
 * values, and getters return the same list object that was set. In the sample, pagesize is 5 and
 * changelist carries exactly 5 rows.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * @Description: 港股通持股变化排名
 */


public class HKUSTransactionRankingDta {


    /**
     * dir : 4
     * subtitle : 昨日持股市值(亿港币),持股占流通股比例,持股市值(亿港币)
     * title : 昨天持股资金最多
     * openstatus : 1
     * pagesize : 5
     * page : 0
     * version : 0
     * packType : 3
     * type : 1
     * update : 16日收盘
     * subtype : 3
     * changelist : [{"stockcode":"00700","stockname":"腾讯控股","selectvalue":1,"market":72,"nowv":"hello","innercode":291260100,"selid":"521 _ -349_ -416","seltype":"o.o_o.o_o.o"},{"stockcode":"00700","stockname":"腾讯控股","selectvalue":1,"market":72,"nowv":"hello","innercode":291260100,"selid":"521 _ -349_ -416","seltype":"o.o_o.o_o.o"},{"stockcode":"00700","stockname":"腾讯控股","selectvalue":1,"market":72,"nowv":"hello","innercode":291260100,"selid":"625 _ -365_ -466","seltype":"o.o_o.o_o.o"},{"stockcode":"00700","stockname":"腾讯控股","selectvalue":1,"market":72,"nowv":"hello","innercode":291260100,"selid":"625 _ -365_ -466","seltype":"o.o_o.o_o.o"},{"stockcode":"00700","stockname":"腾讯控股","selectvalue":1,"market":72,"nowv":"hello","innercode":291260100,"selid":"625 _ -365_ -466","seltype":"o.o_o.o_o.o"}]
     */

    private int dir;
    /**
     * In the sample this holds three column labels joined by commas, one per figure shown for a
     * row. Nothing in this class splits it.
     */
    private String subtitle;
    private String title;
    /**
     * openstatus is text, unlike the int fields beside it, so compare it as a string such as "1".
     */
    private String openstatus;
    /**
     * pagesize and page are ints, so an unset value reads 0. The sample pairs page 0 with pagesize
     * 5.
     */
    private int pagesize;
    private int page;
    private int version;
    private int packType;
    private int type;
    /**
     * This is free text, not a timestamp: the sample holds a day-of-month and a closing note, so
     * it cannot be parsed as a time.
     */
    private String update;
    private int subtype;
    /**
     * Rows in the order received. The list stays null until setChangelist runs.
     */
    private List<ChangelistBean> changelist;

    public int getDir() {
        return dir;
    }

    public void setDir(int dir) {
        this.dir = dir;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOpenstatus() {
        return openstatus;
    }

    public void setOpenstatus(String openstatus) {
        this.openstatus = openstatus;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getPackType() {
        return packType;
    }

    public void setPackType(int packType) {
        this.packType = packType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public List<ChangelistBean> getChangelist() {
        return changelist;
    }

    public void setChangelist(List<ChangelistBean> changelist) {
        this.changelist = changelist;
    }

    /**
     * One stock row. In the sample, rows repeat in full and differ at most in selid, so stockcode
     * is not a unique key for a row.
     */
    public static class ChangelistBean {
        /**
         * stockcode : 00700
         * stockname : 腾讯控股
         * selectvalue : 1
         * market : 72
         * nowv : hello
         * innercode : 291260100
         * selid : 521 _ -349_ -416
         * seltype : o.o_o.o_o.o
         */

        private String stockcode;
        private String stockname;
        /**
         * selectvalue is a String even though the sample sends the number 1, so parse it before
         * any numeric use.
         */
        private String selectvalue;
        private int market;
        private String nowv;
        /**
         * innercode is an int; the sample 291260100 fits under the int limit of 2147483647.
         */
        private int innercode;
        /**
         * selid and seltype are opaque strings kept exactly as received. Nothing in this class
         * reads their parts.
         */
        private String selid;
        private String seltype;

        public String getStockcode() {
            return stockcode;
        }

        public void setStockcode(String stockcode) {
            this.stockcode = stockcode;
        }

        public String getStockname() {
            return stockname;
        }

        public void setStockname(String stockname) {
            this.stockname = stockname;
        }

        public String getSelectvalue() {
            return selectvalue;
        }

        public void setSelectvalue(String selectvalue) {
            this.selectvalue = selectvalue;
        }

        public int getMarket() {
            return market;
        }

        public void setMarket(int market) {
            this.market = market;
        }

        public String getNowv() {
            return nowv;
        }

        public void setNowv(String nowv) {
            this.nowv = nowv;
        }

        public int getInnercode() {
            return innercode;
        }

        public void setInnercode(int innercode) {
            this.innercode = innercode;
        }

        public String getSelid() {
            return selid;
        }

        public void setSelid(String selid) {
            this.selid = selid;
        }

        public String getSeltype() {
            return seltype;
        }

        public void setSeltype(String seltype) {
            this.seltype = seltype;
        }
    }
}
