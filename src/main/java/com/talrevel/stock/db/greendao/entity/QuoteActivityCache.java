package com.talrevel.stock.db.greendao.entity;

public class QuoteActivityCache {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
