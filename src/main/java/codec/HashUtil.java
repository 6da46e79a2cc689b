/*
 * Hashes the UTF-8 bytes of a text with MD5 and writes each of the 16 digest bytes as two
 * lower-case hex digits, giving 32 characters.
 */
package codec;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 digest of a text, as lower-case hex; request signing upper-cases it.
 */
public class HashUtil {

    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // The 0xff mask turns a negative byte such as -1 into 255, so the output is ff and
                // never a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
