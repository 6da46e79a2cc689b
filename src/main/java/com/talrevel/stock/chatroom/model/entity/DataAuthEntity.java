package com.talrevel.stock.chatroom.model.entity;

public class DataAuthEntity {

    public static class ListBean {
    }
}
