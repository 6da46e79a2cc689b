/*
 * Groups hot stocks under titled HotlistsBean entries, each holding ListsBean rows. Besides
 * identifiers and nowv, each row carries four descriptive strings: introinfo, longrecreason,
 * rangtitle and rangupdownrate. Every class has getters only, so absent keys leave fields null and
 * callers must check them.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * Hot HK/US stocks with the reason they are recommended.
 */
public class HKUSHotStockData {
    private List<HotlistsBean> hotlists;

    public List<HotlistsBean> getHotlists() {
        return hotlists;
    }

    public static class HotlistsBean {
        private String title;
        private List<ListsBean> lists;

        public String getTitle() {
            return title;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * This ListsBean shares its name and identifier fields with the row classes of
         * HKHotETFData and HSHKAHStockData but has a different field set, so an instance of one
         * cannot stand in for another.
         */
        public static class ListsBean {
            private String stockname;
            private String stockcode;
            private String innercode;
            private String market;
            private String seltype;
            private String selid;
            private String nowv;
            private String introinfo;
            /**
             * rangtitle and rangupdownrate are separate strings; nothing here links the label to
             * the rate.
             */
            private String longrecreason;
            private String rangtitle;
            private String rangupdownrate;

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

            public String getIntroinfo() {
                return introinfo;
            }

            public String getLongrecreason() {
                return longrecreason;
            }

            public String getRangtitle() {
                return rangtitle;
            }

            public String getRangupdownrate() {
                return rangupdownrate;
            }
        }
    }
}
