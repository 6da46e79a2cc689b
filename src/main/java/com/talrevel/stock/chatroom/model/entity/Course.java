package com.talrevel.stock.chatroom.model.entity;

public class Course {

    public static class TagListEntity {
    }
}
