package com.talrevel.stock.chatroom.model;

/**
 * Why a room could not be shown: the server answered -1 (no access) or -2 (no video).
 */
public enum ChatRoomErrorCode {
    AccessDenied,
    NoVideo
}
