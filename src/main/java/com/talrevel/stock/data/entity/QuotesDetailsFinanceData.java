/*
 * Holds a stock's finance summary for its quote page: a stock name, a subtype, statement groups
 * and several named chart groups. Each GroupBean carries titles and a list of ListBean rows. Only
 * forcastList is private with accessors; every other field is public and read or written directly.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The finance summary of a stock's quote page: statement groups and chart series.
 */
public class QuotesDetailsFinanceData {
    private List<GroupBean> forcastList;

    public String stockname;
    public int subtype;
    /**
     * Unlike forcastList, this and the named groups below are public fields, so they are read and
     * written directly and have no accessors.
     */
    public List<GroupBean> list;
    public GroupBean profitList;
    public GroupBean debtList;
    public GroupBean cashList;
    public GroupBean yysrList;
    public GroupBean jlrList;
    public GroupBean mgjsyList;
    public GroupBean mgxjlList;

    public List<GroupBean> getForcastList() {
        return forcastList;
    }

    public void setForcastList(List<GroupBean> forcastList) {
        this.forcastList = forcastList;
    }

    public static class GroupBean {
        public List<ListBean> list;
        public String title;
        public String tips;
        public String currency;
        public String tablename;
        public String newname;
        public String reportdate;
        /**
         * An int, so an unset type reads 0.
         */
        public int type;
}

    /**
     * One row. It holds values both as text (actual, mean, val) and as floats (value, value1).
     */
    public static class ListBean {
        public int showcolor;
        public String name;
        public String actual;
        public String mean;
        public String date;
        public String val;
        public float value;
        public float value1;
}
}
