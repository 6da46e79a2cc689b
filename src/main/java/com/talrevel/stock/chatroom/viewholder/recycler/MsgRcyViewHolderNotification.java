/*
 * Renders a chat room notification message as a single text label. findViews caches the label from
 * the item view, and bindContent fills it with text formatted from the message's notification
 * attachment.
 */
package com.talrevel.stock.chatroom.viewholder.recycler;

import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.helper.NotificationTextFormatter;

/**
 * 通知类消息
 */

public class MsgRcyViewHolderNotification extends MsgViewHolderBase {

    protected TextView notificationLabel;

    public MsgRcyViewHolderNotification(View v) {
        super(v);
    }

    @Override
    protected void findViews() {
        notificationLabel = (TextView) itemView.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContent() {
        // The cast assumes the message carries a ChatRoomNotificationAttachment; any other
        // attachment type throws ClassCastException here.
        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
        notificationLabel.setText(NotificationTextFormatter.format(attachment));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chatroom_message_item_notification;
    }

    /**
     * The false flags for bubble, sender name and read status keep notification rows to the bare
     * label.
     */
    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected boolean isShowSenderName() {
        return false;
    }

    @Override
    protected boolean isShowReadStatus() {
        return false;
    }
}
