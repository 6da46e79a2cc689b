/*
 * RSA helpers that build keys from hex modulus and exponent strings, load an X.509 certificate
 * from classpath assets, encrypt with PKCS#1 v1.5 padding, and sign or verify with SHA1withRSA.
 * RsaEncodeByPath calls ReadPublicKeyFromDer, which calls getCertificateFromPath, so a path
 * travels down that chain and a public key comes back up. No state is shared between calls. Most
 * methods catch errors, log them through Tracer and return null or false, but the two hex key
 * builders let their exceptions propagate to the caller.
 */
package com.gallenia.libs.security;

import android.util.Base64;

import com.gallenia.libs.log.Tracer;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Rsa {
    public Rsa() {

    }

    /**
     * Both strings are parsed as base-16, so "10001" gives the exponent 65537. A non-hex string
     * throws NumberFormatException to the caller.
     */
    public PrivateKey getPrivateKey(String modulus, String exponent, boolean bPrintReleaseExceptions) throws Exception {
        BigInteger bigIntModulus = new BigInteger(modulus, 16);
        BigInteger bigIntPrivateExponent = new BigInteger(exponent, 16);
        RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(bigIntModulus, bigIntPrivateExponent);
        KeyFactory keyFac = KeyFactory.getInstance("RSA");

        return keyFac.generatePrivate(keySpec);
    }

    /**
     * Uses the same hex parsing as getPrivateKey, but builds an RSAPublicKeySpec, so the exponent
     * here is the public one.
     */
    public PublicKey getPublicKey(String modulus, String exponent, boolean bPrintReleaseExceptions) throws Exception {
        BigInteger bigIntModulus = new BigInteger(modulus, 16);
        BigInteger bigIntPrivateExponent = new BigInteger(exponent, 16);
        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(bigIntModulus, bigIntPrivateExponent);
        KeyFactory keyFac = KeyFactory.getInstance("RSA");

        return keyFac.generatePublic(keySpec);
    }

    /**
     * Reads the certificate from the classpath under "/assets/". Any failure is logged and yields
     * null, and the stream is closed in every case.
     */
    public X509Certificate getCertificateFromPath(String certfile)
    {
        X509Certificate cert = null;
        InputStream certstream = null;
        try {
            certstream = this.getClass().getResourceAsStream("/assets/" + certfile);
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            cert = (X509Certificate)certFactory.generateCertificate(certstream);
        } catch (Exception e) {
            Tracer.printStackTrace(e);
        } finally {
            if (certstream != null) {
                try {
                    certstream.close();
                } catch (Exception e) {
                    Tracer.printStackTrace(e);
                }
            }
        }

        return cert;
    }

    /**
     * Returns null when the certificate cannot be loaded. Despite the name, the input must be a
     * certificate, not a bare key.
     */
    public PublicKey ReadPublicKeyFromDer(String path)
    {
        PublicKey pk = null;
        try {
            Certificate c = getCertificateFromPath(path);
            if (c == null)
                return  null;

            pk = c.getPublicKey();
        } catch (Exception e) {
            Tracer.printStackTrace(e);
        }
        return pk;
    }

    /**
     * PKCS#1 v1.5 limits the input to the key size minus 11 bytes, so a 2048-bit key takes at most
     * 245 UTF-8 bytes. Longer input makes doFinal throw, and the method then returns null.
     */
    public String RsaEncode(String source, PublicKey publickey){
        String ret = null ;
        if ((source == null) || (publickey == null ))
             return  null ;

        Cipher rsa = null;
        try {
            rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publickey);
            // 通过加密初始化把数据转成byte传入doFinal加密
            byte[] result = rsa.doFinal(source.getBytes("UTF-8"));
            // Flag 0 is Base64.DEFAULT, which wraps long output across lines and ends it with a
            // newline.
            ret = new String(Base64.encode(result, 0));
        } catch (Exception e) {
            Tracer.printStackTrace(e);
        }

        return ret;
    }


    /**
     * Loads the key before checking source, so a null source still reads the certificate. Apart
     * from that, it encrypts the same way as RsaEncode(String, PublicKey).
     */
    public String RsaEncodeByPath(String source ,String path){
        String ret = null ;
        try {
            PublicKey publickey = ReadPublicKeyFromDer(path);
            if ((source == null) || (publickey == null ))
                return  null ;
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publickey);
            byte[] result = rsa.doFinal(source.getBytes("UTF-8"));
            ret = new String(Base64.encode(result, 0));
        } catch (Exception e) {
            Tracer.printStackTrace(e);
        }

        return ret;
    }

    /**
     * RSA加密
     * @param str 待加密数据
     * @param PublicKeyBase64 Base64编码的公钥
     * @return Base64编码的密文，失败时为null
     */
    public static String RsaEncode(String str, String PublicKeyBase64) {
        String result = null;
        try {
            // Base64编码的公钥
            byte[] decoded = Base64.decode(PublicKeyBase64, 0);
            // The decoded bytes must be a DER X.509 SubjectPublicKeyInfo. A null str throws inside
            // the try and gives null.
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(decoded));
            // RSA加密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // 通过加密初始化把数据转成byte传入doFinal加密
            byte[] result_utf8 = cipher.doFinal(str.getBytes("UTF-8"));
            result = new String(Base64.encode(result_utf8, 0));
        } catch (Exception e) {
            Tracer.printStackTrace(e);
        }
        return result;
    }

    /**
     * RSA 验签名检查
     *
     * @param content 待签名数据
     * @param sign    签名值
     * @param publicKey Base64编码的公钥
     * @return 布尔值
     */
    public static boolean RsaCheck(String content, String sign, String publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            byte[] encodedKey = Base64.decode(publicKey,0);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(
                    encodedKey));

            java.security.Signature signature = java.security.Signature
                    .getInstance("SHA1WithRSA");

            signature.initVerify(pubKey);
            signature.update(content.getBytes("utf-8"));

            // The signature arrives Base64-encoded and is decoded before it is checked against the
            // UTF-8 bytes of content.
            boolean bverify = signature.verify(Base64.decode(sign,0));
            return bverify;

        } catch (Exception e) {
            Tracer.printStackTrace(e);
        }
        return false;
    }

    /**
     * RSA 签名
     *
     * @param content 待签名数据
     * @param privateKey Base64编码的PKCS8私钥
     * @return 签名值
     */
    public static String RsaSign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64.decode(privateKey,0));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature signature = java.security.Signature
                    .getInstance("SHA1WithRSA");

            signature.initSign(priKey);
            signature.update(content.getBytes("utf-8"));

            byte[] signed = signature.sign();

            String sign = new String(Base64.encode(signed,0));
            return sign;
        } catch (Exception e) {
            Tracer.printStackTrace(e);
        }

        return null;
    }

}
