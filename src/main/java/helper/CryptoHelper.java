package helper;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/** SM4 (ECB, PKCS#7 padding) decryption of a scanned signing-service QR payload. */
public class CryptoHelper {

    /**
     * Decrypts {@code data} with the 16-byte SM4 {@code key}; a key of another length, or a payload
     * that is not whole padded blocks, throws IllegalArgumentException.
     */
    public byte[] decrypt(byte[] data, byte[] key) {
        if (key == null || key.length != 16) {
            throw new IllegalArgumentException("SM4 key must be 16 bytes");
        }
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(false, new KeyParameter(key));
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        try {
            int n = cipher.processBytes(data, 0, data.length, out, 0);
            n += cipher.doFinal(out, n);
            byte[] plain = new byte[n];
            System.arraycopy(out, 0, plain, 0, n);
            return plain;
        } catch (org.bouncycastle.crypto.InvalidCipherTextException e) {
            throw new IllegalArgumentException("bad SM4 payload", e);
        }
    }
}
