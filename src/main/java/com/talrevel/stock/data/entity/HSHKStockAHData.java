/*
 * Uses the same section layout as HSHKAHStockData, but each section has only desclist and stock
 * rows. Its row type holds paired values for two listings, anowv/aupdownrate and
 * hnowv/hupdownrate, with premiumpx beside them. Every class has getters only and each nested
 * class is static. Lists stay null when their keys are absent.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A+H share list: each row holds the A and the H price with the premium.
 */
public class HSHKStockAHData {
    private List<ListsBeanX> lists;

    public List<ListsBeanX> getLists() {
        return lists;
    }

    public static class ListsBeanX {
        private String title;
        private List<DesclistBean> desclist;
        private List<ListsBean> lists;

        public String getTitle() {
            return title;
        }

        public List<DesclistBean> getDesclist() {
            return desclist;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * This DesclistBean is a separate class from HSHKAHStockData.ListsBeanX.DesclistBean
         * despite having identical fields, so an instance of one cannot be assigned to the other.
         */
        public static class DesclistBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * The A and H pairs and premiumpx are independent strings. Nothing here computes premiumpx
         * from anowv and hnowv, so the three can disagree if the source data does.
         */
        public static class ListsBean {
            private String stockname;
            private String stockcode;
            private String innercode;
            private String market;
            private String seltype;
            private String selid;
            private String anowv;
            private String aupdownrate;
            private String hnowv;
            private String hupdownrate;
            /**
             * premiumpx is stored as given, as unparsed text.
             */
            private String premiumpx;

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

            public String getAnowv() {
                return anowv;
            }

            public String getAupdownrate() {
                return aupdownrate;
            }

            public String getHnowv() {
                return hnowv;
            }

            public String getHupdownrate() {
                return hupdownrate;
            }

            public String getPremiumpx() {
                return premiumpx;
            }
        }
    }
}
