/*
 * Holds one string, qihuoUrl, read and written through its getter and setter.
 */
package com.talrevel.stock.data.entity;

public class BrokerNewData {

    private String qihuoUrl;


    public String getQihuoUrl() {
        return qihuoUrl;
    }

    public void setQihuoUrl(String qihuoUrl) {
        this.qihuoUrl = qihuoUrl;
    }

}
