/*
 * Holds two lists of ListBean stock rows, hotList and recentList; each row carries market, codes,
 * name, price and change text, reasons and intro text as public strings. The lists are public
 * fields and also have getters and setters, so both routes reach the same object. Each list is
 * null until assigned.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

import java.util.ArrayList;

/**
 * The foreign trade stock lists: hot and recent.
 */
public class TradeForeignData {
    public ArrayList<ListBean> hotList;
    public ArrayList<ListBean> recentList;

    public ArrayList<ListBean> getHotList() {
        return hotList;
    }

    public void setHotList(ArrayList<ListBean> hotList) {
        this.hotList = hotList;
    }

    public ArrayList<ListBean> getRecentList() {
        return recentList;
    }

    public void setRecentList(ArrayList<ListBean> recentList) {
        this.recentList = recentList;
    }

    public static class ListBean {
        public String market;
        public String stockname;
        public String introinfo;
        public String longrecreason;
        public String rangtitle;
        public String rangupdownrate;
        public String nowv;
        public String innercode;
        public String selid;
        public String seltype;
        public String stockcode;
        public String shortrecreason;
        public String nowprice;
        public String updownrateshow;
}
}
