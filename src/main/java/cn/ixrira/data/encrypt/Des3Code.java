package cn.ixrira.data.encrypt;

import com.gallenia.libs.log.Tracer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple-DES of the trade protocol: buffers are encrypted in place (DESede, ECB, no padding;
 * callers pad to whole blocks) with a 24-byte key.
 */
public class Des3Code {

    /** Turns a 24-byte key into the head key: each byte gets DES odd parity. */
    public static void GetHeadEncryptKey(byte[] key) {
        for (int i = 0; key != null && i < key.length; i++) {
            int b = key[i] & 0xfe;
            int ones = Integer.bitCount(b);
            key[i] = (byte) ((ones & 1) == 0 ? b | 1 : b);
        }
    }

    /** Encrypts len bytes of buf from off in place; a trailing part shorter than a block stays. */
    public static void NewBufferZyjm(byte[] buf, int off, int len, byte[] key) {
        if (buf == null || key == null || key.length < 24) {
            return;
        }
        int blockLen = len - len % 8;
        if (blockLen <= 0) {
            return;
        }
        try {
            byte[] k = new byte[24];
            System.arraycopy(key, 0, k, 0, 24);
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
            byte[] out = cipher.doFinal(buf, off, blockLen);
            System.arraycopy(out, 0, buf, off, blockLen);
        } catch (Exception e) {
            Tracer.printStackTrace(e);
        }
    }
}
