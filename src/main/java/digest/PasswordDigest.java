package digest;

import cn.hutool.crypto.SecureUtil;

/** The one-way form of a password sent to the server: its MD5 digest as lowercase hex. */
public final class PasswordDigest {

    private PasswordDigest() {
    }

    public static String hash(String password) {
        return SecureUtil.md5(password);
    }
}
