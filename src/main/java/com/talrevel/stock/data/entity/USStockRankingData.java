/*
 * Holds a ranking snapshot as plain mutable beans. The outer object carries an int status, an
 * update string, a list of IndexinfoBean entries and a list of ListsBeanX sections, and each
 * section owns its own list of ListsBean rows. Nothing is computed or checked: every getter hands
 * back its field unchanged and every setter overwrites it, so object fields stay null and int
 * fields stay 0 until a setter runs. Most numeric-looking values are kept as String, so any caller
 * that sorts, compares or formats them has to parse them and handle null or non-numeric text
 * itself.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class USStockRankingData {

    /**
     * The top-level status is an int, whereas ListsBean.openstatus is a String, so the two cannot
     * be compared directly without converting one of them.
     */
    private int openstatus;
    /**
     * Kept as raw text with no format enforced; it stays null when never set.
     */
    private String update;
    /**
     * The list reference passed to setIndexinfo is stored as it is and returned by getIndexinfo
     * without copying, so a change made through either reference is seen by every holder of this
     * object.
     */
    private List<IndexinfoBean> indexinfo;
    /**
     * This is the outer list of sections, and each element carries its own inner list, so there
     * are two levels of lists both named lists. getLists on this class and getLists on ListsBeanX
     * return different element types.
     */
    private List<ListsBeanX> lists;

    public List<IndexinfoBean> getIndexinfo() {
        return indexinfo;
    }

    public List<ListsBeanX> getLists() {
        return lists;
    }

    public int getOpenstatus() {
        return openstatus;
    }

    public String getUpdate() {
        return update;
    }

    /**
     * There is no validation or defensive copy: null or an empty list is accepted and later
     * returned by getIndexinfo, so readers must handle both.
     */
    public void setIndexinfo(List<IndexinfoBean> indexinfo) {
        this.indexinfo = indexinfo;
    }

    public void setLists(List<ListsBeanX> lists) {
        this.lists = lists;
    }

    public void setOpenstatus(int openstatus) {
        this.openstatus = openstatus;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    /**
     * One section of the ranking. The int fields dir, market, sorttype and type and the String
     * fields page, pagesize and title sit beside the ListsBean rows in lists, and none of them is
     * derived from the others.
     */
    public static class ListsBeanX {

        private int dir;
        private int market;
        private String page;
        /**
         * page and pagesize are Strings although they sit beside int fields, so any paging
         * arithmetic must first parse them and cope with null or non-numeric text.
         */
        private String pagesize;
        /**
         * sorttype is an int here but a String in ListsBean, so matching a row against its section
         * needs a conversion.
         */
        private int sorttype;
        private String title;
        private int type;
        /**
         * These are the rows of this section, stored and returned by reference like the outer
         * lists; the field is null until setLists is called.
         */
        private List<ListsBean> lists;

        public int getDir() {
            return dir;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public int getMarket() {
            return market;
        }

        public String getPage() {
            return page;
        }

        public String getPagesize() {
            return pagesize;
        }

        public int getSorttype() {
            return sorttype;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setDir(int dir) {
            this.dir = dir;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        public void setMarket(int market) {
            this.market = market;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        public void setSorttype(int sorttype) {
            this.sorttype = sorttype;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * One row of a section. curvol, innercode and market are int, so an unset value reads as 0
         * and cannot be told apart from a real zero; every other field is a String that stays null
         * until set.
         */
        public static class ListsBean {

            private String amplitude;
            private int curvol;
            private int innercode;
            private String litotalvaluetrade;
            private String litotalvolumetrade;
            private int market;
            private String nowv;
            /**
             * This is a String here, unlike the int openstatus of USStockRankingData.
             */
            private String openstatus;
            private String pettm;
            private String preclose;
            private String qratio;
            private String raiserate;
            private String selid;
            private String seltype;
            private String sorttype;
            private String stockcode;
            private String stockname;
            private String totalstockvalue;
            private String turnoverrate;
            private String updown;
            private String updownrate;
            /**
             * This is the last of the row's String fields; like the others it is returned exactly
             * as set, with no trimming or number formatting.
             */
            private String wratio;

            public String getAmplitude() {
                return amplitude;
            }

            public int getCurvol() {
                return curvol;
            }

            public int getInnercode() {
                return innercode;
            }

            public String getLitotalvaluetrade() {
                return litotalvaluetrade;
            }

            public String getLitotalvolumetrade() {
                return litotalvolumetrade;
            }

            public int getMarket() {
                return market;
            }

            public String getNowv() {
                return nowv;
            }

            public String getOpenstatus() {
                return openstatus;
            }

            public String getPettm() {
                return pettm;
            }

            public String getPreclose() {
                return preclose;
            }

            public String getQratio() {
                return qratio;
            }

            public String getRaiserate() {
                return raiserate;
            }

            public String getSelid() {
                return selid;
            }

            public String getSeltype() {
                return seltype;
            }

            public String getSorttype() {
                return sorttype;
            }

            public String getStockcode() {
                return stockcode;
            }

            public String getStockname() {
                return stockname;
            }

            public String getTotalstockvalue() {
                return totalstockvalue;
            }

            public String getTurnoverrate() {
                return turnoverrate;
            }

            public String getUpdown() {
                return updown;
            }

            public String getUpdownrate() {
                return updownrate;
            }

            public String getWratio() {
                return wratio;
            }

            public void setAmplitude(String amplitude) {
                this.amplitude = amplitude;
            }

            /**
             * curvol is an int, so a value above Integer.MAX_VALUE cannot be stored here; whatever
             * fills it must fit that range.
             */
            public void setCurvol(int curvol) {
                this.curvol = curvol;
            }

            public void setInnercode(int innercode) {
                this.innercode = innercode;
            }

            public void setLitotalvaluetrade(String litotalvaluetrade) {
                this.litotalvaluetrade = litotalvaluetrade;
            }

            public void setLitotalvolumetrade(String litotalvolumetrade) {
                this.litotalvolumetrade = litotalvolumetrade;
            }

            public void setMarket(int market) {
                this.market = market;
            }

            public void setNowv(String nowv) {
                this.nowv = nowv;
            }

            public void setOpenstatus(String openstatus) {
                this.openstatus = openstatus;
            }

            public void setPettm(String pettm) {
                this.pettm = pettm;
            }

            public void setPreclose(String preclose) {
                this.preclose = preclose;
            }

            public void setQratio(String qratio) {
                this.qratio = qratio;
            }

            public void setRaiserate(String raiserate) {
                this.raiserate = raiserate;
            }

            public void setSelid(String selid) {
                this.selid = selid;
            }

            public void setSeltype(String seltype) {
                this.seltype = seltype;
            }

            public void setSorttype(String sorttype) {
                this.sorttype = sorttype;
            }

            public void setStockcode(String stockcode) {
                this.stockcode = stockcode;
            }

            public void setStockname(String stockname) {
                this.stockname = stockname;
            }

            public void setTotalstockvalue(String totalstockvalue) {
                this.totalstockvalue = totalstockvalue;
            }

            public void setTurnoverrate(String turnoverrate) {
                this.turnoverrate = turnoverrate;
            }

            public void setUpdown(String updown) {
                this.updown = updown;
            }

            public void setUpdownrate(String updownrate) {
                this.updownrate = updownrate;
            }

            public void setWratio(String wratio) {
                this.wratio = wratio;
            }
        }
    }

    /**
     * An index entry kept apart from the ranked sections. market is a String here but an int in
     * ListsBean, and innercode and type are int with the default 0 when unset.
     */
    public static class IndexinfoBean {

        private String indexname;
        private int innercode;
        private String market;
        private String nowv;
        private String selid;
        private String seltype;
        private String stockcode;
        private int type;
        private String updown;
        private String updownrate;

        public String getIndexname() {
            return indexname;
        }

        public int getInnercode() {
            return innercode;
        }

        public String getMarket() {
            return market;
        }

        public String getNowv() {
            return nowv;
        }

        public String getSelid() {
            return selid;
        }

        public String getSeltype() {
            return seltype;
        }

        public String getStockcode() {
            return stockcode;
        }

        public int getType() {
            return type;
        }

        public String getUpdown() {
            return updown;
        }

        public String getUpdownrate() {
            return updownrate;
        }

        public void setIndexname(String indexname) {
            this.indexname = indexname;
        }

        public void setInnercode(int innercode) {
            this.innercode = innercode;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setNowv(String nowv) {
            this.nowv = nowv;
        }

        public void setSelid(String selid) {
            this.selid = selid;
        }

        public void setSeltype(String seltype) {
            this.seltype = seltype;
        }

        public void setStockcode(String stockcode) {
            this.stockcode = stockcode;
        }

        /**
         * type is an int with no range check, so any value, including a negative one, is stored as
         * given.
         */
        public void setType(int type) {
            this.type = type;
        }

        public void setUpdown(String updown) {
            this.updown = updown;
        }

        /**
         * Like every setter in this file, this only overwrites the field; it returns nothing and
         * triggers no other update.
         */
        public void setUpdownrate(String updownrate) {
            this.updownrate = updownrate;
        }
    }
}
