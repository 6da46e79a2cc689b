package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import app.res3.CipherUtil;

/**
 * Encodes request parameters for the gateway and decodes its responses: UTF-8 text as Base64
 * (no line breaks). decrypt reads a DESede-encrypted hex value such as the masked mobile number.
 */
public class ParamEncoder {

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String encodeParam(String text) {
        return encode(text);
    }

    /**
     * A response that is not Base64 (plain JSON, for example) is returned unchanged.
     */
    public static String decode(String text) {
        // Android's decoder skips characters outside the Base64 alphabet instead of failing, so
        // plain text (JSON's braces, quotes, colons) is told apart here.
        if (text == null || !text.matches("[A-Za-z0-9+/=\\s]*")) {
            return text;
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    public static String decrypt(String text) {
        return CipherUtil.decrypt(text);
    }
}
