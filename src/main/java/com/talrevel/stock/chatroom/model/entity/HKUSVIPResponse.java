package com.talrevel.stock.chatroom.model.entity;

public class HKUSVIPResponse {

    public static class HeaddataEntity {
    }

    public static class GolddataEntity {
    }
}
