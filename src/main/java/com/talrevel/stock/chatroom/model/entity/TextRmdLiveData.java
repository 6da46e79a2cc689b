package com.talrevel.stock.chatroom.model.entity;

public class TextRmdLiveData {

    public static class DataEntity {
    }
}
