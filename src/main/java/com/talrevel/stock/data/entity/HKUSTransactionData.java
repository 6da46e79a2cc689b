/*
 * Carries one snapshot of channel figures: an open status, an update time, a visibility flag, a
 * list of per-channel index rows and a list of ranked stock groups, each group holding its own
 * stock rows. Nothing is computed, and getters return the stored references, so lists set here are
 * shared with the caller. Quote values such as nowv and updown are kept as text while codes and
 * types are ints, so callers parse the text ones before doing arithmetic.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * @Description: 沪港通额度信息
 */


public class HKUSTransactionData {


    /**
     * openstatus : 0
     * update : 15:59:45
     * hqvisible : 0
     * indexinfo : [{"nowv":0,"type":1,"innercode":1,"stockcode":"","market":"","indexname":"沪股通","updown":0,"updownrate":0},{"nowv":0,"type":2,"innercode":1,"stockcode":"","market":"","indexname":"港股通(沪)","updown":0,"updownrate":0},{"nowv":0,"type":4,"innercode":2,"stockcode":"","market":"","indexname":"深股通","updown":0,"updownrate":0},{"nowv":0,"type":5,"innercode":2,"stockcode":"","market":"","indexname":"港股通(深)","updown":0,"updownrate":0}]
     */

    private int openstatus;
    /**
     * Time text as sent, such as 15:59:45 in the sample. Nothing here parses it.
     */
    private String update;
    /**
     * An int keeps Java's default 0 when never set, which is also the sample value. So an absent
     * value and a real 0 look the same.
     */
    private int hqvisible;
    /**
     * One row per channel. The sample has four rows with type 1, 2, 4 and 5; innercode 1 is shared
     * by types 1 and 2, and innercode 2 by types 4 and 5.
     */
    private List<IndexinfoBean> indexinfo;
    /**
     * This list is absent from the sample above and stays null until setChangelist runs, so check
     * it for null before iterating.
     */
    private List<ChangelistBean> changelist;

    public int getOpenstatus() {
        return openstatus;
    }

    public void setOpenstatus(int openstatus) {
        this.openstatus = openstatus;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public int getHqvisible() {
        return hqvisible;
    }

    public void setHqvisible(int hqvisible) {
        this.hqvisible = hqvisible;
    }

    public List<IndexinfoBean> getIndexinfo() {
        return indexinfo;
    }

    public void setIndexinfo(List<IndexinfoBean> indexinfo) {
        this.indexinfo = indexinfo;
    }

    public List<ChangelistBean> getChangelist() {
        return changelist;
    }

    public void setChangelist(List<ChangelistBean> changelist) {
        this.changelist = changelist;
    }

    /**
     * One channel row. nowv, updown and updownrate are Strings even though the sample sends 0, so
     * callers must parse them. stockcode and market are empty in every sample row.
     */
    public static class IndexinfoBean {
        /**
         * nowv : 0
         * type : 1
         * innercode : 1
         * stockcode :
         * market :
         * indexname : 沪股通
         * updown : 0
         * updownrate : 0
         */

        private String nowv;
        /**
         * Each sample row has a distinct type, so type identifies a row even if the list order
         * changes.
         */
        private int type;
        private int innercode;
        private String stockcode;
        private String market;
        private String indexname;
        private String updown;
        private String updownrate;

        public String getNowv() {
            return nowv;
        }

        public void setNowv(String nowv) {
            this.nowv = nowv;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getInnercode() {
            return innercode;
        }

        public void setInnercode(int innercode) {
            this.innercode = innercode;
        }

        public String getStockcode() {
            return stockcode;
        }

        public void setStockcode(String stockcode) {
            this.stockcode = stockcode;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getIndexname() {
            return indexname;
        }

        public void setIndexname(String indexname) {
            this.indexname = indexname;
        }

        public String getUpdown() {
            return updown;
        }

        public void setUpdown(String updown) {
            this.updown = updown;
        }

        public String getUpdownrate() {
            return updownrate;
        }

        public void setUpdownrate(String updownrate) {
            this.updownrate = updownrate;
        }
    }

    /**
     * One ranked group: its title, an int subtype and dir, and the stock rows under it.
     */
    public static class ChangelistBean {
        /**
         * subtype : 1
         * title : 买入最多
         * dir : 2
         */

        private int subtype;
        private String title;
        private int dir;
        /**
         * The field is named lists but its accessors are getList and setList. A mapper matching
         * field names expects the key lists, while one using bean properties sees list.
         */
        private List<ListBean> lists;

        public int getSubtype() {
            return subtype;
        }

        public void setSubtype(int subtype) {
            this.subtype = subtype;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getDir() {
            return dir;
        }

        public void setDir(int dir) {
            this.dir = dir;
        }

        public List<ListBean> getList() {
            return lists;
        }

        public void setList(List<ListBean> lists) {
            this.lists = lists;
        }

        /**
         * One stock row. stockcode is a String so leading zeros survive; the sample code 00700
         * would become 700 as an int.
         */
        public static class ListBean {
            /**
             * market : 18
             * innercode : 291260144
             * stockcode : 00700
             * stockname : 腾讯控股
             * nowv : 0
             * selectvalue : 1
             */

            private int market;
            /**
             * The sample innercode 291260144 fits under the int limit of 2147483647; a code above
             * that limit would not fit.
             */
            private int innercode;
            private String stockcode;
            private String stockname;
            private String nowv;
            /**
             * selectvalue is text, so the sample's 1 must be parsed before it is compared or
             * summed.
             */
            private String selectvalue;

            public int getMarket() {
                return market;
            }

            public void setMarket(int market) {
                this.market = market;
            }

            public int getInnercode() {
                return innercode;
            }

            public void setInnercode(int innercode) {
                this.innercode = innercode;
            }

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

            public String getNowv() {
                return nowv;
            }

            public void setNowv(String nowv) {
                this.nowv = nowv;
            }

            public String getSelectvalue() {
                return selectvalue;
            }

            public void setSelectvalue(String selectvalue) {
                this.selectvalue = selectvalue;
            }
        }
    }
}
