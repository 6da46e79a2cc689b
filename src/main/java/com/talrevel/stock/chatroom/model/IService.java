package com.talrevel.stock.chatroom.model;

/**
 * Marks the chat-room data services (room, watch).
 */
public interface IService {
}
