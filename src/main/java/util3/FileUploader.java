/*
 * Builds multipart/form-data POST requests by hand over HttpURLConnection and reports each outcome
 * through a Handler. Each public method fills a form-field map, adds file parts read fully into
 * memory, calls post, reads the reply (a JSON object, a parsed chat message or the raw text) and
 * ends with one send. Requests and file reads block, so callers run them off the main thread; a
 * null handler drops the result. The message codes and payload types differ from method to method,
 * as their comments tell.
 */
package util3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.MessageData;
import com.talrevel.stock.data.entity.ShareInfoData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import json2.MessageParser;

/**
 * Multipart uploads (images with form fields) run on the caller's background thread; each result
 * goes to the caller's handler as a message whose codes the caller's screen defines.
 */
public class FileUploader {

    /**
     * Applies to both connecting and each read, so a stalled server fails the upload after about
     * 30 seconds without data.
     */
    private static final int TIMEOUT_MS = 30000;

    private FileUploader() {
    }

    /** One file part: its field name, file name and bytes. */
    private static final class Part {
        final String field;
        final String fileName;
        /**
         * The whole file is held in memory and written in one piece.
         */
        final byte[] data;

        Part(String field, String fileName, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** POSTs the fields and parts as multipart/form-data and returns the body (null on failure). */
    private static String post(String url, Map<String, String> fields, List<Part> parts) {
        HttpURLConnection conn = null;
        try {
            // A random boundary makes it unlikely to occur inside the file bytes, which multipart
            // requires.
            String boundary = "----upload" + UUID.randomUUID().toString().replace("-", "");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // Must be set before getOutputStream, or the connection will not accept a request
            // body.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // Fields are written first, in the map's insertion order; callers pass LinkedHashMaps
            // so the order is the order of their put calls.
            for (Map.Entry<String, String> e : fields.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                // A null value is sent as an empty field rather than being left out.
                out.write((e.getValue() == null ? "" : e.getValue()).getBytes(StandardCharsets.UTF_8));
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            for (Part p : parts) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.field
                        + "\"; filename=\"" + p.fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                out.write(p.data);
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The closing delimiter is the boundary followed by "--"; without it the body is not a
            // complete multipart message.
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            out.close();
            // Any status outside 200–299 counts as failure and its body is not read: a 404 or 500
            // gives null.
            if (conn.getResponseCode() / 100 != 2) return null;
            return new String(readAll(conn.getInputStream()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path, including exceptions, so the connection is always released.
            if (conn != null) conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
            return bos.toByteArray();
        } finally {
            // The stream is closed even when a read throws.
            in.close();
        }
    }

    private static byte[] readFile(File file) {
        // A null file, a missing path or a directory gives null, which callers treat as failure
        // without making any request.
        if (file == null || !file.isFile()) return null;
        try {
            return readAll(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private static JsonObject json(String body) {
        try {
            // A null body, malformed text (JsonParser throws a RuntimeException) or a reply that
            // is not a JSON object all give null.
            JsonElement el = body == null ? null : JsonParser.parseString(body);
            return el != null && el.isJsonObject() ? el.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Returns the first key whose value is a primitive, in the order given: with {"info":"x"},
     * text(o, "message", "info") gives "x". Numbers come back as text, so {"result":1} and
     * {"result":"1"} both give "1".
     */
    private static String text(JsonObject o, String... keys) {
        if (o == null) return null;
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull() && e.isJsonPrimitive()) return e.getAsString();
        }
        return null;
    }

    private static void send(Handler handler, int what, Object obj, Bundle data) {
        if (handler == null) return;
        // obtainMessage takes a pooled Message with what and obj already set.
        Message msg = handler.obtainMessage(what, obj);
        if (data != null) msg.setData(data);
        handler.sendMessage(msg);
    }

    // ---- posts (topics and replies) ----

    /**
     * Publishes a post or reply (with an optional image). Result: what 0 on success, with the
     * server's "shareError" in the data; what 1 otherwise, with the server's "message" when it
     * sent one (none means the network failed).
     */
    public static void publishPost(byte[] image, String url, String userToken, String innerCode, int type,
                                   String mainId, String topicId, String title, String content, String source,
                                   String extend, String mentions, Handler handler) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("usertoken", userToken);
        fields.put("innercode", innerCode);
        fields.put("type", String.valueOf(type));
        fields.put("mid", mainId);
        fields.put("tid", topicId);
        fields.put("title", title);
        fields.put("content", content);
        fields.put("source", source);
        fields.put("extend", extend);
        fields.put("geniuses", mentions);
        // Both publish methods differ only in the extra course fields; the request and reply
        // handling is shared.
        publish(image, url, fields, handler);
    }

    /** publishPost for a course post, which also carries the course and a summary line. */
    public static void publishPostWithSummary(byte[] image, String url, String userToken, String innerCode, int type,
                                              String mainId, String topicId, String title, String content,
                                              String source, String extend, String mentions, String courseId,
                                              String summary, Handler handler) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("usertoken", userToken);
        fields.put("innercode", innerCode);
        fields.put("type", String.valueOf(type));
        fields.put("mid", mainId);
        fields.put("tid", topicId);
        fields.put("title", title);
        fields.put("content", content);
        fields.put("source", source);
        fields.put("extend", extend);
        fields.put("geniuses", mentions);
        fields.put("courseid", courseId);
        fields.put("summary", summary);
        publish(image, url, fields, handler);
    }

    private static void publish(byte[] image, String url, Map<String, String> fields, Handler handler) {
        List<Part> parts = new ArrayList<>();
        // A null or empty image sends the form with no file part.
        if (image != null && image.length > 0) parts.add(new Part("file", "image.jpg", image));
        String body = post(url, fields, parts);
        JsonObject o = json(body);
        Bundle data = new Bundle();
        // Success needs a parsed object whose result is "1", as text or as the number 1.
        if (o != null && "1".equals(text(o, "result"))) {
            data.putString("shareError", text(o, "shareError"));
            send(handler, 0, null, data);
        } else {
            // The message is taken from "message", else from "info"; a reply that could not be
            // read as JSON leaves the key out.
            if (o != null) data.putString("message", text(o, "message", "info"));
            send(handler, 1, null, data);
        }
    }

    // ---- chat images ----

    /**
     * Sends an image into a chat. The reply is the sent message: what 0 (result "1") or what 1
     * with the MessageData (uploadId set, so the caller finds its row).
     */
    public static void uploadFile(String path, String url, List<KeyValueData> values, Handler handler, String uploadId) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (values != null) {
            for (KeyValueData kv : values) fields.put(kv.getKey(), kv.getValue());
        }
        // put replaces any "isimg" the caller passed, keeping its position in the form.
        fields.put("isimg", "1");
        List<Part> parts = new ArrayList<>();
        byte[] data = readFile(path == null ? null : new File(path));
        MessageData result = null;
        if (data != null) {
            // The part's file name is the last segment of the path.
            parts.add(new Part("file", new File(path).getName(), data));
            String body = post(url, fields, parts);
            if (body != null) {
                try {
                    // A reply that fails to parse with a runtime exception is handled like no
                    // reply.
                    result = MessageParser.parseSendResult(body);
                } catch (RuntimeException ignored) {
                    result = null;
                }
            }
        }
        // Even after a failure a MessageData is sent with the uploadId, so the caller can still
        // find the row; what is 0 only when its result is "1".
        if (result == null) result = new MessageData();
        result.setUploadId(uploadId);
        send(handler, "1".equals(result.getResult()) ? 0 : 1, result, null);
    }

    public static void upload(String path, String url, List<KeyValueData> values, Handler handler, String uploadId) {
        uploadFile(path, url, values, handler, uploadId);
    }

    // ---- single images ----

    /** Uploads the file under fieldName; what 0 carries the reply body, what 1 means it failed. */
    public static void uploadHeadImage(String url, File file, Handler handler, String fieldName) {
        byte[] data = readFile(file);
        String body = null;
        if (data != null) {
            List<Part> parts = new ArrayList<>();
            parts.add(new Part(fieldName, file.getName(), data));
            // Only the file part is sent, with no form fields.
            body = post(url, new LinkedHashMap<String, String>(), parts);
        }
        if (body != null) {
            // Any 2xx reply counts as success here, whatever its content says.
            send(handler, 0, body, null);
        } else {
            send(handler, 1, null, null);
        }
    }

    /** Uploads a portfolio share picture; what 10001 carries the picture's URL (null if it failed). */
    public static void uploadFileWithInnerCode(File file, String url, String userToken, String innerCode, Handler handler) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("usertoken", userToken);
        fields.put("innercode", innerCode);
        byte[] data = readFile(file);
        String imageUrl = null;
        if (data != null) {
            List<Part> parts = new ArrayList<>();
            parts.add(new Part("file", file.getName(), data));
            JsonObject o = json(post(url, fields, parts));
            // A "data" value that is a JSON object is skipped, being no primitive, and "url" is
            // tried next, then "imgurl".
            imageUrl = text(o, "data", "url", "imgurl");
        }
        // Code 10001 is sent in every case; a null object means no URL was obtained.
        send(handler, 10001, imageUrl, null);
    }

    /** Uploads a strategy share picture; what 10001 carries the ShareInfoData, what -1 a failure. */
    public static void uploadShareImage(File file, String url, String userToken, Handler handler, String strategyId) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("usertoken", userToken);
        fields.put("strategyid", strategyId);
        byte[] data = readFile(file);
        ShareInfoData share = null;
        if (data != null) {
            List<Part> parts = new ArrayList<>();
            parts.add(new Part("file", file.getName(), data));
            JsonObject o = json(post(url, fields, parts));
            if (o != null) {
                // A nested "data" object is used when present, otherwise the whole reply is
                // mapped.
                JsonElement payload = o.has("data") && o.get("data").isJsonObject() ? o.get("data") : o;
                try {
                    // Gson builds an object even when no field names match, so any JSON object
                    // reply gives a ShareInfoData with default fields and counts as success.
                    share = new Gson().fromJson(payload, ShareInfoData.class);
                } catch (RuntimeException ignored) {
                    share = null;
                }
            }
        }
        if (share != null) {
            send(handler, 10001, share, null);
        } else {
            send(handler, -1, null, null);
        }
    }
}
