/*
 * Holds the stock list under a hot industry as HotlistsBean groups, each carrying its own
 * ListsBean rows. Through RefreshListInterface, a refreshable list screen calls getList and gets
 * back only the first group's rows, so one response drives one list. Paging values (page,
 * pagesize) and the up, down and equal counts are strings inside each group, while version and
 * packType are top-level ints. Nothing here checks or converts values; the getters return the
 * stored references.
 */
package com.hz.hkus.entity;

import app.util.CommonUtils;

import java.util.List;

/**
 * 热门行业下的个股列表
 */

public class HotIndustrySpecificData implements RefreshListInterface{

    private String openstatus;
    private int packType;
    private int version;
    /**
     * getList reads only index 0. Later groups are reachable only through getHotlists.
     */
    private List<HotlistsBean> hotlists;

    public List<HotlistsBean> getHotlists() {
        return hotlists;
    }

    /**
     * Returns null when CommonUtils.isListEmpty reports hotlists empty. Otherwise it returns the
     * first group's lists, which can still be null if that group carried none. Example: with group
     * A holding 5 rows and group B holding 3, the result is A's 5 rows, and B is not merged in.
     * Callers must handle a null result as well as an empty list.
     */
    @Override
    public List<?> getList() {
        return CommonUtils.isListEmpty(hotlists) ? null : hotlists.get(0).getLists();
    }

    public String getOpenstatus() {
        return openstatus;
    }

    public int getPackType() {
        return packType;
    }

    public int getVersion() {
        return version;
    }

    public void setHotlists(List<HotlistsBean> hotlists) {
        this.hotlists = hotlists;
    }

    public void setOpenstatus(String openstatus) {
        this.openstatus = openstatus;
    }

    public void setPackType(int packType) {
        this.packType = packType;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * One industry group: header values for display plus its stock rows in lists.
     */
    public static class HotlistsBean {

        private String bgurl;
        private String describe;
        /**
         * downnum, equalnum and upnum are strings, not ints, so they must be parsed before they
         * can be summed or compared.
         */
        private String downnum;
        private String equalnum;
        /**
         * page and pagesize are strings here, unlike the int paging fields in MarketHKEntity.
         */
        private String page;
        private String pagesize;
        /**
         * plateid is an int here but a String in MarketStock, so the two cannot be compared
         * without converting one of them.
         */
        private int plateid;
        private String platename;
        private String title;
        private String updatedownrate;
        private String upnum;
        private List<ListsBean> lists;

        public String getBgurl() {
            return bgurl;
        }

        public String getDescribe() {
            return describe;
        }

        public String getDownnum() {
            return downnum;
        }

        public String getEqualnum() {
            return equalnum;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public String getPage() {
            return page;
        }

        public String getPagesize() {
            return pagesize;
        }

        public int getPlateid() {
            return plateid;
        }

        public String getPlatename() {
            return platename;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdatedownrate() {
            return updatedownrate;
        }

        public String getUpnum() {
            return upnum;
        }

        public void setBgurl(String bgurl) {
            this.bgurl = bgurl;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setDownnum(String downnum) {
            this.downnum = downnum;
        }

        public void setEqualnum(String equalnum) {
            this.equalnum = equalnum;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        public void setPlateid(int plateid) {
            this.plateid = plateid;
        }

        public void setPlatename(String platename) {
            this.platename = platename;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdatedownrate(String updatedownrate) {
            this.updatedownrate = updatedownrate;
        }

        public void setUpnum(String upnum) {
            this.upnum = upnum;
        }

        /**
         * One stock row inside a group. Its code, name, price and rate fields are all strings,
         * passed through exactly as received.
         */
        public static class ListsBean {

            private String hotcode;
            private String hotcodename;
            private String hotcodeprice;
            private String hotcodeupdownrate;
            private String hotdetailedmarket;
            private String hotinnercode;
            private String selid;
            private String seltype;

            public String getHotcode() {
                return hotcode;
            }

            public String getHotcodename() {
                return hotcodename;
            }

            public String getHotcodeprice() {
                return hotcodeprice;
            }

            public String getHotcodeupdownrate() {
                return hotcodeupdownrate;
            }

            public String getHotdetailedmarket() {
                return hotdetailedmarket;
            }

            public String getHotinnercode() {
                return hotinnercode;
            }

            public String getSelid() {
                return selid;
            }

            public String getSeltype() {
                return seltype;
            }

            public void setHotcode(String hotcode) {
                this.hotcode = hotcode;
            }

            public void setHotcodename(String hotcodename) {
                this.hotcodename = hotcodename;
            }

            public void setHotcodeprice(String hotcodeprice) {
                this.hotcodeprice = hotcodeprice;
            }

            public void setHotcodeupdownrate(String hotcodeupdownrate) {
                this.hotcodeupdownrate = hotcodeupdownrate;
            }

            public void setHotdetailedmarket(String hotdetailedmarket) {
                this.hotdetailedmarket = hotdetailedmarket;
            }

            public void setHotinnercode(String hotinnercode) {
                this.hotinnercode = hotinnercode;
            }

            public void setSelid(String selid) {
                this.selid = selid;
            }

            public void setSeltype(String seltype) {
                this.seltype = seltype;
            }
        }
    }
}
