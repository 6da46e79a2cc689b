/*
 * Immutable set of arguments for opening a chat: the host activity, the session id and NIM session
 * type, a listener, a target id and a read-only flag.
 */
package app.chat;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatParams {
    public final Activity activity;
    public final String sessionId;
    public final SessionTypeEnum sessionType;
    public final ChatMessageListener listener;
    public final String targetId;
    public final boolean readOnly;

    /**
     * References are stored as given, with no null checks; the id argument becomes sessionId.
     */
    public ChatParams(Activity activity, String id, SessionTypeEnum sessionType, ChatMessageListener listener, String targetId, boolean readOnly) {
        this.activity = activity;
        this.sessionId = id;
        this.sessionType = sessionType;
        this.listener = listener;
        this.targetId = targetId;
        this.readOnly = readOnly;
    }

}
