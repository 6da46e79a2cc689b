/*
 * Carries a subscription result in a mutable holder with a getter and setter for each of its
 * eleven fields and no other logic. The ints start at 0, and the strings and the list start at
 * null until set, so readers should null-check before use.
 */
package com.talrevel.stock.data.entity;

/**
 * The result of subscribing to a course, genius or service: status, message and where to go next.
 */
public class SubscribeResponse {
    /**
     * result and code are separate ints that both default to 0, so a value that was never set
     * looks the same as a real 0.
     */
    private int result;
    private String message;
    private int code;
    private String title;
    private String content;
    private String url;
    /**
     * url, nrurl and gourl are three independent strings; nothing here chooses one over another.
     */
    private String nrurl;
    private String gourl;
    /**
     * gotype is an int beside the string gourl, so it reads 0 when it was never set.
     */
    private int gotype;
    private String buttontext;
    /**
     * The setter keeps the caller's list and the getter returns that same list, so changes made on
     * either side show on both; it stays null if never set.
     */
    private java.util.List<SubscribeGeniusData> datas;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNrurl() {
        return nrurl;
    }

    public void setNrurl(String nrurl) {
        this.nrurl = nrurl;
    }

    public String getGourl() {
        return gourl;
    }

    public void setGourl(String gourl) {
        this.gourl = gourl;
    }

    public int getGotype() {
        return gotype;
    }

    public void setGotype(int gotype) {
        this.gotype = gotype;
    }

    public String getButtontext() {
        return buttontext;
    }

    public void setButtontext(String buttontext) {
        this.buttontext = buttontext;
    }

    public java.util.List<SubscribeGeniusData> getDatas() {
        return datas;
    }

    public void setDatas(java.util.List<SubscribeGeniusData> datas) {
        this.datas = datas;
    }
}
