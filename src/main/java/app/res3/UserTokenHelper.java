package app.res3;

import appinfo.AppInfoProvider;

public class UserTokenHelper {

    public static String getDeviceId2() {
        return AppInfoProvider.getBusinessManager().getDeviceId();
    }

    public static boolean isLoggedIn() {
        return AppInfoProvider.getBusinessManager().isLoggedIn();
    }

    public static String getUserToken2() {
        return AppInfoProvider.getBusinessManager().getUserToken();
    }
}
