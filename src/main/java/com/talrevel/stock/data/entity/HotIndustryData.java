/*
 * Models a two-level list of hot plates: hotlists holds groups, and each group holds a lists of
 * plate rows. Nothing here reads, sorts or merges the rows, and every getter returns the stored
 * list as is, so callers see null when a level was never set and must check both levels before
 * iterating.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 热门行业/概念
 */
public class HotIndustryData {
    private List<HotlistsBean> hotlists;

    public List<HotlistsBean> getHotlists() {
        return hotlists;
    }

    public void setHotlists(List<HotlistsBean> hotlists) {
        this.hotlists = hotlists;
    }

    /**
     * One group of plate rows; it has no title or key of its own, only the nested lists.
     */
    public static class HotlistsBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        /**
         * A single plate row. All four values, the rate included, are Strings, so any sorting or
         * colouring by rate needs the caller to parse it and handle text that is not a number.
         */
        public static class ListsBean {
            private String plateid; // 板块 id
            private String platename; // 板块名称
            private String updatedownrate; // 涨跌幅
            private String hotcodename; // 领涨股

            public String getPlateid() {
                return plateid;
            }

            public void setPlateid(String plateid) {
                this.plateid = plateid;
            }

            public String getPlatename() {
                return platename;
            }

            public void setPlatename(String platename) {
                this.platename = platename;
            }

            public String getUpdatedownrate() {
                return updatedownrate;
            }

            public void setUpdatedownrate(String updatedownrate) {
                this.updatedownrate = updatedownrate;
            }

            public String getHotcodename() {
                return hotcodename;
            }

            public void setHotcodename(String hotcodename) {
                this.hotcodename = hotcodename;
            }
        }
    }
}
