/*
 * Models the US ETF page as two trees. In typelists, each TypelistsBean holds ListsBean categories
 * with a subtype number and name. In hotlists, each HotlistsBean carries intro text and
 * ListsBeanXX groups, and each group holds ListsBeanX stock rows. Everything is read-only through
 * getters.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * US ETF page: the ETF categories and the hot ETF groups.
 */
public class USHotETFData {
    private List<TypelistsBean> typelists;
    private List<HotlistsBean> hotlists;

    public List<TypelistsBean> getTypelists() {
        return typelists;
    }

    public List<HotlistsBean> getHotlists() {
        return hotlists;
    }

    public static class TypelistsBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private String subtypename;
            /**
             * subtype is an int and reads 0 when absent, so 0 cannot be told apart from a missing
             * value.
             */
            private int subtype;

            public String getSubtypename() {
                return subtypename;
            }

            public int getSubtype() {
                return subtype;
            }
        }
    }

    public static class HotlistsBean {
        private String briefinfo;
        private String introkey;
        private String introinfo;
        private List<ListsBeanXX> lists;

        public String getBriefinfo() {
            return briefinfo;
        }

        public String getIntrokey() {
            return introkey;
        }

        public String getIntroinfo() {
            return introinfo;
        }

        public List<ListsBeanXX> getLists() {
            return lists;
        }

        public static class ListsBeanXX {
            private String title;
            private int subtype;
            /**
             * dir is an int whose values this class never checks; it is 0 when not set.
             */
            private int dir;
            /**
             * Each group nests its own list of ListsBeanX rows, giving three list levels
             * (hotlists, then groups, then stocks). Any level may be null, so code walking them
             * must check each one.
             */
            private List<ListsBeanX> lists;

            public String getTitle() {
                return title;
            }

            public int getSubtype() {
                return subtype;
            }

            public int getDir() {
                return dir;
            }

            public List<ListsBeanX> getLists() {
                return lists;
            }

            public static class ListsBeanX {
                private String stockname;
                private String stockcode;
                private String innercode;
                private String market;
                private String seltype;
                private String selid;
                /**
                 * nowv and updownrate stay as strings, so the caller must parse them to sort rows
                 * by them.
                 */
                private String nowv;
                private String updownrate;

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

                public String getUpdownrate() {
                    return updownrate;
                }
            }
        }
    }
}
