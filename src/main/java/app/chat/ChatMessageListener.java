/*
 * Callbacks a chat view reports to: a send starting, a per-message show filter, and a text update
 * for the message with a given uuid.
 */
package app.chat;

import com.talrevel.stock.chatroom.model.entity.MessageWrap;

public interface ChatMessageListener {
    void onSendStart();

    boolean shouldShow(MessageWrap message);

    void onMessageUpdate(String uuid, String message);
}
