package account;

import app.chatroom2.ChatRoomManager;

/**
 * Clears the chat login after the account was taken over on another device.
 */
public class LogoutHelper {

    public static void clear() {
        ChatRoomManager.logoutIm();
    }
}
