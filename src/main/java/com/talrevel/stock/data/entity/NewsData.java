package com.talrevel.stock.data.entity;

/**
 * One news or notice headline of a stock's news list: its id, title, time and page address
 * (curl).
 */
public class NewsData {

    private String newsId;
    private String newsTitle;
    private String newsTime;
    private String curl;

    public String getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public String getCurl() {
        return curl;
    }
}
