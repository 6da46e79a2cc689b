/*
 * Holds a process-wide IM token in static state, filled by setToken or by refreshSession, and
 * hasLogin reports whether that token is non-empty.
 */
package app.chatroom2;

import android.content.Context;
import android.text.TextUtils;

import com.talrevel.stock.MyApplication;

import app.session.SessionStore;

/**
 * 用户基本信息存储。
 */
public final class AppSession {

    private static Context appContext;

    private static String token;

    public static void setToken(String token) {
        AppSession.token = token;
    }

    public static Context getContext() {
        // Falls back to the application singleton whenever no context has been stored here.
        return appContext == null ? MyApplication.getInstance() : appContext;
    }

    /**
     * Reloads the IM account from the session store.
     */
    public static void refreshSession() {
        // Overwrites any token passed to setToken with the stored account, so hasLogin afterwards
        // reflects the session store.
        token = SessionStore.getAccount();
    }

    /**
     * True while an IM account is held.
     */
    public static boolean hasLogin() {
        return !TextUtils.isEmpty(token);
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
