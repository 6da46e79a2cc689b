package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A page of A-share notices (request 740).
 */
public class ANoticeListData {

    private List<NewsData> list;

    public List<NewsData> getList() {
        return list;
    }

    /**
     * One notice: its id, title, date and page address.
     */
    public static class NewsData {

        private String nid;
        private String title;
        private String date;
        private String url;

        public String getNid() {
            return nid;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getUrl() {
            return url;
        }
    }
}
