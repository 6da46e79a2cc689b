package com.talrevel.stock.chatroom.model.entity;

/** A live room's type (request 631); liveType 1 is the plain text room. */
public class LiveTypeEntity {
    private int liveType;

    public int getLiveType() {
        return liveType;
    }
}
