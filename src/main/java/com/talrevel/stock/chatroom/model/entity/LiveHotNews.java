package com.talrevel.stock.chatroom.model.entity;

public class LiveHotNews {

    public static class Entity {
    }
}
