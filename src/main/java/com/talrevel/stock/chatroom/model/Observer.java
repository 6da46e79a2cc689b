package com.talrevel.stock.chatroom.model;

/**
 * Receives the events a chat-room service sends.
 */
public interface Observer<T> {
    void onEvent(T t);
}
