package com.talrevel.stock.db.greendao.entity;

public class MyStockEventCache {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
