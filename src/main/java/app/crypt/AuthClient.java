/*
 * Wraps native IscJcrypt calls for a device-held key store: opening and logging into a device,
 * setting provider parameters, generating keys, encrypting, signing, verifying, writing
 * certificates and running a client hello/auth exchange. Every call goes through one static
 * IscJcrypt whose handle, errorCode, errorMsg, result and outLength are shared and overwritten by
 * each call, so callers must read errorMsg or result before the next call. Methods that pass
 * jcrypt.handle rely on the handle openDevice stores. Each method either returns the native code
 * or throws AuthException carrying that code and its labelled message.
 */
package app.crypt;

import android.content.Context;

import cn.hutool.core.codec.Base64Encoder;
import cn.hutool.core.util.HexUtil;

import com.quavozo.cloudsignsdk.common.ResultEnum;

import util.Logger2;

import isc.auth.client.AuthException;
import isc.crypt.IscJcrypt;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class AuthClient {

    /**
     * Filled by whichever of getDefaultInstance or getInstance runs first.
     */
    public static AuthClient instance = null;
    /**
     * Shared by every AuthClient and every static method; it holds the open device handle and the
     * outcome of the last call.
     */
    public static IscJcrypt jcrypt = new IscJcrypt();

    public String userPin;
    public String deviceName;

    /**
     * Builds "/randomMsg/container/<algorithm>" from flag 0, 1 or 16 and passes it to the native
     * layer with handle 0L, returning the native code; for flag 16, randomMsg "r" and container
     * "c" the path is "/r/c/SM2256".
     */
    public static int setProvParam(String container, int flag, String randomMsg) {
        String path;
        if (0 == flag) {
            path = "/" + randomMsg + "/" + container + "/" + "RSA1024";
        } else if (1 == flag) {
            path = "/" + randomMsg + "/" + container + "/" + "RSA2048";
        } else if (16 == flag) {
            path = "/" + randomMsg + "/" + container + "/" + "SM2256";
        } else {
            path = null;
        }
        // The trailing NUL terminates the string for the native side. The length counts bytes
        // including it, so "/r/c/SM2256\0" has length 12.
        String data = path + "\0";
        byte[] bytes = data.getBytes();
        int length = bytes.length;
        jcrypt.errorCode = IscJcrypt.Crypt_SetProvParam(0L, 20180906, bytes, length, 0);
        // formatError fills errorMsg from the code, and then a fixed label is put in front so that
        // the message names the step; the other methods follow the same pattern.
        jcrypt.formatError(jcrypt.errorCode);
        jcrypt.errorMsg = "\u8bbe\u7f6e\u53c2\u6570--" + jcrypt.errorMsg;
        if (jcrypt.errorCode != 0) {
            Logger2.log("[AuthClient.createContainer]", jcrypt.errorMsg);
        }
        return jcrypt.errorCode;
    }

    /**
     * Lazily creates a client with no device name or PIN, without locking; if getInstance ran
     * first, its configured instance is returned instead.
     */
    public static AuthClient getDefaultInstance() {
        if (instance == null) {
            instance = new AuthClient();
        }
        return instance;
    }

    /**
     * Only the first creation, by either factory, uses these arguments; after that, calls return
     * the existing instance unchanged. The device name has the same "/randomMsg/name/SM2256"
     * layout that setProvParam builds for flag 16.
     */
    public static AuthClient getInstance(final String name, final String userPin, final String randomMsg) {
        if (instance == null) {
            final StringBuilder deviceNameTemp = new StringBuilder();
            deviceNameTemp.append("/").append(randomMsg).append("/").append(name).append("/").append("SM2256");
            instance = new AuthClient(deviceNameTemp.toString(), userPin);
        }
        return instance;
    }

    /**
     * Loads the bundled user.dat asset, hex-encodes it and passes it to IscJcrypt.setUserdat. It
     * returns a ResultEnum code string: SUCCESS; INIT_USER_DATA_EMPTY when available() reports
     * zero bytes; or INIT_USER_DATA_ERROR when opening or reading throws, as for a missing asset.
     */
    public static String initialize(Context appContext) {
        try (InputStream in = appContext.getResources().getAssets().open("user.dat")) {
            // available() is taken as the full size, and the array is filled by a single read
            // call.
            int length = in.available();
            if (length == 0) {
                Logger2.log("[AuthClient.initialize]", ResultEnum.INIT_USER_DATA_EMPTY.getMsg());
                return ResultEnum.INIT_USER_DATA_EMPTY.getCode();
            }
            final byte[] array = new byte[length];
            if (in.read(array) != -1) {
                // Two hex characters per byte, so a 3-byte file becomes a 6-character string.
                IscJcrypt.setUserdat(HexUtil.encodeHexStr(array));
            }
        }
        catch (Exception ex) {
            Logger2.log("[AuthClient.initialize]", ResultEnum.INIT_USER_DATA_ERROR.getMsg());
            return ResultEnum.INIT_USER_DATA_ERROR.getCode();
        }
        return ResultEnum.SUCCESS.getCode();
    }

    public AuthClient() {
    }

    public AuthClient(final String deviceName, final String userPin) {
        this.deviceName = deviceName;
        this.userPin = userPin;
    }

    /**
     * Acts on the open device's handle and returns the native code, leaving the labelled message
     * in jcrypt.errorMsg.
     */
    public int changePin(final String oldPin, final String newPin) {
        jcrypt.errorCode = IscJcrypt.Crypt_ChangePin(jcrypt.handle, oldPin, newPin);
        jcrypt.formatError(jcrypt.errorCode);
        jcrypt.errorMsg = "\u4fee\u6539\u53e3\u4ee4--" + jcrypt.errorMsg;
        if (jcrypt.errorCode != 0) {
            Logger2.log("[AuthClient.changePin]", jcrypt.errorMsg);
        }
        return jcrypt.errorCode;
    }

    public int closeDevice() {
        // The return value is the shared errorCode as left by jcrypt.closeDevice, not the return
        // value of that call.
        if (jcrypt.closeDevice() != 0) {
            Logger2.log("[AuthClient.closeDevice]", jcrypt.errorMsg);
        }
        return jcrypt.errorCode;
    }

    public int generateKeyPair() {
        // Each key gets a 2048-byte buffer whose capacity goes in as the in/out length; after
        // success outLength[0] holds the public key's real length.
        byte[] publicKey = new byte[2048];
        jcrypt.outLength[0] = 2048;
        byte[] privateKey = new byte[2048];
        int[] privateKeyLength = {2048};
        if ((jcrypt.errorCode = IscJcrypt.Crypt_GenKeyPair(jcrypt.handle, 2, publicKey, jcrypt.outLength, privateKey, privateKeyLength)) == 0) {
            // Only the public key is encoded into result, with encoding mode 0.
            jcrypt.result = jcrypt.encode(publicKey, jcrypt.outLength[0], 0);
        }
        jcrypt.formatError(jcrypt.errorCode);
        jcrypt.errorMsg = "\u4ea7\u751f\u516c\u79c1\u94a5\u5bf9--" + jcrypt.errorMsg;
        if (jcrypt.errorCode != 0) {
            Logger2.log("[AuthClient.genKeyPair]", jcrypt.errorMsg);
        }
        return jcrypt.errorCode;
    }

    public String encrypt(final String data) throws AuthException {
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        // outputLength[0] starts at the 20480-byte capacity, and the native call writes the
        // ciphertext length back into it.
        byte[] output = new byte[20480];
        int[] outputLength = {20480};
        int ret;
        if (jcrypt.isEmpty(data)) {
            // Input that jcrypt.isEmpty reports as empty skips the native call, gets code 9 and is
            // thrown as AuthException below.
            jcrypt.errorCode = 9;
            jcrypt.formatError(9);
            jcrypt.errorMsg = "\u52a0\u5bc6--" + jcrypt.errorMsg;
            ret = jcrypt.errorCode;
        } else {
            jcrypt.outLength[0] = bytes.length + 3000;
            if ((jcrypt.errorCode = IscJcrypt.Crypt_PublicEncrypt(jcrypt.handle, bytes, bytes.length, 1, output, outputLength, "".getBytes(), 0)) == 0) {
                int length = outputLength[0];
                byte[] cipher = new byte[length];
                // Copies only the bytes actually written, so the Base64 text covers the ciphertext
                // and not the unused tail of the buffer.
                System.arraycopy(output, 0, cipher, 0, length);
                jcrypt.result = Base64Encoder.encode(cipher);
            }
            jcrypt.formatError(jcrypt.errorCode);
            jcrypt.errorMsg = "\u52a0\u5bc6--" + jcrypt.errorMsg;
            ret = jcrypt.errorCode;
        }
        // Both branches end here, so any nonzero code becomes an AuthException and only success
        // returns result.
        if (ret != 0) {
            throw new AuthException(jcrypt.errorCode, jcrypt.errorMsg);
        }
        return jcrypt.result;
    }

    public int openDevice() {
        String name = deviceName;
        String pin = userPin;
        long[] handleOut = new long[1];
        // An already open handle is closed first, so the shared jcrypt holds at most one device
        // handle.
        if (jcrypt.handle != 0L) {
            jcrypt.closeDevice();
        }
        byte[] bytes = name.getBytes();
        // the device name is passed as a zero-padded 256-byte buffer
        byte[] nameBuffer = new byte[256];
        for (int i = 0; i < 256; i++) {
            nameBuffer[i] = 0;
        }
        // A name longer than 256 bytes makes this copy throw IndexOutOfBoundsException; shorter
        // names keep trailing zeros.
        System.arraycopy(bytes, 0, nameBuffer, 0, bytes.length);
        jcrypt.errorCode = IscJcrypt.Crypt_OpenDevice(handleOut, nameBuffer, "libmsskf.so", 2050, 0);
        if (jcrypt.errorCode == 0) {
            // The handle is stored only when the open succeeds, and later calls that use the
            // handle depend on it.
            jcrypt.handle = handleOut[0];
        }
        // Login runs only after a successful open and with a non-empty PIN; an empty PIN leaves
        // the device open without login and returns the open code. On this path errorCode becomes
        // the login code, and result is set to the device name even if login fails.
        if (jcrypt.errorCode == 0 && !jcrypt.isEmpty(pin)) {
            jcrypt.errorCode = IscJcrypt.Crypt_Login(jcrypt.handle, pin);
            jcrypt.formatError(jcrypt.errorCode);
            jcrypt.errorMsg = "\u6253\u5f00\u8bbe\u5907\u65f6\u9a8c\u8bc1\u7528\u6237\u53e3\u4ee4--" + jcrypt.errorMsg;
            jcrypt.result = name;
        } else {
            jcrypt.formatError(jcrypt.errorCode);
            jcrypt.errorMsg = "\u6253\u5f00\u8bbe\u5907--" + jcrypt.errorMsg;
        }
        if (jcrypt.errorCode != 0) {
            Logger2.log("[AuthClient.openSWSjd]", jcrypt.errorMsg);
        }
        return jcrypt.errorCode;
    }

    /**
     * Delegates to jcrypt.importKey and returns its result; a nonzero code or any exception from
     * the call comes out as AuthException with the current errorCode and the exception's message.
     */
    public String importKey(final String userMsg) throws AuthException {
        try {
            if (jcrypt.importKey(userMsg) != 0) {
                throw new AuthException(jcrypt.errorCode, jcrypt.errorMsg);
            }
        }
        catch (final Exception ex) {
            throw new AuthException(jcrypt.errorCode, ex.getMessage());
        }
        return jcrypt.result;
    }

    public String clientHello() throws AuthException {
        // The 4096-byte capacity goes in through outLength and the length produced comes back
        // there; only that many bytes are turned into the hex result.
        byte[] buffer = new byte[4096];
        jcrypt.outLength[0] = 4096;
        jcrypt.errorCode = IscJcrypt.Crypt_ClientHello(jcrypt.handle, 1, buffer, jcrypt.outLength);
        jcrypt.formatError(jcrypt.errorCode);
        jcrypt.errorMsg = "\u751f\u6210ClientHello--" + jcrypt.errorMsg;
        if (jcrypt.errorCode == 0) {
            jcrypt.result = IscJcrypt.ByteToHexString(buffer, jcrypt.outLength[0]);
        }
        if (jcrypt.errorCode != 0) {
            throw new AuthException(jcrypt.errorCode, jcrypt.errorMsg);
        }
        return jcrypt.result;
    }

    public String clientAuth(final String hex) throws AuthException {
        byte[] input = new byte[4096];
        byte[] output = new byte[4096];
        // The hex request is decoded into at most 4096 bytes, and the returned length is what the
        // native call receives; the reply is hex-encoded as in clientHello.
        int inputLength = jcrypt.HexStringToByteArray(hex, input, 4096);
        jcrypt.outLength[0] = 4096;
        jcrypt.errorCode = IscJcrypt.Crypt_ClientAuth(jcrypt.handle, input, inputLength, output, jcrypt.outLength);
        jcrypt.formatError(jcrypt.errorCode);
        jcrypt.errorMsg = "\u751f\u6210\u5ba2\u6237\u7aef\u8ba4\u8bc1\u7801--" + jcrypt.errorMsg;
        if (jcrypt.errorCode == 0) {
            jcrypt.result = IscJcrypt.ByteToHexString(output, jcrypt.outLength[0]);
        }
        if (jcrypt.errorCode != 0) {
            throw new AuthException(jcrypt.errorCode, jcrypt.errorMsg);
        }
        return jcrypt.result;
    }

    public String signData(String data, int dataType, String signAlg, int contentType) throws AuthException {
        byte[] reserved = new byte[8];
        int[] algId = new int[1];
        int ret;
        if (jcrypt.isEmpty(data)) {
            jcrypt.errorCode = 9;
            jcrypt.formatError(9);
            jcrypt.errorMsg = "\u6570\u5b57\u7b7e\u540d--" + jcrypt.errorMsg;
            ret = jcrypt.errorCode;
        } else {
            // With dataType 32, a 64-character string is decoded from hex into 32 bytes, while 63
            // or 65 characters are signed as the string's default-charset bytes. With dataType 0
            // the size is the string's own length, so non-empty data never matches and is taken as
            // raw bytes.
            byte[] input;
            int length;
            // input whose length matches twice the given size is treated as hex
            if ((dataType == 0 ? data.length() : dataType) * 2 == data.length()) {
                input = jcrypt.decode(data, 16);
                length = input.length;
            } else {
                input = data.getBytes();
                length = input.length;
            }
            int alg;
            int algRet;
            // An empty algorithm name uses jcrypt.defaultAlgId without a lookup; otherwise the
            // name is resolved, and a nonzero lookup code stops before signing.
            if (jcrypt.isEmpty(signAlg)) {
                alg = jcrypt.defaultAlgId;
                algRet = 0;
            } else {
                algRet = IscJcrypt.Crypt_AlgNameToAlgId(signAlg, algId);
                alg = algId[0];
            }
            algId[0] = alg;
            jcrypt.errorCode = algRet;
            if (algRet != 0) {
                jcrypt.formatError(algRet);
                jcrypt.errorMsg = "\u6570\u5b57\u7b7e\u540d--" + jcrypt.errorMsg;
                ret = jcrypt.errorCode;
            } else {
                // The signature buffer is the input length plus 3000 bytes, for example 3032 bytes
                // for 32 input bytes, and the native call reduces outLength[0] to the bytes it
                // wrote.
                int size = length + 3000;
                byte[] signature = new byte[size];
                jcrypt.outLength[0] = size;
                // Only the low byte of contentType goes to the native call, while encode receives
                // the full contentType.
                if ((jcrypt.errorCode = IscJcrypt.Crypt_SignData(jcrypt.handle, input, length, algId[0], reserved, contentType & 0xff, signature, jcrypt.outLength)) == 0) {
                    jcrypt.result = jcrypt.encode(signature, jcrypt.outLength[0], contentType);
                }
                jcrypt.formatError(jcrypt.errorCode);
                jcrypt.errorMsg = "\u6570\u5b57\u7b7e\u540d--" + jcrypt.errorMsg;
                ret = jcrypt.errorCode;
            }
        }
        if (ret != 0) {
            throw new AuthException(jcrypt.errorCode, jcrypt.errorMsg);
        }
        return jcrypt.result;
    }

    public void writeCert(int certType, String certData) throws AuthException {
        // The certificate text is passed as default-charset bytes with their byte count; a nonzero
        // code throws instead of returning.
        byte[] bytes = certData.getBytes();
        int length = bytes.length;
        jcrypt.errorCode = IscJcrypt.Crypt_WriteCert(jcrypt.handle, certType, bytes, length);
        jcrypt.formatError(jcrypt.errorCode);
        jcrypt.errorMsg = "\u8bfb\u51fa\u8bc1\u4e66--" + jcrypt.errorMsg;
        if (jcrypt.errorCode != 0) {
            throw new AuthException(jcrypt.errorCode, jcrypt.errorMsg);
        }
    }

    public void verifySignature(String cert, int certType, String signData, String detachedData, int signDataType) throws AuthException {
        int ret;
        if (jcrypt.isEmpty(signData)) {
            // Signature data that jcrypt.isEmpty reports as empty is rejected with code 9 and a
            // fixed message, without calling formatError.
            jcrypt.errorMsg = "\u9a8c\u8bc1\u7b7e\u540d\uff0d\u7b7e\u540d\u6570\u636e\u4e3a\u7a7a\u5b57\u7b26\u4e32(0x9)";
            ret = 9;
            jcrypt.errorCode = 9;
        } else {
            // Signature and detached data are always decoded with -1, while the certificate below
            // may be decoded with -1, with 16, or not at all.
            byte[] signBytes = jcrypt.decode(signData, -1);
            int signLength = signBytes.length;
            byte[] certBytes;
            int certLength;
            if (jcrypt.isEmpty(cert)) {
                // With no certificate, a one-byte array is passed with length 0, so the native
                // side gets a non-null array but no content.
                certBytes = new byte[1];
                certLength = 0;
            } else {
                // Bit 0x10 of signDataType takes priority over the size rule; otherwise the same
                // doubled-size test as in signData picks hex decoding, for example certType 16
                // with a 32-character cert.
                int size = certType == 0 ? cert.length() : certType;
                if ((signDataType & 0x10) != 0) {
                    certBytes = jcrypt.decode(cert, -1);
                    certLength = certBytes.length;
                } else if (size * 2 == cert.length()) {
                    certBytes = jcrypt.decode(cert, 16);
                    certLength = certBytes.length;
                } else {
                    certBytes = cert.getBytes();
                    certLength = certBytes.length;
                }
            }
            byte[] detachedBytes;
            int detachedLength;
            if (jcrypt.isEmpty(detachedData)) {
                // Missing detached data is passed as null with length 0.
                detachedBytes = null;
                detachedLength = 0;
            } else {
                detachedBytes = jcrypt.decode(detachedData, -1);
                detachedLength = detachedBytes.length;
            }
            jcrypt.errorCode = IscJcrypt.Crypt_VerifySignedData(jcrypt.handle, signBytes, signLength, signDataType, certBytes, certLength, detachedBytes, detachedLength);
            jcrypt.formatError(jcrypt.errorCode);
            jcrypt.errorMsg = "\u9a8c\u8bc1\u7b7e\u540d--" + jcrypt.errorMsg;
            ret = jcrypt.errorCode;
        }
        if (ret != 0) {
            throw new AuthException(jcrypt.errorCode, jcrypt.errorMsg);
        }
    }
}
