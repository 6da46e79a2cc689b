package com.hz.hkus.entity;

/**
 * One new-stock figure of the HK market page (title, value) and the page it links to.
 */
public class MarketGopubilctip {
    private String title;
    private String value;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
