package com.talrevel.stock.chatroom.model.entity;

public class UserCourse {

    public static class Item {
    }
}
