/*
 * Displays a chat room notification as a single label whose text comes from
 * NotificationTextFormatter, with no bubble, portrait or centering, so the base class leaves its
 * content frame unmoved.
 */
package chatroom.message;

import android.view.View;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;

import com.talrevel.stock.chatroom.helper.NotificationTextFormatter;

/**
 * 通知消息
 */
public class NotificationViewHolder extends BaseMessageViewHolder {
    protected TextView label;

    public NotificationViewHolder(View view) {
        super(view);
    }

    @Override
    protected void bindContent() {
        // The message's attachment must be a ChatRoomNotificationAttachment, or the cast throws.
        label.setText(NotificationTextFormatter.format((ChatRoomNotificationAttachment) message.getAttachment()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chatroom_message_item_notification;
    }

    @Override
    protected void findViews() {
        label = (TextView) itemView.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected boolean isCentered() {
        return false;
    }

    @Override
    protected boolean hasContentBubble() {
        return false;
    }

    @Override
    protected boolean hasPortrait() {
        return false;
    }
}
