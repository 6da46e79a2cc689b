/*
 * An empty final class whose only member is a public no-argument constructor.
 */
package com.talrevel.stock.chatroom.ui.text_live;

public final class ChatRoomUtils {
    public ChatRoomUtils() {
    }
}
