package com.talrevel.stock.data.entity;

public class ForeignHistoryPositionDetailsData {

    public static class UserInfo {
    }
}
