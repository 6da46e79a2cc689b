package com.talrevel.stock.fund.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File names derived from download URLs.
 */
public final class FileNameUtil {

    private FileNameUtil() {
    }

    /**
     * A stable, file-system-safe name for the URL (without extension): the MD5 of the URL as 32
     * hex digits, so the same URL always maps to the same file.
     */
    public static String fromUrl(String url) {
        String text = url == null ? "" : url;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
