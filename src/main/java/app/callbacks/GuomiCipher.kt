/*
 * Wraps SM2 and SM4 encryption from SmCrypto behind string helpers that all use one fixed SM2
 * public key. randomBytes supplies a 16-byte key. wrapKey can SM2-encrypt that key to Base64, and
 * encryptSm4Hex and decryptWithKey use it for SM4 on hex text. encrypt SM2-encrypts a string
 * directly, but only when MyApplication.encryptType is 1. None of the methods throw; on failure
 * each returns an empty string or a fixed error message.
 */
package app.callbacks

import android.util.Base64
import cn.hutool.core.util.HexUtil
import com.talrevel.stock.MyApplication
import security.CryptoKeys
import security.SmCrypto
import app.ui2.AppLog

object GuomiCipher {

    private const val SM2_PUBLIC_KEY =
        "CD6C9CB988A7C03D256860E1E14D9FFD0848A5A8FCDE50DE0459308EFA147633200E15E93249646DA6E3A4AC88B8622A20286D7CAB7865F725414EB5B60AABBC"
    private const val TAG = "guomi_dencrypt"

    private val cipherEngine = CryptoKeys().apply { setPublicKey(SM2_PUBLIC_KEY) }

    fun randomBytes(): ByteArray = SmCrypto.randomBytes(16)

    /**
     * Returns Base64 with no line breaks, and an empty string if encryption throws.
     */
    fun wrapKey(sm4Key: ByteArray): String {
        return try {
            SmCrypto.encryptSm2(HexUtil.decodeHex(SM2_PUBLIC_KEY), sm4Key).let {
                AppLog.logDebugTagged(
                    TAG,
                    "16进制：${HexUtil.encodeHexStr(it)} \n sm2 base64: ${
                        Base64.encodeToString(
                            it,
                            Base64.NO_WRAP
                        )
                    }"
                )
                Base64.encodeToString(it, Base64.NO_WRAP)
            }
        } catch (e: Exception) {
            e.stackTrace
            ""
        }
    }

    /**
     * 用SM2 公钥加密字符串
     */
    fun encrypt(srcText: String, haslenght: Boolean): String {
        //  国密没开启时 直接返回
        if (MyApplication.encryptType != 1) {
            // With any other encryption type the text comes back unchanged and without the length
            // prefix.
            return srcText
        }
        return try {
            val publicKey = HexUtil.decodeHex(SM2_PUBLIC_KEY)
            var plainData: String = srcText
            // 明文前加两位长度前缀
            if (haslenght) {
                // The prefix is the UTF-16 char count in decimal, zero-padded below 10, so "abc"
                // becomes "03abc" and a 12-char string gets "12". A length of 100 or more gives a
                // three-digit prefix.
                var len = StringBuilder(plainData).length.toString()
                if (StringBuilder(plainData).length < 10) {
                    len = "0$len"
                }
                plainData = len + plainData
            }

            val tmpdata = plainData.toByteArray(Charsets.UTF_8)
            val sm2Data: ByteArray = SmCrypto.encryptSm2(publicKey, tmpdata)
            // The result is hex, not Base64 as in wrapKey; the Base64 form is only logged.
            val encdata = HexUtil.encodeHexStr(sm2Data)
            AppLog.logDebugTagged(
                TAG,
                "16进制：${HexUtil.encodeHexStr(sm2Data)} \n sm2 base64: ${
                    Base64.encodeToString(
                        sm2Data,
                        Base64.NO_WRAP
                    )
                }"
            )
            encdata
        } catch (e: Exception) {
            // On failure the caller receives the fixed text 加密异常 in place of ciphertext.
            AppLog.logDebugTagged(TAG, "加密异常:" + e.stackTrace)
            e.stackTrace
            "加密异常"
        }


    }

    fun encryptSm4Hex(sm4Key: ByteArray, sourceData: String): String {
        try {
            val tmpdata = sourceData.toByteArray(Charsets.UTF_8)
            // Output is the hex of the SM4 ciphertext, and an empty string on any exception.
            val sm4Data: ByteArray = SmCrypto.encryptSm4(sm4Key, tmpdata)
//转成16进制字符串
            val encdata = HexUtil.encodeHexStr(sm4Data)
            AppLog.logDebugTagged("guomi", "加密串：$encdata")
            return encdata
        } catch (e: Exception) {
            e.stackTrace
        }
        return ""
    }


    fun decryptWithKey(sm4Key: ByteArray, encStr: String?): String {
        var result=""
        // Null or empty input returns an empty string without decrypting. A hex or SM4 failure
        // returns 解密异常 instead.
        if(encStr!=null&&encStr.length>0){
            var result1 = ""
            try {
                // encStr must be hex, as encryptSm4Hex produces, and the plaintext bytes are read
                // as UTF-8.
                result1 = String( SmCrypto.decryptSm4(sm4Key, HexUtil.decodeHex(encStr)),Charsets.UTF_8)
            } catch (e: Exception) {
                result1 = "解密异常"
                AppLog.logDebugTagged("guomi_encrypt", e.stackTrace.toString())
                e.stackTrace
            }
            result = result1
            AppLog.logDebugTagged("guomi_解密后", "length: ${result.length}")
        }
        return  result


    }
}
