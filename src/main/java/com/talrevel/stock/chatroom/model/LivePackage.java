package com.talrevel.stock.chatroom.model;

public class LivePackage {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
