package quote2;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TCP client of the quote push server. Frames both ways are "HQSR", an 8-digit length (in
 * characters) and the body. After connecting it sends the login packet; every frame the server
 * sends is handed to the listener on the main thread, as are connect and disconnect.
 */
public class TcpClient implements MessageSource {

    private static final String HEADER = "HQSR";
    private static final int CONNECT_TIMEOUT_MS = 10000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile ExecutorService writer = Executors.newSingleThreadExecutor();
    private MessageListener listener;
    private String host;
    private int port;
    private String loginPacket;
    private volatile Socket socket;
    private volatile boolean connected;
    private volatile boolean closed;

    @Override
    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public void configure(String host, int port, String loginPacket) {
        this.host = host;
        this.port = port;
        this.loginPacket = loginPacket;
    }

    /** Connects on a background thread; the listener hears onConnected or onDisconnected. */
    public void connect() {
        if (writer.isShutdown()) {
            writer = Executors.newSingleThreadExecutor();
        }
        closed = false;
        Thread reader = new Thread(this::run, "quote-tcp");
        reader.setDaemon(true);
        reader.start();
    }

    public boolean isConnected() {
        return connected;
    }

    /** Sends one ready-made packet (already framed). */
    public void send(final String packet) {
        if (packet == null || closed) {
            return;
        }
        writer.execute(() -> write(packet));
    }

    /** Keeps the connection alive: an empty frame. */
    public void sendHeartbeat() {
        send(HEADER + "00000000");
    }

    public void close() {
        closed = true;
        connected = false;
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        writer.shutdown();
    }

    private void run() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            socket = s;
            connected = true;
            if (loginPacket != null) {
                write(loginPacket);
            }
            post(true, null);
            Reader in = new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8);
            while (!closed) {
                String header = readChars(in, HEADER.length() + 8);
                if (header == null || !header.startsWith(HEADER)) {
                    break;
                }
                int length = Integer.parseInt(header.substring(HEADER.length()));
                String body = readChars(in, length);
                if (body == null) {
                    break;
                }
                if (length > 0) {
                    post(false, body);
                }
            }
        } catch (IOException | RuntimeException e) {
            // Connection refused, dropped or a broken frame: reported as a disconnect below.
        }
        connected = false;
        if (socket == s) {
            socket = null;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
        if (!closed) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onDisconnected();
                }
            });
        }
    }

    private void post(final boolean connectedEvent, final String message) {
        mainHandler.post(() -> {
            if (listener == null || closed) {
                return;
            }
            if (connectedEvent) {
                listener.onConnected();
            } else {
                listener.onMessage(message);
            }
        });
    }

    private void write(String packet) {
        Socket s = socket;
        if (s == null) {
            return;
        }
        try {
            OutputStream out = s.getOutputStream();
            out.write(packet.getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            connected = false;
        }
    }

    /** Reads exactly count characters, or returns null at the end of the stream. */
    private static String readChars(Reader in, int count) throws IOException {
        char[] buf = new char[count];
        int read = 0;
        while (read < count) {
            int n = in.read(buf, read, count - read);
            if (n < 0) {
                return null;
            }
            read += n;
        }
        return new String(buf);
    }
}
