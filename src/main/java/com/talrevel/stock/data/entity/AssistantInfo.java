package com.talrevel.stock.data.entity;

/** The user's assistant contact: WeChat id and phone. */
public class AssistantInfo {
    private String wx;
    private String mobile;

    public String getWx() {
        return wx;
    }

    public String getMobile() {
        return mobile;
    }
}
