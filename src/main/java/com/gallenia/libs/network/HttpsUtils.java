/*
 * Builds TLS plumbing from caller-supplied certificates. getX509TrustManager loads X.509
 * certificates from streams into an empty in-memory key store and derives one trust manager from
 * it. getSSLSocketFactory wraps trust managers in a TLS SSLContext and returns its socket factory,
 * so the first method's result can be passed straight to the second. Both methods report failure
 * by returning null rather than throwing.
 */
package com.gallenia.libs.network;

import com.gallenia.libs.log.Tracer;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {

    /**
     * 获取默认的SSLSocketFactory
     */
    public static SSLSocketFactory getSSLSocketFactory(TrustManager... trustManagers) {
        // A null or empty varargs array yields null, so callers must null-check the factory.
        if (trustManagers == null || trustManagers.length <= 0) {
            return null;
        }
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Passing null key managers means no client certificate is offered; only the given
            // trust managers decide which servers are accepted.
            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Throwable e) {
            // Any failure, such as TLS being unavailable, is swallowed and reported as null.
            return null;
        }
    }

    /**
     * 获取证书的TrustManager
     */
    public static X509TrustManager getX509TrustManager(List<InputStream> certificates) {

        X509TrustManager result = null;

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty key store so entries can be added without a backing
            // file.
            keyStore.load(null);

            int index = 0;
            for (InputStream certificate : certificates) {
                try {
                    // Aliases are the stream's position as a decimal string ("0", "1", ...). The
                    // index advances even when a certificate fails to parse, so aliases can skip
                    // numbers.
                    String certificateAlias = Integer.toString(index++);
                    keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                } catch (Throwable e) {
                    // A certificate that cannot be read is logged and skipped, and the remaining
                    // ones still load.
                    Tracer.printStackTrace(e);
                } finally {
                    // Every stream is closed here whether or not it parsed, so the caller hands
                    // over ownership of all streams in the list; close errors are ignored.
                    if (certificate != null) {
                        try {
                            certificate.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Only a single X509TrustManager is accepted; any other result leaves the return value
            // null.
            if (trustManagers.length == 1 && trustManagers[0] instanceof X509TrustManager) {
                result = (X509TrustManager) trustManagers[0];
            }

        } catch (Throwable e) {
            // Setup errors, including a null certificate list, are logged, and null is returned.
            Tracer.printStackTrace(e);
        }

        return result;
    }

}
