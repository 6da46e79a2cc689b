package cn.zalreria.gmtls.sun.security.ssl;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Plain stand-in for the GM TLS (SM2/SM3/SM4) JSSE engine, which is not in the tree and no
 * registry serves. The provider is named {@code CCGMJSSE} and answers the "GMTLSv1.1" and
 * "DGMTLSv1.1" SSLContext names with the platform's TLS, so clients can be built and plain-HTTP
 * requests run; a server that only speaks the GM cipher suites fails its handshake.
 */
public abstract class AbstractGMJSSE extends Provider {

    private static final long serialVersionUID = 1L;

    protected AbstractGMJSSE() {
        super("CCGMJSSE", 1.1d, "GM TLS provider (stand-in: platform TLS)");
        put("SSLContext.GMTLSv1.1", PlatformTlsContext.class.getName());
        put("SSLContext.DGMTLSv1.1", PlatformTlsContext.class.getName());
    }

    protected AbstractGMJSSE(Provider cryptoProvider) {
        this();
    }

    protected AbstractGMJSSE(String configArg) {
        this();
    }

    /** SSLContext implementation that hands every call to the platform's "TLS" context. */
    public static final class PlatformTlsContext extends SSLContextSpi {
        private final SSLContext delegate;

        public PlatformTlsContext() throws NoSuchAlgorithmException {
            delegate = SSLContext.getInstance("TLS");
        }

        @Override
        protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom random)
                throws KeyManagementException {
            delegate.init(km, tm, random);
        }

        @Override
        protected SSLSocketFactory engineGetSocketFactory() {
            return delegate.getSocketFactory();
        }

        @Override
        protected SSLServerSocketFactory engineGetServerSocketFactory() {
            return delegate.getServerSocketFactory();
        }

        @Override
        protected SSLEngine engineCreateSSLEngine() {
            return delegate.createSSLEngine();
        }

        @Override
        protected SSLEngine engineCreateSSLEngine(String host, int port) {
            return delegate.createSSLEngine(host, port);
        }

        @Override
        protected SSLSessionContext engineGetServerSessionContext() {
            return delegate.getServerSessionContext();
        }

        @Override
        protected SSLSessionContext engineGetClientSessionContext() {
            return delegate.getClientSessionContext();
        }
    }
}
