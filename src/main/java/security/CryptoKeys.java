/*
 * Holds a public key parsed from hex, plus two 16-byte random values drawn from SecureRandom when
 * the object is created.
 */
package security;

import java.security.SecureRandom;
import java.util.Random;

import util.CodecUtils;

public class CryptoKeys {

    public byte[] publicKey;
    public byte[] randomA = new byte[16];
    public byte[] randomB = new byte[16];

    public CryptoKeys(){
        Random random = new SecureRandom();
        random.nextBytes(randomA);
        random.nextBytes(randomB);
    }

    // Takes a 128-char key, or a 130-char one whose two-char prefix is skipped
    public boolean setPublicKey(String key){
        if (CodecUtils.isEmpty(key)){
            return false;
        }
        // Any other non-empty length still returns true but leaves publicKey unchanged, which
        // stays null on a fresh object.
        if (key.length() == 128){
            publicKey = CodecUtils.hexToBytes(key);
        } else if (key.length() == 130){
            publicKey = CodecUtils.hexToBytes(key.substring(2));
        }

        return true;
    }

}
