/*
 * Holds a response in three nested levels: a top object with paging and status values, a list of
 * ListsBeanX groups, and inside each group a list of ListsBean rows. Both nested classes are
 * static, and every level is plain storage with getters and setters. Nothing is computed or
 * defaulted, so any absent String or list is null and any absent int is 0. The name lists is used
 * at two levels with different element types. openstatus and market each appear at more than one
 * level, so callers must choose the level they read from.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class HKStockRankingData {

    private String openstatus;
    /**
     * Each element is a group with its own settings and its own row list. The getter returns the
     * stored list, which is null when absent.
     */
    private List<ListsBeanX> lists;
    /**
     * version and packType are ints, while pagesize and page are Strings. The paging values must
     * be parsed before any arithmetic, and an absent int reads 0.
     */
    private int version;
    private int packType;
    private String pagesize;
    private String page;
    /**
     * Like the rest of the top level, update is stored as text with no parsing or format check.
     */
    private String update;

    public String getOpenstatus() {
        return openstatus;
    }

    public void setOpenstatus(String openstatus) {
        this.openstatus = openstatus;
    }

    public List<ListsBeanX> getLists() {
        return lists;
    }

    public void setLists(List<ListsBeanX> lists) {
        this.lists = lists;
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

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    /**
     * One group of rows. Its settings, such as listname, sorttype and dir, are carried as raw
     * strings, and nothing in this class acts on them.
     */
    public static class ListsBeanX {

        private String listname;
        private String type;
        private String iszb;
        private String dir;
        private String isggt;
        /**
         * This market belongs to the group and is separate from the market field of each row
         * inside it; no code here keeps the two in step.
         */
        private String market;
        private String sorttype;
        /**
         * Has the same name as the outer lists field but holds ListsBean rows rather than groups.
         * getLists on a group returns rows, while getLists on the top object returns groups.
         */
        private List<ListsBean> lists;

        public String getListname() {
            return listname;
        }

        public void setListname(String listname) {
            this.listname = listname;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIszb() {
            return iszb;
        }

        public void setIszb(String iszb) {
            this.iszb = iszb;
        }

        public String getDir() {
            return dir;
        }

        public void setDir(String dir) {
            this.dir = dir;
        }

        public String getIsggt() {
            return isggt;
        }

        public void setIsggt(String isggt) {
            this.isggt = isggt;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getSorttype() {
            return sorttype;
        }

        public void setSorttype(String sorttype) {
            this.sorttype = sorttype;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        /**
         * One row within a group. Every value except innercode is a String, so a caller that
         * compares or sorts rows by these values must parse them first, and an absent value is
         * null.
         */
        public static class ListsBean {

            private String nowv;
            private String updown;
            private String raiserate;
            private String totalstockvalue;
            private String amplitude;
            private String pettm;
            private String qratio;
            private String litotalvaluetrade;
            private String litotalvolumetrade;
            private String wratio;
            /**
             * This market belongs to the row and is separate from the group's market field;
             * nothing in this class links the two.
             */
            private String market;
            private String selid;
            private String seltype;
            /**
             * The only int in the row. An absent key leaves it 0, which cannot be told apart from
             * a real value of 0.
             */
            private int innercode;
            private String stockname;
            private String stockcode;
            private String updownrate;
            private String turnoverrate;
            private String preclose;
            /**
             * This openstatus is per row and separate from the top-level openstatus; nothing
             * copies one to the other.
             */
            private String openstatus;

            /**
             * Returns the stored text unchanged; no formatting or rounding happens here.
             */
            public String getNowv() {
                return nowv;
            }

            public void setNowv(String nowv) {
                this.nowv = nowv;
            }

            public String getUpdown() {
                return updown;
            }

            public void setUpdown(String updown) {
                this.updown = updown;
            }

            public String getRaiserate() {
                return raiserate;
            }

            public void setRaiserate(String raiserate) {
                this.raiserate = raiserate;
            }

            public String getTotalstockvalue() {
                return totalstockvalue;
            }

            public void setTotalstockvalue(String totalstockvalue) {
                this.totalstockvalue = totalstockvalue;
            }

            public String getAmplitude() {
                return amplitude;
            }

            public void setAmplitude(String amplitude) {
                this.amplitude = amplitude;
            }

            public String getPettm() {
                return pettm;
            }

            public void setPettm(String pettm) {
                this.pettm = pettm;
            }

            public String getQratio() {
                return qratio;
            }

            public void setQratio(String qratio) {
                this.qratio = qratio;
            }

            public String getLitotalvaluetrade() {
                return litotalvaluetrade;
            }

            public void setLitotalvaluetrade(String litotalvaluetrade) {
                this.litotalvaluetrade = litotalvaluetrade;
            }

            public String getLitotalvolumetrade() {
                return litotalvolumetrade;
            }

            public void setLitotalvolumetrade(String litotalvolumetrade) {
                this.litotalvolumetrade = litotalvolumetrade;
            }

            public String getWratio() {
                return wratio;
            }

            public void setWratio(String wratio) {
                this.wratio = wratio;
            }

            public String getMarket() {
                return market;
            }

            public void setMarket(String market) {
                this.market = market;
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

            /**
             * Returns the int as stored. It must be converted before use wherever a String code is
             * expected, such as the String innerCode fields of the fund responses.
             */
            public int getInnercode() {
                return innercode;
            }

            public void setInnercode(int innercode) {
                this.innercode = innercode;
            }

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

            public String getUpdownrate() {
                return updownrate;
            }

            public void setUpdownrate(String updownrate) {
                this.updownrate = updownrate;
            }

            public String getTurnoverrate() {
                return turnoverrate;
            }

            public void setTurnoverrate(String turnoverrate) {
                this.turnoverrate = turnoverrate;
            }

            public String getPreclose() {
                return preclose;
            }

            public void setPreclose(String preclose) {
                this.preclose = preclose;
            }

            public String getOpenstatus() {
                return openstatus;
            }

            public void setOpenstatus(String openstatus) {
                this.openstatus = openstatus;
            }
        }
    }
}
