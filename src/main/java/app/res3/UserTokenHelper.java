package app.res3;

import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserSession;

/**
 * The session values the quote and foreign-trade screens put on their requests, read from the
 * app's login session and device info.
 */
public class UserTokenHelper {

    /**
     * The signed-in user's token (sent as niuguToken / usertoken), or the device token for a guest.
     */
    public static String getToken() {
        return UserSession.getUserToken();
    }

    public static String getDeviceId() {
        return DeviceInfo.deviceId;
    }

    public static boolean isLogin() {
        return UserSession.isLogin();
    }
}
