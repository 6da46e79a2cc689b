package utils;

import android.text.TextUtils;

/**
 * Masks account and phone numbers for display: the middle digits become '*'.
 */
public class MaskUtils {

    /** Keeps the first 3 and last 4 characters of a mobile number: 138****5678. */
    public static String maskMobile(String mobile) {
        return mask(mobile, 3, 4);
    }

    /** Keeps the first 2 and last 2 characters of an account: 12******89. */
    public static String maskAccount(String account) {
        return mask(account, 2, 2);
    }

    private static String mask(String text, int head, int tail) {
        if (TextUtils.isEmpty(text) || text.length() <= head + tail) {
            return text == null ? "" : text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            sb.append('*');
        }
        sb.append(text.substring(text.length() - tail));
        return sb.toString();
    }
}
