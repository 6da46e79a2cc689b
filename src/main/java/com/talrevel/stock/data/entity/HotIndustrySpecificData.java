/*
 * Holds a three-level tree of plain mutable beans: the outer object carries openstatus, version
 * and packType plus a list of HotlistsBean groups. Each group carries a plate id, name, rate and
 * paging strings plus a list of ListsBean rows, and each row describes one listed code with its
 * name, price and rate. No method does more than read or write one field, so nothing here
 * validates, copies or derives values. Unset String and List fields stay null and unset int fields
 * stay 0, so readers must check for null before walking down the tree.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class HotIndustrySpecificData {

    private String openstatus;
    private int version;
    private int packType;
    /**
     * The list is stored and returned as the same reference with no copy, so a caller that mutates
     * the list returned by getHotlists changes this object's contents too.
     */
    private List<HotlistsBean> hotlists;

    public String getOpenstatus() {
        return openstatus;
    }

    public void setOpenstatus(String openstatus) {
        this.openstatus = openstatus;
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

    public List<HotlistsBean> getHotlists() {
        return hotlists;
    }

    public void setHotlists(List<HotlistsBean> hotlists) {
        this.hotlists = hotlists;
    }

    /**
     * One group inside hotlists; it is static, so it can be created without an outer
     * HotIndustrySpecificData instance.
     */
    public static class HotlistsBean {

        private int plateid;
        private String updatedownrate;
        private String platename;
        /**
         * page and pagesize are kept as text although they read like counts, so any arithmetic on
         * them needs parsing first, and a null or non-numeric value must be handled by the caller.
         */
        private String page;
        private String pagesize;
        private List<ListsBean> lists;

        public int getPlateid() {
            return plateid;
        }

        public void setPlateid(int plateid) {
            this.plateid = plateid;
        }

        public String getUpdatedownrate() {
            return updatedownrate;
        }

        public void setUpdatedownrate(String updatedownrate) {
            this.updatedownrate = updatedownrate;
        }

        public String getPlatename() {
            return platename;
        }

        public void setPlatename(String platename) {
            this.platename = platename;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPagesize() {
            return pagesize;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        /**
         * One row of a group; like its parents it only holds values and does no formatting.
         */
        public static class ListsBean {

            private String hotcodename;
            private int hotdetailedmarket;
            private String hotcode;
            /**
             * Price and rate are strings while market and inner code are ints, so an absent int
             * key reads back as 0 rather than null.
             */
            private String hotcodeprice;
            private int hotinnercode;
            private String hotcodeupdownrate;
            private String selid;
            private String seltype;

            public String getHotcodename() {
                return hotcodename;
            }

            public void setHotcodename(String hotcodename) {
                this.hotcodename = hotcodename;
            }

            public int getHotdetailedmarket() {
                return hotdetailedmarket;
            }

            public void setHotdetailedmarket(int hotdetailedmarket) {
                this.hotdetailedmarket = hotdetailedmarket;
            }

            public String getHotcode() {
                return hotcode;
            }

            public void setHotcode(String hotcode) {
                this.hotcode = hotcode;
            }

            public String getHotcodeprice() {
                return hotcodeprice;
            }

            public void setHotcodeprice(String hotcodeprice) {
                this.hotcodeprice = hotcodeprice;
            }

            public int getHotinnercode() {
                return hotinnercode;
            }

            public void setHotinnercode(int hotinnercode) {
                this.hotinnercode = hotinnercode;
            }

            public String getHotcodeupdownrate() {
                return hotcodeupdownrate;
            }

            public void setHotcodeupdownrate(String hotcodeupdownrate) {
                this.hotcodeupdownrate = hotcodeupdownrate;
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
}
