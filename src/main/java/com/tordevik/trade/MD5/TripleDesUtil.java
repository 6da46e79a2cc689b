package com.tordevik.trade.MD5;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES (DESede/ECB/PKCS5Padding, Base64 text) for the broker request parameter and the encrypted
 * new-stock answer. The 24-byte key is shared with the broker server; an answer that already is
 * plain JSON is returned as it is.
 */
public class TripleDesUtil {

    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
    public static String KEY = "tordevik-broker-3des-key";

    private static SecretKey getKey() throws Exception {
        byte[] keyBytes = new byte[24];
        byte[] src = KEY.getBytes("UTF-8");
        System.arraycopy(src, 0, keyBytes, 0, Math.min(src.length, keyBytes.length));
        return new SecretKeySpec(keyBytes, ALGORITHM);
    }

    public static String encryptMode(String src) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey());
        byte[] out = cipher.doFinal(src.getBytes("UTF-8"));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decryptMode(String src) throws Exception {
        if (src == null) {
            return null;
        }
        String text = src.trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            return text;
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getKey());
        byte[] out = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(out, "UTF-8");
    }
}
