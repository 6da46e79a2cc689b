/*
 * Builds the chat-room presenter for a paid course, wiring this fragment as its view together with
 * a live chat room API client.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import app.chatroom.LiveChatRoomApi;

/**
 * 付费课程 - 聊天对话Fragment
 */
public class PreBuyCourseChatFragment extends ChatRoomFragment {

    @Override
    protected void createPresenter(String courseId,String source,int teachRoomId) {
        presenter = new LiveRoomPresenter(courseId, source,
                teachRoomId, this, new LiveChatRoomApi());
    }
}
