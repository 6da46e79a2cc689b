package app.chatroom2;

import android.content.Context;

import com.talrevel.stock.MyApplication;

/**
 * 用户基本信息存储。
 */
public final class AppSession {

    private static Context appContext;

    private static String token;

    /**
     * ChatUserSession.setToken writes this copy too.
     */
    public static void setToken(String token) {
        AppSession.token = token;
    }

    /**
     * Falls back to MyApplication.getInstance() while appContext is null.
     */
    public static Context getContext() {
        return appContext == null ? MyApplication.getInstance() : appContext;
    }

    public static AuthService getAuthService() {
        return null;
    }

    public static UserService getUserService() {
        return null;
    }

    public static ChatService getChatService() {
        return null;
    }

}
