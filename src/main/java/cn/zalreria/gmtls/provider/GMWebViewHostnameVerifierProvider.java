package cn.zalreria.gmtls.provider;

import javax.net.ssl.SSLSession;

/**
 * The interface Gm web view hostname verifier provider.
 */
public interface GMWebViewHostnameVerifierProvider {

    /**
     * Same contract as HostnameVerifier.verify: true accepts the session for this hostname.
     */
    boolean verify(String hostname, SSLSession session);
}
