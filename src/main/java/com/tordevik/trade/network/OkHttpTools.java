/*
 * httpGet and httpPost build an OkHttp request from a package's request data. The shared execute
 * path runs it synchronously on the calling thread, and readData then fills the package's state
 * and raw bytes according to its headerSize. One lazily created OkHttpClient is shared by all
 * instances. Timeouts surface as BrokerApplicationTimeOutException and every other failure as
 * BrokerApplicationException; a non-200 answer or a missing body leaves the package untouched.
 */
package com.tordevik.trade.network;

import android.util.Log;

import com.tordevik.trade.MD5.StringUtils;
import com.tordevik.trade.MD5.TripleDesUtil;
import com.tordevik.trade.data.manager.BrokerCommonDataManager;
import com.tordevik.trade.data.request.BrokerDataPackage;
import com.tordevik.trade.tools.BrokerCommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a broker package over OkHttp and stores the answer in it. GET appends the package's query;
 * POST sends the body encrypted as "param" with its MD5 as "check" (request ID -1 sends the
 * query's pairs as plain form fields). Every URL carries the channel, version and packtype=1.
 */
public class OkHttpTools {

    public static final int CONNECTION_TIMEOUT = 15000;
    public static final int MAX_DATA_LENGTH = 10 * 1024 * 1024;
    private static final String INVALID_DATA_LENGTH_ERRO = "无效数据长度";

    private static OkHttpClient client;

    /**
     * Synchronized so that two threads asking at the same first moment cannot build two clients.
     * Connecting waits up to 15 s, and reading and writing up to 30 s each.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .writeTimeout(30000, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    private static String commonParams() {
        return "s=" + BrokerCommonDataManager.CHANNEL + "&version=" + BrokerCommonDataManager.VERSIONNAME + "&packtype=1";
    }

    public void httpGet(String url, BrokerDataPackage pkg)
            throws BrokerApplicationException, BrokerApplicationTimeOutException {
        // An empty URL returns without making a call, leaving the package's earlier data in place.
        if (BrokerCommonUtils.isNull(url)) {
            return;
        }
        String queryString = pkg.getRequestData();
        // The package's pairs come first and the common ones last; for example "code=600000" gives
        // "?code=600000&s=...&version=...&packtype=1".
        if (!BrokerCommonUtils.isNull(queryString)) {
            url += "?" + queryString + "&" + commonParams();
        } else {
            url += "?" + commonParams();
        }
        Log.v("url", "url = " + url);
        Request request = new Request.Builder()
                .url(url)
                .header("Accept", "*/*")
                .header("Content-Type", "application/x-www-form-urlencoded")
                .get()
                .build();
        execute(request, pkg);
    }

    public void httpPost(String url, BrokerDataPackage pkg)
            throws BrokerApplicationException, BrokerApplicationTimeOutException {
        if (BrokerCommonUtils.isNull(url)) {
            return;
        }
        // For POST the common parameters stay in the URL, and only the package data goes in the
        // body.
        url += "?" + commonParams();
        FormBody.Builder form = new FormBody.Builder();
        String queryString = pkg.getRequestData();
        if (!BrokerCommonUtils.isNull(queryString)) {
            if (pkg.getRequestID() == -1) {
                // The query is split back into pairs. A pair without "=" is dropped, and each pair
                // splits only at its first "=", so "a=b=c" posts field a with value "b=c".
                String[] pairs = queryString.split("&");
                for (String pair : pairs) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length >= 2) {
                        form.add(kv[0], kv[1]);
                    }
                }
            } else {
                try {
                    // An encryption failure becomes a BrokerApplicationException before any
                    // network call is made. The check value is the MD5 of the plain query.
                    form.add("param", TripleDesUtil.encryptMode(queryString));
                } catch (Exception e) {
                    throw new BrokerApplicationException(e.getMessage());
                }
                form.add("check", StringUtils.toMD5(queryString));
            }
        }
        Request request = new Request.Builder()
                .url(url)
                .header("Accept", "*/*")
                .post(form.build())
                .build();
        execute(request, pkg);
    }

    private void execute(Request request, BrokerDataPackage pkg)
            throws BrokerApplicationException, BrokerApplicationTimeOutException {
        // try-with-resources closes the response and its body stream after reading, including when
        // readData throws.
        try (Response response = getClient().newCall(request).execute()) {
            if (response.code() == 200 && response.body() != null) {
                InputStream is = response.body().byteStream();
                readData(new DataInputStream(is), pkg);
            }
        } catch (SocketTimeoutException timeOutEx) {
            throw new BrokerApplicationTimeOutException(timeOutEx.getMessage());
        } catch (BrokerApplicationException e) {
            // A BrokerApplicationException from readData is rethrown unchanged so that its message
            // survives; other failures are wrapped with their message.
            throw e;
        } catch (Exception ee) {
            throw new BrokerApplicationException(ee.getMessage());
        }
    }

    /**
     * headerSize: 0 no header, 1 length, 2 length and state, 3 length, total count and state.
     */
    private void readData(DataInputStream in, BrokerDataPackage pkg) throws Exception {
        int type = pkg.headerSize();
        int state = 0;
        byte[] data;
        // Type 0 reads the stream to its end. Other types first read a 4-byte big-endian length,
        // and a zero length stores null data and state 0 without reading further.
        if (type == 0) {
            data = readAll(in);
        } else {
            int length = in.readInt();
            if (length == 0) {
                data = null;
            } else {
                // Type 3 skips the total count, then types 2 and 3 read the state, so the order
                // length, total, state is fixed.
                if (type == 3) {
                    in.readInt();
                }
                if (type == 2 || type == 3) {
                    state = in.readInt();
                }
                data = readFully(in, length);
            }
        }
        // State stays 0 for header types 0 and 1 and for zero-length answers.
        pkg.setState(state);
        pkg.setTempData(data);
    }

    private byte[] readFully(DataInputStream in, int length) throws Exception {
        // A negative or oversized length is rejected before the array is allocated. readFully
        // throws EOFException if the stream ends early, and execute wraps that as a
        // BrokerApplicationException.
        if (length < 0 || length >= MAX_DATA_LENGTH) {
            throw new BrokerApplicationException(INVALID_DATA_LENGTH_ERRO);
        }
        byte[] data = new byte[length];
        in.readFully(data);
        return data;
    }

    private byte[] readAll(InputStream in) throws Exception {
        byte[] b = new byte[4096];
        ByteArrayOutputStream out = new ByteArrayOutputStream(4096);
        int read;
        int total = 0;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
            total += read;
            // The cap is checked after each chunk, so an answer of exactly 10 MiB (10485760 bytes)
            // already fails.
            if (total >= MAX_DATA_LENGTH) {
                throw new BrokerApplicationException(INVALID_DATA_LENGTH_ERRO);
            }
        }
        return out.toByteArray();
    }
}
