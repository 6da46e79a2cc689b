/*
 * Builds OkHttpClient.Builder instances for either GM TLS (GMTLSv1.1) or ordinary TLS, both
 * verifying servers through a composite trust manager. createOkHttpClientBuilder sends GJSSL
 * requests, and any request on devices below API 24, to createGjsslBuilder. Other types install
 * the BouncyCastle and GMJSSE providers once, then build an SSLContext from the provider named
 * CCGMJSSE. createTrustManager checks a server chain first against Base64 certificates from the
 * caller and then against the platform's default trust store.
 */
package cn.zalreria.gmtls;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Base64;

import cn.zalreria.gmtls.jsse.provider.GMJSSE;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class OkHttpClientBuilder {

    /**
     * Static flag so the two security providers are added only on the first GM build in the
     * process. It is never reset.
     */
    public static boolean providerInstalled = false;

    public static OkHttpClient.Builder createOkHttpClientBuilder(SSL_TYPE sslType) {
        return createOkHttpClientBuilder(sslType, (String[])null, null);
    }

    public static OkHttpClient.Builder createOkHttpClientBuilder(SSL_TYPE sslType, String[] certs, HostnameVerifier hv) {
        // Routing: GJSSL always uses plain TLS, and any type on API levels below 24
        // (Build.VERSION_CODES.N) is downgraded to plain TLS as well. GMSSL or AUTO on API 24 and
        // above take the GM path.
        if (sslType == SSL_TYPE.GJSSL) {
            return createGjsslBuilder(certs, hv);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return createGjsslBuilder(certs, hv);
        } else {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (!providerInstalled) {
                // The providers must be registered before SSLContext.getInstance asks for CCGMJSSE
                // by name below. Security.addProvider appends them after the providers already
                // installed.
                Security.addProvider(new BouncyCastleProvider());
                Security.addProvider(new GMJSSE());
                providerInstalled = true;
            }

            hv = hv == null ? OkHostnameVerifier.INSTANCE : hv;
            // A single spec derived from MODERN_TLS but narrowed to the ECC_SM4_SM3 suite and the
            // GMTLSv1.1 protocol. CLEARTEXT is added next so plain http URLs still work.
            ConnectionSpec spec = (new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)).cipherSuites(new CipherSuite[]{CipherSuite.forJavaName("ECC_SM4_SM3")}).tlsVersions(new String[]{"GMTLSv1.1"}).supportsTlsExtensions(true).build();
            ArrayList<ConnectionSpec> gmMode = new ArrayList<>();
            gmMode.add(spec);
            gmMode.add(ConnectionSpec.CLEARTEXT);
            X509TrustManager tm = createTrustManager(certs);
            String sslContextProtocol = "GMTLSv1.1";
            // GMSSL keeps GMTLSv1.1, and AUTO switches the context protocol to DGMTLSv1.1. The
            // connection spec above is the same for both.
            if (sslType == SSL_TYPE.AUTO) {
                sslContextProtocol = "DGMTLSv1.1";
            }

            SSLSocketFactory sslSocketFactory = null;

            try {
                SSLContext sslContext = SSLContext.getInstance(sslContextProtocol, "CCGMJSSE");
                sslContext.init((KeyManager[])null, new TrustManager[]{tm}, (SecureRandom)null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (Exception e) {
                // Any failure while creating the GM context is rethrown unchecked, so the caller
                // gets no builder.
                throw new RuntimeException(e);
            }

            builder.sslSocketFactory(sslSocketFactory, tm).connectionSpecs(gmMode).hostnameVerifier(hv);
            return builder;
        }
    }

    //单独用这个方法创建gjssl方式的Builder对象
    public static OkHttpClient.Builder createGjsslBuilder(String[] certs, HostnameVerifier hv) {
        // Standard JSSE path: a context for the protocol name TLS with the composite trust
        // manager, the MODERN_TLS and CLEARTEXT specs, and the given or default verifier.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        hv = hv == null ? OkHostnameVerifier.INSTANCE : hv;
        //这个集合用来设置ssl可用来连接的指定的连接模型
        ArrayList<ConnectionSpec> gmMode = new ArrayList<>();
        //现代化的传输层安全
        gmMode.add(ConnectionSpec.MODERN_TLS);
        //发送和接收未加密的不受保护的内容，如HTTP。
        gmMode.add(ConnectionSpec.CLEARTEXT);

        SSLContext sslContext = null;
        X509TrustManager tm = createTrustManager(certs);
        SSLSocketFactory sslSocketFactory = null;

        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init((KeyManager[])null, new TrustManager[]{tm}, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // Unlike the GM path, a failure here is only printed, and the builder is still
            // configured and returned.
            e.printStackTrace();
        }

        builder.sslSocketFactory(sslSocketFactory, tm).connectionSpecs(gmMode).hostnameVerifier(hv);
        return builder;
    }

    //生成X509证书管理器
    public static X509TrustManager createTrustManager(String[] certs) {
        //声明一个X509信任管理器
        X509TrustManager BKSTrustManager = null;
        //如果当前用户有证书，并且按各个已封装的证书方式进行封装
        if (certs != null && certs.length != 0) {
            // Custom store: each Base64 string, decoded with flag 0 (Base64.DEFAULT), becomes an
            // X.509 certificate in an empty in-memory BKS store under the alias ca0, ca1 and so
            // on. The first trust manager of a default-algorithm factory built on that store is
            // kept. Any failure, even one malformed string, discards the custom manager and leaves
            // it null.
            try {
                //1.创建证书工厂类对象，用于生成证书
                CertificateFactory e = CertificateFactory.getInstance("X.509");
                //BKS证书信息库实例
                KeyStore BKSKeyStore = KeyStore.getInstance("BKS");
                //初始化一个空的证书库
                BKSKeyStore.load((InputStream)null, (char[])null);

                //多证书，封装各个证书
                for(int o = 0; o < certs.length; ++o) {
                    String certStr = certs[o];
                    //Base64解码证书内容
                    ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(certStr, 0));
                    //生成证书
                    Certificate ca = e.generateCertificate(bis);
                    //将证书保存到证书库
                    BKSKeyStore.setCertificateEntry("ca" + o, ca);
                }
                //用自定义证书库初始化信任管理器工厂
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(BKSKeyStore);
                //获得管理器
                BKSTrustManager = (X509TrustManager)trustManagerFactory.getTrustManagers()[0];
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // System manager: the default factory initialised with a null KeyStore uses the platform's
        // default trust store, and the first X509TrustManager it returns is taken. It stays null
        // if none is found or the factory fails.
        X509TrustManager systemTrustManager = null;

        try {
            //默认信任管理者
            TrustManagerFactory defaultTrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());//默认的已被用来初始化工厂的算法的名字
            //初始化
            defaultTrustManager.init((KeyStore)null);
            TrustManager[] trustManagers = defaultTrustManager.getTrustManagers();
            int length = trustManagers.length;
            //迭代
            for(int i = 0; i < length; ++i) {
                TrustManager trustManager = trustManagers[i];
                if (trustManager instanceof X509TrustManager) {
                    systemTrustManager = (X509TrustManager)trustManager;
                    break;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        X509TrustManager finalDefaultTrustManager = systemTrustManager;
        X509TrustManager finalBKSTrustManager = BKSTrustManager;
        // With custom certificates, a server chain is tried against them first and, on
        // CertificateException, against the system store, whose own error then propagates. The
        // first error is rethrown only when no system manager exists. Without custom certificates
        // the system manager decides, and with neither manager a CertificateException is thrown.
        // Example: a chain from a CA in the Base64 list passes at the first step, while one from a
        // CA in the default store passes at the fallback.
        X509TrustManager trustManager = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            }

            public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                if (finalBKSTrustManager != null) {
                    try {
                        //检查给定认证链正当与否和被指定验证类型的一致性
                        finalBKSTrustManager.checkServerTrusted(x509Certificates, s);
                    } catch (CertificateException e) {
                        if (finalDefaultTrustManager == null) {
                            throw e;
                        }

                        finalDefaultTrustManager.checkServerTrusted(x509Certificates, s);
                    }

                } else if (finalDefaultTrustManager != null) {
                    finalDefaultTrustManager.checkServerTrusted(x509Certificates, s);
                } else {
                    throw new CertificateException("No trust manager available");
                }
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        return trustManager;
    }

    public static class AcceptAllHostnameVerifier implements HostnameVerifier {
        @SuppressLint("BadHostnameVerifier")
        public boolean verify(String s, SSLSession sslSession) {
            return true;
        }
    }
}
