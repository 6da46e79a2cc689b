package com.talrevel.stock.data.manager;

import com.talrevel.stock.MyApplication;

/**
 * The login session under the name most callers use. The state (memory and the "save_userInfo"
 * preference) and all checks live in UserManager; this name reaches them unchanged.
 */
public class UserSession extends UserManager {

    /**
     * Refreshes the logged-in user's session (stored user + device registration), whose answer
     * carries the user's open id; getOpenId() reads it afterwards.
     */
    public static void requestOpenId() {
        MyApplication app = MyApplication.getInstance();
        if (app != null) {
            refreshDeviceSession(app);
        }
    }
}
