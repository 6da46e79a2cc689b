/*
 * Groups one day's watchlist event rows: date and timestamp as Strings and a list of ItemsBean.
 * Every member is a getter with no setter, so fields stay null or 0 unless written directly.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * Watchlist events of one day: moves, news and notices of the stocks.
 */
public class MyStockEvent {
    private String date;
    /**
     * timestamp is a String kept next to date; nothing here checks that the two agree.
     */
    private String timestamp;
    private List<ItemsBean> items;

    public String getDate() {
        return date;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * messageType is an int; a missing value reads 0.
         */
        private int messageType;
        private String messageDes;
        private String title;
        private String url;
        private String t1;
        /**
         * Unlike MsgDataItem.contentFormat, this contentFormat is a single TopicContentData, not a
         * list.
         */
        private TopicContentData contentFormat;

        public int getMessageType() {
            return messageType;
        }

        public String getMessageDes() {
            return messageDes;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getT1() {
            return t1;
        }

        public TopicContentData getContentFormat() {
            return contentFormat;
        }
    }
}
