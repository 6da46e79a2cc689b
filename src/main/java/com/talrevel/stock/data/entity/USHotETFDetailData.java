/*
 * Holds one hot-ETF detail page: a title, option groups (each an OptionlistBean with an optiontype
 * and key/value choices with sub-sectors) and the ETF rows (the outer ListsBean with market,
 * codes, name, nowv and updownrate). The page and the row types have a getter and setter for every
 * field and no checks; the option entries can only be read.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A US hot-ETF page: title, sort options and the ETF groups.
 */
public class USHotETFDetailData {
    private String title;
    private List<OptionlistBean> optionlist;
    /**
     * Here ListsBean means the outer USHotETFDetailData.ListsBean rows, not the option entries
     * nested in OptionlistBean.
     */
    private List<ListsBean> lists;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<OptionlistBean> getOptionlist() {
        return optionlist;
    }

    public void setOptionlist(List<OptionlistBean> optionlist) {
        this.optionlist = optionlist;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class OptionlistBean {
        /**
         * Inside OptionlistBean, the simple name ListsBean resolves to the nested
         * OptionlistBean.ListsBean, which shadows the outer row type of the same name. This list
         * therefore holds filter options, and code outside must qualify the two names to tell them
         * apart.
         */
        private List<ListsBean> lists;
        private String optiontype;

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        /** One filter option: key sent with the request, value shown, and its sub-sectors. */
        public static class ListsBean {
            private String key;
            private String value;
            /**
             * subsectorlist holds plain strings and is null unless a value was set; an option
             * entry has no setters.
             */
            private List<String> subsectorlist;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            public List<String> getSubsectorlist() {
                return subsectorlist;
            }
        }

        public String getOptiontype() {
            return optiontype;
        }

        public void setOptiontype(String optiontype) {
            this.optiontype = optiontype;
        }
    }

    public static class ListsBean {
        private String market;
        private String innercode;
        private String stockcode;
        private String stockname;
        /**
         * nowv and updownrate are text, and the setters accept any string, so formatting is left
         * to whoever fills the row.
         */
        private String nowv;
        private String updownrate;

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getInnercode() {
            return innercode;
        }

        public void setInnercode(String innercode) {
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

        public String getUpdownrate() {
            return updownrate;
        }

        public void setUpdownrate(String updownrate) {
            this.updownrate = updownrate;
        }
    }
}
