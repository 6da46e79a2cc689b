/*
 * Stores response text on disk as one file per key in the app's cache directory, and returns the
 * text for a key or null. One instance is created lazily and shared, and all reads, writes and
 * deletes go through its synchronized methods, so they never interleave within the process. put
 * and get use the key unchanged as the file name.
 */
package app.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Response cache of the Retrofit calls: one file per key under the app cache directory
 * ("api_cache"). Keys are built from the request (see CacheCall.buildCacheKey): hash() gives the
 * MD5 of url + form parameters, encode() turns it into a file-name-safe key.
 */
public final class CacheHelper {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CacheHelper sInstance;

    private final File dir;

    private CacheHelper(Context context) {
        // Using the application context keeps the helper from holding on to whatever context was
        // passed in first.
        dir = new File(context.getApplicationContext().getCacheDir(), "api_cache");
    }

    public static CacheHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CacheHelper.class) {
                if (sInstance == null) {
                    sInstance = new CacheHelper(context);
                }
            }
        }
        return sInstance;
    }

    /** MD5 of the text as 32 lower-case hex digits. */
    public static String hash(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((text == null ? "" : text).getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 and "%02x" give two hex digits per byte, so the 16 digest
                // bytes make 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the result is the decimal String hashCode, possibly with a
            // leading '-', which encode keeps.
            return String.valueOf((text == null ? "" : text).hashCode());
        }
    }

    /** The key as a file name: only letters, digits, '-' and '_' are kept. */
    public String encode(String key) {
        // For example, "a/b?c=1" becomes "a_b_c_1".
        return key == null ? "" : key.replaceAll("[^A-Za-z0-9_-]", "_");
    }

    public synchronized void put(String key, String value) {
        if (key == null || key.isEmpty() || value == null) {
            return;
        }
        // A directory that cannot be created drops the write silently, and put never throws.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so a new value replaces the old one for
            // that key.
            out = new FileOutputStream(new File(dir, key));
            out.write(value.getBytes(UTF8));
        } catch (IOException ignored) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The cached text, or null. */
    public synchronized String get(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length. A read that ends early stops at end of
            // stream, and only the bytes read are decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, UTF8);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public synchronized void remove(String key) {
        if (key != null) {
            new File(dir, key).delete();
        }
    }
}
