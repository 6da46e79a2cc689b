/*
 * Holds a detail result made of three separate sections, combrief, mainsector and senior, plus an
 * int code and paging fields at the top level. Each section carries its own stockname and
 * tradingcode, and nothing here keeps those copies in step with each other. All nested classes are
 * static, so they can be created without an enclosing CIDetailsData. The only field that is not
 * stored result data is the expanded flag on each combrief list row, which starts false.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class CIDetailsData {

    private CombriefBean combrief;
    private int innercode;
    private MainsectorBean mainsector;
    /**
     * Stored as an int rather than a boolean; nothing here limits its values, and it is 0 until
     * set.
     */
    private int more;
    /**
     * These top-level page and pagesize fields are separate from the fields of the same name in
     * SeniorBean; setting one pair leaves the other unchanged.
     */
    private int page;
    private int pagesize;
    private SeniorBean senior;

    public CombriefBean getCombrief() {
        return combrief;
    }

    public int getInnercode() {
        return innercode;
    }

    public MainsectorBean getMainsector() {
        return mainsector;
    }

    public int getMore() {
        return more;
    }

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public SeniorBean getSenior() {
        return senior;
    }

    public void setCombrief(CombriefBean combrief) {
        this.combrief = combrief;
    }

    public void setInnercode(int innercode) {
        this.innercode = innercode;
    }

    public void setMainsector(MainsectorBean mainsector) {
        this.mainsector = mainsector;
    }

    public void setMore(int more) {
        this.more = more;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setSenior(SeniorBean senior) {
        this.senior = senior;
    }

    public static class CombriefBean {

        private String stockname;
        private String tradingcode;
        /**
         * Each element pairs a key string with a val string, and the list may be null if setList
         * is never called.
         */
        private List<ListBean> list;
        public List<ListBean> getList() {
            return list;
        }

        public String getStockname() {
            return stockname;
        }

        public String getTradingcode() {
            return tradingcode;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setStockname(String stockname) {
            this.stockname = stockname;
        }

        public void setTradingcode(String tradingcode) {
            this.tradingcode = tradingcode;
        }

        public static class ListBean {

            private String key;
            private String val;
            /**
             * Starts false for each new row and changes only through setExpanded; setKey and
             * setVal leave it as it was.
             */
            private boolean isExpanded = false;

            /**
             * The accessor pair is isExpanded and setExpanded, which names the property expanded
             * even though the field is called isExpanded.
             */
            public boolean isExpanded() {
                return isExpanded;
            }

            public void setExpanded(boolean isExpanded) {
                this.isExpanded = isExpanded;
            }
            public String getKey() {
                return key;
            }

            public String getVal() {
                return val;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setVal(String val) {
                this.val = val;
            }


        }
    }

    public static class MainsectorBean {

        private String stockname;
        private String tradingcode;
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public String getStockname() {
            return stockname;
        }

        public String getTradingcode() {
            return tradingcode;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        public void setStockname(String stockname) {
            this.stockname = stockname;
        }

        public void setTradingcode(String tradingcode) {
            this.tradingcode = tradingcode;
        }

        public static class ListBeanX {

            private String date;
            /**
             * Three levels of lists end in strings: for example
             * getMainSectorsList().get(0).get(1).get(2) is the third string of the second inner
             * list in the first outer list. Unlike the other fields, its name starts with a
             * capital letter.
             */
            private List<List<List<String>>> MainSectorsList;

            public String getDate() {
                return date;
            }

            public List<List<List<String>>> getMainSectorsList() {
                return MainSectorsList;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setMainSectorsList(List<List<List<String>>> MainSectorsList) {
                this.MainSectorsList = MainSectorsList;
            }


        }
    }

    public static class SeniorBean {

        private String title;
        private int page;
        private int pagesize;
        private String stockname;
        private String tradingcode;
        private int type;
        /**
         * A list of string lists with no fixed inner length enforced; nothing here computes page
         * or pagesize from its size.
         */
        private List<List<String>> list;

        public List<List<String>> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public int getPagesize() {
            return pagesize;
        }

        public String getStockname() {
            return stockname;
        }

        public String getTitle() {
            return title;
        }

        public String getTradingcode() {
            return tradingcode;
        }

        public int getType() {
            return type;
        }

        /**
         * Stores the caller's list directly, so both the outer list and its inner lists stay
         * shared with whoever passed them in.
         */
        public void setList(List<List<String>> list) {
            this.list = list;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public void setStockname(String stockname) {
            this.stockname = stockname;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTradingcode(String tradingcode) {
            this.tradingcode = tradingcode;
        }

        public void setType(int type) {
            this.type = type;
        }


    }
}
