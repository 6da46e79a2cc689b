/*
 * Tells whether the device has a connected active network and of which type, from the active
 * NetworkInfo of the connectivity service. Every public method goes through activeNetwork, most
 * with a null context so the application instance is used; the rest are aliases.
 */
package util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talrevel.stock.MyApplication;

/** The device's network state (the app context's connectivity service when none is given). */
public class NetworkUtils {

    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        // If the application instance is also null, every check reports no network instead of
        // throwing.
        Context c = context != null ? context : MyApplication.getInstance();
        if (c == null) return null;
        // The service comes from the application context whichever context is passed.
        ConnectivityManager cm = (ConnectivityManager) c.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(null);
    }

    public static boolean isConnected() {
        return isNetworkAvailable(null);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable(null);
    }

    public static boolean isAvailable() {
        return isNetworkAvailable(null);
    }

    public static boolean isWifiConnected() {
        return isWifi(null);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connected network of another type, such as ethernet, counts as neither wifi nor
        // mobile.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Connected over the mobile network (not wifi). */
    public static boolean isMobile() {
        NetworkInfo info = activeNetwork(null);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileNetwork() {
        return isMobile();
    }

    /** Connected, but not over wifi. */
    public static boolean isNotWifi() {
        // True for mobile and for other non-wifi types. The two checks query the network
        // separately, so a change between them can mix two states.
        return isNetworkAvailable(null) && !isWifi(null);
    }
}
