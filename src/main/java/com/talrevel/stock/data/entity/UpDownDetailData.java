/*
 * Carries a response as public fields with no accessors: code and message sit beside a DataBean.
 * The DataBean groups a double marketsentiment with its display text, the count holders
 * Stocksummary, SubsectionBean and UpdownstockBean, and a list of TracedataBean entries. Callers
 * may write any field directly; int counts default to 0 and object fields to null.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class UpDownDetailData {

    public DataBean data;
    public int code;
    public String message;

    public static class DataBean {

        public double marketsentiment;
        public String marketsentimentdisplay;
        public Stocksummary stocksummary;
        public String updatetime;
        public SubsectionBean subsection;
        public UpdownstockBean updownstock;
        public List<TracedataBean> tracedata;

        public static class Stocksummary {

            public int limitup;
            public int up;
            public int flat;
            public int suspended;
            public int down;
            public int limitdown;
        }

        public static class SubsectionBean {

            public int limitup;
            public int upcount;
            public int downcount;
            /**
             * The elements are boxed Integers, so unboxing a null entry into an int throws
             * NullPointerException.
             */
            public List<Integer> stockdata;

        }

        public static class UpdownstockBean {

            public int limitup;
            public int down5;
            public int up5;
        }

        public static class TracedataBean {

            public int limitdown;
            public int limitup;
            public int notonelimitupcount;
            public String time;
        }
    }
}
