package com.talrevel.stock.data.entity;

public class GivePositionData {

    public static class DataBean {
    }
}
