// Stand-in for the ISC crypto-device SDK (isc.crypt, a native SKF key store), which no registry
// serves. There is no crypto device here: every device call answers DEVICE_ABSENT, so no key,
// signature or certificate is ever produced. The hex and Base64 helpers do their real work.
package isc.crypt;

import android.util.Base64;

public class IscJcrypt {

    /** The code of every device call: no crypto device is present. */
    public static final int DEVICE_ABSENT = 0x0A000023;

    public int errorCode;
    public String errorMsg = "";
    public long handle;
    public int[] outLength = new int[1];
    public String result = "";
    public int defaultAlgId;

    public static int Crypt_SetProvParam(long handle, int param, byte[] data, int length, int flags) {
        return DEVICE_ABSENT;
    }

    public static void setUserdat(String hex) {
    }

    /** Where the device would keep its key files; with no device present it is not used. */
    public static void setSkfRootpath(String path) {
    }

    public static int Crypt_OpenDevice(long[] handleOut, byte[] name, String library, int type, int flags) {
        return DEVICE_ABSENT;
    }

    public static int Crypt_Login(long handle, String pin) {
        return DEVICE_ABSENT;
    }

    public static int Crypt_ChangePin(long handle, String oldPin, String newPin) {
        return DEVICE_ABSENT;
    }

    public static int Crypt_GenKeyPair(long handle, int type, byte[] publicKey, int[] publicKeyLength,
                                       byte[] privateKey, int[] privateKeyLength) {
        return DEVICE_ABSENT;
    }

    public static int Crypt_PublicEncrypt(long handle, byte[] input, int inputLength, int type, byte[] output,
                                          int[] outputLength, byte[] reserved, int reservedLength) {
        return DEVICE_ABSENT;
    }

    public static int Crypt_ClientHello(long handle, int type, byte[] output, int[] outputLength) {
        return DEVICE_ABSENT;
    }

    public static int Crypt_ClientAuth(long handle, byte[] input, int inputLength, byte[] output, int[] outputLength) {
        return DEVICE_ABSENT;
    }

    public static int Crypt_AlgNameToAlgId(String name, int[] algId) {
        return DEVICE_ABSENT;
    }

    public static int Crypt_SignData(long handle, byte[] input, int inputLength, int algId, byte[] reserved,
                                     int contentType, byte[] signature, int[] signatureLength) {
        return DEVICE_ABSENT;
    }

    public static int Crypt_WriteCert(long handle, int certType, byte[] cert, int length) {
        return DEVICE_ABSENT;
    }

    public static int Crypt_VerifySignedData(long handle, byte[] signature, int signatureLength, int type,
                                             byte[] cert, int certLength, byte[] detached, int detachedLength) {
        return DEVICE_ABSENT;
    }

    public int importKey(String userMsg) {
        errorCode = DEVICE_ABSENT;
        formatError(errorCode);
        return errorCode;
    }

    public int closeDevice() {
        handle = 0L;
        errorCode = 0;
        formatError(0);
        return 0;
    }

    /** Sets errorMsg for a code, e.g. "no crypto device (0xa000023)". */
    public void formatError(int code) {
        if (code == 0) {
            errorMsg = "成功(0x0)";
        } else if (code == DEVICE_ABSENT) {
            errorMsg = "无可用的密码设备(0x" + Integer.toHexString(code) + ")";
        } else {
            errorMsg = "错误(0x" + Integer.toHexString(code) + ")";
        }
    }

    public boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /** The first length bytes, as hex for type 16, else as Base64. */
    public String encode(byte[] data, int length, int type) {
        byte[] part = new byte[length];
        System.arraycopy(data, 0, part, 0, length);
        return type == 16 ? ByteToHexString(part, length) : Base64.encodeToString(part, Base64.NO_WRAP);
    }

    /** Hex text for radix 16, else Base64 text, as bytes. */
    public byte[] decode(String text, int radix) {
        if (radix == 16) {
            byte[] out = new byte[text.length() / 2];
            HexStringToByteArray(text, out, out.length);
            return out;
        }
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String ByteToHexString(byte[] data, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = 0; i < length; i++) {
            sb.append(Character.forDigit((data[i] >> 4) & 0xf, 16)).append(Character.forDigit(data[i] & 0xf, 16));
        }
        return sb.toString().toUpperCase();
    }

    /** Decodes hex into out, at most max bytes; returns the byte count. */
    public int HexStringToByteArray(String hex, byte[] out, int max) {
        int count = Math.min(hex.length() / 2, max);
        for (int i = 0; i < count; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return count;
    }
}
