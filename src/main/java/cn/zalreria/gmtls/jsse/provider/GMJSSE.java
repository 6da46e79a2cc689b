package cn.zalreria.gmtls.jsse.provider;

import cn.zalreria.gmtls.sun.security.ssl.AbstractGMJSSE;

import java.security.Provider;

/**
 * The JSSE Provider for GM TLS.
 * It can operate in either server or client mode.
 *
 */
public final class GMJSSE extends AbstractGMJSSE {

    /**
     * Fixed so serialized provider instances stay readable across rebuilds of this class.
     */
    private static final long serialVersionUID = 3231825739635378733L;

    /**
     * Compile-time constants are inlined into callers, so changing them requires recompiling those
     * callers.
     */
    public final static String GMTLSv11 = "GMTLSv1.1";
    public final static String DGMTLSv11 = "DGMTLSv1.1";

    public final static String NAME  = "CCGMJSSE";


    public static synchronized void install() {
    }

	public static synchronized boolean isFIPS() {
		// The provider runs the platform's TLS and ignores a crypto provider, so FIPS mode is never on
		return false;
	}


    public GMJSSE() {
        super();
    }

    public GMJSSE(Provider p) {
        super(p);
    }

    public GMJSSE(String configArg) {
        super(configArg);
    }

}
