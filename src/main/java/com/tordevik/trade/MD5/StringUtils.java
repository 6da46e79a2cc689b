package com.tordevik.trade.MD5;

import java.security.MessageDigest;

/**
 * MD5 check value of a request body.
 */
public class StringUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; "" for null.
     */
    public static String toMD5(String source) {
        if (source == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
