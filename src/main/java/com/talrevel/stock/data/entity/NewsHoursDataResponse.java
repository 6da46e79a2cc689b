package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * One day of the 7x24 news flash (request 534 returns a list of days, newest first).
 */
public class NewsHoursDataResponse {

    private String date;
    private List<Hours> dataList;

    public String getDate() {
        return date;
    }

    public List<Hours> getDataList() {
        return dataList;
    }

    /**
     * One flash: its id (the paging cursor), day key d1, time t1 / full time, title, summary, whether
     * it is marked red, and an optional link. date is the day header the list shows above it (set by
     * the screen).
     */
    public static class Hours {

        private String id;
        private String d1;
        private String date;
        private String t1;
        private String time;
        private String title;
        private String summary;
        private int isRed;
        private Link link;

        public String getId() {
            return id;
        }

        public String getD1() {
            return d1;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getT1() {
            return t1;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public int getIsRed() {
            return isRed;
        }

        public Link getLink() {
            return link;
        }
    }

    /**
     * Where a flash leads: categy 1 = a person page (userid), 2 = a web page (url), 3 = a WeChat
     * account dialog (weixin); linktext is the link's caption.
     */
    public static class Link {

        private int categy;
        private String userid;
        private String url;
        private String weixin;
        private String linktext;

        public int getCategy() {
            return categy;
        }

        public String getUserid() {
            return userid;
        }

        public String getUrl() {
            return url;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getLinktext() {
            return linktext;
        }
    }
}
