// Stand-in for the JPush client SDK (cn.jpush), which no registry serves. There is no push
// service here: the device is never registered, so its registration id is empty.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    /** Starts push for the app: a no-op here (no push service, no registration). */
    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
