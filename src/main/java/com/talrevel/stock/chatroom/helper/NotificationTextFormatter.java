/*
 * Turns a chat room notification attachment into one line of Chinese text. It places the target
 * nicknames, joined by joinNames, before or inside a fixed phrase chosen by the notification type.
 */
package com.talrevel.stock.chatroom.helper;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.List;

/**
 * The line a chat room shows for a room notification: who it is about and what happened.
 */
public class NotificationTextFormatter {

    public static String format(ChatRoomNotificationAttachment attachment) {
        // A null attachment, a null type, or any type not listed below gives an empty string
        // rather than null.
        if (attachment == null) {
            return "";
        }
        // Joined before the type check so every member case can reuse it; the room-wide cases
        // ignore it.
        String targets = joinNames(attachment.getTargetNicks());
        NotificationType type = attachment.getType();
        if (type == null) {
            return "";
        }
        switch (type) {
            case ChatRoomMemberIn:
                return "欢迎" + targets + "进入直播间";
            case ChatRoomMemberExit:
                return targets + "离开了直播间";
            case ChatRoomMemberBlackAdd:
                return targets + "被加入黑名单";
            case ChatRoomMemberBlackRemove:
                return targets + "被移出黑名单";
            case ChatRoomMemberMuteAdd:
            // Permanent and temporary mutes share one text, and so do their removals.
            case ChatRoomMemberTempMuteAdd:
                return targets + "被禁言";
            case ChatRoomMemberMuteRemove:
            case ChatRoomMemberTempMuteRemove:
                return targets + "被解除禁言";
            case ChatRoomManagerAdd:
                return targets + "被任命为管理员";
            case ChatRoomManagerRemove:
                return targets + "被解除管理员";
            case ChatRoomMemberKicked:
                return targets + "被踢出直播间";
            case ChatRoomClose:
                return "直播间已关闭";
            case ChatRoomInfoUpdated:
                return "直播间信息已更新";
            case ChatRoomRoomMuted:
                return "全体禁言";
            case ChatRoomRoomDeMuted:
                return "解除全体禁言";
            default:
                return "";
        }
    }

    /**
     * Separates names with a full-width comma, so [A, B, C] gives A，B，C. A null or empty list
     * gives an empty string, so a member notification without nicknames reads as the bare phrase,
     * such as 被禁言.
     */
    private static String joinNames(List<String> names) {
        if (names == null || names.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            if (sb.length() > 0) {
                sb.append("，");
            }
            sb.append(name);
        }
        return sb.toString();
    }
}
