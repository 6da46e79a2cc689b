/*
 * Static helpers for the IM connection: checking the stored credentials, starting a login through
 * NimLoginService, logging out, and logging in again by logging out first and then doing a cached
 * login.
 */
package app.chatroom2;

import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.talrevel.stock.chatroom.NimLoginService;

import app.im.ImSession;
import app.session.SessionStore;

public class ChatRoomManager {

    private static StatusCode status = StatusCode.INVALID;

    /**
     * Only stores the latest status code in the static field and logs its name.
     */
    private static Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            ChatRoomManager.status = statusCode;
            Log.d("ChatRoomManager", "StatusCode = " + statusCode.name());
        }
    };

    /**
     * Requires both the stored account and the stored IM token to be non-empty; the method locks
     * on the class.
     */
    public static synchronized boolean hasCredentials() {
        String acc = SessionStore.getAccount();
        String imToken = SessionStore.getToken();
        return !TextUtils.isEmpty(acc) && !TextUtils.isEmpty(imToken);

    }

    //手动IM登录
    public static void loginIm(boolean isNeedCache) {
        Log.d("ChatRoomManager", "手动登录IM");
        try{
            // A SecurityException is only printed, so callers get no sign that the login did not
            // start.
            NimLoginService.launch(AppSession.getContext(), isNeedCache);
        }catch (SecurityException ex){
            ex.printStackTrace();
        }
    }

    //手动IM注销
    public static void logoutIm() {
        Log.d("ChatRoomManager", "手动注销IM");
        ImSession.logout();
    }

    public static void reloginIm() {
        // Logs out first so that the cached login which follows begins from a logged-out state.
        logoutIm();
        loginIm(true);
    }


}
