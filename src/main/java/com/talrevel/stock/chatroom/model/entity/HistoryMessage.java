package com.talrevel.stock.chatroom.model.entity;

import java.util.List;

/** A page of chat-room history as the server sends it: the messages in im_data. */
public class HistoryMessage {
    private List<ChatRoomCustomMessage> im_data;

    public List<ChatRoomCustomMessage> getIm_data() {
        return im_data;
    }
}
