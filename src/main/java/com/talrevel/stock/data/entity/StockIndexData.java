/*
 * Carries a list of index quotes plus one separate user index, each an Index holding string
 * values. An Index is identified by its innercode and stockcode alone, so lookups such as contains
 * or indexOf on mindexes match entries by those codes and ignore name, market and quote values.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class StockIndexData {
    /**
     * Null until setMindexes is called; the setter keeps the caller's list and the getter returns
     * that same list.
     */
    private List<Index> mindexes;
    private Index userIndex;
    /**
     * As a non-static inner class, an Index created with new needs an enclosing StockIndexData
     * instance.
     */
    public class Index {
        private String nowv;
        private String updown;
        private String updownrate;
        private String indexname;
        private String market;
        private String innercode;
        private String stockcode;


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

        public String getUpdownrate() {
            return updownrate;
        }

        public void setUpdownrate(String updownrate) {
            this.updownrate = updownrate;
        }

        public String getIndexname() {
            return indexname;
        }

        public void setIndexname(String indexname) {
            this.indexname = indexname;
        }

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

        /**
         * Returns false for null or non-Index arguments; otherwise true only when both innercode
         * and stockcode are equal.
         */
        @Override
        public boolean equals(Object o) {

            if(o!=null){
                if(o instanceof Index){
                    Index index= (Index) o;
                    return this.innercode.equals(index.getInnercode()) && this.stockcode.equals(index.getStockcode());
                }
            }
            return false;
        }

        /**
         * Combines the same two fields that equals uses, counting null as 0, so equal objects
         * share a hash; for example, field hashes 5 and 2 give 31*5+2 = 157.
         */
        @Override
        public int hashCode() {
            int result = innercode != null ? innercode.hashCode() : 0;
            return 31 * result + (stockcode != null ? stockcode.hashCode() : 0);
        }
    }

    public List<Index> getMindexes() {
        return mindexes;
    }

    public void setMindexes(List<Index> mindexes) {
        this.mindexes = mindexes;
    }

    public Index getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(Index userIndex) {
        this.userIndex = userIndex;
    }
}
