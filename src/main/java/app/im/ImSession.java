package app.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import app.chatroom2.ChatUserSession;

/**
 * The IM client's session: logging out ends the NIM login and forgets the chat account.
 */
public class ImSession {

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        ChatUserSession.clearToken();
    }
}
