/*
 * The outer class holds no fields; its nested ListBean is a record of public fields read and
 * written directly, with no accessors.
 */
package com.talrevel.stock.data.entity;

/**
 * The trade dynamics list.
 */
public class DynamicTradeData {
    /**
     * Every field is public and mutable; ints default to 0 and strings to null.
     */
    public static class ListBean {
        public int tradeType;
        public String listId;
        public int IsTeacher;
        public String innerCode;
        public String market;
        public String stockCode;
        public String stockName;
        public String CourseId;
        public int viewType;
        public String typeText;
        public int type;
        public String addTime;
        public String price;
        public String position;
        public String priceType;
        public String positionText;
        public String viewText;
        public String tradeInfo;
}
}
