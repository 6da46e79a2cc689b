/*
 * Concrete ChatRoomFragment with nothing added; RoomTotalFragment uses it for text rooms.
 */
package com.talrevel.stock.chatroom.ui.text_live;

public class DefaultRoomFragment extends ChatRoomFragment {

}
