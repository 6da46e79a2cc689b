/*
 * Static helpers that read and write the session account and token as strings in a private
 * shared-preferences file. The file is opened afresh through AppSession's context on every call.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import app.chatroom2.AppSession;

/**
 * Account and token live in the private "NimPreferences" file; AppSession's context must be
 * available before any call.
 */
public class SessionStore {

    static SharedPreferences prefs() {
        return AppSession.getContext().getSharedPreferences("NimPreferences", Context.MODE_PRIVATE);
    }

    private static String readPref(String key) {
        // A key that was never written reads as null.
        return prefs().getString(key, null);
    }

    public static String getAccount() {
        return readPref("account");
    }

    public static String getToken() {
        return readPref("token");
    }

    private static void writePref(String key, String value) {
        SharedPreferences prefs = prefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, so the value is stored by the time
        // the setter returns.
        editor.commit();
    }

    public static void setAccount(String account) {
        writePref("account", account);
    }

    public static void setToken(String token) {
        writePref("token", token);
    }
}
