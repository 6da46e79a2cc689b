package com.talrevel.stock.data.entity;

public class TaskInfoData {
    private boolean data;

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
