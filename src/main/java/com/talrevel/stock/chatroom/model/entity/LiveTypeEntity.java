package com.talrevel.stock.chatroom.model.entity;

public class LiveTypeEntity {
}
