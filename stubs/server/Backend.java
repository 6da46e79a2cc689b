// Backend stand-in (server package): the app's servers (the HTTP hosts of RequestUrlBuilder, the
// retrofit/okhttp base URLs and the quote-push sockets) can't be had here, so this small server
// answers them on this machine, from the data set in stubs/server/data and the state that the
// requests build up (watchlist, orders, logins). The start command and the tests that need server
// data start it and stop it after; it compiles on its own (JDK and Gson only, no app classes).
package server;

import java.io.File;
import java.io.IOException;

/**
 * Starts and stops the stand-in server. {@link #start()} opens one port on 127.0.0.1 and points
 * this JVM at it through the JDK's own network settings: {@code socksProxyHost}/{@code
 * socksProxyPort} (every java.net socket, and so OkHttp, connects through it, whatever host or IP
 * the code names) and {@code javax.net.ssl.trustStore} (the stand-in's certificate for the https
 * hosts). The server runs until the JVM ends: the app's threads outlive a test in this JVM, and a
 * request of theirs that cannot connect leaves its thread waiting for data for good (RxHttp,
 * SystemBasicActivity), so {@link #stop()} leaves it answering from the data set as the test left
 * it, and the next {@link #start()} hands it a fresh data set.
 */
public final class Backend {

    private static Wire wire;
    private static Store store;

    private Backend() {
    }

    /** Starts the server (once) with a fresh data set and returns its port; -Dbackend.port picks a fixed one. */
    public static synchronized int start() throws IOException {
        File data = dataDir();
        if (store == null) {
            store = new Store(data);
            if (wire != null) {
                wire.use(new Routes(store), new QuotePush(store));
            } else {
                wire = new Wire(Integer.getInteger("backend.port", 0), new File(data, "backend.p12"), new Routes(store),
                        new QuotePush(store));
            }
        }
        // each start points the JVM at this copy's server again: a test class that runs in another Robolectric sandbox
        // (another @GraphicsMode or SDK, e.g. ScreenWalkTest) loads its own copy of this class, whose start pointed the
        // JVM at its own server; without this the next class's app would talk to that one, not to the store that this
        // copy's unlock() opens
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(wire.port()));
        System.setProperty("javax.net.ssl.trustStore", new File(data, "backend.p12").getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", Wire.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return wire.port();
    }

    /** Ends the test's data set: until the next start() the server answers from it as it was left. */
    public static synchronized void stop() {
        store = null;
    }

    public static synchronized int port() {
        return wire == null ? -1 : wire.port();
    }

    /**
     * Paid content (courses, quant services, VIP rooms) stays locked; only a test's own call opens
     * one product (its id as the app sends it) for the running server.
     */
    public static synchronized void unlock(String productId) {
        if (store != null) {
            store.unlock(productId);
        }
    }

    /** Stands in for the broker's HK/US account-opening H5 page (not rebuilt): only a run's own call opens the user's (by mobile) account. */
    public static synchronized void openHkusAccount(String mobile) {
        store.hkusAccounts.add(Json.str(store.userByMobile(mobile), "userId"));
    }

    /** Runs the server until the process ends (for curl checks): prints its port. */
    public static void main(String[] args) throws Exception {
        System.out.println("backend on 127.0.0.1:" + start() + " (socks5, http, https, HQSR)");
        Thread.currentThread().join();
    }

    private static File dataDir() throws IOException {
        String given = System.getProperty("backend.data");
        if (given != null) {
            return new File(given);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/server/data");
            if (candidate.isDirectory()) {
                return candidate;
            }
        }
        throw new IOException("stubs/server/data not found (set -Dbackend.data)");
    }
}
