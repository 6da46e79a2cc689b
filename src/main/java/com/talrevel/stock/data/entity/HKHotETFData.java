/*
 * Nests rows two levels deep: hotlists holds groups, and each group's lists holds ETF rows. Every
 * class exposes getters only. Any list can be null when its key is absent, so callers should check
 * each level before iterating.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * Hot ETF groups: each has a title, a description, the name of its reserved column and rows.
 */
public class HKHotETFData {
    private List<HotlistsBean> hotlists;

    public List<HotlistsBean> getHotlists() {
        return hotlists;
    }

    public static class HotlistsBean {
        private String title;
        private String desc;
        /**
         * reservedtype is read once per group while each row carries its own reserved value, so a
         * row's reserved text makes sense only next to its own group's reservedtype.
         */
        private String reservedtype;
        private List<ListsBean> lists;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getReservedtype() {
            return reservedtype;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * Row values, including nowv, are text and are not parsed here.
         */
        public static class ListsBean {
            private String stockname;
            private String stockcode;
            private String innercode;
            private String market;
            private String seltype;
            private String selid;
            private String nowv;
            private String reserved;

            public String getStockname() {
                return stockname;
            }

            public String getStockcode() {
                return stockcode;
            }

            public String getInnercode() {
                return innercode;
            }

            public String getMarket() {
                return market;
            }

            public String getSeltype() {
                return seltype;
            }

            public String getSelid() {
                return selid;
            }

            public String getNowv() {
                return nowv;
            }

            public String getReserved() {
                return reserved;
            }
        }
    }
}
