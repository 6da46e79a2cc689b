// Backend stand-in (server package): one HTTP request as the app's clients send it, with its
// parameters gathered from the query, a form or JSON body, and the "param" field that the app's
// ParamEncoder fills (Base64 of the same "k=v&..." or JSON text), and the reply to it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Exchange {

    final String method;
    final String scheme;
    final String host;
    final int port;
    /** The path without the query, e.g. "/aquote/quotedata/stockshare.ashx". */
    final String path;
    final String query;
    final Map<String, String> headers;
    final byte[] body;
    /** Every parameter, keys as sent; later sources (body) win over earlier ones (query). */
    final Map<String, String> params = new LinkedHashMap<>();
    /** The JSON body when it is an object, else an empty object. */
    final JsonObject json;

    Exchange(String method, String scheme, String host, int port, String target, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.scheme = scheme;
        this.host = host == null ? "" : host.toLowerCase(Locale.ROOT);
        this.port = port;
        int q = target.indexOf('?');
        this.path = q < 0 ? target : target.substring(0, q);
        this.query = q < 0 ? "" : target.substring(q + 1);
        this.headers = headers;
        this.body = body;
        addPairs(query);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject parsed = new JsonObject();
        if (text.startsWith("{")) {
            try {
                parsed = JsonParser.parseString(text).getAsJsonObject();
                addJson(parsed);
            } catch (RuntimeException ignored) {
                // not JSON after all
            }
        } else if (!text.isEmpty() && !headers.getOrDefault("content-type", "").startsWith("multipart/")) {
            addPairs(text);
        }
        // the app's signed mode wraps the encoded pairs once more ("param" holding "sendParams=..&param=..")
        for (String encoded = params.get("param"), seen = null; encoded != null && !encoded.equals(seen); seen = encoded, encoded = params.get("param")) {
            String decoded = decodeParam(encoded);
            if (decoded.startsWith("{")) {
                try {
                    JsonObject inner = JsonParser.parseString(decoded).getAsJsonObject();
                    addJson(inner);
                    if (parsed.size() == 0) {
                        parsed = inner;
                    }
                } catch (RuntimeException ignored) {
                    // not JSON
                }
            } else if (decoded.contains("=")) {
                addPairs(decoded);
            }
        }
        this.json = parsed;
    }

    private void addPairs(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            String name = percentDecode(key);
            if (name.startsWith("{") && value.isEmpty()) {
                // a GET in the app's JSON mode: the query is the JSON object itself
                try {
                    addJson(JsonParser.parseString(name).getAsJsonObject());
                    continue;
                } catch (RuntimeException ignored) {
                    // not JSON: kept as a plain key
                }
            }
            params.put(name, percentDecode(value));
        }
    }

    private void addJson(JsonObject object) {
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive()) {
                params.put(e.getKey(), v.getAsString());
            } else if (!v.isJsonNull()) {
                params.put(e.getKey(), v.toString());
            }
        }
    }

    /** The app sends values unencoded; only %XX sequences are decoded ('+' stays, Base64 keeps it). */
    private static String percentDecode(String s) {
        if (s.indexOf('%') < 0) {
            return s;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '%' && i + 2 < bytes.length) {
                int hi = Character.digit(bytes[i + 1], 16), lo = Character.digit(bytes[i + 2], 16);
                if (hi >= 0 && lo >= 0) {
                    out.write(hi * 16 + lo);
                    i += 2;
                    continue;
                }
            }
            out.write(bytes[i]);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static String decodeParam(String value) {
        try {
            return new String(Base64.getDecoder().decode(value.replace(' ', '+').trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    /** The first non-empty parameter among the names (case ignored), else "". */
    String param(String... names) {
        for (String name : names) {
            String v = params.get(name);
            if (v == null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(name)) {
                        v = e.getValue();
                        break;
                    }
                }
            }
            if (v != null && !v.isEmpty() && !"null".equals(v)) {
                return v;
            }
        }
        return "";
    }

    int intParam(int fallback, String... names) {
        try {
            return Integer.parseInt(param(names).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The session token: the userToken header of the app's clients, else a token parameter. */
    String token() {
        String header = headers.getOrDefault("usertoken", "");
        if (!header.isEmpty() && !"null".equals(header)) {
            return header;
        }
        return param("usertoken", "userToken", "token", "niuguToken");
    }

    @Override
    public String toString() {
        return method + " " + scheme + "://" + host + (port > 0 ? ":" + port : "") + path;
    }

    /** What goes back: a status, a content type and the bytes. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(JsonElement element) {
            return new Reply(200, "application/json; charset=utf-8", element.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
