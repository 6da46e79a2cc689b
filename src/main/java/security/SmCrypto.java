/*
 * Wraps the native library's SM2 public-key encryption and its SM4 encryption and decryption. A
 * failed native call becomes an AlgorithmException carrying the library's last error message.
 */
package security;

import com.zalreria.fpaas.security.Library;
import com.zalreria.fpaas.security.exception.AlgorithmException;

import java.security.SecureRandom;

public class SmCrypto {

    public static byte[] encryptSm2(byte[] data, byte[] publicKey) throws AlgorithmException {
        byte[] result = Library.encryptNativeSM2(data, publicKey);
        // Null and zero-length results are both treated as failure, and the same check is repeated
        // in each wrapper below.
        if(result == null || result.length == 0){
            throw new AlgorithmException(Library.nativeLastErrorMessage());
        }
        return result;
    }

    public static byte[] encryptSm4(byte[] data, byte[] key) throws AlgorithmException {
        byte[] result = Library.encryptNativeSM4(data, key);
        if(result == null || result.length == 0){
            throw new AlgorithmException(Library.nativeLastErrorMessage());
        }
        return result;
    }

    public static byte[] decryptSm4(byte[] cipher, byte[] key) throws AlgorithmException {
        byte[] result = Library.decryptNativeSM4(cipher, key);
        if(result == null || result.length == 0){
            throw new AlgorithmException(Library.nativeLastErrorMessage());
        }
        return result;
    }

    public static byte[] randomBytes(int n) {
        // Uses a fresh SecureRandom on each call; a negative n throws NegativeArraySizeException
        // before any bytes are drawn.
        byte[] bytes = new byte[n];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }
}
