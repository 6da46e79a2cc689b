/*
 * Holds an update time and a list of stock rows with name, code, inner code, market, price and
 * change rate. All of these are public String fields that are null until assigned.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 涨跌追踪的个股明细
 */
public class UpDownTraceDetailData {
    public StocksBean data;

    public static class StocksBean {
        public String updatetime; // 更新时间
        public List<ListBean> list;

        public static class ListBean {
            public String stockname;
            public String stockcode;
            public String innercode;
            public String market;
            public String price; // 最新价
            public String ratedisplay; // 涨跌幅
        }
    }
}
