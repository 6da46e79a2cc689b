package quote;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TCP client of the quote push server. Packets both ways are framed as "HQSR" + an 8-digit zero-padded
 * body length (in chars) + the body (see {@link QuoteProtocol}). After the socket opens the login packet
 * is sent and the listener gets {@code onConnected}; every received body goes to {@code onMessage};
 * a closed or failed socket gives {@code onDisconnected}. Callbacks run on the main thread.
 * <p>
 * Use {@link #configure} (or {@link #connect(String, int, String)}) to set the server, then
 * {@link #connect()} / {@link #start()} to open it. {@link #pause()} holds back messages until
 * {@link #resume()}; {@link #close()} ends the connection.
 */
public class QuoteSocketClient implements QuoteClient {

    private static final String TAG = "QuoteSocketClient";
    private static final String HEADER = "HQSR";
    private static final int LENGTH_DIGITS = 8;
    private static final int CONNECT_TIMEOUT_MS = 10_000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    /** Received messages not yet handed to the listener; touched on the main thread only. */
    private final ArrayDeque<String> held = new ArrayDeque<>();

    private volatile QuoteListener listener;
    private volatile Socket socket;
    private volatile boolean connected;
    private volatile boolean paused;
    private volatile boolean closed;
    private Thread readerThread;

    private String host;
    private int port;
    private String loginPacket;

    @Override
    public void setListener(QuoteListener listener) {
        this.listener = listener;
    }

    /** Sets the server and the login packet sent right after connecting. */
    public void configure(String host, int port, String loginPacket) {
        this.host = host;
        this.port = port;
        this.loginPacket = loginPacket;
    }

    /** Same as {@link #configure}; {@link #start()} opens the connection. */
    public void connect(String host, int port, String loginPacket) {
        configure(host, port, loginPacket);
    }

    /** Opens the connection in the background (once). */
    public synchronized void connect() {
        if (readerThread != null || closed || host == null) {
            return;
        }
        readerThread = new Thread(this::runConnection, TAG);
        readerThread.setDaemon(true);
        readerThread.start();
    }

    public void start() {
        connect();
    }

    public boolean isConnected() {
        Socket s = socket;
        return connected && s != null && s.isConnected() && !s.isClosed();
    }

    /** Sends a ready-made packet (e.g. from {@link QuoteProtocol#subscribeStock}); ignored when not connected. */
    public void send(final String packet) {
        if (packet == null || closed) {
            return;
        }
        writer.execute(() -> write(packet));
    }

    /** Holds back received messages (the connection stays open). */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        post(this::drainHeld);
    }

    /** Ends the connection for good. */
    public void close() {
        closed = true;
        connected = false;
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        writer.shutdownNow();
    }

    public void disconnect() {
        close();
    }

    public void stop() {
        close();
    }

    private void runConnection() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            if (closed) {
                s.close();
                return;
            }
            socket = s;
            connected = true;
            if (loginPacket != null) {
                write(loginPacket);
            }
            post(() -> {
                QuoteListener l = listener;
                if (l != null) l.onConnected();
            });
            readLoop(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "quote socket: " + e.getMessage());
        } finally {
            boolean wasOpen = !closed;
            connected = false;
            try {
                s.close();
            } catch (IOException ignored) {
                // nothing to do
            }
            if (wasOpen) {
                post(() -> {
                    QuoteListener l = listener;
                    if (l != null) l.onDisconnected();
                });
            }
        }
    }

    private void readLoop(Reader reader) throws IOException {
        StringBuilder buffer = new StringBuilder();
        char[] chunk = new char[4096];
        int n;
        while (!closed && (n = reader.read(chunk)) != -1) {
            buffer.append(chunk, 0, n);
            String body;
            while ((body = nextFrame(buffer)) != null) {
                final String message = body;
                post(() -> {
                    held.add(message);
                    drainHeld();
                });
            }
        }
    }

    /** Removes and returns the first complete frame's body, or null when the buffer holds none yet. */
    static String nextFrame(StringBuilder buffer) {
        int start = buffer.indexOf(HEADER);
        if (start < 0) {
            // keep a possible partial header
            if (buffer.length() > HEADER.length()) {
                buffer.delete(0, buffer.length() - HEADER.length());
            }
            return null;
        }
        if (start > 0) {
            buffer.delete(0, start);
        }
        int headerEnd = HEADER.length() + LENGTH_DIGITS;
        if (buffer.length() < headerEnd) {
            return null;
        }
        int length;
        try {
            length = Integer.parseInt(buffer.substring(HEADER.length(), headerEnd));
        } catch (NumberFormatException e) {
            buffer.delete(0, HEADER.length());
            return null;
        }
        if (buffer.length() < headerEnd + length) {
            return null;
        }
        String body = buffer.substring(headerEnd, headerEnd + length);
        buffer.delete(0, headerEnd + length);
        return body;
    }

    private void write(String packet) {
        Socket s = socket;
        if (s == null || !connected) {
            return;
        }
        try {
            OutputStream out = s.getOutputStream();
            out.write(packet.getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            Log.w(TAG, "quote socket write: " + e.getMessage());
        }
    }

    /** Hands held messages to the listener in order while not paused; main thread only. */
    private void drainHeld() {
        String message;
        while (!paused && (message = held.poll()) != null) {
            QuoteListener l = listener;
            if (l != null) l.onMessage(message);
        }
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
