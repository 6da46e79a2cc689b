// Backend stand-in (server package): the quote-push socket (the HQSR protocol of the app's
// quote.QuoteProtocol / quote2.QuotePacket: "HQSR", an 8-digit length in characters, the body).
// The client logs in and subscribes "code.EXCHANGE" symbols for a page type (101-106); the feed
// answers with that type's records for the stocks of the data set, again every few seconds as the
// live quote moves, and a heartbeat (type 2).
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class QuotePush {

    private static final String SEP = "\0";

    private final Store store;
    private final Set<Client> clients = ConcurrentHashMap.newKeySet();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-push");
        t.setDaemon(true);
        return t;
    });
    private int beats;

    QuotePush(Store store) {
        this.store = store;
        timer.scheduleAtFixedRate(this::tick, 3, 3, TimeUnit.SECONDS);
    }

    /** Stops pushing and closes its clients' connections (the app's quote socket then reconnects). */
    void close() {
        timer.shutdownNow();
        for (Client c : clients) {
            try {
                c.out.close();
            } catch (IOException ignored) {
                // closed already
            }
        }
    }

    private void tick() {
        store.step();
        boolean beat = ++beats % 5 == 0;
        for (Iterator<Client> it = clients.iterator(); it.hasNext(); ) {
            Client c = it.next();
            try {
                c.pushAll();
                if (beat) {
                    c.send("2" + SEP + "heartbeat");
                }
            } catch (IOException e) {
                it.remove();
            }
        }
    }

    /** Serves one connection until it closes. */
    void serve(InputStream in, OutputStream out, String host, int port) throws IOException {
        Client client = new Client(out);
        clients.add(client);
        try {
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            StringBuilder buffer = new StringBuilder();
            char[] chunk = new char[4096];
            int n;
            while ((n = reader.read(chunk)) != -1) {
                buffer.append(chunk, 0, n);
                String body;
                while ((body = nextFrame(buffer)) != null) {
                    client.onPacket(body);
                }
            }
        } finally {
            clients.remove(client);
        }
    }

    private static String nextFrame(StringBuilder buffer) {
        int start = buffer.indexOf("HQSR");
        if (start < 0 || buffer.length() < start + 12) {
            return null;
        }
        int length = Integer.parseInt(buffer.substring(start + 4, start + 12));
        if (buffer.length() < start + 12 + length) {
            return null;
        }
        String body = buffer.substring(start + 12, start + 12 + length);
        buffer.delete(0, start + 12 + length);
        return body;
    }

    private final class Client {
        private final OutputStream out;
        /** innercode -> page type subscribed. */
        private final Map<String, Integer> subscribed = new ConcurrentHashMap<>();

        Client(OutputStream out) {
            this.out = out;
        }

        void onPacket(String body) throws IOException {
            JsonObject packet;
            try {
                packet = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                send("-1" + SEP + "bad packet");
                return;
            }
            String type = Json.str(packet, "msgType");
            if ("0".equals(type)) {
                send("0" + SEP + "login ok");
                return;
            }
            int page;
            try {
                page = Integer.parseInt(Json.str(packet, "pageID"));
            } catch (NumberFormatException e) {
                page = 101;
            }
            for (String symbol : Json.str(packet, "symbols").split(",")) {
                JsonObject stock = store.stock(symbol.trim());
                if (stock == null) {
                    continue;
                }
                String inner = Json.str(stock, "innercode");
                if ("1".equals(type)) {
                    subscribed.put(inner, page);
                    send(record(stock, page));
                } else {
                    subscribed.remove(inner);
                }
            }
            if (!"1".equals(type)) {
                send("2" + SEP + "unsubscribed");
            }
        }

        void pushAll() throws IOException {
            for (Map.Entry<String, Integer> e : subscribed.entrySet()) {
                send(record(store.stock(e.getKey()), e.getValue()));
            }
        }

        synchronized void send(String body) throws IOException {
            String len = String.valueOf(body.length());
            out.write(("HQSR" + "00000000".substring(len.length()) + len + body).getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    /** One record of the page type for the stock's live quote. */
    private String record(JsonObject s, int page) {
        double[] q = store.quote(s);
        double pre = Json.num(s, "preclose");
        String code = Json.str(s, "code");
        String exchange = exchange(Json.str(s, "market"));
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        String price = Json.fmt(q[0]);
        String updown = Json.fmt(q[0] - pre);
        String rate = Json.fmt((q[0] - pre) / pre * 100);
        String vol = String.valueOf((long) q[3]);
        String open = Json.fmt(Json.num(s, "open"));
        String[] f;
        switch (page) {
            case 102:
                f = new String[]{"102", code, exchange, time, price, updown, rate};
                break;
            case 103:
                f = new String[]{"103", code, exchange, time, price, open, Json.fmt(q[1]), Json.fmt(q[2]), Json.fmt(pre), updown, rate};
                break;
            case 104:
                f = new String[]{"104", code, exchange, time, price, vol, open, Json.fmt(q[1]), Json.fmt(q[2]), Json.fmt(pre), updown, rate,
                        ticks(q, time), levels(q[0], exchange), "55,45"};
                break;
            case 105:
                f = new String[]{"105", code, exchange, time, price, updown, rate, levels(q[0], exchange), "55,45"};
                break;
            case 106:
                // the watchlist's rows show the rate as "+0.45%"; a remark ends the record (an empty last field is lost in the split)
                f = new String[]{"106", code, exchange, price, updown, (q[0] > pre ? "+" : "") + rate + "%", "0.01", Json.fmt(pre * 0.9),
                        Json.fmt(q[2]) + "-" + Json.fmt(q[1]), "交易中"};
                break;
            default:
                f = new String[]{"101", code, exchange, time, price, vol, open, Json.fmt(q[1]), Json.fmt(q[2]), Json.fmt(pre), updown, rate};
        }
        return String.join(SEP, f);
    }

    /** The latest trade: "dayvolume,time,price,volume,B|S". */
    private static String ticks(double[] q, String time) {
        return (long) q[3] + "," + time + "," + Json.fmt(q[0]) + ",100,B";
    }

    /** Five bid and five ask levels around the price ("bid1,price,vol;...;ask1,price,vol"). */
    private static String levels(double price, String exchange) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            sb.append(sb.length() == 0 ? "" : ";").append("bid").append(i).append(',').append(Json.fmt(price - 0.01 * i)).append(',').append(100 * i);
        }
        for (int i = 1; i <= 5; i++) {
            sb.append(";ask").append(i).append(',').append(Json.fmt(price + 0.01 * i)).append(',').append(100 * i);
        }
        return sb.toString();
    }

    static String exchange(String market) {
        switch (market) {
            case "1":
            case "3":
                return "SH";
            case "2":
            case "4":
                return "SZ";
            case "5":
            case "6":
                return "HK";
            case "7":
            case "8":
                return "US";
            default:
                return market;
        }
    }
}
