package com.talrevel.stock.chatroom.model.entity;

public class HKUSNotice {

    public static class DataEntity {
    }

    public static class DataEntity2 {
    }
}
