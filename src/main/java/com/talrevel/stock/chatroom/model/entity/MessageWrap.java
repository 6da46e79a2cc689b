package com.talrevel.stock.chatroom.model.entity;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.core.JsonParser;

/**
 * One chat-room list row: the IM message and the app's custom message it carries (sender, text,
 * icons, strategy).
 */
public class MessageWrap {
    private IMMessage message;
    private ChatRoomCustomMessage customMessage;

    public static MessageWrap getInstance(IMMessage message, ChatRoomCustomMessage customMessage) {
        MessageWrap wrap = new MessageWrap();
        wrap.message = message;
        wrap.customMessage = customMessage;
        return wrap;
    }

    /**
     * Reads the custom message from the IM message's attachment JSON; it stays null when the
     * attachment is missing or does not parse.
     */
    public static MessageWrap getInstanceWithParse(IMMessage message) {
        ChatRoomCustomMessage custom = null;
        try {
            String attach = message.getAttachment() == null ? null : message.getAttachment().toJson(false);
            if (attach != null && !attach.isEmpty()) {
                custom = JsonParser.getInstance().parse(attach, ChatRoomCustomMessage.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getInstance(message, custom);
    }

    /**
     * A row for a strategy notice, which has no IM message.
     */
    public static MessageWrap getStrategyInstance(StrategyEntity strategy) {
        ChatRoomCustomMessage custom = new ChatRoomCustomMessage();
        custom.setStrategy(strategy);
        return getInstance(null, custom);
    }

    public IMMessage getMessage() {
        return message;
    }

    public ChatRoomCustomMessage getCustomMessage() {
        return customMessage;
    }
}
