/*
 * Keeps a static chat token and copies each setToken value into AppSession, so its hasLogin sees
 * the same value.
 */
package app.chatroom2;

import android.content.Context;

/**
 * 用户基本信息存储。
 */
public class ChatUserSession {

    private static Context context;
    private static String token;


    /**
     * Clears only this copy; the value already given to AppSession stays.
     */
    public static void clearToken() {
        ChatUserSession.token = null;
    }

    public static String getToken() {
        return token;
    }

    public static Context getContext() {
        return ChatUserSession.context;
    }

    public static void setToken(String token) {
        ChatUserSession.token = token;
        AppSession.setToken(token);
    }

}
