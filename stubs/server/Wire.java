// Backend stand-in (server package): the network side. One listening socket on 127.0.0.1 takes
// the JVM's SOCKS5 connections (the target host and port the app named are only read, never
// dialled), then serves plain or TLS HTTP/1.1, or the HQSR quote-push protocol.
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class Wire {

    /** Password of data/backend.p12 (a self-signed key for the *.example hosts; see README). */
    static final String PASSWORD = "backend";

    private final ServerSocket listener;
    private final SSLSocketFactory tls;
    private volatile Routes routes;
    private volatile QuotePush push;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });

    Wire(int port, File keyStore, Routes routes, QuotePush push) throws IOException {
        this.routes = routes;
        this.push = push;
        try (InputStream in = new FileInputStream(keyStore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            // the JVM's first TLS provider (under Robolectric that is Conscrypt, which also serves the app's OkHttp)
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            tls = context.getSocketFactory();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("TLS key: " + e, e);
        }
        listener = new ServerSocket();
        listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        pool.execute(this::accept);
    }

    int port() {
        return listener.getLocalPort();
    }

    /** Serves a fresh data set: the quote-push clients of the old one are closed (they reconnect). */
    void use(Routes routes, QuotePush push) {
        QuotePush old = this.push;
        this.routes = routes;
        this.push = push;
        old.close();
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket s = listener.accept();
                pool.execute(() -> {
                    try {
                        serve(s);
                    } catch (IOException ignored) {
                        // the client went away
                    } finally {
                        closeQuietly(s);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) throws IOException {
        s.setSoTimeout(120_000);
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        String host = null;
        int port = 0;
        int first = in.read();
        if (first == 5) {
            // SOCKS5: no authentication; CONNECT only. The reply is sent without dialling anything.
            in.readNBytes(in.read());
            // The client's offered methods are read and skipped, and method 0 (no authentication)
            // is always chosen. A SOCKS5 server as RFC 1928 describes it answers 0xFF when none of
            // the offered methods is acceptable; this one never checks whether method 0 was
            // offered.
            out.write(new byte[]{5, 0});
            byte[] head = in.readNBytes(4);
            // Only CONNECT (command 1) is accepted. BIND and UDP ASSOCIATE, which a SOCKS5 server
            // may support, get reply 7 (command not supported), and the connection then ends.
            if (head.length < 4 || head[1] != 1) {
                out.write(new byte[]{5, 7, 0, 1, 0, 0, 0, 0, 0, 0});
                return;
            }
            if (head[3] == 1) {
                host = InetAddress.getByAddress(in.readNBytes(4)).getHostAddress();
            } else if (head[3] == 4) {
                host = InetAddress.getByAddress(in.readNBytes(16)).getHostAddress();
            } else {
                host = new String(in.readNBytes(in.read()), StandardCharsets.US_ASCII);
            }
            port = (in.read() << 8) | in.read();
            out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
            out.flush();
            first = in.read();
        }
        if (first < 0) {
            return;
        }
        if (first == 0x16) {
            // a TLS ClientHello: this side holds the certificate of every *.example host. The first
            // byte is handed back through a small socket wrapper, so any TLS provider can read it.
            SSLSocket ssl = (SSLSocket) tls.createSocket(new Replay(s, (byte) first), host == null ? "localhost" : host, port, true);
            ssl.setUseClientMode(false);
            ssl.startHandshake();
            http(ssl.getInputStream(), ssl.getOutputStream(), "https", host, port);
            return;
        }
        byte[] rest = in.readNBytes(3);
        byte[] head = new byte[1 + rest.length];
        head[0] = (byte) first;
        System.arraycopy(rest, 0, head, 1, rest.length);
        InputStream all = new SequenceInputStream(new ByteArrayInputStream(head), in);
        if ("HQSR".equals(new String(head, StandardCharsets.US_ASCII))) {
            push.serve(all, out, host, port);
        } else if (Character.isUpperCase(first)) {
            http(all, out, "http", host, port);
        } else {
            System.err.println("backend: not served: binary socket to " + host + ":" + port);
        }
    }

    private void http(InputStream rawIn, OutputStream out, String scheme, String host, int port) throws IOException {
        InputStream in = new java.io.BufferedInputStream(rawIn);
        while (true) {
            String line = readLine(in);
            if (line == null) {
                return;
            }
            if (line.isEmpty()) {
                continue;
            }
            String[] request = line.split(" ");
            if (request.length < 2) {
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
            }
            byte[] body;
            if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                ByteArrayOutputStream chunks = new ByteArrayOutputStream();
                for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                     size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                    chunks.write(in.readNBytes(size));
                    readLine(in);
                }
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    // trailers
                }
                body = chunks.toByteArray();
            } else {
                body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            }
            String target = request[1];
            String hostName = host;
            int at = target.indexOf("://");
            if (at > 0) {
                // absolute form, as sent to a proxy
                int slash = target.indexOf('/', at + 3);
                hostName = target.substring(at + 3, slash < 0 ? target.length() : slash);
                target = slash < 0 ? "/" : target.substring(slash);
            } else if (headers.containsKey("host")) {
                hostName = headers.get("host");
            }
            if (hostName != null && hostName.indexOf(':') > 0 && !hostName.startsWith("[")) {
                hostName = hostName.substring(0, hostName.indexOf(':'));
            }
            Exchange exchange = new Exchange(request[0], scheme, hostName, port, target, headers, body);
            Exchange.Reply reply = routes.handle(exchange);
            // The connection is kept open unless the request sends Connection: close. This holds
            // even for an HTTP/1.0 request, which under HTTP/1.1 rules closes after the response
            // unless it asks for keep-alive.
            boolean close = "close".equalsIgnoreCase(headers.get("connection"));
            StringBuilder head = new StringBuilder();
            head.append("HTTP/1.1 ").append(reply.status).append(reply.status == 200 ? " OK" : " Error").append("\r\n");
            head.append("Content-Type: ").append(reply.contentType).append("\r\n");
            head.append("Content-Length: ").append(reply.body.length).append("\r\n");
            head.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(request[0])) {
                out.write(reply.body);
            }
            out.flush();
            if (close) {
                return;
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /** A connected socket whose input starts with one byte already read from it. */
    private static final class Replay extends Socket {
        private final Socket socket;
        private final InputStream in;

        Replay(Socket socket, byte first) throws IOException {
            this.socket = socket;
            this.in = new SequenceInputStream(new ByteArrayInputStream(new byte[]{first}), socket.getInputStream());
        }

        @Override
        public InputStream getInputStream() {
            return in;
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            return socket.getOutputStream();
        }

        @Override
        public boolean isConnected() {
            return socket.isConnected();
        }

        @Override
        public boolean isClosed() {
            return socket.isClosed();
        }

        @Override
        public boolean isInputShutdown() {
            return socket.isInputShutdown();
        }

        @Override
        public boolean isOutputShutdown() {
            return socket.isOutputShutdown();
        }

        @Override
        public InetAddress getInetAddress() {
            return socket.getInetAddress();
        }

        @Override
        public int getPort() {
            return socket.getPort();
        }

        @Override
        public java.net.SocketAddress getRemoteSocketAddress() {
            return socket.getRemoteSocketAddress();
        }

        @Override
        public java.net.SocketAddress getLocalSocketAddress() {
            return socket.getLocalSocketAddress();
        }

        @Override
        public InetAddress getLocalAddress() {
            return socket.getLocalAddress();
        }

        @Override
        public int getLocalPort() {
            return socket.getLocalPort();
        }

        @Override
        public int getSoTimeout() throws java.net.SocketException {
            return socket.getSoTimeout();
        }

        @Override
        public void setSoTimeout(int timeout) throws java.net.SocketException {
            socket.setSoTimeout(timeout);
        }

        @Override
        public void setTcpNoDelay(boolean on) throws java.net.SocketException {
            socket.setTcpNoDelay(on);
        }

        @Override
        public void shutdownInput() throws IOException {
            socket.shutdownInput();
        }

        @Override
        public void shutdownOutput() throws IOException {
            socket.shutdownOutput();
        }

        @Override
        public synchronized void close() throws IOException {
            socket.close();
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
